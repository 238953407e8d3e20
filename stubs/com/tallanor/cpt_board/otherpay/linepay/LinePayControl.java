/*
 * Stand-in for the LINE Pay service client (its online API cannot be had here). It keeps the settings and answers
 * unpaid: no pay request is sent, and refunds are only logged.
 */
package com.tallanor.cpt_board.otherpay.linepay;

import android.os.Handler;

import com.tallanor.logger.TcnLog;

public class LinePayControl {

    private static LinePayControl s_instance = null;

    private volatile Handler m_handler = null;
    private volatile String m_strTradeNo = null;

    public static synchronized LinePayControl getInstance() {
        if (null == s_instance) {
            s_instance = new LinePayControl();
        }
        return s_instance;
    }

    private void log(String text) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "LinePayControl", "pay", text);
    }

    public void initialize(Handler handler, String channelId, String channelSecret, String confirmUrl) {
        m_handler = handler;
    }

    public void reqPay(String productImage, int slotNo, String price, String productName, String goodsCode) {
        log("reqPay slot " + slotNo + " price " + price + ": no pay service");
    }

    public void reqRefund(int slotNo, String tradeNo) {
        log("reqRefund " + tradeNo);
    }

    public void showtDownPayTrade() {
        m_strTradeNo = null;
    }

    public void clearPayInfo() {
        m_strTradeNo = null;
    }

    public void clearPayInfo(int slotNo, String tradeNo) {
        m_strTradeNo = null;
    }

    public String getTradeNoParam(String json) {
        return field(json, "transactionId");
    }

    public String getErrMsg(String json) {
        return field(json, "returnMessage");
    }

    /** A field of a pay reply's JSON, or null. */
    private static String field(String json, String name) {
        try {
            return new org.json.JSONObject(json).optString(name, null);
        } catch (org.json.JSONException | RuntimeException e) {
            return null;
        }
    }
}
