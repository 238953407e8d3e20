/*
 * Runs the vending machine's side of a text protocol with a back-end server, carried over the
 * socket layer of SocketThreadManager. Outgoing frames have the form
 * ###|machineID|tradeNo|command|flag|hex data|XOR&&&. getPackageWithXOR and a few hand-assembled
 * builders produce them, and they leave through sendMessageToServer or direct sendMsg calls. A
 * busy flag, a burst counter and retries posted to the inner ServerHandler pace those sends.
 * Received data arrives as messages on that handler. OnServerDataAnalyse reassembles it into
 * frames, and OnHandSocketCommand dispatches each frame by command, decrypting payloads with the
 * stored AES key and posting results to the handler given to setSendReciveHandler. initialize must
 * run before any send, because every send path returns early while the server handler is null.
 */
package com.tallanor.cpt_board.vend.server;

import JalnoNo.AES_Helper;
import JalnoNo.ClientSendCommand;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_board.socket.NIO.SocketThreadManager;
import com.tallanor.logger.TcnLog;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerController {
	private static final String TAG = "ServerController"; 
	
	private static ServerController m_Instance = null;
	/**
	 * Lazily creates the shared instance; synchronized so two threads calling it first at the same
	 * moment cannot each build one. The constructor is public, so this is not the only way to get
	 * an instance.
	 */
	public synchronized static ServerController getInstance() {
		if(null == m_Instance) {
			m_Instance = new ServerController();
		}
		return m_Instance;
	}
	
	/**
	 * Receives socket events from SocketThreadManager and the deferred resend messages. It is
	 * static but assigned in initialize. It stays null before initialize and after deInitialize,
	 * which turns every send method into a no-op.
	 */
	private static ServerHandler m_serverHandler;
	
	/**
	 * Set true by any received frame with at least six |-separated fields. Set false by a
	 * reconnect message or by a heartbeat status of -1. Card consumes and code-5 feedback wait on
	 * it.
	 */
	private volatile boolean m_bBackGroundConnected = false;
	/**
	 * Set when a busy-aware sender hands a frame to the socket, and cleared as soon as any server
	 * data reaches OnServerDataAnalyse. While it is true, busy-aware senders re-post their frame
	 * to ServerHandler instead of sending it.
	 */
	private volatile boolean m_bIsBusy = false;
	private volatile boolean m_bHeartSend = false;
	/**
	 * Last payment-system info type. It is -1 until setSbzfxtxxType is called or a 0~sbzfxtxx~
	 * heartbeat sets it to SBZFXTXX_TYPE_ZBQ, and it is echoed as arg1 of SERVER_SBZFXTXX_QR.
	 */
	private volatile int m_iTypeSbzfxtxx = -1;
	/**
	 * Kind of card request awaiting a zxzfqq reply, as a ZXZFQQ_ value; reset to ZXZFQQ_NONE after
	 * every encrypted zxzfqq reply.
	 */
	private volatile int m_iTypeZxzfqq = -1;
	/**
	 * Burst counter for sendMessageToServer. It starts at -1, is reset to 0 by a send at least a
	 * second after the last accepted one and is incremented otherwise; once it exceeds 20 the
	 * message is dropped.
	 */
	private volatile int m_iMsgTooBusyCount = -1;
	/**
	 * Arrival time of the last dispatched thmqh ship result or card-consume result; a later result
	 * arriving within SHIP_DELAY_TIME of it is delayed.
	 */
	private volatile long m_lCurrentShipTime = 0;
	/**
	 * Time of the last send accepted by sendMessageToServer. The initial -1 makes the first
	 * comparison far exceed one second.
	 */
	private volatile long m_lLastSendTime = -1;
	
	/**
	 * Pending card-consume order holding slot, trade number and consuming flag.
	 * sendMessageCardConsum creates it and any encrypted zxzfqq reply clears it.
	 */
	private volatile ServerShipInfo m_ServerShipInfo = null;
	/**
	 * Receive buffer holding bytes not yet consumed as complete ###...&&& frames.
	 */
	private volatile StringBuffer 	m_server_sbuff = new StringBuffer();
	private volatile String         m_VersionNumber = "";
	private volatile String         m_SoftwareVersion = "";
	/**
	 * Key given to AES_Helper for QR codes and for decrypting xzhdxx, dzzf, thmqh, xgxtsz, zxzfqq
	 * and yccshd payloads; setMachineInfo can replace it.
	 */
	private volatile String 		m_strAESKey = "";
	/**
	 * Machine ID written into every outgoing frame and QR code; the QR builders need it to be all
	 * digits.
	 */
	private volatile String 		m_strMachineID = "";
	/**
	 * Raw frames of the last thmqh ship command and game command. New frames are compared against
	 * them so an identical resend is dispatched only once.
	 */
	private volatile String			m_thmquShipMsg = "";
	private volatile String			m_thmquGameMsg = "";
	
	/**
	 * Application handler that receives every SERVER_ notification. When it is null, notifications
	 * are logged and dropped.
	 */
	private Handler m_SendReciveHandler = null;
	private volatile ClientSendCommand m_ClientSendCommand = new ClientSendCommand();
	
	public static final int SERVER_DATA_ERR = -1;
	public static final int SERVER_DATA_OK = 0;
	
	public static final int SEND_SBXTXX_XT_XHQD = 501;
	public static final int SEND_SBXTXX_XT_ZLQ = 502;
	public static final int SEND_SBXTXX_XT_HJM = 503;
	public static final int SEND_PLSBHDXX = 504;
	public static final int SEND_MDB_ZFXTXX_EXIST_OR_NOT = 505;
	public static final int SEND_MDB_RECIVE_PAPER = 506;
	public static final int SEND_MDB_RECIVE_COIN = 507;
	public static final int SEND_MDB_CHANGE_PAPER = 508;
	public static final int SEND_MDB_CHANGE_COIN = 509;
	public static final int SEND_SERVER_SBGZXX = 510;
	public static final int SEND_PLSBHDXX_ALL = 511;
	public static final int SEND_MACHINE_FAULTS = 513;
	public static final int SEND_VERFY_THMQH = 515;
	public static final int SEND_ID_CONSUM = 516;
	public static final int SEND_ID_QUERY_BALANCE = 517;
	public static final int SEND_ID_REFUND = 518;
	public static final int SEND_ID_CONSUM_DELAY = 519;
	
	public static final int SERVER_HEAT = 1;
	public static final int SERVER_HEAT_NOT = 0;

	/**
	 * what codes of notifications posted to m_SendReciveHandler; arg1 and arg2 carry the values
	 * described where each is posted in OnHandSocketCommand and ServerHandler.
	 */
	public static final int SERVER_DOWNLOAD_MACHINE = 551;
	public static final int SERVER_PLSBHDXX_HQ = 552;
	public static final int SERVER_XZHDXX = 553;
	public static final int SERVER_DZZF = 554;
	public static final int SERVER_THMQH = 555;
	public static final int SERVER_XGXTSZ = 556;
	public static final int SERVER_YCCSHD = 557;
	public static final int SERVER_ZXZFQQ = 558;
	
	public static final int SERVER_SBHJSJ = 570;
	public static final int SERVER_SBGZXX = 571;
	public static final int SERVER_SBXTXX_XT = 572;
	public static final int SERVER_PLSBHDXX_QR = 573;
	public static final int SERVER_SBANDY_QR = 574;
	public static final int SERVER_RESEND_SBANDY = 575;
	public static final int SERVER_SBZFXTXX = 580;
	public static final int SERVER_SBZFXTXX_QR = 581;
	
	public static final int SERVER_SOCKET_HEART_CONNECTED = 585;
	public static final int SERVER_SOCKET_HEART_RECONNECTED = 586;
	public static final int SERVER_NETWORK_NOT_GOOD = 587; 
	public static final int SERVER_INIT_DELAY_80S = 588;
	
	public static final int SERVER_XZGG = 590;
	public static final int SERVER_YCGX = 591;
	public static final int SERVER_YCCQ = 592;
	public static final int SERVER_SBRZ = 593;
	public static final int SERVER_JRSZ = 594;
	
	public static final int SERVER_GAME = 655;
	
	/**
	 * what code of deferred frames re-posted to ServerHandler. The literal 650 in
	 * sendMessageFeedBackToServer has the same value.
	 */
	public static final int SEND_MESSAGE_TO_SERVER = 650;
	public static final int UNIONSWEEP_MSG = 771;

	/**
	 * Codes for getMessageFeedBack. sendMessageFeedBackToServer treats 5, the value of
	 * FDBK_SHIP_THMQH_FAIL, specially by waiting for an idle, connected link.
	 */
	public static final int FDBK_PAY_CANCEL = 1;
	public static final int FDBK_SHIP_FAIL = 2;
	public static final int FDBK_SHIP_APP_FAIL = 3;
	public static final int FDBK_MSG_ACK = 4;
	public static final int FDBK_SHIP_THMQH_FAIL = 5;
	
	public static final int ZBQ_NOTEXIST = 0;
	public static final int ZBQ_EXIST = 1;
	public static final int YBQ_NOTEXIST = 0;
	public static final int YBQ_EXIST = 1;
	
	public static final int SBZFXTXX_TYPE_ZBQ = 0;
	public static final int SBZFXTXX_TYPE_YBQ = 1;
	public static final int SBZFXTXX_TYPE_NONE = -1;
	
	public static final int THMQH_REQ = 0;
	public static final int THMQH_CANCEL = 2;
	
	/**
	 * Card request kinds stored in m_iTypeZxzfqq and returned as arg1 of SERVER_ZXZFQQ.
	 * CARD_FAULT, CONSUMING and BKGD_NOT_CONETED are only reported as results, never stored as the
	 * request kind.
	 */
	public static final int ZXZFQQ_CONSUM = 1;
	public static final int ZXZFQQ_CZ = 2;
	public static final int ZXZFQQ_QUERY_BALANCE = 3;
	public static final int ZXZFQQ_REFUND = 4;
	public static final int ZXZFQQ_CARD_FAULT = 5;
	public static final int ZXZFQQ_CONSUMING = 6;
	public static final int ZXZFQQ_BKGD_NOT_CONETED = 7;
	public static final int ZXZFQQ_NONE = -1;
	
	public static final String MULT_QRCODE_INONE_HTTP = "HTTP://"; 
	public static final String MULT_QRCODE_INONE_HTTPS = "https://";
	private static final String MULT_QRCODE_INONE_URL = "https://WWW.VENDOR.EXAMPLE/A?M=";
	/**
	 * Milliseconds a card consume may stay pending before isCardConsuming lets a new one start.
	 */
	public static final int CARD_CONSUM_OUT_TIME = 60000;
	
	/**
	 * Minimum gap in milliseconds between dispatched thmqh ship results and zxzfqq consume
	 * results; a result arriving sooner is posted with this delay.
	 */
	public static final int SHIP_DELAY_TIME = 2000;
	
	/**
	 * Levels mapped to an RSSI report value by getXhqdRssi.
	 */
	public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
	public static final int SIGNAL_STRENGTH_POOR = 1;
	public static final int SIGNAL_STRENGTH_MODERATE = 2;
	public static final int SIGNAL_STRENGTH_GOOD = 3;
	public static final int SIGNAL_STRENGTH_GREAT = 4;
	
	public static final int CARD_STATUS_0 = 0;
	public static final int CARD_STATUS_1 = 1;
	public static final int CARD_STATUS_2 = 2;
	public static final int CARD_STATUS_3 = 3;
	public static final int CARD_STATUS_6 = 6;
	public static final int CARD_STATUS_7 = 7;
	public static final int CARD_STATUS_8 = 8;
	
	public static final int CONNECT_INIT = 660;
	
	public ServerController() { }
	// 初始化socket
	public void initialize() {
		m_VersionNumber = "1";
		m_SoftwareVersion = "16055.23";
		// The no-argument Handler constructor binds ServerHandler to the calling thread's Looper.
		// This must therefore run on a thread that has one, and all socket events and deferred
		// resends are then handled on that thread.
		m_serverHandler = new ServerHandler();
		// Registering the handler routes received data and link events from the socket threads
		// into ServerHandler.
		SocketThreadManager.sharedInstance().setHandler(m_serverHandler);
	}

	// 取消初始化
	public void deInitialize() {
		// Removing all callbacks and messages also cancels deferred resends still waiting in
		// ServerHandler. Nulling the handler afterwards makes later send calls return at once.
		if (null != m_serverHandler) {
			m_serverHandler.removeCallbacksAndMessages(null);
			m_serverHandler = null;
		}
		
		if (null != m_SendReciveHandler) {
			m_SendReciveHandler.removeCallbacksAndMessages(null);
			m_SendReciveHandler = null;
		}
		// A fresh buffer drops any half-received frame, so a later session does not parse leftover
		// bytes.
		m_server_sbuff = new StringBuffer();
		m_VersionNumber = null;
		m_SoftwareVersion = null;
		
		SocketThreadManager.sharedInstance().stopThreads();
	}

	/**
	 * Concatenates the prefix, the upper-cased machine ID and /A?M=; for prefix P and ID ab12 it
	 * gives PAB12/A?M=. A null machine ID throws NullPointerException. getQRUrlG and getQRUrlL
	 * differ only in the path letter.
	 */
	public String getQRUrl(String strMachineType,String machineID) {
		StringBuffer sbURL = new StringBuffer();
		sbURL.append(strMachineType);
		sbURL.append(machineID.toUpperCase());
		sbURL.append("/A?M=");
		
		return sbURL.toString();
	}
	
	public String getQRUrlG(String strMachineType,String machineID) {
		StringBuffer sbURL = new StringBuffer();
		sbURL.append(strMachineType);
		sbURL.append(machineID.toUpperCase());
		sbURL.append("/G?M=");
		
		return sbURL.toString();
	}
	
	public String getQRUrlL(String strMachineType,String machineID) {
		StringBuffer sbURL = new StringBuffer();
		sbURL.append(strMachineType);
		sbURL.append(machineID.toUpperCase());
		sbURL.append("/L?M=");
		
		return sbURL.toString();
	}
	
	public boolean isHeartSend(){
		return m_bHeartSend;
	}

	public boolean isBackGroundConnected() {
		return m_bBackGroundConnected;
	}

	/**
	 * Clearing the flag lets a frame deferred by a busy sender go out on its next retry, instead
	 * of waiting for server data.
	 */
	public void setBusy(boolean b) {
		m_bIsBusy = b;
	}

	public boolean isBusy() {
		return m_bIsBusy;
	}

	/**
	 * Must be set before server traffic starts; notifications posted while it is null are lost.
	 */
	public void setSendReciveHandler(Handler handler) {
		m_SendReciveHandler = handler;
	}
	
	/**
	 * 设置售货机编码
	 */
	public void setMachineID(String strMachineID) {
		m_strMachineID = strMachineID;
	}
	
	public String getMachineID(){
		return m_strMachineID; 
	}
	
	/**
	 * 设置服务器校验设备的密钥
	 */
	public void setAESKey(String strAESKey) {
		m_strAESKey = strAESKey;
	}
	
	public String getAESKey(){
		return m_strAESKey; 
	}
	
	/**
	 * 设置支付系统信息类型
	 */
	public void setSbzfxtxxType(int iType) {
		m_iTypeSbzfxtxx = iType;
	}
	
	public int getSbzfxtxxType(){
		return m_iTypeSbzfxtxx;
	}
	
	/**
	 * 获取 AAA 到 BBB（含）之间的字符串
	 */
	public String getABMessage(String strMessage) {
		String strResult = "";
		if (strMessage != null && strMessage.contains("AAA")
				&& strMessage.contains("BBB")) {
			int indexA = strMessage.indexOf("AAA");
			int indexB = strMessage.indexOf("BBB");
			if (indexB > indexA) {
				strResult = strMessage.substring(indexA, indexB + 3);
			}
		}

		return strResult;
	}
	
	/**
	 * Splits a saved ship record on ~ and returns field 2. Requiring more than 10 fields matches
	 * the 12 fields getSaveMessagePayShip writes, so shorter input yields an empty string.
	 */
	public String getTradeNoAB(String strMessage) {
		String strResult = "";
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10){
				strResult = strCmdArr[2];
			}
		}
		
		return strResult;
	}
	
	/**
	 * Returns field 10, the eleventh, of a ~-split record with more than 10 fields, else an empty
	 * string.
	 */
	public String getMessageOrderNoAB(String strMessage) {
		String strResult = "";
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10){
				strResult = strCmdArr[10];
			}
		}
		
		return strResult;
	}
	
	/**
	 * Returns field 3 of a ~-split record with more than 10 fields, else an empty string.
	 */
	public String getShipMessageTimeAB(String strMessage) {
		String strResult = "";
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10){
				strResult = strCmdArr[3];
			}
		}
		
		return strResult;
	}
	
	// 出货水号
	public String getShipMessageWaterAB(String strMessage) {
		// Unlike the other record readers, it defaults to "-1" rather than an empty string; it
		// returns field 4 when the record has more than 10 fields.
		String strResult = "-1";
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10){
				strResult = strCmdArr[4];
			}
		}
		
		return strResult;
	}
	
	/**
	 * Returns field 6 parsed as an int only when TcnServerUtility.isDigital accepts it, else -1; a
	 * digit run beyond int range still makes Integer.valueOf throw.
	 */
	public int getShipMessageSlotNoAB(String strMessage) {
		int iResult = -1;
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10 && TcnServerUtility.isDigital(strCmdArr[6])){
				iResult = Integer.valueOf(strCmdArr[6]);
			}
		}
		
		return iResult;
	}
	
	/**
	 * Returns field 5 of a record with more than 10 fields, else an empty string.
	 */
	public String getShipMessagePayMethodAB(String strMessage) {
		String strResult = "";
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10){
				strResult = strCmdArr[5]; //wxpay 
			}
		}
		
		return strResult;
	}
	
	/**
	 * Returns field 7 of a record with more than 10 fields, else an empty string.
	 */
	public String getShipMessageGoodsCodeAB(String strMessage) {
		String strResult = "";
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10){
				strResult = strCmdArr[7];
			}
		}
		
		return strResult;
	}
	
	/**
	 * Returns field 8 of a record with more than 10 fields, else an empty string.
	 */
	public String getShipMessagePriceAB(String strMessage) {
		String strResult = "";
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10){
				strResult = strCmdArr[8]; 
			}
		}
		
		return strResult;
	}
	

	/**
	 * Returns field 9 as an int when it passes isDigital and the record has more than 10 fields,
	 * else -1.
	 */
	public int getShipMessageResultAB(String strMessage) {
		int iResult = -1;
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10 && TcnServerUtility.isDigital(strCmdArr[9])){
				iResult = Integer.valueOf(strCmdArr[9]);
			}
		}
		
		return iResult;
	}
	
	/**
	 * Returns field 10 of a record with more than 10 fields, else an empty string.
	 */
	public String getShipMessageCardIdAB(String strMessage) {
		String strResult = "";
		
		if (strMessage != null && strMessage.contains("~")) {
			String[] strCmdArr = strMessage.split("\\~");
			if (strCmdArr.length > 10){
				strResult = strCmdArr[10];
			}
		}
		
		return strResult;
	}
	
	/**
	 * 获取 ### 到 &&&（含）之间的字符串
	 */
	public String getShipMessage(String strMessage) {
		// For example, ab###|1|2&&&cd gives ###|1|2&&&. It returns an empty string when &&&
		// appears before the first ###.
		String strResult = "";
		if (strMessage != null && strMessage.contains("###")
				&& strMessage.contains("&&&")) {
			int indexA = strMessage.indexOf("###");
			int indexB = strMessage.indexOf("&&&");
			if (indexB > indexA) {
				strResult = strMessage.substring(indexA, indexB+3);
			}
		}

		return strResult;
	}

	/**
	 * 获取实际订单号
	 */
	public String getTradeNo(String strMessage){
		String strResult = "";
		
		// Only a string that is exactly one frame qualifies. Split on |, field 0 is ###, field 1
		// the machine ID and field 2 the trade number. At least six fields are required.
		if(strMessage != null && strMessage.startsWith("###") && strMessage.endsWith("&&&") && strMessage.contains("|")){
			
			String[] strDataArr = strMessage.split("\\|");
			if (strDataArr == null) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
						"getTradeNo", "getTradeNo() strDataArr is null");
				return strResult;
			}
			
			if (strDataArr.length < 6) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
						"getTradeNo", "getTradeNo() length: " + strDataArr.length);
				return strResult;
			}

			strResult = strDataArr[2]; //TradeNo 
		}
		
		return strResult;
	}
	
	/**
	 * 用于获取支付方式
	 */
	public String getPayMethod(String strMessage){
		String strResult = null;
		
		// Needs more than four ~ fields and returns field 1, or null otherwise rather than an
		// empty string. A two-character value ending in L loses the L, so 5L becomes 5.
		if(strMessage != null && strMessage.contains("~")){
			String[] strCmdArr = strMessage.split("\\~");
			if(strCmdArr.length > 4){
				strResult = strCmdArr[1]; //wxpay
				if (strResult.length() == 2 && strResult.endsWith("L")) { //去掉末尾的 L
					strResult = strResult.substring(0, 1);
				}
			}
		}
		
		return strResult;
	}
	
	public String getAmount(String strMessage){
		String strResult = null;
		
		// Returns field 4 of a ~-split message with more than four fields, or null.
		if(strMessage != null && strMessage.contains("~")){
			String[] strCmdArr = strMessage.split("\\~");
			if(strCmdArr.length > 4){
				strResult = strCmdArr[4]; //AMOUNT
			}
		}
		
		return strResult;
	}
	
	/**
	 * 从服务器指令中获取 | 分割后的第 4 段
	 */
	public String getFlag(String strMessage) {
		String strResult = "";
		if (strMessage != null && strMessage.contains("###")
				&& strMessage.contains("&&&") && strMessage.contains("|")) {
			// Works on the first ###...&&& span only and returns its field 3. In frames built by
			// getPackageWithXOR, field 3 is the command name.
			int indexA = strMessage.indexOf("###");
			int indexB = strMessage.indexOf("&&&");
			if (indexA >= indexB) {
				return strResult;
			}
			
			String strTemp = strMessage.substring(indexA, indexB+3);
			String[] strDataArr = strTemp.split("\\|");
			if (strDataArr == null) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
						"getFlag", "getFlag() strDataArr is null");
				return strResult;
			}
			
			if (strDataArr.length < 6) {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
						"getFlag", "getFlag() length: " + strDataArr.length);
				return strResult;
			}

			strResult = strDataArr[3];
		}

		return strResult;
	}
	
	/**
	 * 获取二合一多维码
	 * 
	 * @param i_slotID 货道号
	 * @param s_price 消费金额
	 * @param i_water 水号
	 * @param strServerURL 服务器地址
	 */
	public String getMultQRcodeInOne(int i_slotID, String s_price,
			int i_water, String strServerURL) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne slotNo: " + i_slotID + " price: " + s_price + " water: " + i_water);
		// Rejects a negative slot (0 is accepted), a price that TcnServerUtility accepts neither
		// as digits nor as a decimal, and a non-numeric machine ID. Each rejection returns null.
		if (i_slotID < 0) { //0 也支持的
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne err");
			return null;
		} else if (false == TcnServerUtility.isContainDeciPoint(s_price)
				&& false == TcnServerUtility.isDigital(s_price)) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne err");
			return null;
		} else if (false == TcnServerUtility.isDigital(m_strMachineID)) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne err");
			return null;
		}
		
		// Builds URL + part A + part B + part C, where A encodes the machine ID and B and C encode
		// one AES block of slot, price and water. Any exception in the steps below makes the
		// method return null.
		StringBuffer bufQRcodeInOne = new StringBuffer();
		
		try {
			// Part A is the machine ID in the form given by TcnServerUtility._10_to_62,
			// right-padded with - to six characters. An ID beyond long range makes Long.valueOf
			// throw, which the catch turns into null.
			String strMachineID62 = TcnServerUtility._10_to_62(Long.valueOf(m_strMachineID), 6);
			bufQRcodeInOne.append(strMachineID62);
			int length = strMachineID62.length();
			for (int i = 0; i < (6 - length); i++) {
				bufQRcodeInOne.append("-"); //不足补成 6位
			}
			
			String s10617PartA = bufQRcodeInOne.toString();
			bufQRcodeInOne.delete(0, bufQRcodeInOne.length());
			// The plain text is slot|price|water. For example, slot 3, price 1.5 and water 12 give
			// 3|1.5|12, which is 8 characters, followed by eight - to reach 16. Text already 16
			// characters or longer gets no padding.
			bufQRcodeInOne.append(String.valueOf(i_slotID));
			bufQRcodeInOne.append("|");
			bufQRcodeInOne.append(s_price);
			bufQRcodeInOne.append("|");
			bufQRcodeInOne.append(String.valueOf(i_water));
			
			int lengthData = bufQRcodeInOne.length();
			for (int i = 0; i < (16 - lengthData); i++) {
				bufQRcodeInOne.append("-"); //不足补成16位
			}
			
			String strData = AES_Helper.aesEncrypt(bufQRcodeInOne.toString(), m_strAESKey);
			
			// The cipher text is read as hex. Its first 16 characters and the remainder become two
			// BigIntegers, each turned into a part by _10Big_to_62AddLowH with width argument 11.
			// Output that is not hex throws, and the method returns null.
			String strData1 = strData.substring(0, 16);
			BigInteger bidat1 = new BigInteger(strData1, 16);
			String s10617PartB = TcnServerUtility._10Big_to_62AddLowH(bidat1, 11);

			String strData2 = strData.substring(16);
			BigInteger bidat2 = new BigInteger(strData2, 16);
			String s10617PartC = TcnServerUtility._10Big_to_62AddLowH(bidat2, 11);
			
			bufQRcodeInOne.delete(0, bufQRcodeInOne.length());
			bufQRcodeInOne.append(strServerURL);
			bufQRcodeInOne.append(s10617PartA);
			bufQRcodeInOne.append(s10617PartB);
			bufQRcodeInOne.append(s10617PartC);
		}  catch (Exception e) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne Exception e: " + e);
			return null;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne strQRCode: " + bufQRcodeInOne);
		return bufQRcodeInOne.toString();
	}
	
	/**
	 * 获取二合一多维码
	 * 
	 * @param slotList 货道列表
	 * @param mode 模式
	 * @param strServerURL 服务器地址
	 */
	public String getMultQRcodeInOne(List<SlotInfo> slotList, int mode, String strServerURL){
		// An empty list or a non-numeric machine ID returns null. Otherwise every slot is
		// encrypted separately, and its B and C parts are appended after the URL and part A, in
		// list order.
		if (null == slotList || slotList.size() < 1) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne err m_strMachineID: " + m_strMachineID);
			return null;
		} else if (false == TcnServerUtility.isDigital(m_strMachineID)) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne err m_strMachineID: " + m_strMachineID);
			return null;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne size: " + slotList.size());
		
		StringBuffer bufQRcodeInOne = new StringBuffer();
		int size = slotList.size();
		
		try {
			String strMachineID62 = TcnServerUtility._10_to_62(Long.valueOf(m_strMachineID), 6);
			bufQRcodeInOne.append(strMachineID62);
			int length = strMachineID62.length();
			for (int i = 0; i < (6 - length); i++) {
				bufQRcodeInOne.append("-"); //不足补成 6位
			}
			
			String s10617PartA = bufQRcodeInOne.toString();
			bufQRcodeInOne.delete(0, bufQRcodeInOne.length());
			bufQRcodeInOne.append(strServerURL);
			bufQRcodeInOne.append(s10617PartA);
			
			for (int i = 0; i < size; i++) {
				StringBuffer sbsingle = new StringBuffer();
				sbsingle.append(String.valueOf(slotList.get(i).getCoil_id()));
				sbsingle.append("|");
				sbsingle.append(slotList.get(i).getPar_price());
				sbsingle.append("|");
				sbsingle.append(String.valueOf(slotList.get(i).getCount()));
				// Every entry but the last ends with ~, and the last ends with $ and the mode. For
				// example, two slots give 1|2.0|5~ and 2|3.0|1$0, each then padded to 16
				// characters with -.
				if ((size-1) == i){
					sbsingle.append("$");
					sbsingle.append(String.valueOf(mode));
				} else {
					sbsingle.append("~");
				}
				
				int lengthData = sbsingle.length();
				for (int j = 0; j < (16 - lengthData); j++) {
					sbsingle.append("-"); //不足补成16位
				}
				
				String strData = AES_Helper.aesEncrypt(sbsingle.toString(), m_strAESKey);
				
				String strData1 = strData.substring(0, 16);
				BigInteger bidat1 = new BigInteger(strData1, 16);
				String s10617PartB = TcnServerUtility._10Big_to_62AddLowH(bidat1, 11);
				
				String strData2 = strData.substring(16);
				BigInteger bidat2 = new BigInteger(strData2, 16);
				String s10617PartC = TcnServerUtility._10Big_to_62AddLowH(bidat2, 11);
				
				bufQRcodeInOne.append(s10617PartB);
				bufQRcodeInOne.append(s10617PartC);
			}
		}  catch (Exception e) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne Exception e: " + e);
			return null;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "getMultQRcodeInOne", "getMultQRcodeInOne strQRCode: " + bufQRcodeInOne);
		return bufQRcodeInOne.toString();
	}

	private boolean isTimeIntervalLessThan1Second(long lTime, long lInterval) {
		long lCurrentTime = System.currentTimeMillis();
		// Compares in both directions, so a clock set backwards within the interval also counts as
		// recent.
		if (Math.abs(lCurrentTime - lTime) < lInterval) {
			return true;
		}

		return false;
	}

	public void sendMessageToServer(String strMessage) {

		if (m_serverHandler == null) {
			return;
		}

		// Only a complete frame is accepted. A null returned by a builder that rejected its input
		// is therefore dropped without a log.
		if (strMessage == null || !strMessage.startsWith("###")
				|| !strMessage.endsWith("&&&")) {
			return;
		}
		
		// A send within a second of the last accepted send raises the counter. After a pause the
		// first send resets it to 0, sends 2 to 21 of a burst raise it to 20, and the 22nd reaches
		// 21 and is dropped. Dropped calls do not refresh m_lLastSendTime, so sending resumes only
		// after a second has passed since the last accepted send.
		if (isTimeIntervalLessThan1Second(m_lLastSendTime,1000L)) { //小于1秒
			++m_iMsgTooBusyCount;
		} else {
			m_iMsgTooBusyCount = 0; //超过1秒清空
		}
		
		if (m_iMsgTooBusyCount > 20) { //多于20次，就丢掉，疑似出问题
			TcnLog.getInstance().LoggerError("sendMessageToServer", TAG,
					"sendMessageToServer()", "too busy m_iMsgTooBusyCount: "
							+ m_iMsgTooBusyCount + " msg: " + strMessage);
			return;
		}

		m_lLastSendTime = System.currentTimeMillis();
		TcnLog.getInstance().LoggerDebug("sendMessageToServer", TAG,
				"sendMessageToServer", "msg: " + strMessage);
		// This path ignores m_bIsBusy and never sets it, so it can overlap a frame that a
		// busy-aware sender is still waiting on.
		SocketThreadManager.sharedInstance().sendMsg(-1, strMessage,
				m_serverHandler);
	}
	
	/**
	 * Busy-aware variant. While m_bIsBusy is set, the frame is re-posted to ServerHandler after 1
	 * s with a retry limit of 3. Otherwise m_bIsBusy takes bBusy, so a caller can hold back other
	 * busy-aware senders until the server's next data arrives.
	 */
	public void sendMessageToServer(boolean bBusy,String strMessage) {
		if (m_serverHandler == null) {
			return;
		}

		if (strMessage == null || !strMessage.startsWith("###")
				|| !strMessage.endsWith("&&&")) {
			return;
		}

		if (m_bIsBusy) {
			sendMessageDelayToHandler(false, 1000L,SEND_MESSAGE_TO_SERVER,0, 3, strMessage);
			return;
		}
		
		m_bIsBusy = bBusy;
		
		if (isTimeIntervalLessThan1Second(m_lLastSendTime,1000L)) { //小于1秒
			++m_iMsgTooBusyCount;
		} else {
			m_iMsgTooBusyCount = 0; //超过1秒清空
		}
		
		if (m_iMsgTooBusyCount > 20) { //多于20次，就丢掉，疑似出问题
			TcnLog.getInstance().LoggerError("sendMessageToServer", TAG,
					"sendMessageToServer()", "too busy m_iMsgTooBusyCount: "
							+ m_iMsgTooBusyCount + " msg: " + strMessage);
			return;
		}

		m_lLastSendTime = System.currentTimeMillis(); 
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
				"sendMessageToServer", "sendMessageToServer: " + strMessage);
		SocketThreadManager.sharedInstance().sendMsg(-1, strMessage,
				m_serverHandler);
	}
	
	/**
	 * A twelve-digit local time stamp in yyMMddHHmmss followed by the number, so 7 gives 13
	 * characters. Two calls in the same second with the same number give the same value.
	 */
	public String getTradeNoNew(int slotNo){
		StringBuffer bufTradeNo = new StringBuffer();
		
		String strTimeDate = TcnServerUtility.getTime(
				"yyMMddHHmmss");
		
		bufTradeNo.append(strTimeDate);
		bufTradeNo.append(String.valueOf(slotNo));
		
		return bufTradeNo.toString();
	}
	
	public void sendMessageXhqdToServer(int iStrength){
		// Maps the level to an RSSI value via getXhqdRssi and sends it as an xhqd heartbeat.
		String strRssi = getMessageHeartbeatXhqd(getXhqdRssi(iStrength));
		sendMessageToServer(strRssi);
	}
	
	public void sendMessageTHMQH(int iSlotNo, int iType, String strMessage) {
		// Type 0 (THMQH_REQ) sends a request and THMQH_CANCEL a cancel; any other type sends
		// nothing.
		if (iType == 0) {
			String strThmqh = getMessageTHMQH(iSlotNo, THMQH_REQ, strMessage);
			sendMessageToServer(strThmqh);
		} else if (THMQH_CANCEL == iType) {
			String strThmqh = getMessageTHMQH(iSlotNo, THMQH_CANCEL, strMessage);
			sendMessageToServer(strThmqh);
		}
	}
	
	private boolean isCardConsuming(){
		boolean bResult = false;
		
		// True only while a consume is pending and less than CARD_CONSUM_OUT_TIME ms has passed
		// since the time ServerShipInfo reports. An expired consume has its flag cleared here, so
		// the next consume can start.
		if (null != m_ServerShipInfo && m_ServerShipInfo.isConsuming()) {
			if (Math.abs(System.currentTimeMillis()- 
					m_ServerShipInfo.getNeedShipTime()) < CARD_CONSUM_OUT_TIME) {
				bResult = true;
			} else {
				m_ServerShipInfo.setIsConsuming(false);
			}
		}
		
		return bResult;
	}
	
	public void sendMessageCardConsum(int iNo,int iSlotNo,String price,String cardID){
		// Rejections are reported to the application as SERVER_ZXZFQQ with arg1
		// ZXZFQQ_BKGD_NOT_CONETED or ZXZFQQ_CONSUMING, and nothing is sent.
		if (!m_bBackGroundConnected) { //没有连接上，上交刷卡出错
			sendReciveMessage(SERVER_ZXZFQQ, ZXZFQQ_BKGD_NOT_CONETED, -1, null);
			return;
		} else if (isCardConsuming()) {//上次的业务没有反馈，未超时
			sendReciveMessage(SERVER_ZXZFQQ, ZXZFQQ_CONSUMING, -1, null);
			return;
		}
		
		m_iTypeZxzfqq = ZXZFQQ_CONSUM;
		// The pending order stores the slot and the trade number, so the zxzfqq reply can be
		// matched through frame field 2. The trade number is built from iNo, while iSlotNo goes
		// into the order and the payload.
		m_ServerShipInfo = new ServerShipInfo(iSlotNo, 
				System.currentTimeMillis(),CARD_CONSUM_OUT_TIME,"4");
		m_ServerShipInfo.setIsConsuming(true);
		
		String strTradeNo = getTradeNoNew(iNo);
		m_ServerShipInfo.setTradeNo(strTradeNo);
		
		// 类型 1：消费
		sendMessageToServer(getMessageIDcard(strTradeNo,
				1, iSlotNo, price, cardID));
	}

	public void sendMessageQueryCardBalance(int iSlotNo, String cardID){
		// Blocked only by a pending consume, not by a missing connection. The payload carries slot
		// 0 and an empty price.
		if (isCardConsuming()) {
			sendReciveMessage(SERVER_ZXZFQQ, ZXZFQQ_CONSUMING, -1, null);
		} else {
			m_iTypeZxzfqq = ZXZFQQ_QUERY_BALANCE;
			// 类型 3：查询余额
			sendMessageToServer(getMessageIDcard(getTradeNoNew(iSlotNo),
					3, 0, "", cardID));
		}
	}
	
	public void sendMessageCardRefund(String strTradeNo,int iSlotNo,String price, String cardID){
		// Sent without checking the connection or a pending consume. Because it overwrites
		// m_iTypeZxzfqq, a successful reply to a still-pending consume will afterwards only be
		// logged.
		m_iTypeZxzfqq = ZXZFQQ_REFUND;
		
		TcnLog.getInstance()
				.LoggerDebug(
						"ComponentBoard",
						TAG,
						"sendMessageCardRefund",
						"sendMessageCardRefund tradeNo: " + strTradeNo
								+ " slotNo: " + iSlotNo + " Price: "
								+ price + " CardID: " + cardID);

		// 类型 2：退款
		sendMessageToServer(getMessageIDcard(strTradeNo,
				2, iSlotNo, price, cardID));
	}
	
	public void sendMessageSbzfxtxxZbq(int iStatus){
		sendMessageToServer(getMessageSbzfxtxxZbq(iStatus));
	}

	public void sendMessageSbzfxtxxYbq(int iStatus){
		sendMessageToServer(getMessageSbzfxtxxYbq(iStatus));
	}
	
	public void sendMessageReceivePaper(int iNo, int iStatus,String iCurValue){
		// The paper and coin builders return null for a non-numeric value, and sendMessageToServer
		// then silently ignores the call.
		sendMessageToServer(getMessageReceivePaper(iNo, iStatus, iCurValue));
	}
	
	public void sendMessageReceiveCoin(int iNo, int iStatus,String iCurValue){
		sendMessageToServer(getMessageReceiveCoin(iNo, iStatus, iCurValue));
	}
	
	public void sendMessageChangePaper(int iNo, int iStatus,
			String price,String iRealVlaue,String iOutValue){
		sendMessageToServer(getMessageChangePaper(iNo, iStatus, price,iRealVlaue,iOutValue));
	}
	
	public void sendMessageChangeCoin(int iNo, int iStatus,
			String price,String iRealVlaue,String iOutValue){
		sendMessageToServer(getMessageChangeCoin(iNo, iStatus, price,iRealVlaue,iOutValue));
	}
	
	public void sendMessageXzhdxxFeedBack(int iState){
		sendMessageToServer(getXzhdxxFeedBack(iState));
	}
	
	public void sendMessageXGXTSZFeedBack(){
		sendMessageToServer(getXGXTSZFeedBack());
	}
	
	public void sendMessageFeedBackPayShipSbhjsj(int iSlotNo,int iStatus,String strMethod,
			String strSize, String strTradeNo,String strLev1,String strLev2){
		
		if (m_serverHandler == null) {
			return;
		}
		
		// Requires slot ≥ 1, status ≥ -1 and non-null method, price and order number. Failing
		// input is logged and nothing is sent.
		if (iSlotNo < 1 || iStatus < -1 || strMethod == null || strSize == null || strLev2 == null) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"sendMessageFeedBackPayShipSbhjsj", "sendMessageFeedBackPayShipSbhjsj() slotNo: " + iSlotNo
					+ " status: " + iStatus + " payMethod: " + strMethod + " price: " + strSize + " msgOrderNo: " + strLev2);
			return;
		}
		
		String strPayShipSbhjsj = getMessageSbhjsjPayShip(iSlotNo, iStatus, strMethod, strSize, strTradeNo, strLev1, strLev2);
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
				"sendMessageFeedBackPayShipSbhjsj", "sendMessageFeedBackPayShipSbhjsj: " + strPayShipSbhjsj);
		
		// Bypasses the burst counter. It either defers behind a busy link (1 s, limit 3) or claims
		// the busy flag and sends directly; the flag stays set until the server's next data
		// arrives.
		if (m_bIsBusy) {
			sendMessageDelayToHandler(false, 1000L, SEND_MESSAGE_TO_SERVER, 0, 3, strPayShipSbhjsj);
		} else {
			m_bIsBusy = true;
			SocketThreadManager.sharedInstance().sendMsg(-1, strPayShipSbhjsj,
						m_serverHandler);
		}
	}

	public void sendMessageFeedBackPayShipSbhjsj1(int iSlotNo,int iStatus,String strMethod,
			String strSize, String strTradeNo,String strOrderNo){
		
		if (m_serverHandler == null) {
			return;
		}
		
		// Same flow as sendMessageFeedBackPayShipSbhjsj for the sbhjsj1 report, but a non-null
		// trade number is required instead of the order number.
		if (iSlotNo < 1 || iStatus < -1 || strMethod == null || strSize == null || strTradeNo == null) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"sendMessageFeedBackPayShipSbhjsj1", "sendMessageFeedBackPayShipSbhjsj1() slotNo: " + iSlotNo
					+ " status: " + iStatus + " payMethod: " + strMethod + " price: " + strSize + " tradeNo: " + strTradeNo);
			return;
		}
		
		String strPayShipSbhjsj1 = getMessageSbhjsj1PayShip(iSlotNo, iStatus, strMethod, strSize, strTradeNo, strOrderNo);
		
		if (m_bIsBusy) {
			sendMessageDelayToHandler(false, 1000L, SEND_MESSAGE_TO_SERVER, 0,
					3, strPayShipSbhjsj1);
		} else {
			m_bIsBusy = true;
			
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
					"sendMessageFeedBackPayShipSbhjsj1", "sendMessageFeedBackPayShipSbhjsj1: " + strPayShipSbhjsj1);
			
			SocketThreadManager.sharedInstance().sendMsg(-1, strPayShipSbhjsj1,
					m_serverHandler);
		}
	}
	
	public void sendMessageFeedBackToServer(int code, String strCmd,String tradNo) {
		
		if (m_serverHandler == null) {
			return;
		}
		
		if (strCmd == null || strCmd.length() < 1 || tradNo == null || tradNo.length() < 1) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"sendMessageFeedBackToServer", "sendMessageFeedBackToServer err");
			return;
		}
		
		String strBack = getMessageFeedBack(code,strCmd,tradNo);
		// Code 5 waits for an idle, connected link, retrying every 1 s while busy and every 5 s
		// while disconnected, up to 20 times. Any other code is sent at once whatever the link
		// state. None of these sends passes through the burst counter or sets the busy flag.
		if (5 == code) {
			if (m_bIsBusy) {
				sendMessageDelayToHandler(false, 1000L, 650, 0, 20, strBack);
				return;
			} else if(!m_bBackGroundConnected){
				sendMessageDelayToHandler(false, 5000L, SEND_MESSAGE_TO_SERVER,
						0, 20, strBack);
				return;
			} 
			
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
					"sendMessageFeedBackToServer", "sendMessageFeedBackToServer: " + strBack);
			SocketThreadManager.sharedInstance().sendMsg(-1, strBack,
					m_serverHandler);
		} else {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
					"sendMessageFeedBackToServer", "sendMessageFeedBackToServer: " + strBack);
			SocketThreadManager.sharedInstance().sendMsg(-1, strBack,
					m_serverHandler);
		}
	}
	
	/**
	 * 单个商品的更新和添加，各字段以 | 分隔
	 * */
	public String getMessagePlsbhdxxSingle(int iSlotNo,int iStatus,
			String strPrice,int iCapacity,int iCurStock, int iHuoDao,int iInventory,
			String strImg,String strGoodsName,String strDetails,String strParameter,String strUniqueCode){
		
		// Always produces twelve |-separated fields in a fixed order. A negative iHuoDao or
		// iInventory and any null text field become empty fields, so later fields keep their
		// positions.
		String strHuodao =  String.valueOf(iHuoDao);
		if (iHuoDao < 0) {
			strHuodao = "";
		}
		
		String strCurInv = String.valueOf(iInventory);
		if (iInventory < 0) {
			strCurInv = "";
		}
		
		if (strImg == null) {
			strImg = "";
		}
		
		if (strGoodsName == null) {
			strGoodsName = "";
		}
		
		if (strDetails == null) {
			strDetails = "";
		}
		
		if (strParameter == null) {
			strParameter = "";
		}
		
		if (strUniqueCode == null) {
			strUniqueCode = "";
		}
		
		StringBuffer sbSbhj = new StringBuffer();
		sbSbhj.append(String.valueOf(iSlotNo));
		sbSbhj.append("|");
		sbSbhj.append(String.valueOf(iStatus));
		sbSbhj.append("|");
		sbSbhj.append(strPrice);
		sbSbhj.append("|");
		sbSbhj.append(String.valueOf(iCapacity));
		sbSbhj.append("|");
		sbSbhj.append(String.valueOf(iCurStock));
		sbSbhj.append("|");
		sbSbhj.append(strHuodao);
		sbSbhj.append("|");
		sbSbhj.append(strCurInv);
		sbSbhj.append("|");
		sbSbhj.append(strImg);
		sbSbhj.append("|");
		sbSbhj.append(strGoodsName);
		sbSbhj.append("|");
		sbSbhj.append(strDetails);
		sbSbhj.append("|");
		sbSbhj.append(strParameter);
		sbSbhj.append("|");
		sbSbhj.append(strUniqueCode);
		
		return sbSbhj.toString();
	}
	
	/**
	 * 将商品信息以 ~ 拼接，每 5 条打包成一条 plsbhdxx 消息
	 * */
	public CopyOnWriteArrayList<String> getMessagePlsbhdxx(CopyOnWriteArrayList<String> listPlsbhdxx){
	
		CopyOnWriteArrayList<String> listResult = new CopyOnWriteArrayList<String>();
		
		StringBuffer sbSbhj = new StringBuffer();
		
		if (null == listPlsbhdxx) {
			return listResult;
		}
		
		int iMsgSize = listPlsbhdxx.size();
		
		
		// Entries are joined with ~ and packed five per plsbhdxx frame, with the last ~ removed
		// before packing. A single entry is packed at once. Twelve entries give frames of 5, 5 and
		// 2, the last made by the check after the loop. Exactly five entries give one frame, and
		// that check finds an empty buffer. A null list gives an empty result.
		for (int i = 0; i < iMsgSize; i++) {
			sbSbhj.append(listPlsbhdxx.get(i));
			sbSbhj.append("~");
			if (1 != iMsgSize) {
				if (0 == ((i+1)%5) ) { //5条切割
					listResult.add(getPackageWithXOR("", "plsbhdxx", "2", 
							sbSbhj.substring(0, sbSbhj.length() - 1)));
					sbSbhj.delete(0, sbSbhj.length());
				}
			} else {
				listResult.add(getPackageWithXOR("", "plsbhdxx", "2", 
						sbSbhj.substring(0, sbSbhj.length() - 1)));
				sbSbhj.delete(0, sbSbhj.length());
			}
		}
			
		if (sbSbhj.toString().endsWith("~")) {
			listResult.add(getPackageWithXOR("", "plsbhdxx", "2", 
					sbSbhj.substring(0, sbSbhj.length() - 1)));
			sbSbhj.delete(0, sbSbhj.length());
		}
		
		return listResult;
	}
	
	/**
	 * 更新或下载完成
	 * */
	public String getMessageSbandy(String strSbandy){
		return getPackageWithXOR("", "sbandy", "2", 
				strSbandy);
	}
	
	/**
	 * 上报 SIM 卡号和版本信息
	 * */
	public String getMessageSimAndVersion(String strSim, String strVersion, String strSoftVersion){
		
		// Builds IMEI1~~~~~~sim|version|soft. Null or empty parts become empty strings, so both |
		// separators are always present.
		if (TextUtils.isEmpty(strSim)) {
			strSim = "";
		}
		
		if (TextUtils.isEmpty(strVersion)) {
			strVersion = "";
		}
		
		if (TextUtils.isEmpty(strSoftVersion)) {
			strSoftVersion = "";
		}
		
		StringBuffer sbHjm = new StringBuffer();
		sbHjm.append("IMEI1~~~~~~");
		sbHjm.append(strSim);
		sbHjm.append("|");
		sbHjm.append(strVersion);
		sbHjm.append("|");
		sbHjm.append(strSoftVersion);
		
		return getPackageWithXOR("", "sbxtxt", "2", 
				sbHjm.toString());
	}
	
	public String getMessageHjm(boolean b){
		return getPackageWithXOR("", "sbxtxt", "2", (b ? "hjm~~~~~~1" : "hjm~~~~~~0"));
	}
	
	public String getMessageHeartbeat(String strTem,String strTemper){
		StringBuffer sbHeartbeat = new StringBuffer();
		
		// A null or empty first value is sent as -9. The second value is appended after | only
		// when it is non-empty.
		if (strTem == null || strTem.length() < 1) {
			sbHeartbeat.append("zlq~~~~~~");
			sbHeartbeat.append("-9");
		} else {
			sbHeartbeat.append("zlq~~~~~~");
			sbHeartbeat.append(strTem);
		}
		
		if (strTemper != null && strTemper.length() > 0) {
			sbHeartbeat.append("|");
			sbHeartbeat.append(strTemper);
		}
	
		return getPackageWithXOR("", "sbxtxt", "2", sbHeartbeat.toString());
	}
	
	public String getMessageHeartbeatNoTemp(){
		StringBuffer sbHeartbeat = new StringBuffer();
		
		// Same payload as getMessageHeartbeat with no values.
		sbHeartbeat.append("zlq~~~~~~");
		sbHeartbeat.append("-9");
		
		return getPackageWithXOR("", "sbxtxt", "2", sbHeartbeat.toString());
	}
	
	public String getMessageHeartbeatXhqd(int iRssi){
		StringBuffer sbRssi = new StringBuffer();
		
		sbRssi.append("xhqd~~~~~~");
		sbRssi.append(String.valueOf(iRssi));
	
		return getPackageWithXOR("", "sbxtxt", "2",sbRssi.toString());
	}

	/**
	 * 退币请求和完成
	 */
	public String getMessageTHMQH(int iSlotNo, int iType, String strData){
		StringBuffer sbTHMQH = new StringBuffer();
		
		// The payload is data~type~checksum, with the checksum from TcnServerUtility.getCheckSum
		// over data~type~. The frame's trade number is a fresh getTradeNoNew(slot).
		sbTHMQH.append(strData);
		sbTHMQH.append("~");
		sbTHMQH.append(String.valueOf(iType));
		sbTHMQH.append("~");
		sbTHMQH.append(TcnServerUtility.getCheckSum(sbTHMQH.toString()));

		return getPackageWithXOR(getTradeNoNew(iSlotNo), 
				"thmqh", "2", sbTHMQH.toString());
	}
	
	public String getMessageIDcard(String strTradeNo,
			int iType,int iSlotNo, String strSize, String cardID){
		StringBuffer sbCard = new StringBuffer();
		
		// The payload is type~cardID~price~slot~checksum, with the checksum over everything before
		// it. It is sent as command zxzfqq with flag 2 under the caller's trade number.
		sbCard.append(String.valueOf(iType));
		sbCard.append("~");
		sbCard.append(cardID);
		sbCard.append("~");
		sbCard.append(strSize);
		sbCard.append("~");
		sbCard.append(String.valueOf(iSlotNo));
		sbCard.append("~");
		sbCard.append(TcnServerUtility.getCheckSum(sbCard.toString()));
	
		return getPackageWithXOR(strTradeNo, "zxzfqq", "2",sbCard.toString());
	}

	public String getMessageSbzfxtxxZbq(int iStatus){
		StringBuffer sbZbq = new StringBuffer();
		
		// The status goes in the second ~ field and is followed by six empty fields.
		sbZbq.append("zbq~");
		sbZbq.append(String.valueOf(iStatus));
		sbZbq.append("~~~~~~");
		
		return getPackageWithXOR("", "sbzfxtxx", "2", sbZbq.toString());
	}
	
	public String getMessageSbzfxtxxYbq(int iStatus){
		StringBuffer sbYbq = new StringBuffer();
		
		sbYbq.append("ybq~");
		sbYbq.append(String.valueOf(iStatus));
		sbYbq.append("~~~~~~");
		
		return getPackageWithXOR("", "sbzfxtxx", "2", sbYbq.toString());
	}
	
	//接收纸币
	public String getMessageReceivePaper(int trandeNo, int iStatus,String iCurValue){
		// Returns null when the value is neither digits nor a decimal. Status 1 with value 5 gives
		// zbq~~1~szb~5~, sent with flag 0 rather than the 2 used by most builders.
		if(!TcnServerUtility.isDigital(iCurValue) && !TcnServerUtility.isContainDeciPoint(iCurValue))
			return null;
		
		StringBuffer sbReveivePaper = new StringBuffer();
		
		sbReveivePaper.append("zbq~~");
		sbReveivePaper.append(String.valueOf(iStatus));
		sbReveivePaper.append("~szb~");
		sbReveivePaper.append(iCurValue);
		sbReveivePaper.append("~");
		
		return getPackageWithXOR(getTradeNoNew(trandeNo),
				"sbhjsj", "0", sbReveivePaper.toString());
	}
	
	public String getMessageReceiveCoin(int trandeNo, int iStatus,String iCurValue){
		if(!TcnServerUtility.isDigital(iCurValue) && !TcnServerUtility.isContainDeciPoint(iCurValue))
			return null;
		
		StringBuffer sbReveiveCoin = new StringBuffer();
		
		sbReveiveCoin.append("ybq~~");
		sbReveiveCoin.append(String.valueOf(iStatus));
		sbReveiveCoin.append("~syb~");
		sbReveiveCoin.append(iCurValue);
		sbReveiveCoin.append("~");
		
		return getPackageWithXOR(getTradeNoNew(trandeNo),
				"sbhjsj", "0", sbReveiveCoin.toString());
	}
	
	public String getMessageChangePaper(int trandeNo, int iStatus,
			String price,String iRealVlaue,String iOutValue){
		// Only the price is validated; the real and out values follow it, after ~ and |
		// respectively, as given.
		if(!TcnServerUtility.isDigital(price) && !TcnServerUtility.isContainDeciPoint(price))
			return null;
		
		StringBuffer sbChangePaper = new StringBuffer();
		
		sbChangePaper.append("ybq~~");
		sbChangePaper.append(String.valueOf(iStatus));
		sbChangePaper.append("~tyb~");
		sbChangePaper.append(price);
		sbChangePaper.append("~");
		sbChangePaper.append(iRealVlaue);
		sbChangePaper.append("|");
		sbChangePaper.append(iOutValue);

		return getPackageWithXOR(getTradeNoNew(trandeNo), "sbhjsj", 
				"0", sbChangePaper.toString());
	}
	
	public String getMessageChangeCoin(int trandeNo, int iStatus,
			String price,String iRealVlaue,String iOutValue){
		if(!TcnServerUtility.isDigital(price) && !TcnServerUtility.isContainDeciPoint(price))
			return null;
		
		StringBuffer sbChangeCoin = new StringBuffer();
		
		sbChangeCoin.append("ybq~~");
		sbChangeCoin.append(String.valueOf(iStatus));
		sbChangeCoin.append("~tyb~");
		sbChangeCoin.append(price);
		sbChangeCoin.append("~");
		sbChangeCoin.append(iRealVlaue);
		sbChangeCoin.append("|");
		sbChangeCoin.append(iOutValue);
		
		return getPackageWithXOR(getTradeNoNew(trandeNo), "sbhjsj", 
				"0", sbChangeCoin.toString());
	}
	
	/**
	 * 出货状态的汇报 
	 */
	public String getMessageSbhjsjPayShip(int slotNo,int status,String payMethod,
			String price, String tradeNo,String strImei,String strOrder){
		if (tradeNo == null) { 
			tradeNo = "";
		}
		
		// The IMEI is kept only if TcnServerUtility.isDigital accepts it, and it is cut to 14
		// characters, so 15 digits lose the last one. A rejected IMEI leaves an empty field.
		if (!TcnServerUtility.isDigital(strImei)) {
			strImei = "";
		} else if(strImei.length() > 14){
			strImei=strImei.substring(0, 14);
		}
		
		StringBuffer sbShip = new StringBuffer();
		// The payload is td~slot~status~ch~price~method|tradeNo|imei, hex-encoded upper case
		// before framing.
		sbShip.append("td~");
		sbShip.append(String.valueOf(slotNo));
		sbShip.append("~");
		sbShip.append(String.valueOf(status));
		sbShip.append("~ch~");
		sbShip.append(price);
		sbShip.append("~");
		sbShip.append(payMethod);
		sbShip.append("|");
		sbShip.append(tradeNo);
		sbShip.append("|");
		sbShip.append(strImei);

		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
				"getMessageSbhjsjPayShip", "getMessageSbhjsjPayShip msgBf: " + sbShip);
		
		String strSbhjsj = TcnServerUtility.encodeToHexStringUpperCase(sbShip.toString());
		
		// The frame is assembled as in getPackageWithXOR, but with strOrder in the trade-number
		// field. The XOR covers the text from the first | through the | before the checksum.
		sbShip.delete(0, sbShip.length());
		sbShip.append("|");
		sbShip.append(m_strMachineID);
		sbShip.append("|");
		sbShip.append(strOrder);
		sbShip.append("|");
		sbShip.append("sbhjsj");
		sbShip.append("|");
		sbShip.append("2");
		sbShip.append("|");
		sbShip.append(strSbhjsj);
		sbShip.append("|");
		sbShip.append(TcnServerUtility.getCheckXor(sbShip.toString()));
		sbShip.append("&&&");
		sbShip.insert(0, "###");
		
		return sbShip.toString();
	}
	
	/**
	 * 出货状态的汇报
	 */
	public String getMessageSbhjsj1PayShip(int slotNo,int status,String payMethod,
			String price, String tradeNo,String strOrder){
		
		// The payload is tradeNo~slot~status~price~method, with no null handling. It is framed
		// like getMessageSbhjsjPayShip under command sbhjsj1.
		StringBuffer sbShip = new StringBuffer();
		sbShip.append(tradeNo);
		sbShip.append("~");
		sbShip.append(String.valueOf(slotNo));
		sbShip.append("~");
		sbShip.append(String.valueOf(status));
		sbShip.append("~");
		sbShip.append(price);
		sbShip.append("~");
		sbShip.append(payMethod);
		
		String strContent = sbShip.toString();

		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
				"getMessageSbhjsj1PayShip", "getMessageSbhjsj1PayShip msgContent: " + strContent);
		
		String strSbhjsj1 = TcnServerUtility.encodeToHexStringUpperCase(strContent);
		
		sbShip.delete(0, sbShip.length());
		sbShip.append("|");
		sbShip.append(m_strMachineID);
		sbShip.append("|");
		sbShip.append(strOrder);
		sbShip.append("|");
		sbShip.append("sbhjsj1");
		sbShip.append("|");
		sbShip.append("2");
		sbShip.append("|");
		sbShip.append(strSbhjsj1);
		sbShip.append("|");
		sbShip.append(TcnServerUtility.getCheckXor(sbShip.toString()));
		sbShip.append("&&&");
		sbShip.insert(0, "###");
		
		return sbShip.toString();
	}
	
	public String getMessageGzxx(int iNo,int iType,int iData){
		StringBuffer sbKey = new StringBuffer();
		// The payload is ~type~data, hex-encoded and framed under command sbgzxx with a trade
		// number from getTradeNoNew(iNo).
		sbKey.append("~");
		sbKey.append(String.valueOf(iType));
		sbKey.append("~");
		sbKey.append(String.valueOf(iData));
		
		String strHexKey = TcnServerUtility.encodeToHexStringUpperCase(sbKey.toString());
		
		sbKey.delete(0, sbKey.length());
		String tradeNo = getTradeNoNew(iNo);
		sbKey.append("|");
		sbKey.append(m_strMachineID);
		sbKey.append("|");
		sbKey.append(tradeNo);
		sbKey.append("|");
		sbKey.append("sbgzxx");
		sbKey.append("|");
		sbKey.append("2");
		sbKey.append("|");
		sbKey.append(strHexKey);
		sbKey.append("|");
		sbKey.append(TcnServerUtility.getCheckXor(sbKey.toString()));
		sbKey.append("&&&");
		sbKey.insert(0, "###");
		
		return sbKey.toString();
	}
	
	public String getMessageGzxx(int iNo,int iContener1, int iType, String strType) {
		
		String strTradeTypeName = null ;
		
		// Maps the fault code to a name: 7 and 115 give wsl, 114 gives asl, 1000 gives bjq, 13
		// gives sjj, and any other code an empty field. Code 114 with container 2 and type E1
		// gives asl~2~E1. A container of 0 or less is written as 0.
		switch (iType) {
		case 7:
			strTradeTypeName = "wsl";
			break;
		case 114:
			strTradeTypeName = "asl";
			break;
		case 115:
			strTradeTypeName = "wsl";
			break;
		case 1000:
			strTradeTypeName = "bjq";
			break;
		case 13:
			strTradeTypeName = "sjj";
			break;
		default:
			break;
		}
		
		if (TextUtils.isEmpty(strTradeTypeName)) {
			strTradeTypeName = "";
		}
		
		if (TextUtils.isEmpty(strType)) {
			strType = "";
		}
		
		StringBuffer sbKey = new StringBuffer();
		
		sbKey.append(strTradeTypeName);
		sbKey.append("~");
		if (iContener1 > 0) {
			sbKey.append(String.valueOf(iContener1));
		} else {
			sbKey.append("0");
		}
		sbKey.append("~");
		sbKey.append(strType);
		
		String strHexKey = TcnServerUtility.encodeToHexStringUpperCase(sbKey.toString());
		
		sbKey.delete(0, sbKey.length());
		String tradeNo = getTradeNoNew(iNo);
		sbKey.append("|");
		sbKey.append(m_strMachineID);
		sbKey.append("|");
		sbKey.append(tradeNo);
		sbKey.append("|");
		sbKey.append("sbgzxx");
		sbKey.append("|");
		sbKey.append("2");
		sbKey.append("|");
		sbKey.append(strHexKey);
		sbKey.append("|");
		sbKey.append(TcnServerUtility.getCheckXor(sbKey.toString()));
		sbKey.append("&&&");
		sbKey.insert(0, "###");
		
		return sbKey.toString();
	}

	private String getFeedBack(int iBack) {
		// Produces ~code~ followed by the XOR of ~code~, so code 4 gives ~4~ and its checksum.
		StringBuffer sbBack = new StringBuffer();
		sbBack.append("~");
		sbBack.append(String.valueOf(iBack));
		sbBack.append("~");
		sbBack.append(TcnServerUtility.getCheckXor(sbBack.toString()));
		return sbBack.toString();
	}

	public String getMessageFeedBack(int code, String strCmd,String strTradeNo) {
		
		return getPackageWithXOR(strTradeNo, strCmd, "2", getFeedBack(code));
	}

	/**
	 * Getters over a |-split goods record, such as the one forwarded with SERVER_XZHDXX. Field 1
	 * is the slot, 2 the price, 3 the capacity, 4 the stock, 7 the image, 8 the name, 9 the
	 * introduction, 10 the spec and 11 the code. Numeric getters return -1 and text getters null
	 * when the field is missing or fails the digit check.
	 */
	public int getHdxxSlot(String msg) {
		if (msg != null && msg.contains("|")) {
			String[] strHdxxArr = msg.split("\\|");
			if (strHdxxArr.length >= 2 && TcnServerUtility.isDigital(strHdxxArr[1])) {
				return Integer.valueOf(strHdxxArr[1]);
			}
		}
		
		return -1;
	}
	
	public String getHdxxPrice(String msg) {
		if (msg != null && msg.contains("|")) {
			String[] strHdxxArr = msg.split("\\|");
			if (strHdxxArr.length >= 3 && (TcnServerUtility.isDigital(strHdxxArr[2]) || TcnServerUtility.isContainDeciPoint(strHdxxArr[2]))) {
				return strHdxxArr[2];
			}
		}
		
		return null;
	}
	
	public int getHdxxCapacity(String msg){
		if (msg != null && msg.contains("|")) {
			String[] strHdxxArr = msg.split("\\|");
			if (strHdxxArr.length >= 4 && TcnServerUtility.isDigital(strHdxxArr[3])) {
				return Integer.valueOf(strHdxxArr[3]);
			}
		}
		
		return -1;
	}
	
	public int getHdxxStock(String msg){
		if (msg != null && msg.contains("|")) {
			String[] strHdxxArr = msg.split("\\|");
			if (strHdxxArr.length >= 5 && TcnServerUtility.isDigital(strHdxxArr[4])) {
				return Integer.valueOf(strHdxxArr[4]);
			}
		}
		
		return -1;
	}
	
	/**
	 * String.split drops trailing empty fields. A record ending in |img|name||| therefore splits
	 * to 9 fields, and the getters for fields 9 to 11 return null.
	 */
	public String getHdxxImage(String msg){
		if (msg != null && msg.contains("|")) {
			String[] strHdxxArr = msg.split("\\|");
			if (strHdxxArr.length >= 8) {
				return strHdxxArr[7];
			}
		}
		
		return null;
	}
	
	public String getHdxxName(String msg){
		if (msg != null && msg.contains("|")) {
			String[] strHdxxArr = msg.split("\\|");
			if (strHdxxArr.length >= 9) {
				return strHdxxArr[8];
			}
		}
		
		return null;
	}
	
	public String getHdxxIntroduce(String msg){
		if (msg != null && msg.contains("|")) {
			String[] strHdxxArr = msg.split("\\|");
			if (strHdxxArr.length >= 10) {
				return strHdxxArr[9];
			}
		}
		
		return null;
	}
	
	public String getHdxxSpec(String msg){
		if (msg != null && msg.contains("|")) {
			String[] strHdxxArr = msg.split("\\|");
			if (strHdxxArr.length >= 11) {
				return strHdxxArr[10];
			}
		}
		
		return null;
	}
	
	public String getHdxxCode(String msg){
		if (msg != null && msg.contains("|")) {
			String[] strHdxxArr = msg.split("\\|");
			if (strHdxxArr.length >= 12) {
				return strHdxxArr[11];
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the checksum field of a frame, the text between the last | and the last &&&;
	 * ...|AB12|5A&&& gives 5A. It returns null when the text is not framed.
	 */
	public String getMessageCheckData(String strMessage) {
		if (strMessage == null) {
			return null;
		}
		
		if (!strMessage.startsWith("###") || !strMessage.endsWith("&&&")) {
			return null;
		}
		
		int indexA = strMessage.lastIndexOf("|"); 
		int indexB = strMessage.lastIndexOf("&&&"); 

		if (indexB <= indexA) {
			return null;
		}

		return strMessage.substring(indexA + 1, indexB);
	}
	
	/**
	 * Readers over the decrypted ~-separated zxzfqq reply: field 0 is the water, 1 the status, 2
	 * the amount, 3 the balance, 4 the card ID and 5 the card name. Each returns null when its
	 * field is absent, and the water and status readers need at least two fields.
	 */
	public String getZxzfqqWater(String msg){
		if (msg != null && msg.contains("~")) {
			String[] strHdxxArr = msg.split("\\~");
			if (strHdxxArr.length < 2) {
				return null;
			}

			return strHdxxArr[0];
		}
		
		return null;
	}
	
	public String getZxzfqqStatus(String msg){
		if (msg != null && msg.contains("~")) {
			String[] strHdxxArr = msg.split("\\~");
			if (strHdxxArr.length < 2) {
				return null;
			}

			return strHdxxArr[1];
		}
		
		return null;
	}
	
	public String getZxzfqqAmount(String msg){
		if (msg != null && msg.contains("~")) {
			String[] strHdxxArr = msg.split("\\~");
			if (strHdxxArr.length < 3) {
				return null;
			}

			return strHdxxArr[2];
		}
		
		return null;
	}
	
	public String getZxzfqqBalance(String msg){
		if (msg != null && msg.contains("~")) {
			String[] strHdxxArr = msg.split("\\~");
			if (strHdxxArr.length < 4) {
				return null;
			}

			return strHdxxArr[3];
		}
		
		return null;
	}
	
	public String getZxzfqqCardId(String msg){
		if (msg != null && msg.contains("~")) {
			String[] strHdxxArr = msg.split("\\~");
			if (strHdxxArr.length < 5) {
				return null;
			}

			return strHdxxArr[4];
		}
		
		return null;
	}
	
	public String getZxzfqqCardName(String msg){
		if (msg != null && msg.contains("~")) {
			String[] strHdxxArr = msg.split("\\~");
			if (strHdxxArr.length < 6) {
				return null;
			}

			return strHdxxArr[5];
		}
		
		return null;
	}

	private String getPayShipMessageFeedBack(String receviceMsg, String type) {
		if (receviceMsg != null && receviceMsg.contains("###")
				&& receviceMsg.contains("&&&") && receviceMsg.contains("|")) {
			
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
					"getPayShipMessageFeedBack", 
					"getPayShipMessageFeedBack() receviceMsg: " + receviceMsg + " data: " + type);
			
			int indexA = receviceMsg.indexOf("###") + 3;
			int indexB = receviceMsg.lastIndexOf("|");
			String strOrg = receviceMsg.substring(indexA, indexB);

			if (!strOrg.contains("|")) {
				return "";
			}

			String strFront = strOrg.substring(0, strOrg.lastIndexOf("|"));
			String strSbhjsj = TcnServerUtility.encodeToHexStringUpperCase(type);

			StringBuffer bufSbhjsj = new StringBuffer();
			bufSbhjsj.append(strFront);
			bufSbhjsj.append("|");
			bufSbhjsj.append(strSbhjsj);
			bufSbhjsj.append("|");
			bufSbhjsj.append(TcnServerUtility.getCheckXor(bufSbhjsj
					.toString()));
			bufSbhjsj.append("&&&");
			bufSbhjsj.insert(0, "###");
			
			return bufSbhjsj.toString();
		}
		
		TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
				"getPayShipMessageFeedBack", 
				"getPayShipMessageFeedBack() receviceMsg: " + receviceMsg + " data: " + type);
		return "";
	}

	private String getXzhdxxFeedBack(int iState){
		return getPackageWithXOR("", "xzhdxx", "2", String.valueOf(iState));
	}
	
	private String getXGXTSZFeedBack(){ 
		return getPackageWithXOR("", "xgxtsz", "2", "0");
	}
	
	private String getPackageWithXOR(String strTradeNo,String strCmd,
			String strFlag, String strData){
		// Split on |, the frame gives field 0 ###, 1 the machine ID, 2 the trade number, 3 the
		// command, 4 the flag, 5 the hex data and 6 the checksum followed by &&&.
		String strSend = TcnServerUtility.encodeToHexStringUpperCase(strData);

		StringBuffer sbHzData = new StringBuffer();
		sbHzData.append("|");
		sbHzData.append(m_strMachineID);
		sbHzData.append("|");
		sbHzData.append(strTradeNo);
		sbHzData.append("|");
		sbHzData.append(strCmd);
		sbHzData.append("|");
		sbHzData.append(strFlag);
		sbHzData.append("|");
		sbHzData.append(strSend);
		sbHzData.append("|");
		// The XOR covers the text from the first | through the | just before it. ### is inserted
		// only afterwards, so both markers stay outside the checksum.
		sbHzData.append(TcnServerUtility.getCheckXor(sbHzData.toString()));
		sbHzData.append("&&&");
		sbHzData.insert(0, "###");
		return sbHzData.toString();
	}
	
	private String getPackageWithHeadXOR(String strTradeNo,String strCmd,
			String strFlag, String strData){
		String strSend = TcnServerUtility.encodeToHexStringUpperCase(strData);

		StringBuffer sbHzData = new StringBuffer();
		sbHzData.append("###|");
		sbHzData.append(m_strMachineID);
		sbHzData.append("|");
		sbHzData.append(strTradeNo);
		sbHzData.append("|");
		sbHzData.append(strCmd);
		sbHzData.append("|");
		sbHzData.append(strFlag);
		sbHzData.append("|");
		sbHzData.append(strSend);
		sbHzData.append("|");
		sbHzData.append(TcnServerUtility.getCheckXor(sbHzData.toString()));
		sbHzData.append("&&&");

		return sbHzData.toString();
	}

	private void sendReciveMessage(int msgID, int handleType, int handleSubType,
			boolean strData) {
		if (null == m_SendReciveHandler) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"sendReciveMessage", "sendReciveMessage() SendReciveHandler is null");
			return;
		}
		Message msg = m_SendReciveHandler.obtainMessage();
		msg.what = msgID;
		msg.arg1 = handleType; // 值
		msg.arg2 = handleSubType; // 货到号
		
		msg.obj = strData;

		m_SendReciveHandler.sendMessage(msg);
	}

	/**
	 * Posts what, arg1, arg2 and obj to the application handler; callers put the notification
	 * value in arg1 and a slot, status or -1 in arg2.
	 */
	private void sendReciveMessage(int msgID, int handleType,
			int handleSubType, String strData) {
		if (null == m_SendReciveHandler) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"sendReciveMessage", "sendReciveMessage() m_SendReciveHandler is null");
			return;
		}
		Message msg = m_SendReciveHandler.obtainMessage();
		msg.what = msgID;
		msg.arg1 = handleType; // 值
		msg.arg2 = handleSubType; // 货到号
		msg.obj = strData;

		m_SendReciveHandler.sendMessage(msg);
	}
	
	/**
	 * Same as sendReciveMessage but delivered after lDelay ms; OnHandSocketCommand uses it to
	 * space ship and consume results.
	 */
	private void sendReciveMessageDelay(int msgID, int handleType,
			int handleSubType, long lDelay, String strData) {
		if (null == m_SendReciveHandler) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"sendReciveMessageDelay", "sendReciveMessageDelay() m_SendReciveHandler is null");
			return;
		}
		
		Message msg = m_SendReciveHandler.obtainMessage();
		msg.what = msgID;
		msg.arg1 = handleType; // 值
		msg.arg2 = handleSubType; // 货到号
		msg.obj = strData;

		m_SendReciveHandler.sendMessageDelayed(msg, lDelay);
	}
	
	/**
	 * Posts to ServerHandler after lDelayTime. With bSend true it would first remove every pending
	 * message of the same what, including other deferred frames; every caller here passes false.
	 */
	private void sendMessageDelayToHandler(boolean bSend,long lDelayTime,int iMsgWhat,
			int iMsgAgr1,int iMsgArg2,Object Obj) {
		if (null == m_serverHandler) {
			return;
		}
		
		if (bSend) {
			m_serverHandler.removeMessages(iMsgWhat);
		}
		
		Message msg = m_serverHandler.obtainMessage();
		msg.what = iMsgWhat;
		msg.arg1 = iMsgAgr1;
		msg.arg2 = iMsgArg2;
		msg.obj = Obj;
		m_serverHandler.sendMessageDelayed(msg, lDelayTime); 
	}
	
	private void setMachineInfo(String strMachineID,String strKey){
		// Accepts only an ID of at least 10 characters and a key of exactly 64. The state is
		// updated, and SERVER_DOWNLOAD_MACHINE posted with id|key, only when the ID differs or the
		// key differs ignoring case.
		if (strMachineID == null || strMachineID.length() < 10 || strKey == null || strKey.length() != 64) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"setMachineInfo", "setMachineInfo() machineID: " + strMachineID + " aesKey invalid");
			return;
		} 
		
		if (!strMachineID.equals(m_strMachineID) || !strKey.equalsIgnoreCase(m_strAESKey)) {
			m_strMachineID = strMachineID;
			m_strAESKey = strKey;
			sendReciveMessage(SERVER_DOWNLOAD_MACHINE,-1,-1,m_strMachineID + "|" + m_strAESKey);
		}
	}
	
	// 拼接出货记录：AAA ~ 分隔的字段 ~ 校验 BBB 附加信息
	public String getSaveMessagePayShip(String strTradeNo,String strPayMethod, String strPrice,
			String strIMEI,int iSlot,String strDrinkName,String strDrinkCode,
			int iResult,String strCardData,String strUserName,String strOrderNo){
		
		// The record is AAA~ID~tradeNo~method~price~IMEI~slot~name~code~result~card~XOR, then BBB
		// and the user name; the order-number argument is never written. The XOR covers the text
		// from the first ~ through the last ~, computed before AAA is inserted. Split on ~, field
		// 0 is AAA, fields 1 to 10 follow the order above, and field 11 holds the checksum, BBB
		// and the user name; a value containing ~ shifts every later field.
		StringBuffer bufSbhjsjPayShip = new StringBuffer();
		
		if(strTradeNo == null)
			strTradeNo = "";
		if(strPayMethod == null)
			strPayMethod = "";
		if(strPrice == null)
			strPrice = "";
		if(strIMEI == null)
			strIMEI = "";
		if(strDrinkName == null)
			strDrinkName = "";
		if(strDrinkCode == null)
			strDrinkCode = "";
		if(strCardData == null)
			strCardData = "";
		if(strUserName == null)
			strUserName = "";
		if(strOrderNo == null)
			strOrderNo = "";
		
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(m_strMachineID);
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(strTradeNo);
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(strPayMethod);
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(strPrice);
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(strIMEI);
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(String.valueOf(iSlot));
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(strDrinkName);
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(strDrinkCode);
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(iResult);
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(strCardData);
		bufSbhjsjPayShip.append("~");
		bufSbhjsjPayShip.append(TcnServerUtility.getCheckXor(bufSbhjsjPayShip.toString()));
		
		bufSbhjsjPayShip.append("BBB");
		bufSbhjsjPayShip.append(strUserName);
		bufSbhjsjPayShip.insert(0, "AAA");
		
		return bufSbhjsjPayShip.toString();
	}
	
	private void OnHandSocketCommand(String strCommand){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
				"OnHandSocketCommand", "OnHandSocketCommand() cmd: " + strCommand);

		// Receives one complete frame from OnServerDataAnalyse. Any exception thrown here is
		// caught there and also clears the rest of the receive buffer.
		if (strCommand == null || !strCommand.contains("|")) {
			return;
		}

		String[] strCmdArr = strCommand.split("\\|");
		if (strCmdArr == null) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"OnHandSocketCommand", "OnHandSocketCommand() strDataArr is null");
			return;
		}

		if (strCmdArr.length < 6) {
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"OnHandSocketCommand", "OnHandSocketCommand() length: " + strCmdArr.length);
			return;
		}

		// Any well-formed frame, whatever its command, counts as proof that the server link is up.
		m_bBackGroundConnected = true;
		
		if ("sbxtxt".equals(strCmdArr[3])) { //心跳
			m_bHeartSend = true;

			// The heartbeat payload is hex text decoded as GB2312. The branches below form an
			// else-if chain, so a payload matching several markers takes only the first.
			byte[] bytes = TcnServerUtility.hexStringToBytes(strCmdArr[5]);
			String strDecode = null;
			try {
				strDecode = new String(bytes, "Gb2312");
			} catch (UnsupportedEncodingException e) {
				strDecode = null;
				e.printStackTrace();
			}
			
			if (strDecode == null) {
				return;
			}
			
			if (strDecode.contains("xzmy~")) { 
				// The key is everything after xzmy~, and the machine ID comes from frame field 1;
				// setMachineInfo ignores them unless their lengths are right.
				String strKey = strDecode.substring(strDecode.indexOf("xzmy~") + 5);
				setMachineInfo(strCmdArr[1], strKey);
			} else if (strDecode.contains("plsbhdxx")) {
				// 商品信息内容请求 
				sendReciveMessage(SERVER_PLSBHDXX_HQ,-1,-1,strCmdArr[1]);
			} else if (strDecode.contains("0~sbzfxtxx~")) { 
				m_iTypeSbzfxtxx = SBZFXTXX_TYPE_ZBQ;
				sendReciveMessage(SERVER_SBZFXTXX,m_iTypeSbzfxtxx,-1,strCmdArr[1]);
			} else if (strDecode.contains("0~sbrz~")) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", "sbrz");
				// The received frame is echoed back unchanged through sendMessageToServer, so it
				// is subject to the burst counter.
				sendMessageToServer(strCommand);
				// A payload of at least 27 characters yields the 19 characters at positions 8 to
				// 26. One of 19 to 26 characters yields positions 8 to 17. A shorter payload posts
				// nothing.
				if (strDecode.length() > 26) { //登入获取日期
					String strSbjrDate = strDecode.substring(8, 27); //19个字符的日期时间
					TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", "1 sbrz rzDate：" + strSbjrDate);
					sendReciveMessage(SERVER_SBRZ,-1,-1,strSbjrDate);
				} else if (strDecode.length() > 18) { //登入获取日期
					String strSbjrDate = strDecode.substring(8, 18); //10个字符的日期
					TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", "2 sbrz rzDate：" + strSbjrDate);
					sendReciveMessage(SERVER_SBRZ,-1,-1,strSbjrDate);
				}
			} else if (strDecode.contains("0~ycgx~")) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", "ycgx");
				sendMessageToServer(strCommand);
				sendReciveMessage(SERVER_YCGX,-1,-1,null);
			} else if (strDecode.contains("0~xzgg~")) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", "xzgg");
				sendMessageToServer(strCommand);
				sendReciveMessage(SERVER_XZGG,-1,-1,null);
			} else if (strDecode.contains("0~yccq~")) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", "yccq");
				sendMessageToServer(strCommand);
				// Echoed like sbrz, but the notification is delivered 3000 ms later.
				sendReciveMessageDelay(SERVER_YCCQ,-1,-1, 3000, null);
			} else if (strDecode.contains("0~jrsz~")) {
				// Expects a third ~ field of the form a*b*c with three numeric parts. arg1 is a,
				// arg2 is 1 when b is 1 and 0 otherwise, and obj is c as text, so 3*1*45 posts
				// arg1 3, arg2 1 and obj "45".
				String strDataArr[] = strDecode.split("\\~");
				if (strDataArr.length >= 3 && strDataArr[2].contains("*")) {
					String jiarszDataArr[] = strDataArr[2].split("\\*");
					if (jiarszDataArr.length >= 3) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", 
								"jiarszDataArr[0]: " + jiarszDataArr[0] + " jiarszDataArr[1]: " + jiarszDataArr[1] + " jiarszDataArr[2]: " + jiarszDataArr[2]);
						if (TcnServerUtility.isDigital(jiarszDataArr[0]) 
								&& TcnServerUtility.isDigital(jiarszDataArr[1])
								&& TcnServerUtility.isDigital(jiarszDataArr[2])) {
							if (1 == Integer.parseInt(jiarszDataArr[1])) { 
								sendReciveMessage(SERVER_JRSZ, Integer.parseInt(jiarszDataArr[0]), 1, jiarszDataArr[2]);
							} else {
								sendReciveMessage(SERVER_JRSZ, Integer.parseInt(jiarszDataArr[0]), 0, jiarszDataArr[2]);
							}
						}
					}
				}
			} else if (strDecode.startsWith("0~~")) {
				// The frame's machine ID is adopted only when none is stored or the stored one is
				// ten zeros, the value used by getDownLoadMachineIDMessage.
				if (TextUtils.isEmpty(m_strMachineID) || "0000000000".equals(m_strMachineID)) {
					TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", 
							"m_strMachineID: " + m_strMachineID + " strCmdArr[1]: " + strCmdArr[1]);
					m_strMachineID = strCmdArr[1];
				}
				sendReciveMessage(SERVER_SBXTXX_XT,-1,-1,strCmdArr[1]);
			}
		} else if ("xzhdxx".equals(strCmdArr[3])) { //商品信息
			// Unlike the other encrypted commands, xzhdxx is decrypted without checking the flag
			// field. A record needs at least twelve | fields and a numeric field 1, which becomes
			// arg1.
			String strHdxx = AES_Helper.aesDecrypt(strCmdArr[5], this.m_strAESKey);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", "OnHandSocketCommand xzhdxx strHdxx：" + strHdxx);
			
			if (strHdxx != null && strHdxx.contains("|")) {
				String[] strHdxxArr = strHdxx.split("\\|");
				if (strHdxxArr.length < 12) {
					TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
							"OnHandSocketCommand", "OnHandSocketCommand xzhdxx is le <12 = " + strHdxxArr.length);
					return;
				}

				if (!TcnServerUtility.isDigital(strHdxxArr[1])) {
					TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
							"OnHandSocketCommand", "OnHandSocketCommand xzhdxx strHdxxArr[1] is not digital");
					return;
				}

				sendReciveMessage(SERVER_XZHDXX,Integer.valueOf(strHdxxArr[1]),-1,strHdxx);
			} else {
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
						"OnHandSocketCommand", "OnHandSocketCommand xzhdxx is null");
			}
		} else if ("dzzf".equals(strCmdArr[3])) { //电子支付
			// Only flag 2 is handled. After decryption, the payload needs four ~ fields and a
			// numeric field 0. A recognised pay marker with status 1 or 0 posts SERVER_DZZF with
			// no payload.
			if ("2".equals(strCmdArr[4])) {
				String strData = AES_Helper.aesDecrypt(strCmdArr[5], m_strAESKey);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", "OnHandSocketCommand dzzf strData：" + strData);

				if (strData == null || !strData.contains("~")) {
					return;
				}
				
				String strPayDataArr[] = strData.split("\\~");
				if (strPayDataArr == null || strPayDataArr.length < 4) {
					return;
				}
				
				if (!TcnServerUtility.isDigital(strPayDataArr[0])) {
					TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
							"OnHandSocketCommand", "OnHandSocketCommand dzzf strPayDataArr[0] is not digital");
					return;
				}
				
				if ("dzzfweixin".equals(strPayDataArr[1])) { //微信支付标志
					if ("1".equals(strPayDataArr[2])) {
						sendReciveMessage(SERVER_DZZF,-1,-1,null);
					} else if ("0".equals(strPayDataArr[2])) {
						sendReciveMessage(SERVER_DZZF,-1,-1,null);
					}
				} else if ("dzzfalipay".equals(strPayDataArr[1])) { //支付宝支付标志
					if ("1".equals(strPayDataArr[2])) {
						sendReciveMessage(SERVER_DZZF,-1,-1,null);
					} else if ("0".equals(strPayDataArr[2])) {
						sendReciveMessage(SERVER_DZZF,-1,-1,null);
					}
				}
			}
		} else if ("thmqh".equals(strCmdArr[3])) {
			if ("2".equals(strCmdArr[4])) {
				String strThmquData = AES_Helper.aesDecrypt(strCmdArr[5], m_strAESKey);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, 
						"OnHandSocketCommand", "OnHandSocketCommand thmqh strData：" + strThmquData + " m_thmquShipMsg: " + m_thmquShipMsg);

				// Missing or ~-less decrypted data, and later a payload of four fields or fewer,
				// are reported as SERVER_THMQH with arg1 -1.
				if (strThmquData == null || !strThmquData.contains("~")) {
					sendReciveMessage(SERVER_THMQH,-1,-1,null);
					return;
				}
				
				String strThmquhDataArr[] = strThmquData.split("\\~");
				if (strThmquhDataArr.length > 4) {
					// Field 1 ending in L selects the game path, which posts SERVER_GAME with arg1
					// taken from a numeric field 2. The memo is updated even when the frame was a
					// repeat or field 2 was not numeric.
					if(strThmquhDataArr[1].endsWith("L")){ //以L结束
						if(!strCommand.equals(m_thmquGameMsg)){
							StringBuffer strBf = new StringBuffer();
							strBf.append(strThmquData);
							strBf.append("~");
							strBf.append(strCommand);
							
							if (TcnServerUtility.isDigital(strThmquhDataArr[2])) {
								sendReciveMessage(SERVER_GAME,Integer.valueOf(strThmquhDataArr[2]),-1,strBf.toString());
							} else {
								TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnHandSocketCommand", "strThmquhDataArr[2]");
							}
						}

						m_thmquGameMsg = strCommand;
					}else{
						// With a numeric field 2, the ship path posts SERVER_THMQH with arg1 0 and
						// arg2 that slot. With a non-empty field 3 instead, arg2 is -1. The obj is
						// the decrypted data, ~ and the raw frame.
						if (TcnServerUtility.isDigital(strThmquhDataArr[2])) {
							if(!strCommand.equals(m_thmquShipMsg)){
								StringBuffer strBf = new StringBuffer();
								strBf.append(strThmquData);
								strBf.append("~");
								strBf.append(strCommand);
								
								// Spacing is measured from the previous arrival, not the previous
								// delivery. A result at t is sent now, one at t+500 is delivered
								// at t+2500, and one at t+700 at t+2700, so two delayed results
								// can still land 200 ms apart.
								if (Math.abs(System.currentTimeMillis()- m_lCurrentShipTime) > SHIP_DELAY_TIME) {
									sendReciveMessage(SERVER_THMQH,0,Integer.valueOf(strThmquhDataArr[2]),strBf.toString());
								} else {
									sendReciveMessageDelay(SERVER_THMQH,0,Integer.valueOf(strThmquhDataArr[2]), SHIP_DELAY_TIME,strBf.toString());
								}
								
								m_lCurrentShipTime = System.currentTimeMillis();
							}

							m_thmquShipMsg = strCommand;
						} else {
							if (strThmquhDataArr[3] != null && strThmquhDataArr[3].length() > 0) {
								if(!strCommand.equals(m_thmquShipMsg)){
									StringBuffer strBf = new StringBuffer();
									strBf.append(strThmquData);
									strBf.append("~");
									strBf.append(strCommand);
									
									if (Math.abs(System.currentTimeMillis()- m_lCurrentShipTime) > SHIP_DELAY_TIME) {
										sendReciveMessage(SERVER_THMQH,0,-1,strBf.toString());
									} else {
										sendReciveMessageDelay(SERVER_THMQH,0,-1, SHIP_DELAY_TIME,strBf.toString());
									}
									
									m_lCurrentShipTime = System.currentTimeMillis();
								}

								m_thmquShipMsg = strCommand;
							} else {
								// With neither field 2 numeric nor field 3 set, fields 1 and 4 and
								// the raw frame are forwarded with arg1 -1.
								sendReciveMessage(SERVER_THMQH,-1,-1,
										strThmquhDataArr[1] + "~" + strThmquhDataArr[4] + "~" + strCommand);
							}
						}
					}
				} else {
					sendReciveMessage(SERVER_THMQH,-1,-1,null);
				}
			} 
		} else if ("xgxtsz".equals(strCmdArr[3])) {
			if ("2".equals(strCmdArr[4])) {
				String strXGXTSZData = AES_Helper.aesDecrypt(strCmdArr[5], this.m_strAESKey);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
						"OnHandSocketCommand", "OnHandSocketCommand strXGXTSZData：" + strXGXTSZData);
				sendReciveMessage(SERVER_XGXTSZ,-1,-1,strXGXTSZData);
			}
		} else if ("zxzfqq".equals(strCmdArr[3])) { //刷卡支付
			// Only flag 2 is handled. The status is field 1 of the decrypted reply, and 0 means
			// success.
			if ("2".equals(strCmdArr[4])) {
				String strZxzfqqData = AES_Helper.aesDecrypt(strCmdArr[5], this.m_strAESKey);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG,
						"OnHandSocketCommand", "OnHandSocketCommand zxzfqq strZxzfqqData：" + strZxzfqqData);

				String strZxzfqqStatus = getZxzfqqStatus(strZxzfqqData);
				if ("0".equals(strZxzfqqStatus)) { // 0-成功 ,1-失败
					// Without a pending order that has a positive slot, a success is forwarded as
					// is. This is how a balance-query result reaches the application.
					if (m_ServerShipInfo != null && m_ServerShipInfo.getShipSlotNo() > 0) {
						StringBuffer strBf = new StringBuffer();
						strBf.append(strZxzfqqData);
						strBf.append("~");
						strBf.append(strCommand);
						
						String strCardTradeNo = strCmdArr[2];
						TcnLog.getInstance()
								.LoggerDebug(
										"ComponentBoard",
										TAG,
										"OnHandSocketCommand",
										"m_iTypeZxzfqq："
												+ m_iTypeZxzfqq
												+ " TradeNo: "
												+ m_ServerShipInfo
														.getTradeNo());
						// A consume succeeds only when the pending kind is consume, the frame's
						// trade number equals the stored one and the amount is numeric and above
						// zero. Any other success is only logged.
						if (ZXZFQQ_CONSUM == m_iTypeZxzfqq
								&& strCardTradeNo != null
								&& strCardTradeNo.equals(m_ServerShipInfo
										.getTradeNo())) {
							
							String strZxAmount = getZxzfqqAmount(strZxzfqqData);
							if (TcnServerUtility.isDigital(strZxAmount)
									|| TcnServerUtility.isContainDeciPoint(strZxAmount)) {
								if (Double.valueOf(strZxAmount) > 0) {
									m_ServerShipInfo.setIsConsuming(false);
									if (Math.abs(System.currentTimeMillis()
											- m_lCurrentShipTime) > SHIP_DELAY_TIME) {
										sendReciveMessage(
												SERVER_ZXZFQQ,
												m_iTypeZxzfqq,
												m_ServerShipInfo.getShipSlotNo(),
												strBf.toString());
									} else {
										sendReciveMessageDelay(
												SERVER_ZXZFQQ,
												m_iTypeZxzfqq,
												m_ServerShipInfo.getShipSlotNo(),
												SHIP_DELAY_TIME, strBf.toString());
									}
									m_lCurrentShipTime = System.currentTimeMillis();
								} else {
									TcnLog.getInstance().LoggerDebug(
											"ComponentBoard", TAG,
											"OnHandSocketCommand",
											"zxAmount：" + strZxAmount);
								}
							}
						} else {
							TcnLog.getInstance()
									.LoggerDebug("ComponentBoard", TAG,
											"OnHandSocketCommand",
											"cardTradeNo：" + strCardTradeNo);
						}
					} else {
						sendReciveMessage(SERVER_ZXZFQQ,m_iTypeZxzfqq,-1,strZxzfqqData);
					}
				} else {
					// Failures of a balance query keep that kind in arg1. Every other failure is
					// reported as ZXZFQQ_CARD_FAULT. In both cases a numeric status goes in arg2.
					if (ZXZFQQ_QUERY_BALANCE == m_iTypeZxzfqq) {
						if (TcnServerUtility.isDigital(strZxzfqqStatus)) {
							sendReciveMessage(SERVER_ZXZFQQ,m_iTypeZxzfqq,Integer.valueOf(strZxzfqqStatus),strZxzfqqData);
						} else {
							sendReciveMessage(SERVER_ZXZFQQ,m_iTypeZxzfqq,-1,strZxzfqqData);
						}
					} else {
						if (TcnServerUtility.isDigital(strZxzfqqStatus)) {
							sendReciveMessage(SERVER_ZXZFQQ,ZXZFQQ_CARD_FAULT,Integer.valueOf(strZxzfqqStatus),strZxzfqqData);
						} else {
							sendReciveMessage(SERVER_ZXZFQQ,ZXZFQQ_CARD_FAULT,-1,strZxzfqqData);
						}
					}
				}
				
				// Whatever the outcome, the pending kind and order are cleared, so one encrypted
				// reply ends the card operation even when its trade number did not match.
				m_iTypeZxzfqq = ZXZFQQ_NONE;
				m_ServerShipInfo = null;
			}
		} else if ("yccshd".equals(strCmdArr[3])) {
			if ("2".equals(strCmdArr[4])) {
				String strYccshdData = AES_Helper.aesDecrypt(strCmdArr[5], this.m_strAESKey);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, 
						"OnHandSocketCommand", "OnHandSocketCommand strYccshdData：" + strYccshdData);

				if (strYccshdData == null || !strYccshdData.contains("~")) {
					return;
				}
				
				String strYccshdDataArr[] = strYccshdData.split("\\~");
				if (strYccshdDataArr.length > 3) {
					// Needs more than three ~ fields. Fields 1 and 2 go in arg1 and arg2 when
					// numeric, else -1.
					sendReciveMessage(SERVER_YCCSHD,TcnServerUtility.isDigital(strYccshdDataArr[1])
							? Integer.parseInt(strYccshdDataArr[1]) : -1,TcnServerUtility.isDigital(strYccshdDataArr[2]) 
									? Integer.parseInt(strYccshdDataArr[2]) : -1, null);
				}
			}
		} else if ("sbhjsj".equals(strCmdArr[3]) || "sbhjsj1".equals(strCmdArr[3])) { //sbhjsj付款后向服务器返回
			// For these acknowledgement commands, field 5 is compared raw, without hex decoding or
			// decryption, against 30. The sbhjsj and sbgzxx acks forward the frame's trade number.
			if ("30".equals(strCmdArr[5])) {
				sendReciveMessage(SERVER_SBHJSJ,-1,-1,strCmdArr[2]);
			}
		} else if ("sbgzxx".equals(strCmdArr[3])) { //sbgzxx同步故障
			if ("30".equals(strCmdArr[5])) {
				sendReciveMessage(SERVER_SBGZXX,-1,-1,strCmdArr[2]);
			} 
		} else if ("plsbhdxx".equals(strCmdArr[3])) { //plsbhdxx获取商品信息
			if ("30".equals(strCmdArr[5])) {
				sendReciveMessage(SERVER_PLSBHDXX_QR,-1,-1,null);
			} 
		} else if ("sbandy".equals(strCmdArr[3])) { //sbandy下载或更新完成
			if ("30".equals(strCmdArr[5])) {
				sendReciveMessage(SERVER_SBANDY_QR,-1,-1,null);
			} 
		} else if ("sbzfxtxx".equals(strCmdArr[3])) { //支付系统信息
			if ("30".equals(strCmdArr[5])) {
				sendReciveMessage(SERVER_SBZFXTXX_QR,m_iTypeSbzfxtxx,-1,strCmdArr[1]);
			} 
		}	
	}

	// 服务器指令处理
	private void OnServerDataAnalyse(String data) {
		if(data == null)
		    return;
		
		try {

			// Any incoming data clears the busy flag, letting deferred busy-aware frames go out on
			// their next retry.
			m_bIsBusy = false;

			m_server_sbuff.append(data);

			// A remainder of 25 characters or fewer waits for more data, even if it is a complete
			// frame.
			while (m_server_sbuff.length() > 25) {
				int indexJ = m_server_sbuff.indexOf("###");
				int indexA = m_server_sbuff.indexOf("&&&");
				if (indexA >= 0) {
					// This branch is also taken when no ### exists (index -1). Then the second
					// search finds nothing, dispatch is skipped because indexJ is negative, and
					// the orphan text through &&& is deleted.
					if (indexJ <= indexA) {
						//第二次搜索 ###
						int indexFE = -1;
						if ((indexJ + 3) < m_server_sbuff.length()) {
							indexFE = m_server_sbuff.indexOf("###", indexJ + 3);
						}
						// A second ### before the first &&& means the first frame was cut off. Its
						// text is dropped up to the new ### and the loop starts again, so
						// ###|part###|full|...&&& yields only the full frame.
						if (indexFE < 0 || indexFE > indexA) {
							if (indexJ >= 0) {
								OnHandSocketCommand(
										m_server_sbuff.substring(indexJ, indexA + 3));
							}
						} else {
							m_server_sbuff.delete(0, indexFE);
							continue;
						}

						if (indexA + 3 < m_server_sbuff.length()) {
							m_server_sbuff.delete(0, indexA + 3); 
						} else {
							if (indexA + 3 == m_server_sbuff.length()) {
								m_server_sbuff.delete(0, m_server_sbuff.length());
							}
						}
					} else {
						// A ### after the first &&& means stray text ends with &&&. Everything
						// before the ### is discarded, and the loop continues with the next frame.
						m_server_sbuff.delete(0, indexJ);
						TcnLog.getInstance().LoggerError(
								"ComponentBoard",
								TAG,
								"OnServerDataAnalyse",
								"OnServerDataAnalyse() "
										+ "Error indexJ: " + indexJ
										+ " indexA: " + indexA
										+ " m_server_sbuff: " + m_server_sbuff);
					}
				} else {// 结束未到
					TcnLog.getInstance()
							.LoggerDebug(
									"ComponentBoard",
									TAG,
									"OnServerDataAnalyse",
									"OnServerDataAnalyse() "
											+ "break while m_server_sbuff: "
											+ m_server_sbuff + " indexJ: " + indexJ);
					// Without &&&, a buffer holding a ### is kept for the next chunk; one without
					// any ### can never form a frame and is cleared.
					if (indexJ < 0) { // ### 都没找到就清空
						m_server_sbuff.delete(0, m_server_sbuff.length());
					}

					return;
				}
			}
		} catch (Exception e) {
			// 清空
			if (m_server_sbuff != null) {
				m_server_sbuff.delete(0, m_server_sbuff.length());
			}
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG,
					"OnServerDataAnalyse", "OnServerDataAnalyse() Exception e: " + e);
		}
	}

	private class ServerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages 96 to 99 come from SocketThreadManager, whose payloads are read as the
			// cases below show.
			switch (msg.what) {
			case 97: // 收到服务器数据
				OnServerDataAnalyse((String) msg.obj);
				break;

			case 98: // 心跳连接状态
				// An arg1 of -1 marks the link as disconnected. The status is forwarded with both
				// args and the socket manager's isBusy() result as obj.
				if (-1 == msg.arg1) {
					m_bBackGroundConnected = false;
				}
				sendReciveMessage(SERVER_SOCKET_HEART_CONNECTED,msg.arg1,msg.arg2,
						SocketThreadManager.sharedInstance().isBusy());
				break;

			case 99: // 重连
				m_bBackGroundConnected = false;
				sendReciveMessage(SERVER_SOCKET_HEART_RECONNECTED,msg.arg1,-1,null);
				break;

			case 96: // 网络不好
				sendReciveMessage(SERVER_NETWORK_NOT_GOOD,-1,-1,null);
				break;
				
			case SEND_MESSAGE_TO_SERVER:
				// arg1 counts retries and arg2 is the limit. With limit 3 while the link stays
				// busy, the frame is re-posted with arg1 1, 2 and 3. At 3 it is sent through
				// sendMessageToServer without further checks, about 3 s after deferral. The burst
				// counter still applies.
				if (msg.arg1 >= msg.arg2) {
					sendMessageToServer((String) msg.obj);
					return;
				}
				
				if (!m_bBackGroundConnected) {
					if (msg.arg1 < msg.arg2) {
						// While disconnected, the retry waits 5 s instead of 1 s. ++msg.arg1
						// increments before the value is passed, so each post carries the next
						// count.
						sendMessageDelayToHandler(false, 5000L,SEND_MESSAGE_TO_SERVER,++msg.arg1, msg.arg2, (String) msg.obj);
					}
					return;
				}

				if (m_bIsBusy) { 
					if (msg.arg1 < msg.arg2) {
						sendMessageDelayToHandler(false, 1000L,SEND_MESSAGE_TO_SERVER,++msg.arg1, msg.arg2, (String) msg.obj);
					}
				} else {
					sendMessageToServer((String) msg.obj);
				}
				break;
				
			default:
				break;
			}
		}
	}
	
	public String getDownLoadMachineIDMessage(){
		// Fixed prebuilt sbxtxt frame whose machine-ID field is ten zeros, sent before the machine
		// has its own ID.
		return "###|0000000000||sbxtxt|2|686A6D7E7E7E7E7E7E30|43&&&";
	}

	public int getXhqdRssi(int iStrength){
		// Level 4 or more gives 30, 3 gives 22, 2 gives 18, and anything lower, including unknown,
		// negative or 1, gives 10.
		int iResult = 10;
		if (iStrength >= SIGNAL_STRENGTH_GREAT) {
			iResult = 30;
		} else if (iStrength >= SIGNAL_STRENGTH_GOOD) {
			iResult = 22;
		} else if (iStrength >= SIGNAL_STRENGTH_MODERATE) {
			iResult = 18;
		}

		return iResult;
	}
}
