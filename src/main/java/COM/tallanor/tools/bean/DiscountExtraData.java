package com.tallanor.tools.bean;

/**
 * The discount of a slot, kept as JSON in its second extra parameter.
 */
public class DiscountExtraData {
    private int type;
    private int discountType;
    private int discountMethod;
    private String discountValue;
    private double num;
    private String numValue;
    private Long discountStartDate = 0L;
    private Long discountEndDate = 0L;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public String getNumValue() {
        return numValue;
    }

    public void setNumValue(String numValue) {
        this.numValue = numValue;
    }

    public Long getDiscountStartDate() {
        return discountStartDate;
    }

    public void setDiscountStartDate(Long discountStartDate) {
        this.discountStartDate = discountStartDate;
    }

    public Long getDiscountEndDate() {
        return discountEndDate;
    }

    public void setDiscountEndDate(Long discountEndDate) {
        this.discountEndDate = discountEndDate;
    }
}
