package com.tallanor.cpt_drives.DriveControl.fdzk;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlFdZk {
    private volatile int m_iCmdType = -1;
    private volatile int m_iNextCmd = -1;
    /**
     * Holds received text as hex digits, two per byte, across calls, so a frame split over several
     * reads is parsed once complete. Deletes in steps of two keep it aligned to bytes.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * 通讯数据端口解析数据协议
     *
     * @param data
     */
    public void protocolAnalyse(String data) {
        if (null != data && data.length() > 0) {
            m_read_sbuff.append(data);
            // Two framings: a fixed 10-character frame starting with the board group, or a frame
            // delimited by "02" and "03".
            if (isOrigCmd()) {
                int group_len = 10;
                int groupNum_len = 2;

                int retGroupPosition = -1; //返回的组号出现的位置
                try {
                    while (m_read_sbuff.length() >= group_len) {
                        // The frame must start with the group of the message last sent; only
                        // groups 0 to 9 are mapped to text.
                        String origCommGroup = getGroup(m_currentSendMsg.getBoardGrp()); //从组号开始进行校验是否是一条正确的数据
                        retGroupPosition = m_read_sbuff.indexOf(origCommGroup);
                        if (retGroupPosition < 0) {
                            // No group in the buffer: drop one byte and search again. The loop
                            // ends once fewer than 10 characters remain.
                            m_read_sbuff.delete(0, groupNum_len);
                            continue;
                        } else if (retGroupPosition > 0) {
                            m_read_sbuff.delete(0, retGroupPosition);
                        }

                        // A partial frame stays in the buffer until more data arrives.
                        if (m_read_sbuff.length() < group_len) {
                            return;
                        }
                        String subStr = m_read_sbuff.substring(0, group_len);

                        if (isValidOrigDataPacket(subStr)) {
                            m_read_sbuff.delete(0, group_len);
                            commondAnalyseOrig(m_iCmdType, subStr);
                        } else {
                            // Skip one byte only, so a frame starting one byte later is still
                            // found.
                            m_read_sbuff.delete(0, groupNum_len);
                        }
                    }
                } catch (Exception e) {
                    // Clearing on any error keeps the same bad data from failing on every later
                    // call.
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
                }

            } else {
                // 起始和结束标志都有的话才进行处理
                if (m_read_sbuff.indexOf("02") < 0
                        || m_read_sbuff.indexOf("03") < 0) {
                    // Nothing is consumed until both markers are present.
                    return;
                }

                String stx = "02";
                String etx = "03";

                int stxSize = stx.length();
                int etxSize = etx.length();
                int groupNum_len = 2;
                int cmdType_len = 2;
                int result_len = 2;
                int checkSum_len = 2;

                int checkSizePacksize = groupNum_len + cmdType_len + result_len
                        + checkSum_len;//数据查询数据长度 = 2+2+2+2
                // The smallest frame is 2 + 2 + 8 = 12 characters.
                int dataPacketSize = stxSize + etxSize + checkSizePacksize;

                int retStxPositionFirst = -1; //前部出现的位置
                int retEtxPositionLast = -1; //尾部出现的位置

                try {
                    while (m_read_sbuff.length() >= dataPacketSize) {
                        retStxPositionFirst = m_read_sbuff.indexOf(stx);
                        retEtxPositionLast = m_read_sbuff.lastIndexOf(etx);

                        if (retEtxPositionLast >= 0) {
                            // A start marker after the last end marker, both at even offsets,
                            // means no complete frame lies before it, so everything ahead of it is
                            // dropped.
                            if (retStxPositionFirst > retEtxPositionLast
                                    && (retStxPositionFirst % 2 == 0)
                                    && (retEtxPositionLast % 2 == 0) //防止出现位数对不上的情况
                            ) {
                                m_read_sbuff.delete(0, retStxPositionFirst);
                                continue;
                            } else if (retStxPositionFirst < 0) { //先对初始值过滤
                                m_read_sbuff.delete(0, m_read_sbuff.length());
                                continue;
                            } else if (retStxPositionFirst % 2 != 0) { //防止出现位数对不上的情况
                                if (m_read_sbuff.length() > retStxPositionFirst + 2) {
                                    m_read_sbuff.delete(0, retStxPositionFirst + 2);
                                } else {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                                continue;
                            } else if (m_read_sbuff.length() < retStxPositionFirst + dataPacketSize) {         //防止数据长度不够
                                return;
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                            return;
                        }

                        // 起始标志后的2位为数据长度(16进制)
                        int packSize = Integer.valueOf(m_read_sbuff.substring(retStxPositionFirst + stxSize, retStxPositionFirst + stxSize + 2), 16);

                        // Lengths over 100 bytes are rejected. Only the text up to and including
                        // the start marker is dropped, so the search resumes right after it.
                        if (packSize > 100) //防止占用内存过大，溢出
                        {
                            m_read_sbuff.delete(0, retStxPositionFirst + stxSize);
                            continue;
                        }

                        String subStr = m_read_sbuff.substring(retStxPositionFirst + stxSize + 2);

                        // The end marker must sit right after packSize bytes of data.
                        if (subStr.length() >= packSize * 2 + 4) {
                            String stxSubStr = subStr.substring(packSize * 2, packSize * 2 + 2);
                            if (stxSubStr.equals(etx)) {
                                // The whole frame is packSize * 2 + 8 characters: marker, length,
                                // data, end marker and two more. For packSize 4 that is 16.
                                subStr = m_read_sbuff.substring(retStxPositionFirst, retStxPositionFirst + packSize * 2 + 4 + 4);
                                commondAnalyse(m_iCmdType, m_iNextCmd, subStr);
                                // Consumes the frame and any text before it. If nothing follows,
                                // the buffer is emptied.
                                if (retStxPositionFirst + packSize * 2 + 4 + 4 < m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, retStxPositionFirst + packSize * 2 + 8);
                                } else if (retStxPositionFirst + packSize * 2 + 4 + 4 == m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                            } else {
                                // The end marker is not where the length says it should be, so
                                // resync at the next start marker after this one, or drop
                                // everything.
                                int secStxSubStr = m_read_sbuff.indexOf(stx, retStxPositionFirst + stxSize);
                                if (secStxSubStr > 0) {
                                    m_read_sbuff.delete(0, secStxSubStr);
                                } else {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                            return;
                        }
                    }
                } catch (Exception e) {
                    if (null != m_read_sbuff)
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                    TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
                }


            }
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlFdZk", "protocolAnalyse", "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff);
        }
    }

    /**
     * 获取对应组的字符串
     *
     * @return
     */
    private String getGroup(byte grp) {
        String group = "";
        if (0 == grp) {
            group = "00";
        } else if (1 == grp) {
            group = "01";
        } else if (2 == grp) {
            group = "02";
        } else if (3 == grp) {
            group = "03";
        } else if (4 == grp) {
            group = "04";
        } else if (5 == grp) {
            group = "05";
        } else if (6 == grp) {
            group = "06";
        } else if (7 == grp) {
            group = "07";
        } else if (8 == grp) {
            group = "08";
        } else if (9 == grp) {
            group = "09";
        }
        return group;
    }


    /**
     * 获取对应组的数字1字节
     *
     * @return
     */
    private String getGroupNumber(byte grp) {
        // Groups outside 0 to 9 give "FF".
        String groupNumber = "FF"; //初始值为FF

        if ((byte) 0 == grp) {
            groupNumber = "00";
        } else if ((byte) 1 == grp) {
            groupNumber = "01";
        } else if ((byte) 2 == grp) {
            groupNumber = "02";
        } else if ((byte) 3 == grp) {
            groupNumber = "03";
        } else if ((byte) 4 == grp) {
            groupNumber = "04";
        } else if ((byte) 5 == grp) {
            groupNumber = "05";
        } else if ((byte) 6 == grp) {
            groupNumber = "06";
        } else if ((byte) 7 == grp) {
            groupNumber = "07";
        } else if ((byte) 8 == grp) {
            groupNumber = "08";
        } else if ((byte) 9 == grp) {
            groupNumber = "09";
        }

        return groupNumber;
    }


    /**
     * 是否是可继续出货的错误码
     *
     * @param errCode
     * @return
     */
    private boolean isCanContinuShip(int errCode) {
        // This list of codes matches isErrHandleCode; change both together.
        boolean canContinuShip = false;

        if (80 == errCode
                || 83 == errCode
                || 84 == errCode
                || 86 == errCode
                || (121 <= errCode && errCode <= 137)
                || 202 == errCode
        ) {
            canContinuShip = true;
        }

        return canContinuShip;
    }

    /**
     * 是否是错误处理状态码列表
     */
    private boolean isErrHandleCode(int code) {
        return 80 == code ||
                83 == code ||
                84 == code ||
                86 == code ||
                (121 <= code && code <= 137) ||
                202 == code;
    }

    public int getSlotNoFromRowColumn(int slotNo, int aisleNo) {
        int retAisleNO = -1;

        return retAisleNO;
    }

}
