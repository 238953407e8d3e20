package com.tallanor.cpt_drives.DriveControl.fdzk;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds 6-byte frames for the board. Each frame holds the board number, a command byte and a data
 * byte, and each is followed by its bitwise complement. Commands with no data send 0x55 then 0xAA,
 * since ~0x55 is 0xAA. Public setters hand their parameters to sendBusyMessage when the write
 * thread is busy; the private steps of a chain just return.
 */
public class DriveControlFdZk {

    private volatile boolean     m_bHaveSlotInfo = false;                           // 是否有SlotNo信息
    private volatile boolean     m_bQueryingAllSlotNo = false;                      // 是否在查询所有SlotNo
    private volatile boolean     m_bHaveTemp = false;                               // 是否有温度信息
    private volatile int         m_iCmdType = -1;                                   // 记录写入命令类型

    /**
     * Set only by the cool/heat open chains: 2165 after a set-temperature frame, then 2166 (cool)
     * or 2167 (heat) after temperature control.
     */
    private volatile int         m_iNextCmd = -1;                                   // 后续命令
    private volatile int         m_iTempMachineIndex = 0;                           // 缓存当前机器序号

    private volatile int         m_iSeriTypeTemp = -1;                              // 当前温度控制串口类型
    private volatile int         m_iBoardGrpTemp = -1;                              // 当前温度板号

    /**
     * -1 marks a reset; reqReadTempLoop puts both counters back to -1.
     */
    private volatile int         m_iReqTempCount = -1;                              // 查询温度计数
    private volatile int         m_iReqTempCountSpring = -1;                        // 获取弹簧机温度计数

    private volatile long        m_iUpNoBuyMinutTime = -1L;                         // 长时间未出货时间
    private volatile MsgToSend   m_currentSendMsg = new MsgToSend();

    private Handler         m_ReceiveHandler = null;
    private WriteThread     m_WriteThread = null;

    // 查询货道是否存在
    private void querySlotExists(int serptGrp, int slotNo, int nRowNo, byte nBoardGrp) {
        // When busy this drops the request without a busy message and leaves m_currentSendMsg
        // unchanged.
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;
        if(m_WriteThread.isBusy()) return;

        m_iCmdType = 2151;

        byte nolmalByte = Integer.valueOf(nRowNo).byteValue();
        // The row number is offset by 120 and wrapped to a byte. Row 5 gives 125 (0x7D, complement
        // 0x82); row 10 gives 130, sent as 0x82 with complement 0x7D.
        byte checkByte = (byte)(120 + nolmalByte);

        byte[] byteData = new byte[6];
        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = checkByte;
        byteData[3] = (byte)~checkByte;
        byteData[4] = 0x55;
        byteData[5] = (byte)0xAA;

        writeData(m_iCmdType, byteData);
    }

    // 设置单个货道
    public void setSingleSlotno(int slotNo, int serptGrp, int nColNo, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     slotNo
                    ,2158
                    ,serptGrp
                    ,nColNo
                    ,20
                    ,false
                    ,nBoardGrp
                    ,2000L
                    ,m_currentSendMsg.getPayMethod()
                    ,false);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 slotNo
                ,2158
                ,serptGrp
                ,nColNo
                ,20
                ,false
                ,nBoardGrp
                ,2000L
                ,m_currentSendMsg.getPayMethod());

        m_iCmdType = 2158;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xC9;
        byteData[3] = (byte)0x36;
        // Only the low 8 bits of nColNo are sent; column 12 gives 0x0C with complement 0xF3.
        byteData[4] = Integer.valueOf(nColNo).byteValue();
        byteData[5] = (byte)~byteData[4];

        writeData(2158, byteData);
    }

    // 设置双货道
    public void setDoubleSlotno(int slotNo, int serptGrp, int nColNo, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     slotNo
                    ,2159
                    ,serptGrp
                    ,nColNo
                    ,20
                    ,false
                    ,nBoardGrp
                    ,2000L
                    ,m_currentSendMsg.getPayMethod()
                    ,false);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 slotNo
                ,2159
                ,serptGrp
                ,nColNo
                ,20
                ,false
                ,nBoardGrp
                ,2000L
                ,m_currentSendMsg.getPayMethod());

        m_iCmdType = 2159;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCA;
        byteData[3] = (byte)0x35;
        // Same frame layout as setSingleSlotno, with command 0xCA instead of 0xC9.
        byteData[4] = Integer.valueOf(nColNo).byteValue();
        byteData[5] = (byte)~byteData[4];

        writeData(2159, byteData);
    }

    // 全部货道设为单货道
    public void setAllSlotnoSingle(int serptGrp, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            // The busy path uses the nine-argument overload, carrying over the slot number and pay
            // method from the current message.
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2160
                    ,20
                    ,-1
                    ,-1
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        // Keeps the slot number and pay method of the previous message; only port, command and
        // board change.
        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2160
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2160;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCB;
        byteData[3] = (byte)0x34;
        byteData[4] = 0x55;
        byteData[5] = (byte)0xAA;

        writeData(2160, byteData);
    }

    // 温度控制开
    private void setTempControl(int serptGrp, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTempControl", "setTempControl() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_iCmdType = 2165;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        // This is the same 0xCC command as setTempControlClose; data 0x01 switches control on,
        // 0x00 switches it off.
        byteData[2] = (byte)0xCC;
        byteData[3] = (byte)0x33;
        byteData[4] = 0x01;
        byteData[5] = (byte)~byteData[4];

        writeData(2165, byteData);
    }

    // 温度控制关
    public void setTempControlClose(int serptGrp, byte nBoardGrp) {
        if(!isHasSeriport(serptGrp)) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            // The temperature on/off commands pass 40 and 5000L where most others pass 20 and
            // 2000L.
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2181
                    ,40
                    ,-1
                    ,false
                    ,nBoardGrp
                    ,5000L);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTempControlClose", "setTempControlClose() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2181
                ,40
                ,-1
                ,false
                ,nBoardGrp
                ,5000L);

        m_iCmdType = 2181;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCC;
        byteData[3] = (byte)0x33;
        byteData[4] = 0x00;
        byteData[5] = (byte)~byteData[4];

        writeData(2181, byteData);
    }

    // 制冷开: 先设置温度, 后续为温度控制
    public void setCoolOpen(int serptGrp, byte nBoardGrp, int temp) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setCoolOpen", "setCoolOpen() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + temp);
        if(!isHasSeriport(serptGrp)) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2189
                    ,40
                    ,temp
                    ,false
                    ,nBoardGrp
                    ,5000L);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setCoolOpen", "setCoolOpen in () serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + temp);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2189
                ,40
                ,temp
                ,false
                ,nBoardGrp
                ,5000L);

        // These fields and m_currentSendMsg are set before setControlTemp checks temp. A temp
        // below -20 leaves them set although no frame is written.
        m_iCmdType = 2189;
        // 2165 is the command type setTempControl writes. The frame sent now is the 0xCE
        // set-temperature frame, tagged 2189 rather than the 2168 used by setTemp.
        m_iNextCmd = 2165;

        setControlTemp(temp, 2189, nBoardGrp);
    }

    // 温度控制开, 后续为制冷
    private void setTempCoolControlOpen(int serptGrp, byte nBoardGrp, int nCmdType) {
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + nCmdType);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2165
                ,20
                ,nCmdType
                ,false
                ,nBoardGrp
                ,2000L);

        // The follow-up is 2166, the setCool command type. This method has no busy check of its
        // own; setTempControl sets m_iCmdType to 2165 and returns without writing if the writer is
        // busy.
        m_iNextCmd = 2166;

        setTempControl(serptGrp, nBoardGrp);
    }

    // 制冷开
    private void setCool(int serptGrp, byte nBoardGrp) {
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        if(m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setCool", "setCool() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_iCmdType = 2166;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        // Cooling and heating share command 0xCD, and the data byte selects the mode: 0x01 here,
        // 0x00 in setHeat.
        byteData[2] = (byte)0xCD;
        byteData[3] = (byte)0x32;
        byteData[4] = 0x01;
        byteData[5] = (byte)~byteData[4];

        writeData(2166, byteData);
    }

    // 加热开: 先设置温度, 后续为温度控制
    public void setHeatOpen(int serptGrp, byte nBoardGrp, int temp) {
        if(!isHasSeriport(serptGrp)) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2190
                    ,40
                    ,temp
                    ,false
                    ,nBoardGrp
                    ,5000L);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setHeatOpen", "setHeatOpen() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + temp);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2190
                ,40
                ,temp
                ,false
                ,nBoardGrp
                ,5000L);

        m_iCmdType = 2190;

        m_iNextCmd = 2165;
        setControlTemp(temp, 2190, nBoardGrp);
    }

    // 温度控制开, 后续为加热
    private void setTempHeatControlOpen(int serptGrp, byte nBoardGrp, int nCmdType) {
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " temp: " + nCmdType);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2165
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2165;
        // The follow-up is 2167, the setHeat command type.
        m_iNextCmd = 2167;

        setTempControl(serptGrp, nBoardGrp);
    }

    // 加热开
    private void setHeat(int serptGrp, byte nBoardGrp) {
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        if(m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setHeat", "setHeat() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_iCmdType = 2167;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        // This is the same 0xCD command as setCool; data 0x00 selects heating.
        byteData[2] = (byte)0xCD;
        byteData[3] = (byte)0x32;
        byteData[4] = 0x00;
        byteData[5] = (byte)~byteData[4];

        writeData(2167, byteData);
    }

    // 温度调节
    public void setTemp(int temp, int serptGrp, byte nBoardGrp) {
        // Temperatures below -20 are refused before the busy check, so no busy message is sent for
        // them.
        if(temp < -20) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2168
                    ,20
                    ,temp
                    ,false
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setTemp", "setTemp() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp);

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2168
                ,20
                ,temp
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2168;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCE;
        byteData[3] = (byte)0x31;
        // byteValue keeps the low 8 bits, so -5 is sent as 0xFB with complement 0x04, and 200 is
        // sent as 0xC8.
        byteData[4] = Integer.valueOf(temp).byteValue();
        byteData[5] = (byte)~byteData[4];

        writeData(2168, byteData);
    }

    // 温度调节, 以给定命令类型写入
    private void setControlTemp(int temp, int cmdType, byte nBoardGrp) {
        // Same -20 floor as setTemp. There is no busy message here; a busy writer drops the step.
        if(temp < -20) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setControlTemp", "setControlTemp() temp: " + temp + " cmdType: " + cmdType + " boardGrp: " + nBoardGrp);

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xCE;
        byteData[3] = (byte)0x31;
        byteData[4] = Integer.valueOf(temp).byteValue();
        byteData[5] = (byte)~byteData[4];

        // Written under the caller's command type, so the same 0xCE frame is recorded as 2189 or
        // 2190 instead of 2168.
        writeData(cmdType, byteData);
    }

    // 温度控制参数设置[nSetType为1时与其它值使用不同命令字]
    public void setTempControlParams(int serptGrp, byte nBoardGrp, int nSetType, int nSetValue) {
        if(null == m_WriteThread) return;

        if(!isCanSet()) return;

        if(m_WriteThread.isBusy()) {
            // The value-carrying busy overload passes nSetType and nSetValue along. On the
            // non-busy path m_currentSendMsg is not updated.
            sendBusyMessageValue(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2176
                    ,20
                    ,-1
                    ,false
                    ,nBoardGrp
                    ,2000L
                    ,nSetType
                    ,nSetValue);
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "setCool", "setTempControlParams() serptGrp: " + serptGrp + " boardGrp: " + nBoardGrp + " setType " + nSetType + " setValue " + nSetValue);

        m_iCmdType = 2176;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        // nSetType 1 selects command 0xCF; every other value, including 0 and negatives, selects
        // 0xD1.
        if(1 == nSetType) {
            byteData[2] = (byte)0xCF;
            byteData[3] = (byte)0x30;
        } else {
            byteData[2] = (byte)0xD1;
            byteData[3] = (byte)0x2E;
        }
        byteData[4] = Integer.valueOf(nSetValue).byteValue();
        byteData[5] = (byte)~byteData[4];

        writeData(2176, byteData);
    }

    // 玻璃加热
    public void setGlassHeatEnable(boolean isAuto, int serptGrp, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2169
                    ,20
                    ,-1
                    ,isAuto
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2169
                ,20
                ,-1
                ,isAuto
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2169;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xD4;
        byteData[3] = (byte)0x2B;
        // Under command 0xD4, isAuto true sends 0x01 and false sends 0x00.
        if(isAuto) {
            byteData[4] = 0x01;
        } else {
            byteData[4] = 0x00;
        }
        byteData[5] = (byte)~byteData[4];

        writeData(2169, byteData);
    }

    // 读取弹簧机温度
    public void reqReadTempSpring(int serptGrp, byte nBoardGrp) {
        if(!isHasSeriport(serptGrp)) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2182
                    ,20
                    ,-1
                    ,false
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2182
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        // The counter starts at -1, so the first request after a reset makes it 0.
        m_iReqTempCountSpring++;

        m_iCmdType = 2182;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                        // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xDC;
        byteData[3] = 0x23;
        byteData[4] = 0x55;
        byteData[5] = (byte)0xAA;

        writeData(2182, byteData);
    }

    // 以给定消息读取弹簧机温度
    private void readTempSpring(MsgToSend sendMsg) {
        // Replaces m_currentSendMsg with the given message and takes the board number from it. No
        // port check is made here.
        MsgToSend  msg = sendMsg;
        if(null == msg) return;

        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) return;

        m_iReqTempCountSpring++;

        m_currentSendMsg = msg;

        m_iCmdType = 2182;

        byte[] byteData = new byte[6];

        byteData[0] = msg.getBoardGrp();                             // ID
        byteData[1] = (byte)~msg.getBoardGrp();
        byteData[2] = (byte)0xDC;
        byteData[3] = 0x23;
        byteData[4] = 0x55;
        byteData[5] = (byte)0xAA;

        writeData(2182, byteData);
    }

    // 循环读取温度
    public void reqReadTempLoop(int seriTypePort, int boardGrp, int nMachineIndex, int iTryCount) {
        if(null == m_ReceiveHandler) return;

        // Above 50 tries, nothing is rescheduled from this call.
        if(iTryCount > 50) return;

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 2186;
        // With temperature known or a no-buy time set, the next query is in 10 s. With neither,
        // the next query is in 20 s when slot info is missing or a full slot query runs. Otherwise
        // it is (iTryCount + 1) × 10 s, e.g. iTryCount 3 gives 40 s.
        int iAutoCount = 2;
        if(!m_bHaveTemp &&
           (m_iUpNoBuyMinutTime <= 0)) { // 没有温度信息且没有长时间未出货时间时, 按查询状态决定下次查询的间隔倍数
            if(m_bHaveSlotInfo && !m_bQueryingAllSlotNo) { // 有货道信息且不在全部查询时, 间隔随尝试次数递增
                iAutoCount = iTryCount + 1;
            }

            // Only reached with a negative iTryCount, e.g. -5 gives -4, which is raised to 1 so
            // the delay is never zero or negative.
            if(iAutoCount < 1) {
                iAutoCount = 1;
            }
        } else {
            iAutoCount = 1;
        }
        msg.arg1 = iAutoCount;

        // The timer is rearmed before every other check, so it keeps running while the writer is
        // busy, a shipment runs or all slots are being queried. removeMessages leaves only one
        // pending 2186. The delay is 10000 ms × iAutoCount, at most 51 × 10 s = 510 s, because an
        // iTryCount above 50 returned earlier.
        m_ReceiveHandler.removeMessages(2186);
        // 定时发送查询温度命令
        m_ReceiveHandler.sendMessageDelayed(msg, 10000 * iAutoCount);

        //有命令发送状态直接退出
        if(m_WriteThread.isBusyOrNotFinishOneMsg()) return;

        if(!isCanSet()) return;

        if(isShiping()) return;

        // Port, board and machine index are cached only after the busy, set and shipping checks
        // pass.
        m_iSeriTypeTemp = seriTypePort;
        m_iBoardGrpTemp = boardGrp;
        m_iTempMachineIndex = nMachineIndex;

        // While all slots are being queried, no temperature or lifter command is sent, though the
        // timer above was still rearmed.
        if(!m_bQueryingAllSlotNo) {
            if(isNeedLifterUpAndBackHomeWhenNoBuy()) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "reqReadTempLoop", "isNeedLifterUpAndBackHomeWhenNoBuy");
                reqLifterUpAndBackHomeWhenNoBuy();
            } else {
                // 查询弹簧机温度
                reqReadTempSpring(seriTypePort, Integer.valueOf(boardGrp).byteValue());

                // Both counters go back to -1 right after reqReadTempSpring raised the spring
                // counter, so a loop-driven read leaves them at -1.
                m_iReqTempCount = -1;
                m_iReqTempCountSpring = -1;
            }
        }
    }

    // 照明开
    public void setLightOpen(int serptGrp, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2171
                    ,20
                    ,-1
                    ,-1
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2171
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2171;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xDD;
        byteData[3] = (byte)0x22;
        // Light on and off share command 0xDD: data 0xAA means on, 0x55 means off.
        byteData[4] = (byte)0xAA;
        byteData[5] = (byte)~byteData[4];

        writeData(2171, byteData);
    }

    // 照明关
    public void setLightClose(int serptGrp, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2172
                    ,20
                    ,-1
                    ,-1
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2172
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2172;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xDD;
        byteData[3] = (byte)0x22;
        byteData[4] = 0x55;
        byteData[5] = (byte)~byteData[4];

        writeData(2172, byteData);
    }

    // 开蜂鸣
    public void setBuzzerOpen(int serptGrp, byte nBoardGrp) {
        if(!isCanSet()) return;

        if(null == m_WriteThread) return;

        if(m_WriteThread.isBusy()) {
            sendBusyMessage(
                     m_currentSendMsg.getSlotNo()
                    ,m_currentSendMsg.getPayMethod()
                    ,serptGrp
                    ,2173
                    ,20
                    ,-1
                    ,-1
                    ,nBoardGrp
                    ,2000L);
            return;
        }

        m_currentSendMsg = getCurrentMessage(
                 m_currentSendMsg.getSlotNo()
                ,m_currentSendMsg.getPayMethod()
                ,serptGrp
                ,2173
                ,20
                ,-1
                ,false
                ,nBoardGrp
                ,2000L);

        m_iCmdType = 2173;

        byte[] byteData = new byte[6];

        byteData[0] = nBoardGrp;                                     // ID
        byteData[1] = (byte)~nBoardGrp;
        byteData[2] = (byte)0xDE;
        byteData[3] = (byte)0x21;
        // The buzzer data is 0xAA, as for light on.
        byteData[4] = (byte)0xAA;
        byteData[5] = (byte)~byteData[4];

        writeData(2173, byteData);
    }
}
