package com.tallanor.tools.bean.drive;

import com.google.gson.JsonObject;

/**
 * An event of the visual box (posted on the event bus): its type, numbers and texts.
 */
public class MessageVisualBox {
    private int iMsgType;
    private int iData1;
    private int iData2;
    private int iData3;
    private int iData4;
    private boolean bData;
    private String strMsg;
    private String strData1;
    private String strData2;
    private String strData3;
    private String strData4;
    private JsonObject jsonObject;
    private Object object;

    public int getiMsgType() {
        return iMsgType;
    }

    public void setiMsgType(int iMsgType) {
        this.iMsgType = iMsgType;
    }

    public int getiData1() {
        return iData1;
    }

    public void setiData1(int iData1) {
        this.iData1 = iData1;
    }

    public int getiData2() {
        return iData2;
    }

    public void setiData2(int iData2) {
        this.iData2 = iData2;
    }

    public int getiData3() {
        return iData3;
    }

    public void setiData3(int iData3) {
        this.iData3 = iData3;
    }

    public int getiData4() {
        return iData4;
    }

    public void setiData4(int iData4) {
        this.iData4 = iData4;
    }

    public boolean isbData() {
        return bData;
    }

    public void setbData(boolean bData) {
        this.bData = bData;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public String getStrData1() {
        return strData1;
    }

    public void setStrData1(String strData1) {
        this.strData1 = strData1;
    }

    public String getStrData2() {
        return strData2;
    }

    public void setStrData2(String strData2) {
        this.strData2 = strData2;
    }

    public String getStrData3() {
        return strData3;
    }

    public void setStrData3(String strData3) {
        this.strData3 = strData3;
    }

    public String getStrData4() {
        return strData4;
    }

    public void setStrData4(String strData4) {
        this.strData4 = strData4;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public MessageVisualBox() {
    }

    public MessageVisualBox(int iMsgType, int iData1, int iData2, int iData3, int iData4, boolean bData, String strMsg,
                            String strData1, String strData2, String strData3, String strData4, JsonObject jsonObject,
                            Object object) {
        this.iMsgType = iMsgType;
        this.iData1 = iData1;
        this.iData2 = iData2;
        this.iData3 = iData3;
        this.iData4 = iData4;
        this.bData = bData;
        this.strMsg = strMsg;
        this.strData1 = strData1;
        this.strData2 = strData2;
        this.strData3 = strData3;
        this.strData4 = strData4;
        this.jsonObject = jsonObject;
        this.object = object;
    }
}
