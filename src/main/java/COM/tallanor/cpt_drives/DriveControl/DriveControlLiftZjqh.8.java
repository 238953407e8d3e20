package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Drive control for the ZJQH lift board: builds command packets for the board
 * and analyses the replies it sends back.
 */
public class DriveControlLiftZjqh {

    private volatile boolean m_bDoorOpen = false;

    private volatile boolean m_bHaveSlotInfo = false;

    private volatile boolean m_bQueryingAllSlotNo = false;

    private volatile boolean m_bHaveTemp = false;

    private volatile boolean m_bHaveDoorSwitch = false;

    private volatile boolean m_bHaveSpringTempControl = false;

    private volatile boolean m_bHasSeriport1 = false;

    private volatile boolean m_bHasSeriport2 = false;

    private volatile boolean m_bHasSeriport3 = false;

    private volatile boolean m_bHasSeriport4 = false;

    /**
     * Consecutive open readings from the door poll; any closed reading resets it to 0.
     */
    private volatile int m_iOpenedCount = 0;

    /**
     * -1 means unset; reqLightDetect sends nothing until floor and direction are both 0 or more.
     */
    private volatile int m_iFloor = -1;

    private volatile int m_iDirection = -1;

    private volatile int m_iParmAddr = -1;

    private volatile int m_iCurrentTypeTempOrHum = 0;

    /**
     * Sent by reqSetParameters as four hex digits; negative values wrap, so the -1 default goes
     * out as 65535.
     */
    private volatile int m_iParmValue = -1;

    private volatile int m_iCmdType = -1;

    private volatile int m_iPreErrCode = 0;

    /**
     * Step to run after a 793, 794 or 770 reply; -1 when there is none.
     */
    private volatile int m_iNextCmd = -1;

    private volatile int m_iTempMachineIndex = 0;

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;

    private WriteThread m_WriteThread = null;

    /**
     * 发送设置参数指令
     */
    private void reqSetParameters(){
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 740;
        // Only values whose hex form has at most four digits are sent. 26 becomes "1A", is padded
        // to "001A" and sent as 0x00 0x1A; anything above 65535 is dropped at the length check
        // below.
        int iData = m_iParmValue;
        if (iData < 0) {
            // negative values are sent as 16-bit two's complement
            iData = 65536 - Math.abs(iData);
        }

        String str = TcnUtility.deciToHexData(iData);
        if (str.length() < 1) {
            return;
        } else if (str.length() == 1) {
            str = "000" + str;
        } else if (str.length() == 2) {
            str = "00" + str;
        } else if (str.length() == 3) {
            str = "0" + str;
        }

        byte[] tem = TcnUtility.hexStringToBytes(str);
        if (tem == null || tem.length != 2) {
            return;
        }
        // Frame: STX 2, length, command, group, data, a one-byte sum of group and data, ETX 3,
        // then an XOR of every earlier byte. The length byte is the frame size minus 4: 6 here, 5
        // for the 9-byte and 3 for the 7-byte frames.
        byte[] msg = new byte[10];
        msg[0] = 2;
        msg[1] = 6;
        msg[2] = -126;
        msg[3] = m_currentSendMsg.getBoardGrp();
        // byteValue keeps only the low 8 bits, so an address of 256 is sent as 0.
        msg[4] =
                Integer.valueOf(m_iParmAddr).byteValue();
        msg[5] = tem[0];
        msg[6] = tem[1];
        // The sum wraps to 8 bits; for group 1, address 0x20 and value 26 it is 0x01 + 0x20 + 0x00
        // + 0x1A = 0x3B.
        msg[7] = (byte) (msg[3] + msg[4] + msg[5] + msg[6]);
        msg[8] = 3;
        msg[9] = getCheckXorData(msg[0], msg[1], msg[2], msg[3], msg[4], msg[5], msg[6], msg[7], msg[8]);
        writeData(740, msg);
    }

    /**
     * 恢复厂商设置指令
     */
    private void reqFactoryReset(){
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 741;
        byte[] msg = new byte[7];
        msg[0] = 2;
        msg[1] = 3;
        msg[2] = -125;
        msg[3] = m_currentSendMsg.getBoardGrp();
        // This byte sits where the other frames put the sum of group and data; with no data bytes
        // that sum is the group itself.
        msg[4] = m_currentSendMsg.getBoardGrp();
        msg[msg.length - 2] = 3;
        // msg[5] already holds ETX, so the XOR covers all six earlier bytes.
        msg[msg.length - 1] = getCheckXorData(msg[0], msg[1], msg[2], msg[3], msg[4], msg[5]);
        writeData(741, msg);
    }

    /**
     * 检测光耦
     */
    private void reqLightDetect(){
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Direction and floor must both be 0 or more; either left at -1 sends nothing. Values
        // above 255 keep only their low 8 bits.
        if (m_iDirection < 0) {
            return;
        }
        if (m_iFloor < 0) {
            return;
        }
        m_iCmdType = 742;
        byte[] msg = new byte[9];
        msg[0] = 2;
        msg[1] = 5;
        msg[2] = -124;
        msg[3] = m_currentSendMsg.getBoardGrp();

        msg[4] = Integer.valueOf(m_iDirection).byteValue();
        msg[5] = Integer.valueOf(m_iFloor).byteValue();

        // Sum of group, direction and floor, wrapped to 8 bits.
        msg[msg.length - 3] = (byte) (msg[3] + msg[4] + msg[5]);
        msg[msg.length - 2] = 3;

        msg[msg.length - 1] = getCheckXorData(msg[0], msg[1], msg[2], msg[3], msg[4], msg[5], msg[6], msg[7]);
        writeData(742, msg);
    }

    /**
     * 发送出货检测指令
     */
    private void reqShipDetect(){
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 743;
        byte[] msg = new byte[7];
        msg[0] = 2;
        msg[1] = 3;
        msg[2] = -123;
        msg[3] = m_currentSendMsg.getBoardGrp();
        msg[4] = m_currentSendMsg.getBoardGrp();
        msg[msg.length - 2] = 3;
        msg[msg.length - 1] = getCheckXorData(msg[0], msg[1], msg[2], msg[3], msg[4], msg[5]);
        writeData(743, msg);
    }

    /**
     * 判断是否原始指令
     * @return boolean
     */
    private boolean isOrigCmd() {
        // These codes match the branches of commondAnalyseOrig one for one; a code added to either
        // should be added to both.
        return (755 == m_iCmdType
                || 756 == m_iCmdType
                || 757 == m_iCmdType
                || 758 == m_iCmdType
                || 759 == m_iCmdType
                || 760 == m_iCmdType
                || 761 == m_iCmdType
                || 762 == m_iCmdType
                || 763 == m_iCmdType
                || 764 == m_iCmdType
                || 765 == m_iCmdType
                || 766 == m_iCmdType
                || 770 == m_iCmdType
                || 771 == m_iCmdType
                || 772 == m_iCmdType
                || 773 == m_iCmdType
                || 774 == m_iCmdType
                || 776 == m_iCmdType
                || 777 == m_iCmdType
                || 778 == m_iCmdType
                || 779 == m_iCmdType
                || 780 == m_iCmdType
                || 793 == m_iCmdType
                || 794 == m_iCmdType
                || 782 == m_iCmdType
                || 783 == m_iCmdType);
    }

    /**
     *
     * 功能描述: 由主控板地址获取对应的组号
     *
     */
    private byte getGroup(String board) {
        byte tem = -1;
        // Only the exact strings "00" to "09" map to 0 to 9; null, empty, "0", "10" or "0A" give
        // -1.
        if (board == null || board.length() < 1) {
            return tem;
        }
        if ("00".equals(board)) {
            tem = 0;
        } else if ("01".equals(board)) {
            tem = 1;
        } else if ("02".equals(board)) {
            tem = 2;
        } else if ("03".equals(board)) {
            tem = 3;
        } else if ("04".equals(board)) {
            tem = 4;
        } else if ("05".equals(board)) {
            tem = 5;
        } else if ("06".equals(board)) {
            tem = 6;
        } else if ("07".equals(board)) {
            tem = 7;
        } else if ("08".equals(board)) {
            tem = 8;
        } else if ("09".equals(board)) {
            tem = 9;
        }
        return tem;
    }

    /**
     *
     * 功能描述:
     * 获取原始出货结果
     *
     * @param: errCode     errType
     */
    private int getOrigErrCode(String errCode, String errType) {
        if (errCode == null) {
            return 0;
        }
        if (errType == null) {
            return 0;
        }
        // A "5D" type, in any letter case, yields 0 whatever the code, as does a null code or
        // type.
        if (errType.equalsIgnoreCase("5D")) {
            return 0;
        }

        // known codes are read as decimal, any other code as hex
        if (errCode.equals("00")) {
            // "00" maps to 255, not 0, so it stays apart from the 0 returned above.
            return 255;
        } else if (errCode.equals("01")) {
            return 1;
        } else if (errCode.equals("02")) {
            return 2;
        } else if (errCode.equals("03")) {
            return 3;
        } else if (errCode.equals("04")) {
            return 4;
        } else if (errCode.equals("16")) {
            return 16;
        } else if (errCode.equals("17")) {
            return 17;
        } else if (errCode.equals("18")) {
            return 18;
        } else if (errCode.equals("19")) {
            return 19;
        } else if (errCode.equals("32")) {
            return 32;
        } else if (errCode.equals("33")) {
            return 33;
        } else if (errCode.equals("34")) {
            return 34;
        } else if (errCode.equals("35")) {
            return 35;
        } else if (errCode.equals("48")) {
            return 48;
        } else if (errCode.equals("49")) {
            return 49;
        } else if (errCode.equals("50")) {
            return 50;
        } else if (errCode.equals("51")) {
            return 51;
        } else if (errCode.equals("64")) {
            return 64;
        } else if (errCode.equals("65")) {
            return 65;
        } else if (errCode.equals("66")) {
            return 66;
        } else if (errCode.equals("67")) {
            return 67;
        } else if (errCode.equals("80")) {
            return 80;
        } else if (errCode.equals("81")) {
            return 81;
        } else if (errCode.equals("82")) {
            return 82;
        } else if (errCode.equals("83")) {
            return 83;
        } else if (errCode.equals("84")) {
            return 84;
        } else if (errCode.equals("86")) {
            return 86;
        } else if (errCode.equals("87")) {
            return 87;
        } else if (errCode.equals("90")) {
            return 90;
        } else if (errCode.equals("91")) {
            return 91;
        }
        // For example "0A" gives 10 and "20" gives 32, the same result as "32"; a code that is not
        // hex throws NumberFormatException.
        return Integer.parseInt(errCode, 16);
    }

    /**
     * 判断是否是有效的原始数据包
     * @param lineMsg
     * @return
     */
    private boolean isValidOrigDataPacket(String lineMsg) {
        // The packet is valid when its last byte equals the sum of all earlier bytes wrapped to 8
        // bits: 01 02 03 06 passes, 01 02 03 07 fails. A one-byte packet passes only if that byte
        // is 0; null or empty input fails.
        byte[] temByte = TcnUtility.hexStringToBytes(lineMsg);
        if (temByte == null || temByte.length < 1) {
            return false;
        }
        boolean isPass = false;
        byte allData = 0;
        for (int i = 0; i < temByte.length - 1; i++) {
            allData += temByte[i];
        }
        if (allData == temByte[temByte.length - 1]) {
            isPass = true;
        }
        return isPass;
    }

    /**
     *
     * 功能描述:
     * 处理错误信息
     *
     * @param: errCode
     */
    private void errHandle(int errCode) {
        // Codes rejected by isErrHandleCode leave m_iPreErrCode and the busy flag untouched.
        if (!isErrHandleCode(errCode)) {
            return;
        }
        m_iPreErrCode = errCode;
        // Busy is cleared first because the request builders in this class return without sending
        // while the writer is busy.
        m_WriteThread.setBusy(false);

        reqClearFaults();
    }

    /**
     * 处理厂商原始指令
     * @param iCmd
     * @param sCmdData
     */
    private void commondAnalyseOrig(int iCmd, String sCmdData) {
        // Door-status replies are not logged.
        if (780 != iCmd) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "commondAnalyseOrig() cmdType: " + iCmd + " cmdData: " + sCmdData
                            + " getAddrNum: " + m_currentSendMsg.getAddrNum()
                            + " getSlotNo: " + m_currentSendMsg.getSlotNo());
        }

        if (m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        // Cleared before parsing, so a reply that throws while being parsed still ends the pending
        // command.
        m_iCmdType = -1;

        // the reply must hold at least four bytes
        sCmdData.substring(0, 2);
        String byte2 = sCmdData.substring(2, 4);
        String byte3 = sCmdData.substring(4, 6);
        sCmdData.substring(6, 8);

        // The third byte is the error code and the second its type.
        final int errCode = getOrigErrCode(byte3, byte2);
        m_currentSendMsg.setErrCode(errCode);
        Message msg = m_ReceiveHandler.obtainMessage();
        if (756 == iCmd) {
            msg.what = 756;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_currentSendMsg.setBValue(false);
            // The MsgToSend for the handler is built before the address and slot counters advance
            // below.
            msg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(msg);
            stopCmdGetDataTimer();

            m_bHaveSlotInfo = true;
            // 需要执行查询仓道回调
            if (m_bQueryingAllSlotNo) {
                // Addresses are walked up to 60. The reply for 59 queries 60, and the reply for 60
                // ends the walk, resets address and slot to 0 and marks the serial port as
                // present.
                if (m_currentSendMsg.getAddrNum() < 60) {
                    m_currentSendMsg.setAddrNum(m_currentSendMsg.getAddrNum() + 1);
                    m_currentSendMsg.setSlotNo(m_currentSendMsg.getSlotNo() + 1);
                    // Busy is cleared before the next query because the request builders in this
                    // class return without sending while the writer is busy.
                    m_WriteThread.setBusy(false);
                    querySlotExists(m_currentSendMsg.getSerialType(),
                            m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
                } else {
                    m_currentSendMsg.setAddrNum(0);
                    m_currentSendMsg.setSlotNo(0);
                    m_WriteThread.setBusy(false);
                    // Only serial types 1 to 4 set a port flag; any other type still ends the
                    // walk.
                    if (m_currentSendMsg.getSerialType() == 1) {
                        m_bHasSeriport1 = true;
                    } else if (m_currentSendMsg.getSerialType() == 2) {
                        m_bHasSeriport2 = true;
                    } else if (m_currentSendMsg.getSerialType() == 3) {
                        m_bHasSeriport3 = true;
                    } else if (m_currentSendMsg.getSerialType() == 4) {
                        m_bHasSeriport4 = true;
                    }

                    m_bQueryingAllSlotNo = false;
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (755 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 755;
            msg.arg1 = errCode;
            msg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(msg);
        } else if (757 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 757;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (758 == iCmd) {
            m_WriteThread.setBusy(false);
        } else if (759 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 759;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (760 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 760;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (761 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 761;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (762 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 762;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (763 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 763;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (764 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 764;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (765 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 765;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (766 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 766;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (793 == iCmd) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + m_currentSendMsg.getPram1());
            m_WriteThread.setBusy(false);
            // m_iNextCmd is left as it is here; the 770 reply picks the cool or heat step and
            // clears it.
            if (770 == m_iNextCmd) {
                setTempCoolControlOpen(m_currentSendMsg.getSerialType(),
                        m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        } else if (794 == iCmd) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (770 == m_iNextCmd) {
                setTempHeatControlOpen(m_currentSendMsg.getSerialType(),
                        m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        } else if (770 == iCmd) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (771 == m_iNextCmd) {
                // m_iNextCmd is cleared before chaining, so the reply to a later 770 is reported
                // to the handler instead of chaining again.
                m_iNextCmd = -1;
                setCool(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            } else if (772 == m_iNextCmd) {
                m_iNextCmd = -1;
                setHeat(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            } else {
                msg.what = 770;
                msg.arg1 = errCode;
                msg.arg2 = m_currentSendMsg.getSerialType();
                // obj carries the board group as a boxed Byte.
                msg.obj = m_currentSendMsg.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        } else if (771 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 771;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (772 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 772;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (773 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 773;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (783 == iCmd) {
            m_WriteThread.setBusy(false);
            m_iCurrentTypeTempOrHum = 0;
            short mTemp = TcnUtility.hex2StringToDecimal(byte3);
            // Spring temperature replies are reported under 775, not 783, with the machine index
            // in arg1 and the temperature in arg2.
            msg.what = 775;
            msg.arg1 = m_iTempMachineIndex;
            msg.arg2 = mTemp;

            // Once one reading passes, m_bHaveTemp stays true and every later reading is passed on
            // unchecked, including -9, -11 and values of 100 or more.
            if (m_bHaveTemp) {
                msg.obj = String.valueOf(mTemp);
            } else {
                // Until then, -9, -11 and anything 100 or above are reported as "--".
                if (mTemp != -9
                        && mTemp != -11
                        && mTemp < 100) {
                    m_bHaveTemp = true;
                    m_bHaveSpringTempControl = true;
                    msg.obj = String.valueOf(mTemp);
                } else {
                    msg.obj = "--";
                    m_bHaveTemp = false;
                }
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "commondAnalyseOrig",
                    "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: "
                            + m_currentSendMsg.getSerialType() + " getBoardGrp: " + m_currentSendMsg.getBoardGrp()
                            + " mTemp: " + mTemp + " m_iTempMachineIndex: " + m_iTempMachineIndex);
            m_ReceiveHandler.sendMessage(msg);
        } else if (774 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 774;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (776 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 776;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (777 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 777;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (778 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 778;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (779 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 779;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        } else if (782 == iCmd) {
            m_WriteThread.setBusy(false);
            msg.what = 782;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        } else if (780 == iCmd) { // 检查门状态
            m_WriteThread.setBusy(false);

            // A nonzero third byte counts as closed; byte3 must be hex, or parseInt throws
            // NumberFormatException.
            if (Integer.parseInt(byte3, 16) != 0) { // 门关
                m_iOpenedCount = 0;
                if (m_bDoorOpen) {
                    m_bDoorOpen = false;
                    msg.what = 780;
                    msg.arg1 = 1; // 关
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg); // 关门
                }
            } else { // 门开
                if (!m_bDoorOpen) {
                    // Counts 0 and 1 do not report, so the open state is reported on the third
                    // open reading in a row; any closed reading resets the count to 0.
                    if (m_iOpenedCount > 1) { // 多次读到开门才上报
                        m_bDoorOpen = true;
                        msg.what = 780;
                        msg.arg1 = 0; // 开
                        msg.arg2 = 1;
                        m_ReceiveHandler.sendMessage(msg); // 开门
                        TcnLog.getInstance().LoggerDebug("ComponentBoard",
                                "DriveControlLiftZjqh", "commondAnalyseOrig",
                                "commondAnalyse() DOOR_OPEN change");
                    }
                    if (m_iOpenedCount >= Integer.MAX_VALUE) {
                        m_iOpenedCount = 0;
                    }

                    m_iOpenedCount++;
                }
            }
            m_bHaveDoorSwitch = true;
        } else { // 未知的
            m_WriteThread.setBusy(false);
            m_ReceiveHandler.sendMessage(msg);
        }
    }
}
