package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class DriveControlLifterSx {
	private static final String[] FLOOR_ALL_DATA = { "1", "2", "3", "4", "5", "6", "7", "8"};

	/**
	 * These fields are volatile because the handler, the write thread and callers read and write
	 * them from different threads.
	 */
	private volatile boolean m_bDoorOpen = false;// 門是否打開
	private volatile boolean m_bHaveSlotInfo = false;// liter板上是否有貨道信息
	private volatile boolean m_bQueryingAllSlotNo = false;// 查詢升降板上有哪些貨道
	private volatile boolean m_bNotHasSlot = false;
	private volatile int m_iCmdType = -1;
	private volatile int m_iQueryStatus = -1;// 查詢机器狀態
	private volatile int m_bShipStatus = -1;
	private volatile int m_bShipTestStatus = -1;
	private volatile int m_iTempMachineIndex = 0;
	private volatile int m_iSeriTypeTemp = -1;
	private volatile int m_iBoardGrpTemp = -1;
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	/**
	 * 取得当前执行指令信息
	 */
	public MsgToSend getCurrentMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int waitTime,
			boolean control, byte boardGrpNo, long delayTime, String payMethod, int value, int index3, int index4,
			int index5) {
		// The single MsgToSend is overwritten rather than replaced. A caller that keeps an earlier
		// returned reference will see the new command's fields.
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control,
					boardGrpNo, currentTime, delayTime, payMethod, value, index3, index4, index5);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control, boardGrpNo,
					currentTime, delayTime, payMethod, value, index3, index4, index5);
		}
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int waitTime,
			boolean control, byte boardGrpNo, long delayTime, String payMethod, int dataInt) {
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control,
					boardGrpNo, currentTime, delayTime, payMethod, -1, -1, -1, -1);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control, boardGrpNo,
					currentTime, delayTime, payMethod, -1, -1, -1, -1);
		}
		m_currentSendMsg.setDataInt(dataInt);
		return m_currentSendMsg;
	}

	/**
	 * 取得当前执行指令信息
	 */
	public MsgToSend getCurrentMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int waitTime,
			boolean control, byte boardGrpNo, long delayTime, String payMethod, String tradeNo, int value1, int value2,
			int value3, int value4) {
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control,
					boardGrpNo, currentTime, delayTime, payMethod, tradeNo, value1, value2, value3, value4);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, waitTime, -1, control, boardGrpNo,
					currentTime, delayTime, payMethod, tradeNo, value1, value2, value3, value4);
		}
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serptGrp, int cmdType, int waitTime, int value,
			int extraValue, byte boardGrpNo, long delayTime) {
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, 0, waitTime, value, extraValue, boardGrpNo, currentTime,
					delayTime);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, 0, waitTime, value, extraValue, boardGrpNo, currentTime,
					delayTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		// The address is the last two decimal digits of the slot, so slot 215 gives address 15.
		m_currentSendMsg.setAddrNum(slotNo % 100);
		m_currentSendMsg.setPayMethod(payMethod);
		return m_currentSendMsg;
	}

	public MsgToSend getCurrentMessage(int slotNo, String payMethod, int serptGrp, int cmdType, int waitTime,
			int value, boolean control, byte boardGrpNo, long delayTime) {
		long currentTime = System.currentTimeMillis();
		if (null == m_currentSendMsg) {
			m_currentSendMsg = new MsgToSend(serptGrp, cmdType, 0, waitTime, value, control, boardGrpNo, currentTime,
					delayTime);
		} else {
			m_currentSendMsg.setMsgToSend(serptGrp, cmdType, 0, waitTime, value, control, boardGrpNo, currentTime,
					delayTime);
		}
		m_currentSendMsg.setSlotNo(slotNo);
		m_currentSendMsg.setAddrNum(slotNo % 100);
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

	/**
	 * 门板状态
	 */
	public void setDoorOpen(boolean bDoorOpen) {
		this.m_bDoorOpen = bDoorOpen;
	}

	/**
	 * 未找到货道板
	 */
	public void setNotHaveSlot(boolean bNotHasSlot) {
		this.m_bNotHasSlot = bNotHasSlot;
	}

	/**
	 * 未找到货道板
	 */
	public boolean isNotHaveSlot() {
		return m_bNotHasSlot;
	}

	/**
	 * 当检测到有升降机板时，需要发送此指令获取货道号码
	 */
	public void sendCmdGetData(boolean mainDoor, int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {

		if (m_bNotHasSlot) {
			return;
		}
		m_bQueryingAllSlotNo = true;
		m_bHaveSlotInfo = false;
		// Command 1392 with a 10 s wait and a 1000 ms delay. The message is only queued if a
		// receive handler exists.
		MsgToSend mStrToSend = new MsgToSend(serptGrp, 1392, slotNo, addrSlotNo, 0, 10, -1, false, boardGrpNo, System.currentTimeMillis(), 1000, null);
		if (null != m_ReceiveHandler) {
			Message message = m_ReceiveHandler.obtainMessage();
			message.what = 1392;
			if (mainDoor) {
				// Only a main-door start gets the counter reset to 0 and control set, which makes
				// the retry loop bounded.
				mStrToSend.setValueInt(0);
				mStrToSend.setControl(mainDoor);
			}
			message.obj = mStrToSend;
			m_ReceiveHandler.removeMessages(1392);
			// Any pending 1392 is removed before posting, so at most one query timer runs; the
			// first query starts after 2 s.
			m_ReceiveHandler.sendMessageDelayed(message, 2000);
		}
	}

	private void stopCmdGetDataTimer() {
		if (null != m_ReceiveHandler) {
			m_ReceiveHandler.removeMessages(1392);
		}
	}

	/**
	 * 当检测到有升降机板时，需要发送此指令获取货道号码
	 */
	public void sendCmdGetData(MsgToSend mStrToSend) {

		if (m_bNotHasSlot) {
			return;
		}
		if (null == m_ReceiveHandler || null == mStrToSend) {
			return;
		}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "sendCmdGetData", "sendCmdGetData");
		if (m_bHaveSlotInfo) {
			stopCmdGetDataTimer();
		} else {
			// Each pass re-arms message 1392 to come back here after 10 s, so this loop keeps
			// querying until the slot info arrives. When control is set, the count in valueInt
			// caps it: starting from 0, passes at 0, 1 and 2 each send a query, and the pass that
			// sees 3 gives up. Without control it retries with no limit.
			if (mStrToSend.isControl() && mStrToSend.getValueInt() > 2) {
				// 超過3次 不在繼續掃描
				stopCmdGetDataTimer();
				if (null != m_ReceiveHandler) {
					m_bQueryingAllSlotNo = false;
					Message message = m_ReceiveHandler.obtainMessage();
					// Failure is reported as 1356 with arg1 -1 and bValue false, and the querying
					// flag is cleared first so readers see the query as finished.
					message.what = 1356;
					message.arg1 = -1;
					mStrToSend.setBValue(false);
					message.obj = mStrToSend;
					m_ReceiveHandler.sendMessage(message);
				}
			} else {
				reqSlotNoInfo(mStrToSend.getSerialType(), mStrToSend.getSlotNo(), mStrToSend.getAddrNum(),
						mStrToSend.getBoardGrp());
				if (null != m_ReceiveHandler) {
					Message message = m_ReceiveHandler.obtainMessage();
					message.what = 1392;
					if (mStrToSend.isControl()) {
						mStrToSend.setValueInt((mStrToSend.getValueInt() + 1));
						message.arg1 = mStrToSend.getValueInt();
					}
					message.obj = mStrToSend;
					m_ReceiveHandler.removeMessages(1392);
					m_ReceiveHandler.sendMessageDelayed(message, 10000);
				}
			}
		}
	}

	public String[] getCheckLightSelectData() {
		return LIGHT_CHECK_SELECT;
	}

	public String[] getFloorAllData() {
		// The shared static array is returned as-is, so a caller that changes an element changes
		// it for every caller.
		return FLOOR_ALL_DATA;
	}

	/**
	 * 获取校验和
	 */
	private String getCheckSumData(String data_str) {
		// The sum is kept in a byte, so it wraps modulo 256. For example, 0xF0 + 0x20 gives 0x10.
		byte sumData = 0x00;
		byte org_data[] = TcnUtility.hexStringToBytes(data_str);
		for (byte b : org_data) {
			sumData += b;
		}
		return TcnUtility.bytesToHexString(new byte[] { sumData });
	}

	/**
	 * 获取校验位 所有字节异或运算 起到简单校验数据是否正确
	 */
	private String getCheckXorData(String data_str) {
		return TcnUtility.getCheckXOR(data_str);
	}

	/**
	 * 获取校验位 所有字节异或运算 起到简单校验数据是否正确
	 */
	private byte getCheckXorData(byte... data_xor) {

		// Null or empty input yields 0x00. Otherwise all bytes are XORed together, so 0x01, 0x03
		// gives 0x02.
		if (data_xor == null)
			return 0x00;

		if (data_xor.length < 1)
			return 0x00;

		byte tempXor = data_xor[0];
		for (int i = 1; i < data_xor.length; i++) {
			tempXor = (byte) (tempXor ^ data_xor[i]);
		}

		return tempXor;
	}

	/**
	 * 是否可用设置参数
	 */
	private boolean isCanSet() {
		// Setting is allowed only when the machine status is 1 or still unknown (-1), and only
		// while neither a shipment nor a shipment test is at 1.
		if (1 == m_iQueryStatus || -1 == m_iQueryStatus) {
			if (1 == m_bShipStatus) {
				return false;
			}

			if (1 == m_bShipTestStatus) {
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * 数据写入
	 */
	private void writeData(int cmdType, byte[] hexData) {
		// Nothing is written while a drive upgrade is in progress. The command is dropped
		// silently, with no busy message.
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		boolean bEncrypt = false;
		long delayTime = 1000;

		// These values set how long the write thread waits for each command. Most use 1 s, these
		// use 5 s, reset and test mode use 1 hour, and 1380 and 1375 use 4 s and are encrypted.
		if (1339 == cmdType || 1340 == cmdType || 1341 == cmdType || 1342 == cmdType || 1343 == cmdType
				|| 1344 == cmdType || 1323 == cmdType) {
			delayTime = 5000;
		} else if (1357 == cmdType || 1358 == cmdType) {
			delayTime = 1 * 60 * 60 * 1000;
		} else if (1380 == cmdType || 1375 == cmdType) {
			delayTime = 4000;
			bEncrypt = true;
		}

		// The read buffer is cleared before every send, so the reply is parsed without leftover
		// bytes from an earlier command.
		m_read_sbuff.delete(0, m_read_sbuff.length());

		// Serial types 1 to 4 are passed through, and any other value falls back to port 1.
		if (1 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(1, cmdType, delayTime, hexData, bEncrypt);
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, cmdType, delayTime, hexData, bEncrypt);
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, cmdType, delayTime, hexData, bEncrypt);
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, cmdType, delayTime, hexData, bEncrypt);
		} else {
			m_WriteThread.sendMsg(1, cmdType, delayTime, hexData, bEncrypt);
		}
	}

	/**
	 * 数据写入
	 */
	private void writeData(int cmdType, int serptGrp, byte[] hexData) {
		if (DriveUpgrade.getInstance().isUpdating()) {
			return;
		}

		boolean bEncrypt = false;
		long delayTime = 1000;

		// Unlike the other overload, 1323 keeps the 1 s delay here, 183 is also encrypted, and
		// serptGrp goes to the write thread without a fallback to port 1.
		if (1339 == cmdType || 1340 == cmdType || 1341 == cmdType || 1342 == cmdType || 1343 == cmdType
				|| 1344 == cmdType) {
			delayTime = 5000;
		} else if (1357 == cmdType || 1358 == cmdType) {
			delayTime = 1 * 60 * 60 * 1000;
		} else if (1380 == cmdType || 1375 == cmdType || 183 == cmdType) {
			delayTime = 1000;
			bEncrypt = true;
		}

		m_read_sbuff.delete(0, m_read_sbuff.length());

		m_WriteThread.sendMsg(serptGrp, cmdType, delayTime, hexData, bEncrypt);
	}

	private void sendTakeGoodsMessage(int cmdType) {// 已完成取货
		if (null == m_ReceiveHandler) {
			return;
		}
		Message message = m_ReceiveHandler.obtainMessage();
		// Message 1353 reports that the goods were taken, carrying the command type in arg1.
		message.what = 1353;
		message.arg1 = cmdType;

		m_ReceiveHandler.sendMessage(message);

	}

	/**
	 * 是否正在查询货道板上那些货道是存在的
	 */
	public boolean isQueryingAllSlotNo() {
		return m_bQueryingAllSlotNo;
	}

	/**
	 * 查询货道信息
	 */
	private void reqSlotNoInfo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {

		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "sendCmdGetData",
				"reqSlotNoInfo" + " serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo
						+ " boardGrpNo: " + boardGrpNo);
		m_read_sbuff.delete(0, m_read_sbuff.length());
		m_bQueryingAllSlotNo = true;
		// The querying flag is already set and the buffer already cleared when a -1 board group
		// aborts here. So isQueryingAllSlotNo stays true until something else clears it.
		if (-1 == boardGrpNo) {
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "sendCmdGetData",
					"reqSlotNoInfo()" + " boardGrpNo: " + boardGrpNo);
			return;
		}
		// While the writer is busy, a busy message is posted and m_currentSendMsg is left
		// unchanged.
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1356, slotNo, addrSlotNo, 40, false, boardGrpNo,
					5000, m_currentSendMsg.getPayMethod(), false);
		} else {
			m_currentSendMsg = getCurrentMessage(serptGrp, 1356, slotNo, addrSlotNo, 40,
					false, boardGrpNo, 5000, null);
			querySlotExists(serptGrp, slotNo, addrSlotNo, boardGrpNo);
		}
	}

	/**
	 * 自檢
	 */
	public void selfCheck(int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1355, 20, -1, -1, boardGrpNo, 2000);
		} else {
			// The slot and pay method of the previous command are carried over into the new one.
			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1355, 20, -1, false, boardGrpNo, 2000);
			m_iCmdType = 1355;
			// Each frame pairs a byte with its bitwise complement: the board group, the command
			// byte, then the data byte. For example, board 1 gives 0x01, 0xFE, and command 0x64
			// gives 0x64, 0x9B.
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, 0x64, (byte) 0x9b, (byte) 0xAA, 0x55 };
			writeData(1355, data);
		}
	}

	/**
	 * 復位
	 */
	public void reset(int serptGrp, byte boardGrpNo) {

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1357, 20, -1, -1, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1357, 20, -1, false, boardGrpNo, 2000);
			m_iCmdType = 1357;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, 0x65, (byte) 0x9A, 0x55, (byte) 0xAA };
			writeData(1357, data);
		}
	}

	/**
	 * 測試模式
	 */
	public void testMode(int serptGrp, byte boardGrpNo) {

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1358, 20, -1, -1, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1358, 20, -1, false, boardGrpNo, 2000);
			m_iCmdType = 1358;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, 0x67, (byte) 0x98, (byte) 0x55, (byte) 0xAA };
			writeData(1358, data);
		}
	}

	/**
	 * 查询参数设置状态
	 */
	public void reqFindParm(int serptGrp, byte boardGrpNo, int index) {

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		int cmdType = 0x582;

		// Index 1 to 5 maps to 0x583 through 0x587, and any other index falls back to 0x582. Only
		// the low 8 bits of index go into the frame.
		if (1 == index) {
			cmdType = 0x583;
		} else if (2 == index) {
			cmdType = 0x584;
		} else if (3 == index) {
			cmdType = 0x585;
		} else if (4 == index) {
			cmdType = 0x586;
		} else if (5 == index) {
			cmdType = 0x587;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, cmdType, 20, index,
					false, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					cmdType, -1, index, false, boardGrpNo, 500);
			m_iCmdType = cmdType;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0xE5, (byte) 0x1A, (byte) 0, (byte) 0 };
			data[4] = (byte) index;
			data[5] = (byte) ~data[4];
			writeData(cmdType, data);
		}
	}

	/**
	 * 查询 主板 ，從板 版本號
	 */
	public void reqQueryBoardVersion(int serptGrp, byte boardGrpNo) {

		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1420, 20, -1, false, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1420, -1, -1, false, boardGrpNo, 500);
			m_iCmdType = 1420;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0xE7, (byte) 0x18, (byte) 0x00,
					(byte) 0xFF };
			writeData(1420, data);
		}
	}

	/**
	 * 防抖動
	 */
	public void setJitter(int serptGrp, byte boardGrpNo, int value) {
		// There is no isCanSet check here, so this command is sent even during shipment.
		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1422, 20, value, false, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1422, -1, value, false, boardGrpNo, 500);
			m_iCmdType = 1422;

			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0xE6, (byte) 0x19, (byte) 0, (byte) 0 };

			// Any non-zero value enables the setting, so 5 sends 1 and 0 sends 0.
			if (value == 0) {
				data[4] = 0;
			} else {
				data[4] = 1;
			}

			data[5] = (byte) ~data[4];

			writeData(1422, data);
		}
	}

	/**
	 * 設置單個貨道彈簧
	 */
	public void setSlotSpring(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1359, slotNo, addrSlotNo, 20, false,
					boardGrpNo, 2000, m_currentSendMsg.getPayMethod(), false);
		} else {

			m_currentSendMsg = getCurrentMessage(serptGrp, 1359, slotNo,
					addrSlotNo, 20, false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
			m_iCmdType = 1359;
			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0x74, (byte) 0x8B, (byte) 0x0, (byte) 0 };
			// Only the low 8 bits of addrSlotNo are sent, so 300 goes out as 0x2C.
			data[4] = (byte) addrSlotNo;
			data[5] = (byte) ~data[4];

			writeData(1359, data);
		}
	}

	public void setSlotAllSpring(int serptGrp, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1361, 20, -1, -1, boardGrpNo, 2000);
		} else {

			m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp,
					1361, 20, -1, false, boardGrpNo, 2000);
			m_iCmdType = 1361;

			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0x75, (byte) 0x8A, 0x55, (byte) 0xAA };
			writeData(1361, data);

		}
	}

	/**
	 * 設置貨道皮帶
	 */
	public void setSlotBelt(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
		if (!isCanSet()) {
			return;
		}

		if (null == m_WriteThread) {
			return;
		}
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serptGrp, 1360, slotNo, addrSlotNo, 20, false, boardGrpNo,
					2000, m_currentSendMsg.getPayMethod(), false);
		} else {

			m_currentSendMsg = getCurrentMessage(serptGrp, 1360, slotNo, addrSlotNo, 20,
					false, boardGrpNo, 2000, m_currentSendMsg.getPayMethod());
			m_iCmdType = 1360;

			byte[] data = new byte[] { boardGrpNo, (byte) ~boardGrpNo, (byte) 0x68, (byte) 0x97, (byte) 0x0, (byte) 0 };

			data[4] = (byte) addrSlotNo;
			data[5] = (byte) ~data[4];

			writeData(1360, data);
		}
	}
}
