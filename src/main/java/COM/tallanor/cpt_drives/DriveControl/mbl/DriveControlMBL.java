/*
 * Sends commands to a drive board and turns its replies into Handler messages. Most actions follow
 * the same pattern. A public request records its target in the shared m_currentSendMsg, stores a
 * follow-up code in m_iNextCmd and sends a status frame. When the reply arrives, protocolAnalyse
 * cuts it out of the buffered hex text, and commondAnalyse uses the remembered m_iCmdType and
 * m_iNextCmd to send the real command, retry later or post a result, sometimes also through the
 * default EventBus or CC builder calls. Requests made while the write thread reports busy become
 * 2352 messages that handleBusyMessage replays until a count or age limit runs out. init must run
 * first, because it creates the write thread and stores the Handler that results go to.
 */
package com.tallanor.cpt_drives.DriveControl.mbl;

import android.os.Handler;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageChestnut;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;
import com.billy.cc.core.component.CC;
import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one reusable current command and re-posts commands with what code 2352 to the receive
 * handler while the write thread is busy.
 * <p>
 * 与驱动板MBL进行通信
 * <p>
 * Builds framed byte commands for the drive board. Each frame starts with 2, ends with 3 and then
 * an XOR byte. m_iCmdType records which command was last handed to writeData.
 * <p>
 * Turns reply frames from the drive board into Handler messages and follow-up requests. A frame is
 * a hex string. Characters 4–6 hold the reply code, 8–10 usually a status byte and 10–12 usually
 * an error byte, each read as two hex digits. Almost every path ends by releasing the write
 * thread's busy flag.
 */
public class DriveControlMBL {
    private static final String TAG = "DriveControlMBL";
    /**
     * Created lazily by getInstance and kept for the life of the process; deInit leaves it in
     * place, so a later init reuses the same instance.
     */
    private static DriveControlMBL m_Instance = null;

    // 串口分组
    public static final int GROUP_SERIPORT_NONE = -1;
    /**
     * isHasSeriport accepts only groups 1 to 4 and answers false for any other value, including
     * GROUP_SERIPORT_NONE.
     */
    public static final int GROUP_SERIPORT_1 = 1, GROUP_SERIPORT_2 = 2, GROUP_SERIPORT_3 = 3, GROUP_SERIPORT_4 = 4;

    // 参数地址
    public static final int ADDR_LOCK_DOOR_TIMEOUT = 11, ADDR_OPEN_DOOR_TIMEOUT = 10;
    /**
     * Parameter addresses travel as the one byte after the board group in the 0x51 query frame and
     * the 0x82 set frame. Each must therefore fit in 0..255, since Integer.byteValue keeps only
     * the low eight bits.
     */
    public static final int ADDR_LIGHT_DIRRECTION = 9, ADDR_LIGHT_DEGREE = 8;
    public static final int ADDR_FLOOR_0 = 0, ADDR_FLOOR_1 = 1, ADDR_FLOOR_2 = 2, ADDR_FLOOR_3 = 3, ADDR_FLOOR_4 = 4,
            ADDR_FLOOR_5 = 5, ADDR_FLOOR_6 = 6, ADDR_FLOOR_7 = 7;
    /**
     * Five current groups with three consecutive addresses each, starting at 12: group n uses 12 +
     * 3(n - 1) for MAX, the next address for MIN and the one after for BREAK, so group 3 starts at
     * 18 and group 5 at 24.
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
    public static final int ADDR_HUMIDITY = 47;

    // 指令
    public static final int CMD_INVALID = -1;
    /**
     * Command codes serve three roles at once: Message.what values on the receive Handler, the
     * frame marker in m_iCmdType and the follow-up marker in m_iNextCmd. 2302 is the what of the
     * delayed recovery poll that reqQueryRecoveryStatusDelay schedules.
     */
    public static final int CMD_COMMODITY_RECOVERY = 2300, CMD_QUERY_COMMODITY_RECOVERY = 2301,
            CMD_QUERY_COMMODITY_RECOVERY_LOOP = 2302;

    /**
     * 2325 is the m_iCmdType of every status frame and also the what of the status result posted
     * after most 0x01 replies.
     */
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
    /**
     * These loop codes are only Handler what values for delayed polls: reqQueryShipStatusDelay
     * posts 2348, reqQueryStatusBusyDelay posts 2349 and reqQueryTakeGoodsStatusDelay posts 2350.
     * Each scheduler removes any pending copy before posting, so at most one of each is queued.
     */
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 2348; // 查询实际出货状状态循环
    public static final int CMD_QUERY_STATUS_LOOP = 2349;
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 2350;

    public static final int CMD_SHIP_TEST = 2351;
    /**
     * handleBusyMessage consumes messages with this what. Every sendBusyMessage overload posts one
     * 50 ms later, and a final 2352 whose arg2 is -1 reports that retrying was abandoned.
     */
    public static final int CMD_BUSY = 2352;

    public static final int CMD_TAKEGOODS_FIRST = 2353; // 优先取货
    public static final int CMD_UPDATE_STOCK = 2356; // 更新库存

    public static final int CMD_DO_CONTROL = 2358;

    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 2385; // 取货和出货
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 2386; // 出货测试
    /**
     * 2387 is the what of the 500 ms poll that reqQueryDoorShipStatusDelay schedules while a ship
     * is in progress.
     */
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 2387; // 出货测试查询循环

    // 后台控制
    public static final int CMD_QUERY_COOL_BL_TO_OVERN = 2357;

    // 温控
    public static final int CMD_SET_COOL = 2371, CMD_SET_HEAT = 2372, CMD_SET_TEMP = 2373;

    public static final int CMD_COOL_OPEN = 2393; // 制冷开
    public static final int CMD_HEAT_OPEN = 2394; // 加热开
    public static final int CMD_SET_TEMP_CONTROL = 2370; // 温控启用

    public static final int CMD_READ_DOOR_STATUS = 2381; // 读取门状态
    /**
     * 2391 is first posted by init 20 seconds after start, and reqReadDoorStatusLoop then reposts
     * it with its delay step in arg1.
     */
    public static final int CMD_READ_DOOR_STATUS_LOOP = 2391;

    public static final int CMD_READ_CURRENT_TEMP = 2376;
    /**
     * 2390 is first posted by init two seconds after start, and reqReadTempLoop then reposts it
     * with its own step.
     */
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 2390;

    /**
     * 2392 is the what of the two-second delayed message from sendCmdGetData, which
     * stopCmdGetDataTimer removes again.
     */
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 2392;

    public static final int CMD_SET_CONFIG = 2398;
    public static final int CMD_QUERY_STATS = 2399;
    public static final int CMD_QUERY_HOT_LOOP = 2400;

    // 错误代码
    public static final int ERROR_CODE_ORIG_0 = 0; // 正常运行
    public static final int ERROR_CODE_ORIG_255 = 255;

    public static final int ERROR_CODE_0 = 0; // 正常运行
    public static final int ERROR_CODE_1 = 1, ERROR_CODE_2 = 2, ERROR_CODE_3 = 3, ERROR_CODE_4 = 4, ERROR_CODE_5 = 5,
            ERROR_CODE_6 = 6;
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
     * Negative, so it cannot clash with an error byte from a reply, which is always parsed from
     * two hex digits into 0..255.
     */
    public static final int ERROR_CODE_BUSY = -5;

    /**
     * Small tags that reqQueryStatusBusyDelay stores in m_iNextCmd after a command's own reply;
     * the next 0x01 status reply branches on them to report that command's result. Two names share
     * the value 1 and no tag uses 8, so these values do not work as a lookup key.
     */
    private static final int QUERY_STATUS = 1, QUERY_CMD_TAKE_GOODS_DOOR = 1, QUERY_CMD_LIFTER_UP = 2,
            QUERY_CMD_LIFTER_BACK_HOME = 3, QUERY_CMD_CLAPBOARD_SWITCH = 4, QUERY_CMD_OPEN_COOL = 5,
            QUERY_CMD_OPEN_HEART = 6, QUERY_CMD_CLOSE_COOL_HEAT = 7, QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9,
            QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;

    // 查询状态
    public static final int SELECT_SUCCESS = 0, SELECT_BUSY = -1, SELECT_WAIT_TAKE_GOODS = -2;

    /**
     * m_iQueryStatus holds one of these. A 0x01 reply maps its status byte 00..05 onto 1, 2, 3, 7,
     * 8 and 9, while replies 0x50, 0x52 and 0x53 map 00..02 onto 1..3 and anything else onto -1.
     */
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
    /**
     * These are also the arg2 values of the 2346, 2347 and 2301 result messages: 1 when a ship,
     * test or recovery starts, 2 on success, 3 on failure and 4 when the board waits for goods to
     * be taken.
     */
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
    /**
     * reqShipWithMode passes pay methods 0, 1, 2, 3, 6 and 7 through unchanged and turns any other
     * into 0, so these mode values are the only ones that reach its frame.
     */
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;

    // 光检选项
    private static final String[] LIGHT_CHECK_SELECT = { "1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)",
            "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)",
            "8(A->B)", "8(B->A)" };

    /**
     * 全部层号
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8"};

    public final static String LIGHT_DIRECTION_0 = "00";
    public final static String LIGHT_DIRECTION_1 = "01";

    public final static String STATUS_SWITCH_OUTPUT_0 = "00"; // 制冷
    public final static String STATUS_SWITCH_OUTPUT_1 = "01"; // 加热

    // 取货门状态
    public final static int DOOR_OPEN = 0;
    public final static int DOOR_CLOSE = 1;
    public final static int DOOR_STATUS_CHANGE = 1;

    // 取货门控制
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    /**
     * m_bDoorControl and its two sibling fields hold one of these; -1 makes the no-argument door
     * senders return without writing anything.
     */
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;

    // 操作状态
    public final static int DO_NONE = -1;
    public final static int DO_START = 0;
    public final static int DO_END = 1;

    // 隔板状态
    public static final byte CLAPBOARD_INVALID = -1;
    /**
     * reqSetClapboardSwitch(true, ...) stores CLAPBOARD_OPEN (0) and false stores CLAPBOARD_CLOSE
     * (1); the private sender refuses the -1 start value.
     */
    public static final byte CLAPBOARD_OPEN = 0, CLAPBOARD_CLOSE = 1;

    private final static int TYPE_TEMP = 0;
    private final static int TYPE_HUMIDITY = 1;

    /**
     * Changed only through setDoorOpen; nothing in this class derives it from a board reply.
     */
    private volatile boolean m_bDoorOpen = false;
    /**
     * Cleared by sendCmdGetData. Together with m_bQueryingAllSlotNo it decides whether the
     * temperature and door loops grow their delay with the retry count.
     */
    private volatile boolean m_bHaveSlotInfo = false;
    /**
     * Set by sendCmdGetData; while it is true reqReadDoorStatusLoop keeps rescheduling but sends
     * no door query.
     */
    private volatile boolean m_bQueryingAllSlotNo = false;

    /**
     * If either this flag or m_bHaveHumidity is set, reqReadTempLoop uses its shortest step of 10
     * seconds.
     */
    private volatile boolean m_bHaveTemp = false; // 是否有温度
    private volatile boolean m_bHaveHumidity = false; // 是否有湿度

    /**
     * 是否收到门开关状态.
     */
    private volatile boolean m_bHaveDoorSwitch = false; // 是否有门开关

    /**
     * When true, sendCmdGetData returns at once and leaves both slot flags as they were.
     */
    private volatile boolean m_bNotHasSlot = false;
	//是否有弹簧温度控制
	private volatile boolean m_bHaveSpringTempControl = false;

    /**
     * Read by isHasSeriport, so reqQueryTemp(int) returns early for a group whose flag is false.
     */
    private volatile boolean m_bHasSeriport1 = false, m_bHasSeriport2 = false, m_bHasSeriport3 = false,
            m_bHasSeriport4 = false;
    // 加热时间处理出货
    private volatile long m_lHeatingOpenStartTime = -1;

    /**
     * Door byte sent with the command-3 frame for 2327. The ship flow (2385) and ship-test flow
     * (2386) each keep their own byte below, so a plain door command leaves their values alone.
     * The 0x01 replies tagged 9 and 10 reset their byte to -1 when the flow ends.
     */
    private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;
    private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;

    public volatile int m_iOpenedCount = 0; // 已开启的副柜数量

	/**
	 * Target floor of the lifter frame. reqLifterUp stores it, reqLightDetect reuses it as the
	 * light floor, and a cleared error 205 forces it to 60 before a lifter move; lifter results
	 * report it in arg2.
	 */
	private volatile int        m_iFloor = -1 ;
	private volatile int        m_iDirection = -1 ;

    /**
     * Address for the next 0x51 query or 0x82 set frame; reqQueryParameters() returns without
     * sending while it is negative.
     */
    private volatile int m_iParmAddr = -1;
    private volatile int m_iCurrentTypeTempOrHum = TYPE_TEMP;
    /**
     * Value for the next 0x81 or 0x82 frame, written by reqSetLightOutStep and reqSetParameters
     * before their status query goes out.
     */
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1; // 如果是查询所有货到要 记录当前指令

	/**
	 * Code of the last frame handed to writeData. protocolAnalyse passes it to commondAnalyse,
	 * which resets it to -1, so each reply is matched to the frame sent just before it, not to
	 * anything in the reply itself.
	 */
	private volatile int		m_iCmdType = -1 ;

    /**
     * Serial group of the last selection, ship, test or recovery request. Frames are routed by
     * m_currentSendMsg's serial type instead.
     */
    private volatile int m_iCurrentSeriGrp = -1;
	/**
	 * Error code that errHandle answered with a clear-faults frame; the 0x50 reply uses it to
	 * decide between resending, moving the lifter and reporting failure with this code.
	 */
	private volatile int        m_iPreErrCode = 0 ;
    /**
     * Follow-up to run when the next 0x01 status reply arrives. commondAnalyse reads it as
     * nextCmdType and resets it at once, so any branch that needs a later step, such as error
     * handling, must store it again before sending.
     */
    private volatile int m_iNextCmd = CMD_INVALID;

    /**
     * Latest board state. Besides replies, commondAnalyse forces it to 2 after a command is
     * accepted, because reqQueryStatusBusyDelay only polls while it equals 2.
     */
    private volatile int m_iQueryStatus = STATUS_INVALID;
    /**
     * -1 before a ship, 1 once the board accepts the ship frame, then 2 or 3 once a result is
     * posted. Comparing against 2 keeps a success from being posted twice across polls, and
     * isCanSet refuses door and temperature reads while it is 1.
     */
    private volatile int m_bShipStatus = SHIP_STATUS_INVALID;
    /**
     * Same scheme for a ship test: reset to -1 by shipTest, 1 after the 0x02 acceptance, then 2 or
     * 3; isCanSet also refuses while it is 1.
     */
    private volatile int m_bShipTestStatus = SHIP_STATUS_INVALID;

    /**
     * Same scheme for recovery: shipRecovery resets it to -1, and the 2301 branches set 2 or 3
     * once a result has been posted.
     */
    private volatile int m_bRecovStatus = STATUS_INVALID;

    /**
     * Recorded by reqReadTempLoop from its arguments only when a read goes out, and read back only
     * through the getters.
     */
    private volatile int m_iTempMachineIndex = 0; // 查询温控主板序号
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    /**
     * Counts the temperature frames sent; it starts at -1, so the first send brings it to 0.
     */
    private volatile int m_iReqTempCount = -1; // 查询温度起始
	//控制板有多少个货柜
	private volatile int m_iOvenNum = -1; // 查询料仓编号
    private volatile int m_iHeatTimeSeconds = -1;

    /**
     * Reused by every reqQueryTemp(int) call instead of allocating a new frame, so each call
     * overwrites the previous contents.
     */
    private volatile byte m_bCmdDataB8[] = new byte[8];

    /**
     * Guards init, so a second call neither starts another write thread nor seeds the loops again;
     * deInit clears it.
     */
    private volatile boolean m_isInited = false;

    /**
     * Hex text received and not yet parsed. protocolAnalyse appends to it, while writeData and
     * deInit empty it.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * 把当前发送的消息,保存起来,为了找当时时间保存,当时座位号保存.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	//消息接收的控制类
	private Handler m_ReceiveHandler = null;

	//写线程
	private WriteThread m_WriteThread = null;

	/**
	 * Starts at 0. A 0x04 reply sets it to 1 when its byte at 8..10 is 1 and to -1 otherwise; the
	 * 0x01 branch posts the held chestnut only while it is not -1, then sets it to -1.
	 */
	private volatile int serverShipCode = 0;

    /**
     * MessageChestnut built from an accepted 0x04 reply and held until a later 0x01 reply shows
     * status 1; it is then posted to the default EventBus and cleared.
     */
    private MessageChestnut tempChestnut = null;

	/**
	 * While true, every reqReadDoorStatusLoop call also sends a status query, so the held chestnut
	 * can be released; it is cleared when the chestnut is posted.
	 */
	public volatile boolean isHotCmd01 = false;

    /**
     * synchronized, so two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized DriveControlMBL getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveControlMBL();
        }
        return m_Instance;
    }

    /**
     * Only the first call after construction or deInit has any effect; later calls only log. The
     * handler is stored before the write thread is created, so setSendHandler receives it.
     */
    public void init(Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentDrive",
                DriveControlMBL.TAG, "init",
                "init m_isInited: " + m_isInited);
        if (!m_isInited) {
            m_isInited = true;
            m_ReceiveHandler = handler;

            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();
            // Seeds the 2390 temperature poll two seconds after start; reqReadTempLoop reposts
            // 2390 itself after that.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 2000);

            // Seeds the 2391 door poll twenty seconds after start, well after the temperature
            // poll.
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20000);
        }
    }

    /**
     * Stops the write thread but keeps the object, and clears m_isInited first, so a later init
     * creates a fresh thread.
     */
    public void deInit() {
        m_isInited = false;

        // Drops any partial reply, so the next session does not parse stale hex.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (null != m_WriteThread) {
            m_WriteThread.stopWriteThreads();

        }
        if (null != m_ReceiveHandler) {
            // removeCallbacksAndMessages(null) drops every pending poll and retry at once,
            // including 2352, 2390 and 2391. Nulling the handler then makes commondAnalyse and the
            // checked sendBusyMessage overloads return early.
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

    public int getStatus() {
        return m_iQueryStatus;
    }

    // 多副柜
    public boolean isCannotShipNext() {
        // True when m_iQueryStatus is 2, 3 or 4. Any other value, including -1 before the first
        // reply, allows the next ship.
        return (SHIP_STATUS_SUCCESS == m_iQueryStatus || SHIP_STATUS_FAIL == m_iQueryStatus
                || SHIP_STATUS_FAIL_WAIT_TAKE_GOODS == m_iQueryStatus);
    }


	/**
	 * Fills what, arg1, arg2 and obj on a pooled Message and queues it delayMillis from now; a
	 * null handler makes it a no-op.
	 */
	private void sendMessageDelay(final Handler handler, int msgcMmd, int iParmMsg1, int iParmMsg2, long delayMillis, Object ojb)
	{
		if(null == handler)
		{
			return;
		}

		Message msgMessage = handler.obtainMessage();

		msgMessage.what = msgcMmd;
		msgMessage.arg1 = iParmMsg1;
		msgMessage.arg2 = iParmMsg2;
		msgMessage.obj = ojb;

		handler.sendMessageDelayed(msgMessage, delayMillis);
	}

	/**
	 * Immediate form of sendMessageDelay with the same no-op for a null handler; commondAnalyse
	 * uses it for results whose obj is null or a new MsgToSend.
	 */
	private void sendMessage(final Handler handler, int msgcMmd, int iParmMsg1, int iParmMsg2, Object ojb)
	{
		if(null == handler)
		{
			return;
		}

		Message msgMessage = handler.obtainMessage();

		msgMessage.what = msgcMmd;
		msgMessage.arg1 = iParmMsg1;
		msgMessage.arg2 = iParmMsg2;
		msgMessage.obj = ojb;

		handler.sendMessage(msgMessage);
	}

	/**
	 * Drops every pending message with that what; nothing happens when the handler is null.
	 */
	private void removeMessage(final Handler handler, int cmd)
	{
		if(null == handler)
		{
			return;
		}

		handler.removeMessages(cmd);
	}

	/*获取是有对应货柜数控制板*/
	public int getMBLOvenNum()
	{
		return m_iOvenNum;
	}

	/*获取是否有开门状态*/
	public boolean haveDoorSwitch()
	{
		return m_bHaveDoorSwitch;
	}

	/*获取是否有弹簧加热 */
	public boolean haveSpringTempControl()
	{
		return m_bHaveSpringTempControl;
	}

	//获取当前线程是否繁忙
	public boolean isBusy()
	{
		// Reports not busy before init has created the write thread; otherwise it asks the thread.
		if(null == m_WriteThread)
		{
			return false;
		}

		return m_WriteThread.isBusy();
	}

	//处理繁忙超时消息
	public void handleBusyMessage(MsgToSend msg)
	{
		// Handles each 2352 message. The order of checks matters: the count limit, then the age
		// limit, then the busy test. A command that keeps finding the thread busy therefore still
		// fails once either limit is passed.
		if(null == m_ReceiveHandler)
		{
			return;
		}

		if(null == msg)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentDrive", "DriveControlMBL", "init", "handleBusyMessage cmdType: " + msg.getCmdType()+ " slotNo: " +msg.getSlotNo()+ " getAddrNum: " +msg.getAddrNum());
		//次数超过后操作失败
		if(msg.getCurrentCount() > msg.getMaxCount())
		{
			/*发送处理完毕消息*/
			Message msgMessage = m_ReceiveHandler.obtainMessage();
			// Give-up notice: arg2 -1 marks the end of retrying, arg1 holds the command code and
			// obj the retry record itself.
			msgMessage.what = 2352;
			msgMessage.arg1 = msg.getCmdType();
			msgMessage.arg2 = -1;
			msgMessage.obj = msg;
			m_ReceiveHandler.sendMessage(msgMessage);

			// Set after the 2352 notice is queued but before the ship results below are built from
			// msg.
			msg.setErrCode(-1);

			/*发送出货处理结果*/
			if(2326 == msg.getCmdType())
			{
				// Only a ship (2326) or ship test (2351) also gets a failure result with arg2 3,
				// so a listener for 2346 or 2347 receives a final answer as well.
				msgMessage = m_ReceiveHandler.obtainMessage();
				msgMessage.what = 2346;
				msgMessage.arg1 = msg.getSlotNo();
				msgMessage.arg2 = 3;
				msgMessage.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(msgMessage);
			}
			else if(2351 == msg.getCmdType())
			{
				/*发送出货测试结果*/
				msgMessage = m_ReceiveHandler.obtainMessage();
				msgMessage.what = 2347;
				msgMessage.arg1 = msg.getSlotNo();
				msgMessage.arg2 = 3;
				msgMessage.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(msgMessage);
			}

			return;
		}

		//判断操作时间是否超时，超时则失败
		long cmdtime = System.currentTimeMillis();
		// Age counts from the time stamp taken when the record was built; abs keeps a backwards
		// clock step from giving a negative age. Example: with an overTimeSpan of 2000, an age of
		// 2500 ms fails and 1500 ms goes on.
		cmdtime = Math.abs(cmdtime - msg.getCmdTime());
		if(msg.getOverTimeSpan() < cmdtime)
		{
			/*发送繁忙超时的处理完毕消息*/
			Message msgMessage = m_ReceiveHandler.obtainMessage();
			msgMessage.what = 2352;
			msgMessage.arg1 = msg.getCmdType();
			msgMessage.arg2 = -1;
			msgMessage.obj = msg;
			m_ReceiveHandler.sendMessage(msgMessage);

			msg.setErrCode(-1);
			if(2326 == msg.getCmdType())
			{
				/*发送出货处理结果*/
				msgMessage = m_ReceiveHandler.obtainMessage();
				msgMessage.what = 2346;
				msgMessage.arg1 = msg.getSlotNo();
				msgMessage.arg2 = 3;
				msgMessage.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(msgMessage);
			}
			else if(2351 == msg.getCmdType())
			{
				/*发送出货测试结果*/
				msgMessage = m_ReceiveHandler.obtainMessage();
				msgMessage.what = 2347;
				msgMessage.arg1 = msg.getSlotNo();
				msgMessage.arg2 = 3;
				msgMessage.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(msgMessage);
			}

			return;
		}

		// Counted before the busy test, so each 50 ms wait uses up one attempt and the count limit
		// also bounds how long a command waits for the thread.
		msg.setCurrentCount(msg.getCurrentCount() + 1);

		//已经有其他线程在运行，稍候重新调用
		if(isBusy())
		{
			Message msgMessage = m_ReceiveHandler.obtainMessage();
			msgMessage.what = 2352;
			msgMessage.arg1 = msg.getCmdType();
			msgMessage.arg2 = msg.getSerialType();
			msgMessage.obj = msg;
			// Reposts the same record with its time stamp and count, so the limits above build up
			// across waits.
			m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
			return;
		}

		/*开始根据命令类型处理命令*/
		if(2325 == msg.getCmdType())
		{
			// Each branch calls the same request a caller would, which checks busy again. The
			// replay passes the record's fields back in the order the matching sendBusyMessage
			// stored them.
			reqQueryStatus(msg);
		}
		else if(2326 == msg.getCmdType())
		{
			// Passes every stored field to the private ship overload, so a replayed ship keeps its
			// trade number, heat time, row, column and limits.
			ship(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getPayMethod(), msg.getTradeNo(),
					msg.getHeatTime(), msg.getRow(), msg.getColumn(), msg.getBack(), msg.getCurrentCount(), msg.getMaxCount(), msg.getOverTimeSpan());
		}
		else if(2327 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControl(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2385 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControlShip(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2386 == msg.getCmdType())
		{
			reqSetTakeGoodsDoorControlShipTest(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2328 == msg.getCmdType())
		{
			// The ten-argument sendBusyMessage stored floor in pram1, lifterAdd in valueInt and
			// dropTimeout in pram2, which is the order read back here.
			reqLifterUp(msg.getPram1(), msg.getValueInt(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2329 == msg.getCmdType())
		{
			reqLifterBackHome(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2330 == msg.getCmdType())
		{
			reqSetClapboardSwitch(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2331 == msg.getCmdType())
		{
			reqCoolOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2332 == msg.getCmdType())
		{
			reqHeatOpen(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2333 == msg.getCmdType())
		{
			reqCoolAndHeatClose(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2334 == msg.getCmdType())
		{
			reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2335 == msg.getCmdType())
		{
			reqQueryParameters(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2336 == msg.getCmdType())
		{
			reqQueryDriverBoard(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2337 == msg.getCmdType())
		{
			/*这里不做处理*/
		}
		else if(2339 == msg.getCmdType())
		{
			reqSetLightOutStep(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2340 == msg.getCmdType())
		{
			reqSetParameters(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2341 == msg.getCmdType())
		{
			reqFactoryReset(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2342 == msg.getCmdType())
		{
			// reqLightDetect's busy path stored floor in pram1 and direction in pram2, and its
			// place argument became the serial type.
			reqLightDetect(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2343 == msg.getCmdType())
		{
			reqShipDetect(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2344 == msg.getCmdType())
		{
			/*这里不做处理*/
		}
		else if(2345 == msg.getCmdType())
		{
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if(2351 == msg.getCmdType())
		{
			shipTest(msg);
		}
		else if(2345 == msg.getCmdType())
		{
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
		else if(2376 == msg.getCmdType())
		{
			reqQueryTemp(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2381 == msg.getCmdType())
		{
			reqReadDoorStatus(msg.getSerialType(), msg.getBoardGrp());
		}
		else if(2300 == msg.getCmdType())
		{
			shipRecovery(msg);
		}
		else if(2358 == msg.getCmdType())
		{
			// reqSetDoControl's busy path stored Ch, DctSecs and OpenShip in valueInt, pram1 and
			// pram2, in that order.
			reqSetDoControl(msg.getBoardGrp(), msg.getValueInt(), msg.getPram1(), msg.getPram2());
		}
	}

	/**
	 * Builds a fresh retry record stamped with the current time, so handleBusyMessage's age limit
	 * counts from this call. arg1 takes slotNo and arg2 the first parameter; the fields the replay
	 * reads all come from obj.
	 */
	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp, cmdtime, overTimeSpan, payMethod);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Same as the nine-argument form, but it also forwards heat time, back and the two counters to
	 * the record.
	 */
	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod, int heatTime, int back, int currentCount, int maxCount)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp, cmdtime, overTimeSpan, payMethod, heatTime, back, currentCount, maxCount);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Leaves heat time, back and both counters at -1 and carries dataInt separately through
	 * setDataInt.
	 */
	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod, int dataInt)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp, cmdtime, overTimeSpan, payMethod, -1, -1, -1, -1);
		msgTemp.setDataInt(dataInt);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Adds the trade number, so a retried ship keeps its order reference.
	 */
	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column,
								boolean control, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo, int heatTime, int back, int currentCount, int maxCount)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
				cmdtime, overTimeSpan, payMethod, tradeNo, heatTime, back, currentCount, maxCount);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Trade-number form with the four extra fields at -1 and dataInt set afterwards.
	 */
	public void sendBusyMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column,
								boolean control, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo,int dataInt)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
				cmdtime, overTimeSpan, payMethod, tradeNo, -1, -1, -1, -1);
		msgTemp.setDataInt(dataInt);
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = slotNo;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Record for generic commands. The trade number is taken from m_currentSendMsg, and the
	 * address is slotNo % 100, so slot 215 gives address 15. arg1 carries the fourth parameter.
	 */
	public void sendBusyMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int column, int valueInt, byte boardGrp, long overTimeSpan)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, column, valueInt, boardGrp, cmdtime, overTimeSpan);
		msgTemp.setSlotNo(slotNo);
		msgTemp.setAddrNum(slotNo%100);
		msgTemp.setPayMethod(payMethod);
		msgTemp.setTradeNo(m_currentSendMsg.getTradeNo());
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = serialType;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Sets valueInt, pram1 and pram2 explicitly after construction, which is what lets
	 * handleBusyMessage replay lifter, light-detect and do-control requests with their original
	 * arguments.
	 */
	public void sendBusyMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int valueInt, int pram1, int pram2, byte boardGrp, long overTimeSpan)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, pram1, pram2, boardGrp, cmdtime, overTimeSpan);
		msgTemp.setSlotNo(slotNo);
		msgTemp.setAddrNum(slotNo%100);
		msgTemp.setPayMethod(payMethod);
		msgTemp.setValueInt(valueInt);
		msgTemp.setPram1(pram1);
		msgTemp.setPram2(pram2);
		msgTemp.setTradeNo(m_currentSendMsg.getTradeNo());
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = serialType;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Boolean form for door and clapboard requests. It passes the control flag to the record, and
	 * the replay reads it back with isControl.
	 */
	public void sendBusyMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int column, boolean control, byte boardGrp, long overTimeSpan)
	{
		if(null == m_ReceiveHandler)
		{
			return;
		}
		long cmdtime = System.currentTimeMillis();
		MsgToSend msgTemp = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, column, control, boardGrp, cmdtime, overTimeSpan);
		msgTemp.setSlotNo(slotNo);
		msgTemp.setAddrNum(slotNo%100);
		msgTemp.setPayMethod(payMethod);
		msgTemp.setTradeNo(m_currentSendMsg.getTradeNo());
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = serialType;
		msgMessage.arg2 = m_iCurrentSeriGrp;
		msgMessage.obj = msgTemp;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Reposts an existing record instead of building one, so its original time stamp and count
	 * still apply. commondAnalyse calls it with m_currentSendMsg when the board answers busy,
	 * putting the command code in the first parameter and so in arg1.
	 */
	public void sendBusyMessage(int serialType, int m_iCurrentSeriGrp, MsgToSend currentMsg)
	{
		/*延迟重新投递，等待空闲后再处理*/
		Message msgMessage = m_ReceiveHandler.obtainMessage();
		msgMessage.what = 2352;
		msgMessage.arg1 = serialType;
		msgMessage.arg2 = -1;
		msgMessage.obj = currentMsg;
		m_ReceiveHandler.sendMessageDelayed(msgMessage, 50L);
	}

	/**
	 * Rewrites the shared record in place, or creates it when it is null, stamping the current
	 * time. Callers assign the result back to m_currentSendMsg, which is the same object.
	 */
	public MsgToSend getCurrentMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control,
					boardGrp, cmdtime, overTimeSpan, payMethod);

		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp, cmdtime, overTimeSpan, payMethod);
		}
		return m_currentSendMsg;
	}

	/**
	 * Same reuse rule, also carrying heat time, back and both counters.
	 */
	public MsgToSend getCurrentMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod, int heatTime, int back, int currentCount, int maxCount)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control,
					boardGrp, cmdtime, overTimeSpan, payMethod, heatTime, back, currentCount, maxCount);
		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
					cmdtime, overTimeSpan, payMethod, heatTime, back, currentCount, maxCount);
		}
		return m_currentSendMsg;
	}

	/**
	 * Same reuse rule with the extra fields at -1; dataInt is applied after the rewrite, so it
	 * survives it.
	 */
	public MsgToSend getCurrentMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column,
									   boolean control, byte boardGrp, long overTimeSpan, String payMethod,int dataInt)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control,
					boardGrp, cmdtime, overTimeSpan, payMethod,-1,-1,-1,-1);
		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
					cmdtime, overTimeSpan, payMethod,-1,-1,-1,-1);
		}
		m_currentSendMsg.setDataInt(dataInt);
		return m_currentSendMsg;
	}

	/**
	 * Trade-number form used by the ship and test requests.
	 */
	public MsgToSend getCurrentMessage(int m_iCurrentSeriGrp, int slotNo, int addrNum, int row, int column, boolean control, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo, int heatTime, int back, int currentCount, int maxCount)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control,
					boardGrp, cmdtime, overTimeSpan, payMethod, tradeNo, heatTime, back, currentCount, maxCount);
		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, slotNo, addrNum, row, 0, column, -1, control, boardGrp,
					cmdtime, overTimeSpan, payMethod, tradeNo, heatTime, back, currentCount, maxCount);
		}
		return m_currentSendMsg;
	}

	/**
	 * Fills the record positionally, then sets slot, address (slotNo % 100) and pay method; the
	 * trade number is not set here.
	 */
	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int column, int valueInt, byte boardGrp, long overTimeSpan)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, column, valueInt, boardGrp, cmdtime, overTimeSpan);

		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, serialType, 0, row, column, valueInt, boardGrp, cmdtime, overTimeSpan);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo%100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

	/**
	 * Here the column parameter ends up in valueInt through setValueInt after construction. For
	 * reqLifterUp this means valueInt holds lifterAdd, which the 0x01 reply passes on as the
	 * lifter speed.
	 */
	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int m_iCurrentSeriGrp, int serialType, int row, int column, int valueInt, int pram1, byte boardGrp, long overTimeSpan)
	{
		long cmdtime = System.currentTimeMillis();
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(m_iCurrentSeriGrp, serialType, 0, row, valueInt, pram1, boardGrp, cmdtime, overTimeSpan);

		}else
		{
			m_currentSendMsg.setMsgToSend(m_iCurrentSeriGrp, serialType, 0, row, valueInt, pram1, boardGrp, cmdtime, overTimeSpan);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setValueInt(column);
		m_currentSendMsg.setAddrNum(slotNo%100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

    /**
     * Form used by most requests: serial group, command code, count, value and control flag go in
     * positionally. Callers pass the record's own slot and pay method, so those survive the
     * rewrite.
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int iSerialType, int iCmdType, int iCount,
                                       int iValue, boolean bControl, byte bBoardGrp, long lTimeout) {
        long currentTimeMillis = System.currentTimeMillis();
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iSerialType, iCmdType, 0, iCount, iValue, bControl, bBoardGrp, currentTimeMillis, lTimeout);
        } else {
            m_currentSendMsg.setMsgToSend(iSerialType, iCmdType, 0, iCount, iValue, bControl, bBoardGrp, currentTimeMillis, lTimeout);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        return m_currentSendMsg;
    }

    /**
     * Sends on an explicitly given serial type. queryStatus and reqQueryTemp(int) use it to take
     * the serial type from their argument rather than from m_currentSendMsg.
     */
    private void writeData(int iCmdType, int sType, byte[] values) {
        // 升级时，不允许发送指令
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }

        /**
         * 延迟时间默认为1秒
         */
        long delay = 1000;
        boolean m_bNeedResponse;

        // Parameter, factory-reset and detection commands (2339 to 2344) get a five-second delay
        // and no response flag. Door-status and temperature reads (2381, 2376) get one second with
        // the flag, and everything else one second without it.
        if (iCmdType == 2339 || iCmdType == 2340 || iCmdType == 2341 || iCmdType == 2342 || iCmdType == 2343 || iCmdType == 2344) {
            delay = 5000;
            m_bNeedResponse = false;
        } else if (iCmdType == 2381 || iCmdType == 2376) {
            delay = 1000;
            m_bNeedResponse = true;
        } else {
            m_bNeedResponse = false;
        }
        // Emptied right before sending, so leftover hex from an earlier reply cannot join the
        // start of this command's reply.
        m_read_sbuff.delete(0, m_read_sbuff.length());
        m_WriteThread.sendMsg(sType, iCmdType, delay, values, m_bNeedResponse);
    }

    private void writeData(int iCmdType, byte[] values) {
        // 升级时，不允许发送指令
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }

        /**
         * 延迟时间默认为1秒
         */
        long delay = 1000;
        boolean m_bNeedResponse;

        if (iCmdType == 2339 || iCmdType == 2340 || iCmdType == 2341 || iCmdType == 2342 || iCmdType == 2343 || iCmdType == 2344) {
            delay = 5000;
            m_bNeedResponse = false;
        } else if (iCmdType == 2381 || iCmdType == 2376) {
            delay = 1000;
            m_bNeedResponse = true;
        } else {
            m_bNeedResponse = false;
        }
        m_read_sbuff.delete(0, m_read_sbuff.length());
        // 按当前串口类型发送，未知类型走串口1
        if (1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(1, iCmdType, delay, values, m_bNeedResponse);
        } else if (2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(2, iCmdType, delay, values, m_bNeedResponse);
        } else if (3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(3, iCmdType, delay, values, m_bNeedResponse);
        } else if (4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(4, iCmdType, delay, values, m_bNeedResponse);
        } else {
            m_WriteThread.sendMsg(1, iCmdType, delay, values, m_bNeedResponse);
        }
    }

    /**
     * Posts 2353 with the slot in arg1 at once; returns silently after deInit has cleared the
     * handler.
     */
    private void sendTakeGoodsMessage(int slotNo) {
        if (m_ReceiveHandler == null) return;
        Message takeUpMessage = m_ReceiveHandler.obtainMessage();
        takeUpMessage.what = 2353;
        takeUpMessage.arg1 = slotNo;
        m_ReceiveHandler.sendMessage(takeUpMessage);

    }

    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    public void setDoorOpen(boolean m_bDoorOpen) {
        this.m_bDoorOpen = m_bDoorOpen;
    }

    public boolean isQueryingAllSlotNo() {
        return m_bQueryingAllSlotNo;
    }

    /**
     * Raises m_bQueryingAllSlotNo and clears m_bHaveSlotInfo before anything is queued. This stops
     * door queries in reqReadDoorStatusLoop and puts both loops on their fixed steps.
     */
    public void sendCmdGetData(boolean noShipAndQuery, int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp) {
        if (m_bNotHasSlot) return;// 机器不支持获取所有货道信息直接返回
        m_bQueryingAllSlotNo = true;
        m_bHaveSlotInfo = false;
        MsgToSend msgToSend = new MsgToSend(iSerialType, 2392, slotNo, iAddrNum, 0, 10, -1, false, bBoardGrp, System.currentTimeMillis(), 1000L, null);
        if (m_ReceiveHandler != null) {
            Message msgSlotNo = m_ReceiveHandler.obtainMessage();
            msgSlotNo.what = 2392;
            // With noShipAndQuery the record's value becomes 0 and its control flag true;
            // otherwise it keeps the constructor's values.
            if (noShipAndQuery) {
                msgToSend.setValueInt(0);
                msgToSend.setControl(noShipAndQuery);
            }
            msgSlotNo.obj = msgToSend;
            // Removing any pending 2392 first keeps only the newest request queued; it fires after
            // two seconds with the record in obj.
            m_ReceiveHandler.removeMessages(2392);
            m_ReceiveHandler.sendMessageDelayed(msgSlotNo, 2000);
        }
    }

    private void stopCmdGetDataTimer() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(2392);
        }
    }

    public String[] getCheckLightSelectData() {
        return LIGHT_CHECK_SELECT;
    }

    public String[] getFloorAllData() {
        return FLOOR_ALL_DATA;
    }

    /**
     * Adds every byte with 8-bit wraparound and returns that one byte as hex text; for bytes 0x80
     * and 0x90 the sum 0x110 wraps to 0x10.
     */
    private String getCheckSumData(String hexData) {
        byte[] bytes = TcnUtility.hexStringToBytes(hexData);
        byte bSum = 0;
        for (byte bValue : bytes) {
            bSum += bValue;
        }
        return TcnUtility.bytesToHexString(new byte[]{bSum});
    }

    private String getCheckXorData(String hexData) {
        return TcnUtility.getCheckXOR(hexData);
    }

    /**
     * 仅在查询状态空闲，且没有出货或出货测试进行时才允许发送.
     */
    private boolean isCanSet() {
        // Statuses 1, -1 (nothing heard yet) and 9 pass. A board at status 3, waiting for goods to
        // be taken, refuses door and temperature reads until it returns to 1.
        if (1 != m_iQueryStatus && -1 != m_iQueryStatus && 9 != m_iQueryStatus) {
            return false;
        }
        if (1 == m_bShipStatus) {
            return false;
        }
        return 1 != m_bShipTestStatus;
    }

    public boolean isHasSlotNo() {
        return m_bHaveSlotInfo;
    }

    public void reqReadDoorStatusLoop(int iSerialType, int iBoardGrp, int iRetry) {
        if (null == m_ReceiveHandler) {
            return;
        }
        // Stops after 100 retries, which ends the door poll until something posts 2391 again.
        if (iRetry > 100) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2391;
        // The step is 5 by default, 1 when m_bHaveDoorSwitch is set (which is then cleared), or
        // iRetry + 1 once slot info is known and no full slot query runs. The delay is the step
        // times 1500 ms: iRetry 3 with slot info gives 6000 ms, and without it the delay stays
        // 7500 ms.
        int value = 5;
        if (m_bHaveDoorSwitch) {
            m_bHaveDoorSwitch = false;
            value = 1;
        } else if ((m_bHaveSlotInfo) && (!m_bQueryingAllSlotNo)) {
            value = iRetry + 1;
        }
        // A negative iRetry would otherwise give a zero or negative delay.
        if (value < 1) {
            value = 1;
        }
        msg.arg1 = value;
        // Only one 2391 stays queued, so overlapping calls cannot multiply the poll.
        m_ReceiveHandler.removeMessages(2391);
        m_ReceiveHandler.sendMessageDelayed(msg, value * 1500);
        if (!m_bQueryingAllSlotNo) {
            // Skipped during a full slot query. The private overload returns silently when the
            // thread is busy instead of queuing a retry.
            reqReadDoorStatus(iSerialType, Integer.valueOf(iBoardGrp).byteValue(), 1);
        }
        if (isHotCmd01) {
            //如果是01指令
            TcnLog.getInstance().LoggerError("ComponentDrive",
                    "DriveControlMBL", "commondAnalyse", "isHotCmd01 烤制开始查询");
            // Status query while a 0x04 reply's chestnut is held; the 0x01 branch posts it once
            // the board reports status 1.
            reqQueryStatus();
        }
    }

    /**
     * Unlike the public overload, it gives up when the thread is busy and uses a 500 ms span; the
     * loop reposts itself either way.
     */
    private void reqReadDoorStatus(int iSerialType, byte bBoardGrp, int iCount) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialType, 2381,
                iCount, -1, false, bBoardGrp, 500L);
        m_iCmdType = 2381;

        byte[] cmd = new byte[8];
        cmd[0] = (byte) 0x02;

        // 后面数据字节数
        cmd[1] = (byte) 0x4;
        // 命令码
        cmd[2] = 0x51;
        // 控制板组
        cmd[3] = m_currentSendMsg.getBoardGrp();
        // 0x82 is parameter address 130 in a 0x51 query, and the 0x51 reply branch for 130 turns
        // the returned value into a 2381 message. The sum byte is group plus address: for group 1
        // it is (byte)(1 + 0x82) = 0x83.
        cmd[4] = (byte) (0x82);
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = (byte) 0x03;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(2381, cmd);
    }

    /**
     * 查询门状态.
     */
    public void reqReadDoorStatus(int iSerialType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // When busy, queues a one-second retry record for 2381 instead of dropping the query.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialType, 2381,
                    20, -1, -1, bBoardGrp, 1000L);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSerialType,
                2381, 10, -1, false, bBoardGrp, 1000L);
        m_iCmdType = 2381;

        byte[] cmd = new byte[8];
        cmd[0] = (byte) 0x02;

        // 后面数据字节数
        cmd[1] = (byte) 0x4;
        // 命令码
        cmd[2] = 0x51;
        // 控制板组
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = (byte) (0x82);
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = (byte) 0x03;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(2381, cmd);
    }

    /**
     * XOR of all bytes in order, or 0 for none. For the status frame 02 03 01 01 01 03 (board
     * group 1), 02^03^01^01^01^03 gives 03.
     */
    private byte getCheckXorData(byte... bytes) {
        byte bXorValue = 0;
        if (bytes == null || bytes.length < 1) {
            return bXorValue;
        }
        bXorValue = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            bXorValue = (byte) (bXorValue ^ bytes[i]);
        }
        return bXorValue;
    }

    public void setNotHaveSlot(boolean m_bNotHasSlot) {
        this.m_bNotHasSlot = m_bNotHasSlot;
    }

    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }

    /**
     * Reads the shared record, so the answer changes with every new request.
     */
    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }

    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }

    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    public void reqReadTempLoop(int iSerialType, int iBoardGrp, int iMT, int iRetry) {
        if (null == m_ReceiveHandler) {
            return;
        }
        // Gives up after 50 retries.
        if (iRetry > 50) {
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2390;
        // The step is 2 by default, 1 once temperature or humidity is flagged, or iRetry + 1 while
        // slot info is known and no full slot query runs. The delay is the step times 10 s, so
        // iRetry 4 with slot info waits 50 s.
        int value = 2;
        if (m_bHaveTemp || m_bHaveHumidity) {
            value = 1;
        } else if ((m_bHaveSlotInfo) && (!m_bQueryingAllSlotNo)) {
            value = iRetry + 1;
        }
        if (value < 1) {
            value = 1;
        }
        msg.arg1 = value;
        m_ReceiveHandler.removeMessages(2390);
        // The reschedule happens before the busy and isCanSet checks, so a skipped read still
        // keeps the loop alive.
        m_ReceiveHandler.sendMessageDelayed(msg, value * 10000);

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (!isCanSet()) {
            return;
        }
        // Recorded only when a read actually goes out; the getters report them.
        m_iSeriTypeTemp = iSerialType;
        m_iBoardGrpTemp = iBoardGrp;
        m_iTempMachineIndex = iMT;
        // Address 31 is asked until a reply stores m_iOvenNum, then address 128, whose reply is
        // also forwarded as a 2376 message. Both go to serial group 1 and board group 0.
        if (m_iOvenNum < 0) {
            reqQueryParameters(31, 1, (byte) 0);
        } else {
            reqQueryParameters(128, 1, (byte) 0);
        }
    }

    public void reqSelectSlotNo(int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // When busy, queues a three-second retry record for 2345.
            sendBusyMessage(iSerialType, 2345, slotNo, iAddrNum, 30, false, bBoardGrp, 3000L, m_currentSendMsg.getPayMethod());
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialType, 2345, slotNo, iAddrNum, 30, false, bBoardGrp, 3000L, m_currentSendMsg.getPayMethod());

        m_iCurrentSeriGrp = iSerialType;
        // Selection sends no frame of its own. The 0x01 reply tagged 2345 answers with a 2345
        // result whose arg2 is 0, the error code, -1 for a busy board or -2 while goods wait to be
        // taken.
        m_iNextCmd = 2345;
        reqQueryStatus();
    }

    /**
     * Status query on an explicit serial type and board group that leaves m_iNextCmd and the
     * shared record unchanged.
     */
    private void reqSelectSlotNo(int iSerialType, byte bBoardGrp) {
        queryStatus(iSerialType, bBoardGrp);
    }

    /**
     * 出货动作.
     */
    public void ship(int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp, String payMethod, String orderTradeNo, int iRow, int iColumn) {
        // When busy, queues a ten-second retry record carrying the pay method and trade number.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSerialType, 2326, slotNo, iAddrNum, 100, false, bBoardGrp, 10000L, payMethod, orderTradeNo, -1, iRow, iColumn, -1);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialType, 2326, slotNo, iAddrNum, 100, false, bBoardGrp,
                10000L, payMethod, orderTradeNo, -1, iRow, iColumn, -1);

        m_iCurrentSeriGrp = iSerialType;
        // 下一次的command.
        m_iNextCmd = 2326;
        // Cleared so the 2346 poll does not mistake an earlier ship's success (2) for this one's.
        m_bShipStatus = -1;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2346;
        msg.arg1 = slotNo;
        msg.arg2 = 1;
        // Posts "shipping" (arg2 1) at once with a new MsgToSend built from the record, then sends
        // the status query whose reply decides whether the ship frame goes out.
        msg.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(msg);
        reqQueryStatus();
    }

    /**
     * Replay form used by handleBusyMessage. The flow matches the public ship, but the count and
     * time span come from the record.
     */
    private void ship(int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp, String payMethod, String orderTradeNo,
                      int iHeatTime, int iRow, int iColumn, int iValue, int iReserved, int iCount, long cmdTimeOutMillis) {
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSerialType, 2326, slotNo, iAddrNum, iCount, false, bBoardGrp, cmdTimeOutMillis,
                    payMethod, orderTradeNo, iHeatTime, iRow, iColumn, iValue);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialType, 2326, slotNo, iAddrNum, iCount, false,
                bBoardGrp, cmdTimeOutMillis, payMethod, orderTradeNo, iHeatTime, iRow, iColumn, iValue);

        m_iCurrentSeriGrp = iSerialType;
        // 下一次的command.
        m_iNextCmd = 2326;
        m_bShipStatus = -1;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2346;
        msg.arg1 = slotNo;
        msg.arg2 = 1;
        msg.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(msg);
        reqQueryStatus();
    }

    /**
     * Arms next command 2326 and queries on an explicit serial type and board group; when busy it
     * returns with no retry.
     */
    private void ship(int iSerialType, byte bBoardGrp) {
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iNextCmd = 2326;
        queryStatus(iSerialType, bBoardGrp);
    }

    public void shipTest(int iSerialType, int slotNo, int iAddrNum, byte bBoardGrp, int iRow, int iColumn) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // A busy retry gets three seconds, while a test that goes out uses a two-second span.
            sendBusyMessage(iSerialType, 2351, slotNo, iAddrNum, 30, false, bBoardGrp,
                    3000L, m_currentSendMsg.getPayMethod(), -1, iRow, iColumn, -1);
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSerialType, 2351, slotNo, iAddrNum, 20, false, bBoardGrp,
                2000L, m_currentSendMsg.getPayMethod(), -1, iRow, iColumn, -1);


        m_iCurrentSeriGrp = iSerialType;
        m_bShipTestStatus = -1;
        m_iNextCmd = 2351;
        if (m_ReceiveHandler != null) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 2347;
            msg.arg1 = slotNo;
            msg.arg2 = 1;
            // Unlike ship, obj here is the shared record itself, not a new MsgToSend.
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);
        }
        reqQueryStatus();
    }

    /**
     * Replay form: same flow, taking serial type, slot, address, board group, heat time, row and
     * column from the record; the pay method still comes from m_currentSendMsg.
     */
    private void shipTest(MsgToSend msgToSend) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(), 2351, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 30, false, msgToSend.getBoardGrp(),
                    3000L, m_currentSendMsg.getPayMethod(), msgToSend.getHeatTime(), msgToSend.getRow(), msgToSend.getColumn(), -1);
            return;
        }
        m_currentSendMsg = getCurrentMessage(msgToSend.getSerialType(), 2351, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 20, false, msgToSend.getBoardGrp(),
                2000L, m_currentSendMsg.getPayMethod(), msgToSend.getHeatTime(), msgToSend.getRow(), msgToSend.getColumn(), -1);


        m_iCurrentSeriGrp = msgToSend.getSerialType();
        m_bShipTestStatus = -1;
        m_iNextCmd = 2351;
        if (m_ReceiveHandler != null) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 2347;
            msg.arg1 = msgToSend.getSlotNo();
            msg.arg2 = 1;
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);
        }
        reqQueryStatus();
    }

	public void shipRecovery(int seriGrpNo, int slotNo, int addrNum, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		// Recovery is refused while the drive is in another state or a ship is running
		if ((1 != m_iQueryStatus && -1 != m_iQueryStatus) || 1 == m_bShipStatus || 1 == m_bShipTestStatus) {
			if (null != m_ReceiveHandler) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 2301;
				msg.arg1 = slotNo;
				// A refusal is posted as a failed 2301 (arg2 3) that carries the requested slot.
				msg.arg2 = 3;
				MsgToSend send = new MsgToSend(m_currentSendMsg);
				send.setSlotNo(slotNo);
				msg.obj = send;
				m_ReceiveHandler.sendMessage(msg);
			}
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(seriGrpNo, 2300, slotNo, addrNum, 30, false, boardGrpNo, 3000,
					m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}
		m_currentSendMsg = getCurrentMessage(seriGrpNo, 2300, slotNo, addrNum, 20, false, boardGrpNo, 2000,
				m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
		m_iCurrentSeriGrp = seriGrpNo;
		// Reset so the 2301 branches of commondAnalyse post the outcome only once.
		m_bRecovStatus = -1;
		m_iNextCmd = 2300;

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2301;
			msg.arg1 = slotNo;
			msg.arg2 = 1;
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
		}
		reqQueryStatus();
	}

	private void shipRecovery(MsgToSend sendMsg) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSerialType(), 2300, sendMsg.getSlotNo(), sendMsg.getAddrNum(), 30, false,
					sendMsg.getBoardGrp(), 3000, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}
		// Replay form: installs the retry record itself as m_currentSendMsg and skips the state
		// checks of the public overload.
		m_currentSendMsg = sendMsg;
		m_iCurrentSeriGrp = sendMsg.getSerialType();
		m_bRecovStatus = -1;
		m_iNextCmd = 2300;

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2301;
			msg.arg1 = sendMsg.getSlotNo();
			msg.arg2 = 1;
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
		}
		reqQueryStatus();
	}

	/**
	 * Poll step for a running ship: does nothing while the board is idle; otherwise it queries
	 * with next command 2346 and schedules 2348 half a second later, replacing any pending one.
	 */
	public void reqQueryShipStatusDelay() {
		if (1 == m_iQueryStatus)
			return;

		reqQueryShipStatusWhenShip();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2348);
			m_ReceiveHandler.sendEmptyMessageDelayed(2348, 500);
		}
	}

	public void removeQueryShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2348);
		}
	}

	/**
	 * Runs only while a ship is in progress (m_bShipStatus 1). The query is tagged 9, so its 0x01
	 * reply settles the door-ship result, and 2387 is rescheduled after 500 ms.
	 */
	public void reqQueryDoorShipStatusDelay() {
		if (1 != m_bShipStatus)
			return;

		m_iNextCmd = 9;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2387);
			m_ReceiveHandler.sendEmptyMessageDelayed(2387, 500);
		}
	}

	public void removeQueryDoorShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2387);
		}
	}

	/**
	 * Poll step after a command reply. It acts only while status is 2, which is why the reply
	 * handlers set m_iQueryStatus to 2 just before calling it. cmd becomes m_iNextCmd for the next
	 * 0x01 reply and also rides in arg1 of the 500 ms 2349 message.
	 */
	public void reqQueryStatusBusyDelay(int cmd) {
		if (2 != m_iQueryStatus)
			return;

		m_iNextCmd = cmd;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2349;
			msg.arg1 = cmd;

			m_ReceiveHandler.removeMessages(2349);
			m_ReceiveHandler.sendMessageDelayed(msg, 500);
		}
	}

	public void removeQueryStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2349);
		}
	}

	/**
	 * Recovery poll: unless the board is idle, queries with next command 2301 and reschedules 2302
	 * after 500 ms.
	 */
	public void reqQueryRecoveryStatusDelay() {
		if (1 == m_iQueryStatus)
			return;

		reqQueryStatusWhenRecovery();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2302);
			m_ReceiveHandler.sendEmptyMessageDelayed(2302, 500);
		}
	}

	public void removeQueryRecoveryStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2302);
		}
	}

	/**
	 * Runs only while goods wait to be taken (status 3). Its query carries next command -1, so the
	 * reply only refreshes status and posts the 2325 result, and 2350 repeats every 500 ms until
	 * the status changes.
	 */
	public void reqQueryTakeGoodsStatusDelay() {
		if (3 != m_iQueryStatus)
			return;

		reqQueryTakeGoodsStatus();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2350);
			m_ReceiveHandler.sendEmptyMessageDelayed(2350, 500);
		}
	}

	public void removeQueryTakeGoodsStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2350);
		}
	}

	/**
	 * Public status query for a given serial group and board group. The record is rewritten with a
	 * one-second span, but m_iNextCmd is left alone, so a pending follow-up still runs on the
	 * reply.
	 */
	public void reqQueryStatus(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2325, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2325, 10, -1, false, boardGrpNo, 1000);
		
		reqQueryStatus();
	}

	/**
	 * Replay form that installs the retry record as m_currentSendMsg before querying.
	 */
	private void reqQueryStatus(MsgToSend sendMsg) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSlotNo(), sendMsg.getPayMethod(), sendMsg.getSerialType(),
					2325, 20, -1, -1, sendMsg.getBoardGrp(), 2000);
			return;
		}
		m_currentSendMsg = sendMsg;
		
		reqQueryStatus();
	}

	/**
	 * Stores 1 to open or 2 to close and waits for the status reply; the door frame goes out only
	 * if the board then reports status 1.
	 */
	public void reqSetTakeGoodsDoorControl(boolean isOpen, int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2327, 20, -1, isOpen, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2327, 20, -1, isOpen, boardGrpNo, 2000);
		
		m_iNextCmd = 2327;
		if (isOpen) {
			m_bDoorControl = 1;
		} else {
			m_bDoorControl = 2;
		}

		reqQueryStatus();
	}

	/**
	 * Ship-door form: stores 1 or 2 in m_bDoorControlShip and sends the command-3 frame at once
	 * without a status query; its reply is matched by m_iCmdType 2385.
	 */
	private void reqSetTakeGoodsDoorControlShip(boolean isOpen, int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2385, 20, -1, isOpen, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2385, 20, -1, isOpen, boardGrpNo, 2000);

		if (isOpen) {
			m_bDoorControlShip = 1;
		} else {
			m_bDoorControlShip = 2;
		}

		reqSetTakeGoodsDoorControlShip();
	}

	/**
	 * Ship-test door form: same as the ship-door form, but it uses m_bDoorControlShipTest and is
	 * matched as 2386.
	 */
	private void reqSetTakeGoodsDoorControlShipTest(boolean isOpen, int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2386, 20, -1, isOpen, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2386, 20, -1, isOpen, boardGrpNo, 2000);
		if (isOpen) {
			m_bDoorControlShipTest = 1;
		} else {
			m_bDoorControlShipTest = 2;
		}

		reqSetTakeGoodsDoorControlShipTest();
	}

	/**
	 * The lifter frame itself goes out only from a 0x01 reply with no error and status 1 or 9.
	 */
	public void reqLifterUp(int floor, int lifterAdd, int dropTimeout, int seriGrpNo, byte boardGrpNo) {

		TcnLog.getInstance().LoggerDebug("ComponentDrive", "DriveControlMBL", "reqLifterUp","floor: " + floor + "actionValue: " + lifterAdd +
				"actionValue2: " + dropTimeout + "serptGrp: " + seriGrpNo + "boardGrpNo: " + boardGrpNo);
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2328, 20, lifterAdd, floor, dropTimeout, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2328, 20, lifterAdd, floor, dropTimeout, boardGrpNo, 2000);
		// A negative floor still rewrites the shared record but sends nothing and leaves
		// m_iNextCmd unchanged.
		if (floor < 0)
			return;

		m_iNextCmd = 2328;
		m_iFloor = floor;
		reqQueryStatus();
	}

	/**
	 * Always uses serial group 1. The 0x01 reply sends the 0x10 frame when status is 1 and reposts
	 * the record when it is 2.
	 */
	public void reqSetDoControl(byte BoardGrpNo, int Ch, int DctSecs, int OpenShip) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), 1,
					2358, 20, Ch, DctSecs, OpenShip, BoardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				1, 2358, 20, Ch, DctSecs, OpenShip, BoardGrpNo, 2000);
		
		m_iNextCmd = 2358;
		reqQueryStatus();
	}

	/**
	 * Queues next command 2329; the command-5 frame follows a status of 1 or 9.
	 */
	public void reqLifterBackHome(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2329, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2329, 20, -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2329;
		reqQueryStatus();
	}

	/**
	 * The command-6 frame follows a status-1 reply; its reply starts a poll tagged 4.
	 */
	public void reqSetClapboardSwitch(boolean isStart, int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2330, 20, -1, isStart, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2330, 20, -1, isStart, boardGrpNo, 2000);
		
		m_iNextCmd = 2330;

		if (isStart) {
			m_bClapBoardControl = 0;
		} else {
			m_bClapBoardControl = 1;
		}
		reqQueryStatus();
	}

	/**
	 * Queues next command 2331; the cooling frame follows a status-1 reply, and its 0x07 reply
	 * polls with tag 5.
	 */
	public void reqCoolOpen(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2331, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2331, 20, -1, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 2331;
		reqQueryStatus();
	}

	/**
	 * Queues next command 2332; the heating frame follows a status-1 reply and polls with tag 6.
	 */
	public void reqHeatOpen(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2332, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2332, 20, -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2332;
		reqQueryStatus();
	}

	/**
	 * Queues next command 2333; the close frame follows a status-1 reply and polls with tag 7.
	 */
	public void reqCoolAndHeatClose(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2333, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2333, 20, -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2333;
		reqQueryStatus();
	}

	/**
	 * Unlike most requests, its reply path accepts status 9 as well as 1 before sending the 0x50
	 * frame.
	 */
	public void reqClearFaults(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2334, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2334, 20, -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2334;
		reqQueryStatus();
	}

	/**
	 * Negative addresses are dropped before anything is recorded. Each status reply tagged 2335
	 * also posts 2399 with the reply's position field.
	 */
	public void reqQueryParameters(int iParmAddr, int seriGrpNo, byte boardGrpNo) {
		if (iParmAddr < 0)
			return;

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2335, 20, iParmAddr, -1, boardGrpNo, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2335, 20, iParmAddr, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2335;
		m_iParmAddr = iParmAddr;

		reqQueryStatus();
	}

	/**
	 * Asks parameter 129 through next command 2357; a reply value of 1 for that address leads to
	 * reqOvenBL(1, 2, 3).
	 */
	public void reqOvernBL(int seriGrpNo, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2357, 20, 129, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2357, 20, 129, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2357;

		reqQueryStatus();

	}

	/**
	 * 查询驱动板
	 *
	 * @param group
	 * @param gather
	 */
	public void reqQueryDriverBoard(int group, byte gather) {
		// The 0x52 reply maps its status byte onto m_iQueryStatus and posts 2336 with the status
		// and error.
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2336, 20, -1, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2336,
				20, -1, false,
				gather,
				2000L
		);
		m_iNextCmd = 2336;
		reqQueryStatus();
	}

	/**
	 * 设置开关输出状态
	 *
	 * @param port
	 * @param addrNum
	 * @param group
	 * @param gather
	 */
	public void reqSetSwitchOutPutStatus(int port, int addrNum, int group, byte gather) {
		// Only records next command 2337; the 0x01 reply tagged 2337 sends no further frame.
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2337, 20, port, addrNum, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2337,
				20, port, addrNum,
				gather,
				2000L
		);
		m_iNextCmd = 2337;
		reqQueryStatus();
	}

	/**
	 * 设置灯光步数
	 *
	 * @param on_time_inter
	 * @param group
	 * @param gather
	 */
	public void reqSetLightOutStep(int on_time_inter, int group, byte gather) {
		// The value must fit in one byte, because only its low eight bits reach the 0x81 frame.
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2339, 20, on_time_inter, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2339, 20, on_time_inter, -1,
				gather,
				2000L
		);
		m_iNextCmd = 2339;
		this.m_iParmValue = on_time_inter;
		reqQueryStatus();
	}

	/**
	 * 设置参数设置
	 *
	 * @param addr_num
	 * @param addrvalue
	 * @param switchId
	 * @param gather
	 */
	public void reqSetParameters(int addr_num, int addrvalue, int switchId, byte gather) {
		// switchId is the serial group. Address and value wait in fields until the 0x01 reply,
		// where status 1 or 9 sends the 0x82 frame.
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), switchId, 2340, 20, addr_num, addrvalue, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), switchId, 2340, 20, addr_num, addrvalue,
				gather,
				2000L
		);
		m_iNextCmd = 2340;
		this.m_iParmAddr = addr_num;
		this.m_iParmValue = addrvalue;
		reqQueryStatus();
	}

	/**
	 * 恢复出厂设置
	 *
	 * @param group
	 * @param gather
	 */
	public void reqFactoryReset(int group, byte gather) {
		// Queues next command 2341; the 0x83 frame follows a status-1 reply.
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2341, 20, -1, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2341, 20, -1, -1,
				gather,
				2000L
		);
		m_iNextCmd = 2341;
		reqQueryStatus();
	}

	/**
	 * 灯光检测
	 *
	 * @param floor
	 * @param direction
	 * @param place
	 * @param gather
	 */
	public void reqLightDetect(int floor, int direction, int place, byte gather) {
		// place is the serial group. Floor and direction wait in fields until the status reply,
		// and both must be non-negative for the 0x84 frame to go out.
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), place, 2342, 20, -1, floor, direction, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), place, 2342, 20, floor, direction,
				gather,
				2000L
		);
		m_iNextCmd = 2342;
		this.m_iFloor = floor;
		this.m_iDirection = direction;
		reqQueryStatus();
	}

	/**
	 * 灯光检测
	 *
	 * @param select
	 * @param place
	 * @param gather
	 */
	public void reqLightDetect(String select, int place, byte gather) {
		// Option index i maps to floor i / 2 + 1 and direction i % 2, so index 5 ("3(B->A)") gives
		// floor 3, direction 1. A null, empty or unknown string sends nothing.
		if (select == null || select.length() < 1) {
			return;
		}
		// 按选项映射到层号与方向
		if (select.equals(LIGHT_CHECK_SELECT[0])) {
			reqLightDetect(1, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[1])) {
			reqLightDetect(1, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[2])) {
			reqLightDetect(2, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[3])) {
			reqLightDetect(2, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[4])) {
			reqLightDetect(3, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[5])) {
			reqLightDetect(3, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[6])) {
			reqLightDetect(4, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[7])) {
			reqLightDetect(4, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[8])) {
			reqLightDetect(5, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[9])) {
			reqLightDetect(5, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[10])) {
			reqLightDetect(6, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[11])) {
			reqLightDetect(6, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[12])) {
			reqLightDetect(7, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[13])) {
			reqLightDetect(7, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[14])) {
			reqLightDetect(8, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[15])) {
			reqLightDetect(8, 1, place, gather);
		}
	}

	/**
	 * 出货检测
	 *
	 * @param group
	 * @param gather
	 */
	public void reqShipDetect(int group, byte gather) {
		// Queues next command 2343; the 0x85 frame follows a status-1 reply.
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2343, 20, -1, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2343, 20, -1, -1,
				gather,
				2000L
		);
		m_iNextCmd = 2343;
		reqQueryStatus();
	}

	/**
	 * 开关量输入检测
	 *
	 * @param place
	 * @param group
	 * @param gather
	 */
	public void reqSwitchInPutDetect(int place, int group, byte gather) {
		// Records next command 2344. The 0x01 reply tagged 2344 only releases the thread; a 0x86
		// reply is reported as 2344 whenever one arrives.
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2344, 20, place, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2344, 20, place, -1,
				gather,
				2000L
		);
		m_iNextCmd = 2344;
		reqQueryStatus();
	}

	/**
	 * Each of these helpers tags the next status reply through m_iNextCmd before querying; -1
	 * means the reply only refreshes status.
	 */
	private void reqQueryShipStatusWhenShip() {
		m_iNextCmd = 2346;
		reqQueryStatus(false);
	}

	private void reqQueryStatusWhenRecovery() {
		m_iNextCmd = 2301;
		reqQueryStatus(false);
	}

	private void reqQueryTakeGoodsStatus() {
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}

	/**
	 * Sends the same frame as reqQueryStatus(). Like every private sender, it never queues a
	 * retry, so a busy thread just skips this poll.
	 */
	private void reqQueryStatus(boolean exist) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		// Set before the write, so the reply is parsed as a status reply.
		m_iCmdType = 2325;
		byte[] bytes = new byte[7];
		bytes[0] = 2;
		bytes[1] = 3;
		bytes[2] = 1;  //0x01
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_currentSendMsg.getBoardGrp();
		bytes[5] = 3;
		bytes[6] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5]);
		writeData(m_iCmdType, bytes);
	}

	/**
	 * Form with an explicit serial type and group, used by the private reqSelectSlotNo and ship
	 * overloads; it writes through the three-argument writeData.
	 */
	private void queryStatus(int switchId,byte group) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		m_iCmdType = 2325;
		byte[] bytes = new byte[7];
		bytes[0] = 2;
		bytes[1] = 3;
		bytes[2] = 1;  //0x01
		bytes[3] = group;
		bytes[4] = group;
		bytes[5] = 3;
		bytes[6] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5]);
		writeData(m_iCmdType,switchId, bytes);
	}

	/**
	 * Status query for the board group in the shared record, used by almost every request once it
	 * has stored its follow-up.
	 */
	private void reqQueryStatus() {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		m_iCmdType = 2325;
		byte[] bytes = new byte[7];
		bytes[0] = 2;
		bytes[1] = 3;
		bytes[2] = 1;  //0x01
		// Bytes 3 and 4 are the group and the sum byte, which for a single group byte equals the
		// group. The two cancel in the XOR, so the check byte is 02^03^01^03 = 03 for every group.
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_currentSendMsg.getBoardGrp();
		bytes[5] = 3;
		bytes[6] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5]);
		writeData(m_iCmdType, bytes);

	}

	/**
	 * Blocks the calling thread for half a second before sending the same status frame; an
	 * interrupt during the wait is printed and the send goes ahead.
	 */
	private void reqQueryStatusSleep() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		m_iCmdType = 2325;
		byte[] bytes = new byte[7];
		bytes[0] = 2;
		bytes[1] = 3;
		bytes[2] = 1;  //0x01
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_currentSendMsg.getBoardGrp();
		bytes[5] = 3;
		bytes[6] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5]);
		writeData(m_iCmdType, bytes);
	}

	/**
	 * Ship frame with command 2, the address and a mode byte; byte 7 sums bytes 3 to 6.
	 */
	private void reqShipWithMode(int payMethod) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		// A negative address means there is no target, so no frame is sent.
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 2326;
		int type = 0;
		// Any pay method not listed falls to the default branch and sends mode 0.
		switch (payMethod) {
			case 0:
				type = 0;
				break;
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				type = 3;
				break;
			case 6:
				type = 6;
				break;
			case 7:
				type = 7;
				break;
			default:
				break;
		}
		byte[] bytes = new byte[10];
		bytes[0] = 2;
		bytes[1] = 6;
		bytes[2] = 2;  //0x02
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bytes[5] = (byte) type;
		bytes[6] = 00;
		bytes[7] = (byte) (bytes[3] + bytes[4] + bytes[5] + bytes[6]);
		bytes[8] = 3;
		bytes[9] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6],bytes[7],bytes[8]);
		writeData(2326, bytes);
	}

	/**
	 * The 0x01 ship branch calls it with row as type and column as count. The same frame is resent
	 * after a successful fault clear.
	 */
	private void reqShipWithCount(int type, int count) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 2326;
		byte[] bytes = new byte[10];
		bytes[0] = 2;
		bytes[1] = 6;
		bytes[2] = 2;  //0x02
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = Integer.valueOf(type).byteValue();
		// count goes out as two bytes, high byte first: 300 becomes 300 / 256 = 1 and 300 % 256 =
		// 44, and byte 7 is the 8-bit sum of bytes 3 to 6.
		bytes[5] = Integer.valueOf(count / 256).byteValue();
		bytes[6] = Integer.valueOf(count % 256).byteValue();
		bytes[7] = (byte) (bytes[3] + bytes[4] + bytes[5] + bytes[6]);
		bytes[8] = 3;
		bytes[9] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6],bytes[7],bytes[8]);
		writeData(2326, bytes);
	}

	/**
	 * Same frame as reqShipWithCount, but tagged 2351, so its 0x02 reply is handled as a ship-test
	 * acceptance.
	 */
	private void reqShipTestWithCount(int type, int count) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 2351;
		byte[] bytes = new byte[10];
		bytes[0] = 2;
		bytes[1] = 6;
		bytes[2] = 2;  //0x02
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = Integer.valueOf(type).byteValue();
		bytes[5] = Integer.valueOf(count / 256).byteValue();
		bytes[6] = Integer.valueOf(count % 256).byteValue();
		bytes[7] = (byte) (bytes[3] + bytes[4] + bytes[5] + bytes[6]);
		bytes[8] = 3;
		bytes[9] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6],bytes[7],bytes[8]);
		writeData(2351, bytes);
	}

	/**
	 * Command 0x12 frame carrying the address; the "12" reply branch handles its acceptance and
	 * starts the recovery poll.
	 */
	private void shipCommodityRecovery() {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 2300;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 18;  //0x12
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2300, bytes);
	}

	/**
	 * Sends the stored door byte with command 3; returns when nothing has been stored (-1).
	 */
	private void reqSetTakeGoodsDoorControl() {  //设置取货门控制参数(2327)
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if ((-1) == m_bDoorControl) {
			return;
		}
		m_iCmdType = 2327;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 3; //0x03
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_bDoorControl;
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2327, bytes);
	}

	/**
	 * Ship-door sender; the "03" reply branch recognises it by m_iCmdType 2385.
	 */
	private void reqSetTakeGoodsDoorControlShip() {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if ((-1) == m_bDoorControlShip) {
			return;
		}
		m_iCmdType = 2385;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 3;
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_bDoorControlShip;
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2385, bytes);
	}

	/**
	 * Ship-test door sender, recognised as 2386 by the "03" reply branch.
	 */
	private void reqSetTakeGoodsDoorControlShipTest() {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if ((-1) == m_bDoorControlShipTest) {
			return;
		}
		m_iCmdType = 2386;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 3;
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_bDoorControlShipTest;
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2386, bytes);
	}

	/**
	 * Stores the given byte first, so the reply handler reports the same value that was sent.
	 */
	private void reqSetTakeGoodsDoorControl(byte byDoorControl) {  //设置取货门控制参数(2327)
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		m_bDoorControl = byDoorControl;
		m_iCmdType = 2327;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 3; //0x03
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_bDoorControl;
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2327, bytes);
	}

    /**
     * Command 0x10 frame with three data bytes, each cut to eight bits; its reply comes back with
     * code "10".
     */
    private void reqSetDoControl(int data1, int data2, int data3) {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2358;
        byte[] cmd = new byte[10];
        cmd[0] = 2;
        cmd[1] = 6;
        cmd[2] = 16;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(data1).byteValue();
        cmd[5] = Integer.valueOf(data2).byteValue();
        cmd[6] = Integer.valueOf(data3).byteValue();
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = 3;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
        writeData(2358, cmd);
    }

    /**
     * Lifter move frame, command 4, twelve bytes; the floor comes from m_iFloor and must be
     * non-negative.
     */
    private void reqLifterUp(int speed, int position) {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        if (m_iFloor < 0) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("comboard", "DriveControlMBL", "reqLifterUp", "m_iFloor=" + m_iFloor);
        m_iCmdType = 2328;
        byte[] cmd = new byte[12];
        cmd[0] = 2;
        cmd[1] = 8;
        cmd[2] = 4;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iFloor).byteValue();
        // Speed and position are each split high byte first, so position 1000 gives 3 and 232.
        // Byte 9 sums bytes 3 to 8.
        cmd[5] = Integer.valueOf(speed / 256).byteValue();
        cmd[6] = Integer.valueOf(speed % 256).byteValue();
        cmd[7] = Integer.valueOf(position / 256).byteValue();
        cmd[8] = Integer.valueOf(position % 256).byteValue();
        cmd[9] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6] + cmd[7] + cmd[8]);
        cmd[10] = 3;
        cmd[11] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8], cmd[9], cmd[10]);
        writeData(m_iCmdType, cmd);
    }

    /**
     * Same twelve-byte command-4 frame as reqLifterUp, but the floor is passed in and copied into
     * m_iFloor.
     */
    private void reqOvenBL(int floor, int speed, int position) {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        this.m_iFloor = floor;
        m_iCmdType = 2328;
        byte[] cmd = new byte[12];
        cmd[0] = 2;
        cmd[1] = 8;
        cmd[2] = 4;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(floor).byteValue();
        cmd[5] = Integer.valueOf(speed / 256).byteValue();
        cmd[6] = Integer.valueOf(speed % 256).byteValue();
        cmd[7] = Integer.valueOf(position / 256).byteValue();
        cmd[8] = Integer.valueOf(position % 256).byteValue();
        cmd[9] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6] + cmd[7] + cmd[8]);
        cmd[10] = 3;
        cmd[11] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8], cmd[9], cmd[10]);
        writeData(m_iCmdType, cmd);
    }

    /**
     * Command 5; the "05" reply starts the back-home poll tagged 3.
     */
    private void reqLifterBackHome() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2329;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = 5;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2329, cmd);
    }

    /**
     * Sends the stored clapboard byte with command 6; returns when nothing has been stored (-1).
     */
    private void reqSetClapboardSwitch() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        if (-1 == m_bClapBoardControl) {
            return;
        }
        m_iCmdType = 2330;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        cmd[2] = 6;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bClapBoardControl;
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2330, cmd);
    }

    /**
     * The cooling, heating and close frames share command 7 and data byte 1 and differ only in the
     * pair at bytes 5 and 6. The "07" reply maps them to poll tags 5, 6 and 7.
     */
    private void reqCoolOpen() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2331;
        byte[] cmd = new byte[10];
        cmd[0] = 2;
        cmd[1] = 6;
        cmd[2] = 7;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 1;
        // The sum byte wraps to 8 bits: for group 1, 1 + 1 - 86 - 86 = -170, which wraps to 86.
        cmd[5] = -86;
        cmd[6] = -86;
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = 3;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
        writeData(2331, cmd);
    }

    private void reqHeatOpen() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2332;
        byte[] cmd = new byte[10];
        cmd[0] = 2;
        cmd[1] = 6;
        cmd[2] = 7;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 1;
        cmd[5] = -86;
        cmd[6] = 85;
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = 3;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
        writeData(2332, cmd);
    }

    private void reqCoolAndHeatClose() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2333;
        byte[] cmd = new byte[10];
        cmd[0] = 2;
        cmd[1] = 6;
        cmd[2] = 7;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 1;
        cmd[5] = 85;
        cmd[6] = -86;
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = 3;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
        writeData(2333, cmd);
    }

    /**
     * Command 0x50 (80). errHandle calls it after releasing the thread, and the "50" reply decides
     * whether the interrupted ship, test or selection continues.
     */
    private void reqClearFaults() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2334;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = 80;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2334, cmd);
    }

    /**
     * Command 0x51 (81) with the stored address; the "51" reply echoes the address at 8..10 and a
     * four-digit value at 10..14.
     */
    private void reqQueryParameters() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        if (m_iParmAddr < 0) {
            return;
        }
        m_iCmdType = 2335;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        cmd[2] = 81;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2335, cmd);
    }

    /**
     * Tagged 2357, so the reply branch for address 129 may follow up with reqOvenBL.
     */
    private void queryCooLBLToOvern() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2357;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        cmd[2] = 81;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        // parameter address 129
        cmd[4] = Integer.valueOf(129).byteValue();
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2357, cmd);
    }

    /**
     * Parameter read of address 57, tagged 2376, which gets the response flag in writeData.
     * m_iReqTempCount grows by one per frame sent.
     */
    private void reqQueryTemp(int serialPort, byte boardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iReqTempCount++;
        m_iCmdType = 2376;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        cmd[2] = 81;
        cmd[3] = boardGrp;
        cmd[4] = 57;
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2376, cmd);
    }

    /**
     * Form for an installed serial line. It always uses board group 0 and writes on serialPort
     * explicitly through the shared eight-byte buffer.
     */
    private void reqQueryTemp(int serialPort) {
        if (!isHasSeriport(serialPort)) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iReqTempCount++;
        m_iCmdType = 2376;
        m_bCmdDataB8[0] = 2;
        m_bCmdDataB8[1] = 4;
        m_bCmdDataB8[2] = 81;
        m_bCmdDataB8[3] = 0;
        m_bCmdDataB8[4] = 57;
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = 3;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3],
                m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);
        writeData(2376, serialPort, m_bCmdDataB8);
    }

    /**
     * Command 0x52 (82); the "52" reply branch reports the status as 2336.
     */
    private void reqQueryDriverBoard() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2336;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = 82;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2336, cmd);
    }

    /**
     * Builds a command 0x53 frame and returns it without sending. The open and close forms differ
     * only in byte 4 (1 or 0), so their sum bytes differ by one.
     */
    private byte[] getMicOverHeatingOpenCmd(int serialPort, byte boardGrp) {
        byte[] cmd = new byte[9];
        cmd[0] = 2;
        cmd[1] = 5;
        cmd[2] = 83;
        cmd[3] = boardGrp;
        cmd[4] = 1;
        cmd[5] = 5;
        cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
        cmd[7] = 3;
        cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
        return cmd;
    }

    private byte[] getMicOverHeatingCloseCmd(int serialPort, byte boardGrp) {
        byte[] cmd = new byte[9];
        cmd[0] = 2;
        cmd[1] = 5;
        cmd[2] = 83;
        cmd[3] = boardGrp;
        cmd[4] = 0;
        cmd[5] = 5;
        cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
        cmd[7] = 3;
        cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
        return cmd;
    }

    /**
     * Command 0x81 (-127 as a signed byte) carrying the low byte of m_iParmValue.
     */
    private void reqSetLightOutStep() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2339;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        cmd[2] = -127;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iParmValue).byteValue();
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2339, cmd);
    }

    private void reqSetParameters() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2340;
        // Example: -5 reaches the helper as 65536 - 5 = 65531.
        int parmValue = this.m_iParmValue;
        // negative values are sent as 16-bit two's complement
        String hexValue = TcnUtility.deciToHexData(parmValue < 0 ? 65536 - Math.abs(this.m_iParmValue) : parmValue);
        if (hexValue.length() < 1) {
            return;
        }
        // pad to four hex digits (two bytes)
        if (hexValue.length() == 1) {
            hexValue = "000" + hexValue;
        } else if (hexValue.length() == 2) {
            hexValue = "00" + hexValue;
        } else if (hexValue.length() == 3) {
            hexValue = "0" + hexValue;
        }
        // Only a result of exactly two bytes is sent, with those bytes at positions 5 and 6 of a
        // command 0x82 frame.
        byte[] valueBytes = TcnUtility.hexStringToBytes(hexValue);
        if (valueBytes != null && valueBytes.length == 2) {
            byte[] cmd = new byte[10];
            cmd[0] = 2;
            cmd[1] = 6;
            cmd[2] = -126;
            cmd[3] = m_currentSendMsg.getBoardGrp();
            cmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
            cmd[5] = valueBytes[0];
            cmd[6] = valueBytes[1];
            cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
            cmd[8] = 3;
            cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
            writeData(2340, cmd);
        }
    }

    /**
     * Command 0x83 (-125 as a signed byte); the "83" reply reports its error in arg1.
     */
    private void reqFactoryReset() {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2341;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = -125;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2341, cmd);
    }

    private void reqLightDetect() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        if (m_iDirection < 0) {
            return;
        }
        if (m_iFloor < 0) {
            return;
        }
        m_iCmdType = 2342;
        byte[] cmd = new byte[9];
        cmd[0] = 2;
        cmd[1] = 5;
        cmd[2] = -124;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        // Direction goes before floor in the frame.
        cmd[4] = Integer.valueOf(m_iDirection).byteValue();
        cmd[5] = Integer.valueOf(m_iFloor).byteValue();
        cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
        cmd[7] = 3;
        cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
        writeData(2342, cmd);
    }

    /**
     * Command 0x85 (-123 as a signed byte); the "85" reply reports 1 only for status "01".
     */
    private void reqShipDetect() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2343;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = -123;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2343, cmd);
    }

    /**
     * Handles only codes 21 to 30 and 205. The code is kept for the "50" reply, and the busy flag
     * is released first because reqClearFaults refuses to send while busy.
     */
    private void errHandle(int errCode) {
        if (!isErrHandleCode(errCode)) {
            return;
        }
        this.m_iPreErrCode = errCode;
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }

	/**
	 * 处理返回的命令信息
	 */
	private void commondAnalyse(int cmdType, int nextCmdType, String cmdData) {
		TcnLog.getInstance().LoggerDebug("ComponentDrive",
				"DriveControlMBL",
				"commondAnalyse",
				"commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);

		// After deInit the reply is dropped before the markers are reset.
		if (null == m_ReceiveHandler) {
			TcnLog.getInstance().LoggerError("ComponentDrive",
					"DriveControlMBL",
					"commondAnalyse",
					"commondAnalyse() m_ReceiveHandler is null");
			return;
		}

		// Both markers are cleared before dispatch; the frame sent next sets a new m_iCmdType. A
		// reply's code at 4..6 is its command byte in hex, so command 81 answers "51" and command
		// -126 (0x82) answers "82".
		m_iCmdType = -1 ;
		m_iNextCmd = -1;
		// 命令分析表
		if (cmdData.substring(4, 6).equals("01")) {
			// 查询状态
			int iError , iStatus = 1;
			// iStatus is the value handed on through CC: 00 gives 0, 01 keeps the starting 1, 02
			// to 05 give 2 to 5, and an unknown byte gives 0 while m_iQueryStatus keeps its
			// previous value.
			String statusData = cmdData.substring(8, 10);// 状态位
			if("00".equals(statusData)){
				m_iQueryStatus = 1 ;
                iStatus = 0;
			}else if("01".equals(statusData)){
                m_iQueryStatus = 2;
			}else if("02".equals(statusData)){
                m_iQueryStatus = 3 ;
                iStatus = 2;
			}else if("03".equals(statusData)){
				m_iQueryStatus = 7 ;
                iStatus = 3;
			}else if("04".equals(statusData)){
				m_iQueryStatus = 8 ;
                iStatus = 4;
			}else if("05".equals(statusData)){	// 故障中
				// 2356 is posted with m_iOvenNum only on entering status 9, not on each repeat of
				// it.
				if (m_iQueryStatus != 9 ) {
					sendMessage(m_ReceiveHandler, 2356, m_iOvenNum, -1, null);
				}
				m_iQueryStatus = 9 ;
                iStatus = 5;
			}else{
				iStatus = 0;
			}

			//界面显示
			CC.obtainBuilder("ComponentApp")
					.setActionName("VMC_STATE")
					.addParam("lP1", iStatus)
					.build().callAsync();

			// Status 1 releases a chestnut held since a 0x04 reply. It is posted to the EventBus,
			// and nextCmdType is forced to -1, so this reply runs no follow-up and still posts the
			// 2325 result.
			if ( m_iQueryStatus == 1 && serverShipCode != -1 && tempChestnut != null){
				EventBus.getDefault().post(tempChestnut);
				isHotCmd01 = false;
				tempChestnut = null;
				serverShipCode = -1;
				nextCmdType = -1;
			}

			// 故障码
			iError = Integer.parseInt(cmdData.substring(10, 12), 16);
			// The error is stored on the shared record before any branch runs, so every result
			// built below carries it. The position at 16..20 is parsed for every status reply, so
			// a frame shorter than 20 hex characters throws, and the catch in protocolAnalyse
			// empties the buffer.
			m_currentSendMsg.setErrCode(iError);

			// 位置码
            int position = Integer.parseInt(cmdData.substring(16, 20), 16);

			// ============================================== 选货 ==============================================
			if (2345 == nextCmdType) {
                // Selection: status 1 or 9 with no error answers 0 (SELECT_SUCCESS). A board at
                // status 2, 7 or 8 answers -1, a board waiting for pickup -2, and any other status
                // only releases the thread.
                if ( (1 == m_iQueryStatus) || (9 == m_iQueryStatus)) {
					if (iError == 0) {
						m_WriteThread.setBusy(false);
						sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), 0, null);

						CC.obtainBuilder("ComponentApp")
								.setActionName("VC_ERROR_INFO_UPLOAD")
								.addParam("lP1", iError)
								.addParam("lP2", "执行选货命令无错误 :" + iError)
								.addParam("lP3", 99)
								.build().callAsync();
					} else {
						CC.obtainBuilder("ComponentApp")
								.setActionName("VC_ERROR_INFO_UPLOAD")
								.addParam("lP1", iError)
								.addParam("lP2", "执行选货命令时候失败了,错误码：" + iError)
								.addParam("lP3", 99)
								.build().callAsync();
						// Error 205 is reported to the caller now; errors 21 to 30 are not,
						// because a successful clear answers 0 later.
						if (isErrHandleCode(iError)) {	// 可处理故障
							if (205 == iError) {
								sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), iError, null);
							}
							// 故障处理
							m_iNextCmd = 2345;
							// m_iNextCmd was set to 2345 just above, so the "50" reply knows which
							// flow to resume.
							errHandle(iError);
						} else {    // 不可处理故障
							m_WriteThread.setBusy(false);
							sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), iError, null);
						}
					}
                } else if ( 2 == m_iQueryStatus || 8 == m_iQueryStatus || 7 == m_iQueryStatus ) {
                	m_WriteThread.setBusy(false);
                	sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), -1, null);
                } else if ( 3 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), -2, null);
                } else {
					m_WriteThread.setBusy(false);
				}
            }
            // ============================================== 出货 ==============================================
            else if ( 2326 == nextCmdType ) {
                // Ship: the ship frame goes out only from status 1 or 9 with no error. A board
                // waiting for pickup gives 2346 with arg2 4, and any other status a plain failure.
                if ( 1 == m_iQueryStatus || 9 == m_iQueryStatus ) {
                	if (iError == 0) {
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentDrive",
								"DriveControlMBL",
								"commondAnalyse",
								"commondAnalyse() HeatTime: " + m_currentSendMsg.getHeatTime() + "column: "
										+ m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());
						// Row is passed as the type byte and column as the count, the same order
						// the fault-clear path uses.
						reqShipWithCount(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
					} else {
						m_WriteThread.setBusy(false);
                		if ( isErrHandleCode(iError) ) {    // 可处理故障
							// 205 posts a failure now, even though the clear-faults reply may
							// still move the lifter afterwards.
							if (205 == iError) {
								Message msg = m_ReceiveHandler.obtainMessage() ;
								msg.what = 2346 ;
								msg.arg1 = m_currentSendMsg.getSlotNo() ;
								msg.arg2 = 3 ;
								m_currentSendMsg.setErrCode(iError) ;
								msg.obj = new MsgToSend(m_currentSendMsg) ;
								m_ReceiveHandler.sendMessage(msg) ;
							}
                			// 故障处理
                			m_iNextCmd = 2326;
                			errHandle(iError) ;
                		} else {    // 不可处理故障
		                    Message msg = m_ReceiveHandler.obtainMessage() ;
							msg.what = 2346 ;
		                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
		                    msg.arg2 = 3 ;
		                    m_currentSendMsg.setErrCode(iError) ;
		                    msg.obj = new MsgToSend(m_currentSendMsg) ;
							m_ReceiveHandler.sendMessage(msg) ;
	                    }
                	}
                } else if ( 3 == m_iQueryStatus ) {
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2346 ;
					msg.arg1 = m_currentSendMsg.getSlotNo() ;
					msg.arg2 = 4 ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
                } else {
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2346 ;
					msg.arg1 = m_currentSendMsg.getSlotNo() ;
					msg.arg2 = 3 ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
				}
            }
            // 查询出货状态
            else if ( 2346 == nextCmdType ) {
            	// Ship poll: once the board is idle the poll stops and the error byte decides the
            	// result, unless success was already posted. Status 3 is also posted as success,
            	// once.
            	if ( m_iQueryStatus == 1 ) {
					m_iNextCmd = -1;
					// 清除出货查询线程
					removeQueryShipStatus() ;
					if ( m_bShipStatus == 2) {
						TcnLog.getInstance().LoggerDebug("ComponentDrive",
								"DriveControlMBL",
								"commondAnalyse",
								"commondAnalyse() 1  SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);
					} else if ( iError == 0 ) {
						m_WriteThread.setBusy(false);
						m_bShipStatus = 2 ;
						// 向界面反馈出货成功结果
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 2346;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 2;
						m_currentSendMsg.setErrCode(iError);
						msg.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(msg);
						TcnLog.getInstance().LoggerDebug("ComponentDrive",
								"DriveControlMBL",
								"commondAnalyse",
								"mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime()
										+ " getTradeNo: " + m_currentSendMsg.getTradeNo());
					} else {
						m_bShipStatus = 3 ;
						// 向界面反馈出货失败结果
			            Message msg = m_ReceiveHandler.obtainMessage() ;
           				msg.what = 2346;
                        msg.arg1 = m_currentSendMsg.getSlotNo() ;
                        msg.arg2 = 3 ;
                        m_currentSendMsg.setErrCode(iError) ;
                        msg.obj = new MsgToSend(m_currentSendMsg) ;
						m_ReceiveHandler.sendMessage(msg) ;
						m_WriteThread.setBusy(false);
					}
				} else if (m_iQueryStatus == 3) {
					if ( m_bShipStatus != 2) {
						m_bShipStatus = 2 ;
						// 向界面反馈出货成功结果
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 2346;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 2;
						m_currentSendMsg.setErrCode(iError);
						msg.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(msg);
					}
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 出货测试 ==============================================
            else if ( 2351 == nextCmdType ) {
                // Ship test: the test frame goes out from status 1 or 9 with no error; handled
                // errors go through errHandle with tag 2351.
                if ( 1 == m_iQueryStatus || 9 == m_iQueryStatus ) {
                	if (iError == 0) {
						m_WriteThread.setBusy(false);
						reqShipTestWithCount(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
					} else {
						m_WriteThread.setBusy(false);
                		if ( isErrHandleCode(iError) ) {    // 可处理故障
                			// 故障处理
                			m_iNextCmd = 2351;
                			errHandle(iError) ;
                		} else {    // 不可处理故障
		                    // 向界面 反馈故障信息
		                    Message msg = m_ReceiveHandler.obtainMessage() ;
							msg.what = 2347 ;
		                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
		                    msg.arg2 = 3 ;
		                    m_currentSendMsg.setErrCode(iError) ;
		                    msg.obj = new MsgToSend(m_currentSendMsg) ;
							m_ReceiveHandler.sendMessage(msg) ;
	                    }
                	}
                } else if ( 3 == m_iQueryStatus ) {
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2347 ;
					msg.arg1 = m_currentSendMsg.getSlotNo() ;
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(iError);
					msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
                } else {
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2347 ;
					msg.arg1 = m_currentSendMsg.getSlotNo() ;
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(iError);
					msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
				}
            }
            // 查询、等待出货测试状态
            else if ( 2347 == nextCmdType ) {
            	// Test poll: when idle, the result is posted once by error byte. Status 3 also
            	// fires the VC_APP_SHIP_TEST CC call and posts success on each such reply.
            	if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					if ( m_bShipTestStatus != 2) {
						if ( iError == 0 ) {
							m_bShipTestStatus = 2;
							// 向界面反馈 出货测试出货成功结果
							Message msg = m_ReceiveHandler.obtainMessage() ;
							msg.what = 2347;
							msg.arg1 = m_currentSendMsg.getSlotNo() ;
							msg.arg2 = 2 ;
							m_currentSendMsg.setErrCode(iError) ;
							msg.obj = m_currentSendMsg ;
							m_ReceiveHandler.sendMessage(msg) ;
						} else {
							m_bShipTestStatus = 3;
							// 通知业务 出货测试 出货中错误
							Message msg = m_ReceiveHandler.obtainMessage() ;
               				msg.what = 2347;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 3 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = m_currentSendMsg ;
							m_ReceiveHandler.sendMessage(msg) ;
						}
					}
				} else if (m_iQueryStatus == 3) {
					// 清除出货查询线程
					removeQueryStatus() ;

					CC.obtainBuilder("ComponentApp")
							.setActionName("VC_APP_SHIP_TEST")
							.addParam("lP1", 2)
							.addParam("lP2", iError)
							.build().callAsync();

					m_bShipTestStatus = 2 ;

					// 向界面反馈 出货测试出货成功结果
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2347;
                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
                    msg.arg2 = 2 ;
                    m_currentSendMsg.setErrCode(iError) ;
                    msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
				}
				m_WriteThread.setBusy(false);
			}
            // ============================================== 弹簧回收 ==============================================
            else if ( 2300 == nextCmdType ) {
				// Recovery: the recovery frame follows an idle, error-free reply; handled errors
				// clear faults with tag 2300, and others fail at once.
				if (m_iQueryStatus == 1) {
					if (iError == 0) {
						// 空闲，发送回收弹簧命令
						m_WriteThread.setBusy(false);
						shipCommodityRecovery();
					} else {
						m_WriteThread.setBusy(false);
						if (isErrHandleCode(iError)) {    // 可处理故障
							// 故障处理
							m_iNextCmd = 2300;
							errHandle(iError);
						} else {
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2301;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(iError);
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (m_iQueryStatus == 3) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2301;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(iError);
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2301;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(iError);
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
            }
            else if ( 2301 == nextCmdType ) {
            	// Recovery poll: when idle, the result is posted once by error byte; status 3
            	// posts success once.
            	if ( m_iQueryStatus == 1 ) {
            		// 清除弹簧回收查询线程
	            	removeQueryRecoveryStatus() ;
                    if ( m_bRecovStatus != 2) {
						if (iError == 0) {
							m_bRecovStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2301;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(iError);
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bRecovStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2301;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(iError);
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if ( m_iQueryStatus == 3 && m_bRecovStatus != 2 ) {
                    m_bRecovStatus = 2 ;
                    Message msg = m_ReceiveHandler.obtainMessage();
           			msg.what = 2301;
                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
                    msg.arg2 = 2 ;
                    m_currentSendMsg.setErrCode(iError) ;
                    msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
                }
				m_WriteThread.setBusy(false);
			}
            // ============================================== 出货门控制 ==============================================
			else if ( 2358 == nextCmdType ) {
				// Do-control: the frame goes out when idle. A busy board reposts the current
				// record, so handleBusyMessage retries it with its original time stamp.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqSetDoControl(m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getValueInt());
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2358, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 开关门 ==============================================
			else if ( 2327 == nextCmdType ) {
				// Door: the command-3 frame goes out only when idle; when busy the record is
				// reposted.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				} else if ( 2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2327, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 查看开关门状态
			else if ( 1 == nextCmdType ) {
				// Door result (tag 1): idle and waiting states both post 2327 with the stored door
				// byte and the error.
				if ( m_iQueryStatus == 1 ) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2327;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					msg.obj = m_bDoorControl ;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2327;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					msg.obj = m_bDoorControl ;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 出货门开关 ==============================================
			else if ( 9 == nextCmdType ) {
				// Door-ship result (tag 9): resets the ship door byte and stops 2387. When idle
				// the result is posted once by error byte; status 3 posts success each time it is
				// seen.
				if ( m_iQueryStatus == 1 ) {
					m_bDoorControlShip = -1 ;
					removeQueryDoorShipStatus() ;
					if ( m_bShipStatus != 2) {
						if ( iError == 0 ) {
							m_bShipStatus = 2 ;
							// 向界面反馈出货成功结果
				            Message msg = m_ReceiveHandler.obtainMessage() ;
               				msg.what = 2346;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 2 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = new MsgToSend(m_currentSendMsg) ;
							m_ReceiveHandler.sendMessage(msg) ;
						} else {
							m_bShipStatus = 3;
							// 向界面反馈出货失败结果
							Message msg = m_ReceiveHandler.obtainMessage() ;
               				msg.what = 2346;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 3 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = new MsgToSend(m_currentSendMsg) ;
							m_ReceiveHandler.sendMessage(msg) ;
						}
					}
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					m_bDoorControlShip = -1 ;
					removeQueryDoorShipStatus() ;
					m_bShipStatus = 2 ;
					// 向界面反馈出货成功结果
		            Message msg = m_ReceiveHandler.obtainMessage() ;
       				msg.what = 2346;
                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
                    msg.arg2 = 2 ;
                    m_currentSendMsg.setErrCode(iError) ;
                    msg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 出货测试门开关 ==============================================
			else if ( 10 == nextCmdType ) {
				// Door-test result (tag 10): the same pattern, posted as 2347 with the shared
				// record in obj.
				if ( m_iQueryStatus == 1 ) {
					m_bDoorControlShipTest = -1 ;
					removeQueryStatus() ;
					if ( m_bShipTestStatus != 2) {
						if (iError == 0) {
							m_bShipTestStatus = 2;

							// 向界面反馈 出货测试出货成功结果
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2347;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 2 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = m_currentSendMsg ;
							m_ReceiveHandler.sendMessage(msg) ;
						} else {
							m_bShipTestStatus = 3;

							// 通知业务 出货测试 出货中错误
							Message msg = m_ReceiveHandler.obtainMessage() ;
							msg.what = 2347;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 3 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = m_currentSendMsg ;
							m_ReceiveHandler.sendMessage(msg) ;
						}
					}
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					m_bDoorControlShipTest = -1 ;
					removeQueryStatus() ;
					m_bShipTestStatus = 2 ;
					// 向界面反馈 出货测试出货成功结果
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2347;
                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
                    msg.arg2 = 2 ;
                    m_currentSendMsg.setErrCode(iError) ;
                    msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 升降机 ==============================================
			else if ( 2328 == nextCmdType ) {            // 升降机

				TcnLog.getInstance().LoggerDebug("Commboard",
						"DriveControlMBL",
						"CMD_LIFTER_UP",
						"valueInt=" + m_currentSendMsg.getValueInt() + ";parm2=" + m_currentSendMsg.getPram2() + " iError = " + iError);

				// Lifter: only an error-free status of 1 or 9 sends the move. A busy board reposts
				// the record, and it, like any other status, also posts a MessageChestnut built
				// from the floor and the record.
				if ( iError == 0 ) {
					if ( 1 == m_iQueryStatus || 9 == m_iQueryStatus) {
						// 移动升降机
						m_WriteThread.setBusy(false);
						reqLifterUp(m_currentSendMsg.getValueInt(), m_currentSendMsg.getPram2());
					} else if ( 2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(2328, iError, m_currentSendMsg);

						EventBus.getDefault().post(new MessageChestnut(6, -9,
								m_iFloor, 0, -1, false, null, null,
								null, null, null, null, m_currentSendMsg));
					} else {
						m_WriteThread.setBusy(false);

						EventBus.getDefault().post(new MessageChestnut(6, -9,
								m_iFloor, 0, -1, false, null, null,
								null, null, null, null, m_currentSendMsg));
					}

				} else {
					// 向界面反馈升降机失败命令结果
					m_WriteThread.setBusy(false);
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2328;
					msg.arg1 = 1 ;
					msg.arg2 = m_iFloor ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}
			} else if ( 2 == nextCmdType ) {
				// Lifter poll (tag 2): status 1 and status 3 both stop 2349 and post 2328 with the
				// floor in arg2.
				if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					int iObj = m_iFloor ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2328;
					msg.arg1 = 1 ;
					msg.arg2 = m_iFloor ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					// 继续询问升降机 是否已经到位
					removeQueryStatus() ;
					reqQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2328;
					msg.arg1 = 1 ;
					msg.arg2 = m_iFloor ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else {
					m_WriteThread.setBusy(false);
				}
			} else if ( 2329 == nextCmdType ) {   // 升降机回零
				// Back-home accepts status 1 or 9 before sending the command-5 frame.
				if (m_iQueryStatus == 1 || m_iQueryStatus == 9) {
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2329, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 升降机回零命令后 查询 升降机回零状态
			else if ( 3 == nextCmdType ) {
				// Back-home poll (tag 3) posts 2329 with the error once the board is idle or
				// waiting.
				if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2329;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2329;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					// 结束轮询
					removeQueryStatus() ;
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 夹板 ==============================================
			else if ( 2330 == nextCmdType ) {
				// Clapboard: frame when idle, repost when busy.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2330, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 检测夹板控制结果
			else if ( 4 == nextCmdType ) {
				// Clapboard result (tag 4) posts 2330 with the stored clapboard byte.
				if ( m_iQueryStatus == 1 ) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2330 ;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					msg.obj = m_bClapBoardControl ;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2330  ;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					msg.obj = m_bClapBoardControl ;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 制冷打开 ==============================================
			else if ( 2331 == nextCmdType ) {            // 制冷打开
				// Cooling: frame when idle, repost when busy.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2331, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 查询制冷打开状态
			else if ( 5 == nextCmdType ) {
				// Tags 5, 6 and 7 report cooling, heating and close results under 2331, 2332 and
				// 2333.
				if ( m_iQueryStatus == 1 ) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2331;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2331;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 加热打开 ==============================================
			else if ( 2332 == nextCmdType ) {            // 加热打开
				// Heating: frame when idle, repost when busy.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2332, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 查询加热打开状态
			else if ( 6 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2332;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2332;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 制冷加热关闭==============================================
			else if ( 2333 == nextCmdType ) {  // 制冷加热关闭
				// Cooling and heating close: frame when idle, repost when busy.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2333, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 查询制冷加热关闭状态
			else if ( 7 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2333;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2333;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 故障清除==============================================
			else if ( 2334 == nextCmdType ) {          // 清除故障
				// Clear faults also accepts status 9.
				if (m_iQueryStatus == 1 || m_iQueryStatus == 9) {
					m_WriteThread.setBusy(false);
					reqClearFaults();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2334, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 主板信息上传==============================================
			else if ( 2335 == nextCmdType ) {
				// The reply's position goes out as 2399 on every parameter attempt, before the
				// status decides whether the 0x51 frame is sent.
				sendMessage(m_ReceiveHandler, 2399, position, -1, null) ;
				if (m_iQueryStatus == 1 || m_iQueryStatus == 9) {
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2335, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			else if ( 2357 == nextCmdType ) {
				// Parameter 129 is asked only when the board is idle and reports no error.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					if (iError == 0) {
						queryCooLBLToOvern();
					}
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2357, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			else if ( 2336 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2336, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			else if ( 2337 == nextCmdType ) {
				// No frame is sent for 2337 in any state.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2337, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 获取光栅状态
			else if ( 2339 == nextCmdType ) {
				// Light step: frame when idle, repost when busy.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2339, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 系统参数设置==============================================
			else if ( 2340 == nextCmdType ) {
				// Parameter set accepts status 1 or 9.
				if (m_iQueryStatus == 1 || m_iQueryStatus == 9) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2340, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 出厂设置恢复==============================================
			else if ( 2341 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2341, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 光栅检测
			else if ( 2342 == nextCmdType ) {
				// Light detect, ship detect and switch-input detect follow the same idle-or-repost
				// pattern.
				if (m_iQueryStatus == 1) {
					//空闲，直接执行
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2342, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 出货检测控制命令
			else if ( 2343 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					//空闲，直接执行
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2343, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 获取出货检测信号
			else if ( 2344 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2344, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}

			// 向界面反馈查询状态结果
			if ( 2345 != nextCmdType && 2326 != nextCmdType && 2351 != nextCmdType) {
            	// Skipped after selection, ship and ship test, which report through their own what
            	// codes.
            	Message msg = m_ReceiveHandler.obtainMessage() ;
                msg.what = 2325 ;
                msg.arg1 = m_iQueryStatus ;
                msg.arg2 = iError ;
                msg.obj = m_currentSendMsg ;
				m_ReceiveHandler.sendMessage(msg) ;
			}

			// A running ship poll leaves the take-goods poll alone; otherwise status 3 starts or
			// continues it and status 1 stops it.
			if ( 2346 != nextCmdType) {
				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					// 结束查询指令
					removeQueryTakeGoodsStatus();
				}
			}
        }
        else if ( cmdData.substring(4, 6).equals("02") ) {
            // Acceptance of a ship or test frame: arg2 is 1 when the error byte is 0 and 3
            // otherwise, posted under the command that was last sent.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = cmdType ;
            msg.arg1 = m_currentSendMsg.getSlotNo() ;

            cmdData.substring(8, 10);
			int iError = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            boolean bSuccess = false ;
            if ( iError == 0 ) {
                bSuccess = true;
                msg.arg2 = 1;
            } else {
                msg.arg2 = 3;
            }

            m_currentSendMsg.setErrCode(iError) ;
            msg.obj = m_currentSendMsg ;
			m_ReceiveHandler.sendMessage(msg) ;

			TcnLog.getInstance().LoggerDebug("ComponentDrive",
					"DriveControlMBL",
					"commondAnalyse",
					"commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);
			if (2326 == cmdType) {
				// 出货数据校验是否成功
				if (bSuccess) {
					//成功
					m_WriteThread.setBusy(false);
					// An accepted ship forces status 2 and m_bShipStatus 1, so
					// reqQueryShipStatusDelay, which skips an idle board, starts polling.
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				}
				//失败
				else {
					Message newmsg = m_ReceiveHandler.obtainMessage();
					newmsg.what = 2346;
					newmsg.arg1 = m_currentSendMsg.getSlotNo();
					newmsg.arg2 = 3;
					m_currentSendMsg.setErrCode(iError);
					newmsg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(newmsg);
					m_WriteThread.setBusy(false);
				}
			} else if (2351 == cmdType) {
				// 下发出货测试指令数据校验是否成功
				if ( bSuccess ) {
					//成功
					m_WriteThread.setBusy(false);
					m_bShipTestStatus = 1 ;
					// 出货测试命令发送成功，启动查询
					m_iQueryStatus = 2 ;
					// Polling uses tag 2347, and reqQueryStatusBusyDelay needs the status 2 set
					// just above.
					reqQueryStatusBusyDelay(2347);
				} else {
					//失败
					Message newmsg = m_ReceiveHandler.obtainMessage() ;
					newmsg.what = 2347;
					newmsg.arg1 = m_currentSendMsg.getSlotNo();
					newmsg.arg2 = 3;
					m_currentSendMsg.setErrCode(iError) ;
					newmsg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(newmsg) ;
					m_WriteThread.setBusy(false);

					CC.obtainBuilder("ComponentApp")
							.setActionName("VC_APP_SHIP_TEST")
							.addParam("lP1", 3)
							.addParam("lP2", iError)
							.addParam("lP3", -1)
							.addParam("lP4", 0)
							.build().callAsync();
				}
			} else {
				m_WriteThread.setBusy(false);
			}
        }
        // 控制开关门
        else if ( cmdData.substring(4, 6).equals("03") ) {
        	// Door-ship acceptance: posted with the stored door byte, then polled with tag 9 while
        	// the ship is in progress.
        	if ( 2385 == cmdType ) {
        		Message msg = m_ReceiveHandler.obtainMessage() ;
        		msg.what = 2385;
        		msg.arg1 = 0 ;

				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode) ;
				msg.arg2 = iErrCode ;
				msg.obj = m_bDoorControlShip ;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);

				TcnLog.getInstance().LoggerDebug("ComponentDrive",
						"DriveControlMBL",
						"commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
        	} else if ( 2386 == cmdType ) {
				Message msg = m_ReceiveHandler.obtainMessage() ;
        		msg.what = 2386 ;
        		msg.arg1 = 0 ;

                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
			    m_currentSendMsg.setErrCode(iErrCode) ;
        		msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShipTest ;
				m_ReceiveHandler.sendMessage(msg) ;
				m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentDrive",
                		"DriveControlMBL",
                		"commondAnalyse",
                		"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);

                // Error 0 polls with tag 10, and error 35 polls with tag -1, which only refreshes
                // status; any other error stops here.
                if ( iErrCode == 0 ) {
                    m_iQueryStatus = 2 ;
                    reqQueryStatusBusyDelay(10);
                } else if ( 35 == iErrCode ) {
                    m_iQueryStatus = 2 ;
                    reqQueryStatusBusyDelay(-1);
                }
        	} else {
        		Message msg = m_ReceiveHandler.obtainMessage() ;
        		msg.what = 2327;
        		msg.arg1 = 0 ;

				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
			    m_currentSendMsg.setErrCode(iErrCode) ;
        		msg.arg2 = iErrCode ;
				msg.obj = m_bDoorControl ;
				m_ReceiveHandler.sendMessage(msg) ;
				m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentDrive",
                		"DriveControlMBL",
                		"commondAnalyse",
                		"commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);

                // Plain door: error 0 polls with tag 1 and error 35 with -1.
                if ( iErrCode == 0 ) {
                    m_iQueryStatus = 2 ;
                    reqQueryStatusBusyDelay(1);
                } else if ( 35 == iErrCode ) {
                    m_iQueryStatus = 2 ;
                    reqQueryStatusBusyDelay(-1);
                }
        	}
        }
        // 控制升降机
        else if ( cmdData.substring(4, 6).equals("04") ) {
			int receiveLBL;

            // Lifter acceptance: arg2 is first set to the floor and then replaced by -1 on error
            // or -10 on success.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2328;
            msg.arg1 = 0 ;

            // The error sits at 12..14 in this reply, and the byte at 8..10 is read as receiveLBL.
            int iErrCode = Integer.valueOf(cmdData.substring(12, 14), 16);
			receiveLBL = Integer.valueOf(cmdData.substring(8, 10), 16);
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = m_iFloor ;
			msg.obj = m_currentSendMsg ;
			if ( iErrCode != 0 ) {
			    msg.arg2 = -1;
			} else {
			    msg.arg2 = -10;
            }
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
			if ( iErrCode == 0 ) {
                // 开始查询升降机状态
                m_iQueryStatus = 2 ;
                reqQueryStatusBusyDelay(2);

                // A receiveLBL of 1 holds a MessageChestnut and sets isHotCmd01, so the door loop
                // keeps querying. Any other value clears the held chestnut and sets serverShipCode
                // to -1.
                if (receiveLBL == 1){
                	serverShipCode = receiveLBL;
                    tempChestnut = new MessageChestnut(6, msg.arg1, receiveLBL, iErrCode, -1, false, null, null,
                            null, null, null, null, msg.obj);
                    isHotCmd01 = true;

				}else {
                	serverShipCode = -1;
                	tempChestnut = null;
				}

            }
        }
        // 升降机回零
        else if ( cmdData.substring(4, 6).equals("05") ) {
            // Back-home acceptance polls with tag 3 on success.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2329;
            msg.arg1 = 0 ;

            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( iErrCode == 0 ) {
                m_iQueryStatus = 2 ;
                reqQueryStatusBusyDelay(3);
            }
        }
        // 控制夹板
        else if ( cmdData.substring(4, 6).equals("06") ) {
            // Clapboard acceptance polls with tag 4 on success.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2330 ;
            msg.arg1 = 0 ;

            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
            msg.obj = m_bClapBoardControl ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( iErrCode == 0 ) {
                m_iQueryStatus = 2 ;
                reqQueryStatusBusyDelay(4);
            }
        }
		// 制冷 加热
		else if (cmdData.substring(4, 6).equals("07")) {
			Message msg = m_ReceiveHandler.obtainMessage() ;
			msg.what = cmdType ;
			msg.arg1 = 0 ;

            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( iErrCode == 0 ) {
            	// Maps the sent command to its poll tag: 2331 to 5, 2332 to 6, 2333 to 7. Any
            	// other command polls with -1, which only refreshes status.
            	int iCheckCmd = -1 ;
				if ( 2331 == cmdType ) {
					iCheckCmd = 5 ;
				} else if ( 2332 == cmdType ) {
					iCheckCmd = 6 ;
				} else if ( 2333 == cmdType ) {
					iCheckCmd = 7 ;
				}
                m_iQueryStatus = 2 ;
                reqQueryStatusBusyDelay(iCheckCmd);
            }
		}
        // 弹簧回收指令
        else if ( cmdData.substring(4, 6).equals("12") ) {

            // Recovery acceptance: arg2 is 1 or 3 as for a ship, posted under 2300.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2300;
            msg.arg1 = m_currentSendMsg.getSlotNo() ;

            cmdData.substring(8, 10);
			int iError = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            boolean bSuccess = false ;
            if ( iError == 0 ) {
                bSuccess = true;
                msg.arg2 = 1;
            } else {
                msg.arg2 = 3;
            }

            m_currentSendMsg.setErrCode(iError) ;
            msg.obj = m_currentSendMsg ;
			m_ReceiveHandler.sendMessage(msg) ;

            TcnLog.getInstance().LoggerDebug("ComponentDrive",
            		"DriveControlMBL",
            		"commondAnalyse",
            		"commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

            // Success forces status 2 so the recovery poll runs; failure also posts a 2301
            // failure.
            if ( bSuccess ) {
				m_WriteThread.setBusy(false);
                m_iQueryStatus = 2 ;
                // 弹簧回收命令发送成功，启动查询指令
                reqQueryRecoveryStatusDelay();
            } else {
                // 向界面 反馈指令执行失败信息
                Message newMsg = m_ReceiveHandler.obtainMessage() ;
                newMsg.what = 2301;
                newMsg.arg1 = m_currentSendMsg.getSlotNo() ;
                newMsg.arg2 = 3 ;
                m_currentSendMsg.setErrCode(iError) ;
                newMsg.obj = new MsgToSend(m_currentSendMsg) ;
				m_ReceiveHandler.sendMessage(newMsg) ;
				m_WriteThread.setBusy(false);
            }
        }
        // 清除故障
        else if ( cmdData.substring(4, 6).equals("50") ) {
            // Clear-faults reply: maps its status byte like 0x52, posts 2334 with status and
            // error, then resumes or ends the pending flow.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2334;

            String strStatus = cmdData.substring(8, 10) ;
            if (("00").equals(strStatus)) {
                m_iQueryStatus = 1 ;
            } else if (("01").equals(strStatus)) {
                m_iQueryStatus = 2 ;
            } else if (("02").equals(strStatus)) {
                m_iQueryStatus = 3 ;
            } else {
                m_iQueryStatus = -1 ;
            }
            msg.arg1 = m_iQueryStatus ;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);

            TcnLog.getInstance().LoggerDebug("ComponentDrive",
            		"DriveControlMBL",
            		"commondAnalyse",
            		"commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType + " m_iPreErrCode = " + m_iPreErrCode);


			// After a successful clear, selection answers 0 for errors 21 to 30, and ship and test
			// resend their frame at once. Error 205 instead sets floor 60 and sends a lifter move
			// with speed and position 0. Without a pending flow, status 3 or 1 starts or stops the
			// take-goods poll.
			if ( iErrCode == 0 ) {
                // 故障清除成功
                if ( 2345 == nextCmdType ) {
                    if ( m_iPreErrCode >= 21 && m_iPreErrCode <= 30 ) {
                        sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), 0, null) ;
                    } else if ( 205 == m_iPreErrCode ) {
						m_iFloor = 60;
						reqLifterUp(0, 0);
					}
                } else if ( 2326 == nextCmdType ) {
                    if ( m_iPreErrCode >= 21 && m_iPreErrCode <= 30 ) {
						reqShipWithCount(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
                    } else if ( 205 == m_iPreErrCode ) {
						m_iFloor = 60;
						reqLifterUp(0, 0);
					}
                }
                // 出货测试
                else if ( 2351 == nextCmdType ) {
                    if ( m_iPreErrCode >= 21 && m_iPreErrCode <= 30 ) {
						reqShipTestWithCount(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
                    } else if ( 205 == m_iPreErrCode ) {
						m_iFloor = 60;
						reqLifterUp(0, 0);
					}
                } else if ( 3 == m_iQueryStatus ) {
                    reqQueryTakeGoodsStatusDelay();
                } else if ( 1 == m_iQueryStatus ) {
                    // 结束查询指令
                    removeQueryTakeGoodsStatus() ;
                }

            } else {    // 故障清除失败
                // A failed clear ends the pending flow. Ship, test and recovery report the
                // original error kept in m_iPreErrCode, while selection reports the clear's own
                // error.
                if ( 2345 == nextCmdType )  {
                    Message newmsg = m_ReceiveHandler.obtainMessage() ;
                    newmsg.what = 2345;
                    newmsg.arg1 = m_currentSendMsg.getSlotNo() ;
                    newmsg.arg2 = iErrCode ;
                    m_ReceiveHandler.sendMessage(newmsg) ;
                } else if ( 2326 == nextCmdType ) {
                    Message newmsg = m_ReceiveHandler.obtainMessage() ;
               		newmsg.what = 2346;
                    newmsg.arg1 = m_currentSendMsg.getSlotNo() ;
                    newmsg.arg2 = 3 ;
                    m_currentSendMsg.setErrCode(m_iPreErrCode) ;
                    newmsg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(newmsg) ;
                } else if ( 2351 == nextCmdType ) {  // 出货测试
                    Message newmsg = m_ReceiveHandler.obtainMessage() ;
           			newmsg.what = 2347;
                    newmsg.arg1 = m_currentSendMsg.getSlotNo() ;
                    newmsg.arg2 = 3 ;
                    m_currentSendMsg.setErrCode(m_iPreErrCode) ;
                    newmsg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(newmsg) ;
                } else if ( 2300 == nextCmdType ) {// 弹簧回收
                    Message newmsg = m_ReceiveHandler.obtainMessage() ;
           			newmsg.what = 2301;
                    newmsg.arg1 = m_currentSendMsg.getSlotNo() ;
                    newmsg.arg2 = 3 ;
                    m_currentSendMsg.setErrCode(m_iPreErrCode) ;
                    newmsg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(newmsg) ;
                } else if ( 3 == m_iQueryStatus ) {
                    reqQueryTakeGoodsStatusDelay();
                } else if ( 1 == m_iQueryStatus ) {
                    // 结束查询指令
                    removeQueryTakeGoodsStatus() ;
                }
            }
        }
        // 获取主板驱动版参数
        else if ( cmdData.substring(4, 6).equals("51") ) {
            // Parameter reply: the byte at 8..10 echoes the address and 10..14 holds the 16-bit
            // value.
            String strCode = cmdData.substring(8, 10) ;
            String strData = cmdData.substring(10, 14) ;
            int iBomCode = Integer.parseInt(strCode, 16) ;
            int iServerCode = (int)TcnUtility.hexStringToDecimal(strData);

            // For address 31 the count is stored only when valid, but the raw value is forwarded
            // either way.
            if ( 31 == iBomCode ) {
                // "FFFF" 无效数据
                if ( !"FFFF".equalsIgnoreCase(strData) ) {
                    m_iOvenNum = iServerCode;
                }
                sendMessage(m_ReceiveHandler, cmdType, iBomCode, iServerCode, null);
                m_WriteThread.setBusy(false);
            } else if ( 128 == iBomCode ) {
                // The value for address 128 goes out twice: as a 2376 display string ("--" for
                // FFFF) and as the generic parameter result.
                String strShow = "FFFF".equalsIgnoreCase(strData) ? "--" : strData ;
                sendMessage(m_ReceiveHandler, 2376, 0, iServerCode, strShow);
                sendMessage(m_ReceiveHandler, cmdType, iBomCode, iServerCode, null);
                m_WriteThread.setBusy(false);
            } else if ( 129 == iBomCode ) {
                if ( 2357 == cmdType && iServerCode == 1 ) {
                    reqOvenBL(1, 2, 3);
                }
                m_WriteThread.setBusy(false);
            } else if ( 130 == iBomCode ) {
            	// For door address 130, value 0 posts 2381 with arg1 1 and value 1 posts arg1 0;
            	// other values post nothing.
            	if (iServerCode == 0) {
					sendMessage( m_ReceiveHandler, 2381, 1, 1, null );
				} else if (iServerCode == 1) {
                	sendMessage( m_ReceiveHandler, 2381, 0, 1, null );
				}
            } else {
                sendMessage(m_ReceiveHandler, cmdType, iBomCode, iServerCode, null);
                m_WriteThread.setBusy(false);
            }
        }
        // 获取主板驱动控制器运行状态
        else if ( cmdData.substring(4, 6).equals("52") ) {
            // Driver-board reply: same status mapping as the clear-faults reply, posted as 2336.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2336;

            String strStatus = cmdData.substring(8, 10) ;
            if (("00").equals(strStatus)) {
                m_iQueryStatus = 1 ;
            } else if (("01").equals(strStatus)) {
                m_iQueryStatus = 2 ;
            } else if (("02").equals(strStatus)) {
                m_iQueryStatus = 3 ;
            } else {
                m_iQueryStatus = -1 ;
            }
            msg.arg1 = m_iQueryStatus ;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( 3 == m_iQueryStatus ) {
                reqQueryTakeGoodsStatusDelay();
            } else if ( 1 == m_iQueryStatus ) {
                // 结束查询指令
                removeQueryTakeGoodsStatus() ;
            }
        }
        else if ( cmdData.substring(4, 6).equals("53") ) {
            // Same status mapping as 0x52, but posted under the last command code.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = cmdType;

            String strStatus = cmdData.substring(8, 10) ;
            if (("00").equals(strStatus)) {
                m_iQueryStatus = 1 ;
            } else if (("01").equals(strStatus)) {
                m_iQueryStatus = 2 ;
            } else if (("02").equals(strStatus)) {
                m_iQueryStatus = 3 ;
            } else {
                m_iQueryStatus = -1 ;
            }
            msg.arg1 = m_iQueryStatus ;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( 3 == m_iQueryStatus ) {
                reqQueryTakeGoodsStatusDelay();
            } else if ( 1 == m_iQueryStatus ) {
                // 结束查询指令
                removeQueryTakeGoodsStatus() ;
            }
        }
        // 光栅状态
        else if ( cmdData.substring(4, 6).equals("81") ) {
        	// The light-step reply puts the error first (8..10) and the value second (10..12), the
        	// reverse of the status reply.
        	Message msg = m_ReceiveHandler.obtainMessage() ;
			msg.what = 2339;
			msg.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);

			int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
		}
        else if ( cmdData.substring(4, 6).equals("82") ) {

            // Parameter-set reply: count at 10..12, error at 8..10 and a four-digit value at
            // 12..16 in obj.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2340 ;
            int iCount = Integer.parseInt(cmdData.substring(10, 12), 16) ;
            msg.arg1 = iCount ;

            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;

            int iMachineSoupTempValue = (int)TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16));
            msg.obj = iMachineSoupTempValue ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
        // 出厂设置恢复
        else if ( cmdData.substring(4, 6).equals("83") ) {
            // Factory-reset reply: the error at 8..10 goes to arg1.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2341;

            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg1 = iErrCode ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
        // 光栅检测结果上送
        else if ( cmdData.substring(4, 6).equals("84") ) {
            // "00" gives 0, the value of CMD_DETECT_LIGHT_BLOCKED, and any other status byte gives
            // 1; floor and direction come from the fields the request set.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2342;

            String strStatus = cmdData.substring(8, 10) ;
            if (("00").equals(strStatus)) {
                msg.arg1 = 0 ;
            } else {
                msg.arg1 = 1 ;
            }
            msg.arg2 = m_iFloor ;
            msg.obj = m_iDirection;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
        // 出货检测信号上送
        else if ( cmdData.substring(4, 6).equals("85") ) {
            // Only "01" reads as 1; obj keeps the raw status text.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2343;

            String strStatus = cmdData.substring(8, 10) ;
            if (("01").equals(strStatus)) {
                msg.arg1 = 1 ;
            } else {
                msg.arg1 = 0 ;
            }
            msg.obj = strStatus ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
        // 获取出货检测信号
        else if ( cmdData.substring(4, 6).equals("86") ) {
            // A status byte other than 00 or 01 leaves arg1 at the pooled message's default of 0.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2344;

            String strStatus = cmdData.substring(8, 10) ;
            if (("00").equals(strStatus)) {
                msg.arg1 = 0 ;
            } else if (("01").equals(strStatus)) {
                msg.arg1 = 1 ;
            }
            msg.obj = strStatus ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
		else if ( cmdData.substring(4, 6).equals("10") ) {
            // Do-control reply, reported as 2328: arg1 0 plus a new lifter poll (tag 2) on
            // success, arg1 1 on error.
            String strStatus = cmdData.substring(8, 10) ;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;

            TcnLog.getInstance().LoggerInfo("ComponentDrive",
            		"DriveControlMBL",
            		"commondAnalyse",
            		"status: " + strStatus + " iErrCode: " + iErrCode);

			m_WriteThread.setBusy(false);

			if ( iErrCode == 0 ) {
				sendMessage( m_ReceiveHandler, 2328, 0, iErrCode, new MsgToSend(m_currentSendMsg) );
                m_iQueryStatus = 2 ;
                reqQueryStatusBusyDelay(2);
            } else {
				sendMessage( m_ReceiveHandler, 2328, 1, iErrCode, new MsgToSend(m_currentSendMsg) );
            }
        }
        else{
            // Unknown reply codes only release the thread.
            m_WriteThread.setBusy(false);
        }
    }

    
    // Frame layout (hex text): "02" + length byte + payload (length bytes) + "03" + one more byte
    public void protocolAnalyse(String data)
    {
    	// Null or empty input is logged and ignored, and the buffer is kept.
    	if(data == null || data.length() <= 0)
    	{
    		TcnLog.getInstance().LoggerError("ComponentDrive",
					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse()"
							+ " data: " + data+" m_read_sbuff: "+m_read_sbuff);
    		return;
    	}
    	m_read_sbuff.append(data);
    	
    	// Nothing is parsed until both markers appear somewhere in the buffer, so a reply split
    	// across reads waits for the rest.
    	if(m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0)
    	{
    		return;
    	}
    	try {
        	// Twelve characters is the shortest frame: start, length, a two-byte payload, end and
        	// check.
        	while(m_read_sbuff.length() >= 12)
    		{
    			int indexS = m_read_sbuff.indexOf("02");
    			int indexE = m_read_sbuff.indexOf("03");
    			
    			if(indexE < 0)
    			{
    				TcnLog.getInstance().LoggerDebug("ComponentDrive",
        					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse() "
        							+ "break m_read_sbuff: "+m_read_sbuff);
    				break;
    			}
    			// A start marker after the first end marker, both on byte boundaries, means stray
    			// bytes lead the buffer; they are dropped up to the start.
    			if(indexS > indexE && indexS%2 == 0 && indexE%2 == 0)
    			{
    				m_read_sbuff.delete(0, indexS);
    				TcnLog.getInstance().LoggerDebug("ComponentDrive",
        					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse() "
        							+ "Error indexS: "+indexS+" indexE: "+indexE+" m_read_sbuff: "+m_read_sbuff);
    				continue;
    			}
    			// Without any start marker the text cannot become a frame, so it is discarded.
    			if(indexS < 0)
    			{
    				m_read_sbuff.delete(0, m_read_sbuff.length());
    				break;
    			}
    			// a start marker at an odd position is not aligned to a byte
    			if(indexS%2 != 0)
    			{
    				// Removes text up to and including the first character of the odd match, then
    				// searches again; a match at the very end clears the buffer.
    				if(m_read_sbuff.length() > indexS+2)
    				{
        				m_read_sbuff.delete(0, indexS+1);
        				continue;
    				}
    				else
    				{
    					m_read_sbuff.delete(0, m_read_sbuff.length());
        				break;
    				}
    			}
    			// Waits until at least the minimum frame length follows the start marker.
    			if(m_read_sbuff.length() < indexS + 12)
    			{
    				break;
    			}
    			// Payload length in bytes from the two hex digits after the start; a length over
    			// 15 is treated as a false start and the marker is dropped.
    			int   cmdlen = Integer.valueOf(m_read_sbuff.substring(indexS+2, indexS+4), 16);
    			if(cmdlen > 15)
    			{
    				m_read_sbuff.delete(0, indexS+2);
    				continue;
    			}
    			String  subStr       = m_read_sbuff.substring(indexS+4);
    			// A full frame needs cmdlen * 2 payload characters plus the end marker and check
    			// byte (four more); anything shorter waits for more data.
    			if(subStr.length() < ((cmdlen+2)*2))
    			{
    				TcnLog.getInstance().LoggerDebug("ComponentDrive",
        					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse() "
        							+ "subStr break m_read_sbuff: "+m_read_sbuff);
    				break;
    			}
    			// The end marker must follow the payload directly. For a buffer starting "0204"
    			// with 8 payload digits, it sits at characters 12..14 and the frame spans 4 + 8 +
    			// 4 = 16 characters.
    			String  str_temp     = subStr.substring(cmdlen*2, cmdlen*2+2);
    			if(str_temp.equals("03"))
    			{
    				String  receive_cmd  = m_read_sbuff.substring(indexS, indexS+4+2*cmdlen+4);
    				// Passes the last-sent command and pending follow-up, so replies are matched
    				// by order, not by content.
    				commondAnalyse(m_iCmdType, m_iNextCmd, receive_cmd);
    				if(indexS+4+2*cmdlen+4 < m_read_sbuff.length())
    				{
    					m_read_sbuff.delete(0, indexS+4+2*cmdlen+4);
    				}
    				else if(indexS+4+2*cmdlen+4 == m_read_sbuff.length())
    				{
    					m_read_sbuff.delete(0, m_read_sbuff.length());
    				}
    			}
    			else
    			{
    				// With a misplaced end marker the search skips to the next start marker after
    				// this one, or discards everything when there is none.
    				indexS = m_read_sbuff.indexOf("02",indexS+2);
    				if(indexS > 0)
    				{
        				m_read_sbuff.delete(0, indexS);
        				continue;
    				}
    				else
    				{
        				m_read_sbuff.delete(0, m_read_sbuff.length());
        				break;
    				}
    			}
    		}
		} catch (Exception e) {
			// Any parse error, including non-hex length digits or an exception from
			// commondAnalyse, empties the buffer so the next reply starts clean.
			if(m_read_sbuff != null)
			{
				m_read_sbuff.delete(0, m_read_sbuff.length());
			}
			TcnLog.getInstance().LoggerError("ComponentDrive",
					"DriveControlMBL", "protocolAnalyse", "protocolAnalyse Exception "
							+ " e: " + e);
		}
    }

    private boolean isErrHandleCode(int code)
    {
    	// && binds tighter than ||, so this reads as 21 to 30, or 205; 20, 31 and 204 are not
    	// handled.
    	return code >= 21 && code <= 30 || 205 == code;
    }

    public int getSlotNoFromRowColumn(int row, int column)
    {
    	// Returns -1 whatever the row and column.
    	return -1;
    }
}
