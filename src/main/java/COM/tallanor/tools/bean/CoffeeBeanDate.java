package com.tallanor.tools.bean;

/**
 * 咖啡机数据
 */
public interface CoffeeBeanDate {

    /**
     * 配料路径
     */
    String COFFEE_DATA = "/coffeeData";
    /**
     * 配料斗重量
     */
    String COFFEE_WEIGHT = "/coffeeWeight.txt";
    /**
     * 丢杯器拿杯取货光检 杯盘检测状态
     */
    String COFFEE_STATUS = "/coffeeStatus.txt";
    /**
     * 冷柜温度
     */
    String COFFEE_TEMPERATURE = "/coffeeTemperature.txt";
    /**
     * 配方名
     */
    String RECIPE_NAME = "/recipeName.txt";
    /**
     * 静音名
     */
    String TUNE_NAME = "/tuneName.txt";
    /**
     * 配料斗ID
     */
    String COFFEE_BUCKET = "/coffeeBucket.txt";
    /**
     * 丢杯器组ID
     */
    String CUP_DROPPER = "/cupDropper.txt";
    /**
     * 1997 配方配料桶
     */
    int OPEN_FORMULA = 0x7cd;
    /**
     * 配料斗
     */
    String  [] FORMULAS = {"1号料斗配料","2号料斗配料","3号料斗配料","4号料斗配料","5号料斗配料","6号料斗配料"};
    /**
     * 调音
     */
    String [] FOTUNE = {"无","无"};
}
