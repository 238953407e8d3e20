/*
 * Sends a user-information query for the AliK12 provider to the server under agreement number 7213
 * and forwards the parsed reply to the rest of the app as a string message with code 4004.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.QueryUserInfo;
import com.tallanor.cpt_server.mqtt.bean.QueryUserInfoRes;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.ysConfig.JsonUitl;

/**
 * ****************************点位查询用户信息接口**********************************
 */
public class QueryUserInfo2Server extends BaseHandler{

    /**
     * Builds the request from the caller's token and uid with the provider fixed to "AliK12".
     */
    public void queryAliUserInfo(String token, String uid) {
        QueryUserInfo queryUserInfo = new QueryUserInfo();
        queryUserInfo.setProvider("AliK12");
        queryUserInfo.setToken(token);
        queryUserInfo.setUid(uid);
        TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), queryUserInfo);
    }

    @Override
    public void onReceive(JsonObject resObject) {
        // The reply is mapped onto QueryUserInfoRes and then serialized back to a string, so the
        // receiver of code 4004 gets only the fields that class holds.
        QueryUserInfoRes res = (QueryUserInfoRes) parseObject(resObject, QueryUserInfoRes.class);
        String result = JsonUitl.objectToString(res);
        SendMsgUtil.postValue(4004, result);
    }

    @Override
    public String getAgreementNo() {
        return "7213";
    }
}
