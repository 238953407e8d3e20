package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * <pre>
 *     desc   : 驱动板控制类(小板升降)
 * </pre>
 */
public class DriveControlLiftZjqh {

    /**
     * Set true only when a temperature reading passes the range check; nothing here clears it.
     */
    private volatile boolean m_bHaveTemp = false;
    private volatile byte m_bDoorControl = -1;                     // 取货门 默认未初始化
    private volatile byte m_bDoorControlShip = -1;                 // 取货门出货 默认未初始化
    private volatile byte m_bDoorControlShipTest = -1;             // 取货门测试出货 默认未初始化
    private volatile byte m_bClapBoardControl = -1;                // 主副门 默认未初始化
    private volatile int m_iFloor = -1;                            // 升降 -1 默认未初始化
    private volatile int m_iDirection = -1;                        // 测试方向的 -1 默认未初始化
    private volatile int m_iCurrentTypeTempOrHum = 0;              // 当前的温湿度模式指向 0:温度
    private volatile int m_iCmdType = -1;                          // 当前的请求类型 -1 默认未初始化
    private volatile int m_iPreErrCode = 0;                        // 之前的错误码
    private volatile int m_iNextCmd = -1;                          // 故障处理之后需要发送的请求 -1 默认未初始化

    /**
     * Last status read from the board: 1 idle, 2 busy, 3, 4, and -1 for unknown or "FF". It is
     * also preset to 2 when a command is accepted and polling starts.
     */
    private volatile int m_iQueryStatus = -1;                      // 驱动查询状态 -1 默认未初始化
    /**
     * 1 after a ship order is accepted, 2 once success was reported, 3 once failure was reported.
     * Used so each 746 result is sent only once.
     */
    private volatile int m_bShipStatus = -1;                       //  出货状态 -1 默认未初始化
    private volatile int m_bShipTestStatus = -1;                   //  测试出货状态 -1 默认未初始化

    private volatile int m_iTempMachineIndex = 0;                  // 温湿度序列号
    /**
     * The request now in flight; each reply works on a copy of it.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend(); // 当前正在处理的请求

    private Handler m_ReceiveHandler = null;

    private WriteThread m_WriteThread = null;


    /**
     * <p> 指令解析
     *
     * @param ecidType 当前的请求类型
     * @param did      下一步的请求类型
     * @param str      驱动板返回的数据
     */
    private void commondAnalyse(int ecidType, int did, String str) {
        // Parses one reply frame from the drive board and turns it into Handler messages. ecidType
        // is the request that produced the reply, and did is the step to run next; for a status
        // reply ("01"), did picks the branch. Every path ends with m_WriteThread.setBusy(false). A
        // short frame or non-hex text throws, because nothing in this method catches the
        // exception.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() cmdData: " + str + " cmdType: " + ecidType + " nextCmdType: " + did);
        if (m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() m_ReceiveHandler is null");
            return;
        }
        // Both are cleared for every reply, so m_iNextCmd only holds a value when an error branch
        // below sets it just before errHandle.
        m_iCmdType = -1;
        m_iNextCmd = -1;
        // Each reply edits and forwards this separate object, so setErrCode on it does not write
        // into m_currentSendMsg. The 725 notices send their own fresh copy of m_currentSendMsg.
        MsgToSend m_lastMsgShip = new MsgToSend(m_currentSendMsg);

        // Only the 745 branch clears this, and only for a handled error other than 35. The 745
        // result is then held back and comes later from the "50" clear-faults reply.
        boolean bNeedExcuteNextCmd = true;
        // str is hex text with two characters per byte. Chars 4-6 hold the reply command, chars
        // 8-10 a status or type byte, and chars 10-12 the error code for most replies. For
        // example, a status reply with "01" at 4-6, "00" at 8-10 and "22" at 10-12 gives status
        // idle and errCode 0x22 = 34. Frames shorter than 12 characters throw
        // StringIndexOutOfBoundsException here or below.
        String resultCmd = str.substring(4, 6);
        if (resultCmd.equals("01")) {
            /**  (01 指令查询状态) */
            String resultContent = str.substring(8, 10);
            // Status byte mapping: "00" is idle 1, "01" busy 2, "02" is 3, "04" is 4, and "FF" is
            // -1. Any other byte leaves m_iQueryStatus at its previous value, unlike the "50",
            // "52" and "53" replies, which map unknown bytes to -1.
            if ("00".equals(resultContent)) {
                m_iQueryStatus = 1; // 空闲状态
            } else if ("01".equals(resultContent)) {
                // A move from 4 back to busy raises 725 with arg1 6. The check reads the previous
                // status, so it must run before the assignment below.
                if (4 == m_iQueryStatus) {
                    Message msg1 = m_ReceiveHandler.obtainMessage();
                    msg1.what = 725;
                    msg1.arg1 = 6;
                    msg1.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg1);
                }
                m_iQueryStatus = 2; // 忙状态
            } else if ("02".equals(resultContent)) {
                m_iQueryStatus = 3; // 查询状态
            } else if ("04".equals(resultContent)) {
                // The matching move from busy to 4 raises 725 with arg1 5. A repeated "04" while
                // already at 4 sends nothing.
                if (2 == m_iQueryStatus) {
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 725;
                    msg.arg1 = 5;
                    msg.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(msg);
                }
                m_iQueryStatus = 4;
            } else if ("FF".equals(resultContent)) {
                m_iQueryStatus = -1;
            }
            //判断驱动版返回过来是否有故障
            String errCodeStr = str.substring(10, 12);
            int errCode = Integer.parseInt(errCodeStr, 16);

            m_lastMsgShip.setErrCode(errCode);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + errCode + " getSlotNo:: "
                    + m_currentSendMsg.getSlotNo());

            if (745 == did) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 745;
                msg.arg1 = m_lastMsgShip.getSlotNo();

                // Pre-check before a 745 request. Busy or 4 answers with arg2 -1, and any status
                // other than idle or 3 releases the writer. The error code only matters when the
                // board is idle or 3.
                if (1 != m_iQueryStatus && 3 != m_iQueryStatus) {
                    if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
                        m_WriteThread.setBusy(false);
                        msg.arg2 = -1;
                    } else if (3 == m_iQueryStatus) {
                        m_WriteThread.setBusy(false);
                        msg.arg2 = -2;
                    } else {
                        m_WriteThread.setBusy(false);
                    }
                } else if (errCode == 0) {
                    m_WriteThread.setBusy(false);
                    msg.arg2 = 0; //执行成功
                } else if (isErrHandleCode(errCode)) {
                    // Code 35 is reported at once and fault handling still starts. Other handled
                    // codes wait for the clear-faults reply to report.
                    if (35 == errCode) {
                        msg.arg2 = errCode;
                    } else {
                        bNeedExcuteNextCmd = false;
                    }
                    // Tells the "50" handler which request to resume after the fault clear.
                    m_iNextCmd = 745;
                    errHandle(errCode);
                } else {
                    m_WriteThread.setBusy(false);
                    msg.arg2 = errCode;
                }
                msg.obj = m_lastMsgShip;
                if (bNeedExcuteNextCmd) {
                    m_ReceiveHandler.sendMessage(msg);
                }

                /**  出货 */
            } else if (726 == did) {

                // Pre-check before the real ship order (726). A board that is not idle or 3 fails
                // the ship at once as 746 with arg2 3. Idle or 3 with no error goes on to
                // reqShipWithMode.
                if (1 != m_iQueryStatus && 3 != m_iQueryStatus) {
                    if (3 == m_iQueryStatus) {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 4;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    } else {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    }
                } else if (errCode == 0) {
                    m_WriteThread.setBusy(false);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() HeatTime: " + m_lastMsgShip.getHeatTime());
                    reqShipWithMode();
                } else { //可回收故障处理
                    m_WriteThread.setBusy(false);
                    // Handled errors start a fault clear with 726 as the command to resume. Code
                    // 35 also reports the ship as failed right away; the others stay silent until
                    // the clear finishes.
                    if (isErrHandleCode(errCode)) {
                        if (35 == errCode) {
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 746;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 3;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        }
                        m_iNextCmd = 726;
                        errHandle(errCode);
                    } else {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                    }
                }

                /**  出货结果查询 */
            } else if (746 == did) {

                // Ship result polling. m_bShipStatus keeps the 746 result from going out twice: 2
                // means success was already reported and 3 means failure was. Only the first idle
                // reply decides by errCode. Both success paths call reqMicOverHeatingOpen with the
                // order's heat time.
                if (1 == m_iQueryStatus) {
                    m_iNextCmd = -1;
                    // Idle means the ship has finished, so the pending delayed ship poll is
                    // dropped before reporting.
                    removeQueryShipStatus();
                    if (3 == m_bShipStatus) {
                        m_WriteThread.setBusy(false);
                    } else if (2 == m_bShipStatus) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","1  SHIP_STATUS_SUCCESS getHeatTime: " + m_lastMsgShip.getHeatTime());
                        m_WriteThread.setBusy(false);
                        reqMicOverHeatingOpen(m_lastMsgShip.getSerialType(), m_lastMsgShip.getBoardGrp(), m_lastMsgShip.getHeatTime());
                    } else if (errCode == 0) {
                        m_WriteThread.setBusy(false);
                        m_bShipStatus = 2;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 2;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","2 SHIP_STATUS_SUCCESS getTradeNo: " + m_lastMsgShip.getTradeNo());
                        reqMicOverHeatingOpen(m_lastMsgShip.getSerialType(), m_lastMsgShip.getBoardGrp(), m_lastMsgShip.getHeatTime());
                    } else {
                        m_bShipStatus = 3;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    }

                } else if (3 == m_iQueryStatus) {
                    // Status 3 counts as a successful ship and is reported only once.
                    if (2 != m_bShipStatus) {
                        m_bShipStatus = 2;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 2;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                    }
                    m_WriteThread.setBusy(false);
                } else if (-1 == m_iQueryStatus) {
                    if (3 != m_bShipStatus) {
                        m_bShipStatus = 3;
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 746;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    // Busy or 4 means no result yet, so nothing is reported here.
                    m_WriteThread.setBusy(false);
                }

                /**  测试出货 */
            } else if (751 == did) {

                // The same pre-check as 726, but for a test ship (751), with results sent as 747.
                if (1 != m_iQueryStatus && 3 != m_iQueryStatus) {
                    if (3 == m_iQueryStatus) {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 747;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 4;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    } else {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 747;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                        m_WriteThread.setBusy(false);
                    }
                } else if (errCode == 0) {
                    m_WriteThread.setBusy(false);
                    reqShipTestWithMode();
                } else {
                    m_WriteThread.setBusy(false);
                    if (isErrHandleCode(errCode)) {
                        m_iNextCmd = 751;
                        errHandle(errCode);
                    } else {
                        Message msg = m_ReceiveHandler.obtainMessage();
                        msg.what = 747;
                        msg.arg1 = m_lastMsgShip.getSlotNo();
                        msg.arg2 = 3;
                        m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                        msg.obj = m_lastMsgShip;
                        m_ReceiveHandler.sendMessage(msg);
                    }
                }

                /**  测试出货结果查询 */
            } else if (747 == did) {
                // Test ship result polling, where m_bShipTestStatus does what m_bShipStatus does
                // for 746.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    if (2 != m_bShipTestStatus) {
                        if (errCode == 0) {
                            m_bShipTestStatus = 2;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 747;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 2;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        } else {
                            m_bShipTestStatus = 3;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 747;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 3;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    m_bShipTestStatus = 2;
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 747;
                    msg.arg1 = m_lastMsgShip.getSlotNo();
                    msg.arg2 = 2;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                }
                m_WriteThread.setBusy(false);

                /** 指令 取货门控制 */
            } else if (727 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetTakeGoodsDoorControl();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    // busy
                    sendBusyMessage(727, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 取货门控制结果查询 */
            } else if (1 == did) {
                // Take-goods door result (did 1). Idle and 3 send the same 727 result with arg1 1,
                // while the immediate reply to the door command uses arg1 0.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus(); //移除查询状态
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 727;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    msg.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msg);

                    m_WriteThread.setBusy(false);

                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 727;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    msg.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(msg);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (9 == did) {
                // The door ship result (did 9) goes out as a ship result (746), not a door result.
                // m_bDoorControlShip is reset to -1 first.
                if (1 == m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    if (2 != m_bShipStatus) {
                        if (errCode == 0) {
                            m_bShipStatus = 2;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 746;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 2;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        } else {
                            m_bShipStatus = 3;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 746;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 3;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        }
                    }
                    m_WriteThread.setBusy(false);

                } else if (3 == m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    m_bShipStatus = 2;
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 746;
                    msg.arg1 = m_lastMsgShip.getSlotNo();
                    msg.arg2 = 2;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (10 == did) {
                // The same applies to the door test ship (did 10), which is reported as 747.
                if (1 == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    if (2 != m_bShipTestStatus) {
                        if (errCode == 0) {
                            m_bShipTestStatus = 2;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 747;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 2;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        } else {
                            m_bShipTestStatus = 3;
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 747;
                            msg.arg1 = m_lastMsgShip.getSlotNo();
                            msg.arg2 = 3;
                            m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                            msg.obj = m_lastMsgShip;
                            m_ReceiveHandler.sendMessage(msg);
                        }
                    }
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    m_bShipTestStatus = 2;
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 747;
                    msg.arg1 = m_lastMsgShip.getSlotNo();
                    msg.arg2 = 2;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 升降 */
            } else if (728 == did) {
                // The 728 to 743 steps are pre-checks. Idle sends the real request, busy reports
                // through sendBusyMessage with the same code, and any other status only releases
                // the writer.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLifterUp();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    // busy
                    sendBusyMessage(728, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2 == did) {
                // Lift result: arg2 carries m_iFloor, and the board's error code travels only
                // inside msg.obj.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 728;
                    msg.arg1 = 1;
                    msg.arg2 = m_iFloor;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 728;
                    msg.arg1 = 1;
                    msg.arg2 = m_iFloor;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 回原点 */
            } else if (729 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLifterBackHome();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    // busy
                    sendBusyMessage(729, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (3 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 729;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 729;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    removeQueryStatus();
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 主副门 */
            } else if (730 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetClapboardSwitch();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(730, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (4 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 730;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    msg.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 730;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    msg.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 制冷 */
            } else if (731 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolOpen();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(731, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (5 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 731;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 731;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 制热 */
            } else if (732 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqHeatOpen();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(732, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (6 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 732;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 732;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

                /** 关闭制冷制热 */
            } else if (733 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolAndHeatClose();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(733, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (7 == did) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 733;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message msg = m_ReceiveHandler.obtainMessage();
                    msg.what = 733;
                    msg.arg1 = 1;
                    msg.arg2 = errCode;
                    m_ReceiveHandler.sendMessage(msg);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (734 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqClearFaults();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(734, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (735 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryParameters();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(735, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (736 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryDriverBoard();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(736, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (737 == did) {
                // 737 has no follow-up request, so an idle reply only releases the writer.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(737, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (738 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetId();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(738, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (739 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetLightOutStep();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(739, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (740 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetParameters();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(740, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (741 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqFactoryReset();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(741, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (742 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLightDetect();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(742, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (743 == did) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqShipDetect();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(743, errCode, m_lastMsgShip);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }


            // Every status reply except the three ship pre-checks is also broadcast raw as 725,
            // with the status in arg1 and the error code in arg2.
            if (745 != did && 726 != did && 751 != did) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 725;
                msg.arg1 = m_iQueryStatus;
                msg.arg2 = errCode;
                msg.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(msg);
            }

            // Ship result polling keeps its own timer. For every other status reply, status 3
            // schedules a delayed take-goods query and idle cancels it.
            if (746 != did) {
                if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    //如果查询到就返回
                    removeQueryTakeGoodsStatus();
                }
            }
            /**  (02 下单结果） */
        } else if (resultCmd.equals("02")) {
            // Order reply: msg.what echoes the request type, and arg2 is 1 on success and 3 on
            // failure.
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = ecidType;
            msg.arg1 = m_lastMsgShip.getSlotNo();
            String errCodeStr = str.substring(10, 12);
            int errCode = Integer.valueOf(errCodeStr, 16);

            boolean bSuccess;
            if (errCode == 0) {
                msg.arg2 = 1;
                bSuccess = true;
            } else {
                msg.arg2 = 3;
                bSuccess = false;
            }
            m_lastMsgShip.setErrCode(errCode);
            msg.obj = new MsgToSend(m_lastMsgShip);
            m_ReceiveHandler.sendMessage(msg);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + ecidType);
            if (726 == ecidType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = 1;
                    // Preset to busy before polling starts. The status handler compares each reply
                    // against this value, so a first poll answering "04" raises the 725 arg1 5
                    // notice. A poll with an unmapped status byte then keeps busy instead of a
                    // stale idle.
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    Message msg1 = m_ReceiveHandler.obtainMessage();
                    msg1.what = 746;
                    msg1.arg1 = m_lastMsgShip.getSlotNo();
                    msg1.arg2 = 3;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg1.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg1);
                    m_WriteThread.setBusy(false);
                }
            } else if (751 == ecidType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = 1;
                    m_iQueryStatus = 2;
                    // The test ship uses the generic busy poll, with 747 as the next step.
                    reqQueryStatusBusyDelay(747);
                } else {
                    Message msg1 = m_ReceiveHandler.obtainMessage();
                    msg1.what = 747;
                    msg1.arg1 = m_lastMsgShip.getSlotNo();
                    msg1.arg2 = 3;
                    m_lastMsgShip.setErrCode(Integer.valueOf(errCode));
                    msg1.obj = m_lastMsgShip;
                    m_ReceiveHandler.sendMessage(msg1);
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
            /**  (03 取货门） */
        } else if (resultCmd.equals("03")) {
            // 785 and 786 are the door variants of ship and test ship. Any other request type that
            // gets a "03" reply is treated as plain door control 727.
            if (785 == ecidType) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 785;
                msg.arg1 = 0;
                int errCode = Integer.valueOf(str.substring(10, 12), 16);
                m_lastMsgShip.setErrCode(errCode);
                msg.arg2 = errCode;
                msg.obj = m_bDoorControlShip;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + errCode);
                m_iQueryStatus = 2;
                // The door ship poll starts whatever the error code, so a failed door command is
                // still settled by the did 9 result branch.
                reqQueryDoorShipStatusDelay();
            } else if (786 == ecidType) {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 786;
                msg.arg1 = 0;
                int errCode = Integer.valueOf(str.substring(10, 12), 16);
                m_lastMsgShip.setErrCode(errCode);
                msg.arg2 = errCode;
                msg.obj = m_bDoorControlShipTest;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + errCode);
                if (errCode == 0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(10);
                } else if (35 == errCode) {
                    m_iQueryStatus = 2;
                    // After error 35 the poll still runs, but with -1 as the next step. -1 matches
                    // no branch in the status handler, which then only releases the writer and
                    // sends the 725 broadcast.
                    reqQueryStatusBusyDelay(-1);
                }
            } else {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 727;
                msg.arg1 = 0;
                int errCode = Integer.valueOf(str.substring(10, 12), 16);
                m_lastMsgShip.setErrCode(errCode);
                msg.arg2 = errCode;
                msg.obj = m_bDoorControl;
                m_ReceiveHandler.sendMessage(msg);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + errCode);
                if (errCode == 0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(1);
                } else if (35 == errCode) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(-1);
                }
            }
            /**  (04 升降） */
        } else if (resultCmd.equals("04")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 728;
            msg.arg1 = 0;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            // Unlike the other replies, arg2 is the requested floor, not the error code.
            msg.arg2 = m_iFloor;
            msg.obj = m_lastMsgShip;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            if (errCode == 0) {
                m_iQueryStatus = 2;//查询忙状态
                reqQueryStatusBusyDelay(2);
            }
            /**  (05 回原点） */
        } else if (resultCmd.equals("05")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 729;
            msg.arg1 = 0;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            if (errCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(3);
            }
            /**  (06 主副门） */
        } else if (resultCmd.equals("06")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 730;
            msg.arg1 = 0;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            msg.obj = m_bClapBoardControl;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            if (errCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(4);
            }
            /**  (07 制冷，制热） */
        } else if (resultCmd.equals("07")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = ecidType;
            msg.arg1 = 0;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            if (errCode == 0) {
                // Maps the request to its result poll: 731 to 5, 732 to 6 and 733 to 7. Any other
                // request type keeps -1, so that poll only broadcasts status.
                int reqCmdType = -1;
                if (731 == ecidType) {
                    reqCmdType = 5;
                } else if (732 == ecidType) {
                    reqCmdType = 6;
                } else if (733 == ecidType) {
                    reqCmdType = 7;
                }
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(reqCmdType);
            }
            /**  (50 清除故障） */
        } else if (resultCmd.equals("50")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 734;
            String typeStr = str.substring(8, 10);
            // Unlike the "01" handler, an unknown status byte here maps to -1.
            if ("00".equals(typeStr)) {
                m_iQueryStatus = 1; // 空闲状态
            } else if ("01".equals(typeStr)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(typeStr)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            msg.arg1 = m_iQueryStatus;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyse","commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + errCode + " nextCmdType: " + did);
            // After a successful clear, m_iPreErrCode decides how the interrupted request resumes.
            // Codes other than 34, 35, 36, 64, 80 and 255 resume nothing.
            if (errCode == 0) {
                // 故障清除成功后根据之前的错误码继续执行
                if (745 == did) {
                    // For 745 the pre-check is reported as passed (arg2 0), so the caller can go
                    // on. Code 35 instead sends take-goods door control with value 1, and no 745
                    // result is sent here.
                    Message msg1 = m_ReceiveHandler.obtainMessage();
                    msg1.what = 745;
                    msg1.arg1 = m_lastMsgShip.getSlotNo();
                    msg1.obj = new MsgToSend(m_lastMsgShip);
                    if (34 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    } else if (35 == m_iPreErrCode) {
                        reqSetTakeGoodsDoorControl((byte) 1);
                    } else if (36 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    } else if (64 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    } else if (80 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    } else if (255 == m_iPreErrCode) {
                        msg1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msg1);
                    }
                } else if (726 == did) {
                    // For a ship the order is sent again; code 35 goes to door control instead, as
                    // it does for 745.
                    if (34 == m_iPreErrCode) {
                        reqShipWithMode();
                    } else if (35 == m_iPreErrCode) {
                        reqSetTakeGoodsDoorControl((byte) 1);
                    } else if (36 == m_iPreErrCode) {
                        reqShipWithMode();
                    } else if (64 == m_iPreErrCode) {
                        reqShipWithMode();
                    } else if (80 == m_iPreErrCode) {
                        reqShipWithMode();
                    } else if (255 == m_iPreErrCode) {
                        reqShipWithMode();
                    }
                } else if (751 == did) {
                    // A test ship is retried for every listed code, 35 included.
                    if (34 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (35 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (36 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (64 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (80 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    } else if (255 == m_iPreErrCode) {
                        reqShipTestWithMode();
                    }
                } else if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            } else if (745 == did) {
                // When the clear itself fails, 745 reports the clear's own error code, while 726
                // and 751 below report failure with m_iPreErrCode.
                Message msg1 = m_ReceiveHandler.obtainMessage();
                msg1.what = 745;
                msg1.arg1 = m_lastMsgShip.getSlotNo();
                msg1.arg2 = errCode;
                msg1.obj = new MsgToSend(m_lastMsgShip);
                m_ReceiveHandler.sendMessage(msg1);
            } else if (726 == did) {
                Message msg1 = m_ReceiveHandler.obtainMessage();
                msg1.what = 746;
                msg1.arg1 = m_lastMsgShip.getSlotNo();
                msg1.arg2 = 3;
                m_lastMsgShip.setErrCode(Integer.valueOf(m_iPreErrCode));
                msg1.obj = new MsgToSend(m_lastMsgShip);
                m_ReceiveHandler.sendMessage(msg1);
            } else if (751 == did) {
                Message msg1 = m_ReceiveHandler.obtainMessage();
                msg1.what = 747;
                msg1.arg1 = m_lastMsgShip.getSlotNo();
                msg1.arg2 = 3;
                m_lastMsgShip.setErrCode(Integer.valueOf(m_iPreErrCode));
                msg1.obj = m_lastMsgShip;
                m_ReceiveHandler.sendMessage(msg1);
            } else if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
            /**  (51 温湿度） */
        } else if (resultCmd.equals("51")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = ecidType;
            String typeStr = str.substring(8, 10);
            String temp = str.substring(10, 14);
            msg.arg1 = Integer.parseInt(typeStr, 16);
            // Four hex digits at chars 10-14, so this reply needs at least 14 characters.
            msg.arg2 = TcnUtility.hex4StringToDecimal(temp);

            // 温度采集 43
            if (43 == msg.arg1) {
                m_iCurrentTypeTempOrHum = 0;
                // For temperature the receiver gets m_iTempMachineIndex in arg1 instead of the
                // type byte.
                msg.arg1 = m_iTempMachineIndex;
                //判断1 数值不能小于-89; 判断1 数值不能大于800;
                if (msg.arg2 > -89 && msg.arg2 < 800 && !"FFFF".equalsIgnoreCase(temp)) {
                    m_bHaveTemp = true;
                    msg.obj = String.valueOf(TcnUtility.hex4StringToDecimal(temp) * 1.0f / 10);
                }

                // Drops any pending message with this what, including the earlier delayed one, so
                // only one delayed re-send is ever outstanding. It must run before sendMessage, or
                // it would also remove the fresh result.
                m_ReceiveHandler.removeMessages(ecidType);
                m_ReceiveHandler.sendMessage(msg);
                // Queues a message with the same what, passing 43 and -1, 120000 ms (two minutes)
                // later.
                sendMessageDelay(m_ReceiveHandler, ecidType, 43, -1, 120000L, null);
            } else {
                m_ReceiveHandler.sendMessage(msg);
            }
            m_WriteThread.setBusy(false);
            /**  (52 驱动板查询） */
        } else if (resultCmd.equals("52")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 736;
            String typeStr = str.substring(8, 10);
            if ("00".equals(typeStr)) {
                m_iQueryStatus = 1; // 空闲状态
            } else if ("01".equals(typeStr)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(typeStr)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            msg.arg1 = m_iQueryStatus;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);

            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                //如果查询到就返回
                removeQueryTakeGoodsStatus();
            }
        } else if (resultCmd.equals("53")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = ecidType;
            String typeStr = str.substring(8, 10);
            if ("00".equals(typeStr)) {
                m_iQueryStatus = 1; // 空闲状态
            } else if ("01".equals(typeStr)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(typeStr)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            msg.arg1 = m_iQueryStatus;
            int errCode = Integer.valueOf(str.substring(10, 12), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);

            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
            /**  80 驱动板ID */
        } else if (resultCmd.equals("80")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 738;
            // The board ID sits in chars 6-8, right after the command byte. It is sent both as a
            // number and as the raw hex text.
            String strResult = str.substring(6, 8);
            msg.arg1 = Integer.parseInt(strResult, 16);
            msg.obj = strResult;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (resultCmd.equals("81")) {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 739;
            // In the "81", "82" and "83" replies the error code is at chars 8-10 and the value at
            // 10-12, the reverse of the other replies.
            msg.arg1 = Integer.valueOf(str.substring(10, 12), 16);
            int errCode = Integer.valueOf(str.substring(8, 10), 16);
            m_lastMsgShip.setErrCode(errCode);
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
            /**  82 参数设置 */
        } else if (resultCmd.equals("82")) {
            Message resultMsg = m_ReceiveHandler.obtainMessage();
            resultMsg.what = 740;
            resultMsg.arg1 = Integer.parseInt(str.substring(10, 12), 16);
            int errCode = Integer.valueOf(str.substring(8, 10), 16);
            m_lastMsgShip.setErrCode(errCode);
            resultMsg.arg2 = errCode;
            // Chars 12-16 hold a four-hex-digit value, so this reply needs at least 16 characters.
            resultMsg.obj = (int) TcnUtility.hex4StringToDecimal(str.substring(12, 16));
            m_ReceiveHandler.sendMessage(resultMsg);
            m_WriteThread.setBusy(false);
            /**  83 恢复出厂设置 */
        } else if (resultCmd.equals("83")) {
            Message resultMsg = m_ReceiveHandler.obtainMessage();
            resultMsg.what = 741;
            int errCode = Integer.valueOf(str.substring(8, 10), 16);
            m_lastMsgShip.setErrCode(errCode);
            resultMsg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(resultMsg);
            m_WriteThread.setBusy(false);
            /**  84 光检测 */
        } else if (resultCmd.equals("84")) {
            Message resultMsg = m_ReceiveHandler.obtainMessage();
            resultMsg.what = 742;
            // Any byte other than "00" reports 1.
            if ("00".equals(str.substring(8, 10))) {
                resultMsg.arg1 = 0;
            } else {
                resultMsg.arg1 = 1;
            }
            resultMsg.arg2 = m_iFloor;
            resultMsg.obj = m_iDirection;
            m_ReceiveHandler.sendMessage(resultMsg);
            m_WriteThread.setBusy(false);
            /**  85 出货检测 */
        } else if (resultCmd.equals("85")) {
            Message resultMsg = m_ReceiveHandler.obtainMessage();
            resultMsg.what = 743;
            String typeStr = str.substring(8, 10);
            // Only "01" reports 1; every other byte, unknown ones included, reports 0.
            if ("01".equals(typeStr)) {
                resultMsg.arg1 = 1;
            } else {
                resultMsg.arg1 = 0;
            }
            resultMsg.obj = typeStr;
            m_ReceiveHandler.sendMessage(resultMsg);
            m_WriteThread.setBusy(false);
        } else {
            // Unknown reply commands only release the writer, and nothing is reported.
            m_WriteThread.setBusy(false);
        }
    }
}
