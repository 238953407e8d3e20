package com.tallanor.vending.controller.bean;

/**
 * One period of a timed setting (temperature, glass heating, LED), as "HH:mm" texts.
 */
public class TimeRange {
    public String begin;
    public String end;

    @Override
    public String toString() {
        return "TimeRange{begin='" + begin + "', end='" + end + "'}";
    }
}
