package com.tallanor.cpt_drives.DriveControl.ysdrive;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class YsDriveControl {
	public static final int ACTION_TYPE_0 = 0;
	public static final int ACTION_TYPE_1 = 1;
	public static final int CMD_ACTION_DO = 2520;
	public static final int CMD_BUSY = 2590;
	public static final int CMD_CLEAN_FAULTS = 2510;
	public static final int CMD_DETECT_SHIP_TO_SELECT = 2531;
	public static final int CMD_DOOR_HAVE_GOODS = 2518;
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
	private static final byte CMD_STX = 2;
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
	public static final int ERR_CODE_255 = 255;
	public static final int ERR_CODE_3 = 3;
	public static final int ERR_CODE_4 = 4;
	public static final int ERR_CODE_5 = 5;
	public static final int ERR_CODE_6 = 6;
	public static final int ERR_CODE_7 = 7;
	public static final int ERR_CODE_8 = 8;
	public static final int ERR_CODE_9 = 9;
	public static final int FAIL = -1;
	public static final int GROUP_SERIPORT_1 = 1;
	public static final int GROUP_SERIPORT_2 = 2;
	public static final int GROUP_SERIPORT_3 = 3;
	public static final int GROUP_SERIPORT_4 = 4;
	private static final String KEY_HEX = "YOUR_KEY_HEX";
	public static final int MACHINE_TYPE_DMJ = 3328;
	public static final int MACHINE_TYPE_FREEZ_SIDE_DELIVERY = 2569;
	public static final int MACHINE_TYPE_NONE = -1;
	public static final int MACHINE_TYPE_SPRING = 768;
	public static final int MACHINE_TYPE_STEAMEDBUNS = 2560;
	public static final int QUERY_CMD_LIFTER_UP_TO_BACKHOME = 2583;
	public static final int SHIP_STATUS_FAIL = 3;
	public static final int SHIP_STATUS_INVALID = -1;
	public static final int SHIP_STATUS_SHIPING = 1;
	public static final int SHIP_STATUS_SUCCESS = 2;
	public static final int SHIP_STATUS_SUCCESS_FREE = 5;
	public static final int STATUS_BUSY = 2;
	public static final int STATUS_FREE = 1;
	public static final int STATUS_HEATING = 4;
	public static final int STATUS_HEATING_END = 6;
	public static final int STATUS_HEATING_START = 5;
	public static final int STATUS_INVALID = -1;
	public static final int STATUS_WAIT_TAKE_GOODS = 3;
	public static final int SUCCESS = 0;
	private static final String TAG = "YsDriveControl";
	private static YsDriveControl m_Instance;
	private volatile boolean m_isInited = false;
	private volatile boolean m_bBoardInited = false;					//副板数据是否初始化成功
	private volatile boolean m_bHaveReqSlotInfo = false;				//是否请求过商品信息
	private volatile boolean m_bHaveTemp = false;						//是否有温度
	private volatile boolean m_bDoorOpen = false;						//是否开门
	private volatile boolean m_bDoorStatus = false;						//开关是否有开关门行为
	public volatile int m_iOpenedCount = 0;								//检测到货道打开次数累加
	public volatile long m_lLastShipTime = -1;							//最后一次出货时间
	private volatile boolean m_bIsLiftUpWhenNoBuy = false;				//是否位于无货时上下
	private volatile boolean m_bBackHomeForAutoRun = false;				//是否为驱动自动检测回原点
	private volatile int m_iShipStatus = -1;							//出货状态
	private volatile int m_iShipStatusTest = -1;						//测试
	private volatile int m_iCmdType = -1;								//保存发送的命令类型
	private volatile int m_iNextCmd = -1;								//接下来要发送的动作命令
	private volatile int m_iActionType = -1;							//保存发送的动作类型
	private volatile int m_iHaveGoodsSelectCount = 0;					//检测的选货道数量
	private volatile int m_iAction = -1;								//当前执行的动作
	private volatile int m_iQueryStatus = -1;							//主动查询状态，与主板状态同步下是否繁忙
	private volatile int m_iMachieType = -1;							//机器类型
	private volatile int m_iErrCodeBuy = -1;							//购买时错误码
	private volatile int m_iReShipCount = -1;							//出货重试次数
	private volatile int m_iReShipTestCount = -1;						//检货出货重试次数
	private volatile int m_iKeyType = -1;								//密钥类型
	private volatile int m_iPreErrCode = 0;								//上一次错误码
	private volatile int m_iTempMachineIndex = 0;						//设备索引
	private volatile int m_iSeriTypeTemp = -1;						//当前请求串口组
	private volatile int m_iBoardGrpTemp = -1;						//当前请求驱动板组
	private volatile int m_iPickUpMode = -1;							//驱动取货机制
	private volatile long m_iUpNoBuyMinutTime = -1;						//无货自举安全时间
	private volatile long m_lLastLifterUpTime = -1;						//上次升降机自动上下后时间
	private volatile long m_lLastTimeDoorTime = -1;						//上次读取门状态时间
	private volatile int m_iWaitPickUpGoodsTime = -1;					//等待取货超时
	private volatile int m_iWaitPickUpGoodsTimeTemp = -1;					//等待取货超时 --临时值
	private volatile String m_keyPre4 = null;

	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;
	private boolean isLock = false;
	
	/**
	 * Synchronized, so concurrent first calls create only one instance.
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
		
		// Only the first call takes effect. Later calls with another handler or other settings are
		// ignored.
		if (m_isInited)
			return;		
		m_isInited = true;
		
		m_ReceiveHandler = handler;
		m_iUpNoBuyMinutTime = upNoBuyTime;
		m_iPickUpMode = pickUpMode;
		
		m_WriteThread = new WriteThread();
		m_WriteThread.setSendHandler(handler);
		m_WriteThread.startWriteThreads();
		
		// The temperature and door loop starts 5 seconds after init.
		m_ReceiveHandler.sendEmptyMessageDelayed(CMD_READ_CURRENT_TEMP_LOOP, 5000);
	}

	/**
	 * 接收在串口忙时发来的消息，并按一定时间把消息传给另一个处理
	 * 
	 * @param msgToSend
	 *            消息
	 */
	public void handleBusyMessage(final MsgToSend msgToSend) {
		if (m_ReceiveHandler == null || msgToSend == null)
			return;
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "handleBusyMessage", 
				" cmdType: " + msgToSend.getCmdType() + " slotNo: " + msgToSend.getSlotNo() + " getAddrNum: " + msgToSend.getAddrNum());
		// A command that has used up its attempts is reported as CMD_BUSY with arg2 CMD_INVALID.
		// Ship and ship-test commands also get a SHIP_STATUS_FAIL report, so a pending sale is not
		// left waiting.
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
		
		// The age is taken as an absolute difference, so a cmdTime in the future also counts as
		// elapsed time. For example, a command stamped 3000 ms ago with an overTimeSpan of 2000 is
		// dropped.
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
		// The attempt count is raised before the busy check, so each 50 ms re-post below uses up
		// one of the getMaxCount() attempts.
		msgToSend.setCurrentCount(msgToSend.getCurrentCount() + 1);
		
		if (isBusy()) {
			// While the write thread is busy, the command is re-posted as CMD_BUSY after 50 ms
			// with the serial type in arg2. The new MsgToSend carries the raised count into the
			// next try.
			sendMessageDelay(CMD_BUSY, msgToSend.getCmdType(), msgToSend.getSerialType(), 50, new MsgToSend(msgToSend));
			return;
		}
		
		// 查询状态
		if (CMD_QUERY_STATUS == msgToSend.getCmdType()) {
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
		if(m_WriteThread != null){
			// Before init there is no write thread, and the control reports itself as not busy.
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
		m_ReceiveHandler.sendMessageDelayed(message, delayMillis);
	}
	
	/**
	 * 是否正在出货中
	 * @return
	 */
	public boolean isShiping() {
		// A ship or ship-test status stays "shipping" for at most 60 seconds after the last ship
		// time. After that it is treated as finished even if no result came back.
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
		// The values 2, 3 and 4 match STATUS_BUSY, STATUS_WAIT_TAKE_GOODS and STATUS_HEATING.
		return (2 == m_iQueryStatus || 3 == m_iQueryStatus || 4 == m_iQueryStatus);
	}

	/**
	 * 循环请求门及温度
	 */
	public synchronized void reqReadTempAndDoorLoop(int serialType, int boardGrpNo, int machineIndex, int currentCount) {
		if (m_ReceiveHandler == null)
			return;

		// For MACHINE_TYPE_DMJ this returns before queuing the next tick, so the loop stops for
		// good on that machine type.
		if (YsDriveControl.MACHINE_TYPE_DMJ == m_iMachieType)
			return;

		int timeCount = currentCount;
		// The counter grows by one per tick only when there is no temperature, no lift interval is
		// set and slot info was requested. It is 2 before slot info is requested and 1 otherwise.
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
		
		// The next loop tick is queued before any early return below, so the loop keeps running
		// whatever this tick decides. arg1 carries the counter, and the delay is always 1000 ms.
		sendMessageDelay(CMD_READ_CURRENT_TEMP_LOOP, timeCount, -1, 1000, null);

		// 没有请求过商品信息
		if (!m_bHaveReqSlotInfo) {
			return;
		}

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
				return;
			}
			
			if(isLockMachineErrCode(m_iMachieType, m_iErrCodeBuy))
			{
				return;
			}
			reqLifterUpAndBackHomeWhenNoBuy();
			return;
		}
		
		m_iTempMachineIndex = machineIndex;
		m_iSeriTypeTemp = serialType;
		m_iBoardGrpTemp = boardGrpNo;
		// The door read time is stamped before the request is sent.
		m_lLastTimeDoorTime = System.currentTimeMillis();
		// byteValue keeps only the low 8 bits, so a board group above 127 becomes negative, e.g.
		// 200 becomes -56.
		reqReadTempDoor(serialType, Integer.valueOf(boardGrpNo).byteValue()); // 读取冰柜门状态
	}

	// 发忙消息
	private void sendBusyMessage(int serialType, int cmdType, int slotNo, int maxCount, byte boardGrpNo, long overTimeSpan,
			String strValue1, String strValue2, int extra1, int extra2, int extra3, int extra4, int extra5, int extra6,
			int extra7, int extra8, int pram1, int pram2, int dataInt, int valueInt, String value, boolean bValue) {
		if (m_ReceiveHandler == null)
			return;
		
		// The address is the last two digits of the slot number, e.g. slot 215 gives address 15.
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
		// The message is sent as CMD_BUSY after 50 ms, so it passes through handleBusyMessage and
		// its retry and timeout rules.
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}

	// 获取当前正在发送的消息
	private MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum, int maxCount,
			byte boardGrpNo, long overTimeSpan, String strValue1, String strValue2, int extra1, int extra2, int extra3,
			int extra4, int extra5, int extra6, int extra7, int extra8, int pram1, int pram2, int dataInt, int valueInt,
			String value) {
		long cmdTimeTemp = System.currentTimeMillis();
		// Every caller gets the same shared MsgToSend. Each call overwrites its fields, so a
		// returned reference changes on the next call.
		if (m_currentSendMsg == null) {
			m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, false,
					boardGrpNo, cmdTimeTemp, overTimeSpan, strValue1, strValue2, extra1, extra2, extra3, extra4,
					extra5, extra6, extra7, extra8);

		} else {
			m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, CMD_INVALID, false,
					boardGrpNo, cmdTimeTemp, overTimeSpan, strValue1, strValue2, extra1, extra2, extra3, extra4,
					extra5, extra6, extra7, extra8);
		}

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
		// Clearing the flag makes the timer below keep polling until slot info arrives. The first
		// poll fires after 1000 ms.
		m_bHaveReqSlotInfo = false;
		MsgToSend msg = new MsgToSend(serialType, YsDriveControl.CMD_QUERY_SLOTNO_ALL_LOOP, slotNo, slotNo%100, 0, 10,
				CMD_INVALID,false, boardGrpNo, System.currentTimeMillis(), 1000, null);

		if (control) { //是否自动开门
			msg.setValueInt(0);
			msg.setControl(control);
		}

		sendMessageDelay(YsDriveControl.CMD_QUERY_SLOTNO_ALL_LOOP, CMD_INVALID, CMD_INVALID, 1000, msg);
	}
	public void sendCmdGetData(MsgToSend sendAgain) {
		if(m_ReceiveHandler == null || sendAgain == null)
			return;
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendCmdGetData",
				"m_bBoardInited: " + m_bBoardInited + " m_bHaveReqSlotInfo: " + m_bHaveReqSlotInfo);
		// Until the board is initialised, machine info is requested instead of slot info, and the
		// poll repeats every 6000 ms.
		if (!m_bBoardInited) {
			// 副板初始化
			reqQueryMachineInfo(sendAgain.getSerialType(), sendAgain.getBoardGrp());
			
			// When the door is opened automatically, valueInt counts the polls and travels to the
			// receiver as arg1.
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
			// Once slot info is present, every pending CMD_QUERY_SLOTNO_ALL_LOOP message is
			// removed, which ends the polling.
			stopCmdGetDataTimer();
		}
		else
		{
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
		// Slot information is requested through an action command on the given serial and board
		// group.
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
		m_iCmdType = CMD_INVALID;
		m_iShipStatus = SHIP_STATUS_FAIL;
		mesToSend.setErrCode(CMD_INVALID);
		
		// The reported slot number is read from m_currentSendMsg, while the message passed on is
		// mesToSend.
		sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, mesToSend);
	}
	
	/**
	 * 是否需要无货后升降机上下
	 * @return
	 */
	private boolean isNeedLifterUpAndBackHomeWhenNoBuy() {
		// A busy write thread postpones the lifter move to a later tick rather than skipping the
		// interval.
		if(isBusy())
		{
			return false;
		}
			
		// A value below 1 turns the automatic lifter move off.
		if (m_iUpNoBuyMinutTime < 1)
			return false;
		// Minutes are converted to milliseconds, e.g. 5 minutes gives 60 * 5 * 1000 = 300000 ms.
		// Because m_lLastLifterUpTime starts at -1, the first check after start is always due.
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
			
		m_bIsLiftUpWhenNoBuy = true;
		m_iCmdType = CMD_LIFT_UP_WHEN_NO_BUY;
		// The time is stamped before the command is sent, so the next interval is counted from
		// this request, not from its completion.
		m_lLastLifterUpTime = System.currentTimeMillis();
		sendDoActionCmd(11, 3, 0);	//升降机上下指令
	}
}
