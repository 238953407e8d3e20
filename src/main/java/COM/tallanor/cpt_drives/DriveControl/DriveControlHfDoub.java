package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Process-wide singleton that holds the protocol codes, parameter addresses and left/right state,
 * and owns the single WriteThread started by init.
 */
public class DriveControlHfDoub {
    public final static int ADDR_FLOOR_0 = 0;
    public final static int ADDR_FLOOR_1 = 1;
    public final static int ADDR_FLOOR_2 = 2;
    public final static int ADDR_FLOOR_3 = 3;
    public final static int ADDR_FLOOR_4 = 4;
    public final static int ADDR_FLOOR_5 = 5;
    public final static int ADDR_FLOOR_6 = 6;
    public final static int ADDR_FLOOR_7 = 7;

    public final static int ADDR_LIGHT_DEGREE = 8;//aa光幕点亮时,货道电机自动调整速度,bb光幕熄灭后,按原速度旋转货道
    public final static int ADDR_LIGHT_DIRRECTION = 9;//01屏蔽,00只屏蔽A->B,01屏蔽A,B光淹,02只屏蔽B->A
    public final static int ADDR_OPEN_DOOR_TIMEOUT = 10;//aa自动开门和收货开门指令发出后，门控板等待车控板查询时间。超过时间歼开门动作，时间范围为9-99，单位ms
    public final static int ADDR_LOCK_DOOR_TIMEOUT = 11;//aa1路交货完成后锁仓门延迟时间，延迟时间为9-99，单位为100ms
    public final static int ADDR_CURRENT_MIN_1 = 13;//aa马达电流阀值，范围(5~99), 单位 10mA
    /**
     * In each motor group of three, the MAX address sits one below MIN. Group n uses MAX
     * 12+3(n-1), MIN 13+3(n-1) and BREAK 14+3(n-1), so group 3 gives 18, 19 and 20.
     */
    public final static int ADDR_CURRENT_MAX_1 = 12;//bb马达电流阀值，范围(5~99), 单位 10mA
    public final static int ADDR_CURRENT_BREAK_1 = 14;//aa马达电流值，范围(5~99), 单位 10mA
    public final static int ADDR_CURRENT_MIN_2 = 16;
    public final static int ADDR_CURRENT_MAX_2 = 15;
    public final static int ADDR_CURRENT_BREAK_2 = 17;
    public final static int ADDR_CURRENT_MIN_3 = 19;
    public final static int ADDR_CURRENT_MAX_3 = 18;
    public final static int ADDR_CURRENT_BREAK_3 = 20;
    public final static int ADDR_CURRENT_MIN_4 = 22;
    public final static int ADDR_CURRENT_MAX_4 = 21;
    public final static int ADDR_CURRENT_BREAK_4 = 23;
    public final static int ADDR_CURRENT_MIN_5 = 25;
    public final static int ADDR_CURRENT_MAX_5 = 24;
    public final static int ADDR_CURRENT_BREAK_5 = 26;
    public final static int ADDR_LIFTER_TYPE = 27;//aa升降类型	升降类型，00：无升降；01：皮带；02：弹簧；03：首尾取

    public final static int ADDR_SHIP_DETECT = 28;//aa出货检测类型/单双产品，出货检测，00：不检测；01: 检测到货；02：二次扭蛋；出货检测，00单产品；01双产品
    public final static int ADDR_MAX_VOLTAGE = 29;//aa最大出货电压，范围(00~99)*100
    public final static int ADDR_RISE_BUFFER_STEP = 30;//aa上升缓冲步数，范围(0-99)，单位10步
    public final static int ADDR_RISE_BUFFER_SPEED = 31;//aa上升缓冲速度，范围(0-99)，单位减50ms
    public final static int ADDR_GODOWN_SPEED = 32;//aa下降速度，范围(0-99)，单位减50ms, ID>16有效
    public final static int ADDR_DOWN_DEC_SPEED = 33;//aa下降减速，范围(0-99)，单位减50ms, ID>16有效
    public final static int ADDR_BACK_SPEED = 34;//aa后退速度，范围(0-99)，单位减50ms, ID>16有效
    public final static int ADDR_BACK_STEP = 35;//aa后退步数，范围(0-99)，单位10步
    public final static int ADDR_LEAVE_LIGHT_SPEED = 36;//aa离开光电速度，范围(0-99)，单位减50ms

    public final static int ADDR_SHIP_FAULT_DOWN_STEP = 37;//aa10次出货失败后下降保持步数，范围(0-150)，单位步（0-15步）
    public final static int ADDR_SHIP_FAULT_UP_STEP = 38;//aa10次出货失败后上升保持步数，范围(0-150)，单位步（0-15步）

    public final static int ADDR_LIGTH_FILTER_TIME = 39;//aa出货在该参数(范围0~99)*20ms时间内，不响应光电，过了这个时间才打开使能
    public final static int ADDR_LIGTH_OUT_STEP_MAX = 40;//aa出货判断为成功出货光电的出货步数

    public final static int ADDR_LIGTH_BLOCK_TIME_MAX = 41;//aa光电（仅针对板载光电）遮挡时间超过该参数时不再出货，范围(0-99), 单位1s, 0表示不起效 
    public final static int ADDR_ANTI_THEFT_BOARD = 42; //防盗板电平数据(非防盗板驱动忽略)                                  ;ad00低电平；01高电平；02半高电平；
    public final static int ADDR_TEMPERATURE = 43; //设置温度范围; -9~99 负数范围-1~-9 
    public final static int ADDR_LIGHT_TRACK_SHIP_CLEAR = 44;//00不清除： 01遮挡后清除
    public final static int ADDR_DOOR_SWITCH = 45;//00无检测,不检查门开关,   FF有检测,只检测门开关

    /**
     * Command numbers run from 825 to 898, and CMD_INVALID (-1) lies outside that range.
     */
    public final static int CMD_INVALID = -1;
    public final static int CMD_QUERY_STATUS = 825;
    public final static int CMD_LIFTER_UP = 828;//车控提升到达待推位置
    public final static int CMD_LIFTER_BACK_HOME = 829;//车控提升到达货道位置
    public final static int CMD_TAKE_GOODS_DOOR = 827;
    public final static int CMD_OPEN_HEART = 832;//收集点加热启动
    public final static int CMD_CLOSE_COOL_HEAT = 833;//收集点加热停止
    public final static int CMD_CLOSE_COOL_HEAT_SPRING = 898;//弹簧收集点加热停止
    public final static int CMD_OPEN_COOL = 831;//收集点制冷启动
    public final static int CMD_HEAT_OPEN = 896;//收集点加热启动
    public final static int CMD_COOL_OPEN = 895;//收集点制冷启动
    public final static int CMD_CLAPBOARD_SWITCH = 830; //电机门控制
    public final static int CMD_TAKEGOODS_FIRST = 853;//货道电机优先启动


    public final static int ERROR_CODE_0 = 0; //掉电重启
    public final static int ERROR_CODE_1 = 1; //货道电机没有动作
    public final static int ERROR_CODE_2 = 2;//货道电机有动作，但本货道异常
    public final static int ERROR_CODE_3 = 3;//其它货道有异常，等待推货
    public final static int ERROR_CODE_4 = 4;// 接货门状态异常
    public final static int ERROR_CODE_5 = 5;//机子处于取物完成状态
    public final static int ERROR_CODE_6 = 6;// 升降位置异常
    public final static int ERROR_CODE_7 = 7;//接货门关闭时机子没有应答
    public final static int ERROR_CODE_8 = 8;//接货门打开时机子没有应答
    public final static int ERROR_CODE_9 = 9;//升降电机转动,但没有动作
    public final static int ERROR_CODE_10 = 10;//停止命令时，电机无法停止
    public final static int ERROR_CODE_BUSY = -5;//车控板忙

    /**
     * The value is 11, not 10, so it does not clash with ERROR_CODE_10; ERROR_CODE_20i likewise is
     * 21.
     */
    public final static int ERROR_CODE_10i = 11;//停止命令时，电机无法停止, 无返回数据

    public final static int ERROR_CODE_20i = 21;//升降回到原点，没有动作

    public final static int ERROR_CODE_30 = 30;//1s内回零判断为无商品卡货-光线遮挡
    public final static int ERROR_CODE_31 = 31;//1s内上升码盘不出步，判断为无商品卡货-光幕没有遮挡
    public final static int ERROR_CODE_32 = 32;//上升至待取口，光电没有超过5s被遮挡
    public final static int ERROR_CODE_33 = 33;// 货道电机规定时间旋转1s内不到位，判断为货道堵货-门口传感器未检测
    public final static int ERROR_CODE_34 = 34; //升降电机规定时间1s内不到位，判断为升降电机故障
    public final static int ERROR_CODE_35 = 35;//最大升降电机电流大于设置值
    public final static int ERROR_CODE_36 = 36;//货道电机没有出步
    public final static int ERROR_CODE_37 = 37;//长时间遮挡
    public final static int ERROR_CODE_40 = 40;//货道启动不了
    public final static int ERROR_CODE_41 = 41;//光电脉冲出步异常
    public final static int ERROR_CODE_42 = 42;//异常下降
    public final static int ERROR_CODE_43 = 43;//门开关状态
    public final static int ERROR_CODE_44 = 44;//异常遮挡
    public final static int ERROR_CODE_45 = 45;//货道电机丢步
    public final static int ERROR_CODE_46 = 46;//低压
    public final static int ERROR_CODE_47 = 47;//过压
    public final static int ERROR_CODE_48 = 48;//防盗板异常
    public final static int ERROR_CODE_49 = 49;//推货电机故障
    public final static int ERROR_CODE_50 = 50;//超出指定时间判定为电机堵转
    public final static int ERROR_CODE_51 = 51;//低速堵转
    public final static int ERROR_CODE_52 = 52;//货道过流
    public final static int ERROR_CODE_53 = 53;//货道过流 待查询查询应答时，推板在待取位置且开关输入口时1“,
    //不在待取位置或不是开关输入口时“0"
    public final static int ERROR_CODE_54 = 54;//车控板MOSFET故障
    public final static int ERROR_CODE_55 = 55;//过流点标并启动推货,待查询查询应答
    public final static int ERROR_CODE_56 = 56;//推货完成时货道遮挡,待查询查询应答
    public final static int ERROR_CODE_57 = 57;//推货完成时货道不遮挡,待查询查询应答
    public final static int ERROR_CODE_58 = 58;//待推位光电异常,待查询查询应答
    public final static int ERROR_CODE_59 = 59;//出货超时，待查询查询应答
    public final static int ERROR_CODE_60 = 60;//货道未堵获,待查询查询应答
    public final static int ERROR_CODE_61 = 61;//出货异常，待查询查询应答

    public final static int ERROR_CODE_64 = 64;
    public final static int ERROR_CODE_80 = 80;//皮带短接
    public final static int ERROR_CODE_127 = 127;//无响应

    /**
     * This is a separate code set from ERROR_CODE_*. The suffix is the decimal form of the hex
     * value, e.g. ERROR_CODE_ORIG_16 is 0x10. ERROR_CODE_0 and ERROR_CODE_ORIG_0 are both 0 but
     * belong to different sets.
     */
    public final static int ERROR_CODE_ORIG_0 = 0x00;//没有错误
    public final static int ERROR_CODE_ORIG_1 = 0x01;//电机不转
    public final static int ERROR_CODE_ORIG_2 = 0x02;//出货不到位
    public final static int ERROR_CODE_ORIG_3 = 0x03;//货物卡住
    public final static int ERROR_CODE_ORIG_4 = 0x04;//没有检测到货物
    public final static int ERROR_CODE_ORIG_16 = 0x10;//整机上电，需下发复位指令至车控
    public final static int ERROR_CODE_ORIG_17 = 0x11;//当前车控处于自检阶段，需下发复位指令至车控
    public final static int ERROR_CODE_ORIG_18 = 0x12;//当前车控可以接收指令，无需下发复位指令
    public final static int ERROR_CODE_ORIG_19 = 0x13;//车控进入测试模式，需下发复位指令至车控
    public final static int ERROR_CODE_ORIG_32 = 0x20;//升降马达错误
    public final static int ERROR_CODE_ORIG_33 = 0x21;//门没有打开
    public final static int ERROR_CODE_ORIG_34 = 0x22;//门没有关闭
    public final static int ERROR_CODE_ORIG_35 = 0x23;//用户没有门
    public final static int ERROR_CODE_ORIG_48 = 0x30;//推货板不在位
    public final static int ERROR_CODE_ORIG_49 = 0x31;//升降且要检测提升待推位
    public final static int ERROR_CODE_ORIG_50 = 0x32;//升降且无需检测提升待推位
    public final static int ERROR_CODE_ORIG_51 = 0x33;//无升降优先检测货物否则检测门
    public final static int ERROR_CODE_ORIG_64 = 0x40;//货物还没有取
    public final static int ERROR_CODE_ORIG_65 = 0x41;//货物已经被取
    public final static int ERROR_CODE_ORIG_66 = 0x42;//未提升待推位
    public final static int ERROR_CODE_ORIG_67 = 0x43;//已完全推货到位，准备返回待取位置
    public final static int ERROR_CODE_ORIG_80 = 0x50;//升降马达运行时间超时
    public final static int ERROR_CODE_ORIG_81 = 0x51;//升降皮带错误
    public final static int ERROR_CODE_ORIG_82 = 0x52;//返回待取位置超时
    public final static int ERROR_CODE_ORIG_83 = 0x53;//提升待推位置超时
    public final static int ERROR_CODE_ORIG_84 = 0x54;//提升待推位置且检测到货超时
    public final static int ERROR_CODE_ORIG_86 = 0x56;//待取超时
    public final static int ERROR_CODE_ORIG_87 = 0x57;//推货形成
    public final static int ERROR_CODE_ORIG_90 = 0x5A;//推货马达运行时间超时
    public final static int ERROR_CODE_ORIG_91 = 0x5B;//推货皮带错误
    public final static int ERROR_CODE_ORIG_255 = 0xFF;//无指令响应


    public final static int STATUS_FREE = 0x01; //空闲状态
    public final static int STATUS_BUSY = 2; //忙
    public final static int STATUS_WAIT_TAKE_GOODS = 3; //等待取货状态
    public final static int STATUS_HEATING = 4; //加热中
    public final static int STATUS_HEATING_START = 5; //开始加热
    public final static int STATUS_HEATING_END = 6; //加热结束
    public final static int STATUS_SLOTNO_NOT_EXISTS = 0xFF; //货道号不存在

    public final static int STATUS_INVALID = -1; //没有任务状态


    /**
     * Zero means success, and the failure results are negative.
     */
    public final static int SELECT_SUCCESS = 0;     //选货成功
    public final static int SELECT_BUSY = -1; //忙碌中
    public final static int SELECT_WAIT_TAKE_GOODS = -2; //等待取货状态

    /**
     * Serial groups are numbered 1 to 4, with -1 meaning none is set; m_iCurrentSeriGrp starts at
     * -1.
     */
    public final static int GROUP_SERIPORT_NONE = -1; //没有设置任何串口组
    public final static int GROUP_SERIPORT_1 = 1; //串口1发送命令号
    public final static int GROUP_SERIPORT_2 = 2; //串口2发送命令号
    public final static int GROUP_SERIPORT_3 = 3; //串口3发送命令号
    public final static int GROUP_SERIPORT_4 = 4; //串口4发送命令号


    public final static int DO_START = 0;  //开始执行初始化动作
    public final static int DO_END = 1;    //初始化完成

    public final static int DO_NONE = -1;    //不用动作


    /**
     * -1 means no ship status yet, and the valid states run from 1 to 5.
     */
    public final static int SHIP_STATUS_INVALID = -1; //还没收到出货状态
    public final static int SHIP_STATUS_SHIPING = 1; //出货中
    public final static int SHIP_STATUS_SUCCESS = 2; //出货成功
    public final static int SHIP_STATUS_FAIL = 3;    //出货失败
    public final static int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;    //出货失败，但也有可能掉货不需要人工处理
    public final static int SHIP_STATUS_SUCCESS_FREE = 5;    //出货成功 货物已被取走,机器已恢复空闲状态 针对QUERY_CMD_TAKE_GOODS_DOOR

    private final static int QUERY_STATUS = 1;                    //轮询当前状态
    /**
     * Shares the value 1 with QUERY_STATUS, so the two cannot be told apart by value and cannot
     * both be case labels in one switch.
     */
    private final static int QUERY_CMD_TAKE_GOODS_DOOR = 1;    //轮询当前状态
    private final static int QUERY_CMD_LIFTER_UP = 2;    //轮询当前状态
    private final static int QUERY_CMD_LIFTER_BACK_HOME = 3;    //轮询当前状态
    private final static int QUERY_CMD_CLAPBOARD_SWITCH = 4;    //轮询当前状态
    private final static int QUERY_CMD_OPEN_COOL = 5;    //轮询当前状态
    private final static int QUERY_CMD_OPEN_HEART = 6;    //轮询当前状态
    private final static int QUERY_CMD_CLOSE_COOL_HEAT = 7;    //轮询当前状态

    public final static int MACH_TYPE_LIFT = 1; //升降机
    public final static int MACH_TYPE_HEFAN = 2; //盒饭机
    public final static int MACH_TYPE_SX = 3; //货柜机

    public final static int CMD_QUERY_PARAMETERS = 835;        //读取下位机的参数
    public final static int CMD_SET_LIGHT_OUT_STEP = 839;        //车控板接近感光光线接收器，向上码盘旋转n步类推
    public final static int CMD_SET_ID = 838;        //设置ID 拔码地址
    public final static int CMD_SET_PARAMETERS = 840;        //设置下位机的参数
    public final static int CMD_FACTORY_RESET = 841;
    public final static int CMD_DETECT_LIGHT = 842;        //车控板检测接近光电开关是否被遮挡
    public final static int CMD_DETECT_SHIP = 843;        //车控板检测出货 出货货物状态
    public final static int CMD_DETECT_SWITCH_INPUT = 844;        //车控板检测输入口闭合
    public final static int CMD_SELECT_SLOTNO = 845;        //选货
    public final static int CMD_QUERY_SHIP_STATUS = 846;        //查询当前出货状态
    public final static int CMD_QUERY_SHIP_TEST_STATUS = 847;        //查询当前测试出货状态
    public final static int CMD_QUERY_SHIP_STATUS_LOOP = 848;
    public final static int CMD_QUERY_SHIP_STATUS_LOOP_RIGHT = 883;
    public final static int CMD_QUERY_STATUS_LOOP = 849;
    public final static int CMD_SET_SWITCH_OUTPUT_STATUS = 837;
    public final static int CMD_QUERY_STATUS_LOOP_RIGHT = 884;
    public final static int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 850;
    public final static int CMD_QUERY_TAKEGOODS_STATUS_LOOP_RIGHT = 889;
    public final static int CMD_SHIP_TEST = 851;                    //出货测试
    public final static int CMD_BUSY = 852;                    //仍在出货
    /**
     * These 0/1 values lie outside the 825 to 898 command range and stand for a detect result,
     * with 0 meaning blocked.
     */
    public final static int CMD_DETECT_LIGHT_BLOCKED = 0;        //被遮挡
    public final static int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;    //没被遮挡

    /**
     * Detect result values as well, with 0 meaning no goods and 1 meaning goods present.
     */
    public final static int CMD_DETECT_SHIP_NO_GOODS = 0;      //没有货物
    public final static int CMD_DETECT_SHIP_HAVE_GOODS = 1;    //有货物

    public final static int DETECT_SWITCH_INPUT_CONNECT = 0;    //连接，低电平
    public final static int DETECT_SWITCH_INPUT_DISCONNECT = 1;    //断开，高电平

    public final static String STATUS_SWITCH_OUTPUT_0 = "00";
    public final static String STATUS_SWITCH_OUTPUT_1 = "01";

    public final static String LIGHT_DIRECTION_0 = "00";
    public final static String LIGHT_DIRECTION_1 = "01";
    public final static int CMD_SET_SLOTNO_SPRING = 859;        //弹簧电机运动到n货道
    public final static int CMD_REQ_SHIP = 826;                //请求出货,电机不会停止，有自动停止功能
    public final static int CMD_SET_SLOTNO_BELTS = 860;        //传动电机运动到n货道
    public final static int CMD_SET_SLOTNO_ALL_SPRING = 861;    //弹簧运动到所有货道
    public final static int CMD_SET_SLOTNO_ALL_BELT = 862;        //传动电机运动到所有货道
    public final static int CMD_SET_SLOTNO_SINGLE = 863;        //选择单产品货道
    public final static int CMD_SET_SLOTNO_DOUBLE = 864;        //选择双产品货道
    public final static int CMD_SET_SLOTNO_ALL_SINGLE = 865;    //选择单产品所有货道
    public final static int CMD_REQ_QUERY_SLOTNO_EXISTS = 866;  //请求查询某个货道是否存在指令
    public final static int CMD_QUERY_SLOTNO_EXISTS = 856;      //查询货道是否存在
    public final static int CMD_QUERY_SLOTNO_ALL_LOOP = 892;        //循环轮询 所有货道 是否存在
    public final static int CMD_TEST_MODE = 858;                    //车控板进入测试模式
    public final static int CMD_RESET = 857;                        //车控板复位
    public final static int CMD_SELF_CHECK = 855;                    //车控板自检
    public final static int CMD_CLEAN_FAULTS = 834;                //车控板清除错误状态(须先复位)
    public final static int CMD_QUERY_DRIVER_CMD = 836;        //查询当前车控执行的指令
    public final static int CMD_SET_TEMP_CONTROL_OR_NOT = 870; //启加热,冷或停,冷热温度设定范围-9-99
    public final static int CMD_SET_COOL = 871;
    public final static int CMD_SET_HEAT = 872;
    public final static int CMD_SET_TEMP = 873;                //设置温度
    public final static int CMD_SET_GLASS_HEAT = 874;        //设置玻璃加热
    public final static int CMD_READ_CURRENT_TEMP = 875;    //读取当前温度
    public final static int CMD_READ_CURRENT_TEMP_SPRING = 893;//读取当前温度
    public final static int CMD_READ_CURRENT_TEMP_LOOP = 890;//read
    public final static int CMD_SET_LIGHT_OPEN = 876;//开启光灯
    public final static int CMD_SET_LIGHT_CLOSE = 877;//关闭光灯
    public final static int CMD_SET_BUZZER_OPEN = 878;//启动蜂鸣器
    public final static int CMD_SET_BUZZER_CLOSE = 879;//关闭蜂鸣器
    public final static int CMD_READ_DOOR_STATUS = 880;//读取门状态
    public final static int CMD_QUERY_STATUS_RIGHT = 886;//轮询状态
    public final static int CMD_READ_DOOR_STATUS_LOOP = 891;//读取门状态
    public final static int CMD_QUERY_SHIP_STATUS_RIGHT = 881;//读取出货状态-取货接口
    public final static int CMD_QUERY_SHIP_TEST_STATUS_RIGHT = 882;//读取测试出货状态


    public final static int CMD_SET_TEMP_CONTROL = 897;//设置弹簧温控

    /**
     * These int door states match the clapboard byte values, not the take-goods door values.
     */
    public final static int DOOR_OPEN = 0;
    public final static int DOOR_CLOSE = 1;

    /**
     * The take-goods door uses 0x01 for open and 0x02 for close, while the clapboard below uses
     * 0x00 and 0x01, so the two encodings must not be mixed. -1 marks that no state is set.
     */
    public final static byte DOOR_TAKE_GOODS_INVALID = -1;  //电机门控制
    public final static byte DOOR_TAKE_GOODS_OPEN = 0x01;  //电机门控制
    public final static byte DOOR_TAKE_GOODS_CLOSE = 0x02;  //电机门控制

    public final static byte CLAPBOARD_INVALID = -1;  //电机门控制
    public final static byte CLAPBOARD_OPEN = 0x00;  //电机门控制
    public final static byte CLAPBOARD_CLOSE = 0x01;  //电机门控制


    /**
     * A set low bit means control and a clear one means auto. 0x02 adds connected and 0x04 marks
     * the open-door check as finished, so 0x07 is control, connected and finished.
     */
    public final static int MODE_DOOR_AUTO_NOT_CONIN = 0x00;    //自动 未连接
    public final static int MODE_DOOR_CONTROL_NOT_CONIN = 0x01; //控制 未连接

    public final static int MODE_DOOR_AUTO_CONIN_UNFINISHED = 0x02;   //自动 开门检测未完成
    public final static int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 0x03; //控制 开门检测未完成

    public final static int MODE_DOOR_AUTO_CONIN_FINISHED = 0x06;           //自动 开门检测完成
    public final static int MODE_DOOR_CONTROL_CONIN_FINISHED = 0x07;        //控制 开门检测完成


    /**
     * There are two entries per floor for floors 1 to 8. Index 2*(floor-1) is A->B and the next
     * one is B->A, so floor 3 B->A is index 5.
     */
    private final static String[] LIGHT_CHECK_SELECT = {"1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)", "8(A->B)", "8(B->A)"};

    /**
     * Index i shows floor i+1, matching ADDR_FLOOR_0 to ADDR_FLOOR_7.
     */
    private final static String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8",};

    /**
     * Left slot numbers end in 1 or 5 and right ones in 3 or 7, across 1 to 47. The lists share no
     * number, so at most one of isLeftSlotNo and isRightSlotNo is true, and a number in neither
     * list gets false from both.
     */
    private static final int[] SLOT_ARRY_LEFT = {1, 5, 11, 15, 21, 25, 31, 35, 41, 45};
    private static final int[] SLOT_ARRY_RIGHT = {3, 7, 13, 17, 23, 27, 33, 37, 43, 47};


    private volatile boolean m_bDoorOpen = false;                 //门是否开了
    private volatile boolean m_bHaveSlotInfo = false;                 //自动取货是否获取到了货道详情
    private volatile boolean m_bQueryingAllSlotNo = false;
    private volatile boolean m_bHaveTemp = false;               //是否有设置温度功能
    private volatile boolean m_bHaveSpringTempControl = false;               //是否有弹簧温控功能
    private volatile boolean m_bHaveDoorSwitch = false;               //是否有门开关检测

    private volatile boolean m_bNotHasSlot = false;               //是否没有查询到货道

    /**
     * Holds DOOR_TAKE_GOODS_* values, starting at DOOR_TAKE_GOODS_INVALID.
     */
    private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;

    /**
     * Holds CLAPBOARD_* values, starting at CLAPBOARD_INVALID.
     */
    private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1;
    private volatile int m_iCmdType = -1;
    private volatile int m_iCurrentSeriGrp = -1;//当前串口组

    private volatile int m_iPreErrCode = 0;
    private volatile int m_iNextCmd = -1;

    private volatile int m_iQueryStatus = -1;
    private volatile int m_iQueryStatusRight = -1;

    /**
     * Holds one of the SHIP_STATUS_* values despite the m_b prefix, and starts at
     * SHIP_STATUS_INVALID; the other three ship status fields follow the same rule.
     */
    private volatile int m_bShipStatus = SHIP_STATUS_INVALID;
    private volatile int m_bShipTestStatus = SHIP_STATUS_INVALID;
    private volatile int m_bShipStatusRight = SHIP_STATUS_INVALID;
    private volatile int m_bShipTestStatusRight = SHIP_STATUS_INVALID;

    /**
     * Holds one of MACH_TYPE_*, with MACH_TYPE_LIFT as the default.
     */
    private volatile int m_iMachType = MACH_TYPE_LIFT;   //默认是普通升降

    private volatile int m_iReqTempCount = -1;   //发送第一个温度发送,第二个查询
    private volatile int m_iReqTempCountSpring = -1;   //弹簧发送第一个温度发送,第二个查询

    private volatile int m_iHeatTime = -1;

    /**
     * volatile covers only the array reference; it gives no visibility guarantee for writes to the
     * eight bytes inside.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];

    /**
     * StringBuffer synchronizes each call, and deInit empties it.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private volatile MsgToSend m_currentSendMsgRight = new MsgToSend();
    private Handler m_ReceiveHandler = null;
    private volatile boolean m_isInited = false;

    private WriteThread m_WriteThread = null;

    private static final String TAG = "DriveControlHfDoub";
    private static DriveControlHfDoub m_Instance = null;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DriveControlHfDoub getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlHfDoub();
        }
        return m_Instance;
    }

    /**
     * Runs once until deInit clears m_isInited; later calls are ignored, even with a different
     * handler. The handler must not be null, because a CMD_READ_CURRENT_TEMP_LOOP (890) message is
     * posted to it with a delay of 25000 ms, that is 25 s. That handler has to recognise 890 for
     * the temperature loop to start.
     */
    public void init(Handler _handler) {
        if (!m_isInited) {
            m_isInited = true;
            m_ReceiveHandler = _handler;
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();
            // start the temperature read loop after a delay
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 25000);
        }
    }

    /**
     * Undoes init. It empties the read buffer, stops the write threads and drops every pending
     * message and callback on the handler, including the delayed temperature read. m_WriteThread
     * keeps its reference, so isBusy still asks the stopped thread until a later init creates a
     * new one.
     */
    public void deInit() {
        m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        if (m_WriteThread != null) {
            m_WriteThread.stopWriteThreads();
        }

        if (m_ReceiveHandler != null) {
            // Passing null removes all callbacks and messages, whatever their token.
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    /**
     * Returns false before init, when no write thread exists yet.
     */
    public boolean isBusy() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    /**
     * Any number not in SLOT_ARRY_LEFT, including 0 and negatives, gives false.
     */
    private boolean isLeftSlotNo(int slotno) {
        boolean isleft = false;
        for (int i : SLOT_ARRY_LEFT) {
            if (slotno == i) {
                isleft = true;
            }
        }
        return isleft;
    }

    private boolean isRightSlotNo(int slotno) {
        boolean isright = false;
        for (int i : SLOT_ARRY_RIGHT) {
            if (slotno == i) {
                isright = true;
            }
        }
        return isright;
    }

    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }


    public boolean isBusyLeft() {
        // Left and right both ask the single write thread, so isBusyLeft, isBusyRight and isBusy
        // always give the same answer.
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    public boolean isBusyRight() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }
}
