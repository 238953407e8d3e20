/*
 * Drives a board over serial links: it builds framed byte commands, hands them to a WriteThread,
 * cuts hex-text replies into frames and reports results as android Message objects on the Handler
 * given to init. Most public requests follow a two-step pattern. They store their parameters and a
 * follow-up in m_iNextCmd, then send a status query, and commondAnalyse writes the real command
 * only when the status reply shows the board free. A request made while the writer is busy is
 * wrapped in a MsgToSend, posted as CMD_BUSY after 50 ms and replayed through handleBusyMessage.
 * All steps share m_currentSendMsg, m_iCmdType, m_iNextCmd and m_iQueryStatus, so init must run
 * first to create the writer and set the handler.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * One instance is shared through getInstance. Its fields are volatile, which makes each single
 * write visible to other threads, but the group of field writes a request makes before writing its
 * frame is not done under any lock.
 */
public class DriveControlDjs {
    private static final String TAG = "DriveControlDjs";
    /**
     * Only read and written through isDoorOpen and setDoorOpen; nothing in the reply parsing
     * changes it.
     */
    private volatile boolean m_bDoorOpen = false;
    /**
     * When true while m_bQueryingAllSlotNo is false, the temperature and door poll loops stretch
     * their delay with the retry count instead of using a fixed count.
     */
    private volatile boolean m_bHaveSlotInfo = false;
    /**
     * Read by isQueryingAllSlotNo and the two poll loops; while true, reqReadTempLoop sends no
     * temperature frame and both loops ignore the retry count when choosing their delay.
     */
    private volatile boolean m_bQueryingAllSlotNo = false;
    /**
     * Becomes true once a 0x36 reply passes the range filter in commondAnalyse; from then on
     * reqReadTempLoop reschedules itself every 10 s instead of backing off.
     */
    private volatile boolean m_bHaveTemp = false;
    /**
     * A one-shot flag for reqReadDoorStatusLoop: when true the next poll is 1 s away and the flag
     * is cleared, so it must be set again to keep the fast rate.
     */
    private volatile boolean m_bHaveDoorSwitch = false;
    private volatile boolean m_bNotHasSlot = false;
    private volatile boolean m_bHaveSpringTempControl = false;

    /**
     * One flag per serial group 1 to 4, read through isHasSeriport; reqQueryTemp(int) writes
     * nothing on a group whose flag is false.
     */
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    // 记录开始制热的时间
    private volatile long m_lHeatingOpenStartTime = -1;

    // 货道门
    private volatile byte m_bDoorControl = -1;

    // 货道门出货前打开
    private volatile byte m_bDoorControlShip = -1;

    /**
     * Same role as m_bDoorControlShip for the ship-test door frame; reset to -1 by the
     * QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST poll.
     */
    private volatile byte m_bDoorControlShipTest = -1;

    // 接货板
    private volatile byte m_bClapBoardControl = -1;

    /**
     * Floor for the lifter frame and for light detection; reqLifterUp() sends nothing while it is
     * negative, and the lifter and light replies echo it as arg2.
     */
    private volatile int m_iFloor = -1; // 楼层

    /**
     * 0 or 1 as chosen in reqLightDetect(String), where A->B gives 0 and B->A gives 1; a negative
     * value blocks reqLightDetect(), and the 0x84 reply posts the stored value as obj.
     */
    private volatile int m_iDirection = -1; // 是哪个方向

    /**
     * Parameter address shared by reqQueryParameters() and reqSetParameters(); each public request
     * overwrites it, so the frame sent uses whichever address was stored last. A negative address
     * blocks the query frame.
     */
    private volatile int m_iParmAddr = -1; // 参数地址
    /**
     * Set to TYPE_TEMP when a reply with sensor type 0x36 arrives; no branch in this class sets
     * TYPE_HUMIDITY.
     */
    private volatile int m_iCurrentTypeTempOrHum = 0;

    /**
     * Shared by the light-out-step and set-parameters frames; reqSetParameters sends a value below
     * zero as its 16-bit two's complement form.
     */
    private volatile int m_iParmValue = -1; // 参数地址对应的值

    /**
     * Group id for the 0x80 frame; reqSetId() sends nothing while it is negative.
     */
    private volatile int m_iSetId = -1;

    /**
     * Set just before each frame is written and read by protocolAnalyse, which passes it to
     * commondAnalyse as cmdType. It decides message.what for the 02, 07, 51 and 53 replies and
     * tells ship from ship test, door from door-ship, and cool from heat.
     */
    private volatile int m_iCmdType = -1; // 当前要发的命令，以判断该帧要处理的命令类型

    /**
     * Records the serial group of the latest select, ship or ship-test request; the frames
     * themselves are routed by m_currentSendMsg.getSerialType().
     */
    private volatile int m_iCurrentSeriGrp = -1;

    // 前一次的错误码，处理帧时必须用到
    private volatile int m_iPreErrCode = 0;

    // 下一条需要发的命令
    private volatile int m_iNextCmd = -1;

    /**
     * Last board status decoded from a reply, one of the STATUS_* values. After a command is
     * accepted the code forces STATUS_BUSY itself, so the 500 ms poll methods, which only run
     * while busy or not free, start.
     */
    private volatile int m_iQueryStatus = -1;

    /**
     * SHIP_STATUS_* value of the current ship, reset to -1 at each ship request; checked before
     * posting so a success or failure is reported once per ship rather than on every poll.
     */
    private volatile int m_bShipStatus = -1; // 判断货道板是否处于出货状态

    /**
     * Same guard as m_bShipStatus for ship tests; isCanSet also refuses while either one is
     * SHIP_STATUS_SHIPING.
     */
    private volatile int m_bShipTestStatus = -1; // 判断货道板是否处于出货状态--测试

    /**
     * Copied from reqReadTempLoop's arguments only when the writer is free and isCanSet passes;
     * the temperature reply reports the index as arg1.
     */
    private volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;

    /**
     * Incremented before every temperature frame; starting at -1 makes the first frame count 0.
     */
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;
    private volatile int m_iHeatTimeSeconds = -1;
    /**
     * Reused 8-byte buffer for the group-0 temperature frame; each call overwrites all eight bytes
     * in place.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];

    /**
     * 关闭接货板
     */
    public final static byte CLAPBOARD_CLOSE = (byte) 0x01;

    /**
     * 打开接货板
     */
    public final static byte CLAPBOARD_OPEN = (byte) 0x00;

    /**
     * 无效的打开接货板参数
     */
    public final static byte CLAPBOARD_INVALID = -1;

    /**
     * 关闭取货门
     */
    public final static byte DOOR_TAKE_GOODS_CLOSE = (byte) 0x02;

    /**
     * 打开取货门
     */
    public final static byte DOOR_TAKE_GOODS_OPEN = 0x01;

    /**
     * 无效的取货门参数
     */
    public final static byte DOOR_TAKE_GOODS_INVALID = -1;

    /**
     * 初始状态
     */
    public final static int STATUS_INVALID = -1;

    /**
     * 空闲
     */
    public final static int STATUS_FREE = 1;

    /**
     * 忙
     */
    public final static int STATUS_BUSY = 2;

    /**
     * 等待取货
     */
    public final static int STATUS_WAIT_TAKE_GOODS = 3;

    /**
     * 加热开始
     */
    public final static int STATUS_HEATING_START = 5;

    /**
     * 加热结束
     */
    public final static int STATUS_HEATING_END = 6;

    /**
     * 加热
     */
    public final static int STATUS_HEATING = 4;

    /**
     * 制定箱门控制成功
     */
    public final static int SELECT_SUCCESS = 0;

    /**
     * 指定货道忙
     */
    public final static int SELECT_BUSY = -1;

    /**
     * 选货指令操作失败，已进入等待取货状态
     */
    public final static int SELECT_WAIT_TAKE_GOODS = -2;

    public final static String STATUS_SWITCH_OUTPUT_0 = "00";
    public final static String STATUS_SWITCH_OUTPUT_1 = "01";

    public final static int DO_START = 0;
    public final static int DO_END = 1;
    public final static int DO_NONE = -1;

    public final static String LIGHT_DIRECTION_0 = "00";
    public final static String LIGHT_DIRECTION_1 = "01";

    /**
     * Sixteen labels; reqLightDetect(String) reads index i as floor i/2+1 and direction i%2, so
     * index 5, "3(B->A)", asks for floor 3, direction 1.
     */
    private final static String[] LIGHT_CHECK_SELECT = { "1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)",
            "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)",
            "8(A->B)", "8(B->A)" };
    private final static String[] FLOOR_ALL_DATA = { "1", "2", "3", "4", "5", "6", "7", "8" };

    /**
     * Created lazily by getInstance, which is synchronized on the class.
     */
    private static DriveControlDjs m_Instance = null;

    /**
     * Target for every result and delayed poll message; set in init and nulled in deInit, after
     * which most posting paths return without sending.
     */
    private Handler m_ReceiveHandler = null;

    /**
     * 45 entries: units 1 to 9 under tens 0 to 4, so multiples of ten and anything from 50 up are
     * absent.
     */
    private static final Integer[] VAILD_SLOTNO_DATA = { 1, 2, 3, 4, 5, 6, 7, 8, 9,

            11, 12, 13, 14, 15, 16, 17, 18, 19,

            21, 22, 23, 24, 25, 26, 27, 28, 29,

            31, 32, 33, 34, 35, 36, 37, 38, 39,

            41, 42, 43, 44, 45, 46, 47, 48, 49 };

    private static final int TYPE_TEMP = 0;
    private static final int TYPE_HUMIDITY = 1;

    /**
     * Serial port groups passed as iSeriGrp; writeData sends on group 1 when the current message
     * names any other value.
     */
    public static final int GROUP_SERIPORT_NONE = -1;
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;

    /**
     * Used as message what values and as m_iCmdType and m_iNextCmd; apart from CMD_INVALID each
     * lies between 0x0401 and 0x044A, so none equals a QUERY_CMD_* value from 1 to 10 sharing the
     * same field.
     */
    public static final int CMD_INVALID = -1;
    public static final int CMD_QUERY_STATUS = 0x0401;
    public static final int CMD_REQ_SHIP = 0x0402;
    public static final int CMD_TAKE_GOODS_DOOR = 0x0403;

    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 0x043D;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0x043E;

    public static final int CMD_LIFTER_UP = 0x0404;
    public static final int CMD_LIFTER_BACK_HOME = 0x0405;
    public static final int CMD_CLAPBOARD_SWITCH = 0x0406;
    public static final int CMD_OPEN_COOL = 0x0407;
    public static final int CMD_OPEN_HEART = 0x0408;
    public static final int CMD_CLOSE_COOL_HEAT = 0x0409;
    public static final int CMD_CLEAN_FAULTS = 0x040A;
    public static final int CMD_QUERY_PARAMETERS = 0x040B;
    public static final int CMD_QUERY_DRIVER_CMD = 0x040C;
    public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 0x040D;
    public static final int CMD_SET_ID = 0x040E;
    public static final int CMD_SET_LIGHT_OUT_STEP = 0x040F;
    public static final int CMD_SET_PARAMETERS = 0x0410;
    public static final int CMD_FACTORY_RESET = 0x0411;
    public static final int CMD_DETECT_LIGHT = 0x0412;
    public static final int CMD_DETECT_SHIP = 0x0413;
    public static final int CMD_DETECT_SWITCH_INPUT = 0x0414;
    public static final int CMD_SELECT_SLOTNO = 0x0415;
    public static final int CMD_QUERY_SHIP_STATUS = 0x0416;
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 0x0417;
    /**
     * m_iCmdType takes this value before the 0x51 temperature frame, so temperature replies are
     * posted under it, and the reply queues itself again under it every 120 s.
     */
    public static final int CMD_READ_CURRENT_TEMP = 0X0441;
    public static final int CMD_SHIP_TEST = 0x041C;
    /**
     * what values of the delayed poll messages queued by the status, ship-status and door-ship
     * poll methods; each is removed before being re-posted, so overlapping calls leave one pending
     * message of each.
     */
    public static final int CMD_QUERY_STATUS_LOOP = 0x041A;
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 0x0418;
    public static final int CMD_TAKEGOODS_FIRST = 0x041E;
    /**
     * what of every retry message; arg1 carries the command code and arg2 the serial group, or -1
     * when the request is given up or re-posted from a reply.
     */
    public static final int CMD_BUSY = 0x041D;
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 0x041B;
    public static final int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 0x0419;
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 0X0442;
    public static final int CMD_READ_DOOR_STATUS_LOOP = 0X0443;
    public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 0X0444;
    public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 0X043F;

    /**
     * Posted once by init 62 s after start, 2 s after the first temperature loop message.
     */
    public static final int CMD_SET_CONFIG = 0X044A;

    // 货道板错误代码，0为无错误
    public static final int ERROR_CODE_0 = 00;
    /**
     * Written as octal literals; 01 to 07 equal decimal 1 to 7, and from 8 on decimal literals are
     * used.
     */
    public static final int ERROR_CODE_1 = 01;
    public static final int ERROR_CODE_2 = 02;
    public static final int ERROR_CODE_3 = 03;
    public static final int ERROR_CODE_4 = 04;
    public static final int ERROR_CODE_5 = 05;
    public static final int ERROR_CODE_6 = 06;
    public static final int ERROR_CODE_7 = 07;

    public static final int ERROR_CODE_8 = 8;
    public static final int ERROR_CODE_9 = 9;
    public static final int ERROR_CODE_10 = 10;

    public static final int ERROR_CODE_10i = 11;
    public static final int ERROR_CODE_20i = 21;
    public static final int ERROR_CODE_127 = 127;
    public static final int ERROR_CODE_30 = 30;
    public static final int ERROR_CODE_31 = 31;
    public static final int ERROR_CODE_32 = 32;
    public static final int ERROR_CODE_33 = 33;
    /**
     * 34, 35, 36, 40, 64 and 80 are the codes isErrHandleCode accepts; a status reply carrying one
     * of them makes the board clear its faults before a select, ship or ship test goes on.
     */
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

    public static final int ERROR_CODE_BUSY = -5;

    /**
     * arg1 of the 0x86 reply: status byte 00 maps to CONNECT and 01 to DISCONNECT.
     */
    public static final int DETECT_SWITCH_INPUT_CONNECT = 0;
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;

    /**
     * arg2 values of CMD_QUERY_SHIP_STATUS and CMD_QUERY_SHIP_TEST_STATUS messages;
     * SHIP_STATUS_SUCCESS_FREE is posted only for ship tests, when the board reports free after a
     * success was already posted.
     */
    public static final int SHIP_STATUS_INVALID = -1;
    public static final int SHIP_STATUS_SHIPING = 1;
    public static final int SHIP_STATUS_SUCCESS = 2;
    public static final int SHIP_STATUS_FAIL = 3;
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;
    public static final int SHIP_STATUS_SUCCESS_FREE = 5;

    public static final int STATUS_SLOTNO_NOT_EXISTS = 0xFF; // 指定货道不存在

    public static final int DOOR_OPEN = 0;
    public static final int DOOR_CLOSE = 1;

    public static final int DOOR_STATUS_CHANGE = 1;

    private static final int QUERY_STATUS = 1;

    /**
     * Follow-up markers stored in m_iNextCmd while polling after an accepted command; as small
     * numbers they never equal a CMD_* code, so both kinds can share the field.
     */
    private static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;

    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;
    private static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;

    private static final int QUERY_CMD_LIFTER_UP = 2;

    private static final int QUERY_CMD_LIFTER_BACK_HOME = 3;

    private static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;

    private static final int QUERY_CMD_OPEN_COOL = 5;

    private static final int QUERY_CMD_OPEN_HEART = 6;

    private static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;

    /**
     * Copied one-to-one into byte 5 of the ship frame; every call in this class passes
     * MODE_DOOR_AUTO_NOT_CONIN.
     */
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0x00;

    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 0x01;

    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 0x02;

    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 0x03;

    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 0x06;

    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 0x07;

    /**
     * Parameter addresses for reqQueryParameters and reqSetParameters, sent as byte 4 of the 0x51
     * and 0x82 frames.
     */
    public static final int ADDR_FLOOR_0 = 0x00;

    public static final int ADDR_FLOOR_1 = 0x01;

    public static final int ADDR_FLOOR_2 = 0x02;

    public static final int ADDR_FLOOR_3 = 0x03;

    public static final int ADDR_FLOOR_4 = 0x04;

    public static final int ADDR_FLOOR_5 = 0x05;

    public static final int ADDR_FLOOR_6 = 0x06;

    public static final int ADDR_FLOOR_7 = 0x07;

    public static final int ADDR_LIGHT_DEGREE = 0x08;

    public static final int ADDR_LIGHT_DIRRECTION = 0x09;

    public static final int ADDR_OPEN_DOOR_TIMEOUT = 0x0A;

    public static final int ADDR_LOCK_DOOR_TIMEOUT = 0x0B;

    public static final int ADDR_CURRENT_MAX_1 = 0x0C;

    public static final int ADDR_CURRENT_MIN_1 = 0x0D;

    public static final int ADDR_CURRENT_BREAK_1 = 0x0E;

    public static final int ADDR_CURRENT_MAX_2 = 0x0F;

    public static final int ADDR_CURRENT_MIN_2 = 0x10;

    public static final int ADDR_CURRENT_BREAK_2 = 0x11;

    public static final int ADDR_CURRENT_MAX_3 = 0x12;

    public static final int ADDR_CURRENT_MIN_3 = 0x13;

    public static final int ADDR_CURRENT_BREAK_3 = 0x14;

    public static final int ADDR_CURRENT_MAX_4 = 0x15;

    public static final int ADDR_CURRENT_MIN_4 = 0x16;

    public static final int ADDR_CURRENT_BREAK_4 = 0x17;

    public static final int ADDR_CURRENT_MAX_5 = 0x18;

    public static final int ADDR_CURRENT_MIN_5 = 0x19;

    public static final int ADDR_CURRENT_BREAK_5 = 0x1A;

    public static final int ADDR_LIFTER_TYPE = 0x1B;

    public static final int ADDR_SHIP_DETECT = 0x1C;

    public static final int ADDR_MAX_VOLTAGE = 0x1D;

    public static final int ADDR_RISE_BUFFER_STEP = 0x1E;

    public static final int ADDR_RISE_BUFFER_SPEED = 0x1F;

    public static final int ADDR_GODOWN_SPEED = 0x20;

    public static final int ADDR_DOWN_DEC_SPEED = 0x21;

    public static final int ADDR_BACK_SPEED = 0x22;

    public static final int ADDR_BACK_STEP = 0x23;

    public static final int ADDR_LEAVE_LIGHT_SPEED = 0x24;

    public static final int ADDR_SHIP_FAULT_DOWN_STEP = 0x25;

    public static final int ADDR_SHIP_FAULT_UP_STEP = 0x26;

    public static final int ADDR_LIGTH_FILTER_TIME = 0x27;

    public static final int ADDR_LIGTH_OUT_STEP_MAX = 0x28;

    public static final int ADDR_LIGTH_BLOCK_TIME_MAX = 0x29;

    public static final int ADDR_ANTI_THEFT_BOARD = 0x2A;

    public static final int ADDR_HUMIDITY = 0x2F;

    public static final int ADDR_LIGHT_TRACK_SHIP_CLEAR = 0x2C;

    public static final int ADDR_DOOR_SWITCH = 0x2D;

    public static final int ADDR_TEMPERATURE = 0x2B;

    // 外部获取
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0;

    /**
     * arg1 of the 0x84 reply: status byte 00 gives BLOCKED, any other value NOT_BLOCKED.
     */
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;

    /**
     * arg1 of the 0x85 reply: status byte 01 gives HAVE_GOODS, any other value NO_GOODS.
     */
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0;

    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1;

    /**
     * The single message describing the command in progress; getCurrentMessage overwrites it in
     * place, and frames take their group and slot address from it. Posts that must keep their
     * values wrap it in new MsgToSend(...), while posts of the field itself see later overwrites.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Hex text received from the board, appended by protocolAnalyse; cleared before each write and
     * after a parse exception so bytes from an older exchange are not read as the reply to a new
     * command.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer(); // 与控制板交互时接收的数据

    /**
     * Guards init so only the first call, or the first after deInit, creates a writer.
     */
    private volatile boolean m_isInited = false;

    /**
     * Created in init; ship, reqReadTempLoop, reqSwitchInPutDetect, errHandle and the reply
     * handlers call it without a null check, so they need init to have run first.
     */
    private WriteThread m_WriteThread = null;

    /**
     * Synchronized on the class, so two threads racing on the first call get the same instance.
     */
    public synchronized static DriveControlDjs getInstance() {

        if (m_Instance == null) {
            m_Instance = new DriveControlDjs();
        }

        return m_Instance;
    }

    /**
     * Only the first call after construction or deInit does anything; a later call with a
     * different handler keeps the old one. The same handler is also handed to the write thread and
     * receives every result posted here.
     */
    public void init(Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init",
                "init m_isInited: " + m_isInited);

        if (!m_isInited) {
            m_isInited = true;

            m_ReceiveHandler = handler;

            // 发命令的线程
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(handler);
            m_WriteThread.startWriteThreads();

            // 查询温度线程启动
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60 * 1000);

            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_SET_CONFIG, 62 * 1000);
        }
    }

    /**
     * Clears the receive buffer, stops the writer and drops every queued message and callback on
     * the handler, since removeCallbacksAndMessages(null) matches all, then forgets the handler so
     * later posting paths return early. The writer reference is kept, so isBusy still asks the
     * stopped writer.
     */
    public void deInit() {
        m_isInited = false;

        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (m_WriteThread != null) {
            m_WriteThread.stopWriteThreads();
        }

        // 清除所有消息
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    /**
     * Linear search of the 45 entries; 25 is valid, while 10, 30, 0 and 105 are not.
     */
    public boolean isSlotNoDataVaild(int slotNo) {
        Integer[] vaildDatas = VAILD_SLOTNO_DATA;

        boolean bret = false;

        for (Integer data : vaildDatas) {
            if (slotNo == data) {
                bret = true;
                break;
            }
        }

        return bret;
    }

    public int getSlotNoFromRowColumn(int row, int column) {

        return -1;

    }

    public int getNextCmd() {

        return m_iNextCmd;

    }

    /**
     * Any group other than 1 to 4, including GROUP_SERIPORT_NONE, gives false.
     */
    public boolean isHasSeriport(int iSerPortGrp) {
        boolean bRet = false;

        if (GROUP_SERIPORT_1 == iSerPortGrp) {
            bRet = m_bHasSeriport1;
        } else if (GROUP_SERIPORT_2 == iSerPortGrp) {
            bRet = m_bHasSeriport2;
        } else if (GROUP_SERIPORT_3 == iSerPortGrp) {
            bRet = m_bHasSeriport3;
        } else if (GROUP_SERIPORT_4 == iSerPortGrp) {
            bRet = m_bHasSeriport4;
        }

        return bRet;
    }

    /**
     * Raw last status, which may also be STATUS_BUSY forced locally after a command was accepted
     * rather than read from the board.
     */
    public int getStatus() {

        return m_iQueryStatus;

    }

    /**
     * 2, 3 and 4 are STATUS_BUSY, STATUS_WAIT_TAKE_GOODS and STATUS_HEATING; STATUS_FREE and the
     * initial -1 allow the next ship.
     */
    public boolean isCannotShipNext() {

        if (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus) {
            return true;
        }

        return false;
    }

    /**
     * Posts after delayTime ms; a null handler drops the request silently. Used for the 120 s
     * temperature repeat.
     */
    private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long delayTime, Object object) {
        if (handler == null) {
            return;
        }

        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = object;
        handler.sendMessageDelayed(message, delayTime);
    }

    private void removeMessage(Handler handler, int what) {
        if (handler == null) {
            return;
        }

        handler.removeMessages(what);
    }

    public boolean haveDoorSwitch() {

        return m_bHaveDoorSwitch;
    }

    public boolean haveSpringTempControl() {
        return m_bHaveSpringTempControl;
    }

    /**
     * Reports false before init because no writer exists yet, so callers treat the port as free.
     */
    public boolean isBusy() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        }

        return false;
    }

    /**
     * Replays a CMD_BUSY retry. It gives up when the retry count passes getMaxCount() or the time
     * since getCmdTime() passes getOverTimeSpan(), posting CMD_BUSY with arg2 -1 and, for a ship
     * or ship test, also a SHIP_STATUS_FAIL result. Otherwise it bumps the count and either
     * re-posts after 50 ms while the writer is still busy or calls the request method matching the
     * command.
     */
    public void handleBusyMessage(MsgToSend msgParam) {
        if (m_ReceiveHandler == null) {
            return;
        }

        if (msgParam == null) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleBusyMessage",
                "cmdType: " + msgParam.getCmdType() + " slotNo: " + msgParam.getSlotNo() + " getAddrNum: "
                        + msgParam.getAddrNum());

        // The count check comes before the time check, so a message over its count fails even if
        // little time has passed.
        if (msgParam.getCurrentCount() > msgParam.getMaxCount()) // 次数超了
        {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_BUSY;
            message.arg1 = msgParam.getCmdType();
            message.arg2 = -1; // 没有指定组号
            message.obj = msgParam;
            m_ReceiveHandler.sendMessage(message);

            // The error is set on msgParam itself; the failure messages below are copies made
            // after this line, so they carry -1 too.
            msgParam.setErrCode(-1);

            if (CMD_REQ_SHIP == msgParam.getCmdType()) {// 出货消息特殊处理
                message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_QUERY_SHIP_STATUS;
                message.arg1 = msgParam.getSlotNo();
                message.arg2 = SHIP_STATUS_FAIL;
                message.obj = new MsgToSend(msgParam);
                m_ReceiveHandler.sendMessage(message);
            } else if (CMD_SHIP_TEST == msgParam.getCmdType()) {
                message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_QUERY_SHIP_TEST_STATUS;
                message.arg1 = msgParam.getSlotNo();
                message.arg2 = SHIP_STATUS_FAIL;
                message.obj = new MsgToSend(msgParam);
                m_ReceiveHandler.sendMessage(message);
            }
        } else {
            // abs keeps the elapsed time positive if the wall clock was set back. With the 10000
            // ms ship span, a request stamped at t that is still retrying at t+10001 ms fails
            // here.
            long lThisTime = Math.abs(System.currentTimeMillis() - msgParam.getCmdTime());

            if (msgParam.getOverTimeSpan() < lThisTime) // 超时
            {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_BUSY;
                message.arg1 = msgParam.getCmdType();
                message.arg2 = -1; // 没有指定组号
                message.obj = msgParam;
                m_ReceiveHandler.sendMessage(message);
                msgParam.setErrCode(-1);

                if (CMD_REQ_SHIP == msgParam.getCmdType()) {// 出货消息特殊处理
                    message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_STATUS;
                    message.arg1 = msgParam.getSlotNo();
                    message.arg2 = SHIP_STATUS_FAIL;
                    message.obj = new MsgToSend(msgParam);
                    m_ReceiveHandler.sendMessage(message);
                } else if (CMD_SHIP_TEST == msgParam.getCmdType()) {
                    message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_TEST_STATUS;
                    message.arg1 = msgParam.getSlotNo();
                    message.arg2 = SHIP_STATUS_FAIL;
                    message.obj = new MsgToSend(msgParam);
                    m_ReceiveHandler.sendMessage(message);
                }
            } else {
                // The same msgParam object is reused, so its count and original command time carry
                // across retries until one of the limits above is reached.
                msgParam.setCurrentCount(msgParam.getCurrentCount() + 1);
                // 如果这期间，串口还是占用的，要过一段时间再发忙消息
                if (isBusy()) {
                    // arg2 here is the serial group, unlike the give-up posts above which use -1.
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_BUSY;
                    message.arg1 = msgParam.getCmdType();
                    message.arg2 = msgParam.getSerialType(); // 串口组
                    message.obj = msgParam;
                    m_ReceiveHandler.sendMessageDelayed(message, 50);
                } else {
                    // 串口空闲，重新发起对应的命令
                    if (CMD_QUERY_STATUS == msgParam.getCmdType()) {
                        // Adopts msgParam as the current message instead of rebuilding it. The
                        // other branches call the request methods, which build fresh state; if the
                        // writer has become busy again they post a new retry message with a new
                        // count and time.
                        reqQueryStatus(msgParam);
                    } else if (CMD_REQ_SHIP == msgParam.getCmdType()) {
                        // Passes the max count and span on, so a ship that finds the writer busy
                        // again is queued with the same limits rather than the public defaults of
                        // 100 and 10000 ms.
                        ship(msgParam.getSerialType(), msgParam.getSlotNo(), msgParam.getAddrNum(),
                                msgParam.getBoardGrp(), msgParam.getPayMethod(), msgParam.getTradeNo(),
                                msgParam.getHeatTime(), msgParam.getRow(), msgParam.getColumn(),
                                msgParam.getBack(), msgParam.getCurrentCount(), msgParam.getMaxCount(), msgParam.getOverTimeSpan());
                    } else if (CMD_TAKE_GOODS_DOOR == msgParam.getCmdType()) {
                        reqSetTakeGoodsDoorControl(msgParam.isControl(), msgParam.getSerialType(),
                                msgParam.getBoardGrp());
                    } else if (CMD_TAKE_GOODS_DOOR_SHIP == msgParam.getCmdType()) {
                        reqSetTakeGoodsDoorControlShip(msgParam.isControl(), msgParam.getSerialType(),
                                msgParam.getBoardGrp());
                    } else if (CMD_TAKE_GOODS_DOOR_SHIP_TEST == msgParam.getCmdType()) {
                        reqSetTakeGoodsDoorControlShipTest(msgParam.isControl(), msgParam.getSerialType(),
                                msgParam.getBoardGrp());
                    } else if (CMD_LIFTER_UP == msgParam.getCmdType()) {
                        reqLifterUp(msgParam.getPram1(), msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_LIFTER_BACK_HOME == msgParam.getCmdType()) {
                        reqLifterBackHome(msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_CLAPBOARD_SWITCH == msgParam.getCmdType()) {
                        reqSetClapboardSwitch(msgParam.isControl(), msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_OPEN_COOL == msgParam.getCmdType()) {
                        reqCoolOpen(msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_OPEN_HEART == msgParam.getCmdType()) {
                        reqHeatOpen(msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_CLOSE_COOL_HEAT == msgParam.getCmdType()) {
                        reqCoolAndHeatClose(msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_CLEAN_FAULTS == msgParam.getCmdType()) {
                        reqClearFaults(msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_QUERY_PARAMETERS == msgParam.getCmdType()) {
                        reqQueryParameters(msgParam.getPram1(), msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_QUERY_DRIVER_CMD == msgParam.getCmdType()) {
                        reqQueryDriverBoard(msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_SET_SWITCH_OUTPUT_STATUS == msgParam.getCmdType()) {
                        // 不重发
                    } else if (CMD_SET_ID == msgParam.getCmdType()) {
                        reqSetId(msgParam.getPram1(), msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_SET_LIGHT_OUT_STEP == msgParam.getCmdType()) {
                        reqSetLightOutStep(msgParam.getPram1(), msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_SET_PARAMETERS == msgParam.getCmdType()) {
                        reqSetParameters(msgParam.getPram1(), msgParam.getPram2(), msgParam.getSerialType(),
                                msgParam.getBoardGrp());
                    } else if (CMD_FACTORY_RESET == msgParam.getCmdType()) {
                        reqFactoryReset(msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_DETECT_LIGHT == msgParam.getCmdType()) {
                        reqLightDetect(msgParam.getPram1(), msgParam.getPram2(), msgParam.getSerialType(),
                                msgParam.getBoardGrp());
                    } else if (CMD_DETECT_SHIP == msgParam.getCmdType()) {
                        reqShipDetect(msgParam.getSerialType(), msgParam.getBoardGrp());
                    } else if (CMD_DETECT_SWITCH_INPUT == msgParam.getCmdType()) {
                        // 不重发
                    } else if (CMD_SHIP_TEST == msgParam.getCmdType()) {
                        // Goes through the public shipTest, so a resend uses its own limits: count
                        // 30 and 3000 ms when busy, 20 and 2000 ms once sent.
                        shipTest(msgParam.getSerialType(), msgParam.getSlotNo(), msgParam.getAddrNum(),
                                msgParam.getBoardGrp(), msgParam.getHeatTime(), msgParam.getRow(),
                                msgParam.getColumn(), msgParam.getBack());
                    } else if (CMD_SELECT_SLOTNO == msgParam.getCmdType()) {
                        // Rebuilds the select with its stored bValue, so the select result still
                        // carries it.
                        reqSelectSlotNo(msgParam.getSerialType(), msgParam.getSlotNo(), msgParam.getAddrNum(),
                                msgParam.getBoardGrp(), msgParam.getBValue());
                    }
                }
            }
        }
    }

    /**
     * Immediate post used by the ship-test status branch; a null handler drops it.
     */
    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        m_ReceiveHandler.sendMessage(msg);
    }

    /**
     * Each sendBusyMessage overload wraps the request in a new MsgToSend stamped with the current
     * time, which starts its timeout, and posts it as CMD_BUSY after 50 ms with arg2 set to the
     * serial group. This one keeps bValue for select requests.
     */
    public void sendBusyMessage(int iGroup, int cmdType, int slotNo, int addrNum, int maxCount, boolean isControl,
                                byte curBoardGrp, long timeOutSpan, String payMethod, boolean bValue) {
        if (m_ReceiveHandler == null) {
            return;
        }

        long time = System.currentTimeMillis();
        MsgToSend msg = new MsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp, time,
                timeOutSpan, payMethod);
        msg.setBValue(bValue);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = iGroup; // 指定组号
        message.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    // 出货
    public void sendBusyMessage(int iGroup, int cmdType, int slotNo, int addrNum, int maxCount, boolean isControl,
                                byte curBoardGrp, long timeOutSpan, String payMethod, int heatTime, int row, int column, int back) {
        // Variant carrying heat time, row, column and back for ship tests; no trade number is
        // stored.
        if (m_ReceiveHandler == null) {
            return;
        }

        long time = System.currentTimeMillis();
        MsgToSend msg = new MsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp, time,
                timeOutSpan, payMethod, heatTime, row, column, back);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = iGroup;// 指定组号
        message.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    /**
     * Variant that stores dataInt and sets heat time, row, column and back to -1.
     */
    public void sendBusyMessage(int iGroup, int cmdType, int slotNo, int addrNum, int maxCount, boolean isControl,
                                byte curBoardGrp, long timeOutSpan, String payMethod, int dataInt) {
        if (m_ReceiveHandler == null) {
            return;
        }

        long time = System.currentTimeMillis();
        MsgToSend msg = new MsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp, time,
                timeOutSpan, payMethod, -1, -1, -1, -1);
        msg.setDataInt(dataInt);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = iGroup;// 指定组号
        message.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    /**
     * Variant with a trade number, used by both ship methods so a retried ship keeps its trade
     * number and heat time.
     */
    public void sendBusyMessage(int iGroup, int cmdType, int slotNo, int addrNum, int maxCount, boolean isControl,
                                byte curBoardGrp, long timeOutSpan, String payMethod, String tradeNo, int heatTime, int row,
                                int column, int back) {
        if (m_ReceiveHandler == null) {
            return;
        }

        long time = System.currentTimeMillis();
        MsgToSend msg = new MsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp, time,
                timeOutSpan, payMethod, tradeNo, heatTime, row, column, back);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = iGroup;// 指定组号
        message.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    /**
     * Trade-number variant that stores dataInt and sets heat time, row, column and back to -1.
     */
    public void sendBusyMessage(int iGroup, int cmdType, int slotNo, int addrNum, int maxCount, boolean isControl,
                                byte curBoardGrp, long timeOutSpan, String payMethod, String tradeNo, int dataInt) {
        if (m_ReceiveHandler == null) {
            return;
        }

        long time = System.currentTimeMillis();
        MsgToSend msg = new MsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp, time,
                timeOutSpan, payMethod, tradeNo, -1, -1, -1, -1);
        msg.setDataInt(dataInt);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = iGroup;// 指定组号
        message.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    /**
     * Variant for the general request methods: the address is the slot number mod 100, so slot 215
     * gives address 15, and the trade number is copied from the current message rather than passed
     * in.
     */
    public void sendBusyMessage(int slotNo, String payMethod, int iGroup, int cmdType, int maxCount, int pram1,
                                int pram2, byte curBoardGrp, long timeOutSpan) {
        if (m_ReceiveHandler == null) {
            return;
        }

        long time = System.currentTimeMillis();
        MsgToSend msg = new MsgToSend(iGroup, cmdType, 0, maxCount, pram1, pram2, curBoardGrp, time, timeOutSpan);
        msg.setPram1(pram1);
        msg.setPram2(pram2);
        msg.setSlotNo(slotNo);
        msg.setAddrNum(slotNo % 100);
        msg.setPayMethod(payMethod);
        msg.setTradeNo(m_currentSendMsg.getTradeNo());

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = iGroup; // 指定组号
        message.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    /**
     * Same as the previous overload but with isControl in place of a second parameter, used by the
     * door and clapboard requests.
     */
    public void sendBusyMessage(int slotNo, String payMethod, int iGroup, int cmdType, int maxCount, int pram1,
                                boolean isControl, byte curBoardGrp, long timeOutSpan) {
        if (m_ReceiveHandler == null) {
            return;
        }

        long time = System.currentTimeMillis();
        MsgToSend msg = new MsgToSend(iGroup, cmdType, 0, maxCount, pram1, isControl, curBoardGrp, time, timeOutSpan);
        msg.setSlotNo(slotNo);
        msg.setAddrNum(slotNo % 100);
        msg.setPayMethod(payMethod);
        msg.setTradeNo(m_currentSendMsg.getTradeNo());

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = iGroup; // 指定组号
        message.obj = msg;
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    /**
     * Re-posts the shared m_currentSendMsg itself, not a copy, so the retry keeps whatever count
     * and time it holds; errorCode is not placed in the message.
     */
    public void sendBusyMessage(int cmdType, int errorCode, MsgToSend msgToSend) {
        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = -1; // 没有指定组号
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    // 获取当前命令
    public MsgToSend getCurrentMessage(int iGroup, int cmdType, int slotNo, int addrNum, int maxCount, boolean isControl,
                                       byte curBoardGrp, long timeOutSpan, String payMethod) {
        // Overwrites the single shared instance in place rather than allocating, so any earlier
        // reference to m_currentSendMsg sees the new command. The fresh time stamp starts the
        // timeout that handleBusyMessage checks.
        long time = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp,
                    time, timeOutSpan, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp,
                    time, timeOutSpan, payMethod);
        }

        return m_currentSendMsg;
    }

    // 出货
    public MsgToSend getCurrentMessage(int iGroup, int cmdType, int slotNo, int addrNum, int maxCount, boolean isControl,
                                       byte curBoardGrp, long timeOutSpan, String payMethod, int heatTime, int row, int column, int back) {
        // Ship variant with the same in-place overwrite, also storing heat time, row, column and
        // back.
        long time = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp,
                    time, timeOutSpan, payMethod, heatTime, row, column, back);
        } else {
            m_currentSendMsg.setMsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp,
                    time, timeOutSpan, payMethod, heatTime, row, column, back);
        }

        return m_currentSendMsg;
    }

    /**
     * Stores dataInt after the overwrite; heat time, row, column and back become -1.
     */
    public MsgToSend getCurrentMessage(int iGroup, int cmdType, int slotNo, int addrNum, int maxCount, boolean isControl,
                                       byte curBoardGrp, long timeOutSpan, String payMethod, int dataInt) {
        long time = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp,
                    time, timeOutSpan, payMethod, -1, -1, -1, -1);
        } else {
            m_currentSendMsg.setMsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp,
                    time, timeOutSpan, payMethod, -1, -1, -1, -1);
        }

        m_currentSendMsg.setDataInt(dataInt);

        return m_currentSendMsg;
    }

    // 获取当前交易的发起的命令，有交易号
    public MsgToSend getCurrentMessage(int iGroup, int cmdType, int slotNo, int addrNum, int maxCount, boolean isControl,
                                       byte curBoardGrp, long timeOutSpan, String payMethod, String tradeNo, int heatTime, int row,
                                       int column, int back) {
        // Trade-number variant used by ship; the trade number then travels with every ship result
        // copied from this message.
        long time = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp,
                    time, timeOutSpan, payMethod, tradeNo, heatTime, row, column, back);
        } else {
            m_currentSendMsg.setMsgToSend(iGroup, cmdType, slotNo, addrNum, 0, maxCount, -1, isControl, curBoardGrp,
                    time, timeOutSpan, payMethod, tradeNo, heatTime, row, column, back);
        }

        return m_currentSendMsg;
    }

    /**
     * General variant: group, command, limits and the two parameters are overwritten, then slot,
     * address (slot mod 100) and pay method are set separately. Callers pass the current slot and
     * pay method, so those carry forward from the previous command.
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int iGroup, int cmdType, int maxCount, int pram1,
                                       int pram2, byte curBoardGrp, long timeOutSpan) {
        long time = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iGroup, cmdType, 0, maxCount, pram1, pram2, curBoardGrp, time, timeOutSpan);
        } else {
            m_currentSendMsg.setMsgToSend(iGroup, cmdType, 0, maxCount, pram1, pram2, curBoardGrp, time, timeOutSpan);
        }

        m_currentSendMsg.setSlotNo(slotNo);
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);

        return m_currentSendMsg;
    }

    /**
     * isControl variant of the above; callers again pass m_currentSendMsg's own slot and pay
     * method, which carry forward unchanged.
     */
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int iGroup, int cmdType, int maxCount, int pram1, boolean isControl,
                                       byte curBoardGrp, long timeOutSpan) {
        long time = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iGroup, cmdType, 0, maxCount, pram1, isControl, curBoardGrp, time, timeOutSpan);
        } else {
            m_currentSendMsg.setMsgToSend(iGroup, cmdType, 0, maxCount, pram1, isControl, curBoardGrp, time, timeOutSpan);
        }

        m_currentSendMsg.setSlotNo(slotNo);
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
        return m_currentSendMsg;
    }

    /**
     * Both read the shared current message, so they describe the latest request, not necessarily
     * the one whose reply is being handled.
     */
    public int getCurrentSerptGrp() {
        return m_currentSendMsg.getSerialType();
    }

    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    /**
     * Temperature query targets, recorded only when reqReadTempLoop gets past its busy and idle
     * checks.
     */
    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }

    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    public void setDoorOpen(boolean bOpen) {
        m_bDoorOpen = bOpen;
    }

    public void setNotHaveSlot(boolean isNotHasSlot) {

        m_bNotHasSlot = isNotHasSlot;

    }

    public boolean isNotHaveSlot() {

        return m_bNotHasSlot;

    }

    /**
     * Returns the array itself, so a caller that changes an element changes the labels
     * reqLightDetect(String) compares against.
     */
    public String[] getCheckLightSelectData() {
        return LIGHT_CHECK_SELECT;
    }

    public String[] getFloorAllData() {
        return FLOOR_ALL_DATA;
    }

    // 和校验
    private String getCheckSumData(String strHexData) {
        // Adds every byte with byte overflow, so FF and 02 give 0x101 and keep 0x01, then hands
        // that single byte to bytesToHexString.
        byte[] data = TcnUtility.hexStringToBytes(strHexData);

        byte len = 0;
        for (byte bdata : data) {
            len += bdata;
        }

        return TcnUtility.bytesToHexString(new byte[] { len });
    }

    // 异或
    private String getCheckXorData(String strHexData) {
        return TcnUtility.getCheckXOR(strHexData);
    }

    // 异或
    private byte getCheckXorData(byte... byData) {
        // XOR of all given bytes, 0 for null or empty. For the status query to group 0,
        // 02^03^01^00^00^03 gives 03, the last byte of that frame.
        if (byData == null) {
            return 0;
        }

        if (byData.length < 1) {
            return 0;
        }

        byte bValue = byData[0];
        for (int i = 1; i < byData.length; i++) {
            bValue = (byte) (bValue ^ byData[i]);
        }

        return bValue;
    }

    /**
     * 货道板是否空闲且不在出货中
     */
    private boolean isCanSet() {
        // True only when the last status is free or unknown and neither a ship nor a ship test is
        // in SHIP_STATUS_SHIPING; both temperature paths check it, so no temperature frame goes
        // out while a ship is under way.
        if (STATUS_FREE == m_iQueryStatus || STATUS_INVALID == m_iQueryStatus) {
            if (SHIP_STATUS_SHIPING == m_bShipStatus) {
                return false;
            }

            if (SHIP_STATUS_SHIPING == m_bShipTestStatus) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Single exit for frames that follow the current message's serial group. Nothing is written
     * while DriveUpgrade reports an update in progress, and the caller's m_iCmdType stays set even
     * then.
     */
    private void writeData(int paramType, byte paramData[]) {
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }

        long writeDelayTime = 1000;
        // Light-step, parameter, reset and detection commands pass 5000 ms instead of 1000 ms as
        // the writer's delay argument.
        if (CMD_SET_LIGHT_OUT_STEP == paramType || CMD_SET_PARAMETERS == paramType || CMD_FACTORY_RESET == paramType
                || CMD_DETECT_LIGHT == paramType || CMD_DETECT_SHIP == paramType || CMD_DETECT_SWITCH_INPUT == paramType) {
            writeDelayTime = 5000;
        } else {
            writeDelayTime = 1000;
        }

        // Cleared before writing so text left from an earlier exchange is not joined with the
        // reply to this frame.
        m_read_sbuff.delete(0, m_read_sbuff.length());

        // Routes by the current message's serial group; an unset or unknown group falls back to
        // port group 1.
        if (GROUP_SERIPORT_1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, paramType, writeDelayTime, paramData, false);
        } else if (GROUP_SERIPORT_2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_2, paramType, writeDelayTime, paramData, false);
        } else if (GROUP_SERIPORT_3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_3, paramType, writeDelayTime, paramData, false);
        } else if (GROUP_SERIPORT_4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_4, paramType, writeDelayTime, paramData, false);
        } else {
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, paramType, writeDelayTime, paramData, false);
        }
    }

    /**
     * Variant with an explicit serial group, used by status and temperature queries that do not
     * route through m_currentSendMsg.
     */
    private void writeData(int paramType, int iSerPortGrp, byte[] paramData) {
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }

        long writeDelayTime = 1000;
        if (CMD_SET_LIGHT_OUT_STEP == paramType || CMD_SET_PARAMETERS == paramType || CMD_FACTORY_RESET == paramType
                || CMD_DETECT_LIGHT == paramType || CMD_DETECT_SHIP == paramType || CMD_DETECT_SWITCH_INPUT == paramType) {
            writeDelayTime = 5000;
        } else {
            writeDelayTime = 1000;
        }

        m_read_sbuff.delete(0, m_read_sbuff.length());

        m_WriteThread.sendMsg(iSerPortGrp, paramType, writeDelayTime, paramData, false);

    }

    /**
     * Posts CMD_TAKEGOODS_FIRST at once with the given arg1; a null handler drops it.
     */
    private void sendTakeGoodsMessage(int arg1) {
        if (m_ReceiveHandler == null) {
            return;
        }

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_TAKEGOODS_FIRST;
        message.arg1 = arg1;
        m_ReceiveHandler.sendMessage(message);
    }

    public boolean isQueryingAllSlotNo() {

        return m_bQueryingAllSlotNo;

    }

    // 查询温度线程
    public void reqReadTempLoop(int iSeriTypeTemp, int iBoardGrpTemp, int iTempMachineIndex, int retyCount) {

        // Reschedules itself before deciding whether to query, so rounds skipped for a busy writer
        // or a non-idle board still keep the loop alive; retry counts above 50 end it.
        if (m_ReceiveHandler == null) {
            return;
        }
        // 重试次数超过上限后不再查询
        if (retyCount > 50) {
            return;
        }

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_READ_CURRENT_TEMP_LOOP;

        // Delay in units of 10 s: once a temperature has been seen it is 1 (10 s). Otherwise it is
        // 2 (20 s), or retyCount+1 when slot info is known and no full slot query runs, so
        // retyCount 4 gives 50 s and the cap of 50 gives 510 s; values below 1 become 1.
        int iDelayTimeSend = 1;
        if (!m_bHaveTemp) {
            int iCount = 2;
            if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
                iCount = retyCount + 1;
            }

            if (iCount < 1) {
                iCount = 1;
            }

            iDelayTimeSend = iCount;
        }

        // arg1 hands the delay unit chosen here to whoever handles the loop message.
        message.arg1 = iDelayTimeSend;
        // Removing first leaves one pending loop message even if several calls arrive close
        // together.
        m_ReceiveHandler.removeMessages(CMD_READ_CURRENT_TEMP_LOOP);
        m_ReceiveHandler.sendMessageDelayed(message, iDelayTimeSend * 10 * 1000);

        if (m_WriteThread.isBusy()) {
            return;
        }

        // 空闲状态下才查询温度
        if (!isCanSet()) {
            return;
        }

        // Targets are recorded whenever the writer is free and isCanSet passes, even during a full
        // slot query when no frame follows.
        m_iSeriTypeTemp = iSeriTypeTemp;
        m_iBoardGrpTemp = iBoardGrpTemp;
        m_iTempMachineIndex = iTempMachineIndex;

        if (!m_bQueryingAllSlotNo) {
            reqQueryTemp(iSeriTypeTemp);
        }
    }

    // 查询门状态线程
    public void reqReadDoorStatusLoop(int iSerTypeDoor, int iBoardGrpDoor, int retyCount) {

        // Only keeps a CMD_READ_DOOR_STATUS_LOOP message queued; it writes no frame itself, and
        // retry counts above 100 end the loop.
        if (m_ReceiveHandler == null) {
            return;
        }
        // 重试次数超过上限后不再查询
        if (retyCount > 100) {
            return;
        }

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_READ_DOOR_STATUS_LOOP;

        // Delay in seconds: 1 when a door switch was flagged, with the flag cleared so the next
        // round slows again, otherwise 5, or retyCount+1 when slot info is known and no full slot
        // query runs, so retyCount 9 gives 10 s.
        int iDelayTimeSend = 1;
        if (m_bHaveDoorSwitch) {
            m_bHaveDoorSwitch = false;
        } else {
            int iCount = 5;

            if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
                iCount = retyCount + 1;
            }

            if (iCount < 1) {
                iCount = 1;
            }

            iDelayTimeSend = iCount;
        }

        message.arg1 = iDelayTimeSend;
        m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS_LOOP);
        m_ReceiveHandler.sendMessageDelayed(message, iDelayTimeSend * 1000);

    }

    /**
     * Public select: a busy writer queues a retry with count limit 30 and 3000 ms; otherwise the
     * select becomes current with its bValue, CMD_SELECT_SLOTNO becomes the follow-up and a status
     * query is sent. The select result comes from that status reply, not from a separate select
     * frame.
     */
    public void reqSelectSlotNo(int iCurrentSeriGrp, int slotNo, int addrNum, byte curGroupNumber, boolean bValue) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iCurrentSeriGrp, CMD_SELECT_SLOTNO, slotNo, addrNum, 30, false, curGroupNumber, 3000,
                    m_currentSendMsg.getPayMethod(), bValue);
            return;
        }

        // The pay method is read from the previous current message before it is overwritten, so it
        // carries forward.
        m_currentSendMsg = getCurrentMessage(iCurrentSeriGrp, CMD_SELECT_SLOTNO, slotNo, addrNum, 30, false,
                curGroupNumber, 3000, m_currentSendMsg.getPayMethod());
        m_currentSendMsg.setBValue(bValue);

        m_iCurrentSeriGrp = iCurrentSeriGrp;
        m_iNextCmd = CMD_SELECT_SLOTNO;
        reqQueryStatus();

    }

    /**
     * Sends only the status query to the given group; the follow-up is whatever m_iNextCmd already
     * holds.
     */
    private void reqSelectSlotNo(int iSeriGrp, byte curGroupNumber) {
        queryStatus(iSeriGrp, curGroupNumber);
    }

    /**
     * Public ship entry: tells the handler at once that this slot is SHIP_STATUS_SHIPING, then
     * queries status with CMD_REQ_SHIP as follow-up. The ship frame goes out only if the status
     * reply shows free with no error; retries use count limit 100 and 10000 ms.
     */
    public void ship(int iSeriGrp, int slotNo, int addrNum, byte curGroupNumber, String payMethod, String tradeNo,
                     int heatTime, int row, int column, int back) {

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSeriGrp, CMD_REQ_SHIP, slotNo, addrNum, 100, false, curGroupNumber, 10000, payMethod,
                    tradeNo, heatTime, row, column, back);
            return;
        }

        m_currentSendMsg = getCurrentMessage(iSeriGrp, CMD_REQ_SHIP, slotNo, addrNum, 100, false, curGroupNumber,
                10000, payMethod, tradeNo, heatTime, row, column, back);

        m_iCurrentSeriGrp = iSeriGrp;
        m_iNextCmd = CMD_REQ_SHIP;
        // Cleared so this ship's first success or failure is reported even if the previous ship
        // ended the same way.
        m_bShipStatus = -1;

        Message message = m_ReceiveHandler.obtainMessage();

        message.what = CMD_QUERY_SHIP_STATUS; // 出货板出货指令之前，把货道号传上去
        message.arg1 = slotNo;
        message.arg2 = SHIP_STATUS_SHIPING; // 发送指令正当出货
        // A copy is posted because later requests overwrite the shared message.
        message.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(message);

        reqQueryStatus();
    }

    /**
     * Retry path of ship with the same steps, but the limits come from the replayed message
     * instead of the public defaults.
     */
    private void ship(int iSeriGrp, int slotNo, int addrNum, byte curGroupNumber, String payMethod, String tradeNo,
                      int heatTime, int row, int column, int back, int currentCount, int maxCount, long timeOutSpan) {

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSeriGrp, CMD_REQ_SHIP, slotNo, addrNum, maxCount, false, curGroupNumber, timeOutSpan, payMethod,
                    tradeNo, heatTime, row, column, back);
            return;
        }

        m_currentSendMsg = getCurrentMessage(iSeriGrp, CMD_REQ_SHIP, slotNo, addrNum, maxCount, false, curGroupNumber,
                timeOutSpan, payMethod, tradeNo, heatTime, row, column, back);

        m_iCurrentSeriGrp = iSeriGrp;
        m_iNextCmd = CMD_REQ_SHIP;
        m_bShipStatus = -1;

        Message message = m_ReceiveHandler.obtainMessage();

        message.what = CMD_QUERY_SHIP_STATUS; // 出货板出货指令之前，把货道号传上去
        message.arg1 = slotNo;
        message.arg2 = SHIP_STATUS_SHIPING; // 发送指令正当出货
        message.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(message);

        reqQueryStatus();
    }

    // 需要等待出货状态的出货指令
    private void ship(int iSeriGrp, byte curGroupNumber) {
        // Status query with CMD_REQ_SHIP as follow-up, aimed at the given group without touching
        // the current message; a busy writer drops it with no retry.
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iNextCmd = CMD_REQ_SHIP;
        queryStatus(iSeriGrp, curGroupNumber);
    }

    // 出货测试
    public void shipTest(int iSeriGrp, int slotNo, int addrNum, byte curGroupNumber, int heatTime, int row, int column,
                         int back) {
        // When busy the retry gets count limit 30 and 3000 ms, but a sent test stores 20 and 2000
        // ms. The SHIPING notice carries the shared message itself rather than a copy.
        if (m_WriteThread == null) {
            return;
        }

        // 忙时延时重发
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSeriGrp, CMD_SHIP_TEST, slotNo, addrNum, 30, false, curGroupNumber, 3000,
                    m_currentSendMsg.getPayMethod(), heatTime, row, column, back);
            return;
        }

        m_currentSendMsg = getCurrentMessage(iSeriGrp, CMD_SHIP_TEST, slotNo, addrNum, 20, false, curGroupNumber, 2000,
                m_currentSendMsg.getPayMethod(), heatTime, row, column, back);
        m_iCurrentSeriGrp = iSeriGrp;
        m_bShipTestStatus = -1;
        m_iNextCmd = CMD_SHIP_TEST;

        // 测试出货时单独处理
        if (m_ReceiveHandler != null) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_QUERY_SHIP_TEST_STATUS;
            message.arg1 = slotNo;
            message.arg2 = SHIP_STATUS_SHIPING; // 发送指令正在出货
            message.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(message);
        }

        reqQueryStatus();
    }

    /**
     * As ship(int, byte) but with CMD_SHIP_TEST as follow-up; dropped when the writer is busy.
     */
    private void shipTest(int iSeriGrp, byte curGroupNumber) {

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iNextCmd = CMD_SHIP_TEST;
        queryStatus(iSeriGrp, curGroupNumber);
    }

    // 具体逻辑查询,需要查询出来最终状态
    public void reqQueryShipStatusDelay() {

        // Polls while a ship is under way: each call sends a status query with
        // CMD_QUERY_SHIP_STATUS as follow-up and queues itself again after 500 ms. It stops once
        // the last status is free; the ship-accepted reply forces STATUS_BUSY first so the opening
        // call goes through.
        if (STATUS_FREE == m_iQueryStatus) // 忙状态下发请求状态指令
        {
            return;
        }

        reqQueryShipStatusWhenShip();
        // 忙,循环500ms发一次
        if (m_ReceiveHandler != null) {
            // Removing before re-posting keeps a single pending loop message, so overlapping calls
            // do not multiply the polling rate.
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP, 500);
        }

    }

    public void removeQueryShipStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
        }
    }

    // 出货测试
    public void reqQueryShipStatusDelayTest() {

        // Ship-test counterpart of reqQueryShipStatusDelay, with CMD_QUERY_SHIP_TEST_STATUS as
        // follow-up and its own loop message.
        if (STATUS_FREE == m_iQueryStatus) // 忙状态下发请求状态指令
        {
            return;
        }

        reqQueryShipStatusWhenShipTest();
        // 忙,循环500ms发一次
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_TEST_STATUS_LOOP, 500);
        }

    }

    public void removeQueryShipStatusTest() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
        }

    }



    /**
     * 查询货道门出货前打开状态
     */
    public void reqQueryDoorShipStatusDelay() {

        // Runs only while m_bShipStatus is SHIP_STATUS_SHIPING; the door-ship reply forces
        // STATUS_BUSY and calls this, and the poll ends when a status reply shows free or waiting
        // and removes the loop message.
        if (SHIP_STATUS_SHIPING != m_bShipStatus) {
            return;
        }

        // QUERY_CMD_TAKE_GOODS_DOOR_SHIP (9) tells commondAnalyse to settle the ship result from
        // the next status reply.
        m_iNextCmd = QUERY_CMD_TAKE_GOODS_DOOR_SHIP;
        reqQueryStatus(false);

        // 忙,循环500ms发一次
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_DOOR_SHIP_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_DOOR_SHIP_STATUS_LOOP, 500);
        }

    }

    public void removeQueryDoorShipStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_DOOR_SHIP_STATUS_LOOP);
        }

    }

    // 具体逻辑查询
    public void reqQueryStatusBusyDelay(int nextCmd) {

        // 只在货道板忙时循环查询
        if (STATUS_BUSY != m_iQueryStatus) {
            return;
        }

        // The accepted-command branches force STATUS_BUSY before calling this, so the first round
        // runs; any later reply with another status stops the loop because this returns before
        // re-posting. A busy writer skips the query, but the loop is still re-posted.
        m_iNextCmd = nextCmd;
        reqQueryStatus(false);

        // 忙,循环500ms发一次
        if (m_ReceiveHandler != null) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_QUERY_STATUS_LOOP;
            // arg1 carries nextCmd so the next round can pass the same follow-up back in.
            message.arg1 = nextCmd;

            m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
            m_ReceiveHandler.sendMessageDelayed(message, 500);
        }

    }

    public void removeQueryStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
        }

    }

    /**
     * Keeps polling every 500 ms while the board waits for pickup; the follow-up of -1 makes the
     * status reply only refresh state, and the tail of the status branch either calls this again
     * or removes the loop once free.
     */
    public void reqQueryTakeGoodsStatusDelay() {

        if (STATUS_WAIT_TAKE_GOODS != m_iQueryStatus) {
            return;
        }

        reqQueryTakeGoodsStatus();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_TAKEGOODS_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_TAKEGOODS_STATUS_LOOP, 500);
        }

    }

    public void removeQueryTakeGoodsStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_TAKEGOODS_STATUS_LOOP);
        }

    }

    /**
     * Public status query: a busy writer queues a retry with count limit 20 and 2000 ms; otherwise
     * the current message becomes a plain status query with 10 and 1000 ms. m_iNextCmd is left as
     * it was, so a pending follow-up still runs on the reply.
     */
    public void reqQueryStatus(int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp, CMD_QUERY_STATUS,
                    20, -1, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_QUERY_STATUS, 10, -1, false, curGroupNumber, 1000);

        reqQueryStatus();

    }

    /**
     * Used by handleBusyMessage: the replayed message itself becomes current, keeping its counts,
     * time and serial group.
     */
    private void reqQueryStatus(MsgToSend msgToSend) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msgToSend.getSlotNo(), msgToSend.getPayMethod(), msgToSend.getSerialType(), CMD_QUERY_STATUS,
                    20, -1, -1, msgToSend.getBoardGrp(), 2000);
            return;
        }

        m_currentSendMsg = msgToSend;
        reqQueryStatus();
    }

    /**
     * Stores the door byte and CMD_TAKE_GOODS_DOOR as follow-up, then queries status; the door
     * frame goes out only when the board reports free. isControl true opens the door.
     */
    public void reqSetTakeGoodsDoorControl(boolean isControl, int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_TAKE_GOODS_DOOR, 20, -1, isControl, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_TAKE_GOODS_DOOR, 20, -1, isControl, curGroupNumber, 2000);

        m_iNextCmd = CMD_TAKE_GOODS_DOOR;

        if (isControl) {
            m_bDoorControl = DOOR_TAKE_GOODS_OPEN;
        } else {
            m_bDoorControl = DOOR_TAKE_GOODS_CLOSE;
        }

        reqQueryStatus();
    }

    /**
     * Door control during a ship: unlike reqSetTakeGoodsDoorControl, it writes the door frame
     * straight away with no status query first.
     */
    private void reqSetTakeGoodsDoorControlShip(boolean isControl, int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_TAKE_GOODS_DOOR_SHIP, 20, -1, isControl, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_TAKE_GOODS_DOOR_SHIP, 20, -1, isControl, curGroupNumber, 2000);

        if (isControl) {
            m_bDoorControlShip = DOOR_TAKE_GOODS_OPEN;
        } else {
            m_bDoorControlShip = DOOR_TAKE_GOODS_CLOSE;
        }

        reqSetTakeGoodsDoorControlShip();

    }

    /**
     * Ship-test version of the direct door frame, using m_bDoorControlShipTest.
     */
    private void reqSetTakeGoodsDoorControlShipTest(boolean isControl, int iSeriGrp, byte curGroupNumber) {

        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_TAKE_GOODS_DOOR_SHIP_TEST, 20, -1, isControl, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_TAKE_GOODS_DOOR_SHIP_TEST, 20, -1, isControl, curGroupNumber, 2000);

        if (isControl) {
            m_bDoorControlShipTest = DOOR_TAKE_GOODS_OPEN;
        } else {
            m_bDoorControlShipTest = DOOR_TAKE_GOODS_CLOSE;
        }

        reqSetTakeGoodsDoorControlShipTest();

    }

    /**
     * The floor is checked only after the current message has been replaced; for a negative floor
     * the method stops there with no frame.
     */
    public void reqLifterUp(int floor, int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp, CMD_LIFTER_UP, 20,
                    floor, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_LIFTER_UP, 20, floor, -1, curGroupNumber, 2000);

        if (floor < 0) {
            return;
        }

        m_iNextCmd = CMD_LIFTER_UP;
        m_iFloor = floor;

        reqQueryStatus();
    }

    /**
     * Back-home request: follow-up CMD_LIFTER_BACK_HOME, written as the 0x05 frame once the board
     * reports free.
     */
    public void reqLifterBackHome(int iSeriGrp, byte curGroupNumber) {

        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_LIFTER_BACK_HOME, 20, -1, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_LIFTER_BACK_HOME, 20, -1, false, curGroupNumber, 2000);

        m_iNextCmd = CMD_LIFTER_BACK_HOME;

        reqQueryStatus();

    }

    /**
     * isControl true stores CLAPBOARD_OPEN (0x00) and false CLAPBOARD_CLOSE (0x01), the reverse
     * numbering of the door bytes.
     */
    public void reqSetClapboardSwitch(boolean isControl, int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_CLAPBOARD_SWITCH, 20, -1, isControl, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_CLAPBOARD_SWITCH, 20, -1, isControl, curGroupNumber, 2000);

        m_iNextCmd = CMD_CLAPBOARD_SWITCH;

        if (isControl) {
            m_bClapBoardControl = CLAPBOARD_OPEN;
        } else {
            m_bClapBoardControl = CLAPBOARD_CLOSE;
        }

        reqQueryStatus();
    }

    /**
     * Cool on, heat on and close all use the 0x07 frame; each stores its own follow-up so the
     * matching data bytes are chosen when the status reply arrives.
     */
    public void reqCoolOpen(int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp, CMD_OPEN_COOL, 20,
                    -1, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_OPEN_COOL, 20, -1, -1, curGroupNumber, 2000);

        m_iNextCmd = CMD_OPEN_COOL;

        reqQueryStatus();
    }

    /**
     * Heat request on the same status-first path as reqCoolOpen, with CMD_OPEN_HEART as follow-up.
     */
    public void reqHeatOpen(int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp, CMD_OPEN_HEART,
                    20, -1, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_OPEN_HEART, 20, -1, false, curGroupNumber, 2000);

        m_iNextCmd = CMD_OPEN_HEART;

        reqQueryStatus();
    }

    public void reqCoolAndHeatClose(int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_CLOSE_COOL_HEAT, 20, -1, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_CLOSE_COOL_HEAT, 20, -1, false, curGroupNumber, 2000);

        m_iNextCmd = CMD_CLOSE_COOL_HEAT;

        reqQueryStatus();
    }

    /**
     * Explicit fault clear; its type 50 reply has no select or ship as follow-up, so it only
     * updates the pickup polling.
     */
    public void reqClearFaults(int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp, CMD_CLEAN_FAULTS,
                    20, -1, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_CLEAN_FAULTS, 20, -1, false, curGroupNumber, 2000);

        m_iNextCmd = CMD_CLEAN_FAULTS;

        reqQueryStatus();
    }

    /**
     * A negative address returns before anything else, so it neither queues a retry nor changes
     * the current message.
     */
    public void reqQueryParameters(int addr, int iSeriGrp, byte curGroupNumber) {

        if (addr < 0) {
            return;
        }

        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_QUERY_PARAMETERS, 20, addr, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_QUERY_PARAMETERS, 20, addr, false, curGroupNumber, 2000);

        m_iNextCmd = CMD_QUERY_PARAMETERS;
        m_iParmAddr = addr;

        reqQueryStatus();
    }

    /**
     * Driver board query, written as the 0x52 frame once the board reports free.
     */
    public void reqQueryDriverBoard(int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_QUERY_DRIVER_CMD, 20, -1, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_QUERY_DRIVER_CMD, 20, -1, false, curGroupNumber, 2000);

        m_iNextCmd = CMD_QUERY_DRIVER_CMD;

        reqQueryStatus();
    }

    /**
     * The status reply for CMD_SET_SWITCH_OUTPUT_STATUS releases the writer without a further
     * frame; slot and status travel only as message parameters.
     */
    public void reqSetSwitchOutPutStatus(int slot, int status, int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_SET_SWITCH_OUTPUT_STATUS, 20, slot, status, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_SET_SWITCH_OUTPUT_STATUS, 20, slot, status, curGroupNumber, 2000);

        m_iNextCmd = CMD_SET_SWITCH_OUTPUT_STATUS;

        reqQueryStatus();

    }

    // 设置货道板组号
    public void reqSetId(int id, int iSeriGrp, byte curGroupNumber) {
        // The new id is stored for reqSetId(), which writes it into both group bytes of the 0x80
        // frame.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp, CMD_SET_ID, 20,
                    id, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_SET_ID, 20, id, false, curGroupNumber, 2000);

        m_iNextCmd = CMD_SET_ID;
        m_iSetId = id;

        reqQueryStatus();

    }

    /**
     * outStep is stored in m_iParmValue, the same field reqSetParameters uses, and its low 8 bits
     * go into the 0x81 frame.
     */
    public void reqSetLightOutStep(int outStep, int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_SET_LIGHT_OUT_STEP, 20, outStep, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_SET_LIGHT_OUT_STEP, 20, outStep, -1, curGroupNumber, 2000);

        m_iNextCmd = CMD_SET_LIGHT_OUT_STEP;
        m_iParmValue = outStep;

        reqQueryStatus();

    }

    /**
     * Address and value are stored for reqSetParameters(), which encodes the value as two bytes
     * once the board reports free.
     */
    public void reqSetParameters(int addr, int value, int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_SET_PARAMETERS, 20, addr, value, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_SET_PARAMETERS, 20, addr, value, curGroupNumber, 2000);

        m_iNextCmd = CMD_SET_PARAMETERS;
        m_iParmValue = value;
        m_iParmAddr = addr;

        reqQueryStatus();

    }

    /**
     * Factory reset, written as the 0x83 frame once the board reports free.
     */
    public void reqFactoryReset(int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_FACTORY_RESET, 20, -1, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_FACTORY_RESET, 20, -1, -1, curGroupNumber, 2000);

        m_iNextCmd = CMD_FACTORY_RESET;

        reqQueryStatus();
    }

    /**
     * Stores floor and direction for the 0x84 frame; negative values make reqLightDetect() send
     * nothing after the status reply.
     */
    public void reqLightDetect(int floor, int direction, int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp, CMD_DETECT_LIGHT,
                    20, floor, direction, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_DETECT_LIGHT, 20, floor, direction, curGroupNumber, 2000);

        m_iNextCmd = CMD_DETECT_LIGHT;
        m_iFloor = floor;
        m_iDirection = direction;

        reqQueryStatus();

    }

    /**
     * Maps a label from LIGHT_CHECK_SELECT to floor and direction; null, empty or unknown labels
     * do nothing.
     */
    public void reqLightDetect(String strCheckLightSelect, int iSeriGrp, byte curGroupNumber) {
        if (strCheckLightSelect == null) {
            return;
        }

        if (strCheckLightSelect.length() < 1) {
            return;
        }

        if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[0])) {
            reqLightDetect(1, 0, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[1])) {
            reqLightDetect(1, 1, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[2])) {
            reqLightDetect(2, 0, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[3])) {
            reqLightDetect(2, 1, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[4])) {
            reqLightDetect(3, 0, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[5])) {
            reqLightDetect(3, 1, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[6])) {
            reqLightDetect(4, 0, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[7])) {
            reqLightDetect(4, 1, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[8])) {
            reqLightDetect(5, 0, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[9])) {
            reqLightDetect(5, 1, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[10])) {
            reqLightDetect(6, 0, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[11])) {
            reqLightDetect(6, 1, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[12])) {
            reqLightDetect(7, 0, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[13])) {
            reqLightDetect(7, 1, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[14])) {
            reqLightDetect(8, 0, iSeriGrp, curGroupNumber);
        } else if (strCheckLightSelect.equals(LIGHT_CHECK_SELECT[15])) {
            reqLightDetect(8, 1, iSeriGrp, curGroupNumber);
        }

    }

    /**
     * Ship-sensor check, written as the 0x85 frame once the board reports free.
     */
    public void reqShipDetect(int iSeriGrp, byte curGroupNumber) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp, CMD_DETECT_SHIP,
                    20, -1, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_DETECT_SHIP, 20, -1, -1, curGroupNumber, 2000);

        m_iNextCmd = CMD_DETECT_SHIP;
        reqQueryStatus();

    }


    /**
     * deviceId travels only as a message parameter; the status reply for this follow-up releases
     * the writer without a further frame.
     */
    public void reqSwitchInPutDetect(int deviceId, int iSeriGrp, byte curGroupNumber) {

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                    CMD_DETECT_SWITCH_INPUT, 20, deviceId, -1, curGroupNumber, 2000);
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriGrp,
                CMD_DETECT_SWITCH_INPUT, 20, deviceId, -1, curGroupNumber, 2000);

        m_iNextCmd = CMD_DETECT_SWITCH_INPUT;
        reqQueryStatus();

    }

    /**
     * Sets the follow-up so the next status reply settles the ship result, then queries status for
     * the current group.
     */
    private void reqQueryShipStatusWhenShip() {
        m_iNextCmd = CMD_QUERY_SHIP_STATUS;
        reqQueryStatus(false);

    }

    // 测试出货
    private void reqQueryShipStatusWhenShipTest() {
        m_iNextCmd = CMD_QUERY_SHIP_TEST_STATUS;
        reqQueryStatus(false);
    }

    /**
     * -1 as follow-up makes the status reply only refresh m_iQueryStatus and the pickup polling.
     */
    private void reqQueryTakeGoodsStatus() {
        // 拿货查询
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    /**
     * Builds the same status frame as reqQueryStatus() for the current group; nothing is sent
     * while the writer is busy.
     */
    private void reqQueryStatus(boolean checkBusy) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_QUERY_STATUS;

        // Status frame: 02 start, length 03, type 01, the group twice, 03 end, then XOR. For group
        // 0 it is 02 03 01 00 00 03 03.
        byte bData[] = new byte[7];
        bData[0] = 0x02;
        bData[1] = 0x03;// 数据的字节数
        bData[2] = 0x01; // 指令类型
        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = m_currentSendMsg.getBoardGrp();
        bData[5] = 0x03;
        bData[6] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5]);

        writeData(m_iCmdType, bData);
    }

    /**
     * Status query for an explicit group and serial port; m_currentSendMsg is not changed, so
     * results are still reported against the current message's slot.
     */
    private void queryStatus(int iSeriGrp, byte curGroupNumber) {

        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_QUERY_STATUS;

        byte bData[] = new byte[7];
        bData[0] = 0x02;
        bData[1] = 0x03;// 数据的字节数
        bData[2] = 0x01;
        bData[3] = curGroupNumber;
        bData[4] = curGroupNumber;
        bData[5] = 0x03;
        bData[6] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5]);

        writeData(m_iCmdType, iSeriGrp, bData);
    }

    /**
     * Status query for the current message's group, the usual first step of every two-step
     * request.
     */
    private void reqQueryStatus() {

        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_QUERY_STATUS;

        byte bData[] = new byte[7];
        bData[0] = 0x02;
        bData[1] = 0x03;// 数据的字节数
        bData[2] = 0x01;
        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = m_currentSendMsg.getBoardGrp();
        bData[5] = 0x03;
        bData[6] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5]);

        writeData(m_iCmdType, bData);
    }

    // 出货
    private void reqShipWithMode(int mode) {

        // Builds and writes the 0x02 ship frame for the current slot address; it is called after a
        // free, error-free status reply or after a successful fault clear.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // A negative address stops the ship here, with no frame and no failure message.
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = CMD_REQ_SHIP;

        byte bMode = 0;
        // Any mode outside the listed six leaves bMode at 0, the same as MODE_DOOR_AUTO_NOT_CONIN.
        switch (mode) {
            case MODE_DOOR_AUTO_NOT_CONIN:
                bMode = 0x00;
                break;
            case MODE_DOOR_CONTROL_NOT_CONIN:
                bMode = 0x01;
                break;
            case MODE_DOOR_AUTO_CONIN_UNFINISHED:
                bMode = 0x02;
                break;
            case MODE_DOOR_CONTROL_CONIN_UNFINISHED:
                bMode = 0x03;
                break;
            case MODE_DOOR_AUTO_CONIN_FINISHED:
                bMode = 0x06;
                break;
            case MODE_DOOR_CONTROL_CONIN_FINISHED:
                bMode = 0x07;
                break;
        }

        // Frame: 02, length 06, type 02, group, address, mode, 00, sum of bytes 3 to 6, 03, XOR of
        // all before. Group 1, address 12, mode 0 gives sum 0x0D and XOR 0x05: 02 06 02 01 0C 00
        // 00 0D 03 05.
        byte data[] = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06; // 数据包长度
        data[2] = 0x02;  // 货道出货命令
        data[3] = m_currentSendMsg.getBoardGrp(); // 货道板组号
        // byteValue keeps only the low 8 bits, so an address of 300 would go out as 0x2C; slot
        // numbers reduced mod 100 stay within 0 to 99.
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();  //  货道ID
        data[5] = bMode;
        data[6] = 0x00;
        // The cast wraps the sum to one byte, so 0x80 plus 0x90 gives 0x10.
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);

        writeData(CMD_REQ_SHIP, data);
    }

    // 出货测试
    private void reqShipTestWithMode(int mode) {

        // Writes the same bytes as reqShipWithMode; only m_iCmdType differs, which is how the type
        // 02 reply reaches the ship-test branch.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = CMD_SHIP_TEST;

        byte bMode = 0;
        switch (mode) {
            case MODE_DOOR_AUTO_NOT_CONIN:
                bMode = 0x00;
                break;
            case MODE_DOOR_CONTROL_NOT_CONIN:
                bMode = 0x01;
                break;
            case MODE_DOOR_AUTO_CONIN_UNFINISHED:
                bMode = 0x02;
                break;
            case MODE_DOOR_CONTROL_CONIN_UNFINISHED:
                bMode = 0x03;
                break;
            case MODE_DOOR_AUTO_CONIN_FINISHED:
                bMode = 0x06;
                break;
            case MODE_DOOR_CONTROL_CONIN_FINISHED:
                bMode = 0x07;
                break;
        }

        byte data[] = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        data[5] = bMode;
        data[6] = 0x00;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);

        writeData(CMD_SHIP_TEST, data);
    }

    // 取货门控制
    private void reqSetTakeGoodsDoorControl() {
        // Writes the plain door frame with m_bDoorControl; reached from the status reply once the
        // board is free.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (-1 == m_bDoorControl) {
            return;
        }

        m_iCmdType = CMD_TAKE_GOODS_DOOR;

        // Frame: 02, length 04, type 03, group, door byte, their sum, 03, XOR. Group 0 opening
        // gives 02 04 03 00 01 01 03 06.
        byte data[] = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(CMD_TAKE_GOODS_DOOR, data);
    }

    // 出货时的取货门控制
    private void reqSetTakeGoodsDoorControlShip() {

        // Door frame during a ship; its type 03 reply starts the door-ship poll.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (-1 == m_bDoorControlShip) {
            return;
        }

        m_iCmdType = CMD_TAKE_GOODS_DOOR_SHIP;

        byte data[] = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShip;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(CMD_TAKE_GOODS_DOOR_SHIP, data);
    }

    // 出货测试时的取货门控制
    private void reqSetTakeGoodsDoorControlShipTest() {

        // Ship-test door frame; its reply starts a busy poll with
        // QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (-1 == m_bDoorControlShipTest) {
            return;
        }

        m_iCmdType = CMD_TAKE_GOODS_DOOR_SHIP_TEST;

        byte data[] = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShipTest;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(CMD_TAKE_GOODS_DOOR_SHIP_TEST, data);
    }

    /**
     * Writes the door frame directly with the given byte and stores it in m_bDoorControl; the
     * fault-clear reply uses it to open the door after error 35 without a status query.
     */
    private void reqSetTakeGoodsDoorControl(byte isControl) {

        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_bDoorControl = isControl;

        m_iCmdType = CMD_TAKE_GOODS_DOOR;

        byte data[] = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(CMD_TAKE_GOODS_DOOR, data);
    }

    // 升降机上升
    private void reqLifterUp() {
        // Lifter frame, type 04, carrying the low byte of m_iFloor; skipped while the floor is
        // negative.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_iFloor < 0) {
            return;
        }

        m_iCmdType = CMD_LIFTER_UP;

        // Group 0, floor 3 gives sum 03 and the frame 02 04 04 00 03 03 03 01.
        byte bData[] = new byte[8];
        bData[0] = 0x02;
        bData[1] = 0x04;
        bData[2] = 0x04;
        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = Integer.valueOf(m_iFloor).byteValue();
        bData[5] = (byte) (bData[3] + bData[4]);
        bData[6] = 0x03;
        bData[7] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5], bData[6]);

        writeData(m_iCmdType, bData);
    }

    // 回归原位
    private void reqLifterBackHome() {

        // Back-home frame, type 05 with the group twice like the status query.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_LIFTER_BACK_HOME;

        byte data[] = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x05;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(CMD_LIFTER_BACK_HOME, data);
    }

    // 接货板
    private void reqSetClapboardSwitch() {

        // Clapboard frame, type 06, carrying m_bClapBoardControl; skipped while it is -1.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (-1 == m_bClapBoardControl) {
            return;
        }

        m_iCmdType = CMD_CLAPBOARD_SWITCH;

        byte data[] = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x06;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bClapBoardControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(CMD_CLAPBOARD_SWITCH, data);
    }

    // 打开制冷
    private void reqCoolOpen() {
        // Cool on: type 07 with data 01 AA AA; for group 0 the sum 0x01+0xAA+0xAA = 0x155 wraps to
        // 0x55.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_OPEN_COOL;

        byte data[] = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = (byte) 0xAA;
        data[6] = (byte) 0xAA;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);

        writeData(CMD_OPEN_COOL, data);
    }

    // 打开制热
    private void reqHeatOpen() {

        // Heat on: type 07 with data 01 AA 55; for group 0 the sum 0x100 wraps to 00.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_OPEN_HEART;

        byte data[] = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = (byte) 0xAA;
        data[6] = 0x55;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);

        writeData(CMD_OPEN_HEART, data);
    }

    // 关闭制冷和制热
    private void reqCoolAndHeatClose() {

        // Cool and heat off: type 07 with data 01 55 AA, the swapped pair of heat on. All three
        // replies arrive as type 07 and are told apart only by m_iCmdType.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_CLOSE_COOL_HEAT;

        byte data[] = new byte[10];

        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = 0x55;
        data[6] = (byte) 0xAA;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);

        writeData(CMD_CLOSE_COOL_HEAT, data);

    }

    // 清错误
    private void reqClearFaults() {

        // Fault-clear frame, type 0x50 with the group twice; reached from the status reply for
        // CMD_CLEAN_FAULTS and from errHandle.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_CLEAN_FAULTS;

        byte data[] = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x50;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(CMD_CLEAN_FAULTS, data);

    }

    // 查询参数
    private void reqQueryParameters() {

        // Parameter query, type 0x51 with the address byte; the type 51 reply is posted under
        // CMD_QUERY_PARAMETERS through m_iCmdType.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_iParmAddr < 0) {
            return;
        }

        m_iCmdType = CMD_QUERY_PARAMETERS;

        byte data[] = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x51;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_iParmAddr).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(CMD_QUERY_PARAMETERS, data);
    }

    // 查询温度
    private void reqQueryTemp(int iSeriGrp, byte curGroupNumber) {
        // Temperature query to an explicit group: type 0x51 with query byte 0x36, the same type as
        // a parameter query, so the reply is recognised by its sensor type 0x36.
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

        m_iCmdType = CMD_READ_CURRENT_TEMP;

        byte data[] = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x51;  // 查询命令
        data[3] = curGroupNumber;  // 组号
        data[4] = 0x36; // 查询类型  0x36 代表温度查询
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(CMD_READ_CURRENT_TEMP, data);
    }

    /**
     * Temperature query for group 0x00 on the given serial group; skipped when that group is not
     * flagged, when the board is not idle or while the writer is busy.
     */
    private void reqQueryTemp(int iSeriGrp) {
        if (!isHasSeriport(iSeriGrp)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iReqTempCount++;

        m_iCmdType = CMD_READ_CURRENT_TEMP;

        // Fixed frame 02 04 51 00 36 36 03 54: the sum byte equals 0x36 because the group is 0,
        // and the XOR works out to 0x54.
        m_bCmdDataB8[0] = 0x02;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;  // 查询命令
        m_bCmdDataB8[3] = 0x00;  // 组号
        m_bCmdDataB8[4] = 0x36;     // 查询类型  0x36 代表温度查询
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = 0x03;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3],
                m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

        writeData(CMD_READ_CURRENT_TEMP, iSeriGrp, m_bCmdDataB8);
    }

    // 查询货道板的版本号相关
    private void reqQueryDriverBoard() {
        // Driver board query, type 0x52 with the group twice.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_QUERY_DRIVER_CMD;

        byte data[] = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x52;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(CMD_QUERY_DRIVER_CMD, data);

    }

    // 设置货道板组号
    private void reqSetId() {

        // Set-id frame, type 0x80, with the new id in both group positions rather than the current
        // group; skipped while m_iSetId is negative.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_iSetId < 0) {
            return;
        }

        m_iCmdType = CMD_SET_ID;

        byte id = Integer.valueOf(m_iSetId).byteValue();
        byte bData[] = new byte[7];
        bData[0] = 0x02;
        bData[1] = 0x03;
        bData[2] = (byte) 0x80;
        bData[3] = id;
        bData[4] = id;
        bData[5] = 0x03;
        bData[6] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5]);

        writeData(CMD_SET_ID, bData);
    }

    // 设置光电出货步数
    private void reqSetLightOutStep() {

        // Light-out-step frame, type 0x81, carrying the low byte of m_iParmValue, so 300 would be
        // sent as 0x2C.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_SET_LIGHT_OUT_STEP;

        byte bData[] = new byte[8];
        bData[0] = 0x02;
        bData[1] = 0x04;
        bData[2] = (byte) 0x81;
        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = Integer.valueOf(m_iParmValue).byteValue();
        bData[5] = (byte) (bData[3] + bData[4]);
        bData[6] = 0x03;
        bData[7] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5], bData[6]);

        writeData(CMD_SET_LIGHT_OUT_STEP, bData);

    }

    // 设置参数
    private void reqSetParameters() {

        // Set-parameter frame, type 0x82: group, address, value high byte, value low byte, the sum
        // of those four, 03, XOR.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_SET_PARAMETERS;

        // Negative values become their 16-bit two's complement: -5 gives 0x10000-5 = 65531 =
        // 0xFFFB, sent as FF FB.
        int parm = m_iParmValue;
        if (parm < 0) // 如果是负数，高位会是ff
        {
            parm = 0x10000 - Math.abs(m_iParmValue);
        }

        String hexStr = TcnUtility.deciToHexData(parm);
        if (hexStr.length() < 1) {
            return;
        }

        // Pads the hex text to four digits, so 30, written "1E", becomes "001E" and is sent as 00
        // 1E.
        if (1 == hexStr.length()) {
            hexStr = "000" + hexStr;
        } else if (2 == hexStr.length()) {
            hexStr = "00" + hexStr;
        } else if (3 == hexStr.length()) {
            hexStr = "0" + hexStr;
        }

        byte[] parmData = null;
        parmData = TcnUtility.hexStringToBytes(hexStr);
        if (parmData == null) {
            return;
        }

        // Only a two-byte result is written; anything else returns with no frame and no message.
        if (parmData.length != 2) {
            return;
        }

        byte bData[] = new byte[10];
        bData[0] = 0x02;
        bData[1] = 0x06;
        bData[2] = (byte) 0x82;
        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = Integer.valueOf(m_iParmAddr).byteValue();
        bData[5] = parmData[0];
        bData[6] = parmData[1];
        bData[7] = (byte) (bData[3] + bData[4] + bData[5] + bData[6]);
        bData[8] = 0x03;
        bData[9] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5], bData[6], bData[7],
                bData[8]);

        writeData(CMD_SET_PARAMETERS, bData);
    }

    // 恢复出厂设置
    private void reqFactoryReset() {

        // Factory reset frame, type 0x83 with the group twice.
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_FACTORY_RESET;

        byte data[] = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x83;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(CMD_FACTORY_RESET, data);
    }

    // 光电检测
    private void reqLightDetect() {

        // Light detect frame, type 0x84: group, direction, floor, their sum, 03, XOR; skipped
        // while either stored value is negative.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_iDirection < 0) {
            return;
        }

        if (m_iFloor < 0) {
            return;
        }

        m_iCmdType = CMD_DETECT_LIGHT;

        byte bData[] = new byte[9];
        bData[0] = 0x02;
        bData[1] = 0x05;
        bData[2] = (byte) 0x84;
        bData[3] = m_currentSendMsg.getBoardGrp();
        bData[4] = Integer.valueOf(m_iDirection).byteValue();
        bData[5] = Integer.valueOf(m_iFloor).byteValue();
        bData[6] = (byte) (bData[3] + bData[4] + bData[5]);
        bData[7] = 0x03;
        bData[8] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5], bData[6], bData[7]);

        writeData(CMD_DETECT_LIGHT, bData);
    }

    // 出货感应检测
    private void reqShipDetect() {

        // Ship-sensor frame, type 0x85 with the group twice.
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_DETECT_SHIP;

        byte data[] = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x85;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(CMD_DETECT_SHIP, data);
    }

    /**
     * Maps "00" to "09" onto 0 to 9; null, empty or any other text, such as "0A", gives -1.
     */
    private byte getGroup(String strGroup) { // 02 03 01 00 00 03 00(FF)

        byte group = -1;
        if (strGroup == null) {
            return group;
        }

        if (strGroup.length() < 1) {
            return group;
        }

        if ("00".equals(strGroup)) {
            group = 0;
        } else if ("01".equals(strGroup)) {
            group = 1;
        } else if ("02".equals(strGroup)) {
            group = 2;
        } else if ("03".equals(strGroup)) {
            group = 3;
        } else if ("04".equals(strGroup)) {
            group = 4;
        } else if ("05".equals(strGroup)) {
            group = 5;
        } else if ("06".equals(strGroup)) {
            group = 6;
        } else if ("07".equals(strGroup)) {
            group = 7;
        } else if ("08".equals(strGroup)) {
            group = 8;
        } else if ("09".equals(strGroup)) {
            group = 9;
        }

        return group;
    }

    /**
     * True when the sum of all bytes but the last, with byte overflow, equals the last byte;
     * "01020306" passes because 1+2+3 is 6. Unparsable or empty input gives false.
     */
    private boolean isValidOrigDataPacket(String origData) {
        byte[] data = TcnUtility.hexStringToBytes(origData);
        if (data == null) {

            return false;

        } else if (data.length < 1) {

            return false;

        }

        byte byLastData = -1;
        byte byCheckData = 0;

        for (int i = 0; i < data.length - 1; i++) {

            byCheckData += data[i];
        }

        byLastData = data[data.length - 1];

        return byCheckData == byLastData;
    }

    /**
     * Collects received hex text and cuts whole frames out of it. A frame is 02, a length byte L,
     * L bytes, 03 and one check byte, so it spans 8+2L characters; each complete frame goes to
     * commondAnalyse with the command type and follow-up current at that moment. Text that cannot
     * start a frame is discarded, and an incomplete frame stays buffered for the next call.
     */
    public void protocolAnalyse(String rev) {

        if (rev == null || rev.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse",
                    "protocolAnalyse() data: " + rev + " m_read_sbuff: " + m_read_sbuff);
            return;
        }

        // Appended before any check, so a frame split across reads is rebuilt here.
        m_read_sbuff.append(rev);

        int iStartIndex = 0;
        int iEndIndex = 0;

        // Until both a "02" and a "03" have appeared no frame can be complete, so the text is kept
        // and parsing waits.
        if (m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0) {
            return;
        }

        try {

            // Twelve characters, six bytes, is the shortest text parsed; shorter text waits for
            // more input.
            while (m_read_sbuff.length() >= 12) {

                iStartIndex = m_read_sbuff.indexOf("02");
                iEndIndex = m_read_sbuff.indexOf("03");

                if (iEndIndex >= 0) {

                    // A "03" at an even position before an even "02" is the tail of an older
                    // frame, so everything up to the "02" is dropped.
                    if ((iStartIndex > iEndIndex) && ((iStartIndex % 2) == 0) && ((iEndIndex % 2) == 0)) {

                        m_read_sbuff.delete(0, iStartIndex);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse",
                                "protocolAnalyse() Error indexS: " + iStartIndex + " indexE: " + iEndIndex
                                        + " m_read_sbuff: " + m_read_sbuff);
                        continue;
                    } else if (iStartIndex < 0) // 只要一次有识别到包头，就有可能有
                    // 02 03 52 00 32 03,
                    // 02520032这个前导码可能丢掉了，但是03后是不会丢的
                    {
                        // With no "02" at all nothing can start a frame, so the whole buffer goes.
                        m_read_sbuff.delete(0, m_read_sbuff.length());

                        continue;
                    }

                } else {
                    // No "03" yet means no frame can be complete; stop and wait for more text.
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse",
                            "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                    break;
                }

                // "02" at an odd index straddles two bytes, as in "1020", so it is not a real
                // start. The bytes before the one that holds its "2" are dropped.
                if (iStartIndex % 2 != 0) {
                    if (m_read_sbuff.length() > iStartIndex + 2) {
                        m_read_sbuff.delete(0, iStartIndex + 1);
                    } else {
                        // When nothing follows the misaligned "02", nothing worth keeping remains.
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                    }

                    continue;
                }

                // Needs at least twelve characters from the start marker before the length byte is
                // read.
                if (m_read_sbuff.length() >= iStartIndex + 4 + 8) {

                    int iResv = 4;
                    String strDec = m_read_sbuff.substring(iStartIndex + 2, iStartIndex + iResv);
                    // The length byte is parsed as hex; text that is not hex throws, and the catch
                    // clears the buffer.
                    int iLen = Integer.valueOf(strDec, 16);

                    // Lengths above 15 are treated as a false start.
                    if (iLen <= 15) {

                        String subStr = m_read_sbuff.substring(iStartIndex + iResv);
                        // Complete when the text after "02 L" holds L data bytes plus the end and
                        // check bytes; with L=4 that is 12 characters, and the "03" must sit at
                        // characters 8 and 9 of that text.
                        if (subStr.length() >= iLen * 2 + 4) { // 根据长度值做是否完整判断，可能会延伸到另一个帧

                            String strEndStr = subStr.substring(iLen * 2, iLen * 2 + 2);
                            if (strEndStr.equals("03")) {

                                // The frame spans 8+2L characters from the start, 16 for L=4,
                                // including the check byte.
                                String response = m_read_sbuff.substring(iStartIndex, iStartIndex + 8 + iLen * 2);

                                // The values passed are the command type and follow-up stored when
                                // the last frame was written, so a reply is interpreted against
                                // the most recently written frame.
                                commondAnalyse(m_iCmdType, m_iNextCmd, response);

                                // Drops the frame and anything before it; the equality case clears
                                // the whole buffer.
                                if (iStartIndex + 8 + iLen * 2 < m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, iStartIndex + 8 + iLen * 2); // 包括了停止符
                                } else if (iStartIndex + 8 + iLen * 2 == m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }

                            } else {
                                // The end marker was not where the length said, so parsing moves
                                // to the next "02" after this one or, if there is none, drops
                                // everything.
                                iStartIndex = m_read_sbuff.indexOf("02", iStartIndex + 2);

                                if (iStartIndex > 0) {
                                    m_read_sbuff.delete(0, iStartIndex);
                                } else {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                            }

                        } else { // 数据不完整
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse",
                                    "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                            break;
                        }

                    } else {

                        // Drops up to and including this "02" so the next search finds a later
                        // one.
                        m_read_sbuff.delete(0, iStartIndex + 2);

                    }

                } else {
                    break;
                }

            }

        } catch (Exception ex) {
            // Any exception from parsing or from commondAnalyse clears the buffer, so the same
            // text is not parsed again on the next call.
            if (m_read_sbuff != null) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse",
                    "protocolAnalyse Exception  e: " + ex);
        }

    }

    /**
     * Two-digit text for groups 0 to 9; other values give an empty string.
     */
    private String getGroup(byte bGroup) {
        String strGroup = "";

        if (bGroup == 0) {
            strGroup = "00";
        } else if (1 == bGroup) {
            strGroup = "01";
        } else if (2 == bGroup) {
            strGroup = "02";
        } else if (3 == bGroup) {
            strGroup = "03";
        } else if (4 == bGroup) {
            strGroup = "04";
        } else if (5 == bGroup) {
            strGroup = "05";
        } else if (6 == bGroup) {
            strGroup = "06";
        } else if (7 == bGroup) {
            strGroup = "07";
        } else if (8 == bGroup) {
            strGroup = "08";
        } else if (9 == bGroup) {
            strGroup = "09";
        }

        return strGroup;
    }

    /**
     * Like getGroup(byte), but other values give "FF".
     */
    private String getGroupNumber(byte bGroup) {
        String strGroup = "FF";

        if (bGroup == 0) {
            strGroup = "00";
        } else if (1 == bGroup) {
            strGroup = "01";
        } else if (2 == bGroup) {
            strGroup = "02";
        } else if (3 == bGroup) {
            strGroup = "03";
        } else if (4 == bGroup) {
            strGroup = "04";
        } else if (5 == bGroup) {
            strGroup = "05";
        } else if (6 == bGroup) {
            strGroup = "06";
        } else if (7 == bGroup) {
            strGroup = "07";
        } else if (8 == bGroup) {
            strGroup = "08";
        } else if (9 == bGroup) {
            strGroup = "09";
        }

        return strGroup;
    }

    // 只针对下面几个错误，需要先复位货道
    private boolean isErrHandleCode(int iErrcode) {
        // Error codes that need a fault clear before a select, ship or ship test can go on: 34,
        // 35, 36, 40, 64 and 80.
        if (ERROR_CODE_34 == iErrcode) {
            return true;
        }

        if (ERROR_CODE_35 == iErrcode) {
            return true;
        }

        if (ERROR_CODE_36 == iErrcode) {
            return true;
        }

        if (ERROR_CODE_40 == iErrcode) {
            return true;
        }

        if (ERROR_CODE_64 == iErrcode) {
            return true;
        }

        if (ERROR_CODE_80 == iErrcode) {
            return true;
        }

        return false;
    }

    // 只针对下面几个错误，需要先复位货道
    private void errHandle(int iErrcode) {
        // Saves the triggering code for the type 50 reply, releases the writer and writes the
        // fault-clear frame; codes outside the list are ignored.
        if (!isErrHandleCode(iErrcode)) {
            return;
        }

        m_iPreErrCode = iErrcode;
        // reqClearFaults returns at once while the writer is busy, so the flag must be cleared
        // first.
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }

    /**
     * Decodes one frame by its type byte: 01 status, 02 ship accepted, 03 door, 04 lifter, 05
     * home, 06 clapboard, 07 cool or heat, 50 fault clear, 51 parameter or temperature, 52 driver
     * board, 53 switch output, 80 to 86 settings and detections. Each branch posts results and
     * releases the writer with setBusy(false); the status branch also writes the pending
     * follow-up. Follow-up frames go out only after the release, because every frame builder
     * returns while the writer is busy.
     */
    private void commondAnalyse(int cmdType, int iNextCmdType, String response) {

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() cmdData: " + response
                + " cmdType: " + cmdType + " nextCmdType: " + iNextCmdType);

        if (m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
            return;
        }

        // 防止异常跳出重置变量为默认值
        m_iCmdType = -1;
        m_iNextCmd = -1;

        // Characters 4-5 hold the type; in status-style replies 8-9 hold the status and 10-11 the
        // error code.
        String strTemp = response.substring(4, 6);
        if (strTemp.equals("01")) // 状态类型
        {
            // Set when a select needs a fault clear first, so no select result is posted until the
            // type 50 reply.
            boolean bBreak = false;
            strTemp = response.substring(8, 10);

            // 00 free, 01 busy, 02 waiting for pickup, 04 heating, FF unknown; any other byte
            // leaves m_iQueryStatus as it was.
            if ("00".equals(strTemp)) {
                m_iQueryStatus = STATUS_FREE;
            } else if ("01".equals(strTemp)) {

                // Heating is reported by its edges: busy after heating posts STATUS_HEATING_END,
                // heating after busy posts STATUS_HEATING_START, and repeated readings of the same
                // status post nothing extra.
                if (STATUS_HEATING == m_iQueryStatus) // 之前的状态是制热，则这个是结束制热
                {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_STATUS;
                    message.arg1 = STATUS_HEATING_END;
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                }

                m_iQueryStatus = STATUS_BUSY;
            } else if ("02".equals(strTemp)) {
                m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;
            } else if ("04".equals(strTemp)) {
                if (STATUS_BUSY == m_iQueryStatus) // 之前的状态是忙，现在的状态是制热，则这个是开始制热
                {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_STATUS;
                    message.arg1 = STATUS_HEATING_START;
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                }

                m_iQueryStatus = STATUS_HEATING;
            } else if ("FF".equals(strTemp)) {
                m_iQueryStatus = -1;
            }

            strTemp = response.substring(10, 12);
            // Parsed as hex, so "22" is error 34 and "50" is error 80.
            int iErrCode = Integer.parseInt(strTemp, 16);
            m_currentSendMsg.setErrCode(iErrCode);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() m_iQueryStatus: "
                    + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

            // Select result: free with no error gives SELECT_SUCCESS, busy or heating SELECT_BUSY,
            // waiting SELECT_WAIT_TAKE_GOODS, and an error outside isErrHandleCode is passed on as
            // arg2.
            if (CMD_SELECT_SLOTNO == iNextCmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_SELECT_SLOTNO;
                message.arg1 = m_currentSendMsg.getSlotNo();

                if (STATUS_FREE == m_iQueryStatus) {
                    if (iErrCode == ERROR_CODE_0) {
                        m_WriteThread.setBusy(false);
                        message.arg2 = SELECT_SUCCESS;
                    } else
                    // 会引起卡货的错误处理
                    {
                        // Codes in isErrHandleCode clear faults first and keep CMD_SELECT_SLOTNO
                        // as the follow-up so the type 50 reply can finish the select; 35 is also
                        // reported right away.
                        if (isErrHandleCode(iErrCode)) {
                            if (ERROR_CODE_35 == iErrCode) {
                                message.arg2 = iErrCode; // 上报
                            } else {
                                bBreak = true;
                            }

                            m_iNextCmd = CMD_SELECT_SLOTNO; // 清除故障后继续处理选货
                            errHandle(iErrCode);
                        } else // 其它出错信息需向上传递，不需复位数控板
                        {
                            m_WriteThread.setBusy(false);
                            message.arg2 = iErrCode; // 上报
                        }
                    }
                } else if (STATUS_BUSY == m_iQueryStatus || STATUS_HEATING == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    message.arg2 = SELECT_BUSY;
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    message.arg2 = SELECT_WAIT_TAKE_GOODS;
                } else {
                    m_WriteThread.setBusy(false);
                }

                // A copy is posted so later requests overwriting the shared message do not change
                // this result.
                message.obj = new MsgToSend(m_currentSendMsg);

                if (!bBreak) {
                    m_ReceiveHandler.sendMessage(message);
                }

            } else if (CMD_REQ_SHIP == iNextCmdType) {
                // Ship step two: free with no error writes the ship frame. An error either goes
                // through a fault clear (codes in isErrHandleCode) or is reported as
                // SHIP_STATUS_FAIL, and a board that is waiting, busy or unknown fails the ship at
                // once.
                if (STATUS_FREE == m_iQueryStatus) {
                    if (iErrCode == ERROR_CODE_0) {
                        m_WriteThread.setBusy(false);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse",
                                "commondAnalyse() HeatTime: " + m_currentSendMsg.getHeatTime() + "column: " + m_currentSendMsg.getColumn()
                                        + " Row: " + m_currentSendMsg.getRow());
                        reqShipWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    } else {
                        m_WriteThread.setBusy(false);

                        // 会引起卡货的错误处理
                        if (isErrHandleCode(iErrCode)) {
                            // 35 is reported as a failure before the clear; the other codes stay
                            // silent, and the type 50 reply resends the ship or reports the saved
                            // error.
                            if (ERROR_CODE_35 == iErrCode) {
                                Message message = m_ReceiveHandler.obtainMessage();
                                message.what = CMD_QUERY_SHIP_STATUS;
                                message.arg1 = m_currentSendMsg.getSlotNo();
                                message.arg2 = SHIP_STATUS_FAIL;
                                m_currentSendMsg.setErrCode(iErrCode);
                                message.obj = new MsgToSend(m_currentSendMsg);
                                m_ReceiveHandler.sendMessage(message);
                            }

                            m_iNextCmd = CMD_REQ_SHIP;
                            errHandle(iErrCode);
                        } else // 其它出错信息需向上传递，不需复位数控板
                        {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = CMD_QUERY_SHIP_STATUS;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = SHIP_STATUS_FAIL;
                            m_currentSendMsg.setErrCode(iErrCode);
                            message.obj = new MsgToSend(m_currentSendMsg);
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_STATUS;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = SHIP_STATUS_FAIL_WAIT_TAKE_GOODS;
                    m_currentSendMsg.setErrCode(iErrCode);
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    // Busy, heating or unknown status fails the ship; no retry is queued here.
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_STATUS;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = SHIP_STATUS_FAIL;
                    m_currentSendMsg.setErrCode(iErrCode);
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_QUERY_SHIP_STATUS == iNextCmdType) {
                // Ship result poll: a free board ends the poll, and if no result has been posted
                // yet, error 0 gives success and any other code failure.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_iNextCmd = -1;
                    removeQueryShipStatus();
                    // A result already posted, FAIL or SUCCESS, only releases the writer, so each
                    // ship is reported once.
                    if (SHIP_STATUS_FAIL == m_bShipStatus) {
                        m_WriteThread.setBusy(false);
                    } else if (SHIP_STATUS_SUCCESS == m_bShipStatus) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse",
                                "commondAnalyse() 1  SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime());
                        m_WriteThread.setBusy(false);
                    } else if (iErrCode == ERROR_CODE_0) {
                        m_WriteThread.setBusy(false);
                        m_bShipStatus = SHIP_STATUS_SUCCESS;

                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = CMD_QUERY_SHIP_STATUS;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = SHIP_STATUS_SUCCESS;
                        m_currentSendMsg.setErrCode(iErrCode);
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse",
                                "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime()
                                        + " getTradeNo: " + m_currentSendMsg.getTradeNo());
                    } else {
                        m_bShipStatus = SHIP_STATUS_FAIL;

                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = CMD_QUERY_SHIP_STATUS;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = SHIP_STATUS_FAIL;
                        m_currentSendMsg.setErrCode(iErrCode);
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                        m_WriteThread.setBusy(false);
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    // Waiting for pickup counts as success, posted once; the poll keeps running
                    // until the board is free.
                    if (SHIP_STATUS_SUCCESS != m_bShipStatus) {
                        m_bShipStatus = SHIP_STATUS_SUCCESS;

                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = CMD_QUERY_SHIP_STATUS;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = SHIP_STATUS_SUCCESS;
                        m_currentSendMsg.setErrCode(iErrCode);
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                    }
                    m_WriteThread.setBusy(false);
                } else if (STATUS_INVALID == m_iQueryStatus) {
                    // An unknown status counts as failure, posted once.
                    if (SHIP_STATUS_FAIL != m_bShipStatus) {
                        m_bShipStatus = SHIP_STATUS_FAIL;

                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = CMD_QUERY_SHIP_STATUS;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = SHIP_STATUS_FAIL;
                        m_currentSendMsg.setErrCode(iErrCode);
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    // Busy or heating: keep waiting; the 500 ms loop message is still queued and
                    // asks again.
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_SHIP_TEST == iNextCmdType) {
                // Ship-test step two, like the ship branch; only codes in isErrHandleCode lead to
                // a clear, and unlike a ship, code 35 is not reported first.
                if (STATUS_FREE == m_iQueryStatus) {
                    if (iErrCode == ERROR_CODE_0) {
                        m_WriteThread.setBusy(false);
                        reqShipTestWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    } else {
                        m_WriteThread.setBusy(false);

                        // 会引起卡货的错误需先复位
                        if (isErrHandleCode(iErrCode)) {
                            m_iNextCmd = CMD_SHIP_TEST;
                            errHandle(iErrCode);
                        } else // 其它出错信息需向上传递，不需复位数控板
                        {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = CMD_QUERY_SHIP_TEST_STATUS;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = SHIP_STATUS_FAIL;
                            m_currentSendMsg.setErrCode(iErrCode);
                            message.obj = m_currentSendMsg;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_TEST_STATUS;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = SHIP_STATUS_FAIL_WAIT_TAKE_GOODS;
                    m_currentSendMsg.setErrCode(iErrCode);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_TEST_STATUS;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = SHIP_STATUS_FAIL;
                    m_currentSendMsg.setErrCode(iErrCode);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_QUERY_SHIP_TEST_STATUS == iNextCmdType) {
                // Ship-test result poll: when free, a test already marked successful reports
                // SHIP_STATUS_SUCCESS_FREE, otherwise error 0 gives success and any other code
                // failure; waiting for pickup reports success once.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_iNextCmd = -1;
                    removeQueryShipStatusTest();
                    if (SHIP_STATUS_SUCCESS == m_bShipTestStatus) {
                        m_currentSendMsg.setErrCode(iErrCode);
                        sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_SUCCESS_FREE,
                                m_currentSendMsg);
                    } else if (iErrCode == ERROR_CODE_0) {
                        m_bShipTestStatus = SHIP_STATUS_SUCCESS;

                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = CMD_QUERY_SHIP_TEST_STATUS;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = SHIP_STATUS_SUCCESS;
                        m_currentSendMsg.setErrCode(iErrCode);
                        message.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(message);
                    } else {
                        m_bShipTestStatus = SHIP_STATUS_FAIL;

                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = CMD_QUERY_SHIP_TEST_STATUS;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = SHIP_STATUS_FAIL;
                        m_currentSendMsg.setErrCode(iErrCode);
                        message.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(message);
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus && SHIP_STATUS_SUCCESS != m_bShipTestStatus) {
                    m_bShipTestStatus = SHIP_STATUS_SUCCESS;

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_TEST_STATUS;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = SHIP_STATUS_SUCCESS;
                    m_currentSendMsg.setErrCode(iErrCode);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                }

                // Released in every case of this branch, including busy, so the 500 ms loop can
                // send its next query.
                m_WriteThread.setBusy(false);

            } else if (CMD_TAKE_GOODS_DOOR == iNextCmdType) {
                // General pattern for two-step commands: free writes the command frame, busy
                // re-queues the current message after 50 ms, anything else only releases the
                // writer.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetTakeGoodsDoorControl();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    // Busy re-posts the shared message itself, so the retry keeps its existing
                    // count and time limits.
                    sendBusyMessage(CMD_TAKE_GOODS_DOOR, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (QUERY_CMD_TAKE_GOODS_DOOR == iNextCmdType) {
                // End of a door poll: free or waiting reports completion with STATUS_FREE and the
                // door byte and removes the loop; busy keeps polling.
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_TAKE_GOODS_DOOR;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_TAKE_GOODS_DOOR;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (QUERY_CMD_TAKE_GOODS_DOOR_SHIP == iNextCmdType) {
                // Door-ship poll: when free, the ship result is settled from the error code unless
                // success was already posted; waiting for pickup counts as success. Both cases
                // clear m_bDoorControlShip and end the loop.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    if (SHIP_STATUS_SUCCESS != m_bShipStatus) {
                        if (iErrCode == ERROR_CODE_0) {
                            m_bShipStatus = SHIP_STATUS_SUCCESS;

                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = CMD_QUERY_SHIP_STATUS;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = SHIP_STATUS_SUCCESS;
                            m_currentSendMsg.setErrCode(iErrCode);
                            message.obj = new MsgToSend(m_currentSendMsg);
                            m_ReceiveHandler.sendMessage(message);

                        } else {
                            m_bShipStatus = SHIP_STATUS_FAIL;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = CMD_QUERY_SHIP_STATUS;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = SHIP_STATUS_FAIL;
                            m_currentSendMsg.setErrCode(iErrCode);
                            message.obj = new MsgToSend(m_currentSendMsg);
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }

                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    m_bShipStatus = SHIP_STATUS_SUCCESS;

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_STATUS;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = SHIP_STATUS_SUCCESS;
                    m_currentSendMsg.setErrCode(iErrCode);
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST == iNextCmdType) {
                // Ship-test door poll, started through reqQueryStatusBusyDelay, so it removes
                // CMD_QUERY_STATUS_LOOP rather than the door-ship loop.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    if (SHIP_STATUS_SUCCESS != m_bShipTestStatus) {
                        if (iErrCode == ERROR_CODE_0) {
                            m_bShipTestStatus = SHIP_STATUS_SUCCESS;

                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = CMD_QUERY_SHIP_TEST_STATUS;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = SHIP_STATUS_SUCCESS;
                            m_currentSendMsg.setErrCode(iErrCode);
                            message.obj = m_currentSendMsg;
                            m_ReceiveHandler.sendMessage(message);

                        } else {
                            m_bShipTestStatus = SHIP_STATUS_FAIL;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = CMD_QUERY_SHIP_TEST_STATUS;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = SHIP_STATUS_FAIL;
                            m_currentSendMsg.setErrCode(iErrCode);
                            message.obj = m_currentSendMsg;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }

                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    m_bShipTestStatus = SHIP_STATUS_SUCCESS;

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_TEST_STATUS;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = SHIP_STATUS_SUCCESS;
                    m_currentSendMsg.setErrCode(iErrCode);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_LIFTER_UP == iNextCmdType) {
                // Lifter up follows the same status-first pattern as the door.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLifterUp();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_LIFTER_UP, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (QUERY_CMD_LIFTER_UP == iNextCmdType) {
                // End of a lifter poll; arg2 carries the floor, and the error code travels in the
                // message obj.
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_LIFTER_UP;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(iErrCode);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_LIFTER_UP;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(iErrCode);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_LIFTER_BACK_HOME == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLifterBackHome();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_LIFTER_BACK_HOME, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (QUERY_CMD_LIFTER_BACK_HOME == iNextCmdType) {
                // End of a back-home poll; this message carries no obj.
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_LIFTER_BACK_HOME;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_LIFTER_BACK_HOME;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    removeQueryStatus();
                    m_WriteThread.setBusy(false);

                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_CLAPBOARD_SWITCH == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetClapboardSwitch();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_CLAPBOARD_SWITCH, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (QUERY_CMD_CLAPBOARD_SWITCH == iNextCmdType) {
                // End of a clapboard poll, with the clapboard byte as obj.
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_CLAPBOARD_SWITCH;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_CLAPBOARD_SWITCH;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_OPEN_COOL == iNextCmdType) {
                // Cool, heat and close follow the same pattern, and their poll endings post no
                // obj.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolOpen();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_OPEN_COOL, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (QUERY_CMD_OPEN_COOL == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_OPEN_COOL;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_OPEN_COOL;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_OPEN_HEART == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqHeatOpen();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_OPEN_HEART, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (QUERY_CMD_OPEN_HEART == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_OPEN_HEART;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_OPEN_HEART;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_CLOSE_COOL_HEAT == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolAndHeatClose();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_CLOSE_COOL_HEAT, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (QUERY_CMD_CLOSE_COOL_HEAT == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_CLOSE_COOL_HEAT;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    removeQueryStatus();

                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_CLOSE_COOL_HEAT;
                    message.arg1 = STATUS_FREE;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_CLEAN_FAULTS == iNextCmdType) {
                // A fault clear requested directly; its type 50 reply has no select or ship as
                // follow-up.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqClearFaults();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_CLEAN_FAULTS, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_QUERY_PARAMETERS == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryParameters();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_QUERY_PARAMETERS, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_QUERY_DRIVER_CMD == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryDriverBoard();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_QUERY_DRIVER_CMD, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_SET_SWITCH_OUTPUT_STATUS == iNextCmdType) {
                // No switch-output frame is written; free only releases the writer.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);

                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_SET_SWITCH_OUTPUT_STATUS, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_SET_ID == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetId();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_SET_ID, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_SET_LIGHT_OUT_STEP == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetLightOutStep();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_SET_LIGHT_OUT_STEP, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_SET_PARAMETERS == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetParameters();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_SET_PARAMETERS, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_FACTORY_RESET == iNextCmdType) {

                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqFactoryReset();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_FACTORY_RESET, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_DETECT_LIGHT == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLightDetect();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_DETECT_LIGHT, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_DETECT_SHIP == iNextCmdType) {
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqShipDetect();
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_DETECT_SHIP, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_DETECT_SWITCH_INPUT == iNextCmdType) {
                // No switch-input frame is written either; free only releases the writer.
                if (STATUS_FREE == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (STATUS_BUSY == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(CMD_DETECT_SWITCH_INPUT, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else {
                // A follow-up of -1, as set by the pickup poll, or an unknown value only releases
                // the writer.
                m_WriteThread.setBusy(false);
            }

            // 还要更新这条消息，用于系统查询，首先去掉发送完出货指令的状态
            if ((CMD_SELECT_SLOTNO != iNextCmdType) && (CMD_REQ_SHIP != iNextCmdType) && (CMD_SHIP_TEST != iNextCmdType)) {
                // Select, ship and ship test skip this general status message since their own
                // results were posted above; it carries the shared message itself.
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_QUERY_STATUS;
                message.arg1 = m_iQueryStatus;
                message.arg2 = iErrCode;
                message.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(message);
            }

            if ((CMD_QUERY_SHIP_STATUS != iNextCmdType) && (CMD_QUERY_SHIP_TEST_STATUS != iNextCmdType)) // 除了出货指令的等待结果之外的其它指令执行完
            // 都需要向取货查询状态
            {
                // 如果处于等待取货状态，则需一直去询问状态，状态不变化
                if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    // While waiting for pickup the status is asked again every 500 ms until it
                    // changes; a free status removes that loop.
                    reqQueryTakeGoodsStatusDelay();
                } else if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            }

        } else if (strTemp.equals("02")) // 执行类型
        {
            // Reply to a ship or ship-test frame: error 0 means accepted and is posted as
            // SHIP_STATUS_SHIPING under what=cmdType, anything else as failure.
            boolean bSuccess = false;

            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;
            message.arg1 = m_currentSendMsg.getSlotNo();
            strTemp = response.substring(8, 10);// 执行结果

            int iErrCode = STATUS_INVALID;
            iErrCode = Integer.valueOf(response.substring(10, 12), 16);
            if (iErrCode == ERROR_CODE_0) {
                bSuccess = true;
                message.arg2 = SHIP_STATUS_SHIPING;
            } else {
                bSuccess = false;
                message.arg2 = SHIP_STATUS_FAIL;
            }
            m_currentSendMsg.setErrCode(iErrCode);
            message.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(message);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

            // Accepted ship: the status is forced to busy so reqQueryShipStatusDelay starts
            // polling for the final result; a refused ship is reported failed at once.
            if (CMD_REQ_SHIP == cmdType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = SHIP_STATUS_SHIPING;
                    m_iQueryStatus = STATUS_BUSY;
                    reqQueryShipStatusDelay();
                } else {
                    Message messageTemp = m_ReceiveHandler.obtainMessage();
                    messageTemp.what = CMD_QUERY_SHIP_STATUS;
                    messageTemp.arg1 = m_currentSendMsg.getSlotNo();
                    messageTemp.arg2 = SHIP_STATUS_FAIL;
                    m_currentSendMsg.setErrCode(iErrCode);
                    messageTemp.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(messageTemp);
                    m_WriteThread.setBusy(false);
                }
            }
            /***** 出货测试 *****/
            else if (CMD_SHIP_TEST == cmdType) {
                // Ship-test counterpart, starting the ship-test poll.
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = SHIP_STATUS_SHIPING;
                    m_iQueryStatus = STATUS_BUSY;
                    reqQueryShipStatusDelayTest();
                } else {
                    Message messageTemp = m_ReceiveHandler.obtainMessage();
                    messageTemp.what = CMD_QUERY_SHIP_TEST_STATUS;
                    messageTemp.arg1 = m_currentSendMsg.getSlotNo();
                    messageTemp.arg2 = SHIP_STATUS_FAIL;
                    m_currentSendMsg.setErrCode(iErrCode);
                    messageTemp.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(messageTemp);
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (strTemp.equals("03")) // 门
        {
            // Door reply during a ship: whatever the error code, the status is forced busy and the
            // door-ship poll begins, which only runs while the ship status is SHIPING.
            if (CMD_TAKE_GOODS_DOOR_SHIP == cmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_TAKE_GOODS_DOOR_SHIP;
                message.arg1 = DO_START;
                int iDoorErrCode = Integer.valueOf(response.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iDoorErrCode);
                message.arg2 = iDoorErrCode;
                message.obj = m_bDoorControlShip;

                m_ReceiveHandler.sendMessage(message);
                m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iDoorErrCode);

                m_iQueryStatus = STATUS_BUSY;
                reqQueryDoorShipStatusDelay();
            } else if (CMD_TAKE_GOODS_DOOR_SHIP_TEST == cmdType) {

                Message message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_TAKE_GOODS_DOOR_SHIP_TEST;
                message.arg1 = DO_START;
                int iDoorErrCode = Integer.valueOf(response.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iDoorErrCode);
                message.arg2 = iDoorErrCode;
                message.obj = m_bDoorControlShipTest;

                m_ReceiveHandler.sendMessage(message);
                m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iDoorErrCode);

                // Polling starts only on error 0 or 35; 35 polls with no follow-up, so completion
                // shows only through the general status message.
                if (iDoorErrCode == ERROR_CODE_0) {
                    m_iQueryStatus = STATUS_BUSY;
                    reqQueryStatusBusyDelay(QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST);
                } else if (ERROR_CODE_35 == iDoorErrCode) {
                    m_iQueryStatus = STATUS_BUSY;
                    reqQueryStatusBusyDelay(-1);
                }

            } else {
                // Any other door reply is treated as the plain door command.
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_TAKE_GOODS_DOOR;
                message.arg1 = DO_START;
                int iDoorErrCode = Integer.valueOf(response.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iDoorErrCode);
                message.arg2 = iDoorErrCode;
                message.obj = m_bDoorControl;

                m_ReceiveHandler.sendMessage(message);
                m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iDoorErrCode);

                if (iDoorErrCode == ERROR_CODE_0) {
                    m_iQueryStatus = STATUS_BUSY;
                    reqQueryStatusBusyDelay(QUERY_CMD_TAKE_GOODS_DOOR);
                } else if (ERROR_CODE_35 == iDoorErrCode) {
                    m_iQueryStatus = STATUS_BUSY;
                    reqQueryStatusBusyDelay(-1);
                }
            }

        } else if (strTemp.equals("04")) // 升降机回应
        {
            // Lifter reply: arg2 is the floor, the error goes in the message obj, and polling
            // starts only on error 0.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_LIFTER_UP;
            message.arg1 = DO_START;
            int iErrCode = Integer.valueOf(response.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = m_iFloor;
            message.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            if (iErrCode == ERROR_CODE_0) {
                m_iQueryStatus = STATUS_BUSY;
                reqQueryStatusBusyDelay(QUERY_CMD_LIFTER_UP);
            }
        } else if (strTemp.equals("05")) // 回首层原点
        {
            // Back-home reply with the error in arg2; polling starts only on error 0.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_LIFTER_BACK_HOME;
            message.arg1 = DO_START;
            int iErrCode = Integer.valueOf(response.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            if (iErrCode == ERROR_CODE_0) {
                m_iQueryStatus = STATUS_BUSY;
                reqQueryStatusBusyDelay(QUERY_CMD_LIFTER_BACK_HOME);
            }
        } else if (strTemp.equals("06")) // 接货板
        {
            // Clapboard reply with the clapboard byte as obj; polling starts only on error 0.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_CLAPBOARD_SWITCH;
            message.arg1 = DO_START;
            int iErrCode = Integer.valueOf(response.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            message.obj = m_bClapBoardControl;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            if (iErrCode == ERROR_CODE_0) {
                m_iQueryStatus = STATUS_BUSY;
                reqQueryStatusBusyDelay(QUERY_CMD_CLAPBOARD_SWITCH);
            }
        } else if (strTemp.equals("07")) // 制冷开，制热开，制冷制热关
        {
            // Cool or heat reply, posted under the command that was written; m_iCmdType also picks
            // the poll marker.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;
            message.arg1 = DO_START;
            int iErrCode = Integer.valueOf(response.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            // A command type other than the three gives -1 as follow-up, so the poll runs without
            // a completion message.
            if (iErrCode == ERROR_CODE_0) {
                int iStatus = STATUS_INVALID;
                if (CMD_OPEN_COOL == cmdType) {
                    iStatus = QUERY_CMD_OPEN_COOL;
                } else if (CMD_OPEN_HEART == cmdType) {
                    iStatus = QUERY_CMD_OPEN_HEART;
                } else if (CMD_CLOSE_COOL_HEAT == cmdType) {
                    iStatus = QUERY_CMD_CLOSE_COOL_HEAT;
                }

                m_iQueryStatus = STATUS_BUSY;
                reqQueryStatusBusyDelay(iStatus);
            }

        } else if (strTemp.equals("50")) // 清错误代码
        {
            // Fault-clear reply: 00, 01 and 02 map as usual, but any other byte, including
            // heating, sets STATUS_INVALID.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_CLEAN_FAULTS;
            strTemp = response.substring(8, 10);
            if ("00".equals(strTemp)) {
                m_iQueryStatus = STATUS_FREE;
            } else if ("01".equals(strTemp)) {
                m_iQueryStatus = STATUS_BUSY;
            } else if ("02".equals(strTemp)) {
                m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;
            } else {
                m_iQueryStatus = STATUS_INVALID;
            }
            message.arg1 = m_iQueryStatus;

            strTemp = response.substring(10, 12);
            int iErrCode = Integer.valueOf(strTemp, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode
                    + " nextCmdType: " + iNextCmdType);

            if (iErrCode == ERROR_CODE_0) // 货道板复位清除报警成功
            {
                // After a successful clear the interrupted request continues by saved code: for a
                // select, 34, 36, 64 and 80 report success and 35 opens the door; for a ship or
                // ship test, 35 opens the door and 34, 36, 64 and 80 resend the frame.
                if (CMD_SELECT_SLOTNO == iNextCmdType) {
                    message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_SELECT_SLOTNO;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.obj = new MsgToSend(m_currentSendMsg);

                    if (ERROR_CODE_34 == m_iPreErrCode) {
                        message.arg2 = SELECT_SUCCESS;
                        m_ReceiveHandler.sendMessage(message);

                    } else if (ERROR_CODE_35 == m_iPreErrCode) {
                        // The door is opened with a direct door frame, and no select result is
                        // posted in this case.
                        reqSetTakeGoodsDoorControl(DOOR_TAKE_GOODS_OPEN);
                    } else if (ERROR_CODE_36 == m_iPreErrCode) {
                        message.arg2 = SELECT_SUCCESS;
                        m_ReceiveHandler.sendMessage(message);
                    } else if (ERROR_CODE_64 == m_iPreErrCode) {
                        message.arg2 = SELECT_SUCCESS;
                        m_ReceiveHandler.sendMessage(message);

                    } else if (ERROR_CODE_80 == m_iPreErrCode) {
                        message.arg2 = SELECT_SUCCESS;
                        m_ReceiveHandler.sendMessage(message);
                    }

                } else if (CMD_REQ_SHIP == iNextCmdType) {

                    if (ERROR_CODE_34 == m_iPreErrCode) {
                        reqShipWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    } else if (ERROR_CODE_35 == m_iPreErrCode) {
                        reqSetTakeGoodsDoorControl(DOOR_TAKE_GOODS_OPEN);
                    } else if (ERROR_CODE_36 == m_iPreErrCode) {
                        reqShipWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    } else if (ERROR_CODE_64 == m_iPreErrCode) {
                        reqShipWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    } else if (ERROR_CODE_80 == m_iPreErrCode) {
                        reqShipWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    }
                } else if (CMD_SHIP_TEST == iNextCmdType) {

                    if (ERROR_CODE_34 == m_iPreErrCode) {
                        reqShipTestWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    } else if (ERROR_CODE_35 == m_iPreErrCode) {
                        reqSetTakeGoodsDoorControl(DOOR_TAKE_GOODS_OPEN);
                    } else if (ERROR_CODE_36 == m_iPreErrCode) {
                        reqShipTestWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    } else if (ERROR_CODE_64 == m_iPreErrCode) {
                        reqShipTestWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    } else if (ERROR_CODE_80 == m_iPreErrCode) {
                        reqShipTestWithMode(MODE_DOOR_AUTO_NOT_CONIN);
                    }
                } else {

                    // With no select or ship pending, only the pickup polling is updated.
                    if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                        reqQueryTakeGoodsStatusDelay();
                    } else if (STATUS_FREE == m_iQueryStatus) {
                        removeQueryTakeGoodsStatus();
                    }
                }
            } else // 还是出错就需要将上次的出货错误告诉系统
            {
                // The clear itself failed: a select reports this new code, while a ship or ship
                // test is failed with the saved code that started the clear.
                if (CMD_SELECT_SLOTNO == iNextCmdType) {
                    message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_SELECT_SLOTNO;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = iErrCode;
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);

                } else if (CMD_REQ_SHIP == iNextCmdType) {

                    message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_STATUS;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = SHIP_STATUS_FAIL;
                    m_currentSendMsg.setErrCode(m_iPreErrCode);
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);
                } else if (CMD_SHIP_TEST == iNextCmdType) {

                    message = m_ReceiveHandler.obtainMessage();
                    message.what = CMD_QUERY_SHIP_TEST_STATUS;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = SHIP_STATUS_FAIL;
                    m_currentSendMsg.setErrCode(m_iPreErrCode);
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);
                } else {

                    if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                        reqQueryTakeGoodsStatusDelay();
                    } else if (STATUS_FREE == m_iQueryStatus) {
                        removeQueryTakeGoodsStatus();
                    }
                }
            }
        } else if (strTemp.equals("51")) // 查询参数
        {// 51 查询类型 传感器类型 传感器数据高 传感器数据低
            // Parameter or sensor reply: characters 8-9 hold the sensor type and 10-13 a 16-bit
            // value, carried in arg1 and arg2 unless the type is temperature.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;

            strTemp = response.substring(8, 10);// 查询类型
            String strSensorDataHex = response.substring(10, 14);// 传感器数据
            int iSensorType = Integer.parseInt(strTemp, 16);
            int iSensorDataHex = TcnUtility.hex4StringToDecimal(strSensorDataHex);

            message.arg1 = iSensorType;
            message.arg2 = iSensorDataHex;

            if (0x36 == iSensorType) { // 0x36 代表温度
                m_iCurrentTypeTempOrHum = TYPE_TEMP;

                message.arg1 = m_iTempMachineIndex;

                // 需要过滤温度，
                if ((iSensorDataHex > -89)
                        && (iSensorDataHex < 800)
                        && (!"FFFF".equalsIgnoreCase(strSensorDataHex))) {
                    // A reading is kept only when above -89, below 800 and not FFFF, and is given
                    // in tenths, so 250 becomes "25.0"; readings outside that range post with a
                    // null obj.
                    m_bHaveTemp = true;
                    message.obj = String.valueOf(TcnUtility.hex4StringToDecimal(strSensorDataHex) * 1.0f / 10);
                }

                // Queued temperature messages are dropped before this one is posted, and a new one
                // is queued 120 s later with arg1 0x36, so one repeat stays pending.
                m_ReceiveHandler.removeMessages(cmdType);
                m_ReceiveHandler.sendMessage(message);

                // 120秒后再发一次
                sendMessageDelay(m_ReceiveHandler, cmdType, 0x36, -1, 120 * 1000, null);

            } else {
                m_ReceiveHandler.sendMessage(message);
            }

            m_WriteThread.setBusy(false);

        } else if (strTemp.equals("52")) // 驱动板命令
        {
            // Driver board reply: the status is decoded as in the fault-clear branch and posted
            // with the error code, then the pickup polling is updated.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_QUERY_DRIVER_CMD;
            strTemp = response.substring(8, 10);
            if ("00".equals(strTemp)) {
                m_iQueryStatus = STATUS_FREE;
            } else if ("01".equals(strTemp)) {
                m_iQueryStatus = STATUS_BUSY;
            } else if ("02".equals(strTemp)) {
                m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;
            } else {
                m_iQueryStatus = STATUS_INVALID;
            }

            message.arg1 = m_iQueryStatus;
            strTemp = response.substring(10, 12);
            int iErrCode = Integer.valueOf(strTemp, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (STATUS_FREE == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        } else if (strTemp.equals("53")) // 开关输出状态
        {
            // Switch output reply, posted under m_iCmdType with status and error, then the pickup
            // polling is updated.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;

            strTemp = response.substring(8, 10);
            if ("00".equals(strTemp)) {
                m_iQueryStatus = STATUS_FREE;
            } else if ("01".equals(strTemp)) {
                m_iQueryStatus = STATUS_BUSY;
            } else if ("02".equals(strTemp)) {
                m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;
            } else {
                m_iQueryStatus = STATUS_INVALID;
            }
            message.arg1 = m_iQueryStatus;

            strTemp = response.substring(10, 12);
            int iErrCode = Integer.valueOf(strTemp, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);

            if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (STATUS_FREE == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        } else if (strTemp.equals("80")) // 查询板组号
        {
            // Id reply: the group byte at characters 6-7 is posted both as a number and as text.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_SET_ID;
            strTemp = response.substring(6, 8);
            message.arg1 = Integer.parseInt(strTemp, 16);
            message.obj = strTemp;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (strTemp.equals("81")) // 设置光电出货步数
        {
            // Light-out-step reply: the error is at 8-9 and the echoed value at 10-11.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_SET_LIGHT_OUT_STEP;
            message.arg1 = Integer.valueOf(response.substring(10, 12), 16);
            strTemp = response.substring(8, 10);
            int iErrCode = Integer.valueOf(strTemp, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (strTemp.equals("82")) // 设置参数
        {
            // Set-parameter reply: 8-9 error, 10-11 address, 12-15 the 16-bit value, posted as
            // obj.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_SET_PARAMETERS;
            strTemp = response.substring(10, 12);
            message.arg1 = Integer.parseInt(strTemp, 16);
            strTemp = response.substring(8, 10);
            int iErrCode = Integer.valueOf(strTemp, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            message.obj = (int) TcnUtility.hex4StringToDecimal(response.substring(12, 16));
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (strTemp.equals("83")) // 恢复出厂设置
        {
            // Factory reset reply; the error code goes in arg1.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_FACTORY_RESET;
            strTemp = response.substring(8, 10);
            int iErrCode = Integer.valueOf(strTemp, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (strTemp.equals("84")) // 光电检测
        {
            // Light detection reply; floor and direction come from the stored request, not from
            // the frame.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_DETECT_LIGHT;
            strTemp = response.substring(8, 10);
            if ("00".equals(strTemp)) {
                message.arg1 = CMD_DETECT_LIGHT_BLOCKED;
            } else {
                message.arg1 = CMD_DETECT_LIGHT_NOT_BLOCKED;
            }
            message.arg2 = m_iFloor;
            message.obj = m_iDirection;// 00 or 01
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (strTemp.equals("85")) // 出货感应检测
        {
            // Ship-sensor reply, with the raw status text as obj.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_DETECT_SHIP;
            strTemp = response.substring(8, 10);
            if ("01".equals(strTemp)) {
                message.arg1 = CMD_DETECT_SHIP_HAVE_GOODS;
            } else {
                message.arg1 = CMD_DETECT_SHIP_NO_GOODS;
            }
            message.obj = strTemp;// 00 or 01
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (strTemp.equals("86")) // 输入开关检测
        {
            // Switch input reply, with the raw status text as obj.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_DETECT_SWITCH_INPUT;
            strTemp = response.substring(8, 10);
            if ("00".equals(strTemp)) {
                message.arg1 = DETECT_SWITCH_INPUT_CONNECT;
            } else if ("01".equals(strTemp)) {
                message.arg1 = DETECT_SWITCH_INPUT_DISCONNECT;
            }
            message.obj = strTemp;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else {
            // An unknown type only releases the writer so the next command can go out.
            m_WriteThread.setBusy(false);
        }
    }
}
