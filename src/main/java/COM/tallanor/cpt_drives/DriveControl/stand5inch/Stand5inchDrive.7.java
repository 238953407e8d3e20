package com.tallanor.cpt_drives.DriveControl.stand5inch;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.utils.TcnUtility;

public class Stand5inchDrive extends Stand5inchDriveCmdBase {

	/**
	 * This is compared against a message's command type before an enable/disable request is
	 * accepted. It starts at -1.
	 */
	private volatile int m_iCmdTypeEnableOrDisAbleBillAndCoin = -1;

	public void reqSendEnableBillAndCoinPayOut() {
		// This flag is cleared before CMD_LOCK is taken.
		isToEnableCoinAndBill = false;
		// A new trade number is generated on every call, and it is used on both the busy and the
		// send path.
		String tradeNo = TcnUtility.getTime14B();
		synchronized (CMD_LOCK) {
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoinPayOut",
					"enable:  tradeNo:" + tradeNo);
			m_bNeedSendEnableOrDisableBillAndCoin = true;
			m_bJudgeHasSendDisableBillAndCoin = true;

			int serPtGrp = -1;
			int boardGrp = 0x00;

			// Cash-only mode skips the board lookup and always uses serial group 0x06 with board
			// group 0.
			if (m_bIsOnlyUseCashDevice) {
				serPtGrp = 0x06;
				boardGrp = 0;
			} else {
				GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0x00);
				if (null != info) {
					serPtGrp = info.getSerGrpNo();
					boardGrp = info.getBoardGrpNo();
					TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin",
							" getBoardType: " + info.getBoardType() + " getID: " + info.getID());
				}
			}
			// A null group lookup leaves serPtGrp at -1, so nothing is sent and no busy message is
			// queued. The enable/disable flags set above stay true after this return.
			if (serPtGrp < 0) {
				TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive",
						"reqSendEnableBillAndCoinPayOut", "serptGrp: " + serPtGrp);
				return;
			}
			// While busy, the request goes to sendBusyMessage and m_currentSendMsg is left
			// unchanged. The new message is built only on the path below.
			if (isBusyForAction()) {
				sendBusyMessage(6000, serPtGrp, 2542, m_currentSendMsg.getSlotNo(), 0, 30,
						m_currentSendMsg.isUseLightCheck(), Integer.valueOf(boardGrp).byteValue(), 4000L,
						m_currentSendMsg.getPayMethod(), tradeNo, m_currentSendMsg.getHeatTime(),
						m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
						m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
						m_currentSendMsg.getShipData6(), m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(),
						m_currentSendMsg.getDataInt(), m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(),
						m_currentSendMsg.getAmount(), false);
				return;
			}
			int slotNo = m_currentSendMsg.getSlotNo();
			int addrNum = m_currentSendMsg.getAddrNum();
			// byteValue() keeps only the low 8 bits. For example, 0x105 becomes 0x05 and 200
			// becomes -56.
			byte boardGroup = Integer.valueOf(boardGrp).byteValue();
			String payMethod = m_currentSendMsg.getPayMethod();
			int huodaofangzhi = m_currentSendMsg.getHeatTime();
			int shipMode = m_currentSendMsg.getShipMode();
			int softTime = m_currentSendMsg.getShipData1();
			int heatTime = m_currentSendMsg.getShipData2();
			int heatTemp = m_currentSendMsg.getShipData3();
			int startTime = m_currentSendMsg.getShipData4();
			int endTime = m_currentSendMsg.getShipData5();
			int jackAmount = m_currentSendMsg.getShipData6();
			int shipData = m_currentSendMsg.getPram1();
			int successTime = m_currentSendMsg.getPram2();
			int dataInt = m_currentSendMsg.getDataInt();
			int valueInt = m_currentSendMsg.getValueInt();
			String value = m_currentSendMsg.getValue();
			// Every field except the serial group, command 2542, board group, timeout and trade
			// number is copied from the previous current message. The retry limit is 30.
			MsgToSend msg = getCurrentMessage(serPtGrp, 2542, slotNo, addrNum, 30, boardGroup, 4000L,
					payMethod, tradeNo, huodaofangzhi, shipMode, softTime, heatTime, heatTemp, startTime, endTime,
					jackAmount, shipData, successTime, dataInt, valueInt, value);
			// The current message and command type are replaced before sending, all under
			// CMD_LOCK, so no other request can interleave between these steps.
			m_currentSendMsg = msg;
			m_iCmdType = 2542;
			sendSetBillAndCoinEnableCmd(m_iCmdType, false);
		}
	}

	public void reqSendEnableBillAndCoinPayOut2TradNo(String tradeNo) {
		isToEnableCoinAndBill = false;
		synchronized (CMD_LOCK) {
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoinPayOut",
					"tradeNo : " + tradeNo);
			m_bNeedSendEnableOrDisableBillAndCoin = true;
			m_bJudgeHasSendDisableBillAndCoin = true;
			// The trade number is written into the current message before the group lookup. It
			// therefore stays there even if the request is dropped or deferred, and the busy
			// branch and the later read both take it from the message.
			m_currentSendMsg.setTradeNo(tradeNo);
			int serPtGrp = -1;
			int boardGrp = 0x00;
			if (m_bIsOnlyUseCashDevice) {
				serPtGrp = 0x06;
				boardGrp = 0;
			} else {
				GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(0x00);
				if (null != info) {
					serPtGrp = info.getSerGrpNo();
					boardGrp = info.getBoardGrpNo();
					TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin",
							" getBoardType: " + info.getBoardType() + " getID: " + info.getID());
				}
			}
			if (serPtGrp < 0) {
				TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive",
						"reqSendEnableBillAndCoinPayOut", "serptGrp: " + serPtGrp);
				return;
			}
			if (isBusyForAction()) {
				sendBusyMessage(6000, serPtGrp, 2542, m_currentSendMsg.getSlotNo(), 0, 30,
						m_currentSendMsg.isUseLightCheck(), Integer.valueOf(boardGrp).byteValue(), 4000L,
						m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
						m_currentSendMsg.getHeatTime(), m_currentSendMsg.getShipMode(),
						m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
						m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(),
						m_currentSendMsg.getShipData5(), m_currentSendMsg.getShipData6(),
						m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt(),
						m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(),
						false);
				return;
			}
			int slotNo = m_currentSendMsg.getSlotNo();
			int addrNum = m_currentSendMsg.getAddrNum();
			byte boardGroup = Integer.valueOf(boardGrp).byteValue();
			String payMethod = m_currentSendMsg.getPayMethod();
			tradeNo = m_currentSendMsg.getTradeNo();
			int huodaofangzhi = m_currentSendMsg.getHeatTime();
			int shipMode = m_currentSendMsg.getShipMode();
			int softTime = m_currentSendMsg.getShipData1();
			int heatTime = m_currentSendMsg.getShipData2();
			int heatTemp = m_currentSendMsg.getShipData3();
			int startTime = m_currentSendMsg.getShipData4();
			int endTime = m_currentSendMsg.getShipData5();
			int jackAmount = m_currentSendMsg.getShipData6();
			int shipData = m_currentSendMsg.getPram1();
			int successTime = m_currentSendMsg.getPram2();
			int dataInt = m_currentSendMsg.getDataInt();
			int valueInt = m_currentSendMsg.getValueInt();
			String value = m_currentSendMsg.getValue();
			MsgToSend msg = getCurrentMessage(serPtGrp, 2542, slotNo, addrNum, 30, boardGroup, 4000L,
					payMethod, tradeNo, huodaofangzhi, shipMode, softTime, heatTime, heatTemp, startTime, endTime,
					jackAmount, shipData, successTime, dataInt, valueInt, value);
			m_currentSendMsg = msg;
			m_iCmdType = 2542;
			sendSetBillAndCoinEnableCmd(m_iCmdType, false);
		}
	}

	/**
	 * Request send enable billAndCoin command
	 */
	private void reqSendEnableBillAndCoin(MsgToSend msg) {
		TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin",
				"return getCmdType: " + msg.getCmdType() + " m_iCmdTypeEnableOrDisAbleBillAndCoin:  "
						+ m_iCmdTypeEnableOrDisAbleBillAndCoin);
		// Only a message whose command type equals m_iCmdTypeEnableOrDisAbleBillAndCoin gets past
		// this point. While the field still holds -1, every message is dropped here.
		if (m_iCmdTypeEnableOrDisAbleBillAndCoin != msg.getCmdType()) {
			return;
		}
		// A message that arrives while shipping is only logged and discarded. Unlike the busy
		// case, it is not handed to sendBusyMessage, so it is not sent later from this method.
		if (isShiping()) {
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoin",
					"getCmdType: " + msg.getCmdType() + " getTradeNo:  " + msg.getTradeNo());
			return;
		}
		synchronized (CMD_LOCK) {
			if (!isBusy()) {
				m_currentSendMsg = msg;
				m_iCmdType = msg.getCmdType();
				sendSetBillAndCoinEnableCmd(m_iCmdType, msg.getBValue());
				return;
			}

			sendBusyMessage(6000, msg.getSerialType(), msg.getCmdType(), msg.getSlotNo(), msg.getCurrentCount(),
					msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), msg.getOverTimeSpan(),
					msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
					msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
					msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
					msg.getAmount(), msg.getBValue());
		}
	}

	/**
	 * Unlike reqSendEnableBillAndCoin, this variant does not filter on command type. It sends the
	 * message's own command type and boolean value.
	 */
	private void reqSendEnableBillAndCoinPayOut(MsgToSend msg) {
		TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoinPayOut",
				"getCmdType: " + msg.getCmdType() + " getTradeNo:  " + msg.getTradeNo());
		if (isShiping()) {
			TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendEnableBillAndCoinPayOut",
					"return getCmdType: " + msg.getCmdType() + " getTradeNo:  " + msg.getTradeNo());
			return;
		}
		synchronized (CMD_LOCK) {
			if (!isBusy()) {
				m_currentSendMsg = msg;
				m_iCmdType = msg.getCmdType();
				sendSetBillAndCoinEnableCmd(m_iCmdType, msg.getBValue());
				return;
			}

			sendBusyMessage(6000, msg.getSerialType(), msg.getCmdType(), msg.getSlotNo(), msg.getCurrentCount(),
					msg.getMaxCount(), msg.isUseLightCheck(), msg.getBoardGrp(), msg.getOverTimeSpan(),
					msg.getPayMethod(), msg.getTradeNo(), msg.getHeatTime(), msg.getShipMode(), msg.getShipData1(),
					msg.getShipData2(), msg.getShipData3(), msg.getShipData4(), msg.getShipData5(), msg.getShipData6(),
					msg.getPram1(), msg.getPram2(), msg.getDataInt(), msg.getValueInt(), msg.getValue(),
					msg.getAmount(), msg.getBValue());
		}
	}
	
	/**
	 * Request do action command
	 * 
	 * @param slotNo
	 *            number used to look up the machine group
	 * @param shipData
	 *            action parameter
	 * @param shipData2
	 *            extra action data, sent as 0 when not positive
	 */
	public void reqSendDoActionCmd(int slotNo, int shipData, int shipData2) {
		synchronized (CMD_LOCK) {

			int serPtGrp = -1;
			int boardGrp = 0x00;

			if (m_bIsOnlyUseCashDevice) {
				serPtGrp = 0x06;
				boardGrp = 0;
			} else {
				// The group is looked up by the slotNo argument, but the message built below keeps
				// the slot number of the current message.
				GroupInfo info = BoardGroupControl.getInstance().getMachineGroupInfo(slotNo);
				if (null != info) {
					serPtGrp = info.getSerGrpNo();
					boardGrp = info.getBoardGrpNo();
					TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "reqSendDoActionCmd",
							" getBoardType: " + info.getBoardType() + " getID: " + info.getID());
				}
			}
			if (serPtGrp < 0) {
				TcnLog.getInstance().LoggerError("ComponentDrives", "Stand5inchDrive", "reqSendDoActionCmd",
						"serptGrp: " + serPtGrp);
				return;
			}
			if (isBusyForAction()) {
				sendBusyMessage(6000, serPtGrp, 100, m_currentSendMsg.getSlotNo(), 0, 20,
						m_currentSendMsg.isUseLightCheck(), Integer.valueOf(boardGrp).byteValue(), 2000L,
						m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getHeatTime(),
						m_currentSendMsg.getShipMode(), m_currentSendMsg.getShipData1(), m_currentSendMsg.getShipData2(),
						m_currentSendMsg.getShipData3(), m_currentSendMsg.getShipData4(), m_currentSendMsg.getShipData5(),
						m_currentSendMsg.getShipData6(), shipData, m_currentSendMsg.getPram2(), shipData2,
						m_currentSendMsg.getValueInt(), m_currentSendMsg.getValue(), m_currentSendMsg.getAmount(),
						m_currentSendMsg.getBValue());
				return;
			}
			int currentSlotNo = m_currentSendMsg.getSlotNo();
			int addrNum = m_currentSendMsg.getAddrNum();
			byte boardGroup = Integer.valueOf(boardGrp).byteValue();
			String payMethod = m_currentSendMsg.getPayMethod();
			String tradeNo = m_currentSendMsg.getTradeNo();
			int huodaofangzhi = m_currentSendMsg.getHeatTime();
			int shipMode = m_currentSendMsg.getShipMode();
			int shipDatastart = m_currentSendMsg.getShipData1();
			int runTime = m_currentSendMsg.getShipData2();
			int keepTime = m_currentSendMsg.getShipData3();
			// Data4 and Data5 are passed to getCurrentMessage in their original positions, so each
			// value keeps its slot whatever the local names say.
			int endTime = m_currentSendMsg.getShipData4();
			int startTime = m_currentSendMsg.getShipData5();

			int jackAmount = m_currentSendMsg.getShipData6();
			int successTime = m_currentSendMsg.getPram2();
			int dataInt = m_currentSendMsg.getDataInt();
			int valueInt = m_currentSendMsg.getValueInt();
			String value = m_currentSendMsg.getValue();
			// shipData replaces Pram1 in the new message, and dataInt is kept from the current
			// message. The busy branch instead stores shipData2 in the dataInt position.
			MsgToSend msg = getCurrentMessage(serPtGrp, 100, currentSlotNo, addrNum, 20, boardGroup, 1000L,
					payMethod, tradeNo, huodaofangzhi, shipMode, shipDatastart, runTime, keepTime, endTime, startTime,
					jackAmount, shipData, successTime, dataInt, valueInt, value);
			m_currentSendMsg = msg;
			m_iCmdType = 100;
			// A non-positive shipData2 is sent as 0. For example, -5 becomes 0, while 3 is sent as
			// 3.
			if (shipData2 <= 0) {
				sendDoActionCmd(m_iCmdType, shipData, 0);
			} else {
				sendDoActionCmd(m_iCmdType, shipData, shipData2);
			}
		}
	}
}
