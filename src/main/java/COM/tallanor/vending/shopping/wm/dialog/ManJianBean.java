/*
 * Plain data holder for an int zkNum, an int count, a String zkValue and a BigDecimal zkPrice,
 * each with a getter and setter and no checks; toString prints every field except zkPrice.
 */
package com.tallanor.vending.shopping.wm.dialog;

import java.math.BigDecimal;

public class ManJianBean {
    private int zkNum;
    private int count;

    private String zkValue;

    public BigDecimal getZkPrice() {
        return zkPrice;
    }

    public void setZkPrice(BigDecimal zkPrice) {
        this.zkPrice = zkPrice;
    }

    /**
     * Declared after its accessors but an ordinary field; it stays null until setZkPrice is
     * called.
     */
    private BigDecimal zkPrice;

    public int getZkNum() {
        return zkNum;
    }

    public void setZkNum(int zkNum) {
        this.zkNum = zkNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getZkValue() {
        return zkValue;
    }

    public void setZkValue(String zkValue) {
        this.zkValue = zkValue;
    }

    @Override
    public String toString() {
        return "ManJianBean{" +
                "zkNum=" + zkNum +
                ", count=" + count +
                ", zkValue='" + zkValue + '\'' +
                '}';
    }
}
