/*
 * Plain data holder for one formula step, tagged by one of the type codes below, with a time,
 * three integer parameters and a name.
 */
package com.tallanor.tools.bean.noodle;

public class FormulaBean {

    public static final int TYPE_WATER_TEMP = 1;//水温

    public static final int TYPE_AIR_TEMP = 2;//气温

    public static final int TYPE_WATER = 3;//水量
    public static final int TYPE_SOUP1 = 4;//汤1
    public static final int TYPE_SOUP2 = 5;//汤2
    public static final int TYPE_SOUP3 = 6;//汤3
    public static final int TYPE_PUSH_SOUP = 7;//推汤
    public static final int TYPE_WASH = 8;//洗涤水

    /**
     * Only type comes from the caller; time stays 0 and name stays null until assigned.
     */
    public FormulaBean(int type){
        this.type=type;
        param1=0;
        param2=0;
        param3=0;
    }

    public int type;
    public int time;
    public int param1;
    public int param2;
    public int param3;
    public String name;

}
