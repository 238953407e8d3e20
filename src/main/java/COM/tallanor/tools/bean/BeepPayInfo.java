/*
 * Holds one payment option: its key, flow number, display name, method and type codes, and image
 * URL. The only constructor takes all six values, and setters can replace any of them later.
 * Nothing checks for null or empty text.
 */
package com.tallanor.tools.bean;

public class BeepPayInfo {

    String keyId;
    int paymentFlowId;
    String displayName;
    String paymentMethodCode;
    String paymentTypeCode;
    String imageUrl;

    /**
     * Arguments follow field order; five are Strings, so swapping two of them still compiles and
     * silently mixes up the values.
     */
    public BeepPayInfo(String keyId, int paymentFlowId, String displayName, String paymentMethodCode, String paymentTypeCode, String imageUrl) {
        this.keyId = keyId;
        this.paymentFlowId = paymentFlowId;
        this.displayName = displayName;
        this.paymentMethodCode = paymentMethodCode;
        this.paymentTypeCode = paymentTypeCode;
        this.imageUrl = imageUrl;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    /**
     * paymentFlowId is an int, so unlike the other five values it can never be null.
     */
    public int getPaymentFlowId() {
        return paymentFlowId;
    }

    public void setPaymentFlowId(int paymentFlowId) {
        this.paymentFlowId = paymentFlowId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPaymentMethodCode() {
        return paymentMethodCode;
    }

    public void setPaymentMethodCode(String paymentMethodCode) {
        this.paymentMethodCode = paymentMethodCode;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
