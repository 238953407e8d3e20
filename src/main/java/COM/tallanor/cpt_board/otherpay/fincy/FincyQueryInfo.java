/*
 * Holds the decrypted order-detail reply that httpQuery parses with Gson. Gson fills the fields by
 * matching their names to the JSON keys, so renaming a field stops it from being read. Numeric
 * fields stay 0 when the key is absent. httpQuery reads only transfeStatus, comparing it with 3.
 */
package com.tallanor.cpt_board.otherpay.fincy;

public class FincyQueryInfo {
    private String orderId;
    private String merchantId;
    private String outTradeNo;
    private int transfeType;
    private String appId;
    /**
     * Compared with 3 in httpQuery to decide payment success. A missing key leaves it at 0, which
     * counts as not paid.
     */
    private int transfeStatus;
    private String coinName;
    private double transfeAmout;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public int getTransfeType() {
        return transfeType;
    }

    public void setTransfeType(int transfeType) {
        this.transfeType = transfeType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getTransfeStatus() {
        return transfeStatus;
    }

    public void setTransfeStatus(int transfeStatus) {
        this.transfeStatus = transfeStatus;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public double getTransfeAmout() {
        return transfeAmout;
    }

    public void setTransfeAmout(double transfeAmout) {
        this.transfeAmout = transfeAmout;
    }
}
