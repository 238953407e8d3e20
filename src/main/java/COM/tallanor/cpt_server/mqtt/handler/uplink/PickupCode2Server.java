/*
 * Sends a pickup code to the server for checking under agreement number 7214, and shows the
 * server's error text on the UI when the check fails.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.control.TcnServerControl;
import com.tallanor.cpt_server.mqtt.bean.PickupCode;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.TcnProtoControl;

public class PickupCode2Server extends BaseHandler {

    public PickupCode2Server(){

    }

    /**
     * The verdict is handled in onReceive, not returned here.
     */
    public void verifyCode(String code){
        PickupCode pickupCode = new PickupCode(code);
        TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(),pickupCode);

    }

    @Override
    public void onReceive(JsonObject jsonObject) {
        // A missing Result counts as 0 and, like an explicit 0, shows nothing; any other value
        // sends UI message 190 with the server's Description, or a fixed invalid-code text when
        // there is none.
        int result = jsonObject.has("Result") ? jsonObject.get("Result").getAsInt() : 0;
        if (result != 0) {
            if(jsonObject.has("Description")){
                String messageStr = jsonObject.get("Description").getAsString();
                TcnServerControl.getInstance().sendMsgToUI(190,-1,-1,-1L,messageStr,null,null);
            }else{
                TcnServerControl.getInstance().sendMsgToUI(190,-1,-1,-1L,"无效的取货码",null,null);
            }
        }
    }

    @Override
    public String getAgreementNo() {
        return "7214";
    }
}
