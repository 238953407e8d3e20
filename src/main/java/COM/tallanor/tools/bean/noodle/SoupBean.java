package com.tallanor.tools.bean.noodle;

/**
 * A soup of the noodle cooker: its name, pump number and label, and the stock in its tank (total,
 * what is left, the warning threshold and the amount one bowl takes).
 */
public class SoupBean {
    public String name;
    public int no;
    public String alias;
    /** A new soup or water starts with a full tank; the soup page divides by total and weight. */
    public int total = 1000;
    public int rest = 1000;
    /** The soup page puts 10 in place of a warning threshold of 0. */
    public int threshold = 10;
    public int weight = 300;

    public SoupBean(String name) {
        this.name = name;
    }

    public SoupBean(String name, int no, String alias) {
        this.name = name;
        this.no = no;
        this.alias = alias;
    }
}
