package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Builds framed requests for the board and turns its replies into Handler messages, keyed by the
 * pending command type.
 */
public class DriveControlHfDoub
{
    private volatile boolean m_bHaveSlotInfo = false;
    
    private volatile boolean m_bQueryingAllSlotNo = false;
    
    private volatile boolean m_bHaveTemp = false;
    
    private volatile boolean m_bHaveSpringTempControl = false;
    
    private volatile int m_iFloor = -1;
    
    private volatile int m_iDirection = -1;
    
    private volatile int m_iParmAddr = -1;
    
    private volatile int m_iParmValue = -1;
    
    private volatile int m_iSetId = -1;
    
    private volatile int m_iCmdType = -1;
    
    /**
     * This holds the last error code that errHandle acted on.
     */
    private volatile int m_iPreErrCode = 0;
    
    /**
     * This holds -1 when no follow-up step is pending after a temperature-control reply.
     */
    private volatile int m_iNextCmd = -1;
    
    /**
     * This is reset to -1 whenever a 893 temperature reply arrives.
     */
    private volatile int m_iReqTempCountSpring = -1;
    
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    
    private Handler m_ReceiveHandler = null;
    
    private WriteThread m_WriteThread = null;
    
    /**
     * 设置ID
     */
    private void reqSetId()
    {
        if (m_WriteThread == null)
        {
            return;
        }
        
        // 判断是否空闲
        boolean isB = m_WriteThread.isBusy();
        // A busy write thread makes this request a no-op. It is not queued, and m_iCmdType keeps
        // its previous value.
        if (isB)
        {
            return;
        }
        
        // The busy check runs first, so a negative id is dropped only when the thread is idle.
        if (m_iSetId < 0)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 838;
        // 2. 构建数据
        int id = m_iSetId;
        // Ids above 127 keep their low eight bits. For example, 200 is sent as 0xC8.
        byte nAddress = Integer.valueOf(id).byteValue();
        byte[] data = new byte[7];
        // Every frame starts with 0x02 and ends with 0x03, followed by one check byte from
        // getCheckXorData over all earlier bytes. data[1] equals the count of bytes from the
        // command byte through the byte before 0x03, so it must change whenever a field is added.
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x80;
        data[3] = nAddress;
        data[4] = nAddress;
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        // 3. 发往主板
        writeData(838, data);
    }
    
    /**
     * 设置灯的出货次数
     */
    private void reqSetLightOutStep()
    {
        if (m_WriteThread == null)
        {
            return;
        }
        
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 839;
        // 2. 构建数据
        byte nAddress;
        nAddress = m_currentSendMsg.getBoardGrp();
        byte[] data = new byte[8];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = (byte) 0x81;
        data[3] = nAddress;
        data[4] = Integer.valueOf(m_iParmValue).byteValue();
        // This inner sum is truncated to one byte. For example, board 1 with value 200 gives 201,
        // sent as 0xC9.
        data[5] = (byte) (data[3] + data[4]);
        data[6] = 0x03;
        data[7] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
        // 3. 发往主板
        writeData(839, data);
    }
    
    /**
     * 设置弹簧货道参数
     */
    private void reqSetParameters()
    {
        if (m_WriteThread == null)
        {
            return;
        }
        
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 840;
        // 负值按16位补码发送
        int r = m_iParmValue;
        if (m_iParmValue < 0)
        {
            // Negative values go out as 16-bit two's complement. For example, -1 becomes 65535
            // (FFFF) and -300 becomes 65236 (FED4).
            r = 65536 - Math.abs(m_iParmValue);
        }
        
        String value = TcnUtility.deciToHexData(r);
        if (value.length() < 1)
        {
            return;
        }
        // Left-pads the hex text to four digits so it splits into a high byte and a low byte. For
        // example, 500 becomes "1F4", then "01F4", which is sent as 0x01, 0xF4.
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
        
        byte[] bValue = TcnUtility.hexStringToBytes(value);
        // Any value that does not come out as exactly two bytes is dropped without sending, and
        // nothing is reset. This includes one too large for four hex digits. m_iCmdType has
        // already been set to 840 at this point.
        if ((bValue == null) || (bValue.length != 2))
        {
            return;
        }
        // 2. 构建数据
        byte nAddress;
        nAddress = m_currentSendMsg.getBoardGrp();
        byte[] data = new byte[10];
        data[0] = 0x02;
        data[1] = 0x06;
        data[2] = (byte) 0x82;
        data[3] = nAddress;
        data[4] = Integer.valueOf(m_iParmAddr).byteValue();
        data[5] = bValue[0];
        data[6] = bValue[1];
        // This is the byte-wrapped sum of board, address and both value bytes. For example, 0x01 +
        // 0x05 + 0x01 + 0xF4 = 0xFB.
        data[7] = (byte) (data[3] + data[4] + data[5] + data[6]);
        data[8] = 0x03;
        data[9] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
        // 3. 发往主板
        writeData(840, data);
    }
    
    /**
     * 设置主控恢复出厂设置
     */
    private void reqFactoryReset()
    {
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        // 1. 记入当前命令
        m_iCmdType = 841;
        // 2. 构建数据
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x83; // 命令
        data[3] = m_currentSendMsg.getBoardGrp();// 主板ID
        data[4] = m_currentSendMsg.getBoardGrp(); // 主板ID
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        // 3. 发往主板
        writeData(841, data);
    }
    
    /**
     * 光检测
     */
    private void reqLightDetect()
    {
        if (m_WriteThread == null)
        {
            return;
        }
        
        // 判断是否空闲
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        
        if (m_iDirection < 0)
        {
            return;
        }
        
        if (m_iFloor < 0)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 842;
        // 2. 构建数据
        byte nAddress;
        nAddress = m_currentSendMsg.getBoardGrp();
        byte[] data = new byte[9];
        data[0] = 0x02;
        data[1] = 0x05;
        data[2] = (byte) 0x84;
        data[3] = nAddress;
        data[4] = Integer.valueOf(m_iDirection).byteValue();
        data[5] = Integer.valueOf(m_iFloor).byteValue();
        // This is the byte-wrapped sum of board, direction and floor.
        data[6] = (byte) (data[3] + data[4] + data[5]);
        data[7] = 0x03;
        data[8] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
        // 3. 发往主板
        writeData(842, data);
    }
    
    /**
     * 出货检测
     */
    private void reqShipDetect()
    {
        if (m_WriteThread == null)
        {
            return;
        }
        
        // 判断是否空闲
        boolean isB = m_WriteThread.isBusy();
        if (isB)
        {
            return;
        }
        
        // 1. 记入当前命令
        m_iCmdType = 843;
        // 2. 构建数据
        byte[] data = new byte[7];
        data[0] = 0x02;
        data[1] = 0x03;
        data[2] = (byte) 0x85;
        
        data[3] = m_currentSendMsg.getBoardGrp();
        data[4] = m_currentSendMsg.getBoardGrp();
        data[5] = 0x03;
        data[6] = getCheckXorData(data[0], data[1], data[2], data[3], data[4], data[5]);
        // 3. 发往主板
        writeData(843, data);
    }
    
    /**
     * @Title: isOrigCmd
     * @Description: 当前命令是否是原生命令
     * @return boolean
     */
    private boolean isOrigCmd()
    {
        // The 838 to 843 requests built in this class are not in this list.
        return (855 == m_iCmdType) || (856 == m_iCmdType)
                || (857 == m_iCmdType) || (858 == m_iCmdType)
                || (859 == m_iCmdType) || (860 == m_iCmdType)
                || (861 == m_iCmdType) || (862 == m_iCmdType)
                || (863 == m_iCmdType) || (864 == m_iCmdType) || (865 == m_iCmdType)
                || (866 == m_iCmdType) || (870 == m_iCmdType)
                || (871 == m_iCmdType) || (872 == m_iCmdType)
                || (873 == m_iCmdType) || (874 == m_iCmdType)
                || (876 == m_iCmdType) || (877 == m_iCmdType)
                || (878 == m_iCmdType) || (879 == m_iCmdType)
                || (880 == m_iCmdType) || (895 == m_iCmdType)
                || (896 == m_iCmdType) || (898 == m_iCmdType)
                || (897 == m_iCmdType);
    }
    
    /**
     * @Title: getGroup
     * @Description: 获取分板号
     * @return byte
     */
    private byte getGroup(String x)
    {
        byte b = -1;
        // Only "00" to "09" map to a group. null, empty or any other text, such as "0A" or "10",
        // gives -1.
        if ((x == null) || (x.length() < 1))
        {
            return b;
        }
        
        if ("00".equals(x))
        {
            b = 0x00;
        }
        else if ("01".equals(x))
        {
            b = 0x01;
        }
        else if ("02".equals(x))
        {
            b = 0x02;
        }
        else if ("03".equals(x))
        {
            b = 0x03;
        }
        else if ("04".equals(x))
        {
            b = 0x04;
        }
        else if ("05".equals(x))
        {
            b = 0x05;
        }
        else if ("06".equals(x))
        {
            b = 0x06;
        }
        else if ("07".equals(x))
        {
            b = 0x07;
        }
        else if ("08".equals(x))
        {
            b = 0x08;
        }
        else if ("09".equals(x))
        {
            b = 0x09;
        }
        
        return b;
    }
    
    /**
     * @Title: getOrigErrCode
     * @Description: 根据原生命令返回值获取错误码
     * @return int
     */
    private int getOrigErrCode(String orig, String quid)
    {
        // A null return field or command field yields 0, the same value as the 5D case.
        if (orig == null)
        {
            return 0;
        }
        
        if (quid == null)
        {
            return 0;
        }
        
        // A "5D" command byte, in any letter case, always yields error code 0, whatever the return
        // byte says.
        if (quid.equalsIgnoreCase("5D"))
        {
            return 0;
        }
        
        // 返回值的十进制写法对应同数字的十六进制错误码
        int iRet = 0x00;
        // "00" is mapped to 0xff rather than 0.
        if (orig.equals("00"))
        {
            iRet = 0xff;
        }
        else if (orig.equals("01"))
        {
            iRet = 0x01;
        }
        else if (orig.equals("02"))
        {
            iRet = 0x02;
        }
        else if (orig.equals("03"))
        {
            iRet = 0x03;
        }
        else if (orig.equals("04"))
        {
            iRet = 0x04;
        }
        else if (orig.equals("16"))
        {
            iRet = 0x10;
        }
        else if (orig.equals("17"))
        {
            iRet = 0x11;
        }
        else if (orig.equals("18"))
        {
            iRet = 0x12;
        }
        else if (orig.equals("19"))
        {
            iRet = 0x13;
        }
        else if (orig.equals("32"))
        {
            iRet = 0x20;
        }
        else if (orig.equals("33"))
        {
            iRet = 0x21;
        }
        else if (orig.equals("34"))
        {
            iRet = 0x22;
        }
        else if (orig.equals("35"))
        {
            iRet = 0x23;
        }
        else if (orig.equals("48"))
        {
            iRet = 0x30;
        }
        else if (orig.equals("49"))
        {
            iRet = 0x31;
        }
        else if (orig.equals("50"))
        {
            iRet = 0x32;
        }
        else if (orig.equals("51"))
        {
            iRet = 0x33;
        }
        else if (orig.equals("64"))
        {
            iRet = 0x40;
        }
        else if (orig.equals("65"))
        {
            iRet = 0x41;
        }
        else if (orig.equals("66"))
        {
            iRet = 0x42;
        }
        else if (orig.equals("67"))
        {
            iRet = 0x43;
        }
        else if (orig.equals("80"))
        {
            iRet = 0x50;
        }
        else if (orig.equals("81"))
        {
            iRet = 0x51;
        }
        else if (orig.equals("82"))
        {
            iRet = 0x52;
        }
        else if (orig.equals("83"))
        {
            iRet = 0x53;
        }
        else if (orig.equals("84"))
        {
            iRet = 0x54;
        }
        else if (orig.equals("86"))
        {
            iRet = 0x56;
        }
        else if (orig.equals("87"))
        {
            iRet = 0x57;
        }
        else if (orig.equals("90"))
        {
            iRet = 0x5a;
        }
        else if (orig.equals("91"))
        {
            iRet = 0x5b;
        }
        else
        {
            // Only the strings listed above are read as decimal digits. Everything else is parsed
            // as hex, so "20" gives 0x20 (32), the same code as "32". Text that is not hex, such
            // as "9Z", throws NumberFormatException here.
            iRet = Integer.parseInt(orig, 16);
        }
        
        return iRet;
    }
    
    /**
     * @Title: isValidOrigDataPacket
     * @Description: 验证 是否是合法的 原生命令数据包
     * @return boolean
     */
    private boolean isValidOrigDataPacket(String orig)
    {
        boolean bRet = false;
        byte bList[] = TcnUtility.hexStringToBytes(orig);
        if ((bList == null) || (bList.length < 1))
        {
            return bRet;
        }
        byte bChk = 0x00;
        int len = bList.length - 1;
        for (int i = 0; i < len; i++)
        {
            bChk += bList[i];
        }
        
        // The last byte must equal the byte-wrapped sum of all earlier bytes. For example,
        // "010203" passes because 0x01 + 0x02 = 0x03. A one-byte packet passes only if that byte
        // is 0x00.
        if (bChk == bList[len])
        {
            bRet = true;
        }
        
        return bRet;
    }
    
    /**
     * @Title: errHandle
     * @Description: 处理错误
     * @return void
     */
    private void errHandle(int err)
    {
        
        // Only codes accepted by isErrHandleCode are recorded in m_iPreErrCode and trigger a fault
        // clear. Other codes leave both unchanged.
        boolean bReqClearFaults = isErrHandleCode(err);
        if (!bReqClearFaults)
        {
            return;
        }
        
        m_iPreErrCode = err;
        
        // 清除故障
        m_WriteThread.setBusy(false);
        reqClearFaults();
    }
    
    /**
     * @Title: commondAnalyseOrig
     * @Description: 解析原生命令
     * @return void
     */
    private void commondAnalyseOrig(int cmdType, String cmdData)
    {
        // 880 replies are handled below but not logged on entry.
        if (880 != cmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "commondAnalyseOrig() cmdType: " + cmdType + " cmdData: " + cmdData + " getAddrNum: " + m_currentSendMsg.getAddrNum() + " getSlotNo: " + m_currentSendMsg.getSlotNo());
        }
      
        // Without a handler the reply is dropped, and m_iCmdType and busy are left as they were.
        if (m_ReceiveHandler == null)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "commondAnalyseOrig() m_ReceiveHandler is null");
            return;
        }
        // The pending command is cleared before the reply is dispatched, so isOrigCmd() is false
        // until the next request sets it.
        m_iCmdType = -1;
        
        // The reply must be at least 8 characters, or substring throws. It is read as four
        // two-character fields: address, command, return value and flag.
        String address = cmdData.substring(0, 2);
        String cmd = cmdData.substring(2, 4);
        String strOrev = cmdData.substring(4, 6);// 返回数据
        String strflag = cmdData.substring(6, 8);
        
        // The error code is stored on the shared message before branching, so every branch below
        // sees it.
        int iRet = getOrigErrCode(strOrev, cmd);
        m_currentSendMsg.setErrCode(iRet);
        
        if (856 == cmdType)
        {
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 856;
            // The slot number is taken before the all-slot scan increments it, so arg1 names the
            // slot that just answered. obj is the shared m_currentSendMsg, which already holds the
            // next slot when the handler reads it.
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            
            // The reply timer is stopped before the slot flags change and the next query is sent.
            stopCmdGetDataTimer();
            
            m_bHaveSlotInfo = true; // 标记为有货道信息
            
            if (m_bQueryingAllSlotNo) // 正在查询所有货道
            {
                // The scan steps AddrNum and SlotNo by one per reply until AddrNum reaches 60. At
                // that point both reset to 0 and the scan flag is cleared.
                if (m_currentSendMsg.getAddrNum() < 60)
                {
                    m_currentSendMsg.setAddrNum(m_currentSendMsg.getAddrNum() + 1);
                    m_currentSendMsg.setSlotNo(m_currentSendMsg.getSlotNo() + 1);
                    
                    // Busy must be cleared before querySlotExists, since requests are dropped
                    // while the write thread is busy.
                    m_WriteThread.setBusy(false);
                    m_currentSendMsg.setBValue(false);
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                    
                    querySlotExists(m_currentSendMsg.getSerialType(), m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), m_currentSendMsg.getBoardGrp());
                }
                else
                {
                    m_currentSendMsg.setAddrNum(0);
                    m_currentSendMsg.setSlotNo(0);
                    
                    m_WriteThread.setBusy(false);
                    m_bQueryingAllSlotNo = false; // 最后一个
                    m_currentSendMsg.setBValue(false);
                    msg.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msg);
                }
            }
            else
            {
                m_WriteThread.setBusy(false);
                m_currentSendMsg.setBValue(false);
                msg.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msg);
            }
        }
        else if (855 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 855;
            msg.arg1 = iRet;
            // 855 passes a new MsgToSend built from the current one. The other branches pass the
            // shared instance or only numbers.
            msg.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (857 == cmdType)
        {
            m_WriteThread.setBusy(false);
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 857;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (858 == cmdType)
        {
            m_WriteThread.setBusy(false);
        }
        else if (859 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 859;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (860 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 860;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (861 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 861;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (862 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 862;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (863 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 863;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (864 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 864;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (865 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 865;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (866 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 866;
            msg.arg1 = m_currentSendMsg.getSlotNo();
            msg.arg2 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (895 == cmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "CMD_COOL_OPEN m_iNextCmd: " + m_iNextCmd + " getPram1: " + m_currentSendMsg.getPram1());
            m_WriteThread.setBusy(false);
            
            // Continues to the next step only when 897 is pending. m_iNextCmd is left unchanged
            // here, so the 897 reply decides what follows.
            if (897 == m_iNextCmd) // 继续下一步骤
            {
                setTempCoolControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        }
        else if (896 == cmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "CMD_HEAT_OPEN m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            
            if (897 == m_iNextCmd) // 继续下一步骤
            {
                setTempHeatControlOpen(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp(), m_currentSendMsg.getPram1());
            }
        }
        else if (897 == cmdType)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "CMD_SET_TEMP_CONTROL m_iNextCmd: " + m_iNextCmd);
            m_WriteThread.setBusy(false);
            
            // m_iNextCmd is reset before chaining to setCool/setHeat, so a later 897 reply is
            // reported to the handler instead of chaining again. While chaining, no 897 message is
            // sent.
            if (871 == m_iNextCmd) // 继续下一步骤
            {
                m_iNextCmd = -1;
                setCool(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            }
            else if (872 == m_iNextCmd) // 继续下一步骤
            {
                m_iNextCmd = -1;
                setHeat(m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
            }
            else
            {
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = 897;
                msg.arg1 = iRet;
                msg.arg2 = m_currentSendMsg.getSerialType();
                msg.obj = m_currentSendMsg.getBoardGrp();
                m_ReceiveHandler.sendMessage(msg);
            }
        }
        else if (870 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 870;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (871 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 871;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (872 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 872;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (873 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 873;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (893 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            short mTemp = TcnUtility.hex2StringToDecimal(strOrev);
            // The 893 reply is reported under what 875. arg2 always carries the raw decoded value,
            // even when it is out of range.
            msg.what = 875;
            msg.arg1 = 0;
            msg.arg2 = mTemp;
            // Only readings from -9 to 99 count as a temperature and set the have-temperature
            // flags. Anything else is shown as "--".
            if ((mTemp > -10) && (mTemp < 100))
            {
                m_bHaveTemp = true;
                m_bHaveSpringTempControl = true;
                msg.obj = String.valueOf(mTemp);
            }
            else
            {
                msg.obj = "--";
            }

            m_iReqTempCountSpring = -1;
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "commondAnalyseOrig() CMD_READ_CURRENT_TEMP_SPRING getSerialType: " + m_currentSendMsg.getSerialType() + " getBoardGrp: " + (int) m_currentSendMsg.getBoardGrp() + " mTemp: " + (int) mTemp);
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (874 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 874;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (876 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 876;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (877 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 877;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (878 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 878;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (898 == cmdType) // 关闭弹簧加热制冷
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "commondAnalyseOrig", "CMD_CLOSE_COOL_HEAT_SPRING");
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 898;
            msg.arg1 = iRet;
            msg.arg2 = m_currentSendMsg.getSerialType();
            msg.obj = m_currentSendMsg.getBoardGrp();
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (879 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 879;
            msg.arg1 = iRet;
            m_ReceiveHandler.sendMessage(msg);
        }
        else if (880 == cmdType)
        {
            m_WriteThread.setBusy(false);
            
            // The return field is read as hex, and any nonzero value reports ready as 1.
            int nReady = Integer.parseInt(strOrev, 16);
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = 880;
            if (nReady != 0)
            {
                msg.arg1 = 1;
            }
            else
            {
                msg.arg1 = 0;
            }
            m_ReceiveHandler.sendMessage(msg);
        }
        else
        {
            m_WriteThread.setBusy(false);
        }
    }
}
