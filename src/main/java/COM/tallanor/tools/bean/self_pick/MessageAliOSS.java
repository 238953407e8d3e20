package com.tallanor.tools.bean.self_pick;

import java.util.List;

/**
 * An event of the self pick-up cabinet's camera uploads.
 */
public class MessageAliOSS {
    private int iMsgType;
    private int iData1;
    private String strMsg;
    private String strData1;
    private String strData2;
    private String strData3;
    private String strData4;
    private List<String> listStr;
    private List<Integer> listInt;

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

    public List<String> getListStr() {
        return listStr;
    }

    public void setListStr(List<String> listStr) {
        this.listStr = listStr;
    }

    public List<Integer> getListInt() {
        return listInt;
    }

    public void setListInt(List<Integer> listInt) {
        this.listInt = listInt;
    }
}
