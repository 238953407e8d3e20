package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

/**
 * Builds and sends command frames to a driver board through m_WriteThread. Public requests do not
 * send their own command frame: each stores the request in m_currentSendMsg, records the command
 * code in m_iNextCmd, and sends only a status query frame. The command code itself is never
 * written into a frame here. Without a write thread every request returns silently and reports
 * nothing.
 */
public class DriveControlLifterSx {

    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1;
    /* 类型 */
    private volatile int m_iCmdType = -1;
    private volatile int m_iNextCmd = -1;
    /**
     * Replaced only when a request is accepted. While the write thread is busy it is left as is,
     * so getBoardGrp() and getAddrNum() keep returning the values of the message already being
     * handled.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private WriteThread m_WriteThread = null;

    // 加热开启
    public void reqHeatOpen(final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // A busy request is not queued. The previous message's slot and pay method go to
            // sendBusyMessage together with the new slot, command code and arguments, so both can
            // be reported.
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0534, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        // The message must be replaced before reqQueryStatus runs, because the query frame reads
        // its board group from m_currentSendMsg. Reversing these steps would query the previous
        // message's board.
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0534, 0x0014, -1, false, boardNo,
                2000L);
        // Set after the message swap and before the query goes out. All public requests follow
        // this order.
        m_iNextCmd = 0x0534;
        reqQueryStatus();
    }

    // 取消加热冷藏
    public void reqCoolAndHeatClose(final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0535, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0535, 0x0014, -1, false, boardNo,
                2000L);
        m_iNextCmd = 0x0535;
        reqQueryStatus();
    }

    // 故障清除
    public void reqClearFaults(final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0536, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0536, 0x0014, -1, false, boardNo,
                2000L);
        m_iNextCmd = 0x0536;
        reqQueryStatus();
    }

    // 查询参数
    public void reqQueryParameters(final int addr, final int slot_no, final byte boardNo) {
        // A negative address is rejected before the write-thread checks, so no busy message is
        // sent for it either.
        if (addr < 0) {
            return;
        }
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0537, 0x0014, addr, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0537, 0x0014, addr, false, boardNo,
                2000L);
        m_iNextCmd = 0x0537;
        // The address is stored alongside the pending command code. reqSetParameters writes this
        // same field.
        this.m_iParmAddr = addr;
        reqQueryStatus();
    }

    // 查询驱动板信息
    public void reqQueryDriverBoard(final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0538, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0538, 0x0014, -1, false, boardNo,
                2000L);
        m_iNextCmd = 0x0538;
        reqQueryStatus();
    }

    // 设置开关量输出口状态
    public void reqSetSwitchOutPutStatus(final int outPut, final int status, final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0539, 0x0014, outPut, status, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0539, 0x0014, outPut, status, boardNo,
                2000L);
        m_iNextCmd = 0x0539;
        reqQueryStatus();
    }

    // 设置地址
    public void reqSetId(final int id, final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053A, 0x0014, id, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053A, 0x0014, id, false, boardNo,
                2000L);
        m_iNextCmd = 0x053A;
        // The requested id is kept in its own field, apart from the parameter address and value.
        this.m_iSetId = id;
        reqQueryStatus();
    }

    // 根据位置编号设置灯输出口状态
    public void reqSetLightOutStep(final int step, final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053B, 0x0014, step, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053B, 0x0014, step, -1, boardNo,
                2000L);
        m_iNextCmd = 0x053B;
        // The step reuses m_iParmValue, the field reqSetParameters also writes, so the later of
        // the two requests wins.
        this.m_iParmValue = step;
        reqQueryStatus();
    }

    // 设置参数
    public void reqSetParameters(final int addr, final int value, final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053C, 0x0014, addr, value, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053C, 0x0014, addr, value, boardNo,
                2000L);
        m_iNextCmd = 0x053C;
        this.m_iParmAddr = addr;
        this.m_iParmValue = value;
        reqQueryStatus();
    }

    // 出厂化参数恢复
    public void reqFactoryReset(final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053D, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053D, 0x0014, -1, -1, boardNo, 2000L);
        m_iNextCmd = 0x053D;
        reqQueryStatus();
    }

    // 灯带检测
    public void reqLightDetect(final int lightGroup, final int lorR, final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053E, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }

        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053E, 0x0014, lightGroup, lorR, boardNo,
                2000L);

        m_iNextCmd = 0x053E;
        // The light group and side are stored in m_iFloor and m_iDirection.
        this.m_iFloor = lightGroup;
        this.m_iDirection = lorR;
        reqQueryStatus();
    }

    /**
     * Maps a selection label to a light group and side. Index i of LIGHT_CHECK_SELECT gives group
     * i / 2 + 1 and side i % 2, for example index 5 gives group 3, side 1. Null, empty or
     * unmatched strings send nothing.
     */
    public void reqLightDetect(final String selString, final int slot_no, final byte boardNo) {
        if (null == selString || selString.length() < 1) {
            return;
        }

        if (selString.equals(LIGHT_CHECK_SELECT[0])) {
            reqLightDetect(1, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[1])) {
            reqLightDetect(1, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[2])) {
            reqLightDetect(2, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[3])) {
            reqLightDetect(2, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[4])) {
            reqLightDetect(3, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[5])) {
            reqLightDetect(3, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[6])) {
            reqLightDetect(4, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[7])) {
            reqLightDetect(4, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[8])) {
            reqLightDetect(5, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[9])) {
            reqLightDetect(5, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[10])) {
            reqLightDetect(6, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[11])) {
            reqLightDetect(6, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[12])) {
            reqLightDetect(7, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[13])) {
            reqLightDetect(7, 1, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[14])) {
            reqLightDetect(8, 0, slot_no, boardNo);
        }
        else if (selString.equals(LIGHT_CHECK_SELECT[15])) {
            reqLightDetect(8, 1, slot_no, boardNo);
        }
    }

    // 出货检测
    public void reqShipDetect(final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053F, 0x0014, -1, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x053F, 0x0014, -1, -1, boardNo, 2000L);
        m_iNextCmd = 0x053F;
        reqQueryStatus();
    }

    // 开关量输入口检测
    public void reqSwitchInPutDetect(final int inPutNum, final int slot_no, final byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            this.sendBusyMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0540, 0x0014, inPutNum, -1, boardNo, 2000L);
            return;
        }
        this.m_currentSendMsg = this.getCurrentMessage(this.m_currentSendMsg.getSlotNo(), this.m_currentSendMsg.getPayMethod(), slot_no, 0x0540, 0x0014, inPutNum, -1, boardNo, 2000L);
        m_iNextCmd = 0x0540;
        reqQueryStatus();
    }

    // 每次出货重新查询出货状态
    private void reqQueryShipStatusWhenShip() {
        // Queries status without replacing m_currentSendMsg, so the query goes to the board group
        // of the last accepted message.
        m_iNextCmd = 1346;
        reqQueryStatus(false);
    }

    // 查询取货状态
    private void reqQueryTakeGoodsStatus() {
        // -1 is the value m_iNextCmd starts with, so no command code stays recorded after this
        // query.
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    // 驱动板查询指令
    private void reqQueryStatus(final boolean isSendMsg) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // The group number fills both the group byte and the address byte.
        m_iCmdType = 1325;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x03,
                // 指令
                0x01,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                this.m_currentSendMsg.getBoardGrp(),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x03, (byte) 0x01, this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getBoardGrp(), (byte) 0x03) };
        this.writeData(this.m_iCmdType, cmd);
    }

    /**
     * Same query frame, but built from the given boardNo instead of m_currentSendMsg, and slot_no
     * is passed on to writeData.
     */
    private void queryStatus(int slot_no, byte boardNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 1325;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x03,
                // 指令
                0x01,
                // 灯板组号
                boardNo,
                // 地址编号
                boardNo,
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x03, (byte) 0x01, boardNo, boardNo, (byte) 0x03) };
        this.writeData(this.m_iCmdType, slot_no, cmd);
    }

    // 驱动板查询指令
    private void reqQueryStatus() {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 1325;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x03,
                // 指令
                0x01,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                this.m_currentSendMsg.getBoardGrp(),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x03, (byte) 0x01, this.m_currentSendMsg.getBoardGrp(), this.m_currentSendMsg.getBoardGrp(), (byte) 0x03) };
        this.writeData(this.m_iCmdType, cmd);
    }

    // 普通驱动板出货指令
    private void reqShipWithMode(int mode) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 1326;

        // 文档模式，未知模式按 0 处理
        int iMode = 0;
        // Only modes 0, 1, 2, 3, 6 and 7 are sent as given. For example, 4 or 5 goes out as 0.
        switch (mode) {
        case 0x00:
            iMode = 0x00;
            break;
        case 0x01:
            iMode = 0x01;
            break;
        case 0x02:
            iMode = 0x02;
            break;
        case 0x03:
            iMode = 0x03;
            break;
        case 0x06:
            iMode = 0x06;
            break;
        case 0x07:
            iMode = 0x07;
            break;
        }

        // Ship frame length 6 counts command, group, address, mode, temperature and sum. Unlike
        // the query frame, the additive sum comes before the tail, and the XOR covers that sum
        // byte too.
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                // 指令模式
                (byte) iMode,
                // 温控设置温度数据
                0x00,
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + iMode + 0x00),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x06, (byte) 0x02, this.m_currentSendMsg.getBoardGrp(), ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                        (byte) iMode, (byte) 0x00, (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + iMode + 0x00), (byte) 0x03) };
        this.writeData(1326, cmd);
    }

    /**
     * Row and column take the address and mode slots of the mode frame. The stored address is
     * still required to be non-negative even though it is not sent.
     */
    private void reqShipWithRowColumn(final int row, final int column, final int modefy) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        m_iCmdType = 1326;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 行
                ((Integer) row).byteValue(),
                // 列
                ((Integer) column).byteValue(),
                // modefy 为 1 时置 1，否则为 0
                modefy == 1 ? (byte) 0x01 : (byte) 0x00,
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + row + column + (modefy == 1 ? 0x01 : 0x00)),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData(
                        (byte) 0x02,
                        (byte) 0x06,
                        (byte) 0x02,
                        this.m_currentSendMsg.getBoardGrp(),
                        ((Integer) row).byteValue(),
                        ((Integer) column).byteValue(),
                        (modefy == 1 ? (byte) 0x01 : (byte) 0x00),
                        (byte) (this.m_currentSendMsg.getBoardGrp() + row + column + (modefy == 1 ? 0x01 : 0x00)),
                        (byte) 0x03),
                };
        this.writeData(1326, cmd);
    }

    /**
     * heatTime is split into two bytes. For example, 300 gives high 1 and low 44. Values of 65536
     * and above lose their upper bits, since 65536 / 256 = 256 becomes byte 0. Because Java
     * division truncates toward zero, -1 gives high 0 and low 0xFF.
     */
    private void reqShipWithHeatTime(int heatTime) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        m_iCmdType = 1326;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                // 加热时间高字节
                ((Integer) (heatTime / 256)).byteValue(),
                // 加热时间低字节
                ((Integer) (heatTime % 256)).byteValue(),
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + ((Integer) (heatTime / 256)).byteValue() + ((Integer) (heatTime % 256)).byteValue()),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData(
                        (byte) 0x02,
                        (byte) 0x06,
                        (byte) 0x02,
                        this.m_currentSendMsg.getBoardGrp(),
                        ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                        ((Integer) (heatTime / 256)).byteValue(),
                        ((Integer) (heatTime % 256)).byteValue(),
                        (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + ((Integer) (heatTime / 256)).byteValue() + ((Integer) (heatTime % 256)).byteValue()),
                        (byte) 0x03) };
        this.writeData(1326, cmd);
    }

    /**
     * Builds the same bytes as reqShipWithMode. Only the type 1351 passed to writeData differs.
     */
    private void reqShipTestWithMode(int mode) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 1351;

        // 文档模式，未知模式按 0 处理
        int iMode = 0;
        switch (mode) {
        case 0x00:
            iMode = 0x00;
            break;
        case 0x01:
            iMode = 0x01;
            break;
        case 0x02:
            iMode = 0x02;
            break;
        case 0x03:
            iMode = 0x03;
            break;
        case 0x06:
            iMode = 0x06;
            break;
        case 0x07:
            iMode = 0x07;
            break;
        }

        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                // 指令模式
                (byte) iMode,
                // 温控设置温度数据
                0x00,
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + iMode + 0x00),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x06, (byte) 0x02, this.m_currentSendMsg.getBoardGrp(), ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                        (byte) iMode, (byte) 0x00, (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + iMode + 0x00), (byte) 0x03) };
        this.writeData(1351, cmd);
    }

    /**
     * Same as reqShipWithRowColumn with the fourth data byte always 0x00, under type 1351.
     */
    private void reqShipTestWithRowColumn(final int row, final int column) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        m_iCmdType = 1351;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 行
                ((Integer) row).byteValue(),
                // 列
                ((Integer) column).byteValue(),
                0x00,
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + row + column + 0x00),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData((byte) 0x02, (byte) 0x06, (byte) 0x02, this.m_currentSendMsg.getBoardGrp(), ((Integer) row).byteValue(), ((Integer) column).byteValue(), (byte) 0x00,
                        (byte) (this.m_currentSendMsg.getBoardGrp() + row + column + 0x00), (byte) 0x03) };
        this.writeData(1351, cmd);
    }

    /**
     * Same frame and byte split as reqShipWithHeatTime, under type 1351.
     */
    private void reqShipTestWithHeatTime(int heatTime) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        if (this.m_currentSendMsg.getAddrNum() < 0) {
            return;
        }
        m_iCmdType = 1351;
        final byte[] cmd = new byte[] {
                // 帧头
                0x02,
                // 包长
                0x06,
                // 指令
                0x02,
                // 灯板组号
                this.m_currentSendMsg.getBoardGrp(),
                // 地址编号
                ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                // 加热时间高字节
                ((Integer) (heatTime / 256)).byteValue(),
                // 加热时间低字节
                ((Integer) (heatTime % 256)).byteValue(),
                // 校验和
                (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + ((Integer) (heatTime / 256)).byteValue() + ((Integer) (heatTime % 256)).byteValue()),
                // 帧尾
                0x03,
                // 校验值，包含帧头，不包含校验值本身
                this.getCheckXorData(
                        (byte) 0x02,
                        (byte) 0x06,
                        (byte) 0x02,
                        this.m_currentSendMsg.getBoardGrp(),
                        ((Integer) this.m_currentSendMsg.getAddrNum()).byteValue(),
                        ((Integer) (heatTime / 256)).byteValue(),
                        ((Integer) (heatTime % 256)).byteValue(),
                        (byte) (this.m_currentSendMsg.getBoardGrp() + this.m_currentSendMsg.getAddrNum() + ((Integer) (heatTime / 256)).byteValue() + ((Integer) (heatTime % 256)).byteValue()),
                        (byte) 0x03) };
        this.writeData(1351, cmd);
    }
}
