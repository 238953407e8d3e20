/*
 * Gson target for the JSON string inside codeUrl; httpCode uses orderId as the refund order id.
 */
package com.tallanor.cpt_board.otherpay.fincy;

public class FincyURLInfo {
    private String orderId;
    private String scanType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }
}
