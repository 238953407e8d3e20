package com.tallanor.drivers.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tallanor.logger.TcnLog;

/**
 * Binds to the driver service (TcnDrivesService) of this app. On connect it registers the
 * listener and requests all info. After a disconnect it binds again.
 */
public class TcnServiceConnection implements ServiceConnection {

    private final static String TAG = "TcnServiceConnection";

    /**
     * 上下文
     */
    private Context m_context = null;

    public IDriversInterface iIDriversInterface = null;

    private TcnOnDriversArrivedListener m_TcnOnDriversArrivedListener = null;

    /**
     * Constructor
     *
     * @param context                      Context
     * @param tcnOnDriversArrivedListener
     */
    public TcnServiceConnection(Context context, TcnOnDriversArrivedListener tcnOnDriversArrivedListener) {
        m_context = context;
        m_TcnOnDriversArrivedListener = tcnOnDriversArrivedListener;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "TcnServiceConnection()",
                "onServiceConnected componentName: " + componentName);
        try {

            // The service hands out its binder pool; the drivers' binder is the pool's
            // BinderPoolImpl.BINDER_CODE_DRIVE_COMMON (1). Each is the local object in the same
            // process, or a proxy across processes.
            IBinderPool binderPool = IBinderPool.Stub.asInterface(iBinder);
            iIDriversInterface = IDriversInterface.Stub.asInterface(binderPool.queryBinder(1));

            // The listener is registered before reqAllInfo so callbacks caused by that request
            // have somewhere to go.
            iIDriversInterface.registerListener(m_TcnOnDriversArrivedListener);

            // 请求所有信息
            iIDriversInterface.reqAllInfo();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "onServiceDisconnected()",
                "onServiceDisconnected componentName: " + componentName + " currentThread: " + Thread.currentThread());

        // Clearing the interface makes isServiceConnected false; otherwise the rebind below would
        // return early.
        if (null != iIDriversInterface) {
            iIDriversInterface = null;
        }

        // 断开后重新绑定
        bindServiceAppDrives();
    }

    @Override
    public void onNullBinding(ComponentName name) {
    }

    @Override
    public void onBindingDied(ComponentName name) {
    }

    /**
     * 绑定驱动Service
     */
    public void bindServiceAppDrives() {
        if (isServiceConnected()) {
            TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "bindServiceAppDrives()",
                    "isServiceConnected");
            return;
        }
        Intent IntentService = new Intent();

        IntentService.setAction("com.tallanor.drives.DeviceInterface");

        /**
         * 强制包名: the drivers' service is declared in this app's manifest
         */
        IntentService.setPackage(m_context.getPackageName());

        // BIND_AUTO_CREATE starts the service if it is not already running.
        m_context.bindService(IntentService, this, Context.BIND_AUTO_CREATE);
    }

    public IDriversInterface getIDriversInterface() {
        return iIDriversInterface;
    }

    public boolean isCanUse() {
        // Returns false when no listener was given.
        if (null != m_TcnOnDriversArrivedListener) {
            return m_TcnOnDriversArrivedListener.isCanUse();
        }
        return false;
    }

    public boolean isServiceConnected() {
        if (null != iIDriversInterface) {
            return true;
        }
        return false;
    }

}
