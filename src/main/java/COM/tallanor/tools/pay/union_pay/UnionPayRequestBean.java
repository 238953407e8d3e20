/*
 * Carries the values of one UnionPay request as ten String properties with plain getters and
 * setters. Nothing is validated, converted or defaulted, so each field stays null until it is set.
 * The fields are package-private, so code in this package can also assign them directly.
 */
package com.tallanor.tools.pay.union_pay;

public class UnionPayRequestBean {
    String erporder;
    String appkey;
    String appkid;
    String transType;
    /**
     * amount is text, so its format, such as decimal places, is whatever the caller sets; no
     * parsing happens here.
     */
    String amount;
    String scanmerchid;
    String scantermid;
    /**
     * urlMPay is stored exactly as given, with no check that it is a well-formed URL.
     */
    String urlMPay;
    String depcode;
    String memo;

    public String getErporder() {
        return erporder;
    }

    public void setErporder(String erporder) {
        this.erporder = erporder;
    }
    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
    public String getAppkid() {
        return appkid;
    }

    public void setAppkid(String appkid) {
        this.appkid = appkid;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getScanmerchid() {
        return scanmerchid;
    }

    public void setScanmerchid(String scanmerchid) {
        this.scanmerchid = scanmerchid;
    }

    public String getScantermid() {
        return scantermid;
    }

    public void setScantermid(String scantermid) {
        this.scantermid = scantermid;
    }

    public String getUrlMPay() {
        return urlMPay;
    }

    public void setUrlMPay(String urlMPay) {
        this.urlMPay = urlMPay;
    }

    public String getDepcode() {
        return depcode;
    }

    public void setDepcode(String depcode) {
        this.depcode = depcode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}
