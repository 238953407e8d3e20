package com.tallanor.cpt_drives.DriveControl.mbl;

import android.os.Handler;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageChestnut;

public class DriveControlMBL {
    private static final String TAG = "DriveControlMBL";
    private static DriveControlMBL m_Instance = null;

    // 串口分组
    public static final int GROUP_SERIPORT_NONE = -1;
    public static final int GROUP_SERIPORT_1 = 1, GROUP_SERIPORT_2 = 2, GROUP_SERIPORT_3 = 3, GROUP_SERIPORT_4 = 4;

    // 参数地址
    public static final int ADDR_LOCK_DOOR_TIMEOUT = 11, ADDR_OPEN_DOOR_TIMEOUT = 10;
    public static final int ADDR_LIGHT_DIRRECTION = 9, ADDR_LIGHT_DEGREE = 8;
    public static final int ADDR_FLOOR_0 = 0, ADDR_FLOOR_1 = 1, ADDR_FLOOR_2 = 2, ADDR_FLOOR_3 = 3, ADDR_FLOOR_4 = 4,
            ADDR_FLOOR_5 = 5, ADDR_FLOOR_6 = 6, ADDR_FLOOR_7 = 7;
    /**
     * Current limits come in blocks of three per channel (max, min, break) starting at 12. Channel
     * n uses 9+3n, 10+3n and 11+3n, e.g. channel 1 is 12 to 14 and channel 5 ends at 26.
     */
    public static final int ADDR_CURRENT_MAX_1 = 12, ADDR_CURRENT_MIN_1 = 13, ADDR_CURRENT_BREAK_1 = 14;
    public static final int ADDR_CURRENT_MAX_2 = 15, ADDR_CURRENT_MIN_2 = 16, ADDR_CURRENT_BREAK_2 = 17;
    public static final int ADDR_CURRENT_MAX_3 = 18, ADDR_CURRENT_MIN_3 = 19, ADDR_CURRENT_BREAK_3 = 20;
    public static final int ADDR_CURRENT_MAX_4 = 21, ADDR_CURRENT_MIN_4 = 22, ADDR_CURRENT_BREAK_4 = 23;
    public static final int ADDR_CURRENT_MAX_5 = 24, ADDR_CURRENT_MIN_5 = 25, ADDR_CURRENT_BREAK_5 = 26;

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
     * Address 46 is not assigned here.
     */
    public static final int ADDR_HUMIDITY = 47;

    // 指令
    public static final int CMD_INVALID = -1;
    /**
     * Command codes double as Handler message codes, as init() posts CMD_READ_CURRENT_TEMP_LOOP
     * this way, so each value must stay unique. 2338, 2354 and 2355 are unassigned in this list.
     */
    public static final int CMD_COMMODITY_RECOVERY = 2300, CMD_QUERY_COMMODITY_RECOVERY = 2301,
            CMD_QUERY_COMMODITY_RECOVERY_LOOP = 2302;

    public static final int CMD_QUERY_STATUS = 2325;
    public static final int CMD_REQ_SHIP = 2326;
    public static final int CMD_TAKE_GOODS_DOOR = 2327;
    public static final int CMD_LIFTER_UP = 2328;
    public static final int CMD_LIFTER_BACK_HOME = 2329;
    public static final int CMD_CLAPBOARD_SWITCH = 2330;
    public static final int CMD_OPEN_COOL = 2331;
    public static final int CMD_OPEN_HEART = 2332;
    public static final int CMD_CLOSE_COOL_HEAT = 2333;
    public static final int CMD_CLEAN_FAULTS = 2334;
    public static final int CMD_QUERY_PARAMETERS = 2335;
    public static final int CMD_QUERY_DRIVER_CMD = 2336;
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 2337;
    public static final int CMD_SET_LIGHT_OUT_STEP = 2339;
    public static final int CMD_SET_PARAMETERS = 2340;
    public static final int CMD_FACTORY_RESET = 2341; /// 恢复出厂设置
    public static final int CMD_DETECT_LIGHT = 2342; // 光机通电检测
    public static final int CMD_DETECT_SHIP = 2343; // 出货结果检测
    public static final int CMD_DETECT_SWITCH_INPUT = 2344; // 开入(开关)前检测

    public static final int CMD_SELECT_SLOTNO = 2345; // 普通出货控制命令
    public static final int CMD_QUERY_SHIP_STATUS = 2346; // 查询实际出货状态
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 2347; // 查询实际出货测试状态
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 2348; // 查询实际出货状状态循环
    public static final int CMD_QUERY_STATUS_LOOP = 2349;
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 2350;

    public static final int CMD_SHIP_TEST = 2351;
    public static final int CMD_BUSY = 2352;

    public static final int CMD_TAKEGOODS_FIRST = 2353; // 优先取货
    public static final int CMD_UPDATE_STOCK = 2356; // 更新库存

    public static final int CMD_DO_CONTROL = 2358;

    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 2385; // 取货和出货
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 2386; // 出货测试
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 2387; // 出货测试查询循环

    // 后台控制
    public static final int CMD_QUERY_COOL_BL_TO_OVERN = 2357;

    // 温控
    public static final int CMD_SET_COOL = 2371, CMD_SET_HEAT = 2372, CMD_SET_TEMP = 2373;

    public static final int CMD_COOL_OPEN = 2393; // 制冷开
    public static final int CMD_HEAT_OPEN = 2394; // 加热开
    public static final int CMD_SET_TEMP_CONTROL = 2370; // 温控启用

    public static final int CMD_READ_DOOR_STATUS = 2381; // 读取门状态
    public static final int CMD_READ_DOOR_STATUS_LOOP = 2391;

    public static final int CMD_READ_CURRENT_TEMP = 2376;
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 2390;

    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 2392;

    public static final int CMD_SET_CONFIG = 2398;
    public static final int CMD_QUERY_STATS = 2399;
    public static final int CMD_QUERY_HOT_LOOP = 2400;

    // 错误代码
    public static final int ERROR_CODE_ORIG_0 = 0; // 正常运行
    /**
     * ERROR_CODE_ORIG_0 and ERROR_CODE_0 are both 0.
     */
    public static final int ERROR_CODE_ORIG_255 = 255;

    public static final int ERROR_CODE_0 = 0; // 正常运行
    public static final int ERROR_CODE_1 = 1, ERROR_CODE_2 = 2, ERROR_CODE_3 = 3, ERROR_CODE_4 = 4, ERROR_CODE_5 = 5,
            ERROR_CODE_6 = 6;
    /**
     * ERROR_CODE_10i is 11 and ERROR_CODE_20i is 21, so the name suffix does not give the value.
     */
    public static final int ERROR_CODE_7 = 7, ERROR_CODE_8 = 8, ERROR_CODE_9 = 9, ERROR_CODE_10 = 10,
            ERROR_CODE_10i = 11, ERROR_CODE_20i = 21;
    public static final int ERROR_CODE_30 = 30, ERROR_CODE_31 = 31, ERROR_CODE_32 = 32, ERROR_CODE_33 = 33,
            ERROR_CODE_34 = 34, ERROR_CODE_36 = 36, ERROR_CODE_37 = 37;
    public static final int ERROR_CODE_40 = 40, ERROR_CODE_41 = 41, ERROR_CODE_42 = 42, ERROR_CODE_43 = 43,
            ERROR_CODE_44 = 44, ERROR_CODE_45 = 45;
    public static final int ERROR_CODE_46 = 46, ERROR_CODE_47 = 47, ERROR_CODE_48 = 48, ERROR_CODE_49 = 49,
            ERROR_CODE_50 = 50;
    public static final int ERROR_CODE_51 = 51, ERROR_CODE_52 = 52, ERROR_CODE_53 = 53, ERROR_CODE_54 = 54,
            ERROR_CODE_55 = 55, ERROR_CODE_56 = 56;
    public static final int ERROR_CODE_57 = 57, ERROR_CODE_58 = 58, ERROR_CODE_59 = 59, ERROR_CODE_60 = 60,
            ERROR_CODE_61 = 61;
    public static final int ERROR_CODE_64 = 64;
    public static final int ERROR_CODE_80 = 80;
    public static final int ERROR_CODE_127 = 127;
    public static final int ERROR_CODE_205 = 205;
    /**
     * Negative so it cannot collide with the 0 to 255 range of the other error codes.
     */
    public static final int ERROR_CODE_BUSY = -5;

    /**
     * QUERY_STATUS and QUERY_CMD_TAKE_GOODS_DOOR share the value 1 and 8 is unused, so these codes
     * cannot be told apart by value alone.
     */
    private static final int QUERY_STATUS = 1, QUERY_CMD_TAKE_GOODS_DOOR = 1, QUERY_CMD_LIFTER_UP = 2,
            QUERY_CMD_LIFTER_BACK_HOME = 3, QUERY_CMD_CLAPBOARD_SWITCH = 4, QUERY_CMD_OPEN_COOL = 5,
            QUERY_CMD_OPEN_HEART = 6, QUERY_CMD_CLOSE_COOL_HEAT = 7, QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9,
            QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;

    // 查询状态
    public static final int SELECT_SUCCESS = 0, SELECT_BUSY = -1, SELECT_WAIT_TAKE_GOODS = -2;

    public static final int STATUS_INVALID = -1; // 无效
    public static final int STATUS_FREE = 1; // 空闲
    public static final int STATUS_BUSY = 2; // 忙
    public static final int STATUS_WAIT_TAKE_GOODS = 3; // 等待取货
    public static final int STATUS_HEATING = 4;
    public static final int STATUS_HEATING_START = 5;
    public static final int STATUS_HEATING_END = 6;
    public static final int STATUS_CLOSING_TAKE_GOODS_DOOR = 7; // 取货门关闭中,柜锁锁定人工操作，提升机不能使用
    public static final int STATUS_BAKING_AND_FILLING = 8;
    public static final int STATUS_BAKING = 9;
    public static final int STATUS_SLOTNO_NOT_EXISTS = 255;

    // 查询出货状态
    public static final int SHIP_STATUS_INVALID = -1; // 无效
    public static final int SHIP_STATUS_SUCCESS = 2; // 出货成功
    public static final int SHIP_STATUS_FAIL = 3; // 出货失败
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4; // 出货失败取货未完成
    public static final int SHIP_STATUS_SHIPING = 1; // 正在出货
    public static final int SHIP_STATUS_SUCCESS_FREE = 5; // 出货成功空闲

    // 质检测试检测灯光挡光状态
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0; // 光机挡住
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1; // 光机未挡住

    // 出货结果检测
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0;
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1;

    // 开入检测
    public static final int DETECT_SWITCH_INPUT_CONNECT = 0;
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;

    public static final int MACH_TYPE_HEFAN = 2;

    // 取货门模式
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;

    // 光检选项
    private static final String[] LIGHT_CHECK_SELECT = { "1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)",
            "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)",
            "8(A->B)", "8(B->A)" };
    // 检测货道信息
    private static final String[] FLOOR_ALL_DATA = { "1", "2", "3", "4", "5", "6", "7", "8" };

    public final static String LIGHT_DIRECTION_0 = "00";
    public final static String LIGHT_DIRECTION_1 = "01";

    public final static String STATUS_SWITCH_OUTPUT_0 = "00"; // 制冷
    public final static String STATUS_SWITCH_OUTPUT_1 = "01"; // 加热

    // 取货门状态
    public final static int DOOR_OPEN = 0;
    public final static int DOOR_CLOSE = 1;
    /**
     * DOOR_STATUS_CHANGE shares the value 1 with DOOR_CLOSE.
     */
    public final static int DOOR_STATUS_CHANGE = 1;

    // 取货门控制
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;

    // 操作状态
    public final static int DO_NONE = -1;
    public final static int DO_START = 0;
    public final static int DO_END = 1;

    // 隔板状态
    public static final byte CLAPBOARD_INVALID = -1;
    public static final byte CLAPBOARD_OPEN = 0, CLAPBOARD_CLOSE = 1;

    private final static int TYPE_TEMP = 0;
    private final static int TYPE_HUMIDITY = 1;

    /**
     * volatile makes each read see the latest write from any thread. It does not make
     * read-modify-write steps atomic.
     */
    private volatile boolean m_bDoorOpen = false;
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;

    private volatile boolean m_bHaveTemp = false; // 是否有温度
    private volatile boolean m_bHaveHumidity = false; // 是否有湿度

    private volatile boolean m_bHaveDoorSwitch = false; // 是否有门开关

    private volatile boolean m_bNotHasSlot = false;

    private volatile boolean m_bHaveSpringTempControl = false;

    private volatile boolean m_bHasSeriport1 = false, m_bHasSeriport2 = false, m_bHasSeriport3 = false,
            m_bHasSeriport4 = false;
    // 加热时间处理出货
    private volatile long m_lHeatingOpenStartTime = -1;

    private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;

    public volatile int m_iOpenedCount = 0; // 已开启的副柜数量
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;

    private volatile int m_iParmAddr = -1;
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP;
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1; // 如果是查询所有货到要 记录当前指令

    private volatile int m_iCmdType = -1;

    private volatile int m_iCurrentSeriGrp = -1;

    private volatile int m_iPreErrCode = 0;
    private volatile int m_iNextCmd = CMD_INVALID;

    private volatile int m_iQueryStatus = STATUS_INVALID;
    private volatile int m_bShipStatus = SHIP_STATUS_INVALID;
    private volatile int m_bShipTestStatus = SHIP_STATUS_INVALID;

    private volatile int m_bRecovStatus = STATUS_INVALID;

    private volatile int m_iTempMachineIndex = 0; // 查询温控主板序号
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;

    private volatile int m_iReqTempCount = -1; // 查询温度起始
    private volatile int m_iOvenNum = -1; // 查询料仓编号
    private volatile int m_iHeatTimeSeconds = -1;

    /**
     * Fixed 8-byte command buffer.
     */
    private volatile byte m_bCmdDataB8[] = new byte[8];

    private volatile boolean m_isInited = false;

    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;

    private WriteThread m_WriteThread = null;

    private volatile int serverShipCode = 0;

    private MessageChestnut tempChestnut = null;

    public volatile boolean isHotCmd01 = false;

    /**
     * Lazy singleton. synchronized ensures concurrent first calls create only one instance.
     */
    public static synchronized DriveControlMBL getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlMBL();
        }
        return m_Instance;
    }

    /**
     * handler must not be null. It receives the delayed loop messages and is handed to the write
     * thread before that thread starts.
     */
    public void init(Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentDrive",
                DriveControlMBL.TAG, "init",
                "init m_isInited: " + m_isInited);
        // This flag turns repeated init() calls into no-ops, so only one WriteThread is started
        // and each polling loop is queued once until deInit().
        if (!m_isInited) {
            m_isInited = true;
            m_ReceiveHandler = handler;

            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();
            // Temperature polling starts after 2000 ms and door-state polling after 20000 ms.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 2000);

            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20000);
        }
    }

    /**
     * m_isInited is cleared first so a later init() builds and starts a fresh WriteThread.
     * Removing every pending handler message also cancels the temperature and door polling loops
     * that init() queued.
     */
    public void deInit() {
        m_isInited = false;

        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (null != m_WriteThread) {
            m_WriteThread.stopWriteThreads();

        }
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    public int getNextCmd() {
        return m_iNextCmd;
    }

    /**
     * Returns false for GROUP_SERIPORT_NONE and for any value outside 1 to 4.
     */
    public boolean isHasSeriport(int portGroup) {
        if (GROUP_SERIPORT_1 == portGroup) {
            return m_bHasSeriport1;
        } else if (GROUP_SERIPORT_2 == portGroup) {
            return m_bHasSeriport2;

        } else if (GROUP_SERIPORT_3 == portGroup) {
            return m_bHasSeriport3;

        } else if (GROUP_SERIPORT_4 == portGroup) {
            return m_bHasSeriport4;

        } else {
            return false;
        }
    }

    /**
     * Returns STATUS_INVALID until a status has been stored.
     */
    public int getStatus() {
        return m_iQueryStatus;
    }

    // 多副柜
    public boolean isCannotShipNext() {
        // Compares the device status against SHIP_STATUS_* values, so this returns true only when
        // m_iQueryStatus holds 2, 3 or 4; STATUS_INVALID (-1) and STATUS_FREE (1) both give false.
        return (SHIP_STATUS_SUCCESS == m_iQueryStatus || SHIP_STATUS_FAIL == m_iQueryStatus
                || SHIP_STATUS_FAIL_WAIT_TAKE_GOODS == m_iQueryStatus);
    }

}
