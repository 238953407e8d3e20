package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlLifterSx
{
    private static final String TAG = "DriveControlLifterSx";

    private static DriveControlLifterSx m_Instance = null;

    private WriteThread m_WriteThread = null;

    private Handler m_ReceiveHandler = null;

    /**
     * The field is volatile so a call on another thread sees that init has already run.
     */
    private volatile boolean m_isInited = false;



    /**
     * init sets this to true as its last step.
     */
    private boolean isAutomaticQueryVersion = false;

    private int querVersionNum = -1;
    /**
     * The method is synchronized, so concurrent first calls build only one instance, and every
     * caller then shares its state.
     */
    static synchronized public DriveControlLifterSx getInstance()
    {
        if (m_Instance == null)
        {
            m_Instance = new DriveControlLifterSx();
        }

        return m_Instance;
    }

    /**
     * 初始化发送线程，不会多次初始化
     *
     * @param handler 数据接收回调
     */
    public void init(Handler handler)
    {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);

        // Later calls only log and return. A handler passed on a second call is ignored, and the
        // first one stays in use.
        if (m_isInited)
        {
            return;
        }
        // The flag is set before the handler and write thread are built. If anything below throws,
        // later calls still return early and never retry.
        m_isInited = true;

        // The handler is not checked. A null value fails at the delayed sends below, after
        // m_isInited is already true.
        m_ReceiveHandler = handler;
        m_WriteThread = new WriteThread();
        m_WriteThread.setSendHandler(m_ReceiveHandler);
        // After the thread starts, three messages are posted to the receive handler: door status
        // at 20 s, temperature at 60 s and config at 62 s. Config therefore trails the first
        // temperature read by 2 s, so keep that gap if you change either delay.
        m_WriteThread.startWriteThreads();

        //定时读取温度
        m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60 * 1000);
        //定时查询门是否打开
        m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20 * 1000);
        //延时发送配置命令
        m_ReceiveHandler.sendEmptyMessageDelayed(CMD_SET_CONFIG, 62 * 1000);
        //版本查询

        isAutomaticQueryVersion = true;
    }

    /**
     * Command codes also serve as Handler Message.what values, because init posts three of them.
     * Each code must stay distinct from every other what sent to that handler.
     */
    public static final int CMD_INVALID = -1;
    public final static int CMD_LIFTER_UP = 0x0530;
    public final static int CMD_LIFTER_BACK_HOME = 0x0531;
    public final static int CMD_TAKE_GOODS_DOOR = 0x052F;
    public final static int CMD_CLAPBOARD_SWITCH = 0x0532;
    public final static int CMD_OPEN_COOL = 0x0533;
    public final static int CMD_OPEN_HEART = 0x0534;
    public final static int CMD_CLOSE_COOL_HEAT = 0x0535;
    public final static int CMD_QUERY_STATUS = 0x052D;
    public final static int CMD_REQ_SHIP = 0x052E;
    public final static int CMD_TAKE_GOODS_DOOR_SHIP = 0x0569;
    public final static int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0x056A;


    public final static int CMD_BUSY = 0x0548;
    public final static int CMD_TAKEGOODS_FIRST = 0x0549;
    public final static int CMD_SELF_CHECK = 0x054B;
    public final static int CMD_RESET = 0x054D;
    public final static int CMD_QUERY_PARAMETERS = 0x0537;
    public final static int CMD_QUERY_DRIVER_CMD = 0x0538;
    public final static int CMD_QUERY_STATUS_LOOP = 0x0545;
    public final static int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 0x0546;
    public final static int CMD_QUERY_SLOTNO_ALL_LOOP = 0x0570;
    public final static int CMD_QUERY_SHIP_STATUS_LOOP = 0x0544;
    public final static int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 0x056B;

    public final static int CMD_CLEAN_FAULTS = 0x0536;
    public final static int CMD_TEST_MODE = 0x054E;
    public final static int CMD_SET_TEMP_CONTROL = 0x055A;
    public final static int CMD_SET_COOL = 0x055B;
    public final static int CMD_SET_HEAT = 0x055C;
    public final static int CMD_SET_LIGHT_OPEN = 0x0560;
    public final static int CMD_SET_LIGHT_CLOSE = 0x0561;
    public final static int CMD_SET_BUZZER_OPEN = 0x0562;
    public final static int CMD_SET_BUZZER_CLOSE = 0x0563;
    public final static int CMD_QUERY_CARGO_DRIVE_BOARD_VERSION = 0x058C;
    public final static int CMD_SET_JITTER_AFTER_DELIVERY = 0x058E;
    //制冷打开
    public final static int CMD_COOL_OPEN=0x571;
    //加热打开
    public final static int CMD_HEAT_OPEN=0x572;
    /**
     * This value equals STATUS_FREE but belongs to a different set of codes.
     */
    private static final int QUERY_STATUS = 1;
    /**
     * 状态无效
     */
    public static final int STATUS_INVALID = -1;
    /**
     * 状态空闲
     */
    public static final int STATUS_FREE = 1;
    /**
     * 状态忙碌
     */
    public static final int STATUS_BUSY = 2;
    /**
     * 状态等待取货
     */
    public static final int STATUS_WAIT_TAKE_GOODS = 3;
    /**
     * 状态加热中
     */
    public static final int STATUS_HEATING = 4;
    /**
     * These two follow STATUS_HEATING (4) as 5 and 6.
     */
    public static final int STATUS_HEATING_START = 5;
    public static final int STATUS_HEATING_END = 6;
    /**
     * 货道不存在
     */
    public static final int STATUS_SLOTNO_NOT_EXISTS = 0xFF;

    /**
     * These one-byte codes run from 0x01 to 0x0A, and 0x08 is unused.
     */
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 0x01;
    private static final int QUERY_CMD_LIFTER_UP = 0x02;
    private static final int QUERY_CMD_LIFTER_BACK_HOME = 0x03;
    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 0x04;
    private static final int QUERY_CMD_OPEN_COOL = 0x05;
    private static final int QUERY_CMD_OPEN_HEART = 0x06;
    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 0x07;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 0x09;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0x0A;
    /**
     * The door and the clapboard read 0x01 in opposite ways: 0x01 means open for the take-goods
     * door but closed for the clapboard. Check which family a byte belongs to before comparing it.
     */
    public static final byte DOOR_TAKE_GOODS_CLOSE = 0x02;
    public static final byte DOOR_TAKE_GOODS_OPEN = 0x01;
    /**
     * As a byte, -1 has the bit pattern 0xFF. A received byte widened with & 0xFF becomes 255 and
     * no longer equals this constant, so compare byte to byte.
     */
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    public static final byte CLAPBOARD_CLOSE = 0x01;
    public static final byte CLAPBOARD_OPEN = 0x00;
    public static final byte CLAPBOARD_INVALID = -1;



    public static final int GROUP_SERIPORT_NONE = -1;
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;

    public static final int CMD_DETECT_LIGHT = 0x053E;
    public static final int CMD_DETECT_SWITCH_INPUT = 0x0540;
    /**
     * The input reads 0 when connected and 1 when disconnected, the reverse of a true/false
     * reading.
     */
    public static final int DETECT_SWITCH_INPUT_CONNECT = 0;
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;
    public static final int DO_NONE = -1;
    public static final int DO_START = 0;
    public static final int DO_END = 1;
    /**
     * Switch output states are two-character strings, not ints.
     */
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";
    /**
     * These values differ from DOOR_TAKE_GOODS_OPEN and DOOR_TAKE_GOODS_CLOSE (0 and 1 here, 0x01
     * and 0x02 there), so the two sets cannot stand in for each other.
     */
    public static final int DOOR_OPEN=0;
    public static final int DOOR_CLOSE=1;
    /**
     * DOOR_STATUS_CHANGE has the same value as DOOR_CLOSE, so an int holding 1 is ambiguous unless
     * its context is known.
     */
    public static final int DOOR_STATUS_CHANGE = 1;
    /**
     * The mode values follow a bit pattern. Bit 0 is set for the CONTROL modes, bit 1 for the
     * CONIN modes, and bit 2 as well for FINISHED. For example, 7 = CONTROL + CONIN + FINISHED.
     * Values 4 and 5 are not defined.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;
    public static final int CMD_READ_DOOR_STATUS_LOOP = 0x056F;
    public static final int CMD_READ_DOOR_STATUS = 0x0564;
    public static final int CMD_READ_CURRENT_TEMP  = 0x055F;
    /**
     * This code is 0xB7, outside the 0x05xx range shared by the other command codes.
     */
    public static final int CMD_READ_CURRENT_TEMP_SPRING = 0xB7;
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 0x056E;
    public static final int CMD_SET_TEMP = 0x055D;
    public static final int CMD_SET_GLASS_HEAT = 0x055E;
    public static final int CMD_CLOSE_COOL_HEAT_SPRING = 0x0566;
    public static final int CMD_QUERY_PARM_1 = 0x0583;
    public static final int CMD_QUERY_PARM_2 = 0x0584;
    public static final int CMD_QUERY_PARM_3 = 0x0585;
    public static final int CMD_QUERY_PARM_4 = 0x0586;
    public static final int CMD_QUERY_PARM_5 = 0x0587;
    public static final int CMD_QUERY_PARM = 0x0582;
    public static final int CMD_SET_SLOTNO_SPRING  = 0x054F;
    public static final int CMD_SET_SLOTNO_BELTS  = 0x0550;
    public static final int CMD_SET_SLOTNO_ALL_SPRING  = 0x0551;
    public static final int CMD_SET_SLOTNO_ALL_BELT  = 0x0552;
    public static final int CMD_SET_SLOTNO_SINGLE  = 0x0553;
    public static final int CMD_SET_SLOTNO_DOUBLE  = 0x0554;
    public static final int CMD_SET_SLOTNO_ALL_SINGLE  = 0x0555;
    public static final int CMD_QUERY_SLOTNO_EXISTS  = 0x054C;
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS  = 0x0556;

    public final static int CMD_SET_CONFIG=0x0576;
    /**
     * 设置压缩机工作时间
     */
    public final static int CMD_SET_COMPRESSOR_WORKING_TIME=0x0579;
    /**
     * 除霜参数
     */
    public final static int CMD_SET_DEFROST_TIME=0x0578;

    public final static int CMD_SET_ID = 0x053A;
    public final static int CMD_SET_SWITCH_OUTPUT_STATUS= 0x539;

    public final static int CMD_FACTORY_RESET = 0x053D;
    public final static int CMD_SET_PARAMETERS = 0x053C;
    public final static int CMD_SET_LIGHT_OUT_STEP = 0x053B;

    public final static int CMD_QUERY_SHIP_STATUS = 0x0542;
    public final static int CMD_QUERY_SHIP_TEST_STATUS = 0x0543;
    public final static int CMD_DETECT_SHIP = 0x053F;
    /**
     * Despite the CMD_ prefix, these two are result values (0 = no goods, 1 = goods), not command
     * codes.
     */
    public final static int CMD_DETECT_SHIP_NO_GOODS = 0x00;
    public final static int CMD_DETECT_SHIP_HAVE_GOODS = 0x01;
    public final static int CMD_SELECT_SLOTNO = 0x0541;
    public final static int CMD_DETECT_SHIP_TO_SELECT = 0x052B;
    public final static int CMD_SHIP_TEST = 0x0547;

    public final static int SHIP_STATUS_INVALID = -1;
    /**
     * 出货中
     */
    public final static int SHIP_STATUS_SHIPING = 0x01;
    /**
     * 出货成功
     */
    public final static int SHIP_STATUS_SUCCESS = 0x02;
    /**
     * 出货失败，但没弹簧
     */
    public final static int SHIP_STATUS_FAIL = 0x03;
    /**
     * 出货失败，弹簧没货
     */
    public final static int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 0x04;
    /**
     * 出货成功弹簧没货
     */
    public final static int SHIP_STATUS_SUCCESS_FREE = 0x05;



    // 寄存器地址
    public final static int ADDR_FLOOR_0 = 0;
    public final static int ADDR_FLOOR_1 = 1;
    public final static int ADDR_FLOOR_2 = 2;
    public final static int ADDR_FLOOR_3 = 3;
    public final static int ADDR_FLOOR_4 = 4;
    public final static int ADDR_FLOOR_5 = 5;
    public final static int ADDR_FLOOR_6 = 6;
    public final static int ADDR_FLOOR_7 = 7;
    public final static int ADDR_LIGHT_DEGREE = 8;
    public final static int ADDR_LIGHT_DIRRECTION = 9;
    public final static int ADDR_OPEN_DOOR_TIMEOUT = 10;
    public final static int ADDR_LOCK_DOOR_TIMEOUT = 11;
    public final static int ADDR_CURRENT_MAX_1 = 12;
    public final static int ADDR_CURRENT_MIN_1 = 13;
    public final static int ADDR_CURRENT_BREAK_1 = 14;
    public final static int ADDR_CURRENT_MAX_2 = 15;
    public final static int ADDR_CURRENT_MIN_2 = 16;
    public final static int ADDR_CURRENT_BREAK_2 = 17;
    public final static int ADDR_CURRENT_MAX_3 = 18;
    public final static int ADDR_CURRENT_MIN_3 = 19;
    public final static int ADDR_CURRENT_BREAK_3 = 20;
    public final static int ADDR_CURRENT_MAX_4 = 21;
    public final static int ADDR_CURRENT_MIN_4 = 22;
    public final static int ADDR_CURRENT_BREAK_4 = 23;
    public final static int ADDR_CURRENT_MAX_5 = 24;
    public final static int ADDR_CURRENT_MIN_5 = 25;
    public final static int ADDR_CURRENT_BREAK_5 = 26;
    public final static int ADDR_LIFTER_TYPE = 27;
    public final static int ADDR_SHIP_DETECT = 28;
    public final static int ADDR_MAX_VOLTAGE = 29;
    public final static int ADDR_RISE_BUFFER_STEP = 30;
    public final static int ADDR_RISE_BUFFER_SPEED = 31;
    public final static int ADDR_GODOWN_SPEED = 32;
    public final static int ADDR_DOWN_DEC_SPEED = 33;
    public final static int ADDR_BACK_SPEED = 34;
    public final static int ADDR_BACK_STEP = 35;
    public final static int ADDR_LEAVE_LIGHT_SPEED = 36;
    public final static int ADDR_SHIP_FAULT_DOWN_STEP = 37;
    public final static int ADDR_SHIP_FAULT_UP_STEP = 38;
    public final static int ADDR_LIGTH_FILTER_TIME = 39;
    public final static int ADDR_LIGTH_OUT_STEP_MAX = 40;
    public final static int ADDR_LIGTH_BLOCK_TIME_MAX = 41;
    public final static int ADDR_ANTI_THEFT_BOARD = 42;
    public final static int ADDR_TEMPERATURE = 43;
    public final static int ADDR_LIGHT_TRACK_SHIP_CLEAR = 44;
    public final static int ADDR_DOOR_SWITCH = 45;
    /**
     * Humidity is at address 47. The addresses run 0 to 45 without gaps, and 46 has no constant.
     */
    public final static int ADDR_HUMIDITY = 47;
    /**
     * There are two entries per floor. Index 2n is floor n+1 A->B and index 2n+1 is floor n+1
     * B->A; for example, index 5 is "3(B->A)". The array has 16 entries for 8 floors.
     */
    private static final String[] LIGHT_CHECK_SELECT =
            {
                    "1(A->B)",
                    "1(B->A)",
                    "2(A->B)",
                    "2(B->A)",
                    "3(A->B)",
                    "3(B->A)",
                    "4(A->B)",
                    "4(B->A)",
                    "5(A->B)",
                    "5(B->A)",
                    "6(A->B)",
                    "6(B->A)",
                    "7(A->B)",
                    "7(B->A)",
                    "8(A->B)",
                    "8(B->A)",
            };

    /**
     * The array has eight labels, matching ADDR_FLOOR_0 through ADDR_FLOOR_7.
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8"};
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";
    /**
     * Each name carries the decimal value and each literal is in hex; for example,
     * ERROR_CODE_ORIG_16 is 0x10. Only the listed raw codes have constants, and gaps such as 0x55,
     * 0x58 and 0x59 have none.
     */
    public static final int ERROR_CODE_ORIG_255  = 0xFF;
    public static final int ERROR_CODE_ORIG_0    = 0x00;
    public static final int ERROR_CODE_ORIG_1    = 0x01;
    public static final int ERROR_CODE_ORIG_2    = 0x02;
    public static final int ERROR_CODE_ORIG_3    = 0x03;
    public static final int ERROR_CODE_ORIG_4    = 0x04;
    public static final int ERROR_CODE_ORIG_16   = 0x10;
    public static final int ERROR_CODE_ORIG_17   = 0x11;
    public static final int ERROR_CODE_ORIG_18   = 0x12;
    public static final int ERROR_CODE_ORIG_19   = 0x13;
    public static final int ERROR_CODE_ORIG_32   = 0x20;
    public static final int ERROR_CODE_ORIG_33   = 0x21;
    public static final int ERROR_CODE_ORIG_34   = 0x22;
    public static final int ERROR_CODE_ORIG_35   = 0x23;
    public static final int ERROR_CODE_ORIG_48   = 0x30;
    public static final int ERROR_CODE_ORIG_49   = 0x31;
    public static final int ERROR_CODE_ORIG_50   = 0x32;
    public static final int ERROR_CODE_ORIG_51   = 0x33;
    public static final int ERROR_CODE_ORIG_64   = 0x40;
    public static final int ERROR_CODE_ORIG_65   = 0x41;
    public static final int ERROR_CODE_ORIG_66   = 0x42;
    public static final int ERROR_CODE_ORIG_67   = 0x43;
    public static final int ERROR_CODE_ORIG_80   = 0x50;
    public static final int ERROR_CODE_ORIG_81   = 0x51;
    public static final int ERROR_CODE_ORIG_82   = 0x52;
    public static final int ERROR_CODE_ORIG_83   = 0x53;
    public static final int ERROR_CODE_ORIG_84   = 0x54;
    public static final int ERROR_CODE_ORIG_86   = 0x56;
    public static final int ERROR_CODE_ORIG_87   = 0x57;
    public static final int ERROR_CODE_ORIG_90   = 0x5A;
    public static final int ERROR_CODE_ORIG_91   = 0x5B;

    // 正常
    public static final int ERROR_CODE_0 = 0;
    // 接货失败错误码
    public static final int ERROR_CODE_1 = 1;
    // 上升到位 正在查询位置 超时失败
    public static final int ERROR_CODE_2 = 2;
    // 推货到位 正在查询位置 超时失败
    public static final int ERROR_CODE_3 = 3;
    // 抬升 给余量到位 正在查询位置 超时失败
    public static final int ERROR_CODE_4 = 4;
    // 接货余量修正失败错误码
    public static final int ERROR_CODE_5 = 5;
    // 上升货物余量检测错误码
    public static final int ERROR_CODE_6 = 6;
    public static final int ERROR_CODE_7 = 7;
    public static final int ERROR_CODE_8 = 8;
    public static final int ERROR_CODE_9 = 9;
    public static final int ERROR_CODE_10 = 10;
    /**
     * The value is 11, one above ERROR_CODE_10. The next constant, ERROR_CODE_20i, is 21, so match
     * these codes by value rather than by name.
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
    //驱动板没取货告知不能继续出货
    public static final int ERROR_CODE_51 = 51;
    public static final int ERROR_CODE_52 = 52;
    //升降 光电到位 AB
    public static final int ERROR_CODE_53 = 53;
    //升降 光电到位 BA
    public static final int ERROR_CODE_54 = 54;
    public static final int ERROR_CODE_55 = 55;
    public static final int ERROR_CODE_56 = 56;
    //没检测到商品
    public static final int ERROR_CODE_57 = 57;
    public static final int ERROR_CODE_58 = 58;
    public static final int ERROR_CODE_59 = 59;
    public static final int ERROR_CODE_60 = 60;
    public static final int ERROR_CODE_61 = 61;
    public static final int ERROR_CODE_64 = 64;
    public static final int ERROR_CODE_80 = 80;
    public static final int ERROR_CODE_127 = 127;
    public static final int ERROR_CODE_255 = 255;
    /**
     * This code is negative, so it cannot collide with the codes 0 to 255 defined above.
     */
    public static final int ERROR_CODE_BUSY = -5;
    /**
     * Zero means success and negative values mean refusal. SELECT_BUSY shares -1 with
     * STATUS_INVALID and SHIP_STATUS_INVALID.
     */
    public static final int SELECT_SUCCESS = 0;
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    /**
     * The light reads 0 when blocked and 1 when clear.
     */
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0;
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;

    //object
    private volatile boolean m_bDoorOpen = false;
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;
    private volatile boolean m_bHaveDoorSwitch = false;
    private volatile boolean m_bNotHasSlot = false;
    private volatile boolean m_bHaveSpringTempControl = false;
    /**
     * These flags pair with GROUP_SERIPORT_1 through GROUP_SERIPORT_4.
     */
    private volatile boolean m_bHasSeriport1 = false, m_bHasSeriport2 = false, m_bHasSeriport3 = false,
            m_bHasSeriport4 = false;

    /**
     * A value of -1 means no heating start time has been recorded.
     */
    private volatile long m_lHeatingOpenStartTime = -1;
    /**
     * Door and clapboard control start as INVALID until a command sets them.
     */
    private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;
    private volatile int m_iOpenedCount = 0;
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1;
    private volatile int m_iCmdType = -1;
    /**
     * The starting value -1 equals GROUP_SERIPORT_NONE.
     */
    private volatile int m_iCurrentSeriGrp = -1;
    private volatile int m_iPreErrCode = ERROR_CODE_0;
    private volatile int m_iNextCmd = -1;
    private volatile int m_iQueryStatus = -1;
    private volatile int m_bShipStatus = SHIP_STATUS_INVALID;
    private volatile int m_bShipTestStatus = SHIP_STATUS_INVALID;
    private volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;
    private volatile int m_iHeatTimeSeconds = -1;
    /**
     * The volatile modifier covers only the array reference. Writes to its elements get no
     * visibility guarantee from it.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];

  private volatile boolean m_bGlassHeatOpen = false;
    private volatile String m_versionSpring = null;
    /**
     * The volatile modifier makes swapping the reference visible across threads. Appends rely on
     * StringBuffer's own synchronized methods.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
}
