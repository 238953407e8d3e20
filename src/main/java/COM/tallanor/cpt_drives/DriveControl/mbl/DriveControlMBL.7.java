package com.tallanor.cpt_drives.DriveControl.mbl;

import android.os.Handler;
import android.os.Message;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageChestnut;
import com.tallanor.tools.utils.TcnUtility;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns reply frames from the drive board into Handler messages and follow-up requests. A frame is
 * a hex string. Characters 4–6 hold the reply code, 8–10 usually a status byte and 10–12 usually
 * an error byte, each read as two hex digits. Almost every path ends by releasing the write
 * thread's busy flag.
 */
public class DriveControlMBL {
	private volatile byte       m_bDoorControl = -1 ;               // 获取储存的门控数据
	private volatile byte       m_bDoorControlShip = -1 ;           // 获取储存的出货门控数据
	private volatile byte       m_bDoorControlShipTest = -1 ;       // 获取储存的出货测试门控数据

	private volatile byte       m_bClapBoardControl = -1 ;          // 获取储存的夹板数据

	private volatile int        m_iFloor = -1 ;                     // 层
	private volatile int        m_iDirection = -1 ;                 // 方向

	private volatile int		m_iCmdType = -1 ;
	private volatile int        m_iPreErrCode = 0 ;                 // 上次执行命令失败 发生的错误码
	private volatile int        m_iNextCmd = -1 ;                   // 下一次要执行的命令

	/**
	 * Set from the "01" status byte: "00"→1 (idle), "01"→2, "02"→3, "03"→7, "04"→8, "05"→9
	 * (fault). The "50", "52" and "53" replies set it to -1 for any status byte other than "00" to
	 * "02".
	 */
	private volatile int        m_iQueryStatus = -1 ;               // 驱动板查询状态
	/**
	 * 1 once a ship command is accepted, 2 once success is reported, 3 once failure is reported;
	 * the check for 2 keeps success from being reported twice.
	 */
	private volatile int        m_bShipStatus = -1 ;                // 出货状态
	private volatile int        m_bShipTestStatus = -1 ;            // 出货测试状态
	private volatile int        m_bRecovStatus = -1 ;               // 弹簧回收状态

	private volatile int 		m_iOvenNum = -1 ;
	private volatile MsgToSend m_currentSendMsg = new MsgToSend();
	private Handler m_ReceiveHandler = null;

	private WriteThread m_WriteThread = null;

	/**
	 * Set to 1 together with tempChestnut when a lifter reply carries LBL 1; reset to -1 when the
	 * chestnut is posted or discarded.
	 */
	private volatile int serverShipCode = 0;
	private MessageChestnut tempChestnut = null;

	/**
	 * True while tempChestnut is waiting to be posted on the next idle status reply.
	 */
	public volatile boolean isHotCmd01 = false;

	/**
	 * 处理返回的命令信息
	 */
	private void commondAnalyse(int cmdType, int nextCmdType, String cmdData) {
		TcnLog.getInstance().LoggerDebug("ComponentDrive",
				"DriveControlMBL",
				"commondAnalyse",
				"commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);

		// Without a handler nothing is parsed or reported, and the busy flag is left as it is.
		if (null == m_ReceiveHandler) {
			TcnLog.getInstance().LoggerError("ComponentDrive",
					"DriveControlMBL",
					"commondAnalyse",
					"commondAnalyse() m_ReceiveHandler is null");
			return;
		}

		// Both are cleared before dispatch; branches that hand off to errHandle set m_iNextCmd
		// again just before the call.
		m_iCmdType = -1 ;
		m_iNextCmd = -1;
		// 命令分析表
		if (cmdData.substring(4, 6).equals("01")) {
			// 查询状态
			int iError , iStatus = 1;
			String statusData = cmdData.substring(8, 10);// 状态位
			if("00".equals(statusData)){
				m_iQueryStatus = 1 ;
                iStatus = 0;
			}else if("01".equals(statusData)){
                m_iQueryStatus = 2;
			}else if("02".equals(statusData)){
                m_iQueryStatus = 3 ;
                iStatus = 2;
			}else if("03".equals(statusData)){
				m_iQueryStatus = 7 ;
                iStatus = 3;
			}else if("04".equals(statusData)){
				m_iQueryStatus = 8 ;
                iStatus = 4;
			}else if("05".equals(statusData)){	// 故障中
				// 2356 is sent only when the state enters fault, so repeated fault replies do not
				// send it again.
				if (m_iQueryStatus != 9 ) {
					sendMessage(m_ReceiveHandler, 2356, m_iOvenNum, -1, null);
				}
				m_iQueryStatus = 9 ;
                iStatus = 5;
			}else{
				iStatus = 0;
			}

			//界面显示
			CC.obtainBuilder("ComponentApp")
					.setActionName("VMC_STATE")
					.addParam("lP1", iStatus)
					.build().callAsync();

			// A lifter reply with LBL 1 stored tempChestnut, and the first idle status afterwards
			// posts it once and clears it. Setting nextCmdType to -1 skips every operation branch
			// below, so only the final else runs, followed by the 2325 report and the end of
			// take-goods polling.
			if ( m_iQueryStatus == 1 && serverShipCode != -1 && tempChestnut != null){
				EventBus.getDefault().post(tempChestnut);
				isHotCmd01 = false;
				tempChestnut = null;
				serverShipCode = -1;
				nextCmdType = -1;
			}

			// 故障码
			iError = Integer.parseInt(cmdData.substring(10, 12), 16);
			m_currentSendMsg.setErrCode(iError);

			// 位置码
            int position = Integer.parseInt(cmdData.substring(16, 20), 16);

			// ============================================== 选货 ==============================================
			if (2345 == nextCmdType) {
                // Statuses 1 and 9 both let selection go ahead; the error byte then decides the
                // result.
                if ( (1 == m_iQueryStatus) || (9 == m_iQueryStatus)) {
					if (iError == 0) {
						m_WriteThread.setBusy(false);
						sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), 0, null);

						CC.obtainBuilder("ComponentApp")
								.setActionName("VC_ERROR_INFO_UPLOAD")
								.addParam("lP1", iError)
								.addParam("lP2", "执行选货命令无错误 :" + iError)
								.addParam("lP3", 99)
								.build().callAsync();
					} else {
						CC.obtainBuilder("ComponentApp")
								.setActionName("VC_ERROR_INFO_UPLOAD")
								.addParam("lP1", iError)
								.addParam("lP2", "执行选货命令时候失败了,错误码：" + iError)
								.addParam("lP3", 99)
								.build().callAsync();
						// 205 is reported to the handler first, then goes through error handling
						// like the other recoverable codes.
						if (isErrHandleCode(iError)) {	// 可处理故障
							if (205 == iError) {
								sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), iError, null);
							}
							// 故障处理
							m_iNextCmd = 2345;
							// m_iNextCmd was cleared at the top, so it is set just before
							// errHandle runs. On this selection path the busy flag is not
							// released.
							errHandle(iError);
						} else {    // 不可处理故障
							m_WriteThread.setBusy(false);
							sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), iError, null);
						}
					}
                } else if ( 2 == m_iQueryStatus || 8 == m_iQueryStatus || 7 == m_iQueryStatus ) {
                	// Statuses 2, 7 and 8 report -1 as the selection result; status 3 below
                	// reports -2.
                	m_WriteThread.setBusy(false);
                	sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), -1, null);
                } else if ( 3 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), -2, null);
                } else {
					m_WriteThread.setBusy(false);
				}
            }
            // ============================================== 出货 ==============================================
            else if ( 2326 == nextCmdType ) {
                // Same gate as selection; with a zero error the ship command is sent with the
                // stored row and column.
                if ( 1 == m_iQueryStatus || 9 == m_iQueryStatus ) {
                	if (iError == 0) {
						m_WriteThread.setBusy(false);
						TcnLog.getInstance().LoggerDebug("ComponentDrive",
								"DriveControlMBL",
								"commondAnalyse",
								"commondAnalyse() HeatTime: " + m_currentSendMsg.getHeatTime() + "column: "
										+ m_currentSendMsg.getColumn() + " Row: " + m_currentSendMsg.getRow());
						reqShipWithCount(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
					} else {
						m_WriteThread.setBusy(false);
                		// For shipping, the busy flag is released before error handling, unlike
                		// selection.
                		if ( isErrHandleCode(iError) ) {    // 可处理故障
							// 205 is reported as a ship failure (arg2 3) and is still passed to
							// errHandle afterwards.
							if (205 == iError) {
								Message msg = m_ReceiveHandler.obtainMessage() ;
								msg.what = 2346 ;
								msg.arg1 = m_currentSendMsg.getSlotNo() ;
								msg.arg2 = 3 ;
								m_currentSendMsg.setErrCode(iError) ;
								msg.obj = new MsgToSend(m_currentSendMsg) ;
								m_ReceiveHandler.sendMessage(msg) ;
							}
                			// 故障处理
                			m_iNextCmd = 2326;
                			errHandle(iError) ;
                		} else {    // 不可处理故障
		                    Message msg = m_ReceiveHandler.obtainMessage() ;
							msg.what = 2346 ;
		                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
		                    msg.arg2 = 3 ;
		                    m_currentSendMsg.setErrCode(iError) ;
		                    msg.obj = new MsgToSend(m_currentSendMsg) ;
							m_ReceiveHandler.sendMessage(msg) ;
	                    }
                	}
                } else if ( 3 == m_iQueryStatus ) {
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2346 ;
					msg.arg1 = m_currentSendMsg.getSlotNo() ;
					// Status 3 reports arg2 4; every other status reports 3.
					msg.arg2 = 4 ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
                } else {
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2346 ;
					msg.arg1 = m_currentSendMsg.getSlotNo() ;
					msg.arg2 = 3 ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
				}
            }
            // 查询出货状态
            else if ( 2346 == nextCmdType ) {
            	// Only the idle status ends ship polling. m_bShipStatus 2 means success was
            	// already reported, so it is not sent again.
            	if ( m_iQueryStatus == 1 ) {
					m_iNextCmd = -1;
					// 清除出货查询线程
					removeQueryShipStatus() ;
					if ( m_bShipStatus == 2) {
						TcnLog.getInstance().LoggerDebug("ComponentDrive",
								"DriveControlMBL",
								"commondAnalyse",
								"commondAnalyse() 1  SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime());
						m_WriteThread.setBusy(false);
					} else if ( iError == 0 ) {
						m_WriteThread.setBusy(false);
						m_bShipStatus = 2 ;
						// 向界面反馈出货成功结果
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 2346;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 2;
						m_currentSendMsg.setErrCode(iError);
						msg.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(msg);
						TcnLog.getInstance().LoggerDebug("ComponentDrive",
								"DriveControlMBL",
								"commondAnalyse",
								"mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime()
										+ " getTradeNo: " + m_currentSendMsg.getTradeNo());
					} else {
						m_bShipStatus = 3 ;
						// 向界面反馈出货失败结果
			            Message msg = m_ReceiveHandler.obtainMessage() ;
           				msg.what = 2346;
                        msg.arg1 = m_currentSendMsg.getSlotNo() ;
                        msg.arg2 = 3 ;
                        m_currentSendMsg.setErrCode(iError) ;
                        msg.obj = new MsgToSend(m_currentSendMsg) ;
						m_ReceiveHandler.sendMessage(msg) ;
						m_WriteThread.setBusy(false);
					}
				} else if (m_iQueryStatus == 3) {
					// During ship polling, status 3 counts as success, reported at most once;
					// polling is not removed here.
					if ( m_bShipStatus != 2) {
						m_bShipStatus = 2 ;
						// 向界面反馈出货成功结果
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = 2346;
						msg.arg1 = m_currentSendMsg.getSlotNo();
						msg.arg2 = 2;
						m_currentSendMsg.setErrCode(iError);
						msg.obj = new MsgToSend(m_currentSendMsg);
						m_ReceiveHandler.sendMessage(msg);
					}
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 出货测试 ==============================================
            else if ( 2351 == nextCmdType ) {
                // Ship test follows the ship flow but reports through 2347 and leaves out the 205
                // pre-report.
                if ( 1 == m_iQueryStatus || 9 == m_iQueryStatus ) {
                	if (iError == 0) {
						m_WriteThread.setBusy(false);
						reqShipTestWithCount(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
					} else {
						m_WriteThread.setBusy(false);
                		if ( isErrHandleCode(iError) ) {    // 可处理故障
                			// 故障处理
                			m_iNextCmd = 2351;
                			errHandle(iError) ;
                		} else {    // 不可处理故障
		                    // 向界面 反馈故障信息
		                    Message msg = m_ReceiveHandler.obtainMessage() ;
							msg.what = 2347 ;
		                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
		                    msg.arg2 = 3 ;
		                    m_currentSendMsg.setErrCode(iError) ;
		                    msg.obj = new MsgToSend(m_currentSendMsg) ;
							m_ReceiveHandler.sendMessage(msg) ;
	                    }
                	}
                } else if ( 3 == m_iQueryStatus ) {
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2347 ;
					msg.arg1 = m_currentSendMsg.getSlotNo() ;
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(iError);
					// Here the handler gets m_currentSendMsg itself, while the ship branches pass
					// new MsgToSend(m_currentSendMsg).
					msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
                } else {
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2347 ;
					msg.arg1 = m_currentSendMsg.getSlotNo() ;
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(iError);
					msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
				}
            }
            // 查询、等待出货测试状态
            else if ( 2347 == nextCmdType ) {
            	// Idle ends ship-test polling; m_bShipTestStatus 2 keeps a second success report
            	// from being sent.
            	if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					if ( m_bShipTestStatus != 2) {
						if ( iError == 0 ) {
							m_bShipTestStatus = 2;
							// 向界面反馈 出货测试出货成功结果
							Message msg = m_ReceiveHandler.obtainMessage() ;
							msg.what = 2347;
							msg.arg1 = m_currentSendMsg.getSlotNo() ;
							msg.arg2 = 2 ;
							m_currentSendMsg.setErrCode(iError) ;
							msg.obj = m_currentSendMsg ;
							m_ReceiveHandler.sendMessage(msg) ;
						} else {
							m_bShipTestStatus = 3;
							// 通知业务 出货测试 出货中错误
							Message msg = m_ReceiveHandler.obtainMessage() ;
               				msg.what = 2347;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 3 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = m_currentSendMsg ;
							m_ReceiveHandler.sendMessage(msg) ;
						}
					}
				} else if (m_iQueryStatus == 3) {
					// 清除出货查询线程
					removeQueryStatus() ;

					// Status 3 is taken as a finished test. The app gets VC_APP_SHIP_TEST with 2
					// and the error, and success is reported every time, without the guard used in
					// the idle case.
					CC.obtainBuilder("ComponentApp")
							.setActionName("VC_APP_SHIP_TEST")
							.addParam("lP1", 2)
							.addParam("lP2", iError)
							.build().callAsync();

					m_bShipTestStatus = 2 ;

					// 向界面反馈 出货测试出货成功结果
					Message msg = m_ReceiveHandler.obtainMessage() ;
					msg.what = 2347;
                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
                    msg.arg2 = 2 ;
                    m_currentSendMsg.setErrCode(iError) ;
                    msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
				}
				// The busy flag is released for every status, including ones not handled above.
				m_WriteThread.setBusy(false);
			}
            // ============================================== 弹簧回收 ==============================================
            else if ( 2300 == nextCmdType ) {
				// Spring recovery only starts from status 1; status 9 is not accepted here, unlike
				// shipping.
				if (m_iQueryStatus == 1) {
					if (iError == 0) {
						// 空闲，发送回收弹簧命令
						m_WriteThread.setBusy(false);
						shipCommodityRecovery();
					} else {
						m_WriteThread.setBusy(false);
						if (isErrHandleCode(iError)) {    // 可处理故障
							// 故障处理
							m_iNextCmd = 2300;
							errHandle(iError);
						} else {
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2301;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(iError);
							msg.obj = new MsgToSend(m_currentSendMsg);
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if (m_iQueryStatus == 3) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2301;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 4;
					m_currentSendMsg.setErrCode(iError);
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2301;
					msg.arg1 = m_currentSendMsg.getSlotNo();
					msg.arg2 = 3;
					m_currentSendMsg.setErrCode(iError);
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
            }
            else if ( 2301 == nextCmdType ) {
            	if ( m_iQueryStatus == 1 ) {
            		// 清除弹簧回收查询线程
	            	removeQueryRecoveryStatus() ;
                    // Guard so the recovery result is reported once.
                    if ( m_bRecovStatus != 2) {
						if (iError == 0) {
							m_bRecovStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2301;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 2;
							m_currentSendMsg.setErrCode(iError);
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						} else {
							m_bRecovStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2301;
							msg.arg1 = m_currentSendMsg.getSlotNo();
							msg.arg2 = 3;
							m_currentSendMsg.setErrCode(iError);
							msg.obj = m_currentSendMsg;
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				} else if ( m_iQueryStatus == 3 && m_bRecovStatus != 2 ) {
                    // Status 3 counts as completed recovery, reported at most once.
                    m_bRecovStatus = 2 ;
                    Message msg = m_ReceiveHandler.obtainMessage();
           			msg.what = 2301;
                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
                    msg.arg2 = 2 ;
                    m_currentSendMsg.setErrCode(iError) ;
                    msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
                }
				m_WriteThread.setBusy(false);
			}
            // ============================================== 出货门控制 ==============================================
			else if ( 2358 == nextCmdType ) {
				// Ship-door control runs only when idle; status 2 answers with sendBusyMessage
				// instead.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqSetDoControl(m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getValueInt());
				} else if (2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2358, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 开关门 ==============================================
			else if ( 2327 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqSetTakeGoodsDoorControl();
				} else if ( 2 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2327, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 查看开关门状态
			else if ( 1 == nextCmdType ) {
				// Idle and status 3 both report the door result with m_bDoorControl as obj and end
				// polling.
				if ( m_iQueryStatus == 1 ) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2327;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					msg.obj = m_bDoorControl ;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2327;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					msg.obj = m_bDoorControl ;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 出货门开关 ==============================================
			else if ( 9 == nextCmdType ) {
				// nextCmdType 9 follows the ship door. Once the door state settles, the stored
				// ship-door value is reset to -1.
				if ( m_iQueryStatus == 1 ) {
					m_bDoorControlShip = -1 ;
					removeQueryDoorShipStatus() ;
					if ( m_bShipStatus != 2) {
						if ( iError == 0 ) {
							m_bShipStatus = 2 ;
							// 向界面反馈出货成功结果
				            Message msg = m_ReceiveHandler.obtainMessage() ;
               				msg.what = 2346;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 2 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = new MsgToSend(m_currentSendMsg) ;
							m_ReceiveHandler.sendMessage(msg) ;
						} else {
							m_bShipStatus = 3;
							// 向界面反馈出货失败结果
							Message msg = m_ReceiveHandler.obtainMessage() ;
               				msg.what = 2346;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 3 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = new MsgToSend(m_currentSendMsg) ;
							m_ReceiveHandler.sendMessage(msg) ;
						}
					}
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					m_bDoorControlShip = -1 ;
					removeQueryDoorShipStatus() ;
					// Status 3 reports success without the m_bShipStatus guard used in the idle
					// case.
					m_bShipStatus = 2 ;
					// 向界面反馈出货成功结果
		            Message msg = m_ReceiveHandler.obtainMessage() ;
       				msg.what = 2346;
                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
                    msg.arg2 = 2 ;
                    m_currentSendMsg.setErrCode(iError) ;
                    msg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 出货测试门开关 ==============================================
			else if ( 10 == nextCmdType ) {
				// nextCmdType 10 follows the ship-test door, with the same pattern reported
				// through 2347.
				if ( m_iQueryStatus == 1 ) {
					m_bDoorControlShipTest = -1 ;
					removeQueryStatus() ;
					if ( m_bShipTestStatus != 2) {
						if (iError == 0) {
							m_bShipTestStatus = 2;

							// 向界面反馈 出货测试出货成功结果
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = 2347;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 2 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = m_currentSendMsg ;
							m_ReceiveHandler.sendMessage(msg) ;
						} else {
							m_bShipTestStatus = 3;

							// 通知业务 出货测试 出货中错误
							Message msg = m_ReceiveHandler.obtainMessage() ;
							msg.what = 2347;
                            msg.arg1 = m_currentSendMsg.getSlotNo() ;
                            msg.arg2 = 3 ;
                            m_currentSendMsg.setErrCode(iError) ;
                            msg.obj = m_currentSendMsg ;
							m_ReceiveHandler.sendMessage(msg) ;
						}
					}
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					m_bDoorControlShipTest = -1 ;
					removeQueryStatus() ;
					m_bShipTestStatus = 2 ;
					// 向界面反馈 出货测试出货成功结果
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2347;
                    msg.arg1 = m_currentSendMsg.getSlotNo() ;
                    msg.arg2 = 2 ;
                    m_currentSendMsg.setErrCode(iError) ;
                    msg.obj = m_currentSendMsg ;
					m_ReceiveHandler.sendMessage(msg) ;
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 升降机 ==============================================
			else if ( 2328 == nextCmdType ) {            // 升降机

				TcnLog.getInstance().LoggerDebug("Commboard",
						"DriveControlMBL",
						"CMD_LIFTER_UP",
						"valueInt=" + m_currentSendMsg.getValueInt() + ";parm2=" + m_currentSendMsg.getPram2() + " iError = " + iError);

				// For the lifter the error byte is checked before the status, unlike the other
				// operations.
				if ( iError == 0 ) {
					if ( 1 == m_iQueryStatus || 9 == m_iQueryStatus) {
						// 移动升降机
						m_WriteThread.setBusy(false);
						reqLifterUp(m_currentSendMsg.getValueInt(), m_currentSendMsg.getPram2());
					} else if ( 2 == m_iQueryStatus) {
						m_WriteThread.setBusy(false);
						sendBusyMessage(2328, iError, m_currentSendMsg);

						// Status 2 also posts a MessageChestnut carrying -9 and the current floor.
						EventBus.getDefault().post(new MessageChestnut(6, -9,
								m_iFloor, 0, -1, false, null, null,
								null, null, null, null, m_currentSendMsg));
					} else {
						m_WriteThread.setBusy(false);

						EventBus.getDefault().post(new MessageChestnut(6, -9,
								m_iFloor, 0, -1, false, null, null,
								null, null, null, null, m_currentSendMsg));
					}

				} else {
					// 向界面反馈升降机失败命令结果
					m_WriteThread.setBusy(false);
					// arg2 carries m_iFloor; the error travels inside m_currentSendMsg.
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2328;
					msg.arg1 = 1 ;
					msg.arg2 = m_iFloor ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
				}
			} else if ( 2 == nextCmdType ) {
				// nextCmdType 2 polls the lifter position after a move.
				if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					int iObj = m_iFloor ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2328;
					msg.arg1 = 1 ;
					msg.arg2 = m_iFloor ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					// 继续询问升降机 是否已经到位
					removeQueryStatus() ;
					// Status 3 means the lifter is not yet in place. Polling is restarted with
					// reqQueryStatus, and an interim 2328 is reported on every such reply.
					reqQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2328;
					msg.arg1 = 1 ;
					msg.arg2 = m_iFloor ;
					m_currentSendMsg.setErrCode(iError) ;
					msg.obj = m_currentSendMsg;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				}
				else {
					m_WriteThread.setBusy(false);
				}
			} else if ( 2329 == nextCmdType ) {   // 升降机回零
				if (m_iQueryStatus == 1 || m_iQueryStatus == 9) {
					m_WriteThread.setBusy(false);
					reqLifterBackHome();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2329, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 升降机回零命令后 查询 升降机回零状态
			else if ( 3 == nextCmdType ) {
				// nextCmdType 3 follows lifter homing; idle and status 3 both report the error
				// byte and end polling.
				if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2329;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2329;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					// 结束轮询
					removeQueryStatus() ;
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 夹板 ==============================================
			else if ( 2330 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqSetClapboardSwitch();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2330, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 检测夹板控制结果
			else if ( 4 == nextCmdType ) {
				// nextCmdType 4 follows clapboard control and reports m_bClapBoardControl as obj.
				if ( m_iQueryStatus == 1 ) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2330 ;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					msg.obj = m_bClapBoardControl ;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2330  ;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					msg.obj = m_bClapBoardControl ;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 制冷打开 ==============================================
			else if ( 2331 == nextCmdType ) {            // 制冷打开
				// Cool open, heat open and close (2331, 2332, 2333) start only when idle. Their
				// result polls are 5, 6 and 7, chosen in the "07" reply below.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqCoolOpen();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2331, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 查询制冷打开状态
			else if ( 5 == nextCmdType ) {
				// Polls 5, 6 and 7 report with the matching command code (2331, 2332, 2333) and
				// end polling on idle or status 3.
				if ( m_iQueryStatus == 1 ) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2331;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2331;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 加热打开 ==============================================
			else if ( 2332 == nextCmdType ) {            // 加热打开
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqHeatOpen();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2332, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 查询加热打开状态
			else if ( 6 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2332;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2332;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 制冷加热关闭==============================================
			else if ( 2333 == nextCmdType ) {  // 制冷加热关闭
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqCoolAndHeatClose();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2333, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 查询制冷加热关闭状态
			else if ( 7 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2333;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 3) {
					removeQueryStatus() ;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = 2333;
					msg.arg1 = 1 ;
					msg.arg2 = iError;
					m_ReceiveHandler.sendMessage(msg);
					m_WriteThread.setBusy(false);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 故障清除==============================================
			else if ( 2334 == nextCmdType ) {          // 清除故障
				// Fault clearing is also allowed from status 9.
				if (m_iQueryStatus == 1 || m_iQueryStatus == 9) {
					m_WriteThread.setBusy(false);
					reqClearFaults();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2334, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 主板信息上传==============================================
			else if ( 2335 == nextCmdType ) {
				// The position from this reply is reported before the status check, whatever the
				// status is.
				sendMessage(m_ReceiveHandler, 2399, position, -1, null) ;
				if (m_iQueryStatus == 1 || m_iQueryStatus == 9) {
					m_WriteThread.setBusy(false);
					reqQueryParameters();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2335, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			else if ( 2357 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					// queryCooLBLToOvern runs only when idle and the error byte is 0.
					if (iError == 0) {
						queryCooLBLToOvern();
					}
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2357, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			else if ( 2336 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqQueryDriverBoard();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2336, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			else if ( 2337 == nextCmdType ) {
				// 2337 and 2344 send nothing when idle; only status 2 produces a message.
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2337, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 获取光栅状态
			else if ( 2339 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2339, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 系统参数设置==============================================
			else if ( 2340 == nextCmdType ) {
				if (m_iQueryStatus == 1 || m_iQueryStatus == 9) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2340, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
            // ============================================== 出厂设置恢复==============================================
			else if ( 2341 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2341, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 光栅检测
			else if ( 2342 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					//空闲，直接执行
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2342, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 出货检测控制命令
			else if ( 2343 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					//空闲，直接执行
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2343, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			}
			// 获取出货检测信号
			else if ( 2344 == nextCmdType ) {
				if (m_iQueryStatus == 1) {
					m_WriteThread.setBusy(false);
				} else if (m_iQueryStatus == 2) {
					m_WriteThread.setBusy(false);
					sendBusyMessage(2344, iError, m_currentSendMsg);
				} else {
					m_WriteThread.setBusy(false);
				}
			} else {
				m_WriteThread.setBusy(false);
			}

			// 向界面反馈查询状态结果
			if ( 2345 != nextCmdType && 2326 != nextCmdType && 2351 != nextCmdType) {
            	Message msg = m_ReceiveHandler.obtainMessage() ;
                msg.what = 2325 ;
                msg.arg1 = m_iQueryStatus ;
                msg.arg2 = iError ;
                msg.obj = m_currentSendMsg ;
				m_ReceiveHandler.sendMessage(msg) ;
			}

			// Take-goods polling is left alone while ship status is being polled (2346). Otherwise
			// status 3 schedules another delayed query and idle stops it.
			if ( 2346 != nextCmdType) {
				if (3 == m_iQueryStatus) {
					reqQueryTakeGoodsStatusDelay();
				} else if (1 == m_iQueryStatus) {
					// 结束查询指令
					removeQueryTakeGoodsStatus();
				}
			}
        }
        else if ( cmdData.substring(4, 6).equals("02") ) {
            // Reply "02" acknowledges a sent command: msg.what is the sent cmdType, arg2 is 1 when
            // accepted and 3 when rejected.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = cmdType ;
            msg.arg1 = m_currentSendMsg.getSlotNo() ;

            cmdData.substring(8, 10);
			int iError = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            boolean bSuccess = false ;
            if ( iError == 0 ) {
                bSuccess = true;
                msg.arg2 = 1;
            } else {
                msg.arg2 = 3;
            }

            m_currentSendMsg.setErrCode(iError) ;
            msg.obj = m_currentSendMsg ;
			m_ReceiveHandler.sendMessage(msg) ;

			TcnLog.getInstance().LoggerDebug("ComponentDrive",
					"DriveControlMBL",
					"commondAnalyse",
					"commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);
			// When the ship command is accepted, the status is forced to 2 until the next poll
			// reply, and delayed polling of the ship status starts.
			if (2326 == cmdType) {
				// 出货数据校验是否成功
				if (bSuccess) {
					//成功
					m_WriteThread.setBusy(false);
					// Resetting to 1 clears the success guard, so the coming poll can report a
					// result.
					m_bShipStatus = 1;
					m_iQueryStatus = 2;
					reqQueryShipStatusDelay();
				}
				//失败
				else {
					Message newmsg = m_ReceiveHandler.obtainMessage();
					newmsg.what = 2346;
					newmsg.arg1 = m_currentSendMsg.getSlotNo();
					newmsg.arg2 = 3;
					m_currentSendMsg.setErrCode(iError);
					newmsg.obj = new MsgToSend(m_currentSendMsg);
					m_ReceiveHandler.sendMessage(newmsg);
					m_WriteThread.setBusy(false);
				}
			} else if (2351 == cmdType) {
				// 下发出货测试指令数据校验是否成功
				if ( bSuccess ) {
					//成功
					m_WriteThread.setBusy(false);
					// Same as shipping; the poll that follows is handled as nextCmdType 2347.
					m_bShipTestStatus = 1 ;
					// 出货测试命令发送成功，启动查询
					m_iQueryStatus = 2 ;
					reqQueryStatusBusyDelay(2347);
				} else {
					//失败
					Message newmsg = m_ReceiveHandler.obtainMessage() ;
					newmsg.what = 2347;
					newmsg.arg1 = m_currentSendMsg.getSlotNo();
					newmsg.arg2 = 3;
					m_currentSendMsg.setErrCode(iError) ;
					newmsg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(newmsg) ;
					m_WriteThread.setBusy(false);

					CC.obtainBuilder("ComponentApp")
							.setActionName("VC_APP_SHIP_TEST")
							.addParam("lP1", 3)
							.addParam("lP2", iError)
							.addParam("lP3", -1)
							.addParam("lP4", 0)
							.build().callAsync();
				}
			} else {
				m_WriteThread.setBusy(false);
			}
        }
        // 控制开关门
        else if ( cmdData.substring(4, 6).equals("03") ) {
        	// 2385 is the ship door. Its polling through reqQueryDoorShipStatusDelay starts
        	// whatever the error byte is.
        	if ( 2385 == cmdType ) {
        		Message msg = m_ReceiveHandler.obtainMessage() ;
        		msg.what = 2385;
        		msg.arg1 = 0 ;

				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
				m_currentSendMsg.setErrCode(iErrCode) ;
				msg.arg2 = iErrCode ;
				msg.obj = m_bDoorControlShip ;
				m_ReceiveHandler.sendMessage(msg);
				m_WriteThread.setBusy(false);

				TcnLog.getInstance().LoggerDebug("ComponentDrive",
						"DriveControlMBL",
						"commondAnalyse",
						"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);
				m_iQueryStatus = 2;
				reqQueryDoorShipStatusDelay();
        	} else if ( 2386 == cmdType ) {
				Message msg = m_ReceiveHandler.obtainMessage() ;
        		msg.what = 2386 ;
        		msg.arg1 = 0 ;

                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
			    m_currentSendMsg.setErrCode(iErrCode) ;
        		msg.arg2 = iErrCode;
				msg.obj = m_bDoorControlShipTest ;
				m_ReceiveHandler.sendMessage(msg) ;
				m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentDrive",
                		"DriveControlMBL",
                		"commondAnalyse",
                		"commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);

                // Error 0 polls as nextCmdType 10. Error 35 still polls, but with -1, so the
                // status reply only goes through the generic handling. Any other error starts no
                // polling.
                if ( iErrCode == 0 ) {
                    m_iQueryStatus = 2 ;
                    reqQueryStatusBusyDelay(10);
                } else if ( 35 == iErrCode ) {
                    m_iQueryStatus = 2 ;
                    reqQueryStatusBusyDelay(-1);
                }
        	} else {
        		Message msg = m_ReceiveHandler.obtainMessage() ;
        		msg.what = 2327;
        		msg.arg1 = 0 ;

				int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
			    m_currentSendMsg.setErrCode(iErrCode) ;
        		msg.arg2 = iErrCode ;
				msg.obj = m_bDoorControl ;
				m_ReceiveHandler.sendMessage(msg) ;
				m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentDrive",
                		"DriveControlMBL",
                		"commondAnalyse",
                		"commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);

                // Error 0 polls as nextCmdType 1, error 35 polls with -1, and any other error
                // starts no polling.
                if ( iErrCode == 0 ) {
                    m_iQueryStatus = 2 ;
                    reqQueryStatusBusyDelay(1);
                } else if ( 35 == iErrCode ) {
                    m_iQueryStatus = 2 ;
                    reqQueryStatusBusyDelay(-1);
                }
        	}
        }
        // 控制升降机
        else if ( cmdData.substring(4, 6).equals("04") ) {
			int receiveLBL;

            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2328;
            msg.arg1 = 0 ;

            // In the lifter reply the error sits at 12–14 and 8–10 holds LBL, e.g. "01" gives 1.
            int iErrCode = Integer.valueOf(cmdData.substring(12, 14), 16);
			receiveLBL = Integer.valueOf(cmdData.substring(8, 10), 16);
            m_currentSendMsg.setErrCode(iErrCode) ;
            // Overwritten just below: arg2 becomes -1 on error and -10 on success.
            msg.arg2 = m_iFloor ;
			msg.obj = m_currentSendMsg ;
			if ( iErrCode != 0 ) {
			    msg.arg2 = -1;
			} else {
			    msg.arg2 = -10;
            }
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
			if ( iErrCode == 0 ) {
                // 开始查询升降机状态
                m_iQueryStatus = 2 ;
                // Poll as nextCmdType 2 to wait for the lifter position.
                reqQueryStatusBusyDelay(2);

                // LBL 1 stores a chestnut that the next idle status reply posts (see the "01"
                // branch); any other value discards it.
                if (receiveLBL == 1){
                	serverShipCode = receiveLBL;
                    tempChestnut = new MessageChestnut(6, msg.arg1, receiveLBL, iErrCode, -1, false, null, null,
                            null, null, null, null, msg.obj);
                    isHotCmd01 = true;

				}else {
                	serverShipCode = -1;
                	tempChestnut = null;
				}

            }
        }
        // 升降机回零
        else if ( cmdData.substring(4, 6).equals("05") ) {
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2329;
            msg.arg1 = 0 ;

            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( iErrCode == 0 ) {
                m_iQueryStatus = 2 ;
                reqQueryStatusBusyDelay(3);
            }
        }
        // 控制夹板
        else if ( cmdData.substring(4, 6).equals("06") ) {
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2330 ;
            msg.arg1 = 0 ;

            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
            msg.obj = m_bClapBoardControl ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( iErrCode == 0 ) {
                m_iQueryStatus = 2 ;
                reqQueryStatusBusyDelay(4);
            }
        }
		// 制冷 加热
		else if (cmdData.substring(4, 6).equals("07")) {
			Message msg = m_ReceiveHandler.obtainMessage() ;
			msg.what = cmdType ;
			msg.arg1 = 0 ;

            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( iErrCode == 0 ) {
            	// Maps 2331→5, 2332→6 and 2333→7, the poll codes handled in the "01" branch; any
            	// other cmdType polls with -1.
            	int iCheckCmd = -1 ;
				if ( 2331 == cmdType ) {
					iCheckCmd = 5 ;
				} else if ( 2332 == cmdType ) {
					iCheckCmd = 6 ;
				} else if ( 2333 == cmdType ) {
					iCheckCmd = 7 ;
				}
                m_iQueryStatus = 2 ;
                reqQueryStatusBusyDelay(iCheckCmd);
            }
		}
        // 弹簧回收指令
        else if ( cmdData.substring(4, 6).equals("12") ) {

            // Reply "12" acknowledges spring recovery the same way "02" does: arg2 is 1 when
            // accepted and 3 when rejected.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2300;
            msg.arg1 = m_currentSendMsg.getSlotNo() ;

            cmdData.substring(8, 10);
			int iError = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            boolean bSuccess = false ;
            if ( iError == 0 ) {
                bSuccess = true;
                msg.arg2 = 1;
            } else {
                msg.arg2 = 3;
            }

            m_currentSendMsg.setErrCode(iError) ;
            msg.obj = m_currentSendMsg ;
			m_ReceiveHandler.sendMessage(msg) ;

            TcnLog.getInstance().LoggerDebug("ComponentDrive",
            		"DriveControlMBL",
            		"commondAnalyse",
            		"commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

            // On acceptance the status is forced to 2 and recovery polling starts; on rejection
            // the failure goes out as 2301.
            if ( bSuccess ) {
				m_WriteThread.setBusy(false);
                m_iQueryStatus = 2 ;
                // 弹簧回收命令发送成功，启动查询指令
                reqQueryRecoveryStatusDelay();
            } else {
                // 向界面 反馈指令执行失败信息
                Message newMsg = m_ReceiveHandler.obtainMessage() ;
                newMsg.what = 2301;
                newMsg.arg1 = m_currentSendMsg.getSlotNo() ;
                newMsg.arg2 = 3 ;
                m_currentSendMsg.setErrCode(iError) ;
                newMsg.obj = new MsgToSend(m_currentSendMsg) ;
				m_ReceiveHandler.sendMessage(newMsg) ;
				m_WriteThread.setBusy(false);
            }
        }
        // 清除故障
        else if ( cmdData.substring(4, 6).equals("50") ) {
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2334;

            // Only "00", "01" and "02" map (to 1, 2 and 3). Anything else sets -1, unlike the "01"
            // reply, which keeps the old value.
            String strStatus = cmdData.substring(8, 10) ;
            if (("00").equals(strStatus)) {
                m_iQueryStatus = 1 ;
            } else if (("01").equals(strStatus)) {
                m_iQueryStatus = 2 ;
            } else if (("02").equals(strStatus)) {
                m_iQueryStatus = 3 ;
            } else {
                m_iQueryStatus = -1 ;
            }
            msg.arg1 = m_iQueryStatus ;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);

            TcnLog.getInstance().LoggerDebug("ComponentDrive",
            		"DriveControlMBL",
            		"commondAnalyse",
            		"commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType + " m_iPreErrCode = " + m_iPreErrCode);


			if ( iErrCode == 0 ) {
                // 故障清除成功
                if ( 2345 == nextCmdType ) {
                    // A previous error in 21–30 counts as cleared: selection reports success (0)
                    // directly, while ship and ship test resend their command.
                    if ( m_iPreErrCode >= 21 && m_iPreErrCode <= 30 ) {
                        sendMessage(m_ReceiveHandler, 2345, m_currentSendMsg.getSlotNo(), 0, null) ;
                    } else if ( 205 == m_iPreErrCode ) {
						// For 205 the lifter is sent with m_iFloor set to 60 and reqLifterUp(0,
						// 0); no selection result is reported here.
						m_iFloor = 60;
						reqLifterUp(0, 0);
					}
                } else if ( 2326 == nextCmdType ) {
                    if ( m_iPreErrCode >= 21 && m_iPreErrCode <= 30 ) {
						reqShipWithCount(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
                    } else if ( 205 == m_iPreErrCode ) {
						m_iFloor = 60;
						reqLifterUp(0, 0);
					}
                }
                // 出货测试
                else if ( 2351 == nextCmdType ) {
                    if ( m_iPreErrCode >= 21 && m_iPreErrCode <= 30 ) {
						reqShipTestWithCount(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
                    } else if ( 205 == m_iPreErrCode ) {
						m_iFloor = 60;
						reqLifterUp(0, 0);
					}
                } else if ( 3 == m_iQueryStatus ) {
                    // With no pending selection, ship, test or recovery, this reply's status
                    // drives take-goods polling.
                    reqQueryTakeGoodsStatusDelay();
                } else if ( 1 == m_iQueryStatus ) {
                    // 结束查询指令
                    removeQueryTakeGoodsStatus() ;
                }

            } else {    // 故障清除失败
                // On failure, selection reports the new error code. Ship, ship test and recovery
                // report m_iPreErrCode, the error that led to the clearing.
                if ( 2345 == nextCmdType )  {
                    Message newmsg = m_ReceiveHandler.obtainMessage() ;
                    newmsg.what = 2345;
                    newmsg.arg1 = m_currentSendMsg.getSlotNo() ;
                    newmsg.arg2 = iErrCode ;
                    m_ReceiveHandler.sendMessage(newmsg) ;
                } else if ( 2326 == nextCmdType ) {
                    Message newmsg = m_ReceiveHandler.obtainMessage() ;
               		newmsg.what = 2346;
                    newmsg.arg1 = m_currentSendMsg.getSlotNo() ;
                    newmsg.arg2 = 3 ;
                    m_currentSendMsg.setErrCode(m_iPreErrCode) ;
                    newmsg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(newmsg) ;
                } else if ( 2351 == nextCmdType ) {  // 出货测试
                    Message newmsg = m_ReceiveHandler.obtainMessage() ;
           			newmsg.what = 2347;
                    newmsg.arg1 = m_currentSendMsg.getSlotNo() ;
                    newmsg.arg2 = 3 ;
                    m_currentSendMsg.setErrCode(m_iPreErrCode) ;
                    newmsg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(newmsg) ;
                } else if ( 2300 == nextCmdType ) {// 弹簧回收
                    Message newmsg = m_ReceiveHandler.obtainMessage() ;
           			newmsg.what = 2301;
                    newmsg.arg1 = m_currentSendMsg.getSlotNo() ;
                    newmsg.arg2 = 3 ;
                    m_currentSendMsg.setErrCode(m_iPreErrCode) ;
                    newmsg.obj = new MsgToSend(m_currentSendMsg) ;
					m_ReceiveHandler.sendMessage(newmsg) ;
                } else if ( 3 == m_iQueryStatus ) {
                    reqQueryTakeGoodsStatusDelay();
                } else if ( 1 == m_iQueryStatus ) {
                    // 结束查询指令
                    removeQueryTakeGoodsStatus() ;
                }
            }
        }
        // 获取主板驱动版参数
        else if ( cmdData.substring(4, 6).equals("51") ) {
            // Parameter reply: 8–10 is the parameter code and 10–14 its value as four hex digits,
            // e.g. "0003" gives 3; "FFFF" means no valid value.
            String strCode = cmdData.substring(8, 10) ;
            String strData = cmdData.substring(10, 14) ;
            int iBomCode = Integer.parseInt(strCode, 16) ;
            int iServerCode = (int)TcnUtility.hexStringToDecimal(strData);

            // Code 31 updates the oven number only for valid data; the raw value is still
            // reported.
            if ( 31 == iBomCode ) {
                // "FFFF" 无效数据
                if ( !"FFFF".equalsIgnoreCase(strData) ) {
                    m_iOvenNum = iServerCode;
                }
                sendMessage(m_ReceiveHandler, cmdType, iBomCode, iServerCode, null);
                m_WriteThread.setBusy(false);
            } else if ( 128 == iBomCode ) {
                // Code 128 shows "--" for invalid data, otherwise the raw hex text.
                String strShow = "FFFF".equalsIgnoreCase(strData) ? "--" : strData ;
                sendMessage(m_ReceiveHandler, 2376, 0, iServerCode, strShow);
                sendMessage(m_ReceiveHandler, cmdType, iBomCode, iServerCode, null);
                m_WriteThread.setBusy(false);
            } else if ( 129 == iBomCode ) {
                // Code 129 calls reqOvenBL(1, 2, 3) only for a 2357 request whose value is 1.
                if ( 2357 == cmdType && iServerCode == 1 ) {
                    reqOvenBL(1, 2, 3);
                }
                m_WriteThread.setBusy(false);
            } else if ( 130 == iBomCode ) {
            	// Code 130 sends 2381 with arg1 1 for value 0 and arg1 0 for value 1; any other
            	// value sends nothing.
            	if (iServerCode == 0) {
					sendMessage( m_ReceiveHandler, 2381, 1, 1, null );
				} else if (iServerCode == 1) {
                	sendMessage( m_ReceiveHandler, 2381, 0, 1, null );
				}
            } else {
                sendMessage(m_ReceiveHandler, cmdType, iBomCode, iServerCode, null);
                m_WriteThread.setBusy(false);
            }
        }
        // 获取主板驱动控制器运行状态
        else if ( cmdData.substring(4, 6).equals("52") ) {
            // Reply "52" maps the status as "50" does and drives take-goods polling the same way.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2336;

            String strStatus = cmdData.substring(8, 10) ;
            if (("00").equals(strStatus)) {
                m_iQueryStatus = 1 ;
            } else if (("01").equals(strStatus)) {
                m_iQueryStatus = 2 ;
            } else if (("02").equals(strStatus)) {
                m_iQueryStatus = 3 ;
            } else {
                m_iQueryStatus = -1 ;
            }
            msg.arg1 = m_iQueryStatus ;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( 3 == m_iQueryStatus ) {
                reqQueryTakeGoodsStatusDelay();
            } else if ( 1 == m_iQueryStatus ) {
                // 结束查询指令
                removeQueryTakeGoodsStatus() ;
            }
        }
        else if ( cmdData.substring(4, 6).equals("53") ) {
            // Reply "53" matches "52", except that msg.what is the sent cmdType.
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = cmdType;

            String strStatus = cmdData.substring(8, 10) ;
            if (("00").equals(strStatus)) {
                m_iQueryStatus = 1 ;
            } else if (("01").equals(strStatus)) {
                m_iQueryStatus = 2 ;
            } else if (("02").equals(strStatus)) {
                m_iQueryStatus = 3 ;
            } else {
                m_iQueryStatus = -1 ;
            }
            msg.arg1 = m_iQueryStatus ;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
            if ( 3 == m_iQueryStatus ) {
                reqQueryTakeGoodsStatusDelay();
            } else if ( 1 == m_iQueryStatus ) {
                // 结束查询指令
                removeQueryTakeGoodsStatus() ;
            }
        }
        // 光栅状态
        else if ( cmdData.substring(4, 6).equals("81") ) {
        	Message msg = m_ReceiveHandler.obtainMessage() ;
			msg.what = 2339;
			// In "81" the two bytes are swapped: 10–12 holds the value and 8–10 the error.
			msg.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);

			int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
		}
        else if ( cmdData.substring(4, 6).equals("82") ) {

            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2340 ;
            // In "82" the count is at 10–12, the error at 8–10, and four hex digits at 12–16 go
            // out as obj.
            int iCount = Integer.parseInt(cmdData.substring(10, 12), 16) ;
            msg.arg1 = iCount ;

            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg2 = iErrCode;

            int iMachineSoupTempValue = (int)TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16));
            msg.obj = iMachineSoupTempValue ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
        // 出厂设置恢复
        else if ( cmdData.substring(4, 6).equals("83") ) {
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2341;

            // In "83" the error is at 8–10 and is carried in arg1, not arg2.
            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;
            msg.arg1 = iErrCode ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
        // 光栅检测结果上送
        else if ( cmdData.substring(4, 6).equals("84") ) {
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2342;

            // Any status other than "00" counts as 1. arg2 and obj carry the stored floor and
            // direction, not values from the reply.
            String strStatus = cmdData.substring(8, 10) ;
            if (("00").equals(strStatus)) {
                msg.arg1 = 0 ;
            } else {
                msg.arg1 = 1 ;
            }
            msg.arg2 = m_iFloor ;
            msg.obj = m_iDirection;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
        // 出货检测信号上送
        else if ( cmdData.substring(4, 6).equals("85") ) {
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2343;

            String strStatus = cmdData.substring(8, 10) ;
            // Only "01" gives 1; the raw status string goes along as obj.
            if (("01").equals(strStatus)) {
                msg.arg1 = 1 ;
            } else {
                msg.arg1 = 0 ;
            }
            msg.obj = strStatus ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
        // 获取出货检测信号
        else if ( cmdData.substring(4, 6).equals("86") ) {
            Message msg = m_ReceiveHandler.obtainMessage() ;
            msg.what = 2344;

            String strStatus = cmdData.substring(8, 10) ;
            // A status other than "00" or "01" leaves arg1 unset.
            if (("00").equals(strStatus)) {
                msg.arg1 = 0 ;
            } else if (("01").equals(strStatus)) {
                msg.arg1 = 1 ;
            }
            msg.obj = strStatus ;
			m_ReceiveHandler.sendMessage(msg) ;
			m_WriteThread.setBusy(false);
        }
		else if ( cmdData.substring(4, 6).equals("10") ) {
            String strStatus = cmdData.substring(8, 10) ;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16) ;
            m_currentSendMsg.setErrCode(iErrCode) ;

            TcnLog.getInstance().LoggerInfo("ComponentDrive",
            		"DriveControlMBL",
            		"commondAnalyse",
            		"status: " + strStatus + " iErrCode: " + iErrCode);

			m_WriteThread.setBusy(false);

			// Reported as 2328 with arg1 0 on success and 1 on failure; only success starts lifter
			// position polling (nextCmdType 2).
			if ( iErrCode == 0 ) {
				sendMessage( m_ReceiveHandler, 2328, 0, iErrCode, new MsgToSend(m_currentSendMsg) );
                m_iQueryStatus = 2 ;
                reqQueryStatusBusyDelay(2);
            } else {
				sendMessage( m_ReceiveHandler, 2328, 1, iErrCode, new MsgToSend(m_currentSendMsg) );
            }
        }
        else{
            // An unknown reply code only releases the busy flag.
            m_WriteThread.setBusy(false);
        }
    }

}
