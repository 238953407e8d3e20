package com.tallanor.tools.bean;

/**
 * The discount and selling time of a slot, kept as JSON in its second extra parameter.
 */
public class V2ExtraData {
    private int discountType;
    private int discountMethod;
    private String discountValue;
    private long discountStartDate;
    private long discountEndDate;
    private String sellDateIndex;
    private String sellStartTime;
    private String sellEndTime;

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getDiscountMethod() {
        return discountMethod;
    }

    public void setDiscountMethod(int discountMethod) {
        this.discountMethod = discountMethod;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public long getDiscountStartDate() {
        return discountStartDate;
    }

    public void setDiscountStartDate(long discountStartDate) {
        this.discountStartDate = discountStartDate;
    }

    public long getDiscountEndDate() {
        return discountEndDate;
    }

    public void setDiscountEndDate(long discountEndDate) {
        this.discountEndDate = discountEndDate;
    }

    public String getSellDateIndex() {
        return sellDateIndex;
    }

    public void setSellDateIndex(String sellDateIndex) {
        this.sellDateIndex = sellDateIndex;
    }

    public String getSellStartTime() {
        return sellStartTime;
    }

    public void setSellStartTime(String sellStartTime) {
        this.sellStartTime = sellStartTime;
    }

    public String getSellEndTime() {
        return sellEndTime;
    }

    public void setSellEndTime(String sellEndTime) {
        this.sellEndTime = sellEndTime;
    }
}
