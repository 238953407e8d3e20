/*
 * Immutable snapshot of one real-time status report from the main controller. It holds a
 * temperature string and sixteen integer status codes covering the cabinet, the tray, eight cup
 * positions, two water barrels, the gripper, the pickup light sensor, bean stock and waste water.
 * Everything is set once through the single constructor and only read back through getters; there
 * are no setters.
 */
package com.tallanor.tools.bean;

/**
 * 出餐机主控实时上报
 */

public class CfRealTmDBean {
    /**
     * 冷柜温度
     */
    private String temp = null;
    /**
     * 柜体状态：01：关闭 02：打开(默认时它不能判断三次以上的状态)
     */
    private int cabinetStatus = -1;
    /**
     * 托盘状态：01：在餐取状态 02：在货物检测机状态(默认时他不能判断三次状态)
     */
    private int traTankStatus = -1;

    /**
     * 取杯机：杯盘状态：00：无杯，01：一个杯子，02：异常(多个杯子)
     */
    private int dropCupNum1 = -1;
    /**
     * 取杯机：杯盘状态：00：无杯，01：一个杯子，02：异常(多个杯子)
     */
    private int dropCupNum2 = -1;
    /**
     * 取杯机：杯盘状态：00：无杯，01：一个杯子，02：异常(多个杯子)
     */
    private int dropCupNum3 = -1;
    /**
     * 取杯机：杯盘状态：00：无杯，01：一个杯子，02：异常(多个杯子)
     */
    private int dropCupNum4 = -1;
    /**
     * 取杯机：杯盘状态：00：无杯，01：一个杯子，02：异常(多个杯子)
     */
    private int dropCupNum5 = -1;
    /**
     * 取杯机：杯盘状态：00：无杯，01：一个杯子，02：异常(多个杯子)
     */
    private int dropCupNum6 = -1;
    /**
     * 取杯机：杯盘状态：00：无杯，01：一个杯子，02：异常(多个杯子)
     */
    private int dropCupNum7 = -1;
    /**
     * 取杯机：杯盘状态：00：无杯，01：一个杯子，02：异常(多个杯子)
     */
    private int dropCupNum8 = -1;
    /**
     * 饮水机桶装水状态：00：有水，01：无水
     */
    private int barreledWaterStatus1 = -1;
    /**
     * 饮水机桶装水状态：00：有水，01：无水
     */
    private int barreledWaterStatus2 = -1;
    /**
     * 饮水机上报取杯夹手的位置状态： 00：在等待位置状态, 01：在左上盖取杯状态, 02：在右上盖取杯状态, 03：在左侧盖落杯状态, 04：在右侧盖落杯状态, 05：在左侧取杯状态, 06：在右侧取杯状态,
     * 07：在右侧回杯状态, 08：在左侧回杯状态, 09：在右侧刷取盖状态, 10：在左侧刷取盖状态, 11：未定位, 12：在挡杯板回杯状态
     */
    private int graspStatus = -1;
    /**
     * 取货光检：00：遮挡，01：未遮挡
     */
    private int takeGoosLightStatus = -1;
    /**
     * 咖啡机咖啡豆存量: 00：有豆 01：无豆
     */
    private int coffeeBoxState = -1;

    /**
     * 咖啡机废水桶状态 00：有水 01：无水
     */
    private int coffeeWasteWater = -1;


    /**
     * 出餐机主控实时上报
     * @param temp   冷柜温度
     * @param cabinetStatus   柜体状态：01：关闭 02：打开(默认时它不能判断三次以上的状态)
     * @param traTankStatus   托盘状态：01：在餐取状态 02：在货物检测机状态(默认时他不能判断三次状态)
     */
    public CfRealTmDBean(String temp, int cabinetStatus, int traTankStatus, int dropCupNum1,
                         int dropCupNum2, int dropCupNum3, int dropCupNum4, int dropCupNum5,
                         int dropCupNum6, int dropCupNum7, int dropCupNum8,
                         int barreledWaterStatus1, int barreledWaterStatus2,int graspStatus,
                         int takeGoosLightStatus,int coffeeBoxState,int coffeeWasteWater) {
        // The only constructor assigns all seventeen fields, so the -1 field initializers are
        // always overwritten and any -1 seen later came from the caller. After temp the arguments
        // are sixteen consecutive ints, so swapping two of them still compiles and silently
        // mislabels a status.
        this.temp = temp;
        this.cabinetStatus = cabinetStatus;
        this.traTankStatus = traTankStatus;
        // Cup values map by position: the first of the eight cup arguments goes to dropCupNum1 and
        // the eighth to dropCupNum8.
        this.dropCupNum1 = dropCupNum1;
        this.dropCupNum2 = dropCupNum2;
        this.dropCupNum3 = dropCupNum3;
        this.dropCupNum4 = dropCupNum4;
        this.dropCupNum5 = dropCupNum5;
        this.dropCupNum6 = dropCupNum6;
        this.dropCupNum7 = dropCupNum7;
        this.dropCupNum8 = dropCupNum8;
        this.barreledWaterStatus1 = barreledWaterStatus1;
        this.barreledWaterStatus2 = barreledWaterStatus2;
        this.graspStatus = graspStatus;
        this.takeGoosLightStatus = takeGoosLightStatus;
        this.coffeeBoxState = coffeeBoxState;
        this.coffeeWasteWater = coffeeWasteWater;
    }

    /**
     * Returns the temperature exactly as reported, as text; no parsing or unit conversion happens
     * in this class.
     */
    public String getTemp() {
        return temp;
    }

    /**
     * Protocol codes such as 01 or 02 are held as the plain ints 1 or 2, so leading zeros are not
     * kept.
     */
    public int getCabinetStatus() {
        return cabinetStatus;
    }

    public int getTraTankStatus() {
        return traTankStatus;
    }

    public int getDropCupNum1() {
        return dropCupNum1;
    }

    public int getDropCupNum2() {
        return dropCupNum2;
    }

    public int getDropCupNum3() {
        return dropCupNum3;
    }

    public int getDropCupNum4() {
        return dropCupNum4;
    }

    public int getDropCupNum5() {
        return dropCupNum5;
    }

    public int getDropCupNum6() {
        return dropCupNum6;
    }

    public int getDropCupNum7() {
        return dropCupNum7;
    }

    public int getDropCupNum8() {
        return dropCupNum8;
    }

    public int getBarreledWaterStatus1() {
        return barreledWaterStatus1;
    }

    public int getBarreledWaterStatus2() {
        return barreledWaterStatus2;
    }

    /**
     * Returns the raw gripper position code. The code-to-position table exists only in the field's
     * comment, so any mapping to a position is left to the caller.
     */
    public int getGraspStatus() {
        return graspStatus;
    }

    public int getTakeGoosLightStatus() {
        return takeGoosLightStatus;
    }

    public int getCoffeeBoxState() {
        return coffeeBoxState;
    }

    public int getCoffeeWasteWater() {
        return coffeeWasteWater;
    }

}
