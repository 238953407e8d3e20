/*
 * Carries a pickup code request whose transaction id is built at construction.
 */
package com.tallanor.cpt_server.mqtt.bean;

import com.tallanor.tools.ysConfig.TcnShareUseData;

public class PickupCode extends BaseBean {


    private String PickupCode;
    private String TransId;

    public PickupCode(String pickupCode) {
        // Joins the machine id and the current millisecond; the pickup code itself comes from the
        // only constructor argument.
        TransId = TcnShareUseData.getInstance().getMachineID() + System.currentTimeMillis();
        PickupCode = pickupCode;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    public String getTransId() {
        return TransId;
    }


    public String getPickupCode() {
        return PickupCode;
    }

    public void setPickupCode(String pickupCode) {
        PickupCode = pickupCode;
    }


    @Override
    public String toString() {
        // Includes the inherited Mid and TimeSp ahead of this class's own two fields.
        return "PickupCode{" +
                "Mid='" + Mid + '\'' +
                ", TimeSp='" + TimeSp + '\'' +
                ", PickupCode='" + PickupCode + '\'' +
                ", TransId='" + TransId + '\'' +
                '}';
    }
}
