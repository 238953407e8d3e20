/*
 * Talks to one serial drive board. Public requests store the wanted command in m_iNextCmd, refresh
 * the shared m_currentSendMsg and write a status query. protocolAnalyse then cuts reply frames out
 * of m_read_sbuff, and commondAnalyse routes each frame by its command byte. The OnHandleCmdType
 * handlers either write the real command once the board reports idle or post the outcome to
 * m_ReceiveHandler. When the write thread is busy, a request is wrapped in a MsgToSend and posted
 * as message 1751; handleBusyMessage later runs it again until its attempt count or age limit runs
 * out. After a command is accepted, follow-up status queries repeat behind delayed messages (1738,
 * 1739, 1740, 1741, 1767) until a final state removes them. init or setInitData must supply the
 * handler and write thread first, and a reply is always read against whatever m_iCmdType and
 * m_iNextCmd held when it was parsed.
 */
package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ComToAppControl;

/**
 * Drive for the Hefan board: holds the board protocol constants and the shared state for one
 * serial link. Every field is volatile because the write thread and the handler thread both read
 * and write them.
 * <p>
 * Drive control for one board type. Every request goes through the receive handler as message 1751
 * and comes back to handleBusyMessage, which retries until the write thread is free or the limits
 * run out.
 * <p>
 * Drive base that sends six-byte frames (board, ~board, command, ~command, 0x55, 0xAA) through
 * m_WriteThread. Temperature, door and slot queries are rescheduled through m_ReceiveHandler
 * messages 1770, 1771 and 1772.
 * <p>
 * Drives the board through the serial write thread. Every request returns at once if there is no
 * write thread or it is busy, so that call is dropped. Only the public detect requests report busy
 * instead. Frames are STX 0x02, a length byte, a command byte, the board group, any payload, a
 * one-byte sum, ETX 0x03, and a check byte over all earlier bytes. The length byte counts the
 * bytes between itself and ETX: 3 in 7-byte frames, 4 in 8-byte frames and 6 in 10-byte frames.
 * <p>
 * Builds fixed-layout command frames for the driver board and queues them on m_WriteThread: 0x02,
 * length, command, group, payload, sum, 0x03, XOR. The length byte counts the bytes from the
 * command up to the sum, so it is always the frame size minus 4.
 * <p>
 * Turns parsed 01H status replies into handler messages and controls the write thread's busy flag.
 * Fields are volatile because they are read and written from more than one thread.
 * <p>
 * Reply handlers for the drive board. Each one posts a Message to m_ReceiveHandler and clears busy
 * on m_WriteThread. Both must be non-null before any handler runs.
 */
public class DriveBaseHefanZp implements DriveBaseZp {
    /**
     * Tag for the log line in init; the other log calls pass the class name as a literal string.
     */
    private static final String TAG = "DriveBaseHefanZp";

    /**
     * Serial types 1 to 4. writeData sends on the WriteThread channel of the same number and falls
     * back to channel 1 for any other serial type.
     */
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;

    /**
     * Starting value of m_iCurrentSeriGrp and m_iBoardGrpTemp until a request or a temperature
     * loop round sets them.
     */
    public static final int GROUP_SERIPORT_NONE = -1;

    // 参数地址
    public static final int ADDR_FLOOR_0 = 0;
    /**
     * Parameter addresses that go into byte 4 of the 0x51 query frame and the 0x82 set frame. The
     * temperature, door and version reads in this class use the literal addresses 57, 73, 91 and
     * 92, which have no name here.
     */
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
    public static final int ADDR_HUMIDITY = 47;

    //command
    public static final int CMD_INVALID = -1;
    /**
     * Each CMD_ value equals a decimal literal used throughout the code for m_iCmdType,
     * m_iNextCmd, MsgToSend command types and handler what values. 0x06B0 is 1712, and 0x06B1 to
     * 0x06B3 are 1713 to 1715, the lifter and clapboard requests.
     */
    public static final int CMD_TAKE_GOODS_DOOR = 0x06B0;   //1712
    public static final int CMD_TAKE_GOODS_DOOR_SHIP = 0x06E5;
    public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 0x06E6;
    public static final int CMD_LIFTER_UP = 0x06B1;
    public static final int CMD_LIFTER_BACK_HOME = 0x06B2;
    public static final int CMD_CLAPBOARD_SWITCH = 0x06B3;

    public static final int CMD_READ_DOOR_STATUS = 0x06E2;   // 读取门状态
    /**
     * 0x06AF is 1711, the ship command, and 0x06AE is 1710, the status query that almost every
     * request writes before its real frame. 0x06E2 above is 1762, the door-lock read written by
     * reqReadDoorStatus.
     */
    public static final int CMD_REQ_SHIP = 0x06AF;
    public static final int CMD_FACTORY_RESET = 0x06BE;
    public static final int CMD_QUERY_STATUS = 0x06AE;
    /**
     * 0x06D7 is 1751, the what value of every busy repost that handleBusyMessage consumes. 0x06C8
     * is 1736, the ship result and ship-poll follow-up code. 0x06CF to 0x06D1 are 1743 to 1745.
     */
    public static final int CMD_BUSY = 0x06D7;
    public static final int CMD_QUERY_SHIP_STATUS = 0x06C8;
    public static final int CMD_REQ_SHIP_DELIVEE_TO_MICRO = 0x06CF;
    public static final int CMD_QUERY_SHIP_WAIT_DELIVEE_TO_MICRO = 0x06D0;
    public static final int CMD_QUERY_SHIP_WAIT_DELIVEE_TO_MICRO_LOOP = 0x06D1;

    /**
     * 0x06DB is 1755 (self check) and 0x06D8 is 1752, posted by sendTakeGoodsMessage. 0x06D5 is
     * 1749, posted when a ship poll sees "04" after "01". 0x06D6 is 1750, the test ship command.
     */
    public static final int CMD_SELF_CHECK = 0x06DB; // 自检
    public static final int CMD_TAKEGOODS_FIRST = 0x06D8;
    public static final int CMD_QUERY_STATUS_SHIP_START_HEATING = 0x06D5;
    public static final int CMD_SHIP_TEST = 0x06D6;   //测试出货
    public static final int CMD_REQ_SHIP_TEST_DELIVEE_TO_MICRO = 0x06D2;

    /**
     * Poll timer messages: 0x06CA is 1738 for ship polling, 0x06CB is 1739 for follow-up polling,
     * 0x06CC is 1740 for take-goods polling and 0x06CD is 1741 for test ship polling. 0x06E7 is
     * 1767 for the door poll after a ship, and 0x06C9 is 1737, the test ship result.
     */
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

    /**
     * 0x06F9 is 1785 and 0x06FA is 1786, the heating open and close command types. 0x06FC is 1788,
     * the message scheduled to fire when the heating time ends.
     */
    public static final int CMD_MICOVEN_HEAT_OPEN = 0x06F9;
    public static final int CMD_MICOVEN_HEAT_CLOSE = 0x06FA;
    public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 0x06FC;

    /**
     * 0x06C0 to 0x06C2 are 1728 to 1730, the light, ship and switch-input detect requests;
     * writeData gives all three a 5000 ms reply timeout.
     */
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
    /**
     * 0x06E0 is 1760 and 0x06DC above is 1756; both write the six-byte slot-exists frame. 0x06EC
     * is 1772, the delayed slot-query message posted by sendCmdGetData.
     */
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
     * 0x06EA is 1770 and 0x06EB is 1771, the temperature and door loop messages. 0x06E1 above is
     * 1761, the command type of a temperature read, which writeData sends with isUnpackage true
     * and a 5000 ms timeout, the same as 1762.
     */
    public static final int CMD_READ_CURRENT_TEMP_LOOP = 0x06EA;
    public static final int CMD_READ_DOOR_STATUS_LOOP = 0x06EB;

    /**
     * 0x06B7 is 1719, the fault clear written by errHandle, and 0x06C7 is 1735, the slot select.
     */
    public static final int CMD_CLEAN_FAULTS = 0x06B7;
    public static final int CMD_SELECT_SLOTNO = 0x06C7;

    /**
     * 0x06FD is 1789, the message that init posts 22 s after start.
     */
    public static final int CMD_READ_VERSION = 0x06FD;

    // status
    public static final int STATUS_FREE = 0x0001;   // 空闲
    /**
     * m_iQueryStatus uses the same first numbers. Status byte "00" gives 1, "01" gives 2 and "02"
     * gives 3; only in 01H replies does "04" give 4.
     */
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
    public static final int STATUS_INVALID = -1;

    //setting
    public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;
    /**
     * These six are the only modes that reqShipWithMode and reqShipTestWithMode copy into the
     * frame; any other mode is sent as 0.
     */
    public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
    public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
    public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
    public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
    public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;

    /**
     * Same numbers as arg2 of a 1735 select result: 0 when the board is idle with no error, -1
     * while it reports running or done, and -2 on status 3.
     */
    public static final int SELECT_SUCCESS = 0;
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_WAIT_TAKE_GOODS = -2;

    //方向 & 层号
    public static final String LIGHT_DIRECTION_0 = "00";
    public static final String LIGHT_DIRECTION_1 = "01";
    /**
     * Sixteen labels. Index i stands for floor i / 2 + 1 and direction i % 2, so index 5,
     * "3(B->A)", becomes floor 3 and direction 1 in reqLightDetect(String, int, byte).
     */
    private static final String[] LIGHT_CHECK_SELECT = {"1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)", "3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)", "7(B->A)", "8(A->B)", "8(B->A)"};
    /**
     * Returned unchanged by getFloorAllData.
     */
    private static final String[] FLOOR_ALL_DATA = {"1", "2", "3", "4", "5", "6", "7", "8"};

    //开关
    public static final String STATUS_SWITCH_OUTPUT_0 = "00";
    public static final String STATUS_SWITCH_OUTPUT_1 = "01";

    /**
     * Same numbers as arg1 of a 0x86 reply: byte "00" gives 0 and "01" gives 1.
     */
    public static final int DETECT_SWITCH_INPUT_CONNECT = 0;
    public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;

    public static final int ERROR_CODE_BUSY = -5;

	// 是否开了门
	private volatile boolean m_bDoorOpen = false;
    private volatile DriveBaseZp m_DriveBaseZp = null;
	// 是否有回响波板货道信息
	private volatile boolean m_bHaveSlotInfo = false;
	// 正在查询所有货道状态信息
	private volatile boolean m_bQueryingAllSlotNo = false;

    //判断是否拿到过温度和开门检测的状态
    private volatile boolean m_bHaveTemp = false;
	// 是否有回响开关门信息
	private volatile boolean m_bHaveDoorSwitch = false;
	// 是否没有货道信息
	private volatile boolean m_bNotHasSlot = false;

    //是否有配置有弹簧柜的多串口温度
    private volatile boolean m_bHaveSpringTempControl = false;

    //判断是否有货道是否有对应的串口
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    /** 是否是微波炉板 */
    protected volatile boolean m_isMicrowaveOvenProto = false;
    //记录打开微波炉加热的时间是什么时候
    private volatile long m_lHeatingOpenStartTime = -1;

    //持续查询
    private static final int QUERY_STATUS = 1;

    /**
     * Follow-up codes placed in m_iNextCmd after a command reply, so the next status reply lands
     * in the matching branch of OnHandleCmdType01 and reports the final result. The codes are 1
     * door, 2 lifter up, 3 lifter home, 4 clapboard, 5 cool, 6 heat and 7 close.
     */
    protected static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;
    protected static final int QUERY_CMD_CLOSE_COOL_HEAT = 7;
    protected static final int QUERY_CMD_LIFTER_UP = 2;
    protected static final int QUERY_CMD_LIFTER_BACK_HOME = 3;
    protected static final int QUERY_CMD_CLAPBOARD_SWITCH = 4;
    protected static final int QUERY_CMD_OPEN_COOL = 5;
    protected static final int QUERY_CMD_OPEN_HEART = 6;

    /**
     * 9 is the door poll after a ship, kept alive by timer 1767. 10 is the door poll after a test
     * ship, kept alive by timer 1739.
     */
    public static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;
    public static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;

    //货门状态
    public static final byte DOOR_TAKE_GOODS_INVALID = -1;
    /**
     * Values stored in m_bDoorControl: a true switch gives 1 and false gives 2.
     */
    public static final byte DOOR_TAKE_GOODS_OPEN = 1;
    public static final byte DOOR_TAKE_GOODS_CLOSE = 2;
    /**
     * arg1 and arg2 of the door-change message from OnHandleCmdType51. Opening posts arg1 0 and
     * closing posts arg1 1, both with arg2 1.
     */
    public static final int DOOR_OPEN = 0;
    public static final int DOOR_CLOSE = 1;
    public static final int DOOR_STATUS_CHANGE = 1;

    /**
     * Values stored in m_bClapBoardControl: a true switch gives 0 and false gives 1.
     */
    public static final byte CLAPBOARD_INVALID = -1;
    public static final byte CLAPBOARD_OPEN = 0;
    public static final byte CLAPBOARD_CLOSE = 1;

    /**
     * Same numbers as arg1 of a 0x85 reply: byte "01" gives 1 and anything else gives 0.
     */
    public static final int CMD_DETECT_SHIP_NO_GOODS = 0;
    public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1;

    /**
     * Same numbers as arg1 of a 0x84 reply: byte "00" gives 0 and anything else gives 1.
     */
    public static final int CMD_DETECT_LIGHT_BLOCKED = 0;
    public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;

    /**
     * m_bShipStatus and m_bShipTestStatus use 1, 2 and 3 for shipping, success and failure. The
     * arg2 of 1736 and 1737 messages uses 1 at start, 2, 3, and 4 when the status reply before the
     * ship frame reads "02".
     */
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
    /**
     * 35, 36, 37, 54, 80 and 200 are the codes that isErrHandleCode accepts. They start a fault
     * clear, and OnHandleCmdType02 counts them as success.
     */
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

    /**
     * 200 is the one handled code whose select or ship failure is posted before the fault clear;
     * after a clean clear it leads to reqSetTakeGoodsDoorControl((byte) 1).
     */
    public static final int ERROR_CODE_200 = 200;
    public static final int ERROR_CODE_202 = 202;

    public static final int ERROR_CODE_ORIG_255 = 255;

	/**
	 * Door byte for the next take-goods door frame. -1 means none pending, and the protected
	 * writer returns without sending while it is -1.
	 */
	public volatile byte m_bDoorControl = -1;
    /**
     * Door bytes for the ship and test ship door frames. Each goes back to -1 when its door poll
     * (follow-up 9 or 10) ends on status 1 or 3.
     */
    public volatile byte m_bDoorControlShip = -1;
    public volatile byte m_bDoorControlShipTest = -1;
    /**
     * Clapboard byte, 0 or 1, or -1 while no clapboard command is pending.
     */
    public volatile byte m_bClapBoardControl = -1;

    /**
     * Floor for lifter-up and light-detect frames. The 1713 and 1728 result messages also return
     * it in arg2.
     */
    public volatile int m_iFloor = -1;
	
	//	方向
	public volatile int m_iDirection = -1;
	
	//	参数地址
	public volatile int m_iParmAddr = -1;
	//	参数值
	public volatile int m_iParmValue = -1;
	//	要设置的Id
	public volatile int m_iSetId = -1;

    // COM ID group
    protected volatile int m_iCurrentSeriGrp = GROUP_SERIPORT_NONE;

    // 当前发送的命令
    protected volatile int m_iCmdType = CMD_INVALID;

    /** 接收数据缓冲区 */
    protected volatile StringBuffer m_read_sbuff = new StringBuffer();

	/**
	 * One MsgToSend reused by every request. getCurrentMessage overwrites it in place, writeData
	 * sends a new MsgToSend built from it, and commondAnalyse builds msgNew from it, so a reply
	 * carries the fields of the last request written.
	 */
	protected volatile MsgToSend m_currentSendMsg = new MsgToSend();

	/**************************************************************************************/

	protected volatile int m_iQueryStatus = -1;
    /**
     * Error that started the latest fault clear. OnHandleCmdType50 reads it to decide how to
     * resume the command in iNextCmd, and reports it instead of the clear's own code when the
     * clear fails.
     */
    protected volatile int m_iPreErrCode = 0;

    //当前要出货的货道号
    protected volatile int m_iShipSlotNo = CMD_INVALID;
    /**
     * Slot of the current test ship, copied into the 1737 results; m_iShipSlotNo plays the same
     * part for 1736.
     */
    protected volatile int m_iShipTestSlotNo = CMD_INVALID;

    // 选中货道后的下一步动作
    protected volatile int m_iNextCmd = CMD_INVALID;

    private volatile byte[] m_bCmdDataB8 = new byte[8];

    // 是否初始化
    private volatile boolean m_isInited = false;

	// 出货货道辅助标识
	private volatile boolean m_isToShip = false;

    // 主板的状态
    protected volatile int m_bShipStatus = STATUS_INVALID;
    /**
     * Both ship status fields follow the same steps: -1 when a ship starts, 1 once the ship reply
     * is accepted, then 2 on success or 3 on failure. isShiping and isCanSet treat 1 as "ship in
     * progress".
     */
    protected volatile int m_bShipTestStatus = STATUS_INVALID;
    /** 最后一次获取轮询状态是时间 */
    protected volatile long m_lQueryStatusLastTime = -1;

    // 打开出货命令的时间
    protected volatile long m_lLastToShipTime = -1;
	// 温控器号(0-n)(当前组内号)
	protected volatile int m_iTempMachineIndex = 0;

    /**
     * Serial type and board group of the last temperature loop round that got past its checks;
     * only the getters read them. m_iTempMachineIndex from the same round becomes arg1 of the
     * temperature result.
     */
    protected volatile int m_iSeriTypeTemp = CMD_INVALID;
    protected volatile int m_iBoardGrpTemp = GROUP_SERIPORT_NONE;

    private volatile int m_iReqHumidityCount = -1;
	//	请求温度的次数
	private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;
	
	//	加热时长（秒）
	protected volatile int m_iHeatTimeSeconds = -1;
    /**
     * Number of consecutive "1" readings from door address 91 while the door is still reported
     * closed; any other value resets it to 0.
     */
    private volatile int m_iOpenedCount = 0;
	/**
	 * Receives every result, retry and poll message. commondAnalyse drops replies while it is
	 * null, so the OnHandleCmdType handlers it calls can use it without a check.
	 */
	protected Handler m_ReceiveHandler = null;
    /** 写线程对象 */
    protected WriteThread m_WriteThread = null;

    /**
     * Set only by reqShipWithHeatTime, so the next 02H reply is handled as a ship reply whatever
     * m_iCmdType held when it was parsed. OnHandleCmdType02 clears it, so it applies once.
     */
    private volatile boolean isShip = false;
    /**
     * Time of the last logged parameter reply; it limits that log line to one per 15 s.
     */
    long whenTime = 0L;

    /**
     * Only the first call after construction or after deInit does any work. That call adopts
     * SendHandler as m_ReceiveHandler, starts a new WriteThread that posts to it, and books the
     * first temperature (1770), door (1771) and version (1789) messages.
     */
    @Override
    public void init(Handler SendHandler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);

        // deInit clears this flag, so a later init builds and starts a fresh WriteThread.
        if (!m_isInited) {
            m_isInited = true;

            m_ReceiveHandler = SendHandler;
            m_WriteThread = new WriteThread();

            //设置特有的参数
            m_WriteThread.setSendHandler(SendHandler);

            //启动发送线程
            m_WriteThread.startWriteThreads();

            // An empty temperature-controller port setting starts the board temperature loop. With
            // a port configured, no 1770 message is booked here.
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
     * Resets the init flag, drops buffered reply text, stops the write threads, and removes every
     * pending message and callback before dropping the handler. After this, commondAnalyse and
     * every sender that checks m_ReceiveHandler return early.
     */
    public void deInit() {

        m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());

        if (m_WriteThread != null) {
            this.m_WriteThread.stopWriteThreads();
        }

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
     * Installs an existing handler, write thread, read buffer and current message instead of
     * creating new ones. Nothing is started here and m_isInited stays as it was, so both init and
     * this method leave the object ready to send.
     */
    public void setInitData(int iCmdType, int iNextCmd, boolean isMicrowaveOvenProto, Handler hander , WriteThread writeThread, StringBuffer readString, MsgToSend msg){
        m_iCmdType = iCmdType;
        m_iNextCmd = iNextCmd;
        m_isMicrowaveOvenProto = isMicrowaveOvenProto;

        m_ReceiveHandler = hander;
        m_WriteThread = writeThread;
        m_read_sbuff = readString;
        m_currentSendMsg = msg;
    }

    public int getShipSlotNo(){
        return m_iShipSlotNo;
    }

    public boolean isMicrowaveOvenProto(){
        return m_isMicrowaveOvenProto;
    }

    public int getCmd(){
        return m_iCmdType;
    }

    public int getNextCmd(){
        return m_iNextCmd;
    }

    /**
     * Maps serial types 1 to 4 to their flags; any other value gives false.
     */
    public boolean isHasSeriport(int serialType){
        if(1 == serialType){
            return m_bHasSeriport1;
        }else if(2 == serialType){
            return m_bHasSeriport2;
        }else if(3 == serialType){
            return m_bHasSeriport3;
        }else if(4 == serialType){
            return m_bHasSeriport4;
        }else{
            return false;
        }
    }

    /**
     * Last board state parsed from a reply: 1 idle, 2 running, 3 for "02", 4 for "04". It is -1
     * before the first reply, or after a non-01H reply with an unknown status byte.
     */
    public int getStatus(){
        return m_iQueryStatus;
    }

    /**
     * True while the board was last seen running, at status 3 or at status 4. If no 01H reply came
     * in the last 3 s, it also writes a fresh status query, which goes out only when the write
     * thread is free, so the answer can lag by one query.
     */
    public boolean isCannotShipNext() {
        boolean ret = false;
        ret = (
                (2 == m_iQueryStatus) ||
                        (3 == m_iQueryStatus) ||
                        (4 == m_iQueryStatus)
        );
        if (isMoreTimeThanSeconds(3)) {
            reqQueryStatus();
        }
        return ret;
    }

    /**
     * 是否超过指定的秒数
     * @param seconds
     * @return  boolean
     */
    private boolean isMoreTimeThanSeconds(int seconds){

        // Math.abs makes a clock moved backwards count as elapsed time. With
        // m_lQueryStatusLastTime still at -1 the difference is about the whole current time, so
        // the first call is always true.
        if(Math.abs(System.currentTimeMillis() - m_lQueryStatusLastTime) > (long) (seconds) * 1000L){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Builds a Message with all four fields and posts it after delay ms; does nothing when handle
     * is null. The heating methods use it to book message 1788.
     */
    private void sendMessageDelay(Handler handle,int msgInt,int arg1,int arg2,long delay,Object obj){
        if(handle == null) return;

        Message message = handle.obtainMessage();
        message.what = msgInt;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        handle.sendMessageDelayed(message,delay);
    }

    /**
     * Same as sendMessageDelay but posts at once; the public sendMessage(int, int, int, Object)
     * does the same with m_ReceiveHandler.
     */
    private void sendMessage(Handler handle,int msgInt,int arg1,int arg2,Object obj){
        if(handle == null) return;
        Message message = handle.obtainMessage();
        message.what = msgInt;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        handle.sendMessage(message);
    }

    /**
     * Drops every pending message with this what value; does nothing when handle is null.
     */
    private void removeMessage(Handler handle,int msgInt){
        if(handle == null) return;

        handle.removeMessages(msgInt);
    }

    public boolean haveDoorSwitch() {
        return m_bHaveDoorSwitch;
    }

    public boolean haveSpringTempControl() {
        return m_bHaveSpringTempControl;
    }

    /**
     * False when there is no write thread. handleBusyMessage then dispatches instead of waiting,
     * and the request method it calls returns on the null thread.
     */
    public boolean isBusy(){
        if(null != m_WriteThread){
            return m_WriteThread.isBusy();
        }
        return false;
    }

    /**
     * Runs when a 1751 message comes back. It first ends the request if the attempt count passed
     * the maximum or the age passed the overtime span; otherwise it counts one more attempt and
     * either waits another 50 ms or calls the request method for the command type.
     */
    public void handleBusyMessage(MsgToSend msgSend) {
        if(null == m_ReceiveHandler){
            return;
        }
        if(null == msgSend){
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "handleBusyMessage", " cmdType: " + msgSend.getCmdType() + " slotNo: " + msgSend.getSlotNo() + " getAddrNum: " + msgSend.getAddrNum());

        // A count above the maximum ends the request with a 1751 post carrying arg2 -1. With
        // maxCount 20, an object whose count has reached 21 is dropped, while one at 20 gets one
        // more attempt.
        if(msgSend.getCurrentCount() > msgSend.getMaxCount() ){
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1751;
            message.arg1 = msgSend.getCmdType();
            message.arg2 = -1;
            message.obj = msgSend;
            m_ReceiveHandler.sendMessage(message);
            msgSend.setErrCode(-1);

            // For a ship (1711) or test ship (1750), a failure result with arg2 3 also goes out as
            // 1736 or 1737. It carries the slot in arg1 and a new MsgToSend built from this one.
            if(1711 == msgSend.getCmdType()){
                message = m_ReceiveHandler.obtainMessage();
                message.what = 1736;
                message.arg1 = msgSend.getSlotNo();
                message.arg2 = 3;
                message.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(message);
            }else if(1750 == msgSend.getCmdType()){
                message = m_ReceiveHandler.obtainMessage();
                message.what = 1737;
                message.arg1 = msgSend.getSlotNo();
                message.arg2 = 3;
                message.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(message);
            }
            return;
        }
        // Age is measured from getCmdTime(), with Math.abs so a clock moved backwards counts as
        // elapsed. The failure posts below match the count branch exactly.
        long lCurrentCount = Math.abs(System.currentTimeMillis()- msgSend.getCmdTime());
        if(msgSend.getOverTimeSpan() < lCurrentCount){// 超时检测

            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1751;
            message.arg1 = msgSend.getCmdType();
            message.arg2 = -1;
            message.obj = msgSend;
            m_ReceiveHandler.sendMessage(message);
            msgSend.setErrCode(-1);
            if(1711 == msgSend.getCmdType()){
                message = m_ReceiveHandler.obtainMessage();
                message.what = 1736;
                message.arg1 = msgSend.getSlotNo();
                message.arg2 = 3;
                message.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(message);
            }else if(1750 == msgSend.getCmdType()){
                message = m_ReceiveHandler.obtainMessage();
                message.what = 1737;
                message.arg1 = msgSend.getSlotNo();
                message.arg2 = 3;
                message.obj = new MsgToSend(msgSend);
                m_ReceiveHandler.sendMessage(message);
            }
            return;
        }
        // The count rises before the busy test, so each 50 ms wait uses up one attempt. With
        // maxCount 20, a request waits roughly one second before it is dropped, unless its
        // overtime span ends it sooner.
        msgSend.setCurrentCount(msgSend.getCurrentCount() + 1);
        if(isBusy()){
            // Reposts the same object with the serial type in arg2, so the next pass sees the
            // raised count.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1751;
            message.arg1 = msgSend.getCmdType();
            message.arg2 = msgSend.getSerialType();
            message.obj = msgSend;
            // 是否繁忙检测
            m_ReceiveHandler.sendMessageDelayed(message, 50L);
            return;
        }

        // Each branch calls the request that first built this MsgToSend, using its stored fields.
        // Most of those methods test busy again and repost through sendBusyMessage, so one logical
        // request can cycle many times.
        if(1710 == msgSend.getCmdType()){
            reqQueryStatus(msgSend);
        }else if(1711 == msgSend.getCmdType()){
            // Ship uses the stricter isBusyOrNotFinishOneMsg. While that is true, the
            // three-argument sendBusyMessage reposts this same object without building a new one.
            if(null != m_WriteThread && m_WriteThread.isBusyOrNotFinishOneMsg()){
                sendBusyMessage(1711, -1, msgSend);
            }else{
                ship(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp(), msgSend.getPayMethod(), msgSend.getTradeNo(), msgSend.getHeatTime(), msgSend.getRow(), msgSend.getColumn(), msgSend.getBack(), msgSend.getCurrentCount(), msgSend.getMaxCount(), msgSend.getOverTimeSpan());
            }
        }else if(1712 == msgSend.getCmdType()){
            reqSetTakeGoodsDoorControl(msgSend.isControl(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1765 == msgSend.getCmdType()){
            reqSetTakeGoodsDoorControlShip(msgSend.isControl(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1766 == msgSend.getCmdType()){
            reqSetTakeGoodsDoorControlShipTest(msgSend.isControl(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1713 == msgSend.getCmdType()){
            reqLifterUp(msgSend.getPram1(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1714 == msgSend.getCmdType()){
            reqLifterBackHome(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1715 == msgSend.getCmdType()){
            reqSetClapboardSwitch(msgSend.isControl(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1716 == msgSend.getCmdType()){
            reqCoolOpen(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1717 == msgSend.getCmdType()){
            reqHeatOpen(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1718 == msgSend.getCmdType()){
            reqCoolAndHeatClose(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1719 == msgSend.getCmdType()){
            reqClearFaults(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1720 == msgSend.getCmdType()){
            reqQueryParameters(msgSend.getPram1(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1721 == msgSend.getCmdType()){
            reqQueryDriverBoard(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1722 == msgSend.getCmdType()){
            reqSetSwitchOutPutStatus(msgSend.getPram1(), msgSend.getPram2(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1723 == msgSend.getCmdType()){
            reqSetId(msgSend.getPram1(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1724 == msgSend.getCmdType()){
            reqSetLightOutStep(msgSend.getPram1(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1725 == msgSend.getCmdType()){
            reqSetParameters(msgSend.getPram1(), msgSend.getPram2(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1726 == msgSend.getCmdType()){
            reqFactoryReset(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1728 == msgSend.getCmdType()){
            reqLightDetect(msgSend.getPram1(), msgSend.getPram2(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1729 == msgSend.getCmdType()){
            reqShipDetect(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1730 == msgSend.getCmdType()){
            reqSwitchInPutDetect(msgSend.getPram1(), msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1735 == msgSend.getCmdType()){
            /**
             *  锁定货道（选货）
             */
            reqSelectSlotNo(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp(), msgSend.getBValue());
        }else if(1750 == msgSend.getCmdType()){
            shipTest(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp(), msgSend.getHeatTime(), msgSend.getRow(), msgSend.getColumn(), msgSend.getBack());
        }else if(1756 == msgSend.getCmdType()){
            /**
             *  查询检测
             */
            querySlotExists(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());

        }else if(1755 == msgSend.getCmdType()){
            selfCheck(msgSend.getSerialType(), msgSend.getBoardGrp());
        }else if(1735 == msgSend.getCmdType()){
            reqSelectSlotNo(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp(), msgSend.getBValue());
        }else if(1760 == msgSend.getCmdType()){
            reqQuerySlotExists(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
        }else if(1785 == msgSend.getCmdType()){
            // 1785 and 1786 go to the private heating methods, which take the seconds, serial type
            // and group from the MsgToSend itself.
            micOverHeatingOpen(msgSend);
        }else if(1786 == msgSend.getCmdType()){
            micOverHeatingClose(msgSend);
        }
    }

    /**
     * Wraps a request that found the thread busy in a new MsgToSend stamped with the current time,
     * and posts it as 1751 after 50 ms. Callers pass serial group then command, so arg1 carries
     * the command and arg2 the serial group. This overload adds the boolean through setBValue,
     * which the slot-select retry reads with getBValue.
     */
    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp, long overtime, String payMethod, boolean bValue){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod);
        msgToSend.setBValue(bValue);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * Same repost with heat time, row, column and back stored in the constructor; the test ship
     * retry reads them back with getHeatTime, getRow, getColumn and getBack.
     */
    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control,
                                byte boardGrp, long overtime, String payMethod, int heatTime, int row, int column, int back){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, boardGrp, currentTime, overtime , payMethod, heatTime, row, column, back);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * Same repost with the four extra fields set to -1 and dataValue stored through setDataInt.
     */
    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte boardGrp, long overtime, String payMethod, int dataValue){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, boardGrp, currentTime, overtime , payMethod, -1, -1, -1, -1);
        msgToSend.setDataInt(dataValue);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * Same repost that also carries the trade number; the public ship uses it so the retry keeps
     * tradeNo and the four elevator values.
     */
    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte boardGrp, long overtime, String payMethod, String tradeNo, int heatTime, int row, int column, int back){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, boardGrp, currentTime, overtime , payMethod, tradeNo, heatTime, row, column, back);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * Trade number plus dataValue through setDataInt, with the four extra fields -1.
     */
    public void sendBusyMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte boardGrp, long overtime, String payMethod, String tradeNo, int dataValue){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, boardGrp, currentTime, overtime , payMethod, tradeNo, -1, -1, -1, -1);
        msgToSend.setDataInt(dataValue);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * Serial group comes in third and command fourth; the sixth and seventh arguments become pram1
     * and pram2, and the slot sets slot and address (slot % 300). Example: a busy
     * reqSetParameters(12, 500, 1, grp) stores pram1 12 and pram2 500, posts arg1 1725 and arg2 1,
     * and case 1725 of handleBusyMessage passes 12 and 500 back. The trade number comes from
     * m_currentSendMsg.
     */
    public void sendBusyMessage(int shipSlotNo, String payMethod, int iCmd, int slotNo, int addr, int cmd, int pram1, byte ibordgrp, long overtime){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo, 0, addr, cmd, pram1, ibordgrp, currentTime, overtime);
        msgToSend.setPram1(cmd);
        msgToSend.setPram2(pram1);
        msgToSend.setSlotNo(shipSlotNo);
        msgToSend.setAddrNum(shipSlotNo % 300); // 计算地址值
        msgToSend.setPayMethod(payMethod);
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * Boolean form of the previous overload. The door and clapboard cases of handleBusyMessage
     * read the flag back with isControl(). Slot 305 gives address 5.
     */
    public void sendBusyMessage(int shipSlotNo, String payMethod, int iCmd, int slotNo, int addr, int cmd, boolean control, byte ibordgrp, long overtime){
        if(null == m_ReceiveHandler){
            return;
        }

        long currentTime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(iCmd, slotNo, 0, addr, cmd, control, ibordgrp, currentTime, overtime);
        msgToSend.setSlotNo(shipSlotNo);
        msgToSend.setAddrNum(shipSlotNo % 300); // 计算地址值
        msgToSend.setPayMethod(payMethod);
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = slotNo;
        message.arg2 = iCmd;
        message.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * Reposts an existing MsgToSend as 1751 with arg1 iCmd and arg2 -1, always after 50 ms. It
     * needs a non-null m_ReceiveHandler, and handleBusyMessage then sees the object's own count
     * and time.
     */
    public void sendBusyMessage(int iCmd, int seconds, MsgToSend data){
        Message message = m_ReceiveHandler.obtainMessage();
        message.what = 1751;
        message.arg1 = iCmd;
        message.arg2 = -1;
        message.obj = data;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * Refills the one shared m_currentSendMsg in place, creating it only when null, and stamps it
     * with the current time. Earlier holders of the reference see the new values, which is why
     * results are posted with a new MsgToSend built from it.
     */
    public MsgToSend getCurrentMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp, long overtime, String payMethod){
        long currentTime = System.currentTimeMillis();
        if(null == m_currentSendMsg){
            m_currentSendMsg = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod);
        }else{
            m_currentSendMsg.setMsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod);
        }
        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp,
                                       long overtime, String payMethod, int heatTime, int row, int column, int back){
        long currentTime = System.currentTimeMillis();
        if(null == m_currentSendMsg){
            m_currentSendMsg = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, heatTime, row, column, back);
        }else{
            m_currentSendMsg.setMsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, heatTime, row, column, back);
        }
        return m_currentSendMsg;
    }

    /**
     * Same in-place refill with the four extra fields -1, then dataValue through setDataInt.
     */
    public MsgToSend getCurrentMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp, long overtime, String payMethod, int dataValue){
        long currentTime = System.currentTimeMillis();
        if(null == m_currentSendMsg){
            m_currentSendMsg = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, -1, -1, -1, -1);
        }else{
            m_currentSendMsg.setMsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, -1, -1, -1, -1);
        }
        m_currentSendMsg.setDataInt(dataValue);
        return m_currentSendMsg;
    }

    /**
     * Same in-place refill that also stores the trade number and the four ship values.
     */
    public MsgToSend getCurrentMessage(int iCmd, int slotNo, int addr, int cmd, int pram1, boolean control, byte ibordgrp,
                                       long overtime, String payMethod, String tradeNo, int heatTime, int row, int column, int back){
        long currentTime = System.currentTimeMillis();
        if(null == m_currentSendMsg){
            m_currentSendMsg = new MsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, tradeNo, heatTime, row, column, back);
        }else{
            m_currentSendMsg.setMsgToSend(iCmd, slotNo,  addr, cmd, 0, pram1, -1, control, ibordgrp, currentTime, overtime , payMethod, tradeNo, heatTime, row, column, back);
        }
        return m_currentSendMsg;
    }

	/**
	 * Slot-based refill: the slot also sets the address as slot % 300, so slot 305 is address 5
	 * and slot 12 is address 12. The trade number is left as it was.
	 */
	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int iSeriType, int iCmd, int iMaxTimeSecondPerSlot, int value, int iTargetSlot,
			byte boardGrpNo, long disableOutTime) {
		long dTime = System.currentTimeMillis();

		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, 0, iMaxTimeSecondPerSlot, value, iTargetSlot, boardGrpNo, dTime, disableOutTime);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, 0, iMaxTimeSecondPerSlot, value, iTargetSlot, boardGrpNo, dTime, disableOutTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 300);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

	
	/**
	 * Boolean form used by the door, clapboard and most set requests; it also keeps the object's
	 * existing trade number.
	 */
	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int iSeriType, int iCmd, int iMaxTimeSecondPerSlot, int value, boolean bValue,

	byte boardGrpNo, long disableOutTime) {
		long dTime = System.currentTimeMillis();

		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, 0, iMaxTimeSecondPerSlot, value, bValue, boardGrpNo, dTime, disableOutTime);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, 0, iMaxTimeSecondPerSlot, value, bValue, boardGrpNo, dTime, disableOutTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 300);
		m_currentSendMsg.setPayMethod(payMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		return m_currentSendMsg;
	}

	
	public boolean isHasSlotNo() {
		return m_bHaveSlotInfo;
	}

	/**
	 * Both read the serial type and group of m_currentSendMsg, the same values writeData and the
	 * frame builders use.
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

	public boolean isDoorOpen() {
		return m_bDoorOpen;
	}

	public void setDoorOpen(boolean bDoorOpen) {
		m_bDoorOpen = bDoorOpen;
	}

	public void setNotHaveSlot(boolean bNotHasSlot) {
		m_bNotHasSlot = bNotHasSlot;
	}

	public boolean isNotHaveSlot() {
		return m_bNotHasSlot;
	}

	/**
	 * Books one slot query: returns at once when m_bNotHasSlot is set, otherwise marks an all-slot
	 * query as running and clears m_bHaveSlotInfo before posting.
	 */
	public void sendCmdGetData(boolean bQuerySlotStatus, int iSeriType, int slotNo, int addrNum, byte boardGrpNo) {
		// 刚进入时，全部信息初始化都设为false
		if (m_bNotHasSlot) {
			return;
		}
		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;

		// The MsgToSend carries command 1772 and a 1000 ms overtime. When bQuerySlotStatus is true
		// it also gets value 0 and control true.
		MsgToSend sendMsg = new MsgToSend(iSeriType, 1772, slotNo, addrNum, 0, 10, -1, false, boardGrpNo, System.currentTimeMillis(),
				1000, null);

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();

			msg.what = 1772;
			if (bQuerySlotStatus) {
				sendMsg.setValueInt(0);
				sendMsg.setControl(bQuerySlotStatus);
			}

			msg.obj = sendMsg;
			// Removing first keeps a single pending 1772, so a new call restarts the 2 s wait.
			m_ReceiveHandler.removeMessages(1772);

			m_ReceiveHandler.sendMessageDelayed(msg, 2000);
		}
	}

	/**
	 * Cancels a pending slot query booked by sendCmdGetData.
	 */
	private void stopCmdGetDataTimer() {
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1772);
		}
	}

	/**
	 * Returns the private array itself, so any write to it also changes the labels that
	 * reqLightDetect(String, int, byte) compares against.
	 */
	public String[] getCheckLightSelectData() {
		return LIGHT_CHECK_SELECT;
	}

	public String[] getFloorAllData() {
		return FLOOR_ALL_DATA;
	}

	/**
	 * Adds the bytes of a hex string and keeps the low byte, as the one-byte sum in the frames.
	 * Bytes 01 and FF give 0x100, which keeps 00.
	 */
	private String getCheckSumData(String data) {
		byte[] bits = TcnUtility.hexStringToBytes(data);
		byte sum = 0;

		for (byte temp_bit : bits) {
			sum += temp_bit;
		}

		byte[] bAll = { sum };
		return TcnUtility.bytesToHexString(bAll);
	}

	// lrc
	private String getCheckXorData(String data) {
		// Hex-string XOR done by TcnUtility.getCheckXOR.
		return TcnUtility.getCheckXOR(data);
	}

	/**
	 * XOR of all given bytes, 0 for null or empty input. Every frame ends with this over all
	 * earlier bytes: 02 03 01 01 01 03 gives 03.
	 */
	protected byte getCheckXorData(byte... bData) {
		if (bData == null) {
			return 0;
		}
		if (bData.length < 1) {
			return 0;
		}
		byte xorData = bData[0];
		for (int i = 1; i < bData.length; i++) {
			xorData = (byte) (xorData ^ bData[i]);
		}
		return xorData;
	}

	/**
	 * Lets background reads go out only when the board was last seen idle (1) or never answered
	 * (-1), and neither a ship nor a test ship is at status 1.
	 */
	private boolean isCanSet() {
		if (1 != m_iQueryStatus && -1 != m_iQueryStatus) {
			return false;
		}

		if (1 == m_bShipStatus) {
			return false;
		}
		if (1 == m_bShipTestStatus) {
			return false;
		}
		return true;
	}

	
	/**
	 * Sends a frame on the serial type of m_currentSendMsg with a timeout and unpack flag chosen
	 * by command type, and does nothing during a drive upgrade. 1724, 1725, 1726 and 1728 to 1730
	 * wait 5000 ms; 1761 and 1762 wait 5000 ms with isUnpackage true; all others wait 1000 ms.
	 */
	protected void writeData(int cmdValueInt,  byte[] buff) {
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}
		long timeOut = 1000;
		boolean isUnpackage = false;
		if (1724 == cmdValueInt || 1725 == cmdValueInt || 1726 == cmdValueInt || 1728 == cmdValueInt || 1729 == cmdValueInt || 1730 == cmdValueInt) {
			timeOut = 5000;
		} else if (1762 == cmdValueInt || 1761 == cmdValueInt) {
			isUnpackage = true;
			timeOut = 5000;
		}

		// Clearing the reply buffer drops any partial text from the previous command before the
		// new frame is queued.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		// Serial types 1 to 4 keep their channel; any other value, such as -1, goes to channel 1.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		} else {
			m_WriteThread.sendMsg(1, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		}
	}

	/**
	 * Variant with an explicit serial type and no unpack case; queryStatus uses it when the serial
	 * type is not taken from m_currentSendMsg.
	 */
	private void writeData(int cmdValueInt, int iSerialType, byte[] buff) {
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}
		long timeOut = 1000;

		if (1724 == cmdValueInt || 1725 == cmdValueInt || 1726 == cmdValueInt || 1728 == cmdValueInt || 1729 == cmdValueInt || 1730 == cmdValueInt) {
			timeOut = 5000;
		}

		m_read_sbuff.delete(0, m_read_sbuff.length());
		m_WriteThread.sendMsg(iSerialType, cmdValueInt, timeOut, buff, false, new MsgToSend(m_currentSendMsg));
	}

	// 通知出货货道
	private void sendTakeGoodsMessage(int iSlotNo) {
		// Posts 1752 with the slot in arg1 and no object.
		if (null == m_ReceiveHandler) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 1752;
		msg.arg1 = iSlotNo;
		m_ReceiveHandler.sendMessage(msg);
	}

	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	/**
	 * Starts one slot-exists query: returns for group -1 without sending, reposts 1756 when the
	 * thread is busy, and otherwise stores the request in m_currentSendMsg and writes the frame.
	 */
	private void reqSlotNoInfo(int iSeriType, int slotNo, int addrNum, byte boardGrpNo) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", DriveBaseHefanZp.class.getSimpleName(), "sendCmdGetData",
				"reqSlotNoInfo serptGrp: " + iSeriType + " slotNo: " + slotNo + " addrSlotNo: " + addrNum + " boardGrpNo: " + boardGrpNo);

		m_read_sbuff.delete(0, m_read_sbuff.length());

		// The flag is set before the group check, so a -1 group still leaves it true; while it is
		// true, the temperature and door loops skip their reads.
		m_bQueryingAllSlotNo = true;
		// 没有数据，没有货道信息
		if (-1 == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", DriveBaseHefanZp.class.getSimpleName(), "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNo);

			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iSeriType, 1756, slotNo, addrNum, 40, false, boardGrpNo, 5000,
					m_currentSendMsg.getPayMethod(), false);
		} else {
			m_currentSendMsg = getCurrentMessage(iSeriType, 1756, slotNo, addrNum, 40, false, boardGrpNo, 5000,
					null);

			querySlotExists(iSeriType, slotNo, addrNum, boardGrpNo);
		}
	}

	/**
	 * Writes the six-byte self-check frame; board 1 gives 01 FE 64 9B 55 AA. When busy it reposts
	 * 1755 with the slot and payment of the current message.
	 */
	public void selfCheck(int iSeriType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 1755, 20, -1,
					-1, boardGrpNo, 2000);
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 1755,
					20, -1, false, boardGrpNo, 2000);

			m_iCmdType = 1755;

			// Fixed command byte for self check; the frame's fourth byte is its bitwise
			// complement.
			byte bHead = (byte) 0x64;

			// 板号、板号取反、命令、命令取反、结束符
			byte[] tcnCmd = { boardGrpNo, (byte) ~boardGrpNo, bHead, (byte) ~bHead, 0x55, (byte) 0xAA };
			writeData(1755, tcnCmd);
		}
	}

	

	


	/**
	 * Queues one slot-exists frame for an address, or reposts 1760 when busy. Storing the request
	 * first makes writeData pick its serial type.
	 */
	public void reqQuerySlotExists(int iCurrentSeriGrp, int slotNo, int addrNum, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iCurrentSeriGrp, 1760, slotNo, addrNum, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
		} else {
			m_currentSendMsg = getCurrentMessage(iCurrentSeriGrp, 1760, slotNo, addrNum, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());

			m_iCmdType = 1760;

			byte bSlotAl = (byte) (addrNum);

			// 货道地址加上0x78作为命令
			int iSlotCmd = bSlotAl + 0x78;

			byte[] tcnCmd = { boardGrpNo, (byte) ~boardGrpNo, (byte) iSlotCmd, (byte) ~iSlotCmd, 0x55, (byte) 0xAA };
			writeData(1760, tcnCmd);
		}
	}

	// 所有货道信息查询
	public void querySlotAllContinue() {
		// Re-sends the slot-exists query with the slot, address, group and serial type that
		// m_currentSendMsg already holds.
		querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
	}

	/**
	 * Writes the slot-exists frame like reqQuerySlotExists, but returns silently when busy and
	 * leaves m_currentSendMsg alone. The serial type therefore comes from m_currentSendMsg, not
	 * from iCurrentSeriGrp.
	 */
	private void querySlotExists(int iCurrentSeriGrp, int slotNo, int addrNum, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 1756;

		byte bSlotAl = (byte) addrNum;

		// 货道地址加上0x78作为命令
		int iSlotCmd = bSlotAl + 0x78;

		byte[] tcnCmd = { boardGrpNo, (byte) ~boardGrpNo, (byte) iSlotCmd, (byte) ~iSlotCmd, 0x55, (byte) 0xAA };
		writeData(m_iCmdType, tcnCmd);
	}

	// 获取当前货道是否在出货中
	public boolean isShiping() {
		// True while a ship or a test ship is at status 1, between its accepted ship reply and its
		// final result.
		if (1 == m_bShipStatus) {
			return true;
		}
		if (1 == m_bShipTestStatus) {
			return true;
		}
		return false;
	}

	/**
	 * True once at least iShipSecond seconds have passed since the last ship start, and always
	 * true while m_lLastToShipTime is still -1. With 5 and a ship started 3 s ago it is false, so
	 * the loops skip that round.
	 */
	private boolean isToShipOverTime(int iShipSecond) {
		long timeShiping = 0;
		long timeToShip = System.currentTimeMillis();
		timeShiping = Math.abs((timeToShip - m_lLastToShipTime));

		if (timeShiping >= iShipSecond * 1000) {
			return true;
		}
		return false;
	}

	/**
	 * One round of the temperature loop. It books the next 1770 message first, then writes a
	 * temperature read only if the write thread, set and ship checks all pass.
	 */
	public void reqReadTempLoop(int serptGrp, int boardGrp, int machineIndex, int iTimeOutLoop) {
		// 没有处理线程Handler
		if (null == m_ReceiveHandler) {
			return;
		}
		// A loop count above 50 ends the loop: nothing is rebooked from here.
		if (iTimeOutLoop > 50) {
			return;
		}

		// 执行一次读温度
		Message msg = m_ReceiveHandler.obtainMessage();

		msg.what = 1770;

		// arg1 of the next round is 1 once temperature was seen. Otherwise it is the loop count
		// plus 1 when slot info exists and no all-slot query runs, and 2 in other cases. With loop
		// 3 and slot info, arg1 is 4 and the delay 40 s.
		int iTimeOut = 1;
		if (!m_bHaveTemp) {
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				iTimeOut = iTimeOutLoop + 1;
			} else {
				iTimeOut = 2;
			}
		}
		if (iTimeOut < 1) {
			iTimeOut = 1;
		}
		msg.arg1 = iTimeOut;
		// Removing first keeps a single pending 1770; the delay is 10 s per unit of arg1.
		m_ReceiveHandler.removeMessages(1770);

		m_ReceiveHandler.sendMessageDelayed(msg, 10000 * iTimeOut);

		// 正在读其它的数据时，不查询

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		// 正在设置商品啓、停不发送任何命令
		if (!isCanSet()) {
			return;
		}

		// 正在出货中时，不查询
		if (isShiping()) {
			return;
		}
		if (!isToShipOverTime(5)) {
			return;
		}

		// Recorded for the getters and for arg1 of the temperature result, even though the read
		// below uses the fixed address 73 on group 0.
		m_iSeriTypeTemp = serptGrp;
		m_iBoardGrpTemp = boardGrp;
		m_iTempMachineIndex = machineIndex;

		if (!m_bQueryingAllSlotNo) {
			reqQueryTemp();
		}
	}

	/**
	 * One round of the door loop: books the next 1771, then reads the door lock only when no ship
	 * is running, no ship started in the last 5 s and the write thread is free.
	 */
	public void reqReadDoorStatusLoop(int iCommandGrp, int boardGrp, int iTimeOutLoop) {
		// 没有处理线程Handler
		if (null == m_ReceiveHandler) {
			return;
		}
		// A loop count above 100 ends the loop with nothing rebooked.
		if (iTimeOutLoop > 100) {
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 1771;

		int iTimeOut = 1;
		// A pending door-switch flag is used up here and gives a 1 s delay. Otherwise the delay is
		// the loop count plus 1 seconds when slot info exists and no all-slot query runs, or 5 s.
		if (m_bHaveDoorSwitch) {
			m_bHaveDoorSwitch = false;
		} else {
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				iTimeOut = iTimeOutLoop + 1;
			} else {
				iTimeOut = 5;
			}
		}
		if (iTimeOut < 1) {
			iTimeOut = 1;
		}
		msg.arg1 = iTimeOut;
		m_ReceiveHandler.removeMessages(1771);
		m_ReceiveHandler.sendMessageDelayed(msg, iTimeOut * 1000);

		// 正在出货中时，不查询
		if (isShiping()) {
			return;
		}
		if (!isToShipOverTime(5)) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		// 正在处理其它命令时，不查询
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}


		if (!m_bQueryingAllSlotNo) {
			reqReadDoorStatus();
		}
	}

	// 选货（这里，进行状态查询）
	public void reqSelectSlotNo(int iCommandGrp, int slotNo, int addrNum, byte boardGrpNo, boolean bAwoZhang) {
		// Select writes no frame of its own. It stores the request with the bValue flag, sets
		// m_iNextCmd to 1735 and sends a status query, and OnHandleCmdType01 turns the status
		// reply into the 1735 result.
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iCommandGrp, 1735, slotNo, addrNum, 30, false, boardGrpNo, 3000, m_currentSendMsg.getPayMethod(), bAwoZhang);
		} else {
			m_currentSendMsg = getCurrentMessage(iCommandGrp, 1735, slotNo, addrNum, 30, false, boardGrpNo, 3000, m_currentSendMsg.getPayMethod());
			m_currentSendMsg.setBValue(bAwoZhang);
			m_iCurrentSeriGrp = iCommandGrp;
			m_iNextCmd = 1735;

			reqQueryStatus();
		}
	}

	/**
	 * Status query on an explicit serial type and group, leaving m_iNextCmd and m_currentSendMsg
	 * unchanged.
	 */
	private void reqSelectSlotNo(int serptGrp, byte boardGrp) {
		queryStatus(serptGrp, boardGrp);
	}

	// 发出出货命令
	public void ship(int iCommandGrp, int slotNo, int addrNum, byte boardGrpNo, String payMethod, String nTradeNo, int iElevatorStartType, int iElevatorSelfStartCol, int iElevatorEndType, int iElevatorEndCol) {
		// Starts a ship. When the thread is busy or a message is unfinished, it reposts 1711 with
		// maxCount 100 and 10000 ms, carrying the trade number and the four elevator values. The
		// seventh argument travels in the heatTime position and later becomes the two heat-time
		// bytes of the ship frame.
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(iCommandGrp, 1711, slotNo, addrNum, 100, false, boardGrpNo, 10000L, payMethod, nTradeNo, iElevatorStartType, iElevatorSelfStartCol, iElevatorEndType, iElevatorEndCol);
		} else {
			m_currentSendMsg = getCurrentMessage(iCommandGrp, 1711, slotNo, addrNum, 100, false, boardGrpNo, 10000L, payMethod, nTradeNo, iElevatorStartType, iElevatorSelfStartCol, iElevatorEndType, iElevatorEndCol);
			m_iCurrentSeriGrp = iCommandGrp;
			m_iNextCmd = 1711;
			// Clearing the ship status to -1 lets the 1736 poll report again, and the 1736 message
			// with arg2 1 below announces the slot as shipping before any frame goes out.
			m_bShipStatus = -1; // 将出货状态设为-1
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1736;
			msg.arg1 = slotNo;
			msg.arg2 = 1;// 当前正在出货的货道状态设为1，出货
			msg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(msg);// 校验销售中
			
			// The slot, the ship flag and the start time are recorded before the query; the start
			// time holds off the temperature and door loops for 5 s.
			m_iShipSlotNo = slotNo;
			m_isToShip = true;
			m_lLastToShipTime = System.currentTimeMillis();
			// The ship frame itself is written by OnHandleCmdType01 once this query's reply shows
			// the board idle with no error.
			reqQueryStatus();
		}
	}

	/**
	 * Retry form used by handleBusyMessage. It passes getMaxCount() and getOverTimeSpan() back in
	 * the positions where the public overload passes 100 and 10000, so a reposted ship keeps its
	 * limits.
	 */
	private void ship(int iCommandGrp, int slotNo, int addrNum, byte boardGrpNo, String payMethod, String nTradeNo, int iElevatorStartType, int iElevatorSelfStartCol, int iElevatorEndType, int iElevatorEndCol, int iGoodsKey, int iMaxReturnLength, long iClaenSlotNoTimeOut) {
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(iCommandGrp, 1711, slotNo, addrNum, iMaxReturnLength, false, boardGrpNo, iClaenSlotNoTimeOut, payMethod, nTradeNo, iElevatorStartType, iElevatorSelfStartCol, iElevatorEndType, iElevatorEndCol);
		} else {
			m_currentSendMsg = getCurrentMessage(iCommandGrp, 1711, slotNo, addrNum, iMaxReturnLength, false, boardGrpNo, iClaenSlotNoTimeOut, payMethod, nTradeNo, iElevatorStartType, iElevatorSelfStartCol, iElevatorEndType, iElevatorEndCol);
			m_iCurrentSeriGrp = iCommandGrp;
			m_iNextCmd = 1711;
			m_bShipStatus = -1;
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1736;
			msg.arg1 = slotNo;
			msg.arg2 = 1;// 当前正在出货的货道状态设为1，出货
			msg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(msg);// 校验销售中
			
			m_isToShip = true;
			m_lLastToShipTime = System.currentTimeMillis();
			// 上次出货货道
			m_iShipSlotNo = slotNo;
			reqQueryStatus();
		}
	}

	/**
	 * Marks a ship start and queries on an explicit channel without refreshing m_currentSendMsg,
	 * so the ship frame later uses the slot and group that object already holds.
	 */
	private void ship(int serptGrp, byte boardGrp) {
		// 没有空闲
		if (m_WriteThread.isBusy()) {
			return;
		}
		m_iNextCmd = 1711;
		m_isToShip = true;
		m_lLastToShipTime = System.currentTimeMillis();
		queryStatus(serptGrp, boardGrp);
	}

	/**
	 * Test ship follows the ship path with 1750, 1737 and m_bShipTestStatus. It passes 30 and 3000
	 * ms when reposting, but 20 and 2000 ms when storing the current message.
	 */
	public void shipTest(int serialGrp, int iSoltNo, int bPayMethod, byte bDeviceId, int iTemperature, int iTolid,
						 int iRowCol, int iShipTimeOut) {
		// 如果程序正在进行中/断开连接退出
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送线程忙，则应答忙 需要等待消息，需要通知此次的串口组
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(serialGrp,
					1750,
					iSoltNo, bPayMethod, 30, false, bDeviceId, 3000L,
					m_currentSendMsg.getPayMethod(), iTemperature, iTolid, iRowCol, iShipTimeOut);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(serialGrp,
				1750,
				iSoltNo, bPayMethod, 20,
				false, bDeviceId, 2000L,
				m_currentSendMsg.getPayMethod(), iTemperature, iTolid, iRowCol, iShipTimeOut);

		m_iCurrentSeriGrp = serialGrp;
		// Clearing the test status lets the 1737 poll report a fresh result, and a 1737 message
		// with arg2 1 marks the slot as shipping.
		m_bShipTestStatus = -1;
		m_iNextCmd = 1750;
		if (m_ReceiveHandler != null) {
			
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1737;
			msg.arg1 = iSoltNo;
			msg.arg2 = 1;

			msg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(msg);
		}
		m_iShipTestSlotNo = iSoltNo;
		m_isToShip = true;
		m_lLastToShipTime = System.currentTimeMillis();
		reqQueryStatus();
	}

	/**
	 * Marks a test ship start and queries status with the two arguments as serial type and group,
	 * without refreshing m_currentSendMsg.
	 */
	private void shipTest(int bStatus, byte isDoor) {
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {
			return;
		}
	
		m_iNextCmd = 1750;
		m_isToShip = true;
		m_lLastToShipTime = System.currentTimeMillis();
		queryStatus(bStatus, isDoor);
	}

	/**
	 * One round of ship polling. When the board was not last seen idle, it queries with follow-up
	 * 1736 and rebooks 1738 for 500 ms later. OnHandleCmdType02 sets m_iQueryStatus to 2 just
	 * before the first call, so that round always passes.
	 */
	public void reqQueryShipStatusDelay() {
		if (1 == m_iQueryStatus) {
			return;
		}
		reqQueryShipStatusWhenShip();
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1738);
			m_ReceiveHandler.sendEmptyMessageDelayed(1738, 500);
		}
	}

	/**
	 * Ends ship polling; OnHandleCmdType01 calls it when a 1736 poll reads idle.
	 */
	public void removeQueryShipStatus() {
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1738);
		}
	}

	/**
	 * Test ship version of the poll, with follow-up 1737 and timer 1741.
	 */
	public void reqQueryShipTestStatusDelay() {
		if (1 == m_iQueryStatus) {
			return;
		}
		reqQueryShipTestStatusWhenShip();
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1741);
			m_ReceiveHandler.sendEmptyMessageDelayed(1741, 500);
		}
	}

	/**
	 * Ends test ship polling once a 1737 poll reads idle or "02".
	 */
	public void removeQueryShipTestStatus() {
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1741);
		}
	}

	/**
	 * Door poll after a ship: runs only while m_bShipStatus is 1, queries with follow-up 9 and
	 * rebooks 1767 every 500 ms.
	 */
	public void reqQueryDoorShipStatusDelay(){
		if (1 != m_bShipStatus) {
			return;
		}
		
		m_iNextCmd = 9;
		reqQueryStatus(false);
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1767);
			m_ReceiveHandler.sendEmptyMessageDelayed(1767, 500);
		}
	}

	/**
	 * Ends the door poll once follow-up 9 reads idle or "02".
	 */
	public void removeQueryDoorShipStatus(){
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1767);
		}
	}

	/**
	 * Follow-up polling after a command reply. It runs only while the board was last seen running,
	 * queries with the given follow-up code, and posts 1739 with that code in arg1 after 500 ms.
	 * Callers set m_iQueryStatus to 2 just before calling it, so the first round is never skipped.
	 */
	public void reqQueryStatusBusyDelay(int iNextCmd) {
		if (2 != m_iQueryStatus) {
			return;
		}
		m_iNextCmd = iNextCmd;
		reqQueryStatus(false);
		
		if (m_ReceiveHandler != null) {
			Message tmpMsg = m_ReceiveHandler.obtainMessage();
			tmpMsg.what = 1739;
			tmpMsg.arg1 = iNextCmd;
			m_ReceiveHandler.removeMessages(1739);
			m_ReceiveHandler.sendMessageDelayed(tmpMsg, 500);
		}
	}

	/**
	 * Ends follow-up polling; the final-result branches of OnHandleCmdType01 call it.
	 */
	public void removeQueryStatus() {
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1739);
		}
	}

	/**
	 * Take-goods polling: while the board was last seen at status 3, it queries with no follow-up
	 * and rebooks 1740 every 500 ms.
	 */
	public void reqQueryTakeGoodsStatusDelay() {
		// 不在取货阶段
		if (3 != m_iQueryStatus) {
			return;
		}
		reqQueryTakeGoodsStatus();
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1740);
			m_ReceiveHandler.sendEmptyMessageDelayed(1740, 500);
		}
	}

	/**
	 * Ends take-goods polling; called when any reply shows the board idle.
	 */
	public void removeQueryTakeGoodsStatus() {
		
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1740);
		}
	}

	/*****************************************************************************/

	// 查询状态
	public void reqQueryStatus(int serialGrp, byte bDeviceId) {

		// Plain status query from outside. When busy it reposts 1710 with maxCount 20 and 2000 ms;
		// otherwise it stores 10 and 1000 ms in the current message and writes the query.
		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			// 查询失败,
			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1710, 20, -1, -1, bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1710, 10, -1, false, bDeviceId, 1000L);
		reqQueryStatus();

	}

	/**
	 * Retry path from handleBusyMessage. The reposted MsgToSend itself becomes m_currentSendMsg,
	 * so later getCurrentMessage calls change that object.
	 */
	private void reqQueryStatus(MsgToSend pMsgToSend) {

		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			// 查询失败,
			sendBusyMessage(pMsgToSend.getSlotNo(), pMsgToSend.getPayMethod(),
					pMsgToSend.getSerialType(),
					1710, 20, -1, -1,
					pMsgToSend.getBoardGrp(), 2000L);
			return;
		}
		m_currentSendMsg = pMsgToSend;
		// 更新命令
		reqQueryStatus();

	}

	// 取货门控制
	public void reqSetTakeGoodsDoorControl(boolean dSwitch, int serialGrp, byte bDeviceId) {

		// Queues a take-goods door command: the door byte and follow-up 1712 are stored, and the
		// door frame goes out when the status reply shows the board idle.
		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			// 查询失败,
			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1712, 20, -1, dSwitch, bDeviceId, 2000L);
			return;

		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1712, 20, -1, dSwitch, bDeviceId, 2000L);

		// Recorded after the busy test, so a reposted request sets the byte only when it finally
		// runs.
		m_iNextCmd = 1712;
		if (dSwitch) {
			m_bDoorControl = 1;
		} else {
			m_bDoorControl = 2;
		}

		reqQueryStatus();

	}

	// 取货门控制发货用
	private void reqSetTakeGoodsDoorControlShip(boolean dSwitch, int serialGrp, byte bDeviceId) {

		// Ship door variant with no status query: the door frame is written at once with
		// m_bDoorControlShip, and its reply reaches OnHandleCmdType03 as 1765.
		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1765, 20, -1, dSwitch, bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1765, 20, -1, dSwitch, bDeviceId, 2000L);

		if (dSwitch) {
			m_bDoorControlShip = 1;
		} else {
			m_bDoorControlShip = 2;
		}
		reqSetTakeGoodsDoorControlShip();
	}

	/**
	 * Test ship door variant with no status query; its reply reaches OnHandleCmdType03 as 1766.
	 */
	private void reqSetTakeGoodsDoorControlShipTest(boolean dSwitch,
			int serialGrp, byte bDeviceId) {
		if (m_WriteThread == null) {
			return;
		}
		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1766, 20, -1, dSwitch,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1766, 20, -1, dSwitch,
				bDeviceId, 2000L);

		if (dSwitch) {
			m_bDoorControlShipTest = 1;
		} else {
			m_bDoorControlShipTest = 2;
		}

		reqSetTakeGoodsDoorControlShipTest();
	}

	// 提升机上升到某个层，额外获取当前层号及状态情况
	public void reqLifterUp(int iFloor, int serialGrp, byte bDeviceId) {
		// Queues a lifter move to iFloor behind a status query, or reposts 1713 with the floor in
		// pram1 when busy.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1713, 20, iFloor, -1, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1713, 20, iFloor, -1,
				bDeviceId, 2000L);
		// The current message is refreshed before this check, so a negative floor still replaces
		// m_currentSendMsg but sends nothing.
		if (iFloor < 0) {
			return;
		}
		m_iNextCmd = 1713;
		m_iFloor = iFloor;
		reqQueryStatus();
	}

	// 提升机复位
	public void reqLifterBackHome(int serialGrp, byte bDeviceId) {
		// Queues the lifter return behind a status query, or reposts 1714 when busy.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1714, 20, -1, -1, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1714, 20, -1, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1714;
		reqQueryStatus();
	}

	// 挡板打开关闭
	public void reqSetClapboardSwitch(boolean dSwitch, int serialGrp, byte bDeviceId) {
		// Queues a clapboard switch behind a status query, or reposts 1715 with the flag when
		// busy.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1715, 20, -1, dSwitch, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1715, 20, -1, dSwitch,
				bDeviceId, 2000L);
		m_iNextCmd = 1715;

		// The clapboard byte is inverted relative to the door: true gives 0 and false gives 1.
		if (dSwitch) {
			m_bClapBoardControl = 0;
		} else {
			m_bClapBoardControl = 1;
		}

		reqQueryStatus();
	}

	// 制冷开
	public void reqCoolOpen(int serialGrp,byte bDeviceId) {
		// Queues cooling on as follow-up 1716 behind a status query; the frame goes out from
		// OnHandleCmdType01 once the board is idle.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1716, 20, -1, -1,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1716, 20, -1, -1, bDeviceId,
				2000L);
		m_iNextCmd = 1716;

		reqQueryStatus();
	}

	// 加热开
	public void reqHeatOpen(int serialGrp,byte bDeviceId) {
		// Queues heating on as follow-up 1717 behind a status query.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1717, 20, -1, -1,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1717, 20, -1, false, bDeviceId,
				2000L);
		m_iNextCmd = 1717;

		reqQueryStatus();
	}

	// 制冷加热关闭
	public void reqCoolAndHeatClose(int serialGrp,byte bDeviceId) {
		// Queues cooling and heating off as follow-up 1718 behind a status query.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1718, 20, -1, -1,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1718, 20, -1, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1718;

		reqQueryStatus();
	}

	// 故障消除
	public void reqClearFaults(int serialGrp, byte bDeviceId) {
		// Queues a fault clear as follow-up 1719. errHandle writes the clear frame directly
		// instead and skips this query.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1719, 20, -1, -1,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1719, 20, -1, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1719;

		reqQueryStatus();
	}

	// 参数查询
	public void reqQueryParameters(int iMemory, int serialGrp, byte bDeviceId) {
		// A negative address returns before anything is stored or sent; otherwise the address
		// waits in m_iParmAddr for the 0x51 frame.
		if (iMemory < 0) {
			return;
		}
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1720, 20, iMemory, -1,
					bDeviceId, 2000L);
			return;
		}

		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1720, 20, iMemory, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1720;
		m_iParmAddr = iMemory;
		reqQueryStatus();

	}

	// 驱动板信息查询
	public void reqQueryDriverBoard(int serialGrp, byte bDeviceId) {
		// Queues a driver board query as follow-up 1721 behind a status query.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1721, 20, -1, -1, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1721, 20, -1, false, bDeviceId,
				2000L);
		m_iNextCmd = 1721;

		reqQueryStatus();
	}

	// 控制板开关量输出
	public void reqSetSwitchOutPutStatus(int iSwitchNo, int iValueSet, int serialGrp, byte bDeviceId) {
		// Queues a switch output change; when busy the switch number and value travel as pram1 and
		// pram2.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1722, 20, iSwitchNo, iValueSet,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1722, 20, iSwitchNo, iValueSet, bDeviceId,
				2000L);
		m_iNextCmd = 1722;

		reqQueryStatus();
	}

	/**
	 * 设置ID
	 */
	public void reqSetId(int iSetId, int serialGrp, byte bDeviceId) {
		// Queues an id change; the new id waits in m_iSetId and later fills both data bytes of the
		// 0x80 frame.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1723, 20, iSetId, -1, bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1723, 20, iSetId, false,
				bDeviceId, 2000L);
		m_iNextCmd = 1723;
		m_iSetId = iSetId;
		reqQueryStatus();
	}

	/**
	 * 设置照明灯亮度
	 */
	public void reqSetLightOutStep(int iLightOutStep, int serialGrp, byte bDeviceId) {
		// Queues a light step change; the value waits in m_iParmValue, and only its low byte is
		// sent.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1724, 20, iLightOutStep,
					-1, bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1724, 20, iLightOutStep, -1,
				bDeviceId, 2000L);
		m_iNextCmd = 1724;
		m_iParmValue = iLightOutStep;
		reqQueryStatus();
	}

	/**
	 * 设置参数
	 */
	public void reqSetParameters(int iParmAddr, int iParmValue, int serialGrp,
			byte bDeviceId) {
		// Queues a parameter write; the address and value wait in m_iParmAddr and m_iParmValue for
		// the 0x82 frame.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1725, 20, iParmAddr, iParmValue,
					bDeviceId, 2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1725, 20, iParmAddr, iParmValue,
				bDeviceId, 2000L);
		m_iNextCmd = 1725;
		m_iParmAddr = iParmAddr;
		m_iParmValue = iParmValue;
		reqQueryStatus();
	}

	/**
	 * 恢复出厂设置
	 */
	public void reqFactoryReset(int serialGrp, byte bDeviceId) {
		// Queues a factory reset as follow-up 1726 behind a status query.
		if (m_WriteThread == null) {
			return;
		}

		// 如果发送是否有发送线程可发送
		if (m_WriteThread.isBusy() == true) {

			sendBusyMessage(m_currentSendMsg.getSlotNo(),
					m_currentSendMsg.getPayMethod(), serialGrp,
					1726, 20, -1, -1, bDeviceId,
					2000L);
			return;
		}
		// 更新命令
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),
				m_currentSendMsg.getPayMethod(), serialGrp,
				1726, 20, -1, -1, bDeviceId,
				2000L);
		m_iNextCmd = 1726;
		reqQueryStatus();
	}

    /**
     * The detect command is not written here. It is queued in m_iNextCmd and a status query goes
     * out first. When busy, only the busy message is sent, with the floor and direction to retry, and no
     * state changes.
     */
    public void reqLightDetect(int iFloor, int iDirection, int iAddrNum, byte bIdNumber){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            // 忙
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddrNum, 1728, 20, iFloor, iDirection, bIdNumber, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),iAddrNum,1728,20,iFloor,iDirection,bIdNumber, 2000L);
        m_iNextCmd = 1728;

        // Both values are read again by the protected reqLightDetect when the board is idle, and
        // are sent back in the 1728 result as arg2 and obj.
        this.m_iFloor = iFloor;
        this.m_iDirection = iDirection;

        reqQueryStatus();
    }

    /**
     * Looks up a label from LIGHT_CHECK_SELECT and calls the numeric form; null, empty or unknown
     * labels send nothing.
     */
    public void reqLightDetect(String getGoodsType, int iAddrNum, byte bIdNumber){
        if(getGoodsType==null||getGoodsType.length()<1){
            return;
        }

        if(getGoodsType.equals(LIGHT_CHECK_SELECT[0])){
            reqLightDetect(1,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[1])){
            reqLightDetect(1,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[2])){
            reqLightDetect(2,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[3])){
            reqLightDetect(2,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[4])){
            reqLightDetect(3,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[5])){
            reqLightDetect(3,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[6])){
            reqLightDetect(4,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[7])){
            reqLightDetect(4,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[8])){
            reqLightDetect(5,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[9])){
            reqLightDetect(5,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[10])){
            reqLightDetect(6,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[11])){
            reqLightDetect(6,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[12])){
            reqLightDetect(7,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[13])){
            reqLightDetect(7,1, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[14])){
            reqLightDetect(8,0, iAddrNum,bIdNumber);
        }else if(getGoodsType.equals(LIGHT_CHECK_SELECT[15])){
            reqLightDetect(8,1, iAddrNum,bIdNumber);
        }

    }

    /**
     * Queues a ship detect as follow-up 1729 behind a status query.
     */
    public void reqShipDetect(int iAddrNum, byte bIdNumber){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            // 忙
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddrNum, 1729, 20, -1, -1, bIdNumber, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),iAddrNum,1729,20,-1,-1,bIdNumber, 2000L);
        m_iNextCmd = 1729;

        reqQueryStatus();
    }

    /**
     * 查询输入开关
     */
    public void reqSwitchInPutDetect(int direction, int iAddrNum, byte bIdNumber){
        // Queues a switch input check as follow-up 1730; the direction travels as pram1 when busy.
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            // 忙
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddrNum, 1730, 20, direction, -1, bIdNumber, 2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),iAddrNum,1730,20,direction,-1,bIdNumber, 2000L);
        m_iNextCmd = 1730;

        reqQueryStatus();
    }

    /**
     * Status query with follow-up 1736; the ship poll uses it each round.
     */
    protected void reqQueryShipStatusWhenShip(){
        m_iNextCmd = 1736;

        reqQueryStatus(false);
    }

    /**
     * Status query with follow-up 1737; the test ship poll uses it each round.
     */
    protected void reqQueryShipTestStatusWhenShip(){
        m_iNextCmd = 1737;

        reqQueryStatus(false);
    }

    /**
     * Status query with no follow-up, so its reply only updates the status and the take-goods
     * polling.
     */
    private void reqQueryTakeGoodsStatus(){
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    /**
     * Writes the status query for m_currentSendMsg's group with no retry. A busy thread just skips
     * the round, and the pollers rebook their timers whether or not the query went out.
     */
    protected void reqQueryStatus(boolean forDrive)
    {
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        //03 读取查询驱动板运行状态指令
        m_iCmdType = 1710;
        // Seven-byte query: 0x02, length 3, command 0x01, the group, the group again as the
        // one-byte sum, 0x03 and the XOR. Group 1 gives 02 03 01 01 01 03 03.
        byte[] data=new byte[7];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x03; //IBM_CPU_GETSTATUS;(3)
        data[2]=(byte) 0x01;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]= m_currentSendMsg.getBoardGrp();
        data[5]=(byte) 0x03; //IBM_CPU_ETX;
        data[6]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5]);
        writeData(m_iCmdType,data);

    }

    /**
     * Same status query with an explicit group, sent on an explicit serial type through the
     * three-argument writeData.
     */
    private void queryStatus(int recieveStype,byte boardGrp)
    {
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        //03 读取查询驱动板运行状态指令
        m_iCmdType = 1710;
        byte[] data=new byte[7];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x03; //IBM_CPU_GETSTATUS;(3)
        data[2]=(byte) 0x01;
        data[3]= boardGrp;
        data[4]= boardGrp;
        data[5]=(byte) 0x03; //IBM_CPU_ETX;
        data[6]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5]);
        writeData(m_iCmdType,recieveStype,data);

    }

    /**
     * Same status query as reqQueryStatus(boolean), used by most public requests once they have
     * refreshed m_currentSendMsg.
     */
    private void reqQueryStatus()
    {
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        //03 读取查询驱动板运行状态指令
        m_iCmdType = 1710;
        byte[] data=new byte[7];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x03; //IBM_CPU_GETSTATUS;(3)
        data[2]=(byte) 0x01;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]= m_currentSendMsg.getBoardGrp();
        data[5]=(byte) 0x03; //IBM_CPU_ETX;
        data[6]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5]);
        writeData(m_iCmdType,data);

    }

    /**
     * Ship frame with a mode byte instead of a heat time. It returns when busy or when the address
     * is negative, and modes outside 0 to 3, 6 and 7 are sent as 0.
     */
    private void reqShipWithMode(int iGetType){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }

        m_iCmdType = 1711;

        byte result_type=Integer.valueOf(0).byteValue();
        if(0x00==iGetType){
            result_type = Integer.valueOf(0).byteValue();
        }else if(0x01==iGetType){
            result_type = Integer.valueOf(1).byteValue();
        }else if(0x02==iGetType){
            result_type = Integer.valueOf(2).byteValue();
        }else if(0x03==iGetType){
            result_type = Integer.valueOf(3).byteValue();
        }else if(0x06==iGetType){
            result_type = Integer.valueOf(6).byteValue();
        }else if(0x07==iGetType){
            result_type = Integer.valueOf(7).byteValue();
        }
        byte data[] = new byte[10];
        data[0]=(byte) 0x02;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x02;

        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]= Integer.valueOf( m_currentSendMsg.getAddrNum()).byteValue();
        data[5]= result_type;
        data[6]=(byte) 0x00;
        data[7]=(byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03;
        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1711,data);
    }

    /**
     * Ship frame that puts row and column in bytes 4 and 5; byte 6 is 1 only when shipResult is 1.
     */
    private void reqShipWithRowColumn(int iRow,int iColumn,int shipResult){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }

        m_iCmdType = 1711;

        byte data[] = new byte[10];
        data[0]=(byte) 0x02;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x02;

        data[3]= m_currentSendMsg.getBoardGrp();


        data[4]=Integer.valueOf( iRow).byteValue();
        data[5]=Integer.valueOf(iColumn).byteValue();
        if(1==shipResult){
            data[6] = Integer.valueOf(1).byteValue();
        }else{
            data[6] = Integer.valueOf(0).byteValue();
        }
        data[7]=(byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03;
        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1711,data);
    }

    /**
     * Writes the ship frame and sets isShip. Heat time is split into high and low bytes, so 300
     * gives 01 2C. With group 1 and address 5 the frame is 02 06 02 01 05 01 2C 33 03 1F. Values
     * above 65535 lose their high bits in heatTime / 256.
     */
    protected void reqShipWithHeatTime(int heatTime){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }
        isShip = true;
        m_iCmdType = 1711;
        byte[] data=new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]=Integer.valueOf( m_currentSendMsg.getAddrNum()).byteValue();
        data[5]= Integer.valueOf(heatTime/256).byteValue();
        data[6]= Integer.valueOf(heatTime%256).byteValue();
        data[7] = (byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]= 0x03;
        data[9] = getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);
        writeData(1711,data);
    }

    /**
     * Test ship form of reqShipWithMode, sent as 1750.
     */
    private void reqShipTestWithMode(int iGetType){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }

        m_iCmdType = 1750;

        byte result_type=Integer.valueOf(0).byteValue();
        if(0x00==iGetType){
            result_type = Integer.valueOf(0).byteValue();
        }else if(0x01==iGetType){
            result_type = Integer.valueOf(1).byteValue();
        }else if(0x02==iGetType){
            result_type = Integer.valueOf(2).byteValue();
        }else if(0x03==iGetType){
            result_type = Integer.valueOf(3).byteValue();
        }else if(0x06==iGetType){
            result_type = Integer.valueOf(6).byteValue();
        }else if(0x07==iGetType){
            result_type = Integer.valueOf(7).byteValue();
        }
        byte data[] = new byte[10];
        data[0]=(byte) 0x02;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x02;

        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]= Integer.valueOf( m_currentSendMsg.getAddrNum()).byteValue();
        data[5]= result_type;
        data[6]=(byte) 0x00;
        data[7]=(byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03;
        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1750,data);
    }

    /**
     * Test ship form of reqShipWithHeatTime, sent as 1750 without setting isShip, so its 02H reply
     * is handled by m_iCmdType.
     */
    protected void reqShipTestWithHeatTime(int heatTime){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_currentSendMsg.getAddrNum() < 0 ){
            return;
        }

        m_iCmdType = 1750;

        byte[] data=new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x02;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]=Integer.valueOf( m_currentSendMsg.getAddrNum()).byteValue();
        data[5]= Integer.valueOf(heatTime/256).byteValue();
        data[6]= Integer.valueOf(heatTime%256).byteValue();
        data[7] = (byte) (data[3]+data[4]+data[5]+data[6]);
        data[8]= 0x03;
        data[9] = getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);
        writeData(1750,data);
    }

    // 取货门控制
    protected void reqSetTakeGoodsDoorControl(){
        // Writes the take-goods door frame with m_bDoorControl. Group 1 and byte 1 give 02 04 03
        // 01 01 02 03 04.
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( -1 == m_bDoorControl ){
            return;
        }

        m_iCmdType = 1712;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x03;
        data[3]= m_currentSendMsg.getBoardGrp();

        data[4]= m_bDoorControl;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;


        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1712,data);

    }

    // 发射
    private void reqSetTakeGoodsDoorControlShip(){
        // Door frame with m_bDoorControlShip under command type 1765; same layout as the
        // take-goods door.
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( -1 == m_bDoorControlShip ){
            return;
        }

        m_iCmdType = 1765;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x03;
        data[3]= m_currentSendMsg.getBoardGrp();

        data[4]= m_bDoorControlShip;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;


        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1765,data);
    }

    // 发射代码下发状态
    private void reqSetTakeGoodsDoorControlShipTest(){
        // Door frame with m_bDoorControlShipTest under command type 1766.
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( -1 == m_bDoorControlShipTest ){
            return;
        }

        m_iCmdType = 1766;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x03;
          data[3] = m_currentSendMsg.getBoardGrp();

        data[4]= m_bDoorControlShipTest;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;


        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1766,data);
    }

    /**
     * Writes the door frame at once with the given byte and no status query. OnHandleCmdType50
     * uses it with 1 after clearing code 200.
     */
    public void reqSetTakeGoodsDoorControl(byte bStatus){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        m_bDoorControl = bStatus;

        m_iCmdType = 1712;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x03;
        data[3]= m_currentSendMsg.getBoardGrp();

        data[4]= m_bDoorControl;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;


        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1712,data);
    }

    // 升降机升到 m_iFloor 层
    protected void reqLifterUp(){
        // Writes the lifter frame 0x04 with the floor; floor 3 on group 1 gives 02 04 04 01 03 04
        // 03 07.
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( m_iFloor < 0 ){
            return;
        }

        m_iCmdType = 1713;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x04;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]=Integer.valueOf(m_iFloor).byteValue();

        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;

        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(m_iCmdType,data);
    }

    /**
     * Lifter return frame 0x05; with no data, the group repeats as the sum byte.
     */
    protected void reqLifterBackHome(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        m_iCmdType = 1714;

        byte[] data=new byte[7];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x03;
        data[2]=(byte) 0x05;
        data[3]= m_currentSendMsg.getBoardGrp();
        data[4]= m_currentSendMsg.getBoardGrp();
        data[5]=(byte) 0x03; //IBM_CPU_ETX;
        data[6]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5]);
        writeData(1714,data);
    }

    /**
     * Clapboard frame 0x06 with m_bClapBoardControl; it sends nothing while that byte is -1.
     */
    protected void reqSetClapboardSwitch(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        if( -1 == m_bClapBoardControl ){
            return;
        }

        m_iCmdType = 1715;

        byte[] data=new byte[8];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x04;
        data[2]=(byte) 0x06;
        data[3]= m_currentSendMsg.getBoardGrp();

        data[4]= m_bClapBoardControl;
        data[5]= (byte)(data[3]+data[4]);
        data[6]=(byte) 0x03; //IBM_CPU_ETX;

        data[7]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6]);

        writeData(1715,data);
    }

    /**
     * Cooling on is command 0x07 with data 01 AA AA. On group 1 the sum is 1+1+0xAA+0xAA = 0x156,
     * which keeps 0x56.
     */
    protected void reqCoolOpen(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        m_iCmdType = 1716;

        byte[] data=new byte[10];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x07;
        data[3]= m_currentSendMsg.getBoardGrp();


        data[4]= Integer.valueOf(1).byteValue();
        data[5]= (byte)0xaa;
        data[6]= (byte)0xaa;


        data[7]= (byte)(data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03; //IBM_CPU_ETX;

        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1716,data);
    }

    /**
     * Heating on is command 0x07 with data 01 AA 55. On group 1 the sum wraps to 0x01.
     */
    protected void reqHeatOpen(){
        if( m_WriteThread == null){
            return;
        }

        if( m_WriteThread.isBusy() ){
            return;
        }

        m_iCmdType = 1717;

        byte[] data=new byte[10];
        data[0]=(byte) 0x02; //IBM_CPU_STX;
        data[1]=(byte) 0x06;
        data[2]=(byte) 0x07;
        data[3]= m_currentSendMsg.getBoardGrp();


        data[4]= Integer.valueOf(1).byteValue();
        data[5]= (byte)0xaa;
        data[6]= (byte)0x55;


        data[7]= (byte)(data[3]+data[4]+data[5]+data[6]);
        data[8]=(byte) 0x03; //IBM_CPU_ETX;

        data[9]=getCheckXorData(data[0],data[1],data[2],data[3],data[4],data[5],data[6],data[7],data[8]);

        writeData(1717,data);
    }

	//====================================================================================================


	/**
	 * 	关闭加热制冷
	 */
	protected void reqCoolAndHeatClose() {
		// Off is the same 0x07 command with 01 55 AA, the reverse of the heating pair.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	关闭 加热制冷
		m_iCmdType	= 1718;
		
		byte[] sendData = new byte[10];
		
		sendData[0] = 0x02;
		sendData[1] = 0x06;
		sendData[2] = 0x07;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		sendData[4] = 0x01;
		sendData[5] = 0x55;
		sendData[6] = (byte) 0xaa;
		sendData[7] = (byte) (sendData[3] + sendData[4] + sendData[5] + sendData[6]);
		sendData[8] = 0x03;
		sendData[9] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6], sendData[7], sendData[8]);
		writeData(1718, sendData);
	}

	/**
	 * 清除故障
	 */
	protected void reqClearFaults() {
		// Fault clear frame 0x50. Its reply is parsed by OnHandleCmdType50, which may resume the
		// command in m_iNextCmd.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	清除故障
		m_iCmdType	= 1719;	
		
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = 0x50;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		sendData[4] = m_currentSendMsg.getBoardGrp();
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);
		
		writeData(1719, sendData);
	}

	/**
	 * 	查询电机参数
	 */
	protected void reqQueryParameters() {
		// Parameter read frame 0x51 with m_iParmAddr; a negative address sends nothing.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		if(m_iParmAddr < 0) {	return;	}
		
		//	查询电机参数
		m_iCmdType	= 1720;	
		
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = 0x51;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		//	参数地址
		sendData[4] = Integer.valueOf(m_iParmAddr).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		
		writeData(1720, sendData);
	}

	/**
	 * 	读取门锁的状态
	 */
	protected void reqReadDoorStatus() {
		// Door lock read on group 0, address 91: 02 04 51 00 5B 5B 03 54. OnHandleCmdType51
		// debounces its answer.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	读取门锁状态
		m_iCmdType	= 1762;	
		
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = 0x51;
		sendData[3] = 00;
		
		//	门锁的地址（91 门锁状态）
		sendData[4] = Integer.valueOf(91).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		writeData(1762, sendData);
	}

	/**
	 * 	查询机柜内部的实际温度
	 */
	protected void reqQueryTemp(int slot, byte grp) {
		// Temperature read at address 57 on the given group. It also requires isCanSet, and counts
		// each frame sent in m_iReqTempCount.
		if(null == m_WriteThread) {
			return;
		}
		
		if(!isCanSet()) {
			return;
		}
		
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	发送的个数
		m_iReqTempCount ++;
		//	拼接温度命令 	读取温度
		m_iCmdType	= 1761;	
		
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = 0x51;
		sendData[3] = grp;
		
		//	参数地址
		sendData[4] = Integer.valueOf(57).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		writeData(1761, sendData);
	}

	/**
	 * 	查询机柜内部的实际温度
	 */
	protected void reqQueryTemp() {
		// Temperature read at address 73 on group 0. OnHandleCmdType51 treats a reply for address
		// 73 as the temperature and reposts it every 120 s.
		if(null == m_WriteThread) {
			return;
		}
		
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	拼接温度命令 	读取温度
		m_iCmdType	= 1761;	
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = 0x51;
		sendData[3] = 00;
		
		//	参数地址
		sendData[4] = Integer.valueOf(73).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","reqQueryTemp", "查询温度: "+ TcnUtility.bytesToHexString(sendData));
		writeData(1761, sendData);
	}

	/**
	 * 	查询驱动板
	 */
	public void reqQueryDriverBoard() {
		// Driver board query frame 0x52, with the group repeated as the sum byte.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	查询驱动板
		m_iCmdType	= 1721;	
		
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = 0x52;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		sendData[4] = m_currentSendMsg.getBoardGrp();
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		writeData(1721, sendData);
	}

	/**
	 * 	微波炉加热开启
	 * @param queryCase	
	 * @param grp
	 * @param heatTimeSeconds
	 */
	public void reqMicOverHeatingOpen(int queryCase, byte grp, int heatTimeSeconds) {
		// Starts heating for heatTimeSeconds and books message 1788 for when it ends. When busy it
		// reposts 1785 with the seconds in pram1, which micOverHeatingOpen reads back with
		// getPram1.
		if(null == m_WriteThread) {
			return;
		}
		//	驱动板忙时，发送忙消息
		if(m_WriteThread.isBusy()) {	
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), queryCase, 1785, 50, heatTimeSeconds, -1, grp, 6000L);
			return;	
		}
		//	加热命令
		m_iCmdType	= 1785;
		
		// Zero or negative seconds stop here, after m_iCmdType is set and before any timer is
		// booked.
		if(heatTimeSeconds <= 0) {	return;	}
		
		// A later open never shortens a longer heating time that is still running. For example, 30 s
		// is followed by 10 s, so heating keeps 30 s and the close gate uses 30 s.
		if(m_iHeatTimeSeconds > heatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}
		m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","reqMicOverHeatingOpen","micOverHeatingOpen() 1 heatTimeSeconds: " +heatTimeSeconds + 
				" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		
		// Removing first keeps a single pending 1788. Its arg1 and arg2 carry queryCase and the
		// group, and the delay is the kept seconds times 1000.
		removeMessage(m_ReceiveHandler, 1788);
		//	加热时长（秒）换算成毫秒后延时发送
		sendMessageDelay(m_ReceiveHandler, 1788, queryCase, grp, heatTimeSeconds*1000, null);
		
		//	获取加热的命令 并加入队列 等待发送
		writeData(1785, getMicOverHeatingOpenCmd(queryCase, grp));
	}

	/**
	 * 	微波炉加热打开
	 * @param msgToSend
	 */
	private void micOverHeatingOpen(MsgToSend msgToSend) {
		// Retry form of the heating start. It applies the same no-shortening rule and 1788
		// booking, with serial type and group taken from the reposted MsgToSend.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		int heatTimeSeconds = msgToSend.getPram1();
		if(heatTimeSeconds <= 0) {	return;	}
		
		if(m_iHeatTimeSeconds > heatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}
		m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","micOverHeatingOpen","micOverHeatingOpen() heatTimeSeconds: " +heatTimeSeconds +
				" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		
		removeMessage(m_ReceiveHandler, 1788);
		//	加热时长（秒）换算成毫秒后延时发送
		sendMessageDelay(m_ReceiveHandler, 1788, msgToSend.getSerialType(), msgToSend.getBoardGrp(), heatTimeSeconds*1000, null);
		
		// The reposted object becomes m_currentSendMsg, so writeData sends on its serial type.
		m_currentSendMsg = msgToSend;
		
		//	加热命令
		m_iCmdType	= 1785;
		//	获取加热的命令 并加入队列 等待发送
		writeData(1785, getMicOverHeatingOpenCmd(msgToSend.getSerialType(), msgToSend.getBoardGrp()));
	}

	/**
	 * 	获取加热的命令
	 * @param grp
	 * @return
	 */
	private byte[] getMicOverHeatingOpenCmd(int queryCase, byte grp) {
		// Nine-byte frame 0x53 with data 01 05; only grp enters the bytes. Group 1 gives 02 05 53
		// 01 01 05 07 03 55.
		byte[] sendData = new byte[9];
		
		sendData[0] = 0x02;
		sendData[1] = 0x05;
		sendData[2] = 0x53;
		sendData[3] = grp;
		//	开启加热
		sendData[4] = 0x01;
		sendData[5] = 0x05;
		sendData[6] = (byte) (sendData[3] + sendData[4] + sendData[5]);
		
		sendData[7] = 0x03;
		sendData[8] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6], sendData[7]);
		return sendData; 
	}

	/**
	 * 	微波炉加热关闭
	 * @param queryCase
	 * @param grp
	 */
	public void reqMicOverHeatingClose(int queryCase, byte grp) {
		// Ends heating only after the kept time has run out. For example, a call 20 s into a 30 s
		// heating returns and sends nothing.
		if(null == m_WriteThread) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","reqMicOverHeatingClose","reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " +m_iHeatTimeSeconds +
				" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		//	如果还未加热到设置的时间，就不关闭。
		if(Math.abs((System.currentTimeMillis() - m_lHeatingOpenStartTime)) < (m_iHeatTimeSeconds*1000)) {
			return;
		}
		
		//	驱动板忙时，发送忙消息
		if(m_WriteThread.isBusy()) {	
			// Busy is tested only after the window has passed; the reposted 1786 reaches
			// micOverHeatingClose, which checks the same window again.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), queryCase, 1786, 100, -1, -1, grp, 10000L);
			return;	
		}
		//	关闭加热命令
		m_iCmdType	= 1786;
		//	获取关闭加热的命令 并加入队列 等待发送
		writeData(1786, getMicOverHeatingCloseCmd(queryCase, grp));
	}

	/**
	 * 	微波炉加热关闭
	 * @param msgToSend
	 */
	private void micOverHeatingClose(MsgToSend msgToSend) {
		// Retry form of the heating stop. It checks the window before the busy test, then makes
		// the reposted object current and writes the frame.
		if(null == m_WriteThread) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " +m_iHeatTimeSeconds +
				" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		//	如果还未加热到设置的时间，就不关闭。
		if(Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds * 1000)) {
			return;
		}
		
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		m_currentSendMsg = msgToSend;
		//	关闭加热
		m_iCmdType = 1786;
		
		//	获取关闭加热的命令 并加入队列 等待发送
		writeData(1786, getMicOverHeatingCloseCmd(msgToSend.getSerialType(), msgToSend.getBoardGrp()));
	}

	/**
	 * 	获取关闭加热的命令
	 * @param grp
	 * @return
	 */
	private byte[] getMicOverHeatingCloseCmd(int queryCase, byte grp) {
		// Same layout as the open frame with data byte 00 instead of 01.
		byte[] sendData = new byte[9];
		
		sendData[0] = 0x02;
		sendData[1] = 0x05;
		sendData[2] = 0x53;
		sendData[3] = grp;
		//	关闭加热
		sendData[4] = 0x00;
		sendData[5] = 0x05;
		sendData[6] = (byte) (sendData[3] + sendData[4] + sendData[5]);
		
		sendData[7] = 0x03;
		sendData[8] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6], sendData[7]);
		return sendData;
	}

	/**
	 * 	设置id
	 */
	protected void reqSetId() {
		// Set-id frame 0x80. The new id fills both byte 3 and byte 4, where other frames put the
		// group and the sum; a negative id sends nothing.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	判断ID是否正确
		if(m_iSetId < 0) {	return;	}
		
		//	设置id
		m_iCmdType	= 1723;	
		
		byte byte_id = Integer.valueOf(m_iSetId).byteValue();
		
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = (byte) 0x80;
		sendData[3] = byte_id;
		sendData[4] = byte_id;
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);
		writeData(1723, sendData);
	}

	/**
	 * 	设置光耦和重力传感器的阀值
	 */
	protected void reqSetLightOutStep() {
		// Light step frame 0x81 with the low byte of m_iParmValue.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	设置阀值
		m_iCmdType	= 1724;	
		
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = (byte) 0x81;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		//	参数，为传进来的整数值
		sendData[4] = Integer.valueOf(m_iParmValue).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		writeData(1724, sendData);
	}

	/**
	 * 	设置电机参数
	 */
	protected void reqSetParameters() {
		// Parameter write frame 0x82: the address, then the value as two bytes, high byte first.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	设置电机参数 
		m_iCmdType	= 1725;	
		
		// Negative values become 0x10000 minus the magnitude, so -5 is sent as FF FB. With group 1
		// and address 12 the sum is 0x207, which keeps 07.
		String hexData = "";
		//	如果是负数，使用该算法来计算出实际的值。
		if(m_iParmValue < 0) {
			//	成生16进制的数据
			hexData = TcnUtility.deciToHexData(0x010000 - Math.abs(m_iParmValue));
		}else {
			//	成生16进制的数据
			hexData = TcnUtility.deciToHexData(m_iParmValue);
		}
		
		// Short hex text is padded to four characters; if the conversion yields "A", the result is
		// "000A" and the bytes are 00 0A.
		if(hexData.length() < 1) {	
			return;	
		}
		//	补足四位
		if(hexData.length() == 1) {
			hexData = "000" + hexData;
		}else if(hexData.length() == 2) {
			hexData = "00" + hexData;
		}else if(hexData.length() == 3) {
			hexData = "0" + hexData;
		}
		
		//	将16进制数的字符串转换为2个字节的数组（高字节在前）
		byte[] changeBytes = TcnUtility.hexStringToBytes(hexData);
		// Any value whose text does not convert to exactly two bytes stops the send.
		if(changeBytes == null || changeBytes.length != 2) {	
			return;	
		}
		//	填充要发送的数据
		byte[] sendData = new byte[10];
		
		sendData[0] = 0x02;
		sendData[1] = 0x06;
		sendData[2] = (byte) 0x82;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		
		//	参数的地址
		sendData[4] = Integer.valueOf(m_iParmAddr).byteValue();
		
		sendData[5] = changeBytes[0];
		sendData[6] = changeBytes[1];
		sendData[7] = (byte) (sendData[3] + sendData[4] + sendData[5] + sendData[6]);
		sendData[8] = 0x03;
		sendData[9] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], 
				sendData[5], sendData[6], sendData[7], sendData[8]);
		writeData(1725, sendData);
	}

	/**
	 * 	恢复出厂设置
	 */
	protected void reqFactoryReset() {
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	设置 恢复出厂设置 
		m_iCmdType	= 1726;	
		
		// Factory reset frame 0x83, with the group repeated as the sum byte.
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = (byte) 0x83; 
		sendData[3] = m_currentSendMsg.getBoardGrp();
		sendData[4] = m_currentSendMsg.getBoardGrp();
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);
		writeData(1726, sendData);
	}

	/**
	 * 	发送光耦检测
	 */
	protected void reqLightDetect() {
		// Light detect frame 0x84: the direction, then the floor. Group 1, direction 1 and floor 3
		// give data 01 01 03 and sum 05; a negative direction or floor sends nothing.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		if(m_iDirection < 0) {	return;	}
		if(m_iFloor < 0) {	return;	}
		
		//	设置 发送光耦检测 
		m_iCmdType	= 1728;	
		
		byte[] sendData = new byte[9];
		
		sendData[0] = 0x02;
		sendData[1] = 0x05;
		//	命令
		sendData[2] = (byte) 0x84; 
		sendData[3] = m_currentSendMsg.getBoardGrp();
		//	方向
		sendData[4] = Integer.valueOf(m_iDirection).byteValue();
		//	楼层
		sendData[5] = Integer.valueOf(m_iFloor).byteValue();
		sendData[6] = (byte) (sendData[3] + sendData[4] + sendData[5]);
		sendData[7] = 0x03;
		sendData[8] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6], sendData[7]);
		writeData(1728, sendData);
	}

	/**
	 * 	查询货物是否出货成功
	 */
	protected void reqShipDetect() {
		// Ship detect frame 0x85, with the group repeated as the sum byte.
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	设置 发送查询货物是否出货成功
		m_iCmdType	= 1729;	
		
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = (byte) 0x85; 
		sendData[3] = m_currentSendMsg.getBoardGrp();
		sendData[4] = m_currentSendMsg.getBoardGrp();
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);
		writeData(1729, sendData);
	}

	/**
	 * 	获取发送指令的 接收地址
	 * @param grpStr
	 * @return
	 */
	private byte getGroup(String grpStr) {
		// Turns "00" to "09" into 0 to 9. Null, empty or any other text gives -1, which as a byte
		// is 0xFF.
		int index = -1;
		
		if(grpStr == null || grpStr.length() < 1) {	return (byte) (index);	}
		if("00".equals(grpStr))	{
			index = 0;
		}else if("01".equals(grpStr))	{
			index = 1;
		}else if("02".equals(grpStr))	{
			index = 2;
		}else if("03".equals(grpStr))	{
			index = 3;
		}else if("04".equals(grpStr))	{
			index = 4;
		}else if("05".equals(grpStr))	{
			index = 5;
		}else if("06".equals(grpStr))	{
			index = 6;
		}else if("07".equals(grpStr))	{
			index = 7;
		}else if("08".equals(grpStr))	{
			index = 8;
		}else if("09".equals(grpStr))	{
			index = 9;
		}
		return (byte) index;
	}

	/**
	 * 	判断返回的信息是否是正确的
	 * @param rcvData
	 * @return
	 */
	private boolean isValidOrigDataPacket(String rcvData) {
		// True when the low byte of the sum of all bytes but the last equals the last byte.
		// "010203" passes because 1 + 2 = 3.
		boolean v = false;
		
		//	收到的数据
		byte[] rcvBytes = TcnUtility.hexStringToBytes(rcvData);
		
		if(rcvBytes == null || rcvBytes.length < 1) {	return v;	}
		
		int checkXor = 0x00;
		//	进行 对数据进行累加。
		for(int i=0;i<rcvBytes.length-1;i++) {
			checkXor += rcvBytes[i];
		}
		byte check = (byte) checkXor;
		
		if(check == rcvBytes[rcvBytes.length-1]) {
			v = true;
		}

		return v;
	}

	/**
	 * 	进行错误处理
	 * @param errCode
	 */
	protected void errHandle(int errCode) {	
		// Codes outside isErrHandleCode are ignored here. For handled codes, busy is cleared
		// before reqClearFaults because that writer returns while the thread is busy.
		if(!isErrHandleCode(errCode)) {	return;	}
		
		m_iPreErrCode = errCode;
		//	设置为空闲
		m_WriteThread.setBusy(false);
		reqClearFaults();
	}

	/**
	 * 	发送消息
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	public void sendMessage(int what, int arg1, int arg2, Object obj) {
		// Posts at once to m_ReceiveHandler; does nothing while it is null.
		if(m_ReceiveHandler == null) {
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
	 * 	发送延时的消息
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param delaySec 毫秒数
	 */
	public void sendMessageDelayed(int what, int arg1, int arg2, long delaySec, Object obj) {
		// Posts to m_ReceiveHandler after delaySec milliseconds; does nothing while it is null.
		if(m_ReceiveHandler == null) {
			return;
		}
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		
		m_ReceiveHandler.sendMessageDelayed(msg, delaySec);
	}

	// 01H 查询状态
	public void OnHandleCmdType01( int iAddrID, int iCmdID, String bStatus, String iErrCodeStr, String iDirection, MsgToSend msg  ) 
	{
		// iAddrID receives the command type that was written (1710 for a status query), and iCmdID
		// the follow-up saved in m_iNextCmd, so the branch below is chosen by what the query was
		// for. bStatus and iErrCodeStr are the two hex bytes after the group, and the whole frame
		// text arrives as iDirection.
		int iErrCode = 0;
		if( "00".equals( bStatus ))// 停
		{
			m_iQueryStatus = 1;
		}
		else if( "01".equals( bStatus ))// 走
		{
			// A "01" that comes after a "04" posts 1710 with arg1 6, using a new MsgToSend built
			// from msg, before the status is stored as 2.
			if( 4 == m_iQueryStatus )
			{
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1710;
				message.arg1 = 6;
				message.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(message);
			}

			m_iQueryStatus = 2;
		}
		else if( "02".equals( bStatus ))// 超时
		{
			m_iQueryStatus = 3; 
		}
		else if( "04".equals( bStatus ))// 成功
		{
			// A "04" that comes after a "01" posts 1710 with arg1 5, and for ship polling also
			// posts 1749 with m_iShipSlotNo. The test reads the old status, so it must come before
			// the assignment below.
			if( 2 == m_iQueryStatus )
			{
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1710;
				message.arg1 = 5;
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);
				if( 1736 == iCmdID )
				{
					MsgToSend msgSendQuery = new MsgToSend(msg);// 复制一份
					msgSendQuery.setSlotNo( m_iShipSlotNo );// 覆盖上货道号
					sendMessage( 1749, m_iShipSlotNo, -1, msgSendQuery);
				}
			}

			m_iQueryStatus = 4; 
		}
		
		// Integer.parseInt throws on text that is not hex; the catch in protocolAnalyse then
		// clears the whole buffer.
		iErrCode = Integer.parseInt( iErrCodeStr, 16 );
		msg.setErrCode( iErrCode );

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType01","m_iQueryStatus: " + m_iQueryStatus + " iErrCode: "+ iErrCode + " getSlotNo:: "+ m_currentSendMsg.getSlotNo() );

		// 为 true 时等待错误处理, 不发送结果
		boolean bWaitErrHandle = false;
		// Slot select result. Idle with error 0 reports arg2 0; idle with a code outside
		// isErrHandleCode reports that code; running or done reports -1; status 3 reports -2.
		// Handled codes other than 200 hold the result back until OnHandleCmdType50.
		if( 1735 == iCmdID ) 
		{
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1735;
			message.arg1 = msg.getSlotNo();
			if( 1 == m_iQueryStatus )
			{
				if( iErrCode == 0 )
				{
					m_WriteThread.setBusy( false );
					message.arg2 = 0;
				}
				else if( isErrHandleCode( iErrCode ))
				{
					if( 200 == iErrCode )
					{
						message.arg2 = iErrCode;
					}
					else
					{
						bWaitErrHandle = true;
					}
					// m_iNextCmd must be set before errHandle writes the clear frame, because
					// protocolAnalyse passes the value current at reply time on to
					// OnHandleCmdType50.
					m_iNextCmd = 1735;
					errHandle( iErrCode );
				}
				else
				{
					m_WriteThread.setBusy( false );
					message.arg2 = iErrCode;
				}
			}
			else if( 2 == m_iQueryStatus || 4 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				message.arg2 = -1;
			}
			else if( 3 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				message.arg2 = -2;
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
			
			message.obj = msg;
			if( !bWaitErrHandle )
			{
				m_ReceiveHandler.sendMessage(message);
			}
		}
		// 出货
		else if( 1711 == iCmdID )
		{
			// Ship start. An idle board with no error gets the ship frame; busy is cleared first
			// because reqShipWithHeatTime returns while the thread is busy.
			if( 1 == m_iQueryStatus )
			{
				if( iErrCode == 0 )
				{
					m_WriteThread.setBusy( false );
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType01","HeatTime: "+ msg.getHeatTime()+ "column: " + msg.getColumn() + " Row: " + msg.getRow() );
					// 发通知让皮带转起来
					reqShipWithHeatTime( msg.getHeatTime() );
				}
				else
				{
					m_WriteThread.setBusy( false );

					if( isErrHandleCode( iErrCode ))
					{
						// Code 200 reports a failure at once and still runs the fault clear; the
						// other handled codes wait for OnHandleCmdType50 to resume the ship or
						// report its failure.
						if(iErrCode == 200)
						{
							Message message = m_ReceiveHandler.obtainMessage();
							message.what = 1736;
							message.arg1 = msg.getSlotNo();
							message.arg2 = 3;
							msg.setSlotNo(m_iShipSlotNo);
							msg.setErrCode(iErrCode);
							message.obj = msg;
							m_ReceiveHandler.sendMessage(message);
						}
						m_iNextCmd = 1711;
						errHandle( iErrCode );
					}
					else
					{
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}
			}
			else
			{
				// A board that was not idle gets no ship frame. Status 3 reports arg2 4 and any
				// other status reports arg2 3; both clear busy after posting.
				if( 3 == m_iQueryStatus )
				{
					// 给到结果， 超时
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1736;
					message.arg1 = msg.getSlotNo();
					message.arg2 = 4;
					msg.setSlotNo(m_iShipSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				}
				else
				{
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1736;
					message.arg1 = msg.getSlotNo();
					message.arg2 = 3;
					msg.setSlotNo(m_iShipSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy( false );
				}
			}
		}
		else if( 1736 == iCmdID )// 查状况的
		{
			// Ship poll. The first idle reply ends the poll, removes timer 1738 and reports
			// success (2) for error 0 or failure (3) otherwise.
			if( 1 == m_iQueryStatus )
			{
				// 结束循环查询
				m_iNextCmd = -1;
				removeQueryShipStatus();
				// A success already recorded, for example by the door poll, only clears busy, so
				// the caller never gets two success messages for one ship.
				if( 2 == m_bShipStatus )// 之前有结果, 就不发
				{
					TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType01", " 1  SHIP_STATUS_SUCCESS getHeatTime: "+ msg.getHeatTime());
					m_WriteThread.setBusy(false);
				}
				else
				{
					if( 0 == iErrCode )
					{
						m_WriteThread.setBusy( false );
						// 出货成功
						m_bShipStatus = 2;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = m_iShipSlotNo;
						message.arg2 = 2;
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType01", " 2 SHIP_STATUS_SUCCESS getHeatTime: "+ msg.getHeatTime()+ " getTradeNo: " + msg.getTradeNo());
					}
					else
					{
						// 出货失败
						m_bShipStatus = 3;

						// 给个整体错误码发送
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = m_iShipSlotNo;
						message.arg2 = 3;
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);

						m_WriteThread.setBusy( false );
					}
				}
				
			}
			else if( 3 == m_iQueryStatus )
			{
				// 可能是超时, 按出货成功处理
				if( 2 != m_bShipStatus )
				{
					// Status 3 posts success only if none was sent yet; busy is cleared either way
					// and polling continues.
					m_bShipStatus = 2;
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1736;
					message.arg1 = m_iShipSlotNo;
					message.arg2 = 2;
					msg.setSlotNo(m_iShipSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
				}

				m_WriteThread.setBusy( false );
			}
			else
			{
				// Statuses 2 and 4 only clear busy and leave the pending 1738 message in place.
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1750 == iCmdID )
		{
			// 测试出货
			if( 1 == m_iQueryStatus )
			{
				// Test ship start mirrors the ship branch with 1737 and m_iShipTestSlotNo. Here
				// code 200 also waits for the fault clear instead of reporting at once.
				if( iErrCode == 0 )
				{
					m_WriteThread.setBusy( false );
					// 发通知让皮带转起来
					reqShipTestWithHeatTime( msg.getHeatTime() );
				}
				else
				{
					m_WriteThread.setBusy( false );

					if( isErrHandleCode( iErrCode ))
					{
						m_iNextCmd = 1750;
						errHandle( iErrCode );
					}
					else
					{
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 给到结果， 超时
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1737;
					message.arg1 = msg.getSlotNo();
					message.arg2 = 4;
					msg.setSlotNo(m_iShipTestSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				}
				else
				{
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1737;
					message.arg1 = msg.getSlotNo();
					message.arg2 = 3;
					msg.setSlotNo(m_iShipTestSlotNo);
					msg.setErrCode(iErrCode);
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				}
			}
		}
		else if( 1737 == iCmdID )// 查状况的
		{
			// Test ship poll. Idle ends polling and reports once unless success was already
			// recorded; status 3 always reports success. Busy is cleared once at the end for every
			// status.
			if( 1 == m_iQueryStatus )
			{
				removeQueryShipTestStatus();
				if( 2 !=  this.m_bShipTestStatus )// 之前有成功结果, 就不发
				{
					if( 0 == iErrCode )
					{
						m_bShipTestStatus = 2;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 2;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
					else
					{
						// 接收到失败
						m_bShipTestStatus = 3;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}
			}
			else if( 3 == m_iQueryStatus )
			{
				// 可能是超时, 按出货成功处理
				removeQueryShipTestStatus();
				// Unlike the ship poll, this branch does not check for an earlier success before
				// posting.
				m_bShipTestStatus = 2;
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1737;
				message.arg1 = msg.getSlotNo();
				message.arg2 = 2;
				msg.setSlotNo(m_iShipTestSlotNo);
				msg.setErrCode(iErrCode);
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);
			}

			m_WriteThread.setBusy( false );
		}
		// 取货门控制
		else if( 1712 == iCmdID )
		{
			// Door command behind a status query. Idle writes the door frame; running reposts msg
			// through the three-argument sendBusyMessage, so the whole query repeats after 50 ms.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetTakeGoodsDoorControl();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1712, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 取货门状态查询
		else if( 1 == iCmdID )
		{
			// Follow-up 1 after the door reply: idle or status 3 ends follow-up polling and posts
			// 1712 with arg1 1 and m_bDoorControl; other statuses keep polling.
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1712;
				message.arg1 = 1;// 开门状态查询结果
				message.arg2 = iErrCode;
				message.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1712;
					message.arg1 = 1;// 开门状态查询结果
					message.arg2 = iErrCode;
					message.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 出货后的出货门查询
		else if( 9 == iCmdID )
		{
			// Follow-up 9, the door poll after a ship. Idle ends it and, unless success was
			// recorded, reports 2 or 3 by error code; status 3 counts as success.
			if( 1 == m_iQueryStatus )
			{
				m_bDoorControlShip = -1;
				removeQueryDoorShipStatus();
				if(  2 !=  this.m_bShipStatus )
				{
					if( 0 == iErrCode )
					{
						m_bShipStatus = 2;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 2;
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
					else
					{
						m_bShipStatus = 3;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1736;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setErrCode(Integer.valueOf(iErrCode));
						msg.setSlotNo(m_iShipSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}

				m_WriteThread.setBusy(false);
			}
			else if( 3 == m_iQueryStatus )
			{
				// The door byte is reset and the 1767 timer removed before success is posted, so
				// no further door polls go out.
				m_bDoorControlShip = -1;
				// 超时, 按出货成功处理, 不再周期查询
				removeQueryDoorShipStatus();
				m_bShipStatus = 2;

				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1736;
				message.arg1 = msg.getSlotNo();
				message.arg2 = 2;
				msg.setSlotNo(m_iShipSlotNo);
				msg.setErrCode(iErrCode);
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 测试出货后的出货门查询
		else if( 10 == iCmdID )
		{
			// Follow-up 10, the door poll after a test ship. It uses timer 1739, so
			// removeQueryStatus ends it.
			if( 1 == m_iQueryStatus )
			{
				m_bDoorControlShipTest = -1;
				removeQueryStatus();
				if( 2 !=  this.m_bShipTestStatus )
				{
					if( 0 == iErrCode )
					{
						m_bShipTestStatus = 2;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 2;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
					else
					{
						m_bShipTestStatus = 3;
						Message message = m_ReceiveHandler.obtainMessage();
						message.what = 1737;
						message.arg1 = msg.getSlotNo();
						message.arg2 = 3;
						msg.setSlotNo(m_iShipTestSlotNo);
						msg.setErrCode(iErrCode);
						message.obj = msg;
						m_ReceiveHandler.sendMessage(message);
					}
				}

				m_WriteThread.setBusy(false);
			}
			else if( 3 == m_iQueryStatus )
			{
				m_bDoorControlShipTest = -1;
				// 超时, 按出货成功处理, 不再周期查询
				removeQueryStatus();
				m_bShipTestStatus = 2;

				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1737;
				message.arg1 = msg.getSlotNo();
				message.arg2 = 2;
				msg.setErrCode(Integer.valueOf(iErrCode));
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 升降机上升
		else if( 1713 == iCmdID )
		{
			// Lifter move behind a status query: idle writes the lifter frame, running reposts
			// msg, anything else only clears busy.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqLifterUp();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1713, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 升
		else if( 2 == iCmdID )
		{
			// Follow-up 2 after the lifter reply: the final 1713 message carries arg1 1, the
			// requested floor in arg2, and msg with the error code.
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1713;
				message.arg1 = 1;// 升降查询结果
				message.arg2 = m_iFloor;
				msg.setErrCode(Integer.valueOf(iErrCode));
				message.obj = msg;
				m_ReceiveHandler.sendMessage(message);
				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1713;
					message.arg1 = 1;// 升降查询结果
					message.arg2 = m_iFloor;
					msg.setErrCode(Integer.valueOf(iErrCode));
					message.obj = msg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 升降机回原点
		else if( 1714 == iCmdID )
		{
			// Lifter return behind a status query; same pattern as the lifter move.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqLifterBackHome();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1714, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 回到原点
		else if( 3 == iCmdID )
		{
			// Follow-up 3: the final 1714 message carries arg1 1 and the error in arg2, with no
			// object.
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1714;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(message);
				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 状态改变
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1714;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);
					// 查询超时, 就不再查询了
					removeQueryStatus();
					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 隔板开关
		else if( 1715 == iCmdID )
		{
			// Clapboard switch behind a status query; same idle, running and other pattern.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetClapboardSwitch();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1715, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 隔板开关状态查询
		else if( 4 == iCmdID )
		{
			// Follow-up 4: the final 1715 message carries m_bClapBoardControl as its object.
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1715;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				message.obj = m_bClapBoardControl;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1715;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					message.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 开制冷
		else if( 1716 == iCmdID )
		{
			// Cooling on behind a status query: idle writes the 0x07 frame with AA AA.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqCoolOpen();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1716, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 开制冷状态查询
		else if( 5 == iCmdID )
		{
			// Follow-up 5: the final 1716 message carries arg1 1 and the error in arg2.
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1716;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(message);

				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不启动查询
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1716;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 开加热
		else if( 1717 == iCmdID )
		{
			// Heating on behind a status query: idle writes the 0x07 frame with AA 55.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqHeatOpen();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1717, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 开加热状态查询
		else if( 6 == iCmdID )
		{
			// Follow-up 6: the final 1717 message carries arg1 1 and the error in arg2.
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1717;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(message);
				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1717;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 关制冷和加热
		else if( 1718 == iCmdID )
		{
			// Cooling and heating off behind a status query: idle writes the 0x07 frame with 55
			// AA.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqCoolAndHeatClose();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1718, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 关制冷和加热状态查询
		else if( 7 == iCmdID )
		{
			// Follow-up 7: the final 1718 message carries arg1 1 and the error in arg2.
			if( 1 == m_iQueryStatus )
			{
				// 回去不再启动循环
				removeQueryStatus();
				// 状态改变
				Message message = m_ReceiveHandler.obtainMessage();
				message.what = 1718;
				message.arg1 = 1;
				message.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(message);
				m_WriteThread.setBusy( false );
			}
			else
			{
				if( 3 == m_iQueryStatus )
				{
					// 回去不再启动循环
					removeQueryStatus();
					// 查询超时了
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1718;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy( false );
				}
				else
				{
					m_WriteThread.setBusy( false );
				}
			}
		}
		// 清除故障
		else if( 1719 == iCmdID )
		{
			// Fault clear behind a status query: idle writes the 0x50 frame.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqClearFaults();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1719, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 查询参数
		else if( 1720 == iCmdID )
		{
			// Parameter read behind a status query: idle writes the 0x51 frame for m_iParmAddr.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqQueryParameters();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1720, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 查询驱动板
		else if( 1721 == iCmdID )
		{
			// Driver board query behind a status query: idle writes the 0x52 frame.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqQueryDriverBoard();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1721, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1722 == iCmdID )
		{
			// Switch output: an idle reply only clears busy, and a running one reposts msg.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1722, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 设置ID
		else if( 1723 == iCmdID )
		{
			// Id change behind a status query: idle writes the 0x80 frame.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetId();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1723, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1724 == iCmdID )
		{
			// Light step behind a status query: idle writes the 0x81 frame.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetLightOutStep();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1724, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 设置参数
		else if( 1725 == iCmdID )
		{
			// Parameter write behind a status query: idle writes the 0x82 frame.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqSetParameters();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1725, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		// 恢复出厂设置
		else if( 1726 == iCmdID )
		{
			// Factory reset behind a status query: idle writes the 0x83 frame.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqFactoryReset();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1726, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1728 == iCmdID )
		{
			// Light detect behind a status query: idle writes the 0x84 frame with the stored floor
			// and direction.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqLightDetect();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1728, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1729 == iCmdID )
		{
			// Ship detect behind a status query: idle writes the 0x85 frame.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				reqShipDetect();
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1729, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else if( 1730 == iCmdID )
		{
			// Switch input: an idle reply only clears busy, and a running one reposts msg.
			if( 1 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
			}
			else if( 2 == m_iQueryStatus )
			{
				m_WriteThread.setBusy( false );
				sendBusyMessage( 1730, iErrCode, msg );
			}
			else
			{
				m_WriteThread.setBusy( false );
			}
		}
		else
		{
			// 一些无效命令
			m_WriteThread.setBusy(false);
		}

		// 出货和测试出货的结果单独通知, 其余命令统一发送查询状态
		if(	  (1735 != iCmdID && 
				1711 != iCmdID) 
				&& 1750 != iCmdID  )
		{
			// Every follow-up except select, ship and test ship also gets a 1710 report with the
			// new status in arg1 and the error in arg2; those three post only their own results.
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1710;
			message.arg1 = m_iQueryStatus;
			message.arg2 = iErrCode;
			message.obj = msg;
			m_ReceiveHandler.sendMessage(message);
		}
		
		// 超时时延迟查询取货状态, 停止时移除取货状态查询
		if( 1736 != iCmdID )
		{
			// Outside ship polling, status 3 starts or continues take-goods polling and idle ends
			// it.
			if( 3 == m_iQueryStatus )
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else
			{
				if( 1 == m_iQueryStatus )
				{
					removeQueryTakeGoodsStatus();
				}
			}
		}
	}

    /**
     * 接收指令数据回包处理类型2
     *
     * @param iCmdType     指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType02(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // A pending ship flag forces this reply to be handled as 1711, and is then cleared.
        if (isShip) {
            isShip = false;
            iCmdType = 1711;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = iCmdType;
        msg.arg1 = msgToSend.getSlotNo();

        // Integer.valueOf throws on text that is not hex, which ends in the buffer clear of
        // protocolAnalyse.
        int iErrCode = Integer.valueOf(sErrCode, 16);
        boolean bSuccess;
        // Error 0 and the handled codes count as success (arg2 1); any other code is a failure
        // (arg2 3). So 0x23 (35) passes here while 0x05 fails.
        if (iErrCode != 0 && !isErrHandleCode(iErrCode)) {
            msg.arg2 = 3;
            bSuccess = false;
        } else {
            msg.arg2 = 1;
            bSuccess = true;
        }
        msgToSend.setErrCode(iErrCode);
        msg.obj = new MsgToSend(msgToSend);

        m_ReceiveHandler.sendMessage(msg); // 发消息出去

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType02", "bSuccess : " + bSuccess + " cmdType: " + iCmdType);

        // Any 02H reply clears the ship request flag set by ship and shipTest.
        m_isToShip = false;
        // An accepted ship moves m_bShipStatus to 1 and forces status 2, which
        // reqQueryShipStatusDelay needs in order to send the first poll.
        if (1711 == iCmdType) {
            //出货
            if (bSuccess) {
                m_WriteThread.setBusy(false);
                this.m_bShipStatus = 1;
                //请求查询是否处于出货中状态
                this.m_iQueryStatus = 2;
                reqQueryShipStatusDelay();
            } else {
                // A rejected ship posts 1736 with arg2 3 and the recorded ship slot, then frees
                // the thread.
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1736;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = 3;

                msgToSend.setSlotNo(this.m_iShipSlotNo);
                msgToSend.setErrCode(iErrCode);

                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                m_WriteThread.setBusy(false);
            }
        } else if (1750 == iCmdType) {
            //测试出货
            if (bSuccess) {
                // An accepted test ship starts test polling the same way, with 1737 and timer
                // 1741.
                m_WriteThread.setBusy(false);
                this.m_bShipTestStatus = 1;
                //请求查询是否处于出货中状态
                this.m_iQueryStatus = 2;
                reqQueryShipTestStatusDelay();
            } else {
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1737;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = 3;

                msgToSend.setSlotNo(this.m_iShipTestSlotNo);
                msgToSend.setErrCode(iErrCode);

                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                m_WriteThread.setBusy(false);
            }
        } else {
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * 接收指令数据回包处理类型3
     *
     * @param iCmdType     指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType03(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // The status byte maps like the 01H reply, except that "04" and any other byte give -1.
        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        // Ship door reply: it posts 1765 with arg1 0, the error in arg2 and the door byte, then
        // polls with follow-up 9 whatever the error. That poll runs only while m_bShipStatus is 1.
        if (1765 == iCmdType) {
            //开关出货门
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 1765;
            msg.arg1 = 0;

            int iErrCode = Integer.valueOf(sErrCode, 16);
            msgToSend.setErrCode(iErrCode);
            msg.arg2 = iErrCode;
            msg.obj = m_bDoorControlShip;

            m_ReceiveHandler.sendMessage(msg); // 发消息出去
            m_WriteThread.setBusy(false);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);

            //请求查询是否处于出货中状态
            this.m_iQueryStatus = 2;
            reqQueryDoorShipStatusDelay();
        } else if (1766 == iCmdType) {
            //开关测试出货门
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 1766;
            msg.arg1 = 0;

            int iErrCode = Integer.valueOf(sErrCode, 16);
            msgToSend.setErrCode(iErrCode);
            msg.arg2 = iErrCode;
            msg.obj = m_bDoorControlShipTest;

            m_ReceiveHandler.sendMessage(msg); // 发消息出去
            m_WriteThread.setBusy(false);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);

            // Test ship door: error 0 polls with follow-up 10. Code 35 polls with -1, which
            // matches no branch of OnHandleCmdType01, so each reply only clears busy and reports
            // 1710. Other codes stop here.
            if (iErrCode == 0) {
                //请求查询是否处于出货中状态
                this.m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(10);
            } else if (35 == iErrCode) {
                this.m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(-1);
            }
        } else {
            // Every other command type is reported as the take-goods door 1712 and, on success,
            // polled with follow-up 1.
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 1712;
            msg.arg1 = 0;

            int iErrCode = Integer.valueOf(sErrCode, 16);
            msgToSend.setErrCode(iErrCode);
            msg.arg2 = iErrCode;
            msg.obj = m_bDoorControl;

            m_ReceiveHandler.sendMessage(msg); // 发消息出去
            m_WriteThread.setBusy(false);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);

            if (iErrCode == 0) {
                //请求查询是否处于出货中状态
                this.m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(1);
            } else if (35 == iErrCode) {
                this.m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(-1);
            }
        }
    }

    /**
     * 接收指令数据回包处理类型4
     *
     * @param iCmdType 指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode 错误代码
     */
    public void OnHandleCmdType04(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // Lifter move reply: m_iQueryStatus is not parsed here and stays as it was until set to 2.
        // The message carries arg1 0 and the floor in arg2.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1713;
        msg.arg1 = 0;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = m_iFloor;
        msg.obj = msgToSend;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (iErrCode == 0) {
            //请求查询是否处于出货中状态
            this.m_iQueryStatus = 2;
            reqQueryStatusBusyDelay(2);
        }
    }

    /**
     * 接收指令数据回包处理类型5
     *
     * @param iCmdType 指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode 错误代码
     */
    public void OnHandleCmdType05(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // Lifter return reply: posts 1714 with arg1 0 and the error, and on success polls with
        // follow-up 3.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1714;
        msg.arg1 = 0;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (iErrCode == 0) {
            //请求查询是否处于出货中状态
            this.m_iQueryStatus = 2;
            reqQueryStatusBusyDelay(3);
        }
    }

    /**
     * 接收指令数据回包处理类型6
     *
     * @param iCmdType 指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode 错误代码
     */
    public void OnHandleCmdType06(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // Clapboard reply: parses the status, posts 1715 with arg1 0 and the clapboard byte, and
        // on success polls with follow-up 4.
        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1715;
        msg.arg1 = 0;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;
        msg.obj = m_bClapBoardControl;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (iErrCode == 0) {
            //请求查询是否处于出货中状态
            this.m_iQueryStatus = 2;
            reqQueryStatusBusyDelay(4);
        }
    }

    /**
     * 接收指令数据回包处理类型7
     *
     * @param iCmdType 指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode 错误代码
     * @param sAddr 未使用
     */
    public void OnHandleCmdType07(int iCmdType, String iQueryStatus, String sErrCode, String sAddr, MsgToSend msgToSend) {
        //注意根据硬件板发来给的指定值来进行
        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        // The what value is the command type that was written, so the cooling, heating and off
        // replies each answer under their own number.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = iCmdType;
        msg.arg1 = 0;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        // The follow-up code comes from the written type: 1716 gives 5, 1717 gives 6 and 1718
        // gives 7; any other type gives -1, which matches no follow-up branch.
        if (iErrCode == 0) {
            int iCmdType2 = -1;
            if (1716 == iCmdType) {
                iCmdType2 = 5;
            } else if (1717 == iCmdType) {
                iCmdType2 = 6;
            } else if (1718 == iCmdType) {
                iCmdType2 = 7;
            }

            this.m_iQueryStatus = 2;
            reqQueryStatusBusyDelay(iCmdType2);
        }
    }

    /**
     * 接收指令数据回包处理类型50
     *
     * @param iCmdType     指令类型
     * @param iNextCmd     下一个指令
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType50(int iCmdType, int iNextCmd, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // Fault clear reply. It posts 1719 with the status and error, frees the thread before any
        // resume, then finishes the command held in iNextCmd, judged by the code in m_iPreErrCode.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1719;

        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        msg.arg1 = this.m_iQueryStatus;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + iNextCmd);

        if (iErrCode == 0) {
            if (1735 == iNextCmd) {
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1735;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.obj = msgToSend;

                // After a clean clear, 200 opens the take-goods door with byte 1, and the other
                // handled codes report the select with arg2 0.
                if (200 == m_iPreErrCode) {
                    reqSetTakeGoodsDoorControl((byte) 1);
                } else if (35 == m_iPreErrCode) {
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                } else if (36 == m_iPreErrCode) {
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                } else if (37 == m_iPreErrCode) {
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                } else if (54 == m_iPreErrCode) {
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                } else if (80 == m_iPreErrCode) {
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                }
            } else if (1711 == iNextCmd) {
                //出货
                if (200 == m_iPreErrCode) {
                    reqSetTakeGoodsDoorControl((byte) 1);
                } else if (35 == m_iPreErrCode) {
                    //接收到正确情况调用出货函数
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                } else if (36 == m_iPreErrCode) {
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                } else if (37 == m_iPreErrCode) {
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                } else if (54 == m_iPreErrCode) {
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                } else if (80 == m_iPreErrCode) {
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                }
            } else if (1750 == iNextCmd) {
                //测试出货
                if (200 == m_iPreErrCode) {
                    reqSetTakeGoodsDoorControl((byte) 1);
                } else if (35 == m_iPreErrCode) {
                    //接收到正确情况调用出货函数
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                } else if (36 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                } else if (37 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                } else if (54 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                } else if (80 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                }
            }else if (3 == this.m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            }else if (1 == this.m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        } else {
            // A failed clear reports the select with the clear's own error code.
            if (1735 == iNextCmd) {
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1735;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = iErrCode;
                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
            } else if (1711 == iNextCmd) {
                //出货
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1736;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = 3;

                msgToSend.setSlotNo(this.m_iShipSlotNo);
                // For ships, the posted error is m_iPreErrCode, the fault that stopped the ship,
                // not the clear's own code.
                msgToSend.setErrCode(this.m_iPreErrCode);

                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
            } else if (1750 == iNextCmd) {
                //测试出货
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1737;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = 3;

                msgToSend.setSlotNo(this.m_iShipTestSlotNo);
                msgToSend.setErrCode(this.m_iPreErrCode);

                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
            } else if (3 == this.m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == this.m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        }
    }

    /**
     * 接收指令数据回包处理类型51(查询参数)
     *
     * @param iCmdType  指令类型
     * @param iNextCmd  下一个指令
     * @param sAddr     参数地址（十六进制）
     * @param sValueHex 参数地址对应的参数值（十六进制）
     */
    public void OnHandleCmdType51(int iCmdType, int iNextCmd, String sAddr, String sValueHex, MsgToSend msgToSend) {
        //注意根据硬件板发来给的指定值来进行
        int iAddress = Integer.parseInt(sAddr, 16);
        // Address byte and value bytes arrive as hex text; the value becomes a short through
        // TcnUtility.hex4StringToDecimal.
        short iValue = TcnUtility.hex4StringToDecimal(sValueHex);

        // whenTime starts at 0, so the first reply logs, and later ones log at most once per 15 s.
        if (System.currentTimeMillis() - whenTime > 15 * 1000) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "OnHandleCmdType51 查询参数b iAddress " + iAddress + " iValue " + iValue);
            whenTime = System.currentTimeMillis();
        }
        // Address 73 is the temperature. Pending messages with this command type are removed, the
        // value is posted with the controller index in arg1, and the same what is booked again
        // after 120 s with arg1 73 and no object.
        if (iAddress == 73) {
            m_ReceiveHandler.removeMessages(iCmdType);
            String strTemp = "--";
            // Values from -88 to 799 become text; anything else, such as -89 or 800, is sent as
            // "--". arg2 always carries the raw number.
            if (-89 < iValue && iValue < 800) {
                strTemp = String.valueOf(iValue);
            }
            sendMessage(m_ReceiveHandler, iCmdType, m_iTempMachineIndex, iValue, strTemp);
            // 两分钟后再次发送
            sendMessageDelay(m_ReceiveHandler, iCmdType, 73, -1, 120000L, null);
        } else if (iAddress == 91) {
            // Address 91 is the door lock, debounced: the door is reported open on the third
            // straight "1" reading, since the count goes 0, 1, 2 and only 2 passes the test.
            if (iValue == 1) {
                // 门开着,并且状态没有改变过
                if (!m_bDoorOpen) {
                    if (m_iOpenedCount > 1) {
                        // 开门
                        m_bDoorOpen = true;
                        sendMessage(m_ReceiveHandler, iCmdType, 0, 1, null);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "DOOR_OPEN change");
                    }
                    // Keeps the increment below from passing Integer.MAX_VALUE.
                    if (m_iOpenedCount >= Integer.MAX_VALUE) {
                        m_iOpenedCount = 0;
                    }
                    m_iOpenedCount++;
                }
            } else {
                // Any value other than 1 resets the count, and posts a close with arg1 1 only if
                // open had been reported.
                m_iOpenedCount = 0;
                // 关门
                if (m_bDoorOpen) {
                    m_bDoorOpen = false;
                    sendMessage(m_ReceiveHandler, iCmdType, 1, 1, null);
                }
            }
        } else if (iAddress == 92) {
            // Address 92 is posted like any parameter and also stored as the drive board version
            // text.
            Message msg = m_ReceiveHandler.obtainMessage();

            msg.what = 1720;
            msg.arg1 = iAddress;
            msg.arg2 = iValue;
            ComToAppControl.getInstance().setVersionNameDrivesBoard1(String.valueOf(iValue));

            m_ReceiveHandler.sendMessage(msg); // 发消息出去
        } else {
            // Other addresses post 1720 with the address in arg1 and the value in arg2.
            Message msg = m_ReceiveHandler.obtainMessage();

            msg.what = 1720;
            msg.arg1 = iAddress;
            msg.arg2 = iValue;
            m_ReceiveHandler.sendMessage(msg); // 发消息出去
        }

        // The thread is freed for every address, including the periodic temperature and door
        // reads.
        m_WriteThread.setBusy(false);
    }

    /**
     * 接收指令数据回包处理类型52
     *
     * @param iCmdType     指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType52(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // Driver board reply: posts 1721 with the status and error, and updates take-goods polling
        // from the status.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1721;

        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        msg.arg1 = this.m_iQueryStatus;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (3 == this.m_iQueryStatus) {
            reqQueryTakeGoodsStatusDelay();
        } else if (1 == this.m_iQueryStatus) {
            removeQueryTakeGoodsStatus();
        }
    }

    /**
     * 接收指令数据回包处理类型53
     *
     * @param iCmdType     指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType53(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // Reply posted under the command type that was written, with the status and error,
        // followed by the same take-goods polling update.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = iCmdType;

        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        msg.arg1 = this.m_iQueryStatus;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (3 == this.m_iQueryStatus) {
            reqQueryTakeGoodsStatusDelay();
        } else if (1 == this.m_iQueryStatus) {
            removeQueryTakeGoodsStatus();
        }
    }

    /**
     * 接收指令数据回包处理类型81
     *
     * @param iCmdType  指令类型
     * @param arg1Hex   参数（十六进制）
     * @param sErrCode  错误代码
     */
    public void OnHandleCmdType81(int iCmdType, String arg1Hex, String sErrCode, MsgToSend msgToSend) {
        // Light step reply: arg1 is the parsed first argument and arg2 the error.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1724;
        msg.arg1 = Integer.valueOf(arg1Hex, 16);

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);
    }

    /**
     * 接收指令数据回包处理类型82
     *
     * @param iCmdType  指令类型
     * @param arg1Hex   参数（十六进制）
     * @param sErrCode  错误代码
     * @param sValueHex 参数值（十六进制）
     */
    public void OnHandleCmdType82(int iCmdType, String arg1Hex, String sErrCode, String sValueHex, MsgToSend msgToSend) {
        // Parameter write reply: arg1 is the address, arg2 the error and obj the new value as an
        // Integer.
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1725;
        msg.arg1 = Integer.parseInt(arg1Hex, 16);

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;
        msg.obj = (int) TcnUtility.hex4StringToDecimal(sValueHex);

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);
    }

    /**
     * Handles one complete frame cut out by protocolAnalyse. iCmdType and iNextCmd are the values
     * that were current when the frame was cut, and the command byte picks the handler.
     */
    @Override
    public void commondAnalyse(int iCmdType,int iNextCmd, String data) {
	    // Door reads (1762) run every few seconds, so their frames are not logged.
	    if (1762 != iCmdType) {
		 TcnLog.getInstance().LoggerDebug("ComponentBoard",
                         "DriveBaseHefanZp",
                         "commondAnalyse",
                         "commondAnalyse() cmdData: " + data
                              + " cmdType: " + iCmdType
                              + " nextCmdType: " + iNextCmd);
	    }
	    
        
	    if (null == m_ReceiveHandler)
	    {
	        TcnLog.getInstance().LoggerError("ComponentBoard", 
    	                "DriveBaseHefanZp",
                        "commondAnalyse",
                        "commondAnalyse() m_ReceiveHandler is null");
		return;
	    }
	    
	    Message nextMsg = null;
	     // msgNew is built from the current message before the fields are reset, so handlers still
	     // see the request's slot, group and trade number.
	     MsgToSend msgNew = new MsgToSend(m_currentSendMsg);
	    // The fields are reset here, while the parameters keep the old values. A second frame that
	    // arrives without a new write is therefore read as command -1.
	    m_iCmdType      = -1;
	    m_iNextCmd      = -1;
	    
	    // Characters 4 and 5 hold the third byte, the command code. In 02030101010303 it is "01".
	    String type = data.substring(4, 6);
	    if(type.equals("01")) /** 查询控制板的状态 */
	    {
		// Only 01H replies refresh this time, which isCannotShipNext checks against its 3 s limit.
		m_lQueryStatusLastTime = System.currentTimeMillis();
	        // Bytes 4 and 5 are the status and error code.
	        String binType = data.substring(8, 10);
        	 String binElectricityType = data.substring(10, 12);
        	OnHandleCmdType01(iCmdType,iNextCmd,binType,binElectricityType,data,msgNew);
            }else if(type.equals("02")) /** 出货 */
            {
        	String binType = data.substring(8, 10);
        	String result = data.substring(10, 12);
        	OnHandleCmdType02(iCmdType,binType,result,msgNew);
            }else if(type.equals("03")) /** 弹簧电机状态查询 */
            {
        	String binType = data.substring(8, 10);
                String result = data.substring(10, 12);
                OnHandleCmdType03(iCmdType,binType,result,msgNew);
            }else if(type.equals("04")) /** 三轴坐标状态查询 */
            {
        	String bit1Type = data.substring(8, 10);
        	String bit2Type = data.substring(10, 12);
        	OnHandleCmdType04(iCmdType,bit1Type,bit2Type,msgNew);
            }else if(type.equals("05")) /** 弹出电机状态查询 */
            {
        	String bit1Type = data.substring(8, 10);
                String bit2Type = data.substring(10, 12);
                OnHandleCmdType05(iCmdType,bit1Type,bit2Type,msgNew);
            }else if(type.equals("06")) /** 电梯电机状态查询 */
            {
        	String bit1Type = data.substring(8, 10);
                String bit2Type = data.substring(10, 12);
                OnHandleCmdType06(iCmdType,bit1Type,bit2Type,msgNew);
            }
            else if(type.equals("07")) /** 红外检测电平状态查询 */
            {
        	String inductionType = data.substring(8, 10);
                String result = data.substring(10, 12);
        	OnHandleCmdType07(iCmdType,inductionType,result,data,msgNew);
            }
	    else if(type.equals("50")) /** 查询货柜温度 */
            {
        	String iTemperature = data.substring(8, 10);
                String iStatus = data.substring(10, 12);
                OnHandleCmdType50(iCmdType,iNextCmd,iTemperature,iStatus,msgNew);
            }
            else if(type.equals("51")) /** 查询开门电机位置 */
            {
        	String iTemperature = data.substring(8, 10);
                String iStatus = data.substring(10, 14);
                OnHandleCmdType51(iCmdType,iNextCmd,iTemperature,iStatus,msgNew);
            }
            else if(type.equals("52")) /** 查询外门状态 */
            {
        	String iTemperature = data.substring(8, 10);
                String iStatus = data.substring(10, 12);
                OnHandleCmdType52(iCmdType,iTemperature,iStatus,msgNew);
            }
            else if(type.equals("53")) /** 查询门状态锁的状态 */
            {
        	String iTemperature = data.substring(8, 10);
                String iStatus = data.substring(10, 12);
                OnHandleCmdType53(iCmdType,iTemperature,iStatus,msgNew);
            }
	/**载物状态的返回*/
	    else if(type.equals("80"))
            {
        	// Id reply: arg1 is byte 3, parsed from hex, and obj is its text.
        	nextMsg = m_ReceiveHandler.obtainMessage();
		nextMsg.what = 1723;
        	String jogStatus = data.substring(6, 8);
    		nextMsg.arg1 = Integer.parseInt(jogStatus, 16);
    		nextMsg.obj  = jogStatus;
    		m_ReceiveHandler.sendMessage(nextMsg);
    		
    		m_WriteThread.setBusy(false);
    		
            }
	    
	     else if(type.equals("81")) 
		 OnHandleCmdType81(iCmdType,data.substring(10, 12),data.substring(8, 10),msgNew);
	    
	     else if(type.equals("82"))
	         OnHandleCmdType82(iCmdType,data.substring(10, 12),data.substring(8, 10),data.substring(12, 16),msgNew);
	     else if(type.equals("83")) /**回复设置的斜顶角度*/
            {
        	// The 81 and 82 calls above pass byte 4 as the error and byte 5 as the first argument;
        	// 82 also passes bytes 6 and 7 as the value. For 83, byte 4 is the result in arg1.
        	nextMsg = m_ReceiveHandler.obtainMessage();
		nextMsg.what = 1726;
		int iOpResule = Integer.valueOf(data.substring(8, 10),16);	
		msgNew.setErrCode(iOpResule);
		nextMsg.arg1 = iOpResule;
    		m_ReceiveHandler.sendMessage(nextMsg);
    		
    		m_WriteThread.setBusy(false);
            }
            else if(type.equals("84"))/**查询电梯状态*/
            {
            	// Light detect reply: arg1 is 0 for "00" and 1 otherwise, with the stored floor
            	// and direction added.
            	nextMsg = m_ReceiveHandler.obtainMessage();
    			nextMsg.what = 1728;
    			String temp = data.substring(8, 10);
    			if ("00".equals(temp)) {
    				nextMsg.arg1 = 0;
    			}else{
    				nextMsg.arg1 = 1;
    			}
    			nextMsg.arg2 = m_iFloor;
        		nextMsg.obj  = m_iDirection;
    			m_ReceiveHandler.sendMessage(nextMsg);
    			
    			m_WriteThread.setBusy(false);
            }
            else if(type.equals("85"))/**查询斜顶状态*/
            {
            	// Ship detect reply: arg1 is 1 for "01" and 0 otherwise; obj holds the byte text.
            	nextMsg = m_ReceiveHandler.obtainMessage();
    			nextMsg.what = 1729;
    			String temp = data.substring(8, 10);
    			if ("01".equals(temp)) {
    				nextMsg.arg1 = 1;
    			}
    			else{
    				nextMsg.arg1 = 0;
    			}
    			nextMsg.obj  = temp;
    			m_ReceiveHandler.sendMessage(nextMsg);
    			
    			m_WriteThread.setBusy(false);
            }
            else if(type.equals("86"))/**查询托盘状态*/
            {
            	// Switch input reply: "00" and "01" set arg1, and other values leave it unset by
            	// this code.
            	nextMsg = m_ReceiveHandler.obtainMessage();
    			nextMsg.what = 1730;
    			String temp = data.substring(8, 10);
    			if("00".equals(temp)){
    				nextMsg.arg1 = 0;
    			}
    			else if("01".equals(temp))
    			{
    				nextMsg.arg1 = 1;
    			}
    			
    			nextMsg.obj  = temp;
    			m_ReceiveHandler.sendMessage(nextMsg);
    			
    			m_WriteThread.setBusy(false);
            }
            else
            {
        	// Unknown command codes only free the thread.
        	m_WriteThread.setBusy(false);
            }
    }

    /**
     * True for the six codes that trigger a fault clear. OnHandleCmdType02 treats them as success,
     * and OnHandleCmdType01 routes them through errHandle.
     */
    protected boolean isErrHandleCode(int iOpResult)
    {
	
	return (35 == iOpResult ||
		36 == iOpResult ||
		37 == iOpResult ||
		54 == iOpResult || 
		80 == iOpResult ||
		200 == iOpResult);
    }

    /**
     * Appends hex text to m_read_sbuff and cuts out complete frames: STX "02", length byte n, n
     * bytes, ETX "03" and a check byte. For example, 02030101010303 is 14 characters, since 3 * 2
     * + 8 = 14. The check byte is not verified here.
     */
    @Override
    public void protocolAnalyse(String data) {
	if (null != data && (0 < data.length()))
	{
	    m_read_sbuff.append(data);
	    // Until both "02" and "03" appear somewhere, text only accumulates.
	    if (0 <= m_read_sbuff.indexOf("02") && 0 <= m_read_sbuff.indexOf("03"))
	    {
		try {
		    // Twelve characters, six bytes, is the least this loop will parse; shorter text waits
		    // for more input.
		    while(12 <= m_read_sbuff.length())
		    {
			int indexS = m_read_sbuff.indexOf("02");
			int indexE = m_read_sbuff.indexOf("03");
			if (0 <= indexE) /** 说明存在数据 */
			{
			    // An "03" before the first "02", both on byte boundaries, is leftover text, so
			    // everything before the start is dropped. "0310020301…" loses its first 4
			    // characters.
			    if (indexS > indexE && ((0 == indexS % 2) && (0 == indexE % 2))) /** 数据接受的不完整 */
			    {
				m_read_sbuff.delete(0, indexS);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", 
			                "DriveBaseHefanZp",
			                "protocolAnalyse",
			                "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
			    }
			    else
			    {
				// With no "02" at all, nothing in the buffer can start a frame, so it is cleared.
				if (0 > indexS)
				{
				    m_read_sbuff.delete(0, m_read_sbuff.length());
				    continue;
				}
				// An odd offset means this "02" straddles two hex bytes, so it is not a start
				// marker. Drop the bytes before the one that holds its "2" and rescan.
				if(0 != indexS % 2) /** 过滤非十六进制的字符 */
				{
				    if ( m_read_sbuff.length() > indexS + 2)
					m_read_sbuff.delete(0, indexS + 1);
				    else
					m_read_sbuff.delete(0, m_read_sbuff.length());
				    continue;
				}
				// Fewer than 12 characters after the start means the frame is still arriving.
				if (m_read_sbuff.length() < indexS + 12)
				    break;
				    
				// The length byte after STX must be 15 or less; a larger value drops this "02" and
				// scans on.
				int typeN = Integer.valueOf(m_read_sbuff.substring(indexS + 2, indexS + 4),16);
				
				if ( 15 < typeN) /** Error Data */
				{
				    m_read_sbuff.delete(0, indexS + 2); 
				    continue;
				}
				else
				{
				    String subStr = m_read_sbuff.substring(indexS + 4);
				    // The text after the length byte must hold n data bytes plus ETX and the check
				    // byte, 2n + 4 characters.
				    if (subStr.length() >= typeN * 2 + 4)
				    {
					// ETX must sit right after the n data bytes; if it does not, this start is
					// false.
					String strNew = subStr.substring(typeN * 2,typeN * 2 + 2);
					if (strNew.equals("03"))
					{
					    // The frame is 2n + 8 characters from the start: STX, length, data, ETX
					    // and check, two characters each.
					    int lengthEnd = indexS + typeN * 2 + 8;
					    String commdStr = m_read_sbuff.substring(indexS, lengthEnd);
					    // The current m_iCmdType and m_iNextCmd decide how the frame is read,
					    // which is why every writer sets m_iCmdType before writing.
					    commondAnalyse(m_iCmdType,m_iNextCmd,commdStr);
    
					    // Removes the parsed frame and any text before it, keeping the rest for
					    // the next loop pass.
					    if (lengthEnd < m_read_sbuff.length())
					    {
						m_read_sbuff.delete(0, lengthEnd);
					    }
					    else
					    {
						if (lengthEnd == m_read_sbuff.length())
						{
						    m_read_sbuff.delete(0, m_read_sbuff.length());
						}
					    }
					}
					else
					{
					    // A false start skips to the next "02" after it, or clears the buffer if
					    // there is none.
					    indexE = m_read_sbuff.indexOf("02",indexS + 2);
					    if (0 < indexE)
					    {
						m_read_sbuff.delete(0, indexE);
					    }
					    else
					    {
						m_read_sbuff.delete(0, m_read_sbuff.length());
					    }
					}
				    }
				    else
				    {
					// Too little text for the declared length; the loop waits for more input.
					TcnLog.getInstance().LoggerDebug("ComponentBoard", 
				                "DriveBaseHefanZp",
				                "protocolAnalyse",
				                "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
					break;
				    }
    
				}
			    }
			}
			else
			{
			    // No "03" left in the buffer, so no frame can be complete yet.
			    TcnLog.getInstance().LoggerDebug("ComponentBoard", 
			                "DriveBaseHefanZp",
			                "protocolAnalyse",
			                "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
			    break;
			}
		    }
		}
		catch (Exception e) {
		    // Any parse error, such as text that is not hex, clears the buffer so the next input
		    // starts fresh.
		    if (null != m_read_sbuff)
		    {
			m_read_sbuff.delete(0, m_read_sbuff.length());
		    }
		    TcnLog.getInstance().LoggerError("ComponentBoard", 
	                "DriveBaseHefanZp",
	                "protocolAnalyse",
	                "protocolAnalyse Exception  e: " + e);
		}
	    }
	}
	else
	{
	    // Null or empty input is logged with the current buffer and otherwise ignored.
	    TcnLog.getInstance().LoggerError("ComponentBoard", 
                "DriveBaseHefanZp",
                "protocolAnalyse",
                "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff);
	}
    }

    /**
     * Turns 0 to 9 into "00" to "09"; any other value gives an empty string.
     */
    private String getGroup(byte group) {
	
	String groupStr = "";
	if (0 == group)
	{
	    groupStr = "00";
	}
	else if(1 == group)
	{
	    groupStr = "01";
	}
	else if(2 == group)
	{
	    groupStr = "02";
	}
	else if(3 == group)
	{
	    groupStr = "03";
	}
	else if(4 == group)
	{
	    groupStr = "04";
	}
	else if(5 == group)
	{
	    groupStr = "05";
	}
	else if(6 == group)
	{
	    groupStr = "06";
	}
	else if(7 == group)
	{
	    groupStr = "07";
	}
	else if(8 == group)
	{
	    groupStr = "08";
	}
	else if(9 == group)
	{
	    groupStr = "09";
	}
	
	return groupStr;
    }

    /**
     * Same as getGroup(byte), but any other value gives "FF".
     */
    private String getGroupNumber(byte groupNumber) {
	
	String groupNumberStr = "FF";
	if (0 == groupNumber)
	{
	    groupNumberStr = "00";
	}
	else if(1 == groupNumber)
	{
	    groupNumberStr = "01";
	}
	else if(2 == groupNumber)
	{
	    groupNumberStr = "02";
	}
	else if(3 == groupNumber)
	{
	    groupNumberStr = "03";
	}
	else if(4 == groupNumber)
	{
	    groupNumberStr = "04";
	}
	else if(5 == groupNumber)
	{
	    groupNumberStr = "05";
	}
	else if(6 == groupNumber)
	{
	    groupNumberStr = "06";
	}
	else if(7 == groupNumber)
	{
	    groupNumberStr = "07";
	}
	else if(8 == groupNumber)
	{
	    groupNumberStr = "08";
	}
	else if(9 == groupNumber)
	{
	    groupNumberStr = "09";
	}
	
	return groupNumberStr;
    }

    /**
     * Returns -1 for every row and column.
     */
    public int getSlotNoFromRowColumn(int iLayer, int iColumn) {
	return -1;
    }
}
