package com.tallanor.tools.bean;

/**
 * The prices of a face payment, shown on the result dialog.
 */
public class FacePayInfo {
    private int slot;
    private String payPrice;
    private String productPrice;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }
}
