package com.tallanor.tools.bean;

/**
 * One goods line of a receipt.
 */
public class PrintProductBean {
    private String coilNo;
    private String name;
    private String desc;
    private String price;
    private String quantity;
    private String shipResult;

    public String getCoilNo() {
        return coilNo;
    }

    public void setCoilNo(String coilNo) {
        this.coilNo = coilNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getShipResult() {
        return shipResult;
    }

    public void setShipResult(String shipResult) {
        this.shipResult = shipResult;
    }
}
