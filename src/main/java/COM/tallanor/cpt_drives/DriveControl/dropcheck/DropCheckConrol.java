/*
 * Drives a drop-detection sensor board through a serial write thread. Request methods build small
 * byte payloads and pass them to sendCMD with a command type, and commondAnalyse later decodes the
 * hex reply and posts results through the receive handler given to init. When the write thread is
 * busy, ship and parameter requests are copied into CMD_BUSY messages delayed by 50 ms;
 * handleBusyMessage re-dispatches them and gives up once the retry count passes its maximum.
 * m_currentSendMsg ties a request to its reply: it is set before sending and copied into each
 * result. init must run first, since it creates the write thread and both slot lists.
 */
package com.tallanor.cpt_drives.DriveControl.dropcheck;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.DriveControlIceBox;
import com.tallanor.cpt_drives.DriveControl.DriveSnake;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.StandBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reached through getInstance, which creates one instance on first call; its fields carry state
 * from a request to the reply that commondAnalyse parses.
 */
public class DropCheckConrol extends StandBase{
	private static final String TAG = "DropCheckConrol";
	private static DropCheckConrol m_Instance = null;
	
	/**
	 * Result codes placed in posted messages; FAIL is also written as the error code when retries
	 * run out.
	 */
	public static final int SUCCESS = 1;
	public static final int FAIL = -1;

	/** 清除状态 */
	public static final int CMD_CLEAN_DROP_STATUS = 12700;
	/** 读取状态 */
	public static final int CMD_READ_DROP_STATUS = 12701;
	/** 加锁出货 */
	public static final int CMD_CLEAN_DROP_STATUS_SHIP = 12702;
	/** 加锁无电机出货 */
	public static final int CMD_CLEAN_DROP_STATUS_SHIP_TEST = 12703;
	/** 读取加锁后的出货状态 */
	public static final int CMD_READ_DROP_STATUS_SHIP = 12704;
	/** 读取加锁无电机 后的出货状态 */
	public static final int CMD_READ_DROP_STATUS_SHIP_TEST = 12705;
	/** 读取出货后传感器的实时数据 */
	public static final int CMD_READ_REAL_DATA = 12706;
	/** 读取掉货传感器信号强度*/
	public static final int CMD_READ_DROP_SENSOR = 12708;
	/** 设置传感器灵敏度*/
	public static final int CMD_SET_SENSI = 12707;
	/** 查询参数*/
	public static final int CMD_QUERY_PARAMETERS_DROP_CHECK = 12709;
	/** 设置参数*/
	public static final int CMD_SET_PARAMETERS_DROP_CHECK = 12710;
	/**
	 * Posted to the receive handler 2000 ms after the first init.
	 */
	public static final int CMD_INIT = 12714;
	/**
	 * The what value of the delayed retry messages built by sendBusyMessage and handleBusyMessage,
	 * and of the give-up notice when retries run out.
	 */
	public static final int CMD_BUSY = 12715;

	/**
	 * TYPE_SENOR_1 is sent with CMD_SET_SENSI when an 84 reply covers address 4.
	 */
	public static final int TYPE_SENOR_NONE = -1; 
	public static final int TYPE_SENOR_1 = 1;
	public static final int TYPE_SENOR_2 = 2;
	private volatile int m_iTypeSenor = -1;
	/**
	 * Last alarm time read from the board (iType 4, count 3 reply); sendSetSensitCmd writes it
	 * back unchanged, so it stays 0 until such a reply has arrived.
	 */
	private volatile int m_iAlarmTime = 0;
	/**
	 * Becomes true on the first reply of any kind parsed by commondAnalyse and is never cleared
	 * here; it gates isDropSensorCheck, isDropSensorFictitiousCheck and isHasDropSensorCheck.
	 */
	private volatile boolean m_isDropSensorCheck = false;

	/**
	 * Slot numbers whose drop result is taken from the first sensor status; any slot not in this
	 * list falls back to the second status. Copy-on-write lists let the reply parser iterate while
	 * callers add slots.
	 */
	private volatile CopyOnWriteArrayList<Integer> m_coilListLeft = null;
	private volatile CopyOnWriteArrayList<Integer> m_coilListRigt = null;

	/**
	 * Set only to true, in init, when the board type matches one configured entry; when true, ship
	 * reads judge both sensor statuses together and ignore the slot lists.
	 */
	private boolean isRight = false;
	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public synchronized static DropCheckConrol getInstance(){
		if(m_Instance == null){
			m_Instance = new DropCheckConrol();
		}
		return m_Instance;
	}

	@Override
	public void init(Handler receiveHandler){
		// Board type is checked on every call, before the once-only guard, so isRight can switch
		// on in a later init call.
		String sBoardType = TcnShareUseData.getInstance().getBoardType();
		if(TcnConstant.DEVICE_CONTROL_TYPE[41].equals(sBoardType)){
			isRight = true;
		}
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "init", " m_isInited: "+m_isInited+" isRight = "+isRight);
		// Setup runs once; later calls only refresh isRight.
		if(!m_isInited){
			m_isInited = true;
			m_iID = 1;
			m_ReceiveHandler = receiveHandler;
			// The lists may already exist if addSlotNoLeft or addSlotNoRight ran before init;
			// keeping them preserves those slots.
			if(m_coilListLeft == null){
				m_coilListLeft = new CopyOnWriteArrayList<Integer>();
			}
			if(m_coilListRigt == null){
				m_coilListRigt = new CopyOnWriteArrayList<Integer>();
			}
			/** 开启发送线程*/
			m_WriteThread = new WriteThread();
			m_WriteThread.setSendHandler(m_ReceiveHandler);
			m_WriteThread.startWriteThreads();
			// The current message uses serial type 110, the same value sendCMD forces before each
			// send.
			m_currentSendMsg.setSerialType(110);
			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_INIT,2000);
		}
	}
	

	/**============接口===============*/
	public boolean isBusy(){
		// Reports false before init, when no write thread exists yet.
		if(m_WriteThread != null){
			return m_WriteThread.isBusy();
		}else {
			return false;
		}
	}
	
	/**
	 * Linear scan comparing as int after unboxing, so equal numbers match even when held by
	 * distinct Integer objects.
	 */
	private boolean isCotainSlotNoLeft(int slotNo){
		if(m_coilListLeft == null){
			return false;
		}
		boolean hasExisted = false;
		for (Integer m_slotNo : m_coilListLeft) {
			if(m_slotNo == slotNo){
				hasExisted = true;
				break;
			}
		}
		return hasExisted;
	}
	
	/**
	 * Duplicates are ignored, so each slot number is added once.
	 */
	public void addSlotNoLeft(int slotNo){
		if(m_coilListLeft == null){
			m_coilListLeft = new CopyOnWriteArrayList<Integer>();
		}
		if(isCotainSlotNoLeft(slotNo)){
			return;
		}
		m_coilListLeft.add(slotNo);
	}
	
	private boolean isCotainSlotNoRight(int slotNo){
		if(m_coilListRigt == null){
			return false;
		}
		boolean hasExisted = false;
		for (Integer m_slotNo : m_coilListRigt) {
			if(m_slotNo == slotNo){
				hasExisted = true;
				break;
			}
		}
		return hasExisted;
	}
	
	public void addSlotNoRight(int slotNo){
		if(m_coilListRigt == null){
			m_coilListRigt = new CopyOnWriteArrayList<Integer>();
		}
		if(isCotainSlotNoRight(slotNo)){
			return;
		}
		m_coilListRigt.add(slotNo);
	}

	/**若板子忙的情况下 重新发送该消息*/
	public void handleBusyMessage(MsgToSend m_msgToSend){
		// Re-entry point for CMD_BUSY messages: past the retry limit the request is abandoned,
		// while the board is still busy the same message is re-posted, otherwise the count is
		// bumped and the request is re-dispatched by its cmdType.
		if(m_ReceiveHandler == null || m_msgToSend == null){
			return;
		}

		TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG, "handleBusyMessage", 
				" cmdType: "+m_msgToSend.getCmdType()+" slotNo: "+m_msgToSend.getSlotNo()+
				" getCurrentCount: "+m_msgToSend.getCurrentCount()+" getMaxCount: "+m_msgToSend.getMaxCount());

		// Strictly greater: a message starting at count 0 with maximum 20 is dispatched with
		// counts 0 through 20, 21 times, and is abandoned when it comes back with count 21.
		if(m_msgToSend.getCurrentCount() > m_msgToSend.getMaxCount()){
			sendMessage(CMD_BUSY, m_msgToSend.getCmdType(), FAIL, m_msgToSend);

			m_msgToSend.setErrCode(FAIL);
			// For the two clean-and-ship commands a FAIL result is also posted under their own
			// what, carrying the slot and a copy of m_currentSendMsg, the message last made
			// current, not the abandoned one.
			if(CMD_CLEAN_DROP_STATUS_SHIP == m_msgToSend.getCmdType()){
				sendMessage(CMD_CLEAN_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), FAIL, new MsgToSend(m_currentSendMsg));
			}else if(CMD_CLEAN_DROP_STATUS_SHIP_TEST == m_msgToSend.getCmdType()){
				sendMessage(CMD_CLEAN_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), FAIL, new MsgToSend(m_currentSendMsg));

			}
		}else {
			// Waiting while busy re-posts after 50 ms without raising the count, so only dispatch
			// attempts use up retries.
			if(isBusy()){
				Message m_Message=m_ReceiveHandler.obtainMessage();
				m_Message.what=CMD_BUSY;
				m_Message.arg1=m_msgToSend.getCmdType();
				m_Message.arg2=m_msgToSend.getSerialType();
				m_Message.obj=m_msgToSend;
				m_ReceiveHandler.sendMessageDelayed(m_Message, 50);
				return;
			}
			// The count rises before dispatch; any cmdType not matched below is counted and then
			// dropped without a send.
			m_msgToSend.setCurrentCount(m_msgToSend.getCurrentCount()+1);
			if(CMD_CLEAN_DROP_STATUS_SHIP == m_msgToSend.getCmdType()){
				cleanStatusShip(m_msgToSend);
			}else if(CMD_CLEAN_DROP_STATUS_SHIP_TEST == m_msgToSend.getCmdType()){
				cleanStatusShipTest(m_msgToSend);
			}else if(CMD_READ_DROP_STATUS_SHIP == m_msgToSend.getCmdType()){
				readStatusShip(m_msgToSend);
			}else if(CMD_READ_DROP_STATUS_SHIP_TEST == m_msgToSend.getCmdType()){
				readStatusShipTest(m_msgToSend);
			}
			else if(CMD_QUERY_PARAMETERS_DROP_CHECK == m_msgToSend.getCmdType()){
				reqQueryParameters(m_msgToSend);
			}else if(CMD_SET_PARAMETERS_DROP_CHECK == m_msgToSend.getCmdType()){
				reqSetParameters(m_msgToSend);
			}
		}
	}

	/**
	 * Works on a copy stamped with cmdType, so the caller's message keeps its own; the copy is
	 * posted as CMD_BUSY after 50 ms with cmdType and serial type in the args, the same shape
	 * handleBusyMessage re-posts.
	 */
	private void sendBusyMessage(int cmdType, MsgToSend m_msgToSend){
		if(m_ReceiveHandler == null){
			return;
		}
		long m_lSystemTime = System.currentTimeMillis();
		MsgToSend m_MsgToSend = new MsgToSend(m_msgToSend);
		m_MsgToSend.setCmdType(cmdType);
		Message m_Message=m_ReceiveHandler.obtainMessage();
		m_Message.what=CMD_BUSY;
		m_Message.arg1=m_MsgToSend.getCmdType();
		m_Message.arg2=m_MsgToSend.getSerialType();
		m_Message.obj=m_MsgToSend;
		m_ReceiveHandler.sendMessageDelayed(m_Message, 50);
	}

	/**有掉货检测的板子*/
	public boolean isDropSensorCheck(){
		// True only when a reply has been seen from the board and the shared setting enables drop
		// checking.
		return (m_isDropSensorCheck && TcnShareUseData.getInstance().isDropSensorCheck());
	}

	/**是否为假检测*/
	public boolean isDropSensorFictitiousCheck(){
		// Same rule as isDropSensorCheck, but with the fictitious-check setting.
		return (m_isDropSensorCheck && TcnShareUseData.getInstance().isFictitiousCheck());
	}

	public boolean isHasDropSensorCheck(){
		return m_isDropSensorCheck;
	}
	
	public void reqCleanStatus(){
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "reqCleanStatus", " reqCleanStatus");
		// Dropped silently when busy, unlike the ship variants, which queue a retry.
		if(isBusy()){
			return;
		}
		sendCleanStatusCmd(CMD_CLEAN_DROP_STATUS);
	}

	public void reqReadDropStatus(){
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "reqReadDropStatus", " reqReadDropStatus");
		// Also dropped when busy; the reply branch picks the sensor side from the slot of whatever
		// message is current when it arrives.
		if(isBusy()){
			return;
		}
		sendReadStatusCmd(CMD_READ_DROP_STATUS);
	}

	public void reqSetSensit(int iSensitLeft, int iSensitRight){
		if(isBusy()){
			return;
		}
		// Left and right sensitivities go out together with the stored m_iAlarmTime in one write.
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "reqSetSensit", " sensitLeft: "+iSensitLeft+" sensitRight: "+iSensitRight);
		sendSetSensitCmd(CMD_SET_SENSI, iSensitLeft, iSensitRight);
	}

	public void reqReadDropSensor(){
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG, "reqReadDropSensor", " reqReadDropSensor");
		if(isBusy()){
			return;
		}
		sendReadDropSensorCmd(CMD_READ_DROP_SENSOR);
	}

	/**加锁出货*/
	public void reqCleanStatusShip(MsgToSend msg){
		// When busy a copy is queued and the caller's msg is untouched; otherwise the caller's own
		// msg is stamped and becomes m_currentSendMsg, so the reply and any later status read
		// report against it.
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "reqCleanStatusShip", 
				" getCmdType: "+msg.getCmdType()+" getSlotNo: "+msg.getSlotNo());
		if(isBusy()){
			sendBusyMessage(CMD_CLEAN_DROP_STATUS_SHIP, msg);
			return;
		}
		msg.setCmdType(CMD_CLEAN_DROP_STATUS_SHIP);
		m_currentSendMsg = msg;
		sendCleanStatusCmd(CMD_CLEAN_DROP_STATUS_SHIP);
	}

	private void cleanStatusShip(MsgToSend msg){
		// Retry path from handleBusyMessage: the message already carries its cmdType, and it is
		// sent without a busy check.
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "cleanStatusShip", 
				" getCmdType: "+msg.getCmdType()+" getSlotNo: "+msg.getSlotNo());
		m_currentSendMsg = msg;
		sendCleanStatusCmd(CMD_CLEAN_DROP_STATUS_SHIP);
	}

	/**加锁无电机出货*/
	public void reqCleanStatusShipTest(MsgToSend msg){
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "reqCleanStatusShipTest", 
				" getCmdType: "+msg.getCmdType()+" getSlotNo: "+msg.getSlotNo());
		if(isBusy()){
			sendBusyMessage(CMD_CLEAN_DROP_STATUS_SHIP_TEST, msg);
			return;
		}
		msg.setCmdType(CMD_CLEAN_DROP_STATUS_SHIP_TEST);
		m_currentSendMsg = msg;
		sendCleanStatusCmd(CMD_CLEAN_DROP_STATUS_SHIP_TEST);
	}

	private void cleanStatusShipTest(MsgToSend msg){
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "cleanStatusShipTest", " getCmdType: "+msg.getCmdType()+" getSlotNo: "+msg.getSlotNo());
		m_currentSendMsg = msg;
		sendCleanStatusCmd(CMD_CLEAN_DROP_STATUS_SHIP_TEST);
	}

	/**读取出货状态*/
	public void reqReadStatusShip(MsgToSend msg){
		// Same queue-or-send pattern as reqCleanStatusShip, for reading the result after a
		// clean-and-ship.
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "reqReadStatusShip", 
				" getCmdType: "+msg.getCmdType()+" getSlotNo: "+msg.getSlotNo());
		if(isBusy()){
			sendBusyMessage(CMD_READ_DROP_STATUS_SHIP, msg);
			return;
		}
		msg.setCmdType(CMD_READ_DROP_STATUS_SHIP);
		m_currentSendMsg = msg;
		sendReadStatusCmd(CMD_READ_DROP_STATUS_SHIP);
	}

	private void readStatusShip(MsgToSend msg){
		// Retry path; sends the status read without a busy check.
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "readStatusShip", 
				" getCmdType: "+msg.getCmdType()+" getSlotNo: "+msg.getSlotNo());
		m_currentSendMsg = msg;
		sendReadStatusCmd(CMD_READ_DROP_STATUS_SHIP);
	}

	/**无电机读取出货状态*/
	public void reqReadStatusShipTest(MsgToSend msg){
		// Queue-or-send for the test read that follows a clean-and-ship test.
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "reqReadStatusShipTest", 
				" getCmdType: "+msg.getCmdType()+" getSlotNo: "+msg.getSlotNo());
		if(isBusy()){
			sendBusyMessage(CMD_READ_DROP_STATUS_SHIP_TEST, msg);
			return;
		}
		msg.setCmdType(CMD_READ_DROP_STATUS_SHIP_TEST);
		m_currentSendMsg = msg;
		sendReadStatusCmd(CMD_READ_DROP_STATUS_SHIP_TEST); 
	}

	private void readStatusShipTest(MsgToSend msg){
		// Retry path for the test read, without a busy check.
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "readStatusShipTest", " getCmdType: "+msg.getCmdType()+" getSlotNo: "+msg.getSlotNo());
		m_currentSendMsg = msg;
		sendReadStatusCmd(CMD_READ_DROP_STATUS_SHIP_TEST); 
	}
	
	public void reqQueryParameters(int addr, int serialType, byte boardGrp){
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "reqQueryParameters", "address: "+addr);

		// isCannotShipNext is inherited; when it is true the query is dropped and no retry is
		// queued.
		if(isCannotShipNext()){
			return;
		}

		// Negative addresses are dropped.
		if(addr < 0){
			return;
		}
		if(isBusy()){
			// The retry starts at count 0 with maximum 20, and puts addr and 1 where the private
			// overload later reads getPram1 and getPram2, so the retried query asks for the same
			// address.
			sendBusyMessage(serialType, CMD_QUERY_PARAMETERS_DROP_CHECK, m_currentSendMsg.getSlotNo(), 
					0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp, 
					2000L, m_currentSendMsg.getPayMethod(), 
					m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(), 
					m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
					m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), 
					m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), 
					m_currentSendMsg.getShipData6(), addr, 1, m_currentSendMsg.getDataInt(), 
					m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
			return;
		}
		// When idle, a new current message built from the old one's fields, with this addr and
		// serial type, replaces m_currentSendMsg before sending.
		m_currentSendMsg = getCurrentMessage(serialType, CMD_QUERY_PARAMETERS_DROP_CHECK, m_currentSendMsg.getSlotNo(), 
				m_currentSendMsg.getAddrNum(), 20,boardGrp, 
				1000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), 
				m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
				m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
				m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), addr, 1, 
				m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
		m_iCmdType = CMD_QUERY_PARAMETERS_DROP_CHECK;
		sendQueryParamsCmd(CMD_QUERY_PARAMETERS_DROP_CHECK, addr, 1);
	}

	//从主控反馈的队列里面执行查寻参数命令的方式
	private void reqQueryParameters(MsgToSend msgTosend){
		// Retry path: still busy means another retry carrying the same count and maximum;
		// otherwise the address comes from getPram1 and one value is requested.
		if(isBusy()){
			sendBusyMessage(msgTosend.getSerialType(), CMD_QUERY_PARAMETERS_DROP_CHECK, msgTosend.getSlotNo(), 
					msgTosend.getCurrentCount(), msgTosend.getMaxCount(), msgTosend.isUseLightCheck(), 
					msgTosend.getBoardGrp(), 2000L, msgTosend.getPayMethod(), 
					msgTosend.getTradeNo(), msgTosend.getHeatTime(), msgTosend.getShipMode(), msgTosend.getShipData1(),
					msgTosend.getShipData2(), msgTosend.getShipData3(), msgTosend.getShipData4(), msgTosend.getShipData5(),
					msgTosend.getShipData6(), msgTosend.getPram1(), msgTosend.getPram2(), 
					msgTosend.getDataInt(), msgTosend.getValueInt(), msgTosend.getValue(), msgTosend.getBValue());
			return;
		}
		m_currentSendMsg = msgTosend;
		m_iCmdType = CMD_QUERY_PARAMETERS_DROP_CHECK;
		sendQueryParamsCmd(msgTosend.getCmdType(), msgTosend.getPram1(), 1);
	}
	
	public void reqSetParameters(int iAddr, int valuesArr, int count, int serialType, byte boardGrp){
		TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "reqSetParameters", "addr: "+iAddr+" parameters: "+valuesArr);

		// Dropped without retry when isCannotShipNext is true.
		if(isCannotShipNext()){
			return;
		}

		if(isBusy()){
			// iAddr and valuesArr ride in the DataInt and ValueInt positions, which the private
			// overload reads back as address and value.
			sendBusyMessage(serialType, CMD_SET_PARAMETERS_DROP_CHECK, m_currentSendMsg.getSlotNo(), 
					0, 20, m_currentSendMsg.isUseLightCheck(), boardGrp,
					2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
					m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
					m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
					m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
					m_currentSendMsg.getPram2(), iAddr, valuesArr,m_currentSendMsg.getValue(), m_currentSendMsg.getBValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(serialType, CMD_SET_PARAMETERS_DROP_CHECK, m_currentSendMsg.getSlotNo(), 
				m_currentSendMsg.getAddrNum(), 20,boardGrp,
				1000L, m_currentSendMsg.getPayMethod(),m_currentSendMsg.getTradeNo(),
				m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(),
				m_currentSendMsg.getShipData2(), m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
				m_currentSendMsg.getShipData5(),m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(),
				m_currentSendMsg.getPram2(),iAddr, valuesArr, m_currentSendMsg.getValue());
		// commondAnalyse resets m_iNextCmd to -1 on the next reply.
		m_iNextCmd = CMD_SET_PARAMETERS_DROP_CHECK;
		sendSetParamsCmd(CMD_SET_PARAMETERS_DROP_CHECK, iAddr, valuesArr);
	}
	
	private void reqSetParameters(MsgToSend msg) {
		// Retry path: still busy means another retry; otherwise address and value come from
		// getDataInt and getValueInt.
		if(isBusy()){
			sendBusyMessage(msg.getSerialType(), CMD_SET_PARAMETERS_DROP_CHECK, msg.getSlotNo(),
					msg.getCurrentCount(), msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(),
					2000L, msg.getPayMethod(), msg.getTradeNo(), 
					msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(), msg.getShipData2(), 
					msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
					msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), 
					msg.getValue(),msg.getBValue());
			return;
		}
		m_currentSendMsg = msg;
		m_iNextCmd = CMD_SET_PARAMETERS_DROP_CHECK;// 设置下次操作命令
		sendSetParamsCmd(CMD_SET_PARAMETERS_DROP_CHECK, msg.getDataInt(), msg.getValueInt());
	}

	@Override
	public void sendCMD(int cmdType,byte cmd_address,byte ctrId,byte ctrCmd,byte[] PARAMS){
		// Every outgoing command passes here: serial type is forced to 110 on the current message
		// and m_iCmdType records the command type before the base class sends. Any exception is
		// printed and swallowed, so callers get no failure signal.
		try{
			m_currentSendMsg.setSerialType(110);
			m_iCmdType = cmdType;
			super.sendCMD(cmdType, cmd_address,ctrId, ctrCmd, PARAMS);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询参数
	 * @param iAddrNum 查询参数字节个数
	 * */
	private void sendQueryParamsCmd(int cmdType, int iAddr, int iAddrNum){
		// Returns silently when the write thread is missing or busy; callers that want a retry
		// check isBusy first.
		if(m_WriteThread == null){
			return;
		}
		if(m_WriteThread.isBusy()){
			return;
		}
		if(iAddrNum < 0){
			iAddrNum = 1;
		}
		m_iCmdType = cmdType;
		byte[] PARAMS = new byte[3];
		// The address is split big-endian into two bytes, so 300 becomes 1 and 44; values above
		// 65535 lose their high bits in byteValue.
		PARAMS[0]= Integer.valueOf(iAddr/256).byteValue();
		PARAMS[1]= Integer.valueOf(iAddr%256).byteValue();
		PARAMS[2]= Integer.valueOf(iAddrNum).byteValue();

		// Second argument 3 goes with every read-style payload here (query, status, sensor), 4
		// with the parameter and sensitivity writes, and 5 with the clean and motor payloads.
		sendCMD(cmdType,(byte) 3,(byte) m_iID,Integer.valueOf(m_iSN).byteValue(),PARAMS);
	}
	
	/** 设置参数 */
	private void sendSetParamsCmd(int cmdType,int iAddr, int value){
		if(m_WriteThread == null){
			return;
		}
		if(m_WriteThread.isBusy()){
			return;
		}
		// Negative values are clamped to 0. The count byte is fixed at 1, so one two-byte value is
		// written: 1000 goes out as 3 and 232.
		if(value < 0){
			value = 0;
		}
		m_iCmdType = cmdType;
		byte[] PARAMS = new byte[5];
		PARAMS[0]= Integer.valueOf(iAddr/256).byteValue();
		PARAMS[1]= Integer.valueOf(iAddr%256).byteValue();
		PARAMS[2]= Integer.valueOf(1).byteValue();

		PARAMS[3]= Integer.valueOf(value/256).byteValue();
		PARAMS[4]= Integer.valueOf(value%256).byteValue();

		sendCMD(m_iCmdType, (byte) 4,(byte) m_iID,Integer.valueOf(m_iSN).byteValue(),PARAMS);
	}

	/** 执行电机动作 */
	private void sendDoActionCmd(int iMotorAction,int iMotorId, int times) {
		if(m_WriteThread == null){
			return;
		}
		if(m_WriteThread.isBusy()){
			return;
		}
		// m_iCmdType and m_iActionType are set before sending; the motor id and times are clamped
		// to 0 and sent as two bytes each.
		m_iCmdType = 3620;
		m_iActionType = iMotorAction;
		if(iMotorId < 0){
			iMotorId = 0;
		}
		if(times < 0){
			times = 0;
		}
		byte[] PARAMS=new byte[5];

		PARAMS[0]=Integer.valueOf(iMotorAction).byteValue();
		PARAMS[1]=Integer.valueOf(iMotorId/256).byteValue();
		PARAMS[2]=Integer.valueOf(iMotorId%256).byteValue();
		PARAMS[3]=Integer.valueOf(times/256).byteValue();
		PARAMS[4]=Integer.valueOf(times%256).byteValue();

		sendCMD(m_iCmdType, (byte) 5,(byte) m_iID,Integer.valueOf(m_iSN).byteValue(),PARAMS);
	}
	
	/**读取加锁后的状态*/
	private void sendReadStatusCmd(int cmdType){
		// In the query layout this asks for address 1 with count 3; the iType 1 branch of
		// commondAnalyse parses these status replies, and its iNextCmd 3 case reads two extra
		// values.
		byte[] PARAMS=new byte[3];

		PARAMS[0]=Integer.valueOf(0).byteValue();
		PARAMS[1]=Integer.valueOf(1).byteValue();
		PARAMS[2]=Integer.valueOf(3).byteValue();

		sendCMD(cmdType, (byte) 3, (byte)m_iID, Integer.valueOf(m_iSN).byteValue(), PARAMS);
	}

	/**
	 * 设置传感器灵敏度
	 * */
	private void sendSetSensitCmd(int cmdType, int iSensorLeft, int iSensorRight){
		// Address 4 with count 3, then left sensitivity, right sensitivity and m_iAlarmTime as
		// big-endian pairs, 9 bytes in all; a left value of 500 becomes 1 and 244.
		byte[] PARAMS=new byte[9];
		PARAMS[0]=Integer.valueOf(0).byteValue();
		PARAMS[1]=Integer.valueOf(4).byteValue();
		PARAMS[2]=Integer.valueOf(3).byteValue();
		PARAMS[3]=Integer.valueOf(iSensorLeft/256).byteValue();
		PARAMS[4]=Integer.valueOf(iSensorLeft%256).byteValue();
		PARAMS[5]=Integer.valueOf(iSensorRight/256).byteValue();
		PARAMS[6]=Integer.valueOf(iSensorRight%256).byteValue();
		// A negative alarm time is clamped to 0 before encoding.
		if(m_iAlarmTime < 0){
			m_iAlarmTime = 0;
		}
		PARAMS[7]=Integer.valueOf(m_iAlarmTime/256).byteValue();
		PARAMS[8]=Integer.valueOf(m_iAlarmTime%256).byteValue();

		sendCMD(cmdType, (byte) 4, (byte)m_iID, Integer.valueOf(m_iSN).byteValue(), PARAMS);
	}

	/**读取灵敏度*/
	private void sendReadDropSensorCmd(int cmdType){
		// Asks address 4 for three values, which the iType 4, iNextCmd 3 reply branch parses as
		// left, right and alarm time.
		byte[] PARAMS=new byte[3];

		PARAMS[0]=Integer.valueOf(0).byteValue();
		PARAMS[1]=Integer.valueOf(4).byteValue();
		PARAMS[2]=Integer.valueOf(3).byteValue();

		sendCMD(cmdType, (byte) 3, (byte)m_iID, Integer.valueOf(m_iSN).byteValue(), PARAMS);
	}

	/**清除状态 带锁*/
	private void sendCleanStatusCmd(int cmdType){
		// Fixed payload: the three clean commands differ only by cmdType, which is what
		// commondAnalyse uses to route the 85 reply.
		byte[] PARAMS=new byte[5];

		PARAMS[0]=Integer.valueOf(0).byteValue();
		PARAMS[1]=1;
		PARAMS[2]=0;
		PARAMS[3]=0;
		PARAMS[4]=0;

		sendCMD(cmdType, (byte) 5, (byte)m_iID, Integer.valueOf(m_iSN).byteValue(), PARAMS);
	}

	
	/** 接收数据解析
	 * cmdStr 带解码信息的完整数据
	 * */
	@Override
	public void commondAnalyse(int iCurrentCmd, int iCurrentOptPara, String cmdStr) {
		// cmdStr is hex text with two characters per byte: characters 6 to 8 hold the reply
		// command, and data starts at character 12. iCurrentCmd is the command type the reply is
		// matched against.
		super.commondAnalyse(iCurrentCmd,iCurrentOptPara,cmdStr);
		String CMD = cmdStr.substring(6, 8);
		String CTR_ID = cmdStr.substring(8, 10);
		String CMD_SN = cmdStr.substring(10, 12);

		TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG, "commondAnalyse", 
				"cmdType: "+iCurrentCmd+" nextCmdType: "+iCurrentOptPara+" cmd: "+CMD+" cmdData: "+cmdStr);
		// Pending command state is cleared on every reply, before parsing.
		m_iCmdType = -1;
		m_iNextCmd =-1;

		// Any reply marks the board as present.
		m_isDropSensorCheck = true;
		if(CMD.equals("83")){
			// A two-byte type (4 hex chars), a one-byte field read as iNextCmd, then data up to
			// the final 6 characters, which are left out.
			int iType = Integer.parseInt(cmdStr.substring(12, 16),16);
			int iNextCmd = Integer.parseInt(cmdStr.substring(16, 18),16);
			String dataString = cmdStr.substring(18, cmdStr.length()-6);
			if(iType == 1){
				MsgToSend m_MsgToSend = null;
				int senorStatus1 = Integer.parseInt(dataString.substring(0, 2),16);
				int senorStatus2 = Integer.parseInt(dataString.substring(2, 4),16);
				// Ship read: with isRight both statuses count; otherwise the slot list picks
				// status1 for left slots and status2 for the rest. In the per-side cases only 0
				// fails, with error code 80, while 1, 2 and any other value succeed. Example:
				// isRight false, slot 5 in the left list, status1 0 gives FAIL with 80 whatever
				// status2 is.
				if(CMD_READ_DROP_STATUS_SHIP == iCurrentCmd){
					 m_MsgToSend = new MsgToSend(m_currentSendMsg);
					TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG, "commondAnalyse", 
							"CMD_READ_DROP_STATUS_SHIP senorStatus1: "+senorStatus1+" senorStatus2: "+senorStatus2+
							" getSlotNo: "+m_MsgToSend.getSlotNo());

					// Either status 1 succeeds; otherwise both 0, or one 0 and the other 2, fail,
					// and both 2 or anything else succeed. No error code is set on this path.
					if(isRight){
						if(senorStatus2 == 1 || senorStatus1 == 1){
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}else if(senorStatus2 == 0 && senorStatus1 == 0){
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), FAIL, m_MsgToSend);
						}else if(senorStatus2 == 0 && senorStatus1 == 2){
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), FAIL, m_MsgToSend);
						}
						else if(senorStatus1 == 0 && senorStatus2 == 2){
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), FAIL, m_MsgToSend);
						}
						else if(senorStatus1 == 2 && senorStatus2 == 2){
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
						else{
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
					}else if(isCotainSlotNoLeft(m_MsgToSend.getSlotNo())){
						if(senorStatus1 == 1){//出货成功
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}else if(senorStatus1 == 0){//出货失败
							m_MsgToSend.setErrCode(80);
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), FAIL, m_MsgToSend);
						}else if(senorStatus1 == 2){
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
						else{
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
					}else {
						if(senorStatus2 == 1){//出货成功
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}else if(senorStatus2 == 0){//出货失败
							m_MsgToSend.setErrCode(80);
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), FAIL, m_MsgToSend);
						}else if(senorStatus2 == 2){
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
						else{
							sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
					}
				}else if(CMD_READ_DROP_STATUS_SHIP_TEST == iCurrentCmd){
					m_MsgToSend = new MsgToSend(m_currentSendMsg);
					TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG, "commondAnalyse", 
							"CMD_READ_DROP_STATUS_SHIP_TEST senorStatus1: "+senorStatus1+" senorStatus2: "+senorStatus2+
							" senorStatus2: "+senorStatus2+" getSlotNo: "+m_MsgToSend.getSlotNo());
					// Once neither status is 1, only senorStatus2 decides here: 0 fails and any
					// other value succeeds, so status1 0 with status2 2 succeeds.
					if(isRight){
						if(senorStatus2 == 1 || senorStatus1 == 1){
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}else if(senorStatus2 == 0){
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), FAIL, m_MsgToSend);
						}else if(senorStatus2 == 2){
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
						else{
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
					}else if(isCotainSlotNoLeft(m_MsgToSend.getSlotNo())){
						if(senorStatus1 == 1){//出货成功
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}else if(senorStatus1 == 0){//出货失败
							m_MsgToSend.setErrCode(80);
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), FAIL, m_MsgToSend);
						}else if(senorStatus1 == 2){
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
						else{
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
					}else {
						if(senorStatus2 == 1){//出货成功
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}else if(senorStatus2 == 0){//出货失败
							m_MsgToSend.setErrCode(80);
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), FAIL, m_MsgToSend);
						}else if(senorStatus2 == 2){
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
						else{
							sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, m_MsgToSend);
						}
					}
				}else if(CMD_READ_DROP_STATUS == iCurrentCmd){
					TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG, "commondAnalyse", 
							"CMD_READ_DROP_STATUS senorStatus1: "+senorStatus1+" senorStatus2: "+senorStatus2);

					// The plain status read posts the result code and both raw statuses instead of
					// a message copy; the side comes from the slot of m_currentSendMsg.
					if(isCotainSlotNoLeft(m_currentSendMsg.getSlotNo())){
						if(senorStatus1 == 1){//出货成功
							sendMessage(CMD_READ_DROP_STATUS, SUCCESS, senorStatus1, senorStatus2);
						}else if(senorStatus1 == 0){//出货失败
							sendMessage(CMD_READ_DROP_STATUS, FAIL, senorStatus1, senorStatus2);
						}else if(senorStatus1 == 2){
							sendMessage(CMD_READ_DROP_STATUS, SUCCESS, senorStatus1, senorStatus2);
						}
						else{
							sendMessage(CMD_READ_DROP_STATUS, SUCCESS, senorStatus1, senorStatus2);
						}
					}else {
						if(senorStatus2 == 1){//出货成功
							sendMessage(CMD_READ_DROP_STATUS, SUCCESS, senorStatus1, senorStatus2);
						}else if(senorStatus2 == 0){//出货失败
							sendMessage(CMD_READ_DROP_STATUS, FAIL, senorStatus1, senorStatus2);
						}else if(senorStatus2 == 2){
							sendMessage(CMD_READ_DROP_STATUS, SUCCESS, senorStatus1, senorStatus2);
						}
						else{
							sendMessage(CMD_READ_DROP_STATUS, SUCCESS, senorStatus1, senorStatus2);
						}
					}
					// A count 3 reply carries two extra two-byte values, right then left, posted
					// as CMD_READ_REAL_DATA.
					if(iNextCmd == 3){
						int iDropSensorRight = Integer.parseInt(dataString.substring(4, 8),16);
						int iDropSensorLeft = Integer.parseInt(dataString.substring(8, 12),16);
						sendMessage(CMD_READ_REAL_DATA, iDropSensorRight, iDropSensorLeft, null);
					}
				}
			}else if(iType == 4){
				// iNextCmd 2 lists right before left, while 3 lists left, right, then the alarm
				// time, which is kept in m_iAlarmTime for the next sensitivity write.
				if(iNextCmd == 2){
					int iSensorRight = Integer.parseInt(dataString.substring(0,4),16);
					int iSensorLeft = Integer.parseInt(dataString.substring(4, 8),16);
					sendMessage(CMD_READ_DROP_SENSOR, iSensorRight, iSensorLeft, null);
				}else if(iNextCmd == 3){
					int iSensorLeft = Integer.parseInt(dataString.substring(0,4),16);
					int iSensorRight = Integer.parseInt(dataString.substring(4, 8),16);
					m_iAlarmTime = Integer.parseInt(dataString.substring(8, 12),16);
					TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG, "commondAnalyse", 
							"CMD_READ_DROP_SENSOR iSensorLeft: "+iSensorLeft+" iSensorRight: "+iSensorRight+" m_iAlarmTime: "+m_iAlarmTime);
					sendMessage(CMD_READ_DROP_SENSOR, iSensorLeft, iSensorRight, null);
				}
			}
			// Runs whatever the type: a one-value reply is posted as a query result carrying iType
			// and the first two-byte value.
			if(iNextCmd == 1){
				sendMessage(CMD_QUERY_PARAMETERS_DROP_CHECK, iType, Integer.parseInt(dataString.substring(0,4),16),null);
			}
			// Busy is released only after the results are posted.
			m_WriteThread.setBusy(false);
		}else if(CMD.equals("84")){
			// 84 reply: each parameter takes 4 hex chars, so 3 parameters span characters 18 to
			// 30.
			int iAddr = Integer.parseInt(cmdStr.substring(12, 16),16);
			int iParamNum = Integer.parseInt(cmdStr.substring(16, 18),16);
			String paramValues = cmdStr.substring(18, 18+iParamNum * 2 * 2);
			TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "commondAnalyse", 
					"84 iAddr: "+iAddr+" iParamNum: "+iParamNum+" paramValues: "+paramValues);

			sendMessage(CMD_SET_PARAMETERS_DROP_CHECK, iAddr, Integer.parseInt(paramValues.substring(0,4),16),paramValues);
			// Address 4 with 2 or 3 values is also reported as a sensitivity result built from the
			// first two values.
			if(iAddr == 4 && (iParamNum == 2 || iParamNum == 3)){
				sendMessage(CMD_SET_SENSI, TYPE_SENOR_1, Integer.parseInt(paramValues.substring(0,4),16), 
						Integer.parseInt(paramValues.substring(4, 8),16));
			}
			m_WriteThread.setBusy(false);
		}else if(CMD.equals("85")){
			// Busy is released before parsing so reqReadDropSensor below is not rejected by its
			// busy check.
			m_WriteThread.setBusy(false);
			int iType = Integer.parseInt(cmdStr.substring(12, 14),16);
			int iStatus = Integer.parseInt(cmdStr.substring(14, 16),16);
			int iCmdCheck = Integer.parseInt(cmdStr.substring(16, 18),16);
			int iErrCode = Integer.parseInt(cmdStr.substring(18, 22),16);
			TcnLog.getInstance().LoggerDebug("ComponentDrives",TAG, "commondAnalyse", 
					"85 iErrCode: "+iErrCode+" iCmdCheck: "+iCmdCheck+" iStatus: "+iStatus+" iType: "+iType);
			if(iType == 0){
				if(CMD_CLEAN_DROP_STATUS_SHIP == iCurrentCmd){
					// iCmdCheck 0 means success and any other value fails; iStatus and iErrCode
					// are only logged.
					if(iCmdCheck == 0){
						sendMessage(CMD_CLEAN_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, new MsgToSend(m_currentSendMsg));
					}else {
						sendMessage(CMD_CLEAN_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), FAIL, new MsgToSend(m_currentSendMsg));
					}
				}else if(CMD_CLEAN_DROP_STATUS_SHIP_TEST == iCurrentCmd){
					if(iCmdCheck == 0){
						sendMessage(CMD_CLEAN_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, new MsgToSend(m_currentSendMsg));
					}else {
						sendMessage(CMD_CLEAN_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), FAIL, new MsgToSend(m_currentSendMsg));
					}
				}
				
				/**清除状态*/
				else if(CMD_CLEAN_DROP_STATUS == iCurrentCmd){
					if(iCmdCheck == 0){
						sendMessage(CMD_CLEAN_DROP_STATUS, SUCCESS, FAIL, null);
					}else {
						sendMessage(CMD_CLEAN_DROP_STATUS, FAIL, FAIL, null);
					}
					// A finished plain clean is followed by a sensor strength read.
					reqReadDropSensor();
				}
			}
			
		}else {
			m_WriteThread.setBusy(false);
		}
	}

	@Override
	public void OnInitInHandlerThread() {

	}
	
	/**主控板处理加锁后的掉货检测*/
	public void DropShipProgress(int result, MsgToSend msg){
		// The fictitious-check setting is read directly, not through isDropSensorFictitiousCheck,
		// so it applies even before any board reply. Success ships through the ice box or snake
		// driver, and failure reports a failed ship through the same choice.
		if(result == SUCCESS){
			if(TcnShareUseData.getInstance().isFictitiousCheck()){
				DriveControlIceBox.getInstance().ship(msg);//冰箱的假检测
			}else{
				DriveSnake.getInstance().ship(msg);
			}
		}else {
			if(TcnShareUseData.getInstance().isFictitiousCheck()){
				DriveControlIceBox.getInstance().sendNoDataShipFail(msg);
			}else{
				DriveSnake.getInstance().sendShipResult(false, msg);
			}
		}
	}
}
