package com.tallanor.cpt_drives.DriveControl.mbl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

// Request builders that assemble and send drive-board commands, plus the error handler.
// Frame layout: 0x02, length, command, board group, data..., sum of group and data, 0x03, XOR check.
public class DriveControlMBL {
    /**
     * A value of -1 in these fields means "not set"; the requests that read them return without
     * sending while they hold it. The byte -1 is also 0xFF, so 0xFF cannot be sent as a clapboard
     * value.
     */
    private volatile byte m_bClapBoardControl = -1;
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iParmValue = -1;
    private volatile int m_iCmdType = -1;
    private volatile int m_iPreErrCode = 0;
    /**
     * Starts at -1, so the first temperature request raises it to 0.
     */
    private volatile int m_iReqTempCount = -1;
    private volatile byte[] m_bCmdDataB8 = new byte[8];
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private WriteThread m_WriteThread = null;

    /**
     * Each data argument is cut to its low 8 bits, so 0x123 goes out as 0x23.
     */
    private void reqSetDoControl(int data1, int data2, int data3) {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        // Every request returns without sending while the writer is busy. The request is dropped
        // rather than queued, so the caller has to retry.
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2358;
        byte[] cmd = new byte[10];
        cmd[0] = 2;
        // The length byte counts the command byte through the sum byte, which is always four less
        // than the frame size (10 - 4 = 6).
        cmd[1] = 6;
        cmd[2] = 16;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(data1).byteValue();
        cmd[5] = Integer.valueOf(data2).byteValue();
        cmd[6] = Integer.valueOf(data3).byteValue();
        // The cast keeps only the low 8 bits of the sum. With group 1 and data 1, 0xAA, 0xAA the
        // total is 0x156, which is sent as 0x56.
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = 3;
        // The check covers every byte before it, including the 0x02 start marker and the 0x03 end
        // marker.
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
        writeData(2358, cmd);
    }

    /**
     * The floor is not a parameter here. It comes from m_iFloor, which reqOvenBL stores, so
     * nothing is sent until a floor has been set.
     */
    private void reqLifterUp(int speed, int position) {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        if (m_iFloor < 0) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("comboard", "DriveControlMBL", "reqLifterUp", "m_iFloor=" + m_iFloor);
        m_iCmdType = 2328;
        byte[] cmd = new byte[12];
        cmd[0] = 2;
        cmd[1] = 8;
        cmd[2] = 4;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iFloor).byteValue();
        // Speed and position go out high byte first. 1000 becomes 0x03, 0xE8. Only 0..65535
        // encodes exactly, because a larger value loses its upper bits.
        cmd[5] = Integer.valueOf(speed / 256).byteValue();
        cmd[6] = Integer.valueOf(speed % 256).byteValue();
        cmd[7] = Integer.valueOf(position / 256).byteValue();
        cmd[8] = Integer.valueOf(position % 256).byteValue();
        cmd[9] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6] + cmd[7] + cmd[8]);
        cmd[10] = 3;
        cmd[11] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8], cmd[9], cmd[10]);
        writeData(m_iCmdType, cmd);
    }

    private void reqOvenBL(int floor, int speed, int position) {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        // The floor is stored before building the frame so that a later reqLifterUp reuses it.
        this.m_iFloor = floor;
        m_iCmdType = 2328;
        byte[] cmd = new byte[12];
        cmd[0] = 2;
        cmd[1] = 8;
        cmd[2] = 4;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(floor).byteValue();
        cmd[5] = Integer.valueOf(speed / 256).byteValue();
        cmd[6] = Integer.valueOf(speed % 256).byteValue();
        cmd[7] = Integer.valueOf(position / 256).byteValue();
        cmd[8] = Integer.valueOf(position % 256).byteValue();
        cmd[9] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6] + cmd[7] + cmd[8]);
        cmd[10] = 3;
        cmd[11] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8], cmd[9], cmd[10]);
        writeData(m_iCmdType, cmd);
    }

    private void reqLifterBackHome() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2329;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = 5;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        // With no data bytes, the sum of group and data is just the group, so the group is sent
        // twice.
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2329, cmd);
    }

    private void reqSetClapboardSwitch() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        if (-1 == m_bClapBoardControl) {
            return;
        }
        m_iCmdType = 2330;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        cmd[2] = 6;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bClapBoardControl;
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2330, cmd);
    }

    private void reqCoolOpen() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2331;
        byte[] cmd = new byte[10];
        cmd[0] = 2;
        cmd[1] = 6;
        cmd[2] = 7;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 1;
        // -86 is 0xAA and 85 is 0x55. Cool, heat and close share command 7 and differ only in
        // these two bytes.
        cmd[5] = -86;
        cmd[6] = -86;
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = 3;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
        writeData(2331, cmd);
    }

    private void reqHeatOpen() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2332;
        byte[] cmd = new byte[10];
        cmd[0] = 2;
        cmd[1] = 6;
        cmd[2] = 7;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 1;
        cmd[5] = -86;
        cmd[6] = 85;
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = 3;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
        writeData(2332, cmd);
    }

    private void reqCoolAndHeatClose() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2333;
        byte[] cmd = new byte[10];
        cmd[0] = 2;
        cmd[1] = 6;
        cmd[2] = 7;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 1;
        cmd[5] = 85;
        cmd[6] = -86;
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = 3;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
        writeData(2333, cmd);
    }

    private void reqClearFaults() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2334;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = 80;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2334, cmd);
    }

    private void reqQueryParameters() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        // The address is required. Addresses above 255 are cut to their low byte.
        if (m_iParmAddr < 0) {
            return;
        }
        m_iCmdType = 2335;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        cmd[2] = 81;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2335, cmd);
    }

    private void queryCooLBLToOvern() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2357;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        cmd[2] = 81;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        // parameter address 129
        cmd[4] = Integer.valueOf(129).byteValue();
        // 129 goes out as 0x81, so the sum is taken with the byte -127.
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2357, cmd);
    }

    /**
     * This overload takes the board group from the caller instead of from m_currentSendMsg. The
     * counter is raised before the frame is sent.
     */
    private void reqQueryTemp(int serialPort, byte boardGrp) {
        if (m_WriteThread == null) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iReqTempCount++;
        m_iCmdType = 2376;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        cmd[2] = 81;
        cmd[3] = boardGrp;
        cmd[4] = 57;
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2376, cmd);
    }

    private void reqQueryTemp(int serialPort) {
        if (!isHasSeriport(serialPort)) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        // The counter is raised before building the frame, so it also counts requests whose send
        // fails later.
        m_iReqTempCount++;
        m_iCmdType = 2376;
        // This reuses the shared 8-byte buffer instead of allocating a new one, so every call
        // overwrites the previous frame. The group is fixed at 0, which makes the sum 57.
        m_bCmdDataB8[0] = 2;
        m_bCmdDataB8[1] = 4;
        m_bCmdDataB8[2] = 81;
        m_bCmdDataB8[3] = 0;
        m_bCmdDataB8[4] = 57;
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = 3;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3],
                m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);
        writeData(2376, serialPort, m_bCmdDataB8);
    }

    private void reqQueryDriverBoard() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2336;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = 82;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2336, cmd);
    }

    /**
     * The open and close frames differ only in the first data byte, 1 versus 0.
     */
    private byte[] getMicOverHeatingOpenCmd(int serialPort, byte boardGrp) {
        byte[] cmd = new byte[9];
        cmd[0] = 2;
        cmd[1] = 5;
        cmd[2] = 83;
        cmd[3] = boardGrp;
        cmd[4] = 1;
        cmd[5] = 5;
        cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
        cmd[7] = 3;
        cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
        return cmd;
    }

    private byte[] getMicOverHeatingCloseCmd(int serialPort, byte boardGrp) {
        byte[] cmd = new byte[9];
        cmd[0] = 2;
        cmd[1] = 5;
        cmd[2] = 83;
        cmd[3] = boardGrp;
        cmd[4] = 0;
        cmd[5] = 5;
        cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
        cmd[7] = 3;
        cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
        return cmd;
    }

    private void reqSetLightOutStep() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2339;
        byte[] cmd = new byte[8];
        cmd[0] = 2;
        cmd[1] = 4;
        // Commands at or above 0x80 are written as negative Java bytes. -127 is 0x81, and -126 to
        // -123 are 0x82 to 0x85.
        cmd[2] = -127;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        // The parameter value is not checked, so -1 goes out as 0xFF. Only its low byte is sent.
        cmd[4] = Integer.valueOf(m_iParmValue).byteValue();
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = 3;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);
        writeData(2339, cmd);
    }

    private void reqSetParameters() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2340;
        // Examples: -5 becomes 65536 - 5 = 65531, then "FFFB", then bytes 0xFF, 0xFB. 10 becomes
        // "A", then "000A", then bytes 0x00, 0x0A.
        int parmValue = this.m_iParmValue;
        // negative values are sent as 16-bit two's complement
        String hexValue = TcnUtility.deciToHexData(parmValue < 0 ? 65536 - Math.abs(this.m_iParmValue) : parmValue);
        if (hexValue.length() < 1) {
            return;
        }
        // pad to four hex digits (two bytes)
        if (hexValue.length() == 1) {
            hexValue = "000" + hexValue;
        } else if (hexValue.length() == 2) {
            hexValue = "00" + hexValue;
        } else if (hexValue.length() == 3) {
            hexValue = "0" + hexValue;
        }
        byte[] valueBytes = TcnUtility.hexStringToBytes(hexValue);
        // Any value that does not turn into exactly two bytes is dropped without sending.
        if (valueBytes != null && valueBytes.length == 2) {
            byte[] cmd = new byte[10];
            cmd[0] = 2;
            cmd[1] = 6;
            cmd[2] = -126;
            cmd[3] = m_currentSendMsg.getBoardGrp();
            // The address is cut to its low byte, like in reqQueryParameters.
            cmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
            cmd[5] = valueBytes[0];
            cmd[6] = valueBytes[1];
            cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);
            cmd[8] = 3;
            cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);
            writeData(2340, cmd);
        }
    }

    private void reqFactoryReset() {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2341;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = -125;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2341, cmd);
    }

    private void reqLightDetect() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        // Both the direction and the floor must be set before anything is sent.
        if (m_iDirection < 0) {
            return;
        }
        if (m_iFloor < 0) {
            return;
        }
        m_iCmdType = 2342;
        byte[] cmd = new byte[9];
        cmd[0] = 2;
        cmd[1] = 5;
        cmd[2] = -124;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iDirection).byteValue();
        cmd[5] = Integer.valueOf(m_iFloor).byteValue();
        cmd[6] = (byte) (cmd[3] + cmd[4] + cmd[5]);
        cmd[7] = 3;
        cmd[8] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7]);
        writeData(2342, cmd);
    }

    private void reqShipDetect() {
        WriteThread writeThread = this.m_WriteThread;
        if (writeThread == null) {
            return;
        }
        if (writeThread.isBusy()) {
            return;
        }
        m_iCmdType = 2343;
        byte[] cmd = new byte[7];
        cmd[0] = 2;
        cmd[1] = 3;
        cmd[2] = -123;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = 3;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);
        writeData(2343, cmd);
    }

    private void errHandle(int errCode) {
        if (!isErrHandleCode(errCode)) {
            return;
        }
        // The code is recorded before the fault clear is requested.
        this.m_iPreErrCode = errCode;
        // The busy flag is cleared first because reqClearFaults returns without sending while the
        // writer is busy.
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }
}
