/*
 * Runs a looper thread that relays data between a vending board's serial link and a socket
 * connection to a remote server, in one of two protocol modes chosen by the stored data type. When
 * the looper is ready, it builds a ServerHandler and passes it to the server-control,
 * communication, serial and socket singletons. It then opens the serial port (second mode only),
 * sets the socket target and registers signal and connectivity listeners; quit undoes these steps.
 * Socket text is split into "###...&&&" frames and dispatched on the method name in the fourth "|"
 * field. Some frames are acted on here, for example price and stock updates, payment prompts, key
 * updates and reboot, and most are then written on to the board; board frames go out to the
 * server, some with side effects. Connection and heartbeat flags are shared by handler cases, the
 * listeners and the public methods, and they drive the signal-state messages sent to the UI.
 */
package com.tallanor.cpt_board.vend.controller;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_board.NetWorkUtil;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.ftp.FtpControl;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.socket.NIO.SocketThreadManager;
import com.tallanor.cpt_board.socket.NetManager;
import com.tallanor.cpt_board.socket.SocketConst;
import com.tallanor.cpt_drives.DriveControl.communication.Server.CommunicationServer;
import com.tallanor.cpt_drives.DriveControl.communication.common.CommunicationCommon;
import com.tallanor.cpt_drives.DriveControl.communication.communication8c.Communication8C;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.sign.AES_Helper;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class HandlerThreadServer extends HandlerThread
{

	private final static String TAG = "HandlerThreadServer";
	
    /***
     * 发送心跳开始的标志
     */
    private volatile boolean m_bHeartSend = false;
	/**Looper 准备完成标识*/
	private volatile boolean  m_isLooperPrepared = false;
	/**正在运行标识*/
	private volatile boolean  m_isRun = false;
	/**等待支付*/
	private volatile boolean m_isWaitPaying = false;
	/**ICCID 上传OK*/
	private volatile boolean m_bICCIDUpload = false;
	/**ICCID 反馈*/
	private volatile boolean m_bIsICCIDFeedBack = false;
	
	/**数据类型*/
	private volatile String m_strDataType = TcnConstant.DATA_TYPE[0];
	/**机器ID*/
	private volatile String m_strMachineID = null;
	/**展示类型*/
	private volatile String m_strKeyType = TcnConstant.KEY_SLOT_DISPLAY_TYPE[0];
	/**消息*/
	private volatile String m_strMessage = null;
	/**交易序列号*/
	private volatile String m_strTradeSerialNumber = "2";
	/***选择货道***/
	private volatile int m_iSlotNoSelect = 0;
	/**延时数*/
	private volatile int m_iDelayTime = 0;
	
	/** 心跳标志复位消息ID*/
	private static final int CMD_HEART_SEND_RESET = 10;
	/**远程修改容量消息ID*/
	private static final int CMD_REMOTE_MODIFY_CAPACITY = 8;
	/**请求货道信息消息ID*/
	private static final int CMD_REMOTE_MODIFY_SLOTNOINFO = 9;
	/**远程修改库存消息ID*/
	private static final int CMD_REMOTE_MODIFY_STOCK = 7;
	/**远程修改价格消息ID*/
	private static final int CMD_REMOTE_MODIFY_PRICE = 6;
	/**上次收到 xzhdxx 的时间*/
	private volatile long m_lXzhdxxTime = 0;
	/**连续收到 xzhdxx 的计数*/
	private volatile int m_iXzhdxxCount = 0;
	
	/**上次发送 plsbhdxx 的时间*/
	private volatile long m_lPlsbhdxxTime = 0;
	/**NIO是否重新连接*/
	private volatile boolean m_bNeedConnect = false;
	/**网口是否连接上*/
	private volatile boolean m_bNetWorkConnected = false;
	/**后台OK*/
	private volatile boolean m_bBackGroundConnected = false;
	
	/**重连时间*/
	private static final long CMD_RECONNECTE_TIME = 30000*4;
	
	/**信号强度*/
	private int m_iSignal = 0;
	/**信号网络类型*/
	private int m_iNetWorkType = 0;
	/**电话服务*/
	private TelephonyManager m_Telephony = null;
	/**运营商*/
	private String m_NetworkOperator = null;
	/**ICCID*/
	private volatile String m_ICCID = null;
	
	/**上下文*/
	private Context m_context = null;
	/** 消息处理*/
	private static ServerHandler m_serverHandler = null;
	
	/**
	 * Only this constructor stores a context; initialize later reads m_context for the telephony
	 * service, the broadcast receiver and the socket setup.
	 */
	public HandlerThreadServer(Context context, String name) 
	{
		super(name);
	
		m_context = context;
		
		TcnBoardIF.getInstance().LoggerDebug(TAG, "name: " + name);
	}

	/**
	 * m_context stays null with this constructor, so setNetWork returns at once and initialization
	 * has no context to use.
	 */
	public HandlerThreadServer(String name) 
	{
		super(name);
	}

	@Override
	protected void onLooperPrepared() 
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onLooperPrepared()");

		// onLooperPrepared runs on this thread just before looping starts, so the no-argument
		// ServerHandler built in initialize binds to this thread's looper and every handler case
		// runs here.
		initialize();
		
		// Set only after initialize has finished, so isLoopedAndRun cannot report true before the
		// handler exists and the singletons have been given it.
		m_isLooperPrepared = true;
		
		super.onLooperPrepared();
	}
	
	@Override
	public void run() 
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "run()");
		// Set before super.run, which blocks in the message loop until quit is called.
		m_isRun = true;
		super.run();
	}
	
	/**
	 * 退出
	 */
	@Override
	public boolean quit() 
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "quit()");
		// deInitialize runs on the calling thread before the looper stops, so the handler is
		// cleared and pending delayed messages are dropped first.
		deInitialize();
		return super.quit();
	}
	
	public boolean isLoopedAndRun()
	{
		// Both flags are true only from onLooperPrepared until deInitialize clears them.
		return (m_isLooperPrepared && m_isRun);
	}
	
	public boolean isBackGroundConnected()
	{
		// Becomes true when the first server frame is handled in OnHandSocketMessage, and is
		// cleared by handler message 99.
		return m_bBackGroundConnected;
	}
	
	/*初始化过程*/
	private void initialize()
	{
		// Synchronizing on the thread object keeps initialize and deInitialize from interleaving
		// when quit is called from another thread.
		synchronized (this)
		{
			// m_serverHandler is static, so it is shared by every instance and the most recent
			// initialize replaces it.
			m_serverHandler = new ServerHandler();
			VendServerControl.getInstance().initialize(m_serverHandler);
			
			m_strMachineID = TcnShareUseData.getInstance().getMachineID();
			m_strKeyType = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();
			m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
			
			// The first DATA_TYPE value selects the mode where Communication8C gets the handler;
			// any other value gives it to CommunicationServer. The same test recurs throughout
			// this class.
			if (m_strDataType.equalsIgnoreCase(TcnConstant.DATA_TYPE[0]))
			{
				Communication8C.getInstance().setServerHandler(m_serverHandler);
			}
			else
			{
				CommunicationServer.getInstance().setHandler(m_serverHandler);
			}
			
			// The order matters: the serial port and the socket manager are both handed
			// m_serverHandler, so it must already be set. Listeners are registered last, once the
			// handler exists to receive their effects.
			openSerialPort();
			initSocket();
			initNetWork();
		}
	}

	public void deInitialize()
	{
		synchronized (this) 
		{
			closeSerialPort();
			
			// Receivers and the phone listener are registered only in initialize, so network
			// teardown is skipped when the looper never got that far; unregistering a receiver
			// that was never registered throws IllegalArgumentException.
			if (m_isLooperPrepared)
			{
				deInitNetWork();
			}
			
			if (m_serverHandler != null)
			{
				// A null token removes every pending message, including delayed price, stock,
				// slot-info and heartbeat-reset messages.
				m_serverHandler.removeCallbacksAndMessages(null);
				m_serverHandler = null;
			}
			
			// Releases the socket manager singleton after the handler has been cleared, so no
			// further socket callbacks reach this class's queue.
			deInitSocket();
			
			m_isLooperPrepared = false;
			m_isRun = false;
		}
	}
	
	/**
	 * 发送延时消息
	 * @param iCmd
	 * @param iArg1 
	 * @param iArg2
	 * @param lDelayed
	 * @param oObj
	 */
	private void sendDataToHandleDelayed(int iCmd, int iArg1, int iArg2, long lDelayed, Object oObj)
	{
		// The static handler is copied to a local first, so a concurrent deInitialize that nulls
		// the field cannot cause a null dereference between the check and the send.
		ServerHandler handler = m_serverHandler;
		if (handler == null)
		{
			return;
		}
		
		// what carries the command ID, arg1 and arg2 the slot and an integer value, obj a payload
		// such as a price string; lDelayed is in milliseconds.
		Message msg = handler.obtainMessage();
		msg.what = iCmd;
		msg.arg1 = iArg1;
		msg.arg2 = iArg2;
		msg.obj = oObj;
		
		handler.sendMessageDelayed(msg, lDelayed);
	}
	
	/**
	 * Stays 0 until sendDataToServer forwards a plsbhdxx frame, then holds that send time from
	 * System.currentTimeMillis.
	 */
	public long getPlsbhdxxTime()
	{
		return m_lPlsbhdxxTime;
	}
	
	/**
	 * 发送取购货消息
	 * @param bIsOK
	 * @param iSlot
	 * @param iPrice
	 * @param strChannel
	 * @param outTradeNo
	 */
	public void sendPayShipMessageToServer(boolean bIsOK, int iSlot, int iPrice, String strChannel, String outTradeNo)
	{
		//上报类型为0时不上报
		if (TcnConstant.PAY_ORDER_REPORT_TYPE[0].equals(TcnShareUseData.getInstance().getPayOrderReportType()))
		{
			// The first report-type value means reporting is off, so nothing is written to the pay
			// file or sent.
			return;
		}
		
		// The status field is 1 unless bIsOK is true, when it is 0. For example, slot 5, channel
		// "11", price 300 and success give "td~5~0~ch~11~300||".
		String strContent = "td~"+ iSlot + "~1~" + "ch~" + strChannel + "~" + iPrice +"||";
		if (bIsOK)
		{
			strContent = "td~"+ iSlot + "~0~" + "ch~" + strChannel + "~" + iPrice +"||";
		}
		
		String strTemp = null;
		// The content travels as uppercase hex text of its bytes.
		strTemp = TcnUtility.stringToHexString(strContent);
		strTemp = strTemp.toUpperCase();

		if (outTradeNo == null || outTradeNo.length() < 1)
		{
			// A missing trade number is replaced by a newly generated one.
			outTradeNo = TcnBoardIF.getInstance().getTradeNoNew();
		}
		
		int outTradeNoLength = outTradeNo.length();
		if (outTradeNoLength > 15)
		{
			// Only the last 15 characters are kept; a 20-character trade number loses its first 5.
			outTradeNo = outTradeNo.substring(outTradeNoLength - 15);
		}
		
		// The XOR is computed over "|id|trade|sbhjsj|2|HEX|", leading and trailing pipes included,
		// and then placed between that text and "&&&" with "###" in front. getMessageCheckData and
		// the other overload rely on this same layout.
		String strToSend = "|" + TcnShareUseData.getInstance().getMachineID() + "|" + outTradeNo +  "|sbhjsj|2|" + strTemp + "|" ;
		strToSend = "###" + strToSend + TcnUtility.getCheckXor(strToSend) + "&&&";
		
		// 保存文件夹目录
		String strFileDirectory = "/PayInfo";
		// Each frame is appended to /PayInfo/PayInfo.txt before sending. The line is removed when
		// a server sbhjsj reply carrying "30" names this trade number, or when a later resend
		// finds it malformed, so unacknowledged orders are sent again on reconnect.
		FileOperation.instance().createFolder(strFileDirectory);
		FileOperation.instance().writeFileByLine(strToSend,strFileDirectory, "PayInfo.txt");
		
		TcnBoardIF.getInstance().LoggerDebug(TAG, "sendPayShipMessageToServer: " + strToSend);
		//写入发送
		SocketThreadManager.sharedInstance().sendMsg(-1, strToSend, m_serverHandler);
	}
	/**
	 * 获取验证数据
	 * @param strMessage
	 * @return
	 */
	public String getMessageCheckData(String strMessage)
	{
		// Returns the text between the last "|" and the "&&&" end marker, which is the checksum
		// field; "###|a|b|65&&&" gives "65". It returns null for unframed input.
		String strData = null;

		/*验证数据*/
		if (strMessage != null && strMessage.startsWith("###") && strMessage.endsWith("&&&"))
		{
			int index = strMessage.lastIndexOf("|");
			int indexTmp = strMessage.lastIndexOf("&&&");
						
			// If the last pipe came after the start of "&&&" there is no checksum field, and null
			// is returned.
			if (indexTmp > index)
			{
				index++;
				strData = strMessage.substring(index, indexTmp);
			}
		}
		return strData;
	}
	/**
	 * 发送购货消息
	 * @param strMessage
	 */
	public void sendPayShipMessageToServer(String strMessage)
	{
		//上报类型为0时不上报
		if (TcnConstant.PAY_ORDER_REPORT_TYPE[0].equals(TcnShareUseData.getInstance().getPayOrderReportType()))
		{
			// This overload resends a stored pay line read back from the file; the first
			// report-type value turns it off here too.
			return;
		}
		
		/*验证数据*/
		if (strMessage == null || m_serverHandler == null)
		{
			return;
		}
		
		// Lines that fail any structural test are deleted from the pay file, so the same bad line
		// is not picked up by every later resend.
		if (!(strMessage.startsWith("###") && strMessage.endsWith("&&&")))
		{
			// 删除文件内该行
			FileOperation.instance().deleteFileContentByLine(strMessage, "/PayInfo/PayInfo.txt");
			return;
		}
		
		if (!strMessage.contains("|"))
		{
			// 删除文件内该行
			FileOperation.instance().deleteFileContentByLine(strMessage, "/PayInfo/PayInfo.txt");
			return;
		}
		
		String arrMessage[] = strMessage.split("\\|");
		// Splitting "###|id|trade|method|type|data|xor&&&" on "|" puts "###" at index 0 and the
		// machine ID at index 1, so at least 6 pieces are needed.
		if(arrMessage.length < 6)
		{
			// 删除文件内该行
			FileOperation.instance().deleteFileContentByLine(strMessage, "/PayInfo/PayInfo.txt");
			return;
		}
		
		String machineID = TcnShareUseData.getInstance().getMachineID();
		// A line for another machine ID is discarded, but only while the backend is connected.
		if (isBackGroundConnected() && !machineID.equals(arrMessage[1]))
		{
			// 删除文件内该行
			FileOperation.instance().deleteFileContentByLine(strMessage, "/PayInfo/PayInfo.txt");
			return;
		}
		
		// The XOR is recomputed over the text from the first pipe to the last pipe inclusive, the
		// same span the frame was built from, and compared with the checksum field.
		int indexFirst = strMessage.indexOf("|");
		int indexEnd = strMessage.lastIndexOf("|");
		
		String strTemp = strMessage.substring(indexFirst,indexEnd+1);
		String strCheckData = TcnUtility.getCheckXor(strTemp);
		// A matching line is sent but stays in the file; only the server's acknowledgement in
		// OnAnalysisServerMessage removes it.
		String strMesCheckData = getMessageCheckData(strMessage);
	
		//验证通过
		if (strCheckData.equals(strMesCheckData))
		{
			//写入发送
			sendMessageToServer(strMessage);
		//验证不通过
		}
		else
		{
			// 删除文件内该行
			FileOperation.instance().deleteFileContentByLine(strMessage, "/PayInfo/PayInfo.txt");
		}
	}

	/**
	 * 重新生成写给主板的 xzhdxx 消息
	 * @param strMessage
	 * @return
	 */
	private String getNewServerMsgWriteToBoardXzhdxx(String strMessage)
	{
		// Returns a copy of an xzhdxx frame whose encrypted payload has fields 7 to 10 blanked and
		// a fresh checksum. The original message is returned whenever any step cannot complete.
		StringBuffer sBufferOld = null;
		
		if (strMessage != null && strMessage.contains("|"))
		{
			String strTmp[] = strMessage.split("\\|");
			
			if (strTmp != null && strTmp.length > 5)
			{
				//解密
				String aesKey = TcnShareUseData.getInstance().getAesKey();
				// Field 5 holds the AES payload, decrypted with the key that sbxtxt "xzmy~"
				// messages store.
				String strData = AES_Helper.aesDecrypt(strTmp[5], aesKey);
				TcnBoardIF.getInstance().LoggerInfo(TAG, "getNewServerMsgWriteToBoardXzhdxx strData：" + strData);
				
				if (strData != null && strData.contains("|"))
				{
					String arrData[] = strData.split("\\|");
					
					// At least 12 "|" fields are needed; the loop below copies fields 0 to
					// length-2, writes an empty slot for indexes 7 to 10, and drops the last
					// field. For a 13-field payload that keeps 0 to 6 and 11, empties 7 to 10 and
					// omits 12, the old checksum.
					if (arrData.length > 11)
					{
						StringBuffer sBuffer = new StringBuffer();
						//清空第7到10项
						for (int i = 0; i < arrData.length - 1; i++)
						{
							if ( i == 7 || i == 8 || i == 9 || i == 10)
							{
								sBuffer.append(("|"));
							}
							else
							{
								sBuffer.append(arrData[i]);
								sBuffer.append(("|"));
							}
						}
						
						//校验
						String strCheckSum = TcnUtility.getCheckSum(sBuffer.toString());
						TcnBoardIF.getInstance().LoggerInfo(TAG, "getNewServerMsgWriteToBoardXzhdxx checkSum：" + strCheckSum + " strDataNewBf: " +sBuffer.toString());
						// The new checksum follows the last pipe, so the rebuilt payload again
						// ends in "|checksum".
						sBuffer.append(strCheckSum);
						
						//加密
						String strMd5 = AES_Helper.aesEncrypt(sBuffer.toString(), aesKey);
						// If encryption fails, sBufferOld stays null and the unchanged message is
						// returned.
						if (strMd5 != null)
						{
							strMd5 = strMd5.toUpperCase();
							sBufferOld = new StringBuffer();
							// indexOfTmp is the position just after the second-to-last pipe, the
							// start of the payload field. Text before it is kept, the new
							// uppercase ciphertext replaces the payload, and the final pipe, outer
							// XOR and "&&&" are copied unchanged.
							int indexOfTmp = strMessage.substring(0, strMessage.lastIndexOf("|")).lastIndexOf("|") + 1;
							sBufferOld.append(strMessage.substring(0, indexOfTmp));
							sBufferOld.append(strMd5);
							sBufferOld.append(strMessage.substring(strMessage.lastIndexOf("|")));
						}

						TcnBoardIF.getInstance().LoggerInfo(TAG, "getNewServerMsgWriteToBoardXzhdxx strDataNewXzhdxxBf：" + sBufferOld);
					}
				}
			}
		}
		
		// Fallback to the untouched message covers unframed input, decrypt or encrypt failure and
		// short payloads.
		if (sBufferOld != null && sBufferOld.length() >= 1)
		{
			return sBufferOld.toString();
		}
		else
		{
			return strMessage;
		}
		
	}

	/*发送数据到服务器*/
	public void sendMessageToServer(String strMessage)
	{
		// Only complete "###...&&&" frames go out, and only while the handler exists, since the
		// socket manager is given the handler for replies.
		if (strMessage != null && strMessage.startsWith("###") && strMessage.endsWith("&&&") && m_serverHandler != null)
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG, "sendMessageToServer: " + strMessage);

			SocketThreadManager.sharedInstance().sendMsg(-1, strMessage, m_serverHandler);
		}
	}
	
	/**
	 * 写入支付确认消息
	 * @param strMachineID
	 * @param strOutTradeNo
	 */
	private void writePaySureMessage(String strMachineID, String strOutTradeNo)
	{
		// Builds a server-style sbhjsj acknowledgement carrying "30", the same value
		// OnAnalysisServerMessage treats as a server acknowledgement. The frame is written to the
		// board over serial instead of being sent to the server.
		String strTmp = "###|" + strMachineID + "|" + strOutTradeNo +  "|sbhjsj|2|30|";
		String strCheckXor = TcnUtility.getCheckXor(strTmp);
		strTmp = strTmp + strCheckXor + "&&&";
		
		OnWriteData(strTmp); 
	}
	
	/***
	 * 初始化网络服务
	 */
	private void initNetWork()
	{
		if (NetWorkUtil.getNetWorkType(m_context) == 1 ||
				NetWorkUtil.getNetWorkType(m_context) == 9)
		{
		}
		else if (NetWorkUtil.getNetWorkType(m_context) != 0)
		{
		}
		
		/**
		 * 获取需要的系统服务
		 */
		m_Telephony = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator code is read once here; the phone listener compares it to choose between
		// CDMA, EVDO and GSM signal readings.
		m_NetworkOperator = m_Telephony.getNetworkOperator();
		
		/**
		 * 监听信号强度
		 */
		m_Telephony.listen(m_PhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		
		// Connectivity and RSSI broadcasts both update the signal icon; deInitNetWork unregisters
		// this same receiver.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		m_context.registerReceiver(m_netWorkReceiver, mFilter);
	}
	
	/**
	 * 解除初始化的网络
	 */
	private void deInitNetWork()
	{
		// Passing LISTEN_NONE stops signal-strength callbacks for this listener.
		if (m_Telephony != null)
		{
			m_Telephony.listen(m_PhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		
		if (m_context != null)
		{
			m_context.unregisterReceiver(m_netWorkReceiver);
		}
	}
	
	/***
	 * 初始化NIO
	 */
	private void initSocket()
	{
		// When the stored setting says a customer IP is in use, no socket target, port or handler
		// is configured here.
		if (TcnShareUseData.getInstance().isCustomerIPUsed())
		{
			return;
		}

		// Logs which of the two IP-selection values is stored, which decides how the server
		// address is chosen below.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "initSocket getUseCustomerIP: " + TcnShareUseData.getInstance().getUseCustomerIP());

		NetManager.instance().init(m_context);
		// With the second USE_TCN_OR_CUSTOMER_IP value, the stored address is used directly,
		// unless it ends in the default server suffix, in which case it is resolved from the
		// machine ID like the default path.
		if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[1].equalsIgnoreCase(TcnShareUseData.getInstance().getUseCustomerIP()))
		{
			String strUrl = TcnShareUseData.getInstance().getIPAddress();

			if (strUrl.endsWith(".vendserver.example"))
			{
				strUrl = TcnBoardIF.getInstance().getServerTcnIpAdress(TcnShareUseData.getInstance().getMachineID());
				SocketConst.setSocketServer(strUrl);
			}
			else
			{
				SocketConst.setSocketServer(TcnShareUseData.getInstance().getIPAddress());
			}
		}
		else
		{
			String customerIP = TcnShareUseData.getInstance().getIPAddress();

			if (customerIP == null || customerIP.length() <= 8 || customerIP.contains("www.vendserver.example"))
			{
				TcnShareUseData.getInstance().setIPAddress("www.vendserver.example");
			}

			String strUrl = TcnBoardIF.getInstance().getServerTcnIpAdress(TcnShareUseData.getInstance().getMachineID());
			SocketConst.setSocketServer(strUrl);
		}

		// Ports outside 9800 to 9810 are replaced and persisted as 9801; a stored 9900 becomes
		// 9801, while 9805 is kept.
		int iPort = TcnShareUseData.getInstance().getSocketPort();
		if (iPort < 9800 || iPort > 9810)
		{
			TcnShareUseData.getInstance().setSocketPort(9801);
		}
		SocketConst.setSocketPort(TcnShareUseData.getInstance().getSocketPort());

		// Socket replies and events arrive as messages on this thread's handler.
		SocketThreadManager.sharedInstance().setHandler(m_serverHandler);

		TcnBoardIF.getInstance().LoggerDebug(TAG, "initSocket getIPAddress: " + TcnShareUseData.getInstance().getIPAddress()
				+ " getSocketPort: " + TcnShareUseData.getInstance().getSocketPort());
	}
	
	/***
	 * 解除初始化的NIO
	 */
	private void deInitSocket()
	{
		// Releases the shared socket manager instance.
		SocketThreadManager.releaseInstance();
	}
	
	/***
	 * 关闭串口
	 */
	private void closeSerialPort()
	{
		// Called on every deinitialize, in both modes.
		SerialPortController.getInstance().closeSerialPortNew();
	}
	
	/***
	 * 打开串口
	 */
	private void openSerialPort()
	{
		// The first mode opens no port here; the second registers the handler for serial events
		// and opens the port by the given setting keys.
		if (m_strDataType.equalsIgnoreCase(TcnConstant.DATA_TYPE[0]))
		{
			
		}
		else
		{
			SerialPortController.getInstance().setHandlerNew(m_serverHandler);
			SerialPortController.getInstance().openSerialPortNew("SERVERDEVICE", "MAINBAUDRATE");
		}
	}
	
	/***
	 * 分析服务器传过来的命令
	 * @param strMessage
	 * 
	 */
	private void OnAnalysisServerMessage(String strMessage)
	{
		// Holds the rewritten xzhdxx frame, when one is produced, so it is written to the board in
		// place of the original.
		String strMessageSend = null;
		
		// Cleared only when an acknowledged sbhjsj line is removed from the pay file; every other
		// path writes a frame to the board unless it returns early.
		boolean bWriteMessage = true;
		
		// In the first mode, every server message goes to the board unparsed.
		if (m_strDataType.equalsIgnoreCase(TcnConstant.DATA_TYPE[0]))
		{
			OnWriteData(strMessage);
			return;
		}
		
		// Text with no "|" is dropped without reaching the board.
		if (strMessage == null || !strMessage.contains("|"))
		{
			return;
		}
		
		String[] arrMessage = strMessage.split("\\|");
		
		if(arrMessage == null)
		{
			OnWriteData(strMessage);
			return;
		}
		
		int len = arrMessage.length;
		
		// Field 1 is the machine ID; each server frame with one may update the stored ID.
		if(len > 1)
		{
			setMachineID(arrMessage[1]);
		}

		// Frames with fewer than 6 fields are not parsed, only forwarded.
		if (len < 6)
		{
			OnWriteData(strMessage);
			return;
		}

		/*可以发送消息*/
		if ("sbxtxt".equals(arrMessage[3]))
		{
			// The sbxtxt payload is hex text of GB2312 bytes; if decoding fails, strData stays
			// null and the frame is only forwarded.
			byte[] bytesData = TcnUtility.hexString2Bytes(arrMessage[5]);
			String strData = null;
			try
			{
				strData = new String(bytesData, "Gb2312");
			} catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
			}
			
			if (strData != null)
			{
				// "xzmy~" carries a new AES key (everything after those 5 characters), used by all
				// later decrypt and encrypt calls.
				if (strData.startsWith("xzmy~"))
				{
					String key = strData.substring(5);
					TcnShareUseData.getInstance().setAesKey(key);
					TcnBoardIF.getInstance().LoggerDebug(TAG, "OnAnalysisServerMessage sbxtxt key updated");
				}
				else if (strData.contains("plsbhdxx"))
				{
					// With the second log-upload type, entries for the current date are copied
					// from microlog.txt into a file named machine ID plus date. If that step
					// reports success and the file passes the size check with limit 10, it is
					// uploaded over FTP.
					if (TcnShareUseData.getInstance().getUploadLogType().equals(TcnConstant.LOG_UPLOAD_TYPE[1]))
					{
						String strMachineIDTmp = TcnShareUseData.getInstance().getMachineID() + "-" + TcnUtility.getTime("yyyy-MM-dd") + ".txt";
						String strPathWriteTmp = Utils.getExternalStorageDirectory();
						
						if (FileOperation.instance().readToFile(TcnUtility.getTime("yyyy/MM/dd"), strPathWriteTmp, "microlog.txt", strMachineIDTmp))
						{
							if(TcnLog.getInstance().logFileSizeLessThanXM(10, strPathWriteTmp + "//" + strMachineIDTmp)) {
								FtpControl.getInstance().uploading(TcnShareUseData.getInstance().getFtpAddress(), TcnShareUseData.getInstance().getFtpUser(), TcnShareUseData.getInstance().getFtpPassword(), strPathWriteTmp + "//" + strMachineIDTmp, "");
							}
						}
					}
				}
				else if (strData.startsWith("0~~"))
				{
					// A "0~~" reply is swallowed once, without reaching the board, when it follows
					// the ICCID upload made in case 98; otherwise it falls through and is
					// forwarded.
					if (m_bIsICCIDFeedBack)
					{
						m_bIsICCIDFeedBack = false;
						return;
					}
				}
				else if (strData.contains("0~sbrz~"))
				{
					// The frame is echoed back to the server. The ten characters at indexes 8 to
					// 17 are passed on as the log date, which needs a length above 18.
					sendMessageToServer(strMessage);
					if(strData.length() > 18) {
						String date = strData.substring(8, 18);
						TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"OnHandSocketCommand","sbrz rzDate："+date);
						TcnBoardIF.getInstance().uploadLogger(date);
					}
					return;
				}
				else if (strData.contains("0~ycgx~"))
				{
					// The update, advert, and reboot commands are each echoed to the server and
					// then acted on; none of them is forwarded to the board.
					sendMessageToServer(strMessage);
					TcnBoardIF.getInstance().downLoadAndInstallAppSlient();
					return;
				}
				else if (strData.contains("0~xzgg~"))
				{
					TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"OnHandSocketCommand","xzgg");
					sendMessageToServer(strMessage);
					TcnBoardIF.getInstance().sendMsgToUI(710 ,-1 , -1, -1, null, null, null, null, null);
					return;
				}
				else if (strData.contains("0~yccq~"))
				{
					sendMessageToServer(strMessage);
					TcnBoardIF.getInstance().rebootDevice();
					return;
				}
			}
		}
		else if ("xzhdxx".equals(arrMessage[3]))
		{
			//解密
			String aesKey = TcnShareUseData.getInstance().getAesKey();
			// Decrypted with the current AES key; a null result or a payload with 11 or fewer
			// fields skips the updates, but the frame is still forwarded.
			String strData = AES_Helper.aesDecrypt(arrMessage[5], aesKey);
			TcnBoardIF.getInstance().LoggerDebug(TAG, "OnAnalysisServerMessage xzhdxx strData：" + strData);
			
			if (strData != null && strData.contains("|"))
			{
				String arrData[] = strData.split("\\|");
				
				if (arrData.length > 11)
				{
					if (!m_strDataType.equalsIgnoreCase(TcnConstant.DATA_TYPE[0]))
					{
						if (TcnBoardIF.getInstance().isDigital(arrData[1]))
						{
							int iCoil = Integer.valueOf(arrData[1]);
							
							// A leading "/" is removed so the image name joins the ImageGoods
							// folder with a single separator.
							if (arrData[7].startsWith("/"))
							{
								arrData[7] = arrData[7].substring(1);
							}
							String strImageFolder = Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods";
							String strImagePath = strImageFolder + "/" + arrData[7];
							
							// xzhdxx frames less than 3000 ms apart are spread out: the count
							// grows and the first delay becomes 1000 plus 1000 per count. Frames
							// at 0, 1000 and 2000 ms get delays of 0, 2000 and 3000; price uses
							// this delay, capacity 1000 more, and stock 2000 more.
							int iDelayTime = 0;
							if (Math.abs(System.currentTimeMillis() - m_lXzhdxxTime) > 3000)
							{
								m_iXzhdxxCount = 0;
							}
							else
							{
								m_iXzhdxxCount++;
								iDelayTime = 1000 + m_iXzhdxxCount * 1000;
							}
							
							m_lXzhdxxTime = System.currentTimeMillis();
							
							String price = arrData[2];
							// 发送修改价格消息
							if (TcnUtility.isDigital(price) || TcnUtility.isContainDeciPoint(price))
							{
								sendDataToHandleDelayed(CMD_REMOTE_MODIFY_PRICE, iCoil, -1, iDelayTime, price);
							}
							
							iDelayTime += 1000;
							
							String strSell = arrData[3];
							String strStock = arrData[4];
							if (TcnUtility.isDigital(strSell))
							{
								// Field 3 becomes a capacity update and field 4 a stock update;
								// negative values are skipped. Both message IDs end in
								// reqWriteSlotStock.
								int sell = Integer.parseInt(strSell);
								if (sell > -1)
								{
									sendDataToHandleDelayed(CMD_REMOTE_MODIFY_CAPACITY, iCoil, sell, iDelayTime, null);
								}
							}
							
							/*商品的实时库存*/
							if (TcnUtility.isDigital(strStock))
							{
								int stock = Integer.parseInt(strStock);
								if (stock > -1)
								{
									sendDataToHandleDelayed(CMD_REMOTE_MODIFY_STOCK, iCoil, stock, iDelayTime +1000, null);
								}
							}
							
							String strNameCn = arrData[8];
							String strNamePn = arrData[9];
							String strSimple = arrData[10];
							// fileName is the server-side path for the image; strImagePath is the
							// local destination.
							String fileName = TcnBoardIF.getInstance().getGoodsImageServerPath(arrData[7]);
							// Image names that resolve outside ImageGoods, such as ones containing
							// "..", are logged and not downloaded.
							if (isPathInsideFolder(strImageFolder, strImagePath))
							{
								// 判断之前是否已下好商品图片
								boolean isDown = VendSaveControl.getInstance().isFileExist("/TcnFolder/ImageGoods/" + arrData[7]);
								if (!isDown || !TcnBoardIF.getInstance().isImageOK("/TcnFolder/ImageGoods/" + arrData[7]))
								{
									VendServerControl.getInstance().downloadGoodsImage(iCoil, fileName, strImagePath);
								}
							}
							else
							{
								TcnBoardIF.getInstance().LoggerError(TAG, "OnAnalysisServerMessage xzhdxx invalid image name: " + arrData[7]);
							}
							
							// With the first display type the coil is updated directly. Otherwise
							// coils above 100 are updated directly, and smaller numbers are
							// treated as keys expanded to their coil list.
							if (m_strKeyType.equals(TcnConstant.KEY_SLOT_DISPLAY_TYPE[0]))
							{
								TcnBoardIF.getInstance().updateDataGoodsInfo(iCoil, strImagePath, strNameCn, strNamePn, strSimple, true);
							}
							else
							{
								if (iCoil > 100)
								{
									TcnBoardIF.getInstance().updateDataGoodsInfo(iCoil, strImagePath, strNameCn, strNamePn, strSimple, true);
								}
								else
								{
									List<Coil_info> list = TcnBoardIF.getInstance().getCoilListFromKey(iCoil);
									for (int i = 0; i < list.size(); i++)
									{
										Coil_info coilInfo = list.get(i);
										// The last argument is true only for the last coil in the
										// list, and false for the others.
										if (i == list.size() - 1)
										{
											TcnBoardIF.getInstance().updateDataGoodsInfo(coilInfo.getCoil_id(), strImagePath, strNameCn, strNamePn, strSimple, true);
										}
										else
										{
											TcnBoardIF.getInstance().updateDataGoodsInfo(coilInfo.getCoil_id(), strImagePath, strNameCn, strNamePn, strSimple, false);
										}
									}
								}
							}
						}
					
						if (m_serverHandler != null)
						{
							// Each xzhdxx frame restarts a 90-second timer, so a burst of updates
							// leads to one slot-info request, 90 s after the last frame.
							m_serverHandler.removeMessages(CMD_REMOTE_MODIFY_SLOTNOINFO);
							m_serverHandler.sendEmptyMessageDelayed(CMD_REMOTE_MODIFY_SLOTNOINFO, 90000);
						}
					}
				}
			}
			
			// The board receives the frame with image and name fields blanked.
			strMessageSend = getNewServerMsgWriteToBoardXzhdxx(strMessage);
		}
		else if ("dzzf".equals(arrMessage[3]))
		{
			String strData = arrMessage[5];
			
			// Type "2" in field 4 marks an AES-encrypted payload; other types are only forwarded.
			if ("2".equals(arrMessage[4]))
			{						
				//解密
				String aesKey = TcnShareUseData.getInstance().getAesKey();
				strData = AES_Helper.aesDecrypt(strData, aesKey);
				
				TcnBoardIF.getInstance().LoggerDebug(TAG, "OnAnalysisServerMessage dzzf strData：" + strData);
				
				if (strData != null && strData.contains("~"))
				{
					// The payload splits on "~" into serial number, wallet name, status and code
					// data; the serial must be numeric.
					String arrPayData[] = strData.split("\\~");
					if (arrPayData != null && arrPayData.length > 3)
					{
						if (!TcnBoardIF.getInstance().isDigital(arrPayData[0]))
						{
							TcnBoardIF.getInstance().LoggerDebug(TAG, "OnAnalysisServerMessage dzzf strarrPayData[0] is not digital");
							return;
						}
						
						if ("dzzfweixin".equals(arrPayData[1]))
						{
							if ("1".equals(arrPayData[2]))
							{
								// A code is requested only for a serial above the last one stored.
								// With "2" stored, serial "5" triggers the request and is then
								// stored.
								if(Long.valueOf(arrPayData[0]) > Long.valueOf(m_strTradeSerialNumber)){
									m_isWaitPaying = true;
									TcnBoardIF.getInstance().reqWeixinCode(arrPayData[3]);
								}
							}
							else if ("0".equals(arrPayData[2]) && m_iSlotNoSelect > 0)
							{
								TcnBoardIF.getInstance().reqGoodsShipping();
							}
						}
						else if ("dzzfalipay".equals(arrPayData[1]))
						{
							if ("1".equals(arrPayData[2]))
							{
								if(Long.valueOf(arrPayData[0]) > Long.valueOf(m_strTradeSerialNumber)) {
									m_isWaitPaying = true;
									TcnBoardIF.getInstance().reqAlipayCode(arrPayData[3]);
								}
							}
							else if ("0".equals(arrPayData[2]) && m_iSlotNoSelect > 0)
							{
								TcnBoardIF.getInstance().reqGoodsShipping();
							}
						}
						
						// Serials above 2 become the new comparison value, whatever the branch
						// taken.
						if (Long.valueOf(arrPayData[0]) > 2)
						{
							m_strTradeSerialNumber = arrPayData[0];
						}
					}
				}
			}
		}
		else if ("thmqh".equals(arrMessage[3]))
		{
			String strData = arrMessage[5];
			
			if ("2".equals(arrMessage[4]))
			{
				//解密
				String aesKey = TcnShareUseData.getInstance().getAesKey();
				strData = AES_Helper.aesDecrypt(strData, aesKey);
				
				TcnBoardIF.getInstance().LoggerDebug(TAG, "OnAnalysisServerMessage thmqh strData："+strData);
				
				if (strData != null && strData.contains("~"))
				{
					String arrPayData[] = strData.split("\\~");
					// At least 5 fields are needed. A numeric field 2 is the slot to ship;
					// otherwise a non-empty field 3 ships slot 0. Both pass fields 1 and 4 plus
					// the outer field 2 to getSendData.
					if (arrPayData.length > 4)
					{
						if (TcnBoardIF.getInstance().isDigital(arrPayData[2]))
						{
							TcnBoardIF.getInstance().sendMsgToUI(15, Integer.valueOf(arrPayData[2]), -1,-1, null, null, null, null, null);
							TcnBoardIF.getInstance().reqThmqhShip(Integer.valueOf(arrPayData[2]), PayControl.getInstance().getSendData(arrPayData[1], arrPayData[4], arrMessage[2]));
						}
						else if(arrPayData[3] != null && arrPayData[3].length() > 0)
						{
							TcnBoardIF.getInstance().sendMsgToUI(15, 0, -1,-1, null, null, null, null, null);
							TcnBoardIF.getInstance().reqThmqhShip(0, PayControl.getInstance().getSendData(arrPayData[1], arrPayData[4], arrMessage[2]));
						}
					}
				}
			}
		}
		/*通道测试命令*/
		else if ("yccshd".equals(arrMessage[3]))
		{
			if ("2".equals(arrMessage[4]))
			{
				//解密
				String aesKey = TcnShareUseData.getInstance().getAesKey();
				String strData = AES_Helper.aesDecrypt(arrMessage[5], aesKey);
				
				TcnBoardIF.getInstance().LoggerDebug(TAG, "OnAnalysisServerMessage strYccshdData："  + strData);
				
				// Only the testing flag is set; the decrypted payload is logged and not otherwise
				// used.
				TcnBoardIF.getInstance().setTestingSlotNoServer(true);
			}
		}

		// 如果返回数据处理成功，删除文件中的订单数据
		else if ("sbhjsj".equals(arrMessage[3]))
		{
			// Here field 5 is compared as plain text. When it is "30" with the second report type,
			// and the trade number in field 2 is in the pay file, the line is deleted and the
			// frame is not passed to the board.
			if ("30".equals(arrMessage[5]))
			{
				if (TcnShareUseData.getInstance().getPayOrderReportType().equals(TcnConstant.PAY_ORDER_REPORT_TYPE[1]))
				{
					if (FileOperation.instance().isFileContentData(arrMessage[2], "/PayInfo/PayInfo.txt"))
					{
						TcnBoardIF.getInstance().LoggerDebug(TAG, "OnAnalysisServerMessage sbhjsj deleteFileContent ：" + arrMessage[2]);
						FileOperation.instance().deleteFileContent(arrMessage[2],"/PayInfo/PayInfo.txt");
						bWriteMessage = false;
					}
				}
			}
		}
		else if("zxzfqq".equals(arrMessage[3]))
		{
			if ("2".equals(arrMessage[4]))
			{
				//解密
				String aesKey = TcnShareUseData.getInstance().getAesKey();
				// The decrypted payload is only logged; the frame is then forwarded.
				String strData = AES_Helper.aesDecrypt(arrMessage[5], aesKey);
				
				TcnBoardIF.getInstance().LoggerDebug(TAG, "OnAnalysisServerMessage zxzfqq strData：" + strData);
			}
		}
		
		/**
		 * 是否发送
		 */
		if (bWriteMessage)
		{
			// A rewritten xzhdxx frame, if any, takes the place of the original.
			if (!TextUtils.isEmpty(strMessageSend)){
				OnWriteData(strMessageSend);
			}else{
				OnWriteData(strMessage);
			}
		}
	}
	
	/**
	 * 判断路径是否位于指定目录内
	 * @param strFolder
	 * @param strPath
	 * @return
	 */
	private boolean isPathInsideFolder(String strFolder, String strPath)
	{
		try
		{
			// Canonical paths resolve ".." and symbolic links before comparing, and throw
			// IOException when resolution fails.
			String strBase = new File(strFolder).getCanonicalPath();
			String strTarget = new File(strPath).getCanonicalPath();
			// The separator is appended so that a sibling such as "ImageGoods2" does not match as
			// a prefix, and the folder itself does not count as inside.
			return strTarget.startsWith(strBase + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	/**
	 * 请求商品信息
	 */
	private void OnReqSlotNoInfo()
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "OnReqSlotNoInfo()");
		
		// The first mode writes the 8C data command straight to the serial port; the second asks
		// CommunicationCommon to send its data command.
		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
		{
			String strCmd = Communication8C.getInstance().getDataCmd();
			SerialPortController.getInstance().writeData(strCmd);
		}
		else
		{
			CommunicationCommon.getInstance().sendCmdGetData();
		}
	}
	
	/**
	 * 分析机器的信息
	 * @param strMessage
	 */
	private void OnProtocolAnalyse(String strMessage)
	{
		if (strMessage == null)
		{
			return;
		}
		
		try 
		{
			// Handles one frame per call and queues the remainder as message 97, so multi-frame
			// input is processed across several handler turns. "###A&&&###B&&&" handles "###A&&&"
			// and requeues "###B&&&".
			int indexJ = strMessage.indexOf("###");
			int indexA = strMessage.indexOf("&&&");
			
			if (indexA >= 0) 
			{
				String tempStr = null;
				
				// An end marker before any start marker means a leading fragment; it is discarded,
				// and the text from "###" on is queued.
				if (indexJ > indexA)
				{
					tempStr = strMessage.substring(indexJ);
					TcnBoardIF.getInstance().LoggerError(TAG, "analyseServerMessage() Error indexJ: "+ indexJ+ " indexA: "+indexA + " msg: " + tempStr);
				} 
				else 
				{
					int indexTemp = -1;
					if (indexJ +3 < strMessage.length())
					{
						// A second "###" before the first "&&&" means the earlier start had no
						// end; that partial frame is dropped and parsing resumes at the second
						// start.
						indexTemp = strMessage.indexOf("###", indexJ + 3);
					}
					
					if (indexTemp >= 0 &&  indexTemp < indexA)
					{
						tempStr = strMessage.substring(indexTemp);
					} 
					else 
					{
						// With no start marker, only the text after "&&&" is kept.
						if(indexJ >= 0) 
						{
							OnHandSocketMessage(strMessage.substring(indexJ,indexA+3));
						}
						tempStr = strMessage.substring(indexA+3);
					}
				}
				
				if(tempStr != null) 
				{
					int indexJTmp = tempStr.indexOf("###");
					int indexATmp = tempStr.indexOf("&&&");
					// A remainder is requeued only if it holds a start marker before an end
					// marker; otherwise it is dropped, not kept for later input.
					if (indexJTmp >= 0 && indexJTmp < indexATmp && m_serverHandler != null) 
					{
						Message msg2 = m_serverHandler.obtainMessage();
						msg2.what = 97;
						msg2.obj = tempStr;
						m_serverHandler.sendMessage(msg2);
					}
				}
			}
		} 
		catch (Exception e) 
		{
			// Failures such as substring bounds errors are logged, and the input is dropped.
			TcnBoardIF.getInstance().LoggerError(TAG, "OnProtocolAnalyse e: " + e);
		}
	}
	
	/**
	 * 服务器消息
	 * @param strTemp
	 */
	private void OnHandSocketMessage(String strTemp)
	{
		if (strTemp == null)
		{
			TcnBoardIF.getInstance().LoggerError(TAG, "OnHandSocketMessage str is null");
			return;
		}
		
		int iBackGroundState = -1;
		
		if (isBackGroundConnected())
		{
			iBackGroundState = 0;
		}
		
		// The first frame after a disconnect marks the backend connected and sends UI message 74
		// with state 0; later frames skip this.
		if (!m_bBackGroundConnected)
		{
			m_bBackGroundConnected = true;
			iBackGroundState = 0;
			TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, m_iSignal, iBackGroundState, null,null,null,null, null);
		}
		
		/**重新连接*/
		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]) && m_bNeedConnect)
		{
			// Set by OnConnectServerAT; the connect-success command goes to the board once, on the
			// first server frame after the request.
			m_bNeedConnect = false;
			
			OnWriteData(Communication8C.getInstance().getConnectNetSuccessCmd());	
		}
		
		OnAnalysisServerMessage(strTemp);
	}
	
	/**
	 * 连接服务器
	 * @param strData
	 */
	private void OnConnectServer(String strData)
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "OnConnectServer COMMAND_CONNECT_SERVER strData: " + strData);
		
		// A numeric field 1 becomes the machine ID before the data is forwarded.
		if (strData.contains("|"))
		{
			String[] strArr = strData.split("\\|");
			if (TcnUtility.isDigital(strArr[1])) 
			{
				setMachineID(strArr[1]);
			}
		}
		sendDataToServer(strData);
	}
	
	private void OnConnectServerAT()
	{
		if (TcnUtility.isNetConnected(m_context))
		{
			String strMchineID = TcnShareUseData.getInstance().getMachineID();
			TcnBoardIF.getInstance().LoggerDebug(TAG,"OnConnectServerAT isNetWork Connected strMchineID: " + strMchineID + " m_bNeedConnect: " + m_bNeedConnect );
		
			// With no stored machine ID, nothing is sent and m_bNeedConnect stays unchanged.
			if ("".equals(strMchineID) || strMchineID == null)
			{

			}
			else
			{
				// The flag makes the next server frame send the connect-success command to the
				// board.
				m_bNeedConnect = true;
				sendDataToServer(getNetWorkReqCmd());
			}
		}
		else
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG,"OnConnectServerAT COMMAND_CONNECT_SERVER_AT isNetWork Connected fail");

			// Only the first mode tells the board the connection failed; both modes notify the UI.
			if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
			{
				OnWriteData(Communication8C.getInstance().getConnectNetFailedCmd());	
			}
			/*发送网络开小差*/
			TcnBoardIF.getInstance().sendMsgToUI(25, -1, -1,-1, null, null, null, null, null);
		}
	}
	
	private String getNetWorkReqCmd()
	{
		String strCmd = null;
		
		// In the second mode this returns null, and sendDataToServer then returns without sending.
		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
		{
			strCmd = Communication8C.getInstance().getNetWorkReqCmd(TcnShareUseData.getInstance().getMachineID());
		}
		
		return strCmd;
	}

	/*发送数据到服务器*/
	private void sendDataToServer(String strData)
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "sendDataToServer msg："+ strData);
		
		if(strData == null)
		{
			return;
		}
		
		// The first mode sends board data to the server unchanged.
		boolean bTcnDataType = m_strDataType.equals(TcnConstant.DATA_TYPE[0]);
		if (bTcnDataType)
		{
			SocketThreadManager.sharedInstance().sendMsg(-1, strData, m_serverHandler);
			return;
		}
		else
		{
			boolean bWriteMessage = true;
			
			if (strData.contains("|"))
			{
				String arrMessage[] = strData.split("\\|");
				
				if (arrMessage != null)
				{
					// Only frames with more than 5 fields, and non-empty method, type and data,
					// are inspected; everything else is sent as is.
					if (arrMessage.length > 5)
					{
						String strConTrLMethod = arrMessage[3];
						String strDataType = arrMessage[4];
						String strData2 = arrMessage[5];
						
						if (!TextUtils.isEmpty(strConTrLMethod) 
								&& !TextUtils.isEmpty(strDataType) 
								&& !TextUtils.isEmpty(strData2))
						{
							/*转换数据*/
							byte[] bytesData = TcnUtility.hexString2Bytes(arrMessage[5]);
							String strData3 = null;
							try
							{
								// The data field is hex text of GB2312 bytes, decoded so its
								// content prefixes can be checked.
								strData3 = new String(bytesData, "Gb2312");
							} catch (UnsupportedEncodingException e1)
							{
								e1.printStackTrace();
							}
							
							TcnBoardIF.getInstance().LoggerDebug(TAG, "sendDataToServer strData："+ strData3);
							
							/*温度*/
							if (strData3.startsWith("zlq~"))
							{
								// The temperature follows the last "~". "-9" is shown as empty
								// text, any other value gets the degree sign: "zlq~1~5" shows
								// "5℃".
								int tempStr = strData3.lastIndexOf("~") + 1;
								if (strData3.length() > tempStr)
								{
									String strTemperature = strData3.substring(tempStr);
									if(strTemperature.equals("-9"))
									{
										strTemperature = "";
									}
									else
									{
										strTemperature = strTemperature + "℃";
									}
									TcnBoardIF.getInstance().sendMsgToUI(191, -1, -1,-1, strTemperature, null, null, null, null);
								}
							}
							
							// Outgoing encrypted dzzf frames clear the waiting flag. Status
							// prefixes "dzzfzt~1" and "dzzfzt~2" clear the selected slot; any
							// other payload with at least 6 "~" fields stores field 1 as the
							// selected slot.
							if ("dzzf".equals(arrMessage[3]))
							{
								String strDataZai = arrMessage[5];
								if ("2".equals(arrMessage[4]))
								{
									//解密
									String aesKey = TcnShareUseData.getInstance().getAesKey();
									strDataZai = AES_Helper.aesDecrypt(strDataZai, aesKey);
									
									TcnBoardIF.getInstance().LoggerDebug(TAG, "sendDataToServer aesDecrypt mData: " + strDataZai);
									
									if (strDataZai != null)
									{
										m_isWaitPaying = false;
										if (strDataZai.startsWith("dzzfzt~0"))
										{
										}
										else if (strDataZai.startsWith("dzzfzt~1"))
										{
											//清零
											m_iSlotNoSelect = 0;
										}
										else if (strDataZai.startsWith("dzzfzt~2"))
										{
											//清零
											m_iSlotNoSelect = 0;
										}
										else if (strDataZai.contains("~"))
										{
											String arrPayData[] = strDataZai.split("\\~");
											
											if (arrPayData != null && arrPayData.length >= 6)
											{
												m_iSlotNoSelect = Integer.valueOf(arrPayData[1]);
											}
										}
									}
								}
							}
							/*记录 plsbhdxx 发送时间*/
							else if ("plsbhdxx".equals(arrMessage[3]))
							{
								// Records when a plsbhdxx frame was sent, read back through
								// getPlsbhdxxTime.
								m_lPlsbhdxxTime = System.currentTimeMillis();
							}
							/*出货数据*/
							else if ("sbhjsj".equals(arrMessage[3]))
							{
								// With the second report type, a "td~" payload with "ch" in field
								// 3 is checked on field 5. A value starting "11" with the first
								// wallet enabled, or "13" with the second, makes the board get a
								// local acknowledgement and keeps the frame from the server.
								if (TcnShareUseData.getInstance().getPayOrderReportType().equals(TcnConstant.PAY_ORDER_REPORT_TYPE[1]))
								{
									if (strData3 != null)
									{
										if (strData3.startsWith("td~")){
											String arrPayData[] = strData3.split("\\~");
											if (arrPayData.length > 5 && "ch".equals(arrPayData[3]))
											{
												/*微信和支付宝的出货订单直接写入确认消息*/
												if (TcnShareUseData.getInstance().isWeixinOpen() 
														&& arrPayData[5].startsWith("11"))
												{
													writePaySureMessage(arrMessage[1], arrMessage[2]);
													bWriteMessage = false;
												}
												
												if (TcnShareUseData.getInstance().isAliPayOpen() 
														&& arrPayData[5].startsWith("13"))
												{
													writePaySureMessage(arrMessage[1], arrMessage[2]);
													bWriteMessage = false;
												}
											}
										}
									}
								}
							}
							else if("sbxtxt".equals(arrMessage[3]))
							{
								// Each outgoing sbxtxt sets the heartbeat flag and pushes its
								// reset 130 s later, so the flag stays true while heartbeats keep
								// flowing; case 98 reads it.
								m_bHeartSend = true;
								//延时复位心跳标志
								if (m_serverHandler != null)
								{
									m_serverHandler.removeMessages(CMD_HEART_SEND_RESET);
									m_serverHandler.sendEmptyMessageDelayed(CMD_HEART_SEND_RESET, 130000);
								}
							}
						}
					}
				}
			}
			
			if (bWriteMessage)
			{
				// Sent unless a local acknowledgement replaced it.
				SocketThreadManager.sharedInstance().sendMsg(-1, strData, m_serverHandler);
			}
		}
	}
	
	/***
	 * 设置机器ID
	 * @param new_machineID
	 */
	private void setMachineID(String new_machineID)
	{
		TcnBoardIF.getInstance().LoggerDebug(TAG, "setMachineID id："+new_machineID);
		
		// Persists and reports only when the ID differs from m_strMachineID. That field is not
		// updated here, so later calls still compare against the ID loaded in initialize.
		if (m_strMachineID == null || !m_strMachineID.equals(new_machineID)) 
		{
			TcnShareUseData.getInstance().setMachineID(new_machineID);
			TcnBoardIF.getInstance().sendMsgToUI(81, -1, -1,-1, new_machineID, null, null, null, null);
		}
	}
	
	/**
	 * 写串口数据
	 * @param strData
	 */
	private void OnWriteData(String strData)
	{
		// In the second mode, string writes are skipped while CommunicationCommon reports the door
		// open; the byte overload below has no such check.
		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
		{
			SerialPortController.getInstance().writeData(strData);
		}
		else if (!CommunicationCommon.getInstance().isDoorOpen()) 
		{
			SerialPortController.getInstance().writeDataNew(strData);
		}
	}
	
	/***
	 * 写串口数据
	 * @param data
	 */
	private void OnWriteData(byte[] data)
	{
		if (m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
		{
			SerialPortController.getInstance().writeData(data);
		}
		else 
		{
			SerialPortController.getInstance().writeDataNew(data);			
		}
	}
	
	/***
	 * 分析串口读到的数据
	 * @param iLen
	 * @param data
	 */
	private void OnAnalyseProtocolData(int iLen, byte[] data)
	{
		if (data == null || data.length < 1)
		{
			return;
		}

		// Only the first iLen bytes are converted, using the platform default charset; the first
		// mode ignores serial reads here.
		String str = new String(data, 0, iLen);
		if (!m_strDataType.equals(TcnConstant.DATA_TYPE[0]))
		{
			CommunicationServer.getInstance().protocolAnalyse(str);
		}
	}
	
	/*网络连接改变，判断各自的网络类型*/
	public void setNetWork()
	{
		if (m_context == null)
			return;

		// Each branch queries the network type again. Type 1 reports Wi-Fi strength, 9 reports -1,
		// 0 reports signal 0, and any other type is reported as type 0 with -1.
		if (NetWorkUtil.getNetWorkType(m_context) == 1) 
		{
			setSignalIcon(1, NetWorkUtil.getWifiStrength(m_context));
		} 
		else if (NetWorkUtil.getNetWorkType(m_context) == 9) 
		{
			setSignalIcon(9, -1);
		}
		else if(NetWorkUtil.getNetWorkType(m_context) == 0)
		{
			setSignalIcon(0, 0);
		}
		else {
			setSignalIcon(0, -1);
		}
	}

	private void setSignalIcon(int iNetType, int iSignal)
	{
		boolean isOfflinePay = false;
		
		// The values are stored before the UI message, so later messages 74 from case 98 and 99
		// reuse them.
		m_iNetWorkType = iNetType;
		m_iSignal = iSignal;

		if (isBackGroundConnected())
		{
			isOfflinePay = true;
		}
		
		// 重新设置信号图标
		if (TcnUtility.isNetConnected(m_context))
		{
			if (isOfflinePay)
			{
				TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, m_iSignal, 0, null,null,null,null, null);
			}
			else
			{
				TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, m_iSignal, -1, null, null, null, null, null);
			}
		} 
		else{
			if(isOfflinePay)
			{
				TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, 0, 0, null,null,null,null, null);
			}
			else
			{
				TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, 0, -1, null, null, null, null, null);
			}
		}
	}

	private String getIMEI()
	{
		try {
			TelephonyManager tm = (TelephonyManager)m_context.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns null without READ_PHONE_STATE. API 26 and later use getImei, older versions
			// getDeviceId, and any exception yields "".
			if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED) {
				return null;
			}
			if(android.os.Build.VERSION.SDK_INT >= 26){
				return tm.getImei();
			}
			return tm.getDeviceId();
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取iccid <uses-permission android:name="android.permission.READ_PHONE_STATE" >/> 添加权限
	 * *
	 * @param context
	 * @return
	 */

	public final String getICCID(Context context) {
		String ICCID=null;
		try
		{

			TelephonyManager tm= (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
					== PackageManager.PERMISSION_GRANTED) {
				// The SIM serial is read only with the phone-state permission; otherwise ICCID
				// stays null, and the fallback below runs.
				ICCID = tm.getSimSerialNumber();
			}
			// A value that is empty or shorter than 20 characters triggers a lookup of the first
			// active subscription's ICCID on API 22 and later.
			if(TextUtils.isEmpty(ICCID) || ICCID.length()<20){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
				{
					SubscriptionManager sm = SubscriptionManager.from(context);
					if(sm != null) {
						List<SubscriptionInfo> subList = sm.getActiveSubscriptionInfoList();
						if (subList != null) {
							// Exceptions here, such as an empty subscription list, are caught, and
							// whatever ICCID was found so far, possibly null, is returned.
							SubscriptionInfo sInfo = subList.get(0);
							if(sInfo != null){
								String iccId = sInfo.getIccId();
								if(!TextUtils.isEmpty(iccId)){
									ICCID = iccId;
								}
							}
						}

					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ICCID;
	}

	/**
	 * 通过AT命令获取ICCID
	 * @return
	 */
	private String getICCIDByATCmd(String strCmdPath) {
		String strICCID = null;		
		String strChmod = null;
		
		Process process = null;
		DataOutputStream dos = null;
		RandomAccessFile raf = null;
		try {
			// chmod is run through the board's su process and waited for, so the device file can
			// be opened for writing and then reading.
			strChmod = "chmod 666 " + strCmdPath;
			process = TcnUtility.getBoardSU();
			dos = new DataOutputStream(process.getOutputStream());
			dos.write(strChmod.getBytes());
			dos.writeBytes("\n");
			dos.writeBytes("exit\n");
			dos.flush();

			process.waitFor();

			raf = new RandomAccessFile(strCmdPath, "rw");
			// Sends the "at+qccid" query followed by CR LF, then reopens the file to read the
			// reply.
			raf.writeBytes("at+qccid" + "\r\n");					

			raf = new RandomAccessFile(strCmdPath, "r");
			byte[] bufs = new byte[1024];
			int len;
			while ((len = raf.read(bufs)) == -1) {
			}
			raf.close();
			
			String s = new String(bufs).substring(0, len);
			if (!TextUtils.isEmpty(s) && s.contains("+QCCID:")) {
				// Takes the 21 characters after the first ":" in a "+QCCID:" reply, then trims
				// them.
				strICCID = s.substring(s.indexOf(":") + 1, 22+s.indexOf(":"));
				if (!TextUtils.isEmpty(strICCID)) {
					strICCID = strICCID.trim();
				}
			}
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		} catch (InterruptedException e) {			
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Stream, process and file are closed in finally, whichever exception occurred.
			try {
				if (dos != null) {
					dos.close();
				}
				if (process != null) {
					process.destroy();
				}
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return strICCID;
	}

	/**
	 * 获取机器的SIM卡和版本信息
	 * @param strImei
	 * @param strIccid
	 * @param strSoftVersion
	 * @return
	 */
	private String getMessageSimAndVersion(String strImei, String strIccid, String strSoftVersion)
	{
		// Null or empty inputs become empty strings, so the payload always has its three
		// "|"-separated fields.
		if (TextUtils.isEmpty(strImei))
		{
			strImei = "";
		}
		if (TextUtils.isEmpty(strIccid))
		{
			strIccid = "";
		}
		if (TextUtils.isEmpty(strSoftVersion))
		{
			strSoftVersion = "";
		}
		
		// The payload is "IMEI1~~~~~~" plus IMEI, then "|ICCID|version", sent hex-encoded as an
		// sbxtxt type-2 frame with an empty second field.
		StringBuffer buffer = new StringBuffer();
		// IMEI
		buffer.append("IMEI1~~~~~~");
		buffer.append(strImei);
		// ICCID
		buffer.append("|");
		buffer.append(strIccid);
		// SOFT NAME+VERSION
		buffer.append("|");
		buffer.append(strSoftVersion);
		
		return getPackageWithXOR("", "sbxtxt", "2", buffer.toString());
	}
	
	/**
	 * 把数据转好16进制
	 * @param strContent
	 * @return
	 */
	private String encodeToHexStringUpperCase(String strContent) 
	{
		if (strContent == null) 
		{
			return null;
		}
		
		// Uses the platform default charset; each byte becomes two hex digits from the table, so
		// "A" (0x41) gives "41".
		byte[] bContent = strContent.getBytes();
		StringBuilder sBuilder = new StringBuilder(bContent.length * 2);
		
		for (int i = 0; i < bContent.length; ++i) 
		{
			sBuilder.append(HEX_STRING_TABLE.charAt((bContent[i] & 0xF0) >> 4));
			sBuilder.append(HEX_STRING_TABLE.charAt((bContent[i] & 0x0F) >> 0));
		}
		
		String rString = sBuilder.toString();
		rString = rString.toUpperCase();
		return rString;
	}
	
	private static String HEX_STRING_TABLE = "0123456789ABCDEF";
	
	/**
	 * 组装带异或校验的数据包
	 * @param strContent
	 * @return
	 */
	private String getPackageWithXOR(String strMachineID, String strMethod, String strType, String strContent)
	{
		// Builds "###|storedID|strMachineID|method|type|HEX|XOR&&&". The XOR covers the text from
		// the first pipe to the last, matching the span the pay-line check recomputes; a null
		// stored ID is appended as "null".
		StringBuffer buffer = new StringBuffer();
		
		strContent = encodeToHexStringUpperCase(strContent);
		
		buffer.append("|");
		buffer.append(m_strMachineID);
		buffer.append("|");
		buffer.append(strMachineID);
		buffer.append("|");
		buffer.append(strMethod);
		buffer.append("|");
		buffer.append(strType);
		buffer.append("|");
		buffer.append(strContent);
		buffer.append("|");
		buffer.append(getCheckXor(buffer.toString()));
		buffer.append("&&&");
		buffer.insert(0, "###");
		
		return buffer.toString();
	}
	
	/**
	 * 获取验证数据的计算值
	 * @param strCode
	 * @return
	 */
	private String getCheckXor(String strCode)
	{
		// XORs every byte into a signed byte and returns its decimal text, so results range from
		// -128 to 127. "|A|" gives 0x7C^0x41^0x7C = 0x41, which is "65".
		byte[] code_bytes = strCode.getBytes();
		
		byte sum = code_bytes[0];

		for (int i = 1; i < code_bytes.length; i++)
		{
			sum = (byte) (sum ^ code_bytes[i]);
		}

		return String.valueOf(sum);
	}
	
	/**
	 * 处理socket服务器返回的信息
	 * */
	private class ServerHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			// When the default server handling is off, each message goes only to
			// handleVendMessage, and handleServerMessage at the end is skipped.
			if (TcnBoardIF.getInstance().isServerNotUseDefault())
			{
				TcnBoardIF.getInstance().handleVendMessage(msg);
				return;
			}
			
			// The mode is re-read for every message, so both switches share the same IDs with
			// different sets of cases.
			boolean bTcnDataType = m_strDataType.equals(TcnConstant.DATA_TYPE[0]);
			if (bTcnDataType)
			{
				switch (msg.what)
				{
				case 97:
				{
					OnProtocolAnalyse((String)msg.obj);
					break;
				}
				// 连接服务器
				case 12:
				{
					OnConnectServer((String)msg.obj);
					break;
				}
				// 首次连接的AT命令
				case 13:
				{
					OnConnectServerAT();
					break;
				}
				// CMD_REMOTE_MODIFY_PRICE
				case CMD_REMOTE_MODIFY_PRICE:
				{
					String priceStr = (String) msg.obj;
					// arg1 is passed as both the start and the end slot, so one slot is changed.
					TcnBoardIF.getInstance().reqWriteSlotPrice(msg.arg1, msg.arg1, priceStr);
					break;
				}
				// CMD_REMOTE_MODIFY_STOCK
				case CMD_REMOTE_MODIFY_STOCK:
				case CMD_REMOTE_MODIFY_CAPACITY:
				{
					// Stock and capacity both write through reqWriteSlotStock with the value from
					// arg2.
					TcnBoardIF.getInstance().reqWriteSlotStock(msg.arg1, msg.arg1, msg.arg2);
					break;
				}
				//CMD_REMOTE_MODIFY_SLOTNOINFO
				case CMD_REMOTE_MODIFY_SLOTNOINFO:
				{
					OnReqSlotNoInfo();
					break;
				}
				// IDs 86 and 87 carry strings and 88 and 89 byte arrays for the serial port.
				case 86:
				case 87:
				{
					OnWriteData((String)msg.obj);
					break;
				}
				case 88:
				case 89:
				{
					OnWriteData((byte[])msg.obj);
					break;
				}
				default:
					break;
				}
			}
			else
			{
				switch (msg.what) 
				{
				// 发送数据到服务器
				case 1:
				{
					// Board data arrives here to go out to the server.
					sendDataToServer((String)msg.obj);
					break;
				}
				case CMD_REMOTE_MODIFY_PRICE:
				{
					String priceStr = (String)msg.obj;
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_REMOTE_MODIFY_PRICE msg.arg1："+msg.arg1+" priceServer: "+priceStr);
					TcnBoardIF.getInstance().reqWriteSlotPrice(msg.arg1, msg.arg1, priceStr);
					break;
				}
				case CMD_REMOTE_MODIFY_STOCK:
				{
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_REMOTE_MODIFY_STOCK msg.arg1："+msg.arg1+" arg2: "+msg.arg2 );
					TcnBoardIF.getInstance().reqWriteSlotStock(msg.arg1, msg.arg1, msg.arg2);
					break;
				}
				case CMD_REMOTE_MODIFY_CAPACITY:
				{
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_REMOTE_MODIFY_CAPACITY msg.arg1："+msg.arg1+" arg2: "+msg.arg2);
					TcnBoardIF.getInstance().reqWriteSlotStock(msg.arg1, msg.arg1, msg.arg2);
					break;
				}
				case CMD_REMOTE_MODIFY_SLOTNOINFO:
				{
					OnReqSlotNoInfo();
					break;
				}
				/***
				 * 心跳标志复位
				 */
				case CMD_HEART_SEND_RESET:
				{
					// Fires 130 s after the last outgoing sbxtxt, clearing the heartbeat flag.
					m_bHeartSend = false;
					break;
				}
				case 60:
				{
					// Handled only in the second mode, with false as the argument.
					VendServerControl.getInstance().queryAliveCoil(false);
					break;
				}
				case 86:
				case 87:
				{
					TcnBoardIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_WRITE_DATA STR/New what: " + msg.what + " msg.arg1: " + msg.obj);
					
					OnWriteData((String)msg.obj);
					break;
				}
				case 88:
				case 89:
				{
					TcnBoardIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_WRITE_DATA BYTES/New what: " + msg.what + " msg.arg1: " + msg.obj);
					
					OnWriteData((byte[])msg.obj);
					break;
				}
				/*串口读到数据*/
				case 74:
				{
					// arg1 is the number of bytes read, obj the buffer.
					OnAnalyseProtocolData(msg.arg1, (byte[])msg.obj);
					break;
				}
				/*分析协议数据*/
				case 97:
				{
					OnProtocolAnalyse((String)msg.obj);
					break;
				}
				/*网络连接状态*/
				case 98:
				{
					// arg1 of 0 means connected. The first connected event requests the
					// network-connected step. Later ones repeat that request while no heartbeat
					// has gone out within 130 s, and once heartbeats flow they upload IMEI, ICCID
					// and version once per backend session.
					if (msg.arg1 == 0)
					{
						if (!m_bNetWorkConnected)
						{
							m_bNetWorkConnected = true;
							CommunicationCommon.getInstance().reqNetWorkConnected();
						}
						else
						{
							/*之前没有发送,发送登录信息*/
							if (!m_bHeartSend)
							{
								CommunicationCommon.getInstance().reqNetWorkConnected();
							}
							else
							{
								/*首次上传ICCID*/
								if (!m_bICCIDUpload){
									m_bICCIDUpload = true;
									// Marks the upload so the server's following "0~~" reply is
									// swallowed in OnAnalysisServerMessage.
									m_bIsICCIDFeedBack = true;
									
									// 获取ICCID
									if (TextUtils.isEmpty(m_ICCID) || m_ICCID.length() < 20)
									{
										m_ICCID = getICCID(m_context);
									}
									TcnBoardIF.getInstance().LoggerDebug(TAG, "m_ICCID: "+m_ICCID);
									//发送当前ICCID信息
									
									SocketThreadManager.sharedInstance().sendMsg(-1, 
										getMessageSimAndVersion(getIMEI(), m_ICCID, TcnShareUseData.getInstance().getSoftVersion()), m_serverHandler);
								}
							}
						}
						// With the second report type, each connected event resends the first
						// stored pay line; it leaves the file only when the server acknowledges
						// it.
						if (TcnConstant.PAY_ORDER_REPORT_TYPE[1].equals(TcnShareUseData.getInstance().getPayOrderReportType()))
						{
							String strPayInfoFirstLine = FileOperation.instance().readFileFirstLine("/PayInfo/PayInfo.txt","###","&&&");
							/*发送购货消息到服务器*/
							sendPayShipMessageToServer(strPayInfoFirstLine);
						}
					}
					else
					{
						/*发送断开信息*/
						if (m_bNetWorkConnected)
						{
							// A disconnect is reported only on the transition from connected.
							m_bNetWorkConnected = false;
							CommunicationCommon.getInstance().reqNetWorkConnectFail();
						}
					}
					
					// Refreshes the UI connection state with the last stored network type and
					// signal.
					if (isBackGroundConnected())
					{
						TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, m_iSignal, 0, null, 
								null, null, null, null);
					}
					else
					{
						TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, m_iSignal, -1, null, 
								null, null, null, null);
					}
					
					TcnBoardIF.getInstance().sendMsgToUI(255, -1, -1,-1, null, null, null, null, null);
					
					break;
				}
				/*后台连接断开*/
				case 99:
				{
					// Clearing the ICCID flags makes the next backend session upload the SIM
					// details again.
					m_bBackGroundConnected = false;
					m_bICCIDUpload = false;
					m_bIsICCIDFeedBack = false;
					
					int iVar = -1;
					// iVar stays -1 here, since the backend flag was cleared just above.
					if (isBackGroundConnected())
					{
						iVar = 0;
					}

					TcnBoardIF.getInstance().sendMsgToUI(74, m_iNetWorkType, m_iSignal, iVar, 
								null, null, null, null, null);
					
					TcnBoardIF.getInstance().sendMsgToUI(256, -1, -1, -1, null, null, null, null, null);

					// arg1 of 0 asks for the network-connected step again; otherwise the network
					// is marked down, once.
					if (msg.arg1 == 0 ) 
					{
						CommunicationCommon.getInstance().reqNetWorkConnected();
					}
					else
					{
						if (m_bNetWorkConnected)
						{
							m_bNetWorkConnected = false;
							CommunicationCommon.getInstance().reqNetWorkConnectFail();
						}
					}
					break;
				}
				default:
					break;
				}
			}
			// Every message, handled above or not, is also passed to handleServerMessage.
			TcnBoardIF.getInstance().handleServerMessage(msg);
		}
	}
	
	/***
	 * 网络监听类
	 */
	private class TcnPhoneStateListener extends PhoneStateListener 
	{
		/**
		 * asu holds the last raw GSM reading; iSigTmp holds the mapped level before comparison.
		 */
		private int asu = 0;
		private int iSigTmp = 0;
		
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) 
		{
			super.onSignalStrengthsChanged(signalStrength);

			// GSM readings map through getGsmSignalStrength. For other phone types, the operator
			// code picks CDMA or EVDO dBm and Ec/Io readings; unknown codes fall back to GSM.
			if (signalStrength.isGsm()) 
			{
				asu = signalStrength.getGsmSignalStrength();
				iSigTmp = NetWorkUtil.getGsmSignalStrength(asu);

				// The icon is updated only when the mapped level changes, always with network type
				// 0.
				if (m_iSignal != iSigTmp)
				{
					m_iSignal = iSigTmp;
					
					setSignalIcon(0, m_iSignal);
				}
			} 
			else if ("46001".equals(m_NetworkOperator)) 
			{
				// 中国联通   
				iSigTmp = NetWorkUtil.getCdmaLevel(
						signalStrength.getCdmaDbm(),
						signalStrength.getCdmaEcio());

				if (m_iSignal != iSigTmp)
				{
					m_iSignal = iSigTmp;
					
					setSignalIcon(0, m_iSignal);
				}
			} 
			else if ("46003".equals(m_NetworkOperator))
			{
				// 中国电信
				iSigTmp = NetWorkUtil.getCdmaLevel(
						signalStrength.getEvdoDbm(),
						signalStrength.getEvdoEcio());

				if (m_iSignal != iSigTmp)
				{
					m_iSignal = iSigTmp;
					
					setSignalIcon(0, m_iSignal);
				}
			}
			else
			{
				asu = signalStrength.getGsmSignalStrength();
				iSigTmp = NetWorkUtil.getGsmSignalStrength(asu);

				if (m_iSignal != iSigTmp)
				{
					m_iSignal = iSigTmp;
					
					setSignalIcon(0, m_iSignal);
				}
			}
		}
	}
	
	/**
	 * Created with the instance, registered in initNetWork and detached in deInitNetWork.
	 */
	private TcnPhoneStateListener m_PhoneStateListener = new TcnPhoneStateListener();
	
	/**
	 * 系统网络广播
	 */
	private BroadcastReceiver m_netWorkReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String strAction = intent.getAction();

			// A connectivity change reports the new type with signal -1. An RSSI change reports
			// type 1 with the current Wi-Fi level.
			if (strAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) 
			{
				int iNetType = NetWorkUtil.getNetWorkType(context);
				setSignalIcon(iNetType, -1);
			}
			else if (strAction.equals(WifiManager.RSSI_CHANGED_ACTION)) 
			{
				int level = NetWorkUtil.getWifiStrength(context);

				setSignalIcon(1, level);
			}
		}
	};
	
}
