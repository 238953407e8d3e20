/*
 * Pairs a slot number with its original and discounted price strings. The only constructor sets
 * all three, so the field initializers are always overwritten.
 */
package com.tallanor.tools.bean;

public class DiscountInfo {
    private int slot = -1;//货道号 1_1 ,值为1
    private String price = "";//原价(分)
    private String disCountPrice = "";//优惠价(分)

    /**
     * Stores the values as given; null or empty strings are not checked.
     */
    public DiscountInfo(int slot, String price, String disCountPrice) {
        this.slot = slot;
        this.price = price;
        this.disCountPrice = disCountPrice;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(String disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    @Override
    public String toString() {
        return "DiscountInfo{" +
                "slot=" + slot +
                ", price='" + price + '\'' +
                ", disCountPrice='" + disCountPrice + '\'' +
                '}';
    }
}
