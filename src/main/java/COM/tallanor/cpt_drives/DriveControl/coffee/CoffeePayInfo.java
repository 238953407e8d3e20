/*
 * Plain holder of eleven int settings for a coffee order, each with a getter and setter. There is
 * no validation or derived value, so whatever a caller sets is returned unchanged. toString prints
 * all eleven for logging.
 */
package com.tallanor.cpt_drives.DriveControl.coffee;

public class CoffeePayInfo {
    /**
     * Every field starts at 0 until its setter is called, so an unset setting cannot be told apart
     * from one set to 0.
     */
    private int mode;
    private int coffee;
    private int enrWater;
    private int water;
    private int rephish1;
    private int rephish2;
    private int rephish3;
    private int rephish4;
    private int rephish5;
    private int rephish6;
    private int speed;

    public int getCoffee() {
        return coffee;
    }

    public void setCoffee(int coffee) {
        this.coffee = coffee;
    }

    public int getWater() {
        return water;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public int getEnrWater() {
        return enrWater;
    }

    public void setEnrWater(int enrWater) {
        this.enrWater = enrWater;
    }

    public int getRephish1() {
        return rephish1;
    }

    public void setRephish1(int rephish1) {
        this.rephish1 = rephish1;
    }

    public int getRephish2() {
        return rephish2;
    }

    public void setRephish2(int rephish2) {
        this.rephish2 = rephish2;
    }

    public int getRephish3() {
        return rephish3;
    }

    public void setRephish3(int rephish3) {
        this.rephish3 = rephish3;
    }

    public int getRephish4() {
        return rephish4;
    }

    public void setRephish4(int rephish4) {
        this.rephish4 = rephish4;
    }

    public int getRephish5() {
        return rephish5;
    }

    public void setRephish5(int rephish5) {
        this.rephish5 = rephish5;
    }

    public int getRephish6() {
        return rephish6;
    }

    public void setRephish6(int rephish6) {
        this.rephish6 = rephish6;
    }

    /**
     * Lists the fields in declaration order, not in the order of the accessors above, so a new
     * field must be added here by hand.
     */
    @Override
    public String toString() {
        return "CoffeePayInfo{" +
                "mode=" + mode +
                ", coffee=" + coffee +
                ", enrWater=" + enrWater +
                ", water=" + water +
                ", rephish1=" + rephish1 +
                ", rephish2=" + rephish2 +
                ", rephish3=" + rephish3 +
                ", rephish4=" + rephish4 +
                ", rephish5=" + rephish5 +
                ", rephish6=" + rephish6 +
                ", speed=" + speed +
                '}';
    }

}
