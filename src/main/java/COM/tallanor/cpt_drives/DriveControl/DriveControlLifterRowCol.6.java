package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Turns hex reply frames from the drive board into Handler messages and chains the next request
 * where a reply calls for one.
 */
public class DriveControlLifterRowCol {
    /**是否有获取温度*/
    private volatile boolean m_bHaveTemp = false;
    /**取货门控制状态*/
    private volatile byte m_bDoorControl = -1;
    /**取货门控制状态,出货*/
    private volatile byte m_bDoorControlShip = -1;
    /**取货门控制状态,出货测试*/
    private volatile byte m_bDoorControlShipTest = -1;
    // 自动接物板控制指令开关
    private volatile byte m_bClapBoardControl = -1;
    // 楼层号
    private volatile int m_iFloor = -1;
    // 货道号
    private volatile int m_iLatticeNumber = -1;
    // 方向
    private volatile int m_iDirection = -1;
    /** 当前查询的是温度还是湿度, 0 = 温度, 1 = 湿度 */
    private volatile int m_iCurrentTypeTempOrHum = 0;
    // 指令类型
    private volatile int m_iCmdType = -1;
    // 上一个错误码
    private volatile int m_iPreErrCode = 0;
    /**当出现异常下一次执行的命令码*/
    private volatile int m_iNextCmd = -1;
    /** 查询状态: -1 = 错误, 1 = 查询, 2 = 执行, 3 = 回复, 4 = 启动状态查询结束 */
    private volatile int m_iQueryStatus = -1;
    /** 出货状态: -1 = 无, 1 = 已请求, 2 = 成功, 3 = 失败 */
    private volatile int m_bShipStatus = -1;
    /**
     * Ship-test status uses the same codes as m_bShipStatus: -1 none, 1 requested, 2 success, 3
     * failed. It stops a test result from being posted twice.
     */
    private volatile int m_bShipTestStatus = -1;
    /**
     * Sent as arg1 of temperature results, in place of the status byte.
     */
    private volatile int m_iTempMachineIndex = 0;
    /** 当前发送的命令类的临时变量 */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    /**
     * Receives every result message. While it is null, commondAnalyse only logs.
     */
    private Handler m_ReceiveHandler = null;
    /**
     * Must be set whenever the handler is, since almost every path calls setBusy(false) on it.
     */
    private WriteThread m_WriteThread = null;

    /**
     * Parses one hex reply frame. cmdType is the command sent, and nextCmdType is the follow-up
     * the reply belongs to. Results are posted to m_ReceiveHandler, and nearly every path ends
     * with setBusy(false). The exception is the 445 error-handling path, which leaves the writer
     * for errHandle.
     */
    private void commondAnalyse(int cmdType, int nextCmdType, String cmdData){
    	
    	TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);
        // This returns before any setBusy(false), so a reply that arrives with no handler leaves
        // the writer's busy flag as it was.
        if(m_ReceiveHandler == null) {
        	TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null" );
            return;
        }

        // Both fields are cleared on every reply. The branches below set m_iNextCmd again just
        // before errHandle when an error needs handling.
        m_iCmdType = -1;
        m_iNextCmd = -1;
        // Chars 4 to 5 are the command byte that picks the branch. Most branches read through char
        // 11 ("51" through 13, "82" through 15), so a shorter frame throws
        // StringIndexOutOfBoundsException. Non-hex digits throw NumberFormatException. Neither is
        // caught here.
        String cmdTypeWar = cmdData.substring(4, 6);
        if(cmdTypeWar.equals("01")) {
            String cmdError = cmdData.substring(8, 10);
            if("00".equals(cmdError)) {
                m_iQueryStatus = 1; // 查询
            } else if("01".equals(cmdError)) {
            	
            	// This check must read m_iQueryStatus before the assignment below overwrites it.
            	// Only an "executing" frame that follows the finished-startup status (4) posts 425
            	// with arg1 6, so the message fires once, on that transition.
            	if(4 == m_iQueryStatus){
            		Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 425;
                    msg.arg1 = 6;
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
            	}
            	
                m_iQueryStatus = 2; // 执行
            } else if("02".equals(cmdError)) {
                m_iQueryStatus = 3; // 回复
            } else if("04".equals(cmdError)) {
            	// Same ordering rule as above. A finished frame ("04") that follows an executing
            	// status (2) posts 425 with arg1 5 before the state moves to 4. A repeated "04"
            	// frame finds status 4 already and posts nothing.
            	if(2 == m_iQueryStatus){
            		Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 425;
                    msg.arg1 = 5;
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
            	}
            	
                m_iQueryStatus = 4; // 启动状态查询,结束
            } else if("FF".equals(cmdError)) {
                m_iQueryStatus = -1; // 错误
            }

            // Any status byte other than 00, 01, 02, 04 or FF leaves m_iQueryStatus at its
            // previous value, so the branches below act on the old state. The error byte at chars
            // 10 to 11 is hex, so 0 to 255; for example "50" gives 80.
            int iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            
            
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

            if(445 == nextCmdType) { // 区分是否驱动板不回复
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 445;
                msg.arg1 = m_currentSendMsg.getSlotNo();
                // When bOK becomes true, errHandle has taken over the error and the 445 message
                // built here is not sent. It does not mean the query succeeded.
                boolean bOK = false;
                if(1 == m_iQueryStatus) // 查询
                {
                	// 0x00 and 0x50 to 0x53 count as a clean query result. Any other code is
                	// either passed to errHandle or reported in arg2.
                	if(0 == iErrCode	// 0x00，OK！
                            || 80 == iErrCode // 0x50
                            || 81 == iErrCode // 0x51
                            || 82 == iErrCode // 0x52
                            || 83 == iErrCode // 0x53
                    ) {
                        m_WriteThread.setBusy(false);
                        msg.arg2 = 0;	//成功
                    }else {
						// For codes that isErrHandleCode accepts, m_iNextCmd records 445, the same
						// code the "50" branch tests as nextCmdType. The writer is not released on
						// this path, and no 445 result is posted from this frame.
						if(isErrHandleCode(iErrCode)) {
							m_iNextCmd = 445;
							errHandle(iErrCode);
							bOK = true;
						}else {
							m_WriteThread.setBusy(false);
							msg.arg2 = iErrCode; // 具体错误码
						}
					}
				} else if(2 == m_iQueryStatus || 4 == m_iQueryStatus) { // 执行 启动
                	m_WriteThread.setBusy(false);
                	msg.arg2 = -1; // 正在执行时驱动板不回复或错误
				} else if(3 == m_iQueryStatus) { // 回复
					m_WriteThread.setBusy(false);
					msg.arg2 = -2;
                }else {
                	m_WriteThread.setBusy(false);
                }
                
                // Receivers get a new MsgToSend built from the current one rather than the shared
                // field.
                msg.obj = new MsgToSend(m_currentSendMsg);
                if (!bOK) {
					m_ReceiveHandler.sendMessage(msg);
				}
            }else if(426 == nextCmdType) {
            	
            	if(1 == m_iQueryStatus) // 查询
            	{	if(0 == iErrCode	// 0x00，OK！
                            || 80 == iErrCode // 0x50
                            || 81 == iErrCode // 0x51
                            || 82 == iErrCode // 0x52
                            || 83 == iErrCode // 0x53
                    ) {
                        m_WriteThread.setBusy(false);
                        
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() getRow: " + m_currentSendMsg.getRow() + "column: " + m_currentSendMsg.getColumn() + " getBack: " + m_currentSendMsg.getBack());
                        // The ship command is issued only when both row and column are
                        // non-negative. Otherwise the writer is freed and this query posts no 446
                        // result.
                        if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {
                        	
                        	reqShipWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn(), m_currentSendMsg.getBack());
                        }
                        
                    }else {
                        // Here the writer is freed before errHandle runs, unlike in the 445
                        // branch.
                        m_WriteThread.setBusy(false);
                    	if(isErrHandleCode(iErrCode)) {
							m_iNextCmd = 426;
							errHandle(iErrCode);
						}else {
							Message msg = m_ReceiveHandler.obtainMessage();
	                        msg.what = 446;
	                        msg.arg1 = m_currentSendMsg.getSlotNo();
	                        msg.arg2 = 3;
	                        m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                        msg.obj = new MsgToSend(m_currentSendMsg);
	                        m_ReceiveHandler.sendMessage(msg);
						}
                    }
				}else if(3 == m_iQueryStatus) {//回复
					
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 446;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 4;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
					
				}else {
					
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 446;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 3;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
				}

            } else if(446 == nextCmdType) { // 查询出货是否成功
            	// m_bShipStatus keeps duplicate 446 results out. At 3, failure was already posted,
            	// so only the writer is freed. At 2, success was already posted, so a further
            	// query posts 478 with the raw code instead.
            	if(1 == m_iQueryStatus) { // 查询
	                m_iNextCmd = -1;
	                removeQueryShipStatus();
	                if(3 == m_bShipStatus) {
	                	m_WriteThread.setBusy(false);
	                }else if(2 == m_bShipStatus) {
	                	 TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() 1  SHIP_STATUS_SUCCESS  getHeatTime: " + m_currentSendMsg.getHeatTime());
	                    // 出货成功
	                	m_WriteThread.setBusy(false);
	                    Message msg = m_ReceiveHandler.obtainMessage();
	                    msg.what = 478;
	                    msg.arg1 = m_currentSendMsg.getSlotNo();
	                    msg.arg2 = iErrCode;
	                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                    msg.obj = new MsgToSend(m_currentSendMsg);
	                    m_ReceiveHandler.sendMessage(msg);
	                    
	                    // A code that needs handling after success clears faults with m_iNextCmd
	                    // set to -1, so no ship or test code is recorded for the clear-faults
	                    // reply.
	                    if(isErrHandleCode(iErrCode)) {
	    					// 出现故障
	    					m_iNextCmd = -1;
	    					reqClearFaults();
	    				} 
	                }else {
	                	// Only code 0 counts as ship success at this stage. The codes 0x50 to
	                	// 0x53, which the pre-ship query accepts as clean, are reported here as
	                	// ship failure.
	                	if(0 == iErrCode) {
	                		m_WriteThread.setBusy(false);
							// 出货成功
							m_bShipStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 446;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 2;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = new MsgToSend(m_currentSendMsg);
		                    m_ReceiveHandler.sendMessage(msg);
		                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getTradeNo: " + m_currentSendMsg.getTradeNo());
						}else {
							m_bShipStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 446;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 3;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = new MsgToSend(m_currentSendMsg);
		                    m_ReceiveHandler.sendMessage(msg);
		                    m_WriteThread.setBusy(false);
		                    if(isErrHandleCode(iErrCode)) {
		                        // 出现故障
		                        m_iNextCmd = -1;
		                        reqClearFaults();
		                    } 
						}
					}
            	} else if(3 == m_iQueryStatus) { // 回复
            		// A reply status counts as ship success whatever the error code. It is posted
            		// only if success has not been posted already.
            		if(2 != m_bShipStatus) {
            			// 出货成功
            			m_bShipStatus = 2;
            			Message msg = m_ReceiveHandler.obtainMessage();
	                    msg.what = 446;
	                    msg.arg1 = m_currentSendMsg.getSlotNo();
	                    msg.arg2 = 2;
	                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                    msg.obj = new MsgToSend(m_currentSendMsg);
	                    m_ReceiveHandler.sendMessage(msg);
            		}
            		m_WriteThread.setBusy(false);
            	} else if(-1 == m_iQueryStatus) { // 错误
            		// An error status posts failure once. A repeated error frame only frees the
            		// writer.
            		if(3 != m_bShipStatus) {
            			m_bShipStatus = 3;
            			Message msg = m_ReceiveHandler.obtainMessage();
	                    msg.what = 446;
	                    msg.arg1 = m_currentSendMsg.getSlotNo();
	                    msg.arg2 = 3;
	                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                    msg.obj = new MsgToSend(m_currentSendMsg);
	                    m_ReceiveHandler.sendMessage(msg);
            		}
            		m_WriteThread.setBusy(false);
            	} else {
            		m_WriteThread.setBusy(false);
            	}
            } else if(451 == nextCmdType) { // 出货测试
            	if(1 == m_iQueryStatus) // 查询
            	{	if(0 == iErrCode	// 0x00，OK！
                            || 80 == iErrCode // 0x50
                            || 81 == iErrCode // 0x51
                            || 82 == iErrCode // 0x52
                            || 83 == iErrCode // 0x53
                    ) {
                        m_WriteThread.setBusy(false);
                        
                        if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {
                        	reqShipTestWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
                        }
                        
                    }else {
                        m_WriteThread.setBusy(false);
                    	if(isErrHandleCode(iErrCode)) {
							m_iNextCmd = 451;
							errHandle(iErrCode);
						}else {
							Message msg = m_ReceiveHandler.obtainMessage();
	                        msg.what = 447;
	                        msg.arg1 = m_currentSendMsg.getSlotNo();
	                        msg.arg2 = 3;
	                        m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                        // Ship-test results (447) carry the shared m_currentSendMsg itself, so
	                        // later setErrCode calls change what the receiver reads. The ship
	                        // branches pass a new MsgToSend instead.
	                        msg.obj = m_currentSendMsg;
	                        m_ReceiveHandler.sendMessage(msg);
						}
                    }
				}else if(3 == m_iQueryStatus) {//回复
					
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 447;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 4;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
					
				}else {
					
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 447;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 3;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
				}
            		
					 
            } else if(447 == nextCmdType) { // 查询出货测试是否成功
            	if(1 == m_iQueryStatus) { // 查询
	                removeQueryStatus();
	                // Unlike the 446 branch, a test already marked successful posts nothing more.
	                // Only fault clearing may follow.
	                if(2 == m_bShipTestStatus) {
	                	m_WriteThread.setBusy(false);
	                    if(isErrHandleCode(iErrCode)) {
	                        // 出现故障
	                        m_iNextCmd = -1;
	                        reqClearFaults();
	                    }
	                }else {
	                	if(0 == iErrCode) {
	                		m_WriteThread.setBusy(false);
	                		m_bShipTestStatus = 2;
							// 出货成功
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 447;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 2;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = m_currentSendMsg;
		                    m_ReceiveHandler.sendMessage(msg);
						}else {
							m_WriteThread.setBusy(false);
							m_bShipTestStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 447;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 3;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = m_currentSendMsg;
		                    m_ReceiveHandler.sendMessage(msg);
		                    if(isErrHandleCode(iErrCode)) {
		                        // 出现故障
		                        m_iNextCmd = -1;
		                        reqClearFaults();
		                    } 
						}
					}
            	} else if(3 == m_iQueryStatus) { // 回复
            		// A reply status counts as test success whatever the code, and it is posted
            		// only once.
            		if(2 != m_bShipTestStatus) {
            			// 出货成功
            			m_bShipTestStatus = 2;
            			Message msg = m_ReceiveHandler.obtainMessage();
	                    msg.what = 447;
	                    msg.arg1 = m_currentSendMsg.getSlotNo();
	                    msg.arg2 = 2;
	                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
	                    msg.obj = m_currentSendMsg;
	                    m_ReceiveHandler.sendMessage(msg);
            		}
            		m_WriteThread.setBusy(false);
            	} else {
            		m_WriteThread.setBusy(false);
            	}
            } else if(427 == nextCmdType) { // 取货机门控制
                // For the 427 to 444 codes, the pre-command status query decides what happens.
                // Idle (1) sends the real command, executing (2) reports busy under the same code,
                // and anything else only frees the writer.
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqSetTakeGoodsDoorControl();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(427, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(1 == nextCmdType) {
                // Codes 1 to 7 and 10 are the numbers the command-reply branches below pass to
                // reqQueryStatusBusyDelay. Here a query or reply status posts the finished command
                // under its 42x/43x code with arg1 1.
                if(1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 427;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    msg.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 427;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    msg.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
            }else if(9 == nextCmdType) { // 设置出货
				// Follow-up for the door opened for shipping. Only code 0 counts as success, and
				// if success was already posted nothing more is sent. m_bDoorControlShip is reset
				// to -1 once the door result is settled.
				if(1 == m_iQueryStatus) {
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					if(2 != m_bShipStatus) {
						if(iErrCode == 0) {
							// 出货成功
							m_bShipStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 446;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 2;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = new MsgToSend(m_currentSendMsg);
		                    m_ReceiveHandler.sendMessage(msg);
						}else {
							m_bShipStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 446;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 3;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = new MsgToSend(m_currentSendMsg);
		                    m_ReceiveHandler.sendMessage(msg);
						}
					}
                    m_WriteThread.setBusy(false);
				} else if(3 == m_iQueryStatus) { // 回复
					m_bDoorControlShip = -1;
					removeQueryDoorShipStatus();
					m_bShipStatus = 2;
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 446;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 2;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
				}else {
                	m_WriteThread.setBusy(false);
                }
			}else if(10 == nextCmdType) { // 设置出货测试
				// Same as the ship door, but for the test door, using m_bShipTestStatus and 447.
				if(1 == m_iQueryStatus) {
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					if(2 != m_bShipTestStatus) {
						if(iErrCode == 0) {
							// 出货成功
							m_bShipTestStatus = 2;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 447;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 2;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = m_currentSendMsg;
		                    m_ReceiveHandler.sendMessage(msg);
						}else {
							m_bShipTestStatus = 3;
							Message msg = m_ReceiveHandler.obtainMessage();
		                    msg.what = 447;
		                    msg.arg1 = m_currentSendMsg.getSlotNo();
		                    msg.arg2 = 3;
		                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
		                    msg.obj = m_currentSendMsg;
		                    m_ReceiveHandler.sendMessage(msg);
						}
					}
					m_WriteThread.setBusy(false);
				} else if(3 == m_iQueryStatus) { // 回复
					m_bDoorControlShipTest = -1;
					removeQueryStatus();
					m_bShipTestStatus = 2;
					// 出货成功
					Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 447;
                    msg.arg1 = m_currentSendMsg.getSlotNo();
                    msg.arg2 = 2;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
				}else {
                	m_WriteThread.setBusy(false);
                }
			}else if(428 == nextCmdType) { // 取货机升降机指定楼层运动控制                
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqLifterMove();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(428, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }                
            } else if(2 == nextCmdType) {
                if(1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 428;
                    msg.arg1 = 1;
                    // arg2 carries the floor, not the error code. The code travels in the
                    // MsgToSend, together with the floor in Pram1 and the lattice number in Pram2.
                    msg.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(iErrCode);
                    m_currentSendMsg.setPram1(m_iFloor);
                    m_currentSendMsg.setPram2(m_iLatticeNumber);
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 428;
                    msg.arg1 = 1;
                    msg.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(iErrCode);
                    m_currentSendMsg.setPram1(m_iFloor);
                    m_currentSendMsg.setPram2(m_iLatticeNumber);
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(429 == nextCmdType) {
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqLifterBackHome();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(429, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(3 == nextCmdType) {
                if(1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 429;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if(3 == m_iQueryStatus) {
                    
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 429;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    removeQueryStatus();
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }

            } else if(430 == nextCmdType) { // 设置接抛货板类型
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqSetClapboardSwitch();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(430, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(4 == nextCmdType) {

                if(1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 430;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    msg.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 430;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    msg.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(431 == nextCmdType) { // 开启制冷
                if(1 == m_iQueryStatus) {
                m_WriteThread.setBusy(false);
                    reqCoolOpen();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(431, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(5 == nextCmdType) {
				if(1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
		            msg.what = 431;
		            msg.arg1 = 1;
		            msg.arg2 = iErrCode;
		            m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
		        } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 431;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
			}else if(432 == nextCmdType) { // 开启加热
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqHeatOpen();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(432, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(6 == nextCmdType) {
				if(1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
		            msg.what = 432;
		            msg.arg1 = 1;
		            msg.arg2 = iErrCode;
		            m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
		        } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 432;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
			}else if(433 == nextCmdType) { // 加热及制冷停止
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqCoolAndHeatClose();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(433, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(7 == nextCmdType) {
				if(1 == m_iQueryStatus) {
					removeQueryStatus();
					Message msg = m_ReceiveHandler.obtainMessage();
		            msg.what = 433;
		            msg.arg1 = 1;
		            msg.arg2 = iErrCode;
		            m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
		        } else if(3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 433;
                    msg.arg1 = 1;
                    msg.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                }else {
                	m_WriteThread.setBusy(false);
                }
			}else if(434 == nextCmdType) { // 清故障
                if(1 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqClearFaults();
                } else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(434, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(435 == nextCmdType) {
            	// 435 calls reqQueryParameters whatever the status, even while the board reports
            	// executing.
            	m_WriteThread.setBusy(false);
                reqQueryParameters();
            } else if(436 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
                    reqQueryDriverBoard();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(436, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(437 == nextCmdType) {
            	// 437 has no follow-up command, so an idle status only frees the writer.
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(437, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(438 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetId();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(438, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(439 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetLightOutStep();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(439, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(440 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqSetParameters();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(440, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(441 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqFactoryReset();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(441, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(442 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqLightDetect();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(442, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(443 == nextCmdType) {
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
					reqShipDetect();
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(443, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            } else if(444 == nextCmdType) {
            	// 444 likewise has no follow-up command.
            	if(1 == m_iQueryStatus) {
					m_WriteThread.setBusy(false);
				} else if(2 == m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                	sendBusyMessage(444, iErrCode, m_currentSendMsg);
                }else {
                	m_WriteThread.setBusy(false);
                }
            }else
            {
                m_WriteThread.setBusy(false);
            }
            
            // 445, 426 and 451 post their own results above. Every other "01" reply also posts a
            // generic 425, with the status in arg1 and the error code in arg2.
            if(445 != nextCmdType && 426 != nextCmdType && 451 != nextCmdType) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 425;
                msg.arg1 = m_iQueryStatus;
                msg.arg2 = iErrCode;
                msg.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msg);
            }
            
            // Skipped for 446. For the other codes, reply status 3 re-arms the delayed take-goods
            // query and query status 1 calls removeQueryTakeGoodsStatus.
            if (446 != nextCmdType) {
                if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                }else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            }
        } 
    	else if(cmdTypeWar.equals("02")) {
            
    		// "02" answers the ship (426) or ship-test (451) command itself. msg.what echoes
    		// cmdType. arg2 is 1 for codes 0 or 0x50 to 0x53 and 3 otherwise.
    		Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = cmdType;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            String cmdError = cmdData.substring(8, 10);
            boolean bSuccess = false;
            int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
            if(0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
				msg.arg2 = 1;
				bSuccess = true;
			}else {
				msg.arg2 = 3;
			}
            m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess +" cmdType: " + cmdType );

            // On acceptance, the ship status becomes requested (1) and the query state executing
            // (2) before the delayed status poll is armed, so the poll's reply is read against
            // those values.
            if(426 == cmdType) {
                if(bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    // On rejection, failure (446, arg2 3) is posted at once and no status poll is
                    // armed.
                    Message msgFailure = m_ReceiveHandler.obtainMessage();
                    msgFailure.what = 446;
                    msgFailure.arg1 = m_currentSendMsg.getSlotNo();
                    msgFailure.arg2 = 3;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msgFailure.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msgFailure);
                    msgFailure = null;
                    m_WriteThread.setBusy(false);
                }
			}else if(451 == cmdType){
				// Test accepted: test status 1 and query state 2 are set before the 447 poll is
				// armed.
				if(bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(447);
                } else {
                    Message msgFailure = m_ReceiveHandler.obtainMessage();
                    msgFailure.what = 447;
                    msgFailure.arg1 = m_currentSendMsg.getSlotNo();
                    msgFailure.arg2 = 3;
                    m_currentSendMsg.setErrCode(iErrCode); // 具体错误码
                    msgFailure.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msgFailure);
                    msgFailure = null;
                    m_WriteThread.setBusy(false);
                }
			}
            else {
                m_WriteThread.setBusy(false);
            }

        } 
    	else { 
            if(cmdTypeWar.equals("03")) {// 设置取货门控制
            	// Door replies follow different rules. The ship door (485) always arms its status
            	// poll, whatever the code. The test door (486) arms it only on 0 or 0x50 to 0x53.
            	// Plain door control arms it only on 0 or 0x23.
            	if(485 == cmdType){ // 出货
                    Message msgDoor = m_ReceiveHandler.obtainMessage();
                    msgDoor.what = 485;
                    msgDoor.arg1 = 0;
                    int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                    m_currentSendMsg.setErrCode(iErrCode);
                    msgDoor.arg2 = iErrCode;
                    msgDoor.obj = m_bDoorControlShip;
                    m_ReceiveHandler.sendMessage(msgDoor);
                    msgDoor = null;
                    m_WriteThread.setBusy(false);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode );

                    // query
                    m_iQueryStatus = 2;
                    reqQueryDoorShipStatusDelay();
            	}else if(486 == cmdType){ // 出货测试
            		Message msgDoor = m_ReceiveHandler.obtainMessage();
                    msgDoor.what = 486;
                    msgDoor.arg1 = 0;
                    int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                    m_currentSendMsg.setErrCode(iErrCode);
                    msgDoor.arg2 = iErrCode;
                    msgDoor.obj = m_bDoorControlShipTest;
                    m_ReceiveHandler.sendMessage(msgDoor);
                    msgDoor = null;
                    m_WriteThread.setBusy(false);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode );

                    if(iErrCode == 0 || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                        // query
                        m_iQueryStatus = 2;
                        reqQueryStatusBusyDelay(10);
    				}
            	}else {		//	取货门控制
            		Message msgDoor = m_ReceiveHandler.obtainMessage();
                    msgDoor.what = 427;
                    msgDoor.arg1 = 0;
                    int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                    m_currentSendMsg.setErrCode(iErrCode);
                    msgDoor.arg2 = iErrCode;
                    msgDoor.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msgDoor);
                    msgDoor = null;
                    m_WriteThread.setBusy(false);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode );

                    if(iErrCode == 0) {
                        // query
                        m_iQueryStatus = 2;
                        reqQueryStatusBusyDelay(1);
                    } else if(0x23 == iErrCode) { // 正在执行
                        // query
                        m_iQueryStatus = 2;
                        // 0x23 (35) is the executing code. -1 matches none of the nextCmdType
                        // codes handled in the "01" branch.
                        reqQueryStatusBusyDelay(-1);
                    }
            	}
            } else if(cmdTypeWar.equals("04")) { // 升降机控制楼层
            	
                Message msgLift = m_ReceiveHandler.obtainMessage();
                msgLift.what = 428;
                msgLift.arg1 = 0;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                // arg2 carries the requested floor. The board's code is only in the MsgToSend.
                msgLift.arg2 = m_iFloor;
                msgLift.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msgLift);
                msgLift = null;
                m_WriteThread.setBusy(false);
                if(iErrCode == 0) {
                    // query
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(2);
                }
            } else if(cmdTypeWar.equals("05")) {	//升降电机回原点
            	
                Message msgHome = m_ReceiveHandler.obtainMessage();
                msgHome.what = 429;
                msgHome.arg1 = 0;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                // Homing reports its code in arg2 and sends no MsgToSend. The poll is armed only
                // on 0.
                msgHome.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgHome);
                msgHome = null;
                m_WriteThread.setBusy(false);
                if(iErrCode == 0) {
                    // query
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(3);
                }
            } else if(cmdTypeWar.equals("06")) {	//设置接物板模式
            	
                Message msgClapBoard = m_ReceiveHandler.obtainMessage();
                msgClapBoard.what = 430;
                msgClapBoard.arg1 = 0;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgClapBoard.arg2 = iErrCode;
                msgClapBoard.obj = m_bClapBoardControl;
                m_ReceiveHandler.sendMessage(msgClapBoard);
                msgClapBoard = null;
                m_WriteThread.setBusy(false);
                if(iErrCode == 0) {
                    // query
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(4);
                }
            } else if(cmdTypeWar.equals("07")) {	//制冷、加热控制
            	
                Message msgEngine = m_ReceiveHandler.obtainMessage();
                msgEngine.what = cmdType;
                msgEngine.arg1 = 0;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgEngine.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgEngine);
                msgEngine = null;
                m_WriteThread.setBusy(false);
                if(iErrCode == 0) {
                    // query
                    m_iQueryStatus = 2;

                    // The follow-up code comes from cmdType: 431 gives 5, 432 gives 6, 433 gives
                    // 7. Any other cmdType passes -1.
                    int iIntervalTime = -1;
                    if(431 == cmdType) {
                        iIntervalTime = 5;
                    } else if(432 == cmdType) {
                        iIntervalTime = 6;
                    } else if(433 == cmdType) {
                        iIntervalTime = 7;
                    }
                    reqQueryStatusBusyDelay(iIntervalTime);
                }
            } else if(cmdTypeWar.equals("50")) { // 清故障
            	
                // Unlike the "01" branch, any unknown status byte here becomes -1.
                String cmdError = cmdData.substring(8, 10);
                if("00".equals(cmdError)) {
                    m_iQueryStatus = 1; // 查询
                } else if("01".equals(cmdError)) {
                    m_iQueryStatus = 2; // 执行
                } else if("02".equals(cmdError)) {
                    m_iQueryStatus = 3; // 回复
                } else {
                    m_iQueryStatus = -1;
                }
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);

                Message msgClear = m_ReceiveHandler.obtainMessage();
                msgClear.what = 434;
                msgClear.arg1 = m_iQueryStatus;
                msgClear.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgClear);
                msgClear = null;
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType );

                if(iErrCode == 0) {
                	
                	
                	// nextCmdType 445, 426 and 451 are the codes the "01" branch stores in
                	// m_iNextCmd before calling errHandle. After a successful clear, the
                	// interrupted flow resumes only when the earlier error (m_iPreErrCode) was
                	// 0x50 to 0x53. For any other earlier code nothing is posted or resent.
                	if(445 == nextCmdType) { // 区分是否驱动板不回复
                		
                        Message msgFainlure = m_ReceiveHandler.obtainMessage();
                        msgFainlure.what = 445;
                        msgFainlure.arg1 = m_currentSendMsg.getSlotNo();
                        msgFainlure.obj = new MsgToSend(m_currentSendMsg);
                        if (80 == m_iPreErrCode) { // 0x50
                        	msgFainlure.arg2 = 0;
                        	m_ReceiveHandler.sendMessage(msgFainlure);
						}else if (81 == m_iPreErrCode) { // 0x51
							msgFainlure.arg2 = 0;
                        	m_ReceiveHandler.sendMessage(msgFainlure);
						}else if (82 == m_iPreErrCode) { // 0x52
							msgFainlure.arg2 = 0;
                        	m_ReceiveHandler.sendMessage(msgFainlure);
						}else if (83 == m_iPreErrCode) { // 0x53
							msgFainlure.arg2 = 0;
                        	m_ReceiveHandler.sendMessage(msgFainlure);
						}
                        
                	}else if(426 == nextCmdType){
                		if (80 == m_iPreErrCode) { 
    						// The ship is resent with mode 0.
    						reqShipWithMode(0);
    					}else if (81 == m_iPreErrCode) { 
    						reqShipWithMode(0);
    					}else if (82 == m_iPreErrCode) { 
    						reqShipWithMode(0);
    					}else if (83 == m_iPreErrCode) { 
    						reqShipWithMode(0);
    					} 
                	}else if(451 == nextCmdType){	//出货测试错误
                		if (80 == m_iPreErrCode) { 
    						// The test ship is resent with mode 0.
    						reqShipTestWithMode(0);
    					}else if (81 == m_iPreErrCode) { 
    						reqShipTestWithMode(0);
    					}else if (82 == m_iPreErrCode) { 
    						reqShipTestWithMode(0);
    					}else if (83 == m_iPreErrCode) { 
    						reqShipTestWithMode(0);
    					} 
                	}else {
                		// For other flows, only the take-goods query is re-armed or removed.
                		if(3 == m_iQueryStatus) {
                            reqQueryTakeGoodsStatusDelay();
                        }else if (1 == m_iQueryStatus) {
                            removeQueryTakeGoodsStatus();
                        }
					}
                    
                }else {
                	
                	if(445 == nextCmdType) { // 区分是否驱动板不回复
                		// This 445 failure carries the clear-faults code itself in arg2.
                		Message msgFainlure = m_ReceiveHandler.obtainMessage();
                        msgFainlure.what = 445;
                        msgFainlure.arg1 = m_currentSendMsg.getSlotNo();
                        msgFainlure.arg2 = iErrCode;
                        msgFainlure.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msgFainlure);
                	}else if(426 == nextCmdType){
                		// The clear failed, so the ship result is posted as a failure. It carries
                		// the earlier error code (m_iPreErrCode), not the clear-faults code.
                		Message msgFainlure = m_ReceiveHandler.obtainMessage();
                        msgFainlure.what = 446;
                        msgFainlure.arg1 = m_currentSendMsg.getSlotNo();
                        msgFainlure.arg2 = 3;
                        m_currentSendMsg.setErrCode(m_iPreErrCode); // 具体错误码
                        msgFainlure.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msgFainlure);
                	}else if(451 == nextCmdType) {	//出货测试错误
                		// The test result is posted as a failure with the earlier error code, the
                		// same as for the ship flow above.
                		Message msgFainlure = m_ReceiveHandler.obtainMessage();
                        msgFainlure.what = 447;
                        msgFainlure.arg1 = m_currentSendMsg.getSlotNo();
                        msgFainlure.arg2 = 3;
                        m_currentSendMsg.setErrCode(m_iPreErrCode); // 具体错误码
                        msgFainlure.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msgFainlure);
                	}else {
                		if(3 == m_iQueryStatus) {
                            reqQueryTakeGoodsStatusDelay();
                        }else if (1 == m_iQueryStatus) {
                            removeQueryTakeGoodsStatus();
                        }
					}

                }
            } else if(cmdTypeWar.equals("51")) { // 查询温湿度
            	
				Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = cmdType;
				String cmdError = cmdData.substring(8, 10);
                String hexWarHum = cmdData.substring(10, 14);
                // Status byte 0x2B (43) marks a temperature reading. Any other value is forwarded
                // as it is, with the raw reading in arg2.
                msg.arg1 = Integer.parseInt(cmdError, 16);
                msg.arg2 = (int) (TcnUtility.hex4StringToDecimal(hexWarHum));

                if(43 == msg.arg1) { // 温度
					
					m_iCurrentTypeTempOrHum = 0;
					msg.arg1 = m_iTempMachineIndex;
					
					
					// Readings are in tenths of a degree, so a decoded value of 250 becomes
					// "25.0". Only values from -88 to 799 (-8.8 to 79.9) that are not "FFFF" set
					// obj and m_bHaveTemp. Otherwise the message still goes out, with obj null.
					if (msg.arg2 > -89 && msg.arg2 < 800) {

						if (!"FFFF".equalsIgnoreCase(hexWarHum)) {
							m_bHaveTemp = true;
							float iCurFloatTemper = (TcnUtility.hex4StringToDecimal(hexWarHum) * 1f / 10);
							
							msg.obj = String.valueOf(iCurFloatTemper);
						}
					}
					// Queued messages of this type are dropped first, so at most one is pending at
					// a time. The resend 120 s later (120000 ms) uses arg1 43 and arg2 -1.
					m_ReceiveHandler.removeMessages(cmdType);
                    m_ReceiveHandler.sendMessage(msg);
                    // 120秒后再次发送该消息
                    sendMessageDelay(m_ReceiveHandler, cmdType, 43, -1, 120000L, null);
				}else {
                    m_ReceiveHandler.sendMessage(msg);
                }
                
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("52")) { // 查询驱动板状态
            	
                Message msgClapBoard = m_ReceiveHandler.obtainMessage();
                msgClapBoard.what = 436;
                String cmdError = cmdData.substring(8, 10);
                // An unknown status byte becomes -1, as in "50".
                if("00".equals(cmdError)) {
                    m_iQueryStatus = 1; // 查询
                } else if("01".equals(cmdError)) {
                    m_iQueryStatus = 2; // 执行
                } else if("02".equals(cmdError)) {
                    m_iQueryStatus = 3; // 回复
                } else {
                    m_iQueryStatus = -1;
                }
                msgClapBoard.arg1 = m_iQueryStatus;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgClapBoard.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgClapBoard);
                msgClapBoard = null;
                m_WriteThread.setBusy(false);

                if(3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                }else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            } else if(cmdTypeWar.equals("53")) { // 驱动返回状态
            	
                Message msgClapBoard = m_ReceiveHandler.obtainMessage();
                msgClapBoard.what = cmdType;
                String cmdError = cmdData.substring(8, 10);
                if("00".equals(cmdError)) {
                    m_iQueryStatus = 1; // 查询
                } else if("01".equals(cmdError)) {
                    m_iQueryStatus = 2; // 执行
                } else if("02".equals(cmdError)) {
                    m_iQueryStatus = 3; // 回复
                } else {
                    m_iQueryStatus = -1;
                }
                msgClapBoard.arg1 = m_iQueryStatus;
                int iErrCode = Integer.valueOf(cmdData.substring(10, 12), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgClapBoard.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgClapBoard);
                msgClapBoard = null;
                m_WriteThread.setBusy(false);

                if(3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                }else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            } else if(cmdTypeWar.equals("80")) { // 设置 ID
            	
                Message msgParam = m_ReceiveHandler.obtainMessage();
                msgParam.what = 438;
                // The set-ID reply carries its value at chars 6 to 7, not 8 to 9. arg1 gets it as
                // a number and obj gets it as the two-char hex string.
                String cmdError = cmdData.substring(6, 8);
                msgParam.arg1 = Integer.parseInt(cmdError, 16);
                msgParam.obj = cmdError;
                m_ReceiveHandler.sendMessage(msgParam);
                msgParam = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("81")) { // 设置 LIGHT_OUT_STEP
            	
                Message msgParam = m_ReceiveHandler.obtainMessage();
                msgParam.what = 439;
                // In the "81" and "82" replies the positions are swapped compared with the other
                // replies: the value is at chars 10 to 11 and the error code at chars 8 to 9.
                String cmdError = cmdData.substring(10, 12);
                msgParam.arg1 = Integer.parseInt(cmdError, 16);
                
                int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgParam.arg2 = iErrCode;
                m_ReceiveHandler.sendMessage(msgParam);
                msgParam = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("82")) { // 设置 PARAMETERS
            	
                Message msgParam = m_ReceiveHandler.obtainMessage();
                msgParam.what = 440;
                String cmdError = cmdData.substring(10, 12);
                msgParam.arg1 = Integer.parseInt(cmdError, 16);
                
                int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgParam.arg2 = iErrCode;
                // Chars 12 to 15 hold a four-digit hex time value, which is posted boxed in obj.
                int iTime = (int)(TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16)));
                msgParam.obj = iTime;
                m_ReceiveHandler.sendMessage(msgParam);
                msgParam = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("83")) { //恢复出厂
            	
                Message msgParam = m_ReceiveHandler.obtainMessage();
                msgParam.what = 441;
                // The error code here sits at chars 8 to 9 and is posted in arg1, not arg2.
                int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
                m_currentSendMsg.setErrCode(iErrCode);
                msgParam.arg1 = iErrCode;
                m_ReceiveHandler.sendMessage(msgParam);
                msgParam = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("84")) { //光眼
            	
                Message backMsg = m_ReceiveHandler.obtainMessage();
                backMsg.what = 442;
                String strStatus = cmdData.substring(8, 10);
                // Only "00" means normal, and any other byte reports abnormal. arg2 and obj carry
                // m_iFloor and m_iDirection.
                if("00".equals(strStatus)) {
                    backMsg.arg1 = 0; // 光眼正常
                }else {
                    backMsg.arg1 = 1; // 光眼异常
                }
                
                backMsg.arg2 = m_iFloor;
                backMsg.obj = m_iDirection;
                m_ReceiveHandler.sendMessage(backMsg);
                backMsg = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("85")) { //出货监测
            	
                Message backMsg = m_ReceiveHandler.obtainMessage();
                backMsg.what = 443;
                String strStatus = cmdData.substring(8, 10);
                // Only "01" means goods present.
                if("01".equals(strStatus)) {
                    backMsg.arg1 = 1; // 有货
                }else {
                    backMsg.arg1 = 0; // 无货
                }
                
                backMsg.obj = strStatus;
                m_ReceiveHandler.sendMessage(backMsg);
                backMsg = null;
                m_WriteThread.setBusy(false);
            } else if(cmdTypeWar.equals("86")) { //螺线管开关状态
            	
                Message backMsg = m_ReceiveHandler.obtainMessage();
                backMsg.what = 444;
                String strStatus = cmdData.substring(8, 10);
                // A status other than 00 or 01 leaves arg1 at the default 0. obj keeps the raw two
                // chars, so receivers can still tell the cases apart.
                if("00".equals(strStatus)) {
                    backMsg.arg1 = 0; // 关
                } else if("01".equals(strStatus)) {
                    backMsg.arg1 = 1; // 开
                }
                
                backMsg.obj = strStatus;
                m_ReceiveHandler.sendMessage(backMsg);
                backMsg = null;
                m_WriteThread.setBusy(false);
            }
            else {
                // Unknown command bytes post nothing and only free the writer.
                m_WriteThread.setBusy(false);
            }
        }
    }
}
