/*
 * Plain data holder for one marketing promotion: its name, category, active time window, the slots
 * it covers, a subtype, and a list of marketInfo parameter entries whose meaning depends on that
 * subtype. Every field is reached through a getter and setter with no checks of range or format,
 * and toString prints all fields.
 */
package com.tallanor.background.standard.util;

import com.tallanor.tools.bean.Coil_info;

import java.util.List;

public class MarketingBean {
    private int ID;
    private String name;// 名称
    private int type;// 类型（类型（1-商品时段 2-全部 3-以旧换新））
    /**
     * Start and end times are kept as raw strings; nothing here parses or compares them.
     */
    private String startTime;// 起始时间
    private String endTime;// 结束时间
    private List<Coil_info> coilInfoList;// 货道编号
    private int markerType;// 营销子类型
    private List<marketInfo> marketInfos;// 营销子类型的具体:满赠(satisfy:金额,way:赠送方式(0-现金，1-赠品))
    // 限量(key:限量,way:限量方式(0-按订单，1-按商品))
    // 按时(
    // satisfy:0(星期天),1(星期一),2(星期二),3(星期三),4(星期四),5(星期五),6(星期六)
    // key:起始时间
    // discount:结束时间
    // way:无义)
    private int advent = 0; // 来源:后台本地操作0,apk云端30,网页云端50的其中一个

    public MarketingBean() {}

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

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it changes this
     * bean.
     */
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

    /**
     * Nested lists print through their own toString, so the output grows with the number of slots
     * and marketInfo entries.
     */
    @Override
    public String toString() {
        return "MarketingBean{" + "ID=" + ID + ", name='" + name + '\'' + ", type=" + type + ", startTime='" + startTime + '\'' + ", endTime='"
                + endTime + '\'' + ", coilInfoList=" + coilInfoList + ", markerType=" + markerType + ", marketInfos=" + marketInfos
                + ", advent=" + advent + '}';
    }

    /**
     * One parameter entry of a promotion; its four fields have no fixed meaning of their own, so
     * code reading them must first check the owning bean's markerType.
     */
    public static class marketInfo {
        private String key;
        private String satisfy;
        private String discount;
        private int way;

        public marketInfo() {}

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
            return "marketInfo{" + "key='" + key + '\'' + ", satisfy='" + satisfy + '\'' + ", discount='" + discount + '\'' + ", way=" + way + '}';
        }

    }

}
