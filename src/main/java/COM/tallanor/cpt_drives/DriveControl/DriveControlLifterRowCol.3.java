package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlLifterRowCol {
	/**
	 * volatile so that flags set on one thread are seen by handler callbacks on another.
	 */
	private volatile boolean	m_bHaveSlotInfo						= false;
	private volatile boolean	m_bQueryingAllSlotNo				= false;
	private volatile boolean	m_bHaveTemp							= false;
	private volatile boolean	m_bHaveHumidity						= false;
	private volatile byte		m_bDoorControl						= -1;
	private volatile byte		m_bDoorControlShip					= -1;
	private volatile byte		m_bDoorControlShipTest				= -1;
	private volatile byte		m_bClapBoardControl					= -1;
	private volatile int		m_iFloor							= -1;
	private volatile int		m_iLatticeNumber					= -1;
	private volatile int		m_iParmAddr							= -1;
	private volatile int		m_iSetId							= -1;
	private volatile int		m_iCurrentSeriGrp					= -1;			// 当前的串口组
	private volatile int		m_iNextCmd							= -1;			// 下一条动作
	private volatile int 		m_iQueryStatus						= -1;			// 2: 查询忙状态 3: 查询取货口出货状态
	private volatile int		m_bShipStatus						= -1;
	private volatile int		m_bShipTestStatus					= -1;
	private volatile int		m_iTempMachineIndex					= 0;
	private volatile int		m_iSeriTypeTemp						= -1;
	private volatile int		m_iBoardGrpTemp						= -1;

	/**
	 * Starts non-null so the first request can read getSlotNo and getPayMethod from it.
	 */
	private volatile MsgToSend  m_currentSendMsg					= new MsgToSend();
	private Handler				m_ReceiveHandler					= null;
	private WriteThread			m_WriteThread						= null;

	public  void reqSelectSlotNo(int iSeriGrp, int slotNo, int serialType, byte boardGrpNo, boolean location) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			// On a busy write thread, every request reports through sendBusyMessage and returns.
			// Neither m_currentSendMsg nor m_iNextCmd changes.
			sendBusyMessage(iSeriGrp, 445, slotNo, serialType, 30, false,
					boardGrpNo, 3000, m_currentSendMsg.getPayMethod(), location);
			return;
		}
		m_currentSendMsg = getCurrentMessage(iSeriGrp, 445, slotNo, serialType, 30, false, boardGrpNo, 3000, m_currentSendMsg.getPayMethod());
		// location is applied after the message is built, since getCurrentMessage takes no
		// location argument here.
		m_currentSendMsg.setBValue(location);
		m_iCurrentSeriGrp = iSeriGrp;
		// Like the other requests, this only records the pending command and starts a status
		// query. No command other than the status query is written from here.
		m_iNextCmd = 445;
		reqQueryStatus();
	}
	private void reqSelectSlotNo(int serialType, byte boardGrpNo)  {
		queryStatus(serialType, boardGrpNo);
	}

	public void ship(int iSeriGrp, int slotNo, int serialType, byte boardGrpNo, String payMethod, String payCode, int openDeliveryDoor, int liftDownDeliveryDoor, int moveX, int moveY) {
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(iSeriGrp, 426, slotNo, serialType, 100, false,
					boardGrpNo, 10000, payMethod, payCode, openDeliveryDoor, liftDownDeliveryDoor, moveX, moveY);
			return;
		}
		m_currentSendMsg = getCurrentMessage(iSeriGrp, 426, slotNo, serialType, 100, false, boardGrpNo, 10000, payMethod, payCode, openDeliveryDoor, liftDownDeliveryDoor, moveX, moveY);
		m_iCurrentSeriGrp = iSeriGrp;
		m_iNextCmd = 426;
		// Cleared before the query so the door polling, which waits for 1, cannot act on the
		// previous shipment's result.
		m_bShipStatus = -1;
		// Unlike shipTest, there is no null check on the handler here or on the write thread
		// above.
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 446;
		message.arg1 = slotNo;
		message.arg2 = 1;
		message.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(message);
		reqQueryStatus();
	}
	private void ship(int iSeriGrp, int slotNo, int serialType, byte boardGrpNo, String payMethod, String payCode,
					 int openDeliveryDoor, int liftDownDeliveryDoor, int moveX, int moveY, int tradeNo, int presetImage, long timeout) {
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(iSeriGrp, 426, slotNo, serialType, presetImage, false,
					boardGrpNo, timeout, payMethod, payCode, openDeliveryDoor, liftDownDeliveryDoor, moveX, moveY);
			return;
		}
		m_currentSendMsg = getCurrentMessage(iSeriGrp, 426, slotNo, serialType, presetImage, false,
				boardGrpNo, timeout, payMethod, payCode, openDeliveryDoor, liftDownDeliveryDoor, moveX, moveY);
		m_iCurrentSeriGrp = iSeriGrp;
		m_iNextCmd = 426;
		m_bShipStatus = -1;
		Message message = m_ReceiveHandler.obtainMessage();
		message.what = 446;
		message.arg1 = slotNo;
		message.arg2 = 1;
		message.obj = new MsgToSend(m_currentSendMsg);
		m_ReceiveHandler.sendMessage(message);
		reqQueryStatus();
	}
	/**
	 * When busy this returns with no busy message, and m_currentSendMsg is left as it was.
	 */
	private void ship(int serialType, byte boardGrpNo)  {
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			return;
		}
		m_iNextCmd = 426;
		queryStatus(serialType, boardGrpNo);
	}

	public void shipTest(int iSeriGrp, int slotNo, int serialType, byte boardGrpNo, int open, int openDown, int moveX, int moveY) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(iSeriGrp, 451, slotNo, serialType, 30, false,
					boardGrpNo, 3000, m_currentSendMsg.getPayMethod(), open, openDown, moveX, moveY);
			return;
		}
		m_currentSendMsg = getCurrentMessage(iSeriGrp, 451, slotNo, serialType, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), open, openDown, moveX, moveY);
		m_iCurrentSeriGrp = iSeriGrp;
		m_bShipTestStatus = -1;
		m_iNextCmd = 451;
		if (null != m_ReceiveHandler) {
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 447;
			message.arg1 = slotNo;
			message.arg2 = 1;
			message.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(message);
		}
		reqQueryStatus();
	}

	private void shipTest(int serialType, byte boardGrpNo)  {
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			return;
		}
		m_iNextCmd = 451;
		queryStatus(serialType, boardGrpNo);
	}

	// 出货是查询状态的间隔处理
	public void reqQueryShipStatusDelay() {
		// A query status of 1 ends the ship polling; this call then neither queries nor
		// reschedules.
		if (1 == m_iQueryStatus) {
			return;
		}
		reqQueryShipStatusWhenShip();

		if (null != m_ReceiveHandler)  {
			// Removing before posting keeps at most one pending 448. Without it, each call would
			// start another 500 ms chain. The same applies to 487, 449 and 450 below.
			m_ReceiveHandler.removeMessages(448);
			m_ReceiveHandler.sendEmptyMessageDelayed(448, 500);
		}
	}

	//取消出货状态的间隔查询
	public void removeQueryShipStatus(){
		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(448);
		}
	}

	// 门忙状态间隔查询的处理
	public void reqQueryDoorShipStatusDelay() {
		// Polling continues only while the ship status is 1. ship() resets it to -1, so a new
		// shipment does not poll the door on a stale value.
		if (1 != m_bShipStatus) {
			return;
		}
		m_iNextCmd = 9;
		reqQueryStatus(false);

		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(487);
			m_ReceiveHandler.sendEmptyMessageDelayed(487, 500);
		}
	}

	//取消门忙状态的间隔查询
	public void removeQueryDoorShipStatus(){
		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(487);
		}
	}

	// 忙状态间隔查询的处理
	public void reqQueryStatusBusyDelay(int nextCmd) {
		if (2 != m_iQueryStatus) {
			return;
		}
		m_iNextCmd = nextCmd;
		reqQueryStatus(false);
		if (null != m_ReceiveHandler)  {
			Message msg = m_ReceiveHandler.obtainMessage();//此处传进来下一条命令
			msg.what = 449;
			// nextCmd rides in arg1 so the handler of 449 can call back with the same command
			// while the board stays busy.
			msg.arg1 = nextCmd;
			m_ReceiveHandler.removeMessages(449);
			m_ReceiveHandler.sendMessageDelayed(msg, 500);
		}
	}

	public void removeQueryStatus(){
		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(449);
		}
	}

	// 取货任务间隔查询的处理
	public void reqQueryTakeGoodsStatusDelay() {
		if (3 != m_iQueryStatus) {
			return;
		}
		reqQueryTakeGoodsStatus();

		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(450);
			m_ReceiveHandler.sendEmptyMessageDelayed(450, 500);
		}
	}

	public void removeQueryTakeGoodsStatus(){
		if (null != m_ReceiveHandler)  {
			m_ReceiveHandler.removeMessages(450);
		}
	}

	public void reqQueryStatus(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 425, 20, -1, -1,
					boardGrpNo, 2000);
			return;
		}
		// m_iNextCmd is left untouched, so whatever command was pending before still follows this
		// query. Slot number and pay method are carried over from the previous message.
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 425, 10, -1,false, boardGrpNo, 1000);
		reqQueryStatus();
	}

	private void reqQueryStatus(MsgToSend msg) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(msg.getSlotNo(), msg.getPayMethod(), msg.getSerialType(), 425, 20, -1, -1,
					msg.getBoardGrp(), 2000);
			return;
		}
		// The caller's message becomes the current one only when the write thread is free. When
		// busy, it is reported and dropped.
		m_currentSendMsg = msg;
		reqQueryStatus();
	}

	// 请求设置放货门的开关门
	public void reqSetTakeGoodsDoorControl(boolean iDoor, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 427, 20, -1, iDoor,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 427, 20, -1,iDoor, boardGrpNo, 2000);
		m_iNextCmd = 427;
		if (iDoor) {
			// 1 means open and 2 means close. The initial -1 means no door request has been made
			// yet.
			m_bDoorControl = 1;
		} else {
			m_bDoorControl = 2;
		}
		reqQueryStatus();
	}

	// 请求设定出货口的开关门
	private void reqSetTakeGoodsDoorControlShip(boolean iDoor, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 485, 20, -1, iDoor,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 485, 20, -1,iDoor, boardGrpNo, 2000);
		if (iDoor) {
			m_bDoorControlShip = 1;
		} else {
			m_bDoorControlShip = 2;
		}
		// This sets the ship door field but not m_iNextCmd, and it goes through its own request
		// path rather than reqQueryStatus.
		reqSetTakeGoodsDoorControlShip();
	}

	// 请求设定取货口测试的开关门
	private void reqSetTakeGoodsDoorControlShipTest(boolean iDoor, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 486, 20, -1, iDoor,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 486, 20, -1,iDoor, boardGrpNo, 2000);
		if (iDoor) {
			m_bDoorControlShipTest = 1;
		} else {
			m_bDoorControlShipTest = 2;
		}
		reqSetTakeGoodsDoorControlShipTest();
	}

	// 温度循环查询的处理
	public void reqReadTempLoop(int serialType, int time, int key, int testLoopCount) {

		if (null == m_ReceiveHandler) {
			return;
		}

		// 做个上限，防止无限递归
		if (testLoopCount > 50) {
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 190;
		int tempTestLoopCount;
		// 已查询到温度或湿度时，10秒查询一次
		if ((m_bHaveTemp || m_bHaveHumidity)) {
			tempTestLoopCount = 1;
		} else if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) { // 检测查到货道信息
			// 查询间隔随次数递增
			tempTestLoopCount = testLoopCount + 1;
		} else { // 其它情况20秒去查询一次
			tempTestLoopCount = 2;
		}

		// 至少为1
		if (tempTestLoopCount < 1) {
			tempTestLoopCount = 1;
		}

		msg.arg1 = tempTestLoopCount;
		m_ReceiveHandler.removeMessages(190);
		// The next poll is scheduled before the busy and isCanSet checks, so the loop keeps
		// running even when this pass skips the query. Delay is tempTestLoopCount × 10000 ms; for
		// example, testLoopCount 3 with slot info gives 4, so the next poll comes in 40 s.
		m_ReceiveHandler.sendMessageDelayed(msg, tempTestLoopCount * 10000); // 以10秒为单位延时触发下一次查询


		if(m_WriteThread.isBusy()){
			return;
		}

		if (!isCanSet()){
			return;
		}

		// 循环查询温度等操作
		m_iSeriTypeTemp = serialType;
		// The time argument is stored as the board group for the temperature query.
		m_iBoardGrpTemp = time;
		m_iTempMachineIndex = key;
		reqQueryTemp(serialType); // 查询温度
	}

	public void reqLifterMove(int iFloor, int iLatticeNumber, int serialType, byte boardGrpNo) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "reqLifterMove",
				"floor: " + iFloor + " latticeNumber: " + iLatticeNumber + " serptGrp: " + serialType + " boardGrpNo: " + (int) boardGrpNo);
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 428, 20, iFloor, iLatticeNumber,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 428, 20, iFloor, iLatticeNumber, boardGrpNo, 2000);
		// The current message is already replaced when a negative floor returns here. Nothing is
		// sent and m_iNextCmd keeps its previous value.
		if (iFloor < 0) {
			return;
		}
		m_iNextCmd = 428;
		m_iFloor = iFloor;
		m_iLatticeNumber = iLatticeNumber;
		reqQueryStatus();
	}

	public void reqLifterBackHome(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 429, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 429, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 429;
		reqQueryStatus();
	}

	public void reqSetClapboardSwitch(boolean open, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 430, 20, -1, open,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 430, 20, -1,open, boardGrpNo, 2000);
		m_iNextCmd = 430;
		if (open) {
			// Open maps to 0 and close to 1, unlike the door fields, which use 1 for open and 2
			// for close.
			m_bClapBoardControl = 0;
		} else {
			m_bClapBoardControl = 1;
		}
		reqQueryStatus();
	}

	public void reqCoolOpen(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 431, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 431, 20, -1, -1, boardGrpNo, 2000);
		m_iNextCmd = 431;
		reqQueryStatus();
	}

	public void reqHeatOpen(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 432, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 432, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 432;
		reqQueryStatus();
	}

	public void reqCoolAndHeatClose(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 433, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 433, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 433;
		reqQueryStatus();
	}

	public void reqClearFaults(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 434, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 434, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 434;
		reqQueryStatus();
	}

	public void reqQueryParameters(int iLatticeNumber, int serialType, byte boardGrpNo) {
		// Checked before the write thread, so a negative address returns without even a busy
		// message.
		if (iLatticeNumber < 0) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 435, 20, iLatticeNumber, -1,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 435, 20, iLatticeNumber, false, boardGrpNo, 2000);
		m_iNextCmd = 435;
		m_iParmAddr = iLatticeNumber;
		reqQueryStatus();
	}

	public void reqQueryDriverBoard(int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 436, 20, -1, -1, boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 436, 20, -1,false, boardGrpNo, 2000);
		m_iNextCmd = 436;
		reqQueryStatus();
	}

	public void reqSetSwitchOutPutStatus(int switchStatus, int switchOutPutStatus, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 437, 20, switchStatus, switchOutPutStatus,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 437, 20, switchStatus, switchOutPutStatus, boardGrpNo, 2000);
		m_iNextCmd = 437;
		reqQueryStatus();
	}

	public void reqSetId(int iId, int serialType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {// 写线程繁忙判断
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 438, 20, iId,  -1,
					boardGrpNo, 2000);
			return;
		}
		m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, 438, 20, iId,false, boardGrpNo, 2000);
		m_iNextCmd = 438;
		m_iSetId = iId;
		reqQueryStatus();
	}
}
