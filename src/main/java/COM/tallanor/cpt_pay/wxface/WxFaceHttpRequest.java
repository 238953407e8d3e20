/*
 * Runs face payment on a vending machine through the WxPayFace SDK and an HTTP backend. initData
 * starts the SDK and sets macId. exeFace then asks the SDK for raw camera data, getTcnAuthinfo
 * trades that data with the server for authorization fields, and OpenCamera hands those fields to
 * the SDK to capture a face code and openid. In V4 mode the result is broadcast as a pay message;
 * otherwise it goes to a pay endpoint, and the pay result is then reported back to the SDK. A
 * failed pay request starts order queries that retry and end in refunds, and failures along this
 * chain call setError, usually with a numeric code.
 */
package com.tallanor.cpt_pay.wxface;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.FaceHttpRequest;
import com.tallanor.cpt_pay.faceutils.RSAEncry;
import com.tallanor.tools.CusOkhttpUtils.OkHttpUtils;
import com.tallanor.tools.CusOkhttpUtils.StringCallback;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.bean.face.FacePayBean;
import com.tallanor.tools.bean.face.OrderBean;
import com.tallanor.tools.bean.face.RefundBean;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WxFaceHttpRequest extends FaceHttpRequest {

    /**
     * Key names for the maps sent to the WxPayFace SDK. The same keys serve the face-code request
     * in OpenCamera and the pay-result report built by setupdateMap.
     */
    private static final String PARAMS_APPID = "appid";
    private static final String PARAMS_sub_mch_id = "sub_mch_id";
    private static final String PARAMS_MCH_ID = "mch_id";
    private static final String PARAMS_STORE_ID = "store_id";
    private static final String PARAMS_AUTHINFO = "authinfo";
    private static final String PARAMS_OUT_TRADE_NO = "out_trade_no";
    private static final String PARAMS_TOTAL_FEE = "total_fee";
    private static final String PARAMS_FACE_CODE_TYPE = "face_code_type";
    private static final String PARAMS_FACE_AUTHTYPE = "face_authtype";

    private static WxFaceHttpRequest httpRequest;
    /**
     * Error code given to setError when the user cancels or a pay request fails. It is kept apart
     * from -2 (authorization), -3 (missing app or merchant id) and -5 (camera data).
     */
    final int HttpFail = -4;

    public WxFaceHttpRequest() {

    }

    /**
     * Lazily creates the shared instance using double-checked locking on the class. The shared
     * OkHttpUtils client, with 8-second connect and read timeouts, is installed only when the
     * instance is first built. Later calls return the same object without touching the client.
     */
    public static WxFaceHttpRequest getInstall() {
        if (httpRequest == null) {
            synchronized (WxFaceHttpRequest.class) {
                if (httpRequest == null) {
                    httpRequest = new WxFaceHttpRequest();
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(8000, TimeUnit.MILLISECONDS)
                            .readTimeout(8000, TimeUnit.MILLISECONDS)
                            .build();
                    OkHttpUtils.initClient(okHttpClient);
                }
            }
        }
        return httpRequest;
    }

    public void httpRelease(Context context) {
    }

    @Override
    public void initData(Context context, int reader) {
        // Only reader type 3 sets up the face SDK. With any other value, macId is left as it is
        // and the SDK is not initialised.
        if (reader != 3) {
            return;
        }
        Map params = new HashMap();
        // Asks the SDK for its low-performance mode. This is the only init parameter passed.
        params.put("perform_mode", "LOW_PERFORM");
        // macId comes from the stored machine ID. getTcnAuthinfo and the pay and query requests
        // send it, so this call must run before exeFace.
        macId = TcnShareUseData.getInstance().getMachineID();
        TcnVendIF.getInstance().LoggerDebug("WXFaceHttpRequest", "init Build.SERIAL:  " + Build.SERIAL);
        try {
            // Init uses the inherited mContext rather than the context argument. The callback only
            // logs the SDK's return_msg, so a failed init shows up later, as missing rawdata in
            // exeFace.
            WxPayFace.getInstance().initWxpayface(mContext, params, new IWxPayfaceCallback() {
                //1.调用initWxpayface接口后，回调
                public void response(Map info) throws RemoteException {
                    try {
                        TcnVendIF.getInstance().LoggerDebug("WXFaceHttpRequest", "init initWxpayface " + info.get("return_msg"));
                    } catch (Exception e) {
                        TcnVendIF.getInstance().LoggerDebug("WXFaceHttpRequest", "init initWxpayface fail");
                    }
                }
            });
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerDebug("WXFaceHttpRequest", "init Build.SERIAL  微信加载失败： " + e.toString());
        }
    }

    @Override
    public void exeFace(FacePayBean coilInfo) {
        logx("exeFace: getWxpayfaceRawdata:  " + Build.SERIAL);
        // The SDK answers asynchronously. Each branch either reports error -5 or moves on to
        // getTcnAuthinfo, so exactly one of these happens per exeFace call.
        WxPayFace.getInstance().getWxpayfaceRawdata(new IWxPayfaceCallback() {
            @Override
            public void response(Map info) {
                String msg = "";

                try {
                    Object obj = info.get("rawdata");
                    // A missing rawdata key is reported with every entry of the SDK map joined
                    // into the message, so the log shows what the SDK sent back instead.
                    if (obj == null) {
                        Iterator iter = info.entrySet().iterator();
                        String str = "";
                        while (iter.hasNext()) {
                            Object entry = iter.next();
                            str += entry.toString();
                        }
                        msg = "未获取摄像头信息" + "\n" + str;
                        setError(-5, msg);
                        logx(msg);
                        return;
                    }
                    String rawdata = obj.toString();
                    if (TextUtils.isEmpty(rawdata)) {
                        Iterator iter = info.entrySet().iterator();
                        String str = "";
                        while (iter.hasNext()) {
                            Object entry = iter.next();
                            str += entry.toString();
                        }
                        msg = "未获取摄像头信息" + "\n" + str;
                        // When the SDK text says it is not initialised, init is run again with
                        // reader 3 before reporting the error. Only the next exeFace call can
                        // benefit from the re-init. The missing-key branch above does not make
                        // this check.
                        if (msg.contains("未初始化")) {
                            logx("exeFace: releaseWxpayface ");
                            initData(mContext, 3);
                        }
                        setError(-5, msg);
                        logx(msg);
                    } else {
                        // Non-empty raw data moves the flow on to the server authorization step.
                        // That step and everything after it run in network callbacks.
                        getTcnAuthinfo(rawdata, coilInfo);
                        logx("mid：" + macId);
                        logx("rawdata：" + rawdata);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "未获取摄像头信息";
                    setError(-5, msg);
                    logx(msg);
                }
            }
        });
    }

    public void getTcnAuthinfo(String rawData, FacePayBean coilInfo) {
        logx("mid：" + macId);
        logx("rawdata：" + rawData);
        // V4 mode uses a different server contract. The raw data is posted as the plain-text body
        // to a recognizer URL built from macId, and the reply is JSON with capitalised field
        // names.
        if (isV4()) {

            final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain; charset=utf-8");
            String url = String.format("http://dev.iot.api.vendor.example/Paying/Payments/Recognizers/%s/wechat/nothing?description=xxx", macId);
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MEDIA_TYPE_TEXT, rawData))
                    .build();

            // This request uses a fresh OkHttpClient with library defaults, not the shared client
            // set up in getInstall.
            OkHttpClient client = new OkHttpClient(); //创建OkHttpClient对象。

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    logx("V4 getTcnAuthinfo 网络连接失败");
                    setError(-2, "网络异常,请求Authinfo失败");
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read once, before the success check, so the same text can be
                    // parsed for both the auth fields and the error message.
                    String body = response.body().string();

                    logx("V4 getTcnAuthinfo response code" + response.code() + "  body:" + body);

                    try {
                        if (response.isSuccessful()) {
                            AuthBean authBean = new AuthBean();
                            JSONObject obj = new JSONObject(body);
                            // Each field is copied only when it is present. A missing AppId or
                            // MerchantId leaves that value empty, which OpenCamera turns into
                            // error -3.
                            if (obj.has("Value")) {
                                authBean.setAuthinfo(obj.getString("Value"));
                            }
                            if (obj.has("AppId")) {
                                authBean.setAppid(obj.getString("AppId"));
                            }
                            if (obj.has("MerchantId")) {
                                authBean.setMch_id(obj.getString("MerchantId"));
                            }
                            if (obj.has("SubMerchantId")) {
                                authBean.setSub_mch_id(obj.getString("SubMerchantId"));
                            }
                            // In V4 the store id is always the machine id, not a value from the
                            // server.
                            authBean.setStore_id(macId);
                            OpenCamera(authBean, coilInfo);

                        } else {
                            JSONObject obj = new JSONObject(body);
                            String message = "unknown error";
                            if (obj.has("message")) {
                                message = obj.getString("message");
                            }
                            // If the error body has both keys, "Message" wins because it is read
                            // last. With neither key, the text stays "unknown error".
                            if (obj.has("Message")) {
                                message = obj.getString("Message");
                            }
                            logx("V4 Auth请求异常：" + message);
                            setError(-2, "Auth请求异常：" + message);
                        }

                    } catch (Exception e) {
                        logx("V4 getTcnAuthinfo 数据解析异常");
                        setError(-2, "Authinfo 数据解析异常");
                        e.printStackTrace();
                    }
                }
            });

            return;
        }

        // Non-V4 path: a form post of mid and rawdata. The JSON reply maps straight onto AuthBean
        // through Gson, and errcode 0 means success.
        String url = urlpath + "/wxfacepay/getauthinfo";
        logx("url：" + url);
        logx("getTcnAuthinfo: " + url);
        OkHttpUtils.post()
                .url(url)
                .addParams("mid", macId)
                .addParams("rawdata", rawData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        logx("getTcnAuthinfo 网络连接失败");
                        setError(-2, "网络异常,请求Authinfo失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        logx("getTcnAuthinfo response: " + s);
                        try {
                            AuthBean authBean = new Gson().fromJson(s, AuthBean.class);
                            // A reply whose JSON is the literal null would leave authBean null.
                            // The exception that follows is caught below and reported as a parse
                            // error.
                            if (authBean.getErrcode() == 0) {
                                OpenCamera(authBean, coilInfo);
                            } else {
                                logx("Auth请求异常：" + authBean.getErrmsg());
                                setError(-2, "Auth请求异常：" + authBean.getErrmsg());
                            }
                        } catch (Exception e) {
                            logx("getTcnAuthinfo 数据解析异常");
                            setError(-2, "Authinfo 数据解析异常");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Starts face capture through the SDK. Needs appid and mch_id that are non-empty and not the
     * literal text "null", which is what String.valueOf or JSON can produce for a missing value.
     * Otherwise it reports -3 and stops.
     */
    void OpenCamera(final AuthBean result, final FacePayBean coilInfo) {
        if (TextUtils.isEmpty(result.getAppid()) || TextUtils.isEmpty(result.getMch_id()) || "null".equals(result.getAppid()) || "null".equals(result.getMch_id())) {
            logx("getTcnPay 人脸信息获取异常：face_code==openid==null");
            setError(-3, "人脸信息获取异常");

        } else {

            // openCameraSuccess is called before the SDK request is made, so it runs even if face
            // capture later fails or is cancelled.
            openCameraSuccess();
            Map params = new HashMap();
            params.put(PARAMS_FACE_AUTHTYPE, "FACEPAY");

            params.put(PARAMS_APPID, result.getAppid());
            params.put(PARAMS_MCH_ID, result.getMch_id());
            params.put(PARAMS_STORE_ID, result.getStore_id());
            params.put(PARAMS_OUT_TRADE_NO, result.getOut_trade_no());
            // The SDK takes the fee in whole cents, while the bean holds a decimal amount. For
            // example, "2.50" becomes "250".
            params.put(PARAMS_TOTAL_FEE, getStringprice(coilInfo.getTotal_amount()));
            // Face code type "1" is sent only in V4 mode. Non-V4 requests leave the key out.
            if (isV4()) {
                params.put(PARAMS_FACE_CODE_TYPE, "1");
            }

            if (!"null".equals(result.getAppid())
                    &&
                    !"null".equals(result.getMch_id())) {
                //填入子商户号
                params.put(PARAMS_sub_mch_id, result.getSub_mch_id());
            }
            params.put(PARAMS_AUTHINFO, result.getAuthinfo());
            logMap(params);
            // Terminal params carry the order number into the later pay and order-query calls. The
            // V4 branch below overwrites it with "1".
            coilInfo.setTerminal_params(result.getOut_trade_no());
            /*
             *  建议处理getWxpayfaceCode接口的返回结果，结果以tips的方式给用户提供反馈
             * */
            WxPayFace.getInstance().getWxpayfaceCode(params, new IWxPayfaceCallback() {
                @Override
                public void response(Map resultMap) {
                    // If the SDK map has no return_code, toString throws inside the callback and
                    // no setError is raised for this attempt.
                    String code = resultMap.get("return_code").toString();
                    logx("getWxpayfaceCode " + code);
                    // A user cancel and a switch to scan payment are handled the same way: both
                    // end the attempt with HttpFail and a cancel message.
                    if ("USER_CANCEL".equals(code)) {
                        logx("getTcnPay 人脸信息获取异常：code=" + code);
                        setError(HttpFail, "刷脸支付取消");
                        return;
                    } else if ("SCAN_PAYMENT".equals(code)) {
                        logx("getTcnPay 人脸信息获取异常：code=" + code);
                        setError(HttpFail, "刷脸支付取消");
                        return;
                    }
                    // String.valueOf turns a missing key into the text "null". That is why the
                    // check below compares against "null" as well as empty.
                    String face_code = String.valueOf(resultMap.get("face_code"));
                    String openid = String.valueOf(resultMap.get("openid"));
                    if (TextUtils.isEmpty(face_code)
                            || TextUtils.isEmpty(openid)
                            || "null".equals(face_code) || "null".equals(openid)) {
                        logx("getTcnPay 人脸信息获取异常：code=" + code);

                        setError(HttpFail, "人脸信息获取异常：code=" + code);
                    } else {

                        coilInfo.setAuth_code(face_code);
                        // V4 does not call a pay endpoint. It puts the openid in doctorCode and
                        // the appid in machine_id and broadcasts the bean for another component to
                        // charge.
                        if (isV4()) {
                            coilInfo.setTerminal_params("1");
                            coilInfo.setDoctorCode(openid);
                            coilInfo.setMachine_id(result.getAppid());
                            sendPayInfoBroadcast(coilInfo);
                        } else {
                            // Cart orders pay with the openid and a JSON cart body. A single item
                            // sends the face code, openid and slot as form fields.
                            if (coilInfo.isCar()) {
                                httpTcnPay(openid, result, coilInfo);
                            } else {
                                httpTcnPay(face_code, openid, result, coilInfo);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Sends the pay bean as JSON in a broadcast that carries a command number and a message extra.
     * The payload is also logged.
     */
    private void sendPayInfoBroadcast(FacePayBean coilInfo) {

        TcnVendIF.getInstance().sendBroadcast(
                "com.ys.vending.send",
                "CMD_KEY",
                24,
                "MESSAGE_KEY",
                JsonUitl.objectToString(coilInfo)
        );
        TcnVendIF.getInstance().LoggerDebug("sendPayInfoBroadcast", JsonUitl.objectToString(coilInfo));

    }

    /**
     * Cart payment. The JSON body comes from WxFaceHttpUtils and is sent on the shared OkHttpUtils
     * client, so the 8-second timeouts from getInstall apply.
     */
    void httpTcnPay(final String openid, final AuthBean info, final FacePayBean facePayBean) {


        WxFaceHttpUtils wxFaceHttpUtils = WxFaceHttpUtils.getInstall();
        String json = wxFaceHttpUtils.getPayBeanJosn(openid, facePayBean);
        String path = urlpath + "/wxfacepay/cartpay";
        logx("payFace json: " + json);
        logx("payFace path: " + path);
        logx("微信刷脸地址:" + path);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = FormBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(path)
                .post(body)
                .build();
        OkHttpClient call = OkHttpUtils.getInstance().getOkHttpClient();
        call.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure is reported to the SDK as FAIL, then raised through both
                // setError overloads. After that, an order query starts at count 0 in case the
                // server took the payment anyway.
                HashMap hashMap = setupdateMap(info);
                hashMap.put("payresult", "FAIL");
                setError(HttpFail, "支付异常");
                updateWxpayfacePayResult(hashMap);
                logx("payFace: onResponse： 请求支付结果网络连接异常 " + e.toString());
                setError("请求支付结果网络连接异常");

                httpRequestPayResult(facePayBean, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resDataObject = response.body().string();
                logx("payFace: onResponse" + resDataObject);
                if (facePayBean == null) {
                    //未查询到商品信息
                    setError("未查询到商品信息");
                    logx("payFace: onResponse info == null");
                    return;
                }
                // The base map has appid, mch_id, store_id and authinfo. payresult is added only
                // on a parsed reply, so after a parse exception the SDK report carries no
                // payresult key.
                HashMap hashMap = setupdateMap(info);
                try {
                    Gson gson = new Gson();
                    OrderBean orderBean = gson.fromJson(resDataObject, OrderBean.class);
                    if (orderBean.getErrcode() == 0) {
                        hashMap.put("payresult", "SUCCESS");
                        firstShop(orderBean, facePayBean);
                        int useFaceTotal = TcnShareUseData.getInstance().getOtherDataInt("useFaceTotal", 0);
                        // The useFaceTotal counter goes up only while useFaceOpen is positive.
                        // useFaceOpen defaults to 3 when it was never stored.
                        int openFaceCount = TcnShareUseData.getInstance().getOtherDataInt("useFaceOpen", 3);
                        if (openFaceCount > 0) {
                            useFaceTotal++;
                            TcnShareUseData.getInstance().setOtherDataInt("useFaceTotal", useFaceTotal);
                        }

                    } else {
                        hashMap.put("payresult", "FAIL");
                        setError(orderBean.getErrmsg() + "\nftoken=" + facePayBean.getAuth_code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setError("支付数据解析失败" + e.toString());
                } finally {
                    logMap(hashMap);
                    updateWxpayfacePayResult(hashMap);
                }
            }
        });
    }

    /**
     * Single-item payment as a form post. The price is sent exactly as the bean holds it, not
     * converted to cents like total_fee. The order number comes from terminal params, which
     * OpenCamera set to out_trade_no.
     */
    public void httpTcnPay(final String faceCode, final String openid, final AuthBean info, final FacePayBean facePayBean) {
        String path = urlpath + "/wxfacepay/Pay";
        OkHttpUtils.post()
                .url(path)
                .addParams("face_code", faceCode)
                .addParams("openid", openid)
                .addParams("mid", macId)
                .addParams("out_trade_no", facePayBean.getTerminal_params())
                .addParams("price", facePayBean.getTotal_amount())
                .addParams("solt", facePayBean.getSlot_no() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // As in the cart path, a network failure reports FAIL to the SDK, then
                        // hands over to the order-query loop at count 0.
                        HashMap hashMap = setupdateMap(info);
                        hashMap.put("payresult", "FAIL");
                        setError(HttpFail, "支付异常");
                        updateWxpayfacePayResult(hashMap);
                        logx("httpTcnPay 支付异常：" + e.toString());
                        e.printStackTrace();
                        httpRequestPayResult(facePayBean, 0);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        logx("httpTcnPay：" + s);
                        HashMap hashMap = setupdateMap(info);
                        try {
                            Gson gson = new Gson();
                            PayInfo payInfo = gson.fromJson(s, PayInfo.class);
                            if (payInfo.getErrcode() == 0) {
                                hashMap.put("payresult", "SUCCESS");
                                // This reply carries no order object, so one is built with the
                                // order number in errmsg, where firstShop receives it. The
                                // order-query reply also keeps the order id in errmsg.
                                OrderBean orderBean = new OrderBean();
                                orderBean.setErrmsg(facePayBean.getTerminal_params());
                                firstShop(orderBean, facePayBean);
                                int useFaceTotal = TcnShareUseData.getInstance().getOtherDataInt("useFaceTotal", 0);
                                int openFaceCount = TcnShareUseData.getInstance().getOtherDataInt("useFaceOpen", 3);
                                if (openFaceCount > 0) {
                                    useFaceTotal++;
                                    TcnShareUseData.getInstance().setOtherDataInt("useFaceTotal", useFaceTotal);
                                }
                            } else {
                                hashMap.put("payresult", "FAIL");
                                setError(HttpFail, payInfo.getErrmsg());
                                logx("httpTcnPay 支付数据异常：" + payInfo.getErrmsg());
                            }
                        } catch (Exception e) {
                            setError(HttpFail, "支付数据异常");
                            logx("httpTcnPay 支付数据异常：" + e.toString());
                            e.printStackTrace();
                        } finally {
                            // The SDK report is sent even when parsing fails. payresult is missing
                            // in that case, because the exception skips both puts.
                            updateWxpayfacePayResult(hashMap);
                        }
                    }
                });
    }

    /**
     * Queries the server for an order whose pay request failed. Count starts at 0, and each retry
     * sleeps 5 seconds on the callback thread before calling again with count + 1. So at most 4
     * queries run, for example counts 0, 1, 2 and 3, and then the whole amount is refunded.
     * Without an order number it returns at once.
     */
    public void httpRequestPayResult(final FacePayBean facePayBean, final int count) {
        String path = urlpath + "/wxfacepay/orderquery";
        if (facePayBean.getTerminal_params() == null) {
            logx("httpTcnPay: httpRequestPayResult,out_trade_no= null");
            return;
        }
        logx("httpTcnPay: httpRequestPayResult,out_trade_no=" + facePayBean.getTerminal_params());

        OkHttpUtils.post()
                .url(path)
                .addParams("mid", macId)
                .addParams("out_trade_no", facePayBean.getTerminal_params())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network errors follow the same retry-then-refund path as errcode 1. With
                        // count at 3 no further query is made.
                        if (count < 3) {
                            SystemClock.sleep(5000);
                            httpRequestPayResult(facePayBean, count + 1);
                        } else if (count >= 3) {
                            exeReFund(facePayBean.getTerminal_params(), facePayBean.getTotal_amount());
                        }
                        logx("httpTcnPay 支付异常：" + e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        logx("httpTcnPay：" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int errocode = jsonObject.getInt("errcode");
                            // errcode 0 means the server holds a charge for this order, and it is
                            // refunded. Each slot entry is refunded on its own order id and price;
                            // without slots, the single order id is read from errmsg and the
                            // amount from totalamount.
                            if (errocode == 0) {
                                if (jsonObject.has("slots")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("slots");
                                    for (int index = 0; index < jsonArray.length(); index++) {
                                        JSONObject object = (JSONObject) jsonArray.get(index);
                                        String orderID = object.getString("OrderId");
                                        double price = object.getDouble("price");
                                        // The price goes out as the double's text form. For
                                        // example, 1.5 becomes "1.5" and 2 becomes "2.0".
                                        exeReFund(orderID, "" + price);
                                    }
                                } else {
                                    String OrderId = jsonObject.getString("errmsg");
                                    double price = jsonObject.getDouble("totalamount");
                                    exeReFund(OrderId, "" + price);
                                }
                            } else if (errocode == 1) {
                                if (count < 3) {
                                    SystemClock.sleep(5000);
                                    httpRequestPayResult(facePayBean, count + 1);
                                } else if (count >= 3) {
                                    exeReFund(facePayBean.getTerminal_params(), facePayBean.getTotal_amount());
                                }
                            }
                        } catch (Exception e) {
                            setError(HttpFail, "支付数据异常");
                            logx("httpTcnPay 支付数据异常：" + e.toString());
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Builds the base map for the SDK pay-result report from the authorization fields. Callers add
     * payresult to it.
     */
    public HashMap setupdateMap(AuthBean info) {
        HashMap hashMap = new HashMap();
        hashMap.put(PARAMS_APPID, info.getAppid());
        hashMap.put(PARAMS_MCH_ID, info.getMch_id());
        hashMap.put(PARAMS_STORE_ID, info.getStore_id());
        hashMap.put(PARAMS_AUTHINFO, info.getAuthinfo());
        return hashMap;
    }

    /**
     * Reports the pay result to the SDK. After the SDK answers, httpRelease runs, which has an
     * empty body in this class.
     */
    private void updateWxpayfacePayResult(HashMap hashMap) {
        logMap(hashMap);
        WxPayFace.getInstance().updateWxpayfacePayResult(hashMap, new IWxPayfaceCallback() {
            @Override
            public void response(Map map) {
                logx(" WxPayFace.getInstance().updateWxpayfacePayResult");
                logMap(map);
                httpRelease(mContext);
            }
        });
    }

    /**
     * Sends the banner state to the SDK as an integer under banner_state. The response fields are
     * read and the response is only checked for null.
     */
    public void updateWxpayfaceBannerState(int state) {
        Map map = new HashMap();
        map.put("banner_state", state);
        logMap(map);
        WxPayFace.getInstance().updateWxpayfaceBannerState(map, new IWxPayfaceCallback() {
            public void response(Map info) throws RemoteException {
                if (info == null) {
                    logx("updateWxpayface,调用返回为空");
                    return;
                }
                String resultCode = (String) info.get("return_code");//这里用到了info.get()去取Map中的key
                Integer errorCode = (Integer) info.get("err_code");
                String resultMsg = (String) info.get("return_msg");
                if (resultCode != null && !resultCode.equals("SUCCESS")) {
                }
            }
        });
    }

    /**
     * Converts a decimal amount to whole cents. intValue drops any fraction: "0.015" gives 1.500,
     * which becomes "1". A string that is not a number makes the BigDecimal constructor throw.
     */
    String getStringprice(String price) {
        BigDecimal totalFee = new BigDecimal(price).multiply(new BigDecimal(100));
        price = "" + totalFee.intValue();
        return price;
    }

    @Override
    public FacePayInfo httpReuslt(boolean entryResult, int bin_no, String ftoken, String orderno, int price) {

        logx("httpResult: " + entryResult + "  " + bin_no + "   order: " + ftoken);

        // shipMentInfo is cleared after exeResult, whatever that result is. The method returns
        // null on every path, including when a refund bean comes back.
        RefundBean refundBean = exeResult(entryResult, bin_no, ftoken, orderno);
        shipMentInfo = null;

        if (refundBean == null) {
            return null;
        }

        Map params = new HashMap();
        params.put("mch_id", TcnShareUseData.getInstance().getMachineID());
        params.put("out_trade_no", refundBean.getTrade_no());
        return null;

    }

    /**
     * Logs each entry of a map on its own line. A null map is ignored, and any exception thrown
     * while iterating is logged instead of passed on.
     */
    void logMap(Map map) {
        if (map == null) {
            return;
        }
        try {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Object entry = iter.next();
                logx("logMap: " + entry);
            }
        } catch (Exception e) {
            logx("logMap" + e.toString());
        }
    }

    /**
     * Posts an RSA-encrypted refund payload as the single form field "d". Replies and network
     * errors are only logged, so a refund failure never reaches setError. Exceptions from
     * encryption or the request build are caught here.
     */
    public void exeReFund(String json) {
        String path = urlpath + "/wxmall/JRefund";
        logx("httReFund：" + json);

        try {
            OkHttpUtils.post()
                    .url(path)
                    .addParams("d", RSAEncry.EncryRSA(json))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            logx("httReFund 网络连接失败");
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            logx("httReFund response: " + s);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line runs right after the request is queued, before any reply arrives.
        logx("httReFund: " + path);
    }

    @Override
    public void exeReFund(String orderNo, String price) {
        // The payload is the order number and price joined by a pipe. For example, order "A1" at
        // "1.5" gives "A1|1.5" before encryption.
        String sendJson = orderNo + "|" + price;
        exeReFund(sendJson);
    }

    @Override
    public void setError(String errmsg) {

        // With a listener set, the error goes to it with category 2. Without one, the message is
        // stored in errorMsg and sent to the UI as message 2006.
        if (onErrorInterFace != null) {
            logx("setError: " + errmsg);
            onErrorInterFace.onError(2, errmsg);
        } else {
            this.errorMsg = errmsg;
            logx("setError onErrorInterFace == null：" + errmsg);
            TcnVendIF.getInstance().sendMsgToUI(2006, -1, -1, -1L, errmsg);
        }
    }

    @Override
    public String getPayMent() {
        // A fixed payment-type code for this face-pay implementation.
        return "75";
    }

}
