package com.tallanor.bcomm.constant;

import android.content.Context;

/**
 * Each label begins with its own index, matching its position in the array, so inserting or
 * removing an entry shifts every later position and leaves the printed numbers wrong until they
 * are renumbered.
 */
public class TcnConstantLift {

    /**
     * These tables have no initializer here, so each stays null until some other code assigns it,
     * and reading one before that yields null.
     */
    public static String[] LIFT_FLOOR_DATA_STAND;
    public static String[] LIFT_FLOOR_DATA_STAND_TEMP;
    public static String[] LIFT_QUERY_HWATER_MODE;
    public static String[] LIFT_QUERY_KM_DEVICE;
    public static String[] LIFT_QUERY_KM_MODE;
    public static String[] LIFT_QUERY_PARAM;
    public static String[] LIFT_QUERY_PARAM_CFMKX;
    public static String[] LIFT_QUERY_PARAM_DJS;
    public static String[] LIFT_QUERY_PARAM_FDZK;
    public static String[] LIFT_QUERY_PARAM_HANBAO;
    public static String[] LIFT_QUERY_PARAM_HEFAN;
    public static String[] LIFT_QUERY_PARAM_HEFAN_ZP;
    public static String[] LIFT_QUERY_PARAM_MLZ;
    public static String[] LIFT_QUERY_PARAM_SHAOB;
    public static String[] LIFT_QUERY_PARAM_STAND;
    public static String[] LIFT_QUERY_PARAM_STAND_TEMP;
    public static String[] LIFT_QUERY_PARAM_SX;
    public static String[] LIFT_QUERY_PARAM_WRSD;
    public static String[] LIFT_QUERY_PARAM_YSBOARD;
    public static String[] LIFT_QUERY_PARAM_ZJQH;
    /**
     * Public and non-final, so any assignment replaces the table for every reader.
     */
    public static String[] LIFT_QUERY_WORK_STATUS_STAND;
    public static String[] LIFT_QUERY_WORK_STATUS_STAND_TEMP;

    private static Context mContext = null;

    /**
     * final fixes only the array reference; elements of this and the other final tables can still
     * be overwritten by any caller, changing them for the whole process.
     */
    public static final String[] LIFT_SWITCHOUT_INPUT = {"0", "1"};

    /**
     * 51 entries, 0 to 50. Unlike the other final tables, these labels carry no range; a few state
     * their allowed values inline instead, e.g. entries 40 and 41 list 0 and 1.
     */
    public static final String[] LIFT_QUERY_PARAM_ICE_DOUB = {
                    "0 设置为1恢复默认值",
                    "1 接冰淇淋高度步数",
                    "2 接杯高度步数",
                    "3 接顶料高度步数",
                    "4 接果酱高度步数",
                    "5 接冰淇淋动作高度步数",
                    "6 翻倒杯托高度最高步数",
                    "7 出货高度步数",
                    "8 翻倒杯托起始高度步数",
                    "9 预留高度步数",
                    "10 垂直方向最大步数",
                    "11 水平方向最大步数",
                    "12 接杯平移步数",
                    "13 接料平移步数",
                    "14 接果酱平移步数",
                    "15 接顶料平移步数",
                    "16 出杯平移步数",
                    "17 果酱间距平移步数",
                    "18 翻倒杯托平移步数",
                    "19 预留2平移步数",
                    "20 升降电机最大电流",
                    "21 升降电机最小电流",
                    "22 升降电机最大电压",
                    "23 平移电机最大电流",
                    "24 平移电机最小电流",
                    "25 平移电机最大电压",
                    "26 防护电机最大电流",
                    "27 防护电机最小电流",
                    "28 防护电机最大电压 设置为0表示没有",
                    "29 取货门电机最大电流",
                    "30 取货门电机最小电流",
                    "31 取货门电机最大电压",
                    "32 升降电机调节KP",
                    "33 升降电机调节KI",
                    "34 升降电机调节KD",
                    "35 平移电机调节KP",
                    "36 平移电机调节KI",
                    "37 平移电机调节KD",
                    "38 升降电机减速系数",
                    "39 平移电机减速系数",
                    "40 果酱光检关闭 0：打开，1关闭",
                    "41 防夹手光检关闭 0：打开，1关闭",
                    "42 果酱电机最大电流",
                    "43 果酱电机最小电流",
                    "44 果酱电机最大电压",
                    "45 顶料1缺料报警",
                    "46 顶料2缺料报警",
                    "47 顶料3缺料报警",
                    "48 果酱反抽时间",
                    "49 等待顾客取货时间 单位秒",
                    "50 机型0：C1款  1：D1款"

    };

    //合泛多层
    public static final String[] LIFT_QUERY_PARAM_HEFAN_DOUB = {

            "0 第一层层高步数0~20000(9700)",
            "1 第二0~20000(8500)",
            "2 第三0~20000(7300)",
            "3 第四0~20000(1000)",
            "4 第五0~20000(1000)",
            "5 第六0~20000(1000)",
            "6 第七0~20000(1000)",
            "7 第八0~20000(1000)",
            "8 第九0~20000(1000)",
            "9 第十0~20000(1000)",
            "10 加热层层高步数0~20000(13450)",
            "11 出货层高步数0~20000(500)",
            "12 垂直方向保留步数0~20000(12000)",
            "13 垂直方向最大步数0~40000(15000)",
            "14 电机1升降梯最大电流0~800(320)",
            "15 电机1升降梯最小电流0~800(14)",
            "16 电机1升降梯最大电压0~100(40)",
            "17 电机2最大电流0~800(160)",
            "18 电机2最小电流0~800(14)",
            "19 电机2最大电压0~100(100)",
            "20 电机3最大电流0~800(160)",
            "21 电机3最小电流0~800(14)",
            "22 电机3最大电压0~100(100)",
            "23 电机4最大电流0~800(160)",
            "24 电机4最小电流0~800(14)",
            "25 电机最大电压0~100(100)",
            "26 电机5最大电流0~800(60)",
            "27 电机5最小电流0~800(8)",
            "28 电机5最大电压0~100(100)",
            "29 顶住保持电流0~800(50)",
            "30 升降电机调节KP 0~1000(40)",
            "31 升降电机调节KI 0~1000(80)",
            "32 升降电机调节KD 0~1000(10)",
            "33 平移电机调节KP 0~1000(40)",
            "34 平移电机调节KI 0~1000(80)",
            "35 平移电机调节KD 0~1000(10)",
            "36 升降缓冲步数 0~5000(1000)",
            "37 升降缓冲速度 1~40(18)",
            "38 平移缓冲步数 0~5000(1000)",
            "39 平移缓冲速度 0~40(18)",
            "40 门碰开关使能0~2(1)",
            "41 光检衰减度 0~80(1)",
            "42 同时加热 0~1(1)",
            "43 当前温度,不存储 -90~500(-90)",
            "44 上顶电流0~800(220)",
            "45 每一层货道数（按单货道算）0~20(6)",
            "46 挡货条上台补偿时间0~100(10mS)",
            "47 货道故障码0~255(0)"

    };

    /**
     * 62 entries, 0 to 61. Most labels end with a range and a bracketed value, e.g. "0
     * 第一层层高步数0~20000(13000)" gives 0 to 20000 with 13000 in brackets; entries 43-style temperature
     * rows here (58) allow negatives, -90~500(-90).
     */
    public static final String[] LIFT_QUERY_PARAM_DOORC = {
            "0 第一层层高步数0~20000(13000)",
            "1 第二0~20000(10800)",
            "2 第三0~20000(8700)",
            "3 第四0~20000(6500)",
            "4 第五0~20000(4300)",
            "5 第六0~20000(2200)",
            "6 第七0~20000(0)",
            "7 第八0~20000(0)",
            "8 预留层高步数0~20000(0)",
            "9 预留层高步数0~20000(0)",
            "10 出货层高步数0~20000(4850)",
            "11 最大层高步数~20000(15000)",
            "12 货道1平移步数0~20000(0)",
            "13 货道2平移步数0~20000(0)",
            "14 货道3平移步数0~40000(2800)",
            "15 货道4平移步数0~10000(2800)",
            "16 货道5平移步数0~10000(5700)",
            "17 货道6平移步数0~10000(5700)",
            "18 货道7平移步数0~10000(8500)",
            "19 货道8平移步数0~10000(8500)",
            "20 货道9平移步数0~10000(0)",
            "21 货道10平移步数0~10000(0)",
            "22 出货口平移步数0~10000(9150)",
            "23 最大平移步数0~10000(10000)",
            "24 电机1升降电机最大电流0~800(360)",
            "25 电机1升降电机最小电流0~800(10)",
            "26 电机1升降电机最大电压0~100(50)",
            "27 电机2平移电机最大电流0~800(240)",
            "28 电机2平移电机最小电流0~800(10)",
            "29 电机2平移电机最大电压0~100(100)",
            "30 电机3侧门电机最大电流0~800(60)",
            "31 电机3侧门电机最小电流0~800(10)",
            "32 电机3侧门电机最大电压0~100(100)",
            "33 电机3取货门电机最大电流0~800(120)",
            "34 电机3取货门电机最小电流0~800(100)",
            "35 电机3取货门电机最大电压0~100(100)",
            "36 电机3取货平台电机最大电流0~800(320)",
            "37 电机3取货平台电机最小电流0~800(10)",
            "38 电机3取货平台电机最大电压0~100(40)",
            "39 电机4推货杆最大电流0~800(80)",
            "40 电机4推货杆最小电流0~800(10)",
            "41 电机4推货杆最大电压0~100(100)",
            "42 电机5移动平台小履带电机最大电流0~800(240)",
            "43 电机5移动平台小履带电机最小电流0~800(10)",
            "44 电机5移动平台小履带电机最大电压 0~100(100)",
            "45 升降电机调节KP 0~1000(40)",
            "46 升降电机调节KI 0~1000(80)",
            "47 升降电机调节KD 0~1000(10)",
            "48 平移电机调节KP 0~1000(40)",
            "49 平移电机调节KI 0~1000(80)",
            "50 平移电机调节KD 0~1000(10)",
            "51 升降缓冲步数 0~5000(1000)",
            "52 升降最大速度 1~40(18)",
            "53 平移缓冲步数 0~5000(1000)",
            "54 平移最大速度1~40(18)",
            "55 门碰开关使能，0不使能，1使能, 2门碰开关接货道驱动板 0~2(1)",
            "56 光检衰减度 0~80(1)",
            "57 光检方向0~1(1)",
            "58 当前温度，不存储-90~500(-90)",
            "59 货道故障代码0~255(0)",
            "60 防夹手光检0：禁止，1：使能0~1(1)",
            "61 取货口门1:有，0：没有0~1(1)"
    };

}
