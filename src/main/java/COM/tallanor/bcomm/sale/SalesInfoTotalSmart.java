package com.tallanor.bcomm.sale;

import java.io.Serializable;

/**
 * One sale as the sales tables show it: every value as text, the pay method and ship result both as code and as name.
 */
public class SalesInfoTotalSmart implements Serializable {

    private String id;
    private String CoilId;    // slot number
    private String goodname;
    private String price;
    private String vol;
    private String paymedthods;    // pay method code
    private String paymedthodsName;    // pay method shown
    private String shipResult;    // ship result code
    private String shipResultName;    // ship result shown
    private String creatTime;    // pay time
    private String mid;    // machine id
    private String orderid;
    private String goodcode;
    private String goodtype;
    private String orderidTotal;    // the order numbers of one payment

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoilId() {
        return CoilId;
    }

    public void setCoilId(String CoilId) {
        this.CoilId = CoilId;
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

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getPaymedthods() {
        return paymedthods;
    }

    public void setPaymedthods(String paymedthods) {
        this.paymedthods = paymedthods;
    }

    public String getPaymedthodsName() {
        return paymedthodsName;
    }

    public void setPaymedthodsName(String paymedthodsName) {
        this.paymedthodsName = paymedthodsName;
    }

    public String getShipResult() {
        return shipResult;
    }

    public void setShipResult(String shipResult) {
        this.shipResult = shipResult;
    }

    public String getShipResultName() {
        return shipResultName;
    }

    public void setShipResultName(String shipResultName) {
        this.shipResultName = shipResultName;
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

    public String getGoodtype() {
        return goodtype;
    }

    public void setGoodtype(String goodtype) {
        this.goodtype = goodtype;
    }

    public String getOrderidTotal() {
        return orderidTotal;
    }

    public void setOrderidTotal(String orderidTotal) {
        this.orderidTotal = orderidTotal;
    }
}
