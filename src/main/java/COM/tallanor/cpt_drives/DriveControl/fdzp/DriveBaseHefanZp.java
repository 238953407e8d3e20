package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Drive for the Hefan board: holds the board protocol constants and the shared state for one
 * serial link. Every field is volatile because the write thread and the handler thread both read
 * and write them.
 */
public class DriveBaseHefanZp implements DriveBaseZp {
    private static final String TAG = "DriveBaseHefanZp";

    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;

    public static final int GROUP_SERIPORT_NONE = -1;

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
     * Address 46 is not defined here. Humidity uses 47, not the next free number.
     */
    public static final int ADDR_HUMIDITY = 47;

    //command
    public static final int CMD_INVALID = -1;
    /**
     * Command codes sit in the 0x06xx range. The decimal notes beside some of them match their hex
     * values, for example 0x06B0 = 1712. Some of these codes are also used as Handler message
     * "what" values, so each must stay distinct.
     */
    public static final int CMD_TAKE_GOODS_DOOR = 0x06B0;   //1712
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 0x06E5;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0x06E6;
    public static final int CMD_LIFTER_UP = 0x06B1;
    public static final int CMD_LIFTER_BACK_HOME = 0x06B2;
    public static final int CMD_CLAPBOARD_SWITCH = 0x06B3;

    public static final int CMD_READ_DOOR_STATUS = 0x06E2;   // 读取门状态
    public static final int CMD_REQ_SHIP = 0x06AF;
    public static final int CMD_FACTORY_RESET = 0x06BE;
    public static final int CMD_QUERY_STATUS = 0x06AE;
    public static final int CMD_BUSY = 0x06D7;
    public static final int CMD_QUERY_SHIP_STATUS = 0x06C8;
    public static final int CMD_REQ_SHIP_DELIVEE_TO_MICRO = 0x06CF;
    public static final int CMD_QUERY_SHIP_WAIT_DELIVEE_TO_MICRO = 0x06D0;
    public static final int CMD_QUERY_SHIP_WAIT_DELIVEE_TO_MICRO_LOOP = 0x06D1;

    public static final int CMD_SELF_CHECK = 0x06DB; // 自检
    public static final int CMD_TAKEGOODS_FIRST = 0x06D8;
    public static final int CMD_QUERY_STATUS_SHIP_START_HEATING = 0x06D5;
    public static final int CMD_SHIP_TEST = 0x06D6;   //测试出货
    public static final int CMD_REQ_SHIP_TEST_DELIVEE_TO_MICRO = 0x06D2;

    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 0x06CA;
    public static final int CMD_QUERY_STATUS_LOOP = 0x06CB;
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 0x06CC;
    public static final int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 0x06CD;
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 0x06C9;
    public static final int CMD_QUERY_SHIP_TEST_WAIT_DELIVEE_TO_MICRO = 0x06D3;
    public static final int CMD_QUERY_SHIP_TEST_WAIT_DELIVEE_TO_MICRO_LOOP = 0x06D4;
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 0x06E7;

    public static final int CMD_COOL_OPEN = 0x06F4;
    public static final int CMD_HEAT_OPEN = 0x06F5;

    public static final int CMD_MICOVEN_HEAT_OPEN = 0x06F9;
    public static final int CMD_MICOVEN_HEAT_CLOSE = 0x06FA;
    public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 0x06FC;

    public static final int CMD_DETECT_LIGHT = 0x06C0;
    public static final int CMD_DETECT_SHIP = 0x06C1;
    public static final int CMD_DETECT_SWITCH_INPUT = 0x06C2;

    // 控制开关
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 0x06BA;  //1722

    public static final int CMD_QUERY_DRIVER_CMD = 0x06B9;  // 1721

    public static final int CMD_SET_ID = 0x06BB;

    public static final int CMD_OPEN_COOL = 0x06B4;

    public static final int CMD_OPEN_HEART = 0x06B5;

    public static final int CMD_CLOSE_COOL_HEAT = 0x06B6;

    // 检测货道
    public static final int CMD_QUERY_SLOTNO_EXISTS = 0x06DC;   // 1756
    public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 0x06E0;   // 1760
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 0x06EC;

    // 设置参数
    public static final int CMD_SET_PARAMETERS = 0x06BD;
    public static final int CMD_SET_LIGHT_OUT_STEP = 0x06BC;

    // 查询所有参数
    public static final int CMD_QUERY_PARAMETERS = 0x06B8;

    // 读取温湿度
    public static final int CMD_READ_CURRENT_TEMP = 0x06E1;
    /**
     * Posted as a delayed message id, not only sent to the board. Changing the value changes which
     * message the handler receives.
     */
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 0x06EA;
    public static final int CMD_READ_DOOR_STATUS_LOOP = 0x06EB;

    public static final int CMD_CLEAN_FAULTS = 0x06B7;
    public static final int CMD_SELECT_SLOTNO = 0x06C7;

    public static final int CMD_READ_VERSION = 0x06FD;

    // status
    public static final int STATUS_FREE = 0x0001;   // 空闲
    public static final int STATUS_BUSY = 0x0002;   // 忙
    public static final int STATUS_WAIT_TAKE_GOODS = 0x0003;        // 等待取货
    public static final int STATUS_HEATING = 0x0004;
    public static final int STATUS_HEATING_START = 0x0005;
    public static final int STATUS_HEATING_END = 0x0006;
    public static final int STATUS_BUSY_PRE_IN_MICROWAVE = 0x0008;
    public static final int STATUS_BUSY_AFTER_OUT_MICROWAVE = 0x0009;
    public static final int STATUS_CLOSING_GOODS_DOOR = 0x000A; // 正在关取货门

    // 货道不存在
    public static final int STATUS_SLOTNO_NOT_EXISTS = 0x00FF;
    public static final int STATUS_SHIPPING = 0x000b;   // 出货中
    public static final int STATUS_WAIT_GO_MICROWAVE = 0x000c;
    public static final int STATUS_LIFT_GO_BACK = 0x000d;
    /**
     * -1 means no status has been read yet.
     */
    public static final int STATUS_INVALID = -1;

    //setting
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;

    /**
     * Zero means success and failures are negative, so callers can test for a result below 0.
     */
    public static final int SELECT_SUCCESS = 0;
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    //方向 & 层号
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";
    /**
     * Two entries per floor, A->B first, then B->A. So the index is (floor - 1) * 2 + direction.
     * For example, floor 3 with direction 1 gives index 5, "3(B->A)".
     */
    private static final String[] LIGHT_CHECK_SELECT = {"1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)", "8(A->B)", "8(B->A)"};
    /**
     * Eight floor labels, one for each of ADDR_FLOOR_0..ADDR_FLOOR_7.
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8"};

    //开关
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";

    public static final int DETECT_SWITCH_INPUT_CONNECT = 0;
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;

    /**
     * Negative so it never collides with the positive error codes below.
     */
    public static final int ERROR_CODE_BUSY = -5;

    private volatile boolean m_bDoorOpen = false;
    private volatile DriveBaseZp m_DriveBaseZp = null;

    //搜到板子上的货道数据
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;

    //判断是否拿到过温度和开门检测的状态
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveDoorSwitch = false;

    //判断是否有货道
    private volatile boolean m_bNotHasSlot = false;

    //是否有配置有弹簧柜的多串口温度
    private volatile boolean m_bHaveSpringTempControl = false;

    //判断是否有货道是否有对应的串口
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    //判断是否是微波炉协议板
    protected volatile boolean m_isMicrowaveOvenProto = false;
    //记录打开微波炉加热的时间是什么时候
    private volatile long m_lHeatingOpenStartTime = -1;

    //持续查询
    private static final int QUERY_STATUS = 1;

    /**
     * The values are not declared in numeric order, and 8 is unused. Each id must stay unique
     * within this set.
     */
    protected static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;
    protected static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;
    protected static final int QUERY_CMD_LIFTER_UP = 2;
    protected static final int QUERY_CMD_LIFTER_BACK_HOME = 3;
    protected static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;
    protected static final int QUERY_CMD_OPEN_COOL = 5;
    protected static final int QUERY_CMD_OPEN_HEART = 6;

    public static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;
    public static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;

    //货门状态
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;
    public static final int DOOR_OPEN = 0;
    public static final int DOOR_CLOSE = 1;
    /**
     * Has the same value as DOOR_CLOSE, so the two cannot be told apart by value alone.
     */
    public static final int DOOR_STATUS_CHANGE = 1;

    public static final byte CLAPBOARD_INVALID = -1;
    public static final byte CLAPBOARD_OPEN = 0;
    public static final byte CLAPBOARD_CLOSE = 1;

    public static final int CMD_DETECT_SHIP_NO_GOODS = 0;
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1;

    public static final int CMD_DETECT_LIGHT_BLOCKED = 0;
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;

    public static final int SHIP_STATUS_FAIL = 0x3;
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 0x4;
    public static final int SHIP_STATUS_FAIL_GO_MICROWAVE = 0x6;
    public static final int SHIP_STATUS_SUCCESS_FREE = 0x5;
    public static final int SHIP_STATUS_SUCCESS = 0x2;
    public static final int SHIP_STATUS_SHIPING = 0x1;
    public static final int SHIP_STATUS_INVALID = -1;

    public static final int DO_END = 1;
    public static final int DO_START = 0;
    public static final int DO_NONE = -1;

    public static final int ERROR_CODE_0 = 0;
    public static final int ERROR_CODE_1 = 1;
    public static final int ERROR_CODE_10 = 10;
    /**
     * Holds 11, not 10. Likewise ERROR_CODE_20i holds 21. Compare these by value, not by name.
     */
    public static final int ERROR_CODE_10i = 11;
    public static final int ERROR_CODE_20i = 21;
    public static final int ERROR_CODE_9 = 9;
    public static final int ERROR_CODE_2 = 2;
    public static final int ERROR_CODE_3 = 3;
    public static final int ERROR_CODE_4 = 4;
    public static final int ERROR_CODE_5 = 5;
    public static final int ERROR_CODE_7 = 7;
    public static final int ERROR_CODE_8 = 8;
    public static final int ERROR_CODE_6 = 6;
    public static final int ERROR_CODE_30 = 30;
    public static final int ERROR_CODE_31 = 31;
    public static final int ERROR_CODE_32 = 32;
    public static final int ERROR_CODE_35 = 35;
    public static final int ERROR_CODE_33 = 33;
    public static final int ERROR_CODE_34 = 34;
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
    public static final int ERROR_CODE_17 = 17;
    public static final int ERROR_CODE_76 = 76;
    public static final int ERROR_CODE_77 = 77;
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

    public static final int ERROR_CODE_200 = 200;
    public static final int ERROR_CODE_202 = 202;

    /**
     * The largest value a single unsigned byte can hold.
     */
    public static final int ERROR_CODE_ORIG_255 = 255;

    // 控制参数
    public volatile byte m_bDoorControl = -1;
    public volatile byte m_bDoorControlShip = -1;
    public volatile byte m_bDoorControlShipTest = -1;
    public volatile byte m_bClapBoardControl = -1;
    public volatile int m_iFloor = -1;
    public volatile int m_iDirection = -1;
    public volatile int m_iParmAddr = -1;
    public volatile int m_iParmValue = -1;
    public volatile int m_iSetId = -1;

    // COM ID group
    protected volatile int m_iCurrentSeriGrp = GROUP_SERIPORT_NONE;

    // 当前发送的命令
    protected volatile int m_iCmdType = CMD_INVALID;

    // 通信buff
    protected volatile StringBuffer m_read_sbuff = new StringBuffer();

    // 当前发送的消息
    protected volatile MsgToSend m_currentSendMsg = new MsgToSend();

    // 上次执行查询命令的状态
    protected volatile int m_iQueryStatus = -1;

    // 之前的错误码
    protected volatile int m_iPreErrCode = 0;

    //当前要出货的货道号
    protected volatile int m_iShipSlotNo = CMD_INVALID;
    protected volatile int m_iShipTestSlotNo = CMD_INVALID;

    // 选中货道后的下一步动作
    protected volatile int m_iNextCmd = CMD_INVALID;

    /**
     * Fixed at 8 bytes. Code that fills it must not write past index 7.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];

    // 是否初始化
    private volatile boolean m_isInited = false;

    private volatile boolean m_isToShip = false;

    // 主板的状态
    protected volatile int m_bShipStatus = STATUS_INVALID;
    protected volatile int m_bShipTestStatus = STATUS_INVALID;

    // 本次查询状态的时间
    protected volatile long m_lQueryStatusLastTime = -1;

    // 打开出货命令的时间
    protected volatile long m_lLastToShipTime = -1;

    protected volatile int m_iTempMachineIndex = 0;

    protected volatile int m_iSeriTypeTemp = CMD_INVALID;
    protected volatile int m_iBoardGrpTemp = GROUP_SERIPORT_NONE;

    /**
     * Request counters start at -1, before the first request is counted.
     */
    private volatile int m_iReqHumidityCount = -1;
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;
    protected volatile int m_iHeatTimeSeconds = -1;
    private volatile int m_iOpenedCount = 0;

    protected Handler m_ReceiveHandler = null;
    protected WriteThread m_WriteThread = null;

    private volatile boolean isShip = false;
    long whenTime = 0L;

    @Override
    public void init(Handler SendHandler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);

        if (!m_isInited) {
            m_isInited = true;

            m_ReceiveHandler = SendHandler;
            m_WriteThread = new WriteThread();

            //设置特有的参数
            m_WriteThread.setSendHandler(SendHandler);

            //启动发送线程
            m_WriteThread.startWriteThreads();

            // An empty temperature-controller port means no external controller is set, so the
            // drive board is polled for temperature instead. With a port set, this loop is never
            // scheduled here.
            if (TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "未设置温控仪，即将开始读取驱动板的温度");
                //60S之后读取驱动板的温度
                SendHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60000L);
            }

            //20秒后读取货门状态
            SendHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20000L);

            //22秒后读取版本号
            SendHandler.sendEmptyMessageDelayed(CMD_READ_VERSION, 22000L);
        }
    }

    /**
     * Undoes init so that init can run again. It leaves m_WriteThread in place, and the next init
     * replaces it with a new thread.
     */
    public void deInit() {

        m_isInited = false;
        // Drops any partly received frame so it is not joined to data read after a restart.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (m_WriteThread != null) {
            this.m_WriteThread.stopWriteThreads();
        }

        if (m_ReceiveHandler != null) {
            // Passing null removes every pending callback and message. That includes the delayed
            // loops that init posted on this same handler.
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }
}
