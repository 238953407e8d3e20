/*
 * Sends commands through a WriteThread and reports shipment results to an Android Handler as
 * Messages. init must run first: it creates the WriteThread and stores the Handler, and writeData,
 * isBusy and sendMessage rely on them. handleBusyMessage gives up on a pending command after too
 * many retries or too much time and posts fail notices; otherwise it re-posts a busy notice every
 * 50 ms while the thread is busy. commondAnalyse reads fixed hex fields from a reply frame and
 * posts success or failure under CMD_QUERY_SHIP_STATUS or CMD_QUERY_SHIP_TEST_STATUS.
 * m_iShipStatus and m_iShipTestStatus act as latches so that a repeated reply is reported only
 * once.
 */
package com.tallanor.cpt_drives.DriveControl.aucma;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.math.BigDecimal;

public class DriveAcm {
    private static final String TAG = "DriveAcm";
    public static final int CMD_INVALID = -1;
    /**
     * Used as the Message what for busy notices and for the give-up notices in handleBusyMessage.
     */
    public static final int CMD_BUSY = 5340;
    public static final int CMD_SHIP = 5330;
    public static final int CMD_QUERY_SHIP_STATUS = 5830;
    public static final int CMD_SHIP_TEST = 5331;
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 5833;

    private static final int CMD_POLL_ACK = 0x01;// 应答

    private static final int CMD_POLL_NAK = 0x02;// 否定应答

    private static final int CMD_POLL_ANS = 0x03;// 处理应答

    public static final int CMD_QUERY_STATUS = 5320;

    private static DriveAcm m_Instance = null;


    /**
     * Passed to writeData by getCmdDataShip, set to CMD_POLL_ACK by reqACK and reset to -1 at the
     * start of commondAnalyse.
     */
    private volatile int m_iCmdType = -1;

    /**
     * Becomes SHIPING before a ship write, then SUCCESS or FAIL; once it is SUCCESS or FAIL,
     * commondAnalyse ignores further non-"01" replies on the ship path.
     */
    private volatile int m_iShipStatus = -1;
    private volatile int m_iShipTestStatus = -1;
    private volatile boolean m_isInited = false;
    /**
     * Holds received text across protocolAnalyse calls; it is cleared before every write and after
     * a parse exception.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    /**
     * Its serial type picks the port in writeData, its BValue picks the ship or test branch in
     * commondAnalyse, and copies of it travel in the posted Messages.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private Handler m_ReceiveHandler = null;


    private WriteThread m_WriteThread = null;

    /**
     * 初始化
     */
    public void init(Handler _handler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);
        // Only the first call creates the thread, so a Handler passed to a later call is ignored.
        if (!m_isInited) {
            m_isInited = true;
            m_ReceiveHandler = _handler;
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();
        }
    }


    /**
     * A result byte of 0 means success; any other value is passed on as the error code.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    public static final int SHIP_STATUS_INVALID = -1;
    public static final int SHIP_STATUS_SHIPING = 1;
    /**
     * message arg2= SHIP_STATUS_SUCCESS 表示出货成功
     */
    public static final int SHIP_STATUS_SUCCESS = 2;
    /**
     * message arg2= SHIP_STATUS_FAIL 表示出货失败
     */
    public static final int SHIP_STATUS_FAIL = 3;

    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;


    /**
     * 当前发送指令忙时操作
     */
    public void handleBusyMessage(MsgToSend currentSendMsg) {
        if (m_ReceiveHandler == null) {
            return;
        }
        if (currentSendMsg == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "handleBusyMessage cmdType: " + currentSendMsg.getCmdType() + " slotNo: " + currentSendMsg.getSlotNo()
                + " getAddrNum: " + currentSendMsg.getAddrNum());
        // Retry limit, e.g. maxCount 3 and currentCount 4 gives up here and posts the fail
        // notices.
        if (currentSendMsg.getCurrentCount() > currentSendMsg.getMaxCount()) {
            Message mMessage = m_ReceiveHandler.obtainMessage();
            mMessage.what = CMD_BUSY;
            mMessage.arg1 = currentSendMsg.getCmdType();
            mMessage.arg2 = CMD_INVALID;
            mMessage.obj = currentSendMsg;
            m_ReceiveHandler.sendMessage(mMessage);
            currentSendMsg.setErrCode(CMD_INVALID);

            // Ship and ship-test commands also get a fail result carrying the slot number and a
            // copy of the message, and their latch is set to FAIL so that later replies on that
            // path are skipped.
            if (CMD_SHIP == currentSendMsg.getCmdType()) {
                m_iShipStatus = SHIP_STATUS_FAIL;
                Message mShipMessage = m_ReceiveHandler.obtainMessage();
                mShipMessage.what = CMD_SHIP;
                mShipMessage.arg1 = currentSendMsg.getSlotNo();
                mShipMessage.arg2 = SHIP_STATUS_FAIL;
                mShipMessage.obj = new MsgToSend(currentSendMsg);
                m_ReceiveHandler.sendMessage(mShipMessage);
            } else if (CMD_SHIP_TEST == currentSendMsg.getCmdType()) {
                m_iShipTestStatus = SHIP_STATUS_FAIL;
                Message mShipTestMessage = m_ReceiveHandler.obtainMessage();
                mShipTestMessage.what = CMD_SHIP_TEST;
                mShipTestMessage.arg1 = currentSendMsg.getSlotNo();
                mShipTestMessage.arg2 = SHIP_STATUS_FAIL;
                mShipTestMessage.obj = new MsgToSend(currentSendMsg);
                m_ReceiveHandler.sendMessage(mShipTestMessage);
            }
            return;
        }

        long nEndTime = System.currentTimeMillis();

        // abs keeps the elapsed time positive if the clock moves back; e.g. cmdTime 1000 and now
        // 4500 gives 3500, which times out when overTimeSpan is 3000.
        long nConsumeTime = Math.abs(nEndTime - currentSendMsg.getCmdTime());

        if (currentSendMsg.getOverTimeSpan() < nConsumeTime) {
            Message mMessage = m_ReceiveHandler.obtainMessage();
            mMessage.what = CMD_BUSY;
            mMessage.arg1 = currentSendMsg.getCmdType();
            mMessage.arg2 = CMD_INVALID;
            mMessage.obj = currentSendMsg;
            m_ReceiveHandler.sendMessage(mMessage);
            currentSendMsg.setErrCode(CMD_INVALID);

            if (CMD_SHIP == currentSendMsg.getCmdType()) {
                m_iShipStatus = SHIP_STATUS_FAIL;
                Message mShipMessage = m_ReceiveHandler.obtainMessage();
                mShipMessage.what = CMD_SHIP;
                mShipMessage.arg1 = currentSendMsg.getSlotNo();
                mShipMessage.arg2 = SHIP_STATUS_FAIL;
                mShipMessage.obj = new MsgToSend(currentSendMsg);
                m_ReceiveHandler.sendMessage(mShipMessage);
            } else if (CMD_SHIP_TEST == currentSendMsg.getCmdType()) {
                m_iShipTestStatus = SHIP_STATUS_FAIL;
                Message mShipTestMessage = m_ReceiveHandler.obtainMessage();
                mShipTestMessage.what = CMD_SHIP_TEST;
                mShipTestMessage.arg1 = currentSendMsg.getSlotNo();
                mShipTestMessage.arg2 = SHIP_STATUS_FAIL;
                mShipTestMessage.obj = new MsgToSend(currentSendMsg);
                m_ReceiveHandler.sendMessage(mShipTestMessage);

            }
            return;
        } else {
            // The attempt counter grows only when neither the count limit nor the time limit was
            // hit.
            currentSendMsg.setCurrentCount(currentSendMsg.getCurrentCount() + 1);
        }
        // The same message object is posted again after 50 ms while the thread is busy; arg2
        // carries the serial type instead of CMD_INVALID, which sets it apart from the give-up
        // notices.
        if (isBusy()) {
            Message mMessage = m_ReceiveHandler.obtainMessage();
            mMessage.what = CMD_BUSY;
            mMessage.arg1 = currentSendMsg.getCmdType();
            mMessage.arg2 = currentSendMsg.getSerialType();
            mMessage.obj = currentSendMsg;
            m_ReceiveHandler.sendMessageDelayed(mMessage, 50L);
        }
    }

    /**
     * Returns false before init, when there is no write thread.
     */
    public boolean isBusy() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    private byte[] getCmdDataShip(int slotNumShip, String amountShip, String payMethodShip) {
        // Converts the amount string to cents: "2.50" times 100 gives 250, and longValue drops any
        // smaller fraction, so "1.234" gives 123; a non-numeric string throws
        // NumberFormatException.
        BigDecimal bigDecimalShip = new BigDecimal(amountShip);
        BigDecimal ff = new BigDecimal("100");
        long valueLongShip = bigDecimalShip.multiply(ff).longValue();
        byte[] cDataShip = getCmdData(slotNumShip, String.valueOf(valueLongShip));
        // SHIPING is not one of the latch values, so the next reply on the ship path is processed.
        m_iShipStatus = SHIP_STATUS_SHIPING;
        writeData(m_iCmdType, cDataShip);
        return cDataShip;
    }

    /**
     * 写数据
     */
    private void writeData(int cmdType, byte[] bytessMsg) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "writeData", "cmdType: " + cmdType + " bytessMsg: " + TcnUtility.bytesToHexString(bytessMsg));

        // Clearing the buffer drops any partial reply left from the previous command.
        m_read_sbuff.delete(0, m_read_sbuff.length());
        // The port comes from m_currentSendMsg, not from a parameter, and init must have run or
        // m_WriteThread is null and this throws.
        if (GROUP_SERIPORT_1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, cmdType, 1000L, bytessMsg, false);

        } else if (GROUP_SERIPORT_2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_2, cmdType, 1000L, bytessMsg, false);
        } else if (GROUP_SERIPORT_3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_3, cmdType, 1000L, bytessMsg, false);
        } else if (GROUP_SERIPORT_4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(GROUP_SERIPORT_4, cmdType, 1000L, bytessMsg, false);
        } else {
            // Any serial type outside 1 to 4 falls back to port 1.
            m_WriteThread.sendMsg(GROUP_SERIPORT_1, cmdType, 1000L, bytessMsg, false);
        }
    }


    private byte[] getCmdData(int cmdDataSlotNoOut, String amount) {
        return null;
    }


    private void reqACK(byte data) {
        m_iCmdType = CMD_POLL_ACK;
    }


    /**
     * 发送消息
     */
    private void sendMessage(int msgWhat, int arg1, int arg2, Object obj) {
        // Before init there is no Handler, and the message is silently dropped.
        if (m_ReceiveHandler == null) {
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = msgWhat;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ReceiveHandler.sendMessage(msg);
    }


    public void protocolAnalyse(String readMsg) {
        // 空数据只记录错误
        if (readMsg == null || readMsg.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() data: " + readMsg + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        // Text is appended before the length check, so fragments from several calls build up into
        // one frame.
        m_read_sbuff.append(readMsg);
        try {
            while (true) {
                // 最小包长为12
                if (m_read_sbuff.length() < 12) {
                    return;
                }
                return;
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse Exception  e: " + e + " m_read_sbuff: " + m_read_sbuff);
            // Clearing after any exception lets the next call start from an empty buffer.
            if (m_read_sbuff != null) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
        }

    }



    /**
     * cmdData is a hex string with two characters per byte, so substring(8, 10) is the fifth byte;
     * cmdIndex and cmdState are only logged.
     */
    private void commondAnalyse(int cmdIndex, int cmdState, String cmdData) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdIndex + " nextCmdType: " + cmdState);
        if (m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
            return;
        }
        m_iCmdType = -1;
        // 按固定偏移解析十六进制字段：柜号、货道号、金额(分)、支付方式、出货结果
        int iCabNo = Integer.parseInt(cmdData.substring(8, 10), 16);

        // All fields are parsed before the type check, so a frame shorter than 26 characters
        // throws here whatever its type.
        int slotNoShip = Integer.parseInt(cmdData.substring(10, 12), 16);

        double valueDoShip = TcnUtility.hexStringToDecimal((cmdData.substring(14, 20)));
        // The amount field is divided by 100 to give units, so a value of 250 becomes "2.5".
        String amount = String.valueOf(valueDoShip * 1 / 100D);

        int shipResult = Integer.parseInt(cmdData.substring(24, 26), 16);

        // The pay byte sits at characters 22 to 24 and the command type at characters 4 to 6.
        String pay = cmdData.substring(22, 24);
        String cmdTypeShip = cmdData.substring(4, 6);

        // 只处理0x7C指令处理应答帧
        if (cmdTypeShip.equals("7C")) {
            // 收0x7C应答
            reqACK((byte) 0x7C);
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "ship slotNoShip: " + slotNoShip + " shipResult: " + shipResult
                    + " getBValue: " + m_currentSendMsg.getBValue() + " pay: " + pay + " amount: " + amount + " iCabNo: " + iCabNo);

            // Replies with pay "01" skip the latch, so every such frame posts a result, on a fresh
            // copy with payMethod "0" and the slot and amount taken from the frame.
            if (pay.equals("01")) {
                MsgToSend mMsgToSend = new MsgToSend(m_currentSendMsg);
                mMsgToSend.setPayMethod("0");
                mMsgToSend.setSlotNo(slotNoShip);
                mMsgToSend.setAmount(amount);
                if (shipResult == SUCCESS) {
                    mMsgToSend.setErrCode(0);
                    m_iShipStatus = SHIP_STATUS_SUCCESS;
                    sendMessage(CMD_QUERY_SHIP_STATUS, slotNoShip, SHIP_STATUS_SUCCESS, mMsgToSend);
                } else {
                    m_iShipStatus = SHIP_STATUS_FAIL;
                    mMsgToSend.setErrCode(shipResult);
                    sendMessage(CMD_QUERY_SHIP_STATUS, slotNoShip, SHIP_STATUS_FAIL, mMsgToSend);
                }
            } else {

                // BValue true takes the ship path and false takes the ship-test path, each with
                // its own latch.
                if (m_currentSendMsg.getBValue()) {
                    if ((m_iShipStatus == SHIP_STATUS_SUCCESS || m_iShipStatus == SHIP_STATUS_FAIL)) {
                        return;
                    }
                    if (shipResult == SUCCESS) {
                        // The error code is written on the shared current message, and a copy is
                        // sent so that later changes do not reach the receiver.
                        m_currentSendMsg.setErrCode(0);
                        m_iShipStatus = SHIP_STATUS_SUCCESS;
                        sendMessage(CMD_QUERY_SHIP_STATUS, slotNoShip, SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                    } else {
                        m_iShipStatus = SHIP_STATUS_FAIL;
                        m_currentSendMsg.setErrCode(shipResult);
                        sendMessage(CMD_QUERY_SHIP_STATUS, slotNoShip, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    }

                } else {

                    // The test path uses m_iShipTestStatus as its latch, so a repeated reply after
                    // a test result is ignored.
                    if ((m_iShipTestStatus == SHIP_STATUS_SUCCESS || m_iShipTestStatus == SHIP_STATUS_FAIL)) {
                        return;
                    }
                    if (shipResult == SUCCESS) {
                        m_currentSendMsg.setErrCode(0);
                        m_iShipTestStatus = SHIP_STATUS_SUCCESS;
                        sendMessage(CMD_QUERY_SHIP_TEST_STATUS, slotNoShip, SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                    } else {
                        m_currentSendMsg.setErrCode(shipResult);
                        m_iShipTestStatus = SHIP_STATUS_FAIL;
                        sendMessage(CMD_QUERY_SHIP_TEST_STATUS, slotNoShip, SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    }
                }


            }

        }


    }


}
