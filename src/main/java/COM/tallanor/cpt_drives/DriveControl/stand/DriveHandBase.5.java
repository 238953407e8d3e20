package com.tallanor.cpt_drives.DriveControl.stand;
import android.text.TextUtils;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.utils.TcnUtility;

public class DriveHandBase implements DriveBase {
	/**
	 * Command to issue after the pending status query; starts at -1.
	 */
	public volatile int m_iNextCmd = -1; // 下个指令
	public volatile boolean m_bIsUpdating = false; // 是否在升级中
	/**
	 * Starts as an empty message rather than null, so the first send can read slot, pay and ship
	 * fields from it. Each idle send replaces it and carries those fields over from the previous
	 * message.
	 */
	public volatile MsgToSend m_currentSendMsg = new MsgToSend(); // 当前请求的硬件指令
	/**
	 * Must be set before any send method runs; every send path except the upgrade ones
	 * dereferences it.
	 */
	public WriteThread m_WriteThread = null;
	/********************************************** 重点指令 ********************************************/
	public void sendSetParameters(int serType, byte boardGrp, int iDataInt, int[] iValueInt) {
		logx("sendSetParameters", ("addr: " + iDataInt + " parameters: " + iValueInt));
		if (m_WriteThread.isBusy()) {
			// Queued with the address as data int, value int 0, and the value array with its
			// length. Slot, pay, trade and ship fields come from the message in flight.
			sendBusyMessage(serType,
							2512,
							m_currentSendMsg.getSlotNo(),
							0,
							20,
							m_currentSendMsg.isUseLightCheck(),
							boardGrp, 2000,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(),
							m_currentSendMsg.getPram1(),
							m_currentSendMsg.getPram2(),
							iDataInt,
							0,
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue(),
							iValueInt.length,
							iValueInt);
		} else {
			m_currentSendMsg = getCurrentMessage(serType,
												 2512,
												 m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(),
												 20,
												 boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(),
												 iDataInt,
												 0,
												 m_currentSendMsg.getDataInt(),
												 m_currentSendMsg.getValueInt(),
												 m_currentSendMsg.getValue());
			// getCurrentMessage has no slot for the value array, so the count and values are set
			// afterwards, before the query sends the message. A null iValueInt throws here or in
			// the busy path.
			m_currentSendMsg.setAddrNum(iValueInt.length);
			m_currentSendMsg.setDatas(iValueInt);
			m_iNextCmd = 2512;
			// Parameter writes run behind a 2505 status query, with 2512 pending in m_iNextCmd.
			sendQueryStatusCmd(2505, m_currentSendMsg);
		}
	}

	private void sendSetParameters(MsgToSend msg) {
		// A queued copy keeps the message's own current and max counts. The int overloads start at
		// 0 and 20 instead.
		if (isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(msg.getSerialType(), 2512, msg.getSlotNo(),
							msg.getCurrentCount(),
							msg.getMaxCount(),
							msg.isUseLightCheck(),
							msg.getBoardGrp(), 2000,
							msg.getPayMethod(),
							msg.getTradeNo(),
							msg.getHeatTime(),
							msg.getShipMode(),
							msg.getShipData1(),
							msg.getShipData2(),
							msg.getShipData3(),
							msg.getShipData4(),
							msg.getShipData5(),
							msg.getShipData6(),
							msg.getPram1(),
							msg.getPram2(),
							msg.getDataInt(),
							msg.getValueInt(),
							msg.getValue(),
							msg.getBValue(),
							msg.getAddrNum(),
							msg.getDatas());
		} else {
			m_currentSendMsg = msg;
			m_iNextCmd = 2512;
			sendQueryStatusCmd(2505, m_currentSendMsg);
		}
	}

	public void sendActionDo(int serType, byte boardGrp, int actionType, int actionValue, int data) {
		logx("sendActionDo", ("actionType: " + actionType + " actionValue: " + actionValue + " data: " + data));
		// Negative action types are dropped with no reply; only the log line above records them.
		if (actionType < 0) {
			return;
		}
		// getDriveData must return at least two entries. Entry [0] is stored as the value int and
		// [1] as pram1, with actionType as the data int. The MsgToSend overloads read them back
		// from those fields.
		int[] intData = getDriveData(actionType, actionValue, data);
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serType, 100,
							m_currentSendMsg.getSlotNo(),
							0,
							20,
							m_currentSendMsg.isUseLightCheck(),
							boardGrp, 2000,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(),
							intData[1],
							m_currentSendMsg.getPram2(),
							actionType,
							intData[0],
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, 100,
												 m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(), 20,
												 boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(),
												 intData[1],
												 m_currentSendMsg.getPram2(),
												 actionType, intData[0],
												 m_currentSendMsg.getValue());
			m_iNextCmd = 100;
			sendQueryStatusCmd(2506, m_currentSendMsg);
		}
	}

	private void sendActionDo(MsgToSend msg) {
		if (isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(msg.getSerialType(), 100, msg.getSlotNo(),
							msg.getCurrentCount(),
							msg.getMaxCount(),
							msg.isUseLightCheck(),
							msg.getBoardGrp(), 2000,
							msg.getPayMethod(),
							msg.getTradeNo(),
							msg.getHeatTime(),
							msg.getShipMode(),
							msg.getShipData1(),
							msg.getShipData2(),
							msg.getShipData3(),
							msg.getShipData4(),
							msg.getShipData5(),
							msg.getShipData6(),
							msg.getPram1(),
							msg.getPram2(),
							msg.getDataInt(),
							msg.getValueInt(),
							msg.getValue(),
							msg.getBValue());
		} else {
			m_currentSendMsg = msg;
			m_iNextCmd = 100;
			sendQueryStatusCmd(2506, m_currentSendMsg);
		}
	}

	/**
	 * 立即发送动作指令,方法里面会缓存当前消息
	 *
	 * @param cmdType      指令
	 * @param serType      指令源
	 * @param boardGrp     组号
	 * @param actionType   动作类型,驱动编号
	 * @param actionValue  动作值
	 * @param data         动作编号
	 * @param overTimeSpan 单次指令超时时间 一次控制的超时时间
	 */
	protected void sendActionNow(int cmdType, int serType, byte boardGrp, int actionType, int actionValue, int data,
			long overTimeSpan) {
		logx("sendAction",
			   "actionType: " + actionType + " actionValue: " + actionValue + " data: " + data + " cmdType: " + cmdType);
		if (actionType < 0) {
			return;
		}
		int[] iData = getDriveData(actionType, actionValue, data);
		if (m_WriteThread.isBusy()) { // 忙碌状态加入到队列
			// Max count is the timeout in 50 ms steps: 2000 ms gives 40, 1000 ms gives 20. Only
			// this queued copy carries overTimeSpan; the idle path below uses a fixed 20 and
			// 1000L.
			sendBusyMessage(serType, cmdType, m_currentSendMsg.getSlotNo(), 0,
							(int) (overTimeSpan / 50L), m_currentSendMsg.isUseLightCheck(),
							boardGrp, overTimeSpan,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(), iData[1],
							m_currentSendMsg.getPram2(),
							actionType, iData[0],
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, cmdType, m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(), 20, boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(),
												 iData[1],
												 m_currentSendMsg.getPram2(),
												 actionType, iData[0],
												 m_currentSendMsg.getValue());
			this.m_iNextCmd = cmdType;
			// Unlike sendAction, this skips the status query and sends the action command
			// directly. m_iNextCmd still records cmdType.
			sendDoActionCmd(cmdType, actionType, actionValue, data);
		}
	}

	/**
	 * 立即发送动作指令,方法里面会缓存当前消息
	 */
	protected void sendActionNow(MsgToSend msg) {
		// Queued unchanged, keeping its own counts and timeout.
		if (m_WriteThread.isBusy()) { // 忙碌状态加入到队列
			sendBusyMessage(msg.getSerialType(),
							msg.getCmdType(),
							msg.getSlotNo(),
							msg.getCurrentCount(),
							msg.getMaxCount(),
							msg.isUseLightCheck(),
							msg.getBoardGrp(),
							msg.getOverTimeSpan(),
							msg.getPayMethod(),
							msg.getTradeNo(),
							msg.getHeatTime(),
							msg.getShipMode(),
							msg.getShipData1(),
							msg.getShipData2(),
							msg.getShipData3(),
							msg.getShipData4(),
							msg.getShipData5(),
							msg.getShipData6(),
							msg.getPram1(),
							msg.getPram2(),
							msg.getDataInt(),
							msg.getValueInt(),
							msg.getValue(),
							msg.getBValue());
		} else {
			m_currentSendMsg = msg;
			m_iNextCmd = msg.getCmdType();
			// The stored data int, value int and pram1 are passed as the three action arguments.
			sendDoActionCmd(msg.getCmdType(), msg.getDataInt(), msg.getValueInt(), msg.getPram1());
		}
	}

	/**
	 * 发送动作指令,先查询状态,方法里面会缓存当前消息
	 *
	 * @param cmdType      指令
	 * @param serType      指令源
	 * @param boardGrp     组号
	 * @param actionType   动作类型,驱动编号
	 * @param actionValue  动作值
	 * @param data         动作编号
	 * @param overTimeSpan 单次指令超时时间 一次控制的超时时间
	 */
	public void sendAction(int cmdType, int serType, byte boardGrp, int actionType, int actionValue, int data,
			long overTimeSpan) {
		logx("sendAction",
			   "actionType: " + actionType + " actionValue: " + actionValue + " data: " + data + " cmdType: " + cmdType);
		if (actionType < 0) {
			return;
		}
		int[] iData = getDriveData(actionType, actionValue, data);
		// This overload also queues while the write thread has an unfinished message, not only
		// while it is busy. The MsgToSend overload checks isBusy() only.
		if (m_WriteThread.isBusyOrNotFinishOneMsg()) { // 忙碌状态加入到队列
			sendBusyMessage(serType, cmdType, m_currentSendMsg.getSlotNo(), 0,
							(int) (overTimeSpan / 50L), m_currentSendMsg.isUseLightCheck(),
							boardGrp, overTimeSpan,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(), iData[1],
							m_currentSendMsg.getPram2(),
							actionType, iData[0],
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, cmdType, m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(), 20,
												 boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(), iData[1],
												 m_currentSendMsg.getPram2(),
												 actionType, iData[0],
												 m_currentSendMsg.getValue());
			this.m_iNextCmd = cmdType;
			// The action itself is not sent here. A 2506 status query goes first with
			// m_currentSendMsg, and m_iNextCmd holds cmdType as the command pending after it. Both
			// fields are set before the query goes out.
			sendQueryStatusCmd(2506, m_currentSendMsg);
		}
	}

	/**
	 * 发送动作指令,先查询状态,方法里面会缓存当前消息
	 */
	public void sendAction(MsgToSend msg) {
		if (m_WriteThread.isBusy()) { // 忙碌状态加入到队列
			sendBusyMessage(msg.getSerialType(),
							msg.getCmdType(),
							msg.getSlotNo(),
							msg.getCurrentCount(),
							msg.getMaxCount(),
							msg.isUseLightCheck(),
							msg.getBoardGrp(),
							msg.getOverTimeSpan(),
							msg.getPayMethod(),
							msg.getTradeNo(),
							msg.getHeatTime(),
							msg.getShipMode(),
							msg.getShipData1(),
							msg.getShipData2(),
							msg.getShipData3(),
							msg.getShipData4(),
							msg.getShipData5(),
							msg.getShipData6(),
							msg.getPram1(),
							msg.getPram2(),
							msg.getDataInt(),
							msg.getValueInt(),
							msg.getValue(),
							msg.getBValue());
		} else {
			m_currentSendMsg = msg;
			m_iNextCmd = msg.getCmdType();
			sendQueryStatusCmd(2506, this.m_currentSendMsg);
		}
	}

	/**
	 * Starts a firmware upgrade (cmd 170). A positive iValueInt takes the slave path, with
	 * iDataInt as the board. Zero or a negative value falls back to 0 and the plain sendUpdateCmd
	 * path. Returns at once while m_bIsUpdating is set.
	 */
	private void sendUpdataDrive(int serType, int iDataInt, int iValueInt) {
		logx("sendUpdataDrive", "sertType " + serType + " m_bIsUpdating: " + m_bIsUpdating + " boardId: " + iDataInt
				+ " slaveBoardId: " + iValueInt);
		if (m_bIsUpdating) {
			return;
		}
		if (iValueInt > 0) {
			DriveUpgradeStand.getInstance().initUpdata(serType, iValueInt);
		} else {
			DriveUpgradeStand.getInstance().initUpdata(serType, 0);
		}

		// No frames prepared: report 5684 with 1 and -1, leave the flag cleared, and send nothing.
		if (DriveUpgradeStand.getInstance().getTotalCount() < 1) {
			m_bIsUpdating = false;
			sendMessage(5684, 1, -1, null);
			return;
		}
		// While the request is queued, m_bIsUpdating stays false, so another call before it runs
		// will call initUpdata again. Upgrades always use board group 0.
		if (isBusy()) { // 忙碌状态加入到队列
			sendBusyMessage(serType, 170, m_currentSendMsg.getSlotNo(),
							0,
							20,
							m_currentSendMsg.isUseLightCheck(),
							(byte) 0,
							2000,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(), iDataInt,
							iValueInt,
							m_currentSendMsg.getDataInt(),
							m_currentSendMsg.getValueInt(),
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, 170,
												 m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(),
												 20,
												 (byte) 0,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(), iDataInt,
												 iValueInt,
												 m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(),
												 m_currentSendMsg.getValue());
			// Frames are fetched by a 1-based index. Only frame 1 is sent here, as frame 1 of
			// getTotalCount(), e.g. 1 of 37.
			String zhenData = DriveUpgradeStand.getInstance().getZhenData(1);
			// An empty first frame counts as no frames and gets the same 5684 report.
			if (TextUtils.isEmpty(zhenData)) {
				m_bIsUpdating = false;
				sendMessage(5684, 1, -1, null);
			} else {
				sendMessageDelay(5687, -1, -1, 2000,
								 ("TotalCount: " + DriveUpgradeStand.getInstance().getTotalCount()));
				// Set before the first frame goes out, so a second call stops at the guard instead
				// of restarting.
				m_bIsUpdating = true;
				if (iValueInt > 0) {
					sendUpdateCmdSlave(iDataInt, iValueInt, 1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(zhenData));
				} else {
					sendUpdateCmd(1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(zhenData));
				}
			}
		}
	}

	/**
	 * Queued form. It reuses whatever DriveUpgradeStand already holds and does not call initUpdata
	 * or check m_bIsUpdating. It always takes the sendUpdateCmd path, never the slave one.
	 */
	private void sendUpdataDrive(MsgToSend msg) {
		if (isBusyOrNotFinishOneMsg()) {
			sendBusyMessage(msg.getSerialType(), 170, msg.getSlotNo(),
							msg.getCurrentCount(),
							msg.getMaxCount(),
							msg.isUseLightCheck(),
							msg.getBoardGrp(),
							2000,
							msg.getPayMethod(),
							msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
							msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
							msg.getPram1(),
							msg.getPram2(),
							msg.getDataInt(),
							msg.getValueInt(),
							msg.getValue(),
							msg.getBValue());
		} else {
			m_currentSendMsg = msg;
			String zhenData = DriveUpgradeStand.getInstance().getZhenData(1);
			if (TextUtils.isEmpty(zhenData)) {
				m_bIsUpdating = false;
				sendMessage(5684, 1, -1, null);
			} else {
				sendMessageDelay(5687, -1, -1, 2000, ("TotalCount: " + DriveUpgradeStand.getInstance().getTotalCount()));
				m_bIsUpdating = true;
				sendUpdateCmd(1, DriveUpgradeStand.getInstance().getTotalCount(), TcnUtility.hexStringToBytes(zhenData));
			}
		}

	}

	/**
	 * Same flow as sendActionDo with cmd 100, but the status query is 2505 instead of 2506, and
	 * the arguments come in a different order.
	 */
	public void reqActionDo(int actionType, int actionValue, int data, int serType, byte boardGrp) {
		logx("reqActionDo", "actionType: " + actionType + " actionValue: " + actionValue + " data: " + data);
		if (actionType < 0) {
			return;
		}
		int[] intData = getDriveData(actionType, actionValue, data);
		if (m_WriteThread.isBusy()) {
			sendBusyMessage(serType, 100,
							m_currentSendMsg.getSlotNo(),
							0,
							20,
							m_currentSendMsg.isUseLightCheck(),
							boardGrp, 2000,
							m_currentSendMsg.getPayMethod(),
							m_currentSendMsg.getTradeNo(),
							m_currentSendMsg.getHeatTime(),
							m_currentSendMsg.getShipMode(),
							m_currentSendMsg.getShipData1(),
							m_currentSendMsg.getShipData2(),
							m_currentSendMsg.getShipData3(),
							m_currentSendMsg.getShipData4(),
							m_currentSendMsg.getShipData5(),
							m_currentSendMsg.getShipData6(),
							intData[1],
							m_currentSendMsg.getPram2(),
							actionType,
							intData[0],
							m_currentSendMsg.getValue(),
							m_currentSendMsg.getBValue());
		} else {
			m_currentSendMsg = getCurrentMessage(serType, 100,
												 m_currentSendMsg.getSlotNo(),
												 m_currentSendMsg.getAddrNum(), 20,
												 boardGrp,
													1000L,
												 m_currentSendMsg.getPayMethod(),
												 m_currentSendMsg.getTradeNo(),
												 m_currentSendMsg.getHeatTime(),
												 m_currentSendMsg.getShipMode(),
												 m_currentSendMsg.getShipData1(),
												 m_currentSendMsg.getShipData2(),
												 m_currentSendMsg.getShipData3(),
												 m_currentSendMsg.getShipData4(),
												 m_currentSendMsg.getShipData5(),
												 m_currentSendMsg.getShipData6(),
												 intData[1],
												 m_currentSendMsg.getPram2(),
												 actionType,
												 intData[0],
												 m_currentSendMsg.getValue());
			m_iNextCmd = 100;
			sendQueryStatusCmd(2505, m_currentSendMsg);
		}
	}

}
