/*
 * Stand-in for the binder interface of the device vendor's system service (com.calnovan.smartsdk, another app, not here): com.calnovan.smartsdk.aidl.DeviceProvider, the entry to the system, app and network
 * parts. asInterface gives the object only when it lives in this process; the vendor service's
 * remote binder is not understood here (null), as when that service is missing.
 */
package com.calnovan.smartsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceProvider extends IInterface {
    SystemProvider getSystemProvider() throws RemoteException;

    ApkProvider getApkProvider() throws RemoteException;

    NetworkProvider getNetworkProvider() throws RemoteException;

    abstract class Stub extends Binder implements DeviceProvider {
        private static final String DESCRIPTOR = "com.calnovan.smartsdk.aidl.DeviceProvider";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DeviceProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof DeviceProvider ? (DeviceProvider) iin : null;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
