/*
 * Stand-in for the ZLG IC card reader module on its serial port (the module and its protocol
 * library cannot be had here). It keeps the keys and the baud rate it is given; it reads no card
 * and answers nothing, so no card is ever checked.
 */
package com.tallanor.cpt_board.board.card;

import android.os.Handler;

import com.tallanor.logger.TcnLog;

public class CardZLG {

    private static CardZLG s_instance = null;

    private volatile Handler m_handler = null;
    private volatile int m_iBaudrate = 0;
    private volatile int m_iSection = -1;
    private volatile byte[] m_key = null;

    public static synchronized CardZLG getInstance() {
        if (null == s_instance) {
            s_instance = new CardZLG();
        }
        return s_instance;
    }

    public void init(Handler handler, int baudrate) {
        m_handler = handler;
        m_iBaudrate = baudrate;
    }

    public void reset(int baudrate) {
        m_iBaudrate = baudrate;
    }

    public boolean isChecked() {
        return false;
    }

    public void setSectionAndKey(int section, byte[] key) {
        m_iSection = section;
        m_key = key;
    }

    public void setICCardTypeKeyAmount() {
        log("setICCardTypeKeyAmount");
    }

    public void reqSendDataCheckBaudrate() {
        log("reqSendDataCheckBaudrate " + m_iBaudrate);
    }

    public void reqReadCardID() {
        log("reqReadCardID");
    }

    public void reqReadCardIDNotVerify() {
        log("reqReadCardIDNotVerify");
    }

    public void reqReadCardInfo() {
        log("reqReadCardInfo");
    }

    public void reqReset() {
        log("reqReset");
    }

    public void reqICCardSelected(int slotNo, String tradeNo) {
        log("reqICCardSelected " + slotNo + " " + tradeNo);
    }

    public void protocolAnalyse(String data) {
        log("protocolAnalyse " + data);
    }

    private void log(String text) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "CardZLG", "card", text + ": no card module");
    }
}
