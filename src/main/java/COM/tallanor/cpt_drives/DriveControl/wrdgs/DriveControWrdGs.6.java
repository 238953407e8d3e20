package com.tallanor.cpt_drives.DriveControl.wrdgs;

import com.tallanor.logger.TcnLog;

public class DriveControWrdGs {
    private volatile int m_iCmdType = -1;
    private volatile int m_iNextCmd = -1;
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * 驱动板数据解析方法
     *
     * @param byteRecv 接收字符串数据
     */
    public void protocolAnalyse(String byteRecv) {
        if (byteRecv == null || byteRecv.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse() data: " + byteRecv + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        m_read_sbuff.append(byteRecv);
        // Wait until both a start and an end marker have arrived; partial input simply stays
        // buffered for the next call.
        if (m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0) {
            return;
        }
        try {
            while (m_read_sbuff.length() >= 12) {
                int indexS = m_read_sbuff.indexOf("02");
                int indexE = m_read_sbuff.indexOf("03");

                if (indexE >= 0) {
                    // 结束符出现在起始符之前
                    if (indexS > indexE && (indexS % 2 == 0) && (indexE % 2 == 0)) {
                        m_read_sbuff.delete(0, indexS);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                        continue;
                    }

                    // 这里盘查下如果没有起始位 就不正常
                    if (indexS < 0) {
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                        continue;
                    }

                    // 起始符不在字节边界上
                    if ((indexS % 2) != 0) {
                        if (m_read_sbuff.length() > indexS + 2) {
                            m_read_sbuff.delete(0, indexS + 2);
                        } else {
                            m_read_sbuff.delete(0, m_read_sbuff.length());
                        }
                        continue;
                    }
                    if (m_read_sbuff.length() < (indexS + 12)) {
                        return;
                    }

                    int iSubLen = indexS + 2;

                    String subStr = "";
                    // 表明 实际上取到的下位机长度
                    int iVal = Integer.valueOf(m_read_sbuff.substring(indexS + 2, indexS + 4), 16); // 后面跟着的数据长度（十六进制）
                    // Lengths above 15 are rejected. Only the "02" is dropped, so later text is
                    // rescanned for a real start.
                    if (iVal > 15) {
                        m_read_sbuff.delete(0, iSubLen);
                        continue;
                    }
                    subStr = m_read_sbuff.substring(indexS + 4);
                    int iEnd = iVal * 2;
                    int iSubSLen = subStr.length();
                    // The buffer after the length field must hold the data, the "03" and the two
                    // trailing characters, or we wait for more input.
                    if (iSubSLen >= iEnd + 4) {
                        String strE = subStr.substring(iEnd, iEnd + 2);
                        if (strE.equals("03")) {
                            // A frame is "02", a two-hex-digit length, that many data bytes, "03",
                            // then two more characters. For example, length 03 gives 3*2+8 = 14
                            // characters from the start marker.
                            subStr = m_read_sbuff.substring(indexS, indexS + iEnd + 8);
                            commondAnalyse(m_iCmdType, m_iNextCmd, subStr);
                            if (indexS + iEnd + 8 < m_read_sbuff.length()) {
                                m_read_sbuff.delete(0, indexS + iEnd + 8);
                            } else if (indexS + iEnd + 8 == m_read_sbuff.length()) {
                                m_read_sbuff.delete(0, m_read_sbuff.length());
                            }
                        } else {
                            // 结束符不在预期位置，跳到下一个起始符
                            indexS = m_read_sbuff.indexOf("02", iSubLen);
                            if (indexS > 0) {
                                m_read_sbuff.delete(0, indexS);
                            } else {
                                m_read_sbuff.delete(0, m_read_sbuff.length());
                            }
                        }
                    } else {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                        return;
                    }
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                    return;
                }
            }

        } catch (Exception e) {
            // A non-hex length field throws here, and any error discards all buffered input.
            if (m_read_sbuff != null) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControWrdGs", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
        }
    }


    /**
     * 获取驱动板组数 2进制转2个16进制字符
     */
    private String getGroup(byte arg) {
        String str = "";
        // Values outside 0..9 give an empty string, while getGroupNumber gives "FF".
        if (arg == 0) str = "00";
        else if (arg == 1) str = "01";
        else if (arg == 2) str = "02";
        else if (arg == 3) str = "03";
        else if (arg == 4) str = "04";
        else if (arg == 5) str = "05";
        else if (arg == 6) str = "06";
        else if (arg == 7) str = "07";
        else if (arg == 8) str = "08";
        else if (arg == 9) str = "09";
        return str;
    }

    private String getGroupNumber(byte arg) {
        String str = "FF";
        if (arg == 0) str = "00";
        else if (1 == arg) str = "01";
        else if (2 == arg) str = "02";
        else if (3 == arg) str = "03";
        else if (4 == arg) str = "04";
        else if (5 == arg) str = "05";
        else if (6 == arg) str = "06";
        else if (7 == arg) str = "07";
        else if (8 == arg) str = "08";
        else if (9 == arg) str = "09";
        return str;
    }


    private boolean isErrHandleCode(int arg) {
        return (80 == arg || 81 == arg || 82 == arg || 83 == arg);
    }


    /**
     * 货道层列数选择
     *
     * @return 始终返回 -1
     */
    public int getSlotNoFromRowColumn(int iLayer, int iColumn) {
        return -1;
    }
}
