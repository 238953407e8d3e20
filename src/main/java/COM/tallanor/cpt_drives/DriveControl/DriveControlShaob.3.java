package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Builds six-byte command frames and sends them through m_WriteThread. Runs the delayed slot query
 * through m_ReceiveHandler. Only one command at a time is tracked, in m_currentSendMsg.
 */
public class DriveControlShaob {

	private static final String[] FLOOR_ALL_DATA =
	{ "1", "2", "3", "4", "5", "6", "7", "8" };

	private volatile boolean m_bDoorOpen = false;

	private volatile boolean m_bHaveSlotInfo = false;

	private volatile boolean m_bQueryingAllSlotNo = false;

	private volatile boolean m_bNotHasSlot = false;

	private volatile int m_iCmdType = -1;

	private volatile int m_iQueryStatus = -1;

	private volatile int m_bShipStatus = -1;

	private volatile int m_bShipTestStatus = -1;

	private volatile int m_iTempMachineIndex = 0;

	private volatile int m_iSeriTypeTemp = -1;

	private volatile int m_iBoardGrpTemp = -1;

	// Buffer for data read back from the board
	private volatile StringBuffer m_read_sbuff = new StringBuffer();

	// Message currently being sent
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;

	private WriteThread m_WriteThread = null;

	public MsgToSend getCurrentMessage (int serptGrp, int cmdType, int slotNo, int addrSlotNo, int timeoutNum, boolean isValueInt,
			byte boardGrpNo, long sendtime, String payMethod, int valueInt) {

		long currentTime = System.currentTimeMillis();
		// Only one message object is kept and refilled in place, so a reference returned by an
		// earlier call changes with the next call.
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, timeoutNum, -1, isValueInt, boardGrpNo, currentTime, sendtime, payMethod, -1, -1, -1,
					-1);
		}
		else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, timeoutNum, -1, isValueInt, boardGrpNo, currentTime, sendtime, payMethod, -1, -1, -1, -1);
		}
		m_currentSendMsg.setDataInt(valueInt);
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage (int serptGrp, int cmdType, int slotNo, int addrSlotNo, int timeoutNum, boolean isValueInt,
			byte boardGrpNo, long sendtime, String payMethod, String dataStr, int controlTimeout, int dataInt1, int dataInt2, int dataInt3) {

		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, timeoutNum, -1, isValueInt, boardGrpNo, currentTime, sendtime, payMethod, dataStr, controlTimeout,
					dataInt1, dataInt2, dataInt3);
		}
		else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, timeoutNum, -1, isValueInt, boardGrpNo, currentTime, sendtime, payMethod, dataStr, controlTimeout,
					dataInt1, dataInt2, dataInt3);
		}
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage (int slotNo, String payMethod, int serptGrp, int cmdType, int timeSend, int valueInt, int timeOut, byte boardGrpNo, long sendTime) {

		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, 0, timeSend, valueInt, timeOut, boardGrpNo, currentTime, sendTime);
		}
		else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, 0, timeSend, valueInt, timeOut, boardGrpNo, currentTime, sendTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		// The address is the last two decimal digits of the slot number, so slot 215 gives address
		// 15. A negative slot number gives a negative address.
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage (int slotNo, String payMethod, int serptGrp, int cmdType, int timeSend, int valueInt, boolean isValueInt, byte boardGrpNo, long sendTime) {

		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, 0, timeSend, valueInt, isValueInt, boardGrpNo, currentTime, sendTime);
		}
		else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, 0, timeSend, valueInt, isValueInt, boardGrpNo, currentTime, sendTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		return m_currentSendMsg;
	}

	public boolean isHasSlotNo () {
		return m_bHaveSlotInfo;
	}

	public int getCurrentSerptGrp () {
		return m_currentSendMsg.getSerialType();
	}

	public byte getCurrentGroupNumber () {
		return m_currentSendMsg.getBoardGrp();
	}

	public int getCurrentSerptGrpTemp () {
		return m_iSeriTypeTemp;
	}

	public int getCurrentBoardGrpTemp () {
		return m_iBoardGrpTemp;
	}

	public int getTempMachineIndex () {
		return m_iTempMachineIndex;
	}

	public boolean isDoorOpen () {
		return m_bDoorOpen;
	}

	public void setDoorOpen (boolean bOpen) {
		m_bDoorOpen = bOpen;
	}

	public void setNotHaveSlot (boolean not) {
		m_bNotHasSlot = not;
	}

	public boolean isNotHaveSlot () {
		return m_bNotHasSlot;
	}

	// Starts the delayed timer that queries all slot numbers
	public void sendCmdGetData (boolean isControl, int serialType, int slotNo, int addrNum, byte boardGrpNo) {
		// When marked as having no slots, slot queries are skipped entirely.
		if (m_bNotHasSlot) {
			return;
		}

		// Cleared so that a result from an earlier query does not end the new one at once.
		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;
		// Must match the code in stopCmdGetDataTimer and in the other sendCmdGetData, or the
		// pending timer cannot be found and removed.
		final int WHAT_NO_ALL_SLOTNO = 0x50C;
		MsgToSend box = new MsgToSend(serialType, WHAT_NO_ALL_SLOTNO, slotNo, addrNum, 0, 10, -1, false, boardGrpNo, System.currentTimeMillis(), 1000L, null);
		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = WHAT_NO_ALL_SLOTNO;
			if (isControl) {
				box.setValueInt(0);
				box.setControl(isControl);
			}
			msg.obj = box;
			// Any pending timer is dropped first, so only one slot query timer is queued at a
			// time.
			m_ReceiveHandler.removeMessages(WHAT_NO_ALL_SLOTNO);
			m_ReceiveHandler.sendMessageDelayed(msg, 2000);
		}
	}

	private void stopCmdGetDataTimer () {
		final int WHAT_NO_ALL_SLOTNO = 0x50C;
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(WHAT_NO_ALL_SLOTNO);
		}
	}

	public void sendCmdGetData (MsgToSend obj) {
		if (m_bNotHasSlot) {
			return;
		}

		final int WHAT_NO_ALL_SLOTNO = 0x50C;
		final int WHAT_NO_SEND_FAILED = 0x4E8;
		if (null == m_ReceiveHandler || null == obj) {
			return;
		}

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "sendCmdGetData", "sendCmdGetData");
		// Once slot info is known, the timer is cancelled and no further request is sent.
		if (m_bHaveSlotInfo) {
			stopCmdGetDataTimer();
			return;
		}
		else if (obj.isControl()) {
			// Give up after more than two retries
			if (obj.getValueInt() > 0x02) {
				stopCmdGetDataTimer();
				if (null != m_ReceiveHandler) {
					m_bQueryingAllSlotNo = false;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = WHAT_NO_SEND_FAILED;
					// arg1 of -1 and BValue false mark the query as failed for the receiver.
					// m_bQueryingAllSlotNo is cleared before this is sent.
					msg.arg1 = -1;
					obj.setBValue(false);
					msg.obj = obj;
					m_ReceiveHandler.sendMessage(msg);
				}
				return;
			}
		}

		reqSlotNoInfo(obj.getSerialType(), obj.getSlotNo(), obj.getAddrNum(), obj.getBoardGrp());

		if (null != m_ReceiveHandler) {

			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = WHAT_NO_ALL_SLOTNO;
			if (obj.isControl()) {
				// Each pass sends one request and counts it. With isControl the count starts at 0
				// (two seconds after the first call) and runs 1, 2, 3. If the delayed message is
				// fed back here, the pass that sees 3 reports failure, so at most three requests
				// go out, ten seconds apart.
				obj.setValueInt(obj.getValueInt() + 1);
				msg.arg1 = obj.getValueInt();
			}
			msg.obj = obj;
			// Replaces the pending timer rather than adding a second one.
			m_ReceiveHandler.removeMessages(WHAT_NO_ALL_SLOTNO);
			m_ReceiveHandler.sendMessageDelayed(msg, 1000 * 10);
		}
	}

	public String[] getCheckLightSelectData () {
		return LIGHT_CHECK_SELECT;
	}

	public String[] getFloorAllData () {
		return FLOOR_ALL_DATA;
	}

	// One-byte sum of the hex data, as a hex string
	private String getCheckSumData (String data) {

		byte[] dataTemp = TcnUtility.hexStringToBytes(data);
		byte checkSumTable = 0;
		for (byte b : dataTemp) {
			// The sum wraps at one byte: FF plus 02 gives 01.
			checkSumTable += b;
		}

		byte[] tempByte = { checkSumTable };

		String checkData = TcnUtility.bytesToHexString(tempByte);
		return checkData;
	}

	private String getCheckXorData (String data) {
		return TcnUtility.getCheckXOR(data);
	}

	private byte getCheckXorData (byte... datas) {
		// Null or empty input gives 0x00. Otherwise all bytes are XORed, so 01 and 03 give 02.
		if (null == datas) {
			return 0x00;
		}

		if (datas.length < 1) {
			return 0x00;
		}

		byte resultByte = datas[0];
		for (int i = 1; i < datas.length; i++) {
			resultByte ^= datas[i];
		}

		return resultByte;
	}

	// Settings are only allowed while no query, shipment or shipment test is running
	private boolean isCanSet () {

		// -1 is the starting value of these statuses, so settings are allowed before any query or
		// shipment status has been set.
		return (1 == m_iQueryStatus || -1 == m_iQueryStatus) && (1 != m_bShipStatus) && (1 != m_bShipTestStatus);
	}

	private void writeData (int boardCmdNo, byte[] data) {
		// While a board upgrade runs, nothing is written and the caller is not told.
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		// The timeout defaults to 1 s. Commands 1239 to 1244 get 5 s.
		long timeout = 1000L;
		boolean isUpdateLight = false;
		if (1239 == boardCmdNo || 1240 == boardCmdNo || 1241 == boardCmdNo
				|| 1242 == boardCmdNo || 1243 == boardCmdNo || 1244 == boardCmdNo) {
			timeout = 5000L;
		}
		else if (1257 == boardCmdNo || 1258 == boardCmdNo) { // reset, test mode
			// 3600000 ms is one hour.
			timeout = 3600000L;
		}
		else if (1281 == boardCmdNo || 1276 == boardCmdNo) {
			timeout = 1000L;
			isUpdateLight = true;
		}

		// Data left from an earlier reply is cleared before the new command goes out.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		// The port is read from m_currentSendMsg, so callers must store the new message with
		// getCurrentMessage before writing. Any serial type other than 1 to 4 goes to port 1.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, boardCmdNo, timeout, data, isUpdateLight);
		}
		else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, boardCmdNo, timeout, data, isUpdateLight);
		}
		else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, boardCmdNo, timeout, data, isUpdateLight);
		}
		else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, boardCmdNo, timeout, data, isUpdateLight);
		}
		else {
			m_WriteThread.sendMsg(1, boardCmdNo, timeout, data, isUpdateLight);
		}
	}

	// Sends on the given serial port
	private void writeData (int boardCmdNo, int serptGrp, byte[] data) {
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		long timeout = 1000L;
		boolean isUpdateLight = false;
		if (1239 == boardCmdNo || 1240 == boardCmdNo || 1241 == boardCmdNo
				|| 1242 == boardCmdNo || 1243 == boardCmdNo || 1244 == boardCmdNo) {
			timeout = 5000L;
		}
		else if (1257 == boardCmdNo || 1258 == boardCmdNo) { // reset, test mode
			timeout = 3600000L;
		}
		else if (1281 == boardCmdNo || 1276 == boardCmdNo || 1283 == boardCmdNo) {
			timeout = 1000L;
			isUpdateLight = true;
		}

		m_read_sbuff.delete(0, m_read_sbuff.length());
		// Uses the given port rather than the one in m_currentSendMsg. Command 1283 is also
		// flagged for light update here.
		m_WriteThread.sendMsg(serptGrp, boardCmdNo, timeout, data, isUpdateLight);
	}

	private void sendTakeGoodsMessage (int slotNo) {
		if (null == m_ReceiveHandler) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		final int WHAT_NO_TAKE_GOODS_NOTIFICATION = 0x4E5;
		msg.what = WHAT_NO_TAKE_GOODS_NOTIFICATION;
		msg.arg1 = slotNo;
		m_ReceiveHandler.sendMessage(msg);
	}

	public boolean isQueryingAllSlotNo () {
		return m_bQueryingAllSlotNo;
	}

	private void reqSlotNoInfo (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "sendCmdGetData",
				"reqSlotNoInfo serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo + " boardGrpNo: " + boardGrpNo);

		m_read_sbuff.delete(0, m_read_sbuff.length());

		m_bQueryingAllSlotNo = true;

		// A board group of -1 sends nothing, but m_bQueryingAllSlotNo stays true.
		if (-1 == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNo);
			return;
		}

		// A busy writer is reported through a busy message instead of being queued.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1256, slotNo, addrSlotNo, 40, false, boardGrpNo, 1000 * 5, m_currentSendMsg.getPayMethod(), false);
			return;
		}

		// The message is stored before the write, because writeData picks its port from it.
		m_currentSendMsg = getCurrentMessage(serptGrp, 1256, slotNo, addrSlotNo, 40, false, boardGrpNo, 1000 * 5, null);
		querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNo);
	}

	// Command frame: board group, its complement, command, its complement, 0x55, 0xAA
	public void selfCheck (int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1255, 20, -1, -1, boardGrpNo, 1000 * 2);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1255, 20, -1, false, boardGrpNo, 1000 * 2);
		m_iCmdType = 1255;
		// ~100 is -101, and ~85 is -86, which is 0x55 followed by 0xAA. A board group of 1 goes
		// out as 1, -2.
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 100, -101, 85, -86 };

		writeData(1255, cmdByteTemp);
	}

	public void reset (int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1257, 20, -1, -1, boardGrpNo, 1000 * 2);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1257, 20, -1, false, boardGrpNo, 1000 * 2);
		m_iCmdType = 1257;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 101, -102, 85, -86 };

		writeData(1257, cmdByteTemp);
	}

	public void testMode (int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1258, 20, -1, -1, boardGrpNo, 1000 * 2);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1258, 20, -1, false, boardGrpNo, 1000 * 2);
		m_iCmdType = 1258;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 103, -104, 85, -86 };

		writeData(1258, cmdByteTemp);
	}

	public void setSlotSpring (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1259, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 1259, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		m_iCmdType = 1259;
		// byteValue keeps the low eight bits, so address 130 is sent as -126.
		byte tempAddrA = Integer.valueOf(addrSlotNo).byteValue();
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 116, -117, tempAddrA, (byte) (~tempAddrA) };

		writeData(1259, cmdByteTemp);
	}

	public void setSlotAllSpring (int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1261, 20, -1, -1, boardGrpNo, 1000 * 2);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1261, 20, -1, false, boardGrpNo, 1000 * 2);
		m_iCmdType = 1261;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 117, -118, 85, -86 };

		writeData(1261, cmdByteTemp);
	}

	public void setSlotBelt (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1260, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 1260, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		m_iCmdType = 1260;

		byte tempAddrA = Integer.valueOf(addrSlotNo).byteValue();
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 104, -105, tempAddrA, (byte) (~tempAddrA) };

		writeData(1260, cmdByteTemp);
	}

	public void setSlotAllBelt (int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1262, 20, -1, -1, boardGrpNo, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 1262, 20, -1, false, boardGrpNo, 2000);
		m_iCmdType = 1262;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), 118, -119, 85, -86 };

		writeData(1262, cmdByteTemp);
	}

	public void reqQuerySlotExists (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1266, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
			return;
		}

		m_currentSendMsg = getCurrentMessage(serptGrp, 1266, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
		m_iCmdType = 1266;
		byte tempAddrA = Integer.valueOf(addrSlotNo).byteValue();
		// The command byte is the slot address plus 120
		int tempCmd = tempAddrA + 120;
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), (byte) tempCmd, (byte) (~tempCmd), 85, -86 };

		writeData(1266, cmdByteTemp);
	}

	public void querySlotAllContinue () {
		querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
	}

	private void querySlotExists (int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}

		// Unlike the public commands, a busy writer here drops the request without a busy message.
		if (m_WriteThread.isBusy()) {
			return;
		}

		// Set before the write, so any reply is read as a slot query.
		m_iCmdType = 1256;
		byte tempAddrA = Integer.valueOf(addrSlotNo).byteValue();
		// The command byte is the slot address plus 120
		int tempCmd = tempAddrA + 120;
		// Same framing as reqQuerySlotExists. Address 5 goes out as board, ~board, 125, -126, 85,
		// -86.
		byte[] cmdByteTemp = new byte[] { boardGrpNo, (byte) (~boardGrpNo), (byte) tempCmd, (byte) (~tempCmd), 85, -86 };

		writeData(m_iCmdType, cmdByteTemp);
	}

}
