/*
 * Plain data holder for a cabinet's temperature, mode and control type, with a weekday and
 * time-range schedule.
 */
package com.tallanor.vending.controller.bean;

import java.util.ArrayList;
import java.util.List;

public class TempMode {
    public int temp = 0;//温度
    public int mode = 0;//模式
    public int kztype = 0;//控制类型
    public int cabinet = 0;//柜子编号
    public List<Integer> week = new ArrayList<>();//星期
    /**
     * Unlike week, times has no default and stays null until assigned.
     */
    public List<TimeRange> times;//时间段设置

    @Override
    public String toString() {
        // Prints every field; an unset times shows as null.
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
