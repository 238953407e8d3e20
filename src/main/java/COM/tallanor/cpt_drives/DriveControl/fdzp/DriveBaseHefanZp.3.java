package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Drive base that sends six-byte frames (board, ~board, command, ~command, 0x55, 0xAA) through
 * m_WriteThread. Temperature, door and slot queries are rescheduled through m_ReceiveHandler
 * messages 1770, 1771 and 1772.
 */
public class DriveBaseHefanZp implements DriveBaseZp {

	// 是否开了门
	private volatile boolean m_bDoorOpen = false;
	// 是否有回响波板货道信息
	private volatile boolean m_bHaveSlotInfo = false;
	// 正在查询所有货道状态信息
	private volatile boolean m_bQueryingAllSlotNo = false;
	// 是否有回响温度信息
	private volatile boolean m_bHaveTemp = false;
	// 是否有回响开关门信息
	private volatile boolean m_bHaveDoorSwitch = false;
	// 是否没有货道信息
	private volatile boolean m_bNotHasSlot = false;

	// 当前出货和发送的命令类型(除了查询外)
	protected volatile int m_iCmdType = -1;
	// 当前出货控制板组
	protected volatile int m_iCurrentSeriGrp = -1;
	// 下一步要发送的命令
	protected volatile int m_iNextCmd = -1;
	// 停止状态
	protected volatile int m_iQueryStatus = -1;
	// 当前是否出货状态
	protected volatile int m_bShipStatus = -1;
	// 是否出货测试状态
	protected volatile int m_bShipTestStatus = -1;
	// 温控器号(0-n)(当前组内号)
	protected volatile int m_iTempMachineIndex = 0;
	// 上一次读取温度的slot 的总串口组（前临时存储）
	protected volatile int m_iSeriTypeTemp = -1;
	// 上一次读取温度的slot 的主控组（前临时存储）
	protected volatile int m_iBoardGrpTemp = -1;

	// 上一次出货货道
	protected volatile int m_iShipSlotNo = -1;
	// 最后一次出货的时间
	protected volatile long m_lLastToShipTime = -1;

	// 出货货道辅助标识
	private volatile boolean m_isToShip = false;;

	/**
	 * The same array is returned to every caller, so changing an element changes it for all.
	 */
	private static final String[] FLOOR_ALL_DATA = { "1", "2", "3", "4", "5", "6", "7", "8" };

	// 读取返回的data数据
	protected volatile StringBuffer m_read_sbuff = new StringBuffer();
	// 当前正在处理的消息，为了发给控制线程做比较是否正在处理
	protected volatile MsgToSend m_currentSendMsg = new MsgToSend();

	// 处理线程发回来的消息的Handler
	protected Handler m_ReceiveHandler = null;

	protected WriteThread m_WriteThread = null;

	/**
	 * Reuses the single m_currentSendMsg and stamps the current time. A caller that keeps the
	 * result sees it change on the next call.
	 */
	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int iSeriType, int iCmd, int iMaxTimeSecondPerSlot, int value, int iTargetSlot,
			byte boardGrpNo, long disableOutTime) {
		long dTime = System.currentTimeMillis();

		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, 0, iMaxTimeSecondPerSlot, value, iTargetSlot, boardGrpNo, dTime, disableOutTime);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, 0, iMaxTimeSecondPerSlot, value, iTargetSlot, boardGrpNo, dTime, disableOutTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		// The board address is the slot number modulo 300, so slot 305 and slot 5 both address 5.
		m_currentSendMsg.setAddrNum(slotNo % 300);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

	
	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int iSeriType, int iCmd, int iMaxTimeSecondPerSlot, int value, boolean bValue,

	byte boardGrpNo, long disableOutTime) {
		long dTime = System.currentTimeMillis();

		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(iSeriType, iCmd, 0, iMaxTimeSecondPerSlot, value, bValue, boardGrpNo, dTime, disableOutTime);
		} else {
			m_currentSendMsg.setMsgToSend(iSeriType, iCmd, 0, iMaxTimeSecondPerSlot, value, bValue, boardGrpNo, dTime, disableOutTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 300);
		m_currentSendMsg.setPayMethod(payMethod);
		m_currentSendMsg.setTradeNo(m_currentSendMsg.getTradeNo());
		return m_currentSendMsg;
	}

	
	public boolean isHasSlotNo() {
		return m_bHaveSlotInfo;
	}

	public int getCurrentSerptGrp() {
		return m_currentSendMsg.getSerialType();
	}

	public byte getCurrentGroupNumber() {
		return m_currentSendMsg.getBoardGrp();
	}

	public int getCurrentSerptGrpTemp() {
		return m_iSeriTypeTemp;
	}

	public int getCurrentBoardGrpTemp() {
		return m_iBoardGrpTemp;
	}

	public int getTempMachineIndex() {
		return m_iTempMachineIndex;
	}

	public boolean isDoorOpen() {
		return m_bDoorOpen;
	}

	public void setDoorOpen(boolean bDoorOpen) {
		m_bDoorOpen = bDoorOpen;
	}

	public void setNotHaveSlot(boolean bNotHasSlot) {
		m_bNotHasSlot = bNotHasSlot;
	}

	public boolean isNotHaveSlot() {
		return m_bNotHasSlot;
	}

	/**
	 * Does nothing while the no-slot flag is set. Otherwise it schedules the 1772 query 2 s later.
	 */
	public void sendCmdGetData(boolean bQuerySlotStatus, int iSeriType, int slotNo, int addrNum, byte boardGrpNo) {
		// 刚进入时，全部信息初始化都设为false
		if (m_bNotHasSlot) {
			return;
		}
		// The flags are set before the delayed message, so isQueryingAllSlotNo is true and
		// isHasSlotNo false during the 2 s wait.
		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;

		MsgToSend sendMsg = new MsgToSend(iSeriType, 1772, slotNo, addrNum, 0, 10, -1, false, boardGrpNo, System.currentTimeMillis(),
				1000, null);

		if (null != m_ReceiveHandler) {
			Message msg = m_ReceiveHandler.obtainMessage();

			msg.what = 1772;
			if (bQuerySlotStatus) {
				sendMsg.setValueInt(0);
				sendMsg.setControl(bQuerySlotStatus);
			}

			msg.obj = sendMsg;
			// Any pending 1772 is removed first, so repeated calls push the query back 2 s instead
			// of stacking.
			m_ReceiveHandler.removeMessages(1772);

			m_ReceiveHandler.sendMessageDelayed(msg, 2000);
		}
	}

	private void stopCmdGetDataTimer() {
		if (m_ReceiveHandler != null) {
			m_ReceiveHandler.removeMessages(1772);
		}
	}

	public String[] getCheckLightSelectData() {
		return LIGHT_CHECK_SELECT;
	}

	public String[] getFloorAllData() {
		return FLOOR_ALL_DATA;
	}

	private String getCheckSumData(String data) {
		byte[] bits = TcnUtility.hexStringToBytes(data);
		// The sum is kept in one byte, so it wraps modulo 256: "FF02" gives 0xFF + 0x02 = 0x101,
		// sent as "01".
		byte sum = 0;

		for (byte temp_bit : bits) {
			sum += temp_bit;
		}

		byte[] bAll = { sum };
		return TcnUtility.bytesToHexString(bAll);
	}

	// lrc
	private String getCheckXorData(String data) {
		return TcnUtility.getCheckXOR(data);
	}

	/**
	 * Returns 0 for null or empty input, and a single byte returns itself. For example, {0x01,
	 * 0x03} gives 0x02.
	 */
	protected byte getCheckXorData(byte... bData) {
		if (bData == null) {
			return 0;
		}
		if (bData.length < 1) {
			return 0;
		}
		byte xorData = bData[0];
		for (int i = 1; i < bData.length; i++) {
			xorData = (byte) (xorData ^ bData[i]);
		}
		return xorData;
	}

	private boolean isCanSet() {
		// Settings are allowed only while the query status is 1 or still -1 and neither a ship nor
		// a test ship is in progress.
		if (1 != m_iQueryStatus && -1 != m_iQueryStatus) {
			return false;
		}

		if (1 == m_bShipStatus) {
			return false;
		}
		if (1 == m_bShipTestStatus) {
			return false;
		}
		return true;
	}

	
	protected void writeData(int cmdValueInt,  byte[] buff) {
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}
		long timeOut = 1000;
		boolean isUnpackage = false;
		// These six commands get 5000 ms to reply, and everything else gets 1000 ms. Only 1761 and
		// 1762 also set the unpack flag with 5000 ms.
		if (1724 == cmdValueInt || 1725 == cmdValueInt || 1726 == cmdValueInt || 1728 == cmdValueInt || 1729 == cmdValueInt || 1730 == cmdValueInt) {
			timeOut = 5000;
		} else if (1762 == cmdValueInt || 1761 == cmdValueInt) {
			isUnpackage = true;
			timeOut = 5000;
		}

		// The read buffer is cleared before every send so the reply is parsed without leftover
		// bytes.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		// Serial types 1 to 4 pass through. Any other value, including the initial -1, falls back
		// to port 1.
		if (1 == m_currentSendMsg.getSerialType()) {
			// The write thread gets its own MsgToSend built from the current one, because
			// m_currentSendMsg is reused and overwritten by the next getCurrentMessage call.
			m_WriteThread.sendMsg(1, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		} else {
			m_WriteThread.sendMsg(1, cmdValueInt, timeOut, buff, isUnpackage, new MsgToSend(m_currentSendMsg));
		}
	}

	private void writeData(int cmdValueInt, int iSerialType, byte[] buff) {
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}
		long timeOut = 1000;

		if (1724 == cmdValueInt || 1725 == cmdValueInt || 1726 == cmdValueInt || 1728 == cmdValueInt || 1729 == cmdValueInt || 1730 == cmdValueInt) {
			timeOut = 5000;
		}

		m_read_sbuff.delete(0, m_read_sbuff.length());
		// Unlike the two-argument form, this takes the serial type as given. It never sets the
		// unpack flag and never gives 1761 or 1762 the 5000 ms timeout.
		m_WriteThread.sendMsg(iSerialType, cmdValueInt, timeOut, buff, false, new MsgToSend(m_currentSendMsg));
	}

	// 通知出货货道
	private void sendTakeGoodsMessage(int iSlotNo) {
		if (null == m_ReceiveHandler) {
			return;
		}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 1752;
		msg.arg1 = iSlotNo;
		m_ReceiveHandler.sendMessage(msg);
	}

	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	private void reqSlotNoInfo(int iSeriType, int slotNo, int addrNum, byte boardGrpNo) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", DriveBaseHefanZp.class.getSimpleName(), "sendCmdGetData",
				"reqSlotNoInfo serptGrp: " + iSeriType + " slotNo: " + slotNo + " addrSlotNo: " + addrNum + " boardGrpNo: " + boardGrpNo);

		m_read_sbuff.delete(0, m_read_sbuff.length());

		m_bQueryingAllSlotNo = true;
		// 没有数据，没有货道信息
		if (-1 == boardGrpNo) {
			// A board group of -1 means there is no slot data, and nothing is written.
			TcnLog.getInstance().LoggerDebug("ComponentBoard", DriveBaseHefanZp.class.getSimpleName(), "sendCmdGetData", "reqSlotNoInfo() boardGrpNo: " + boardGrpNo);

			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iSeriType, 1756, slotNo, addrNum, 40, false, boardGrpNo, 5000,
					m_currentSendMsg.getPayMethod(), false);
		} else {
			m_currentSendMsg = getCurrentMessage(iSeriType, 1756, slotNo, addrNum, 40, false, boardGrpNo, 5000,
					null);

			querySlotExists(iSeriType, slotNo, addrNum, boardGrpNo);
		}
	}

	public void selfCheck(int iSeriType, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 1755, 20, -1,
					-1, boardGrpNo, 2000);
		} else {
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType, 1755,
					20, -1, false, boardGrpNo, 2000);

			m_iCmdType = 1755;

			// With board 1 the frame is 01 FE 64 9B 55 AA. Each value is followed by its bitwise
			// complement.
			byte bHead = (byte) 0x64;

			// 板号、板号取反、命令、命令取反、结束符
			byte[] tcnCmd = { boardGrpNo, (byte) ~boardGrpNo, bHead, (byte) ~bHead, 0x55, (byte) 0xAA };
			writeData(1755, tcnCmd);
		}
	}

	

	


	public void reqQuerySlotExists(int iCurrentSeriGrp, int slotNo, int addrNum, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iCurrentSeriGrp, 1760, slotNo, addrNum, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
		} else {
			m_currentSendMsg = getCurrentMessage(iCurrentSeriGrp, 1760, slotNo, addrNum, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());

			m_iCmdType = 1760;

			byte bSlotAl = (byte) (addrNum);

			// 货道地址加上0x78作为命令
			int iSlotCmd = bSlotAl + 0x78;

			// Worked example: addrNum 5 gives 5 + 0x78 = 0x7D and the next byte 0x82, so board 1
			// sends 01 FE 7D 82 55 AA.
			byte[] tcnCmd = { boardGrpNo, (byte) ~boardGrpNo, (byte) iSlotCmd, (byte) ~iSlotCmd, 0x55, (byte) 0xAA };
			writeData(1760, tcnCmd);
		}
	}

	// 所有货道信息查询
	public void querySlotAllContinue() {
		querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
	}

	private void querySlotExists(int iCurrentSeriGrp, int slotNo, int addrNum, byte boardGrpNo) {
		if (null == m_WriteThread) {
			return;
		}

		// Returns without a busy message when the write thread is busy, unlike reqQuerySlotExists,
		// so the request is dropped.
		if (m_WriteThread.isBusy()) {
			return;
		}

		m_iCmdType = 1756;

		byte bSlotAl = (byte) addrNum;

		// 货道地址加上0x78作为命令
		int iSlotCmd = bSlotAl + 0x78;

		// Same frame as reqQuerySlotExists but tagged 1756, so the reply counts toward the
		// all-slot query rather than a single lookup.
		byte[] tcnCmd = { boardGrpNo, (byte) ~boardGrpNo, (byte) iSlotCmd, (byte) ~iSlotCmd, 0x55, (byte) 0xAA };
		writeData(m_iCmdType, tcnCmd);
	}

	// 获取当前货道是否在出货中
	public boolean isShiping() {
		if (1 == m_bShipStatus) {
			return true;
		}
		if (1 == m_bShipTestStatus) {
			return true;
		}
		return false;
	}

	private boolean isToShipOverTime(int iShipSecond) {
		long timeShiping = 0;
		long timeToShip = System.currentTimeMillis();
		// Math.abs makes a clock moved backwards still count as elapsed time. With
		// m_lLastToShipTime at its initial -1, the check passes at once.
		timeShiping = Math.abs((timeToShip - m_lLastToShipTime));

		if (timeShiping >= iShipSecond * 1000) {
			return true;
		}
		return false;
	}

	public void reqReadTempLoop(int serptGrp, int boardGrp, int machineIndex, int iTimeOutLoop) {
		// 没有处理线程Handler
		if (null == m_ReceiveHandler) {
			return;
		}
		// Temperature polling stops once the loop count passes 50.
		if (iTimeOutLoop > 50) {
			return;
		}

		// 执行一次读温度
		Message msg = m_ReceiveHandler.obtainMessage();

		msg.what = 1770;

		// The delay is iTimeOut times 10 s. Once a temperature has been read it is 10 s. Before
		// that, with slot info loaded and no full query running, it is (iTimeOutLoop + 1) × 10 s,
		// so loop 3 gives 40 s. Otherwise it is 20 s.
		int iTimeOut = 1;
		if (!m_bHaveTemp) {
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				iTimeOut = iTimeOutLoop + 1;
			} else {
				iTimeOut = 2;
			}
		}
		if (iTimeOut < 1) {
			iTimeOut = 1;
		}
		msg.arg1 = iTimeOut;
		// Removing any pending 1770 first keeps at most one temperature timer queued.
		m_ReceiveHandler.removeMessages(1770);

		// The next round is scheduled before any of the skip checks, so the loop keeps running
		// even when this round sends nothing.
		m_ReceiveHandler.sendMessageDelayed(msg, 10000 * iTimeOut);

		// 正在读其它的数据时，不查询

		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		// 正在设置商品啓、停不发送任何命令
		if (!isCanSet()) {
			return;
		}

		// 正在出货中时，不查询
		if (isShiping()) {
			return;
		}
		if (!isToShipOverTime(5)) {
			return;
		}

		m_iSeriTypeTemp = serptGrp;
		m_iBoardGrpTemp = boardGrp;
		m_iTempMachineIndex = machineIndex;

		if (!m_bQueryingAllSlotNo) {
			reqQueryTemp();
		}
	}

	public void reqReadDoorStatusLoop(int iCommandGrp, int boardGrp, int iTimeOutLoop) {
		// 没有处理线程Handler
		if (null == m_ReceiveHandler) {
			return;
		}
		// Door polling stops once the loop count passes 100.
		if (iTimeOutLoop > 100) {
			return;
		}

		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 1771;

		// A reply seen since the last round clears the flag and polls again in 1 s. Otherwise the
		// wait is (iTimeOutLoop + 1) s with slot info loaded, or 5 s.
		int iTimeOut = 1;
		if (m_bHaveDoorSwitch) {
			m_bHaveDoorSwitch = false;
		} else {
			if (m_bHaveSlotInfo && !m_bQueryingAllSlotNo) {
				iTimeOut = iTimeOutLoop + 1;
			} else {
				iTimeOut = 5;
			}
		}
		if (iTimeOut < 1) {
			iTimeOut = 1;
		}
		msg.arg1 = iTimeOut;
		m_ReceiveHandler.removeMessages(1771);
		m_ReceiveHandler.sendMessageDelayed(msg, iTimeOut * 1000);

		// 正在出货中时，不查询
		if (isShiping()) {
			return;
		}
		if (!isToShipOverTime(5)) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		// 正在处理其它命令时，不查询
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}


		if (!m_bQueryingAllSlotNo) {
			reqReadDoorStatus();
		}
	}

	// 选货（这里，进行状态查询）
	public void reqSelectSlotNo(int iCommandGrp, int slotNo, int addrNum, byte boardGrpNo, boolean bAwoZhang) {
		if (null == m_WriteThread) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			sendBusyMessage(iCommandGrp, 1735, slotNo, addrNum, 30, false, boardGrpNo, 3000, m_currentSendMsg.getPayMethod(), bAwoZhang);
		} else {
			m_currentSendMsg = getCurrentMessage(iCommandGrp, 1735, slotNo, addrNum, 30, false, boardGrpNo, 3000, m_currentSendMsg.getPayMethod());
			m_currentSendMsg.setBValue(bAwoZhang);
			m_iCurrentSeriGrp = iCommandGrp;
			// m_iNextCmd records 1735 as the command that follows the status query.
			m_iNextCmd = 1735;

			reqQueryStatus();
		}
	}

	private void reqSelectSlotNo(int serptGrp, byte boardGrp) {
		queryStatus(serptGrp, boardGrp);
	}

	// 发出出货命令
	public void ship(int iCommandGrp, int slotNo, int addrNum, byte boardGrpNo, String payMethod, String nTradeNo, int iElevatorStartType, int iElevatorSelfStartCol, int iElevatorEndType, int iElevatorEndCol) {
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(iCommandGrp, 1711, slotNo, addrNum, 100, false, boardGrpNo, 10000L, payMethod, nTradeNo, iElevatorStartType, iElevatorSelfStartCol, iElevatorEndType, iElevatorEndCol);
		} else {
			m_currentSendMsg = getCurrentMessage(iCommandGrp, 1711, slotNo, addrNum, 100, false, boardGrpNo, 10000L, payMethod, nTradeNo, iElevatorStartType, iElevatorSelfStartCol, iElevatorEndType, iElevatorEndCol);
			m_iCurrentSeriGrp = iCommandGrp;
			m_iNextCmd = 1711;
			// Reset to -1 so isShiping stays false until a status reply sets it.
			m_bShipStatus = -1; // 将出货状态设为-1
			Message msg = m_ReceiveHandler.obtainMessage();
			// Posts 1736 with arg2 = 1 to mark this slot as shipping. It carries its own MsgToSend
			// so later reuse of m_currentSendMsg does not change it.
			msg.what = 1736;
			msg.arg1 = slotNo;
			msg.arg2 = 1;// 当前正在出货的货道状态设为1，出货
			msg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(msg);// 校验销售中
			
			m_iShipSlotNo = slotNo;
			m_isToShip = true;
			// This time stamp holds off temperature and door polling for 5 s after the ship
			// request.
			m_lLastToShipTime = System.currentTimeMillis();
			reqQueryStatus();
		}
	}

	private void ship(int iCommandGrp, int slotNo, int addrNum, byte boardGrpNo, String payMethod, String nTradeNo, int iElevatorStartType, int iElevatorSelfStartCol, int iElevatorEndType, int iElevatorEndCol, int iGoodsKey, int iMaxReturnLength, long iClaenSlotNoTimeOut) {
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(iCommandGrp, 1711, slotNo, addrNum, iMaxReturnLength, false, boardGrpNo, iClaenSlotNoTimeOut, payMethod, nTradeNo, iElevatorStartType, iElevatorSelfStartCol, iElevatorEndType, iElevatorEndCol);
		} else {
			m_currentSendMsg = getCurrentMessage(iCommandGrp, 1711, slotNo, addrNum, iMaxReturnLength, false, boardGrpNo, iClaenSlotNoTimeOut, payMethod, nTradeNo, iElevatorStartType, iElevatorSelfStartCol, iElevatorEndType, iElevatorEndCol);
			m_iCurrentSeriGrp = iCommandGrp;
			m_iNextCmd = 1711;
			m_bShipStatus = -1;
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1736;
			msg.arg1 = slotNo;
			msg.arg2 = 1;// 当前正在出货的货道状态设为1，出货
			msg.obj = new MsgToSend(m_currentSendMsg);
			m_ReceiveHandler.sendMessage(msg);// 校验销售中
			
			m_isToShip = true;
			m_lLastToShipTime = System.currentTimeMillis();
			// 上次出货货道
			m_iShipSlotNo = slotNo;
			reqQueryStatus();
		}
	}

	private void ship(int serptGrp, byte boardGrp) {
		// 没有空闲
		if (m_WriteThread.isBusy()) {
			// Only isBusy is checked here, while the public ship also waits on
			// isBusyOrNotFinishOneMsg.
			return;
		}
		m_iNextCmd = 1711;
		m_isToShip = true;
		m_lLastToShipTime = System.currentTimeMillis();
		queryStatus(serptGrp, boardGrp);
	}

	
}
