package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Builds STX/ETX serial frames for this board and passes them to the write thread. Most requests
 * are silently dropped when the write thread is missing or busy.
 */
public class DriveControlLifterRowCol {


    /**
     * -1 means heating has not been opened yet.
     */
    private volatile long m_lHeatingOpenStartTime                   = - 1; // 加热打开的开始时间 /毫秒

    private volatile int m_iFloor                                   = - 1;
    private volatile int m_iDirection                               = - 1;
    private volatile int m_iParmAddr                                = - 1; // 参数地址
    private volatile int m_iParmValue                               = - 1;
    private volatile int m_iSetId                                   = - 1; // 设置通道号
    private volatile int m_iCmdType                                 = - 1;
    private volatile int m_iPreErrCode                              = 0;

    private volatile int m_iReqTempCount                            = - 1;

    /**
     * Longest protection time requested so far, in seconds. It is never lowered here.
     */
    private volatile int m_iHeatTimeSeconds                         = - 1;

    private volatile byte[] m_bCmdDataB8 = new byte[8];

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private Handler m_ReceiveHandler            = null;

    private WriteThread m_WriteThread = null;

    /** 功 能：制冷打开 */
    private void reqCoolOpen() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 431;
        byte b0 = 0x02;
        // The length byte equals the count of bytes from the command byte through the additive
        // checksum, here 6 (b2 to b7). It must change whenever the payload size changes.
        byte b1 = 0x06;
        byte b2 = 0x07;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = 0x01;
        byte b5 = (byte) 0xAA;
        byte b6 = (byte) 0xAA;
        // Additive checksum of the bytes after the command byte, truncated to 8 bits. For group 1:
        // 0x01 + 0x01 + 0xAA + 0xAA = 0x156, sent as 0x56.
        byte b7 = (byte)(b3 + b4 + b5 + b6); // 校验和
        byte b8 = 0x03;
        // The last byte is the XOR of every byte before it, including the start byte, the end byte
        // and the additive checksum. It must stay last and be computed after all other bytes are
        // set.
        byte b9 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7, b8); // 异或校验码
        byte[] bCmdData = new byte[10];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        bCmdData[9] = b9;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：制热打开 */
    private void reqHeatOpen() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 432;
        byte b0 = 0x02;
        byte b1 = 0x06;
        byte b2 = 0x07;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = 0x01;
        byte b5 = (byte) 0xAA;
        byte b6 = (byte) 0x55;
        byte b7 = (byte)(b3 + b4 + b5 + b6); // 校验和
        byte b8 = 0x03;
        byte b9 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7, b8); // 异或校验码
        byte[] bCmdData = new byte[10];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        bCmdData[9] = b9;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：制冷制热关闭 */
    private void reqCoolAndHeatClose() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 433;
        byte b0 = 0x02;
        byte b1 = 0x06;
        byte b2 = 0x07;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = 0x01;
        byte b5 = (byte) 0x55;
        byte b6 = (byte) 0xAA;
        byte b7 = (byte)(b3 + b4 + b5 + b6); // 校验和
        byte b8 = 0x03;
        byte b9 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7, b8); // 异或校验码
        byte[] bCmdData = new byte[10];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        bCmdData[9] = b9;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：清除故障 */
    private void reqClearFaults() {
        if ( m_WriteThread == null ) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 434;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = 0x50;
        byte b3 = m_currentSendMsg.getBoardGrp();
        // With a single payload byte, the additive checksum equals that byte, which is why the
        // group appears twice.
        byte b4 = m_currentSendMsg.getBoardGrp();
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：查询参数 */
    private void reqQueryParameters(){
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // A negative address means no address has been set, so nothing is sent.
        if (m_iParmAddr < 0) {
            return;
        }

        m_iCmdType = 435;
        byte b0 = 0x02;
        byte b1 = 0x04;
        byte b2 = 0x51;
        byte b3 = m_currentSendMsg.getBoardGrp();
        // Only the low 8 bits of the address are sent, e.g. 300 is sent as 0x2C.
        byte b4 = (Integer.valueOf(m_iParmAddr)).byteValue();
        byte b5 = (byte)(b3 + b4); // 校验和
        byte b6 = 0x03;
        byte b7 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6);
        byte[] bCmdData = new byte[8];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        writeData(m_iCmdType, bCmdData);
    }

    /**
     * 功 能：查询温度
     */
    private void reqQueryTemp( int iSerialType,byte btNo){

        if ( m_WriteThread == null ) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // The counter starts at -1, so the first temperature query makes it 0.
        m_iReqTempCount++;
        m_iCmdType = 475;
        byte b0 = 0x02;
        byte b1 = 0x04;
        byte b2 = 0x51;

        // This variant addresses the board number passed in instead of the current message's
        // group.
        byte b3 = btNo;
        // 0x2B sits in the parameter-address slot of the same 0x51 query that reqQueryParameters
        // uses.
        byte b4 = 0x2B;
        byte b5 = (byte)(b3 + b4); // 校验和
        byte b6 = 0x03;
        byte b7 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6);
        byte[] bCmdData = new byte[8];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        writeData(m_iCmdType, bCmdData);

    }

    /**
     * 功 能：查询温度
     * 
     * @param iSerialType
     *            串口类型
     */
    private void reqQueryTemp( int iSerialType) {
        if (!isHasSeriport(iSerialType)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }



        m_iReqTempCount++;
        m_iCmdType = 475;
        byte b0 = 0x02;
        byte b1 = 0x04;
        byte b2 = 0x51;
        // This variant always addresses board 0x00 and builds the frame in the shared field
        // buffer, so each call overwrites the bytes of the previous one.
        byte b3 = 0x00;
        byte b4 = 0x2B;
        byte b5 = (byte)(b3 + b4); // 校验和
        byte b6 = 0x03;
        byte b7 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6);
        m_bCmdDataB8[0] = b0;
        m_bCmdDataB8[1] = b1;
        m_bCmdDataB8[2] = b2;
        m_bCmdDataB8[3] = b3;
        m_bCmdDataB8[4] = b4;
        m_bCmdDataB8[5] = b5;
        m_bCmdDataB8[6] = b6;
        m_bCmdDataB8[7] = b7;
        writeData(m_iCmdType, iSerialType, m_bCmdDataB8);
    }

    /**
     * 功 能：查询驱动板信息
     */
    private void reqQueryDriverBoard(){
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 436;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = 0x52;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = m_currentSendMsg.getBoardGrp();
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /**
     * 功 能：加热打开
     */
    public void reqMicOverHeatingOpen(int iSerialType,byte btNo,int iHeatTimeSeconds) {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {

            // When the writer is busy, the request is handed to sendBusyMessage with command 495
            // and the heat time instead of being dropped like the private requests.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),iSerialType, 495, 50, iHeatTimeSeconds, -1,btNo, 6000L);

            return;
        }

        m_iCmdType = 495;

        // A non-positive duration sends nothing, but the busy message and m_iCmdType above have
        // already been handled by then.
        if (iHeatTimeSeconds <= 0) {
            return;
        }

        // The protection time only grows. If 300 s was set earlier and 120 s is requested now, 300
        // s is kept and the close timer below fires after 300000 ms. The first call starts from
        // -1, so it always takes the requested value.
        if (m_iHeatTimeSeconds > iHeatTimeSeconds) {
            iHeatTimeSeconds = m_iHeatTimeSeconds; // 永远用最长的保护时间
        }

        m_iHeatTimeSeconds = iHeatTimeSeconds;

        m_lHeatingOpenStartTime = System.currentTimeMillis();

        TcnLog.getInstance().LoggerDebug( "ComponentBoard", "DriveControlLifterRowCol", "reqMicOverHeatingOpen", "micOverHeatingOpen() 1 heatTimeSeconds: " + iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        // Any pending 497 is removed first, so only one close timer is ever pending, and it
        // restarts from now on every open.
        removeMessage(m_ReceiveHandler, 497);
        // Schedules message 497 after the protection time, carrying the serial type and board
        // number.
        sendMessageDelay(m_ReceiveHandler, 497, iSerialType,btNo,1000 * iHeatTimeSeconds,null);

        byte[] bCmdData = getMicOverHeatingOpenCmd(iSerialType,btNo);
        writeData(m_iCmdType, bCmdData);
    }

    /** 加热打开 */
    private void micOverHeatingOpen(MsgToSend obj) {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        int iHeatTimeSeconds = obj.getPram1();

        if (iHeatTimeSeconds <= 0) {
            return;
        }

        if (m_iHeatTimeSeconds > iHeatTimeSeconds) {
            iHeatTimeSeconds = m_iHeatTimeSeconds; // 永远用最长的保护时间
        }

        m_iHeatTimeSeconds = iHeatTimeSeconds;

        m_lHeatingOpenStartTime = System.currentTimeMillis();

        TcnLog.getInstance().LoggerDebug( "ComponentBoard", "DriveControlLifterRowCol", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        removeMessage(m_ReceiveHandler, 497);
        sendMessageDelay(m_ReceiveHandler, 497, obj.getSerialType(), obj.getBoardGrp(), 1000 * iHeatTimeSeconds, null);

        // The incoming message becomes the current one, so later busy messages use its slot number
        // and pay method.
        m_currentSendMsg = obj;
        m_iCmdType = 495;
        byte[] bCmdData = getMicOverHeatingOpenCmd(obj.getSerialType(), obj.getBoardGrp());
        writeData(m_iCmdType, bCmdData);
    }

    private byte[] getMicOverHeatingOpenCmd(int iSerialType,byte btNo) {
        byte b0 = 0x02;
        byte b1 = 0x05;
        byte b2 = 0x53;
        byte b3 = btNo;
        byte b4 = 0x01;
        byte b5 = 0x05;
        byte b6 = (byte)(b3 + b4 + b5); // 校验和
        byte b7 = 0x03;
        byte b8 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7);
        byte[] bCmdData = new byte[9];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        return bCmdData;
    }

    /**
     * 功 能：加热关闭
     */
    public void reqMicOverHeatingClose(int iSerialType,byte btNo) {

        if ( m_WriteThread == null ) {
            return;
        }

        TcnLog.getInstance().LoggerDebug( "ComponentBoard", "DriveControlLifterRowCol", "reqMicOverHeatingClose", "reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        // Closing is refused until the protection window has passed since the last heat open.
        // Before any open, both the start time and the seconds are -1, so the window is -1000 ms
        // and the check never blocks. Math.abs keeps the elapsed time positive if the system clock
        // is set backwards.
        if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < 1000 * m_iHeatTimeSeconds) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            // When busy, the close is re-posted as a busy message with command 496, but only after
            // the protection-window check has passed.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),iSerialType, 496, 100, -1, -1,btNo, 10000L);

            return;
        }

        m_iCmdType = 496;
        byte[] bCmdData = getMicOverHeatingCloseCmd(iSerialType,btNo);
        writeData(m_iCmdType, bCmdData);
    }

    private void micOverHeatingClose(MsgToSend obj) {

        if ( m_WriteThread == null ) {
            return;
        }

        TcnLog.getInstance().LoggerDebug( "ComponentBoard", "DriveControlLifterRowCol", "micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);

        if (Math.abs(System.currentTimeMillis() - m_lHeatingOpenStartTime) < 1000 * m_iHeatTimeSeconds) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_currentSendMsg = obj;
        m_iCmdType = 496;
        byte[] bCmdData = getMicOverHeatingCloseCmd(obj.getSerialType(), obj.getBoardGrp());
        writeData(m_iCmdType, bCmdData);
    }

    private byte[] getMicOverHeatingCloseCmd(int iSerialType,byte btNo) {
        byte b0 = 0x02;
        byte b1 = 0x05;
        byte b2 = 0x53;
        byte b3 = btNo;
        byte b4 = 0x00;
        byte b5 = 0x05;
        byte b6 = (byte)(b3 + b4 + b5); // 校验和
        byte b7 = 0x03;
        byte b8 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7);
        byte[] bCmdData = new byte[9];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        return bCmdData;
    }

    /** 功 能：设置通道号 */
    private void reqSetId() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_iSetId < 0) {
            return;
        }

        m_iCmdType = 438;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = (byte) 0x80;
        byte b3 = (Integer.valueOf(m_iSetId)).byteValue();
        // The one-byte checksum equals the new id itself. The frame carries the id being set
        // rather than the current board group.
        byte b4 = b3;
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：落货灯光HZ设置 */
    private void reqSetLightOutStep() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 439;
        byte b0 = 0x02;
        byte b1 = 0x04;
        byte b2 = (byte) 0x81;
        byte b3 = m_currentSendMsg.getBoardGrp();
        // The value is truncated to 8 bits without a range check. The initial -1 is sent as 0xFF.
        byte b4 = (Integer.valueOf(m_iParmValue)).byteValue();

        byte b5 = (byte)(b3 + b4); // 校验和
        byte b6 = 0x03;
        byte b7 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6);
        byte[] bCmdData = new byte[8];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：设置参数 */
    private void reqSetParameters() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 440;

        int iParmValue = m_iParmValue;
        // Negative values are sent as 16-bit two's complement, e.g. -1 becomes 65536 - 1 = 65535,
        // which is sent as 0xFF 0xFF.
        if (iParmValue < 0) {
            iParmValue = (65536 - Math.abs(m_iParmValue));
        }

        String strValue = TcnUtility.deciToHexData(iParmValue);
        if (strValue.length() < 1) {
            return;
        }

        // The hex text is left-padded to 4 digits so it converts to exactly two bytes, e.g. 10
        // gives "A", then "000A", then 0x00 0x0A.
        if (strValue.length() == 1) {
            strValue = "000" + strValue;
        } else if (strValue.length() == 2) {
            strValue = "00" + strValue;
        } else if (strValue.length() == 3) {
            strValue = "0" + strValue;
        }

        byte[] bValue = TcnUtility.hexStringToBytes(strValue);
        if (bValue == null) {
            return;
        }
        // Values that need more than 4 hex digits, such as 70000, give more than two bytes and
        // nothing is sent.
        if (bValue.length != 2) {
            return;
        }

        byte b0 = 0x02;
        byte b1 = 0x06;
        byte b2 = (byte) 0x82;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = (Integer.valueOf(m_iParmAddr)).byteValue();
        byte b5 = bValue[0];
        byte b6 = bValue[1];
        byte b7 = (byte)(b3 + b4 + b5 + b6); // 校验和
        byte b8 = 0x03;
        byte b9 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7, b8);
        byte[] bCmdData = new byte[10];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        bCmdData[9] = b9;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：参数恢复出厂设置 */
    private void reqFactoryReset() {
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 441;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = (byte) 0x83;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = m_currentSendMsg.getBoardGrp();
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：光感检测 */
    private void reqLightDetect() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Both direction and floor must have been set to non-negative values. Each is truncated to
        // its low 8 bits.
        if (m_iDirection < 0) {
            return;
        }
        if (m_iFloor < 0) {
            return;
        }
        m_iCmdType = 442;
        byte b0 = 0x02;
        byte b1 = 0x05;
        byte b2 = (byte) 0x84;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = (Integer.valueOf(m_iDirection)).byteValue();
        byte b5 = (Integer.valueOf(m_iFloor)).byteValue();
        byte b6 = (byte)(b3 + b4 + b5); // 校验和
        byte b7 = 0x03;
        byte b8 = getCheckXorData(b0, b1, b2, b3, b4, b5, b6, b7);
        byte[] bCmdData = new byte[9];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        bCmdData[7] = b7;
        bCmdData[8] = b8;
        writeData(m_iCmdType, bCmdData);
    }

    /** 功 能：落货检测 */
    private void reqShipDetect() {
        if ( m_WriteThread == null ) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 443;
        byte b0 = 0x02;
        byte b1 = 0x03;
        byte b2 = (byte) 0x85;
        byte b3 = m_currentSendMsg.getBoardGrp();
        byte b4 = m_currentSendMsg.getBoardGrp();
        byte b5 = 0x03;
        byte b6 = getCheckXorData(b0, b1, b2, b3, b4, b5);
        byte[] bCmdData = new byte[7];
        bCmdData[0] = b0;
        bCmdData[1] = b1;
        bCmdData[2] = b2;
        bCmdData[3] = b3;
        bCmdData[4] = b4;
        bCmdData[5] = b5;
        bCmdData[6] = b6;
        writeData(m_iCmdType, bCmdData);
    }

    /**
     * 功 能：用于获取串口组，并且将字符串的组转换为16进制
     */
    private byte getGroup( String strGroup) {
        int iSerialType = -1;
        if (strGroup == null) {
            return (byte) iSerialType;
        }
        if (strGroup.length() < 1) {
            return (byte) iSerialType;
        }

        // Only "00" to "09" are recognised. Anything else, such as "0A" or "10", gives -1,
        // returned as byte 0xFF.
        if ("00".equals(strGroup)) {
            iSerialType = 0;
        } else if ("01".equals(strGroup)) {
            iSerialType = 1;
        } else if ("02".equals(strGroup)) {
            iSerialType = 2;
        } else if ("03".equals(strGroup)) {
            iSerialType = 3;
        } else if ("04".equals(strGroup)) {
            iSerialType = 4;
        } else if ("05".equals(strGroup)) {
            iSerialType = 5;
        } else if ("06".equals(strGroup)) {
            iSerialType = 6;
        } else if ("07".equals(strGroup)) {
            iSerialType = 7;
        } else if ("08".equals(strGroup)) {
            iSerialType = 8;
        } else if ("09".equals(strGroup)) {
            iSerialType = 9;
        } else {
            iSerialType = -1;
        }

        return (byte) iSerialType;
    }

    /** 功 能：将字符串转换为16进制的数据 */
    private int getOrigErrCode( String strErrCode,String strBoardType) {
        if (null == strErrCode) {
            return 0;
        }

        if (null == strBoardType) {
            return 0;
        }

        if (strBoardType.equalsIgnoreCase("5D")) { // 板类型为5D时不做故障处理
            return 0;
        }

        int iErrCode = 0;

        // "00" maps to 255, not 0, so 0 is returned only for null input or a 5D board. The listed
        // codes map to the same decimal number, e.g. "16" gives 16 rather than hex 0x16 = 22.
        if (strErrCode.equals("00")) {
            iErrCode = 255;
        } else if (strErrCode.equals("01")) {
            iErrCode = 1;
        } else if (strErrCode.equals("02")) {
            iErrCode = 2;
        } else if (strErrCode.equals("03")) {
            iErrCode = 3;
        } else if (strErrCode.equals("04")) {
            iErrCode = 4;
        } else if (strErrCode.equals("16")) {
            iErrCode = 16;
        } else if (strErrCode.equals("17")) {
            iErrCode = 17;
        } else if (strErrCode.equals("18")) {
            iErrCode = 18;
        } else if (strErrCode.equals("19")) {
            iErrCode = 19;
        } else if (strErrCode.equals("32")) {
            iErrCode = 32;
        } else if (strErrCode.equals("33")) {
            iErrCode = 33;
        } else if (strErrCode.equals("34")) {
            iErrCode = 34;
        } else if (strErrCode.equals("35")) {
            iErrCode = 35;
        } else if (strErrCode.equals("48")) {
            iErrCode = 48;
        } else if (strErrCode.equals("49")) {
            iErrCode = 49;
        } else if (strErrCode.equals("50")) {
            iErrCode = 50;
        } else if (strErrCode.equals("51")) {
            iErrCode = 51;
        } else if (strErrCode.equals("64")) {
            iErrCode = 64;
        } else if (strErrCode.equals("65")) {
            iErrCode = 65;
        } else if (strErrCode.equals("66")) {
            iErrCode = 66;
        } else if (strErrCode.equals("67")) {
            iErrCode = 67;
        } else if (strErrCode.equals("80")) {
            iErrCode = 80;
        } else if (strErrCode.equals("81")) {
            iErrCode = 81;
        } else if (strErrCode.equals("82")) {
            iErrCode = 82;
        } else if (strErrCode.equals("83")) {
            iErrCode = 83;
        } else if (strErrCode.equals("84")) {
            iErrCode = 84;
        } else if (strErrCode.equals("86")) {
            iErrCode = 86;
        } else if (strErrCode.equals("87")) {
            iErrCode = 87;
        }

        else if (strErrCode.equals("90")) {
            iErrCode = 90;
        } else if (strErrCode.equals("91")) {
            iErrCode = 91;
        } else {
            // Unlisted codes are parsed as hex, e.g. "0A" gives 10 and "85" gives 133. Empty or
            // non-hex text throws NumberFormatException.
            iErrCode = Integer.parseInt(strErrCode, 16);
        }

        return iErrCode;
    }

    /**
     * 功 能：校验数据组是否正确
     */
    private boolean isValidOrigDataPacket(String strMsgData){
        // 校验和为最后一个字节之前所有字节相加的总和
        byte[] data = null;
        data = TcnUtility.hexStringToBytes(strMsgData);
        if (null == data || data.length < 1) {
            return false;
        }

        boolean ret = false;
        byte checkSum = 0;
        // The sum wraps at 8 bits and is compared with the final byte. E.g. 01 02 03 is valid
        // because 0x01 + 0x02 = 0x03. A one-byte packet is valid only when that byte is 0x00.
        for (int i = 0; i < data.length - 1; i++) {
            checkSum += data[i];
        }
        if (checkSum == data[data.length - 1]) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    private void errHandle(int iErrCode) {
        if (!isErrHandleCode(iErrCode)) {
            return;
        }

        // The code is recorded before the clear-faults request is sent, and only for codes
        // accepted by isErrHandleCode.
        m_iPreErrCode = iErrCode;

        // The busy flag is cleared first because reqClearFaults returns without sending while the
        // writer is busy.
        m_WriteThread.setBusy(false);

        reqClearFaults();
    }
}
