package com.tallanor.tools.eventbusbean;

/**
 * An app event for the drives: two codes and the data that goes with them.
 */
public class AppDataInfo {
    private int first;
    private int second;
    private String data;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
