package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Parses replies given as hex text, two chars per byte. Original commands are fixed 10-char
 * records that start with the group number. All other replies are framed as 02, length,
 * parameters, 03 and check.
 */
public class DriveControlLiftZjqh {

    private volatile int m_iCmdType = -1;
    private volatile int m_iNextCmd = -1;
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();
    /**
     * Holds hex text left unparsed between calls. Complete records are always taken off the front.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer(); // 存储读取到的数据

    /**
     * 解析从主板接收到的数据
     */
    public void protocolAnalyse(String sData) {
        if (null == sData || sData.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse() data: " + sData + " m_read_sbuff: " + m_read_sbuff);
            return;
        }

        m_read_sbuff.append(sData);
        if (isOrigCmd()) {
            try {
                // 轨道板原始命令，需要将组号参数加进去
                while (m_read_sbuff.length() >= 10) // 原始命令没有起始结束字符
                {
                    // getGroup gives two digits only for groups 0 to 9.
                    String sGroupNum = this.getGroup(m_currentSendMsg.getBoardGrp());
                    final int indexS = m_read_sbuff.indexOf(sGroupNum); //022001640000FAEE 022001 64 00 00 FA EE
                    if (indexS < 0) {
                        // 有数据，但是不是当前命令需要的内容,清除
                        m_read_sbuff.delete(0, 2);
                        continue;
                    } else if (indexS > 0) {
                        // 扔掉指令没开头的字节，从开头开始取，很有可能命中目标
                        m_read_sbuff.delete(0, indexS);
                    }

                    if (m_read_sbuff.length() < 10) {
                        // 数据不足，等待后续数据
                        break;
                    }

                    String receive_cmd = m_read_sbuff.substring(0, 10);
                    // 判断命令数据是否正确
                    if (isValidOrigDataPacket(receive_cmd)) {
                        m_read_sbuff.delete(0, 10); // 清除原始命令
                        commondAnalyseOrig(m_iCmdType, receive_cmd);
                    } else {
                        // 命令不对，从下一个开始重新开始识别
                        m_read_sbuff.delete(0, 2);
                    }
                }
            } catch (Exception e) {
                // After any parsing exception the whole buffer is dropped, so the next call starts
                // clean.
                m_read_sbuff.delete(0, m_read_sbuff.length());
                TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
            }
            return;
        }

        // Partial data is kept until both markers appear, even if they only match across byte
        // boundaries.
        if (m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0) {
            // 不包含开始字节和结束字节则直接返回
            return;
        }
        try {
            // Twelve chars is a frame with two parameter bytes. Shorter text stays buffered until
            // more data arrives.
            while (m_read_sbuff.length() >= 12) {
                // 04 02 09 00 60 40 03 6F

                int indexS = m_read_sbuff.indexOf("02");
                final int indexE = m_read_sbuff.indexOf("03");
                if (indexE < 0) {
                    // 找不到结束字节
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                    break;
                } else if (indexS > indexE) {

                    // Markers at even offsets are real byte boundaries, so the text before the
                    // start byte is dropped. If either marker is at an odd offset, this step is
                    // skipped and the odd-offset handling below deals with it.
                    if (indexS % 2 == 0 && indexE % 2 == 0) {
                        //开始字节的位置大于结束字节，这种情况实际上是出现了干扰
                        // 前面的数据全部删除,因为后面数据还需要，所以近需要去除前面的数据    
                        m_read_sbuff.delete(0, indexS);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                        continue;
                    }
                }

                if (indexS < 0) {
                    // 找不到开始字节
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    continue;
                } else if (0 != indexS % 2) {
                    //一个完整的数据自己第一个字节一定在偶数位置
                    //接收的数据穿两部分，刚好02在奇数位置
                    if (m_read_sbuff.length() > (indexS + 2)) {
                        m_read_sbuff.delete(0, indexS + 2);
                    } else {
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                    }
                    continue;
                }

                if (m_read_sbuff.length() < (indexS + 12)) {
                    // 等待下一个数据包过来
                    break;
                }

                // 02 开始字节，之后两位为参数长度
                String pos_length = m_read_sbuff.substring(indexS + 2, indexS + 4); // 参数长度指针
                int len = Integer.valueOf(pos_length, 16);  // 参数长度
                // A length above 15 is taken as a misread start, so this 02 is skipped.
                if (len > 15) {
                    // 因为参数长度不会成为如此大的一个正数，则说明开始端不对，扔掉检查到的这一个 02 ，重新查找
                    m_read_sbuff.delete(0, indexS + 2);
                    continue;
                }
                String sment = m_read_sbuff.substring(indexS + 4);

                // After the length field there must be len*2 parameter chars, then "03" and the
                // check byte, which is len*2 + 4 chars.
                if (sment.length() >= (len * 2 + 4)) {
                    String parity = sment.substring(len * 2, len * 2 + 2);

                    if (parity.equals("03")) {
                        // 02 长度 参数 03 校验
                        String sCmd = m_read_sbuff.substring(indexS, indexS + 8 + len * 2); // 包括结束字节
                        commondAnalyse(m_iCmdType, m_iNextCmd, sCmd);
                        //将已解析的数据删除
                        if ((indexS + 8 + len * 2) < m_read_sbuff.length()) {
                            m_read_sbuff.delete(0, indexS + 8 + len * 2);
                        } else if ((indexS + 8 + len * 2) == m_read_sbuff.length()) {
                            m_read_sbuff.delete(0, m_read_sbuff.length());
                        }
                    } else {
                        // 结束字节不对，从下一个开始字节全部都摧毁
                        int index = m_read_sbuff.indexOf("02", indexS + 2);
                        if (index > 0)
                        {
                            m_read_sbuff.delete(0, index);
                        } else {
                            m_read_sbuff.delete(0, m_read_sbuff.length());
                        }
                    }
                } else {
                    //数据长度不够
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                    break;
                }
            }
        } catch (Exception e) {
            if (null != m_read_sbuff) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlLiftZjqh", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
        }
    }

    /**
     * 组号默认从00开始
     */
    private String getGroup(byte grp) {
        if (grp == 0) {
            return "00";
        } else if (grp == 1) {
            return "01";
        } else if (grp == 2) {
            return "02";
        } else if (grp == 3) {
            return "03";
        } else if (grp == 4) {
            return "04";
        } else if (grp == 5) {
            return "05";
        } else if (grp == 6) {
            return "06";
        } else if (grp == 7) {
            return "07";
        } else if (grp == 8) {
            return "08";
        } else if (grp == 9) {
            return "09";
        }
        return "";
    }

    /**
     * 获取相对应的货柜组号
     *
     * @param grp 组号
     */
    private String getGroupNumber(byte grp) {
        if (grp == 0) {
            return "00";
        } else if (1 == grp) {
            return "01";
        } else if (2 == grp) {
            return "02";
        } else if (3 == grp) {
            return "03";
        } else if (4 == grp) {
            return "04";
        } else if (5 == grp) {
            return "05";
        } else if (6 == grp) {
            return "06";
        } else if (7 == grp) {
            return "07";
        } else if (8 == grp) {
            return "08";
        } else if (9 == grp) {
            return "09";
        } else {
            return "FF";
        }
    }

    /**
     * 判断是否为需要错误处理的命令码
     */
    private boolean isErrHandleCode(int iNextCmd) {
        if (0x22 == iNextCmd || 0x23 == iNextCmd || 0x24 == iNextCmd
                || 0x28 == iNextCmd || 0x40 == iNextCmd || 0x50 == iNextCmd || 0xff == iNextCmd) {
            return true;
        }
        return false;
    }

    /**
     * Always returns -1 for every row and column.
     */
    public int getSlotNoFromRowColumn(int iRow, int iColumn) {
        return -1;
    }
}
