/*
 * Stand-in for the binder interface of the Alipay IoT config service (another app, not here): com.alipay.iot.service.config.IConfigInterface. asInterface gives the object only when
 * it lives in this process; a remote binder of that service is not understood here (null).
 */
package com.alipay.iot.service.config;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface IConfigInterface extends IInterface {
    void getValue(String key, IGetConfigCallback callback) throws RemoteException;

    void getValuePrecisely(List<String> keys, Map<String, String> extraInfos, IGetConfigCallback callback) throws RemoteException;

    int registerValueChangedNotification(String key, IConfigChangedCallback callback) throws RemoteException;

    int registerExtraInfoGetter(IConfigExtraInfoGetterCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IConfigInterface {
        private static final String DESCRIPTOR = "com.alipay.iot.service.config.IConfigInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConfigInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IConfigInterface ? (IConfigInterface) iin : null;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
