package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Parses hex reply frames from a drive board with a left and a right door and turns them into
 * Handler messages. Each side keeps its own query status, ship status, test status and current
 * MsgToSend. Almost every parse path ends with m_WriteThread.setBusy(false), which lets the writer
 * send the next frame; any new branch must do the same.
 */
public class DriveControlHfDoub {

	/**
	 * Set only by the 0x2B parameter reply in the "51" branch.
	 */
	private volatile boolean m_bHaveTemp = false;// 是否有温度传感器
	/**
	 * Door control byte sent as obj with 827 messages. -1 means not set.
	 */
	private volatile byte m_bDoorControl = -1;
	/**
	 * Clapboard control byte sent as obj with 830 messages. -1 means not set.
	 */
	private volatile byte m_bClapBoardControl = -1;
	private volatile int m_iFloor = -1;
	private volatile int m_iDirection = -1;
	private volatile int m_iCmdType = -1;
	/**
	 * Read only by the clear-faults branch. It is compared with 34, 35, 36, 64 and 80.
	 */
	private volatile int m_iPreErrCode = 0x00;
	private volatile int m_iNextCmd = -1;
	/**
	 * Left query status, taken from the status byte: "00"->1, "01"->2, "02"->3, "04"->4, "FF"->-1.
	 * Branches act on 1 to run the pending action, on 2 to report busy and on 3 to keep polling.
	 */
	private volatile int m_iQueryStatus = -1;
	private volatile int m_iQueryStatusRight = -1;

	/**
	 * Ship status per side: -1 none, 1 ack accepted, 2 finished, 3 failed. The right side keeps
	 * its own in m_bShipStatusRight.
	 */
	private volatile int m_bShipStatus = -1;
	/**
	 * Test status uses the same values as ship status, kept separately for each side.
	 */
	private volatile int m_bShipTestStatus = -1;
	private volatile int m_bShipStatusRight = -1;
	private volatile int m_bShipTestStatusRight = -1;

	/**
	 * Each reply overwrites the error code of its side's current message, so that message always
	 * holds the last error seen.
	 */
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private volatile MsgToSend m_currentSendMsgRight = new MsgToSend();

	// 接受数据的Handler
	private Handler m_ReceiveHandler = null;
	// 发送数据的线程
	private WriteThread m_WriteThread = null;

	// 解析命令
	private void commondAnalyse(int cmdType, int nextCmdType, String cmdData) {
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
				"commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);

		int iErrCode = 0;
		Message dataMessage;
		boolean bSuccess = false;

		// This returns before any parsing, so the writer's busy flag is left as it was.
		if (m_ReceiveHandler == null) {
			TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
					"commondAnalyse() m_ReceiveHandler is null");
			return;
		}

		// Both are cleared on every reply. The error branches below set m_iNextCmd again just
		// before errHandle, so errHandle sees only the command that is pending now.
		m_iCmdType = -1;
		m_iNextCmd = -1;
		String substring2 = cmdData.substring(4, 6);
		String substring22 = cmdData.substring(6, 8);
		if (substring22.equals("00")) {// 左门
			if (substring2.equals("01")) {
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatus = 1;
				} else if ("01".equals(substring5)) {
					// The old status is read before it is overwritten. Going from 4 back to 01
					// reports 825 with arg1 6, and going from 01 to 04 reports arg1 5. Moving the
					// assignment above these checks would stop both messages.
					if (4 == m_iQueryStatus) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 825;
						dataMessage.arg1 = 6;
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					m_iQueryStatus = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatus = 3;
				} else if ("04".equals(substring5)) {
					if (2 == m_iQueryStatus) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 825;
						dataMessage.arg1 = 5;
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					m_iQueryStatus = 4;
				} else if ("FF".equals(substring5)) {
					m_iQueryStatus = -1;
				}

				String substring6 = cmdData.substring(10, 12);
				// The error byte is hex: "23" gives 35 and "22" gives 34. Other values seen below
				// are "24"=36, "40"=64 and "50"=80.
				iErrCode = Integer.parseInt(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() m_iQueryStatus: "
								+ m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

				if (845 == nextCmdType) {
					dataMessage = m_ReceiveHandler.obtainMessage();
					dataMessage.what = 845;
					dataMessage.arg1 = m_currentSendMsg.getSlotNo();
					// Errors that errHandle takes over are not reported here, except 35. The
					// clear-faults reply (code "50") sends the final 845 later, based on
					// m_iPreErrCode.
					boolean isSendMsg = true;
					if (1 == m_iQueryStatus) {
						if (0 == iErrCode) {
							// In the errHandle branch below, busy is not cleared before errHandle
							// runs, unlike the other branches.
							m_WriteThread.setBusy(false);
							dataMessage.arg2 = 0;
						} else {

							if (isErrHandleCode(iErrCode)) {
								if (35 == iErrCode) {
									dataMessage.arg2 = iErrCode;
								} else {
									isSendMsg = false;
								}

								m_iNextCmd = 845;
								errHandle(iErrCode);
							} else {
								m_WriteThread.setBusy(false);
								dataMessage.arg2 = iErrCode;
							}
						}
					} else if (2 == m_iQueryStatus && 4 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						dataMessage.arg2 = -1;
					} else if (3 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						dataMessage.arg2 = -2;
					} else {
						m_WriteThread.setBusy(false);
					}
					
					if (isSendMsg) {
						m_ReceiveHandler.sendMessage(dataMessage);
					}
				} else if (826 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
									"commondAnalyse() HeatTime: " + m_currentSendMsg.getHeatTime() + "column: "
											+ m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());
							// Target priority: a heat time of 0 or more wins, then a row and
							// column that are both 0 or more, then mode 0. A value of -1 in these
							// fields means unset.
							if (m_currentSendMsg.getHeatTime() >= 0) {
								reqShipWithHeatTime(m_currentSendMsg.getHeatTime());
							} else if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {// 货柜按行列选货
								reqShipWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn(),
										m_currentSendMsg.getBack());
							} else {
								reqShipWithMode(0);
							}
						} else {
							m_WriteThread.setBusy(false);

							if (isErrHandleCode(iErrCode)) {
								if (35 == iErrCode) {
									dataMessage = m_ReceiveHandler.obtainMessage();
									dataMessage.what = 846;
									dataMessage.arg1 = m_currentSendMsg.getSlotNo();
									dataMessage.arg2 = 3;
									m_currentSendMsg.setErrCode(iErrCode);
									// 846 messages carry a new MsgToSend built from the current
									// one. The 847 and 825 paths pass the shared m_currentSendMsg
									// itself, so a later setErrCode on it changes what those
									// receivers hold.
									dataMessage.obj = new MsgToSend(m_currentSendMsg);
									m_ReceiveHandler.sendMessage(dataMessage);
								}

								m_iNextCmd = 826;
								errHandle(iErrCode);
							} else {
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 846;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsg);
								m_ReceiveHandler.sendMessage(dataMessage);
							}
						}
					} else if (3 == m_iQueryStatus) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 4;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (846 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						removeQueryShipStatus();

						// Ship status 2 (done) and 3 (failed) are final. Once either is set,
						// further status replies during polling send no second 846.
						if ((3 != m_bShipStatus) && (2 != m_bShipStatus)) {
							if (0 == iErrCode) {
								m_bShipStatus = 2;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 846;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 2;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsg);
								m_ReceiveHandler.sendMessage(dataMessage);
							} else {

								m_bShipStatus = 3;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 846;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsg);
								m_ReceiveHandler.sendMessage(dataMessage);

							}
						}
					} else if (3 == m_iQueryStatus) {
						removeQueryShipStatus();
						m_bShipStatus = 2;

						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 2;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
					} else if (-1 == m_iQueryStatus) {
						// Status "FF" (-1) ends polling as a failure, reported only once.
						if (3 != m_bShipStatus) {
							m_bShipStatus = 3;
							dataMessage = m_ReceiveHandler.obtainMessage();
							dataMessage.what = 846;
							dataMessage.arg1 = m_currentSendMsg.getSlotNo();
							dataMessage.arg2 = 3;
							m_currentSendMsg.setErrCode(iErrCode);
							dataMessage.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(dataMessage);
						}

						m_WriteThread.setBusy(false);
					}
					// Busy is cleared for every status in this branch, including 2, where polling
					// goes on.
					m_WriteThread.setBusy(false);
				} else if (851 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							if (m_currentSendMsg.getHeatTime() >= 0) {
								reqShipTestWithHeatTime(m_currentSendMsg.getHeatTime());
							} else if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {// 货柜按行列选货
								reqShipTestWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
							} else {
								reqShipTestWithMode(0);
							}
						} else {
							m_WriteThread.setBusy(false);

							if (isErrHandleCode(iErrCode)) {
								m_iNextCmd = 851;
								errHandle(iErrCode);
							} else {
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 847;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsg;
								m_ReceiveHandler.sendMessage(dataMessage);
							}
						}
					} else if (3 == m_iQueryStatus) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 4;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (847 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						// Only an earlier success (2) blocks a repeat test report here. A value of
						// 3 does not.
						if (2 != m_bShipTestStatus) {

							if (0 == iErrCode) {
								m_bShipTestStatus = 2;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 847;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 2;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsg;
								m_ReceiveHandler.sendMessage(dataMessage);
							} else {
								m_bShipTestStatus = 3;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 847;
								dataMessage.arg1 = m_currentSendMsg.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsg.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsg;
								m_ReceiveHandler.sendMessage(dataMessage);

							}
						}
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						m_bShipTestStatus = 2;
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 2;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
					}
					m_WriteThread.setBusy(false);
				} else if (827 == nextCmdType) {
					// The 827-844 actions share one pattern. Status 1 sends the real request,
					// status 2 answers with sendBusyMessage, and any other status only clears
					// busy.
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetTakeGoodsDoorControl();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(827, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (1 == nextCmdType) {
					// nextCmdType values 1-7 are follow-up polls that the command acks below
					// schedule: 1 door (827), 2 lifter up (828), 3 back home (829), 4 clapboard
					// (830), 5-7 the 831/832/833 commands. Status 1 or 3 reports completion with
					// arg1 1. The ack itself reports arg1 0.
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 827;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						// The byte is autoboxed into Message.obj. It stays -1 until a door control
						// value is set.
						dataMessage.obj = m_bDoorControl;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 827;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						dataMessage.obj = m_bDoorControl;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (828 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqLifterUp();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(828, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (2 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 828;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = m_iFloor;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 828;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = m_iFloor;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (829 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqLifterBackHome();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(829, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (3 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 829;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 829;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						removeQueryStatus();
						m_WriteThread.setBusy(false);
					} else {

						m_WriteThread.setBusy(false);
					}
				} else if (830 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetClapboardSwitch();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(830, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (4 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 830;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						dataMessage.obj = m_bClapBoardControl;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 830;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						dataMessage.obj = m_bClapBoardControl;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (831 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqCoolOpen();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(831, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (5 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 831;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 831;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (832 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqHeatOpen();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(832, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (6 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 832;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 832;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (833 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqCoolAndHeatClose();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(833, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (7 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 833;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else if (3 == m_iQueryStatus) {
						removeQueryStatus();
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 833;
						dataMessage.arg1 = 1;
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (834 == nextCmdType) {// 清除故障
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqClearFaults();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(834, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (835 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqQueryParameters();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(835, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (836 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqQueryDriverBoard();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(836, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (837 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(837, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (838 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetId();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(838, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (839 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetLightOutStep();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(839, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (840 == nextCmdType) {// 设置参数
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqSetParameters();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(840, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (841 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqFactoryReset();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(841, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (842 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqLightDetect();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(842, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (843 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						reqShipDetect();
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(843, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else if (844 == nextCmdType) {
					if (1 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
					} else if (2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(844, iErrCode, m_currentSendMsg);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else {
					m_WriteThread.setBusy(false);
				}
				
				// Ship, ship-test and 845 flows report under their own codes. Every other
				// nextCmdType, including -1, also broadcasts 825 with the raw status and error.
				if (845 != nextCmdType && 826 != nextCmdType && 851 != nextCmdType) {
					dataMessage = m_ReceiveHandler.obtainMessage();
					dataMessage.what = 825;
					dataMessage.arg1 = m_iQueryStatus;
					dataMessage.arg2 = iErrCode;
					dataMessage.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(dataMessage);
				}

				// While status is 3, a delayed take-goods query keeps being scheduled. Status 1
				// cancels it. Statuses 2, 4 and -1 leave any scheduled query as it is.
				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
				
			} else if (substring2.equals("02")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = cmdType;
				dataMessage.arg1 = m_currentSendMsg.getSlotNo();
				String substring23 = cmdData.substring(8, 10);
				String substring7 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring7, 16);
				if (iErrCode == 0) {
					dataMessage.arg2 = 1;
					bSuccess = true;
				} else {
					dataMessage.arg2 = 3;
				}

				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(dataMessage);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);
				// A successful ship ack marks ship status 1, forces query status to 2 and starts
				// delayed ship-status polling. Those poll replies arrive with nextCmdType 846.
				if (826 == cmdType) {
					if (bSuccess) {
						m_WriteThread.setBusy(false);
						m_bShipStatus = 1;
						m_iQueryStatus = 2;
						reqQueryShipStatusDelay();
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (851 == cmdType) {
					if (bSuccess) {
						m_WriteThread.setBusy(false);
						m_bShipTestStatus = 1;
						m_iQueryStatus = 2;
						// Test polling goes through the generic busy-delay query, with 847 as the
						// next command.
						reqQueryStatusBusyDelay(847);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else {
					m_WriteThread.setBusy(false);
				}

			} else if (substring2.equals("03")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 827;
				dataMessage.arg1 = 0;

				String substring7 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring7, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				dataMessage.obj = m_bDoorControl;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);
				// Error 35 also starts polling, but with -1 as next command. That reply only
				// clears busy and broadcasts 825.
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(1);
				} else if (35 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(-1);
				}

			} else if (substring2.equals("04")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 828;
				dataMessage.arg1 = 0;

				String substring94 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring94, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = m_iFloor;
				dataMessage.obj = m_currentSendMsg;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				// The lifter, home and clapboard acks start polling only on error 0. On any other
				// error, only the ack message is sent.
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(2);
				}
			} else if (substring2.equals("05")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 829;
				dataMessage.arg1 = 0;
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(3);
				}

			} else if (substring2.equals("06")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 830;
				dataMessage.arg1 = 0;
				String substring26 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring26, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				dataMessage.obj = m_bClapBoardControl;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				if (0 == iErrCode) {
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(4);
				}
			} else if (substring2.equals("07")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = cmdType;
				dataMessage.arg1 = 0;
				String substring26 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring26, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				if (0 == iErrCode) {
					int iNextCmd = -1;

					if (831 == cmdType) {
						iNextCmd = 5;
					} else if (832 == cmdType) {
						iNextCmd = 6;
					} else if (833 == cmdType) {
						iNextCmd = 7;
					}
					m_iQueryStatus = 2;
					reqQueryStatusBusyDelay(iNextCmd);
				}
			} else if (substring2.equals("50")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 834;
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatus = 1;
				} else if ("01".equals(substring5)) {
					m_iQueryStatus = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatus = 3;
				} else {
					m_iQueryStatus = -1;
				}
				dataMessage.arg1 = m_iQueryStatus;
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
						"commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType);

				if (0 == iErrCode) {
					if (845 == nextCmdType) {

						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 845;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						// For 845, codes 34, 36, 64 and 80 report 0 at once. Code 35 instead sends
						// door control 1 and reports nothing here.
						if (34 == m_iPreErrCode) {
							dataMessage.arg2 = 0;
							m_ReceiveHandler.sendMessage(dataMessage);
						} else if (35 == m_iPreErrCode) {
							reqSetTakeGoodsDoorControl((byte) 1);
						} else if (36 == m_iPreErrCode) {
							dataMessage.arg2 = 0;
							m_ReceiveHandler.sendMessage(dataMessage);
						} else if (64 == m_iPreErrCode) {
							dataMessage.arg2 = 0;
							m_ReceiveHandler.sendMessage(dataMessage);
						} else if (80 == m_iPreErrCode) {
							dataMessage.arg2 = 0;
							m_ReceiveHandler.sendMessage(dataMessage);
						}
					} else if (826 == nextCmdType) {
						// For a ship (826) or test (851) waiting on a fault, code 35 opens the
						// door control first. The other known codes resend in mode 0.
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
						}
					} else if (851 == nextCmdType) {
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
						}
					} else if (3 == m_iQueryStatus) {
						reqQueryTakeGoodsStatusDelay();
					} else if (1 == m_iQueryStatus) {
						removeQueryTakeGoodsStatus();
					}

				} else {
					// If clearing fails, 846 and 847 carry m_iPreErrCode, the code that led here,
					// not the error of the clear-faults reply. 845 carries the clear-faults error
					// itself.
					if (845 == nextCmdType) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 845;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = iErrCode;
						m_ReceiveHandler.sendMessage(dataMessage);
					} else if (826 == nextCmdType) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 846;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(m_iPreErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(dataMessage);
					} else if (851 == nextCmdType) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 847;
						dataMessage.arg1 = m_currentSendMsg.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsg.setErrCode(m_iPreErrCode);
						dataMessage.obj = m_currentSendMsg;
						m_ReceiveHandler.sendMessage(dataMessage);
					} else if (3 == m_iQueryStatus) {
						reqQueryTakeGoodsStatusDelay();
					} else if (1 == m_iQueryStatus) {
						removeQueryTakeGoodsStatus();
					}

				}

			} else if (substring2.equals("51")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = cmdType;
				String substring94 = cmdData.substring(8, 10);
				String substring95 = cmdData.substring(10, 14);
				dataMessage.arg1 = Integer.parseInt(substring94, 16);
				dataMessage.arg2 = TcnUtility.hex4StringToDecimal(substring95);
				// Parameter 0x2B updates m_bHaveTemp. The raw value is in tenths, so 250 gives
				// "25.0". Only raw values from -88 to 799 (-8.8 to 79.9) count as a reading.
				// "FFFF" is rejected on its own, whatever it decodes to. Out of range, obj stays
				// null.
				if (0x002B == dataMessage.arg1) {
					if (dataMessage.arg2 > -89 && dataMessage.arg2 < 800 && !"FFFF".equalsIgnoreCase(substring95)) {
						m_bHaveTemp = true;
						// The reading is sent as a String, not as a number.
						dataMessage.obj = String.valueOf(TcnUtility.hex4StringToDecimal(substring95) * 1.0F / 10.0F);
					} else {
						m_bHaveTemp = false;
					}
				}
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("52")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 836;
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatus = 1;
				} else if ("01".equals(substring5)) {
					m_iQueryStatus = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatus = 3;
				} else {
					m_iQueryStatus = -1;
				}
				dataMessage.arg1 = m_iQueryStatus;
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);

				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			} else if (substring2.equals("53")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 837;
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatus = 1;
				} else if ("01".equals(substring5)) {
					m_iQueryStatus = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatus = 3;
				} else {
					m_iQueryStatus = -1;
				}
				dataMessage.arg1 = m_iQueryStatus;
				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring6, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);

				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					removeQueryTakeGoodsStatus();
				}
			} else if (substring2.equals("80")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 838;
				String substring96 = cmdData.substring(6, 8);
				dataMessage.arg1 = Integer.parseInt(substring96, 16);
				dataMessage.obj = substring96;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("81")) {
				// In "81" and "82" the fields are swapped: the error is at 8-10 and the value at
				// 10-12.
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 839;
				String substring23 = cmdData.substring(10, 12);
				dataMessage.arg1 = Integer.valueOf(substring23, 16);
				String substring7 = cmdData.substring(8, 10);
				iErrCode = Integer.valueOf(substring7, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("82")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 840;
				String substring23 = cmdData.substring(10, 12);
				dataMessage.arg1 = Integer.parseInt(substring23, 16);
				String substring7 = cmdData.substring(8, 10);
				iErrCode = Integer.parseInt(substring7, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				dataMessage.arg2 = iErrCode;
				// "82" also carries a 4-hex-char value at 12-16, sent as an Integer in obj.
				String substring41 = cmdData.substring(12, 16);
				int value = (int) TcnUtility.hex4StringToDecimal(substring41);
				dataMessage.obj = value;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("83")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 841;

				String substring7 = cmdData.substring(8, 10);
				iErrCode = Integer.valueOf(substring7, 16);
				m_currentSendMsg.setErrCode(iErrCode);
				// "83" has no value field, so its error goes in arg1, not arg2.
				dataMessage.arg1 = iErrCode;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("84")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 842;
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					dataMessage.arg1 = 0;
				} else {
					dataMessage.arg1 = 1;
				}
				// Floor and direction come from this object's fields, not from the reply frame.
				dataMessage.arg2 = m_iFloor;
				dataMessage.obj = m_iDirection;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("85")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 843;
				String substring5 = cmdData.substring(8, 10);
				// "85" gives 1 only for "01". Any other status, including "00", gives 0.
				if ("01".equals(substring5)) {
					dataMessage.arg1 = 1;
				} else {
					dataMessage.arg1 = 0;
				}
				dataMessage.obj = substring5;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else if (substring2.equals("86")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = 844;
				String substring5 = cmdData.substring(8, 10);
				// A status other than "00" or "01" leaves arg1 at the obtained message's 0, which
				// looks the same as "00"; obj keeps the raw text.
				if ("00".equals(substring5)) {
					dataMessage.arg1 = 0;
				} else if ("01".equals(substring5)) {
					dataMessage.arg1 = 1;
				}
				dataMessage.obj = substring5;
				m_ReceiveHandler.sendMessage(dataMessage);
				m_WriteThread.setBusy(false);
			} else { // Unknown command
				m_WriteThread.setBusy(false);
			}
		} else if (substring22.equals("01")) {// 右门
			if (substring2.equals("01")) {
				String substring5 = cmdData.substring(8, 10);
				if ("00".equals(substring5)) {
					m_iQueryStatusRight = 1;
				} else if ("01".equals(substring5)) {
					// The same transition check as on the left: the previous right status must be
					// read before it is replaced.
					if (4 == m_iQueryStatusRight) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 825;
						dataMessage.arg1 = 6;
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					m_iQueryStatusRight = 2;
				} else if ("02".equals(substring5)) {
					m_iQueryStatusRight = 3;
				} else if ("04".equals(substring5)) {
					if (2 == m_iQueryStatusRight) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 825;
						dataMessage.arg1 = 5;
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					m_iQueryStatusRight = 4;
				}

				String substring6 = cmdData.substring(10, 12);
				iErrCode = Integer.parseInt(substring6, 16);
				m_currentSendMsgRight.setErrCode(iErrCode);

				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() m_iQueryStatusRight: "
								+ m_iQueryStatusRight + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

				// The same 845 rule as on the left: errors taken by errHandle send nothing here
				// unless the code is 35.
				if (845 == nextCmdType) {
					dataMessage = m_ReceiveHandler.obtainMessage();
					dataMessage.what = 845;
					dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
					boolean isSendMsg = true;
					if (1 == m_iQueryStatusRight) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							dataMessage.arg2 = 0;
						} else {

							if (isErrHandleCode(iErrCode)) {
								if (35 == iErrCode) {
									dataMessage.arg2 = iErrCode;
								} else {
									isSendMsg = false;
								}

								m_iNextCmd = 845;
								errHandle(iErrCode);
							} else {
								m_WriteThread.setBusy(false);
								dataMessage.arg2 = iErrCode;
							}
						}
					} else if (2 == m_iQueryStatusRight && 4 == m_iQueryStatusRight) {
						m_WriteThread.setBusy(false);
						dataMessage.arg2 = -1;
					} else if (3 == m_iQueryStatusRight) {
						m_WriteThread.setBusy(false);
						dataMessage.arg2 = -2;
					} else {
						m_WriteThread.setBusy(false);
					}

					if (isSendMsg) {
						m_ReceiveHandler.sendMessage(dataMessage);
					}
				} else if (826 == nextCmdType) {
					if (1 == m_iQueryStatusRight) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyse",
									"commondAnalyse() HeatTime: " + m_currentSendMsgRight.getHeatTime() + "column: "
											+ m_currentSendMsgRight.getColumn() + " Row: " + m_currentSendMsgRight.getRow());
							// The same target priority as on the left: heat time, then row and
							// column, then mode 0.
							if (m_currentSendMsgRight.getHeatTime() >= 0) {
								reqShipWithHeatTimeRight(m_currentSendMsgRight.getHeatTime());
							} else if (m_currentSendMsgRight.getRow() >= 0 && m_currentSendMsgRight.getColumn() >= 0) {// 货柜按行列选货
								reqShipWithRowColumn(m_currentSendMsgRight.getRow(), m_currentSendMsgRight.getColumn(),
										m_currentSendMsgRight.getBack());
							} else {
								reqShipWithMode(0);
							}
						} else {
							m_WriteThread.setBusy(false);

							if (isErrHandleCode(iErrCode)) {
								if (35 == iErrCode) {
									dataMessage = m_ReceiveHandler.obtainMessage();
									dataMessage.what = 881;
									dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
									dataMessage.arg2 = 3;
									m_currentSendMsgRight.setErrCode(iErrCode);
									dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
									m_ReceiveHandler.sendMessage(dataMessage);
								}

								m_iNextCmd = 826;
								errHandle(iErrCode);
							} else {
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 881;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
								m_ReceiveHandler.sendMessage(dataMessage);
							}
						}
					} else if (3 == m_iQueryStatusRight) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 881;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 4;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 881;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (881 == nextCmdType) {
					if (1 == m_iQueryStatusRight) {
						removeQueryShipStatusRight();

						// Only an earlier success (2) blocks a repeat right-side ship report.
						if (2 != m_bShipStatusRight) {
							if (0 == iErrCode) {
								m_bShipStatusRight = 2;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 881;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 2;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
								m_ReceiveHandler.sendMessage(dataMessage);
							} else {

								m_bShipStatusRight = 3;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 881;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
								m_ReceiveHandler.sendMessage(dataMessage);

							}
						}
					} else if (3 == m_iQueryStatusRight) {
						removeQueryShipStatusRight();
						m_bShipStatusRight = 2;

						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 881;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 2;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
					}

					// Busy is cleared whatever the right-side status is.
					m_WriteThread.setBusy(false);
				} else if (851 == nextCmdType) {
					if (1 == m_iQueryStatusRight) {
						if (0 == iErrCode) {
							m_WriteThread.setBusy(false);
							if (m_currentSendMsgRight.getHeatTime() >= 0) {
								reqShipTestWithHeatTimeRight(m_currentSendMsgRight.getHeatTime());
							} else if (m_currentSendMsgRight.getRow() >= 0 && m_currentSendMsgRight.getColumn() >= 0) {// 货柜按行列选货
								reqShipTestWithRowColumn(m_currentSendMsgRight.getRow(), m_currentSendMsgRight.getColumn());
							} else {
								reqShipTestWithMode(0);
							}
						} else {
							m_WriteThread.setBusy(false);

							if (isErrHandleCode(iErrCode)) {
								m_iNextCmd = 851;
								errHandle(iErrCode);
							} else {
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 882;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsgRight;
								m_ReceiveHandler.sendMessage(dataMessage);
							}
						}
					} else if (3 == m_iQueryStatusRight) {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 882;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 4;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 882;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (882 == nextCmdType) {
					if (1 == m_iQueryStatusRight) {
						removeQueryStatusRight();
						// Only an earlier success (2) blocks a repeat right-side test report.
						if (2 != m_bShipTestStatusRight) {

							if (0 == iErrCode) {
								m_bShipTestStatusRight = 2;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 882;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 2;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsgRight;
								m_ReceiveHandler.sendMessage(dataMessage);
							} else {
								m_bShipTestStatusRight = 3;
								dataMessage = m_ReceiveHandler.obtainMessage();
								dataMessage.what = 882;
								dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
								dataMessage.arg2 = 3;
								m_currentSendMsgRight.setErrCode(iErrCode);
								dataMessage.obj = m_currentSendMsgRight;
								m_ReceiveHandler.sendMessage(dataMessage);

							}
						}
					} else if (3 == m_iQueryStatusRight) {
						removeQueryStatusRight();
						m_bShipTestStatusRight = 2;
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 882;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 2;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = m_currentSendMsgRight;
						m_ReceiveHandler.sendMessage(dataMessage);
					}
					m_WriteThread.setBusy(false);
				} else if (834 == nextCmdType) {// 清除故障
					if (1 == m_iQueryStatusRight) {
						m_WriteThread.setBusy(false);
						reqClearFaults();
					} else if (2 == m_iQueryStatusRight) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(834, iErrCode, m_currentSendMsgRight);
					} else {
						m_WriteThread.setBusy(false);
					}
				} else {
					m_WriteThread.setBusy(false);
				}
				// Right-side status broadcast, sent under 886 instead of 825.
				if (845 != nextCmdType && 826 != nextCmdType && 851 != nextCmdType) {
					dataMessage = m_ReceiveHandler.obtainMessage();
					dataMessage.what = 886;
					dataMessage.arg1 = m_iQueryStatusRight;
					dataMessage.arg2 = iErrCode;
					dataMessage.obj = m_currentSendMsgRight;
					m_ReceiveHandler.sendMessage(dataMessage);
				}

				// Right-side take-goods polling follows the same 3-schedules, 1-cancels rule.
				if (3 == m_iQueryStatusRight) {
					reqQueryTakeGoodsStatusDelayRight();
				} else if (1 == m_iQueryStatusRight) {
					removeQueryTakeGoodsStatusRight();
				}

			} else if (substring2.equals("02")) {
				dataMessage = m_ReceiveHandler.obtainMessage();
				dataMessage.what = cmdType;
				dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
				String substring23 = cmdData.substring(8, 10);
				String substring7 = cmdData.substring(10, 12);
				iErrCode = Integer.valueOf(substring7, 16);
				if (iErrCode == 0) {
					dataMessage.arg2 = 1;
					bSuccess = true;
				} else {
					dataMessage.arg2 = 3;
				}

				m_currentSendMsgRight.setErrCode(iErrCode);
				dataMessage.obj = m_currentSendMsgRight;
				m_ReceiveHandler.sendMessage(dataMessage);
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub",
						"commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);
				// A successful right-side ship ack sets ship status 1, forces status 2 and starts
				// right-side ship polling. Those replies arrive with nextCmdType 881.
				if (826 == cmdType) {
					if (bSuccess) {
						m_WriteThread.setBusy(false);
						m_bShipStatusRight = 1;
						m_iQueryStatusRight = 2;
						reqQueryShipStatusDelayRight();
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 881;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else if (851 == cmdType) {
					if (bSuccess) {
						m_WriteThread.setBusy(false);
						m_bShipTestStatusRight = 1;
						m_iQueryStatusRight = 2;
						// Right-side test polling waits for 882 replies.
						reqQueryStatusBusyDelayRight(882);
					} else {
						dataMessage = m_ReceiveHandler.obtainMessage();
						dataMessage.what = 882;
						dataMessage.arg1 = m_currentSendMsgRight.getSlotNo();
						dataMessage.arg2 = 3;
						m_currentSendMsgRight.setErrCode(iErrCode);
						dataMessage.obj = new MsgToSend(m_currentSendMsgRight);
						m_ReceiveHandler.sendMessage(dataMessage);
						m_WriteThread.setBusy(false);
					}
				} else {
					m_WriteThread.setBusy(false);
				}

			}
		} else {
			// Frames whose side field is neither "00" nor "01" only release the writer.
			m_WriteThread.setBusy(false);
		}
	}

}
