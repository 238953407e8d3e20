/*
 * Stand-in for the UnionPay QR code pay service client (its gateway and signing SDK cannot be had here). It keeps the
 * settings and the trade of the last request, asks for no code and so answers unpaid: no QR code comes, no pay
 * succeeds, and refunds and queries are only logged.
 */
package com.tallanor.cpt_board.pos.unionpay_qrcode;

import android.os.Handler;

import com.tallanor.logger.TcnLog;

public class UnionQrCodePay {

    private static UnionQrCodePay s_instance = null;

    private volatile Handler m_handler = null;
    private volatile String m_strTradeNo = null;

    public static synchronized UnionQrCodePay getInstance() {
        if (null == s_instance) {
            s_instance = new UnionQrCodePay();
        }
        return s_instance;
    }

    private void log(String text) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "UnionQrCodePay", "pay", text);
    }

    public void init(Handler handler, String mid, String tid, String password) {
        m_handler = handler;
    }

    public void reqQRCode(int slotNo, String price) {
        log("reqQRCode slot " + slotNo + " price " + price + ": no pay service");
    }

    public void reqQueryPay(int slotNo, String tradeNo, String amount) {
        log("reqQueryPay " + tradeNo);
    }

    public boolean isPaySuccess(int slotNo, String tradeNo) {
        return false;
    }

    public void reqRefund() {
        log("reqRefund");
    }

    public void reqRefund(int slotNo, String tradeNo) {
        log("reqRefund " + tradeNo);
    }

    public void reqRefund(int slotNo, String tradeNo, String txnTime) {
        log("reqRefund " + tradeNo + " " + txnTime);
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
        return field(json, "tradeNo");
    }

    public String getAmountParam(String json) {
        return field(json, "amount");
    }

    public String getTxnTime(String json) {
        return field(json, "txnTime");
    }

    public int getErrCodeParam(String json) {
        String code = field(json, "errCode");
        try {
            return (null == code) ? -1 : Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getErrMsg(int errCode) {
        return "error " + errCode;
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
