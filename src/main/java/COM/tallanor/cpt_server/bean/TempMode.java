/*
 * Public-field holder for a cabinet's temperature, mode, kztype, time ranges and week list; mode
 * and the empty week list are preset, times stays null, and toString prints every field.
 */
package com.tallanor.cpt_server.bean;

import java.util.ArrayList;
import java.util.List;

public class TempMode {
    public int cabinet;
    public int temp;
    public int mode =0;
    public List<TimeRange> times;
    public List<Integer> week = new ArrayList<>();
    public int kztype;

    @Override
    public String toString() {
        return "TempMode{" +
                "cabinet=" + cabinet +
                ", temp=" + temp +
                ", mode=" + mode +
                ", times=" + times +
                ", week=" + week +
                ", kztype=" + kztype +
                '}';
    }
}
