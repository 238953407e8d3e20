package com.tallanor.cpt_drives.DriveControl;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

public class DriveControlHanBao {
    // 临时缓存异常的数据，接收完整的包（透传部分）
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    // 协议文件当前正在发送的透传数据
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private volatile int m_iCmdType = -1;            // 数据帧主命令类型

    private volatile int m_iNextCmd = -1;            // 数据帧的辅助扩展命令（部分主命令需要）

    // 协议处理方法
    public void protocolAnalyse(String data) {
        //处理上次是否有数据需要处理
        if (data != null && data.length() > 0) {
            m_read_sbuff.append(data);
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        if (isOrigCmd()) { //发送指令是透传的数据延用以前的协议
            Boolean readError = false;
            try {
                while (true) {
                    if (readError) {
                        break;
                    }
                    // Packets on this path are a fixed 10 chars. Shorter data is kept until more
                    // arrives.
                    if (m_read_sbuff.length() >= 10) { // 最少需要10个字节（按照原指令协议最短长度）
                        // 根据当前正在等待回复的指令的组号查找数据起始位置
                        String groupNumber = getGroup(m_currentSendMsg.getBoardGrp());
                        int index = m_read_sbuff.indexOf(groupNumber);
                        if (index >= 0) {
                            if (index > 0) {
                                // Anything before the group string of the pending command is
                                // discarded.
                                m_read_sbuff.delete(0, index);
                            }
                            if (m_read_sbuff.length() < 10) {
                                //不够长度，等待继续接收数据
                                readError = true;
                                break;
                            }
                            String packetData = m_read_sbuff.substring(0, 10);
                            //如果数据段组号相同 需要再判断数据段中的指令是否合法
                            if (isValidOrigDataPacket(packetData)) {
                                //如果是合法数据
                                m_read_sbuff.delete(0, 10);
                                commondAnalyseOrig(m_iCmdType, packetData);
                            } else {
                                //如果是非法数据，删除两个字符
                                m_read_sbuff.delete(0, 2);
                            }
                        } else {
                            //当不含组节点，删除两个字符
                            m_read_sbuff.delete(0, 2);
                        }
                    } else {
                        //不够长度，等待继续接收数据
                        readError = true;
                        break;
                    }
                }
            } catch (Exception e) {
                //如果异常清空缓存
                m_read_sbuff.delete(0, m_read_sbuff.length());
                TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
            }
        } else if (m_read_sbuff.indexOf("02") >= 0 && m_read_sbuff.indexOf("03") >= 0) {
            Boolean readError = false;
            try {
                while (true) {
                    if (readError) {
                        break;
                    }
                    if (m_read_sbuff.length() >= 12) {//最小长度
                        int indexS = m_read_sbuff.indexOf("02");
                        int indexE = m_read_sbuff.indexOf("03");
                        if (indexE >= 0) {
                            // Offsets are in hex chars, so only even offsets fall on byte
                            // boundaries. A "02" after the first "03" means the bytes ahead of it
                            // cannot start a frame, so they are dropped.
                            if (indexS > indexE && (indexS % 2) == 0 && (indexE % 2) == 0) {//如果02在03的后面
                                //删除02前的表达式
                                m_read_sbuff.delete(0, indexS);
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                            } else {
                                // Clearing makes the buffer shorter than 12, so the next pass
                                // leaves the loop.
                                if (indexS < 0) {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                    continue;//不含02则清空缓存
                                }
                                // An odd offset means this "02" straddles two bytes. Everything
                                // through it is discarded and the search restarts.
                                if ((indexS % 2) != 0) {
                                    if (m_read_sbuff.length() > (indexS + 2)) {
                                        m_read_sbuff.delete(0, indexS + 2);
                                    } else {
                                        m_read_sbuff.delete(0, m_read_sbuff.length());
                                    }
                                    continue;
                                }

                                //满足指令最小长度
                                if (m_read_sbuff.length() >= indexS + 12) {
                                    String lengthS = m_read_sbuff.substring(indexS + 2, indexS + 4);
                                    // A non-hex length throws NumberFormatException. The catch
                                    // below then clears the whole buffer.
                                    int length = Integer.valueOf(lengthS, 16);
                                    // Lengths above 15 are rejected. Deleting only through this
                                    // "02" lets a later "02" be tried as a frame start.
                                    if (length > 15) {
                                        //长度非法，跳过该02
                                        m_read_sbuff.delete(0, indexS + 2);
                                        continue;
                                    } else {
                                        String datas = m_read_sbuff.substring(indexS + 4);
                                        // Waits until the "03" and the two chars after it have
                                        // arrived. Breaking here keeps the partial frame for the
                                        // next call.
                                        if (datas.length() >= length * 2 + 4) {
                                            String endType = datas.substring(length * 2, length * 2 + 2);
                                            if (endType.equals("03")) {//结尾符合规则
                                                // A frame is "02", a two-char hex length, length*2
                                                // payload chars, "03", then two more chars, so it
                                                // spans 8 + length*2 chars. For length 3 that is 14
                                                // chars, with the "03" at indexS + 10.
                                                String cmd = m_read_sbuff.substring(indexS, indexS + 8 + length * 2);
                                                commondAnalyse(m_iCmdType, m_iNextCmd, cmd);
                                                if (indexS + 8 + length * 2 < m_read_sbuff.length()) {
                                                    m_read_sbuff.delete(0, indexS + 8 + length * 2);
                                                } else if (indexS + 8 + length * 2 == m_read_sbuff.length()) {
                                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                                }
                                            } else {
                                                // The search starts past the current "02", so any
                                                // hit is greater than zero. With no further "02" the
                                                // buffer is cleared.
                                                int index = m_read_sbuff.indexOf("02", indexS + 2);
                                                if (index > 0) {
                                                    m_read_sbuff.delete(0, index);
                                                } else {
                                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                                }
                                            }
                                        } else {
                                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                                            break;
                                        }
                                    }
                                } else {
                                    break;//剩余数据长度太短不足指令最短包 需要等待
                                }
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                            readError = true;
                        }
                    } else {
                        break;//不够最小长度，等待继续接收数据
                    }
                }
            } catch (Exception e) {
                if (m_read_sbuff != null) {//如果异常清空缓存
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                }
                TcnLog.getInstance().LoggerError("ComponentBoard", "DriveControlHanBao", "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
            }
        }
    }

    // 组号转换为两位字符串，超出范围返回空字符串
    private String getGroup(byte boardNo) {
        String groupNumber = "";
        if (boardNo == (byte) 0x00) {
            groupNumber = "00";
        } else if (boardNo == (byte) 0x01) {
            groupNumber = "01";
        } else if (boardNo == (byte) 0x02) {
            groupNumber = "02";
        } else if (boardNo == (byte) 0x03) {
            groupNumber = "03";
        } else if (boardNo == (byte) 0x04) {
            groupNumber = "04";
        } else if (boardNo == (byte) 0x05) {
            groupNumber = "05";
        } else if (boardNo == (byte) 0x06) {
            groupNumber = "06";
        } else if (boardNo == (byte) 0x07) {
            groupNumber = "07";
        } else if (boardNo == (byte) 0x08) {
            groupNumber = "08";
        } else if (boardNo == (byte) 0x09) {
            groupNumber = "09";
        }
        return groupNumber;
    }

    // 组号转换为两位字符串，超出范围返回"FF"
    private String getGroupNumber(byte boardNum) {
        String groupNumber = "FF";
        if (boardNum == (byte) 0x00) {
            groupNumber = "00";
        } else if (1 == boardNum) {
            groupNumber = "01";
        } else if (2 == boardNum) {
            groupNumber = "02";
        } else if (3 == boardNum) {
            groupNumber = "03";
        } else if (4 == boardNum) {
            groupNumber = "04";
        } else if (5 == boardNum) {
            groupNumber = "05";
        } else if (6 == boardNum) {
            groupNumber = "06";
        } else if (7 == boardNum) {
            groupNumber = "07";
        } else if (8 == boardNum) {
            groupNumber = "08";
        } else if (9 == boardNum) {
            groupNumber = "09";
        }
        return groupNumber;
    }

    private boolean isErrHandleCode(int errCode) {
        // True only for 80, 83 and 84.
        return ((80 == errCode) || (83 == errCode) || (84 == errCode)) ? true : false;
    }

    /**
     * 根据层号和列号，获取槽号
     * @param iGrp 层号
     * @param iCol 列号
     * @return 槽号，始终返回-1
     */
    public int getSlotNoFromRowColumn(int iGrp, int iCol) {
        return -1;
    }
}
