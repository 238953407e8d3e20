/*
 * Mutable settings holder for one machine. It keeps daily open and LED time ranges, a cooling
 * shutdown delay, a mode, a target temperature string, an update time, a boolean flag isJN, and an
 * X/Y coordinate pair picked during maintenance. Every setter stores its argument as given and
 * every getter returns the field, with no checks or defaults applied.
 */
package com.tallanor.tools.bean;

public class CmxYDControl {

    /**
     * 维护过程选中X坐标
     */
    private float xDistance = 0;
    /**
     * 维护过程选中Y坐标
     */
    private float yDistance = 0;

    /**
     * 开关时间段, 每天
     */
    private String[] OpenTime = null;
    /**
     * 关闭冷机延迟, 单位：分钟（-1 不关闭）
     */
    private int CloseCool = 0;
    /**
     * LED开关时间段, 每天
     */
    private String[] LedWorkTime = null;
    /**
     * 0~5对应系统模式名称
     */
    private int Mode = 0;
    /**
     * 设定制冷温度
     */
    private String Temp = null;

    /**
     * Defaults to false; it is read through isJN() and written through setJN(), following the
     * usual boolean bean naming.
     */
    private boolean isJN = false;

    /**
     * 远E控更新时间
     */
    private String updateTime = "";

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isJN() {
        return isJN;
    }

    public void setJN(boolean JN) {
        isJN = JN;
    }

    /**
     * Both coordinates start at 0 and are plain floats with no range check.
     */
    public float getxDistance() {
        return xDistance;
    }

    public void setxDistance(float xDistance) {
        this.xDistance = xDistance;
    }

    public float getyDistance() {
        return yDistance;
    }

    public void setyDistance(float yDistance) {
        this.yDistance = yDistance;
    }

    public String[] getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String[] openTime) {
        OpenTime = openTime;
    }

    public int getCloseCool() {
        return CloseCool;
    }

    public void setCloseCool(int closeCool) {
        CloseCool = closeCool;
    }

    public String[] getLedWorkTime() {
        return LedWorkTime;
    }

    public void setLedWorkTime(String[] ledWorkTime) {
        LedWorkTime = ledWorkTime;
    }

    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    public String getTemp() {
        return Temp;
    }

    public void setTemp(String temp) {
        Temp = temp;
    }
}
