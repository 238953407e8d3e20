/*
 * Plain data holder for a cabinet's LED switch state with its weekday and time-range schedule,
 * printable through toString.
 */
package com.tallanor.vending.controller.bean;

import java.util.ArrayList;
import java.util.List;

public class LedStatus {
    public int status;//开关状态
    public int cabinet;//柜子编号
    public List<Integer> week = new ArrayList<>();//星期
    public List<TimeRange> times;//时间段设置

    @Override
    public String toString() {
        // Cabinet comes first, then status, times and week; an unset times prints as null.
        return "LedStatus{" +
                "cabinet=" + cabinet +
                ", status=" + status +
                ", times=" + times +
                ", week=" + week +
                '}';
    }
}
