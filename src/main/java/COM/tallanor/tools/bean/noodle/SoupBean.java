package com.tallanor.tools.bean.noodle;

/**
 * A soup of the noodle cooker: its name, pump number and label, and the stock in its tank (total,
 * what is left, the warning threshold and the amount one bowl takes).
 */
public class SoupBean {
    public String name;
    public int no;
    public String alias;
    public int total;
    public int rest;
    public int threshold;
    public int weight;

    public SoupBean(String name) {
        this.name = name;
    }

    public SoupBean(String name, int no, String alias) {
        this.name = name;
        this.no = no;
        this.alias = alias;
    }
}
