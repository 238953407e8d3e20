package com.tallanor.cpt_board.pos.union_scan_b2c;

/**
 * The UnionPay scan-pay reply (Gson): error code "00" on success, the error text and the order id.
 */
public class UnionSweepInfo {

    private String errCode;
    private String errInfo;
    private String orderId;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
