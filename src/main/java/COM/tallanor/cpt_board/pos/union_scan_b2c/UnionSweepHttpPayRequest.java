/*
 * Talks to the payment gateway. httpCodeing posts a code-scan pay request and httpRefund posts a
 * refund, each with a JSON body signed into an OPEN-BODY-SIG Authorization header built by
 * getOpenBodySig. Results arrive asynchronously through HttpInterface.HttpResult on the OkHttp
 * callback thread. Gateway settings are instance fields that initData overwrites from saved data,
 * so it should run before any request. Both requests share a ScanOrderInfo with the caller and
 * write gateway order ids back into it.
 */
package com.tallanor.cpt_board.pos.union_scan_b2c;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.CusOkhttpUtils.OkHttpUtils;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.net.util.Base64;

/**
 * 银联扫码支付B2C
 */
public class UnionSweepHttpPayRequest {
    //默认参数
    final String ADDOWN_BASE_URL = "http://203.0.113.18:29015/v1/token/access";
    /**
     * Replaced by initData; if the saved value is not a URL, a fixed HTTPS base is used instead.
     */
    String basePath = "http://203.0.113.18:29015/v2";
    //下发参数
    String appid = "YOUR_APP_ID";
    /**
     * appid and appkey feed the signature, while merch and tid go into every request body.
     */
    String appkey = "YOUR_APP_KEY";
    String merch = "YOUR_MERCHANT_CODE";
    String tid = "YOUR_TERMINAL_CODE";
    private static UnionSweepHttpPayRequest unionSweepHttpPayRequest;
    /**
     * The first call also installs an OkHttp client with 10 s connect and read timeouts into
     * OkHttpUtils, and both requests take their client from there.
     */
    public static synchronized UnionSweepHttpPayRequest getInstall(){
        if(unionSweepHttpPayRequest==null){
            unionSweepHttpPayRequest = new UnionSweepHttpPayRequest();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .build();
            OkHttpUtils.initClient(okHttpClient);
        }
        return unionSweepHttpPayRequest;
    }
    //读取保存的参数
    public void initData(){
        // Indexes 0 to 4 select matching entries of TcnSavaData.UnionSweepKey.
        basePath = getdata(0);
        appid = getdata(1);
        appkey = getdata(2);
        merch = getdata(3);
        tid = getdata(4);
        if(!TcnUtility.isURL(basePath)){
            basePath = "https://api-mop.chinaums.com/v2";
        }
    }

    String getdata(int x){
        // Reads each setting, falling back to the default at the same index in UnionSweepValue.
        // The log masks index 2, the app key.
        String data = TcnShareUseData.getInstance().getOtherData(TcnSavaData.UnionSweepKey[x],TcnSavaData.UnionSweepValue[x]);
        //不打印appkey
        logx("getdata","x="+x+"  "+(x==2?"***":data));
        return data;
    }
    /**
     * 支付请求
     * @param httpResult
     */
    public void httpCodeing(ScanOrderInfo scanOrderInfo, HttpInterface.HttpResult<ScanOrderInfo> httpResult){
        String path = basePath+"/poslink/transaction/pay";
        // A null callback ends the call after a log, and no request is sent.
        if(httpResult==null){
            logx("httpCodeing","银联反扫错误：httpResult == null");
            return;
        }
        // getPayJson also assigns a fresh codeOrderId to the order. The signature covers this
        // exact string, so the body must not change after signing.
        String json = getPayJson(scanOrderInfo);
        String author=null;
        try {
            author = getOpenBodySig(appid, appkey,json);
        } catch (Exception e) {
            logx("httpCodeing","银联反扫错误：author == null： "+e.toString());
            e.printStackTrace();
        }
        // Any signing exception leaves author null, so the caller is told through onFail and
        // nothing is sent.
        if(TextUtils.isEmpty(author)){
            httpResult.onFail(-1,"机器获取签名数据失败");
            return;
        }
        logx("httpCodeing","path： "+path+"   "+"json: "+json);

        RequestBody body = RequestBody.create( MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(path).addHeader("Authorization","OPEN-BODY-SIG "+author).post(body).build();
        // Asynchronous, so the callback may run after this method returns and on another thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                logx("httpCodeing","银联反扫错误：onFailure  "+e.toString());
                httpResult.onFail(-1,"网络异常，请求失败");

            }

            @Override
            public void onResponse(Call call, Response response){
                try {
                    String responString = response.body().string();
                    logx("httpCodeing","onResponse："+responString);
                    Gson gson = new Gson();
                    UnionSweepInfo unionSweepInfo = gson.fromJson(responString,UnionSweepInfo.class);
                    // Only errCode "00" counts as success, and it stores the gateway orderId into
                    // the shared order before onSuccess. Any other code passes errInfo to onFail.
                    if("00".equals(unionSweepInfo.getErrCode())){
                        scanOrderInfo.setOrderId(unionSweepInfo.getOrderId());
                        httpResult.onSuccess(1,"",scanOrderInfo);
                    }else{
                        httpResult.onFail(-1,unionSweepInfo.getErrInfo());
                    }
                }catch (Exception e){
                    logx("httpCodeing","银联反扫错误：onResponse  "+e.toString());
                    httpResult.onFail(-1,"请求数据返回异常");

                }
            }
        });
    }
    /**
     * 退款
     */
    public void httpRefund(ScanOrderInfo scanOrderInfo, HttpInterface.HttpResult<ScanOrderInfo> httpResult){
        String path = basePath+"/poslink/transaction/refund";
        // The refund reuses the pay request's codeOrderId as merchantOrderId and the gateway
        // orderId as originalOrderId, refunding the full penny price.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("merchantCode",merch);
        jsonObject.addProperty("terminalCode",tid);
        jsonObject.addProperty("merchantOrderId",scanOrderInfo.getCodeOrderId());
        jsonObject.addProperty("originalOrderId",scanOrderInfo.getOrderId());
        // The request id is "100" plus the machine id plus a seconds timestamp, so machine id M01
        // gives "100M01" followed by 12 digits.
        jsonObject.addProperty("refundRequestId","100"+getOrderData());
        // Added as a JSON number here, while the pay body sends the same amount as a string.
        jsonObject.addProperty("transactionAmount",scanOrderInfo.getPennyPrice());//退款金额（分）
        String json = jsonObject.toString();

        String author=null;
        try {
            author = getOpenBodySig(appid, appkey,json);
        } catch (Exception e) {
            logx("httpRefund","银联反扫错误：author == null： "+e.toString());
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(author)){
            httpResult.onFail(-1,"机器获取签名数据失败");
            return;
        }
        logx("httpRefund"," path: "+path+"   "+"json: "+json);
        RequestBody body = RequestBody.create( MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(path).addHeader("Authorization","OPEN-BODY-SIG "+author).post(body).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                logx("httpRefund","银联退款错误：onFailure  "+e.toString());
                httpResult.onFail(-1,"网络异常，请求失败");

            }
            @Override
            public void onResponse(Call call, Response response){
                try {
                    String responString = response.body().string();
                    logx("httpRefund","onResponse："+responString);
                    Gson gson = new Gson();
                    UnionSweepInfo unionSweepInfo = gson.fromJson(responString,UnionSweepInfo.class);
                    if("00".equals(unionSweepInfo.getErrCode())){
                        // On success, the shared order's orderId is overwritten with the id from
                        // the refund response.
                        scanOrderInfo.setOrderId(unionSweepInfo.getOrderId());
                        httpResult.onSuccess(1,"",scanOrderInfo);
                    }else{
                        httpResult.onFail(-1,unionSweepInfo.getErrInfo());
                    }
                }catch (Exception e){
                    logx("httpRefund","银联退款错误：onResponse  "+e.toString());
                    httpResult.onFail(-1,"请求数据返回异常");

                }
            }
        });
    }
    /**
     * Local time to the second as 14 digits, used as the signature Timestamp.
     */
    String getTime(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(System.currentTimeMillis());
    }
    /**
     * 在发起请求时，需要将AppId、Timestamp、Nonce、Signature填入HTTP请求的Header中：
     * 将AppId、Timestamp、Nonce及request body的SHA256摘要做为消息，signature作为鉴权标签拼接在一起：
     * message = AppId + Timestamp + Nonce + SHA256(body)
     * signature = base64_encode(hmac_sha256(message, AppKey))
     * Timestamp以格式 yyyyMMddHHmmss 表示
     * @return
     */
    public String getOpenBodySig(String appId, String AppKey, String requestbody) throws Exception{

        String Timestamp  = getTime();
        // A UUID with its dashes removed gives a 32-character hex nonce, new for each request.
        String Nonce = UUID.randomUUID().toString().replace("-","");
        // The digest is taken over exactly the string that is later posted, so the signed body and
        // the sent body must match.
        String body_SHA256 = SHAEncrypt.Encrypt(requestbody,"SHA-256");

        String message  = appId + Timestamp + Nonce  + body_SHA256;
        // getBytes uses the platform default charset for both the message and the key, and the
        // HMAC bytes are Base64-encoded.
        String signature  = new String(Base64.encodeBase64String(hmacSHA256((message).getBytes(), AppKey.getBytes()))).trim();
        // Header value made of quoted key="value" pairs; callers prefix it with "OPEN-BODY-SIG ".
        String OpenBodySig  = "AppId=\""+appId+"\",Timestamp=\""+Timestamp+"\",Nonce=\""+Nonce+"\",Signature= \""+signature.trim()+"\"";
        return OpenBodySig.trim();
    }

    /**
     * Standard JCA HMAC-SHA256. An empty key makes SecretKeySpec throw IllegalArgumentException,
     * which the request methods catch as a signing failure.
     */
    public static byte[] hmacSHA256(byte[] data, byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
        String algorithm="HmacSHA256";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }


    //获取支付info
    String getPayJson(ScanOrderInfo scanOrderInfo){
        // Each call creates a new merchant order id on the order, so a later refund uses whichever
        // id was last signed and sent.
        scanOrderInfo.setCodeOrderId(getOrderData());
        String pennyPrice = scanOrderInfo.getPennyPrice()+"";
        JsonArray jsonArrayd = new JsonArray();
        JsonObject jsonObjectd = new JsonObject();
        // A single goods line with the slot as goodsId, quantity "1" and a unit price equal to the
        // total.
        jsonObjectd.addProperty("goodsId",scanOrderInfo.getSlot());
        jsonObjectd.addProperty("goodsName",scanOrderInfo.getGoodsName());
        jsonObjectd.addProperty("quantity","1");//数量
        jsonObjectd.addProperty("price",pennyPrice);
        jsonArrayd.add(jsonObjectd);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("merchantCode",merch);
        jsonObject.addProperty("terminalCode",tid);
        // The same penny amount as a string, for example "250" for a price of 2.50.
        jsonObject.addProperty("transactionAmount",pennyPrice);//商品总价（单位分），包含了商品数量。
        jsonObject.addProperty("transactionCurrencyCode",156);
        jsonObject.addProperty("merchantOrderId",scanOrderInfo.getCodeOrderId());
        jsonObject.addProperty("merchantRemark","自动售货机");
        jsonObject.addProperty("payMode","CODE_SCAN");
        jsonObject.addProperty("payCode",scanOrderInfo.getPayCode());
        jsonObject.add("goods",jsonArrayd);
        return  jsonObject.toString();
    }
    String getOrderData(){
        // Machine id followed by yyMMddHHmmss, so machine id M01 yields "M01" plus 12 digits. Ids
        // repeat within the same second on one machine.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
        String time = simpleDateFormat.format(System.currentTimeMillis());
        String order_id =TcnShareUseData.getInstance().getMachineID();
        order_id = order_id+time;
        return order_id;
    }
    public void logx(String tag,String msg){
        TcnBoardIF.getInstance().LoggerDebug("UnionSweepHttpPayRequest",tag+": "+msg);
    }
}
