/*
 * Stand-in for the Ingenico card terminal pay client (the terminal cannot be had here). It keeps the settings and
 * answers unpaid: pay requests are only logged.
 */
package com.tallanor.cpt_board.otherpay.ingenicopay;

import android.os.Handler;

import com.tallanor.logger.TcnLog;

public class IngenicoPay {

    private static IngenicoPay s_instance = null;

    private volatile Handler m_handler = null;
    private volatile String m_strTradeNo = null;

    public static synchronized IngenicoPay getInstance() {
        if (null == s_instance) {
            s_instance = new IngenicoPay();
        }
        return s_instance;
    }

    private void log(String text) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "IngenicoPay", "pay", text);
    }

    public void initialize(Handler handler, String termId, String merchantCode, String key) {
        m_handler = handler;
    }

    public void reqPay(int payType, int count, String tradeNo) {
        log("reqPay type " + payType + " count " + count + " trade " + tradeNo + ": no terminal");
    }
}
