/*
 * Talks to a shake/drop sensor board over a serial link: it builds short command frames, hands
 * them to a WriteThread and turns hex-text replies back into Handler messages. One shared instance
 * holds the type of the last command written and the MsgToSend of the request in flight, and each
 * reply is matched against them. When the writer is busy, shipment requests are reposted to the
 * handler as CMD_BUSY messages that carry a MsgToSend, and handleBusyMessage retries them until a
 * count limit is passed. init must run first: without it writeData and sendMessage do nothing.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

// 震动检测，卡货检测
public class DriveShakeCheck {
	private static final String TAG = "DriveShakeCheck";
	/**
	 * Collects hex text across protocolAnalyse calls, two characters per byte. writeData clears it
	 * before each send, so leftover reply text cannot be parsed against a newer command type.
	 */
	private volatile StringBuffer m_read_sbuff;

	/*
	 * 命令标识
	 */
	public static final int CMD_INVALID = -1;				// 命令无效标识
	/**
	 * These codes are also used as Handler "what" values for result messages, and as arg1 of
	 * CMD_BUSY retry messages.
	 */
	public static final int CMD_CLEAN_DROP_STATUS = 2700;	// 清空出货到位信息
	public static final int CMD_READ_DROP_STATUS = 2701;	// 读出货到位信息
	public static final int CMD_SET_SENSI = 2707;			//设置震动传感器灵敏度
	public static final int CMD_READ_DROP_SENSOR = 2708;	//读取震动传感器信息
	public static final int CMD_INIT = 2709;				//初始化指令
	
	public static final int CMD_BUSY = 2710;				//正在传送中。。。
	
	/**
	 * The SHIP and SHIP_TEST pairs send identical frames. They differ only in the "what" value of
	 * the result message, so a receiver can tell the callers apart.
	 */
	public static final int CMD_CLEAN_DROP_STATUS_SHIP = 2702;			// 清空出货到位信息
	public static final int CMD_CLEAN_DROP_STATUS_SHIP_TEST = 2703;		// 清空出货到位信息 （回调区分）
	public static final int CMD_READ_DROP_STATUS_SHIP = 2704;			// 读出货到位信息 
	public static final int CMD_READ_DROP_STATUS_SHIP_TEST = 2705;		// 读出货到位信息 （回调区分）
	
	/*
	 * 发送状态
	 */
	public static final int SUCCESS 		= 1;
	/**
	 * Posted as arg1 or arg2 of result messages; which argument depends on the command, see
	 * commondAnalyse.
	 */
	public static final int FAIL 			= -1; 
	
	private static DriveShakeCheck m_Instance = null;

	/**
	 * Set by writeData to the type of the frame just sent; commondAnalyse uses it to choose which
	 * result message a reply produces.
	 */
	private volatile int m_iCmdType;
	private volatile Handler m_ReceiveHandler = null;
	private volatile WriteThread m_WriteThread = null;
	
	/**
	 * Context of the request in flight. Ship requests replace it by reference, and reqSetSensit
	 * overwrites its fields in place.
	 */
	private volatile MsgToSend m_currentSendMsg = null;
	
	private volatile boolean  m_isInited = false;
	/**
	 * Becomes true once any well-formed reply frame is parsed and is never reset.
	 */
	private volatile boolean m_isDropSensorCheck = false;
	
	/**
	 * Lazily creates one shared instance under the class lock; the public constructor can still
	 * make separate instances with their own writer state.
	 */
	public synchronized static DriveShakeCheck getInstance()
	{
		if(m_Instance == null)
		{
			m_Instance = new DriveShakeCheck();
		}	
		return m_Instance;
	}

	/*
	 * 构造函数
	 */
	public DriveShakeCheck() {
		m_iCmdType = CMD_INVALID;
		m_read_sbuff = new StringBuffer();
		m_currentSendMsg = new MsgToSend();
		m_isInited = false;
		m_isDropSensorCheck =false;
		m_ReceiveHandler = null;
		m_WriteThread = null;
	}
	
	/**
	 * Runs only once; a later call with a different handler is ignored. The same handler receives
	 * both this class's results and the writer's messages, and CMD_INIT is posted to it 2000 ms
	 * later.
	 */
	public void init(Handler handler){ 
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG, "init", " m_isInited: " + m_isInited);
		
		if(!m_isInited)
		{	
			m_isInited = true;
			
			m_ReceiveHandler = handler;
			
			m_WriteThread = new WriteThread();
			m_WriteThread.setSendHandler(handler);
			m_WriteThread.startWriteThreads();
			
			//初始化 出货到位 震动传感器
			m_ReceiveHandler.sendEmptyMessageDelayed(CMD_INIT,2000);
		}
	}
	
	// 处理命令重发消息
	public void handleBusyMessage(MsgToSend msg){
		
		if(m_ReceiveHandler==null || msg == null){
			return;
		}
		
		TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG, "handleBusyMessage", " cmdType: " + msg.getCmdType()+ " slotNo: " + msg.getSlotNo() + " getCurrentCount: " + msg.getCurrentCount() + " getMaxCount: " + msg.getMaxCount());
		
		// The count rises by one each time the request is actually dispatched below, so with a max
		// of 3 the fourth retry gives up. A CMD_BUSY FAIL is always posted, but only clean
		// requests also post a FAIL result; read requests get no result message.
		if(msg.getCurrentCount() > msg.getMaxCount()){
			
			sendMessage(CMD_BUSY,msg.getCmdType(),FAIL,msg);
		
			msg.setErrCode(FAIL);
			
			if(CMD_CLEAN_DROP_STATUS_SHIP ==msg.getCmdType() ){
				sendMessage(CMD_CLEAN_DROP_STATUS_SHIP,msg.getSlotNo(),FAIL,new MsgToSend(msg));
			}else if(CMD_CLEAN_DROP_STATUS_SHIP_TEST ==msg.getCmdType() ){
				sendMessage(CMD_CLEAN_DROP_STATUS_SHIP_TEST,msg.getSlotNo(),FAIL,new MsgToSend(msg));
			}
			
			return;
		}
		
		// While the writer is busy the same MsgToSend is reposted after 50 ms without raising its
		// count, so waiting does not use up retries.
		if(isBusy()){
			
			Message sndMsg = m_ReceiveHandler.obtainMessage();
			sndMsg.what = CMD_BUSY;
			sndMsg.arg1 = msg.getCmdType();
			sndMsg.arg2 = msg.getSerialType();
			sndMsg.obj = msg;
			m_ReceiveHandler.sendMessageDelayed(sndMsg, 50);
			
		}else{
			
			// Dispatch skips the busy check and the setCmdType call because both were done
			// already, and it goes through the private retry methods.
			msg.setCurrentCount(msg.getCurrentCount() + 1);
			
			if(CMD_CLEAN_DROP_STATUS_SHIP ==msg.getCmdType() ){ // 清空出货到位信息
			
				cleanStatusShip(msg);
				
			}else if(CMD_CLEAN_DROP_STATUS_SHIP_TEST ==msg.getCmdType() ){
			
				cleanStatusShipTest(msg);
				
			}else if(CMD_READ_DROP_STATUS_SHIP ==msg.getCmdType() ){ // 读出货到位信息
			
				readStatusShip(msg);
				
			}else if(CMD_READ_DROP_STATUS_SHIP_TEST ==msg.getCmdType() ){
			
				readStatusShipTest(msg);
				
			}
		}
	}
	
	/**
	 * Reports not busy before init, because there is no writer yet.
	 */
	public boolean isBusy(){
		
		boolean isBusy = false;
		
		if(m_WriteThread != null){
			isBusy = m_WriteThread.isBusy();
		}
		
		return isBusy;
	}
	
	//返回该板是否有震动传感器
	public boolean isDropSensorCheck(){
		// True only when a reply has been seen and the stored setting also enables the check.
		return m_isDropSensorCheck && TcnShareUseData.getInstance().isDropSensorCheck();
	}
	
	//返回该板是否有震动传感器
	public boolean isHasDropSensorCheck(){
		return m_isDropSensorCheck;
	}
	
	// 清空出货到位信息
	public void reqCleanStatus() {
		// Unlike the ship requests, these are silently dropped while busy and are not retried.
		if (isBusy()) {
			return;
		}
		
		writeData(CMD_CLEAN_DROP_STATUS, getCleanStatusCmd());
	}
	
	// 读出货到位信息
	public void reqReadDropStatus() {
		if (isBusy()) {
			return;
		}
		
		writeData(CMD_READ_DROP_STATUS, getReadStatusCmd());
	}

	// 设置震动传感器灵敏度
	public void reqSetSensit(int left, int right) {
		if (isBusy()) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG, "reqSetSensit", " sensitLeft: " + left + " sensitRight: " + right);

		// 设置 参数
		m_currentSendMsg.setCmdType(CMD_SET_SENSI);
		m_currentSendMsg.setPram1(left);
		m_currentSendMsg.setPram2(right);
		
		writeData(CMD_SET_SENSI, getSetSensitCmd(left, right));
	}
	
	// 读震动传感器信息
	public void reqReadDropSensor() {
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG, "reqReadDropSensor", " reqReadDropSensor");
		if (isBusy()) {
			return;
		}
		
		writeData(CMD_READ_DROP_SENSOR, getDropSensorCmd());
	}
	
	// 清空出货到位信息 (出货)
	public void reqCleanStatusShip(MsgToSend msg) {
		
		if (isBusy()) {
			// Queues a copy tagged with the command type; the caller's msg is left as it was.
			sendBusyMessage(CMD_CLEAN_DROP_STATUS_SHIP,msg);
			return;
		}
		
		// 保存 状态
		msg.setCmdType(CMD_CLEAN_DROP_STATUS_SHIP);
		// Kept by reference so commondAnalyse can read its slot number when the reply arrives.
		m_currentSendMsg = msg;
		
		writeData(CMD_CLEAN_DROP_STATUS_SHIP, getCleanStatusCmd());
	}
	
	// 清空出货到位信息 (出货)  ： 开始重试
	private void cleanStatusShip(MsgToSend msg) {
		// 保存 状态
		m_currentSendMsg = msg;
		// Retry path: handleBusyMessage has already checked that the writer is idle.
		writeData(CMD_CLEAN_DROP_STATUS_SHIP, getCleanStatusCmd());
	}
	
	// 清空 出货到位信息 （回调区分）
	public void reqCleanStatusShipTest(MsgToSend msg) {
		
		if (isBusy()) {
			sendBusyMessage(CMD_CLEAN_DROP_STATUS_SHIP_TEST,msg);
			return;
		}
		
		// 保存 状态
		msg.setCmdType(CMD_CLEAN_DROP_STATUS_SHIP_TEST);
		m_currentSendMsg = msg;
		
		writeData(CMD_CLEAN_DROP_STATUS_SHIP_TEST, getCleanStatusCmd());
	}
	
	// 清空 出货到位信息 （回调区分）：开始重试
	private void cleanStatusShipTest(MsgToSend msg) {
		// 保存 状态
		m_currentSendMsg = msg;
		writeData(CMD_CLEAN_DROP_STATUS_SHIP_TEST, getCleanStatusCmd());
	}
	
	// 读出货到位信息 （出货)
	public void reqReadStatusShip(MsgToSend msg) {
		
		if (isBusy()) {
			 sendBusyMessage(CMD_READ_DROP_STATUS_SHIP,msg);
			return;
		}
		
		// 保存 状态
		msg.setCmdType(CMD_READ_DROP_STATUS_SHIP);
		m_currentSendMsg = msg;
		
		writeData(CMD_READ_DROP_STATUS_SHIP, getReadStatusCmd());
	}
	
	// 读出货到位信息 （出货):开始重试
	private void readStatusShip(MsgToSend msg) {
		// 保存 状态
		m_currentSendMsg = msg;
		
		writeData(CMD_READ_DROP_STATUS_SHIP, getReadStatusCmd());
	}
	
	// 读出货到位信息 （回调区分)
	public void reqReadStatusShipTest(MsgToSend msg) {
		
		if (isBusy()) {
			sendBusyMessage(CMD_READ_DROP_STATUS_SHIP_TEST,msg);
			return;
		}
		
		// 保存 状态
		msg.setCmdType(CMD_READ_DROP_STATUS_SHIP_TEST);
		m_currentSendMsg = msg;
				
		writeData(CMD_READ_DROP_STATUS_SHIP_TEST, getReadStatusCmd());
	}
	
	// 读出货到位信息 （回调区分):开始重试
	private void readStatusShipTest(MsgToSend msg) {
		// 保存 状态
		m_currentSendMsg = msg;
		writeData(CMD_READ_DROP_STATUS_SHIP_TEST, getReadStatusCmd());
	}
	
	/**
	 * Fills the shared m_currentSendMsg in place, or creates it if null, with the current time as
	 * timestamp; the returned object is that shared instance.
	 */
	private MsgToSend getCurrentMessage(int cmdType,int slotNo,int serType,int rtyCount,int doorStatus,int errType,byte state,long timeOut,String origin){
		
		MsgToSend msg = null;
		long timeCut = System.currentTimeMillis();
		
		if(m_currentSendMsg == null){
		
			msg = new MsgToSend(cmdType,slotNo,serType,rtyCount,0,doorStatus,-1,errType,state,timeCut,timeOut,origin);
			m_currentSendMsg = msg;
			
		}else{

			m_currentSendMsg.setMsgToSend(cmdType,slotNo,serType,rtyCount,0,doorStatus,-1,errType,state,timeCut,timeOut,origin);
			msg = m_currentSendMsg;
		}
		
		return msg;
	}

	// 清除出货到位信息 
	private byte[] getCleanStatusCmd() {
		// Layout: 0x02 start, length byte (total minus 4 = 3), command, address 10, a data byte
		// repeating the address, 0x03 end, then the XOR of all earlier bytes. Here the frame is 02
		// 03 01 0A 0A 03 and the checksum is 03.
		int cmdSize = 0x07;
		byte[] writeBuf = new byte[cmdSize];

		int iads = 10;
		int datas = 1;

		writeBuf[0] = 0x02;
		writeBuf[1] = (byte) (cmdSize - 4); // size
		writeBuf[2] = (byte) (datas); // cmd
		writeBuf[3] = (byte) (iads);
		writeBuf[4] = writeBuf[3];
		writeBuf[5] = 0x03;
		writeBuf[6] = getCheckXorData(writeBuf[0], writeBuf[1], writeBuf[2], writeBuf[3], writeBuf[4], writeBuf[5]);

		return writeBuf;
	}
	
	// 读出货到位信息
	private byte[] getReadStatusCmd() {
		
		// Same layout as the clean frame with command 2: 02 03 02 0A 0A 03, and the XOR checksum
		// comes to 00.
		int cmdSize = 0x07;
		byte[] writeBuf = new byte[cmdSize];

		int iads = 10;
		int datas = 2;

		writeBuf[0] = 0x02;
		writeBuf[1] = (byte) (cmdSize - 4); // size
		writeBuf[2] = (byte) (datas); // cmd
		writeBuf[3] = (byte) (iads);
		writeBuf[4] = writeBuf[3];
		writeBuf[5] = 0x03;
		writeBuf[6] = getCheckXorData(writeBuf[0], writeBuf[1], writeBuf[2], writeBuf[3], writeBuf[4], writeBuf[5]);

		return writeBuf;
	}
	
	// 设置震动传感器灵敏度 
	private byte[] getSetSensitCmd(int left,int right) {
		
		// Eleven bytes: length 7 covers command, address, two big-endian 16-bit values and a sum
		// byte. For example left = 300 gives bytes 01 2C. Values above 65535 lose their upper bits
		// in byteValue.
		int cmdSize = 0x0B;
		byte[] writeBuf = new byte[cmdSize];

		int iads = 10;
		int datas = 3;

		writeBuf[0] = 0x02;
		writeBuf[1] = (byte) (cmdSize - 4); // size
		writeBuf[2] = (byte) (datas); // cmd
		writeBuf[3] = (byte) (iads);
		writeBuf[4] = Integer.valueOf(left / 256).byteValue();
		writeBuf[5] = Integer.valueOf(left % 256).byteValue();
		writeBuf[6] = Integer.valueOf(right / 256).byteValue();
		writeBuf[7] = Integer.valueOf(right % 256).byteValue();
		// Sum of the address and the four value bytes, truncated to a byte: 10 + 1 + 44 + 0 + 0 =
		// 55 = 0x37 for left 300 and right 0.
		writeBuf[8] = (byte) (writeBuf[3] + writeBuf[4] + writeBuf[5] + writeBuf[6] + writeBuf[7]);
		writeBuf[9] = 0x03;
		writeBuf[10] = getCheckXorData(writeBuf[0], writeBuf[1], writeBuf[2], writeBuf[3], writeBuf[4], writeBuf[5], writeBuf[6],
				writeBuf[7], writeBuf[8], writeBuf[9]);

		return writeBuf;
	}
	
	// 读取震动传感器信息
	private byte[] getDropSensorCmd() {
		
		// Command 4 frame: 02 03 04 0A 0A 03, and the checksum works out to 06.
		int cmdSize = 0x07;
		byte[] writeBuf = new byte[cmdSize];

		int iads = 10;
		int datas = 4;

		writeBuf[0] = 0x02;
		writeBuf[1] = (byte) (cmdSize - 4); // size
		writeBuf[2] = (byte) (datas); // cmd
		writeBuf[3] = (byte) (iads);
		writeBuf[4] = writeBuf[3];
		writeBuf[5] = 0x03;
		writeBuf[6] = getCheckXorData(writeBuf[0], writeBuf[1], writeBuf[2], writeBuf[3], writeBuf[4], writeBuf[5]);

		return writeBuf;
	}
	
//  检查和
	private byte getCheckXorData(byte... msgData) {
		// Null or empty input yields 0 instead of throwing.
		if (null == msgData) {
			return 0;
		}

		if (msgData.length < 1) {
			return 0;
		}

		byte tempXor = msgData[0];

		for (int i = 1; i < msgData.length; i++) {
			tempXor ^= msgData[i];
		}

		return tempXor;
	}
	
	private void writeData(int cmdType, byte[] bytessMsg) {

		if(m_WriteThread == null){
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG, "writeData", "cmdType: " + cmdType	+ " bytessMsg: " + TcnUtility.bytesToHexString(bytessMsg));
		
		// Both the command type and the buffer reset must happen before sending, or a fast reply
		// could be parsed against the previous command.
		m_iCmdType = cmdType;
		m_read_sbuff.delete(0, m_read_sbuff.length());
		
		// Passes a new MsgToSend built from the current one, so later replacement of
		// m_currentSendMsg does not change what the writer holds.
		m_WriteThread.sendMsg(110, cmdType, 3000, bytessMsg, false,new MsgToSend(m_currentSendMsg));
	}
	
	
	 /**
	  * Posts immediately. arg1 and arg2 mean different things per message ID, as the calls in
	  * commondAnalyse show.
	  */
	 private void sendMessage(int iMessageID,int iCmdType,int status,Object obj) {
		 
        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = iMessageID;
        msg.arg1 = iCmdType;
        msg.arg2 = status;
        msg.obj = obj;

        m_ReceiveHandler.sendMessage(msg);
    }
	 
	 /**
	  * Posts a copy with the given command type after 50 ms; the copy's retry count is not changed
	  * here.
	  */
	 private void sendBusyMessage(int cmdType,MsgToSend Msg) {
		 
	        if (m_ReceiveHandler == null) {
	            return;
	        }
	        
	        long currentTimeMS = System.currentTimeMillis();
			MsgToSend msg     = new MsgToSend(Msg);
			msg.setCmdType(cmdType);
	
	        Message sndMsg = m_ReceiveHandler.obtainMessage();
	        sndMsg.what = CMD_BUSY;
	        sndMsg.arg1 = msg.getCmdType();
	        sndMsg.arg2 = msg.getSerialType();
	        sndMsg.obj = msg;
	
	        m_ReceiveHandler.sendMessageDelayed(sndMsg, 50);
	        
	    }
    
	// 数据协议帧解析
	public void protocolAnalyse(String strRead){

		// Empty input is logged and ignored; the buffer is kept.
		if (strRead == null || strRead.length()<=0) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "data: " + strRead + " m_read_sbuff: " + m_read_sbuff );
			return;
		}
		
		m_read_sbuff.append(strRead);
			
		// Parsing starts only when the text holds both a start tag and an end tag. Six bytes (12
		// characters) is the shortest frame the loop will try.
		if (m_read_sbuff.indexOf("02") >= 0 && m_read_sbuff.indexOf("03") >=0) {

			try {
				String tag = "02";
				for (;m_read_sbuff.length() >= 12;) {

					int indexS = m_read_sbuff.indexOf(tag);
					int indexE = m_read_sbuff.indexOf("03");
			
					if (indexE >= 0) {
						
						// Junk before a frame start, where an end tag comes first and both tags
						// are on byte boundaries, is cut so the start tag leads.
						if(indexS > indexE && (indexS %2 ==0 && indexE%2 ==0 )){
							
							m_read_sbuff.delete(0, indexS );
							
							TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"protocolAnalyse", "Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
							continue;
						} 
						
						// With no start tag anywhere, nothing in the buffer can begin a frame.
						if (indexS < 0) {
							m_read_sbuff.delete(0, m_read_sbuff.length());
							continue;
						}
						
						// An odd index means "02" matched across two bytes, so one character past
						// it is dropped and the search runs again.
						if(indexS %2 !=0){
							if(m_read_sbuff.length() > indexS +2){
								m_read_sbuff.delete(0, indexS+1);
							}else{
								m_read_sbuff.delete(0, m_read_sbuff.length());
							}
							
							continue;
						}
						
						if (m_read_sbuff.length() < indexS + 12) {// 判断数据长度
							break;
						}
						
						// The length byte sits right after the start tag. Lengths over 50 are
						// taken as a false start, and the tag is skipped.
						int sLen = Integer.valueOf(m_read_sbuff.substring(indexS + 2, indexS + 4), 16);
						if(sLen > 50){//判断包长
							m_read_sbuff.delete(0, indexS+2);
							continue;
						}
						
						String subStr = m_read_sbuff.substring(indexS + 4);
						// After the length byte the frame needs sLen bytes, the end byte and the
						// checksum, which is sLen * 2 + 4 characters.
						if (subStr.length() < sLen * 2 + 4) {// 判断数据长度
							TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"protocolAnalyse", "subStr break m_read_sbuff: " + m_read_sbuff);
							break;
						}
						
						sLen *=2;
						
						// For the reply 02 03 01 0A 00 03 cc, sLen is 3, the end tag is found at
						// offset 6 of subStr, and cmdData is the full 14-character frame.
						if (subStr.substring(sLen, sLen + 2).equals("03")) {// 判断结束符
							String cmdData = m_read_sbuff.substring(indexS, indexS + sLen + 8);
							commondAnalyse(m_iCmdType, cmdData);
							
							// Text after the frame is kept for the next pass. An exact fit clears
							// the buffer, which ends the loop on its length check.
							if ( indexS + sLen + 8 < m_read_sbuff.length()) {
								
								m_read_sbuff.delete(0, indexS + sLen + 8);
								
							}else if( indexS + sLen + 8 == m_read_sbuff.length()){
								
								m_read_sbuff.delete(0, m_read_sbuff.length());
							}
							
						}else{
							
							// No end tag where the length says: resync at the next start tag after
							// this one, or discard everything.
							indexE = m_read_sbuff.indexOf(tag,indexS+2);
							
							if(indexE > 0){//看后面有没有帧头，有的话从帧头开始分析
								
								m_read_sbuff.delete(0, indexE);
							}else{
								m_read_sbuff.delete(0, m_read_sbuff.length());
							}
						}
						
					} else {
						
						TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,"protocolAnalyse", "break m_read_sbuff: " + m_read_sbuff);
						break;
					}
				}

			} catch (Exception e) {

				// Any parse failure, such as a non-hex length, discards the whole buffer so later
				// input starts fresh.
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "Exception  e: " + e + " m_read_sbuff: " + m_read_sbuff);
				
				if (null != m_read_sbuff) {
					m_read_sbuff.delete(0, m_read_sbuff.length());
				}
			}
		}
	}

	/*
	 *  命令数据解析
	 */
	private void commondAnalyse(int cmdType, String cmdData) {
		
		int iStatus;

		m_isDropSensorCheck = true;
		
		// The command is the third byte (characters 4 to 6). The status is the fifth byte
		// (characters 8 to 10), after the address.
		String cmd = cmdData.substring(4, 6);
		iStatus = Integer.parseInt(cmdData.substring(8, 10), 16);

		TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG, "commondAnalyse", "cmdType: " + cmdType + " cmdData: " + cmdData + " cmd: " + cmd + " iStatus: " + iStatus);

		// For clean replies, status 0x00 means success. Every branch of this reply type releases
		// the writer.
		if (cmd.equals("01")) { // 设置 或 清空 返回

			if (CMD_CLEAN_DROP_STATUS_SHIP == cmdType) { // 清空出货到位信息
				if (iStatus == 0x00) {
					sendMessage(CMD_CLEAN_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, new MsgToSend(m_currentSendMsg));
				} else {
					sendMessage(CMD_CLEAN_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), FAIL, new MsgToSend(m_currentSendMsg));
				}
				m_WriteThread.setBusy(false);
				
			} else if (CMD_CLEAN_DROP_STATUS_SHIP_TEST == cmdType) { // 清空出货到位信息 （回调区分）
				if (iStatus == 0x00) {
					sendMessage(CMD_CLEAN_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, new MsgToSend(m_currentSendMsg));
				} else {
					sendMessage(CMD_CLEAN_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), FAIL, new MsgToSend(m_currentSendMsg));
				}
				m_WriteThread.setBusy(false);
				
			}else if (CMD_CLEAN_DROP_STATUS == cmdType) {//请空传感器数据
				if (iStatus == 0x00) {
					// Here arg1 carries the outcome and arg2 is always FAIL.
					sendMessage(CMD_CLEAN_DROP_STATUS, SUCCESS, FAIL, null);
				} else {
					sendMessage(CMD_CLEAN_DROP_STATUS, FAIL, FAIL, null);
				}
				m_WriteThread.setBusy(false);
				
				// 清空后读取震动传感器信息
				reqReadDropSensor();
				
			}else {
				m_WriteThread.setBusy(false);
				
			}
		}else if (cmd.equals("02")) { // 读取 出货到位信息
			
			if (CMD_READ_DROP_STATUS_SHIP == cmdType) {

				MsgToSend sendMsg =new MsgToSend(m_currentSendMsg);
				
				// For read replies, status 0x01 counts as success, unlike 0x00 for clean. Any
				// other status sets error code 4 on the copy.
				if (iStatus == 0x01) {
					sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), SUCCESS, sendMsg);
				} else {
					sendMsg.setErrCode(4);
					sendMessage(CMD_READ_DROP_STATUS_SHIP, m_currentSendMsg.getSlotNo(), FAIL, sendMsg);
				}
				
			} else if (CMD_READ_DROP_STATUS_SHIP_TEST == cmdType) { // 读出货到位信息 （回调区分）
				MsgToSend sendMsg =new MsgToSend(m_currentSendMsg);
				
				if (iStatus == 0x01) {
					sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), SUCCESS, sendMsg);
				} else {
					sendMsg.setErrCode(4);
					sendMessage(CMD_READ_DROP_STATUS_SHIP_TEST, m_currentSendMsg.getSlotNo(), FAIL, sendMsg);
				}
			} else if (CMD_READ_DROP_STATUS == cmdType) {// 读传感器数据返回
				if (iStatus == 0x01) {
					sendMessage(CMD_READ_DROP_STATUS, SUCCESS, FAIL, Integer.valueOf(FAIL));
				} else {
					sendMessage(CMD_READ_DROP_STATUS, FAIL, FAIL, Integer.valueOf(FAIL));
				}
			}
			
			// Released once here for all read reply kinds, including unmatched command types.
			m_WriteThread.setBusy(false);	
			
		} else if (cmd.equals("03")) { // 设置 传感器 灵敏返回返回

			if (iStatus == 0x00) {
				// The stored left and right values are echoed as arg2 and as a boxed Integer in
				// obj.
				sendMessage(CMD_SET_SENSI, SUCCESS, m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2());
				
			} else {
				sendMessage(CMD_SET_SENSI, FAIL, m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2());
			}
			
			m_WriteThread.setBusy(false);	
			
		}else if(cmd.equals("04")){// 读取传感器实时数据（用于参数调节时）
			// Two big-endian 16-bit readings fill bytes four to seven and are posted as arg1 and
			// arg2.
			int senLeft = Integer.parseInt(cmdData.substring(8, 12), 16);
			int senRight = Integer.parseInt(cmdData.substring(12, 16), 16);
			
			sendMessage(CMD_READ_DROP_SENSOR, senLeft, senRight, null);
			m_WriteThread.setBusy(false);	
		}else{
			 // Unknown commands still release the writer, so a stray reply cannot leave it stuck
			 // busy.
			 m_WriteThread.setBusy(false);
		}
	}
}
