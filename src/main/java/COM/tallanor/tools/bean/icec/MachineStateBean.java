package com.tallanor.tools.bean.icec;

/**
 * The switches, motors and lights of an ice cream machine.
 */
public class MachineStateBean {
    private int antiPinchLight;
    private int cupDropperMotor;
    private int cupDropperSwitch;
    private int cupWeight;
    private int fallingCupLight;
    private int icecSwitch;
    private int jamControlMotor;
    private int jamLight;
    private int jamMotor;
    private int motorCoordinateX;
    private int motorCoordinateY;
    private int motorX;
    private int motorY;
    private int startSwitchX;
    private int startSwitchY;
    private int toppingMotor1;
    private int toppingMotor2;
    private int toppingMotor3;

    public int getAntiPinchLight() {
        return antiPinchLight;
    }

    public void setAntiPinchLight(int antiPinchLight) {
        this.antiPinchLight = antiPinchLight;
    }

    public int getCupDropperMotor() {
        return cupDropperMotor;
    }

    public void setCupDropperMotor(int cupDropperMotor) {
        this.cupDropperMotor = cupDropperMotor;
    }

    public int getCupDropperSwitch() {
        return cupDropperSwitch;
    }

    public void setCupDropperSwitch(int cupDropperSwitch) {
        this.cupDropperSwitch = cupDropperSwitch;
    }

    public int getCupWeight() {
        return cupWeight;
    }

    public void setCupWeight(int cupWeight) {
        this.cupWeight = cupWeight;
    }

    public int getFallingCupLight() {
        return fallingCupLight;
    }

    public void setFallingCupLight(int fallingCupLight) {
        this.fallingCupLight = fallingCupLight;
    }

    public int getIcecSwitch() {
        return icecSwitch;
    }

    public void setIcecSwitch(int icecSwitch) {
        this.icecSwitch = icecSwitch;
    }

    public int getJamControlMotor() {
        return jamControlMotor;
    }

    public void setJamControlMotor(int jamControlMotor) {
        this.jamControlMotor = jamControlMotor;
    }

    public int getJamLight() {
        return jamLight;
    }

    public void setJamLight(int jamLight) {
        this.jamLight = jamLight;
    }

    public int getJamMotor() {
        return jamMotor;
    }

    public void setJamMotor(int jamMotor) {
        this.jamMotor = jamMotor;
    }

    public int getMotorCoordinateX() {
        return motorCoordinateX;
    }

    public void setMotorCoordinateX(int motorCoordinateX) {
        this.motorCoordinateX = motorCoordinateX;
    }

    public int getMotorCoordinateY() {
        return motorCoordinateY;
    }

    public void setMotorCoordinateY(int motorCoordinateY) {
        this.motorCoordinateY = motorCoordinateY;
    }

    public int getMotorX() {
        return motorX;
    }

    public void setMotorX(int motorX) {
        this.motorX = motorX;
    }

    public int getMotorY() {
        return motorY;
    }

    public void setMotorY(int motorY) {
        this.motorY = motorY;
    }

    public int getStartSwitchX() {
        return startSwitchX;
    }

    public void setStartSwitchX(int startSwitchX) {
        this.startSwitchX = startSwitchX;
    }

    public int getStartSwitchY() {
        return startSwitchY;
    }

    public void setStartSwitchY(int startSwitchY) {
        this.startSwitchY = startSwitchY;
    }

    public int getToppingMotor1() {
        return toppingMotor1;
    }

    public void setToppingMotor1(int toppingMotor1) {
        this.toppingMotor1 = toppingMotor1;
    }

    public int getToppingMotor2() {
        return toppingMotor2;
    }

    public void setToppingMotor2(int toppingMotor2) {
        this.toppingMotor2 = toppingMotor2;
    }

    public int getToppingMotor3() {
        return toppingMotor3;
    }

    public void setToppingMotor3(int toppingMotor3) {
        this.toppingMotor3 = toppingMotor3;
    }
}
