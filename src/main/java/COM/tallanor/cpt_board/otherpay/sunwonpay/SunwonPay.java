/*
 * Runs QR-code payments for a vending slot against one HTTP payment service over OkHttp, and
 * reports results as Android Handler messages. reqPay creates an order and returns the QR URL to
 * the receive handler. Eight seconds later, SunwonPayHandler starts a QueryTradeThread, which
 * polls the order's state until it succeeds, fails or runs out of tries. A successful payment is
 * recorded in m_tradeInfoList, and the lookup and refund methods read that list. A refund is sent
 * when polling ends with no result, and failed refunds are retried through the same handler.
 * initialize must run before any request, because it creates the HTTP client and both handlers.
 */
package com.tallanor.cpt_board.otherpay.sunwonpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sunwonpay支付
 */
public class SunwonPay {
    private static final String TAG = "SunwonPay";
    private static final String SERIAL_DRIVE_TAG = "ComponentBoard";
    /**
     * Lazily created by the synchronized getInstance, so every caller shares the cached order, the
     * trade list and the polling thread.
     */
    private static SunwonPay m_Instance = null;
    /**
     * Set by the first initialize call, so later calls keep the first handler and machine id.
     */
    private volatile boolean   m_isInited    = false;

    /**
     * These three values are cached only after a QR response succeeds, and the no-argument
     * reqRefund reads them. Until then they stay -1 and null.
     */
    private volatile int    m_slotNo   = -1;    // 请求支付的槽号
    private volatile String m_tradeNo  = null;  // 请求支付的商户订单号
    private volatile String m_amount   = null;  // 请求支付的商品总金额

    /**
     * Fallback lane code that getSelectionNo returns for slot numbers outside 1..60.
     */
    private volatile String selection_no   = "023";    // 机器货道编号
    private volatile String IP         = "203.0.113.10";    // 请求支付的IP地址 测试地址

    //74	售货机编号	string	唯一标识产品的字段
    private volatile String m_machineId   = "123456";    // 请求支付的设备机器号
    private volatile String m_out_trade_no = null;  // 扫码交易时订单号，用于反馈当前交易状态

    /**
     * Receives outcomes for the caller: SUNWONPAY_REQ_QRCODE with the QR URL, and
     * SUNWONPAY_QUERY_PAY with the final payment result. arg1 carries SUCCESS or FAIL, arg2 the
     * slot number.
     */
    private Handler           m_ReceiveHandler = null;    // 接收支付信息的handler
    /**
     * Internal handler that starts polling after the QR is shown and replays refund attempts. It
     * runs on the looper of the thread that called initialize.
     */
    private Handler           m_SunwonPayHandler   = null;
    private OkHttpClient      okHttpClient;
    /**
     * Holds successful payments. It is written from OkHttp callback threads and read by public
     * lookups. The copy-on-write list lets those loops iterate a snapshot without
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();
    /**
     * At most one poller is tracked. A new SUNWONPAY_QUERY_PAY stops the current one before
     * replacing it.
     */
    private QueryTradeThread  mQueryQrCodePayThread = null; // 查询支付状态线程

    /**
     * Base polling interval in milliseconds. Refund retries also wait this long.
     */
    public static final int TIME_EVERY_QUERY_TIME 	= 3000;//3s
    public static final int SUCCESS 	            = 0;
    public static final int FAIL 		            = -1;
    /**
     * Values for Message.what. REQ_QRCODE and QUERY_PAY are sent to m_ReceiveHandler. QUERY_PAY is
     * also used internally as the delayed start of polling, and DO_REFUND is used only internally.
     */
    public static final int SUNWONPAY_REQ_QRCODE          	= 880;  // 支付二维码请求信息响应标识
    public static final int SUNWONPAY_QUERY_PAY   	= 881;  // 查询支付结果指令标识
    public static final int SUNWONPAY_REFUND            	= 882;  // 退款指令标识

    public static final int SUNWONPAY_DO_REFUND        	= 884;  // 执行退款指令标识

    public static synchronized SunwonPay getInstance() {
        if(m_Instance == null) {
            m_Instance = new SunwonPay();
        }
        return m_Instance;
    }

    /**
     * 初始化该对象
     * @param handler
     * @param strMachineId
     */
    public void initialize(Handler handler, String strMachineId) {
        // The flag is set first, so only the first call creates the client and handlers. A second
        // call cannot swap the receiver.
        if(!m_isInited) {
            m_isInited = true;
            okHttpClient = new OkHttpClient();
            m_ReceiveHandler = handler;
            // The no-argument Handler constructor binds to the calling thread's Looper, so
            // initialize must be called from a thread that has one, such as the main thread.
            m_SunwonPayHandler = new SunwonPayHandler();
            m_machineId = strMachineId;
            TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "initialize", "machineId: " + strMachineId);
        }
    }

    /* 获取支付信息的JOSN对象 */
    public String getTradeNoParam(String strJSON) {
        // Reads "tradeNo" from a JSON string built by getJSON. It returns null for null or empty
        // input, and also when the key is absent or the text does not parse, because
        // JSONObject.get throws JSONException, which is caught and logged.
        String strRet = null;
        try {
            if((strJSON != null) && (strJSON.length() > 0)) {
                JSONObject JSONObject = new JSONObject(strJSON);
                Object objTradeNo = JSONObject.get("tradeNo");
                strRet = objTradeNo.toString();
            } else {
                TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "getTradeNoParam", "strJSON: " + strJSON);
            }
        }catch (JSONException e){
            TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG, "getTradeNoParam", "JSONException e: " + e + " strJSON: " + strJSON);
        }

        return strRet;
    }

    /**
     * Same null-on-missing behaviour as getTradeNoParam, but for the "amount" key. The
     * SunwonPayHandler relies on it to recover the amount from message payloads.
     */
    public String getAmountParam(String strJSON) {
        String strRet = null;
        try {
            if((strJSON != null) && (strJSON.length() > 0)) {
                JSONObject JSONObject = new JSONObject(strJSON);
                Object objAmount = JSONObject.get("amount");
                strRet = objAmount.toString();
            } else {
                TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "getAmountParam", "strJSON: " + strJSON);
            }
        }catch (JSONException e){
            TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG, "getAmountParam", "JSONException e: " + e + " strJSON: " + strJSON);
        }

        return strRet;
    }

    /**
     * Returns the "qrCode" value, or null on empty, unparsable or keyless input. getJSON always
     * writes this key, using "" when there is no code.
     */
    public String getQrCodeParam(String strJSON) {
        String strRet = null;
        try {
            if((strJSON != null) && (strJSON.length() > 0)) {
                JSONObject JSONObject = new JSONObject(strJSON);
                Object objQrCode = JSONObject.get("qrCode");
                strRet = objQrCode.toString();
            } else {
                TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "getQrCodeParam", "strJSON: " + strJSON);
            }
        }catch (JSONException e){
            TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG, "getQrCodeParam", "JSONException e: " + e + " strJSON: " + strJSON);
        }

        return strRet;
    }

    // 获取出错信息
    public String getErrMsg(String strJSON) {
        // Returns "errMsg", or null when the input is empty, does not parse or lacks the key.
        String strRet = null;
        try {
            if((strJSON != null) && (strJSON.length() > 0)) {
                JSONObject JSONObject = new JSONObject(strJSON);
                Object objErrCode = JSONObject.get("errMsg");
                strRet = objErrCode.toString();
            } else {
                TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "getErrMsg", "strJSON: " + strJSON);
            }
        }catch (JSONException e){
            TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG, "getErrMsg", "JSONException e: " + e + " strJSON: " + strJSON);
        }

        return strRet;
    }

    // 发送信息
    private void sendMessage(Handler handler, int msgWhat, int msgArg1, int msgArg2, Object msgObj) {
        // Silently drops the message when no handler exists, for example if initialize was never
        // called.
        if (handler == null) {
            return;
        }

        Message msg = handler.obtainMessage();
        msg.what = msgWhat;
        msg.arg1 = msgArg1;
        msg.arg2 = msgArg2;
        msg.obj  = msgObj;

        handler.sendMessage(msg);
    }

    // 发送延迟信息
    private void sendMessageDelay(Handler handler, int msgWhat, int msgArg1, int msgArg2, long msTime, Object msgObj) {
        // Same null guard as sendMessage. The message is delivered after msTime milliseconds.
        if (handler == null) {
            return;
        }

        Message msg = handler.obtainMessage();
        msg.what = msgWhat;
        msg.arg1 = msgArg1;
        msg.arg2 = msgArg2;
        msg.obj  = msgObj;

        handler.sendMessageDelayed(msg,msTime);
    }

    // 延时关闭支付查询线程
    public void  showtDownPayTrade(){
        // Copies the field to a local first, so a concurrent replacement of mQueryQrCodePayThread
        // cannot turn the check into a call on null. If the poller is still running, its remaining
        // queries are cut to three.
        QueryTradeThread queryThread = mQueryQrCodePayThread;
        if(queryThread != null){
            queryThread.showtDownTradeDelay();
        }
    }


    // 生成JsonData
    private String getJsonData(int slotNo, String amount) {
        //  {"order_id":"202409261338350013","items":[{"selection_no":"023","price":100}],"machine_id":"74"}
        JsonArray items = new JsonArray();
        // Builds the create-order body. For slot 23 and amount "100" it gives items
        // [{"selection_no":"023","price":100}], plus a new order_id and the configured machine_id.
        JsonObject item = new JsonObject();
        item.addProperty("selection_no", getSelectionNo(slotNo));
        // amount must be an integer string here. reqPay guarantees this by truncating to whole
        // units first.
        item.addProperty("price", Integer.parseInt(amount));
        items.add(item);

        JsonObject data = new JsonObject();
        String getTradeNo = getTradeNoNew(slotNo);
        data.addProperty("order_id", getTradeNo);
        data.addProperty("machine_id", m_machineId);
        data.add("items", items);
        String strJsonData = data.toString();
        return strJsonData;
    }

    //发起支付请求API
    public void reqPay(final int slotNo, final String amount) {
        // Starts a payment and returns at once. Every result arrives later through
        // m_ReceiveHandler, and an empty amount sends nothing at all.
        TcnLog.getInstance().LoggerInfo(SERIAL_DRIVE_TAG, TAG, "reqPay", " slotNo: " + slotNo + " amountOrg: " + amount);

        if(TextUtils.isEmpty(amount)) {
            return;
        }

        // 取整数金额
        BigDecimal bigDecimal = new BigDecimal(amount);
        // intValue drops the fraction without rounding. For example, "150.75" becomes 150, and
        // that value is both charged and cached as m_amount.
        int money_cent_int = bigDecimal.intValue(); // 这会去掉小数部分，只保留整数部分
        String money_cent = String.valueOf(money_cent_int);

        StringBuffer URL_API = new StringBuffer().append("http://").append(IP).append(":8083/api/v1/vendor/asm/payment/create");

        String strJsonData = getJsonData(slotNo, money_cent);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strJsonData);
        Request request = new Request.Builder()
                .url(URL_API.toString())
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build();

        // enqueue runs the callbacks on OkHttp worker threads, which is why results are handed
        // back through Handlers rather than returned.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "onFailure");
                // Network errors report FAIL with the slot in arg2 and no payload.
                sendMessage(m_ReceiveHandler, SUNWONPAY_REQ_QRCODE, FAIL, slotNo, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String strReslult = response.body().string();
                    Log.i(TAG, "onResponse result: " + strReslult);
                    TcnLog.getInstance().LoggerInfo(SERIAL_DRIVE_TAG, TAG, "reqPay"," onResponse result: " + strReslult);

                    JsonParser parser = new JsonParser();
                    // Reads the order id, state and QR URL from the response's "data" object. A
                    // body that is not a JSON object throws, and the catch below reports FAIL.
                    JsonObject jsonObject = parser.parse(strReslult).getAsJsonObject();
                    getTransactionId(jsonObject);

                    // 获取qrcode_content
                    String qrcode_content = getQrcodeUrl(jsonObject);

                    // A missing or empty qrcode_url means no order to poll. FAIL is sent and
                    // nothing is cached.
                    if(TextUtils.isEmpty(qrcode_content) || (qrcode_content.length() <= 0)) {
                        sendMessage(m_ReceiveHandler, SUNWONPAY_REQ_QRCODE, FAIL, slotNo, null);
                        return;
                    }

                    // 支付请求响应，二维码数据
                    sendMessage(m_ReceiveHandler, SUNWONPAY_REQ_QRCODE, SUCCESS, slotNo, qrcode_content);

                    // 缓存请求的订单号 对应商品槽道号 金额 等信息
                    // 反馈时需要查询当前订单支付状态
                    m_tradeNo = getTransactionId(jsonObject);
                    // Caching happens only after the QR is delivered. The no-argument reqRefund
                    // therefore always uses the most recent order that produced a QR code.
                    m_slotNo = slotNo;
                    m_amount = money_cent;

                    // 延时查询当前支付状态
                    TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "reqPay", "reqTrade slotNo：" + slotNo + " m_tradeNo: " + m_tradeNo);
                    // Packs the service's order id and the truncated amount into JSON.
                    // SunwonPayHandler reads them back with getTradeNoParam and getAmountParam
                    // when polling starts.
                    String jsonStr = getJSON(slotNo, String.valueOf(SUCCESS), money_cent, m_tradeNo, qrcode_content,null);
                    // Polling starts eight seconds after the QR is sent, with the slot in arg1.
                    // arg2 is not read by the QUERY_PAY case.
                    sendMessageDelay(m_SunwonPayHandler, SUNWONPAY_QUERY_PAY, slotNo, FAIL,8 *1000, jsonStr);
                } catch (Exception e) {
                    // Any parse or field error, including a null body, ends in a single FAIL
                    // report.
                    TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG,"reqPay"," e: " + e);
                    sendMessage(m_ReceiveHandler, SUNWONPAY_REQ_QRCODE, FAIL, slotNo, null);
                }
            }
        });
    }

    /**
     * 查询支付结果
     * @param cmdType 指令类型
     * @param slotNo 请求支付的槽号
     * @param orderId 请求支付的商户订单号
     */
    private void reqPayCheck(QueryTradeThread thread, Handler sendHandle,final int cmdType, final int slotNo, final int reqNo,
                             final String orderId, final String amount) {
        // Sends one asynchronous status query for orderId. reqNo is the poller's remaining count
        // when the query was sent, and a waiting response with reqNo 0 triggers the refund.
        TcnLog.getInstance().LoggerInfo(SERIAL_DRIVE_TAG, TAG, "reqPayCheck", " cmdType: " + cmdType + " slotNo: " + slotNo + " orderId: " + orderId);

        // The order id travels as a query parameter on a GET with no body.
        StringBuffer URL_API = new StringBuffer().append("http://").append(IP).append(":8083/api/v1/vendor/asm/transaction/detail")
                .append("?order_id=").append(orderId);
        Request request = new Request.Builder()
                .url(URL_API.toString())
                .method("GET", null)
                .addHeader("Content-Type", "application/json")
                .build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // Per-request flag, set only in onResponse once a final state is seen.
            boolean bToShowtDownTrade = false; // 收到支付结果后 线程可以退出了
            @Override
            public void onFailure(Call call, IOException e) {
                TcnLog.getInstance().LoggerInfo(SERIAL_DRIVE_TAG, TAG, "reqPayCheck", " onFailure cmdType: " + cmdType
                        + " slotNo: " + slotNo + " orderId: " + orderId);
                // A transport failure neither reports nor refunds. The poller's next iteration
                // simply queries again.
                if(bToShowtDownTrade) {
                    thread.showtDownTrade();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    TcnLog.getInstance().LoggerInfo(SERIAL_DRIVE_TAG, TAG, "reqPayCheck", " cmdType: " + cmdType + " slotNo: " + slotNo + " orderId: " + orderId + " result: " + result);

                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                    // Only the states "success", "fail" and "waiting" are handled. Any other
                    // value, or null, falls through as if still pending.
                    String state = getState(jsonObject);
                    String tradeNo = getTransactionId(jsonObject);

                    if("success".equals(state)) {
                        bToShowtDownTrade = true;
                        // Records the payment with payType -1 and the original orderId before
                        // telling the receiver. This means isPaySuccess already answers true when
                        // the SUCCESS message is handled.
                        setAddTradeNoPaySuccess(-1, slotNo, amount, orderId);
                        sendMessage(sendHandle, cmdType, SUCCESS, slotNo, getJSON(slotNo, null, amount, tradeNo, null,"Payment completed"));
                        thread.showtDownTrade();
                    }else if("fail".equals(state)) {
                        // A failed payment is reported with FAIL and polling stops. No refund is
                        // requested, because nothing was paid.
                        bToShowtDownTrade = true;
                        sendMessage(sendHandle, cmdType, FAIL, slotNo, getJSON(slotNo, null, amount, tradeNo, null,"pay fail"));
                        thread.showtDownTrade();
                    }else if("waiting".equals(state)) {
                        // 等待支付，继续查询
                    }


                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG,"reqPayCheck"," e: " + e);
                }

                // Runs even after an exception. A final state stops the poller; otherwise the
                // refund rule below is checked.
                if(bToShowtDownTrade) {
                    thread.showtDownTrade();
                }else {
                    // A refund is sent only when this response belongs to the last query (reqNo 0)
                    // and the poller was not stopped meanwhile. Earlier pending answers do
                    // nothing.
                    if(thread.isShowtDownTrade() || reqNo > 0) {

                    }else {
                        // 查询次数用完仍未支付，发起退款
                        sendMessage(m_SunwonPayHandler,SUNWONPAY_DO_REFUND,slotNo, FAIL, getJSON(slotNo, null, amount, orderId, null, null));
                        // The refund message carries arg2 FAIL (-1) as its attempt count. Retries
                        // then run from -1 up to 4, which gives six attempts at most.
                        thread.showtDownTrade();
                    }
                }
            }
        });
    }

    //发起该笔订单退款请求
    public void reqRefund(int slotNo, String tradeNo) {
        // Refunds a recorded payment. The matching entry is found by trade number and slot.
        if(TextUtils.isEmpty(tradeNo)) {
            return;
        }

        // The entry is removed from the list before the amount is validated. A refund that fails
        // validation still forgets the payment.
        String amount = removeAndGetAmount(slotNo, tradeNo);
        if(!isValidPrice(amount)) {
            return;
        }
        TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG,"reqRefund",
                "reqRefund slotNo: " + slotNo +" tradeNo: " + tradeNo + " amount: " + amount );

        // Starting from attempt 0 allows up to five attempts (0 through 4).
        reqRefund(slotNo, tradeNo, amount, 0);
    }

    //当前订单退款请求
    public void reqRefund() {
        // Refunds the order cached by the last successful reqPay, without consulting
        // m_tradeInfoList. Before any such order, the values are -1 and null.
        TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG,"reqRefund",
                "reqRefund m_slotNo: " + m_slotNo +" m_tradeNo: " + m_tradeNo + " m_amount: " + m_amount);

        reqRefund(m_slotNo, m_tradeNo, m_amount, 0);
    }

    //退款请求API，失败后延时重试
    private void reqRefund(final int slotNo, final String tradeNo, final String amount, final int iRefundCount) {
        // Sends one refund POST. Only transport failures schedule a retry, so any parsed response
        // ends the chain, whatever its state.
        TcnLog.getInstance().LoggerInfo(SERIAL_DRIVE_TAG, TAG, "reqRefund", "m_slotNo: " + m_slotNo +" transactionId: " + tradeNo + " amount: " + amount + " refundCount: " + iRefundCount);

        StringBuffer stringBuffer = new StringBuffer().append("http://").append(IP).append(":8083/api/v1/vendor/asm/transaction/refund");

        JsonObject data = new JsonObject();
        // Only order_id is sent. slotNo and amount are carried along solely to rebuild the retry
        // message.
        data.addProperty("order_id", tradeNo);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());
        Request request = new Request.Builder()
                .url(stringBuffer.toString())
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG, "reqRefund", "onFailure m_slotNo: " + m_slotNo +" m_tradeNo: " + m_tradeNo+ " e: " + e);

                // Schedules the next attempt through SunwonPayHandler after TIME_EVERY_QUERY_TIME.
                // For example, attempt 2 failing queues attempt 3 three seconds later, and the
                // handler ignores counts of 5 or more.
                int iRefundCounttmp = iRefundCount + 1;
                sendMessageDelay(m_SunwonPayHandler,SUNWONPAY_DO_REFUND, slotNo, iRefundCounttmp, TIME_EVERY_QUERY_TIME,
                        getJSON(slotNo, "-1", amount, tradeNo, null, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is parsed and logged. The "refund" state check takes no action, so
                // the result is visible only in the logs.
                try {
                    String result = response.body().string();
                    TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG,"reqRefund","reqRefund m_slotNo: " + m_slotNo +" m_tradeNo: " + m_tradeNo + " result: " + result);

                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(result).getAsJsonObject();

                    getTransactionId(jsonObject);

                    String refund_status = getState(jsonObject);

                    if("refund".equals(refund_status)) {
                        // 退款成功，无需后续处理
                    }
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG,"reqRefund"," e: " + e);
                }
            }
        });
    }

    /**
     * Returns data.order_id, or null if either level is missing. A "data" value that is not an
     * object throws, and callers catch that.
     */
    private String getTransactionId(JsonObject jsonObject) {
        String transaction_id = null;
        if(jsonObject == null) {
            TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "getTransactionId", " jsonObject: " + jsonObject);
            return null;
        }

        if(jsonObject.has("data")){
            JsonObject param = jsonObject.get("data").getAsJsonObject();
            if(param.has("order_id")) {
                transaction_id = param.get("order_id").getAsString();
            }
        }
        return transaction_id;
    }

    /**
     * Returns data.state, with the same null and exception behaviour as getTransactionId.
     */
    private String getState(JsonObject jsonObject) {
        String state = null;
        if(jsonObject == null) {
            TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "getState", " jsonObject: " + jsonObject);
            return null;
        }

        if(jsonObject.has("data")){
            JsonObject param = jsonObject.get("data").getAsJsonObject();
            if(param.has("state")) {
                state = param.get("state").getAsString();
            }
        }
        return state;
    }

    /**
     * Returns data.qrcode_url, or null when "data" or the key is missing.
     */
    private String getQrcodeUrl(JsonObject jsonObject) {
        String qrcode_content = null;
        if(jsonObject == null) {
            TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "getQrcodeUrl", " jsonObject: " + jsonObject);
            return null;
        }

        if(jsonObject.has("data")){
            JsonObject param = jsonObject.get("data").getAsJsonObject();
            if(param.has("qrcode_url")) {
                qrcode_content = param.get("qrcode_url").getAsString();
            }
        }
        return qrcode_content;
    }



    // 构造发送的信息JSON
    // SlotNo,交易单号，交易金额，二维码转换字段
    private String getJSON(int slotNo, String errCode, String amount, String tradeNo, String qrCode, String errmsg) {
        // Builds the string payload for handler messages. slotNo is stored as a string, and any
        // JSONException is printed and the partial object returned.
        JSONObject JSONObject = new JSONObject();
        try {
            // qrCode is normalised to an empty string, so getQrCodeParam finds a string value
            // rather than nothing.
            if (qrCode == null) {
                qrCode = "";
            }
            JSONObject.put("slotNo", String.valueOf(slotNo));
            JSONObject.put("errCode", errCode);
            JSONObject.put("amount", amount);
            JSONObject.put("tradeNo", tradeNo);
            JSONObject.put("qrCode", qrCode);
            JSONObject.put("errMsg", errmsg);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return JSONObject.toString();
    }

    /**
     * Resets only the scan-order field and leaves m_tradeInfoList untouched.
     */
    public void clearPayInfo() {
        m_out_trade_no = null;
    }


    /**
     * 清除交易信息
     */
    public void clearPayInfo(int slotNo, String tradeNo) {
        // Removes at most one entry, and only one matching both the trade number and the slot. An
        // empty tradeNo leaves the list unchanged.
        m_out_trade_no = null;
        if(m_tradeInfoList.size() < 1){
            return;
        }
        TradeInfo removeTrade = null;
        if(!TextUtils.isEmpty(tradeNo)){
            TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "clearPayInfo", "clearPayInfo slotNo: " + slotNo + " tradeNo: " +tradeNo);
            for(TradeInfo trade : m_tradeInfoList){
                TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "clearPayInfo", "clearPayInfo SlotNo: " + trade.getSlotNo() + " TradeNo: " + trade.getTradeNo()
                        + " Amount: " + trade.getAmount() + " PayType: " + trade.getPayType());
                if(tradeNo.equals(trade.getTradeNo()) && (trade.getSlotNo() == slotNo)){
                    removeTrade = trade;
                    break;
                }
            }
            if(removeTrade != null){
                m_tradeInfoList.remove(removeTrade);
            }
        }
    }

    // 货道
    private String getSelectionNo(int slotID) {

        // Maps a slot to the three-character lane code sent to the service.
        String _slotID = selection_no;

        // For example, 7 gives "007" and 23 gives "023". Values of 0, below 0 or above 60 fall
        // back to selection_no.
        if(slotID < 10 && slotID > 0) {
            _slotID = "00" + slotID;
        }else if (slotID >= 10 && slotID  <= 60){
            _slotID = "0" + slotID ;
        }
        return _slotID;
    }

    // 订单号：机器编号 + 3位货道编号 + 15位时间（yyyyMMddHHmmss，不足前补零）
    private String getTradeNoNew(int slotID) {
        // Builds a local order id as machine id + three-digit slot + zero-padded 15-character
        // time.
        TcnShareUseData ysData = TcnShareUseData.getInstance();
        String strTemp = ysData.getMachineID();                              // 获取机器编号
        String strExtra = TcnUtility.getTime("yyyyMMddHHmmss");  // 获取当前时间

        if(strTemp == null){
            strTemp = "";
        }

        if(strExtra == null){
            strExtra = "";
        }

        // 获取槽号 设置槽号
        String tStrSelectionNo_value = String.valueOf(slotID);
        // Pads the slot to three digits, so 5 becomes "005". Slots of four or more digits make the
        // count negative, and they are used unpadded.
        int tInt_zero_number = 3 -tStrSelectionNo_value.length(); // 需要补零个数
        for(int i=0; i < tInt_zero_number; i++){
            tStrSelectionNo_value = "0" + tStrSelectionNo_value   ;
        }

        // The yyyyMMddHHmmss pattern yields 14 characters, so one leading zero is normally added
        // to reach 15.
        int tInt_zero_number_len = 15 -strExtra.length(); // 需要补零个数
        for(int i=0; i < tInt_zero_number_len; i++){
            strExtra = "0" + strExtra;
        }

        // For slot 23, the id is the machine id, then "023", then "0" followed by the 14-digit
        // timestamp. A null machine id contributes nothing.
        StringBuffer stringBuffer = new StringBuffer().append(strTemp).append(tStrSelectionNo_value).append(strExtra);

        return stringBuffer.toString();
    }

    // 获取交易成功的订单号
    public String getTradeNoPaySuccess(int payType, String strTradeNo) {
        // Returns the stored trade number only for an entry marked paid whose number equals
        // strTradeNo and whose getSlotNo() equals the payType argument. Otherwise it returns null.
        if(m_tradeInfoList.size() < 1){
            return null;
        }
        String tradeNo = null;

        if((strTradeNo != null) && (strTradeNo.length() >= 1)){
            for(TradeInfo tradeInfo : m_tradeInfoList){
                TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "getTradeNoPaySuccess", "getTradeNoPaySuccess SlotNo: "
                        + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo()
                        + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
                if(tradeInfo.isPaySuccess()){
                    // The payType argument is compared with getSlotNo(), not getPayType(), so
                    // callers must pass the slot number here.
                    if(strTradeNo.equals(tradeInfo.getTradeNo()) && (tradeInfo.getSlotNo() == payType)){
                        tradeNo = tradeInfo.getTradeNo();
                        break;
                    }
                }
            }
        }

        return tradeNo;
    }

    // 获取交易成功的信息
    public TradeInfo getTradeNoSuccessInfo(int payType, String strTradeNo) {
        // Same matching as getTradeNoPaySuccess, but returns the whole TradeInfo so callers can
        // read its amount and time.
        if(m_tradeInfoList.size() < 1){
            return null;
        }
        TradeInfo trade = null;

        if((strTradeNo != null) && (strTradeNo.length() >= 1)){
            for(TradeInfo tradeInfo : m_tradeInfoList){
                TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "getTradeNoSuccessInfo", "getTradeNoSuccessInfo SlotNo: "
                        + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo()
                        + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
                if(tradeInfo.isPaySuccess()){
                    if(strTradeNo.equals(tradeInfo.getTradeNo()) && (tradeInfo.getSlotNo() == payType)){
                        trade = tradeInfo;
                        break;
                    }
                }
            }
        }

        return trade;
    }

    // 判断是否支付成功
    public boolean isPaySuccess(int payType, String strTradeNo) {
        // Returns false for an empty list or blank trade number. Otherwise the first entry
        // matching number and slot decides the answer.
        if((m_tradeInfoList.size() < 1) || (strTradeNo == null) || (strTradeNo.length() < 1))  {
            TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG, "isPaySuccess", "isPaySuccess m_tradeInfoList: " + m_tradeInfoList);
            return false;
        }

        for(TradeInfo tradeInfo : m_tradeInfoList){
            TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "isPaySuccess", "isPaySuccess SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo()
                    + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            // As in the other lookups, payType is compared with the stored slot number.
            if(strTradeNo.equals(tradeInfo.getTradeNo()) && (tradeInfo.getSlotNo() == payType)){
                if(tradeInfo.isPaySuccess()){
                    return true;
                }else{
                    return false;
                }
            }
        }

        return false;
    }

    // 判断是否为数/或者数字
    public boolean isValidPrice(String str) {
        // Accepts plain digits first. Otherwise it accepts what TcnUtility.isContainDeciPoint
        // accepts, such as a decimal amount.
        boolean bValid = true;

        bValid = TcnUtility.isDigital(str);
        if(!bValid) {
            bValid = TcnUtility.isContainDeciPoint(str);
        }
        return bValid;
    }

    private boolean isContainTradeNo(final int slotNo, final int payType, String strTradeNo) {
        // Duplicate check used before recording a payment. Unlike the public lookups, it compares
        // both slot and payType.
        if(m_tradeInfoList == null || m_tradeInfoList.size() < 1){
            return false;
        }

        boolean tradeNo = false;
        if((strTradeNo == null) || (strTradeNo.length() < 1)) {
            return tradeNo;
        }

        for(TradeInfo tradeInfo : m_tradeInfoList){
            TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "isContainTradeNo", "isContainTradeNo, " + "SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo()
                    + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            // Entries are matched on slot and payType first, then on the trade number.
            if((tradeInfo.getSlotNo() == slotNo) && (tradeInfo.getPayType() == payType)){
                if(strTradeNo.equals(tradeInfo.getTradeNo())){
                    tradeNo = true;
                    break;
                }
            }
        }

        return tradeNo;
    }

    /**
     * Adds a paid entry unless the same slot, payType and number are already stored. Repeated
     * success responses for one order therefore add it only once.
     */
    private void setAddTradeNoPaySuccess(final int payType, final int slotNo, final String amount,String tradeNo) {
        if((tradeNo == null) || (tradeNo.length() < 1)) {
            return;
        }

        if(m_tradeInfoList == null) {
            m_tradeInfoList = new CopyOnWriteArrayList<TradeInfo>();
        }

        TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "setAddTradeNoPaySuccess", "setAddTradeNoPaySuccess, payType: " + payType + " slotNo: " + slotNo + " amount: " + amount + " tradeNo: " + tradeNo);
        // reqPayCheck always passes payType -1, so duplicates are detected among entries recorded
        // through that path.
        if(!isContainTradeNo(slotNo, payType, tradeNo)) {
            if(tradeNo.length() > 0) {
                m_tradeInfoList.add(new TradeInfo(slotNo, payType, true, tradeNo, amount, getCurrentTime(),null));
            }
        }
    }


    // 移除保存的订单信息并返回对应的金额
    private String removeAndGetAmount(final int payType, String tradeNo) {
        // Removes the first entry matching trade number and slot, and returns its amount. It
        // returns null when nothing matches. tradeNo must not be null.
        String amount = null;
        if(m_tradeInfoList == null || m_tradeInfoList.size() < 1){
            return amount;
        }
        TradeInfo removeTrade = null;
        for(TradeInfo trade : m_tradeInfoList){
            TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG, "removeAndGetAmount", "remove SlotNo: " + trade.getSlotNo() + " TradeNo: " + trade.getTradeNo()
                    + " Amount: " + trade.getAmount() + " PayType: " + trade.getPayType());
            // The payType argument is compared with getSlotNo(), matching how reqRefund passes the
            // slot.
            if(tradeNo.equals(trade.getTradeNo()) && (trade.getSlotNo() == payType)){
                removeTrade = trade;
                break;
            }
        }

        if(removeTrade != null){
            m_tradeInfoList.remove(removeTrade);
            amount = removeTrade.getAmount();
        }

        return amount;
    }

    private String getCurrentTime() {
        // A 17-character timestamp down to milliseconds, stored with each recorded payment.
        return  TcnUtility.getTime("yyyyMMddHHmmssSSS");
    }

    private int getPayTime() {
        // The configured payment window in seconds, limited to 30..300 and defaulting to 90. For
        // example, 20 becomes 90, which returns 90000 ms.
        int iPayTime = TcnShareUseData.getInstance().getPayTime();
        if( (iPayTime < 30)  || (iPayTime > 300)) {
            iPayTime = 90;
        }

        return iPayTime * 1000;
    }

    /**
     * Runs on the looper captured in initialize, so starting pollers and replaying refunds happen
     * in order on one thread.
     */
    private class SunwonPayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUNWONPAY_QUERY_PAY:
                    // Converts the payment window into a query budget. With the default of 90 s,
                    // the budget is 90000 / 3000 + 3 = 33.
                    int iQueryLen = getPayTime()/TIME_EVERY_QUERY_TIME + 3;
                    String jsonStr = (String) msg.obj;
                    // Stops any earlier poller, so an older order cannot keep querying or trigger
                    // a refund alongside the new one.
                    if(mQueryQrCodePayThread != null) {
                        mQueryQrCodePayThread.showtDownTrade();
                    }
                    // Poll results go straight to m_ReceiveHandler with what SUNWONPAY_QUERY_PAY.
                    // The URL argument is empty, because reqPayCheck builds its own.
                    mQueryQrCodePayThread = new QueryTradeThread(m_ReceiveHandler, SUNWONPAY_QUERY_PAY, msg.arg1, iQueryLen,
                            "", getTradeNoParam(jsonStr), getAmountParam(jsonStr));
                    mQueryQrCodePayThread.setName("queryPay");
                    mQueryQrCodePayThread.start();

                    break;
                case SUNWONPAY_DO_REFUND:
                    // 退款
                    int iRefundCount = msg.arg2;
                    // Attempts with counts of 5 or more are dropped, which ends the refund retry
                    // chain.
                    if(iRefundCount < 5) {
                        String strJson = (String) msg.obj;
                        reqRefund(msg.arg1, getTradeNoParam(strJson), getAmountParam(strJson), iRefundCount);
                    }
                    break;
            }
        }
    }

    // 支付结果查询线程类
    private class QueryTradeThread extends Thread {
        /**
         * mWhat is the message code for results. errorwhat and mStrUrl appear only in the start-up
         * log.
         */
        private int 			    mWhat = -1;
        private int 			    errorwhat = -1;
        private int 			    m_iSlotNo = 1;   // 对应的槽号
        /**
         * Remaining query budget. It is shared with showtDownTrade and showtDownTradeDelay from
         * other threads, and is decremented under the lock in hasNextReq.
         */
        private volatile int 			    m_iReqNo  = 1;   // 请求申请次数
        private volatile boolean             mShowtDownTrade = false;
        private String              mStrUrl  = null;
        private String 			    mTradeNo = null;
        private String 			    mAmount = null;
        private Handler 		    mHandler = null;
        public QueryTradeThread(Handler handler, int what, int arg1, int arg2, String strUrl,  String strTradeNo, String amount ) {
            mHandler = handler;
            mWhat = what;
            mStrUrl = strUrl;
            m_iSlotNo = arg1;
            m_iReqNo = arg2;
            mTradeNo = strTradeNo;
            mAmount  = amount;
        }

        /**
         * Called from OkHttp callbacks and the handler. It zeroes the budget and interrupts the
         * thread, so a sleeping poller wakes with InterruptedException and leaves the loop.
         */
        public synchronized void showtDownTrade(){
            mShowtDownTrade = true;
            m_iReqNo = 0; // 直接跳出
            this.interrupt();
        }

        /**
         * Cuts the budget to three more queries, with counts 2, 1 and 0, so the last still has a
         * chance to trigger a refund. It has no effect after a shutdown.
         */
        public synchronized void showtDownTradeDelay(){
            if(!mShowtDownTrade){
                m_iReqNo = 3; // 剩余查询次数调整为3
            }
        }

        public boolean isShowtDownTrade(){
            return mShowtDownTrade;
        }

        /**
         * Post-decrement: with a budget of 1, it returns true once and leaves 0. The query then
         * goes out with reqNo 0.
         */
        private synchronized boolean hasNextReq() {
            return m_iReqNo-- > 0;
        }

        public int getSlotNo() {
            return m_iSlotNo;
        }

        public void setSlotNo(final int slotNo) {
            m_iSlotNo = slotNo;
        }

        public String getAmount() {
            return mAmount;
        }

        public void setAmount(final String amount) {
            this.mAmount = amount;
        }

        @Override
        public void run() {
            super.run();
            if(mHandler == null){
                TcnLog.getInstance().LoggerError(SERIAL_DRIVE_TAG, TAG, "run", "QueryTradeThread run() mHandler is null");
                return;
            }

            TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG,"run", "QueryTradeThread mWhat: " + mWhat
                    + " errorwhat: " + errorwhat + " mStrUrl: " + mStrUrl + " m_iReqNo: " + m_iReqNo
                    + " currentThread getName: " + Thread.currentThread().getName() + " mTradeNo: " + mTradeNo);

            // Each query is sent asynchronously, and the loop only sleeps. Several status requests
            // may therefore be in flight at once.
            while (hasNextReq() && (!this.isInterrupted())) {
                if(mShowtDownTrade){
                    TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG,"run", "QueryTradeThread mShowtDownTrade："
                            + mShowtDownTrade + " m_iReqNo: " + m_iReqNo);
                    break;
                }
                // Passes the budget left after decrementing. With 33, the queries carry 32 down to
                // 0.
                reqTrade(this, mHandler, mWhat, m_iSlotNo, m_iReqNo, mTradeNo, mAmount);
                try {
                    // Sleep gaps: 3 s while more than 4 queries remain, 6 s for 4 to 2, and 10 s
                    // for 1 or 0. For a budget of 33, this gives 28×3 + 3×6 + 2×10 = 122 s of
                    // polling.
                    if(SUNWONPAY_QUERY_PAY == mWhat) {
                        // 剩余查询次数越少，查询间隔越长
                        if ((m_iReqNo <= 4) && (m_iReqNo > 1)) {
                            Thread.sleep(TIME_EVERY_QUERY_TIME *2);
                        } else if (m_iReqNo <= 1) {
                            Thread.sleep(10000);
                        } else {
                            Thread.sleep(TIME_EVERY_QUERY_TIME);
                        }
                    }else{
                        // 延迟TIME_EVERY_QUERY_TIME 后查询
                        Thread.sleep(TIME_EVERY_QUERY_TIME);
                    }
                } catch (InterruptedException e) {
                    // Treats an interrupt as a stop signal, whether it comes from showtDownTrade
                    // or elsewhere.
                    TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG,"run", " InterruptedException e："
                            + e + " currentThread getName: " + Thread.currentThread().getName());
                    e.printStackTrace();
                    break;
                }
            }
        }

        private void reqTrade(QueryTradeThread thread, Handler handler, final int what, final int slotNo,
                              final int reqNo, final String tradeNo, final String amount) {
            // Skips the query once the poller has been stopped. reqNo is never negative in the
            // loop, because hasNextReq stops at zero.
            if(thread.isShowtDownTrade() || (reqNo < 0)){
                return ;
            }

            //查询支付
            try {
                TcnLog.getInstance().LoggerDebug(SERIAL_DRIVE_TAG, TAG,"reqTrade",
                        "what："+ what + " thread: " + thread.getName() + " what: " + what
                                + " reqNo: " + reqNo + " slotNo: " + slotNo + " tradeNo: " + tradeNo);
                reqPayCheck(thread, handler, what, slotNo, reqNo, tradeNo, amount);
            }catch (Exception exception){
                TcnLog.getInstance().LoggerError (SERIAL_DRIVE_TAG, TAG,"reqTrade","reqTrade Exception  e："+ exception);
            }
        }
    }
}
