/*
 * Keeps one lazily created Drive. After init registers it with the default EventBus, it is handed
 * each posted MessageFromUI on a background thread until deInit unregisters it.
 */
package com.tallanor.cpt_board.board.control;

import android.content.Context;
import android.os.Handler;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageFromUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Drive {
    private static final String TAG = "Drive";

    /**
     * Synchronized so that two threads making the first call at once cannot build two instances.
     */
    public static synchronized Drive getInstance() {
        if (m_Instance == null) {
            m_Instance = new Drive();
        }
        return m_Instance;
    }

    private static Drive m_Instance = null;

    public void init(Context context , Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"init","init");
        // EventBus throws if the same object is registered twice, so init may be called again only
        // after deInit.
        EventBus.getDefault().register(this);
    }

    protected void deInit(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * 该事件在后台线程
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MessageFromUI messageFromUI) {
        int msgType = messageFromUI.getMsgType();

    }
}
