package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlShaob {

    // 当前状态
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;
    private volatile boolean m_bHaveTemp = false;
    private volatile boolean m_bHaveHumidity = false;
    // 标记一个设置的类型
    private volatile int m_iCmdType = -1;
    /**
     * m_iNextCmd is the next step of a chained command, set before the current frame is written.
     * -1 means no step is pending.
     */
    private volatile int m_iNextCmd = -1;    // 下一条命令

    // 以下变量用来控制定时
    private volatile int m_iTempMachineIndex = 0;
    private volatile int m_iSeriTypeTemp = -1;
    private volatile int m_iBoardGrpTemp = -1;
    // 定时器当前检测次数
    private volatile int m_iReqTempCount = -1;
    private volatile int m_iReqTempCountSpring = -1;

    /**
     * This is never null: it starts as an empty MsgToSend, so the first command can still read the
     * slot number and pay method from it.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    // 串口接收到主板数据后，解析出来数据给上层的出口
    private Handler m_ReceiveHandler = null;
    // 串口写数据
    private WriteThread m_WriteThread = null;

    /******************************************** 设置slot no部分 *****************************************************/
    public void setSingleSlotno(int iSeriType, int iSlotNo, int iSlotRowIndex, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        
        if (m_WriteThread.isBusy()) {            
            // This uses the other sendBusyMessage/getCurrentMessage overload, whose argument order
            // differs (series type first, slot number as an argument). The busy and idle calls
            // must be kept identical.
            sendBusyMessage(iSeriType, 1263, iSlotNo, iSlotRowIndex,
                    20, false, bBoardGrp, 2000, m_currentSendMsg.getPayMethod(), false);            
            return;
        }
        // The command's parameters are recorded before the write, and the slot number and pay
        // method are carried over from the previous message. m_iCmdType is set after this record,
        // so the two must be set together.
        m_currentSendMsg = getCurrentMessage(iSeriType, 1263, iSlotNo, iSlotRowIndex,
                20, false, bBoardGrp, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 1263;
        
        // Every frame has 6 bytes: board group, command and parameter, each followed by its
        // bitwise complement. Group 0x01 gives 0xFE. Row index 0x81 truncates to the byte 0x81,
        // and its complement is 0x7E.
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xC9;                            // c9【命令】
        cmd_data[3] = (byte) 0x36;                            // 36【命令取反】
        // Only the low 8 bits of iSlotRowIndex are sent. iSlotNo goes only into the stored
        // message.
        cmd_data[4] = Integer.valueOf(iSlotRowIndex).byteValue();              // 81【参数】（货道行号）
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】（货道行号）

        writeData(1263, cmd_data);
    }

    public void setDoubleSlotno(int iSeriType, int iSlotNo, int iSlotRowIndex, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(iSeriType, 1264, iSlotNo, iSlotRowIndex,
                    20, false, bBoardGrp, 2000, m_currentSendMsg.getPayMethod(), false);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(iSeriType, 1264, iSlotNo, iSlotRowIndex,
                20, false, bBoardGrp, 2000, m_currentSendMsg.getPayMethod());
        m_iCmdType = 1264;
        
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xCA;                            // ca【命令】
        cmd_data[3] = (byte) 0x35;                            // 35【命令取反】
        cmd_data[4] = Integer.valueOf(iSlotRowIndex).byteValue();              // 81【参数】（货道行号）
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】（货道行号）

        writeData(1264, cmd_data);
    }

    public void setAllSlotnoSingle(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1265, 20, -1, -1, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1265, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1265;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xCB;                            // cb【命令】
        cmd_data[3] = (byte) 0x34;                            // 34【命令取反】
        // The fixed parameter 0x55 with complement 0xAA marks a command that takes no real
        // argument.
        cmd_data[4] = 0x55;                                   // 55【参数】（货道行号）
        cmd_data[5] = (byte) 0xAA;                            // aa【参数取反】（货道行号）

        writeData(1265, cmd_data);
    }

    /**********************************************温度控制设置部分************************************/
    private void setTempControl(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTempControl", "setTempControl() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);
        m_iCmdType = 1270;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        cmd_data[2] = (byte) 0xCC;                            // cc【命令】
        cmd_data[3] = (byte) 0x33;                            // 33【命令取反】
        cmd_data[4] = 1;                                      // 01【参数】
        cmd_data[5] = (byte) (~cmd_data[4]);                  // fe【参数取反】

        writeData(1270, cmd_data);
    }

    /**
     * 关闭温控
     *
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板组号
     */
    public void setTempControlCloseSpring(int iSeriType, byte bBoardGrp) {
        // Only the spring close path checks isHasSeriport; the glass-heat, light and buzzer
        // setters skip that check.
        if (!isHasSeriport(iSeriType)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {            
            // Open and close temperature control share command 0xCC. Parameter 0 closes and 1
            // opens. Close uses the longer 40 / 5000 values, which are also used by the chained
            // cool and heat opens.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1282, 40, -1, false, bBoardGrp,
                    5000);            
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTempControlClose", "setTempControlClose() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1282, 40, -1, false, bBoardGrp, 5000);
        m_iCmdType = 1282;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        cmd_data[2] = (byte) 0xCC;                            // cc【命令】
        cmd_data[3] = (byte) 0x33;                            // 33【命令取反】
        cmd_data[4] = 0;                                      // 00【参数】(0关闭开启1)
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】

        writeData(1282, cmd_data);
    }

    /*********************制冷************************/
    /**
     * 先设置控制温度，下一条命令为温控
     *
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     * @param iTemp     温度
     */
    public void setCoolOpen(int iSeriType, byte bBoardGrp, int iTemp) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setCoolOpen", "setCoolOpen() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);

        if (!isHasSeriport(iSeriType)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // 40 and 5000 are used here instead of 20 and 2000, as in the other multi-step opens.
            // The busy message keeps the same values as the stored message.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1293, 40, iTemp, false, bBoardGrp,
                    5000);            
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setCoolOpen", "setCoolOpen in () serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1293, 40, iTemp, false, bBoardGrp, 5000);
        m_iCmdType = 1293;
        // Cooling is a three-step chain: target temperature (1293), then temperature control on
        // (1270, via m_iNextCmd), then cooling mode (1271). Only this first step reports busy;
        // later steps in the chain return silently when the writer is busy.
        m_iNextCmd = 1270;

        // 设置控制温度
        setControlTemp(iTemp, 1293, bBoardGrp);
    }

    /**
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     * @param iTemp     温度
     * @see #setCoolOpen(int, byte, int)
     */
    private void setTempCoolControlOpen(int iSeriType, byte bBoardGrp, int iTemp) {
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);
        // 添加保存待发送的指令，用于忙时发送
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1270, 20, iTemp, false, bBoardGrp, 2000);
        // This step does not set m_iCmdType itself; setTempControl sets it to 1270 just before
        // writing.
        m_iNextCmd = 1271;

        // 设置温度控制
        setTempControl(iSeriType, bBoardGrp);
    }

    /**
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     */
    private void setCool(int iSeriType, byte bBoardGrp) {
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setCool", "setCool() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);
        m_iCmdType = 1271;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        // Cooling and heating share command 0xCD. Only the parameter differs: 1 for cooling, 0 for
        // heating.
        cmd_data[2] = (byte) 0xCD;                            // cd【命令】
        cmd_data[3] = 0x32;                                   // 32【命令取反】
        cmd_data[4] = 1;                                      // 01【参数】
        cmd_data[5] = (byte) (~cmd_data[4]);                  // fe【参数取反】

        writeData(1271, cmd_data);
    }

    /*********************制热************************/
    /**
     * 先设置控制温度，下一条命令为温控
     *
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     * @param iTemp     温度
     */
    public void setHeatOpen(int iSeriType, byte bBoardGrp, int iTemp) {
        if (!isHasSeriport(iSeriType)) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1294, 40, iTemp, false, bBoardGrp,
                    5000);            
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setHeatOpen", "setHeatOpen() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1294, 40, iTemp, false, bBoardGrp, 5000);
        m_iCmdType = 1294;
        // Heating uses the same chain as cooling, but the last step is 1272 (mode byte 0) instead
        // of 1271 (mode byte 1).
        m_iNextCmd = 1270;

        // 设置控制温度
        setControlTemp(iTemp, 1294, bBoardGrp);
    }

    /**
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     * @param iTemp     温度
     * @see #setHeatOpen(int, byte, int)
     */
    private void setTempHeatControlOpen(int iSeriType, byte bBoardGrp, int iTemp) {
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp + " temp: " + iTemp);
        // 添加保存待发送的指令，用于忙时发送
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1270, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1270;
        m_iNextCmd = 1272;

        // 设置温度控制
        setTempControl(iSeriType, bBoardGrp);
    }

    /**
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     */
    private void setHeat(int iSeriType, byte bBoardGrp) {
        if (null == m_WriteThread) {
            return;
        }
        if (!isCanSet()) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setHeat", "setHeat() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);
        m_iCmdType = 1272;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        cmd_data[2] = (byte) 0xCD;                            // cd【命令】
        cmd_data[3] = 0x32;                                   // 32【命令取反】
        cmd_data[4] = 0;                                      // 00【参数】
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】

        writeData(1272, cmd_data);
    }

    /********************其他温度设置函数*************************/
    /**
     * 通过串口设置温度 (修改目标温度)
     *
     * @param iTemp     目标温度
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板组号
     */
    public void setTemp(int iTemp, int iSeriType, byte bBoardGrp) {
        // Targets below -20 are dropped without any busy message. Otherwise byteValue keeps only
        // the low 8 bits: -5 becomes 0xFB with complement 0x04, and -20 becomes 0xEC with
        // complement 0x13.
        if (iTemp < -20) {

            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {

            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1273, 20, iTemp, false, bBoardGrp,
                    2000);            
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setTemp", "setTemp() serptGrp: " + iSeriType + " boardGrp: " + bBoardGrp);

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1273, 20, iTemp, false, bBoardGrp, 2000);
        m_iCmdType = 1273;
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fc【设备号取反】
        cmd_data[2] = (byte) 0xCE;                            // ce【命令】
        cmd_data[3] = (byte) 0x31;                            // 31【命令取反】
        cmd_data[4] = Integer.valueOf(iTemp).byteValue();                  // 【参数】(目标温度)
        cmd_data[5] = (byte) (~cmd_data[4]);                  // 【参数取反】

        writeData(1273, cmd_data);
    }

    /**
     * @param iTemp     temp
     * @param cmdType   命令类型
     * @param bBoardGrp board_grp
     */
    private void setControlTemp(int iTemp, int cmdType, byte bBoardGrp) {
        // This uses the same -20 floor and 8-bit truncation as setTemp. Here a rejected value also
        // ends the cooling or heating chain before it starts.
        if (iTemp < -20) {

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

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "setControlTemp", "setControlTemp() temp: " + iTemp + " cmdType: " + cmdType + " boardGrp: " + bBoardGrp);
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp; // 03【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]); // fc【设备号取反】
        cmd_data[2] = (byte) 0xCE; // ce【命令】
        cmd_data[3] = (byte) 0x31; // 31【命令取反】
        cmd_data[4] = Integer.valueOf(iTemp).byteValue(); // 【参数】
        cmd_data[5] = (byte) (~cmd_data[4]); // 【参数取反】
        writeData(cmdType, cmd_data);
    }

    /************************************* 温度加热开关控制*******************************/
    public void setGlassHeatEnable(boolean bEnable, int iSeriType, byte bBoardGrp) {
        if (bEnable) {
            setGlassHeatEnable(iSeriType, bBoardGrp);
        } else {
            setGlassHeatDisEnable(iSeriType, bBoardGrp);
        }
    }

    private void setGlassHeatEnable(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1274, 20, -1, true, bBoardGrp,
                    2000);            
            return;
        }

        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1274, 20, -1, true, bBoardGrp, 2000);
        
        m_iCmdType = 1274;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xD4;                            // d4【命令】
        cmd_data[3] = (byte) 0x2B;                            // 2b【命令取反】
        cmd_data[4] = 1;                                      // 01【参数】(0关闭开启1)
        cmd_data[5] = (byte) (~cmd_data[4]);                  // fe【参数取反】
        writeData(1274, cmd_data);
    }

    private void setGlassHeatDisEnable(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }
        
        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1275, 20, -1, false, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1275, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1275;
        
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xD4;                            // d4【命令】
        cmd_data[3] = (byte) 0x2B;                            // 2b【命令取反】
        cmd_data[4] = 0;                                      // 00【参数】(0关闭开启1)
        cmd_data[5] = (byte) (~cmd_data[4]);                  // ff【参数取反】
        writeData(1275, cmd_data);
    }

    
    /************************************************读取温度命令部分******************************************/
    /**
     * 读取弹簧内温度
     *
     * @param iSeriType 串口组号
     * @param bBoardGrp 主板号
     */
    public void reqReadTempSpring(int iSeriType, byte bBoardGrp) {
        if (!isHasSeriport(iSeriType)) {
            return;
        }
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1283, 20, -1, false, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1283, 20, -1, false, bBoardGrp, 2000);
        // The spring read counter rises on each request. reqReadTempLoop resets it to -1 after the
        // request it issues.
        m_iReqTempCountSpring++;
        m_iCmdType = 1283;

        // 向主板发送指令
        byte[] cmd = new byte[6];
        cmd[0] = bBoardGrp;                                   // 01【设备组号】
        cmd[1] = (byte) (~cmd[0]);                            // fe【设备号取反】
        cmd[2] = (byte) 0xDC;                                 // dc【命令】
        cmd[3] = (byte) 0x23;                                 // 23【命令取反】
        cmd[4] = 0x55;                                        // 55【参数】
        cmd[5] = (byte) 0xaa;                                 // aa【参数取反】
        writeData(1283, cmd);
    }

    /**
     * 读取弹簧内温度
     *
     * @param msg 待发送的消息
     */
    private void readTempSpring(MsgToSend msg) {
        if (null == msg) {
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
        m_iReqTempCountSpring++;

        m_currentSendMsg = msg;
        m_iCmdType = 1283;

        // 向主板发送指令
        byte cmd_data[] = new byte[6];
        cmd_data[0] = msg.getBoardGrp();                      // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDC;                            // dc【命令】
        cmd_data[3] = (byte) 0x23;                            // 23【命令取反】
        cmd_data[4] = 0x55;                                   // 55【参数】
        cmd_data[5] = (byte) 0xaa;                            // aa【参数取反】
        writeData(1283, cmd_data);
    }

    /**
     * Runs the periodic temperature poll. It reschedules message 1290 on m_ReceiveHandler and
     * then, if the writer is free, sends one spring-temperature read. A call with iReqCount above
     * 50 schedules nothing, so the loop stops.
     */
    public void reqReadTempLoop(int iSeriType, int iBoardGrp, int iTempMachineIndex, int iReqCount) {
        // 开启检查主板其他信息的定时器
        
        if (null == m_ReceiveHandler) {
            return;
        }

        // 连续读取次数超过50次，就不发了
        if (iReqCount > 50) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 1290;
        int iRetTime = 1;
        // The delay only changes while neither temperature nor humidity has been seen. Once either
        // arrives, the interval stays at 1 (10 s). Before that it grows with the request count:
        // iReqCount 3 gives 4, which is 40 s.
        if (!m_bHaveTemp && !m_bHaveHumidity) {

            iRetTime = iReqCount + 1;
            // Slot information is missing, or an all-slot query is running, so the interval is
            // held at 2 (20 s) whatever the count.
            if (!m_bHaveSlotInfo || m_bQueryingAllSlotNo) {
                iRetTime = 2;
            }
            // A negative iReqCount can drive the interval to 0 or below. It is raised to 1 so the
            // poll never fires with no delay.
            if (iRetTime < 1) {
                iRetTime = 1;
            }

        }
        msg.arg1 = iRetTime;

        // Removing pending 1290 messages first keeps exactly one poll queued. Repeated calls then
        // restart the timer instead of stacking timers.
        m_ReceiveHandler.removeMessages(1290);
        // 间隔为 iRetTime 个 10 秒
        m_ReceiveHandler.sendMessageDelayed(msg, iRetTime * 10000);

        // The next poll is already scheduled above. A busy writer only skips this round's read and
        // does not stop the loop.
        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            return;
        }

        if (!isCanSet()) {
            return;
        }

        m_iSeriTypeTemp = iSeriType;
        m_iBoardGrpTemp = iBoardGrp;
        m_iTempMachineIndex = iTempMachineIndex;
        // No temperature read is sent while all slot numbers are being queried. The timer keeps
        // running and retries later.
        if (!m_bQueryingAllSlotNo) {
            reqReadTempSpring(iSeriType, Integer.valueOf(iBoardGrp).byteValue());
            // 重置读取计数
            m_iReqTempCount = -1;
            m_iReqTempCountSpring = -1;
        }
    }

    /********************************  灯光控制指令  *******************************************/
    public void setLightOpen(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            // This busy call passes -1 instead of false, so it resolves to the other
            // sendBusyMessage overload than the stored message uses.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1277, 20, -1, -1, bBoardGrp, 2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1277, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1277;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDD;                            // dd【命令】
        cmd_data[3] = (byte) 0x22;                            // 22【命令取反】
        // Light and buzzer open send parameter 0xAA with complement 0x55. Close reverses the pair.
        cmd_data[4] = (byte) 0xaa;                            // aa【参数】
        cmd_data[5] = 0x55;                                   // 55【参数取反】

        writeData(1277, cmd_data);
    }

    public void setLightClose(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1278, 20, -1, -1, bBoardGrp,
                    2000);
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1278, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1278;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDD;                            // dd【命令】
        cmd_data[3] = (byte) 0x22;                            // 22【命令取反】
        cmd_data[4] = 0x55;                                   // 55【参数】
        cmd_data[5] = (byte) 0xaa;                            // aa【参数取反】

        writeData(1278, cmd_data);
    }

    /********************************  蜂鸣器控制指令  *******************************************/
    public void setBuzzerOpen(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1279, 20, -1, -1, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1279, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1279;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDE;                            // de【命令】
        cmd_data[3] = (byte) 0x21;                            // 21【命令取反】
        cmd_data[4] = (byte) 0xaa;                            // aa【参数】
        cmd_data[5] = 0x55;                                   // 55【参数取反】
        writeData(1279, cmd_data);
    }

    public void setBuzzerClose(int iSeriType, byte bBoardGrp) {
        if (!isCanSet()) {
            return;
        }
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {            
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                    1280, 20, -1, -1, bBoardGrp,
                    2000);            
            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1280, 20, -1, false, bBoardGrp, 2000);
        m_iCmdType = 1280;

        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDE;                            // de【命令】
        cmd_data[3] = (byte) 0x21;                            // 21【命令取反】
        cmd_data[4] = 0x55;                                   // 55【参数】
        cmd_data[5] = (byte) 0xaa;                            // aa【参数取反】

        writeData(1280, cmd_data);
    }

    /********************************  以下是读取开关门状态  *******************************************/
    private void reqReadDoorStatus(int iSeriType, byte bBoardGrp, int iReset) {
        if (!isCanSet()) {
            return;
        }

        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {

            return;
        }
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iSeriType,
                1281, iReset, -1, false, bBoardGrp, 500);

        m_iCmdType = 1281;
        // 向主板发送指令，请求门状态
        byte cmd_data[] = new byte[6];
        cmd_data[0] = bBoardGrp;                              // 01【设备组号】
        cmd_data[1] = (byte) (~cmd_data[0]);                  // fe【设备号取反】
        cmd_data[2] = (byte) 0xDF;                            // df【命令】
        cmd_data[3] = (byte) 0x20;                            // 20【命令取反】
        cmd_data[4] = (byte) 0x55;                            // 55【参数】
        cmd_data[5] = (byte) 0xaa;                            // aa【参数取反】
        writeData(1281, cmd_data);
    }

}
