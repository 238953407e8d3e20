package com.tallanor.cpt_drives.DriveControl.mbl;

import android.os.Handler;
import android.os.Message;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/*
 * Sends drive commands, queues their follow-up status queries, and starts or stops
 * the delayed query messages.
 */
public class DriveControlMBL {

	/**
	 * Door-control fields start at -1 (no request yet); the door setters write 1 for open and 2
	 * for close. All state is volatile so a write on one thread is visible to the others.
	 */
	private volatile byte m_bDoorControl = -1;
	private volatile byte m_bDoorControlShip = -1;
	private volatile byte m_bDoorControlShipTest = -1;

	/**
	 * Written as 0 for start and 1 for stop, the reverse of the door fields' 1/2 coding.
	 */
	private volatile byte m_bClapBoardControl = -1;
	private volatile int m_iFloor = -1;
	private volatile int m_iParmAddr = -1;
	private volatile int m_iCurrentSeriGrp = -1;

	private volatile int m_iNextCmd = -1;

	/**
	 * Starts at -1. The delayed polls below key off values 1, 2 and 3.
	 */
	private volatile int m_iQueryStatus = -1;
	private volatile int m_bShipStatus = -1;
	private volatile int m_bShipTestStatus = -1;
	private volatile int m_bRecovStatus = -1;

	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;

	private WriteThread m_WriteThread = null;

	/**
	 * Public entry point. Unlike the private overload, it refuses recovery unless the query status
	 * is 1 or still unknown (-1) and no ship or ship test is running.
	 */
	public void shipRecovery(int seriGrpNo, int slotNo, int addrNum, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		// Recovery is refused while the drive is in another state or a ship is running
		if ((1 != m_iQueryStatus && -1 != m_iQueryStatus) || 1 == m_bShipStatus || 1 == m_bShipTestStatus) {
			// The refusal is reported as 2301 with arg2 = 3. The reply carries a new MsgToSend
			// built from the current one, with only the slot set, and m_currentSendMsg is left as
			// it was.
			if (null != m_ReceiveHandler) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 2301;
				msg.arg1 = slotNo;
				msg.arg2 = 3;
				MsgToSend send = new MsgToSend(m_currentSendMsg);
				send.setSlotNo(slotNo);
				msg.obj = send;
				m_ReceiveHandler.sendMessage(msg);
			}
			return;
		}
		if (m_WriteThread.isBusy()) {
			// Busy path uses a 30 / 3000 timeout pair, where the other commands use 20 / 2000.
			sendBusyMessage(seriGrpNo, 2300, slotNo, addrNum, 30, false, boardGrpNo, 3000,
					m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}
		m_currentSendMsg = getCurrentMessage(seriGrpNo, 2300, slotNo, addrNum, 20, false, boardGrpNo, 2000,
				m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
		m_iCurrentSeriGrp = seriGrpNo;
		// Cleared to -1 so an earlier recovery result is not read as this one's.
		m_bRecovStatus = -1;
		m_iNextCmd = 2300;

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2301;
			msg.arg1 = slotNo;
			// arg2 = 1 marks recovery accepted, against 3 for refused.
			msg.arg2 = 1;
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
		}
		reqQueryStatus();
	}

	/**
	 * Skips the status and ship checks of the public overload. The given message becomes the
	 * current one as is.
	 */
	private void shipRecovery(MsgToSend sendMsg) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSerialType(), 2300, sendMsg.getSlotNo(), sendMsg.getAddrNum(), 30, false,
					sendMsg.getBoardGrp(), 3000, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}
		m_currentSendMsg = sendMsg;
		m_iCurrentSeriGrp = sendMsg.getSerialType();
		m_bRecovStatus = -1;
		m_iNextCmd = 2300;

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2301;
			msg.arg1 = sendMsg.getSlotNo();
			msg.arg2 = 1;
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
		}
		reqQueryStatus();
	}

	/**
	 * Polls every 500 ms until m_iQueryStatus reaches 1. Removing 2348 first leaves at most one
	 * poll pending.
	 */
	public void reqQueryShipStatusDelay() {
		if (1 == m_iQueryStatus)
			return;

		reqQueryShipStatusWhenShip();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2348);
			m_ReceiveHandler.sendEmptyMessageDelayed(2348, 500);
		}
	}

	public void removeQueryShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2348);
		}
	}

	public void reqQueryDoorShipStatusDelay() {
		// Runs only while a ship is active (m_bShipStatus == 1).
		if (1 != m_bShipStatus)
			return;

		m_iNextCmd = 9;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2387);
			m_ReceiveHandler.sendEmptyMessageDelayed(2387, 500);
		}
	}

	public void removeQueryDoorShipStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2387);
		}
	}

	public void reqQueryStatusBusyDelay(int cmd) {
		// Keeps retrying only while the status is 2. arg1 carries the command to queue, so each
		// repeat restores the same m_iNextCmd.
		if (2 != m_iQueryStatus)
			return;

		m_iNextCmd = cmd;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 2349;
			msg.arg1 = cmd;

			// The new msg is not queued yet, so this removes only older 2349 polls.
			m_ReceiveHandler.removeMessages(2349);
			m_ReceiveHandler.sendMessageDelayed(msg, 500);
		}
	}

	public void removeQueryStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2349);
		}
	}

	public void reqQueryRecoveryStatusDelay() {
		if (1 == m_iQueryStatus)
			return;

		reqQueryStatusWhenRecovery();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2302);
			m_ReceiveHandler.sendEmptyMessageDelayed(2302, 500);
		}
	}

	public void removeQueryRecoveryStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2302);
		}
	}

	public void reqQueryTakeGoodsStatusDelay() {
		// Repeats only while the status is 3.
		if (3 != m_iQueryStatus)
			return;

		reqQueryTakeGoodsStatus();

		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2350);
			m_ReceiveHandler.sendEmptyMessageDelayed(2350, 500);
		}
	}

	public void removeQueryTakeGoodsStatus() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(2350);
		}
	}

	/**
	 * A plain status query: it uses the shorter 10 / 1000 timeouts and sets no m_iNextCmd.
	 */
	public void reqQueryStatus(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2325, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2325, 10, -1, false, boardGrpNo, 1000);
		
		reqQueryStatus();
	}

	private void reqQueryStatus(MsgToSend sendMsg) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sendMsg.getSlotNo(), sendMsg.getPayMethod(), sendMsg.getSerialType(),
					2325, 20, -1, -1, sendMsg.getBoardGrp(), 2000);
			return;
		}
		m_currentSendMsg = sendMsg;
		
		reqQueryStatus();
	}

	public void reqSetTakeGoodsDoorControl(boolean isOpen, int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2327, 20, -1, isOpen, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2327, 20, -1, isOpen, boardGrpNo, 2000);
		
		// Every command follows this order: store the message, set m_iNextCmd, then request
		// status. The command code must be set before reqQueryStatus runs.
		m_iNextCmd = 2327;
		if (isOpen) {
			m_bDoorControl = 1;
		} else {
			m_bDoorControl = 2;
		}

		reqQueryStatus();
	}

	private void reqSetTakeGoodsDoorControlShip(boolean isOpen, int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2385, 20, -1, isOpen, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2385, 20, -1, isOpen, boardGrpNo, 2000);

		// The ship variant sets no m_iNextCmd. It goes through reqSetTakeGoodsDoorControlShip()
		// instead of reqQueryStatus().
		if (isOpen) {
			m_bDoorControlShip = 1;
		} else {
			m_bDoorControlShip = 2;
		}

		reqSetTakeGoodsDoorControlShip();
	}

	private void reqSetTakeGoodsDoorControlShipTest(boolean isOpen, int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2386, 20, -1, isOpen, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2386, 20, -1, isOpen, boardGrpNo, 2000);
		if (isOpen) {
			m_bDoorControlShipTest = 1;
		} else {
			m_bDoorControlShipTest = 2;
		}

		reqSetTakeGoodsDoorControlShipTest();
	}

	public void reqLifterUp(int floor, int lifterAdd, int dropTimeout, int seriGrpNo, byte boardGrpNo) {

		TcnLog.getInstance().LoggerDebug("ComponentDrive", "DriveControlMBL", "reqLifterUp","floor: " + floor + "actionValue: " + lifterAdd +
				"actionValue2: " + dropTimeout + "serptGrp: " + seriGrpNo + "boardGrpNo: " + boardGrpNo);
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2328, 20, lifterAdd, floor, dropTimeout, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2328, 20, lifterAdd, floor, dropTimeout, boardGrpNo, 2000);
		// A negative floor still replaces m_currentSendMsg. It then returns without queuing 2328
		// or sending a query.
		if (floor < 0)
			return;

		m_iNextCmd = 2328;
		m_iFloor = floor;
		reqQueryStatus();
	}

	public void reqSetDoControl(byte BoardGrpNo, int Ch, int DctSecs, int OpenShip) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			// The serial group is always 1 for this command, whatever board group is given.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), 1,
					2358, 20, Ch, DctSecs, OpenShip, BoardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				1, 2358, 20, Ch, DctSecs, OpenShip, BoardGrpNo, 2000);
		
		m_iNextCmd = 2358;
		reqQueryStatus();
	}

	public void reqLifterBackHome(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2329, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2329, 20, -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2329;
		reqQueryStatus();
	}

	public void reqSetClapboardSwitch(boolean isStart, int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2330, 20, -1, isStart, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2330, 20, -1, isStart, boardGrpNo, 2000);
		
		m_iNextCmd = 2330;

		if (isStart) {
			m_bClapBoardControl = 0;
		} else {
			m_bClapBoardControl = 1;
		}
		reqQueryStatus();
	}

	public void reqCoolOpen(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2331, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2331, 20, -1, -1, boardGrpNo, 2000);
		
		m_iNextCmd = 2331;
		reqQueryStatus();
	}

	public void reqHeatOpen(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2332, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2332, 20, -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2332;
		reqQueryStatus();
	}

	public void reqCoolAndHeatClose(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2333, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2333, 20, -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2333;
		reqQueryStatus();
	}

	public void reqClearFaults(int seriGrpNo, byte boardGrpNo) {

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2334, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2334, 20, -1, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2334;
		reqQueryStatus();
	}

	public void reqQueryParameters(int iParmAddr, int seriGrpNo, byte boardGrpNo) {
		// A negative address is rejected before anything else, so nothing is sent, stored or
		// reported as busy.
		if (iParmAddr < 0)
			return;

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2335, 20, iParmAddr, -1, boardGrpNo, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2335, 20, iParmAddr, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2335;
		m_iParmAddr = iParmAddr;

		reqQueryStatus();
	}

	public void reqOvernBL(int seriGrpNo, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
					2357, 20, 129, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), seriGrpNo,
				2357, 20, 129, false, boardGrpNo, 2000);
		
		m_iNextCmd = 2357;

		reqQueryStatus();

	}
}
