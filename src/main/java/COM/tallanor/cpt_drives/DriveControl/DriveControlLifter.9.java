package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.ParameterCargoDriveControlBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 *
 * @内容摘要 板货道驱动控制类.
 *
 **/
public class DriveControlLifter {

    private volatile boolean m_bDoorOpen = false;// 门状态

    private volatile boolean m_bHaveSlotInfo = false;// 获取货道状态指令是否能获取到货道信息(true:有正确的回复)
    private volatile boolean m_bQueryingAllSlotNo = false;// 正在获取所有货道状态
    private volatile boolean m_bHaveTemp = false;// 是否已获取到有效温度
    private volatile boolean m_bHaveDoorSwitch = false;// 是否存在门状态(true:有正确的门状态回复信息)
    private volatile boolean m_bHaveSpringTempControl = false;

    // 各串口是否已完成所有货道的查询
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    private volatile int m_iOpenedCount = 0;// 开门次数
    private volatile int m_iMaxSlotNo = -1;// 最大货道地址
    private volatile int m_iCurrentTypeTempOrHum = 0;// 上一个请求的类型(0:温度)

    private volatile int m_iCmdType = -1;// 当前成功接收到的指令
    private volatile int m_iPreErrCode = 0;// 上一次指令的错误代码
    /**
     * 170 is also used as the next command after a cool (193) or heat (194) open reply.
     */
    private volatile int m_iNextCmd = -1;// 温度控制指令完成后接着执行的指令(171:制冷, 172:加热)
    private volatile int m_iMachType = 1;// 当前机型
    private volatile int m_iTempMachineIndex = 0;// 温控板索引

    /**
     * Starts at -1. The close resend in the door-status branch is allowed only while this is below
     * 3.
     */
    private volatile int m_iSwitchOutInputDoorCloseSendCount = -1;// 发送第三方门系统关门的次数
    private volatile boolean m_isSwitchOutInputDoorCloseSuccess = false;// 是否发送过第三方门系统关门的成功

    private volatile String m_versionSpring = null;
    /**
     * The reply parser reads the slot, address, serial type and board group of the pending command
     * from here.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();// 当前发送且没有收到结果的信息
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    private boolean isAutomaticQueryVersion = false;
    private int querVersionNum = -1;


    /**
     * Returns 0 when either code is null or when the second byte (cmdType) is "5D", so such
     * replies never reach error handling.
     */
    private int getOrigErrCode(String cmdErrCode, String cmdType) {
        if (cmdErrCode == null || cmdType == null) {
            return 0;
        }

        if (cmdType.equalsIgnoreCase("5D")) {
            return 0;
        }

        // 列出的状态码按十进制字面值返回，其余按十六进制解析
        if (cmdErrCode.equals("00")) {
            return 255;
        } else if (cmdErrCode.equals("01")) {
            return 1;
        } else if (cmdErrCode.equals("02")) {
            return 2;
        } else if (cmdErrCode.equals("03")) {
            return 3;
        } else if (cmdErrCode.equals("04")) {
            return 4;
        } else if (cmdErrCode.equals("16")) {
            return 16;
        } else if (cmdErrCode.equals("17")) {
            return 17;
        } else if (cmdErrCode.equals("18")) {
            return 18;
        } else if (cmdErrCode.equals("19")) {
            return 19;
        } else if (cmdErrCode.equals("32")) {
            return 32;
        } else if (cmdErrCode.equals("33")) {
            return 33;
        } else if (cmdErrCode.equals("34")) {
            return 34;
        } else if (cmdErrCode.equals("35")) {
            return 35;
        } else if (cmdErrCode.equals("48")) {
            return 48;
        } else if (cmdErrCode.equals("49")) {
            return 49;
        } else if (cmdErrCode.equals("50")) {
            return 50;
        } else if (cmdErrCode.equals("51")) {
            return 51;
        } else if (cmdErrCode.equals("64")) {
            return 64;
        } else if (cmdErrCode.equals("65")) {
            return 65;
        } else if (cmdErrCode.equals("66")) {
            return 66;
        } else if (cmdErrCode.equals("67")) {
            return 67;
        } else if (cmdErrCode.equals("80")) {
            return 80;
        } else if (cmdErrCode.equals("81")) {
            return 81;
        } else if (cmdErrCode.equals("82")) {
            return 82;
        } else if (cmdErrCode.equals("83")) {
            return 83;
        } else if (cmdErrCode.equals("84")) {
            return 84;
        } else if (cmdErrCode.equals("86")) {
            return 86;
        } else if (cmdErrCode.equals("87")) {
            return 87;
        } else if (cmdErrCode.equals("90")) {
            return 90;
        } else if (cmdErrCode.equals("91")) {
            return 91;
        } else {
            return Integer.parseInt(cmdErrCode, 16);
        }
    }


    // 协议检测
    private boolean isValidOrigDataPacket(String cmdData) {
        // The frame is valid when the last byte equals the byte-wise sum of all earlier bytes. The
        // sum wraps at 8 bits, so 01 02 03 06 passes, and so does FF 02 01. A null or empty frame
        // is invalid. A one-byte frame passes only if that byte is 00.
        boolean bSucess = false;
        byte bCheckSum = 0;

        byte[] frameData = TcnUtility.hexStringToBytes(cmdData);
        if (null == frameData || frameData.length < 1) {
            return bSucess;
        }

        // 对接收的数据进行校验
        for (int u = 0; u < frameData.length - 1; u++) {
            bCheckSum += frameData[u];
        }
        // 计算出的校验与最后一个字节给出的校验比较
        if (bCheckSum == (frameData[frameData.length - 1])) {
            bSucess = true;
        }

        return bSucess;

    }

    // 特殊错误处理
    private boolean isErrHandleCode(int iErr) {
        // Code 37 counts only on machine type 2. 255 is what getOrigErrCode returns for "00".
        if (34 == iErr || 35 == iErr || 36 == iErr || 40 == iErr || 64 == iErr || 80 == iErr || 255 == iErr
                || (2 == m_iMachType && 37 == iErr)) {
            return true;
        } else {
            return false;
        }
    }

    // 特殊错误处理
    private void errHandle(int iErr) {
        if (!isErrHandleCode(iErr)) {
            return; // 非处理代码不执行处理
        }
        // The code is recorded and the write thread's busy flag is cleared before the clear-faults
        // request is issued.
        m_iPreErrCode = iErr;
        // 发送清错指令
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }


    private void commondAnalyseOrig(int iCmdType, String cmdData) {
        if (181 != iCmdType) {
            // Door-status replies (181) are polled and not logged here.
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "commondAnalyseOrig() cmdType: " + iCmdType + " cmdData: " + cmdData + " getAddrNum: " + m_currentSendMsg.getAddrNum() + " getSlotNo: " + m_currentSendMsg.getSlotNo());
        }

        // Without a receive handler, the reply is dropped and the busy flag stays as it is.
        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        // Precondition: cmdData holds at least 8 hex characters (4 bytes). Shorter input throws
        // StringIndexOutOfBoundsException on the substrings below.
        m_iCmdType = -1;

        // 板子地址
        String cmdBoardAdd = cmdData.substring(0, 2);

        // 第二字节为 5D 时不解析错误码
        String cmdLimit = cmdData.substring(2, 4);
        String typeIdentifier = cmdData.substring(4, 6);
        String cmdStatus = cmdData.substring(6, 8);
        // The arguments are swapped on purpose. The third byte is the error code and the second
        // byte is the command limit checked for "5D".
        int iErrCode = getOrigErrCode(typeIdentifier, cmdLimit);

        // msgSend describes the command this reply answers. The 156 branch writes its address
        // changes to both msgSend and m_currentSendMsg so the two stay in step.
        MsgToSend msgSend = new MsgToSend(m_currentSendMsg);// 发送成功的指令
        msgSend.setErrCode(iErrCode);


        // 发送处理
        Message msg = m_ReceiveHandler.obtainMessage();
        if (156 == iCmdType) {// 查询货道是否存在
            msg.what = 156;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            msgSend.setBValue(false);
            m_currentSendMsg.setBValue(false);

            msg.obj = new MsgToSend(msgSend);
            m_ReceiveHandler.sendMessage(msg);


            // m_iMaxSlotNo records the highest address that answered a 156 query.
            if (msgSend.getAddrNum() > m_iMaxSlotNo) {
                m_iMaxSlotNo = msgSend.getAddrNum();
            }

            stopCmdGetDataTimer();
            m_bHaveSlotInfo = true;

            // During a full scan each reply triggers the query for the next address. Addresses up
            // to 70 are queried, and then the scan resets to 0 and marks the serial port as done.
            // Serial types outside 1..4 still end the scan but mark no port.
            if (m_bQueryingAllSlotNo) {
                if (msgSend.getAddrNum() < 70) {
                    msgSend.setAddrNum(msgSend.getAddrNum() + 1);
                    msgSend.setSlotNo(msgSend.getSlotNo() + 1);

                    m_WriteThread.setBusy(false);
                    m_currentSendMsg.setAddrNum(msgSend.getAddrNum());
                    m_currentSendMsg.setSlotNo(msgSend.getSlotNo());
                    querySlotExists(msgSend.getSerialType(), msgSend.getSlotNo(), msgSend.getAddrNum(), msgSend.getBoardGrp());
                } else {
                    msgSend.setAddrNum(0);
                    msgSend.setSlotNo(0);
                    m_currentSendMsg.setAddrNum(0);
                    m_currentSendMsg.setSlotNo(0);
                    m_WriteThread.setBusy(false);
                    if (msgSend.getSerialType() == 1) {
                        m_bHasSeriport1 = true;
                    } else if (msgSend.getSerialType() == 2) {
                        m_bHasSeriport2 = true;
                    } else if (msgSend.getSerialType() == 3) {
                        m_bHasSeriport3 = true;
                    } else if (msgSend.getSerialType() == 4) {
                        m_bHasSeriport4 = true;
                    }

                    m_bQueryingAllSlotNo = false;
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (155 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 155;
            msg.arg1 = iErrCode;
            msg.obj = msgSend;
            m_ReceiveHandler.sendMessage(msg);
        } else if (157 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 157;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (158 == iCmdType) {
            m_WriteThread.setBusy(false);
        } else if (159 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 159;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (160 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 160;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (161 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 161;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (162 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 162;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (163 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 163;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (164 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 164;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (165 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 165;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (166 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 166;
            msg.arg1 = msgSend.getSlotNo();
            msg.arg2 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (193 == iCmdType) {// 打开制冷
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + msgSend.getPram1());

            m_WriteThread.setBusy(false);
            // A cool or heat open reply leads on to the temperature-control setup only when 170 is
            // the pending next command.
            if (170 == m_iNextCmd) {
                setTempCoolControlOpen(msgSend.getSerialType(), msgSend.getBoardGrp(), msgSend.getPram1());
            }
        } else if (194 == iCmdType) {// 打开加热
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (170 == m_iNextCmd) {
                setTempHeatControlOpen(msgSend.getSerialType(), msgSend.getBoardGrp(), msgSend.getPram1());
            }
        } else if (170 == iCmdType) {// 温度控制
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            // m_iNextCmd is reset before chaining, so a repeated 170 reply does not send cool or
            // heat again. With no chain pending, the result is reported as 170.
            if (171 == m_iNextCmd) {
                m_iNextCmd = -1;
                setCool(msgSend.getSerialType(), msgSend.getBoardGrp());
            } else if (172 == m_iNextCmd) {
                m_iNextCmd = -1;
                setHeat(msgSend.getSerialType(), msgSend.getBoardGrp());
            } else {
                msg.what = 170;
                msg.arg1 = iErrCode;
                msg.arg2 = msgSend.getSerialType();
                msg.obj = msgSend.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        } else if (171 == iCmdType) {

            m_WriteThread.setBusy(false);

            msg.what = 171;
            msg.arg1 = iErrCode;
            msg.arg2 = msgSend.getSerialType();
            msg.obj = msgSend.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (172 == iCmdType) {

            m_WriteThread.setBusy(false);

            msg.what = 172;
            msg.arg1 = iErrCode;
            msg.arg2 = msgSend.getSerialType();
            msg.obj = msgSend.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (173 == iCmdType) {

            m_WriteThread.setBusy(false);

            msg.what = 173;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (184 == iCmdType) {  // 当前温度
            m_WriteThread.setBusy(false);
            m_iCurrentTypeTempOrHum = 0;// 上一个请求的是温度
            int iTemp = TcnUtility.hex2StringToDecimal(typeIdentifier);
            msg.what = 176;
            msg.arg1 = m_iTempMachineIndex;// 返回温度的温控板索引
            msg.arg2 = iTemp;

            // After one valid reading has been accepted, every later value is passed through
            // unchecked. Until then, a value must lie in -60..99 and must not be a fault reading.
            if (m_bHaveTemp) // 之前已经确认获取到有效温度了，可以正常输出
            {
                msg.obj = String.valueOf(iTemp);
            } else {
                if (iTemp >= -60 && iTemp < 100)// 范围符合则直接显示出来
                {
                    // With no board version, -9, -11 and -21 all show "--". Once a version is
                    // known, only -21 does. Only a plain in-range reading sets
                    // m_bHaveSpringTempControl.
                    if (iTemp == -9 || iTemp == -11 || iTemp == -21)// -9,-11,-21为异常状态
                    {
                        // 没有检测到版本时，三种异常都处理
                        if (TextUtils.isEmpty(m_versionSpring)) {
                            if (iTemp == -9 || iTemp == -11 || iTemp == -21) {
                                m_bHaveTemp = false;
                                msg.obj = "--";
                            } else {
                                m_bHaveTemp = true;
                                msg.obj = String.valueOf(iTemp);
                            }
                        } else {// 有版本号时只处理-21的异常
                            if (iTemp == -21) {
                                m_bHaveTemp = false;
                                msg.obj = "--";
                            } else {
                                m_bHaveTemp = true;
                                msg.obj = String.valueOf(iTemp);
                            }
                        }
                    } else {
                        m_bHaveTemp = true;
                        m_bHaveSpringTempControl = true;
                        msg.obj = String.valueOf(iTemp);
                    }

                } else {
                    m_bHaveTemp = false;
                    msg.obj = "--";
                }
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                    "commondAnalyseOrig", "CMD_READ_CURRENT_TEMP_SPRING getSerialType: " + msgSend.getSerialType() + " getBoardGrp: " + msgSend.getBoardGrp() + " mTemp: " + iTemp + " m_iTempMachineIndex: " + m_iTempMachineIndex);

            // For temperature board index 0, the reading is dropped when a separate
            // temperature-control serial port is configured.
            if (m_iTempMachineIndex == 0 && !TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                // 有温控仪，取消发送温度
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                        "commondAnalyseOrig", "有温控仪，取消驱动板读取温度。");
            } else {
                m_ReceiveHandler.sendMessage(msg);
            }

        } else if (174 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 174;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (175 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 175;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (177 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 177;
            msg.arg1 = iErrCode;

            m_ReceiveHandler.sendMessage(msg);
        } else if (178 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 178;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (179 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 179;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (180 == iCmdType) {
            m_WriteThread.setBusy(false);
            msg.what = 180;
            msg.arg1 = iErrCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (183 == iCmdType) {
            m_WriteThread.setBusy(false);

            msg.what = 183;
            msg.arg1 = iErrCode;
            msg.arg2 = msgSend.getSerialType();
            msg.obj = msgSend.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (181 == iCmdType) // 门状态
        {
            m_WriteThread.setBusy(false);
            int iDoorStatus = Integer.parseInt(typeIdentifier, 16);
            // A non-zero status means closed. Closed is reported once when the state changes from
            // open, and it resets the open-reading count.
            if (iDoorStatus != 0) {
                m_iOpenedCount = 0;
                if (m_bDoorOpen) {
                    m_bDoorOpen = false;

                    msg.what = 181;
                    msg.arg1 = 1;// 变化了就要发送msg
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg);

                    // On machine type 14, closing also sends a close to the external door system.
                    if (14 == m_iMachType) {
                        switchOutInputDoorOpenOrClose(false);
                    }
                } else if (!m_isSwitchOutInputDoorCloseSuccess && m_iSwitchOutInputDoorCloseSendCount < 3) {
                    long iHappenOpenDoorTime = System.currentTimeMillis();
                    long iMs = getOpenDoorCmdTime(iHappenOpenDoorTime);
                    if (iMs > 20 * 1000L) {
                        switchOutInputDoorOpenOrClose(false);
                    }
                }
            } else if (!m_bDoorOpen) {
                // Open is reported only on the third open reading in a row. The count goes 0 and
                // then 1 without reporting, and reports at 2. Any closed reading starts the count
                // again.
                if (m_iOpenedCount > 1) {
                    // 判断打开1次以上才认为是开门
                    m_bDoorOpen = true;

                    msg.what = 181;
                    msg.arg1 = 0;
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg);

                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter",
                            "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                }

                // The count is reset at Integer.MAX_VALUE so the increment never wraps negative.
                if (m_iOpenedCount >= Integer.MAX_VALUE) {
                    m_iOpenedCount = 0;
                }
                m_iOpenedCount++;
            }


            // Each door-status reply piggybacks a version request while automatic querying is on.
            // Starting from querVersionNum -1, this sends at most four requests.
            if (isAutomaticQueryVersion && querVersionNum <= 2) {
                reqQueryBoardVersion(msgSend.getSerialType(), msgSend.getBoardGrp());
                querVersionNum++;
            }

            // 收到门状态才更新
            m_bHaveDoorSwitch = true;
        } else if (200 == iCmdType) {
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            m_WriteThread.setBusy(false);
            msg.what = 200;
            msg.arg1 = iErrCode;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (201 == iCmdType) {
            // Replies 201 to 205 are all reported as message 200. arg1 (1..5) says which bean
            // fields are filled. Plain 200 carries the error code in arg1 and an empty bean.
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            // The target temperature goes through hex2StringToDecimal like the current
            // temperature. The other parameter bytes here are parsed as plain hex.
            String cmdParam3 = String.valueOf(TcnUtility.hex2StringToDecimal(cmdData.substring(6, 8)));
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            bean.setTemperatureControl(Integer.parseInt(cmdParam1, 16));
            bean.setCoolingOrHeating(Integer.parseInt(cmdParam2, 16));
            bean.setTargetTemperatureSetting(cmdParam3);
            m_WriteThread.setBusy(false);
            msg.what = 200;
            msg.arg1 = 1;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (202 == iCmdType) {
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            String cmdParam3 = cmdData.substring(6, 8);
            String readTemp1 = String.valueOf(TcnUtility.hex2StringToDecimal(cmdParam1));
            String readTemp2 = String.valueOf(TcnUtility.hex2StringToDecimal(cmdParam2));
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            bean.setReadTemperature1(readTemp1);
            bean.setReadTemperature2(readTemp2);
            bean.setTemperatureBacklashSetting(Integer.parseInt(cmdParam3, 16));
            m_WriteThread.setBusy(false);
            msg.what = 200;
            msg.arg1 = 2;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (203 == iCmdType) {
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            String cmdParam3 = cmdData.substring(6, 8);
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            bean.setDefrostTimeSetting(Integer.parseInt(cmdParam1, 16));
            bean.setWorkingTimeSetting(Integer.parseInt(cmdParam2, 16));
            bean.setFanStopTimeSetting(Integer.parseInt(cmdParam3, 16));
            m_WriteThread.setBusy(false);
            msg.what = 200;
            msg.arg1 = 3;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (204 == iCmdType) {
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            String cmdParam3 = cmdData.substring(6, 8);
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            bean.setTheActualStateOfTheCompressor(Integer.parseInt(cmdParam1, 16));
            bean.setFanActualStatus(Integer.parseInt(cmdParam2, 16));
            bean.setHeatingWireActualState(Integer.parseInt(cmdParam3, 16));
            msg.what = 200;
            msg.arg1 = 4;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (205 == iCmdType) {
            String cmdParam1 = cmdData.substring(2, 4);
            String cmdParam2 = cmdData.substring(4, 6);
            String cmdParam3 = cmdData.substring(6, 8);
            ParameterCargoDriveControlBean bean = new ParameterCargoDriveControlBean();
            // 205 fills the same compressor, fan and heating-wire fields as 204 and differs only
            // in arg1.
            bean.setTheActualStateOfTheCompressor(Integer.parseInt(cmdParam1, 16));
            bean.setFanActualStatus(Integer.parseInt(cmdParam2, 16));
            bean.setHeatingWireActualState(Integer.parseInt(cmdParam3, 16));
            msg.what = 200;
            msg.arg1 = 5;
            msg.obj = bean;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (210 == iCmdType) { // 温控板版本号
            // Bytes 2 to 4 are decoded as version characters. A reply whose second byte is "5D" is
            // ignored before the version or the auto-query flag is touched.
            String cmdVersion = cmdData.substring(2, 8);
            if (cmdData.substring(2, 4).equals("5D")) {
                return;
            }
            // A version reply ends the automatic version requests sent from the door-status
            // branch.
            isAutomaticQueryVersion = false;
            // A known version narrows the temperature fault check to -21 only.
            m_versionSpring = new String(TcnUtility.hexStringToBytes(cmdVersion));
            TcnLog.getInstance().LoggerDebug("component", "DriveControl", "commondAnalyse",
                    "cmdData = " + cmdData + "m_versionSpring=" + m_versionSpring);
            msg.what = 210;
            msg.arg1 = 5;
            msg.arg2 = 2;
            msg.obj = m_versionSpring;
            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else if (215 == iCmdType) {
            String cmdUV_status;

            // The UV status is the third byte. "00" is success, and anything else is reported as
            // failure.
            cmdUV_status = cmdData.substring(4, 6);

            msg.what = 215;
            if (cmdUV_status.equals("00")) {// 正常 无异常信息
                msg.arg1 = 0;
                msg.arg2 = -1;
                msg.obj = "success";
            } else {
                msg.arg1 = 1;// 表示异常
                msg.arg2 = -1;
                msg.obj = "fail";
            }

            m_ReceiveHandler.sendMessage(msg);
            m_WriteThread.setBusy(false);
        } else {
            m_WriteThread.setBusy(false);

            m_ReceiveHandler.sendMessage(msg);
        }
    }
}
