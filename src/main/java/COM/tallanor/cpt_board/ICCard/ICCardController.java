/*
 * Runs card payments at a vending board: it gets a card number and sends '$'-delimited text frames
 * to a payment server through ClientSocketdManager, and passes the server's replies on to a
 * caller's Handler. The ICCardAjbm and ICCardTecAnShan card types are handed off to those classes.
 * For types read over a serial port, startConsum opens the port and starts ReadThread. Incoming
 * bytes are gathered by onDataAnalysis and decoded in ICHandler, which calls deductFee and then
 * closes the port. The singleton's volatile fields (price, slot, serial number, card number, the
 * deduct flag) link these steps, so startConsum must run before a card arrives, and stopConsum
 * resets them.
 */
package com.tallanor.cpt_board.ICCard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPort;

import com.tallanor.cpt_board.socket.NetManager;
import com.tallanor.cpt_board.socket.client.ClientSocketdManager;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ICCardController {
	private static final String TAG = "ICCardController";
	/**
	 * Used only when init gets an empty baudrate for a card type that needs no serial settings.
	 */
	private volatile int m_iBaudrate = 9600;
	/**
	 * Set true by deductFee and stopConsum and cleared by startConsum. While it is true,
	 * ReadThread leaves its loop and ICHandler and startConsumWithOutSeriPort send no further
	 * deduction, so each startConsum allows one deduction.
	 */
	private volatile boolean m_isDeductFee = false; // 正在执行扣款动作
	/**
	 * In the handler, a pending reversal retry is re-sent only while this is false, that is after
	 * stopConsum.
	 */
	private volatile boolean m_isConsuming = false;
	/**
	 * Only used as a monitor around writes to m_isDeductFee.
	 */
	private Integer m_deductFee_lock = new Integer(2);
	private volatile String m_strMachineID = null;
	/**
	 * The serial number of the latest TEST, CKRE, KHCZ, KHKF or KHJH frame. reverse() sends it as
	 * the number to reverse, and sendShipResult sends it with the ship result.
	 */
	private volatile String m_strSerialNumber = null;
	private volatile String m_strDeductFeeBalance = null;
	private volatile String m_strCardNumber = null;
	private volatile String m_portPath = null;
	/**
	 * Collects serial chunks until the handler's 500 ms analysis delay runs out. It is reset when
	 * the port is stopped.
	 */
	private volatile String m_readDataCmd = ""; // 读卡器返回的数据
	/**
	 * Price in cents as a string, e.g. "2.5" becomes "250" in startConsum.
	 */
	private volatile String m_price = null;
	private volatile String m_slotNo = null;
	private volatile String m_goodsName = "";
	private volatile String m_balance = ""; // 余额明文
	private volatile String m_strCardType = TcnConstant.IC_CARD_TYPE[0];
	/**
	 * Set when the handler sends a deduction. The CHFK retry re-sends only when more than 20 s
	 * have passed since this time.
	 */
	private volatile long m_lCrtConsumReqTime = 0; // 最近一次扣款请求时间
	private SerialPort m_SerialPort = null;
	private InputStream m_InputStream = null;
	private OutputStream m_OutputStream = null;
	private ReadThread m_ReadThread = null;
	private Handler mOnReceiveHandler = null;
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds it, so the first
	 * instance() call must come from a thread that has one, such as the main thread.
	 */
	private ICHandler m_ICHandler = new ICHandler();

	private static final String TEST = "TEST";
	private static final String CKRE = "CKRE";
	private static final String KHCZ = "KHCZ";
	private static final String KHKF = "KHKF";
	private static final String KFCZ = "KFCZ";
	private static final String KHJH = "KHJH";
	private static final String CHFK = "CHFK";

	/**
	 * These values are the what codes posted to the caller's Handler, one per server command. arg1
	 * holds IC_SUCCESS or IC_FAIL.
	 */
	public static final int IC_TEST = 190;
	public static final int IC_SUCCESS = 0;
	public static final int IC_FAIL = 1;
	public static final int IC_CKRE = 192;
	public static final int IC_KHCZ = 193;
	public static final int IC_KHKF = 194;
	public static final int IC_KFCZ = 195;
	public static final int IC_KHJH = 196;
	public static final int IC_CMD_ANALYSIS = 197;
	public static final int IC_KFCZ_RE = 198;
	public static final int IC_CHFK_RE = 200;

	private static ICCardController sInstance = null;

	/**
	 * Lazily creates the shared controller. Because this is synchronized, two threads calling it
	 * at once still get the same object.
	 */
	public static synchronized ICCardController instance() {
		if (null == sInstance) {
			sInstance = new ICCardController();
		}
		return sInstance;
	}

	public ICCardController() {
		super();
	}

	/**
	 * 初始化 ，在UI刷新加载时，就要开始调用此方法，将参数设置
	 * 
	 * @param portPath
	 *            串口地址
	 * @param baudrate
	 *            波特率
	 * @param machineID
	 *            网络商户号
	 * @param hostIP
	 *            服务器地址
	 * @param hostListenningPort
	 *            服务端监听端口
	 */
	public void init(Context context, String portPath, String baudrate, String machineID, String hostIP,
			int hostListenningPort) {
		// The card type is read from shared settings each time. The delegating methods below read
		// it again and do not rely on this field.
		m_strCardType = TcnShareUseData.getInstance().getICCardType();
		NetManager.instance().init(context);
		ClientSocketdManager.instance().setCodingType(TcnShareUseData.getInstance().getCodingType());
		// These two types are set up entirely by their own classes, so none of the fields below
		// are set for them.
		if (TcnConstant.IC_CARD_TYPE[16].equals(m_strCardType)) {
			ICCardAjbm.instance().init(machineID, hostIP, hostListenningPort);
			return;
		} else if (TcnConstant.IC_CARD_TYPE[2].equals(m_strCardType)) {
			ICCardTecAnShan.instance().init(portPath, machineID, hostIP, hostListenningPort);
			return;
		}
		// Only the types that do not read a serial port may leave the port path and baudrate
		// empty.
		if (!TcnConstant.IC_CARD_TYPE[3].equals(m_strCardType) && !TcnConstant.IC_CARD_TYPE[4].equals(m_strCardType)
				&& !TcnConstant.IC_CARD_TYPE[5].equals(m_strCardType)
				&& !TcnConstant.IC_CARD_TYPE[10].equals(m_strCardType)) {
			if(baudrate == null || baudrate.length() < 1
					|| portPath == null || portPath.length() < 1) {
				TcnBoardIF.getInstance().LoggerError(TAG,"init  baudrate: "+baudrate + " portPath: "+portPath);
				return;
			}
		}
		if (machineID == null || machineID.length() < 1 
				|| hostIP == null || hostIP.length() < 1
				|| hostListenningPort < 1) {
			TcnBoardIF.getInstance().LoggerError(TAG,"init machineID: "+machineID + "hostIp: "+hostIP + " hostListenningPort: "+hostListenningPort);
			return;
		}
		// A baudrate that is not a number throws here, and the catch then skips the machine ID and
		// server setup.
		try {
			m_portPath = portPath;
			if (baudrate != null && baudrate.length() > 0) {
				m_iBaudrate = Integer.valueOf(baudrate);
			}
			m_strMachineID = machineID;
			ClientSocketdManager.instance().setServer(hostIP, hostListenningPort);
			ClientSocketdManager.instance().setOnReceiveHandler(m_ICHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the other class's trade number for type 16, otherwise the last serial number created
	 * here.
	 */
	public String getShipTradeNo() {
		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if(TcnConstant.IC_CARD_TYPE[16].equals(strCardType)) {
			return ICCardAjbm.instance().getShipTradeNo();
		}else {
			return m_strSerialNumber;
		}
	}

	/**
	 * Frame layout: "###$" + command + "$" + fields joined by "$" + "$&&&". The handler later
	 * splits replies in this same format on '$'.
	 */
	public void test() {
		m_strSerialNumber = getTradeSerialNumber();
		String strCKRE = "###$" + TEST + "$" + m_strSerialNumber + "$&&&";
		TcnBoardIF.getInstance().LoggerDebug(TAG,"test() msg: "+strCKRE);
		ClientSocketdManager.instance().sendMessage(strCKRE);
	}

	/**
	 * 校卡，查询储值卡余额
	 * 
	 * @param cardNumber
	 *            卡号
	 */
	public void queryBalance(String cardNumber) {
		m_strSerialNumber = getTradeSerialNumber();
		// With serial S, card 123 and machine M, the frame is ###$CKRE$S$123$M$&&&.
		String strCKRE = "###$" + CKRE + "$" + m_strSerialNumber + "$" + cardNumber + "$" + m_strMachineID + "$&&&";
		TcnBoardIF.getInstance().LoggerDebug(TAG,"queryBalance() msg: "+strCKRE);
		ClientSocketdManager.instance().sendMessage(strCKRE);
	}

	/**
	 * 给卡充值
	 * 
	 * @param strCardNumber
	 *            卡号
	 * @param strRechargeAmount
	 *            充值金额 单位分 比如 10元 传的就应该是1000
	 * @param strRechargeContent
	 *            充值内容 可以为空
	 */
	public void rechargeCard(String strCardNumber, String strRechargeAmount, String strRechargeContent) {
		m_strSerialNumber = getTradeSerialNumber();
		String msg_cz = "###$" + KHCZ + "$" + m_strSerialNumber + "$" + strCardNumber + "$" + strRechargeAmount + "$"
				+ m_strMachineID + "$" + strRechargeContent + "$&&&";
		TcnBoardIF.getInstance().LoggerDebug(TAG,"rechargeCard() msg: "+msg_cz);
		ClientSocketdManager.instance().sendMessage(msg_cz);
	}

	/**
	 * 扣款
	 * 
	 * @param cardNumber
	 *            卡号
	 * @param price
	 *            商品价格
	 * @param slotNo
	 *            商品槽号
	 * @param goodsName
	 *            商品名称（可不传）
	 * @param balance
	 *            余额明文（可不传）
	 */
	public void deductFee(String cardNumber, String price, String slotNo, String goodsName, String balance) {
		// goodsName and balance are not checked, so null ones go into the frame as the text
		// "null".
		if (price == null || slotNo == null || cardNumber == null || cardNumber.length() < 1) {
			TcnBoardIF.getInstance().LoggerError(TAG,"deductFee() return");
			return;
		}
		// The flag is set before sending so the read loop and a late analysis cannot start a
		// second deduction for the same sale.
		synchronized (m_deductFee_lock) {
			m_isDeductFee = true;
		}
		m_strSerialNumber = getTradeSerialNumber();
		String strCma_Consum = "###$" + KHKF + "$" + m_strSerialNumber + "$" + cardNumber + "$" + price + "$"
				+ m_strMachineID + "$" + slotNo + "$" + goodsName + "$" + balance + "$&&&";
		TcnBoardIF.getInstance().LoggerDebug(TAG,"deductFee() msg: "+strCma_Consum);
		// Kept for sendShipResult and getCardNumber.
		m_strCardNumber = cardNumber;
		ClientSocketdManager.instance().sendMessage(strCma_Consum);
	}

	/**
	 * 冲正金额
	 * 
	 * @param orgNumber
	 *            要冲正的交易流水号
	 */
	public void reverse(String orgNumber) {
		// Sends one KFCZ for the given serial number, with no retry timer; the KHKF reply branch
		// in the handler uses it.
		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if (TcnConstant.IC_CARD_TYPE[16].equals(strCardType)) {
			return;
		}
		
		if (orgNumber == null || orgNumber.length() < 1) {
			TcnBoardIF.getInstance().LoggerError(TAG,"reverse serialNumber: "+orgNumber);
			return;
		}

		String strCashback = "###$" + KFCZ + "$" + getTradeSerialNumber() + "$" + orgNumber + "$" + m_strMachineID
				+ "$&&&";
		TcnBoardIF.getInstance().LoggerDebug(TAG,"re reverse() msg: "+strCashback);
		ClientSocketdManager.instance().sendMessage(strCashback);
	}

	/**
	 * 冲正金额
	 */
	public void reverse() {
		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if (TcnConstant.IC_CARD_TYPE[16].equals(strCardType)) {
			return;
		}
		
		if (TcnConstant.IC_CARD_TYPE[10].equals(strCardType)) {
			return;
		}
		
		if (TcnConstant.IC_CARD_TYPE[2].equals(strCardType)) {
			ICCardTecAnShan.instance().reverse();
			return;
		}
		
		// After stopConsum this serial number is null, so this method then only logs and sends
		// nothing.
		if (m_strSerialNumber == null || m_strSerialNumber.length() < 1) {
			TcnBoardIF.getInstance().LoggerError(TAG,"reverse m_strSerialNumber: "+m_strSerialNumber);
			return;
		}

		String strCashback = "###$" + KFCZ + "$" + getTradeSerialNumber() + "$" + m_strSerialNumber + "$"
				+ m_strMachineID + "$&&&";
		TcnBoardIF.getInstance().LoggerDebug(TAG,"reverse() msg: "+strCashback);
		ClientSocketdManager.instance().sendMessage(strCashback);
		// Re-sends every 15 s until a KFCZ reply removes the timer in the handler.
		sendCardMessageDelayed(IC_KFCZ_RE, strCashback);
	}

	/**
	 * 发送出货成功失败报文
	 */
	public void sendShipResult(boolean success, int slotNo, String goodsName) {
		// Only card type 10 reports ship results.
		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if (!TcnConstant.IC_CARD_TYPE[10].equals(strCardType)) {
			return;
		}
		
		if (m_strCardNumber == null || m_strCardNumber.length() < 1) {
			TcnBoardIF.getInstance().LoggerError(TAG,"sendShipResult() m_strCardNumber: "+m_strCardNumber);
			return;
		}

		// Flag 0 means shipped and 1 means failed. The same flag goes to FileDeal.dealResult.
		int falg = 0;
		if (!success) {
			falg = 1;
		}
		String msg = "###$" + CHFK + "$" + m_strSerialNumber + "$" + slotNo + "$" + m_strCardNumber + "$" + goodsName + "$" + falg + "$&&&";
		TcnBoardIF.getInstance().LoggerDebug(TAG,"sendShipResult() msg: "+msg);
		ClientSocketdManager.instance().sendMessage(msg);
		// Retries every 15 s until a CHFK reply arrives. The resend is sent only if the last
		// deduction is over 20 s old.
		sendCardMessageDelayed(IC_CHFK_RE, msg);
		FileDeal.dealResult(slotNo, m_strCardNumber, goodsName, falg);
	}
	
	/**
	 * 注册
	 * 
	 * @param cardKey
	 *            物理卡号或者密钥等信息.在用该功能的时候,是通过携带加密列表+物理卡卡号来交给服务端鉴别真实性.
	 * @param jMList
	 *            加密列表信息
	 */
	public void register(String cardKey, String jMList) {
		// The log tag says reverse() although this frame is a KHJH register frame.
		m_strSerialNumber = getTradeSerialNumber();
		String strCma_Register = "###$" + KHJH + "$" + m_strSerialNumber + "$" + cardKey + "$" + jMList + "$"
				+ m_strMachineID + "$&&&";
		TcnBoardIF.getInstance().LoggerDebug(TAG,"reverse() msg: "+strCma_Register);
		ClientSocketdManager.instance().sendMessage(strCma_Register);
	}

	/**
	 * Drops any pending message with this code before posting, so each code has at most one 15 s
	 * timer at a time.
	 */
	private void sendCardMessageDelayed(int what, String obj) {
		if (m_ICHandler != null) {
			Message message = m_ICHandler.obtainMessage();
			message.what = what;
			message.obj = obj;
			m_ICHandler.removeMessages(what);
			m_ICHandler.sendMessageDelayed(message, 15 * 1000);
		}
	}

	private void removeCardMessages(int what) {
		if (m_ICHandler != null) {
			m_ICHandler.removeMessages(what);
		}
	}

	/**
	 * 获得扣款余额
	 */
	public String getDeductFeeBalance() {
		return m_strDeductFeeBalance;
	}

	/**
	 * 获得卡号
	 */
	public String getCardNumber() {
		// Type 16 and type 2 report their own card number. Other types report the card used in the
		// last deductFee.
		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if (TcnConstant.IC_CARD_TYPE[16].equals(strCardType)) {
			return ICCardAjbm.instance().getCardNumber();
		}else if (TcnConstant.IC_CARD_TYPE[2].equals(strCardType)) {
			return ICCardTecAnShan.instance().getCardNumber();
		} else {
			return m_strCardNumber;
		}
	}

	/**
	 * 启动串口读卡，每次被获取卡号之后需要调用 stopConsum， 然后再次调用start，会自动重新启动线程进行读卡操作
	 * 
	 * @param slotNo
	 *            货道号，由UI根据后台运营编号给
	 * @param price
	 *            商品价格，由UI根据后台运营实际值给。这里有一个保留位置
	 */
	public void startConsum(String slotNo, String price, String goodsName) {
		TcnBoardIF.getInstance().LoggerDebug(TAG,"startConsum slotNo: "+slotNo + " price: "+price + " goodsName: "+goodsName);
		// Types 3, 4, 5 and 10 open no serial port. They only store the sale, and the card number
		// arrives later through startConsumWithOutSeriPort or startConsumWithCardNumber.
		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if (TcnConstant.IC_CARD_TYPE[16].equals(strCardType)) {
			ICCardAjbm.instance().startConsum(slotNo, price, goodsName);
			return;
		} else if (TcnConstant.IC_CARD_TYPE[3].equals(strCardType)
				|| TcnConstant.IC_CARD_TYPE[4].equals(strCardType)
				|| TcnConstant.IC_CARD_TYPE[5].equals(strCardType)
				|| TcnConstant.IC_CARD_TYPE[10].equals(strCardType)) {
			// stopConsum also closes the TCP socket and clears the serial number, so the earlier
			// sale's state is gone before the new one is stored.
			stopConsum();
			synchronized (m_deductFee_lock) {
				m_isDeductFee = false;
			}
			// Converts yuan to cents: "2.5" gives 2.5 * 100 = 250.0, which is rounded to 250 and
			// stored as "250". A null or non-numeric price throws here.
			m_price = String.valueOf(Math.round(Double.parseDouble(price) * 100));
			m_slotNo = slotNo;
			m_goodsName = goodsName;
			m_isConsuming = true;
			return;
		} else if (TcnConstant.IC_CARD_TYPE[2].equals(strCardType)) {
			ICCardTecAnShan.instance().startConsum(slotNo, price, goodsName);
			return;
		}
		// A serial-reading type with no port set by init does nothing.
		if(m_portPath == null || m_portPath.length() < 1) {
			return;
		}

		// Closes any port and thread left from an earlier sale before opening a new one on the
		// same path.
		stopConsum();
		try {
			m_isConsuming = true;
			m_SerialPort = new SerialPort(new File(m_portPath), m_iBaudrate, 0);
			m_OutputStream = m_SerialPort.getOutputStream();
			m_InputStream = m_SerialPort.getInputStream();
			m_price = String.valueOf(Math.round(Double.parseDouble(price) * 100));
			m_slotNo = slotNo;
			m_goodsName = goodsName;
			m_ReadThread = new ReadThread();
			m_ReadThread.setName("ICReadThread");
			m_ReadThread.setRun(true);
			m_ReadThread.start();
			// Clearing the flag lets this sale's card be deducted once ReadThread delivers it.
			synchronized (m_deductFee_lock) {
				m_isDeductFee = false;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG,"SecurityException is e: "+e);
		} catch (IOException e) {
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG,"openSerialPort is e: "+e);
		}
	}

	/**
	 * 对外接口，实现不通过串口取卡号，而是直接取卡号的方式给 startConsum。
	 * 
	 * @param cardNumber
	 *            卡号
	 */
	public void startConsumWithOutSeriPort(String cardNumber) {
		TcnBoardIF.getInstance().LoggerDebug(TAG,"startConsumWithOutSeriPort cardNumber: "+cardNumber + " m_isDeductFee: "+m_isDeductFee);
		// Only types 16, 3, 5 and 10 accept a card number from the caller this way.
		if (cardNumber == null || cardNumber.length() < 1) {
			return;
		}

		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if (TcnConstant.IC_CARD_TYPE[16].equals(strCardType)) {
			ICCardAjbm.instance().startConsum(cardNumber);
			return;
		} else if (!TcnConstant.IC_CARD_TYPE[3].equals(strCardType)
				&& !TcnConstant.IC_CARD_TYPE[5].equals(strCardType)
				&& !TcnConstant.IC_CARD_TYPE[10].equals(strCardType)) {
			TcnBoardIF.getInstance().LoggerDebug(TAG,"startConsumWithOutSeriPort return");
			return;
		}
		
		// Once a deduction has been sent for this sale, further card numbers are ignored until the
		// next startConsum.
		if (m_isDeductFee) {
			return;
		}
		m_isConsuming = true;

		// Sent without delay. The handler passes the number unchanged for types 3, 5 and 10 and
		// then deducts it.
		if (m_ICHandler != null) {
			Message message = m_ICHandler.obtainMessage();
			message.what = IC_CMD_ANALYSIS;
			message.obj = cardNumber;
			m_ICHandler.removeMessages(IC_CMD_ANALYSIS);
			m_ICHandler.sendMessage(message); // 交给ICHandler解析卡号
		}
	}

	/**
	 * Skips decoding and the m_isDeductFee check, and deducts with the price, slot and name stored
	 * by startConsum.
	 */
	public void startConsumWithCardNumber(String cardNumber) {
		TcnBoardIF.getInstance().LoggerDebug(TAG,"startConsumWithCardNumber cardNumber: "+cardNumber + " m_isDeductFee: "+m_isDeductFee);
		if(cardNumber == null || cardNumber.length() < 1) {
			return;
		}
		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if (TcnConstant.IC_CARD_TYPE[16].equals(strCardType)) {
			return;
		}
		m_isConsuming = true;
		deductFee(cardNumber, m_price, m_slotNo, m_goodsName, m_balance);
		// Always true here because of the guard above, so the serial port and read thread are
		// always closed.
		if (cardNumber.length() > 0) {
			stopSerialPort();
		}
	}

	/**
	 * Closes the serial streams and port and stops ReadThread, but leaves the TCP connection open
	 * so the deduction reply can still arrive.
	 */
	private void stopSerialPort() {
		m_readDataCmd = "";
		if (m_OutputStream != null) {
			try {
				m_OutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_OutputStream = null;
		}

		if (m_InputStream != null) {
			try {
				m_InputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_InputStream = null;
		}

		if (m_SerialPort != null) {
			m_SerialPort.close();
			m_SerialPort = null;
		}

		// setRun(false) ends the loop at its next check, and interrupt also ends it through
		// isInterrupted().
		if (m_ReadThread != null) {
			m_ReadThread.setRun(false);
			m_ReadThread.interrupt();
			m_ReadThread = null;
		}
	}

	/**
	 * 停止串口操作并关闭TCP连接
	 */
	private void stopIcCard() {
		// Does the same as stopSerialPort and then also closes the TCP socket.
		TcnBoardIF.getInstance().LoggerError(TAG,"stopIcCard");
		m_readDataCmd = "";
		if (m_OutputStream != null) {
			try {
				m_OutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_OutputStream = null;
		}

		if (m_InputStream != null) {
			try {
				m_InputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_InputStream = null;
		}

		if (m_SerialPort != null) {
			m_SerialPort.close();
			m_SerialPort = null;
		}

		if (m_ReadThread != null) {
			m_ReadThread.setRun(false);
			m_ReadThread.interrupt();
			m_ReadThread = null;
		}

		ClientSocketdManager.instance().closeTCPSocket();
	}

	public void stopConsum() {
		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if (TcnConstant.IC_CARD_TYPE[16].equals(strCardType)) {
			ICCardAjbm.instance().stopConsum();
			return;
		} else if (TcnConstant.IC_CARD_TYPE[2].equals(strCardType)) {
			ICCardTecAnShan.instance().stopConsum();
			return;
		}
		// Setting m_isDeductFee true blocks any deduction until startConsum clears it. Clearing
		// the slot makes a later KHKF reply fail the slot check and reverse the charge.
		m_isConsuming = false;
		m_isDeductFee = true;
		m_slotNo = null;
		m_strSerialNumber = null;
		stopIcCard();
	}

	/**
	 * 获取当前时间，年月日时分秒
	 */
	private static String getTime14B() {
		// Gives 14 digits, e.g. 20240131235959 for the last second of that day.
		String strDateFormat = "yyyyMMddHHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return sdf.format(curDate);
	}

	/**
	 * 生成交易流水号：时间 + 随机数 + 机器号
	 */
	private String getTradeSerialNumber() {
		// The serial is the 14-digit time, then a random number from getRandomNumber, then the
		// machine ID. Before init sets the ID, it ends in the text "null".
		String num = TcnUtility.getRandomNumber(4, 0, 9999) + "";
		return getTime14B() + num + m_strMachineID;
	}

	/**
	 * 管理给外面的消息，只有成功失败返回
	 */
	public void setOnReceiveHandler(Handler mOnReceiveHandler) {
		// Types 16 and 2 get the caller's Handler from their own classes. Other types keep it here
		// for the replies in case 199.
		String strCardType = TcnShareUseData.getInstance().getICCardType();
		if (TcnConstant.IC_CARD_TYPE[16].equals(strCardType)) {
			ICCardAjbm.instance().setOnReceiveHandler(mOnReceiveHandler);
			return;
		} else if (TcnConstant.IC_CARD_TYPE[2].equals(strCardType)) {
			ICCardTecAnShan.instance().setOnReceiveHandler(mOnReceiveHandler);
			return;
		}
		this.mOnReceiveHandler = mOnReceiveHandler;
	}

	private class ReadThread extends Thread {
		/**
		 * Written by the caller's thread through setRun and read by this thread.
		 */
		private boolean mRun = false;

		public void setRun(boolean run) {
			mRun = run;
		}

		@Override
		public void run() {
			super.run();
			// Keeps a local reference because stopSerialPort sets the field to null while this
			// thread may still be reading.
			final InputStream inputStream = m_InputStream;
			if (inputStream == null) {
				TcnBoardIF.getInstance().LoggerError(TAG,"readthread m_InputStream is null");
				return;
			}

			// Each read takes at most 32 bytes. Longer card data comes in over several reads and
			// is joined in onDataAnalysis.
			byte[] readData = new byte[32];
			int byteCount = 0;
			String byte2HexStr = "";

			m_strCardType = TcnShareUseData.getInstance().getICCardType();
			TcnBoardIF.getInstance().LoggerDebug(TAG,"ReadThread() m_strCardType: "+m_strCardType);
			while (mRun && !isInterrupted()) {
				try {
					// Ends the thread once a deduction has been sent or stopConsum has run.
					if (m_isDeductFee) {
						break;
					}

					byteCount = inputStream.read(readData);
					if (byteCount > 0) {
						// Type 0 is decoded from hex and type 1 as text. For any other type
						// byte2HexStr stays empty, so nothing is analysed.
						if (m_strCardType.equals(TcnConstant.IC_CARD_TYPE[0])) {
							byte2HexStr = TcnUtility.bytesToHexString(readData, byteCount);
						} else if (m_strCardType.equals(TcnConstant.IC_CARD_TYPE[1])) {
							byte2HexStr = new String(readData, 0, byteCount);
						}
					} else {
						// A count of 0 clears the text and reads again. Only -1 ends the thread.
						if (-1 == byteCount) { // end of stream reached
							break;
						}
						byte2HexStr = "";
					}
					TcnBoardIF.getInstance().LoggerDebug(TAG,"ReadThread() byte2HexStr readStr: "+byte2HexStr + " byteCount: "+byteCount);
					if (byte2HexStr.length() > 0) {
						onDataAnalysis(byte2HexStr);
					}
				} catch (IOException e) {
					TcnBoardIF.getInstance().LoggerError(TAG,"ReadThread IOException e: "+e);
					e.printStackTrace();
					break;
				}
			}
		}
	}

	/**
	 * 解析从串口读到的数据
	 * 
	 * @param strCmd
	 *            串口读到的数据
	 */
	private void onDataAnalysis(String strCmd) {
		if (strCmd == null) {
			TcnBoardIF.getInstance().LoggerError(TAG,"onDataAnalysis strCmd is null");
			return;
		}

		try {
			// Chunks are joined so a card number split across reads is decoded as one string.
			m_readDataCmd += strCmd;
			TcnBoardIF.getInstance().LoggerDebug(TAG,"onDataAnalysis strCmd: "+strCmd + " m_readDataCmd: "+m_readDataCmd);
			if (m_ICHandler != null) {
				m_readDataCmd = m_readDataCmd.trim();
				Message message = m_ICHandler.obtainMessage();
				message.what = IC_CMD_ANALYSIS;
				message.obj = m_readDataCmd;
				// Removing the pending message and sending again 500 ms later means only the full
				// text is analysed, 500 ms after the last chunk arrives.
				m_ICHandler.removeMessages(IC_CMD_ANALYSIS);
				m_ICHandler.sendMessageDelayed(message, 500);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TcnBoardIF.getInstance().LoggerError(TAG,"onDataAnalysis  e: "+e);
		}

	}

	private class ICHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String card = null;
			switch (msg.what) {
			case IC_CMD_ANALYSIS: {
				card = (String) msg.obj;
				// IC_CMD_ANALYSIS always carries a non-null String, so the length is safe to read
				// here.
				int iLengthCard = card.length();
				TcnBoardIF.getInstance().LoggerDebug(TAG,"IC_CMD_ANALYSIS cardNumber: "+card);
				if (m_strCardType.equals(TcnConstant.IC_CARD_TYPE[0])) {
					// Type 0 hex: 18 characters take characters 6 to 13. For example,
					// AABBCC0000ABCDEEFF gives 0000ABCD for hexStringToDecimal. Other strings of 8
					// or more characters use the first 8. Shorter strings give no card.
					if (iLengthCard >= 8 && iLengthCard != 18) {
						String strFlo = card.substring(0, 8);
						card = String.valueOf(TcnUtility.hexStringToDecimal(strFlo));
					} else if (iLengthCard == 18) {
						card = card.substring(6, 14);
						card = String.valueOf(TcnUtility.hexStringToDecimal(card));
					} else {
						card = "";
					}
				} else if (m_strCardType.equals(TcnConstant.IC_CARD_TYPE[1])) {
					int indexJ = card.indexOf("#");
					int indexD = card.indexOf(".");
					TcnBoardIF.getInstance().LoggerDebug(TAG,"IC_CMD_ANALYSIS indexJ: "+indexJ+" indexD: "+indexD+" iLengthCard: "+iLengthCard);
					// Type 1 text: the card lies between three characters after '#' and four
					// before '.'. For example, #0112345678ABCD. has '#' at 0 and '.' at 15, giving
					// substring(3, 11) = 12345678.
					if (indexJ >= 0 && indexD > 5 && indexD - 4 >= indexJ + 3 && iLengthCard > 6) {
						card = card.substring(indexJ + 3, indexD - 4);
					} else {
						card = "";
					}
				} else if (!m_strCardType.equals(TcnConstant.IC_CARD_TYPE[3])
						&& !m_strCardType.equals(TcnConstant.IC_CARD_TYPE[5])
						&& !m_strCardType.equals(TcnConstant.IC_CARD_TYPE[10])) {
					card = "";
				}
				TcnBoardIF.getInstance().LoggerDebug(TAG,"IC_CMD_ANALYSIS cardNumber: "+card + " m_isDeductFee: "+m_isDeductFee);
				// An empty card is turned away by deductFee's guard, so no frame is sent and the
				// port stays open for another read.
				if (!m_isDeductFee) {
					m_lCrtConsumReqTime = System.currentTimeMillis();
					deductFee(card, m_price, m_slotNo, m_goodsName, m_balance);
				}

				// A decoded card closes the port even if a deduction was already sent, so the
				// reader stops after the first card.
				if (card.length() > 0) {
					stopSerialPort();
				}
				break;
			}
			// Re-sends the reversal only after the sale has been stopped, then schedules itself
			// again every 15 s until the KFCZ reply removes it.
			case IC_KFCZ_RE: {
				if (!m_isConsuming) {
					ClientSocketdManager.instance().sendMessage((String) msg.obj);
				}
				sendCardMessageDelayed(IC_KFCZ_RE, (String) msg.obj);
				break;
			}
			// Keeps rescheduling every 15 s, but sends again only when more than 20 s have passed
			// since the last deduction. The abs() also covers a clock that has moved backwards.
			case IC_CHFK_RE: {
				long dval = System.currentTimeMillis() - m_lCrtConsumReqTime;
				if (Math.abs(dval) > 20000) { // 距离最后一次扣款超过20秒，重新发送
					ClientSocketdManager.instance().sendMessage((String) msg.obj);
				}
				sendCardMessageDelayed(IC_CHFK_RE, (String) msg.obj);
				break;
			}
			case 199: { // ClientSocketdManager 收到的服务器报文
				String cardNumber = (String) msg.obj;
				int indexD = 0;
				String[] strarr = null;
				int iLength = 0;

				TcnBoardIF.getInstance().LoggerDebug(TAG,"ICHandler() strMsg: "+cardNumber);
				// Any text without '$' is not a server frame and is dropped.
				if (cardNumber == null || !cardNumber.contains("$")) {
					return;
				}
				strarr = cardNumber.split("\\$");

				iLength = strarr.length;
				// A frame must split into at least six parts, because indexes 1 to 4 are read
				// below. For example, ###$CKRE$S$0$500$&&& gives ###, CKRE, S, 0, 500, &&&.
				if (iLength < 6) {
					return;
				}

				// Without a caller Handler the reply is dropped, including the slot check and
				// reversal in the KHKF branch.
				if (mOnReceiveHandler == null) {
					return;
				}
				Message leventDown = mOnReceiveHandler.obtainMessage();
				if (strarr[indexD + 1].equals(TEST)) {
					leventDown.what = IC_TEST;
				} else if (strarr[indexD + 1].equals(CKRE)) {
					leventDown.what = IC_CKRE;
				} else if (strarr[indexD + 1].equals(KHCZ)) {
					leventDown.what = IC_KHCZ;
				} else if (strarr[indexD + 1].equals(KHKF)) {
					leventDown.what = IC_KHKF;
					// A KHKF reply with seven or more parts carries the balance at index 5.
					if (iLength > 6) {
						m_strDeductFeeBalance = strarr[indexD + 5];
					}
					// A slot that is not a number, or below 1 (for example after stopConsum
					// cleared it), sends a reversal of the deduction's serial number from index 2
					// of the reply.
					if(TcnUtility.isDigital(m_slotNo)) {
						if(Integer.valueOf(m_slotNo) < 1) {
							reverse(strarr[indexD + 2]);
						}
					}else {
						reverse(strarr[indexD + 2]);
					}
				} else if (strarr[indexD + 1].equals(KFCZ)) {
					leventDown.what = IC_KFCZ;
					// The reversal was confirmed, so the 15 s KFCZ retry stops.
					removeCardMessages(IC_KFCZ_RE);
				} else if (strarr[indexD + 1].equals(KHJH)) {
					leventDown.what = IC_KHJH;
				} else if (strarr[indexD + 1].equals(CHFK)) {
					// A ship-result reply only stops the CHFK retry and is not passed to the
					// caller.
					removeCardMessages(IC_CHFK_RE);
					return;
				}

				// Index 3 is the status, and only "0" counts as success. A command not listed
				// above still reaches the caller with what left at 0.
				if (strarr[indexD + 3].equals("0")) {
					leventDown.arg1 = IC_SUCCESS;
				} else {
					leventDown.arg1 = IC_FAIL;
				}
				TcnBoardIF.getInstance().LoggerDebug(TAG,"RECEIVE_MSG strarr[1]: "+strarr[1] + " m_slotNo: "+m_slotNo);
				// arg2 gives the caller the current slot, or -1 when there is none.
				if(TcnUtility.isDigital(m_slotNo)) {
					leventDown.arg2 = Integer.valueOf(m_slotNo);
				}else {
					leventDown.arg2 = -1;
				}
				// Index 4 is passed on as the reply's payload, e.g. "500" in the CKRE example
				// above.
				leventDown.obj = strarr[indexD + 4];
				mOnReceiveHandler.sendMessage(leventDown);
				break;
			}
			}
		}
	}
}
