package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class DriveControlFdZk {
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
     * A value of -1 means not set yet.
     */
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iParmValue = -1;
    private volatile int m_iCmdType = -1;
    private volatile int m_iPreErrCode = 0;
    /**
     * This holds the follow-up command in the temperature control chain, or -1 when there is none.
     */
    private volatile int m_iNextCmd = -1;
    private volatile int m_iTempMachineIndex = 0;
    /**
     * This counts consecutive open readings while the door is considered closed.
     */
    public volatile int m_iOpenedCount = 0;
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * The write is skipped silently while the write thread is busy or absent. m_iParmAddr is sent
     * as its low 8 bits only.
     */
    private void reqSetParameters() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread != null) {
            if (writeThread.isBusy()) {
                return;
            }
            this.m_iCmdType = 2122;
            int value = this.m_iParmValue;
            // negative values are sent as 16-bit two's complement
            if (value < 0) {
                // For example, -5 becomes 65531, which is sent as FFFB.
                value = 65536 - Math.abs(this.m_iParmValue);
            }
            String hexValue = TcnUtility.deciToHexData(value);
            if (hexValue.length() < 1) {
                return;
            }
            // The value is padded to four hex digits so it converts to exactly two bytes. For
            // example, 0x2A becomes "002A".
            if (hexValue.length() == 1) {
                hexValue = "000" + hexValue;
            } else if (hexValue.length() == 2) {
                hexValue = "00" + hexValue;
            } else if (hexValue.length() == 3) {
                hexValue = "0" + hexValue;
            }
            byte[] valueBytes = TcnUtility.hexStringToBytes(hexValue);
            // Anything other than exactly two bytes sends nothing.
            if (valueBytes == null || valueBytes.length != 2) {
                return;
            }
            // frame: head, length, command, group, address, value (2 bytes), sum, tail, xor
            byte[] data = new byte[10];
            data[0] = 2;
            data[1] = 6;
            data[2] = -126;
            data[3] = this.m_currentSendMsg.getBoardGrp();
            data[4] = Integer.valueOf(this.m_iParmAddr).byteValue();
            data[5] = valueBytes[0];
            data[6] = valueBytes[1];
            // The sum covers only group, address and the two value bytes, truncated to 8 bits. For
            // example, group 1, address 0x10 and value 0x0064 give 0x75.
            data[7] = (byte) ((data[3] + data[4] + data[5]) + data[6]);
            data[8] = 3;
            // The XOR covers all nine bytes before it, including the sum and the tail.
            data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
            writeData(2122, data);
        }
    }

    /**
     * The group byte appears twice, and there is no sum byte. The XOR covers the first six bytes.
     */
    private void reqFactoryReset() {
        if (this.m_WriteThread.isBusy()) {
            return;
        }
        this.m_iCmdType = 2123;
        byte[] data = new byte[7];
        data[0] = 2;
        data[1] = 3;
        data[2] = -125;
        data[3] = this.m_currentSendMsg.getBoardGrp();
        data[4] = this.m_currentSendMsg.getBoardGrp();
        data[5] = 3;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2123, data);
    }

    /**
     * Nothing is sent until both direction and floor are non-negative, since -1 means unset. Both
     * are sent as their low 8 bits.
     */
    private void reqLightDetect() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread != null) {
            if (writeThread.isBusy()) {
                return;
            } else if (this.m_iDirection < 0) {
                return;
            } else {
                if (this.m_iFloor < 0) {
                    return;
                }
                this.m_iCmdType = 2124;
                byte[] data = new byte[9];
                data[0] = 2;
                data[1] = 5;
                data[2] = -124;
                data[3] = this.m_currentSendMsg.getBoardGrp();
                data[4] = Integer.valueOf(this.m_iDirection).byteValue();
                data[5] = Integer.valueOf(this.m_iFloor).byteValue();
                // The sum covers group, direction and floor. For example, 1, 2 and 3 give 6.
                data[6] = (byte) ((data[3] + data[4]) + data[5]);
                data[7] = 3;
                data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
                writeData(2124, data);
            }
        }
    }

    /**
     * This uses the same seven-byte layout as the factory reset, differing only in the command
     * byte.
     */
    private void reqShipDetect() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread != null) {
            if (writeThread.isBusy()) {
                return;
            }
            this.m_iCmdType = 2125;
            byte[] data = new byte[7];
            data[0] = 2;
            data[1] = 3;
            data[2] = -123;
            data[3] = this.m_currentSendMsg.getBoardGrp();
            data[4] = this.m_currentSendMsg.getBoardGrp();
            data[5] = 3;
            data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
            writeData(2125, data);
        }
    }

    /**
     * This is true only for the listed command types. Any other value, including -1 when nothing
     * is pending, gives false. 2170 is not listed even though the 2182 reply is reported under it.
     */
    private boolean isOrigCmd() {
        return 2150 == this.m_iCmdType || 2151 == this.m_iCmdType || 2152 == this.m_iCmdType || 2153 == this.m_iCmdType
                || 2154 == this.m_iCmdType || 2155 == this.m_iCmdType || 2156 == this.m_iCmdType || 2157 == this.m_iCmdType
                || 2158 == this.m_iCmdType || 2159 == this.m_iCmdType || 2160 == this.m_iCmdType || 2161 == this.m_iCmdType
                || 2165 == this.m_iCmdType || 2166 == this.m_iCmdType || 2167 == this.m_iCmdType || 2168 == this.m_iCmdType
                || 2169 == this.m_iCmdType || 2171 == this.m_iCmdType || 2172 == this.m_iCmdType || 2173 == this.m_iCmdType
                || 2174 == this.m_iCmdType || 2175 == this.m_iCmdType || 2189 == this.m_iCmdType || 2190 == this.m_iCmdType
                || 2181 == this.m_iCmdType || 2182 == this.m_iCmdType || 2176 == this.m_iCmdType;
    }

    /**
     * Only the exact two-digit texts "00" to "09" map to 0 to 9. Null, empty, "1", "0A" or
     * anything else gives -1, which is sent as the byte 0xFF.
     */
    private byte getGroup(String group) {
        int index;
        if (group == null || group.length() < 1) {
            index = -1;
        } else if ("00".equals(group)) {
            index = 0;
        } else if ("01".equals(group)) {
            index = 1;
        } else if ("02".equals(group)) {
            index = 2;
        } else if ("03".equals(group)) {
            index = 3;
        } else if ("04".equals(group)) {
            index = 4;
        } else if ("05".equals(group)) {
            index = 5;
        } else if ("06".equals(group)) {
            index = 6;
        } else if ("07".equals(group)) {
            index = 7;
        } else if ("08".equals(group)) {
            index = 8;
        } else {
            index = "09".equals(group) ? 9 : -1;
        }
        return (byte) index;
    }

    /**
     * Codes listed below are read as decimal text, while any other code falls through to hex
     * parsing, so different replies can give the same number: "16" and "10" both give 16, and "32"
     * and "20" both give 32. A code that is not valid hex throws NumberFormatException.
     */
    private int getOrigErrCode(String code, String flag) {
        if (code == null) {
            return 0;
        }
        if (flag == null) {
            return 0;
        }
        if (flag.equalsIgnoreCase("5D")) {
            return 0;
        }
        // A reply code of 00 becomes 255, which keeps it distinct from the 0 returned above for a
        // null input or a 5D flag (matched in any case).
        if (code.equals("00")) {
            return 255;
        }
        if (code.equals("01")) {
            return 1;
        }
        if (code.equals("02")) {
            return 2;
        }
        if (code.equals("03")) {
            return 3;
        }
        if (code.equals("04")) {
            return 4;
        }
        if (code.equals("16")) {
            return 16;
        }
        if (code.equals("17")) {
            return 17;
        }
        if (code.equals("18")) {
            return 18;
        }
        if (code.equals("19")) {
            return 19;
        }
        if (code.equals("32")) {
            return 32;
        }
        if (code.equals("33")) {
            return 33;
        }
        if (code.equals("34")) {
            return 34;
        }
        if (code.equals("35")) {
            return 35;
        }
        if (code.equals("48")) {
            return 48;
        }
        if (code.equals("49")) {
            return 49;
        }
        if (code.equals("50")) {
            return 50;
        }
        if (code.equals("51")) {
            return 51;
        }
        if (code.equals("64")) {
            return 64;
        }
        if (code.equals("65")) {
            return 65;
        }
        if (code.equals("66")) {
            return 66;
        }
        if (code.equals("67")) {
            return 67;
        }
        if (code.equals("80")) {
            return 80;
        }
        if (code.equals("81")) {
            return 81;
        }
        if (code.equals("82")) {
            return 82;
        }
        if (code.equals("83")) {
            return 83;
        }
        if (code.equals("84")) {
            return 84;
        }
        if (code.equals("86")) {
            return 86;
        }
        if (code.equals("87")) {
            return 87;
        }
        if (code.equals("90")) {
            return 90;
        }
        if (code.equals("91")) {
            return 91;
        }
        return Integer.parseInt(code, 16);
    }

    /**
     * The byte sum wraps at 8 bits. For example, 01 02 03 is valid because 1 + 2 = 3. A one-byte
     * packet is valid only if that byte is 00.
     */
    private boolean isValidOrigDataPacket(String packet) {
        byte[] bytes = TcnUtility.hexStringToBytes(packet);
        if (bytes == null || bytes.length < 1) {
            return false;
        }
        // the last byte holds the byte sum of all preceding bytes
        int last = bytes.length - 1;
        byte sum = 0;
        for (int index = 0; index < last; index++) {
            sum = (byte) (sum + bytes[index]);
        }
        boolean valid = sum == bytes[last];
        return valid;
    }

    /**
     * Busy is cleared before the clear-faults request. The request methods shown here return
     * without sending anything while the write thread is busy.
     */
    private void errHandle(int errCode) {
        if (!isErrHandleCode(errCode)) {
            return;
        }
        this.m_iPreErrCode = errCode;
        this.m_WriteThread.setBusy(false);
        reqClearFaults();
    }

    /**
     * cmdData is a hex string: flag in the second byte and result code in the third. m_iCmdType is
     * reset to -1 before dispatch, so isOrigCmd is false afterwards. 2175 replies are not logged
     * here.
     */
    private void commondAnalyseOrig(int cmdType, String cmdData) {
        if (2175 != cmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "commondAnalyseOrig() cmdType: " + cmdType + " cmdData: " + cmdData + " getAddrNum: " + this.m_currentSendMsg.getAddrNum() + " getSlotNo: " + this.m_currentSendMsg.getSlotNo());
        }
        if (this.m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }
        this.m_iCmdType = -1;
        // the packet is expected to hold at least four bytes
        cmdData.substring(0, 2);
        String flag = cmdData.substring(2, 4);
        String resultCode = cmdData.substring(4, 6);
        cmdData.substring(6, 8);
        int origErrCode = getOrigErrCode(resultCode, flag);
        // The error code is stored on the current message before it is copied into the handler
        // message below.
        this.m_currentSendMsg.setErrCode(origErrCode);
        Message obtainMessage = this.m_ReceiveHandler.obtainMessage();
        if (2151 == cmdType) {
            obtainMessage.what = 2151;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_currentSendMsg.setBValue(false);
            // A new MsgToSend is built from the current one because the current one is advanced to
            // the next slot right after.
            obtainMessage.obj = new MsgToSend(this.m_currentSendMsg);
            this.m_ReceiveHandler.sendMessage(obtainMessage);
            stopCmdGetDataTimer();
            this.m_bHaveSlotInfo = true;
            if (this.m_bQueryingAllSlotNo) {
                // During a full scan, each slot reply issues the query for the next address, up to
                // address 80. After the reply for address 80, address and slot return to 0, the
                // serial port is flagged as present and the scan ends. Busy is cleared before each
                // next query.
                if (this.m_currentSendMsg.getAddrNum() < 80) {
                    this.m_currentSendMsg.setAddrNum(this.m_currentSendMsg.getAddrNum() + 1);
                    this.m_currentSendMsg.setSlotNo(this.m_currentSendMsg.getSlotNo() + 1);
                    this.m_WriteThread.setBusy(false);
                    querySlotExists(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getAddrNum(), this.m_currentSendMsg.getBoardGrp());
                } else {
                    this.m_currentSendMsg.setAddrNum(0);
                    this.m_currentSendMsg.setSlotNo(0);
                    this.m_WriteThread.setBusy(false);
                    // Serial types 1 to 4 set their own flag. Any other type ends the scan without
                    // marking a port.
                    if (this.m_currentSendMsg.getSerialType() == 1) {
                        this.m_bHasSeriport1 = true;
                    } else if (this.m_currentSendMsg.getSerialType() == 2) {
                        this.m_bHasSeriport2 = true;
                    } else if (this.m_currentSendMsg.getSerialType() == 3) {
                        this.m_bHasSeriport3 = true;
                    } else if (this.m_currentSendMsg.getSerialType() == 4) {
                        this.m_bHasSeriport4 = true;
                    }
                    this.m_bQueryingAllSlotNo = false;
                }
            } else {
                this.m_WriteThread.setBusy(false);
            }
        } else if (2150 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2150;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2152 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2152;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2153 == cmdType) {
            this.m_WriteThread.setBusy(false);
        } else if (2154 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2154;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2155 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2155;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2156 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2156;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2157 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2157;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2158 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2158;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2159 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2159;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2160 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2160;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2161 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2161;
            obtainMessage.arg1 = this.m_currentSendMsg.getSlotNo();
            obtainMessage.arg2 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2189 == cmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + this.m_iNextCmd + " getPram1: " + this.m_currentSendMsg.getPram1());
            this.m_WriteThread.setBusy(false);
            // The temperature control chain runs 2189 or 2190, then 2165, then 2166 or 2167. The
            // 2189 and 2190 replies send nothing to the handler and continue only when 2165 is the
            // pending next step.
            if (2165 == this.m_iNextCmd) {
                setTempCoolControlOpen(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getPram1());
            }
        } else if (2190 == cmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + this.m_iNextCmd);
            this.m_WriteThread.setBusy(false);
            if (2165 == this.m_iNextCmd) {
                setTempHeatControlOpen(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getPram1());
            }
        } else if (2165 == cmdType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + this.m_iNextCmd);
            this.m_WriteThread.setBusy(false);
            // The next step is cleared before it is issued, so a later 2165 reply goes to the
            // handler instead of chaining again.
            if (2166 == this.m_iNextCmd) {
                this.m_iNextCmd = -1;
                setCool(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp());
            } else if (2167 == this.m_iNextCmd) {
                this.m_iNextCmd = -1;
                setHeat(this.m_currentSendMsg.getSerialType(), this.m_currentSendMsg.getBoardGrp());
            } else {
                obtainMessage.what = 2165;
                obtainMessage.arg1 = origErrCode;
                obtainMessage.arg2 = this.m_currentSendMsg.getSerialType();
                obtainMessage.obj = this.m_currentSendMsg.getBoardGrp();
                this.m_ReceiveHandler.sendMessage(obtainMessage);
            }
        } else if (2166 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2166;
            obtainMessage.arg1 = origErrCode;
            obtainMessage.arg2 = this.m_currentSendMsg.getSerialType();
            obtainMessage.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2167 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2167;
            obtainMessage.arg1 = origErrCode;
            obtainMessage.arg2 = this.m_currentSendMsg.getSerialType();
            obtainMessage.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2168 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2168;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2182 == cmdType) {
            this.m_WriteThread.setBusy(false);
            // The reading comes from the result code byte and is reported under what 2170. The raw
            // value goes in arg2 and the text in obj.
            short temp = TcnUtility.hex2StringToDecimal(resultCode);
            obtainMessage.what = 2170;
            obtainMessage.arg1 = this.m_iTempMachineIndex;
            obtainMessage.arg2 = temp;
            // readings outside the plausible range are shown as "--"
            if (temp <= -10 || temp >= 100) {
                obtainMessage.obj = "--";
            } else {
                // Only a reading from -9 to 99 marks temperature and spring temperature control as
                // present.
                this.m_bHaveTemp = true;
                this.m_bHaveSpringTempControl = true;
                obtainMessage.obj = String.valueOf((int) temp);
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: " + this.m_currentSendMsg.getSerialType() + " getBoardGrp: " + ((int) this.m_currentSendMsg.getBoardGrp()) + " mTemp: " + ((int) temp) + " m_iTempMachineIndex: " + this.m_iTempMachineIndex);
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2169 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2169;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2171 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2171;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2172 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2172;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2173 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2173;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2174 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2174;
            obtainMessage.arg1 = origErrCode;
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2181 == cmdType) {
            this.m_WriteThread.setBusy(false);
            obtainMessage.what = 2181;
            obtainMessage.arg1 = origErrCode;
            obtainMessage.arg2 = this.m_currentSendMsg.getSerialType();
            obtainMessage.obj = this.m_currentSendMsg.getBoardGrp();
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        } else if (2175 == cmdType) {
            this.m_WriteThread.setBusy(false);
            // A nonzero result code is a closed reading. It clears the open-reading streak, and a
            // message is sent only on the change from open to closed. arg1 is 1 for closed and 0
            // for open.
            if (Integer.parseInt(resultCode, 16) != 0) {
                this.m_iOpenedCount = 0;
                if (this.m_bDoorOpen) {
                    this.m_bDoorOpen = false;
                    obtainMessage.what = 2175;
                    obtainMessage.arg1 = 1;
                    obtainMessage.arg2 = 1;
                    this.m_ReceiveHandler.sendMessage(obtainMessage);
                }
            } else if (!this.m_bDoorOpen) {
                // the door is reported open only after several consecutive open readings
                if (this.m_iOpenedCount > 3) {
                    this.m_bDoorOpen = true;
                    obtainMessage.what = 2175;
                    obtainMessage.arg1 = 0;
                    obtainMessage.arg2 = 1;
                    this.m_ReceiveHandler.sendMessage(obtainMessage);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                }
                // This resets the count before the increment so it never wraps to a negative
                // value.
                if (this.m_iOpenedCount >= Integer.MAX_VALUE) {
                    this.m_iOpenedCount = 0;
                }
                this.m_iOpenedCount++;
            }
            // Any 2175 reply marks a door switch as present, whatever its reading.
            this.m_bHaveDoorSwitch = true;
        } else {
            // Other command types still reach the handler, with what left at its default of 0.
            this.m_WriteThread.setBusy(false);
            this.m_ReceiveHandler.sendMessage(obtainMessage);
        }
    }
}
