/*
 * Carries the data for one refund as a mutable bean: a trade number and three amounts held as
 * text, a single price and slot, and a list of OrderBean.SlotsBean entries for refunds that cover
 * several slots. Accessors read and write fields directly with no checks.
 */
package com.tallanor.tools.bean.face;

import java.util.List;

public class RefundBean {
    String price;
    int slot;//单个
    private String trade_no;//商户交易流水号
    private String totalamount;
    private String receiptamount;
    private String buyerpayamount;

    /**
     * Public, unlike the other fields, so callers can also set it without going through the
     * setter.
     */
    public String doctorCode;
    /**
     * The capital-letter name lets setGoodsCar assign it without this; it defaults to false, as
     * slot defaults to 0 and every String and the list to null.
     */
    boolean GoodsCar;
    private List<OrderBean.SlotsBean> slots;

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public boolean isGoodsCar() {
        return GoodsCar;
    }

    public void setGoodsCar(boolean goodsCar) {
        GoodsCar = goodsCar;
    }

    public List<OrderBean.SlotsBean> getSlots() {
        return slots;
    }

    public void setSlots(List<OrderBean.SlotsBean> slots) {
        this.slots = slots;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}
