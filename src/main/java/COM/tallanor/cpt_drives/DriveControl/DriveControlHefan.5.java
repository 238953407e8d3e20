package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

public class DriveControlHefan {
	/**
	 * A value of -1 means unset. Each field is volatile on its own, so a group written by one
	 * request is not published as a unit.
	 */
	private volatile byte m_bDoorControl = -1;
	private volatile byte m_bDoorControlShip = -1;
	private volatile byte m_bDoorControlShipTest = -1;
	private volatile byte m_bClapBoardControl = -1;
	private volatile int m_iFloor = -1;
	private volatile int m_iDirection = -1;
	private volatile int m_iSetId = -1;
	private volatile int m_iNextCmd = -1;

	private WriteThread m_WriteThread = null;

	/**
	 * This starts as an empty message, so the first requests reuse whatever slot and pay method it
	 * holds.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private volatile int m_iCmdType = -1;

	/**
	 * This is the only entry that adopts a caller's message whole. When the writer is busy, the
	 * busy report uses that message's fields and the current message stays unchanged.
	 */
	private void reqQueryStatus(MsgToSend scerenInstence) {
		// In every request, a missing writer drops the call silently, and a busy writer reports
		// the command code through sendBusyMessage and returns before any field changes.
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(scerenInstence.getSlotNo(), scerenInstence.getPayMethod(), scerenInstence.getSerialType(), 925, 20, -1, -1, scerenInstence.getBoardGrp(), 2000);
				return;
			}
		}
		m_currentSendMsg = scerenInstence;
		reqQueryStatus();
	}

	public void reqSetTakeGoodsDoorControl(boolean isOpen, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 927, 20, -1, isOpen, boardGrp, 2000);
				return;
			}
		}
		// The requested command is not sent here: m_iNextCmd records it and only a status query
		// (925) goes out, built from the message just stored.
		m_currentSendMsg = this.getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 927, 20, -1, isOpen, boardGrp, 2000);
		m_iNextCmd = 927;
		if (isOpen) {
			// The door byte is 0x01 for open and 0x02 for close. It is stored only after the busy
			// check passes, so a rejected request leaves the previous value.
			m_bDoorControl = 0x01;
		} else {
			m_bDoorControl = 0x02;
		}
		reqQueryStatus();
	}

	private void reqSetTakeGoodsDoorControlShip(boolean isOpen,int serailType,byte boardGrp){
		if(null == m_WriteThread){
			return;
		}else{
			if(m_WriteThread.isBusy()){
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serailType,  985, 20, -1, isOpen, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),serailType,985, 20, -1, isOpen, boardGrp, 2000);
		// This path does not set m_iNextCmd and hands off to its own no-argument sender instead of
		// the status query.
		if(isOpen){
			m_bDoorControlShip= 0x01;
		}else{
			m_bDoorControlShip = 0x02;
		}

		reqSetTakeGoodsDoorControlShip();
	}

	private void reqSetTakeGoodsDoorControlShipTest(boolean isOpen,int serailType,byte boardGrp){
		if(null == m_WriteThread){
			return;
		}else{
			if(m_WriteThread.isBusy()){
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serailType,  986, 20, -1, isOpen, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(),m_currentSendMsg.getPayMethod(),serailType,986, 20, -1, isOpen, boardGrp, 2000);
		if(isOpen){
			m_bDoorControlShipTest= 0x01;
		}else{
			m_bDoorControlShipTest = 0x02;
		}
		reqSetTakeGoodsDoorControlShipTest();
	}

	public void reqLifterUp(int floor, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 928, 20, floor, -1, boardGrp, 2000);
				return;
			}
		}
		// The current message is replaced before the floor check, so a negative floor still
		// overwrites it, but it sends nothing and leaves m_iNextCmd and m_iFloor as they were.
		m_currentSendMsg = this.getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 928, 20, floor, -1, boardGrp, 2000);
		if (floor < 0) {
			return;
		}
		m_iNextCmd = 928;
		m_iFloor = floor;
		reqQueryStatus();
	}

	public void reqLifterBackHome(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 929, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = this.getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 929, 20, -1, false, boardGrp, 2000);
		m_iNextCmd = 929;
		reqQueryStatus();
	}

	public void reqSetClapboardSwitch(boolean isOpen, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 930, 20, -1, isOpen, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 930, 20, -1, isOpen, boardGrp, 2000);
		m_iNextCmd = 930;
		if (isOpen) {
			// The board encoding here is 0x00 for open and 0x01 for close, unlike the door's
			// 0x01/0x02.
			m_bClapBoardControl = 0x00;
		} else {
			m_bClapBoardControl = 0x01;
		}
		reqQueryStatus();
	}

	public void reqCoolOpen(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 931, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 931, 20, -1, -1, boardGrp, 2000);
		m_iNextCmd = 931;
		reqQueryStatus();
	}

	public void reqHeatOpen(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 932, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 932, 20, -1, false, boardGrp, 2000);
		m_iNextCmd = 932;
		reqQueryStatus();
	}

	/**
	 * This delegates entirely to setTempControlClose and has none of the writer checks used by the
	 * other requests.
	 */
	public void reqCoolAndHeatClose(int serialType, byte boardGrp) {
		setTempControlClose(serialType, boardGrp);
	}

	public void reqClearFaults(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 934, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 934, 20, -1, false, boardGrp, 2000);
		m_iNextCmd = 934;
		reqQueryStatus();
	}

	public void reqQueryParameters(int paraAddr, int serialType, byte boardGrp) {
		// A negative address is dropped before the writer checks, so no busy message is sent for
		// it.
		if (paraAddr < 0) {
			return;
		}
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 935, 20, paraAddr, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 935, 20, paraAddr, false, boardGrp, 2000);
		m_iNextCmd = 935;
		m_iParmAddr = paraAddr;
		reqQueryStatus();

	}

	/* 查询驱动板指令 */
	public void reqQueryDriverBoard(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 936, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 936, 20, -1, false, boardGrp, 2000);
		m_iNextCmd = 936;
		reqQueryStatus();
	}

	public void reqSetSwitchOutPutStatus(int switchAddr, int switchOnOffFlag, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 937, 20, switchAddr, switchOnOffFlag, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 937, 20, switchAddr, switchOnOffFlag, boardGrp, 2000);
		m_iNextCmd = 937;
		reqQueryStatus();
	}

	/*设置驱动板ID*/
	public void reqSetId(int setId, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 938, 20, setId, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 938, 20, setId, false, boardGrp, 2000);
		m_iNextCmd = 938;
		m_iSetId = setId;
		reqQueryStatus();
	}

	/*设置灯笼出货步骤*/
	public void reqSetLightOutStep(int step, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 939, 20, step, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 939, 20, step, -1, boardGrp, 2000);
		m_iNextCmd = 939;
		m_iParmValue = step;
		reqQueryStatus();
	}

	public void reqSetParameters(int paraAddr, int paraValue, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 940, 20, paraAddr, paraValue, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 940, 20, paraAddr, paraValue, boardGrp, 2000);
		m_iNextCmd = 940;
		m_iParmAddr = paraAddr;
		m_iParmValue = paraValue;
		reqQueryStatus();
	}

	public void reqFactoryReset(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 941, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 941, 20, -1, -1, boardGrp, 2000);
		m_iNextCmd = 941;
		reqQueryStatus();
	}

	public void reqLightDetect(int row, int col, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				// The busy report carries -1, -1 rather than the requested row and column.
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 942, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 942, 20, row, col, boardGrp, 2000);
		m_iNextCmd = 942;
		m_iFloor = row;
		m_iDirection = col;
		reqQueryStatus();
	}

	public void reqLightDetect(String select, int serialType, byte boardGrp) {
		if (null == select || select.length() < 1)
			return;
		// The entry at index i maps to row i / 2 + 1 and column i % 2. For example, index 5 gives
		// row 3, column 1. The first matching entry wins, and a value matching none sends nothing.
		if (select.equals(LIGHT_CHECK_SELECT[0])) {
			reqLightDetect(1, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[1])) {
			reqLightDetect(1, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[2])) {
			reqLightDetect(2, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[3])) {
			reqLightDetect(2, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[4])) {
			reqLightDetect(3, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[5])) {
			reqLightDetect(3, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[6])) {
			reqLightDetect(4, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[7])) {
			reqLightDetect(4, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[8])) {
			reqLightDetect(5, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[9])) {
			reqLightDetect(5, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[10])) {
			reqLightDetect(6, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[11])) {
			reqLightDetect(6, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[12])) {
			reqLightDetect(7, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[13])) {
			reqLightDetect(7, 1, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[14])) {
			reqLightDetect(8, 0, serialType, boardGrp);
		} else if (select.equals(LIGHT_CHECK_SELECT[15])) {
			reqLightDetect(8, 1, serialType, boardGrp);
		}

	}

	public void reqShipDetect(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 943, 20, -1, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 943, 20, -1, -1, boardGrp, 2000);
		m_iNextCmd = 943;
		reqQueryStatus();
	}

	public void reqSwitchInPutDetect(int switchGroup, int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 944, 20, switchGroup, -1, boardGrp, 2000);
				return;
			}
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 944, 20, switchGroup, -1, boardGrp, 2000);
		m_iNextCmd = 944;
		reqQueryStatus();
	}

	private volatile int m_iParmAddr = -1;
	private volatile int m_iParmValue = -1;

	private void reqQueryShipStatusWhenShip() {
		// The code 946 is set only through this path, never by a public request.
		m_iNextCmd = 946;
		reqQueryStatus(false);
	}

	private void reqQueryTakeGoodsStatus() {
		// Setting -1 clears any pending command before the status query goes out.
		m_iNextCmd = -1;
		reqQueryStatus(false);
	}

	private void reqQueryStatus(boolean isShipFlag) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		m_iCmdType = 925;

		byte buff[] = new byte[7];
		buff[0] = 0x02;
		buff[1] = 0x03;
		buff[2] = 0x01;
		buff[3] = m_currentSendMsg.getBoardGrp();
		buff[4] = m_currentSendMsg.getBoardGrp();
		buff[5] = 0x03;
		// The check byte is derived from bytes 0 to 5 and must follow any change to them. Both
		// board bytes carry the same group value.
		buff[6] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5]);
		writeData(m_iCmdType, buff);
	}

	/**
	 * This query uses the given group and serial type and leaves m_currentSendMsg and m_iNextCmd
	 * untouched.
	 */
	private void queryStatus(int serialType, byte boardGrp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		m_iCmdType = 925;
		byte buff[] = new byte[7];
		buff[0] = 0x02;
		buff[1] = 0x03;
		buff[2] = 0x01;
		buff[3] = boardGrp;
		buff[4] = boardGrp;
		buff[5] = 0x03;
		buff[6] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5]);

		writeData(m_iCmdType, serialType, buff);
	}

	/**
	 * A busy writer drops this query without any report, because the callers already ran their own
	 * busy check.
	 */
	private void reqQueryStatus() {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		m_iCmdType = 925;

		byte buff[] = new byte[7];
		buff[0] = 0x02;
		buff[1] = 0x03;
		buff[2] = 0x01;
		buff[3] = m_currentSendMsg.getBoardGrp();
		buff[4] = m_currentSendMsg.getBoardGrp();
		buff[5] = 0x03;
		buff[6] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5]);
		writeData(m_iCmdType, buff);
	}

	/**
	 * Ship mode byte:
	 * [带温度检测出货:0X00],[不检测出货:0X01],[通电出货:0X02],[带光检查出货:0X03]
	 * [带温度检测出货(升级):0X06],[不检测出货(升级):0X07]
	 * Any other mode is sent as 0X00.
	 */
	private void reqShipWithMode(int shipMode) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		// A negative address in the current message means nothing is sent and m_iCmdType keeps its
		// old value.
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 926;
		int command = 0x00;
		switch (shipMode) {
			case 0:
				//温度检测
				command = 0x00;
				break;
			case 1:
				//不检测
				command = 0x01;
				break;
			case 2:
				//通电
				command = 0x02;
				break;
			case 3:
				//灯笼
				command = 0x03;
				break;
			case 6:
				//带温度检测出货(升级版)
				command = 0x06;
				break;
			case 7:
				//不带温度检测出货(升级版)
				command = 0x07;
				break;
			// Modes 4, 5 and any other unlisted value are sent as 0x00.
			default:
				command = 0x00;
				break;
		}

		byte buff[] = new byte[10];
		buff[0] = 0x02;
		buff[1] = 0x06;
		buff[2] = 0x02;
		buff[3] = m_currentSendMsg.getBoardGrp();
		buff[4] = (byte) m_currentSendMsg.getAddrNum();
		buff[5] = (byte) command;
		buff[6] = 0x00;
		// Byte 7 is the low eight bits of the sum of bytes 3 to 6. For example, group 1, address
		// 5, mode 0x03 and 0 give 9, while a sum of 300 wraps to 44.
		buff[7] = (byte) (buff[3] + buff[4] + buff[5] + buff[6]);
		buff[8] = 0x03;
		// The check byte covers all nine bytes before it, so it must be computed last, after byte
		// 7 and the trailing 0x03 are set.
		buff[9] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5], buff[6], buff[7], buff[8]);

		writeData(926, buff);

	}

	/**
	 * Ships by row and column; byte 6 is 0x01 when isCheckTemp is 1, else 0x00.
	 */
	private void reqShipWithRowColumn(int row, int colum, int isCheckTemp) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		// This requires a non-negative address in the current message even though bytes 4 and 5
		// come from row and column.
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 926;
		byte buff[] = new byte[10];
		buff[0] = 0x02;
		buff[1] = 0x06;
		buff[2] = 0x02;
		buff[3] = m_currentSendMsg.getBoardGrp();
		// Row and column are truncated to one byte, so 256 arrives as 0.
		buff[4] = (byte) row;
		buff[5] = (byte) colum;
		if (1 == isCheckTemp) {
			buff[6] = 0x01;
		} else {
			buff[6] = 0x00;
		}
		buff[7] = (byte) (buff[3] + buff[4] + buff[5] + buff[6]);
		buff[8] = 0x03;
		buff[9] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5], buff[6], buff[7], buff[8]);

		writeData(926, buff);
	}

	/**
	 * Ships the current slot with the time sent as high byte and low byte.
	 */
	private void reqShipWithHeatTime(int timeMS) {
		if (null == m_WriteThread) {
			return;
		} else {
			if (m_WriteThread.isBusy()) {
				return;
			}
		}
		if (m_currentSendMsg.getAddrNum() < 0) {
			return;
		}
		m_iCmdType = 926;

		byte buff[] = new byte[10];
		buff[0] = 0x02;
		buff[1] = 0x06;
		buff[2] = 0x02;
		buff[3] = m_currentSendMsg.getBoardGrp();
		buff[4] = (byte) m_currentSendMsg.getAddrNum();
		// The time is split as high and low byte. For example, 2000 gives 7 and 208 (7 * 256 +
		// 208). Only the low 16 bits survive, so 70000 arrives as 4464.
		buff[5] = (byte) (timeMS / 256);
		buff[6] = (byte) (timeMS % 256);
		buff[7] = (byte) (buff[3] + buff[4] + buff[5] + buff[6]);
		buff[8] = 0x03;
		buff[9] = getCheckXorData(buff[0], buff[1], buff[2], buff[3], buff[4], buff[5], buff[6], buff[7], buff[8]);

		writeData(926, buff);
	}

}
