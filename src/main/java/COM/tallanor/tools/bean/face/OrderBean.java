package com.tallanor.tools.bean.face;

import java.util.List;

/**
 * The answer of the face pay server to an order: its result, the trade, the amounts and the
 * slots to ship.
 */
public class OrderBean {
    private int errcode;
    private String errmsg;
    private String tradeno;
    private String totalamount;
    private String receiptamount;
    private String buyerpayamount;
    private List<SlotsBean> slots;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getReceiptamount() {
        return receiptamount;
    }

    public void setReceiptamount(String receiptamount) {
        this.receiptamount = receiptamount;
    }

    public String getBuyerpayamount() {
        return buyerpayamount;
    }

    public void setBuyerpayamount(String buyerpayamount) {
        this.buyerpayamount = buyerpayamount;
    }

    public List<SlotsBean> getSlots() {
        return slots;
    }

    public void setSlots(List<SlotsBean> slots) {
        this.slots = slots;
    }

    /** A slot of the order, its price and the order id under which it ships. */
    public static class SlotsBean {
        private int slot;
        private String price;
        private String orderId;

        public int getSlot() {
            return slot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
