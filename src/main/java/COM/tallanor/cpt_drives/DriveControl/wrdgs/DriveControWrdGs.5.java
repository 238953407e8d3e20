package com.tallanor.cpt_drives.DriveControl.wrdgs;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Turns drive-board replies into Handler messages. It keeps each command's state between its
 * acknowledge reply and the status polls that follow. The fields are volatile so a value written
 * on one thread is seen on others.
 */
public class DriveControWrdGs {

    /** 是否有温度信息. */
    private volatile boolean m_bHaveTemp = false;

    /** 开关售货门标志. */
    private volatile byte m_bDoorControl = -1;

    /** 设置自动售货门状态. */
    private volatile byte m_bDoorControlShip = -1;

    /** 设置测试出货门状态. */
    private volatile byte m_bDoorControlShipTest = -1;

    /** 挡板开关 . */
    private volatile byte m_bClapBoardControl = -1;

    /** 电梯楼层. */
    private volatile int m_iFloor = -1;

    /**
     * Sent as Pram2 alongside the floor in the lift-move result; -1 until set.
     */
    private volatile int m_iLatticeNumber = -1;

    /** 出货方向. */
    private volatile int m_iDirection = -1;

    /** 当前查询的温度或湿度类型. */
    private volatile int m_iCurrentTypeTempOrHum = 0x00;

    /** 当前指令类型. */
    private volatile int m_iCmdType = -1;

    /** 驱动板返回的查询状态. */
    private volatile int m_iQueryStatus = -1;

    // 上一次的错误码
    private volatile int m_iPreErrCode = 0;

    // 处理错误后要继续执行的指令
    private volatile int m_iNextCmd = -1;

    /** 出货状态. */
    private volatile int m_bShipStatus = -1;

    /** 测试出货状态. */
    private volatile int m_bShipTestStatus = -1;

    /** 温度所属的机器号. */
    private volatile int m_iTempMachineIndex = 0;

    /**
     * 当前执行的命令. <br>
     * 发送的命令与返回的命令对应.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /** 指令回调. */
    private Handler m_ReceiveHandler = null;

    /** 写数据到串口线程. */
    private WriteThread m_WriteThread = null;

    /**
     * 指令分析.
     *
     * @param cmdType the cmd type
     * @param nextCmdType the next cmd type
     * @param cmdData the cmd data
     */
    private void commondAnalyse(int cmdType, int nextCmdType, String cmdData) {
        // cmdData is a hex string. Characters 4–5 hold the reply code, 8–9 a status or result, and
        // 10–11 the error code. Most replies need at least 12 characters, "51" needs 14 and "82"
        // needs 16. A shorter frame makes substring throw, and a non-hex pair makes parsing throw,
        // so the method stops before the busy flag is cleared.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType + " nextCmdType: " + nextCmdType);


        // Returns before m_iCmdType and m_iNextCmd are reset and without clearing the busy flag,
        // so the previous command's state stays in place.
        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
            return;
        }

        // Both are reset on every reply. m_iNextCmd is set again only on the branches that call
        // errHandle, so it reads -1 unless a fault-handling retry was just recorded.
        m_iCmdType = -1;
        m_iNextCmd = -1;

        String sCmd = cmdData.substring(4, 6);
        if (sCmd.equals("01")) {
            // "00", "01", "02" and "04" map to statuses 1, 2, 3 and 4. Any other value leaves
            // m_iQueryStatus as the previous reply set it, unlike the "50", "52" and "53"
            // handlers, which set -1.
            String sSipStatuc = cmdData.substring(8, 10);

            if ("00".equals(sSipStatuc)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sSipStatuc)) {
                // These checks read the previous m_iQueryStatus, so they must stay before the
                // assignment. A change from 4 to 2 sends 2210 with arg1 6, and a change from 2 to
                // 4 sends arg1 5. A repeated status sends nothing.
                if (4 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2210;
                    message.arg1 = 6;
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_iQueryStatus = 2;
            } else if ("02".equals(sSipStatuc)) {
                m_iQueryStatus = 3;
            } else if ("04".equals(sSipStatuc)) {
                if (2 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2210;
                    message.arg1 = 5;
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_iQueryStatus = 4;
            }

            // The error code is a hex pair compared against decimal constants. "50" parses to 80
            // and "53" to 83, so the success set 0, 80–83 matches the pairs "00" and "50"–"53".
            int iErrCode = Integer.parseInt(cmdData.substring(10, 12), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());

            if (2240 == nextCmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2240;
                message.arg1 = m_currentSendMsg.getSlotNo();
                // When errHandle takes the error, the 2240 result is withheld and the busy flag
                // stays set. The "50" clear-faults branch below is where nextCmdType 2240 is
                // answered after such a fault.
                boolean needBreak = false;
                // arg2 is 0 for success, the raw code for an error errHandle does not take, -1 for
                // status 2 or 4, and -2 for status 3. Any other status leaves arg2 at the 0 from
                // obtainMessage, the same value as success.
                if (1 == m_iQueryStatus) {
                    // 错误码 0 及 80 ~ 83 视为成功
                    if (0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        message.arg2 = 0;
                    } else { // 存在错误指令
                        if (isErrHandleCode(iErrCode)) {
                            m_iNextCmd = 2240;
                            errHandle(iErrCode);
                            needBreak = true;
                        } else {
                            m_WriteThread.setBusy(false);
                            message.arg2 = iErrCode;
                        }
                    }
                } else if (2 == m_iQueryStatus || 4 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    message.arg2 = -1;
                } else if (3 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    message.arg2 = -2;
                } else {
                    m_WriteThread.setBusy(false);
                }

                // The 2240, 2241 and ship-failure paths hand the receiver a new MsgToSend built
                // from the current one. The 2242 paths pass m_currentSendMsg itself, which later
                // replies keep modifying.
                message.obj = new MsgToSend(m_currentSendMsg);

                if (!needBreak) {
                    m_ReceiveHandler.sendMessage(message);
                }
            } else if (2211 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    if (0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() getRow: " + m_currentSendMsg.getRow() + "column: " + m_currentSendMsg.getColumn() + " getBack: " + m_currentSendMsg.getBack());
                        // The ship request is resent only when both row and column are
                        // non-negative. If either is negative, nothing is sent and no 2241 result
                        // comes from this reply.
                        if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {
                            reqShipWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn(), m_currentSendMsg.getBack());
                        }
                    } else { // 存在错误指令
                        m_WriteThread.setBusy(false);
                        // The busy flag is cleared before errHandle here, unlike the 2240 branch.
                        if (isErrHandleCode(iErrCode)) {
                            m_iNextCmd = 2211;
                            errHandle(iErrCode);
                        } else {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2241;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 3;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = new MsgToSend(m_currentSendMsg);
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2241;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 4;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2241;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 3;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }
            } else if (2241 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_iNextCmd = -1;
                    removeQueryShipStatus();
                    // m_bShipStatus 2 means success was already reported. A later status-1 reply
                    // then sends 2260 with the error code instead of a second 2241.
                    if (2 == m_bShipStatus) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() 1  SHIP_STATUS_SUCCESS  getHeatTime: " + m_currentSendMsg.getHeatTime());
                        m_WriteThread.setBusy(false);
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2260;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = iErrCode;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                        // m_iNextCmd stays -1 here, so fault clearing after a finished ship
                        // records no command to retry.
                        if (isErrHandleCode(iErrCode)) {
                            // 请求清除故障
                            m_iNextCmd = -1;
                            reqClearFaults();
                        }
                    } else if (0 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        m_bShipStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2241;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 2;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getTradeNo: " + m_currentSendMsg.getTradeNo());

                    } else {
                        m_bShipStatus = 3;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2241;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 3;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                        m_WriteThread.setBusy(false);

                        if (isErrHandleCode(iErrCode)) {
                            // 请求清除故障
                            m_iNextCmd = -1;
                            reqClearFaults();
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    // Status 3 is reported as success only once; the guard stops repeated status-3
                    // polls from sending 2241 again. The busy flag is cleared either way.
                    if (2 != m_bShipStatus) {
                        m_bShipStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2241;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 2;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(message);
                    }

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2246 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    if (0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        if (m_currentSendMsg.getRow() >= 0 && m_currentSendMsg.getColumn() >= 0) {
                            reqShipTestWithRowColumn(m_currentSendMsg.getRow(), m_currentSendMsg.getColumn());
                        }
                    } else { // 存在错误指令
                        m_WriteThread.setBusy(false);
                        if (isErrHandleCode(iErrCode)) {
                            m_iNextCmd = 2246;
                            errHandle(iErrCode);
                        } else {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2242;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 3;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = m_currentSendMsg;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2242;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 4;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2242;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 3;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }
            } else if (2242 == nextCmdType) {
                // 查询测试出货状态
                if (1 == m_iQueryStatus) {

                    removeQueryStatus();
                    // Unlike 2241, a test ship already marked successful sends no message on a
                    // later status-1 reply; the only possible follow-up is fault clearing.
                    if (2 == m_bShipTestStatus) {
                        m_WriteThread.setBusy(false);
                        if (isErrHandleCode(iErrCode)) {
                            // 请求清除故障
                            m_iNextCmd = -1;
                            reqClearFaults();
                        }
                    } else if (0 == iErrCode) {
                        m_WriteThread.setBusy(false);
                        m_bShipTestStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2242;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 2;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(message);
                    } else {
                        // 出货失败
                        m_WriteThread.setBusy(false);
                        m_bShipTestStatus = 3;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2242;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 3;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(message);
                        if (isErrHandleCode(iErrCode)) {
                            // 请求清除故障
                            m_iNextCmd = -1;
                            reqClearFaults();
                        }
                    }
                } else if (3 == m_iQueryStatus) {
                    if (2 != m_bShipTestStatus) {
                        m_bShipTestStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 2242;
                        message.arg1 = m_currentSendMsg.getSlotNo();
                        message.arg2 = 2;
                        m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                        message.obj = m_currentSendMsg;
                        m_ReceiveHandler.sendMessage(message);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2212 == nextCmdType) {
                // Requests 2212 through 2229 follow one pattern. Status 1 issues the request,
                // status 2 answers with sendBusyMessage, and any other status only clears the busy
                // flag.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetTakeGoodsDoorControl();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2212, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (1 == nextCmdType) {
                // Codes 1–7 are completion polls for a command started earlier. Statuses 1 and 3
                // both report arg1 1, and other statuses report nothing.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2212;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2212;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2280 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    // The door-ship flag goes back to -1 once the door cycle ends on status 1 or
                    // 3.
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    // 设置出货状态
                    if (2 != m_bShipStatus) {
                        if (0 == iErrCode) {
                            m_bShipStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2241;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 2;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = new MsgToSend(m_currentSendMsg);
                            m_ReceiveHandler.sendMessage(message);

                        } else {
                            m_bShipStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2241;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 3;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = new MsgToSend(m_currentSendMsg);
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }

                    m_WriteThread.setBusy(false);

                } else if (3 == m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();

                    m_bShipStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2241;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 2;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2281 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    // 设置出货状态
                    if (2 != m_bShipTestStatus) {
                        if (0 == iErrCode) {
                            m_bShipTestStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2242;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 2;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = m_currentSendMsg;
                            m_ReceiveHandler.sendMessage(message);

                        } else {
                            m_bShipTestStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 2242;
                            message.arg1 = m_currentSendMsg.getSlotNo();
                            message.arg2 = 3;
                            m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                            message.obj = m_currentSendMsg;
                            m_ReceiveHandler.sendMessage(message);

                        }
                    }

                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    // 设置出货状态
                    m_bShipTestStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2242;
                    message.arg1 = m_currentSendMsg.getSlotNo();
                    message.arg2 = 2;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2213 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    // 发送电梯转动指令
                    m_WriteThread.setBusy(false);
                    reqLifterMove();

                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2213, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2 == nextCmdType) {
                // Here arg2 carries the floor, not the error code. The error code, the floor and
                // m_iLatticeNumber travel in the MsgToSend as ErrCode, Pram1 and Pram2.
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2213;
                    message.arg1 = 1;//成功
                    // 返回当前楼层
                    message.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    m_currentSendMsg.setPram1(m_iFloor);
                    m_currentSendMsg.setPram2(m_iLatticeNumber);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);

                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2213;
                    message.arg1 = 1;//成功
                    // 返回当前楼层
                    message.arg2 = m_iFloor;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    m_currentSendMsg.setPram1(m_iFloor);
                    m_currentSendMsg.setPram2(m_iLatticeNumber);
                    message.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2214 == nextCmdType) {
                // 电梯回家
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLifterBackHome();

                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2214, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (3 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2214;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2214;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    removeQueryStatus();

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (2215 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetClapboardSwitch();

                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2215, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (4 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2215;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2215;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);

                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2216 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolOpen();
                } else if (2 == m_iQueryStatus) {

                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2216, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (5 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2216;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2216;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);

                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2217 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqHeatOpen();
                } else if (2 == m_iQueryStatus) {

                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2217, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (6 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2217;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2217;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);

                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2218 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqCoolAndHeatClose();
                } else if (2 == m_iQueryStatus) {

                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2218, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (7 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2218;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if (3 == m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 2218;
                    message.arg1 = 1;//成功
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);

                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2219 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqClearFaults();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2219, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2220 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryParameters();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2220, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2221 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryDriverBoard();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2221, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2222 == nextCmdType) {
                // For 2222, and likewise 2229, status 1 only clears the busy flag and issues
                // nothing.
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2222, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2223 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetId();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2223, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2224 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetLightOutStep();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2224, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2225 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetParameters();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2225, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2226 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqFactoryReset();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2226, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2227 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLightDetect();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2227, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2228 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqShipDetect();
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2228, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (2229 == nextCmdType) {
                if (1 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if (2 == m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(2229, iErrCode, m_currentSendMsg);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }

            // On this path every reply also sends 2210 with the status and error code, except the
            // three ship paths, which send their own results.
            if (2240 != nextCmdType && 2211 != nextCmdType && 2246 != nextCmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2210;
                message.arg1 = m_iQueryStatus;
                message.arg2 = iErrCode;
                message.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(message);
            }

            // Outside ship-status polling, status 3 schedules a delayed take-goods query and
            // status 1 removes it.
            if (2241 != nextCmdType) {
                if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            }
        } else if (sCmd.equals("02")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;
            message.arg1 = m_currentSendMsg.getSlotNo();

            String sLvP = cmdData.substring(8, 10);
            sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);

            boolean bSuccess = true;
            // The acknowledge is accepted for error 0 or 80–83 ("50"–"53"). arg2 is 1 on success
            // and 3 otherwise, and message.what is cmdType.
            if (0 == iErrCode || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                message.arg2 = 1;//成功
            } else {
                message.arg2 = 3;
                bSuccess = false;
            }

            m_currentSendMsg.setErrCode(iErrCode);
            message.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(message);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);

            // Ship status 1 and query status 2 are set before the delayed status query, so the
            // first "01" reply is judged against status 2. A change to 4 then sends 2210 with arg1
            // 5.
            if (2211 == cmdType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 2241;
                    message1.arg1 = m_currentSendMsg.getSlotNo();
                    message1.arg2 = 3;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message1.obj = new MsgToSend(m_currentSendMsg);
                    m_ReceiveHandler.sendMessage(message1);
                    m_WriteThread.setBusy(false);
                }
            } else if (2246 == cmdType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(2242);
                } else {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 2242;
                    message1.arg1 = m_currentSendMsg.getSlotNo();
                    message1.arg2 = 3;
                    m_currentSendMsg.setErrCode(Integer.valueOf(iErrCode));
                    message1.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(message1);
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }

        } else if (sCmd.equals("03")) {
            if (2270 == cmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2270;
                message.arg1 = 0;

                String sLvP = cmdData.substring(10, 12);
                int iErrCode = Integer.valueOf(sLvP, 16);
                m_currentSendMsg.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControlShip;
                m_ReceiveHandler.sendMessage(message);

                m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);

                // The 2270 door command always starts polling, whatever the error code. 2271 polls
                // only on 0 or 80–83, and the plain door command only on 0 or 0x23.
                m_iQueryStatus = 2;
                reqQueryDoorShipStatusDelay();
            } else if (2271 == cmdType) {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2271;
                message.arg1 = 0;

                String sLvP = cmdData.substring(10, 12);
                int iErrCode = Integer.valueOf(sLvP, 16);
                m_currentSendMsg.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControlShipTest;
                m_ReceiveHandler.sendMessage(message);

                m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);

                if (iErrCode == 0 || 80 == iErrCode || 81 == iErrCode || 82 == iErrCode || 83 == iErrCode) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(2281);
                }

            } else {
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 2212;
                message.arg1 = 0;

                String sLvP = cmdData.substring(10, 12);
                int iErrCode = Integer.valueOf(sLvP, 16);
                m_currentSendMsg.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControl;
                m_ReceiveHandler.sendMessage(message);

                m_WriteThread.setBusy(false);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);

                if (iErrCode == 0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(1);
                } else if (0x23 == iErrCode) {
                    m_iQueryStatus = 2;
                    // A poll code of -1 matches no nextCmdType branch in the "01" handler. Those
                    // replies only clear the busy flag and send the general 2210.
                    reqQueryStatusBusyDelay(-1);
                }
            }
        } else if (sCmd.equals("04")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2213;
            message.arg1 = 0;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = m_iFloor;
            message.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);

            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(2);
            }
        } else if (sCmd.equals("05")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2214;
            message.arg1 = 0;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(3);
            }
        } else if (sCmd.equals("06")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2215;
            message.arg1 = 0;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            message.obj = m_bClapBoardControl;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(4);
            }
        } else if (sCmd.equals("07")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;
            message.arg1 = 0;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);

            if (iErrCode == 0) {
                // Maps 2216, 2217 and 2218 to poll codes 5, 6 and 7, the numbers the "01" handler
                // tests as nextCmdType. Any other cmdType polls with -1.
                int cmd_angle = -1;
                if (2216 == cmdType) {
                    cmd_angle = 5;
                } else if (2217 == cmdType) {
                    cmd_angle = 6;
                } else if (2218 == cmdType) {
                    cmd_angle = 7;
                }
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(cmd_angle);
            }
        } else if (sCmd.equals("50")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2219;

            // Status mapping for the clear-faults reply. Unknown values become -1 here, while the
            // "01" handler keeps the old status.
            String sSipStatuc = cmdData.substring(8, 10);
            if ("00".equals(sSipStatuc)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sSipStatuc)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(sSipStatuc)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }

            message.arg1 = m_iQueryStatus;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + nextCmdType);

            if (iErrCode == 0) {
                if (nextCmdType == 2240) {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 2240;
                    message1.arg1 = m_currentSendMsg.getSlotNo();
                    message1.obj = new MsgToSend(m_currentSendMsg);

                    // After a successful clear, a 2240 result or a resend with mode 0 follows only
                    // when m_iPreErrCode is 80–83. For any other previous code, nothing is sent
                    // for 2240, 2211 or 2246.
                    if (80 == m_iPreErrCode) {
                        message1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(message1);
                    } else if (81 == m_iPreErrCode) {
                        message1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(message1);
                    } else if (82 == m_iPreErrCode) {
                        message1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(message1);
                    } else if (83 == m_iPreErrCode) {
                        message1.arg2 = 0;
                        m_ReceiveHandler.sendMessage(message1);
                    }
                } else if (nextCmdType == 2211) {
                    // 故障已清除，重新发送出货指令
                    if (80 == m_iPreErrCode) {
                        reqShipWithMode(0);
                    } else if (81 == m_iPreErrCode) {
                        reqShipWithMode(0);
                    } else if (82 == m_iPreErrCode) {
                        reqShipWithMode(0);
                    } else if (83 == m_iPreErrCode) {
                        reqShipWithMode(0);
                    }
                } else if (nextCmdType == 2246) {
                    // 故障已清除，重新发送测试出货指令
                    if (80 == m_iPreErrCode) {
                        reqShipTestWithMode(0);
                    } else if (81 == m_iPreErrCode) {
                        reqShipTestWithMode(0);
                    } else if (82 == m_iPreErrCode) {
                        reqShipTestWithMode(0);
                    } else if (83 == m_iPreErrCode) {
                        reqShipTestWithMode(0);
                    }
                } else if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            } else if (nextCmdType == 2240) {
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 2240;
                message1.arg1 = m_currentSendMsg.getSlotNo();
                message1.arg2 = iErrCode;
                message1.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(message1);
            } else if (nextCmdType == 2211) {
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 2241;
                message1.arg1 = m_currentSendMsg.getSlotNo();
                message1.arg2 = 3;
                m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
                message1.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(message1);
            } else if (nextCmdType == 2246) {
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 2242;
                message1.arg1 = m_currentSendMsg.getSlotNo();
                message1.arg2 = 3;
                m_currentSendMsg.setErrCode(Integer.valueOf(m_iPreErrCode));
                message1.obj = new MsgToSend(m_currentSendMsg);
                m_ReceiveHandler.sendMessage(message1);
            } else {
                if (3 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                } else if (1 == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
            }
        } else if (sCmd.equals("51")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;

            String sWithStatus = cmdData.substring(8, 10);
            String sData = cmdData.substring(10, 14);

            message.arg1 = Integer.parseInt(sWithStatus, 16); // 状态
            // arg1 is the status pair's value. arg2 is characters 10–13 passed through
            // hex4StringToDecimal; on the temperature path that value is in tenths.
            message.arg2 = (TcnUtility.hex4StringToDecimal(sData)); // 温度

            // Status 0x2B marks a temperature. arg1 is replaced by m_iTempMachineIndex, the
            // machine the reading belongs to.
            if (0x2B == message.arg1) {// 获取温度。
                m_iCurrentTypeTempOrHum = 0;
                message.arg1 = m_iTempMachineIndex;
                // A value of -89 or below, 800 or above, or "FFFF" is dropped. obj stays null and
                // m_bHaveTemp is not set, but the message is still sent. A valid value is in
                // tenths, so 253 becomes "25.3".
                if (message.arg2 <= -89 || message.arg2 >= 800 || "FFFF".equalsIgnoreCase(sData)) {
                    // 温度值无效
                } else {
                    m_bHaveTemp = true;
                    message.obj = String.valueOf(TcnUtility.hex4StringToDecimal(sData) * 1.0f / 10.0f);
                }

                // Pending cmdType messages are removed first so only one scheduled repeat exists.
                // A new cmdType message with 0x2B is then queued after 120000 ms, which is two
                // minutes.
                m_ReceiveHandler.removeMessages(cmdType);
                m_ReceiveHandler.sendMessage(message);
                sendMessageDelay(m_ReceiveHandler, cmdType, 0x2B, -1, 120000L, null);

            } else {
                m_ReceiveHandler.sendMessage(message);
            }

            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("52")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2221;

            String sSipStatuc = cmdData.substring(8, 10);
            if ("00".equals(sSipStatuc)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sSipStatuc)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(sSipStatuc)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }

            message.arg1 = m_iQueryStatus;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);

            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        } else if (sCmd.equals("53")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = cmdType;

            String sSipStatuc = cmdData.substring(8, 10);
            if ("00".equals(sSipStatuc)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sSipStatuc)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(sSipStatuc)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }

            message.arg1 = m_iQueryStatus;

            String sLvP = cmdData.substring(10, 12);
            int iErrCode = Integer.valueOf(sLvP, 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);

            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        } else if (sCmd.equals("80")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2223;

            // The "80" reply carries its value at characters 6–7, not 8–9. obj keeps the raw hex
            // pair and arg1 its value.
            String sLvP = cmdData.substring(6, 8);
            message.arg1 = Integer.parseInt(sLvP, 16);
            message.obj = sLvP;

            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("81")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2224;
            // In "81" and "82" the error code sits at 8–9 and the value at 10–11, the reverse of
            // the other replies.
            message.arg1 = Integer.valueOf(cmdData.substring(10, 12), 16);

            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("82")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2225;
            message.arg1 = Integer.parseInt(cmdData.substring(10, 12), 16);

            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            message.arg2 = iErrCode;

            // Reads characters 12–15, so an "82" reply needs at least 16 characters.
            message.obj = (int) (TcnUtility.hex4StringToDecimal(cmdData.substring(12, 16)));

            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("83")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2226;

            int iErrCode = Integer.valueOf(cmdData.substring(8, 10), 16);
            m_currentSendMsg.setErrCode(iErrCode);
            // "83" puts the error code in arg1, and arg2 stays 0.
            message.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("84")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2227;

            String sResult = cmdData.substring(8, 10);
            // arg1 is 0 only for "00" and 1 for anything else. Floor and direction come from
            // fields, not from this reply.
            if ("00".equals(sResult)) {
                message.arg1 = 0;
            } else {
                message.arg1 = 1;
            }

            message.arg2 = m_iFloor;
            message.obj = m_iDirection;

            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("85")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2228;

            String sResult = cmdData.substring(8, 10);
            // Only "01" gives arg1 1; every other value gives 0.
            if ("01".equals(sResult)) {
                message.arg1 = 1;
            } else {
                message.arg1 = 0;
            }

            message.obj = sResult;

            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);
        } else if (sCmd.equals("86")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 2229;

            String sResult = cmdData.substring(8, 10);
            // Values other than "00" and "01" leave arg1 at the 0 from obtainMessage, the same as
            // "00". obj keeps the raw pair.
            if ("00".equals(sResult)) {
                message.arg1 = 0;
            } else if ("01".equals(sResult)) {
                message.arg1 = 1;
            }

            message.obj = sResult;

            m_ReceiveHandler.sendMessage(message);

            m_WriteThread.setBusy(false);
        } else {
            // An unknown reply code sends no message and only clears the busy flag.
            m_WriteThread.setBusy(false);
        }
    }

}
