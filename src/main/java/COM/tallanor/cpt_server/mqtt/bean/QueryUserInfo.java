/*
 * Builds a user lookup request holding provider, token and uid strings, along with a transaction
 * id made at construction.
 */
package com.tallanor.cpt_server.mqtt.bean;

import com.tallanor.tools.ysConfig.TcnShareUseData;

public class QueryUserInfo extends BaseBean {

    private String TransId;

    public QueryUserInfo() {
        // The machine id followed by the current millisecond. Provider, token and uid start as
        // null and are filled only by their setters.
        TransId = TcnShareUseData.getInstance().getMachineID() + System.currentTimeMillis();
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    private String Provider;
    private String Token;
    private String Uid;

    @Override
    public String toString() {
        // Prints every field, including the inherited Mid and TimeSp and the token value as
        // stored.
        return "QueryUserInfo{" +
                "Mid='" + Mid + '\'' +
                ", TimeSp='" + TimeSp + '\'' +
                ", TransId='" + TransId + '\'' +
                ", Provider='" + Provider + '\'' +
                ", Token='" + Token + '\'' +
                ", Uid='" + Uid + '\'' +
                '}';
    }
}
