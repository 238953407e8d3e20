package com.tallanor.tools.bean;

import java.util.Arrays;

/**
 * CloseCool starts at 1 and Model at 0, unlike OpenTime and temp, which start null.
 */
public class StandYYControl {
    private String OpenTime[] = null ;
    private int  CloseCool = 1 ;
    private int  Model = 0 ;
    private String temp = null ; // 温度。

    public int getModel() {
        return Model;
    }

    public void setModel(int model) {
        Model = model;
    }


    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this object. setOpenTime
     * likewise keeps the caller's array.
     */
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

    @Override
    public String toString() {
        return "StandYYControl{" +
                "OpenTime=" + Arrays.toString(OpenTime) +
                ", CloseCool=" + CloseCool +
                ", Model=" + Model +
                ", temp='" + temp + '\'' +
                '}';
    }



}
