/*
 * Carries one marketing entry as a mutable bean: an ID, a name, a type, start and end times kept
 * as plain strings, a list of Coil_info entries, a marker type, a list of nested marketInfo rule
 * rows and an advent value. Each field is set and read through its own getter and setter, with no
 * checks or conversions between them, and toString renders all of them for logging.
 */
package com.tallanor.cpt_board.vend.bean;

import com.tallanor.tools.bean.Coil_info;

import java.util.List;

public class MarketingBean {


    private int                ID;
    private String             name;
    private int                type;
    private String             startTime;
    private String             endTime;
    /**
     * The setter stores the caller's list reference and the getter hands back that same reference,
     * so changes made through either side show up in this bean; the field stays null until set.
     */
    private List<Coil_info>    coilInfoList;
    private int                markerType;
    private List<marketInfo>   marketInfos;
    /**
     * The only field with an explicit initializer; 0 is also the int default, so an unset bean
     * reports advent=0.
     */
    private int    advent =  0;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getAdvent() {
        return advent;
    }

    public void setAdvent(int advent) {
        this.advent = advent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Coil_info> getCoilInfoList() {
        return coilInfoList;
    }

    public void setCoilInfoList(List<Coil_info> coilInfoList) {
        this.coilInfoList = coilInfoList;
    }

    public int getMarkerType() {
        return markerType;
    }

    public void setMarkerType(int markerType) {
        this.markerType = markerType;
    }

    public List<marketInfo> getMarketInfos() {
        return marketInfos;
    }

    public void setMarketInfos(List<marketInfo> marketInfos) {
        this.marketInfos = marketInfos;
    }

    @Override
    public String toString() {
        // Lists print through their elements' own toString, so each marketInfo row appears in its
        // own marketInfo{...} form; unset lists print as null.
        return "MarketingBean{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", coilInfoList=" + coilInfoList +
                ", markerType=" + markerType +
                ", marketInfos=" + marketInfos +
                ", advent=" + advent +
                '}';
    }

    /**
     * Static nested, so rows can be built without an enclosing MarketingBean; satisfy and discount
     * stay strings, with no numeric parsing here.
     */
    public static class marketInfo{
        private String key;
        private String satisfy;
        private String discount;
        private int way;

        public String getSatisfy() {
            return satisfy;
        }

        public void setSatisfy(String satisfy) {
            this.satisfy = satisfy;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public int getWay() {
            return way;
        }

        public void setWay(int way) {
            this.way = way;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return "marketInfo{" +
                    "key='" + key + '\'' +
                    ", satisfy='" + satisfy + '\'' +
                    ", discount='" + discount + '\'' +
                    ", way=" + way +
                    '}';
        }
    }

}
