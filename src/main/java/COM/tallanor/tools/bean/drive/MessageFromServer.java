/*
 * Carries one message as mutable generic slots: a message type code, three ints and a long, a
 * flag, a message string, four strings and a Gson JsonObject, with no drive type or index. The
 * constructor sets all twelve fields, and each accessor afterwards reads or replaces exactly one
 * of them. Nothing is validated, so zero, negative or null values are kept as passed.
 */
package com.tallanor.tools.bean.drive;

import com.google.gson.JsonObject;

public class MessageFromServer {
    private int iMsgType;
    private int iData1;
    private int iData2;
    private int iData3;
    /**
     * The only long slot; unlike the int slots it keeps values beyond the int range through set
     * and get.
     */
    private long iData4;
    private boolean bBoolean = false;
    private String strMsg;
    private String strData1;
    private String strData2;
    private String strData3;
    private String strData4;
    /**
     * Stored as the same object the caller supplied, so later changes to that JsonObject show
     * through getJsonObject.
     */
    private JsonObject jsonObject;

    /**
     * Starts at the message type, since this message has no drive type or drive index parameters;
     * the ints, long and strings follow in the same relative order as the other message
     * constructors.
     */
    public MessageFromServer(int iMsgType, int iData1, int iData2, int iData3, long iData4, boolean bBoolean, String strMsg, String strData1, String strData2, String strData3, String strData4, JsonObject jsonObject) {
        this.iMsgType = iMsgType;
        this.iData1 = iData1;
        this.iData2 = iData2;
        this.iData3 = iData3;
        this.iData4 = iData4;
        this.bBoolean = bBoolean;
        this.strMsg = strMsg;
        this.strData1 = strData1;
        this.strData2 = strData2;
        this.strData3 = strData3;
        this.strData4 = strData4;
        this.jsonObject = jsonObject;
    }

    public int getMsgType() {
        return iMsgType;
    }


    public void setMsgType(int msgType) {
        iMsgType = msgType;
    }

    public int getIntData1() {
        return iData1;
    }

    public void setIntData1(int data1) {
        iData1 = data1;
    }

    public int getIntData2() {
        return iData2;
    }

    public void setIntData2(int data2) {
        iData2 = data2;
    }

    public int getIntData3() {
        return iData3;
    }

    public void setIntData3(int data3) {
        iData3 = data3;
    }

    public long getIntData4() {
        return iData4;
    }

    public void setIntData4(long data4) {
        iData4 = data4;
    }


    public boolean getBoolean() {
        return bBoolean;
    }

    public void setBoolean(boolean data1) {
        bBoolean = data1;
    }

    public String getMsg() {
        return strMsg;
    }

    public void setMsg(String msg) {
        strMsg = msg;
    }

    public String getStringData1() {
        return strData1;
    }

    public void setStringData1(String data1) {
        strData1 = data1;
    }

    public String getStringData2() {
        return strData2;
    }

    public void setStringData2(String data2) {
        strData2 = data2;
    }

    public String getStringData3() {
        return strData3;
    }

    public void setStringData3(String data3) {
        strData3 = data3;
    }

    public String getStringData4() {
        return strData4;
    }

    public void setStringData4(String data4) {
        strData4 = data4;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
