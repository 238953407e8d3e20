/*
 * Holds one recipe entry for the coffee machine's main page: its position ID, name, warning value,
 * barrel capacity, current stock weight and whether it can be adjusted. The fields are
 * package-private, so classes in this package can also read and write them directly without going
 * through the getters.
 */
package com.tallanor.tools.bean;

/**
 * 咖啡机主页面显示信息
 */
public class CoffeeRecipeInfo {

    /**
     * 位置
     */
    int ID;
    /**
     * 配方名
     */
    String name;
    /**
     * 报警值
     */
    int WarnValue;
    /**
     * 总容量
     */
    int BarrelMax;
    /**
     * 重量
     */
    int Stock;
    /**
     * 是否可调
     */
    boolean isAdjust;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getWarnValue() {
        return WarnValue;
    }

    public void setWarnValue(int warnValue) {
        WarnValue = warnValue;
    }

    /**
     * Each call writes 5000 into BarrelMax before returning it, so a value passed to setBarrelMax
     * is replaced on the next read. toString prints the field as it stands at that moment.
     */
    public int getBarrelMax() {
        /**
         * 默认 暂设5000
         */
        BarrelMax = 5000;

        return BarrelMax;
    }

    public void setBarrelMax(int barrelMax) {
        BarrelMax = barrelMax;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public boolean isAdjust() {
        return isAdjust;
    }

    public void setAdjust(boolean adjust) {
        isAdjust = adjust;
    }

    @Override
    public String toString() {
        return "CoffeeRecipeInfo{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                ", WarnValue=" + WarnValue +
                ", BarrelMax=" + BarrelMax +
                ", Stock=" + Stock +
                ", isAdjust=" + isAdjust +
                '}';
    }
}
