package com.tallanor.tools.bean;

/**
 * One line of the shopping cart: the slot's goods, how many, and the unit price when it was added.
 */
public class GoodsCarBean {
    private Coil_info coil_info;
    private int num;
    private String signPrice;
    private int sno;

    public Coil_info getCoil_info() {
        return coil_info;
    }

    public void setCoil_info(Coil_info coil_info) {
        this.coil_info = coil_info;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSignPrice() {
        return signPrice;
    }

    public void setSignPrice(String signPrice) {
        this.signPrice = signPrice;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }
}
