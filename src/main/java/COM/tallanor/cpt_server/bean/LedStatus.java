/*
 * Public-field holder pairing a cabinet and status with weekday and time-range lists; week starts
 * empty, times null, and toString prints all four.
 */
package com.tallanor.cpt_server.bean;

import java.util.ArrayList;
import java.util.List;

public class LedStatus {
    public List<Integer> week = new ArrayList<>();
    public int cabinet;
    public int  status;
    public List<TimeRange> times;


    @Override
    public String toString() {
        return "LedStatus{" +
                "cabinet=" + cabinet +
                ", status=" + status +
                ", times=" + times +
                ", week=" + week +
                '}';
    }
}
