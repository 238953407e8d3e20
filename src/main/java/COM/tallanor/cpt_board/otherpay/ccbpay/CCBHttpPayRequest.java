/*
 * Requests a payment QR code for a vending order in two HTTP steps and reports the outcome through
 * OnHttpResult. initData loads the service address and the merchant, POS, branch and MAC-key
 * settings from shared storage. httpCode posts the order together with a MAC that getMd5 builds
 * from the same values. A reply with SUCCESS "true" carries PAYURL, which creatCode fetches, and
 * the decoded QRURL from that reply reaches onSuccess together with the order.
 */
package com.tallanor.cpt_board.otherpay.ccbpay;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.CusOkhttpUtils.OkHttpUtils;
import com.tallanor.tools.CusOkhttpUtils.StringCallback;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.pay.HttpPayBase;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 建行
 */
public class CCBHttpPayRequest  implements HttpPayBase<OrderInfo> {
    static String TAG = "CCBHttpPayRequest";

    private String baseUrl = "https://ibsbjstar.ccb.com.cn/CCBIS/ccbMain";
    private String MERCHANTID;
    private String POSID;
    private String BRANCHID;
    private String PUB32TR2;

    /**
     * Hands OkHttpUtils a client with 10-second connect and read timeouts before loading settings,
     * so the post in httpCode runs with those limits, while creatCode uses its own default client.
     */
    public CCBHttpPayRequest(){
        OkHttpClient okHttpClient1 = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient1);
        initData();
    }

    @Override
    public void initData() {
        // A stored address that fails the URL check is replaced by the default and written back,
        // so the next load finds a valid value.
        baseUrl = TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBPAYKEY[0],TcnSavaData.CCBPAYValue[0]);
        if (!TcnUtility.isURL(baseUrl)) {
            baseUrl = "https://ibsbjstar.ccb.com.cn/CCBIS/ccbMain";
            TcnShareUseData.getInstance().setOtherData(TcnSavaData.CCBPAYKEY[0],baseUrl);
        }
        // The slash is forced and persisted because httpCode strips exactly one trailing
        // character; a stored value without it would lose its last real character.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
            TcnShareUseData.getInstance().setOtherData(TcnSavaData.CCBPAYKEY[0],baseUrl);
        }
        // The other four settings come from keys 1 to 4, each falling back to the default at the
        // same index of CCBPAYValue when nothing is stored.
        MERCHANTID = TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBPAYKEY[1],TcnSavaData.CCBPAYValue[1]);
        POSID = TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBPAYKEY[2],TcnSavaData.CCBPAYValue[2]);
        BRANCHID = TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBPAYKEY[3],TcnSavaData.CCBPAYValue[3]);
        PUB32TR2 = TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBPAYKEY[4],TcnSavaData.CCBPAYValue[4]);
        logx("initData baseUrl: " + baseUrl);
        logx("initData MERCHANTID: " + MERCHANTID);
        logx("initData POSID: " + POSID);
        logx("initData BRANCHID: " + BRANCHID);
        // PUB32TR2 is the MAC key, so only whether it is set gets logged
        logx("initData PUB32TR2: " + (TextUtils.isEmpty(PUB32TR2) ? "" : "***"));
    }

    @Override
    public void httpCancel(OrderInfo o, OnHttpResult onHttpResult) {

    }

    /**
     * SUCCESS 为 true 成功
     */
    @Override
    public void httpCode(OrderInfo orderInfo, final OnHttpResult<OrderInfo> httpResult) {
        // The early return needs both a disconnected backend and a non-null callback; with a null
        // callback the request is still sent.
        if (!TcnBoardIF.getInstance().isBackGroundConnected() && httpResult != null) {
            httpResult.onFail(-1, "机器未连接后台");
            return;
        }
        String machineId = TcnShareUseData.getInstance().getMachineID();
        // The machine ID feeds the order ID and also travels as REMARK1, while REMARK2 carries the
        // slot number as text.
        String orderId = getOrder(MERCHANTID,machineId);
        // The same price text feeds both the PAYMENT field and the MAC, so the two stay consistent
        // only if neither is reformatted alone.
        String PAYMENT = orderInfo.getGoodsPrice();
        String REMARK1 = machineId;
        String REMARK2 = ""+orderInfo.getSlot();
        String TIMEOUT = getOuttime();
        // The post goes to the stored address without the slash that initData adds, so the
        // default posts to .../CCBIS/ccbMain.
        OkHttpUtils.post()
                .url(baseUrl.substring(0, baseUrl.length() - 1))
                .addParams("CCB_IBSVersion", "V6")
                .addParams("MERCHANTID", MERCHANTID)
                .addParams("BRANCHID", BRANCHID)
                .addParams("POSID", POSID)
                .addParams("ORDERID", orderId)
                .addParams("PAYMENT", PAYMENT)
                .addParams("CURCODE", "01")
                .addParams("TXCODE", "530550")
                .addParams("REMARK1", REMARK1)
                .addParams("REMARK2", REMARK2)
                .addParams("RETURNTYPE", "3")
                .addParams("TIMEOUT", "")
                .addParams("MAC", getMd5(MERCHANTID,POSID,BRANCHID,orderId,REMARK1,REMARK2,TIMEOUT,PAYMENT,PUB32TR2))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        logx("httpCode： onError: " + e.toString());
                        if (httpResult != null) {
                            httpResult.onFail(-1, "网络连接异常");
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            logx("httpCode： onResponse: " + s + "  id=" + i);
                            // Only the exact string "true" in SUCCESS leads to the second step;
                            // any other value, null included, is handed to onFail as the message.
                            QrcodeBean bean = new Gson().fromJson(s, QrcodeBean.class);
                            if ("true".equals(bean.getSUCCESS())) {
                                creatCode(bean.getPAYURL(), httpResult,orderInfo);
                            } else {
                                if (httpResult != null) {
                                    httpResult.onFail(-1, bean.getSUCCESS());
                                }
                            }
                        } catch (Exception e) {
                            logx("startCode " + e.toString());
                            if (httpResult != null) {
                                httpResult.onFail(-1, e.toString());
                            }
                        }
                    }
                });
    }

    @Override
    public void httpQuery(OrderInfo orderInfo, OnHttpResult httpResult) {

    }

    @Override
    public void httpRefund(OrderInfo orderInfo, OnHttpResult httpResult) {

    }

    /**
     * Returns the moment 90 seconds from now as 14 digits, year down to second, in the device's
     * default time zone.
     */
    String getOuttime(){
        long time = System.currentTimeMillis();
        long afterlong = time + 90*1000;
        //返回 日期 20161117131455。String
        Date date = new Date(afterlong);
        SimpleDateFormat sdf11 = new SimpleDateFormat("yyyyMMddHHmmss");
        String outTime11 = sdf11.format(date);
        return  outTime11;
    }


    /**
     * Concatenates the merchant ID, the current time as 12 digits (yyMMddHHmmss) and the last
     * three characters of the given ID, with an empty ID treated as "000". For merchant "M1" and
     * machine ID "A1234" the result is "M1", then the 12 time digits, then "234". A non-empty ID
     * needs at least three characters or substring throws, and IDs from one machine are distinct
     * only to the second.
     */
    String getOrder(String MERCHANTID,String orderId){
        if (TextUtils.isEmpty(orderId)){
            orderId = "000";
        }
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf11 = new SimpleDateFormat("yyMMddHHmmss");
        String outTime11 = sdf11.format(time);
        int a3 = orderId.length()-3;
        int a4 = orderId.length();
        String ORDERID = MERCHANTID+outTime11 + orderId.substring(a3,a4);
        return ORDERID;

    }

    /**
     * Second step: a plain GET on PAYURL through a new default client, with callbacks arriving on
     * an OkHttp worker thread rather than the caller's thread.
     */
    private void creatCode(String pay_url, final OnHttpResult<OrderInfo> httpResult,final OrderInfo orderInfo) {
        logx("creatCode："  + pay_url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(pay_url)
                .build();
        Call call =  client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpResult.onFail(-1, "网络连接异常，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, before the status check, so it can be logged; a non-2xx
                // status or a SUCCESS other than "true" falls through to the single generic
                // failure below.
                String s = response.body().string();
                logx("creatCode: " + s);
                try {
                    if (response.isSuccessful()) {
                        QrcodeBean bean = new Gson().fromJson(s, QrcodeBean.class);
                        if ("true".equals(bean.getSUCCESS())) {
                            // QRURL arrives URL-encoded, and the decoded address is what onSuccess
                            // passes on with result code 1.
                            String qr_url = URLDecoder.decode(bean.getQRURL());
                            logx("creatCode: " + qr_url);
                            if (httpResult != null) {
                                httpResult.onSuccess(1,qr_url, orderInfo);
                            }
                            // Returning here keeps the generic failure below from also firing.
                            return;
                        }
                    }
                    if (httpResult != null) {
                        httpResult.onFail(-1, "返回数据无法生成二维码");
                    }
                } catch (Exception e) {
                    logx("creatCode: Exception" + e.toString());
                    if (httpResult != null) {
                        httpResult.onFail(-1, "Data Error");
                    }
                }
            }
        });
    }

    void logx(String msg){
        TcnBoardIF.getInstance().LoggerDebug(TAG,msg);
    }

    /**
     * Builds the MAC input as name=value pairs joined by & in a fixed order, with CURCODE, TXCODE
     * and RETURNTYPE hard-coded to match the posted fields and the key appended last as PUB, which
     * is never posted. With merchant M, POS P, branch B, order O, price 0.01, remarks R and 3 and
     * key K the input is
     * MERCHANTID=M&POSID=P&BRANCHID=B&ORDERID=O&PAYMENT=0.01&CURCODE=01&TXCODE=530550&REMARK1=R&REMARK2=3&RETURNTYPE=3&TIMEOUT=&PUB=K.
     * Changing a posted constant in httpCode needs the same change here.
     */
    String getMd5(String MERCHANTID,String POSID,String BRANCHID,String ORDERID,String REMARK1,String REMARK2,String TIMEOUT,String PAYMENT,String PUB){

        // TIMEOUT is sent empty, so it stays empty in the MAC string as well
        String str = new StringBuffer().append("MERCHANTID=")
                .append(MERCHANTID).append("&POSID=")
                .append(POSID).append("&BRANCHID=")
                .append(BRANCHID).append("&ORDERID=")
                .append(ORDERID).append("&PAYMENT=")
                .append(PAYMENT).append("&CURCODE=")
                .append("01").append("&TXCODE=")
                .append("530550").append("&REMARK1=")
                .append(REMARK1).append("&REMARK2=")
                .append(REMARK2).append("&RETURNTYPE=")
                .append("3").append("&TIMEOUT=")
                .append("&PUB=")
                .append(PUB).toString();

        String result = CCBMD5.md5Str(str);
        return result;
    }

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[] { new TrustAllCerts() }, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {}

        return ssfFactory;
    }

    // Implement an all trusting trust manager
    private static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException {}

        @Override
        public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {}

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    // Override the hostname verifier to always return true
    private static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }
}
