/*
 * Holds one record of stock, heating and roasting figures for two stores, one cold or main and one
 * hot. Each store has image, price, stock and warning values. Every int starts at -1 and every
 * string at null, so an unset value differs from a real 0 or empty string. Getters and setters
 * pass values through unchanged, with no checks or conversion.
 */
package com.tallanor.tools.bean;

public class BLInfoBean {

    /**
     * Dates are kept as strings in whatever form the setter receives; no parsing or ordering check
     * is made.
     */
    private String StartDate = null;//开始
    private String EndDate = null;//结束 最后一条会为空

    /**
     * Because -1 means unset, summing these before checking gives wrong totals; for example, 5
     * plus an unset field gives 4.
     */
    private int ColdWarehouse = -1;//冷库或者主库存货
    private int HeatWarehouse = -1;//热库,副库存货.
    private int HeatingWarehouse = -1;//正在加热的库存.


    /**
     * Kept as text, so units and number format are whatever the caller supplies.
     */
    private String HeatingTemperature = null;//加热当前温度.
    private String HeatingDuration = null;//加热时间.

    /**
     * This field changes meaning by record position, so a reader must know whether this is the
     * first or last record before using it.
     */
    private int StartAmount = -1; //开始时是:生豆数量，最后一条:结束生豆数量
    private int RoastAmount = -1; //烘豆数量.

    /**
     * Price is text, not a number, so any arithmetic needs parsing by the caller.
     */
    private String ColdWarehouseIMG = null;//冷库或者主库货道的图片
    private String ColdWarehousePrice = null;//冷库或者主库货道的价格
    private int ColdWarehouseShipment = -1;//冷库或者主库货道存货情况
    private int ColdWarehouseWarning = -1;//冷库或者主库预警情况.

    private String HeatWarehouseIMG = null;//热库货道的图片
    private String HeatWarehousePrice = null;//热库货道的价格
    private int HeatWarehouseShipment = -1;//热库货道存货情况
    private int HeatWarehouseWarning = -1;//热库预警情况.


    /*****烘豆机新增的*****/
    private String CreateDate = null;//创建时间.
    /**
     * The '1' fields are stored apart from the unsuffixed ones: setting ColdWarehousePrice1 leaves
     * ColdWarehousePrice as it was, so one record can hold both.
     */
    private String ColdWarehousePrice1 = null;//冷库或者主库货道的售价
    private String HeatWarehousePrice1 = null;//热库货道的售价
    private int ColdWarehouseShipment1 = -1;//冷库或者主库货道存货情况
    private int HeatWarehouseShipment1 = -1;//热库货道存货情况

    /**
     * Setters store the value as given; a null date or any negative count is accepted.
     */
    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setColdWarehouse(int coldWarehouse) {
        ColdWarehouse = coldWarehouse;
    }

    public int getColdWarehouse() {
        return ColdWarehouse;
    }

    public void setHeatWarehouse(int heatWarehouse) {
        HeatWarehouse = heatWarehouse;
    }

    public int getHeatWarehouse() {
        return HeatWarehouse;
    }

    public void setHeatingWarehouse(int heatingWarehouse) {
        HeatingWarehouse = heatingWarehouse;
    }

    public int getHeatingWarehouse() {
        return HeatingWarehouse;
    }

    public void setHeatingTemperature(String heatingTemperature) {
        HeatingTemperature = heatingTemperature;
    }

    public String getHeatingTemperature() {
        return HeatingTemperature;
    }

    public void setHeatingDuration(String heatingDuration) {
        HeatingDuration = heatingDuration;
    }

    public String getHeatingDuration() {
        return HeatingDuration;
    }

    public void setStartAmount(int startAmount) {
        StartAmount = startAmount;
    }

    /**
     * Returns -1 when setStartAmount was never called.
     */
    public int getStartAmount() {
        return StartAmount;
    }

    public void setRoastAmount(int roastAmount) {
        RoastAmount = roastAmount;
    }

    public int getRoastAmount() {
        return RoastAmount;
    }

    public void setColdWarehouseIMG(String coldWarehouseIMG) {
        ColdWarehouseIMG = coldWarehouseIMG;
    }

    public String getColdWarehouseIMG() {
        return ColdWarehouseIMG;
    }

    public void setColdWarehousePrice(String coldWarehousePrice) {
        ColdWarehousePrice = coldWarehousePrice;
    }

    public String getColdWarehousePrice() {
        return ColdWarehousePrice;
    }


    public void setColdWarehouseShipment(int coldWarehouseShipment) {
        ColdWarehouseShipment = coldWarehouseShipment;
    }

    public int getColdWarehouseShipment() {
        return ColdWarehouseShipment;
    }

    public void setColdWarehouseWarning(int coldWarehouseWarning) {
        ColdWarehouseWarning = coldWarehouseWarning;
    }

    public int getColdWarehouseWarning() {
        return ColdWarehouseWarning;
    }

    public void setHeatWarehouseIMG(String heatWarehouseIMG) {
        HeatWarehouseIMG = heatWarehouseIMG;
    }

    public String getHeatWarehouseIMG() {
        return HeatWarehouseIMG;
    }

    public void setHeatWarehousePrice(String heatWarehousePrice) {
        HeatWarehousePrice = heatWarehousePrice;
    }

    public String getHeatWarehousePrice() {
        return HeatWarehousePrice;
    }

    public void setHeatWarehouseShipment(int heatWarehouseShipment) {
        HeatWarehouseShipment = heatWarehouseShipment;
    }

    public int getHeatWarehouseShipment() {
        return HeatWarehouseShipment;
    }

    public void setHeatWarehouseWarning(int heatWarehouseWarning) {
        HeatWarehouseWarning = heatWarehouseWarning;
    }

    public int getHeatWarehouseWarning() {
        return HeatWarehouseWarning;
    }

    /**
     * CreateDate is independent of StartDate and EndDate; nothing links or compares them.
     */
    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setColdWarehousePrice1(String coldWarehousePrice1) {
        ColdWarehousePrice1 = coldWarehousePrice1;
    }

    public String getColdWarehousePrice1() {
        return ColdWarehousePrice1;
    }

    public void setHeatWarehousePrice1(String heatWarehousePrice1) {
        HeatWarehousePrice1 = heatWarehousePrice1;
    }

    public String getHeatWarehousePrice1() {
        return HeatWarehousePrice1;
    }

    public void setColdWarehouseShipment1(int coldWarehouseShipment1) {
        ColdWarehouseShipment1 = coldWarehouseShipment1;
    }

    public int getColdWarehouseShipment1() {
        return ColdWarehouseShipment1;
    }

    public void setHeatWarehouseShipment1(int heatWarehouseShipment1) {
        HeatWarehouseShipment1 = heatWarehouseShipment1;
    }

    /**
     * Returns -1 if setHeatWarehouseShipment1 was never called, like the other int getters.
     */
    public int getHeatWarehouseShipment1() {
        return HeatWarehouseShipment1;
    }
}
