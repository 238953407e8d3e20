package com.tallanor.cpt_board.board.mdb;

import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import java.math.BigDecimal;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class MdbProtocol {

	/**
	 * Step codes: 1 means scale 10, 2 means 100, 3 means 1. Paper and coin payouts return at once
	 * when their code is -1.
	 */
	private volatile int          m_iDecPaperMoneyCount 		= 1;//纸币步进值
	private volatile int          m_iDecCoinCount        		= 1;//硬币步进值
	private volatile int          m_iDecCardCount       		= 1;//卡步进值

	private volatile int          m_iReSendCount                = 0;//重发命令的次数

	private volatile int          m_iReSendStopPayCount         = 0;//重发停止支付卡数据

	private volatile BigDecimal   m_dPayOutMoney 				= new BigDecimal("0");//要出币的币值
	private volatile BigDecimal   m_dBalanceCoin               	= new BigDecimal("0");//硬币余额
	private volatile BigDecimal   m_dBalancePaper               = new BigDecimal("0");//纸币余额

	private volatile BigDecimal   m_dCoinPreStorage 			= new BigDecimal("0");//硬币预存
	private volatile BigDecimal   m_dPaperPreStorage 			= new BigDecimal("0");//纸币预存

	private volatile boolean      m_bPayOutingPaper             =  false;//是否正在出纸币

	private volatile boolean      m_bPayOuting                  =  false;//是否正在出钱
	private volatile boolean      m_bCoinChanged                =  false;//硬币设备状态是否改变
	private volatile boolean      m_bPaperChanged               =  false;//纸币设备状态是否改变

	private volatile boolean      m_bCardDeviceExist            =  false;//会员卡设备是否存在

	private volatile int          m_iCardDeviceNotExistCount    =  -1;//会员卡设备不存在次数
	private volatile int          m_iPayOutCount        	    =  -1;//找零次数
	private volatile int          m_iCardPayShipCount        	=  -1;//刷卡支付方式的次数
	private volatile int          m_iCardUploadCount        	=  -1;//上传刷卡金额
	private volatile long         m_lDoCurrentTime              =  -1;//出钱的开始时间
	private volatile long         m_payOutLastTime              =  -1;//最后一次出币的时间

	private volatile int          m_iSendCardDataCount 			= -1;//重发卡命令次数

	private volatile MsgToSend    m_currentSendMsg                = new MsgToSend();
	private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCardShipInfoList = null;//刷卡发货信息队列

	private Handler               m_SendHandler  			    = null;//写数据handler
	private WriteThread           m_WriteThread                 = null;//写数据线程

	/**
	 * 发送可出金额给主板(上位机刷卡成功)
	 *
	 * @param slotno 出货成功的货道号
	 * @param value 可出货币值
	 */
	private void sendMoneyToCard(int slotno, String value,String tradeNo) {
		if (isPayOuting()) {
			return;
		}
		if (null == m_WriteThread) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendMoneyToCard", "soltNo: " + slotno + " price: " + value + " tradeNo: " + tradeNo);

		// Without a card device the request is replaced by a card query and nothing is sent.
		if (!m_bCardDeviceExist) {
			queryIcCard();
			return;
		}

		// A pending stop-pay resend or card data resend blocks a new amount. The request is
		// dropped, not queued.
		if(m_iReSendStopPayCount > 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendMoneyToCard", "soltNo: " + slotno + " price: " + value + " tradeNo: "  + tradeNo +" return m_iReSendStopPayCount: " + m_iReSendStopPayCount);
			return;
		}

		if(m_iSendCardDataCount > 0)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendMoneyToCard", "soltNo: " + slotno + " price: " + value + " tradeNo: "  + tradeNo +" return m_iSendCardDataCount: " + m_iSendCardDataCount);
			return;
		}


		if (null == m_WriteThread) {
			return;
		}

		if (null == value || value.length() < 1) {
			return;
		}

		BigDecimal bigPayMoney = new BigDecimal(value);
		BigDecimal decData = new BigDecimal(String.valueOf(getCardDec()));

		// The amount in device units is the value times the card scale, e.g. "1.5" at scale 100
		// gives 150. Only its low 16 bits are sent, high byte first.
		int tmpInt = bigPayMoney.multiply(decData).intValue();

		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x4E;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) (tmpInt >> 8);
		sendData[3] = (byte) (tmpInt >> 0);
		sendData[4] = (byte) 0x01;
		// The slot number is cut to its low byte, so slot 300 goes out as 0x2C.
		sendData[5] = (byte) Integer.valueOf(slotno).byteValue();
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		// Resets the counter that caps command 49 resends at 30 in sendReDatasHand.
		m_iCardUploadCount = 0;

		// Only the idle path records the frame in m_currentSendMsg. The busy path posts a separate
		// message and leaves the current one unchanged.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(49, slotno, 200, 10000L, value,tradeNo, sendData);
		} else {
			m_currentSendMsg = getCurrentMessage(49, slotno, 30, 30000L,value,tradeNo, sendData);
			writeData(49, sendData);
		}
	}

	/**
	 * 上位机刷卡出货成功命令
	 *
	 * @param slotno 出货货道号
	 */
	public void payCardSuccess(int slotno,String tradeNo) {
		if (null == m_WriteThread) {
			return;
		}

		// After more than one missed card device detection, the ship result is not sent at all.
		if(m_iCardDeviceNotExistCount > 1)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","payCardSuccess", "soltNo: " + slotno);

		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x52;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) 0x00;
		sendData[3] = (byte) 0x00;
		sendData[4] = (byte) 0x01;
		sendData[5] = (byte) Integer.valueOf(slotno).byteValue();
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		if (null == m_MdbCardShipInfoList) {
			m_MdbCardShipInfoList = new CopyOnWriteArrayList<>();
		}

		// The trade is queued before the frame is sent, and message 60 follows after 700 ms.
		m_MdbCardShipInfoList.add(new MdbTradeInfo(slotno, true, null,tradeNo));

		sendDataDelay(false,60,-1,-1,700L,null);

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(50, slotno, 250, 15000L, m_currentSendMsg.getValue(),tradeNo, sendData);
		} else {
			// The value carried over is whatever the previous command left in the current message.
			m_currentSendMsg = getCurrentMessage(50, slotno, 30, 30000L,m_currentSendMsg.getValue(),tradeNo, sendData);
			writeData(50, sendData);
		}
	}

	/**
	 * Writes the frame directly, with no busy check, no trade queue entry and no update of the
	 * current message.
	 */
	private void payCardSuccess(int slotno) {

		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x52;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) 0x00;
		sendData[3] = (byte) 0x00;
		sendData[4] = (byte) 0x01;
		sendData[5] = (byte) Integer.valueOf(slotno).byteValue();
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		writeData(50, sendData);
	}

	/**
	 * 上位机刷卡出货失败命令
	 *
	 * @param slotno 出货货道号
	 */
	public void payCardFail(int slotno,String tradeNo) {
		if (null == m_WriteThread) {
			return;
		}

		if(m_iCardDeviceNotExistCount > 1)
		{
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","payCardFail", "payCardFail()");

		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x52;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) 0x00;
		sendData[3] = (byte) 0x64;
		sendData[4] = (byte) 0x01;
		// The frame carries a fixed slot byte 0x01. The real slot number is kept only in the
		// queued trade info and the busy message.
		sendData[5] = (byte) 0x01;
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		if (null == m_MdbCardShipInfoList) {
			m_MdbCardShipInfoList = new CopyOnWriteArrayList<>();
		}

		m_MdbCardShipInfoList.add(new MdbTradeInfo(slotno, false, null,tradeNo));

		sendDataDelay(false,60,-1,-1,700L,null);

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(51, slotno, 250, 15000L,  m_currentSendMsg.getValue(),tradeNo, sendData);
		} else {
			m_currentSendMsg = getCurrentMessage(51, -1, 30, 30000L,  m_currentSendMsg.getValue(),tradeNo, sendData);
			writeData(51, sendData);
		}
	}


	/**
	 * Writes the frame directly, with no busy check, no trade queue entry and no update of the
	 * current message.
	 */
	private void payCardFail(int slotno) {
		byte[] sendData = new byte[7];
		sendData[0] = (byte) 0x52;
		sendData[1] = (byte) 0x04;
		sendData[2] = (byte) 0x00;
		sendData[3] = (byte) 0x64;
		sendData[4] = (byte) 0x01;
		sendData[5] = (byte) 0x01;
		sendData[6] = getCheckSum(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		writeData(51, sendData);
	}

	private void sendMessage(int iWhat, int arg1, int arg2, Object oObj) {
		if (null == m_SendHandler) {
			return;
		}
		Message msg = m_SendHandler.obtainMessage();
		msg.what = iWhat;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = oObj;
		m_SendHandler.sendMessage(msg);
	}

	private void sendMessageDelay(int iWhat, int arg1, int arg2, long lDelayTime, Object oObj) {
		if (null == m_SendHandler) {
			return;
		}
		Message msg = m_SendHandler.obtainMessage();
		msg.what = iWhat;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = oObj;
		m_SendHandler.sendMessageDelayed(msg, lDelayTime);
	}

	public void sendBusyMessage(int cmdType, int slotno, int distance, long timeout, String value, String tradeNo,byte[] sendData) {

		if (null == m_SendHandler) {
			return;
		}

		long curTime = System.currentTimeMillis();

		MsgToSend msgToSend = new MsgToSend(-1,
				cmdType,
				slotno,
				0,
				distance,
				(byte) 0,
				curTime,
				timeout,
				-1,
				value,
				sendData);

		msgToSend.setTradeNo(tradeNo);

		Message msg = m_SendHandler.obtainMessage();
		msg.what = 70;
		msg.arg1 = cmdType;
		msg.obj = msgToSend;
		// Posts message 70 with the command type in arg1 after 50 ms, stamped with the time it was
		// built. With no handler the command is dropped.
		m_SendHandler.sendMessageDelayed(msg, 50L);
	}

	public MsgToSend getCurrentMessage(int cmdType, int slotno, int distance, long timeout,String value, String tradeNo, byte[] sendData)
	{
		long curTime = System.currentTimeMillis();
		// The shared message object is reused when present. Then distance, timeout and start time
		// keep their earlier values, and only type, slot, value, bytes, count and trade number are
		// replaced.
		if (null == m_currentSendMsg){
			m_currentSendMsg = new MsgToSend(
					-1,
					cmdType,
					slotno,
					0,
					distance,
					(byte) 0,
					curTime,
					timeout,
					-1,
					value,
					sendData);
		}
		else {
			m_currentSendMsg.setCmdType(cmdType);
			m_currentSendMsg.setSlotNo(slotno);
			m_currentSendMsg.setValue(value);
			m_currentSendMsg.setDataBytes(sendData);
			m_currentSendMsg.setCurrentCount(0);
		}

		m_currentSendMsg.setTradeNo(tradeNo);

		return m_currentSendMsg;
	}

	private int getPaperMoneyDec()
	{
		// Code 1 gives scale 10, 2 gives 100, 3 gives 1, and any other code falls back to 1.
		int tmpInt = 1;
		if (1 == m_iDecPaperMoneyCount) {
			tmpInt = 10;
		} else if (2 == m_iDecPaperMoneyCount) {
			tmpInt = 100;
		} else if (3 == m_iDecPaperMoneyCount) {
			tmpInt = 1;
		}
		return tmpInt;
	}

	private int getCoinDec()
	{
		int tmpInt = 1;
		if (1 == m_iDecCoinCount) {
			tmpInt = 10;
		} else if (2 == m_iDecCoinCount) {
			tmpInt = 100;
		} else if (3 == m_iDecCoinCount) {
			tmpInt = 1;
		}
		return tmpInt;
	}

	private int getCardDec()
	{
		int tmpInt = 1;
		if (1 == m_iDecCardCount) {
			tmpInt = 10;
		} else if (2 == m_iDecCardCount) {
			tmpInt = 100;
		} else if (3 == m_iDecCardCount) {
			tmpInt = 1;
		}
		return tmpInt;
	}

	public void payOutPaperMoney(BigDecimal payOutMoney)
	{
		// Scale code -1 turns paper payout off, and no report is sent.
		if (-1 == m_iDecPaperMoneyCount) {
			return;
		}

		TcnLog.getInstance().LoggerInfo("ComponentBoard", "MdbProtocol", "payOutPaperMoney", "payOutPaperMoney money: " + payOutMoney);

		// If less paper money is available than requested, message 40 reports short change with
		// the paper balance.
		if(getPayOutPaperMoney().compareTo(payOutMoney)<0)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol", "payOutPaperMoney", "CMD_SHORT_CHANGE_PAPER m_dPaperPreStorage: " + m_dPaperPreStorage);
			sendData(true, 40, -1, -1, String.valueOf(m_dBalancePaper));
			return;
		}

		// Unlike getPaperMoneyDec, an unknown scale code here aborts the payout instead of
		// defaulting to 1.
		int tmpInt = 1;
		if (1 == m_iDecPaperMoneyCount) {
			tmpInt = 10;
		} else if (2 == m_iDecPaperMoneyCount) {
			tmpInt = 100;
		} else if (3 == m_iDecPaperMoneyCount) {
			tmpInt = 1;
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol", "payOutPaperMoney", "payOutPaperMoney() m_iDecPaperMoneyCount: " + m_iDecPaperMoneyCount);
			return;
		}

		// The pending amount and flags are set before the command goes out, so resends in
		// sendReDatasHand see a payout in progress. Clearing m_bPaperChanged lets the next device
		// status change end the resends.
		m_dPayOutMoney = payOutMoney;
		m_bPayOuting = true;
		m_bPaperChanged = false;
		payOutPaperMoneyCmd(payOutMoney.multiply(new BigDecimal(String.valueOf(tmpInt))).intValue());
	}

	private void payOutPaperMoneyCmd(int payMoney) {
		if (null == m_WriteThread) {
			return;
		}

		byte[] bSendData = new byte[5];
		/* 发送纸币找零命令 */
		bSendData[0] = (byte) 0x53;
		bSendData[1] = (byte) 0x02;
		bSendData[2] = (byte) (payMoney >> 8);
		bSendData[3] = (byte) (payMoney >> 0);
		bSendData[4] = getCheckSum(bSendData[0], bSendData[1], bSendData[2], bSendData[3]);

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(30, -1,  210, 15000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), bSendData);
		} else {
			m_currentSendMsg = getCurrentMessage(30, -1, 30,  30000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), bSendData);
			writeData(30, bSendData);
		}
	}

	/**
	 *  找零(硬币)
	 *
	 * @param payOutMoney 找零金额
	 */
	public void payOutCoin(BigDecimal payOutMoney) {
		if (2 == m_iDecPaperMoneyCount) {
			// When the paper scale code is 2, coin change above 640 is reported as short change at
			// once. At a scale of 100 that limit is 64000 units, just inside the 65535 that the
			// two amount bytes can hold.
			if (payOutMoney.compareTo(new BigDecimal(640)) > 0) {
				sendData(true, 41,-1,-1, String.valueOf(m_dBalanceCoin));
				return;
			}
		}

		if (-1 == m_iDecCoinCount) {
			return;
		}

		if(getPayOutCoinMoney().compareTo(payOutMoney)<0)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard","MdbProtocol","payOutCoin", "CMD_SHORT_CHANGE_COIN m_dCoinPreStorage: " + m_dCoinPreStorage);
			sendData(true,41,-1,-1, String.valueOf(m_dBalanceCoin));
			return;
		}

		int tmpInt = 1;
		if (1 == m_iDecCoinCount) {
			tmpInt = 10;
		} else if (2 == m_iDecCoinCount) {
			tmpInt = 100;
		} else if (3 == m_iDecCoinCount) {
			tmpInt = 1;
		} else {
			TcnLog.getInstance().LoggerError("ComponentBoard","MdbProtocol","payOutCoin", "payOutCoin() m_iDecCoinCount: " + m_iDecCoinCount);
			return;
		}


		m_dPayOutMoney = payOutMoney;

		m_bPayOuting = true;
		m_bCoinChanged = false;

		payOutCoinCmd(payOutMoney.multiply(new BigDecimal(String.valueOf(tmpInt))).intValue());
	}

	private void payOutCoinCmd(int payMoney) {
		if (null == m_WriteThread) {
			return;
		}
		byte[] bSendData = new byte[5];
		/* 发送硬币找零命令 */
		bSendData[0] = (byte) 0x54;
		bSendData[1] = (byte) 0x02;
		bSendData[2] = (byte) (payMoney >> 8);
		bSendData[3] = (byte) (payMoney >> 0);
		bSendData[4] = getCheckSum(bSendData[0], bSendData[1], bSendData[2], bSendData[3]);

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(31, -1,  210, 15000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), bSendData);
		} else {
			m_currentSendMsg = getCurrentMessage(31, -1,  30, 30000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), bSendData);
			writeData(31, bSendData);
		}
	}

	/**
	 * 重发最后一条发送的数据
	 *
	 * @param cmdType   询问类型
	 * @param MsgToSend 消息
	 */
	public void sendReDatasHand(int cmdType, MsgToSend MsgToSend)
	{
		if(null == MsgToSend)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard","MdbProtocol","sendReDatasHand", "cmdType: " + cmdType +" m_iReSendCount: " + m_iReSendCount + " m_iPayOutCount: " + m_iPayOutCount);
			return;
		}

		byte[] datas =  MsgToSend.getDataBytes();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "datas: " + TcnUtility.bytesToHexString(datas) + " cmdType: " + cmdType +" m_iReSendCount: " + m_iReSendCount + " m_iPayOutCount: " + m_iPayOutCount);

		if(30 == cmdType)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iPayOutCount: " + m_iPayOutCount +" m_bPayOuting: " + m_bPayOuting + " m_bPaperChanged: "  + m_bPaperChanged);
			// Resends stop after more than 10 attempts, when no payout is running, or once the
			// device reported a change. The counter is reset to 0 in each case.
			if(m_iPayOutCount > 10 || !m_bPayOuting  || m_bPaperChanged || m_bPayOutingPaper)
			{
				m_iPayOutCount = 0;
				return;
			}
		}

		if(31 == cmdType)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iPayOutCount: " + m_iPayOutCount + " m_bPayOuting: " + m_bPayOuting + " m_bCoinChanged: "  + m_bCoinChanged);
			if(m_iPayOutCount > 10 || !m_bPayOuting  || m_bCoinChanged)
			{
				m_iPayOutCount = 0;
				return;
			}
		}

		if(46  == cmdType)
		{
			// Card command resends stop above 15 attempts for types 46 and 47 and above 30 for
			// types 49, 50 and 51, resetting the counter.
			if(m_iSendCardDataCount > 15)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iSendCardDataCount: " + m_iSendCardDataCount);
				m_iSendCardDataCount = 0;
				return;
			}
		}

		if(47 == cmdType)
		{
			if(m_iReSendStopPayCount > 15)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iReSendStopPayCount: " + m_iReSendStopPayCount);
				m_iReSendStopPayCount = 0;
				return;
			}
		}

		if(49  == cmdType)
		{
			if(m_iCardUploadCount > 30)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "m_iCardUploadCount: " + m_iCardUploadCount);
				m_iCardUploadCount = 0;
				return;
			}
		}

		if(50  == cmdType)
		{
			if(m_iCardPayShipCount > 30)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "CMD_CARD_PAY_SHIP_SUCCESS m_iCardPayShipCount: " + m_iCardPayShipCount);
				m_iCardPayShipCount = 0;
				return;
			}
		}


		if(51  == cmdType)
		{
			if(m_iCardPayShipCount > 30)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "CMD_CARD_PAY_SHIP_FAIL m_iCardPayShipCount: " + m_iCardPayShipCount);
				m_iCardPayShipCount = 0;
				return;
			}
		}

		try {
			// Blocks the calling thread for a random 1000 to 5999 ms before resending. The flag
			// checks below run after this wait, so a payout state that changed during the wait
			// still stops the resend.
			Thread.sleep(new Random().nextInt(5000) + 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		//找零命令：设备状态已改变时不再重发
		if(isPayOut(datas))
		{
			if(m_bPayOutingPaper || m_bPaperChanged)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "return isPayOut m_bPayOutingPaper: " + m_bPayOutingPaper + " m_bPaperChanged: " + m_bPaperChanged);
				return;
			}
			else if(m_bCoinChanged)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "return isPayOut m_bCoinChanged: " + m_bCoinChanged);
				return;
			}
		}

		//找零命令只按纸币或硬币找零类型重发
		if(isPayOut(datas))
		{
			// A payout frame is resent only under types 30 and 31. Under any other type it is
			// dropped.
			if(30 != cmdType && 31 != cmdType)
			{
				TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "isPayOut return");
				return;
			}

			m_bPayOuting = true;
			m_lDoCurrentTime = System.currentTimeMillis();
			m_payOutLastTime = System.currentTimeMillis();
		}

		if(m_WriteThread.isBusy())
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard","MdbProtocol","sendReDatasHand", "isbusy cmdType: "  + cmdType);
			// Busy resends use a shorter timeout of 2000 ms.
			sendBusyMessage(cmdType, -1,  20, 2000L,  m_currentSendMsg.getValue(),m_currentSendMsg.getTradeNo(), datas);
		}
		else
		{
			// The payout timers restart right before the write, so the timeout counts from the
			// actual resend.
			if(isPayOut(datas))
			{
				m_bPayOuting = true;
				m_lDoCurrentTime = System.currentTimeMillis();
				m_payOutLastTime = System.currentTimeMillis();
			}

			writeData(cmdType,datas);
		}
	}

}
