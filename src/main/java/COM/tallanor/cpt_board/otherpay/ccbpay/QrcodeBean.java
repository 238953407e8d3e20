/*
 * Holds what Gson reads from both payment replies: SUCCESS counts only when it equals "true",
 * PAYURL drives the second request and QRURL is the encoded code address. Gson matches JSON keys
 * to these exact field names.
 */
package com.tallanor.cpt_board.otherpay.ccbpay;

public class QrcodeBean{

    private String SUCCESS;//true 成功
    private String QRURL;
    private String PAYURL;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public String getQRURL() {
        return QRURL;
    }

    public void setQRURL(String QRURL) {
        this.QRURL = QRURL;
    }

    public String getPAYURL() {
        return PAYURL;
    }

    public void setPAYURL(String PAYURL) {
        this.PAYURL = PAYURL;
    }
}
