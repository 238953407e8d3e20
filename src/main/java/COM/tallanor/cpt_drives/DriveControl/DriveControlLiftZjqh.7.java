package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds and sends the serial frames for a lift board: pickup door, lifter, clapboard, cooling and
 * heating, microwave heating, ID and parameter commands. Each sender returns without sending when
 * there is no write thread or it is busy. Only the microwave open and close requests pass the busy
 * case to sendBusyMessage.
 */
public class DriveControlLiftZjqh {

	private volatile long m_lHeatingOpenStartTime = -1;
	private volatile byte m_bDoorControl = -1; // 上下取货门控制

	private volatile byte m_bDoorControlShip = -1; // 上下取货门控制shp 02 04 03 低控板地址 值 校验(高控板地址+值) 03

	private volatile byte m_bDoorControlShipTest = -1; // 上下取货门控制 测试 02 04 03 低控板地址 值 校验(高控板地址+值) 03

	private volatile byte m_bClapBoardControl = -1; // 拍板控制
	private volatile byte m_bCmdDataB8[] = new byte[8];

	private volatile int m_iFloor = -1;

	private volatile int m_iParmAddr = -1; // 查询哪一个参数

	private volatile int m_iParmValue = -1; // 参数设置值

	private volatile int m_iSetId = -1;
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private volatile int m_iCmdType = -1;

	private volatile int m_iReqHumidityCount = -1;// 当前获取湿度数量
	private volatile int m_iReqTempCount = -1;// 当前获取温度数量
	private volatile int m_iHeatTimeSeconds = -1;// 加热时长(秒)
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	private void reqSetTakeGoodsDoorControlShip() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		// -1 means "not set", so the value 0xFF (which is also -1 as a byte) can never be sent.
		if (-1 == m_bDoorControlShip) {
			return;
		}
		
		m_iCmdType = 785;// 上下取货门控制shp
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x03;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = m_bDoorControlShip;
		// Frame layout: 02, length, command, board address, value, sum, 03, XOR check. The length
		// byte counts from the command byte through the sum (4 here). The sum is cut to one byte,
		// so address 0x01 plus value 0xFF gives 0x00.
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(785, cmd);

	}
	
	private void reqSetTakeGoodsDoorControlShipTest() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (-1 == m_bDoorControlShipTest) {
			return;
		}

		m_iCmdType = 786;// 上下取货门控制 测试
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x03;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = m_bDoorControlShipTest;
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(786, cmd);
	}

	private void reqSetTakeGoodsDoorControl(byte bDoorControl) {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		// The value is stored only after the write-thread checks pass, so a request made while
		// busy is not remembered.
		m_bDoorControl = bDoorControl;

		m_iCmdType = 727;// 上下取货门控制
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x03;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = m_bDoorControl;

		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
		writeData(727, cmd);

	}

	private void reqLifterUp() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		if (m_iFloor < 0) {
			return;
		}
		
		m_iCmdType = 728;// 升降
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x04;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		// Only the low byte goes on the wire, so floor 256 is sent as 0x00.
		cmd[4] = Integer.valueOf(m_iFloor).byteValue();
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(m_iCmdType, cmd);
	}

	private void reqLifterBackHome() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 729;// 升降电机回原点
		byte cmd[] = new byte[7];
		cmd[0] = 0x02;
		cmd[1] = 0x03;
		cmd[2] = 0x05;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		// In 7-byte frames this position is the sum. With a one-byte payload the sum equals the
		// address, so the address appears twice.
		cmd[4] = this.m_currentSendMsg.getBoardGrp();
		cmd[5] = 0x03;
		cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

		writeData(729, cmd);

	}

	private void reqSetClapboardSwitch() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		if (-1 == m_bClapBoardControl) {
			return;
		}
		
		m_iCmdType = 730;// 拍板开关
		
		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x06;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = m_bClapBoardControl;
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(730, cmd);

	}

	private void reqCoolOpen() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 731;// 制冷开启
		
		byte cmd[] = new byte[10];
		cmd[0] = 0x02;
		cmd[1] = 0x06;
		cmd[2] = 0x07;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = 0x01;
		cmd[5] = (byte) 0xAA;
		cmd[6] = (byte) 0xAA;
		// The two bytes after 0x01 select the action: AA AA cools, AA 55 heats, 55 AA turns both
		// off. With address 0x01 the sum is 0x01+0x01+0xAA+0x55 = 0x101, which becomes 0x01.
		cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
		cmd[8] = 0x03;
		cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

		writeData(731, cmd);
	}

	private void reqHeatOpen() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 732;// 加热开启
		
		byte cmd[] = new byte[10];
		cmd[0] = 0x02;
		cmd[1] = 0x06;
		cmd[2] = 0x07;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = 0x01;
		cmd[5] = (byte) 0xAA;
		cmd[6] = 0x55;
		cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
		cmd[8] = 0x03;
		cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

		writeData(732, cmd);
	}

	private void reqCoolAndHeatClose() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 733;// 制冷加热关闭
		
		byte cmd[] = new byte[10];
		cmd[0] = 0x02;
		cmd[1] = 0x06;
		cmd[2] = 0x07;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = 0x01;
		cmd[5] = 0x55;
		cmd[6] = (byte) 0xAA;
		cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
		cmd[8] = 0x03;
		cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

		writeData(733, cmd);
	}

	private void reqClearFaults() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 734;// 清除主控板故障状态
		
		byte cmd[] = new byte[7];
		cmd[0] = 0x02;
		cmd[1] = 0x03;
		cmd[2] = 0x50;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = this.m_currentSendMsg.getBoardGrp();
		cmd[5] = 0x03;
		cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

		writeData(734, cmd);

	}

	private void reqQueryParameters() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		if (m_iParmAddr < 0) {
			return;
		}

		m_iCmdType = 735;// 查询参数

		byte cmd[] = new byte[8];
		cmd[0] = 0x02;
		cmd[1] = 0x04;
		cmd[2] = 0x51;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		// Temperature (0x2B) and humidity (0x2F) are read through this same 0x51 query, with a
		// fixed address byte.
		cmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(735, cmd);
	}


	private void reqQueryTemp(int serialPort, byte bBoardGrp) {// 查询温度
		if (m_WriteThread == null) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		// The counters start at -1, so the first request brings them to 0.
		m_iReqTempCount++;
		m_iCmdType = 775;// 查询温度值
		
		byte cmd[] = new byte[8]; 
		//02 04 51 BrdAddr 2B Sum 03
		cmd[0] = 0x02; 
		cmd[1] = 0x04; 
		cmd[2] = 0x51;  
		cmd[3] = bBoardGrp; 
		cmd[4] = 0x2B; 
		
		cmd[5] = (byte) (cmd[3] + cmd[4]);

		cmd[6] = 0x03; 

		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

		writeData(775, cmd);

	}

	private void reqQueryTemp(int serialPort) {// 查询温度
		if (!isHasSeriport(serialPort)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iReqTempCount++;
		m_iCmdType = 775;// 查询温度值
		// 02 04 51 BrdAddr 2B Sum 03
		m_bCmdDataB8[0] = 0x02; 
		m_bCmdDataB8[1] = 0x04; 
		m_bCmdDataB8[2] = 0x51; 
		m_bCmdDataB8[3] = 0x00; 
		m_bCmdDataB8[4] = 0x2B; 
		
		m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);

		m_bCmdDataB8[6] = 0x03; 

		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2],
		m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

		writeData(775, serialPort, m_bCmdDataB8);
	}

	private void reqQueryHumidity(int serialPort) {// 查询湿度
		if (!isHasSeriport(serialPort)) {
			return;
		}
		
		if (!isCanSet()) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iReqHumidityCount++;
		m_iCmdType = 781;// 查询湿度值

		// 02 04 51 BrdAddr 2F Sum 03
		m_bCmdDataB8[0] = 0x02; 
		m_bCmdDataB8[1] = 0x04;
		m_bCmdDataB8[2] = 0x51; 
		m_bCmdDataB8[3] = 0x00; 
		m_bCmdDataB8[4] = 0x2F; 
		
		m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
		
		m_bCmdDataB8[6] = 0x03;

		m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

		writeData(781, serialPort, m_bCmdDataB8);
	}

	private void reqQueryDriverBoard() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}
		
		m_iCmdType = 736;// 查询驱动板是否在线
		
		byte cmd[] = new byte[7];
		cmd[0] = 0x02;
		cmd[1] = 0x03;
		cmd[2] = 0x52;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		cmd[4] = this.m_currentSendMsg.getBoardGrp();
		cmd[5] = 0x03;
		cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

		writeData(736, cmd);
	}

	/**************************
	 * 微波炉加热，开启加热
	 * @param slotNo 串口
	 * @param boardGrp 板地址
	 * @param heatTimeSeconds  微波炉开多长时间(s秒)
	 */
 
	public void reqMicOverHeatingOpen(int slotNo,byte boardGrp,int heatTimeSeconds) {
		if (heatTimeSeconds <= 0) {
			return;
		}

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			// While the writer is busy, the open request goes to sendBusyMessage with the same
			// heat time instead of being dropped. The timer state below is left untouched.
			sendBusyMessage(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(), slotNo, 795, 50, heatTimeSeconds, -1, boardGrp, 6000L);

			return;
		}

		m_iCmdType = 795;// 微波炉加热开

		// The stored duration never shrinks. If an earlier open asked for 60 s, a later 30 s
		// request still holds heating for 60 s.
		if (m_iHeatTimeSeconds > heatTimeSeconds) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}

		m_iHeatTimeSeconds = heatTimeSeconds;

		// Every open restarts the clock that the close methods check.
		m_lHeatingOpenStartTime = System.currentTimeMillis();

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "reqMicOverHeatingOpen", "micOverHeatingOpen() 1 heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

		// Any pending close message is removed first, so only one delayed close is outstanding and
		// it counts from this open.
		removeMessage(m_ReceiveHandler, 797);

		// 创建关闭消息
		sendMessageDelay(m_ReceiveHandler, 797, slotNo, boardGrp, heatTimeSeconds * 1000, null);

		byte[] cmd = getMicOverHeatingOpenCmd(slotNo, boardGrp);

		writeData(795, cmd);


	}
	
	private void micOverHeatingOpen(MsgToSend msgToSend) {

		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		int heatTimeSeconds = msgToSend.getPram1();

		if (heatTimeSeconds <= 0) {
			return;
		}

		if (m_iHeatTimeSeconds > heatTimeSeconds) {
			heatTimeSeconds = m_iHeatTimeSeconds;
		}

		m_iHeatTimeSeconds = heatTimeSeconds;

		m_lHeatingOpenStartTime = System.currentTimeMillis();

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

		removeMessage(m_ReceiveHandler, 797);

		// 创建关闭消息
		sendMessageDelay(m_ReceiveHandler, 797, msgToSend.getSerialType(), msgToSend.getBoardGrp(), heatTimeSeconds * 1000, null);

		// Replaced before writing, so later senders that read getBoardGrp() use this board.
		m_currentSendMsg = msgToSend;

		m_iCmdType = 795;// 微波炉加热开

		byte[] cmd = getMicOverHeatingOpenCmd(msgToSend.getSerialType(), msgToSend.getBoardGrp());

		writeData(795, cmd);

	}

	private byte[] getMicOverHeatingOpenCmd(int serialType, byte boardGrp) {
		// The frame always carries 5 in its time byte. The requested duration is enforced by the
		// delayed 797 message, not by this frame.
		int heatTimeSeconds = 5;
		byte[] cmd = new byte[9];
		cmd[0] = 0x02;
		cmd[1] = 0x05;
		cmd[2] = 0x53;
		cmd[3] = boardGrp;
		cmd[4] = 0x01;
		cmd[5] = (byte) heatTimeSeconds;
		cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
		cmd[7] = 0x03;
		cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
		return cmd;
	}

	/**************************
	 * 微波炉加热，关闭加热
	 */

	public void reqMicOverHeatingClose(int serialType, byte boardGrp) {
		if (m_WriteThread == null) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "reqMicOverHeatingClose", "1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

		// Close is refused until the stored duration has passed since the last open. With both
		// fields still at -1 the limit is -1000, so close is allowed before any open.
		if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds * 1000)) {// 规定加热时间未到，不予关闭
			return;
		}

		if (m_WriteThread.isBusy()) {
			// The busy case is handed to sendBusyMessage here. micOverHeatingClose simply returns
			// instead.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 796, 100, -1, -1, boardGrp, 10000L);
			return;
		}

		m_iCmdType = 796;// 微波炉加热关

		byte[] cmd = getMicOverHeatingCloseCmd(serialType, boardGrp);

		writeData(796, cmd);
	}

	private void micOverHeatingClose(MsgToSend msgToSend) {

		if (m_WriteThread == null) {
			return;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "micOverHeatingClose", "2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
		if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < (m_iHeatTimeSeconds * 1000)) {// 规定加热时间未到，不予关闭
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_currentSendMsg = msgToSend;

		m_iCmdType = 796;// 微波炉加热关

		byte[] cmd = getMicOverHeatingCloseCmd(msgToSend.getSerialType(), msgToSend.getBoardGrp());

		writeData(796, cmd);

	}
	
	
	private byte[] getMicOverHeatingCloseCmd(int serialType, byte boardGrp) {
		byte[] cmd = new byte[9];
		cmd[0] = 0x02;
		cmd[1] = 0x05;
		cmd[2] = 0x53;
		cmd[3] = boardGrp;
		// Same 0x53 frame as open. A 0x00 in the value byte switches heating off.
		cmd[4] = 0x00;
		cmd[5] = 0x05;
		cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
		cmd[7] = 0x03;
		cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
		return cmd;
	}

	private void reqSetId() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (m_iSetId < 0) {
			return;
		}

		m_iCmdType = 738;// ID设置

		// The new ID goes in both the address and sum positions. The frame is addressed by the new
		// ID, not by the current board group.
		byte setId = Integer.valueOf(m_iSetId).byteValue();

		byte cmd[] = new byte[7];
		cmd[0] = 0x02;
		cmd[1] = 0x03;
		cmd[2] = (byte) 0x80;
		cmd[3] = setId;
		cmd[4] = setId;
		cmd[5] = 0x03;
		cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

		writeData(738, cmd);
	}
	
	private void reqSetLightOutStep() {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 739;// 掉货灯亮起高度

		byte cmd[] = new byte[8];
		cmd[0] = (byte) 0x02;
		cmd[1] = (byte) 0x04;
		cmd[2] = (byte) 0x81;
		cmd[3] = this.m_currentSendMsg.getBoardGrp();
		// Unlike the other parameter senders, this one has no unset check on the value.
		cmd[4] = Integer.valueOf(m_iParmValue).byteValue();
		cmd[5] = (byte) (cmd[3] + cmd[4]);
		cmd[6] = 0x03;
		cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
		
		writeData(739, cmd);
	}
}
