/*
 * Client for a QR payment service's HTTP API: httpCode asks the service to create a payment QR for
 * an order, and httpQuery checks that order's transaction. The constructor calls initData, which
 * loads merchant and terminal settings from stored configuration. Both requests carry an MD5
 * checksum over pipe-joined field values. httpCode stamps the order with a generated bill number
 * that httpQuery later sends back as txnId. Requests run asynchronously on OkHttp, and results
 * reach the caller only through OnHttpResult.
 */
package com.tallanor.cpt_board.otherpay.vnPay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.pay.HttpPayBase;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VnPayHttpPayRequest implements HttpPayBase<OrderInfo> {

    private String mac;

    /**
     * These are defaults until initData overwrites the first six from stored settings;
     * masterMerCode, serviceCode, countryCode, payType and ccy keep these values.
     */
    String merchantCode = "YOUR_MERCHANT_CODE";
    String merchantName = "SAMPLE TRADING COMPANY";
    String merchantType = "5499";
    String terminalId = "SAMPLE01";
    String terminalName = "SAMPLE QR";
    String appId = "MERCHANT";
    String masterMerCode = "A000000775";
    String serviceCode = "03";
    String countryCode = "VN";
    String payType = "03";
    String ccy = "704";








    /**
     * Static and replaced by each constructor call. Every request calls build() on it, so each
     * call gets a new client with these 1-second connect and read timeouts.
     */
    private static OkHttpClient.Builder mBuilder;

    public VnPayHttpPayRequest() {
        mBuilder = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MILLISECONDS)
                .readTimeout(1000, TimeUnit.MILLISECONDS);




        initData();


    }








    @Override
    public void initData() {
         // Each value is read under a VNPayKEY key, with the VNPayValue entry at the same index (0
         // to 5) as fallback.
         merchantCode = TcnShareUseData.getInstance().getOtherData(TcnSavaData.VNPayKEY[0], TcnSavaData.VNPayValue[0]);//商户号
         logx("initdata","merchantCode: "+merchantCode);
         merchantName = TcnShareUseData.getInstance().getOtherData(TcnSavaData.VNPayKEY[1], TcnSavaData.VNPayValue[1]);//商户名称
         logx("initdata","merchantName: "+merchantName);
         merchantType = TcnShareUseData.getInstance().getOtherData(TcnSavaData.VNPayKEY[2], TcnSavaData.VNPayValue[2]);//商户类型
        logx("initdata","merchantType: "+merchantType);
         terminalId = TcnShareUseData.getInstance().getOtherData(TcnSavaData.VNPayKEY[3], TcnSavaData.VNPayValue[3]);//终端号
        logx("initdata","terminalId: "+terminalId);
         terminalName = TcnShareUseData.getInstance().getOtherData(TcnSavaData.VNPayKEY[4], TcnSavaData.VNPayValue[4]);//终端名称
        logx("initdata","terminalName: "+terminalName);
         appId = TcnShareUseData.getInstance().getOtherData(TcnSavaData.VNPayKEY[5], TcnSavaData.VNPayValue[5]);//appId
        logx("initdata","appId: "+appId);

    }

    @Override
    public void httpCode(OrderInfo orderInfo, OnHttpResult httpResult) {
        // The bill number doubles as the order's android order id, which httpQuery later sends as
        // txnId and the controller tracks after cancellation.
        String bn = "" + getOreder(orderInfo.getSlot());
        // Fees under 100 are raised to 100, so the integer division below gives at least "1"; e.g.
        // 1500 becomes "15". The raised fee is written back onto the order.
        if (orderInfo.getFeePrice() < 100){
            orderInfo.setFeePrice(100);
        }
        String total_amount = orderInfo.getFeePrice() / 100 + "";
        orderInfo.setAndroidOrder(bn);
        orderInfo.setShipmentPrice(total_amount);
        JsonObject jsonObject =new JsonObject();

        jsonObject=addJson(jsonObject,"appId",appId);
        jsonObject=addJson(jsonObject,"merchantName",merchantName);
        jsonObject=addJson(jsonObject,"serviceCode",serviceCode);
        jsonObject=addJson(jsonObject,"countryCode",countryCode);
        jsonObject=addJson(jsonObject,"merchantCode",merchantCode);
        jsonObject=addJson(jsonObject,"terminalId",terminalId);
        jsonObject=addJson(jsonObject,"payType",payType);
        jsonObject=addJson(jsonObject,"billNumber",bn);
        jsonObject=addJson(jsonObject,"productId","");
        jsonObject=addJson(jsonObject,"txnId","terminalName");
        jsonObject=addJson(jsonObject,"amount",total_amount);
        jsonObject=addJson(jsonObject,"ccy",ccy);
        jsonObject=addJson(jsonObject,"expDate","");
        jsonObject=addJson(jsonObject,"masterMerCode",masterMerCode);
        jsonObject=addJson(jsonObject,"merchantType",merchantType);
        jsonObject=addJson(jsonObject,"tipAndFee","");
        // The checksum is the MD5 of the same values as the body, joined by "|" in a fixed order
        // that differs from the JSON order, with empty fields as empty segments and a fixed
        // suffix. Changing a body value without changing this string makes the two disagree.
        jsonObject=addJson(jsonObject,"checksum", TcnUtility.degistByMD5(appId+"|"+merchantName+"|"+serviceCode+"|"+countryCode+"|"+masterMerCode+"|"+merchantType+"|"+merchantCode+"|"+terminalId+"|"+payType+"||terminalName|"+total_amount+"||"+ccy+"||YOUR_CREATE_QR_SECRET"));

        logx("httpCode","json: "+jsonObject.toString());
        logx("httpCode","apth: "+"https://createqr.vnpay.vn");

        //构建POST请求的Body
        RequestBody body = RequestBody.create(MediaType.parse("text/plain,text/plain"), jsonObject.toString());

        Request request = new Request.Builder()
                .url("https://createqr.vnpay.vn")
                .method("POST",body)
                .addHeader("Content-Type", "text/plain")
                .build();

        //发起异步网络请求
        mBuilder.build().newCall(request).enqueue(new Callback() {
            // OkHttp runs these callbacks on a background thread, so OnHttpResult is called off
            // the main thread.
            @Override
            public void onFailure(Call call, final IOException e) {
                logx("httpCode"," onFailure: "+e.toString());
                if (httpResult != null) {
                    httpResult.onFail(-1, "Network is abnormal. Try again later");
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, and string() also closes it.
                String responseInfo = response.body().string();
                logx("httpCode"," onResponse: "+responseInfo);

                String msg="";
                try{
                    Gson gson = new Gson();
                    VnCodeInfo data = gson.fromJson(responseInfo, VnCodeInfo.class);
                    // Only code "00" counts as success. For any other code, its message goes to
                    // onFail. A body that Gson parses to null makes getCode throw, and that
                    // exception's message is reported instead.
                    if ("00".equals(data.getCode())){
                        // With code "00" but no listener, control falls through, and the null
                        // check below skips the fail call too.
                        if (httpResult != null) {
                            httpResult.onSuccess(1,data.getData(),orderInfo);
                            return;
                        }
                    }

                     msg = data.getMessage();

                }catch (Exception e){
                    logx("httpCode"," onResponse: "+e.toString());
                    msg = e.getMessage();
                }

                if (httpResult != null) {
                    httpResult.onFail(-1, msg);
                }
            }
        });


    }

    enum STATES {NORMAL, CODE, QUERYING, SHIPMENT, PAYING}
    @Override
    public void httpQuery(OrderInfo orderInfo, OnHttpResult httpResult) {


        // payDate is today in the device's default time zone, formatted dd/MM/yyyy, and the same
        // string starts the checksum input.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String date = simpleDateFormat.format(System.currentTimeMillis());


        JsonObject jsonObject =new JsonObject();
        jsonObject=addJson(jsonObject,"txnId",orderInfo.getAndroidOrder());
        jsonObject=addJson(jsonObject,"merchantCode",merchantCode);
        jsonObject=addJson(jsonObject,"terminalID",terminalId);
        jsonObject=addJson(jsonObject,"payDate",date);
        // The checksum input is date|order id|merchantCode|terminalId followed by a fixed suffix;
        // the log line below prints it without the suffix.
        String sign=date+"|"+orderInfo.getAndroidOrder()+"|"+merchantCode+"|"+terminalId+"|YOUR_CHECK_TRANS_SECRET";
        jsonObject=addJson(jsonObject,"checkSum",TcnUtility.degistByMD5(sign));

        logx("httpQuery","sign: "+date+"|"+orderInfo.getAndroidOrder()+"|"+merchantCode+"|"+terminalId);
        logx("httpQuery","json: "+jsonObject.toString());
        logx("httpQuery","path: "+"https://merchantapiqr.vnpay.vn/CheckTransaction/rest/api/CheckTrans");

        //构建POST请求的Body
        RequestBody body = RequestBody.create(MediaType.parse("application/json,application/json"), jsonObject.toString());

        Request request = new Request.Builder()
                .url("https://merchantapiqr.vnpay.vn/CheckTransaction/rest/api/CheckTrans")
                .method("POST",body)
                .addHeader("Content-Type", "application/json")
                .build();

        //发起异步网络请求
        mBuilder.build().newCall(request).enqueue(new Callback() {
            // Network failures are only logged and no callback fires, so the caller learns nothing
            // until it queries again.
            @Override
            public void onFailure(Call call, final IOException e) {
                logx("httpQuery"," onFailure: "+e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String responseInfo = response.body().string();
                logx("httpQuery"," onResponse: "+responseInfo);

                try {
                    Gson gson = new Gson();
                    VnCodeInfo data = gson.fromJson(responseInfo, VnCodeInfo.class);
                    // Only a parsed body with code "00" reaches onSuccess. Any other code or a
                    // parse error is at most logged, with no onFail.
                    if (data != null && "00".equals(data.getCode())){
                        if (httpResult != null){
                            httpResult.onSuccess(1,data.getData(),orderInfo);
                        }
                    }
                } catch (Exception e) {
                    logx("httpQuery"," onResponse: "+e.toString());
                }
            }
        });


    }
    /**
     * Returns the same object so that calls can be chained by reassignment; Gson stores a null
     * value as JSON null.
     */
    JsonObject addJson(JsonObject jsonObject,String key,String value){
        jsonObject.addProperty(key,value);
        return jsonObject;
    }



    @Override
    public void httpCancel(OrderInfo orderInfo, OnHttpResult httpResult) {

    }

    @Override
    public void httpRefund(OrderInfo orderInfo, OnHttpResult httpResult) {

    }

    // 设置获取订单号
    String getOreder(int slot) {
        // 年月日时分秒加随机数
        String endOrder = "";
        // The id is the current time as yyMMddHHmmsss, where sss pads seconds to three digits for
        // 13 characters. A random 0–99 follows without padding, so the id has 14 or 15 characters
        // in all.
        int i = (int) (Math.random() * 100);
        endOrder = "" + i;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmsss");
        String orderId = simpleDateFormat.format(System.currentTimeMillis()) + endOrder;
        return orderId;
    }

    /**
     * Prefixes the method name so that one tag covers every message from this class.
     */
    void logx(String method,String msg){
        TcnBoardIF.getInstance().LoggerDebug("VNPayHttpPayRequest", method+": "+msg);
    }

    void toast(String message){
    }
}
