package com.tallanor.cpt_drives.DriveControl.wrdgs;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Builds framed commands for a drive board: 0x02, a length byte, the command, the board group, the
 * data, an 8-bit sum of the board group and data, 0x03, then a check byte from getCheckXorData
 * over all earlier bytes.
 */
public class DriveControWrdGs {

    /**
     * A value of -1 means "not set"; the requests that read these fields return without sending
     * while the field is still -1 or negative.
     */
    private volatile byte m_bDoorControl = -1;
    private volatile byte m_bDoorControlShipTest = -1;
    private volatile byte m_bClapBoardControl = -1;
    private volatile int m_iFloor = -1;
    private volatile int m_iLatticeNumber = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iParmValue = -1;

    private volatile int m_iSetId = -1;
    private volatile int m_iCmdType = -1;

    private volatile int m_iPreErrCode = 0;

    private volatile int m_iReqTempCount = -1;

    private volatile byte[] m_bCmdDataB8 = new byte[8];

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private WriteThread m_WriteThread = null;

    /**
     * 请求设置出货检测时的取货门状态
     */
    private void reqSetTakeGoodsDoorControlShipTest() {

        // Every request returns silently when the writer is missing or busy, so the command is
        // dropped, not queued, and the caller must retry.
        if (m_WriteThread == null)
            return;
        if (m_WriteThread.isBusy())
            return;
        if (-1 == m_bDoorControlShipTest)
            return;

        // The command type is recorded before writing so that it matches the frame now in flight.
        m_iCmdType = 2271;

        byte b02[] = new byte[8];

        b02[0] = 0x02;
        // The length byte counts from the command through the sum: command, board group, value and
        // sum give 4.
        b02[1] = 0x04;
        b02[2] = 0x03;
        b02[3] = m_currentSendMsg.getBoardGrp();
        b02[4] = m_bDoorControlShipTest;
        // The sum keeps only the low 8 bits, e.g. board 1 and value 2 give 3.
        b02[5] = (byte) (b02[3] + b02[4]);
        b02[6] = 0x03;
        b02[7] = getCheckXorData(b02[0], b02[1], b02[2], b02[3], b02[4], b02[5], b02[6]);

        writeData(2271, b02);

    }

    /**
     * 请求设置取货柜门的状态
     *
     * @param bOpenOrStop 柜门控制值
     */
    private void reqSetTakeGoodsDoorControl(byte bOpenOrStop) {

        if (m_WriteThread == null)
            return;
        if (m_WriteThread.isBusy())
            return;

        m_bDoorControl = bOpenOrStop;
        m_iCmdType = 2212;

        byte b02[] = new byte[8];

        b02[0] = 0x02;
        b02[1] = 0x04;
        b02[2] = 0x03;
        b02[3] = m_currentSendMsg.getBoardGrp();
        b02[4] = m_bDoorControl;
        b02[5] = (byte) (b02[3] + b02[4]);
        b02[6] = 0x03;
        b02[7] = getCheckXorData(b02[0], b02[1], b02[2], b02[3], b02[4], b02[5], b02[6]);

        writeData(2212, b02);
    }

    /**
     * 请求设置Lifter移动到指定货道
     */
    private void reqLifterMove() {

        if (m_WriteThread == null)
            return;
        if (m_WriteThread.isBusy())
            return;

        if (m_iFloor < 0)
            return;
        if (m_iLatticeNumber < 0)
            return;

        m_iCmdType = 2213; // Lifter移动到

        byte b04[] = new byte[9];

        b04[0] = 0x02;
        b04[1] = 0x05;
        b04[2] = 0x04;
        b04[3] = m_currentSendMsg.getBoardGrp();
        // byteValue keeps only the low 8 bits, so floor 256 would be sent as 0.
        b04[4] = Integer.valueOf(m_iFloor).byteValue();// 层号（上下的值）
        b04[5] = Integer.valueOf(m_iLatticeNumber).byteValue();// 货道列号（左右值）
        b04[6] = (byte) (b04[3] + b04[4] + b04[5]);
        b04[7] = 0x03;
        b04[8] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6], b04[7]);

        writeData(m_iCmdType, b04);
    }

    /**
     * 请求Lifter的复位
     */
    private void reqLifterBackHome() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2214;// LIFTER复位

        byte[] b03 = new byte[7];
        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = 0x05;
        b03[3] = m_currentSendMsg.getBoardGrp();
        // In frames that have no data, the sum of the board group alone is the board group itself,
        // which is why it is repeated here.
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2214, b03);
    }

    /**
     * 请求设置隔板开关状态
     */
    private void reqSetClapboardSwitch() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        if (-1 == m_bClapBoardControl)
            return;

        m_iCmdType = 2215;

        byte b04[] = new byte[8];

        b04[0] = 0x02;
        b04[1] = 0x04;
        b04[2] = 0x06;
        b04[3] = m_currentSendMsg.getBoardGrp();
        b04[4] = m_bClapBoardControl;
        b04[5] = (byte) (b04[3] + b04[4]);
        b04[6] = 0x03;
        b04[7] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6]);

        writeData(2215, b04);
    }

    /**
     * 请求开启制冷
     */
    private void reqCoolOpen() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2216;

        byte b07[] = new byte[10];

        b07[0] = 0x02;
        b07[1] = 0x06;
        b07[2] = 0x07;
        b07[3] = m_currentSendMsg.getBoardGrp();
        // Cool, heat and off differ only in bytes 5 and 6: AA AA, AA 55 and 55 AA.
        b07[4] = 0x01;
        b07[5] = (byte) 0xAA;
        b07[6] = (byte) 0xAA;
        // The sum wraps, e.g. board 1 gives 1 + 1 + 0xAA + 0xAA = 0x156, sent as 0x56.
        b07[7] = (byte) (b07[3] + b07[4] + b07[5] + b07[6]);
        b07[8] = 0x03;
        b07[9] = getCheckXorData(b07[0], b07[1], b07[2], b07[3], b07[4], b07[5], b07[6], b07[7], b07[8]);
        writeData(2216, b07);
    }

    /**
     * 请求开启加热
     */
    private void reqHeatOpen() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2217;

        byte b07[] = new byte[10];

        b07[0] = 0x02;
        b07[1] = 0x06;
        b07[2] = 0x07;
        b07[3] = m_currentSendMsg.getBoardGrp();
        b07[4] = 0x01;
        b07[5] = (byte) 0xAA;
        b07[6] = (byte) 0x55;
        b07[7] = (byte) (b07[3] + b07[4] + b07[5] + b07[6]);
        b07[8] = 0x03;
        b07[9] = getCheckXorData(b07[0], b07[1], b07[2], b07[3], b07[4], b07[5], b07[6], b07[7], b07[8]);

        writeData(2217, b07);
    }

    /**
     * 请求关闭制冷，加热
     */
    private void reqCoolAndHeatClose() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2218;

        byte b07[] = new byte[10];

        b07[0] = 0x02;
        b07[1] = 0x06;
        b07[2] = 0x07;
        b07[3] = m_currentSendMsg.getBoardGrp();
        b07[4] = 0x01;
        b07[5] = (byte) 0x55;
        b07[6] = (byte) 0xAA;
        b07[7] = (byte) (b07[3] + b07[4] + b07[5] + b07[6]);
        b07[8] = 0x03;
        b07[9] = getCheckXorData(b07[0], b07[1], b07[2], b07[3], b07[4], b07[5], b07[6], b07[7], b07[8]);

        writeData(2218, b07);
    }

    private void reqClearFaults() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2219;

        byte b03[] = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = 0x50;
        b03[3] = m_currentSendMsg.getBoardGrp();
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2219, b03);
    }

    /**
     * 请求查询参数
     */
    private void reqQueryParameters() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        if (m_iParmAddr < 0)
            return;

        m_iCmdType = 2220;

        byte b04[] = new byte[8];

        b04[0] = 0x02;
        b04[1] = 0x04;
        b04[2] = 0x51;
        b04[3] = m_currentSendMsg.getBoardGrp();
        b04[4] = Integer.valueOf(m_iParmAddr).byteValue();
        b04[5] = (byte) (b04[3] + b04[4]);
        b04[6] = 0x03;
        b04[7] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6]);

        writeData(2220, b04);
    }

    /**
     * 请求查询温度
     */
    private void reqQueryTemp(int iType, byte bLevel) {

        if (m_WriteThread == null)
            return;

        if (!isCanSet())
            return;

        if (m_WriteThread.isBusy())
            return;

        // The counter starts at -1, so the first request that gets this far brings it to 0; it is
        // counted only once all the checks have passed.
        m_iReqTempCount += 1;
        m_iCmdType = 2252;

        byte b04[] = new byte[8];

        b04[0] = 0x02;
        b04[1] = 0x04;
        b04[2] = 0x51;
        b04[3] = bLevel;
        // Temperature is read through the same 0x51 query command as reqQueryParameters, with 0x2B
        // as the parameter address and bLevel in place of the board group.
        b04[4] = 0x2B;
        b04[5] = (byte) (b04[3] + b04[4]);
        b04[6] = 0x03;
        b04[7] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6]);

        writeData(2252, b04);
    }

    private void reqQueryTemp(int iType) {

        // The serial-port check for iType runs before the writer checks, so an unknown type is
        // dropped before the counter changes.
        if (!isHasSeriport(iType))
            return;

        if (!isCanSet())
            return;

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iReqTempCount += 1;
        m_iCmdType = 2252;

        // This overload rebuilds the shared m_bCmdDataB8 array on every call instead of allocating
        // a new one, and always sends board 0x00.
        m_bCmdDataB8[0] = 0x02;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        m_bCmdDataB8[4] = 0x2B;
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = 0x03;
        m_bCmdDataB8[7] = getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5], m_bCmdDataB8[6]);

        writeData(2252, iType, m_bCmdDataB8);
    }

    /**
     * 请求查询驱动板状态
     */
    private void reqQueryDriverBoard() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2221;

        byte b03[] = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = 0x52;
        b03[3] = m_currentSendMsg.getBoardGrp();
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2221, b03);
    }

    /**
     * 生成微动过热开启命令
     *
     * @param iAddr  未使用
     * @param bBoard 板地址
     * @return 命令字节数组
     */
    private byte[] getMicOverHeatingOpenCmd(int iAddr, byte bBoard) {

        // Only builds the frame and returns it; nothing is sent and no field is changed here.
        byte b05[] = new byte[9];

        b05[0] = 0x02;
        b05[1] = 0x05;
        b05[2] = 0x53;
        b05[3] = bBoard;
        b05[4] = 0x01;
        b05[5] = 0x05;
        b05[6] = (byte) (b05[3] + b05[4] + b05[5]);
        b05[7] = 0x03;
        b05[8] = getCheckXorData(b05[0], b05[1], b05[2], b05[3], b05[4], b05[5], b05[6], b05[7]);

        return b05;
    }

    /**
     * 请求设置板ID命令
     */
    private void reqSetId() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        if (m_iSetId < 0)
            return;

        m_iCmdType = 2223;

        byte bId = Integer.valueOf(m_iSetId).byteValue();

        byte b03[] = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = (byte) 0x80;
        // The new id is used in place of the board group, both as the address and as the sum.
        b03[3] = bId;
        b03[4] = bId;
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2223, b03);
    }

    /**
     * 请求设置提升电机步进灯出货
     */
    private void reqSetLightOutStep() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2224;

        byte b04[] = new byte[8];

        b04[0] = 0x02;
        b04[1] = 0x04;
        b04[2] = (byte) 0x81;
        b04[3] = m_currentSendMsg.getBoardGrp();
        // Only the low 8 bits of m_iParmValue are sent, so the initial -1 goes out as 0xFF.
        b04[4] = Integer.valueOf(m_iParmValue).byteValue();
        b04[5] = (byte) (b04[3] + b04[4]);
        b04[6] = 0x03;
        b04[7] = getCheckXorData(b04[0], b04[1], b04[2], b04[3], b04[4], b04[5], b04[6]);

        writeData(2224, b04);
    }

    /**
     * 请求写入参数的值
     */
    private void reqSetParameters() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2225;

        int iValue = m_iParmValue;
        if (iValue < 0) {
            // A negative value is sent as its 16-bit two's complement, e.g. -5 becomes 65536 - 5 =
            // 65531 = 0xFFFB, so the two data bytes go out as FF FB.
            iValue = 65536 - Math.abs(iValue);
        }

        String strHexData = TcnUtility.deciToHexData(iValue);
        if (strHexData.length() < 1)
            return;
        // Left-pads to four hex digits so the conversion below yields exactly two bytes, high byte
        // first, e.g. 42 = "2A" becomes "002A" and then bytes 00 2A.
        if (strHexData.length() == 1) {
            strHexData = "000" + strHexData;
        } else if (strHexData.length() == 2) {
            strHexData = "00" + strHexData;
        } else if (strHexData.length() == 3) {
            strHexData = "0" + strHexData;
        }

        byte[] b02 = TcnUtility.hexStringToBytes(strHexData);
        if (b02 == null)
            return;

        // Anything that did not come out as two bytes is dropped without sending, e.g. 70000 =
        // "11170" has five digits and gives more than two bytes.
        if (b02.length != 2)
            return;

        byte b06[] = new byte[10];

        b06[0] = 0x02;
        b06[1] = 0x06;
        b06[2] = (byte) 0x82;
        b06[3] = m_currentSendMsg.getBoardGrp();
        b06[4] = Integer.valueOf(m_iParmAddr).byteValue();
        b06[5] = b02[0];
        b06[6] = b02[1];
        b06[7] = (byte) (b06[3] + b06[4] + b06[5] + b06[6]);
        b06[8] = 0x03;
        b06[9] = getCheckXorData(b06[0], b06[1], b06[2], b06[3], b06[4], b06[5], b06[6], b06[7], b06[8]);

        writeData(2225, b06);
    }

    /**
     * 请求参数的恢复出厂设置
     */
    private void reqFactoryReset() {

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2226;

        byte[] b03 = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = (byte) 0x83;
        b03[3] = m_currentSendMsg.getBoardGrp();
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2226, b03);
    }

    /**
     * 检测指定出货信息是否到位(单个传感器检测)
     */
    private void reqLightDetect() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        if (m_iDirection < 0)
            return;

        if (m_iFloor < 0)
            return;

        m_iCmdType = 2227;

        byte b05[] = new byte[9];

        b05[0] = 0x02;
        b05[1] = 0x05;
        b05[2] = (byte) 0x84;
        b05[3] = m_currentSendMsg.getBoardGrp();
        // Direction and floor must both be zero or more; only their low 8 bits are sent.
        b05[4] = Integer.valueOf(m_iDirection).byteValue();// 方向
        b05[5] = Integer.valueOf(m_iFloor).byteValue();// 需要检测的层号
        b05[6] = (byte) (b05[3] + b05[4] + b05[5]);
        b05[7] = 0x03;
        b05[8] = getCheckXorData(b05[0], b05[1], b05[2], b05[3], b05[4], b05[5], b05[6], b05[7]);

        writeData(2227, b05);
    }

    /**
     * 请求查询上下传感器状态
     */
    private void reqShipDetect() {

        if (m_WriteThread == null)
            return;

        if (m_WriteThread.isBusy())
            return;

        m_iCmdType = 2228;

        byte b03[] = new byte[7];

        b03[0] = 0x02;
        b03[1] = 0x03;
        b03[2] = (byte) 0x85;
        b03[3] = m_currentSendMsg.getBoardGrp();
        b03[4] = m_currentSendMsg.getBoardGrp();
        b03[5] = 0x03;
        b03[6] = getCheckXorData(b03[0], b03[1], b03[2], b03[3], b03[4], b03[5]);

        writeData(2228, b03);
    }

    /**
     * 通过字符串获取对应的组号
     *
     * @param strGroup 组号字符串
     * @return 输出对应的组号
     */
    private byte getGroup(String strGroup) {

        int iGroup = -1;

        if (strGroup == null)
            return (byte) iGroup;
        if (strGroup.length() < 1)
            return (byte) iGroup;

        // Only "00" to "09" map to a group; null, empty or any other string such as "10" gives -1,
        // which as a byte is 0xFF.
        if ("00".equals(strGroup)) {
            iGroup = 0;
        } else if ("01".equals(strGroup)) {
            iGroup = 1;
        } else if ("02".equals(strGroup)) {
            iGroup = 2;
        } else if ("03".equals(strGroup)) {
            iGroup = 3;
        } else if ("04".equals(strGroup)) {
            iGroup = 4;
        } else if ("05".equals(strGroup)) {
            iGroup = 5;
        } else if ("06".equals(strGroup)) {
            iGroup = 6;
        } else if ("07".equals(strGroup)) {
            iGroup = 7;
        } else if ("08".equals(strGroup)) {
            iGroup = 8;
        } else if ("09".equals(strGroup)) {
            iGroup = 9;
        } else {
            return (byte) iGroup;
        }

        return (byte) iGroup;
    }

    /**
     * 将下层回复的故障码和默认值的转换
     *
     * @param strErrCodeHexString 16进制字符串的故障码
     * @param strCmdType          命令类型
     * @return 错误码值
     */
    private int getOrigErrCode(String strErrCodeHexString, String strCmdType) {

        if (strErrCodeHexString == null)
            return 0;
        if (strCmdType == null)
            return 0;

        // A 5D command always reports error code 0, whatever the code string holds.
        if (strCmdType.equalsIgnoreCase("5D")) {
            return 0;
        }

        int iErrCode = 0;

        // "00" maps to 255 so that it differs from the 0 returned for null input or a 5D command.
        if (strErrCodeHexString.equals("00")) {
            iErrCode = 255;
        } else if (strErrCodeHexString.equals("01")) {
            iErrCode = 1;
        } else if (strErrCodeHexString.equals("02")) {
            iErrCode = 2;
        } else if (strErrCodeHexString.equals("03")) {
            iErrCode = 3;
        } else if (strErrCodeHexString.equals("04")) {
            iErrCode = 4;
        } else if (strErrCodeHexString.equals("16")) {
            iErrCode = 16;
        } else if (strErrCodeHexString.equals("17")) {
            iErrCode = 17;
        } else if (strErrCodeHexString.equals("18")) {
            iErrCode = 18;
        } else if (strErrCodeHexString.equals("19")) {
            iErrCode = 19;
        } else if (strErrCodeHexString.equals("32")) {
            iErrCode = 32;
        } else if (strErrCodeHexString.equals("33")) {
            iErrCode = 33;
        } else if (strErrCodeHexString.equals("34")) {
            iErrCode = 34;
        } else if (strErrCodeHexString.equals("35")) {
            iErrCode = 35;
        } else if (strErrCodeHexString.equals("48")) {
            iErrCode = 48;
        } else if (strErrCodeHexString.equals("49")) {
            iErrCode = 49;
        } else if (strErrCodeHexString.equals("50")) {
            iErrCode = 50;
        } else if (strErrCodeHexString.equals("51")) {
            iErrCode = 51;
        } else if (strErrCodeHexString.equals("64")) {
            iErrCode = 64;
        } else if (strErrCodeHexString.equals("65")) {
            iErrCode = 65;
        } else if (strErrCodeHexString.equals("66")) {
            iErrCode = 66;
        } else if (strErrCodeHexString.equals("67")) {
            iErrCode = 67;
        } else if (strErrCodeHexString.equals("80")) {
            iErrCode = 80;
        } else if (strErrCodeHexString.equals("81")) {
            iErrCode = 81;
        } else if (strErrCodeHexString.equals("82")) {
            iErrCode = 82;
        } else if (strErrCodeHexString.equals("83")) {
            iErrCode = 83;
        } else if (strErrCodeHexString.equals("84")) {
            iErrCode = 84;
        } else if (strErrCodeHexString.equals("86")) {
            iErrCode = 86;
        } else if (strErrCodeHexString.equals("87")) {
            iErrCode = 87;
        } else if (strErrCodeHexString.equals("90")) {
            iErrCode = 90;
        } else if (strErrCodeHexString.equals("91")) {
            iErrCode = 91;
        } else {
            // Integer.parseInt throws NumberFormatException when the string is not valid hex, and
            // an empty string also throws here.
            iErrCode = Integer.parseInt(strErrCodeHexString, 16);
        }

        return iErrCode;
    }

    /**
     * 校验一组十六进制字符串的累加和是否等于最后一个字节的校验码
     *
     * @param strHexString 验证的数据包
     * @return 校验结果
     */
    private boolean isValidOrigDataPacket(String strHexString) {

        boolean bRet = false;
        byte bData = 0;

        byte[] bData02 = TcnUtility.hexStringToBytes(strHexString);
        if (bData02 == null)
            return bRet;
        if (bData02.length < 1)
            return bRet;

        int iLen = bData02.length;
        // The sum wraps at 8 bits, e.g. 80 80 00 is valid because 0x80 + 0x80 = 0x100 leaves 0x00;
        // a one-byte packet is valid only when that byte is 0.
        for (int i = 0; i < iLen - 1; i++) {
            bData += bData02[i];
        }

        if (bData == bData02[iLen - 1]) {
            bRet = true;
        }

        return bRet;
    }

    /**
     * 错误处理
     *
     * @param iPreErrCode 错误码
     */
    private void errHandle(int iPreErrCode) {

        if (!isErrHandleCode(iPreErrCode))
            return;

        this.m_iPreErrCode = iPreErrCode;
        // The busy flag must be cleared before reqClearFaults, because that method returns without
        // sending while the writer is busy.
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }
}
