package com.tallanor.tools.bean;

/**
 * An order of the V4 server, as the upload file keeps it: its state (1 paid, 2 shipped, 3 failed),
 * the machine, the order numbers, the trade and how it was paid, and what was sold.
 */
public class OrderV4 {
    private int order_status;
    private String mid;
    private String order_no;
    private String order_no_index;
    private String trade_no;
    private String pay_method;
    private int index;
    private int slot_id;
    private String productCode;
    private String productName;
    private String price;
    private String sale_price;
    private int total_count;
    private long timestamp;
    private long needDeleteTimestamp;
    private String err_code;

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_no_index() {
        return order_no_index;
    }

    public void setOrder_no_index(String order_no_index) {
        this.order_no_index = order_no_index;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSlot_id() {
        return slot_id;
    }

    public void setSlot_id(int slot_id) {
        this.slot_id = slot_id;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getNeedDeleteTimestamp() {
        return needDeleteTimestamp;
    }

    public void setNeedDeleteTimestamp(long needDeleteTimestamp) {
        this.needDeleteTimestamp = needDeleteTimestamp;
    }

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public OrderV4() {
    }

    public OrderV4(int order_status, String mid, String order_no, String order_no_index, String trade_no, String pay_method) {
        this.order_status = order_status;
        this.mid = mid;
        this.order_no = order_no;
        this.order_no_index = order_no_index;
        this.trade_no = trade_no;
        this.pay_method = pay_method;
    }
}
