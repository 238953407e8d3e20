package com.tallanor.tools.bean.icec;

/**
 * The running parameters of an ice cream machine.
 */
public class IcecParameter {
    private int iceCreamMakingStatus;
    private int jamMaterialConditions;
    private int machineCode;
    private int milkCupStockCondition;
    private int newsletterState;
    private int puffingGear;
    private int refrigerationGear;
    private int setPreservationTemperature;
    private int statusCode;
    private int tankTemperature;
    private int topMaterialCondition;
    private int troughTemperature;
    private int workMode;

    public int getIceCreamMakingStatus() {
        return iceCreamMakingStatus;
    }

    public void setIceCreamMakingStatus(int iceCreamMakingStatus) {
        this.iceCreamMakingStatus = iceCreamMakingStatus;
    }

    public int getJamMaterialConditions() {
        return jamMaterialConditions;
    }

    public void setJamMaterialConditions(int jamMaterialConditions) {
        this.jamMaterialConditions = jamMaterialConditions;
    }

    public int getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(int machineCode) {
        this.machineCode = machineCode;
    }

    public int getMilkCupStockCondition() {
        return milkCupStockCondition;
    }

    public void setMilkCupStockCondition(int milkCupStockCondition) {
        this.milkCupStockCondition = milkCupStockCondition;
    }

    public int getNewsletterState() {
        return newsletterState;
    }

    public void setNewsletterState(int newsletterState) {
        this.newsletterState = newsletterState;
    }

    public int getPuffingGear() {
        return puffingGear;
    }

    public void setPuffingGear(int puffingGear) {
        this.puffingGear = puffingGear;
    }

    public int getRefrigerationGear() {
        return refrigerationGear;
    }

    public void setRefrigerationGear(int refrigerationGear) {
        this.refrigerationGear = refrigerationGear;
    }

    public int getSetPreservationTemperature() {
        return setPreservationTemperature;
    }

    public void setSetPreservationTemperature(int setPreservationTemperature) {
        this.setPreservationTemperature = setPreservationTemperature;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getTankTemperature() {
        return tankTemperature;
    }

    public void setTankTemperature(int tankTemperature) {
        this.tankTemperature = tankTemperature;
    }

    public int getTopMaterialCondition() {
        return topMaterialCondition;
    }

    public void setTopMaterialCondition(int topMaterialCondition) {
        this.topMaterialCondition = topMaterialCondition;
    }

    public int getTroughTemperature() {
        return troughTemperature;
    }

    public void setTroughTemperature(int troughTemperature) {
        this.troughTemperature = troughTemperature;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }
}
