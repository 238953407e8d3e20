package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * This class builds framed commands for a board and turns parsed replies into Messages for
 * m_ReceiveHandler. A request is sent only when the write thread is not busy, and every reply
 * branch clears busy.
 */
public class DriveControlShaob
{
    private volatile boolean m_bDoorOpen = false; //门开关
    private volatile boolean m_bHaveSlotInfo = false;
    private volatile boolean m_bQueryingAllSlotNo = false;

    private volatile boolean m_bHaveTemp = false;           //有温控
    private volatile boolean m_bHaveDoorSwitch = false;
    private volatile boolean m_bHaveSpringTempControl = false;//有弹簧柜体温控

    //各串口是否存在 Whether each serial port exists
    private volatile boolean m_bHasSeriport1 = false;
    private volatile boolean m_bHasSeriport2 = false;
    private volatile boolean m_bHasSeriport3 = false;
    private volatile boolean m_bHasSeriport4 = false;

    /**
     * This counts consecutive zero door-state readings while the door is not yet reported open.
     */
    public volatile int m_iOpenedCount = 0;
    /**
     * -1 means not set. reqLightDetect refuses to send while this or m_iDirection is negative.
     */
    private volatile int m_iFloor = -1;
    private volatile int m_iDirection = -1;
    private volatile int m_iParmAddr = -1;

    /**
     * 0 means temperature and 1 means humidity. A temperature reply sets it back to 0.
     */
    private volatile int m_iCurrentTypeTempOrHum = 0;      //表示温湿度,0温度 1湿度

    private volatile int m_iParmValue = -1;
    private volatile int m_iCmdType = -1;
    private volatile int m_iPreErrCode = 0;
    private volatile int m_iNextCmd = -1;
    private volatile int m_iTempMachineIndex = 0;

    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    private Handler m_ReceiveHandler = null;
    private WriteThread m_WriteThread = null;
    
    /**
     * 发送指令,    参数设置
     */
    private void reqSetParameters()
    {
        if (m_WriteThread == null)
        {
            return;
        }
        if (m_WriteThread.isBusy())
        {
            return;
        }
        // The command type is set before sending so the reply can be matched against isOrigCmd.
        m_iCmdType = 1240;
        String value;
        if (m_iParmValue < 0)
        {
            // Negative values are sent as 16-bit two's complement, e.g. -5 becomes 65536 - 5 =
            // 65531 = FFFB.
            value = TcnUtility.deciToHexData(65536 - (Math.abs(m_iParmValue)));
        }
        else
        {
            value = TcnUtility.deciToHexData(m_iParmValue);
        }
        if (value.length() < 1)
        {
            return;
        }
        // The value is padded to four hex digits so it always yields exactly two bytes, e.g. 300
        // gives "12C", padded to "012C", which is 0x01 0x2C.
        if (value.length() == 1)
        {
            value = "000" + value;
        }
        else if (value.length() == 2)
        {
            value = "00" + value;
        }
        else if (value.length() == 3)
        {
            value = "0" + value;
        }
        
        byte[] data = TcnUtility.hexStringToBytes(value);
        if (data == null)
        {
            return;
        }
        // Any value that does not come out as exactly two bytes, such as one needing five hex
        // digits, is dropped without sending.
        if (data.length != 2)
        {
            return;
        }
        byte[] byt_Data = new byte[10];
        
        byt_Data[0] = (byte) 0x02;
        // Byte 1 equals the number of bytes between it and the 0x03 trailer: 6 here, 3 in the
        // 7-byte frames and 5 in the 9-byte frame. Adding a field means raising it.
        byt_Data[1] = (byte) 0x06;
        byt_Data[2] = (byte) 0x82;
        byt_Data[3] = m_currentSendMsg.getBoardGrp();
        byt_Data[4] = Integer.valueOf(m_iParmAddr).byteValue();
        byt_Data[5] = data[0];
        byt_Data[6] = data[1];
        // This is an 8-bit wrapping sum of the group, address and two value bytes, e.g. 1 + 5 +
        // 0x01 + 0x2C = 51 = 0x33.
        byt_Data[7] = (byte) (byt_Data[3] + byt_Data[4] + byt_Data[5] + byt_Data[6]);
        byt_Data[8] = (byte) 0x03;
        // This covers every byte before it, including the sum byte, so it must be computed last.
        byt_Data[9] = getCheckXorData(byt_Data[0], byt_Data[1], byt_Data[2], byt_Data[3], byt_Data[4], byt_Data[5],
                byt_Data[6], byt_Data[7], byt_Data[8]);
        
        writeData(1240, byt_Data);
    }
    
    /**
     * 发送指令,    恢复出厂设置参数
     */
    private void reqFactoryReset()
    {
        if (m_WriteThread.isBusy())
        {
            return;
        }
        m_iCmdType = 1241;
        byte[] data = new byte[7];
        
        data[0] = (byte) 0x02;
        data[1] = (byte) 0x03;
        data[2] = (byte) 0x83;
        data[3] = m_currentSendMsg.getBoardGrp();
        // The board group fills both the group byte and the following byte.
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = (byte) 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(1241, data);
    }
    
    /**
     * 发送指令,    光机指令
     */
    private void reqLightDetect()
    {
        if (m_WriteThread == null)
        {
            return;
        }
        if (m_WriteThread.isBusy())
        {
            return;
        }
        // -1 marks direction or floor as unset. Either one being negative stops the command from
        // being sent.
        if (m_iDirection < 0)
        {
            return;
        }
        if (m_iFloor < 0)
        {
            return;
        }
        m_iCmdType = 1242;
        byte[] data = new byte[9];

        data[0] = (byte) 0x02;
        data[1] = (byte) 0x05;
        data[2] = (byte) 0x84;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = Integer.valueOf(m_iDirection).byteValue();
        data[5] = Integer.valueOf(m_iFloor).byteValue();
        // This is the 8-bit wrapping sum of the group, direction and floor bytes.
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = (byte) 0x03;
        data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6],
                data[7]);
        
        writeData(1242, data);
    }
    
    /**
     * 发送指令,    出货检测
     */
    private void reqShipDetect()
    {
        if (m_WriteThread == null)
        {
            return;
        }
        if (m_WriteThread.isBusy())
        {
            return;
        }
        m_iCmdType = 1243;
        byte[] data = new byte[7];

        data[0] = (byte) 0x02;
        data[1] = (byte) 0x03;
        data[2] = (byte) 0x85;
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = (byte) 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        writeData(1243, data);
    }
    
    private boolean isOrigCmd()
    {
        if (1255 == m_iCmdType || 1256 == m_iCmdType || 1257 == m_iCmdType || 1258 == m_iCmdType
                || 1259 == m_iCmdType || 1260 == m_iCmdType || 1261 == m_iCmdType || 1262 == m_iCmdType
                || 1263 == m_iCmdType || 1264 == m_iCmdType || 1265 == m_iCmdType || 1266 == m_iCmdType
                || 1270 == m_iCmdType || 1271 == m_iCmdType || 1272 == m_iCmdType || 1273 == m_iCmdType
                || 1274 == m_iCmdType || 1275 == m_iCmdType || 1277 == m_iCmdType || 1278 == m_iCmdType
                || 1279 == m_iCmdType || 1280 == m_iCmdType || 1281 == m_iCmdType || 1293 == m_iCmdType
                || 1294 == m_iCmdType || 1282 == m_iCmdType || 1283 == m_iCmdType)
        {
            return true;
        }
        return false;
    }
    
    private byte getGroup(String group)
    {
        byte grp = -1;
        // Only the exact strings "00" to "09" map to a group. Null, empty, "1" or "10" all give
        // -1.
        if (group == null)
        {
            return grp;
        }
        if (group.length() < 1)
        {
            return grp;
        }
        if ("00".equals(group))
        {
            grp = 0;
        }
        else if ("01".equals(group))
        {
            grp = 1;
        }
        else if ("02".equals(group))
        {
            grp = 2;
        }
        else if ("03".equals(group))
        {
            grp = 3;
        }
        else if ("04".equals(group))
        {
            grp = 4;
        }
        else if ("05".equals(group))
        {
            grp = 5;
        }
        else if ("06".equals(group))
        {
            grp = 6;
        }
        else if ("07".equals(group))
        {
            grp = 7;
        }
        else if ("08".equals(group))
        {
            grp = 8;
        }
        else if ("09".equals(group))
        {
            grp = 9;
        }
        
        return grp;
    }
    
    /**
     * Listed strings are read as decimal, so "50" gives 0x32 (50), while "00" gives 0xFF rather
     * than 0. Any other string is read as hex, so "85" gives 0x85 (133), and a non-hex string
     * throws NumberFormatException. Null on either argument, or a second argument of "5D" in any
     * case, gives 0.
     */
    private int getOrigErrCode(String group, String cmdType)
    {
        if (group == null)
        {
            return 0;
        }
        if (cmdType == null)
        {
            return 0;
        }
        if (cmdType.equalsIgnoreCase("5D"))
        {
            return 0;
        }
        int err = 0;
        
        if (group.equals("00"))
        { //$NON-NLS-1$
            err = 0xFF;
            return err;
        }
        if (group.equals("01"))
        { //$NON-NLS-1$
            err = 1;
            return err;
        }
        if (group.equals("02"))
        { //$NON-NLS-1$
            err = 2;
            return err;
        }
        if (group.equals("03"))
        { //$NON-NLS-1$
            err = 3;
            return err;
        }
        if (group.equals("04"))
        { //$NON-NLS-1$
            err = 4;
            return err;
        }
        if (group.equals("16"))
        { //$NON-NLS-1$
            err = 0x10;
            return err;
        }
        if (group.equals("17"))
        { //$NON-NLS-1$
            err = 0x11;
            return err;
        }
        if (group.equals("18"))
        { //$NON-NLS-1$
            err = 0x12;
            return err;
        }
        if (group.equals("19"))
        { //$NON-NLS-1$
            err = 0x13;
            return err;
        }
        if (group.equals("32"))
        { //$NON-NLS-1$
            err = 0x20;
            return err;
        }
        if (group.equals("33"))
        { //$NON-NLS-1$
            err = 0x21;
            return err;
        }
        if (group.equals("34"))
        { //$NON-NLS-1$
            err = 0x22;
            return err;
        }
        if (group.equals("35"))
        { //$NON-NLS-1$
            err = 0x23;
            return err;
        }
        if (group.equals("48"))
        { //$NON-NLS-1$
            err = 0x30;
            return err;
        }
        if (group.equals("49"))
        { //$NON-NLS-1$
            err = 0x31;
            return err;
        }
        if (group.equals("50"))
        { //$NON-NLS-1$
            err = 0x32;
            return err;
        }
        if (group.equals("51"))
        { //$NON-NLS-1$
            err = 0x33;
            return err;
        }
        if (group.equals("64"))
        { //$NON-NLS-1$
            err = 0x40;
            return err;
        }
        if (group.equals("65"))
        { //$NON-NLS-1$
            err = 0x41;
            return err;
        }
        if (group.equals("66"))
        { //$NON-NLS-1$
            err = 0x42;
            return err;
        }
        if (group.equals("67"))
        { //$NON-NLS-1$
            err = 0x43;
            return err;
        }
        if (group.equals("80"))
        { //$NON-NLS-1$
            err = 0x50;
            return err;
        }
        if (group.equals("81"))
        { //$NON-NLS-1$
            err = 0x51;
            return err;
        }
        if (group.equals("82"))
        { //$NON-NLS-1$
            err = 0x52;
            return err;
        }
        if (group.equals("83"))
        { //$NON-NLS-1$
            err = 0x53;
            return err;
        }
        if (group.equals("84"))
        { //$NON-NLS-1$
            err = 0x54;
            return err;
        }
        if (group.equals("86"))
        { //$NON-NLS-1$
            err = 0x56;
            return err;
        }
        if (group.equals("87"))
        { //$NON-NLS-1$
            err = 0x57;
            return err;
        }
        if (group.equals("90"))
        { //$NON-NLS-1$
            err = 0x5A;
            return err;
        }
        if (group.equals("91"))
        { //$NON-NLS-1$
            err = 0x5B;
            return err;
        }
        err = Integer.parseInt(group, 16);
        return err;
    }
    
    private boolean isValidOrigDataPacket(String strBuild)
    {
        boolean rets = false;
        byte[] build = TcnUtility.hexStringToBytes(strBuild);
        if (build == null || build.length < 1)
        {
            return rets;
        }
        byte validDatas = 0;
        // The last byte must equal the 8-bit wrapping sum of all earlier bytes, e.g. 01 02 03
        // passes because 1 + 2 = 3. A one-byte packet passes only if that byte is 0.
        for (int i = 0, len = build.length - 1; i < len; i ++)
        {
            validDatas += build[i];
        }
        if (validDatas == build[build.length - 1])
        {
            rets = true;
        }
        return rets;
    }

    private void errHandle(int errCode)
    {
        if (!isErrHandleCode(errCode))
        {
            return;
        }
        m_iPreErrCode = errCode;
        // Busy is cleared before the fault-clear request for the same reason, so that request is
        // not skipped.
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }
    
    /**
     *  处理接收到的包，发送指令，执行写数据
     *  真正处理解析出来的数据方法
     */
    private void commondAnalyseOrig(int commandType, String getCmdData)
    {
        if (1281 != commandType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig","commondAnalyseOrig() cmdType: " + commandType
                    + " cmdData: " + getCmdData + " getAddrNum: " + m_currentSendMsg.getAddrNum() + " getSlotNo: "
                    + m_currentSendMsg.getSlotNo());
        }
        
        // Returning here leaves m_iCmdType set and the write thread busy.
        if (m_ReceiveHandler == null)
        {
        	TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }

        // The pending command type is cleared once any reply is handled.
        m_iCmdType = -1;
        // getCmdData must hold at least 8 characters, or substring throws
        // StringIndexOutOfBoundsException. The fields are two hex characters each: type, group,
        // state, extra.
        String commandTypes = getCmdData.substring(0, 2); //$NON-NLS-1$
        String group = getCmdData.substring(2, 4); //$NON-NLS-1$
        String fclState = getCmdData.substring(4, 6); //$NON-NLS-1$
        String fclExtra = getCmdData.substring(6, 8); //$NON-NLS-1$
        
        // The state field goes in as the first argument and the group field as the second. The
        // error mapping therefore runs on the state byte, and a group field of "5D" forces the
        // error code to 0.
        int errCode = getOrigErrCode(fclState, group);
        m_currentSendMsg.setErrCode(errCode);

        // 发送指令
        Message msg = m_ReceiveHandler.obtainMessage();
        if (1256 == commandType)
        {
            msg.what = 1256;
            // arg1 keeps the slot that answered. msg.obj is the same MsgToSend instance this class
            // keeps changing, so during a scan it already holds the next slot.
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            stopCmdGetDataTimer();
            
            m_bHaveSlotInfo = true;
            if (m_bQueryingAllSlotNo)
            {
                // This is the slot scan. It steps address and slot by one up to address 60, then
                // resets both to 0, records that this serial port exists and ends the scan.
                if (m_currentSendMsg.getAddrNum() < 60)
                {
                    m_currentSendMsg.setAddrNum(m_currentSendMsg.getAddrNum() + 1);
                    m_currentSendMsg.setSlotNo(m_currentSendMsg.getSlotNo() + 1);
                    // Busy must be cleared first, because the request methods here return without
                    // sending while the write thread is busy.
                    m_WriteThread.setBusy(false);

                    querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
                }
                else
                {
                    m_currentSendMsg.setAddrNum(0);
                    m_currentSendMsg.setSlotNo(0);
                    m_WriteThread.setBusy(false);

                    //记录各串口是否存在
                    if (m_currentSendMsg.getSerialType() == 1)
                    {
                        m_bHasSeriport1 = true;
                    }
                    else if (m_currentSendMsg.getSerialType() == 2)
                    {
                        m_bHasSeriport2 = true;
                    }
                    else if (m_currentSendMsg.getSerialType() == 3)
                    {
                        m_bHasSeriport3 = true;
                    }
                    else if (m_currentSendMsg.getSerialType() == 4)
                    {
                        m_bHasSeriport4 = true;
                    }
                    m_bQueryingAllSlotNo = false;
                }
            }
            else
            {
                m_WriteThread.setBusy(false);
            }
            m_currentSendMsg.setBValue(false);
            msg.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1255 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1255;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1257 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1257;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1258 == commandType)
        {
            // This reply only releases the write thread and posts nothing.
            m_WriteThread.setBusy(false);
        }
        else if (1259 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1259;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1260 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1260;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1261 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1261;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1262 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1262;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1263 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1263;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1264 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1264;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1265 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1265;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1266 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1266;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1293 == commandType)
        { /** 制冷控制 */
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + m_currentSendMsg.getPram1());
            m_WriteThread.setBusy(false);
            // A cool or heat reply chains into setting temperature control only when 1270 is
            // queued as the next command. m_iNextCmd is not reset here.
            if (1270 == m_iNextCmd)
            {
                setTempCoolControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(),
                        m_currentSendMsg.getPram1());
            }
        }
        else if (1294 == commandType)
        { /** 加热控制 */
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            if (1270 == m_iNextCmd)
            {
                setTempHeatControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(),
                        m_currentSendMsg.getPram1());
            }
        }
        else if (1270 == commandType)
        { /** 设置温度控制 */
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            // The next command is cleared before the follow-up is sent, so that follow-up's reply
            // does not chain again. While chaining, no 1270 message is posted.
            if (1271 == m_iNextCmd)
            {
                m_iNextCmd = -1;
                setCool(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            }
            else if (1272 == m_iNextCmd)
            {
                m_iNextCmd = -1;
                setHeat(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            }
            else
            {
                msg.what = 1270;
                msg.arg1 = errCode;
                msg.arg2 = m_currentSendMsg.getSerialType();
                msg.obj = m_currentSendMsg.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        }
        else if (1271 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1271;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1272 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1272;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1273 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1273;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1283 == commandType)
        {/**读取当前温度*/
            m_WriteThread.setBusy(false);
            m_iCurrentTypeTempOrHum = 0;

            short mTemp = TcnUtility.hex2StringToDecimal(fclState);
            // A temperature reply is posted as 1276, not as its own command type.
            msg.what = 1276;
            msg.arg1 = m_iTempMachineIndex;
            msg.arg2 = mTemp;
            if (m_bHaveTemp)
            {
                m_bHaveSpringTempControl = true;
                msg.obj = String.valueOf(mTemp);
            }
            else
            {
                // Until one reading falls outside -11..-9 and below 100, such readings show "--"
                // and do not mark temperature control present. After that, every reading is passed
                // through unfiltered.
                if ((mTemp <= -9 && mTemp >= -11) || mTemp >= 100)
                {
                    msg.obj = "--";
                }
                else
                {
                    m_bHaveTemp = true;
                    m_bHaveSpringTempControl = true;
                    msg.obj = String.valueOf(mTemp);
                }
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: "
                    + m_currentSendMsg.getSerialType() + " getBoardGrp: " + m_currentSendMsg.getBoardGrp() + " mTemp: "
                    + mTemp + " m_iTempMachineIndex: " + m_iTempMachineIndex);

            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1274 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1274;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1275 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1275;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1277 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1277;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1278 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1278;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1279 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1279;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1280 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1280;
            msg.arg1 = errCode;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1282 == commandType)
        {
            m_WriteThread.setBusy(false);
            msg.what = 1282;
            msg.arg1 = errCode;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (1281 == commandType)
        { /** 门状态检测 */

            m_WriteThread.setBusy(false);
            // Any nonzero state resets the open counter. It reports closed (arg1 1) only if open
            // was reported before.
            if (Integer.parseInt(fclState, 16) != 0)
            {
                m_iOpenedCount = 0;
                if (m_bDoorOpen)
                {
                    m_bDoorOpen = false;
                    msg.what = 1281;
                    msg.arg1 = 1;
                    msg.arg2 = 1;
                    m_ReceiveHandler.sendMessage(msg);          
                }
            }
            else
            {
                if (!m_bDoorOpen)
                {
                    // 连续多次读到该状态后才上报
                    if (m_iOpenedCount > 3)
                    {
                        m_bDoorOpen = true;
                        msg.what = 1281;
                        msg.arg1 = 0;
                        msg.arg2 = 1;
                        m_ReceiveHandler.sendMessage(msg);

                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlShaob", "commondAnalyseOrig", "commondAnalyse() DOOR_OPEN change");
                    }
                    // An int cannot pass MAX_VALUE, so the counter is wrapped to 0 before
                    // incrementing to keep it from going negative.
                    if (m_iOpenedCount >= Integer.MAX_VALUE)
                    {
                        m_iOpenedCount = 0;
                    }
                    m_iOpenedCount++;
                }
            }
            m_bHaveDoorSwitch = true;
        }
        else
        {
            // An unlisted command type still releases the write thread and posts a message with no
            // fields set here.
            m_WriteThread.setBusy(false);
            m_ReceiveHandler.sendMessage(msg);
        }
    }
}
