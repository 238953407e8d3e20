/*
 * Reports which offline payment methods are enabled to the server under agreement number 7201, and
 * passes the server's reply to a config file.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.PayPara;
import com.tallanor.cpt_server.mqtt.bean.PayParaRes;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class PayPara2Server extends BaseHandler {

    public PayPara2Server(){

    }


    /**
     * Builds a comma-separated provider list in a fixed order: both enabled gives "Alipay,Wechat"
     * and only WeChat gives "Wechat"; remark K12 is set when either is on, and with neither
     * enabled nothing is sent.
     */
    public void queryPayPara(){
        PayPara payPara = new PayPara();
        String payToken = "";
        //上报已开启的离线支付方式
        if(TcnShareUseData.getInstance().isAliOffline()){
            payToken+= "Alipay";
            payPara.setRemark("K12");
        }
        if(TcnShareUseData.getInstance().isWxFacePayOffLine()){
            if(!TextUtils.isEmpty(payToken)){
                payToken+= ",Wechat";
            }else{
                payToken += "Wechat";
            }
            payPara.setRemark("K12");
        }
        payPara.setProvider(payToken);
        if (!TextUtils.isEmpty(payToken)) {
            TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), payPara);
        }
    }

    @Override
    public void onReceive(JsonObject jsonObject) {
        // Only a parsed reply with a non-null result is used; its text goes to writeConfigRfg for
        // the file TCN_CONFIG_FILE_ALIK12.json, and anything else is ignored.
        PayParaRes payParaRes = (PayParaRes) parseObject(jsonObject,PayParaRes.class);
        if(payParaRes != null){
            String result = payParaRes.getResult();
            if(result != null){
                VendFileControl.getInstance().writeConfigRfg(result, "TCN_CONFIG_FILE_ALIK12.json");
            }
        }
    }

    @Override
    public String getAgreementNo() {
        return "7201";
    }
}
