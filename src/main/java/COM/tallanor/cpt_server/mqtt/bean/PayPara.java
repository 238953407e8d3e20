/*
 * Builds a payment parameter query that holds a transaction id stamped at construction, a provider
 * and a remark.
 */
package com.tallanor.cpt_server.mqtt.bean;

import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * 获取终端支付方式
 */
public class PayPara extends BaseBean {

    private String TransId;
    private String Remark;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private String Provider;

    public PayPara() {
        // The machine id followed by the current millisecond, so two objects created in the same
        // millisecond share an id.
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

    @Override
    public String toString() {
        // Mid and TimeSp come from BaseBean; Remark is left out of this text.
        return "PayPara{" +
                "Mid='" + Mid + '\'' +
                ", TimeSp='" + TimeSp + '\'' +
                ", TransId='" + TransId + '\'' +
                ", Provider='" + Provider + '\'' +
                '}';
    }
}
