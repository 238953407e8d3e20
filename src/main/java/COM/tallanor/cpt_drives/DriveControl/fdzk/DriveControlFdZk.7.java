package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.Handler;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds fixed-layout frames for the drive board: 0x02, a length byte equal to the frame size
 * minus 4, a command byte, the board group, payload, a sum byte, 0x03, then a check byte from
 * getCheckXorData over every preceding byte. Most requests return without sending when there is no
 * write thread or it is busy.
 */
public class DriveControlFdZk {

    // 下一个命令
    private volatile int m_iNextCmd = -1;
    // 电梯楼层
    private volatile int m_iFloor = -1;
    // 查询参数的地址
    private volatile int m_iParmAddr = -1;
    // 参数对应的值
    private volatile int m_iParmValue = -1;
    // 设置要设置的地址
    private volatile int m_iSetId = -1;
    // 需要设置的命令
    private volatile int m_iCmdType = -1;
    // 请求温度的次数
    private volatile int m_iReqTempCount = -1;
    // 加热时间（秒）
    private volatile int m_iHeatTimeSeconds = -1;
    /**
     * Start of the last heating open in ms; -1 until the first open.
     */
    private volatile long m_lHeatingOpenStartTime = -1L;

    // 上次升机时间
    private volatile long m_lLastLifterUpTime = -1L;
    // 电梯上升后多长时间无货下降的时间
    private volatile long m_iUpNoBuyMinutTime = -1L;
    // 取货门控制
    private volatile byte m_bDoorControl = -1;
    // 舱板控制
    private volatile byte m_bClapBoardControl = -1;
    // 命令的数据区域
    private volatile byte[] m_bCmdDataB8 = new byte[8];
    // 当前发送消息
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Target for the delayed 0x891 end-of-heat message.
     */
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;

    /**
     * 设置取货门控制
     */
    private void reqSetTakeGoodsDoorControl(byte openClose) {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_bDoorControl = openClose;
        m_iCmdType = 2107;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x03;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bDoorControl;
        // The sum wraps to 8 bits; e.g. group 0x80 plus 0x90 gives 0x10.
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2107, data);
    }

    /**
     * 需要上升到指定的楼层
     */
    private void reqLifterUp() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (this.m_iFloor < 0) {
            return;
        }
        m_iCmdType = 2108;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x04;
        data[3] = m_currentSendMsg.getBoardGrp();
        // byteValue keeps only the low 8 bits; floor 300 is sent as 44. Negative floors are
        // rejected above.
        data[4] = Integer.valueOf(this.m_iFloor).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(m_iCmdType, data);
    }

    /**
     * 需要回零
     */
    private void reqLifterBackHome() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2109;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x05;
        data[3] = m_currentSendMsg.getBoardGrp();
        // Frames with no payload repeat the board group here, so the sum byte that follows is that
        // single byte.
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2109, data);
    }

    /**
     * 需要回零并关舱板
     */
    private void reqLifterBackHomeToCloseBoard() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // The frame is byte for byte the one from reqLifterBackHome; only the command type given
        // to writeData differs.
        m_iCmdType = 0x0D;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x05;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(0x0D, data);
    }

    /**
     * 是否需要升机一定时间之后自动回待机
     *
     * @return true-需要 false-不需要
     */
    private boolean isNeedLifterUpAndBackHomeWhenNoBuy() {
        if (isBusy()) {
            return false;
        }
        if (!isCanSet()) {
            return false;
        }
        if (this.m_iUpNoBuyMinutTime < 1) {
            // 小于1分钟不处理
            return false;
        }
        // Math.abs makes a clock set backwards still count as elapsed time. The initial -1 start
        // gives a huge gap, so the first check passes. Minutes are a long, so 5 becomes 300000 ms
        // without overflow.
        long toCurrentTime = Math.abs(System.currentTimeMillis() - this.m_lLastLifterUpTime);
        if (toCurrentTime < (this.m_iUpNoBuyMinutTime * 60 * 1000)) {
            return false;
        }
        return true;
    }

    /**
     * 需要升机自动回待机控制
     */
    private void reqLifterUpAndBackHomeWhenNoBuy() {
        if (isBusy()) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        // 下一个命令 自动回待机
        this.m_iNextCmd = 2194;
        // 上升到第1层
        this.m_iFloor = 1;
        this.reqQueryStatus();
    }

    /**
     * 请求设置舱板
     */
    private void reqSetClapboardSwitch() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // -1 marks an unset value, so a control byte of 0xFF can never be sent.
        if (-1 == m_bClapBoardControl) {
            return;
        }
        m_iCmdType = 2110;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x06;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_bClapBoardControl;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2110, data);
    }

    /**
     * 打开制冷
     */
    private void reqCoolOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2113;
        // Cooling on, heating on and both off differ only in data[5] and data[6]: AA AA, AA 55 and
        // 55 AA.
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = (byte) 0xAA;
        data[6] = (byte) 0xAA;
        // Sum of four bytes wraps to 8 bits; group 0 gives 1 + 0xAA + 0xAA = 0x155, sent as 0x55.
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(2113, data);
    }

    /**
     * 打开加热
     */
    private void reqHeatOpen() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2114;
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
        data[9] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(2114, data);
    }

    /**
     * 关闭制冷和加热
     */
    private void reqCoolAndHeatClose() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2115;
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = 0x07;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = 0x01;
        data[5] = 0x55;
        data[6] = (byte) 0xAA;
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        writeData(2115, data);
    }

    /**
     * 清除所有故障
     */
    private void reqClearFaults() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2116;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x50;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2116, data);
    }

    /**
     * 获取版本号
     */
    private void reqVersion() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 8;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x88;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(8, data);
    }

    /**
     * 查询驱动板
     */
    private void reqQueryDriverBoard() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2118;
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = 0x52;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2118, data);
    }

    /**
     * 查询参数
     */
    private void reqQueryParameters() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (this.m_iParmAddr < 0) {
            return;
        }
        m_iCmdType = 2117;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = 0x51;
        data[3] = m_currentSendMsg.getBoardGrp();
        // Addresses above 255 are cut to their low 8 bits; negatives are rejected above.
        data[4] = Integer.valueOf(this.m_iParmAddr).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2117, data);
    }

    /**
     * 查询温度,
     *
     * @param serial_type 串口类型
     * @param board_grp   板子组
     */
    private void reqQueryTemp(int serial_type, byte board_grp) {
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // The counter starts at -1, so the first query makes it 0; it is raised before the frame
        // is written.
        ++m_iReqTempCount;
        m_iCmdType = 0x87a;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        // A temperature query is the 0x51 parameter query at address 0x39. In this overload
        // serial_type does not enter the frame.
        data[2] = 0x51;
        data[3] = board_grp;
        data[4] = 0x39;
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(m_iCmdType, data);
    }

    /**
     * 查询温度,
     *
     * @param serial_type 串口类型
     */
    private void reqQueryTemp(int serial_type) {
        if (!isHasSeriport(serial_type)) {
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
        ++this.m_iReqTempCount;
        this.m_iCmdType = 0x87a;
        // The shared m_bCmdDataB8 is rewritten on every temperature or humidity query, so it holds
        // the latest one. Board group is fixed to 0x00 here.
        this.m_bCmdDataB8[0] = 0x02;
        this.m_bCmdDataB8[1] = 0x04;
        this.m_bCmdDataB8[2] = 0x51;
        this.m_bCmdDataB8[3] = 0x00;
        this.m_bCmdDataB8[4] = 0x39;
        this.m_bCmdDataB8[5] = (byte) (this.m_bCmdDataB8[3] + this.m_bCmdDataB8[4]);
        this.m_bCmdDataB8[6] = 0x03;
        this.m_bCmdDataB8[7] = this.getCheckXorData(this.m_bCmdDataB8[0], this.m_bCmdDataB8[1], this.m_bCmdDataB8[2], this.m_bCmdDataB8[3]
                , this.m_bCmdDataB8[4], this.m_bCmdDataB8[5], this.m_bCmdDataB8[6]);
        writeData(0x87a, serial_type, this.m_bCmdDataB8);
    }

    /**
     * 查询湿度,
     *
     * @param serial_type 串口类型
     */
    private void reqQueryHumidity(int serial_type) {
        if (!isHasSeriport(serial_type)) {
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
        m_iCmdType = 0x884;
        m_bCmdDataB8[0] = 0x02;
        m_bCmdDataB8[1] = 0x04;
        m_bCmdDataB8[2] = 0x51;
        m_bCmdDataB8[3] = 0x00;
        // Same 0x51 parameter query as temperature, at address 0x2F.
        m_bCmdDataB8[4] = 0x2F;
        m_bCmdDataB8[5] = (byte) (m_bCmdDataB8[3] + m_bCmdDataB8[4]);
        m_bCmdDataB8[6] = 0x03;
        m_bCmdDataB8[7] = this.getCheckXorData(m_bCmdDataB8[0], m_bCmdDataB8[1], m_bCmdDataB8[2], m_bCmdDataB8[3], m_bCmdDataB8[4], m_bCmdDataB8[5],
                m_bCmdDataB8[6]);
        writeData(0x884, serial_type, m_bCmdDataB8);
    }

    /**
     * 开启防微动行管
     *
     * @param serial_type 串口类型
     * @param board_grp   板子组
     * @param heatTimeSeconds 加热时间（秒）
     */
    public void reqMicOverHeatingOpen(int serial_type, byte board_grp, int heatTimeSeconds) {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
             //发送繁忙指令
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serial_type, 0x88F, 50, heatTimeSeconds, -1, board_grp, 6000);
            return;
        }
        m_iCmdType = 0x88F;
        // m_iCmdType is already 0x88F when a non-positive time returns here without sending.
        if (heatTimeSeconds <= 0) {
            return;
        }
        // 保存需要开启的加热时间，或者最长的加热时间
        if (m_iHeatTimeSeconds > heatTimeSeconds) {
            heatTimeSeconds = m_iHeatTimeSeconds;
        }
        m_iHeatTimeSeconds = heatTimeSeconds;
        // 开启时间
        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "reqMicOverHeatingOpen", "micOverHeatingOpen() 1 heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        // 移除已存在的消息
        this.removeMessage(m_ReceiveHandler, 0x891);
        // 加热结束，发送消息
        this.sendMessageDelay(m_ReceiveHandler, 0x891, serial_type, board_grp, heatTimeSeconds * 1000, null);
        writeData(m_iCmdType, this.getMicOverHeatingOpenCmd(serial_type, board_grp));
    }

    /**
     * 开启防微动行管
     *
     * @param currentSendMsg 当前发送消息
     */
    private void micOverHeatingOpen(MsgToSend currentSendMsg) {
        // A local copy keeps the null check, isBusy and later use on the same thread object.
        WriteThread m_WriteThread = this.m_WriteThread;
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        int heatTimeSeconds = currentSendMsg.getPram1();
        if (heatTimeSeconds <= 0) {
            return;
        }
        // 保存需要开启的加热时间，或者最长的加热时间
        if (m_iHeatTimeSeconds > heatTimeSeconds) {
            heatTimeSeconds = m_iHeatTimeSeconds;
        }
        m_iHeatTimeSeconds = heatTimeSeconds;
        // 开启时间
        m_lHeatingOpenStartTime = System.currentTimeMillis();
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "micOverHeatingOpen", "micOverHeatingOpen() heatTimeSeconds: " + heatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        // 移除已存在的消息
        this.removeMessage(m_ReceiveHandler, 0x891);
        // 加热结束，发送消息
        this.sendMessageDelay(m_ReceiveHandler, 0x891, currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp(), heatTimeSeconds * 1000, null);
        // The current message is replaced only after every check has passed.
        this.m_currentSendMsg = currentSendMsg;
        m_iCmdType = 0x88F;
        writeData(m_iCmdType, this.getMicOverHeatingOpenCmd(currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp()));
    }

    /**
     * 开启防微动行管指令
     *
     * @param serial_type 串口类型
     * @param board_grp   板子组
     */
    private byte[] getMicOverHeatingOpenCmd(int serial_type, byte board_grp) {
        byte[] data = new byte[9];
        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = 0x53;
        data[3] = board_grp;
        data[4] = 0x01;
        data[5] = 0x05;
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        return data;
    }

    /**
     * 关闭防微动行管
     */
    public void reqMicOverHeatingClose(int serial_type, byte board_grp) {
        if (null == m_WriteThread) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "reqMicOverHeatingClose", "reqMicOverHeatingClose() 1 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        long toCurrentTime = Math.abs(System.currentTimeMillis() - this.m_lHeatingOpenStartTime);
        // Close is refused until m_iHeatTimeSeconds has passed since the last open; e.g. 90 s
        // stored means no close within 90000 ms. With the initial -1 values the limit is -1000 ms,
        // so a close before any open always proceeds.
        if (toCurrentTime < this.m_iHeatTimeSeconds * 1000) {
            return;
        }
        if (this.m_WriteThread.isBusy()) {
            //发送繁忙指令
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serial_type, 0x890, 100, -1, -1, board_grp, 10000);
            return;
        }
        m_iCmdType = 0x890;
        writeData(m_iCmdType, this.getMicOverHeatingCloseCmd(serial_type, board_grp));
    }

    /**
     * 关闭防微动行管
     *
     * @param currentSendMsg 当前发送消息
     */
    private void micOverHeatingClose(MsgToSend currentSendMsg) {
        if (null == m_WriteThread) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "micOverHeatingClose", "micOverHeatingClose() 2 m_iHeatTimeSeconds: " + m_iHeatTimeSeconds + " m_lHeatingOpenStartTime: " + m_lHeatingOpenStartTime);
        long toCurrentTime = Math.abs(System.currentTimeMillis() - this.m_lHeatingOpenStartTime);
        if (toCurrentTime < m_iHeatTimeSeconds * 1000) {
            return;
        }
        if (this.m_WriteThread.isBusy()) {
            return;
        }
        this.m_currentSendMsg = currentSendMsg;
        m_iCmdType = 0x890;
        writeData(m_iCmdType, this.getMicOverHeatingCloseCmd(currentSendMsg.getSerialType(), currentSendMsg.getBoardGrp()));
    }

    /**
     * 关闭防微动行管指令
     *
     * @param serial_type 串口类型
     * @param board_grp   板子组
     */
    private byte[] getMicOverHeatingCloseCmd(int serial_type, byte board_grp) {
        byte[] data = new byte[9];
        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = 0x53;
        data[3] = board_grp;
        // The close frame differs from the open frame only in data[4]: 0x00 here, 0x01 there.
        data[4] = 0x00;
        data[5] = 0x05;
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        return data;
    }

    /**
     * 设置id
     */
    private void reqSetId() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        if (m_iSetId < 0) {
            return;
        }
        m_iCmdType = 2120;
        byte setId = Integer.valueOf(m_iSetId).byteValue();
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x80;
        // The new id stands where the board group would be, in both data[3] and data[4]; ids above
        // 255 keep only their low 8 bits.
        data[3] = setId;
        data[4] = setId;
        data[5] = 0x03;
        data[6] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(2120, data);
    }

    /**
     * 设置开灯灯光挡位
     */
    private void reqSetLightOutStep() {
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = 2121;
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = (byte) 0x81;
        data[3] = m_currentSendMsg.getBoardGrp();
        // m_iParmValue is not checked here; its initial -1 is sent as 0xFF.
        data[4] = Integer.valueOf(m_iParmValue).byteValue();
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = this.getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        writeData(2121, data);
    }

}
