package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Drives the lifter control board. It keeps one current command in m_currentSendMsg. A command
 * that finds the write thread busy is reposted to the receive handler as message 152, and slot
 * info is polled through message 192.
 */
public class DriveControlLifter
{
	
    // 是否正在查询货道信息 
    private volatile boolean m_bQueryingAllSlotNo = false;
    
    // 是否有货道配置信息 
    private volatile boolean m_bHaveSlotInfo = false;
    
    // 当前指令类型
    private volatile int m_iCmdType = -1;
    
    // 当前发送的信息 
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    
    // 当前serptGrp和boardGrpNo
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    
    // 当前机器序号
    private volatile int m_iTempMachineIndex = 0;
    
    // 接收数据缓存
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    
    public final static String[] FLOOR_ALL_DATA = new String[]
    { "1", "2", "3", "4", "5", "6", "7", "8" };
    
    // 查询控制板handler
	private Handler m_ReceiveHandler = null;
    
    /**
     * Defers a command by 50 ms as message 152, with arg1 set to the command and arg2 set to the
     * serial group. It does nothing if no handler is set.
     */
    public void sendBusyMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod, String tradeNo, int rowCol)
	{
		if (null == m_ReceiveHandler) {	return; }
		
		long currentTime = System.currentTimeMillis();
		
		MsgToSend msgInfo = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod, tradeNo, -1, -1, -1, -1);
		msgInfo.setDataInt(rowCol);
		
		Message msg = m_ReceiveHandler.obtainMessage();
		
		msg.what = 152;
		msg.arg1 = what;
		msg.arg2 = serptGrp;
		msg.obj = msgInfo;

		m_ReceiveHandler.sendMessageDelayed(msg, 50L);
	}
    
    public void sendBusyMessage(int slotNo, String payMethod, int serptGrp, int what, int addrSlotNo, int dataLen, int dataInt, byte boardGrpNo, long timeout)
	{
		if (null == m_ReceiveHandler) {	return; }
		
		long currentTime = System.currentTimeMillis();
		
		MsgToSend msgInfo = new MsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, dataInt, boardGrpNo, currentTime, timeout);
		
		msgInfo.setSlotNo(slotNo);
		// The address is the last two digits of the slot number. For example, slot 123 gives
		// address 23.
		msgInfo.setAddrNum(slotNo % 100);
		msgInfo.setPayMethod(payMethod);
		// The deferred command keeps the trade number of the command now in progress.
		msgInfo.setTradeNo(m_currentSendMsg.getTradeNo());
		
		Message msg = m_ReceiveHandler.obtainMessage();
		
		msg.what = 152;
		msg.arg1 = what;
		msg.arg2 = serptGrp;
		msg.obj = msgInfo;
		
		m_ReceiveHandler.sendMessageDelayed(msg, 50L);
	}
    
    public void sendBusyMessage(int slotNo, String payMethod, int serptGrp, int what, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout)
	{
		if (null == m_ReceiveHandler) {	return; }
		
		long currentTime = System.currentTimeMillis();
		
		MsgToSend msgInfo = new MsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, bCheckData, boardGrpNo, currentTime, timeout);
		
		msgInfo.setSlotNo(slotNo);
		msgInfo.setAddrNum(slotNo % 100);
		msgInfo.setPayMethod(payMethod);
		msgInfo.setTradeNo(m_currentSendMsg.getTradeNo());
		
		Message msg = m_ReceiveHandler.obtainMessage();
		
		msg.what = 152;
		msg.arg1 = what;
		msg.arg2 = serptGrp;
		msg.obj = msgInfo;
		
		m_ReceiveHandler.sendMessageDelayed(msg, 50L);
	}
    
    /**
     * Reposts an already built message. arg2 is -1 here instead of a serial group.
     */
    public void sendBusyMessage(int what, int bAllEqualMsg, MsgToSend msg)
	{
		Message msgs = m_ReceiveHandler.obtainMessage();
		msgs.what = 152;
		
		msgs.arg1 = what;
		msgs.arg2 = -1;
		msgs.obj = msg;
		
		m_ReceiveHandler.sendMessageDelayed(msgs, 50);
	}
    
    // 获取当前信息
 	public MsgToSend getCurrentMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod)
 	{
 		long currentTime = System.currentTimeMillis();
 		
 		if (null == m_currentSendMsg) {
 			m_currentSendMsg = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod);
 		} else {
 			m_currentSendMsg.setMsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod);
 		}
 		
 		return m_currentSendMsg;
 	}
    
    public MsgToSend getCurrentMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod, int X, int Y, int slotNo2, int length)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod, X, Y, slotNo2, length);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout, payMethod, X, Y, slotNo2, length);
		}
		
		return m_currentSendMsg;
	}
    
    public MsgToSend getCurrentMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod, int length)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout,
					payMethod, -1, -1, -1, -1);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime,
					timeout, payMethod, -1, -1, -1, -1);
		}
		
		// Set after the refill, so the length replaces any earlier dataInt.
		m_currentSendMsg.setDataInt(length);
		
		return m_currentSendMsg;
	}
    
    public MsgToSend getCurrentMessage(int serptGrp, int what, int slotNo, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout, String payMethod, String tradeNo, int X, int Y, int slotNo2, int length)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout,
					payMethod, tradeNo, X, Y, slotNo2, length);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, slotNo, addrSlotNo, 0, dataLen, (byte) -1, bCheckData, boardGrpNo, currentTime, timeout,
					payMethod, tradeNo, X, Y, slotNo2, length);
		}
		
		return m_currentSendMsg;
	}
    
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serptGrp, int what, int addrSlotNo, int dataLen, int dataInt, byte boardGrpNo, long timeout)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, dataInt, boardGrpNo, currentTime, timeout);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, dataInt, boardGrpNo, currentTime, timeout);
		}
		
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		
		return m_currentSendMsg;
	}
    
    public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serptGrp, int what, int addrSlotNo, int dataLen, boolean bCheckData, byte boardGrpNo, long timeout)
	{
		long currentTime = System.currentTimeMillis();
		
		if(null == m_currentSendMsg)
		{
			m_currentSendMsg = new MsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, bCheckData, boardGrpNo, currentTime, timeout);
		}
		else
		{
			m_currentSendMsg.setMsgToSend(serptGrp, what, 0, addrSlotNo, dataLen, bCheckData, boardGrpNo, currentTime, timeout);
		}
		
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		
		return m_currentSendMsg;
	}
    
    public boolean isHasSlotNo()
	{
		return m_bHaveSlotInfo;
	}

	public int getCurrentSerptGrp()
	{
		return m_currentSendMsg.getSerialType();
	}
	
	public byte getCurrentGroupNumber()
	{
		return m_currentSendMsg.getBoardGrp();
	}
	
	// 得到当前板卡信息 
	public int getCurrentSerptGrpTemp()
	{
		return m_iSeriTypeTemp;
	}

	// 得到当前板卡信息 
	public int getCurrentBoardGrpTemp()
	{
		return m_iBoardGrpTemp;
	}
	
	// 同上 
	public int getTempMachineIndex()
	{
		return m_iTempMachineIndex;
	}
    
	
    // 门的状态 
    private volatile boolean m_bDoorOpen = false;
    
    // 是否有货道 
    private volatile boolean m_bNotHasSlot = false;

    public boolean isDoorOpen()
    {
		return m_bDoorOpen;
    }

    public void setDoorOpen(boolean isDoorOpen)
    {
		this.m_bDoorOpen = isDoorOpen;
    }

    public void setNotHaveSlot(boolean bNotHaveSlot)
    {
		m_bNotHasSlot = bNotHaveSlot;
    }

    public boolean isNotHaveSlot()
    {
		return m_bNotHasSlot;
    }
    
	// 延时请求货道信息
	public void sendCmdGetData(boolean bcode, int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo)
	{
		// A board reported as having no slots is never polled. Otherwise the query is marked
		// active and earlier slot info is treated as stale.
		if (m_bNotHasSlot)
			return;
		// 更新当前状态
		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;
		
		MsgToSend msgToSend = new MsgToSend(serptGrp, 192, slotNo, addrSlotNo, 0, 10, (byte) -1, false, boardGrpNo, System.currentTimeMillis(), 1000L, null);
		
		if (null != m_ReceiveHandler)
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			
			msg.what = 192;
			
			if (bcode)
			{
				// Control mode starts the retry counter at 0 so that retries are bounded. Without
				// it, polling has no limit.
				msgToSend.setValueInt(0);
				msgToSend.setControl(bcode);
			}
			
			msg.obj = msgToSend;
			
			// Replaces any pending poll. The first request goes out after 2 s.
			m_ReceiveHandler.removeMessages(192);
			
			m_ReceiveHandler.sendMessageDelayed(msg, 2000L);
		}
	}
	
	// 停止查询货道信息的定时请求
	private void stopCmdGetDataTimer()
	{
		if (null != m_ReceiveHandler)
		{
			m_ReceiveHandler.removeMessages(192);
		}
	}
	
	/**
	 * Runs each time a pending 192 poll is handled. It stops once slot info has arrived. In
	 * control mode it gives up after the counter passes 2: the counter goes 0, 1, 2, 3, so at most
	 * three requests are sent, then message 156 with arg1 -1 and bValue false reports the failure.
	 */
	public void sendCmdGetData(MsgToSend msgToSend)
	{
		if (m_bNotHasSlot) { return; }
		
		// 更新当前状态
		if (null != m_ReceiveHandler && msgToSend != null)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "sendCmdGetData", "sendCmdGetData");
			
			// 如果已有，则不需要再获取
			if (m_bHaveSlotInfo)
			{
				stopCmdGetDataTimer();
				return ;
			}
			else
			{
				if (msgToSend.isControl() && msgToSend.getValueInt() > 2)
				{
					stopCmdGetDataTimer();
					
					if (null != m_ReceiveHandler)
					{
						m_bQueryingAllSlotNo = false;
						
						Message msg1 = m_ReceiveHandler.obtainMessage();
						msg1.what = 156;
						msg1.arg1 = -1;
						
						msgToSend.setBValue(false);
						msg1.obj = msgToSend;

						m_ReceiveHandler.sendMessage(msg1);
					}
					
					return ;
				}
			}
			
			reqSlotNoInfo(msgToSend.getSerialType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getBoardGrp());
			
			if (null != m_ReceiveHandler)
			{
				Message msgs = m_ReceiveHandler.obtainMessage();
				msgs.what = 192;
				
				if (msgToSend.isControl())
				{
					int index = msgToSend.getValueInt() + 1;
					
					msgToSend.setValueInt(index);
					msgs.arg1 = index;
				}
				
				msgs.obj = msgToSend;
				
				// Only one 192 poll may be pending. Replacing it keeps repeated calls from
				// stacking timers. Without control mode, polling repeats every 10 s until slot
				// info arrives.
				m_ReceiveHandler.removeMessages(192);
				
				
				m_ReceiveHandler.sendMessageDelayed(msgs, 10000L);
			}
		}
	}
	

	// 获取货道灯的查询选择
	public String[] getCheckLightSelectData()
	{
		return LIGHT_CHECK_SELECT;
	}
	
	// 获取层数信息
	public String[] getFloorAllData()
	{
		return FLOOR_ALL_DATA;
	}

	/**
	 * Byte addition wraps, so the sum is kept modulo 256 as two hex digits. For example, 0xFF +
	 * 0x02 gives 0x01.
	 */
	private String getCheckSumData(String msg)
	{
		byte[] rece_data = TcnUtility.hexStringToBytes(msg);
		
		byte dataLen = 0;
		
		for (byte rec_data : rece_data)
		{
			dataLen += rec_data;
		}
		
		byte[] temp =
		{ dataLen };

		String hexStr = TcnUtility.bytesToHexString(temp);

		return hexStr;
	}

	private String getCheckXorData(String msg)
	{
		return TcnUtility.getCheckXOR(msg);
	}
	
	/**
	 * 获得数据的所有异或值
	 * 
	 * @param vals 单个值或多个值
	 * @return 异或值
	 */
	private byte getCheckXorData(byte... vals)
	{
		if (null == vals) { return 0; } // 为空，则返回0
		
		if (vals.length < 1) { return 0; } // 为空，则返回0

		byte dataLen = 0x00;

		dataLen = vals[0];
		for (int i = 1; i < vals.length; i++)
		{
			dataLen = (byte) (dataLen ^ vals[i]);
		}

		return dataLen;
	}

	/**
	 * Commands are allowed only when the query status is -1 or 1 and neither shipping nor testing
	 * is marked as 1.
	 */
	private boolean isCanSet()
	{
		switch (m_iQueryStatus)
		{
			case -1:
			case 1:
				break;

			case 0:
				return false;

			default:
				// 非法的状态
				return false;
		}

		// 处于发货状态
		if (1 == m_bShipStatus)
		{
			return false;
		}

		// 处于检测状态
		if (1 == m_bShipTestStatus)
		{
			return false;
		}

		return true;
	}

    // 当前查询状态
    private volatile int m_iQueryStatus = -1;
    
    // 当前发货状态
    private volatile int m_bShipStatus = -1;
    
    // 当前测试状态 
    private volatile int m_bShipTestStatus = -1;
    
	// 串口写入线程
	private WriteThread m_WriteThread = null;

	/**
	 * Nothing is written while a firmware upgrade runs. Replies are waited for 5 s for 120 and 139
	 * to 144, one hour for 157 and 158, and 4 s with an ack for 176 and 181. Everything else waits
	 * 1 s.
	 */
	private void writeData(int what, byte[] cmds)
	{
		// 升级版的时候屏弊所有下发行为
		if (DriveUpgrade.getInstance().isUpdating()) return;
		
		long timeout = 1000L; // 默认为1秒钟
		
		boolean needAck = false;
		
		if (139 == what || 140 == what || 
				141 == what || 142 == what || 
				143 == what || 144 == what || 
				120 == what)
		{
			timeout = 5000L;
		}
		else if (157 == what || 158 == what)
		{
			timeout = 3600000L;
		}
		else if (181 == what || 176 == what)
		{
			needAck = true;
			timeout = 4000L;
		}
		
		// 清除所有数据
		m_read_sbuff.delete(0, m_read_sbuff.length());
		
		// Serial types 1 to 4 pass through unchanged. Any other value, including -1, is sent on
		// port 1.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, what, timeout, cmds, needAck);
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, what, timeout, cmds, needAck);
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, what, timeout, cmds, needAck);
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, what, timeout, cmds, needAck);
		} else {
			m_WriteThread.sendMsg(1, what, timeout, cmds, needAck);
		}
	}
	
	/**
	 * Unlike the other overload, 120 keeps the 1 s default here, and 176, 181 and 184 need an ack
	 * but wait only 1 s. The serial group is used as given.
	 */
	private void writeData(int what, int serptGrp, byte[] cmds)
	{
		// 升级版的时候屏弊所有下发行为
		if (DriveUpgrade.getInstance().isUpdating()) return;
		
		long timeout = 1000L; // 默认为1秒钟
		
		boolean needAck = false;
		
		if (139 == what || 140 == what || 
				141 == what || 142 == what || 
				143 == what || 144 == what)
		{
			timeout = 5000L;
		}
		else if (157 == what || 158 == what)
		{
			timeout = 3600000L;
		}
		else if (181 == what || 176 == what || 184 == what)
		{
			timeout = 1000L;
			needAck = true;
		}
		
		// 清除所有数据
		m_read_sbuff.delete(0, m_read_sbuff.length());
		
		m_WriteThread.sendMsg(serptGrp, what, timeout, cmds, needAck);
	}
	
	private void sendTakeGoodsMessage(int addrSlotNo)
	{
		Handler handler = m_ReceiveHandler;
		if (null == handler) {
			return;
		}
		Message msgs = handler.obtainMessage();
		msgs.what = 153;
		msgs.arg1 = addrSlotNo;
		// The handler is read once into a local for the null check, but the field is used for the
		// send.
		m_ReceiveHandler.sendMessage(msgs);
	}

	public boolean isQueryingAllSlotNo()
	{
		return m_bQueryingAllSlotNo;
	}
	
	/**
	 * The query is marked active before the board check. A board group of -1 only logs and sends
	 * nothing.
	 */
	private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo)
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "sendCmdGetData", "reqSlotNoInfo serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo + " boardGrpNo: " + boardGrpNo);
		
		m_read_sbuff.delete(0, m_read_sbuff.length());
		
		// 设置正在请求状态
		m_bQueryingAllSlotNo = true;
		
		if (-1 == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNo);
			return ;
		}
		
		if (m_WriteThread.isBusy())
		{
			// If busy, the slot query is retried as command 156 with a 5 s timeout.
			sendBusyMessage(serptGrp, 156, slotNo, addrSlotNo, 40, false, boardGrpNo, 5000L, m_currentSendMsg.getPayMethod()); // 长度是四十个长度
			return ;
		}
		
		// 5s等待时间
		m_currentSendMsg = getCurrentMessage(serptGrp, 156, slotNo, addrSlotNo, 40, false, boardGrpNo, 5000L, null); // 长度是四十个长度
		
		querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNo);
		return ;
	}
	
	// 板卡自检 
	public void selfCheck(int serptGrp, byte michineIndex)
	{
		if (null == m_WriteThread) { return; }
		
		if (!isCanSet()) { return; }

		// 处于繁忙状态
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 155, 20, -1, -1, michineIndex, 2000L); // 长度是二十个长度
			return ;
		}

		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 155, 20, -1, false, michineIndex, 2000L); // 长度是二十个长度
		m_iCmdType = 155;
		
		// Every frame is six bytes: board, its complement, command, its complement, data, its
		// complement. For example, board 0x01 is sent as 0x01, 0xFE.
		byte[] cmds = { michineIndex, (byte) ~michineIndex, 0x64, (byte) 0x9B, (byte) 0xAA, 0x55 };
		
		writeData(155, cmds);
	}
	
	// 重启板卡 
	public void reset(int serptGrp, byte boardNo)
	{
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 157, 20, -1, -1, boardNo, 2000L); // 长度是二十个长度
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 157, 20, -1, false, boardNo, 2000L); // 长度是二十个长度
		m_iCmdType = 157;
		
		byte[] cmds = { boardNo, (byte) ~boardNo, 0x65, (byte) 0x9A, (byte) 0x55, (byte) 0xAA };
		
		writeData(157, cmds);
	}

	// 电机测试
	public void testMode(int serptGrp, byte boardGrpNo)
	{
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 158, 20, -1, -1, boardGrpNo, 2000L); // 长度是二十个长度
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 158, 20, -1, false, boardGrpNo, 2000L); // 长度是二十个长度
		m_iCmdType = 158;
		
		byte[] cmds = { boardGrpNo, (byte) ~boardGrpNo, 0x67, (byte) 0x98, (byte) 0x55, (byte) 0xAA };
		
		writeData(158, cmds);
	}
	
	// 请求查询参数
	public void reqFindParm(int serptGrp, byte boardGrpNo, int findType)
	{
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		int cmd = 200;
		
		// findType 1 to 5 selects commands 201 to 205. Any other value keeps 200.
		switch (findType)
		{
			case 1:
				cmd = 201;
				break;
				
			case 2:
				cmd = 202;
				break;
				
			case 3:
				cmd = 203;
				break;
				
			case 4:
				cmd = 204;
				
				break;
			case 5:
				cmd = 205;
				break;
				
			default:
				break;
		}
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, cmd, 20, findType, false, boardGrpNo, 2000L); // 长度是二十个长度
			return;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, cmd, -1, findType, false, boardGrpNo, 500L);
		m_iCmdType = cmd;
		
		byte[] cmds = new byte[6];
		cmds[0] = boardGrpNo;
		cmds[1] = (byte) ~cmds[0];
		cmds[2] = (byte) 0xE5;
		cmds[3] = 0x1A;
		// Only the low byte of findType is sent.
		cmds[4] = Integer.valueOf(findType).byteValue();
		cmds[5] = (byte) ~cmds[4];
		
		writeData(cmd, cmds);
	}
	
	// 获取版本号 
	public void reqQueryBoardVersion(int serptGrp, byte boardGrpNo)
	{
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 210, 20, -1, false, boardGrpNo, 2000L);
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 210, -1, -1, false, boardGrpNo, 500L);
		m_iCmdType = 210;
		
		byte[] cmds = new byte[6];
		cmds[0] = boardGrpNo;
		cmds[1] = (byte) ~cmds[0];
		cmds[2] = (byte) 0xE7;
		cmds[3] = 0x18;
		cmds[4] = 0x00;
		cmds[5] = (byte) ~cmds[4];
		
		writeData(210, cmds);
	}
	
	// 设置抖动值
	public void setJitter(int serptGrp, byte boardGrpNo, int jtterVal)
	{
		// This setting is sent regardless of the query, ship or test state.
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 215, 20, jtterVal, false, boardGrpNo, 2000L); // 长度是二十个长度
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 215, -1, jtterVal, false, boardGrpNo, 500L);
		m_iCmdType = 215;
		
		byte[] cmds = new byte[6];
		cmds[0] = boardGrpNo;
		cmds[1] = (byte) ~cmds[0];
		cmds[2] = (byte) 0xE6;
		cmds[3] = 0x19;
		
		// The board takes only 0 or 1. Any non-zero value turns the setting on.
		if (0 == jtterVal)
		{
			cmds[4] = 0x00;
			cmds[5] = (byte) ~cmds[4];
		}
		else
		{
			cmds[4] = 0x01;
			cmds[5] = (byte) ~cmds[4];
		}
		
		writeData(215, cmds);
	}
	
	// 设置货道
	public void setSlotSpring(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo)
	{
		if (!isCanSet()) { return; }
		
		if (null == m_WriteThread) { return; }
		
		if (m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp, 159, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod()); // 长度是二十个长度
			return ;
		}
		
		m_currentSendMsg = getCurrentMessage(serptGrp, 159, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod());
		m_iCmdType = 159;
		
		// 设置货道转数给控制板
		byte sizeCmd1 = (byte) 0x74;
		byte sizeCmd2 = (byte) 0x8B;
		// Only the low byte of the address is sent. For example, address 300 becomes 0x2C.
		byte motorID = Integer.valueOf(addrSlotNo).byteValue();
		
		byte[] cmds = null;
		cmds = new byte[]
		{
				boardGrpNo, (byte) ~boardGrpNo, sizeCmd1, sizeCmd2, motorID, (byte) ~motorID
		};
		
		writeData(159, cmds);
	}
}
