package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlHefan {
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
	 * Address 46 has no constant, so ADDR_HUMIDITY jumps from 45 to 47.
	 */
	public static final int ADDR_HUMIDITY = 47;

	public static final int STATUS_INVALID = -1;
	public static final int STATUS_FREE = 1;
	public static final int STATUS_BUSY = 2;
	public static final int STATUS_WAIT_TAKE_GOODS = 3;
	public static final int STATUS_HEATING = 4;
	public static final int STATUS_HEATING_START = 5;
	public static final int STATUS_HEATING_END = 6;
	/**
	 * 255 is kept apart from the small status values 1 to 6.
	 */
	public static final int STATUS_SLOTNO_NOT_EXISTS = 255;

	public static final int DETECT_SWITCH_INPUT_CONNECT = 0;
	public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;

	public static final String STATUS_SWITCH_OUTPUT_0 = "00";
	public static final String STATUS_SWITCH_OUTPUT_1 = "01";

	public static final String LIGHT_DIRECTION_0 = "00";
	public static final String LIGHT_DIRECTION_1 = "01";

	public static final int MACH_TYPE_HEFAN = 2;
	public static final int MACH_TYPE_RFG = 6;

	/**
	 * The low bit separates AUTO (even) from CONTROL (odd) in each pair: 0/1, 2/3 and 6/7. Values
	 * 4 and 5 are not defined.
	 */
	public static final int MODE_DOOR_AUTO_NOT_CONIN = 0;
	public static final int MODE_DOOR_CONTROL_NOT_CONIN = 1;
	public static final int MODE_DOOR_AUTO_CONIN_UNFINISHED = 2;
	public static final int MODE_DOOR_CONTROL_CONIN_UNFINISHED = 3;
	public static final int MODE_DOOR_AUTO_CONIN_FINISHED = 6;
	public static final int MODE_DOOR_CONTROL_CONIN_FINISHED = 7;

	public static final int SHIP_STATUS_INVALID = -1;
	public static final int SHIP_STATUS_SHIPING = 1;
	public static final int SHIP_STATUS_SUCCESS = 2;
	public static final int SHIP_STATUS_FAIL = 3;
	public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;
	public static final int SHIP_STATUS_SUCCESS_FREE = 5;

	/**
	 * Success is 0 and each failure is negative.
	 */
	public static final int SELECT_SUCCESS = 0;
	public static final int SELECT_BUSY = -1;
	public static final int SELECT_WAIT_TAKE_GOODS = -2;

	public static final int CMD_INVALID = -1;
	/**
	 * Codes mix hex and decimal in one numbering: 0x039D is 925, so CMD_REQ_SHIP 926 follows it.
	 * 0x03A0 to 0x03A5 are 928 to 933, which come before CMD_CLEAN_FAULTS 934. Check both forms
	 * before adding a new code.
	 */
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

	public static final int CMD_DETECT_LIGHT_BLOCKED = 0;
	public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;
	public static final int CMD_DETECT_SHIP_NO_GOODS = 0;
	public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1;

	public static final int ERROR_CODE_ORIG_0 = 0;
	public static final int ERROR_CODE_ORIG_1 = 1;
	public static final int ERROR_CODE_ORIG_2 = 2;
	public static final int ERROR_CODE_ORIG_3 = 3;
	public static final int ERROR_CODE_ORIG_4 = 4;
	/**
	 * The number in each name is the decimal form of the hex value; for example, 0x10 is 16 and
	 * 0x5B is 91.
	 */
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

	/**
	 * This is negative, so it cannot collide with the non-negative error codes above.
	 */
	public static final int ERROR_CODE_BUSY = -5;

	public static final int GROUP_SERIPORT_NONE = -1;
	public static final int GROUP_SERIPORT_1 = 1;
	public static final int GROUP_SERIPORT_2 = 2;
	public static final int GROUP_SERIPORT_3 = 3;
	public static final int GROUP_SERIPORT_4 = 4;

	/**
	 * 0xFF is outside the byte range, hence the cast; the stored value reads back as -1.
	 */
	public static final byte DOOR_TAKE_GOODS_INVALID = (byte) 0xFF;
	public static final byte DOOR_TAKE_GOODS_OPEN = 0x01;
	public static final byte DOOR_TAKE_GOODS_CLOSE = 0x02;

	/**
	 * The clapboard uses 0 for open and 1 for close, while the take-goods door uses 1 and 2, so
	 * the two sets cannot be swapped.
	 */
	public static final byte CLAPBOARD_INVALID = (byte) 0xFF;
	public static final byte CLAPBOARD_OPEN = 0;
	public static final byte CLAPBOARD_CLOSE = 1;

	public static final int DOOR_OPEN = 0;
	public static final int DOOR_CLOSE = 1;

	public static final int DO_NONE = -1;
	public static final int DO_START = 0;
	public static final int DO_END = 1;

	public static final int DOOR_STATUS_CHANGE = 0x01;

	/**
	 * QUERY_STATUS shares 0x01 with QUERY_CMD_TAKE_GOODS_DOOR, so the value alone cannot tell them
	 * apart. 0x08 is not assigned.
	 */
	private static final int QUERY_STATUS = 0x01;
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
	 * These labels start at "1", while the ADDR_FLOOR_ constants start at 0.
	 */
	private static final String[] FLOOR_ALL_DATA = new String[] { "1", "2", "3", "4", "5", "6", "7", "8" };
	/**
	 * There are two entries per floor, A->B then B->A, giving 16 in total for the eight floors of
	 * FLOOR_ALL_DATA. Entry i is floor i/2 + 1, and odd i is B->A; for example, i = 5 gives
	 * "3(B->A)".
	 */
	private static final String[] LIGHT_CHECK_SELECT = new String[] { "1(A->B)", "1(B->A)", "2(A->B)", "2(B->A)",
			"3(A->B)", "3(B->A)", "4(A->B)", "4(B->A)", "5(A->B)", "5(B->A)", "6(A->B)", "6(B->A)", "7(A->B)",
			"7(B->A)", "8(A->B)", "8(B->A)" };

	private static final String TAG = "DriveControlHefan";
	private static DriveControlHefan m_Instance = null;

	/**
	 * Volatile makes each single read or write visible across threads. Read-then-write sequences
	 * on these fields are still not atomic.
	 */
	private volatile boolean m_bDoorOpen = false;

	private volatile boolean m_bHaveSlotInfo = false;
	private volatile boolean m_bQueryingAllSlotNo = false;
	private volatile boolean m_bHaveTemp = false;
	private volatile boolean m_bHaveHumidity = false;
	private volatile boolean m_bHaveDoorSwitch = false;

	private volatile boolean m_bNotHasSlot = false;

	private volatile boolean m_bHaveSpringTempControl = false;

	private volatile boolean m_bHasSeriport1 = false;
	private volatile boolean m_bHasSeriport2 = false;
	private volatile boolean m_bHasSeriport3 = false;
	private volatile boolean m_bHasSeriport4 = false;

	private volatile long m_lHeatingOpenStartTime = -1;

	private volatile byte m_bDoorControl = DOOR_TAKE_GOODS_INVALID;
	private volatile byte m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;
	private volatile byte m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;
	private volatile byte m_bClapBoardControl = CLAPBOARD_INVALID;

	private volatile int m_iOpenedCount = 0;
	private volatile int m_iFloor = -1;
	private volatile int m_iDirection = -1;

	private volatile int m_iParmAddr = -1;
	/**
	 * 0 is TYPE_TEMP, so temperature is the starting type.
	 */
	private volatile int m_iCurrentTypeTempOrHum = 0;
	private static final int TYPE_TEMP = 0;
	private static final int TYPE_HUMIDITY = 1;

	private volatile int m_iParmValue = -1;
	private volatile int m_iSetId = -1;
	private volatile int m_iCmdType = -1;
	private volatile int m_iCurrentSeriGrp = -1;
	private volatile int m_iPreErrCode = 0;
	private volatile int m_iNextCmd = -1;
	private volatile int m_iQueryStatus = -1;
	private volatile int m_bShipStatus = -1;
	private volatile int m_bShipTestStatus = -1;

	/**
	 * This stays MACH_TYPE_HEFAN until init stores the caller's type.
	 */
	private volatile int m_iMachType = MACH_TYPE_HEFAN;

	private volatile int m_iTempMachineIndex = 0;
	private volatile int m_iSeriTypeTemp = -1;
	private volatile int m_iBoardGrpTemp = -1;
	private volatile int m_iReqHumidityCount = -1;
	private volatile int m_iReqTempCount = -1;
	private volatile int m_iReqTempCountSpring = -1;
	private volatile int m_iHeatTimeSeconds = -1;

	private volatile byte[] m_bCmdDataB8 = new byte[8];
	private volatile boolean m_isInited = false;
	private volatile StringBuffer m_read_sbuff = new StringBuffer();

	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;

	private WriteThread m_WriteThread = null;
	
	/**
	 * Synchronized, so threads racing on the first call still share one instance.
	 */
	public static synchronized DriveControlHefan getInstance() {
		if (m_Instance == null) {
			m_Instance = new DriveControlHefan();
		}
		return m_Instance;
	}
	
	/**
	 * _receiveHandler must not be null, because messages are posted to it directly below. The flag
	 * is set before any work, so a second call does nothing until deInit, even with a different
	 * handler or machType.
	 */
	public void init(Handler _receiveHandler, int machType) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init machType: "+machType+" m_isInited: "+ m_isInited);
		if(!m_isInited){
			m_isInited = true;

			m_iMachType = machType;
			m_ReceiveHandler = _receiveHandler;

			m_WriteThread = new WriteThread();
			m_WriteThread.setSendHandler(m_ReceiveHandler);
			m_WriteThread.startWriteThreads();

			// schedule the periodic loops
			m_ReceiveHandler.sendEmptyMessageDelayed(990, 60000);
			// Together with the line above, these message codes are written as literals. They
			// equal CMD_READ_CURRENT_TEMP_LOOP (990), CMD_READ_DOOR_STATUS_LOOP (991) and
			// CMD_SET_CONFIG (998), so renumbering those constants will not move them. Their first
			// runs come after 20 s, 60 s and 62 s.
			m_ReceiveHandler.sendEmptyMessageDelayed(991, 20000);
			m_ReceiveHandler.sendEmptyMessageDelayed(998, 62000);
		}
	}

	/**
	 * This clears the read buffer, stops the write threads and drops every pending message,
	 * including the loops queued by init. With the handler nulled, sendMessageDelay and
	 * removeMessage do nothing until init runs again and builds a new WriteThread.
	 */
	public void deInit() {
		m_isInited = false;
		m_read_sbuff.delete(0, m_read_sbuff.length());

		if(m_WriteThread != null){
			m_WriteThread.stopWriteThreads();
		}
		if(m_ReceiveHandler != null){
			// A null token removes all callbacks and messages on this handler, not just those of
			// one code.
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
		if(m_ReceiveHandler != null){
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
	}

    /**
     * This starts at -1, the same value as CMD_INVALID.
     */
    public int getNextCmd() {
        return m_iNextCmd;
    }

	/**
	 * Any group outside 1 to 4, including GROUP_SERIPORT_NONE, reports no port.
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

	/**
	 * This is -1, matching STATUS_INVALID, until a status has been stored.
	 */
	public int getStatus() {
		return this.m_iQueryStatus;
	}

	/**
	 * Only busy, waiting for pickup and heating block the next ship. STATUS_INVALID, the -1 held
	 * before any status is stored, returns false, as do FREE, HEATING_START, HEATING_END and 255.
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
	 * With a null handler the message is dropped silently, which is the case after deInit.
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
	 * Returns false before init, when there is no write thread to ask.
	 */
	public boolean isBusy(){
		if(m_WriteThread != null) {
			return m_WriteThread.isBusy();
		}
		return false;
	}
}
