package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.utils.TcnUtility;

/**
 * 升降机驱动控制
 */
public class DriveControlLifterSx {
    /**
     * The byte and int control fields start at -1, which the request methods treat as "not set"
     * where they check it.
     */
    private volatile byte m_bDoorControl = -1;/*收货门控制*/
    private volatile byte m_bDoorControlShip = -1;/*出货门控制*/
    private volatile byte m_bDoorControlShipTest = -1;/*出货门测试控制*/
    private volatile byte m_bClapBoardControl = -1;/*拍货板控制*/
    private volatile int m_iFloor = -1;/*层*/
    private volatile int m_iDirection = -1;/*向数*/
    private volatile int m_iParmAddr = -1;/*参数地址*/
    private volatile int m_iParmValue = -1;/*参数值*/
    private volatile int m_iSetId = -1;/*设置地址*/
    private volatile int m_iCmdType = -1;/*命令类型*/
    private volatile int m_iReqTempCount = -1;/*请求温度的统计*/
    /**
     * volatile covers only the array reference, not its elements. reqQueryTemp(int) rewrites this
     * one array on every call.
     */
    private volatile byte[] m_bCmdDataB8 = new byte[8];/*发送的命令*/
    /**
     * Supplies the board address for every request here except reqSetId and the two temperature
     * queries.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();/*当前发送的消息*/
    private WriteThread m_WriteThread = null;/*写线程*/

    /** 设置收货门控制 */
    private void reqSetTakeGoodsDoorControl() {
        if (null == m_WriteThread) return;
        // A busy writer drops the request without queueing it. m_iCmdType is assigned only after
        // these checks, so a dropped request leaves the previous type in place.
        if (m_WriteThread.isBusy()) return;
        // -1 means "not set" and nothing is sent. A control value of 0xFF equals (byte) -1, so it
        // can never be sent through this method.
        if (-1 == m_bDoorControl) return;
        m_iCmdType = 1327;
        //02 04 03 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        // The length byte counts the bytes from the command address through the sum byte: 4 here,
        // 3 in the 7-byte frames, 5 in the 9-byte frame and 6 in the 10-byte frames.
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x03;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bDoorControl;/*数据内容*/
        // The sum byte adds board address and data and keeps the low 8 bits, e.g. 0x80 + 0x90 =
        // 0x110, sent as 0x10. A frame whose sum does not match is built wrong, so change this
        // together with any change to the data bytes.
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        // The last byte is getCheckXorData over every earlier byte, start and end markers
        // included. It must be computed after all other bytes are set.
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1327, bCmdDataB8);
    }

    /** 设置出货门控制 */
    private void reqSetTakeGoodsDoorControlShip() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (-1 == m_bDoorControlShip) return;
        m_iCmdType = 1385;
        //02 04 03 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x03;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bDoorControlShip;/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1385, bCmdDataB8);
    }

    /** 设置出货门测试控制 */
    private void reqSetTakeGoodsDoorControlShipTest() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (-1 == m_bDoorControlShipTest) return;
        m_iCmdType = 1386;
        //02 04 03 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x03;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bDoorControlShipTest;/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1386, bCmdDataB8);
    }

    /** 设置收货门控制 */
    private void reqSetTakeGoodsDoorControl(byte bDoorControl) {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        // Unlike the no-argument version, this one stores the value and sends it with no -1 check,
        // so 0xFF does go out.
        m_bDoorControl = bDoorControl;
        m_iCmdType = 1327;
        //02 04 03 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x03;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bDoorControl;/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1327, bCmdDataB8);
    }

    /** 电机动作*/
    private void reqLifterUp() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (m_iFloor < 0) return;
        m_iCmdType = 1328;
        //02 04 04 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x04;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        // Only the low 8 bits of the floor are sent, e.g. 200 goes out as 0xC8 and 256 as 0x00.
        bCmdDataB8[4] = Integer.valueOf(m_iFloor).byteValue();/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        // This passes m_iCmdType, which holds 1328 at this point, unlike the literals used
        // elsewhere.
        writeData(m_iCmdType, bCmdDataB8);
    }

    /** 升降机复位动作*/
    private void reqLifterBackHome() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1329;
        //02 03 05 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = 0x05;/*命令地址*/
        // With no data byte, the board address appears twice. In the 7-byte frames the byte before
        // 0x03 plays the role of the sum, and a sum of the board address alone is the board
        // address.
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1329, bCmdDataB7);
    }

    /** 设置拍货板控制 */
    private void reqSetClapboardSwitch() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (-1 == m_bClapBoardControl) return;
        m_iCmdType = 1330;
        //02 04 06 AA XX XX 03 XX

        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x06;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = m_bClapBoardControl;/*数据内容*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1330, bCmdDataB8);
    }

    /** 开制冷 */
    private void reqCoolOpen() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1331;
//        开制冷 02 06 07 AA 01 AA AA XX 03 XX
//        开加热 02 06 07 AA 01 AA 55 XX 03 XX
//        停止 02 06 07 AA 01 55 AA XX 03 XX
        byte[] bCmdDataB10 = new byte[10];
        bCmdDataB10[0] = 0x02;/*起始标志*/
        bCmdDataB10[1] = 0x06;/*数据长度*/
        bCmdDataB10[2] = 0x07;/*命令地址*/
        bCmdDataB10[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB10[4] = 0x01;/*数据内容*/
        // Bytes 5 and 6 select the mode: AA AA is cool, AA 55 is heat and 55 AA is stop. Byte 4
        // stays 0x01 in all three.
        bCmdDataB10[5] = (byte) 0xAA;/*数据内容*/
        bCmdDataB10[6] = (byte) 0xAA;/*数据内容*/
        // The sum wraps at 8 bits, e.g. board 0x01 gives 0x01 + 0x01 + 0xAA + 0xAA = 0x156, sent
        // as 0x56.
        bCmdDataB10[7] = (byte) (bCmdDataB10[3] + bCmdDataB10[4] + bCmdDataB10[5] + bCmdDataB10[6]);/*校验*/
        bCmdDataB10[8] = 0x03;/*结束标志*/
        bCmdDataB10[9] = getCheckXorData(bCmdDataB10[0], bCmdDataB10[1], bCmdDataB10[2], bCmdDataB10[3], bCmdDataB10[4], bCmdDataB10[5], bCmdDataB10[6], bCmdDataB10[7], bCmdDataB10[8]);/*校验*/
        writeData(1331, bCmdDataB10);
    }

    /** 开加热 */
    private void reqHeatOpen() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1332;
//        开加热 02 06 07 AA 01 AA 55 XX 03 XX
        byte[] bCmdDataB10 = new byte[10];
        bCmdDataB10[0] = 0x02;/*起始标志*/
        bCmdDataB10[1] = 0x06;/*数据长度*/
        bCmdDataB10[2] = 0x07;/*命令地址*/
        bCmdDataB10[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB10[4] = 0x01;/*数据内容*/
        bCmdDataB10[5] = (byte) 0xAA;/*数据内容*/
        bCmdDataB10[6] = (byte) 0x55;/*数据内容*/
        bCmdDataB10[7] = (byte) (bCmdDataB10[3] + bCmdDataB10[4] + bCmdDataB10[5] + bCmdDataB10[6]);/*校验*/
        bCmdDataB10[8] = 0x03;/*结束标志*/
        bCmdDataB10[9] = getCheckXorData(bCmdDataB10[0], bCmdDataB10[1], bCmdDataB10[2], bCmdDataB10[3], bCmdDataB10[4], bCmdDataB10[5], bCmdDataB10[6], bCmdDataB10[7], bCmdDataB10[8]);/*校验*/
        writeData(1332, bCmdDataB10);
    }

    /** 停止制冷与制热 */
    private void reqCoolAndHeatClose() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1333;
//        停止 02 06 07 AA 01 55 AA XX 03 XX
        byte[] bCmdDataB10 = new byte[10];
        bCmdDataB10[0] = 0x02;/*起始标志*/
        bCmdDataB10[1] = 0x06;/*数据长度*/
        bCmdDataB10[2] = 0x07;/*命令地址*/
        bCmdDataB10[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB10[4] = 0x01;/*数据内容*/
        bCmdDataB10[5] = (byte) 0x55;/*数据内容*/
        bCmdDataB10[6] = (byte) 0xAA;/*数据内容*/
        bCmdDataB10[7] = (byte) (bCmdDataB10[3] + bCmdDataB10[4] + bCmdDataB10[5] + bCmdDataB10[6]);/*校验*/
        bCmdDataB10[8] = 0x03;/*结束标志*/
        bCmdDataB10[9] = getCheckXorData(bCmdDataB10[0], bCmdDataB10[1], bCmdDataB10[2], bCmdDataB10[3], bCmdDataB10[4], bCmdDataB10[5], bCmdDataB10[6], bCmdDataB10[7], bCmdDataB10[8]);/*校验*/
        writeData(1333, bCmdDataB10);
    }

    /** 请求清故障 */
    private void reqClearFaults() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1334;
        //02 03 50 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = 0x50;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1334, bCmdDataB7);
    }

    /** 请求查询变量,用于读取所有参数数据内容 */
    private void reqQueryParameters() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (m_iParmAddr < 0) return;
        m_iCmdType = 1335;
        //从指定的变量开始读格式：02 04 51 AA XX XX 03 XX
        //XX这个变量表示编号
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x51;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB8[4] = Integer.valueOf(m_iParmAddr).byteValue();/*要读取变量的地址*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1335, bCmdDataB8);
    }

    /** 请求查询温度 */
    private void reqQueryTemp(int iBoardAddr, byte bGroup) {
        if (null == m_WriteThread) return;
        else if (!isCanSet()) return;
        else if (m_WriteThread.isBusy()) return;
        // The count starts at -1, so the first request brings it to 0.
        m_iReqTempCount++;
        m_iCmdType = 1375;
        //02 04 51 XX 3A XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = 0x51;/*变量读取*/
        // The caller's group byte is used as the board address, not m_currentSendMsg.
        bCmdDataB8[3] = bGroup;/*板地址*/
        // 58 is 0x3A, the variable number for temperature. It is read with the same 0x51 command
        // that reqQueryParameters uses.
        bCmdDataB8[4] = 58;/*要读温度的设备信号量*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1375, bCmdDataB8);
    }

    /** 请求查询温度 */
    private void reqQueryTemp(int iBoardAddr) {
        // In this overload the serial-port check runs before the writer checks, and routing is by
        // iBoardAddr in writeData. The board byte in the frame is fixed at 0x00.
        if (!isHasSeriport(iBoardAddr)) return;
        if (!isCanSet()) return;
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iReqTempCount++;
        m_iCmdType = 1375;
        //02 04 51 00 3A XX 03 XX
        m_bCmdDataB8[0] = 0x02;/*起始标志*/
        m_bCmdDataB8[1] = 0x04;/*数据长度*/
        m_bCmdDataB8[2] = 0x51;/*变量读取*/
        m_bCmdDataB8[3] = 0x00;/*板地址*/
        m_bCmdDataB8[4] = 58;/*要读温度的设备信号量*/
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);/*校验*/
        m_bCmdDataB8[6] = 0x03;/*结束标志*/
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);/*校验*/
        writeData(1375, iBoardAddr, m_bCmdDataB8);
    }

    /** 查询驱动板 */
    private void reqQueryDriverBoard() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1336;
        //02 03 52 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = 0x52;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1336, bCmdDataB7);
    }

    /** 设置ID */
    private void reqSetId() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        if (m_iSetId < 0) return;
        m_iCmdType = 1338;
        //02 03 80 XX XX 03 XX

        byte bId = Integer.valueOf(m_iSetId).byteValue();/*板地址*/
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = (byte) 0x80;/*命令地址*/
        bCmdDataB7[3] = bId;/*设置ID/层地址*/
        bCmdDataB7[4] = bId;/*设置ID/层地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1338, bCmdDataB7);
    }


    /** 设置出光步长 */
    private void reqSetLightOutStep() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1339;
        //02 04 81 AA XX XX 03 XX
        byte[] bCmdDataB8 = new byte[8];
        bCmdDataB8[0] = 0x02;/*起始标志*/
        bCmdDataB8[1] = 0x04;/*数据长度*/
        bCmdDataB8[2] = (byte) 0x81;/*命令地址*/
        bCmdDataB8[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        // m_iParmValue is not checked in this method; its low 8 bits are sent, e.g. 300 goes out
        // as 0x2C.
        bCmdDataB8[4] = Integer.valueOf(m_iParmValue).byteValue();/*出光步长*/
        bCmdDataB8[5] = (byte) (bCmdDataB8[3] + bCmdDataB8[4]);/*校验*/
        bCmdDataB8[6] = 0x03;/*结束标志*/
        bCmdDataB8[7] = getCheckXorData(bCmdDataB8[0], bCmdDataB8[1], bCmdDataB8[2], bCmdDataB8[3], bCmdDataB8[4], bCmdDataB8[5], bCmdDataB8[6]);/*校验*/
        writeData(1339, bCmdDataB8);
    }

    /** 设置各种参数 */
    private void reqSetParameters() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        // The type is recorded before the value checks below, so an early return still leaves 1340
        // in m_iCmdType.
        m_iCmdType = 1340;
        //如果为负数 65536 - 10 = 65526
        int iParmValue = m_iParmValue < 0 ? 65536 - Math.abs(m_iParmValue) : m_iParmValue;
        String sValue = TcnUtility.deciToHexData(iParmValue);
        if (sValue.length() < 1) return;
        // Padding to four hex digits makes hexStringToBytes return exactly two bytes, e.g. 10
        // gives "000a" or "000A", sent as 00 0A.
        if (sValue.length() == 1) sValue = "000" + sValue;
        else if (sValue.length() == 2) sValue = "00" + sValue;
        else if (sValue.length() == 3) sValue = "0" + sValue;
        byte[] bCmdValue = TcnUtility.hexStringToBytes(sValue);
        // Values above 0xFFFF produce five or more hex digits, fail this check and send nothing.
        if (null == bCmdValue || bCmdValue.length != 2) return;
//        02 06 82 AA XX XX XX XX 03 XX
        byte[] bCmdDataB10 = new byte[10];
        bCmdDataB10[0] = 0x02;/*起始标志*/
        bCmdDataB10[1] = 0x06;/*数据长度*/
        bCmdDataB10[2] = (byte) 0x82;/*命令地址*/
        bCmdDataB10[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        // m_iParmAddr is not range-checked here; only its low 8 bits are sent.
        bCmdDataB10[4] = Integer.valueOf(m_iParmAddr).byteValue();/*参数地址*/
        bCmdDataB10[5] = bCmdValue[0];/*数据高*/
        bCmdDataB10[6] = bCmdValue[1];/*数据低*/
        bCmdDataB10[7] = (byte) (bCmdDataB10[3] + bCmdDataB10[4] + bCmdDataB10[5] + bCmdDataB10[6]);/*校验*/
        bCmdDataB10[8] = 0x03;/*结束标志*/
        bCmdDataB10[9] = getCheckXorData(bCmdDataB10[0], bCmdDataB10[1], bCmdDataB10[2], bCmdDataB10[3], bCmdDataB10[4], bCmdDataB10[5], bCmdDataB10[6], bCmdDataB10[7], bCmdDataB10[8]);/*校验*/
        writeData(1340, bCmdDataB10);
    }

    /** 恢复出厂设置 */
    private void reqFactoryReset() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1341;
        //02 03 83 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = (byte) 0x83;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1341, bCmdDataB7);
    }

    /** 光线检测 */
    private void reqLightDetect() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        // Both direction and floor must be non-negative, or nothing is sent.
        if (m_iDirection < 0) return;
        if (m_iFloor < 0) return;
        m_iCmdType = 1342;
        //光线检测 02 05 84 AA XX XX XX 03 XX
        byte[] bCmdDataB9 = new byte[9];
        bCmdDataB9[0] = 0x02;/*起始标志*/
        bCmdDataB9[1] = 0x05;/*数据长度*/
        bCmdDataB9[2] = (byte) 0x84;/*命令地址*/
        bCmdDataB9[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB9[4] = Integer.valueOf(m_iDirection).byteValue();/*检测向上 向下 传感索引号*/
        bCmdDataB9[5] = Integer.valueOf(m_iFloor).byteValue();/*层*/
        bCmdDataB9[6] = (byte) (bCmdDataB9[3] + bCmdDataB9[4] + bCmdDataB9[5]);/*校验*/
        bCmdDataB9[7] = 0x03;/*结束标志*/
        bCmdDataB9[8] = getCheckXorData(bCmdDataB9[0], bCmdDataB9[1], bCmdDataB9[2], bCmdDataB9[3], bCmdDataB9[4], bCmdDataB9[5], bCmdDataB9[6], bCmdDataB9[7]);/*校验*/
        writeData(1342, bCmdDataB9);
    }

    /** 货物检测 光电检测*/
    private void reqShipDetect() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1343;
        //02 03 85 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = (byte) 0x85;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1343, bCmdDataB7);
    }

    /** 货物检测到选货 */
    private void reqShipDetectToSelect() {
        if (null == m_WriteThread) return;
        if (m_WriteThread.isBusy()) return;
        m_iCmdType = 1323;
        //02 03 85 AA AA 03 XX
        byte[] bCmdDataB7 = new byte[7];
        // This frame is byte-for-byte the same as in reqShipDetect. Only the command type, 1323
        // instead of 1343, differs.
        bCmdDataB7[0] = 0x02;/*起始标志*/
        bCmdDataB7[1] = 0x03;/*数据长度*/
        bCmdDataB7[2] = (byte) 0x85;/*命令地址*/
        bCmdDataB7[3] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[4] = m_currentSendMsg.getBoardGrp();/*板地址*/
        bCmdDataB7[5] = 0x03;/*结束标志*/
        bCmdDataB7[6] = getCheckXorData(bCmdDataB7[0], bCmdDataB7[1], bCmdDataB7[2], bCmdDataB7[3], bCmdDataB7[4], bCmdDataB7[5]);/*校验*/
        writeData(1323, bCmdDataB7);
    }

    /** 是否升降机的原始命令 */
    private boolean isOrigCmd() {
        // None of the types this class sets (1323–1343, 1375, 1385, 1386) is in this list, so the
        // result is false right after any of its own requests.
        if (1355 == m_iCmdType || 1356 == m_iCmdType || 1357 == m_iCmdType || 1358 == m_iCmdType ||
                1359 == m_iCmdType || 1360 == m_iCmdType || 1361 == m_iCmdType || 1362 == m_iCmdType ||
                1363 == m_iCmdType || 1364 == m_iCmdType || 1365 == m_iCmdType || 1366 == m_iCmdType ||
                1370 == m_iCmdType || 1371 == m_iCmdType || 1372 == m_iCmdType || 1373 == m_iCmdType ||
                1374 == m_iCmdType || 1376 == m_iCmdType || 1377 == m_iCmdType || 1378 == m_iCmdType ||
                1379 == m_iCmdType || 1380 == m_iCmdType || 1393 == m_iCmdType || 1394 == m_iCmdType ||
                1382 == m_iCmdType || 183 == m_iCmdType || 1400 == m_iCmdType || 1401 == m_iCmdType ||
                1410 == m_iCmdType || 1411 == m_iCmdType || 1412 == m_iCmdType || 1413 == m_iCmdType ||
                1414 == m_iCmdType || 1415 == m_iCmdType || 1420 == m_iCmdType || 1422 == m_iCmdType

        ) return true;
        return false;
    }


    /** 获取组别 */
    private byte getGroup(String sData) {
        int iGroup = -1;
        // Null or empty input gives -1, which is sent as 0xFF if used as a group.
        if (null == sData || sData.length() < 1) return (byte) iGroup;
        else if ("00".equals(sData)) iGroup = 0;
        else if ("01".equals(sData)) iGroup = 1;
        else if ("02".equals(sData)) iGroup = 2;
        else if ("03".equals(sData)) iGroup = 3;
        else if ("04".equals(sData)) iGroup = 4;
        else if ("05".equals(sData)) iGroup = 5;
        else if ("06".equals(sData)) iGroup = 6;
        else if ("07".equals(sData)) iGroup = 7;
        else if ("08".equals(sData)) iGroup = 8;
        else if ("09".equals(sData)) iGroup = 9;
        return (byte) iGroup;
    }

}
