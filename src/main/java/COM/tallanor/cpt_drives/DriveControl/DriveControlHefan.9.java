package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlHefan {

    private volatile int m_iCmdType = -1;
    private volatile int m_iNextCmd = -1;// 记录下次要操作的指令

    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private volatile MsgToSend      m_currentSendMsg = new MsgToSend();
    /**
     * Incoming hex text is appended across calls, so a frame split over several chunks is parsed
     * once its remaining characters arrive. Two characters make one byte, so deletions go in steps
     * of two.
     */
    public void protocolAnalyse(String data)
    {
        if(null != data && data.length() > 0)
        {
            m_read_sbuff.append(data);
            if(isOrigCmd())
            {
                try {
                    while (m_read_sbuff.length() >= 10)
                    {
                        // For a group outside 0 to 9 this is the empty string, and indexOf("")
                        // returns 0, so every position counts as a packet start.
                        String str = getGroup(m_currentSendMsg.getBoardGrp());
                        int indexS = m_read_sbuff.indexOf(str);
                        if (indexS >= 0) {
                            if (indexS > 0) {
                                m_read_sbuff.delete(0, indexS);
                            }
                            if (m_read_sbuff.length() < 10) {
                                break;
                            }
                            String subStr = m_read_sbuff.substring(0, 10);
                            if (isValidOrigDataPacket(subStr)) {
                                m_read_sbuff.delete(0, 10);
                                commondAnalyseOrig(m_iCmdType, subStr);//处理字符串
                            } else {
                                // The packet failed validation, so drop one byte and search again.
                                m_read_sbuff.delete(0, 2);
                            }
                        } else {
                            m_read_sbuff.delete(0, 2);
                        }
                    }
                } catch (Exception e) {
                    // Any parsing exception discards everything buffered, including partial
                    // packets.
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHefan", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
                }
            }
            else if(m_read_sbuff.indexOf("02") >= 0 && m_read_sbuff.indexOf("03") >= 0)
            {
                try {
                    while (m_read_sbuff.length() >= 12)
                    {   //02组号 命令0xFF ff长度 00状态 04错误码 03cs
                        int indexS = m_read_sbuff.indexOf("02");
                        int indexE = m_read_sbuff.indexOf("03");
                        if (indexE >= 0)
                        {
                            // The first "03" lies before the first "02" and both are byte aligned,
                            // so the leading text is dropped up to the "02".
                            if (indexS > indexE && indexS % 2 == 0  && indexE % 2 == 0) {
                                m_read_sbuff.delete(0,indexS);
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHefan", "protocolAnalyse", "protocolAnalyse() Error indexS: "+indexS+" indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                            }else{
                                if (indexS >= 0)
                                {
                                    // An odd index means the "02" straddles two bytes and is not a
                                    // real start byte, so skip past it.
                                    if(indexS % 2 != 0)
                                    {
                                        int len = m_read_sbuff.length();
                                        if(len>(indexS+2)){
                                            m_read_sbuff.delete(0, indexS+2);
                                        }else{
                                            m_read_sbuff.delete(0,m_read_sbuff.length());
                                        }
                                    }
                                    else
                                    {
                                        if (m_read_sbuff.length() >= (indexS+12))
                                        {
                                            //前命令已便宜2个 所以位置 在加2
                                            int itemp = Integer.valueOf(m_read_sbuff.substring(indexS+2, indexS+4), 16);
                                            // A length above 0x0F is treated as a false start, and
                                            // only the two characters of that "02" are dropped.
                                            if(itemp <= 0x0F){
                                                String sttmp = m_read_sbuff.substring(indexS+4);
                                                int nLen = sttmp.length();
                                                // This waits until both the end marker and the
                                                // checksum byte have arrived. It also guarantees
                                                // that the substring below fits inside the buffer.
                                                if(nLen >= (itemp*2 + 4)) {// *2 是因为为16进制 一个数 需要2个字节
                                                    String strdata = sttmp.substring(itemp*2, itemp*2+2);
                                                    //如果最后一位是 结束标记位  那么 说明数据就有效的 越过 结束标记位+6
                                                    if (strdata.equals("03")){
                                                        //2组号 命令0xFF ff长度 00状态 04错误码 03cs
                                                        //先取出组号开始到结束标记后的数据
                                                        strdata = m_read_sbuff.substring(indexS, indexS + itemp * 2 + 8);
                                                        commondAnalyse(m_iCmdType, m_iNextCmd, strdata);//处理字符串
                                                        // The processed frame is removed. Any text after it
                                                        // stays for the next loop pass.
                                                        if ((indexS+(itemp*2 + 8)) < m_read_sbuff.length()) {
                                                            m_read_sbuff.delete(0, indexS + (itemp*2 + 8));//删除掉 结束为后的数据
                                                        }else if((indexS+(itemp*2 + 8)) == m_read_sbuff.length()){
                                                            m_read_sbuff.delete(0,m_read_sbuff.length());
                                                        }
                                                    } else {
                                                        // The end marker is not where the length says it
                                                        // should be, so resync at the next "02" after this
                                                        // one.
                                                        indexS = m_read_sbuff.indexOf("02", indexS + 2);
                                                        if (indexS > 0) {
                                                            m_read_sbuff.delete(0, indexS);
                                                        } else {
                                                            m_read_sbuff.delete(0, m_read_sbuff.length());
                                                        }
                                                    }
                                                }else{
                                                    TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan","protocolAnalyse","protocolAnalyse() subStr break m_read_sbuff: "+m_read_sbuff);
                                                    break;//等待下次剩余数据接收
                                                }
                                            }else{
                                                m_read_sbuff.delete(0,indexS+2);
                                            }
                                        }else {
                                            break;//等待下次剩余数据接收
                                        }
                                    }
                                }
                                else
                                {
                                    // There is no start byte at all, so nothing buffered can begin
                                    // a frame.
                                    m_read_sbuff.delete(0,m_read_sbuff.length());
                                }
                            }
                        }
                        else
                        {
                            // No end marker has arrived yet, so keep the buffer and wait for more
                            // data.
                            TcnLog.getInstance().LoggerDebug("ComponentBoard","DriveControlHefan","protocolAnalyse","protocolAnalyse() break m_read_sbuff: "+m_read_sbuff);
                            break;//等待下次剩余数据接收
                        }
                   }
                } catch (Exception e) {
                    if (m_read_sbuff != null) {
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                    }
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHefan", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
                }
            }
        }
        else
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHefan", "protocolAnalyse", "protocolAnalyse() data: " + data+" m_read_sbuff: "+m_read_sbuff);
        }
    }


    //组号地址 00 - 09
    private String getGroup(byte group)
    {
        String str = "";
        if(group == (byte)0)
            str = "00";
        else if(group == (byte)1)
            str = "01";
        else if(group == (byte)2)
            str = "02";
        else if(group == (byte)3)
            str = "03";
        else if(group == (byte)4)
            str = "04";
        else if(group == (byte)5)
            str = "05";
        else if(group == (byte)6)
            str = "06";
        else if(group == (byte)7)
            str = "07";
        else if(group == (byte)8)
            str = "08";
        else if(group == (byte)9)
            str = "09";

        return str;
    }

    /**
     * Same mapping as getGroup, but unknown values give "FF" instead of an empty string.
     */
    private String getGroupNumber(byte group_CMD)
    {
        String str = "FF";
        if(group_CMD == (byte)0)
            str = "00";
        else if(1 == group_CMD)
            str = "01";
        else if(2 == group_CMD)
            str = "02";
        else if(3 == group_CMD)
            str = "03";
        else if(4 == group_CMD)
            str = "04";
        else if(5 == group_CMD)
            str = "05";
        else if(6 == group_CMD)
            str = "06";
        else if(7 == group_CMD)
            str = "07";
        else if(8 == group_CMD)
            str = "08";
        else if(9 == group_CMD)
            str = "09";

        return str;
    }

    /**
     * Only the listed codes return true. 0X25 is decimal 37, which is distinct from the decimal
     * values.
     */
    private boolean isErrHandleCode(int code)
    {
        boolean bRet = false;
        if(34 == code || 35 == code || 36 == code ||
                40 == code || 64 == code || 80 == code || 0X25 == code)
        {
            bRet = true;
        }

        return bRet;
    }

    public int getSlotNoFromRowColumn(int rowNo, int colNo) {
        int slotNo = -1;
        return slotNo;
    }

}
