/*
 * Stand-in for the UnionPay app-scan pay service client (its gateway cannot be had here). It keeps the settings and
 * answers unpaid: no QR code comes, and refunds are only logged.
 */
package com.tallanor.cpt_board.pos.union_scan_code_C_to_B;

import android.os.Handler;

import com.tallanor.logger.TcnLog;

public class UnionAppScanController {

    private static UnionAppScanController s_instance = null;

    private volatile Handler m_handler = null;
    private volatile String m_strTradeNo = null;

    public static synchronized UnionAppScanController getInstance() {
        if (null == s_instance) {
            s_instance = new UnionAppScanController();
        }
        return s_instance;
    }

    private void log(String text) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "UnionAppScanController", "pay", text);
    }

    public void setReceiveHandler(Handler handler, String machtId, String termId, String instMid, String msgSrc,
                                  String systemId, String key) {
        m_handler = handler;
    }

    public void reqQRCode(String price) {
        log("reqQRCode price " + price + ": no pay service");
    }

    public String getTradeNo() {
        return m_strTradeNo;
    }

    public void reqRefund() {
        log("reqRefund");
    }

    public void showtDowPayTrade() {
        m_strTradeNo = null;
    }

    public void clearPayInfo() {
        m_strTradeNo = null;
    }
}
