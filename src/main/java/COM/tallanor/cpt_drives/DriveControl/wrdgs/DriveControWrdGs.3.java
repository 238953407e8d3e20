package com.tallanor.cpt_drives.DriveControl.wrdgs;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;

// Command request methods for the drive board: queries, switch and light settings, ship and test commands,
// and door control, which build a frame and write it out.
public class DriveControWrdGs {

    /**
     * -1 means no door action is pending, and the door control frames are skipped.
     */
    private volatile byte m_bDoorControl = -1;
    /**
     * Same -1 rule as m_bDoorControl, but only for the door control sent during shipping.
     */
    private volatile byte m_bDoorControlShip = -1;

    /**
     * These fields are volatile so values set here are seen by other threads without locking.
     */
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;
    private volatile int m_iParmValue = -1;
    private volatile int m_iSetId = -1;

    private volatile int m_iCmdType = -1;
    private volatile int m_iNextCmd = -1;

    /**
     * Holds the slot, pay method, board group and address that every frame builder reads; it
     * starts as an empty MsgToSend.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * While this is null, every request returns without writing or sending a busy message.
     */
    private WriteThread m_WriteThread = null;

    /**
     * 参 数 查 询:2220
     */
    public void reqQueryParameters(int parmAddr, int slotNo, byte checkBoardGrp) {
        // A negative address returns at once, without sending a busy message.
        if (parmAddr < 0) {
            return;
        }

        if (m_WriteThread == null) {
            return;
        }

        // While the writer is busy, nothing is queued; the caller only gets a busy message
        // carrying the command code and its arguments.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2220, 20, parmAddr,
                    -1, checkBoardGrp, 2000L);
        } else {
            // The current message is replaced before reqQueryStatus runs, because the status frame
            // takes its board group from m_currentSendMsg.
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2220, 20, parmAddr,
                    false, checkBoardGrp, 2000L);

            // Records which command follows the status query; parmAddr is kept alongside it for
            // that command.
            m_iNextCmd = 2220;
            m_iParmAddr = parmAddr;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();

        }
    }

    /**
     * 查询出货板状态:2221
     */
    public void reqQueryDriverBoard(int slotNo, byte checkBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2221, 20, -1,
                    -1, checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2221, 20, -1,
                    false, checkBoardGrp, 2000L);

            m_iNextCmd = 2221;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();

        }
    }

    /**
     * 设置输出口:2222
     */
    public void reqSetSwitchOutPutStatus(int portPara, int statusPara, int slotPara, byte checkBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotPara,
                    2222, 20, portPara, statusPara,
                    checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(),
                    slotPara, 2222, 20, portPara,
                    statusPara, checkBoardGrp, 2000L);

            m_iNextCmd = 2222;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 设置 ID:2223
     */
    public void reqSetId(int id, int slotNo, byte checkBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2223, 20, id, -1, checkBoardGrp,
                    2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2223, 20, id, false, checkBoardGrp,
                    2000L);

            m_iNextCmd = 2223;
            // The requested ID is kept for the command that follows the status query.
            m_iSetId = id;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 设置光耦的OUT步数：2224
     */
    public void reqSetLightOutStep(int out, int slotNo, byte checkBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2224, 20, out, -1,
                    checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2224, 20, out, -1,
                    checkBoardGrp, 2000L);

            m_iNextCmd = 2224;
            // The OUT step count is stored in the parameter value field for the command that
            // follows.
            m_iParmValue = out;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 设置参数：2225
     */
    public void reqSetParameters(int parmAddr, int parmValue, int slotNo, byte checkBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2225, 20, parmAddr, parmValue, checkBoardGrp,
                    2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2225, 20, parmAddr, parmValue, checkBoardGrp,
                    2000L);

            m_iNextCmd = 2225;
            // Address and value are both kept, because setting a parameter needs the pair.
            m_iParmAddr = parmAddr;
            m_iParmValue = parmValue;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 回出厂设置：2226
     */
    public void reqFactoryReset(int slotNo, byte checkBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo, 2226,
                    20, -1, -1, checkBoardGrp,
                    2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2226, 20, -1,
                    -1, checkBoardGrp, 2000L);

            m_iNextCmd = 2226;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 光检测:2227
     */
    public void reqLightDetect(int floor, int direction, int slotNo, byte checkBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2227, 20, -1,
                    -1, checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2227, 20, floor, direction, checkBoardGrp,
                    2000L);

            // Floor and direction are kept for the detection command sent after the status reply.
            m_iNextCmd = 2227;
            m_iFloor = floor;
            m_iDirection = direction;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }

    }

    /**
     * 按选项名称进行光检测
     */
    public void reqLightDetect(String pMode, int slotNo, byte checkBoardGrp) {
        // A null or empty mode, or one matching no entry, sends nothing.
        if (pMode==null||pMode.length()<1) {
            return;
        }

        // Entries 2k and 2k+1 map to floor k+1 with direction 0 and 1. For example, entry 5 gives
        // floor 3, direction 1.
        if (pMode.equals(LIGHT_CHECK_SELECT[0])) {
            reqLightDetect(1, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[1])) {
            reqLightDetect(1, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[2])) {
            reqLightDetect(2, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[3])) {
            reqLightDetect(2, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[4])) {
            reqLightDetect(3, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[5])) {
            reqLightDetect(3, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[6])) {
            reqLightDetect(4, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[7])) {
            reqLightDetect(4, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[8])) {
            reqLightDetect(5, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[9])) {
            reqLightDetect(5, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[10])) {
            reqLightDetect(6, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[11])) {
            reqLightDetect(6, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[12])) {
            reqLightDetect(7, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[13])) {
            reqLightDetect(7, 1, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[14])) {
            reqLightDetect(8, 0, slotNo, checkBoardGrp);
        } else if (pMode.equals(LIGHT_CHECK_SELECT[15])) {
            reqLightDetect(8, 1, slotNo, checkBoardGrp);
        }
    }

    /**
     * 出货检测：2228
     */
    public void reqShipDetect(int slotNo, byte checkBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2228, 20, -1,
                    -1, checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2228, 20, -1,
                    -1, checkBoardGrp, 2000L);

            m_iNextCmd = 2228;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 检测开关输入口：2229
     */
    public void reqSwitchInPutDetect(int portNo, int slotNo, byte checkBoardGrp) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2229, 20, portNo,
                    -1, checkBoardGrp, 2000L);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), slotNo,
                    2229, 20, portNo,
                    -1, checkBoardGrp, 2000L);

            m_iNextCmd = 2229;

            // 查询命令之前,先判断主板的类型与状态
            reqQueryStatus();
        }
    }

    /**
     * 查询出货结果：2241
     */
    private void reqQueryShipStatusWhenShip() {
        // The status query is followed by the ship result query.
        m_iNextCmd = 2241;
        reqQueryStatus(false);
    }

    /**
     * 查询取货状态,无后续命令
     */
    private void reqQueryTakeGoodsStatus() {

        // -1 means no command follows this status query.
        m_iNextCmd = -1;
        reqQueryStatus(false);
    }

    /**
     * 说明:判断主板状态,参数不影响写入方式
     */
    private void reqQueryStatus(boolean newStyle) {
        // Unlike the public requests, the status and frame builders drop the request silently when
        // the writer is missing or busy.
        if (m_WriteThread == null) {
            return;
        }

        // 正在忙，忽略本次
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2210;

        byte[] cmd = new byte[7];
        cmd[0] = 0x02;// 开始码
        cmd[1] = 0x03;// 长度码
        cmd[2] = 0x01;// 循环码
        cmd[3] = m_currentSendMsg.getBoardGrp(); // 参数和标志符
        // With a single parameter byte, the additive checksum is that byte itself, so bytes 3 and
        // 4 always match.
        cmd[4] = m_currentSendMsg.getBoardGrp();// 校验和
        cmd[5] = 0x03;// 结束码
        // XOR check code over all six preceding bytes, start and end codes included.
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);// 校验码

        writeData(m_iCmdType, cmd);
    }

    /**
     * 说明:按指定组号与板组查询状态
     */
    private void queryStatus(int groupNo, byte checkBoardGrp) {
        // Same frame as reqQueryStatus, but the board group comes from the caller instead of the
        // current message.
        if (m_WriteThread == null) {
            return;
        }

        // 正在忙，忽略本次
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2210;
        byte[] cmd = new byte[7];
        cmd[0] = 0x02;// 开始码
        cmd[1] = 0x03;// 长度码
        cmd[2] = 0x01;// 循环码
        cmd[3] = checkBoardGrp; // 参数和标志符
        cmd[4] = checkBoardGrp;// 校验和
        cmd[5] = 0x03;// 结束码
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);// 校验码

        // The group number is handed to the writer along with the frame.
        writeData(m_iCmdType, groupNo, cmd);
    }

    /**
     * 查询当前出货状态:2210
     */
    private void reqQueryStatus() {
        if (m_WriteThread == null) {
            return;
        }

        // 正在忙，忽略本次
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = 2210;

        byte[] cmd = new byte[7];
        cmd[0] = 0x02;// 开始码
        cmd[1] = 0x03;// 长度码
        cmd[2] = 0x01;// 循环码
        cmd[3] = m_currentSendMsg.getBoardGrp(); // 参数和标志符
        cmd[4] = m_currentSendMsg.getBoardGrp();// 校验和
        cmd[5] = 0x03;// 结束码
        cmd[6] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]);// 校验码
        writeData(m_iCmdType, cmd);
    }

    /**
     * 出货控制:2211
     */
    private void reqShipWithMode(int mode) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // A negative address in the current message means no target lane, so nothing is sent.
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2211;

        byte ship_mode = 0;
        // Only modes 1, 2, 3, 6 and 7 pass through; every other value is sent as mode 0.
        switch (mode) {
            case 1: {
                ship_mode = 1;
                break;
            }
            case 2: {
                ship_mode = 2;
                break;
            }
            case 3: {
                ship_mode = 3;
                break;
            }
            case 6: {
                ship_mode = 6;
                break;
            }
            case 7: {
                ship_mode = 7;
                break;
            }
            default: {
                ship_mode = 0;
            }
        }

        // Frame layout: start, length, cycle, board group, three data bytes, checksum, end, XOR
        // code. That makes 10 bytes, with a length code of 6.
        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        // byteValue keeps only the low 8 bits of the address, so 300 would be sent as 44.
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();// 第5个字节：要出货的货道地址
        cmd[5] = ship_mode;// 出货模式
        cmd[6] = 0;

        // Additive checksum of bytes 3 to 6, cut to the low 8 bits; the XOR code at cmd[9] then
        // covers every byte before it, this sum included. For example, board group 1, address 5,
        // mode 1 and 0 give 7.
        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        // Written with 2211, the same code stored in m_iCmdType above.
        writeData(2211, cmd);
    }

    private void reqShipWithRowColumn(int row, int colum, int shipType) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // The current message must still have an address of zero or more, even though this frame
        // carries a row and column instead of it.
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2211;

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(row).byteValue();// 行号
        cmd[5] = Integer.valueOf(colum).byteValue();// 列号
        // Only ship type 1 sets the flag; every other value sends 0.
        if (1 == shipType) {
            cmd[6] = 1;
        } else {
            cmd[6] = 0;
        }

        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2211, cmd);
    }

    private void reqShipWithHeatTime(int heatTime) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2211;

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();// 第5个字节：要出货的货道地址
        // Heat time is split into two bytes, high then low. For example, 300 gives 1 and 44.
        // byteValue keeps only the low 8 bits, so values above 65535 lose their top part.
        cmd[5] = Integer.valueOf(heatTime / 256).byteValue();// 高字节
        cmd[6] = Integer.valueOf(heatTime % 256).byteValue();// 低字节

        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2211, cmd);
    }

    /**
     * 单独测试-出货:2246
     */
    private void reqShipTestWithMode(int mode) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2246;

        byte ship_mode = 0;
        // Same mode rule as reqShipWithMode; only the command code differs.
        switch (mode) {
            case 1: {
                ship_mode = 1;
                break;
            }
            case 2: {
                ship_mode = 2;
                break;
            }
            case 3: {
                ship_mode = 3;
                break;
            }
            case 6: {
                ship_mode = 6;
                break;
            }
            case 7: {
                ship_mode = 7;
                break;
            }
            default: {
                ship_mode = 0;
            }
        }

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();// 第5个字节：要出货的货道地址
        cmd[5] = ship_mode;// 出货模式
        cmd[6] = 0;

        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        // Test ship frames use the same layout as 2211, sent under 2246.
        writeData(2246, cmd);
    }

    private void reqShipTestWithRowColumn(int rowNum, int columnNum) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // The address check applies here too, although the frame carries a row and column.
        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2246;

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(rowNum).byteValue();// 行号
        cmd[5] = Integer.valueOf(columnNum).byteValue();// 列号
        cmd[6] = 0;

        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2246, cmd);
    }

    private void reqShipTestWithHeatTime(int heatTime) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (m_currentSendMsg.getAddrNum() < 0) {
            return;
        }

        m_iCmdType = 2246;

        byte[] cmd = new byte[10];
        cmd[0] = 0x02; // 开始码
        cmd[1] = 0x06;// 长度码
        cmd[2] = 0x02;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = Integer.valueOf(m_currentSendMsg.getAddrNum()).byteValue();// 第5个字节：要出货的货道地址
        // Same two-byte split as reqShipWithHeatTime. For example, 600 gives 2 and 88.
        cmd[5] = Integer.valueOf(heatTime / 256).byteValue();// 高位时间
        cmd[6] = Integer.valueOf(heatTime % 256).byteValue();// 低位时间

        cmd[7] = (byte) (cmd[3] + cmd[4] + cmd[5] + cmd[6]);// 校验和

        cmd[8] = 0x03;// 结束码
        cmd[9] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8]);// 校验码

        writeData(2246, cmd);
    }

    /**
     * 取货门控制：2212
     */
    private void reqSetTakeGoodsDoorControl() {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // A door control value of -1 means no action is set, so the command is dropped.
        if (-1 == m_bDoorControl) {
            return;// 忽略命令
        }

        m_iCmdType = 2212;

        // The door frame is 8 bytes with a length code of 4, holding one operation byte.
        byte[] cmd = new byte[8];
        cmd[0] = 0x02;// 起始码
        cmd[1] = 0x04;// 长度码
        cmd[2] = 0x03;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = m_bDoorControl;// 操作类型
        // Checksum of board group plus operation, cut to 8 bits.
        cmd[5] = (byte) (cmd[3] + cmd[4]);// 校验和
        cmd[6] = 0x03;// 终止码

        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);// 校验码

        writeData(2212, cmd);
    }

    /**
     * 出货时取货门控制：2270
     */
    private void reqSetTakeGoodsDoorControlShip() {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Only runs once a shipping door action has been set to something other than -1.
        if (-1 == m_bDoorControlShip) {
            return;// 忽略命令
        }

        m_iCmdType = 2270;

        byte[] cmd = new byte[8];
        cmd[0] = 0x02;// 起始码
        cmd[1] = 0x04;// 长度码
        cmd[2] = 0x03;// 循环码

        cmd[3] = m_currentSendMsg.getBoardGrp();// 参数和标志符
        cmd[4] = m_bDoorControlShip;// 操作类型
        // Checksum of board group plus operation, cut to 8 bits, as in the 2212 frame.
        cmd[5] = (byte) (cmd[3] + cmd[4]);// 校验和
        cmd[6] = 0x03;// 终止码

        cmd[7] = getCheckXorData(cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6]);// 校验码

        writeData(2270, cmd);
    }
}
