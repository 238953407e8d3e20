/*
 * Stand-in for com.tencent.wxpayface.WxPayFace of the WeChat face-pay SDK (not served). The
 * face-pay service (a camera app of its own) is not on this machine: every call is answered at
 * once with return_code "ERROR" and no face data, so no face payment goes through.
 */
package com.tencent.wxpayface;

import android.content.Context;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class WxPayFace {
    private static final WxPayFace INSTANCE = new WxPayFace();

    public static WxPayFace getInstance() {
        return INSTANCE;
    }

    private static void notAvailable(IWxPayfaceCallback callback) {
        if (callback == null) {
            return;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("return_code", "ERROR");
        info.put("return_msg", "wxpayface service not installed");
        try {
            callback.response(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void initWxpayface(Context context, Map params, IWxPayfaceCallback callback) {
        notAvailable(callback);
    }

    public void getWxpayfaceRawdata(IWxPayfaceCallback callback) {
        notAvailable(callback);
    }

    public void getWxpayfaceCode(Map params, IWxPayfaceCallback callback) {
        notAvailable(callback);
    }

    public void updateWxpayfacePayResult(Map params, IWxPayfaceCallback callback) {
        notAvailable(callback);
    }

    public void updateWxpayfaceBannerState(Map params, IWxPayfaceCallback callback) {
        notAvailable(callback);
    }

    public void getUserPayScoreStatus(Map params, IWxPayfaceCallback callback) {
        notAvailable(callback);
    }
}
