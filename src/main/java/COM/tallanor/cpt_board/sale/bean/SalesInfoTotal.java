package com.tallanor.cpt_board.sale.bean;

import java.util.Date;

/**
 * A sale of the SALES_INFO_TOTAL table: machine, order, slot, price, result, pay method, goods and time.
 */
public class SalesInfoTotal {

    private Long id;
    private String Mid;
    private String OrderNO;
    private int CoilId;
    private String price;
    private String shipResult;
    private String paymedthods;
    private String goodscode;
    private String goodname;
    private String goodtype;
    private Date creatTime;

    public SalesInfoTotal(Long id, String Mid, String OrderNO, int CoilId, String price, String shipResult, String paymedthods, String goodscode, String goodname, String goodtype, Date creatTime) {
        this.id = id;
        this.Mid = Mid;
        this.OrderNO = OrderNO;
        this.CoilId = CoilId;
        this.price = price;
        this.shipResult = shipResult;
        this.paymedthods = paymedthods;
        this.goodscode = goodscode;
        this.goodname = goodname;
        this.goodtype = goodtype;
        this.creatTime = creatTime;
    }

    public SalesInfoTotal() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String Mid) {
        this.Mid = Mid;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String OrderNO) {
        this.OrderNO = OrderNO;
    }

    public int getCoilId() {
        return CoilId;
    }

    public void setCoilId(int CoilId) {
        this.CoilId = CoilId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShipResult() {
        return shipResult;
    }

    public void setShipResult(String shipResult) {
        this.shipResult = shipResult;
    }

    public String getPaymedthods() {
        return paymedthods;
    }

    public void setPaymedthods(String paymedthods) {
        this.paymedthods = paymedthods;
    }

    public String getGoodscode() {
        return goodscode;
    }

    public void setGoodscode(String goodscode) {
        this.goodscode = goodscode;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getGoodtype() {
        return goodtype;
    }

    public void setGoodtype(String goodtype) {
        this.goodtype = goodtype;
    }

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }
}
