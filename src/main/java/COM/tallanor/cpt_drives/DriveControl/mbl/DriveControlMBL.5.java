package com.tallanor.cpt_drives.DriveControl.mbl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Builds framed byte commands for the drive board. Each frame starts with 2, ends with 3 and then
 * an XOR byte. m_iCmdType records which command was last handed to writeData.
 */
public class DriveControlMBL {

	private volatile byte m_bDoorControl = -1; //取货门控制状态
	private volatile byte m_bDoorControlShip = -1; //取货门（出货取货通用）
	private volatile byte m_bDoorControlShipTest = -1; //取货门（出货测试取货通用）

	private volatile int m_iFloor = -1; //要查询、控制的层
	private volatile int m_iDirection = -1; //要查询、控制的灯
	private volatile int m_iParmAddr = -1; //参数地址
	private volatile int m_iParmValue = -1; //参数值
	private volatile int m_iCmdType = -1;    //要发送的命令
	private volatile int m_iNextCmd = -1;   //下一步要发送的命令
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private WriteThread m_WriteThread = null;

	/**
	 * 查询驱动板
	 *
	 * @param group
	 * @param gather
	 */
	public void reqQueryDriverBoard(int group, byte gather) {
		// Every public request follows this pattern. It does not write its own command. It stores
		// the request in m_currentSendMsg, records the command in m_iNextCmd and sends only the
		// status query (2325). The command itself is never written from this method.
		if (m_WriteThread == null) {
			return;
		}
		// While the writer is busy, the request goes to sendBusyMessage and nothing is stored or
		// queued here. The caller's request is not retried by this class.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2336, 20, -1, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2336,
				20, -1, false,
				gather,
				2000L
		);
		m_iNextCmd = 2336;
		reqQueryStatus();
	}

	/**
	 * 设置开关输出状态
	 *
	 * @param port
	 * @param addrNum
	 * @param group
	 * @param gather
	 */
	public void reqSetSwitchOutPutStatus(int port, int addrNum, int group, byte gather) {
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2337, 20, port, addrNum, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2337,
				20, port, addrNum,
				gather,
				2000L
		);
		m_iNextCmd = 2337;
		reqQueryStatus();
	}

	/**
	 * 设置灯光步数
	 *
	 * @param on_time_inter
	 * @param group
	 * @param gather
	 */
	public void reqSetLightOutStep(int on_time_inter, int group, byte gather) {
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2339, 20, on_time_inter, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2339, 20, on_time_inter, -1,
				gather,
				2000L
		);
		m_iNextCmd = 2339;
		// The value is also kept in m_iParmValue alongside the stored message.
		this.m_iParmValue = on_time_inter;
		reqQueryStatus();
	}

	/**
	 * 设置参数设置
	 *
	 * @param addr_num
	 * @param addrvalue
	 * @param switchId
	 * @param gather
	 */
	public void reqSetParameters(int addr_num, int addrvalue, int switchId, byte gather) {
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), switchId, 2340, 20, addr_num, addrvalue, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), switchId, 2340, 20, addr_num, addrvalue,
				gather,
				2000L
		);
		m_iNextCmd = 2340;
		// Address and value are kept alongside the stored message.
		this.m_iParmAddr = addr_num;
		this.m_iParmValue = addrvalue;
		reqQueryStatus();
	}

	/**
	 * 恢复出厂设置
	 *
	 * @param group
	 * @param gather
	 */
	public void reqFactoryReset(int group, byte gather) {
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2341, 20, -1, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2341, 20, -1, -1,
				gather,
				2000L
		);
		m_iNextCmd = 2341;
		reqQueryStatus();
	}

	/**
	 * 灯光检测
	 *
	 * @param floor
	 * @param direction
	 * @param place
	 * @param gather
	 */
	public void reqLightDetect(int floor, int direction, int place, byte gather) {
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), place, 2342, 20, -1, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), place, 2342, 20, floor, direction,
				gather,
				2000L
		);
		m_iNextCmd = 2342;
		// Floor and direction are kept for the step that follows the status query.
		this.m_iFloor = floor;
		this.m_iDirection = direction;
		reqQueryStatus();
	}

	/**
	 * 灯光检测
	 *
	 * @param select
	 * @param place
	 * @param gather
	 */
	public void reqLightDetect(String select, int place, byte gather) {
		// A null or empty selection is ignored.
		if (select == null || select.length() < 1) {
			return;
		}
		// 按选项映射到层号与方向
		if (select.equals(LIGHT_CHECK_SELECT[0])) {
			reqLightDetect(1, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[1])) {
			reqLightDetect(1, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[2])) {
			reqLightDetect(2, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[3])) {
			reqLightDetect(2, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[4])) {
			reqLightDetect(3, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[5])) {
			reqLightDetect(3, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[6])) {
			reqLightDetect(4, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[7])) {
			reqLightDetect(4, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[8])) {
			reqLightDetect(5, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[9])) {
			reqLightDetect(5, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[10])) {
			reqLightDetect(6, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[11])) {
			reqLightDetect(6, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[12])) {
			reqLightDetect(7, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[13])) {
			reqLightDetect(7, 1, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[14])) {
			reqLightDetect(8, 0, place, gather);
		} else if (select.equals(LIGHT_CHECK_SELECT[15])) {
			reqLightDetect(8, 1, place, gather);
		}
	}

	/**
	 * 出货检测
	 *
	 * @param group
	 * @param gather
	 */
	public void reqShipDetect(int group, byte gather) {
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2343, 20, -1, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2343, 20, -1, -1,
				gather,
				2000L
		);
		m_iNextCmd = 2343;
		reqQueryStatus();
	}

	/**
	 * 开关量输入检测
	 *
	 * @param place
	 * @param group
	 * @param gather
	 */
	public void reqSwitchInPutDetect(int place, int group, byte gather) {
		if (m_WriteThread == null) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2344, 20, place, -1, gather,
					2000L);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), group, 2344, 20, place, -1,
				gather,
				2000L
		);
		m_iNextCmd = 2344;
		reqQueryStatus();
	}

	/**
	 * These helpers set the step to follow and reuse the plain status query. The boolean argument
	 * does not change the frame.
	 */
	private void reqQueryShipStatusWhenShip() {
		m_iNextCmd = 2346;
		reqQueryStatus(false);
	}

	private void reqQueryStatusWhenRecovery() {
		m_iNextCmd = 2301;
		reqQueryStatus(false);
	}

	/**
	 * -1 means no follow-up command after this status reply.
	 */
	private void reqQueryTakeGoodsStatus() {
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}
	private void reqQueryStatus(boolean exist) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		m_iCmdType = 2325;
		byte[] bytes = new byte[7];
		bytes[0] = 2;
		bytes[1] = 3;
		bytes[2] = 1;  //0x01
		// The board group fills both bytes 3 and 4 of the status query.
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_currentSendMsg.getBoardGrp();
		bytes[5] = 3;
		bytes[6] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5]);
		writeData(m_iCmdType, bytes);
	}

	private void queryStatus(int switchId,byte group) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		m_iCmdType = 2325;
		byte[] bytes = new byte[7];
		bytes[0] = 2;
		bytes[1] = 3;
		bytes[2] = 1;  //0x01
		// Unlike the other status queries, this one addresses the given group rather than the
		// group of the current message. The group is written twice.
		bytes[3] = group;
		bytes[4] = group;
		bytes[5] = 3;
		bytes[6] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5]);
		writeData(m_iCmdType,switchId, bytes);
	}

	private void reqQueryStatus() {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		m_iCmdType = 2325;
		byte[] bytes = new byte[7];
		bytes[0] = 2;
		bytes[1] = 3;
		bytes[2] = 1;  //0x01
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_currentSendMsg.getBoardGrp();
		bytes[5] = 3;
		bytes[6] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5]);
		writeData(m_iCmdType, bytes);

	}

	private void reqQueryStatusSleep() {
		try {
			// This sleep blocks the calling thread for 500 ms. An interrupt only prints the stack
			// trace, clears the interrupt flag, and the query is still sent.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		m_iCmdType = 2325;
		byte[] bytes = new byte[7];
		bytes[0] = 2;
		bytes[1] = 3;
		bytes[2] = 1;  //0x01
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_currentSendMsg.getBoardGrp();
		bytes[5] = 3;
		bytes[6] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5]);
		writeData(m_iCmdType, bytes);
	}


	private void reqShipWithMode(int payMethod) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		// Ship frames are sent only once an address number has been set. A negative address
		// returns without sending anything.
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 2326;
		int type = 0;
		// Pay methods other than 0, 1, 2, 3, 6 and 7 fall through and are sent as type 0.
		switch (payMethod) {
			case 0:
				type = 0;
				break;
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				type = 3;
				break;
			case 6:
				type = 6;
				break;
			case 7:
				type = 7;
				break;
			default:
				break;
		}
		byte[] bytes = new byte[10];
		bytes[0] = 2;
		// bytes[1] equals the count of bytes from index 2 through the sum byte. That is 6 here, 3
		// in the 7-byte query and 4 in the 8-byte frames, so it must change whenever the body
		// length does.
		bytes[1] = 6;
		bytes[2] = 2;  //0x02
		bytes[3] = m_currentSendMsg.getBoardGrp();
		// Only the low 8 bits of the address number are sent.
		bytes[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		bytes[5] = (byte) type;
		bytes[6] = 00;
		// This sum byte covers bytes 3 to 6 and wraps modulo 256. For example, group 1, address
		// 10, type 2 and 0 give 13, and a total of 300 is stored as 44.
		bytes[7] = (byte) (bytes[3] + bytes[4] + bytes[5] + bytes[6]);
		bytes[8] = 3;
		// The last byte is the XOR of every byte before it, including the 3 end marker. Changing
		// any earlier byte after this line breaks the frame.
		bytes[9] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6],bytes[7],bytes[8]);
		writeData(2326, bytes);
	}


	private void reqShipWithCount(int type, int count) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 2326;
		byte[] bytes = new byte[10];
		bytes[0] = 2;
		bytes[1] = 6;
		bytes[2] = 2;  //0x02
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = Integer.valueOf(type).byteValue();
		// The count is split high byte then low byte. For example, 300 becomes 1 and 44. Only 0 to
		// 65535 fit, because larger values wrap in the high byte.
		bytes[5] = Integer.valueOf(count / 256).byteValue();
		bytes[6] = Integer.valueOf(count % 256).byteValue();
		bytes[7] = (byte) (bytes[3] + bytes[4] + bytes[5] + bytes[6]);
		bytes[8] = 3;
		bytes[9] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6],bytes[7],bytes[8]);
		writeData(2326, bytes);
	}

	private void reqShipTestWithCount(int type, int count) {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		// This frame is identical to the one in reqShipWithCount except for the command type
		// recorded, 2351.
		m_iCmdType = 2351;
		byte[] bytes = new byte[10];
		bytes[0] = 2;
		bytes[1] = 6;
		bytes[2] = 2;  //0x02
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = Integer.valueOf(type).byteValue();
		bytes[5] = Integer.valueOf(count / 256).byteValue();
		bytes[6] = Integer.valueOf(count % 256).byteValue();
		bytes[7] = (byte) (bytes[3] + bytes[4] + bytes[5] + bytes[6]);
		bytes[8] = 3;
		bytes[9] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6],bytes[7],bytes[8]);
		writeData(2351, bytes);
	}


	private void shipCommodityRecovery() {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 2300;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 18;  //0x12
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
		// The sum byte covers group and address only and wraps modulo 256.
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2300, bytes);
	}

	private void reqSetTakeGoodsDoorControl() {  //设置取货门控制参数(2327)
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		// -1 marks the door value as unset, so nothing is sent. As a result, a door value of 0xFF
		// can never go out through this method.
		if ((-1) == m_bDoorControl) {
			return;
		}
		m_iCmdType = 2327;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 3; //0x03
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_bDoorControl;
		// The sum byte covers group and door value and wraps modulo 256.
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2327, bytes);
	}

	private void reqSetTakeGoodsDoorControlShip() {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if ((-1) == m_bDoorControlShip) {
			return;
		}
		// This uses the same frame as 2327, sending m_bDoorControlShip under its own command type.
		m_iCmdType = 2385;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 3;
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_bDoorControlShip;
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2385, bytes);
	}

	private void reqSetTakeGoodsDoorControlShipTest() {
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		if ((-1) == m_bDoorControlShipTest) {
			return;
		}
		// This uses the same frame as 2327, sending m_bDoorControlShipTest under its own command
		// type.
		m_iCmdType = 2386;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 3;
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_bDoorControlShipTest;
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2386, bytes);
	}

	private void reqSetTakeGoodsDoorControl(byte byDoorControl) {  //设置取货门控制参数(2327)
		if (m_WriteThread == null) {
			return;
		}
		if ((m_WriteThread != null) && (m_WriteThread.isBusy())) {
			return;
		}
		// The value is stored before sending. A later call to the parameterless overload resends
		// it even if this write was skipped because the writer was busy.
		m_bDoorControl = byDoorControl;
		m_iCmdType = 2327;
		byte[] bytes = new byte[8];
		bytes[0] = 2;
		bytes[1] = 4;
		bytes[2] = 3; //0x03
		bytes[3] = m_currentSendMsg.getBoardGrp();
		bytes[4] = m_bDoorControl;
		bytes[5] = (byte) (bytes[3] + bytes[4]);
		bytes[6] = 3;
		bytes[7] = getCheckXorData(bytes[0],bytes[1],bytes[2],bytes[3],bytes[4],bytes[5],bytes[6]);
		writeData(2327, bytes);
	}

}
