/*
 * Builds pipe-delimited command frames for a main board over a serial port and turns the board's
 * replies into Android Handler messages. Outgoing frames wrap a payload as "$$$" + payload + the
 * number Utility.getStr gives for that payload + "%%%". Most builders write the frame straight to
 * SerialPortController; the request builders return it as a string for the caller to send.
 * Incoming text is appended to a shared buffer by protocolAnalyse, which cuts out complete frames
 * and AT commands and passes each one to commondAnalyse; that routes "$$$" frames to the handler
 * passed in, and AT and "###" input to the handler set with setServerHandler. sendCmdGetData
 * starts a 10-second poll that asks for data until the buffer flags show the needed replies. Each
 * slot message the parsers post re-arms a 6-second timer, which posts a final arg2 = -99 message
 * once no more slot data arrives.
 */
package com.tallanor.cpt_drives.DriveControl.communication.communication8c;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_drives.DriveControl.communication.Utility;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All callers reach one object through getInstance, so the receive buffer, the flags, the counter
 * and both timers are shared by every caller.
 */
public class Communication8C {
	private static final String TAG = "Communication8C";

	public static final String DATA_TYPE_8C = "8C";

	/**主板接收命令 */
	public static final int COMMAND_MCU_RECEIVED = 0;

	/** 推币*/
	public static final int COMMAND_INPUT_MONEY = 1;

	/** 出货查询:待支付 */
	public static final int COMMAND_POS_PAY = 2;

	/** 出货 */
	public static final int COMMAND_SHIPPING = 21;
	/**出货成功  */
	public static final int COMMAND_SHIPMENT_SUCCESS = 22;
	/**出货失败  */
	public static final int COMMAND_SHIPMENT_FAILURE = 23;
	/**出货故障  */
	public static final int COMMAND_SHIPMENT_FAULT = 4;


	/**选货 */
	public static final int COMMAND_SELECT_GOODS = 30;
	/**数据无效  */
	public static final int COMMAND_INVALID_SLOTNO = 31;
	/**货道库存为0  */
	public static final int COMMAND_SOLD_OUT = 32;

	/**前门开门*/
	public static final int COMMAND_OPEN_DOOR = 1;
	/**前门关门 */
	public static final int COMMAND_CLOSE_DOOR = 0;
	/**前门限位开关 */
	public static final int COMMAND_DOOR_SWITCH = 8;

	/** 撤销支付 */
	public static final int COMMAND_CANCEL_PAY = 6;


	/**投币机构退币开始*/
	public static final int COMMAND_COIN_REFUND_START = 41;
	/**投币机构退币结束*/
	public static final int COMMAND_COIN_REFUND_END = 42;

	/**服务器连接接收 */
	public static final int COMMAND_CONNECT_SERVER = 12;
	/**服务器连接接收 */
	public static final int COMMAND_CONNECT_SERVER_AT = 13;

	/** 没有配置 CIPMODE**/
	public static final int COMMAND_NOTSET_CIPMODE = 14;

	/**获取货道信息*/
	public static final int COMMAND_UPLOAD_GOODS_INFO = 9;

	/**s1 */
	public static final int COMMAND_S1 = 15;


	/**获取数据*/
	public static final int COMMAND_TO_GET_DATA = 50;


	//支付方式
		public static final int PAY_METHOD_WXIN_SCAN = 1;
		/**
		 * These are the only coinType values payCommand accepts; each becomes the same digit in
		 * the third field of the frame, for example PAY_METHOD_POS becomes "|4|".
		 */
		public static final int PAY_METHOD_AlIPAY_SOUNDWAVE = 2;
		public static final int PAY_METHOD_AlIPAY_SCAN = 3;
		public static final int PAY_METHOD_POS = 4;

	/**
	 * Creates the single instance on first use; being synchronized, two threads calling it at the
	 * same time get the same object.
	 */
	public static synchronized Communication8C getInstance(){

		if(m_Instance == null){
			m_Instance = new Communication8C();
		}

		return m_Instance;
	}
	/**
	 * Goes up by one for each slot message posted by analyzedata or analyzeKeydata; a pending
	 * data-timer task compares the value it captured against this field to tell whether newer slot
	 * data has arrived since it was scheduled.
	 */
	private volatile int m_iDataComeCount = 0;
	/**
	 * These three flags are set by protocolAnalyse when the buffer contains "$$$|9|", "$$$|10|" or
	 * "###", cleared by sendCmdGetData, and read by the poll task to pick the next request or to
	 * stop.
	 */
	private volatile boolean m_bHaveDefaultData = false;
	private volatile boolean m_bHaveKeyData = false;
	private volatile boolean m_bHaveMachineID = false;
	/**
	 * Holds text not yet consumed across calls to protocolAnalyse, so a frame split over several
	 * serial reads is put back together before it is parsed.
	 */
	private volatile String m_readData = "";
	/**
	 * Receives the AT-command and "###" notifications; this is separate from the handler passed to
	 * protocolAnalyse, which gets the "$$$" frame results.
	 */
	private Handler m_serverHandler = null;
	/**
	 * Each Timer/TimerTask pair is created lazily and set back to null when stopped, because a
	 * cancelled Timer cannot schedule again.
	 */
	private Timer m_TimerGetData = null;
	private TimerTask m_TimerTaskGetData = null;
	private Timer m_timerData = null;
	private TimerTask m_timerDataTask = null;
	private static Communication8C m_Instance = null;

	/*=============================================  计算机发送命令  ===============================================================*/

	/**
	 * 支付类型 pay_type 支付方式(1 微信扫码 2 支付宝声波支付 3 支付宝扫码支付 4 POS终端支付)
	 */
	public void payCommand(int coinType, String strCmd) {
		// Builds "|A|" + strCmd + "|" + method digit + "|"; for strCmd "12" and coinType 4 the
		// payload is "|A|12|4|". A null command or an unknown coinType returns before anything is
		// written.
		if (strCmd == null) {
			return;
		}
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|A|");
		sb.append(strCmd);

		if (PAY_METHOD_WXIN_SCAN == coinType) {
			sb.append("|1|");
		} else if (PAY_METHOD_AlIPAY_SOUNDWAVE == coinType) {
			sb.append("|2|");
		} else if (PAY_METHOD_AlIPAY_SCAN == coinType) {
			sb.append("|3|");
		} else if (PAY_METHOD_POS == coinType) {
			sb.append("|4|");
		} else {
			return;
		}
		String datavalue = sb.toString();
		// The value from Utility.getStr is computed over the whole payload, including its leading
		// and trailing pipes, and is appended as decimal digits just before "%%%", so the payload
		// must be complete before this call.
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);

	}

	/* 支付成功控制出货 */
	public void shipWeixinScanPay(String strCmd) {
		// Writes the same frame payCommand would build for PAY_METHOD_WXIN_SCAN, but with no null
		// check; StringBuffer appends a null strCmd as the text "null".
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|A|");
		sb.append(strCmd);

		sb.append("|1|");

		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);
	}

	/* 支付成功控制出货 */
	public void shipAliSoundPay(String strCmd) {
		// Same frame as payCommand with PAY_METHOD_AlIPAY_SOUNDWAVE, giving a third field of 2,
		// and no null check.
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|A|");
		sb.append(strCmd);
		sb.append("|2|");


		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);
	}

	/* 支付控制出货 */
	public void shipAliScanPay(String strCmd) {
		// Same frame as payCommand with PAY_METHOD_AlIPAY_SCAN, giving a third field of 3.
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|A|");
		sb.append(strCmd);
		sb.append("|3|");

		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);
	}
	/* 支付控制出货 */
	public void shipPosPay(String strCmd) {
		// Same frame as payCommand with PAY_METHOD_POS, giving a third field of 4.
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|A|");
		sb.append(strCmd);
		sb.append("|4|");

		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);
	}
	/* 免登录控制出货 */
	public void shipWithRemout(String strCmd) {
		// Uses 16 as the third field, a value payCommand cannot produce, so this is the only way
		// to send it.
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|A|");
		sb.append(strCmd);
		sb.append("|16|");

		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);
	}
	/* 免密码控制出货 */
	public void shipWithVerify(String strCmd) {
		// Uses 17 as the third field, another value only reachable through this method.
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|A|");
		sb.append(strCmd);
		sb.append("|17|");

		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);
	}

	/**选货*/
	public void selectGoodsCmd(int iSlotNo){
		// Negative slot numbers are dropped without writing; slot 12 gives the payload "|D|12|".
		if(iSlotNo < 0){
			return;
		}
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|D|");
		sb.append(String.valueOf(iSlotNo));
		sb.append("|");
		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);
	}

	/* 发送 |E|30| 命令 */
	public void adjustTimeCmd() {
		// Fixed payload "|E|30|"; only the number between the pipes differs from endTimeCmd.
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|E|");
		sb.append("30");
		sb.append("|");
		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);
	}
	/* 结束命令 停止轮询 */
	public void endTimeCmd() {
		// Fixed payload "|E|1|".
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|E|");
		sb.append("1");
		sb.append("|");
		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";
		SerialPortController.getInstance().writeData(strdata);
	}

	/**
	 * Returns the "|F|" frame instead of writing it; startCmdGetDataTimer posts this string as
	 * message.obj for the handler's owner to send.
	 */
	public String getKeydataCmd(){
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|F|");
		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";

		return strdata;
	}
	/**
	 * Returns the "|G|" frame; the poll task sends it only after a "###" reply has been seen.
	 */
	public String getDataCmd(){
		String strdata = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|G|");
		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata = "$$$" + datavalue + iSum + "%%%";

		return strdata;
	}

	/**
	 * Frames the payload with "###" and "&&&", the same markers protocolAnalyse treats as the
	 * network frame; the iccid sits between the first two pipes and is followed by an empty field
	 * and fixed fields.
	 */
	public String getNetWorkReqCmd(String iccid){
		String strdata1 = null;
		StringBuffer sb = new StringBuffer();
		sb.append("|");
		sb.append(iccid);
		sb.append("||sbxtxt|0|7A6C717E7E7E7E7E7E2D39|");
		String datavalue = sb.toString();
		int iSum = (int) Utility.getStr(datavalue);
		strdata1 = "###" + datavalue + iSum + "&&&";

		return strdata1;
	}

	/*=============================================  接收数据解析  ===============================================================*/
	/**
	 * 设置接口对象
	 * @param handler
	 */
	public void setServerHandler(Handler handler) {
		// Replaces any earlier handler; with null, commondAnalyse still consumes AT and "###"
		// input but posts nothing for it.
		m_serverHandler = handler;
	}

	/**
	 * 主板数据解析
	 *
	 * @param strCmdData
	 */
	public void protocolAnalyse(String strCmdData, Handler handler) {
		// Bad input is rejected before buffering, so a null or empty read leaves m_readData
		// unchanged.
		if (strCmdData == null || strCmdData.length() <= 0 || handler == null) {
			//不正常的值、不处理
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() strCmdData: " + strCmdData + " m_readData: " + m_readData + " handler: " + handler);
			return;
		}
		// New text is appended before any check, so a frame whose start came in an earlier read
		// can finish with this one.
		m_readData = m_readData + strCmdData;

		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() strCmdData: " + strCmdData + " m_readData: " + m_readData);
		// The flags are checked over the whole buffer, including text left from earlier calls, and
		// before any frame is removed from it.
		if(m_readData.contains("###")){
			m_bHaveMachineID = true;
		}
		if(m_readData.contains("$$$|9|")){
			m_bHaveDefaultData = true;
		}
		if(m_readData.contains("$$$|10|")){
			m_bHaveKeyData = true;
		}
		boolean bLoop = true;
		// Matches only when the whole buffer is exactly "s1"; it posts COMMAND_S1 to the passed
		// handler and returns before any frame parsing.
		if("s1".equals(m_readData)){
			Message message = handler.obtainMessage();
			message.what = COMMAND_S1;
			handler.sendMessage(message);
			return;
		}

		try {
			int minAvailable_start = 0;
			int minAvailable_end = 0;

			int indexS = 0;
			int indexb = 0;
			int indexJ = 0;
			int indexsb = 0;
			int indexB = 0;

			// Each pass finds the earliest start marker among "$$$", "###" and "AT". The loop
			// stops when no start marker is left, or when a frame has no end marker and no other
			// marker to skip ahead to.
			while ((m_readData.length() > 0) && bLoop){
				indexS = m_readData.indexOf("$$$");
				indexb = m_readData.indexOf("%%%");
				indexJ = m_readData.indexOf("###");
				indexsb = m_readData.indexOf("&&&");
				indexB = m_readData.indexOf("AT");
				// getMinAvailable ignores missing markers; for the buffer "xxAT+CSQ$$$|0|" indexS
				// is 8, indexJ is -1 and indexB is 2, so the minimum is 2 and the AT branch runs.
				minAvailable_start = getMinAvailable(indexS, indexJ, indexB);
				if (minAvailable_start <0) {
					break;
				}

				if(minAvailable_start == indexS){
					// No "%%%" yet. If any other marker exists, the text before the earliest of
					// them, and at least before the start marker, is dropped. Otherwise the loop
					// waits for more data.
					if (indexb < 0) {
						if (indexJ >= 0 || indexsb >= 0 || indexB >= 0) {
								minAvailable_end = Math.max(getMinAvailable(indexJ, indexsb, indexB), indexS);
								m_readData = m_readData.substring(minAvailable_end);
						}else {
							break;
						}
					}else {
						// A "%%%" ahead of the first "$$$" belongs to no frame; everything before
						// the start marker is dropped and the loop scans again.
						if (indexS > indexb) {
								m_readData = m_readData.substring(indexS);
							TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexb: " + indexb + " m_readData: " + m_readData);
						}else {
							// A second "$$$" before the first "%%%" means the earlier start never
							// got its end; for "$$$|0$$$|1|5%%%" the buffer restarts at index 5.
							int indexseconeS = -1;
							if ((indexS+3) < m_readData.length()) {
								indexseconeS = m_readData.indexOf("$$$", (indexS+3));
							}
							if ((indexseconeS>=0)&&(indexseconeS < indexb)) {
								//例如A……B………C……D情况下，会识别是A……C的情况，这里更正为CD
								m_readData = m_readData.substring(indexseconeS);
								continue;
							}
							// The frame keeps both markers; for "$$$|0|1%%%rest" indexb is 7, so
							// the frame is the first 10 characters and "rest" stays in the buffer.
							String strFrame = m_readData.substring(indexS, (indexb + 3));
							m_readData = m_readData.substring(indexb + 3);
							commondAnalyse(strFrame, handler);
							continue;
						}
					}
				}else if (minAvailable_start == indexJ) {
					// Same handling as the "$$$" branch, with "###" as the start marker and "&&&"
					// as the end marker.
					if (indexsb < 0) {
						if (indexS >= 0 || indexb >= 0 || indexB >= 0) {
							// Math.max keeps the cut at or after the "###" start, because a stray
							// "$$$" or "%%%" may sit before it.
							minAvailable_end = Math.max(getMinAvailable(indexS, indexb, indexB), indexJ);
							m_readData = m_readData.substring(minAvailable_end);
						}else {
							break;
						}
					}else {
						if (indexJ > indexsb) {
							m_readData = m_readData.substring(indexJ);
							TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() Error indexJ: " + indexJ + " m_readData length: " + m_readData.length());
						}else {
							int indexseconeJ = -1;
							if ((indexJ +3) < m_readData.length()) {
								indexseconeJ = m_readData.indexOf("###", (indexJ+3));
							}
							if ((indexseconeJ>=0)&&(indexseconeJ < indexsb)) {
								m_readData = m_readData.substring(indexseconeJ);
								continue;
							}
							// The frame is dispatched first and the buffer is trimmed after it;
							// the order does not matter, since commondAnalyse does not read
							// m_readData.
							commondAnalyse(m_readData.substring(indexJ, (indexsb + 3)), handler);
							m_readData = m_readData.substring(indexsb + 3);
							continue;
						}
					}
				}else if (minAvailable_start == indexB) {
					// indexOf returns the first occurrence, so each comparison checks that the
					// known command begins exactly at the marker. Any other "AT" loses only those
					// two characters, for example "ATX" leaves "X", and the loop scans again.
					if (minAvailable_start == m_readData.indexOf("ATE0")) {
						// 4, 6 and 12 are the lengths of "ATE0", "AT+CSQ" and "AT+CIPMODE=1", so
						// each command is removed whole.
						m_readData = m_readData.substring(minAvailable_start+4);
						commondAnalyse("ATE0", handler);
					}else if (minAvailable_start == m_readData.indexOf("AT+CSQ")) {
						m_readData = m_readData.substring(minAvailable_start+6);
						commondAnalyse("AT+CSQ", handler);
					}else if (minAvailable_start == m_readData.indexOf("AT+CIPMODE=1")) {
						m_readData = m_readData.substring(minAvailable_start+12);
						commondAnalyse("AT+CIPMODE=1", handler);
					}else {
						m_readData = m_readData.substring(minAvailable_start+2);
					}
						continue;
					}
				}

			// Whatever is left here, such as a frame still missing its end marker, is kept for the
			// next call.
			TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() end while remain m_readData: " + m_readData);

		} catch (Exception e) {
			// Any runtime exception from parsing or dispatch is only logged; the buffer keeps
			// whatever state it had when the exception was thrown.
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "Exception  e: " + e);
		}

	}

	/**
	 * 业务分析
	 * @param str
	 * @param handler
	 */
	private void commondAnalyse(String str, Handler handler) {

		// Routing depends on the form of the string: AT commands and "###" frames go to
		// m_serverHandler, and "$$$" frames go to the handler passed in, keyed on their second
		// field.
		if(str == null || handler == null){
			//不正常的值、不处理
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() Service接收主板通讯数据str: "+str);

		// Only a string containing AT+CSQ or AT+CIPMODE=1 produces a message; a lone ATE0 is
		// consumed with nothing sent.
		if(str.contains("AT+CSQ") || str.contains("ATE0") || str.contains("AT+CIPMODE=1")){
			if(m_serverHandler != null){
				Message message = m_serverHandler.obtainMessage();
				if(str.contains("AT+CSQ")){
					message.what = COMMAND_CONNECT_SERVER_AT;
					m_serverHandler.sendMessage(message);
				}else if(str.contains("AT+CIPMODE=1")){
					message.what = COMMAND_NOTSET_CIPMODE;
					m_serverHandler.sendMessage(message);
				}
			}

		}else if(str.startsWith("$$$")){
			// The split keeps the end marker on the last field; "$$$|1|10|1%%%" gives ["$$$", "1",
			// "10", "1%%%"], so the amount posted for code 1 is "10".
			if (str.contains("|")) {
				String[] strarr = str.split("\\|");

				// The log reads strarr[2], so a frame with fewer than three fields throws here,
				// and protocolAnalyse's catch logs it.
				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse startsWith $$$, strarr[1]:" + strarr[1] + " strarr[2]: " + strarr[2]);

				//返回值的处理
				if( "0".equals(strarr[1]) ) {
					//0:向主板发送指令后，主板返回接收
					Message message = handler.obtainMessage();
					message.what = COMMAND_MCU_RECEIVED;
					handler.sendMessage(message);
					//推币
				}else if( "1".equals(strarr[1]) ) {
					//1:推币返回  例如:$$$|1|10|1%%%,代表主板再给计算机发送投币的数据10元
					Message message = handler.obtainMessage();
					message.what = COMMAND_INPUT_MONEY;
					message.obj = strarr[2];//金额
					handler.sendMessage(message);
					//2.支付状态返回
				}else if( "2".equals(strarr[1]) ) {
					//2代表是支付状态
					Message message = handler.obtainMessage();
					message.what = COMMAND_POS_PAY;
					handler.sendMessage(message);
					//3出货
				}else if( "3".equals(strarr[1]) ) {
					// Only sub-codes 1 to 3 send the message; any other value in strarr[2] leaves
					// it unsent. A non-numeric slot field throws from parseInt.
					Message message = handler.obtainMessage();
					if("1".equals(strarr[2])){// 出货中
						message.what = COMMAND_SHIPPING;
						message.arg1 = Integer.parseInt(strarr[3]);//货道号
						message.obj = strarr[4];//出货状态
						handler.sendMessage(message);

					}else if("2".equals(strarr[2])){// 出货成功
						message.what = COMMAND_SHIPMENT_SUCCESS;
						handler.sendMessage(message);

					}else if("3".equals(strarr[2])){ // 出货失败
						message.what = COMMAND_SHIPMENT_FAILURE;
						handler.sendMessage(message);
					}
					//4.电机出货返回
				}else if( "4".equals(strarr[1]) ) {
					Message message = handler.obtainMessage();
					message.what = COMMAND_SHIPMENT_FAULT;
					message.arg1 = Integer.parseInt(strarr[2]);//货道号
					message.obj = strarr[3];//状态
					handler.sendMessage(message);
					//5.选货返回
				}else if( "5".equals(strarr[1]) ) {
					// Values below 500 are slot selections, 501 means an invalid slot and 502
					// means the slot is sold out. 500, and anything above 502, posts nothing.
					Message message = handler.obtainMessage();
					if(Integer.parseInt(strarr[2]) < 500){ //选货
						message.what = COMMAND_SELECT_GOODS;
						message.arg1 = Integer.parseInt(strarr[2]);
						message.obj = strarr[3];//状态
						handler.sendMessage(message);

					}else if(Integer.parseInt(strarr[2]) == 501){ //无效货道号
						message.what = COMMAND_INVALID_SLOTNO;
						message.arg1 = Integer.parseInt(strarr[2]);
						handler.sendMessage(message);

					}else if(Integer.parseInt(strarr[2]) == 502){ //货道无货
						message.what = COMMAND_SOLD_OUT;
						message.arg1 = Integer.parseInt(strarr[2]);
						message.obj = strarr[3];//状态
						handler.sendMessage(message);
					}
					//6.取消返回
				}else if( "6".equals(strarr[1]) ) {
					//6:取消支付返回
					Message message = handler.obtainMessage();
					message.what = COMMAND_CANCEL_PAY;
					handler.sendMessage(message);
					//7.退币机构
				}else if( "7".equals(strarr[1]) ) {
					// Only sub-codes 1 (refund start) and 2 (refund end) send a message; strarr[3]
					// carries the amount in both cases.
					Message message = handler.obtainMessage();
					if("1".equals(strarr[2])){  //退币开始
						message.what = COMMAND_COIN_REFUND_START;
						message.obj = strarr[3];//金额
						handler.sendMessage(message);
					}else if("2".equals(strarr[2])){ //退币结束
						message.what = COMMAND_COIN_REFUND_END;
						message.obj = strarr[3];//金额
						handler.sendMessage(message);
					}

					//8. 门切换信号
				}else if( "8".equals(strarr[1]) ) {
					Message message = handler.obtainMessage();
					message.what = COMMAND_DOOR_SWITCH;
					message.arg1 = Integer.parseInt(strarr[2]);//门切换信号
					handler.sendMessage(message);
					//9. 回复货道设置情况
				}else if( "9".equals(strarr[1]) ) {
					//解析data:
					analyzedata(str,handler);
					//10.获取平台默认商品价格
				}else if( "10".equals(strarr[1])) {
					//解析data:
					analyzeKeydata(str,handler);
				}
			}

		}else if(str.startsWith("###") ){
			//平台回复
			if(m_serverHandler != null){
				// The whole "###" frame, markers included, is passed on as message.obj.
				Message message = m_serverHandler.obtainMessage();
				message.what = COMMAND_CONNECT_SERVER;
				message.obj = str;
				m_serverHandler.sendMessage(message);
			}

		}
	}

	/**
	 * 解析Value
	 */
	private void analyzedata(String str,Handler handler){
		// Reads each "~"-separated piece as slot|price|restock, skipping the first piece. For a
		// piece "70|1.5|3", if TcnUtility accepts the fields, slot 70 is stored with price 1.5 and
		// restock 3; with no third field the restock becomes 255.
		if(str == null || handler == null){
			return;

		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "analyzedata", "analyzedata()  str: " + str);
		if(str.contains("$$$")){
			String[] data =str.split("\\$$$");
			for (String strdata : data) {
				if (strdata.contains("~")) {
					String[] strarr = strdata.split("\\~");
					List<Integer> list1 = new ArrayList<Integer>();//货道信息
					List<Double> list2 = new ArrayList<Double>();//价格信息
					List<Integer> list3 = new ArrayList<Integer>();//补货信息

					int inum = 0;
					for (String string : strarr) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "analyzedata", "analyzedata string： " + string);
						inum++;
						if (inum == 1) {
						}
						else if (inum == strarr.length) {
							if(string.contains("|")){
								String[] str_value = string.split("\\|");

								//货道号和价格都必须是正确的数据格式
								if(TcnUtility.isDigital(str_value[0]) && TcnUtility.isContainDeciPoint(str_value[1])){
									list1.add(Integer.parseInt(str_value[0]));
									list2.add(Double.parseDouble(str_value[1]));

									//补货信息可以无数据，无数据时记为255
									if (str_value.length > 2 && TcnUtility.isContainDeciPoint(str_value[2])
											&& (!str_value[2].contains("."))){
										list3.add(Integer.parseInt(str_value[2]));
									}else {
										list3.add(Integer.parseInt("255"));
									}
								}
							}

							break;
						}else {
							if(string.contains("|")){
								String[] str_value = string.split("\\|");

								//货道号和价格都必须是正确的数据格式
								if(TcnUtility.isDigital(str_value[0]) && TcnUtility.isContainDeciPoint(str_value[1])){
									list1.add(Integer.parseInt(str_value[0]));
									list2.add(Double.parseDouble(str_value[1]));

									//补货信息可以无数据，无数据时记为255
									if (str_value.length > 2 && TcnUtility.isContainDeciPoint(str_value[2])
											&& (!str_value[2].contains("."))){
										list3.add(Integer.parseInt(str_value[2]));
									}else {
										list3.add(Integer.parseInt("255"));
									}
								}
							}
						}
					}
					for (int i = 0; i < list1.size(); i++) {
						// Parsed slots numbered 66 or below are dropped, and only higher numbers
						// produce a message.
						if (list1.get(i) > 66) {   //默认货道都不大于66
							ContentValues values = new ContentValues();
							values.put("Par_price", list2.get(i));
							// 255 is set only when the restock field is missing or rejected; any
							// accepted restock value maps to Work_status 0, whatever its size.
							if (255 == list3.get(i)) { // 没有补货信息
								values.put("Work_status", 255);
							} else {
								values.put("Work_status", 0);
							}

							values.put("Slot_status", 0);//所有货道的状态都为0启用
							Message message = handler.obtainMessage();
							message.what = COMMAND_UPLOAD_GOODS_INFO;
							message.arg1 = list1.get(i);
							// arg2 = -1 marks a normal slot entry, while the timeout message from
							// startDataTimer uses -99.
							message.arg2 = -1;
							message.obj = values;
							handler.sendMessage(message);

							// Each posted entry raises the counter and restarts the 6-second
							// timer, so the timeout is measured from the last entry.
							m_iDataComeCount++;
							startDataTimer(m_iDataComeCount,handler);
							TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "analyzedata", "analyzedata list1[" + i + "]： " + list1.get(i) + " list2[" + i + "]: " + list2.get(i)
									+ " list3[" + i + "]: " + list3.get(i));
						}
					}
				}
			}
		}
	}

	/**
	 * 解析Key
	 */
	private void analyzeKeydata(String str,Handler handler){
		// Parses "~" pieces like analyzedata, but reads only slot|price, has no filter on slot
		// number, always sets Work_status 0 and adds no Slot_status key.
		if(str == null || handler == null){
			return;

		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "analyzeKeydata", "analyzeKeydata()  str: " + str);
		if(str.contains("$$$")){
			String[] data =str.split("\\$$$");
			for (String strdata : data) {
				if (strdata.contains("~")) {
					String[] strarr = strdata.split("\\~");
					List<Integer> list1 = new ArrayList<Integer>();//货道信息
					List<Double> list2 = new ArrayList<Double>();//价格信息

					int inum = 0;
					for (String string : strarr) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "analyzeKeydata", "analyzeKeydata string： " + string);
						inum++;
						if (inum == 1) {
						}
						else if (inum == strarr.length) {
							if(string.contains("|")){
								String[] str_value = string.split("\\|");
								//货道号和价格都必须是正确的数据格式
								if(TcnUtility.isDigital(str_value[0]) && TcnUtility.isContainDeciPoint(str_value[1])){
									list1.add(Integer.parseInt(str_value[0]));
									list2.add(Double.parseDouble(str_value[1]));
								}
							}
							break;
						}else {
							if(string.contains("|")){
								String[] str_value = string.split("\\|");
								//货道号和价格都必须是正确的数据格式
								if(TcnUtility.isDigital(str_value[0]) && TcnUtility.isContainDeciPoint(str_value[1])){
									list1.add(Integer.parseInt(str_value[0]));
									list2.add(Double.parseDouble(str_value[1]));
								}
							}
						}
					}
					for (int i = 0; i < list1.size(); i++) {
						ContentValues values = new ContentValues();
						values.put("Par_price", list2.get(i));
						values.put("Work_status", 0);//所有货道的状态都为0启用
						Message message = handler.obtainMessage();
						message.what = COMMAND_UPLOAD_GOODS_INFO;
						message.arg1 = list1.get(i);
						message.arg2 = -1;
						message.obj = values;
						handler.sendMessage(message);

						m_iDataComeCount++;
						startDataTimer(m_iDataComeCount,handler);

						TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "analyzeKeydata", "analyzeKeydata list1[" + i + "]： " + list1.get(i) + " list2[" + i + "]: " + list2.get(i)
								);
					}
				}
			}
		}
	}

	/**
	 * 获取最小值
	 * @param a
	 * @param b
	 * @param c
	 * @return
	 */
	public int getMinAvailable(int a,int b,int c) {
		// Returns the smallest non-negative argument, or -1 if all three are negative; for example
		// (5, -1, 2) returns 2 and (-1, -1, -1) returns -1.
		int min = a;

		if (a > -1 && b > -1 &&c > -1) {
			min = Math.min(Math.min(a, b), c);
		}else if (a > -1 && b > -1){
			min = Math.min(a, b);
		}else if (b > -1 && c > -1) {
			min = Math.min(b, c);
		}else if (a > -1 && c > -1) {
			min = Math.min(a, c);
		}else if (a > -1 ) {
			min = a;
		}else if (b > -1) {
			min = b;
		}else if (c > -1) {
			min = c;
		}else {
			min = -1;
		}
		return min;
	}

	/**
	 * Works as a debounce: each call cancels the pending task and schedules a new one 6 s later
	 * with the count at that moment. If slot entries arrive with counts 1, 2 and 3 within 6 s,
	 * only the task holding 3 is still live, and it posts -99 six seconds after the third entry.
	 */
	private void startDataTimer(int iCurrentComeCount,Handler handler){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "startDataTimer", "startDataTimer() count: " + iCurrentComeCount);
		// A new Timer is made when the old one was cancelled by stopDataTimer, because a cancelled
		// Timer rejects new tasks.
		if (m_timerData == null) {
			m_timerData = new Timer("startDataTimer");
		}
		if(m_timerDataTask != null){
			m_timerDataTask.cancel();
			m_timerDataTask = null;
		}

		final int count = iCurrentComeCount;
		m_timerDataTask = new TimerTask() {
			@Override
			public void run() {

				TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "startDataTimer", "startDataTimer() count："+count+
						" m_iDataComeCount: "+m_iDataComeCount+" m_bHaveDefaultData: "+m_bHaveDefaultData+" m_bHaveKeyData: "+m_bHaveKeyData);
				// A newer entry would have raised m_iDataComeCount past this task's count;
				// equality means nothing arrived during the 6 s wait.
				if(count == m_iDataComeCount){//货道数据获取不全
					//停止 6秒没有获取到 货道数据发送
					Message message = handler.obtainMessage();
					message.what = COMMAND_UPLOAD_GOODS_INFO;
					message.arg2 = -99;
					handler.sendMessage(message);

					stopDataTimer();
				}
			}
		};
		//6秒没有获取到 货道数据发送
		m_timerData.schedule(m_timerDataTask,  6 * 1000);
	}
	/**
	 * Either field may already be null; the Timer is cancelled so its thread ends, and the next
	 * startDataTimer call creates a new one.
	 */
	private void stopDataTimer(){
		if (m_timerData != null) {
			m_timerData.cancel();
			m_timerData.purge();//将指定的任务移除后，防止内存泄露问题
			m_timerData = null;
		}
		if(m_timerDataTask != null){
			m_timerDataTask.cancel();
			m_timerDataTask = null;
		}
	}

	/**
	 * Resetting the flags and the buffer means only replies received after this call can stop the
	 * poll; any partial frame still in the buffer is discarded.
	 */
	public void sendCmdGetData(Handler handler){
		if(handler == null){
			return;
		}
		m_bHaveDefaultData = false;
		m_bHaveKeyData = false;
		m_bHaveMachineID = false;
		m_readData = "";
		startCmdGetDataTimer(handler);
	}
	public void cancelSendCmdGetData(){
		stopCmdGetDataTimer();
	}
	/**
	 * The first "|F|" request is posted at once and the task then runs after 1 s and every 10 s.
	 * The handler's owner must write message.obj to the port, because nothing here sends it.
	 */
	private void startCmdGetDataTimer(Handler handler){
		if (m_TimerGetData == null) {
			m_TimerGetData = new Timer("startCmdGetDataTimer");
		}
		if(m_TimerTaskGetData != null){
			m_TimerTaskGetData.cancel();
			m_TimerTaskGetData = null;
		}

		Message message = handler.obtainMessage();
		message.what = COMMAND_TO_GET_DATA;
		message.obj = getKeydataCmd();
		handler.sendMessage(message);

		m_TimerTaskGetData = new TimerTask() {
			@Override
			public void run() {
				// With no "###" seen yet, keep asking with "|F|". Once "###" has been seen but
				// neither "$$$|9|" nor "$$$|10|" has, ask with "|G|". Once "###" and either of
				// those have been seen, stop polling.
				if(m_bHaveMachineID){
					if(m_bHaveDefaultData || m_bHaveKeyData){
						stopCmdGetDataTimer();

					}else {
						Message message = handler.obtainMessage();
						message.what = COMMAND_TO_GET_DATA;
						message.obj = getDataCmd();
						handler.sendMessage(message);
					}
				}else {
					Message message = handler.obtainMessage();
					message.what = COMMAND_TO_GET_DATA;
					message.obj = getKeydataCmd();
					handler.sendMessage(message);
				}
			}
		};
		//每10秒获取一次数据
		m_TimerGetData.schedule(m_TimerTaskGetData, 1000, 10*1000);
	}

	/**
	 * Cancels the task before the Timer; both fields are nulled so the next sendCmdGetData builds
	 * fresh ones.
	 */
	private void stopCmdGetDataTimer(){
		if (m_TimerTaskGetData != null) {
			m_TimerTaskGetData.cancel();
			m_TimerTaskGetData = null;
		}
		if (m_TimerGetData != null) {
			m_TimerGetData.cancel();
			m_TimerGetData.purge();//将指定的任务移除后，防止内存泄露问题
			m_TimerGetData = null;
		}
	}

	/**
	 * Returns a fixed "+CSQ:" reply ending in OK, with 00 in the first field; it differs from
	 * getConnectNetSuccessCmd only in that field.
	 */
	public String getConnectNetFailedCmd(){

		String failedCmd = "+CSQ: 00,0\r\nOK";

		return failedCmd;

	}

	/**
	 * Same reply format as getConnectNetFailedCmd, with 20 in the first field.
	 */
	public String getConnectNetSuccessCmd(){

		String successCmd = "+CSQ: 20,0\r\nOK";

		return successCmd;

	}
}
