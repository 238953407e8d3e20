/*
 * Drives the WeChat face-payment SDK for pay-score work through one shared instance that extends
 * FaceHttpRequest. initData with type 3 stores the machine id in macId and initialises the SDK.
 * The raw-data and pay-score calls then ask the SDK for results. In each SDK callback, a
 * successful result is wrapped in JSON that carries macId and a seconds timestamp, and is
 * forwarded to the server component through a CC action call. Failures are shown as UI messages
 * through TcnVendIF.
 */
package com.tallanor.cpt_pay.wxface;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.google.gson.JsonObject;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.FaceHttpRequest;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信刷脸支付分的 功能类
 */
public class WxFacePayPointUtils extends FaceHttpRequest {

    private final static String TAG = "WxFacePayPointUtils";
    static WxFacePayPointUtils facepointUtils;
    int number;

    /**
     * The second null check inside the lock keeps racing first callers from creating two
     * instances.
     */
    public static WxFacePayPointUtils getInstall() {
        if (facepointUtils == null) {
            synchronized (WxFacePayPointUtils.class) {
                if (facepointUtils == null) {
                    facepointUtils = new WxFacePayPointUtils();
                }
            }
        }
        return facepointUtils;
    }

    /**
     * 初始化微信刷脸 SDK，仅处理 type 为 3 的情况。
     */
    @Override
    public void initData(Context context, int type) {
        // Only type 3 does anything; any other type leaves both macId and the SDK untouched.
        switch (type) {
            case 3:
                // The raw-data and pay-score JSON both send this value as Mid, so it needs to be
                // set before those calls send anything.
                macId = TcnShareUseData.getInstance().getMachineID();
                //初始化 微信刷脸
                Log.d(TAG, "initData");
                // The SDK is initialised with an empty parameter map.
                final Map map = new HashMap();
                WxPayFace.getInstance().initWxpayface(context, map, new IWxPayfaceCallback() {
                    @Override
                    public void response(Map info) throws RemoteException {
                        // A null init response is ignored with no message, unlike the failure path
                        // below, which also shows a toast.
                        if (null == info) {
                            return;
                        }

                        //错误码
                        final String errcode = (String) info.get("return_code");
                        //错误信息
                        final String errmsg = (String) info.get("return_msg");

                        if (!"SUCCESS".equals(errcode)) {
                            Log.e(TAG, "初始化失败,errcode=" + errcode + ",errmsg=" + errmsg);
                            toast("微信刷脸初始化失败");
                            return;
                        }
                        Log.d(TAG, "初始化完成");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 点位数据接口
     */
    public String getWxPayPointRawdata() {

        // A one-element array lets the anonymous callback store the result that the method
        // returns.
        final String[] rawdata = {null};

        WxPayFace.getInstance().getWxpayfaceRawdata(new IWxPayfaceCallback() {
            @Override
            public void response(Map info) throws RemoteException {
                if (!isSuccessInfo(info)) {
                    return;
                }

                //错误码
                final String errcode = (String) info.get("return_code");
                //错误信息
                final String errmsg = (String) info.get("return_msg");
                // The raw data is stored before the JSON is built, so the caller and the server
                // post see the same value.
                rawdata[0] = (String) info.get("rawdata");

                if (errcode.equals("SUCCESS")) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Mid", macId);
                    //时间戳（秒）
                    jsonObject.addProperty("TimeSp", System.currentTimeMillis()/1000 + "");
                    //数据
                    jsonObject.addProperty("RawData", rawdata[0]);
                    sendToServerRawData(jsonObject.toString());
                }
            }
        });

        // The value is non-null here only if the callback succeeded before getWxpayfaceRawdata
        // returned; otherwise the SDK is initialised again using the inherited mContext, and null
        // is returned.
        if (rawdata[0] == null) {
            initData(mContext, 3);
        }
        return rawdata[0];
    }

    /**
     * 用户开通微信支付分，并与商户关联的接口
     */
    public void sendUserPayScoreStatus(final Map payScoreStatusMap) {
        Log.d(TAG, "getUserPaymScoreStatus");
        final String[] openid = {null};
        Map info = new HashMap();
        WxPayFace.getInstance().getUserPayScoreStatus(payScoreStatusMap, new IWxPayfaceCallback() {
            @Override
            public void response(Map info) throws RemoteException {
                // USER_CANCEL shows a cancel message and any other failure shows a generic error;
                // both use UI message 1531 and ask the user to pay by scanning a QR code instead.
                if (!isSuccessInfo(info)) {
                    Object errorCode = info == null ? null : info.get("return_code");
                    if ("USER_CANCEL".equals(errorCode)) {
                        TcnVendIF.getInstance().sendMsgToUI(1531, 1, 1, 1L, "刷脸已取消,请使用扫码支付");
                    } else {
                        TcnVendIF.getInstance().sendMsgToUI(1531, 1, 1, 1L, "微信刷脸异常,请使用扫码支付");
                    }
                    Log.d(TAG, "getUserPayScoreStatus,map=" + info);
                    return;
                }

                openid[0] = (String) info.get("openid");
                // The order number comes from the caller's request map, not from the SDK response;
                // openid and face_sid come from the response.
                String buyer_logon_id = (String) payScoreStatusMap.get("out_trade_no");
                String faceSid = (String) info.get("face_sid");

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("Mid", macId);
                jsonObject.addProperty("OpenId", openid[0]);
                //终端订单号
                jsonObject.addProperty("OutTradeNo", buyer_logon_id);
                jsonObject.addProperty("FaceSid", faceSid);
                //时间戳（秒）
                jsonObject.addProperty("TimeSp", System.currentTimeMillis()/1000 + "");
                sendToServerPayScoreStatus(jsonObject.toString());

                Log.d(TAG, "getUserPayScoreStatus,map=" + info.toString());
            }
        });
    }

    /**
     * Null shows a toast and returns false; a non-null map returns true only when return_code is
     * exactly "SUCCESS", and a missing code counts as failure with no toast.
     */
    private boolean isSuccessInfo(Map info) {
        if (info == null) {
            toast("微信刷脸调用返回为空");
            return false;
        }

        //错误码
        final String errcode = (String) info.get("return_code");
        //错误信息
        final String errmsg = (String) info.get("return_msg");
        return errcode != null && errcode.equals("SUCCESS");
    }

    /**
     * The text goes to the UI as message 190.
     */
    public void toast(String message) {
        TcnVendIF.getInstance().sendMsgToUI(190, 1, 1, 1L, message);
    }


    /**
     * 发送点位数据
     *
     * @param rawData 点位数据 JSON
     */
    @SuppressWarnings("unchecked")
    public void sendToServerRawData(String rawData) {
        // lP1 10022 and lP6 carry the raw-data JSON to the server component's rawdata action; the
        // other parameters are fixed placeholders.
        CC.obtainBuilder("ComponentServer")
                .setActionName("SV_CMD_ZIQUGUI_POST_RAWDATA")
                .addParam("lP1", 10022)
                .addParam("lP2", -1)
                .addParam("lP3", -1)
                .addParam("lP4", null)
                .addParam("lP5", null)
                .addParam("lP6", rawData)
                .build()
                .call();
    }

    /**
     * 发送 获取用户开通微信支付分，并与商户关联的接口 数据
     *
     * @param payScoreStatus 支付分状态 JSON
     */
    @SuppressWarnings("unchecked")
    public void sendToServerPayScoreStatus(String payScoreStatus) {
        // This uses the same parameter layout as the raw-data post, with lP1 10023 and the
        // pay-score status JSON in lP6.
        CC.obtainBuilder("ComponentServer")
                .setActionName("SV_CMD_ZIQUGUI_POST_PAYSCORE_STATUS")
                .addParam("lP1", 10023)
                .addParam("lP2", -1)
                .addParam("lP3", -1)
                .addParam("lP4", null)
                .addParam("lP5", null)
                .addParam("lP6", payScoreStatus)
                .build()
                .call();
    }

}
