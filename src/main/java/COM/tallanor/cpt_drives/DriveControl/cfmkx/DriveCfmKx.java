/*
 * Builds framed commands for drive boards on up to four serial ports, queues them on a
 * WriteThread, and turns hex-string replies into Android Handler messages. Most public requests
 * store their arguments in the shared m_currentSendMsg and m_iNextCmd, then send only a status
 * query. protocolAnalyse cuts the reply out of m_read_sbuff, commondAnalyse routes it by its
 * command byte, and OnHandleCmdType01 sends the real command only if the board reported itself
 * free. Requests made while the writer is busy come back as CMD_BUSY messages, which
 * handleBusyMessage retries within count and age limits. 500 ms polling loops follow ship, door
 * and lift actions.
 */
package com.tallanor.cpt_drives.DriveControl.cfmkx;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * A lazily created singleton. Every field is per-process state shared by the request methods, the
 * reply handlers and the polling timers. A reply is therefore interpreted against whatever
 * m_currentSendMsg, m_iCmdType and m_iNextCmd the last request left behind.
 */
public class DriveCfmKx {

	private static final String TAG = "DriveCfmKx";

	/**
	 * The value m_iCmdType holds when no reply is awaited. commondAnalyse sets it before handling
	 * each frame, after protocolAnalyse has already passed the old value in.
	 */
	public static final int CMD_INVALID = -1;

	/**
	 * These CMD_ numbers are internal identifiers. They serve as Message.what codes, as m_iCmdType
	 * and m_iNextCmd values, and as the command type inside MsgToSend. They are not the command
	 * bytes placed in the frames; each frame builder below writes its own command code.
	 */
	public static final int CMD_REQ_SHIP = 9711;// 出货
	public static final int CMD_LIFTER_UP = 9713;// 提升电机上升
	public static final int CMD_LIFTER_BACK_HOME = 9715;// 提升电机回到初始位置
	public static final int CMD_TAKE_GOODS_DOOR = 9712;// 取货门开关锁
	public static final int CMD_TAKE_GOODS_DOOR_SHIP = 9765;// 取货门_出货时
	public static final int CMD_TAKE_GOODS_DOOR_SHIP_TEST = 9766;// 取货门_出货测试时
	public static final int CMD_CLOSE_COOL_HEAT = 9718;// 关闭加热、制冷
	public static final int CMD_OPEN_HEART = 9717;// 开启加热
	public static final int CMD_COOL_OPEN = 9780;
	public static final int CMD_HEAT_OPEN = 9781;
	public static final int CMD_CLEAN_FAULTS = 9719;// 清除故障
	public static final int CMD_QUERY_PARAMETERS = 9720;// 查询驱动板参数
	public static final int CMD_SET_ID = 9723;// 设置ID
	public static final int CMD_SET_PARAMETERS = 9725;// 设置驱动板参数
	public static final int CMD_FACTORY_RESET = 9726;// 驱动板参数恢复出厂设置
	public static final int CMD_DETECT_LIGHT = 9728;// 检测异常
	/**
	 * arg1 of the CMD_DETECT_LIGHT message. commondAnalyse picks BLOCKED only when the result byte
	 * is "00", and NOT_BLOCKED for any other value.
	 */
	public static final int CMD_DETECT_LIGHT_BLOCKED = 0;// 遮挡
	public static final int CMD_DETECT_LIGHT_NOT_BLOCKED = 1;// 未遮
	public static final int CMD_DETECT_SHIP = 9729;// 检测出货口
	/**
	 * arg1 of the CMD_DETECT_SHIP message: HAVE_GOODS only for a result byte of "01", NO_GOODS for
	 * anything else.
	 */
	public static final int CMD_DETECT_SHIP_NO_GOODS = 0;// 无货
	public static final int CMD_DETECT_SHIP_HAVE_GOODS = 1;// 有货
	public static final int CMD_DETECT_SWITCH_INPUT = 9730;
	public static final int CMD_QUERY_STATUS = 9710;// 读取状态
	public static final int CMD_SELECT_SLOTNO = 9735;
	public static final int CMD_QUERY_SHIP_STATUS = 9736;
	public static final int CMD_QUERY_SHIP_TEST_STATUS = 9737;
	/**
	 * The _LOOP identifiers are the what codes of delayed messages that the polling methods post
	 * to the receive handler, every 500 ms or on a computed interval. Each has a matching remove
	 * method, which cancels the pending message and so ends the loop.
	 */
	public static final int CMD_QUERY_SHIP_STATUS_LOOP = 9738;
	public static final int CMD_QUERY_STATUS_LOOP = 9739;
	public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 9740;
	public static final int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 9741;
	public static final int CMD_QUERY_STATUS_SHIP_START_HEATING = 9749;
	public static final int CMD_SHIP_TEST = 9750;
	public static final int CMD_BUSY = 9751;// 忙状态
	public static final int CMD_TAKEGOODS_FIRST = 9752;// 取货门第一次状态
	public static final int CMD_SELF_CHECK = 9755;
	public static final int CMD_QUERY_DOOR_SHIP_STATUS_LOOP = 9767;
	public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 9772;

	/**
	 * Small next-command codes passed to reqQueryStatusBusyDelay. Only QUERY_CMD_LIFTER_UP has its
	 * own branch in OnHandleCmdType01, which reports the lift result. The other two reach its
	 * final else, which only releases the writer.
	 */
	protected static final int QUERY_CMD_TAKE_GOODS_DOOR = 1;
	protected static final int QUERY_CMD_LIFTER_UP = 2;// 获取提升电机是否上升成功
	protected static final int QUERY_CMD_LIFTER_BACK_HOME = 3;// 获取提升电机执行是否成功

	/**
	 * Shipping outcomes, used as arg2 of CMD_QUERY_SHIP_STATUS and CMD_QUERY_SHIP_TEST_STATUS
	 * messages and stored in m_bShipStatus and m_bShipTestStatus. FAIL_WAIT_TAKE_GOODS is reported
	 * when a sale or test is refused because the board is still waiting for pickup.
	 */
	public static final int SHIP_STATUS_INVALID = -1;
	public static final int SHIP_STATUS_SHIPING = 1;// 出货中
	public static final int SHIP_STATUS_SUCCESS = 2;// 成功
	public static final int SHIP_STATUS_FAIL = 3;// 失败
	public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;

	/**
	 * Board states kept in m_iQueryStatus, together with STATUS_WAIT_TAKE_GOODS (3) and
	 * STATUS_HEATING (4) defined further down. INVALID is the starting value. It is also what the
	 * type 03, 50 and 53 handlers store for an unknown state byte.
	 */
	public static final int STATUS_INVALID = -1;
	public static final int STATUS_BUSY = 2;
	public static final int STATUS_FREE = 1;

	/**
	 * arg2 of the CMD_SELECT_SLOTNO result; any other arg2 there is a board error code.
	 * SELECT_BUSY (-1) is also used throughout as a filler for unused parameter slots, and as arg2
	 * of a CMD_BUSY message whose retries have run out.
	 */
	public static final int SELECT_BUSY = -1;
	public static final int SELECT_WAIT_TAKE_GOODS = -2;
	public static final int SELECT_SUCCESS = 0;

	public static final int ERROR_CODE_BUSY = -5;

	/**
	 * Compared against the state byte of a type 86 reply in commondAnalyse: "00" gives
	 * DETECT_SWITCH_INPUT_CONNECT and "01" gives DISCONNECT.
	 */
	public static final String STATUS_SWITCH_OUTPUT_0 = "00";
	public static final String STATUS_SWITCH_OUTPUT_1 = "01";

	public static final String LIGHT_DIRECTION_0 = "00";
	public static final String LIGHT_DIRECTION_1 = "01";

	/**
	 * Serial port selectors. writeData sends on port 1 to 4 according to the current request's
	 * serial type, and uses port 1 for NONE or any other value. NONE is also compared with the
	 * board group in reqSlotNoInfo.
	 */
	public static final int GROUP_SERIPORT_NONE = -1;
	public static final int GROUP_SERIPORT_1 = 1;
	public static final int GROUP_SERIPORT_2 = 2;
	public static final int GROUP_SERIPORT_3 = 3;
	public static final int GROUP_SERIPORT_4 = 4;

	public static final byte CLAPBOARD_INVALID = -1;
	public static final byte CLAPBOARD_OPEN = 0;
	public static final byte CLAPBOARD_CLOSE = 1;

	// 无效
	public static final byte DOOR_TAKE_GOODS_INVALID = -1;
	/**
	 * Door byte placed in the command 03 frame. The INVALID value (-1) makes the no-argument door
	 * senders return without writing. The two ship variants are set back to INVALID by the
	 * matching door-poll branches of OnHandleCmdType01.
	 */
	public static final byte DOOR_TAKE_GOODS_OPEN = 1;
	public static final byte DOOR_TAKE_GOODS_CLOSE = 2;

	/**
	 * Door-sensor notification values from OnHandleCmdType51. arg1 is DOOR_OPEN or DOOR_CLOSE and
	 * arg2 is always DOOR_STATUS_CHANGE, because a message is sent only when the debounced state
	 * flips.
	 */
	public static final int DOOR_OPEN = 0;
	public static final int DOOR_CLOSE = 1;
	public static final int DOOR_STATUS_CHANGE = 1;

	/**
	 * arg1 values of the CMD_DETECT_SWITCH_INPUT message built from a type 86 reply.
	 */
	public static final int DETECT_SWITCH_INPUT_CONNECT = 0;
	public static final int DETECT_SWITCH_INPUT_DISCONNECT = 1;

	public static final int DO_NONE = -1;
	public static final int DO_START = 0;
	public static final int DO_END = 1;

	/**
	 * STATUS_HEATING is stored in m_iQueryStatus when the status byte is "04". START and END go
	 * out as arg1 of a CMD_QUERY_STATUS message when the state moves from busy into heating and
	 * from heating back to busy.
	 */
	public static final int STATUS_HEATING = 0x04;
	public static final int STATUS_HEATING_START = 0x05;
	public static final int STATUS_HEATING_END = 0x06;

	/**
	 * Stored when the status byte is "02". While it holds, isCannotShipNext reports true and a
	 * sale answers FAIL_WAIT_TAKE_GOODS.
	 */
	public static final int STATUS_WAIT_TAKE_GOODS = 3;// 等待取货
	public static final int STATUS_WAIT_GO_MICROWAVE = 12;// 等待中转
	public static final int STATUS_SHIPPING = 11;// 出货中
	public static final int STATUS_LIFT_GO_BACK = 13;// 升降电机回原位

	/**
	 * m_iNextCmd values for the two door polls. OnHandleCmdType01 has a branch for each; it ends
	 * the poll and reports the shipping or test result.
	 */
	public static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP = 9;// 取货门_出货时
	public static final int QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST = 10;// 取货门_出货测试时

	public static final int SHIP_STATUS_SUCCESS_FREE = 5;// 成功（回到空闲状态）

	public static final int STATUS_SLOTNO_NOT_EXISTS = 255;

	public static final int ERROR_CODE_ORIG_255 = 255;
	public static final int ERROR_CODE_0 = 0;

	public static final int ERROR_CODE_17 = 0x11;

	/**
	 * Both slot-existence identifiers send the same frame. REQ_ belongs to the public
	 * reqQuerySlotExists, which reposts itself while the writer is busy. The plain one is sent by
	 * querySlotExists, which returns without retrying when busy.
	 */
	public static final int CMD_QUERY_SLOTNO_EXISTS = 9756; // 查询货道地址是否存在
	public static final int CMD_REQ_QUERY_SLOTNO_EXISTS = 9760;
	public static final int CMD_READ_CURRENT_TEMP = 9761;// 请求读取当前温度
	/**
	 * Identifiers of the self-rescheduling temperature and door-sensor timers that init starts.
	 * The non-loop identifiers are what m_iCmdType holds while their reply is awaited.
	 */
	public static final int CMD_READ_CURRENT_TEMP_LOOP = 9770;// 请求读取当前温度的循环

	public static final int CMD_READ_DOOR_STATUS = 9762;// 读取当前的挡门状态
	public static final int CMD_READ_DOOR_STATUS_LOOP = 9771;// 读取当前的挡门状态的循环

	/**
	 * Debounced state of the door sensor read at parameter address 91. It changes only in
	 * OnHandleCmdType51 or through setDoorOpen.
	 */
	private volatile boolean m_bDoorOpen = false;
	/**
	 * Cleared when sendCmdGetData starts a slot scan. Together with m_bQueryingAllSlotNo, it
	 * decides whether the two polling loops back off step by step or use their fixed interval.
	 */
	private volatile boolean m_bHaveSlotInfo = false;
	/**
	 * Raised by sendCmdGetData and reqSlotNoInfo. While it is true, the temperature and door loops
	 * keep rescheduling themselves but send nothing.
	 */
	private volatile boolean m_bQueryingAllSlotNo = false;
	/**
	 * Becomes true on the first temperature reply inside the accepted range. Until then
	 * reqReadTempLoop sends no temperature query and waits longer between passes.
	 */
	private volatile boolean m_bHaveTemp = false;
	/**
	 * When set, the next door-loop pass uses a one-second interval and clears the flag again.
	 */
	private volatile boolean m_bHaveDoorSwitch = false;
	/**
	 * When true, sendCmdGetData returns at once and no slot scan is scheduled.
	 */
	private volatile boolean m_bNotHasSlot = false;
	private volatile boolean m_bHaveSpringTempControl = false;

	/**
	 * Which serial ports are present. All start false and isHasSeriport reads them, so
	 * reqQueryTemp(int) sends nothing for a port whose flag is false.
	 */
	private volatile boolean m_bHasSeriport1 = false;
	private volatile boolean m_bHasSeriport2 = false;
	private volatile boolean m_bHasSeriport3 = false;
	private volatile boolean m_bHasSeriport4 = false;

	protected volatile boolean m_isMicrowaveOvenProto = false;

	private volatile long m_lHeatingOpenStartTime = -1;

	/**
	 * Door bytes staged by the public door methods for the later frame builders. Each starts at
	 * DOOR_TAKE_GOODS_INVALID, which blocks the matching send.
	 */
	public volatile byte m_bDoorControl = -1;
	public volatile byte m_bDoorControlShip = -1;
	public volatile byte m_bDoorControlShipTest = -1;
	public volatile byte m_bClapBoardControl = -1;

	/**
	 * Arguments staged by the public request methods and read by the no-argument frame builders
	 * once the status reply arrives. -1 means not set. A negative floor, direction, read address
	 * or id makes each builder that checks it send nothing.
	 */
	public volatile int m_iFloor = -1;
	public volatile int m_iDirection = -1;
	public volatile int m_iParmAddr = -1;
	public volatile int m_iParmValue = -1;
	public volatile int m_iSetId = -1;

	/**
	 * The command whose reply is awaited. Each frame builder sets it just before writing.
	 * protocolAnalyse passes it to commondAnalyse, which then resets it to CMD_INVALID.
	 */
	protected volatile int m_iCmdType = CMD_INVALID;
	protected volatile int m_iCurrentSeriGrp = GROUP_SERIPORT_NONE;
	protected volatile int m_iPreErrCode = 0;
	/**
	 * The action to run after the next status reply. It reaches OnHandleCmdType01 through
	 * commondAnalyse, which also resets it to -1, so each reply consumes it once.
	 */
	protected volatile int m_iNextCmd = -1;
	/**
	 * Holds one of the STATUS_ values. The reply handlers that start a ship, test, door or lift
	 * action force it to STATUS_BUSY. That keeps the 500 ms polling methods going, since they run
	 * only while the board is busy or not free.
	 */
	protected volatile int m_iQueryStatus = -1;// 判断判断下位机当前的状态
	/**
	 * Despite the b prefix, these hold SHIP_STATUS_ ints. ship() resets m_bShipStatus to INVALID,
	 * an accepted ship frame sets SHIPING, and the status handlers set SUCCESS or FAIL. The
	 * handlers check for SUCCESS first, so a result is reported only once.
	 */
	protected volatile int m_bShipStatus = -1;// 根据商品是否出货来判断 用来判断有货的时候，柜子状态是否是可以出货的
	protected volatile int m_bShipTestStatus = -1;// 根据商品是否出货来判断 用来判断有货的时候，柜子状态是否是可以出货的

	/**
	 * Target of the last temperature read, recorded by reqReadTempLoop. The index goes out as arg1
	 * of the temperature message.
	 */
	protected volatile int m_iTempMachineIndex = 0;
	protected volatile int m_iSeriTypeTemp = GROUP_SERIPORT_NONE;
	protected volatile int m_iBoardGrpTemp = -1;

	/**
	 * Slot numbers of the sale and the ship test in progress. The reply handlers write them back
	 * into the MsgToSend they report, so the report names the slot that was shipped.
	 */
	protected volatile int m_iShipSlotNo = -1;
	protected volatile int m_iShipTestSlotNo = -1;

	protected volatile int m_iHeatTimeSeconds = -1;
	/**
	 * Counts consecutive door-sensor readings of 1 while the door is considered closed. Any other
	 * reading resets it.
	 */
	private volatile int m_iOpenedCount = 0;

	/**
	 * m_lQueryStatusLastTime is the time of the last type 01 reply, used by isCannotShipNext.
	 * m_lLastToShipTime is when a sale or test last started; the polling loops skip their reads
	 * for 5 s after it. Both start at -1, which makes any elapsed-time check pass.
	 */
	protected volatile long m_lQueryStatusLastTime = -1;
	protected volatile long m_lLastToShipTime = -1;

	/**
	 * Reused 8-byte buffer for the port-level temperature query frame.
	 */
	private volatile byte[] m_bCmdDataB8 = new byte[8];// 下发入参

	private volatile boolean m_isInited = false;
	/**
	 * Hex text of received data. protocolAnalyse appends to it, and it is emptied before every
	 * write, so each reply is parsed from a clean start.
	 */
	protected volatile StringBuffer m_read_sbuff = new StringBuffer();
	/**
	 * The request currently being worked on. Many methods read its slot number, pay method, board
	 * group or serial type to fill the next request. commondAnalyse builds a new MsgToSend from it
	 * for each reply.
	 */
	protected volatile MsgToSend m_currentSendMsg = new MsgToSend();

	protected Handler m_ReceiveHandler = null;
	protected WriteThread m_WriteThread = null;

	private static DriveCfmKx m_Instance = null;

	/**
	 * Synchronized so that two threads calling it for the first time cannot create two instances.
	 */
	public static synchronized DriveCfmKx getInstance() {
		if (m_Instance == null) {
			m_Instance = new DriveCfmKx();
		}

		return m_Instance;
	}

	/**
	 * Only the first call after construction or deInit takes effect. It keeps the handler for
	 * replies and timers and starts a new WriteThread that is given the same handler. It then
	 * schedules the first temperature loop after 60 s and the first door loop after 20 s. It must
	 * run before any request, because several methods use m_WriteThread and m_ReceiveHandler
	 * without a null check.
	 */
	public void init(Handler ct) {
		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "init", "init m_isInited: " + m_isInited);
		if (!m_isInited) {
			m_isInited = true;

			m_ReceiveHandler = ct;

			m_WriteThread = new WriteThread();
			m_WriteThread.setSendHandler(ct);
			m_WriteThread.startWriteThreads();

			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 60 * 1000);
			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_DOOR_STATUS_LOOP, 20 * 1000);
		}
	}

	/**
	 * Marks the instance uninitialised, so a later init runs again and creates a fresh
	 * WriteThread.
	 */
	public void deInit() {
		m_isInited = false;

		m_read_sbuff.delete(0, m_read_sbuff.length());

		if (null != m_WriteThread) {
			m_WriteThread.stopWriteThreads();
		}

		if (null != m_ReceiveHandler) {
			// A null token removes every pending message and runnable. This ends all polling loops
			// and any queued busy retries before the reference is dropped.
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}
	}

	public int getShipSlotNo() {
		return m_iShipSlotNo;
	}

	public boolean isMicrowaveOvenProto() {
		return m_isMicrowaveOvenProto;
	}

	public int getCmd() {
		return m_iCmdType;
	}

	public int getNextCmd() {
		return m_iNextCmd;
	}

	//////////////////////////////////////////////////
	public boolean isHasSeriport(int seriport) {
		// Maps GROUP_SERIPORT_1 to 4 to their presence flags. Any other value, including
		// GROUP_SERIPORT_NONE, counts as absent.
		if (GROUP_SERIPORT_1 == seriport) {
			return m_bHasSeriport1;
		} else if (GROUP_SERIPORT_2 == seriport) {
			return m_bHasSeriport2;
		} else if (GROUP_SERIPORT_3 == seriport) {
			return m_bHasSeriport3;
		} else if (GROUP_SERIPORT_4 == seriport) {
			return m_bHasSeriport4;
		}

		return false;
	}

	public int getStatus() {
		return m_iQueryStatus;
	}

	/**
	 * True while the board is busy, waiting for pickup or heating, judged from the last stored
	 * status. When that status is more than 3 s old, a fresh query is sent. Its answer only
	 * updates m_iQueryStatus later, so this call still returns the older verdict.
	 */
	public boolean isCannotShipNext() {
		boolean bResult = false;

		if (STATUS_BUSY == m_iQueryStatus || STATUS_WAIT_TAKE_GOODS == m_iQueryStatus
				|| STATUS_HEATING == m_iQueryStatus) {
			bResult = true;
		}

		if (isMoreTimeThanSeconds(3)) {
			reqQueryStatus();
		}

		return bResult;
	}

	/**
	 * Math.abs makes a clock that moved backwards still count as elapsed time. With the initial
	 * -1, the span is about the current epoch time, so the first call returns true.
	 */
	private boolean isMoreTimeThanSeconds(int iSeconds) {
		long iTimeNow = System.currentTimeMillis();
		long iTimeSpan = Math.abs(iTimeNow - m_lQueryStatusLastTime);

		// The 1000L literal makes the multiplication long, so large second counts cannot overflow
		// int.
		if (iTimeSpan > iSeconds * 1000L) {
			return true;
		}

		return false;
	}

	/**
	 * Private posting helpers used by the reply handlers. Each does nothing when the handler is
	 * null.
	 */
	private void sendMessageDelay(Handler handler, int what, int arg1, int arg2, long delay, Object obj) {
		if (null == handler) {
			return;
		}

		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessageDelayed(msg, delay);
	}

	private void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (null == handler) {
			return;
		}

		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	private void removeMessage(Handler handler, int iMsgType) {
		if (null == handler) {
			return;
		}

		handler.removeMessages(iMsgType);
	}

	public boolean haveDoorSwitch() {
		return m_bHaveDoorSwitch;
	}

	public boolean haveSpringTempControl() {
		return m_bHaveSpringTempControl;
	}

	/**
	 * Asks the WriteThread. Before init there is no thread, and the answer is false.
	 */
	public boolean isBusy() {
		boolean bBusy = false;

		if (m_WriteThread != null) {
			bBusy = m_WriteThread.isBusy();
		}

		return bBusy;
	}

	/**
	 * Retries a request that could not be written while the writer was busy. The steps run in
	 * order. First it gives up when the retry count exceeds the maximum. Then it gives up when the
	 * request is older than its time limit. Otherwise it counts one more try, and either reposts
	 * after 50 ms if the writer is still busy or runs the matching request method. Giving up posts
	 * CMD_BUSY with arg2 SELECT_BUSY, and for a sale or test also a SHIP_STATUS_FAIL report.
	 */
	public void handleBusyMessage(MsgToSend msg) {
		if (null == m_ReceiveHandler || null == msg) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handleBusyMessage",
				" cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum());

		// Example: with count 0 and maximum 20, the passes that see counts 0 to 20 go ahead, and
		// the pass that sees 21 fails. At 50 ms a pass, that is about a second of retries.
		if (msg.getCurrentCount() > msg.getMaxCount()) {
			Message forceMsg = m_ReceiveHandler.obtainMessage();
			forceMsg.what = CMD_BUSY;
			forceMsg.arg1 = msg.getCmdType();
			forceMsg.arg2 = SELECT_BUSY;
			forceMsg.obj = msg;
			m_ReceiveHandler.sendMessage(forceMsg);
			msg.setErrCode(SELECT_BUSY);

			if (CMD_REQ_SHIP == msg.getCmdType()) {
				Message sendMsg = m_ReceiveHandler.obtainMessage();
				sendMsg.what = CMD_QUERY_SHIP_STATUS;
				sendMsg.arg1 = msg.getSlotNo();
				sendMsg.arg2 = SHIP_STATUS_FAIL;
				// The failure report carries a new MsgToSend built from the request, while the
				// CMD_BUSY message above carries the request object itself.
				sendMsg.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(sendMsg);
			} else if (CMD_SHIP_TEST == msg.getCmdType()) {
				Message sendMsg = m_ReceiveHandler.obtainMessage();
				sendMsg.what = CMD_QUERY_SHIP_TEST_STATUS;
				sendMsg.arg1 = msg.getSlotNo();
				sendMsg.arg2 = SHIP_STATUS_FAIL;
				sendMsg.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(sendMsg);
			}

			return;
		}

		long lTimeNow = System.currentTimeMillis();
		long lTimeSpan = Math.abs(lTimeNow - msg.getCmdTime());

		// Age is measured from the time stored in the request when it was built, so reposting the
		// same request does not reset it.
		if (msg.getOverTimeSpan() < lTimeSpan) {
			Message forceMsg = m_ReceiveHandler.obtainMessage();
			forceMsg.what = CMD_BUSY;
			forceMsg.arg1 = msg.getCmdType();
			forceMsg.arg2 = SELECT_BUSY;
			forceMsg.obj = msg;
			m_ReceiveHandler.sendMessage(forceMsg);
			msg.setErrCode(SELECT_BUSY);

			if (CMD_REQ_SHIP == msg.getCmdType()) {
				Message sendMsg = m_ReceiveHandler.obtainMessage();
				sendMsg.what = CMD_QUERY_SHIP_STATUS;
				sendMsg.arg1 = msg.getSlotNo();
				sendMsg.arg2 = SHIP_STATUS_FAIL;
				sendMsg.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(sendMsg);
			} else if (CMD_SHIP_TEST == msg.getCmdType()) {
				Message sendMsg = m_ReceiveHandler.obtainMessage();
				sendMsg.what = CMD_QUERY_SHIP_TEST_STATUS;
				sendMsg.arg1 = msg.getSlotNo();
				sendMsg.arg2 = SHIP_STATUS_FAIL;
				sendMsg.obj = new MsgToSend(msg);
				m_ReceiveHandler.sendMessage(sendMsg);
			}

			return;
		}

		// Counted before the busy check, so every pass uses up one try, including passes that only
		// repost.
		msg.setCurrentCount(msg.getCurrentCount() + 1);

		// 当前是忙碌状态
		if (isBusy()) {
			Message forceMsg = m_ReceiveHandler.obtainMessage();
			forceMsg.what = CMD_BUSY;
			forceMsg.arg1 = msg.getCmdType();
			// Unlike the give-up path, the repost puts the serial type in arg2.
			forceMsg.arg2 = msg.getSerialType();
			forceMsg.obj = msg;
			m_ReceiveHandler.sendMessageDelayed(forceMsg, 50);
			return;
		}

		if (CMD_QUERY_STATUS == msg.getCmdType()) {
			reqQueryStatus(msg);
		} else if (CMD_REQ_SHIP == msg.getCmdType()) {
			// Shipping uses the stricter check: the writer must be idle and also have finished its
			// current message. Otherwise the same request object is reposted, with its count and
			// age intact.
			if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
				sendBusyMessage(CMD_REQ_SHIP, SELECT_BUSY, msg);
				return;
			}
			// The private overload passes on the request's maximum count and time limit, instead
			// of the public overload's fixed 100 tries and 10 s.
			ship(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getPayMethod(),
					msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(),
					msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
					msg.getCurrentCount(), msg.getMaxCount(), msg.getOverTimeSpan());
		} else if (CMD_TAKE_GOODS_DOOR == msg.getCmdType()) {
			reqSetTakeGoodsDoorControl(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_TAKE_GOODS_DOOR_SHIP == msg.getCmdType()) {
			reqSetTakeGoodsDoorControlShip(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_TAKE_GOODS_DOOR_SHIP_TEST == msg.getCmdType()) {
			reqSetTakeGoodsDoorControlShipTest(msg.isControl(), msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_LIFTER_UP == msg.getCmdType()) {
			reqLifterUp(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_LIFTER_BACK_HOME == msg.getCmdType()) {
			reqLifterBackHome(msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_OPEN_HEART == msg.getCmdType()) {
			reqHeatOpen(msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_CLOSE_COOL_HEAT == msg.getCmdType()) {
			reqCoolAndHeatClose(msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_CLEAN_FAULTS == msg.getCmdType()) {
			reqClearFaults(msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_QUERY_PARAMETERS == msg.getCmdType()) {
			reqQueryParameters(msg.getPram1(), msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_SET_PARAMETERS == msg.getCmdType()) {
			reqSetParameters(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_DETECT_LIGHT == msg.getCmdType()) {
			reqLightDetect(msg.getPram1(), msg.getPram2(), msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_DETECT_SHIP == msg.getCmdType()) {
			reqShipDetect(msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_DETECT_SWITCH_INPUT == msg.getCmdType()) {

		} else if (CMD_SELECT_SLOTNO == msg.getCmdType()) {
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
		} else if (CMD_SHIP_TEST == msg.getCmdType()) {
			shipTest(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getHeatTime(),
					msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), msg.getShipData3(), msg.getShipData4(),
					msg.getShipData5(), msg.getShipData6());
		} else if (CMD_QUERY_SLOTNO_EXISTS == msg.getCmdType()) {
			querySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		} else if (CMD_SELF_CHECK == msg.getCmdType()) {
			selfCheck(msg.getSerialType(), msg.getBoardGrp());
		} else if (CMD_SELECT_SLOTNO == msg.getCmdType()) {
			reqSelectSlotNo(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp(), msg.getBValue());
		} else if (CMD_REQ_QUERY_SLOTNO_EXISTS == msg.getCmdType()) {
			reqQuerySlotExists(msg.getSerialType(), msg.getSlotNo(), msg.getAddrNum(), msg.getBoardGrp());
		}
	}

	/**
	 * Each sendBusyMessage overload packs a request into a new MsgToSend with retry count 0 and
	 * the current time. It then posts the request as CMD_BUSY 50 ms later, with the command in
	 * arg1 and the serial type in arg2. The overloads differ only in which fields they fill. This
	 * one adds the boolean that reqSelectSlotNo uses as its retry flag.
	 */
	public void sendBusyMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl,
			byte boardGrpNo, long lOverTimeSpan, String sTradeNoPayMethod, boolean bValue) {
		if (null == m_ReceiveHandler) {
			return;
		}

		long currentDate = System.currentTimeMillis();
		MsgToSend msg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE, bControl,
				boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod);
		msg.setBValue(bValue);

		Message forceMsg = m_ReceiveHandler.obtainMessage();
		forceMsg.what = CMD_BUSY;
		forceMsg.arg1 = iCmd;
		forceMsg.arg2 = iSeriType;
		forceMsg.obj = msg;
		m_ReceiveHandler.sendMessageDelayed(forceMsg, 50);
	}

	/**
	 * Variant for requests with up to four integer parameters.
	 */
	public void sendBusyMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl,
			byte boardGrpNo, long lOverTimeSpan, String sTradeNoPayMethod, int pram1, int pram2, int pram3,
			int pram4) {
		if (null == m_ReceiveHandler) {
			return;
		}

		long currentDate = System.currentTimeMillis();
		MsgToSend msg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE, bControl,
				boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, pram1, pram2, pram3, pram4);

		Message forceMsg = m_ReceiveHandler.obtainMessage();
		forceMsg.what = CMD_BUSY;
		forceMsg.arg1 = iCmd;
		forceMsg.arg2 = iSeriType;
		forceMsg.obj = msg;
		m_ReceiveHandler.sendMessageDelayed(forceMsg, 50);
	}

	/**
	 * Variant used by shipTest. The caller passes the heat time as pram1, and the other three
	 * parameter slots become SELECT_BUSY. The ship mode and six ship data values are set
	 * afterwards.
	 */
	public void sendBusyMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl,
			byte boardGrpNo, long lOverTimeSpan, String sTradeNoPayMethod, int pram1, int iShipMode,
			int iShipData1, int iShipData2, int iShipData3, int iShipData4, int iShipData5, int iShipData6) {
		if (null == m_ReceiveHandler) {
			return;
		}

		long currentDate = System.currentTimeMillis();
		MsgToSend msg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE, bControl,
				boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, pram1,
				SELECT_BUSY, SELECT_BUSY, SELECT_BUSY);
		msg.setShipMode(iShipMode);
		msg.setShipData1(iShipData1);
		msg.setShipData2(iShipData2);
		msg.setShipData3(iShipData3);
		msg.setShipData4(iShipData4);
		msg.setShipData5(iShipData5);
		msg.setShipData6(iShipData6);

		Message forceMsg = m_ReceiveHandler.obtainMessage();
		forceMsg.what = CMD_BUSY;
		forceMsg.arg1 = iCmd;
		forceMsg.arg2 = iSeriType;
		forceMsg.obj = msg;
		m_ReceiveHandler.sendMessageDelayed(forceMsg, 50);
	}

	/**
	 * Variant carrying one integer in dataInt; all four parameter slots become SELECT_BUSY.
	 */
	public void sendBusyMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl,
			byte boardGrpNo, long lOverTimeSpan, String sTradeNoPayMethod, int dataInt) {
		if (null == m_ReceiveHandler) {
			return;
		}

		long currentDate = System.currentTimeMillis();
		MsgToSend msg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE, bControl,
				boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, SELECT_BUSY, SELECT_BUSY,
				SELECT_BUSY, SELECT_BUSY);
		msg.setDataInt(dataInt);

		Message forceMsg = m_ReceiveHandler.obtainMessage();
		forceMsg.what = CMD_BUSY;
		forceMsg.arg1 = iCmd;
		forceMsg.arg2 = iSeriType;
		forceMsg.obj = msg;
		m_ReceiveHandler.sendMessageDelayed(forceMsg, 50);
	}

	/**
	 * Variant for a real sale that also carries the trade number; the heat time again arrives in
	 * pram1.
	 */
	public void sendBusyMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl,
			byte boardGrpNo, long lOverTimeSpan, String sTradeNoPayMethod, String sTradeNo, int pram1, int iShipMode,
			int iShipData1, int iShipData2, int iShipData3, int iShipData4, int iShipData5, int iShipData6) {
		if (null == m_ReceiveHandler) {
			return;
		}

		long currentDate = System.currentTimeMillis();
		MsgToSend msg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE, bControl,
				boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, sTradeNo, pram1,
				SELECT_BUSY, SELECT_BUSY, SELECT_BUSY);
		msg.setSlotNo(iSlotNo);
		msg.setShipMode(iShipMode);
		msg.setShipData1(iShipData1);
		msg.setShipData2(iShipData2);
		msg.setShipData3(iShipData3);
		msg.setShipData4(iShipData4);
		msg.setShipData5(iShipData5);
		msg.setShipData6(iShipData6);

		Message forceMsg = m_ReceiveHandler.obtainMessage();
		forceMsg.what = CMD_BUSY;
		forceMsg.arg1 = iCmd;
		forceMsg.arg2 = iSeriType;
		forceMsg.obj = msg;
		m_ReceiveHandler.sendMessageDelayed(forceMsg, 50);
	}

	public void sendBusyMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl,
			byte boardGrpNo, long lOverTimeSpan, String sTradeNoPayMethod, String sTradeNo, int dataInt) {
		if (null == m_ReceiveHandler) {
			return;
		}

		long currentDate = System.currentTimeMillis();
		MsgToSend msg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE, bControl,
				boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, sTradeNo, SELECT_BUSY, SELECT_BUSY,
				SELECT_BUSY, SELECT_BUSY);
		msg.setDataInt(dataInt);

		Message forceMsg = m_ReceiveHandler.obtainMessage();
		forceMsg.what = CMD_BUSY;
		forceMsg.arg1 = iCmd;
		forceMsg.arg2 = iSeriType;
		forceMsg.obj = msg;
		m_ReceiveHandler.sendMessageDelayed(forceMsg, 50);
	}

	/**
	 * Variant keyed by slot number. The address number is the slot modulo 300, so slot 305 gives
	 * address 5. The trade number is taken from m_currentSendMsg, since this signature has none.
	 */
	public void sendBusyMessage(int iSlotNo, String sTradeNoPayMethod, int iSeriType, int iCmd, int maxCount,
			int pram1, int pram2, byte boardGrpNo, long lOverTimeSpan) {
		if (null == m_ReceiveHandler) {
			return;
		}

		long currentDate = System.currentTimeMillis();
		MsgToSend msg = new MsgToSend(iSeriType, iCmd, 0, maxCount, pram1, pram2, boardGrpNo, currentDate,
				lOverTimeSpan);
		msg.setPram1(pram1);
		msg.setPram2(pram2);
		msg.setSlotNo(iSlotNo);
		msg.setAddrNum(iSlotNo % 300);
		msg.setPayMethod(sTradeNoPayMethod);
		msg.setTradeNo(m_currentSendMsg.getTradeNo());

		Message forceMsg = m_ReceiveHandler.obtainMessage();
		forceMsg.what = CMD_BUSY;
		forceMsg.arg1 = iCmd;
		forceMsg.arg2 = iSeriType;
		forceMsg.obj = msg;
		m_ReceiveHandler.sendMessageDelayed(forceMsg, 50);
	}

	/**
	 * Same as the previous variant, but with a boolean control flag instead of a second parameter.
	 */
	public void sendBusyMessage(int iSlotNo, String sTradeNoPayMethod, int iSeriType, int iCmd, int maxCount,
			int pram1, boolean bControl, byte boardGrpNo, long lOverTimeSpan) {
		if (null == m_ReceiveHandler) {
			return;
		}

		long currentDate = System.currentTimeMillis();
		MsgToSend msg = new MsgToSend(iSeriType, iCmd, 0, maxCount, pram1, bControl, boardGrpNo, currentDate,
				lOverTimeSpan);
		msg.setSlotNo(iSlotNo);
		msg.setAddrNum(iSlotNo % 300);
		msg.setPayMethod(sTradeNoPayMethod);
		msg.setTradeNo(m_currentSendMsg.getTradeNo());

		Message forceMsg = m_ReceiveHandler.obtainMessage();
		forceMsg.what = CMD_BUSY;
		forceMsg.arg1 = iCmd;
		forceMsg.arg2 = iSeriType;
		forceMsg.obj = msg;
		m_ReceiveHandler.sendMessageDelayed(forceMsg, 50);
	}

	/**
	 * Reposts an existing request instead of building a new one, so handleBusyMessage continues
	 * with that request's own count and age. handleBusyMessage uses it for a sale, and the reply
	 * handlers use it when the board answered busy to a pending action. arg2 is
	 * GROUP_SERIPORT_NONE here.
	 */
	public void sendBusyMessage(int cmd, int errCode, MsgToSend msgToSend) {
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_BUSY;
		msg.arg1 = cmd;
		msg.arg2 = GROUP_SERIPORT_NONE;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	/**
	 * Each getCurrentMessage overload fills the one shared m_currentSendMsg, creating it only when
	 * it is null, with retry count 0 and the current time. It returns that same object. Callers
	 * assign the result back to m_currentSendMsg, which does not change which object is shared, so
	 * anything still holding it sees the new request.
	 */
	public MsgToSend getCurrentMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl, byte boardGrpNo,
			long lOverTimeSpan, String sTradeNoPayMethod) {
		long currentDate = System.currentTimeMillis();

		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod);
		}

		return m_currentSendMsg;
	}

	/**
	 * Variant that fills the four integer parameter slots.
	 */
	public MsgToSend getCurrentMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl, byte boardGrpNo,
			long lOverTimeSpan, String sTradeNoPayMethod, int pram1, int pram2, int pram3, int pram4) {
		long currentDate = System.currentTimeMillis();

		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, pram1, pram2, pram3, pram4);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, pram1, pram2, pram3, pram4);
		}

		return m_currentSendMsg;
	}

	/**
	 * Ship-test variant: heat time in pram1, with the ship mode and six data values set after the
	 * base fields.
	 */
	public MsgToSend getCurrentMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl, byte boardGrpNo,
			long lOverTimeSpan, String sTradeNoPayMethod, int pram1, int iShipMode,
			int iShipData1, int iShipData2, int iShipData3, int iShipData4, int iShipData5, int iShipData6) {
		long currentDate = System.currentTimeMillis();

		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, pram1,
					SELECT_BUSY, SELECT_BUSY, SELECT_BUSY);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, pram1,
					SELECT_BUSY, SELECT_BUSY, SELECT_BUSY);
		}

		m_currentSendMsg.setShipMode(iShipMode);
		m_currentSendMsg.setShipData1(iShipData1);
		m_currentSendMsg.setShipData2(iShipData2);
		m_currentSendMsg.setShipData3(iShipData3);
		m_currentSendMsg.setShipData4(iShipData4);
		m_currentSendMsg.setShipData5(iShipData5);
		m_currentSendMsg.setShipData6(iShipData6);

		return m_currentSendMsg;
	}

	/**
	 * dataInt variant; the four parameter slots become SELECT_BUSY.
	 */
	public MsgToSend getCurrentMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl, byte boardGrpNo,
			long lOverTimeSpan, String sTradeNoPayMethod, int dataInt) {
		long currentDate = System.currentTimeMillis();

		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, SELECT_BUSY, SELECT_BUSY,
					SELECT_BUSY, SELECT_BUSY);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, SELECT_BUSY, SELECT_BUSY,
					SELECT_BUSY, SELECT_BUSY);
		}

		m_currentSendMsg.setDataInt(dataInt);

		return m_currentSendMsg;
	}

	/**
	 * Sale variant that also carries the trade number.
	 */
	public MsgToSend getCurrentMessage(int iSeriType, int iCmd, int iSlotNo, int iAddrNum, int maxCount, boolean bControl, byte boardGrpNo,
			long lOverTimeSpan, String sTradeNoPayMethod, String sTradeNo, int pram1, int iShipMode,
			int iShipData1, int iShipData2, int iShipData3, int iShipData4, int iShipData5, int iShipData6) {
		long currentDate = System.currentTimeMillis();

		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, sTradeNo,
					pram1, SELECT_BUSY, SELECT_BUSY, SELECT_BUSY);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, iSlotNo, iAddrNum, 0, maxCount, GROUP_SERIPORT_NONE,
					bControl, boardGrpNo, currentDate, lOverTimeSpan, sTradeNoPayMethod, sTradeNo,
					pram1, SELECT_BUSY, SELECT_BUSY, SELECT_BUSY);
		}

		m_currentSendMsg.setShipMode(iShipMode);
		m_currentSendMsg.setShipData1(iShipData1);
		m_currentSendMsg.setShipData2(iShipData2);
		m_currentSendMsg.setShipData3(iShipData3);
		m_currentSendMsg.setShipData4(iShipData4);
		m_currentSendMsg.setShipData5(iShipData5);
		m_currentSendMsg.setShipData6(iShipData6);

		return m_currentSendMsg;
	}

	/**
	 * Slot-keyed variant. Like the matching sendBusyMessage, it derives the address as slot modulo
	 * 300; slot 612 gives 12.
	 */
	public MsgToSend getCurrentMessage(int iSlotNo, String sTradeNoPayMethod, int iSeriType, int iCmd, int maxCount,
			int pram1, int pram2, byte boardGrpNo, long lOverTimeSpan) {
		long currentDate = System.currentTimeMillis();

		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, 0, maxCount, pram1, pram2, boardGrpNo,
					currentDate, lOverTimeSpan);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, 0, maxCount, pram1, pram2, boardGrpNo,
					currentDate, lOverTimeSpan);
		}

		m_currentSendMsg.setSlotNo(iSlotNo);
		m_currentSendMsg.setAddrNum(iSlotNo % 300);
		m_currentSendMsg.setPayMethod(sTradeNoPayMethod);

		return m_currentSendMsg;
	}

	/**
	 * Boolean-control variant of the slot-keyed form.
	 */
	public MsgToSend getCurrentMessage(int iSlotNo, String sTradeNoPayMethod, int iSeriType, int iCmd, int maxCount,
			int pram1, boolean bControl, byte boardGrpNo, long lOverTimeSpan) {
		long currentDate = System.currentTimeMillis();

		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, 0, maxCount, pram1, bControl, boardGrpNo,
					currentDate, lOverTimeSpan);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, 0, maxCount, pram1, bControl, boardGrpNo,
					currentDate, lOverTimeSpan);
		}

		m_currentSendMsg.setSlotNo(iSlotNo);
		m_currentSendMsg.setAddrNum(iSlotNo % 300);
		m_currentSendMsg.setPayMethod(sTradeNoPayMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());

		return m_currentSendMsg;
	}

	public boolean isHasSlotNo() {
		return m_bHaveSlotInfo;
	}

	/**
	 * Both getters read the shared m_currentSendMsg, so they describe whatever request was stored
	 * last.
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

	public void setDoorOpen(boolean bOpen) {
		m_bDoorOpen = bOpen;
	}

	public void setNotHaveSlot(boolean bNotHasSlot) {
		m_bNotHasSlot = bNotHasSlot;
	}

	public boolean isNotHaveSlot() {
		return m_bNotHasSlot;
	}

	/**
	 * Starts a slot scan unless m_bNotHasSlot is set. It raises m_bQueryingAllSlotNo, clears
	 * m_bHaveSlotInfo, and posts CMD_QUERY_SLOTNO_ALL_LOOP 2 s later with a request allowing 10
	 * tries and 1000 ms. Any scan message already pending is removed first, so repeated calls
	 * restart the wait instead of stacking scans. With bRetry, the request's valueInt is set to 0
	 * and its control flag to true.
	 */
	public void sendCmdGetData(boolean bRetry, int iSeriType, int iSlotNo, int iAddrNum, byte boardGrpNo) {
		if (m_bNotHasSlot) {
			return;
		}

		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;

		MsgToSend msgToSend = new MsgToSend(iSeriType, CMD_QUERY_SLOTNO_ALL_LOOP, iSlotNo, iAddrNum,
				0, 10, GROUP_SERIPORT_NONE, false, boardGrpNo, System.currentTimeMillis(), 1000, null);

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_QUERY_SLOTNO_ALL_LOOP;

			if (bRetry) {
				msgToSend.setValueInt(0);
				msgToSend.setControl(bRetry);
			}

			msg.obj = msgToSend;

			m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);
			m_ReceiveHandler.sendMessageDelayed(msg, 2 * 1000);
		}
	}

	/**
	 * Cancels a scan that sendCmdGetData scheduled but that has not fired yet.
	 */
	private void stopCmdGetDataTimer() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);
		}
	}

	/**
	 * Adds the bytes of a hex string with byte arithmetic, so the sum wraps modulo 256, and
	 * returns it as hex. For "0203" the sum is 5, returned as the hex of that single byte.
	 */
	private String getCheckSumData(String cmdData) {
		String sCheckData = "";
		byte[] arrData = TcnUtility.hexStringToBytes(cmdData);
		byte iCheckData = 0;

		for (byte data : arrData) {
			iCheckData += data;
		}

		sCheckData = TcnUtility.bytesToHexString(new byte[] {
				iCheckData
		});

		return sCheckData;
	}

	private String getCheckXorData(String data) {
		return TcnUtility.getCheckXOR(data);
	}

	/**
	 * XOR of all bytes, used as the last byte of every 02…03 frame below; null or empty input
	 * gives 0. Example for the status query of board group 5: 02^03^01^05^05^03 = 03.
	 */
	protected byte getCheckXorData(byte... bArr) {
		if (bArr == null) {
			return 0;
		}

		if (bArr.length < 1) {
			return 0;
		}

		byte bRet = bArr[0];

		for (int i = 1; i < bArr.length; i++) {
			bRet ^= bArr[i];
		}

		return bRet;
	}

	/**
	 * A background read may go out only when the board is free or its state is still unknown, and
	 * neither a sale nor a ship test is in progress.
	 */
	private boolean isCanSet() {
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
	 * Common send path for frames built from m_currentSendMsg. Nothing is written while
	 * DriveUpgrade reports an upgrade in progress. Parameter, reset and detection commands get a
	 * 5000 ms reply timeout. Door and temperature reads get 5000 ms plus the read-one flag.
	 * Everything else gets 1000 ms.
	 */
	protected void writeData(int cmdId, byte[] msg) {
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		boolean isReadOneCmd = false;
		long timeout = 1000;

		if (CMD_SET_PARAMETERS == cmdId || CMD_FACTORY_RESET == cmdId || CMD_DETECT_LIGHT == cmdId
				|| CMD_DETECT_SHIP == cmdId || CMD_DETECT_SWITCH_INPUT == cmdId) {
			isReadOneCmd = false;
			timeout = 5000;
		} else if (CMD_READ_DOOR_STATUS == cmdId || CMD_READ_CURRENT_TEMP == cmdId) {
			isReadOneCmd = true;
			timeout = 5000;
		}

		// Emptying the receive buffer here makes protocolAnalyse start from this command's reply
		// rather than from leftovers of an earlier exchange.
		m_read_sbuff.delete(0, m_read_sbuff.length());

		// The port comes from the current request's serial type; NONE or an unknown value goes to
		// port 1.
		if (GROUP_SERIPORT_1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(GROUP_SERIPORT_1, cmdId, timeout, msg, isReadOneCmd,
					new MsgToSend(m_currentSendMsg));
		} else if (GROUP_SERIPORT_2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(GROUP_SERIPORT_2, cmdId, timeout, msg, isReadOneCmd,
					new MsgToSend(m_currentSendMsg));
		} else if (GROUP_SERIPORT_3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(GROUP_SERIPORT_3, cmdId, timeout, msg, isReadOneCmd,
					new MsgToSend(m_currentSendMsg));
		} else if (GROUP_SERIPORT_4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(GROUP_SERIPORT_4, cmdId, timeout, msg, isReadOneCmd,
					new MsgToSend(m_currentSendMsg));
		} else {
			m_WriteThread.sendMsg(GROUP_SERIPORT_1, cmdId, timeout, msg, isReadOneCmd,
					new MsgToSend(m_currentSendMsg));
		}
	}

	/**
	 * Variant that writes to an explicitly given port. It always passes false for read-one and
	 * lengthens the timeout only for the parameter, reset and detection commands. A temperature
	 * query sent this way therefore waits 1000 ms.
	 */
	private void writeData(int cmdId, int serialType, byte[] msg) {
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		long timeout = 1000;

		if (CMD_SET_PARAMETERS == cmdId || CMD_FACTORY_RESET == cmdId || CMD_DETECT_LIGHT == cmdId
				|| CMD_DETECT_SHIP == cmdId || CMD_DETECT_SWITCH_INPUT == cmdId) {
			timeout = 5000;
		}

		m_read_sbuff.delete(0, m_read_sbuff.length());

		m_WriteThread.sendMsg(serialType, cmdId, timeout, msg, false, new MsgToSend(m_currentSendMsg));
	}

	/**
	 * Posts CMD_TAKEGOODS_FIRST with the given value in arg1; does nothing without a handler.
	 */
	private void sendTakeGoodsMessage(int what) {
		if (null == m_ReceiveHandler) {
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_TAKEGOODS_FIRST;
		msg.arg1 = what;
		m_ReceiveHandler.sendMessage(msg);
	}

	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	/**
	 * One scan step for one slot. If the board group is usable, a busy writer gets a repost of a
	 * CMD_QUERY_SLOTNO_EXISTS request allowing 40 tries within 5000 ms. Otherwise the request is
	 * stored and the existence query is sent at once.
	 */
	private void reqSlotNoInfo(int seriesGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendCmdGetData",
				"reqSlotNoInfo serptGrp: " + seriesGrp + " slotNo: " + slotNo + " addrSlotNo: "
						+ addrSlotNo + " boardGrpNo: " + boardGrpNo);

		m_read_sbuff.delete(0, m_read_sbuff.length());

		m_bQueryingAllSlotNo = true;

		// The byte board group is compared with the int -1, so a group byte of 0xFF stops the scan
		// step here.
		if (GROUP_SERIPORT_NONE == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendCmdGetData",
					"reqSlotNoInfo() boardGrpNo: " + boardGrpNo);

			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(seriesGrp, CMD_QUERY_SLOTNO_EXISTS, slotNo, addrSlotNo, 40, false, boardGrpNo,
					5000, m_currentSendMsg.getPayMethod(), false);
		} else {
			m_currentSendMsg = getCurrentMessage(seriesGrp, CMD_QUERY_SLOTNO_EXISTS, slotNo, addrSlotNo, 40, false,
					boardGrpNo, 5000, null);
			querySlotExists(seriesGrp, slotNo, addrSlotNo, boardGrpNo);
		}
	}

	/**
	 * Sends the self-check frame, which is shaped differently from the 02…03 frames: board group,
	 * its bitwise complement, a code byte, its complement, then 55 and AA. For board group 1 that
	 * is 01 FE 64 9B 55 AA. When the writer is busy, the request is reposted with 20 tries over
	 * 2000 ms.
	 */
	public void selfCheck(int iSeriType, byte boardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
					CMD_SELF_CHECK, 20, SELECT_BUSY, SELECT_BUSY, boardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
					CMD_SELF_CHECK, 20, SELECT_BUSY, false, boardGrpNo, 2000);
		}

		m_iCmdType = CMD_SELF_CHECK;

		byte cmdData[] = new byte[6];

		cmdData[0] = boardGrpNo;
		cmdData[1] = (byte) (~cmdData[0]);
		cmdData[2] = 0x64;
		cmdData[3] = (byte) (~cmdData[2]);
		cmdData[4] = 0x55;
		cmdData[5] = (byte) 0xAA;

		writeData(CMD_SELF_CHECK, cmdData);
	}

	/**
	 * Public slot-existence query. It reposts itself while the writer is busy (20 tries, 2000 ms).
	 * Otherwise it stores the request and sends the frame directly, without a status query first.
	 */
	public void reqQuerySlotExists(int iSeriType, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iSeriType, CMD_REQ_QUERY_SLOTNO_EXISTS, slotNo, addrSlotNo, 20, false, boardGrpNo,
					2000, m_currentSendMsg.getPayMethod(), false);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(iSeriType, CMD_REQ_QUERY_SLOTNO_EXISTS, slotNo, addrSlotNo, 20, false,
					boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		}

		m_iCmdType = CMD_REQ_QUERY_SLOTNO_EXISTS;

		byte bGetCmdData = (byte) addrSlotNo;
		byte cmdData[] = new byte[6];

		cmdData[0] = boardGrpNo;
		cmdData[1] = (byte) (~cmdData[0]);
		// The third byte is the slot address plus 120, truncated to a byte, and the fourth is its
		// complement. For address 10 that gives 130, written as 0x82 followed by 0x7D.
		cmdData[2] = (byte) (120 + bGetCmdData);
		cmdData[3] = (byte) (~cmdData[2]);
		cmdData[4] = 0x55;
		cmdData[5] = (byte) 0xAA;

		writeData(CMD_REQ_QUERY_SLOTNO_EXISTS, cmdData);
	}

	/**
	 * Sends the existence query for the slot already stored in m_currentSendMsg, so the caller
	 * must have put the next slot there first.
	 */
	public void querySlotAllContinue() {
		querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
				m_currentSendMsg.getBoardGrp());
	}

	/**
	 * Scan-path version. It stores no request and, when the writer is busy, returns without
	 * retrying.
	 */
	private void querySlotExists(int iSeriType, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_QUERY_SLOTNO_EXISTS;

		byte bGetCmdData = (byte) addrSlotNo;
		byte cmdData[] = new byte[6];
		cmdData[0] = boardGrpNo;
		cmdData[1] = (byte) (~cmdData[0]);
		cmdData[2] = (byte) (120 + bGetCmdData);
		cmdData[3] = (byte) (~cmdData[2]);
		cmdData[4] = 0x55;
		cmdData[5] = (byte) 0xAA;

		writeData(m_iCmdType, cmdData);
	}

	/**
	 * True while either a sale or a ship test has started and not yet been resolved.
	 */
	public boolean isShiping() {
		boolean isShiping = false;

		if (SHIP_STATUS_SHIPING == m_bShipStatus || SHIP_STATUS_SHIPING == m_bShipTestStatus) {
			isShiping = true;
		}

		return isShiping;
	}

	/**
	 * False until costTime seconds have passed since the last sale or test started. With the
	 * initial -1 it is true right away.
	 */
	private boolean isToShipOverTime(int costTime) {
		long timeNow = System.currentTimeMillis();
		long timeSpan = Math.abs(timeNow - m_lLastToShipTime);// 距离上次出货时间间隔

		if ((timeSpan) < costTime * 1000) {
			return false;
		}

		return true;
	}

	/**
	 * One pass of the temperature timer. It first reposts itself, so the loop keeps running even
	 * when this pass sends nothing. It sends a query only when all of these hold: the writer is
	 * idle with no unfinished message, the board may take background reads, no sale is running, 5
	 * s have passed since the last ship, a temperature has been seen before, and no slot scan is
	 * in progress.
	 */
	public void reqReadTempLoop(int iSeriType, int iBoardGrpNo, int index, int iLoopType) {
		if (null == m_ReceiveHandler) {
			return;
		}

		// A step value above 50 ends the loop, because no repost is made.
		if (iLoopType > 50) {
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_READ_CURRENT_TEMP_LOOP;

		int iNextType = 1;

		if (!m_bHaveTemp) {
			// Without a temperature yet, the interval grows by one step per pass while slot info
			// is known and no scan runs, and is otherwise 2 steps. Once a temperature has been
			// seen, it is always 1 step.
			iNextType = (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) ? (iLoopType + 1) : ( 2 );
		}

		iNextType = iNextType >= 1 ? iNextType : 1;

		msg.arg1 = iNextType;

		m_ReceiveHandler.removeMessages(CMD_READ_CURRENT_TEMP_LOOP);
		// Each step is 10 s: step 4 reposts after 40 s, step 1 after 10 s. Removing first keeps
		// only one loop message pending.
		m_ReceiveHandler.sendMessageDelayed(msg, iNextType * 1000 * 10);

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (isShiping()) {
			return;
		}

		if (!isToShipOverTime(5)) {
			return;
		}

		// Recorded before the send, so the reply handler can report which machine index the
		// temperature belongs to.
		m_iSeriTypeTemp = iSeriType;
		m_iBoardGrpTemp = iBoardGrpNo;
		m_iTempMachineIndex = index;

		// Nothing is sent while a scan runs or before the first temperature; the loop only keeps
		// its schedule.
		if (m_bQueryingAllSlotNo || !m_bHaveTemp) {

		} else {
			reqQueryTemp(iSeriType);
		}
	}

	/**
	 * One pass of the door-sensor timer, built like the temperature loop but with one-second steps
	 * and a limit of 100. The read goes out only when all of these hold: no sale is running, 5 s
	 * have passed since the last ship, the writer is idle with no unfinished message, and no slot
	 * scan runs.
	 */
	public void reqReadDoorStatusLoop(int iSeriType, int iSlotNo, int iLoopType) {
		if (null == m_ReceiveHandler) {
			return;
		}

		if (iLoopType > 100) {
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_READ_DOOR_STATUS_LOOP;

		int iNextType = 1;

		// A pending door-switch request forces one 1-second interval and is then cleared.
		// Otherwise the interval grows with the step while slot info is known and no scan runs, or
		// stays at 5 s.
		if (m_bHaveDoorSwitch) {
			m_bHaveDoorSwitch = false;
		} else {
			iNextType = (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) ? (iLoopType + 1) : (5);
		}

		iNextType = iNextType >= 1 ? iNextType : 1;

		msg.arg1 = iNextType;

		m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS_LOOP);
		m_ReceiveHandler.sendMessageDelayed(msg, iNextType * 1000);

		if (isShiping()) {
			return;
		}

		if (!isToShipOverTime(5)) {
			return;
		}

		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		if (m_bQueryingAllSlotNo) {

		} else {
			reqReadDoorStatus();
		}
	}

	/**
	 * Checks whether a slot can be selected. It stores the request with the retry flag, sets
	 * CMD_SELECT_SLOTNO as the pending command and sends a status query. The status reply decides
	 * the outcome in OnHandleCmdType01, which reports SELECT_SUCCESS, SELECT_BUSY,
	 * SELECT_WAIT_TAKE_GOODS or the board's error code. While the writer is busy, it reposts with
	 * 30 tries over 3 s.
	 */
	public void reqSelectSlotNo(int seriesGrp, int slotNo, int addrSlotNo, byte boardGrpNo, boolean bRetry) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(seriesGrp, CMD_SELECT_SLOTNO, slotNo, addrSlotNo, 30, false, boardGrpNo, 3 * 1000,
					m_currentSendMsg.getPayMethod(), bRetry);
		} else {
			m_currentSendMsg = getCurrentMessage(seriesGrp, CMD_SELECT_SLOTNO, slotNo, addrSlotNo, 30, false,
					boardGrpNo, 3000, m_currentSendMsg.getPayMethod());
			m_currentSendMsg.setBValue(bRetry);

			m_iCurrentSeriGrp = seriesGrp;
			m_iNextCmd = CMD_SELECT_SLOTNO;

			reqQueryStatus();
		}
	}

	/**
	 * Sends only a status query for the given group and port, leaving m_iNextCmd unchanged.
	 */
	private void reqSelectSlotNo(int serptGrp, byte boardGrpNo) {
		queryStatus(serptGrp, boardGrpNo);
	}

	/**
	 * Starts a sale. The request is stored, m_iNextCmd becomes CMD_REQ_SHIP, and a status query
	 * goes out. The chain then runs through three steps. OnHandleCmdType01 sends the ship frame if
	 * the board is free and the code is acceptable. OnHandleCmdType02 starts 500 ms ship-status
	 * polling on acceptance. The CMD_QUERY_SHIP_STATUS branch then reports success or failure. A
	 * busy writer gets a repost with 100 tries over 10 s.
	 */
	public void ship(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo, String payMethod, String tradeNo,
			int heatTime, int iShipMode, int iShipData1, int iShipData2, int iShipData3, int iShipData4, int iShipData5,
			int iShipData6) {
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(serptGrp, CMD_REQ_SHIP, slotNo, addrSlotNo, 100, false, boardGrpNo, 10 * 1000, payMethod,
					tradeNo, heatTime, iShipMode, iShipData1, iShipData2, iShipData3,
					iShipData4, iShipData5, iShipData6);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(serptGrp, CMD_REQ_SHIP, slotNo, addrSlotNo, 100, false, boardGrpNo,
					10 * 1000, payMethod, tradeNo, heatTime, iShipMode, iShipData1, iShipData2, iShipData3,
					iShipData4, iShipData5, iShipData6);
		}

		m_iCurrentSeriGrp = serptGrp;
		m_iNextCmd = CMD_REQ_SHIP;
		// Reset so that a SUCCESS left from the previous sale cannot suppress this sale's result.
		m_bShipStatus = SHIP_STATUS_INVALID;

		// The caller is told at once that shipping has started, with arg2 SHIP_STATUS_SHIPING,
		// before the board has even been queried.
		Message sendMsg = m_ReceiveHandler.obtainMessage();
		sendMsg.what = CMD_QUERY_SHIP_STATUS;
		sendMsg.arg1 = slotNo;
		sendMsg.arg2 = SHIP_STATUS_SHIPING;
		sendMsg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(sendMsg);

		m_iShipSlotNo = slotNo;
		// Starting the ship clock keeps the temperature and door loops quiet for the next 5 s.
		m_lLastToShipTime = System.currentTimeMillis();

		reqQueryStatus();
	}

	/**
	 * Retry form used by handleBusyMessage. It uses the caller's maximum count and time limit
	 * instead of the fixed 100 tries and 10 s.
	 */
	private void ship(int seriesGrp, int slotNo, int addrSlotNo, byte boardGrpNo, String payMethod, String tradeNo,
			int heatTime, int iShipMode, int iShipData1, int iShipData2, int iShipData3, int iShipData4, int iShipData5,
			int iShipData6, int currentCount, int maxCount, long lOverTimeSpan) {
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(seriesGrp, CMD_REQ_SHIP, slotNo, addrSlotNo, maxCount, false, boardGrpNo, lOverTimeSpan,
					payMethod, tradeNo, heatTime, iShipMode, iShipData1, iShipData2, iShipData3,
					iShipData4, iShipData5, iShipData6);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(seriesGrp, CMD_REQ_SHIP, slotNo, addrSlotNo, maxCount, false,
					boardGrpNo, lOverTimeSpan, payMethod, tradeNo, heatTime, iShipMode, iShipData1,
					iShipData2, iShipData3, iShipData4, iShipData5, iShipData6);
		}

		m_iCurrentSeriGrp = seriesGrp;
		m_iNextCmd = CMD_REQ_SHIP;
		m_bShipStatus = SHIP_STATUS_INVALID;

		// 给界面发送消息
		Message sendMsg = m_ReceiveHandler.obtainMessage();
		sendMsg.what = CMD_QUERY_SHIP_STATUS;
		sendMsg.arg1 = slotNo;
		sendMsg.arg2 = SHIP_STATUS_SHIPING;
		sendMsg.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(sendMsg);

		m_lLastToShipTime = System.currentTimeMillis();

		m_iShipSlotNo = slotNo;

		reqQueryStatus();
	}

	/**
	 * Minimal form: it sets the pending command and the ship time, then queries the given group on
	 * the given port. It does nothing while the writer is busy.
	 */
	private void ship(int iSeriType, byte boardGrpNo) {
		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iNextCmd = CMD_REQ_SHIP;
		m_lLastToShipTime = System.currentTimeMillis();
		queryStatus(iSeriType, boardGrpNo);
	}

	/**
	 * Drop test on one slot. It follows the same chain as a sale, but through the CMD_SHIP_TEST
	 * and CMD_QUERY_SHIP_TEST_STATUS branches and m_bShipTestStatus. A busy writer reposts with 30
	 * tries over 3 s, while the stored request allows 20 tries over 2 s.
	 */
	public void shipTest(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo, int heatTime, int iShipMode,
			int iShipData1, int iShipData2, int iShipData3, int iShipData4, int iShipData5,
			int iShipData6) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, CMD_SHIP_TEST, slotNo, addrSlotNo, 30, false, boardGrpNo, 3 * 1000,
					m_currentSendMsg.getPayMethod(), heatTime, iShipMode, iShipData1,
					iShipData2, iShipData3, iShipData4, iShipData5, iShipData6);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(serptGrp, CMD_SHIP_TEST, slotNo, addrSlotNo, 20, false, boardGrpNo,
					2000, m_currentSendMsg.getPayMethod(),
					heatTime, iShipMode, iShipData1, iShipData2, iShipData3, iShipData4,
					iShipData5, iShipData6);
		}

		m_iCurrentSeriGrp = serptGrp;
		m_bShipTestStatus = SHIP_STATUS_INVALID;
		m_iNextCmd = CMD_SHIP_TEST;

		if (null != m_ReceiveHandler) {
			Message sendMsg = m_ReceiveHandler.obtainMessage();
			sendMsg.what = CMD_QUERY_SHIP_TEST_STATUS;
			sendMsg.arg1 = slotNo;
			sendMsg.arg2 = SHIP_STATUS_SHIPING;
			sendMsg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(sendMsg);
		}

		m_iShipTestSlotNo = slotNo;
		m_lLastToShipTime = System.currentTimeMillis();

		reqQueryStatus();
	}

	private void shipTest(int iSeriType, byte boardGrpNo) {
		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iNextCmd = CMD_SHIP_TEST;
		m_lLastToShipTime = System.currentTimeMillis();
		queryStatus(iSeriType, boardGrpNo);
	}

	/**
	 * One pass of ship-status polling. While the board is not free, it sends a status query with
	 * CMD_QUERY_SHIP_STATUS pending and posts the loop message again in 500 ms. When a reply
	 * reports free, the status handler cancels the loop, and any later call returns before
	 * reposting.
	 */
	public void reqQueryShipStatusDelay() {
		if (STATUS_FREE == m_iQueryStatus) {
			return;
		}

		// 延时查询
		reqQueryShipStatusWhenShip();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP, 500);
		}
	}

	public void removeQueryShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
		}
	}

	/**
	 * Ship-test counterpart of reqQueryShipStatusDelay, with CMD_QUERY_SHIP_TEST_STATUS as the
	 * pending command.
	 */
	public void reqQueryShipTestStatusDelay() {
		if (STATUS_FREE == m_iQueryStatus) {
			return;
		}

		// 延时查询
		reqQueryShipTestStatusWhenShip();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_TEST_STATUS_LOOP, 500);
		}
	}

	public void removeQueryShipTestStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
		}
	}

	/**
	 * Door poll during a sale. It runs only while a sale is in progress, sets the door-ship query
	 * as the pending command, and reposts its loop every 500 ms. OnHandleCmdType01 cancels the
	 * loop once it sees free or waiting.
	 */
	public void reqQueryDoorShipStatusDelay() {
		if (SHIP_STATUS_SHIPING != m_bShipStatus) {
			return;
		}

		m_iNextCmd = QUERY_CMD_TAKE_GOODS_DOOR_SHIP;

		// 延时查询
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_DOOR_SHIP_STATUS_LOOP);
			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_DOOR_SHIP_STATUS_LOOP, 500);
		}
	}

	public void removeQueryDoorShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_DOOR_SHIP_STATUS_LOOP);
		}
	}

	// 状态为繁忙的回调
	public void reqQueryStatusBusyDelay(int iNextCmd) {
		// Generic busy poll. It runs only while the board is busy: it sends a status query with
		// the given next command and reposts CMD_QUERY_STATUS_LOOP in 500 ms, with that command in
		// arg1.
		if (STATUS_BUSY != m_iQueryStatus) {
			return;
		}

		m_iNextCmd = iNextCmd;

		// 延时查询
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			Message queryMsg = m_ReceiveHandler.obtainMessage();
			queryMsg.what = CMD_QUERY_STATUS_LOOP;
			queryMsg.arg1 = iNextCmd;
			m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
			m_ReceiveHandler.sendMessageDelayed(queryMsg, 500);
		}
	}

	public void removeQueryStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
		}
	}

	/**
	 * Pickup poll. It runs only while the board waits for the goods to be taken, queries with no
	 * next command, and reposts every 500 ms. Reply handlers cancel it when the board reports
	 * free.
	 */
	public void reqQueryTakeGoodsStatusDelay() {
		if (STATUS_WAIT_TAKE_GOODS != m_iQueryStatus) {
			return;
		}

		// 延时查询
		reqQueryTakeGoodsStatus();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_TAKEGOODS_STATUS_LOOP);
			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_TAKEGOODS_STATUS_LOOP, 500);
		}
	}

	public void removeQueryTakeGoodsStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_TAKEGOODS_STATUS_LOOP);
		}
	}

	// 查询状态
	public void reqQueryStatus(int serptGrp, byte boardGrpNo) {
		if (m_WriteThread == null)
			return;

		// Stores a status-only request (10 tries, 1000 ms) for the given group and queries it. A
		// busy writer gets a repost with 20 tries over 2000 ms instead.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_QUERY_STATUS, 20, -1, -1,
					boardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_QUERY_STATUS, 10, -1, false,
					boardGrpNo, 1000);
		}

		reqQueryStatus();
	}

	/**
	 * Retry form: it adopts the reposted request as the current one before querying.
	 */
	private void reqQueryStatus(MsgToSend sendMsg) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSlotNo(), sendMsg.getPayMethod(), sendMsg.getSerialType(), CMD_QUERY_STATUS, 20, -1, -1,
					sendMsg.getBoardGrp(), 2000);
			return;
		}

		m_currentSendMsg = sendMsg;

		reqQueryStatus();
	}

	// 开关取货门
	public void reqSetTakeGoodsDoorControl(boolean bControl, int serptGrp, byte boardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_TAKE_GOODS_DOOR, 20, -1,
					bControl, boardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_TAKE_GOODS_DOOR, 20, -1,
					bControl, boardGrpNo, 2000);
		}

		// The door request and its open or close byte are stored, then a status query goes out.
		// OnHandleCmdType01 sends the door frame only when the board is free, and reposts the
		// request when it is busy.
		m_iNextCmd = CMD_TAKE_GOODS_DOOR;

		if (bControl) {
			m_bDoorControl = DOOR_TAKE_GOODS_OPEN;
		} else {
			m_bDoorControl = DOOR_TAKE_GOODS_CLOSE;
		}

		reqQueryStatus();

	}

	// 开关取货门控制符_出货时
	private void reqSetTakeGoodsDoorControlShip(boolean bControl, int serptGrp, byte boardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_TAKE_GOODS_DOOR_SHIP, 20, -1,
					bControl, boardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_TAKE_GOODS_DOOR_SHIP, 20, -1,
					bControl, boardGrpNo, 2000);
		}

		if (bControl) {
			m_bDoorControlShip = DOOR_TAKE_GOODS_OPEN;
		} else {
			m_bDoorControlShip = DOOR_TAKE_GOODS_CLOSE;
		}

		// The shipping variant sends the door frame straight away, without a status query.
		reqSetTakeGoodsDoorControlShip();
	}

	// 开关取货门控制符_出货测试时
	private void reqSetTakeGoodsDoorControlShipTest(boolean bControl, int seriesGrp, byte boardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_TAKE_GOODS_DOOR_SHIP_TEST, 20,
					-1, bControl, boardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_TAKE_GOODS_DOOR_SHIP_TEST, 20,
					-1, bControl, boardGrpNo, 2000);
		}

		if (bControl) {
			m_bDoorControlShipTest = DOOR_TAKE_GOODS_OPEN;
		} else {
			m_bDoorControlShipTest = DOOR_TAKE_GOODS_CLOSE;
		}

		reqSetTakeGoodsDoorControlShipTest();
	}

	// 升降电机模块上升
	public void reqLifterUp(int iFloor, int seriesGrp, byte iBoardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_LIFTER_UP, 20, iFloor, -1,
					iBoardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_LIFTER_UP, 20, iFloor, -1,
					iBoardGrpNo, 2000);
		}

		// A negative floor returns after the request has already been stored, and nothing is sent.
		// Otherwise the floor is staged, and the lift frame follows from OnHandleCmdType01 once
		// the board reports free.
		if (iFloor < 0) {
			return;
		}

		m_iNextCmd = CMD_LIFTER_UP;
		m_iFloor = iFloor;

		// 查询状态
		reqQueryStatus();
	}

	// 升降电机模块回原位
	public void reqLifterBackHome(int serptGrp, byte iBoardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_LIFTER_BACK_HOME, 20, -1, -1,
					iBoardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_LIFTER_BACK_HOME, 20, -1, false,
					iBoardGrpNo, 2000);
		}

		// The back-home, heating-on, cooling-and-heating-off and fault-clearing requests all
		// follow this pattern. They store the request with 20 tries over 2000 ms, set the pending
		// command and query status. OnHandleCmdType01 then sends the frame if the board is free,
		// or reposts the request if it is busy.
		m_iNextCmd = CMD_LIFTER_BACK_HOME;

		reqQueryStatus();
	}

	// 开启加热
	public void reqHeatOpen(int serptGrp, byte iBoardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_OPEN_HEART, 20, -1, -1,
					iBoardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_OPEN_HEART, 20, -1, false,
					iBoardGrpNo, 2000);
		}

		m_iNextCmd = CMD_OPEN_HEART;

		reqQueryStatus();
	}

	// 关闭加热制冷
	public void reqCoolAndHeatClose(int serptGrp, byte iBoardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_CLOSE_COOL_HEAT, 20, -1, -1,
					iBoardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_CLOSE_COOL_HEAT, 20, -1, false,
					iBoardGrpNo, 2000);
		}

		m_iNextCmd = CMD_CLOSE_COOL_HEAT;

		reqQueryStatus();
	}

	// 故障清除
	public void reqClearFaults(int serptGrp, byte iBoardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_CLEAN_FAULTS, 20, -1, -1,
					iBoardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, CMD_CLEAN_FAULTS, 20, -1, false,
					iBoardGrpNo, 2000);
		}

		m_iNextCmd = CMD_CLEAN_FAULTS;

		reqQueryStatus();
	}

	// 驱动板参数查询
	public void reqQueryParameters(int parmAddr, int seriesGrp, byte iBoardGrpNo) {
		// A negative address is rejected before anything is stored; otherwise the address is
		// staged for the command 51 frame.
		if (parmAddr < 0) {
			return;
		}

		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_QUERY_PARAMETERS, 20, parmAddr, -1,
					iBoardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_QUERY_PARAMETERS, 20, parmAddr, false,
					iBoardGrpNo, 2000);
		}

		m_iNextCmd = CMD_QUERY_PARAMETERS;
		m_iParmAddr = parmAddr;

		reqQueryStatus();
	}

	// 驱动板参数设置
	public void reqSetParameters(int addr, int parmValue, int seriesGrp, byte iBoardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_SET_PARAMETERS, 20, addr,
					parmValue, iBoardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_SET_PARAMETERS, 20, addr, parmValue,
					iBoardGrpNo, 2000);
		}

		m_iNextCmd = CMD_SET_PARAMETERS;
		// Address and value are staged; reqSetParameters later converts a negative value to its
		// 16-bit form.
		m_iParmAddr = addr;
		m_iParmValue = parmValue;

		reqQueryStatus();
	}

	// 异常检测
	public void reqLightDetect(int ix, int iy, int seriesGrp, byte iBoardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_DETECT_LIGHT, 20, ix, iy,
					iBoardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_DETECT_LIGHT, 20, ix, iy,
					iBoardGrpNo, 2000);
		}

		m_iNextCmd = CMD_DETECT_LIGHT;
		// ix is staged as the floor and iy as the direction; the detection frame needs both to be
		// non-negative.
		m_iFloor = ix;
		m_iDirection = iy;

		reqQueryStatus();
	}

	// 检测取货口商品
	public void reqShipDetect(int seriesGrp, byte iBoardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_DETECT_SHIP, 20, SELECT_BUSY,
					SELECT_BUSY, iBoardGrpNo, 2000);
			return;
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriesGrp, CMD_DETECT_SHIP, 20, SELECT_BUSY,
					SELECT_BUSY, iBoardGrpNo, 2000);
		}

		m_iNextCmd = CMD_DETECT_SHIP;

		reqQueryStatus();
	}

	/**
	 * Queries status with the ship-status branch of OnHandleCmdType01 pending.
	 */
	protected void reqQueryShipStatusWhenShip() {
		m_iNextCmd = CMD_QUERY_SHIP_STATUS;
		reqQueryStatus(false);
	}

	protected void reqQueryShipTestStatusWhenShip() {
		m_iNextCmd = CMD_QUERY_SHIP_TEST_STATUS;
		reqQueryStatus(false);
	}

	/**
	 * Pending command -1 matches no action branch, so the reply only updates the state and drives
	 * the pickup poll.
	 */
	private void reqQueryTakeGoodsStatus() {
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}

	protected void reqQueryStatus(boolean bFinishSet) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_QUERY_STATUS;

		// Status query frame: 02 start, length 3, command 01, board group, checksum (here just the
		// group), 03 end, then the XOR of the previous bytes. For group 5 the frame is 02 03 01 05
		// 05 03 03.
		byte cmdData[] = new byte[7];
		cmdData[0] = 0x02;
		cmdData[1] = 0x03;
		cmdData[2] = 0x01;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_currentSendMsg.getBoardGrp();
		cmdData[5] = 0x03;
		cmdData[6] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5]);

		writeData(m_iCmdType, cmdData);
	}

	/**
	 * Same frame, but the group and port come from the arguments instead of m_currentSendMsg.
	 */
	private void queryStatus(int seriesGrp, byte boardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_QUERY_STATUS;

		byte cmdData[] = new byte[7];
		cmdData[0] = 0x02;
		cmdData[1] = 0x03;
		cmdData[2] = 0x01;
		cmdData[3] = boardGrpNo;
		cmdData[4] = cmdData[3];
		cmdData[5] = 0x03;
		cmdData[6] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5]);

		writeData(m_iCmdType, seriesGrp, cmdData);
	}

	/**
	 * Main status query for the stored request. It returns silently when the writer is busy, so
	 * the public callers check busyness first and repost on their own.
	 */
	private void reqQueryStatus() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_QUERY_STATUS;

		byte cmdData[] = new byte[7];
		cmdData[0] = 0x02;
		cmdData[1] = 0x03;
		cmdData[2] = 0x01;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_currentSendMsg.getBoardGrp();
		cmdData[5] = 0x03;
		cmdData[6] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5]);

		writeData(m_iCmdType, cmdData);
	}

	// 出货-带加热时间
	protected void reqShipWithHeatTime(int iAddrSlotNo, int iOutTime, int iShipMode, int iShipData1,
			int iShipData2, int iShipData3, int iShipData4, int iShipData5, int iShipData6) {
		// Ship frame. The length byte counts the bytes between it and the 03 end byte. The
		// checksum is the byte-wrapped sum of everything after the command byte 02, up to the
		// checksum. Mode 1 adds six ship data bytes in a 17-byte frame; any other mode uses the
		// 11-byte frame.
		TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "reqShipWithHeatTime",
				"slotNoAddr: " + iAddrSlotNo + "heatTime: " + iOutTime
						+ " heatType: " + iShipMode + " heatTime1: " + iShipData1 + " wind1: " + iShipData2
						+ " heatTime2: " + iShipData3 + " wind2: " + iShipData4 + " heatTime3: " + iShipData5
						+ " wind3: " + iShipData6);

		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (iAddrSlotNo < 0) {
			return;
		}

		// A negative mode is sent as mode 0.
		if (iShipMode < 0) {
			iShipMode = 0;
		}

		m_iCmdType = CMD_REQ_SHIP;

		if (1 == iShipMode) // 货道高级出货
		{
			byte sendCmd[] = new byte[17];

			sendCmd[0] = 0x02;
			sendCmd[1] = 0x0d;
			sendCmd[2] = 0x02;
			sendCmd[3] = 0x00;// 子命令码
			// The time goes out high byte first, so 300 becomes 1 and 44.
			sendCmd[4] = Integer.valueOf(iAddrSlotNo).byteValue();
			sendCmd[5] = Integer.valueOf(iOutTime / 256).byteValue();
			sendCmd[6] = Integer.valueOf(iOutTime % 256).byteValue();
			sendCmd[7] = Integer.valueOf(iShipMode).byteValue();

			sendCmd[8] = Integer.valueOf(iShipData1).byteValue();
			sendCmd[9] = Integer.valueOf(iShipData2).byteValue();
			sendCmd[10] = Integer.valueOf(iShipData3).byteValue();
			sendCmd[11] = Integer.valueOf(iShipData4).byteValue();
			sendCmd[12] = Integer.valueOf(iShipData5).byteValue();
			sendCmd[13] = Integer.valueOf(iShipData6).byteValue();

			sendCmd[14] = (byte) (sendCmd[3] + sendCmd[4] + sendCmd[5] + sendCmd[6] + sendCmd[7] + sendCmd[8]
					+ sendCmd[9] + sendCmd[10] + sendCmd[11] + sendCmd[12] + sendCmd[13]);

			sendCmd[15] = 0x03;
			sendCmd[16] = getCheckXorData(sendCmd[0], sendCmd[1], sendCmd[2], sendCmd[3],
					sendCmd[4], sendCmd[5], sendCmd[6], sendCmd[7], sendCmd[8],
					sendCmd[9], sendCmd[10], sendCmd[11], sendCmd[12],
					sendCmd[13], sendCmd[14], sendCmd[15]);

			writeData(m_iCmdType, sendCmd);
		} else {
			byte sendCmd[] = new byte[11];

			sendCmd[0] = 0x02;
			sendCmd[1] = 0x07;
			sendCmd[2] = 0x02;
			sendCmd[3] = 0x00;
			sendCmd[4] = Integer.valueOf(iAddrSlotNo).byteValue();
			sendCmd[5] = Integer.valueOf(iOutTime / 256).byteValue();
			sendCmd[6] = Integer.valueOf(iOutTime % 256).byteValue();
			sendCmd[7] = Integer.valueOf(iShipMode).byteValue();
			// Example: address 5, time 300 and mode 0 give 0+5+1+44+0 = 50, written as 0x32.
			sendCmd[8] = (byte) (sendCmd[3] + sendCmd[4] + sendCmd[5] + sendCmd[6] + sendCmd[7]);
			sendCmd[9] = 0x03;
			sendCmd[10] = getCheckXorData(sendCmd[0], sendCmd[1], sendCmd[2], sendCmd[3],
					sendCmd[4], sendCmd[5], sendCmd[6], sendCmd[7], sendCmd[8],
					sendCmd[9]);

			writeData(m_iCmdType, sendCmd);
		}
	}

	// 掉货检测-带加热时间
	protected void reqShipTestWithHeatTime(int iAddrSlotNo, int iOutTime, int iShipMode, int iShipData1,
			int iShipData2, int iShipData3, int iShipData4, int iShipData5, int iShipData6) {
		// Same frames as reqShipWithHeatTime, with mode values sent as given. Only m_iCmdType
		// differs, and that routes the type 02 reply to the ship-test branch.
		TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "reqShipTestWithHeatTime",
				"slotNoAddr: " + iAddrSlotNo + "heatTime: " + iOutTime
						+ " heatType: " + iShipMode + " heatTime1: " + iShipData1 + " wind1: " + iShipData2
						+ " heatTime2: " + iShipData3 + " wind2: " + iShipData4 + " heatTime3: " + iShipData5
						+ " wind3: " + iShipData6);

		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (iAddrSlotNo < 0) {
			return;
		}

		m_iCmdType = CMD_SHIP_TEST;

		if (1 == iShipMode) {
			byte sendCmd[] = new byte[17];

			sendCmd[0] = 0x02;
			sendCmd[1] = 0x0d;
			sendCmd[2] = 0x02;
			sendCmd[3] = 0x00;// 子命令码
			sendCmd[4] = Integer.valueOf(iAddrSlotNo).byteValue();
			sendCmd[5] = Integer.valueOf(iOutTime / 256).byteValue();
			sendCmd[6] = Integer.valueOf(iOutTime % 256).byteValue();
			sendCmd[7] = Integer.valueOf(iShipMode).byteValue();// 1 高级出货

			sendCmd[8] = Integer.valueOf(iShipData1).byteValue();
			sendCmd[9] = Integer.valueOf(iShipData2).byteValue();
			sendCmd[10] = Integer.valueOf(iShipData3).byteValue();
			sendCmd[11] = Integer.valueOf(iShipData4).byteValue();
			sendCmd[12] = Integer.valueOf(iShipData5).byteValue();
			sendCmd[13] = Integer.valueOf(iShipData6).byteValue();

			sendCmd[14] = (byte) (sendCmd[3] + sendCmd[4] + sendCmd[5] + sendCmd[6] + sendCmd[7] + sendCmd[8]
					+ sendCmd[9] + sendCmd[10] + sendCmd[11] + sendCmd[12] + sendCmd[13]);

			sendCmd[15] = 0x03;
			sendCmd[16] = getCheckXorData(sendCmd[0], sendCmd[1], sendCmd[2], sendCmd[3],
					sendCmd[4], sendCmd[5], sendCmd[6], sendCmd[7], sendCmd[8],
					sendCmd[9], sendCmd[10], sendCmd[11], sendCmd[12],
					sendCmd[13], sendCmd[14], sendCmd[15]);
			writeData(m_iCmdType, sendCmd);
		} else {
			byte sendCmd[] = new byte[11];
			sendCmd[0] = 0x02;
			sendCmd[1] = 0x07;
			sendCmd[2] = 0x02;
			sendCmd[3] = 0x00;
			sendCmd[4] = Integer.valueOf(iAddrSlotNo).byteValue();
			sendCmd[5] = Integer.valueOf(iOutTime / 256).byteValue();
			sendCmd[6] = Integer.valueOf(iOutTime % 256).byteValue();
			sendCmd[7] = Integer.valueOf(iShipMode).byteValue();
			sendCmd[8] = (byte) (sendCmd[3] + sendCmd[4] + sendCmd[5] + sendCmd[6] + sendCmd[7]);
			sendCmd[9] = 0x03;
			sendCmd[10] = getCheckXorData(sendCmd[0], sendCmd[1], sendCmd[2], sendCmd[3],
					sendCmd[4], sendCmd[5], sendCmd[6], sendCmd[7], sendCmd[8],
					sendCmd[9]);
			writeData(m_iCmdType, sendCmd);
		}
	}

	// 开关取货门控制符
	protected void reqSetTakeGoodsDoorControl() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (DOOR_TAKE_GOODS_INVALID == m_bDoorControl) {
			return;
		}

		m_iCmdType = CMD_TAKE_GOODS_DOOR;

		// Door frame: 02, length 4, command 03, group, door byte, their sum, 03, XOR. Group 1
		// opening gives 02 04 03 01 01 02 03 04. Nothing is sent while the door byte is
		// DOOR_TAKE_GOODS_INVALID.
		byte cmdData[] = new byte[8];

		cmdData[0] = 0x02;
		cmdData[1] = 0x04;
		cmdData[2] = 0x03;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_bDoorControl;
		cmdData[5] = (byte) (cmdData[3] + cmdData[4]);
		cmdData[6] = 0x03;

		cmdData[7] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6]);

		writeData(m_iCmdType, cmdData);
	}

	// 开关取货门控制符_出货时
	private void reqSetTakeGoodsDoorControlShip() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (DOOR_TAKE_GOODS_INVALID == m_bDoorControlShip) {
			return;
		}

		// Shipping door frame. This m_iCmdType makes OnHandleCmdType03 report
		// CMD_TAKE_GOODS_DOOR_SHIP and start the door-ship poll.
		m_iCmdType = CMD_TAKE_GOODS_DOOR_SHIP;

		byte cmdData[] = new byte[8];

		cmdData[0] = 0x02;
		cmdData[1] = 0x04;
		cmdData[2] = 0x03;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_bDoorControlShip;
		cmdData[5] = (byte) (cmdData[3] + cmdData[4]);
		cmdData[6] = 0x03;
		cmdData[7] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6]);

		writeData(m_iCmdType, cmdData);
	}

	// 开关取货门控制符_出货测试时
	private void reqSetTakeGoodsDoorControlShipTest() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (DOOR_TAKE_GOODS_INVALID == m_bDoorControlShipTest) {
			return;
		}

		// Ship-test door frame. OnHandleCmdType03 reports it as CMD_TAKE_GOODS_DOOR_SHIP_TEST.
		m_iCmdType = CMD_TAKE_GOODS_DOOR_SHIP_TEST;

		byte cmdData[] = new byte[8];

		cmdData[0] = 0x02;
		cmdData[1] = 0x04;
		cmdData[2] = 0x03;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_bDoorControlShipTest;
		cmdData[5] = (byte) (cmdData[3] + cmdData[4]);
		cmdData[6] = 0x03;
		cmdData[7] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6]);

		writeData(m_iCmdType, cmdData);
	}

	// 开关取货门控制符
	public void reqSetTakeGoodsDoorControl(byte bControl) {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		// Direct door command with a raw byte. There is no status query first, and the byte is
		// kept as m_bDoorControl, which OnHandleCmdType03 returns as the message object.
		m_bDoorControl = bControl;

		m_iCmdType = CMD_TAKE_GOODS_DOOR;

		byte cmdData[] = new byte[8];

		cmdData[0] = 0x02;
		cmdData[1] = 0x04;
		cmdData[2] = 0x03;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_bDoorControl;
		cmdData[5] = (byte) (cmdData[3] + cmdData[4]);
		cmdData[6] = 0x03;
		cmdData[7] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6]);

		writeData(m_iCmdType, cmdData);
	}

	// 升降电机模块上升
	protected void reqLifterUp() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (m_iFloor < 0) {
			return;
		}

		m_iCmdType = CMD_LIFTER_UP;

		// Lift frame, command 04, with the staged floor as a byte; a negative floor sends nothing.
		byte cmdData[] = new byte[8];

		cmdData[0] = 0x02;
		cmdData[1] = 0x04;
		cmdData[2] = 0x04;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = Integer.valueOf(m_iFloor).byteValue();
		cmdData[5] = (byte) (cmdData[3] + cmdData[4]);
		cmdData[6] = 0x03;
		cmdData[7] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6]);

		writeData(m_iCmdType, cmdData);
	}

	// 升降电机模块回原位
	protected void reqLifterBackHome() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_LIFTER_BACK_HOME;

		// Back-home frame, command 05, shaped like the status query.
		byte cmdData[] = new byte[7];

		cmdData[0] = 0x02;
		cmdData[1] = 0x03;
		cmdData[2] = 0x05;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_currentSendMsg.getBoardGrp();
		cmdData[5] = 0x03;
		cmdData[6] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5]);

		writeData(m_iCmdType, cmdData);
	}

	// 开启加热
	protected void reqHeatOpen() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_OPEN_HEART;

		// Heating on is command 07 with 01 AA 55. Cooling and heating off uses 01 55 AA, so only
		// the order of the last two bytes differs. For group 1 the checksum is 1+1+0xAA+0x55 =
		// 257, which wraps to 01.
		byte cmdData[] = new byte[10];
		cmdData[0] = 0x02;
		cmdData[1] = 0x06;
		cmdData[2] = 0x07;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = 0x01;
		cmdData[5] = (byte) 0xAA;
		cmdData[6] = (byte) 0x55;
		cmdData[7] = (byte) (cmdData[3] + cmdData[4] + cmdData[5] + cmdData[6]);
		cmdData[8] = 0x03;
		cmdData[9] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6], cmdData[7], cmdData[8]);

		writeData(m_iCmdType, cmdData);
	}

	// 关闭加热制冷
	protected void reqCoolAndHeatClose() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_CLOSE_COOL_HEAT;

		byte cmdData[] = new byte[10];

		cmdData[0] = 0x02;
		cmdData[1] = 0x06;
		cmdData[2] = 0x07;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = 0x01;
		cmdData[5] = (byte) 0x55;
		cmdData[6] = (byte) 0xAA;
		cmdData[7] = (byte) (cmdData[3] + cmdData[4] + cmdData[5] + cmdData[6]);
		cmdData[8] = 0x03;
		cmdData[9] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6], cmdData[7], cmdData[8]);

		writeData(m_iCmdType, cmdData);
	}

	// 故障清除
	protected void reqClearFaults() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_CLEAN_FAULTS;

		// Fault-clearing frame, command 50. A reply carrying command 50 is handled by
		// OnHandleCmdType50.
		byte cmdData[] = new byte[7];

		cmdData[0] = 0x02;
		cmdData[1] = 0x03;
		cmdData[2] = 0x50;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_currentSendMsg.getBoardGrp();
		cmdData[5] = 0x03;
		cmdData[6] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5]);

		writeData(m_iCmdType, cmdData);
	}

	// 驱动板参数查询
	protected void reqQueryParameters() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (m_iParmAddr < 0) {
			return;
		}

		m_iCmdType = CMD_QUERY_PARAMETERS;

		// Parameter read, command 51, with the staged address. A reply carrying command 51 goes to
		// OnHandleCmdType51.
		byte cmdData[] = new byte[8];

		cmdData[0] = 0x02;
		cmdData[1] = 0x04;
		cmdData[2] = 0x51;
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = Integer.valueOf(m_iParmAddr).byteValue();
		cmdData[5] = (byte) (cmdData[3] + cmdData[4]);
		cmdData[6] = 0x03;
		cmdData[7] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6]);

		writeData(m_iCmdType, cmdData);
	}

	// 舱门检测读状态
	protected void reqReadDoorStatus() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_READ_DOOR_STATUS;

		// Door-sensor read: the same command 51 with group 0 and address 91. OnHandleCmdType51
		// treats address 91 as the door reading rather than a plain parameter.
		byte cmdData[] = new byte[8];

		cmdData[0] = 0x02;
		cmdData[1] = 0x04;
		cmdData[2] = 0x51;
		cmdData[3] = 0x00;
		cmdData[4] = Integer.valueOf(91).byteValue();
		cmdData[5] = (byte) (cmdData[3] + cmdData[4]);
		cmdData[6] = 0x03;
		cmdData[7] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6]);

		writeData(m_iCmdType, cmdData);
	}

	// 温度查询
	protected void reqQueryTemp(int serptGrp, byte iBoardGrpNo) {
		if (m_WriteThread == null)
			return;

		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_READ_CURRENT_TEMP;

		// Temperature read for a given group: command 51 with address 57, which OnHandleCmdType51
		// treats as temperature. It is skipped unless background reads are allowed.
		byte cmdData[] = new byte[8];

		cmdData[0] = 0x02;
		cmdData[1] = 0x04;
		cmdData[2] = 0x51;
		cmdData[3] = iBoardGrpNo;
		cmdData[4] = 57;
		cmdData[5] = (byte) (cmdData[3] + cmdData[4]);
		cmdData[6] = 0x03;
		cmdData[7] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6]);

		writeData(m_iCmdType, cmdData);
	}

	// 温度查询
	protected void reqQueryTemp(int serptGrp) {
		if (!isHasSeriport(serptGrp)) {
			return;
		}

		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_READ_CURRENT_TEMP;

		// Port-level temperature read used by the temperature loop. It needs the port to be
		// present, fills the shared 8-byte buffer with group 0, and sends on that port.
		m_bCmdDataB8[0] = 0x02;
		m_bCmdDataB8[1] = 0x04;
		m_bCmdDataB8[2] = 0x51;
		m_bCmdDataB8[3] = 0x00;
		m_bCmdDataB8[4] = 57;
		m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
		m_bCmdDataB8[6] = 0x03;
		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3],
				m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

		writeData(m_iCmdType, serptGrp, m_bCmdDataB8);
	}

	/**
	 * Builds, without sending, a command 53 frame for the given group with data 00 05. For group 1
	 * the checksum is 1+0+5 = 6.
	 */
	private byte[] getMicOverHeatingCloseCmd(int serptGrp, byte iBoardGrpNo) {
		byte cmdData[] = new byte[9];

		cmdData[0] = 0x02;
		cmdData[1] = 0x05;
		cmdData[2] = 0x53;
		cmdData[3] = iBoardGrpNo;
		cmdData[4] = 0x00;
		cmdData[5] = 0x05;
		cmdData[6] = (byte) (cmdData[3] + cmdData[4] + cmdData[5]);
		cmdData[7] = 0x03;
		cmdData[8] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6], cmdData[7]);

		return cmdData;
	}

	/**
	 * Set-id frame, command 80. The staged id sits in the group position and again as the
	 * checksum, as in the status query. A negative staged id sends nothing.
	 */
	protected void reqSetId() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (m_iSetId < 0) {
			return;
		}

		m_iCmdType = CMD_SET_ID;

		byte iSetId = Integer.valueOf(m_iSetId).byteValue();

		byte cmdData[] = new byte[7];

		cmdData[0] = 0x02;
		cmdData[1] = 0x03;
		cmdData[2] = (byte) (0x80);
		cmdData[3] = iSetId;
		cmdData[4] = iSetId;
		cmdData[5] = 0x03;
		cmdData[6] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5]);

		writeData(m_iCmdType, cmdData);
	}

	/**
	 * Parameter write, command 82: an address byte plus a two-byte value. A negative value is
	 * turned into its 16-bit form, so -1 becomes 65535. The value is then converted, left-padded
	 * to four characters and turned into two bytes. Anything that does not give exactly two bytes
	 * sends nothing.
	 */
	protected void reqSetParameters() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_SET_PARAMETERS;

		int iValueWork = m_iParmValue;
		if (m_iParmValue < 0) {
			iValueWork = 65536 - Math.abs(m_iParmValue);

		}

		String sVal = TcnUtility.deciToHexData(iValueWork);

		if (sVal.length() < 1) {
			return;
		} else if (sVal.length() == 1) {
			sVal = "000" + sVal;
		} else if (sVal.length() == 2) {
			sVal = "00" + sVal;
		} else if (sVal.length() == 3) {
			sVal = "0" + sVal;
		}

		byte[] temp = TcnUtility.hexStringToBytes(sVal);

		if (null == temp || temp.length != 2) {
			return;
		}

		byte cmdData[] = new byte[10];

		cmdData[0] = 0x02;
		cmdData[1] = 0x06;
		cmdData[2] = (byte) (0x82);
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = Integer.valueOf(m_iParmAddr).byteValue();
		cmdData[5] = temp[0];
		cmdData[6] = temp[1];
		cmdData[7] = (byte) (cmdData[3] + cmdData[4] + cmdData[5] + cmdData[6]);
		cmdData[8] = 0x03;
		cmdData[9] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6], cmdData[7], cmdData[8]);

		writeData(m_iCmdType, cmdData);
	}

	/**
	 * Factory reset frame, command 83, shaped like the status query.
	 */
	protected void reqFactoryReset() {
		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_FACTORY_RESET;

		byte cmdData[] = new byte[7];

		cmdData[0] = 0x02;
		cmdData[1] = 0x03;
		cmdData[2] = (byte) (0x83);
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_currentSendMsg.getBoardGrp();
		cmdData[5] = 0x03;
		cmdData[6] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5]);

		writeData(m_iCmdType, cmdData);
	}

	/**
	 * Detection frame, command 84, with direction then floor. Both must have been staged as
	 * non-negative.
	 */
	protected void reqLightDetect() {
		if (m_WriteThread == null)
			return;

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

		byte cmdData[] = new byte[9];

		cmdData[0] = 0x02;
		cmdData[1] = 0x05;
		cmdData[2] = (byte) (0x84);
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = Integer.valueOf(m_iDirection).byteValue();
		cmdData[5] = Integer.valueOf(m_iFloor).byteValue();
		cmdData[6] = (byte) (cmdData[3] + cmdData[4] + cmdData[5]);
		cmdData[7] = 0x03;
		cmdData[8] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5],
				cmdData[6], cmdData[7]);

		writeData(m_iCmdType, cmdData);
	}

	/**
	 * Pickup-area check, command 85, shaped like the status query.
	 */
	protected void reqShipDetect() {
		if (m_WriteThread == null)
			return;

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = CMD_DETECT_SHIP;

		byte cmdData[] = new byte[7];

		cmdData[0] = 0x02;
		cmdData[1] = 0x03;
		cmdData[2] = (byte) (0x85);
		cmdData[3] = m_currentSendMsg.getBoardGrp();
		cmdData[4] = m_currentSendMsg.getBoardGrp();
		cmdData[5] = 0x03;
		cmdData[6] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5]);

		writeData(m_iCmdType, cmdData);
	}

	/**
	 * Maps the text "00" to "09" to the numbers 0 to 9. Null, empty or any other text gives -1.
	 */
	private byte getGroup(String sMachineAddr) {
		byte bGroupId = GROUP_SERIPORT_NONE;

		if (null == sMachineAddr || sMachineAddr.length() < 1) {
			return bGroupId;
		}

		if ("00".equals(sMachineAddr)) {
			bGroupId = 0;
		} else if ("01".equals(sMachineAddr)) {
			bGroupId = 1;
		} else if ("02".equals(sMachineAddr)) {
			bGroupId = 2;
		} else if ("03".equals(sMachineAddr)) {
			bGroupId = 3;
		} else if ("04".equals(sMachineAddr)) {
			bGroupId = 4;
		} else if ("05".equals(sMachineAddr)) {
			bGroupId = 5;
		} else if ("06".equals(sMachineAddr)) {
			bGroupId = 6;
		} else if ("07".equals(sMachineAddr)) {
			bGroupId = 7;
		} else if ("08".equals(sMachineAddr)) {
			bGroupId = 8;
		} else if ("09".equals(sMachineAddr)) {
			bGroupId = 9;
		}

		return bGroupId;
	}

	/**
	 * True when the last byte of the hex data equals the byte-wrapped sum of all the other bytes.
	 * A null or empty conversion gives false.
	 */
	private boolean isValidOrigDataPacket(String origData) {
		boolean bResult = false;

		byte[] temp = TcnUtility.hexStringToBytes(origData);

		if (null == temp || temp.length < 1) {
			return bResult;
		}

		// 校验和
		byte iCheckSum = 0;

		for (int i = 0; i < temp.length - 1; i++) {
			iCheckSum += temp[i];
		}

		if (iCheckSum == temp[temp.length - 1]) {
			bResult = true;
		}

		return bResult;
	}

	/**
	 * Public posting helpers for callers outside this class. Both do nothing without a handler.
	 */
	public void sendMessage(int what, int arg1, int arg2, Object obj) {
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

	public void sendMessageDelayed(int what, int arg1, int arg2, long delayMillis, Object obj) {
		if (m_ReceiveHandler == null) {
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_ReceiveHandler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * Handles a status reply. commondAnalyse passes m_iCmdType as the first argument and the
	 * pending next command as cmdType, so the branches below choose a follow-up action rather than
	 * the command just answered. sGroupNo is the state byte: 00 free, 01 or 03 busy, 02 waiting
	 * for pickup, 04 heating. Any other value keeps the previous state. The error code is parsed
	 * as hex; a malformed one throws into protocolAnalyse's catch.
	 */
	public void OnHandleCmdType01(int serptGrp, int cmdType, String sGroupNo, String sReceivedErrCode, String origData,
			MsgToSend msgSend) {
		if ("00".equals(sGroupNo)) { // 空闲

			m_iQueryStatus = STATUS_FREE;

		} else if ("01".equals(sGroupNo)) { // 繁忙

			// Leaving heating for busy is reported as STATUS_HEATING_END before the state is
			// overwritten.
			if (STATUS_HEATING == m_iQueryStatus) {

				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_QUERY_STATUS;
				msg.arg1 = STATUS_HEATING_END;// 加热结束
				msg.obj = new MsgToSend(msgSend);
				m_ReceiveHandler.sendMessage(msg);

			}

			m_iQueryStatus = STATUS_BUSY;

		} else if ("02".equals(sGroupNo)) { // 等待取货

			m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;

		} else if ("03".equals(sGroupNo)) { // 繁忙

			m_iQueryStatus = STATUS_BUSY;

		} else if ("04".equals(sGroupNo)) { // 加热中

			// Entering heating from busy is reported as STATUS_HEATING_START. During ship polling
			// it is also reported as CMD_QUERY_STATUS_SHIP_START_HEATING for the slot being
			// shipped.
			if (STATUS_BUSY == m_iQueryStatus) {

				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_QUERY_STATUS;
				msg.arg1 = STATUS_HEATING_START;// 开始加热
				msg.obj = msgSend;
				m_ReceiveHandler.sendMessage(msg);

				if (CMD_QUERY_SHIP_STATUS == cmdType) {
					MsgToSend shipNotifyMsg = new MsgToSend(msgSend);
					shipNotifyMsg.setSlotNo(m_iShipSlotNo);
					sendMessage(CMD_QUERY_STATUS_SHIP_START_HEATING, m_iShipSlotNo, STATUS_INVALID, shipNotifyMsg);
				}
			}

			m_iQueryStatus = STATUS_HEATING;
		}

		int iErrCode = Integer.parseInt(sReceivedErrCode, 16);

		msgSend.setErrCode(iErrCode);

		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleCmdType01",
				"m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

		// Slot selection outcome, with the writer released in every branch. A free board gives
		// SELECT_SUCCESS when the code permits shipping, and otherwise the code itself. A busy or
		// heating board gives SELECT_BUSY, and a waiting board gives SELECT_WAIT_TAKE_GOODS.
		if (CMD_SELECT_SLOTNO == cmdType) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_SELECT_SLOTNO;
			msg.arg1 = msgSend.getSlotNo();

			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态
				if (isCanContinuShipCode(iErrCode)) {
					m_WriteThread.setBusy(false);

					// 出货
					msg.arg2 = SELECT_SUCCESS;
				} else {
					m_WriteThread.setBusy(false);

					msg.arg2 = iErrCode;
				}
			} else if (STATUS_BUSY == m_iQueryStatus || STATUS_HEATING == m_iQueryStatus) {
				// 繁忙
				m_WriteThread.setBusy(false);

				msg.arg2 = SELECT_BUSY;
			} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				// 等待取货
				m_WriteThread.setBusy(false);

				msg.arg2 = SELECT_WAIT_TAKE_GOODS;
			} else {
				// 其它
				m_WriteThread.setBusy(false);
			}

			msg.obj = msgSend;
			m_ReceiveHandler.sendMessage(msg);
		} else if (CMD_REQ_SHIP == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态
				if (isCanContinuShipCode(iErrCode)) {
					// The writer is released before the ship frame is built, since
					// reqShipWithHeatTime sends nothing while the writer is busy.
					m_WriteThread.setBusy(false);

					// 准备正式出货
					reqShipWithHeatTime(msgSend.getAddrNum(), msgSend.getHeatTime(),
							msgSend.getShipMode(), msgSend.getShipData1(), msgSend.getShipData2(),
							msgSend.getShipData3(), msgSend.getShipData4(), msgSend.getShipData5(),
							msgSend.getShipData6());
				} else {
					// 错误状态
					m_WriteThread.setBusy(false);

					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = CMD_QUERY_SHIP_STATUS;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = SHIP_STATUS_FAIL;

					msgSend.setSlotNo(m_iShipSlotNo);
					msgSend.setErrCode(iErrCode);

					msg.obj = msgSend;

					m_ReceiveHandler.sendMessage(msg);
				}
			} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				// 等待取货
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_QUERY_SHIP_STATUS;
				msg.arg1 = msgSend.getSlotNo();
				msg.arg2 = SHIP_STATUS_FAIL_WAIT_TAKE_GOODS;

				msgSend.setSlotNo(m_iShipSlotNo);
				msgSend.setErrCode(iErrCode);

				msg.obj = msgSend;

				m_ReceiveHandler.sendMessage(msg);

				m_WriteThread.setBusy(false);
			} else {
				// 其它状态
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_QUERY_SHIP_STATUS;
				msg.arg1 = msgSend.getSlotNo();
				msg.arg2 = SHIP_STATUS_FAIL;

				msgSend.setSlotNo(m_iShipSlotNo);
				msgSend.setErrCode(iErrCode);

				msg.obj = msgSend;

				m_ReceiveHandler.sendMessage(msg);

				m_WriteThread.setBusy(false);
			}
		} else if (CMD_QUERY_SHIP_STATUS == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态
				m_iNextCmd = -1;
				removeQueryShipStatus();

				if (SHIP_STATUS_SUCCESS == m_bShipStatus) {
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleCmdType01",
							" 1  SHIP_STATUS_SUCCESS getHeatTime: " + msgSend.getHeatTime());

					// 已经判断出货成功，不需要再次回调了
					m_WriteThread.setBusy(false);
				} else {

					if (ERROR_CODE_0 == iErrCode) {

						m_WriteThread.setBusy(false);

						// 出货成功
						m_bShipStatus = SHIP_STATUS_SUCCESS;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = CMD_QUERY_SHIP_STATUS;
						msg.arg1 = m_iShipSlotNo;
						msg.arg2 = SHIP_STATUS_SUCCESS;

						msgSend.setSlotNo(m_iShipSlotNo);
						msgSend.setErrCode(iErrCode);

						msg.obj = msgSend;

						m_ReceiveHandler.sendMessage(msg);

						TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleCmdType01",
								" 2 SHIP_STATUS_SUCCESS getHeatTime: " + msgSend.getHeatTime() + " getTradeNo: " + msgSend.getTradeNo());
					} else {
						m_bShipStatus = SHIP_STATUS_FAIL;

						// 有错误码
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = CMD_QUERY_SHIP_STATUS;
						msg.arg1 = m_iShipSlotNo;
						msg.arg2 = SHIP_STATUS_FAIL;

						msgSend.setSlotNo(m_iShipSlotNo);
						msgSend.setErrCode(iErrCode);

						msg.obj = msgSend;

						m_ReceiveHandler.sendMessage(msg);

						m_WriteThread.setBusy(false);
					}

				}
			} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				// 等待取货
				if (SHIP_STATUS_SUCCESS != m_bShipStatus) {
					// 出货成功
					m_bShipStatus = SHIP_STATUS_SUCCESS;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = CMD_QUERY_SHIP_STATUS;
					msg.arg1 = m_iShipSlotNo;
					msg.arg2 = SHIP_STATUS_SUCCESS;

					msgSend.setSlotNo(m_iShipSlotNo);
					msgSend.setErrCode(iErrCode);

					msg.obj = msgSend;

					m_ReceiveHandler.sendMessage(msg);
				}

				m_WriteThread.setBusy(false);
			} else {
				// 其它状态
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_SHIP_TEST == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态
				if (isCanContinuShipCode(iErrCode)) {
					m_WriteThread.setBusy(false);

					// 准备掉货测试
					reqShipTestWithHeatTime(msgSend.getAddrNum(), msgSend.getHeatTime(),
							msgSend.getShipMode(), msgSend.getShipData1(), msgSend.getShipData2(),
							msgSend.getShipData3(), msgSend.getShipData4(), msgSend.getShipData5(),
							msgSend.getShipData6());
				} else {
					// 错误状态
					m_WriteThread.setBusy(false);

					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = CMD_QUERY_SHIP_TEST_STATUS;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = SHIP_STATUS_FAIL;

					msgSend.setSlotNo(m_iShipTestSlotNo);
					msgSend.setErrCode(iErrCode);

					msg.obj = msgSend;

					m_ReceiveHandler.sendMessage(msg);
				}
			} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				// 等待取货
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_QUERY_SHIP_TEST_STATUS;
				msg.arg1 = msgSend.getSlotNo();
				msg.arg2 = SHIP_STATUS_FAIL_WAIT_TAKE_GOODS;

				msgSend.setSlotNo(m_iShipTestSlotNo);
				msgSend.setErrCode(iErrCode);

				msg.obj = msgSend;

				m_ReceiveHandler.sendMessage(msg);

				m_WriteThread.setBusy(false);
			} else {
				// 其它状态
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_QUERY_SHIP_TEST_STATUS;
				msg.arg1 = msgSend.getSlotNo();
				msg.arg2 = SHIP_STATUS_FAIL;

				msgSend.setSlotNo(m_iShipTestSlotNo);
				msgSend.setErrCode(iErrCode);

				msg.obj = msgSend;

				m_ReceiveHandler.sendMessage(msg);

				m_WriteThread.setBusy(false);
			}
		} else if (CMD_QUERY_SHIP_TEST_STATUS == cmdType) {
			// 状态查询
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态
				removeQueryShipTestStatus();

				// A free board ends the test poll and, unless success was already reported,
				// decides the result by the error code, where 0 means success.
				if (SHIP_STATUS_SUCCESS == m_bShipTestStatus) {
					// 已经判断出货成功，不需要再次回调了
				} else {
					if (ERROR_CODE_0 == iErrCode) {
						// 出货成功
						m_bShipTestStatus = SHIP_STATUS_SUCCESS;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = CMD_QUERY_SHIP_TEST_STATUS;
						msg.arg1 = msgSend.getSlotNo();
						msg.arg2 = SHIP_STATUS_SUCCESS;

						msgSend.setSlotNo(m_iShipTestSlotNo);
						msgSend.setErrCode(iErrCode);

						msg.obj = msgSend;

						m_ReceiveHandler.sendMessage(msg);
					} else {
						m_bShipTestStatus = SHIP_STATUS_FAIL;

						// 有错误码
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = CMD_QUERY_SHIP_TEST_STATUS;
						msg.arg1 = msgSend.getSlotNo();
						msg.arg2 = SHIP_STATUS_FAIL;

						msgSend.setSlotNo(m_iShipTestSlotNo);
						msgSend.setErrCode(iErrCode);

						msg.obj = msgSend;

						m_ReceiveHandler.sendMessage(msg);
					}
				}
			} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				// 等待取货
				removeQueryShipTestStatus();

				// A waiting board ends the test poll and is reported as success. In this branch
				// the writer is released once, after the branches.
				m_bShipTestStatus = SHIP_STATUS_SUCCESS;
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_QUERY_SHIP_TEST_STATUS;
				msg.arg1 = msgSend.getSlotNo();
				msg.arg2 = SHIP_STATUS_SUCCESS;

				msgSend.setSlotNo(m_iShipTestSlotNo);
				msgSend.setErrCode(iErrCode);

				msg.obj = msgSend;
				m_ReceiveHandler.sendMessage(msg);
			}

			m_WriteThread.setBusy(false);
		} else if (CMD_TAKE_GOODS_DOOR == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				m_WriteThread.setBusy(false);

				// 正式执行
				reqSetTakeGoodsDoorControl();
			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_TAKE_GOODS_DOOR, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (QUERY_CMD_TAKE_GOODS_DOOR_SHIP == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;

				// 取消定时查询
				removeQueryDoorShipStatus();

				// 正常状态
				if (SHIP_STATUS_SUCCESS == m_bShipStatus) {
					// 已经判断出货成功，不需要再次回调了
				} else {
					if (ERROR_CODE_0 == iErrCode) {
						// 出货成功
						m_bShipStatus = SHIP_STATUS_SUCCESS;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = CMD_QUERY_SHIP_STATUS;
						msg.arg1 = msgSend.getSlotNo();
						msg.arg2 = SHIP_STATUS_SUCCESS;

						msgSend.setSlotNo(m_iShipSlotNo);
						msgSend.setErrCode(iErrCode);

						msg.obj = msgSend;

						m_ReceiveHandler.sendMessage(msg);

					} else {
						m_bShipStatus = SHIP_STATUS_FAIL;

						// 有错误码
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = CMD_QUERY_SHIP_STATUS;
						msg.arg1 = msgSend.getSlotNo();
						msg.arg2 = SHIP_STATUS_FAIL;

						msgSend.setErrCode(iErrCode);
						msgSend.setSlotNo(m_iShipSlotNo);
						msgSend.setErrCode(iErrCode);

						msg.obj = msgSend;

						m_ReceiveHandler.sendMessage(msg);
					}
				}

				m_WriteThread.setBusy(false);
			} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				m_bDoorControlShip = DOOR_TAKE_GOODS_INVALID;

				// 取消定时查询
				removeQueryDoorShipStatus();

				// 出货成功
				m_bShipStatus = SHIP_STATUS_SUCCESS;
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_QUERY_SHIP_STATUS;
				msg.arg1 = msgSend.getSlotNo();
				msg.arg2 = SHIP_STATUS_SUCCESS;

				msgSend.setSlotNo(m_iShipSlotNo);
				msgSend.setErrCode(iErrCode);

				msg.obj = msgSend;

				m_ReceiveHandler.sendMessage(msg);

				m_WriteThread.setBusy(false);
			} else {
				// 其它状态
				m_WriteThread.setBusy(false);
			}
		} else if (QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;

				// 取消定时查询
				removeQueryStatus();

				// 正常状态
				if (SHIP_STATUS_SUCCESS == m_bShipTestStatus) {
					// 已经判断出货成功，不需要再次回调了
				} else {
					if (ERROR_CODE_0 == iErrCode) {
						// 出货成功
						m_bShipTestStatus = SHIP_STATUS_SUCCESS;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = CMD_QUERY_SHIP_TEST_STATUS;
						msg.arg1 = msgSend.getSlotNo();
						msg.arg2 = SHIP_STATUS_SUCCESS;

						msgSend.setSlotNo(m_iShipTestSlotNo);
						msgSend.setErrCode(iErrCode);

						msg.obj = msgSend;

						m_ReceiveHandler.sendMessage(msg);

					} else {
						m_bShipTestStatus = SHIP_STATUS_FAIL;

						// 有错误码
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = CMD_QUERY_SHIP_TEST_STATUS;
						msg.arg1 = msgSend.getSlotNo();
						msg.arg2 = SHIP_STATUS_FAIL;

						msgSend.setSlotNo(m_iShipTestSlotNo);
						msgSend.setErrCode(iErrCode);

						msg.obj = msgSend;

						m_ReceiveHandler.sendMessage(msg);
					}
				}

				m_WriteThread.setBusy(false);
			} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				m_bDoorControlShipTest = DOOR_TAKE_GOODS_INVALID;

				// 取消定时查询
				removeQueryStatus();

				// 出货成功
				m_bShipTestStatus = SHIP_STATUS_SUCCESS;
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_QUERY_SHIP_TEST_STATUS;
				msg.arg1 = msgSend.getSlotNo();
				msg.arg2 = SHIP_STATUS_SUCCESS;
				msgSend.setErrCode(iErrCode);
				msg.obj = msgSend;
				m_ReceiveHandler.sendMessage(msg);

				m_WriteThread.setBusy(false);
			} else {
				// 其它状态
				m_WriteThread.setBusy(false);
			}

		} else if (CMD_LIFTER_UP == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqLifterUp();

			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_LIFTER_UP, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (QUERY_CMD_LIFTER_UP == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 取消定时查询
				removeQueryStatus();

				Message callbackMessage = m_ReceiveHandler.obtainMessage();
				callbackMessage.what = CMD_LIFTER_UP;
				callbackMessage.arg1 = 1;
				callbackMessage.arg2 = m_iFloor;

				msgSend.setErrCode(iErrCode);

				callbackMessage.obj = msgSend;
				m_ReceiveHandler.sendMessage(callbackMessage);

				m_WriteThread.setBusy(false);
			} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				// 取消定时查询
				removeQueryStatus();

				Message callbackMessage = m_ReceiveHandler.obtainMessage();
				callbackMessage.what = CMD_LIFTER_UP;
				callbackMessage.arg1 = 1;
				callbackMessage.arg2 = m_iFloor;

				msgSend.setErrCode(iErrCode);

				callbackMessage.obj = msgSend;
				m_ReceiveHandler.sendMessage(callbackMessage);

				m_WriteThread.setBusy(false);
			} else {
				// 其它状态
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_LIFTER_BACK_HOME == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);

				// 执行之后的动作
				reqLifterBackHome();

			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_LIFTER_BACK_HOME, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_OPEN_HEART == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqHeatOpen();
			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_OPEN_HEART, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_CLOSE_COOL_HEAT == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqCoolAndHeatClose();

			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_CLOSE_COOL_HEAT, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_CLEAN_FAULTS == cmdType) {
			// 清除故障
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqClearFaults();

			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_CLEAN_FAULTS, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_QUERY_PARAMETERS == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqQueryParameters();

			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_QUERY_PARAMETERS, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_SET_ID == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqSetId();

			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_SET_ID, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_SET_PARAMETERS == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqSetParameters();
			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_SET_PARAMETERS, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_FACTORY_RESET == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqFactoryReset();
			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_FACTORY_RESET, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_DETECT_LIGHT == cmdType) {
			// 异常检测
			if (STATUS_FREE == m_iQueryStatus) {
				// 正常状态，继续处理
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqLightDetect();
			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_DETECT_LIGHT, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_DETECT_SHIP == cmdType) {
			// 检测取货口商品
			if (STATUS_FREE == m_iQueryStatus) {
				m_WriteThread.setBusy(false);
				// 执行之后的动作
				reqShipDetect();
			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_DETECT_SHIP, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (CMD_DETECT_SWITCH_INPUT == cmdType) {
			if (STATUS_FREE == m_iQueryStatus) {
				m_WriteThread.setBusy(false);
			} else if (STATUS_BUSY == m_iQueryStatus) {
				// CMD_WRONG，直接给出预警信息
				m_WriteThread.setBusy(false);

				sendBusyMessage(CMD_DETECT_SWITCH_INPUT, iErrCode, msgSend);
			} else {
				m_WriteThread.setBusy(false);
			}
		} else {
			m_WriteThread.setBusy(false);
		}

		// The select, sale and test branches have already reported their own result. Every other
		// reply gets the general CMD_QUERY_STATUS notice with the state and error code.
		if (CMD_SELECT_SLOTNO == cmdType || CMD_REQ_SHIP == cmdType || CMD_SHIP_TEST == cmdType) {

		} else {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_QUERY_STATUS;
			msg.arg1 = m_iQueryStatus;
			msg.arg2 = iErrCode;
			msg.obj = msgSend;

			m_ReceiveHandler.sendMessage(msg);
		}

		// Outside ship polling, a board waiting for pickup starts or continues the pickup poll,
		// and a free board cancels it.
		if (CMD_QUERY_SHIP_STATUS != cmdType) {
			if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (STATUS_FREE == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		}
	}

	/**
	 * Handles the reply to a ship or ship-test frame. The error code is read from characters
	 * 10-12, passed in as sReceivedGroupNo; 0 means the board accepted the frame. A message whose
	 * what is the command sent is posted first, with SHIPING or FAIL in arg2.
	 */
	public void OnHandleCmdType02(int cmdType, String sErrCode, String sReceivedGroupNo, MsgToSend msgSend) {
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = cmdType;
		msg.arg1 = msgSend.getSlotNo();

		int iErrCode = Integer.valueOf(sReceivedGroupNo, 16);

		boolean bSuccess = false;

		if (iErrCode == ERROR_CODE_0) {
			bSuccess = true;
			msg.arg2 = SHIP_STATUS_SHIPING;
		} else {
			bSuccess = false;
			msg.arg2 = SHIP_STATUS_FAIL;
		}

		msgSend.setErrCode(iErrCode);
		msg.obj = new MsgToSend(msgSend);

		m_ReceiveHandler.sendMessage(msg);

		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleCmdType02",
				"bSuccess : " + bSuccess + " cmdType: " + cmdType);

		if (CMD_REQ_SHIP == cmdType) {
			// 成功启动了出货流程
			if (bSuccess) {
				m_WriteThread.setBusy(false);

				// On acceptance the state is forced to busy. That lets reqQueryShipStatusDelay
				// start its 500 ms polling instead of returning at once.
				m_bShipStatus = SHIP_STATUS_SHIPING;
				m_iQueryStatus = STATUS_BUSY;

				// 延时查询
				reqQueryShipStatusDelay();
			} else {
				// A refusal is reported as a failure for the slot being shipped.
				Message sendMsg = m_ReceiveHandler.obtainMessage();
				sendMsg.what = CMD_QUERY_SHIP_STATUS;
				sendMsg.arg1 = msgSend.getSlotNo();
				sendMsg.arg2 = SHIP_STATUS_FAIL;

				msgSend.setSlotNo(m_iShipSlotNo);
				msgSend.setErrCode(iErrCode);
				sendMsg.obj = msgSend;

				m_ReceiveHandler.sendMessage(sendMsg);

				m_WriteThread.setBusy(false);
			}
		} else if (CMD_SHIP_TEST == cmdType) {
			// 成功启动了出货流程
			if (bSuccess) {
				m_WriteThread.setBusy(false);

				m_bShipTestStatus = SHIP_STATUS_SHIPING;
				m_iQueryStatus = STATUS_BUSY;

				// 延时查询
				reqQueryShipTestStatusDelay();
			} else {
				Message sendMsg = m_ReceiveHandler.obtainMessage();
				sendMsg.what = CMD_QUERY_SHIP_TEST_STATUS;
				sendMsg.arg1 = msgSend.getSlotNo();
				sendMsg.arg2 = SHIP_STATUS_FAIL;

				msgSend.setSlotNo(m_iShipTestSlotNo);
				msgSend.setErrCode(iErrCode);
				sendMsg.obj = msgSend;

				m_ReceiveHandler.sendMessage(sendMsg);

				m_WriteThread.setBusy(false);
			}
		} else {
			m_WriteThread.setBusy(false);
		}
	}

	/**
	 * Handles a door-command reply. The state byte updates m_iQueryStatus. The hex error code is
	 * reported together with the stored door byte as the message object. m_iCmdType, passed in as
	 * cmdType, tells which door command was sent; anything other than the two ship variants is
	 * reported as CMD_TAKE_GOODS_DOOR.
	 */
	public void OnHandleCmdType03(int cmdType, String sGroupNo, String errCode, MsgToSend msgSend) {
		if ("00".equals(sGroupNo)) { // 正常

			m_iQueryStatus = STATUS_FREE;

		} else if ("01".equals(sGroupNo)) { // 繁忙

			m_iQueryStatus = STATUS_BUSY;

		} else if ("02".equals(sGroupNo)) { // 等待取货

			m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;

		} else { // 无效

			m_iQueryStatus = STATUS_INVALID;
		}

		if (CMD_TAKE_GOODS_DOOR_SHIP == cmdType) {
			// 关闭、打开出货门
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_TAKE_GOODS_DOOR_SHIP;
			msg.arg1 = 0;

			int iErrCode = Integer.valueOf(errCode, 16);
			msgSend.setErrCode(iErrCode);

			msg.arg2 = iErrCode;
			msg.obj = m_bDoorControlShip;
			m_ReceiveHandler.sendMessage(msg);

			m_WriteThread.setBusy(false);

			TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse",
					"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);

			// During a sale the state is forced to busy whatever the code, and the door poll
			// starts; that poll runs only while m_bShipStatus is SHIPING.
			m_iQueryStatus = STATUS_BUSY;

			// 延时查询出货取货门信息
			reqQueryDoorShipStatusDelay();
		} else if (CMD_TAKE_GOODS_DOOR_SHIP_TEST == cmdType) {
			// 关闭、打开出货试货门
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_TAKE_GOODS_DOOR_SHIP_TEST;
			msg.arg1 = 0;

			int iErrCode = Integer.valueOf(errCode, 16);
			msgSend.setErrCode(iErrCode);

			msg.arg2 = iErrCode;
			msg.obj = m_bDoorControlShipTest;
			m_ReceiveHandler.sendMessage(msg);

			m_WriteThread.setBusy(false);

			TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse",
					"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);

			// Code 0 starts a busy poll that ends in the door-ship-test branch of
			// OnHandleCmdType01. Code 35 starts one with no follow-up action. Other codes start no
			// poll.
			if (iErrCode == ERROR_CODE_0) {
				m_iQueryStatus = STATUS_BUSY;

				// 延时查询出货取货门信息
				reqQueryStatusBusyDelay(QUERY_CMD_TAKE_GOODS_DOOR_SHIP_TEST);
			} else if (35 == iErrCode) {
				m_iQueryStatus = STATUS_BUSY;

				// 延时查询出货取货门信息
				reqQueryStatusBusyDelay(STATUS_INVALID);
			}

		} else {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_TAKE_GOODS_DOOR;
			msg.arg1 = 0;

			int iErrCode = Integer.valueOf(errCode, 16);
			msgSend.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			msg.obj = m_bDoorControl;
			m_ReceiveHandler.sendMessage(msg);

			m_WriteThread.setBusy(false);

			TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse",
					"commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);

			if (iErrCode == ERROR_CODE_0) {
				m_iQueryStatus = STATUS_BUSY;

				// 延时查询出货取货门信息
				reqQueryStatusBusyDelay(QUERY_CMD_TAKE_GOODS_DOOR);
			} else if (35 == iErrCode) {
				m_iQueryStatus = STATUS_BUSY;

				// 延时查询出货取货门信息
				reqQueryStatusBusyDelay(STATUS_INVALID);
			}
		}
	}

	/**
	 * Handles the lift reply. It reports CMD_LIFTER_UP with arg1 0 and the floor in arg2. On code
	 * 0 it starts the busy poll whose end is reported by the QUERY_CMD_LIFTER_UP branch.
	 */
	public void OnHandleCmdType04(int cmdType, String sGroupNo, String sReceivedErrCode, MsgToSend msgSend) {
		// 升降电机上升
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_LIFTER_UP;
		msg.arg1 = 0;

		int iErrCode = Integer.valueOf(sReceivedErrCode, 16);
		msgSend.setErrCode(iErrCode);

		msg.arg2 = m_iFloor;
		msg.obj = msgSend;
		m_ReceiveHandler.sendMessage(msg);

		m_WriteThread.setBusy(false);

		if (iErrCode == ERROR_CODE_0) {
			m_iQueryStatus = STATUS_BUSY;

			// 延时查询升降电机是否上升成功
			reqQueryStatusBusyDelay(QUERY_CMD_LIFTER_UP);
		}
	}

	/**
	 * Back-home reply. It reports the error code in arg2 and, on code 0, starts a busy poll with
	 * QUERY_CMD_LIFTER_BACK_HOME pending.
	 */
	public void OnHandleCmdType05(int cmdType, String sGroupNo, String sReceivedErrCode, MsgToSend msgSend) {
		// 升降电机回原位
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_LIFTER_BACK_HOME;
		msg.arg1 = 0;

		int iErrCode = Integer.valueOf(sReceivedErrCode, 16);
		msgSend.setErrCode(iErrCode);
		msg.arg2 = iErrCode;
		m_ReceiveHandler.sendMessage(msg);

		m_WriteThread.setBusy(false);

		if (iErrCode == ERROR_CODE_0) {
			m_iQueryStatus = STATUS_BUSY;

			// 延时查询升降电机是否回原位成功
			reqQueryStatusBusyDelay(QUERY_CMD_LIFTER_BACK_HOME);
		}
	}

	/**
	 * Fault-clearing reply. After the state and code are reported, a non-zero code becomes a
	 * failure report for a pending slot selection, sale or test; the sale and test reports carry
	 * m_iPreErrCode as their code. With none of those pending, the state drives the pickup poll as
	 * in a status reply.
	 */
	public void OnHandleCmdType50(int cmdType, int normCmdType, String sGroupNo, String sReceivedErrCode,
			MsgToSend msgSend) {
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_CLEAN_FAULTS;

		if ("00".equals(sGroupNo)) {
			m_iQueryStatus = STATUS_FREE;
		} else if ("01".equals(sGroupNo)) {
			m_iQueryStatus = STATUS_BUSY;
		} else if ("02".equals(sGroupNo)) {
			m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;
		} else { // 无效
			m_iQueryStatus = STATUS_INVALID;
		}

		msg.arg1 = m_iQueryStatus;

		int iErrCode = Integer.valueOf(sReceivedErrCode, 16);
		msgSend.setErrCode(iErrCode);
		msg.arg2 = iErrCode;

		m_ReceiveHandler.sendMessage(msg);

		m_WriteThread.setBusy(false);

		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse",
				"commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + normCmdType);

		if (iErrCode == ERROR_CODE_0) {
			if (CMD_SELECT_SLOTNO == normCmdType) {
				// 不通知
				Message callbackMessage = m_ReceiveHandler.obtainMessage();
				callbackMessage.what = CMD_SELECT_SLOTNO;
				callbackMessage.arg1 = msgSend.getSlotNo();
				callbackMessage.obj = msgSend;
			}
		} else {
			if (CMD_SELECT_SLOTNO == normCmdType) {
				Message callbackMessage = m_ReceiveHandler.obtainMessage();
				callbackMessage.what = CMD_SELECT_SLOTNO;
				callbackMessage.arg1 = msgSend.getSlotNo();
				callbackMessage.arg2 = iErrCode;
				callbackMessage.obj = msgSend;

				m_ReceiveHandler.sendMessage(callbackMessage);
			} else if (CMD_REQ_SHIP == normCmdType) {
				Message callbackMessage = m_ReceiveHandler.obtainMessage();
				callbackMessage.what = CMD_QUERY_SHIP_STATUS;
				callbackMessage.arg1 = msgSend.getSlotNo();
				callbackMessage.arg2 = SHIP_STATUS_FAIL;

				msgSend.setSlotNo(m_iShipSlotNo);
				msgSend.setErrCode(m_iPreErrCode);
				callbackMessage.obj = msgSend;

				m_ReceiveHandler.sendMessage(callbackMessage);
			} else if (CMD_SHIP_TEST == normCmdType) {
				Message callbackMessage = m_ReceiveHandler.obtainMessage();
				callbackMessage.what = CMD_QUERY_SHIP_TEST_STATUS;
				callbackMessage.arg1 = msgSend.getSlotNo();
				callbackMessage.arg2 = SHIP_STATUS_FAIL;

				msgSend.setSlotNo(m_iShipTestSlotNo);
				msgSend.setErrCode(m_iPreErrCode);
				callbackMessage.obj = msgSend;

				m_ReceiveHandler.sendMessage(callbackMessage);
			} else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
				// 延时查询取货门信息
				reqQueryTakeGoodsStatusDelay();
			} else if (STATUS_FREE == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		}
	}

	/**
	 * Parameter-read reply. Address 57 is handled as temperature and 91 as the door sensor. Any
	 * other address is reported as CMD_QUERY_PARAMETERS with the address and value. The writer is
	 * released in every case.
	 */
	public void OnHandleCmdType51(int cmdType, int normCmdType, String sAddrNo, String sValue, MsgToSend msgSend) {
		int iAddrNo = Integer.parseInt(sAddrNo, 16);
		short sHexValue = TcnUtility.hex4StringToDecimal(sValue);

		if (57 == iAddrNo) {
			// 读取当前温度
			m_ReceiveHandler.removeMessages(cmdType);

			String sRealTemp = "--";

			// Readings of -89 or below, 800 or above, or the text FFFF are shown as "--". Other
			// readings are in tenths, so 253 gives "25.3".
			if (sHexValue <= -89 || sHexValue >= 800 || "FFFF".equalsIgnoreCase(sValue)) {

			} else {
				m_bHaveTemp = true;
				sRealTemp = String.valueOf(TcnUtility.hex4StringToDecimal(sValue) * 1.0f / 10);
			}

			// The machine index goes in arg1, the raw value in arg2 and the text in obj. A
			// follow-up message with the same what and arg1 57 is posted 120 s later, after any
			// pending one was removed above.
			sendMessage(m_ReceiveHandler, cmdType, m_iTempMachineIndex, sHexValue, sRealTemp);

			sendMessageDelay(m_ReceiveHandler, cmdType, 57, -1, 120 * 1000, null);
		} else if (91 == iAddrNo) {
			// 舱门检测
			if (sHexValue == 1) {
				// Debounce: the first two readings of 1 are only counted. The third, when the
				// count is already 2, marks the door open and reports DOOR_OPEN. The count no
				// longer advances once the door is open.
				if (!m_bDoorOpen) {
					if (m_iOpenedCount > 1) {
						m_bDoorOpen = true;

						sendMessage(m_ReceiveHandler, cmdType, DOOR_OPEN, DOOR_STATUS_CHANGE, null);

						TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "DOOR_OPEN change");
					}

					// Resets at Integer.MAX_VALUE so the increment cannot overflow.
					if (m_iOpenedCount >= Integer.MAX_VALUE) {
						m_iOpenedCount = 0;
					}

					m_iOpenedCount++;
				}
			} else {
				// Any other reading resets the count, and reports DOOR_CLOSE only if the door was
				// considered open.
				m_iOpenedCount = 0;
				if (m_bDoorOpen) {
					m_bDoorOpen = false;

					sendMessage(m_ReceiveHandler, cmdType, DOOR_CLOSE, DOOR_STATUS_CHANGE, null);
				}
			}
		} else {
			// 参数
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_QUERY_PARAMETERS;
			msg.arg1 = iAddrNo;
			msg.arg2 = sHexValue;
			m_ReceiveHandler.sendMessage(msg);
		}

		m_WriteThread.setBusy(false);
	}

	/**
	 * Stores and reports the state and error code in the same way as the fault-clearing reply,
	 * then starts or cancels the pickup poll.
	 */
	public void OnHandleCmdType53(int cmdType, String sGroupNo, String sReceivedErrCode, MsgToSend msgSend) {
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = cmdType;

		if ("00".equals(sGroupNo)) { // 正常
			m_iQueryStatus = STATUS_FREE;
		} else if ("01".equals(sGroupNo)) { // 繁忙
			m_iQueryStatus = STATUS_BUSY;
		} else if ("02".equals(sGroupNo)) { // 等待取货
			m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;
		} else { // 无效
			m_iQueryStatus = STATUS_INVALID;
		}

		msg.arg1 = m_iQueryStatus;

		int iErrCode = Integer.valueOf(sReceivedErrCode, 16);
		msgSend.setErrCode(iErrCode);
		msg.arg2 = iErrCode;

		m_ReceiveHandler.sendMessage(msg);

		m_WriteThread.setBusy(false);

		if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
			// 延时查询取货门信息
			reqQueryTakeGoodsStatusDelay();
		} else if (STATUS_FREE == m_iQueryStatus) {
			removeQueryTakeGoodsStatus();
		}
	}

	/**
	 * Parameter-write reply. As commondAnalyse passes them, sGroupNo comes from characters 10-12
	 * and is reported as arg1, sErrCode comes from 8-10, and the four-character value is reported
	 * as an int in obj.
	 */
	public void OnHandleCmdType82(int cmdType, String sGroupNo, String sErrCode, String sParmValue, MsgToSend msgSend) {
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_SET_PARAMETERS;

		msg.arg1 = Integer.parseInt(sGroupNo, 16);

		int iErrCode = Integer.valueOf(sErrCode, 16);
		msgSend.setErrCode(iErrCode);
		msg.arg2 = iErrCode;

		msg.obj = (int) TcnUtility.hex4StringToDecimal(sParmValue);

		m_ReceiveHandler.sendMessage(msg);

		m_WriteThread.setBusy(false);
	}

	/**
	 * Routes one complete frame, given as hex text, to its handler by the command code at
	 * characters 4-6. cmdType is the command that was sent, and normCmdType is the pending next
	 * one. Data follows the command at characters 6-8, 8-10, 10-12 and onward.
	 */
	public void commondAnalyse(int cmdType, int normCmdType, String cmdData) {
		if (CMD_READ_DOOR_STATUS != cmdType) {
			TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse",
					"cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + normCmdType);
		}

		if (null == m_ReceiveHandler) {
			TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "commondAnalyse", "m_ReceiveHandler is null");

			return;
		}

		// The handlers fill and post this message, built from the stored request, rather than
		// m_currentSendMsg itself.
		MsgToSend msgSend = new MsgToSend(m_currentSendMsg);

		// Reset before dispatch. The old values have already been passed in as arguments, and any
		// handler that writes a new command sets them again.
		m_iCmdType = CMD_INVALID;
		m_iNextCmd = -1;

		String sCmdType = cmdData.substring(4, 6);

		if (sCmdType.equals("01")) {
			// Only status replies refresh the time that isCannotShipNext compares against.
			m_lQueryStatusLastTime = System.currentTimeMillis();
			OnHandleCmdType01(cmdType, normCmdType, cmdData.substring(8, 10), cmdData.substring(10, 12), cmdData, msgSend);
		} else if (sCmdType.equals("02")) {
			OnHandleCmdType02(cmdType, cmdData.substring(8, 10), cmdData.substring(10, 12), msgSend);
		} else if (sCmdType.equals("03")) {
			OnHandleCmdType03(cmdType, cmdData.substring(8, 10), cmdData.substring(10, 12), msgSend);
		} else if (sCmdType.equals("04")) {
			OnHandleCmdType04(cmdType, cmdData.substring(8, 10), cmdData.substring(10, 12), msgSend);
		} else if (sCmdType.equals("05")) {
			OnHandleCmdType05(cmdType, cmdData.substring(8, 10), cmdData.substring(10, 12), msgSend);
		} else if (sCmdType.equals("06")) {
			cmdData.substring(8, 10);
			cmdData.substring(10, 12);
		} else if (sCmdType.equals("50")) {
			OnHandleCmdType50(cmdType, normCmdType, cmdData.substring(8, 10), cmdData.substring(10, 12), msgSend);
		} else if (sCmdType.equals("51")) {
			OnHandleCmdType51(cmdType, normCmdType, cmdData.substring(8, 10), cmdData.substring(10, 14), msgSend);
		} else if (sCmdType.equals("80")) {
			// 设置ID
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_SET_ID;

			// The set-id reply's group byte at characters 6-8 is reported both as a number in arg1
			// and as text in obj.
			String sReceivedGroupNo = cmdData.substring(6, 8);

			msg.arg1 = Integer.parseInt(sReceivedGroupNo, 16);
			msg.obj = sReceivedGroupNo;

			m_ReceiveHandler.sendMessage(msg);

			m_WriteThread.setBusy(false);
		} else if (sCmdType.equals("82")) {
			// 修改参数
			OnHandleCmdType82(cmdType, cmdData.substring(10, 12), cmdData.substring(8, 10), cmdData.substring(12, 16),
					msgSend);
		} else if (sCmdType.equals("84")) {
			// 异常检测结果
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_DETECT_LIGHT;

			if ("00".equals(cmdData.substring(8, 10))) {
				msg.arg1 = CMD_DETECT_LIGHT_BLOCKED;// 遮挡
			} else {
				msg.arg1 = CMD_DETECT_LIGHT_NOT_BLOCKED;// 未遮
			}

			msg.arg2 = m_iFloor;
			msg.obj = m_iDirection;

			m_ReceiveHandler.sendMessage(msg);

			m_WriteThread.setBusy(false);
		} else if (sCmdType.equals("85")) {
			// 出货口检测结果
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_DETECT_SHIP;

			String sGroupNo = cmdData.substring(8, 10);

			if ("01".equals(sGroupNo)) {
				msg.arg1 = CMD_DETECT_SHIP_HAVE_GOODS;// 有货
			} else {
				msg.arg1 = CMD_DETECT_SHIP_NO_GOODS;// 无货
			}

			msg.obj = sGroupNo;

			m_ReceiveHandler.sendMessage(msg);

			m_WriteThread.setBusy(false);
		} else if (sCmdType.equals("86")) {
			// 检测取货门是否开启
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = CMD_DETECT_SWITCH_INPUT;

			String sGroupNo = cmdData.substring(8, 10);

			if (STATUS_SWITCH_OUTPUT_0.equals(sGroupNo)) { // 接通
				msg.arg1 = DETECT_SWITCH_INPUT_CONNECT;
			} else if (STATUS_SWITCH_OUTPUT_1.equals(sGroupNo)) { // 断开
				msg.arg1 = DETECT_SWITCH_INPUT_DISCONNECT;
			}

			msg.obj = sGroupNo;

			m_ReceiveHandler.sendMessage(msg);

			m_WriteThread.setBusy(false);
		} else {
			m_WriteThread.setBusy(false);
		}
	}

	/**
	 * Collects incoming hex text and cuts out every complete 02…03 frame. A frame is 02, a length
	 * byte n, n data bytes starting with the command, then 03 and an XOR byte: 2n+8 characters in
	 * all. The XOR is not checked here, and lengths above 15 are rejected. Text before a head is
	 * dropped, and an incomplete frame stays buffered for the next call. Any exception, such as
	 * bad hex, empties the buffer.
	 */
	public void protocolAnalyse(String commandData) {

		if (null != commandData && commandData.length() > 0) {
			m_read_sbuff.append(commandData);
		} else {
			TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "protocolAnalyse",
					"data: " + commandData + " m_read_sbuff: " + m_read_sbuff);

			return;
		}

		// Quick exit until both marker texts appear somewhere in the buffer; the loop below checks
		// where they actually are.
		if (m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0) {
			return;
		}

		int indexS = -1;
		int indexE = -1;

		try {
			// 12 characters is the smallest possible frame, one with a length byte of 2.
			while (m_read_sbuff.length() >= 12) {
				indexS = m_read_sbuff.indexOf("02");
				indexE = m_read_sbuff.indexOf("03");

				// A head found after the first 03, with both on byte boundaries, means the text
				// before the head belongs to a broken frame, and it is dropped.
				if (indexE >= 0) {

				} else {
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse",
							"break m_read_sbuff: " + m_read_sbuff);

					return;
				}

				// 头在尾之后，丢弃头之前的数据
				if (indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0) {
					// 本条数据异常
					m_read_sbuff.delete(0, indexS);

					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse",
							"Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
					continue;
				} else if (indexS < 0) {
					// 数据异常
					m_read_sbuff.delete(0, m_read_sbuff.length());
					continue;
				} else if ((indexS % 2 != 0)) {
					// 头不在偶数位
					int iSuperFluous = m_read_sbuff.length();
					// A "02" found at an odd index straddles two bytes, as at index 1 in "1020".
					// Deleting indexS+1 characters, an even count, drops that byte and keeps the
					// rest aligned. When nothing follows the match, the buffer is cleared.
					if (iSuperFluous > (indexS + 2)) {
						m_read_sbuff.delete(0, indexS + 1);
						continue;
					} else {
						m_read_sbuff.delete(0, m_read_sbuff.length());
						continue;
					}
				} else {
					if (m_read_sbuff.length() < indexS + 12) {
						// 数据还没达到最小包长，等待更多数据
						break;
					}

					// 校验数据长度
					String sLenData = m_read_sbuff.substring(indexS + 2, indexS + 4);
					int datalen = Integer.valueOf(sLenData, 16);

					// A length above 15 is taken as a false head: only the head and length
					// characters are dropped, and the search resumes.
					if (datalen > 15) {
						// 删除该次头
						m_read_sbuff.delete(0, indexS + 2);
						continue;
					}

					String subStr = m_read_sbuff.substring(indexS + 4);

					// The frame needs its n data bytes plus 03 and the XOR byte, which is 2n+4
					// characters after the length.
					if (subStr.length() >= 2 * datalen + 4) {

						// 核对是否数据完整
						int indexSubE = 2 * datalen;

						// 核对包尾
						String checkNextE = subStr.substring(indexSubE, indexSubE + 2);

						// If the byte at the computed end is not 03, this head was false. Parsing
						// resumes at the next 02 after it, or the buffer is cleared if there is
						// none.
						if (!checkNextE.equals("03")) {

							// 寻找下次开始
							int iNextStart = m_read_sbuff.indexOf("02", indexS + 2);

							if (iNextStart > 0) {
								m_read_sbuff.delete(0, iNextStart);
								continue;
							} else {
								m_read_sbuff.delete(0, m_read_sbuff.length());
								continue;
							}
						} else {
							// 找到的正常报文处理即可
							String doResult = m_read_sbuff.substring(indexS, indexS + indexSubE + 8);

							// m_iCmdType and m_iNextCmd are read at this moment, so a frame is
							// attributed to whatever command was written last.
							commondAnalyse(m_iCmdType, m_iNextCmd, doResult);

							// Example: for the buffer "FF0204010500000307", the head is at 2 and
							// the length is 4. The 03 sits at offset 8 of the rest, so
							// "0204010500000307" (16 characters) was analysed. The 18 consumed
							// characters equal the buffer length, so the buffer is emptied.
							if (indexS + indexSubE + 8 < m_read_sbuff.length()) {
								m_read_sbuff.delete(0, indexS + indexSubE + 8);
								continue;
							} else if (indexS + indexSubE + 8 == m_read_sbuff.length()) {
								// 数据处理结束
								m_read_sbuff.delete(0, m_read_sbuff.length());
								continue;
							}
						}
					} else {
						// 数据不完全 等待更多数据
						TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse",
								"subStr break m_read_sbuff: " + m_read_sbuff);
						break;
					}
				}
			}
		} catch (Exception e) {
			if (null != m_read_sbuff) {
				m_read_sbuff.delete(0, m_read_sbuff.length());
			}

			TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "protocolAnalyse", "Exception  e: " + e);
		}
	}

	/**
	 * Turns a group number 0-9 into two-digit text; other values give an empty string.
	 */
	private String getGroup(byte group) {
		String groupNo = "";

		if (group == 0x00) {
			groupNo = "00";
		} else if (GROUP_SERIPORT_1 == group) {
			groupNo = "01";
		} else if (GROUP_SERIPORT_2 == group) {
			groupNo = "02";
		} else if (GROUP_SERIPORT_3 == group) {
			groupNo = "03";
		} else if (GROUP_SERIPORT_4 == group) {
			groupNo = "04";
		} else if (0x05 == group) {
			groupNo = "05";
		} else if (0x06 == group) {
			groupNo = "06";
		} else if (0x07 == group) {
			groupNo = "07";
		} else if (0x08 == group) {
			groupNo = "08";
		} else if (0x09 == group) {
			groupNo = "09";
		}

		return groupNo;
	}

	/**
	 * Same mapping, but other values give "FF".
	 */
	private String getGroupNumber(byte group) {
		String groupNo = "FF";

		if (group == 0x00) {
			groupNo = "00";
		} else if (GROUP_SERIPORT_1 == group) {
			groupNo = "01";
		} else if (GROUP_SERIPORT_2 == group) {
			groupNo = "02";
		} else if (GROUP_SERIPORT_3 == group) {
			groupNo = "03";
		} else if (GROUP_SERIPORT_4 == group) {
			groupNo = "04";
		} else if (0x05 == group) {
			groupNo = "05";
		} else if (0x06 == group) {
			groupNo = "06";
		} else if (0x07 == group) {
			groupNo = "07";
		} else if (0x08 == group) {
			groupNo = "08";
		} else if (0x09 == group) {
			groupNo = "09";
		}

		return groupNo;
	}

	/**
	 * Returns -1 for every row and column.
	 */
	public int getSlotNoFromRowColumn(int iRow, int iColumn) {
		return -1;
	}

	/**
	 * Decides whether a sale or test may go ahead after a status reply. 80 allows it; 81 to 87, 89
	 * and 91 block it; every other code, including 0, 88 and 90, allows it.
	 */
	protected boolean isCanContinuShipCode(int iCode) {
		if (80 == iCode) {
			return true;
		}

		if (81 == iCode || 82 == iCode || 83 == iCode || 84 == iCode || 85 == iCode || 86 == iCode || 87 == iCode
				|| 89 == iCode || 91 == iCode) {
			return false;
		}

		return true;
	}

}
