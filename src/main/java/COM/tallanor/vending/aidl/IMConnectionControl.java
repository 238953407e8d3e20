/*
 * Holds the one process-wide binding to a remote service, reached through an intent's package and
 * action. A caller sets a Context, then calls connectService. The ServiceConnection callbacks wrap
 * the returned binder as an IMService proxy and update isServiceConnected, which callers should
 * check before using getBinderPool.
 */
package com.tallanor.vending.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.tallanor.cpt_controller.TcnVendIF;
import com.ys.vending.service.IMService;

/**
 *
 * aidl服务连接类
 */
public class IMConnectionControl {

    private static final String TAG = IMConnectionControl.class.getSimpleName();
    private boolean isServiceConnected = false;
    private Context mContext;
    private IMService binderPool;

    private IMConnectionControl() {
    }

    public boolean isServiceConnected() {
        return isServiceConnected;
    }

    public IMService getBinderPool() {
        return binderPool;
    }

    private static class SingletonHolder {
        static IMConnectionControl instance = new IMConnectionControl();
    }

    public static IMConnectionControl getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns this so calls can chain: getInstance().setContext(ctx).connectService().
     */
    public IMConnectionControl setContext(Context context) {
        mContext = context;
        return this;
    }

    public void connectService() {
        Intent intent = new Intent();
        intent.setPackage("com.ys.im");
        intent.setAction("com.ys.im.communication");
        // Without a Context the bind is skipped and only logged, so isServiceConnected stays
        // false.
        if (mContext != null) {
            mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Log.e(TAG, "context is null");
        }
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "connect v4 service success");
            binderPool = IMService.Stub.asInterface(service);
            isServiceConnected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "v4 service disconnect");
            // Only the flag is cleared; binderPool keeps the old proxy.
            isServiceConnected = false;
        }
    };

}
