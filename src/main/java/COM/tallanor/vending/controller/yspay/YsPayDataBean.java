/*
 * Plain holder for one item in a payment request: price, goods name, goods code and slot number,
 * plus an error code, a shipped flag and a heating time. VendingToPay.getTradeNoInfo copies the
 * price, name, code and slot of each bean into one RequestPayData entry.
 */
package com.tallanor.vending.controller.yspay;

public class YsPayDataBean {

    private String errCode;
    /**
     * The price is kept as a String and is written to the JSON request as a string.
     */
    private String Amount; // 商品售价
    private String GoodsName; // 商品名称
    private String GoodsCode; // 商品编码
    private int SlotNo; // 货道号
    private boolean isShipped;
    private int HeatTime; // 加热时间


    public YsPayDataBean() {
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setShipped(boolean shipped) {
        isShipped = shipped;
    }

    public boolean isShipped() {
        return isShipped;
    }

    public int getHeatTime() {
        return HeatTime;
    }

    public void setHeatTime(int heatTime) {
        HeatTime = heatTime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsCode() {
        return GoodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        GoodsCode = goodsCode;
    }

    public int getSlotNo() {
        return SlotNo;
    }

    public void setSlotNo(int slotNo) {
        SlotNo = slotNo;
    }
}
