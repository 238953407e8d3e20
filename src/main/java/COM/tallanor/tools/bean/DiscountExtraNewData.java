/*
 * Holds one slot's discount rule as a mutable bean: a slot key, a rule type, a start and end time
 * window, an amount or rate with its matching text value, and a participation method. It has only
 * a no-argument constructor, so every instance starts at type 1, zero dates, zero num and method
 * 0, and is then filled through the setters.
 */
package com.tallanor.tools.bean;

/**
 * 1：指定优惠金额  2:指定折扣
 */
public class DiscountExtraNewData {
    private String key;//货道key: 第一位正向 第二位货道 ：1_1
    private int type = 1;//优惠类型  1：指定金额  2:指定折扣
    /**
     * The window bounds are boxed Longs that default to 0L, but a setter can store null, and
     * unboxing null throws a NullPointerException.
     */
    private Long discountStartDate = 0L;//优惠开始时间
    private Long discountEndDate = 0L;//优惠结束时间
    /**
     * num is read as an amount or as a rate depending on type, so the same value means something
     * different when type changes.
     */
    private  double num = 0;//指定金额或折扣率
    private String numValue;//指定金额或折扣率后面0/1
    private int discountMethod = 0;//1:支持优惠券  2：不支持优惠风()  0:不参与活动

    /**
     * The constructor leaves the field defaults in place; key and numValue stay null until they
     * are set.
     */
    public DiscountExtraNewData() {

    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getDiscountMethod() {
        return discountMethod;
    }

    public void setDiscountMethod(int discountMethod) {
        this.discountMethod = discountMethod;
    }

    @Override
    public String toString() {
        return "DiscountExtraNewData{" +
                "key='" + key + '\'' +
                ", type=" + type +
                ", discountStartDate=" + discountStartDate +
                ", discountEndDate=" + discountEndDate +
                ", num=" + num +
                ", numValue='" + numValue + '\'' +
                ", discountMethod=" + discountMethod +
                '}';
    }
}
