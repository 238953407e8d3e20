/*
 * Describes one line of a purchase: slot number, count, price text and SKU. The no-argument
 * constructor leaves the numbers at -1 and the strings null. The four-argument constructor sets
 * every field at once.
 */
package com.tallanor.cpt_server.protocol;

public class SlotInfoBuyBean {
    private int SlotNo = -1;
    private int Count = -1;
    private String Price = null;
    private String SKU = null;

    public SlotInfoBuyBean() {

    }

    /**
     * Arguments are stored directly without validation, so a zero or negative count is kept as
     * given.
     */
    public SlotInfoBuyBean(int SlotNo, int Count, String Price, String SKU) {
        this.SlotNo = SlotNo;
        this.Count = Count;
        this.Price = Price;
        this.SKU = SKU;
    }

    public void setSlotNo(int x) {
        this.SlotNo = x;
    }

    public int getSlotNo() {
        return SlotNo;
    }

    public void setCount(int x) {
        this.Count = x;
    }

    public int getCount() {
        return Count;
    }

    public void setPrice(String x) {
        this.Price = x;
    }

    public String getPrice() {
        return Price;
    }

    public void setSKU(String x) {
        this.SKU = x;
    }

    public String getSKU() {
        return SKU;
    }

}
