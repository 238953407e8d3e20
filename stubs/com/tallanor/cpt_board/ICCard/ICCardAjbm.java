/*
 * Stand-in for the AJBM IC card consumption client (its card server cannot be had here). It keeps
 * the settings and the card and trade of the last request; no card is ever read and no
 * consumption is made, so nothing is paid by card.
 */
package com.tallanor.cpt_board.ICCard;

import android.os.Handler;

import com.tallanor.logger.TcnLog;

public class ICCardAjbm {

    private static ICCardAjbm s_instance = null;

    private volatile Handler m_handler = null;
    private volatile String m_strCardNumber = null;
    private volatile String m_strTradeNo = null;

    public static synchronized ICCardAjbm instance() {
        if (null == s_instance) {
            s_instance = new ICCardAjbm();
        }
        return s_instance;
    }

    public void init(String machineID, String hostIP, int port) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "ICCardAjbm", "init", "no card server");
    }

    public void setOnReceiveHandler(Handler handler) {
        m_handler = handler;
    }

    public String getCardNumber() {
        return m_strCardNumber;
    }

    public String getShipTradeNo() {
        return m_strTradeNo;
    }

    public void startConsum(String cardNumber) {
        m_strCardNumber = cardNumber;
    }

    public void startConsum(String slotNo, String price, String goodsName) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "ICCardAjbm", "startConsum", slotNo + " " + price + ": no card server");
    }

    public void stopConsum() {
        m_strCardNumber = null;
        m_strTradeNo = null;
    }
}
