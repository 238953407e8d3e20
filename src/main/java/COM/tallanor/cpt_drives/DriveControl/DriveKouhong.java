/*
 * Builds 7-byte serial frames for a lipstick machine control board, writes them through
 * SerialPortController, and parses the board's replies, which arrive as hex text. Each req method
 * records its command type in m_iCmdType, and writeData then bumps m_iCmdCount and schedules a
 * CMD_TIME_OUT message 1000 ms later, replacing any pending one. protocolAnalyse gathers text in
 * m_read_sbuff, cuts out frames between "02" and "03" markers and hands each one to
 * commondAnalyse. That method cancels the timeout, resets both counters and reports the reply to
 * the handler. init must supply a Handler first; without one, frames are still written but no
 * timeout or reply messages are sent.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPortController;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * 口红机协议解析
 */

public class DriveKouhong {
    private static final String TAG = "DriveKouhong";

    private static DriveKouhong m_Instance = null;

    /**
     * Synchronized, so callers racing on the first call still share one instance.
     */
    public synchronized static DriveKouhong getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveKouhong();
        }
        return m_Instance;
    }

    /**
     * These values double as Message.what codes sent to the handler; CMD_TIME_OUT marks a request
     * that got no reply in time.
     */
    public static final int  CMD_INVALID         = -1;
    public static final int  CMD_SELECT_SLOTNO   = 2500;
    public static final int  CMD_GAME_WIN        = 2501;
    public static final int  CMD_GAME_FAIL       = 2502;
    public static final int  CMD_TIME_OUT        = 2503;

    private volatile int m_iCmdType         = CMD_INVALID;
    /**
     * Starts at -1, so the first write makes it 0; each parsed reply resets it to -1. Three writes
     * with no reply leave it at 2.
     */
    private volatile int m_iCmdCount        = -1;

    private volatile boolean        m_isInited         = false;
    /**
     * Holds received hex text, two characters per byte, across calls until a whole frame is
     * present.
     */
    private volatile StringBuffer   m_read_sbuff        = new StringBuffer();

    private Handler m_ReceiveHandler = null;

    public void init(Handler handler){
        TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"init","initialize m_isInited: " + m_isInited);
        // Only the first call stores its handler; later calls with another handler are ignored.
        if (!m_isInited) {
            m_isInited = true;
            this.m_ReceiveHandler = handler;
        }
    }

    /**
     * 选择货道口红
     * @param slotNo
     */
    public void reqSelectSlotNo(int slotNo){
        m_iCmdType = CMD_SELECT_SLOTNO;
        writeData(m_iCmdType, slotNo,getSelectSlotNoCmd(slotNo));
    }

    /**
     * 报送游戏胜利
     */
    public void reqGameWin(){
        m_iCmdType = CMD_GAME_WIN;
        writeData(m_iCmdType, CMD_INVALID,getGameWinCmd());
    }

    /**
     * 报送游戏失败
     */
    public void reqGameFail(){
        m_iCmdType = CMD_GAME_FAIL;
        writeData(m_iCmdType, CMD_INVALID,getGameFailCmd());
    }

    public int getCmdTimeOutCount(){
        return m_iCmdCount;
    }

    /**
     * Turns false once four writes have gone out since the last reply, because the count then
     * reaches 3.
     */
    public boolean isLessThan3(){
        int time = m_iCmdCount;
        return time < 3;
    }

    /////////////////////////
    // 获取命令
    /////////////////////////

    /**
     * 命令码:01（选择货道命令）
     * 数据: 出货货道
     * @param slotNo
     * @return byte[]
     */
    private byte[] getSelectSlotNoCmd(int slotNo){
        byte[] bytes = new byte[7];
        bytes[0] = 0x02;//起始位标志
        bytes[1] = 0x03;//控制板地址
        bytes[2] = 0x01;//口红命令
        // byteValue keeps only the low 8 bits, so slotNo 300 becomes 44.
        bytes[3] = Integer.valueOf(slotNo).byteValue();//数据
        bytes[4] = bytes[3];//数据
        bytes[5] = 0x03;//结束标志
        // For slot 1 the bytes 02 03 01 01 01 03 XOR to 03, giving the frame 02 03 01 01 01 03 03.
        bytes[6] = getCheckXorData(bytes[0], bytes[1], bytes[2], bytes[3],bytes[4], bytes[5]);//校验
        return bytes;
    }

    /**
     * 命令码:02（报送游戏结果）
     * 游戏状态: 01（游戏胜利）
     * @return byte[]
     */
    private byte[] getGameWinCmd(){
        byte[] bytes = new byte[7];
        bytes[0] = 0x02;//起始位标志
        bytes[1] = 0x03;//控制板地址
        bytes[2] = 0x02;//口红命令
        bytes[3] = 0x01;//数据
        bytes[4] = bytes[3];//数据
        bytes[5] = 0x03;//结束标志
        bytes[6] = getCheckXorData(bytes[0], bytes[1], bytes[2], bytes[3],bytes[4], bytes[5]);//校验
        return bytes;
    }

    /**
     * 命令码: 02（报送游戏结果）
     * 游戏状态: 00（游戏失败）
     * @return byte[]
     */
    private byte[] getGameFailCmd(){
        byte[] bytes = new byte[7];
        bytes[0] = 0x02;//起始位标志
        bytes[1] = 0x03;//控制板地址
        bytes[2] = 0x02;//口红命令
        bytes[3] = 0x00;//数据
        bytes[4] = bytes[3];//数据
        bytes[5] = 0x03;//结束标志
        bytes[6] = getCheckXorData(bytes[0], bytes[1], bytes[2], bytes[3],bytes[4], bytes[5]);//校验
        return bytes;
    }

    /////////////////////////
    // XOR 异或操作
    /////////////////////////
    private byte getCheckXorData(byte... bytes){
        if(bytes == null) return 0;
        if(bytes.length < 1)return 0;

        // Folds every byte into the first one with XOR; a null or empty array yields 0.
        byte result = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            result ^= bytes[i];
        }
        return result;
    }

    /////////////////////////
    // 写数据
    /////////////////////////
    private void writeData(int type ,int info,byte[] bytessMsg){
        if(m_ReceiveHandler != null){
            TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"writeData","bytessMsg: "+ TcnUtility.bytesToHexString(bytessMsg));
            // Incremented before sending, so the count covers the write now in progress.
            m_iCmdCount ++ ;
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_TIME_OUT;
            message.arg1 = type;
            message.arg2 = info;
            // Removing the pending timeout first leaves only the latest request's timeout queued;
            // arg1 carries its type and arg2 its slot, or -1.
            m_ReceiveHandler.removeMessages(CMD_TIME_OUT);
            m_ReceiveHandler.sendMessageDelayed(message,1000);
        }

        // The frame is written even when no handler is set, in which case no timeout is tracked.
        SerialPortController.getInstance().writeDataKH(bytessMsg);
    }

    /**
     * 协议解析
     * @param strCmdData
     */
    public void protocolAnalyse(String strCmdData){
        if(strCmdData == null || strCmdData.length()<=0) {
            TcnLog.getInstance().LoggerError("ComponentBoard",TAG,"protocolAnalyse","protocolAnalyse() strCmdData: " + strCmdData + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        m_read_sbuff.append(strCmdData);
        // 14 hex characters equal 7 bytes, the size of the shortest frame.
        if(m_read_sbuff.length()<14)return;
        try {
            while(true){
                if(m_read_sbuff.length()<14)break;

                int iHeadIndex = m_read_sbuff.indexOf("02");
                if (iHeadIndex < 0) {
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    break;
                }

                // This only checks that some end marker is present; the frame's real end is
                // checked at the length-based position below.
                int iEndIndex = m_read_sbuff.indexOf("03");
                if(iEndIndex<0)break;
                if(m_read_sbuff.length()<iEndIndex + 2)break;

                // Drops everything before the head so that the frame starts at index 0 for the
                // substring offsets below.
                m_read_sbuff.delete(0, iHeadIndex);

                String strLength = m_read_sbuff.substring(2, 4);
                // The second byte is read as a length, and a frame spans 8 + 2 * length
                // characters: a 03 here gives 14 characters, or 7 bytes. A non-hex pair throws,
                // and the catch below clears the buffer.
                int iLength = Integer.valueOf(strLength, 16);
                if (m_read_sbuff.length() < 8 + 2 * iLength) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG,"protocolAnalyse","protocolAnalyse() iLength: " + iLength);
                    break;
                }
                String strData = m_read_sbuff.substring(0, 8 + 2 * iLength);

                // The end marker must sit in the byte just before the checksum, that is,
                // characters length-4 to length-2.
                String strEnd = strData.substring(strData.length() - 4,strData.length() - 2);
                if(strEnd.equals("03")){
                    // Passes the type of the last request, since the reply to a game result does
                    // not say whether it was a win or a loss.
                    commondAnalyse(m_iCmdType,strData);
                    // When the frame used up the whole buffer, it is cleared and the loop stops
                    // rather than looking for another frame.
                    if(m_read_sbuff.length()>strData.length()){
                        m_read_sbuff.delete(0,strData.length());
                    }else{
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                        break;
                    }
                }else{
                    // On a bad end marker, the search skips the current head and resyncs at the
                    // next "02", or clears the buffer if there is none.
                    int indexOf02 = m_read_sbuff.indexOf("02",2);
                    if(indexOf02<0){
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                        break;
                    }else{
                        m_read_sbuff.delete(0,indexOf02);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if(m_read_sbuff!= null){
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard",TAG,"protocolAnalyse","protocolAnalyse() Exception e: " + e);
        }
    }

    /**
     * 主板数据分析
     * @param strData
     */
    private void commondAnalyse(int cmdType,String strData) {
        // The pending state and timeout are cleared before dispatch, so any reply, whatever its
        // code, counts as an answer.
        m_iCmdType = CMD_INVALID;
        if(m_ReceiveHandler != null){
            m_ReceiveHandler.removeMessages(CMD_TIME_OUT);
        }
        m_iCmdCount = -1;

        // The command code is the third byte, at characters 4 to 6.
        String strCmdCode = strData.substring(4, 6);
        if (strCmdCode.equals("01")) {
            if(m_ReceiveHandler != null){
                Message message = m_ReceiveHandler.obtainMessage();
                // 2500 equals CMD_SELECT_SLOTNO, so a slot reply is reported the same way whatever
                // request was pending.
                message.what = 2500;
                m_ReceiveHandler.sendMessage(message);
            }
        } else if (strCmdCode.equals("02")) {
            if(m_ReceiveHandler != null){
                Message message = m_ReceiveHandler.obtainMessage();
                // Code 02 is reported as the pending request's type, which is CMD_GAME_WIN or
                // CMD_GAME_FAIL, or -1 if nothing was pending.
                message.what = cmdType;
                m_ReceiveHandler.sendMessage(message);
            }
        }
    }
}
