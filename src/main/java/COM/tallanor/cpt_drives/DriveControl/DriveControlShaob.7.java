package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds the framed serial commands for a board group. Each frame starts with 0x02, then a byte
 * equal to the frame length minus 4, then a command code, a payload, a one-byte sum of the
 * payload, 0x03, and last the result of getCheckXorData over every earlier byte. Every request
 * returns silently if there is no writer or the writer is busy.
 */
public class DriveControlShaob {

    private volatile long 			m_lHeatingOpenStartTime = -1;
    private volatile byte 			m_bDoorControl			= -1;
    private volatile byte 			m_bDoorControlShip		= -1;
    private volatile byte 			m_bDoorControlShipTest	= -1;
    private volatile byte 			m_bClapBoardControl		= -1;
    private volatile int 			m_iFloor				= -1;
    private volatile int 			m_iParmAddr				= -1;

    private volatile int 			m_iParmValue			= -1;
    private volatile int 			m_iSetId				= -1;
    private volatile int 			m_iCmdType				= -1;
    private volatile int 			m_iReqTempCount			= -1;

    private volatile int 			m_iHeatTimeSeconds		= -1;
    private volatile byte[]			m_bCmdDataB8			= new byte[8];

    private volatile MsgToSend      m_currentSendMsg		= new MsgToSend();

    private Handler                 m_ReceiveHandler        = null;
    private WriteThread             m_WriteThread           = null;

    private void reqSetTakeGoodsDoorControl() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // -1 means no door action has been set; the byte overload stores one before sending.
        if (-1 == m_bDoorControl) {
            return;
        }
        m_iCmdType 		= 1227;
        byte[] data 	= new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        // The sum keeps only the low 8 bits: group 0x01 with value 0xFF gives 0x100, which is sent
        // as 0x00.
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1227, data);
    }

    private void reqSetTakeGoodsDoorControlShip()
    {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // -1 means no door action has been set for this command.
        if (-1 == m_bDoorControlShip) {
            return;
        }

        m_iCmdType 		= 1285;
        byte[] data 	= new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShip;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1285, data);
    }

    private void reqSetTakeGoodsDoorControlShipTest()
    {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // -1 means no door action has been set for this command.
        if (-1 == m_bDoorControlShipTest) {
            return;
        }

        m_iCmdType 		= 1286;
        byte[] data 	= new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControlShipTest;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1286, data);
    }

    private void reqSetTakeGoodsDoorControl(byte bType) {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // The value is stored so that the no-argument overload can send it again later.
        m_bDoorControl 	= bType;
        m_iCmdType 		= 1227;

        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1227, data);
    }

    private void reqLifterUp() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_iFloor < 0) {
            return;
        }
        m_iCmdType = 1228;

        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x04;
        data[3] = m_currentSendMsg.getBoardGrp();

        // Only the low 8 bits of the floor are sent, so 300 goes out as 44. Negative floors are
        // rejected above.
        data[4] = Integer.valueOf(m_iFloor).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(m_iCmdType, data);
    }

    private void reqLifterBackHome() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType 	= 1229;
        byte[] data = new byte[7];

        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x05;
        data[3] = m_currentSendMsg.getBoardGrp();
        // With a one-byte payload the sum byte equals that byte, so the board group appears twice.
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(1229, data);
    }

    private void reqSetClapboardSwitch() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // -1 means no clapboard state has been set.
        if (-1 == m_bClapBoardControl) {
            return;
        }
        m_iCmdType = 1230;

        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x06;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bClapBoardControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1230, data);
    }

    private void reqCoolOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1231;
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = (byte) 0xAA;
        data[6] = (byte) 0xAA;
        // With board group 0x01 this sum is 0x01+0x01+0xAA+0xAA = 0x156, sent as 0x56. The cool,
        // heat and close frames differ only in bytes 5 and 6.
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(1231, data);
    }

    private void reqHeatOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1232;
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = (byte) 0xAA;
        data[6] = (byte) 0x55;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(1232, data);
    }

    private void reqCoolAndHeatClose() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1233;
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = (byte) 0x55;
        data[6] = (byte) 0xAA;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(1233, data);
    }

    private void reqClearFaults() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1234;

        byte[] data = new byte[7];

        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x50;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(1234, data);
    }

    private void reqQueryParameters() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // A negative address means nothing has been requested yet.
        if (m_iParmAddr < 0) {
            return;
        }
        m_iCmdType = 1235;
        byte[] data = new byte[8];

        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x51;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_iParmAddr).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(1235, data);
    }

    private void reqQueryTemp(int mSerial, byte bGrpNo)
    {
        if (null == m_WriteThread)

            return;
        if (!isCanSet())
            return;

        if (m_WriteThread.isBusy())
            return;
        // The counter starts at -1, so the first request brings it to 0.
        m_iReqTempCount += 1;
        m_iCmdType = 1276;

        byte[] data = new byte[8];

        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x51;
        data[3] = bGrpNo;
        data[4] = 0x39;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(1276, data);
    }


    private void reqQueryTemp(int mSerial)
    {

        if (!isHasSeriport(mSerial))
            return;
        if (!isCanSet())
            return;
        if (null == m_WriteThread)
            return;
        if (m_WriteThread.isBusy())
            return;
        m_iReqTempCount += 1;
        m_iCmdType = 1276;

        // This builds the frame in the shared 8-byte field rather than a new array. The board
        // group is fixed at 0x00, so the sum byte is 0x39.
        m_bCmdDataB8[0] = 0x02;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        m_bCmdDataB8[4] = 0x39;
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = 0x03;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

        writeData(1276, mSerial, m_bCmdDataB8);

    }

    private void reqQueryDriverBoard() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1236;

        byte[] data = new byte[7];

        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x52;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(1236, data);
    }

    public void reqMicOverHeatingOpen(int mSerial, byte bGrpNo, int iOpeTimeSeconds) {

        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // Unlike the private commands, which are dropped when the writer is busy, this request
            // is handed to sendBusyMessage with its time so it can be tried again.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), mSerial, 1295, 50, iOpeTimeSeconds, -1, bGrpNo, 6000L);
            return;
        }
        m_iCmdType = 1295;

        if (iOpeTimeSeconds <= 0)
            return;

        // A new heat request never shortens a running one. With 120 seconds stored and 60
        // requested, 120 is used and the start time is reset to now, so heating is in effect
        // extended.
        if (m_iHeatTimeSeconds > iOpeTimeSeconds)
            iOpeTimeSeconds = m_iHeatTimeSeconds;

        m_iHeatTimeSeconds = iOpeTimeSeconds;

        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "reqMicOverHeatingOpen", "micOverHeatingOpen() 1 heatTimeSeconds: " + iOpeTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        // schedule the end-of-heating message
        removeMessage(m_ReceiveHandler, 1297);
        // The delay is in int milliseconds, so times up to 2,147,483 seconds fit. Removing any
        // pending 1297 first keeps an earlier, shorter timer from ending heating early.
        sendMessageDelay(m_ReceiveHandler, 1297, mSerial, bGrpNo, iOpeTimeSeconds * 1000, null);

        writeData(1295, getMicOverHeatingOpenCmd(mSerial, bGrpNo));
    }

    private void micOverHeatingOpen(MsgToSend msg) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        int iOpeTimeSeconds = msg.getPram1();

        if (iOpeTimeSeconds <= 0)
            return;

        if (m_iHeatTimeSeconds > iOpeTimeSeconds)
            iOpeTimeSeconds = m_iHeatTimeSeconds;

        m_iHeatTimeSeconds = iOpeTimeSeconds;

        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + iOpeTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        removeMessage(m_ReceiveHandler, 1297);
        sendMessageDelay(m_ReceiveHandler, 1297, msg.getSerialType(), msg.getBoardGrp(), iOpeTimeSeconds * 1000, null);

        // The message is recorded as current only after the end-of-heating timer is set.
        m_currentSendMsg = msg;
        m_iCmdType = 1295;
        writeData(1295, getMicOverHeatingOpenCmd(msg.getSerialType(), msg.getBoardGrp()));
    }

    private byte[] getMicOverHeatingOpenCmd(int iSerialType, byte iBoardGrp) {
        byte[] data = new byte[9];

        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = 0x53;
        data[3] = iBoardGrp;
        data[4] = 0x01;
        data[5] = 0x05;
        // The open and close frames differ only in byte 4 (0x01 here, 0x00 in the close). With
        // group 0x01 the sum is 0x01+0x01+0x05 = 0x07.
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        return data;
    }

    public void reqMicOverHeatingClose(int mSerial, byte bGrpNo) {
        if (null == m_WriteThread) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "reqMicOverHeatingClose", "reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        // heating time not yet elapsed
        if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), mSerial, 1296, 100, -1, -1, bGrpNo, 10000L);
            return;
        }
        m_iCmdType = 1296;

        writeData(1296, getMicOverHeatingCloseCmd(mSerial, bGrpNo));
    }

    private void micOverHeatingClose(MsgToSend msg) {
        if (null == m_WriteThread) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < m_iHeatTimeSeconds * 1000) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // The message is recorded as current only when the close frame is actually written.
        m_currentSendMsg = msg;
        m_iCmdType = 1296;
        writeData(1296, getMicOverHeatingCloseCmd(msg.getSerialType(), msg.getBoardGrp()));
    }

    private byte[] getMicOverHeatingCloseCmd(int iSerialType, byte iBoardGrp) {
        byte[] data = new byte[9];

        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = 0x53;
        data[3] = iBoardGrp;
        data[4] = 0x00;
        data[5] = 0x05;
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        return data;
    }

    private void reqSetId() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // A negative id means none has been set; ids above 255 are cut to their low 8 bits.
        if (m_iSetId < 0) {
            return;
        }
        m_iCmdType = 1238;

        byte newId = Integer.valueOf(m_iSetId).byteValue();

        byte[] data = new byte[7];

        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x80;
        // In this frame the new id takes the place of the board group, and it is repeated as its
        // own sum.
        data[3] = newId;
        data[4] = newId;
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);

        writeData(1238, data);
    }

    private void reqSetLightOutStep() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 1239;

        byte[] data = new byte[8];

        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = (byte) 0x81;
        data[3] = m_currentSendMsg.getBoardGrp();
        // m_iParmValue is not range-checked here; it is cut to its low 8 bits like the floor.
        data[4] = Integer.valueOf(m_iParmValue).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);

        writeData(1239, data);
    }
}
