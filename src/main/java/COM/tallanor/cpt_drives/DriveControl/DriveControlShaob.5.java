package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Issues drive commands through m_WriteThread and posts results to m_ReceiveHandler. Most commands
 * store the target message in m_currentSendMsg and the follow-up command in m_iNextCmd, then query
 * the status first. If the write thread is busy, sendBusyMessage is called and the current message
 * is left unchanged. Fields are volatile because they are read outside the calling thread.
 */
public class DriveControlShaob {
	private volatile boolean m_bHaveSlotInfo = false;
	private volatile boolean m_bQueryingAllSlotNo = false;

	// 为true时下一次门禁查询使用最短间隔
	private volatile boolean m_bHaveDoorSwitch = false;
	// 柜门指令
	private volatile byte m_bDoorControl = -1;// 默认-1,1:open,2:close
	private volatile byte m_bDoorControlShip = -1;// 默认-1,1:open,2:close
	private volatile byte m_bDoorControlShipTest = -1;// 默认-1,1:open,2:close
	private volatile byte m_bClapBoardControl = -1;// 默认-1,关闭：1；打开0

	private volatile int m_iFloor = -1;// 层数

	private volatile int m_iCmdType = -1;// 当前进入接收数据的类型
	private volatile int m_iCurrentSeriGrp = -1;// 当前使用的串口组别
	private volatile int m_iNextCmd = -1;
	/**
	 * Gates the delayed pollers. A value of 1 stops the ship and recovery polls, 2 enables the
	 * busy poll, and 3 enables the take-goods poll. Recovery is allowed only at 1 or -1.
	 */
	private volatile int m_iQueryStatus = -1;

	/**
	 * A value of 1 blocks shipRecovery and is the only value that lets reqQueryDoorShipStatusDelay
	 * run.
	 */
	private volatile int m_bShipStatus = -1;
	private volatile int m_bShipTestStatus = -1;
	private volatile int m_bRecovStatus = -1;

	private volatile MsgToSend m_currentSendMsg = new MsgToSend();

	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	// 读取舱门开关状态
	public void reqReadDoorStatus(int sleSerialType, byte boardGrp) {
		if (!isCanSet())
			return;

		if (null == m_WriteThread)
			return;
		// Busy: report back and keep m_currentSendMsg as it is, since the pending command still
		// relies on it.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1281, 20, -1, -1, boardGrp, 1000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1281, 10, -1, false, boardGrp, 1000);
		// Set before writing so the reply is read as a door status response.
		this.m_iCmdType = 1281;

		int iCmd = 0xDF;
		int iD0 = 0x20;

		byte bStartCmd = 0x55;
		byte bEndCmd = (byte) 0xAA;
		// The second byte is the bitwise complement of the group. For example, group 0x01 gives
		// 0xFE.
		byte[] baCmd = new byte[] { boardGrp, (byte) (~boardGrp), (byte) iCmd, (byte) iD0, bStartCmd, bEndCmd };
		writeData(1281, baCmd);
	}

	public void reqReadDoorStatusLoop(int sleSerialType, int boardGrp, int iNum) {
		if (null == this.m_ReceiveHandler)
			return;

		// Returning here schedules no further 1291, so an iNum above 100 ends the polling loop.
		if (iNum > 100)
			return;

		Message m = this.m_ReceiveHandler.obtainMessage();
		m.what = 1291;

		// 下次查询的间隔秒数
		int iSetDelay = 5;

		// The flag is consumed once, so only the single poll after a door switch uses the 1 second
		// interval.
		if (m_bHaveDoorSwitch) {
			iSetDelay = 1;
			m_bHaveDoorSwitch = false;// 复位
		} else {
			// 货道信息已经全部取到时，按传入次数增长下次请求间隔
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo)
				iSetDelay = iNum + 1;

			// A negative iNum would otherwise give a zero or negative delay. For example, iNum -5
			// gives -4, which is raised to 1. With slot info complete, iNum 3 gives 4 seconds, and
			// the largest allowed, 100, gives 101 seconds.
			if (iSetDelay < 1)
				iSetDelay = 1;
		}

		m.arg1 = iSetDelay;

		// Keeps at most one pending 1291, so repeated calls do not stack several polls.
		this.m_ReceiveHandler.removeMessages(1291);
		this.m_ReceiveHandler.sendMessageDelayed(m, iSetDelay * 1000);// 秒转毫秒

		// The next poll is already queued above, so skipping the query here while busy still keeps
		// the loop running.
		if (null == this.m_WriteThread || this.m_WriteThread.isBusyOrNotFinishOneMsg())// 驱动繁忙或消息未收完时不发送新查询
			return;

		if (!m_bQueryingAllSlotNo) {
			reqReadDoorStatus(sleSerialType, ((Integer) boardGrp).byteValue(), 1);
		}
	}

	// //////////////////////////////请求打开或锁定指定层的货道开关 START///////////////////////////////////////////////////////////////////

	// 请求选货
	public void reqSelectSlotNo(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp, boolean bIsDropItem) {

		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1245, slotNo, iEduPayMethod, 30, false,
					boardGrp, 3000, m_currentSendMsg.getPayMethod(), bIsDropItem);
			return;
		}

		m_currentSendMsg = getCurrentMessage(sleSerialType, 1245, slotNo,
				iEduPayMethod, 30, false, boardGrp, 3000, m_currentSendMsg.getPayMethod());
		// Stored after getCurrentMessage, because that call replaces the message object.
		m_currentSendMsg.setBValue(bIsDropItem);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		this.m_iNextCmd = 1245;// 查询完状态后将要发送的命令
		// **************************************************

		reqQueryStatus();
	}

	private void reqSelectSlotNo(int slotNo, byte boardGrp) {

		queryStatus(slotNo, boardGrp);
	}

	// //////////////////////////////请求打开或锁定指定层的货道开关 END///////////////////////////////////////////////////////////////////

	// ////////////////////////////////////出货 Start///////////////////////////////////////////////////////////////////

	// 出货
	public void ship(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp, String addrName,
			String software, int hardware, int backlight, int drType, int layer) {

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1226, slotNo, iEduPayMethod, 100, false,
					boardGrp, 10000, addrName, software, hardware, backlight, drType, layer);
			return;
		}
		m_currentSendMsg = getCurrentMessage(sleSerialType, 1226, slotNo, iEduPayMethod,
				100, false, boardGrp, 10000, addrName, software, hardware, backlight, drType,
				layer);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		this.m_iNextCmd = 1226;// 查询完状态后将要发送的命令
		// Clears any earlier 1 so a finished ship does not keep blocking shipRecovery.
		this.m_bShipStatus = -1;
		// **************************************************

		Message m = this.m_ReceiveHandler.obtainMessage();
		m.what = 1246;
		m.arg1 = slotNo;
		m.arg2 = 1;
		// A new MsgToSend built from the current one is posted. shipTest and shipRecovery post
		// m_currentSendMsg itself.
		m.obj = new MsgToSend(m_currentSendMsg);
		this.m_ReceiveHandler.sendMessage(m);

		reqQueryStatus();
	}

	// 出货，可指定等待值和超时
	private void ship(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp, String addrName, String software,
			int hardware, int backlight, int drType, int layer, int layerV, int value, long timeout) {

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1226, slotNo, iEduPayMethod, value, false,
					boardGrp, timeout, addrName, software, hardware, backlight, drType, layer);
			return;
		}
		m_currentSendMsg = getCurrentMessage(sleSerialType, 1226, slotNo, iEduPayMethod,
				value, false, boardGrp, timeout, addrName, software, hardware, backlight, drType, layer);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		this.m_iNextCmd = 1226;// 查询完状态后将要发送的命令
		this.m_bShipStatus = -1;
		// **************************************************

		Message m = this.m_ReceiveHandler.obtainMessage();
		m.what = 1246;
		m.arg1 = slotNo;
		m.arg2 = 1;
		m.obj = new MsgToSend(m_currentSendMsg);
		this.m_ReceiveHandler.sendMessage(m);

		reqQueryStatus();
	}

	// 查询状态后出货
	private void ship(int iTaskNowNum, byte boardGrp) {
		// Unlike the public overloads, a busy writer drops this request without a busy message.
		if (m_WriteThread.isBusy())
			return;

		// **************************************************
		this.m_iNextCmd = 1226;// 查询完状态后将要发送的命令
		// **************************************************

		queryStatus(iTaskNowNum, boardGrp);
	}

	// ////////////////////////////////////出货
	// End///////////////////////////////////////////////////////////////////

	// ////////////////////////////////////出货测试
	// Start///////////////////////////////////////////////////////////////////

	// 出货测试
	public void shipTest(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp, int value, int backlight,
			int shiptest, int test) {
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1251, slotNo, iEduPayMethod, 30, false,
					boardGrp, 3000, m_currentSendMsg.getPayMethod(), value, backlight, shiptest, test);
			return;
		}

		m_currentSendMsg = getCurrentMessage(sleSerialType, 1251, slotNo,
				iEduPayMethod, 20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(), value, backlight, shiptest,
				test);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		// Clears any earlier 1, which would otherwise make shipRecovery refuse.
		this.m_bShipTestStatus = -1;// 重置状态
		this.m_iNextCmd = 1251;// 查询完状态后将要发送的命令
		// **************************************************

		if (null != this.m_ReceiveHandler) {
			Message m = this.m_ReceiveHandler.obtainMessage();
			m.what = 1247;
			m.arg1 = slotNo;
			m.arg2 = 1;
			m.obj = m_currentSendMsg;
			this.m_ReceiveHandler.sendMessage(m);
		}

		reqQueryStatus();
	}

	// 查询状态后出货测试
	private void shipTest(int iNowTaskNum, byte boardGrp) {
		if (m_WriteThread.isBusy())
			return;

		// **************************************************
		this.m_iNextCmd = 1251;// 查询完状态后将要发送的命令
		// **************************************************

		queryStatus(iNowTaskNum, boardGrp);
	}

	// ////////////////////////////////////出货测试
	// End///////////////////////////////////////////////////////////////////

	// ////////////////////////////回收袋子 START///////////////////////////////////////////////////////

	// 回收袋子
	public void shipRecovery(int sleSerialType, int slotNo, int iEduPayMethod, byte boardGrp) {

		if (null == m_WriteThread)
			return;
		// 当前状态不允许回收时直接回调
		if ((m_iQueryStatus != 1 && m_iQueryStatus != -1) || (m_bShipStatus == 1) || (m_bShipTestStatus == 1)) {
			if (null != this.m_ReceiveHandler) {
				Message m = this.m_ReceiveHandler.obtainMessage();
				m.what = 1201;
				m.arg1 = slotNo;
				m.arg2 = 3;
				// The callback reports the requested slot, not the slot of the message in
				// progress.
				MsgToSend m3 = new MsgToSend(m_currentSendMsg);
				m3.setSlotNo(slotNo);
				m.obj = m3;
				this.m_ReceiveHandler.sendMessage(m);
			}
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(sleSerialType, 1200, slotNo, iEduPayMethod, 30, false,
					boardGrp, 3000, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);
			return;
		}

		m_currentSendMsg = getCurrentMessage(sleSerialType, 1200, slotNo, iEduPayMethod,
				20, false, boardGrp, 2000, m_currentSendMsg.getPayMethod(), -1, -1, -1, -1);

		// **************************************************
		this.m_iCurrentSeriGrp = sleSerialType;
		this.m_bRecovStatus = -1;// 重置状态
		this.m_iNextCmd = 1200;// 查询完状态后将要发送的命令
		// **************************************************

		if (null != this.m_ReceiveHandler) {
			Message m = this.m_ReceiveHandler.obtainMessage();
			m.what = 1201;
			m.arg1 = slotNo;
			m.arg2 = 1;
			m.obj = m_currentSendMsg;
			this.m_ReceiveHandler.sendMessage(m);
		}

		reqQueryStatus();
	}

	// 使用指定消息回收
	private void shipRecovery(MsgToSend msgToSend) {
		if (null == m_WriteThread)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(msgToSend.getSerialType(), 1200, msgToSend.getSlotNo(),
					msgToSend.getAddrNum(), 30, false, msgToSend.getBoardGrp(), 3000, m_currentSendMsg.getPayMethod(),
					-1, -1, -1, -1);
			return;
		}
		// The caller's object becomes the current message, so later changes to it affect this
		// command.
		m_currentSendMsg = msgToSend;
		// **************************************************
		this.m_iCurrentSeriGrp = msgToSend.getSerialType();
		this.m_bRecovStatus = -1;// 重置状态
		this.m_iNextCmd = 1200;// 查询完状态后将要发送的命令
		// **************************************************

		if (null != this.m_ReceiveHandler) {
			Message m = this.m_ReceiveHandler.obtainMessage();
			m.what = 1201;
			m.arg1 = msgToSend.getSlotNo();
			m.arg2 = 1;
			m.obj = m_currentSendMsg;
			this.m_ReceiveHandler.sendMessage(m);
		}

		reqQueryStatus();
	}

	// ////////////////////////////回收袋子
	// END///////////////////////////////////////////////////////

	// ////////////////////////请求箱门出货状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryShipStatusDelay() {
		if (m_iQueryStatus == 1)
			return;

		this.reqQueryShipStatusWhenShip();

		if (null != this.m_ReceiveHandler) {
			// Each call replaces any pending 1248 with one queued 500 ms later, so repeated calls
			// never stack polls.
			this.m_ReceiveHandler.removeMessages(1248);
			this.m_ReceiveHandler.sendEmptyMessageDelayed(1248, 500);// 500毫秒
		}

	}

	public void removeQueryShipStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1248);
	}
	// ////////////////////////请求箱门出货状态 END//////////////////////////////////////////

	// ////////////////////////请求箱门层出货状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryDoorShipStatusDelay() {
		// Runs only while m_bShipStatus is 1.
		if (1 != m_bShipStatus)
			return;
		this.m_iNextCmd = 9;

		this.reqQueryStatus(false);

		if (null != this.m_ReceiveHandler) {
			this.m_ReceiveHandler.removeMessages(1287);
			this.m_ReceiveHandler.sendEmptyMessageDelayed(1287, 500);// 500毫秒
		}

	}

	public void removeQueryDoorShipStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1287);
	}
	// ////////////////////////请求箱门层出货状态 END//////////////////////////////////////////

	// ////////////////////////请求箱门状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryStatusBusyDelay(int iNextCmdType) {
		// Runs only while m_iQueryStatus is 2. The delayed message carries the follow-up command
		// in arg1.
		if (m_iQueryStatus != 2)
			return;

		this.m_iNextCmd = iNextCmdType;

		this.reqQueryStatus(false);

		if (null != this.m_ReceiveHandler) {
			Message m = this.m_ReceiveHandler.obtainMessage();
			m.what = 1249;
			m.arg1 = iNextCmdType;

			// The what value is read from m, which is not yet sent, so only older 1249 messages
			// are removed.
			this.m_ReceiveHandler.removeMessages(m.what);
			this.m_ReceiveHandler.sendMessageDelayed(m, 500);// 500毫秒
		}

	}

	public void removeQueryStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1249);
	}
	// ////////////////////////请求箱门状态 END//////////////////////////////////////////

	// ////////////////////////请求箱门回收状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryRecoveryStatusDelay() {
		// Skipped while m_iQueryStatus is 1, the same rule as the ship poll.
		if (m_iQueryStatus == 1)
			return;

		this.reqQueryStatusWhenRecovery();

		if (null != this.m_ReceiveHandler) {
			this.m_ReceiveHandler.removeMessages(1202);
			this.m_ReceiveHandler.sendEmptyMessageDelayed(1202, 500);// 500毫秒
		}

	}

	public void removeQueryRecoveryStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1202);
	}
	// ////////////////////////请求箱门回收状态 END//////////////////////////////////////////

	// ////////////////////////请求箱门取货口状态 START//////////////////////////////////////////

	/**
	 * 延迟
	 * 
	 */
	public void reqQueryTakeGoodsStatusDelay() {
		// Runs only while m_iQueryStatus is 3.
		if (m_iQueryStatus != 3)
			return;

		this.reqQueryTakeGoodsStatus();

		if (null != this.m_ReceiveHandler) {
			this.m_ReceiveHandler.removeMessages(1250);
			this.m_ReceiveHandler.sendEmptyMessageDelayed(1250, 500);// 500毫秒
		}

	}

	public void removeQueryTakeGoodsStatus() {
		if (null != this.m_ReceiveHandler)
			this.m_ReceiveHandler.removeMessages(1250);
	}
	// ////////////////////////请求箱门取货口状态 END//////////////////////////////////////////

	// ////////////////////////////////舱门状态查询 Start///////////////////////////////////////////////////////////////////
	// 请求箱门状态查询命令
	public void reqQueryStatus(int sleSerialType, byte boardGrp) {
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1225, 20, -1, -1, boardGrp, 2000);
			return;
		}

		// A request that is not busy uses interval 10 and timeout 1000, while the busy report uses
		// 20 and 2000.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1225, 10, -1, false, boardGrp, 1000);

		reqQueryStatus();
	}

	private void reqQueryStatus(MsgToSend msg) {
		if (null == m_WriteThread)
			return;

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(msg.getSlotNo(), msg.getPayMethod(), msg.getSerialType(),
					1225, 20, -1, -1, msg.getBoardGrp(), 2000);
			return;
		}

		// The passed message replaces the current one before the status query is sent.
		m_currentSendMsg = msg;
		reqQueryStatus();
	}

	// //////////////////////////////////取货口开关门命令 START///////////////////////////////////////////////////////
	// 请求箱门打开控制板开关命令
	public void reqSetTakeGoodsDoorControl(boolean bOpen, int sleSerialType, byte boardGrp) {
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1227, 20, -1, bOpen, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1227, 20, -1, bOpen, boardGrp, 2000);

		// **************************************************
		this.m_iNextCmd = 1227;// 查询完状态后将要发送的命令
		// **************************************************

		if (bOpen)
			this.m_bDoorControl = 1;
		else
			this.m_bDoorControl = 2;
		reqQueryStatus(); // 开门前先查询状态
	}

	// 请求箱门打开控制板开关命令
	private void reqSetTakeGoodsDoorControlShip(boolean bOpen, int sleSerialType, byte boardGrp) {
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1285, 20, -1, bOpen, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1285, 20, -1, bOpen, boardGrp, 2000);

		// These door commands go straight to the ship door request and set no m_iNextCmd.
		if (bOpen)
			this.m_bDoorControlShip = 1;
		else
			this.m_bDoorControlShip = 2;

		reqSetTakeGoodsDoorControlShip();
	}

	// 请求箱门打开层门开关命令
	private void reqSetTakeGoodsDoorControlShipTest(boolean bOpen, int sleSerialType, byte boardGrp) {
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1286, 20, -1, bOpen, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1286, 20, -1, bOpen, boardGrp, 2000);

		if (bOpen)
			this.m_bDoorControlShipTest = 1;
		else
			this.m_bDoorControlShipTest = 2;

		reqSetTakeGoodsDoorControlShipTest();
	}

	// ////////////////////////////////取货口开关门命令 END///////////////////////////////////////////////////////

	// //////////////////////////////////电梯模组命令 START///////////////////////////////////////////////////////
	// 请求电梯上升命令
	public void reqLifterUp(int iFloorNum, int sleSerialType, byte boardGrp) {
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1228, 20, iFloorNum, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1228, 20, iFloorNum, -1, boardGrp, 2000);

		// A negative floor still replaces m_currentSendMsg with a 1228 message. It sends nothing
		// and leaves m_iNextCmd and m_iFloor unchanged.
		if (iFloorNum < 0)
			return;

		// **************************************************
		this.m_iNextCmd = 1228;
		this.m_iFloor = iFloorNum;
		// **************************************************

		reqQueryStatus(); // 上升前先查询状态
	}

	// 请求电梯返回原点命令
	public void reqLifterBackHome(int sleSerialType, byte boardGrp) {
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1229, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1229, 20, -1, false, boardGrp, 2000);

		// **************************************************
		this.m_iNextCmd = 1229;
		// **************************************************

		reqQueryStatus(); // 返回原点前先查询状态
	}
	// ////////////////////////////////////电梯 END///////////////////////////////////////////////////

	// //////////////////////////////////隔板命令 START///////////////////////////////////////////////////////
	// 请求隔板开关
	public void reqSetClapboardSwitch(boolean bIsOpen, int sleSerialType, byte boardGrp) {
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1230, 20, -1, bIsOpen, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1230, 20, -1, bIsOpen, boardGrp, 2000);

		// **************************************************
		this.m_iNextCmd = 1230;
		// The clapboard uses 0 for open and 1 for close, unlike the door fields, which use 1 for
		// open and 2 for close.
		if (bIsOpen)
			this.m_bClapBoardControl = 0; // 0 打开
		else
			this.m_bClapBoardControl = 1;// 1 关闭
		// **************************************************

		reqQueryStatus(); // 隔板前先查询状态
	}
	// ////////////////////////////////////隔板 END///////////////////////////////////////////////////

	// 请求开启制冷
	public void reqCoolOpen(int sleSerialType, byte boardGrp) {
		if (null == m_WriteThread)
			return;
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), sleSerialType,
					1231, 20, -1, -1, boardGrp, 2000);
			return;
		}

		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
				sleSerialType, 1231, 20, -1, -1, boardGrp, 2000);

		// **************************************************
		this.m_iNextCmd = 1231;
		// **************************************************

		reqQueryStatus(); // 先查询状态

	}
}
