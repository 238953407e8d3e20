/*
 * A plain holder of five strings: three time values and two spare parameters. Each value is stored
 * exactly as given, with no parsing, validation or format check, so every caller that reads or
 * writes it must agree on how the time text is written.
 */
package com.tallanor.tools.bean.chestnut;

public class ChestnutTime {

    private String roastStartTime; // 炒栗机开炉时间
    private String roastStopTime; // 炒栗机关炉时间
    private String clearInventoryTime; // 炒栗机清空库存时间
    private String otherParm1; // 预留
    private String otherParm2; // 预留

    /**
     * The no-arg constructor leaves every field null, so a getter called before its setter returns
     * null.
     */
    public ChestnutTime() {
        super();
    }

    /**
     * Assigns the arguments in the order shown. All five are String, so swapping two arguments
     * still compiles and silently stores values in the wrong fields.
     */
    public ChestnutTime(String roastStartTime, String roastStopTime, String clearInventoryTime, String otherParm1, String otherParm2) {
        super();
        this.roastStartTime = roastStartTime;
        this.roastStopTime = roastStopTime;
        this.clearInventoryTime = clearInventoryTime;
        this.otherParm1 = otherParm1;
        this.otherParm2 = otherParm2;
    }

    public String getRoastStartTime() {
        return roastStartTime;
    }

    /**
     * The setters accept null or any text. Nothing checks that the stop time comes after the start
     * time, or that the clear-inventory time lies between them.
     */
    public void setRoastStartTime(String roastStartTime) {
        this.roastStartTime = roastStartTime;
    }

    public String getRoastStopTime() {
        return roastStopTime;
    }

    public void setRoastStopTime(String roastStopTime) {
        this.roastStopTime = roastStopTime;
    }

    public String getClearInventoryTime() {
        return clearInventoryTime;
    }

    public void setClearInventoryTime(String clearInventoryTime) {
        this.clearInventoryTime = clearInventoryTime;
    }

    public String getOtherParm1() {
        return otherParm1;
    }

    public void setOtherParm1(String otherParm1) {
        this.otherParm1 = otherParm1;
    }

    public String getOtherParm2() {
        return otherParm2;
    }

    public void setOtherParm2(String otherParm2) {
        this.otherParm2 = otherParm2;
    }
}
