/*
 * Stand-in for the UnionPay customer-scans-merchant pay service client (its gateway cannot be had here). It keeps
 * the settings and answers unpaid: no QR code comes, no pay succeeds, and refunds and queries are only logged.
 */
package com.tallanor.cpt_board.pos.union_scan_code_C_to_B;

import android.os.Handler;

import com.tallanor.logger.TcnLog;

public class UnionScanController {

    private static UnionScanController s_instance = null;

    private volatile Handler m_handler = null;
    private volatile String m_strTradeNo = null;

    public static synchronized UnionScanController getInstance() {
        if (null == s_instance) {
            s_instance = new UnionScanController();
        }
        return s_instance;
    }

    private void log(String text) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "UnionScanController", "pay", text);
    }

    public void setReceiveHandler(Handler handler, String machtId, String termId, String instMid, String msgSrc,
                                  String systemId, String key) {
        m_handler = handler;
    }

    public void reqQRCode(int slotNo, String goodsCode, String goodsName, int count, String price, String type,
                          String content) {
        log("reqQRCode slot " + slotNo + " price " + price + ": no pay service");
    }

    public void reqCloseQRCode() {
        m_strTradeNo = null;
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

    public void reqRefund(int slotNo, String tradeNo, String amount) {
        log("reqRefund " + tradeNo + " " + amount);
    }

    public void showtDowPayTrade() {
        m_strTradeNo = null;
    }

    public void clearPayInfo() {
        m_strTradeNo = null;
    }

    public void clearPayInfo(int slotNo, String tradeNo) {
        m_strTradeNo = null;
    }

    public String getTradeNoParam(String json) {
        return field(json, "merOrderId");
    }

    public String getAmountParam(String json) {
        return field(json, "totalAmount");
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
