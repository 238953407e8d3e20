/*
 * Stand-in for the face-pay (smile to pay) SDK, not served: com.alipay.zoloz.smile2pay.Zoloz, the face-pay service's client. The service (a camera
 * app of its own) is not on this machine: install and scans answer CODE_NOT_AVAILABLE, meta
 * information is empty, the ad booth reports an error, and it never connects.
 */
package com.alipay.zoloz.smile2pay;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.zoloz.smile2pay.booth.BoothCallback;
import com.alipay.zoloz.smile2pay.booth.BoothMetaInfoCallback;
import com.alipay.zoloz.smile2pay.internal.ZolozImpl;
import com.alipay.zoloz.smile2pay.verify.Smile2PayResponse;
import com.alipay.zoloz.smile2pay.verify.VerifyCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class Zoloz {
    private static ZolozImpl sInstance;

    protected static final String NOT_AVAILABLE = "face-pay service not installed";

    public static synchronized Zoloz getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ZolozImpl();
        }
        return sInstance;
    }

    private static Smile2PayResponse notAvailable() {
        return new Smile2PayResponse(Smile2PayResponse.CODE_NOT_AVAILABLE, "NOT_AVAILABLE", NOT_AVAILABLE);
    }

    public void install(Map<String, Object> params) {
    }

    public void register(Map<String, Object> params, InstallCallback callback) {
        if (callback != null) {
            callback.onResponse(notAvailable());
        }
    }

    public void setConnectCallback(ZolozConnectCallback callback) {
    }

    public void getMetaInfo(Map<String, Object> params, MetaInfoCallback callback) {
        if (callback != null) {
            callback.onMetaInfo(null, new HashMap<String, Object>());
        }
    }

    public void verify(Map<String, Object> params, VerifyCallback callback) {
        if (callback != null) {
            callback.onResponse(notAvailable());
        }
    }

    public void verify(String zimId, Map<String, Object> params, VerifyCallback callback) {
        verify(params, callback);
    }

    public void getBoothMetaInfo(Map<String, Object> params, BoothMetaInfoCallback callback) {
        if (callback != null) {
            callback.error(Smile2PayResponse.CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public void boothCreate(ViewGroup root, ViewGroup.LayoutParams layoutParams, Map<String, Object> params, BoothCallback callback) {
        if (callback != null) {
            callback.error(Smile2PayResponse.CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public void boothResume(Map<String, Object> params) {
    }

    public void boothPause(Map<String, Object> params) {
    }

    /** A command to the service; with no service there is no one to take it. */
    public void command(Map<String, Object> params) {
    }
}
