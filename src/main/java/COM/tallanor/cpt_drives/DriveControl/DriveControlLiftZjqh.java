package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the lift board's protocol codes and driver state. init wires it to a Handler
 * and schedules its polling loops.
 */
public class DriveControlLiftZjqh {
    private static final String TAG = "DriveControlLiftZjqh";

    /**
     * 主板参数地址
     */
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
     * Address 46 has no constant here.
     */
    public static final int ADDR_HUMIDITY = 47;

    /**
     * 隔板状态
     */
    public static final byte CLAPBOARD_INVALID = -1;
    public static final byte CLAPBOARD_OPEN = 0;
    public static final byte CLAPBOARD_CLOSE = 1;

    /**
     * 取货门状态
     */
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    /**
     * The take-goods door uses 1 and 2, while the clapboard above uses 0 and 1. Both use -1 as
     * invalid, which is the start value of the byte fields below.
     */
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;

    /**
     * 模式-状态
     */
    // 状态查询
    private static final int QUERY_STATUS = 1;
    public static final int STATUS_INVALID = -1;// 无效的
    public static final int STATUS_FREE = 1;// 空闲状态
    public static final int STATUS_BUSY = 2;// 繁忙的
    public static final int STATUS_WAIT_TAKE_GOODS = 3;// 待取货
    public static final int STATUS_HEATING = 4; // 加热中
    public static final int STATUS_HEATING_START = 5;// 加热开始
    public static final int STATUS_HEATING_END = 6;// 加热结束
    /**
     * 0xFF is 255, the same number as ERROR_CODE_255 and ERROR_CODE_ORIG_255, so it can only be
     * told apart by which field holds it.
     */
    public static final int STATUS_SLOTNO_NOT_EXISTS = 0xFF; // 货道不存在

    /**
     * 模式-出货查询状态
     */
    public static final int SHIP_STATUS_INVALID = -1;// 无效的
    public static final int SHIP_STATUS_SHIPING = 1;// 出货中
    public static final int SHIP_STATUS_SUCCESS = 2;// 出货成功
    public static final int SHIP_STATUS_FAIL = 3;// 出货失败
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;// 出货失败，待取货
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;// 出货成功，空闲状态

    /**
     * 选货结果
     */
    public static final int SELECT_SUCCESS = 0;
    /**
     * Success is 0 and every failure is negative.
     */
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    /**
     * 指定命令
     */
    public static final int CMD_INVALID = -1;// 无效的
    /**
     * These codes double as Handler message codes (see init), so no two may share a number; they
     * are not declared in numeric order.
     */
    public static final int CMD_LIFTER_UP = 728; // 电梯上升
    public static final int CMD_LIFTER_BACK_HOME = 729; // 电梯下降
    public static final int CMD_TAKE_GOODS_DOOR = 727; // 开出货门
    public static final int CMD_REQ_SHIP = 726; // 通用出货
    public static final int CMD_CLAPBOARD_SWITCH = 730; // 隔板控制
    public static final int CMD_OPEN_COOL = 731; // 开製冷
    public static final int CMD_OPEN_HEART = 732; // 开加热
    public static final int CMD_CLOSE_COOL_HEAT = 733; // 关製冷加熱
    public static final int CMD_CLEAN_FAULTS = 734; // 故障清除
    public static final int CMD_QUERY_PARAMETERS = 735; // 查询主板参数
    public static final int CMD_QUERY_DRIVER_CMD = 736; // 轮询驱动板指令
    public static final int CMD_SET_ID = 738; // 设置货号
    public static final int CMD_SET_LIGHT_OUT_STEP = 739;	// 设置通光後所走距离
    public static final int CMD_SET_PARAMETERS = 740; // 设置主板参数
    public static final int CMD_FACTORY_RESET = 741; // 恢复出厂模式
    public static final int CMD_DETECT_LIGHT = 742; // 光电检测
    public static final int CMD_DETECT_SHIP = 743; // 微动检测
    public static final int CMD_QUERY_SHIP_STATUS = 746; // 查询出货状态
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 748; // 出货状态无限次轮询
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 747; // 查询出货测试状态
    public static final int CMD_QUERY_STATUS = 725; // 查询状态
    public static final int CMD_QUERY_STATUS_LOOP = 749; // 状态轮询
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 750; // 待取货轮询
    public static final int CMD_SHIP_TEST = 751; // 出货测试
    public static final int CMD_BUSY = 752;// 繁忙

    public static final int CMD_TAKEGOODS_FIRST = 753; // 优先取货

    public static final int CMD_SELF_CHECK = 755; // 检测电机选中编号
    public static final int CMD_QUERY_SLOTNO_EXISTS = 756; // 轮询电机选中编号
    public static final int CMD_RESET = 757; // 复位
    public static final int CMD_TEST_MODE = 758; // 测试模式
    public static final int CMD_SET_SLOTNO_SPRING = 759; // 智能弹簧机复位
    public static final int CMD_SET_SLOTNO_BELTS = 760; // 智能履带机复位
    public static final int CMD_SET_SLOTNO_ALL_SPRING = 761; // 智能弹簧机多驱复位
    public static final int CMD_SET_SLOTNO_ALL_BELT = 762; // 智能履带机多驱复位
    public static final int CMD_SET_SLOTNO_SINGLE = 763; // 单电机复位
    public static final int CMD_SET_SLOTNO_DOUBLE = 764; // 双电机复位
    public static final int CMD_SET_SLOTNO_ALL_SINGLE = 765; // 智能弹簧机单双电机复位
    public static final int CMD_SELECT_SLOTNO = 745; // 选择电机编号
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 766; // 请求查询电机编号
    /**
     * These are detection results, not command codes. 0 and 1 are reused across the light and ship
     * pairs.
     */
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0; // 光电检测被挡
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1; // 光电检测没挡
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0; // 微动检测无货
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1; // 微动检测有货

    public static final int CMD_SET_TEMP_CONTROL = 770; // 温控设置
    public static final int CMD_SET_COOL = 771; // 设置制冷
    public static final int CMD_SET_HEAT = 772; // 设置加热
    public static final int CMD_SET_TEMP = 773; // 设置温度
    public static final int CMD_SET_GLASS_HEAT = 774; // 设置玻璃加热
    public static final int CMD_READ_CURRENT_TEMP = 775; // 读取当前温度
    public static final int CMD_SET_LIGHT_OPEN = 776; // 开灯
    public static final int CMD_SET_LIGHT_CLOSE = 777; // 关灯
    public static final int CMD_SET_BUZZER_OPEN = 778; // 开蜂鸣器
    public static final int CMD_SET_BUZZER_CLOSE = 779; // 关蜂鸣器
    public static final int CMD_READ_CURRENT_HUMIDITY = 781; // 读取当前湿度
    public static final int CMD_CLOSE_COOL_HEAT_SPRING = 782; // 弹簧机关制冷加热
    public static final int CMD_READ_CURRENT_TEMP_SPRING = 783; // 弹簧机读取当前温度
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 785; // 出货时开出货门
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 786; // 出货测试时开出货门
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 790; // 温度轮询

    /**
     * Here 0 means the door switch is closed, while DOOR_OPEN below uses 0 for open, so the two
     * mappings are not interchangeable.
     */
    public static final int DETECT_SWITCH_INPUT_CONNECT = 0; // 门磁开关检测为闭合
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1; // 门磁开关检测为断开
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 737; // 高低电平控制命令
    /**
     * Output levels are two-character strings, not ints.
     */
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";

    public static final int CMD_READ_DOOR_STATUS = 780; 	// 获取门磁状态
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 787;
    public static final int CMD_READ_DOOR_STATUS_LOOP = 791;
    /**
     * DOOR_STATUS_CHANGE and DOOR_CLOSE are both 1, so the meaning depends on which field is
     * compared.
     */
    public static final int DOOR_STATUS_CHANGE =1;  // 门磁变化
    public static final int DOOR_OPEN =0;        // 门磁开
    public static final int DOOR_CLOSE =1;       // 门磁关

    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 792;	// 轮询全部货道
	public static final int CMD_COOL_OPEN = 793;	// 开制冷
	public static final int CMD_HEAT_OPEN = 794;	// 开加热
	public static final int CMD_MICOVEN_HEAT_OPEN = 795;	// 加热开
	public static final int CMD_MICOVEN_HEAT_CLOSE = 796;	// 加热关
	public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 797;	// 加热时间到
    public static final int CMD_SET_CONFIG = 798;	// 机器参数配置保存


	/**
	 * 模式 - 查询状态时
	 */
    public static final int DO_START = 0;
    public static final int DO_END = 1;
    public static final int DO_NONE = -1;


    /**
     * Serial port groups are 1 to 4; -1 means none, which is the start value of m_iCurrentSeriGrp.
     */
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;
    public static final int GROUP_SERIPORT_NONE = -1;

    /**
     * The values are bit sums. 1 marks door-control mode rather than auto, 2 marks linked, and 4
     * marks linkage finished. For example, 7 = 1 + 2 + 4 is door-control, linked and finished, and
     * 2 is auto, linked, not finished.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0; // 门自动模式未联动
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2; // 门自动模式联动未完成
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6; // 门自动模式联动完成
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1; // 开关门模式未联动
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3; // 开关门模式联动未完成
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7; // 开关门模式联动完成

    /**
     * Type 4 has no constant here.
     */
    public static final int MACH_TYPE_LIFT = 1; // 升降机
    public static final int MACH_TYPE_HEFAN = 2; // 盒饭
    public static final int MACH_TYPE_SX = 3;
    public static final int MACH_TYPE_DJS = 5;
    public static final int MACH_TYPE_RFG = 6; // 热饭柜

    /**
     * There are two entries per floor, A->B before B->A. So floor f (1 to 8) with d = 0 for A->B
     * or 1 for B->A sits at index 2*(f-1)+d; floor 3, B->A is index 5.
     */
    private static final String[] LIGHT_CHECK_SELECT = new String[]{ "1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)",
                                                                    "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)", "8(A->B)", "8(B->A)"};

    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";

    /**
     * Labels run 1 to 8, while the ADDR_FLOOR_ addresses run 0 to 7.
     */
    private static final String[] FLOOR_ALL_DATA = new String[]{ "1", "2", "3", "4", "5", "6", "7", "8" };

    /**
     * Negative, so it cannot clash with the 0 to 255 codes below.
     */
    public static final int ERROR_CODE_BUSY = -5; // 忙错误码
    // 错误码
    public static final int ERROR_CODE_0 = 0; // 接收成功
    /////////////////////////////////////////////////////////////////////////////////////
    public static final int ERROR_CODE_ORIG_0 = 0; // 接受成功

    public static final int ERROR_CODE_ORIG_1 = 1; // 等待电梯返回结果
    public static final int ERROR_CODE_ORIG_2 = 2; // 等待电梯返回结果
    public static final int ERROR_CODE_ORIG_3 = 3; // 等待电梯返回结果
    public static final int ERROR_CODE_ORIG_4 = 4; // 等待电梯返回结果
    public static final int ERROR_CODE_ORIG_16 = 16; // 电梯运输成功
    public static final int ERROR_CODE_ORIG_17 = 17; // 电梯堵转
    public static final int ERROR_CODE_ORIG_18 = 18; // 电梯超时
    public static final int ERROR_CODE_ORIG_19 = 19; // 无电信号
    public static final int ERROR_CODE_ORIG_48 = 48; // 层指示灯开
    public static final int ERROR_CODE_ORIG_49 = 49; // 外指示灯开
    public static final int ERROR_CODE_ORIG_50 = 50; // 层指示灯关
    public static final int ERROR_CODE_ORIG_51 = 51; // 外指示灯关
    public static final int ERROR_CODE_ORIG_255 = 255; // 参数错误

    public static final int ERROR_CODE_ORIG_64 = 64; // 锁舌在外
    public static final int ERROR_CODE_ORIG_65 = 65; // 移动锁舌超时
    public static final int ERROR_CODE_ORIG_66 = 66; // 产品在取货口
    public static final int ERROR_CODE_ORIG_67 = 67; // 出货装置未复位
    public static final int ERROR_CODE_ORIG_80 = 80; // 锁门电机过流
    public static final int ERROR_CODE_ORIG_81 = 81; // 锁门电机超时
    public static final int ERROR_CODE_ORIG_82 = 82; // 开柜电机过流
    public static final int ERROR_CODE_ORIG_83 = 83; // 开柜电机超时
    public static final int ERROR_CODE_ORIG_84 = 84; // 远红外加热过载
    public static final int ERROR_CODE_ORIG_86 = 86; // 开柜失败
    public static final int ERROR_CODE_ORIG_87 = 87; // 锁门失败
    public static final int ERROR_CODE_ORIG_90 = 90; // 阶梯传送带过流
    public static final int ERROR_CODE_ORIG_91 = 91; // 阶梯传送带超时


    /**
     * These share 32 to 35 with ERROR_CODE_32 to ERROR_CODE_35 but have other meanings, so a code
     * must be read against the set it came from. Their meanings repeat ERROR_CODE_ORIG_80 to
     * ERROR_CODE_ORIG_83.
     */
    public static final int ERROR_CODE_ORIG_32 = 32; // 锁门电机过流
    public static final int ERROR_CODE_ORIG_33 = 33; // 锁门电机超时
    public static final int ERROR_CODE_ORIG_34 = 34; // 开柜电机过流
    public static final int ERROR_CODE_ORIG_35 = 35; // 开柜电机超时
    /////////////////////////////////////////////////////////////////////////////////////
    public static final int ERROR_CODE_127 = 127; // 设备串口接收失败
    public static final int ERROR_CODE_255 = 255; // 电梯忙，发送命令无效
    public static final int ERROR_CODE_1 = 1; // 传输超时
    public static final int ERROR_CODE_2 = 2; // 发出命令，货道不存在
    public static final int ERROR_CODE_3 = 3; // 正在出货
    public static final int ERROR_CODE_4 = 4; // 库存不足
    public static final int ERROR_CODE_5 = 5; // 电梯当前货道是无效货道
    public static final int ERROR_CODE_6 = 6; // 货道本次已经出过货了，不能再出
    public static final int ERROR_CODE_7 = 7; // 电梯出货门锁定中
    public static final int ERROR_CODE_8 = 8; // 当前层的门没有关闭
    public static final int ERROR_CODE_9 = 9; // 当前层的货道停留时间短
    public static final int ERROR_CODE_10 = 10; // 电梯在待取货状态
    /**
     * Names do not match values: ERROR_CODE_10i is 11 and ERROR_CODE_20i is 21, so match on the
     * value.
     */
    public static final int ERROR_CODE_10i = 11; // 电梯在出货门处复位中
    public static final int ERROR_CODE_20i = 21; // 电梯在出货门处复位中,板在出货区
    public static final int ERROR_CODE_30 = 30; // 锁门电机过流
    public static final int ERROR_CODE_31 = 31; // 锁门电机超时
    public static final int ERROR_CODE_32 = 32; // 开柜电机过流
    public static final int ERROR_CODE_33 = 33; // 开柜电机超时
    public static final int ERROR_CODE_34 = 34; // 远红外加热过流
    public static final int ERROR_CODE_35 = 35; // 提升机电机过流
    public static final int ERROR_CODE_36 = 36; // 提升机电机超时
    public static final int ERROR_CODE_37 = 37; // 传送带电机过流

    public static final int ERROR_CODE_40 = 40; // 开门失败
    public static final int ERROR_CODE_41 = 41; // 关门失败
    public static final int ERROR_CODE_42 = 42; // 拨码开关设置非法
    public static final int ERROR_CODE_43 = 43; // 阶梯进货电机过流
    public static final int ERROR_CODE_44 = 44; // 阶梯出货电机过流
    public static final int ERROR_CODE_45 = 45; // 阶梯进货电机超时
    public static final int ERROR_CODE_46 = 46; // 阶梯出货电机超时
    public static final int ERROR_CODE_47 = 47; // 进出货阶梯电机位置不对
    public static final int ERROR_CODE_48 = 48; // 冷柜关门过流
    public static final int ERROR_CODE_49 = 49; // 冷柜关门超时
    public static final int ERROR_CODE_50 = 50; // 冷柜关门失败
    public static final int ERROR_CODE_51 = 51; // 冷柜开门过流
    public static final int ERROR_CODE_52 = 52; // 冷柜开门超时
    public static final int ERROR_CODE_53 = 53; // 冷柜开门失败
    public static final int ERROR_CODE_54 = 54; // 阶梯分隔过流
    public static final int ERROR_CODE_55 = 55; // 阶梯分隔超时
    public static final int ERROR_CODE_56 = 56; // 未归位
    public static final int ERROR_CODE_57 = 57; // 阶梯分货电机不在指定位置
    public static final int ERROR_CODE_58 = 58; // 微波加热门没关到位
    public static final int ERROR_CODE_59 = 59; // 微波不加热状态到位
    public static final int ERROR_CODE_60 = 60; // 非待取货状态
    public static final int ERROR_CODE_61 = 61; // 关门电磁不吸合

    public static final int ERROR_CODE_64 = 64; // 主架没归位
    public static final int ERROR_CODE_80 = 80; // 阶梯正在分货或进货

    private static final int TYPE_TEMP = 0;
    private static final int TYPE_HUMIDITY = 1;

    // 查询状态时附带执行的命令
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 0x01;// 开出货门
    private static final int QUERY_CMD_LIFTER_UP = 0x02;// 电梯上升
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 0x03;// 电梯下降
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 0x04;// 隔板控制
    private static final int QUERY_CMD_OPEN_COOL = 0x05;// 开製冷
    private static final int QUERY_CMD_OPEN_HEART = 0x06;// 开加热
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 0x07;// 关製冷加熱
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 0x09;// 开出货门
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0x0A;// 开出货门

    // 门
    private volatile boolean m_bDoorOpen = false; // false:关，true：开

    //////////////////////////////////////////////////////
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;
    //////////////////////////////////////////////////////
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;
    private volatile boolean m_bHaveDoorSwitch = false; // 是否支持门磁
    private volatile boolean m_bNotHasSlot = false;
    private volatile boolean m_bHaveSpringTempControl = false; // 弹簧机是否支持温度控制   true 支持
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    /**
     * -1 means no heating start time has been recorded.
     */
    private volatile long m_lHeatingOpenStartTime = -1;

    //////////////////////////////////////////////////////

    private volatile byte m_bDoorControl = -1; // 取货门状态
    private volatile byte m_bDoorControlShip = -1; // 取货门状态
    private volatile byte m_bDoorControlShipTest = -1; // 取货门状态
    private volatile byte m_bClapBoardControl = -1;

    //////////////////////////////////////////////////////
    private volatile int m_iOpenedCount = 0;
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;

    private volatile int m_iParmAddr = -1; // 设置主板参数时地址
    /**
     * Selects whether the reading in progress is TYPE_TEMP or TYPE_HUMIDITY; it starts at
     * temperature.
     */
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP; // 温湿度分别控制
    private volatile int m_iParmValue = -1; // 设置主板参数时数值
    private volatile int m_iSetId = -1; // 设置货号时
    private volatile int m_iCmdType = -1; // 命令模式
    private volatile int m_iCurrentSeriGrp = -1; // 当前串口组别
    /**
     * Starts at 0, the value of ERROR_CODE_0, so no earlier error is assumed.
     */
    private volatile int m_iPreErrCode = 0; // 前一次的错误码

    private volatile int m_iNextCmd = -1;
    private volatile int m_iQueryStatus = -1;

    private volatile int m_bShipStatus = -1; // 出货状态查询
    private volatile int m_bShipTestStatus = -1; // 出货测试状态查询

    private volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    private volatile int m_iReqHumidityCount = -1;
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;
    private volatile int m_iHeatTimeSeconds = -1;   // 加热时间秒

    /**
     * Fixed at 8 bytes.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];

    //////////////////////////////////////////////////////
    private volatile boolean m_isInited = false;

    /**
     * StringBuffer synchronizes each method, but a read followed by a clear is still two separate
     * calls.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * volatile covers only the list reference, not changes made to the list's contents.
     */
    private volatile List<ShipSlotInfo> m_shipSlotInfoList = new ArrayList<>();
    private volatile List<ShipSlotInfo> m_shipTestSlotInfoList = new ArrayList<>();

    //////////////////////////////////////////////////////
    private static DriveControlLiftZjqh m_Instance = null;

    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * Synchronized so that two threads calling first at the same time get the same instance.
     */
    public static synchronized DriveControlLiftZjqh getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlLiftZjqh();
        }

        return m_Instance;
    }

    /**
     * Only the first call has effect. Later calls keep the first handler and do not start a second
     * write thread. receiveHandler must not be null, and because the flag is set before the
     * handler is used, a first call that throws still leaves the instance marked as initialised.
     */
    public void init(Handler receiveHandler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);
        if (m_isInited == false) {
            // Set before any work so a repeated call returns without creating another WriteThread.
            m_isInited = true;
            m_ReceiveHandler = receiveHandler;

            // 发送命令用的线程
            m_WriteThread = new WriteThread();
            // The write thread gets its handler before its threads start, so nothing runs without
            // a handler to report to.
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();

            // 延时启动温度轮询、门磁轮询和参数配置保存
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60000L);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20000L);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_SET_CONFIG, 62000L);
        }
    }
}
