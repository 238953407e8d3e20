/*
 * Drives a serial-connected board: builds command frames in one of three framings (00FF with
 * complement bytes, 0203 with sum and XOR bytes, 0203 with CRC), queues them on a WriteThread and
 * parses the replies. init must run first; it starts the writer and a HandlerThread whose looper
 * setup creates the drive handler, opens the serial port and posts CMD_INITED. Incoming bytes
 * reach that handler as messages, are turned into hex text, appended to m_read_sbuff and parsed by
 * the framing of the last send. Each send records the protocol, command type and, for 00FF, group
 * and command in volatile fields that the parsers read on the drive thread before calling the
 * commondAnalyse hooks.
 */
package com.tallanor.cpt_drives.DriveControl.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class DriveBase {
    
    private static final String TAG = "DriveBase";
    
    /**
     * Set by writeData on every send and read by protocolAnalyse to pick the parser: 1 for 00FF, 2
     * for 0203 with BCC, 3 for 0203 with CRC; -1 until the first send. Volatile because it is
     * written on the sending thread and read on the ThreadDrive thread.
     */
    protected volatile int m_iProtoType = -1; // 协议类型
    
    protected volatile long m_lCurrentShipTime = -1;// 当前出货时间
    
    protected volatile boolean m_bIsBusy = false; // 是否忙
    
    protected volatile boolean m_isInited = false; // 是否已初始化
    
    protected volatile boolean m_bHaveSlotInfo = false; // 是否已查询所有货道信息完毕
    
    protected volatile boolean m_bQueryingAllSlotNo = false; // 是否正查询所有货道信息
    
    protected volatile boolean m_bIsSeriPortOk = false; // 货道板是否连通
    
    protected volatile boolean m_bDoorOpen = false; // 货道板 门板 关闭打开状态
    
    protected volatile boolean m_bHaveTemp = false;// 货道板 是否支持温度
    
    protected volatile boolean m_bHaveDoorSwitch = false; // 货道板 门板 是否有门开关标识
    
    
    /**
     * Set by writeData to the cmdType of the last send and handed to each commondAnalyse hook, so
     * replies are interpreted against the most recent request.
     */
    public volatile int m_iCmdType = -1;// 当前命令类型
    
    /**
     * Passed unchanged to commondAnalyse0203Bcc; nothing in this class writes it.
     */
    public volatile int m_iNextCmd = -1; // 下一个命令
    
    /**
     * For protocol 1, writeData stores the first sent byte here; protocolAnalyseHand00FF searches
     * the reply text for its two-digit hex to find a frame start.
     */
    protected volatile byte m_bGrp = 0x00;
    
    /**
     * For protocol 1, the third sent byte (the command after the group and its complement), passed
     * to commondAnalyse00FF.
     */
    protected volatile byte m_bCmd = (byte) 0xFF;
    
    /**
     * Hex text of received bytes accumulated across serial reads; cleared by writeData before each
     * send and consumed frame by frame by the parsers.
     */
    protected volatile StringBuffer m_read_sbuff = new StringBuffer();// 存放字符串缓冲区
    
    /**
     * Template for send metadata; each writeData call hands WriteThread a new MsgToSend
     * constructed from it.
     */
    public volatile MsgToSend m_currentSendMsg = new MsgToSend();// 发送消息数据
    
    /**
     * Also given to WriteThread as its send handler; the sendMessage helpers post to it and do
     * nothing while it is null.
     */
    protected Handler m_ReceiveHandler = null; // 接收处理消息线程的主handler
    
    /**
     * Created on the ThreadDrive thread in onLooperPrepared, so its messages, including serial
     * data, are handled on that thread.
     */
    protected Handler m_DriveHandler = null;  // 板的handler，在ThreadDrive中创建
    
    protected WriteThread m_WriteThread = null;  // 发送 数据给底层command
    
    /**
     * Runs only once: later calls return without effect, even with another handler. Starts the
     * writer, then the drive thread whose looper setup opens the serial port and posts CMD_INITED
     * with a 1000 ms delay, so OnInited runs about a second after init.
     */
    public void init(Handler receiveHandler) {
        if (!m_isInited) {
            m_isInited = true;
            
            m_ReceiveHandler = receiveHandler;
            
            // 发送线程
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(receiveHandler);
            m_WriteThread.startWriteThreads();
            
            // 开启板子的独立Handler线程
            if (m_ThreadDrive != null) {
                m_ThreadDrive.quit();//退出
                m_ThreadDrive = null;
            }
            m_ThreadDrive= new ThreadDrive("ThreadDrive");//给线程取名
            m_ThreadDrive.setPriority(Thread.MAX_PRIORITY);//设置线程的优先级
            m_ThreadDrive.start();//启动线程
        }
    }
    
    // 停止接收处理
    protected void deInit() {
        if (null != m_ReceiveHandler) {
            // A null token removes every pending message and callback on the receive handler, not
            // just those of one code.
            m_ReceiveHandler.removeCallbacksAndMessages(null);// 停止接收处理
        }
    }
    
    //发 消息
    protected void sendMessage(boolean bIsClear, int what, int arg1, int arg2, Object obj) {
        if (null == m_ReceiveHandler) {
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        // With bIsClear, earlier pending messages with the same what are dropped first, so this
        // one is the only such message left queued.
        if (bIsClear) {
            m_ReceiveHandler.removeMessages(what);// 先移除上一个消息,只保留一条
        }
        m_ReceiveHandler.sendMessage(msg);
    }
    
    // 延迟 发消息
    public void sendMessageDelay(boolean bIsClear, int what, int arg1, int arg2, long delayMillis, Object obj) {
        if (null == m_ReceiveHandler) {
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        
        if (bIsClear) {
            // 先移除上一个消息,只保留一条
            m_ReceiveHandler.removeMessages(what);//Removes any pending posts of messages with code 'what' that are in the message queue.
        }
        
        m_ReceiveHandler.sendMessageDelayed(msg, delayMillis);
    }
    
    /**
     * Same clearing rule as sendMessageDelay, but the posted message carries only the what code.
     */
    public void sendEmptyMessageDelaye(boolean bIsClear, int what, long delayMillis) {
        if (null == m_ReceiveHandler) {
            return;
        }
        if (bIsClear) {
            // 先移除上一个消息,只保留一条
            m_ReceiveHandler.removeMessages(what);
        }
        
        m_ReceiveHandler.sendEmptyMessageDelayed(what, delayMillis);
    }
    
    // 删除 消息
    protected void removeMessage(int what) {
        if (null == m_ReceiveHandler) {
            return;
        }
        m_ReceiveHandler.removeMessages(what);
    }
    
    // 是否 BUSY,是否在接收驱动板数据，说明在发送中
    protected boolean isBusy() {
        // Before init there is no writer, so this reports not busy.
        if (null != m_WriteThread) {
            return m_WriteThread.isBusy();// 是否在接收驱动板数据，说明在发送中
        } else {
            return false;
        }
    }

    /**
     * Must follow init, since it dereferences m_WriteThread. The receive buffer is reset and the
     * protocol and command type recorded before queueing, so replies to this send are parsed with
     * matching state.
     */
    protected void writeData(int nSerialType, int cmdType, int protoType, long when, boolean withEcho, byte[] bData) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "writeData",
                "bytes: " + TcnUtility.bytesToHexString(bData) + " cmdType: " + cmdType + " seriType: " + nSerialType);
        
        // Discards leftovers from the previous exchange so they are not parsed as a reply to this
        // command.
        m_read_sbuff.delete(0, m_read_sbuff.length());// 清空缓存区
        m_iProtoType = protoType;// 设置协议类型
        
        m_iCmdType = cmdType;
        // Matches the getCmd00FF layout: byte 0 is the group and byte 2 the command, so bData must
        // hold at least three bytes here.
        if (m_iProtoType == 1) {
            // 缓存grp和cmd
            m_bGrp = bData[0];
            m_bCmd = bData[2];
        }
        
        // Serial types 1 to 4 are passed through; any other value falls back to type 1.
        if (1 == nSerialType) {
            m_WriteThread.sendMsg(1, cmdType, when, bData, withEcho, new MsgToSend(m_currentSendMsg));
        } else if (2 == nSerialType) {
            m_WriteThread.sendMsg(2, cmdType, when, bData, withEcho, new MsgToSend(m_currentSendMsg));
        } else if (3 == nSerialType) {
            m_WriteThread.sendMsg(3, cmdType, when, bData, withEcho, new MsgToSend(m_currentSendMsg));
        } else if (4 == nSerialType) {
            m_WriteThread.sendMsg(4, cmdType, when, bData, withEcho, new MsgToSend(m_currentSendMsg));
        } else {
            m_WriteThread.sendMsg(1, cmdType, when, bData, withEcho, new MsgToSend(m_currentSendMsg));
        }
    }
    
    /**
     * Frame start and end bytes of both 0203 framings; the parsers look for their hex text "02"
     * and "03".
     */
    public final static byte CMD_STX = (byte) 0x02;// 包头
    
    public final static byte CMD_ETX = (byte) 0x03;// 包尾
    
    public final static int CMD_INVALID = -1;// 无效命令
    
    /**
     * CMD_INITED and CMD_REQ_MACHINE also serve as message codes on the drive handler, dispatching
     * to OnInited and OnQueryMachineInfo.
     */
    public final static int CMD_INITED = 1;// 初始化命令
    
    public final static int CMD_REQ_MACHINE = 2;// 查询机器状态
    
    public final static int ERROR_CODE_0 = 0;
    
    public final static int ERROR_CODE_255 = 255;
    
    public final static int ERROR_CODE_4 = 4;
    
    public final static int ERROR_CODE_F3 = -4;
    
    public final static int ERROR_CODE_F5 = -5;
    
    public final static int ERROR_CODE_F6 = -6;
    
    public final static int ERROR_CODE_F8 = -8;
    
    // 异或校验
    private byte getCheckXorData(byte... value) {
        // XOR of all bytes; null or empty input gives 0. Example: 0x02, 0x05, 0x10 gives 0x17.
        byte xor = 0;
        
        if (value == null) {
            return xor;
        }
        
        if (value.length < 1) {
            return xor;
        }
        
        xor = value[0];
        
        for (int i = 1; i < value.length; i++) {
            xor = (byte) (xor ^ value[i]);
        }
        
        return xor;
    }
    
    // 求和校验码 算法
    private byte getSumVerify(byte[] dataArray) {
        // The sum wraps at one byte: 0xF0 + 0x20 gives 0x10.
        byte res = 0;
        for (int i = 0; i < dataArray.length; i++) {
            res += dataArray[i];
        }
        return res;
    }
    
    // 和校验：nCmd 加上数据各字节之和
    private byte getSumVerify(byte nCmd, byte[] dataArray) {
        // With no data the check byte is just nCmd; otherwise the byte sum is added to nCmd and
        // truncated, e.g. nCmd 0x02 with data 0x01, 0x02 gives 0x05.
        if (null == dataArray) {
            return nCmd;
        }
        
        byte res = 0;
        for (int i = 0; i < dataArray.length; i++) {
            res += dataArray[i];
        }
        return (byte) (nCmd + res);
    }
    
    /**
     * 0203的BCC校验命令（倒数第3字节为求和校验，最后一个字节为异或校验）
     */
    protected byte[] getCmd0203Bcc(byte type, byte data_len, byte[] data) {
        // Layout: STX, total length minus 4, type, data_len, data, sum byte, ETX, XOR byte;
        // checkLen 7 counts the non-data bytes. The sum covers data_len plus the data and the XOR
        // covers every byte before the last. Example: type 0x10, data_len 0x02, data 01 02 gives
        // 02 05 10 02 01 02 05 03 10.
        byte[] bBuf;
        int checkLen = 7;
        if (data != null) {
            bBuf = new byte[data.length + checkLen];
            System.arraycopy(data, 0, bBuf, 4, data.length);
        } else {
            bBuf = new byte[checkLen];
        }
        // Uses the data_len argument, not data.length, so the two must agree for a consistent
        // frame.
        bBuf[bBuf.length - 3] = getSumVerify(data_len, data);
        bBuf[0] = CMD_STX;
        bBuf[1] = (byte) (bBuf.length - 4);
        
        bBuf[2] = type;
        bBuf[3] = data_len;
        
        bBuf[bBuf.length - 2] = CMD_ETX;
        int nEndIndex = bBuf.length - 1;
        // Copy without the final slot so the XOR covers STX through ETX but not itself.
        byte[] bBuf2 = new byte[nEndIndex];
        System.arraycopy(bBuf, 0, bBuf2, 0, nEndIndex);
        // 异或校验
        bBuf[bBuf.length - 1] = getCheckXorData(bBuf2);
        
        return bBuf;
    }
    
    /**
     * Despite the variable name this is an additive check: all bytes but the last are summed with
     * byte wraparound and must equal the last byte. Example: "010203040A" passes because
     * 01+02+03+04 = 0x0A. If conversion yields null or no bytes the result is false; a single byte
     * passes only if it is 00.
     */
    public boolean isValidCmd00FF(String strCmd) {
        byte[] bytesCmd = TcnUtility.hexStringToBytes(strCmd);
        
        if (null == bytesCmd || bytesCmd.length < 1) {
            return false;
        }
        
        byte bXOr = 0x00;
        
        for (int i = 0; i < bytesCmd.length - 1; i++) {
            bXOr += bytesCmd[i];
        }
        
        if (bXOr == bytesCmd[bytesCmd.length - 1]) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 
     * @param nSerialType 串口类型
     * @param cmdType 命令类型：初始化，请求数据回包等等
     * @param protoType 协议类型：1 00FF、2 0203bcc、3 0203crc
     * @param when 延迟时间
     * @param withEcho 是否需要回应
     * @param nCmd
     * @param nChID 里面的子命令类似 0x01,0x02,0x03
     * @param value
     * @param bData 发的命令
     */
    public void sendCMD(int nSerialType, int cmdType, int protoType, long when, boolean withEcho,
                        byte nCmd, byte nChID, byte value, byte[] bData) {
        // protoType picks the framing. For 3, value becomes the sub-command; for 2, nChID becomes
        // the data_len byte; for 1, nChID is the group, nCmd the command and bData[0] the third
        // byte, so bData must be non-empty. Any other protoType leaves sendData null and passes it
        // on as is.
        byte[] sendData = null;
        if (protoType == 3) {
            sendData = getCMDCrc(nCmd, nChID, value, bData);
        } else if (protoType == 2) {
            sendData = getCmd0203Bcc(nCmd, nChID, bData);
        } else if (protoType == 1) {
            // 返回一个Byte数组
            sendData = getCmd00FF(nChID, nCmd, bData[0]);
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendCMD",
                "protoType: " + protoType + " cmdType: " + cmdType + " id: " + nChID + " CMD: " + nCmd + " sendData: " + sendData);
        
        writeData(nSerialType, cmdType, protoType, when, withEcho, sendData);
    }
    
    /**
     * Layout: STX, two-byte big-endian count (total minus 6, i.e. the three command bytes plus
     * data), cmd, cID, subCmd, data, ETX, then two trailing bytes left zero here. Example: two
     * data bytes give 11 bytes with count 00 05. The buffer then goes to CrcUtil.getCrc, whose
     * result is returned.
     */
    public byte[] getCMDCrc(byte cmd, byte cID, byte subCmd, byte[] data) {
        byte[] bBuf;
        
        if (null != data && data.length > 0) {
            int checkLen = 9;
            bBuf = new byte[data.length + checkLen];
            System.arraycopy(data, 0, bBuf, 6, data.length);
        } else {
            bBuf = new byte[9];
        }
        
        bBuf[0] = CMD_STX;
        bBuf[1] = (byte) ((bBuf.length - 6) / 256);
        bBuf[2] = (byte) ((bBuf.length - 6) % 256);
        bBuf[3] = cmd;
        bBuf[4] = cID;
        bBuf[5] = subCmd;
        
        bBuf[bBuf.length - 3] = CMD_ETX;
        
        return getDataCrc(bBuf);
    }
    
    private byte[] getDataCrc(byte[] ByteData) {
        return CrcUtil.getCrc(ByteData);
    }
    
    
    /**
     * 分析 DriverBase命令
     * 
     * @param nLength 数据长度
     * @param nCmdType
     * @param bData
     */
    protected void OnAnalyseProtocolData(int nLength, int nCmdType, byte[] bData) {
        // nCmdType is not used; only the first nLength bytes of bData are converted to hex text.
        String str = TcnUtility.bytesToHexString(bData, nLength);
        protocolAnalyse(str);
    }
    
    
    /**
     * 分析命令
     * 
     * @param cmdData
     */
    protected void protocolAnalyse(String cmdData) {
        if (null != cmdData && cmdData.length() > 0) {
            // Appending before dispatch lets a frame split across reads be completed by a later
            // call; the parser follows the protocol of the last writeData, not the data itself.
            m_read_sbuff.append(cmdData);
            switch (m_iProtoType) {
            case 1:
                protocolAnalyseHand00FF(m_read_sbuff);
                break;
            
            case 3:
                protocolAnalyseHand0203Crc(m_read_sbuff);
                break;
            
            case 2:
                protocolAnalyseHand0203Bcc();
                break;
            
            // protocolAnalyseHand has an empty body, so for other protocol types nothing is
            // parsed.
            default:
                protocolAnalyseHand(m_read_sbuff);
                break;
            }
            
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse", "cmdData: " + cmdData + " m_read_sbuff: " + m_read_sbuff);
        }
    }
    
    
    /**
     * Called on the drive thread by the delayed CMD_INITED message; empty here.
     */
    protected void OnInited() {
    }
    
    public void OnQueryMachineInfo() {
        // 空方法 子类实现填充
    }
    
    private void protocolAnalyseHand(StringBuffer sb) {
    }
    
    
    
    /**
     * Replies are 5 bytes (10 hex chars) starting with the group hex of m_bGrp, with the last byte
     * checked by isValidCmd00FF. Example with group 01: "AA010203040A" has the group at index 2,
     * the leading AA is dropped, and fields 01, 02, 03, 04 are passed on.
     */
    private void protocolAnalyseHand00FF(StringBuffer stringBuffer) {
        try {
            while (stringBuffer.length() >= 10) {
                // If m_bGrp is above 9, getGroup returns an empty string, indexOf gives 0, and
                // only the check byte filters frames.
                int nIndex = stringBuffer.indexOf(getGroup(m_bGrp));
                // A match at an odd offset straddles two bytes, so the search continues until it
                // lands on a byte boundary.
                while (nIndex > 0 && nIndex % 2 != 0) {
                    nIndex = stringBuffer.indexOf(getGroup(m_bGrp), nIndex + 1);
                }
                if (nIndex < 0) {// 有可能是上一组的数据，可以直接删除
                    // No group start found: drop one byte and rescan while 10 chars remain.
                    stringBuffer.delete(0, 2);
                } else {
                    if (nIndex > 0) {// 读到多余字符
                        stringBuffer.delete(0, nIndex);
                    }
                    
                    // Partial frame: keep it for the next read.
                    if (stringBuffer.length() < 10) {
                        return;
                    }
                    
                    String subStr = stringBuffer.substring(0, 10);
                    if (isValidCmd00FF(subStr)) {
                        // 处理分析
                        stringBuffer.delete(0, 10);
                        String strDataG = subStr.substring(0, 2);
                        String strDataH = subStr.substring(2, 4);
                        String strDataI = subStr.substring(4, 6);
                        String strDataJ = subStr.substring(6, 8);
                        commondAnalyse00FF(m_iCmdType, m_bCmd, strDataG, strDataH, strDataI, strDataJ);
                    } else {
                        // Failed check: drop one byte and look for the next start.
                        stringBuffer.delete(0, 2);
                    }
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand00FF", "Exception " + " e: " + e + " stringBuffer: " + stringBuffer);
            // Any exception, such as non-hex text, empties the buffer so the next read starts from
            // nothing.
            stringBuffer.delete(0, stringBuffer.length());
        }
    }
    
    // 处理BCC数据
    public void protocolAnalyseHand0203Bcc() {
        // A reply frame is STX, a length byte L, L bytes, ETX at byte L+2 and one final byte, so
        // 2L+8 hex chars; checksums are not verified here. Without both "02" and "03" no frame can
        // be found yet.
        if (m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0) {
            return;
        }
        
        try {
            // 12 chars is the shortest frame considered, matching L = 2.
            while (m_read_sbuff.length() >= 12) {
                
                int indexS = m_read_sbuff.indexOf("02");
                int indexE = m_read_sbuff.indexOf("03");
                
                if (indexE >= 0) // 如果有包尾
                {
                    // An end marker before the start belongs to a broken earlier frame, so
                    // everything before the start is dropped.
                    if (indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0)// 如果包尾在包头前面，并且包头包尾都是在正常位置上
                    {
                        m_read_sbuff.delete(0, indexS);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                        continue;

                    } else if (indexS < 0) {
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                        continue;
                    } else if (indexS % 2 != 0) {// 说明读到了其他字符
                        if (m_read_sbuff.length() > indexS + 2) {
                            m_read_sbuff.delete(0, indexS + 1);
                        } else {
                            m_read_sbuff.delete(0, m_read_sbuff.length());
                        }
                        continue;
                    } else if (m_read_sbuff.length() < indexS + 12) {
                        return;
                    } else {
                        String sub_len = m_read_sbuff.substring(indexS + 2, indexS + 4);
                        int data_len = Integer.valueOf(sub_len, 16);
                        
                        // 此处处理过长长度错误，删除读到的前面字符
                        if (data_len > 50) {
                            m_read_sbuff.delete(0, indexS + 2);
                            continue;
                        }
                        
                        String subStr = m_read_sbuff.substring(indexS + 4);
                        
                        if (subStr.length() >= data_len * 2 + 4) {
                            // ETX is expected right after the L counted bytes. Example:
                            // "020510020102050310" has L 5 and "03" at chars 14-15, giving grp
                            // "10" and the whole 18-char frame.
                            String indexStr = subStr.substring(data_len * 2, data_len * 2 + 2);
                            if (indexStr.equals("03")) {
                                subStr = m_read_sbuff.substring(indexS, indexS + data_len * 2 + 8);
                                
                                String grp = subStr.substring(4, 6);
                                
                                // 解析命令
                                commondAnalyse0203Bcc(m_iCmdType, m_iNextCmd, grp, subStr);
                                
                                // Removes exactly the consumed frame, keeping any following bytes
                                // for the next loop.
                                if (indexS + data_len * 2 + 8 < m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, indexS + data_len * 2 + 8);
                                } else if (indexS + data_len * 2 + 8 == m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                            } else {
                                // ETX not where the length says: resume at the next "02" after
                                // this start, or clear if there is none.
                                indexE = m_read_sbuff.indexOf("02", indexS + 2);
                                if (indexE > 0) // 从下一个02开始重新解析
                                {
                                    m_read_sbuff.delete(0, indexE);
                                }
                                else {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                            }
                        } else {
                            // Frame incomplete: the buffer is kept until more data arrives.
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "subStr break m_read_sbuff: " + m_read_sbuff);
                            return;
                        }
                    }
                    
                } else {// 如果没有包尾,后面都应该是从头开始的数据
                    // Without any "03" no frame can end yet, so the data is kept.
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "break m_read_sbuff: " + m_read_sbuff);
                    return;
                }
            }
        } catch (Exception e) {
            // A non-hex length or other exception empties the buffer.
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "Exception " + " e: " + e + " m_read_sbuff: " + m_read_sbuff);
            if (m_read_sbuff != null) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
        }
    }
    
    // 处理数据
    private void protocolAnalyseHand0203Crc(StringBuffer stringBuffer) {
        // Same scanning as the BCC parser but with a two-byte length N: STX, N as 4 hex chars, N
        // bytes, ETX and two more bytes, so 2N+12 hex chars; N is capped at 600.
        if (stringBuffer.indexOf("02") < 0 || stringBuffer.indexOf("03") < 0) {
            return;
            
        }
        
        try {
            while (stringBuffer.length() >= 12) {
                
                int indexS = stringBuffer.indexOf("02");
                int indexE = stringBuffer.indexOf("03");
                
                if (indexE >= 0) // 如果有包尾
                {
                    if (indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0)// 如果包尾在包头前面，并且包头包尾都是在正常位置上
                    {
                        stringBuffer.delete(0, indexS);
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc",
                                "Error indexS: " + indexS + " indexE: " + indexE + " stringBuffer: " + stringBuffer);
                        continue;
                    } else if (indexS < 0) {
                        stringBuffer.delete(0, stringBuffer.length());
                        continue;
                    } else if (indexS % 2 != 0) {// 说明读到了其他字符
                        if (stringBuffer.length() > indexS + 2) {
                            stringBuffer.delete(0, indexS + 1);
                        } else {
                            stringBuffer.delete(0, stringBuffer.length());
                        }
                        continue;
                    } else if (stringBuffer.length() < indexS + 12) {
                        return;
                    } else {
                        // The big-endian count getCMDCrc writes at bytes 1 and 2.
                        String sub_len = stringBuffer.substring(indexS + 2, indexS + 6);
                        int data_len = Integer.valueOf(sub_len, 16);
                        
                        // 此处处理过长长度错误，删除读到的前面字符
                        if (data_len > 600) {
                            stringBuffer.delete(0, indexS + 2);
                            continue;
                        }
                        
                        String subStr = stringBuffer.substring(indexS + 6);
                        
                        if (subStr.length() >= data_len * 2 + 6) {
                            // ETX is expected right after the N counted bytes, i.e. at byte 3+N.
                            String indexStr = subStr.substring(data_len * 2, data_len * 2 + 2);
                            if (indexStr.equals("03")) {
                                subStr = stringBuffer.substring(indexS, indexS + data_len * 2 + 12);
                                
                                int len = subStr.length();
                                
                                // Bytes 3, 4 and 5 of the frame; the string passed as crc is the
                                // hex of bytes 6 up to, not including, ETX. Example: N 3 gives an
                                // 18-char frame and an empty crc string.
                                String status = subStr.substring(6, 8);
                                String errorCode = subStr.substring(8, 10);
                                String detect = subStr.substring(10, 12);
                                
                                String crc = subStr.substring(12, len - 6);
                                
                                // 解析命令
                                commondAnalyse0203Crc(m_iCmdType, status, errorCode, detect, crc);
                                
                                if (indexS + data_len * 2 + 12 < stringBuffer.length()) {
                                    stringBuffer.delete(0, indexS + data_len * 2 + 12);
                                } else if (indexS + data_len * 2 + 12 == stringBuffer.length()) {
                                    stringBuffer.delete(0, stringBuffer.length());
                                }
                            } else {
                                indexE = stringBuffer.indexOf("02", indexS + 2);
                                if (indexE > 0) // 从下一个02开始重新解析
                                {
                                    stringBuffer.delete(0, indexE);
                                }
                                else {
                                    stringBuffer.delete(0, stringBuffer.length());
                                }
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "subStr break stringBuffer: " + stringBuffer);
                            return;
                        }
                    }
                } else {// 如果没有包尾,后面都应该是从头开始的数据
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "break stringBuffer: " + stringBuffer);
                    return;
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyseHand0203Crc", "Exception " + " e: " + e + " stringBuffer: " + stringBuffer);
            if (stringBuffer != null) {
                stringBuffer.delete(0, stringBuffer.length());
            }
        }
    }
    
    
    /**
     * 返回00FF协议数据（每个字节后跟其取反值）
     * 
     * @param cur_grp
     * @param cur_cmd
     * @param num58
     * @return
     */
    protected byte[] getCmd00FF(byte cur_grp, byte cur_cmd, byte num58) {
        // Each byte is followed by its bitwise complement: group 0x01, command 0x05, num58 0x00
        // gives 01 FE 05 FA 00 FF.
        byte[] cmd = new byte[6];
        cmd[0] = cur_grp;
        cmd[1] = (byte) ~cmd[0];
        cmd[2] = cur_cmd;
        cmd[3] = (byte) ~cmd[2];
        cmd[4] = num58;
        cmd[5] = (byte) ~cmd[4];
        return cmd;
    }
    
    /**
     * 根据组号，返回组对应字符串
     * 
     * @param group
     * @return: String
     */
    public String getGroup(byte group) {
        // Only 0x00 to 0x09 map to "00" to "09"; any other value gives an empty string.
        String strGroup = "";
        if (group == (byte) 0x00) {
            strGroup = "00";
        } else if (group == (byte) 0x01) {
            strGroup = "01";
        } else if (group == (byte) 0x02) {
            strGroup = "02";
        } else if (group == (byte) 0x03) {
            strGroup = "03";
        } else if (group == (byte) 0x04) {
            strGroup = "04";
        } else if (group == (byte) 0x05) {
            strGroup = "05";
        } else if (group == (byte) 0x06) {
            strGroup = "06";
        } else if (group == (byte) 0x07) {
            strGroup = "07";
        } else if (group == (byte) 0x08) {
            strGroup = "08";
        } else if (group == (byte) 0x09) {
            strGroup = "09";
        }
        
        return strGroup;
    }
    
    /**
     * 00FF协议的回应解析
     * 
     * @param iCmdType
     * @param nCmd
     * @param nRet
     * @param eCode
     * @param param1
     * @param param2
     */
    protected void commondAnalyse00FF(int iCmdType, byte nCmd, String nRet, String eCode, String param1, String param2) {
        // Here only marks the serial link as working once a complete frame arrives; the arguments
        // are not used.
        m_bIsSeriPortOk = true;
    }
    
    protected void commondAnalyse0203Bcc(int iCmdType, int iNextCmd, String grp, String subStr) {
        // Same as commondAnalyse00FF: only sets m_bIsSeriPortOk.
        m_bIsSeriPortOk = true;
    }
    
    protected void commondAnalyse0203Crc(int iCmdType, String status, String errorCode, String param1, String param2) {
        // Same as commondAnalyse00FF: only sets m_bIsSeriPortOk.
        m_bIsSeriPortOk = true;
    }
    
    
    /**
     * Set by init; its onLooperPrepared creates m_DriveHandler on this thread.
     */
    private ThreadDrive m_ThreadDrive = null;
    
    public class ThreadDrive extends HandlerThread {
        
        public ThreadDrive(String name) {
            super(name); // 给HandlerThread起名
        }
        
        public ThreadDrive(String name, int priority) {
            super(name, priority);// HandlerThread的优先级
        }
        
        @Override
        protected void onLooperPrepared() {
            // The no-argument Handler constructor binds to the current thread's looper, which is
            // this thread's.
            m_DriveHandler = new DriveHandler();
            OnInitInHandlerThread();// 打开串口
            
            m_DriveHandler.sendEmptyMessageDelayed(CMD_INITED, 1000);
            
            super.onLooperPrepared();
        }
        
        @Override
        public void run() {
            super.run();
        }
        
        @Override
        public Looper getLooper() {
            return super.getLooper();
        }
        
        @Override
        public boolean quit() {
            return super.quit();
        }
        
        @Override
        public boolean quitSafely() {
            return super.quitSafely();
        }
        
        @Override
        public int getThreadId() {
            return super.getThreadId();
        }
    }
    
    
    private class DriveHandler extends Handler {
        
        @Override
        public void handleMessage(Message msg) { // 线程内重写handleMessage
            super.handleMessage(msg);
            // Codes 70, 74, 75 and 76 are all handled alike: arg1 is the byte count, arg2 the
            // command type and obj the byte array.
            switch (msg.what) {
            case 70:                      // 串口数据
                OnAnalyseProtocolData(msg.arg1, msg.arg2, (byte[]) msg.obj);//分析proto
                break;
            case 74:
                OnAnalyseProtocolData(msg.arg1, msg.arg2, (byte[]) msg.obj);//分析proto
                break;
            case 75:
                OnAnalyseProtocolData(msg.arg1, msg.arg2, (byte[]) msg.obj);//分析proto
                break;
            case 76:
                OnAnalyseProtocolData(msg.arg1, msg.arg2, (byte[]) msg.obj);//分析proto
                break;
            case CMD_INITED:
                OnInited();
                break;
            case CMD_REQ_MACHINE:
                OnQueryMachineInfo(); // 查询机器状态
                break;
            default:
                break;
            }
        }
    }
    
    
    /**
     *  继承后初始化设备
     */
    public void OnInitInHandlerThread() {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnInitInHandlerThread", "OnInitInHandlerThread in");
        // m_DriveHandler is registered with SerialPortController before the port is opened, so the
        // controller has it before any data arrives.
        SerialPortController.getInstance().setHandler(m_DriveHandler);// 关联该串口来源
        SerialPortController.getInstance().openSerialPort(51, "MAINDEVICE", "MAINBAUDRATE");
    }
    
}
