/*
 * Takes QR-code payments and refunds for vending slots through a remote payment gateway over HTTP,
 * and reports results as Android Handler messages. After initialize stores the credentials and
 * loads a public key and an optional base URL from files, reqPayCreateQRCode builds a signed pay
 * link and hands it to the receiving handler. Eight seconds later it posts MOMOPAY_QUERY_PAY to
 * the internal MomoPayHandler, which starts a QueryTradeThread that polls the order status at
 * growing intervals. Each poll's asynchronous response does one of four things: records a paid
 * trade in m_tradeInfoList and reports success, asks the gateway to capture a pending payment,
 * reports a failure, or, once the polls run out, schedules a refund with a capped number of
 * retries. The singleton's fields are shared by the caller's thread, the polling thread and the
 * OkHttp callback threads, and the request methods depend on the client and handlers that
 * initialize creates.
 */
package com.tallanor.cpt_board.otherpay.momopay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.codec.binary.Base64;
import com.tallanor.tools.codec.digest.HmacUtils;
import com.tallanor.tools.sign.rsa.RSA;
import com.tallanor.tools.utils.Base64Utils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that owns one set of merchant credentials, the last paid trade kept for refunding, and
 * the list of paid trades. Every request goes through its single OkHttpClient.
 */
public class MomoPay {
    private static final String TAG = "MomoPay";

    /**
     * SUCCESS and FAIL fill msg.arg1 of result messages. FAIL also serves as the "absent" value of
     * the status parsers, as the payType stored for paid trades, and as the reqNo of timeout
     * refunds.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;

    private static MomoPay m_Instance;

    /**
     * Polling interval in milliseconds. It is also the divisor that turns the configured pay time
     * into a poll count, e.g. 90000 / 3000 + 3 = 33 polls.
     */
    public static final int TIME_EVERY_QUERY_TIME = 3000;
    /**
     * Sent as the "version" field of the RSA-hashed query and refund bodies.
     */
    private static final int MOMOPAY_VERSION = 2;

    /**
     * 900 and 902 go to the receiving handler given to initialize. 901 and 904 are posted to the
     * internal MomoPayHandler, and 901 is also the what code of poll results delivered to the
     * receiving handler.
     */
    public static final int MOMOPAY_REQ_QRCODE = 900; // 请求二维码
    public static final int MOMOPAY_QUERY_PAY = 901;  // 查寻扣款
    public static final int MOMOPAY_REFUND = 902;  // 退款
    public static final int MOMOPAY_DO_REFUND = 904;  // 退款


    /**
     * Base URL for every endpoint. It is static, so a replacement read from a file in initialize
     * applies to all later requests.
     */
    private static String MOMOPAY_URL = "https://payment.momo.vn";

    /**
     * Public key used to RSA-encrypt the query and refund hashes. It stays empty unless initialize
     * reads a key file longer than 100 characters.
     */
    private volatile String m_publicKey = "";
    private volatile boolean m_isInited = false;
    /**
     * m_slotNo, m_tradeNo, m_momoTransId and m_amount hold the last paid trade, set by
     * setRefundParam, which the no-argument reqRefund refunds. They are volatile because OkHttp
     * callback threads write them while other threads read them.
     */
    private volatile int m_slotNo = -1;

    /**
     * Set once by initialize. m_partnerCode and m_storeId form the store slug, m_secretKey keys
     * the HMAC signatures, and m_accessKey is only logged in this class.
     */
    private volatile String m_partnerCode = null;
    private volatile String m_accessKey = null;
    private volatile String m_secretKey = null;
    private volatile String m_storeId = "";
    private volatile String m_tradeNo = null;
    private volatile String m_momoTransId = null;
    private volatile String m_amount = null;

    private Context m_context = null;
    private Handler m_ReceiveHandler = null;
    /**
     * Posts the delayed query and refund work. It is created inside initialize, so it binds to the
     * Looper of the thread that called initialize; that thread must have a Looper.
     */
    private Handler m_MomoPayHandler = null;

    /**
     * Paid trades keyed by slot number plus trade number. Copy-on-write, so OkHttp callback
     * threads can add entries while the lookup loops iterate without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<>();

    /**
     * Created once in initialize. Every request uses enqueue, so responses arrive on OkHttp's
     * background threads rather than on the caller's thread.
     */
    private OkHttpClient okHttpClient;

    /**
     * Lazily creates the single instance. The method is synchronized so that concurrent first
     * calls get the same object.
     */
    public static synchronized MomoPay getInstance() {
        if (m_Instance == null) {
            m_Instance = new MomoPay();
        }
        return m_Instance;
    }

    /**
     * 初始化
     *
     * @param handler
     * @param context
     */
    public void initialize(Handler handler, Context context, String partnerCode, String storeId, String accessKey, String secretKey) {
        // Only the first call takes effect, and nothing in this class resets m_isInited. Later
        // calls with other credentials or handlers are ignored.
        if (!m_isInited) {
            m_isInited = true;
            okHttpClient = new OkHttpClient();
            m_ReceiveHandler = handler;
            m_MomoPayHandler = new MomoPayHandler();
            m_partnerCode = partnerCode;
            m_storeId = storeId;
            m_accessKey = accessKey;
            m_secretKey = secretKey;
            m_context = context;

            // 在线支付key
            FileOperation.instance().createFoldersAndExist("key");
            // The key file content is accepted only when it is longer than 100 characters;
            // otherwise m_publicKey stays empty. trim removes surrounding whitespace such as a
            // trailing newline.
            String keyStr = FileOperation.instance().readFile("key/", "");
            if (!TextUtils.isEmpty(keyStr) && keyStr.length() > 100) {
                m_publicKey = keyStr.trim();
            }

            // 支付 URL
            String url = FileOperation.instance().readFile("key/", "MoMoPayUrl.txt");
            // A URL file of 10 characters or fewer is ignored, and the built-in base URL is kept.
            if (!TextUtils.isEmpty(url) && url.length() > 10) {
                MOMOPAY_URL = url;
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "initialize", "partnerCode: " + partnerCode + " accessKey: " + accessKey);
        }// if(!m_isInited) end
    }

    /**
     * 发送一条消息
     *
     * @param handler
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    private void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        // A null handler drops the message without any error, e.g. when initialize has not run and
        // m_ReceiveHandler is still null.
        if (null == handler) {
            return;
        }
        // 创建一个Msg Bean对象(消息对象)
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 发送一条延迟消息
     *
     * @param handler
     * @param what
     * @param arg1
     * @param arg2
     * @param time
     * @param obj
     */
    private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long time, Object obj) {
        // Same as sendMessage, except that delivery waits time milliseconds. MomoPayHandler uses
        // it for the 8-second first query and the 3-second refund retries.
        if (null == handler) {
            return;
        }
        // 创建一个Msg Bean对象(消息对象)
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessageDelayed(msg, time);
    }

    /**
     * 获取流水号
     *
     * @param strJSON
     * @return
     */
    public String getTradeNoParam(String strJSON) {
        // Returns tradeNo from the JSON built by getJSON. It returns null for null or empty input,
        // and also null (after logging) when the text is not JSON or the key is absent; getJSON
        // leaves out keys whose value was null.
        String tradeNo = null;
        if ((null != strJSON) && (strJSON.length() > 0)) {
            try {
                JSONObject orderJson = new JSONObject(strJSON);
                // get(...).toString() means a numeric value comes back as its decimal text.
                tradeNo = orderJson.get("tradeNo").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getTradeNoParam", "JSONException e: " + e + " strJSON: " + strJSON);
            }
            return tradeNo;
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTradeNoParam", "strJSON: " + strJSON);
            return null;
        }
    }

    /**
     * 获取MoMo交易号
     *
     * @param strJSON
     * @return
     */
    public String getMomoTransIdParam(String strJSON) {
        // Same pattern for momoTransId. It returns null when the key is absent, e.g. for a timeout
        // refund whose momoTransId was null when getJSON ran.
        String momoTransId = null;
        if ((null != strJSON) && (strJSON.length() > 0)) {
            try {
                JSONObject orderJson = new JSONObject(strJSON);
                momoTransId = orderJson.get("momoTransId").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getMomoTransIdParam", "JSONException e: " + e + " strJSON: " + strJSON);
            }
            return momoTransId;
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMomoTransIdParam", "strJSON: " + strJSON);
            return null;
        }
    }

    /**
     * 获取价格参数
     *
     * @param strJSON
     * @return
     */

    public String getAmountParam(String strJSON) {
        // Reads amount as text. reqPayCreateQRCode stores the whole-number amount, so the polling
        // thread sees "12000" rather than "12000.50".
        String amount = null;
        if ((null != strJSON) && (strJSON.length() > 0)) {
            try {
                JSONObject orderJson = new JSONObject(strJSON);
                amount = orderJson.get("amount").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getAmountParam", "JSONException e: " + e + " strJSON: " + strJSON);
            }
            return amount;
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getAmountParam", "strJSON: " + strJSON);
            return null;
        }
    }

    /**
     * 获取错误提示消息
     *
     * @param strJSON
     * @return
     */
    public String getErrMsg(String strJSON) {
        // Reads errMsg. getJSON puts "Payment completed" there on success and the getErrMsg(int)
        // text on failure.
        String errMsg = null;
        if ((null != strJSON) && (strJSON.length() > 0)) {
            try {
                JSONObject orderJson = new JSONObject(strJSON);
                errMsg = orderJson.get("errMsg").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getErrMsg", "JSONException e: " + e + " strJSON: " + strJSON);
            }
            return errMsg;
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getErrMsg", "strJSON: " + strJSON);
            return null;
        }
    }

    /**
     * 减少剩余查询次数,尽快结束交易查询
     */
    public void showtDownPayTrade() {
        // Affects only the most recently started polling thread, and does nothing if that thread
        // has already stopped. Example: with 20 polls left, it leaves 3 more polls, followed by
        // waits of 6 s, 10 s and 10 s under run's schedule.
        if (mQueryQrCodePayThread != null) {
            mQueryQrCodePayThread.showtDownTradeDelay();
        }
    }

    /**
     * @param key
     * @param content
     * @return
     */
    public static String encrypt(String key, String content) {
        // HMAC-SHA256 of content keyed by key, with both converted to bytes in the platform
        // default charset, returned as Base64 text. The request builders below sign with
        // hmacSha256ByYFind instead.
        byte[] data = HmacUtils.getHmacSha256(key.getBytes()).doFinal(content.getBytes());
        return toBase64String(data);
    }

    /**
     * @param bytes
     * @return
     */
    public static String toBase64String(byte[] bytes) {
        // Base64-encodes the bytes and turns the ASCII result into a String using the default
        // charset.
        byte[] encoded = Base64.encodeBase64(bytes);
        return new String(encoded);
    }

    /**
     * 转换金额
     *
     * @param amount
     * @return
     */
    private long getMomoAmount(String amount) {
        // Throws NumberFormatException for anything other than a whole number. reqPayCreateQRCode
        // passes an already truncated value, so "12000" becomes 12000.
        return Long.parseLong(amount);
    }

    /**
     * 请求生成二维码
     *
     * @param slotNo
     * @param amount
     */
    public void reqPayCreateQRCode(int slotNo, String amount) {
        // BigDecimal followed by longValue drops the fraction: "12000.50" becomes 12000 and "99.9"
        // becomes 99. A non-numeric amount throws NumberFormatException out of this method before
        // any message is sent.
        BigDecimal bd = new BigDecimal(amount);
        long longValue = bd.longValue();
        String amountStr = String.valueOf(longValue);
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "reqPayCreateQRCode", "slotNo: " + slotNo + " amountOrg: " + amount + " amount: " + amountStr);
        // The store slug is the partner code, a hyphen and the store id, e.g. "P1-S2". It appears
        // both in the link path and in the signed text, so the two must use the same value.
        String storeSlug = m_partnerCode + "-" + m_storeId;
        // 签名
        StringBuffer data = new StringBuffer();
        StringBuffer signData = new StringBuffer();

        // 支付链接 + 操作
        data.append(MOMOPAY_URL);
        data.append("/pay/store/");
        data.append(storeSlug); // 店铺 ID
        data.append("?");

        // 金额
        data.append("");
        data.append(String.valueOf(getMomoAmount(amountStr)));    // 金额
        data.append("");

        // 独立单号
        String tradeNo = getTradeNoNew(slotNo);
        // tradeNo is a fresh id of machine id, padded slot and time (see getTradeNoNew). It is
        // both the billId that is signed and the partnerRefId that polling later queries.
        data.append(tradeNo);     // 订单号
        data.append("");

        // 签名数据
        signData.append("storeSlug");     // 信息
        signData.append("=");

        signData.append(storeSlug);     // 数据 店铺 ID
        signData.append("&");

        signData.append("amount");     // 信息
        signData.append("=");

        signData.append(amountStr);     // 数据 金额
        signData.append("&");

        signData.append("billId");     // 信息
        signData.append("=");

        signData.append(tradeNo);     // 数据

        // HMAC over signData keyed with m_secretKey. The resulting text is appended to the link
        // after the amount and the trade number.
        String sign = HmacUtils.hmacSha256ByYFind(m_secretKey, signData.toString());
        // 拼接参数
        data.append(sign);

        // Online, the receiver gets MOMOPAY_REQ_QRCODE with arg1 SUCCESS, arg2 the slot and obj
        // the link, and polling is scheduled. Offline, it gets FAIL with a null obj and no polling
        // is scheduled.
        if (TcnUtility.isNetConnected(m_context)) {
            // 返回二维码
            sendMessage(m_ReceiveHandler, MOMOPAY_REQ_QRCODE, SUCCESS, slotNo, data.toString());
            // 查寻押款数据
            String json = getJSON(slotNo, String.valueOf(0), amountStr, tradeNo, null, data.toString(), null);
            // The first status query therefore comes 8 s after the link is handed out. arg1
            // carries the slot because MomoPayHandler reads arg1 as the slot; arg2 FAIL is not
            // used in that case.
            sendMessageDelay(m_MomoPayHandler, MOMOPAY_QUERY_PAY, slotNo, FAIL, 8 * 1000, json);
        } else {
            sendMessage(m_ReceiveHandler, MOMOPAY_REQ_QRCODE, FAIL, slotNo, null);
        }
    }

    /**
     * 确认交易(capture)
     */
    public void reqConfirm(QueryTradeThread thread, Handler mWeakHandler, int what, String transactionId, String momoTransId) {
        // The current time in milliseconds serves as the request id, so each call normally gets a
        // new id.
        String requestId = String.valueOf(System.currentTimeMillis()); // 唯一ID

        // 签名
        StringBuffer sbConfirmSignData = new StringBuffer();
        // Signed fields in order: partnerCode, partnerRefId, requestType=capture, requestId and
        // momoTransId, joined by &. The JSON body below repeats exactly these values.
        sbConfirmSignData.append("partnerCode");
        sbConfirmSignData.append("=");
        sbConfirmSignData.append(m_partnerCode);     // 数据
        sbConfirmSignData.append("&");

        sbConfirmSignData.append("partnerRefId");
        sbConfirmSignData.append("=");
        sbConfirmSignData.append(transactionId);     // 数据
        sbConfirmSignData.append("&");

        sbConfirmSignData.append("requestType");
        sbConfirmSignData.append("=");
        sbConfirmSignData.append("capture");     // 数据
        sbConfirmSignData.append("&");

        sbConfirmSignData.append("requestId");
        sbConfirmSignData.append("=");
        sbConfirmSignData.append(requestId);     // 数据
        sbConfirmSignData.append("&");

        sbConfirmSignData.append("momoTransId");
        sbConfirmSignData.append("=");
        sbConfirmSignData.append(momoTransId);     // 数据

        // The same signature goes into the JSON body and into the authorization header of the
        // request.
        String signature = HmacUtils.hmacSha256ByYFind(m_secretKey, sbConfirmSignData.toString());

        // 请求URL
        StringBuffer confirmPayUrl = new StringBuffer();
        confirmPayUrl.append(MOMOPAY_URL);
        confirmPayUrl.append("/pay/confirm");

        // 请求数据
        JsonObject jsonObjectConfirm = new JsonObject();
        jsonObjectConfirm.addProperty("partnerCode", m_partnerCode); // 合作伙伴代码
        jsonObjectConfirm.addProperty("partnerRefId", transactionId); // 交易的唯一码
        jsonObjectConfirm.addProperty("requestType", "capture"); // 交易类型 capture 支付确认
        jsonObjectConfirm.addProperty("requestId", requestId); // 唯一请求ID
        jsonObjectConfirm.addProperty("momoTransId", momoTransId); // MoMo交易码,在查询订单状态返回的数据中可以找到
        jsonObjectConfirm.addProperty("signature", signature); // 签署使用HmacSHA 256算法

        RequestBody confirmBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectConfirm.toString());

        Request confirmRequest = new Request.Builder()
                .url(confirmPayUrl.toString())
                .method("POST", confirmBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("X-LINE-Authorization", signature)
                .build();

        // The call is asynchronous, and neither callback sends a message. The polling thread
        // therefore keeps running and reports whatever its next status query returns.
        Call recallConfirm = okHttpClient.newCall(confirmRequest);
        recallConfirm.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqConfirm", "onFailure e: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRet = null;
                try {
                    // 返回结果
                    strRet = response.body().string();
                    TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "reqConfirm", " onResponse result: " + strRet + " transactionId: " + transactionId);
                    JsonObject rootJsonObject = new JsonParser().parse(strRet).getAsJsonObject();
                    int status = getStatus(rootJsonObject);
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqConfirm", " onResponse cmdType: " + (what) + "" + e + " transactionId: " + transactionId);
                }
            }
        });
    }

    /**
     * 查寻订单状态
     */
    private void reqPayQueryStatus(QueryTradeThread thread, Handler mWeakHandler, int what, int slotNo, int reqNo, String transactionId, String amount) {
        // Called once per poll from QueryTradeThread. It only enqueues the request, so the
        // thread's sleeps set the polling pace, and a response may arrive after the next query has
        // already been sent.
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "reqPayQueryStatus", " cmdType: " + (what) + " slotNo: " + slotNo + " orderId: " + transactionId);
        // 请求URL
        StringBuffer queryPayUrl = new StringBuffer();
        queryPayUrl.append(MOMOPAY_URL);
        queryPayUrl.append("/pay/query-status");

        // 请求时间作为唯一ID
        String requestId = String.valueOf(System.currentTimeMillis());  //唯一ID
        // 加密
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("requestId", requestId);    // 唯一请求ID
        jsonObject.addProperty("partnerCode", m_partnerCode);
        jsonObject.addProperty("partnerRefId", transactionId); // 交易的唯一码
        String hash = null;
        try {
            byte[] bytes = RSA.encryptByPublicKeyByYFind(jsonObject.toString().getBytes(), m_publicKey);
            hash = Base64Utils.encode(bytes);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The outer body repeats partnerCode and partnerRefId in clear text beside the hash and
        // the fixed version.
        JsonObject jsonObjectData = new JsonObject();
        jsonObjectData.addProperty("partnerCode", m_partnerCode); // 合作伙伴代码
        jsonObjectData.addProperty("partnerRefId", transactionId); // 交易的唯一码
        jsonObjectData.addProperty("hash", hash); // RSA 公钥加密的数据
        jsonObjectData.addProperty("version", MOMOPAY_VERSION); // 版本号为 2

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectData.toString());

        Request request = new Request.Builder()
                .url(queryPayUrl.toString())
                .method("POST", requestBody)
                .addHeader("Content-Type", "application/json")
                .build();

        Call recall = okHttpClient.newCall(request);
        recall.enqueue(new okhttp3.Callback() {
            // Per-response flag, set when this response ends polling (paid, failed or a non-zero
            // request status). When it stays false, the end of onResponse decides whether this was
            // the last poll.
            boolean bToShowtDownTrade = false;

            @Override
            public void onFailure(Call call, IOException e) {
                TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "reqPayQueryStatus", " onFailure cmdType: " + (what) + " slotNo: " + slotNo + " orderId: " + transactionId);
                // The flag is set only inside onResponse, so a transport failure here does not
                // stop polling; the thread simply sends its next query.
                if (bToShowtDownTrade) {
                    thread.showtDownTrade();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRet = null;
                String momoTransId = null;
                try {
                    // 返回结果
                    strRet = response.body().string();
                    TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "reqPayQueryStatus", " cmdType: " + (what) + " slotNo: " + slotNo + " orderId: " + transactionId + " result: " + strRet);
                    // A non-JSON body throws into the catch below, and the last-poll check after
                    // the try still runs.
                    JsonObject rootJsonObject = new JsonParser().parse(strRet).getAsJsonObject();
                    // status is the request-level result and transactionStatus is data.status.
                    // Both default to FAIL (-1) when absent: a missing status ends polling, while
                    // status 0 without data gives -1 and counts as pending.
                    int status = getStatus(rootJsonObject);
                    String billId = getBillId(rootJsonObject); // 订单号
                    int transactionStatus = getTransactionStatus(rootJsonObject);   // 订单状态
                    momoTransId = getTransid(rootJsonObject);  // 订单号ID
                    if (status == 0) { // 请求成功
                        // Outcomes of transactionStatus: 0 means paid; 1014, 8000, 400 and -1 are
                        // treated as still waiting and do nothing, so the next poll asks again;
                        // 9000 sends a capture request; any other code is reported as FAIL with
                        // the getErrMsg text and stops polling.
                        if (transactionStatus == 0) { // 交易成功
                            bToShowtDownTrade = true;
                            // Every entry this class adds uses payType FAIL, so isContainTradeNo
                            // must be given the same value. The entry's momoTransId comes from
                            // data.transid.
                            setAddTradeNoPaySuccess(FAIL, slotNo, amount, transactionId, momoTransId);
                            // The success JSON carries the reply's billId as tradeNo and its
                            // transid as momoTransId. setRefundParam then overwrites the single
                            // set of refund fields, so the no-argument reqRefund targets the most
                            // recently paid trade.
                            sendMessage(mWeakHandler, what, SUCCESS, slotNo, getJSON(slotNo, null, amount, billId, momoTransId, null, "Payment completed"));
                            // 设置退款数据
                            setRefundParam(slotNo, billId, momoTransId, amount);
                            thread.showtDownTrade();
                        } else if (transactionStatus == 1014 || transactionStatus == 8000 || transactionStatus == 400 || transactionStatus == -1) {
                            // 等待扣款
                        } else if (transactionStatus == 9000) { // 交易处理中,需要确认交易
                            // A capture request is sent on every poll that sees 9000, because
                            // nothing here records that a capture has already been requested.
                            reqConfirm(thread, mWeakHandler, what, billId, momoTransId);
                        } else { // 交易失败
                            // Unlisted codes give a null text, which getJSON leaves out, so
                            // getErrMsg(String) on that result returns null.
                            String errMsg = getErrMsg(transactionStatus);
                            sendMessage(mWeakHandler, what, FAIL, slotNo, getJSON(slotNo, null, amount, billId, momoTransId, null, errMsg));
                            bToShowtDownTrade = true;
                            thread.showtDownTrade();
                        }
                    } else {
                        // A non-zero request status ends polling without sending any message to
                        // the receiver.
                        bToShowtDownTrade = true;
                        thread.showtDownTrade();
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqPayCheck", "" + e);
                }
                // showtDownTrade may already have been called above; calling it again only repeats
                // the interrupt.
                if (bToShowtDownTrade) {
                    thread.showtDownTrade();
                } else {
                    // reqNo is the count left after this poll, so 0 marks the final one. If
                    // polling is not settled by then, MOMOPAY_DO_REFUND is posted and polling
                    // stops. That refund is sent only if some payment has set m_momoTransId and
                    // this reply carried a transid.
                    if (!thread.isShowtDownTrade() && reqNo <= 0) {
                        // arg2 FAIL reaches MomoPayHandler as reqNo -1, which passes its reqNo < 5
                        // test and starts the retry count at -1. This path therefore allows up to
                        // six refund attempts.
                        sendMessage(m_MomoPayHandler, MOMOPAY_DO_REFUND, slotNo, FAIL, getJSON(slotNo, null, amount, transactionId, momoTransId, null, null));
                        thread.showtDownTrade();
                    }
                }
            }
        });
    }

    /**
     * 设置退款参数
     *
     * @param slotNo
     * @param tradeNo
     * @param momoTransId
     * @param amount
     */
    private void setRefundParam(int slotNo, String tradeNo, String momoTransId, String amount) {
        // Stores the paid trade that reqRefund() refunds. Each later successful poll overwrites
        // it.
        m_slotNo = slotNo;
        m_tradeNo = tradeNo;
        m_momoTransId = momoTransId;
        m_amount = amount;
    }

    /**
     * 退款
     */
    public void reqRefund(int slotNo, String tradeNo) {
        // Refunds an entry of m_tradeInfoList. The entry is removed first, so a second call for
        // the same slot and trade number finds nothing and returns. The entry also stays removed
        // if the price check then stops the refund.
        if (TextUtils.isEmpty(tradeNo)) {
            return;
        }
        TradeInfo tradeInfo = removeAndGetTradeInfo(slotNo, tradeNo);
        if (tradeInfo == null) {
            return;
        }
        String amount = tradeInfo.getAmount();
        if (!isValidPrice(amount)) {
            return;
        }
        // slotNo, tradeNo, momoTransId, amount, count
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqRefund", "reqRefund slotNo: " + slotNo + " tradeNo: " + tradeNo + " amount: " + amount);
        reqRefund(slotNo, tradeNo, tradeInfo.getTxnTime(), tradeInfo.getAmount(), 0);
    }

    /**
     * 退款
     */
    public void reqRefund() {
        TcnLog.getInstance().LoggerDebug(" 退 款：  ComponentBoard", TAG, "reqRefund", "reqRefund m_slotNo: " + m_slotNo + " m_tradeNo: " + m_tradeNo + " m_momoTransId: " + m_momoTransId + " m_amount: " + m_amount);
        // Refunds whatever setRefundParam stored last. If no payment has succeeded, m_momoTransId
        // is null and the private overload returns without sending a request.
        reqRefund(m_slotNo, m_tradeNo, m_momoTransId, m_amount, 0);
    }

    /**
     * 退款
     *
     * @param transactionId
     */
    private void reqRefund(int slotNo, String transactionId, String momoTransId, String amount, int refundCount) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "reqRefund", "" + m_slotNo + " transactionId: " + transactionId + " momoTransId: " + momoTransId + " amount: " + amount + " refundCount: " + refundCount);
        // No request is sent unless a successful poll has set m_momoTransId and the given
        // momoTransId and amount are non-null. The log line before this prints the shared
        // m_slotNo, not the slotNo argument.
        if (m_momoTransId == null || momoTransId == null || amount == null) {
            return;
        }
        // 请求URL
        StringBuffer refundUrl = new StringBuffer();
        refundUrl.append(MOMOPAY_URL);
        refundUrl.append("/pay/refund");

        // 退款数据 使用RSA 加密
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("partnerCode", m_partnerCode);
        jsonObject.addProperty("partnerRefId", transactionId); // 交易的唯一码
        jsonObject.addProperty("momoTransId", momoTransId); //  MoMo交易码
        jsonObject.addProperty("amount", amount); //  金额
        String hash = null;
        try {
            byte[] bytes = RSA.encryptByPublicKeyByYFind(jsonObject.toString().getBytes(), m_publicKey);
            hash = Base64Utils.encode(bytes);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // 请求时间作为唯一ID
        String requestId = String.valueOf(System.currentTimeMillis());  //唯一ID
        JsonObject jsonObjectData = new JsonObject();
        jsonObjectData.addProperty("partnerCode", m_partnerCode); // 合作伙伴代码
        jsonObjectData.addProperty("requestId", requestId); // 唯一请求ID
        jsonObjectData.addProperty("hash", hash); // RSA 公钥加密的数据
        jsonObjectData.addProperty("version", MOMOPAY_VERSION); // 版本号为 2

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectData.toString());

        Request request = new Request.Builder()
                .url(refundUrl.toString())
                .method("POST", requestBody)
                .addHeader("Content-Type", "application/json")
                .build();

        Call recall = okHttpClient.newCall(request);
        recall.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqRefund", "reqRefund m_slotNo: " + m_slotNo + " m_tradeNo: " + m_tradeNo + "" + e);
                // Transport failures retry after 3000 ms through MomoPayHandler with refundCount +
                // 1. The handler drops a retry once the count reaches 5, so a call that starts at
                // 0 makes at most five attempts.
                int newReqNo = refundCount + 1;
                // errCode "-1" marks a retry. MomoPayHandler reads only tradeNo, momoTransId and
                // amount back out of this JSON.
                sendMessageDelay(m_MomoPayHandler, MOMOPAY_DO_REFUND, slotNo, newReqNo, 3000, getJSON(slotNo, "-1", amount, transactionId, momoTransId, null, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRet = null;
                try {
                    // 返回结果
                    strRet = response.body().string();
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqRefund", "reqRefund m_slotNo: " + m_slotNo + " m_tradeNo: " + m_tradeNo + " result: " + strRet);

                    JsonObject rootJsonObject = new JsonParser().parse(strRet).getAsJsonObject();
                    int status = getStatus(rootJsonObject);
                    // Only status 0 sends MOMOPAY_REFUND with SUCCESS. A non-zero status or an
                    // unreadable body sends nothing and is not retried, unlike a transport
                    // failure.
                    if (status == 0) { // 退款成功
                        sendMessage(m_ReceiveHandler, MOMOPAY_REFUND, SUCCESS, slotNo, null);
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqRefund", "onResponse m_slotNo: " + m_slotNo + " m_tradeNo: " + m_tradeNo + "" + e);
                }
            }
        });
    }

    /**
     * 获取状态
     *
     * @param jsonObject
     * @return
     */
    private int getStatus(JsonObject jsonObject) {
        // Reads the top-level "status" as an int. It returns FAIL (-1) for a null object or a
        // missing key; a non-numeric value makes getAsInt throw into the caller's catch.
        if (null == jsonObject) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getStatus", " jsonObject: " + jsonObject);
            return FAIL;
        }
        int statusInt = FAIL;
        // 状态
        if (jsonObject.has("status")) {
            JsonElement status = jsonObject.get("status");
            statusInt = status.getAsInt();
        }
        return statusInt;
    }

    /**
     * 获取状态消息
     *
     * @param jsonObject
     * @return
     */
    private String getMessage(JsonObject jsonObject) {
        // Reads the top-level "message" as a string, or returns null when the object or the key is
        // absent.
        if (null == jsonObject) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMessage", " jsonObject: " + jsonObject);
            return null;
        }
        String message = null;
        // 状态
        if (jsonObject.has("message")) {
            JsonElement status = jsonObject.get("message");
            message = status.getAsString();
        }
        return message;
    }

    /**
     * 获取状态
     *
     * @param jsonObject
     * @return
     */
    private int getTransactionStatus(JsonObject jsonObject) {
        // Reads data.status and returns -1 when data or its status is missing. If data is present
        // but not an object, getAsJsonObject throws into the caller's catch.
        if (null == jsonObject) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTransactionStatus", " jsonObject: " + jsonObject);
            return FAIL;
        }
        int transactionStatus = FAIL;
        // 检查信息
        if (jsonObject.has("data")) {
            JsonObject dataJSON = jsonObject.get("data").getAsJsonObject();
            // 状态
            if (dataJSON.has("status")) {
                transactionStatus = dataJSON.get("status").getAsInt();
            }
        }
        return transactionStatus;
    }

    /**
     * 获取订单号Id
     *
     * @param jsonObject
     * @return
     */
    private String getBillId(JsonObject jsonObject) {
        // Reads data.billId, or returns null. reqPayQueryStatus uses it as the tradeNo of result
        // messages and of the refund fields.
        if (null == jsonObject) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getBillId", " jsonObject: " + jsonObject);
            return null;
        }
        String billId = null;
        // 检查信息
        if (jsonObject.has("data")) {
            JsonObject dataJSON = jsonObject.get("data").getAsJsonObject();
            // 状态
            if (dataJSON.has("billId")) {
                billId = dataJSON.get("billId").getAsString();
            }
        }
        return billId;
    }

    /**
     * 获取事务Id
     *
     * @param jsonObject
     * @return
     */
    private String getTransid(JsonObject jsonObject) {
        // Reads data.transid; the rest of the class calls this value momoTransId.
        if (null == jsonObject) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTransid", " jsonObject: " + jsonObject);
            return null;
        }
        String transid = null;
        // 检查信息
        if (jsonObject.has("data")) {
            JsonObject dataJSON = jsonObject.get("data").getAsJsonObject();
            // 状态
            if (dataJSON.has("transid")) {
                transid = dataJSON.get("transid").getAsString();
            }
        }
        return transid;
    }

    /**
     * 获取金额
     *
     * @param jsonObject
     * @return
     */
    private String getAmount(JsonObject jsonObject) {
        // Reads data.amount as text, or returns null. It follows the same rules for the data
        // object as getTransactionStatus.
        if (null == jsonObject) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getAmount", " jsonObject: " + jsonObject);
            return null;
        }
        String dataAmount = null;
        // 检查信息
        if (jsonObject.has("data")) {
            JsonObject dataJSON = jsonObject.get("data").getAsJsonObject();
            // 金额
            if (dataJSON.has("amount")) {
                dataAmount = dataJSON.get("amount").getAsString();
            }
        }
        return dataAmount;
    }

    /**
     * 获取事务消息
     *
     * @param jsonObject
     * @return
     */
    private String getTransactionMessage(JsonObject jsonObject) {
        // Reads data.message as text, or returns null when data or message is missing.
        if (null == jsonObject) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTransactionMessage", " jsonObject: " + jsonObject);
            return null;
        }
        String transactionMessage = null;
        // 检查信息
        if (jsonObject.has("data")) {
            JsonObject dataJSON = jsonObject.get("data").getAsJsonObject();
            // 消息
            if (dataJSON.has("message")) {
                transactionMessage = dataJSON.get("message").getAsString();
            }
        }
        return transactionMessage;
    }

    /**
     * 订单状态相关参数构造
     *
     * @return
     */
    private String getJSON(int slotNo, String errCode, String amount,
                           String tradeNo, String momoTransId, String qrCode, String errMsg) {
        // Builds the JSON carried in msg.obj, with every value stored as a string, slotNo
        // included. With org.json a null value removes the key, so a null errCode, momoTransId or
        // errMsg is simply absent. qrCode is replaced by "" when null, so that key is always
        // present.
        JSONObject json = new JSONObject();
        try {
            String code = "";
            if (null != qrCode) {
                code = qrCode;
            }
            json.put("slotNo", String.valueOf(slotNo));
            json.put("errCode", errCode);
            json.put("amount", amount);
            json.put("tradeNo", tradeNo);
            json.put("momoTransId", momoTransId);
            json.put("qrCode", code);
            json.put("errMsg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 清空信息
     */
    public void clearPayInfo() {
        // Forgets only the refund trade number. The other refund fields and m_tradeInfoList are
        // kept.
        m_tradeNo = null;
    }

    /**
     * 清空信息
     */
    public void clearPayInfo(int slotNo, String tradeNo) {
        // m_tradeNo is cleared before the early return, so it is cleared even when the list or
        // tradeNo is empty.
        m_tradeNo = null;
        if ((m_tradeInfoList.size() < 1) || (TextUtils.isEmpty(tradeNo))) {
            return;
        }
        TradeInfo tradeInfo = null;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "clearPayInfo", " slotNo: " + slotNo + " tradeNo: " + tradeNo);
        // Removes at most one entry: the first that matches both the slot and the trade number.
        for (TradeInfo curTradeInfo : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "clearPayInfo", " SlotNo: " + curTradeInfo.getSlotNo() + " TradeNo: " + curTradeInfo.getTradeNo() + " Amount: " + curTradeInfo.getAmount() + " PayType: " + curTradeInfo.getPayType());
            if (tradeNo.equals(curTradeInfo.getTradeNo()) && (curTradeInfo.getSlotNo() == slotNo)) {
                tradeInfo = curTradeInfo;
                break;
            }
        }
        if (tradeInfo != null) {
            m_tradeInfoList.remove(tradeInfo);
        }
    }

    /**
     * 获取新的流水号
     *
     * @param slotNo
     * @return
     */
    private String getTradeNoNew(int slotNo) {
        // 机器号 + 货道号 + 时间 组合一个新的订单号
        String machineId = TcnShareUseData.getInstance().getMachineID();
        String time = TcnUtility.getTime("");
        if (null == machineId) {
            machineId = "";
        }
        if (null == time) {
            time = "";
        }
        String slotNoStr = String.valueOf(slotNo);
        int slotNoLen = slotNoStr.length();
        // Pads the slot to at least 3 digits: 5 becomes "005" and 12 becomes "012", while 1234
        // stays "1234". The id length is therefore not fixed for slots above 999.
        for (int i = slotNoLen; i < 3; i++) {
            slotNoStr = "0" + slotNoStr;
        }
        int timeLen = time.length();
        // Pads the time with leading zeros to at least 15 characters, e.g. a 14-character time
        // gains one "0". A null time becomes fifteen zeros.
        for (int i = timeLen; i < 15; i++) {
            time = "0" + time;
        }
        // The parts are joined without separators: machine id, then padded slot, then padded time.
        StringBuffer buffer = new StringBuffer().append(machineId).append(slotNoStr).append(time);
        return buffer.toString();
    }

    /**
     * 是否已经付款成功
     *
     * @param tradeNo
     * @return
     */
    public String getTradeNoPaySuccess(int slotNo, String tradeNo) {
        // Returns tradeNo when an entry for that slot and trade number is marked paid. It returns
        // null for an empty list or an empty tradeNo.
        String tradeNoRet = null;
        int tradeInfoSize = m_tradeInfoList.size();
        if (tradeInfoSize < 1) {
            return tradeNoRet;
        }
        if ((tradeNo == null) || (tradeNo.length() < 1)) {
            return tradeNoRet;
        }
        for (TradeInfo tradeInfo : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTradeNoPaySuccess", " SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            if (tradeInfo.isPaySuccess() && tradeNo.equals(tradeInfo.getTradeNo()) && (tradeInfo.getSlotNo() == slotNo)) {
                // 找到交易订单号
                tradeNoRet = tradeInfo.getTradeNo();
                break;
            }
        }
        return tradeNoRet;
    }

    /**
     * 是否已经付款成功
     *
     * @param tradeNo
     * @return
     */
    public TradeInfo getTradeNoSuccessInfo(int slotNo, String tradeNo) {
        // Same search as getTradeNoPaySuccess, but returns the entry itself so its amount and
        // momoTransId can be read.
        TradeInfo tradeInfoRet = null;
        int tradeInfoSize = m_tradeInfoList.size();
        if (tradeInfoSize < 1) {
            return tradeInfoRet;
        }
        if ((tradeNo == null) || (tradeNo.length() < 1)) {
            return tradeInfoRet;
        }
        for (TradeInfo tradeInfo : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTradeNoSuccessInfo", " SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            if (tradeInfo.isPaySuccess() && tradeNo.equals(tradeInfo.getTradeNo()) && (tradeInfo.getSlotNo() == slotNo)) {
                // 找到交易订单号
                tradeInfoRet = tradeInfo;
                break;
            }
        }
        return tradeInfoRet;
    }


    /**
     * 是否已经付款成功
     *
     * @param tradeNo
     * @return
     */
    public boolean isPaySuccess(int slotNo, String tradeNo) {
        // Stops at the first entry with a matching slot and trade number, paid or not, and returns
        // that entry's flag. Entries added by this class are always created as paid.
        boolean isPaySuccess = false;
        int tradeInfoSize = m_tradeInfoList.size();
        if ((tradeInfoSize < 1) || (tradeNo == null) || (tradeNo.length() < 1)) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "isPaySuccess", " m_tradeInfoList: " + m_tradeInfoList);
            return false;
        }
        for (TradeInfo tradeInfo : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "isPaySuccess", " SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            if (tradeNo.equals(tradeInfo.getTradeNo()) && (tradeInfo.getSlotNo() == slotNo)) {
                if (tradeInfo.isPaySuccess()) {
                    isPaySuccess = true;
                }
                break; // 找到交易码
            }
        }
        return isPaySuccess;
    }

    /**
     * @param price
     * @return
     */
    public boolean isValidPrice(String price) {
        // Accepts the price when either TcnUtility check passes. reqRefund(int, String) uses it to
        // skip entries whose amount is not numeric.
        if (TcnUtility.isDigital(price) || TcnUtility.isContainDeciPoint(price)) {
            return true;
        }
        return false;
    }

    /**
     * 如果订单号已经存在,不让重复
     *
     * @param payType
     * @param tradeNo
     * @return
     */
    private boolean isContainTradeNo(int slotNo, int payType, String tradeNo) {
        // Duplicate check used before adding an entry. Slot, payType and trade number must all
        // match.
        if (m_tradeInfoList == null || ((m_tradeInfoList.size() < 1))) {
            return false;
        }
        if ((tradeNo == null) || (tradeNo.length() < 1)) {
            return false;
        }
        boolean isContainTradeNo = false;
        for (TradeInfo tradeInfo : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "isContainTradeNo", ", SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            if ((tradeInfo.getSlotNo() == slotNo) && (tradeInfo.getPayType() == payType) && tradeNo.equals(tradeInfo.getTradeNo())) {
                isContainTradeNo = true;
                break;
            }
        }
        return isContainTradeNo;
    }

    /**
     * 设置订单支付成功
     *
     * @param payType
     * @param tradeNo
     */
    private void setAddTradeNoPaySuccess(int payType, int slotNo, String amount, String tradeNo, String momoTransId) {
        // A second paid reply for the same trade, e.g. from a query already sent before polling
        // stopped, adds nothing, because isContainTradeNo finds the existing entry.
        if ((tradeNo == null) || (tradeNo.length() < 1)) { // 编号为空
            return;
        }
        if (m_tradeInfoList == null) {
            m_tradeInfoList = new CopyOnWriteArrayList<>();
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "setAddTradeNoPaySuccess", ", payType: " + (payType) + " slotNo: " + slotNo + " amount: " + amount + " tradeNo: " + tradeNo);
        // 订单已存在,不重复添加
        if (isContainTradeNo(slotNo, payType, tradeNo)) {
            return;
        }
        if (tradeNo.length() > 0) {
            // The entry is created as paid and stamped with the current time from getCurrentTime.
            TradeInfo tradeInfo = new TradeInfo(slotNo, payType, true, tradeNo, amount, getCurrentTime(), momoTransId);
            m_tradeInfoList.add(tradeInfo);
        }
    }

    /**
     * 找到订单,并移除
     *
     * @param slotNo
     * @return
     */
    private TradeInfo removeAndGetTradeInfo(int slotNo, String tradeNo) {
        // Removes and returns the first entry matching the slot and tradeNo. tradeNo must be
        // non-null here; reqRefund guarantees this with its empty check.
        if (m_tradeInfoList == null || ((m_tradeInfoList.size() < 1))) {
            return null;
        }
        TradeInfo tradeInfoSel = null;
        for (TradeInfo tradeInfo : m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "removeAndGetAmount", "remove SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            if (tradeNo.equals(tradeInfo.getTradeNo()) && (tradeInfo.getSlotNo() == slotNo)) {
                tradeInfoSel = tradeInfo;
                break;
            }
        }
        if (tradeInfoSel != null) {
            m_tradeInfoList.remove(tradeInfoSel);
        }
        return tradeInfoSel;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    private String getCurrentTime() {
        String time = TcnUtility.getTime("");
        return time;
    }

    /**
     * 支付超时时间(毫秒),超出范围时使用90秒
     *
     * @return
     */
    private int getPayTime() {
        // The configured pay time is in seconds; values outside 30..300 fall back to 90. The
        // result is in milliseconds: 120 gives 120000, while 20 or 301 give 90000.
        int payTime = TcnShareUseData.getInstance().getPayTime();
        if ((payTime < 30) || (payTime > 300)) {
            payTime = 90;
        }
        payTime = payTime * 1000;
        return payTime;
    }

    /**
     * 获取错误信息通过返回码
     *
     * @param code
     * @return
     */
    private String getErrMsg(int code) {
        String errMsg = null;
        // Maps order-level codes to English text for the errMsg of failure results; codes not
        // listed return null.
        switch (code) {
            case 1001:
                errMsg = "Insufficient fund to make transaction";
                break;
            case 1002:
                errMsg = "Transaction has been restored";
                break;
            case 1006:
                errMsg = "System error";
                break;
            case 161:
                errMsg = "Reach payment limit. Require to reset amount limit on MoMo app";
                break;
            case 45:
                errMsg = "System error. Request timeout";
                break;
            case 1020:
                errMsg = "Invalid data or parameter";
                break;
            case 48:
                errMsg = "Invalid payment account";
                break;
            case 8:
                errMsg = "Wrong password";
                break;
            case 11:
                errMsg = "Password entered wrong too many times";
                break;
            case 2129:
                errMsg = "Unmatched signature";
                break;
            case 14:
                errMsg = "Target’s account not registered";
                break;
            case 1014:
                errMsg = "Incorrect password or payment code";
                break;
            case 9:
                errMsg = "Expired password";
                break;
            case 7:
                errMsg = "Access not granted (when making payment)";
                break;
            case 3:
                errMsg = "Account information does not exist";
                break;
            case 162:
                errMsg = "Payment code already used";
                break;
            case 13:
                errMsg = "Booking code does not exist";
                break;
            case 1013:
                errMsg = "Verification expired";
                break;
            case 4:
                errMsg = "Not registered to use service";
                break;
            case 403:
                errMsg = "Access not granted (when connecting with MoMo)";
                break;
            case 404:
                errMsg = "Request not supported";
                break;
            case 400:
                errMsg = "Transaction not exist (when call confirm transaction)";
                break;
            case 2131:
                errMsg = "Order has not been created or expired";
                break;
            case 2140:
                errMsg = "QR code expired";
                break;
            case 2133:
                errMsg = "System cannot process payment request";
                break;
            case 2132:
                errMsg = "Order rejected because of Partner Transaction ID has been existed";
                break;
            case 2128:
                errMsg = "Request ID already existed";
                break;
            case 210:
                errMsg = "System under maintenance";
                break;

            case 2117:
                errMsg = "Order ID expired";
                break;

            case 2119:
                errMsg = "Cannot retrieve promotion information";
                break;

            case 17:
                errMsg = "Invalid amount";
                break;

            case 2125:
                errMsg = "Cannot refund transaction";
                break;
            case 1004:
                errMsg = "Account reached daily transaction limit";
                break;
            case 208:
                errMsg = "Partner’s information does not exist or has not been activated";
                break;
            case 103:
                errMsg = "Cancel holding transaction";
                break;
            case 153:
                errMsg = "Hash decryption failed";
                break;
            case 204:
                errMsg = "Amount in the wrong format";
                break;
            case 2126:
                errMsg = "Partner’s data has not been configured";
                break;
            case 2127:
                errMsg = "Incorrect partner’s data";
                break;
            case 2135:
                errMsg = "Transaction failed from partner’s side";
                break;
            case 151:
                errMsg = "Payment amount must lie between 1,000 and 20,000,000";
                break;
            case 23:
                errMsg = "Amount too small for transaction";
                break;
            case 2400:
                errMsg = "Data in wrong format";
                break;
            case 46:
                errMsg = "Amount out of range";
                break;
            case 27:
                errMsg = "Agent expired";
                break;
            case 32:
                errMsg = "Payment request expired";
                break;
            case 47:
                errMsg = "Provider does not exist";
                break;
            case 9000:
                errMsg = "Transaction being processed";
                break;
            case 9043:
                errMsg = "User account needs to map bank (according to policy of the State Bank)";
                break;
            default:
                break;
        }
        return errMsg;
    }

    /**
     * The latest polling thread. Each MOMOPAY_QUERY_PAY message replaces it, and an older thread
     * keeps running until its own count ends or a response stops it.
     */
    private QueryTradeThread mQueryQrCodePayThread = null;

    /**
     * Polls one trade's status: run sends one query per iteration and sleeps in between, while the
     * asynchronous responses call showtDownTrade to stop it. m_iReqNo is both the remaining count
     * and the reqNo that each response compares with 0 to detect the last poll.
     */
    private class QueryTradeThread extends Thread {
        private int mWhat = FAIL; // 消息
        private int errorwhat = FAIL; // 消息
        private int m_iSlotNo = 1; // 货道
        private int m_iReqNo = 1; // 请求次数
        /**
         * Set only by showtDownTrade and never cleared, so a stopped thread cannot be resumed.
         * showtDownTradeDelay checks it before changing the count.
         */
        private boolean mShowtDownTrade = false; // 是否停止线程
        private String mStrUrl = null;  // url
        private String mTradeNo = null; // 流水号
        private String mAmount = null; // 金额
        private Handler mHandler = null; // 句柄

        /**
         * strUrl is kept only for the log line in run; MomoPayHandler passes "".
         */
        public QueryTradeThread(Handler handler, int what, int slotNo, int reqNo, String strUrl, String tradeNo, String amount) {
            mHandler = handler;
            mWhat = what;
            mStrUrl = strUrl;
            m_iSlotNo = slotNo;
            m_iReqNo = reqNo;
            mTradeNo = tradeNo;
            mAmount = amount;
        }

        /**
         * 停止查询
         */
        public void showtDownTrade() {
            // Sets the count to 0 and interrupts the thread, so the loop exits whether the thread
            // is between checks or sleeping.
            mShowtDownTrade = true;
            m_iReqNo = 0;
            this.interrupt();
        }

        /**
         * 剩余查询次数设为3次
         */
        public void showtDownTradeDelay() {
            // Sets exactly three remaining polls. It can shorten a long count, but it also raises
            // the count when only 0 to 2 remain and polling has not been stopped.
            if (!mShowtDownTrade) {
                m_iReqNo = 3;
            }
        }

        /**
         * @return
         */
        public boolean isShowtDownTrade() {
            // Responses read this flag to skip the timeout refund, and reqTrade reads it to skip
            // new queries.
            return mShowtDownTrade;
        }

        /**
         * @return
         */
        public int getSlotNo() {
            return m_iSlotNo;
        }

        /**
         * @param slotNo
         */
        public void setSlotNo(int slotNo) {
            this.m_iSlotNo = slotNo;
        }

        /**
         * @return
         */
        public String getAmount() {
            return mAmount;
        }

        /**
         * @param amount
         */
        public void setAmount(String amount) {
            this.mAmount = amount;
        }

        @Override
        public void run() {
            super.run();
            // Without a handler the thread ends before its first poll.
            if (mHandler == null) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "run", "QueryTradeThread run() mHandler is null");
                return;
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", "QueryTradeThread mWhat: " + mWhat + " errorwhat: " + errorwhat + " mStrUrl: "
                    + mStrUrl + "" + m_iReqNo + " currentThread getName: "
                    + Thread.currentThread().getName() + " mTradeNo: " + mTradeNo);
            // Post-decrement: the test uses the old value and reqTrade gets the new one, so a
            // start count of 33 sends 33 queries with reqNo 32 down to 0.
            while (m_iReqNo-- > 0) {
                if (isInterrupted()) {
                    break;
                }
                if (mShowtDownTrade) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", "QueryTradeThread mShowtDownTrade：" + mShowtDownTrade + "" + m_iReqNo);
                    break;
                }
                // mHandler, what, slotNo, reqNo, tradeNo, amount;
                reqTrade(this, mHandler, mWhat, m_iSlotNo, m_iReqNo, mTradeNo, mAmount);
                // For payment polling the gap grows near the end: 3 s while reqNo is above 4, 6 s
                // at 2 to 4, and 10 s at 1 or 0. With 33 polls that is 28×3 + 3×6 + 2×10 = 122 s
                // of sleep.
                try {
                    if (MOMOPAY_QUERY_PAY == mWhat) {
                        // 剩余次数越少,查询间隔越长
                        if (m_iReqNo <= 4 && m_iReqNo > 1) {
                            Thread.sleep(6000);
                        } else if (m_iReqNo <= 1) {
                            Thread.sleep(10000);
                        } else {
                            Thread.sleep(TIME_EVERY_QUERY_TIME);
                        }
                    } else {
                        Thread.sleep(TIME_EVERY_QUERY_TIME);
                    }
                    // 定时的进行间隔时间的去查看结果
                } catch (InterruptedException e) {
                    // An interrupt from showtDownTrade during the sleep lands here and ends the
                    // loop.
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", " InterruptedException e：" + e + " currentThread getName: " + Thread.currentThread().getName()); //在等待或休眠中被中断
                    e.printStackTrace();
                    break;
                }
            }
        }

        /**
         * @param thread
         * @param mWeakHandler
         * @param what
         * @param slotNo
         * @param reqNo
         * @param tradeNo
         * @param amount
         */
        private void reqTrade(QueryTradeThread thread, Handler mWeakHandler, int what, int slotNo, int reqNo, String tradeNo, String amount) {
            // 如果线程终止
            if (thread.isShowtDownTrade()) {
                // Skips the query once polling has stopped. run only passes values of 0 or more,
                // so the reqNo test here does not trigger from run.
                return;
            }
            if (reqNo < 0) {
                return;
            }
            try {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqTrade", "what：" + what + " thread: " + thread.getName() + " what: " + what + " reqNo: " + reqNo + " slotNo: " + slotNo + " tradeNo: " + tradeNo);
                // An exception while building or enqueuing the request is logged, and the loop
                // continues with the next poll.
                reqPayQueryStatus(thread, mWeakHandler, what, slotNo, reqNo, tradeNo, amount);
            } catch (Exception e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqTrade", "reqTrade Exception  e：" + e);
            }
        }
    }

    /**
     * 延迟查询以及退款操作
     */
    private class MomoPayHandler extends Handler {
        /**
         * Runs on the Looper of the thread that called initialize. Here arg1 is the slot and arg2
         * the request or retry count, the reverse of the messages sent to the receiver.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            int slotNo = msg.arg1;
            int reqNo = msg.arg2;
            String jsonStr = (String) msg.obj;
            switch (what) {
                case MOMOPAY_QUERY_PAY:
                    // Poll count is pay time / 3000 + 3, e.g. 90000 gives 33 and 300000 gives 103.
                    // The thread reports its results to m_ReceiveHandler.
                    int queryTime = getPayTime();
                    // A new thread is started each time; any previous polling thread is not
                    // stopped here.
                    mQueryQrCodePayThread = new QueryTradeThread(m_ReceiveHandler, what, slotNo, queryTime / TIME_EVERY_QUERY_TIME + 3, "", getTradeNoParam(jsonStr), getAmountParam(jsonStr));
                    mQueryQrCodePayThread.setName("queryPay");
                    mQueryQrCodePayThread.start();
                    break;

                case MOMOPAY_DO_REFUND:
                    // Retries whose count has reached 5 or more are dropped, which caps the number
                    // of refund attempts.
                    if (reqNo < 5) {
                        reqRefund(slotNo, getTradeNoParam(jsonStr), getMomoTransIdParam(jsonStr), getAmountParam(jsonStr), reqNo);
                    }
                    break;

                default:
                    break;
            }
        }

    }

}
