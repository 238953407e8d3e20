/*
 * Drives a control board over a serial link as a singleton. Each command is framed as start byte
 * 0x01, a length, a command code, a payload and an XOR check, and is handed to a WriteThread.
 * Replies arrive as message 70 on a Handler that runs on its own HandlerThread and is registered
 * with SerialPortController; commondAnalyse decodes them and reports to the receive handler passed
 * to init. While the write thread is busy, public requests post CMD_BUSY carrying a MsgToSend, and
 * handleBusyMessage retries it. m_iCmdType, m_currentSendMsg and the hex buffer m_read_sbuff link
 * each write to the reply it expects.
 */
package com.tallanor.cpt_drives.DriveControl.kimma;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.math.BigDecimal;

public class DriveKimMa {
	
	/**
	 * Same value as the -1 that commondAnalyse stores in m_iCmdType once it has consumed a reply.
	 */
	public static final int CMD_INVALID = -1;
	
	private static final int CMD_POLL_ACK	= 0x01;						    //轮询应答消息 
	private static final int CMD_POLL_NAK	= 0x02;						    //轮询无应答消息
	private static final int CMD_POLL_ANS	= 0x03;							//轮询有应答消息
	
	/**
	 * Internal command types. Each is stored in m_iCmdType so commondAnalyse knows which reply is
	 * awaited, and CMD_INIT and CMD_LIANJI_RECONNCT also serve as message codes on the drive
	 * handler. A CMD_LIANJI_TO_* value marks a connect command whose 01 acknowledgment starts the
	 * second step, either the slot query or the ship command.
	 */
	private static final int CMD_INIT 		= 0x01;							//连接中
	private static final int CMD_LIANJI 		= 0x02;							//连接中
	private static final int CMD_LIANJI_TO_SELECT = 0x03;					//连机后选货
	private static final int CMD_LIANJI_TO_SHIP  = 0x04;					//连机后
	private static final int CMD_LIANJI_TO_SHIP_TEST  = 0X05;
	private static final int CMD_LIANJI_RECONNCT = 0x06;
	private static final int CMD_QUERY_TO_SHIP = 7;
	private static final int CMD_QUERY_TO_SHIP_TEST = 8;
	private static final int CMD_SHIP 				= 0x0A;						//去购买商品
	private static final int CMD_SHIP_TEST 			= 0X0B;						//去购买商品测试
	/**
	 * Codes in the 52xx range go out as Message.what on the receive handler. Several of them are
	 * also written into m_iCmdType for the write whose reply they describe.
	 */
	public static final int CMD_DRIVE_TIPS = 5212;           				//驱动提示消息

	public static final int CMD_SELECT_SLOTNO = 5211;           			//选货返回
	public static final int CMD_QUERY_STATUS = 5210;           				//驱动状态
	public static final int CMD_QUERY_SHIP_STATUS = 5215;           		//出货状态返回
	
	public static final int CMD_QUERY_SHIP_STATUS_TEST = 5216;           	//出货状态返回测试
	public static final int CMD_QUERY_SHIP_STATUS_LOOP = 5217;           	//出货状态循环返回
	public static final int CMD_QUERY_SHIP_STATUS_LOOP_TEST = 5218;         //出货状态循环返回测试

	public static final int CMD_READ_CURRENT_TEMP = 5220;        //读取当前温度
	public static final int CMD_READ_CURRENT_TEMP_LOOP = 5221;     //定时读取当前温度
	public static final int CMD_READ_DOOR_STATUS = 5222;     //读取当前门状态
	public static final int CMD_QUERY_BOARDINFO = 5223;     //查询主板信息
	public static final int CMD_SET_ACTION_PARAMS = 5224;     //设置控制板参数

	public static final int CMD_QUERY_ACTION_PARAMS = 5219;     //查询控制板参数
	private static final int CMD_SET_TIME = 15;     //设置控制板时间
	public static final int CMD_BUSY = 5230;	        //正忙

	/**
	 * Values 1 to 3 are also the arg2 of CMD_QUERY_SHIP_STATUS messages: 1 when a shipment is
	 * announced, 2 on success and 3 on failure.
	 */
	public static final int SHIP_STATUS_INVALID = -1;    			//出货返回状态，初始值
	public static final int SHIP_STATUS_SHIPING = 1;    			//出货返回状态，正在出货
	public static final int SHIP_STATUS_SUCCESS = 2;    			//出货返回状态，出货成功
	public static final int SHIP_STATUS_FAIL = 3;    				//出货返回状态，出货失败
	
	/**
	 * Sent as arg1 of CMD_READ_DOOR_STATUS, and only when the reported door state differs from the
	 * last one.
	 */
	public static final int DOOR_OPEN = 0;    							//门打开
	public static final int DOOR_CLOSE = 1;    							//门关闭
	/**
	 * 一串口
	 */
	public static final int GROUP_SERIPORT_1 = 1;			//硬件串口地址
	/**
	 * 二串口
	 */
	public static final int GROUP_SERIPORT_2 = 2;			
	/**
	 * 三串口
	 */
	public static final int GROUP_SERIPORT_3 = 3;
	
	/**
	 * 四串口
	 */
	public static final int GROUP_SERIPORT_4 = 4;

	/**
	 *  驱动设备 未运行
	 */
	public static final int STATUS_INVALID = -1;    
	
	/**
	 *  驱动设备 空闲
	 */
	public static final int STATUS_FREE = 1;     
	
	/**
	 *  驱动设备 忙碌
	 */
	public static final int STATUS_BUSY = 2;     
	
	/**
	 * Sent as arg1 of the CMD_SET_ACTION_PARAMS result: SUCCESS when the reply's status byte is
	 * 00, FAIL for any other value.
	 */
	public static final int SUCCESS = 0;
	
	public static final int FAIL = 1;

	/**
	 * Sent as arg1 of CMD_READ_CURRENT_TEMP. Drop status byte 01 maps to 1 and 03 maps to 3; every
	 * other value maps to 2.
	 */
	public static final int DROP_CHECK_ERR = 1;

	public static final int DROP_CHECK_NORMAL = 2;

	public static final int DROP_CHECK_KEEP_OUT = 3;
	
	private static final String TAG = "DriveKimMa";
	
	/**
	 * Created on first use by getInstance. The drive thread below is static as well and is
	 * replaced on init.
	 */
	private static DriveKimMa m_Instance = null;
	
	/**
	 * Display slot number of the shipment in progress. When the connect acknowledgment arrives,
	 * getRealSlotNo turns it back into the board's slot, and ship status reports carry it as arg1.
	 * The test field below plays the same role for test shipments.
	 */
	private volatile int 			m_iSlotNoShip = -1;
	private volatile int 			m_iSlotNoShipTest = -1;
	private volatile int 			m_iCabNo = -1;
	/**
	 * Command awaiting a reply. writeData sets it on every write and commondAnalyse resets it to
	 * -1 after decoding, so a reply that follows no write matches none of the command-specific
	 * branches.
	 */
	private volatile int 			m_iCmdType = -1; 					//当前指令
	/**
	 * Each ship request resets this to SHIP_STATUS_INVALID. The success and failure branches in
	 * commondAnalyse update it and report only while it is neither SUCCESS nor FAIL.
	 */
	private volatile int            m_iShipStatus = SHIP_STATUS_INVALID;   //出货返回信息
	private volatile int            m_iShipStatusTest = SHIP_STATUS_INVALID;   //出货返回信息
	/**
	 * Holds STATUS_BUSY or STATUS_FREE as taken from the board's execution-state replies, and
	 * stays -1 until the first such reply. Ship status polling stops once it reads STATUS_FREE.
	 */
	private volatile int 			m_iQueryStatus = -1; 				//当前状态
	private volatile boolean 		m_isInited = false;			
	/**
	 * Starts false, so a first closed reading is not reported but a first open reading is.
	 */
	private volatile boolean 		m_bDoorOpen = false;					//门是否打开
	/**
	 * Set by connect acknowledgments 00 and 01. The reconnect loop keeps sending the connect
	 * command until it is true, and only then moves on to board info and time.
	 */
	private volatile boolean        m_isMachineConnect = false;			
	/**
	 * The reconnect loop repeats the board info query every two seconds until the 20 reply sets
	 * this.
	 */
	private volatile boolean 		m_isInitedBoardInfo = false;				
	/**
	 * Set by the 30 acknowledgment. Until then the reconnect loop keeps resending the time
	 * command.
	 */
	private volatile boolean 		m_isTimeSeted = false;
	/**
	 * Time strings from the last reqSetActionParamsCmd. They are kept in fields because a retried
	 * request's MsgToSend carries no times, and the retry path reads them from here.
	 */
	private volatile String			m_TimeHHMMAndHHMM1 = null;
	private volatile String			m_TimeHHMMAndHHMM2 = null;

	/**
	 * Received bytes as hex text, two characters per byte. writeData empties it so that bytes left
	 * over from an earlier exchange cannot be paired with the new command.
	 */
	private volatile StringBuffer	        m_read_sbuff = new StringBuffer(); //保存串口读取数据
	/**
	 * Starts non-null, so writeData and the request methods can read its serial type, pay method
	 * and trade number before any request has been made. getCurrentMessage overwrites it in place,
	 * and reports wrap it in a new MsgToSend before posting.
	 */
	private volatile MsgToSend		        m_currentSendMsg = new MsgToSend();
	/**
	 * Every result, busy notice and loop tick goes to this handler; each posting method returns
	 * silently while it is null.
	 */
	private Handler	                        m_ReceiveHandler = null;
	private WriteThread                     m_WriteThread = null;
	/**
	 * Created in onLooperPrepared, so it is null until the drive thread has started.
	 * sendMessageDriveDelay drops its message while it is null.
	 */
	private Handler m_DriveHandler = null;

	private static ThreadDrive m_ThreadDrive = null;
	
	/**
	 * Synchronized, so concurrent first calls share a single instance.
	 */
	public static synchronized DriveKimMa getInstance(){
		if (m_Instance == null) {
			m_Instance = new DriveKimMa();
		}
		return m_Instance;
	}
	
	/**
	 * Only the first call has any effect. The WriteThread gets the same handler as its send
	 * handler. Any existing drive thread is quit before a new one starts at Java's highest thread
	 * priority, 10.
	 */
	public void init(Handler receiveHandler){
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"init", "init m_isInited: " + m_isInited);
		if (!m_isInited) {
			m_isInited = true;
			m_ReceiveHandler = receiveHandler;
			m_WriteThread = new WriteThread();
			m_WriteThread.setSendHandler(receiveHandler);
			m_WriteThread.startWriteThreads();
			if (null != m_ThreadDrive) {
				m_ThreadDrive.quit();
				m_ThreadDrive = null;
			}
			m_ThreadDrive = new ThreadDrive("ThreadDrive");
			m_ThreadDrive.setPriority(10);
			m_ThreadDrive.start();
		}
	}
	
	/**
	 *  获取当前消息
	 * @param serialType
	 * @param cmdType
	 * @param slotNo
	 * @param addrNum
	 * @param maxCount
	 * @param shipCheck
	 * @param boardGrp
	 * @param overTimeSpan
	 * @param payMethod
	 * @param tradeNo
	 * @return
	 */
	private MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum,
			int maxCount, boolean shipCheck, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo)
	{
		// The fresh cmdTime is what handleBusyMessage measures against overTimeSpan. The zero in
		// fifth position is the retry count, the slot the longer overload names currentCount.
		long cmdTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1,
					shipCheck, boardGrp, cmdTime, overTimeSpan, payMethod);
		}
		else{
			m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1,
					shipCheck, boardGrp, cmdTime, overTimeSpan, payMethod);
		}
		m_currentSendMsg.setTradeNo(tradeNo);
		return m_currentSendMsg;
	}
	
	/**
	 * Builds a new MsgToSend stamped with the current time and a retry count of zero. It then
	 * posts CMD_BUSY to the receive handler after 50 ms, with the command type in arg1 and the
	 * serial type in arg2. The isExist flag travels in the BValue field.
	 */
	private void sendBusyMessage(int serialType, int cmdType, int slotNo, int addrNum,
			int maxCount, boolean shipCheck, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo,boolean isExist)
	{
		if (null == m_ReceiveHandler) {
			return;
		}
		long cmdTime = System.currentTimeMillis();
		MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1,
					shipCheck, boardGrp, cmdTime, overTimeSpan, payMethod);
		sendMsg.setBValue(isExist);
		sendMsg.setPayMethod(payMethod);
		sendMsg.setTradeNo(tradeNo);
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_BUSY;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = sendMsg;
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	
	/**
	 * 
	 * @param serialType
	 * @param cmdType
	 * @param slotNo
	 * @param currentCount
	 * @param maxCount
	 * @param boardGrp
	 * @param overTimeSpan
	 * @param payMethod
	 * @param tradeNo
	 * @param heatTime
	 * @param shipMode
	 * @param shipData1
	 * @param shipData2
	 * @param shipData3
	 * @param shipData4
	 * @param shipData5
	 * @param shipData6
	 * @param pram1
	 * @param pram2
	 * @param dataInt
	 * @param valueInt
	 * @param value
	 */
	private void sendBusyMessage(int serialType, int cmdType, int slotNo, int currentCount, int maxCount, byte boardGrp, long overTimeSpan, 
			String payMethod, String tradeNo,int heatTime,int shipMode,int shipData1,int shipData2,
			int shipData3,int shipData4,int shipData5,int shipData6,int pram1,int pram2,int dataInt,int valueInt,String value)
	{
		if (null == m_ReceiveHandler) {
			return;
		}
		// addrNum is the last two decimal digits of the slot number, so slot 112 gives 12.
		int addrNumTemp = slotNo % 100;
		long cmdTime = System.currentTimeMillis();
		MsgToSend sendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNumTemp, currentCount, maxCount, -1,
				false, boardGrp, cmdTime, overTimeSpan, payMethod,tradeNo,heatTime,shipMode,shipData1,shipData2,
		           shipData3,shipData4,shipData5,shipData6);
		sendMsg.setPram1(pram1);
		sendMsg.setPram2(pram2);
		sendMsg.setDataInt(dataInt);
		sendMsg.setValueInt(valueInt);
		sendMsg.setValue(value);
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_BUSY;
		msg.arg1 = cmdType;
		msg.arg2 = serialType;
		msg.obj = sendMsg;
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	
	/**
	 * 获取当前消息
	 * @param serialType
	 * @param cmdType
	 * @param slotNo
	 * @param addrNum
	 * @param maxCount
	 * @param boardGrp
	 * @param overTimeSpan
	 * @param payMethod
	 * @param tradeNo
	 * @param heatTime
	 * @param shipMode
	 * @param shipData1
	 * @param shipData2
	 * @param shipData3
	 * @param shipData4
	 * @param shipData5
	 * @param shipData6
	 * @param pram1
	 * @param pram2
	 * @param dataInt
	 * @param valueInt
	 * @param value
	 * @return
	 */
	private MsgToSend getCurrentMessage(int serialType, int cmdType, int slotNo, int addrNum,
			int maxCount, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo,int heatTime,int shipMode,int shipData1,int shipData2,
			int shipData3,int shipData4,int shipData5,int shipData6,int pram1,int pram2,int dataInt,int valueInt,String value)
	{
		// Same in-place reuse as the shorter overload, plus the ship data and the parameter fields
		// read by the set and query parameter commands.
		long cmdTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1,
					false, boardGrp, cmdTime, overTimeSpan, payMethod,tradeNo,heatTime,shipMode,shipData1,shipData2,
			           shipData3,shipData4,shipData5,shipData6);
		}else{
			m_currentSendMsg.setMsgToSend(serialType, cmdType, slotNo, addrNum, 0, maxCount, -1,
					false, boardGrp, cmdTime, overTimeSpan, payMethod,tradeNo,heatTime,shipMode,shipData1,shipData2,
			           shipData3,shipData4,shipData5,shipData6);
		}
		m_currentSendMsg.setPram1(pram1);
		m_currentSendMsg.setPram2(pram2);
		m_currentSendMsg.setDataInt(dataInt);
		m_currentSendMsg.setValueInt(valueInt);
		m_currentSendMsg.setValue(value);
		return m_currentSendMsg;
	}
	
	/**
	 * Retry step for a CMD_BUSY request. It gives up when the count has passed maxCount or the
	 * request is older than overTimeSpan. It reposts itself after 50 ms while the write thread is
	 * busy, and otherwise dispatches by command type. With maxCount 30, the 32nd pass finds a
	 * count of 31 and gives up, about 1.5 s of 50 ms reposts plus handler delay, usually before
	 * the 3000 ms age limit.
	 */
	public void handleBusyMessage(MsgToSend msg)
	{
		if(null == m_ReceiveHandler){
			return;
		}
		if (null == msg) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"init", "handleBusyMessage cmdType: " + msg.getCmdType()
				+ " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum());
		// Give-up path. CMD_BUSY goes out with arg2 -1, whereas retries carry the serial type
		// there. The errCode becomes -1, and shipments and test shipments are also reported failed
		// with arg2 3.
		if (msg.getCurrentCount() > msg.getMaxCount()) {
			sendMessage(CMD_BUSY, msg.getCmdType(), -1, msg);
			msg.setErrCode(-1);
			if (CMD_SHIP == msg.getCmdType()) {
				sendMessage(CMD_QUERY_SHIP_STATUS, msg.getSlotNo(), 3, new MsgToSend(msg));
			}
			else if(CMD_SHIP_TEST == msg.getCmdType()){
				sendMessage(CMD_QUERY_SHIP_STATUS_TEST, msg.getSlotNo(), 3, new MsgToSend(msg));
			}
			return;
		}
		// Math.abs keeps the age non-negative if the wall clock moves backwards.
		long overTimeSpan = Math.abs(System.currentTimeMillis() - msg.getCmdTime());
		if (msg.getOverTimeSpan() < overTimeSpan) {
			Message msgDlay = m_ReceiveHandler.obtainMessage();
			msgDlay.what = CMD_BUSY;
			msgDlay.arg1 = msg.getCmdType();
			msgDlay.arg2 = -1;
			msgDlay.obj = msg;
			m_ReceiveHandler.sendMessage(msgDlay);
			msg.setErrCode(-1);
			if (CMD_SHIP == msg.getCmdType()) {
				sendMessage(CMD_QUERY_SHIP_STATUS, msg.getSlotNo(), 3, new MsgToSend(msg));
			}
			else if(CMD_SHIP_TEST == msg.getCmdType()){
				sendMessage(CMD_QUERY_SHIP_STATUS_TEST, msg.getSlotNo(), 3, new MsgToSend(msg));
			}
			return;
		}
		// The count rises before the busy check, so every repost counts towards maxCount.
		msg.setCurrentCount(msg.getCurrentCount() + 1);
		// Repost with the same object, keeping its original cmdTime and the count just raised.
		if (isBusy()) {
			Message msgDlay = m_ReceiveHandler.obtainMessage();
			msgDlay.what = CMD_BUSY;
			msgDlay.arg1 = msg.getCmdType();
			msgDlay.arg2 = msg.getSerialType();
			msgDlay.obj = msg;
			m_ReceiveHandler.sendMessageDelayed(msgDlay, 50);
			return;
		}
		// Each branch hands over to a private overload, which checks busy once more before
		// writing. Command types not listed here end without any action.
		if (CMD_LIANJI_TO_SELECT == msg.getCmdType()) {
			reqSelectSlotNo(msg);
		}
		else if(CMD_SHIP == msg.getCmdType()){
			ship(msg);
		}
		else if(CMD_SHIP_TEST == msg.getCmdType()){
			shipTest(msg);
		}
		else if(CMD_QUERY_STATUS == msg.getCmdType()){
			reqQueryStatus(msg);
		}
		else if(CMD_QUERY_BOARDINFO == msg.getCmdType()){
			reqQueryDriveBoardInfo(msg);
		}else if (CMD_SET_ACTION_PARAMS == msg.getCmdType()) {
			reqSetActionParamsCmd(msg);
		}else if (CMD_QUERY_ACTION_PARAMS == msg.getCmdType()) {
			reqQueryActionParamsCmd(msg);
		}
	}
	/**
	 * 获取驱动板忙状态
	 * @return
	 */
	public boolean isBusy(){
		// False before init, because the write thread does not yet exist.
		if (null != m_WriteThread) {
			return m_WriteThread.isBusy();
		}
		return false;
	}
	
	/**
	 * 当前出货状态不能出货
	 * @return
	 * true：不能出货，继续查询状态
	 * false：可以出货，不用继续查询状态
	 */
	public boolean isCannotShipNext(){
		// True while the board last reported busy or either a real or a test shipment is marked as
		// in progress.
		if(STATUS_BUSY == m_iQueryStatus || SHIP_STATUS_SHIPING == m_iShipStatus || SHIP_STATUS_SHIPING == m_iShipStatusTest){
			return true;
		}
		return false;
	}
	
	/**
	 * First of two steps: a connect command tagged CMD_LIANJI_TO_SELECT. On the 01 acknowledgment,
	 * commondAnalyse sends the slot query for the real slot number, and the slot status reply
	 * posts CMD_SELECT_SLOTNO with the display slot. Pay method and trade number carry over from
	 * the previous request. The retry limit is 30 and the age limit 3000 ms.
	 */
	public void reqSelectSlotNo(int serialType, int slotNo, int addrNum, byte boardGrp,boolean isExist){
		if (null == m_WriteThread ) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serialType,CMD_LIANJI_TO_SELECT, slotNo, addrNum, 30, false, boardGrp, 3000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),isExist);
			return;
		}
		m_currentSendMsg = getCurrentMessage(serialType, CMD_LIANJI_TO_SELECT, slotNo, addrNum, 30, false, boardGrp, 3000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
		m_iCmdType = CMD_LIANJI_TO_SELECT;
		sendConnectCmd(m_iCmdType);
	}
	
	/**
	 * Busy is checked again because the write thread can turn busy between handleBusyMessage's
	 * check and this call. In that case a new busy message starts with a fresh time and a zero
	 * count.
	 */
	private void reqSelectSlotNo(MsgToSend sendMsg){
		if (isBusy()) {
			sendBusyMessage(sendMsg.getSerialType(), CMD_LIANJI_TO_SELECT, sendMsg.getSlotNo(), sendMsg.getAddrNum(), 30, false, sendMsg.getBoardGrp(), 3000, sendMsg.getPayMethod(), sendMsg.getTradeNo(),sendMsg.getBValue());
			return;
		}
		m_currentSendMsg = sendMsg;
		m_iCmdType = CMD_LIANJI_TO_SELECT;
		sendConnectCmd(m_iCmdType);
	}
	
	/**
	 * 请求查询状态
	 * @param serialType
	 * @param boardGrp 板地址
	 */
	public void reqQueryStatus(int serialType, byte boardGrp){
		if (null == m_WriteThread ) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serialType, CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 30, false, boardGrp, 3000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),false);
			return;
		}
		m_currentSendMsg = getCurrentMessage(serialType, CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 30, false, boardGrp, 3000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
		m_iCmdType = CMD_QUERY_STATUS;
		sendQueryDriveActionCmd(m_iCmdType);
	}
	
	/**
	 * Adopts the retried object as the current message, so its slot and address stay as recorded
	 * when it was first queued.
	 */
	private void reqQueryStatus(MsgToSend sendMsg){
		if (isBusy()) {
			sendBusyMessage(sendMsg.getSerialType(), CMD_QUERY_STATUS, sendMsg.getSlotNo(), sendMsg.getAddrNum(), 30, false, sendMsg.getBoardGrp(), 3000, sendMsg.getPayMethod(), sendMsg.getTradeNo(),sendMsg.getBValue());
			return;
		}
		m_currentSendMsg = sendMsg;
		m_iCmdType = CMD_QUERY_STATUS;
		sendQueryDriveActionCmd(m_iCmdType);
	}
	
	/***
	 * 发送出货消息
	 * @param serialType
	 * @param slotNo
	 * @param addrNum
	 * @param boardGrp
	 * @param shipCheck
	 * @param payMethod
	 * @param tradeNo
	 */
	public void ship(int serialType, int slotNo,int addrNum,byte boardGrp, boolean shipCheck, String payMethod, String tradeNo){
		
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serialType, CMD_SHIP, slotNo, addrNum, 30, shipCheck, boardGrp, 3000, payMethod, tradeNo,false);
			return;
		}
		m_currentSendMsg = getCurrentMessage(serialType, CMD_LIANJI_TO_SHIP, slotNo, addrNum, 30, shipCheck, boardGrp, 3000, payMethod, tradeNo);
		m_iCmdType = CMD_LIANJI_TO_SHIP;
		m_iShipStatus = SHIP_STATUS_INVALID;
		m_iSlotNoShip = slotNo;
		sendMessage(CMD_QUERY_SHIP_STATUS, slotNo, 1, new MsgToSend(m_currentSendMsg));
		//提示开始出货
		sendConnectCmd(m_iCmdType);
	}
	
	/**
	 * Adopts the retried object as the current message and keeps its original cmdTime. m_iCmdType
	 * is CMD_LIANJI_TO_SHIP while the object's own command type remains CMD_SHIP.
	 */
	private void ship(MsgToSend sendMsg){
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSerialType(), CMD_SHIP, sendMsg.getSlotNo(), sendMsg.getAddrNum(), 30, sendMsg.isUseLightCheck(), sendMsg.getBoardGrp(), 3000, sendMsg.getPayMethod(), sendMsg.getTradeNo(),sendMsg.getBValue());
			return;
		}
		m_currentSendMsg = sendMsg;
		m_iCmdType = CMD_LIANJI_TO_SHIP;
		m_iSlotNoShip = sendMsg.getSlotNo();
		m_iShipStatus = SHIP_STATUS_INVALID;
		sendMessage(CMD_QUERY_SHIP_STATUS, sendMsg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
		sendConnectCmd(m_iCmdType);
	}
	
		/***
		 * 发送出货消息测试用
		 * @param serialType
		 * @param slotNo
		 * @param addrNum
		 * @param boardGrp
		 * @param shipCheck
		 */
	public void shipTest(int serialType,int slotNo,int addrNum,byte boardGrp,boolean shipCheck){
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serialType, CMD_LIANJI_TO_SHIP_TEST, slotNo, addrNum,
					30, shipCheck, boardGrp, 3000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),m_currentSendMsg.getBValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(serialType, CMD_LIANJI_TO_SHIP_TEST, slotNo, addrNum,
				30, shipCheck, boardGrp, 3000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
		m_iCmdType = CMD_LIANJI_TO_SHIP_TEST;
		m_iShipStatusTest = SHIP_STATUS_INVALID;
		m_iSlotNoShipTest = slotNo;
		sendMessage(CMD_QUERY_SHIP_STATUS_TEST, slotNo, 1, new MsgToSend(m_currentSendMsg));
		//提示开始出货
		sendConnectCmd(m_iCmdType);
	}
	
	/**
	 * Unlike ship(msg), the retried test shipment is rebuilt through getCurrentMessage with light
	 * check off, and it gets a fresh cmdTime.
	 */
	private void shipTest(MsgToSend sendMsg){
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSerialType(), CMD_LIANJI_TO_SHIP_TEST, sendMsg.getSlotNo(), sendMsg.getAddrNum(),
					30, sendMsg.isUseLightCheck(), sendMsg.getBoardGrp(), 3000, sendMsg.getPayMethod(), sendMsg.getTradeNo(),sendMsg.getBValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(sendMsg.getSerialType(), CMD_LIANJI_TO_SHIP_TEST, sendMsg.getSlotNo(), sendMsg.getAddrNum(),
				30, false, sendMsg.getBoardGrp(), 3000, sendMsg.getPayMethod(), sendMsg.getTradeNo());
		m_iCmdType = CMD_LIANJI_TO_SHIP_TEST;
		m_iShipStatusTest = SHIP_STATUS_INVALID;
		m_iSlotNoShipTest = sendMsg.getSlotNo();
		sendMessage(CMD_QUERY_SHIP_STATUS_TEST, sendMsg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
		sendConnectCmd(m_iCmdType);
	}
	
	/**
	 * 请求查询驱动板信息
	 */
	public void reqQueryDriveBoardInfo(){
		if (null == m_WriteThread ) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSerialType(), CMD_QUERY_BOARDINFO, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 30, false, m_currentSendMsg.getBoardGrp(), 3000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),m_currentSendMsg.getBValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSerialType(), CMD_QUERY_BOARDINFO, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 30, false, m_currentSendMsg.getBoardGrp(), 3000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
		m_iCmdType = CMD_QUERY_BOARDINFO;
		sendQueryDriveBoardInfoCmd(m_iCmdType);
	}
	
	private void reqQueryDriveBoardInfo(MsgToSend sendMsg){
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSerialType(), CMD_QUERY_BOARDINFO, sendMsg.getSlotNo(), sendMsg.getAddrNum(), 30, false, sendMsg.getBoardGrp(), 3000, sendMsg.getPayMethod(), sendMsg.getTradeNo(),sendMsg.getBValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(sendMsg.getSerialType(), CMD_QUERY_BOARDINFO, sendMsg.getSlotNo(), sendMsg.getAddrNum(), 30, false, sendMsg.getBoardGrp(), 3000, sendMsg.getPayMethod(), sendMsg.getTradeNo());
		m_iCmdType = CMD_QUERY_BOARDINFO;
		sendQueryDriveBoardInfoCmd(m_iCmdType);
	}
	
	/**
	 * 设置控制板参数
	 * @param pram1
	 * @param pram2
	 * @param dataInt
	 * @param timeHHMM1
	 * @param timeHHMM2
	 */
	public void reqSetActionParamsCmd(int pram1, int pram2, int dataInt, String timeHHMM1, String timeHHMM2){
		if (null == m_WriteThread ) {
			return;
		}
		m_TimeHHMMAndHHMM1 = timeHHMM1;
		m_TimeHHMMAndHHMM2 = timeHHMM2;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSerialType(), CMD_SET_ACTION_PARAMS, m_currentSendMsg.getSlotNo(), 0, 20, (byte) 0, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), 
					m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
					m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
					pram1, pram2, dataInt, m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSerialType(), CMD_SET_ACTION_PARAMS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, (byte) 0, 1000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
				m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
				m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),pram1, pram2, dataInt, m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
		m_iCmdType = CMD_SET_ACTION_PARAMS;
		sendSetActionParamsCmd(m_iCmdType, pram1, pram2, dataInt, m_TimeHHMMAndHHMM1, m_TimeHHMMAndHHMM2);
	}
	
	private void reqSetActionParamsCmd(MsgToSend sendMsg){
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSerialType(), CMD_SET_ACTION_PARAMS, sendMsg.getSlotNo(), sendMsg.getCurrentCount(), sendMsg.getMaxCount(), sendMsg.getBoardGrp(), 2000, sendMsg.getPayMethod(), sendMsg.getTradeNo(),
					sendMsg.getHeatTime(), sendMsg.getShipMode(), sendMsg.getShipData1(), sendMsg.getShipData2(), sendMsg.getShipData3(), sendMsg.getShipData4(), sendMsg.getShipData5(), sendMsg.getShipData6(),
					sendMsg.getPram1(), sendMsg.getPram2(), sendMsg.getDataInt(), sendMsg.getValueInt(), sendMsg.getValue());
			return;
		}
		m_currentSendMsg = sendMsg;
		m_iCmdType = CMD_SET_ACTION_PARAMS;
		sendSetActionParamsCmd(m_iCmdType, sendMsg.getPram1(), sendMsg.getPram2(), sendMsg.getDataInt(), m_TimeHHMMAndHHMM1, m_TimeHHMMAndHHMM2);
	}
	
	/**
	 * pram1 selects the parameter. It is sent as command 0x15 with payload {01, pram1}, and the 15
	 * reply branch returns the answer as a hex value string.
	 */
	public void reqQueryActionParamsCmd(int pram1){
		if (null == m_WriteThread ) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSerialType(), CMD_QUERY_ACTION_PARAMS, m_currentSendMsg.getSlotNo(), 0, 20, (byte) 0, 2000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), 
					m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
					m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(), pram1, 
					m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSerialType(), CMD_QUERY_ACTION_PARAMS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, (byte) 0, 1000, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
				m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
				m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),pram1, m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue());
		m_iCmdType = CMD_QUERY_ACTION_PARAMS;
		sendQueryActionParamsCmd(m_iCmdType, pram1);
	}
	
	private void reqQueryActionParamsCmd(MsgToSend sendMsg){
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSerialType(), CMD_QUERY_ACTION_PARAMS, sendMsg.getSlotNo(), sendMsg.getCurrentCount(), sendMsg.getMaxCount(), sendMsg.getBoardGrp(), 2000, sendMsg.getPayMethod(), sendMsg.getTradeNo(),
					sendMsg.getHeatTime(), sendMsg.getShipMode(), sendMsg.getShipData1(), sendMsg.getShipData2(), sendMsg.getShipData3(), sendMsg.getShipData4(), sendMsg.getShipData5(), sendMsg.getShipData6(), 
					sendMsg.getPram1(), sendMsg.getPram2(), sendMsg.getDataInt(), sendMsg.getValueInt(), sendMsg.getValue());
			return;
		}
		m_currentSendMsg = sendMsg;
		m_iCmdType = CMD_QUERY_ACTION_PARAMS;
		sendQueryActionParamsCmd(m_iCmdType, sendMsg.getPram1());
	}
	
	/**
	 * Posts at once to the receive handler. The reply decoder uses it for every result.
	 */
	private void sendMessage(int what, int arg1,int arg2,Object obj){
		if (null == m_ReceiveHandler ) {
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
	 * With remove set, earlier pending messages of the same code are dropped first, so only the
	 * newest one fires.
	 */
	private void sendMessageDelayTime(boolean remove, int what, int arg1, int arg2, long timeSpan, Object obj){
		if (null == m_ReceiveHandler ) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		if (remove) {
			m_ReceiveHandler.removeMessages(what);
		}
		m_ReceiveHandler.sendMessageDelayed(msg, timeSpan);
	}
	
	/**
	 * Posts to the drive thread's handler rather than the receive handler. The reconnect loop
	 * reschedules itself through this method.
	 */
	private void sendMessageDriveDelay(int what, int arg1,int arg2, long timeSpan ,Object obj){
		if (null == m_DriveHandler ) {
			return;
		}
		Message msg = m_DriveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_DriveHandler.sendMessageDelayed(msg, timeSpan);
	}
	
	/**
	 * 读取当前温度 
	 */
	public void reqReadTempLoop(int delayTime){
		
		// The loop message is posted first, so CMD_READ_CURRENT_TEMP_LOOP reaches the receive
		// handler one second later with delayTime as arg1 even when the write is skipped. It
		// replaces any pending loop message. The machine status query is sent only when the write
		// thread is idle, and its reply is decoded in the 10 branch.
		if (null == m_ReceiveHandler ) {
			return;
		}
		sendMessageDelayTime(true, CMD_READ_CURRENT_TEMP_LOOP, delayTime, -1, 1000, null);
		if (m_WriteThread.isBusy()) {
			return;
		}

		sendQueryMachineStatusCmd(CMD_READ_CURRENT_TEMP);
	}
	
	/**
	 * 请求查询出货状态
	 */
	public void reqQueryShipStatusDelay(){
		// Polling stops once the board has reported the shipment finished. A busy write thread
		// only skips this round's query; the next round is still scheduled 600 ms later and
		// replaces any pending one.
		if (STATUS_FREE == m_iQueryStatus) {
			return;
		}
		if (!isBusy()) {
			sendQueryDriveActionCmd(CMD_QUERY_SHIP_STATUS);
		}
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP, 600);
		}
	}

	/**
	 * The reply decoder calls this when the board reports the shipment finished, so no further
	 * polling tick fires.
	 */
	public void removeQueryShipStatus(){
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
		}
	}
	
	/**
	 * 测试
	 * 请求查询出货状态
	 */
	public void reqQueryShipStatusDelayTest(){
		// Same polling as above for test shipments, using the separate test loop code.
		if (STATUS_FREE == m_iQueryStatus) {
			return;
		}
		if (!isBusy()) {
			sendQueryDriveActionCmd(CMD_QUERY_SHIP_STATUS_TEST);
		}
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP_TEST);
			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP_TEST, 600);
		}
	}
	
	public void removeQueryShipStatusTest(){
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP_TEST);
		}
	}

	/**
	 * Runs on the drive thread. While unconnected, the reconnect loop reschedules itself every 2 s
	 * and sends the connect command when idle. Once connected, it queries board info until that
	 * reply arrives, then sets the time until acknowledged, then starts temperature reading and
	 * stops rescheduling. The 00 connect acknowledgment restarts the loop.
	 */
	private class DriveHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case CMD_LIANJI_RECONNCT:
					if (m_isMachineConnect) {
						TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG,"CMD_LIANJI_RECONNCT", "m_isInitedBoardInfo: " + m_isInitedBoardInfo + " m_isTimeSeted: " + m_isTimeSeted);
						if (!m_isInitedBoardInfo) {
							if (!isBusy()) {
								reqQueryDriveBoardInfo();
							}
							sendMessageDriveDelay(CMD_LIANJI_RECONNCT, -1, -1, 2000, null);
						}else if (!m_isTimeSeted) {
							if (!isBusy()) {
								sendTimeCmd(CMD_SET_TIME);
							}
							sendMessageDriveDelay(CMD_LIANJI_RECONNCT, -1, -1, 2000, null);
						}else{
							//增加温度检测
							reqReadTempLoop(0);
						}
					}else{
						sendMessageDriveDelay(CMD_LIANJI_RECONNCT, -1, -1, 2000, null);
						if (!isBusy()) {
							sendConnectCmd(CMD_LIANJI);
						}
					}
					break;
					
				// arg1 is the number of valid bytes in the array.
				case 70:  //串口接收到的数据
					OnAnalyseProtocolData(msg.arg1,msg.arg2,(byte[])msg.obj);
					break;
					
				// First tick, one second after the port opens. Both branches start the reconnect
				// loop.
				case CMD_INIT:  //连接板子
					if (m_isMachineConnect) {
						sendMessageDriveDelay(CMD_LIANJI_RECONNCT, -1, -1, 2000, null);
					}else{
					
						sendMessageDriveDelay(CMD_LIANJI_RECONNCT, -1, -1, 2000, null);
						if (!isBusy()) {
							sendConnectCmd(CMD_LIANJI);
						}
					}
					break;
			}
		}
	}
	
	/**
	 * The overrides other than onLooperPrepared only delegate to HandlerThread.
	 */
	public class ThreadDrive extends HandlerThread{

		public ThreadDrive(String name) {
			super(name);
		}
		
		public ThreadDrive(String name, int priority) {
			super(name, priority);
		}
		@Override
		protected void onLooperPrepared() {
			// A Handler built here binds to this thread's looper, so serial data and loop ticks
			// are handled one at a time on this thread. The port is opened with fixed arguments,
			// and CMD_INIT is scheduled one second later.
			m_DriveHandler = new DriveHandler();
			SerialPortController.getInstance().setHandler(m_DriveHandler);
			SerialPortController.getInstance().openSerialPort(51, "MAINDEVICE", "MAINBAUDRATE");
			m_DriveHandler.sendEmptyMessageDelayed(CMD_INIT, 1000);
			super.onLooperPrepared();
		}

		@Override
		public void run() {
			super.run();
		}

		@Override
		public Looper getLooper() {
			return super.getLooper();
		}

		@Override
		public boolean quit() {
			return super.quit();
		}

		@Override
		public boolean quitSafely() {
			return super.quitSafely();
		}

		@Override
		public int getThreadId() {
			return super.getThreadId();
		}
	}
	
	/**
	 * 发送连接指令 
	 */
	private void sendConnectCmd(int cmdType){
		
		byte[] bData = null;
		// No payload, so getCmd returns 01 01 00 01, whose check byte is 0x01 XOR 0x00.
		bData = getCmd((byte) 0x01, (byte) 0x00, null);
		//下发命令
		writeData(cmdType, bData);
	}
	
	/**
	 * 货道信息
	 * @param slotNo 货道号
	 */
	private void sendQuerySlotCmd(int cmdType , int slotNo){
		byte[] bData = null;
		// For slot 5 the frame is 01 03 01 01 05 06. byteValue keeps only the low 8 bits, so slot
		// 256 is sent as 0.
		bData = getCmd((byte) 0x01, (byte) 0x01, new byte[]{0x01, Integer.valueOf(slotNo).byteValue()});
		//下发命令
		writeData(cmdType, bData);
	}
	
	/**
	 * 出货
	 * @param slotNo 货道号
	 * @param shipCheck 是否需要检测 1需要 0不需要
	 */
	private void sendShipCmd(int cmdType, int slotNo, boolean shipCheck, String amount, String payMethod){
		// The payload is 01, slot, pay flag, a four-byte big-endian amount and a check flag. Only
		// pay method "0" sends an amount, in cents, with flag 0. Every other method sends flag 1
		// and a zero amount. An amount that is not numeric makes BigDecimal throw.
		if (TextUtils.isEmpty(amount)) {
			amount = "0";
		}
		if (TextUtils.isEmpty(payMethod)) {
			payMethod = "";
		}
		TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG,"sendShipCmd", "cmdType: " + cmdType + " slotNo: " + slotNo + " shipCheck: "
				+ shipCheck + " amount: " + amount + " payMethod: " + payMethod);
		byte[] amountData = new byte[]{0x01, Integer.valueOf(slotNo).byteValue(), (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
		long nCSU = 0;
		if ("0".equals(payMethod)) {
			BigDecimal amountDec = new BigDecimal(amount).multiply(new BigDecimal("100"));
			nCSU = amountDec.longValue(); //金额单位为分
			amountData[2] = (byte)0x00;
		}else{
			amountData[2] = (byte)0x01;
		}
		// The amount is split into 16-bit halves and then into bytes. 250 cents gives 00 00 00 FA;
		// 70000 cents gives halves 1 and 4464, which is 00 01 11 70.
		long nCSU2 = nCSU / 65536L;
		long rem = nCSU % 65536L;
		amountData[3] = Long.valueOf((nCSU2 /256L)).byteValue();
		amountData[4] = Long.valueOf((nCSU2 % 256L)).byteValue();
		amountData[5] = Long.valueOf((rem / 256L)).byteValue();
		amountData[6] = Long.valueOf((rem % 256L)).byteValue();
		if (shipCheck) {
			amountData[7] = (byte)0x01;
		}else{
			amountData[7] = (byte)0x00;
		}
		
		byte[] bData = null;
		bData = getCmd((byte) 0x01, (byte) 0x03, amountData);
		//下发命令
		writeData(cmdType, bData);
	}
	
	/**
	 * 查询当前出货状态
	 * @param cmdType
	 */
	private void sendQueryDriveActionCmd(int cmdType){
		byte[] bData = null;
		// The frame is always 01 01 05 04. The reply is decoded in the 05 branch using the
		// m_iCmdType set here.
		bData = getCmd((byte) 0x01, (byte) 0x05, null);
		//下发命令
		writeData(cmdType, bData);
	}
	
	/**
	 * 查询当前状态
	 * @param cmdType
	 */
	private void sendQueryMachineStatusCmd(int cmdType){
		byte[] bData = null;
		// The frame is 01 02 10 01 13, since 0x02 XOR 0x10 XOR 0x01 is 0x13.
		bData = getCmd((byte) 0x01, (byte) 0x10, new byte[]{0x01});
		//下发命令
		writeData(cmdType, bData);
	}
	
	/**
	 * 驱动板参数设置
	 * @param cmdType
	 * @param pram1
	 * @param pram2
	 * @param dataInt
	 * @param time1
	 * @param time2
	 */
	private void sendSetActionParamsCmd(int cmdType, int pram1, int pram2, int dataInt, String time1, String time2){
		byte[] bData = null;
		// The payload is 01, pram1, pram2 (only when pram1 is 0, otherwise FF), dataInt, two bytes
		// of the first time and two bytes of the second. A time that is missing or not four
		// characters long is sent as FF FF.
		byte[] setActionParamData = new byte[]{0x01, Integer.valueOf(pram1).byteValue(), (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
		if (pram1 == 0) {
			setActionParamData[2] = Integer.valueOf(pram2).byteValue();
		}else{
			setActionParamData[2] = (byte)0xFF;
		}
		
		setActionParamData[3] = Integer.valueOf(dataInt).byteValue();
		if (dataInt == 0) {
			// With dataInt 0, the times are converted by TcnUtility.hexStringToBytes, and only
			// strings exactly four characters long are used.
			if ((!TextUtils.isEmpty(time1) && time1.length() == 4) || (!TextUtils.isEmpty(time2) && time2.length() == 4)) {
				if (!TextUtils.isEmpty(time1) && time1.length() == 4) {
					byte[] time1Data = TcnUtility.hexStringToBytes(time1);
					setActionParamData[4] = time1Data[0];
					setActionParamData[5] = time1Data[1];
				}else{
					setActionParamData[4] = (byte)0xFF;
					setActionParamData[5] = (byte)0xFF;
				}
				if (!TextUtils.isEmpty(time2) && time2.length() == 4) {
					byte[] time2Data = TcnUtility.hexStringToBytes(time2);
					setActionParamData[6] = time2Data[0];
					setActionParamData[7] = time2Data[1];
				}else{
					setActionParamData[6] = (byte)0xFF;
					setActionParamData[7] = (byte)0xFF;
				}
				bData = getCmd((byte) 0x01, (byte) 0x14, setActionParamData);
			}else{
				//两个时间都无效时不下发
				return;
			}
		}else{
			setActionParamData[4] = (byte)0xFF;
			setActionParamData[5] = (byte)0xFF;
			setActionParamData[6] = (byte)0xFF;
			setActionParamData[7] = (byte)0xFF;
			bData = getCmd((byte) 0x01, (byte) 0x14, setActionParamData);
		}
		//下发命令
		writeData(cmdType, bData);
	}
	
	/**
	 * 查询驱动板参数
	 * @param cmdType
	 * @param pram1
	 */
	private void sendQueryActionParamsCmd(int cmdType, int pram1){
		byte[] bData = null;
		// The payload is {01, pram1}, and pram1 is cut to its low byte.
		bData = getCmd((byte) 0x01, (byte) 0x15, new byte[]{0x01, Integer.valueOf(pram1).byteValue()});
		//下发命令
		writeData(cmdType, bData);
	}
	
	/*
	 * 查询主板信息 查询驱动板信息
	 */
	private void sendQueryDriveBoardInfoCmd(int cmdType){
		byte[] bData = null;
		// The frame is 01 01 20 21. The reply sets m_isInitedBoardInfo and reports the version
		// strings.
		bData = getCmd((byte) 0x01, (byte) 0x20, null);
		//下发命令
		writeData(cmdType, bData);
	}
	
	private void sendQueryDriveBoardCommCmd(int cmdType){
		byte[] bData = null;
		// The frame is 01 01 33 32. Its reply only releases the write thread.
		bData = getCmd((byte) 0x01, (byte) 0x33, null);
		//下发命令
		writeData(cmdType, bData);
	}
	
	/**
	 * 设置主板控制板时间
	 */
	private void sendTimeCmd(int cmdType){
		// Requires a 14-character local time string whose year is 2019 or later, and a conversion
		// that yields exactly 7 bytes. Otherwise nothing is written, and the reconnect loop tries
		// again two seconds later.
		String curdate = TcnUtility.getTime("yyyyMMddHHmmss");
		if (TextUtils.isEmpty(curdate) || 14 != curdate.length()) {
			return;
		}
		int nYear = Integer.parseInt(curdate.substring(0, 4));
		if (nYear < 2019) {
			return;
		}
		byte[] bData = null;
		byte[] timeData = TcnUtility.hexStringToBytes(curdate);
		if (null == timeData || timeData.length != 7) {
			return;
		}
		bData = getCmd((byte) 0x01, (byte) 0x30, timeData);
		//下发命令
		writeData(cmdType, bData);
	}
	
	/**
	 * Without a payload, the frame is four bytes and its check is the length XOR the command code.
	 * With a payload, the length byte is the payload length plus one and the frame is the payload
	 * length plus four bytes. The check covers every byte except the start byte and the check
	 * itself.
	 */
	private byte[] getCmd(byte first,byte snd, byte[] data){
		byte[] bData = null;
		if (data == null || data.length < 1) {
			bData = new byte[4];
			bData[0] = first;
			bData[1] = (byte) 0x01;
			bData[2] = snd;
			bData[3] = getCheckXorData(bData[1], bData[2]);
			return bData;
		}else{
			//起始位 + 长度位 + 命令码 + 数据 + 校验位
			bData = new byte[data.length + 4];	
			bData[0] = first;
			// The length byte counts the command code plus the payload. A payload of 255 bytes or
			// more would wrap in this byte.
			bData[1] = Integer.valueOf(data.length + 1).byteValue();
			bData[2] = snd;
			System.arraycopy(data, 0, bData, 3, data.length);
			
			//校验长度位、命令码和数据
			byte[] bDataTemp = new byte[bData.length - 2];
			
			System.arraycopy(bData, 1, bDataTemp, 0, bDataTemp.length);
			
			bData[bData.length - 1] = getCheckXorData(bDataTemp);
			
			return bData;
		}
	}
	/**
	 * XOR of all given bytes, or 0 for none. For 03 01 01 05 it gives 0x06.
	 */
	private byte getCheckXorData(byte ... data){
		if (null == data) {
			return 0x00;
		}
		if (data.length < 1) {
			return 0x00;
		}
		byte check = data[0];
		for (int ii = 1; ii < data.length; ii++) {
			byte b1 = data[ii];
			check ^= b1;
		}
		return check;
	}
	
	/**
	 * 发送指令
	 * @param cmdType
	 * @param sendData 发送数据
	 */
	private void writeData(int cmdType, byte[] sendData){
		
		// Set here as well as by the callers, because the next reply is decoded against whatever
		// command was written last.
		m_iCmdType = cmdType;
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"writeData", " cmdType: " + cmdType + " bytessMsg: " + TcnUtility.bytesToHexString(sendData));
		// Cleared before sending, so a partial frame left from an earlier exchange cannot join the
		// new reply.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		

		// The serial type of the current message picks the port group. Any value other than 1 to 4
		// falls back to port 1.
		if (GROUP_SERIPORT_1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(GROUP_SERIPORT_1, cmdType, 1000, sendData,false);
		}
		else if(GROUP_SERIPORT_2 == m_currentSendMsg.getSerialType()){
			m_WriteThread.sendMsg(GROUP_SERIPORT_2, cmdType, 1000, sendData,false);
		}
		else if(GROUP_SERIPORT_3 == m_currentSendMsg.getSerialType()){
			m_WriteThread.sendMsg(GROUP_SERIPORT_3, cmdType, 1000, sendData,false);
		}
		else if(GROUP_SERIPORT_4 == m_currentSendMsg.getSerialType()){
			m_WriteThread.sendMsg(GROUP_SERIPORT_4, cmdType, 1000, sendData,false);
		}
		else{
			m_WriteThread.sendMsg(GROUP_SERIPORT_1, cmdType, 1000, sendData,false);
		}

	}
	
	/**
	 * 命令异或
	 * @param hexString
	 * @return
	 */
	private boolean isCmdXorCheck(String hexString){
		boolean result = false;

		// Applies the same rule as getCmd to a received frame in hex form: the bytes between the
		// start byte and the last byte are XORed and compared with the last byte.
		byte[] cmdAndXorBytes = TcnUtility.hexStringToBytes(hexString);
		/** 去掉起始位和最后一个字节(异或) */
		byte[] cmdBytes = new byte[cmdAndXorBytes.length - 2];
		System.arraycopy(cmdAndXorBytes, 1, cmdBytes, 0, cmdAndXorBytes.length - 2);
		byte checkXorData = getCheckXorData(cmdBytes);

		if (cmdAndXorBytes[cmdAndXorBytes.length-1] == checkXorData) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Turns a cabinet and a board slot into a display number: each cabinet adds 100, each full 16
	 * slots adds 10 and the rest adds itself. Cabinet 1 with slot 18 gives 0 + 10 + 2 = 12, and
	 * cabinet 2 with slot 5 gives 105.
	 */
	private int getDisplaySlotNo(int iCabNo, int iSlotNo){
		int iSlotNoAll = (iCabNo - 1)  * 100;
		int a = iSlotNo / 16;
		int a1= a * 10;
		int b = (iSlotNo % 16);
		return iSlotNoAll +  a1 + b;
	}
	
	
	/**
	 * Reverse of the display mapping for cabinet 1. Display 12 gives (11 / 10) * 16 + 2 = 18. A
	 * number ending in 0 is returned unchanged, so 10 stays 10.
	 */
	private int getRealSlotNo(int iDisNo){
		int bb = iDisNo % 10;
		if (bb == 0) {
			return iDisNo;
		}
		int b = iDisNo - 1;
		int c = b / 10;
		int d = c * 16;
		return d + bb;
	}
	
	private String getBlance(String balance){
		return null;
	}
	
	/**
	 * Status 02, and 06 when light check is off, count as 0, meaning usable. Any other code is
	 * returned as its hex value, so 09 gives 9.
	 */
	private int getSlotStatus(String slotStatusHex){
		int slotStatus = Integer.parseInt(slotStatusHex, 16);
		if (slotStatusHex.equals("02") || (slotStatusHex.equals("06") && !m_currentSendMsg.isUseLightCheck())) {
			slotStatus = 0;
		}
		return slotStatus;
	}
	
	private String getSlotStatusMessage(String slotStatusHex){
		// Returns readable text for known fault codes, and null for 02, 06 and any unlisted code.
		String slotStatusMessage = null;
		if (slotStatusHex.equals("02")) {
		}
		else if (slotStatusHex.equals("01")) {
			slotStatusMessage = "故障";
		}
		else if (slotStatusHex.equals("03")) {
			slotStatusMessage = "线路不通";
		}
		else if (slotStatusHex.equals("04")) {
			slotStatusMessage = "未安装电机 （电机转接板未安装）";
		}
		else if (slotStatusHex.equals("05")) {
			slotStatusMessage = "电机在4秒时限内不能压下微动开关到达相应位置";
		}
		else if (slotStatusHex.equals("06")) {
		}
		else if (slotStatusHex.equals("07")) {
			slotStatusMessage = "驱动IC出错";
		}
		else if (slotStatusHex.equals("08")) {
			slotStatusMessage = "电机不在正确位置 （电机不在位）";
		}
		else if (slotStatusHex.equals("09")) {
			slotStatusMessage = "电机卡塞";
		}
		else if (slotStatusHex.equals("0E")) {
			slotStatusMessage = "电机电流超限 （电机过流）";
		}
		int slotStatus = Integer.parseInt(slotStatusHex, 16);
		if (slotStatusHex.equals("02") || (slotStatusHex.equals("06") && !m_currentSendMsg.isUseLightCheck())) {
			slotStatus = 0;
		}
		return slotStatusMessage;
	}
	
	private int getDropResult(String dropResult){
		// The drop result byte is parsed as hex, so 0A gives 10.
		int slotStatus = Integer.parseInt(dropResult, 16);
		return slotStatus;
	}
	
	private int indexOfStartByte(int fromIndex){
		// A start byte must sit on a byte boundary, so only even positions in the hex text count.
		// In 1012 the match at position 1 spans bytes 10 and 12 and is skipped.
		int iPos = m_read_sbuff.indexOf("01", fromIndex);
		while (iPos >= 0 && iPos % 2 != 0) {
			iPos = m_read_sbuff.indexOf("01", iPos + 1);
		}
		return iPos;
	}
	
	
	/**
	 * 解析接收到的命令
	 * @param iLen
	 * @param type
	 * @param data
	 */
	private void OnAnalyseProtocolData(int iLen, int type, byte[] data)
	{
		// Only the first iLen bytes are turned into hex text, since the array can be longer than
		// the data received.
		String dataStringFormat = TcnUtility.bytesToHexString(data, iLen);
		protocolAnalyse(dataStringFormat);
	}
	
	/**
	 * 解析驱动板数据包
	 * @param data
	 */
	private void protocolAnalyse(String data){
		// Appends the new hex text and pulls out as many complete frames as the buffer holds.
		// Garbage before a start byte is dropped, a frame is awaited until its full length has
		// arrived, and a frame failing the XOR check is dropped up to the next start byte. Each
		// frame that passes is decoded against the current m_iCmdType. Any exception clears the
		// whole buffer.
		if (null == data || data.length() <= 0) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "data: " + data + " m_read_sbuff: " + m_read_sbuff);
			return;
		}
		m_read_sbuff.append(data);
		
		try{
			/**
			 * 找起始位01，第二位是数据长度(包括命令和数据，不包括起始位，长度位，校验位)，第三位是命令码
			 */
			int iPos = 0;
			//至少包含命令，起始位0x01，长度位和校验位
			while(m_read_sbuff.length() >= 8){
				iPos = indexOfStartByte(0);
				if (iPos < 0) {
					m_read_sbuff.delete(0, m_read_sbuff.length());
					return;
				}
				if (iPos > 0) {
					//删除起始位之前的数据
					m_read_sbuff.delete(0, iPos);
					//是否至少包括起始位0x01，长度位和校验位
					if (m_read_sbuff.length() < 8) {
						return;
					}
				}
				//根据长度位获取数据长度
				int lengthData = Integer.parseInt(m_read_sbuff.substring(2,4),16);
				
				if (m_read_sbuff.length() < (lengthData* 2 + 6)){
					/** 数据未接收完整 */
					return;
				}
				String cmdData = null;
				// A zero length with command 00 takes the whole buffer as one frame rather than
				// the computed six characters.
				if (lengthData == 0 && "00".equals(m_read_sbuff.substring(4, 6))) {
					cmdData = m_read_sbuff.toString();
				}else{
					cmdData = m_read_sbuff.substring(0, 6 + lengthData * 2);
				}
				
				if (isCmdXorCheck(cmdData)) {
					// The frame is removed before decoding, because decoding can write a new
					// command, and writeData then clears the buffer.
					m_read_sbuff.delete(0, cmdData.length());
					commondAnalyse(m_iCmdType, cmdData);
				}else{
					// The search starts after the current start byte, so the failed frame's own 01
					// is not found again.
					iPos = indexOfStartByte(2); //重新查找01
					if (iPos > 0) {
						//删除起始位之前的错误数据
						m_read_sbuff.delete(0, iPos);
					}else{
						//全部删除
						m_read_sbuff.delete(0, m_read_sbuff.length());
					}
				}
			}
		}
		catch (Exception e) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "Exception  e: " + e + " m_read_sbuff: " + m_read_sbuff);
			if (null != m_read_sbuff) {
				m_read_sbuff.delete(0, m_read_sbuff.length());
			}
		}
	}
	
	
	/**
	 * 回复指令
	 * @param cmdType
	 * @param cmdData
	 */
	private void commondAnalyse(int cmdType, String cmdData){
		
		// Decodes one checked frame by its command code, the third byte. Nearly every branch
		// releases the write thread with setBusy(false). The connect reply's 01 case and a usable
		// slot status reply in the ship paths release it and then at once write the next step.
		// Results go to the receive handler, most of them wrapped in a new MsgToSend built from
		// the current message.
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"commondAnalyse", "cmdType: " + cmdType + " cmdData: " + cmdData);

		String cmdTypeData = cmdData.substring(4, 6);
		int iCabNo = -1;  //实际的柜子号

		// Cleared before any branch writes a follow-up, since writeData sets it again for that
		// command.
		m_iCmdType = -1;
		// Connect reply; the fourth byte is the acknowledgment code.
		if (cmdTypeData.equals("00")) {
			String ackTypeData = cmdData.substring(6, 8);
			
			//正常
			if (ackTypeData.equals("00")) {
				// Acknowledgment 00 counts as connected, but a pending select or shipment is not
				// carried out. The select is reported with arg2 1, and shipments are marked failed
				// with arg2 3. The reconnect loop is then scheduled again.
				m_WriteThread.setBusy(false);
				//连接
				m_isMachineConnect = true;
				if (CMD_LIANJI_TO_SELECT == cmdType) {
					sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), 1, new MsgToSend(m_currentSendMsg));
				}else if(CMD_LIANJI_TO_SHIP == cmdType){
					m_iShipStatus = SHIP_STATUS_FAIL;
					sendMessage(CMD_QUERY_SHIP_STATUS, m_iSlotNoShip, 3, new MsgToSend(m_currentSendMsg));
				}else if(CMD_LIANJI_TO_SHIP_TEST == cmdType){
					m_iShipStatusTest = SHIP_STATUS_FAIL;
					sendMessage(CMD_QUERY_SHIP_STATUS_TEST, m_iSlotNoShipTest, 3, new MsgToSend(m_currentSendMsg));
				}
				sendMessageDriveDelay(CMD_LIANJI_RECONNCT, -1, -1, 2000, null);
			}
			else if(ackTypeData.equals("01")){
				// Acknowledgment 01 runs the second step of a pending select or shipment. The
				// display slot is turned back into the board's slot before the query or ship
				// command is written.
				m_isMachineConnect = true;
				m_WriteThread.setBusy(false);
				if (CMD_LIANJI_TO_SELECT == cmdType) {
					int iSlotNoShip = getRealSlotNo(m_currentSendMsg.getSlotNo());
					TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"commondAnalyse", "CMD_LIANJI_TO_SELECT realSlotNo: " + iSlotNoShip);
					sendQuerySlotCmd(CMD_SELECT_SLOTNO, iSlotNoShip);
				}else if(CMD_LIANJI_TO_SHIP == cmdType){
					int iSlotNoShip = getRealSlotNo(m_iSlotNoShip);
					TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"commondAnalyse", "CMD_SHIP realSlotNo: " + iSlotNoShip);
					sendShipCmd(CMD_SHIP, iSlotNoShip, m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getAmount(), m_currentSendMsg.getPayMethod());
				}else if(CMD_LIANJI_TO_SHIP_TEST == cmdType){
					int iSlotNoShipTest = getRealSlotNo(m_iSlotNoShipTest);
					TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"commondAnalyse", "CMD_SHIP_TEST realSlotNo: " + iSlotNoShipTest);
					sendShipCmd(CMD_SHIP_TEST, iSlotNoShipTest, m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getAmount(), m_currentSendMsg.getPayMethod());
				}
			}
			else if(ackTypeData.equals("02")){
				sendMessage(CMD_DRIVE_TIPS, -1, -1, "控制主板正在维护");
				m_WriteThread.setBusy(false);
			}
			else if(ackTypeData.equals("03")){
				m_WriteThread.setBusy(false);
			}
			else{
				m_WriteThread.setBusy(false);
			}
		}
		//查询执行状态应答
		else if(cmdTypeData.equals("05")){
			// Integer.parseInt without a radix reads the two hex digits as decimal. A length byte
			// of 09 gives 9, which marks a ship reply carrying slot status, an amount field and a
			// drop result.
			int packLen = Integer.parseInt(cmdData.substring(2, 4));
			String actionType = cmdData.substring(6, 8);
			String actionResult = cmdData.substring(8, 10);
			StringBuffer sb = new StringBuffer();
			int iSlotStatus = 0;
			int iDropResult = 0;
			String blance = null;
			//接收到货道状态
			boolean bReceivedSlotStatus = false;
			// Action type 03, a shipment. Result 00 means done and 01 means failed. FF means still
			// running, so polling continues.
			if ("03".equals(actionType)) {
				sb.append("执行类型：出货");
				if (9 == packLen) {
					iSlotStatus = getSlotStatus(cmdData.substring(10, 12));
					blance = getBlance(cmdData.substring(12, 20));
					iDropResult = getDropResult(cmdData.substring(20, 22));
					bReceivedSlotStatus = true;
				}
				TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG,"commondAnalyse", "actionType 03 cmdType: "
						+ cmdType + " m_iSlotNoShip: " + m_iSlotNoShip + " m_iShipStatusTest: " + m_iShipStatusTest + " m_iShipStatus: " + m_iShipStatus + " m_iShipStatusTest: "
						+ m_iShipStatusTest + " iSlotStatus: " + iSlotStatus + " iDropResult: " + iDropResult);
				if (CMD_QUERY_SHIP_STATUS == cmdType) {
					// Finished: polling stops, and success is reported once, only while the status
					// is not already final.
					if ("00".equals(actionResult)) {
						m_iQueryStatus = STATUS_FREE;
						removeQueryShipStatus();
						if (SHIP_STATUS_FAIL != m_iShipStatus && SHIP_STATUS_SUCCESS != m_iShipStatus) {
							m_iShipStatus = SHIP_STATUS_SUCCESS;
							sendMessage(CMD_QUERY_SHIP_STATUS, m_iSlotNoShip, 2, new MsgToSend(m_currentSendMsg));
						}
					}
					else if("01".equals(actionResult)){
						// A failure is reported only when the reply carried the slot status
						// fields, that is length 9.
						if(bReceivedSlotStatus){
							if (SHIP_STATUS_FAIL != m_iShipStatus && SHIP_STATUS_SUCCESS != m_iShipStatus) {
								m_iShipStatus = SHIP_STATUS_FAIL;
								sendMessage(CMD_QUERY_SHIP_STATUS, m_iSlotNoShip, 3, new MsgToSend(m_currentSendMsg));
							}
						}
					}
					//FF
					else if ("FF".equals(actionResult)) {
						m_iQueryStatus = STATUS_BUSY;
					}
				}
				else if(CMD_QUERY_SHIP_STATUS_TEST == cmdType){
					if ("00".equals(actionResult)) {
						m_iQueryStatus = STATUS_FREE;
						removeQueryShipStatusTest();
						if (SHIP_STATUS_FAIL != m_iShipStatusTest && SHIP_STATUS_SUCCESS != m_iShipStatusTest) {
							m_iShipStatusTest = SHIP_STATUS_SUCCESS;
							sendMessage(CMD_QUERY_SHIP_STATUS_TEST, m_iSlotNoShipTest, 2, new MsgToSend(m_currentSendMsg));
						}
					}
					else if("01".equals(actionResult)){
						if(bReceivedSlotStatus){
							if (SHIP_STATUS_FAIL != m_iShipStatusTest && SHIP_STATUS_SUCCESS != m_iShipStatusTest) {
								m_iShipStatusTest = SHIP_STATUS_FAIL;
								sendMessage(CMD_QUERY_SHIP_STATUS_TEST, m_iSlotNoShipTest, 3, new MsgToSend(m_currentSendMsg));
							}
						}
					}
					//FF
					else if ("FF".equals(actionResult)) {
						m_iQueryStatus = STATUS_BUSY;
					}
				}
				// Every 03 reply also posts CMD_QUERY_STATUS, with the busy/free state as arg1 and
				// the slot status as arg2.
				MsgToSend msg = new MsgToSend(m_currentSendMsg);
				msg.setValue(sb.toString());
				sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, iSlotStatus, msg);
			}
			else if("00".equals(actionType)){
				TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG,"commondAnalyse", "actionType 00 cmdType: " + cmdType + " m_iSlotNoShip: " + m_iSlotNoShip + " m_iShipStatusTest: " + m_iShipStatusTest + " m_iShipStatus: "
								+ m_iShipStatus +  " m_iShipStatusTest: " + m_iShipStatusTest);
				sb.append("执行类型：没有要执行的指令");
				if (CMD_QUERY_SHIP_STATUS == cmdType) {
					m_iQueryStatus = STATUS_FREE;
					removeQueryShipStatus();
					if (SHIP_STATUS_FAIL != m_iShipStatus && SHIP_STATUS_SUCCESS != m_iShipStatus) {
						m_iShipStatus = SHIP_STATUS_SUCCESS;
						sendMessage(CMD_QUERY_SHIP_STATUS, m_iSlotNoShip, 2, new MsgToSend(m_currentSendMsg));
					}
				}
				else if(CMD_QUERY_SHIP_STATUS_TEST == cmdType){
					m_iQueryStatus = STATUS_FREE;
					removeQueryShipStatusTest();
					if (SHIP_STATUS_FAIL != m_iShipStatusTest && SHIP_STATUS_SUCCESS != m_iShipStatusTest) {
						m_iShipStatusTest = SHIP_STATUS_SUCCESS;
						sendMessage(CMD_QUERY_SHIP_STATUS_TEST, m_iSlotNoShipTest, 2, new MsgToSend(m_currentSendMsg));
					}
				}
				MsgToSend msg = new MsgToSend(m_currentSendMsg);
				msg.setValue(sb.toString());
				sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, 0, msg);
			}
			else if("04".equals(actionType)){
				// The remaining action types only record busy on FF or free otherwise, and post
				// CMD_QUERY_STATUS with arg2 0.
				sb.append("执行类型：退币");
				if ("FF".equals(actionResult)) {
					m_iQueryStatus = STATUS_BUSY;
				}
				else{
					m_iQueryStatus = STATUS_FREE;
				}
				MsgToSend msg = new MsgToSend(m_currentSendMsg);
				msg.setValue(sb.toString());
				sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, 0, msg);
			}
			else if("06".equals(actionType)){
				sb.append("执行类型：货道电机复位");
				if ("FF".equals(actionResult)) {
					m_iQueryStatus = STATUS_BUSY;
				}
				else{
					m_iQueryStatus = STATUS_FREE;
				}
				MsgToSend msg = new MsgToSend(m_currentSendMsg);
				msg.setValue(sb.toString());
				sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, 0, msg);
			}
			else if("00".equals(actionType)){
				sb.append("执行类型：没有要执行的指令");
				if ("FF".equals(actionResult)) {
					m_iQueryStatus = STATUS_BUSY;
				}
				else{
					m_iQueryStatus = STATUS_FREE;
				}
				MsgToSend msg = new MsgToSend(m_currentSendMsg);
				msg.setValue(sb.toString());
				sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, 0, msg);
			}
			else if("0F".equals(actionType)){
				sb.append("执行类型：退币测试");
				if ("FF".equals(actionResult)) {
					m_iQueryStatus = STATUS_BUSY;
				}
				else{
					m_iQueryStatus = STATUS_FREE;
				}
				MsgToSend msg = new MsgToSend(m_currentSendMsg);
				msg.setValue(sb.toString());
				sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, 0, msg);
			}
			else if("17".equals(actionType)){
				sb.append("执行类型：清点货币");
				if ("FF".equals(actionResult)) {
					m_iQueryStatus = STATUS_BUSY;
				}
				else{
					m_iQueryStatus = STATUS_FREE;
				}
				MsgToSend msg = new MsgToSend(m_currentSendMsg);
				msg.setValue(sb.toString());
				sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, 0, msg);
			}
			
			m_WriteThread.setBusy(false);
		}
		//查询机器状态应答
		else if(cmdTypeData.equals("10")){
			// Machine status reply. Byte 3 gives success, byte 4 the drive status, bytes 5 and 6
			// the temperature status and value, byte 8 the door and byte 9 the drop status.
			String actionType = cmdData.substring(6, 8);
			String actionTypeData = cmdData.substring(8, 10);
			
			//成功
			if ("00".equals(actionType)) {
				
				int tempStatus = -100;
				String tempStatusHex = cmdData.substring(10, 12);
				// The temperature is read only when its status byte is 00, as hex 0 to 255, so
				// byte 05 gives 5. Otherwise it stays -100 and is sent as Err.
				if("00".equals(tempStatusHex)){
					tempStatus = Integer.parseInt(cmdData.substring(12, 14), 16);
				}
				
				//掉货状态
				String dropStatus = cmdData.substring(18, 20);
				int lockDropStatus = 2;
				if ("01".equals(dropStatus)) {
					lockDropStatus = 1;
				}
				else if("03".equals(dropStatus)){
					lockDropStatus = 3;
				}
				else{
					lockDropStatus = 2;
				}
				
				// A parsed value is never below 0, so Err is sent only when the temperature status
				// byte was not 00.
				if (tempStatus > -80) {
					sendMessage(CMD_READ_CURRENT_TEMP, lockDropStatus, tempStatus,  String.valueOf(tempStatus));
				}else{
					sendMessage(CMD_READ_CURRENT_TEMP, lockDropStatus, tempStatus,  "Err");
				}
				//门状态
				String shangHuoBoxStatus = cmdData.substring(16, 18);
				
				
				TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG,"commondAnalyse", "dropStatus: " + dropStatus + " temp: " + tempStatus + " doorStatus: " + shangHuoBoxStatus + " driveStatus: " + actionTypeData);
				
				// Door byte 00 is closed and 01 is open. Only a change from the stored state is
				// reported.
				if ("00".equals(shangHuoBoxStatus)) {
					if (m_bDoorOpen) {
						m_bDoorOpen = false;
						//上报状态
						sendMessage(CMD_READ_DOOR_STATUS, DOOR_CLOSE, -1, null);
					}
				}
				else if ("01".equals(shangHuoBoxStatus)) {
					if (!m_bDoorOpen) {
						m_bDoorOpen = true;
						//上报状态
						sendMessage(CMD_READ_DOOR_STATUS, DOOR_OPEN, -1, null);
					}
				}
			}
			
			m_WriteThread.setBusy(false);
		}
		else if(cmdTypeData.equals("11")){
			m_WriteThread.setBusy(false);
		}
		//设置控制板参数应答
		else if(cmdTypeData.equals("14")){
			// The status byte 00 maps to SUCCESS and anything else to FAIL, which is sent as arg1.
			String actionType = cmdData.substring(6, 8);
			int resultTemp = 0;
			//正常
			if (actionType.equals("00")) {
				resultTemp = SUCCESS;
			}else{
				resultTemp = FAIL;
			}
			sendMessage(CMD_SET_ACTION_PARAMS, resultTemp, -1, null);
			
			m_WriteThread.setBusy(false);
		}
		//查询控制板参数应答
		else if(cmdTypeData.equals("15")){
			// Parameter reply. Bytes 3 to 13 are passed on as hex text, and arg1 is 0 when the
			// status byte is 00, otherwise 1.
			String actionType = cmdData.substring(6, 8);
			String value = cmdData.substring(6, 28);
			MsgToSend msg = new MsgToSend(m_currentSendMsg);
			msg.setValue(value);
			if (actionType.equals("00")) {
				sendMessage(CMD_QUERY_ACTION_PARAMS, 0, -1, msg);
			}else{
				sendMessage(CMD_QUERY_ACTION_PARAMS, 1, -1, msg);
			}
			m_WriteThread.setBusy(false);
		}
		//主板信息：协议版本和软件版本
		else if(cmdTypeData.equals("20")){
			// Bytes 3 and 4, and bytes 22 to 32, are turned from hex into text with the platform
			// default charset and sent as protocol and software version joined by a bar.
			String tempPP = cmdData.substring(6, 10);
			String tempHH = new String(TcnUtility.hexStringToBytes(tempPP));  
			
			String tempTT = cmdData.substring(44, 66);
			tempTT = new String(TcnUtility.hexStringToBytes(tempTT));  
			// Setting this moves the reconnect loop on to setting the time.
			m_isInitedBoardInfo = true;
			TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG,"commondAnalyse", "cmdTypeData 20 cmdType: "
					+ cmdType + " protVersion: " + tempHH + " softVersion: " + tempTT);
			sendMessage(CMD_QUERY_BOARDINFO, -1, 0, tempHH + "|" + tempTT);
			m_WriteThread.setBusy(false);
		}
		else if(cmdTypeData.equals("30")){
			// Setting this lets the reconnect loop start temperature reading and stop
			// rescheduling.
			m_isTimeSeted = true;
			m_WriteThread.setBusy(false);
		}
		else if(cmdTypeData.equals("31")){
			m_WriteThread.setBusy(false);
		}
		else if(cmdTypeData.equals("32")){
			m_WriteThread.setBusy(false);
		}
		else if(cmdTypeData.equals("33")){
			m_WriteThread.setBusy(false);
		}
		//接收货道状态
		else if(cmdTypeData.equals("01")){
			// Slot status reply: byte 3 is the slot, byte 4 the cabinet and byte 5 the status. The
			// display slot is computed from the cabinet and slot.
			String slotNoHex = cmdData.substring(6, 8);
			int iSlotNo = Integer.parseInt(slotNoHex, 16);
			String cabNoHex = cmdData.substring(8, 10);
			iCabNo = Integer.parseInt(cabNoHex, 16);
			String slotStatusHex = cmdData.substring(10, 12);
			String slotTemp = cmdData.substring(12, 20);
			int slotStatus = Integer.parseInt(slotStatusHex, 16);
			if (slotStatusHex.equals("02") || (slotStatusHex.equals("06") && !m_currentSendMsg.isUseLightCheck())) {
				slotStatus = 0;
			}
			int iSlotNoDisplay = getDisplaySlotNo(iCabNo, iSlotNo);
			TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG,"commondAnalyse", "iSlotNo: " + iSlotNo + " status: " + slotStatusHex + " iStatus: " + slotStatus
					+ " iSlotNoDisplay: " + iSlotNoDisplay + " cmdType: " + cmdType + " iCabNo: " + iCabNo);
			// The select result stores the status as errCode. arg2 0 means usable; arg2 1 adds the
			// fault text.
			if (CMD_SELECT_SLOTNO == cmdType) {
				m_currentSendMsg.setErrCode(slotStatus);
				if (slotStatus == 0) {
					sendMessage(CMD_SELECT_SLOTNO, iSlotNoDisplay, 0, new MsgToSend(m_currentSendMsg));
				}else{
					MsgToSend msg = new MsgToSend(m_currentSendMsg);
					msg.setValue(getSlotStatusMessage(slotStatusHex));
					sendMessage(CMD_SELECT_SLOTNO, iSlotNoDisplay, 1, msg);
				}
				m_WriteThread.setBusy(false);
			}
			else if(CMD_QUERY_TO_SHIP == cmdType){
				// Query-then-ship path: a usable slot releases the write thread and writes the
				// ship command for the board slot just reported. Any other status is reported as a
				// failed shipment.
				if (slotStatus == 0) {
					m_WriteThread.setBusy(false);
					sendShipCmd(CMD_SHIP, iSlotNo, m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getAmount(), m_currentSendMsg.getPayMethod());
				}else{
					sendMessage(CMD_QUERY_SHIP_STATUS, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
			}
			else if(CMD_QUERY_TO_SHIP_TEST == cmdType){
				if (slotStatus == 0) {
					m_WriteThread.setBusy(false);
					sendShipCmd(CMD_SHIP_TEST, iSlotNo, m_currentSendMsg.isUseLightCheck(), m_currentSendMsg.getAmount(), m_currentSendMsg.getPayMethod());
				}else{
					sendMessage(CMD_QUERY_SHIP_STATUS_TEST, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
			}
			else{
				m_WriteThread.setBusy(false);
			}
		}
		//出货命令应答
		else if(cmdTypeData.equals("03")){
			// Ship command reply: byte 3 is the cabinet, byte 4 the board slot and byte 5 the
			// drive status, which is also stored as errCode.
			String cabNoHex = cmdData.substring(6, 8);
			iCabNo = Integer.parseInt(cabNoHex, 16);
			String realSlotNoHex = cmdData.substring(8, 10);
			String driverStatusHex = cmdData.substring(10, 12);
			
			int iSlotNoDisplay = getDisplaySlotNo(iCabNo, Integer.parseInt(realSlotNoHex, 16));
			m_currentSendMsg.setErrCode(Integer.parseInt(driverStatusHex));
			if (CMD_SHIP == cmdType) {
				// 00 means the board accepted the command. The query status is set to busy first,
				// because reqQueryShipStatusDelay returns at once while it reads free. The state
				// is marked as shipping and polling starts. Every other code reports failure with
				// the display slot.
				if (driverStatusHex.equals("00")) {
					m_WriteThread.setBusy(false);
					m_iQueryStatus = STATUS_BUSY;
					m_iShipStatus = SHIP_STATUS_SHIPING;
					reqQueryShipStatusDelay();
				}
				else if(driverStatusHex.equals("01")){
					sendMessage(CMD_QUERY_SHIP_STATUS, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
				else if(driverStatusHex.equals("02")){
					sendMessage(CMD_QUERY_SHIP_STATUS, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
				else if(driverStatusHex.equals("03")){
					sendMessage(CMD_QUERY_SHIP_STATUS, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
				else if(driverStatusHex.equals("04")){
					sendMessage(CMD_QUERY_SHIP_STATUS, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
				else{
					sendMessage(CMD_QUERY_SHIP_STATUS, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
			}
			else if(CMD_SHIP_TEST == cmdType){
				// Same handling for test shipments, using the test status field and the test
				// polling loop.
				if (driverStatusHex.equals("00")) {
					m_WriteThread.setBusy(false);
					m_iQueryStatus = STATUS_BUSY;
					m_iShipStatusTest = SHIP_STATUS_SHIPING;
					reqQueryShipStatusDelayTest();
				}
				else if(driverStatusHex.equals("01")){
					sendMessage(CMD_QUERY_SHIP_STATUS_TEST, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
				else if(driverStatusHex.equals("02")){
					sendMessage(CMD_QUERY_SHIP_STATUS_TEST, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
				else if(driverStatusHex.equals("03")){
					sendMessage(CMD_QUERY_SHIP_STATUS_TEST, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
				else if(driverStatusHex.equals("04")){
					sendMessage(CMD_QUERY_SHIP_STATUS_TEST, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
				else{
					sendMessage(CMD_QUERY_SHIP_STATUS_TEST, iSlotNoDisplay, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
					m_WriteThread.setBusy(false);
				}
			}else{
				m_WriteThread.setBusy(false);
			}
		}
		else if(cmdTypeData.equals("06")){
				// Command codes without their own decoding only release the write thread, and so
				// does any unknown code.
				m_WriteThread.setBusy(false);
		}
		else if(cmdTypeData.equals("02")){
				m_WriteThread.setBusy(false);
		}
		else if(cmdTypeData.equals("04")){
				m_WriteThread.setBusy(false);
		}
		else if(cmdTypeData.equals("07")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("0A")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("0B")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("0C")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("0D")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("0E")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("0F")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("16")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("17")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("18")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("19")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("1A")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("1B")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("1C")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("1D")){
				m_WriteThread.setBusy(false);
			}
		else if(cmdTypeData.equals("40")){
				m_WriteThread.setBusy(false);
			}
		else{
				m_WriteThread.setBusy(false);
		}
	}
	
}
