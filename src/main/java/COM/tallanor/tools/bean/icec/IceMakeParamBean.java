package com.tallanor.tools.bean.icec;

/**
 * The making state of an ice cream machine.
 */
public class IceMakeParamBean {
    private int loadOutputState1;
    private int loadOutputState2;
    private int machineFault;
    private int refriFault1;
    private int refriFault2;

    public int getLoadOutputState1() {
        return loadOutputState1;
    }

    public void setLoadOutputState1(int loadOutputState1) {
        this.loadOutputState1 = loadOutputState1;
    }

    public int getLoadOutputState2() {
        return loadOutputState2;
    }

    public void setLoadOutputState2(int loadOutputState2) {
        this.loadOutputState2 = loadOutputState2;
    }

    public int getMachineFault() {
        return machineFault;
    }

    public void setMachineFault(int machineFault) {
        this.machineFault = machineFault;
    }

    public int getRefriFault1() {
        return refriFault1;
    }

    public void setRefriFault1(int refriFault1) {
        this.refriFault1 = refriFault1;
    }

    public int getRefriFault2() {
        return refriFault2;
    }

    public void setRefriFault2(int refriFault2) {
        this.refriFault2 = refriFault2;
    }
}
