package com.tallanor.tools.bean.drive;

import com.google.gson.JsonObject;

/**
 * An event of the chestnut roaster's drive.
 */
public class MessageChestnut {
    private int iMsgType;
    private int iData1;
    private int iData2;
    private int iData3;
    private String strMsg;
    private String strData1;
    private String strData2;
    private Object object;
    private JsonObject jsonObject;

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

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
