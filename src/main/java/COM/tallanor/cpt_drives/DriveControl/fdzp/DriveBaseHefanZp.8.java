package com.tallanor.cpt_drives.DriveControl.fdzp;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Reply handlers for the drive board. Each one posts a Message to m_ReceiveHandler and clears busy
 * on m_WriteThread. Both must be non-null before any handler runs.
 */
public class DriveBaseHefanZp implements DriveBaseZp {
    private volatile boolean m_isToShip = false;

    /**
     * These are sent back as msg.obj in the door and clapboard replies, and stay -1 until
     * assigned.
     */
    public volatile byte m_bDoorControl = -1;
    public volatile byte m_bDoorControlShip = -1;
    public volatile byte m_bDoorControlShipTest = -1;
    public volatile byte m_bClapBoardControl = -1;
    public volatile int m_iFloor = -1;
    /**
     * This is read by type 50 to decide whether and how the pending next command resumes.
     */
    protected volatile int m_iPreErrCode = 0;
    protected volatile int m_iQueryStatus = -1;
    protected volatile int m_bShipStatus = -1;
    protected volatile int m_bShipTestStatus = -1;
    protected volatile int m_iTempMachineIndex = 0;
    protected volatile int m_iShipSlotNo = -1;
    protected volatile int m_iShipTestSlotNo = -1;
    protected Handler m_ReceiveHandler = null;
    protected WriteThread m_WriteThread = null;

    /**
     * 接收指令数据回包处理类型2
     *
     * @param iCmdType     指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType02(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // isShip turns this one reply into a ship reply (1711), whatever iCmdType says. It is
        // cleared first so the override applies to a single reply only.
        if (isShip) {
            isShip = false;
            iCmdType = 1711;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = iCmdType;
        msg.arg1 = msgToSend.getSlotNo();

        // Integer.valueOf throws NumberFormatException for a null, empty or non-hex code. That
        // happens before any message is sent or busy is cleared.
        int iErrCode = Integer.valueOf(sErrCode, 16);
        boolean bSuccess;
        // Non-zero codes that isErrHandleCode accepts count as success. arg2 is 3 for failure and
        // 1 for success.
        if (iErrCode != 0 && !isErrHandleCode(iErrCode)) {
            msg.arg2 = 3;
            bSuccess = false;
        } else {
            msg.arg2 = 1;
            bSuccess = true;
        }
        // The error code is set before the MsgToSend is built for msg.obj, so that object carries
        // iErrCode.
        msgToSend.setErrCode(iErrCode);
        msg.obj = new MsgToSend(msgToSend);

        m_ReceiveHandler.sendMessage(msg); // 发消息出去

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "OnHandleCmdType02", "bSuccess : " + bSuccess + " cmdType: " + iCmdType);

        // The m_isToShip flag is cleared on every type 02 reply, whatever the result.
        m_isToShip = false;
        if (1711 == iCmdType) {
            //出货
            if (bSuccess) {
                // On success, busy is cleared before the delayed status query is requested. On
                // failure, it is cleared only after the failure report is posted.
                m_WriteThread.setBusy(false);
                this.m_bShipStatus = 1;
                //请求查询是否处于出货中状态
                this.m_iQueryStatus = 2;
                reqQueryShipStatusDelay();
            } else {
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1736;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = 3;

                // The failure report keeps the reply's slot in arg1, but the obj slot is replaced
                // with m_iShipSlotNo, so the two can differ.
                msgToSend.setSlotNo(this.m_iShipSlotNo);
                msgToSend.setErrCode(iErrCode);

                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                m_WriteThread.setBusy(false);
            }
        } else if (1750 == iCmdType) {
            //测试出货
            if (bSuccess) {
                m_WriteThread.setBusy(false);
                // Test ship mirrors the ship branch, using the 1737 report and m_iShipTestSlotNo.
                this.m_bShipTestStatus = 1;
                //请求查询是否处于出货中状态
                this.m_iQueryStatus = 2;
                reqQueryShipTestStatusDelay();
            } else {
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1737;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = 3;

                msgToSend.setSlotNo(this.m_iShipTestSlotNo);
                msgToSend.setErrCode(iErrCode);

                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                m_WriteThread.setBusy(false);
            }
        } else {
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * 接收指令数据回包处理类型3
     *
     * @param iCmdType     指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType03(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        // "00" maps to 1, "01" to 2 and "02" to 3. Anything else, null included, maps to -1,
        // because equals is called on the literal.
        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        if (1765 == iCmdType) {
            //开关出货门
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 1765;
            msg.arg1 = 0;

            int iErrCode = Integer.valueOf(sErrCode, 16);
            msgToSend.setErrCode(iErrCode);
            msg.arg2 = iErrCode;
            msg.obj = m_bDoorControlShip;

            m_ReceiveHandler.sendMessage(msg); // 发消息出去
            m_WriteThread.setBusy(false);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: " + iErrCode);

            //请求查询是否处于出货中状态
            this.m_iQueryStatus = 2;
            // Unlike 1766 and the default branch, this reply schedules the status query whatever
            // the error code is.
            reqQueryDoorShipStatusDelay();
        } else if (1766 == iCmdType) {
            //开关测试出货门
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 1766;
            msg.arg1 = 0;

            int iErrCode = Integer.valueOf(sErrCode, 16);
            msgToSend.setErrCode(iErrCode);
            msg.arg2 = iErrCode;
            msg.obj = m_bDoorControlShipTest;

            m_ReceiveHandler.sendMessage(msg); // 发消息出去
            m_WriteThread.setBusy(false);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: " + iErrCode);

            // Error 0 schedules the query with 10 and error 35 with -1. Any other code schedules
            // nothing.
            if (iErrCode == 0) {
                //请求查询是否处于出货中状态
                this.m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(10);
            } else if (35 == iErrCode) {
                this.m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(-1);
            }
        } else {
            // Every command type other than 1765 and 1766 is reported as 1712.
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 1712;
            msg.arg1 = 0;

            int iErrCode = Integer.valueOf(sErrCode, 16);
            msgToSend.setErrCode(iErrCode);
            msg.arg2 = iErrCode;
            msg.obj = m_bDoorControl;

            m_ReceiveHandler.sendMessage(msg); // 发消息出去
            m_WriteThread.setBusy(false);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: " + iErrCode);

            if (iErrCode == 0) {
                //请求查询是否处于出货中状态
                this.m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(1);
            } else if (35 == iErrCode) {
                this.m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(-1);
            }
        }
    }

    /**
     * 接收指令数据回包处理类型4
     *
     * @param iCmdType 指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode 错误代码
     */
    public void OnHandleCmdType04(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1713;
        msg.arg1 = 0;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        // arg2 here carries m_iFloor, not the error code. The error code reaches the receiver only
        // inside obj.
        msg.arg2 = m_iFloor;
        msg.obj = msgToSend;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (iErrCode == 0) {
            //请求查询是否处于出货中状态
            this.m_iQueryStatus = 2;
            reqQueryStatusBusyDelay(2);
        }
    }

    /**
     * 接收指令数据回包处理类型5
     *
     * @param iCmdType 指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode 错误代码
     */
    public void OnHandleCmdType05(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1714;
        msg.arg1 = 0;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        // No obj is attached. The receiver gets only the error code in arg2.
        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (iErrCode == 0) {
            //请求查询是否处于出货中状态
            this.m_iQueryStatus = 2;
            reqQueryStatusBusyDelay(3);
        }
    }

    /**
     * 接收指令数据回包处理类型6
     *
     * @param iCmdType 指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode 错误代码
     */
    public void OnHandleCmdType06(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1715;
        msg.arg1 = 0;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;
        msg.obj = m_bClapBoardControl;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (iErrCode == 0) {
            //请求查询是否处于出货中状态
            this.m_iQueryStatus = 2;
            reqQueryStatusBusyDelay(4);
        }
    }

    /**
     * 接收指令数据回包处理类型7
     *
     * @param iCmdType 指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode 错误代码
     * @param sAddr 未使用
     */
    public void OnHandleCmdType07(int iCmdType, String iQueryStatus, String sErrCode, String sAddr, MsgToSend msgToSend) {
        //注意根据硬件板发来给的指定值来进行
        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        // msg.what is the incoming command type, not a fixed reply code.
        msg.what = iCmdType;
        msg.arg1 = 0;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (iErrCode == 0) {
            // Command types other than 1716, 1717 and 1718 leave iCmdType2 at -1, which is still
            // passed to reqQueryStatusBusyDelay.
            int iCmdType2 = -1;
            if (1716 == iCmdType) {
                iCmdType2 = 5;
            } else if (1717 == iCmdType) {
                iCmdType2 = 6;
            } else if (1718 == iCmdType) {
                iCmdType2 = 7;
            }

            this.m_iQueryStatus = 2;
            reqQueryStatusBusyDelay(iCmdType2);
        }
    }

    /**
     * 接收指令数据回包处理类型50
     *
     * @param iCmdType     指令类型
     * @param iNextCmd     下一个指令
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType50(int iCmdType, int iNextCmd, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1719;

        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        // arg1 is the parsed device status (1, 2, 3 or -1).
        msg.arg1 = this.m_iQueryStatus;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "commondAnalyse() CMD_CLEAN_FAULTS iErrCode: " + iErrCode + " nextCmdType: " + iNextCmd);

        if (iErrCode == 0) {
            if (1735 == iNextCmd) {
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1735;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.obj = msgToSend;

                // Continuation happens only after a clean reply, and only when m_iPreErrCode is
                // one of the listed values. For 200 the door is driven with 1 instead of resuming
                // the command. Any other m_iPreErrCode does nothing further.
                if (200 == m_iPreErrCode) {
                    reqSetTakeGoodsDoorControl((byte) 1);
                } else if (35 == m_iPreErrCode) {
                    // For the listed codes, a clean reply reports 1735 with arg2 0.
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                } else if (36 == m_iPreErrCode) {
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                } else if (37 == m_iPreErrCode) {
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                } else if (54 == m_iPreErrCode) {
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                } else if (80 == m_iPreErrCode) {
                    msgS.arg2 = 0;
                    m_ReceiveHandler.sendMessage(msgS); // 发消息出去
                }
            } else if (1711 == iNextCmd) {
                //出货
                if (200 == m_iPreErrCode) {
                    reqSetTakeGoodsDoorControl((byte) 1);
                } else if (35 == m_iPreErrCode) {
                    //接收到正确情况调用出货函数
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                } else if (36 == m_iPreErrCode) {
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                } else if (37 == m_iPreErrCode) {
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                } else if (54 == m_iPreErrCode) {
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                } else if (80 == m_iPreErrCode) {
                    reqShipWithHeatTime(msgToSend.getHeatTime());
                }
            } else if (1750 == iNextCmd) {
                //测试出货
                if (200 == m_iPreErrCode) {
                    reqSetTakeGoodsDoorControl((byte) 1);
                } else if (35 == m_iPreErrCode) {
                    //接收到正确情况调用出货函数
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                } else if (36 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                } else if (37 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                } else if (54 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                } else if (80 == m_iPreErrCode) {
                    reqShipTestWithHeatTime(msgToSend.getHeatTime());
                }
            }else if (3 == this.m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            }else if (1 == this.m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        } else {
            if (1735 == iNextCmd) {
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1735;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = iErrCode;
                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
            } else if (1711 == iNextCmd) {
                //出货
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1736;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = 3;

                msgToSend.setSlotNo(this.m_iShipSlotNo);
                // These failure reports carry m_iPreErrCode, not the iErrCode of this reply. The
                // 1735 report above carries iErrCode instead.
                msgToSend.setErrCode(this.m_iPreErrCode);

                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
            } else if (1750 == iNextCmd) {
                //测试出货
                Message msgS = m_ReceiveHandler.obtainMessage();
                msgS.what = 1737;
                msgS.arg1 = msgToSend.getSlotNo();
                msgS.arg2 = 3;

                msgToSend.setSlotNo(this.m_iShipTestSlotNo);
                msgToSend.setErrCode(this.m_iPreErrCode);

                msgS.obj = msgToSend;
                m_ReceiveHandler.sendMessage(msgS); // 发消息出去
            } else if (3 == this.m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == this.m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        }
    }

    /**
     * isShip is cleared by the next type 02 reply. m_bDoorOpen and m_iOpenedCount hold the door
     * debounce state for address 91.
     */
    private volatile boolean isShip = false;
    private volatile boolean m_bDoorOpen = false;
    private volatile int m_iOpenedCount = 0;
    /**
     * This is the time of the last type 51 log, in milliseconds. It is not volatile.
     */
    long whenTime = 0;

    /**
     * 接收指令数据回包处理类型51(查询参数)
     *
     * @param iCmdType  指令类型
     * @param iNextCmd  下一个指令
     * @param sAddr     参数地址（十六进制）
     * @param sValueHex 参数地址对应的参数值（十六进制）
     */
    public void OnHandleCmdType51(int iCmdType, int iNextCmd, String sAddr, String sValueHex, MsgToSend msgToSend) {
        //注意根据硬件板发来给的指定值来进行
        int iAddress = Integer.parseInt(sAddr, 16);
        short iValue = TcnUtility.hex4StringToDecimal(sValueHex);

        // The log is throttled to once per 15 s. Because whenTime starts at 0, the first reply
        // always logs.
        if (System.currentTimeMillis() - whenTime > 15 * 1000) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "OnHandleCmdType51 查询参数b iAddress " + iAddress + " iValue " + iValue);
            whenTime = System.currentTimeMillis();
        }
        if (iAddress == 73) {
            // Any pending repeat for this command is dropped before a new one is queued, so this
            // path keeps at most one delayed repeat.
            m_ReceiveHandler.removeMessages(iCmdType);
            String strTemp = "--";
            // Only -88..799 is shown as a number. For example, 799 gives "799", while -89 or 800
            // gives "--". The raw iValue is still passed alongside.
            if (-89 < iValue && iValue < 800) {
                strTemp = String.valueOf(iValue);
            }
            sendMessage(m_ReceiveHandler, iCmdType, m_iTempMachineIndex, iValue, strTemp);
            // 两分钟后再次发送
            sendMessageDelay(m_ReceiveHandler, iCmdType, 73, -1, 120000L, null);
        } else if (iAddress == 91) {
            if (iValue == 1) {
                // 门开着,并且状态没有改变过
                if (!m_bDoorOpen) {
                    // The open state is debounced: the count is checked before it is incremented,
                    // so counts 0 and 1 stay silent and the third consecutive reading of 1 reports
                    // the door open. After that, counting stops until a different value arrives.
                    if (m_iOpenedCount > 1) {
                        // 开门
                        m_bDoorOpen = true;
                        sendMessage(m_ReceiveHandler, iCmdType, 0, 1, null);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveBaseHefanZp", "commondAnalyse", "DOOR_OPEN change");
                    }
                    // This guard resets the count before the increment so the increment cannot
                    // wrap to a negative value.
                    if (m_iOpenedCount >= Integer.MAX_VALUE) {
                        m_iOpenedCount = 0;
                    }
                    m_iOpenedCount++;
                }
            } else {
                // Any value other than 1 restarts the debounce. A close is reported only if an
                // open was reported earlier.
                m_iOpenedCount = 0;
                // 关门
                if (m_bDoorOpen) {
                    m_bDoorOpen = false;
                    sendMessage(m_ReceiveHandler, iCmdType, 1, 1, null);
                }
            }
        } else if (iAddress == 92) {
            Message msg = m_ReceiveHandler.obtainMessage();

            msg.what = 1720;
            msg.arg1 = iAddress;
            msg.arg2 = iValue;
            // The address 92 value is also stored as the drives board version name in decimal
            // text.
            ComToAppControl.getInstance().setVersionNameDrivesBoard1(String.valueOf(iValue));

            m_ReceiveHandler.sendMessage(msg); // 发消息出去
        } else {
            Message msg = m_ReceiveHandler.obtainMessage();

            msg.what = 1720;
            msg.arg1 = iAddress;
            msg.arg2 = iValue;
            m_ReceiveHandler.sendMessage(msg); // 发消息出去
        }

        // Busy is cleared for every address, after the message for it has been posted.
        m_WriteThread.setBusy(false);
    }

    /**
     * 接收指令数据回包处理类型52
     *
     * @param iCmdType     指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType52(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1721;

        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        msg.arg1 = this.m_iQueryStatus;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        // Status 3 keeps take-goods polling going, and status 1 stops it. Status 2 and -1 leave
        // polling unchanged.
        if (3 == this.m_iQueryStatus) {
            reqQueryTakeGoodsStatusDelay();
        } else if (1 == this.m_iQueryStatus) {
            removeQueryTakeGoodsStatus();
        }
    }

    /**
     * 接收指令数据回包处理类型53
     *
     * @param iCmdType     指令类型
     * @param iQueryStatus 设备状态
     * @param sErrCode     错误代码
     */
    public void OnHandleCmdType53(int iCmdType, String iQueryStatus, String sErrCode, MsgToSend msgToSend) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = iCmdType;

        if ("00".equals(iQueryStatus)) {
            this.m_iQueryStatus = 1;
        } else if ("01".equals(iQueryStatus)) {
            this.m_iQueryStatus = 2;
        } else if ("02".equals(iQueryStatus)) {
            this.m_iQueryStatus = 3;
        } else {
            this.m_iQueryStatus = -1;
        }

        msg.arg1 = this.m_iQueryStatus;

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);

        if (3 == this.m_iQueryStatus) {
            reqQueryTakeGoodsStatusDelay();
        } else if (1 == this.m_iQueryStatus) {
            removeQueryTakeGoodsStatus();
        }
    }

    /**
     * 接收指令数据回包处理类型81
     *
     * @param iCmdType  指令类型
     * @param arg1Hex   参数（十六进制）
     * @param sErrCode  错误代码
     */
    public void OnHandleCmdType81(int iCmdType, String arg1Hex, String sErrCode, MsgToSend msgToSend) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1724;
        // The hex argument is parsed, so "0A" gives arg1 10.
        msg.arg1 = Integer.valueOf(arg1Hex, 16);

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);
    }

    /**
     * 接收指令数据回包处理类型82
     *
     * @param iCmdType  指令类型
     * @param arg1Hex   参数（十六进制）
     * @param sErrCode  错误代码
     * @param sValueHex 参数值（十六进制）
     */
    public void OnHandleCmdType82(int iCmdType, String arg1Hex, String sErrCode, String sValueHex, MsgToSend msgToSend) {
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1725;
        msg.arg1 = Integer.parseInt(arg1Hex, 16);

        int iErrCode = Integer.valueOf(sErrCode, 16);
        msgToSend.setErrCode(iErrCode);
        msg.arg2 = iErrCode;
        // The short result is widened to int and boxed as msg.obj.
        msg.obj = (int) TcnUtility.hex4StringToDecimal(sValueHex);

        m_ReceiveHandler.sendMessage(msg); // 发消息出去
        m_WriteThread.setBusy(false);
    }
}
