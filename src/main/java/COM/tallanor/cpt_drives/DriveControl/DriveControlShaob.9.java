package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Turns hex replies from the drive board into Handler messages, and chains follow-up requests and
 * status polls from the reply and from the action that was waiting on it. Every branch of
 * commondAnalyse clears the write thread's busy flag, so replies must keep reaching it or the flag
 * stays set.
 */
public class DriveControlShaob {
	private volatile boolean m_bHaveTemp = false;

	private volatile byte m_bDoorControl = -1;
	private volatile byte m_bDoorControlShip = -1;
	private volatile byte m_bDoorControlShipTest = -1;

	private volatile byte m_bClapBoardControl = -1;

	private volatile int m_iFloor = -1;

	private volatile int m_iDirection = -1;

	private volatile int m_iCurrentTypeTempOrHum = 0;

	private volatile int m_iCmdType = -1;

	/**
	 * Read only by the clear-faults reply ("50") in this class. It picks which interrupted action
	 * to resume, and on failure it is the code reported instead of the clear-faults error.
	 */
	private volatile int m_iPreErrCode = 0;

	private volatile int m_iNextCmd = -1;

	/**
	 * Board state from the last status reply: 1 for function "00", 2 for "01" (also set when a
	 * command is accepted and polling starts), 3 for "02", 4 for "04", and -1 for "FF" or an
	 * unknown function in "50", "52" and "53".
	 */
	private volatile int m_iQueryStatus = -1;

	/**
	 * Ship outcome: 1 is set when a ship command is accepted, 2 once success is reported and 3
	 * once failure is reported. The guards on 2 and 3 keep later poll replies from reporting the
	 * same outcome again.
	 */
	private volatile int m_bShipStatus = -1;

	private volatile int m_bShipTestStatus = -1;

	private volatile int m_bRecovStatus = -1;

	private volatile int m_iTempMachineIndex = 0;

	/**
	 * Shared by every reply: each branch overwrites its error code. Some branches pass a new
	 * MsgToSend built from it, others pass this instance itself.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();


	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;

	// Reply layout: command at [4,6), status at [8,10), error code at [10,12)
	private void commondAnalyse(int cmdType,int nextCmdType, String cmdData) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
				"commondAnalyse","commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);
		
		// With no handler the reply is dropped before any state changes, and the busy flag is left
		// as it was.
		if (null == m_ReceiveHandler) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() m_ReceiveHandler is null");
			return;
		}
		// Cleared for every reply. On the status path only the recovery error route (m_iNextCmd =
		// 1200) leaves m_iNextCmd non-negative.
		m_iCmdType = -1;
		m_iNextCmd = -1;
		String cmd = cmdData.substring(4, 6);
		if (cmd.equals("01")) {
			String iFunction = cmdData.substring(8, 10);
			if ("00".equals(iFunction)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(iFunction)) {
				// The previous status is read before it is overwritten below. The move from 4 to
				// "01" posts 1225 with arg1 6, and the move from 2 to "04" posts arg1 5, so
				// swapping the test and the assignment would lose these transition events.
				if (4 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1225;
					msg.arg1 = 6;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}

				m_iQueryStatus = 2;
			} else if ("02".equals(iFunction)) {
				m_iQueryStatus = 3;
			} else if ("04".equals(iFunction)) {
				if (2 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1225;
					msg.arg1 = 5;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}

				m_iQueryStatus = 4;
			} else if ("FF".equals(iFunction)) {
				m_iQueryStatus = -1;
			}

			// Two hex digits, so the range is 0 to 255. For example, "23" gives 35 (0x23).
			int iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);

			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

			// Dispatch on the action that asked for this status. Status 1 generally means the
			// board can take the action, and 2 or 3 end it with a busy or failure report.
			if (1245 == nextCmdType) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1245;
				msg.arg1 = m_currentSendMsg.getSlotNo();
				if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						msg.arg2 = 0;
					} else {
						// An error that isCanContinuShip accepts is reported as 0, the same as no
						// error.
						if (isCanContinuShip(iErrCode)) {
							m_WriteThread.setBusy(false);
							msg.arg2 = 0;
						} else {
							m_WriteThread.setBusy(false);
							msg.arg2 = iErrCode;
						}
					}
				} else if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					msg.arg2 = -1;
				} else if (3 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					msg.arg2 = -2;
				} else {
					m_WriteThread.setBusy(false);
				}

				msg.obj = new MsgToSend(m_currentSendMsg);
				m_ReceiveHandler.sendMessage(msg);
			} else if (1226 == nextCmdType) {
				// Ship with heat time. Busy is cleared before the ship request goes out so it is
				// not held behind the finished query.
				if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
								"commondAnalyse","commondAnalyse() HeatTime: " + m_currentSendMsg.getHeatTime() + "column: " + m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());

						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else {
						m_WriteThread.setBusy(false);
						if (isCanContinuShip(iErrCode)) {
							reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
						} else {
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);

							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1246;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1246;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				}
			} else if (1246 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_iNextCmd = -1;

					removeQueryShipStatus();

					if (3 == m_bShipStatus) {
						m_WriteThread.setBusy(false);

					} else if (2 == m_bShipStatus) {
						TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
								"commondAnalyse","commondAnalyse() 1  SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);

					} else {
						if (iErrCode == 0) {
							m_WriteThread.setBusy(false);
							m_bShipStatus = 2;

							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
									"commondAnalyse","mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime() + " getTradeNo: " + m_currentSendMsg.getTradeNo());
						} else {
							m_bShipStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
							m_WriteThread.setBusy(false);
						}
					}
				} else if (3 == m_iQueryStatus) {
					if (2 != m_bShipStatus) {
						m_bShipStatus = 2;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 1246;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 2;
						m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
						msg.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(msg);
					}

					m_WriteThread.setBusy(false);

				} else if (-1 == m_iQueryStatus) {
					if (3 != m_bShipStatus) {
						m_bShipStatus = 3;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 1246;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 3;
						m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
						msg.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(msg);
					}

					m_WriteThread.setBusy(false);

				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1251 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else {
						m_WriteThread.setBusy(false);
						if (isCanContinuShip(iErrCode)) {
							reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
						} else {
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (3 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1247;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1247;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				}
			} else if (1247 == nextCmdType) {
				// Poll reply after a test ship. The success guard stops a second 1247 success, but
				// a failure can be sent again.
				if (1 == m_iQueryStatus) {
					removeQueryStatus();

					if (2 != m_bShipTestStatus) {
						if (iErrCode == 0) {
							m_bShipTestStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipTestStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						}
					}

					m_WriteThread.setBusy(false);

				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();

					m_bShipTestStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1247;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				}else{
					m_WriteThread.setBusy(false);
				}
			} else if (1200 == nextCmdType) {
				// Recovery. Error codes that isErrHandleCode accepts go to errHandle with
				// m_iNextCmd set to 1200 first. Other codes end recovery with 1201 failure.
				if (1 == m_iQueryStatus) {
					if (iErrCode == 0) {
						m_WriteThread.setBusy(false);
						shipCommodityRecovery();
					} else {
						m_WriteThread.setBusy(false);
						if (isErrHandleCode(iErrCode)) {
							m_iNextCmd = 1200;
							errHandle(iErrCode);
						} else {
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1201;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						}

					}
				} else if (3 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1201;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1201;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				}
			} else if (1201 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryRecoveryStatus();

					if (2 != m_bRecovStatus) {
						if (iErrCode == 0) {
							m_bRecovStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1201;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bRecovStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1201;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						}
					}

					m_WriteThread.setBusy(false);

				} else if (3 == m_iQueryStatus) {
					if (2 != m_bRecovStatus) {
						m_bRecovStatus = 2;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 1201;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 2;
						m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
						msg.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(msg);
					}

					m_WriteThread.setBusy(false);
				}else{
					m_WriteThread.setBusy(false);
				}
			} else if (1227 == nextCmdType) {
				// Same shape for 1227 to 1244: status 1 issues the request, status 2 reports busy
				// through sendBusyMessage, and any other status only clears busy. 1237 and 1244
				// issue no request at status 1.
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1227, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1227;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;

					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();

					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1227;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bDoorControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);

				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (9 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();

					if (2 != m_bShipStatus) {
						if (iErrCode == 0) {
							m_bShipStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1246;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShip = -1;

					removeQueryDoorShipStatus();

					m_bShipStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1246;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (10 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();

					if (2 != m_bShipTestStatus) {
						if (iErrCode == 0) {
							m_bShipTestStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bShipTestStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 1247;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);

				} else if (3 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;

					removeQueryStatus();

					m_bShipTestStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1247;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 2;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);

					m_WriteThread.setBusy(false);

				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1228 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLifterUp();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1228, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (2 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1228;
					msg.arg1 = 1;
					// arg2 carries the requested floor, not the error. The error travels in the
					// MsgToSend.
					msg.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();

					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1228;
					msg.arg1 = 1;
					msg.arg2 = m_iFloor;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}else{
					
					m_WriteThread.setBusy(false);
				}
			}else if (1229 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1229, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (3 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();

					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1229;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1229;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					removeQueryStatus();

					m_WriteThread.setBusy(false);
				}else{		
					m_WriteThread.setBusy(false);
				}
			} else if (1230 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1230, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (4 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1230;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1230;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					msg.obj = m_bClapBoardControl;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1231 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1231, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (5 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1231;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1231;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1232 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1232, iErrCode, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (6 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1232;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1232;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else if (1233 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1233, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (7 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1233;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (3 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 1233;
					msg.arg1 = 1;
					msg.arg2 = iErrCode;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
				
					m_WriteThread.setBusy(false);
				}
			} else if (1234 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqClearFaults();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1234, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1235 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1235, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1236 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1236, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1237 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1237, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1238 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetId();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1238, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1239 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1239, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1240 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1240, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1241 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1241, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1242 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1242, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1243 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1243, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else if (1244 == nextCmdType) {
				if (1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(1244, iErrCode, m_currentSendMsg);
				} else {

					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}

			// Every status reply posts a general 1225 report except those for the three ship-start
			// actions, which report through their own codes.
			if (1245 != nextCmdType && 1226 != nextCmdType && 1251 != nextCmdType) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1225;
				msg.arg1 = m_iQueryStatus;
				msg.arg2 = iErrCode;
				msg.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(msg);
			}

			// Outside ship polling, status 3 schedules another take-goods status poll and status 1
			// cancels it.
			if (1246 != nextCmdType) {
				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			}
		} else if (cmd.equals("02")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = m_currentSendMsg.getSlotNo();
			String iFunction = cmdData.substring(8, 10);
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			boolean bSuccess = false;
			if(iErrCode == 0){
				msg.arg2 = 1;
				bSuccess = true;
			} else {
				msg.arg2 = 3;
				bSuccess = false;
			}
			
			m_currentSendMsg.setErrCode(iErrCode);
			msg.obj = m_currentSendMsg;

			m_ReceiveHandler.sendMessage(msg);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			// An accepted ship starts status polling, which continues in the 1246 branch above. A
			// refused ship is reported as a final 1246 failure right away.
			if (1226 == cmdType) {
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				} else {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1246;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
					m_WriteThread.setBusy(false);
				}
			} else if (1251 == cmdType) {
				if (bSuccess) {
					m_WriteThread.setBusy(false);
					m_bShipTestStatus = 1;
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1247);
				} else {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1247;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}
		} else if (cmd.equals("03")) {
			// The door-ship reply starts polling whatever the error code, unlike the plain door
			// replies below.
			if (1285 == cmdType) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1285;
				msg.arg1 = 0;
				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShip;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
						"commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
			} else if (1286 == cmdType) {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1286;
				msg.arg1 = 0;
				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShipTest;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
						"commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);
				// Only success and error 0x23 start a poll. 0x23 polls with next action -1, so
				// nothing follows it. Other errors end the action here.
				if (iErrCode == 0) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(10);
				} else if (0x23 == iErrCode) {

					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}
			} else {
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = 1227;
				msg.arg1 = 0;
				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode);
				msg.arg2 = iErrCode;
				msg.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
						"commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);
				if (iErrCode == 0) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1);
				} else if (0x23 == iErrCode) {

					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}
			}

		} else if (cmd.equals("04")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1228;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = m_iFloor;
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (iErrCode == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(2);
			}

		} else if (cmd.equals("05")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1229;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);

			if (iErrCode == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(3);
			}

		} else if (cmd.equals("06")) {
			
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1230;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			msg.obj = m_bClapBoardControl;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (iErrCode == 0) {
				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(4);
			}
		} else if (cmd.equals("07")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			msg.arg1 = 0;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (iErrCode == 0) {

				int iQueryCmd = -1;
				if (1231 == cmdType) {
					iQueryCmd = 5;
				} else if (1232 == cmdType) {
					iQueryCmd = 6;
				} else if (1233 == cmdType) {
					iQueryCmd = 7;
				}

				m_iQueryStatus = 2;
				reqQueryStatusBusyDelay(iQueryCmd);
			}
		} else if (cmd.equals("12")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1200;
			msg.arg1 = m_currentSendMsg.getSlotNo();
			String iFunction = cmdData.substring(8, 10);
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			boolean bSuccess = false;
			if(iErrCode == 0){
				msg.arg2 = 1;
				bSuccess = true;
			}else{
				msg.arg2 = 3;
				bSuccess = false;
			}
			
			m_currentSendMsg.setErrCode(iErrCode);
			msg.obj = m_currentSendMsg;

			m_ReceiveHandler.sendMessage(msg);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

			if (bSuccess) {
				m_WriteThread.setBusy(false);
				m_iQueryStatus = 2;
				reqQueryRecoveryStatusDelay();
			} else {
				Message msg2 = m_ReceiveHandler.obtainMessage();
				msg2.what = 1201;
				msg2.arg1 = m_currentSendMsg.getSlotNo();
				msg2.arg2 = 3;
				m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
				msg2.obj = new MsgToSend(m_currentSendMsg);
				m_ReceiveHandler.sendMessage(msg2);
				m_WriteThread.setBusy(false);
			}

		} else if (cmd.equals("50")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1234;
			String iFunction = cmdData.substring(8, 10);
			if ("00".equals(iFunction)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(iFunction)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(iFunction)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}

			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob",
					"commondAnalyse","commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType);

			if (0 == iErrCode) {
				if (1245 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1245;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.obj = new MsgToSend(m_currentSendMsg);

					// An m_iPreErrCode not listed here sends nothing. 0x23 reopens the take-goods
					// door instead of reporting.
					if (0x22 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0x23 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (0x24 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0x40 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0x50 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0xFF == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					} else if (0x25 == m_iPreErrCode) {
						msg2.arg2 = 0;
						m_ReceiveHandler.sendMessage(msg2);
					}
				} else if (1226 == nextCmdType) {
					if (0x22 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x23 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (0x24 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x40 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x50 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0xFF == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x25 == m_iPreErrCode) {
						reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
					}

				} else if (1251 == nextCmdType) {
					if (0x22 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x23 == m_iPreErrCode) {
						reqSetTakeGoodsDoorControl((byte) 1);
					} else if (0x24 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x40 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x50 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0xFF == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					} else if (0x25 == m_iPreErrCode) {
						reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
					}
				} else if (1200 == nextCmdType) {
					if (0x22 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x23 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x24 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x40 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x50 == m_iPreErrCode) {
						shipCommodityRecovery();
					} else if (0x25 == m_iPreErrCode) {
						shipCommodityRecovery();
					}
				} else {
					if (3 == m_iQueryStatus) {
						reqQueryTakeGoodsStatusDelay();
					} else if (1 == m_iQueryStatus) {
						removeQueryTakeGoodsStatus();
					}
				}
			} else {
				if (1245 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1245;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = iErrCode;
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
				} else if (1226 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1246;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					// Reports the fault that started the clearing, not the clear-faults error
					// code.
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
				} else if (1251 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1247;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
				} else if (1200 == nextCmdType) {
					Message msg2 = m_ReceiveHandler.obtainMessage();
					msg2.what = 1201;
					msg2.arg1 = m_currentSendMsg.getSlotNo();
					msg2.arg2 = 3;
					m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
					msg2.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(msg2);
				} else {
					if (3 == m_iQueryStatus) {
						reqQueryTakeGoodsStatusDelay();
					} else if (1 == m_iQueryStatus) {
						removeQueryTakeGoodsStatus();
					}
				}
			}
		} else if (cmd.equals("51")) {
			// Sensor reply. Here the value is the four hex digits at [10,14), not a one-byte
			// error.
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			String iFunction = cmdData.substring(8, 10);
			String iFsCtemp = cmdData.substring(10, 14);
			msg.arg1 = (int) Integer.parseInt(iFunction, 16);
			msg.arg2 = (int) TcnUtility.hex4StringToDecimal(iFsCtemp);

			// Function 0x39 is a temperature: arg1 is replaced with m_iTempMachineIndex, and obj
			// is set only for a reading inside (-89, 800) that is not "FFFF". Otherwise obj stays
			// null.
			if (0x39 == msg.arg1) {
				m_iCurrentTypeTempOrHum = 0;
				msg.arg1 = m_iTempMachineIndex;

				if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(iFsCtemp)) {
					m_bHaveTemp = true;
					// Tenths of a degree: a raw 250 gives "25.0".
					float temp = (float) (TcnUtility.hex4StringToDecimal(iFsCtemp) * 1F / 10F);
					msg.obj = String.valueOf(temp);
				}

				// Any pending cmdType message is removed first, including the delayed one queued
				// below. The delayed message with -1 therefore arrives only when no reading comes
				// in for 2 * 60 * 1000 = 120000 ms.
				m_ReceiveHandler.removeMessages(cmdType);
				m_ReceiveHandler.sendMessage(msg);
				sendMessageDelay(m_ReceiveHandler, cmdType, 0x39, -1, 2 * 60 * 1000L, null);

			} else {
				m_ReceiveHandler.sendMessage(msg);
			}
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("52")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1236;
			String iFunction = cmdData.substring(8, 10);
			if ("00".equals(iFunction)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(iFunction)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(iFunction)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}

			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();
			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (cmd.equals("53")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = cmdType;
			String iFunction = cmdData.substring(8, 10);
			if ("00".equals(iFunction)) {
				m_iQueryStatus = 1;
			} else if ("01".equals(iFunction)) {
				m_iQueryStatus = 2;
			} else if ("02".equals(iFunction)) {
				m_iQueryStatus = 3;
			} else {
				m_iQueryStatus = -1;
			}

			msg.arg1 = m_iQueryStatus;
			int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
			if (3 == m_iQueryStatus) {
				reqQueryTakeGoodsStatusDelay();

			} else if (1 == m_iQueryStatus) {
				removeQueryTakeGoodsStatus();
			}
		} else if (cmd.equals("80")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1238;
			String sver = cmdData.substring(6, 8);
			msg.arg1 = Integer.parseInt(sver, 16);
			msg.obj = sver;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("81")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1239;
			msg.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);
			// In replies "81" to "83" the error code is at [8,10) and the value at [10,12), the
			// reverse of the status replies.
			int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("82")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1240;
			msg.arg1 = Integer.parseInt(cmdData.substring(10, 12), 16);
			int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg2 = iErrCode;
			// Four hex digits at [12,16), so cmdData must be at least 16 characters long.
			msg.obj = (int) TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16));
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("83")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1241;
			int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
			m_currentSendMsg.setErrCode(iErrCode);
			msg.arg1 = iErrCode;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("84")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1242;
			// Any byte other than "00" gives arg1 1. Floor and direction come from the request
			// fields, not from the reply.
			if ("00".equals(cmdData.substring(8, 10))) {
				msg.arg1 = 0;
			} else {
				msg.arg1 = 1;
			}
			msg.arg2 = m_iFloor;
			msg.obj = m_iDirection;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("85")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1243;
			String iFunction = cmdData.substring(8, 10);

			if ("01".equals(iFunction)) {
				msg.arg1 = 1;
			} else {
				msg.arg1 = 0;
			}

			msg.obj = iFunction;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else if (cmd.equals("86")) {
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 1244;
			String iFunction = cmdData.substring(8, 10);

			// arg1 stays 0 for values other than "00" and "01". The raw byte is always passed in
			// obj.
			if ("00".equals(iFunction)) {
				msg.arg1 = 0;
			} else if ("01".equals(iFunction)) {
				msg.arg1 = 1;
			}

			msg.obj = iFunction;
			m_ReceiveHandler.sendMessage(msg);
			m_WriteThread.setBusy(false);
		} else {
			// An unknown command is ignored except for clearing busy, so the write thread is never
			// left blocked.
			m_WriteThread.setBusy(false);
		}
	}

}
