/*
 * Stand-in for the TecAnShan IC card reader and its card server (the reader and the server cannot
 * be had here). It keeps the settings; no card is ever read and no consumption is made, so
 * nothing is paid by card.
 */
package com.tallanor.cpt_board.ICCard;

import android.os.Handler;

import com.tallanor.logger.TcnLog;

public class ICCardTecAnShan {

    private static ICCardTecAnShan s_instance = null;

    private volatile Handler m_handler = null;
    private volatile String m_strCardNumber = null;

    public static synchronized ICCardTecAnShan instance() {
        if (null == s_instance) {
            s_instance = new ICCardTecAnShan();
        }
        return s_instance;
    }

    public void init(String portPath, String machineID, String hostIP, int port) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "ICCardTecAnShan", "init", portPath + ": no card reader");
    }

    public void setOnReceiveHandler(Handler handler) {
        m_handler = handler;
    }

    public String getCardNumber() {
        return m_strCardNumber;
    }

    public void startConsum(String slotNo, String price, String goodsName) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "ICCardTecAnShan", "startConsum", slotNo + " " + price + ": no card reader");
    }

    public void stopConsum() {
        m_strCardNumber = null;
    }

    public void sure() {
        m_strCardNumber = null;
    }

    public void reverse() {
        m_strCardNumber = null;
    }
}
