/*
 * Stand-in for com.tencent.wxpayface.IWxPayfaceCallback of the WeChat face-pay SDK (not served):
 * receives the answer map of a call.
 */
package com.tencent.wxpayface;

import android.os.RemoteException;

import java.util.Map;

public abstract class IWxPayfaceCallback {
    public abstract void response(Map info) throws RemoteException;
}
