/*
 * Holds a user lookup reply with class name and user name strings. The constructor stamps a new
 * transaction id from the machine id and the current millisecond.
 */
package com.tallanor.cpt_server.mqtt.bean;

import com.tallanor.tools.ysConfig.TcnShareUseData;

public class QueryUserInfoRes extends BaseBean {

    private String TransId;

    public QueryUserInfoRes() {
        TransId = TcnShareUseData.getInstance().getMachineID() + System.currentTimeMillis();
    }

    public String getTransId() {
        return TransId;
    }

    /**
     * Replaces the id generated by the constructor; without a call here, the object keeps its own
     * generated id.
     */
    public void setTransId(String transId) {
        TransId = transId;
    }

    private String ClassName;
    private String UserName;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public String toString() {
        return "QueryUserInfoRes{" +
                "Mid='" + Mid + '\'' +
                ", TimeSp='" + TimeSp + '\'' +
                ", TransId='" + TransId + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", UserName='" + UserName + '\'' +
                '}';
    }
}
