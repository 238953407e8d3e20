package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Builds 6-byte frames for the board: the board group, its bitwise complement, then two more
 * byte/complement pairs. For example, boardGrp 0x01 starts the frame with 0x01 0xFE. Each public
 * setter returns early if isCanSet() fails or there is no write thread. If the thread is busy, the
 * request goes to sendBusyMessage and m_currentSendMsg and m_iCmdType stay as they were. Otherwise
 * it records the message, sets m_iCmdType and writes.
 */
public class DriveControlLifter {

    private volatile int m_iCmdType = -1;

    /**
     * Set to 170 by setCoolOpen and setHeatOpen, 171 by setTempCoolControlOpen and 172 by
     * setTempHeatControlOpen. These match the command types written by setTempControl, setCool and
     * setHeat.
     */
    private volatile int m_iNextCmd = -1;  //一个指令完成后还想继续发送的指令
    
    /**
     * Starts at -1 and grows by one only when a temperature-read frame is actually written, so the
     * first read makes it 0.
     */
    private volatile int m_iReqTempCountSpring=-1; //请求次数

    /**
     * Replaced as a whole by each command; the group commands carry the previous slotNo and
     * payMethod into the new message.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend(); //当前执行或者需要执行的指令

    private WriteThread m_WriteThread = null;
    
    /**
     * 设置所有料道 对应的传动板的电机转动
     *
     * @param units  单位
     * @param boardGrp 板子组别
     */
    public void setSlotAllSpring(int units, byte boardGrp)
    {
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            // This overload takes slotNo, payMethod, units, command type, in a different order
            // from the one used in setSlotBelt; keep the argument order matched to the overload.
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 161, 20, -1, -1, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 161, 20, -1, false, boardGrp, 2000L);
            m_iCmdType = 161;
            // Commands without a parameter send 0x55 0xAA as the last pair, which is itself a byte
            // and its complement.
            writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), 0x75, (byte) 0x8A, (byte) 0x55, (byte) 0xAA});
        }
    }

    /**
     * 设置货道，开始转动货道电机(升降机)
     *
     * @param slotNo 货道编号
     * @param units  单位
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    public void setSlotBelt(int slotNo, int units, int addNum, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;

        // 有阻塞等到消息，让底层配置先设置完毕。
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(slotNo, 160, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(slotNo, 160, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
            m_iCmdType = 160;

            byte cmd0 = (byte) 0x68;
            byte cmd1 = (byte) 0x97;
            // byteValue keeps only the low 8 bits: addNum 300 sends 0x2C, and cmd3 becomes 0xD3.
            byte cmd2 = Integer.valueOf(addNum).byteValue();
            byte cmd3 = (byte) (~cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), cmd0, cmd1, cmd2, cmd3};
            writeData(m_iCmdType, sendData); 
        }
    }


    /***********************所有料道传送带电机多转指令************************/
    /**
     * 设置所有料道 对应的传动板的电机转动
     *
     * @param units  单位
     * @param boardGrp 板子组别
     */
    public void setSlotAllBelt(int units, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 162, 20, -1, -1, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 162, 20, -1, false, boardGrp, 2000L);
            m_iCmdType = 162;
            writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), 0x76, (byte) 0x89, (byte) 0x55, (byte) 0xAA});
        }
    }

    /**
     * 查询货道是否存在
     * @param slotNo 货道编号
     * @param units  单位
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    public void reqQuerySlotExists(int slotNo, int units, int addNum, byte boardGrp)
    {
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;

        // 有阻塞等到消息，让底层配置先设置完毕。
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(slotNo, 166, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(slotNo, 166, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
            m_iCmdType = 166;

            byte cmd2 = Integer.valueOf(addNum).byteValue();
            byte cmd0 = (byte) 0x78;
            // The sum wraps in a byte: addNum 10 gives 0x82 (complement 0x7D), and addNum 0x88
            // gives 0x00.
            byte cmd1 = (byte) (cmd0 + cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), cmd1, (byte) (~cmd1), (byte) 0x55, (byte) 0xAA };
            writeData(m_iCmdType, sendData);
        }
    }

    public void querySlotAllContinue()
    {
        // Repeats a slot query from whatever m_currentSendMsg holds now, which any command sent
        // after reqQuerySlotExists may have replaced.
        querySlotExists(m_currentSendMsg.getSerialType(),  m_currentSendMsg.getSlotNo(),  m_currentSendMsg.getAddrNum(),  m_currentSendMsg.getBoardGrp());
    }
    
    /**
     * 接续上面的方法，继续查询货道
     * 
     * @param serialType 串口类型
     * @param slotNo 货道编号
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    private void querySlotExists(int serialType, int slotNo, int addNum, byte boardGrp)
    {
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;

        // Unlike reqQuerySlotExists, a busy thread drops this request with nothing handed on, and
        // m_currentSendMsg is left untouched.
        if (m_WriteThread.isBusy()) return;

        // Written as type 156, not 166, so the continuation can be told apart from the first
        // query.
        m_iCmdType = 156;

        byte cmd2 = Integer.valueOf(addNum).byteValue();
        byte cmd0 = (byte) 0x78;
        byte cmd1 = (byte) (cmd0 + cmd2);
        byte[] sendData = new byte[] { boardGrp, (byte) (~boardGrp), cmd1, (byte) (~cmd1), (byte) 0x55, (byte) 0xAA };
        writeData(m_iCmdType, sendData);
    }
    
    
    /**
     * 设置货道，开始转动货道电机(单弹簧)
     *
     * @param slotNo 货道编号
     * @param units  单位
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    public void setSingleSlotno(int slotNo, int units, int addNum, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;

        // 有阻塞等到消息，让底层配置先设置完毕。
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(slotNo, 163, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(slotNo, 163, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
            m_iCmdType = 163;

            byte cmd0 = (byte) 0xC9;
            byte cmd1 = 0x36;
            byte cmd2 = Integer.valueOf(addNum).byteValue();
            byte cmd3 = (byte) (~cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), cmd0, cmd1, cmd2, cmd3};
            writeData(m_iCmdType, sendData);
        }
    }

    /**
     * 设置货道，开始转动货道电机(双弹簧)
     *
     * @param slotNo 货道编号
     * @param units  单位
     * @param addNum 板子编号
     * @param boardGrp 板子组别
     */
    public void setDoubleSlotno(int slotNo, int units, int addNum, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        // 有阻塞等到消息，让底层配置先设置完毕。
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(slotNo, 164, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(slotNo, 164, units, addNum, 20, false, boardGrp, 2000L, m_currentSendMsg.getPayMethod());
            m_iCmdType = 164;

            byte cmd0 = (byte) 0xCA;
            byte cmd1 = 0x35;
            byte cmd2 = Integer.valueOf(addNum).byteValue();
            byte cmd3 = (byte) (~cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), cmd0, cmd1, cmd2, cmd3};
            writeData(m_iCmdType, sendData);
        }
    }

    /**
     * 所有货道单弹簧,一起出货,多路（弹簧）
     *
     * @param units  单位
     * @param boardGrp 板子组别
     */
    public void setAllSlotnoSingle(int units, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 165, 20, -1, -1, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), units, 165, 20, -1, false, boardGrp, 2000L);
            m_iCmdType = 165;
            writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCB, 0x34, (byte) 0x55, (byte) 0xAA});
        }
    }

    /**
     * Does not update m_currentSendMsg; callers set it first. Data pair 0x01 0xFE here versus 0x00
     * 0xFF in setTempControlClose is the only frame difference.
     */
    private void setTempControl(int serptGrp, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy()) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTempControl", "setTempControl() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
        m_iCmdType = 170;
        writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCC, 0x33, 0x01, (byte) 0xFE});
    }

    public void setTempControlClose(int serptGrp, byte boardGrp)
    {
        if (!isHasSeriport(serptGrp)) return;
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;

        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 183, 40, -1, false, boardGrp, 5000L);
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTempControlClose", "setTempControlClose() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 183, 40, -1, false, boardGrp, 5000L);

            m_iCmdType = 183;
            writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCC, 0x33, 0x00, (byte) 0xFF});
        }
    }
    
    public void setCoolOpen(int serptGrp, byte boardGrp, int temp)
    {
        // Logged before any check, so rejected calls also appear in the log.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setCoolOpen", "setCoolOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
        if (!isHasSeriport(serptGrp)) return;
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 193, 40, temp, false, boardGrp, 5000L);
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setCoolOpen", "setCoolOpen in () serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 193, 40, temp, false, boardGrp, 5000L);

            m_iCmdType = 193;
            // The open command goes out as 193 with 170 recorded as the follow-up type.
            m_iNextCmd = 170;
            
            // setControlTemp writes the given type but never sets m_iCmdType, so it must be
            // assigned before this call.
            this.setControlTemp(temp, 193, boardGrp);
        }
    }

    private void setTempCoolControlOpen(int serptGrp, byte boardGrp, int temp)
    {
        if (m_WriteThread == null) return;
        if (!isCanSet()) return;
        
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTempCoolControlOpen", "setTempCoolControlOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
        // State and m_iNextCmd change even when setTempControl then returns because the thread is
        // busy, leaving them describing a frame that was not sent.
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 170, 20, temp, false, boardGrp, 2000L);
        
        m_iNextCmd = 171;
        this.setTempControl(serptGrp, boardGrp);
    }

    private void setCool(int serptGrp, byte boardGrp)
    {
        if (m_WriteThread == null) return;
        if (!isCanSet()) return;
        
        if (m_WriteThread.isBusy()) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setCool", "setCool() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
        m_iCmdType = 171;
        // Same command bytes as setHeat; only the data pair differs, 0x01 0xFE here and 0x00 0xFF
        // there.
        writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCD, 0x32, 0x01, (byte) 0xFE});
    }

    public void setHeatOpen(int serptGrp, byte boardGrp, int temp) 
    {
        if (!isHasSeriport(serptGrp)) return;
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 194, 40, temp, false, boardGrp, 5000L);
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setHeatOpen", "setHeatOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 194, 40, temp, false, boardGrp, 5000L);

            m_iCmdType = 194;
            m_iNextCmd = 170;
            
            this.setControlTemp(temp, 194, boardGrp);
        }
    }

    private void setTempHeatControlOpen(int serptGrp, byte boardGrp, int temp)
    {
        if (m_WriteThread == null) return;
        if (!isCanSet()) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTempHeatControlOpen", "setTempHeatControlOpen() serptGrp: " + serptGrp + " boardGrp: " + boardGrp + " temp: " + temp);
        m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 170, 20, -1, false, boardGrp, 2000L);
        
        m_iCmdType = 170;
        m_iNextCmd = 172;
        this.setTempControl(serptGrp, boardGrp);
    }
    
    private void setHeat(int serptGrp, byte boardGrp)
    {
        if (m_WriteThread == null) return;
        if (!isCanSet()) return;
        
        if (m_WriteThread.isBusy()) return;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setHeat", "setHeat() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
        m_iCmdType = 172;
        writeData(m_iCmdType, new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCD, 0x32, 0x00, (byte) 0xFF});
    }

    public void setTemp(int temp, int serptGrp, byte boardGrp)
    {
        // Only a lower bound is checked. The value is sent as one signed byte: 25 sends 0x19 0xE6,
        // and -5 sends 0xFB 0x04.
        if (temp < -20) return; // 低于-20度，不允许设置温度
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 173, 20, temp, false, boardGrp, 2000L);
        }
        else
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setTemp", "setTemp() serptGrp: " + serptGrp + " boardGrp: " + boardGrp);
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 173, 20, temp, false, boardGrp, 2000L);

            m_iCmdType = 173;
            byte cmd2 = Integer.valueOf(temp).byteValue();
            byte cmd3 = (byte) (~cmd2);
            byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCE, 0x31, cmd2, cmd3 };
            writeData(m_iCmdType, sendData);
        }
    }

    /**
     * 设置冷热温度
     * @param temp int 温度
     * @param cmdType int 指令
     * @param boardGrp byte 组别
     */
    private void setControlTemp(int temp, int cmdType, byte boardGrp)
    {
        // Same lower bound as setTemp; a rejected value leaves m_iCmdType and m_iNextCmd as the
        // caller set them.
        if (temp < -20) return; // 低于-20度，不允许设置温度
        if (!isCanSet()) return;

        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy()) return;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifter", "setControlTemp", "setControlTemp() temp: " + temp + " cmdType: " + cmdType + " boardGrp: " + boardGrp);
        
        // Same one-byte encoding as setTemp: only the low 8 bits of temp are kept.
        byte cmd2 = Integer.valueOf(temp).byteValue();
        byte cmd3 = (byte) (~cmd2);
        byte[] sendData = new byte[] {boardGrp, (byte) (~boardGrp), (byte) 0xCE, 0x31, cmd2, cmd3};
        writeData(cmdType, sendData);
    }

    public void setGlassHeatEnable(boolean isEnable, int serptGrp, byte boardGrp)
    {
        // Enable passes true into the recorded message and disable passes false; both use command
        // bytes 0xD4 0x2B and differ only in the data pair.
        if (isEnable)
        {
            setGlassHeatEnable(serptGrp, boardGrp);
        }
        else
        {
            setGlassHeatDisEnable(serptGrp, boardGrp);
        }
    }

    private void setGlassHeatEnable(int serptGrp, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 174, 20, -1, true, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 174, 20, -1, true, boardGrp, 2000L);
            m_iCmdType = 174;
            writeData(m_iCmdType, new byte[] { boardGrp, (byte) (~boardGrp), (byte) 0xD4, 0x2B, 0x01, (byte) 0xFE });
        }
    }

    private void setGlassHeatDisEnable(int serptGrp, byte boardGrp)
    {
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 175, 20, -1, false, boardGrp, 2000L);
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 175, 20, -1, false, boardGrp, 2000L);
            m_iCmdType = 175;
            writeData(m_iCmdType, new byte[] { boardGrp, (byte) (~boardGrp), (byte) 0xD4, 0x2B, 0x00, (byte) 0xFF });
        }
    }

    public void reqReadTempSpring(int iAddr, byte boardGrp)
    {
        if (!isHasSeriport(iAddr)) return;

        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        if (m_WriteThread.isBusy())
        {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddr, 184, 20, -1, false, boardGrp, 2000L);
            return;
        }
        else
        {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), iAddr, 184, 20, -1, false, boardGrp, 2000L);
            
            // Incremented after the message is recorded but before the write, so the count
            // includes the frame about to go out.
            m_iReqTempCountSpring++;
            
            m_iCmdType = 184;

            writeData(m_iCmdType, new byte[] { boardGrp, (byte) (~boardGrp), (byte) 0xDC, 0x23, (byte) 0x55, (byte)0xAA });
        }
    }

    /**
     * 读取温度弹簧
     * @param msg MsgToSend
     */
    private void readTempSpring(MsgToSend msg)
    {
        if (msg == null) return;
        if (!isCanSet()) return;
        if (m_WriteThread == null) return;
        
        if (m_WriteThread.isBusy()) return;

        m_iReqTempCountSpring++;
        // The given message becomes the current one, so its slot, pay method and board group
        // replace the previous state.
        m_currentSendMsg = msg; //下个指令设置为当前要执行的指令
        m_iCmdType = 184;
        // The board group comes from msg rather than a parameter, so the frame always matches the
        // message being recorded.
        byte cmd2 = msg.getBoardGrp();
        byte cmd3 = (byte) (~cmd2);
        writeData(m_iCmdType, new byte[] { cmd2, cmd3, (byte) 0xDC, 0x23, (byte) 0x55, (byte) 0xAA });
    }
    
}
