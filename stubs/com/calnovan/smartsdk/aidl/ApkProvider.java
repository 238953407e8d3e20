/*
 * Stand-in for the binder interface of the device vendor's system service (com.calnovan.smartsdk, another app, not here): com.calnovan.smartsdk.aidl.ApkProvider, silent app installs.
 */
package com.calnovan.smartsdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ApkProvider extends IInterface {
    void install(String path, ApkListener listener) throws RemoteException;
}
