/*
 * Talks to the payment gateway over HTTP for three operations: placing an order that returns a
 * payment code, querying the order's status, and refunding it. Each operation follows the same
 * path. It builds a flat JSON object while collecting the same key/value pairs in a map, signs the
 * map into orderSign, encrypts the JSON with serverKey and iv, and wraps it as {appId,
 * requestBody} for a POST. The reply's data field is then decrypted and parsed with Gson. httpCode
 * changes the shared OrderInfo, setting its price string, order number and refund order id, and
 * httpQuery and httpRefund later send those values back.
 */
package com.tallanor.cpt_board.otherpay.fincy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.pay.HttpPayBase;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.utils.MD5;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FincyHttpPayRequest implements HttpPayBase<OrderInfo> {

    /**
     * Replaced in initData by the stored URL, which always ends with a slash, so the endpoint
     * paths below are appended without one.
     */
    String baseUrl = "https://api.fincy.com/";
    String appId = "YOUR_APP_ID";
    String merchID = "YOUR_MERCHANT_ID";
    /**
     * serverKey and iv are used for the body cipher and, for serverKey, as the signature suffix.
     * initData does not reload them, so they keep these initial values.
     */
    String iv = "YOUR_IV";
    String serverKey = "YOUR_SERVER_KEY";
    String unit = "THB";
    /**
     * Kept as a builder: every request calls build(), which makes a new client with 10 s connect
     * and read timeouts.
     */
    private final OkHttpClient.Builder mBuilder = new OkHttpClient.Builder() //初始化
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS);

    public FincyHttpPayRequest() {
        initData();
    }

    @Override
    public void httpCode(final OrderInfo orderInfo, final OnHttpResult onHttpResult) {
        try {
            String httpUrl = baseUrl + "api/v1/sdk/order/place";
            JsonObject jsonObject = new JsonObject();
            // Trims the price string before it is sent and signed: "12.00" becomes "12", "12.50"
            // becomes "12.5", and "12.55" stays as it is.
            String priceStr = TcnUtility.getBigDecimalTwo(new BigDecimal(orderInfo.getGoodsPrice()));
            if (priceStr.endsWith(".00")) {
                priceStr = priceStr.substring(0, priceStr.length() - 3);
            } else if (priceStr.contains(".") && priceStr.endsWith("0")) {
                priceStr = priceStr.substring(0, priceStr.length() - 1);
            }
            // The trimmed price and the new order number are written back into orderInfo, so
            // httpQuery and httpRefund later reuse exactly what was signed here.
            orderInfo.setGoodsPrice(priceStr);
            orderInfo.setAndroidOrder(getOreder(1));
            String timestamp = "" + System.currentTimeMillis();
            // Every field goes into both the JSON and this map through addData, so the signature
            // covers exactly the fields that are sent.
            Map<String, String> map = new HashMap<>();
            addData(jsonObject, map, "productDesc", orderInfo.getGoodsname());
            addData(jsonObject, map, "amount", orderInfo.getGoodsPrice());
            addData(jsonObject, map, "orderNo", orderInfo.getAndroidOrder());
            addData(jsonObject, map, "expireTime", "30");
            addData(jsonObject, map, "thirdPartyTimestamp", timestamp);
            addData(jsonObject, map, "appKey", appId);
            addData(jsonObject, map, "coinName", unit);
            addData(jsonObject, map, "payScenes", "3");

            // orderSign is added after the map is signed and only to the JSON, so it is not part
            // of its own signature.
            jsonObject.addProperty("orderSign", map2String("httpCode", map).toString());


            String json = jsonObject.toString();
            String encryptedBody = FincyEncryptUtil.encrypt(serverKey, iv, json);

            JsonObject jsonObjectReq = new JsonObject();
            jsonObjectReq.addProperty("appId", appId);
            jsonObjectReq.addProperty("requestBody", encryptedBody);

            logx("httpCode", "httpUrl: " + httpUrl);
            logx("httpCode", "json: " + json);
            logx("httpCode", "reqJson: " + jsonObjectReq.toString());

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectReq.toString());
            Request request = new Request.Builder().url(httpUrl)
                    .method("POST", requestBody)
                    .build();
            // enqueue runs the callbacks on the HTTP client's thread, not the caller's. Any
            // exception thrown before this point is only logged, and onHttpResult is never called.
            mBuilder.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    logx("httpCode", " onFailure: " + e.toString());
                    if (onHttpResult != null) {
                        onHttpResult.onFail(-1, "Network is abnormal. Try again later");
                    }
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String errorMsg = "";
                    try {

                        Gson gson = new Gson();
                        String body = response.body().string();
                        logx("httpCode", " onResponse: " + body);
                        FincyEncryInfo encryInfo = gson.fromJson(body, FincyEncryInfo.class);

                        // A successful reply holds an encrypted data field. After decryption, its
                        // codeUrl is itself a JSON string, parsed again as FincyURLInfo.
                        if (encryInfo.isSuccess()) {
                            String encryptedBody = FincyEncryptUtil.decrypt(serverKey, iv, encryInfo.getData());
                            logx("httpCode", " onResponse encryptedBody: " + encryptedBody);
                            FincyCodeInfo codeInfo = gson.fromJson(encryptedBody, FincyCodeInfo.class);
                            if (!TextUtils.isEmpty(codeInfo.getCodeUrl())) {
                                FincyURLInfo urlInfo = gson.fromJson(codeInfo.getCodeUrl(), FincyURLInfo.class);
                                // Success needs a non-empty gateway order id and a listener. That
                                // id is saved as the refund order id that httpRefund later sends.
                                if (!TextUtils.isEmpty(urlInfo.getOrderId()) && null != onHttpResult) {
                                    orderInfo.setRefundOrder(urlInfo.getOrderId());
                                    onHttpResult.onSuccess(1, codeInfo.getCodeUrl(), orderInfo);
                                    return;
                                }
                            }
                            errorMsg = "Data Error";

                        } else {
                            errorMsg = encryInfo.getMsg();
                        }


                    } catch (Exception e) {
                        errorMsg = e.toString();
                        logx("httpCode", " onResponse: " + e.toString());
                        e.printStackTrace();
                    }
                    // Reached on a server error, on missing code or order id data ("Data Error"),
                    // or on a parse or decrypt exception, which is reported by its message text.
                    if (onHttpResult != null) {
                        onHttpResult.onFail(-1, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logx("httpCode", e.toString());
        }
    }

    @Override
    public void httpQuery(final OrderInfo orderInfo, final OnHttpResult onHttpResult) {
        try {
            String httpUrl = baseUrl + "api/v1/sdk/merchant/orderDetail";
            JsonObject jsonObject = new JsonObject();
            Map<String, String> map = new HashMap<>();
            addData(jsonObject, map, "merchantId", merchID);

            // The order number set by httpCode identifies the order, so this must run after
            // httpCode on the same OrderInfo.
            addData(jsonObject, map, "outTradeNo", orderInfo.getAndroidOrder());

            jsonObject.addProperty("orderSign", map2String("httpQuery", map).toString());

            String json = jsonObject.toString();
            String encryptedBody = FincyEncryptUtil.encrypt(serverKey, iv, json);
            JsonObject jsonObjectReq = new JsonObject();
            jsonObjectReq.addProperty("appId", appId);
            jsonObjectReq.addProperty("requestBody", encryptedBody);
            // Full request details are logged only when the counter is a multiple of five. The
            // first call logs at 0 and then raises it to 1, and the next full log is at 5.
            if ((orderInfo.getPoolCount() % 5) == 0) {
                logx("httpQuery", "httpUrl: " + httpUrl);
                logx("httpQuery", "json: " + json);
                logx("httpQuery", "reqJson: " + jsonObjectReq.toString());
            }
            orderInfo.setPoolCount(orderInfo.getPoolCount() + 1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectReq.toString());
            Request request = new Request.Builder().url(httpUrl)
                    .method("POST", requestBody)
                    .build();
            mBuilder.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    logx("httpQuery", " onFailure: " + orderInfo.getAndroidOrder() + "  " + orderInfo.getPoolCount() + "  " + e.toString());
                    if (onHttpResult != null) {
                        onHttpResult.onFail(-1, "Network is abnormal. Try again later");
                    }
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        String body = response.body().string();
                        Gson gson = new Gson();
                        logx("httpQuery", " body: " + body);
                        FincyEncryInfo encryInfo = gson.fromJson(body, FincyEncryInfo.class);

                        if (encryInfo.isSuccess()) {
                            String encryptedBody = FincyEncryptUtil.decrypt(serverKey, iv, encryInfo.getData());
                            logx("httpQuery", "encryptedBody: " + encryptedBody);

                            FincyQueryInfo queryInfo = gson.fromJson(encryptedBody, FincyQueryInfo.class);
                            logx("httpQuery", " onResponse transfeStatus: " + orderInfo.getAndroidOrder() + "  " + orderInfo.getPoolCount() + "  " + queryInfo.getTransfeStatus());
                            // Only transfer status 3 calls onSuccess, and the result carries no
                            // order. Any other status, a server error or an exception calls no
                            // listener method at all.
                            if (3 == queryInfo.getTransfeStatus()) {

                                if (null != onHttpResult) {
                                    onHttpResult.onSuccess(1, "", null);
                                }
                            }
                        } else {
                            logx("httpQuery", " onResponse: " + body);
                            encryInfo.getMsg();
                        }

                    } catch (Exception e) {
                        logx("httpQuery", " onResponse: " + e.toString());
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logx("httpQuery", e.toString());
        }
    }

    @Override
    public void httpCancel(final OrderInfo orderInfo, final OnHttpResult onHttpResult) {

    }

    @Override
    public void httpRefund(final OrderInfo orderInfo, final OnHttpResult onHttpResult) {
        try {
            String httpUrl = baseUrl + "api/v1/sdk/order/refund";
            JsonObject jsonObject = new JsonObject();
            Map<String, String> map = new HashMap<>();
            addData(jsonObject, map, "appKey", appId);

            // Sends the gateway order id and the price string that httpCode stored in orderInfo.
            addData(jsonObject, map, "orderId", orderInfo.getRefundOrder());

            addData(jsonObject, map, "amount", orderInfo.getGoodsPrice());


            jsonObject.addProperty("orderSign", "");
            // This second addProperty replaces the empty orderSign set just before, so only the
            // computed signature is sent.
            jsonObject.addProperty("orderSign", map2String("httpRefund", map).toString());
            String json = jsonObject.toString();
            String encryptedBody = FincyEncryptUtil.encrypt(serverKey, iv, json);
            JsonObject jsonObjectReq = new JsonObject();
            jsonObjectReq.addProperty("appId", appId);
            jsonObjectReq.addProperty("requestBody", encryptedBody);

            logx("httpRefund", "httpUrl: " + httpUrl);
            logx("httpRefund", "json: " + json);
            logx("httpRefund", "reqJson: " + jsonObjectReq.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectReq.toString());
            Request request = new Request.Builder().url(httpUrl)
                    .method("POST", requestBody)
                    .build();
            mBuilder.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    logx("httpRefund", " onFailure: " + e.toString());
                    if (onHttpResult != null) {
                        onHttpResult.onFail(-1, "Network is abnormal. Try again later");
                    }
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String errorMsg = "";
                    try {

                        Gson gson = new Gson();
                        String body = response.body().string();
                        logx("httpRefund", " onResponse: " + body);
                        FincyEncryInfo encryInfo = gson.fromJson(body, FincyEncryInfo.class);
                        if (encryInfo.isSuccess()) {
                            String encryptedBody = FincyEncryptUtil.decrypt(serverKey, iv, encryInfo.getData());
                            logx("httpRefund", "encryptedBody: " + encryptedBody);

                            FincyRefundInfo fincyRefundInfo = gson.fromJson(encryptedBody, FincyRefundInfo.class);
                            // A decrypted refund status of 2 is the only success case on a normal
                            // reply. Any other status ends as "Data Error".
                            if (2 == fincyRefundInfo.getStatus()) {
                                if (null != onHttpResult) {
                                    onHttpResult.onSuccess(1, "", null);
                                    return;
                                }
                            }
                            errorMsg = "Data Error";
                        } else {
                            // An error reply with code "4025" is also reported to the listener as
                            // a successful refund.
                            if ("4025".equals(encryInfo.getCode())) {
                                if (null != onHttpResult) {
                                    onHttpResult.onSuccess(1, "", null);
                                    return;
                                }
                            }
                            logx("httpRefund", " onResponse: " + body);
                            errorMsg = encryInfo.getMsg();
                        }

                    } catch (Exception e) {
                        errorMsg = e.toString();
                        logx("httpRefund", " onResponse: " + e.toString());
                        e.printStackTrace();
                    }
                    if (onHttpResult != null) {
                        onHttpResult.onFail(-1, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logx("httpRefund", e.toString());
        }
    }

    /**
     * Loads the base URL, app id and merchant id from shared settings, using the TcnSavaData
     * arrays at indexes 0 to 2 for keys and defaults. An invalid URL is replaced by a fixed
     * sandbox default, and a missing trailing slash is appended. Both corrections are written back
     * to settings.
     */
    @Override
    public void initData() {

        String[] data = TcnSavaData.FincyPAYKEY;
        String[] value = TcnSavaData.FincyPAYValue;

        baseUrl = TcnShareUseData.getInstance().getOtherData(data[0], value[0]);
        if (!TcnUtility.isURL(baseUrl)) {
            baseUrl = "https://api-sandbox.saas.dana.id/";
            TcnShareUseData.getInstance().setOtherData(data[0], baseUrl);
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
            TcnShareUseData.getInstance().setOtherData(data[0], baseUrl);
        }

        appId = TcnShareUseData.getInstance().getOtherData(data[1], value[1]);

        merchID = TcnShareUseData.getInstance().getOtherData(data[2], value[2]);

        logx("initData baseUrl ", baseUrl);
        logx("initData appId ", appId);
        logx("initData merchID ", merchID);
    }

    void logx(String func, String msg) {
        TcnBoardIF.getInstance().LoggerDebug("FincyHttpPayRequest", func + ": " + msg);
    }

    /**
     * Order numbers are the controller's generated number with a "TCN" prefix.
     */
    String getOreder(int mode) {
        String payOrder = "TCN" + FincyHttpPayControl.getInstall().getOreder(mode);
        return payOrder;
    }

    // Signature: sorted key+value pairs, followed by the server key, MD5-hashed
    private String map2String(String type, Map<String, String> stringStringMap) {

        List<String> paramList = new ArrayList<>();
        for (String key : stringStringMap.keySet()) {

            // orderSign is never put into the map by this class; the skip only keeps a signature
            // from being signed if it were.
            if ("orderSign".equals(key)) {
                continue;
            }
            String param = getEncodeParam(key, stringStringMap.get(key));
            paramList.add(param);
        }
        Collections.sort(paramList);
        StringBuilder builder = new StringBuilder();
        for (String keyValueTemp : paramList) {
            builder.append(keyValueTemp);
        }
        String s = builder.toString() + serverKey;
        String sign = MD5.degistByMD5(s).substring(4).toUpperCase();
        return sign;
    }

    private static String getEncodeParam(String key, String value) {
        return key + value;
    }

    /**
     * Keeps the signed map and the sent JSON in step; a field added to only one of them would
     * break the signature.
     */
    void addData(JsonObject jsonObject, Map<String, String> map, String key, String value) {
        map.put(key, value);
        jsonObject.addProperty(key, value);
    }
}
