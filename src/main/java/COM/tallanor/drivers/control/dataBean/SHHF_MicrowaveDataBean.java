/*
 * Holds a microwave heating time and mode as a mutable bean with plain getters and setters, plus a
 * string key constant.
 */
package com.tallanor.drivers.control.dataBean;

public class SHHF_MicrowaveDataBean {
    public static String SHHF_MICROWAVE_DATA_BEAN = "SHHF_MICROWAVE_DATA_BEAN";
    private int heatingTime = 0;
    /**
     * The no-argument constructor leaves heatingTime at 0 and this mode at 7, while the other
     * constructor and the setters store any value unchecked.
     */
    private int microwaveMode = 7;

    public SHHF_MicrowaveDataBean() {
    }

    public SHHF_MicrowaveDataBean(int heatingTime, int microwaveMode) {
        this.heatingTime = heatingTime;
        this.microwaveMode = microwaveMode;
    }

    public int getHeatingTime() {
        return heatingTime;
    }

    public void setHeatingTime(int heatingTime) {
        this.heatingTime = heatingTime;
    }

    public int getMicrowaveMode() {
        return microwaveMode;
    }

    public void setMicrowaveMode(int microwaveMode) {
        this.microwaveMode = microwaveMode;
    }
}
