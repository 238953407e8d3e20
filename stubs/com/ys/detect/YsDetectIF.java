/*
 * Stand-in for com.ys.detect.YsDetectIF, the client of the visual detection service (a camera
 * device's own app, not served). There is no detection device here: init keeps the context and
 * detect only logs the request; no result comes back, as when that service is not installed.
 */
package com.ys.detect;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class YsDetectIF {
    private static final String TAG = "YsDetectIF";
    private static final YsDetectIF INSTANCE = new YsDetectIF();
    private Context mContext;

    public static YsDetectIF getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void detect(Map<String, Object> param, YsDetectResultCallBack callBack) {
        Log.w(TAG, "no detection service, request not sent: " + param);
    }
}
