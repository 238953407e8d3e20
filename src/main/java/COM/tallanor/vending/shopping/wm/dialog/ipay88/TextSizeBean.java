/*
 * Holds one named set of four text sizes, one for each pairing of cn or en with Big or 7inch.
 * Ipay88Config builds these under the PX keys and returns one field according to screen and
 * language.
 */
package com.tallanor.vending.shopping.wm.dialog.ipay88;

public class TextSizeBean {
    public static final String PX60 = "60";
    public static final String PX50 = "50";
    public static final String PX40 = "40";
    public static final String PX30 = "30";
    public static final String PX25 = "25";
    public static final String PX20 = "20";
    public static final String PX10 = "10";

    /**
     * The PX key this bean is stored under in Ipay88Config's map.
     */
    public String name;
    public int cnBig;
    public int enBig;
    public int cn7inch;
    public int en7inch;

    public TextSizeBean(String name, int cnBig, int enBig, int cn7inch, int en7inch) {
        this.name = name;
        this.cnBig = cnBig;
        this.enBig = enBig;
        this.cn7inch = cn7inch;
        this.en7inch = en7inch;
    }
}
