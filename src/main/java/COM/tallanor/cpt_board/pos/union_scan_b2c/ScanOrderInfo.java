/*
 * Mutable order record shared by the payment controller and the HTTP request layer. The controller
 * fills in goods, price and pay code, the request layer writes both order ids, and the controller
 * stamps the shipment time.
 */
package com.tallanor.cpt_board.pos.union_scan_b2c;

public class ScanOrderInfo {
    String payCode;
    String GoodsName;
    String goodsPrice;
    /**
     * Price in hundredths, set by the controller, so "2.50" gives 250; pay and refund bodies send
     * this amount.
     */
    int pennyPrice;

    /**
     * Merchant-side order id, newly generated by getPayJson on each pay call and reused as
     * merchantOrderId on refund.
     */
    String codeOrderId;
    /**
     * Gateway order id taken from a successful response, and used as the key of the controller's
     * shipment map.
     */
    String orderId;
    int slot;
    boolean Shipment;

    public long getShipmentTime() {
        return shipmentTime;
    }

    public void setShipmentTime(long shipmentTime) {
        this.shipmentTime = shipmentTime;
    }

    /**
     * Set when the order is stored for shipping; entries more than 180 s past this are expired.
     */
    long shipmentTime;
    String payType;
    public boolean isShipment() {
        return Shipment;
    }

    public void setShipment(boolean shipment) {
        Shipment = shipment;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public int getPennyPrice() {
        return pennyPrice;
    }

    public void setPennyPrice(int pennyPrice) {
        this.pennyPrice = pennyPrice;
    }

    public String getCodeOrderId() {
        return codeOrderId;
    }

    public void setCodeOrderId(String codeOrderId) {
        this.codeOrderId = codeOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
