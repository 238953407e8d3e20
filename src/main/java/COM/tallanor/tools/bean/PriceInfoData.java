/*
 * Carries a model id, a numeric id, a status flag, a count and a list of screen and slot pairs,
 * with the capitalized field names left as they are. setData replaces the list reference, so
 * getData returns the live list, not a copy.
 */
package com.tallanor.tools.bean;

import java.util.ArrayList;
import java.util.List;

public class PriceInfoData {
    private int SubId;//机型ID
    private int Id;//assert数字id
    private boolean Status;
    private int Num;
    /**
     * Starts as an empty ArrayList, so getData returns a non-null list unless setData is given
     * null.
     */
    private List<Screen> Data = new ArrayList<>();

    public int getSubId() {
        return SubId;
    }

    public void setSubId(int subId) {
        SubId = subId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public List<Screen> getData() {
        return Data;
    }

    public void setData(List<Screen> data) {
        Data = data;
    }

    @Override
    public String
    toString() {
        return "PriceInfoData{" +
                "SubId=" + SubId +
                ", Id=" + Id +
                ", Status=" + Status +
                ", Num=" + Num +
                ", Data=" + Data +
                '}';
    }

    /**
     * PC 返回界面号和货道号
     */
    private class Screen {
        /**
         * Screen is a private inner class, so only PriceInfoData's own code can name it, and each
         * instance holds a reference to its enclosing PriceInfoData.
         */
        private int screenId;//界面号从1开始
        private int slotNo;//货道号


        public int getScreenId() {
            return screenId;
        }

        public void setScreenId(int screenId) {
            this.screenId = screenId;
        }

        public int getSlotNo() {
            return slotNo;
        }

        public void setSlotNo(int slotNo) {
            this.slotNo = slotNo;
        }

        @Override
        public String toString() {
            return "Screen{" +
                    "screenId=" + screenId +
                    ", slotNo=" + slotNo +
                    '}';
        }
    }


}
