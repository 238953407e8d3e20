/*
 * Runs a ZaloPay QR payment for one vending slot and reports the results to a Handler the caller
 * supplies. init loads the app id, MAC key and base URL and creates the internal handler.
 * reqQRCode then creates an order, sends the order URL to the receiver and, ten seconds later,
 * posts to the internal handler, which starts a QueryTradeThread to poll the order status. A
 * successful poll stores a TradeInfo in the shared list, notifies the receiver and stops the
 * thread. Callers then check that list with isPaySuccess, release entries with clearPayInfo, or
 * reverse a payment through reqRefund, whose transport failures are retried through the internal
 * handler.
 */
package com.tallanor.cpt_board.pos.zalopay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.pos.zalopay.Api.CreateOrder;
import com.tallanor.cpt_board.pos.zalopay.Api.YsZaloCallback;
import com.tallanor.cpt_board.pos.zalopay.Api.ZaloPayQuery;
import com.tallanor.cpt_board.pos.zalopay.Api.ZaloPayRefund;
import com.tallanor.cpt_board.pos.zalopay.Helper.Helpers;
import com.tallanor.cpt_drives.DriveControl.data.TradeInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance returns one lazily created shared object, but the public constructor still allows
 * separate instances, each with its own credentials, handlers and trade list.
 */
public class ZaloPay {
    private static final String TAG = "ZaloPay";

    public static final String URL_CREATE_ORDER = "https://sb-openapi.zalopay.vn/v2/create";
    /**
     * Message codes: REQ_QRCODE and QUERY_PAY go to the receiver handler with arg1 = SUCCESS or
     * FAIL and arg2 = slot number, while DO_QUERY_PAY and DO_REFUND go to the internal handler,
     * where arg1 carries the slot number instead.
     */
    public static final int ZALOPAY_REQ_QRCODE = 920;
    public static final int ZALOPAY_QUERY_PAY = 921;
    public static final int ZALOPAY_REVERSE = 922;
    public static final int ZALOPAY_REFUND = 923;
    public static final int ZALOPAY_DO_QUERY_PAY = 924;
    public static final int ZALOPAY_DO_REFUND = 925;
    /**
     * Pay-type tag stored in each TradeInfo created here; isContainTradeNo matches on it, while
     * isPaySuccess, clearPayInfo and removeAndGetAmount ignore it.
     */
    public static final int PAY_TYPE_ZALOPAY = 50;

    public static final int FAIL = -1;
    public static final int SUCCESS = 0;

    /**
     * Base polling interval in milliseconds; getPayTime's window divided by it sizes the number of
     * status queries, and the polling thread sleeps this long, or longer near the end, between
     * queries.
     */
    public static final int TIME_EVERY_QUERY_TIME = 5000;//每轮重复询问时间
    private static ZaloPay m_Instance = null;
    private Handler m_ReceiveHandler = null;
    private Handler m_ZaloPayHandler = null;

    /**
     * Stays 0 until init parses a digit string; it is sent with every create, query and refund
     * request and is embedded in refund ids.
     */
    private volatile int  m_app_id              = 0;
    private volatile int  m_slotNo              = -1;
    private volatile String m_app_user;
    /**
     * Signing key passed to every request; volatile because init replaces it while the polling
     * thread reads it in reqPayCheck.
     */
    public volatile String mac_key;
    public volatile String m_urlBase;

    private volatile String m_amount            = null;
    private volatile String m_out_trade_no      = null;

    /**
     * Successful payments found by polling, matched by slot, trade number and pay type;
     * copy-on-write so the poll callback can add entries while callers on other threads iterate or
     * remove, and each loop here walks a snapshot.
     */
    private CopyOnWriteArrayList<TradeInfo> m_tradeInfoList = new CopyOnWriteArrayList<>();
    /**
     * Most recently started polling thread; it is replaced on each ZALOPAY_DO_QUERY_PAY and used
     * by showtDownPayTrade.
     */
    private QueryTradeThread mQueryQrCodePayThread = null;

    /**
     * Gives a fresh instance a key and base URL before init runs; m_app_id stays 0 until init.
     */
    public ZaloPay() {
        m_app_user = "YOUR_ZALOPAY_APP_USER";
        mac_key = "YOUR_ZALOPAY_MAC_KEY";
        m_urlBase = "https://openapi.zalopay.vn/v2/";
    }

    //提供一个全局的静态方法
    public static synchronized ZaloPay getInstance() {
        if (m_Instance == null) {
            m_Instance = new ZaloPay();
        }
        return m_Instance;
    }

    //--------------------------------------------------------------------
    /**
     * 函数功能：外部调用设置参数
     * 参数说明： 1- Handler Handler对象
     * 返回参数：无
     */
    public void init(Handler receiveHandler, String app_id, String mac_key) {
        m_ReceiveHandler = receiveHandler;
        if (TcnUtility.isDigital(app_id))
        {
            m_app_id = Integer.parseInt(app_id);
        }
        this.mac_key = mac_key;
        String key_path = "key/";
        String iccid_name = "ZaloPayKey.txt";
        //创建目录，如果存在则不会创建
        FileOperation.instance().createFoldersAndExist("key");
        String key = FileOperation.instance().readFile(key_path, iccid_name);
        // Only file content longer than 10 characters, measured before trimming, replaces the
        // mac_key argument; empty or shorter content keeps the argument.
        if (!TextUtils.isEmpty(key) && key.length() > 10)
        {
            this.mac_key = key.trim();
        }
        iccid_name = "ZaloPayAppId.txt";
        key = FileOperation.instance().readFile(key_path, iccid_name);
        if (!TextUtils.isEmpty(key))
        {
            key = key.trim();
            // A file app id wins over the argument only when its trimmed text is all digits.
            if (TcnUtility.isDigital(key))
            {
                m_app_id = Integer.parseInt(key);
            }
        }
        iccid_name = "ZaloPayUrlBase.txt";
        key = FileOperation.instance().readFile(key_path, iccid_name);
        // Length is measured before trim, so the file must hold more than 16 characters, counting
        // surrounding whitespace, to replace the default base URL.
        if (!TextUtils.isEmpty(key) && key.length() > 16)
        {
            this.m_urlBase = key.trim();
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "m_app_id: " + m_app_id + " m_urlBase: " + this.m_urlBase );
        // Handler() binds to the calling thread's Looper and throws if there is none, so init must
        // run on a Looper thread. It must also precede reqQRCode, because with a null internal
        // handler sendMessageDelay silently drops the poll start and the refund retries.
        m_ZaloPayHandler = new ZaloPayHandler();
    }

    /**
     * Shortens rather than stops the current poll: the thread gets three more queries, sleeping 6
     * s, 10 s and 10 s, about 26 s in all. It does nothing before any poll has started or after
     * the thread has stopped itself on success.
     */
    public void showtDownPayTrade() {
        if(mQueryQrCodePayThread != null) {
            mQueryQrCodePayThread.showtDownTradeDelay();
        }
    }

    /**
     * Drops the message when the handler is null, so results produced before init are lost; arg1
     * carries errCode and arg2 the slot.
     */
    private void sendMessage(Handler handler, int cmdType, int errCode, int slotNo, Object obj) {
        if(handler == null) {
            return ;
        }

        Message msg = handler.obtainMessage();
        msg.what = cmdType;
        msg.arg1 = errCode;
        msg.arg2 = slotNo;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Same layout as sendMessage but delivered after delayMillis; used for the 10 s poll start and
     * the 3 s refund retries.
     */
    private void sendMessageDelay(Handler handler, int cmdType, int errCode, int slotNo, long delayMillis, Object obj) {
        if(handler == null) {
            return ;
        }

        Message msg = handler.obtainMessage();
        msg.what = cmdType;
        msg.arg1 = errCode;
        msg.arg2 = slotNo;
        msg.obj = obj;
        handler.sendMessageDelayed(msg,delayMillis);
    }

    /**
     * Runs on the Looper of the thread that called init and turns delayed internal messages into a
     * polling thread or a refund retry.
     */
    private class ZaloPayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case ZALOPAY_DO_QUERY_PAY:
                    int time = getPayTime();

                    String jsonString = (String)msg.obj;

                    // Attempt count = window / 5000 + 3, so the default 90 s gives 90000 / 5000 +
                    // 3 = 21 queries. arg1 holds the slot here, and the trade number and amount
                    // are read back out of the JSON built in reqQRCode.
                    mQueryQrCodePayThread = new QueryTradeThread(m_ReceiveHandler, ZALOPAY_QUERY_PAY,msg.arg1,time / TIME_EVERY_QUERY_TIME + 3, "", getTradeNoParam(jsonString), getAmountParam(jsonString));
                    mQueryQrCodePayThread.setName("queryPay");
                    mQueryQrCodePayThread.start();
                    break;
                case ZALOPAY_DO_REFUND:
                    // arg2 is the attempt number set by a failed refund. Attempts 1 to 4 are
                    // resent and attempt 5 is dropped, so, counting the first call as attempt 0, a
                    // refund is sent at most five times, 3 s apart.
                    if(msg.arg2 < 5){
                        String jsonStringpay = (String)msg.obj;
                        reqRefund(msg.arg1,getTradeNoParam(jsonStringpay),getAmountParam(jsonStringpay),msg.arg2);
                    }
                    break;
                // Poll results go to the receiver handler, so this code needs no work here.
                case ZALOPAY_QUERY_PAY:
                    break;
            }
        }
    }

    /**
     * Builds the JSON that carries data between steps. slotNo is stored as a string and a null
     * qrCode becomes an empty string, while a null errCode, amount, tradeNo or errMsg leaves that
     * key out, because put with a null value removes the mapping.
     */
    private String getJSON(int slotNo, String errCode, String amount, String tradeNo, String qrCode, String errMsg){
        JSONObject jsonObject = new JSONObject();
        try {
            if(qrCode == null) {
                qrCode = "";
            }
            jsonObject.put("slotNo", String.valueOf(slotNo));
            jsonObject.put("errCode", errCode);
            jsonObject.put("amount", amount);
            jsonObject.put("tradeNo", tradeNo);
            jsonObject.put("qrCode", qrCode);
            jsonObject.put("errMsg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns the tradeNo field as text, or null when the input is null or empty, is not valid
     * JSON, or lacks the key; each null case is logged and callers pass the null on.
     */
    public String getTradeNoParam(String strJSON){
        String tradeNo = null;

        if (strJSON != null && strJSON.length() > 0)
        {
            try {
                JSONObject jsonResponse = new JSONObject(strJSON);
                tradeNo = jsonResponse.get("tradeNo").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getTradeNoParam", "JSONException e: " + e + " strJSON: " + strJSON);
            }
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getTradeNoParam", "strJSON: " + strJSON);
        }
        return tradeNo;
    }

    /**
     * Same rules as getTradeNoParam but for the amount field; the local named errCode holds the
     * amount.
     */
    public String getAmountParam(String strJSON){
        String errCode = null;
        if (strJSON != null && strJSON.length() > 0)
        {
            try {
                JSONObject jsonResponse = new JSONObject(strJSON);
                errCode = jsonResponse.get("amount").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getAmountParam", "JSONException e: " + e + " strJSON: " + strJSON);
            }
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getAmountParam", "strJSON: " + strJSON);
        }

        return errCode;
    }

    /**
     * Same rules again; JSON from getJSON with a null errMsg has no errMsg key, so this returns
     * null after logging an error.
     */
    public String getErrMsg(String strJSON){
        String errMsg = null;

        if (strJSON != null && strJSON.length() > 0)
        {
            try {
                JSONObject jsonResponse = new JSONObject(strJSON);
                errMsg = jsonResponse.get("errMsg").toString();
            } catch (JSONException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "getErrMsg", "JSONException e: " + e + " strJSON: " + strJSON);
            }
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getErrMsg", "strJSON: " + strJSON);
        }

        return errMsg;
    }

    /**
     * Clears only the stored order number and leaves recorded trades untouched.
     */
    public void clearPayInfo(){
        m_out_trade_no     = null;
    }

    /**
     * Also drops the first trade recorded for this slot and trade number, whatever its pay type.
     * With an empty list or empty trade number only the order number is cleared. Removal comes
     * after the loop, which walks a snapshot, so concurrent additions cannot disturb the search.
     */
    public void clearPayInfo(int slotNo, String tradeNo){
        m_out_trade_no = null;

        if(m_tradeInfoList.size() < 1 || TextUtils.isEmpty(tradeNo)) {
            return ;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "clearPayInfo", "clearPayInfo slotNo: " + slotNo + " tradeNo: " + tradeNo);

        TradeInfo getTradeInfo = null;
        for (TradeInfo tradeInfo: m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "clearPayInfo", "clearPayInfo SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            if(tradeNo.equals(tradeInfo.getTradeNo()) && tradeInfo.getSlotNo() == slotNo) {
                getTradeInfo = tradeInfo;
                break;
            }
        }

        if (getTradeInfo != null) {
            m_tradeInfoList.remove(getTradeInfo);
        }
    }

    /**
     * Called from the poll callback on a successful status. An empty trade number is ignored, and
     * nothing is added when the same slot, pay type and trade number is already recorded, so a
     * second successful query still in flight cannot add a duplicate. Stores the success flag, the
     * amount and the current time to the millisecond.
     */
    private void setAddTradeNoPaySuccess(int payType, int slotNo, String amount, String tradeNo, String zp_trans_id) {
        if(tradeNo == null || tradeNo.length() < 1) {
            return ;
        }

        if(m_tradeInfoList == null) {
            m_tradeInfoList = new CopyOnWriteArrayList<>();
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "setAddTradeNoPaySuccess",
                "setAddTradeNoPaySuccess, payType: " + payType + " slotNo: " + slotNo + " amount: " + amount + " tradeNo: " + tradeNo + " zp_trans_id: " + zp_trans_id);
        if(!isContainTradeNo(slotNo, payType, tradeNo) && tradeNo.length() > 0) {
            m_tradeInfoList.add(new TradeInfo(slotNo, payType, true, tradeNo, amount, getCurrentTime(), zp_trans_id));
        }
    }

    /**
     * Finds, removes and returns the first trade for this slot and trade number, or null if there
     * is none. Because the entry is consumed, a second refund for the same trade finds nothing.
     * tradeNo must be non-null, which reqRefund checks first.
     */
    private TradeInfo removeAndGetAmount(int slotNo, String tradeNo) {
        if(m_tradeInfoList == null || m_tradeInfoList.size() < 1) {
            return null;
        }

        TradeInfo getTradeInfo = null;

        for (TradeInfo tradeInfo: m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "removeAndGetAmount", "remove SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType() + " getTxnTime: " + tradeInfo.getTxnTime());
            if(tradeNo.equals(tradeInfo.getTradeNo()) && tradeInfo.getSlotNo() == slotNo) {
                getTradeInfo = tradeInfo;
                break;
            }
        }

        if (getTradeInfo != null) {
            m_tradeInfoList.remove(getTradeInfo);
        }

        return getTradeInfo;
    }

    //是否查询询问到支付成功
    public boolean isPaySuccess(int slotNo, String tradeNo){
        if(m_tradeInfoList.size() < 1 || tradeNo == null || tradeNo.length() < 1) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "isPaySuccess", "isPaySuccess m_tradeInfoList: " + m_tradeInfoList);
            return false;
        }
        boolean payStatus = false;
        for (TradeInfo tradeInfo: m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "isPaySuccess", "isPaySuccess SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            if(tradeNo.equals(tradeInfo.getTradeNo()) && tradeInfo.getSlotNo() == slotNo) {
                if(tradeInfo.isPaySuccess()) {
                    payStatus = true;
                }
                break;
            }
        }

        return payStatus;
    }

    /**
     * True when either TcnUtility check accepts the text; used to screen the stored amount before
     * a refund.
     */
    public boolean isValidPrice(String price){
        if((TcnUtility.isDigital(price) || TcnUtility.isContainDeciPoint(price))){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * A match needs slot, pay type and trade number all equal; a null or empty list or an empty
     * trade number gives false.
     */
    private boolean isContainTradeNo(int slotNo, int payType, String tradeNo) {
        if(m_tradeInfoList == null || m_tradeInfoList.size() < 1 || tradeNo == null || tradeNo.length() < 1) {
            return false;
        }

        boolean contain = false;
        for (TradeInfo tradeInfo: m_tradeInfoList) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "isContainTradeNo",
                    "isContainTradeNo, SlotNo: " + tradeInfo.getSlotNo() + " TradeNo: " + tradeInfo.getTradeNo() + " Amount: " + tradeInfo.getAmount() + " PayType: " + tradeInfo.getPayType());
            if(tradeInfo.getSlotNo() == slotNo && tradeInfo.getPayType() == payType && tradeNo.equals(tradeInfo.getTradeNo())) {
                contain = true;
                break;
            }
        }

        return contain;
    }

    /**
     * Timestamp to the millisecond, stored with each trade record.
     */
    private String getCurrentTime() {
        return TcnUtility.getTime("yyyyMMddHHmmssSSS");
    }

    //--------------------------------------------------------------------
    /**
     * 函数功能：准备请求二维码
     * 参数说明： 1- amount 请求金额
     * 返回参数：无
     */
    public void reqQRCode(int slotNo, String amount){
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "reqQRCode", "slotNo：" + slotNo + " amount: " + amount);
        // A null or non-numeric amount throws from the BigDecimal constructor before the try
        // block, so the exception reaches the caller and the receiver gets no message.
        BigDecimal decimalFen = new BigDecimal(amount).multiply(new BigDecimal(String.valueOf(100)));

        long fenAmount = decimalFen.longValue();
        if (!TcnUtility.isDigital(String.valueOf(fenAmount)))
        {
            //例化一个Messge对象设置消息说明,Messge类存放消息
            sendMessage(m_ReceiveHandler, ZALOPAY_REQ_QRCODE, FAIL, slotNo, "invalid amount");
            return;
        }

        // Trace for "12.345": × 100 = 1234.5, longValue truncates to 1234, ÷ 100 = 12.34, and
        // longValue gives 12, so fractions of a unit are dropped.
        long lAmount = new BigDecimal(String.valueOf(fenAmount)).divide(new BigDecimal(String.valueOf(100))).longValue();

        CreateOrder orderApi = new CreateOrder();
        try {
            // Order number built by Helpers from the machine id and slot; the same value goes into
            // the create request, the polling JSON and every status query.
            String m_out_trade_no = Helpers.getAppTransId(TcnShareUseData.getInstance().getMachineID(), slotNo);
            orderApi.createOrder(m_app_id, mac_key, m_urlBase, m_out_trade_no, String.valueOf(lAmount), new YsZaloCallback(){
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is logged and the receiver gets a failed
                    // ZALOPAY_REQ_QRCODE message.
                    super.onFailure(call, e);
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqQRCode", "onFailure e：" + e);
                    sendMessage(m_ReceiveHandler, ZALOPAY_REQ_QRCODE, FAIL, slotNo, "network error");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);

                    String result = response.body().string();

                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqQRCode", "result " + result + "slotNo: " + slotNo + " lAmount: " + lAmount + " m_out_trade_no: " + m_out_trade_no);
                    // Set before the return code is checked, so it changes even when the order is
                    // refused.
                    m_amount = String.valueOf(lAmount);

                    try {
                        JSONObject jsonResponse = new JSONObject(result);
                        String return_code = jsonResponse.getString("return_code");
                        if (return_code.equals("1"))
                        {
                            String qrCode = jsonResponse.getString("order_url");
                            // An empty order URL ends the callback without any message to the
                            // receiver.
                            if (qrCode != null && qrCode.length() > 0)
                            {
                                sendMessage(m_ReceiveHandler, ZALOPAY_REQ_QRCODE, SUCCESS, slotNo, qrCode);

                                String jsonString =  getJSON(slotNo, return_code, String.valueOf(lAmount), m_out_trade_no, qrCode, null);

                                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqQRCode", "reqTrade qr out_trade_no：" + m_out_trade_no + " qrMsg: " + jsonString);
                                // The first status query is scheduled 10 s after the URL is sent,
                                // with arg1 = slot and arg2 = -1, because the internal handler
                                // reads the slot from arg1.
                                sendMessageDelay(m_ZaloPayHandler, ZALOPAY_DO_QUERY_PAY, slotNo, -1, 10 * 1000, jsonString);
                            }
                        }
                        else
                        {
                            String sub_return_message = "";
                            // The value is discarded. If the key is missing, getString throws, the
                            // catch below is reached, and the FAIL message is sent there.
                            jsonResponse.getString("sub_return_code");
                            sub_return_message        = jsonResponse.getString("sub_return_message");

                            sendMessage(m_ReceiveHandler, ZALOPAY_REQ_QRCODE, FAIL, slotNo, sub_return_message);
                        }
                    } catch (JSONException e) {
                        // A malformed response is reported to the caller as FAIL.
                        e.printStackTrace();
                        sendMessage(m_ReceiveHandler, ZALOPAY_REQ_QRCODE, FAIL, slotNo, "invalid response");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes the recorded trade, then returns silently when no record matches, the record has no
     * txn time, or the stored amount fails isValidPrice. Otherwise it starts the refund as attempt
     * 0.
     */
    public void reqRefund(int slotNo, String tradeNo){
        if(TextUtils.isEmpty(tradeNo)) {
            return ;
        }

        TradeInfo tradeInfo = removeAndGetAmount(slotNo, tradeNo);
        if(tradeInfo == null) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqRefund", "reqRefund tradeInfo is null ");
            return ;
        }

        if(TextUtils.isEmpty(tradeInfo.getTxnTime())) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqRefund", "reqRefund getTxnTime is null ");
            return ;
        }

        if(!isValidPrice(tradeInfo.getAmount())) {
            return ;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqRefund", "reqRefund slotNo: " + slotNo + " tradeNo: " + tradeNo + " getAmount: " + tradeInfo.getAmount() + " getTxnTime: " + tradeInfo.getTxnTime());
        reqRefund(slotNo, tradeInfo.getTxnTime(), tradeInfo.getAmount(), 0);
    }

    /**
     * Formats the current instant in the GMT+7 zone, because the formatter takes its zone from the
     * calendar given to it and not from the device.
     */
    private String getCurrentTimeString(String format)
    {
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT+7"));
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setCalendar(cal);
        return dateFormat.format(cal.getTimeInMillis());
    }

    /**
     * Refund id = yyMMdd + "_" + app id + "_" + machine id + slot padded to three digits + HHmmss,
     * in the device's default zone; for app id 2553, machine "M01" and slot 7 the middle part
     * reads "_2553_M01007".
     */
    private String getRefundId(int slotNo)
    {
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyMMdd");
        String sdfDate = sdfYear.format(new Date());

        StringBuffer sb = new StringBuffer();
        sb.append(sdfDate);
        sb.append("_");
        sb.append(m_app_id);
        sb.append("_");
        sb.append(TcnShareUseData.getInstance().getMachineID());
        sb.append(String.format("%03d", slotNo));
        SimpleDateFormat sdfDate2 = new SimpleDateFormat("HHmmss");
        String sdfDate3 = sdfDate2.format(new Date());
        sb.append(sdfDate3);

        return sb.toString();
    }

    /**
     * Sends one refund attempt with a fresh refund id. Only a transport failure is retried; any
     * response, whatever it contains, is logged and not examined.
     */
    private void reqRefund(int slotNo, String txtTransId, String amount, int nth){
        String refundId =  getRefundId(slotNo);

        ZaloPayRefund refundApi = new ZaloPayRefund();
        try {
            refundApi.refund(m_app_id, mac_key, m_urlBase, refundId, txtTransId, amount, new YsZaloCallback()
            {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqRefund", "onFailure e: " + e + " zp_trans_id: " + txtTransId + " refundCount: " + nth);

                    // retry later with the next attempt count
                    int nextNth = nth + 1;
                    // The trans id travels in the JSON's tradeNo field and the handler reads it
                    // back with getTradeNoParam.
                    sendMessageDelay(m_ZaloPayHandler, ZALOPAY_DO_REFUND, slotNo, nextNth, 3 * 1000, getJSON(slotNo, "-1", amount, txtTransId, null, null));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                    try {
                        String res = response.body().string();
                        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "reqRefund", "result: " + res);
                    } catch (Exception e) {
                        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqRefund", "Exception e: " + e);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls the order status up to m_iReqNo times on its own thread and ends when attempts run
     * out, when a query reports success, or when it is interrupted. Only success sends a message
     * to the receiver; running out of attempts ends the thread without one.
     */
    private class QueryTradeThread extends Thread {
        private int mWhat = -1;
        private int m_iSlotNo = 1;
        /**
         * Remaining attempts; run decrements it on each pass, and showtDownTrade and
         * showtDownTradeDelay overwrite it from other threads to end or shorten polling.
         */
        private int m_iReqNo = 1;
        /**
         * Set once a query succeeds; run and reqTrade check it so that no further query is made.
         */
        private boolean mShowtDownTrade = false;
        private String mStrUrl = null;
        private String mTradeNo = null;
        private String mAmount = null;

        private int errorwhat = -1;
        private Handler mHandler = null;

        public QueryTradeThread(Handler handler, int what, int slotno, int reqNo, String strUrl, String tradeNo,String amount)
        {
            super();

            mHandler = handler;
            mWhat = what;
            mStrUrl = strUrl;
            m_iSlotNo = slotno;
            m_iReqNo = reqNo;
            mTradeNo = tradeNo;
            mAmount = amount;
        }

        /**
         * Called from the query callback on success: sets the flag, zeroes the attempts and
         * interrupts, so a run that is sleeping wakes with InterruptedException and leaves the
         * loop at once.
         */
        public void showtDownTrade() {
            mShowtDownTrade = true;
            m_iReqNo = 0;

            this.interrupt();
        }

        public void showtDownTradeDelay() {
            if(!mShowtDownTrade) {
                // The post-decrement in run turns this value of 3 into exactly three more queries.
                m_iReqNo = 3;
            }
        }

        public boolean isShowtDownTrade() {
            return mShowtDownTrade;
        }

        public int getSlotNo()
        {
            return m_iSlotNo;
        }
        public void setSlotNo(int iSlotNo)
        {
            m_iSlotNo = iSlotNo;
        }

        public String getAmount()
        {
            return mAmount;
        }
        public void setAmount(String amount)
        {
            mAmount = amount;
        }

        @Override
        public void run() {
            super.run();
            if(mHandler == null) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "run", "QueryTradeThread run() mHandler is null");
                return ;
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", "QueryTradeThread mWhat: " + mWhat + " errorwhat: " + errorwhat + " mStrUrl: " + mStrUrl + " m_iReqNo: " + m_iReqNo + " currentThread getName: " + Thread.currentThread().getName() + " mTradeNo: " + mTradeNo);
            // Post-decrement means the body sees one less than the value checked, so 21 attempts
            // give body values 20 down to 0, and each of them, 0 included, still sends a query.
            while (m_iReqNo-- > 0) {
                if(Thread.currentThread().isInterrupted()) {
                    break;
                }

                if(mShowtDownTrade) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", " mShowtDownTrade：" + mShowtDownTrade + " m_iReqNo: " + m_iReqNo);
                    break;
                }

                reqTrade(this,mHandler, mWhat, m_iSlotNo, m_iReqNo, mTradeNo,mAmount);
                try {
                    if(ZALOPAY_QUERY_PAY == mWhat) {
                        // Sleep schedule for 21 attempts: values 20 to 5 sleep 5 s (16 × 5 = 80
                        // s), 4 to 2 sleep 6 s (18 s), and 1 and 0 sleep 10 s (20 s), about 118 s
                        // before the thread ends.
                        if(m_iReqNo <= 4 && m_iReqNo > 1) {
                            Thread.sleep(6000);
                        }
                        else if (m_iReqNo <= 1) {
                            Thread.sleep(TIME_EVERY_QUERY_TIME * 2);
                        }else {
                            Thread.sleep(TIME_EVERY_QUERY_TIME );
                        }
                    }else {
                        Thread.sleep(TIME_EVERY_QUERY_TIME );
                    }
                } catch (InterruptedException e) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "run", " InterruptedException e：" + e + " currentThread getName: " + Thread.currentThread().getName() );
                    e.printStackTrace();
                    // An interrupt from showtDownTrade lands here and ends polling.
                    break;
                }
            }
        }
        /**
         * Skips the query once the thread has stopped; only ZALOPAY_QUERY_PAY leads to a network
         * call. Exceptions are logged so the polling loop keeps going.
         */
        private void reqTrade(QueryTradeThread thread, Handler handler, int what, int slotNo, int reqNo, String tradeNo,String amount) {
            if(thread.isShowtDownTrade() || reqNo < 0) {
                return ;
            }

            try {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqTrade", "what：" + what + " thread: " + thread.getName() + " what: " + what + " reqNo: " + reqNo + " slotNo: " + slotNo + " tradeNo: " + tradeNo);
                if(ZALOPAY_QUERY_PAY == what){
                    reqPayCheck(thread, handler, what, slotNo, reqNo, tradeNo,amount);
                }
            } catch (Exception e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqTrade", "reqTrade Exception  e：" + e);
            }
        }

        /**
         * Queries by trade number. A network failure is only logged, and any return_code other
         * than 1 does nothing, so the next pass of the loop asks again.
         */
        private void reqPayCheck(final QueryTradeThread thread,final  Handler handler, final  int cmdType, final  int slotNo, int reqNo,final  String transactionId,final String amount ){
            ZaloPayQuery queryApi = new ZaloPayQuery();
            try {
                queryApi.query(m_app_id, mac_key, m_urlBase, transactionId, new YsZaloCallback(){
                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqPayCheck", "onFailure e: " + e + " transactionId: " + transactionId + " slotNo: " + slotNo + " cmdType: " + cmdType);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        super.onResponse(call, response);

                        String result = response.body().string();

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqPayCheck", "result " + result + "slotNo: " + slotNo + " amount: " + amount + " transactionId: " + transactionId);

                        try {
                            JSONObject jsonResponse = new JSONObject(result);
                            String return_code = jsonResponse.getString("return_code");
                            if (return_code.equals("1")) {
                                String zp_trans_id =  jsonResponse.getString("zp_trans_id");
                                // The trade is recorded before the receiver is told, so a receiver
                                // that calls isPaySuccess on this message already sees true.
                                setAddTradeNoPaySuccess(PAY_TYPE_ZALOPAY, slotNo, amount, transactionId, zp_trans_id);
                                // The JSON carries errCode "1", the amount, the trade number, an
                                // empty qrCode and errMsg "Payment completed".
                                sendMessage(handler, cmdType, SUCCESS,  slotNo, getJSON(slotNo, return_code, amount, transactionId, null, "Payment completed"));
                                // Ends polling; a query already in flight can still succeed, and
                                // setAddTradeNoPaySuccess keeps it from adding a duplicate record.
                                thread.showtDownTrade();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the configured pay time in seconds, replaces values outside 30 to 300 with 90, and
     * returns milliseconds: 120 gives 120000, while 10 gives 90000.
     */
    private int getPayTime()
    {
        int time = TcnShareUseData.getInstance().getPayTime();
        if (time < 30 || time > 300)
        {
            time = 90;
        }

        time = time * 1000;
        return time;
    }
}
