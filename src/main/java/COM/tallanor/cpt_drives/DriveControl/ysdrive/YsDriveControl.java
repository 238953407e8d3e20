/*
 * Drives a control board over serial links: requests become framed byte commands queued on a
 * WriteThread, and the board's replies, which arrive as hex text, are parsed back into Android
 * Handler messages whose what codes are the CMD_* values. Most requests run in two steps. The
 * parameters go into m_currentSendMsg, the follow-up code goes into m_iNextCmd, and a status query
 * is sent; when the status reply arrives, commondAnalyse decides whether to send the real command.
 * m_iCmdType records which command is waiting for a reply, and both markers are cleared as each
 * reply is parsed. Polling for ship results, action results, temperature and door state, and slot
 * data is kept going by re-posting delayed handler messages.
 */
package com.tallanor.cpt_drives.DriveControl.ysdrive;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.tools.utils.TcnUtility;

/**
 * 公司业务层处理
 * <p>
 * Issues ship, fault-clear, parameter, door and action requests. Each request first checks
 * isBusy(). When busy, most requests report back through sendBusyMessage with their command code
 * and return without replacing m_currentSendMsg. Otherwise a new m_currentSendMsg is built, and
 * every field the request does not set is carried over from the previous one.
 * <p>
 * Drives a board over a WriteThread using numeric command codes. Most requests first send a status
 * query (2505) and record the real command in m_iNextCmd. A request refused as busy gets a busy
 * message and leaves the stored state unchanged.
 * <p>
 * Parses control board reply frames, keeps query, ship, door and slot state in volatile fields,
 * and passes results on through sendMessage.
 */
public class YsDriveControl {
	public static final int ACTION_TYPE_0 = 0;
	public static final int ACTION_TYPE_1 = 1;
	/**
	 * The CMD_* codes serve two purposes: they are the Handler what values of posted results, and
	 * they are the markers stored in m_iCmdType and m_iNextCmd. They are not the bytes that go on
	 * the wire. The wire byte is the small code passed to sendCMD, such as 0x00 for a status
	 * query, 0x01 for a ship and 0x05 for an action.
	 */
	public static final int CMD_ACTION_DO = 2520;
	public static final int CMD_BUSY = 2590;
	public static final int CMD_CLEAN_FAULTS = 2510;
	public static final int CMD_DETECT_SHIP_TO_SELECT = 2531;
	public static final int CMD_DOOR_HAVE_GOODS = 2518;
	/**
	 * Has the same value as the end byte that getCMD writes before the XOR byte. protocolAnalyse
	 * looks for it as the two-character text "03" in the received hex string.
	 */
	private static final byte CMD_ETX = 3;
	public static final int CMD_INITED = 2500;
	public static final int CMD_INVALID = -1;
	public static final int CMD_LIFTER_BACK_HOME = 2519;
	public static final int CMD_LIFT_UP_WHEN_NO_BUY = 2521;
	public static final int CMD_LOCK_MACHINE = 2585;
	public static final int CMD_QUERY_ACTION_STATUS = 2574;
	public static final int CMD_QUERY_ACTION_STATUS_LOOP = 2575;
	public static final int CMD_QUERY_ERR_AND_PARAM_INFO = 2523;
	public static final int CMD_QUERY_MACHINE_INFO = 2522;
	public static final int CMD_QUERY_PARAMETERS = 2511;
	public static final int CMD_QUERY_SHIP_STATUS = 2570;
	public static final int CMD_QUERY_SHIP_STATUS_LOOP = 2572;
	public static final int CMD_QUERY_SHIP_TEST_STATUS = 2571;
	public static final int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 2573;
	public static final int CMD_QUERY_SLOTNO_ALL_LOOP = 2580;
	public static final int CMD_QUERY_SLOTNO_EXISTS = 2530;
	public static final int CMD_QUERY_STATUS = 2505;
	public static final int CMD_QUERY_STATUS_HOME_TO_CLOSE_BOARD_LOOP = 2584;
	public static final int CMD_QUERY_STATUS_LOOP = 2577;
	public static final int CMD_QUERY_STATUS_UP_AND_BACK_LOOP = 2582;
	public static final int CMD_QUERY_TO_SHIP = 2501;
	public static final int CMD_QUERY_WORK_STATUS = 2513;
	public static final int CMD_READ_CURRENT_TEMP = 2535;
	public static final int CMD_READ_CURRENT_TEMP_LOOP = 2536;
	public static final int CMD_READ_DOOR_STATUS = 2537;
	public static final int CMD_READ_REAL_STATUS_LOOP = 2516;
	public static final int CMD_SELECT_SLOTNO = 2506;
	public static final int CMD_SET_ID = 2514;
	public static final int CMD_SET_PARAMETERS = 2512;
	public static final int CMD_SHIP = 2507;
	public static final int CMD_SHIP_TEST = 2508;
	/**
	 * Has the same value as the first byte of every frame built by getCMD. protocolAnalyse finds
	 * frame starts by searching the received hex text for "02" at an even position.
	 */
	private static final byte CMD_STX = 2;
	/**
	 * DOOR_OPEN and DOOR_CLOSE match the arg1 of the CMD_READ_DOOR_STATUS message posted when the
	 * door byte of a temperature reply changes: 0 when the door opens, 1 when it closes. arg2 is
	 * always 1, the value of DOOR_STATUS_CHANGE.
	 */
	public static final int DOOR_CLOSE = 1;
	public static final int DOOR_OPEN = 0;
	public static final int DOOR_STATUS_CHANGE = 1;
	public static final int DO_END = 1;
	public static final int DO_NONE = -1;
	public static final int DO_START = 0;
	public static final int ERROR_CODE_0 = 0;
	public static final int ERR_CODE_0 = 0;
	public static final int ERR_CODE_1 = 1;
	public static final int ERR_CODE_2 = 2;
	/**
	 * 255 is also the arg2 posted with CMD_QUERY_SLOTNO_EXISTS for a slot whose bit is clear in
	 * the slot bitmap reply; a set bit posts 0.
	 */
	public static final int ERR_CODE_255 = 255;
	public static final int ERR_CODE_3 = 3;
	public static final int ERR_CODE_4 = 4;
	public static final int ERR_CODE_5 = 5;
	public static final int ERR_CODE_6 = 6;
	public static final int ERR_CODE_7 = 7;
	public static final int ERR_CODE_8 = 8;
	public static final int ERR_CODE_9 = 9;
	/**
	 * SUCCESS and FAIL have the same values as the arg1 results posted for CMD_SELECT_SLOTNO and
	 * CMD_SET_PARAMETERS, where 0 means accepted and -1 means refused.
	 */
	public static final int FAIL = -1;
	/**
	 * writeData sends serial types 1 to 4 to the port of the same number. Any other serial type is
	 * sent to port 1.
	 */
	public static final int GROUP_SERIPORT_1 = 1;
	public static final int GROUP_SERIPORT_2 = 2;
	public static final int GROUP_SERIPORT_3 = 3;
	public static final int GROUP_SERIPORT_4 = 4;
	private static final String KEY_HEX = "YOUR_KEY_HEX";
	/**
	 * These values are compared with m_iMachieType, which the machine-info reply (id 89) fills
	 * from its two type bytes. For example, type bytes 0A 00 give 2560, which is
	 * MACHINE_TYPE_STEAMEDBUNS. m_iMachieType stays -1, MACHINE_TYPE_NONE, until that reply
	 * arrives.
	 */
	public static final int MACHINE_TYPE_DMJ = 3328;
	public static final int MACHINE_TYPE_FREEZ_SIDE_DELIVERY = 2569;
	public static final int MACHINE_TYPE_NONE = -1;
	public static final int MACHINE_TYPE_SPRING = 768;
	public static final int MACHINE_TYPE_STEAMEDBUNS = 2560;
	/**
	 * Used as m_iNextCmd while polling after the no-purchase lift. When the status reply then
	 * shows a free board, the up-and-back poll stops and the lifter is sent home.
	 */
	public static final int QUERY_CMD_LIFTER_UP_TO_BACKHOME = 2583;
	/**
	 * These values are held in m_iShipStatus and m_iShipStatusTest and sent as arg2 of
	 * CMD_QUERY_SHIP_STATUS and CMD_QUERY_SHIP_TEST_STATUS. SHIP_STATUS_INVALID (-1) means the
	 * current ship has no result yet.
	 */
	public static final int SHIP_STATUS_FAIL = 3;
	public static final int SHIP_STATUS_INVALID = -1;
	public static final int SHIP_STATUS_SHIPING = 1;
	public static final int SHIP_STATUS_SUCCESS = 2;
	public static final int SHIP_STATUS_SUCCESS_FREE = 5;
	/**
	 * STATUS_FREE through STATUS_HEATING have the same values that m_iQueryStatus takes from board
	 * state bytes 0, 1, 2 and 4. Values 5 and 6 never appear in m_iQueryStatus. They are only
	 * posted as arg1 of CMD_QUERY_STATUS when the state moves between busy and state 4.
	 */
	public static final int STATUS_BUSY = 2;
	public static final int STATUS_FREE = 1;
	public static final int STATUS_HEATING = 4;
	public static final int STATUS_HEATING_END = 6;
	public static final int STATUS_HEATING_START = 5;
	public static final int STATUS_INVALID = -1;
	public static final int STATUS_WAIT_TAKE_GOODS = 3;
	public static final int SUCCESS = 0;
	private static final String TAG = "YsDriveControl";
	/**
	 * Created lazily by getInstance. Every caller shares this single instance together with all of
	 * its volatile state.
	 */
	private static YsDriveControl m_Instance;
	/**
	 * Guards init so that the handler and writer thread are set up only once. Later init calls log
	 * and return without changing anything.
	 */
	private volatile boolean m_isInited = false;
	private volatile boolean m_bBoardInited = false;					//副板数据是否初始化成功
	private volatile boolean m_bHaveReqSlotInfo = false;				//是否请求过商品信息
	private volatile boolean m_bHaveTemp = false;						//是否有温度
	/**
	 * Updated only from the door byte of temperature replies for machine index 0. Only a change of
	 * this value posts CMD_READ_DOOR_STATUS.
	 */
	private volatile boolean m_bDoorOpen = false;						//是否开门
	/**
	 * Becomes true on the first door reading and is never cleared afterwards. Until then,
	 * reqReadTempAndDoorLoop does not start the no-purchase lift.
	 */
	private volatile boolean m_bDoorStatus = false;						//开关是否有开关门行为
	public volatile int m_iOpenedCount = 0;								//检测到货道打开次数累加
	/**
	 * Stamped each time a ship or ship-test frame is about to be sent. isShiping compares against
	 * it so that an unfinished ship stops counting as ongoing after 60 seconds.
	 */
	public volatile long m_lLastShipTime = -1;							//最后一次出货时间
	/**
	 * Set just before the no-purchase lift action is sent, and cleared by the next action reply
	 * (id 85). That reply then either polls until the lift finishes or sends the lifter home at
	 * once.
	 */
	private volatile boolean m_bIsLiftUpWhenNoBuy = false;				//是否位于无货时上下
	/**
	 * Marks a back-home move started by this class. If that action ends with an error code above
	 * 0, CMD_LIFT_UP_WHEN_NO_BUY is posted with the code and a clear-faults request follows.
	 */
	private volatile boolean m_bBackHomeForAutoRun = false;				//是否为驱动自动检测回原点
	/**
	 * Each new ship request resets this to -1, so the first reply that settles the ship posts a
	 * result. Later replies for the same ship find 2 or 3 here and post nothing more.
	 */
	private volatile int m_iShipStatus = -1;							//出货状态
  /**
   * Works like m_iShipStatus but for ship tests, so a test never overwrites the state of a real
   * ship.
   */
  private volatile int m_iShipStatusTest = -1;						//测试

    // Command request work data.
    private volatile int							m_iCmdType  = -1;								//保存发送的命令类型
    /**
     * protocolAnalyse reads this value before commondAnalyse clears it. It decides which branch of
     * the status reply (id 80) handles the follow-up command.
     */
    private volatile int							m_iNextCmd  = -1;								//接下来要发送的动作命令

    // Certain actions may have sub-action types.
    private volatile int							m_iActionType = -1;							//保存发送的动作类型
	/**
	 * Counts consecutive selects on the FREEZ_SIDE_DELIVERY board that found goods still waiting.
	 * On the second such select it is reset to 0, and m_iPickUpMode decides the answer.
	 */
	private volatile int m_iHaveGoodsSelectCount = 0;					//检测的选货道数量
	private volatile int m_iAction = -1;								//当前执行的动作
	/**
	 * Status replies set this to 1, 2, 3, 4 or -1 from board states 0, 1, 2, 4 and 0xFF. A reply
	 * with any other state byte keeps the previous value.
	 */
	private volatile int m_iQueryStatus = -1;							//主动查询状态，与主板状态同步下是否繁忙
  private volatile int m_iMachieType = -1;							//机器类型
	/**
	 * Holds the last error code from status, clear-fault and ship-status replies. The periodic
	 * loop reads it to hold back the no-purchase lift while it holds a locking code.
	 */
	private volatile int m_iErrCodeBuy = -1;							//购买时错误码
	/**
	 * Set to 0 when a free status lets a ship go. Each ship acknowledgement with a nonzero check
	 * byte raises it by one and resends the frame, so at most two resends follow.
	 */
	private volatile int m_iReShipCount = -1;							//出货重试次数
	private volatile int m_iReShipTestCount = -1;						//检货出货重试次数
	private volatile int m_iKeyType = -1;								//密钥类型
	/**
	 * Only errHandle writes this field, storing the code it is about to clear.
	 */
	private volatile int m_iPreErrCode = 0;								//上一次错误码
	/**
	 * Index reported with the first temperature; the second temperature is reported under index +
	 * 1. The door byte is read only when this index is 0.
	 */
	private volatile int m_iTempMachineIndex = 0;						//设备索引
	/**
	 * The serial type and board group of the last temperature read made by the loop. The two
	 * getters above expose them.
	 */
	private volatile int m_iSeriTypeTemp = -1;						//当前请求串口组
	private volatile int m_iBoardGrpTemp = -1;						//当前请求驱动板组
	/**
	 * When goods are still waiting on a repeat select, 0 answers the select with success. Any
	 * other value answers with failure and opens the take-goods door.
	 */
	private volatile int m_iPickUpMode = -1;							//驱动取货机制
	/**
	 * Minutes between no-purchase lifts. Any value below 1 turns the lift off.
	 */
	private volatile long m_iUpNoBuyMinutTime = -1;						//无货自举安全时间
	/**
	 * Starts at -1, which makes the first interval check due at once. Refreshed by lifts, by
	 * ships, and by actions 11 with values 3 to 6 on the FREEZ_SIDE_DELIVERY board.
	 */
	private volatile long m_lLastLifterUpTime = -1;						//上次升降机自动上下后时间
    /**
     * Stamped each time the loop reads temperature and door. reqShip only logs the time elapsed
     * since then.
     */
    private volatile long m_lLastTimeDoorTime = -1;						//上次读取门状态时间
	/**
	 * The pick-up wait read from parameter address 3 on the FREEZ_SIDE_DELIVERY board. While it is
	 * still -1, each slot bitmap reply asks for it again.
	 */
	private volatile int m_iWaitPickUpGoodsTime = -1;					//等待取货超时
	/**
	 * A countdown copied from the wait time when goods are waiting. Each poll that finds state 3
	 * lowers it by one, never below 0. On FREEZ_SIDE_DELIVERY it is sent as heatTime in
	 * CMD_QUERY_STATUS messages.
	 */
	private volatile int m_iWaitPickUpGoodsTimeTemp = -1;					//等待取货超时 --临时值
	/**
	 * The eight hex characters that follow the key-type byte in the machine-info reply.
	 */
	private volatile String m_keyPre4 = null;

	/**
	 * Received bytes as hex text, two characters per byte. protocolAnalyse appends to it and cuts
	 * out frames; writeData empties it before every send.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();

  /**
   * The request whose fields the next reply reports. Public requests rebuild it and carry over any
   * field they do not set. The private replay overloads replace it with the caller's message.
   */
  private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	
	/**
	 * Receives every result and retry message posted by this class. It is also given to the writer
	 * thread as its send handler.
	 */
	private Handler m_ReceiveHandler = null;

    /**
     * Created by init. The busy checks and all frame writes go through it.
     */
    private WriteThread m_WriteThread = null;


    //故障锁定标志
    private boolean isLock = false;
	
	/**
	 * A synchronized lazy singleton, so concurrent first calls still get one instance. init must
	 * be called before any request can reach the board.
	 */
	public static synchronized YsDriveControl getInstance() {
		if (m_Instance == null)
			m_Instance = new YsDriveControl();
		return m_Instance;
	}
	
	/**
	 * 初始化（资源）
	 */
	public void init(Handler handler, int upNoBuyTime, int pickUpMode) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", 
				"initialize m_isInited: " + m_isInited + " upNoBuyTime: " + upNoBuyTime + " pickUpMode: " + pickUpMode);
		
		// A second init keeps the first handler, lift interval and pick-up mode.
		// setUpNoBuyMinutTime is the only way to change the lift interval afterwards.
		if (m_isInited)
			return;		
		m_isInited = true;
		
		m_ReceiveHandler = handler;
		m_iUpNoBuyMinutTime = upNoBuyTime;
		m_iPickUpMode = pickUpMode;
		
		// The writer thread reports through the same handler that receives this class's results.
		m_WriteThread = new WriteThread();
		m_WriteThread.setSendHandler(handler);
		m_WriteThread.startWriteThreads();
		
		// Starts the temperature and door loop 5 seconds after init, with arg1 0. From then on,
		// reqReadTempAndDoorLoop re-posts it once per second.
		m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 5000);
	}

	/**
	 * 接收在串口忙时发来的消息，并按一定时间把消息传给另一个处理
	 * 
	 * @param msgToSend
	 *            消息
	 */
	public void handleBusyMessage(final MsgToSend msgToSend) {
		// Handles CMD_BUSY messages built by sendBusyMessage. It gives up on messages that have
		// retried too often or too long, re-posts them while the writer is still busy, and
		// otherwise replays the request through the matching private req* overload.
		if (m_ReceiveHandler == null || msgToSend == null)
			return;
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleBusyMessage", 
				" cmdType: " + msgToSend.getCmdType() + " slotNo: " + msgToSend.getSlotNo() + " getAddrNum: " + msgToSend.getAddrNum());
		// Each pass that does not give up adds one to the count. With maxCount 20, the first pass
		// that sees 21 drops the request. A ship or ship test that is dropped also gets a
		// SHIP_STATUS_FAIL result for its slot.
		if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {
			sendMessage(CMD_BUSY, msgToSend.getCmdType(), CMD_INVALID, msgToSend);
			msgToSend.setErrCode(CMD_INVALID);
			
			if(CMD_SHIP == msgToSend.getCmdType()){
				sendMessage(CMD_QUERY_SHIP_STATUS, msgToSend.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
			}else if(CMD_SHIP_TEST == msgToSend.getCmdType()){
				sendMessage(CMD_QUERY_SHIP_TEST_STATUS, msgToSend.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
			}
			return;
		}
		
		// The age is taken as an absolute difference, so a clock step in either direction still
		// counts as elapsed time. With the 10000 ms window used for ships, a message made at time
		// t fails on the first pass after t + 10 s.
		long timeSpan = msgToSend.getCmdTime() - System.currentTimeMillis();
		timeSpan = Math.abs(timeSpan);
		if (msgToSend.getOverTimeSpan() < timeSpan) {
			sendMessage(CMD_BUSY, msgToSend.getCmdType(), CMD_INVALID, new MsgToSend(msgToSend));
			msgToSend.setErrCode(CMD_INVALID);
			
			if(CMD_SHIP == msgToSend.getCmdType()){
				sendMessage(CMD_QUERY_SHIP_STATUS, msgToSend.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
			}else if(CMD_SHIP_TEST == msgToSend.getCmdType()){
				sendMessage(CMD_QUERY_SHIP_TEST_STATUS, msgToSend.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
			}
			return;
		}
		// The count rises before the busy test, so passes spent waiting also use up the retry
		// budget.
		msgToSend.setCurrentCount(msgToSend.getCurrentCount() + 1);
		
		if (isBusy()) {
			// While the writer is still busy, the message is re-posted after 50 ms with the serial
			// type in arg2, the same layout that sendBusyMessage posts.
			sendMessageDelay(CMD_BUSY, msgToSend.getCmdType(), msgToSend.getSerialType(), 50, new MsgToSend(msgToSend));
			return;
		}
		
		// 查询状态
		if (CMD_QUERY_STATUS == msgToSend.getCmdType()) {
			// Only the command types tested below are replayed. Any other type, such as an
			// error-and-parameter query, stops after the retry bookkeeping above without being
			// sent.
			reqQueryStatus(msgToSend);
		}
		// 选择货道
		else if (CMD_SELECT_SLOTNO == msgToSend.getCmdType()) {
			reqSelectSlotNo(msgToSend);
		}
		// 出货
		else if (CMD_SHIP == msgToSend.getCmdType()) {
			reqShip(msgToSend);
		}
		// 出货测试
		else if (CMD_SHIP_TEST == msgToSend.getCmdType()) {
			reqShipTest(msgToSend);
		}
		// 清除错误信息
		else if (CMD_CLEAN_FAULTS == msgToSend.getCmdType()) {
			reqClearFaults(msgToSend);
		}
		// 查询参数
		else if (CMD_QUERY_PARAMETERS == msgToSend.getCmdType()) {
			reqQueryParameters(msgToSend);
		}
		// 设置参数
		else if (CMD_SET_PARAMETERS == msgToSend.getCmdType()) {
			reqSetParameters(msgToSend);
		}
		// 动作指令
		else if (CMD_ACTION_DO == msgToSend.getCmdType()) {
			reqActionDo(msgToSend);
		}
		// 设置ID                             
		else if (CMD_SET_ID == msgToSend.getCmdType()) {
			reqSetId(msgToSend);
		}
		// 升降台归位
		else if (CMD_LIFTER_BACK_HOME == msgToSend.getCmdType()) {
			reqLifterBackHome(msgToSend);
		}
		// 查询设备信息
		else if (CMD_QUERY_MACHINE_INFO == msgToSend.getCmdType()) {
			reqQueryMachineInfo(msgToSend);
		}
	}

	/**
	 * 是否有线程正在运行中
	 * @return
	 */
	public boolean isBusy()
	{
		// Returns false before init, so callers treat a missing writer as idle. The send*Cmd
		// methods check m_WriteThread.isBusy() themselves and return without sending when the
		// writer is missing.
		if(m_WriteThread != null){
			return m_WriteThread.isBusyOrNotFinishOneMsg();
		}
		return false;
	}
	
	/**
	 * 因APP动态设置无货后升降机自动上下时间
	 * @param time
	 */
	public void setUpNoBuyMinutTime(int time) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "setUpNoBuyMinutTime", "upNoBuyMinutTime: " + time);
		// Takes effect on the next loop pass. isNeedLifterUpAndBackHomeWhenNoBuy converts it to
		// milliseconds.
		m_iUpNoBuyMinutTime = time;
	}
	
	/**
	 * 返回当前驱动板类型，-1为未知
	 * @return
	 */
	public int getYsBoardType() {
		return m_iMachieType;
	}
	
	/**
	 *  返回当前正在请求的串口组
	 * @return
	 */
	public int getCurrentSerptGrpTemp(){
		return m_iSeriTypeTemp;
	}

	/**
	 *  返回当前正在请求的板子组
	 * @return
	 */
	public int getCurrentBoardGrpTemp(){
		return m_iBoardGrpTemp;
	}

	public int getTempMachineIndex() {
		return m_iTempMachineIndex;
	}
	
	/**
	 * 门是否开
	 * @return
	 */
	public boolean isDoorOpen() {
		return m_bDoorOpen;
	}
	
	// 发消息
	private void sendMessage(int what, int arg1, int arg2, Object obj) {
		if (m_ReceiveHandler == null)
			return;
		
		// obtainMessage takes a Message from the handler's pool. arg1, arg2 and obj carry
		// command-specific values, as chosen at each call.
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = what;
		message.arg1 = arg1;
		message.arg2 = arg2;
		message.obj = obj;
		m_ReceiveHandler.sendMessage(message);
	}
	
	// 延时发消息
	private void sendMessageDelay(int what, int arg1, int arg2, long delayMillis, Object obj) {		
		if (m_ReceiveHandler == null)
			return;
		
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = what;
		message.arg1 = arg1;
		message.arg2 = arg2;
		message.obj = obj;
		// The delayed variant is used for retries and polling. Android does not merge repeated
		// posts of the same what code, so the polling loops remove the pending message before
		// posting again.
		m_ReceiveHandler.sendMessageDelayed(message, delayMillis);
	}
	
	/**
	 * 是否正在出货中
	 * @return
	 */
	public boolean isShiping() {
		// A ship counts as ongoing only within 60 s of the last ship frame, so a board that never
		// settles cannot block the loop beyond that. For example, state 1 with the last ship 61 s
		// ago returns false.
		if ((SHIP_STATUS_SHIPING == m_iShipStatus || SHIP_STATUS_SHIPING == m_iShipStatusTest) &&  
				Math.abs(System.currentTimeMillis() - m_lLastShipTime) < 60000) { //60秒内，认为正在出货
			return true;
		}
		return false;
	}
	
	/**
	 * 是否查询状态为不能接下一条指令
	 * @return
	 */
	public boolean isCannotShipNext() {
		// States 2, 3 and 4 have the values of STATUS_BUSY, STATUS_WAIT_TAKE_GOODS and
		// STATUS_HEATING. A free board (1) or an unknown state (-1) returns false.
		return (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus);
	}

	/**
	 * 循环请求门及温度
	 */
	public synchronized void reqReadTempAndDoorLoop(int serialType, int boardGrpNo, int machineIndex, int currentCount) {
		// Runs once per CMD_READ_CURRENT_TEMP_LOOP message. It schedules the next pass first.
		// Then, if slot data is known, nothing is shipping and the writer is idle, it either
		// starts the timed no-purchase lift or reads temperature and door.
		if (m_ReceiveHandler == null)
			return;

		// The DMJ board returns before the next pass is posted, so its loop ends here. A null
		// handler also ends the loop.
		if (YsDriveControl.MACHINE_TYPE_DMJ == m_iMachieType)
			return;

		int timeCount = currentCount;
		// Sets the next pass's arg1. With no temperature and no lift interval, it grows by one per
		// pass once slot data exists (3 becomes 4) and is held at 2 before that. In every other
		// case it is 1.
		if(!m_bHaveTemp && m_iUpNoBuyMinutTime <= 0){
			if(m_bHaveReqSlotInfo){
				timeCount++;
			}
			else
			{
				timeCount = 2; //最多两秒询问一次，方便检测商品情况
			}
		}
		else
		{
			timeCount = 1;
		}
		
		// Posted before any of the early returns below, so the one-second loop keeps running while
		// slot data is missing, a ship is in progress or the writer is busy.
		sendMessageDelay(CMD_READ_CURRENT_TEMP_LOOP, timeCount, -1, 1000, null);

		// 没有请求过商品信息
		if (!m_bHaveReqSlotInfo) {
			return;
		}

		// While a ship is inside its 60-second window, the loop sends nothing of its own.
		if(isShiping())
		{
			return;
		}
		
		//忙，不发任何命令
		if(m_WriteThread.isBusyOrNotFinishOneMsg())
		{
			return;
		}
		
		//是否无货后升降机上下
		if (isNeedLifterUpAndBackHomeWhenNoBuy()) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqReadTempAndDoorLoop", "isNeedLifterUpAndBackHomeWhenNoBuy m_bDoorOpen: " 
					+ m_bDoorOpen + " m_iErrCodeBuy: " + m_iErrCodeBuy);
			//门开
			if(m_bDoorOpen || !m_bDoorStatus)
			{
				// Skips the lift while the door is open, and also before the first door reading
				// has set m_bDoorStatus.
				return;
			}
			
			// Also skips the lift while m_iErrCodeBuy holds a code that isLockMachineErrCode flags
			// for this board type. On board types other than FREEZ_SIDE_DELIVERY that check never
			// blocks.
			if(isLockMachineErrCode(m_iMachieType, m_iErrCodeBuy))
			{
				return;
			}
			// The lift takes this pass's turn. Temperature is read again on a later pass once the
			// lift is no longer due.
			reqLifterUpAndBackHomeWhenNoBuy();
			return;
		}
		
		// Stored before the read, so that the temperature reply reports under the right index and
		// the getters show the current target.
		m_iTempMachineIndex = machineIndex;
		m_iSeriTypeTemp = serialType;
		m_iBoardGrpTemp = boardGrpNo;
		m_lLastTimeDoorTime = System.currentTimeMillis();
		// Only the low 8 bits of the board group go out, for example 3 becomes 3 and 259 becomes
		// 3.
		reqReadTempDoor(serialType, Integer.valueOf(boardGrpNo).byteValue()); // 读取冰柜门状态
	}

	// 发忙消息
	private void sendBusyMessage(int serialType, int cmdType, int slotNo, int maxCount, byte boardGrpNo, long overTimeSpan,
			String strValue1, String strValue2, int extra1, int extra2, int extra3, int extra4, int extra5, int extra6,
			int extra7, int extra8, int pram1, int pram2, int dataInt, int valueInt, String value, boolean bValue) {
		// Builds a new MsgToSend with count 0 and error CMD_INVALID, and posts it as CMD_BUSY
		// after 50 ms. handleBusyMessage then retries it within maxCount and overTimeSpan.
		if (m_ReceiveHandler == null)
			return;
		
		// The address is the last two decimal digits of the slot number, so slot 1023 gives 23 and
		// slot 7 gives 7.
		int addrNum = slotNo % 100;
		final long cmdTimeTemp = System.currentTimeMillis();
		final MsgToSend send = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, false,
				boardGrpNo, cmdTimeTemp, overTimeSpan, strValue1, strValue2, extra1, extra2, extra3, extra4, extra5,
				extra6, extra7, extra8);

		send.setBValue(bValue);
		send.setPram1(pram1);
		send.setPram2(pram2);
		send.setDataInt(dataInt);
		send.setValueInt(valueInt);
		send.setValue(value);
		
		final Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_BUSY;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = send;
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	// 获取当前正在发送的消息
	private MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount,
			byte boardGrpNo, long overTimeSpan, String strValue1, String strValue2, int extra1, int extra2, int extra3,
			int extra4, int extra5, int extra6, int extra7, int extra8, int pram1, int pram2, int dataInt, int valueInt,
			String value) {
		// If an object already exists, it is updated in place. The private req* overloads store
		// the caller's MsgToSend in this field, so a later public request writes into that same
		// object.
		long cmdTimeTemp = System.currentTimeMillis();
		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, false,
					boardGrpNo, cmdTimeTemp, overTimeSpan, strValue1, strValue2, extra1, extra2, extra3, extra4,
					extra5, extra6, extra7, extra8);

		} else {
			m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, false,
					boardGrpNo, cmdTimeTemp, overTimeSpan, strValue1, strValue2, extra1, extra2, extra3, extra4,
					extra5, extra6, extra7, extra8);
		}

		// setMsgToSend takes no pram, data or value arguments, so those fields are set one by one
		// afterwards.
		m_currentSendMsg.setPram1(pram1);
		m_currentSendMsg.setPram2(pram2);
		m_currentSendMsg.setDataInt(dataInt);
		m_currentSendMsg.setValueInt(valueInt);
		m_currentSendMsg.setValue(value);
		
		return m_currentSendMsg;
	}

	/**
	 *   发送获取商品信息的命令
	 * @param control      是否自动开门
	 * @param serialType       串口组
	 * @param slotNo       货道号
	 * @param boardGrpNo       驱动板组
	 */
	public void sendCmdGetData(boolean control, int serialType, int slotNo, byte boardGrpNo) {
		// Clearing this flag makes the loop ask for slot data again, even if it was read before.
		m_bHaveReqSlotInfo = false;
		// maxCount 10 and a 1000 ms window. slotNo % 100 becomes the address, as in
		// sendBusyMessage.
		MsgToSend msg = new MsgToSend(serialType, YsDriveControl.CMD_QUERY_SLOTNO_ALL_LOOP, slotNo, slotNo%100, 0, 10,
				CMD_INVALID,false, boardGrpNo, System.currentTimeMillis(), 1000, null);

		// valueInt counts attempts only when control is set. It starts at 0, and each pass of the
		// other overload adds one.
		if (control) { //是否自动开门
			msg.setValueInt(0);
			msg.setControl(control);
		}

		// The first pass of the slot-data loop runs after 1 s, with arg1 CMD_INVALID. Later passes
		// carry the attempt count in arg1.
		sendMessageDelay(YsDriveControl.CMD_QUERY_SLOTNO_ALL_LOOP, CMD_INVALID, CMD_INVALID, 1000, msg);
	}
	/**
	 * Runs one pass of the slot-data loop. Until the board answers the machine-info query, it asks
	 * for that every 6 s. After that, it asks for slot data every 6 s until the slot bitmap reply
	 * sets m_bHaveReqSlotInfo, and then removes the pending loop message.
	 */
	public void sendCmdGetData(MsgToSend sendAgain) {
		if(m_ReceiveHandler == null || sendAgain == null)
			return;
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendCmdGetData",
				"m_bBoardInited: " + m_bBoardInited + " m_bHaveReqSlotInfo: " + m_bHaveReqSlotInfo);
		// The machine-info reply with a state other than 0xFF is what sets m_bBoardInited. Until
		// then, no slot data is requested.
		if (!m_bBoardInited) {
			// 副板初始化
			reqQueryMachineInfo(sendAgain.getSerialType(), sendAgain.getBoardGrp());
			
			if (sendAgain.isControl()) { //是否自动开门
				int controlCount = sendAgain.getValueInt();
				controlCount++;
				sendAgain.setValueInt(controlCount);
			}

			sendMessageDelay(YsDriveControl.CMD_QUERY_SLOTNO_ALL_LOOP, sendAgain.getValueInt(), CMD_INVALID,
					6000, sendAgain);
		} 
		else if (m_bHaveReqSlotInfo)
		{
			// Removing CMD_QUERY_SLOTNO_ALL_LOOP ends the loop, because this branch posts no new
			// pass.
			stopCmdGetDataTimer();
		}
		else
		{
			// Slot data is requested through action type 2. When that action ends, the action poll
			// sends the work-status query, and its reply carries the slot bitmap.
			reqSlotNoInfo(sendAgain.getSerialType(), sendAgain.getSlotNo(), sendAgain.getAddrNum(),
					sendAgain.getBoardGrp()); // 请求所有货道数量
			
			if (sendAgain.isControl()) { //是否自动开门
				int controlCount = sendAgain.getValueInt();
				controlCount++;
				sendAgain.setValueInt(controlCount);
			}

			sendMessageDelay(YsDriveControl.CMD_QUERY_SLOTNO_ALL_LOOP, sendAgain.getValueInt(), CMD_INVALID,
					6000, sendAgain);
		}
	}
	
	private void stopCmdGetDataTimer() {
		if (m_ReceiveHandler != null) {
			// Removes every pending CMD_QUERY_SLOTNO_ALL_LOOP message, including any posted by the
			// first overload.
			m_ReceiveHandler.removeMessages(CMD_QUERY_SLOTNO_ALL_LOOP);
		}
	}
	
	/**
	 * 按组板子重新请求
	 * 
	 * @param serptGrp
	 *            串口组
	 * @param slotNo
	 *            串口组中的槽位
	 * @param addrSlotNo
	 *            串口板子的槽位
	 * @param boardGrpNo
	 *            板子槽位 hex
	 */
	private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSlotNoInfo", 
				"serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo + " boardGrpNo: " + boardGrpNo);
		// Only the serial type and board group reach the board here. slotNo and addrSlotNo are
		// only logged.
		reqActionDo(2, 0, 0, serptGrp, boardGrpNo);
	}
	
	/**
	 * 通知出货失败
	 * @param mesToSend
	 */
	public void sendNoDataShipFail(MsgToSend mesToSend) {
		if(mesToSend == null)
			return;
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendNoDataShipFail", 
				"getTradeNo: " + mesToSend.getTradeNo() + " getSlotNo: " + mesToSend.getSlotNo());
		// Clearing m_iCmdType lets the last branch of reqShip accept the next ship, since that
		// branch treats any command still waiting for a reply as busy.
		m_iCmdType = CMD_INVALID;
		m_iShipStatus = SHIP_STATUS_FAIL;
		mesToSend.setErrCode(CMD_INVALID);
		
		// The reported slot number is read from mesToSend, the message passed on.
		sendMessage(CMD_QUERY_SHIP_STATUS, mesToSend.getSlotNo(), SHIP_STATUS_FAIL, mesToSend);
	}
	
	/**
	 * 是否需要无货后升降机上下
	 * @return
	 */
	private boolean isNeedLifterUpAndBackHomeWhenNoBuy() {
		// The lift is never due while the writer is busy, or when the interval is under one
		// minute.
		if(isBusy())
		{
			return false;
		}
			
		if (m_iUpNoBuyMinutTime < 1)
			return false;
		// The lift is due once the interval has passed since the last lift or ship; 30 minutes is
		// 1,800,000 ms. Because m_lLastLifterUpTime starts at -1, the first check is due at once.
		// The multiplication is done in long.
		if (Math.abs(System.currentTimeMillis() - m_lLastLifterUpTime) < 60 * m_iUpNoBuyMinutTime * 1000)
				return false;
		return true;
	}

	/**
	 * 请求升降机上下，新增加检测时间
	 */
	private void reqLifterUpAndBackHomeWhenNoBuy() {
		// 是否空闲
		if(isBusy())
		{
			return;
		}
			
		// The flag routes the next action reply (id 85) to the lift handling. The time is stamped
		// before sending, so even a frame the writer refuses waits a full interval before the next
		// try.
		m_bIsLiftUpWhenNoBuy = true;
		// sendDoActionCmd replaces this value with CMD_ACTION_DO when it sends. It stays
		// CMD_LIFT_UP_WHEN_NO_BUY only if the writer was busy and nothing was sent.
		m_iCmdType = CMD_LIFT_UP_WHEN_NO_BUY;
		m_lLastLifterUpTime = System.currentTimeMillis();
		// Sends action 11 with value 3. sendLifterBackHome sends action 11 with value 0.
		sendDoActionCmd(11, 3, 0);	//升降机上下指令
	}

    /**
     * 查询驱动板状态
     *
     * @param serialType
     * @param boardGrp
     */
    public void reqQueryStatus(int serialType, byte boardGrp) {
        // On a busy writer, the retry message carries the stored slot, order and ship fields, so a
        // replay restores them into m_currentSendMsg.
        if (isBusy()) {
            sendBusyMessage(serialType, 2505, m_currentSendMsg.getSlotNo(), 20, boardGrp, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
            return;
        }
        // Java evaluates all arguments, including the m_currentSendMsg getters, before
        // getCurrentMessage runs. The carried-over fields are therefore read before the object is
        // overwritten.
        m_currentSendMsg = getCurrentMessage(serialType, 2505, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrp, 1000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        // No follow-up: the status reply only updates m_iQueryStatus, posts CMD_QUERY_STATUS and,
        // if the board is not free, starts the status loop.
        m_iNextCmd = -1;
        sendQueryStatusCmd();
    }

    /**
     * The replay path from handleBusyMessage. The message becomes m_currentSendMsg unchanged, so
     * its own fields are the ones the reply reports.
     */
    private void reqQueryStatus(MsgToSend msg) {
        //若当前设备忙,那么反馈需要继续等待的消息
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 2505, msg.getSlotNo(), 20, msg.getBoardGrp(),
                    2000, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(),
                    msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), msg.getShipData3(),
                    msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(),
                    msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }
        this.m_currentSendMsg = msg;
        m_iNextCmd = -1;
        sendQueryStatusCmd();
    }

    /**
     * 选择货道
     *
     * @param serialType
     * @param slotNo
     * @param boardGrp
     * @param bValue
     */
    public synchronized void reqSelectSlotNo(int serialType, int slotNo, byte boardGrp, boolean bValue) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqSelectSlotNo", "slotNo: " + slotNo);
        if (isBusy()) {
            sendBusyMessage(serialType, 2506, slotNo, 20, boardGrp, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), bValue);
            return;
        }
        m_currentSendMsg = getCurrentMessage(serialType, 2506, slotNo, slotNo % 100, 20, boardGrp, 1000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
        // bValue is set after getCurrentMessage because that method has no argument for it.
        m_currentSendMsg.setBValue(bValue);
        // No select frame is sent. The status reply decides the answer, and on some boards it also
        // reads the slot sensor or opens the take-goods door.
        m_iNextCmd = 2506;
        sendQueryStatusCmd();
    }

    /**
     * Replay of a select. The stored message keeps its bValue, and the follow-up is again decided
     * by the status reply.
     */
    private synchronized void reqSelectSlotNo(MsgToSend msg) {
        //若当前设备忙,那么反馈需要继续等待的消息
        if (isBusy()) {
            sendBusyMessage(msg.getSerialType(), 2506, msg.getSlotNo(), 20, msg.getBoardGrp(),
                    2000, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(),
                    msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), msg.getShipData3(),
                    msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(),
                    msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }
        this.m_currentSendMsg = msg;
        m_iNextCmd = 2506;
        sendQueryStatusCmd();
    }

    /**
     * 根据当前设备类型来作对应的动作发送
     *
     * @param serialType
     * @param slotNo
     * @param heatTime
     * @param boardGrp
     * @param isLightCheck
     * @param payMethod    出货时候的支付方式
     * @param orderNo      订单流水号
     */
    public synchronized void reqShip(int serialType, int slotNo, int heatTime, byte boardGrp, boolean isLightCheck, String payMethod, String orderNo) {
        // The time since the loop last read temperature and door. It is only written to the log.
        long lTimeSub = Math.abs(System.currentTimeMillis() - m_lLastTimeDoorTime);
        TcnLog.getInstance().LoggerInfo("ComponentBoard", "YsDriveControl", "reqShip", "slotNo: " + slotNo + " payMethod: " + payMethod
                + " tradeNo: " + orderNo + " heartTime: " + heatTime + " m_iMachieType: " + m_iMachieType + " isLigthtCheck: "
                + isLightCheck + " timeDoorTempSub: " + lTimeSub);

        // How the ship fields are packed depends on the board type from the machine-info reply.
        // Every branch ends in the same status-first ship sequence below.
        if (2560 == m_iMachieType) {
            // Unlike isBusy(), this reads m_WriteThread directly, so init must have run before a
            // ship on this board type.
            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, 0, heatTime, m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
                return;
            } else {
                // On STEAMEDBUNS the mode is 0, and heatTime goes into both the heatTime field and
                // ship data 1.
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, 0, heatTime, m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        } else if (768 == m_iMachieType) {
            // On SPRING the light-check flag becomes the ship mode: 1 when checking, 0 otherwise.
            int iIsLightCheck = 0;
            if (isLightCheck) {
                iIsLightCheck = 1;
            }

            if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, iIsLightCheck, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
                return;
            } else {
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, iIsLightCheck,
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        } else if(3328 == m_iMachieType){
            // heatTime is split into a high and a low byte, so 300 gives mode 1 and data 1 44. The
            // split is written into m_currentSendMsg before the busy test, so it stays there even
            // when the request is refused.
            if (heatTime >= 0) {
                m_currentSendMsg.setShipMode(heatTime / 256);
                m_currentSendMsg.setShipData1(heatTime % 256);
            }

            if(m_WriteThread.isBusyOrNotFinishOneMsg()){
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
                return;
            } else {
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        } else if(2569 == m_iMachieType){
            // On FREEZ_SIDE_DELIVERY the flag is reversed: the mode is 0 with light check and 1
            // without. The busy test here is isBusy().
            int iIsLightCheck = 0;
            if (isLightCheck) {
                iIsLightCheck = 0;
            } else {
                iIsLightCheck = 1;
            }

            if(isBusy()) {
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, iIsLightCheck, m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());

                return;
            } else {
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, iIsLightCheck,
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        } else {
            // Other board types also count as busy while m_iCmdType shows a command still waiting
            // for its reply. The request then becomes a retry message.
            if (isBusy() || -1 != m_iCmdType) {
                sendBusyMessage(serialType, 2507, slotNo, 100, boardGrp, 10000, payMethod, orderNo, heatTime, m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
                return;
            } else {
                m_currentSendMsg = getCurrentMessage(serialType, 2507, slotNo, slotNo % 100, 20, boardGrp, 1000, payMethod, orderNo, heatTime, m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
            }
        }

        // Resetting the ship status lets the replies that follow post exactly one settled result.
        m_iNextCmd = 2507;
        m_iShipStatus = -1;
        // Posts SHIP_STATUS_SHIPING for the slot at once. The status query under CMD_QUERY_TO_SHIP
        // then leads to the ship frame, but only if the status reply allows it.
        sendMessage(2570, slotNo, 1, new MsgToSend(m_currentSendMsg));

        //查询出货状态指令
        sendQueryStatusCmd(2501);
    }

    /**
     * Replay of a ship. The stored message is used with its packed ship fields unchanged, and, as
     * in the public call, SHIP_STATUS_SHIPING is posted before the status query.
     */
    private synchronized void reqShip(MsgToSend msg) {
        //若当前设备忙,那么反馈需要继续等待的消息
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            sendBusyMessage(msg.getSerialType(), 2507, msg.getSlotNo(), 100, msg.getBoardGrp(),
                    10000, msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(),
                    msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), msg.getShipData3(),
                    msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
                    msg.getPram1(), msg.getPram2(), msg.getDataInt(),
                    msg.getValueInt(), msg.getValue(), msg.getBValue());
            return;
        }

        //命令类型
        m_iNextCmd = 2507;
        m_iShipStatus = -1;

        this.m_currentSendMsg = msg;

        sendMessage(2570, msg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
        //查询出货状态指令
        sendQueryStatusCmd(2501);
    }

  //出货命令
  public void reqShipTest(
          int serialType,
          int slotNo,
          int heatTime,
          byte boardGrp,
          boolean isLightCheck) {
    // Packs the fields like reqShip for STEAMEDBUNS, DMJ and SPRING, but carries the payment and
    // order fields over from the stored message, and every branch tests isBusy(). Other types,
    // FREEZ_SIDE_DELIVERY included, keep the stored mode.
    synchronized (this) {
      TcnLog.getInstance().LoggerInfo("ComponentBoard", "YsDriveControl", "reqShipTest", "slotNo: " + slotNo + " heartTime: " + heatTime
              + " m_iMachieType: " + m_iMachieType + " isLightCheck: " + isLightCheck);

      // As in reqShip, heatTime goes into both the heatTime field and ship data 1, with mode 0.
      if (2560 == m_iMachieType) {
        if (isBusy()) {
          sendBusyMessage(
                  serialType,
                  2508,
                  slotNo,
                  100,
                  boardGrp,
                  10000L,
                  m_currentSendMsg.getPayMethod(),
                  m_currentSendMsg.getTradeNo(),
                  heatTime,
                  0,
                  heatTime,
                  m_currentSendMsg.getShipData2(),
                  m_currentSendMsg.getShipData3(),
                  m_currentSendMsg.getShipData4(),
                  m_currentSendMsg.getShipData5(),
                  m_currentSendMsg.getShipData6(),
                  m_currentSendMsg.getPram1(),
                  m_currentSendMsg.getPram2(),
                  m_currentSendMsg.getDataInt(),
                  m_currentSendMsg.getValueInt(),
                  m_currentSendMsg.getValue(),
                  m_currentSendMsg.getBValue());
          return;
        }
        m_currentSendMsg =
                getCurrentMessage(
                        serialType,
                        2508,
                        slotNo,
                        slotNo % 100,
                        20,
                        boardGrp,
                        1000L,
                        m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(),
                        heatTime,
                        0,
                        heatTime,
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
      } else if (3328 == m_iMachieType) {
        // heatTime carries the ship mode in its high byte and ship data 1 in its low byte
        if (heatTime >= 0) {
          m_currentSendMsg.setShipMode(heatTime / 256);
          m_currentSendMsg.setShipData1(heatTime % 256);
        }

        if (isBusy()) {
          sendBusyMessage(
                  serialType,
                  2508,
                  slotNo,
                  100,
                  boardGrp,
                  10000L,
                  m_currentSendMsg.getPayMethod(),
                  m_currentSendMsg.getTradeNo(),
                  heatTime,
                  m_currentSendMsg.getShipMode(),
                  m_currentSendMsg.getShipData1(),
                  m_currentSendMsg.getShipData2(),
                  m_currentSendMsg.getShipData3(),
                  m_currentSendMsg.getShipData4(),
                  m_currentSendMsg.getShipData5(),
                  m_currentSendMsg.getShipData6(),
                  m_currentSendMsg.getPram1(),
                  m_currentSendMsg.getPram2(),
                  m_currentSendMsg.getDataInt(),
                  m_currentSendMsg.getValueInt(),
                  m_currentSendMsg.getValue(),
                  m_currentSendMsg.getBValue());
          return;
        }
        m_currentSendMsg =
                getCurrentMessage(
                        serialType,
                        2508,
                        slotNo,
                        slotNo % 100,
                        20,
                        boardGrp,
                        1000L,
                        m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(),
                        heatTime,
                        m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
      } else if (768 == m_iMachieType) {
        // Light check maps to mode 1 here, as in the SPRING ship path.
        int shipFlag=isLightCheck ? 1 : 0;
        if (isBusy()) {
          sendBusyMessage(
                  serialType,
                  2508,
                  slotNo,
                  100,
                  boardGrp,
                  10000L,
                  m_currentSendMsg.getPayMethod(),
                  m_currentSendMsg.getTradeNo(),
                  heatTime,
                  shipFlag,
                  m_currentSendMsg.getShipData1(),
                  m_currentSendMsg.getShipData2(),
                  m_currentSendMsg.getShipData3(),
                  m_currentSendMsg.getShipData4(),
                  m_currentSendMsg.getShipData5(),
                  m_currentSendMsg.getShipData6(),
                  m_currentSendMsg.getPram1(),
                  m_currentSendMsg.getPram2(),
                  m_currentSendMsg.getDataInt(),
                  m_currentSendMsg.getValueInt(),
                  m_currentSendMsg.getValue(),
                  m_currentSendMsg.getBValue());
          return;
        }
        m_currentSendMsg = getCurrentMessage(
                        serialType,
                        2508,
                        slotNo,
                        slotNo % 100,
                        20,
                        boardGrp,
                        1000L,
                        m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(),
                        heatTime,
                        shipFlag,
                        m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
      } else {
        if (isBusy()) {
          sendBusyMessage(
                  serialType,
                  2508,
                  slotNo,
                  100,
                  boardGrp,
                  10000L,
                  m_currentSendMsg.getPayMethod(),
                  m_currentSendMsg.getTradeNo(),
                  heatTime,
                  m_currentSendMsg.getShipMode(),
                  m_currentSendMsg.getShipData1(),
                  m_currentSendMsg.getShipData2(),
                  m_currentSendMsg.getShipData3(),
                  m_currentSendMsg.getShipData4(),
                  m_currentSendMsg.getShipData5(),
                  m_currentSendMsg.getShipData6(),
                  m_currentSendMsg.getPram1(),
                  m_currentSendMsg.getPram2(),
                  m_currentSendMsg.getDataInt(),
                  m_currentSendMsg.getValueInt(),
                  m_currentSendMsg.getValue(),
                  m_currentSendMsg.getBValue());
          return;
        }
        m_currentSendMsg =
                getCurrentMessage(
                        serialType,
                        2508,
                        slotNo,
                        slotNo % 100,
                        20,
                        boardGrp,
                        1000L,
                        m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(),
                        heatTime,
                        m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
      }

      // Only m_iShipStatusTest is reset, so a test leaves the state of a real ship as it was.
      m_iNextCmd = 2508;
      m_iShipStatusTest = -1;
      sendMessage(
              2571,
              slotNo,
              1,
              new MsgToSend(m_currentSendMsg));
      // The status query goes out under CMD_QUERY_STATUS rather than CMD_QUERY_TO_SHIP. The reply
      // is routed by m_iNextCmd either way.
      sendQueryStatusCmd();
    }
  }

  /**
   * Replay of a ship test. Like the public call, it posts SHIP_STATUS_SHIPING for the test before
   * the status query.
   */
  private synchronized void reqShipTest(MsgToSend msg) {
    if (isBusy()) {
      sendBusyMessage(
              msg.getSerialType(),
              2508,
              msg.getSlotNo(),
              100,
              msg.getBoardGrp(),
              10000L,
              msg.getPayMethod(),
              msg.getTradeNo(),
              msg.getHeatTime(),
              msg.getShipMode(),
              msg.getShipData1(),
              msg.getShipData2(),
              msg.getShipData3(),
              msg.getShipData4(),
              msg.getShipData5(),
              msg.getShipData6(),
              msg.getPram1(),
              msg.getPram2(),
              msg.getDataInt(),
              msg.getValueInt(),
              msg.getValue(),
              msg.getBValue());
      return;
    }
    m_iNextCmd = 2508;
    m_iShipStatusTest = -1;
    m_currentSendMsg = msg;
    sendMessage(
            2571,
            msg.getSlotNo(),
            1,
            new MsgToSend(m_currentSendMsg));
    sendQueryStatusCmd();
  }

  //清除故障
  public void reqClearFaults(int serialType, byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqClearFaults", "reqClearFaults");
    if (isBusy()) {
      sendBusyMessage(
              serialType,
              2510,
              m_currentSendMsg.getSlotNo(),
              20,
              boardGrp,
              2000L,
              m_currentSendMsg.getPayMethod(),
              m_currentSendMsg.getTradeNo(),
              m_currentSendMsg.getHeatTime(),
              m_currentSendMsg.getShipMode(),
              m_currentSendMsg.getShipData1(),
              m_currentSendMsg.getShipData2(),
              m_currentSendMsg.getShipData3(),
              m_currentSendMsg.getShipData4(),
              m_currentSendMsg.getShipData5(),
              m_currentSendMsg.getShipData6(),
              m_currentSendMsg.getPram1(),
              m_currentSendMsg.getPram2(),
              m_currentSendMsg.getDataInt(),
              m_currentSendMsg.getValueInt(),
              m_currentSendMsg.getValue(),
              m_currentSendMsg.getBValue());
      return;
    }

    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2510,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue());
    // The clear-faults frame is sent directly, without a status query first. Its reply (id 82)
    // posts CMD_CLEAN_FAULTS with the board's error code in arg1.
    m_iCmdType = 2510;
    sendCleanFaultsCmd();
  }

  /**
   * Replay of a clear request. The stored message is kept so later replies report its fields.
   */
  private void reqClearFaults(MsgToSend msg) {
    if (isBusy()) {
      sendBusyMessage(
              msg.getSerialType(),
              2510,
              msg.getSlotNo(),
              20,
              msg.getBoardGrp(),
              2000L,
              msg.getPayMethod(),
              msg.getTradeNo(),
              msg.getHeatTime(),
              msg.getShipMode(),
              msg.getShipData1(),
              msg.getShipData2(),
              msg.getShipData3(),
              msg.getShipData4(),
              msg.getShipData5(),
              msg.getShipData6(),
              msg.getPram1(),
              msg.getPram2(),
              msg.getDataInt(),
              msg.getValueInt(),
              msg.getValue(),
              msg.getBValue());
      return;
    }
    m_currentSendMsg = msg;
    m_iCmdType = 2510;
    sendCleanFaultsCmd();
  }

  //查询/设置主板参数
  public void reqQueryParameters(int addr, int chn, int serialType, byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqQueryParameters", "address: " + addr + " chn: " + chn);

    // A negative address is dropped without any message. A negative channel is sent as 0 by
    // sendQueryParamsCmd.
    if (addr < 0) {
      return;
    }

    if (isBusy()) {
      sendBusyMessage(
              serialType,
              2511,
              m_currentSendMsg.getSlotNo(),
              20,
              boardGrp,
              2000L,
              m_currentSendMsg.getPayMethod(),
              m_currentSendMsg.getTradeNo(),
              m_currentSendMsg.getHeatTime(),
              m_currentSendMsg.getShipMode(),
              m_currentSendMsg.getShipData1(),
              m_currentSendMsg.getShipData2(),
              m_currentSendMsg.getShipData3(),
              m_currentSendMsg.getShipData4(),
              m_currentSendMsg.getShipData5(),
              m_currentSendMsg.getShipData6(),
              addr,
              chn,
              m_currentSendMsg.getDataInt(),
              m_currentSendMsg.getValueInt(),
              m_currentSendMsg.getValue(),
              m_currentSendMsg.getBValue());
      return;
    }
    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2511,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    addr,
                    chn,
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue());
    // Parameter queries go straight out. The reply (id 83) posts CMD_QUERY_PARAMETERS with the
    // address and value, plus a text summary for address 221.
    m_iCmdType = 2511;
    sendQueryParamsCmd(addr, chn);
  }

  /**
   * Replay of a parameter query. The address and channel come back out of pram1 and pram2.
   */
  private void reqQueryParameters(MsgToSend msg) {
    if (isBusy()) {
      sendBusyMessage(
              msg.getSerialType(),
              2511,
              msg.getSlotNo(),
              20,
              msg.getBoardGrp(),
              2000L,
              msg.getPayMethod(),
              msg.getTradeNo(),
              msg.getHeatTime(),
              msg.getShipMode(),
              msg.getShipData1(),
              msg.getShipData2(),
              msg.getShipData3(),
              msg.getShipData4(),
              msg.getShipData5(),
              msg.getShipData6(),
              msg.getPram1(),
              msg.getPram2(),
              msg.getDataInt(),
              msg.getValueInt(),
              msg.getValue(),
              msg.getBValue());
      return;
    }
    m_currentSendMsg = msg;
    m_iCmdType = 2511;
    sendQueryParamsCmd(m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2());
  }

  /**
   * Reads address 220 for the periodic loop. A busy writer makes it return without a retry
   * message, because the next loop pass tries again anyway.
   */
  private synchronized void reqReadTempDoor(int serialType, byte boardGrp) {
    if (isBusy()) {
      return;
    }

    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2511,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    220,
                    0,
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue());

    // Marking the command as a temperature read makes the reply skip both the CMD_QUERY_PARAMETERS
    // post and its log line.
    m_iCmdType = 2535;

    sendQueryTempDoorCmd();
  }

  /**
   * addr and chn are the parameter address and the value to write. They travel in pram1 and pram2
   * until the status reply sends them with sendSetParamsCmd.
   */
  public void reqSetParameters(int addr, int chn, int serialType, byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqSetParameters",
            "addr: " + addr + " parameters: " + chn);

    if (isBusy()) {
      sendBusyMessage(
              serialType,
              2512,
              m_currentSendMsg.getSlotNo(),
              20,
              boardGrp,
              2000L,
              m_currentSendMsg.getPayMethod(),
              m_currentSendMsg.getTradeNo(),
              m_currentSendMsg.getHeatTime(),
              m_currentSendMsg.getShipMode(),
              m_currentSendMsg.getShipData1(),
              m_currentSendMsg.getShipData2(),
              m_currentSendMsg.getShipData3(),
              m_currentSendMsg.getShipData4(),
              m_currentSendMsg.getShipData5(),
              m_currentSendMsg.getShipData6(),
              addr,
              chn,
              m_currentSendMsg.getDataInt(),
              m_currentSendMsg.getValueInt(),
              m_currentSendMsg.getValue(),
              m_currentSendMsg.getBValue());
      return;
    }
    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2512,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    addr,
                    chn,
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue());
    // The set frame goes out only after a status reply. That reply sends it whatever state the
    // board reports.
    m_iNextCmd = 2512;
    sendQueryStatusCmd();
  }

  /**
   * Replay of a set request. It restores the stored address and value before the status query.
   */
  private void reqSetParameters(MsgToSend msg) {
    if (isBusy()) {
      sendBusyMessage(
              msg.getSerialType(),
              2512,
              msg.getSlotNo(),
              20,
              msg.getBoardGrp(),
              2000L,
              msg.getPayMethod(),
              msg.getTradeNo(),
              msg.getHeatTime(),
              msg.getShipMode(),
              msg.getShipData1(),
              msg.getShipData2(),
              msg.getShipData3(),
              msg.getShipData4(),
              msg.getShipData5(),
              msg.getShipData6(),
              msg.getPram1(),
              msg.getPram2(),
              msg.getDataInt(),
              msg.getValueInt(),
              msg.getValue(),
              msg.getBValue());
      return;
    }
    m_currentSendMsg = msg;
    m_iNextCmd = 2512;
    sendQueryStatusCmd();
  }

  /**
   * 打开取货门
   *
   * @param serialType 串口号
   * @param boardGrp 货道板组号
   */
  public void reqOpenTakeGoodsDoor(int serialType, byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqOpenTakeGoodsDoor", "boardGrpNo: " + (int) boardGrp);
    // Returns silently on a busy writer. Unlike the other requests, no retry message is posted for
    // the door.
    if (isBusy()) {
      return;
    }
    // Action 12 with value 1 is the same action the reply handlers send when they open the
    // take-goods door.
    reqActionDo(12, 1, 0, serialType, boardGrp);
  }

  /**
   * Stores the action for the status-first sequence: actionType goes into dataInt, actionValue
   * into valueInt and data into pram1. The status reply then calls sendDoActionCmd(dataInt,
   * valueInt, pram1).
   */
  public void reqActionDo(
          int actionType,
          int actionValue,
          int data,
          int serialType,
          byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqActionDo", "actionType: "
            + actionType
            + " actionValue: "
            + actionValue
            + " data: "
            + data);
    // A negative action type is dropped without any message.
    if (actionType < 0) {
      return;
    }

    if (isBusy()) {
      sendBusyMessage(
              serialType,
              2520,
              m_currentSendMsg.getSlotNo(),
              20,
              boardGrp,
              2000L,
              m_currentSendMsg.getPayMethod(),
              m_currentSendMsg.getTradeNo(),
              m_currentSendMsg.getHeatTime(),
              m_currentSendMsg.getShipMode(),
              m_currentSendMsg.getShipData1(),
              m_currentSendMsg.getShipData2(),
              m_currentSendMsg.getShipData3(),
              m_currentSendMsg.getShipData4(),
              m_currentSendMsg.getShipData5(),
              m_currentSendMsg.getShipData6(),
              data,
              m_currentSendMsg.getPram2(),
              actionType,
              actionValue,
              m_currentSendMsg.getValue(),
              m_currentSendMsg.getBValue());
      return;
    }
    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2520,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    data,
                    m_currentSendMsg.getPram2(),
                    actionType,
                    actionValue,
                    m_currentSendMsg.getValue());

    // The status reply sends the action whatever state the board reports. On STEAMEDBUNS and
    // FREEZ_SIDE_DELIVERY it first posts CMD_DOOR_HAVE_GOODS, with arg1 1 for error 121 and 0
    // otherwise.
    m_iNextCmd = 2520;
    sendQueryStatusCmd();
  }

    /**
     * Action execution request.
     * @param _parmMsgToSend an action message.
     */
    private void reqActionDo(MsgToSend _parmMsgToSend) {

        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy result.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2520, _parmMsgToSend.getSlotNo(), 20, _parmMsgToSend.getBoardGrp(), 2000L,
                    _parmMsgToSend.getPayMethod(), _parmMsgToSend.getTradeNo(), _parmMsgToSend.getHeatTime(), _parmMsgToSend.getShipMode(), _parmMsgToSend.getShipData1(), _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(), _parmMsgToSend.getShipData4(), _parmMsgToSend.getShipData5(), _parmMsgToSend.getShipData6(), _parmMsgToSend.getPram1(), _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(), _parmMsgToSend.getValueInt(), _parmMsgToSend.getValue(), _parmMsgToSend.getBValue());
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        // After the status query, execute the action.
        m_iNextCmd = 2520;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * 升降台归位
     * 
     */
    public void reqLifterBackHome(int _parmSerialType,byte _parmBoardGrp) {
        // Returns without any message before init. After the status reply, the back-home action is
        // sent only on the FREEZ_SIDE_DELIVERY board.
        if(m_WriteThread == null){ return;}

        // 判断指令队列是否已满,如果满,就直接返回忙碌的结果
        boolean bFull = isBusy();
        if (bFull) {
            sendBusyMessage(_parmSerialType,2519, m_currentSendMsg.getSlotNo(), 20, _parmBoardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
            return;
        }

        //保存对应数据
        m_currentSendMsg = getCurrentMessage(_parmSerialType,2519, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, _parmBoardGrp,
                1000L ,m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),
                m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(),
                m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(),
                m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(),
                m_currentSendMsg.getPram2(),
                m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getValue());

        //设置在执行此指令后需要执行的其它指令
        m_iNextCmd = 2519;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * Execute lifter back-to-home immediately.
     * @param _parmMsgToSend an action message.
     */
    private void reqLifterBackHome(MsgToSend _parmMsgToSend) {
        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2519, _parmMsgToSend.getSlotNo(), 20, _parmMsgToSend.getBoardGrp(), 2000L,
                    _parmMsgToSend.getPayMethod(), _parmMsgToSend.getTradeNo(), _parmMsgToSend.getHeatTime(), _parmMsgToSend.getShipMode(), _parmMsgToSend.getShipData1(), _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(), _parmMsgToSend.getShipData4(), _parmMsgToSend.getShipData5(), _parmMsgToSend.getShipData6(), _parmMsgToSend.getPram1(), _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(), _parmMsgToSend.getValueInt(), _parmMsgToSend.getValue(), _parmMsgToSend.getBValue());
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        // Then send the lifter back home.
        m_iNextCmd = 2519;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * Set the board ID.
     * @param _parmSetBoardId which ID to set.
     */
    public void reqSetId(int _parmSetBoardId,int _parmSerialType,byte _parmBoardGrp) {
        // A negative ID is dropped without any message. The ID rides in pram1 until the status
        // reply sends it as a single byte.
        if (_parmSetBoardId < 0) { // Parameter check.
            return;
        }

        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmSerialType,2514, m_currentSendMsg.getSlotNo(),
                    20,_parmBoardGrp,
                    2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    _parmSetBoardId,
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
            return;
        }

        // Save the message data for the request.
        m_currentSendMsg = getCurrentMessage(_parmSerialType,2514, m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getAddrNum(), 20,
                _parmBoardGrp, 1000L ,
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),
                m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(),
                m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(),
                m_currentSendMsg.getShipData6(),
                _parmSetBoardId,
                m_currentSendMsg.getPram2(),
                m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getValue());

        // Other commands that need to be executed once this command is complete
        m_iNextCmd = 2514;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * Set the board ID immediately.
     * @param _parmMsgToSend the board-ID change message.
     */
    private void reqSetId(MsgToSend _parmMsgToSend) {
        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2514, _parmMsgToSend.getSlotNo(), 20, _parmMsgToSend.getBoardGrp(), 2000L,
                    _parmMsgToSend.getPayMethod(), _parmMsgToSend.getTradeNo(), _parmMsgToSend.getHeatTime(), _parmMsgToSend.getShipMode(), _parmMsgToSend.getShipData1(), _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(), _parmMsgToSend.getShipData4(), _parmMsgToSend.getShipData5(), _parmMsgToSend.getShipData6(), _parmMsgToSend.getPram1(), _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(), _parmMsgToSend.getValueInt(), _parmMsgToSend.getValue(), _parmMsgToSend.getBValue());
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        // Then set the board ID.
        m_iNextCmd = 2514;

        // Query the status first; the follow-up command is sent afterwards.
        sendQueryStatusCmd();
    }

    /**
     * 查询机器型号
     */
    public void reqQueryMachineInfo(int _parmSerialType,byte _parmBoardGrp) {
        // 判断指令队列是否已满,如果满,就直接返回忙碌的结果
        boolean bFull = isBusy();
        // The query is sent directly. Its reply (id 89) fills m_iMachieType, and most ship and
        // select branches depend on that value.
        if (bFull) {
            sendBusyMessage(_parmSerialType,2522,
                    m_currentSendMsg.getSlotNo(), 20, _parmBoardGrp, 2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
            return;
        }
        //保存对应数据
        m_currentSendMsg = getCurrentMessage(_parmSerialType,2522, m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getAddrNum(), 20, _parmBoardGrp, 1000L ,
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),
                m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(),
                m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(),
                m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(),
                m_currentSendMsg.getPram2(),
                m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getValue());

        // No follow-up command.
        m_iNextCmd = -1;

        // With no follow-up set, only the machine-info reply itself acts on the answer.
        sendQueryMachieInfoCmd();

    }

    /**
     * Execute the immediate machine model query.
     * @param _parmMsgToSend model-query message.
     */
    private void reqQueryMachineInfo(MsgToSend _parmMsgToSend) {


        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2522, _parmMsgToSend.getSlotNo(), 20, _parmMsgToSend.getBoardGrp(), 2000L,
                    _parmMsgToSend.getPayMethod(), _parmMsgToSend.getTradeNo(), _parmMsgToSend.getHeatTime(), _parmMsgToSend.getShipMode(), _parmMsgToSend.getShipData1(), _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(), _parmMsgToSend.getShipData4(), _parmMsgToSend.getShipData5(), _parmMsgToSend.getShipData6(), _parmMsgToSend.getPram1(), _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(), _parmMsgToSend.getValueInt(), _parmMsgToSend.getValue(), _parmMsgToSend.getBValue());
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        // No follow-up command.
        m_iNextCmd = -1;

        sendQueryMachieInfoCmd();
    }

    /**
     * Query errors and parameters.
     */
    public void reqQueryErrAndParamInfo(int _parmSerialType,byte _parmBoardGrp) {
        // 判断指令队列是否已满,如果满,就直接返回忙碌的结果
        boolean bFull = isBusy();
        if (bFull) {
            sendBusyMessage(_parmSerialType,2523,
                    m_currentSendMsg.getSlotNo(),
                    20,_parmBoardGrp,
                    2000L,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue(),
                    m_currentSendMsg.getBValue());
            return;
        }

        //保存对应数据
        m_currentSendMsg = getCurrentMessage(_parmSerialType,
                2523,
                m_currentSendMsg.getSlotNo(),
                m_currentSendMsg.getAddrNum(),
                20,
                _parmBoardGrp,
                1000L,
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                m_currentSendMsg.getHeatTime(),
                m_currentSendMsg.getShipMode(),
                m_currentSendMsg.getShipData1(),
                m_currentSendMsg.getShipData2(),
                m_currentSendMsg.getShipData3(),
                m_currentSendMsg.getShipData4(),
                m_currentSendMsg.getShipData5(),
                m_currentSendMsg.getShipData6(),
                m_currentSendMsg.getPram1(),
                m_currentSendMsg.getPram2(),
                m_currentSendMsg.getDataInt(),
                m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getValue());

        //设置在执行此指令后是否需要执行其它指令
        m_iNextCmd = -1;

        // Sent directly with command code 10, after m_iNextCmd has been cleared.
        sendQueryErrAndParamInfoCmd();
    }

    /**
     * Query errors and parameters.
     * @param _parmMsgToSend a message to query errors and parameters.
     */
    private void reqQueryErrAndParamInfo(MsgToSend _parmMsgToSend) {

        // Check whether the command queue is full.
        if (isBusy()) {
            // If it is full, immediately report a busy signal.
            sendBusyMessage(_parmMsgToSend.getSerialType(), 2523,
                    _parmMsgToSend.getSlotNo(),
                    20,
                    _parmMsgToSend.getBoardGrp(),
                    2000L,
                    _parmMsgToSend.getPayMethod(),
                    _parmMsgToSend.getTradeNo(),
                    _parmMsgToSend.getHeatTime(),
                    _parmMsgToSend.getShipMode(),
                    _parmMsgToSend.getShipData1(),
                    _parmMsgToSend.getShipData2(),
                    _parmMsgToSend.getShipData3(),
                    _parmMsgToSend.getShipData4(),
                    _parmMsgToSend.getShipData5(),
                    _parmMsgToSend.getShipData6(),
                    _parmMsgToSend.getPram1(),
                    _parmMsgToSend.getPram2(),
                    _parmMsgToSend.getDataInt(),
                    _parmMsgToSend.getValueInt(),
                    _parmMsgToSend.getValue(),
                    _parmMsgToSend.getBValue());
            return;
        }

        // Store the non-command portion of the message.
        this.m_currentSendMsg = _parmMsgToSend;

        m_iNextCmd = -1;

        sendQueryErrAndParamInfoCmd();
    }

    /**
     * Query the machine running status.
     */
    private synchronized void sendQueryStatusCmd() {
        // The field is read once into a local, so the null test and the send use the same writer.
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        // Recording the command type tells the reply parser that a status reply is expected.
        // commondAnalyse clears it again as soon as the reply is parsed.
        m_iCmdType = 2505;
        byte iTmpCmd = 0x00; // Command byte.
        byte[] iSendBuf = new byte[2]; // packet buffer
        iSendBuf[0] = iTmpCmd;
        // The payload is one zero byte plus its own sum. The frame is therefore 02 04 00 00 00 00
        // 03 05: length 4, code 0, two payload bytes, payload sum 0, end byte, and XOR 05.
        iSendBuf[1] = getSumVerify(iSendBuf[0]);

        sendCMD(m_iCmdType, (byte)0x00, iSendBuf);
    }

    /**
     * Query the running status under the given command type.
     */
    private void sendQueryStatusCmd(int _parmCmdType) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        // Builds the same frame as the status query; only the recorded command type differs, for
        // example CMD_QUERY_TO_SHIP before a ship.
        m_iCmdType = _parmCmdType;
        byte iTmpCmd = 0x00; // Command byte.
        byte[] iSendBuf = new byte[2]; // packet buffer
        iSendBuf[0] = iTmpCmd;
        iSendBuf[1] = getSumVerify(iSendBuf[0]);

        sendCMD(m_iCmdType, (byte)0x00, iSendBuf);
    }

    /**
     * Vend by simple slot number.
     * @param _parmSlotNo slot number, mode, and data 1-6.
     */
    private void sendShip(int _parmSlotNo, int _parmMode,int _parmStartStatus, int _parmMStatus, int _parmMidStatus, int _parmEndStatus,int _parmType,
                          int _parmGetGoodsDelay ) {
        // Records the command as a ship, so the acknowledgement (id 81) is handled as a ship and
        // resent when its check byte is nonzero. Returns silently while the writer is busy.
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "sendShip", "slotNo: " +_parmSlotNo
                +" mode: " +_parmMode
                +" data1:: " +_parmStartStatus
                +" data2: " +_parmMStatus
                +" data3: " +_parmMidStatus
                +" data4: "+_parmEndStatus
                +" data5: " +_parmType
                +" data6: " +_parmGetGoodsDelay);

        // Command type needs to be reset.
        m_iCmdType = 2507;

        sendShipCmd(_parmSlotNo,_parmMode,_parmStartStatus,_parmMStatus,_parmMidStatus,_parmEndStatus,_parmType,_parmGetGoodsDelay);
    }

    /**
     * Vend a test product by simple slot number.
     * @param _parmSlotNo slot number, mode, and data 1-6.
     */
    private void sendShipTest(int _parmSlotNo, int _parmMode,int _parmStartStatus, int _parmMStatus, int _parmMidStatus, int _parmEndStatus,int _parmType,
                              int _parmGetGoodsDelay ) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "sendShipTest", "slotNo: " +_parmSlotNo
                +" mode: " +_parmMode
                +" data1:: " +_parmStartStatus
                +" data2: " +_parmMStatus
                +" data3: " +_parmMidStatus
                +" data4: "+_parmEndStatus
                +" data5: " +_parmType
                +" data6: " +_parmGetGoodsDelay);

        // Records the command as a ship test, so the acknowledgement uses the test retry count and
        // the CMD_QUERY_SHIP_TEST_STATUS results.
        m_iCmdType = 2508;

        sendShipCmd(_parmSlotNo,_parmMode,_parmStartStatus,_parmMStatus,_parmMidStatus,_parmEndStatus,_parmType,_parmGetGoodsDelay);
    }

    /**
     * Merge and send the simple slot-number vending command.
     * @param _parmSlotNo slot number, mode, and data 1-6; negative values are sent as 0.
     */
    private void sendShipCmd(int _parmSlotNo, int _parmMode,int _parmStartStatus, int _parmMStatus, int _parmMidStatus, int _parmEndStatus,int _parmType,
                             int _parmGetGoodsDelay) {
        // Negative fields become 0, because byteValue would otherwise send their low byte, for
        // example -1 as 0xFF. The slot number is not clamped.
        if(_parmMode<0)
        {
            _parmMode = 0;
        }

        if(_parmStartStatus<0)
        {
            _parmStartStatus = 0;
        }

        if(_parmMStatus<0)
        {
            _parmMStatus = 0;
        }

        if(_parmMidStatus<0)
        {
            _parmMidStatus = 0;
        }

        if(_parmEndStatus<0)
        {
            _parmEndStatus = 0;
        }

        if(_parmType<0)
        {
            _parmType = 0;
        }

        if(_parmGetGoodsDelay<0)
        {
            _parmGetGoodsDelay = 0;
        }
        byte[] cbCmdBuf;
        cbCmdBuf = new byte[10];
        cbCmdBuf[0] = 0x00; // command byte

        // Only the low 8 bits of the slot go out: slot 12 is 0x0C and slot 300 is 0x2C.
        cbCmdBuf[1] = Integer.valueOf(_parmSlotNo).byteValue(); // slot number
        cbCmdBuf[2] = Integer.valueOf(_parmMode).byteValue(); // output mode
        cbCmdBuf[3] = Integer.valueOf(_parmStartStatus).byteValue(); // data1
        cbCmdBuf[4] = Integer.valueOf(_parmMStatus).byteValue(); // data2
        cbCmdBuf[5] = Integer.valueOf(_parmMidStatus).byteValue(); // data3
        
        cbCmdBuf[6] = Integer.valueOf(_parmEndStatus).byteValue(); // data4
        
        cbCmdBuf[7] = Integer.valueOf(_parmType).byteValue(); // data5
        
        cbCmdBuf[8] = Integer.valueOf(_parmGetGoodsDelay).byteValue(); // data6

        // The inner sum covers the nine payload bytes and wraps at 256. getCMD then adds its own
        // sum over all ten bytes.
        cbCmdBuf[9] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1],cbCmdBuf[2], cbCmdBuf[3],
                cbCmdBuf[4], cbCmdBuf[5], cbCmdBuf[6], cbCmdBuf[7], cbCmdBuf[8]);
        // Uses command code 1. The frame is 16 bytes long with length byte 12.
        sendCMD(m_iCmdType,(byte) 1,cbCmdBuf);
    }

    /**
     * Clean and eliminate all faults.
     */
    private void sendCleanFaultsCmd() {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        m_iCmdType = 2510;
        byte iTmpCmd = 0x00; // Command byte.
        byte[] iSendBuf = new byte[2]; // packet buffer
        iSendBuf[0] = iTmpCmd;
        iSendBuf[1] = getSumVerify(iSendBuf[0]);


        // Uses command code 2. Its reply (id 82) clears the writer's busy flag and posts the
        // result.
        sendCMD(m_iCmdType, (byte)0x02, iSendBuf);
    }

    /**
     * Query the detection parameters for shipping.
     */
    private void sendQueryParamsDetectShipCmd() {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        // Recorded as slot detection, so the reply for address 221 takes the select branch of the
        // parameter reply.
        m_iCmdType = 2531;

        byte[] iSendBuf = new byte[4]; // packet buffer
        iSendBuf[0] = 0x00;
        // byteValue turns 221 into the byte 0xDD. The reply's first value byte then tells whether
        // goods were seen.
        iSendBuf[1] = Integer.valueOf(221).byteValue();
        iSendBuf[2] = Integer.valueOf(0).byteValue();
        iSendBuf[3] = getSumVerify(iSendBuf[0], iSendBuf[1], iSendBuf[2]);

        sendCMD(m_iCmdType, (byte)0x03, iSendBuf);
    }

    /**
     * Query temperature and door settings.
     */
    private void sendQueryTempDoorCmd() {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        // Recorded as a temperature read, so the reply is neither logged nor posted as a parameter
        // result.
        m_iCmdType = 2535;

        byte[] iSendBuf = new byte[4]; // packet buffer
        iSendBuf[0] = 0x00; // Command byte
        // Asks for address 220. Its reply packs two temperatures and the door byte into the four
        // value bytes.
        iSendBuf[1] = Integer.valueOf(220).byteValue();
        iSendBuf[2] = Integer.valueOf(0).byteValue();
        iSendBuf[3] = getSumVerify(iSendBuf[0], iSendBuf[1], iSendBuf[2]);

        sendCMD(m_iCmdType, (byte) 0x03, iSendBuf);
    }

    /**
     * Query parameters.
     * @param _parmQueryMachieParmsType query command.
     * @param _parmQueryParmsId which command to query.
     */
    private void sendQueryParamsCmd(int _parmQueryMachieParmsType, int _parmQueryParmsId) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }
        // Only the channel is clamped. A negative address would be sent as its low byte, but the
        // public query drops those first.
        if(_parmQueryParmsId<0)
        {
            _parmQueryParmsId = 0;
        }

        m_iCmdType = 2511;
        byte[] cbCmdBuf = new byte[4]; // Buffer

        cbCmdBuf[0] = 0x00; // Command byte
        // Uses the same layout as the temperature and detection reads: reserved byte, address,
        // channel and sum.
        cbCmdBuf[1] = Integer.valueOf(_parmQueryMachieParmsType).byteValue();
        cbCmdBuf[2] = Integer.valueOf(_parmQueryParmsId).byteValue(); // Command code to execute
        cbCmdBuf[3] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1], cbCmdBuf[2]);

        sendCMD(m_iCmdType, (byte) 0x03, cbCmdBuf);
    }

    /**
     * Set parameters.
     * @param _parmSetParmType which parameter to set.
     * @param _parmSetVal the value to set, sent as four bytes.
     */
    private void sendSetParamsCmd(int _parmSetParmType,  int _parmSetVal) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }
        // Negative values are sent as 0.
        if(_parmSetVal<0)
        {
            _parmSetVal = 0;
        }

        m_iCmdType = 2512;
        byte[] cbCmdBuf = new byte[7]; // Buffer

        cbCmdBuf[0] = 0x00; // Command byte
        cbCmdBuf[1] = Integer.valueOf(_parmSetParmType).byteValue();

        // Splits the value into four big-endian bytes: 300 gives 00 00 01 2C, and 70000 gives 00
        // 01 11 70.
        cbCmdBuf[2] = Integer.valueOf((_parmSetVal / 0x10000) / 0x100).byteValue();
        cbCmdBuf[3] = Integer.valueOf((_parmSetVal / 0x10000) % 0x100).byteValue();
        cbCmdBuf[4] = Integer.valueOf((_parmSetVal % 0x10000) / 0x100).byteValue();
        cbCmdBuf[5] = Integer.valueOf((_parmSetVal % 0x10000) % 0x100).byteValue();
        cbCmdBuf[6] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1], cbCmdBuf[2], cbCmdBuf[3], cbCmdBuf[4], cbCmdBuf[5]);

        sendCMD(m_iCmdType, (byte) 0x04, cbCmdBuf);
    }

    /**
     * Action command.
     * @param _parmDoActionType action type.
     * @param _parmActionParm1 first action parameter; negative values are sent as 0.
     * @param _parmActionParm2 second action parameter; negative values are sent as 0.
     */
    private void sendDoActionCmd(int _parmDoActionType, int _parmActionParm1, int _parmActionParm2) {
        WriteThread m_WriteThread = this.m_WriteThread;
        if (m_WriteThread == null || m_WriteThread.isBusy()) {
            return; // Parameter check.
        }

        m_iCmdType = 2520;
        // The action type is kept so the action poll can tell when a slot-data action (type 2)
        // ends. That poll resets it to -1 afterwards.
        this.m_iActionType = _parmDoActionType;

        if(_parmActionParm1<0)
        {
            _parmActionParm1 = 0;
        }

        if(_parmActionParm2<0)
        {
            _parmActionParm2 = 0;
        }

        byte[] cbCmdBuf = new byte[5];
        cbCmdBuf[0] = 0x00;
        cbCmdBuf[1] = Integer.valueOf(_parmDoActionType).byteValue();
        cbCmdBuf[2] = Integer.valueOf(_parmActionParm1).byteValue();
        cbCmdBuf[3] = Integer.valueOf(_parmActionParm2).byteValue();
        cbCmdBuf[4] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1], cbCmdBuf[2], cbCmdBuf[3]);

        // Uses command code 5. Every action, back-home included, is acknowledged by the reply with
        // id 85.
        sendCMD(m_iCmdType, (byte)0x05, cbCmdBuf);
    }

    private void sendLifterBackHome() {
        WriteThread m_WriteThread = this.m_WriteThread;
        // Returns silently before init and while the writer is busy, leaving m_iCmdType as it was.
        if(m_WriteThread == null){ return;}

        if ( m_WriteThread.isBusy() ) {
            return; // 参数判断
        }

        // Recorded as a back-home move. The action reply (id 85) handles it like any other action,
        // apart from the auto-run and lift flags.
        m_iCmdType = 2519;

        // Uses the same five-byte layout as sendDoActionCmd with action 11 and both values 0, but
        // leaves m_iActionType unchanged.
        byte[] cbCmdBuf = new byte[5];
        cbCmdBuf[0] = 0x00; // 命令字节

        //特殊动作编号
        cbCmdBuf[1] = (byte)0x0B;//升降台归位

        // Action parameters.
        cbCmdBuf[2] = 0;
        cbCmdBuf[3] = 0;
        cbCmdBuf[4] = getSumVerify(cbCmdBuf[0], cbCmdBuf[1], cbCmdBuf[2], cbCmdBuf[3]); // 校验数据

        sendCMD(m_iCmdType, (byte)0x05, cbCmdBuf);
    }

	/**
	 * 命令2513 查询工作状态
	 * bytarrayParam[0]=0 保留
	 * bytarrayParam[1]=tye
	 * bytarrayParam[2]=checkSum
	 */
	private void sendQyeryWorkStatusCmd(int tye) {
		WriteThread writeThread = m_WriteThread;
		if (writeThread == null) {
			return;
		} else {
			if (writeThread.isBusy()) {
				return;
			}

			// The slot-data path calls this with type 1. The reply that carries the slot bitmap
			// (id 86) is read only when its type byte is 01.
			m_iCmdType = 2513;
			byte[] sendMsgData = new byte[3];
			sendMsgData[0] = (byte) 0x00;
			sendMsgData[1] = Integer.valueOf(tye).byteValue();
			sendMsgData[2] = this.getSumVerify(sendMsgData[0], sendMsgData[1]);
			sendCMD(m_iCmdType, (byte) 6, sendMsgData);
		}
	}

	/**
	 * 命令 2514 设置ID号
		bytarrayParam[0]= ID号
		bytarrayParam[1]=checksum
	 * @param nid <br>
	 */
	private void sendSetIDCmd(int nid) {
		WriteThread writeThread = m_WriteThread;
		if (writeThread == null) {
			return;
		} else {
			if (writeThread.isBusy()) {
				return;
			}

			m_iCmdType = 2514;
			byte[] sendMsgData = new byte[2];
			// Only the low byte of the ID is sent, and unlike the other payloads there is no
			// leading reserved byte.
			sendMsgData[0] = Integer.valueOf(nid).byteValue();
			sendMsgData[1] = this.getSumVerify(sendMsgData[0]);
			sendCMD(m_iCmdType, (byte) 8, sendMsgData);
		}
	}

	/**
	 * 命令2522 查询机型信息
		bytarrayParam[0]=保留
		bytarrayParam[1]=checksum
	 */
	private void sendQueryMachieInfoCmd() {
		WriteThread writeThread = m_WriteThread;
		if (writeThread == null) {
			return;
		} else {
			if (writeThread.isBusy()) {
				return;
			}

			m_iCmdType = 2522;
			byte[] sendMsgData = new byte[2];
			sendMsgData[0] = (byte) 0x00;
			sendMsgData[1] = this.getSumVerify(sendMsgData[0]);
			// Uses command code 9. The reply sets the board type, key type and version.
			sendCMD(m_iCmdType, (byte) 9, sendMsgData);
		}
	}

	/**
	 * 命令2523 查询故障和参数信息
		bytarrayParam[0]=保留
		bytarrayParam[1]=checksum
	 */
	private void sendQueryErrAndParamInfoCmd() {
		WriteThread writeThread = m_WriteThread;
		if (writeThread == null) {
			return;
		} else {
			if (writeThread.isBusy()) {
				return;
			}

			m_iCmdType = 2523;
			byte[] sendMsgData = new byte[2];
			sendMsgData[0] = (byte) 0x00;
			sendMsgData[1] = this.getSumVerify(sendMsgData[0]);
			// Uses command code 10, with the same reserved-byte-plus-sum payload as the
			// machine-info query.
			sendCMD(m_iCmdType, (byte) 10, sendMsgData);
		}
	}

	private void writeData(int cmdType, byte[] bytessMsg) {
		// Nothing is written while a board upgrade is running, but the command type set by the
		// caller stays recorded.
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}
		// Reply text already in the buffer is dropped before each send, so a half-received frame
		// is never joined to the reply of this command.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		boolean needResponse = false;
		// Temperature reads ask for a response and are not logged, which keeps the once-per-second
		// loop out of the log.
		if (2535 == cmdType) {
			needResponse = true;
		} else {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "writeData",
					" cmdType: " + cmdType + " bytessMsg: " + TcnUtility.bytesToHexString(bytessMsg));
		}

		// The writer gets the port, the command type, a 1000 ms value, the frame and a MsgToSend
		// built from m_currentSendMsg.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		} else {
			m_WriteThread.sendMsg(1, cmdType, 1000L, bytessMsg, needResponse, new MsgToSend(m_currentSendMsg));
		}
	}

	private void sendCMD(int cmdType, byte cmdCode, byte[] tdata) {
		// Framing happens here, so every send*Cmd method only builds its payload and picks a
		// command code.
		byte[] datas = getCMD(cmdCode, tdata);
		writeData(cmdType, datas);
	}

	/**
	 * 帧格式：02 长度 命令 数据... 校验和 03 异或校验
	 */
	private byte[] getCMD(byte cmd, byte[] tdata) {
		byte[] bcmd = null;
		// Frame layout for n payload bytes: 02, length n+2, code, payload, sum of the payload, 03,
		// then the XOR of every earlier byte, n+6 bytes in all.
		if (tdata != null && tdata.length > 0) {
			bcmd = new byte[tdata.length + 6];
			System.arraycopy(tdata, 0, bcmd, 3, tdata.length);
			bcmd[bcmd.length - 3] = getSumVerify(tdata);
		} else {
			// Without a payload the frame is 5 bytes: 02, length 1, code, 03, XOR.
			bcmd = new byte[5];
		}
		bcmd[0] = 2;
		// The length counts the code, the payload and the sum, which makes it n+2.
		bcmd[1] = (byte) (bcmd.length - 4);
		bcmd[2] = cmd;
		bcmd[bcmd.length - 2] = 3;
		byte[] xorbcmd = new byte[bcmd.length - 1];
		System.arraycopy(bcmd, 0, xorbcmd, 0, xorbcmd.length);
		// The XOR covers the start byte through the end byte.
		bcmd[bcmd.length - 1] = getCheckXorData(xorbcmd);
		return bcmd;
	}

	/**
	 * 计算校验和
	 */
	private byte getSumVerify(byte... values) {
		byte sumVerify = 0;
		for (int i = 0; i < values.length; i++) {
			// Byte addition wraps, so 0x80 + 0x90 gives 0x10.
			sumVerify += values[i];
		}
		return sumVerify;
	}

	/**
	 * 计算校正异或
	 */
	private byte getCheckXorData(byte... data) {
		if (data == null || data.length < 1) {
			return 0;
		}
		// The XOR starts from the first byte. An empty or null array gives 0.
		byte XorValue = data[0];
		for (int i = 1; i < data.length; i++) {
			XorValue ^= data[i];
		}
		return XorValue;
	}

	/**
	 * The first argument is the query state: 1 looks up the error text for the board type, 2 to 4
	 * give a fixed text for that state, and any other state gives an empty string.
	 */
	private String getErrMessage(int SHIP_TOVM_STATUS_OPFAIL, int reachfailcode){
		StringBuffer serrMessage = new StringBuffer();
		if (1 == SHIP_TOVM_STATUS_OPFAIL) {
			getErrCodeMessageYsBoard(m_iMachieType, serrMessage, reachfailcode);
			return serrMessage.toString();
		}else if (2 == SHIP_TOVM_STATUS_OPFAIL) {
			serrMessage.append("机器运行中");
		}else if (3 == SHIP_TOVM_STATUS_OPFAIL) {
			serrMessage.append("请从取物口取走商品");
		}else if (4 == SHIP_TOVM_STATUS_OPFAIL) {
			serrMessage.append("加热中");
		}
		return serrMessage.toString();
	}

	/**
	 * 将错误代码转义。
	 */
	private StringBuffer getErrCodeMessageYsBoard(int iMachieType, StringBuffer serrMessage, int reachfailcode){
		// Each board type has its own table. 2569 and 0x0A00 (2560) have their own codes, 3328
		// adds no text, and every other type uses codes 1 to 9.
		switch (iMachieType) {
		case 2569:
			switch (reachfailcode) {
			case 0x01:
				serrMessage.append("上下电机断线");
				break;
			case 0x02:
				serrMessage.append("上下电机过流");
				break;
			case 0x03:
				serrMessage.append("上下电机超时");
				break;
			case 0x04:
				serrMessage.append("上下电机堵转");
				break;
			case 0x05:
				serrMessage.append("上下电机回不到原点(可能是皮带没装)");
				break;
			case 0x82:
				serrMessage.append("货道故障");
				break;
			case 0x84:
				serrMessage.append("取物口无货，可能货掉落到其它位置");
				break;
			case 0x8c:
				serrMessage.append("取货箱底部光检错误");
				break;
			case 0x8e:
				serrMessage.append("门开着");
				break;
			case 0xc9:
				serrMessage.append("关不上取货门,光检故障或人为故意遮挡");
				break;
			case 0x15:
				serrMessage.append("侧门电机断线");
				break;
			case 0x16:
				serrMessage.append("侧门电机过流");
				break;
			case 0x17:
				serrMessage.append("侧门电机超时");
				break;
			case 0x1F:
				serrMessage.append("取货门电机断线");
				break;
			case 0x20:
				serrMessage.append("取货门电机过流");
				break;
			case 0x21:
				serrMessage.append("取货门电机超时");
				break;
			case 0x22:
				serrMessage.append("取货门光检信号不良");
				break;
			case 0x0B:
				serrMessage.append("传送带电机断线");
				break;
			case 0x0C:
				serrMessage.append("传送带电机过流");
				break;
			case 0x0D:
				serrMessage.append("传送带电机超时(可能是过货光检失效)");
				break;
			case 0x78:
				serrMessage.append("EEPROM错误");
				break;
			case 0x79:
				serrMessage.append("有货待取");
				break;
			case 0x7a:
				serrMessage.append("货道驱动板故障");
				break;
			case 0x87:
				serrMessage.append("通道号错误");
				break;
			case 0x88:
				serrMessage.append("货道驱动板回复超时");
				break;
			case 0x89:
				serrMessage.append("货道驱动板返回错误");
				break;
			case 0x8a:
				serrMessage.append("货道驱动板回复格式错误");
				break;
			// Only this table appends the raw code for values it does not know. The 0x0A00 and
			// default tables leave the buffer empty.
			default:
				serrMessage.append("异常：" + reachfailcode);
				break;
			}
			break;
		// 0x0A00 is 2560, the value of MACHINE_TYPE_STEAMEDBUNS.
		case 0x0a00:
			switch (reachfailcode) {
			case 0x01:
				serrMessage.append("上下电机断线");
				break;
			case 0x02:
				serrMessage.append("上下电机过流");
				break;
			case 0x03:
				serrMessage.append("上下电机超时");
				break;
			case 0x04:
				serrMessage.append("上下电机堵转");
				break;
			case 0x05:
				serrMessage.append("上下电机回不到原点(可能是皮带没装)");
				break;
			case 0x0b:
				serrMessage.append("取货门电机断线");
				break;
			case 0x0c:
				serrMessage.append("取货门电机过流");
				break;
			case 0x0d:
				serrMessage.append("取货门电机超时");
				break;
			case 0x0e:
				serrMessage.append("取货门光检信号不良");
				break;
			case 0x15:
				serrMessage.append("微波炉侧门电机断线");
				break;
			case 0x16:
				serrMessage.append("微波炉侧门电机过流");
				break;
			case 0x17:
				serrMessage.append("微波炉侧门电机超时");
				break;
			case 0x29:
				serrMessage.append("微波炉底门电机断线");
				break;
			case 0x2a:
				serrMessage.append("微波炉底门电机过流");
				break;
			case 0x2b:
				serrMessage.append("微波炉底门电机超时(可能是底门按键失效)");
				break;
			case 0x3d:
				serrMessage.append("传送带电机断线");
				break;
			case 0x3e:
				serrMessage.append("传送带电机过流");
				break;
			case 0x3f:
				serrMessage.append("传送带电机超时(可能是过货光检失效)");
				break;
			case 0x78:
				serrMessage.append("EEPROM错误");
				break;
			case 0x79:
				serrMessage.append("有货待取");
				break;
			case 0x7a:
				serrMessage.append("货道驱动板故障");
				break;
			case 0x7b:
				serrMessage.append("微波炉关门失败");
				break;
			case 0x7c:
				serrMessage.append("磁控管1没有工作");
				break;
			case 0x7d:
				serrMessage.append("磁控管2没有工作");
				break;
			case 0x7e:
				serrMessage.append("磁控管3没有工作");
				break;
				
			case 0x7f:
				serrMessage.append("磁控管1过热");
				break;
			case 0x80:
				serrMessage.append("磁控管2过热");
				break;
			case 0x81:
				serrMessage.append("磁控管3过热");
				break;
			case 0x82:
				serrMessage.append("货道故障");
				break;
			case 0x83:
				serrMessage.append("无效电机");
				break;
				
			case 0x84:
				serrMessage.append("取物口无货，可能货卡在微波炉内");
				break;
			case 0x85:
				serrMessage.append("传送带卡货");
				break;
			case 0x86:
				serrMessage.append("溜货板不能压到位");
				break;
			case 0x88:
				serrMessage.append("货道驱动板回复超时");
				break;
			case 0x89:
				serrMessage.append("货道驱动板返回错误");
				break;
			case 0x8a:
				serrMessage.append("货道驱动板回复格式错误");
				break;
			case 0x8b:
				serrMessage.append("传送带过货光检开机有信号，可能有货滞留传送带或光检不良");
				break;
			case 0x8c:
				serrMessage.append("取货箱底部光检错误");
				break;
			default:
				break;
			}
			
			break;

		// For MACHINE_TYPE_DMJ the buffer comes back unchanged, so select messages on that board
		// carry an empty text.
		case 3328:
			// 该机型不转义错误代码
			break;

		default:
			switch (reachfailcode) {
		    case 0x01:
		    	serrMessage.append("错误通道号");
				break;
				
		    case 0x02:
				serrMessage.append("忙");
				break;
			case 0x03:
				serrMessage.append("电机不存在,可能电机插头松了");
				break;
			case 0x04:
				serrMessage.append("密钥不合法");
				break;
			case 0x05:
				serrMessage.append("电机过流,可能卡货了");
				break;
			case 0x06:
				serrMessage.append("弹簧转不到缺口，可能缺口开关坏了");
				break;
			case 0x07:
				serrMessage.append("可能有下MOS损坏");
				break;
			case 0x08:
				serrMessage.append("可能有上MOS损坏");
				break;
				
			case 0x09:
				serrMessage.append("无光检信号或缺货");
				break;

			default:
				break;
			}
			break;
		}
		return serrMessage;
	}

	/**
	 * The next status reply is handled as a ship-status poll (the CMD_QUERY_SHIP_STATUS branch).
	 */
	private void reqQueryShipStatusWhenShip() {
		//设置下命令的号
		m_iNextCmd = 2570;
		sendQueryStatusCmd();
	}

    /**
     * 延迟的状态查询
     */
    public void reqQueryShipStatusDelay(){
        // A free board ends the ship poll without a new query and resets the pick-up countdown.
        // The result itself was posted by the status reply.
        if (1 == m_iQueryStatus){
            m_iWaitPickUpGoodsTimeTemp = 0;
            return;
        }else if (3 == m_iQueryStatus){
            // While goods wait to be taken, each poll lowers the pick-up countdown by one and
            // stops at 0, so a countdown of 29 reaches 0 after 29 polls.
            if (m_iWaitPickUpGoodsTimeTemp > 0){
                m_iWaitPickUpGoodsTimeTemp--;
            }else{
                m_iWaitPickUpGoodsTimeTemp = 0;
            }
        }
        // Sends the status query with follow-up CMD_QUERY_SHIP_STATUS before the next pass is
        // scheduled.
        reqQueryShipStatusWhenShip();
        //循环轮询检查状态
        if (null != m_ReceiveHandler){
            // The pending loop message is removed before posting again, so only one
            // CMD_QUERY_SHIP_STATUS_LOOP waits at a time.
            m_ReceiveHandler.removeMessages(2572);
            m_ReceiveHandler.sendEmptyMessageDelayed(2572,1000);
        }
    }

    public void removeQueryShipStatus(){
        // Stops the ship poll. The status reply calls this as soon as a free board settles the
        // ship.
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2572);
        }

    }

/***************************** 测货指令集 ******************************/
    private void reqQueryShipStatusWhenShipTest(){
        // The next status reply is handled as a ship-test poll.
        m_iNextCmd = 2571;
        sendQueryStatusCmd();
    }

    /**
     * 延迟的状态查询
     */
    public void reqQueryShipTestStatusDelay(){
        // Uses the same countdown and loop as reqQueryShipStatusDelay, but the reply is handled as
        // a ship-test poll and the loop code is CMD_QUERY_SHIP_TEST_STATUS_LOOP.
        if (1 == m_iQueryStatus){
            m_iWaitPickUpGoodsTimeTemp = 0;
            return;
        }else if (3 == m_iQueryStatus){
            if (m_iWaitPickUpGoodsTimeTemp > 0){
                m_iWaitPickUpGoodsTimeTemp--;
            }else{
                m_iWaitPickUpGoodsTimeTemp = 0;
            }
        }

        reqQueryShipStatusWhenShipTest();
        //循环轮询检查状态
        if (null != m_ReceiveHandler){
            // Keeps a single pending test poll, as the ship poll does.
            m_ReceiveHandler.removeMessages(2573);
            m_ReceiveHandler.sendEmptyMessageDelayed(2573,1000);
        }
    }

    public void removeQueryShipTestStatus(){
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2573);
        }
    }

    //轮询升降状态
    public void reqQueryStatusBusyDelayUpAndBack(final int iNextCmd){
        // Both branches send a status query with the given follow-up. Only while the board reports
        // busy (2) is the next poll posted 1 s later, with the follow-up code in arg1.
        if (2 != m_iQueryStatus){
            m_iNextCmd = iNextCmd;
            sendQueryStatusCmd(2505);
        }else{
            m_iNextCmd = iNextCmd;
            sendQueryStatusCmd(2505);
            //循环轮询检查状态
            if (null != m_ReceiveHandler){
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2582;
                message.arg1 = iNextCmd;
                // The earlier poll is removed first, so repeated calls leave one pending
                // CMD_QUERY_STATUS_UP_AND_BACK_LOOP.
                m_ReceiveHandler.removeMessages(2582);
                m_ReceiveHandler.sendMessageDelayed(message,1000);
            }
        }
    }

    public void removeQueryStatusUpAndBack(){
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2582);
        }
    }

    private void reqQueryActionStatus(){
        // The next status reply is handled as an action poll.
        m_iNextCmd = 2574;
        sendQueryStatusCmd();
    }

    /**
     * 延迟的状态查询
     */
    public void reqQueryActionStatusDelay(){
        // A free board stops the action poll without sending a query.
        if (1 == m_iQueryStatus){
            return;
        }
        reqQueryActionStatus();
        //循环轮询检查状态
        if (null != m_ReceiveHandler){
            // Shares CMD_QUERY_ACTION_STATUS_LOOP with reqQueryStatusDelay, so removing either
            // loop removes both.
            m_ReceiveHandler.removeMessages(2575);
            m_ReceiveHandler.sendEmptyMessageDelayed(2575,1000);
        }
    }

    public void removeQueryActionStatus(){
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2575);
        }
    }

    /**
     * 延迟的状态查询
     */
    public void reqQueryStatusDelay(){
        // The plain status loop runs after status replies that leave the board not free. A free
        // board stops it and resets the pick-up countdown.
        if (1 == m_iQueryStatus){
            m_iWaitPickUpGoodsTimeTemp = 0;
            return;
        }else if (3 == m_iQueryStatus){
            if (m_iWaitPickUpGoodsTimeTemp > 0){
                m_iWaitPickUpGoodsTimeTemp--;
            }else{
                m_iWaitPickUpGoodsTimeTemp = 0;
            }
        }
        // Sends a status query without setting a follow-up, so m_iNextCmd keeps its current value.
        sendQueryStatusCmd();
        //循环轮询检查状态
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2575);
            m_ReceiveHandler.sendEmptyMessageDelayed(2575,1000);
        }
    }

    public void removeQueryStatus(){
        if (null != m_ReceiveHandler){
            m_ReceiveHandler.removeMessages(2575);
        }
    }

    public void reqQueryRealStatusDelay(){
        //循环轮询检查状态
        if (m_bHaveReqSlotInfo){
            // Before slot data is known, only the timer is kept. After that, each pass reads
            // address 220; the read is recorded as a parameter query, so its reply both posts
            // CMD_QUERY_PARAMETERS and updates temperature and door.
            sendQueryParamsCmd(220,0);
        }

        if (null != m_ReceiveHandler){
            // Re-posts CMD_READ_REAL_STATUS_LOOP every second after removing the pending one.
            m_ReceiveHandler.removeMessages(2516);
            m_ReceiveHandler.sendEmptyMessageDelayed(2516,1000);
        }
    }

    public void lockClean(){
        // Ends the ten-minute lock set by isErrHandleCode, so the locking codes can lock again,
        // then sends a clear-faults frame directly.
        isLock = false;
        TcnLog.getInstance().LoggerDebug("ComponentBoard","YsDriveControl","sendShip","执行10分钟自动清除故障命令");
        sendCleanFaultsCmd();
    }

    /**
     * 判断是否是故障处理的状态码
     * @param iStatusCode 状态码
     * @return true/false
     */
    private boolean isErrHandleCode(int iStatusCode){
        boolean bRet = false;
        // True means the code does not stop a ship or select on this board. On STEAMEDBUNS this
        // method may also start the ten-minute lock, so calling it changes state.
        if (2560 == m_iMachieType){
            // While the lock is on, every code returns false on STEAMEDBUNS.
            if (isLock){//如果故障处于锁定状态的话则不在重新锁定
                return false;
            }
            if ( (121 == iStatusCode)
                    || (124 == iStatusCode)
                    || (125 == iStatusCode)
                    || (126 == iStatusCode)
                    || (132 == iStatusCode)
                    || (130 == iStatusCode)
                    || (131 == iStatusCode)
                    || (133 == iStatusCode)
                    || (136 == iStatusCode)
                    || (137 == iStatusCode)){
                bRet = true;
            }else if ((127 == iStatusCode)
                    || (128 == iStatusCode)
                    || (129 == iStatusCode)){
                //只锁定故障 10 分钟
                isLock = true;
                // Removing before posting keeps a single pending CMD_LOCK_MACHINE, which arrives
                // after 600,000 ms. The lock check above keeps a second locking code from
                // restarting the timer.
                if (null != m_ReceiveHandler){
                    m_ReceiveHandler.removeMessages(2585);//十分钟后自动清除故障
                    m_ReceiveHandler.sendEmptyMessageDelayed(2585,10 * 60 * 1000);//给出十分钟自动解锁功能
                }
            }

        }else if (2569 == m_iMachieType){
            // This is the same list of codes that isLockMachineErrCode treats as not locking.
            if ( (80 == iStatusCode)
                    || (120 == iStatusCode)
                    || (121 == iStatusCode)
                    || (130 == iStatusCode)
                    || (132 == iStatusCode)
                    || (135 == iStatusCode)
                    || (136 == iStatusCode)
                    || (137 == iStatusCode)
                    || (138 == iStatusCode)
                    || (140 == iStatusCode)
                    || (142 == iStatusCode)
                    || (201 == iStatusCode)
            ){
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * 判断是否需要先打开取货门
     */
    private boolean isNeedOpenTakeGoodsDoor(int iStatusCode){

        // Only error 121 on STEAMEDBUNS or FREEZ_SIDE_DELIVERY asks for the take-goods door. Every
        // other type gets false.
        if (2560 == m_iMachieType){
            if (121 == iStatusCode){
                return true;
            }
        }else if (2569 == m_iMachieType){
            if (121 == iStatusCode){
                return true;
            }
        }

        return false;
    }

    private void errHandle(int iStatusCode){
        // Records the code and clears faults, but only when the board type tolerates that code.
        if (isErrHandleCode(iStatusCode)){
            m_iPreErrCode = iStatusCode;

            // The busy flag is cleared first, so sendCleanFaultsCmd is not stopped by its writer
            // check.
            m_WriteThread.setBusy(false);
            //发送清除故障命令
            sendCleanFaultsCmd();
        }
    }

    /**
     * 处理串口接收到的数据
     */
    public void protocolAnalyse(String data){

        // Collects received hex text and cuts out complete frames. It aligns on a "02" at an even
        // position, reads the length byte, checks for "03" after the data, and passes each frame,
        // with the command type and follow-up then in force, to commondAnalyse.
        if ((null != data) && (data.length() > 0)){

            m_read_sbuff.append(data);

            // Nothing is parsed until both markers appear somewhere in the buffer. The text stays
            // buffered until they do.
            int indexS = m_read_sbuff.indexOf("02");
            int indexE = m_read_sbuff.indexOf("03");

            if ((indexS < 0) ||(indexE < 0)){
                return;
            }

            try{
                // 12 hex characters, that is 6 bytes, is the shortest frame tried. Shorter
                // leftovers wait for more text.
                while (m_read_sbuff.length() >= 12){    //从最小指令长度开始解析

                    indexS = m_read_sbuff.indexOf("02");
                    indexE = m_read_sbuff.indexOf("03");

                    if (indexE < 0){
                        TcnLog.getInstance().LoggerDebug("ComponentBoard","YsDriveControl","protocolAnalyse","break m_read_sbuff: " + m_read_sbuff);
                        return;//等待组成一帧后才发送发送
                    }

                    // Text holds two characters per byte, so only even positions are byte
                    // boundaries. A start marker after the end marker means the text before it
                    // belongs to an older frame.
                    if (indexS > indexE && (0 == (indexS%2)) && (0 == (indexE%2))){//帧头在帧尾之后，丢弃帧头之前的数据
                        m_read_sbuff.delete(0,indexS);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard","YsDriveControl","protocolAnalyse","Error indexS: "+ indexS + " indexE: "+ indexE + " m_read_sbuff: " + m_read_sbuff);
                    }else if (indexS < 0){//全部丢弃
                        m_read_sbuff.delete(0,m_read_sbuff.length());
                    }else if (0 != (indexS % 2)){//帧头未对齐，丢弃到该位置之后
                        // An odd match, such as the "02" inside "1020", spans two bytes. The text
                        // up to and including the match is dropped.
                        if (m_read_sbuff.length() > (indexS + 2)){
                            m_read_sbuff.delete(0,indexS + 2);
                        }else{
                            m_read_sbuff.delete(0,m_read_sbuff.length());
                        }
                    }else{//暂时只处理 02 开头的数据指令
                        /*
                         *  帧格式: 02 | 数据长度 | 数据 | 03 | 1 字节
                         * */
                        //命令帧
                        int iCmd = m_iCmdType;

                        // Waits for at least 12 characters from the frame start before reading the
                        // length.
                        if (m_read_sbuff.length() >= (indexS + 12)){
                            //1 字节的数据长度
                            int iDataLen = Integer.valueOf(m_read_sbuff.substring(indexS + 2			, indexS + 4), 16);//命令长度

                            // A length above 50 bytes is taken as noise. Dropping the "02" moves
                            // the search on to the next candidate.
                            if (iDataLen > 50){//过滤可能存在的错乱数据
                                m_read_sbuff.delete(0,indexS + 2);
                            }else{
                                String subRet = m_read_sbuff.substring(indexS + 4);
                                // Needs the data plus "03" and the trailing check byte. For length
                                // 6, subRet must hold at least 16 characters.
                                if (subRet.length() >= (iDataLen * 2 + 4)){

                                    String strFrameEnd = subRet.substring(iDataLen * 2, iDataLen * 2 + 2);

                                    if (strFrameEnd.equals("03")){
                                        // The frame text runs from the start through the check
                                        // byte: 8 + 2 × length characters, which is 20 for length
                                        // 6.
                                        String currValidCmd = m_read_sbuff.substring(indexS, indexS + 8 + iDataLen * 2);

                                        // iCmd was read above and m_iNextCmd is read here, both
                                        // before commondAnalyse clears them.
                                        commondAnalyse(iCmd,m_iNextCmd,currValidCmd);

                                        int indexMax = indexS + 8 + iDataLen * 2;
                                        if (indexMax < m_read_sbuff.length()){//
                                            //删除已处理的帧
                                            m_read_sbuff.delete(0,indexMax);
                                        }else if (indexMax == m_read_sbuff.length()){
                                            //全部删除
                                            m_read_sbuff.delete(0,m_read_sbuff.length());
                                        }
                                    }else{
                                        //删除非法头
                                        int indexTemp = m_read_sbuff.indexOf("02",(indexS + 2));
                                        // When the byte after the data is not 03, the search
                                        // restarts at the next "02". With none left, the buffer is
                                        // emptied.
                                        if (indexTemp > 0){
                                            m_read_sbuff.delete(0,indexTemp);
                                        }else{
                                            m_read_sbuff.delete(0,m_read_sbuff.length());
                                        }
                                    }
                                }else{
                                    TcnLog.getInstance().LoggerDebug("ComponentBoard","YsDriveControl","protocolAnalyse","subStr break m_read_sbuff: " + m_read_sbuff);
                                    return;//等待组成一帧后才发送发送
                                }
                            }

                        }else{
                            return;//等待组成一帧后才发送发送
                        }
                    }
                }
            }catch(Exception e){
                // Any exception, including one thrown while a frame is being handled, empties the
                // whole buffer.
                TcnLog.getInstance().LoggerError("ComponentBoard","YsDriveControl","protocolAnalyse","Exception  e: "+ e +" m_read_sbuff: " + m_read_sbuff);
                if (null != m_read_sbuff){
                    m_read_sbuff.delete(0,m_read_sbuff.length());
                }
            }
        }else{
            TcnLog.getInstance().LoggerError("ComponentBoard","YsDriveControl","protocolAnalyse","data: " + data + " m_read_sbuff: " + m_read_sbuff);
        }
    }

    /**
     * 命令解析
     * @param iCmdType 要发送的命令
     * @param iNextCmdType 接续可能要再发的命令
     * @param strData 对应的数据
     */
    private void commondAnalyse(int iCmdType, int iNextCmdType, String strData){

        // Temperature replies are not logged, as in writeData.
        if (2535 != iCmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "cmdData: "+strData+" cmdType: "+iCmdType+" nextCmdType: "+iNextCmdType);
        }

        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "YsDriveControl", "commondAnalyse",  "m_ReceiveHandler is null");
            return;
        }
        // 发送命令的信息 --从m_currentSendMsg复制
        MsgToSend msgInfo = new MsgToSend(m_currentSendMsg);
        // Both markers are cleared before any branch runs, so each follow-up send below records
        // its own command type. msgInfo, built just before, keeps the request's fields for the
        // results.
        m_iCmdType = -1;
        m_iNextCmd = -1;

        // The offsets are in hex characters: 4-6 reply id, 8-10 state, 10-12 check byte, 12-16 a
        // two-byte error code. For example, the text 0079 gives error 121.
        String strCmdId = strData.substring(4, 6);
        int iStatus = Integer.parseInt(strData.substring(8, 10), 16);
        int iCmdCheck = Integer.parseInt(strData.substring(10, 12), 16);
        int iErrCode = Integer.parseInt(strData.substring(12, 16), 16);

        // Status reply: states 0, 1, 2, 4 and 0xFF set m_iQueryStatus to 1, 2, 3, 4 and -1.
        if ("80".equals(strCmdId)) {
            if (0 == iStatus) {
                m_iQueryStatus = 1;
            } else if (1 == iStatus) {
                // Both heating posts compare with the previous value: going from 4 to busy posts
                // arg1 6, and going from busy to 4 posts arg1 5.
                if (4 == m_iQueryStatus) {
                    sendMessage(2505, 6, -1, new MsgToSend(msgInfo));
                }
                m_iQueryStatus = 2;
            } else if (2 == iStatus) {
                m_iQueryStatus = 3;
            }else if (4 == iStatus) {
                if (2 == m_iQueryStatus) {
                    sendMessage(2505, 5, -1, new MsgToSend(msgInfo));
                }
                m_iQueryStatus = 4;
            } else if (0xff == iStatus) {
                m_iQueryStatus = -1;
            }

            msgInfo.setErrCode(iErrCode);

            //锁机错误码不记录到 m_iErrCodeBuy
            if (!isLockMachineErrCode(m_iMachieType, iErrCode)) {
                // Locking codes are kept out here, but the select, ship-poll and clear-fault
                // branches store every code.
                m_iErrCodeBuy = iErrCode;
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "m_iQueryStatus: "+m_iQueryStatus+" iErrCode: "+iErrCode+" getSlotNo:: "+msgInfo.getSlotNo()+" iCmdCheck: "+iCmdCheck+" m_iWaitPickUpGoodsTimeTemp: "+m_iWaitPickUpGoodsTimeTemp);

            // What follows depends on the command the status query was sent for.
            if (2506 == iNextCmdType) {
                // SPRING: codes 0 and 6 to 9 still allow the select when the board is free. Any
                // other code, or a board that is not free, answers -1.
                if (768 == m_iMachieType) {
                    msgInfo.setValue(getErrMessage(m_iQueryStatus, iErrCode));
                    if (1 == m_iQueryStatus) {
                        if (iErrCode != 0 && iErrCode != 6 && iErrCode != 7 && iErrCode != 8 && iErrCode != 9) {
                            sendMessage(2506,
                                    -1, msgInfo.getSlotNo(), msgInfo);
                            m_WriteThread.setBusy(false);

                        } else {
                            sendMessage(2506,
                                    0, msgInfo.getSlotNo(), msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    } else {
                        // 非待机状态不请求选货
                        sendMessage(2506,
                                -1, msgInfo.getSlotNo(), msgInfo);
                        m_WriteThread.setBusy(false);
                    }
                }else if(2560 == m_iMachieType){
                    // STEAMEDBUNS: the codes tested here count as a successful select. Other codes
                    // go to isErrHandleCode, which may also start the ten-minute lock.
                    msgInfo.setValue(getErrMessage(m_iQueryStatus, iErrCode));
                    if (1 == m_iQueryStatus) {
                        if(iErrCode != 0 && iErrCode != 121 && iErrCode != 124 && iErrCode != 125&& iErrCode != 126
                                && iErrCode != 131 && iErrCode != 133 && iErrCode != 136) {
                        	
                            if(isNeedOpenTakeGoodsDoor(iErrCode)) {
                            	sendMessage(2506,
                                        -1, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                            	sendDoActionCmd(12, 1, 0);
                            } else if(isErrHandleCode(iErrCode))  {
                        		sendMessage(2506,
                                        0, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                        	} else {
                        		sendMessage(2506,
                                        -1, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                        	}
                        }else{
                            // After a good select, 121 posts CMD_DOOR_HAVE_GOODS with arg1 1. Any
                            // other code starts a read of address 221, and its reply posts
                            // CMD_DOOR_HAVE_GOODS for this board.
                            m_WriteThread.setBusy(false);
                            sendMessage(2506,
                                    0, msgInfo.getSlotNo(), msgInfo);

                            //121 上报无货错误 否则检测货道状态
                            if(121 == iErrCode) {
                                sendMessage(2518, 1, msgInfo.getSlotNo(),msgInfo);
                            }else {
                                sendQueryParamsDetectShipCmd();
                            }
                        }
                    } else {
                        // 非待机状态不请求选货
                        sendMessage(2506,
                                -1, msgInfo.getSlotNo(), msgInfo);
                        m_WriteThread.setBusy(false);
                    }
                }else if(2569 == m_iMachieType){
                    // FREEZ_SIDE_DELIVERY stores every code here, locking codes included.
                    m_iErrCodeBuy = iErrCode;
                    msgInfo.setValue(getErrMessage(m_iQueryStatus, iErrCode));
                    if (1 == m_iQueryStatus) {
                        if(iErrCode != 0 && iErrCode != 121 && iErrCode != 132) {
                            // 201 still answers success and also sends action 12 with value 2.
                            if(201 == iErrCode) {
                                m_WriteThread.setBusy(false);
                                sendMessage(2506,
                                        0, msgInfo.getSlotNo(), msgInfo);
                                sendDoActionCmd(12, 2, 0);
                            }else if(isNeedOpenTakeGoodsDoor(iErrCode)) {
                                sendMessage(2506,
                                        -1, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                                sendDoActionCmd(12, 1, 0);
                            }
                            else if(isErrHandleCode(iErrCode))  {
                                sendMessage(2506,
                                        0, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                            }
                            else {
                                sendMessage(2506,
                                        -1, msgInfo.getSlotNo(), msgInfo);
                                m_WriteThread.setBusy(false);
                            }
                        }else{
                            m_WriteThread.setBusy(false);
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "m_iHaveGoodsSelectCount: "+m_iHaveGoodsSelectCount+" iErrCode: "+iErrCode+" getSlotNo:: "+msgInfo.getSlotNo());
                            // 121 restarts the pick-up countdown from the stored wait time.
                            if(121 == iErrCode) {
                                sendMessage(2518, 1, msgInfo.getSlotNo(),msgInfo);
                                //启动或恢复等待取货计时
                                m_iWaitPickUpGoodsTimeTemp = m_iWaitPickUpGoodsTime;

                                // The first such select answers -1 and opens the take-goods door.
                                // A second select in a row resets the count and answers according
                                // to m_iPickUpMode, where 0 gives success.
                                if(m_iHaveGoodsSelectCount>0){
                                    //重置选货计数
                                    m_iHaveGoodsSelectCount = 0;
                                    if(m_iPickUpMode==0){
                                        sendMessage(2506,
                                                0, msgInfo.getSlotNo(), msgInfo);
                                    }else if(m_iPickUpMode==1){
                                        sendMessage(2506,
                                                -1, msgInfo.getSlotNo(), msgInfo);
                                        sendDoActionCmd(12, 1, 0);
                                    }
                                    else{
                                        sendMessage(2506,
                                                -1, msgInfo.getSlotNo(), msgInfo);
                                        sendDoActionCmd(12, 1, 0);
                                    }
                                }else{
                                    m_iHaveGoodsSelectCount++;
                                    sendMessage(2506,
                                            -1, msgInfo.getSlotNo(), msgInfo);
                                    sendDoActionCmd(12, 1, 0);
                                }
                            }else{
                                // Any other allowed code resets the count and asks the slot
                                // sensor, whose reply answers the select.
                                m_iHaveGoodsSelectCount = 0;
                                sendQueryParamsDetectShipCmd();
                            }
                        }
                    } else {
                        // 非待机状态不请求选货
                        sendMessage(2506,
                                -1, msgInfo.getSlotNo(), msgInfo);
                        m_WriteThread.setBusy(false);
                    }
                }else{
                    // 其它机型
                    if (iErrCode == 0) {
                        // Other board types answer only by the error code, whatever state the
                        // board is in.
                        sendMessage(2506, 0, msgInfo.getSlotNo(), msgInfo);
                    } else {
                        sendMessage(2506,
                                -1, msgInfo.getSlotNo(), msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                }

            } else if (2507 == iNextCmdType) {
                //出货前查询状态
                if (1 == m_iQueryStatus) {
                    // A free board resets the ship retry count before deciding.
                    m_iReShipCount = 0;
                    // Error 0 ships on every board type. The writer flag is cleared before the
                    // frame, so the check in sendShip lets it through.
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        m_iShipStatus = 1;
                        m_lLastShipTime = System.currentTimeMillis();
                        m_lLastLifterUpTime = System.currentTimeMillis();

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "CMD_SHIP", "slotNo: "+msgInfo.getSlotNo()+" mode: "+msgInfo.getShipMode()+" data1:: "+msgInfo.getShipData1()+" data2: "+msgInfo.getShipData2());
                        sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                msgInfo.getShipData5(),msgInfo.getShipData6());
                    } else if (768 == m_iMachieType) {
                        // Uses the same tolerated codes as the SPRING select: 0 and 6 to 9.
                        if (iErrCode != 0 && iErrCode != 6 && iErrCode != 7 && iErrCode != 8 && iErrCode != 9) {
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        } else {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                    } else if(2560 == m_iMachieType){
                        // Codes that isErrHandleCode tolerates still ship. Any other code fails at
                        // once with SHIP_STATUS_FAIL.
                        if(isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                        else {
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }else if(2569==m_iMachieType){
                        // Stored before the check, so a locking code also reaches m_iErrCodeBuy.
                        m_iErrCodeBuy = iErrCode;
                        if(isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                        else {
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }
                    else {
                        //其它板
                        if (isNeedOpenTakeGoodsDoor(iErrCode)) {
                            // For other board types both helpers return false, so any nonzero code
                            // ends in SHIP_STATUS_FAIL.
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                            sendDoActionCmd(12, 1, 0);
                        } else if(isErrHandleCode(iErrCode))  {
                            m_WriteThread.setBusy(false);
                            m_iShipStatus = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        } else {
                            m_iShipStatus = 3;
                            sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }



                } else if (3 == m_iQueryStatus) {
                    // A board that is waiting, heating or in another state before the ship fails
                    // the ship, but only if no result has been posted yet.
                    if (-1 == m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else if (4 == m_iQueryStatus) {
                    if (-1 == m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    if (-1 == m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                }
            } else if (2570 == iNextCmdType) {
                // Ship poll: a free board settles the ship unless a result was already posted, and
                // stops the poll loop.
                if (1 == m_iQueryStatus) {
                    m_iErrCodeBuy = iErrCode;
                    removeQueryShipStatus();
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "CMD_QUERY_SHIP_STATUS", "slotNo: "+msgInfo.getSlotNo()+" m_iShipStatus: "+m_iShipStatus+" getTradeNo: "+msgInfo.getTradeNo());
                    //出货结果尚未记录时处理
                    if (3 != m_iShipStatus && 2 != m_iShipStatus) {
                        if (iErrCode == 0) {
                            m_iShipStatus = 2;
                            sendMessage(2570, msgInfo.getSlotNo(), 2, msgInfo);
                        } else {
                            // 124 to 126 count as success only on STEAMEDBUNS.
                            if (124 == iErrCode
                                    || 125 == iErrCode
                                    || 126 == iErrCode) {
                                if (2560 == m_iMachieType) {
                                    //2560 机型把124 125 126当成功处理
                                    m_iShipStatus = 2;
                                    sendMessage(2570, msgInfo.getSlotNo(), 2, msgInfo);
                                } else{
                                    m_iShipStatus = 3;
                                    sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                                }
                            } else {
                                if(2560 == m_iMachieType){
                                    if(121 == iErrCode) {
                                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                                    }else{
                                        sendMessage(2518, 0, msgInfo.getSlotNo(),msgInfo);
                                    }
                                }else if(2569==m_iMachieType){
                                    if(121 == iErrCode) {
                                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                                    }else{
                                        sendMessage(2518, 0, msgInfo.getSlotNo(),msgInfo);
                                    }
                                }
                                m_iShipStatus = 3;
                                sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                            }
                        }
                    }
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    // Goods waiting means the ship worked. The pick-up countdown starts at one
                    // below the wait time.
                    if (2 != m_iShipStatus) {
                        m_iShipStatus = 2;
                        sendMessage(2570, msgInfo.getSlotNo(), 2, msgInfo);

                        //出货成功 启动或恢复等待取货计时
                        m_iWaitPickUpGoodsTimeTemp = m_iWaitPickUpGoodsTime - 1;//防止cpt没有计时到0情况。
                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    // An unknown state fails the ship, unless failure was already posted. A busy
                    // state only clears the writer flag, and the poll goes on.
                    if (3 != m_iShipStatus) {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2508 == iNextCmdType) {
                // The ship-test branches mirror the ship ones, but use m_iShipStatusTest,
                // m_iReShipTestCount and CMD_QUERY_SHIP_TEST_STATUS.
                if (1 == m_iQueryStatus) {
                    m_iReShipTestCount = 0;
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        m_iShipStatusTest = 1;
                        m_lLastShipTime = System.currentTimeMillis();
                        m_lLastLifterUpTime = System.currentTimeMillis();

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "CMD_SHIP_TEST", "slotNo: "+msgInfo.getSlotNo()+" mode: "+msgInfo.getShipMode()+" data1:: "+msgInfo.getShipData1()+" data2: "+msgInfo.getShipData2());
                        sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                msgInfo.getShipData5(),msgInfo.getShipData6());
                    } else if (768 == m_iMachieType) {
                        if (iErrCode != 0 && iErrCode != 6 && iErrCode != 7 && iErrCode != 8 && iErrCode != 9) {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        } else {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                    } else  if(2560 == m_iMachieType){
                        if(isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                        else {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }else if(2569==m_iMachieType){
                        if(isErrHandleCode(iErrCode)) {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        }
                        else {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }
                    else {
                        if (isNeedOpenTakeGoodsDoor(iErrCode)) {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                            sendDoActionCmd(12, 1, 0);
                        } else if(isErrHandleCode(iErrCode))  {
                            m_WriteThread.setBusy(false);
                            m_iShipStatusTest = 1;
                            m_lLastShipTime = System.currentTimeMillis();
                            m_lLastLifterUpTime = System.currentTimeMillis();
                            sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                    msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                    msgInfo.getShipData5(),msgInfo.getShipData6());
                        } else {
                            m_iShipStatusTest = 3;
                            sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            m_WriteThread.setBusy(false);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    if (-1 == m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else if (4 == m_iQueryStatus) {
                    if (-1 == m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    if (-1 == m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                }
            } else if (2571 == iNextCmdType) {
                // Test poll: settles the test in the same way as the ship poll settles a ship.
                if (1 == m_iQueryStatus) {
                    removeQueryShipTestStatus();
                    //出货结果尚未记录时处理
                    if (3 != m_iShipStatusTest && 2 != m_iShipStatusTest) {
                        if (iErrCode == 0) {
                            m_iShipStatusTest = 2;
                            sendMessage(2571, msgInfo.getSlotNo(), 2, msgInfo);
                        } else {
                            if (124 == iErrCode
                                    || 125 == iErrCode
                                    || 126 == iErrCode) {
                                if (2560 == m_iMachieType) {
                                    //2560 机型把124 125 126当成功处理
                                    m_iShipStatusTest = 2;
                                    sendMessage(2571, msgInfo.getSlotNo(), 2, msgInfo);
                                } else{
                                    m_iShipStatusTest = 3;
                                    sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                                }
                            } else {
                                if(2560 == m_iMachieType){
                                    if(121 == iErrCode) {
                                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                                    }else{
                                        sendMessage(2518, 0, msgInfo.getSlotNo(),msgInfo);
                                    }
                                }else if(2569==m_iMachieType){
                                    if(121 == iErrCode) {
                                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                                    }else{
                                        sendMessage(2518, 0, msgInfo.getSlotNo(),msgInfo);
                                    }
                                }
                                m_iShipStatusTest = 3;
                                sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                            }
                        }
                    }
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    if (2 != m_iShipStatusTest) {
                        m_iShipStatusTest = 2;
                        sendMessage(2571, msgInfo.getSlotNo(), 2, msgInfo);

                        //出货成功 启动或恢复等待取货计时
                        m_iWaitPickUpGoodsTimeTemp = m_iWaitPickUpGoodsTime - 1;//防止cpt没有计时到0情况。

                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    if (3 != m_iShipStatusTest) {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2574 == iNextCmdType) {
                // Action poll: a free board ends the loop and posts CMD_ACTION_DO with arg1 1 and
                // the error code in arg2.
                if (1 == m_iQueryStatus) {
                    removeQueryActionStatus();
                    sendMessage(2520, 1, iErrCode, msgInfo);
                    m_WriteThread.setBusy(false);

                    // When the finished action was the slot-data request, the work-status query
                    // fetches the slot bitmap, and the real-status loop starts 2 s later.
                    if (2 == m_iActionType) {
                        sendQyeryWorkStatusCmd(1);
                        sendMessageDelay(2516, -1, -1, 2000L, null);
                    }

                    m_iActionType = -1;

                    //发送回零时的处理
                    if (m_bBackHomeForAutoRun) {
                        // Only a back-home started by this class reports its error and clears
                        // faults.
                        m_bBackHomeForAutoRun = false;
                        if (iErrCode > 0) {
                            sendMessage(2521, iErrCode, -1, null);
                            reqClearFaults(msgInfo.getSerialType(), msgInfo.getBoardGrp());
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2511 == iNextCmdType) {
                // The parameter-query follow-up uses the stored address and channel.
                m_WriteThread.setBusy(false);
                sendQueryParamsCmd(msgInfo.getPram1(), msgInfo.getPram2());
            } else if (2512 == iNextCmdType) {
                m_WriteThread.setBusy(false);
                sendSetParamsCmd(msgInfo.getPram1(), msgInfo.getPram2());
            } else if (2510 == iNextCmdType) {
                m_WriteThread.setBusy(false);
                sendCleanFaultsCmd();
            } else if (2520 == iNextCmdType) {
                // The action follow-up is sent whatever state the board reports.
                m_WriteThread.setBusy(false);
                if (2560 == m_iMachieType) {
                    if (iErrCode == 121) {
                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                    } else {
                        sendMessage(2518, 0, msgInfo.getSlotNo(), msgInfo);
                    }
                }else if(2569==m_iMachieType){
                    if (iErrCode == 121) {
                        sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                    } else {
                        sendMessage(2518, 0, msgInfo.getSlotNo(), msgInfo);
                    }
                    //记录升降机升起时间
                    if(msgInfo.getDataInt()==11&&msgInfo.getValueInt()>=3&&msgInfo.getValueInt()<=6)
                    {
                        // Actions 11 with values 3 to 6 count as a lift for the no-purchase
                        // interval.
                        m_lLastLifterUpTime = System.currentTimeMillis();
                    }
                }

                // The arguments come back out of the fields reqActionDo stored them in: type,
                // value, data.
                sendDoActionCmd(msgInfo.getDataInt(), msgInfo.getValueInt(), msgInfo.getPram1());
            } else if (2519 == iNextCmdType) {
                //升降机回零
                if(2569==m_iMachieType){
                    // On other board types this branch neither sends a frame nor clears the writer
                    // flag.
                    sendLifterBackHome();
                }
            } else if (2583 == iNextCmdType) {
                //无购买记录 抬升到限位
                if (1 == m_iQueryStatus) {
                    // After the no-purchase lift, a free board ends the up-and-back poll and sends
                    // the lifter home. The flag makes an error at the end post
                    // CMD_LIFT_UP_WHEN_NO_BUY.
                    removeQueryStatusUpAndBack();
                    m_WriteThread.setBusy(false);
                    m_bBackHomeForAutoRun = true;
                    sendLifterBackHome();
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2514 == iNextCmdType) {
                // The ID follow-up sends only the low byte of pram1.
                m_WriteThread.setBusy(false);
                sendSetIDCmd(msgInfo.getPram1());
            } else {
                m_WriteThread.setBusy(false);
            }

            // Select and ship results were already posted above, so only other follow-ups post the
            // plain status.
            if (2506 != iNextCmdType
                    && 2507 != iNextCmdType
                    && 2508 != iNextCmdType) {
                //单独处理 2569 机型 heattime
                if(m_iMachieType ==2569){
                    // On FREEZ_SIDE_DELIVERY the pick-up countdown is carried in heatTime.
                    msgInfo.setHeatTime(m_iWaitPickUpGoodsTimeTemp);
                    sendMessage(2505, m_iQueryStatus, iErrCode, msgInfo);
                }else{
                    sendMessage(2505, m_iQueryStatus, iErrCode, msgInfo);
                }
            }

            // A board that is not free starts the plain status loop, except where a poll loop of
            // its own is already running.
            if (2570 != iNextCmdType
                    && 2571 != iNextCmdType
                    && 2574 != iNextCmdType
                    && 1 != m_iQueryStatus) {
                reqQueryStatusDelay();
            }
        } else if ("81".equals(strCmdId)) {
            // Ship acknowledgement: the busy flag is cleared before any resend, so sendShip can
            // write again.
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "81 iErrCode: "+iErrCode+" cmdType: "+iCmdType+" iErrCode: "+iErrCode+" iCmdCheck: "+iCmdCheck);

            // A check byte of 0 starts the ship poll. Otherwise the frame is resent up to twice
            // before SHIP_STATUS_FAIL.
            if (2507 == iCmdType) {
                if (iCmdCheck == 0) {
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    // Counts 0 and 1 resend; on the next nonzero check the count is 2 and the ship
                    // fails.
                    if (m_iReShipCount < 2) {
                        m_iReShipCount++;
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "81 CMD_SHIP", "slotNo: "+msgInfo.getSlotNo()+" mode: "+msgInfo.getShipMode()+" data1:: "+msgInfo.getShipData1()+" data2: "+msgInfo.getShipData2()+" m_iReShipCount: "+m_iReShipCount);
                        sendShip(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                msgInfo.getShipData5(),msgInfo.getShipData6());
                    } else {
                        m_iShipStatus = 3;
                        sendMessage(2570, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                }
            } else if (2508 == iCmdType) {
                // Test acknowledgement, handled like the ship one with its own count and result
                // code.
                if (iCmdCheck == 0) {
                    m_iQueryStatus = 2;
                    reqQueryShipTestStatusDelay();
                } else {
                    if (m_iReShipTestCount < 2) {
                        m_iReShipTestCount++;
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "81 CMD_SHIP_TEST", "slotNo: "+msgInfo.getSlotNo()+" mode: "+msgInfo.getShipMode()+" data1:: "+msgInfo.getShipData1()+" data2: "+msgInfo.getShipData2()+" m_iReShipTestCount: "+m_iReShipTestCount);
                        sendShipTest(msgInfo.getSlotNo(), msgInfo.getShipMode(), msgInfo.getShipData1(),
                                msgInfo.getShipData2(), msgInfo.getShipData3(), msgInfo.getShipData4(),
                                msgInfo.getShipData5(),msgInfo.getShipData6());
                    } else {
                        m_iShipStatusTest = 3;
                        sendMessage(2571, msgInfo.getSlotNo(), 3, msgInfo);
                    }
                }
            }

        } else if ("82".equals(strCmdId)) {
            // Clear-faults reply: every code is stored, and CMD_CLEAN_FAULTS reports it in arg1.
            m_WriteThread.setBusy(false);
            m_iErrCodeBuy = iErrCode;
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "82 iErrCode: " + iErrCode + " iCmdCheck: " + iCmdCheck);

            sendMessage(2510, iErrCode, -1, null);
        } else if ("83".equals(strCmdId)) {
            // Parameter reply: the address is at 16-18, and the value is 8 hex characters at
            // 18-26.
            int iAddr = Integer.parseInt(strData.substring(16, 18), 16);
            String strParamValue = strData.substring(18, 26);
            int iParamValue = Integer.parseInt(strParamValue, 16);
            // Reports every parameter reply except temperature reads.
            if (2535 != iCmdType) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "83 iAddr: "+iAddr+" iParamValue: "+iParamValue+" iCmdCheck: "+iCmdCheck + " paramValue: " + strParamValue+" m_iTempMachineIndex: "+m_iTempMachineIndex);
                if (221 == iAddr) {
                    // Address 221 packs four flags, one per byte. The highest byte is iPinType and
                    // the lowest is siColorType.
                    int siColorType =  Integer.parseInt(strParamValue.substring(6, 8), 16);//16进制字符串 转换为整数
                    int iCapType = Integer.parseInt(strParamValue.substring(4, 6), 16);//16进制字符串 转换为整数
                    int iRemdcType = Integer.parseInt(strParamValue.substring(2, 4), 16);//16进制字符串 转换为整数
                    int iPinType = Integer.parseInt(strParamValue.substring(0, 2), 16);//16进制字符串 转换为整数
                    StringBuffer strBuf = new StringBuffer();
                    // Each flag counts as set only when its byte is exactly 1.
                    if (1 == iPinType) {
                        strBuf.append("货箱有货,");

                    } else {
                        strBuf.append("货箱无货,");
                    }
                    if (1 == iRemdcType) {
                        strBuf.append("传送带光检被挡住,");

                    } else {
                        strBuf.append("传送带光检没有被挡住,");
                    }
                    if (1 == iCapType) {
                        strBuf.append("防夹手光检被挡住,");

                    } else {
                        strBuf.append("防夹手光检没有被挡住,");
                    }
                    if (1 == siColorType) {
                        strBuf.append("溜货板按键被压住");
                    } else {
                        strBuf.append("溜货板按键未被压住");
                    }

                    //上报货道检测状态
                    sendMessage(2511, iAddr, iParamValue, strBuf.toString());
                } else {
                    sendMessage(2511, iAddr, iParamValue, null);
                }
            }


            // Slot-sensor reply to a select: its first value byte decides the answer.
            if (2531 == iCmdType) {
                //货道状态检测
                m_WriteThread.setBusy(false);

                if (221 == iAddr) {
                    // Reads only the highest value byte, the same byte as iPinType above.
                    String strValue = strParamValue.substring(0, 2);
                    int iGoodsOrSensorStatue =  Integer.parseInt(strValue, 16);//16进制字符串 转换为整数
                    if (1 == iGoodsOrSensorStatue) {//有货物
                        if(2560 == m_iMachieType){
                            sendMessage(2518, 1, msgInfo.getSlotNo(), msgInfo);
                        }else if(2569==m_iMachieType){
                            // FREEZ_SIDE_DELIVERY counts this goods-waiting answer toward the
                            // repeat rule used by the select branch.
                            m_iHaveGoodsSelectCount++;
                            sendMessage(2506, -1, msgInfo.getSlotNo(), msgInfo);
                            sendDoActionCmd(12, 1, 0);
                        }else {
                            sendMessage(2506, -1, msgInfo.getSlotNo(), msgInfo);
                            sendDoActionCmd(12, 1, 0);
                        }
                    } else {//无货
                        if(2560 == m_iMachieType){
                            sendMessage(2518, 0, msgInfo.getSlotNo(), msgInfo);
                        }else if(2569==m_iMachieType){
                            sendMessage(2506, 0, msgInfo.getSlotNo(), msgInfo);
                        }else {
                            sendMessage(2506, 0, msgInfo.getSlotNo(), msgInfo);
                        }

                    }
                }

            } else {
                // 上报内胆温度
                if (220 == iAddr) {
                    // Address 220: the lowest byte is the first temperature and the next byte is
                    // the second.
                    short iTemp1 = TcnUtility.hex2StringToDecimal(strParamValue.substring(6, 8));
                    short iTemp2 = TcnUtility.hex2StringToDecimal(strParamValue.substring(4, 6));

                    // Only values from -49 to 99 are reported.
                    if(iTemp1 > -50 && iTemp1 < 100) {
                        sendMessage(2535, m_iTempMachineIndex, iTemp1, String.valueOf(iTemp1));
                    }else{
                        // For index 0, an out-of-range first temperature posts "--" instead.
                        if(m_iTempMachineIndex == 0) {
                            sendMessage(2535, m_iTempMachineIndex, iTemp1, "--");
                        }
                    }
                    if(iTemp2 > -50 && iTemp2 < 100) {
                        sendMessage(2535, m_iTempMachineIndex + 1, iTemp2, String.valueOf(iTemp2));
                    }

                    if(m_iTempMachineIndex == 0){
                        //上报柜门状态
                        int tempCapType =  Integer.parseInt(strParamValue.substring(2, 4), 16);//16进制字符串 转换为整数
                        // An odd door byte means open, an even one closed. Only a change posts
                        // CMD_READ_DOOR_STATUS.
                        m_bDoorStatus = true;
                        //单数是开启
                        if ((1 == tempCapType%2)) {
                            if(!m_bDoorOpen) {
                                m_bDoorOpen = true;
                                sendMessage(2537, 0, 1, null);
                            }
                            //双数是关闭
                        } else {
                            if (m_bDoorOpen){
                                m_bDoorOpen = false;
                                sendMessage(2537, 1, 1, null);
                            }

                        }
                    }
                }else if(3 == iAddr){
                    //2569 机型存储取货等待时间
                    if(m_iMachieType ==2569){
                        // On other board types address 3 is only reported, not stored.
                        m_iWaitPickUpGoodsTime = iParamValue;
                    }
                }

                m_WriteThread.setBusy(false);

                // A parameter reply that arrives while the board type is still unknown starts a
                // machine-info query.
                if (m_iMachieType < 0) {
                    reqQueryMachineInfo(msgInfo.getSerialType(), msgInfo.getBoardGrp());
                }
            }

        } else if ("84".equals(strCmdId)) {
            m_WriteThread.setBusy(false);
            // Set reply: the address is at 12-14, which is also the first byte of iErrCode, and
            // the value is at 14-22.
            int iAddr = Integer.parseInt(strData.substring(12, 14), 16);
            String strParamValue = strData.substring(14, 22);
            int iParamValue = Integer.parseInt(strParamValue, 16);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "84 iErrCode: "+iErrCode+" iAddr: "+iAddr+" iParamValue: "+iParamValue+" iCmdCheck: "+iCmdCheck + " paramValue: " + strParamValue);
            // Success needs both a check byte of 0 and an error code of 0.
            if (iCmdCheck == 0) {
                if (iErrCode == 0) {
                    sendMessage(2512, 0, iAddr, iParamValue);
                } else {
                    sendMessage(2512, -1, iAddr, iParamValue);
                }
            } else {
                sendMessage(2512, -1, iAddr, iParamValue);
            }
        } else if ("85".equals(strCmdId)) {
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "85 iErrCode: "+iErrCode+" iCmdCheck: "+iCmdCheck);

            // The first action reply after the no-purchase lift lands here. Success marks the
            // board busy and polls after 8 s with follow-up QUERY_CMD_LIFTER_UP_TO_BACKHOME.
            // Failure sends the lifter home directly.
            if (m_bIsLiftUpWhenNoBuy) {
                m_bIsLiftUpWhenNoBuy = false;
                if (iErrCode == 0) {
                    m_iQueryStatus = 2;
                    sendMessageDelay(2582, 2583, -1, 8000L, null);
                } else {
                    m_bBackHomeForAutoRun = true;
                    sendLifterBackHome();
                }
            } else {
                // Other actions: a check byte of 0 posts CMD_ACTION_DO with arg1 0 and starts the
                // action poll. Otherwise arg1 is 1 with the error code.
                if (iCmdCheck == 0) {
                    sendMessage(2520, 0, iErrCode, msgInfo);
                    m_iQueryStatus = 2;
                    reqQueryActionStatusDelay();
                } else {
                    // A back-home started by this class that is refused reports its error and
                    // clears faults.
                    if (m_bBackHomeForAutoRun) {
                        m_bBackHomeForAutoRun = false;

                        sendMessage(2521, iErrCode, -1, null);
                        reqClearFaults(msgInfo.getSerialType(), msgInfo.getBoardGrp());
                    }
                    sendMessage(2520, 1, iErrCode, msgInfo);
                }
            }
        } else if ("86".equals(strCmdId)) {
            // Slot bitmap reply: the type is at 16-18 and 30 data bytes are at 18-78.
            String strStatusType = strData.substring(16, 18);
            String strTempData = strData.substring(18, 78);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse","86 type: " + strStatusType+" data86: " + strTempData);
            // The bitmap is read only with a check byte of 0 and type 01.
            if (iCmdCheck == 0 && strStatusType.equals("01")) {
                for (int i = 0; i < 12; i++) {
                    // Reads the last 12 data bytes starting from the end: i 0 is the last byte and
                    // holds slots 1-8. The slot number is i*8 + j + 1, so i 1, j 2 gives slot 11.
                    int iSlotBits = Integer.parseInt(strTempData.substring(58 - i*2, 60 - i*2), 16);
                    for (int j = 0; j < 8; j++) {
                        boolean bStatus = TcnUtility.isNBitOne(iSlotBits, j);
                        int iSlotNo = i * 8 + j + 1;
                        // Only slot 96 is posted with obj true.
                        if (iSlotNo >= 96) {
                            if (bStatus) {
                                sendMessage(2530, iSlotNo, 0, true);
                            } else {
                                sendMessage(2530, iSlotNo, 255, true);
                            }
                        } else {
                            if (bStatus) {
                                sendMessage(2530, iSlotNo, 0, false);
                            } else {
                                sendMessage(2530, iSlotNo, 255, false);
                            }
                        }
                    }
                }
            }

            // Slot data counts as received even when the check byte or type does not match, and
            // that ends the slot-data loop.
            m_bHaveReqSlotInfo = true;
            m_WriteThread.setBusy(false);

            // FREEZ_SIDE_DELIVERY then reads the pick-up wait at address 3, if it has not been
            // read yet.
            if (m_iMachieType == 2569 && m_iWaitPickUpGoodsTime < 0) {
                reqQueryParameters(3, 1,msgInfo.getSerialType(),msgInfo.getBoardGrp());
            }
        } else if("88".equals(strCmdId))
        {
            // The set-ID reply posts the ID byte found at 16-18.
            sendMessage(2514, Integer.parseInt(strData.substring(16, 18), 16), -1, null);
            m_WriteThread.setBusy(false);
        }
        else if ("89".equals(strCmdId)) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "89");
            String strVersion;
            // Machine-info reply: the type is in 16-20, 15 version bytes in 20-50, the key type in
            // 50-52 and 4 key bytes in 52-60.
            m_iMachieType = Integer.parseInt(strData.substring(16,20), 16);
            strVersion = strData.substring(20,50);
            m_iKeyType = Integer.parseInt(strData.substring(50,52), 16);

            m_keyPre4 = strData.substring(52,60);

            // The version text is decoded with the platform default charset.
            strVersion = new String(TcnUtility.hexStringToBytes(strVersion));
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "commondAnalyse", "8A m_iMachieType: " + m_iMachieType + " version: " + strVersion+" m_iKeyType: " +m_iKeyType+" m_keyPre4: "+ m_keyPre4);
            m_WriteThread.setBusy(false);
            // State 0xFF leaves the board uninitialised, so the slot-data loop keeps asking for
            // machine info.
            if (0xFF != iStatus) {
                m_bBoardInited = true;

                //获取板卡的类型和版本
                sendQyeryWorkStatusCmd(1);
                sendMessage(2500, m_iMachieType, 0, strVersion);
            }
        } else {
            m_WriteThread.setBusy(false);
        }

    }

        private byte[] getEncryptionData(byte[] data) {
        return null;
    }

    /**
     * Only FREEZ_SIDE_DELIVERY has locking codes: any code outside the list locks. 0 and -1 never
     * lock, and every other board type never locks.
     */
    private boolean isLockMachineErrCode(int machineType, int iErrCode) {
        boolean bIsLock = false;

        // -1 and 0 return false before the board type is looked at.
        if(-1 == iErrCode){
            return bIsLock;
        }
        if (0 == iErrCode) {
            return bIsLock;
        }

        //2569 机型 以下错误码之外的故障需锁机
        if (2569 == machineType) {

            // A code not on this list locks the FREEZ_SIDE_DELIVERY board.
            if (80 != iErrCode
                    && 120 != iErrCode
                    && 121 != iErrCode
                    && 130 != iErrCode
                    && 132 != iErrCode
                    && 135 != iErrCode
                    && 136 != iErrCode
                    && 137 != iErrCode
                    && 138 != iErrCode
                    && 140 != iErrCode
                    && 142 != iErrCode
                    && 201 != iErrCode) {
                bIsLock = true;
            }
        }

        //其它机型暂不处理

        return bIsLock;
    }
}
