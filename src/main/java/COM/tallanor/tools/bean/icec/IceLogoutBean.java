/*
 * Holds one status report from an ice machine as a mutable bean, with one field per key of the
 * pipe-separated record shown in the first field comment, plus door, maintenance number and
 * maintenance state fields. Temperatures and the alarm code are kept as text, while the other
 * readings are ints that stay 0 until set. Each accessor reads or writes its field directly; none
 * parses the record or checks a value against the listed codes.
 */
package com.tallanor.tools.bean.icec;

public class IceLogoutBean {
    //    D:70|T1:-40|T2:20|T3:20|A:1.5A|V:220|RS:200|RM:00|RA:00|RF:0|RW:0
    //制冰机水槽温度
    String troughTemp;
    //制冰机蒸发器温度
    String cylinderTemp;
    //室温
    String machineTemp;
    //RS：运行状态（00 正常运行 01 停止运行 02 维护中, 03 停止制冰，冰桶有冰）
    int machineStates;
    //RM：工作模式  0自动模式   1手动模式
    int mode;
    //RA：报警模式，00正常，01水槽温度未降到设定值，02蒸发器温度未降到设定值，11水声异常，12水量不足，13断电，14缺冰，15漏水，100机器电压异常，110水槽温度过高，120水槽温度过低，130蒸发器温度过高，140蒸发器温度过低
    String iceStates;
    //A: 电流
    int currents;
    //V: 电压
    int voltage;
    //T1：水槽温度
    // T2：蒸发器温度
    //T3：环境温度
    //RF: 成冰模式  0： 20s  1： 26s  2 30s  3 36s  4 不成冰，制冰桶内有冰
    int formingProportion;
    //RW : 设备故障信息，0正常   1 蒸发器不降温    2  蒸发器不升温  3 这是不正常 4 制冰桶下满报警   5 水泵故障报警，水泵不能出水 6缺冰
    int machineFailure;

    //门
    int doorOpen;
    //维护
    int serNum;
    //维护状态
    int iceFailure;

    /**
     * An int, not a boolean, so it holds whatever number the setter is given; 0 is also the unset
     * default.
     */
    public int getDoorOpen() {
        return doorOpen;
    }

    public void setDoorOpen(int doorOpen) {
        this.doorOpen = doorOpen;
    }

    public int getSerNum() {
        return serNum;
    }

    public void setSerNum(int serNum) {
        this.serNum = serNum;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCurrents() {
        return currents;
    }

    public void setCurrents(int currents) {
        this.currents = currents;
    }

    public String getTroughTemp() {
        return troughTemp;
    }

    public void setTroughTemp(String troughTemp) {
        this.troughTemp = troughTemp;
    }

    public String getCylinderTemp() {
        return cylinderTemp;
    }

    public void setCylinderTemp(String cylinderTemp) {
        this.cylinderTemp = cylinderTemp;
    }

    public String getMachineTemp() {
        return machineTemp;
    }

    public void setMachineTemp(String machineTemp) {
        this.machineTemp = machineTemp;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getIceFailure() {
        return iceFailure;
    }

    public void setIceFailure(int iceFailure) {
        this.iceFailure = iceFailure;
    }

    /**
     * Returns the RA alarm code as text, so a code set as 01 keeps its leading zero rather than
     * becoming 1.
     */
    public String getIceStates() {
        return iceStates;
    }

    public void setIceStates(String iceStates) {
        this.iceStates = iceStates;
    }

    public int getFormingProportion() {
        return formingProportion;
    }

    public void setFormingProportion(int formingProportion) {
        this.formingProportion = formingProportion;
    }

    /**
     * Returns the RS code; its int default of 0 matches the listed normal-running value, so a
     * report never set reads as running normally.
     */
    public int getMachineStates() {
        return machineStates;
    }

    public void setMachineStates(int machineStates) {
        this.machineStates = machineStates;
    }

    /**
     * Returns the RW fault code; since 0 is both the listed normal value and the int default, an
     * unset field reads as no fault.
     */
    public int getMachineFailure() {
        return machineFailure;
    }

    public void setMachineFailure(int machineFailure) {
        this.machineFailure = machineFailure;
    }
}
