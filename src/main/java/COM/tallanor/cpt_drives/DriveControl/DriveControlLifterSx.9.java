package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * This class parses lifter-board replies and turns them into Handler messages. Fields are volatile
 * because their values are read back across later replies and calls. -1 marks a value not yet set.
 */
public class DriveControlLifterSx {
    private volatile boolean m_bHaveTemp = false;
    private volatile byte m_bDoorControl = -1;
    private volatile byte m_bDoorControlShip = -1;
    private volatile byte m_bDoorControlShipTest = -1;
    private volatile byte m_bClapBoardControl = -1;
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iCmdType = -1;
    /**
     * The 50 reply reads this field to decide how to resume the flow that was interrupted.
     */
    private volatile int m_iPreErrCode = 0;
    private volatile int m_iNextCmd = -1;
    /**
     * 1, 2, 3 and 4 follow the 01 reply types 00, 01, 02 and 04, and -1 follows FF. Replies that
     * accept a command also set it to 2 before a delayed poll.
     */
    private volatile int m_iQueryStatus = -1;
    /**
     * 1 while a ship runs, 2 after success reported, 3 after failure reported.
     */
    private volatile int m_bShipStatus = -1;
    private volatile int m_bShipTestStatus = -1;
    /**
     * Replaces device number 58 in temperature reports.
     */
    private volatile int m_iTempMachineIndex = 0;
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * 指令集解析器
     */
    private void commondAnalyse(int sCmd, int iNextCmdType, String sCmdData) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() cmdData: " + sCmdData + " cmdType: " + sCmd+ " nextCmdType: " + iNextCmdType);
        // This is the only early exit. Every other path ends with m_WriteThread.setBusy(false), so
        // the next command can be written. Returning here leaves the busy flag as it was.
        // m_WriteThread is never null-checked and must already be set.
        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() m_ReceiveHandler is null");
            return;
        }
        // Both fields are cleared on every reply, so a pending command or next step never carries
        // over from an earlier reply. Only the error-handling paths set m_iNextCmd again before
        // calling errHandle.
        m_iCmdType = -1;
        m_iNextCmd = -1;
        // Receivers get this new MsgToSend built from m_currentSendMsg. Every setErrCode call
        // below acts on this object, not on m_currentSendMsg.
        MsgToSend cmdSend  = new MsgToSend(m_currentSendMsg);

        // sCmdData is a hex string with two characters per byte, so byte n sits at characters
        // 2n..2n+1. The command code is characters 4–5, the type characters 8–9 and the error
        // characters 10–11. A string shorter than a branch reads throws
        // StringIndexOutOfBoundsException. Non-hex digits throw NumberFormatException. A null
        // string fails here, after the log line.
        String sCmdCode = sCmdData.substring(4, 6);        //2 cmdType

        if(sCmdCode.equals("01")) {
            String sType = sCmdData.substring(8, 10);   //4 Heart Type
            if("00".equals(sType)) {
                m_iQueryStatus = 1;
            } else if("01".equals(sType)) {
                // The old status is tested before it is overwritten below. A report fires only on
                // the change from type 04 to type 01 (arg1 6), not on repeated 01 replies. Moving
                // the assignment above the test would silence it.
                if(4==m_iQueryStatus){
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1325;
                    message.arg1 = 6;
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_iQueryStatus = 2;
            } else if("02".equals(sType)) {
                m_iQueryStatus = 3;
            } else if("04".equals(sType)) {
                // This is the mirror of the edge above. Only a change from type 01 to type 04
                // posts 1325 with arg1 5.
                if(2==m_iQueryStatus) {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what    = 1325;
                    message.arg1    = 5;
                    message.obj     = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_iQueryStatus = 4;
            } else if("FF".equals(sType)) {
                m_iQueryStatus = -1;
            }
            // The error byte is parsed for every 01 reply, whatever the type. For example, "23"
            // gives 35 and "FF" gives 255.
            int iErrCode = Integer.parseInt(sCmdData.substring(10, 12), 16);       //5-6 Error Code
            cmdSend.setErrCode(iErrCode);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode+" getSlotNo:: "+m_currentSendMsg.getSlotNo());
            if(1345 == iNextCmdType){
                if(1==m_iQueryStatus){
                    if (iErrCode==0){//是否合法，否则进行异常处理
                        m_WriteThread.setBusy(false);
                        // The busy flag is released before the follow-up request, so that request
                        // is not held back by the reply it answers.
                        reqShipDetectToSelect();
                    } else if(isErrHandleCode(iErrCode)){
                        // Error 35 is reported to receivers before recovery starts. The other
                        // codes accepted by isErrHandleCode go to errHandle silently. m_iNextCmd
                        // records which flow was in progress at that moment.
                        if(35 ==iErrCode){
                            sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), iErrCode, cmdSend);
                        }
                        m_iNextCmd = 1345;
                        errHandle(iErrCode);
                    } else {
                        sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), iErrCode, cmdSend);
                        m_WriteThread.setBusy(false);
                    }
                }else if(2== m_iQueryStatus&&4== m_iQueryStatus) {
                    sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), -1, cmdSend);
                    m_WriteThread.setBusy(false);
                }else if(3== m_iQueryStatus){
                    sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), -2, cmdSend);
                    m_WriteThread.setBusy(false);
                }else {
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1326 == iNextCmdType){
                if (1 == m_iQueryStatus) {
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() HeatTime: " + cmdSend.getHeatTime()+"column: "+m_currentSendMsg.getColumn()+" Row: "+m_currentSendMsg.getRow());
                        reqShipWithMode(0);
                    } else {
                        m_WriteThread.setBusy(false);
                        if(isErrHandleCode(iErrCode)) {
                            if(35 ==iErrCode){
                                Message message = m_ReceiveHandler.obtainMessage();
                                message.what = 1346;
                                message.arg1 = cmdSend.getSlotNo();
                                message.arg2 = 3;
                                cmdSend.setErrCode(iErrCode);
                                message.obj = cmdSend;
                                m_ReceiveHandler.sendMessage(message);
                            }
                            m_iNextCmd = 1326;
                            errHandle(iErrCode);

                        } else {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1346;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                }else if(3== m_iQueryStatus){
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1346;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 4;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1346;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 3;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1346 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    m_iNextCmd = -1;
                    removeQueryShipStatus();
                    if(m_bShipStatus==3) {
                        m_WriteThread.setBusy(false);
                    }else if(m_bShipStatus==2) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() 1 "+" SHIP_STATUS_SUCCESS getHeatTime: " + cmdSend.getHeatTime());
                        m_WriteThread.setBusy(false);
                    }else if(0==iErrCode){
                        m_WriteThread.setBusy(false);
                        m_bShipStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 1346;
                        message.arg1 = cmdSend.getSlotNo();
                        message.arg2 = 2;
                        cmdSend.setErrCode(iErrCode);
                        message.obj = cmdSend;
                        m_ReceiveHandler.sendMessage(message);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","mcommondAnalyse() 2 "+"SHIP_STATUS_SUCCESS getHeatTime: " + cmdSend.getHeatTime()+" getTradeNo: "+cmdSend.getTradeNo());
                    } else{
                        m_bShipStatus = 3;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 1346;
                        message.arg1 = cmdSend.getSlotNo();
                        message.arg2 = 3;
                        cmdSend.setErrCode(iErrCode);
                        message.obj = cmdSend;
                        m_ReceiveHandler.sendMessage(message);
                        m_WriteThread.setBusy(false);
                    }
                }else if(3== m_iQueryStatus){
                    if(m_bShipStatus!=2) {
                        m_bShipStatus = 2;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 1346;
                        message.arg1 = cmdSend.getSlotNo();
                        message.arg2 = 2;
                        cmdSend.setErrCode(iErrCode);
                        message.obj = cmdSend;
                        m_ReceiveHandler.sendMessage(message);
                    }
                    m_WriteThread.setBusy(false);
                }else if(-1==m_iQueryStatus){
                    if(m_bShipStatus!=3) {
                        m_bShipStatus = 3;
                        Message message = m_ReceiveHandler.obtainMessage();
                        message.what = 1346;
                        message.arg1 = cmdSend.getSlotNo();
                        message.arg2 = 3;
                        cmdSend.setErrCode(iErrCode);
                        message.obj = cmdSend;
                        m_ReceiveHandler.sendMessage(message);
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1351 == iNextCmdType){
                if (1 == m_iQueryStatus) {
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        reqShipTestWithMode(0);
                    } else {
                        m_WriteThread.setBusy(false);
                        if(isErrHandleCode(iErrCode)){
                            m_iNextCmd = 1351;
                            errHandle(iErrCode);
                        } else {
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                }else if(3== m_iQueryStatus){
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1347;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 4;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else {
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1347;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 3;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1347 == iNextCmdType){
                // Only an earlier success (m_bShipTestStatus 2) suppresses the report. A status of
                // 3 does not block a second result. Both paths stop polling.
                if (1== m_iQueryStatus) {
                    removeQueryStatus();
                    if (m_bShipTestStatus != 2) {
                        if (0 == iErrCode) {
                            m_bShipTestStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 2;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        } else {
                            m_bShipTestStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                }else if(3== m_iQueryStatus){
                    // Type 02 always reports success and is not guarded by m_bShipTestStatus.
                    removeQueryStatus();
                    m_bShipTestStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1347;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 2;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                }
                m_WriteThread.setBusy(false);
            }
            else if(1327 == iNextCmdType){
                if(1== m_iQueryStatus) {//取货门控制
                    m_WriteThread.setBusy(false);
                    reqSetTakeGoodsDoorControl();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1327,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1327;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    // The byte field is boxed to Byte for message.obj.
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1327;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bDoorControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(9 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    if(m_bShipStatus!=2) {
                        if(0==iErrCode){
                            m_bShipStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1346;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 2;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        } else{
                            m_bShipStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1346;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                    m_WriteThread.setBusy(false);
                }else if(3== m_iQueryStatus){
                    m_bDoorControlShip = -1;
                    removeQueryDoorShipStatus();
                    m_bShipStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1346;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 2;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(10 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    if(m_bShipTestStatus!=2) {
                        if(0==iErrCode){
                            m_bShipTestStatus = 2;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 2;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        } else{
                            m_bShipTestStatus = 3;
                            Message message = m_ReceiveHandler.obtainMessage();
                            message.what = 1347;
                            message.arg1 = cmdSend.getSlotNo();
                            message.arg2 = 3;
                            cmdSend.setErrCode(iErrCode);
                            message.obj = cmdSend;
                            m_ReceiveHandler.sendMessage(message);
                        }
                    }
                    m_WriteThread.setBusy(false);
                }else if(3== m_iQueryStatus){
                    m_bDoorControlShipTest = -1;
                    removeQueryStatus();
                    m_bShipTestStatus = 2;
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1347;
                    message.arg1 = cmdSend.getSlotNo();
                    message.arg2 = 2;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1328 == iNextCmdType){
                if(1== m_iQueryStatus) {//升降台上升
                    m_WriteThread.setBusy(false);
                    reqLifterUp();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1328,iErrCode,cmdSend);
                }else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(2 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1328;
                    message.arg1 = 1;
                    message.arg2 = m_iFloor;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1328;
                    message.arg1 = 1;
                    message.arg2 = m_iFloor;
                    cmdSend.setErrCode(iErrCode);
                    message.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1329 == iNextCmdType){
                if(1== m_iQueryStatus) {//升降台回原点
                    m_WriteThread.setBusy(false);
                    reqLifterBackHome();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1329,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(3 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1329;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1329;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    removeQueryStatus();
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1330 == iNextCmdType){
                if(1== m_iQueryStatus) {//夹板开关控制
                    m_WriteThread.setBusy(false);
                    reqSetClapboardSwitch();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1330,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(4 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1330;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1330;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    message.obj = m_bClapBoardControl;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1331 == iNextCmdType){
                if(1== m_iQueryStatus) {//制冷
                    m_WriteThread.setBusy(false);
                    reqCoolOpen();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1331,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(5 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1331;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1331;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1332 == iNextCmdType){
                if(1== m_iQueryStatus) {//加热
                    m_WriteThread.setBusy(false);
                    reqHeatOpen();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1332,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(6 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1332;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1332;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1333 == iNextCmdType){
                if(1== m_iQueryStatus) {//制冷、加热关
                    m_WriteThread.setBusy(false);
                    reqCoolAndHeatClose();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1333,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(7 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1333;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else if(3== m_iQueryStatus){
                    removeQueryStatus();
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = 1333;
                    message.arg1 = 1;
                    message.arg2 = iErrCode;
                    m_ReceiveHandler.sendMessage(message);
                    m_WriteThread.setBusy(false);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1334 == iNextCmdType){
                if(1== m_iQueryStatus) {//清除故障
                    m_WriteThread.setBusy(false);
                    reqClearFaults();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1334,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1335 == iNextCmdType){//参数查询
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryParameters();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1335,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1336 == iNextCmdType){//驱动板查询
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqQueryDriverBoard();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1336,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1337 == iNextCmdType){
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                }else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1337,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1338 == iNextCmdType){//设置ID
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetId();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1338,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1339 == iNextCmdType){//灯控制
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetLightOutStep();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1339,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1340 == iNextCmdType){//设置参数
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqSetParameters();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1340,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1341 == iNextCmdType){//恢复出厂设置
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqFactoryReset();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1341,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1342 == iNextCmdType){//光电检测
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                    reqLightDetect();
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1342,iErrCode,cmdSend);
                }else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1343 == iNextCmdType){//出货检测
                if(1== m_iQueryStatus) {
                	m_WriteThread.setBusy(false);
                    reqShipDetect();
                } else if(2== m_iQueryStatus){
                	m_WriteThread.setBusy(false);
                    sendBusyMessage(1343,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else if(1344 == iNextCmdType) {
                if(1== m_iQueryStatus) {
                    m_WriteThread.setBusy(false);
                } else if(2== m_iQueryStatus){
                    m_WriteThread.setBusy(false);
                    sendBusyMessage(1344,iErrCode,cmdSend);
                } else{
                    m_WriteThread.setBusy(false);
                }
            }
            else{//其余命令
            	m_WriteThread.setBusy(false);
            }
            // The three ship-start flows (1345, 1326, 1351) post their own result messages. Every
            // other flow also posts the generic 1325 status report with the query status and
            // error.
            if(1345!=iNextCmdType&&1326!=iNextCmdType&&1351!=iNextCmdType) {
                //发送信息反馈
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1325;
                message.arg1 = m_iQueryStatus;
                message.arg2 = iErrCode;
                message.obj = cmdSend;
                m_ReceiveHandler.sendMessage(message);
            }
            // Take-goods polling is re-armed while the board answers type 02 and stopped on type
            // 00. Types 01 and 04 leave it as scheduled. The 1346 flow manages its own polling
            // through removeQueryShipStatus instead.
            if(1346 != iNextCmdType) {
            	if (3 == m_iQueryStatus) {
	                reqQueryTakeGoodsStatusDelay();
	            } else if (1 == m_iQueryStatus) {
	                removeQueryTakeGoodsStatus();
	            }
            }
        }
        else if(sCmdCode.equals("02")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = sCmd;
            message.arg1 = cmdSend.getSlotNo();
            sCmdData.substring(8, 10);
            boolean bSuccess  = false;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);        //5-6 Error Code
            if (0 == iErrCode) {
                message.arg2 = 1;
                bSuccess = true;
            } else {
                message.arg2 = 3;
            }
            cmdSend.setErrCode(iErrCode);
            message.obj = cmdSend;
            m_ReceiveHandler.sendMessage(message);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() bSuccess : "+bSuccess+" cmdType: " + sCmd);
            // On acceptance, m_bShipStatus is set to 1. This clears the 2/3 guards, so the 1346
            // and step-9 branches can post this ship's result. Status 2 makes the delayed poll
            // start from the busy state.
            if(1326 == sCmd){
                if(bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryShipStatusDelay();
                } else {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 1346;
                    message1.arg1 = cmdSend.getSlotNo();
                    message1.arg2 = 3;
                    cmdSend.setErrCode(iErrCode);
                    message1.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message1);
                    m_WriteThread.setBusy(false);
                }
            }else if(1351 == sCmd){
                if(bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = 1;
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(1347);
                } else {
                    Message message1 = m_ReceiveHandler.obtainMessage();
                    message1.what = 1347;
                    message1.arg1 = cmdSend.getSlotNo();
                    message1.arg2 = 3;
                    cmdSend.setErrCode(iErrCode);
                    message1.obj = cmdSend;
                    m_ReceiveHandler.sendMessage(message1);
                    m_WriteThread.setBusy(false);
                }
            }else{
            	 m_WriteThread.setBusy(false);
            }
        }
        else if(sCmdCode.equals("03")) {
            // Door-during-ship schedules its status poll whatever the error. The other door
            // replies poll only on error 0 or 35.
            if(1385 ==sCmd){
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1385;
                message.arg1 = 0;
                int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
                cmdSend.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControlShip;
                m_ReceiveHandler.sendMessage(message);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP iErrCode: "+iErrCode);
                m_iQueryStatus = 2;
                reqQueryDoorShipStatusDelay();
            }else if(1386 == sCmd){
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1386;
                message.arg1 = 0;
                int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
                cmdSend.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControlShipTest;
                m_ReceiveHandler.sendMessage(message);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR_SHIP_TEST iErrCode: "+iErrCode);
                if(iErrCode==0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(10);
                }else if(35 ==iErrCode){
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(-1);
                }
            }else{
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1327;
                message.arg1 = 0;
                int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
                cmdSend.setErrCode(iErrCode);
                message.arg2 = iErrCode;
                message.obj = m_bDoorControl;
                m_ReceiveHandler.sendMessage(message);
                m_WriteThread.setBusy(false);
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() CMD_TAKE_GOODS_DOOR iErrCode: "+iErrCode);
                if (iErrCode == 0) {
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(1);
                }else if(35 ==iErrCode){
                    m_iQueryStatus = 2;
                    reqQueryStatusBusyDelay(-1);
                }
            }
        }
        else if(sCmdCode.equals("04")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1328;
            message.arg1 = 0;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = m_iFloor;
            message.obj = cmdSend;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(2);
            }
        }
        else if(sCmdCode.equals("05")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1329;
            message.arg1 = 0;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(3);
            }
        }
        else if(sCmdCode.equals("06")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1330;
            message.arg1 = 0;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            message.obj = m_bClapBoardControl;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(4);
            }
        }
        else if(sCmdCode.equals("07")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = sCmd;
            message.arg1 = 0;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (iErrCode == 0) {
                int iNext = -1;
                if(1331 == sCmd){
                    iNext = 5;
                }
                else if(1332 == sCmd){
                    iNext = 6;
                }else if(1333 == sCmd){
                    iNext = 7;
                }
                m_iQueryStatus = 2;
                reqQueryStatusBusyDelay(iNext);
            }
        }
        else if(sCmdCode.equals("50")) {//50指令反馈
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1334;
            String sType = sCmdData.substring(8, 10);   //4 Type
            if("00".equals(sType)) {
                m_iQueryStatus = 1;
            } else if("01".equals(sType)) {
                m_iQueryStatus = 2;
            } else if("02".equals(sType)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            message.arg1 = m_iQueryStatus;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterSx", "commondAnalyse","commondAnalyse() CMD_CLEAN_FAULTS iErrCode: "+iErrCode+" nextCmdType: " + iNextCmdType);
            // After a successful reset, the interrupted flow in iNextCmdType resumes according to
            // m_iPreErrCode. Error 35 reopens the take-goods door with 0x01. Codes 34, 36, 64, 80
            // and 255 repeat the ship (1326, 1351) or post 1345 with arg2 0. Any code not listed
            // resumes nothing.
            if (iErrCode == 0) {//复位成功,重新发送指令
                if(1345==iNextCmdType){
                    Message msgTGD = m_ReceiveHandler.obtainMessage();
                    msgTGD.what = 1345;
                    msgTGD.arg1 = cmdSend.getSlotNo();
                    msgTGD.obj = cmdSend;
                    if(34 ==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }else if(35==m_iPreErrCode){
                        reqSetTakeGoodsDoorControl((byte)0x01);
                    }else if(36==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }else if(64==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }else if(80==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }else if(255==m_iPreErrCode){
                        msgTGD.arg2 = 0;
                        m_ReceiveHandler.sendMessage(msgTGD);//复位成功信号
                    }
                }else if(1326==iNextCmdType){
                    if(34 ==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                    else if(35==m_iPreErrCode){
                        reqSetTakeGoodsDoorControl((byte)0x01);
                    }
                    else if(36==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                    else if(64==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                    else if(80==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                    else if(255==m_iPreErrCode){
                        reqShipWithMode(0);
                    }
                }else if(1351 == iNextCmdType){
                    if(34==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }else if(35==m_iPreErrCode){
                        reqSetTakeGoodsDoorControl((byte)0x01);
                    }else if(36==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }else if(64==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }else if(80==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }else if(255==m_iPreErrCode){
                        reqShipTestWithMode(0);
                    }
                }else if(3==m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                }else if(1==m_iQueryStatus){
                    removeQueryTakeGoodsStatus();
                }
            }else if(1345==iNextCmdType){//复位失败
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 1345;
                message1.arg1 = cmdSend.getSlotNo();
                message1.arg2 = iErrCode;
                message1.obj = cmdSend;
                m_ReceiveHandler.sendMessage(message1);
            }else if(1326==iNextCmdType){
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 1346;
                message1.arg1 = cmdSend.getSlotNo();
                message1.arg2 = 3;
                // For ship flows, the earlier error in m_iPreErrCode replaces the reset's error in
                // cmdSend, so receivers see the fault that stopped the ship.
                cmdSend.setErrCode(m_iPreErrCode);
                message1.obj = cmdSend;
                m_ReceiveHandler.sendMessage(message1);
            }else if(1351==iNextCmdType){
                Message message1 = m_ReceiveHandler.obtainMessage();
                message1.what = 1347;
                message1.arg1 = cmdSend.getSlotNo();
                message1.arg2 = 3;
                cmdSend.setErrCode(m_iPreErrCode);
                message1.obj = cmdSend;
                m_ReceiveHandler.sendMessage(message1);
            }else if(3==m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            }else if(1==m_iQueryStatus){
                removeQueryTakeGoodsStatus();
            }
        }
        else if(sCmdCode.equals("51")) {
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = sCmd;
            String sDevice = sCmdData.substring(8, 10);
            String sTemp = sCmdData.substring(10, 14);
            message.arg1 = Integer.parseInt(sDevice, 16);
            message.arg2 = TcnUtility.hex4StringToDecimal(sTemp);
            // Only device 58 is treated as the temperature sensor. Its arg1 is replaced by
            // m_iTempMachineIndex. Other devices are passed on unchanged and are not repeated.
            if(58 == message.arg1){
                message.arg1 = m_iTempMachineIndex;
                // A reading of "FFFF" (any case) or one outside -88..799 is still posted, but obj
                // stays null and m_bHaveTemp is left unchanged. For example, a value of 253 gives
                // obj "25.3".
                if ((message.arg2 > -89) && (message.arg2 < 800) && (!"FFFF".equalsIgnoreCase(sTemp))) {//温度
                    // Nothing in this method sets m_bHaveTemp back to false.
                    m_bHaveTemp = true;
                    message.obj = String.valueOf(TcnUtility.hex4StringToDecimal(sTemp) * 1.0f / 10);
                }
                //120s后再次发送
                m_ReceiveHandler.removeMessages(sCmd);
                // Pending messages with this what are removed before this reading is posted.
                // Removing them afterwards would also drop the reading just sent. This way at most
                // one delayed repeat is queued.
                m_ReceiveHandler.sendMessage(message);
                sendMessageDelay(m_ReceiveHandler, sCmd, 58, -1, 120000L, null);
            }else{
                m_ReceiveHandler.sendMessage(message);
            }
            m_WriteThread.setBusy(false);
        } else if(sCmdCode.equals("52")) {//52指令反馈
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1336;
            String sType = sCmdData.substring(8, 10);//4 Type
            if("00".equals(sType)) {
                m_iQueryStatus = 1;
            } else if("01".equals(sType)) {
                m_iQueryStatus = 2;
            } else if("02".equals(sType)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            message.arg1 = m_iQueryStatus;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        }
        else if(sCmdCode.equals("53")) {//53
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = sCmd;
            String sType = sCmdData.substring(8, 10);//4 Type
            if ("00".equals(sType)) {
                m_iQueryStatus = 1;
            } else if ("01".equals(sType)) {
                m_iQueryStatus = 2;
            } else if ("02".equals(sType)) {
                m_iQueryStatus = 3;
            } else {
                m_iQueryStatus = -1;
            }
            message.arg1 = m_iQueryStatus;
            int iErrCode = Integer.valueOf(sCmdData.substring(10, 12), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
            if (3 == m_iQueryStatus) {
                reqQueryTakeGoodsStatusDelay();
            } else if (1 == m_iQueryStatus) {
                removeQueryTakeGoodsStatus();
            }
        }else if(sCmdCode.equals("80")) {//80指令反馈BoardNumber
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1338;
            String sBoardId = sCmdData.substring(6, 8); //3 BoardNumber
            message.arg1 = Integer.parseInt(sBoardId, 16);
            message.obj  = sBoardId;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("81")) {//81指令反馈
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1339;
            message.arg1 = Integer.valueOf(sCmdData.substring(10, 12), 16); //5 Flag
            int iErrCode = Integer.valueOf(sCmdData.substring(8, 10), 16);//4end
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("82")) {//82指令反馈
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1340;
            message.arg1 = Integer.parseInt(sCmdData.substring(10, 12), 16);        //5  Flag
            int iErrCode = Integer.valueOf(sCmdData.substring(8, 10), 16);          //4 end
            cmdSend.setErrCode(iErrCode);
            message.arg2 = iErrCode;
            // The parameter value is four hex characters at 12–15, so an 82 reply needs at least
            // 16 characters.
            int iData = (int)TcnUtility.hex4StringToDecimal(sCmdData.substring(12, 16));
            message.obj = iData;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("83")) {//83指令反馈
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1341;//恢复出厂设置
            int iErrCode = Integer.valueOf(sCmdData.substring(8, 10), 16);
            cmdSend.setErrCode(iErrCode);
            message.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("84")) {//光电检测
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1342;

            //4End 0:成功 1:失败
            if("00".equals(sCmdData.substring(8, 10))) {
                message.arg1 = 0;
            }else{
                message.arg1 = 1;
            }
            message.arg2 = m_iFloor;
            message.obj = m_iDirection;

            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("85")) {//出货检测回应
            String sData = sCmdData.substring(8, 10);   //4end
            if (1323 == sCmd) {
            	m_WriteThread.setBusy(false);
                if ("01".equals(sData)) {
                    sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), -2, cmdSend);
                    reqSetTakeGoodsDoorControl((byte)0x01);
                } else {
                    sendMessage(m_ReceiveHandler, 1345, cmdSend.getSlotNo(), 0, cmdSend);
                }
            }else{
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = 1343;
                if ("01".equals(sData)) {
                    message.arg1 = 1;
                } else {
                    message.arg1 = 0;
                }
                message.obj = sData;
                m_ReceiveHandler.sendMessage(message);
            	m_WriteThread.setBusy(false);
            }
            m_WriteThread.setBusy(false);
        }
        else if(sCmdCode.equals("86")) {//86指令反馈
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = 1344;
            String sData = sCmdData.substring(8, 10);   //4 end
            // Values other than "00" and "01" leave arg1 at its obtained default of 0. Only obj
            // then carries the raw byte.
            if ("00".equals(sData)) {
                message.arg1 = 0;
            } else if ("01".equals(sData)) {
                message.arg1 = 1;
            }
            message.obj = sData;
            m_ReceiveHandler.sendMessage(message);
            m_WriteThread.setBusy(false);
        }
        else {
            m_WriteThread.setBusy(false);
        }
    }

}
