package com.tallanor.tools.bean.drive;

/**
 * An event of the visual box.
 */
public class MessageVisualBox {
    private int iMsgType;
    private String strMsg;

    public int getiMsgType() {
        return iMsgType;
    }

    public void setiMsgType(int iMsgType) {
        this.iMsgType = iMsgType;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }
}
