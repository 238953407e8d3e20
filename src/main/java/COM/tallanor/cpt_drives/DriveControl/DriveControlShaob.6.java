package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Builds the byte frames for the drive board and passes them to m_WriteThread. Public requests
 * never write their own command frame: they store the command code in m_iNextCmd and write a
 * status query frame (type 1225) instead.
 */
public class DriveControlShaob {

	/**
	 * These fields are volatile so that values set here are visible to other threads that read
	 * them.
	 */
	private volatile int 		m_iFloor 									= -1;
	private volatile int 		m_iDirection 								= -1;
	private volatile int 		m_iParmAddr									= -1;
	private volatile int 		m_iParmValue								= -1;
	private volatile int 		m_iSetId									= -1;
	// QQSC
	private volatile int	 	m_iCmdType 									= -1;
	private volatile int 		m_iNextCmd 									= -1;
	private volatile MsgToSend 	m_currentSendMsg 							= new MsgToSend();
	// QQSC end

	private WriteThread  		m_WriteThread 								= null;

	// 加热打开
	public void reqHeatOpen(int iMode, byte pay) {
		// The field is read once into a local, so the null check and isBusy() use the same
		// WriteThread even if the field is replaced in the meantime.
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		// While the writer is busy, the request is only reported through sendBusyMessage with its
		// own command code. m_currentSendMsg and m_iNextCmd stay unchanged.
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1232, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1232, 20, -1, false, pay , 2000);
		// The command code is stored before the status query goes out. The message built just
		// above carries the slot number and pay method over from the previous m_currentSendMsg.
		m_iNextCmd = 1232;
		reqQueryStatus();
	}

	// 冷热关闭
	public void reqCoolAndHeatClose(int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1233, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1233, 20, -1, false, pay , 2000);
		m_iNextCmd = 1233;
		reqQueryStatus();
	}
	
	// 清除故障
	public void reqClearFaults(int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1234, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1234, 20, -1, false, pay , 2000);
		m_iNextCmd = 1234;
		reqQueryStatus();
	}

	// 查询参数
	public void reqQueryParameters(int iParmAddr, int iMode, byte pay) {
		// A negative address is dropped before the busy check, so no busy message is sent for it.
		if (iParmAddr < 0) {
			return;
		}
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1235, 20, iParmAddr, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1235, 20, iParmAddr, false, pay , 2000);
		m_iNextCmd = 1235;
		m_iParmAddr = iParmAddr;
		reqQueryStatus();
	}
	
	// 查询驱动板号
	public void reqQueryDriverBoard(int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1236, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1236, 20, -1, false, pay , 2000);
		m_iNextCmd = 1236;
		reqQueryStatus();
	}
	
	// 设置开关量的有效状态
	public void reqSetSwitchOutPutStatus(int iParmAddr, int iParmValue, int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1237, 20, iParmAddr, iParmValue, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1237, 20, iParmAddr, iParmValue, pay , 2000);
		m_iNextCmd = 1237;
		reqQueryStatus();
	}
	
	// 设置驱动板号
	public void reqSetId(int iSetId, int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1238, 20, iSetId, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1238, 20, iSetId, false, pay , 2000);
		m_iNextCmd = 1238;
		m_iSetId = iSetId;
		reqQueryStatus();
	}
	
	// 设置照明步数
	public void reqSetLightOutStep(int iParmValue, int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1239, 20, iParmValue, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1239, 20, iParmValue, -1, pay , 2000);
		m_iNextCmd = 1239;
		m_iParmValue = iParmValue;
		reqQueryStatus();
	}
	
	// 设置参数
	public void reqSetParameters(int iParmAddr, int iParmValue, int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1240, 20, iParmAddr, iParmValue, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1240, 20, iParmAddr, iParmValue, pay , 2000);
		m_iNextCmd = 1240;
		m_iParmAddr = iParmAddr;
		m_iParmValue = iParmValue;
		reqQueryStatus();
	}
	
	// 恢复出厂默认
	public void reqFactoryReset(int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1241, 20, -1, -1, pay , 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1241, 20, -1, -1, pay , 2000);
		m_iNextCmd = 1241;
		reqQueryStatus();
	}
	
	// 照明检测
	public void reqLightDetect(int iFloor, int iDirection, int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1242, 20, -1, -1, pay , 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1242, 20, iFloor, iDirection, pay , 2000);
		m_iNextCmd = 1242;
		m_iFloor = iFloor;
		m_iDirection = iDirection;
		reqQueryStatus();
	}
	
	// 选项序号 n 对应 层 n / 2 + 1，方向 n % 2
	public void reqLightDetect(String strSelect, int iMode, byte pay) {
		// A null, empty or unmatched selection does nothing. The first matching entry wins. For
		// example, index 11 gives floor 6, direction 1.
		if (strSelect != null) {
			if (strSelect.length() >= 1) {
				if (strSelect.equals(LIGHT_CHECK_SELECT[0])) { // 0
					reqLightDetect(1, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[1])) { // 1
					reqLightDetect(1, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[2])) { // 2
					reqLightDetect(2, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[3])) { // 3 
					reqLightDetect(2, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[4])) { // 4 
					reqLightDetect(3, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[5])) { // 5 
					reqLightDetect(3, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[6])) { // 6 
					reqLightDetect(4, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[7])) { // 7 
					reqLightDetect(4, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[8])) { // 8 
					reqLightDetect(5, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[9])) { // 9 
					reqLightDetect(5, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[10])) { // a
					reqLightDetect(6, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[11])) { // b
					reqLightDetect(6, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[12])) { // c
					reqLightDetect(7, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[13])) { // d
					reqLightDetect(7, 1, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[14])) { // e
					reqLightDetect(8, 0, iMode, pay);
				} else if (strSelect.equals(LIGHT_CHECK_SELECT[15])) { // f
					reqLightDetect(8, 1, iMode, pay);
				}
			}
		}
	}
	
	// 出货检测
	public void reqShipDetect(int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1243, 20, -1, -1, pay , 2000);
			return;
		}		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1243, 20, -1, -1, pay , 2000);
		m_iNextCmd = 1243;
		reqQueryStatus();
	}
	
	// 开关量检测（传感器状态）
	public void reqSwitchInPutDetect(int iParmAddr, int iMode, byte pay) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
					1244, 20, iParmAddr, -1, pay , 2000);
			return;
		}		
		
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iMode,
				1244, 20, iParmAddr, -1, pay , 2000);
		m_iNextCmd = 1244;
		reqQueryStatus();
	}
	
	private void reqQueryShipStatusWhenShip() {
		// Records 1246 as the pending command before the status query.
		m_iNextCmd = 1246;
		reqQueryStatus(false);
	}
	
	private void reqQueryStatusWhenRecovery() {
		// Records 1201 as the pending command before the status query.
		m_iNextCmd = 1201;
		reqQueryStatus(false);
	}
	
	private void reqQueryTakeGoodsStatus() {
		// Clears the pending command to -1 before the status query.
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}
	
	// 查询底板状态
	private void reqQueryStatus(boolean bDiff) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		// When the writer is busy, the query is silently dropped, with no busy message.
		if (ret) {
			return;
		}
		
		m_iCmdType = 1225;
		byte[] buffer = new byte[7];
		buffer[0] = 0X02;
		buffer[1] = 0X03;
		buffer[2] = 0X01;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = m_currentSendMsg.getBoardGrp();
		buffer[5] = 0X03;
		// The last byte is the check value over the six bytes before it. Any change to bytes 0 to
		// 5 must come before this line.
		buffer[6] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5]);
		writeData(m_iCmdType, buffer);
	}

	// 查询指定板号的底板状态
	private void queryStatus(int chnNo, byte boardNo) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		m_iCmdType = 1225;
		byte[] buffer = new byte[7];
		buffer[0] = 0X02;
		buffer[1] = 0X03;
		buffer[2] = 0X01;
		buffer[3] = boardNo;
		buffer[4] = boardNo;
		buffer[5] = 0X03;
		buffer[6] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5]);
		writeData(m_iCmdType, chnNo, buffer);
	}

	// 查询底板状态
	private void reqQueryStatus() {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		m_iCmdType = 1225;
		byte[] buffer = new byte[7];
		buffer[0] = 0X02;
		buffer[1] = 0X03;
		buffer[2] = 0X01;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = m_currentSendMsg.getBoardGrp();
		buffer[5] = 0X03;
		buffer[6] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5]);
		writeData(m_iCmdType, buffer);
	}
	
	// 出货，未知模式按 0 处理
	private void reqShipWithMode(int mode) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		// A negative address number aborts the frame: nothing is written and m_iCmdType stays
		// unchanged.
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1226;
		int shipMode = 0;
		// Each accepted mode is sent as its own value. Modes 4, 5 and any other value fall through
		// to 0x00, so they ship the same way as mode 0.
		switch(mode){
		case 0:
			shipMode = 0x00;
			break;
		case 1:
			shipMode = 0x01;
			break;
		case 2:
			shipMode = 0x02;
			break;
		case 3:
			shipMode = 0x03;
			break;
		case 6:
			shipMode = 0x06;
			break;
		case 7:
			shipMode = 0x07;
			break;
		default:
			shipMode = 0x00;
			break;
		}
		
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		// byteValue keeps only the low 8 bits, so an address number above 255 wraps. For example,
		// 256 is sent as 0.
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		buffer[5] = (byte) shipMode; 
		buffer[6] = 0X00;
		// Additive check over bytes 3 to 6, computed in int and kept to its low 8 bits. For
		// example, 0x80 + 0x90 reads as -128 + -112 = -240, which casts to 0x10, the same as the
		// unsigned sum 0x110 truncated to one byte.
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1226 ,buffer);
	}
	
	// 出货，加热时间按高低字节发送
	private void reqShipWithHeatTime(int heatTime) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1226;
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		// The heat time goes high byte first, then low byte. For example, 300 gives 0x01 and 0x2C.
		// Only 0 to 65535 fits: for 70000 the high part is 273, and byteValue cuts it to 0x11.
		buffer[5] = Integer.valueOf(heatTime / 0x100).byteValue(); 
		buffer[6] = Integer.valueOf(heatTime % 0x100).byteValue();
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1226 ,buffer);
	}
	
	// 测试尝试
	private void reqShipTestWithMode(int mode) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1251;
		int shipMode = 0;
		switch(mode){
		case 0:
			shipMode = 0x00;
			break;
		case 1:
			shipMode = 0x01;
			break;
		case 2:
			shipMode = 0x02;
			break;
		case 3:
			shipMode = 0x03;
			break;
		case 6:
			shipMode = 0x06;
			break;
		case 7:
			shipMode = 0x07;
			break;
		default:
			shipMode = 0x00;
			break;
		}
		
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		buffer[5] = (byte) shipMode; 
		buffer[6] = 0X00;
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1251 ,buffer);
	}
	
	// 测试尝试
	private void reqShipTestWithRowColumn(int row, int column) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1251;
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		// Row and column take the place of the address and mode bytes. The negative address check
		// above still applies, even though the address number is not sent.
		buffer[4] = Integer.valueOf(row).byteValue();
		buffer[5] = Integer.valueOf(column).byteValue();
		buffer[6] = 0X00;
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1251 ,buffer);
	}
	
	// 测试尝试
	private void reqShipTestWithHeatTime(int heatTime) {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1251;
		byte[] buffer = new byte[10];
		buffer[0] = 0X02;
		buffer[1] = 0X06;
		buffer[2] = 0X02;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		buffer[5] = Integer.valueOf(heatTime / 0x100).byteValue(); 
		buffer[6] = Integer.valueOf(heatTime % 0x100).byteValue();
		buffer[7] = (byte) (buffer[3] + buffer[4] + buffer[5] + buffer[6]);
		buffer[8] = 0X03;
		buffer[9] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7], buffer[8]);
		writeData(1251 ,buffer);
	}
	
	// 货道恢复
	private void shipCommodityRecovery() {
		WriteThread writeThread = m_WriteThread;
		if(writeThread == null){
			return;
		}
		boolean ret = writeThread.isBusy();
		if (ret) {
			return;
		}
		
		if(m_currentSendMsg.getAddrNum() < 0){
			return;
		}
		
		m_iCmdType = 1200;
		byte[] buffer = new byte[8];
		buffer[0] = 0X02;
		buffer[1] = 0X04;
		buffer[2] = 0X12;
		buffer[3] = m_currentSendMsg.getBoardGrp();
		buffer[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		// This frame has only one additive check, over board group and address.
		buffer[5] = (byte) (buffer[3] + buffer[4]);
		buffer[6] = 0X03;
		buffer[7] = getCheckXorData(buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5], buffer[6]);
		writeData(1200 ,buffer);
	}
}
