/*
 * Stand-in for com.ys.detect.YsDetectResultCallBack of the visual detection client (not
 * served): the callback that callers subclass to get a detection result map.
 */
package com.ys.detect;

import android.os.RemoteException;

import java.util.Map;

public class YsDetectResultCallBack {

    public void detectResult(Map<String, Object> params) throws RemoteException {
    }
}
