package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlShaob {

    private static DriveControlShaob m_Instance;
    private static final String TAG = "DriveControlShaob";

    // 参数地址
    public static final int ADDR_FLOOR_0 = 0;
    public static final int ADDR_FLOOR_1 = 1;
    public static final int ADDR_FLOOR_2 = 2;
    public static final int ADDR_FLOOR_3 = 3;
    public static final int ADDR_FLOOR_4 = 4;
    public static final int ADDR_FLOOR_5 = 5;
    public static final int ADDR_FLOOR_6 = 6;
    public static final int ADDR_FLOOR_7 = 7;
    public static final int ADDR_LIGHT_DEGREE = 8;
    public static final int ADDR_LIGHT_DIRRECTION = 9;
    public static final int ADDR_OPEN_DOOR_TIMEOUT = 10;
    public static final int ADDR_LOCK_DOOR_TIMEOUT = 11;
    /**
     * Five current groups of three addresses each. Group k (1 to 5) has max at 12 + 3*(k-1), min
     * one above and break two above. For example, group 4 is 21, 22, 23.
     */
    public static final int ADDR_CURRENT_MAX_1 = 12;
    public static final int ADDR_CURRENT_MIN_1 = 13;
    public static final int ADDR_CURRENT_BREAK_1 = 14;
    public static final int ADDR_CURRENT_MAX_2 = 15;
    public static final int ADDR_CURRENT_MIN_2 = 16;
    public static final int ADDR_CURRENT_BREAK_2 = 17;
    public static final int ADDR_CURRENT_MAX_3 = 18;
    public static final int ADDR_CURRENT_MIN_3 = 19;
    public static final int ADDR_CURRENT_BREAK_3 = 20;
    public static final int ADDR_CURRENT_MAX_4 = 21;
    public static final int ADDR_CURRENT_MIN_4 = 22;
    public static final int ADDR_CURRENT_BREAK_4 = 23;
    public static final int ADDR_CURRENT_MAX_5 = 24;
    public static final int ADDR_CURRENT_MIN_5 = 25;
    public static final int ADDR_CURRENT_BREAK_5 = 26;
    public static final int ADDR_LIFTER_TYPE = 27;
    public static final int ADDR_SHIP_DETECT = 28;
    public static final int ADDR_MAX_VOLTAGE = 29;
    public static final int ADDR_RISE_BUFFER_STEP = 30;
    public static final int ADDR_RISE_BUFFER_SPEED = 31;
    public static final int ADDR_GODOWN_SPEED = 32;
    public static final int ADDR_DOWN_DEC_SPEED = 33;
    public static final int ADDR_BACK_SPEED = 34;
    public static final int ADDR_BACK_STEP = 35;
    public static final int ADDR_LEAVE_LIGHT_SPEED = 36;
    public static final int ADDR_SHIP_FAULT_DOWN_STEP = 37;
    public static final int ADDR_SHIP_FAULT_UP_STEP = 38;
    public static final int ADDR_LIGTH_FILTER_TIME = 39;
    public static final int ADDR_LIGTH_OUT_STEP_MAX = 40;
    public static final int ADDR_LIGTH_BLOCK_TIME_MAX = 41;
    public static final int ADDR_ANTI_THEFT_BOARD = 42;
    public static final int ADDR_TEMPERATURE = 43;
    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR = 44;
    public static final int ADDR_DOOR_SWITCH = 45;
    /**
     * Address 46 has no constant here, so humidity sits at 47, not 46.
     */
    public static final int ADDR_HUMIDITY = 47;

    public static final int DO_NONE = -1;
    public static final int DO_START = 0;
    public static final int DO_END = 1;
    /**
     * These machine status values are not in numeric order. -1 marks an unknown status.
     */
    public static final int STATUS_FREE = 1; // 空
    public static final int STATUS_WAIT_TAKE_GOODS = 3; // 等待取货
    public static final int STATUS_INVALID = -1;        // 无效
    public static final int STATUS_HEATING = 4;         // 加热中
    public static final int STATUS_BUSY = 2;            // 忙
    public static final int STATUS_HEATING_START = 5;        // 开始加热
    public static final int STATUS_HEATING_END = 6;          // 加热结束
    // 选货结果
    public static final int SELECT_SUCCESS = 0; // 成功
    /**
     * Select results are 0 for success or a negative reason.
     */
    public static final int SELECT_BUSY = -1;// 忙
    public static final int SELECT_WAIT_TAKE_GOODS = -2; //等待取货
    /**
     * Take-goods door values: 1 = open, 2 = closed and -1 = not yet known. They must not be mixed
     * with DOOR_OPEN/DOOR_CLOSE.
     */
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;

    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;
    // 隔板 0:打开,1:关闭
    public static final byte CLAPBOARD_INVALID = -1;
    public static final byte CLAPBOARD_OPEN = 0;
    public static final byte CLAPBOARD_CLOSE = 1;

    /***
     * 以下是状态查询涉及到的常量
     */

    // 查询机器状态涉及的其他常量
    public static final int STATUS_SLOTNO_NOT_EXISTS = 255; // 货道不存在

    /**
     * 取货检测
     */
    public static final int SHIP_STATUS_INVALID = -1;
    /**
     * 5 ends a shipment as a success without running the pickup check. 4 turns a failure into a
     * wait for the customer to take the goods.
     */
    public static final int SHIP_STATUS_SHIPING = 1; // 出货中
    public static final int SHIP_STATUS_SUCCESS = 2; // 出货成功
    public static final int SHIP_STATUS_FAIL = 3; // 出货失败
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4; // 出货失败,转为等待取货
    public static final int SHIP_STATUS_SUCCESS_FREE = 5; // 出货成功,不检测直接结束
    // 货道感应、灯组检测涉及常量
    public static final int CMD_DETECT_SWITCH_INPUT = 1244; // 取出灯组开关输入状态
    /**
     * A value of 0 means the sensor is blocked. The same holds for CMD_DETECT_LIGHT_BLOCKED and
     * for CMD_DETECT_SHIP_NO_GOODS, so 0 is never the "clear" or "has goods" state in these pairs.
     */
    public static final int DETECT_SWITCH_INPUT_CONNECT = 0; // 光感器被遮挡
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1; // 光感器未被遮挡
    public static final int CMD_DETECT_LIGHT = 1242; // 灯组检测
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0; // 异常
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1; // 无异常
    public static final int CMD_DETECT_SHIP = 1243; // 有无货检测
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0; // 无货
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1; // 有货
    public static final int GROUP_SERIPORT_NONE = -1;
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;
    /**
     * These use 0 = open and 1 = closed, unlike DOOR_TAKE_GOODS_OPEN/CLOSE (1/2).
     * DOOR_STATUS_CHANGE has the same value as DOOR_CLOSE.
     */
    public static final int DOOR_OPEN = 0; // 0:打开
    public static final int DOOR_CLOSE = 1; // 1:关闭
    public static final int DOOR_STATUS_CHANGE = 1;

    // 灯组方向值
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";
    // 灯组检测时对应的货道选择
    private static final String[] LIGHT_CHECK_SELECT = {"1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B" +
            "->A)", "4" + "(A->B)", "4(B->A)", "5(A" + "->B)", "5(B->A)", "6(A->B)", "6(B->A)",
            "7(A->B)", "7(B->A)", "8(A->B)", "8(B" + "->A)",};
    /**
     * Labels are 1-based, so entry i is the label for ADDR_FLOOR_i. For example, ADDR_FLOOR_0 is
     * shown as "1".
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8",};
    // 机型
    public static final int MACH_TYPE_HEFAN = 2;

    // 通用指令涉及的常量
    public static final int CMD_INVALID = -1; // 无效指令
    /**
     * CMD_BUSY is a command id, while ERROR_CODE_BUSY, ERROR_CODE_127 and ERROR_CODE_255 are error
     * values for busy. Don't compare one against the other.
     */
    public static final int CMD_BUSY = 1252; // Busy忙状态
    public static final int ERROR_CODE_BUSY = -5;
    public static final int ERROR_CODE_0 = 0; // interruption(break) 中断
    public static final int ERROR_CODE_1 = 1; // 上升开门电机运行超时
    public static final int ERROR_CODE_2 = 2; // 上升关门电机运行超时
    public static final int ERROR_CODE_3 = 3; // 升降电机运行超时
    public static final int ERROR_CODE_4 = 4; // 出货检测超时
    public static final int ERROR_CODE_5 = 5; // 灯组检测超时
    public static final int ERROR_CODE_6 = 6; // 出货电机强制停止1
    public static final int ERROR_CODE_7 = 7; // 出货电机强制停止2
    public static final int ERROR_CODE_8 = 8; // 强制挂起
    public static final int ERROR_CODE_9 = 9; // 维护状态
    public static final int ERROR_CODE_10 = 10; // 没有货道结构信息
    public static final int ERROR_CODE_10i = 11;
    public static final int ERROR_CODE_20i = 21;
    public static final int ERROR_CODE_30 = 30; // 上升取货门电机运行超时
    public static final int ERROR_CODE_31 = 31; // 关闭取货门电机运行超时
    public static final int ERROR_CODE_32 = 32; // 开启开关电机运行超时1
    public static final int ERROR_CODE_33 = 33; // 开启开关电机运行超时2
    public static final int ERROR_CODE_34 = 34; // 升降电机运行超时1
    public static final int ERROR_CODE_35 = 35; // 升降电机运行超时2
    public static final int ERROR_CODE_36 = 36; // 出货电机运行超时1
    public static final int ERROR_CODE_37 = 37; // 出货电机运行超时2
    public static final int ERROR_CODE_40 = 40; // 灯组异常1
    public static final int ERROR_CODE_41 = 41; // 灯组异常2
    public static final int ERROR_CODE_42 = 42; // 灯组异常3
    public static final int ERROR_CODE_43 = 43; // 灯组异常4
    public static final int ERROR_CODE_44 = 44; // 灯组异常5
    public static final int ERROR_CODE_45 = 45; // 灯组异常6
    public static final int ERROR_CODE_46 = 46; // 灯组异常7
    public static final int ERROR_CODE_47 = 47; // 灯组异常8
    public static final int ERROR_CODE_48 = 48; // 温度异常,不加热
    public static final int ERROR_CODE_49 = 49; // 货道通讯异常1
    public static final int ERROR_CODE_50 = 50; // 货道通讯异常2
    public static final int ERROR_CODE_51 = 51; // 货道通讯异常3
    public static final int ERROR_CODE_52 = 52; // 货道通讯异常4
    public static final int ERROR_CODE_53 = 53; // 货道通讯异常5
    public static final int ERROR_CODE_54 = 54; // 货道通讯异常6
    public static final int ERROR_CODE_55 = 55; // 货道通讯异常7
    public static final int ERROR_CODE_56 = 56; // 货道通讯异常8
    public static final int ERROR_CODE_57 = 57; // 货道通讯异常9
    public static final int ERROR_CODE_58 = 58; // 货道通讯异常10
    public static final int ERROR_CODE_59 = 59; // 货道通讯异常11
    public static final int ERROR_CODE_60 = 60; // 货道通讯异常12
    public static final int ERROR_CODE_61 = 61; // 货道通讯异常13
    public static final int ERROR_CODE_64 = 64; // 货道未复位,按单执行
    public static final int ERROR_CODE_80 = 80; //联网板设置的货道数和实际不等
    public static final int ERROR_CODE_127 = 127; // Busy忙状态

    public static final int ERROR_CODE_255 = 255; // Busy忙状态
    /**
     * The ORIG table reuses values from the ERROR_CODE table with other meanings. For example, 32
     * here is a push-rod motor stall, but ERROR_CODE_32 is a switch motor timeout. The same clash
     * holds for 0, 48 to 50, 64, 80 and 255, so a code must be read against the table it came
     * from.
     */
    public static final int ERROR_CODE_ORIG_0 = 0; //成功，无故障
    /**
     * Codes 1 to 4 all belong to the screw motor.
     */
    public static final int ERROR_CODE_ORIG_1 = 1,ERROR_CODE_ORIG_2 = 2,ERROR_CODE_ORIG_3 = 3,ERROR_CODE_ORIG_4 = 4;; //丝杆电机
    public static final int ERROR_CODE_ORIG_16 = 16; // 上料检测开关故障
    public static final int ERROR_CODE_ORIG_17 = 17; // 拿货检测超下红外故障
    public static final int ERROR_CODE_ORIG_18 = 18; // 拿货检测下位红外故障
    public static final int ERROR_CODE_ORIG_19 = 19; // 拿货检测偏下红外故障
    public static final int ERROR_CODE_ORIG_32 = 32; // 推杆电机堵转
    public static final int ERROR_CODE_ORIG_33 = 33; //余品1
    public static final int ERROR_CODE_ORIG_34 = 34; //余品2
    public static final int ERROR_CODE_ORIG_35 = 35; //正向电机堵转
    public static final int ERROR_CODE_ORIG_48 = 48;
    public static final int ERROR_CODE_ORIG_49 = 49;
    public static final int ERROR_CODE_ORIG_50 = 50;
    public static final int ERROR_CODE_ORIG_51 = 51; //  吸盘电机故障
    public static final int ERROR_CODE_ORIG_64 = 64; // 升降电机堵转
    public static final int ERROR_CODE_ORIG_65 = 65; // 升降电机堵转1
    public static final int ERROR_CODE_ORIG_66 = 66; // 升降电机堵转2
    public static final int ERROR_CODE_ORIG_67 = 67; // 升降电机堵转上限
    public static final int ERROR_CODE_ORIG_80 = 80; //圈数检测计算故障
    public static final int ERROR_CODE_ORIG_81 = 81; //圈数检测计算故障
    public static final int ERROR_CODE_ORIG_82 = 82; //升降电机运行超时
    public static final int ERROR_CODE_ORIG_83 = 83; // 升降电机加热板下电机转了设定次数，无下限
    public static final int ERROR_CODE_ORIG_84 = 84; // 升降电机加热板加热时间到执行下降动作到底，无下限
    public static final int ERROR_CODE_ORIG_86 = 86; // 测圈数时升降电极加热，无信号
    public static final int ERROR_CODE_ORIG_87 = 87; // 测圈数时升降电极停止，无信号
    public static final int ERROR_CODE_ORIG_90 = 90; //机器运行次数过多故障
    public static final int ERROR_CODE_ORIG_91 = 91; //升降电机堵转2
    public static final int ERROR_CODE_ORIG_255 = 255;

    // 走货时涉及的常量
    public static final int CMD_QUERY_STATUS = 1225; // 查询状态
    public static final int CMD_REQ_SHIP = 1226; // 请求出货
    // 商品回收
    public static final int CMD_COMMODITY_RECOVERY = 1200;
    // 商品回收状态查询
    public static final int CMD_QUERY_COMMODITY_RECOVERY_LOOP = 1202;
    public static final int CMD_QUERY_COMMODITY_RECOVERY = 1201;
    // 查询取货门状态
    public static final int CMD_TAKE_GOODS_DOOR = 1227; // 查询取货门状态
    // 升降轴光检检测
    public static final int CMD_LIFTER_UP = 1228; // 升降轴上升
    public static final int CMD_LIFTER_BACK_HOME = 1229; // 光检归位
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 1237; // 设置开关输出状态

    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";
    public static final int CMD_OPEN_COOL = 1231; // 压缩机开启
    public static final int CMD_CLAPBOARD_SWITCH = 1230; // 隔板开关
    // 下发温度时需要的常量
    public static final int CMD_CLOSE_COOL_HEAT = 1233; // 关制冷、加热
    public static final int CMD_OPEN_HEART = 1232; // 加热开启
    public static final int CMD_SET_ID = 1238; // 设置ID
    public static final int CMD_SELECT_SLOTNO = 1245; // 选货
    public static final int CMD_QUERY_SHIP_STATUS = 1246; // 查询出货状态
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 1247; // 测试模式查询
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 1248; // 循环查询出货状态
    public static final int CMD_SHIP_TEST = 1251; // 测试模式
    public static final int CMD_QUERY_STATUS_LOOP = 1249; // 查询货道状态(查询等待取货以及空闲货道)
    // 取货时间控制
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 1250;
    public static final int CMD_TAKEGOODS_FIRST = 1253;
    public static final int CMD_CLEAN_FAULTS = 1234; // 清除故障
    public static final int CMD_QUERY_PARAMETERS = 1235; // 查询参数
    public static final int CMD_QUERY_DRIVER_CMD = 1236; // 查询驱动板参数
    public static final int CMD_SET_LIGHT_OUT_STEP =
            1239; // 设置灯组输出步数
    public static final int CMD_SET_PARAMETERS = 1240; // 设置参数
    public static final int CMD_FACTORY_RESET = 1241; // 出厂设置
    public static final int CMD_TEST_MODE = 1258; // 测试模式
    public static final int CMD_RESET = 1257; // 复位
    public static final int CMD_SELF_CHECK = 1255; // 自检
    // 查询货道阵列
    public static final int CMD_QUERY_SLOTNO_EXISTS = 1256; // 查询货道是否存在
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 1266; // 请求
    public static final int CMD_SET_SLOTNO_SPRING = 1259; // 设置弹簧格
    public static final int CMD_SET_SLOTNO_BELTS = 1260; // 设置传送带
    public static final int CMD_SET_SLOTNO_ALL_SPRING = 1261; // 设置弹簧格（全部柜）
    public static final int CMD_SET_SLOTNO_ALL_BELT = 1262; // 设置传送带（全部柜）
    public static final int CMD_SET_SLOTNO_SINGLE = 1263; // 设置单层
    public static final int CMD_SET_SLOTNO_DOUBLE = 1264; // 设置双层
    // 设置所有货道
    public static final int CMD_SET_SLOTNO_ALL_SINGLE = 1265;
    // 温控
    public static final int CMD_SET_TEMP_CONTROL = 1270; // 设置温控
    public static final int CMD_SET_COOL = 1271; // 设置制冷
    public static final int CMD_SET_HEAT = 1272; // 设置加热
    public static final int CMD_SET_TEMP = 1273; // 设置温度
    public static final int CMD_SET_GLASS_HEAT_OPEN = 1274; // 玻璃加热打开
    public static final int CMD_SET_GLASS_HEAT_CLOSE = 1275; // 玻璃加热关闭
    public static final int CMD_READ_DOOR_STATUS = 1281; // 查询当前电磁门等开关DO口状态
    public static final int CMD_CLOSE_COOL_HEAT_SPRING = 1282; // 货道 弹簧格关闭加热,制冷
    public static final int CMD_SET_LIGHT_OPEN = 1277; // 内部灯开启
    public static final int CMD_SET_LIGHT_CLOSE = 1278; // 内部灯关闭
    public static final int CMD_SET_BUZZER_OPEN = 1279; // 蜂鸣器开启
    public static final int CMD_SET_BUZZER_CLOSE = 1280; // 蜂鸣器关闭
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 1285;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 1286;
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 1287; // 不断查询取货门状态
    public static final int CMD_COOL_OPEN = 1293; // 制冷开启
    public static final int CMD_HEAT_OPEN = 1294; // 加热开启
    public static final int CMD_MICOVEN_HEAT_OPEN = 1295; // 微波炉加热开启
    public static final int CMD_MICOVEN_HEAT_CLOSE = 1296; // 微波炉加热关闭
    public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 1297; // 微波炉加热时间结束
    public static final int CMD_SET_CONFIG = 1298; // 设置配置
    /**
     * QUERY_CMD_ ids are a separate small numbering, 1 to 10 with 8 skipped, and may overlap other
     * constants. QUERY_STATUS is also 1.
     */
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;
    private static final int QUERY_CMD_LIFTER_UP = 2;
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 3;
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;
    private static final int QUERY_CMD_OPEN_COOL = 5;
    private static final int QUERY_CMD_OPEN_HEART = 6;
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;
    public static final int CMD_READ_CURRENT_TEMP = 1276;
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 1290;
    public static final int CMD_READ_DOOR_STATUS_LOOP = 1291;
    public static final int CMD_READ_CURRENT_TEMP_SPRING = 1283;
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 1292;
    private static final int QUERY_STATUS = 1;
    /*** 温湿度类型 */
    private static final int TYPE_TEMP = 0;
    private static final int TYPE_HUMIDITY = 1;
    /**
     * Bit 0 separates AUTO (even) from CONTROL (odd). Bit 1 is set in the CONIN modes, and bit 2
     * is also set in the FINISHED ones. For example, 7 = CONTROL + CONIN + FINISHED.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;
    /**
     * Fields are volatile so a write from one thread is seen by reads on another without locking.
     */
    private volatile boolean m_bDoorOpen = false;
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false; // 主板货柜查询的状态值
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;
    private volatile boolean m_bHaveDoorSwitch = false;
    private volatile boolean m_bNotHasSlot = false;
    private volatile boolean m_bHaveSpringTempControl = false;
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;
    /**
     * -1 means heating has not started. The -1 on the int fields below likewise marks a value that
     * has not been set yet.
     */
    private volatile long m_lHeatingOpenStartTime = -1;
    private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;
    public volatile int m_iOpenedCount = 0;
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP;
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1;
    private volatile int m_iCmdType = -1;
    private volatile int m_iCurrentSeriGrp = -1;
    /**
     * This starts as success, so the first reported fault is always seen as a change.
     */
    private volatile int m_iPreErrCode = ERROR_CODE_ORIG_0;
    private volatile int m_iNextCmd = -1;
    private volatile int m_iQueryStatus = -1;
    private volatile int m_bShipStatus = -1;
    private volatile int m_bShipTestStatus = -1;
    private volatile int m_bRecovStatus = -1;
    private volatile int m_iTempMachineIndex = 0;


    private volatile int m_iSeriTypeTemp = -1; // 保存用于查询的串口类型
    private volatile int m_iBoardGrpTemp = -1; // 保存用于查询的层级组
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;
    private volatile int m_iHeatTimeSeconds = -1; // 加热时长

    /**
     * Fixed 8-byte command data buffer.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];
    private volatile boolean m_isInited = false;
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * Lazy singleton. synchronized keeps two first calls from creating two instances.
     */
    public static synchronized DriveControlShaob getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlShaob();
        }

        return m_Instance;
    }


    /**
     * 初始化写线程，并延时发送读温度和设置配置的消息
     */
    public void init(Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);

        // Only the first call does any work. Later calls keep the first handler and write thread,
        // even if they pass a different handler. The flag is set before anything else, so a call
        // that fails partway still counts as done.
        if (!m_isInited) {
            m_isInited = true;
            // The handler must not be null. The write thread is already started before the delayed
            // sends would throw on a null handler.
            m_ReceiveHandler = handler;

            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();

            // The temperature loop is posted 60 s after init and the config message 62 s after, so
            // on this handler the first temperature read always runs about 2 s before the config
            // is sent. The message what is the CMD constant itself, so the receiving handler must
            // dispatch on these exact ids.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60000);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_SET_CONFIG, 62000);
        }

    }

}
