/*
 * One shared instance writes frames to the drive boards through a WriteThread and turns every
 * reply into a message on the Handler given to init. Most action requests first send a status
 * query and store the action in m_iNextCmd. protocolAnalyse then assembles the reply, and
 * commondAnalyse sends the action, re-queues it or reports it. After the action's own reply, a 500
 * ms follow-up query tagged with a code from 1 to 10 reports the result. Replies to the 6-byte
 * complement frames go instead through commondAnalyseOrig, chosen by the command type last
 * written. m_currentSendMsg, m_iCmdType, m_iNextCmd and the write thread's busy flag tie these
 * paths together.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;
import android.text.TextUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Queues drive-board requests on m_ReceiveHandler as message 952. When a request comes back to
 * handleBusyMessage, it is either given up (retry or time limit spent), re-posted while the drive
 * is busy, or dispatched by cmdType. The class also keeps one reusable "current" request and the
 * flags for the slot-number query.
 * <p>
 * Drives a board over serial port groups. Most public commands record themselves as the current
 * message and command type, then write a 6-byte frame in which every byte is followed by its
 * complement.
 * <p>
 * Builds and writes the command frames for one board group's temperature, heating, light, buzzer
 * and door functions, and drives the ship and status queries. Periodic polling works through
 * messages that re-post themselves on m_ReceiveHandler.
 * <p>
 * Builds serial frames for the drive board and hands them to writeData. Every frame starts with
 * 0x02 and keeps byte 1 equal to the frame length minus 4. Byte 2 holds the command code and byte
 * 3 the board group. Each frame ends with 0x03 followed by getCheckXorData over all earlier bytes.
 * Longer frames also carry a one-byte sum of the payload just before the 0x03.
 * <p>
 * Builds command frames for the drive boards and routes their replies to m_ReceiveHandler. Only
 * one command is in flight at a time: requests return silently while the write thread is busy, and
 * each reply handler frees it.
 * <p>
 * Turns reply frames from the control board into Handler messages. It keeps the query status, the
 * ship statuses and the next command between replies, so the order in which replies arrive
 * matters.
 */
public class DriveControlHefan {
	/**
	 * Parameter address numbers. reqQueryParameters and reqSetParameters cut such a number to one
	 * byte and put it right after the board group in their frames. The values run from 0 to 47,
	 * and 46 has no name here.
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
	public static final int ADDR_HUMIDITY = 47;

	/**
	 * Values that commondAnalyse stores in m_iQueryStatus from the status byte of a 0x01 reply:
	 * "00" gives 1, "01" gives 2, "02" gives 3, "04" gives 4 and "FF" gives -1. Any other byte
	 * leaves the old value. The class body compares against these numbers as literals, not through
	 * the names.
	 */
	public static final int STATUS_INVALID = -1;
	public static final int STATUS_FREE = 1;
	public static final int STATUS_BUSY = 2;
	public static final int STATUS_WAIT_TAKE_GOODS = 3;
	public static final int STATUS_HEATING = 4;
	/**
	 * 5 and 6 only appear as arg1 of a 925 message. 5 is sent when a 0x01 reply moves the status
	 * from 2 to 4, and 6 when it moves from 4 to 2.
	 */
	public static final int STATUS_HEATING_START = 5;
	public static final int STATUS_HEATING_END = 6;
	/**
	 * getOrigErrCode turns an error byte of "00" into 255, the value held here, so a 956 slot
	 * reply carrying "00" reaches the handler with arg2 255.
	 */
	public static final int STATUS_SLOTNO_NOT_EXISTS = 255;

	public static final int DETECT_SWITCH_INPUT_CONNECT = 0;
	public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;

	public static final String STATUS_SWITCH_OUTPUT_0 = "00";
	public static final String STATUS_SWITCH_OUTPUT_1 = "01";

	public static final String LIGHT_DIRECTION_0 = "00";
	public static final String LIGHT_DIRECTION_1 = "01";

	/**
	 * init copies its machType argument into m_iMachType, which starts as MACH_TYPE_HEFAN. In this
	 * class the value only appears in log text.
	 */
	public static final int MACH_TYPE_HEFAN = 2;
	public static final int MACH_TYPE_RFG = 6;

	public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;
	public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
	public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
	public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
	public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
	public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;

	/**
	 * These values appear as arg2 of the 946 ship messages and the 947 ship test messages: 1 when
	 * a ship starts, 2 on success, 3 on failure, and 4 when the status query finds the board
	 * waiting for goods to be taken. m_bShipStatus and m_bShipTestStatus hold 1, 2 or 3 with the
	 * same meaning.
	 */
	public static final int SHIP_STATUS_INVALID = -1;
	public static final int SHIP_STATUS_SHIPING = 1;
	public static final int SHIP_STATUS_SUCCESS = 2;
	public static final int SHIP_STATUS_FAIL = 3;
	public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;
	public static final int SHIP_STATUS_SUCCESS_FREE = 5;

	/**
	 * arg2 of a 945 select reply: 0 when the board is idle without error, -1 when it reports
	 * status 2 or 4, and -2 when it reports status 3. An unhandled error code is passed through as
	 * arg2 instead.
	 */
	public static final int SELECT_SUCCESS = 0;
	public static final int SELECT_BUSY = -1;
	public static final int SELECT_WAIT_TAKE_GOODS = -2;

	/**
	 * The hex-written codes equal decimal numbers used as literals throughout the class: 0x039D is
	 * 925, and 0x03A0 to 0x03A5 are 928 to 933. Each code serves both as an m_iCmdType value and
	 * as the what of the message sent to m_ReceiveHandler for that request.
	 */
	public static final int CMD_INVALID = -1;
	public static final int CMD_QUERY_STATUS = 0x039D;
	public static final int CMD_REQ_SHIP = 926;
	public static final int CMD_TAKE_GOODS_DOOR = 927;
	public static final int CMD_LIFTER_UP = 0x03A0;
	public static final int CMD_LIFTER_BACK_HOME = 0x03A1;
	public static final int CMD_CLAPBOARD_SWITCH = 0x03A2;
	public static final int CMD_OPEN_COOL = 0x03A3;
	public static final int CMD_OPEN_HEART = 0x03A4;
	public static final int CMD_CLOSE_COOL_HEAT = 0x03A5;
	public static final int CMD_CLEAN_FAULTS = 934;
	public static final int CMD_QUERY_PARAMETERS = 935;
	public static final int CMD_QUERY_DRIVER_CMD = 936;
	public static final int CMD_SET_SWITCH_OUTPUT_STATUS = 937;
	public static final int CMD_SET_ID = 938;
	public static final int CMD_SET_LIGHT_OUT_STEP = 939;
	public static final int CMD_SET_PARAMETERS = 940;
	public static final int CMD_FACTORY_RESET = 941;
	public static final int CMD_DETECT_LIGHT = 942;
	public static final int CMD_DETECT_SHIP = 943;
	public static final int CMD_DETECT_SWITCH_INPUT = 944;
	public static final int CMD_SELECT_SLOTNO = 945;
	public static final int CMD_QUERY_SHIP_STATUS = 946;
	public static final int CMD_QUERY_SHIP_TEST_STATUS = 947;
	public static final int CMD_QUERY_SHIP_STATUS_LOOP = 948;
	public static final int CMD_QUERY_STATUS_LOOP = 949;
	public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 950;
	public static final int CMD_SHIP_TEST = 951;
	public static final int CMD_BUSY = 952;
	public static final int CMD_TAKEGOODS_FIRST = 953;
	public static final int CMD_SELF_CHECK = 955;
	public static final int CMD_QUERY_SLOTNO_EXISTS = 956;
	public static final int CMD_RESET = 957;
	public static final int CMD_TEST_MODE = 958;
	public static final int CMD_SET_SLOTNO_SPRING = 959;
	public static final int CMD_SET_SLOTNO_BELTS = 960;
	public static final int CMD_SET_SLOTNO_ALL_SPRING = 961;
	public static final int CMD_SET_SLOTNO_ALL_BELT = 962;
	public static final int CMD_SET_SLOTNO_SINGLE = 963;
	public static final int CMD_SET_SLOTNO_DOUBLE = 964;
	public static final int CMD_SET_SLOTNO_ALL_SINGLE = 965;
	public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 966;
	public static final int CMD_SET_TEMP_CONTROL = 970;
	public static final int CMD_SET_COOL = 971;
	public static final int CMD_SET_HEAT = 972;
	public static final int CMD_SET_TEMP = 973;
	public static final int CMD_SET_GLASS_HEAT = 974;
	public static final int CMD_READ_CURRENT_TEMP = 975;
	public static final int CMD_SET_LIGHT_OPEN = 976;
	public static final int CMD_SET_LIGHT_CLOSE = 977;
	public static final int CMD_SET_BUZZER_OPEN = 978;
	public static final int CMD_SET_BUZZER_CLOSE = 979;
	public static final int CMD_READ_DOOR_STATUS = 980;
	public static final int CMD_READ_CURRENT_HUMIDITY = 981;
	public static final int CMD_CLOSE_COOL_HEAT_SPRING = 982;
	public static final int CMD_READ_CURRENT_TEMP_SPRING = 983;
	public static final int CMD_TAKE_GOODS_DOOR_SHIP = 985;
	public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 986;
	public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 987;
	public static final int CMD_READ_CURRENT_TEMP_LOOP = 990;
	public static final int CMD_READ_DOOR_STATUS_LOOP = 991;
	public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 992;
	public static final int CMD_COOL_OPEN = 993;
	public static final int CMD_HEAT_OPEN = 994;
	public static final int CMD_MICOVEN_HEAT_OPEN = 995;
	public static final int CMD_MICOVEN_HEAT_CLOSE = 996;
	public static final int CMD_MICOVEN_HEAT_OPEN_TIME_END = 997;
	public static final int CMD_SET_CONFIG = 998;

	/**
	 * The 942 reply sets arg1 to 0 when its data byte is "00" and to 1 for any other byte. The 943
	 * reply sets arg1 to 1 only for "01" and to 0 otherwise.
	 */
	public static final int CMD_DETECT_LIGHT_BLOCKED = 0;
	public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;
	public static final int CMD_DETECT_SHIP_NO_GOODS = 0;
	public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1;

	/**
	 * Error codes as decoded by getOrigErrCode. The listed two-digit strings are read as decimal
	 * digits, so a reply byte written "16" becomes 16, which is 0x10, the value of
	 * ERROR_CODE_ORIG_16. The byte "00" becomes 255.
	 */
	public static final int ERROR_CODE_ORIG_0 = 0;
	public static final int ERROR_CODE_ORIG_1 = 1;
	public static final int ERROR_CODE_ORIG_2 = 2;
	public static final int ERROR_CODE_ORIG_3 = 3;
	public static final int ERROR_CODE_ORIG_4 = 4;
	public static final int ERROR_CODE_ORIG_16 = 0x10;
	public static final int ERROR_CODE_ORIG_17 = 0x11;
	public static final int ERROR_CODE_ORIG_18 = 0x12;
	public static final int ERROR_CODE_ORIG_19 = 0x13;
	public static final int ERROR_CODE_ORIG_32 = 0x20;
	public static final int ERROR_CODE_ORIG_33 = 0x21;
	public static final int ERROR_CODE_ORIG_34 = 0x22;
	public static final int ERROR_CODE_ORIG_35 = 0x23;
	public static final int ERROR_CODE_ORIG_48 = 0x30;
	public static final int ERROR_CODE_ORIG_49 = 0x31;
	public static final int ERROR_CODE_ORIG_50 = 0x32;
	public static final int ERROR_CODE_ORIG_51 = 0x33;
	public static final int ERROR_CODE_ORIG_64 = 0x40;
	public static final int ERROR_CODE_ORIG_65 = 0x41;
	public static final int ERROR_CODE_ORIG_66 = 0x42;
	public static final int ERROR_CODE_ORIG_67 = 0x43;
	public static final int ERROR_CODE_ORIG_80 = 0x50;
	public static final int ERROR_CODE_ORIG_81 = 0x51;
	public static final int ERROR_CODE_ORIG_82 = 0x52;
	public static final int ERROR_CODE_ORIG_83 = 0x53;
	public static final int ERROR_CODE_ORIG_84 = 0x54;
	public static final int ERROR_CODE_ORIG_86 = 0x56;
	public static final int ERROR_CODE_ORIG_87 = 0x57;
	public static final int ERROR_CODE_ORIG_90 = 0x5A;
	public static final int ERROR_CODE_ORIG_91 = 0x5B;
	public static final int ERROR_CODE_ORIG_255 = 0xFF;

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

	public static final int ERROR_CODE_BUSY = -5;

	/**
	 * Serial port groups 1 to 4. isHasSeriport and writeData check against them, and writeData
	 * sends to port 1 for any other serial type.
	 */
	public static final int GROUP_SERIPORT_NONE = -1;
	public static final int GROUP_SERIPORT_1 = 1;
	public static final int GROUP_SERIPORT_2 = 2;
	public static final int GROUP_SERIPORT_3 = 3;
	public static final int GROUP_SERIPORT_4 = 4;

	/**
	 * Byte values kept in m_bDoorControl, m_bDoorControlShip and m_bDoorControlShipTest and sent
	 * as byte 4 of the door frame. A request to open stores 0x01, any other request 0x02. 0xFF is
	 * the byte -1, so the `-1 ==` tests in the door frame builders match this invalid value.
	 */
	public static final byte DOOR_TAKE_GOODS_INVALID = (byte) 0xFF;
	public static final byte DOOR_TAKE_GOODS_OPEN = 0x01;
	public static final byte DOOR_TAKE_GOODS_CLOSE = 0x02;

	/**
	 * m_bClapBoardControl holds 0x00 for an open request and 0x01 otherwise. 0xFF, the byte -1, is
	 * the start value that reqSetClapboardSwitch() refuses to send.
	 */
	public static final byte CLAPBOARD_INVALID = (byte) 0xFF;
	public static final byte CLAPBOARD_OPEN = 0;
	public static final byte CLAPBOARD_CLOSE = 1;

	/**
	 * arg1 of a 980 door message: 0 when the door has been found open, 1 when it has been found
	 * closed.
	 */
	public static final int DOOR_OPEN = 0;
	public static final int DOOR_CLOSE = 1;

	public static final int DO_NONE = -1;
	public static final int DO_START = 0;
	public static final int DO_END = 1;

	/**
	 * Every 980 door message carries arg2 1, the value held here.
	 */
	public static final int DOOR_STATUS_CHANGE = 0x01;

	/**
	 * Command byte of the status query frame, which also comes back as "01" in the reply text.
	 */
	private static final int QUERY_STATUS = 0x01;
	/**
	 * Follow-up tags stored in m_iNextCmd after an action's own reply, so that the next status
	 * reply reports that action. 1 reports 927, 2 reports 928, 3 reports 929, 4 reports 930, 5 to
	 * 7 report 931 to 933, 9 reports 946 and 10 reports 947. commondAnalyse tests the raw numbers.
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
	 * getFloorAllData returns this array itself.
	 */
	private static final String[] FLOOR_ALL_DATA = new String[] { "1", "2", "3", "4", "5", "6", "7", "8" };
	/**
	 * Labels accepted by reqLightDetect(String). The entry at index i selects row i / 2 + 1 and
	 * column i % 2, so "3(B->A)" at index 5 becomes row 3, column 1.
	 */
	private static final String[] LIGHT_CHECK_SELECT = new String[] { "1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)",
			"3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)",
			"7(B->A)", "8(A->B)", "8(B->A)" };

	private static final String TAG = "DriveControlHefan";
	/**
	 * Created lazily by getInstance and never cleared. deInit resets the instance's state but
	 * keeps this reference.
	 */
	private static DriveControlHefan m_Instance = null;

	/**
	 * Door state as last reported by a 980 reply. A message goes to the handler only when this
	 * flips, and setDoorOpen lets callers overwrite it.
	 */
	private volatile boolean m_bDoorOpen = false;
	/**
	 * 发送命令请求货道信息标志位
	 */
	private volatile boolean m_bHaveSlotInfo = false;
	/**
	 * 是否正处于查询所有货道状态标志
	 */
	private volatile boolean m_bQueryingAllSlotNo = false;
	/**
	 * Set by the first accepted temperature reading, either from a 983 reply or from a "51" reply
	 * for address 57. No path in this class clears it. While it is false, reqReadTempLoop picks
	 * its delay from the slot scan state, and 983 replies screen out -9, -11 and values of 100 and
	 * above.
	 */
	private volatile boolean m_bHaveTemp = false;
	private volatile boolean m_bHaveHumidity = false;
	/**
	 * Set by every 980 reply and cleared by reqReadDoorStatusLoop. The loop uses it to choose a 1
	 * s delay when the previous poll was answered.
	 */
	private volatile boolean m_bHaveDoorSwitch = false;

    /**
     * When true, both sendCmdGetData overloads return at once, so no slot scan starts.
     */
    private volatile boolean m_bNotHasSlot = false;

	/**
	 * Set with m_bHaveTemp by the first valid 983 temperature reading and read through
	 * haveSpringTempControl.
	 */
	private volatile boolean m_bHaveSpringTempControl = false;

	/**
	 * Set for a serial group when a slot scan on it reaches address 70, and never cleared here.
	 * setTempControlClose, setCoolOpen, setHeatOpen and reqReadTempSpring do nothing for a group
	 * whose flag is still false.
	 */
	private volatile boolean m_bHasSeriport1 = false;
	private volatile boolean m_bHasSeriport2 = false;
	private volatile boolean m_bHasSeriport3 = false;
	private volatile boolean m_bHasSeriport4 = false;

	/**
	 * Time of the last heat-open write, paired with m_iHeatTimeSeconds. Until that many seconds
	 * have passed, both heat-close paths return without sending. With both at -1 the window is
	 * empty, because an elapsed time is never below -1000 ms.
	 */
	private volatile long m_lHeatingOpenStartTime = -1;

	/**
	 * Byte that reqSetTakeGoodsDoorControl() sends. The public door request sets it before its
	 * status query, and reqSetTakeGoodsDoorControl(byte) sets it when a request resumes after
	 * fault 35 is cleared. It is also the obj of 927 messages.
	 */
	private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
	/**
	 * Door byte for the 985 frame sent during a ship. The code-9 follow-up query resets it to -1
	 * once the board reports status 1 or 3.
	 */
	private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
	/**
	 * Door byte for the 986 frame sent during a ship test. The code-10 follow-up query resets it
	 * to -1 on status 1 or 3.
	 */
	private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;
	/**
	 * Clapboard byte for reqSetClapboardSwitch(), also sent as obj of 930 messages.
	 */
	private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;
    /**
     * Debounce counter for door-open readings. A closed reading resets it to 0. Each open reading
     * while the door is still recorded as closed raises it, and the door is reported open only
     * when the count is already above 3, so the fifth consecutive open reading is reported.
     */
    private volatile int m_iOpenedCount                     = 0;
	/**
	 * Floor for the lifter-up frame and row for the light detect frame. It is also returned as
	 * arg2 of 928 and 942 messages.
	 */
	private volatile int m_iFloor = -1;
	/**
	 * Column for the light detect frame, returned as obj of the 942 message.
	 */
	private volatile int m_iDirection = -1;

	/**
	 * Parameter address for the 935 query frame and the 940 set frame. The 0x51 builder sends
	 * nothing while it is negative.
	 */
	private volatile int m_iParmAddr = -1;
	private volatile int m_iCurrentTypeTempOrHum = 0;
	private static final int TYPE_TEMP = 0;
	private static final int TYPE_HUMIDITY = 1;
    /**
     * Value for the next 939 or 940 frame: the light step for reqSetLightOutStep(), or the
     * parameter value for reqSetParameters(), where negatives are sent as 16-bit two's complement.
     */
    private volatile int m_iParmValue                       = -1;
	/**
	 * ID for the 938 frame. reqSetId() sends nothing while it is negative, which it is until
	 * reqSetId stores a value.
	 */
	private volatile int m_iSetId = -1;
    /**
     * 当前发送命令状态
     */
	private volatile int m_iCmdType = -1;
	/**
	 * Serial group of the latest ship, ship test or slot select request. It is stored through
	 * this. because parameters of the same name shadow the field.
	 */
	private volatile int m_iCurrentSeriGrp = -1;
	/**
	 * Error code that errHandle saw before it sent the clear-faults frame. When the "50" reply
	 * comes back with error 0, this value decides how a 945, 926 or 951 request resumes. It keeps
	 * its value until the next errHandle call.
	 */
	private volatile int m_iPreErrCode = 0;

    /**
     * Decides what the next status reply drives. A public request stores its own code here before
     * the status query. protocolAnalyse passes the value to commondAnalyse, which resets the field
     * to -1. The cool and heat chains also stage steps in this field, as do the callers of
     * errHandle. So a request written before the previous reply is parsed decides how that reply
     * is handled.
     */
    private volatile int m_iNextCmd                         = -1;
	/**
	 * Board status from the latest status-bearing reply, with values as in the STATUS_ constants.
	 * The "50", "52" and "53" replies also set it, mapping any byte other than "00", "01" or "02"
	 * to -1. Ship and action replies set it to 2 whenever they start a follow-up query.
	 */
	private volatile int m_iQueryStatus = -1;
	/**
	 * -1 when a ship request starts and 1 once the "02" reply accepts the ship frame. The
	 * follow-up queries tagged 946 or 9 then set 2 for success or 3 for failure. isCanSet refuses
	 * settings while it is 1, and reqQueryDoorShipStatusDelay only runs while it is 1.
	 */
	private volatile int m_bShipStatus = -1;

	/** Take goods send **/
	/**
	 * Take out the goods to send out**/
	/**
	 * Input argument: Serialization m_iCurrentSeriGrp Input argument: Board
	 * group ID m_iBoardGrp Input parameter: next command Return value: None/
	 ***/
	private volatile int m_bShipTestStatus = -1;

	/**
	 * Machine type from init. Here it only appears in log text.
	 */
	private volatile int m_iMachType = MACH_TYPE_HEFAN;
	/**
	 * Index passed to reqReadTempLoop as m_iLattice. Temperature messages (975) carry it in arg1
	 * in place of the address byte of the reply.
	 */
	private volatile int m_iTempMachineIndex = 0;

    /**
     * Serial group of the latest temperature poll, stored by reqReadTempLoop once the poll passes
     * its checks and read through getCurrentSerptGrpTemp.
     */
    private volatile int m_iSeriTypeTemp = -1;
	/**
	 * Board group of the same poll, read through getCurrentBoardGrpTemp. It is -1 until the first
	 * poll gets past its checks.
	 */
	private volatile int m_iBoardGrpTemp = -1;
	private volatile int m_iReqHumidityCount = -1;
	/**
	 * Raised by each reqQueryTemp frame and reset to -1 by reqReadTempLoop.
	 */
	private volatile int m_iReqTempCount = -1;
	/**
	 * Raised by both 983 request paths. reqReadTempLoop resets it to -1 right after it sends one,
	 * so it sits at -1 after a poll.
	 */
	private volatile int m_iReqTempCountSpring = -1;

	/**
	 * Duration of the current heating window in seconds, paired with m_lHeatingOpenStartTime. It
	 * is -1 until the first heat-open frame.
	 */
	private volatile int m_iHeatTimeSeconds = -1;
	private volatile byte[] m_bCmdDataB8 =new byte[8];
	/**
	 * Guards init so that repeated calls do not start more write threads. deInit clears it.
	 */
	private volatile boolean m_isInited = false;
	/**
	 * 接收的数据
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * The one reusable current request. The getCurrentMessage overloads rewrite it in place, and
     * several retry paths replace it with a queued object. Frame builders read the board group and
     * address from it, writeData reads the port, and reply handlers read the slot, heat time and
     * pram values. Messages that must keep their values pass new MsgToSend(m_currentSendMsg), a
     * copy.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    /**
     * Supplied by init and set to null by deInit. Every result leaves through it, and many methods
     * check it for null first so that they do nothing after deInit.
     */
    private Handler m_ReceiveHandler = null;

	/**
	 * Created and started by init. Its isBusy, isBusyOrNotFinishOneMsg and setBusy calls gate
	 * every write, and each reply path calls setBusy(false) to free it. Methods that use it
	 * without a null check expect init to have run.
	 */
	private WriteThread m_WriteThread = null;
	
	/**
	 * Returns the one shared instance and creates it on first use. The method is synchronized so
	 * that two threads calling at once cannot each create one. The constructor does no work, so
	 * init must still run before any request is sent.
	 */
	public static synchronized DriveControlHefan getInstance() {
		if (m_Instance == null) {
			m_Instance = new DriveControlHefan();
		}
		return m_Instance;
	}
	
	/**
	 * Only the first call after construction or after deInit does anything; later calls only log.
	 * It keeps the handler, builds a WriteThread that reports to the same handler and starts it.
	 * It also posts the first 990, 991 and 998 messages after 60 s, 20 s and 62 s; these codes
	 * match CMD_READ_CURRENT_TEMP_LOOP, CMD_READ_DOOR_STATUS_LOOP and CMD_SET_CONFIG.
	 */
	public void init(Handler _receiveHandler, int machType) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init machType: "+machType+" m_isInited: "+ m_isInited);
		if(!m_isInited){
			m_isInited = true;

			m_iMachType = machType;
			m_ReceiveHandler = _receiveHandler;

			// Each init that gets past the guard builds a new WriteThread, so deInit followed by
			// init starts new write threads instead of reusing the stopped ones.
			m_WriteThread = new WriteThread();
			m_WriteThread.setSendHandler(m_ReceiveHandler);
			m_WriteThread.startWriteThreads();

			// schedule the periodic loops
			m_ReceiveHandler.sendEmptyMessageDelayed(990, 60000);
			m_ReceiveHandler.sendEmptyMessageDelayed(991, 20000);
			m_ReceiveHandler.sendEmptyMessageDelayed(998, 62000);
		}
	}

	/**
	 * Undoes init. It allows init to run again, drops buffered reply text and stops the write
	 * threads. It then removes every pending handler message, including the periodic 990, 991 and
	 * 998 messages, and lets go of the handler. After this, methods that check m_ReceiveHandler
	 * for null stop posting.
	 */
	public void deInit() {
		m_isInited = false;
		m_read_sbuff.delete(0, m_read_sbuff.length());

		if(m_WriteThread != null){
			m_WriteThread.stopWriteThreads();
		}
		if(m_ReceiveHandler != null){
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
		if(m_ReceiveHandler != null){
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
	}

    public int getNextCmd() {
        return m_iNextCmd;
    }

	/**
	 * Reports whether a completed slot scan has found a board on serial group 1 to 4. Any other
	 * group, GROUP_SERIPORT_NONE included, gives false. Temperature-related requests use this to
	 * skip groups without a board.
	 */
	public boolean isHasSeriport(int grp) {
		if (GROUP_SERIPORT_1 == grp) {
			return m_bHasSeriport1;
		} else if (GROUP_SERIPORT_2 == grp) {
			return m_bHasSeriport2;
		} else if (GROUP_SERIPORT_3 == grp) {
			return m_bHasSeriport3;
		} else if (GROUP_SERIPORT_4 == grp) {
			return m_bHasSeriport4;
		} else {
			return false;
		}
	}

	public int getStatus() {
		return this.m_iQueryStatus;
	}

	/**
	 * True while the last status is busy (2), waiting for goods to be taken (3) or heating (4).
	 * Idle (1), unknown (-1) and any other value give false. The value comes from the most
	 * recently parsed status reply, so it can lag by one poll.
	 */
	public boolean isCannotShipNext(){
		if (STATUS_BUSY == m_iQueryStatus) {
			// 忙
			return true;
		} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
			// 等待取货
			return true;
		} else if (STATUS_HEATING == m_iQueryStatus) {
			// 还在加热
			return true;
		}
		return false;
	}


	/**
	 * Posts a pooled message with the given fields after delayMillis. A null handler, as before
	 * init or after deInit, makes this a no-op.
	 */
	private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long delayMillis, Object obj) {
		if(handler == null){
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * Cancels every queued message with this what. A null handler is ignored.
	 */
	private void removeMessage(Handler handler, int what) {
		if(handler == null){
			return;
		}
		handler.removeMessages(what);
	}

	public boolean haveDoorSwitch(){
		return m_bHaveDoorSwitch;
	}
	public boolean haveSpringTempControl(){
		return m_bHaveSpringTempControl;
	}
	/**
	 * Delegates to the write thread. Before init, when there is no thread, it reports not busy.
	 */
	public boolean isBusy(){
		if(m_WriteThread != null) {
			return m_WriteThread.isBusy();
		}
		return false;
	}

    /**
     * Runs when a queued 952 request comes due. It gives up the request if the count has passed
     * the maximum or if the time since the request was built is over its limit. Otherwise it
     * counts the pass and re-posts the request 50 ms later while the write thread is busy. When
     * the thread is free it hands the request's fields to the method for its cmdType, and that
     * method checks the thread again and may queue a new retry.
     */
    public void handleBusyMessage(MsgToSend msgToSend) {
        if (m_ReceiveHandler != null && msgToSend != null) {

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "init", "handleBusyMessage cmdType: "
                    + msgToSend.getCmdType()
                    + " slotNo: "
                    + msgToSend.getSlotNo()
                    + " getAddrNum: "
                    + msgToSend.getAddrNum());

            Message msg;
            // 请求发送次数用完
            if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {

                // Retries used up. The handler gets 952 with arg2 -1 and the request object, whose
                // error code is then set to -1. The count is tested before it is raised, so with a
                // maximum of 20 the request is given up on the pass that finds the count at 21.
                msg = m_ReceiveHandler.obtainMessage();
                msg.what = 952;
                msg.arg1 = msgToSend.getCmdType();
                msg.arg2 = -1;
                msg.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msg);

                msgToSend.setErrCode(-1);

                // ↓↓↓ 出货的处理
                if (926 == msgToSend.getCmdType()) {
                    // A ship or ship test that gives up is also reported as a failed result (946
                    // or 947 with arg2 3) carrying a copy, so the handler sees the failure even
                    // though no frame was written.
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 946;
                    msg.arg1 = msgToSend.getSlotNo();
                    msg.arg2 = 3;
                    msg.obj = new MsgToSend(msgToSend);
                    m_ReceiveHandler.sendMessage(msg);
                }
                // ↓↓↓ 检测的处理
                else if (951 == msgToSend.getCmdType()) {
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 947;
                    msg.arg1 = msgToSend.getSlotNo();
                    msg.arg2 = 3;
                    msg.obj = new MsgToSend(msgToSend);
                    m_ReceiveHandler.sendMessage(msg);
                }

                // Return here so that a request that has been given up is never dispatched.
                return;
            }

            // Elapsed time since the request was built. Math.abs makes a clock that jumped
            // backward count as elapsed time as well. Example: with a 2000 ms limit, a request
            // built at t and checked at t + 2050 ms is given up.
            long span = Math.abs(System.currentTimeMillis() - msgToSend.getCmdTime());
            // 请求时间超时的处理
            if (msgToSend.getOverTimeSpan() < span) {

                // Time limit passed: reported in exactly the same way as an exhausted count.
                msg = m_ReceiveHandler.obtainMessage();
                msg.what = 952;
                msg.arg1 = msgToSend.getCmdType();
                msg.arg2 = -1;
                msg.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msg);

                msgToSend.setErrCode(-1);

                // ↓↓↓ 出货的处理
                if (926 == msgToSend.getCmdType()) {
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 946;
                    msg.arg1 = msgToSend.getSlotNo();
                    msg.arg2 = 3;
                    msg.obj = new MsgToSend(msgToSend);
                    m_ReceiveHandler.sendMessage(msg);
                }

                // ↓↓↓ 检测的处理
                else if (951 == msgToSend.getCmdType()) {
                    msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 947;
                    msg.arg1 = msgToSend.getSlotNo();
                    msg.arg2 = 3;
                    msg.obj = new MsgToSend(msgToSend);
                    m_ReceiveHandler.sendMessage(msg);
                }

                return;
            }

            // The count rises on every pass, including each 50 ms busy re-post below, so a long
            // busy spell can use up the count before the time limit is reached.
            msgToSend.setCurrentCount(msgToSend.getCurrentCount() + 1); // 发送次数递增

            // Still busy: post the same object again after 50 ms, so its count and start time
            // carry over.
            if (isBusy()) {
                msg = m_ReceiveHandler.obtainMessage();
                msg.what = 952;
                msg.arg1 = msgToSend.getCmdType();
                msg.arg2 = msgToSend.getSerialType();
                msg.obj = msgToSend;
                m_ReceiveHandler.sendMessageDelayed(msg, 50L);
                return;
            }

            // Dispatch by command type. Most branches call the public request method, which
            // re-checks the write thread and queues a new retry with new limits if the thread has
            // become busy again.
            if (925 == msgToSend.getCmdType()) { // 查询控制板信息
                reqQueryStatus(msgToSend);
            } // ↓↓↓ 出货的处理
            else if (926 == msgToSend.getCmdType()) {
                // Shipping checks isBusyOrNotFinishOneMsg rather than isBusy, and it re-queues
                // this same object rather than building a new one.
                if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                    sendBusyMessage(926, msgToSend.getSerialType(), msgToSend);
                } else {
                    // The private ship overload receives these values by position. The slot number
                    // goes into its m_iBoardGrp and the address into m_iNextCmd. The board group
                    // goes into paymentMethod, the pay method into payMethod and the trade number
                    // into mPayMethod. Heat time, row, column and back fill the four price-named
                    // ints, followed by current count, maximum count and time limit.
                    ship(msgToSend.getSerialType(),
                            msgToSend.getSlotNo(),
                            msgToSend.getAddrNum(),
                            msgToSend.getBoardGrp(),
                            msgToSend.getPayMethod(),
                            msgToSend.getTradeNo(),
                            msgToSend.getHeatTime(),
                            msgToSend.getRow(),
                            msgToSend.getColumn(),
                            msgToSend.getBack(),
                            msgToSend.getCurrentCount(),
                            msgToSend.getMaxCount(),
                            msgToSend.getOverTimeSpan());
                }
            } else if (927 == msgToSend.getCmdType()) {
                reqSetTakeGoodsDoorControl(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (985 == msgToSend.getCmdType()) {
                reqSetTakeGoodsDoorControlShip(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (986 == msgToSend.getCmdType()) {
                reqSetTakeGoodsDoorControlShipTest(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (928 == msgToSend.getCmdType()) {
                reqLifterUp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (929 == msgToSend.getCmdType()) {
                reqLifterBackHome(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (930 == msgToSend.getCmdType()) {
                reqSetClapboardSwitch(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (931 == msgToSend.getCmdType()) {
                reqCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (932 == msgToSend.getCmdType()) {
                reqHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (933 == msgToSend.getCmdType()) {
                reqCoolAndHeatClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (982 == msgToSend.getCmdType()) {
                setTempControlClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (934 == msgToSend.getCmdType()) {
                reqClearFaults(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (935 == msgToSend.getCmdType()) {
                // pram1 carries the parameter address. The slot-first int sendBusyMessage stored
                // it there from its boardGrp argument.
                reqQueryParameters(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (936 == msgToSend.getCmdType()) {
                reqQueryDriverBoard(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (937 == msgToSend.getCmdType()) {
                //////////////// 暂不用 //////////////////////
            } else if (938 == msgToSend.getCmdType()) {
                reqSetId(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (939 == msgToSend.getCmdType()) {
                reqSetLightOutStep(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (940 == msgToSend.getCmdType()) {
                // pram1 and pram2 carry the address and the value, taken from the boardGrp and
                // heatTemp arguments of the slot-first int sendBusyMessage.
                reqSetParameters(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (941 == msgToSend.getCmdType()) {
                reqFactoryReset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (942 == msgToSend.getCmdType()) {
                // pram1 and pram2 hold the row and column that reqLightDetect queued.
                reqLightDetect(msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (943 == msgToSend.getCmdType()) {
                reqShipDetect(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (944 == msgToSend.getCmdType()) {
                //////////////// 暂不用 //////////////////////
            } else if (945 == msgToSend.getCmdType()) {
                // reqSelectSlotNo takes these by position: slot number into m_iBoardGrp, address
                // into m_iNextCmd and board group into paymentMethod. BValue restores the flag
                // passed when the request was queued.
                reqSelectSlotNo(msgToSend.getSerialType(),
                        msgToSend.getSlotNo(),
                        msgToSend.getAddrNum(),
                        msgToSend.getBoardGrp(),
                        msgToSend.getBValue());
            }
            // ↓↓↓ 出货的处理
            else if (951 == msgToSend.getCmdType()) {
                // shipTest receives slot, address and board group in the same shifted positions as
                // ship, followed by heat time, row, column and back.
                shipTest(msgToSend.getSerialType(),
                        msgToSend.getSlotNo(),
                        msgToSend.getAddrNum(),
                        msgToSend.getBoardGrp(),
                        msgToSend.getHeatTime(),
                        msgToSend.getRow(),
                        msgToSend.getColumn(),
                        msgToSend.getBack());
            } else if (956 == msgToSend.getCmdType()) {
                // The scan query writes its frame directly and returns silently while busy, so a
                // queued 956 that finds the thread busy again ends here without a new retry.
                querySlotExists(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (955 == msgToSend.getCmdType()) {
                selfCheck(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (957 == msgToSend.getCmdType()) {
                reset(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (958 == msgToSend.getCmdType()) {
                testMode(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (959 == msgToSend.getCmdType()) {
                setSlotSpring(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (960 == msgToSend.getCmdType()) {
                setSlotBelt(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (961 == msgToSend.getCmdType()) {
                setSlotAllSpring(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (962 == msgToSend.getCmdType()) {
                setSlotAllBelt(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (963 == msgToSend.getCmdType()) {
                setSingleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (964 == msgToSend.getCmdType()) {
                setDoubleSlotno(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
            } else if (965 == msgToSend.getCmdType()) {
                setAllSlotnoSingle(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (945 == msgToSend.getCmdType()) {
                reqSelectSlotNo(msgToSend.getSerialType(),
                        msgToSend.getSlotNo(),
                        msgToSend.getAddrNum(),
                        msgToSend.getBoardGrp(),
                        msgToSend.getBValue());
            } else if (966 == msgToSend.getCmdType()) {
                reqQuerySlotExists(msgToSend.getSerialType(),
                        msgToSend.getSlotNo(),
                        msgToSend.getAddrNum(),
                        msgToSend.getBoardGrp());
            } else if (993 == msgToSend.getCmdType()) {
                // The target temperature travels in pram1.
                setCoolOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
            } else if (994 == msgToSend.getCmdType()) {
                setHeatOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp(), msgToSend.getPram1());
            } else if (973 == msgToSend.getCmdType()) {
                setTemp(msgToSend.getPram1(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (974 == msgToSend.getCmdType()) {
                setGlassHeatEnable(msgToSend.isControl(), msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (975 == msgToSend.getCmdType()) {
                reqQueryTemp(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (983 == msgToSend.getCmdType()) {
                // readTempSpring takes this queued object as m_currentSendMsg instead of rewriting
                // the shared one.
                readTempSpring(msgToSend);
            } else if (976 == msgToSend.getCmdType()) {
                setLightOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (977 == msgToSend.getCmdType()) {
                setLightClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (978 == msgToSend.getCmdType()) {
                setBuzzerOpen(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (979 == msgToSend.getCmdType()) {
                setBuzzerClose(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (980 == msgToSend.getCmdType()) {
                reqReadDoorStatus(msgToSend.getSerialType(), msgToSend.getBoardGrp());
            } else if (995 == msgToSend.getCmdType()) {
                // The heating duration that reqMicOverHeatingOpen queued travels in pram1.
                micOverHeatingOpen(msgToSend);
            } else if (996 == msgToSend.getCmdType()) {
                micOverHeatingClose(msgToSend);
            }
        }
    }

    /**
     * Queues a new 952 request 50 ms from now, with a new count and a start time of now. The flag
     * is stored as BValue so that a retried 945 or 956 keeps it. Callers without a flag of their
     * own pass on the current message's value.
     */
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                boolean bTestSelectSlotNo) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod);

        msgToSend.setBValue(bTestSelectSlotNo);

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Queues a new request that carries four more int values after the pay method, in the order
     * the constructor takes them.
     */
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                int heatTemp,
                                int tcnMachineType,
                                int tcnBoardType,
                                int returnTime) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod,
                heatTemp,
                tcnMachineType,
                tcnBoardType,
                returnTime);

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Queues a new request with -1 for the four trailing ints and stores dataInt afterwards.
     */
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                int dataInt) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod,
                -1,
                -1,
                -1,
                -1);

        msgToSend.setDataInt(dataInt);
        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 出货的消息
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                String tradeNo,
                                int tcnMachineType,
                                int tcnBoardType,
                                int heatTemp,
                                int returnTime) {

        // Queues a ship or ship test request with a trade number and four trailing ints, in the
        // order of the matching constructor. The ship and shipTest overloads use it when the write
        // thread is busy.
        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod,
                tradeNo,
                tcnMachineType,
                tcnBoardType,
                heatTemp,
                returnTime);

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Queues a request with a trade number and -1 for the trailing ints, then stores dataInt.
     */
    public void sendBusyMessage(int serialType,
                                int cmdType,
                                int slotNo,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan,
                                String payMethod,
                                String tradeNo,
                                int dataInt) {

        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                slotNo,
                addrNum,
                0,
                boardGrp,
                -1,
                control,
                groupNumber,
                span,
                overTimeSpan,
                payMethod,
                tradeNo,
                -1,
                -1,
                -1,
                -1);

        msgToSend.setDataInt(dataInt);
        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 出货的消息
    public void sendBusyMessage(int slot,
                                String payMethod,
                                int serialType,
                                int cmdType,
                                int addrNum,
                                int boardGrp,
                                int heatTemp,
                                byte groupNumber,
                                long overTimeSpan) {

        // Slot-first int overload, used by most setting requests. The constructor gets 0 for the
        // slot. Afterwards pram1 and pram2 receive the boardGrp and heatTemp arguments, which
        // callers use for values such as a floor, a parameter address and value, or heating
        // seconds. The real board group travels in groupNumber. The address is then taken from the
        // slot, so slot 123 becomes address 23, and the trade number is copied from the current
        // message.
        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                0,
                addrNum,
                boardGrp,
                heatTemp,
                groupNumber,
                span,
                overTimeSpan);
        msgToSend.setPram1(boardGrp);
        msgToSend.setPram2(heatTemp);

        msgToSend.setSlotNo(slot);
        msgToSend.setAddrNum(slot % 100);
        msgToSend.setPayMethod(payMethod);
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 出货和检测的消息
    public void sendBusyMessage(int slotNo,
                                String payMethod,
                                int serialType,
                                int cmdType,
                                int addrNum,
                                int boardGrp,
                                boolean control,
                                byte groupNumber,
                                long overTimeSpan) {

        // Slot-first boolean overload. It works like the int one but takes a control flag instead
        // of pram1 and pram2, and it does not set pram1 or pram2. The address again comes from
        // slot % 100.
        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg;
        long span = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serialType,
                cmdType,
                0,
                addrNum,
                boardGrp,
                control,
                groupNumber,
                span,
                overTimeSpan);

        msgToSend.setSlotNo(slotNo);
        msgToSend.setAddrNum(slotNo % 100);
        msgToSend.setPayMethod(payMethod);
        msgToSend.setTradeNo(m_currentSendMsg.getTradeNo());

        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = serialType;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Re-posts an existing request object after 50 ms without resetting it, so its count and start
     * time keep running. arg2 is always -1, and the serialType argument does not reach the
     * message.
     */
    public void sendBusyMessage(int cmdType, int serialType, MsgToSend msgToSend) {
        Message msg;
        msg = m_ReceiveHandler.obtainMessage();
        msg.what = 952;
        msg.arg1 = cmdType;
        msg.arg2 = -1;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    // 出货
    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slot,
                                       int addrNum,
                                       int heatTemp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod) {

        // Rewrites the shared m_currentSendMsg in place through setMsgToSend, with a new command
        // time, instead of allocating. Anyone holding the earlier reference sees the new values,
        // which is why messages that must keep their values wrap it in new MsgToSend(...). A new
        // object is built only when the field is null.
        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod);
        }

        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slotNo,
                                       int addrNum,
                                       int boardGrp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod,
                                       int heatTemp,
                                       int tcnMachineType,
                                       int tcnBoardType,
                                       int returnTime) {

        // Same in-place rewrite, with four further ints after the pay method.
        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slotNo,
                    addrNum,
                    0,
                    boardGrp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    heatTemp,
                    tcnMachineType,
                    tcnBoardType,
                    returnTime);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slotNo,
                    addrNum,
                    0,
                    boardGrp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    heatTemp,
                    tcnMachineType,
                    tcnBoardType,
                    returnTime);
        }

        return m_currentSendMsg;
    }

    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slotNo,
                                       int addrNum,
                                       int heatTemp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod,
                                       int dataInt) {

        // Same rewrite with -1 for the four trailing ints, after which dataInt is stored.
        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slotNo,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    -1,
                    -1,
                    -1,
                    -1);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slotNo,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    -1,
                    -1,
                    -1,
                    -1);
        }

        m_currentSendMsg.setDataInt(dataInt);

        return m_currentSendMsg;
    }

    // 出货
    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slot,
                                       int addrNum,
                                       int boardGrp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod,
                                       String tradeNo,
                                       int tcnMachineType,
                                       int tcnBoardType,
                                       int heatTemp,
                                       int returnTime) {

        // Same rewrite for a ship request with a trade number and four trailing ints. ship and
        // shipTest use this overload.
        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    boardGrp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    tradeNo,
                    tcnMachineType,
                    tcnBoardType,
                    heatTemp,
                    returnTime);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    boardGrp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    tradeNo,
                    tcnMachineType,
                    tcnBoardType,
                    heatTemp,
                    returnTime);
        }

        return m_currentSendMsg;
    }

    // 出货
    public MsgToSend getCurrentMessage(int serialType,
                                       int cmdType,
                                       int slot,
                                       int addrNum,
                                       int heatTemp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan,
                                       String payMethod,
                                       String tradeNo,
                                       int dataInt) {

        // Rewrite with a trade number and -1 for the trailing ints, after which dataInt is stored.
        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    tradeNo,
                    -1,
                    -1,
                    -1,
                    -1);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    slot,
                    addrNum,
                    0,
                    heatTemp,
                    -1,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan,
                    payMethod,
                    tradeNo,
                    -1,
                    -1,
                    -1,
                    -1);
        }

        m_currentSendMsg.setDataInt(dataInt);
        return m_currentSendMsg;
    }

    // 出货
    public MsgToSend getCurrentMessage(int slot,
                                       String payMethod,
                                       int serialType,
                                       int cmdType,
                                       int addrNum,
                                       int boardGrp,
                                       int heatTemp,
                                       byte groupNumber,
                                       long overTimeSpan) {

        // Slot-first rewrite. The constructor or setMsgToSend gets 0 for the slot; then the slot,
        // slot % 100 as address, and the pay method are set. The addrNum argument is therefore
        // replaced: slot 7 gives address 7 and slot 215 gives 15.
        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    0,
                    addrNum,
                    boardGrp,
                    heatTemp,
                    groupNumber,
                    span,
                    overTimeSpan);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    0,
                    addrNum,
                    boardGrp,
                    heatTemp,
                    groupNumber,
                    span,
                    overTimeSpan);
        }

        m_currentSendMsg.setSlotNo(slot);
        m_currentSendMsg.setAddrNum(slot % 100);
        m_currentSendMsg.setPayMethod(payMethod);

        return m_currentSendMsg;
    }

    // 出货
    public MsgToSend getCurrentMessage(int slot,
                                       String payMethod,
                                       int serialType,
                                       int cmdType,
                                       int addrNum,
                                       int boardGrp,
                                       boolean control,
                                       byte groupNumber,
                                       long overTimeSpan) {

        // Slot-first rewrite with a control flag. The address again comes from slot % 100, and the
        // trade number already on the object is kept.
        long span = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialType,
                    cmdType,
                    0,
                    addrNum,
                    boardGrp,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan);
        }
        else {
            m_currentSendMsg.setMsgToSend(serialType,
                    cmdType,
                    0,
                    addrNum,
                    boardGrp,
                    control,
                    groupNumber,
                    span,
                    overTimeSpan);
        }

        m_currentSendMsg.setSlotNo(slot);
        m_currentSendMsg.setAddrNum(slot % 100);
        m_currentSendMsg.setPayMethod(payMethod);
        m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());

        return m_currentSendMsg;
    }

    // 是否收到格子号信息
    public boolean isHasSlotNo() {
        return m_bHaveSlotInfo;
    }

    // 当前的串口组
    public int getCurrentSerptGrp() {
        // Serial group of whichever request last rewrote or replaced m_currentSendMsg.
        return m_currentSendMsg.getSerialType();
    }

    // 当前的板子组号
    public byte getCurrentGroupNumber() {
        return m_currentSendMsg.getBoardGrp();
    }

    // 当前的串口组（温控时用的）
    public int getCurrentSerptGrpTemp() {
        return m_iSeriTypeTemp;
    }

    // 当前的板子组号（温控时用的）
    public int getCurrentBoardGrpTemp() {
        return m_iBoardGrpTemp;
    }

    public int getTempMachineIndex() {
        return m_iTempMachineIndex;
    }

    // 是否开门
    public boolean isDoorOpen() {
        return m_bDoorOpen;
    }

    // 是否开门
    public void setDoorOpen(boolean isOpen) {
        // Overwrites the door state. The next 980 reply compares against this value to decide
        // whether the door state has changed.
        m_bDoorOpen = isOpen;
    }

    // 设置是否有无货道
    public void setNotHaveSlot(boolean notHaveSlot) {
        m_bNotHasSlot = notHaveSlot;
    }

    // 是否有无货道
    public boolean isNotHaveSlot() {
        return m_bNotHasSlot;
    }

    // 读取格子编号
    public void sendCmdGetData(boolean control, int serialType, int slotNo, int addrNum, byte groupNumber) {

        // Starts a slot scan. It marks a scan as running, clears m_bHaveSlotInfo and posts a
        // single 992 message after 2 s. That message carries a new request for slotNo and addrNum
        // with a 1000 ms limit. With m_bNotHasSlot set, nothing happens.
        if (m_bNotHasSlot) {
            return;
        }

        Message msg;

        m_bQueryingAllSlotNo = true;

        {
            m_bHaveSlotInfo = false;

            long span = System.currentTimeMillis();
            MsgToSend msgToSend = new MsgToSend(serialType,
                    992,
                    slotNo,
                    addrNum,
                    0,
                    10,
                    -1,
                    false,
                    groupNumber,
                    span,
                    1000L,
                    null);

            if (m_ReceiveHandler != null) {
                msg = m_ReceiveHandler.obtainMessage();
                msg.what = 992;

                // With control set, valueInt counts attempts from 0, so that
                // sendCmdGetData(MsgToSend) can stop after three.
                if (control) {
                    msgToSend.setValueInt(0); // 相关值
                    msgToSend.setControl(control);
                }

                msg.obj = msgToSend;
                // Only one scan timer: any pending 992 is removed before this one is posted.
                m_ReceiveHandler.removeMessages(992);
                m_ReceiveHandler.sendMessageDelayed(msg, 2000L);
            }
        }
    }

    private void stopCmdGetDataTimer() {

        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(992);
        }
    }

	/**
	 * One step of the scan timer. Once slot info has arrived, the timer is stopped. With control
	 * set and more than two attempts counted, the scan ends and 956 is reported with arg1 -1.
	 * Otherwise the slot query is sent and 992 is re-armed for 10 s.
	 */
	public void sendCmdGetData(MsgToSend sendMsg) {
		if (m_bNotHasSlot) {
			return;
		}
		if (null == m_ReceiveHandler || null == sendMsg) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "sendCmdGetData", "sendCmdGetData");
		if(m_bHaveSlotInfo)
        {
            // Slot info has already arrived, so the retry timer is no longer needed.
            stopCmdGetDataTimer();
        }
        else
        {
            if (sendMsg.isControl()&&sendMsg.getValueInt()>2)//尝试3次失败
            {
                // Worked: valueInt 0, 1 and 2 each send a request and rise by one. The call that
                // finds 3 ends the scan and reports 956 with arg1 -1 and BValue false.
                stopCmdGetDataTimer();
                if (null!=m_ReceiveHandler) {
                    m_bQueryingAllSlotNo = false;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 956;
                    message.arg1 =  -1;
                    sendMsg.setBValue(false);
                    message.obj = sendMsg;
                    m_ReceiveHandler.sendMessage(message);
                }

            }
            else
            {
                // Without control there is no attempt limit, so the query repeats every 10 s until
                // slot info arrives. With control, arg1 of the new 992 carries the attempt number.
                reqSlotNoInfo(sendMsg.getSerialType(), sendMsg.getSlotNo(), sendMsg.getAddrNum(), sendMsg.getBoardGrp());
                // 延时10s发送
                if (null!=m_ReceiveHandler) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 992;
                    if (sendMsg.isControl())
                    {
                        sendMsg.setValueInt(sendMsg.getValueInt()+1);
                        message.arg1 = sendMsg.getValueInt();
                    }
                    message.obj = sendMsg;

                    m_ReceiveHandler.removeMessages(992);
                    m_ReceiveHandler.sendMessageDelayed(message, 10000);
                }
            }

        }
	}

	public String[] getCheckLightSelectData() {
		return LIGHT_CHECK_SELECT;
	}

	/**
	 * 得到全部层数据
	 * 
	 * @return 数据
	 */
	public String[] getFloorAllData() {
		return FLOOR_ALL_DATA;
	}

	private String getCheckSumData(String data) {
		byte[] bbuff = TcnUtility.hexStringToBytes(data);
		byte sumByte = 0;
		for (byte abbuff : bbuff) {
			sumByte += abbuff;
		}
		byte[] cbuff = new byte[1];
		cbuff[0] = sumByte;
		return TcnUtility.bytesToHexString(cbuff);
	}

	private String getCheckXorData(String data) {
		return TcnUtility.getCheckXOR(data);
	}

	/**
	 * XOR of all given bytes, or 0 when none are given. Every 0x02 frame passes here all of its
	 * bytes before the last one, including the 0x02 start and the 0x03 end byte.
	 */
	private byte getCheckXorData(byte... data) {
		if (null == data || data.length < 1) {
			return 0;
		}

		byte xorData = data[0];
		for (int m = 1; m < data.length; m++) {
			xorData ^= data[m];
		}
		return xorData;
	}

	/**
	 * 是否可以设置控制信息
	 */
	private boolean isCanSet() {
		// Settings are allowed only when the last status is idle (1) or unknown (-1) and neither a
		// ship nor a ship test is in progress (status 1). Callers return quietly when this fails,
		// without queuing a retry.
		if (1 != m_iQueryStatus && -1 != m_iQueryStatus) {
			return false;
		}
		// 正处于出货状态时不能设置
		if (1 == m_bShipStatus) {
			return false;
		}
		if (1 == m_bShipTestStatus) {
			return false;
		}
		return true;
	}

	/**
	 * 向控制板发送数据
	 */
	private void writeData(int curStatus, byte[] data) {

		// Drops the frame while a board upgrade runs. The caller's m_iCmdType is still set, so the
		// parser choice for the next received text still follows it.
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		// Reply wait time by command: 5 s for 939 to 944, one hour for 957 and 958, 4 s with a
		// failure toast for 980 and 975, and 1 s for everything else.
		long waitTime = 1000;
		boolean isShowFailToast = false;

		if (939 == curStatus || 940 == curStatus
				|| 941 == curStatus || 942 == curStatus
				|| 943 == curStatus || 944 == curStatus) {
			waitTime = 5 * 1000;
		} else if (957 == curStatus || 958 == curStatus) {
			waitTime = 60 * 60000;
		} else if (980 == curStatus || 975 == curStatus) {
			waitTime = 4 * 1000;
			isShowFailToast = true;
		}

		// Discards leftover reply text so that the reply to this frame is parsed on its own. Text
		// still unparsed at this point is lost.
		m_read_sbuff.delete(0, m_read_sbuff.length());

		// The port comes from m_currentSendMsg, not from an argument, so callers must update that
		// object first. Serial types other than 2, 3 and 4 go to port 1.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, curStatus, waitTime, data, isShowFailToast);
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, curStatus, waitTime, data, isShowFailToast);
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, curStatus, waitTime, data, isShowFailToast);
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, curStatus, waitTime, data, isShowFailToast);
		} else {
			m_WriteThread.sendMsg(1, curStatus, waitTime, data, isShowFailToast);
		}
	}

	/**
	 * 向控制板发送数据
	 */
	private void writeData(int curStatus, int serptGrp, byte[] data) {

		// Takes the port explicitly, for callers whose frame does not belong to m_currentSendMsg.
		// Here 983 joins 980 and 975, and all three get a 1 s wait with a failure toast.
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		long waitTime = 1000;
		boolean isShowFailToast = false;

		if (939 == curStatus || 940 == curStatus
				|| 941 == curStatus || 942 == curStatus
				|| 943 == curStatus || 944 == curStatus) {
			waitTime = 5 * 1000;
		} else if (957 == curStatus || 958 == curStatus) {
			waitTime = 60 * 60000;
		} else if(980 == curStatus || 975 == curStatus || 983 == curStatus) {
			waitTime = 1* 1000;
			isShowFailToast = true;
		}

		m_read_sbuff.delete(0, m_read_sbuff.length());
		m_WriteThread.sendMsg(serptGrp, curStatus, waitTime, data, isShowFailToast);
	}

	/**
	 * 向handler发送出货信息
	 * 
	 */
	private void sendTakeGoodsMessage(int slotNo) {
		if (null == m_ReceiveHandler) {
			return;
		}

		Message m = m_ReceiveHandler.obtainMessage();

		m.what = 953;
		m.arg1 = slotNo;
		m_ReceiveHandler.sendMessage(m);
	}

	/**
	 * 是否正处于查询所有货道状态
	 */
	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	/**
	 * 货道状态信息请求
	 */
	private void reqSlotNoInfo(int serptGrp, int slotNo, int addrNum, byte boardGrp) {
		// Sends one slot query for the scan. A board group of -1 ends the call after the scan flag
		// has been set. When the write thread is busy, a 956 retry with a 5 s limit is queued.
		// Otherwise the current message is rewritten as 956 and the frame is written directly
		// through querySlotExists.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "sendCmdGetData", "reqSlotNoInfo" + " serptGrp: "
				+ serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrNum + " boardGrpNo: " + boardGrp);
		m_read_sbuff.delete(0, m_read_sbuff.length());

		m_bQueryingAllSlotNo = true;
		if (-1 == boardGrp) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "sendCmdGetData",
					"reqSlotNoInfo() " + "boardGrpNo: " + boardGrp);
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 956, slotNo, addrNum,
					40, false, boardGrp, 5000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		// The scan's current message uses 956 with a 5 s limit. querySlotExists below and the 956
		// reply handler both read slot, address and board group from it.
		m_currentSendMsg = getCurrentMessage(serptGrp, 956, slotNo, addrNum,
				40, false, boardGrp, 5000, null);

		querySlotExists(serptGrp, slotNo, addrNum, boardGrp);
	}

	/**
	 * 重置 自检
	 * 
	 */
	public void selfCheck(int serptGrp, byte boardGrp) {
		// Writes board group, complement, 0x64, 0x9B, 0x55, 0xAA (written as 100 and -101)
		// directly, without a status query. 955 is in isOrigCmd, so the 10-character reply goes to
		// commondAnalyseOrig, which reports 955 with the error code. The retry path keeps the
		// current slot and pay method.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					955, 20, -1, -1, boardGrp,
					2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				955, 20, -1, false, boardGrp,
				2000);

		// m_iCmdType must be set before writeData so that protocolAnalyse picks the 10-character
		// parser for the reply.
		m_iCmdType = 955;

		writeData(955, new byte[] { boardGrp, (byte) ~boardGrp, 100, -101,
				0x55, (byte) 0xAA });
	}

	/**
	 * 重置 复位
	 * 
	 */
	public void reset(int serptGrp, byte boardGrp) {
		// Same frame shape with 0x65, 0x9A. writeData waits up to an hour for the reply to 957,
		// and the reply is reported as 957 with the error code.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					957, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				957, 20, -1, false, boardGrp, 2000);

		m_iCmdType = 957;

		writeData(957, new byte[] { boardGrp, (byte) ~boardGrp, 101, -102,
				0x55, (byte) 0xAA });
	}

	/**
	 * 重置 测试模式
	 * 
	 */
	public void testMode(int serptGrp, byte boardGrp) {
		// Frame with 0x67, 0x98. Like reset it gets the one-hour wait, but its reply only frees
		// the write thread and posts nothing.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					958, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				958, 20, -1, false, boardGrp, 2000);

		m_iCmdType = 958;

		writeData(958, new byte[] { boardGrp, (byte) ~boardGrp, 103, -104,
				0x55, (byte) 0xAA });
	}

	/**
	 * 出货 单弹簧出货
	 * 
	 * @param slotNo
	 *            --出货货道号
	 * @param addrSlotNo
	 *            --地址货道号
	 */
	public void setSlotSpring(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {

		// Frame: board group, complement, 0x74, 0x8B, address, complement. The address is cut to
		// one byte, so address 5 goes out as 05 FA. The reply reports 959 with the slot number and
		// the error code.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 959, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 959, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 959;
		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		data[2] = 0x74;
		data[3] = (byte) ~data[2];
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(959, data);
	}

	/**
	 * 全开单弹簧
	 */
	public void setSlotAllSpring(int serptGrp, byte boardGrp) {
		// Command 0x75/0x8A with 0x55, 0xAA where the address would be. The reply reports 961 with
		// the error code only.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					961, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				961, 20, -1, false, boardGrp, 2000);

		m_iCmdType = 961;

		writeData(961, new byte[] { boardGrp, (byte) ~boardGrp, 0x75, -118,
				0x55, (byte) 0xAA });
	}

	/**
	 * 出货 带子出货
	 * 
	 * @param slotNo
	 *            --出货货道号
	 * @param addrSlotNo
	 *            --地址货道号
	 */
	public void setSlotBelt(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		// Same layout as the spring frame with command 0x68/0x97. The reply reports 960 with the
		// slot number and the error code.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 960, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 960, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 960;
		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		data[2] = 0x68;
		data[3] = (byte) ~data[2];
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(960, data);
	}

	/**
	 * 全开带子弹簧
	 */
	public void setSlotAllBelt(int serptGrp, byte boardGrp) {
		// Command 0x76/0x89 with 0x55, 0xAA. The reply reports 962 with the error code.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					962, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				962, 20, -1, false, boardGrp, 2000);

		m_iCmdType = 962;

		writeData(962, new byte[] { boardGrp, (byte) ~boardGrp, 0x76, -119,
				0x55, (byte) 0xAA });
	}

	/**
	 * The command byte is 0x78 plus the address and there is no separate address byte, so address
	 * 3 goes out as 0x7B with complement 0x84. This public path rewrites the current message and
	 * queues a retry when busy. The reply reports 966 with the slot and the error code.
	 */
	public void reqQuerySlotExists(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 966, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 966, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 966;

		byte addrSNo = Integer.valueOf(addrSlotNo).byteValue();

		writeData(966,
				new byte[] { boardGrp, (byte) ~boardGrp, (byte) (0x78 + addrSNo), (byte) ~(0x78 + addrSNo), 0x55,
						(byte) 0xAA });
	}

	/**
	 * Sends the scan query again for the address already in the current message, without advancing
	 * it.
	 */
	public void querySlotAllContinue() {
		querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
				m_currentSendMsg.getBoardGrp());
	}

	/**
	 * Scan form of the slot query. Unlike the public 966 request, it neither rewrites
	 * m_currentSendMsg nor queues a retry when busy. The scan relies on its caller having set the
	 * current message, and the 956 reply advances the address.
	 */
	private void querySlotExists(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 956;
		byte addrSNo = Integer.valueOf(addrSlotNo).byteValue();

		writeData(m_iCmdType, new byte[] { boardGrp, (byte) ~boardGrp, (byte) (0x78 + addrSNo), (byte) ~(0x78 + addrSNo),
				0x55, (byte) 0xAA });
	}

	/**
	 * 单货道号设置
	 * 
	 * @param slotNo
	 *            --货道号
	 * @param addrSlotNo
	 *            --地址货道号
	 */ 
	public void setSingleSlotno(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		// Command 0xC9/0x36 followed by the address byte and its complement. The reply reports 963
		// with the slot and the error code.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 963, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 963, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 963;

		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		data[2] = (byte) 0xC9;
		data[3] = (byte) 0x36;
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(963, data);
	}

	/**
	 * Command 0xCA/0x35 followed by the address and its complement. The reply reports 964.
	 */
	public void setDoubleSlotno(int serptGrp, int slotNo, int addrSlotNo, byte boardGrp) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 964, slotNo, addrSlotNo,
					20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(),
					m_currentSendMsg.getBValue());
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 964, slotNo, addrSlotNo,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod());

		m_iCmdType = 964;

		byte[] data = new byte[6];
		data[0] = boardGrp;
		data[1] = (byte) ~data[0];
		data[2] = (byte) 0xCA;
		data[3] = (byte) 0x35;
		data[4] = Integer.valueOf(addrSlotNo).byteValue();
		data[5] = (byte) ~data[4];

		writeData(964, data);
	}

	/**
	 * 所有货道地址号设置为单货道号
	 */
	public void setAllSlotnoSingle(int serptGrp, byte boardGrp) {
		// Command 0xCB/0x34 with 0x55, 0xAA. The reply reports 965 with the error code.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					965, 20, -1, -1,
					boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				965, 20, -1, false, boardGrp,
				2000);

		m_iCmdType = 965;

		writeData(965, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCB, 0x34,
				0x55, (byte) 0xAA });
	}

	/**
	 * 打开温度控制
	 * 
	 */
	private void setTempControl(int serptGrp, byte boardGrp) {
		// Writes 0xCC with value 0x01 (complement 0xFE) under 970, without touching the current
		// message. The cool and heat chains call it as their middle step, and a busy thread ends
		// the chain here.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTempControl",
				"setTempControl() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp);

		m_iCmdType = 970;
		writeData(970, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCC, 0x33,
				// value
				0x01, (byte) 0xFE });
	}

	/**
	 * Same 0xCC frame with value 0x00. It is skipped for serial groups without a scanned board.
	 * Its 982 reply reports the error code, the serial group and the board group.
	 */
	public void setTempControlClose(int serptGrp, byte boardGrp) {
		if (!isHasSeriport(serptGrp)) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					982, 40, -1, false,
					boardGrp, 5000);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTempControlClose",
				"setTempControlClose() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				982, 40, -1, false, boardGrp,
				5000);
		m_iCmdType = 982;
		writeData(982, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCC, 0x33,
				// value
				0x00, (byte) 0xFF });
	}

	/**
	 * 打开制冷控制温度
	 * 
	 * @param boardGrp
	 *            板地址
	 * @param targetTemp
	 *            要设置的温度
	 */
	public void setCoolOpen(int serptGrp, byte boardGrp, int targetTemp) {
		// First of three frames. This one writes the target temperature (0xCE) under 993 with 970
		// staged. The 993 reply calls setTempCoolControlOpen, which stages 971 and writes the 0xCC
		// enable frame. The 970 reply then writes the 0xCD cool frame, and the 971 reply is
		// reported to the handler.
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setCoolOpen",
				"setCoolOpen() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + targetTemp);
		if (!isHasSeriport(serptGrp)) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					993, 40, targetTemp,
					false, boardGrp, 5000);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setCoolOpen",
				"setCoolOpen in () " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + targetTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				993, 40, targetTemp, false,
				boardGrp, 5000);

		m_iCmdType = 993;
		// Staging 970 here is what makes the 993 reply continue the chain instead of stopping.
		m_iNextCmd = 970;

		setControlTemp(targetTemp, 993, boardGrp);
	}

	/**
	 * 打开制冷前先设置温度控制器，再发送制冷指令
	 * 
	 * @param serptGrp
	 * @param boardGrp
	 * @param targetTemp
	 */
	private void setTempCoolControlOpen(int serptGrp, byte boardGrp, int targetTemp) {
		// Second cool step, run from the 993 reply. It rewrites the current message as 970,
		// keeping the target in the same position, and stages 971 before setTempControl writes the
		// enable frame.
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTempCoolControlOpen",
				"setTempCoolControlOpen() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: "
						+ targetTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				970, 20, targetTemp, false,
				boardGrp, 2000);
		m_iNextCmd = 971;
		setTempControl(serptGrp, boardGrp);
	}

	/**
	 * Last cool step: 0xCD with value 0x01 under 971. Its reply reports 971 with the error code,
	 * the serial group and the board group.
	 */
	private void setCool(int serptGrp, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setCool",
				"setCool() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
		m_iCmdType = 971;
		writeData(971, new byte[] { boardGrp, (byte) ~boardGrp, (byte) 0xCD, 0x32,
				0x01, (byte) 0xFE });
	}

	/**
	 * 打开加热设置控制温度
	 * 
	 * @param boardGrp
	 *            板地址
	 * @param targetTemp
	 *            要设置的温度
	 */
	public void setHeatOpen(int serptGrp, byte boardGrp, int targetTemp) {
		// Heat version of the three-frame chain. The target frame goes under 994, then the enable
		// frame with 972 staged, then 0xCD with value 0x00.
		if (!isHasSeriport(serptGrp)) {
			return;
		}
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					994, 40, targetTemp, false,
					boardGrp, 5000);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setHeatOpen",
				"setHeatOpen() " + "serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + targetTemp);
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
				994, 40, targetTemp, false,
				boardGrp, 5000);

		m_iCmdType = 994;
		m_iNextCmd = 970;

		setControlTemp(targetTemp, 994, boardGrp);
	}

	/** Reads the open temperature controller **/
	/**
	 * This function is used to open the read temperature controller from the
	 * serial port and read the temperature data**/
	/**
	 * Input argument: serial groupId m_iSeriType Input argument: Board group ID
	 * Return value: none**/
	/***/
	private void setTempHeatControlOpen(int m_iSeriType, byte m_iBoardGrp, int m_iHeat) {
		// Second heat step, run from the 994 reply. It stages 972 so that the 970 reply runs
		// setHeat. The temperature argument only reaches the log line.
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTempHeatControlOpen",
				"setTempHeatControlOpen() serptGrp: " + m_iSeriType + " boardGrp: " + m_iBoardGrp + " temp: " + m_iHeat);

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				970, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 970;

		// Set the next command
		m_iNextCmd = 972;

		setTempControl(m_iSeriType, m_iBoardGrp);
	}

	/** Heater on **/
	private void setHeat(int m_iSeriType, byte m_iBoardGrp) {
		// Last heat step: 0xCD with value 0x00 under 972. The reply reports 972 with the error
		// code, the serial group and the board group.
		if (null == m_WriteThread) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setHeat",
				"setHeat() serptGrp: " + m_iSeriType + " boardGrp: " + m_iBoardGrp);

		m_iCmdType = 972;

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xCD, 0x32, 0, (byte) 0xFF };
		writeData(972, send);
	}

	/** Set the target temperature **/
	/**
	 * This function is used to open the serial port and set the temperature to
	 * be controlled**/
	/**
	 * Input argument: local temperature value temp Input argument: Serial
	 * groupId m_iSeriType Input argument: Board group ID Return value: None /
	 ***/
	public void setTemp(int temp, int m_iSeriType, byte m_iBoardGrp) {
		// Rejects temperatures below -20. Others are cut to one byte with their complement, so 5
		// goes out as 05 FA and -5 as FB 04. The reply reports 973 with the error code.
		if (temp < -20) { // Parameter
						 // error
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					973, 20, temp, false, m_iBoardGrp, 2000L);
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setTemp", "setTemp() serptGrp: "
				+ m_iSeriType + " boardGrp: " + m_iBoardGrp);

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				973, 20, temp, false, m_iBoardGrp, 2000L);

		m_iCmdType = 973;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xCE, 0x31, (byte) temp,
				(byte) ~((byte) temp) };
		writeData(973, send);
	}

	/** Set the target temperature **/
	/**
	 * This function is used to open the serial port and set the temperature to
	 * be controlled**/
	/**
	 * Input argument: local temperature value temp Input argument: command type
	 * cmdType Input argument: Board group ID Return value: None /
	 ***/
	private void setControlTemp(int temp, int cmdType, byte m_iBoardGrp) {
		// Writes the same 0xCE temperature frame under the caller's command type without rewriting
		// the current message. The chains use it so that the reply is routed as 993 or 994.
		if (temp < -20) { // Parameter
						 // error
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "setControlTemp",
				"setControlTemp() temp: " + temp + " cmdType: " + cmdType + " boardGrp: " + m_iBoardGrp);

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xCE, 0x31, (byte) temp,
				(byte) ~((byte) temp) };
		writeData(cmdType, send);
	}

	/** Is it out of the glass heating **/
	/**
	 * It is used to open the serial port and control the open closing of the
	 * glass heating**/
	/** Input parameter: Boolean mGlassHeatEnable **/
	/** Return value: None ***/
	public void setGlassHeatEnable(boolean mGlassHeatEnable, int m_iSeriType, byte m_iBoardGrp) {
		// Command 0xD4/0x2B with 01 FE to enable or 00 FF to disable. The reply reports 974 with
		// the error code.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					974, 20, -1, mGlassHeatEnable, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				974, 20, -1, mGlassHeatEnable, m_iBoardGrp, 2000L);

		m_iCmdType = 974;

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xD4, 0x2B,
				mGlassHeatEnable ? (byte) 0x01 : (byte) 0x00, mGlassHeatEnable ? (byte) 0xFE : (byte) 0xFF };

		writeData(974, send);
	}

	/** Temperature data read in the heat preservation board scale system **/
	/**
	 * It is used to open the serial port and read the temperature data
	 * collected from the heat preservation board**/
	/** Input parameter: Serial port group number m_iSeriType **/
	/** Input parameter: group number m_iBoardGrp **/
	/** Return value: None ***/
	public void reqReadTempSpring(int m_iSeriType, byte m_iBoardGrp) {
		// Sends the 0xDC query for one board; groups without a scanned board are skipped. The 983
		// reply, handled by commondAnalyseOrig, carries the temperature in the error-code byte and
		// reports it as 975, with the machine index in arg1.
		if (!isHasSeriport(m_iSeriType)) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					983, 20, -1, false, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				983, 20, -1, false, m_iBoardGrp, 2000L);

		m_iReqTempCountSpring++;
		m_iCmdType = 983;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDC, 0x23, 0x55, (byte) 0xAA };
		writeData(983, send);

	}

	/**
	 * Retry path of reqReadTempSpring. It takes the queued object as the current message and
	 * writes the same 0xDC frame for its board group. If the thread is busy again, the request
	 * ends here.
	 */
	private void readTempSpring(MsgToSend mMsgCurData) {
		if (null == mMsgCurData) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iReqTempCountSpring++;
		m_currentSendMsg = mMsgCurData;
		m_iCmdType = 983;
		byte[] send = new byte[] { mMsgCurData.getBoardGrp(), (byte) ~mMsgCurData.getBoardGrp(),
				(byte) 0xDC, 0x23, 0x55, (byte) 0xAA };
		writeData(983, send);
	}

	/**
	 * It is used to open a thread that reads the temperature and acquires the
	 * temperature data periodically**/
	/**
	 * Input parameter: Serial port group number m_iSeriType Input argument:
	 * Board group ID m_iBoardGrp Input argument: lattice m_iLattice Input
	 * Parameters: delay m_iCountDelay Return value: None /
	 ***/
	public void reqReadTempLoop(int m_iSeriType, int m_iBoardGrp, int m_iLattice, int m_iCountDelay) {
		// One temperature poll. It re-arms 990 first, so polling continues even when this poll
		// cannot write, and an m_iCountDelay above 50 ends the loop without re-arming. The 983
		// request goes out only when the thread is free, settings are allowed and no slot scan is
		// running, and the temperature counters are reset right after.
		if (null == m_ReceiveHandler) {
			return;
		}

		if (m_iCountDelay > 50) {
			return;
		}

		int delay = 1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 990;

		// The delay stays 1 once a temperature has been read. Before that it is m_iCountDelay + 1
		// when slot info is in and no scan runs, and 2 otherwise. Example: m_iCountDelay 3 gives
		// delay 4.
		if (!m_bHaveTemp && !m_bHaveHumidity) {
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				delay = m_iCountDelay + 1;
			} else {
				delay = 2;
			}

			delay = delay < 1 ? 1 : delay;
		}

		message.arg1 = delay;
		m_ReceiveHandler.removeMessages(990);
		// The delay counts tens of seconds, so delay 4 waits 40 s.
		m_ReceiveHandler.sendMessageDelayed(message, delay * 10000);

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		// The temperature groups and machine index are recorded only when this poll is allowed to
		// write.
		m_iSeriTypeTemp = m_iSeriType;
		m_iBoardGrpTemp = m_iBoardGrp;
		m_iTempMachineIndex = m_iLattice;

		if (!m_bQueryingAllSlotNo) {
			reqReadTempSpring(m_iSeriType, Integer.valueOf(m_iBoardGrpTemp).byteValue());
			m_iReqTempCount = -1;
			m_iReqTempCountSpring = -1;
		}
	}

	/***************************************************************************************************/

	/** Open the light control box **/
	/**
	 * Open the control waijian light lighting**/
	/**
	 * Input argument: serialification m_iSeriType Input argument: The board
	 * taken forward number Return value: None/
	 ***/
	public void setLightOpen(int m_iSeriType, byte m_iBoardGrp) {
		// Command 0xDD/0x22 with AA 55; setLightClose sends 55 AA instead. The reply reports 976
		// with the error code.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					976, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				976, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 976;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDD, 0x22, (byte) 0xAA, 0x55 };
		writeData(976, send);
	}

	/** Turn off the light controller **/
	/**
	 * Turn off the waijian light**/
	/**
	 * Input argument: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void setLightClose(int m_iSeriType, byte m_iBoardGrp) {
		// Command 0xDD/0x22 with 55 AA. The reply reports 977.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					977, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				977, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 977;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDD, 0x22, 0x55, (byte) 0xAA };
		writeData(977, send);
	}

	/** The buzzer starts to ring **/
	/**
	 * Control starts to buzz**/
	/**
	 * Input argument: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void setBuzzerOpen(int m_iSeriType, byte m_iBoardGrp) {
		// Command 0xDE/0x21 with AA 55. The reply reports 978.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					978, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				978, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 978;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDE, 0x21, (byte) 0xAA, 0x55 };
		writeData(978, send);
	}

	/** The buzzer stops ringing **/
	/**
	 * Control the buzzer to stop ringing**/
	/**
	 * Input argument: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void setBuzzerClose(int m_iSeriType, byte m_iBoardGrp) {
		// Command 0xDE/0x21 with 55 AA. The reply reports 979.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					979, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				979, 20, -1, false, m_iBoardGrp, 2000L);

		m_iCmdType = 979;
		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDE, 0x21, 0x55, (byte) 0xAA };
		writeData(979, send);
	}

	/** Read the door switch **/
	/**
	 * Request the door switch status with a 500ms timeout**/
	/**
	 * Input argument: serialification m_iSeriType Input argument: Board group
	 * ID Input argument: count m_iCountDelay Return value: None /
	 ***/
	private void reqReadDoorStatus(int m_iSeriType, byte m_iBoardGrp, int m_iCountDelay) {
		// Door query used by the poll loop: a 500 ms limit and no retry when busy. It sends the
		// same 0xDF/0x20 frame as the public form.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				980, m_iCountDelay, -1, false, m_iBoardGrp, 500L);

		m_iCmdType = 980;

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDF, 0x20, 0x55, (byte) 0xAA };
		writeData(980, send);
	}

	/** Read the door switch **/
	/**
	 * Open the serial port to get the door switch**/
	/**
	 * Input argument: serialification m_iSeriType Input argument: Board group
	 * ID Return value: None /
	 ***/
	public void reqReadDoorStatus(int m_iSeriType, byte m_iBoardGrp) {
		// Public door query: command 0xDF/0x20 with 55 AA. The 980 reply goes to
		// commondAnalyseOrig, which updates m_bDoorOpen with debouncing and reports changes.
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					980, 20, -1, -1, m_iBoardGrp, 1000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				980, 10, -1, false, m_iBoardGrp, 1000L);

		m_iCmdType = 980;

		byte[] send = new byte[] { m_iBoardGrp, (byte) ~m_iBoardGrp, (byte) 0xDF, 0x20, 0x55, (byte) 0xAA };
		writeData(980, send);
	}

	/** Read the door switch **/
	/**
	 * Thread reading door switch**/
	/**
	 * Input parameter: serial group number m_iSeriType Input argument: board
	 * group number Return value: None /
	 ***/
	public void reqReadDoorStatusLoop(int m_iSeriType, int m_iBoardGrp, int m_iCountDelay) {
		// One door poll. It re-arms 991 first, and an m_iCountDelay above 100 ends the loop. The
		// delay is 1 s after an answered poll (the flag is cleared here). Otherwise it is
		// m_iCountDelay + 1 s when slot info is in and no scan runs, and 5 s during a scan. The
		// query itself is skipped while a scan runs or the thread has an open exchange.
		if (null == m_ReceiveHandler) {
			return;
		}

		if (m_iCountDelay > 100) {
			return;
		}

		int delay = 1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 991;

		if (m_bHaveDoorSwitch) {
			m_bHaveDoorSwitch = false;
			delay = 1;
		} else {
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				delay = m_iCountDelay + 1;
			} else {
				delay = 5;
			}

			delay = delay < 1 ? 1 : delay;
		}

		message.arg1 = delay;
		m_ReceiveHandler.removeMessages(991);
		// Unlike the temperature loop, the delay here counts seconds.
		m_ReceiveHandler.sendMessageDelayed(message, delay * 1000);

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		if (!m_bQueryingAllSlotNo) {
			reqReadDoorStatus(m_iSeriType, Integer.valueOf(m_iBoardGrp).byteValue(), 1);
		}
	}

	/**************************************************************************************************/
	/** You need to replenish the goods **/
	/**
	 * Inform the lower computer or request lower computer to refill the goods
	 * by reading a single cabinet**/
	/**
	 * Input parameter: Series number m_iCurrentSeriGrp Input argument: board
	 * group ID m_iBoardGrp Input parameter: local command m_iNextCmd Input
	 * argument: paymentMethod Return value: None
	 * /
	 ***/
	public void reqSelectSlotNo(int m_iCurrentSeriGrp, int m_iBoardGrp, int m_iNextCmd, byte paymentMethod,
			boolean m_bIsHasPayMethod) {

		// Status-query-first slot select. As handleBusyMessage passes them, m_iBoardGrp is the
		// slot, m_iNextCmd the address and paymentMethod the board group. 945 is stored in the
		// field through this. because the parameter shadows it. The 945 branch of commondAnalyse
		// reports the result.
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_iCurrentSeriGrp, 945, m_iBoardGrp, m_iNextCmd, 30, false, paymentMethod, 3000L,
					m_currentSendMsg.getPayMethod(), m_bIsHasPayMethod);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_iCurrentSeriGrp, 945, m_iBoardGrp, m_iNextCmd, 30, false, paymentMethod,
				3000L, m_currentSendMsg.getPayMethod());
		m_currentSendMsg.setBValue(m_bIsHasPayMethod);

		this.m_iCurrentSeriGrp = m_iCurrentSeriGrp;
		this.m_iNextCmd = 945;
		reqQueryStatus();
	}

	private void reqSelectSlotNo(int m_iBoardGrp, byte paymentMethod) {
		queryStatus(m_iBoardGrp, paymentMethod);
	}

	/** Would need to get the goods **/
	/**
	 * Take out the local command and send it to the underlying computer, or ask
	 * the bottom computer to take the goods, or query the bottom computer
	 * status of looking forward to the outbound Series number m_iCurrentSeriGrp
	 * Input argument: board group ID m_iBoardGrp Input parameter: outbound
	 * command type m_iNextCmd Return value: None /
	 ***/
	public void ship(int m_iCurrentSeriGrp, int m_iBoardGrp, int m_iNextCmd, byte shipType, String willShipGoodsMsg,
			String mPayMethod, int mActualPrice, int mPayPrice, int mDiscount, int mCountTime) {
		// Starts a ship. Parameters shadow fields, so this. marks the stored ones, and m_iBoardGrp
		// carries the slot number into the current message and into arg1 of 946. It resets
		// m_bShipStatus and announces 946 with arg2 1 and a copy. Then it sends the status query
		// with 926 staged, and the 926 branch writes the ship frame once the board is idle.
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(m_iCurrentSeriGrp, 926, m_iBoardGrp, m_iNextCmd, 100, false, shipType, 10000L,
					willShipGoodsMsg, mPayMethod, mActualPrice, mPayPrice, mDiscount, mCountTime);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_iCurrentSeriGrp, 926, m_iBoardGrp, m_iNextCmd, 100, false, shipType,
				10000L, willShipGoodsMsg, mPayMethod, mActualPrice, mPayPrice, mDiscount, mCountTime);
		this.m_iCurrentSeriGrp = m_iCurrentSeriGrp;
		this.m_iNextCmd = 926;
		m_bShipStatus = -1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 946;
		message.arg1 = m_iBoardGrp;
		message.arg2 = 1; // Have been ship
		message.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(message);
		reqQueryStatus();
	}

	/**
	 * Retry form of ship used by handleBusyMessage. It follows the same sequence, but the count
	 * and time limits come from the queued request, and an exchange still open re-queues it with
	 * those values.
	 */
	private void ship(int m_iCurrentSeriGrp, int m_iBoardGrp, int m_iNextCmd, byte paymentMethod,
			String payMethod, String mPayMethod, int mActualPrice, int mPayPrice, int mDiscount, int mCountTime,
			int iSlotIndex, int iShipCount, long timeDelay) {

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(m_iCurrentSeriGrp, 926, m_iBoardGrp, m_iNextCmd, iShipCount,
					false, paymentMethod, timeDelay, payMethod, mPayMethod, mActualPrice, mPayPrice, mDiscount, mCountTime);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_iCurrentSeriGrp, 926, m_iBoardGrp, m_iNextCmd, iShipCount, false,
				paymentMethod, timeDelay, payMethod, mPayMethod, mActualPrice, mPayPrice, mDiscount, mCountTime);
		this.m_iCurrentSeriGrp = m_iCurrentSeriGrp;
		this.m_iNextCmd = 926;
		m_bShipStatus = -1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 946;
		message.arg1 = m_iBoardGrp;
		message.arg2 = 1; // Have been ship
		message.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(message);
		reqQueryStatus();
	}

	private void ship(int m_iBoardGrp, byte paymentMethod) {
		if (m_WriteThread.isBusy()) {
			return;
		}
		m_iNextCmd = 926;
		queryStatus(m_iBoardGrp, paymentMethod);
	}

	/**
	 * Ship test version of ship. It announces 947 with arg2 1 and the current message itself, not
	 * a copy, resets m_bShipTestStatus and queries. The 951 branch writes the test frame when the
	 * board is idle. The live rewrite uses 20 and 2000 ms, the queued retry 30 and 3000 ms.
	 */
	public void shipTest(int m_iCurrentSeriGrp, int m_iBoardGrp, int type, byte shipType, int timeDelay,
			int mActualPrice, int mCountTime, int itemShip) {

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_iCurrentSeriGrp, 951, m_iBoardGrp, type, 30, false, shipType, 3000L,
					m_currentSendMsg.getPayMethod(), timeDelay, mActualPrice, mCountTime, itemShip);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_iCurrentSeriGrp, 951, m_iBoardGrp, type, 20, false, shipType, 2000L,
				m_currentSendMsg.getPayMethod(), timeDelay, mActualPrice, mCountTime, itemShip);

		this.m_iCurrentSeriGrp = m_iCurrentSeriGrp;
		m_bShipTestStatus = -1;
		this.m_iNextCmd = 951;
		if (null != m_ReceiveHandler) {
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 947;
			message.arg1 = m_iBoardGrp;
			message.arg2 = 1; // Have been ship
			message.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(message);
		}
		reqQueryStatus();
	}

	private void shipTest(int m_iBoardGrp, byte paymentMethod) {
		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iNextCmd = 951;
		queryStatus(m_iBoardGrp, paymentMethod);
	}

										// 3: querying the take goods status

	public void reqQueryShipStatusDelay() {

		// Skipped while the status is idle. Otherwise it tags the query 946 and re-arms 948 after
		// 500 ms, and the 946 branch cancels 948 once the board reports idle.
		if (1 == m_iQueryStatus) {
			return;
		}

		reqQueryShipStatusWhenShip();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(948);
			m_ReceiveHandler.sendEmptyMessageDelayed(948, 500L);
		}
	}

	/**
	 * remove the delayed ship status query (948) from the message queue**/
	/** Return value: None ***/
	public void removeQueryShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(948);
		}
	}

	/** Query the status of the door delay **/
	/**
	 * Query the bottom computer while shipping and repeat the query after
	 * 500ms**/
	/** Return value: None ***/
	public void reqQueryDoorShipStatusDelay() {
		// Runs only while a ship is in progress (m_bShipStatus 1). It tags the query 9 and re-arms
		// 987 after 500 ms. The code-9 branch cancels 987 on idle or status 3.
		if (1 != m_bShipStatus) {
			return;
		}

		m_iNextCmd = 9;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(987);
			m_ReceiveHandler.sendEmptyMessageDelayed(987, 500L);
		}
	}

	/**
	 * remove the delayed door ship status query (987) from the message queue**/
	/** Return value: None ***/
	public void removeQueryDoorShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(987);
		}
	}

	/** Query the status of the drop delays **/
	/**
	 * After the delay query the bottom computer status of a single cabinet**/
	/**
	 * Input parameter: Local command m_iNextCmd Return value: None /
	 ***/
	public void reqQueryStatusBusyDelay(int m_iNextCmd) {
		// Runs only while the status is 2. It stores the tag, queries now and re-arms 949 after
		// 500 ms with the tag in arg1. Once a reply moves the status away from 2, the next call
		// does nothing.
		if (2 != m_iQueryStatus) {
			return;
		}

		this.m_iNextCmd = m_iNextCmd;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 949;
			msg.arg1 = m_iNextCmd;
			m_ReceiveHandler.removeMessages(949);
			m_ReceiveHandler.sendMessageDelayed(msg, 500L);
		}
	}

	/**
	 * remove the delayed status query (949) from the message queue**/
	/** Return value: None ***/
	public void removeQueryStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(949);
		}
	}

	/** Query the status of the delay **/
	/**
	 * Delay the query in the following 500ms**/
	/**
	 * Return value: None /
	 ***/
	public void reqQueryTakeGoodsStatusDelay() {
		// Runs only while the status is 3. It sends an untagged query and re-arms 950 after 500
		// ms, and 950 is cancelled when a later reply brings the status back to 1.
		if (3 != m_iQueryStatus) {
			return;
		}

		reqQueryTakeGoodsStatus();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(950);
			m_ReceiveHandler.sendEmptyMessageDelayed(950, 500L);
		}
	}

	/**
	 * remove the delayed take goods status query (950) from the message queue**/
	/** Return value: None ***/
	public void removeQueryTakeGoodsStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(950);
		}
	}

	/** Query the goods handling status **/
	/**
	 * The request determines the column status of the current outbound**/
	/**
	 * Input argument: Series number m_iSeriType Input parameter: group number
	 * board Return value: None /
	 ***/
	public void reqQueryStatus(int m_iSeriType, byte m_iBoardGrp) {
		// Public status query. It rewrites the current message as 925 for this board group and
		// sends the query with whatever m_iNextCmd holds. When busy it queues 925 with a 2 s
		// limit.
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
					925, 20, -1, -1, m_iBoardGrp, 2000L);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), m_iSeriType,
				925, 10, -1, false, m_iBoardGrp, 1000L);

		reqQueryStatus();
	}

	/**
	 * Retry path for 925. It takes the queued object as the current message, or queues it again as
	 * a new request if the thread is still busy.
	 */
	private void reqQueryStatus(MsgToSend scerenInstence) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(scerenInstence.getSlotNo(), scerenInstence.getPayMethod(), scerenInstence.getSerialType(), 925, 20, -1, -1, scerenInstence.getBoardGrp(), 2000);
				return;
			}
		}
		m_currentSendMsg = scerenInstence;
		reqQueryStatus();
	}

	/**
	 * Status-query-first door request. It stores the door byte (0x01 to open, 0x02 otherwise),
	 * stages 927 and queries. The 927 branch writes the door frame on idle and re-queues on busy.
	 */
	public void reqSetTakeGoodsDoorControl(boolean isOpen, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 927, 20, -1, isOpen, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = this.getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 927, 20, -1, isOpen, boardGrp, 2000);
		m_iNextCmd = 927;
		if (isOpen) {
			m_bDoorControl = 0x01;
		} else {
			m_bDoorControl = 0x02;
		}
		reqQueryStatus();
	}

	/**
	 * Door request used during a ship, written at once without a status query. Its reply starts
	 * the 987 poll tagged 9 while the ship is in progress.
	 */
	private void reqSetTakeGoodsDoorControlShip(boolean isOpen,int serailType,byte boardGrp){
		if(null == m_WriteThread){
			return;
		}else{
			if(m_WriteThread.isBusy()){
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serailType,  985, 20, -1, isOpen, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),serailType,985, 20, -1, isOpen, boardGrp, 2000);
		if(isOpen){
			m_bDoorControlShip= 0x01;
		}else{
			m_bDoorControlShip = 0x02;
		}

		reqSetTakeGoodsDoorControlShip();
	}

	/**
	 * Door request used during a ship test, also written at once. Its reply starts the 949 poll
	 * tagged 10 on error 0.
	 */
	private void reqSetTakeGoodsDoorControlShipTest(boolean isOpen,int serailType,byte boardGrp){
		if(null == m_WriteThread){
			return;
		}else{
			if(m_WriteThread.isBusy()){
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serailType,  986, 20, -1, isOpen, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),serailType,986, 20, -1, isOpen, boardGrp, 2000);
		if(isOpen){
			m_bDoorControlShipTest= 0x01;
		}else{
			m_bDoorControlShipTest = 0x02;
		}
		reqSetTakeGoodsDoorControlShipTest();
	}

	/**
	 * Stages 928 with the floor in m_iFloor. The 928 branch writes the 0x04 lifter frame when the
	 * board is idle.
	 */
	public void reqLifterUp(int floor, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 928, 20, floor, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = this.getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 928, 20, floor, -1, boardGrp, 2000);
		if (floor < 0) {
			return;
		}
		m_iNextCmd = 928;
		m_iFloor = floor;
		reqQueryStatus();
	}

	/**
	 * Stages 929. The 929 branch writes the 7-byte 0x05 frame when the board is idle.
	 */
	public void reqLifterBackHome(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 929, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = this.getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 929, 20, -1, false, boardGrp, 2000);
		m_iNextCmd = 929;
		reqQueryStatus();
	}

	/**
	 * Stores 0x00 for an open request and 0x01 otherwise, then stages 930. The 930 branch writes
	 * the 0x06 frame.
	 */
	public void reqSetClapboardSwitch(boolean isOpen, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 930, 20, -1, isOpen, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 930, 20, -1, isOpen, boardGrp, 2000);
		m_iNextCmd = 930;
		if (isOpen) {
			m_bClapBoardControl = 0x00;
		} else {
			m_bClapBoardControl = 0x01;
		}
		reqQueryStatus();
	}

	/**
	 * Stages 931. On idle the 931 branch writes the 0x07 frame with payload 01 AA AA.
	 */
	public void reqCoolOpen(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 931, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 931, 20, -1, -1, boardGrp, 2000);
		m_iNextCmd = 931;
		reqQueryStatus();
	}

	/**
	 * Stages 932. On idle the 932 branch writes the 0x07 frame with payload 01 AA 55.
	 */
	public void reqHeatOpen(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 932, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 932, 20, -1, false, boardGrp, 2000);
		m_iNextCmd = 932;
		reqQueryStatus();
	}

	/**
	 * Delegates to setTempControlClose, which writes the 0xCC frame with value 0x00.
	 */
	public void reqCoolAndHeatClose(int serialType, byte boardGrp) {
		setTempControlClose(serialType, boardGrp);
	}

	/**
	 * Stages 934. On idle the 934 branch writes the 0x50 clear-faults frame.
	 */
	public void reqClearFaults(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 934, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 934, 20, -1, false, boardGrp, 2000);
		m_iNextCmd = 934;
		reqQueryStatus();
	}

	/**
	 * Negative addresses are rejected before anything is queued. Otherwise the address goes into
	 * m_iParmAddr and 935 is staged, so the idle reply sends the 0x51 query.
	 */
	public void reqQueryParameters(int paraAddr, int serialType, byte boardGrp) {
		if (paraAddr < 0) {
			return;
		}
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 935, 20, paraAddr, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 935, 20, paraAddr, false, boardGrp, 2000);
		m_iNextCmd = 935;
		m_iParmAddr = paraAddr;
		reqQueryStatus();

	}

	/* 查询驱动板指令 */
	public void reqQueryDriverBoard(int serialType, byte boardGrp) {
		// Stages 936. On idle the 936 branch writes the 0x52 frame, and its "52" reply reports
		// status and error as 936.
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 936, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 936, 20, -1, false, boardGrp, 2000);
		m_iNextCmd = 936;
		reqQueryStatus();
	}

	public void reqSetSwitchOutPutStatus(int switchAddr, int switchOnOffFlag, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 937, 20, switchAddr, switchOnOffFlag, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 937, 20, switchAddr, switchOnOffFlag, boardGrp, 2000);
		m_iNextCmd = 937;
		reqQueryStatus();
	}

	/*设置驱动板ID*/
	public void reqSetId(int setId, int serialType, byte boardGrp) {
		// Stores the ID and stages 938. On idle the 938 branch writes the 0x80 frame.
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 938, 20, setId, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 938, 20, setId, false, boardGrp, 2000);
		m_iNextCmd = 938;
		m_iSetId = setId;
		reqQueryStatus();
	}

	/*设置灯笼出货步骤*/
	public void reqSetLightOutStep(int step, int serialType, byte boardGrp) {
		// Stores the step in m_iParmValue and stages 939. On idle the 939 branch writes the 0x81
		// frame.
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 939, 20, step, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 939, 20, step, -1, boardGrp, 2000);
		m_iNextCmd = 939;
		m_iParmValue = step;
		reqQueryStatus();
	}

	/**
	 * Stores address and value, then stages 940. On idle the 940 branch writes the 0x82 frame.
	 */
	public void reqSetParameters(int paraAddr, int paraValue, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 940, 20, paraAddr, paraValue, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 940, 20, paraAddr, paraValue, boardGrp, 2000);
		m_iNextCmd = 940;
		m_iParmAddr = paraAddr;
		m_iParmValue = paraValue;
		reqQueryStatus();
	}

	/**
	 * Stages 941. On idle the 941 branch writes the 0x83 frame.
	 */
	public void reqFactoryReset(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 941, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 941, 20, -1, -1, boardGrp, 2000);
		m_iNextCmd = 941;
		reqQueryStatus();
	}

	/**
	 * When busy, queues row and column as pram1 and pram2. Otherwise it stores them in m_iFloor
	 * and m_iDirection, stages 942 and sends the status query.
	 */
	public void reqLightDetect(int row, int col, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				// The busy report carries the requested row and column so the retry can send them.
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 942, 20, row, col, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 942, 20, row, col, boardGrp, 2000);
		m_iNextCmd = 942;
		m_iFloor = row;
		m_iDirection = col;
		reqQueryStatus();
	}

	/**
	 * Maps a label from LIGHT_CHECK_SELECT to row and column. Null, empty or unknown labels do
	 * nothing.
	 */
	public void reqLightDetect(String select, int serialType, byte boardGrp) {
		if (null == select || select.length() < 1)
			return;
		if (select.equals(LIGHT_CHECK_SELECT[0])) {
			reqLightDetect(1, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[1])) {
			reqLightDetect(1, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[2])) {
			reqLightDetect(2, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[3])) {
			reqLightDetect(2, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[4])) {
			reqLightDetect(3, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[5])) {
			reqLightDetect(3, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[6])) {
			reqLightDetect(4, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[7])) {
			reqLightDetect(4, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[8])) {
			reqLightDetect(5, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[9])) {
			reqLightDetect(5, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[10])) {
			reqLightDetect(6, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[11])) {
			reqLightDetect(6, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[12])) {
			reqLightDetect(7, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[13])) {
			reqLightDetect(7, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[14])) {
			reqLightDetect(8, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[15])) {
			reqLightDetect(8, 1, serialType, boardGrp);
		}

	}

	/**
	 * Stages 943. On idle the 943 branch writes the 0x85 frame.
	 */
	public void reqShipDetect(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 943, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 943, 20, -1, -1, boardGrp, 2000);
		m_iNextCmd = 943;
		reqQueryStatus();
	}

	public void reqSwitchInPutDetect(int switchGroup, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 944, 20, switchGroup, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 944, 20, switchGroup, -1, boardGrp, 2000);
		m_iNextCmd = 944;
		reqQueryStatus();
	}

	/**
	 * Tags the next status reply as 946 so that it settles the ship result.
	 */
	private void reqQueryShipStatusWhenShip() {
		m_iNextCmd = 946;
		reqQueryStatus(false);
	}

	/**
	 * Untagged (-1) query: the reply only reports 925 and keeps the take-goods poll going or stops
	 * it.
	 */
	private void reqQueryTakeGoodsStatus() {
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}

	/**
	 * Same status query frame as reqQueryStatus(), used by the polling methods after they have set
	 * m_iNextCmd.
	 */
	private void reqQueryStatus(boolean isShipFlag) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		m_iCmdType = 925;

		byte buff[] = new byte[7];
		buff[0] = 0x02;
		buff[1] = 0x03;
		buff[2] = 0x01;
		buff[3] = m_currentSendMsg.getBoardGrp();
		buff[4] = m_currentSendMsg.getBoardGrp();
		buff[5] = 0x03;
		buff[6] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5]);
		writeData(m_iCmdType, buff);
	}

	private void queryStatus(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		m_iCmdType = 925;
		byte buff[] = new byte[7];
		buff[0] = 0x02;
		buff[1] = 0x03;
		buff[2] = 0x01;
		buff[3] = boardGrp;
		buff[4] = boardGrp;
		buff[5] = 0x03;
		buff[6] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5]);

		writeData(m_iCmdType, serialType, buff);
	}

	/**
	 * Status query 02 03 01 g g 03 xor for the current board group. It returns quietly when the
	 * write thread is busy. The reply reaches the 0x01 branch of commondAnalyse with whatever
	 * m_iNextCmd holds at that time.
	 */
	private void reqQueryStatus() {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		m_iCmdType = 925;

		byte buff[] = new byte[7];
		buff[0] = 0x02;
		buff[1] = 0x03;
		buff[2] = 0x01;
		buff[3] = m_currentSendMsg.getBoardGrp();
		buff[4] = m_currentSendMsg.getBoardGrp();
		buff[5] = 0x03;
		// The group byte appears twice and cancels in the XOR, so for every group this byte is
		// 0x02 ^ 0x03 ^ 0x01 ^ 0x03 = 0x03.
		buff[6] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5]);
		writeData(m_iCmdType, buff);
	}

	/**
	 * Ship mode byte:
	 * [带温度检测出货:0X00],[不检测出货:0X01],[通电出货:0X02],[带光检查出货:0X03]
	 * [带温度检测出货(升级):0X06],[不检测出货(升级):0X07]
	 * Any other mode is sent as 0X00.
	 */
	private void reqShipWithMode(int shipMode) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 926;
		int command = 0x00;
		switch (shipMode) {
			case 0:
				//温度检测
				command = 0x00;
				break;
			case 1:
				//不检测
				command = 0x01;
				break;
			case 2:
				//通电
				command = 0x02;
				break;
			case 3:
				//灯笼
				command = 0x03;
				break;
			case 6:
				//带温度检测出货(升级版)
				command = 0x06;
				break;
			case 7:
				//不带温度检测出货(升级版)
				command = 0x07;
				break;
			default:
				command = 0x00;
				break;
		}

		byte buff[] = new byte[10];
		buff[0] = 0x02;
		buff[1] = 0x06;
		buff[2] = 0x02;
		buff[3] = m_currentSendMsg.getBoardGrp();
		buff[4] = (byte) m_currentSendMsg.getAddrNum();
		buff[5] = (byte) command;
		buff[6] = 0x00;
		buff[7] = (byte) (buff[3] + buff[4] + buff[5] + buff[6]);
		buff[8] = 0x03;
		buff[9] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5], buff[6], buff[7], buff[8]);

		writeData(926, buff);

	}

	/**
	 * Ships by row and column; byte 6 is 0x01 when isCheckTemp is 1, else 0x00.
	 */
	private void reqShipWithRowColumn(int row, int colum, int isCheckTemp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 926;
		byte buff[] = new byte[10];
		buff[0] = 0x02;
		buff[1] = 0x06;
		buff[2] = 0x02;
		buff[3] = m_currentSendMsg.getBoardGrp();
		buff[4] = (byte) row;
		buff[5] = (byte) colum;
		if (1 == isCheckTemp) {
			buff[6] = 0x01;
		} else {
			buff[6] = 0x00;
		}
		buff[7] = (byte) (buff[3] + buff[4] + buff[5] + buff[6]);
		buff[8] = 0x03;
		buff[9] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5], buff[6], buff[7], buff[8]);

		writeData(926, buff);
	}

	/**
	 * Ships the current slot with the time sent as high byte and low byte.
	 */
	private void reqShipWithHeatTime(int timeMS) {
		// Ship frame 02 06 02 g addr hi lo sum 03 xor, with the time split into two bytes. 1000
		// gives 03 E8, and with board 0 and address 5 the sum is 0x05 + 0x03 + 0xE8 = 0xF0. A
		// negative address sends nothing. The "02" reply starts the result poll.
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 926;

		byte buff[] = new byte[10];
		buff[0] = 0x02;
		buff[1] = 0x06;
		buff[2] = 0x02;
		buff[3] = m_currentSendMsg.getBoardGrp();
		buff[4] = (byte) m_currentSendMsg.getAddrNum();
		// Division and remainder by 256 give the high and low byte for times from 0 to 65535.
		buff[5] = (byte) (timeMS / 256);
		buff[6] = (byte) (timeMS % 256);
		buff[7] = (byte) (buff[3] + buff[4] + buff[5] + buff[6]);
		buff[8] = 0x03;
		buff[9] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5], buff[6], buff[7], buff[8]);

		writeData(926, buff);
	}

	/*********************************************************************
	 * 发送 发送出货检测命令(Send send out checking command)
	 * 未知的检测模式按0发送(Unknown modes are sent as 0)
	 */
	private void reqShipTestWithMode(int modle){

		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(m_currentSendMsg.getAddrNum() < 0){ //驱动板地址(Drive plate address)
			return ;
		}
		this.m_iCmdType = 951;
		int mode;
		if(modle==1){
			mode = 0x01;
		}else if(modle==2){
			mode = 0x02;
		}else if(modle==3){
			mode = 0x03;
		}else if(modle==6){
			mode = 0x06;
		}else if(modle==7){
			mode = 0x07;
		}else{
			mode = 0x00;
		}

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x02;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmd[5] = (byte) mode;
		bCmd[6] = 0;
		checkSum = (byte) (bCmd[3] + bCmd[4]+ bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(951,bCmd);
	}

	/*********************************************************************
	 * 发送出货检测命令(Send the next call inspection command)
	 * @param heatTimeSeconds 高低两字节发送(Sent as high and low byte)
	 */
	private void reqShipTestWithHeatTime(int heatTimeSeconds){
		// Same frame under 951. The "02" reply starts the 949 poll tagged 947.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(m_currentSendMsg.getAddrNum() < 0){ //驱动板地址
			return ;
		}
		this.m_iCmdType = 951;

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x02;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bCmd[5] = Integer.valueOf(heatTimeSeconds/0x100).byteValue();//高字节(High byte)
		bCmd[6] = Integer.valueOf(heatTimeSeconds%0x100).byteValue();//低字节(Low byte)

		checkSum = (byte) (bCmd[3] + bCmd[4]+ bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(951,bCmd);
	}

	/*********************************************************************
	 * 开启或关闭货门(Open or close the goods door)
	 */
	private void reqSetTakeGoodsDoorControl(){
		// Door frame 02 04 03 g d sum 03 xor, with d taken from m_bDoorControl. The 927 branch
		// sends it once the status query finds the board idle. Its "03" reply reports 927 and
		// starts the follow-up poll.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(-1 == m_bDoorControl){
			return ;
		}
		this.m_iCmdType = 927;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x03;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = m_bDoorControl;

		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(927,bCmd);
	}

	/*********************************************************************
	 * 开启或关闭货门  出货用(Open or close the goods door for shipping)
	 */
	private void reqSetTakeGoodsDoorControlShip(){
		// Same frame with m_bDoorControlShip, written straight from
		// reqSetTakeGoodsDoorControlShip. The reply is routed as 985.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(-1 == m_bDoorControlShip){
			return ;
		}
		this.m_iCmdType = 985;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x03;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = m_bDoorControlShip;

		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(985,bCmd);
	}

	/*********************************************************************
	 * 开启或关闭货门 用于出货测试(Open or close the goods door for ship test)
	 */
	private void reqSetTakeGoodsDoorControlShipTest(){
		// Same frame with m_bDoorControlShipTest. The reply is routed as 986.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(-1 == m_bDoorControlShipTest){
			return ;
		}
		this.m_iCmdType = 986;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x03;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = m_bDoorControlShipTest;

		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(986,bCmd);
	}

	/**
	 * Door frame with an explicit byte, used after fault 35 is cleared to send 1. The byte is kept
	 * in m_bDoorControl, so later 927 messages report it.
	 */
	private void reqSetTakeGoodsDoorControl(byte bDoorControl){
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_bDoorControl = bDoorControl;
		this.m_iCmdType = 927;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x03;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = this.m_bDoorControl;
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(927,bCmd);
	}

	/*********************************************************************
	 * 提升电机上升（Lifting motor rise）
	 */
	private void reqLifterUp(){
		// Lifter frame 02 04 04 g floor sum 03 xor. A negative floor sends nothing. The reply "04"
		// reports 928.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(m_iFloor < 0){
			return ;
		}
		this.m_iCmdType = 928;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x04;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = Integer.valueOf(m_iFloor).byteValue();
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(this.m_iCmdType,bCmd);
	}

	/*********************************************************************
	 * 提升电机回原点(Lifting motor back home)
	 */
	private void reqLifterBackHome(){
		// 7-byte frame 02 03 05 g g 03 xor. The reply "05" reports 929.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 929;

		byte[] bCmd =new byte[7];
		bCmd[0] = 0x02;
		bCmd[1] = 0x03;
		bCmd[2] = 0x05;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = this.m_currentSendMsg.getBoardGrp();
		bCmd[5] = 0x03;
		bCmd[6] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5]);

		writeData(929,bCmd);
	}

	/*********************************************************************
	 * 开关挡板(Open and close the baffle)
	 */
	private void reqSetClapboardSwitch(){
		// Frame 02 04 06 g byte sum 03 xor, with the byte from m_bClapBoardControl. The reply "06"
		// reports 930.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(-1 == m_bClapBoardControl){
			return ;
		}
		this.m_iCmdType = 930;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x06;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = m_bClapBoardControl;
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(930,bCmd);
	}

	/*********************************************************************
	 * 打开制冷(Open refrigeration)
	 */
	private void reqCoolOpen(){
		// Command 0x07 with payload 01 AA AA. The heat and close builders differ only in the last
		// two payload bytes, AA 55 and 55 AA. The "07" reply is reported under 931.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 931;

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x07;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = 0x01;
		bCmd[5] = (byte) 0xAA;
		bCmd[6] = (byte) 0xAA;
		checkSum = (byte) (bCmd[3] + bCmd[4] + bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(931,bCmd);
	}

	/*********************************************************************
	 * 打开加热(Open heating)
	 */
	private void reqHeatOpen(){

		// Payload 01 AA 55 under 932.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 932;

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x07;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = 0x01;
		bCmd[5] = (byte) 0xAA;
		bCmd[6] = (byte) 0x55;
		checkSum = (byte) (bCmd[3] + bCmd[4] + bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(932,bCmd);
	}

	/*********************************************************************
	 * 停止制冷，停止加热(Stop cooling, stop heating)
	 */
	private void reqCoolAndHeatClose(){

		// Payload 01 55 AA under 933.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 933;

		byte checkSum = 0;
		byte[] bCmd =new byte[10];
		bCmd[0] = 0x02;
		bCmd[1] = 0x06;
		bCmd[2] = 0x07;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = 0x01;
		bCmd[5] = 0x55;
		bCmd[6] = (byte) 0xAA;
		checkSum = (byte) (bCmd[3] + bCmd[4] + bCmd[5] + bCmd[6]);
		bCmd[7] = checkSum; //校验位(Check bit)
		bCmd[8] = 0x03;
		bCmd[9] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7], bCmd[8]);

		writeData(933,bCmd);
	}

	/*********************************************************************
	 * 清除故障(Clear the fault)
	 */
	private void reqClearFaults(){
		// Clear-faults frame 02 03 50 g g 03 xor, also sent by errHandle. The "50" reply resumes
		// the interrupted request.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 934;

		byte[] bCmd =new byte[7];
		bCmd[0] = 0x02;
		bCmd[1] = 0x03;
		bCmd[2] = 0x50;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = this.m_currentSendMsg.getBoardGrp();
		bCmd[5] = 0x03;
		bCmd[6] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5]);

		writeData(934,bCmd);
	}

	/*********************************************************************
	 * 参数查询(Parametric query)
	 */
	private void reqQueryParameters(){
		// Parameter query 02 04 51 g addr sum 03 xor. A negative address sends nothing. The "51"
		// reply returns the address and a 16-bit value.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		if(m_iParmAddr < 0){
			return ;
		}
		this.m_iCmdType = 935;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x51;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(935,bCmd);
	}

	/*********************************************************************
	 * 询问温度(Asking temperature)
	 */
	private void reqQueryTemp(int serialType,  byte boardGrp){

		// Same 0x51 frame with address 0x39 (57) for the given board group. A "51" reply for
		// address 57 is decoded as tenths of a degree. The port comes from the current message.
		if (this.m_WriteThread == null) {
			return ;
		}
		if(!isCanSet()){
			return ;
		}
		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iReqTempCount ++;

		this.m_iCmdType = 975;

		byte checkSum = 0;
		byte[] bCmd =new byte[8];
		bCmd[0] = 0x02;
		bCmd[1] = 0x04;
		bCmd[2] = 0x51;
		bCmd[3] = boardGrp;
		bCmd[4] = 0x39;
		checkSum = (byte) (bCmd[3] + bCmd[4]);
		bCmd[5] = checkSum; //校验位(Check bit)
		bCmd[6] = 0x03;
		bCmd[7] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6]);

		writeData(975,bCmd);
	}

	/*********************************************************************
	 * 询问温度(Asking temperature)
	 */
	private void reqQueryTemp(int serialType){

		if(!isHasSeriport(serialType)){
			return ;
		}
		if(!isCanSet()){
			return ;
		}
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}

		this.m_iReqTempCount ++;
		this.m_iCmdType = 975;

		byte checkSum = 0;
		m_bCmdDataB8[0] = 0x02;
		m_bCmdDataB8[1] = 0x04;
		m_bCmdDataB8[2] = 0x51;
		m_bCmdDataB8[3] = (byte) 0;
		m_bCmdDataB8[4] = 0x39;
		checkSum = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
		m_bCmdDataB8[5] = checkSum; //校验位(Check bit)
		m_bCmdDataB8[6] = 0x03;
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0],m_bCmdDataB8[1],m_bCmdDataB8[2],m_bCmdDataB8[3],m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

		writeData(975,serialType,m_bCmdDataB8);
	}

	/*********************************************************************
	 * 询问湿度(Asking humidity)
	 */
	private void reqQueryHumidity(int serialType){
		if(!isHasSeriport(serialType)){
			return ;
		}
		if(!isCanSet()){
			return ;
		}
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iReqHumidityCount ++;
		this.m_iCmdType = 981;

		byte checkSum = 0;
		m_bCmdDataB8[0] = 0x02;
		m_bCmdDataB8[1] = 0x04;
		m_bCmdDataB8[2] = 0x51;
		m_bCmdDataB8[3] = (byte) 0;
		m_bCmdDataB8[4] = 0x2F;
		checkSum = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
		m_bCmdDataB8[5] = checkSum; //校验位(Check bit)
		m_bCmdDataB8[6] = 0x03;
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0],m_bCmdDataB8[1],m_bCmdDataB8[2],m_bCmdDataB8[3],m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

		writeData(981,serialType,m_bCmdDataB8);
	}

	/*********************************************************************
	 * 查询驱动板(Query drive board)
	 */
	private void reqQueryDriverBoard(){
		// Frame 02 03 52 g g 03 xor. The "52" reply reports status and error as 936.
		if (this.m_WriteThread == null) {
			return ;
		}

		if (m_WriteThread.isBusy()) {
			return ;
		}
		this.m_iCmdType = 936;

		byte[] bCmd =new byte[7];
		bCmd[0] = 0x02;
		bCmd[1] = 0x03;
		bCmd[2] = 0x52;
		bCmd[3] = this.m_currentSendMsg.getBoardGrp();
		bCmd[4] = this.m_currentSendMsg.getBoardGrp();
		bCmd[5] = 0x03;
		bCmd[6] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5]);

		writeData(936,bCmd);
	}

	/*********************************************************************
	 * 开始打开保温(Start heat preservation)
	 * @param heatTimeSeconds 打开保温时间长度(Open the length of heat preservation time)
	 */
	public void reqMicOverHeatingOpen(int serialType, byte boardGrp, int heatTimeSeconds) {

		// When busy, queues the request with the seconds in pram1. Otherwise it rejects
		// non-positive durations and applies the longer-duration rule. It then records the start
		// time, re-arms the 997 end message and writes the open frame under 995.
		if (this.m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 995, 50,heatTimeSeconds,-1, boardGrp, 6000L);
			return;
		}

		this.m_iCmdType = 995;
		if (heatTimeSeconds <= 0) {
			return;
		}

		// While the earlier heating still runs, the longer of the pending and new durations wins
		// and restarts from now. With 300 s pending, a 120 s request gives 300 s counted again.
		if(m_iHeatTimeSeconds > heatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L){
			heatTimeSeconds = m_iHeatTimeSeconds;
		}

		this.m_iHeatTimeSeconds = heatTimeSeconds;

		m_lHeatingOpenStartTime = System.currentTimeMillis();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan",
				"reqMicOverHeatingOpen","micOverHeatingOpen() 1 heatTimeSeconds: "+heatTimeSeconds +" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		// The 997 message marks the end of the heating window. Any earlier one is removed so that
		// only the latest duration counts, and it carries the serial group and board group in arg1
		// and arg2.
		removeMessage(m_ReceiveHandler,997);
		sendMessageDelay(m_ReceiveHandler,997,serialType, boardGrp, heatTimeSeconds*1000,null);
		writeData(995,getMicOverHeatingOpenCmd(serialType, boardGrp));
	}

	/*********************************************************************
	 * 开始打开保温(Start heat preservation)
	 */
	private void micOverHeatingOpen(MsgToSend MsgToSend) {

		// Retry path of reqMicOverHeatingOpen. It takes the duration from pram1, applies the same
		// rules and makes the queued object the current message.
		if (this.m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		int heatTimeSeconds = MsgToSend.getPram1(); //保温的时间长短(Length of warmth length)

		if (heatTimeSeconds <= 0) {
			return;
		}

		if(m_iHeatTimeSeconds > heatTimeSeconds && Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000L){
			heatTimeSeconds = m_iHeatTimeSeconds;
		}


		this.m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan",
				"micOverHeatingOpen","micOverHeatingOpen() heatTimeSeconds: "+heatTimeSeconds +" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		removeMessage(m_ReceiveHandler,997);
		sendMessageDelay(m_ReceiveHandler,997,
				MsgToSend.getSerialType(), MsgToSend.getBoardGrp(), heatTimeSeconds*1000,null);
		this.m_currentSendMsg = MsgToSend;
		this.m_iCmdType = 995;
		writeData(995,getMicOverHeatingOpenCmd(MsgToSend.getSerialType(), MsgToSend.getBoardGrp()));
	}

	/**
	 * Frame 02 05 53 g 01 05 sum 03 xor, where byte 4 is 0x01 to open. The sum covers bytes 3 to
	 * 5, so board 1 gives 0x07.
	 */
	private byte[] getMicOverHeatingOpenCmd(int serialType, byte boardGrp){
		byte[] bCmd =new byte[9];
		byte checkSum = 0;
		bCmd[0] = 0x02;
		bCmd[1] = 0x05;
		bCmd[2] = 0x53;
		bCmd[3] = boardGrp;
		bCmd[4] = 0x01;
		bCmd[5] = (byte) 0x05;
		checkSum = (byte) (bCmd[3] + bCmd[4]+ bCmd[5]);
		bCmd[6] = checkSum; //校验(Check)
		bCmd[7] = 0x03; //结束码 0x03(End code)
		bCmd[8] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7]);
		return bCmd;
	}

	/*********************************************************************
	 * 停止打开保温 (Stop keeping warm)
	 */
	public void reqMicOverHeatingClose(int serialType, byte boardGrp){

		// Refuses to close inside the heating window and returns without queuing. Worked: 300 s
		// started 100 s ago gives 100000 < 300000, so nothing is sent. After the window it queues
		// when busy, or writes the close frame under 996.
		if (this.m_WriteThread == null) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan",
				"reqMicOverHeatingClose","reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: "+m_iHeatTimeSeconds +" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);

		if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds*1000)) {
			return;//预加热打开以后不能关闭
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 996, 100, -1, -1, boardGrp, 10000L);
			return;
		}
		this.m_iCmdType = 996;
		writeData(996,getMicOverHeatingCloseCmd(serialType, boardGrp));
	}

	/*********************************************************************
	 * 停止打开保温 (Stop keeping warm)
	 */
	private void micOverHeatingClose(MsgToSend MsgToSend){

		if (this.m_WriteThread == null) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan",
				"micOverHeatingClose","micOverHeatingClose() 2 m_iHeatTimeSeconds: "+m_iHeatTimeSeconds +" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds*1000)) {
			return;//预加热打开以后不能关闭
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		this.m_currentSendMsg = MsgToSend;
		this.m_iCmdType = 996;
		writeData(996,getMicOverHeatingCloseCmd(MsgToSend.getSerialType(), MsgToSend.getBoardGrp()));
	}

	/**
	 * Identical to the open frame except that byte 4 is 0x00, so the sum is one lower.
	 */
	private byte[] getMicOverHeatingCloseCmd(int serialType, byte boardGrp){
		byte[] bCmd =new byte[9];
		byte checkSum = 0;
		bCmd[0] = 0x02;
		bCmd[1] = 0x05;
		bCmd[2] = 0x53;
		bCmd[3] = boardGrp;
		bCmd[4] = 0x00;
		bCmd[5] = (byte) 0x05;
		checkSum = (byte) (bCmd[3] + bCmd[4]+ bCmd[5]);
		bCmd[6] = checkSum; //校验(Check)
		bCmd[7] = 0x03; //结束码 0x03(End)
		bCmd[8] = getCheckXorData(bCmd[0],bCmd[1],bCmd[2],bCmd[3],bCmd[4], bCmd[5], bCmd[6], bCmd[7]);
		return bCmd;
	}

    //设置板ID 938
    private void reqSetId() {
        // Frame 02 03 80 id id 03 xor. The id is repeated in bytes 3 and 4, like the board group
        // in the status query, and there is no sum byte. The "80" reply reports 938.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy() == true) {
            return;
        }

        if (m_iSetId < 0)
            return;

        m_iCmdType = 938;

        byte byte_pram0 = Integer.valueOf(m_iSetId).byteValue();
        byte byte_pram1 = byte_pram0;
        byte byte_pram2 = (byte) 0x03;
        byte[] mCmdBuffer = {
                (byte) 0x02, (byte) 0x03, (byte) 0x80, byte_pram0, byte_pram1, byte_pram2, (byte) 0x00
        };
        mCmdBuffer[6] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5]);
        writeData(938, mCmdBuffer);
    }

    //设置驱动板出货时的灯发光的时间步长 939
    private void reqSetLightOutStep() {
        // Frame 02 04 81 g step sum 03 xor, with the step cut to a byte. Step 10 on board 1 gives
        // sum 0x0B.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy() == true) {
            return;
        }

        m_iCmdType = 939;
        byte byte_pram0 = m_currentSendMsg.getBoardGrp();
        byte byte_pram1 = Integer.valueOf(m_iParmValue).byteValue();
        byte byte_pram2 = (byte) (byte_pram0 + byte_pram1);
        byte[] mCmdBuffer = {
                (byte) 0x02, (byte) 0x04, (byte) 0x81, byte_pram0, byte_pram1, byte_pram2, (byte) 0x03, (byte) 0x00
        };
        mCmdBuffer[7] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5], mCmdBuffer[6]);
        writeData(939, mCmdBuffer);
    }

    // 940 设置参数
    private void reqSetParameters() {
        // Frame 02 06 82 g addr hi lo sum 03 xor. The value becomes four hex digits. Negatives are
        // first turned into 65536 - |value|, so -5 becomes 65531 (0xFFFB) and goes out as FF FB. A
        // value whose hex text does not give exactly two bytes produces no frame.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy() == true) {
            return;
        }

        m_iCmdType = 940;

        int temp;
        if (m_iParmValue < 0) {
            //负数按16位补码发送
            temp = ((int) Short.MAX_VALUE) + ((int) Short.MAX_VALUE) + 2 - Math.abs(m_iParmValue);
        } else {
            temp = m_iParmValue;
        }
        String str = TcnUtility.deciToHexData(temp);
        if (str.length() < 1)
            return;

        if (str.length() == 1)
            str = "000" + str;
        else if (str.length() == 2)
            str = "00" + str;
        else if (str.length() == 3)
            str = "0" + str;


        byte[] byteArray = TcnUtility.hexStringToBytes(str);

        if (byteArray == null || byteArray.length != 2)
            return;

        byte byte_pram0 = this.m_currentSendMsg.getBoardGrp();
        byte byte_pram1 = Integer.valueOf(m_iParmAddr).byteValue();            //参数地址
        byte byte_pram2 = byteArray[0];                                        //高八位
        byte byte_pram3 = byteArray[1];                                        //低八位
        byte byte_pram4 = (byte) (byte_pram0 + byte_pram1 + byte_pram2 + byte_pram3);

        byte[] mCmdBuffer = {(byte) 0x02, (byte) 0x06, (byte) 0x82, byte_pram0, byte_pram1, byte_pram2, byte_pram3, byte_pram4, (byte) 0x03, (byte) 0x00};
        mCmdBuffer[9] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5], mCmdBuffer[6], mCmdBuffer[7], mCmdBuffer[8]);
        writeData(940, mCmdBuffer);
    }

    //设置工厂默认值 941
    private void reqFactoryReset() {
        // Frame 02 03 83 g g 03 xor. The "83" reply reports 941 with its error code.
        if (m_WriteThread.isBusy() == true) {
            return;
        }

        m_iCmdType = 941;
        byte byte_pram0 = m_currentSendMsg.getBoardGrp();
        byte[] mCmdBuffer = {(byte) 0x02, (byte) 0x03, (byte) 0x83, byte_pram0, byte_pram0, (byte) 0x03, (byte) 0x00};
        mCmdBuffer[6] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5]);
        writeData(941, mCmdBuffer);
    }

    //光电检测 942
    private void reqLightDetect() {
        // Frame 02 05 84 g direction floor sum 03 xor, with the column before the row. Both must
        // be non-negative; the public reqLightDetect stores them before its status query.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy() == true) {
            return;
        }

        if (m_iDirection < 0)
            return;

        if (m_iFloor < 0)
            return;

        m_iCmdType = 942;

        byte byte_pram0 = m_currentSendMsg.getBoardGrp();
        byte byte_pram1 = Integer.valueOf(m_iDirection).byteValue();
        byte byte_pram2 = Integer.valueOf(m_iFloor).byteValue();
        byte byte_pram3 = (byte) (byte_pram0 + byte_pram1 + byte_pram2);

        byte[] mCmdBuffer = {(byte) 0x02, (byte) 0x05, (byte) 0x84, byte_pram0, byte_pram1, byte_pram2, byte_pram3, (byte) 0x03, (byte) 0x00};
        mCmdBuffer[8] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5], mCmdBuffer[6], mCmdBuffer[7]);
        writeData(942, mCmdBuffer);
    }

    //出货检测 943
    private void reqShipDetect() {
        // Frame 02 03 85 g g 03 xor. The "85" reply reports 943.
        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy() == true) {
            return;
        }

        m_iCmdType = 943;

        byte byte_pram0 = m_currentSendMsg.getBoardGrp();
        byte byte_pram1 = byte_pram0;
        byte byte_pram2 = (byte) 0x03;
        byte[] mCmdBuffer = {(byte) 0x02, (byte) 0x03, (byte) 0x85, byte_pram0, byte_pram1, byte_pram2, (byte) 0x00};
        mCmdBuffer[6] = getCheckXorData(mCmdBuffer[0], mCmdBuffer[1], mCmdBuffer[2], mCmdBuffer[3], mCmdBuffer[4], mCmdBuffer[5]);
        writeData(943, mCmdBuffer);
    }

//*********************************************************************************************************************

    //判断是否属于原始指令
    private boolean isOrigCmd() {
        // Chooses the reply parser. For these 6-byte frame commands protocolAnalyse cuts
        // 10-character replies. Any other value, including -1 after a reply has been handled, uses
        // the 0x02...0x03 parser.
        if (955 == m_iCmdType
                || 956 == m_iCmdType
                || 957 == m_iCmdType
                || 958 == m_iCmdType
                || 959 == m_iCmdType
                || 960 == m_iCmdType
                || 961 == m_iCmdType
                || 962 == m_iCmdType
                || 963 == m_iCmdType
                || 964 == m_iCmdType
                || 965 == m_iCmdType
                || 966 == m_iCmdType
                || 970 == m_iCmdType // CMD_SET_TEMP_CONTROL
                || 971 == m_iCmdType
                || 972 == m_iCmdType
                || 973 == m_iCmdType
                || 974 == m_iCmdType
                || 976 == m_iCmdType
                || 977 == m_iCmdType
                || 978 == m_iCmdType
                || 979 == m_iCmdType
                || 980 == m_iCmdType // 查询门状态
                || 993 == m_iCmdType // CMD_COOL_OPEN
                || 994 == m_iCmdType // CMD_HEAT_OPEN
                || 982 == m_iCmdType
                || 983 == m_iCmdType // CMD_READ_CURRENT_TEMP_SPRING 当前温度读取
        ) {
            return true;
        }

        return false;
    }

    //获取组号 "00"->0, "01"->1 ... "09"->9，其他返回-1
    private byte getGroup(String str) {
        int iGroup = -1;

        if (str == null || str.length() < 1)
            return (byte) iGroup;

        if ("00".equals(str)) {
            iGroup = 0;
        } else if ("01".equals(str)) {
            iGroup = 1;
        } else if ("02".equals(str)) {
            iGroup = 2;
        } else if ("03".equals(str)) {
            iGroup = 3;
        } else if ("04".equals(str)) {
            iGroup = 4;
        } else if ("05".equals(str)) {
            iGroup = 5;
        } else if ("06".equals(str)) {
            iGroup = 6;
        } else if ("07".equals(str)) {
            iGroup = 7;
        } else if ("08".equals(str)) {
            iGroup = 8;
        } else if ("09".equals(str)) {
            iGroup = 9;
        }

        return (byte) iGroup;
    }

    //解析原始错误码，已知错误码按十进制取值，其他按十六进制解析
    private int getOrigErrCode(String strErrCode, String strCmdFlag) {
        // Flag "5D" gives 0 whatever the error byte holds, and null input gives 0. Listed
        // two-digit strings are read as decimal digits and the rest as hex: "16" gives 16, "1A"
        // gives 26 and "00" gives 255. Text that is not hex throws, and protocolAnalyse catches
        // that by clearing its buffer.
        if (strErrCode == null)
            return 0;

        if (strCmdFlag == null)
            return 0;

        if (strCmdFlag.equalsIgnoreCase("5D")) {
            return 0;
        }

        int mErrCode;

        if (strErrCode.equals("00")) {
            mErrCode = 255;
        } else if (strErrCode.equals("01")) {
            mErrCode = 1;
        } else if (strErrCode.equals("02")) {
            mErrCode = 2;
        } else if (strErrCode.equals("03")) {
            mErrCode = 3;
        } else if (strErrCode.equals("04")) {
            mErrCode = 4;
        } else if (strErrCode.equals("16")) {
            mErrCode = 16;
        } else if (strErrCode.equals("17")) {
            mErrCode = 17;
        } else if (strErrCode.equals("18")) {
            mErrCode = 18;
        } else if (strErrCode.equals("19")) {
            mErrCode = 19;
        } else if (strErrCode.equals("32")) {
            mErrCode = 32;
        } else if (strErrCode.equals("33")) {
            mErrCode = 33;
        } else if (strErrCode.equals("34")) {
            mErrCode = 34;
        } else if (strErrCode.equals("35")) {
            mErrCode = 35;
        } else if (strErrCode.equals("48")) {
            mErrCode = 48;
        } else if (strErrCode.equals("49")) {
            mErrCode = 49;
        } else if (strErrCode.equals("50")) {
            mErrCode = 50;
        } else if (strErrCode.equals("51")) {
            mErrCode = 51;
        } else if (strErrCode.equals("64")) {
            mErrCode = 64;
        } else if (strErrCode.equals("65")) {
            mErrCode = 65;
        } else if (strErrCode.equals("66")) {
            mErrCode = 66;
        } else if (strErrCode.equals("67")) {
            mErrCode = 67;
        } else if (strErrCode.equals("80")) {
            mErrCode = 80;
        } else if (strErrCode.equals("81")) {
            mErrCode = 81;
        } else if (strErrCode.equals("82")) {
            mErrCode = 82;
        } else if (strErrCode.equals("83")) {
            mErrCode = 83;
        } else if (strErrCode.equals("84")) {
            mErrCode = 84;
        } else if (strErrCode.equals("86")) {
            mErrCode = 86;
        } else if (strErrCode.equals("87")) {
            mErrCode = 87;
        } else if (strErrCode.equals("90")) {
            mErrCode = 90;
        } else if (strErrCode.equals("91")) {
            mErrCode = 91;
        } else {
            mErrCode = Integer.parseInt(strErrCode, 16);
        }

        return mErrCode;
    }

    //校验原始数据包：前面各字节之和须等于最后一个字节
    private boolean isValidOrigDataPacket(String strOrigData) {
        // Reads the hex text as bytes and requires the last byte to equal the low byte of the sum
        // of the others. 01 02 03 00 06 passes because 1 + 2 + 3 + 0 = 6. Empty text fails.
        byte[] recBytes = TcnUtility.hexStringToBytes(strOrigData);

        if (recBytes == null || recBytes.length < 1) {
            return false;
        }

        byte sum = 0;
        for (int i = 0, length = recBytes.length; i < (length - 1); i++) {
            sum += recBytes[i];
        }

        if (sum == recBytes[recBytes.length - 1]) {
            return true;
        } else {
            return false;
        }
    }

    //错误处理
    private void errHandle(int errCode) {
        // Only the codes in isErrHandleCode are handled here. The code is saved for the "50"
        // reply, the write thread is freed so that the next frame can go out, and the clear-faults
        // frame is sent. Callers stage m_iNextCmd first, so that the "50" reply knows what to
        // resume.
        if (isErrHandleCode(errCode) == false)
            return;

        m_iPreErrCode = errCode;
        // 复位当前操作指令
        m_WriteThread.setBusy(false);
        // 清除故障
        reqClearFaults();
    }

//*********************************************************************************************************************
    //解析原始指令的应答数据
    private void commondAnalyseOrig(int cmdType, String cmdData) {
        // Handles one 10-character reply to a 6-byte frame. It clears m_iCmdType, decodes the
        // error byte, stores it on the current message and branches on cmdType. Most branches free
        // the write thread and report under the same code. The 956 branch drives the slot scan,
        // and the 993, 994 and 970 branches continue the cool and heat chains.
        if (980 != cmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "commondAnalyseOrig() cmdType: " + cmdType
                            + " cmdData: " + cmdData
                            + " getAddrNum: " + this.m_currentSendMsg.getAddrNum()
                            + " getSlotNo: " + this.m_currentSendMsg.getSlotNo());
        }

        if (this.m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        m_iCmdType = -1;    //清除当前指令类型

        String strFlag = cmdData.substring(2, 4);
        String strErrCode = cmdData.substring(4, 6);
        cmdData.substring(6, 8);    //数据不足8个字符时抛出异常
        // strFlag is byte 1 of the reply and strErrCode is byte 2. Several branches read a value
        // rather than an error from byte 2.
        int mErrCode = getOrigErrCode(strErrCode, strFlag);
        m_currentSendMsg.setErrCode(mErrCode);

        Message msg = this.m_ReceiveHandler.obtainMessage();
        // Slot query result. The handler gets 956 with the slot and the decoded error, the scan
        // timer stops and slot info counts as received. During a full scan the next address is
        // queried at once.
        if (956 == cmdType) {
            msg.what = 956;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_currentSendMsg.setBValue(false);
            msg.obj = new MsgToSend(this.m_currentSendMsg);

            this.m_ReceiveHandler.sendMessage(msg);

            stopCmdGetDataTimer();    //停止指令失败监测线程

            m_bHaveSlotInfo = true;    //通知查询线程有查询到货道信息
            if (this.m_bQueryingAllSlotNo == true) {
                if (this.m_currentSendMsg.getAddrNum() < 70) {
                    //最多查询到70号地址
                    this.m_currentSendMsg.setAddrNum(this.m_currentSendMsg.getAddrNum() + 1);
                    this.m_currentSendMsg.setSlotNo(this.m_currentSendMsg.getSlotNo() + 1);

                    // The thread is freed first because querySlotExists refuses to write while it
                    // is busy. Worked: a reply for address 69 moves the query to 70, and the reply
                    // for 70 ends the scan.
                    m_WriteThread.setBusy(false);
                    //命令下一个查询
                    querySlotExists(this.m_currentSendMsg.getSerialType()
                            , this.m_currentSendMsg.getSlotNo()
                            , this.m_currentSendMsg.getAddrNum()
                            , this.m_currentSendMsg.getBoardGrp());
                } else {
                    // Scan finished. Address and slot return to 0, and the serial group is marked
                    // as having a board, which lets the temperature requests for that group
                    // through.
                    this.m_currentSendMsg.setAddrNum(0);
                    this.m_currentSendMsg.setSlotNo(0);

                    m_WriteThread.setBusy(false);//重置为空闲

                    //查询结束后，记录该串口下有机芯板
                    if (this.m_currentSendMsg.getSerialType() == 1) {
                        m_bHasSeriport1 = true;//串口1有机芯板
                    } else if (this.m_currentSendMsg.getSerialType() == 2) {
                        m_bHasSeriport2 = true;//串口2有机芯板
                    } else if (this.m_currentSendMsg.getSerialType() == 3) {
                        m_bHasSeriport3 = true;//串口3有机芯板
                    } else if (this.m_currentSendMsg.getSerialType() == 4) {
                        m_bHasSeriport4 = true;//串口4有机芯板
                    }

                    m_bQueryingAllSlotNo = false;
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (955 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 955;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (957 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 957;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (958 == cmdType) {
            m_WriteThread.setBusy(false);
        } else if (959 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 959;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (960 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 960;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (961 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 961;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (962 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 962;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (963 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 963;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (964 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 964;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (965 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 965;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (966 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 966;
            msg.arg1 = this.m_currentSendMsg.getSlotNo();
            msg.arg2 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (993 == cmdType) {
            // 993	    CMD_COOL_OPEN
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "CMD_COOL_OPEN m_iNextCmd: " + this.m_iNextCmd + " getPram1: " + this.m_currentSendMsg.getPram1());
            // Cool chain, first step answered. With 970 staged, the enable frame comes next, with
            // pram1 passed as the target.
            m_WriteThread.setBusy(false);
            if (970 == m_iNextCmd) {
                setTempCoolControlOpen(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getPram1());
            }
        } else if (994 == cmdType) {
            // 994	    CMD_HEAT_OPEN
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "CMD_HEAT_OPEN m_iNextCmd: " + this.m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (970 == m_iNextCmd) {
                setTempHeatControlOpen(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getPram1());
            }
        } else if (970 == cmdType) {
            // 970		CMD_SET_TEMP_CONTROL
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "CMD_SET_TEMP_CONTROL m_iNextCmd: " + this.m_iNextCmd);
            // Enable step answered. The staged m_iNextCmd picks cool (971) or heat (972) and is
            // cleared first. Without a staged step, the 970 result is reported with the error
            // code, the serial group and the board group.
            m_WriteThread.setBusy(false);
            if (971 == m_iNextCmd) {
                m_iNextCmd = -1;
                this.setCool(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp());
            } else if (972 == m_iNextCmd) {
                m_iNextCmd = -1;
                this.setHeat(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp());
            } else {
                msg.what = 970;
                msg.arg1 = mErrCode;
                msg.arg2 = this.m_currentSendMsg.getSerialType();
                msg.obj = this.m_currentSendMsg.getBoardGrp();
                this.m_ReceiveHandler.sendMessage(msg);
            }
        } else if (971 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 971;
            msg.arg1 = mErrCode;
            msg.arg2 = this.m_currentSendMsg.getSerialType();
            msg.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (972 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 972;
            msg.arg1 = mErrCode;
            msg.arg2 = this.m_currentSendMsg.getSerialType();
            msg.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (973 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 973;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (983 == cmdType) { //983		CMD_READ_CURRENT_TEMP_SPRING
            m_WriteThread.setBusy(false);

            m_iCurrentTypeTempOrHum = 0;            //表示取温度

            // The temperature travels in byte 2, read as a signed value. Until a good reading has
            // been seen, -9, -11 and values from 100 up are reported as "--". The first other
            // value sets m_bHaveTemp and m_bHaveSpringTempControl, and from then on every value is
            // passed as text.
            short mTemp = TcnUtility.hex2StringToDecimal(strErrCode);

            msg.what = 975;
            msg.arg1 = this.m_iTempMachineIndex;
            msg.arg2 = mTemp;
            if (m_bHaveTemp) {
                msg.obj = String.valueOf(mTemp);
            } else {
                if ((mTemp == -9) || (mTemp == -11) || mTemp >= 100) {
                    msg.obj = "--";
                    m_bHaveTemp = false;
                } else {
                    m_bHaveTemp = true;
                    m_bHaveSpringTempControl = true;
                    msg.obj = String.valueOf(mTemp);
                }
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig",
                    "commondAnalyseOrig()"
                            + " CMD_READ_CURRENT_TEMP_SPRING"
                            + " getSerialType: " + this.m_currentSendMsg.getSerialType()
                            + " getBoardGrp: " + this.m_currentSendMsg.getBoardGrp()
                            + " mTemp: " + mTemp
                            + " m_iTempMachineIndex: " + this.m_iTempMachineIndex);

            //主控板有接电子控温的时候就不转发当前温度信息
            String temp = TcnShareUseData.getInstance().getSerPortTempControl();

            if (TextUtils.isEmpty(temp)) {
                this.m_ReceiveHandler.sendMessage(msg);
            }
        } else if (974 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 974;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (976 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 976;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (977 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 977;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (978 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 978;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (979 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 979;
            msg.arg1 = mErrCode;
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (982 == cmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 982;
            msg.arg1 = mErrCode;
            msg.arg2 = this.m_currentSendMsg.getSerialType();
            msg.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(msg);
        } else if (980 == cmdType) {
            // 980		查询门状态
            m_WriteThread.setBusy(false);

            // Byte 2 holds the door input. A nonzero value is reported as closed as soon as the
            // state changes; zero is reported as open only after the debounce in m_iOpenedCount.
            int mValue = Integer.parseInt(strErrCode, 16);
            if (mValue != 0) {//表示关门
                m_iOpenedCount = 0;

                if (m_bDoorOpen == true) {
                    m_bDoorOpen = false;

                    msg.what = 980;
                    msg.arg1 = 1;    //门已关
                    msg.arg2 = 1;
                    this.m_ReceiveHandler.sendMessage(msg);
                }
            } else {    //表示开门
                if (m_bDoorOpen == false) {
                    // Worked: starting from 0, the counter reaches 4 after four open readings, and
                    // the fifth reading reports the door open with 980, arg1 0.
                    if (m_iOpenedCount > 3) {
                        m_bDoorOpen = true;

                        msg.what = 980;
                        msg.arg1 = 0;    //门已开
                        msg.arg2 = 1;
                        this.m_ReceiveHandler.sendMessage(msg);

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                    }

                    if (m_iOpenedCount >= Integer.MAX_VALUE) {
                        m_iOpenedCount = 0;
                    }

                    m_iOpenedCount++;
                }
            }

            m_bHaveDoorSwitch = true;
        } else {
            m_WriteThread.setBusy(false);

            this.m_ReceiveHandler.sendMessage(msg);
        }
    }

	/**
	 * 命令指令解析器
	 * @param iType command type of the reply
	 * @param _iCmdType next command type
	 * @param FromData reply frame as hex string
	 */
	private void commondAnalyse(int iType, int _iCmdType, String FromData) {

		// Handles one 0x02 reply frame as hex text. Characters 4–5 are the command byte, 8–9 the
		// status or data byte and 10–11 the error code. iType is the command type written last and
		// _iCmdType the m_iNextCmd stored with it. The 0x01 branch uses _iCmdType to finish a
		// request that queried the status first, while action replies use iType. Every branch
		// frees the write thread, and many start the next frame or a follow-up poll.
		TcnLog.getInstance().LoggerDebug("ComponentBoard",
				"DriveControlHefan",
				"commondAnalyse",
				"commondAnalyse() cmdData: " + FromData + " cmdType: "
						+ iType+ " nextCmdType: "+_iCmdType);
		
		if(null == m_ReceiveHandler) {
			TcnLog.getInstance().LoggerError("ComponentBoard",
					"DriveControlHefan",
					"commondAnalyse",
					"commondAnalyse() m_ReceiveHandler is null");
			return;
		}
		// Both fields are cleared before dispatch. Anything written from here on, such as an
		// action frame or a follow-up query, sets them again, and the parameters keep the values
		// that belong to this reply.
		m_iCmdType = -1;
		m_iNextCmd = -1;
		
		boolean bSuccess = false;
		
		String statusCmd = FromData.substring(4, 6);
	
		// 出货状态返回
		if (statusCmd.equals("01") )
		{
			String ship = FromData.substring(8, 10);
			if("00".equals(ship))
			{
				//0空闲
				m_iQueryStatus=1;
			}
			else if("01".equals(ship))
			{
				// Status changes are reported before the field changes. Going from 4 to 2 sends
				// 925 with arg1 6, and going from 2 to 4 sends 925 with arg1 5.
				if(4==m_iQueryStatus)
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=925;
					msg.arg1 = 6;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}
				
				m_iQueryStatus=2;
			}
			else if("02".equals(ship))
			{
				m_iQueryStatus=3;
			}
			else if("04".equals(ship))
			{
				if(2==m_iQueryStatus)
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=925;
					msg.arg1 = 5;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}
				
				m_iQueryStatus=4;
			}
			else if("FF".equals(ship))
			{
				m_iQueryStatus=-1;
			}
			
			// The error byte is hex, so "23" gives 35. It is stored on the current message for
			// every status reply.
			int iErrCode = Integer.parseInt(FromData.substring(10, 12),16);
			
			m_currentSendMsg.setErrCode(iErrCode);

			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					"DriveControlHefan",
					"commondAnalyse",
					"commondAnalyse() m_iQueryStatus: "+m_iQueryStatus+" iErrCode: "+iErrCode+" getSlotNo:: " + m_currentSendMsg.getSlotNo());
				
			// Slot select result in arg2: 0 when idle without error, the error code for errors
			// that are not handled, -1 for status 2 or 4 and -2 for status 3. Codes listed by
			// isErrHandleCode go through errHandle first. For those other than 35, bSuccess holds
			// back this message, and the result arrives after the clear-faults reply instead.
			if(945 == _iCmdType)
			{
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what=945;
				msg.arg1 = m_currentSendMsg.getSlotNo();
				if(1==m_iQueryStatus)
				{
					if(iErrCode==0)
					{
						m_WriteThread.setBusy(false);
						msg.arg2 = 0;
					}
					else
					{
						// m_iNextCmd is set back to 945 before errHandle, so that the "50" reply
						// knows which request to resume.
						if(isErrHandleCode(iErrCode))
						{
							
							if(35 == iErrCode)
							{
								msg.arg2 = iErrCode;	
							}
							else
								bSuccess = true;
							
							m_iNextCmd = 945;
							errHandle(iErrCode);
						}else
						{
							m_WriteThread.setBusy(false);
							msg.arg2 = iErrCode;						
						}
					}
				}
				else if(2==m_iQueryStatus||4==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					msg.arg2 = -1;
				}
				else if(3 == m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					msg.arg2 = -2;
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
					
				msg.obj = new MsgToSend(m_currentSendMsg);
						
				if(!bSuccess)
					m_ReceiveHandler.sendMessage(msg);
				
			}else if(926 == _iCmdType)
			{

				// Ship. Idle without error sends the real ship frame with the heat time from the
				// current message. Handled errors clear faults and resume from the "50" reply, and
				// error 35 is also reported first as a failure (946, arg2 3). Other errors fail at
				// once.
				if(1==m_iQueryStatus)
				{
					
					if(iErrCode==0)
					{
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentBoard",
								"DriveControlHefan",
								"commondAnalyse",
								"commondAnalyse() HeatTime: "+m_currentSendMsg.getHeatTime() + 
								"column: " + m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());
						// The frame is built from the address and board group of the current
						// message, so the message must still belong to this ship.
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else
					{
						m_WriteThread.setBusy(false);
						
						if(isErrHandleCode(iErrCode))
						{
							
							if(35 == iErrCode)
							{
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 3;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);
								m_ReceiveHandler.sendMessage(msg);
							}
							
							// Staged so that the "50" reply resends the ship frame or opens the
							// door, depending on the saved code.
							m_iNextCmd = 926;
							errHandle(iErrCode);
						}							
						else
						{

							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 946;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);	
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				}
				else if(3==m_iQueryStatus)
				{
					
					// Board waiting for goods to be taken: reported as 946 with arg2 4. Any status
					// other than 1 or 3 reports failure.
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 946;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;

					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);
				
					m_WriteThread.setBusy(false);
				}
				else
				{
					
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 946;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);		
					m_ReceiveHandler.sendMessage(msg);
					
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(946 == _iCmdType)
			{

					// Final ship result from the queries tagged 946. On idle the 948 poll is
					// cancelled, and the error byte decides success or failure unless the result
					// is already known. Status 3 counts as success and -1 as failure, each
					// reported once through m_bShipStatus. Statuses 2 and 4 leave the 948 poll
					// running.
					if(1==m_iQueryStatus)
					{
						m_iNextCmd = -1;
						removeQueryShipStatus();
						if(3 == m_bShipStatus)
							m_WriteThread.setBusy(false);
						else if(2 == m_bShipStatus)
						{
							
							TcnLog.getInstance().LoggerDebug("ComponentBoard",
									"DriveControlHefan",
									"commondAnalyse",
									"commondAnalyse() 1  SHIP_STATUS_SUCCESS m_iMachType: "
									+ m_iMachType + " getHeatTime: " + m_currentSendMsg.getHeatTime());
							
					
							m_WriteThread.setBusy(false);
						 
						}
						else if(iErrCode == 0)
						{
							 m_WriteThread.setBusy(false);
							m_bShipStatus = 2;
							
								
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 2;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);	
								m_ReceiveHandler.sendMessage(msg);
							
							
							TcnLog.getInstance().LoggerDebug("ComponentBoard",
									"DriveControlHefan",
									"commondAnalyse",
									"mcommondAnalyse() 2 SHIP_STATUS_SUCCESS _iMachType: "
									+ m_iMachType + " getHeatTime: " + m_currentSendMsg.getHeatTime() + 
									" getTradeNo: " +m_currentSendMsg.getTradeNo() );

				 
						}
						else
						{
							m_bShipStatus = 3;
 
							
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 3;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);	
								m_ReceiveHandler.sendMessage(msg);
						
							
							m_WriteThread.setBusy(false);
						}
					}
					else if(3==m_iQueryStatus)
					{
						// Status 3 after a ship counts as success, reported only if success was
						// not reported already.
						if(2 != m_bShipStatus)
						{
							m_bShipStatus = 2;
							
							
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 2;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);	
								m_ReceiveHandler.sendMessage(msg);
						
						}
						
						m_WriteThread.setBusy(false);
					}
					else if(-1 == m_iQueryStatus)
					{
						// Status -1 counts as failure, again reported only once.
						if(3 != m_bShipStatus)
						{
							m_bShipStatus = 3;
							
								Message msg = m_ReceiveHandler.obtainMessage();
								msg.what = 946;
								msg.arg1 = m_currentSendMsg.getSlotNo();
								msg.arg2 = 3;
								m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
								msg.obj = new MsgToSend(m_currentSendMsg);	
								m_ReceiveHandler.sendMessage(msg);
						
						}
						
						m_WriteThread.setBusy(false);
					}
					else
					{
						m_WriteThread.setBusy(false);
					}

				}else if(951 == _iCmdType)
			{
				// Ship test start, as for ship. Handled errors go through errHandle without a
				// failure report first. Status 3 reports arg2 4, and other statuses report
				// failure.
				if(1==m_iQueryStatus)
				{
					if(iErrCode==0)
					{
						m_WriteThread.setBusy(false);
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else
					{
						m_WriteThread.setBusy(false);
						
						if(isErrHandleCode(iErrCode))
						{
							m_iNextCmd = 951;
							errHandle(iErrCode);
						}
						else
						{
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);	
							m_ReceiveHandler.sendMessage(msg);							
						}
						
					}
				}
				else if(3==m_iQueryStatus)
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 947;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);	
					m_ReceiveHandler.sendMessage(msg);
					
					m_WriteThread.setBusy(false);
				}
				else
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 947;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);	
					m_ReceiveHandler.sendMessage(msg);
					
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(947 == _iCmdType)
			{
				// Ship test result from the queries tagged 947. On idle the error byte decides
				// success or failure unless success was already seen, and status 3 counts as
				// success. The 949 poll is cancelled in both cases, and these 947 messages pass
				// the shared current message rather than a copy.
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					if(2 == m_bShipTestStatus)
					{
						
					}
					else if(iErrCode == 0)
					{
						m_bShipTestStatus = 2;
						
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;	
							m_ReceiveHandler.sendMessage(msg);
					
					}
					else
					{
						m_bShipTestStatus = 3;
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;	
							m_ReceiveHandler.sendMessage(msg);
						
					}
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					m_bShipTestStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 947;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;	
					m_ReceiveHandler.sendMessage(msg);
				}
				m_WriteThread.setBusy(false);
			}
			else if(927 == _iCmdType)
			{
				// Door request. Idle sends the door frame built from m_bDoorControl, and status 2
				// re-queues the current message after 50 ms. Any other status ends the request
				// once the thread is freed.
				if(1==m_iQueryStatus)
				{
					
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 927, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
					
			}
			else if(1 == _iCmdType)
			{
				// Follow-up tag 1 after a door reply. Idle or status 3 ends the 949 poll and
				// reports 927 with arg1 1, the error code and the door byte. Other statuses leave
				// the poll running.
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=927;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=927;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(9 == _iCmdType)
			{
				// Tag 9 after a door reply during a ship. On idle the door byte is reset, 987 is
				// cancelled, and ship success or failure (946) is reported unless success came
				// earlier. Status 3 reports success.
				if(1==m_iQueryStatus)
				{
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					if(2 == m_bShipStatus)
					{
						
					}
					else if(iErrCode == 0)
					{
						m_bShipStatus = 2;
						
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 946;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);	
							m_ReceiveHandler.sendMessage(msg);
					
					}
					else
					{
						m_bShipStatus = 3;
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 946;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						
					}
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					m_bShipStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 946;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(10 == _iCmdType)
			{
				// Tag 10 after a door reply during a ship test. It works as tag 9 but reports 947
				// and cancels 949.
				if(1==m_iQueryStatus)
				{
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					if(2 == m_bShipTestStatus)
					{
						
					}
					else if(iErrCode == 0)
					{
						m_bShipTestStatus = 2;
						
						
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;	
							m_ReceiveHandler.sendMessage(msg);
					
					}
					else
					{
						m_bShipTestStatus = 3;
					
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 947;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
							
					}
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					m_bShipTestStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 947;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(928 == _iCmdType)
			{
				// Lifter up follows the door pattern: idle sends the frame for m_iFloor, status 2
				// re-queues and anything else ends the request.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLifterUp();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 928, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(2 == _iCmdType)
			{
				// Tag 2 reports 928 with arg1 1 and m_iFloor in arg2; the error code travels on
				// the current message.
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=928;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=928;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
				
			}
			else if(929 == _iCmdType)
			{
				// Lifter back home: idle sends the 0x05 frame, and status 2 re-queues.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 929, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}			
			}
			else if(3 == _iCmdType)
			{
				// Tag 3 reports 929 with arg1 1 and the error code.
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=929;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=929;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					removeQueryStatus();
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(930 == _iCmdType)
			{
				// Clapboard: idle sends the 0x06 frame, and status 2 re-queues.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 930, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(4 == _iCmdType)
			{
				// Tag 4 reports 930 with the error code and the clapboard byte.
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=930;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=930;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(931 == _iCmdType)
			{
				// Idle sends the 0x07 frame with payload 01 AA AA, and status 2 re-queues.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 931, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(5 == _iCmdType)
			{
				// Tag 5 reports 931 with arg1 1 and the error code.
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=931;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=931;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(932 == _iCmdType)
			{
				// Idle sends payload 01 AA 55, and status 2 re-queues.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 932, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(6 == _iCmdType)
			{
				// Tag 6 reports 932.
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=932;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=932;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(933 == _iCmdType)
			{
				// Idle sends payload 01 55 AA, and status 2 re-queues.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 933, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}					
			}
			else if(7 == _iCmdType)
			{
				// Tag 7 reports 933.
				if(1==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=933;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else if(3==m_iQueryStatus)
				{
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what=933;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
				
			}
			else if(934 == _iCmdType)
			{
				// Idle sends the clear-faults frame. Its "50" reply arrives with _iCmdType -1, so
				// it only reaches the take-goods poll handling there.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqClearFaults();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 934, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
				
			}
			else if(935 == _iCmdType)
			{
				// Idle sends the 0x51 parameter query for m_iParmAddr.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 935, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
				
			}
			else if(936 == _iCmdType)
			{
				// Idle sends the 0x52 frame.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 936, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(937 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 937, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(938 == _iCmdType)
			{
				// Idle sends the 0x80 ID frame.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetId();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 938, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
				
			}
			else if(939 == _iCmdType)
			{
				// Idle sends the 0x81 step frame.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 939, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}		
			}
			else if(940 == _iCmdType)
			{
				// Idle sends the 0x82 parameter frame.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqSetParameters();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 940, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
			}
			else if(941 == _iCmdType)
			{
				// Idle sends the 0x83 frame.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 941, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}				
			}
			else if(942 == _iCmdType)
			{
				// Idle sends the 0x84 light detect frame.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqLightDetect();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 942, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
			}
			else if(943 == _iCmdType)
			{
				// Idle sends the 0x85 frame.
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					reqShipDetect();
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 943, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}	
			}
			else if(944 == _iCmdType)
			{
				if(1==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
				}
				else if(2==m_iQueryStatus)
				{
					m_WriteThread.setBusy(false);
					sendBusyMessage( 944, iErrCode, m_currentSendMsg);
				}
				else
				{
					m_WriteThread.setBusy(false);
				}
								
			}
			else
			{
				m_WriteThread.setBusy(false);
			}
			
			//已处理命令
			if((945 != _iCmdType)&&(926 != _iCmdType)&&(951 != _iCmdType))
			{
				// Every status reply except those that finish a select, ship or ship test is also
				// reported as 925, with the status in arg1, the error code in arg2 and the current
				// message as obj.
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what=925;
				msg.arg1 = m_iQueryStatus;	
				msg.arg2 = iErrCode;
				msg.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(msg);
			}

			
			// Outside the ship poll, status 3 starts or continues the 500 ms take-goods poll
			// (950), and status 1 stops it.
			if(946 != _iCmdType)
			{
				if(3==m_iQueryStatus)
				{
					reqQueryTakeGoodsStatusDelay();
				}
				else if(1==m_iQueryStatus)
				{
					removeQueryTakeGoodsStatus();
				}
			}
		}
		else if(statusCmd.equals("02"))
		{
			// Reply to a ship or ship test frame. The handler gets iType with arg2 1 when the
			// board accepted the frame (error 0) and 3 otherwise.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=iType;
			msg.arg1 = m_currentSendMsg.getSlotNo();
			
			String ship = FromData.substring(8, 10);
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			//出货返回需要解析
			if(iErrCode==0)
			{
				msg.arg2=1;
				bSuccess = true;
			
			}
			else
			{
				msg.arg2=3;	
			}
			m_currentSendMsg.setErrCode(iErrCode);
			msg.obj = m_currentSendMsg;	
			m_ReceiveHandler.sendMessage(msg);
			
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					"DriveControlHefan",
					"commondAnalyse",
					"commondAnalyse() bSuccess : "+bSuccess+" cmdType: "+iType);
			
			// Ship accepted: it is marked as in progress, the status is taken as busy and the 948
			// poll tagged 946 starts, which reports the final result. A refusal is reported at
			// once as failure.
			if(926 == iType)//开始出货
			{			
				if(bSuccess)
				{
					m_WriteThread.setBusy(false);
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					 reqQueryShipStatusDelay();
				}
				else
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 946;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);	
					m_ReceiveHandler.sendMessage(msg2);
					m_WriteThread.setBusy(false);
				}						
			}
			else if(951 == iType)//开始出货
			{			
				// Ship test accepted: the same, but the poll runs through 949 tagged 947.
				if(bSuccess)
				{
					m_WriteThread.setBusy(false);
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(947);
				}
				else
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 947;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);	
					m_ReceiveHandler.sendMessage(msg2);
					m_WriteThread.setBusy(false);
				}						
			}
			else
			{
				m_WriteThread.setBusy(false);
			}
								
		}
		else if(statusCmd.equals("03"))
		{

			// Replies to the door frames, told apart by iType. 985 reports and always starts the
			// 987 poll tagged 9. 986 and the plain door start the 949 poll tagged 10 or 1 on error
			// 0, or tagged -1 on error 35. Other errors start no poll.
			if(985 == iType)
			{				
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 985;
				msg.arg1 = 0;

				int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
				m_currentSendMsg.setErrCode(iErrCode);
				
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard",
						"DriveControlHefan",
						"commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: "+iErrCode);
				
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
			}
			else if(986 == iType)
			{
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 986;
				msg.arg1 = 0;
				
				int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
				m_currentSendMsg.setErrCode(iErrCode);
				
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard",
						"DriveControlHefan",
						"commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: "+iErrCode);
				
				if(iErrCode == 0)
				{
					m_iQueryStatus=2;
					reqQueryStatusBusyDelay(10);
					
				}
				else if(35 == iErrCode)
				{
					m_iQueryStatus=2;
					reqQueryStatusBusyDelay(-1);
				}
			}
			else
			{
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 927;
				msg.arg1 = 0;
				
				int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
				m_currentSendMsg.setErrCode(iErrCode);
				
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard",
						"DriveControlHefan",
						"commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: "+iErrCode);
				
				if(iErrCode == 0)
				{
					m_iQueryStatus=2;
					reqQueryStatusBusyDelay(1);
					
				}
				else if(35 == iErrCode)
				{
					m_iQueryStatus=2;
					reqQueryStatusBusyDelay(-1);
				}
			}

		}
		else if(statusCmd.equals("04"))
		{
			// Lifter-up reply, reported as 928 with arg1 0 and m_iFloor. On error 0 the poll
			// tagged 2 follows.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=928;
			msg.arg1=0;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2=m_iFloor;
			msg.obj =m_currentSendMsg;

			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(iErrCode == 0)
			{
				m_iQueryStatus=2;
				reqQueryStatusBusyDelay(2);
			}
		}
		else if(statusCmd.equals("05"))
		{
			// Back-home reply, reported as 929. On error 0 the poll tagged 3 follows.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 929;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;

			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(iErrCode == 0)
			{
				m_iQueryStatus=2;
				reqQueryStatusBusyDelay(3);
			}	
		}
		else if(statusCmd.equals("06"))
		{
			// Clapboard reply, reported as 930 with the clapboard byte. On error 0 the poll tagged
			// 4 follows.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=930;
			msg.arg1=0;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2=iErrCode;	
			msg.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(iErrCode == 0)
			{
				m_iQueryStatus=2;
				reqQueryStatusBusyDelay(4);
			}	
		}
		else if(statusCmd.equals("07"))
		{
			// Replies to the 0x07 frames are reported under iType. On error 0 the poll tag follows
			// from iType: 931 gives 5, 932 gives 6, 933 gives 7 and anything else -1.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = iType;
			msg.arg1=0;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2=iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(iErrCode == 0)
			{
				int iSet = -1;
				if(931 == iType)
				{
					iSet = 5;
				}
				else if(932 == iType)
				{
					iSet = 6;
				}
				else if(933 == iType)
				{
					iSet = 7;
				}
				
				m_iQueryStatus=2;
				reqQueryStatusBusyDelay(iSet);
			}	
		}
		else if(statusCmd.equals("50"))
		{

			// "50" is the reply to clearing faults. On success, m_iPreErrCode decides how to
			// resume. 35 reopens the take-goods door with 1. 34, 36, 37, 40, 64 and 80 either report
			// 945 with arg2 0 or resend the ship request with the stored heat time. Any other
			// earlier code resumes nothing.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=934;
			
			// The status mapping differs from the 0x01 reply: only 00, 01 and 02 are recognised,
			// and every other byte, 04 included, becomes -1.
			String ship = FromData.substring(8, 10);
			if("00".equals(ship))
			{
				//0空闲
				m_iQueryStatus=1;
			}
			else if("01".equals(ship))
			{
				//出货中
				m_iQueryStatus=2;
			}
			else if("02".equals(ship))
			{
				//最近一次出货失败
				m_iQueryStatus=3;
			}
			else
			{
				m_iQueryStatus=-1 ;
			}
			
			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			

			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					"DriveControlHefan",
					"commondAnalyse",
					"commondAnalyse() CMD_CLEAN_FAULTS iErrCode: "+iErrCode+ " nextCmdType: "+_iCmdType);
			
			if(iErrCode == 0)
			{
				if(945 == _iCmdType)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 945;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.obj = new MsgToSend(m_currentSendMsg);				
					if(34 == m_iPreErrCode || 40 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if(35 == m_iPreErrCode)
					{
						// reqSetTakeGoodsDoorControl(byte) stores 1 in m_bDoorControl before
						// writing, so later 927 messages report that byte.
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if(36 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if(64 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if(80 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					else if(37 == m_iPreErrCode)
					{
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
					
				}
				else if(926 == _iCmdType)
				{
					if(34 == m_iPreErrCode || 40 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(35 == m_iPreErrCode)
					{
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if(36 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(64 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(80 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(37 == m_iPreErrCode)
					{
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					
				}
				else if(951 == _iCmdType)
				{
					if(34 == m_iPreErrCode || 40 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(35 == m_iPreErrCode)
					{
						reqSetTakeGoodsDoorControl((byte) 1);
					}
					else if(36 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(64 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(80 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					else if(37 == m_iPreErrCode)
					{
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
					
				}else
				{
					if(3==m_iQueryStatus)
					{
						reqQueryTakeGoodsStatusDelay();
					}
					else if(1==m_iQueryStatus)
					{
						removeQueryTakeGoodsStatus();
					}
				}
			}
			else
			{
				// Clearing failed. A select reports the new error code, while a ship or ship test
				// reports failure with the saved earlier code rather than this one.
				if(945 == _iCmdType)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 945;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = iErrCode;
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);

				}
				else if(926 == _iCmdType)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 946;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);

				}
				else if(951 == _iCmdType)
				{
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 947;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);

				}else
				{
					if(3==m_iQueryStatus)
					{
						reqQueryTakeGoodsStatusDelay();
					}
					else if(1==m_iQueryStatus)
					{
						removeQueryTakeGoodsStatus();
					}
				}
			}
			
		}
		else if(statusCmd.equals("51"))
		{
			// Parameter reply. Byte 4 is the address and bytes 5–6 the value, read as signed
			// 16-bit. It is reported under iType with the address in arg1 and the value in arg2,
			// except that address 57 (0x39, sent by the 975 query) is handled as below.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=iType;
			String ls_After = FromData.substring(8, 10);
			String strHexTemp = FromData.substring(10, 14);
			int ls_hEXtEMP = Integer.parseInt(ls_After, 16);
			msg.arg1= ls_hEXtEMP;
			msg.arg2=TcnUtility.hex4StringToDecimal(strHexTemp);

			if(57 == msg.arg1)//温度
			{
				m_iCurrentTypeTempOrHum = 0;//0 温度
				msg.arg1 = m_iTempMachineIndex;
				
				// For address 57 the value is in tenths. It is accepted when above -89, below 800
				// and not FFFF, so 00EB (235) becomes "23.5". Otherwise obj stays null. arg1 is
				// replaced with the machine index.
				if(msg.arg2>-89&&msg.arg2<800)
				{

					if(!"FFFF".equalsIgnoreCase(strHexTemp))
					{
						m_bHaveTemp=true;
						float ret = 1f;
								
						ret = (TcnUtility.hex4StringToDecimal(strHexTemp)*1f)/10;
						
						msg.obj = String.valueOf(ret);
					}
						
				}
					
				// Any pending message of this what is removed, and after this one is posted, a new
				// one with arg1 57 and arg2 -1 is queued for two minutes later. Each new reading
				// pushes that delayed message back, so it arrives only after two minutes without a
				// reading.
				m_ReceiveHandler.removeMessages(iType);
				m_ReceiveHandler.sendMessage(msg);
				sendMessageDelay(m_ReceiveHandler,iType,57, -1,2*60*1000,null);
			}
			else
			{
				m_ReceiveHandler.sendMessage(msg);
			}

			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("52"))
		{	
			// Reply to the 0x52 frame. It uses the same status mapping as "50", is reported as 936
			// with status and error, and the take-goods poll is handled in the same way.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=936;
			
			String ship = FromData.substring(8, 10);
			if("00".equals(ship))
			{
				//0空闲
				m_iQueryStatus=1;
			}
			else if("01".equals(ship))
			{
				//出货中
				m_iQueryStatus=2;
			}
			else if("02".equals(ship))
			{
				//最近一次出货失败
				m_iQueryStatus=3;
			}
			else
			{
				m_iQueryStatus=-1 ;
			}
			
			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if(3==m_iQueryStatus)
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else if(1==m_iQueryStatus)
			{
				removeQueryTakeGoodsStatus();
			}
		}
		else if(statusCmd.equals("53"))
		{
			// Reply to the 0x53 heat open and close frames, reported under iType with the same
			// status mapping and take-goods poll handling.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=iType;

			String ship = FromData.substring(8, 10);
			if("00".equals(ship))
			{
				//0空闲
				m_iQueryStatus=1;
			}
			else if("01".equals(ship))
			{
				//出货中
				m_iQueryStatus=2;
			}
			else if("02".equals(ship))
			{
				//最近一次出货失败
				m_iQueryStatus=3;
			}
			else
			{
				m_iQueryStatus=-1 ;
			}

			msg.arg1 = m_iQueryStatus;

			int iErrCode = Integer.valueOf(FromData.substring(10, 12),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			
			if(3==m_iQueryStatus)
			{
				reqQueryTakeGoodsStatusDelay();
			}
			else if(1==m_iQueryStatus)
			{
				removeQueryTakeGoodsStatus();
			}
		}
		else if(statusCmd.equals("80"))
		{	
			// ID reply. Byte 3 holds the id, reported as 938 in arg1 as a number and in obj as hex
			// text.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=938;
			String sData = FromData.substring(6, 8);
			msg.arg1 = Integer.parseInt(sData, 16);
			msg.obj = sData;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("81"))
		{
			// Light step reply. Byte 4 is the error code and byte 5 the value, reported as 939.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=939;

			msg.arg1 = Integer.valueOf(FromData.substring(10, 12),16);
			int iErrCode = Integer.valueOf(FromData.substring(8, 10),16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("82"))
		{
			// Set-parameter reply: address byte 5 in arg1, error byte 4 in arg2, and the 16-bit
			// value from bytes 6–7 as an Integer obj.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=940;
			msg.arg1 = Integer.parseInt(FromData.substring(10, 12),16);
			int iErrCode = Integer.valueOf(FromData.substring(8, 10),16);
			m_currentSendMsg.setErrCode(iErrCode);

			msg.arg2 = iErrCode;
			msg.obj=(int)TcnUtility.hex4StringToDecimal(FromData.substring(12, 16));
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("83"))
		{
			// Factory reset reply: 941 with the error from byte 4.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what=941;
			int iErrCode = Integer.valueOf(FromData.substring(8, 10),16);
			m_currentSendMsg.setErrCode(iErrCode);

			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("84"))
		{
			//光照检测
			Message msg = m_ReceiveHandler.obtainMessage();
			// 942 with arg1 0 for data byte 00 and 1 for anything else, plus the row and column
			// stored when the request was made.
			msg.what=942;

			msg.arg1 = "00".equals(FromData.substring(8, 10)) ? 0:1;
			msg.arg2 = m_iFloor;
			msg.obj=m_iDirection;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("85"))
		{
			// 943 with arg1 1 only for data byte 01, and the raw byte text as obj.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what= 943;
			String subcmd = FromData.substring(8, 10);
			if("01".equals(subcmd))
			{
				msg.arg1 = 1;
			}
			else
			{
				msg.arg1 = 0;
			}
			
			msg.obj=subcmd;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else if(statusCmd.equals("86"))
		{
			// 944 with arg1 0 for 00 and 1 for 01. Other bytes leave arg1 unset, and the raw text
			// goes in obj.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what= 944;
			String subcmd = FromData.substring(8, 10);
			if("00".equals(subcmd))
			{
				msg.arg1 = 0;
			}
			else if("01".equals(subcmd))
			{
				msg.arg1 = 1;
			}
			
			msg.obj=subcmd;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		}
		else
		{
			// Unknown command byte: only the write thread is freed, so the request ends without a
			// message.
			m_WriteThread.setBusy(false);
		}
	}

    /**
     * Entry point for received data as hex text. Text builds up in m_read_sbuff across calls until
     * whole frames can be cut from it. isOrigCmd decides, from the type of the last frame written,
     * whether to cut 10-character replies or 0x02...0x03 frames. Null or empty input is only
     * logged.
     */
    public void protocolAnalyse(String data)
    {
        if(null != data && data.length() > 0)
        {
            m_read_sbuff.append(data);
            if(isOrigCmd())
            {
                try {
                    while (m_read_sbuff.length() >= 10)
                    {
                        // A 10-character reply starts with the board group of the current request,
                        // so the parser searches for that group's two digits and discards whatever
                        // comes before them.
                        String str = getGroup(m_currentSendMsg.getBoardGrp());
                        int indexS = m_read_sbuff.indexOf(str);
                        if (indexS >= 0) {
                            if (indexS > 0) {
                                m_read_sbuff.delete(0, indexS);
                            }
                            if (m_read_sbuff.length() < 10) {
                                break;
                            }
                            // Five bytes: board group, flag, error or value, data, and a sum byte
                            // that isValidOrigDataPacket checks.
                            String subStr = m_read_sbuff.substring(0, 10);
                            if (isValidOrigDataPacket(subStr)) {
                                m_read_sbuff.delete(0, 10);
                                commondAnalyseOrig(m_iCmdType, subStr);//处理字符串
                            } else {
                                // Bad sum: one byte is dropped and the search runs again, so a
                                // frame that starts one byte later is still found.
                                m_read_sbuff.delete(0, 2);
                            }
                        } else {
                            // Group text not present: one byte is dropped per pass until fewer
                            // than 10 characters remain.
                            m_read_sbuff.delete(0, 2);
                        }
                    }
                } catch (Exception e) {
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHefan", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
                }
            }
            else if(m_read_sbuff.indexOf("02") >= 0 && m_read_sbuff.indexOf("03") >= 0)
            {
                // Frame layout: 0x02, length, command, board group, status, error, further bytes,
                // sum, 0x03, XOR. At least 12 characters must be present before a frame is
                // examined.
                try {
                    while (m_read_sbuff.length() >= 12)
                    {   //02组号 命令0xFF ff长度 00状态 04错误码 03cs
                        int indexS = m_read_sbuff.indexOf("02");
                        int indexE = m_read_sbuff.indexOf("03");
                        if (indexE >= 0)
                        {
                            // When the first 02 lies after the first 03 and both fall on byte
                            // boundaries, that 03 cannot end a frame, so everything before the 02
                            // is dropped.
                            if (indexS > indexE && indexS % 2 == 0  && indexE % 2 == 0) {
                                m_read_sbuff.delete(0,indexS);
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "protocolAnalyse", "protocolAnalyse() Error indexS: "+indexS+" indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                            }else{
                                if (indexS >= 0)
                                {
                                    // An odd index means the "02" straddles two bytes and is not a
                                    // real start byte, so skip the bytes before the one that holds its "2".
                                    if(indexS % 2 != 0)
                                    {
                                        int len = m_read_sbuff.length();
                                        if(len>(indexS+2)){
                                            m_read_sbuff.delete(0, indexS+1);
                                        }else{
                                            m_read_sbuff.delete(0,m_read_sbuff.length());
                                        }
                                    }
                                    else
                                    {
                                        // Byte 1 is the length. The 0x03 end byte must sit at byte
                                        // length + 2, and the frame takes length * 2 + 8
                                        // characters including the final XOR byte. Worked: length
                                        // 0x06 puts 0x03 at byte 8 and gives a 20-character frame.
                                        if (m_read_sbuff.length() >= (indexS+12))
                                        {
                                            //前命令已便宜2个 所以位置 在加2
                                            int itemp = Integer.valueOf(m_read_sbuff.substring(indexS+2, indexS+4), 16);
                                            // Lengths above 0x0F are treated as a false start, and
                                            // the 02 is skipped.
                                            if(itemp <= 0x0F){
                                                String sttmp = m_read_sbuff.substring(indexS+4);
                                                int nLen = sttmp.length();
                                                if(nLen >= (itemp*2 + 4)) {// *2 是因为为16进制 一个数 需要2个字节
                                                    String strdata = sttmp.substring(itemp*2, itemp*2+2);
                                                    //如果最后一位是 结束标记位  那么 说明数据就有效的 越过 结束标记位+6
                                                    if (strdata.equals("03")){
                                                        //2组号 命令0xFF ff长度 00状态 04错误码 03cs
                                                        //先取出组号开始到结束标记后的数据
                                                        strdata = m_read_sbuff.substring(indexS, indexS + itemp * 2 + 8);
                                                        // Parsed with the command type and next command as
                                                        // they stand now. The handler may replace both by
                                                        // writing a new frame.
                                                        commondAnalyse(m_iCmdType, m_iNextCmd, strdata);//处理字符串
                                                        // If the handler wrote a new frame, writeData has
                                                        // already emptied the buffer and neither delete
                                                        // applies.
                                                        if ((indexS+(itemp*2 + 8)) < m_read_sbuff.length()) {
                                                            m_read_sbuff.delete(0, indexS + (itemp*2 + 8));//删除掉 结束为后的数据
                                                        }else if((indexS+(itemp*2 + 8)) == m_read_sbuff.length()){
                                                            m_read_sbuff.delete(0,m_read_sbuff.length());
                                                        }
                                                    } else {
                                                        // No end byte where the length says it should be:
                                                        // the buffer skips to the next 02 after this one, or
                                                        // is cleared when there is none.
                                                        indexS = m_read_sbuff.indexOf("02", indexS + 2);
                                                        if (indexS > 0) {
                                                            m_read_sbuff.delete(0, indexS);
                                                        } else {
                                                            m_read_sbuff.delete(0, m_read_sbuff.length());
                                                        }
                                                    }
                                                }else{
                                                    TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan","protocolAnalyse","protocolAnalyse() subStr break m_read_sbuff: "+m_read_sbuff);
                                                    break;//等待下次剩余数据接收
                                                }
                                            }else{
                                                m_read_sbuff.delete(0,indexS+2);
                                            }
                                        }else {
                                            break;//等待下次剩余数据接收
                                        }
                                    }
                                }
                                else
                                {
                                    // An 03 but no 02 anywhere: nothing in the buffer can start a
                                    // frame, so it is cleared.
                                    m_read_sbuff.delete(0,m_read_sbuff.length());
                                }
                            }
                        }
                        else
                        {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan","protocolAnalyse","protocolAnalyse() break m_read_sbuff: "+m_read_sbuff);
                            break;//等待下次剩余数据接收
                        }
                   }
                } catch (Exception e) {
                    if (m_read_sbuff != null) {
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                    }
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHefan", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
                }
            }
        }
        else
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHefan", "protocolAnalyse", "protocolAnalyse() data: " + data+" m_read_sbuff: "+m_read_sbuff);
        }
    }

    //组号地址 00 - 09
    private String getGroup(byte group)
    {
        // Two-digit text of board groups 0 to 9, as the 10-character parser searches for it. Any
        // other group gives an empty string.
        String str = "";
        if(group == (byte)0)
            str = "00";
        else if(group == (byte)1)
            str = "01";
        else if(group == (byte)2)
            str = "02";
        else if(group == (byte)3)
            str = "03";
        else if(group == (byte)4)
            str = "04";
        else if(group == (byte)5)
            str = "05";
        else if(group == (byte)6)
            str = "06";
        else if(group == (byte)7)
            str = "07";
        else if(group == (byte)8)
            str = "08";
        else if(group == (byte)9)
            str = "09";

        return str;
    }

    private String getGroupNumber(byte group_CMD)
    {
        String str = "FF";
        if(group_CMD == (byte)0)
            str = "00";
        else if(1 == group_CMD)
            str = "01";
        else if(2 == group_CMD)
            str = "02";
        else if(3 == group_CMD)
            str = "03";
        else if(4 == group_CMD)
            str = "04";
        else if(5 == group_CMD)
            str = "05";
        else if(6 == group_CMD)
            str = "06";
        else if(7 == group_CMD)
            str = "07";
        else if(8 == group_CMD)
            str = "08";
        else if(9 == group_CMD)
            str = "09";

        return str;
    }

    /**
     * Error codes that errHandle answers by clearing faults and resuming: 34, 35, 36, 37 (written
     * 0X25), 40, 64 and 80. Any other nonzero code is reported directly as a failure.
     */
    private boolean isErrHandleCode(int code)
    {
        boolean bRet = false;
        if(34 == code || 35 == code || 36 == code ||
                40 == code || 64 == code || 80 == code || 0X25 == code)
        {
            bRet = true;
        }

        return bRet;
    }

    public int getSlotNoFromRowColumn(int rowNo, int colNo) {
        int slotNo = -1;
        return slotNo;
    }
}
