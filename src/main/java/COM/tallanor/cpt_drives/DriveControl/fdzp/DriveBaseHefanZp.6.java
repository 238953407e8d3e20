package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Builds fixed-layout command frames for the driver board and queues them on m_WriteThread: 0x02,
 * length, command, group, payload, sum, 0x03, XOR. The length byte counts the bytes from the
 * command up to the sum, so it is always the frame size minus 4.
 */
public class DriveBaseHefanZp implements DriveBaseZp {
	
	/**
	 * 	微波炉加热开始的时间
	 */
	private volatile long m_lHeatingOpenStartTime = -1;

	//	楼层
	public volatile int m_iFloor = -1;
	
	//	方向
	public volatile int m_iDirection = -1;
	
	//	参数地址
	public volatile int m_iParmAddr = -1;
	//	参数值
	public volatile int m_iParmValue = -1;
	//	要设置的Id
	public volatile int m_iSetId = -1;
	
	//	当前执行的命令
	protected volatile int m_iCmdType = -1;
	//	之前的错误码
	protected volatile int m_iPreErrCode = 0;
	//	请求温度的次数
	private volatile int m_iReqTempCount = -1;
	
	//	加热时长（秒）
	protected volatile int m_iHeatTimeSeconds = -1;
	
	//	发送数据的传递
	protected volatile MsgToSend m_currentSendMsg = new MsgToSend();
	
	//====================================================================================================
	//	消息传递
	
	//	接收的Handler
	protected Handler m_ReceiveHandler = null;
	//	发送消息的线程
	protected WriteThread m_WriteThread = null;
	
	//====================================================================================================


	/**
	 * 	关闭加热制冷
	 */
	protected void reqCoolAndHeatClose() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	关闭 加热制冷
		m_iCmdType	= 1718;
		
		byte[] sendData = new byte[10];
		
		sendData[0] = 0x02;
		sendData[1] = 0x06;
		sendData[2] = 0x07;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		sendData[4] = 0x01;
		sendData[5] = 0x55;
		sendData[6] = (byte) 0xaa;
		// The sum covers the group and payload only and wraps to 8 bits. For example, with group
		// 0x01: 0x01 + 0x55 + 0xAA = 0x100, which is stored as 0x00.
		sendData[7] = (byte) (sendData[3] + sendData[4] + sendData[5] + sendData[6]);
		sendData[8] = 0x03;
		// The last byte is the XOR of every earlier byte, including the start and end markers, so
		// it must be computed after the sum and end bytes are set.
		sendData[9] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6], sendData[7], sendData[8]);
		writeData(1718, sendData);
	}

	/**
	 * 清除故障
	 */
	protected void reqClearFaults() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	清除故障
		m_iCmdType	= 1719;	
		
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = 0x50;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		// A one-byte payload makes the sum equal to the group itself, which is why the group is
		// repeated.
		sendData[4] = m_currentSendMsg.getBoardGrp();
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);
		
		writeData(1719, sendData);
	}
	
	/**
	 * 	查询电机参数
	 */
	protected void reqQueryParameters() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		// A negative address means none has been set, so nothing is sent.
		if(m_iParmAddr < 0) {	return;	}
		
		//	查询电机参数
		m_iCmdType	= 1720;	
		
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = 0x51;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		//	参数地址
		sendData[4] = Integer.valueOf(m_iParmAddr).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		
		writeData(1720, sendData);
	}
	
	/**
	 * 	读取门锁的状态
	 */
	protected void reqReadDoorStatus() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	读取门锁状态
		m_iCmdType	= 1762;	
		
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = 0x51;
		// This request always goes to group 0, not to the current board group.
		sendData[3] = 00;
		
		//	门锁的地址（91 门锁状态）
		sendData[4] = Integer.valueOf(91).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		writeData(1762, sendData);
	}
	
	/**
	 * 	查询机柜内部的实际温度
	 */
	protected void reqQueryTemp(int slot, byte grp) {
		if(null == m_WriteThread) {
			return;
		}
		
		if(!isCanSet()) {
			return;
		}
		
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	发送的个数
		m_iReqTempCount ++;
		//	拼接温度命令 	读取温度
		m_iCmdType	= 1761;	
		
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = 0x51;
		sendData[3] = grp;
		
		//	参数地址
		sendData[4] = Integer.valueOf(57).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		writeData(1761, sendData);
	}
	
	/**
	 * 	查询机柜内部的实际温度
	 */
	protected void reqQueryTemp() {
		if(null == m_WriteThread) {
			return;
		}
		
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	拼接温度命令 	读取温度
		m_iCmdType	= 1761;	
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = 0x51;
		// This request always goes to group 0, unlike the overload that takes a group.
		sendData[3] = 00;
		
		//	参数地址
		sendData[4] = Integer.valueOf(73).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","reqQueryTemp", "查询温度: "+ TcnUtility.bytesToHexString(sendData));
		writeData(1761, sendData);
	}

	/**
	 * 	查询驱动板
	 */
	public void reqQueryDriverBoard() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	查询驱动板
		m_iCmdType	= 1721;	
		
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = 0x52;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		sendData[4] = m_currentSendMsg.getBoardGrp();
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);

		writeData(1721, sendData);
	}
	
	/**
	 * 	微波炉加热开启
	 * @param queryCase	
	 * @param grp
	 * @param heatTimeSeconds
	 */
	public void reqMicOverHeatingOpen(int queryCase, byte grp, int heatTimeSeconds) {
		if(null == m_WriteThread) {
			return;
		}
		//	驱动板忙时，发送忙消息
		if(m_WriteThread.isBusy()) {	
			// Unlike most requests here, a busy board does not drop this one. It is passed to
			// sendBusyMessage with its heating time.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), queryCase, 1785, 50, heatTimeSeconds, -1, grp, 6000L);
			return;	
		}
		//	加热命令
		m_iCmdType	= 1785;
		
		if(heatTimeSeconds <= 0) {	return;	}
		
		// A later open never shortens a longer heating time that is already set. For example, 30 s
		// is followed by 10 s, so heating keeps 30 s and the close gate uses 30 s.
		if(m_iHeatTimeSeconds > heatTimeSeconds) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}
		m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","reqMicOverHeatingOpen","micOverHeatingOpen() 1 heatTimeSeconds: " +heatTimeSeconds + 
				" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		
		// Any pending 1788 is dropped first so that only the newest delayed message fires. An
		// older one would fire too early, measured from the earlier open.
		removeMessage(m_ReceiveHandler, 1788);
		//	加热时长（秒）换算成毫秒后延时发送
		sendMessageDelay(m_ReceiveHandler, 1788, queryCase, grp, heatTimeSeconds*1000, null);
		
		//	获取加热的命令 并加入队列 等待发送
		writeData(1785, getMicOverHeatingOpenCmd(queryCase, grp));
	}
	
	/**
	 * 	微波炉加热打开
	 * @param msgToSend
	 */
	private void micOverHeatingOpen(MsgToSend msgToSend) {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		// The heating time comes from pram1 of the message, and the serial type is passed as
		// queryCase.
		int heatTimeSeconds = msgToSend.getPram1();
		if(heatTimeSeconds <= 0) {	return;	}
		
		if(m_iHeatTimeSeconds > heatTimeSeconds) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}
		m_iHeatTimeSeconds = heatTimeSeconds;
		m_lHeatingOpenStartTime = System.currentTimeMillis();
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","micOverHeatingOpen","micOverHeatingOpen() heatTimeSeconds: " +heatTimeSeconds +
				" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		
		removeMessage(m_ReceiveHandler, 1788);
		//	加热时长（秒）换算成毫秒后延时发送
		sendMessageDelay(m_ReceiveHandler, 1788, msgToSend.getSerialType(), msgToSend.getBoardGrp(), heatTimeSeconds*1000, null);
		
		// The current message is replaced only after the checks pass, so a skipped open keeps the
		// previous message.
		m_currentSendMsg = msgToSend;
		
		//	加热命令
		m_iCmdType	= 1785;
		//	获取加热的命令 并加入队列 等待发送
		writeData(1785, getMicOverHeatingOpenCmd(msgToSend.getSerialType(), msgToSend.getBoardGrp()));
	}
	
	/**
	 * 	获取加热的命令
	 * @param grp
	 * @return
	 */
	private byte[] getMicOverHeatingOpenCmd(int queryCase, byte grp) {
		byte[] sendData = new byte[9];
		
		sendData[0] = 0x02;
		sendData[1] = 0x05;
		sendData[2] = 0x53;
		sendData[3] = grp;
		//	开启加热
		sendData[4] = 0x01;
		sendData[5] = 0x05;
		sendData[6] = (byte) (sendData[3] + sendData[4] + sendData[5]);
		
		sendData[7] = 0x03;
		sendData[8] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6], sendData[7]);
		return sendData; 
	}
	
	/**
	 * 	微波炉加热关闭
	 * @param queryCase
	 * @param grp
	 */
	public void reqMicOverHeatingClose(int queryCase, byte grp) {
		if(null == m_WriteThread) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","reqMicOverHeatingClose","reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " +m_iHeatTimeSeconds +
				" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		//	如果还未加热到设置的时间，就不关闭。
		if(Math.abs((System.currentTimeMillis() - m_lHeatingOpenStartTime)) < (m_iHeatTimeSeconds*1000)) {
			return;
		}
		
		//	驱动板忙时，发送忙消息
		if(m_WriteThread.isBusy()) {	
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), queryCase, 1786, 100, -1, -1, grp, 10000L);
			return;	
		}
		//	关闭加热命令
		m_iCmdType	= 1786;
		//	获取关闭加热的命令 并加入队列 等待发送
		writeData(1786, getMicOverHeatingCloseCmd(queryCase, grp));
	}
	
	/**
	 * 	微波炉加热关闭
	 * @param msgToSend
	 */
	private void micOverHeatingClose(MsgToSend msgToSend) {
		if(null == m_WriteThread) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveBaseHefanZp","micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " +m_iHeatTimeSeconds +
				" m_lHeatingOpenStartTime: "+m_lHeatingOpenStartTime);
		//	如果还未加热到设置的时间，就不关闭。
		if(Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds * 1000)) {
			return;
		}
		
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		// The message is replaced only once the time gate and busy check pass.
		m_currentSendMsg = msgToSend;
		//	关闭加热
		m_iCmdType = 1786;
		
		//	获取关闭加热的命令 并加入队列 等待发送
		writeData(1786, getMicOverHeatingCloseCmd(msgToSend.getSerialType(), msgToSend.getBoardGrp()));
	}
	
	/**
	 * 	获取关闭加热的命令
	 * @param grp
	 * @return
	 */
	private byte[] getMicOverHeatingCloseCmd(int queryCase, byte grp) {
		byte[] sendData = new byte[9];
		
		sendData[0] = 0x02;
		sendData[1] = 0x05;
		sendData[2] = 0x53;
		sendData[3] = grp;
		//	关闭加热
		sendData[4] = 0x00;
		sendData[5] = 0x05;
		sendData[6] = (byte) (sendData[3] + sendData[4] + sendData[5]);
		
		sendData[7] = 0x03;
		sendData[8] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6], sendData[7]);
		return sendData;
	}
	
	/**
	 * 	设置id
	 */
	protected void reqSetId() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	判断ID是否正确
		if(m_iSetId < 0) {	return;	}
		
		//	设置id
		m_iCmdType	= 1723;	
		
		byte byte_id = Integer.valueOf(m_iSetId).byteValue();
		
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = (byte) 0x80;
		sendData[3] = byte_id;
		// The id is both the address and the sum, since the sum of one byte is that byte. Only the
		// low 8 bits are sent, so 256 becomes 0.
		sendData[4] = byte_id;
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);
		writeData(1723, sendData);
	}
	
	/**
	 * 	设置光耦和重力传感器的阀值
	 */
	protected void reqSetLightOutStep() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	设置阀值
		m_iCmdType	= 1724;	
		
		byte[] sendData = new byte[8];
		
		sendData[0] = 0x02;
		sendData[1] = 0x04;
		sendData[2] = (byte) 0x81;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		//	参数，为传进来的整数值
		sendData[4] = Integer.valueOf(m_iParmValue).byteValue();
		sendData[5] = (byte) (sendData[3] + sendData[4]);
		sendData[6] = 0x03;
		sendData[7] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6]);
		writeData(1724, sendData);
	}
	
	/**
	 * 	设置电机参数
	 */
	protected void reqSetParameters() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	设置电机参数 
		m_iCmdType	= 1725;	
		
		String hexData = "";
		//	如果是负数，使用该算法来计算出实际的值。
		if(m_iParmValue < 0) {
			//	成生16进制的数据
			hexData = TcnUtility.deciToHexData(0x010000 - Math.abs(m_iParmValue));
		}else {
			//	成生16进制的数据
			hexData = TcnUtility.deciToHexData(m_iParmValue);
		}
		
		if(hexData.length() < 1) {	
			return;	
		}
		//	补足四位
		if(hexData.length() == 1) {
			hexData = "000" + hexData;
		}else if(hexData.length() == 2) {
			hexData = "00" + hexData;
		}else if(hexData.length() == 3) {
			hexData = "0" + hexData;
		}
		
		//	将16进制数的字符串转换为2个字节的数组（高字节在前）
		byte[] changeBytes = TcnUtility.hexStringToBytes(hexData);
		// Values that need more than four hex digits give more than two bytes and are not sent.
		if(changeBytes == null || changeBytes.length != 2) {	
			return;	
		}
		//	填充要发送的数据
		byte[] sendData = new byte[10];
		
		sendData[0] = 0x02;
		sendData[1] = 0x06;
		sendData[2] = (byte) 0x82;
		sendData[3] = m_currentSendMsg.getBoardGrp();
		
		//	参数的地址
		sendData[4] = Integer.valueOf(m_iParmAddr).byteValue();
		
		sendData[5] = changeBytes[0];
		sendData[6] = changeBytes[1];
		sendData[7] = (byte) (sendData[3] + sendData[4] + sendData[5] + sendData[6]);
		sendData[8] = 0x03;
		sendData[9] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], 
				sendData[5], sendData[6], sendData[7], sendData[8]);
		writeData(1725, sendData);
	}
	
	/**
	 * 	恢复出厂设置
	 */
	protected void reqFactoryReset() {
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	设置 恢复出厂设置 
		m_iCmdType	= 1726;	
		
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = (byte) 0x83; 
		sendData[3] = m_currentSendMsg.getBoardGrp();
		sendData[4] = m_currentSendMsg.getBoardGrp();
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);
		writeData(1726, sendData);
	}
	
	/**
	 * 	发送光耦检测
	 */
	protected void reqLightDetect() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		// Direction and floor must both be set to non-negative values before the request is sent.
		// Otherwise nothing is sent.
		if(m_iDirection < 0) {	return;	}
		if(m_iFloor < 0) {	return;	}
		
		//	设置 发送光耦检测 
		m_iCmdType	= 1728;	
		
		byte[] sendData = new byte[9];
		
		sendData[0] = 0x02;
		sendData[1] = 0x05;
		//	命令
		sendData[2] = (byte) 0x84; 
		sendData[3] = m_currentSendMsg.getBoardGrp();
		//	方向
		sendData[4] = Integer.valueOf(m_iDirection).byteValue();
		//	楼层
		sendData[5] = Integer.valueOf(m_iFloor).byteValue();
		sendData[6] = (byte) (sendData[3] + sendData[4] + sendData[5]);
		sendData[7] = 0x03;
		sendData[8] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5], sendData[6], sendData[7]);
		writeData(1728, sendData);
	}
	
	/**
	 * 	查询货物是否出货成功
	 */
	protected void reqShipDetect() {
		if(null == m_WriteThread) {
			return;
		}
		//	监听到驱动板是空闲的
		if(m_WriteThread.isBusy()) {	return;	}
		
		//	设置 发送查询货物是否出货成功
		m_iCmdType	= 1729;	
		
		byte[] sendData = new byte[7];
		
		sendData[0] = 0x02;
		sendData[1] = 0x03;
		sendData[2] = (byte) 0x85; 
		sendData[3] = m_currentSendMsg.getBoardGrp();
		sendData[4] = m_currentSendMsg.getBoardGrp();
		sendData[5] = 0x03;
		sendData[6] = getCheckXorData(sendData[0], sendData[1], sendData[2], sendData[3], sendData[4], sendData[5]);
		writeData(1729, sendData);
	}
	
	/**
	 * 	获取发送指令的 接收地址
	 * @param grpStr
	 * @return
	 */
	private byte getGroup(String grpStr) {
		int index = -1;
		
		// Only "00" through "09" map to groups 0–9. Null, empty or any other text gives (byte) -1,
		// which is 0xFF.
		if(grpStr == null || grpStr.length() < 1) {	return (byte) (index);	}
		if("00".equals(grpStr))	{
			index = 0;
		}else if("01".equals(grpStr))	{
			index = 1;
		}else if("02".equals(grpStr))	{
			index = 2;
		}else if("03".equals(grpStr))	{
			index = 3;
		}else if("04".equals(grpStr))	{
			index = 4;
		}else if("05".equals(grpStr))	{
			index = 5;
		}else if("06".equals(grpStr))	{
			index = 6;
		}else if("07".equals(grpStr))	{
			index = 7;
		}else if("08".equals(grpStr))	{
			index = 8;
		}else if("09".equals(grpStr))	{
			index = 9;
		}
		return (byte) index;
	}
	
	/**
	 * 	判断返回的信息是否是正确的
	 * @param rcvData
	 * @return
	 */
	private boolean isValidOrigDataPacket(String rcvData) {
		boolean v = false;
		
		//	收到的数据
		byte[] rcvBytes = TcnUtility.hexStringToBytes(rcvData);
		
		if(rcvBytes == null || rcvBytes.length < 1) {	return v;	}
		
		int checkXor = 0x00;
		//	进行 对数据进行累加。
		for(int i=0;i<rcvBytes.length-1;i++) {
			checkXor += rcvBytes[i];
		}
		byte check = (byte) checkXor;
		
		if(check == rcvBytes[rcvBytes.length-1]) {
			v = true;
		}

		return v;
	}
	
	/**
	 * 	进行错误处理
	 * @param errCode
	 */
	protected void errHandle(int errCode) {	
		// Only codes that isErrHandleCode accepts are recorded and cleared. Other codes leave the
		// busy state as it is.
		if(!isErrHandleCode(errCode)) {	return;	}
		
		m_iPreErrCode = errCode;
		//	设置为空闲
		m_WriteThread.setBusy(false);
		reqClearFaults();
	}
	

	/**
	 * 	发送消息
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	public void sendMessage(int what, int arg1, int arg2, Object obj) {
		// Does nothing when no handler is attached. The same applies to the delayed variant below.
		if(m_ReceiveHandler == null) {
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
	 * 	发送延时的消息
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param delaySec 毫秒数
	 */
	public void sendMessageDelayed(int what, int arg1, int arg2, long delaySec, Object obj) {
		if(m_ReceiveHandler == null) {
			return;
		}
		
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		
		m_ReceiveHandler.sendMessageDelayed(msg, delaySec);
	}
	
}
