package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Parses replies from the lifter board and turns them into handler messages and follow-up
 * requests. The volatile fields carry a multi-step run of query, command and poll across replies.
 */
public class DriveControlLifter {
	private volatile boolean m_bHaveTemp = false; // 是否有温湿度
	private volatile boolean m_bIsLiftUpWhenNoBuy = false; //CMD_LIFT_UP_WHEN_NO_BUY
	private volatile boolean m_bClapBoardCloseForAutoRun = false; // 绑定关闭挡板为接下来动作
	private volatile byte m_bDoorControl = -1;
	private volatile byte m_bDoorControlShip = -1;
	private volatile byte m_bDoorControlShipTest = -1;
	private volatile byte m_bClapBoardControl = -1;
	private volatile long m_lLastLifterUpTime = -1; //上升的时间点
	private volatile int m_iErrCodeBuy = -1; //电机出货故障代码
	private volatile int m_iFloor = -1;
	private volatile int m_iDirection = -1;
	private volatile int m_iCurrentTypeTempOrHum = 0; //0 - 查询温湿度
	private volatile int m_iCmdType = -1;
	private volatile int m_iCurrentSeriGrp = -1;
	/**
	 * The clear-faults reply reads this value to choose how to resume the interrupted command.
	 */
	private volatile int m_iPreErrCode = 0;
	private volatile int m_iNextCmd = -1;
	/**
	 * Status from the last reply: 1 idle, 2 busy, 3 done, 4 the "04" state, and -1 unknown or
	 * "FF". Some branches set 2 themselves before a delayed query.
	 */
	private volatile int m_iQueryStatus = -1;
	/**
	 * 1 after the board accepts a ship, 2 once success is reported and 3 once failure is reported.
	 * The result branches use it to send each result once.
	 */
	private volatile int m_bShipStatus = -1;
	private volatile int m_bShipTestStatus = -1;
	private volatile int m_iMachType = 1;
	private volatile int m_iTempMachineIndex = 0; //业务板摄氏温湿度数值的index
	private volatile int m_iShipSlotNo = 0;      //出货要用到的货道号
	private volatile int m_iSwitchOutInputDoorCloseSendCount = -1;
	private volatile boolean m_isSwitchOutInputDoorCloseSuccess = false;
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	/**
	 * 通用返回数据解析
	 *
	 * @param cmdType  发送指令数据类型
	 * @param sendType 发送的下一条指令数据类型
	 * @param str16    通信返回数据体
	 */
	private void commondAnalyse(int cmdType, int sendType, String str16) {
		int iErrCode = -1;  // 错误值
		Message msg;        // 发送给用户handler的数据
		boolean bSuccess = false;
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse",
				"commondAnalyse() cmdData: " + str16 + " cmdType: " + cmdType + " nextCmdType: " + sendType);
		// Without a handler the reply is dropped before parsing, and the writer's busy flag is
		// left as it is.
		if (m_ReceiveHandler == null) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter", "commondAnalyse",
					"commondAnalyse() m_ReceiveHandler is null");
			return;
		}
		// Both markers are cleared before parsing so a stale command type cannot outlive this
		// reply. Only the error branches below set m_iNextCmd again.
		m_iCmdType = -1;
		m_iNextCmd = -1;
		// Error codes are written into this MsgToSend, built from m_currentSendMsg, and this
		// object is what goes out in msg.obj.
		MsgToSend msgSend = new MsgToSend(m_currentSendMsg);
		// The reply kind sits in characters 4–6 of the hex string. The status is usually in 8–10
		// and the error byte in 10–12, each parsed as base 16, so "23" gives 35. A string shorter
		// than 12 characters throws StringIndexOutOfBoundsException, and a null string throws at
		// this substring.
		String strFit = str16.substring(4, 6);
		if (strFit.equals("01")) {
			// The status byte maps to m_iQueryStatus as "00" idle 1, "01" busy 2, "02" done 3,
			// "04" state 4 and "FF" -1. Any other byte keeps the previous value.
			String strStatus = str16.substring(8, 10);
			if ("00".equals(strStatus)) { // QueryStatus为空闲
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) { // QueryStatus为忙
				// Going from state 4 to busy sends 125 with arg1 6, and going from busy to state 4
				// sends arg1 5. Each fires only on the change, not while the board keeps reporting
				// the same status.
				if (4 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 125;
					msg.arg1 = 6;
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				}
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) { // QueryStatus为DONE
				m_iQueryStatus = 3;
			} else if ("04".equals(strStatus)) {
				if (2 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 125;
					msg.arg1 = 5;
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				}
				m_iQueryStatus = 4;
			} else if ("FF".equals(strStatus)) {
				m_iQueryStatus = -1;
			}

			// parseInt with radix 16 throws NumberFormatException on non-hex characters. The value
			// is always 0–255.
			iErrCode = Integer.parseInt(str16.substring(10, 12), 16); //error code
			msgSend.setErrCode(iErrCode);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());
			// Lock-machine codes do not overwrite m_iErrCodeBuy here, though some branches below
			// still assign it.
			if (!isLockMachineErrCode(iErrCode)) {
				m_iErrCodeBuy = iErrCode;
			}
			// In this kind the reply answers a status query, and sendType names the command
			// waiting on it. Idle sends that command, busy reports it, and done reports
			// completion.
			if (145 == sendType) {
				// On machine type 3 with serial type 2, the first pass switches to group 1 and
				// repeats the select. Setting m_iCurrentSeriGrp first keeps the next reply from
				// taking this path again.
				if (3 == m_iMachType && msgSend.getSerialType() == 2 && m_iCurrentSeriGrp != 1) {
					m_iCurrentSeriGrp = 1;
					reqSelectSlotNo(1, (byte) 0);
				} else if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						reqShipDetectToSelect();
					} else {
						m_iErrCodeBuy = iErrCode;
						if (isErrHandleCode(iErrCode)) {
							// Only code 35 is reported to the handler before errHandle. Other
							// handled codes go to errHandle without a message here.
							if (35 == iErrCode) {
								sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), iErrCode, msgSend);
							}
							m_WriteThread.setBusy(false);
							// m_iNextCmd records which command the error interrupted. It is set
							// before errHandle is called.
							m_iNextCmd = 145;
							errHandle(iErrCode);
						} else {
							m_WriteThread.setBusy(false);
							sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), iErrCode, msgSend);
						}
					}
				} else if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), -1, msgSend);
				} else if (3 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), -2, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (126 == sendType) {
				if (1 == m_iQueryStatus) {
					// The lift-up time is stamped whenever the board answers idle, even when the
					// error branch follows.
					m_lLastLifterUpTime = System.currentTimeMillis();
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() HeatTime: " + msgSend.getHeatTime() + "column: " + msgSend.getColumn() + " Row: " + msgSend.getRow() + " m_iShipSlotNo: " + m_iShipSlotNo);
						if (3 == m_iMachType && msgSend.getSerialType() == 2 && m_iCurrentSeriGrp != 1) {
							m_iCurrentSeriGrp = 1;
							ship(1, (byte) 0);
						} else if (msgSend.getHeatTime() >= 0 && 2 == m_iMachType) {
							reqShipWithHeatTime(msgSend.getHeatTime());
						} else if (msgSend.getRow() >= 0 && msgSend.getColumn() >= 0) {
							reqShipWithRowColumn(msgSend.getRow(), msgSend.getColumn(), msgSend.getBack());
						} else {
							reqShipWithMode(0);
						}
					} else {
						m_WriteThread.setBusy(false);
						m_iErrCodeBuy = iErrCode;
						if (isErrHandleCode(iErrCode)) {
							if (35 == iErrCode) {
								msg = m_ReceiveHandler.obtainMessage();
								msg.what = 146;
								msg.arg1 = msgSend.getSlotNo();
								msg.arg2 = 3;
								msgSend.setErrCode(iErrCode);
								msg.obj = msgSend;
								m_ReceiveHandler.sendMessage(msg);
							}
							m_iNextCmd = 126;
							errHandle(iErrCode);
						} else {
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 146;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					// arg2 is 2 for success, 3 for failure and 4 when the board already answered
					// done.
					msg.arg2 = 4;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			} else if (146 == sendType) {
				if (1 == m_iQueryStatus) {
					m_iNextCmd = -1;
					removeQueryShipStatus();
					m_iErrCodeBuy = iErrCode;
					// A value of 2 or 3 means the success or failure message was already sent, so
					// a repeated idle reply sends no new result. On 2, machine types 1 and 6 still
					// call reqMicOverHeatingOpen.
					if (3 == m_bShipStatus) {
						m_WriteThread.setBusy(false);
					} else if (2 == m_bShipStatus) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() 1  SHIP_STATUS_SUCCESS m_iMachType: " + m_iMachType + " getHeatTime: " + m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);
						if (1 == m_iMachType || 6 == m_iMachType) {
							reqMicOverHeatingOpen(msgSend.getSerialType(), msgSend.getBoardGrp(), msgSend.getHeatTime());
						}
					} else {
						if (0 == iErrCode) {
							// Machine type 3 does not report success here. It requests door
							// control for the ship, and the result comes from the sendType 9
							// branch.
							if (3 == m_iMachType) {
								m_WriteThread.setBusy(false);
								reqSetTakeGoodsDoorControlShip(true, 1, (byte) 0);
							} else {
								m_WriteThread.setBusy(false);
								m_bShipStatus = 2;
								msg = m_ReceiveHandler.obtainMessage();
								msg.what = 146;
								msg.arg1 = msgSend.getSlotNo();
								msg.arg2 = 2;
								msgSend.setErrCode(iErrCode);
								msg.obj = msgSend;
								m_ReceiveHandler.sendMessage(msg);
								TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS _iMachType: " + m_iMachType + " getHeatTime: " + msgSend.getHeatTime() + " getTradeNo: " + msgSend.getTradeNo());

								if (1 == m_iMachType || 6 == m_iMachType) {
									reqMicOverHeatingOpen(msgSend.getSerialType(), msgSend.getBoardGrp(), msgSend.getHeatTime());
								}
							}
						} else {
							m_bShipStatus = 3;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 146;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
							m_WriteThread.setBusy(false);
						}
					}
				} else if (3 == m_iQueryStatus) {
					// These guards send each ship result once. Done sets 2, a lost status (-1)
					// sets 3, and a repeat in the same state sends nothing.
					if (2 != m_bShipStatus) {
						m_bShipStatus = 2;
						msg = m_ReceiveHandler.obtainMessage();
						msg.what = 146;
						msg.arg1 = msgSend.getSlotNo();
						msg.arg2 = 2;
						msgSend.setErrCode(iErrCode);
						msg.obj = msgSend;
						m_ReceiveHandler.sendMessage(msg);
					}
					m_WriteThread.setBusy(false);
				} else if (-1 == m_iQueryStatus) {
					if (3 != m_bShipStatus) {
						m_bShipStatus = 3;
						sendMessage(m_ReceiveHandler, 146, msgSend.getSlotNo(), 3, msgSend);
					}
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (151 == sendType) {
				if (1 == m_iQueryStatus) {
					m_lLastLifterUpTime = System.currentTimeMillis();
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						if (3 == m_iMachType && msgSend.getSerialType() == 2 && m_iCurrentSeriGrp != 1) {
							m_iCurrentSeriGrp = 1;
							shipTest(1, (byte) 0);
						} else if (msgSend.getHeatTime() >= 0 && 2 == m_iMachType) {
							reqShipTestWithHeatTime(msgSend.getHeatTime());
						} else if (msgSend.getRow() >= 0 && msgSend.getColumn() >= 0) {
							reqShipTestWithRowColumn(msgSend.getRow(), msgSend.getColumn());
						} else {
							reqShipTestWithMode(0);
						}
					} else {
						m_WriteThread.setBusy(false);
						if (isErrHandleCode(iErrCode)) {
							m_iNextCmd = 151;
							errHandle(iErrCode);
						} else {
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 147;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 4;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			} else if (147 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					// Ship test keeps its own state in m_bShipTestStatus with the same values,
					// where 2 means success was already reported.
					if (2 != m_bShipTestStatus) {
						if (0 == iErrCode) {
							if (3 == m_iMachType) {
								reqSetTakeGoodsDoorControlShipTest(true, 1, (byte) 0);
							} else {
								m_bShipTestStatus = 2;
								msg = m_ReceiveHandler.obtainMessage();
								msg.what = 147;
								msg.arg1 = msgSend.getSlotNo();
								msg.arg2 = 2;
								msgSend.setErrCode(iErrCode);
								msg.obj = msgSend;
								m_ReceiveHandler.sendMessage(msg);
							}
						} else {
							m_bShipTestStatus = 3;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 147;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					m_bShipTestStatus = 2;
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 2;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				}
				m_WriteThread.setBusy(false);
			} else if (127 == sendType) {
				// 127 through 144 share one pattern: idle sends the pending request, busy reports
				// it through sendBusyMessage, and anything else only releases the writer.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(127, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1 == sendType) {
				// The small sendType values follow a command already running. Idle or done stops
				// the poll and reports the result, and any other state only releases the writer.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 127;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 127;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (9 == sendType) {
				if (1 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					if (2 != m_bShipStatus) {
						if (iErrCode == 0) {
							m_bShipStatus = 2;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 146;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 2;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipStatus = 3;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 146;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					m_bShipStatus = 2;
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 2;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (10 == sendType) {
				if (1 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					if (2 != m_bShipTestStatus) {
						if (iErrCode == 0) {
							m_bShipTestStatus = 2;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 147;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 2;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipTestStatus = 3;
							msg = m_ReceiveHandler.obtainMessage();
							msg.what = 147;
							msg.arg1 = msgSend.getSlotNo();
							msg.arg2 = 3;
							msgSend.setErrCode(iErrCode);
							msg.obj = msgSend;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					m_bShipTestStatus = 2;
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 2;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (128 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					m_lLastLifterUpTime = System.currentTimeMillis(); //执行上升动作 计算上升时间点
					reqLifterUp();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(128, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (121 == sendType) {
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "CMD_LIFT_UP_WHEN_NO_BUY m_iQueryStatus: " + m_iQueryStatus + " m_iFloor: " + m_iFloor + "iErrCode: " + iErrCode);
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					m_bIsLiftUpWhenNoBuy = true;
					m_lLastLifterUpTime = System.currentTimeMillis();
					// Codes 41 and 42 stop the no-buy lift and are reported as 121. Every other
					// code, including nonzero ones, still goes on to reqLifterUp.
					if (iErrCode != 41 && iErrCode != 42) {
						reqLifterUp();
					} else {
						if (iErrCode > 0) {
							sendMessage(m_ReceiveHandler, 121, iErrCode, -1, null);
						}
					}
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(121, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (2 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 128;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 128;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (11 == sendType) {
				if (1 == m_iQueryStatus) {
					// Once the floor is reported, the idle path chains straight to
					// reqLifterBackHomeToCloseBoard. The done path reports without chaining.
					removeQueryStatusUpAndBack();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 128;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
					reqLifterBackHomeToCloseBoard();
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 128;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					msgSend.setErrCode(iErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (129 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(129, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (3 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 129;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
					// After a no-buy lift reaches home, faults are cleared and the flag is reset
					// so this happens once. The done branch below does not do this.
					if (m_bIsLiftUpWhenNoBuy) {
						m_bIsLiftUpWhenNoBuy = false;
						reqClearFaults();
					}
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 129;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					removeQueryStatus();
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (14 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatusHomeToCloseBoard();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 129;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
					// This flag marks the coming clapboard close as part of the automatic run, so
					// a failed close in reply "06" reports 121 and clears faults.
					m_bClapBoardCloseForAutoRun = true;
					//设置档板关闭
					reqSetClapboardClose();
				} else if (3 == m_iQueryStatus) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 129;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (130 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(130, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (4 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 130;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 130;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (131 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(131, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (5 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 131;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 131;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (132 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(132, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (6 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 132;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 132;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (133 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(133, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (7 == sendType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 133;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 133;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (134 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqClearFaults();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(134, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (135 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(135, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (136 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(136, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (137 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendSetSwitchOutPutStatus(msgSend.getPram1(), msgSend.getPram2(), msgSend.getSerialType(), msgSend.getBoardGrp());
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(137, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (138 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetId();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(138, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (139 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(139, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (140 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(140, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (141 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(141, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (142 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(142, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (143 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(143, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (144 == sendType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(144, iErrCode, msgSend);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}
			// 145, 126 and 151 send their own results above, so the general 125 notice with status
			// and error goes out only for the other sendType values.
			if (145 != sendType && 126 != sendType && 151 != sendType) {
				//完成上面操作通知上层
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 125;
				msg.arg1 = m_iQueryStatus;
				msg.arg2 = iErrCode;
				msg.obj = msgSend;
				m_ReceiveHandler.sendMessage(msg);
			}

			// Take-goods polling continues while the board reports done and stops when it reports
			// idle. Ship (146) is left out because its branch handles its own poll.
			if (146 != sendType) {
				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (strFit.equals("02")) {
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = msgSend.getSlotNo();
			String strStatus = str16.substring(8, 10);
			int iStatus = Integer.valueOf(str16.substring(10, 12), 16);
			// A zero status byte means acceptance: arg2 is 1, and for 126 and 151 a delayed query
			// follows the run.
			if (iStatus == 0) {
				msg.arg2 = 1;
				bSuccess = true;
			} else {
				msg.arg2 = 3;
				bSuccess = false;
			}
			msgSend.setErrCode(iStatus);
			msg.obj = msgSend;
			m_ReceiveHandler.sendMessage(msg);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			if (126 == cmdType) {
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					// Setting m_bShipStatus to 1 reopens the once-only guards in the 146 and 9
					// branches. m_iQueryStatus is marked busy until the delayed query answers.
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				} else {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(iStatus);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			} else if (151 == cmdType) {
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(147);
				} else {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(iStatus);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (strFit.equals("03")) {
			// For 185 the door-ship query is always scheduled, whatever the error byte. 186 and
			// the default door path poll only on 0, or on 35 with next command -1.
			if (185 == cmdType) {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 185;
				msg.arg1 = 0;

				int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
				msgSend.setErrCode(iErrCode2);
				msg.arg2 = iErrCode2;
				msg.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode2);
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
			} else if (186 == cmdType) {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 186;
				msg.arg1 = 0;

				int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
				msgSend.setErrCode(iErrCode2);
				msg.arg2 = iErrCode2;
				msg.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode2);

				if (iErrCode2 == 0) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(10);
				} else if (35 == iErrCode2) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}
			} else {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 127;
				msg.arg1 = 0;

				int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
				msgSend.setErrCode(iErrCode2);
				msg.arg2 = iErrCode2;
				msg.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode2);

				if (iErrCode2 == 0) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1);
				} else if (35 == iErrCode2) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}
			}
		} else if (strFit.equals("04")) {// 上升
			iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode);
			sendMessage(m_ReceiveHandler, 128, 0, m_iFloor, msgSend);
			m_WriteThread.setBusy(false);
			// A no-buy lift does not poll. It clears the flag and schedules 123 with arg1 11 after
			// 15000 ms (15 s). A nonzero error on a normal lift sends 128 again with arg1 1.
			if (m_bIsLiftUpWhenNoBuy) {
				m_bIsLiftUpWhenNoBuy = false;
				m_iQueryStatus = 2;
				sendMessageDelay(m_ReceiveHandler, 123, 11, -1, 15000L, null);
			} else if (iErrCode == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(2);
			} else {
				sendMessage(m_ReceiveHandler, 128, 1, m_iFloor, msgSend);
			}
		} else if (strFit.equals("05")) {//下降
			iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode);
			// For cmdType 13, success reports 129 and schedules 124 with arg1 14 after 20000 ms
			// (20 s). Failure reports 129 and 121, then clears faults.
			if (13 == cmdType) {
				m_bIsLiftUpWhenNoBuy = false;
				if (iErrCode == 0) {
					m_iQueryStatus = 2;
					sendMessage(m_ReceiveHandler, 129, 0, iErrCode, null);
					sendMessageDelay(m_ReceiveHandler, 124, 14, -1, 20000L, null);
					m_WriteThread.setBusy(false);
				} else {
					sendMessage(m_ReceiveHandler, 129, 1, iErrCode, null);
					sendMessage(m_ReceiveHandler, 121, iErrCode, -1, null);
					m_WriteThread.setBusy(false);

					reqClearFaults();
				}
			} else {
				if (iErrCode == 0) {
					sendMessage(m_ReceiveHandler, 129, 0, iErrCode, null);
					m_iQueryStatus = 2;
					m_WriteThread.setBusy(false);
					reqQueryStatusBusyDelay(3);
				} else {
					sendMessage(m_ReceiveHandler, 129, 1, iErrCode, null);
					m_WriteThread.setBusy(false);
					// In the normal descend path, faults are cleared only when a no-buy lift was
					// in progress, and 121 is sent only for a positive error.
					if (m_bIsLiftUpWhenNoBuy) {
						m_bIsLiftUpWhenNoBuy = false;
						if (iErrCode > 0) {
							sendMessage(m_ReceiveHandler, 121, iErrCode, -1, null);
						}
						reqClearFaults();
					}
				}
			}
		} else if (strFit.equals("06")) {//档板
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 130;
			msg.arg1 = 0;
			int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode2);
			msg.arg2 = iErrCode2;
			msg.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (iErrCode2 == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(4);
			} else {
				// A failed close is reported as 121 and cleared only when it came from the
				// automatic run. A manual clapboard failure only sends 130.
				if (m_bClapBoardCloseForAutoRun) {
					m_bClapBoardCloseForAutoRun = false;
					sendMessage(m_ReceiveHandler, 121, iErrCode2, -1, null);
					//下发清除故障指令
					reqClearFaults();
				}
			}
		} else if (strFit.equals("07")) {//制冷 加热
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = 0;

			int iErrCode2 = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode2);
			msg.arg2 = iErrCode2;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (iErrCode2 == 0) {
				int iCurCmd = -1;
				// Cooling 131, heating 132 and close 133 map to poll steps 5, 6 and 7. Any other
				// cmdType polls with -1.
				if (131 == cmdType) {
					iCurCmd = 5;
				} else if (132 == cmdType) {
					iCurCmd = 6;
				} else if (133 == cmdType) {
					iCurCmd = 7;
				}
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(iCurCmd);
			}
		} else if (strFit.equals("50")) {
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 134;
			String strStatus = str16.substring(8, 10);
			if ("00".equals(strStatus)) { // QueryStatus为空闲
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) { // QueryStatus为忙
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) { // QueryStatus为DONE
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}
			msg.arg1 = m_iQueryStatus;
			iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + sendType);

			// After a successful clear, m_iPreErrCode decides how to resume. For 34, 36, 64, 80
			// and 255, and 37 only on machine type 2, 145 sends arg2 0 while 126 and 151 reissue
			// with mode 0. For 35, take-goods door control is requested with 1 instead. Any other
			// code resumes nothing.
			if (iErrCode == 0) {
				//清除故障后根据下一条指令继续相应的操作
				if (145 == sendType) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 145;
					msg.arg1 = msgSend.getSlotNo();
					msg.obj = msgSend;
					if (34 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (36 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (64 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (80 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (255 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					} else if (2 == m_iMachType && 37 == m_iPreErrCode) {
						msg.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg);
					}
				} else if (126 == sendType) {
					if (34 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (36 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (64 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (80 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (255 == m_iPreErrCode) {
						reqShipWithMode(0);
					} else if (2 == m_iMachType && 37 == m_iPreErrCode) {
						reqShipWithMode(0);
					}
				} else if (151 == sendType) {
					if (34 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (35 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (36 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (64 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (80 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (255 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					} else if (2 == m_iMachType && 37 == m_iPreErrCode) {
						reqShipTestWithMode(0);
					}
				} else if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			} else {
				// A failed clear reports 145 with the new error, but reports 146 and 147 with
				// m_iPreErrCode, the error that started the clear.
				if (145 == sendType) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 145;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = iErrCode;
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				} else if (126 == sendType) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 146;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(m_iPreErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				} else if (151 == sendType) {
					msg = m_ReceiveHandler.obtainMessage();
					msg.what = 147;
					msg.arg1 = msgSend.getSlotNo();
					msg.arg2 = 3;
					msgSend.setErrCode(m_iPreErrCode);
					msg.obj = msgSend;
					m_ReceiveHandler.sendMessage(msg);
				} else if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (strFit.equals("51")) {
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			// Characters 8–10 name the reading and 10–14 hold its value in tenths, so a value of
			// 253 becomes "25.3". A value outside -88..799 or an "FFFF" field leaves msg.obj null,
			// but the message is still sent.
			String strIsSuport = str16.substring(8, 10);
			String str8 = str16.substring(10, 14);
			msg.arg1 = Integer.parseInt(strIsSuport, 16);
			msg.arg2 = TcnUtility.hex4StringToDecimal(str8);
			// Each machine type has its own reading id: 57 on type 2, 58 on type 3, 54 on type 5
			// and 43 on the rest. Only that id is rewritten to m_iTempMachineIndex and
			// rescheduled.
			if (2 == m_iMachType) {
				if (57 == msg.arg1) {
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(str8)) {
						m_bHaveTemp = true;
						msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(str8) * 1.0f / 10);
					}
					// Pending messages of this cmdType are removed first so only one follow-up,
					// 120000 ms (2 min) out, is queued at a time.
					m_ReceiveHandler.removeMessages(cmdType);
					m_ReceiveHandler.sendMessage(msg);
					sendMessageDelay(m_ReceiveHandler, cmdType, 57, -1, 120000L, null);
				} else {
					m_ReceiveHandler.sendMessage(msg);
				}
			} else if (3 == m_iMachType) {
				if (58 == msg.arg1) {
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(str8)) {
						m_bHaveTemp = true;
						msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(str8) * 1.0f / 10);
					}
					m_ReceiveHandler.removeMessages(cmdType);
					m_ReceiveHandler.sendMessage(msg);
					sendMessageDelay(m_ReceiveHandler, cmdType, 58, -1, 120000L, null);
				} else {
					m_ReceiveHandler.sendMessage(msg);
				}
			} else if (5 == m_iMachType) {
				if (54 == msg.arg1) {
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(str8)) {
						m_bHaveTemp = true;
						msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(str8) * 1.0f / 10);
					}
					m_ReceiveHandler.removeMessages(cmdType);
					m_ReceiveHandler.sendMessage(msg);
					sendMessageDelay(m_ReceiveHandler, cmdType, 54, -1, 120000L, null);
				} else {
					m_ReceiveHandler.sendMessage(msg);
				}
			} else {
				if (43 == msg.arg1) {
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(str8)) {
						m_bHaveTemp = true;
						msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(str8) * 1.0f / 10);
					}
					m_ReceiveHandler.removeMessages(cmdType);
					m_ReceiveHandler.sendMessage(msg);
					sendMessageDelay(m_ReceiveHandler, cmdType, 43, -1, 120000L, null);
				} else {
					m_ReceiveHandler.sendMessage(msg);
				}
			}

			m_WriteThread.setBusy(false);
		} else if (strFit.equals("52")) {
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 136;
			String strStatus = str16.substring(8, 10);
			if ("00".equals(strStatus)) { // QueryStatus为空闲
				m_iQueryStatus = 1;
			} else if ("01".equals(strStatus)) { // QueryStatus为忙
				m_iQueryStatus = 2;
			} else if ("02".equals(strStatus)) { // QueryStatus为DONE
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}
			msg.arg1 = m_iQueryStatus;
			iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (strFit.equals("53")) {
			String strStatus = str16.substring(8, 10);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "commondAnalyse", "53 cmdType: " + cmdType + " getPram1: " + msgSend.getPram1() + " status: " + strStatus);

			if (116 == cmdType) {
				m_WriteThread.setBusy(false);

				// 116 and 118 run a stepped sequence keyed by param1. Step 4 after 116 calls
				// sendDoorOpenOrClose(false, 5), and any other positive next step goes to
				// sendPowerSupplyOrNot. Zero or negative ends it.
				int iValue = getNextSwitchOutInputDoorCmdParam(msgSend.getPram1());
				if (iValue == 4) {
					sendDoorOpenOrClose(false, 5);
				} else if (iValue > 0) {
					sendPowerSupplyOrNot(cmdType, iValue);
				}
			} else if (118 == cmdType) {
				m_WriteThread.setBusy(false);
				if (msgSend.getPram1() == 5) {
					sendMessage(m_ReceiveHandler, 116, -1, -1, null);
				} else if (msgSend.getPram1() == 8) {
					// Param 8 ends the sequence. The send counter goes back to -1, and 118 is
					// reported only on the first success, guarded by
					// m_isSwitchOutInputDoorCloseSuccess.
					m_iSwitchOutInputDoorCloseSendCount = -1;
					if (!m_isSwitchOutInputDoorCloseSuccess) {
						m_isSwitchOutInputDoorCloseSuccess = true;
						sendMessage(m_ReceiveHandler, 118, -1, -1, null);
					}
				} else {
					int iValue = getNextSwitchOutInputDoorCmdParam(msgSend.getPram1());
					if (iValue > 0) {
						sendPowerSupplyOrNot(cmdType, iValue);
					}
				}
			} else {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = cmdType;

				if ("00".equals(strStatus)) { // QueryStatus为空闲
					m_iQueryStatus = 1;
				} else if ("01".equals(strStatus)) { // QueryStatus为忙
					m_iQueryStatus = 2;
				} else if ("02".equals(strStatus)) { // QueryStatus为DONE
					m_iQueryStatus = 3;
				} else {
					m_iQueryStatus = -1;
				}
				msg.arg1 = m_iQueryStatus;
				iErrCode = Integer.valueOf(str16.substring(10, 12), 16);
				msgSend.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
			}
			// For 116 and 118, m_iQueryStatus is not read from this reply, so this check uses the
			// value left by an earlier reply.
			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (strFit.equals("80")) { // 设置ID
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 138;
			// The id comes from characters 6–8, not the status field, and is sent both as a number
			// and as the raw two-character string.
			String strId = str16.substring(6, 8);
			msg.arg1 = Integer.parseInt(strId, 16);
			msg.obj = strId;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("81")) {
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 139;
			// Replies "81", "82" and "83" put the error byte in characters 8–10, the reverse of
			// the other kinds. "81" and "82" carry their value in 10–12.
			msg.arg1 = Integer.valueOf(str16.substring(10, 12), 16);
			iErrCode = Integer.valueOf(str16.substring(8, 10), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("82")) { // 参数
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 140;
			msg.arg1 = Integer.parseInt(str16.substring(10, 12), 16);
			iErrCode = Integer.valueOf(str16.substring(8, 10), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			// The parameter value takes characters 12–16, so this reply must be at least 16
			// characters long.
			msg.obj = (int) TcnUtility.hex4StringToDecimal((str16.substring(12, 16)));
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("83")) {//电机恢复出厂设置
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 141;
			iErrCode = Integer.valueOf(str16.substring(8, 10), 16);
			msgSend.setErrCode(iErrCode);
			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("84")) {//设置检测灯之后的返回
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 142;
			String strStatus = str16.substring(8, 10);
			if ("00".equals(strStatus)) { // 成功
				msg.arg1 = 0;
			} else {
				msg.arg1 = 1;
			}
			// arg1 0 means the light set succeeded. Floor and direction come from the fields, not
			// from the reply.
			msg.arg2 = m_iFloor;
			msg.obj = m_iDirection;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (strFit.equals("85")) {
			String strStatus = str16.substring(8, 10);
			if (120 == cmdType) {
				m_WriteThread.setBusy(false);
				// For cmdType 120, status "01" reports 145 with -2 and requests take-goods door
				// control with 1. Any other status reports 0.
				if ("01".equals(strStatus)) {
					sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), -2, msgSend);
					reqSetTakeGoodsDoorControl((byte) 1);
				} else {
					sendMessage(m_ReceiveHandler, 145, msgSend.getSlotNo(), 0, msgSend);
				}
			} else {
				msg = m_ReceiveHandler.obtainMessage();
				msg.what = 143;
				if ("01".equals(strStatus)) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;
				}
				msg.obj = strStatus;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
			}
		} else if (strFit.equals("86")) {
			msg = m_ReceiveHandler.obtainMessage();
			msg.what = 144;
			String strStatus = str16.substring(8, 10);
			// obtainMessage returns arg1 0, so a status other than "00" or "01" also reads as 0.
			// msg.obj carries the raw status.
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
