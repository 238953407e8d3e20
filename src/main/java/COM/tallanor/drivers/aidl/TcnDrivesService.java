/*
 * Bound service whose onBind hands every client the same BinderPoolImpl instance, from which
 * clients then request specific binders. onCreate and onDestroy only log, except that onDestroy
 * also raises the destroyed flag before the superclass call.
 */
package com.tallanor.drivers.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.util.Log;

import com.tallanor.drivers.impl.BinderPoolImpl;

import java.util.concurrent.atomic.AtomicBoolean;

public class TcnDrivesService extends Service {

    private static final String TAG = "TcnDrivesService";

    private IBinder mBinderPool = new BinderPoolImpl();

    /**
     * Set to true in onDestroy; atomic so that any thread reading it sees the change.
     */
    private AtomicBoolean mIsServiceDestoryed = new AtomicBoolean(false);
    // 缓存监听器
    private RemoteCallbackList<IOnDriversArrivedListener> mListenerList = new RemoteCallbackList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "TcnDrivesService sjc  onCreate");
    }

    @Override
    public void onDestroy() {
        mIsServiceDestoryed.set(true);
        Log.i(TAG, "TcnDrivesService sjc  onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinderPool;
    }
}
