/*
 * Drives a board over a serial link through a single shared instance: the public request methods
 * either build a frame and hand it to the write thread, or, while that thread is busy, post a
 * CMD_BUSY retry to the receive Handler that handleBusyMessage later turns back into the same
 * request. Most actions first send a status query, with m_iCmdType recording what was written and
 * m_iNextCmd recording what the status reply should trigger. protocolAnalyse reassembles hex text
 * from the port into frames, and commondAnalyse dispatches each frame on its command byte and
 * posts results as Handler messages whose what codes reuse the CMD_ constants. Polling loops for
 * ship status, busy status and key presses re-arm themselves on the Handler every 500 ms or 2 s.
 * init must run first, because until then the write thread is null and every request returns at
 * once.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * Holds the protocol constants and the per-transaction state that the request side and the reply
 * parser share; callers reach the one instance through getInstance.
 */
public class DriveControlCoff {

    // 选货返回判断
    public static final int SELECT_BUSY = -1;
    public static final int SELECT_FAIL = -2;
    public static final int SELECT_SUCCESS = 0;

    // 通信类型
    public static final int CMD_INVALID = -1; // 无效命令
    public static final String DATA_TYPE_DRIVE = "DRIVE_COFF"; // 显示串口类型

    // 选货
    public static final int CMD_SELECT_SLOTNO = 251;
    // 1、查询出货状态
    public static final int CMD_QUERY_SHIP_STATUS = 253;
    // 2、查询出货测试状态
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 254;
    // 3、查询驱动板状态，出货前
    public static final int CMD_QUERY_STATUS = 252;
    // 4、请求出货
    public static final int CMD_REQ_SHIP = 257;
    // 5、请求出货测试
    public static final int CMD_SHIP_TEST = 258;
    // 6、查询出杯状态
    public static final int CMD_QUERY_SHIP_CUP = 261;
    // 7、查询水温
    public static final int CMD_QUERY_WATER_TEMP = 259;
    // 8、出杯命令
    public static final int CMD_SHIP_CUP = 260;
    // 9、洗杯命令
    public static final int CMD_CLEAN = 262;
    // 10、查询驱动板状态，洗杯
    public static final int CMD_QUERY_CLEAN = 263;
    // 11、连续查询 查询出货状态命令
    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 255;
    // 12、连续查询驱动板状态
    public static final int CMD_QUERY_STATUS_LOOP = 256;
    // 查询按键命令
    public static final int CMD_QUERY_PRESS_KEY = 264;
    // 条件变化，跳货，查询按键，上报机器
    public static final int CMD_QUERY_PRESS_KEY_LOOP = 265;

    public static final int DO_NONE = -1;
    public static final int DO_START = 0;
    public static final int DO_END = 1;

    public static final int ERR_CODE_0 = 0;
    public static final int ERR_CODE_1 = 1;
    public static final int ERR_CODE_2 = 2;
    public static final int ERR_CODE_3 = 3;
    public static final int ERR_CODE_4 = 4;
    public static final int ERR_CODE_5 = 5;
    public static final int ERR_CODE_6 = 6;
    public static final int ERR_CODE_7 = 7;
    public static final int ERR_CODE_8 = 8;
    public static final int ERR_CODE_9 = 9;
    public static final int ERR_CODE_10 = 10;
    public static final int ERR_CODE_11 = 11;
    public static final int ERR_CODE_12 = 12;
    public static final int ERR_CODE_13 = 13;
    public static final int ERR_CODE_14 = 14;
    public static final int ERR_CODE_50 = 50;
    public static final int ERR_CODE_51 = 51;
    public static final int ERR_CODE_100 = 100;
    public static final int ERR_CODE_101 = 101;
    public static final int ERR_CODE_102 = 102;
    public static final int ERR_CODE_103 = 103;

    /**
     * Values 1 to 4 match the serial types that writeData routes to their own port number; any
     * other serial type falls back to port 1.
     */
    public static final int GROUP_SERIPORT_1 = 1;
    public static final int GROUP_SERIPORT_2 = 2;
    public static final int GROUP_SERIPORT_3 = 3;
    public static final int GROUP_SERIPORT_4 = 4;

    // 走货前判断
    public static final int STATUS_INVALID = -1; // 无效状态
    /**
     * The first four values come from the status byte of a status reply ("00", "01", "02", "04");
     * STATUS_BUSY is never parsed but set locally once a drink, cup or clean command is
     * acknowledged, so the polling loops treat the board as occupied.
     */
    public static final int STATUS_FREE = 0; // 空闲中(可接收命令)
    public static final int STATUS_SHIPING_DRINK = 1; // 出饮料中(不可接收命令)
    public static final int STATUS_SHIPING_CUP = 2; // 出纸杯中(不可接收命令)
    public static final int STATUS_CLEAN = 4; // 洗杯中(不可接收命令)
    public static final int STATUS_BUSY = 8; // 忙

    // 驱动板忙，被其他队列锁定
    public static final int CMD_BUSY = 250; // 驱动板忙

    // 按下按键查询的状态
    public static final int KEY_STATUS_INVALID = -1;
    /**
     * Mapped from the key reply's status byte, which may be 0, 1, 2, 3, 4 or 8; any other byte is
     * reported as KEY_STATUS_INVALID.
     */
    public static final int KEY_STATUS_NORMAL = 0; // 正常状态
    public static final int KEY_STATUS_LACK_WATER = 1; // 缺水状态
    public static final int KEY_STATUS_LACK_CUP = 2; // 缺杯状态
    public static final int KEY_COFF_STATUS_LACK_WATER_CUP = 3; // 缺水和缺杯
    public static final int KEY_STATUS_HEATING = 4; // 加热中
    public static final int KEY_STATUS_COOLING = 8; // 降温中

    // 杯子是否到位
    public static final int SHIP_STATUS_INVALID = -1; // 查询饮料或者杯子无效状态
    /**
     * Sent as arg2 of CMD_QUERY_SHIP_STATUS and CMD_QUERY_SHIP_TEST_STATUS messages;
     * reqQueryShipStatusDelay keeps polling only while m_bShipStatus equals SHIP_STATUS_SHIPING.
     */
    public static final int SHIP_STATUS_SHIPING = 1; // 正在出饮料或杯子
    public static final int SHIP_STATUS_SUCCESS = 2; // 已经出饮料或杯到位
    public static final int SHIP_STATUS_FAIL = 3; // 出饮料或杯子故障

    /**
     * Command most recently written to the port; the parser hands it to commondAnalyse, which
     * resets it to CMD_INVALID on every frame of full length.
     */
    private volatile int m_iCmdType = CMD_INVALID;
    /**
     * Action to take once the pending status reply arrives; the request methods set it before
     * calling reqQueryStatusCmd, and commondAnalyse reads it from its parameter after clearing the
     * field.
     */
    private volatile int m_iNextCmd = CMD_INVALID;
    /**
     * Last board state from a status reply, or STATUS_BUSY after an acknowledged drink, cup or
     * clean command; it stays STATUS_INVALID until the first reply and decides whether the key
     * loop and busy loop continue.
     */
    private volatile int m_iQueryStatus = STATUS_INVALID;
    private volatile int m_bShipStatus = SHIP_STATUS_INVALID;
    private volatile int m_bShipTestStatus = SHIP_STATUS_INVALID;
    /**
     * Guards init so the write thread and the key loop are only started once per init/deInit
     * cycle.
     */
    private volatile boolean m_isInited = false;
    /**
     * Becomes true on the first status reply; until then the key loop sends status queries instead
     * of key queries.
     */
    private volatile boolean m_isQueryed = false;

    /**
     * Accumulates hex text from the port across calls to protocolAnalyse; writeData empties it
     * before each send so leftovers from an earlier reply are not matched to the new command.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * Reused transaction record: getCurrentMessage rewrites it in place, and ship-status results
     * are posted as copies made with the copy constructor.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Serves both as the sink for results and as the queue for delayed busy retries and polling
     * loops; it is also given to the write thread as its send handler.
     */
    private Handler m_ReceiveHandler = null;
    /**
     * Gates every request through isBusy; commondAnalyse clears its busy flag with setBusy(false)
     * once a reply is handled.
     */
    private WriteThread m_WriteThread = null;

    private static DriveControlCoff m_Instance = null;
    private static final String TAG = "DriveControlCoff";

    /**
     * Synchronized so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized DriveControlCoff getInstance() {
        if (null == m_Instance) {
            m_Instance = new DriveControlCoff();
        }
        return m_Instance;
    }

    // 异步发送消息，和底层控制消息
    public void init(Handler mReceiveHandler, int serialType) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "..init", "initialize m_isInited: " + m_isInited
            + " seriType: " + serialType);
        // While already initialized, later calls are ignored, including any new handler or serial
        // type they pass; deInit clears the flag so init can run again.
        if (!m_isInited) {
            m_isInited = true;

            m_ReceiveHandler = mReceiveHandler;
            // writeData later reads the serial type from the current message to pick the port
            // number.
            m_currentSendMsg.setSerialType(serialType);

            // 建立队列处理机制
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();

            // 5秒后开始循环查询按键
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_PRESS_KEY_LOOP, 5 * 1000);
        }
    }

    /**
     * Stops the write thread, empties the receive buffer and drops every pending message on the
     * handler, busy retries and loop messages included, before forgetting the handler.
     */
    public void deInit() {
        m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        if (null != m_WriteThread) {
            m_WriteThread.stopWriteThreads();
        }
        if (null != m_ReceiveHandler) {
            // Passing null to removeCallbacksAndMessages removes all pending callbacks and
            // messages of this handler.
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }

        removeQueryKeyPress();
        removeQueryStatus();
        removeQueryShipStatus();
    }

    // 判断队列是否忙
    public boolean isBusy() {
        // Before init, or after deInit leaves the thread object in place, this reflects the write
        // thread; with no thread the queue counts as idle.
        if (null != m_WriteThread) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    // 处理设备忙消息
    public void handleBusyMessage(MsgToSend msgTosend) {
        // Runs for each CMD_BUSY retry carrying a MsgToSend; it gives up, waits again, or
        // re-issues the original request once the write thread is free. Nothing happens without a
        // handler or a message.
        if ((null == m_ReceiveHandler) || (null == msgTosend)) {
            return;
        }

        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "handleBusyMessage", "handleBusyMessage cmdType: "
            + msgTosend.getCmdType() + " slotNo: " + msgTosend.getSlotNo() + " getAddrNum: " + msgTosend.getAddrNum());

        long spanTime = 0;
        // Retry budget: sendBusyMessage starts the count at 0 with maxCount 20, and each wait adds
        // 1, so when the count reaches 21 the next call fails the request after about 21 waits of
        // 50 ms.
        if (msgTosend.getCurrentCount() > msgTosend.getMaxCount()) {
            // Final failure is posted with arg2 CMD_INVALID, while waiting retries carry the
            // serial type in arg2.
            Message msgBusy = m_ReceiveHandler.obtainMessage();
            msgBusy.what = CMD_BUSY;
            msgBusy.arg1 = msgTosend.getCmdType();
            msgBusy.arg2 = CMD_INVALID;
            msgBusy.obj = msgTosend;
            m_ReceiveHandler.sendMessage(msgBusy);

            msgTosend.setErrCode(CMD_INVALID);

            // Ship and ship-test requests also get SHIP_STATUS_FAIL on their status channel, so a
            // listener waiting for a ship result is told it ended; the copy keeps later edits of
            // the message out of the posted one.
            if (CMD_REQ_SHIP == msgTosend.getCmdType()) {
                msgBusy = m_ReceiveHandler.obtainMessage();
                msgBusy.what = CMD_QUERY_SHIP_STATUS;
                msgBusy.arg1 = msgTosend.getSlotNo();
                msgBusy.arg2 = SHIP_STATUS_FAIL;
                msgBusy.obj = new MsgToSend(msgTosend);
                m_ReceiveHandler.sendMessage(msgBusy);
            } else if (CMD_SHIP_TEST == msgTosend.getCmdType()) {
                msgBusy = m_ReceiveHandler.obtainMessage();
                msgBusy.what = CMD_QUERY_SHIP_TEST_STATUS;
                msgBusy.arg1 = msgTosend.getSlotNo();
                msgBusy.arg2 = SHIP_STATUS_FAIL;
                msgBusy.obj = new MsgToSend(msgTosend);
                m_ReceiveHandler.sendMessage(msgBusy);
            }
        } else {
            // Math.abs keeps the span positive if the wall clock is set back between queueing and
            // retrying.
            spanTime = Math.abs(System.currentTimeMillis() - msgTosend.getCmdTime());
            // overTimeSpan is 2000 ms for select, ship and ship test and 1000 ms for the other
            // commands; a select queued 2100 ms ago therefore fails here even if retries remain.
            if (msgTosend.getOverTimeSpan() < spanTime) {
                Message msgBusy = m_ReceiveHandler.obtainMessage();
                msgBusy.what = CMD_BUSY;
                msgBusy.arg1 = msgTosend.getCmdType();
                msgBusy.arg2 = CMD_INVALID;
                msgBusy.obj = msgTosend;
                m_ReceiveHandler.sendMessage(msgBusy);

                msgTosend.setErrCode(CMD_INVALID);

                if (CMD_REQ_SHIP == msgTosend.getCmdType()) {
                    msgBusy = m_ReceiveHandler.obtainMessage();
                    msgBusy.what = CMD_QUERY_SHIP_STATUS;
                    msgBusy.arg1 = msgTosend.getSlotNo();
                    msgBusy.arg2 = SHIP_STATUS_FAIL;
                    msgBusy.obj = new MsgToSend(msgTosend);
                    m_ReceiveHandler.sendMessage(msgBusy);
                } else if (CMD_SHIP_TEST == msgTosend.getCmdType()) {
                    msgBusy = m_ReceiveHandler.obtainMessage();
                    msgBusy.what = CMD_QUERY_SHIP_TEST_STATUS;
                    msgBusy.arg1 = msgTosend.getSlotNo();
                    msgBusy.arg2 = SHIP_STATUS_FAIL;
                    msgBusy.obj = new MsgToSend(msgTosend);
                    m_ReceiveHandler.sendMessage(msgBusy);
                }
            } else {
                // The attempt is counted before the busy check, so both waiting and re-issuing use
                // up the budget.
                msgTosend.setCurrentCount(msgTosend.getCurrentCount() + 1);
                // Still busy: the same object is posted again after 50 ms, keeping its original
                // cmdTime so the timeout keeps running.
                if (isBusy()) {
                    Message msgBusy = m_ReceiveHandler.obtainMessage();
                    msgBusy.what = CMD_BUSY;
                    msgBusy.arg1 = msgTosend.getCmdType();
                    msgBusy.arg2 = msgTosend.getSerialType();
                    msgBusy.obj = msgTosend;
                    m_ReceiveHandler.sendMessageDelayed(msgBusy, 50);
                } else {
                    // Free: the listed commands go back through their public request methods with
                    // the stored serial type, slot and board group; a queued status query and any
                    // other command type are not resent from here.
                    if (CMD_QUERY_STATUS != msgTosend.getCmdType()) {
                        if (CMD_SELECT_SLOTNO == msgTosend.getCmdType()) {
                            reqSelectSlotNo(msgTosend.getSerialType(), msgTosend.getSlotNo(), msgTosend.getBoardGrp());
                        } else if (CMD_REQ_SHIP == msgTosend.getCmdType()) {
                            ship(msgTosend.getSerialType(), msgTosend.getSlotNo(), msgTosend.getBoardGrp(), msgTosend.getPayMethod(),
                                msgTosend.getTradeNo());
                        } else if (CMD_SHIP_TEST == msgTosend.getCmdType()) {
                            shipTest(msgTosend.getSerialType(), msgTosend.getSlotNo(), msgTosend.getBoardGrp());
                        } else if (CMD_SHIP_CUP == msgTosend.getCmdType()) {
                            reqShipCup(msgTosend.getSerialType(), msgTosend.getBoardGrp());
                        } else if (CMD_QUERY_WATER_TEMP == msgTosend.getCmdType()) {
                            reqQueryWaterTemp(msgTosend.getSerialType(), msgTosend.getBoardGrp());
                        } else if (CMD_CLEAN == msgTosend.getCmdType()) {
                            reqClean(msgTosend.getSerialType(), msgTosend.getBoardGrp());
                        }
                    }
                }
            }
        }
    }

    // 1、激活选货
    public void reqSelectSlotNo(int serialType, int slotNo, byte boardGrp) {
        // Does nothing before init.
        if (null == m_WriteThread) {
            return;
        }

        // While writing, a retry is queued with maxCount 20 and a 2 s timeout; the pay method
        // comes from the previous current message because the caller gives none.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, CMD_SELECT_SLOTNO, slotNo, 20, false, boardGrp, 1000 * 2, m_currentSendMsg.getPayMethod());
        } else {
            // addrNum is slotNo % 100, so slot 205 addresses 5 on its board.
            m_currentSendMsg = getCurrentMessage(serialType, CMD_SELECT_SLOTNO, slotNo, 20, false, boardGrp, 1000 * 2, m_currentSendMsg.getPayMethod());

            // Selection sends no frame of its own: the status reply is reported as
            // CMD_SELECT_SLOTNO with the slot, the error code and the board state.
            m_iNextCmd = CMD_SELECT_SLOTNO;
            reqQueryStatusCmd();
        }
    }

    // 10、杯子到位，出货
    public void ship(int serialType, int slotNo, byte boardGrp, String payMethod, String tradeNo) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            // The busy retry keeps the pay method and trade number so the re-issued ship carries
            // them.
            sendBusyMessage(serialType, CMD_REQ_SHIP, slotNo, 20, false, boardGrp, 1000 * 2, payMethod, tradeNo);
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, CMD_REQ_SHIP, slotNo, 20, false, boardGrp, 1000 * 2, payMethod, tradeNo);

            // The drink command only follows if the status reply shows the board free with error 0
            // or 0xFF.
            m_iNextCmd = CMD_REQ_SHIP;
            // Reset so the ship-status poll cannot start until the drink acknowledgement sets
            // SHIP_STATUS_SHIPING.
            m_bShipStatus = SHIP_STATUS_INVALID;
            // SHIP_STATUS_SHIPING is posted before any frame is sent, announcing the start of the
            // vend with a copy of the current message.
            Message msgShipStatus = m_ReceiveHandler.obtainMessage();
            msgShipStatus.what = CMD_QUERY_SHIP_STATUS;
            msgShipStatus.arg1 = slotNo;
            msgShipStatus.arg2 = SHIP_STATUS_SHIPING;
            msgShipStatus.obj = new MsgToSend(m_currentSendMsg);
            m_ReceiveHandler.sendMessage(msgShipStatus);

            reqQueryStatusCmd();
        }
    }

    // 杯子到位，出货测试
    public void shipTest(int serialType, int slotNo, byte boardGrp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialType, CMD_SHIP_TEST, slotNo, 20, false, boardGrp, 1000 * 2, m_currentSendMsg.getPayMethod());
        } else {
            m_currentSendMsg = getCurrentMessage(serialType, CMD_SHIP_TEST, slotNo, 20, false, boardGrp, 1000 * 2, m_currentSendMsg.getPayMethod());

            // Cleared first for the same reason as in ship: the test poll starts only after the
            // acknowledgement.
            m_bShipTestStatus = SHIP_STATUS_INVALID;
            m_iNextCmd = CMD_SHIP_TEST;

            // The shipping notice here carries the current message object itself rather than a
            // copy.
            if (null != m_ReceiveHandler) {
                Message msgShipStatus = m_ReceiveHandler.obtainMessage();
                msgShipStatus.what = CMD_QUERY_SHIP_TEST_STATUS;
                msgShipStatus.arg1 = slotNo;
                msgShipStatus.arg2 = SHIP_STATUS_SHIPING;
                msgShipStatus.obj = m_currentSendMsg;
                m_ReceiveHandler.sendMessage(msgShipStatus);
            }

            reqQueryStatusCmd();
        }
    }

    // 11、查询驱动板状态
    public void reqQueryStatus(int serialType, byte boardGrp) {
        if (null == m_WriteThread) {
            return;
        }

        // Busy retry through the third sendBusyMessage overload with maxCount 20, errCode
        // STATUS_INVALID, flag -1 and a 1 s timeout.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, CMD_QUERY_STATUS, 20, STATUS_INVALID, -1, boardGrp, 1000 * 1);
        } else {
            // The slot and pay method of the previous transaction are carried over, so later
            // reports still name the last slot.
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, CMD_QUERY_STATUS, 10, STATUS_INVALID, false, boardGrp, 1000 * 1);

            // m_iNextCmd is left unchanged, so the reply is handled per whatever follow-up is
            // still pending and is otherwise reported as a plain CMD_QUERY_STATUS.
            reqQueryStatusCmd();
        }
    }

    // 13、查询水温
    public void reqQueryWaterTemp(int serialType, byte boardGrp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, CMD_QUERY_WATER_TEMP, 20, STATUS_INVALID, -1, boardGrp, 1000 * 1);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, CMD_QUERY_WATER_TEMP, 10, STATUS_INVALID, false, boardGrp, 1000 * 1);

            // m_iCmdType must be set before the frame helper because writeData tags the send with
            // it.
            m_iCmdType = CMD_QUERY_WATER_TEMP;
            reqQueryWaterTempCmd();
        }
    }

    // 12、走货
    private void reqShipDrink(int addrNum) {
        if (null == m_WriteThread) {
            return;
        }

        // No retry is queued here; this is reached from commondAnalyse right after setBusy(false),
        // so the gate normally passes.
        if (m_WriteThread.isBusy()) {
            return;
        }
        m_iCmdType = CMD_REQ_SHIP;
        // Cleared so the acknowledgement is handled by its command byte alone and triggers no
        // follow-up.
        m_iNextCmd = CMD_INVALID;
        reqShipDrinkCmd(addrNum);
    }

    // 12、走货测试
    private void reqShipDrinkTest(int addrNum) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }
        // The test sends the same frame as a real vend; only m_iCmdType lets the acknowledgement
        // start the test poll instead of the ship poll.
        m_iCmdType = CMD_SHIP_TEST;
        m_iNextCmd = CMD_INVALID;
        reqShipDrinkCmd(addrNum);
    }

    // 14、出纸杯
    public void reqShipCup(int serialType, byte boardGrp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, CMD_SHIP_CUP, 20, STATUS_INVALID, -1, boardGrp, 1000 * 1);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, CMD_SHIP_CUP, 10, STATUS_INVALID, false, boardGrp, 1000 * 1);

            // Set before sending so the acknowledgement's handling and the port tag match the cup
            // command.
            m_iCmdType = CMD_SHIP_CUP;
            reqShipCupCmd();
        }
    }

    // 15、洗杯机清洗
    public void reqClean(int serialType, byte boardGrp) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, CMD_CLEAN, 20, STATUS_INVALID, -1, boardGrp, 1000 * 1);
        } else {
            m_currentSendMsg = getCurrentMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serialType, CMD_CLEAN, 10, STATUS_INVALID, false, boardGrp, 1000 * 1);

            // Set before sending for the same reason as the cup command.
            m_iCmdType = CMD_CLEAN;
            reqCleanCmd();
        }
    }

    // 16、查询按键
    public void reqPressKey() {
        if (null == m_WriteThread) {
            return;
        }

        // Busy just skips this round; the key loop calls again 500 ms later.
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_QUERY_PRESS_KEY;
        reqPressKeyCmd();
    }

    // 设置消息到发送Handler
    private void sendBusyMessage(int serialType, int msgType, int slotNo, int maxCount, boolean isQuery, byte boardGrp, long overTimeSpan, String payMethod) {
        // Does nothing without a handler, so requests made before init or after deInit are
        // dropped.
        if (null == m_ReceiveHandler) {
            return;
        }
        long cmdTime = System.currentTimeMillis();
        // Address derived like the current message: slot 312 gives address 12.
        int addrNum = slotNo % 100;
        MsgToSend msgBusy = new MsgToSend(serialType, msgType, slotNo, addrNum, 0/* current count */, maxCount, CMD_INVALID, isQuery, boardGrp, cmdTime, overTimeSpan, payMethod);

        Message msgSend = m_ReceiveHandler.obtainMessage();
        msgSend.what = CMD_BUSY;
        msgSend.arg1 = msgType;
        msgSend.arg2 = serialType;
        msgSend.obj = msgBusy;
        // The 50 ms delay sets the pace of busy retries; handleBusyMessage reposts with the same
        // delay.
        m_ReceiveHandler.sendMessageDelayed(msgSend, 50);
    }

    // 设置消息到发送Handler
    private void sendBusyMessage(int serialType, int msgType, int slotNo, int maxCount, boolean isQuery, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo) {
        if (null == m_ReceiveHandler) {
            return;
        }
        long cmdTime = System.currentTimeMillis();
        int addrNum = slotNo % 100;
        MsgToSend msgBusy = new MsgToSend(serialType, msgType, slotNo, addrNum, 0/* current count */, maxCount, CMD_INVALID, isQuery, boardGrp, cmdTime, overTimeSpan, payMethod, tradeNo);

        Message msgSend = m_ReceiveHandler.obtainMessage();
        msgSend.what = CMD_BUSY;
        msgSend.arg1 = msgType;
        msgSend.arg2 = serialType;
        msgSend.obj = msgBusy;
        m_ReceiveHandler.sendMessageDelayed(msgSend, 50);
    }

    /**
     * Used by the commands that need no slot from the caller; slot, address and pay method are set
     * after construction because this constructor takes none of them.
     */
    private void sendBusyMessage(int slotNo, String payMethod, int serialType, int msgType, int maxCount, int errCode, int flag, byte boardGrp, long overTimeSpan) {
        if (null == m_ReceiveHandler) {
            return;
        }
        long cmdTime = System.currentTimeMillis();

        MsgToSend msgBusy = new MsgToSend(serialType, msgType, 0, maxCount, errCode, flag, boardGrp, cmdTime, overTimeSpan);
        msgBusy.setSlotNo(slotNo);
        msgBusy.setAddrNum(slotNo % 100);
        msgBusy.setPayMethod(payMethod);

        Message msgSend = m_ReceiveHandler.obtainMessage();
        msgSend.what = CMD_BUSY;
        msgSend.arg1 = msgType;
        msgSend.arg2 = serialType;
        msgSend.obj = msgBusy;
        m_ReceiveHandler.sendMessageDelayed(msgSend, 50);
    }

    /**
     * Resets the shared current message in place, creating it only when null, with a zero retry
     * count, errCode CMD_INVALID and cmdTime set to now; the returned object is the field itself.
     */
    private MsgToSend getCurrentMessage(int serialType, int msgType, int slotNo, int maxCount, boolean isQuery, byte boardGrp, long overTimeSpan, String payMethod) {
        long cmdTime = System.currentTimeMillis();
        int addrNum = slotNo % 100;

        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, msgType, slotNo, addrNum, 0/* current count */, maxCount, CMD_INVALID, isQuery, boardGrp, cmdTime, overTimeSpan, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, msgType, slotNo, addrNum, 0/* current count */, maxCount, CMD_INVALID, isQuery, boardGrp, cmdTime, overTimeSpan, payMethod);
        }
        return m_currentSendMsg;
    }

    /**
     * Same as the overload above, with the trade number stored as well for ship requests.
     */
    private MsgToSend getCurrentMessage(int serialType, int msgType, int slotNo, int maxCount, boolean isQuery, byte boardGrp, long overTimeSpan, String payMethod, String tradeNo) {
        long cmdTime = System.currentTimeMillis();
        int addrNum = slotNo % 100;

        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, msgType, slotNo, addrNum, 0/* current count */, maxCount, CMD_INVALID, isQuery, boardGrp, cmdTime, overTimeSpan, payMethod, tradeNo);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, msgType, slotNo, addrNum, 0/* current count */, maxCount, CMD_INVALID, isQuery, boardGrp, cmdTime, overTimeSpan, payMethod, tradeNo);
        }
        return m_currentSendMsg;
    }

    /**
     * Variant for commands that carry over the previous slot; slot, address and pay method are
     * applied after the reset, using the values the caller read before the reset.
     */
    private MsgToSend getCurrentMessage(int slotNo, String payMethod, int serialType, int msgType, int maxCount, int errCode, boolean isQuery, byte boardGrp, long overTimeSpan) {
        long cmdTime = System.currentTimeMillis();

        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(serialType, msgType, 0, maxCount, errCode, isQuery, boardGrp, cmdTime, overTimeSpan);
        } else {
            m_currentSendMsg.setMsgToSend(serialType, msgType, 0, maxCount, errCode, isQuery, boardGrp, cmdTime, overTimeSpan);
        }
        m_currentSendMsg.setSlotNo(slotNo);
        m_currentSendMsg.setAddrNum(slotNo % 100);
        m_currentSendMsg.setPayMethod(payMethod);

        return m_currentSendMsg;
    }

    // 0、查询驱动板状态
    private void reqQueryStatusCmd() {
        // Each frame helper repeats the null and busy gates because handleBusyMessage and the
        // loops can call in directly.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Sets m_iCmdType itself, so every path that asks for status, whether a follow-up or a
        // plain query, tags the send as a status query.
        m_iCmdType = CMD_QUERY_STATUS;
        // Frame: header 0x02, the 0x02 byte, command code 0x00 given twice, tail 0x03, then an XOR
        // check byte: 0x02^0x02^0x00^0x00^0x03 gives 0x03.
        byte[] bData = new byte[6];
        bData[0] = 0x02; // CMD_VEND;
        bData[1] = 0x02; // aaddress;
        bData[2] = 0x00; // Cmd;
        bData[3] = 0x00; // Cmd;
        bData[4] = 0x03; // CMD_TAIL;
        bData[5] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4]);

        writeData(m_iCmdType, bData);
    }

    // 1、走货命令
    private void reqShipDrinkCmd(int addrNum) {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // The drink frame is one byte longer: the command code 0x01 is followed by the address and
        // then their sum.
        byte[] bData = new byte[7];
        bData[0] = 0x02; // CMD_VEND;
        bData[1] = 0x03; // aaddress;
        bData[2] = 0x01; // Cmd;
        // byteValue keeps the low 8 bits; addresses come from slotNo % 100, so a non-negative slot
        // gives 0 to 99.
        bData[3] = Integer.valueOf(addrNum).byteValue(); // Cmd;
        // The sum is truncated to a byte: address 5 gives 0x01 + 0x05 = 0x06.
        bData[4] = (byte) (bData[2] + bData[3]); // Cmd;
        bData[5] = 0x03; // CMD_TAIL;
        // The check byte covers all six bytes before it, the address and sum included.
        bData[6] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4], bData[5]);

        writeData(m_iCmdType, bData);
    }

    // 2、查询水温命令
    private void reqQueryWaterTempCmd() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Same 6-byte layout as the status frame with command code 0x02; the reply carries this
        // code back at text offset 4, which commondAnalyse dispatches on.
        byte[] bData = new byte[6];
        bData[0] = 0x02; // CMD_VEND;
        bData[1] = 0x02; // aaddress;
        bData[2] = 0x02; // Cmd;
        bData[3] = 0x02; // Cmd;
        bData[4] = 0x03; // CMD_TAIL;
        bData[5] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4]);

        writeData(m_iCmdType, bData);
    }

    // 3、出纸杯命令
    private void reqShipCupCmd() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Command code 0x03, matching the "03" branch of commondAnalyse.
        byte[] bData = new byte[6];
        bData[0] = 0x02; // CMD_VEND;
        bData[1] = 0x02; // aaddress;
        bData[2] = 0x03; // Cmd;
        bData[3] = 0x03; // Cmd;
        bData[4] = 0x03; // CMD_TAIL;
        bData[5] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4]);

        writeData(m_iCmdType, bData);
    }

    // 4、洗杯机清洗命令
    private void reqCleanCmd() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Command code 0x04, matching the "04" branch of commondAnalyse.
        byte[] bData = new byte[6];
        bData[0] = 0x02; // CMD_VEND;
        bData[1] = 0x02; // aaddress;
        bData[2] = 0x04; // Cmd;
        bData[3] = 0x04; // Cmd;
        bData[4] = 0x03; // CMD_TAIL;
        bData[5] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4]);

        writeData(m_iCmdType, bData);
    }

    // 5、查询按键
    private void reqPressKeyCmd() {
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Command code 0x05, matching the "05" branch of commondAnalyse.
        byte[] bData = new byte[6];
        bData[0] = 0x02; // CMD_VEND;
        bData[1] = 0x02; // aaddress;
        bData[2] = 0x05; // Cmd;
        bData[3] = 0x05; // Cmd;
        bData[4] = 0x03; // CMD_TAIL;
        bData[5] = getCheckXorData(bData[0], bData[1], bData[2], bData[3], bData[4]);

        writeData(m_iCmdType, bData);
    }

    /**
     * Sends a built frame on the port picked from the current message's serial type, tagged with
     * the command so the write thread can track it.
     */
    private void writeData(int iMsg, byte[] bData) {
        // Emptied before each send so the parser only sees text received after this command.
        m_read_sbuff.delete(0, m_read_sbuff.length());
        boolean isQuery = false;
        // Only key queries are sent with isQuery true.
        if (CMD_QUERY_PRESS_KEY == iMsg) {
            isQuery = true;
        }
        // Serial types 1 to 4 go to the port of the same number and anything else to port 1; every
        // send passes 500 as the third argument.
        if (1 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(1, iMsg, 500, bData, isQuery);
        } else if (2 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(2, iMsg, 500, bData, isQuery);
        } else if (3 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(3, iMsg, 500, bData, isQuery);
        } else if (4 == m_currentSendMsg.getSerialType()) {
            m_WriteThread.sendMsg(4, iMsg, 500, bData, isQuery);
        } else {
            m_WriteThread.sendMsg(1, iMsg, 500, bData, isQuery);
        }
    }

    // 按位异或计算校验值(个数可变)
    private byte getCheckXorData(byte... bData) {
        // Null or empty input yields 0 rather than throwing.
        if (null == bData) {
            return 0;
        }

        if (bData.length < 1) {
            return 0;
        }

        // Folds every byte in with XOR, e.g. 0x02, 0x03, 0x01 gives 0x02^0x03 = 0x01, then
        // 0x01^0x01 = 0x00.
        byte bXor = bData[0];

        // 按位异或运算
        for (int i = 1; i < bData.length; i++) {
            bXor = (byte) (bXor ^ bData[i]);
        }

        return bXor;
    }

    // 发送失败消息
    private void sendShipFailMessage(int errorCode) {
        // Both fail reporters store the error code in the shared current message and post a copy
        // on their own channel.
        if (null == m_ReceiveHandler) {
            return;
        }

        Message msgFail = m_ReceiveHandler.obtainMessage();
        msgFail.what = CMD_QUERY_SHIP_STATUS;
        msgFail.arg1 = m_currentSendMsg.getSlotNo();
        msgFail.arg2 = SHIP_STATUS_FAIL;

        m_currentSendMsg.setErrCode(errorCode);
        msgFail.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(msgFail);
    }

    // 发送失败消息
    private void sendShipTestFailMessage(int errorCode) {
        if (null == m_ReceiveHandler) {
            return;
        }

        Message msgFail = m_ReceiveHandler.obtainMessage();
        msgFail.what = CMD_QUERY_SHIP_TEST_STATUS;
        msgFail.arg1 = m_currentSendMsg.getSlotNo();
        msgFail.arg2 = SHIP_STATUS_FAIL;

        m_currentSendMsg.setErrCode(errorCode);
        msgFail.obj = new MsgToSend(m_currentSendMsg);
        m_ReceiveHandler.sendMessage(msgFail);
    }

    // 循环查询状态
    public void reqQueryShipStatusDelay() {
        // The loop runs only while a vend is in progress; once a reply sets success or fail it
        // ends here without sending.
        if (SHIP_STATUS_SHIPING != m_bShipStatus) {
            return;
        }
        // Each round re-sends a status query whose reply goes to the ship-status branch of
        // commondAnalyse.
        m_iNextCmd = CMD_QUERY_SHIP_STATUS;
        reqQueryStatusCmd();

        if (null != m_ReceiveHandler) {
            // Removing before re-posting keeps at most one loop message queued, 500 ms out.
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP, 500);
        }

    }

    // 关闭查询
    public void removeQueryShipStatus() {
        // Stops the ship-status loop; the status branch calls this once the board reports free or
        // leaves the drink state.
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
        }
    }

    // 循环查询状态
    public void reqQueryStatusBusyDelay(int msgType) {
        // Stops once the board reports free; the reply that sets STATUS_FREE also reports the
        // outcome.
        if (STATUS_FREE == m_iQueryStatus) {
            return;
        }

        // msgType is the follow-up the reply should handle, e.g. CMD_QUERY_SHIP_CUP after a cup
        // command, and it is carried in arg1 of the loop message.
        m_iNextCmd = msgType;
        reqQueryStatusCmd();

        if (null != m_ReceiveHandler) {
            Message msgBusy = m_ReceiveHandler.obtainMessage();
            msgBusy.what = CMD_QUERY_STATUS_LOOP;
            msgBusy.arg1 = msgType;
            m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
            m_ReceiveHandler.sendMessageDelayed(msgBusy, 500);
        }

    }

    // 关闭查询
    public void removeQueryStatus() {
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
        }
    }

    // 循环查询状态
    public void reqQueryKeyPressDelay() {
        // Without a handler the loop cannot re-arm, so it stops.
        if (null == m_ReceiveHandler) {
            return;
        }

        // While the board is occupied no frame is sent and the loop backs off to 2 s, leaving the
        // port to the vend, cup or clean polls.
        if ((STATUS_FREE != m_iQueryStatus) && (STATUS_INVALID != m_iQueryStatus)) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_PRESS_KEY_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_PRESS_KEY_LOOP, 2 * 1000);
        } else {
            // Free or never queried: the first rounds send status queries until a reply sets
            // m_isQueryed, then key queries follow every 500 ms.
            if (!m_isQueryed) {
                reqQueryStatusCmd();
            } else {
                reqPressKey();
            }
            m_ReceiveHandler.removeMessages(CMD_QUERY_PRESS_KEY_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_PRESS_KEY_LOOP, 500);
        }
    }

    // 关闭查询
    public void removeQueryKeyPress() {
        // Stops the key loop that init starts 5 s after start-up.
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_PRESS_KEY_LOOP);
        }
    }

    // 串口返回数据解码(粗解析)
    public void protocolAnalyse(String strCmdData) {
        // Appends incoming hex text and cuts complete frames out of it; null or empty input is
        // only logged, and any partial frame stays buffered for the next call.
        if (null != strCmdData && strCmdData.length() > 0) {
            try {
                m_read_sbuff.append(strCmdData);

                // A frame needs at least 14 hex characters, i.e. 7 bytes, before it can be handed
                // on.
                while (m_read_sbuff.length() >= 14) { // '02' + '00AA' + '02' + 2个字符 + '00' + '03'
                    // indexOf finds the text "02" anywhere, even straddling two bytes, which is
                    // why the branches below check for even positions.
                    int indexS = m_read_sbuff.indexOf("02");
                    int indexE = m_read_sbuff.indexOf("03");

                    // Without a tail nothing can complete, so the buffer is kept and more input
                    // awaited; when both marks sit on byte boundaries but the tail comes first,
                    // the text before the header is removed and the scan repeats.
                    if (indexE < 0) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() break m_read_sbuff: " + m_read_sbuff);
                        break;
                    }

                    // '03' 在 '02' 前面的情况
                    if (indexS > indexE && indexS % 2 == 0 && indexE % 2 == 0) {
                        // 从 '02' 开始删除 , 也就是删除了 '03'
                        m_read_sbuff.delete(0, indexS);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() Error indexS: " + indexS + " indexE: " + indexE + " m_read_sbuff: "
                            + m_read_sbuff);
                    }
                    // 没有找到头
                    else if (indexS < 0) {
                        // No header at all: the whole buffer is discarded.
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                        continue;
                    }
                    // 头不在字节边界上
                    else if (indexS % 2 != 0 && m_read_sbuff.length() > indexS + 2) {
                        // A match at an odd position is not a real header; text up to and
                        // including its first character is dropped and the scan repeats.
                        m_read_sbuff.delete(0, indexS + 1);
                    } else if (indexS % 2 != 0) {
                        // An odd match at the very end of the buffer leaves nothing useful, so
                        // everything is discarded.
                        m_read_sbuff.delete(0, m_read_sbuff.length());
                        continue;
                    }
                    // 长度不够,等待
                    else if (m_read_sbuff.length() < (indexS + 14)) {
                        // Fewer than 14 characters from the header on: wait for more input.
                        break;
                    } else {
                        // The byte after the header is the payload length; non-hex text throws
                        // NumberFormatException, which the catch below handles by clearing the
                        // buffer.
                        int iPacketLen = Integer.valueOf(m_read_sbuff.substring(indexS + 2, indexS + 4), 16);
                        // 数据出错
                        if (iPacketLen > 4) {
                            // A length above 4 is treated as corrupt: the header is dropped and
                            // the scan resumes after it.
                            m_read_sbuff.delete(0, indexS + 2);
                            continue;
                        }
                        int iSubStart = indexS + 4;
                        String strSub = m_read_sbuff.substring((iSubStart));
                        // strSub starts after header and length, so it must hold the payload, the
                        // tail and one more byte: 2 * len + 4 characters.
                        if (strSub.length() >= (2 * iPacketLen + 4)) {
                            // Example with length 3: payload at offsets 0 to 5 of strSub, tail
                            // "03" at 6 to 7, check byte at 8 to 9, so the frame spans 14
                            // characters from the header.
                            if (strSub.substring(2 * iPacketLen, 2 * iPacketLen + 2).equals("03")) {
                                // iSubEnd = indexS + 8 + 2 * len; with length 3 this is indexS +
                                // 14, covering header, length, payload, tail and check byte.
                                // Lengths below 3 give frames shorter than 14 that commondAnalyse
                                // ignores.
                                int iSubEnd = indexS + 8 + iPacketLen * 2;
                                String subData = m_read_sbuff.substring(indexS, iSubEnd);

                                // Dispatch uses the command and follow-up recorded when the
                                // request was sent.
                                commondAnalyse(m_iCmdType, m_iNextCmd, subData);

                                // Consume the frame; the loop continues while 14 or more
                                // characters remain.
                                if (iSubEnd < m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, iSubEnd);
                                } else if (iSubEnd == m_read_sbuff.length()) {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                // The tail is missing where the length says it should be: skip to
                                // the next "02" after this header, or discard everything if none
                                // is found.
                                int iSubStart1 = indexS + 2;
                                indexS = m_read_sbuff.indexOf("02", iSubStart1);
                                if (indexS > 0) {
                                    m_read_sbuff.delete(0, indexS);
                                } else {
                                    m_read_sbuff.delete(0, m_read_sbuff.length());
                                    break;
                                }
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() subStr break m_read_sbuff: " + m_read_sbuff);
                            break;
                        }
                    }

                } // end of while
            } catch (Exception e) {
                // Any exception while parsing discards all buffered text so the next call starts
                // clean.
                if (null != m_read_sbuff) {
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                }
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse isOrig Exception  e: " + e);
            }
        } else {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() strCmdData: " + strCmdData + " m_read_sbuff: " + m_read_sbuff);
        }
    }

    /**
     * Interprets one framed reply; msgType and nextMsgType are the values captured by
     * protocolAnalyse, and every branch that returns normally ends by clearing the write thread's
     * busy flag.
     */
    private void commondAnalyse(int msgType, int nextMsgType, String cmdData) {
        // Key replies are not logged here because the key loop produces one every 500 ms.
        if (CMD_QUERY_PRESS_KEY != msgType) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "cmdData: " + cmdData + " cmdType: " + msgType + " nextCmdType: " + nextMsgType);
        }

        if (null == m_ReceiveHandler) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "m_ReceiveHandler is null");
            return;
        }

        // 长度不符合通信协议
        if (cmdData.length() < 14) {
            return;
        }

        // manage command message
        m_iCmdType = CMD_INVALID;
        m_iNextCmd = CMD_INVALID;

        // '02' + '00AA' + 'CC' + 'aa' + 'EE' + 'FF' + '00' + '03'
        String strTmp = cmdData.substring(4, 6);

        if (strTmp.equals("00")) { // 状态查询
            // Marks that a status reply has been seen, which switches the key loop from status
            // queries to key queries.
            m_isQueryed = true;

            String strStatus = cmdData.substring(6, 8);
            // The error byte follows the status byte; 0xFF is accepted as "no error" by the select
            // and ship branches but not by the ship-status branches.
            int iErrCode = Integer.parseInt(cmdData.substring(8, 10), 16);

            // A status byte other than 00, 01, 02 or 04 leaves m_iQueryStatus at its previous
            // value.
            if (strStatus.equals("00")) {
                m_iQueryStatus = STATUS_FREE;
            } else if (strStatus.equals("01")) {
                m_iQueryStatus = STATUS_SHIPING_DRINK;
            } else if (strStatus.equals("02")) {
                m_iQueryStatus = STATUS_SHIPING_CUP;
            } else if (strStatus.equals("04")) {
                m_iQueryStatus = STATUS_CLEAN;
            }

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse()  m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " slotNo: "
                + m_currentSendMsg.getSlotNo());

            if (CMD_SELECT_SLOTNO == nextMsgType) {
                Message msgSend = m_ReceiveHandler.obtainMessage();
                msgSend.what = CMD_SELECT_SLOTNO;
                msgSend.arg1 = m_currentSendMsg.getSlotNo(); // 槽位
                // A free board with error 0 or 0xFF reports 0; otherwise the raw error byte is
                // passed on, and obj carries the board state.
                if (m_iQueryStatus == 0) {
                    if (iErrCode == 0 || 0xFF == iErrCode) {
                        msgSend.arg2 = 0;// make sure errorCode is 0,it is not error
                    } else {
                        msgSend.arg2 = iErrCode;
                    }
                } else {
                    msgSend.arg2 = iErrCode; // 错误码
                }

                msgSend.obj = m_iQueryStatus;// 状态
                m_ReceiveHandler.sendMessage(msgSend);
                m_WriteThread.setBusy(false);
            } else if (CMD_REQ_SHIP == nextMsgType) {
                // The busy flag is cleared first because reqShipDrink returns without sending
                // while the thread is busy.
                m_WriteThread.setBusy(false);
                // Example: status "00" with error 0xFF sends the drink command; status "01" with
                // error 0 reports a ship failure with error 0.
                if (m_iQueryStatus == 0 && (iErrCode == 0 || 0xFF == iErrCode)) {
                    reqShipDrink(m_currentSendMsg.getAddrNum());
                } else {
                    sendShipFailMessage(iErrCode);
                }
            } else if (CMD_SHIP_TEST == nextMsgType) {
                m_WriteThread.setBusy(false);
                if (m_iQueryStatus == 0 && (iErrCode == 0 || 0xFF == iErrCode)) {
                    reqShipDrinkTest(m_currentSendMsg.getAddrNum());
                } else {
                    sendShipTestFailMessage(iErrCode);
                }
            } else if (CMD_QUERY_SHIP_STATUS == nextMsgType) {
                // Ship-status poll: a free board ends the loop and reports success for error 0 or
                // failure otherwise; while the board is still making a drink the loop continues,
                // and any other state stops it without a report.
                if (m_iQueryStatus == 0) {
                    removeQueryShipStatus();

                    if (iErrCode == 0) {
                        m_bShipStatus = SHIP_STATUS_SUCCESS;

                        Message msgShipStatus = m_ReceiveHandler.obtainMessage();
                        msgShipStatus.what = CMD_QUERY_SHIP_STATUS;
                        msgShipStatus.arg1 = m_currentSendMsg.getSlotNo();
                        msgShipStatus.arg2 = SHIP_STATUS_SUCCESS;
                        m_currentSendMsg.setErrCode(iErrCode);
                        msgShipStatus.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msgShipStatus);
                    } else {
                        m_bShipStatus = SHIP_STATUS_FAIL;

                        sendShipFailMessage(iErrCode);
                    }
                } else {
                    if (STATUS_SHIPING_DRINK != m_iQueryStatus) {
                        removeQueryShipStatus();
                    }
                }
                m_WriteThread.setBusy(false);
            } else if (CMD_QUERY_SHIP_TEST_STATUS == nextMsgType) {
                if (m_iQueryStatus == 0) {
                    // The test poll was started by reqQueryStatusBusyDelay, so it is the
                    // CMD_QUERY_STATUS_LOOP that is removed here.
                    removeQueryStatus();

                    if (iErrCode == 0) {
                        m_bShipTestStatus = SHIP_STATUS_SUCCESS;

                        Message msgShipStatus = m_ReceiveHandler.obtainMessage();
                        msgShipStatus.what = CMD_QUERY_SHIP_TEST_STATUS;
                        msgShipStatus.arg1 = m_currentSendMsg.getSlotNo();
                        msgShipStatus.arg2 = SHIP_STATUS_SUCCESS;
                        m_currentSendMsg.setErrCode(iErrCode);
                        msgShipStatus.obj = new MsgToSend(m_currentSendMsg);
                        m_ReceiveHandler.sendMessage(msgShipStatus);
                    } else {
                        m_bShipTestStatus = SHIP_STATUS_FAIL;
                        sendShipTestFailMessage(iErrCode);
                    }
                } else {
                    if (STATUS_SHIPING_DRINK != m_iQueryStatus) {
                        removeQueryStatus();
                    }
                }
                m_WriteThread.setBusy(false);
            } else if (CMD_QUERY_SHIP_CUP == nextMsgType) {
                // Cup poll: when free, reports success or failure with the error byte in arg2;
                // while the board is still in the cup state polling continues, and any other state
                // stops it.
                if (m_iQueryStatus == 0) {
                    removeQueryStatus();

                    Message msgFail = m_ReceiveHandler.obtainMessage();
                    msgFail.what = CMD_QUERY_SHIP_CUP;
                    if (iErrCode == 0) {
                        msgFail.arg1 = SHIP_STATUS_SUCCESS;
                    } else {
                        msgFail.arg1 = SHIP_STATUS_FAIL;
                    }
                    msgFail.arg2 = iErrCode;
                    m_currentSendMsg.setErrCode(iErrCode);
                    msgFail.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msgFail);
                    m_WriteThread.setBusy(false);
                } else {
                    if (STATUS_SHIPING_CUP != m_iQueryStatus) {
                        removeQueryStatus();
                    }
                }
                m_WriteThread.setBusy(false);
            } else if (CMD_QUERY_CLEAN == nextMsgType) {
                // Clean poll: arg1 is m_iQueryStatus, which is STATUS_FREE (0) inside this branch,
                // and arg2 carries the error byte.
                if (m_iQueryStatus == 0) {
                    removeQueryStatus();

                    Message msgFail = m_ReceiveHandler.obtainMessage();
                    msgFail.what = CMD_QUERY_CLEAN;
                    msgFail.arg1 = m_iQueryStatus;
                    msgFail.arg2 = iErrCode;
                    m_currentSendMsg.setErrCode(iErrCode);
                    msgFail.obj = m_currentSendMsg;
                    m_ReceiveHandler.sendMessage(msgFail);
                    m_WriteThread.setBusy(false);
                } else {
                    if (STATUS_CLEAN != m_iQueryStatus) {
                        removeQueryStatus();
                    }
                }
                m_WriteThread.setBusy(false);
            } else {
                m_WriteThread.setBusy(false);
            }

            // 设置其他状态
            if (CMD_SELECT_SLOTNO != nextMsgType && CMD_REQ_SHIP != nextMsgType && CMD_SHIP_TEST != nextMsgType) {
                Message msgSend = m_ReceiveHandler.obtainMessage();
                msgSend.what = CMD_QUERY_STATUS;
                msgSend.arg1 = m_iQueryStatus;// 状态
                msgSend.arg2 = iErrCode; // 错误码
                msgSend.obj = nextMsgType; // 下一次命令
                m_ReceiveHandler.sendMessage(msgSend);
            }

        } else if (strTmp.equals("01")) { // 走货
            // Drink acknowledgement: the flow taken depends on whether a vend or a test wrote the
            // frame.
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() cmdType: " + msgType);
            if (CMD_REQ_SHIP == msgType) {
                m_WriteThread.setBusy(false);
                // Must be set before reqQueryShipStatusDelay, which returns unless a vend is in
                // progress; STATUS_BUSY also makes the key loop back off.
                m_bShipStatus = SHIP_STATUS_SHIPING;
                m_iQueryStatus = STATUS_BUSY;

                reqQueryShipStatusDelay();
            } else if (CMD_SHIP_TEST == msgType) {
                m_WriteThread.setBusy(false);
                m_bShipTestStatus = SHIP_STATUS_SHIPING;
                // m_iQueryStatus must be non-free before reqQueryStatusBusyDelay, which stops as
                // soon as it sees STATUS_FREE.
                m_iQueryStatus = STATUS_BUSY;

                reqQueryStatusBusyDelay(CMD_QUERY_SHIP_TEST_STATUS);
            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (strTmp.equals("02")) { // 水温查询
            // 只返回高字符信息
            short HighWaterTmp = TcnUtility.hex2StringToDecimal(cmdData.substring(6, 8));
            // 只返回低字符信息
            short LowWaterTmp = TcnUtility.hex2StringToDecimal(cmdData.substring(8, 10));

            // The two temperature bytes at offsets 6 to 8 and 8 to 10 are converted by TcnUtility
            // and posted as arg1 and arg2.
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() hotWaterTmp: " + HighWaterTmp + " coolWaterTmp: " + LowWaterTmp);

            Message msgHot = m_ReceiveHandler.obtainMessage();
            msgHot.what = CMD_QUERY_WATER_TEMP;
            msgHot.arg1 = HighWaterTmp;// 高字符温度
            msgHot.arg2 = LowWaterTmp;// 低字符温度
            m_ReceiveHandler.sendMessage(msgHot);
            m_WriteThread.setBusy(false);
        } else if (strTmp.equals("03")) { // 出纸杯
            // Cup acknowledgement: marks the board busy, posts SHIP_STATUS_SHIPING with error
            // CMD_INVALID, then polls status with CMD_QUERY_SHIP_CUP as the follow-up.
            m_iQueryStatus = STATUS_BUSY;

            Message msgBusy = m_ReceiveHandler.obtainMessage();
            msgBusy.what = CMD_QUERY_SHIP_CUP;
            msgBusy.arg1 = SHIP_STATUS_SHIPING;
            msgBusy.arg2 = CMD_INVALID;
            m_currentSendMsg.setErrCode(CMD_INVALID);
            msgBusy.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msgBusy);
            m_WriteThread.setBusy(false);

            reqQueryStatusBusyDelay(CMD_QUERY_SHIP_CUP);
        } else if (strTmp.equals("04")) { // 洗杯机清洗
            // Clean acknowledgement: the posted arg1 is STATUS_BUSY (8), and the busy poll follows
            // with CMD_QUERY_CLEAN.
            m_iQueryStatus = STATUS_BUSY;

            Message msgBusy = m_ReceiveHandler.obtainMessage();
            msgBusy.what = CMD_QUERY_CLEAN;
            msgBusy.arg1 = m_iQueryStatus;
            msgBusy.arg2 = CMD_INVALID;
            m_currentSendMsg.setErrCode(CMD_INVALID);
            msgBusy.obj = m_currentSendMsg;
            m_ReceiveHandler.sendMessage(msgBusy);
            m_WriteThread.setBusy(false);

            reqQueryStatusBusyDelay(CMD_QUERY_CLEAN);
        } else if (strTmp.equals("05")) { // 查询按键
            // Offsets 6 to 8 hold the physical address; 0 or 0xFF posts nothing.
            int iPhysicalAddr = Integer.parseInt(cmdData.substring(6, 8), 16);
            // 物理地址错误
            if (iPhysicalAddr <= 0 || iPhysicalAddr >= 0xFF) {

            } else {
                // Key status is reported only while the board is free; otherwise the current state
                // is posted as CMD_QUERY_STATUS with no follow-up.
                if (m_iQueryStatus == 0) {
                    int iKeyStatus = KEY_STATUS_INVALID;
                    int iKeyStatusTmp = Integer.parseInt(cmdData.substring(8, 10), 16);

                    // Example: byte 3 maps to the lack of both water and cup; byte 5 matches no
                    // case and stays KEY_STATUS_INVALID.
                    if (iKeyStatusTmp == 0) {
                        iKeyStatus = KEY_STATUS_NORMAL;
                    } else if (1 == iKeyStatusTmp) {
                        iKeyStatus = KEY_STATUS_LACK_WATER;
                    } else if (2 == iKeyStatusTmp) {
                        iKeyStatus = KEY_STATUS_LACK_CUP;
                    } else if (3 == iKeyStatusTmp) {
                        iKeyStatus = KEY_COFF_STATUS_LACK_WATER_CUP;
                    } else if (4 == iKeyStatusTmp) {
                        iKeyStatus = KEY_STATUS_HEATING;
                    } else if (8 == iKeyStatusTmp) {
                        iKeyStatus = KEY_STATUS_COOLING;
                    }
                    Message msgKey = m_ReceiveHandler.obtainMessage();
                    msgKey.what = CMD_QUERY_PRESS_KEY;
                    msgKey.arg1 = iPhysicalAddr;
                    msgKey.arg2 = iKeyStatus;
                    m_ReceiveHandler.sendMessage(msgKey);
                } else {
                    Message msgBusy = m_ReceiveHandler.obtainMessage();
                    msgBusy.what = CMD_QUERY_STATUS;
                    msgBusy.arg1 = m_iQueryStatus;
                    msgBusy.arg2 = CMD_INVALID;
                    msgBusy.obj = CMD_INVALID; // 下一次命令
                    m_ReceiveHandler.sendMessage(msgBusy);
                }
            }
            // Every key reply, even one with a rejected address, clears the busy flag so the next
            // request can be written.
            m_WriteThread.setBusy(false);
        } else {
            // Unknown command codes also clear the busy flag, so a stray frame cannot leave the
            // queue locked.
            m_WriteThread.setBusy(false);
        }
    }

}
