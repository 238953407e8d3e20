package com.tallanor.cpt_server.bean;

/**
 * One working period of a timed setting, as "HH:mm" texts.
 */
public class TimeRange {
    public String begin;
    public String end;

    @Override
    public String toString() {
        return "TimeRange{" +
                "begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                '}';
    }
}
