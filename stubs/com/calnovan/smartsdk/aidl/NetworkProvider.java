/*
 * Stand-in for the binder interface of the device vendor's system service (com.calnovan.smartsdk, another app, not here): com.calnovan.smartsdk.aidl.NetworkProvider, network settings of the device.
 */
package com.calnovan.smartsdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface NetworkProvider extends IInterface {
    void setNetworkPriority(int priority) throws RemoteException;

    void setNetworkCoexistence(boolean coexist) throws RemoteException;

    boolean setEthernetStaticIp(String ip, String mask, String gateway, String dns1, String dns2) throws RemoteException;

    void switchEthernet(boolean on) throws RemoteException;
}
