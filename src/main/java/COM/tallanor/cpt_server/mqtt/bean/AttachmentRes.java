/*
 * The reply to an Attachment upload, identifying it by order number, cabinet slot and TransId. A
 * no-arg construction first fills the BaseBean header with this machine's values, and any fields
 * set afterwards overwrite them.
 */
package com.tallanor.cpt_server.mqtt.bean;

public class AttachmentRes extends BaseBean {


    /*** 出货流水号*/
    public String OrderNo;
    /*** 柜机编号(格子)*/
    public int CounterNo;
    /*** 本次上传唯一编号*/
    public String TransId;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public int getCounterNo() {
        return CounterNo;
    }

    public void setCounterNo(int counterNo) {
        CounterNo = counterNo;
    }

    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    /**
     * The output includes the inherited Mid and TimeSp, so the header can be read from logs.
     */
    @Override
    public String toString() {
        return "AttachmentRes{" +
                "OrderNo='" + OrderNo + '\'' +
                ", CounterNo=" + CounterNo +
                ", TransId='" + TransId + '\'' +
                ", Mid='" + Mid + '\'' +
                ", TimeSp='" + TimeSp + '\'' +
                '}';
    }
}
