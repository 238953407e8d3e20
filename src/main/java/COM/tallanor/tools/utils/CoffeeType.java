/*
 * Holds eight String values, boxName1 to boxName8, behind plain getters and setters, with no
 * defaults, normalization or validation, and gives a field-by-field toString.
 */
package com.tallanor.tools.utils;

import java.io.Serializable;

public class CoffeeType implements Serializable {


    /**
     * The fields are declared out of numeric order and start null; each getter returns exactly
     * what was last set, null included.
     */
    private String boxName5;
    private String boxName2;
    private String boxName8;
    private String boxName3;
    private String boxName7;
    private String boxName4;
    private String boxName1;
    private String boxName6;

    public String getBoxName5() {
        return boxName5;
    }

    public void setBoxName5(String boxName5) {
        this.boxName5 = boxName5;
    }

    public String getBoxName2() {
        return boxName2;
    }

    public void setBoxName2(String boxName2) {
        this.boxName2 = boxName2;
    }

    public String getBoxName8() {
        return boxName8;
    }

    public void setBoxName8(String boxName8) {
        this.boxName8 = boxName8;
    }

    public String getBoxName3() {
        return boxName3;
    }

    public void setBoxName3(String boxName3) {
        this.boxName3 = boxName3;
    }

    public String getBoxName7() {
        return boxName7;
    }

    public void setBoxName7(String boxName7) {
        this.boxName7 = boxName7;
    }

    public String getBoxName4() {
        return boxName4;
    }

    public void setBoxName4(String boxName4) {
        this.boxName4 = boxName4;
    }

    public String getBoxName1() {
        return boxName1;
    }

    public void setBoxName1(String boxName1) {
        this.boxName1 = boxName1;
    }

    public String getBoxName6() {
        return boxName6;
    }

    public void setBoxName6(String boxName6) {
        this.boxName6 = boxName6;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, not numeric order: 5, 2, 8, 3, 7, 4, 1, 6. An unset
        // field shows as 'null' inside quotes, for example boxName5='null'.
        return "CoffeeType{" +
                "boxName5='" + boxName5 + '\'' +
                ", boxName2='" + boxName2 + '\'' +
                ", boxName8='" + boxName8 + '\'' +
                ", boxName3='" + boxName3 + '\'' +
                ", boxName7='" + boxName7 + '\'' +
                ", boxName4='" + boxName4 + '\'' +
                ", boxName1='" + boxName1 + '\'' +
                ", boxName6='" + boxName6 + '\'' +
                '}';
    }
}
