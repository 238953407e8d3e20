/*
 * Stand-in for the face-pay (smile to pay) SDK, not served: com.alipay.zoloz.smile2pay.booth.BoothCallback, events and errors of the ad booth.
 */
package com.alipay.zoloz.smile2pay.booth;

import java.util.Map;

public abstract class BoothCallback {
    protected static final String TAG = "BoothCallback";

    protected abstract void onError(int errorCode, String errorMsg);

    protected abstract void onEvent(int event, Map<String, Object> params);

    /**
     * Lets the SDK (here its stand-in) report an error to a callback of any package.
     */
    public final void error(int errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }
}
