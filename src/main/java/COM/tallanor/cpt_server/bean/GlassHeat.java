/*
 * Public-field holder; week starts as an empty list while times stays null until assigned.
 */
package com.tallanor.cpt_server.bean;

import java.util.ArrayList;
import java.util.List;

public class GlassHeat {

    public List<Integer> week = new ArrayList<>();
    public int  cabinet;
    public int power;
    public int  status;
    public List<TimeRange> times;

}
