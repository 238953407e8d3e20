/*
 * Plain holder for a machine group id, a cooling/heating switch, an LED switch and a start and end
 * time. Each value is read and written through a getter and setter with no checks or shared state.
 */
package com.tallanor.cpt_board.vend.controller;

public class ConfigInfo {
    private int machine_grp_id = -1; // 机型

    private int rfgHetSwitch = -1;// 制冷制热开关

    private int m_iLedSwitch= -1;// Led亮灯开关

    /**
     * Like the other fields, this starts at -1, so its getter returns -1 until the setter is
     * called.
     */
    private int m_startTime  = -1;
    private int m_endTime  = -1;



    public int getMachineGrpId() {
        return machine_grp_id;
    }

    public void setMachineGrpId(int machine_grp_id) {
        this.machine_grp_id = machine_grp_id;
    }

    public int getRfgHetSwitch() {
        return rfgHetSwitch;
    }

    public void setRfgHetSwitch(int rfgHetSwitch) {
        this.rfgHetSwitch = rfgHetSwitch;
    }


    public int getLedSwitch() {
        return m_iLedSwitch;
    }

    public void setLedSwitch(int iLedSwitch) {
        m_iLedSwitch = iLedSwitch;
    }

    public int getStartTime() {
        return m_startTime;
    }

    public void setStartTime(int startTime) {
        m_startTime = startTime;
    }

    public int getEndTime() {
        return m_endTime;
    }

    public void setEndTime(int endTime) {
        m_endTime = endTime;
    }

}
