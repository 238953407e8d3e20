/*
 * Holds a control setting: open-time strings, a cool and a light close flag, a mode and a
 * temperature, plus a list of TempData entries. The nested TempData repeats the
 * mode-and-temperature pair with its own time array. The getters hand out the stored array and
 * list themselves, not copies, so changes a caller makes to them show up in this object.
 */
package com.tallanor.tools.bean;

import java.util.Arrays;
import java.util.List;

public class StandYYControl {
    private String OpenTime[] = null ;
    /**
     * CloseCool starts at 1 while CloseLight and Model start at 0, so a fresh object does not
     * carry all-zero values.
     */
    private int  CloseCool = 1 ;
    private int  Model = 0 ;
    private String temp = null ; // 温度。
    private int CloseLight = 0;
    private List<TempData> data = null;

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

    public int getCloseLight() {
        return CloseLight;
    }

    public void setCloseLight(int closeLight) {
        CloseLight = closeLight;
    }

    /** The temperature settings per cabinet: the first entry is the main cabinet's. */
    public List<TempData> getData() {
        return data;
    }

    /**
     * Keeps the given list reference. A null list leaves getData returning null, so callers must
     * check before reading the first entry.
     */
    public void setData(List<TempData> data) {
        this.data = data;
    }

    /** A cabinet's temperature: its mode, the target and the time windows ("08:00-20:00") it holds. */
    public static class TempData {
        private int Model = 0;
        private String temp = null;
        /**
         * Null until set; no element is parsed or checked in this class.
         */
        private String[] ZLTime = null;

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

        public String[] getZLTime() {
            return ZLTime;
        }

        public void setZLTime(String[] ZLTime) {
            this.ZLTime = ZLTime;
        }
    }

    /**
     * Prints OpenTime through Arrays.toString, which shows null for a null array, and leaves out
     * CloseLight and data entirely.
     */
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
