/*
 * Holds the heating-related extras for a product: the heated and non-heated prices, a validity
 * period, whether the product is heated, a heating time, and the upper oven, lower oven and
 * preheating temperatures. Each value is held exactly as set. The getters and setters only read
 * and write the fields, and toJson turns the whole object into a string.
 */
package com.tallanor.background.standard.model;

import com.tallanor.tools.ysConfig.JsonUitl;

public class PisaExtraData {
    /*
     加热产品价格
     */
    private String heatingCommodityPrices ;

    /*
     不加热产品价
     */
    private String nonHeatingCommodityPrices ;

    /*
     商品有效期
     */
    private String productValidityPeriod ;

    /**
     *   是否加热产品
     */
    private   Boolean productHeatingStatus ;

    /**
     *加热时间
     * */
    private String heatingTime;

    /**
     *上炉温度
     * */
    private String upperOvenTemperature;
    /**
     * 下炉温度
     * */
    private String lowerOvenTemperature;
    /**
     * 预热温度
     * */
    private String preheatingTemperature;

    public String getHeatingCommodityPrices() {
        return heatingCommodityPrices;
    }

    public void setHeatingCommodityPrices(String heatingCommodityPrices) {
        this.heatingCommodityPrices = heatingCommodityPrices;
    }

    public String getNonHeatingCommodityPrices() {
        return nonHeatingCommodityPrices;
    }

    public void setNonHeatingCommodityPrices(String nonHeatingCommodityPrices) {
        this.nonHeatingCommodityPrices = nonHeatingCommodityPrices;
    }

    public String getProductValidityPeriod() {
        return productValidityPeriod;
    }

    public void setProductValidityPeriod(String productValidityPeriod) {
        this.productValidityPeriod = productValidityPeriod;
    }

    /**
     * The value is a Boolean wrapper and stays null until set, so unboxing it to a primitive
     * boolean would throw a NullPointerException.
     */
    public Boolean getProductHeatingStatus() {
        return productHeatingStatus;
    }

    public void setProductHeatingStatus(Boolean productHeatingStatus) {
        this.productHeatingStatus = productHeatingStatus;
    }

    public String getHeatingTime() {
        return heatingTime;
    }

    public void setHeatingTime(String heatingTime) {
        this.heatingTime = heatingTime;
    }

    public String getUpperOvenTemperature() {
        return upperOvenTemperature;
    }

    public void setUpperOvenTemperature(String upperOvenTemperature) {
        this.upperOvenTemperature = upperOvenTemperature;
    }

    public String getLowerOvenTemperature() {
        return lowerOvenTemperature;
    }

    public void setLowerOvenTemperature(String lowerOvenTemperature) {
        this.lowerOvenTemperature = lowerOvenTemperature;
    }

    public String getPreheatingTemperature() {
        return preheatingTemperature;
    }

    public void setPreheatingTemperature(String preheatingTemperature) {
        this.preheatingTemperature = preheatingTemperature;
    }

    /**
     * Passes this whole object to JsonUitl.objectToString, so the string reflects the field values
     * at the moment of the call.
     */
    public String toJson(){
        return JsonUitl.objectToString(this);
    }
}
