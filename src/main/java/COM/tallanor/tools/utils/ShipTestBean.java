package com.tallanor.tools.utils;

/**
 * One row of a coffee ship test.
 */
public class ShipTestBean {
    private String boxName;
    private int boxNum;
    private int heat2Ice;
    private int materialInputNum;
    private int speedInputNum;
    private int waterInputNum;

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }

    public int getHeat2Ice() {
        return heat2Ice;
    }

    public void setHeat2Ice(int heat2Ice) {
        this.heat2Ice = heat2Ice;
    }

    public int getMaterialInputNum() {
        return materialInputNum;
    }

    public void setMaterialInputNum(int materialInputNum) {
        this.materialInputNum = materialInputNum;
    }

    public int getSpeedInputNum() {
        return speedInputNum;
    }

    public void setSpeedInputNum(int speedInputNum) {
        this.speedInputNum = speedInputNum;
    }

    public int getWaterInputNum() {
        return waterInputNum;
    }

    public void setWaterInputNum(int waterInputNum) {
        this.waterInputNum = waterInputNum;
    }
}
