/*
 * Mutable holder for a set of control settings: daily on/off time ranges, a cooling shutdown
 * delay, two light schedules, two mode and temperature pairs with Z and F prefixes, and the time
 * the settings were last updated. It has no logic. Each setter stores its argument and each getter
 * returns the field as stored, so the String arrays are shared by reference with whoever set or
 * read them.
 */
package com.tallanor.tools.bean;

/**
 * 出餐机远E控控制信息
 */
public class CFSSXYDControl {

    /**
     * 开关 时间段 每天
     */
    private String[] OpenTime = null;
    /**
     * 关闭冷机延迟 单位：分钟（-1	不关闭）
     */
    private int CloseCool = 0;
    /**
     * 灯开关 时间段 每天
     */
    private String[] ZledWorkTime = null;
    /**
     * 灯开关 时间段 每天
     */
    private String[] FledWorkTime = null;
    /**
     * 模式0-5
     */
    private int Zmode = 0;
    /**
     * 模式0-5
     */
    private int Fmode = 0;
    /**
     * 温度
     */
    private String Ztemp = null;
    /**
     * 温度
     */
    private String Ftemp = null;

    /**
     * 远E控更新时间
     */
    private String updateTime = "";

    /**
     * Starts as an empty string rather than null, so it can be read before any update without a
     * null check.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String[] getOpenTime() {
        return OpenTime;
    }

    /**
     * Stores the array reference itself, so a caller that later edits that array also changes this
     * object's schedule.
     */
    public void setOpenTime(String[] openTime) {
        OpenTime = openTime;
    }

    public int getCloseCool() {
        return CloseCool;
    }

    public void setCloseCool(int closeCool) {
        CloseCool = closeCool;
    }

    public String[] getZledWorkTime() {
        return ZledWorkTime;
    }

    public void setZledWorkTime(String[] zledWorkTime) {
        ZledWorkTime = zledWorkTime;
    }

    public String[] getFledWorkTime() {
        return FledWorkTime;
    }

    public void setFledWorkTime(String[] fledWorkTime) {
        FledWorkTime = fledWorkTime;
    }

    public int getZmode() {
        return Zmode;
    }

    public void setZmode(int zmode) {
        Zmode = zmode;
    }

    public int getFmode() {
        return Fmode;
    }

    public void setFmode(int fmode) {
        Fmode = fmode;
    }

    public String getZtemp() {
        return Ztemp;
    }

    public void setZtemp(String ztemp) {
        Ztemp = ztemp;
    }

    public String getFtemp() {
        return Ftemp;
    }

    public void setFtemp(String ftemp) {
        Ftemp = ftemp;
    }

}
