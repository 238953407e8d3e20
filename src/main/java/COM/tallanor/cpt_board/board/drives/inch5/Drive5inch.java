/*
 * Keeps one lazily created instance that, after init registers it with the default EventBus,
 * receives MessageFromUI events on a background thread and returns early for any whose drive type
 * is not 256; deInit removes that registration.
 */
package com.tallanor.cpt_board.board.drives.inch5;

import android.content.Context;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageFromUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Drive5inch {

    private static final String TAG = "Drive";

    private static Drive5inch m_Instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized Drive5inch getInstance() {
        if (null == m_Instance) {
            m_Instance = new Drive5inch();
        }
        return m_Instance;
    }

    public void init(Context ctx) {

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init");

        EventBus.getDefault().register(this);

    }

    protected void deInit() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MessageFromUI msgUI) {

        int drive = msgUI.getDriveType();
        if (drive != 256) {
            return;
        }

        msgUI.getMsgType();

    }
}
