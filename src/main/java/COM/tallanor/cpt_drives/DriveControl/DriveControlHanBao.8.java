package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Parses replies from the drive board and posts each result to m_ReceiveHandler as a Message whose
 * what identifies the command. The write thread is released (setBusy(false)) on every path except
 * the fault-handling branches and the early return.
 */
public class DriveControlHanBao {
	private volatile boolean m_bHaveTemp = false;
	private volatile boolean m_bIsLiftUpWhenNoBuy = false;
	private volatile byte m_bDoorControl = -1;
	private volatile byte m_bDoorControlShip = -1;
	private volatile byte m_bDoorControlShipTest = -1;
	private volatile byte m_bClapBoardControl = -1;
	private volatile int m_iFloor = -1;
	private volatile int m_iDirection = -1;
	private volatile int m_iCurrentTypeTempOrHum = 0;
	private volatile int m_iCmdType = -1;
	private volatile int m_iPreErrCode = 0;
	private volatile int m_iNextCmd = -1;
	/**
	 * 1, 2, 3 and 4 come from status bytes "00", "01", "02" and "04", and -1 from "FF". Starting
	 * any poll sets it to 2.
	 */
	private volatile int m_iQueryStatus = -1;
	/**
	 * Ship result guard: -1 before any ship, 1 after the ship ack, 2 once success is posted, 3
	 * once failure is posted.
	 */
	private volatile int m_bShipStatus = -1;
	/**
	 * The same guard for test ships, checked by the 647 and 10 poll branches.
	 */
	private volatile int m_bShipTestStatus = -1;
	private volatile int m_iMachType = 1;
	private volatile int m_iTempMachineIndex = 0;
	private volatile long m_lLastLifterUpTime = -1L;
	/**
	 * Shared by every reply. setErrCode overwrites its error code each time, so handlers that
	 * receive this instance see later changes.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	/**
	 * 统一解析返回的命令
	 *
	 * @param cmdType
	 *            发送的命令格式
	 * @param nextCmdType
	 *            发送的后续命令格式
	 * @param cmdData
	 *            需要解析的命令数据
	 */
	private void commondAnalyse(int cmdType, int nextCmdType, String cmdData) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
				"commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);

		// Returning here leaves m_iCmdType, m_iNextCmd and the write thread's busy state
		// unchanged.
		if (null == m_ReceiveHandler) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
			return;
		}

		// Both are cleared on every reply. Only the fault-handling branches set m_iNextCmd again,
		// to mark which request must resume after the fault is cleared.
		m_iCmdType = -1;
		m_iNextCmd = -1;

		Message message;
		boolean bSuccess;
		boolean bErrHandle = false; // 故障处理中，不发送结果消息
		// Every reply is a hex string: characters 4-5 hold the command code, 8-9 usually a status
		// byte and 10-11 an error byte. Codes "81", "82" and "83" swap these, "80" reads 6-7, "51"
		// needs 14 characters and "82" needs 16. A shorter string throws
		// StringIndexOutOfBoundsException, and a non-hex byte throws NumberFormatException, before
		// setBusy(false) is reached.
		String strCmdCode = cmdData.substring(4, 6);
		// The status byte maps to m_iQueryStatus: "00" to 1, "01" to 2, "02" to 3, "04" to 4, "FF"
		// to -1. Any other byte keeps the previous value. The "50", "52" and "53" replies instead
		// map unknown bytes to -1.
		if (strCmdCode.equals("01")) { // 查询状态(轮询状态)
			final String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) {
				// 625 with arg1 6 fires only when the status moves from 4 to 2, and arg1 5 only
				// when it moves from 2 to 4. A repeated status sends nothing, so the check must
				// run before m_iQueryStatus is overwritten.
				if (4 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 625;
					message.arg1 = 6;
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);
				}

				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) {
				m_iQueryStatus = 3;
			} else if ("04".equals(strStatus)) {
				if (2 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 625;
					message.arg1 = 5;
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);
				}

				m_iQueryStatus = 4;
			} else if ("FF".equals(strStatus)) {
				m_iQueryStatus = -1;
			}

			// The two hex characters give 0-255. For example "23" gives 35 and "50" gives 80. The
			// value is stored on m_currentSendMsg before any branch, so every message below
			// carries it.
			final int iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
					"commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

			// nextCmdType is the command waiting for the board to go idle. For most of them,
			// status 1 issues the command, status 2 reports busy through sendBusyMessage, and any
			// other status only releases the write thread.
			if (645 == nextCmdType) {
				message = m_ReceiveHandler.obtainMessage();
				message.what = 645;
				message.arg1 = m_currentSendMsg.getSlotNo();
				if (1 == m_iQueryStatus) {
					if (0 == iErrCode) {
						m_WriteThread.setBusy(false);
						message.arg2 = 0;
					} else if (isErrHandleCode(iErrCode)) { // 故障处理
						m_iNextCmd = 645;
						errHandle(iErrCode);
						bErrHandle = true;
					} else {
						m_WriteThread.setBusy(false);
						message.arg2 = iErrCode;
					}
				} else if (2 == m_iQueryStatus && 4 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					message.arg2 = -1;
				} else if (3 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					message.arg2 = -2;
				} else {
					m_WriteThread.setBusy(false);
				}

				// A new MsgToSend built from the current one is posted, not the shared instance
				// that later replies keep updating.
				message.obj = new MsgToSend(m_currentSendMsg);
				if (!bErrHandle) {
					m_ReceiveHandler.sendMessage(message);
				}
			} else if (626 == nextCmdType) { // 出货
				if (1 == m_iQueryStatus) {
					if (0 == iErrCode) {
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
								"commondAnalyse() HeatTime: " + m_currentSendMsg.getHeatTime());

						// The lift time is recorded before the ship request is sent.
						m_lLastLifterUpTime = System.currentTimeMillis(); // 记录升降机上升的时间
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else {
						m_WriteThread.setBusy(false);

						// The write thread is released before errHandle is called. m_iNextCmd =
						// 626 tells the "50" reply to retry shipping.
						if (isErrHandleCode(iErrCode)) { // 故障处理
							m_iNextCmd = 626;
							errHandle(iErrCode);
						} else {
							message = m_ReceiveHandler.obtainMessage(); // 处理失败
							message.what = 646;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(message);
						}
					}
				} else if (3 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 646;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 4;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 646;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 3;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				}
			} else if (646 == nextCmdType) { // 出货状态轮询
				// m_bShipStatus makes sure one ship reports its 646 result once. It is 1 after the
				// ship ack, and 2 or 3 once success or failure has been posted. Later polls that
				// see 2 or 3 only call setBusy(false).
				if (1 == m_iQueryStatus) {
					m_iNextCmd = -1;
					removeQueryShipStatus();
					if (3 == m_bShipStatus) {
						m_WriteThread.setBusy(false);
					} else if (2 == m_bShipStatus) { // 成功之后不需要再处理第二次
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
								"commondAnalyse() 1  SHIP_STATUS_SUCCESS m_iMachType: " + m_iMachType + " getHeatTime: "
										+ m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);
					} else if (0 == iErrCode) {
						m_WriteThread.setBusy(false);
						m_bShipStatus = 2;
						message = m_ReceiveHandler.obtainMessage();
						message.what = 646;
						message.arg1 = m_currentSendMsg.getSlotNo();
						message.arg2 = 2;
						m_currentSendMsg.setErrCode(iErrCode);
						message.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(message);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
								"mcommondAnalyse() 2 SHIP_STATUS_SUCCESS _iMachType: " + m_iMachType + " getHeatTime: "
										+ m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
					} else {
						m_bShipStatus = 3;
						message = m_ReceiveHandler.obtainMessage();
						message.what = 646;
						message.arg1 = m_currentSendMsg.getSlotNo();
						message.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						message.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(message);
						m_WriteThread.setBusy(false);
					}
				} else if (3 == m_iQueryStatus) {
					if (2 != m_bShipStatus) {
						m_bShipStatus = 2;
						message = m_ReceiveHandler.obtainMessage();
						message.what = 646;
						message.arg1 = m_currentSendMsg.getSlotNo();
						message.arg2 = 2;
						m_currentSendMsg.setErrCode(iErrCode);
						message.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(message);
					}
					m_WriteThread.setBusy(false);
				} else if (-1 == m_iQueryStatus) {
					if (3 != m_bShipStatus) {
						m_bShipStatus = 3;
						message = m_ReceiveHandler.obtainMessage();
						message.what = 646;
						message.arg1 = m_currentSendMsg.getSlotNo();
						message.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						message.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(message);
					}
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (651 == nextCmdType) { // 测试出货
				if (1 == m_iQueryStatus) {
					if (0 == iErrCode) {
						m_WriteThread.setBusy(false);
						m_lLastLifterUpTime = System.currentTimeMillis(); // 记录升降机上升的时间
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else {
						m_WriteThread.setBusy(false);

						if (isErrHandleCode(iErrCode)) { // 故障处理
							m_iNextCmd = 651;
							errHandle(iErrCode);
						} else {
							message = m_ReceiveHandler.obtainMessage(); // 处理失败
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							// The test-ship branches (651, 647, 10) post the shared
							// m_currentSendMsg itself, not a new MsgToSend like the ship branches
							// do.
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						}
					}
				} else if (3 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 4;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 3;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				}
			} else if (647 == nextCmdType) { // 出货测试状态轮询
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					if (2 != m_bShipTestStatus) { // 成功之后不需要再处理第二次
						if (0 == iErrCode) {
							m_bShipTestStatus = 2;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 2;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						} else {
							m_bShipTestStatus = 3;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						}
					}
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					m_bShipTestStatus = 2;
					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 2;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);
				}

				m_WriteThread.setBusy(false);
			} else if (627 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(627, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1 == nextCmdType) { // 查询取货门状态
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 627;
					message.arg1 = 1;
					message.arg2 = iErrCode; // 故障码
					message.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 627;
					message.arg1 = 1;
					message.arg2 = iErrCode; // 故障码
					message.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (9 == nextCmdType) { // 查询真实出货状态
				if (1 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();

					//已经出货成功的商品之后不需要再处理！！
					if (2 != m_bShipStatus) {
						if (0 == iErrCode) {
							m_bShipStatus = 2;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 646;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 2;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(message);
						} else {
							m_bShipStatus = 3;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 646;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(message);
						}
					}

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					m_bShipStatus = 2;

					message = m_ReceiveHandler.obtainMessage();
					message.what = 646;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 2;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (10 == nextCmdType) { // 查询取货门状态(测试)
				if (1 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();

					//已经出货成功的商品之后不需要再处理！！
					if (2 != m_bShipTestStatus) {
						if (0 == iErrCode) {
							m_bShipTestStatus = 2;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 2;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						} else {
							m_bShipTestStatus = 3;
							message = m_ReceiveHandler.obtainMessage();
							message.what = 647;
							message.arg1 = m_currentSendMsg.getSlotNo();
							message.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							message.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(message);
						}
					}

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					m_bShipTestStatus = 2;

					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 2;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (628 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					// Only floor 80 records the lift time on this path. The no-buy lift (688)
					// always records it.
					if (m_iFloor == 80) {
						m_lLastLifterUpTime = System.currentTimeMillis();
					}
					reqLifterUp();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(628, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (688 == nextCmdType) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
						"CMD_LIFT_UP_WHEN_NO_BUY m_iQueryStatus: " + m_iQueryStatus + " m_iFloor: " + m_iFloor);

				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					// This flag makes the "04" reply poll with type 11 and not 2, so the lift
					// result is handled by the branch that calls removeQueryStatusUpAndBack.
					m_bIsLiftUpWhenNoBuy = true;
					m_lLastLifterUpTime = System.currentTimeMillis();
					reqLifterUp();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(688, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (2 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 628;
					message.arg1 = 1;
					message.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 628;
					message.arg1 = 1;
					message.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (11 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatusUpAndBack();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 628;
					message.arg1 = 1;
					message.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 628;
					message.arg1 = 1;
					message.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (629 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(629, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (3 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();

					message = m_ReceiveHandler.obtainMessage();
					message.what = 629;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 629;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					// The 629 result is posted before the poll is removed here, the reverse of the
					// status 1 branch.
					removeQueryStatus();

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (630 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(630, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (4 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 630;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					message.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 630;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					message.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (631 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(631, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (5 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 631;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 631;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (632 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(632, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (6 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 632;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 632;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (633 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(633, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (7 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 633;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					message = m_ReceiveHandler.obtainMessage();
					message.what = 633;
					message.arg1 = 1;
					message.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (634 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqClearFaults();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(634, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (635 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(635, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (636 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(636, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (637 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(637, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (638 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetId();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(638, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (639 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(639, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (640 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(640, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (641 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(641, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (642 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(642, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (643 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(643, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (644 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(644, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}

			// 645, 626 and 651 report through their own message codes, so the generic 625 status
			// report is skipped for them. Every other pending command also gets 625, with arg1 set
			// to the mapped status.
			if ((645 != nextCmdType) && (626 != nextCmdType) && (651 != nextCmdType)) {
				message = m_ReceiveHandler.obtainMessage();
				message.what = 625; // 询问返回状态
				message.arg1 = m_iQueryStatus;
				message.arg2 = iErrCode; // 故障码
				message.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(message);
			}

			// Ship polling (646) removes its own poll with removeQueryShipStatus, so it is left
			// out here. For all other pending commands, status 3 schedules another take-goods poll
			// and status 1 cancels it. Statuses 2, 4 and -1 leave any scheduled poll as it is.
			if (646 != nextCmdType) {
				if (3 == m_iQueryStatus) { // 继续发送状态轮询
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) { // 取消发送状态轮询命令
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (strCmdCode.equals("02")) { // 操作返回命令
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = m_currentSendMsg.getSlotNo();
			final String strStatus = cmdData.substring(8, 10);
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			if (0 == iErrCode) {
				msg.arg2 = 1;
				bSuccess = true;
			} else {
				msg.arg2 = 3;
				bSuccess = false;
			}
			m_currentSendMsg.setErrCode(iErrCode);
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
					"commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			/**
			 * 开始查询状态轮询
			 */
			if (626 == cmdType) { // 出货
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				} else {
					message = m_ReceiveHandler.obtainMessage(); // 处理失败
					message.what = 646;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 3;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				}
			} else if (651 == cmdType) { // 测试出货
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(647);
				} else {
					message = m_ReceiveHandler.obtainMessage();
					message.what = 647;
					message.arg1 = m_currentSendMsg.getSlotNo();
					message.arg2 = 3;
					m_currentSendMsg.setErrCode(iErrCode);
					message.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(message);

					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (strCmdCode.equals("03")) { // 取货门
			// The 685 door reply starts door-ship polling whatever the error code is. The 686 and
			// plain door replies poll only on code 0 or 35.
			if (685 == cmdType) { // 出货后的取货门控制，随后查询出货状态
				final Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 685;
				msg.arg1 = 0;
				final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
			} else if (686 == cmdType) { // 测试出货后，将启动状态轮询
				final Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 686;
				msg.arg1 = 0;
				final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(10); // 启动状态轮询
				} else if (35 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1); // 启动状态轮询
				}
			} else {
				final Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 627;
				msg.arg1 = 0;
				final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1); // 启动状态轮询
				} else if (35 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1); // 启动状态轮询
				}
			}
		} else if (strCmdCode.equals("04")) { // 升降机
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 628;
			msg.arg1 = 0;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = m_iFloor;
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			// The no-buy lift flag is used once and cleared here. It selects poll type 11 instead
			// of 2. On an error it posts no second 628, while a normal lift posts 628 again with
			// arg1 1.
			if (m_bIsLiftUpWhenNoBuy) {
				m_bIsLiftUpWhenNoBuy = false;
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(11); // 启动状态轮询
				}
			} else {
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(2); // 启动状态轮询
				} else {
					sendMessage(m_ReceiveHandler, 628, 1, m_iFloor, new MsgToSend(m_currentSendMsg)); // 处理失败
				}
			}
		} else if (strCmdCode.equals("05")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 629;
			msg.arg1 = 0;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (0 == iErrCode) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(3); // 启动状态轮询
			}
		} else if (strCmdCode.equals("06")) { // 隔板
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 630;
			msg.arg1 = 0;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			msg.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (0 == iErrCode) { // 启动状态轮询
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(4);
			}
		} else if (strCmdCode.equals("07")) { // 制冷/加热
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = 0;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (0 == iErrCode) { // 启动状态轮询
				// If cmdType is not 631, 632 or 633, iCmd stays -1 and polling still starts with
				// no follow-up command.
				int iCmd = -1;
				if (631 == cmdType) {
					iCmd = 5;
				} else if (632 == cmdType) {
					iCmd = 6;
				} else if (633 == cmdType) {
					iCmd = 7;
				}

				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(iCmd);
			}
		} else if (strCmdCode.equals("50")) { // 清除故障，根据后续命令决定是否继续处理
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 634;
			final String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}

			msg.arg1 = m_iQueryStatus;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType);

			// After a successful clear, m_iPreErrCode picks the retry. 80, 83 and 84 resend the
			// pending ship or test ship, or report 645 with arg2 0. 35 reopens through
			// reqSetTakeGoodsDoorControl((byte) 1), and for 645 it posts nothing. Any other value
			// posts no result for 645, 626 or 651.
			if (0 == iErrCode) {
				if (645 == nextCmdType) {
					final Message msgErr = m_ReceiveHandler.obtainMessage();
					msgErr.what = 645;
					msgErr.arg1 = m_currentSendMsg.getSlotNo();
					msgErr.obj = new MsgToSend(m_currentSendMsg);

					if (80 == m_iPreErrCode) {
						msgErr.arg2 = 0;
						m_ReceiveHandler.sendMessage(msgErr);
					} else if (83 == m_iPreErrCode) {
						msgErr.arg2 = 0;
						m_ReceiveHandler.sendMessage(msgErr);
					} else if (84 == m_iPreErrCode) {
						msgErr.arg2 = 0;
						m_ReceiveHandler.sendMessage(msgErr);
					}
				} else if (626 == nextCmdType) { // 故障清除后重新出货
					if (80 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (83 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (84 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					}
				} else if (651 == nextCmdType) { // 故障清除后重新测试出货
					if (80 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (83 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (84 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					}
				} else if (3 == m_iQueryStatus) { // 继续发送状态轮询
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) { // 取消发送状态轮询命令
					removeQueryTakeGoodsStatus();
				}
			} else {
				// On a failed clear, ship and test ship report m_iPreErrCode, the fault that
				// started the handling, not this reply's code. 645 reports this reply's code.
				if (645 == nextCmdType) {
					final Message msgErr = m_ReceiveHandler.obtainMessage();
					msgErr.what = 645;
					msgErr.arg1 = m_currentSendMsg.getSlotNo();
					msgErr.arg2 = iErrCode;
					msgErr.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msgErr);
				} else if (626 == nextCmdType) {
					final Message msgErr = m_ReceiveHandler.obtainMessage();
					msgErr.what = 646;
					msgErr.arg1 = m_currentSendMsg.getSlotNo();
					msgErr.arg2 = 3;
					m_currentSendMsg.setErrCode(m_iPreErrCode);
					msgErr.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msgErr);
				} else if (651 == nextCmdType) {
					final Message msgErr = m_ReceiveHandler.obtainMessage();
					msgErr.what = 647;
					msgErr.arg1 = m_currentSendMsg.getSlotNo();
					msgErr.arg2 = 3;
					m_currentSendMsg.setErrCode(m_iPreErrCode);
					msgErr.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msgErr);
				} else if (3 == m_iQueryStatus) { // 继续发送状态轮询
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) { // 取消发送状态轮询命令
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (strCmdCode.equals("51")) { // 实时温度采集
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			final String strStatus = cmdData.substring(8, 10);
			final String strData = cmdData.substring(10, 14);
			msg.arg1 = Integer.parseInt(strStatus, 16);
			msg.arg2 = TcnUtility.hex4StringToDecimal(strData);
			// When the status byte parses to 57, arg1 is replaced by m_iTempMachineIndex. Only a
			// reading strictly between -89 and 800 sets m_bHaveTemp and obj, in tenths: a value of
			// 253 gives "25.3". An out-of-range reading still posts with obj null.
			if (57 == msg.arg1) {
				m_iCurrentTypeTempOrHum = 0;
				msg.arg1 = m_iTempMachineIndex;
				if (msg.arg2 > -89 && msg.arg2 < 800) {
					m_bHaveTemp = true;
					msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(strData) * 1.0f / 10);
				}
				// Pending cmdType messages are removed first, then a new 120000 ms delayed message
				// is queued, so at most one delayed query is waiting at a time.
				m_ReceiveHandler.removeMessages(cmdType);
				m_ReceiveHandler.sendMessage(msg);

				sendMessageDelay(m_ReceiveHandler, cmdType, 57, -1, 120 * 1000L, null);
			} else {
				m_ReceiveHandler.sendMessage(msg);
			}
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("52")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 636;
			final String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}
			msg.arg1 = m_iQueryStatus;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (strCmdCode.equals("53")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			final String strStatus = cmdData.substring(8, 10);
			if ("00".equals(strStatus)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}
			msg.arg1 = m_iQueryStatus;
			final int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (strCmdCode.equals("80")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 638;
			final String strStatus = cmdData.substring(6, 8);
			msg.arg1 = Integer.parseInt(strStatus, 16);
			msg.obj = strStatus;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("81")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 639;
			msg.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);
			final int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("82")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 640;
			msg.arg1 = Integer.parseInt(cmdData.substring(10, 12), 16);
			final int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			msg.obj = (int) TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16));
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("83")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 641;
			final int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("84")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 642;
			// Any status other than "00" reports arg1 1. The floor and direction come from fields,
			// not from the reply.
			if ("00".equals(cmdData.substring(8, 10))) {
				msg.arg1 = 0;
			} else {
				msg.arg1 = 1;
			}
			msg.arg2 = m_iFloor;
			msg.obj = m_iDirection;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("85")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 643;
			final String strStatus = cmdData.substring(8, 10);
			if ("01".equals(strStatus)) {
				msg.arg1 = 1;
			} else {
				msg.arg1 = 0;
			}
			msg.obj = strStatus;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strCmdCode.equals("86")) {
			final Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 644;
			final String strStatus = cmdData.substring(8, 10);
			// Any status other than "00" or "01" leaves arg1 at the default of the obtained
			// message.
			if ("00".equals(strStatus)) {
				msg.arg1 = 0;
			} else if ("01".equals(strStatus)) {
				msg.arg1 = 1;
			}
			msg.obj = strStatus;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else {
			m_WriteThread.setBusy(false);
		}
	}
}
