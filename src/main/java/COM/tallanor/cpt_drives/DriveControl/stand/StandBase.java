/*
 * Base for a serial-port drive controller: it frames outgoing commands, hands them to a
 * WriteThread, and rebuilds replies from the port into frames that subclasses decode. init starts
 * a HandlerThread whose looper owns DriveHandler. Once that looper is ready, OnInitInHandlerThread
 * registers the handler with SerialPortController and opens the port, so received bytes arrive as
 * messages on the drive thread. Each chunk is turned into hex text, appended to m_read_sbuff and
 * scanned by protocolAnalyse, which passes every complete frame through commondAnalyse to the
 * commondAnalyseData hook together with m_iCmdType and m_iNextCmd. writeData clears that buffer
 * before each send, and results go back to callers as messages on m_ReceiveHandler.
 */
package com.tallanor.cpt_drives.DriveControl.stand;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.util.Arrays;

/**
 * Overridable hooks are OnSendMassageHandlePre, isNotShowLog, showLog, commondAnalyseData,
 * OnQueryMachineInfo, OnSetOverTimeSpan and OnInitInHandlerThread; in this class each is empty or
 * a pass-through except the last two.
 */
public class StandBase {
	
	/**
	 * Static, so one drive thread is shared by every instance; init quits whichever thread is held
	 * here before starting a new one, and deInit quits and clears it.
	 */
	private static ThreadDrive m_ThreadDrive = null;

	private static final String TAG = "StandBase";
	/**
	 * Created inside onLooperPrepared, so its no-argument constructor binds it to the drive
	 * thread's looper and every case below runs on that thread, not on the caller's.
	 */
	protected class DriveHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Any what value not listed below, CMD_INITED included, passes through this switch
			// with no action.
			switch (msg.what) {
				case CMD_REQ_MACHINE: {
					// OnQueryMachineInfo is an empty hook in this class.
					OnQueryMachineInfo();
				}
			        break;
				// 串口上报的数据，arg1 为数据长度
				case 70: {
					// All the data cases end in protocolAnalyse, so chunks from any of them join
					// the same m_read_sbuff, and one frame may be split across several messages.
					OnAnalyseProtocolData(msg.arg1,msg.arg2,(byte[])msg.obj);
				}
			        break;
				case 74: {
					OnAnalyseProtocolData(msg.arg1,msg.arg2,(byte[])msg.obj);
				}
			        break;
				case 75: {
					OnAnalyseProtocolData(msg.arg1,msg.arg2,(byte[])msg.obj);
				}
			        break;
				case 76: {
					OnAnalyseProtocolData(msg.arg1,msg.arg2,(byte[])msg.obj);
				}
			        break;
				case 50010:  {
					OnAnalyseProtocolDataUpdate(msg.arg1,msg.arg2,(byte[])msg.obj);
				}
			        break;

				case 79: {
					OnAnalyseProtocolDataDropCheck(msg.arg1,msg.arg2,(byte[])msg.obj);
				}
			        break;
				case 80: {
					OnAnalyseProtocolDataMDB (msg.arg1,msg.arg2,(byte[])msg.obj);
				}
			        break;
			}
		}
	}
	
	public class ThreadDrive extends HandlerThread {

		public ThreadDrive(String name) {
			super(name);
		}

		public ThreadDrive(String name, int priority) {
			super(name, priority);
		}

		@Override
		protected void onLooperPrepared() {
			// The handler must exist before OnInitInHandlerThread, which passes m_DriveHandler to
			// SerialPortController; swapping these two lines would register null.
			m_DriveHandler = new DriveHandler();

			OnInitInHandlerThread();
			
			// CMD_INITED reaches DriveHandler one second after the port is opened.
			m_DriveHandler.sendEmptyMessageDelayed(CMD_INITED,1000);
			super.onLooperPrepared();
		}

		/**
		 * The overrides from here on only delegate to HandlerThread and add no behaviour.
		 */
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

	public static final int CMD_INVALID = -1;
	public static final int CMD_INITED = 3600;

	public static final int CMD_REQ_MACHINE = 3601; // 查询信息
	public static final int CMD_CLEAN_FAULTS = 3610; // 请求清除错误代码
	public static final int CMD_QUERY_PARAMETERS = 3611; // 请求上传参数
	public static final int CMD_SET_PARAMETERS = 3612; // 设置参数
	public static final int CMD_QUERY_WORK_STATUS = 3613; // 请求工作状态
	public static final int CMD_SET_ID = 3614; // 设置 ID
	public static final int CMD_ACTION_DO = 3620; // 执行(升级_让对应板子进入bootloader，同时擦除内部flash)
	public static final int CMD_QUERY_BOARD_INFO_UPDATE = 3621; // 板子信息查询(升级)
	public static final int CMD_QUERY_MACHINE_INFO = 3622; // 查询信息(升级)
	/**
	 * CMD_UPDATE_SOFT alone gets a six-second timeout in OnSetOverTimeSpan, and it is the only
	 * command writeData lets through while m_bIsUpdating is set.
	 */
	public static final int CMD_UPDATE_SOFT = 3623; // 升级软件
	public static final int CMD_QUERY_PARAMETERS_SN = 3618; // 读序列号
	public static final int CMD_SET_PARAMETERS_ASCII = 3617; // 设置参数(ASCII)
	public static final int CMD_READ_REAL_STATUS_LOOP = 3616; // 循环读取实时状态

	public static final int CMD_QUERY_SLOTNO_GOODS_STATUS = 3640; // 查询货道状态
	public static final int CMD_QUERY_SLOTNO_EXISTS = 3630; // 查询格子是否存在
	public static final int CMD_DETECT_SHIP_TO_SELECT = 3631; // 出货检测（取货确认）
	
	public static final int CMD_READ_CURRENT_TEMP = 3635; // 读当前温度值
	public static final int CMD_READ_CURRENT_TEMP_LOOP = 3636; // 循环读当前温度值

	public static final int CMD_READ_DOOR_STATUS = 3637; // 读取门状态

	public static final int CMD_QUERY_STATUS = 3605;// 查询控制板工作状态
	public static final int CMD_SELECT_SLOTNO = 3606;

	public static final int CMD_SHIP = 3607;
	public static final int CMD_SHIP_TEST = 3608;
	public static final int CMD_QUERY_TO_SHIP = 3660;
	public static final int CMD_QUERY_TO_SHIP_TEST = 3661;
	
	public static final int CMD_QUERY_SHIP_STATUS = 3670;
	public static final int CMD_QUERY_SHIP_TEST_STATUS = 3671;
	
	public static final int CMD_QUERY_SHIP_STATUS_LOOP = 3672;
	public static final int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 3673;

	// 单独串口升级指令
	public static final int CMD_REQ_DO_UPDATA_INDEPEND_SERIP = 3681;// 通知对应板子进入升级模式(独立升级)
	
	// 升级通用指令
	public static final int CMD_REQ_DO_UPDATA = 3682;// 通知对应板子进入升级模式
	public static final int CMD_REQ_NO_FILE = 3683;// 查找升级文件
	public static final int CMD_REQ_UPDATA = 3684;// 准备开始发送升级数据
	public static final int CMD_UPDATA_DATA = 3685;// 发送升级数据
	public static final int CMD_UPDATA_END = 3686;// 升级数据发送完请求校验
	public static final int CMD_CHECK_SERIPORT = 3687;
	public static final int CMD_UPDATA_NEXT = 3688;

	/**
	 * Used as the what of messages posted by the first sendBusyMessage overload.
	 */
	public static final int CMD_BUSY = 3690; // 业务忙

	// ---------------------通用--------------------
	public static final byte CMD_STX = (byte) 0x02;// 数据头
	/**
	 * protocolAnalyse looks for these two bytes as the hex text "02" and "03".
	 */
	public static final byte CMD_ETX = (byte) 0x03;// 数据尾

	/**
	 * writeData maps serial types 1 to 4 to these groups and sends any unknown type on
	 * GROUP_SERIPORT_1.
	 */
	public static final int GROUP_SERIPORT_1 = 1;// 对应串口1
	public static final int GROUP_SERIPORT_2 = 2;// 对应串口2
	public static final int GROUP_SERIPORT_3 = 3;// 对应串口3
	public static final int GROUP_SERIPORT_4 = 4;// 对应串口4
     
	public static final int DO_NONE = -1;// 未执行操作
	public static final int DO_START = 0;// 开始
	public static final int DO_END = 1;// 结束

	public static final int SUCCESS = 0;// 成功
	public static final int FAIL = -1;// 失败

	public static final int DOOR_OPEN = 0;// 开门
	public static final int DOOR_CLOSE = 1;// 关门

	public static final int DOOR_STATUS_CHANGE = 1;

	public static final int GOODS_STATUS_NO_GOODS = 0;
	public static final int GOODS_STATUS_HAVE_GOODS = 1;

	// ---
	public static final int STATUS_HEATING_START = 5;
	/**
	 * Of the heating states only STATUS_HEATING blocks isCannotShipNext; the start and end values
	 * do not.
	 */
	public static final int STATUS_HEATING = 4;
	public static final int STATUS_HEATING_END = 6;

	public static final int STATUS_BUSY = 2; // 下货中
	public static final int STATUS_FREE = 1;// 空闲

	public static final int STATUS_WAIT_TAKE_GOODS = 3;// 等待取货
	public static final int STATUS_INVALID = -1;// 未初始化

	// 程序启动初始化时，对机器类型的判定
	public static final int MACHINE_TYPE_NONE = -1;
	public static final int SHIP_STATUS_INVALID = -1;
	//正在出货
	public static final int SHIP_STATUS_SHIPING = 1;
	//出货成功
	public static final int SHIP_STATUS_SUCCESS = 2;
	//出货失败
	public static final int SHIP_STATUS_FAIL = 3;
	
	public static final int SHIP_STATUS_SUCCESS_FREE = 5;
	
	public static final int ERR_CODE_0 = 0;
	public static final int ERR_CODE_255 = 255;
	public static final int ERR_CODE_UNKNOW = -99999;

	/**
	 * isShiping reads this together with m_iShipStatusTest, and either one being
	 * SHIP_STATUS_SHIPING counts as shipping.
	 */
	public volatile int m_iShipStatus = SHIP_STATUS_INVALID;
	public volatile int m_iShipStatusTest = SHIP_STATUS_INVALID;
	
	/**
	 * protocolAnalyse hands these two to commondAnalyse with every decoded frame, so a subclass
	 * reads them there as the context of each reply; this class never assigns them.
	 */
	public volatile int m_iCmdType = CMD_INVALID;
	public volatile int m_iNextCmd = CMD_INVALID;
	public volatile int m_iActionType = -1;
	public volatile int m_iAction = -1;
	public volatile int m_iQueryStatus = -1;// 查询
	public volatile int m_iMachieType = MACHINE_TYPE_NONE;

	/**
	 * sendCMD sets these from the apr and inner_id bytes with sign extension, so a byte 0x80 is
	 * stored as -128.
	 */
	public volatile int m_iID = 0;
	public volatile int m_iSN = 0;
	public volatile int m_iSNPre = -1;
	public volatile int m_iSNQuery = 0;
	public volatile int m_iSNQueryPre = -1;
	/**
	 * init starts the thread only while this is false; deInit resets it to false, and this class
	 * never sets it to true.
	 */
	public volatile boolean m_isInited = false;
	public volatile boolean m_bBoardInited = false;
	/**
	 * While true, writeData drops every command except CMD_UPDATE_SOFT.
	 */
	public volatile boolean m_bIsUpdating = false;
	public volatile boolean m_bHaveTemp = false;
	public volatile boolean m_bDoorOpen = false;
	public volatile boolean m_bHaveGoodsShipTestSuccess = false;
	/**
	 * Becomes true in commondAnalyse once any complete frame has been parsed; this class never
	 * resets it.
	 */
	private volatile boolean m_bIsSeriPortOK = false;

	public volatile int m_iOpenedCount = 0;
	public volatile int m_iReUpdaeCount = -1;
	public volatile int m_iQueryStartSlotNo = 1;
	public volatile int m_iMaxSlotNo = 100;
	
	public volatile int m_iSlotNoJianGe = 100;// 设置格子间隔 100 200 300 400
	/**
	 * protocolAnalyse rejects a frame whose length field is above this value, drops its STX byte
	 * and scans again.
	 */
	public volatile int m_iMaxCmdLength = 600;

	public volatile long m_lShipLastTime = 1;
	/** 命令处理超时 */
	public volatile long m_lCmdOverTimeSpan = 1000;

	/** 最近一次发送的数据 */
	public volatile byte[] m_currentBytessMsgSend = null;

	public String m_strVersionNameSoft = null;
	/**
	 * Holds the hex text of received bytes still waiting to form a frame, two characters per byte,
	 * so even offsets are byte boundaries, which protocolAnalyse keeps. It is emptied before each
	 * send, on deInit and after any parse exception.
	 */
	public volatile StringBuffer m_read_sbuff = new StringBuffer();
	
	/**
	 * A single shared instance that getCurrentMessage rewrites in place; its serial type picks the
	 * port in writeData.
	 */
	public volatile MsgToSend m_currentSendMsg = new MsgToSend();

	// ----------------handle
	public Handler m_ReceiveHandler = null;
	public Handler m_DriveHandler = null;
	
	/**
	 * Must be assigned before writeData is called, because writeData dereferences it without a
	 * null check.
	 */
	public WriteThread m_WriteThread = null;

	///////////////////////////////////////////
	public void init(Handler receiveHandler) {
		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "init", "initialize m_isInited: " + m_isInited);
		// A second call while m_isInited is false replaces the running thread rather than adding
		// another.
		if (!m_isInited) {
			m_ReceiveHandler = receiveHandler;
			if (null != m_ThreadDrive) {
				m_ThreadDrive.quit();
				m_ThreadDrive = null;
			}

			m_ThreadDrive = new ThreadDrive("ThreadDrive");
			m_ThreadDrive.setPriority(Thread.MAX_PRIORITY);
			// start runs onLooperPrepared on the new thread, so m_DriveHandler may still be null
			// when init returns.
			m_ThreadDrive.start();
		}
	}
	
	protected void OnInit(){
		
	};
	
	
	public void deInit(){
		m_isInited = false;
		// Dropping partial hex text keeps old bytes from being joined to the first frame of the
		// next session.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		if (null != m_WriteThread) {
			m_WriteThread.stopWriteThreads();
		}
		
		if (null != m_ReceiveHandler) {
			// A null token removes every pending callback and message on the receive handler,
			// delayed busy messages included.
			m_ReceiveHandler.removeCallbacksAndMessages(null);
			m_ReceiveHandler = null;
		}

		// m_DriveHandler stays assigned, but after the thread quits its looper no longer delivers
		// messages.
		if (null != m_ThreadDrive) {
			m_ThreadDrive.quit();
			m_ThreadDrive = null;
		}
	}
	
	/**
	 * Compares element by element with the bytes writeData last recorded; a null on either side
	 * counts as different.
	 */
	public boolean isMsgSendSame(byte[] bytesQueryGoodTest){
	    if (bytesQueryGoodTest == null) {
	    	return false;
	    }
	    
	    if (m_currentBytessMsgSend == null) {
	    	return false;
	    }
	    
	    return Arrays.equals(bytesQueryGoodTest, m_currentBytessMsgSend);
	}
	
	public int getSN() {
		return m_iSN;
	}

	public int getCurrentSerptGrp() {
		return m_currentSendMsg.getSerialType();
	}

	public byte getCurrentGroupNumber() {
		return m_currentSendMsg.getBoardGrp();
	}

	public boolean isDoorOpen() {
		return m_bDoorOpen;
	}
	
	/**
	 * Every posting helper quietly does nothing while m_ReceiveHandler is null, as it is before
	 * init and after deInit.
	 */
	public void sendMessage(int what, int arg1, int arg2, Object obj) {
		if (null == m_ReceiveHandler) {
			return;
		}
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_ReceiveHandler.sendMessage(msg);
	}
	
	public void sendMessageDelay(boolean bRemoveOther, int what, int arg1, int arg2, long delay, Object obj) {
		if (null == m_ReceiveHandler) {
			return;
		}
		
		// Removing pending messages with the same what first leaves only this one queued, so a
		// burst of calls shrinks to the latest.
		if (bRemoveOther) {
			m_ReceiveHandler.removeMessages(what);
		}
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_ReceiveHandler.sendMessageDelayed(msg, delay);
	}
	
	public void sendMessageDelay(int what, int arg1, int arg2, long delay, Object obj) {
		if (null == m_ReceiveHandler) {
			return;
		}
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_ReceiveHandler.sendMessageDelayed(msg, delay);
	}
	
	/**
	 * Targets the drive thread and returns quietly while m_DriveHandler has not been created yet.
	 */
	public void sendMessageDriveDelay(int what, int arg1, int arg2, long delay, Object obj) {
		if (null == m_DriveHandler) {
			return;
		}
		
		Message msg = m_DriveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_DriveHandler.sendMessageDelayed(msg, delay);
	}

	public boolean isShiping() {
		return SHIP_STATUS_SHIPING == m_iShipStatus || SHIP_STATUS_SHIPING == m_iShipStatusTest;
	}

	/**
	 * Only BUSY, WAIT_TAKE_GOODS and HEATING block; FREE, INVALID and the heating start and end
	 * values allow another shipment.
	 */
	public boolean isCannotShipNext(){
		return STATUS_BUSY == m_iQueryStatus 
				|| STATUS_WAIT_TAKE_GOODS == m_iQueryStatus
				|| STATUS_HEATING == m_iQueryStatus;
	}

	public void setSlotNoJianGe(int iJianGe) {
		m_iSlotNoJianGe = iJianGe;
	}

	/**
	 * 根据设置的格子间隔，返回变换后的地址值：间隔小于100取后两位；否则对间隔取余
	 */
	public int getAddr(int iSlotNo) {
		
		// Examples: slot 215 gives 15 with a gap of 100 or 200, and also with a gap of 50, because
		// gaps under 100 use slot % 100; slot 250 with a gap of 200 gives 50.
		return m_iSlotNoJianGe < 100 ? (iSlotNo % 100) : (iSlotNo % m_iSlotNoJianGe);
	}

	public boolean isSeriPortOK() {
		return m_bIsSeriPortOK;
	}
	
	/**
	 * Builds a fresh MsgToSend, with its address from getAddr and the current time as build time,
	 * and posts it after 50 ms with arg1 set to the command and arg2 to the group. The overload
	 * below differs only in taking the what value as type.
	 */
	public void sendBusyMessage(int grup, int cmd, int slotno, int action, int value, boolean flag, byte inner_id, long overTime,
			String cmd_mdb, String stringValue, int num, int time, int innerTime, int element, int random, int temperature,
			int status, int error, int pram1, int pram2, int dataInt, int valueInt, String stringValue2, boolean bValue) {
		if (null == m_ReceiveHandler) {
			return;
		}
		
		int iAction = getAddr(slotno);

		long builtTime = System.currentTimeMillis();
		MsgToSend msgToSend = new MsgToSend(grup, cmd, slotno, iAction, 
				action, value, -1, flag, inner_id, builtTime, overTime, cmd_mdb, stringValue, 
				num, time, innerTime, element, random, temperature, status, error);
		msgToSend.setBValue(bValue);
		msgToSend.setPram1(pram1);
		msgToSend.setPram2(pram2);
		msgToSend.setDataInt(dataInt);
		msgToSend.setValueInt(valueInt);
		msgToSend.setValue(stringValue2);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = CMD_BUSY;
		msg.arg1 = cmd;
		msg.arg2 = grup;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	
	public void sendBusyMessage(int type, int grup, int cmd, int slotno, int action, int value, boolean flag, byte inner_id, long overTime,
			String cmd_mdb, String stringValue, int num, int time, int innerTime, int element, int random, int temperature,
			int status, int error, int pram1, int pram2, int dataInt, int valueInt, String stringValue2, boolean bValue) {
		if (null == m_ReceiveHandler) {
			return;
		}
		
		int iAction = getAddr(slotno);

		long builtTime = System.currentTimeMillis();
		MsgToSend msgToSend = new MsgToSend(grup, cmd, slotno, iAction, 
				action, value, -1, flag, inner_id, builtTime, overTime, cmd_mdb, stringValue,
				num, time, innerTime, element, random, temperature, status, error);
		msgToSend.setBValue(bValue);
		msgToSend.setPram1(pram1);
		msgToSend.setPram2(pram2);
		msgToSend.setDataInt(dataInt);
		msgToSend.setValueInt(valueInt);
		msgToSend.setValue(stringValue2);

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = type;
		msg.arg1 = cmd;
		msg.arg2 = grup;
		msg.obj = msgToSend;
		m_ReceiveHandler.sendMessageDelayed(msg, 50);
	}
	
	/**
	 * Rewrites the single m_currentSendMsg in place, creating it only when null, and returns that
	 * same object, so all callers share one instance and a later call overwrites what an earlier
	 * caller received.
	 */
	public MsgToSend getCurrentMessage(int grup, int cmd, int slotno, int addr, int action, byte inner_id, long overTime,
			String cmd_mdb, String value, int num, int time, int innerTime, int element, int random, int temperature,
			int status, int error, int pram1, int pram2, int dataInt, int valueInt, String stringValue) {
		long builtTime = System.currentTimeMillis();

		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(grup, cmd, slotno, addr, 
					0, action, -1, false, inner_id, builtTime, overTime, cmd_mdb, value, 
					num, time, innerTime, element, random, temperature, status, error);
		} else {
			m_currentSendMsg.setMsgToSend(grup, cmd, slotno, addr, 
					0, action, -1, false, inner_id, builtTime, overTime, cmd_mdb, value, 
					num, time, innerTime, element, random, temperature, status, error);
		}
		
		m_currentSendMsg.setPram1(pram1);
		m_currentSendMsg.setPram2(pram2);
		m_currentSendMsg.setDataInt(dataInt);
		m_currentSendMsg.setValueInt(valueInt);
		m_currentSendMsg.setValue(stringValue);
		return m_currentSendMsg;
	}

	/**
	 * 组装并发送指令，同时记录 ID 和 SN
	 */
	public void sendCMD(int iCmd, byte cmd, byte apr, byte inner_id, byte[] data) {
		m_iID = apr;
		m_iSN = inner_id;
		byte[] bSend = getCMD(cmd, apr, inner_id, data);

		writeData(iCmd, bSend);
	}

	/**
	 * Frame layout: STX, a two-byte length, cmd, apr, inner_id, data, ETX and two trailing bytes
	 * left zero, after which CrcUtil.getCrc receives the array. The length counts cmd, apr,
	 * inner_id and data, which is the total size minus six.
	 */
	public byte[] getCMD(byte cmd, byte apr, byte inner_id, byte[] data) {
		byte[] bSend = null;
		if (data != null && data.length > 0) {
			// Example: two data bytes give an 11-byte array, a length field of 00 05, data at
			// indexes 6 and 7, ETX at index 8, and indexes 9 and 10 for the tail.
			bSend = new byte[9 + data.length];
			System.arraycopy(data, 0, bSend, 6, data.length);
		} else {
			bSend = new byte[9];
		}

		bSend[0] = CMD_STX;
		// Division and remainder by 256 give the high byte and then the low byte, which matches
		// the four hex characters protocolAnalyse reads as the length.
		bSend[1] = (byte) ((bSend.length - 6) / 256);
		bSend[2] = (byte) ((bSend.length - 6) % 256);
		bSend[3] = cmd;
		bSend[4] = apr;
		bSend[5] = inner_id;
		bSend[bSend.length - 3] = CMD_ETX;

		// The array returned by CrcUtil.getCrc is what sendCMD writes.
		return getDataCrc(bSend);
	}

	/**
	 * Sums in a byte, so the result wraps modulo 256: 0x80 plus 0x90 yields 0x10, and an empty
	 * argument list gives 0.
	 */
	public byte getSumVerify(byte... bValues) {
		byte bSum = 0;

		for (int i = 0; i < bValues.length; i++) {
			bSum += bValues[i];
		}

		return bSum;
	}

	/**
	 * Null or empty input yields 0; for example, 0x02 and 0x03 yield 0x01.
	 */
	public byte getCheckXorData(byte... bValues) {
		if (null == bValues) {
			return 0;
		}

		if (bValues.length < 1) {
			return 0;
		}

		byte mBcc = bValues[0];
		for (int i = 1; i < bValues.length; i++) {
			mBcc ^= bValues[i];
		}

		return mBcc;
	}

	private byte[] getDataCrc(byte[] mBytes) {
		return CrcUtil.getCrc(mBytes);
	}

	/**
	 * writeData calls this before every send, so the initial 1000 ms is never the timeout handed
	 * to WriteThread.
	 */
	public void OnSetOverTimeSpan(int cmd) {
		if (CMD_UPDATE_SOFT == cmd) {
			m_lCmdOverTimeSpan = 1000 * 6;
		} else {
			m_lCmdOverTimeSpan = 1000 * 3;
		}
	}

	/**
	 * Hook: a non-empty returned array replaces the bytes to send, while null or empty keeps them;
	 * bIsSame tells whether they equal the previous send.
	 */
	public byte[] OnSendMassageHandlePre(int grup, int cmd, byte[] bSend, boolean bIsSame) {
		return null;
	}

	/**
	 * Its result reaches WriteThread as bQuery, and a true result also suppresses the send log;
	 * the base class returns the argument unchanged, and writeData passes false.
	 */
	public boolean isNotShowLog(int cmd, boolean bQuery, byte[] data) {
		return bQuery;
	}

	public void writeData(int iCmd, byte[] bSend) {
		// During an upgrade every other command is dropped before the buffer and the timeout are
		// touched.
		if (m_bIsUpdating && iCmd != CMD_UPDATE_SOFT) {
			TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "writeData", "m_bIsUpdating return cmdType: " + iCmd);
			return;
		}

		OnSetOverTimeSpan(iCmd);

		boolean bQuery = isNotShowLog(iCmd, false, bSend);
		
		// Clearing here discards any partial frame from earlier traffic, so the reply to this
		// command is parsed from a clean start.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		
		// Temperature reads are always sent as quiet queries, whatever isNotShowLog returned.
		if (CMD_READ_CURRENT_TEMP == iCmd) {
			bQuery = true;
		}
		
		byte[] bSendBytes = bSend;
		// The comparison uses the bytes as they were before the hook ran, against the previous
		// send, because m_currentBytessMsgSend is updated only below.
		byte[] tbSendBytes = OnSendMassageHandlePre(m_currentSendMsg.getSerialType(), iCmd, bSendBytes, isMsgSendSame(bSendBytes));
		if (tbSendBytes != null && tbSendBytes.length > 0) {
			bSendBytes = tbSendBytes;
		}
		
		if (!bQuery) {
			TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "writeData", "cmdType: " + iCmd + " bSendBytes: " + TcnUtility.bytesToHexString(bSendBytes));
		}
		
		m_currentBytessMsgSend = bSendBytes;
		
		// Types 1 to 4, 6, 100 and 110 go through as the port group, and any other type is sent on
		// group 1. WriteThread gets a new MsgToSend built from m_currentSendMsg rather than the
		// shared instance.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(GROUP_SERIPORT_1, iCmd, m_lCmdOverTimeSpan, bSendBytes, bQuery, new MsgToSend(m_currentSendMsg));
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(GROUP_SERIPORT_2, iCmd, m_lCmdOverTimeSpan, bSendBytes, bQuery, new MsgToSend(m_currentSendMsg));
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(GROUP_SERIPORT_3, iCmd, m_lCmdOverTimeSpan, bSendBytes, bQuery, new MsgToSend(m_currentSendMsg));
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(GROUP_SERIPORT_4, iCmd, m_lCmdOverTimeSpan, bSendBytes, bQuery, new MsgToSend(m_currentSendMsg));
		} else if (6 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(6, iCmd, m_lCmdOverTimeSpan, bSendBytes, bQuery, new MsgToSend(m_currentSendMsg));
		} else if (100 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(100, iCmd, m_lCmdOverTimeSpan, bSendBytes, bQuery, new MsgToSend(m_currentSendMsg));
		} else if (110 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(110, iCmd, m_lCmdOverTimeSpan, bSendBytes, bQuery, new MsgToSend(m_currentSendMsg));
		} else {
			m_WriteThread.sendMsg(GROUP_SERIPORT_1, iCmd, m_lCmdOverTimeSpan, bSendBytes, bQuery, new MsgToSend(m_currentSendMsg));
		}
	}
	
	/**
	 * arg1 arrives as iNextCmd and is the byte count for the hex conversion; iCmd is not used.
	 */
	private void OnAnalyseProtocolData(int iNextCmd, int iCmd, byte[] mRbuf) {
		String tempString = TcnUtility.bytesToHexString(mRbuf, iNextCmd);
		protocolAnalyse(tempString);
	}
	
	public void OnAnalyseProtocolDataUpdate(int iNextCmd, int iCmd, byte[] mRbuf) {
		String tempString = TcnUtility.bytesToHexString(mRbuf, iNextCmd);
		protocolAnalyse(tempString);
	}
	
	private void OnAnalyseProtocolDataMDB(int iNextCmd, int iCmd, byte[] mRbuf) {
		String tempString = TcnUtility.bytesToHexString(mRbuf, iNextCmd);
		protocolAnalyse(tempString);
    }
    
	
	private void OnAnalyseProtocolDataDropCheck(int iNextCmd, int iCmd, byte[] mRbuf) {
		String tempString = TcnUtility.bytesToHexString(mRbuf, iNextCmd);
		protocolAnalyse(tempString);
    }

	
	/**
	 * Example frame without data: 02, 0003, cmd, apr, sn, 03 and two tail bytes make 18 hex
	 * characters, and in general a frame spans lenInt*2+12 characters from its STX.
	 */
	public void protocolAnalyse(String sRecData) {
		if (null == sRecData || sRecData.length() <= 0) {
			TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "protocolAnalyse", "data: " + sRecData + " m_read_sbuff: " + m_read_sbuff);
			return;
		}
		
		m_read_sbuff.append(sRecData);

		// Nothing is parsed until both marker texts appear; because the check runs on hex text, a
		// match may straddle two bytes, and the loop below deals with that.
		if (m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0) {
			return;
		}

		int indexS, indexE;
		try {
			while (true) {
				// 12 characters is the shortest span read: STX, the length field and three header
				// bytes.
				if (m_read_sbuff.length() < 12) {
					break;
				}

				indexS = m_read_sbuff.indexOf("02");
				indexE = m_read_sbuff.indexOf("03");
				if (indexE < 0) {
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse", "break m_read_sbuff: " + m_read_sbuff);
					break;
				}

				if (indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0
						&& indexE > m_read_sbuff.length()) {
					m_read_sbuff.delete(0, indexS);
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse",
							"Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
					continue;
				}

				// With no "02" left the text cannot contain a frame start, so all of it is
				// discarded.
				if (indexS < 0) {
					m_read_sbuff.delete(0, m_read_sbuff.length());
					continue;
				}

				// 帧头不在字节边界上
				if (indexS % 2 != 0) {
					// An odd indexS means the match straddles two bytes; deleting indexS+1
					// characters removes an even count and keeps alignment. Example: in "1020..."
					// indexS is 1, and only the byte "10" is dropped.
					if (m_read_sbuff.length() > indexS + 2) {
						m_read_sbuff.delete(0, indexS + 1);
						continue;
					}
					
					// An odd match at the very end leaves no full byte after it, so the buffer is
					// cleared.
					m_read_sbuff.delete(0, m_read_sbuff.length());
					continue;
				}

	            // Waits for more input until the header is complete.
	            if (m_read_sbuff.length() < (indexS + 12)) {
					break;
				}

				String lenString = m_read_sbuff.substring(indexS + 2, indexS + 6);
				// The four hex characters after STX hold the length, which counts the cmd, apr, sn
				// and data bytes.
				int lenInt = Integer.valueOf(lenString, 16);
				if (lenInt > m_iMaxCmdLength) {
					// Deleting indexS+2 characters removes only this STX byte, so the next "02"
					// gets tried.
					m_read_sbuff.delete(0, indexS + 2);
					continue;
				}

				String strData = m_read_sbuff.substring(indexS + 6);
				// Needs lenInt*2 body characters plus ETX and the two tail bytes, or the loop
				// waits; for example, lenInt 5 needs 16 characters after the length field.
				if (strData.length() < (lenInt * 2 + 6)) {
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse", "subStr break m_read_sbuff: " + m_read_sbuff);
					break;
				}

				// ETX must come right after the body; the indexE found earlier plays no part in
				// this test.
				String subStr = strData.substring(lenInt * 2, lenInt * 2 + 2);
				if (subStr.equals("03")) {
					// Frame end is 2 for STX, 4 for length, lenInt*2 for the body, 2 for ETX and 4
					// for the tail; indexS 0 with lenInt 5 gives 22.
					int iLen = indexS + lenInt * 2 + 12;
					String resultString = m_read_sbuff.substring(indexS, iLen);
					commondAnalyse(m_iCmdType, m_iNextCmd, resultString);

					// The length check above guarantees iLen never exceeds the buffer, and cutting
					// from 0 also drops any junk ahead of indexS.
					if (iLen < m_read_sbuff.length()) {
						m_read_sbuff.delete(0, iLen);
					} else if (iLen == m_read_sbuff.length()) {
						m_read_sbuff.delete(0, m_read_sbuff.length());
					}
				} else {
					// 帧尾不匹配，丢弃到下一个帧头
					int indexTem = m_read_sbuff.indexOf("02", indexS + 2);
					// The search begins two characters past indexS, so a hit is always positive;
					// rounding an odd hit down to even keeps the cut on a byte boundary, so a hit
					// at 9 cuts 8 characters.
					if (indexTem > 0) {
						m_read_sbuff.delete(0, indexTem - indexTem % 2);
					} else {
						m_read_sbuff.delete(0, m_read_sbuff.length());
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a bounds error from substring, discards the whole buffer so
			// the next chunk starts fresh.
			TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "protocolAnalyse",
					"Exception  e: " + e + " m_read_sbuff: " + m_read_sbuff);
			if (null != m_read_sbuff) {
				m_read_sbuff.delete(0, m_read_sbuff.length());
			}
		}
	}

	public void commondAnalyse(final int iCmd, final int iNextCmd, String cmdData) {
		m_bIsSeriPortOK = true;
		
		// Replies arriving while m_iCmdType is CMD_READ_CURRENT_TEMP are never logged; the others
		// are logged when showLog is true, which the base class always returns.
		if (CMD_READ_CURRENT_TEMP != iCmd) {
			if (showLog(iCmd, iNextCmd, cmdData)) {
				TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse",
						"cmdData: " + cmdData + " cmdType: " + iCmd + " nextCmdType: " + iNextCmd);
			}
		}
		
		// Hex offsets 6-8 hold cmd, 8-10 apr and 10-12 sn; data runs from 12 up to the last six
		// characters, ETX and tail. An 18-character frame passes null, and 20 or more means at
		// least one data byte.
		commondAnalyseData(iCmd, iNextCmd, cmdData.substring(6, 8), cmdData.substring(8, 10), cmdData.substring(10, 12),
				cmdData.length() >= 20 ? cmdData.substring(12, cmdData.length() - 6) : null);
	}
	
	public boolean showLog(int cmdType, int nextCmdType, String cmdData) {
		return true;
	}
	
	/**
	 * 解析一帧回复数据
	 * 
	 * @param replyId 帧中的命令字节(十六进制字符串)
	 * @param messageId 帧中的 ID 字节(十六进制字符串)
	 * @param length 帧中的 SN 字节(十六进制字符串)
	 * @param cmdData 数据部分，无数据时为 null
	 */
	public void commondAnalyseData(final int cmdType, final int nextCmdType, String replyId, String messageId,
			String length, String cmdData) {
	}
	
	/**
	 * Unlike sendMessageDriveDelay this has no null check, so the drive thread's looper must be
	 * prepared first.
	 */
	public void sendDriveMessage(int what, int arg1, int arg2, long delay, Object obj) {
		Message msg = m_DriveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_DriveHandler.sendMessageDelayed(msg, delay);
	}

	//////////////////////////////////////////
	public void sendInitCmd() {
		
	}

	public void OnInitInHandlerThread() {
		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnInitInHandlerThread", "OnInitInHandlerThread in");
		// Registering m_DriveHandler routes received serial data to DriveHandler on the drive
		// thread; this runs from onLooperPrepared, after that handler exists.
		SerialPortController.getInstance().setHandler(m_DriveHandler);
		SerialPortController.getInstance().openSerialPort(51, "MAINDEVICE", "MAINBAUDRATE");
	}
	
	public void OnQueryMachineInfo() {
		
	}
}
