/*
 * Builds and sends the signed form requests that create, query and refund gateway orders, and
 * turns the JSON replies into OnHttpResult callbacks and OrderInfo updates. Settings come from
 * TcnShareUseData in initdata, which each request runs again when baseUrl is empty. Each parameter
 * goes through addData, which writes it both to the form and to a map; KsherSign then sorts that
 * map, signs it with the RSA private key and the result is added to the form as "sign". httpCode
 * sets the order number, httpQuery stores the gateway and channel order numbers on success, and
 * httpRefund sends those numbers back, so a refund depends on an earlier successful query.
 */
package com.tallanor.cpt_board.otherpay.gteaweb;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.CusOkhttpUtils.OkHttpUtils;
import com.tallanor.tools.CusOkhttpUtils.PostFormBuilder;
import com.tallanor.tools.CusOkhttpUtils.StringCallback;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.pay.HttpPayBase;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.pay.PayBeanMsg;
import com.tallanor.tools.utils.Base64Utils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class GateWayHttpPayRequest implements HttpPayBase<OrderInfo> {
    private static final String version = "1.0.0";
    /**
     * Base64 PKCS#8 key text that KsherSign decodes for every signature.
     */
    private static final String privateKey = "YOUR_PRIVATE_KEY";
    private final String KEY_RSA = "RSA";
    private String auth;
    private String mac;
    private String appid = "YOUR_APP_ID";
    private String baseUrl;

    /**
     * The same nonce is sent in the create, query and refund requests.
     */
    private final String nonce_str = "8X8d7HL7jXE5ZHt6pk4LSStjeDNRLsx1";
    private final String KEY_RSA_SIGNATURE = "MD5withRSA";

    private final SimpleDateFormat timeStampFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss");
    private final String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL7955OCuN4I8eYNL/mixZWIXIgCvIVEivlxqdpiHPcOLdQ2RPSx/pORpsUu/E9wz0mYS2PY7hNc2mBgBOQT+wUCAwEAAQ==";

    String web = "https://www.yourweb.com/";
    String fee_type = "THB";
    String channel_list = "wechat,alipay,linepay,airpay,bbl_promptpay,truemoney";

    private static OkHttpClient.Builder mBuilder;

    public GateWayHttpPayRequest() {
        // Connect and read timeouts of 7 seconds each; the builder is static, so each new instance
        // replaces it.
        mBuilder = new OkHttpClient.Builder()
                .connectTimeout(7000L, TimeUnit.MILLISECONDS)
                .readTimeout(7000L, TimeUnit.MILLISECONDS);
        initdata();
    }

    void initdata() {
        // When no URL is stored, or the stored value fails TcnUtility.isURL, the default gateway
        // URL is used and written back to the settings.
        baseUrl = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GATEWAYKEY[0], TcnSavaData.GATEWAYKEY[0]);
        logx("initdata", "baseUrl: " + baseUrl);
        if (!TcnUtility.isURL(baseUrl)) {
            baseUrl = "https://gateway.ksher.com/";
            TcnShareUseData.getInstance().setOtherData(TcnSavaData.GATEWAYKEY[0], baseUrl);
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
            TcnShareUseData.getInstance().setOtherData(TcnSavaData.GATEWAYKEY[0], baseUrl);
        }

        logx("initdata", "baseUrl: " + baseUrl);
        // The remaining settings fall back to the matching GATEWAYValue entries when nothing is
        // stored.
        appid = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GATEWAYKEY[1], TcnSavaData.GATEWAYValue[1]);
        logx("initdata", "appid: " + appid);
        web = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GATEWAYKEY[2], TcnSavaData.GATEWAYValue[2]);
        logx("initdata", "web: " + web);
        fee_type = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GATEWAYKEY[3], TcnSavaData.GATEWAYValue[3]);
        logx("initdata", "fee_type: " + fee_type);
        channel_list = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GATEWAYKEY[4], TcnSavaData.GATEWAYValue[4]);
        logx("initdata", "channel_list: " + channel_list);
    }

    @Override
    public void initData() {
    }

    @Override
    public void httpCode(final OrderInfo orderInfo, final OnHttpResult httpResult) {
        if (TextUtils.isEmpty(baseUrl)) {
            initdata();
        }
        final String path = baseUrl + "api/gateway_pay";
        // A fresh order number is made here and sent as both mch_code and mch_order_no; httpQuery
        // and httpRefund later send the same number back.
        orderInfo.setAndroidOrder(getOreder(orderInfo.getSlot()));
        orderInfo.setPaythom(PayBeanMsg.KsherPAYType[0]);
        Map<String, String> parmer = new HashMap();
        String time_stamp = getTimestamp();
        PostFormBuilder build = OkHttpUtils.post().url(path);
        addData(build, parmer, "appid", appid);
        addData(build, parmer, "channel_list", channel_list);
        addData(build, parmer, "device", "PC");
        addData(build, parmer, "fee_type", fee_type);
        addData(build, parmer, "mch_code", orderInfo.getAndroidOrder());
        addData(build, parmer, "mch_order_no", orderInfo.getAndroidOrder());
        addData(build, parmer, "mch_redirect_url", web);
        addData(build, parmer, "mch_redirect_url_fail", web);
        addData(build, parmer, "nonce_str", nonce_str);
        addData(build, parmer, "product_name", orderInfo.getGoodsname());
        // The order is requested to expire after "90", sent as a string.
        addData(build, parmer, "expire_time", "90");
        addData(build, parmer, "refer_url", web);
        addData(build, parmer, "time_stamp", time_stamp);
        addData(build, parmer, "total_fee", orderInfo.getFeePrice() + "");

        // The map holds exactly the parameters added above, so the signature covers them all;
        // "sign" itself is added only to the form and is not signed.
        String sign = KsherSign(parmer);

        build.addParams("sign", sign);

        build.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                logx("httpCode", " onFailure: " + e.toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "Network is abnormal. Try again later");
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(String ret, int id) {
                logx("httpCode", " onResponse: " + ret);
                String msg = null;
                try {
                    Gson gson = new Gson();
                    GetwayCodeInfo info = gson.fromJson(ret, GetwayCodeInfo.class);

                    // Code 0 with data hands pay_content to the caller with result code 4. Any
                    // other code reports the gateway's msg, missing data reports "Data Error", and
                    // a parse failure reports the exception text, each through onFail(-1, ...).
                    if (info.getCode() == 0) {
                        if (info.getData() != null) {
                            GetwayCodeInfo.DataBean dataBean = info.getData();
                            httpResult.onSuccess(4, dataBean.getPay_content(), orderInfo);
                            return;
                        } else {
                            msg = "Data Error";
                        }
                    } else {
                        msg = info.getMsg();
                    }

                } catch (Exception e) {
                    msg = e.toString();
                    logx("httpCode", " onResponse: " + e.toString());
                    e.printStackTrace();
                }

                if (httpResult != null) {
                    httpResult.onFail(-1, msg);
                }

            }
        });
    }

    @Override
    public void httpQuery(final OrderInfo orderInfo, final OnHttpResult httpResult) {
        if (TextUtils.isEmpty(baseUrl)) {
            initdata();
        }
        final String path = baseUrl + "api/gateway_order_query";
        Map<String, String> parmer = new HashMap();
        String time_stamp = getTimestamp();
        PostFormBuilder build = OkHttpUtils.post().url(path);
        logx("httpQuery", "path: " + path);
        addData(build, parmer, "appid", appid);
        // The query identifies the order only by the number httpCode stored on it.
        addData(build, parmer, "mch_order_no", orderInfo.getAndroidOrder());
        addData(build, parmer, "time_stamp", time_stamp);
        addData(build, parmer, "nonce_str", nonce_str);
        String sign = KsherSign(parmer);
        build.addParams("sign", sign);
        build.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged; the caller's polling loop simply queries again
                // later.
                logx("httpQuery", " onFailure: " + e.toString());
            }

            @Override
            public void onResponse(String ret, int id) {
                logx("httpQuery", " onResponse: " + ret);
                try {
                    Gson gson = new Gson();
                    GetWayQueryInfo info = gson.fromJson(ret, GetWayQueryInfo.class);
                    String result = info.getData().getResult();
                    logx("httpQuery", " onResponse: " + result + "   " + orderInfo.getAndroidOrder());

                    // SUCCESS is matched in any letter case, while NOTSURE and NOTPAY must match
                    // exactly.
                    if ("SUCCESS".equals(info.getData().getResult().toUpperCase())) {
                        //轮询支付结果
                        if (httpResult != null) {
                            orderInfo.setPaythom(info.getData().getChannel());
                            // The gateway's order number goes into refundOrder and the channel's
                            // into otherParms1; httpRefund sends both, along with the channel
                            // stored in paythom.
                            orderInfo.setRefundOrder(info.getData().getKsher_order_no());
                            orderInfo.setOtherParms1(info.getData().getChannel_order_no());//渠道交易流水
                            httpResult.onSuccess(1, "", null);
                        }
                    } else if ("NOTSURE".equals(result)) {
                        // Status "4" for NOTSURE and "9" for NOTPAY;
                        // GateWayHttpPayControl.httpCancel uses "9" to choose the shorter rewind.
                        // Other results leave the order unchanged.
                        orderInfo.setStatus("4");
                    } else if ("NOTPAY".equals(result)) {
                        orderInfo.setStatus("9");
                    }
                } catch (Exception e) {
                    logx("httpQuery", " Exception: " + e.toString());
                }
            }
        });
    }

    @Override
    public void httpRefund(final OrderInfo orderInfo, final OnHttpResult httpResult) {
        if (TextUtils.isEmpty(baseUrl)) {
            initdata();
        }
        Map<String, String> parmer = new HashMap();
        String time_stamp = getTimestamp();
        // This fixed URL is used instead of baseUrl, so the baseUrl setting does not change where
        // refunds go.
        final String path = "http://api.mch.ksher.net/KsherPay/order_refund";
        PostFormBuilder build = OkHttpUtils.post().url(path);
        logx("httpRefund", "path: " + path);
        addData(build, parmer, "appid", appid);
        addData(build, parmer, "channel", orderInfo.getPaythom());
        addData(build, parmer, "nonce_str", nonce_str);
        addData(build, parmer, "fee_type", fee_type);
        addData(build, parmer, "mch_order_no", orderInfo.getAndroidOrder());
        // The refund number is the order number prefixed with "refund", so each order yields one
        // refund number.
        addData(build, parmer, "mch_refund_no", "refund" + orderInfo.getAndroidOrder());
        addData(build, parmer, "channel_order_no", orderInfo.getOtherParms1());
        // refund_fee and total_fee both use the fee price, so the whole amount is refunded.
        addData(build, parmer, "refund_fee", orderInfo.getFeePrice() + "");
        addData(build, parmer, "ksher_order_no", orderInfo.getRefundOrder());
        addData(build, parmer, "total_fee", orderInfo.getFeePrice() + "");
        addData(build, parmer, "time_stamp", time_stamp);
        String sign = KsherSign(parmer);
        build.addParams("sign", sign);
        build.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                logx("httpRefund", " onFailure: " + e.toString());
            }

            @Override
            public void onResponse(String ret, int id) {
                logx("httpRefund", " onResponse: " + ret);
                try {
                    Gson gson = new Gson();
                    GetWayQueryInfo info = gson.fromJson(ret, GetWayQueryInfo.class);
                    logx("httpRefund", " onResponse: " + info.getData().getResult());
                    // Only a SUCCESS result reaches the caller; any other result, network error or
                    // parse failure is only logged.
                    if ("SUCCESS".equals(info.getData().getResult().toUpperCase())) {
                        if (httpResult != null) {
                            httpResult.onSuccess(1, "", null);
                        }
                    }
                } catch (Exception e) {
                    logx("httpRefund", " Exception: " + e.toString());
                }
            }
        });
    }

    @Override
    public void httpCancel(OrderInfo orderInfo, OnHttpResult httpResult) {

    }

    enum STATES {
        NORMAL,
        CODE,
        QUERYING,
        SHIPMENT,
        PAYING,
        ;
    }

    void logx(String tag, String mag) {
        TcnBoardIF.getInstance().LoggerDebug("GetWayHttpPayRequest", tag + ": " + mag);
    }
    void toast(String mag) {
    }
    String getOreder(int slot) {
        // The machine ID is read once and kept in mac for later order numbers.
        if (TextUtils.isEmpty(mac)) {
            mac = TcnShareUseData.getInstance().getMachineID();
        }
        // The number is "TCN", the slot, the machine ID, then 12 digits of time down to the
        // second; for slot 3 it begins "TCN3" followed by the machine ID.
        return "TCN" + slot + mac + new SimpleDateFormat("yyMMddHHmmss").format(System.currentTimeMillis());
    }

    String getTimestamp() {
        // A 14-digit local time down to the second, sent as time_stamp in each request.
        return new SimpleDateFormat(
                "yyyyMMddHHmmss").format(System.currentTimeMillis());
    }

    /**
     * Writing to the form and the map together keeps the signed content identical to what is sent.
     */
    void addData(PostFormBuilder build, Map<String, String> parmer, String key, String val) {
        build.addParams(key, val);
        parmer.put(key, val);
    }

    /**
     * Signs the sorted parameter string with MD5withRSA using the decoded private key and returns
     * it as lower-case hex. On any exception it logs and returns the empty string, and the request
     * is still sent with that value.
     */
    public String KsherSign(Map<String, String> params) {
        String sign = "";
        try {
            byte[] content = getParamsSort(params);
            final byte[] encode = Base64Utils.decode(privateKey);
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(encode);
            KeyFactory keyf = KeyFactory.getInstance(KEY_RSA);
            PrivateKey priKey = keyf.generatePrivate(pkcs8EncodedKeySpec);
            Signature signature = Signature.getInstance(KEY_RSA_SIGNATURE);

            signature.initSign(priKey);
            signature.update(content);
            byte[] signed = signature.sign();
            return bytesToHex(signed);
        } catch (Exception e) {
            logx("KsherSign", e.toString());
        }
        return sign;
    }

    public String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder(bytes.length * 2);
        int digital;
        for (byte byte0 : bytes) {
            digital = byte0;
            // Adding 256 turns a negative byte into its unsigned value, so -1 becomes 255 and
            // prints as "ff"; each byte gives two digits, so the result is twice the byte count.
            if (byte0 < 0) {
                digital = byte0 + 256;
            }
            md5str.append(String.format("%02x", new Integer(digital)));
        }
        return md5str.toString();
    }

    public byte[] getParamsSort(Map<String, String> params) {
        // TreeMap orders keys by string comparison, so the result does not depend on HashMap
        // order.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.putAll(params);
        Iterator<String> iterator = treeMap.keySet().iterator();
        StringBuilder contentStringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Pairs are joined as key=value with no separator between them, so {b=2, a=1} gives
            // "a=1b=2".
            contentStringBuilder.append(key).append("=").append(params.get(key));
        }
        logx("getParamsSort ", contentStringBuilder.toString());
        // Encoded with the platform's default charset.
        return contentStringBuilder.toString().getBytes();
    }

}
