package com.tallanor.cpt_drives.DriveControl.stand;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.utils.TcnUtility;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 继承Base 添加协议控制接口
 */

public class DriveHandBase implements DriveBase {
	/**
	 * Cleared in writeData before every send.
	 */
	public volatile StringBuffer m_read_sbuff = new StringBuffer();
	public volatile boolean m_bIsUpdating = false;// 正在升级
	/**
	 * 机器的ID
	 */
	public volatile int m_iID = 0;
	public volatile int m_iSN = 0;
	public volatile int m_iSlaveID = 1;
	/**
	 * 串口1最近发送命令的时间
	 */
	public volatile long m_lLastCmdSendTimeSer1 = -1L;
	public volatile long m_lLastShipTime = -1L; // 最近出货时间
	protected volatile boolean m_bHaveReqSlotInfo = false;
	protected int doorTemp = 0;
	public volatile int m_iShipStatusTest = -1;

	public WriteThread m_WriteThread = null;
	private volatile int m_iSeriTypeTemp = -1;
	private volatile int m_iBoardGrpTemp = -1;

	public volatile int m_iSubType = -1;
	public volatile int m_iNextCmd = -1;
	public volatile int m_iTempMachineIndex = 0;
	public volatile int m_iActionType = -1;
	public volatile boolean m_bHaveTemp = false;
	public volatile int m_iCmdType = -1;
	/**
	 * Static, so the handler is shared by every instance.
	 */
	private static CommunicationHandler m_cmunicatHandler;
	public volatile int m_iQueryStatus = -1;

	public volatile int m_iShipStatus = -1;
	public volatile MsgToSend m_currentSendMsg = new MsgToSend();
	/**
	 * @Title: sendShipCmd
	 * @Description: 发货
	 * @param iCargoRoad
	 * @param iShipType
	 * @param iShipCmd
	 * @param iServo1Angle
	 * @param iServo2Angle
	 * @param iServo3Angle
	 * @param iServo4Angle
	 * @param driveGrpId
	 * @param tcnShipInfoList
	 */
	protected void sendShipCmd(int iCargoRoad, int iShipType, int iShipCmd, int iServo1Angle, int iServo2Angle, int iServo3Angle, int iServo4Angle, int driveGrpId, CopyOnWriteArrayList<ShipSlotInfo> tcnShipInfoList) {
		// Negatives are sent as 0, and values above 255 keep only their low byte, for example 300
		// -> 44.
		if (iShipType < 0) {
			iShipType = 0;
		}
		if (iShipCmd < 0) {
			iShipCmd = 0;
		}
		if (iServo1Angle < 0) {
			iServo1Angle = 0;
		}
		if (iServo2Angle < 0) {
			iServo2Angle = 0;
		}
		if (iServo3Angle < 0) {
			iServo3Angle = 0;
		}
		if (iServo4Angle < 0) {
			iServo4Angle = 0;
		}
		if (driveGrpId < 0) {
			driveGrpId = 0;
		}

		byte[] data = new byte[9];
		// High byte first, for example road 300 -> 1, 44. This holds only for 0..65535.
		data[0] = (Integer.valueOf(iCargoRoad / 256).byteValue());
		data[1] = (Integer.valueOf(iCargoRoad % 256).byteValue());
		data[2] = (Integer.valueOf(iShipType).byteValue());
		data[3] = (Integer.valueOf(iShipCmd).byteValue());
		data[4] = (Integer.valueOf(iServo1Angle).byteValue());
		data[5] = (Integer.valueOf(iServo2Angle).byteValue());
		data[6] = (Integer.valueOf(iServo3Angle).byteValue());
		data[7] = (Integer.valueOf(iServo4Angle).byteValue());
		data[8] = (Integer.valueOf(driveGrpId).byteValue());

		// This method neither sets m_iCmdType nor checks the writer or busy state, so the caller
		// must do both first.
		sendCMD(m_iCmdType, (byte) 0x01, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: sendCleanFaultsCmd
	 * @Description: 主动清除故障
	 */
	private void sendCleanFaultsCmd() {
		if (m_WriteThread == null) {
			return;
		}

		// A command that arrives while busy is dropped, not queued, and the caller gets no signal.
		if (isBusy()) {
			return;
		}
		// The type is stored before sendCMD so a reply or retry can be matched to this command.
		m_iCmdType = 2519;
		sendCMD(m_iCmdType, (byte) 0x02, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), null);
	}

	private void sendQueryParamsDetectShipCmd() {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			return;
		}
		m_iCmdType = 2531;
		int address = 0x00DD;
		int nByteQuery = 1;

		byte[] data = new byte[3];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (byte) nByteQuery;

		sendCMD(m_iCmdType, (byte) 0x03, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 查询温度和门状态
	 */
	public void sendQueryTempDoorCmd() {
		sendQueryParamsCmd(26, 0x00DC, 2);
	}

	/**
	 * 
	 * @Title: sendQueryParamsCmd
	 * @Description: 请求返回参数值
	 * @param iCmdTpye
	 * @param address
	 * @param nByteQuery
	 */
	public void sendQueryParamsCmd(int iCmdTpye, int address, int nByteQuery) {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (nByteQuery < 0) {
			// A negative count becomes 1, while zero is passed through unchanged.
			nByteQuery = 1;
		}

		m_iCmdType = iCmdTpye;

		byte[] data = new byte[3];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (byte) nByteQuery;

		sendCMD(m_iCmdType, (byte) 0x03, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	private void sendQueryParamsCmd(int address, int nByteQuery) {
		if (m_WriteThread == null) {
			return;
		}

		if (m_WriteThread.isBusy()) {
			return;
		}

		if (nByteQuery < 0) {
			nByteQuery = 1;
		}

		m_iCmdType = 2511;

		byte[] data = new byte[3];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (byte) nByteQuery;

		sendCMD(m_iCmdType, (byte) 0x03, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: setParamsCmd
	 * @Description: 设置参数
	 * @param address
	 * @param dataVal
	 */
	private void sendSetParamsCmd(int address, int dataVal) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = 2512;
		int nByteSet = 1;

		byte[] data = new byte[5];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (byte) nByteSet;
		if (dataVal < 0) {
			// Negative values go out as 16-bit two's complement, for example -1 + 65536 = 65535 ->
			// 0xFF 0xFF. Only -32768..65535 fits in two bytes.
			dataVal = dataVal + 65536;
			data[3] = (Integer.valueOf(dataVal / 256).byteValue());
			data[4] = (Integer.valueOf(dataVal % 256).byteValue());
		} else {
			data[3] = (Integer.valueOf(dataVal / 256).byteValue());
			data[4] = (Integer.valueOf(dataVal % 256).byteValue());
		}

		sendCMD(m_iCmdType, (byte) 0x04, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	private void sendSetParamsCmdArr(int address, int[] parmArr) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = 2512;

		// Each value takes two bytes, and the count byte holds the number of values rather than
		// bytes. For example, 2 values give 3 + 4 = 7 bytes with count 2.
		int nByteSet = parmArr.length * 2;

		byte[] data = new byte[nByteSet + 2 + 1];
		data[0] = (Integer.valueOf(address / 256).byteValue());
		data[1] = (Integer.valueOf(address % 256).byteValue());
		data[2] = (Integer.valueOf(parmArr.length % 256).byteValue());
		int idx = 3;
		for (int i = 0; i < parmArr.length; i++) {
			if (parmArr[i] < 0) {
				int dataVal = parmArr[i];
				dataVal = dataVal + 65536;
				data[idx++] = (Integer.valueOf(dataVal / 256).byteValue());
				data[idx++] = (Integer.valueOf(dataVal % 256).byteValue());
			} else {
				data[idx++] = (Integer.valueOf(parmArr[i] / 256).byteValue());
				data[idx++] = (Integer.valueOf(parmArr[i] % 256).byteValue());
			}
		}

		sendCMD(m_iCmdType, (byte) 0x04, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: sendDoActionCmd
	 * @Description: 执行动作
	 * @param iActionType
	 * @param iActionSubType
	 * @param iActionParam
	 */
	protected void sendDoActionCmd(int iActionType, int iActionSubType, int iActionParam) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = 100;

		m_iActionType = iActionType;
		m_iSubType = iActionSubType;
		// The raw subtype, even a negative one, is kept in m_iSubType, while the wire gets the
		// value clamped to 0.
		if (iActionSubType < 0) {
			iActionSubType = 0;
		}

		if (iActionParam < 0) {
			iActionParam = 0;
		}

		byte[] data = new byte[5];
		data[0] = (Integer.valueOf(iActionType).byteValue());
		data[1] = (Integer.valueOf(iActionSubType / 256).byteValue());
		data[2] = (Integer.valueOf(iActionSubType % 256).byteValue());
		data[3] = (Integer.valueOf(iActionParam / 256).byteValue());
		data[4] = (Integer.valueOf(iActionParam % 256).byteValue());

		sendCMD(m_iCmdType, (byte) 0x05, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	public void sendDoActionCmd(int iActionCmd, int iActionType, int iActionSubType, int iActionParam) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = iActionCmd;

		m_iActionType = iActionType;
		m_iSubType = iActionSubType;
		if (iActionSubType < 0) {
			iActionSubType = 0;
		}

		if (iActionParam < 0) {
			iActionParam = 0;
		}

		byte[] data = new byte[5];
		data[0] = (Integer.valueOf(iActionType).byteValue());
		data[1] = (Integer.valueOf(iActionSubType / 256).byteValue());
		data[2] = (Integer.valueOf(iActionSubType % 256).byteValue());
		data[3] = (Integer.valueOf(iActionParam / 256).byteValue());
		data[4] = (Integer.valueOf(iActionParam % 256).byteValue());

		sendCMD(m_iCmdType, (byte) 0x05, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: sendQyeryWorkStatusCmd
	 * @Description: querytype：01 为继续等待询问；02
	 *               为取消等待，仅仅用询问函数，直接取消当前收货询问循环 03 上货模式
	 */
	protected void sendQyeryWorkStatusCmd(int queryType) {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			return;
		}
		m_iCmdType = 2513;
		byte[] data = new byte[1];
		data[0] = (Integer.valueOf(queryType).byteValue());
		sendCMD(m_iCmdType, (byte) 0x06, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	protected void sendQyeryWorkStatusCmd(int iCmdType, int queryType) {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			return;
		}
		m_iCmdType = iCmdType;
		byte[] data = new byte[1];
		data[0] = (Integer.valueOf(queryType).byteValue());
		sendCMD(m_iCmdType, (byte) 0x06, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: setIDCmd
	 * @Description: 设置机器ID
	 * @param machineID
	 */
	private void sendSetIDCmd(int machineID) {
		if (m_WriteThread == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		m_iCmdType = 2514;
		byte[] data = new byte[1];
		data[0] = (Integer.valueOf(machineID).byteValue());

		sendCMD(m_iCmdType, (byte) 0x08, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	private void sendQueryMachieInfoCmd() {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			return;
		}
		m_iCmdType = 101;

		sendCMD(m_iCmdType, (byte) 0x09, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), null);
	}

	/**
	 * 发送升级程序数据
	 * 
	 * @param index  当前升级数据包的序号
	 * @param dataLen 升级数据包的总数
	 * @param buf 升级数据
	 */
	private void sendUpdateCmd(int index, int dataLen, byte[] buf) {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			// Being busy mid-upgrade clears the upgrade flag, which ends the upgrade and lets
			// ordinary commands through writeData again.
			m_bIsUpdating = false;
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "sendUpdateCmd",
					"currentIndex: " + index + " totalCount: " + dataLen);
			return;
		}
		m_iCmdType = 170;

		// 4 header bytes plus up to 256 data bytes; a shorter buf leaves zero padding, and a
		// longer one makes arraycopy throw.
		byte[] data = new byte[260];
		data[0] = (byte) (index / 256);
		data[1] = (byte) (index % 256);
		data[2] = (byte) (dataLen / 256);
		data[3] = (byte) (dataLen % 256);
		System.arraycopy(buf, 0, data, 4, buf.length);

		sendCMD(m_iCmdType, (byte) 0x10, Integer.valueOf(m_iID).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	private void sendUpdateCmdSlave(int ID, int slaveID, int currentIndex, int totalCount, byte[] buf) {
		if (m_WriteThread == null) {
			return;
		}

		if (isBusy()) {
			m_bIsUpdating = false;
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveHandBase", "sendUpdateCmdSlave",
					"currentIndex: " + currentIndex + " totalCount: " + totalCount);
			return;
		}

		m_iSlaveID = slaveID;
		m_iCmdType = 170;

		// 6 header bytes plus up to 256 data bytes, with the same limit on buf as sendUpdateCmd.
		byte[] data = new byte[262];
		data[0] = (byte) (slaveID / 256);
		data[1] = (byte) (slaveID % 256);
		data[2] = (byte) (currentIndex / 256);
		data[3] = (byte) (currentIndex % 256);
		data[4] = (byte) (totalCount / 256);
		data[5] = (byte) (totalCount % 256);
		System.arraycopy(buf, 0, data, 6, buf.length);

		// A negative ID is sent as 0.
		int id = ID < 0 ? 0 : ID;

		sendCMD(m_iCmdType, (byte) 0x11, Integer.valueOf(id).byteValue(), Integer.valueOf(m_iSN).byteValue(), data);
	}

	/**
	 * 
	 * @Title: writeData
	 * @Description: 发送数据
	 * @param cmdType   命令类型
	 * @param cmdStr    下发的命令
	 */
	private void writeData(int cmdType, byte[] cmdStr) {

		// 如果当前在升级，直接过滤掉不发送出去
		if (m_bIsUpdating && cmdType != 170) {
			logx("writeData", "m_bIsUpdating return cmdType: " + cmdType);
			return;
		}

		long retry_delay_mul_secs = 1000L;
		try {
			String readStr = TcnUtility.bytesToHexString(cmdStr);
			if (26 != cmdType) {
				// substring(6, 8) is the fourth byte in hex, so a command shorter than four bytes
				// throws here and the catch below logs it without that field.
				logx("writeData", "bytes: " + readStr + " cmdType: " + cmdType + "    cmd:  " + readStr.substring(6, 8));
			} else {
				// 温度查询只按间隔打印日志
				if (doorTemp++ > 100000) {
					doorTemp = 0;
				}
				if (doorTemp % 40 == 0) {
					logx("writeData", "bytes: " + readStr + " cmdType: " + cmdType + "    cmd:  " + readStr.substring(6, 8));
				}
			}
		} catch (Exception err) {
			String readStr = TcnUtility.bytesToHexString(cmdStr);
			logx("writeData Exception", "bytes: " + readStr + " cmdType: " + cmdType);
		}

		boolean isWaitForReply = false;

		if (170 == cmdType) {
			// Upgrade packets wait 6000 ms between retries instead of 1000 ms.
			retry_delay_mul_secs = 6000L;
		}

		// The read buffer is emptied before each send, so a reply is never parsed together with
		// bytes left from an earlier exchange.
		m_read_sbuff.delete(0, m_read_sbuff.length());
		if (26 == cmdType) {
			// Only the temperature and door query (type 26) is sent waiting for a reply.
			isWaitForReply = true;
		}

		// The queued message gets its own copy, so later changes to m_currentSendMsg do not alter
		// a command already handed to the write thread.
		MsgToSend mOcbMsgTmp = new MsgToSend(m_currentSendMsg);
		mOcbMsgTmp.setCmdType(cmdType);

		// 发送命令到写线程
		if (1 == m_currentSendMsg.getSerialType()) {
			m_lLastCmdSendTimeSer1 = System.currentTimeMillis();
			m_WriteThread.sendMsg(1, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		} else if (2 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(2, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		} else if (3 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(3, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		} else if (4 == m_currentSendMsg.getSerialType()) {
			m_WriteThread.sendMsg(4, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		} else {
			m_lLastCmdSendTimeSer1 = System.currentTimeMillis();
			m_WriteThread.sendMsg(1, cmdType, retry_delay_mul_secs, cmdStr, isWaitForReply, mOcbMsgTmp);
		}

	}

	public boolean isLastSendTimeLessThanMillis(long milliSct, long checkTime) {
		long timeSpan = 0;
		timeSpan = System.currentTimeMillis();
		// Because of abs, a timestamp in the future also counts as recent; the initial -1 gives a
		// huge span and returns false.
		timeSpan = Math.abs(timeSpan - milliSct);
		if (timeSpan < checkTime) {
			return true;
		} else {
			return false;
		}
	}

	public void handleBusyMessage(MsgToSend msg) {
		if (m_cmunicatHandler == null || msg == null) {
			return;
		}
		logx("handleBusyMessage", " cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo() + " getAddrNum: " + msg.getAddrNum() + " getCurrentCount: " + msg.getCurrentCount() + " getMaxCount: " + msg.getMaxCount());
		// Once retries run out, ship commands 4 and 120 end with ship status 3 and message 5215,
		// and test ship 16 ends with m_iShipStatusTest 3 and message 5216.
		if (msg.getCurrentCount() > msg.getMaxCount()) {
			sendMessage(6000, msg.getCmdType(), -1, msg);
			msg.setErrCode(-1);
			OnHandleTimeOutBusyMsg(msg);
			if (4 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatus = 3;
				sendMessage(5215, msg.getSlotNo(), 3, new MsgToSend(msg));
			} else if (120 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatus = 3;
				sendMessage(5215, msg.getSlotNo(), 3, new MsgToSend(msg));
			} else if (16 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatusTest = 3;
				sendMessage(5216, msg.getSlotNo(), 3, new MsgToSend(msg));
			}
			return;
		}

		long timeSpan = 0;
		timeSpan = System.currentTimeMillis();
		timeSpan = Math.abs(timeSpan - msg.getCmdTime());

		// The overall time limit is measured from the message's command time, separately from the
		// retry count.
		if (msg.getOverTimeSpan() < timeSpan) {
			sendMessage(6000, msg.getCmdType(), -1, new MsgToSend(msg));
			msg.setErrCode(-1);
			OnHandleTimeOutBusyMsg(msg);
			if (4 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatus = 3;
				sendMessage(5215, msg.getSlotNo(), 3, new MsgToSend(msg));
			} else if (120 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatus = 3;
				sendMessage(5215, msg.getSlotNo(), 3, new MsgToSend(msg));
			} else if (16 == msg.getCmdType()) {
				setIsSendShipCMD(false);
				m_iShipStatusTest = 3;
				sendMessage(5216, msg.getSlotNo(), 3, new MsgToSend(msg));
			}
			return;
		}
		// The retry count is raised before the busy check, so each 50 ms requeue below also uses
		// up one retry.
		msg.setCurrentCount(msg.getCurrentCount() + 1);

		if (isBusyOrNotFinishOneMsg()) {
			sendMessageDelay(6000, msg.getCmdType(), msg.getSerialType(), 50, new MsgToSend(msg));
			return;
		}

		OnHandleBusyMsg(msg);
		if (2505 == msg.getCmdType()) {
			sendQueryStatus(msg);
		} else if (14 == msg.getCmdType()) {
			sendSelectSlotNo(msg);
		} else if (4 == msg.getCmdType()) {
			sendShip(msg);
		} else if (120 == msg.getCmdType()) {
			sendShip(msg);
		} else if (125 == msg.getCmdType()) {
			sendShipContinue(msg, new CopyOnWriteArrayList<ShipSlotInfo>(msg.getShipInfoMutiList()));
		} else if (16 == msg.getCmdType()) {
			sendShipTest(msg);
		} else if (2519 == msg.getCmdType()) {
			sendClearFaults(msg);
		} else if (2511 == msg.getCmdType()) {
			sendqQueryParameters(msg);
		} else if (2512 == msg.getCmdType()) {
			sendSetParameters(msg);
		} else if (100 == msg.getCmdType()) {
			sendActionDo(msg);
		} else if (2513 == msg.getCmdType()) {
			sendQueryWorkStatus(msg);
		} else if (2525 == msg.getCmdType()) {
			sendQueryWorkStatus(msg.getCmdType(), msg.getSerialType(), msg.getBoardGrp(), msg.getDataInt());
		} else if (2514 == msg.getCmdType()) {
			sendSetId(msg);
		} else if (101 == msg.getCmdType()) {
			sendQueryMachineInfo(msg);
		} else if (170 == msg.getCmdType()) {
			sendUpdataDrive(msg);
		} else if (4000 == msg.getCmdType()) {
			sendActionNow(msg);
		} else if (4001 == msg.getCmdType()) {
			// 不重发
		} else if (4005 == msg.getCmdType()) {
			sendReadGoodsStatusToShip(msg);
		} else if (4006 == msg.getCmdType()) {
			sendReadGoodsStatusToSelect(msg);
		}
	}

	public boolean isShipping() {
		if ((1 == m_iShipStatus) || (1 == m_iShipStatusTest)) {

			// A ship status of 1 counts only within 500000 ms of m_lLastShipTime, so a stale
			// status stops blocking the loop.
			if (Math.abs(System.currentTimeMillis() - m_lLastShipTime) < 500000) {
				return true;
			}

		}
		return false;
	}

	/**
	 * @Title: sendReadTempAndDoorLoop
	 * @Description: 读取舱门和温度\登录机柜
	 * @param iSerialType
	 * @param iDriverType
	 * @param iMachineIndex
	 * @param slotCount
	 */
	public void sendReadTempAndDoorLoop(int iSerialType, int iDriverType, int iMachineIndex, int slotCount) {
		if (m_cmunicatHandler == null) {
			return;
		}

		int reqTimeDur = 2000;
		int reqTimes = 2;
		if (this.m_bHaveTemp) {
			reqTimes = 1;
		} else {
			if (this.m_bHaveReqSlotInfo) {
				reqTimes = 1 + slotCount;
			}
		}
		// Message 2520 is posted before any of the checks below, so it is queued even when this
		// round sends nothing. reqTimes is 1 when temperature is known, 1 + slotCount once slot
		// info was requested, and otherwise 2.
		sendMessageDelay(2520, reqTimes, -1, reqTimeDur, null);
		if (isShipping()) {
			return;
		}
		if (m_iQueryStatus == 2) {
			return;
		}
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			return;
		}

		if (this.m_bIsUpdating) {
			logx("sendQueryStatusCmd", "m_bIsUpdating");
			return;
		}
		// Skipped if anything went out on serial 1 within the last 200 ms.
		if (isLastSendTimeLessThanMillis(m_lLastCmdSendTimeSer1, 200)) {
			return;
		}
		m_iTempMachineIndex = iMachineIndex;
		m_iSeriTypeTemp = iSerialType;
		m_iBoardGrpTemp = iDriverType;
		sendReadTempDoor(m_iSeriTypeTemp, Integer.valueOf(m_iBoardGrpTemp).byteValue());
	}

	/**
	 * 请求查询当前动作状态
	 */
	private void reqQueryActionStatus() {
		// The follow-up command is recorded before the query is sent, so it is already set when
		// the reply is handled.
		m_iNextCmd = 2574;
		sendQueryStatusCmd(2505, m_currentSendMsg);
	}

	/**
	 * 已取货并到达取货口
	 */
	protected void reqQueryActionTakeGoodsToShipStatus() {
		m_iNextCmd = 4001;
		sendQueryStatusCmd(4001, m_currentSendMsg);
	}
}
