/*
 * Row model for the SmartTable library. Each annotated string field becomes one column with an
 * English header. The column order comes from the id values 0 to 10, not from the order of the
 * fields, so vol appears as the fifth column even though its accessors come last. The other
 * members are plain getters and setters that the library and callers use to read and fill a row.
 */
package com.tallanor.bcomm.sale;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

/**
 * An empty name gives the table no title text.
 */
@SmartTable(name = "")
public class SalesInfoTotalENSmart {
    /**
     * autoMerge asks the library to merge neighbouring rows in this column that hold the same
     * value.
     */
    @SmartColumn(id = 0,  name = "Sequence",autoMerge = true)
    private String id;            //ID
    @SmartColumn(id = 1, name = "Slot")
    private String CoilId;       //货道号
    @SmartColumn(id = 2, name = "Name")
    private String goodname;            //名称
    /**
     * Price, time and every other value are kept as strings. The table shows them exactly as set,
     * and this class applies no number or date formatting.
     */
    @SmartColumn(id = 3, name = "Price")
    private String price;          //价格
    @SmartColumn(id = 4, name = "vol")
    private String vol;          // V
    @SmartColumn(id = 5, name = "Type")
    private String paymedthods;           //付款类型
    @SmartColumn(id = 6, name = "Status")
    private String shipResult;         ///出货状态
    @SmartColumn(id = 7, name = "Time")
    private String creatTime;         //付款时间
    @SmartColumn(id = 8, name = "Mid")
    private String mid;
    @SmartColumn(id = 9, name = "OrderNo")
    private String orderid;       //订单号
    @SmartColumn(id = 10, name = "GoodsCode")
    private String goodcode;       //商品码


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoilId() {
        return CoilId;
    }

    /**
     * The field is named CoilId with a capital letter, so the assignment needs no this. prefix.
     */
    public void setCoilId(String coilId) {
        CoilId = coilId;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaymedthods() {
        return paymedthods;
    }

    public void setPaymedthods(String paymedthods) {
        this.paymedthods = paymedthods;
    }

    public String getShipResult() {
        return shipResult;
    }

    public void setShipResult(String shipResult) {
        this.shipResult = shipResult;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getGoodcode() {
        return goodcode;
    }

    public void setGoodcode(String goodcode) {
        this.goodcode = goodcode;
    }

    /**
     * Accessors for column id 4. Moving them here does not change the column order, because that
     * order comes only from the annotation ids.
     */
    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }
}
