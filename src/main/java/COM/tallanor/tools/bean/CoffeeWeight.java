/*
 * Records one hopper's weight figures: its ID and its maximum, remaining and warning weights, plus
 * two free-form string fields. An instance can be built empty and filled by setters, or filled at
 * once through the six-argument constructor. That constructor takes id, max, remaining, warning,
 * then the two strings.
 */
package com.tallanor.tools.bean;

/**
 * 重量
 */
public class CoffeeWeight {

    /**
     * 料斗ID
     */
    int id;

    /**
     * 料斗按最大重量
     */
    int maxWeight;
    /**
     * 目前余重
     */
    int remainingWeight;
    /**
     * 报警重量
     */
    int warnWeight;
    //扩展

    String otherParms1;

    String otherParms2;

    public CoffeeWeight(){

    }

    public CoffeeWeight(int id, int maxWeight, int remainingWeight,int warnWeight, String otherParms1, String otherParms2) {
        this.id = id;
        this.maxWeight = maxWeight;
        this.remainingWeight = remainingWeight;
        this.warnWeight = warnWeight;
        this.otherParms1 = otherParms1;
        this.otherParms2 = otherParms2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A maximum of zero or below is replaced by 5000 and stored back, so the fallback sticks. For
     * example, maxWeight -1 reads as 5000 and stays 5000 afterwards, while 3000 is returned
     * unchanged.
     */
    public int getMaxWeight() {
        /**
         * 默认 暂设5000
         */
        if (maxWeight <= 0)
            maxWeight = 5000;
        return maxWeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public int getRemainingWeight() {
        return remainingWeight;
    }

    public void setRemainingWeight(int remainingWeight) {
        this.remainingWeight = remainingWeight;
    }

    public String getOtherParms1() {
        return otherParms1;
    }

    public void setOtherParms1(String otherParms1) {
        this.otherParms1 = otherParms1;
    }

    public String getOtherParms2() {
        return otherParms2;
    }

    public void setOtherParms2(String otherParms2) {
        this.otherParms2 = otherParms2;
    }

    public int getWarnWeight() {
        return warnWeight;
    }

    public void setWarnWeight(int warnWeight) {
        this.warnWeight = warnWeight;
    }
}
