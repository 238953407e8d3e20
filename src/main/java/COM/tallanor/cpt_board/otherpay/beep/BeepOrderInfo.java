/*
 * Holds the details of one order as a mutable bean: eleven package-private fields, a getter and
 * setter for each, and a toString that lists every field for logging. Nothing is validated or
 * converted, so callers get back exactly what they stored, and unset fields keep the Java defaults
 * of null, 0 or false.
 */
package com.tallanor.cpt_board.otherpay.beep;

public class BeepOrderInfo {
    /**
     * Fields have package access, so classes in the same package can read or write them without
     * going through the setters below.
     */
    String order;
    int slot;
    String GoodsName;
    String GoodsCode;
    /**
     * The price is kept as text rather than a number, so its format is whatever the caller
     * supplied.
     */
    String goodsPrice;
    String payMthod;
    long orderTime;
    String code;
    /**
     * Stays false until setShipment is called.
     */
    boolean Shipment;
    String uuid;
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPayMthod() {
        return payMthod;
    }

    public void setPayMthod(String payMthod) {
        this.payMthod = payMthod;
    }

    public String getGoodsCode() {
        return GoodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        // The field name starts with a capital letter and so differs from the parameter, which is
        // why no this. qualifier is needed.
        GoodsCode = goodsCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public boolean isShipment() {
        return Shipment;
    }

    public void setShipment(boolean shipment) {
        Shipment = shipment;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    @Override
    public String toString() {
        // String concatenation renders null string fields as 'null', and slot, orderTime and
        // Shipment as plain numbers or true/false.
        return "BeepOrderInfo{" +
                "order='" + order + '\'' +
                ", slot=" + slot +
                ", GoodsName='" + GoodsName + '\'' +
                ", GoodsCode='" + GoodsCode + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", payMthod='" + payMthod + '\'' +
                ", orderTime=" + orderTime +
                ", code='" + code + '\'' +
                ", Shipment=" + Shipment +
                ", uuid='" + uuid + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
