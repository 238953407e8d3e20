/*
 * Talks to the scan-payment gateway through HTTP form posts for three calls: payment with a
 * scanned code (httpCode), status query (httpQuery) and cancel (httpCancel). Each call builds a
 * key=value& string with addKey, drops the trailing '&' and encrypts the result with test using
 * the stored key. It then posts that as ccbParam, alongside the merchant, POS and branch IDs in
 * clear. Answers are parsed from JSON into ScanInfo with Gson and mapped onto OnHttpResult: 1 for
 * success, 2 for pending, -1 for network errors and -2 for any other answer. httpCode must run
 * first, because it sets the order number and the QRCODETYPE value that query and cancel send
 * back.
 */
package com.tallanor.cpt_board.otherpay.ccbPayscan;

import COM.SYMETOR.EnDecryptAlgorithm.MCipherEncryptor;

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
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ScanCCBHttpPayRequest implements HttpPayBase<OrderInfo> {
    /**
     * One endpoint serves all three calls; only the TXCODE inside the encrypted string tells them
     * apart.
     */
    private String baseUrl = "https://ibsbjstar.ccb.com.cn/CCBIS/B2CMainPlat_00_ENPAY";

    /**
     * The key that test passes to MCipherEncryptor; initData fills it.
     */
    private String PUB32TR2 ;
    private String MERCHANTID;
    private String POSID;
    private String BRANCHID;

    public ScanCCBHttpPayRequest() {
        // Sets 10 s connect and read timeouts. initClient installs this client in OkHttpUtils,
        // whose post() calls below then use it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS);
        OkHttpClient myClient = builder.build();
        OkHttpUtils.initClient(myClient);
        initData();

    }

    @Override
    public void initData() {
        // Each value is read from TcnShareUseData under CCBPAYKEY slots 1 to 4. If nothing is
        // stored, the matching CCBPAYValue default is used.
        this.MERCHANTID = TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBPAYKEY[1],  TcnSavaData.CCBPAYValue[1]);
        this.POSID = TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBPAYKEY[2],  TcnSavaData.CCBPAYValue[2]);
        this.BRANCHID =  TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBPAYKEY[3],  TcnSavaData.CCBPAYValue[3]);
        this.PUB32TR2 =  TcnShareUseData.getInstance().getOtherData(TcnSavaData.CCBPAYKEY[4],  TcnSavaData.CCBPAYValue[4]);
    }

    void logx(String tag, String data) {
        // The tag argument isn't written; every entry is logged under the class name.
        TcnBoardIF.getInstance().LoggerDebug("ScanCCBHttpPayRequest", "logx: " + data);
    }

    /**
     * Builds the order number from the machine ID followed by the current local time as
     * yyMMddHHmmss, so it changes once per second. The data argument plays no part.
     */
    String getOrder(String data) {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat dadtaFormat = new SimpleDateFormat("yyMMddHHmmss");
        String buyDate = dadtaFormat.format(currentTimeMillis);
        String order = TcnShareUseData.getInstance().getMachineID() + buyDate;
        return order;
    }

    public void addKey(StringBuffer stringBuffer, PostFormBuilder type, String key, String value) {
        // Appends key=value& without URL-encoding. An empty value gives "TERMNO1=&", and a null
        // value is appended as the text null. The builder argument isn't used, so these pairs
        // reach the server only inside the encrypted string.
        stringBuffer.append(key).append("=");
        stringBuffer.append(value).append("&");
    }

    String test(String buff) {
        // Encrypts the plain parameter string with the stored key. If encryption throws, the stack
        // trace is printed and an empty string is returned, which is then sent as ccbParam.
        MCipherEncryptor enc2 = new MCipherEncryptor(PUB32TR2);
        String ciphertext = "";
        try {
            ciphertext = enc2.doEncrypt(buff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ciphertext;
    }

    @Override
    public void httpCode(OrderInfo orderInfo, OnHttpResult<OrderInfo> httpResult) {
        String path = baseUrl;
        // The new order number is kept on orderInfo so that later queries and cancels use the same
        // ORDERID.
        orderInfo.setAndroidOrder(getOrder("" + orderInfo.getSlot()));
        PostFormBuilder builder = OkHttpUtils.post().url(path);

        StringBuffer stringBuffer = new StringBuffer();
        addKey(stringBuffer, builder, "MERFLAG", "1");
        addKey(stringBuffer, builder, "MERCHANTID", MERCHANTID);
        addKey(stringBuffer, builder, "POSID", POSID);
        addKey(stringBuffer, builder, "TERMNO1", "");

        addKey(stringBuffer, builder, "TERMNO2", "");
        addKey(stringBuffer, builder, "BRANCHID", BRANCHID);
        addKey(stringBuffer, builder, "ORDERID", orderInfo.getAndroidOrder());
        // QRCODE and AMOUNT are sent as given: the scanned text and the price string, not the fee
        // in smallest units.
        addKey(stringBuffer, builder, "QRCODE", orderInfo.getQRCode());
        addKey(stringBuffer, builder, "AMOUNT", orderInfo.getGoodsPrice());
        addKey(stringBuffer, builder, "TXCODE", "PAY100");
        // Drops the final '&', so "...&TXCODE=PAY100&" becomes "...&TXCODE=PAY100".
        String str = stringBuffer.substring(0, stringBuffer.length() - 1);
        String sign = test(str);

        logx("httpCode", "path: " + path);
        logx("httpCode", "str: " + str);
        logx("httpCode", "sign: " + sign);

        // Only these three IDs and the encrypted string are sent as form fields.
        builder.addParams("MERCHANTID", MERCHANTID);
        builder.addParams("POSID", POSID);
        builder.addParams("BRANCHID", BRANCHID);
        builder.addParams("ccbParam", sign);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                logx("httpCode", " onError: " + e.toString());
                if (httpResult != null) {
                    // A network failure reports -1 with a fixed message.
                    httpResult.onFail(-1, "网络连接异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                logx("httpCode", " onResponse: " + response + "  id=" + id);
                //支付结果 Y/成功  Q/待支付 U/待查询 ,失败填充 msg
                String msg = "Data Error";
                int resultCode = -1;
                try {
                    ScanInfo model = new Gson().fromJson(response, ScanInfo.class);
                    // Saved so that httpQuery and httpCancel can send it back as QRCODETYPE.
                    orderInfo.setPaythom(model.getQRCODETYPE());
                    if (!TextUtils.isEmpty(model.getRESULT())) {
                        // Upper-casing means lower-case answers are accepted too.
                        switch (model.getRESULT().toUpperCase()) {
                            case "Y":
                                resultCode = 1;
                                httpResult.onSuccess(resultCode, "", orderInfo);
                                return;
                            case "Q":
                            case "U":
                                resultCode = 2;
                                // WAITTIME becomes the controller's sleep length. poolCount
                                // restarts at 0 so the query counter begins fresh for this order.
                                orderInfo.setOtherParms1(model.getWAITTIME());
                                orderInfo.setPoolCount(0);
                                httpResult.onSuccess(resultCode, "", orderInfo);
                                return;
                        }
                    }
                    // A missing or unrecognised RESULT ends here, with the server's ERRMSG as the
                    // message, which may be null. If parsing or reading throws, msg stays "Data
                    // Error".
                    msg = model.getERRMSG();
                } catch (Exception e) {
                    logx("httpCode", " onResponse: " + e.toString());
                }
                // Both a rejected answer and a parse error report -2.
                resultCode = -2;
                httpResult.onFail(resultCode, msg);
            }
        });
    }

    @Override
    public void httpQuery(OrderInfo orderInfo, OnHttpResult<OrderInfo> httpResult) {
        String path = baseUrl;
        PostFormBuilder builder = OkHttpUtils.post().url(path);
        StringBuffer stringBuffer = new StringBuffer();
        addKey(stringBuffer, builder, "MERFLAG", "1");
        addKey(stringBuffer, builder, "MERCHANTID", MERCHANTID);
        addKey(stringBuffer, builder, "POSID", POSID);
        addKey(stringBuffer, builder, "TERMNO1", "");

        addKey(stringBuffer, builder, "TERMNO2", "");
        addKey(stringBuffer, builder, "BRANCHID", BRANCHID);
        addKey(stringBuffer, builder, "ORDERID", orderInfo.getAndroidOrder());
        // QRYTIME carries the number of pending query answers so far, which is 0 on the first
        // query.
        addKey(stringBuffer, builder, "QRYTIME", (orderInfo.getPoolCount()) + "");
        addKey(stringBuffer, builder, "QRCODETYPE", orderInfo.getPaythom());
        addKey(stringBuffer, builder, "TXCODE", "PAY101");
        String str = stringBuffer.substring(0, stringBuffer.length() - 1);
        String sign = test(str);

        logx("httpQuery", "path: " + path);
        logx("httpQuery", "str: " + str);
        logx("httpQuery", "sign: " + sign);
        // The ccbParam value comes from a second call to test on the same string rather than from
        // sign.
        OkHttpUtils.post().url(path)
                .addParams("MERCHANTID", MERCHANTID)
                .addParams("POSID", POSID)
                .addParams("BRANCHID", BRANCHID)
                .addParams("ccbParam", test(str))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                logx("httpQuery", " onError: " + e.toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "网络连接异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                logx("httpQuery", " onResponse: " + response + "  id=" + id);
                String msg = "Data Error";
                int resultCode = -1;
                try {
                    ScanInfo model = new Gson().fromJson(response, ScanInfo.class);
                    if (!TextUtils.isEmpty(model.getRESULT())) {
                        switch (model.getRESULT().toUpperCase()) {
                            case "Y":
                                resultCode = 1;
                                httpResult.onSuccess(resultCode, "", orderInfo);
                                return;
                            case "Q":
                            case "U":
                                resultCode = 2;
                                // Counts one more pending answer; the controller cancels once this
                                // reaches 3.
                                orderInfo.setPoolCount(orderInfo.getPoolCount() + 1);
                                httpResult.onSuccess(resultCode, "", orderInfo);
                                return;
                        }
                    }

                    // Reached only when RESULT is missing or isn't Y, Q or U.
                    resultCode = -2;
                    msg = model.getERRMSG();
                } catch (Exception e) {
                    logx("httpQuery", " onResponse: " + e.toString());
                }

                // Rejected answers and parse errors both report -2; only network errors give -1.
                httpResult.onFail(-2, msg);
            }
        });
    }


    @Override
    public void httpCancel(OrderInfo orderInfo, OnHttpResult<OrderInfo> httpResult) {
        String path = baseUrl;
        PostFormBuilder builder = OkHttpUtils.post().url(path);
        StringBuffer stringBuffer = new StringBuffer();

        addKey(stringBuffer, builder, "MERFLAG", "1");
        addKey(stringBuffer, builder, "MERCHANTID", MERCHANTID);
        addKey(stringBuffer, builder, "POSID", POSID);
        addKey(stringBuffer, builder, "TERMNO1", "");

        addKey(stringBuffer, builder, "TERMNO2", "");
        addKey(stringBuffer, builder, "BRANCHID", BRANCHID);
        addKey(stringBuffer, builder, "ORDERID", orderInfo.getAndroidOrder());
        // The cancel identifies the order by ORDERID and by the QRCODETYPE saved from the payment
        // answer.
        addKey(stringBuffer, builder, "QRCODETYPE", orderInfo.getPaythom());

        addKey(stringBuffer, builder, "TXCODE", "PAY103");
        String str = stringBuffer.substring(0, stringBuffer.length() - 1);
        String sign = test(str);

        logx("httpCancel", "path: " + path);
        logx("httpCancel", "str: " + str);
        logx("httpCancel", "sign: " + sign);

        OkHttpUtils.post().url(path)
                .addParams("MERCHANTID", MERCHANTID)
                .addParams("POSID", POSID)
                .addParams("BRANCHID", BRANCHID)
                .addParams("ccbParam", test(str))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                logx("httpCancel", " onError: " + e.toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "网络连接异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                logx("httpCancel", " onResponse: " + response + "  id=" + id);
                String msg = "Data Error";
                int resultCode = -1;
                try {
                    ScanInfo model = new Gson().fromJson(response, ScanInfo.class);
                    // Only a RECALL of "N", in any letter case, counts as success. A missing or
                    // different value is reported as a failure with ERRMSG.
                    if (!TextUtils.isEmpty(model.getRECALL())) {
                        switch (model.getRECALL().toUpperCase()) {
                            case "N":
                                resultCode = 1;
                                httpResult.onSuccess(resultCode, "", orderInfo);
                                return;
                        }
                    }
                    resultCode = -2;
                    msg = model.getERRMSG();
                } catch (Exception e) {
                    logx("httpCancel", " onResponse: " + e.toString());
                }
                // A failure here makes the controller's exeCancel retry after 3 s, as long as its
                // count allows.
                httpResult.onFail(-2, msg);
            }
        });
    }

    @Override
    public void httpRefund(OrderInfo order, OnHttpResult<OrderInfo> httpResult) {

    }

}
