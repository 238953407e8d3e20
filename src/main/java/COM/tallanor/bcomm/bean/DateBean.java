/*
 * Holds one entry with an int id, a time string and six independent boolean flags, each read and
 * written only through its accessor pair; no method here ties the flags together or checks the
 * time text, so any rule between them is kept by the caller.
 */
package com.tallanor.bcomm.bean;

public class DateBean {
    private int id;
    private String time;
    private boolean isOneFristSelect;
    private boolean isTwoFristSelect;
    private boolean isOneNextSelect;
    private boolean isTwoNextSelect;
    /**
     * The explicit false matches the Java default, so all six flags start false on a new instance.
     */
    private boolean isTwoCheck = false;
    private boolean isOneCheck = false;

    /**
     * The accessors drop the is prefix of the field name, so the JavaBeans property is
     * oneFristSelect, and the other flags follow the same pattern.
     */
    public boolean isOneFristSelect() {
        return isOneFristSelect;
    }

    public void setOneFristSelect(boolean oneFristSelect) {
        isOneFristSelect = oneFristSelect;
    }

    public boolean isTwoFristSelect() {
        return isTwoFristSelect;
    }

    public void setTwoFristSelect(boolean twoFristSelect) {
        isTwoFristSelect = twoFristSelect;
    }

    public boolean isOneNextSelect() {
        return isOneNextSelect;
    }

    public void setOneNextSelect(boolean oneNextSelect) {
        isOneNextSelect = oneNextSelect;
    }

    public boolean isTwoNextSelect() {
        return isTwoNextSelect;
    }

    public void setTwoNextSelect(boolean twoNextSelect) {
        isTwoNextSelect = twoNextSelect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isTwoCheck() {
        return isTwoCheck;
    }

    public void setTwoCheck(boolean twoCheck) {
        isTwoCheck = twoCheck;
    }

    public boolean isOneCheck() {
        return isOneCheck;
    }

    public void setOneCheck(boolean oneCheck) {
        isOneCheck = oneCheck;
    }
}
