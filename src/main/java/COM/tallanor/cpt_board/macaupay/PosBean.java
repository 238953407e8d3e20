/*
 * Carries one record of order and payment fields through plain getters and setters, with no
 * validation or logic. price is kept as a String and shipTime as a long, so any unit or format
 * comes from whoever fills the bean. Data, INVOICENO, proName, shipTime, payData, payWay and
 * paythomd are package-visible, while price and sno are private.
 */
package com.tallanor.cpt_board.macaupay;

public class PosBean {
    String Data;


    String INVOICENO;
    String proName;
    long shipTime;

    String payData;
    int payWay;
    String paythomd;
    private String price;
    private int sno;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public long getShipTime() {
        return shipTime;
    }

    public void setShipTime(long shipTime) {
        this.shipTime = shipTime;
    }

    public String getINVOICENO() {
        return INVOICENO;
    }

    public void setINVOICENO(String INVOICENO) {
        this.INVOICENO = INVOICENO;
    }

    public String getPaythomd() {
        return paythomd;
    }

    public void setPaythomd(String paythomd) {
        this.paythomd = paythomd;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
