/*
 * Carries six String values for one row through plain getter and setter pairs. Every figure,
 * including the volume, stock, correct and replenish values, is kept as text with no parsing,
 * checking or null handling here, so a caller that needs numbers must parse them and handle null
 * or malformed text itself.
 */
package com.tallanor.bcomm.bean;

public class LiquidReplenishBean {
    private String boxName;
    private String goodName;
    private String volmeValue;
    private String stockValue;
    private String correctValue;
    private String replenishValue;

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getVolmeValue() {
        return volmeValue;
    }

    public void setVolmeValue(String volmeValue) {
        this.volmeValue = volmeValue;
    }

    public String getStockValue() {
        return stockValue;
    }

    public void setStockValue(String stockValue) {
        this.stockValue = stockValue;
    }

    public String getCorrectValue() {
        return correctValue;
    }

    public void setCorrectValue(String correctValue) {
        this.correctValue = correctValue;
    }

    public String getReplenishValue() {
        return replenishValue;
    }

    public void setReplenishValue(String replenishValue) {
        this.replenishValue = replenishValue;
    }
}
