package com.tallanor.tools.bean;

/**
 * A card sale record: its pay type, result and whether it was uploaded.
 */
public class Sell {
    private int id;
    private int paytype;
    private int result;
    private int up_flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getUp_flag() {
        return up_flag;
    }

    public void setUp_flag(int up_flag) {
        this.up_flag = up_flag;
    }
}
