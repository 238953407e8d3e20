package com.tallanor.tools.bean;

/**
 * The parameters of a coffee recipe as the coffee board takes them.
 */
public class CoffeeBean {
    private int cfWeight;
    private int cfWater;
    private int cfBrewingWater;
    private int boxWeight1;
    private int boxWeight2;
    private int boxWeight3;
    private int boxWeight4;
    private int boxWeight5;
    private int boxWeight6;
    private int param1;
    private int param2;
    private int param3;
    private int param4;
    private int param5;
    private int param6;
    private int param7;
    private int param8;
    private int param9;
    private int param10;
    private int param11;
    private int param12;

    public int getCfWeight() {
        return cfWeight;
    }

    public void setCfWeight(int cfWeight) {
        this.cfWeight = cfWeight;
    }

    public int getCfWater() {
        return cfWater;
    }

    public void setCfWater(int cfWater) {
        this.cfWater = cfWater;
    }

    public int getCfBrewingWater() {
        return cfBrewingWater;
    }

    public void setCfBrewingWater(int cfBrewingWater) {
        this.cfBrewingWater = cfBrewingWater;
    }

    public int getBoxWeight1() {
        return boxWeight1;
    }

    public void setBoxWeight1(int boxWeight1) {
        this.boxWeight1 = boxWeight1;
    }

    public int getBoxWeight2() {
        return boxWeight2;
    }

    public void setBoxWeight2(int boxWeight2) {
        this.boxWeight2 = boxWeight2;
    }

    public int getBoxWeight3() {
        return boxWeight3;
    }

    public void setBoxWeight3(int boxWeight3) {
        this.boxWeight3 = boxWeight3;
    }

    public int getBoxWeight4() {
        return boxWeight4;
    }

    public void setBoxWeight4(int boxWeight4) {
        this.boxWeight4 = boxWeight4;
    }

    public int getBoxWeight5() {
        return boxWeight5;
    }

    public void setBoxWeight5(int boxWeight5) {
        this.boxWeight5 = boxWeight5;
    }

    public int getBoxWeight6() {
        return boxWeight6;
    }

    public void setBoxWeight6(int boxWeight6) {
        this.boxWeight6 = boxWeight6;
    }

    public int getParam1() {
        return param1;
    }

    public void setParam1(int param1) {
        this.param1 = param1;
    }

    public int getParam2() {
        return param2;
    }

    public void setParam2(int param2) {
        this.param2 = param2;
    }

    public int getParam3() {
        return param3;
    }

    public void setParam3(int param3) {
        this.param3 = param3;
    }

    public int getParam4() {
        return param4;
    }

    public void setParam4(int param4) {
        this.param4 = param4;
    }

    public int getParam5() {
        return param5;
    }

    public void setParam5(int param5) {
        this.param5 = param5;
    }

    public int getParam6() {
        return param6;
    }

    public void setParam6(int param6) {
        this.param6 = param6;
    }

    public int getParam7() {
        return param7;
    }

    public void setParam7(int param7) {
        this.param7 = param7;
    }

    public int getParam8() {
        return param8;
    }

    public void setParam8(int param8) {
        this.param8 = param8;
    }

    public int getParam9() {
        return param9;
    }

    public void setParam9(int param9) {
        this.param9 = param9;
    }

    public int getParam10() {
        return param10;
    }

    public void setParam10(int param10) {
        this.param10 = param10;
    }

    public int getParam11() {
        return param11;
    }

    public void setParam11(int param11) {
        this.param11 = param11;
    }

    public int getParam12() {
        return param12;
    }

    public void setParam12(int param12) {
        this.param12 = param12;
    }
}
