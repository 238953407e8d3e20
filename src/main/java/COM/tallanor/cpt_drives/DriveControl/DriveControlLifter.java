package com.tallanor.cpt_drives.DriveControl;

/**
 * Holds the lifter drive board's command codes, parameter addresses and status values, plus the
 * volatile fields that track that board's state.
 */
public class DriveControlLifter {
    private static final String TAG = "DriveControlLifter";

    /**
     * -1 lies outside the one-byte range 0x00 to 0xFF that every code below uses.
     */
    public static final int CMD_INVALID = -1;

    public static final int CMD_LIFTER_UP = 0x80;
    public static final int CMD_LIFTER_BACK_HOME = 0x81;
    public static final int CMD_CLAPBOARD_SWITCH = 0x82;     // 1=打开,0=关闭, status 0：打开成功 1：关闭成功

    public static final int CMD_OPEN_COOL = 0x83;
    public static final int CMD_OPEN_HEART = 0x84;

    public static final int CMD_CLOSE_COOL_HEAT = 0x85;       //关所有
    public static final int CMD_CLEAN_FAULTS = 0x86;//清除故障标志
    public static final int CMD_QUERY_PARAMETERS = 0x87;//查询参数
    public static final int CMD_QUERY_DRIVER_CMD = 0x88;//query driver cmd
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 0x89; // 设置开关量输出状态
    public static final int CMD_SET_ID = 0x8A;    // 设置门板 地址

    public static final int CMD_SET_LIGHT_OUT_STEP = 0x8B; // 出货光眼检测配置      2 byte
    public static final int CMD_SET_PARAMETERS = 0x8C; // 设置驱动板参数


    public static final int CMD_FACTORY_RESET = 0x8D; // 恢复出厂设置，谨慎使用
    public static final int CMD_DETECT_LIGHT = 0x8E;           // 检测货道
    public static final int CMD_DETECT_SHIP = 0x8F;           // 检测落货两个参数
    public static final int CMD_DETECT_SWITCH_INPUT = 0x90; // 检测开关量输入
    public static final int CMD_SELECT_SLOTNO = 0x91; // 选货
    public static final int CMD_QUERY_SHIP_STATUS = 0x92; // 查询落货状态
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 0x93; // 查询测试货结果
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 0x94; // 循环查询落货状态
    public static final int CMD_QUERY_STATUS_LOOP = 0x95; // 循环查询状态
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 0x96; // 循环查询取货状态 - 主要  实时取货
    public static final int CMD_SHIP_TEST = 0x97; // 测试货
    public static final int CMD_BUSY = 0x98;
    public static final int CMD_TAKEGOODS_FIRST = 0x99; // 提前开门配置
    public static final int CMD_RESET = 0x9D;           //复位驱动板
    /**
     * Codes in this class are not kept in numeric order. 0x9D comes before 0x9B, 0xA6 sits beside
     * 0x9C, 0xB0 follows 0xB5 and 0x9E is further down. Search the whole class for a value before
     * adding a new code.
     */
    public static final int CMD_SELF_CHECK = 0x9B;           //查询驱动板自检
    public static final int CMD_QUERY_SLOTNO_EXISTS = 0x9C; // 查询加热货道是否存在
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 0xA6; // 请求查询加热货道是否存在

    public static final int CMD_SET_SLOTNO_BELTS = 0xA0; // 配置层货道数
    public static final int CMD_SET_SLOTNO_SPRING = 0x9F; //  设置弹簧格子减去标示数
    public static final int CMD_SET_SLOTNO_ALL_SPRING = 0xA1; //  设置自身弹簧格子数

    public static final int CMD_SET_SLOTNO_ALL_BELT = 0xA2; //  设置自身皮带格子数
    public static final int CMD_SET_SLOTNO_SINGLE = 0xA3; // 设置货道为单挡 0 - 关， 1 - 开
    public static final int CMD_SET_SLOTNO_DOUBLE = 0xA4; // 设置货道为双挡 0 - 关，1 - 开


    public static final int CMD_SET_SLOTNO_ALL_SINGLE = 0xA5;


    public static final int CMD_SET_TEMP_CONTROL = 0xAA; // 设置温控
    public static final int CMD_SET_COOL = 0xAB; // 设置制冷开 0=关，1=开
    public static final int CMD_SET_HEAT = 0xAC; // 设置加热开 0=关，1=开
    public static final int CMD_SET_TEMP = 0xAD; // 设置温度  值 * 10

    public static final int CMD_SET_GLASS_HEAT_OPEN = 0xAE; // 设置玻璃加热开
    public static final int CMD_SET_GLASS_HEAT_CLOSE = 0xAF; // 设置玻璃加热关
    public static final int CMD_SET_LIGHT_OPEN = 0xB1; // 打开灯
    public static final int CMD_SET_LIGHT_CLOSE = 0xB2; // 关闭灯

    public static final int CMD_SET_BUZZER_OPEN = 0xB3; // 打开蜂鸣器
    public static final int CMD_SET_BUZZER_CLOSE = 0xB4; // 关闭蜂鸣器

    public static final int CMD_READ_DOOR_STATUS = 0xB5; // 读取门关闭到位否
    public static final int CMD_READ_CURRENT_TEMP = 0xB0; // 读取当前温度
    public static final int CMD_READ_CURRENT_HUMIDITY = 0xB6; // 读取当前湿度

    public static final int CMD_CLOSE_COOL_HEAT_SPRING = 0xB7;
    public static final int CMD_READ_CURRENT_TEMP_SPRING = 0xB8;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 0xB9;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0xBA;

    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 0xBB; // 循环查询 是否关门或者落货到位了

    public static final int CMD_READ_CURRENT_TEMP_LOOP = 0xBE; // 循环读取当前温度
    public static final int CMD_READ_DOOR_STATUS_LOOP = 0xBF; // 循环读取当前门状态

    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 0xC0; // 循环查所有货道状态


    public static final int CMD_COOL_OPEN = 0xC1; // 设置制冷开
    public static final int CMD_HEAT_OPEN = 0xC2; // 设置加热开
    public static final int CMD_MICOVEN_HEAT_OPEN = 0xC3; // 微波炉设置加热开
    public static final int CMD_MICOVEN_HEAT_CLOSE = 0xC4; // 微波炉设置加热关

    public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 0xC5; // 微波炉加热时间结束

    public static final int CMD_SET_CONFIG = 0xC6;                    // 设置其他各类配置项   主要是分机配置
    public static final int CMD_QUERY_PARM = 0xC8;
    public static final int CMD_QUERY_PARM_1 = 0xC9;
    public static final int CMD_QUERY_PARM_2 = 0xCA;
    public static final int CMD_QUERY_PARM_3 = 0xCB;
    public static final int CMD_QUERY_PARM_4 = 0xCC;
    public static final int CMD_QUERY_PARM_5 = 0xCD;

    public static final int CMD_SET_JITTER_AFTER_DELIVERY=0xD7;   // 配置滴溜货道


    public static final int CMD_QUERY_CARGO_DRIVE_BOARD_VERSION = 0xD2;


    /**
     * These are reply levels, not command codes, despite the CMD_ prefix. Blocked is 0 and not
     * blocked is 1, the reverse of a plain true-means-blocked reading.
     */
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0x00;// 低电平 检测到，有遮挡
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 0x01;// 高电平 未检测到，无遮挡

    public static final int CMD_DETECT_SHIP_NO_GOODS = 0x00;// 无货
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 0x01;// 有货

    public static final int DETECT_SWITCH_INPUT_CONNECT = 0x00;// 连接
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 0x01;// 断开


    // 查询状态 - 1
    private static final int QUERY_STATUS = 0x01;

    // 查询命令类型
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;
    /**
     * Values are not contiguous: 8, 12 and 13 are unassigned, so a type cannot be derived from a
     * position in a list.
     */
    private static final int QUERY_CMD_LIFTER_UP = 2;
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 3;
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;
    private static final int QUERY_CMD_OPEN_COOL = 5;
    private static final int QUERY_CMD_OPEN_HEART = 6;
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;
    private static final int QUERY_CMD_LIFTER_UP_TO_BACKHOME = 11;
    private static final int QUERY_CMD_LIFTER_HOME_TO_CLOSE_BOARD = 14;


    //配置驱动板各种参数的地址
    public static final int ADDR_FLOOR_0 = 0x0000;
    /**
     * Floor addresses are contiguous from 0x0000, so zero-based floor n is at ADDR_FLOOR_0 + n,
     * for example 0x0005 for floor 5.
     */
    public static final int ADDR_FLOOR_1 = 0x0001;
    public static final int ADDR_FLOOR_2 = 0x0002;
    public static final int ADDR_FLOOR_3 = 0x0003;
    public static final int ADDR_FLOOR_4 = 0x0004;
    public static final int ADDR_FLOOR_5 = 0x0005;
    public static final int ADDR_FLOOR_6 = 0x0006;
    public static final int ADDR_FLOOR_7 = 0x0007;

    public static final int ADDR_LIGHT_DEGREE = 0x0008;//8
    public static final int ADDR_LIGHT_DIRRECTION = 0x0009;//9 接收方向  0x00 左边  0x01 右边


    public static final int ADDR_OPEN_DOOR_TIMEOUT = 0x000A;//10
    public static final int ADDR_LOCK_DOOR_TIMEOUT = 0x000B;//11
    /**
     * Each current group takes three consecutive addresses in the order max, min, break. Group k's
     * max is at 0x000C + 3 * (k - 1), so group 4 gives 0x000C + 9 = 0x0015, with min at 0x0016 and
     * break at 0x0017.
     */
    public static final int ADDR_CURRENT_MAX_1 = 0x000C;  //12
    public static final int ADDR_CURRENT_MIN_1 = 0x000D;  //13
    public static final int ADDR_CURRENT_BREAK_1 = 0x000E;  //14

    public static final int ADDR_CURRENT_MAX_2 = 0x000F;  //15
    public static final int ADDR_CURRENT_MIN_2 = 0x0010;  //16
    public static final int ADDR_CURRENT_BREAK_2 = 0x0011;  //17

    public static final int ADDR_CURRENT_MAX_3 = 0x0012;  //18
    public static final int ADDR_CURRENT_MIN_3 = 0x0013;  //19
    public static final int ADDR_CURRENT_BREAK_3 = 0x0014;  //20

    public static final int ADDR_CURRENT_MAX_4 = 0x0015;  //21
    public static final int ADDR_CURRENT_MIN_4 = 0x0016;  //22
    public static final int ADDR_CURRENT_BREAK_4 = 0x0017;  //23

    public static final int ADDR_CURRENT_MAX_5 = 0x0018;  //24
    public static final int ADDR_CURRENT_MIN_5 = 0x0019;  //25
    public static final int ADDR_CURRENT_BREAK_5 = 0x001A; //26

    public static final int ADDR_LIFTER_TYPE = 0x001B;//27
    public static final int ADDR_SHIP_DETECT = 0x001C;//28
    public static final int ADDR_MAX_VOLTAGE = 0x001D;//29

    public static final int ADDR_RISE_BUFFER_STEP = 0x001E;//30
    public static final int ADDR_RISE_BUFFER_SPEED = 0x001F;//31
    public static final int ADDR_GODOWN_SPEED = 0x0020;//32
    public static final int ADDR_DOWN_DEC_SPEED = 0x0021;//33
    public static final int ADDR_BACK_SPEED = 0x0022;//34
    public static final int ADDR_BACK_STEP = 0x0023;//35
    public static final int ADDR_LEAVE_LIGHT_SPEED = 0x0024;//36
    public static final int ADDR_SHIP_FAULT_DOWN_STEP = 0x0025;//37
    public static final int ADDR_SHIP_FAULT_UP_STEP = 0x0026;//38
    public static final int ADDR_LIGTH_FILTER_TIME = 0x0027;//39
    public static final int ADDR_LIGTH_OUT_STEP_MAX = 0x0028;//40
    public static final int ADDR_LIGTH_BLOCK_TIME_MAX = 0x0029;//41

    public static final int ADDR_ANTI_THEFT_BOARD = 0x002A;//42  防盗门板IO状态配置

    public static final int ADDR_TEMPERATURE = 0x002B;//43  温度
    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR = 0x002C;//44
    public static final int ADDR_DOOR_SWITCH = 0x002D;// 45状态
    /**
     * 0x002E (46) is not assigned, so addresses cannot be walked in steps of one past
     * ADDR_DOOR_SWITCH.
     */
    public static final int ADDR_HUMIDITY = 0x002F;// 47 湿度


    public static final int MACH_TYPE_LIFT = 1;//电梯货柜
    public static final int MACH_TYPE_HEFAN = 2;//螺旋货柜
    public static final int MACH_TYPE_SX = 3;//升降机
    public static final int MACH_TYPE_DJS = 5;//电机阀从
    public static final int MACH_TYPE_RFG = 6;//如风柜
    public static final int MACH_TYPE_SWITCHSTATUS_DOOR = 14;//查询开关状态的类型  门-副柜门



    /**
     * Each control value is the matching auto value with bit 0 set, as in 6 | 1 = 7. The lowest
     * bit alone tells the two families apart.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;//未绑定
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;//绑定未完成
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;//绑定完成
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;//控制未绑定
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;//控制绑定未完成
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;//控制绑定完成

    // 串口组
    public static final int GROUP_SERIPORT_NONE = -1;
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;

    // 取货门状态
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;

    // 隔板状态
    public static final byte CLAPBOARD_INVALID = -1;
    /**
     * These match the status the board reports for CMD_CLAPBOARD_SWITCH (0 open, 1 close). The
     * request argument for that command uses the opposite encoding (1 open, 0 close), so never
     * send one of these constants as the argument.
     */
    public static final byte CLAPBOARD_OPEN = 0;
    public static final byte CLAPBOARD_CLOSE = 1;


    public static final int DO_NONE = -1;
    public static final int DO_START = 0;
    public static final int DO_END = 1;

    // 开门关门
    public static final int DOOR_OPEN = 0;
    /**
     * These use 0 and 1, while DOOR_TAKE_GOODS_OPEN and DOOR_TAKE_GOODS_CLOSE use 1 and 2. A 1
     * means close here but open there, so never compare across the two sets.
     */
    public static final int DOOR_CLOSE = 1;

    // 门状态变化
    public static final int DOOR_STATUS_CHANGE = 1;

    // 落货返回
    public static final int SHIP_STATUS_INVALID = -1;
    public static final int SHIP_STATUS_SHIPING = 1; // 落货中
    public static final int SHIP_STATUS_SUCCESS = 2; //落货成功，需要取货
    public static final int SHIP_STATUS_FAIL = 3; //落货失败，不需要取货
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4; // 落货失败，需要取货
    public static final int SHIP_STATUS_SUCCESS_FREE = 5; //  升降机 落货成功后回到初始位置

    // 选货返回
    public static final int SELECT_SUCCESS = 0;
    /**
     * Success is 0 and every failure is negative, so result < 0 covers both busy and waiting for
     * pickup.
     */
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    // 对应驱动板过来的返回值
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_FREE = 1;
    public static final int STATUS_BUSY = 2;
    public static final int STATUS_WAIT_TAKE_GOODS = 3;
    public static final int STATUS_HEATING = 4; //  加热中...
    public static final int STATUS_HEATING_START = 5; //  加热开始
    public static final int STATUS_HEATING_END = 6; //  加热结束
    /**
     * 0xFF only matches when the reply byte is read unsigned (b & 0xFF). A raw Java byte 0xFF is
     * -1, which would match STATUS_INVALID instead. The same holds for ERROR_CODE_255 and
     * ERROR_CODE_ORIG_255.
     */
    public static final int STATUS_SLOTNO_NOT_EXISTS = 0xFF;

    // 故障码
    public static final int ERROR_CODE_BUSY = -5;
    /**
     * Board fault codes here fall in 0 to 255. ERROR_CODE_BUSY is -5, outside that range, so it
     * can never be mistaken for a code read from the board.
     */
    public static final int ERROR_CODE_0 = 0;
    public static final int ERROR_CODE_1 = 1;
    public static final int ERROR_CODE_2 = 2;
    public static final int ERROR_CODE_3 = 3;
    public static final int ERROR_CODE_4 = 4;
    public static final int ERROR_CODE_5 = 5;
    public static final int ERROR_CODE_6 = 6;
    public static final int ERROR_CODE_7 = 7;
    public static final int ERROR_CODE_8 = 8;
    public static final int ERROR_CODE_9 = 9;
    public static final int ERROR_CODE_10 = 10;
    /**
     * These names do not give their values: ERROR_CODE_10i is 11 and ERROR_CODE_20i is 21.
     */
    public static final int ERROR_CODE_10i = 11;
    public static final int ERROR_CODE_20i = 21;
    public static final int ERROR_CODE_30 = 30;
    public static final int ERROR_CODE_31 = 31;
    public static final int ERROR_CODE_32 = 32;
    public static final int ERROR_CODE_33 = 33;
    public static final int ERROR_CODE_34 = 34;
    public static final int ERROR_CODE_35 = 35;
    public static final int ERROR_CODE_36 = 36;
    public static final int ERROR_CODE_37 = 37;
    public static final int ERROR_CODE_40 = 40;
    public static final int ERROR_CODE_41 = 41;
    public static final int ERROR_CODE_42 = 42;
    public static final int ERROR_CODE_43 = 43;
    public static final int ERROR_CODE_44 = 44;
    public static final int ERROR_CODE_45 = 45;
    public static final int ERROR_CODE_46 = 46;
    public static final int ERROR_CODE_47 = 47;
    public static final int ERROR_CODE_48 = 48;
    public static final int ERROR_CODE_49 = 49;
    public static final int ERROR_CODE_50 = 50;
    public static final int ERROR_CODE_51 = 51;
    public static final int ERROR_CODE_52 = 52;
    public static final int ERROR_CODE_53 = 53;
    public static final int ERROR_CODE_54 = 54;
    public static final int ERROR_CODE_55 = 55;
    public static final int ERROR_CODE_56 = 56;
    public static final int ERROR_CODE_57 = 57;
    public static final int ERROR_CODE_58 = 58;
    public static final int ERROR_CODE_59 = 59;
    public static final int ERROR_CODE_60 = 60;
    public static final int ERROR_CODE_61 = 61;
    public static final int ERROR_CODE_64 = 64;
    public static final int ERROR_CODE_80 = 80;
    public static final int ERROR_CODE_127 = 127;
    public static final int ERROR_CODE_255 = 255;

    // 驱动板原始故障码
    public static final int ERROR_CODE_ORIG_0 = 0;
    /**
     * Values such as 32, 33, 80 and 255 appear both here and in the ERROR_CODE table above.
     * Compare a code only against the table it was read into.
     */
    public static final int ERROR_CODE_ORIG_1 = 1;
    public static final int ERROR_CODE_ORIG_2 = 2;
    public static final int ERROR_CODE_ORIG_3 = 3;
    public static final int ERROR_CODE_ORIG_4 = 4;
    public static final int ERROR_CODE_ORIG_16 = 16;
    public static final int ERROR_CODE_ORIG_17 = 17;
    public static final int ERROR_CODE_ORIG_18 = 18;
    public static final int ERROR_CODE_ORIG_19 = 19;
    public static final int ERROR_CODE_ORIG_32 = 32;
    public static final int ERROR_CODE_ORIG_33 = 33;
    public static final int ERROR_CODE_ORIG_34 = 34;
    public static final int ERROR_CODE_ORIG_35 = 35;
    public static final int ERROR_CODE_ORIG_48 = 48;
    public static final int ERROR_CODE_ORIG_49 = 49;
    public static final int ERROR_CODE_ORIG_50 = 50;
    public static final int ERROR_CODE_ORIG_51 = 51;
    public static final int ERROR_CODE_ORIG_64 = 64;
    public static final int ERROR_CODE_ORIG_65 = 65;
    public static final int ERROR_CODE_ORIG_66 = 66;
    public static final int ERROR_CODE_ORIG_67 = 67;
    public static final int ERROR_CODE_ORIG_80 = 80;
    public static final int ERROR_CODE_ORIG_81 = 81;
    public static final int ERROR_CODE_ORIG_82 = 82;
    public static final int ERROR_CODE_ORIG_83 = 83;
    public static final int ERROR_CODE_ORIG_84 = 84;
    public static final int ERROR_CODE_ORIG_86 = 86;
    public static final int ERROR_CODE_ORIG_87 = 87;
    public static final int ERROR_CODE_ORIG_90 = 90;
    public static final int ERROR_CODE_ORIG_91 = 91;
    public static final int ERROR_CODE_ORIG_255 = 255;

    // 参数类型为温度或湿度
    private static final int TYPE_TEMP = 0;
    private static final int TYPE_HUMIDITY = 1;

    /**
     * Two entries per beam, so index i is beam i / 2 + 1. Even indexes are A->B and odd ones B->A,
     * so index 5 is "3(B->A)".
     */
    public static final String[] LIGHT_CHECK_SELECT = {
            "1(A->B)", "1(B->A)",
            "2(A->B)", "2(B->A)",
            "3(A->B)", "3(B->A)",
            "4(A->B)", "4(B->A)",
            "5(A->B)", "5(B->A)",
            "6(A->B)", "6(B->A)",
            "7(A->B)", "7(B->A)",
            "8(A->B)", "8(B->A)"
    };

    /**
     * Kept as two-character strings, the same form as STATUS_SWITCH_OUTPUT_0 and
     * STATUS_SWITCH_OUTPUT_1, to match the 0x00 and 0x01 choices for ADDR_LIGHT_DIRRECTION.
     */
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";


    /**
     * Labels start at "1" while ADDR_FLOOR_* starts at 0, so label "1" sits at index 0.
     */
    public static final String[] FLOOR_ALL_DATA = {
            "1", "2", "3", "4", "5", "6", "7", "8"};

    // 开关量输出状态
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";

    public static final String DATA_TYPE_DRIVE = "DRIVE_BOARD_LIFTER";

    public static final int CMD_DETECT_SHIP_TO_SELECT = 0x78;
    public static final int CMD_REQ_SHIP = 0x7E; //  出货
    public static final int CMD_QUERY_STATUS = 0x7D; // 查询状态,点单用
    public static final int CMD_QUERY_STATUS_UP_AND_BACK_LOOP = 0x7B; // 上升一段再回第一层循环查询状态
    public static final int CMD_QUERY_STATUS_HOME_TO_CLOSE_BOARD_LOOP = 0x7C; // 回到原始位置弹货板循环查询状态
    public static final int CMD_TAKE_GOODS_DOOR = 0x7F; //  取货门 - 主要用于点单
    /**
     * This and the drawer step codes below use 0x01 to 0x0D. Those values are shared with
     * QUERY_STATUS, CHECK_DOOR_LOOP, EXECUTE_CB and CMD_DETECT_LIGHT_NOT_BLOCKED. Two equal
     * constants as cases in one Java switch will not compile, so each set needs its own dispatch.
     */
    private static final int CMD_LIFTER_UP_AND_HOME = 0x0C; // 先上升一段， 然后在下降的时候尝试打开弹簧板当所有货物落下来
    private static final int CMD_LIFTER_BACK_HOME_TO_CLOSE_BOARD = 0x0D; // 回到原始位置后，尝试打开弹簧板
    // 关闭抽屉动作
    public static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE = 0x76;
    public static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE_STEP3_0500_DELAY = 0x77;
    // 从当前位置下降达到打开抽屉对应的货道位置的第一步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE_STEP1_0600 = 0x06; // 关抽屉第1步


    private static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE_STEP2_0501 = 0x07; // 关抽屉第2步
    // 从当前位置下降达到打开抽屉对应的货道位置的第2步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSE_STEP3_0500 = 0x08;
    // 从当前位置下降达到打开抽屉对应的货道位置的第3步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_CLOSEEND_0600 = 0x09;

    // 打开抽屉动作
    public static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN = 0x74;
    public static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP3_0500_DELAY = 0x75;
    // 从当前位置上升打开抽屉打开位置的第一步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP1_0601 = 0x01;
    // 从当前位置上升打开抽屉打开位置的第二步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP2_0501 = 0x02;
    // 从当前位置上升打开抽屉打开位置的第三步
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP3_0500 = 0x03;
    // 从当前位置下降达到打开抽屉对应的货道位置的前的第1个30ms判断，打开抽屉
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_STEP4_0600 = 0x04;
    // 从当前位置下降达到打开抽屉对应的货道位置的结束动作
    private static final int CMD_SWITCH_OUT_INPUT_DOOR_OPEN_END_0600 = 0x05;

    // 检测门的状态 (电磁铁)
    private static final int CHECK_DOOR_LOOP = 0x01;
    // 真正执行发送start,end指令
    private static final int EXECUTE_CB = 0x02;

    public static final int CMD_TEST_MODE = 0x9E;

    public static final int CMD_LIFT_UP_WHEN_NO_BUY = 0x79;

    public static final int CMD_LIFT_HOME_WHEN_NO_BUY = 0x7A; // 升降机在无购买动作时，执行A面滑道归位

    private static DriveControlLifter m_Instance;

    /**
     * volatile makes each single write visible to other threads. A read-modify-write, such as
     * incrementing m_iOpenedCount or a check-then-set on two flags, is still not atomic.
     */
    private volatile boolean m_bDoorOpen = false;
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;

    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;
    private volatile boolean m_bHaveDoorSwitch = false;


    private volatile boolean m_bNotHasSlot = false;
    private volatile boolean m_bHaveSpringTempControl = false;

    private volatile boolean m_bIsLiftUpWhenNoBuy = false;
    private volatile boolean m_bClapBoardCloseForAutoRun = false;

    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    /**
     * -1 is the value before any time is stored. A difference taken against it gives no real
     * interval, so test for -1 first.
     */
    private volatile long m_lOpenDoorCmdTime = -1;
    private volatile long m_lHeatingOpenStartTime = -1;

    /**
     * -1 equals DOOR_TAKE_GOODS_INVALID and CLAPBOARD_INVALID, so until set these fields read as
     * invalid rather than as a real door or board state.
     */
    private volatile byte m_bDoorControl = -1;
    private volatile byte m_bDoorControlShip = -1;
    private volatile byte m_bDoorControlShipTest = -1;
    private volatile byte m_bClapBoardControl = -1;


    private volatile long m_iUpNoBuyMinutTime = -1;
    private volatile long m_lLastLifterUpTime = -1;

    private volatile int m_iOpenedCount = 0;
    private volatile int m_iErrCodeBuy = -1;
    private volatile int m_iMaxSlotNo = -1;
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    /**
     * Starts on TYPE_TEMP (0). TYPE_HUMIDITY is 1, and no other value is defined.
     */
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP;
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1;
    /**
     * -1 equals CMD_INVALID, so no command is recorded until one is set.
     */
    private volatile int m_iCmdType = -1;
    /**
     * -1 equals GROUP_SERIPORT_NONE. Groups 1 to 4 line up with m_bHasSeriport1 to
     * m_bHasSeriport4.
     */
    private volatile int m_iCurrentSeriGrp = -1;
    private volatile int m_iPreErrCode = 0;
    private volatile int m_iNextCmd = -1;
    private volatile int m_iQueryStatus = -1;
    /**
     * These are int despite the m_b prefix. -1 equals SHIP_STATUS_INVALID, and 0 is not a shipping
     * status.
     */
    private volatile int m_bShipStatus = -1;
    private volatile int m_bShipTestStatus = -1;
    /**
     * Defaults to MACH_TYPE_LIFT rather than -1, so an unset type behaves as a lift cabinet.
     */
    private volatile int m_iMachType = MACH_TYPE_LIFT;
    private volatile int m_iTempMachineIndex = 0;

    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;

    private volatile int m_iReqHumidityCount = -1;
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;

    private volatile int m_iHeatTimeSeconds = -1;
    private volatile int m_iShipSlotNo = 0;


    private CheckDoorHandler checkDoorHandler;


}
