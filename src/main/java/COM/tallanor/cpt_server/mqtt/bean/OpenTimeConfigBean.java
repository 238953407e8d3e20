/*
 * Holds opening-hours settings in two sets of public fields, one with lowercase names and one with
 * capitalised names, and merges them in the getters. Each getter prefers the lowercase field. It
 * falls back to the capitalised one when the lowercase value is 0, or, for the time array, when it
 * is null or empty.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.util.Arrays;

/**
 * 营业时间设置
 */
public class OpenTimeConfigBean {

    public String[] operationTime;
    public int isEnabled;

    public int isCoolingAndHeating;
    public int isClosedLightStrip;


    public int IsCoolingAndHeating;
    public int IsClosedLightStrip;
    public int IsEnabled;
    public String[] OperationTime;


    public int isEnabled() {
        // For example, isEnabled 0 with IsEnabled 1 returns 1, while isEnabled 2 returns 2
        // whatever IsEnabled holds.
        return isEnabled == 0 ? IsEnabled : isEnabled;
    }

    /**
     * The setters write only the lowercase fields, so a nonzero value set here takes precedence.
     * Setting 0 makes the getter return the capitalised value again.
     */
    public void setEnabled(int enabled) {
        isEnabled = enabled;
    }

    public String[] getOperationTime() {
        return operationTime == null || operationTime.length == 0 ? OperationTime : operationTime;
    }

    public void setOperationTime(String[] operationTime) {
        this.operationTime = operationTime;
    }

    public int getIsCoolingAndHeating() {
        return isCoolingAndHeating == 0 ? IsCoolingAndHeating : isCoolingAndHeating;
    }

    public void setIsCoolingAndHeating(int isCoolingAndHeating) {
        this.isCoolingAndHeating = isCoolingAndHeating;
    }

    public int getIsClosedLightStrip() {
        return isClosedLightStrip == 0 ? IsClosedLightStrip : isClosedLightStrip;
    }

    public void setIsClosedLightStrip(int isClosedLightStrip) {
        this.isClosedLightStrip = isClosedLightStrip;
    }

    @Override
    public String toString() {
        // Built from the getters, so it shows the merged values rather than either raw set of
        // fields.
        return "OpenTimeConfigBean{" +
                "operationTime=" + Arrays.toString(getOperationTime()) +
                ", isCoolingAndHeating=" + getIsCoolingAndHeating() +
                ", isClosedLightStrip=" + getIsClosedLightStrip() +
                ", isEnabled=" + isEnabled() +
                '}';
    }
}
