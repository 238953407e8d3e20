package com.tallanor.cpt_drives.DriveControl;
import com.tallanor.logger.TcnLog;

/**
 * Collects serial reply text across calls in m_read_sbuff and cuts it into frames. The buffer
 * outlives each call, so a partial frame is completed by later input.
 */
public class DriveControlLifterRowCol {
    private volatile int m_iCmdType = -1;
    private volatile int m_iNextCmd = -1;

    // 通讯缓冲变量
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    public int getSlotNoFromRowColumn(int i, int j) {
        return -1;
    }

    /**
     * 通讯协议校验
     *
     * @param revive_msg 底板返回信息
     */
    public void protocolAnalyse(String revive_msg) {
        // 串口返回的数据非空校验
        if (revive_msg == null || revive_msg.length() <= 0) {
            // Null or empty input is only logged; the buffer keeps its contents.
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterRowCol", "protocolAnalyse",
                    "protocolAnalyse()" + " data: " + revive_msg + " m_read_sbuff: " + m_read_sbuff);
            return;
        }

        // 收到的消息以 '02' 开头 , '03' 结尾
        m_read_sbuff.append(revive_msg);
        // Until both markers appear somewhere in the buffer, input is only accumulated.
        if (m_read_sbuff.indexOf("02") >= 0 && m_read_sbuff.indexOf("03") >= 0) {
            try {
                while (m_read_sbuff.length() >= 12) {
                    int indexS = m_read_sbuff.indexOf("02"); // 返回消息中所包含的子字符串第一次出现的索引数
                    int indexE = m_read_sbuff.indexOf("03");
                    if (indexE >= 0) {
                        // "02" 出现在 "03" 之后：丢弃 "02" 之前的数据
                        if ((indexS > indexE) && (indexS % 2 == 0) && (indexE % 2 == 0)) {
                            m_read_sbuff.delete(0, indexS);
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol",
                                    "protocolAnalyse",
                                    "protocolAnalyse()" + " Error indexS: " + indexS + " indexE: " + indexE
                                            + " m_read_sbuff: "
                                            + m_read_sbuff);
                        } else {
                            // 没有收到“02”的情况：清空缓冲区
                            if (indexS < 0) {
                                m_read_sbuff.delete(0 , m_read_sbuff.length());
                            } else {
                                // "02" 不在偶数位置：跳过该位置
                                if (indexS % 2 != 0) {
                                    if (m_read_sbuff.length() > ( indexS + 2)) {
                                        m_read_sbuff.delete(0 , indexS + 2);
                                    } else {
                                        m_read_sbuff.delete(0 , m_read_sbuff.length());
                                    }
                                } else
                                {
                                    // Nothing is parsed until 12 characters are buffered from the
                                    // "02". Frames with length 0 or 1 (8 or 10 characters) are
                                    // only handled once later data arrives behind them.
                                    if (m_read_sbuff.length() >= (12 + indexS)) {
                                        // 截取数据长度
                                        int iSlotLen = Integer.valueOf(m_read_sbuff.substring((indexS + 2),
                                                (indexS + 4)), 16); // 数据长度位
                                        // A length above 15 bytes is rejected and only the "02" is
                                        // dropped, so the scan resumes right after it. The largest
                                        // accepted frame is 38 characters.
                                        if (iSlotLen > 15) {// 数据长度超过最大值，认为不合法
                                            m_read_sbuff.delete(0 , indexS + 2);
                                        } else { // 合法值
                                            String substr = m_read_sbuff.substring((indexS + 4));
                                            // Stop and keep the buffer while the declared data,
                                            // the "03" and the two trailing characters have not
                                            // all arrived yet.
                                            if ((substr.length()) >= (iSlotLen * 2 + 4)) {
                                                String cmd = substr.substring( iSlotLen * 2, (iSlotLen * 2 + 2));
                                                if (cmd.equals("03")) {
                                                    // A frame spans 8 + 2*L characters: "02", two hex
                                                    // length characters, L data bytes written as 2*L
                                                    // characters, "03", then two trailing characters.
                                                    // With length "02" the frame is 12 characters, from
                                                    // indexS to indexS + 12.
                                                    String msgInfo = m_read_sbuff.substring(indexS, (8 + iSlotLen * 2 + indexS));
                                                    // The current command type and next command, both -1
                                                    // until set, go along with each complete frame.
                                                    commondAnalyse(m_iCmdType, m_iNextCmd, msgInfo);
                                                    // Remove only the consumed frame; any characters
                                                    // after it stay for the next pass of the loop.
                                                    if ((8 + iSlotLen * 2 + indexS) < m_read_sbuff.length()) {
                                                        m_read_sbuff.delete(0 ,8 + iSlotLen * 2 + indexS);
                                                    } else if ((8 + iSlotLen * 2 + indexS) == m_read_sbuff.length()) {
                                                        m_read_sbuff.delete(0 , m_read_sbuff.length());
                                                    }
                                                } else {
                                                    // 结尾不是 "03"：跳到下一个 "02"，没有则清空
                                                    int offset = m_read_sbuff.indexOf("02", (indexS + 2));
                                                    if (offset > 0) {
                                                        m_read_sbuff.delete(0 , offset);
                                                    } else {
                                                        m_read_sbuff.delete(0 , m_read_sbuff.length());
                                                    }
                                                }
                                            } else {
                                                TcnLog.getInstance().LoggerDebug("ComponentBoard",
                                                        "DriveControlLifterRowCol", "protocolAnalyse",
                                                        "protocolAnalyse() subStr break m_read_sbuff: "
                                                                + m_read_sbuff);
                                                break;
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLifterRowCol",
                                "protocolAnalyse", "protocolAnalyse()" + " break m_read_sbuff: " + m_read_sbuff);
                        break;
                    }
                } // while
            } catch (Exception e) {

                if (m_read_sbuff != null) // 出现异常后清空，确保后面能够继续运行
                {
                    // A non-hex length field makes Integer.valueOf throw. Clearing the whole
                    // buffer keeps that data from failing every later call.
                    m_read_sbuff.delete(0 ,m_read_sbuff.length());
                }
                TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLifterRowCol", "protocolAnalyse",
                        "protocolAnalyse Exception " + " e: " + e);
            }
        }
    }

    /**
     * 货道组序号 g 转化为两位数字的字符串
     * 00 01 02 03 04 05 06 07 08 09
     * 0 1 2 3 4 5 6 7 8 9
     *
     * @param b 主板返回数据中 货道组序号 开始位置指定长度的值.
     * @return String
     */
    private String getGroup(byte b) {
        // Values 0 to 9 give "00" to "09"; any other byte gives an empty string.
        return (b == 0x00) ? "00" : ((b == 0x01) ? "01"
                                                 : ((b == 0x02) ? "02" : ((b == 0x03) ? "03" : ((b == 0x04) ? "04"
                                                                                                            : ((b == 0x05) ? "05" : ((b == 0x06) ? "06" : ((b == 0x07) ? "07" : ((b == 0x08) ? "08" : ((b == 0x09) ? "09"
                                                                                                                                                                                                                    : "")))))))));
    }


    /**
     * 货道组序号 位置转化为两位数字的字符串
     * 00 01 02 03 04 05 06 07 08 09
     * 0 1 2 3 4 5 6 7 8 9
     *
     * @param bGroupNo 主板返回数据中 货道组序号
     * @return String
     */
    private String getGroupNumber(byte bGroupNo) {
        // Values 0 to 9 give "00" to "09"; any other byte gives "FF".
        return (bGroupNo == 0x00) ? "00"
                                  : ((1 == bGroupNo) ? "01"
                                                     : ((2 == bGroupNo) ? "02"
                                                                        : ((3 == bGroupNo) ? "03" : ((4 == bGroupNo) ? "04"
                                                                                                                     : ((5 == bGroupNo) ? "05"
                                                                                                                                        : ((6 == bGroupNo) ? "06"
                                                                                                                                                           : ((7 == bGroupNo) ? "07" : ((8 == bGroupNo) ? "08"
                                                                                                                                                                                                                       : ((9 == bGroupNo) ? "09"
                                                                                                                                                                                                                                          : "FF")))))))));
    }


    /**
     * 判断是否是异常处理消息类型
     *
     * @param cmdType 命令类型
     * @return false 不是异常处理消息 true 异常处理消息
     */
    private boolean isErrHandleCode(int cmdType) {
        // Only command types 80 to 83 count as error handling.
        return ((80 == cmdType) || (81 == cmdType) || (82 == cmdType) || (83 == cmdType));
    }

}
