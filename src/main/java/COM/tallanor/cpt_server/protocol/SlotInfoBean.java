/*
 * Mutable record for one slot. It holds the number, price text, capacity, stock and real stock,
 * SKU, status, name, explanation and URL. It also holds discount, hot-time and expiry settings,
 * each paired with an enable flag. Numeric fields default to -1 and text fields to null, so an
 * unset value can be told apart from zero or empty. Accessors read and write fields with no
 * checks, and nothing ties Stock to Capacity or clamps any value.
 */
package com.tallanor.cpt_server.protocol;

public class SlotInfoBean {
    private int SlotNo = -1;
    /**
     * Price is kept as a String, so callers handle parsing and formatting.
     */
    private String Price = null;
    private int Capacity = -1;
    /**
     * Stock and RealStock are separate fields, and nothing in this class keeps them in step.
     */
    private int Stock = -1;
    private int RealStock = -1;
    private String SKU = null;
    private int SlotStatus = -1;
    private String Name = null;
    private String Explain = null;
    private String Url = null;
    /**
     * Each Enable flag defaults to false and is independent of its value field, which stays -1
     * until set.
     */
    private boolean EnableDiscount = false;
    private int Discount = -1;
    private boolean EnableHot = false;
    private int HotTime = -1;
    private boolean EnableExpire = false;
    /**
     * Held as a 32-bit int, so any larger timestamp must be narrowed by the caller before storing.
     */
    private int ExpireTimeStamp = -1;

    public void setSlotNo(int x) {
        this.SlotNo = x;
    }

    public int getSlotNo() {
        return SlotNo;
    }

    public void setPrice(String x) {
        this.Price = x;
    }

    public String getPrice() {
        return Price;
    }

    public void setCapacity(int x) {
        this.Capacity = x;
    }

    public int getCapacity() {
        return Capacity;
    }

    public void setStock(int x) {
        this.Stock = x;
    }

    public int getStock() {
        return Stock;
    }

    public void setRealStock(int x) {
        this.RealStock = x;
    }

    public int getRealStock() {
        return RealStock;
    }

    public void setSKU(String x) {
        this.SKU = x;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSlotStatus(int x) {
        this.SlotStatus = x;
    }

    public int getSlotStatus() {
        return SlotStatus;
    }

    public void setName(String x) {
        this.Name = x;
    }

    public String getName() {
        return Name;
    }

    public void setExplain(String x) {
        this.Explain = x;
    }

    public String getExplain() {
        return Explain;
    }

    public void setUrl(String x) {
        this.Url = x;
    }

    public String getUrl() {
        return Url;
    }

    public void setEnableDiscount(boolean x) {
        this.EnableDiscount = x;
    }

    public boolean getEnableDiscount() {
        return EnableDiscount;
    }

    public void setDiscount(int x) {
        this.Discount = x;
    }

    public int getDiscount() {
        return Discount;
    }

    public void setEnableHot(boolean x) {
        this.EnableHot = x;
    }

    public boolean getEnableHot() {
        return EnableHot;
    }

    public void setHotTime(int x) {
        this.HotTime = x;
    }

    public int getHotTime() {
        return HotTime;
    }

    public void setEnableExpire(boolean x) {
        this.EnableExpire = x;
    }

    public boolean getEnableExpire() {
        return EnableExpire;
    }

    public void setExpireTimeStamp(int x) {
        this.ExpireTimeStamp = x;
    }

    public int getExpireTimeStamp() {
        return ExpireTimeStamp;
    }
}
