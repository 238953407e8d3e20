package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds the serial command frames for lifter, door, clapboard, heating and query
 * requests, checks that the write thread is free and that a command can be set,
 * and then sends the frame or queues a busy retry.
 */
public class DriveControlLifter {

    private final String COMPONENT_NAME = "ComponentBoard";
    private final String LOG_NAME = "DriveControlLifter";

    private static final byte SF = 0x02;//帧起始
    private static final byte EF = 0x03;//帧结束

    private static final byte S_QUERY_TEMP  = 0x2B; //查询温度
    private static final byte S_QUERY_HUMIDITY = 0x2F;

    private volatile long m_lHeatingOpenStartTime = -1L;
    private volatile byte m_bDoorControl = -1;
    private volatile byte m_bDoorControlShip = -1;
    private volatile byte m_bDoorControlShipTest = -1;

    private volatile int m_iParmAddr = -1;
    private volatile int m_iCmdType = -1;

    private volatile int m_iMachType = 1;
    private volatile int m_iReqHumidityCount = -1;
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iHeatTimeSeconds = -1;
    private volatile int m_iShipSlotNo = 0;
    private volatile byte[] m_bCmdDataB8 = new byte[8];
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;//定义线程处理

    private WriteThread m_WriteThread = null;

    /**
     * Sends command 0x02 for the slot in m_iShipSlotNo with a heat time. It sends nothing if there
     * is no write thread, if the thread is busy, or if the current message's address is negative.
     */
    private void reqShipWithHeatTime(int heatTime) {//指定箱门号加热开启
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 0x7E;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x02;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        // Only the last two decimal digits of the slot are sent. For example, slot 1234 goes out
        // as 34.
        cmd[4] = Integer.valueOf(m_iShipSlotNo%100).byteValue();
        // The heat time is split into a high byte and then a low byte. For example, 300 gives 0x01
        // and 0x2C. Values above 65535 lose their upper bits in the byte cast.
        cmd[5] = Integer.valueOf(heatTime / 256).byteValue();
        cmd[6] = Integer.valueOf(heatTime % 256).byteValue();
        // This sum check adds the bytes between the command code and the end mark, keeping only 8
        // bits. For example, 0x80 + 0x90 = 0x110 is sent as 0x10.
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        // The XOR byte covers every byte up to and including EF. It has to be computed after all
        // the other bytes are set.
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Uses the same frame layout as the heat-time test. The mode goes in cmd[5] and cmd[6] stays
     * zero.
     */
    private void reqShipTestWithMode(int mode){
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 0x97;

        // Any mode other than 0, 1, 2, 3, 6 or 7 falls through and is sent as 0.
        int mCode = 0;
        switch (mode) {
            case 0:
                mCode = 0;
                break;
            case 1:
                mCode = 1;
                break;
            case 2:
                mCode = 2;
                break;
            case 3:
                mCode = 3;
                break;
            case 6:
                mCode = 6;
                break;
            case 7:
                mCode = 7;
                break;
        }

        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x02;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        cmd[5] = (byte)mCode;
        cmd[6] = 0;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * The address check still applies, even though the frame carries row and column in place of
     * the address. Row and column are each cut to one byte.
     */
    private void reqShipTestWithRowColumn(int row, int column) {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 0x97;

        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x02;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(row).byteValue();
        cmd[5] = Integer.valueOf(column).byteValue();
        cmd[6] = 0;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }


    private void reqShipTestWithHeatTime(int heatTime) {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 0x97;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x02;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();
        cmd[5] = Integer.valueOf(heatTime / 256).byteValue();
        cmd[6] = Integer.valueOf(heatTime % 256).byteValue();
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Resends the last stored door value. -1 means no value has been set, so nothing is sent.
     * Because -1 is the unset mark, the value 0xFF can never go out this way.
     */
    private void reqSetTakeGoodsDoorControl() {//柜门控制指令
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControl) {
            return;
        }

        m_iCmdType = 0x7F;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x03;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bDoorControl;
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Builds the same wire frame as the plain door command. Only the command type handed to
     * writeData (0xB9) and the field it reads differ.
     */
    private void reqSetTakeGoodsDoorControlShip() {//柜门控制指令
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControlShip) {
            return;
        }

        m_iCmdType = 0xB9;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x03;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bDoorControlShip;
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Builds the same wire frame as the plain door command. Only the command type (0xBA) and the
     * field it reads differ.
     */
    private void reqSetTakeGoodsDoorControlShipTest() {//柜门控制指令test
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bDoorControlShipTest) {
            return;
        }

        m_iCmdType = 0xBA;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x03;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bDoorControlShipTest;
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Stores the value so the no-argument variant can resend it later. Nothing is stored when the
     * write thread is missing or busy.
     */
    private void reqSetTakeGoodsDoorControl(byte bDoorControl) {//柜门控制指令
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_bDoorControl = bDoorControl;

        m_iCmdType = 0x7F;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x03;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bDoorControl;
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Holds the target floor for reqLifterUp. A negative value means no floor is set, and the lift
     * command is not sent.
     */
    private volatile int m_iFloor = -1;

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

        m_iCmdType = 0x80;
        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x04;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        // The floor is cut to one byte.
        cmd[4] = Integer.valueOf(m_iFloor).byteValue();
        cmd[5] = (byte)(cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * This frame carries no data byte. cmd[4] repeats the group, which is also what a sum over
     * cmd[3] alone would give.
     */
    private void reqLifterBackHome() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x81;
        byte cmd[] = new byte[7];
        cmd[0] = SF;
        cmd[1] = 0x03;
        cmd[2] = 0x05;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = EF;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Builds the same bytes as reqLifterBackHome. Only the command type passed to writeData (0x0D)
     * differs.
     */
    private void reqLifterBackHomeToCloseBoard() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x0D;
        byte cmd[] = new byte[7];
        cmd[0] = SF;
        cmd[1] = 0x03;
        cmd[2] = 0x05;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = EF;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

        writeData(m_iCmdType, cmd);
    }


    /**
     * -1 means no clapboard state has been chosen. reqSetClapboardSwitch sends nothing until it is
     * set.
     */
    private volatile byte m_bClapBoardControl = -1;

    private void reqSetClapboardSwitch() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (-1 == m_bClapBoardControl) {
            return;
        }

        m_iCmdType = 0x82;
        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x06;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bClapBoardControl;
        cmd[5] = (byte)(cmd[3] + cmd[4]);//check
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    private void reqSetClapboardClose() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // Stored so that a later reqSetClapboardSwitch repeats this close value.
        m_bClapBoardControl = 0x01;
        m_iCmdType = 0x82;
        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x06;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_bClapBoardControl;
        cmd[5] = (byte)(cmd[3] + cmd[4]);//check
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Cooling, heating and both-off share command 0x07 and the byte 0x01. Only the pair in cmd[5]
     * and cmd[6] tells them apart: AA AA, AA 55 or 55 AA.
     */
    private void reqCoolOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x83;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x07;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 0x01;
        cmd[5] = (byte)0xAA;//0xAA
        cmd[6] = (byte)0xAA;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }


    private void reqHeatOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x84;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x07;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 0x01;
        cmd[5] = (byte)0xAA;//0xAA
        cmd[6] = 0x55;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    private void reqCoolAndHeatClose() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 0x85;
        byte cmd[] = new byte[10];
        cmd[0] = SF;
        cmd[1] = 0x06;
        cmd[2] = 0x07;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = 0x01;
        cmd[5] = 0x55;//0x55
        cmd[6] = (byte)0xAA;
        cmd[7] = (byte)(cmd[3] + cmd[4] + cmd[5] + cmd[6]);
        cmd[8] = EF;
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3],
                cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);

        writeData(m_iCmdType, cmd);
    }

    private void reqClearFaults() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x86;
        //{0x02, 0x03, 0x50, boardNo,boardNo, EF,check ]
        byte cmd[] = new byte[7];
        cmd[0] = SF;
        cmd[1] = 0x03;
        cmd[2] = 0x50;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = EF;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

        writeData(m_iCmdType, cmd);
    }

    private void reqQueryParameters() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // A parameter address below zero means no parameter has been chosen.
        if (m_iParmAddr < 0) {
            return;
        }

        m_iCmdType = 0x87;

        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x51;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = Integer.valueOf(m_iParmAddr).byteValue();
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * Takes the board group from the caller rather than the current message. Here isCanSet is
     * checked before the busy check.
     */
    private void reqQueryTemp(int seriport, byte bDriverBoardGrp) {
        if (null == m_WriteThread) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Counted only after every check has passed, so the count tracks frames handed to
        // writeData.
        m_iReqTempCount++;

        m_iCmdType = 0xB0;
        byte cmd[] = new byte[8];
        cmd[0] = SF;
        cmd[1] = 0x04;
        cmd[2] = 0x51;
        cmd[3] = bDriverBoardGrp;
        // The register requested depends on machine type: 57, 58 or 54 for types 2, 3 and 5,
        // otherwise S_QUERY_TEMP. m_iMachType starts at 1, which takes the last branch.
        if (2 == m_iMachType) {
            cmd[4] = 57;
        } else if (3 == m_iMachType) {
            cmd[4] = 58;
        } else if (5 == m_iMachType) {
            cmd[4] = 54;
        } else {
            cmd[4] = (byte) S_QUERY_TEMP;
        }
        cmd[5] = (byte) (cmd[3] + cmd[4]);
        cmd[6] = EF;
        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * 请求查询环境温度
     */
    private void reqQueryTemp(int iConveyor) {
        if (!isHasSeriport(iConveyor)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iReqTempCount++;

        m_iCmdType = 0xB0;
        // The shared 8-byte buffer is rebuilt in full on every call, so no bytes carry over from
        // an earlier frame. The group byte is fixed at 0, so the sum byte equals the register
        // byte.
        m_bCmdDataB8[0] = SF;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        if (2 == m_iMachType) {
            m_bCmdDataB8[4] = 57;
        } else if (3 == m_iMachType) {
            m_bCmdDataB8[4] = 58;
        } else if (5 == m_iMachType) {
            m_bCmdDataB8[4] = 54;
        } else {
            m_bCmdDataB8[4] = (byte) S_QUERY_TEMP;
        }
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = EF;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2],
                m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

        writeData(m_iCmdType, iConveyor , m_bCmdDataB8);
    }

    /**
     * 请求查询环境湿度
     */
    private void reqQueryHumidity(int iConveyor) {
        if (!isHasSeriport(iConveyor)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Counted only after every check has passed. The frame is written into the same shared
        // buffer as the temperature query.
        m_iReqHumidityCount++;
        m_iCmdType = 0xB6;
        m_bCmdDataB8[0] = SF;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        m_bCmdDataB8[4] = (byte)S_QUERY_HUMIDITY;

        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = EF;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2],
                m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

        writeData(m_iCmdType,iConveyor,m_bCmdDataB8);
    }

    /**
     * 请求查询驱动板状态
     */
    private void reqQueryDriverBoard() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 0x88;
        //{0x02, 0x03, 0x52, boardNo,boardNo, EF,检验和]
        byte cmd[] = new byte[7];
        cmd[0] = SF;
        cmd[1] = 0x03;
        cmd[2] = 0x52;
        cmd[3] = m_currentSendMsg.getBoardGrp();
        cmd[4] = m_currentSendMsg.getBoardGrp();
        cmd[5] = EF;
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);

        writeData(m_iCmdType, cmd);
    }

    /**
     * The heat time is in seconds. A value of zero or below returns before any state changes.
     */
    public void reqMicOverHeatingOpen(int rowIndex, byte bDriverBoardGrp, int nHeatTime) {
        if (nHeatTime <= 0) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            //忙，延时再处理
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), rowIndex, 195, 50,
                    nHeatTime, -1, bDriverBoardGrp, 6000L);
            return;
        }


        m_iCmdType = 0xC3;

        // keep the longer of the running and the requested heating time
        if (m_iHeatTimeSeconds > nHeatTime) {
            nHeatTime = m_iHeatTimeSeconds;
        }
        // For example, with 120 s running and 60 s requested, 120 is kept. This is the only
        // assignment to the field, so the stored time only grows.
        m_iHeatTimeSeconds = nHeatTime;

        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug(COMPONENT_NAME, LOG_NAME, "reqMicOverHeatingOpen",
                "micOverHeatingOpen() 1 heatTimeSeconds: " + nHeatTime
                        + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        //已有执行的任务要取消
        final int MSG_DELAY_MIC_OVERHEAT = 0x00C5;
        // Removing the old message first leaves only one pending timer, so the end time is
        // measured from this call.
        removeMessage(m_ReceiveHandler, MSG_DELAY_MIC_OVERHEAT);

        // The delay is in milliseconds: 90 s becomes 90000 ms. Heat times above 2147483 s overflow
        // the int product.
        sendMessageDelay(m_ReceiveHandler, MSG_DELAY_MIC_OVERHEAT,
                rowIndex, bDriverBoardGrp, nHeatTime * 1000, null);

        writeData(m_iCmdType, getMicOverHeatingOpenCmd(rowIndex, bDriverBoardGrp));
    }
}
