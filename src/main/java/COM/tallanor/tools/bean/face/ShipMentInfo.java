package com.tallanor.tools.bean.face;

/**
 * The order of a slot being shipped after a face payment.
 */
public class ShipMentInfo {
    private int slot;
    private String order;
    private String price;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
