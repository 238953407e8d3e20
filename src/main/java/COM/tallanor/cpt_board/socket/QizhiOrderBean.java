package com.tallanor.cpt_board.socket;

/**
 * The Qizhi order reply's data (Gson): the order number.
 */
public class QizhiOrderBean {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toString() {
        return "QizhiOrderBean{" + "orderNo='" + orderNo + '\'' + '}';
    }
}
