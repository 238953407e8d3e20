/*
 * Drives a peripheral board over a serial port using hex-text frames. Outgoing requests are framed
 * by getCMD (start byte, 16-bit length, three header bytes, data, end byte, CRC from CrcUtil) and
 * queued on the WriteThread through writeData. A ReadThread posts raw byte chunks to the receive
 * Handler. protocolAnalyse takes hex text, collects it in m_read_sbuff, cuts out complete frames
 * and hands each to commondAnalyse, which releases the writer and dispatches to an OnHandleCmd
 * method by reply code. Request methods build a DriveMessage and, while the writer is busy, repost
 * it to the Handler as what 30 after 50 ms; handleBusyMessage takes such messages back, reports
 * them as what 35 once expired, and otherwise resends or defers them again. Shared fields tie
 * requests to replies: m_iCmdType, m_driveMessage, m_iID, m_iSN and m_bIsUpdating, which blocks
 * every non-upgrade write during a transfer.
 */
package com.tallanor.cpt_board.board.device.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android_serialport_api.SerialPort;

import com.tallanor.cpt_board.board.device.upgrade.DeviceUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageFromDevice;
import com.tallanor.tools.drives.DriveMessage;
import com.tallanor.tools.sign.CrcUtil;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：通信帧格式：1byte(起始符) + 2byte(数据长度) + 1byte(命令) + 1byte(ID) + 1byte(序号) + 数据 + 1byte(结束符) + 2byte(校验)<br>
 * ① 起始符:0x02<br>
 * ② 数据长度:<br>
 * ③ 结束符:0x03<br>
 */
public class DeviceBase implements MessgeCallBack {
    private static final String TAG = "DeviceBase";
    /**
     * 开始符：通讯开始位
     */
    public static final byte CMD_STX = 0x02;
    /**
     * 结束符：通讯结束位
     */
    public static final byte CMD_ETX = 0x03;
    /**
     * 功能说明：完全空闲，可以接受命令<br>
     * 初值：1<br>
     */
    public static final int STATUS_FREE = 1;
    /**
     * 功能说明：忙，不接受指令<br>
     * 初值：2<br>
     */
    public static final int STATUS_BUSY = 2;
    /**
     * 功能说明：无效<br>
     * 初值：-1<br>
     */
    public static final int STATUS_INVALID = -1;
    /**
     * 功能说明：串口类型<br>
     * 初值：115<br>
     */
    public static final int SERIAL_PORT_TYPE_TEMPC = 115;
    /**
     * Reply codes as two hex characters, compared with characters 8–9 of a frame string in
     * commondAnalyse; only 80, 83, 84, 85, 89 and 90 lead to a handler call.
     */
    private static final String CMD_80 = "80";
    private static final String CMD_81 = "81";
    private static final String CMD_82 = "82";
    private static final String CMD_83 = "83";
    private static final String CMD_84 = "84";
    private static final String CMD_85 = "85";
    private static final String CMD_86 = "86";
    private static final String CMD_87 = "87";
    private static final String CMD_88 = "88";
    private static final String CMD_89 = "89";
    private static final String CMD_90 = "90";
    /**
     * 功能说明：锁<br>
     * 初值：8<br>
     */
    public static final Integer CMD_LOCK = new Integer(8);
    /**
     * 功能说明：当前指令类型<br>
     * 初值：-1<br>
     */
    public volatile int m_iCmdType = -1;// 当前指令
    /**
     * 功能说明：设备行为类型<br>
     * 初值：-1<br>
     */
    public volatile int m_iActionType = -1;
    /**
     * 功能说明：设备ID号<br>
     * 初值：0<br>
     */
    public volatile int m_iID = 0;
    /**
     * 功能说明：序列号<br>
     * 初值：0<br>
     */
    public volatile int m_iSN = 0;
    /**
     * 功能说明：机器类型<br>
     * 初值：-1<br>
     */
    public volatile int m_iMachieType = -1;
    /**
     * 功能说明：再更新次数<br>
     * 初值：-1<br>
     */
    public volatile int m_iReUpdaeCount = -1;
    /**
     * 功能说明：串口类型<br>
     * 初值：-1<br>
     */
    public volatile int m_iSerialType = -1;
    /**
     * 功能说明：串口状态是否正常<br>
     * 初值：false<br>
     */
    protected boolean m_bIsSeriPortOK = false;
    /**
     * 功能说明：查询状态<br>
     * 初值：-1<br>
     */
    public volatile int m_iQueryStatus = STATUS_INVALID;// 是否忙
    /**
     * 功能说明：上次温度读取时间<br>
     * 初值：-1<br>
     */
    public volatile long m_lTempReadLastTime = -1;// 温度上次读取时间
    /**
     * Becomes true when writeData sends an upgrade frame (type 3680). It becomes false when
     * OnHandleCmd90 ends the transfer, when reqUpdataDrive finds no package data, or when a 3680
     * command times out. While it is true, writeData drops every other command type.
     */
    public volatile boolean m_bIsUpdating = false;
    /**
     * Stored by init and passed to DeviceUpgrade when an upgrade starts or restarts.
     */
    private String m_dataPrefix = null;
    /**
     * 功能说明：接收数据缓存<br>
     */
    public volatile StringBuffer m_read_sbuff = new StringBuffer();
    /**
     * Created by the first reqUpdataDrive and reloaded by later ones; OnHandleCmd90 reads packages
     * from it without a null check, and an exception raised there is caught by protocolAnalyse,
     * which then clears the receive buffer.
     */
    private DeviceUpgrade m_DeviceUpgrade = null;
    /**
     * 功能说明：驱动指令<br>
     * 初值：null<br>
     */
    protected volatile DriveMessage m_driveMessage = null;// 当前指令
    /**
     * Opened by openSerialPort and closed and set to null by deInit, together with the two streams
     * below.
     */
    private SerialPort m_SerialPort = null;
    private InputStream m_InputStream = null;
    private OutputStream m_OutputStream = null;
    /**
     * Replaced on each openSerialPort; deInit stops it by clearing its run flag and interrupting
     * it.
     */
    private ReadThread m_ReadThread = null;
    /**
     * Destination of every posted notification: reply results, deferred retries (what 30), expiry
     * reports (35), raw reads (6) and the what 20 tick rescheduled by reqQueryActionStatusDelay;
     * every helper that posts to it checks it for null first.
     */
    protected Handler m_ReceiveHandler = null;
    /**
     * Created in init around the output stream; its busy flag gates every send builder and is
     * cleared by commondAnalyse on each parsed reply.
     */
    protected WriteThread m_WriteThread = null;

    /**
     * 功能说明：初始化<br>
     */
    @Override
    public void init(Handler receiveHandler, String seriPoart, int baudrate, String dataPrefix) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "init",
                "seriPoart: " + seriPoart + " baudrate: " + baudrate + " dataPrefix: " + dataPrefix);
        m_ReceiveHandler = receiveHandler;
        m_dataPrefix = dataPrefix;
        // The port must be opened first so m_OutputStream is set before the WriteThread is built
        // around it; if opening fails on a first call, the writer is built with a null stream.
        openSerialPort(seriPoart, baudrate);

        m_WriteThread = new WriteThread(m_ReceiveHandler, m_OutputStream, this);
        m_WriteThread.startWriteThreads();
    }

    @Override
    public void deInit() {
        // Each resource is checked for null, so deInit still runs after a failed port open; the
        // streams are set to null even when close throws.
        if (m_WriteThread != null) {
            m_WriteThread.stopWriteThreads();
        }
        if (m_ReadThread != null) {
            m_ReadThread.setRun(false);
            m_ReadThread.interrupt();
            m_ReadThread = null;
        }
        try {
            if (m_InputStream != null) {
                m_InputStream.close();
            }
            if (m_OutputStream != null) {
                m_OutputStream.close();
            }
        } catch (IOException e) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "deInit", "IOException e: " + e);
        }
        m_InputStream = null;
        m_OutputStream = null;
        if (m_SerialPort != null) {
            m_SerialPort.close();
            m_SerialPort = null;
        }
    }

    /**
     * 功能说明：指令超时时间<br>
     */
    public long getCmdOverTimeSpan() {
        return 1000L;
    }

    /**
     * 功能说明：是否不显示日志<br>
     * @param cmdType
     * @param flag
     * @param data
     * @return boolean
     */
    public boolean isNotShowLog(int cmdType, boolean flag, byte[] data) {
        // Command type 25 is always silenced; for any other type the caller's flag is returned
        // unchanged.
        if (25 == cmdType) {
            return true;
        }
        return flag;
    }

    /**
     * 功能说明：主板向ui发送数据<br>
     */
    @Override
    public void sendMsgToUI(int other1, int other2, int other3, long istack, String clsName, String methodsName,
            String other4, String other5, String other6) {
        // Goes to the default EventBus rather than the Handler, tagged with m_iMachieType, which
        // stays -1 until an 89 reply has been parsed.
        EventBus.getDefault().post(new MessageFromDevice(m_iMachieType, 0, other1, other2,
                other3, -1, istack, false, clsName, methodsName, other4, other5, other6, null));
    }

    /********************************************************************************************/
    @Override
    public void protocolAnalyse(String data) {
        // Null or empty input is logged and ignored without touching the buffered text.
        if (data == null || data.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "protocolAnalyse",
                    "data: " + data + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        int indexS = 0;
        int indexE = 0;
        int iCount = 0;
        String subStr = null;
        // Input arrives as hex text, two characters per byte, so a byte 0x02 is found as the
        // substring "02" and only even offsets lie on a byte boundary.
        m_read_sbuff.append(data);
        // Parsing waits until both the start and end patterns appear somewhere in the buffer; a
        // partial frame simply stays buffered for the next call.
        if (m_read_sbuff.indexOf("02") < 0 || m_read_sbuff.indexOf("03") < 0) {
            return;
        }

        try {
            while (true) {
                // Twelve characters are six bytes, enough to hold the start byte and the two
                // length bytes that are read below.
                if (m_read_sbuff.length() >= 12) {// 功能说明：目前要满足上面12个字符才进行解析数据<br>
                    // indexOf returns the first textual match, which can straddle two bytes: in
                    // "1020" the "02" at offset 1 is the tail of 0x10 and the head of 0x20, so the
                    // parity checks below reject it.
                    indexS = m_read_sbuff.indexOf("02");
                    indexE = m_read_sbuff.indexOf("03");

                    if (indexE >= 0) {
                        // 功能说明：起始位置在结束位置后，认为错误数据进行删除<br>
                        if (indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0) {
                            // Example: buffer "0312020005..." gives indexE 0 and indexS 4, both
                            // even, so the four characters before the start byte are dropped and
                            // the loop scans again.
                            m_read_sbuff.delete(0, indexS);
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse", "Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: " + m_read_sbuff);
                        }
                        // 功能说明：正常情况下取数据
                        else {
                            // 功能说明：没有开始符，清空缓存<br>
                            if (indexS < 0) {
                                // No start pattern at all: everything buffered is discarded.
                                m_read_sbuff.delete(0, m_read_sbuff.length());
                            }
                            // 功能说明：开始符不在字节边界上，则继续向下移除<br>
                            else if (indexS % 2 != 0) {
                                if (m_read_sbuff.length() > indexS + 2) {
                                    // An odd-aligned 02 is skipped by cutting the bytes before its "2".
                                    // The scan then repeats on what is left.
                                    m_read_sbuff.delete(0, indexS + 1);
                                } else {
                                    // An odd-aligned match with nothing after it leaves no usable
                                    // text, so the buffer is cleared.
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                }
                            }
                            // 功能说明：开始解析数据<br>
                            else {
                                // The fixed parts of a frame are start byte, two length bytes, end
                                // byte and two CRC bytes: six bytes, twelve characters. iCount
                                // later grows by twice the body length; a shorter buffer cannot
                                // hold even an empty frame, so the method returns and waits for
                                // more input.
                                iCount = indexS + 12;// /< 功能说明：不满足该要求后面不用进行解析数据了<br>
                                if (m_read_sbuff.length() < iCount){
                                    return;
                                }
                                // The length is the four hex characters after the start byte.
                                // Example: "0008" gives a body of 8 bytes, i.e. three header bytes
                                // and five data bytes, as getCMD writes it.
                                subStr = m_read_sbuff.substring(indexS + 2, indexS + 2 * 3);

                                int iBodyLen = Integer.valueOf((subStr), 16);
                                // 功能说明：预判取多了,直接删除该条无效信息<br>
                                if (iBodyLen > 600) {
                                    // A length above 600 is taken as a false start; only the start
                                    // pattern is removed, so the next pass scans from just after
                                    // it.
                                    m_read_sbuff.delete(0, indexS + 2);
                                }
                                // 功能说明：信息包可能正常，继续往下走<br>
                                else {
                                    // tempStr begins right after the length field, so the end byte
                                    // must sit exactly iBodyLen bytes into it.
                                    String tempStr = m_read_sbuff.substring(indexS + 2 * 3);
                                    int istrLen = tempStr.length();
                                    int iLeng = 3 * 2;

                                    iLeng += iBodyLen * 2;// /< 功能说明：除掉开始符和长度后该有的数据长度<br>
                                    // iLeng is the body in characters plus six more for the end
                                    // byte and two CRC bytes; when the check passes, the whole
                                    // frame is present. Example: body 8 needs 22 characters.
                                    if (istrLen >= iLeng) {
                                        // subStr1 is the byte right after the body; only when it
                                        // is the end byte is the frame accepted.
                                        String subStr1 = tempStr.substring(iBodyLen * 2, iBodyLen * 2 + 2);

                                        if (subStr1.equals("03")) {
                                            // The complete frame from start byte through CRC is
                                            // handed on with the command type currently awaited.
                                            // Example: body 8 gives 12 + 16 = 28 characters.
                                            subStr = m_read_sbuff.substring(indexS, iCount + iBodyLen * 2);
                                            commondAnalyse(m_iCmdType, subStr);// 应答指令解析

                                            iCount += iBodyLen * 2;// /< 功能说明：指令长度<br>

                                            // Only the consumed frame is removed; any following
                                            // text stays in the buffer for the next loop pass.
                                            if (iCount < m_read_sbuff.length()) {
                                                m_read_sbuff.delete(0, iCount);
                                            } else if (iCount == m_read_sbuff.length()) {
                                                m_read_sbuff.delete(0, m_read_sbuff.length());
                                            }
                                        } else {
                                            // Wrong end byte: resync on the next start pattern
                                            // after this one, or clear the buffer if none follows.
                                            int iFex = m_read_sbuff.indexOf("02", indexS + 2);

                                            if (iFex > 0) {
                                                m_read_sbuff.delete(0, iFex);
                                            } else {
                                                m_read_sbuff.delete(0, m_read_sbuff.length());
                                            }
                                        }
                                    } else {
                                        // 功能说明：这里因为数据可能截断，所以跳出循环，等待下次数据接收<br>
                                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse", "subStr break m_read_sbuff: " + m_read_sbuff);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // 功能说明：这里因为数据可能截断，所以跳出循环，等待下次数据接收<br>
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "protocolAnalyse", "break m_read_sbuff: " + m_read_sbuff);
                        break;
                    }
                } else {
                    // 功能说明：这里因为数据可能截断，所以跳出循环，等待下次数据接收<br>
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a non-hex length field or an exception thrown from a reply
            // handler, empties the buffer so the same text is not parsed again.
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "protocolAnalyse", "Exception  e: " + e + " m_read_sbuff: " + m_read_sbuff);

            if (m_read_sbuff != null) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
        }
    }

    /**
     * Frame string offsets: characters 6–7 are byte 3, 8–9 byte 4 and 10–11 byte 5. Dispatch uses
     * byte 4 (iCmd). The data runs from character 12 to six characters before the end, which drops
     * the end byte and two CRC bytes.
     */
    @Override
    public void commondAnalyse(int i, String string) {
        // Any parsed frame marks the port as working, and m_iCmdType goes back to -1 while i still
        // carries the awaited type for the handlers.
        m_bIsSeriPortOK = true;
        m_iCmdType = -1;
        String iFlag = string.substring(2 * 3, 2 * 4);
        String iCmd = string.substring(2 * 4, 2 * 5);
        String iCheck = string.substring(2 * 5, 2 * 6);
        String subStr = null;

        // A frame of exactly 18 characters (nine bytes, no data) gives an empty subStr and a
        // shorter one leaves it null; handlers that parse it then throw, and protocolAnalyse's
        // catch clears the buffer.
        if (string.length() >= 18) {
            subStr = string.substring(2 * 6, string.length() - 2 * 3);
        }

        // The writer is released before dispatch, so handlers that send the next command at once
        // (OnHandleCmd85 via status polling, OnHandleCmd90) find it free.
        if (m_WriteThread != null) {
            m_WriteThread.setBusy(false);
        }

        // Replies with codes 81, 82 or 86–88 are parsed, release the writer and reset m_iCmdType,
        // but no handler is called.
        if (iCmd.equals(CMD_80)) {
            OnHandleCmd80(i, m_ReceiveHandler, iFlag, iCheck, subStr);
        } else if (iCmd.equals(CMD_83)) {
            OnHandleCmd83(i, m_ReceiveHandler, iFlag, iCheck, subStr);
        } else if (iCmd.equals(CMD_84)) {
            OnHandleCmd84(i, m_ReceiveHandler, iFlag, iCheck, subStr);
        } else if (iCmd.equals(CMD_85)) {
            OnHandleCmd85(i, m_ReceiveHandler, iFlag, iCheck, subStr);
        } else if (iCmd.equals(CMD_89)) {
            OnHandleCmd89(i, m_ReceiveHandler, iFlag, iCheck, subStr);
        } else if (iCmd.equals(CMD_90)) {
            OnHandleCmd90(i, m_ReceiveHandler, iFlag, iCheck, subStr);
        }
    }

    @Override
    public void reqQueryStatus() {
        synchronized (CMD_LOCK) {
        }
    }

    /**
     * count becomes the last argument of queryParameters and ends up as the single index byte of
     * the query payload.
     */
    @Override
    public void reqQueryParameters(int addr, int count) {
        queryParameters(addr, count);
    }

    /**
     * Unlike the int overloads, this one checks only isBusy and does not take CMD_LOCK; a negative
     * type sends nothing, and a busy writer reposts the message as what 30 after 50 ms.
     */
    @Override
    public void reqActionDo(int type, byte[] datas) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqActionDo",
                "type: " + type + " datas: " + TcnUtility.bytesToHexString(datas));
        if (type < 0) {
            return;
        }
        {
            DriveMessage message = new DriveMessage();
            message.setCmdType(15);
            message.setParam1(type);
            message.setData(datas);

            if (isBusy()) {
                sendMessageDelay(m_ReceiveHandler, 30, message.getCmdType(),
                        message.getSeriPortType(), 50L, message);
                return;
            }

            // The object that reaches the writer is the fresh DriveMessage built next, which
            // writeData later fills with the frame bytes.
            m_driveMessage = message;
            m_iCmdType = 15;
            m_driveMessage = new DriveMessage();
            m_driveMessage.setCmdType(m_iCmdType);
            m_driveMessage.setParam1(type);
            m_driveMessage.setData(datas);

            // Payload is the type byte followed by the first four bytes of datas, or four zeros
            // when datas is null or shorter.
            sendDoActionCmd(m_iCmdType, type, datas);
        }
    }

    @Override
    public void reqQueryInfo() {
    }

    @Override
    public void reqReadTemp() {
    }

    @Override
    public void reqReadTempLoop(int i) {
    }

    /**
     * Sends the machine-information query (command byte 0x09, no data); the reply dispatched as 89
     * sets m_iMachieType.
     */
    @Override
    public void reqQueryMachineInfo() {
        {
            DriveMessage message = new DriveMessage();
            message.setCmdType(40);

            if (isBusy()) {
                sendMessageDelay(m_ReceiveHandler, 30, message.getCmdType(),
                        message.getSeriPortType(), 50L, message);
                return;
            }

            m_driveMessage = message;
            m_iCmdType = 40;
            m_driveMessage = new DriveMessage();
            m_driveMessage.setCmdType(m_iCmdType);

            sendQueryMachieInfoCmd(40);
        }

    }

    /**
     * Starts an upgrade transfer at package 1. The retry counter is reset and the package source
     * is created or reloaded from m_dataPrefix. If package 1 has no data, the Handler gets what
     * 3684 with arg1 0 and nothing is sent.
     */
    @Override
    public void reqUpdataDrive(int paramInt) {
        m_iReUpdaeCount = 0;
        if (m_DeviceUpgrade == null) {
            m_DeviceUpgrade = new DeviceUpgrade(m_dataPrefix);
        } else {
            m_DeviceUpgrade.initUpdata(m_dataPrefix);
        }

        DriveMessage message = new DriveMessage();
        message.setCmdType(3680);
        // The 5000 ms timeout travels with this DriveMessage both when it is deferred on a busy
        // writer and when writeData sends it.
        message.setCmdOverTimeSpan(5000L);

        String data = m_DeviceUpgrade.getZhenData(1);

        if (TextUtils.isEmpty(data)) {
            m_bIsUpdating = false;
            sendMessage(m_ReceiveHandler, 3684, 0, -1, null);
        } else {
            if (isBusy()) {
                sendMessageDelay(m_ReceiveHandler, 30, message.getCmdType(),
                        message.getSeriPortType(), 50L, message);
                return;
            }

            m_driveMessage = message;
            m_iCmdType = 3680;
            // Package data is hex text turned into bytes; sendUpdateCmd puts it after a four-byte
            // header in a buffer with room for 256 data bytes.
            sendUpdateCmd(1, m_DeviceUpgrade.getTotalCount(), TcnUtility.hexStringToBytes(data));
        }
    }

    /**
     * 功能说明：指令发送后<br>
     */
    @Override
    public void onSendCmdData(DriveMessage driveMessage) {
        if (!driveMessage.isNotShowLog()) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "onSendCmdData",
                    "getCmdType: " + driveMessage.getCmdType() + " getData: " + TcnUtility.bytesToHexString(driveMessage.getData()));
        }
    }

    @Override
    public void onReceiveTimeOut(DriveMessage driveMessage) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "onReceiveTimeOut",
                "getCmdType: " + driveMessage.getCmdType() + " getData: " + TcnUtility.bytesToHexString(driveMessage.getData()));

        // Only an upgrade command timing out ends the upgrade state; other timeouts are just
        // logged.
        if (driveMessage.getCmdType() == 3680) {
            m_bIsUpdating = false;
        }
    }

    public boolean isSeriPortOK() {
        return m_bIsSeriPortOK;
    }

    public void setUpdating(boolean updating) {
        m_bIsUpdating = updating;
    }

    /**
     * A negative send time means the message was never stamped, so it cannot be overdue. Example:
     * stamped at 10000, now 11500, timeout 1000: span 1500 > 1000, so overdue. Math.abs also
     * counts a clock moved backwards as elapsed time.
     */
    private boolean isOverTime(DriveMessage driveMessage) {
        long time = driveMessage.getCmdCurrentTime();
        if (time < 0) {
            return false;
        }

        long span = Math.abs(System.currentTimeMillis() - driveMessage.getCmdCurrentTime());
        if (span > driveMessage.getCmdOverTimeSpan()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
    private boolean isMoreTimeThan(long time, int sec) {
        boolean bIsOver = false;
        long span = Math.abs(System.currentTimeMillis() - time);

        if (span > sec * 1000) {
            bIsOver = true;
        }
        return bIsOver;
    }

    /**
     * 功能说明：驱动忙时，重发指令<br>
     */
    public void handleBusyMessage(DriveMessage message) {
        if (m_ReceiveHandler == null) {
            return;
        }
        if (message == null) {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handleBusyMessage",
                "cmdType: " + message.getCmdType() + " getParam1: " + message.getParam1());

        // An expired message is reported once as what 35 with the message attached and is not
        // retried.
        if (isOverTime(message)) {
            sendMessage(m_ReceiveHandler, 35, message.getCmdType(),
                    message.getSeriPortType(), message);
            return;
        }

        // Writer still busy or mid-message: defer this message another 50 ms and check again.
        if (isBusyOrNotFinishOneMsg()) {
            sendMessageDelay(m_ReceiveHandler, 30, message.getCmdType(),
                    message.getSeriPortType(), 50L, message);
            return;
        }

        // Query, set-parameter, machine-info and upgrade messages are rebuilt by their send*
        // builders; any other message goes straight to writeData with its stored bytes.
        sendCmdDriveMessage(message);
    }

    /**
     * Without a writer (before init) this returns false, so callers go on to the send builders,
     * which return early on their own when the writer is null.
     */
    public boolean isBusy() {
        boolean bIsBusy = false;
        if (m_WriteThread != null) {
            bIsBusy = m_WriteThread.isBusy();
        }
        return bIsBusy;
    }

    public boolean isBusyOrNotFinishOneMsg() {
        boolean bIsBusy = false;
        if (m_WriteThread != null) {
            bIsBusy = m_WriteThread.isBusyOrNotFinishOneMsg();
        }
        return bIsBusy;
    }

    /**
     * Unlike sendMessageDelay, this puts the boxed command type in obj instead of a DriveMessage,
     * so whatever handles what 30 gets an Integer here.
     */
    public void sendBusyMessage(int what, int seriType, int cmdType) {
        if (m_ReceiveHandler == null) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = 30;
        msg.arg1 = what;
        msg.arg2 = seriType;
        msg.obj = cmdType;
        this.m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Writes one 16-bit parameter with a 12000 ms timeout. The busy check and the send run under
     * CMD_LOCK, so two callers cannot both see a free writer and send at once.
     */
    public void reqSetParameters(int iAddr, int iParameters) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqSetParameters",
                "addr: " + iAddr + " parameters: " + iParameters);
        DriveMessage message = new DriveMessage();
        message.setCmdType(11);
        message.setCmdOverTimeSpan(12000L);
        message.setParam1(iAddr);
        message.setParam2(iParameters);
        synchronized (CMD_LOCK) {
            if (isBusyOrNotFinishOneMsg()) {
                sendMessageDelay(m_ReceiveHandler, 30, message.getCmdType(),
                        message.getSeriPortType(), 50L, message);
                return;
            }

            m_driveMessage = message;
            m_iCmdType = 11;
            m_driveMessage = new DriveMessage();
            m_driveMessage.setCmdType(m_iCmdType);
            m_driveMessage.setParam1(iAddr);
            m_driveMessage.setParam2(iParameters);

            sendSetParamsCmd(m_iCmdType, iAddr, iParameters);
        }
    }

    @Override
    public void reqSetParameters(int addr, int type, byte[] datas) {

    }

    /**
     * addr is checked only inside the lock, after the message is built; a negative address sends
     * nothing and posts nothing.
     */
    private void queryParameters(int addr, int cmdType) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "queryParameters",
                "address: " + addr + " chn: " + cmdType);
        DriveMessage message = new DriveMessage();
        message.setCmdType(10);
        message.setCmdOverTimeSpan(1000L);
        message.setParam1(addr);
        message.setParam2(cmdType);
        synchronized (CMD_LOCK) {
            if (addr < 0) {
                return;
            }

            if (isBusyOrNotFinishOneMsg()) {
                sendMessageDelay(m_ReceiveHandler, 30, message.getCmdType(),
                        message.getSeriPortType(), 50L, message);
                return;
            }

            m_driveMessage = message;
            m_iCmdType = 10;
            m_driveMessage = new DriveMessage();
            m_driveMessage.setCmdType(m_iCmdType);
            m_driveMessage.setParam1(addr);
            m_driveMessage.setParam2(cmdType);

            sendQueryParamsCmd(m_iCmdType, addr, cmdType);
        }
    }

    /**
     * addr becomes the type byte, and iDoType and iDoData each go out as a 16-bit big-endian field
     * in the four-argument sendDoActionCmd.
     */
    public void reqActionDo(int addr, int iDoType, int iDoData) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqActionDo",
                "actionType: " + addr + " actionValue: " + iDoType + " data: " + iDoData);
        DriveMessage message = new DriveMessage();
        message.setCmdType(15);
        message.setCmdOverTimeSpan(1000L);
        message.setParam1(addr);
        message.setParam2(iDoType);
        message.setParam3(iDoData);
        synchronized (CMD_LOCK) {
            if (addr < 0) {
                return;
            }

            if (isBusyOrNotFinishOneMsg()) {
                sendMessageDelay(m_ReceiveHandler, 30, message.getCmdType(),
                        message.getSeriPortType(), 50L, message);
                return;
            }

            m_driveMessage = message;
            m_iCmdType = 15;
            m_driveMessage = new DriveMessage();
            m_driveMessage.setCmdType(m_iCmdType);
            m_driveMessage.setParam1(addr);
            m_driveMessage.setParam2(iDoType);
            m_driveMessage.setParam3(iDoData);

            sendDoActionCmd(m_iCmdType, addr, iDoType, iDoData);
        }
    }

    /**
     * iDoType is sent as one 32-bit big-endian value after the type byte, through the
     * three-argument sendDoActionCmd.
     */
    public void reqActionDo(int addr, int iDoType) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqActionDo",
                "actionType: " + addr + " data: " + iDoType);

        DriveMessage message = new DriveMessage();
        message.setCmdType(15);
        message.setCmdOverTimeSpan(1000L);
        message.setParam1(addr);
        message.setParam2(iDoType);

        synchronized (CMD_LOCK) {
            if (addr < 0) {
                return;
            }

            if (isBusyOrNotFinishOneMsg()) {
                sendMessageDelay(m_ReceiveHandler, 30, message.getCmdType(),
                        message.getSeriPortType(), 50L, message);
                return;
            }

            m_driveMessage = message;
            m_iCmdType = 15;
            m_driveMessage = new DriveMessage();
            m_driveMessage.setCmdType(m_iCmdType);
            m_driveMessage.setParam1(addr);
            m_driveMessage.setParam2(iDoType);

            sendDoActionCmd(m_iCmdType, addr, iDoType);
        }
    }

    private void sendActionDo(int type, byte[] datas) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "reqActionDo",
                "actionType: " + type + " datas: " + TcnUtility.bytesToHexString(datas));
        if (type < 0) {
            return;
        }
        {
            DriveMessage message = new DriveMessage();
            message.setCmdType(15);
            message.setParam1(type);
            message.setData(datas);

            if (isBusy()) {
                sendMessageDelay(m_ReceiveHandler, 30, message.getCmdType(),
                        message.getSeriPortType(), 50L, message);
                return;
            }

            m_driveMessage = message;
            m_iCmdType = 15;
            m_driveMessage = new DriveMessage();
            m_driveMessage.setCmdType(m_iCmdType);
            m_driveMessage.setParam1(type);
            m_driveMessage.setData(datas);

            sendDoActionCmd(m_iCmdType, type, datas);
        }
    }

    /**
     * The writer is checked again because a deferred message may find it taken once more; it is
     * then reposted for another 50 ms.
     */
    private void sendCmdDriveMessage(DriveMessage driveMessage) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
            sendMessageDelay(m_ReceiveHandler, 30, driveMessage.getCmdType(),
                    driveMessage.getSeriPortType(), 50L, driveMessage);
            return;
        }

        switch (driveMessage.getCmdType()) {
        case 10:
            m_driveMessage = driveMessage;
            sendQueryParamsCmd(10, driveMessage.getParam1(), driveMessage.getParam2());
            return;
        case 11:
            m_driveMessage = driveMessage;
            sendSetParamsCmd(11, driveMessage.getParam1(), driveMessage.getParam2());
            return;
        case 40:
            m_driveMessage = driveMessage;
            sendQueryMachieInfoCmd(40);
            return;
        // A deferred upgrade message re-sends package 1 with the total count, so the transfer
        // starts from the beginning; without a DeviceUpgrade it falls through to writeData.
        case 3680:
            if (m_DeviceUpgrade != null) {
                m_driveMessage = driveMessage;
                sendUpdateCmd(1, m_DeviceUpgrade.getTotalCount(),
                        TcnUtility.hexStringToBytes(m_DeviceUpgrade.getZhenData(1)));
                return;
            }
            break;
        default:
            break;
        }

        writeData(driveMessage.getCmdType(), driveMessage.getData());
    }

    /**
     * Payload is the 16-bit address big-endian plus one index byte, and a negative index becomes
     * 1. Example: addr 300 gives 0x01, 0x2C. A busy writer makes this return silently, which is
     * why callers test busy first and defer.
     */
    protected void sendQueryParamsCmd(int cmdType, int addr, int cmdIndex) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        if (cmdIndex < 0) {
            cmdIndex = 1;
        }

        m_iCmdType = cmdType;
        byte[] bytes = { (byte) (addr / 256), (byte) (addr % 256), (byte) cmdIndex };
        sendCMD(cmdType, (byte) 0x03, (byte) m_iID, (byte) m_iSN, bytes);
    }

    private void sendSetParamsCmd(int cmdType, int addr, int param) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // 负数按16位补码发送
        if (param < 0) {
            // Example: -5 becomes 65531 and is sent as 0xFF, 0xFB.
            param = 65536 - Math.abs(param);
        }

        m_iCmdType = cmdType;
        // Layout: address high, address low, a count byte of 1, value high, value low; each (byte)
        // cast keeps only the low eight bits of its piece.
        byte[] bytes = { (byte) (addr / 256), (byte) (addr % 256), 0x01, (byte) (param / 256), (byte) (param % 256) };

        sendCMD(cmdType, (byte) 0x04, (byte) m_iID, (byte) m_iSN, bytes);
    }

    /**
     * doId and doTime are clamped at zero and sent as two 16-bit big-endian fields after the type
     * byte.
     */
    private void sendDoActionCmd(int cmdType, int type, int doId, int doTime) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = cmdType;
        m_iActionType = type;
        if (doId < 0) {
            doId = 0;
        }
        if (doTime < 0) {
            doTime = 0;
        }
        byte[] bytes = { (byte) type, (byte) (doId / 256), (byte) (doId % 256), (byte) (doTime / 256), (byte) (doTime % 256) };

        sendCMD(cmdType, (byte) 0x05, (byte) m_iID, (byte) m_iSN, bytes);
    }

    private void sendDoActionCmd(int cmdType, int type, int doTime) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = cmdType;
        m_iActionType = type;
        if (doTime < 0) {
            doTime = 0;
        }
        // doTime is split into four big-endian bytes. Example: 70000 = 0x00011170 gives 0x00,
        // 0x01, 0x11, 0x70.
        byte[] bytes = { (byte) type, (byte) (doTime / 65536 / 256), (byte) (doTime / 65536 % 256),
                (byte) (doTime % 65536 / 256), (byte) (doTime % 65536 % 256)};

        sendCMD(cmdType, (byte) 0x05, (byte) m_iID, (byte) m_iSN, bytes);
    }

    /**
     * Only the first four bytes of datas are used; extra bytes are ignored and a shorter array is
     * replaced by zeros.
     */
    private void sendDoActionCmd(int cmdType, int type, byte[] datas) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = cmdType;
        m_iActionType = type;

        byte[] bytes = new byte[5];
        bytes[0] = (byte) type;
        if (datas != null && datas.length >= 4) {
            bytes[1] = datas[0];
            bytes[2] = datas[1];
            bytes[3] = datas[2];
            bytes[4] = datas[3];
        } else {
            bytes[1] = (byte) 0;
            bytes[2] = (byte) 0;
            bytes[3] = (byte) 0;
            bytes[4] = (byte) 0;
        }

        sendCMD(cmdType, (byte) 0x05, (byte) m_iID, (byte) m_iSN, bytes);
    }

    /**
     * Reads a status byte, a type byte and a 16-bit error code; the status is mapped by getStatus,
     * stored in m_iQueryStatus and posted as what 8 with the error code.
     */
    public void OnHandleCmd80(int cmdType, Handler handle, String iFlag, String iAddrStr, String subStr) {
        int iStatus = 0;
        int iErrCode = 0;
        int iCmdCheck = -1;
        iStatus = Integer.parseInt(subStr.substring(0, 2), 16);// /< 功能说明：状态<br>
        iCmdCheck = Integer.parseInt(subStr.substring(2, 2 * 2), 16);// /< 功能说明：类型<br>
        iErrCode = Integer.parseInt(subStr.substring(2 * 2, 4 * 2), 16);// /< 功能说明：错误码<br>

        m_iQueryStatus = getStatus(iStatus);
        sendMessage(handle, 8, m_iQueryStatus, iErrCode, null);
    }

    /**
     * Data is a 16-bit address, a count byte, then the values. Only a single-value reply posts
     * anything (what 10), with the value parsed from all remaining hex and the raw text in obj.
     */
    public void OnHandleCmd83(int cmdType, Handler handle, String iFlag, String iAddrStr, String subStr) {
        int iAddr = -1;
        int iParamNum = -1;
        String paramValues = null;

        iAddr = Integer.parseInt(subStr.substring(0, 2 * 2), 16);// /< 功能说明：地址<br>
        iParamNum = Integer.parseInt(subStr.substring(2 * 2, 3 * 2), 16);// /< 功能说明：参数数<br>
        paramValues = subStr.substring(3 * 2);

        if (iParamNum == 0x01) {
            sendMessage(handle, 10, iAddr, Integer.parseInt(paramValues, 16), paramValues);
        }
    }

    /**
     * Posts what 11 with the first 16-bit value whatever the count byte says; the full value text
     * goes in obj.
     */
    public void OnHandleCmd84(int cmdType, Handler handle, String iFlag, String iAddrStr, String subStr) {
        int iAddr = -1;
        int iParamNum = -1;
        String paramValues = null;

        iAddr = Integer.parseInt(subStr.substring(0, 2 * 2), 16);// /< 功能说明：地址<br>
        iParamNum = Integer.parseInt(subStr.substring(2 * 2, 3 * 2), 16);// /< 功能说明：参数数<br>
        paramValues = subStr.substring(3 * 2);
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "84 iAddr: " + iAddr + " iParamNum: " + iParamNum + " paramValues: " + paramValues);

        sendMessage(handle, 11, iAddr, Integer.parseInt(paramValues.substring(0, 2 * 2), 16), paramValues);
    }

    /**
     * Success needs both a zero check byte and a zero error code: it posts what 15 with arg1 0,
     * marks the device busy and starts status polling. Any other combination posts arg1 1 with the
     * error code.
     */
    public void OnHandleCmd85(int cmdType, Handler handle, String iFlag, String iAddrStr, String subStr) {
        int iType = 0;
        int iStatus = 0;
        int iErrCode = 0;
        int iCmdCheck = -1;
        iType = Integer.parseInt(subStr.substring(0, 2), 16);// /< 功能说明：类型<br>
        iStatus = Integer.parseInt(subStr.substring(2, 2 * 2), 16);// /< 功能说明：状态<br>
        iCmdCheck = Integer.parseInt(subStr.substring(2 * 2, 3 * 2), 16);// /< 功能说明：校验<br>
        iErrCode = Integer.parseInt(subStr.substring(3 * 2, 5 * 2), 16);// /< 功能说明：错误码<br>
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "85 iErrCode: " + iErrCode + " iCmdCheck: " + iCmdCheck + " iStatus: " + iStatus + " iType: " + iType);

        if (iCmdCheck == 0)
        {
            if (iErrCode == 0) {
                sendMessage(handle, 15, 0, iErrCode, null);
                m_iQueryStatus = STATUS_BUSY;
                // m_iQueryStatus was just set busy, so reqQueryActionStatusDelay does not return
                // early and sends the first status query at once.
                reqQueryActionStatusDelay();
            } else {
                sendMessage(handle, 15, 1, iErrCode, null);
            }
        } else {
            sendMessage(handle, 15, 1, iErrCode, null);
        }
    }

    /**
     * 功能说明：解析机器信息应答<br>
     */
    public void OnHandleCmd89(int iCmdType, Handler handle, String iFlag, String iAddrStr, String subStr) {

        // The first two data bytes give the machine type. Example: "0105" gives 261.
        String dataType = subStr.substring(0, 4);
        m_iMachieType = Integer.parseInt(dataType, 16);

        subStr.substring(4, 14);
        // All of the data, machine-type bytes included, is decoded with the platform default
        // charset and posted as what 2 together with the machine type.
        String newString = new String(TcnUtility.hexStringToBytes(subStr));

        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "commondAnalyse",
                "machineTypeHex: " + dataType + " m_iMachieType: " + m_iMachieType + " hexVersion: " + subStr + " version: " + newString);

        m_WriteThread.setBusy(false);
        sendMessage(handle, 2, m_iMachieType, 0, newString);
    }

    /**
     * Status query: command byte 0x00 with no data, giving the nine-byte minimum frame.
     */
    private void sendQueryStatusCmd(int cmdType) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = cmdType;
        sendCMD(m_iCmdType, (byte) 0x00, (byte) m_iID, (byte) m_iSN, null);
    }

    /**
     * Machine-information query: command byte 0x09 with no data.
     */
    private void sendQueryMachieInfoCmd(int cmdType) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = cmdType;
        sendCMD(m_iCmdType, (byte) 0x09, (byte) m_iID, (byte) m_iSN, null);
    }

    private void reqQueryActionStatus() {
        m_iCmdType = 18;
        sendQueryStatusCmd(18);
    }

    /**
     * Returns at once when the last status reply said free. Otherwise it sends one status query
     * and schedules what 20 after 1000 ms, removing any pending what 20 first so repeated calls
     * keep at most one queued.
     */
    public void reqQueryActionStatusDelay() {
        if (STATUS_FREE == m_iQueryStatus) {
            return;
        }

        reqQueryActionStatus();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(20);
            m_ReceiveHandler.sendEmptyMessageDelayed(20, 1000L);
        }
    }

    /**
     * Cancels a pending what 20 without changing m_iQueryStatus.
     */
    public void removeQueryActionStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(20);
        }
    }

    // 功能说明：新设备升级
    private void sendUpdateCmd(int packageIndex, int totalPackagenum, byte[] pData) {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy())// /< 功能说明：如果硬件未准备好，不让它继续<br>
        {
            return;
        }

        m_iCmdType = 3680;
        // The buffer is always 260 bytes: package index and total count, each 16-bit big-endian,
        // then the data from offset 4. A short package leaves trailing zeros, and more than 256
        // data bytes makes arraycopy throw.
        byte[] bytes = new byte[256 + 4];

        bytes[0] = (byte) (packageIndex / 256);
        bytes[1] = (byte) (packageIndex % 256);
        bytes[2] = (byte) (totalPackagenum / 256);
        bytes[3] = (byte) (totalPackagenum % 256);

        System.arraycopy(pData, 0, bytes, 4, pData.length);

        sendCMD(m_iCmdType, (byte) 0x10, (byte) m_iID, (byte) m_iSN, bytes);
    }

    // 功能说明：软件更新解析
    public void OnHandleCmd90(int cmdType, Handler handle, String iFlag, String iAddrStr, String subStr) {
        int iCurrentCount = -1;
        int iResault = -1;

        // The reply carries the acknowledged package number and a result byte; result 0 moves on,
        // any other result resends that same package.
        iCurrentCount = Integer.parseInt(subStr.substring(0, 2 * 2), 16);// /< 功能说明：当前包序号<br>
        iResault = Integer.parseInt(subStr.substring(2 * 2, 3 * 2), 16);// /< 功能说明：结果<br>

        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "commondAnalyse",
                "90 iCurrentCount: " + iCurrentCount + " iResault: " + iResault + " cmdType: " + cmdType);

        if (iResault == 0) {
            m_iReUpdaeCount = 0;
            // Last package acknowledged: the upgrade ends with what 3686, arg1 1.
            if (iCurrentCount == m_DeviceUpgrade.getTotalCount()) {
                m_bIsUpdating = false;
                sendMessage(handle, 3686, 1, -1, null);
            } else {
                String data = m_DeviceUpgrade.getZhenData(iCurrentCount + 1);

                if (TextUtils.isEmpty(data)) {
                    m_bIsUpdating = false;
                    sendMessage(handle, 3686, 0, -1, null);
                } else {
                    // Progress is posted as what 3685 with getBaifenData for the acknowledged
                    // package before the next package is sent.
                    sendMessage(handle, 3685, 1,
                            m_DeviceUpgrade.getBaifenData(iCurrentCount), null);
                    sendUpdateCmd(iCurrentCount + 1, m_DeviceUpgrade.getTotalCount(), TcnUtility.hexStringToBytes(data));
                }
            }
        } else {
            // The counter is tested before it is incremented, so values 0 through 10 each allow a
            // retry and the twelfth straight failure ends the transfer with what 3686, arg1 0; any
            // successful reply resets it.
            if (m_iReUpdaeCount > 10) {
                m_bIsUpdating = false;
                sendMessage(handle, 3686, 0, -1, null);
            } else {
                m_iReUpdaeCount++;
                String data = m_DeviceUpgrade.getZhenData(iCurrentCount);

                if (TextUtils.isEmpty(data)) {
                    m_bIsUpdating = false;
                    sendMessage(handle, 3686, 0, -1, null);
                } else {
                    sendUpdateCmd(iCurrentCount, m_DeviceUpgrade.getTotalCount(), TcnUtility.hexStringToBytes(data));
                }
            }
        }
    }

    /**
     * A null handler drops the message silently; sendMessageDelay below follows the same rule.
     */
    protected void sendMessage(Handler handle, int what, int arg1, int arg2, Object obj) {
        if (handle == null) {
            return;
        }
        Message msg = handle.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handle.sendMessage(msg);
    }

    protected void sendMessageDelay(Handler handle, int what, int arg1, int arg2, long timeSpan, Object obj) {
        if (handle == null) {
            return;
        }
        Message msg = handle.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handle.sendMessageDelayed(msg, timeSpan);
    }

    @Override
    public void writeData(byte[] datas) {

    }

    /**
     * 功能说明：向下发数据命令<br>
     */
    public void sendCMD(int cmdType, byte cmd, byte id, byte sn, byte[] datas) {
        // id and sn are recorded before framing; every send builder passes m_iID and m_iSN back
        // in, so they stay the same unless a caller sends other values.
        m_iID = id;
        m_iSN = sn;
        writeData(cmdType, getCMD(cmd, id, sn, datas));
    }

    /**
     * During an upgrade any non-upgrade write is dropped with only a log line; the first upgrade
     * write switches that mode on.
     */
    public void writeData(int type, byte[] datas) {
        if (type == 3680) {
            m_bIsUpdating = true;
        } else {
            if (m_bIsUpdating) {
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "writeData",
                        "m_bIsUpdating return cmdType: " + type);
                return;
            }
        }
        long time = getCmdOverTimeSpan();
        isNotShowLog(type, false, datas);
        // Clearing here stops leftover partial text from an earlier exchange from merging with the
        // reply to this command.
        m_read_sbuff.delete(0, m_read_sbuff.length());// /< 功能说明：在开始发送命令时，删除接收缓存数据<br>
        m_iCmdType = type;

        // A null m_driveMessage gets a default 1000 ms timeout; otherwise the message prepared by
        // the request method is reused, so its params and timeout go out with the new frame bytes.
        if (m_driveMessage == null) {
            m_driveMessage = new DriveMessage();
            m_driveMessage.setCmdOverTimeSpan(1000L);
        }

        m_driveMessage.setCmdType(type);
        m_driveMessage.setData(datas);

        // The message is queued on the writer only when m_iSerialType equals
        // SERIAL_PORT_TYPE_TEMPC (115); with the initial -1 nothing is queued.
        if (SERIAL_PORT_TYPE_TEMPC == m_iSerialType) {
            m_WriteThread.sendMsg(m_driveMessage);
        }
    }

    /**
     * 功能说明：组装外设命令<br>
     */
    public byte[] getCMD(byte cmd, byte id, byte sn, byte[] datas) {
        // For n data bytes the frame is n + 9 bytes and the length field is total minus 6, i.e. n
        // + 3. Example: three data bytes give 12 bytes with length 0x0006; no data gives 9 bytes
        // with length 3.
        byte[] cmd1 = null;

        if (datas != null && datas.length > 0) {
            cmd1 = new byte[6 + 3 + datas.length];
            System.arraycopy(datas, 0, cmd1, 6, datas.length);
        } else {
            cmd1 = new byte[9];
        }

        cmd1[0] = CMD_STX;
        cmd1[1] = (byte) ((cmd1.length - 6) / 256);
        cmd1[2] = (byte) ((cmd1.length - 6) % 256);
        cmd1[3] = cmd;
        cmd1[4] = id;
        cmd1[5] = sn;
        // The two slots after the end byte are left zero, and the array goes to CrcUtil.getCrc,
        // whose result is returned.
        cmd1[cmd1.length - 3] = CMD_ETX;
        return getDataCrc(cmd1);
    }

    /**
     * 功能说明：获取数据和校验<br>
     */
    public byte getSumVerify(byte... bytes) {
        // Byte addition wraps modulo 256. Example: 0xF0 + 0x20 gives 0x10.
        byte checked = 0x0;
        for (int i = 0; i < bytes.length; i++) {
            checked += bytes[i];
        }

        return checked;
    }

    /**
     * 功能说明：获取异或校验<br>
     */
    public byte getCheckXorData(byte... param) {
        // Null or empty input yields 0 and a single byte returns itself. Example: 0x12 ^ 0x34 =
        // 0x26.
        if (param == null || param.length < 1) {
            return 0;
        }

        byte dysvalue = param[0];
        for (int i = 1; i < param.length; i++) {
            dysvalue = (byte) (dysvalue ^ param[i]);
        }

        return dysvalue;
    }

    /**
     * 功能说明：加crc校验<br>
     */
    private byte[] getDataCrc(byte[] bytes) {
        return CrcUtil.getCrc(bytes);
    }

    /**
     * Each chunk is posted as what 6 with arg1 the byte count, arg2 the board type (-1 unless
     * setBoardType is called) and obj the buffer.
     */
    private class ReadThread extends Thread {
        private boolean bIsRun;
        private int iBoardType;

        public ReadThread() {
            super();
            iBoardType = -1;
        }

        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean isRun) {
            bIsRun = isRun;
        }

        public void setBoardType(int boardType) {
            iBoardType = boardType;
        }

        @Override
        public void run() {
            super.run();

            // The stream is captured once, so deInit setting the field to null does not affect the
            // running loop; it stops on the run flag, an interrupt or an IOException.
            final InputStream inputStream = m_InputStream;
            if (inputStream == null) {
                return;
            }

            while (bIsRun && !isInterrupted()) {
                int size;
                try {
                    // A new buffer per read is needed because the array goes to the Handler as obj
                    // and is read later; reusing one would overwrite bytes not yet handled.
                    byte[] buffer = new byte[256];

                    size = inputStream.read(buffer);
                    if (size > 0) {
                        if (m_ReceiveHandler != null) {
                            Message msg = m_ReceiveHandler.obtainMessage();
                            msg.what = 6;
                            msg.arg1 = size;
                            // 功能说明：通信类型用于其它板处理<br>
                            msg.arg2 = iBoardType;
                            msg.obj = buffer;
                            m_ReceiveHandler.sendMessage(msg);

                        }
                    }
                } catch (IOException e) {
                    // Any IOException ends the thread, and nothing here starts it again.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Opens the device file with flags 0; a SecurityException, IOException or
     * InvalidParameterException is logged by openSerialPort.
     */
    private SerialPort getSerialPort(String serialStr, int baudrate)
            throws SecurityException, IOException, InvalidParameterException {
        return new SerialPort(new File(serialStr), baudrate, 0);
    }

    /**
     * On failure this only logs, leaving m_SerialPort and the streams unchanged and no new reader
     * started; init still goes on to build the writer.
     */
    private void openSerialPort(String seriPoart, int baudrate) {
        try {
            m_SerialPort = getSerialPort(seriPoart, baudrate);
            m_OutputStream = m_SerialPort.getOutputStream();
            m_InputStream = m_SerialPort.getInputStream();

            // A reader left from an earlier open is interrupted and dropped before the new one
            // starts.
            if (m_ReadThread != null) {
                m_ReadThread.interrupt();
                m_ReadThread = null;
            }
            m_ReadThread = new ReadThread();
            m_ReadThread.setName("ReadThread");
            m_ReadThread.setRun(true);
            m_ReadThread.start();

        } catch (SecurityException e) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "openSerialPort", "SecurityException e: " + e);
        } catch (IOException e) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "openSerialPort", "IOException e: " + e);
        } catch (InvalidParameterException e) {
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "openSerialPort", "InvalidParameterException e: " + e);
        }
    }

    // 将中间板的状态，解析成客户端所能理解的状态，
    private int getStatus(int status) {
        // Board status 0 maps to STATUS_FREE, 1 to STATUS_BUSY, and any other value to
        // STATUS_INVALID.
        switch (status) {
        case 0:
            return STATUS_FREE;
        case 1:
            return STATUS_BUSY;
        default:
            return STATUS_INVALID;
        }
    }
}
