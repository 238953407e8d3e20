/*
 * Plain data holder for a cabinet's glass-heating switch, power level, weekdays and time ranges.
 */
package com.tallanor.vending.controller.bean;

import java.util.ArrayList;
import java.util.List;

public class GlassHeat {
    public int status;//开关状态
    public int power;//加热功率
    public int cabinet;//柜子编号
    public List<Integer> week = new ArrayList<>();//星期
    public List<TimeRange> times;//时间段设置
}
