/*
 * Stand-in for the binder interface of the Alipay IoT config service (another app, not here): com.alipay.iot.service.config.IConfigChangedCallback. Local objects only.
 */
package com.alipay.iot.service.config;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IConfigChangedCallback extends IInterface {
    void onConfigChanged(String key, String value) throws RemoteException;

    abstract class Stub extends Binder implements IConfigChangedCallback {
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
