/*
 * Talks to an alarm unit over a serial port at 9600 baud. The request methods build 7-byte frames
 * and write them; replies reach the internal AlarmHandler, are collected as hex text, cut into
 * 14-character frames, and reported to the caller's Handler. m_iCmdType records the last request
 * sent and is cleared when any reply frame is parsed. Replies are forwarded only between init and
 * deInit; deInit drops both handlers and any buffered text. A single shared instance is reached
 * through getInstance.
 */
package com.tallanor.cpt_board.board.alarm;

import android.os.Handler;
import android.os.Message;

import android_serialport_api.SerialPortController;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class AlarmControl {
    private static final String TAG = "AlarmControl";

    private static AlarmControl m_Instance;
    /**
     * Set to the message ID of the latest request and reset to -1 by commondAnalyse. It is only
     * logged; it does not change how replies are handled.
     */
    private volatile int m_iCmdType = -1;
    /**
     * Time of the last alarm reported upward. Starting at -1 lets the first alarm through
     * immediately.
     */
    private volatile long m_lAlarmTime = -1;
    private volatile boolean m_isInited = false;
    /**
     * Holds hex text received but not yet parsed, so a frame split across serial reads can be
     * completed later.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    private Handler m_ReceiveHandler = null;
    private Handler m_AlarmHandler = null;

    public static synchronized AlarmControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new AlarmControl();
        }

        return m_Instance;
    }

    public void init(Handler ReceiveHandler, String strAlarmSerialPort) {

        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "init", "m_isInited: " + m_isInited + " dev: " + strAlarmSerialPort);

        // Only the first call after construction or deInit takes effect. deInit clears m_isInited,
        // so a later init sets the handlers again and reopens the port.
        if (!m_isInited) {
            m_isInited = true;
            m_ReceiveHandler = ReceiveHandler;
            // The no-argument Handler binds to the Looper of the thread calling init, so that
            // thread needs a Looper, and replies are parsed there.
            m_AlarmHandler = new AlarmHandler();
            openSerialPort(strAlarmSerialPort);
        }

    }

    public void deInit() {
        m_isInited = false;
        // Dropping partial text means frames from a later init start from a clean buffer.
        m_read_sbuff.delete(0, m_read_sbuff.length());
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        if (m_AlarmHandler != null) {
            m_AlarmHandler.removeCallbacksAndMessages(null);
            m_AlarmHandler = null;
        }
    }

    public void reqAlarmParamQuery() {
        m_iCmdType = 12503; // 告警参数查询
        byte[] cmdData = getCmdDate((byte) 0x00, (byte) 0x00);
        writeDataAlarm(m_iCmdType, cmdData);
    }

    public void reqAlarmParamSetTime(int iTime) {
        // Values above 0xFF cannot fit the single value byte and are dropped silently; no reply
        // message is sent.
        if (iTime > 0xFF) {
            return;
        }
        m_iCmdType = 12504; // 告警时间设置
        byte cTime = Integer.valueOf(iTime).byteValue();
        byte[] cmdData = getCmdDate((byte) 0x01, cTime);
        writeDataAlarm(m_iCmdType, cmdData);
    }

    public void reqAlarmOff() {
        m_iCmdType = 12502; // 关闭告警功能
        byte[] cmdData = getCmdDate((byte) 0x02, (byte) 0x00);
        writeDataAlarm(m_iCmdType, cmdData);
    }

    /**
     * Frame layout: 02 03, key, value, key+value truncated to a byte, 03, then the XOR of the
     * first six bytes. For example, key 01 and value 1E give 02 03 01 1E 1F 03 02.
     */
    private byte[] getCmdDate(byte cCmdKey, byte cCmdValue) {
        byte[] cmdData = new byte[7];
        cmdData[0] = 0x02;
        cmdData[1] = 0x03;

        cmdData[2] = cCmdKey;
        cmdData[3] = cCmdValue;
        cmdData[4] = (byte) (cmdData[2] + cmdData[3]);
        cmdData[5] = 0x03;
        cmdData[6] = getCheckXorData(cmdData[0], cmdData[1], cmdData[2], cmdData[3], cmdData[4], cmdData[5]);
        return cmdData;
    }

    private void openSerialPort(String strAlarmSerialPort) {
        // The handler is registered before the port opens, so data arriving right after opening
        // already has a receiver.
        SerialPortController.getInstance().setHandlerAlarm(m_AlarmHandler);
        SerialPortController.getInstance().openSerialPortAlarm(strAlarmSerialPort, 9600);
    }

    private void writeDataAlarm(int cmdType, byte[] cmdData) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "writeDataAlarm", "cmdType: " + cmdType + " bytes: " + TcnUtility.bytesToHexString(cmdData));
        SerialPortController.getInstance().writeDataAlarm(cmdData);
    }

    /**
     * Returns 0 for null or empty input. Otherwise it XORs every byte in order; for example,
     * 02^03^01^1E^1F^03 gives 02.
     */
    private byte getCheckXorData(byte... dates) {
        if (dates == null) {
            return 0;
        }

        if (dates.length < 1) {
            return 0;
        }

        byte orval = dates[0];
        for (int i = 1; i < dates.length; i++) {
            orval ^= dates[i];
        }
        return orval;
    }

    /**
     * Silently does nothing before init or after deInit, because there is no receiver then.
     */
    private void sendMessage(int iMsgId, int arg1, int arg2, Object obj) {
        if (m_ReceiveHandler == null) {
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = iMsgId;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ReceiveHandler.sendMessage(msg);
    }

    private class AlarmHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // For this message ID, arg1 is the command type, arg2 the source and obj the raw
                // bytes read from the port.
                case 50001:
                    OnAnalyseProtocolData(msg.arg1, msg.arg2, (byte[]) msg.obj);
                    break;
            }
        }
    }

    private void OnAnalyseProtocolData(int cmdType, int cmdSrc, byte[] byteCmdData) {
        String strCmdData = TcnUtility.bytesToHexString(byteCmdData, cmdType);
        protocolAnalyse(strCmdData);
    }

    private void protocolAnalyse(String strCmdData) {
        if (strCmdData == null || strCmdData.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() strCmdData: " + strCmdData + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        try {

            m_read_sbuff.append(strCmdData);

            // Each frame is 7 bytes, which is 14 hex characters. The loop runs until fewer than
            // that remain.
            while (m_read_sbuff.length() >= 14) {
                // Discards text before the next 0203 header, or everything if there is none. For
                // example, AB0203011E1F0302 loses AB first.
                if (!m_read_sbuff.toString().startsWith("0203")) {
                    int idx = m_read_sbuff.indexOf("0203");
                    if (idx > 0) {
                        m_read_sbuff.delete(0, idx);
                    } else if (idx < 0) {
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                    }
                }

                // Resyncing may have shortened the buffer, so its length is checked again before
                // cutting a frame.
                if (m_read_sbuff.length() < 14) {
                    break;
                }

                //分离包 取头
                String newCmdData = m_read_sbuff.substring(0, 14);

                //包尾是否为 03
                if (newCmdData.substring(10, 12).equals("03")) {
                    commondAnalyse(m_iCmdType, newCmdData);
                    m_read_sbuff.delete(0, newCmdData.length());
                } else {
                    // With a wrong trailer, only the 0203 header is dropped, so the search resumes
                    // at the next header inside this text.
                    m_read_sbuff.delete(0, 4);
                }
            }
        } catch (Exception e) {
            // Any parse failure empties the buffer, so one bad frame cannot block later data.
            m_read_sbuff.delete(0, m_read_sbuff.length());
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
        }
    }

    private void commondAnalyse(int cmdType, String cmdData) {
        //收到告警告警信息 去掉请求
        m_iCmdType = -1;

        // Characters 4-5 hold the key byte and 6-7 the value byte; the value is read as hex, so 1E
        // gives 30.
        String strHead = cmdData.substring(4, 6);
        String value = cmdData.substring(6, 8);
        if (strHead.equals("00")) {         //查询应答
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "00 cmdType: " + cmdType + " cmdData: " + cmdData);
            int iTime = Integer.parseInt(value, 16);
            sendMessage(12503, iTime, -1, null);
        } else if (strHead.equals("A6")) {   //告警信息
            int iValue = Integer.parseInt(value, 16);
            if (iValue > 0) {
                long m_currAlarmTime = System.currentTimeMillis();
                // Sends at most one alarm every five minutes. Math.abs also lets one through if
                // the clock moves back by more than that.
                if (Math.abs(m_currAlarmTime - m_lAlarmTime) > 1000 * 60 * 5) {
                    m_lAlarmTime = m_currAlarmTime;
                    sendMessage(12501, -1, -1, null);
                }
            }
        } else if (strHead.equals("01")) {   //告警时间设置应答
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "01 cmdType: " + cmdType + " cmdData: " + cmdData);
            // A value of 0 is reported as arg1 = 1 and any other value as arg1 = 0; the close
            // reply below follows the same rule.
            if (Integer.parseInt(value, 16) == 0) {
                sendMessage(12504, 1, -1, null);
            } else {
                sendMessage(12504, 0, -1, null);
            }
        } else if (strHead.equals("02")) {   //告警关闭应答
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "02 cmdType: " + cmdType + " cmdData: " + cmdData);
            if (Integer.parseInt(value, 16) == 0) {
                sendMessage(12502, 1, -1, null);
            } else {
                sendMessage(12502, 0, -1, null);
            }
        }
    }
}
