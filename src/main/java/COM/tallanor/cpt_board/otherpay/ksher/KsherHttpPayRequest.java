/*
 * Builds signed form POSTs to a payment gateway for four order operations (create a QR payment,
 * query, close and refund) and reports parsed replies through OnHttpResult. Each operation appends
 * an endpoint to baseUrl and recomputes the merchant order number from the slot. It then adds
 * every parameter to both the form and a map through addData, signs that map with KsherSign and
 * posts the signature as the final "sign" field. The three-argument initData must run first,
 * because it supplies the base URL, app id and signing key. The gateway order number that httpCode
 * stores on OrderInfo is what query, close and refund send back.
 */
package com.tallanor.cpt_board.otherpay.ksher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.CusOkhttpUtils.OkHttpUtils;
import com.tallanor.tools.CusOkhttpUtils.PostFormBuilder;
import com.tallanor.tools.CusOkhttpUtils.StringCallback;
import com.tallanor.tools.pay.HttpPayBase;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.utils.Base64Utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Implements HttpPayBase for OrderInfo with asynchronous callbacks. Every request runs through
 * OkHttpUtils, and each reply is handled in a StringCallback.
 */
public class KsherHttpPayRequest implements HttpPayBase<OrderInfo> {
    String FinalPrivateKey = "YOUR_PRIVATE_KEY";
    /**
     * Key algorithm passed to KeyFactory when KsherSign rebuilds the private key.
     */
    private final String KEY_RSA = "RSA";
    /**
     * Fixed nonce that is sent and signed with every request.
     */
    private final String nonce_str = "8X8d7HL7jXE5ZHt6pk4LSStjeDNRLsx1";
    /**
     * Signature algorithm used by KsherSign: an MD5 digest signed with the RSA key.
     */
    private final String KEY_RSA_SIGNATURE = "MD5withRSA";
    private final SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private final String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL7955OCuN4I8eYNL/mixZWIXIgCvIVEivlxqdpiHPcOLdQ2RPSx/pORpsUu/E9wz0mYS2PY7hNc2mBgBOQT+wUCAwEAAQ==";
    /**
     * Base64 text of a PKCS#8 private key, set by initData(baseUrl, appid, privateKey). If it is
     * null or fails to parse, KsherSign returns an empty sign.
     */
    String privateKey;
    /**
     * Sent as "version" in every request, and part of the signed string.
     */
    String version = "1.0.0";
    String fee_type = "THB";
    String appid = "YOUR_APP_ID";

    /**
     * Prefix for every endpoint path, joined with no separator. A trailing slash, if one is
     * needed, has to be part of this value.
     */
    private String baseUrl;

    private static OkHttpClient.Builder mBuilder;

    /**
     * Every instance replaces the static builder with 7-second connect and read timeouts.
     */
    public KsherHttpPayRequest() {
        mBuilder = new OkHttpClient.Builder()
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS);
        initData();
    }

    enum STATES {
        NORMAL, CODE, QUERYING, SHIPMENT, PAYING
    }

    @Override
    public void initData() {
    }

    /**
     * Sets the state that the request methods read. Calling it again replaces all three values for
     * later requests.
     */
    public void initData(String baseUrl, String appid, String privateKey) {
        this.baseUrl = baseUrl;
        this.appid = appid;
        this.privateKey = privateKey;
    }

    /**
     * Asks the gateway for a payment code. On success the callback gets 1 with the code URL, 2
     * with decoded QR text, or 3 with the raw base64 image, depending on the channel and on what
     * decoded. Every failure goes to onFail(-1, message).
     */
    @Override
    public void httpCode(OrderInfo orderInfo, OnHttpResult httpResult) {
        if (TextUtils.isEmpty(baseUrl)) {
            initData();
        }
        String path = baseUrl + "KsherPay/native_pay";
        // The order number is rebuilt from the slot on every call and stored on orderInfo before
        // it is sent.
        orderInfo.setAndroidOrder(getOreder(orderInfo.getSlot()));
        Map<String, String> orderInfoMap = new HashMap<>();
        String timeStamp = getTimestamp();
        final PostFormBuilder postFormBuilder = OkHttpUtils.post().url(path);
        logx("httpCode", "path: " + path);
        // The order of addData calls does not change the signature, because getParamsSort sorts
        // the keys.
        addData(postFormBuilder, orderInfoMap, "appid", appid);
        addData(postFormBuilder, orderInfoMap, "channel", orderInfo.getPaythom());
        addData(postFormBuilder, orderInfoMap, "fee_type", fee_type);
        addData(postFormBuilder, orderInfoMap, "img_type", "png");
        addData(postFormBuilder, orderInfoMap, "mch_order_no", orderInfo.getAndroidOrder());
        addData(postFormBuilder, orderInfoMap, "nonce_str", nonce_str);
        addData(postFormBuilder, orderInfoMap, "notify_url", "xxxxx");
        addData(postFormBuilder, orderInfoMap, "time_stamp", timeStamp);
        // The fee is sent as the string form of getFeePrice(), with no formatting of its own.
        addData(postFormBuilder, orderInfoMap, "total_fee", orderInfo.getFeePrice() + "");
        addData(postFormBuilder, orderInfoMap, "version", version);
        logx("httpCode", "jsonObject: " + orderInfoMap);
        // The sign covers only the map, so it excludes itself. It is added to the form after it is
        // computed.
        String sign = KsherSign(orderInfoMap);
        postFormBuilder.addParams("sign", sign);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                logx("httpCode", " onFailure: " + e.toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "Network is abnormal. Try again later");//返回给界面
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                logx("httpCode", " onResponse: " + response);
                String errorMsg = "";//错误提示信息
                try {
                    //解析json
                    ksherCodeInfo ksherCodeInfo = new Gson().fromJson(response, ksherCodeInfo.class);
                    // Code 0 means the reply envelope is valid. The result field inside data still
                    // has to equal SUCCESS, compared in upper case.
                    if (ksherCodeInfo.getCode() == 0) {
                        ksherCodeInfo.DataBean data = ksherCodeInfo.getData();
                        if (data != null && "SUCCESS".equals(data.getResult().toUpperCase())) {
                            //获取支付订单号
                            String ksher_order_no = data.getKsher_order_no();
                            orderInfo.setRefundOrder(ksher_order_no);
                            String imgdat = data.getImgdat();
                            //返回图片base64 格式   data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAABGMA
                            int indexOfbase64 = imgdat.indexOf("base64,");
                            //airpay 需要转转换httpResult做处理
                            if ("airpay".equalsIgnoreCase(orderInfo.getPaythom())) {
                                String base64 = imgdat.substring(indexOfbase64 + 7);
                                // getCode returns "" when the image will not decode to a QR code.
                                // That case falls through to the error message below.
                                String code = getCode(base64);
                                if (!TextUtils.isEmpty(code)) {
                                    //URL
                                    String code_url = data.getCode_url();
                                    if (!TextUtils.isEmpty(code_url)) {
                                        // A non-empty code URL wins over the QR text decoded from
                                        // the image.
                                        httpResult.onSuccess(1, code_url, orderInfo);
                                    } else {
                                        httpResult.onSuccess(2, code, orderInfo);
                                    }
                                    return;
                                } else {
                                    logx("httpCode", "数据解析失败");
                                }
                            } else {
                                //其他方式，直接返回base64
                                String substring = imgdat.substring(indexOfbase64 + 7);
                                httpResult.onSuccess(3, substring, orderInfo);
                                return;
                            }
                        }
                        //错误信息
                        if (data != null) {
                            errorMsg = data.getErr_msg();
                        } else {
                            errorMsg = ksherCodeInfo.getMsg();
                        }
                    } else {
                        //code错误码
                        errorMsg = ksherCodeInfo.getMsg();
                    }
                } catch (Exception e) {
                    // JSON errors and null fields (a missing imgdat or result, for example) end
                    // here, and the exception text becomes the failure message.
                    errorMsg = e.toString();
                    logx("httpCode", " onResponse: " + e.toString());
                    e.printStackTrace();
                }
                if (httpResult != null) {
                    httpResult.onFail(-1, errorMsg);//返回给界面
                }
            }
        });
    }

    /**
     * Does nothing while baseUrl is empty. Only a SUCCESS result reaches the callback, as
     * onSuccess(1, "", null). Network errors, other results and exceptions are only logged.
     */
    @Override
    public void httpQuery(OrderInfo orderInfo, OnHttpResult httpResult) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        String path = baseUrl + "KsherPay/order_query";
        orderInfo.setAndroidOrder(getOreder(orderInfo.getSlot()));
        Map<String, String> orderInfoMap = new HashMap<>();
        String timeStamp = getTimestamp();
        final PostFormBuilder postFormBuilder = OkHttpUtils.post().url(path);
        logx("httpQuery", "path: " + path);
        addData(postFormBuilder, orderInfoMap, "appid", appid);
        addData(postFormBuilder, orderInfoMap, "channel", orderInfo.getPaythom());
        // Gateway order number stored by httpCode through setRefundOrder.
        addData(postFormBuilder, orderInfoMap, "ksher_order_no", orderInfo.getRefundOrder());
        addData(postFormBuilder, orderInfoMap, "mch_order_no", orderInfo.getAndroidOrder());
        addData(postFormBuilder, orderInfoMap, "nonce_str", nonce_str);
        addData(postFormBuilder, orderInfoMap, "time_stamp", timeStamp);
        addData(postFormBuilder, orderInfoMap, "version", version);
        logx("httpQuery", "jsonObject: " + orderInfoMap);
        String sign = KsherSign(orderInfoMap);
        postFormBuilder.addParams("sign", sign);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                logx("httpQuery", " onFailure: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                logx("httpQuery", " onResponse: " + response);
                try {
                    //解析json
                    ksherQueryInfo ksherQueryInfo = new Gson().fromJson(response, ksherQueryInfo.class);
                    ksherQueryInfo.DataBean data = ksherQueryInfo.getData();
                    // A reply without data or result throws inside this try, and the exception is
                    // only logged.
                    if ("SUCCESS".equals(data.getResult().toUpperCase())) {
                        if (httpResult != null) {
                            httpResult.onSuccess(1, "", null);
                        }
                    }
                } catch (Exception e) {
                    logx("httpQuery", " Exception: " + e.toString());
                }
            }
        });
    }

    //解析base64 获取code
    public String getCode(String base64) {
        try {
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            Result result = parseQRcodeBitmap(bitmap);
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the bitmap's pixels through RGBLuminanceSource, binarizes them with HybridBinarizer
     * and decodes with QRCodeReader, with UTF-8 as the text charset. Decode failures are thrown to
     * getCode.
     */
    private Result parseQRcodeBitmap(Bitmap bitmap) throws FormatException, ChecksumException, NotFoundException {
        Hashtable<DecodeHintType, String> hashtable = new Hashtable<>();
        hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = options.outHeight / 400;
        if (options.inSampleSize <= 0)
            options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        return new QRCodeReader().decode(bitmap1, hashtable);
    }

    /**
     * Closes the order at order_close with the same fields as a query. Only SUCCESS calls
     * onSuccess(1, "", null); every other outcome is only logged.
     */
    @Override
    public void httpCancel(OrderInfo orderInfo, OnHttpResult httpResult) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        String path = baseUrl + "KsherPay/order_close";
        orderInfo.setAndroidOrder(getOreder(orderInfo.getSlot()));
        Map<String, String> orderInfoMap = new HashMap<>();
        String timeStamp = getTimestamp();
        final PostFormBuilder postFormBuilder = OkHttpUtils.post().url(path);
        logx("httpCancel", "path: " + path);
        addData(postFormBuilder, orderInfoMap, "appid", appid);
        addData(postFormBuilder, orderInfoMap, "channel", orderInfo.getPaythom());
        addData(postFormBuilder, orderInfoMap, "ksher_order_no", orderInfo.getRefundOrder());
        addData(postFormBuilder, orderInfoMap, "mch_order_no", orderInfo.getAndroidOrder());
        addData(postFormBuilder, orderInfoMap, "nonce_str", nonce_str);
        addData(postFormBuilder, orderInfoMap, "time_stamp", timeStamp);
        addData(postFormBuilder, orderInfoMap, "version", version);
        String sign = KsherSign(orderInfoMap);
        postFormBuilder.addParams("sign", sign);
        logx("httpCancel", "jsonObject: " + orderInfoMap);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                logx("httpCancel", " onFailure: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                logx("httpCancel", " onResponse: " + response);
                try {
                    //解析json
                    ksherQueryInfo ksherQueryInfo = new Gson().fromJson(response, ksherQueryInfo.class);
                    ksherQueryInfo.DataBean data = ksherQueryInfo.getData();
                    if ("SUCCESS".equals(data.getResult().toUpperCase())) {
                        if (httpResult != null) {
                            httpResult.onSuccess(1, "", null);
                        }
                        return;
                    }
                } catch (Exception e) {
                    logx("httpCancel", " Exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Requests a refund. Both refund_fee and total_fee carry the full fee price, and the refund
     * number is "refund" followed by the order number. Network errors, non-SUCCESS results and
     * exceptions all call onFail(-1, "").
     */
    @Override
    public void httpRefund(OrderInfo orderInfo, OnHttpResult httpResult) {
        if (TextUtils.isEmpty(baseUrl)) {
            initData();
        }
        String path = baseUrl + "KsherPay/order_refund";
        orderInfo.setAndroidOrder(getOreder(orderInfo.getSlot()));
        Map<String, String> orderInfoMap = new HashMap<>();
        String timeStamp = getTimestamp();
        final PostFormBuilder postFormBuilder = OkHttpUtils.post().url(path);
        logx("httpRefund", "path: " + path);
        addData(postFormBuilder, orderInfoMap, "appid", appid);
        addData(postFormBuilder, orderInfoMap, "channel", orderInfo.getPaythom());
        addData(postFormBuilder, orderInfoMap, "fee_type", fee_type);
        addData(postFormBuilder, orderInfoMap, "mch_order_no", orderInfo.getAndroidOrder());
        addData(postFormBuilder, orderInfoMap, "refund_fee", orderInfo.getFeePrice() + "");
        addData(postFormBuilder, orderInfoMap, "ksher_order_no", orderInfo.getRefundOrder());
        // Derived from the order number, which was rebuilt from the slot two lines up, so calls
        // for the same slot and order number produce the same refund number.
        addData(postFormBuilder, orderInfoMap, "mch_refund_no", "refund" + orderInfo.getAndroidOrder());
        addData(postFormBuilder, orderInfoMap, "nonce_str", nonce_str);
        addData(postFormBuilder, orderInfoMap, "time_stamp", timeStamp);
        addData(postFormBuilder, orderInfoMap, "version", version);
        addData(postFormBuilder, orderInfoMap, "total_fee", orderInfo.getFeePrice() + "");
        logx("httpRefund", "jsonObject: " + orderInfoMap);
        String sign = KsherSign(orderInfoMap);
        postFormBuilder.addParams("sign", sign);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                logx("httpRefund", " onFailure: " + e.toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "");//返回给界面
                }
            }

            @Override
            public void onResponse(String response, int id) {
                logx("httpRefund", " onResponse: " + response);
                try {
                    //解析json
                    ksherQueryInfo ksherQueryInfo = new Gson().fromJson(response, ksherQueryInfo.class);
                    ksherQueryInfo.DataBean data = ksherQueryInfo.getData();
                    if ("SUCCESS".equals(data.getResult().toUpperCase())) {
                        if (httpResult != null) {
                            httpResult.onSuccess(1, "", null);
                        }
                        return;
                    }
                } catch (Exception e) {
                    logx("httpRefund", " Exception: " + e.toString());
                }
                // Reached after a non-SUCCESS result or an exception. The SUCCESS branch returns
                // before this point.
                if (httpResult != null) {
                    httpResult.onFail(-1, "");
                }
            }
        });
    }

    /**
     * Writes every debug line under one tag through the TcnBoardIF singleton, prefixed with the
     * calling step's key.
     */
    void logx(String key, String msg) {
        TcnBoardIF.getInstance().LoggerDebug("KsherHttpPayRequest", key + ": " + msg);
    }

    /**
     * Prefixes "TCN" to the per-slot value from the KsherHttpPayControl singleton.
     */
    String getOreder(int slot) {
        return "TCN" + KsherHttpPayControl.getInstall().getOreder(slot);
    }

    /**
     * Gives second precision in yyyyMMddHHmmss form. A new formatter is created on each call, so
     * no formatter instance is shared between calls.
     */
    String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
    }

    /**
     * Keeps the posted form and the signed map identical. Any parameter added straight to the
     * builder, such as sign, is left out of the signature.
     */
    void addData(PostFormBuilder builder, Map<String, String> orderInfoMap, String key, String value) {
        builder.addParams(key, value);
        orderInfoMap.put(key, value);
    }


    void toast(String msg) {
    }

    /**
     * Builds the sorted parameter bytes, decodes privateKey from Base64 into a PKCS#8 RSA key,
     * signs with MD5withRSA and hex-encodes the result. Any exception is logged and "" is
     * returned, and the request is still posted with that empty sign.
     */
    public String KsherSign(Map map) {
        String sign = "";
        try {
            //获取所有参数组成字符/byte数组
            byte[] paramsSort = getParamsSort(map);
            byte[] bytes = Base64Utils.decode(privateKey);
            //生成私钥
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(bytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_RSA);
            PrivateKey privateK = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
            //开始签名，获取签名值/也就是sign
            Signature signature = Signature.getInstance(KEY_RSA_SIGNATURE);
            signature.initSign(privateK);
            signature.update(paramsSort);
            byte[] signBytes = signature.sign();

            // Lowercase hex with two characters per signature byte.
            sign = bytesToHex(signBytes);
        } catch (Exception e) {
            logx("KsherSign", e.toString());
        }
        return sign;
    }


    //将字节数组转换为小写的16进制字符串，
    public String bytesToHex(byte[] data) {
        // Two hex characters per byte, so the capacity is exact.
        StringBuilder buffer = new StringBuilder(data.length * 2);
        int i = 0;
        // 先计算出每个字节的无符号int值，
        while (i < data.length) {
            // The mask makes the byte unsigned. The byte 0x0A gives "0a" and -1 becomes 255, which
            // gives "ff". Without the mask, -1 would format as "ffffffff".
            buffer.append(String.format("%02x", new Integer(data[i] & 0xFF)));
            i++;
        }
        return buffer.toString();
    }

    //对参数按照字母进行排序，返回经过排序后的请求参数的byte数组
    public byte[] getParamsSort(Map params) {
        Map<String, String> treemap = new TreeMap<String, String>();
        treemap.putAll(params);
        String signTemp = "";
        String signBefore = "";
        Iterator it = treemap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = treemap.get(key);
            signTemp = key + "=" + value;
            signBefore += signTemp;
        }
        logx("getParamsSort ", signBefore);
        return signBefore.getBytes();
    }
}
