/*
 * Stand-in for the binder interface of the Alipay IoT config service (another app, not here): com.alipay.iot.service.config.IConfigExtraInfoGetterCallback. Local objects only.
 */
package com.alipay.iot.service.config;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IConfigExtraInfoGetterCallback extends IInterface {
    Map onExtraInfoGet() throws RemoteException;

    abstract class Stub extends Binder implements IConfigExtraInfoGetterCallback {
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
