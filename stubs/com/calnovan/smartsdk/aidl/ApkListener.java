/*
 * Stand-in for the binder interface of the device vendor's system service (com.calnovan.smartsdk, another app, not here): com.calnovan.smartsdk.aidl.ApkListener, told when an install or uninstall ends. Local
 * objects only.
 */
package com.calnovan.smartsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ApkListener extends IInterface {
    void onInstalled(int code, String path) throws RemoteException;

    void onUninstalled(int code, String path) throws RemoteException;

    abstract class Stub extends Binder implements ApkListener {
        public IBinder asBinder() {
            return this;
        }
    }
}
