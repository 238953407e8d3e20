/*
 * Drives a dispensing board over a serial link by running each operation as staged exchanges.
 * First a status query goes out tagged with a "before" phase. If the reply allows it, the real
 * command follows. Then 500 ms status polling runs until the board reports free. Public request
 * methods fill the shared m_currentSendMsg and m_iCmdType and write frames through WriteThread;
 * protocolAnalyse reassembles hex replies, checks them and hands each to commondAnalyse, which
 * reads the phase tag to pick the next frame or a result. Results, busy retries (re-posted every
 * 50 ms as CMD_BUSY) and polling ticks all travel as Messages on the Handler given to init, which
 * must run before any request.
 */
package com.tallanor.cpt_drives.DriveControl.coco;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.CrcUtil;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * 出货通信控制
 */
public class DriveCoCo {
    private static final String TAG = "DriveCoCo";
    /**
     * Lazily created by getInstance; the single instance holds all the protocol state below, so
     * every caller shares the same phase tag, buffer and current message.
     */
    private static DriveCoCo m_Instance = null;

    /**
     * Phase tag of the outstanding request. queryStatus and the sendCmd methods stamp it on the
     * written frame, protocolAnalyse passes its value at parse time to commondAnalyse, and
     * commondAnalyse resets it to CMD_INVALID before branching, so a reply is read under the phase
     * current when it arrives.
     */
    private volatile int m_iCmdType = -1;
    /**
     * Last machine state from a status reply (STATUS_FREE, STATUS_BUSY or STATUS_WAIT_TAKE_GOODS),
     * or STATUS_BUSY forced after a ship, ship-test or door command is accepted; -1 until the
     * first reply. The *Delay polling methods and isCannotShipNext decide from it.
     */
    private volatile int m_iQueryStatus = -1;
    /**
     * Guards the ship result so success is posted only once per ship: reset to SHIP_STATUS_INVALID
     * when a ship starts, set to SHIP_STATUS_SHIPING when the ship frame is accepted, then to
     * SUCCESS or FAIL by the polling replies.
     */
    private volatile int m_bShipStatus = -1;
    /**
     * Same role as m_bShipStatus, for ship-test polling.
     */
    private volatile int m_bShipTestStatus = -1;
    /**
     * Set by init and cleared by deInit; while it is true, further init calls keep the existing
     * handler and write thread.
     */
    private volatile boolean m_isInited = false;

    /**
     * Accumulates hex text from protocolAnalyse until a whole frame is present; cleared before
     * every write, on deInit and after a parse exception, so text from an earlier exchange is not
     * matched with a new request's tag.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    /**
     * Context of the current request (slot, address, board and serial groups, retry count and
     * limits, timestamps, pay method, trade number, error code). getCurrentMessage rewrites this
     * object in place, and results carry a separately constructed MsgToSend built from it rather
     * than this object.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Receives every result, retry and polling message; null before init and after deInit, which
     * turns sendMessage and the busy re-posts into no-ops.
     */
    private Handler m_ReceiveHandler = null;
    /**
     * Owns the busy flag: every sendCmd method and queryStatus return early while isBusy is true,
     * so commondAnalyse must call setBusy(false) after a reply before any follow-up frame can go
     * out.
     */
    private WriteThread m_WriteThread = null;

    /**
     * 本接口相关数据枚举定义
     */
    public static final int CMD_INVALID = -1; // 无效指令
    /**
     * CMD_* values are local tags rather than frame ids: they serve as m_iCmdType phases and as
     * Message.what for results, while the wire ids are the bytes passed to getCmdData. The *_BF
     * tags mark the status query sent before the real command.
     */
    public static final int CMD_SHIP_QUERY_BF = 0x0A8D; // 出货前的查询
    public static final int CMD_SHIP_TEST_QYERT_BF = 0x0A8E; // 出货测试前查询
    public static final int CMD_SELECT_SLOTNO = 0x0A9B; // 选择出货货道

    /**
     * Tag for the ship frame itself (id 0x02); its reply arrives with id "02" and is read in the
     * CMD_SHIP branch.
     */
    public static final int CMD_SHIP = 0x0A97; // 出货

    public static final int CMD_CLEAN_FAULTS_BF = 0x0AB9; // 清除故障前的检查
    public static final int CMD_CLEAN_FAULTS = 0x0ABA; // 清除故障

    public static final int CMD_QUERY_STATUS = 0x0A9C; // 查询状态
    /**
     * The *_LOOP values are used in this class only as Message.what for the 500 ms polling ticks
     * posted and removed by the *Delay and remove* methods.
     */
    public static final int CMD_QUERY_STATUS_LOOP = 0x0AA1; // 查询状态 循环
    public static final int CMD_SHIP_TEST = 0x0A98; // 出货测试

    /**
     * Phase for status polling after an accepted door-open frame; commondAnalyse cancels that
     * polling once the board reports free or waiting for pickup.
     */
    public static final int CMD_TAKEGOODS_DOOR_OPEN_QUERY = 0x0ABE; // 打开取货门后的查询
    public static final int CMD_TAKEGOODS_DOOR_OPEN_QUERY_LOOP = 0x0ABF; // 打开取货门后的查询 循环

    public static final int CMD_TAKEGOODS_DOOR_OPEN_BF = 0x0AB4; // 打开取货门前的查询
    public static final int CMD_TAKEGOODS_DOOR_OPEN = 0x0AB5; // 打开取货门

    public static final int CMD_TAKEGOODS_DOOR_CLOSE_BF = 0x0AB6; // 关闭取货门前的查询
    public static final int CMD_TAKEGOODS_DOOR_CLOSE = 0x0AB7; // 关闭取货门

    public static final int CMD_TAKEGOODS_DOOR_CLOSE_QUERY = 0x0AC0; // 关闭取货门后的查询
    public static final int CMD_TAKEGOODS_DOOR_CLOSE_QUERY_LOOP = 0x0AC1; // 关闭取货门后的查询 循环

    public static final int CMD_QUERY_SHIP_STATUS = 0x0A9D; // 查询出货状态
    public static final int CMD_QUERY_SHIP_TEST_STATUS = 0x0A9E; // 查询出货测试状态

    public static final int CMD_QUERY_SHIP_STATUS_LOOP = 0x0A9F; // 查询出货状态
    public static final int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 0x0AA0; // 查询出货测试状态

    public static final int CMD_QUERY_TAKEGOODS_STATUS = 0x0AA2; // 查询是否可以取货
    public static final int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 0x0AA3; // 查询是否可以取货

    /**
     * Message.what for busy retries posted by sendBusyMessage and handleBusyMessage, and for the
     * notice posted when a retry gives up.
     */
    public static final int CMD_BUSY = 0xAD2; // 忙
    /**
     * Posted when a reply with id "52" arrives.
     */
    public static final int CMD_RCV_KEY_PRESS = 0xAC8; // 接收按键
    /**
     * 工作状态
     */
    public static final int STATUS_INVALID = -1; // 无效
    /**
     * Mapped from the state byte of an id "01" reply: 00 gives FREE, 01 and 03 give BUSY, 02 gives
     * WAIT_TAKE_GOODS.
     */
    public static final int STATUS_FREE = 1; // 待机
    public static final int STATUS_BUSY = 2; // 忙碌
    public static final int STATUS_WAIT_TAKE_GOODS = 3; // 待取货
    public static final int STATUS_SLOD_OUT = 4; // 出货状态
    /**
     * Used only as arg2 of a slot-select result when the error code is 1..0x77 or 0xFF.
     */
    public static final int STATUS_ERR = 8; // 错误状态

    /**
     * 查询状态
     */
    public static final int SHIP_STATUS_INVALID = -1; // 无效
    /**
     * Sent as arg2 of CMD_QUERY_SHIP_STATUS and CMD_QUERY_SHIP_TEST_STATUS results, with the slot
     * number in arg1.
     */
    public static final int SHIP_STATUS_SHIPING = 1; // 出货中
    public static final int SHIP_STATUS_SUCCESS = 2; // 出货成功
    public static final int SHIP_STATUS_FAIL = 3; // 出货失败
    public static final int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4; // 出货失败
    public static final int SHIP_STATUS_SUCCESS_FREE = 5; // 出货成功

    /**
     * 错误码对应含义
     */
    public static final int ERROR_CODE_0 = 0x0; // 正常
    /**
     * Error 0x2C makes commondAnalyse send the door-open frame instead of reporting, in the
     * slot-select, ship and ship-test pre-checks and in the fallback branch. Codes 0x78..0xFE lead
     * to the same action as 0 in the ship and ship-test decisions.
     */
    public static final int ERROR_CODE_44 = 0x2C;//货道选择错误
    public static final int ERROR_CODE_43 = 0x2B;//取货门没打开
    public static final int ERROR_CODE_64 = 0x40;//机芯反馈异常
    public static final int ERROR_CODE_80 = 0x50;//电流检测异常

    public static final int DO_NONE = -1; // 无效
    public static final int DO_START = 0x0; // 开始
    public static final int DO_END = 0x1; // 结束

    /**
     * arg1 values for door and door pre-check results.
     */
    public static final int SUCCESS = 0x0; // 成功
    public static final int FAIL = 0x1; // 失败

    /**
     * Synchronized lazy creation, so concurrent first calls still get one instance.
     */
    public static synchronized DriveCoCo getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveCoCo();
        }
        return m_Instance;
    }

    /**
     * 初始化通信 中间方案接口
     */
    public void init(Handler mHander) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "init m_isInited: " + m_isInited);
        // Only the first call after construction or deInit takes effect: it stores the handler,
        // creates a new WriteThread reporting to that same handler and starts it. Later calls are
        // logged and ignored, so a different handler passed then is not used.
        if (!m_isInited) {
            m_isInited = true;
            m_ReceiveHandler = mHander;
            m_WriteThread = new WriteThread();
            m_WriteThread.setSendHandler(m_ReceiveHandler);
            m_WriteThread.startWriteThreads();
        }
    }

    /**
     * 销毁通信相关信息
     */
    public void deInit() {
        // Clearing the flag lets a later init build a fresh WriteThread; this one is only stopped,
        // and m_WriteThread still refers to it until that init, so isBusy keeps consulting it.
        m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        if (null != m_WriteThread) {
            m_WriteThread.stopWriteThreads();
        }
        if (m_ReceiveHandler != null) {
            // Drops every pending busy retry and polling tick queued on this handler before the
            // reference is cleared, so none of them fires after teardown.
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    /**
     * 上报消息
     *
     * @param type     上报消息类型
     * @param iResult  arg1
     * @param iErrCode arg2
     * @param cmd_msg  obj
     */
    private void sendMessage(int type, int iResult, int iErrCode, Object cmd_msg) {
        // Packs a result as what/arg1/arg2/obj and posts it at once; arg1 and arg2 depend on the
        // type (slot number and ship status for ship results, result and error code for door
        // results). The result is dropped silently when no handler is set.
        if (m_ReceiveHandler == null) {
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = type;
        msg.arg1 = iResult;
        msg.arg2 = iErrCode;
        msg.obj = cmd_msg;
        m_ReceiveHandler.sendMessage(msg);
    }

    public void handleBusyMessage(MsgToSend msgToSend) {
        // Replays a request deferred by sendBusyMessage. It gives up when the retry count exceeds
        // maxCount or more than overTimeSpan ms have passed since queuing; otherwise it counts one
        // more attempt and either re-posts after 50 ms or dispatches on cmdType to the matching
        // private method.
        if (m_ReceiveHandler == null || msgToSend == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "handleBusyMessage cmdType: " + msgToSend.getCmdType() + " slotNo: " + msgToSend.getSlotNo() + " getAddrNum: " + msgToSend.getAddrNum());
        // Example: ship() queues with maxCount 100 and 10000 ms; the count starts at 0 and rises
        // once per pass, so the pass that sees 101 gives up here after about 101 re-posts, roughly
        // five seconds at 50 ms spacing, before the ten-second limit.
        if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {
            // The give-up notice carries the deferred object itself with arg2 set to -1, whereas
            // the retry posts carry the serial group in arg2.
            Message msg = m_ReceiveHandler.obtainMessage();
            msg.what = CMD_BUSY;
            msg.arg1 = msgToSend.getCmdType();
            msg.arg2 = -1;
            msg.obj = msgToSend;
            m_ReceiveHandler.sendMessage(msg);
            //忙超时未成功回调错误
            msgToSend.setErrCode(-1);
            // Only the ship and ship-test pre-queries also get a SHIP_STATUS_FAIL result, so a
            // ship that never reached the line still ends with a failure result for its slot.
            if (CMD_SHIP_QUERY_BF == msgToSend.getCmdType()) {
                sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, msgToSend.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
            } else if (CMD_SHIP_TEST_QYERT_BF == msgToSend.getCmdType()) {
                sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, msgToSend.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
            }
            return;
        } else {
            // abs turns a backwards clock jump into a positive span, so it can still time out
            // rather than giving a negative value that never exceeds the limit.
            long currentTime = Math.abs(System.currentTimeMillis() - msgToSend.getCmdTime());
            if (msgToSend.getOverTimeSpan() < currentTime) {
                msgToSend.setErrCode(-1);
                sendMessage(DriveCoCo.CMD_BUSY, msgToSend.getCmdType(), -1, new MsgToSend(msgToSend));
                if (CMD_SHIP_QUERY_BF == msgToSend.getCmdType()) {
                    sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, msgToSend.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
                } else if (CMD_SHIP_TEST_QYERT_BF == msgToSend.getCmdType()) {
                    sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, msgToSend.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
                }
                return;
            }
            // The count rises before the busy test, so both a re-post and a dispatch use up one
            // attempt.
            msgToSend.setCurrentCount((msgToSend.getCurrentCount() + 1));
            // The same object is re-posted, keeping its count and original cmdTime, so the limits
            // above measure the whole wait.
            if (isBusy()) {//串口忙，延时重新投递
                Message msg = m_ReceiveHandler.obtainMessage();
                msg.what = CMD_BUSY;
                msg.arg1 = msgToSend.getCmdType();
                msg.arg2 = msgToSend.getSerialType();
                msg.obj = msgToSend;
                m_ReceiveHandler.sendMessageDelayed(msg, 50);
                return;
            }
            // Dispatch covers the seven tags that sendBusyMessage can queue; any other cmdType
            // falls through without action.
            if (CMD_QUERY_STATUS == msgToSend.getCmdType()) {
                reqQueryStatus(msgToSend);
                return;
            }
            if (CMD_SELECT_SLOTNO == msgToSend.getCmdType()) {
                reqSelectSlotNo(msgToSend);
                return;
            }
            if (CMD_SHIP_QUERY_BF == msgToSend.getCmdType()) {
                ship(msgToSend);
                return;
            }
            if (CMD_SHIP_TEST_QYERT_BF == msgToSend.getCmdType()) {
                shipTest(msgToSend);
                return;
            }
            if (CMD_TAKEGOODS_DOOR_OPEN_BF == msgToSend.getCmdType()) {
                openTakeGoodsDoor(msgToSend);
                return;
            }
            if (CMD_TAKEGOODS_DOOR_CLOSE_BF == msgToSend.getCmdType()) {
                closeTakeGoodsDoor(msgToSend);
                return;
            }

            if (CMD_CLEAN_FAULTS_BF == msgToSend.getCmdType()) {
                clearFaults(msgToSend);
                return;
            }
        }
    }

    /**
     * 判断当前是否不能再次出货
     *
     * @return
     */
    public boolean isCannotShipNext() {
        // True while the last known state is busy or waiting for pickup; the initial -1 and any
        // other value read as able to ship.
        if (STATUS_BUSY == m_iQueryStatus || STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
            return true;
        }
        return false;
    }

    /**
     * 选择货道
     *
     * @param slotNo
     */
    public void reqSelectSlotNo(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSelectSlotNo", "serptGrp: " + serptGrp + " slotNo: " + slotNo + " addrSlotNo: " + addrSlotNo + " boardGrpNo: " + boardGrpNo);
        // When busy, queues a retry allowing 30 attempts within 3000 ms; otherwise the slot is
        // recorded and a status query goes out tagged CMD_SELECT_SLOTNO, whose reply becomes a
        // slot-select result or, on error 0x2C, a door-open frame.
        if (isBusy()) {
            sendBusyMessage(serptGrp, CMD_SELECT_SLOTNO, slotNo, addrSlotNo, 30, boardGrpNo, 3000L);
            return;
        }
        // Arguments are evaluated before getCurrentMessage rewrites m_currentSendMsg, so the pay
        // method and trade number of the previous request carry over.
        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_SELECT_SLOTNO, slotNo, addrSlotNo, 30, boardGrpNo, 3000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
        m_iCmdType = CMD_SELECT_SLOTNO;
        queryStatus();
    }

    /**
     * 串口线程是否处于忙碌状态
     *
     * @return
     */
    public boolean isBusy() {
        // Before init there is no write thread, so nothing counts as busy.
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        }
        return false;
    }

    /**
     * 选择货道
     */
    private void reqSelectSlotNo(MsgToSend msgToSend) {
        // Replay target from handleBusyMessage: the deferred object becomes m_currentSendMsg
        // directly instead of going through getCurrentMessage. If the line is busy again, a fresh
        // retry starts with count 0 and a new timestamp.
        if (isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(), CMD_SELECT_SLOTNO, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 30, msgToSend.getBoardGrp(), 3000L);
            return;
        }
        m_currentSendMsg = msgToSend;
        m_iCmdType = CMD_SELECT_SLOTNO;
        queryStatus();
    }

    /**
     * 出货
     *
     * @param slotNo
     */
    public void ship(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo, String payMethod, String tradeNo) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "ship", "slotNo: " + slotNo + " payMethod: " + payMethod + " tradeNo: " + tradeNo);
        // Flow: status query tagged CMD_SHIP_QUERY_BF, then on a free board the ship frame (id
        // 0x02), then 500 ms polling tagged CMD_QUERY_SHIP_STATUS until the board is free again. A
        // busy line queues a retry with up to 100 attempts in 10000 ms, carrying the pay method
        // and trade number.
        if (isBusy()) {
            sendBusyMessage(serptGrp, CMD_SHIP_QUERY_BF, slotNo, addrSlotNo, 0, 100, boardGrpNo, 10000L, payMethod, tradeNo);
            return;
        }
        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_SHIP_QUERY_BF, slotNo, addrSlotNo, 100, boardGrpNo, 10000L, payMethod, tradeNo);
        // Reset before the query so a success recorded for the previous ship cannot suppress this
        // ship's result.
        m_bShipStatus = SHIP_STATUS_INVALID;
        m_iCmdType = CMD_SHIP_QUERY_BF;
        // Listeners get SHIP_STATUS_SHIPING for the slot before any frame is written.
        sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, slotNo, DriveCoCo.SHIP_STATUS_SHIPING, new MsgToSend(m_currentSendMsg));
        queryStatus();
    }

    private void ship(MsgToSend msgToSend) {
        if (isBusy()) {
            // A busy line here re-queues with the deferred object's count, limits and payment
            // data, so the attempt limit keeps counting; only the timestamp restarts.
            sendBusyMessage(msgToSend.getSerialType(), CMD_SHIP_QUERY_BF, msgToSend.getSlotNo(), msgToSend.getAddrNum(), msgToSend.getCurrentCount(), msgToSend.getMaxCount(), msgToSend.getBoardGrp(), msgToSend.getOverTimeSpan(), msgToSend.getPayMethod(), msgToSend.getTradeNo());
            return;
        }
        m_currentSendMsg = msgToSend;
        m_bShipStatus = SHIP_STATUS_INVALID;
        m_iCmdType = CMD_SHIP_QUERY_BF;
        sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, msgToSend.getSlotNo(), DriveCoCo.SHIP_STATUS_SHIPING, new MsgToSend(msgToSend));
        queryStatus();
    }

    /**
     * 出货测试
     *
     * @param slotNo
     */
    public void shipTest(int serptGrp, int slotNo, int addrSlotNo, byte boardGrpNo) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "ship", "slotNo: " + slotNo + " boardGrpNo: " + boardGrpNo);
        // Same flow as ship() but tagged CMD_SHIP_TEST_QYERT_BF and reporting
        // CMD_QUERY_SHIP_TEST_STATUS results; its busy retry allows 30 attempts in 3000 ms and
        // carries no trade number.
        if (isBusy()) {
            sendBusyMessage(serptGrp, CMD_SHIP_TEST_QYERT_BF, slotNo, addrSlotNo, 30, boardGrpNo, 3000L);
            return;
        }
        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_SHIP_TEST, slotNo, addrSlotNo, 20, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
        m_bShipTestStatus = SHIP_STATUS_INVALID;
        m_iCmdType = CMD_SHIP_TEST_QYERT_BF;
        sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, slotNo, DriveCoCo.SHIP_STATUS_SHIPING, new MsgToSend(m_currentSendMsg));
        queryStatus();
    }

    private void shipTest(MsgToSend msgToSend) {
        if (isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(), CMD_SHIP_TEST_QYERT_BF, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 30, msgToSend.getBoardGrp(), 3000L);
            return;
        } else {
            m_currentSendMsg = msgToSend;
            m_bShipTestStatus = SHIP_STATUS_INVALID;
            m_iCmdType = CMD_SHIP_TEST_QYERT_BF;
            sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, msgToSend.getSlotNo(), DriveCoCo.SHIP_STATUS_SHIPING, new MsgToSend(m_currentSendMsg));
            queryStatus();
        }
    }

    /**
     * 控制取货门锁 是开启还是关闭
     *
     * @param isOpen
     */
    public void reqSetTakeGoodsDoorControl(boolean isOpen, int serptGrp, byte boardGrpNo) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSetTakeGoodsDoorControl", "openDoor: " + isOpen + " serptGrp: " + serptGrp);
        // Both paths reuse slot and address from m_currentSendMsg; only the serial and board
        // groups come from the caller.
        if (isOpen) {
            reqOpenTakeGoodsDoor(serptGrp, boardGrpNo);
        } else {
            reqCloseTakeGoodsDoor(serptGrp, boardGrpNo);
        }
    }

    /**
     * 打开取货门
     */
    private void reqOpenTakeGoodsDoor(int serptGrp, byte boardGrpNo) {
        if (isBusy()) {
            // Flow: status query tagged CMD_TAKEGOODS_DOOR_OPEN_BF; a free board with error 0 gets
            // the door frame (id 0x03, data 00 01), whose reply is posted as SUCCESS and starts
            // 500 ms polling tagged CMD_TAKEGOODS_DOOR_OPEN_QUERY.
            sendBusyMessage(serptGrp, CMD_TAKEGOODS_DOOR_OPEN_BF, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 30, boardGrpNo, 3000L);
            return;
        }
        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_TAKEGOODS_DOOR_OPEN_BF, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
        m_iCmdType = CMD_TAKEGOODS_DOOR_OPEN_BF;
        queryStatus();
    }

    private void openTakeGoodsDoor(MsgToSend msgToSend) {
        if (isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(), CMD_TAKEGOODS_DOOR_OPEN_BF, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 30, msgToSend.getBoardGrp(), 3000L);
            return;
        }
        m_currentSendMsg = msgToSend;
        m_iCmdType = CMD_TAKEGOODS_DOOR_OPEN_BF;
        queryStatus();
    }

    /**
     * 关闭取货门
     */
    private void reqCloseTakeGoodsDoor(int serptGrp, byte boardGrpNo) {
        if (isBusy()) {
            // Mirror of the open flow, with door data 00 02 and the CLOSE tags.
            sendBusyMessage(serptGrp, CMD_TAKEGOODS_DOOR_CLOSE_BF, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 30, boardGrpNo, 3000L);
            return;
        }
        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_TAKEGOODS_DOOR_CLOSE_BF, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
        m_iCmdType = CMD_TAKEGOODS_DOOR_CLOSE_BF;
        queryStatus();
    }

    private void closeTakeGoodsDoor(MsgToSend msgToSend) {
        if (isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(), CMD_TAKEGOODS_DOOR_CLOSE_BF, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 30, msgToSend.getBoardGrp(), 3000L);
            return;
        }
        m_currentSendMsg = msgToSend;
        m_iCmdType = CMD_TAKEGOODS_DOOR_CLOSE_BF;
        queryStatus();
    }

    /**
     * 清除故障
     */
    public void reqClearFaults(int serptGrp, byte boardGrpNo) {
        if (isBusy()) {
            // Status query tagged CMD_CLEAN_FAULTS_BF; a free board then gets the clear frame (id
            // 0x50), otherwise the state and error code are posted as CMD_CLEAN_FAULTS.
            sendBusyMessage(serptGrp, CMD_CLEAN_FAULTS_BF, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 30, boardGrpNo, 3000L);
            return;
        }
        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_CLEAN_FAULTS_BF, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 20, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
        m_iCmdType = CMD_CLEAN_FAULTS_BF;
        queryStatus();
    }

    public void clearFaults(MsgToSend msgToSend) {
        if (isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(), CMD_CLEAN_FAULTS_BF, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 30, msgToSend.getBoardGrp(), 3000L);
            return;
        }
        // Unlike the other replay targets, this one rebuilds m_currentSendMsg through
        // getCurrentMessage from the deferred fields, which resets its count to 0 with limits of
        // 20 attempts and 2000 ms.
        m_currentSendMsg = getCurrentMessage(msgToSend.getSerialType(), CMD_CLEAN_FAULTS_BF, msgToSend.getSlotNo(), msgToSend.getAddrNum(), 20, msgToSend.getBoardGrp(), 2000L, msgToSend.getPayMethod(), msgToSend.getTradeNo());
        m_iCmdType = CMD_CLEAN_FAULTS_BF;
        queryStatus();
    }

    /**
     * 查询状态
     */
    public void reqQueryStatus(int serptGrp, byte boardGrpNo) {
        // A plain status query; its reply is posted as CMD_QUERY_STATUS with the state in arg1 and
        // the error code in arg2. A busy line queues up to 50 attempts in 2000 ms.
        if (isBusy()) {
            sendBusyMessage(serptGrp, CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 0, 50, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
            return;
        }
        m_currentSendMsg = getCurrentMessage(serptGrp, CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 50, boardGrpNo, 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
        m_iCmdType = CMD_QUERY_STATUS;
        queryStatus();
    }

    private void reqQueryStatus(MsgToSend msgToSend) {
        if (isBusy()) {
            // The busy re-queue takes slot, address and payment data from m_currentSendMsg, not
            // from the deferred object; only the serial and board groups come from msgToSend.
            sendBusyMessage(msgToSend.getSerialType(), CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(), 0, 50, msgToSend.getBoardGrp(), 2000L, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo());
            return;
        }
        m_currentSendMsg = msgToSend;
        m_iCmdType = CMD_QUERY_STATUS;
        queryStatus();
    }

    /**
     * 延时 查询是否出货完成
     */
    public void reqQueryShipStatusDelay() {
        // One polling tick: nothing happens once the board is free, otherwise a status query
        // tagged CMD_QUERY_SHIP_STATUS is sent (skipped silently if the line is busy) and
        // CMD_QUERY_SHIP_STATUS_LOOP is posted 500 ms later. Removing the pending tick first keeps
        // at most one queued, and the tick is posted even when the query was skipped.
        if (STATUS_FREE == m_iQueryStatus) {
            return;
        }
        reqQueryShipStatusWhenShip();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP, 500);
        }
    }

    /**
     * Cancels the pending ship-polling tick; commondAnalyse calls it when a ship-status reply
     * shows the board free.
     */
    public void removeQueryShipStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
        }
    }

    /**
     * 查询是否出货测试完成
     */
    public void reqQueryShipTestStatusDelay() {
        // Same tick pattern as reqQueryShipStatusDelay, for ship-test polling.
        if (STATUS_FREE == m_iQueryStatus) {
            return;
        }
        reqQueryShipStatusWhenShipTest();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_TEST_STATUS_LOOP, 500);
        }
    }

    public void removeQueryShipTestStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
        }
    }

    /**
     * 查询是否有商品
     */
    public void reqQueryTakeGoodsStatusDelay() {
        // Unlike the other ticks, this one runs only while the board waits for pickup, so any
        // other state, including busy, stops it.
        if (STATUS_WAIT_TAKE_GOODS != m_iQueryStatus) {
            return;
        }
        reqQueryTakeGoodsStatus();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_TAKEGOODS_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_TAKEGOODS_STATUS_LOOP, 500);
        }
    }

    public void removeQueryTakeGoodsStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_TAKEGOODS_STATUS_LOOP);
        }
    }

    /**
     * Tick for general status polling under the CMD_QUERY_STATUS tag; a free state stops it here,
     * and the reply branch cancels it on a free board.
     */
    public void reqQueryStatusDelay() {
        if (STATUS_FREE == m_iQueryStatus) {
            return;
        }
        reqQueryStatus();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_STATUS_LOOP, 500);
        }
    }

    public void removeQueryStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
        }
    }

    /**
     * Tick after an accepted door-open frame; the reply branch cancels it when the board reports
     * free or waiting for pickup.
     */
    public void reqQueryStatusTakeGoodsDoorOpenDelay() {
        if (STATUS_FREE == m_iQueryStatus) {
            return;
        }
        reqQueryStatusTakeGoodsDoorOpen();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_TAKEGOODS_DOOR_OPEN_QUERY_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_TAKEGOODS_DOOR_OPEN_QUERY_LOOP, 500);
        }
    }

    public void removeQueryStatusTakeGoodsDoorOpen() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_TAKEGOODS_DOOR_OPEN_QUERY_LOOP);
        }
    }

    /**
     * Tick after an accepted door-close frame, cancelled by the reply branch on a free or waiting
     * board.
     */
    public void reqQueryStatusTakeGoodsDoorCloseDelay() {
        if (STATUS_FREE == m_iQueryStatus) {
            return;
        }
        reqQueryStatusTakeGoodsDoorClose();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_TAKEGOODS_DOOR_CLOSE_QUERY_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_TAKEGOODS_DOOR_CLOSE_QUERY_LOOP, 500);
        }
    }

    public void removeQueryStatusTakeGoodsDoorClose() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_TAKEGOODS_DOOR_CLOSE_QUERY_LOOP);
        }
    }

    /**
     * 查询出货状态
     */
    private void reqQueryShipStatusWhenShip() {
        // Skipped silently while busy; the callers are the polling ticks, which try again 500 ms
        // later.
        if (isBusy()) {
            return;
        }
        m_iCmdType = CMD_QUERY_SHIP_STATUS;
        queryStatus();
    }

    /**
     * 查询出货测试状态
     */
    private void reqQueryShipStatusWhenShipTest() {
        if (isBusy()) {
            return;
        }
        m_iCmdType = CMD_QUERY_SHIP_TEST_STATUS;
        queryStatus();
    }

    /**
     * 查询是否可以取货
     */
    private void reqQueryTakeGoodsStatus() {
        // The reply is posted as CMD_QUERY_STATUS, the same Message.what as a plain status query.
        if (isBusy()) {
            return;
        }
        m_iCmdType = CMD_QUERY_TAKEGOODS_STATUS;
        queryStatus();
    }

    /**
     * 查询状态
     */
    private void reqQueryStatus() {
        if (isBusy()) {
            return;
        }
        m_iCmdType = CMD_QUERY_STATUS;
        queryStatus();
    }

    /**
     * 打开取货门后查询状态
     */
    private void reqQueryStatusTakeGoodsDoorOpen() {
        if (isBusy()) {
            return;
        }
        m_iCmdType = CMD_TAKEGOODS_DOOR_OPEN_QUERY;
        queryStatus();
    }

    /**
     * 关闭取货门后查询状态
     */
    private void reqQueryStatusTakeGoodsDoorClose() {
        if (isBusy()) {
            return;
        }
        m_iCmdType = CMD_TAKEGOODS_DOOR_CLOSE_QUERY;
        queryStatus();
    }

    /**
     * Queues a fresh retry: count 0, the given limit, a new timestamp and only the pay method of
     * the current message, with no trade number. It is posted after 50 ms as CMD_BUSY with the tag
     * in arg1 and the serial group in arg2, and is dropped without any result when there is no
     * handler.
     */
    private void sendBusyMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int maxCount, byte boardGrpNo, long overTimeSpan) {
        if (m_ReceiveHandler == null) {
            return;
        }
        long cmdtime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, maxCount, -1, false, boardGrpNo, cmdtime, overTimeSpan, m_currentSendMsg.getPayMethod());
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_BUSY;
        msg.arg1 = cmdType;
        msg.arg2 = serptGrp;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    /**
     * Variant that keeps a caller-given count and both payment fields; the ship paths and the
     * status queries use it.
     */
    private void sendBusyMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int currentCount, int maxCount, byte boardGrpNo, long overTimeSpan, String payMethod, String tradeNo) {
        if (m_ReceiveHandler == null) {
            return;
        }
        long cmdtime = System.currentTimeMillis();
        MsgToSend msgToSend = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, currentCount, maxCount, -1, false, boardGrpNo, cmdtime, overTimeSpan, payMethod, tradeNo);
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = CMD_BUSY;
        msg.arg1 = cmdType;
        msg.arg2 = serptGrp;
        msg.obj = msgToSend;
        m_ReceiveHandler.sendMessageDelayed(msg, 50L);
    }

    private MsgToSend getCurrentMessage(int serptGrp, int cmdType, int slotNo, int addrSlotNo, int maxCount, byte boardGrpNo, long overTimeSpan, String payMethod, String tradeNo) {
        // Resets the shared message in place rather than allocating, so every holder of
        // m_currentSendMsg sees the new fields; the count restarts at 0, the error code at -1 and
        // cmdTime at now. A new object is made only when the field is null.
        long cmdtime = System.currentTimeMillis();
        MsgToSend msgToSend = null;
        if (m_currentSendMsg == null) {
            msgToSend = new MsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, maxCount, -1, false, boardGrpNo, cmdtime, overTimeSpan, payMethod, tradeNo);
            m_currentSendMsg = msgToSend;
        } else {
            m_currentSendMsg.setMsgToSend(serptGrp, cmdType, slotNo, addrSlotNo, 0, maxCount, -1, false, boardGrpNo, cmdtime, overTimeSpan, payMethod, tradeNo);
            msgToSend = m_currentSendMsg;
        }
        return msgToSend;
    }

    /**
     * 最后封装指令和数据
     *
     * @param id   指令
     * @param data 数据
     * @return
     */
    private byte[] getCmdData(byte id, byte... data) {
        // Frame before the check step: 0x02, id, length (data bytes + 1), data, then a one-byte
        // sum of the data. Example: id 0x01 with data {0x00} gives 02 01 02 00 00. Empty or null
        // data returns null; no caller in this class passes such data.
        if (null == data || data.length < 1) {
            return null;
        }
        // 0x02 + id + 长度(data + 1) + data + 校验和
        byte[] cmdData = new byte[data.length + 4];
        cmdData[0] = 0x02;
        cmdData[1] = id;
        cmdData[2] = Integer.valueOf(data.length + 1).byteValue();
        System.arraycopy(data, 0, cmdData, 3, data.length);
        cmdData[cmdData.length - 1] = getSumVerify(data);
        //对cmdData 求和，再进行crc16计算
        String result = TcnUtility.bytesToHexString(cmdData);
        Log.d(TAG, "getCmdData,result=" + result);
        byte[] crc = CrcUtil.getCrc(getcrc(result));
        return crc;
    }

    byte[] getcrc(String result) {
        // Appends two zero bytes ("0000") to the hex frame before CrcUtil.getCrc, so its input is
        // always two bytes longer than the frame.
        String crcStr = result + "0000";
        byte[] crc = CrcUtil.getCrc(TcnUtility.hexStringToBytes(crcStr));
        return crc;
    }

    /**
     * 校验和计算：对传入的所有字节求和
     */
    public byte getSumVerify(byte[] bytes) {
        // Sums in a byte, so the total wraps modulo 256: {0xFF, 0x02} gives 0x01. Both getCmdData
        // and isValidDataPacket apply it to the data bytes only.
        byte verify = 0;
        for (int i = 0; i < bytes.length; i++) {
            verify += bytes[i];
        }
        return verify;
    }

    /**
     * 出货测试
     */
    private void sendCmdShipTest() {
        if (isBusy()) {
            return;
        }
        // The tag is set before writing so the id "02" reply is read as a ship-test result; ship
        // and ship test write the same frame (id 0x02, data 00 00) and differ only in this tag.
        this.m_iCmdType = CMD_SHIP_TEST;
        final byte[] cmddata = getCmdData((byte) 0x02, new byte[]{0x00, 0x00});
        writeData(CMD_SHIP_TEST, cmddata);
    }

    /**
     * 出货
     */
    private void sendCmdShip() {
        if (isBusy()) {
            return;
        }
        // The tag makes the id "02" reply start ship-status polling or post SHIP_STATUS_FAIL.
        this.m_iCmdType = CMD_SHIP;
        final byte[] cmddata = getCmdData((byte) 0x02, new byte[]{0x00, 0x00});
        writeData(CMD_SHIP, cmddata);
    }

    /**
     * 打开取货门
     */
    private void sendCmdOpenTakeGoodsDoor() {
        if (isBusy()) {
            return;
        }
        // Sets the tag so the id "03" reply is posted as CMD_TAKEGOODS_DOOR_OPEN and starts
        // door-open polling.
        this.m_iCmdType = CMD_TAKEGOODS_DOOR_OPEN;
        // 取货门开关：0x01 打开，0x02 关闭
        final byte[] cmddata = getCmdData((byte) 0x03, new byte[]{0x00, 0x01});
        writeData(CMD_TAKEGOODS_DOOR_OPEN, cmddata);
    }

    /**
     * 关闭取货门
     */
    private void sendCmdCloseTakeGoodsDoor() {
        if (isBusy()) {
            return;
        }
        // Sets the tag so the id "03" reply is posted as CMD_TAKEGOODS_DOOR_CLOSE and starts
        // door-close polling.
        this.m_iCmdType = CMD_TAKEGOODS_DOOR_CLOSE;
        // 取货门开关：0x01 打开，0x02 关闭
        final byte[] cmddata = getCmdData((byte) 0x03, new byte[]{0x00, 0x02});
        writeData(CMD_TAKEGOODS_DOOR_CLOSE, cmddata);
    }

    /**
     * 清除故障
     */
    private void sendCmdCleanFaults() {
        if (isBusy()) {
            return;
        }
        // The id "50" reply is posted as CMD_CLEAN_FAULTS with its error code in arg1.
        this.m_iCmdType = CMD_CLEAN_FAULTS;
        final byte[] cmddata = getCmdData((byte) 0x50, new byte[]{0x00});
        writeData(CMD_CLEAN_FAULTS, cmddata);
    }

    /**
     * 查询状态
     */
    private void queryStatus() {
        if (isBusy()) {
            return;
        }
        // Frame id 0x01 with one zero data byte; what the reply means is decided only by the tag
        // in m_iCmdType, so callers set the tag before calling.
        final byte[] cmddata = getCmdData((byte) 0x01, new byte[]{0x00});
        writeData(m_iCmdType, cmddata);
    }

    /**
     * 打开取货门
     */
    private void openTakeGoodsDoor() {
        if (isBusy()) {
            return;
        }
        // Writes the door frame under whatever tag m_iCmdType already holds, unlike
        // sendCmdOpenTakeGoodsDoor, which sets CMD_TAKEGOODS_DOOR_OPEN itself.
        final byte[] cmddata = getCmdData((byte) 0x03, new byte[]{0x00, 0x01});
        writeData(m_iCmdType, cmddata);
    }

    /**
     * 关闭取货门
     */
    private void closeTakeGoodsDoor() {
        if (isBusy()) {
            return;
        }
        // Writes the close frame under the current tag, unlike sendCmdCloseTakeGoodsDoor, which
        // sets CMD_TAKEGOODS_DOOR_CLOSE itself.
        final byte[] cmddata = getCmdData((byte) 0x03, new byte[]{0x00, 0x02});
        writeData(m_iCmdType, cmddata);
    }

    private void writeData(int cmdType, byte[] cmddata) {
        // While DriveUpgrade reports an update in progress, no frame goes out and nothing is
        // posted from here; the buffer is not cleared either.
        if (DriveUpgrade.getInstance().isUpdating()) {
            return;
        }
        // Dropping leftover text means a late reply to an earlier frame cannot be parsed under
        // this request's tag.
        m_read_sbuff.delete(0, m_read_sbuff.length());
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "writeData",
                "cmdType=" + cmdType + ";bttessmsg=" + TcnUtility.bytesToHexString(cmddata));
        m_WriteThread.sendMsg(1, cmdType, 1000, cmddata, false);
    }

    /**
     * 判断是否是完整的数据包：校验末尾 CRC 和校验和
     *
     * @param data 数据包
     * @return 是否是完整的数据包
     */
    private boolean isValidDataPacket(String data) {
        // Checks the layout built by getCmdData: at least 6 bytes, two check bytes at the end, and
        // the data sum just before them.
        byte[] sourceData = TcnUtility.hexStringToBytes(data);

        if (sourceData == null || sourceData.length < 6) {
            return false;
        }

        // Everything except the two trailing check bytes goes through the same getcrc and
        // CrcUtil.getCrc pair used when sending.
        byte[] dstData = new byte[data.length() / 2 - 2];
        System.arraycopy(sourceData, 0, dstData, 0, sourceData.length - 2);

        String dstResult = TcnUtility.bytesToHexString(dstData);
        byte[] crc = CrcUtil.getCrc(getcrc(dstResult));
        if (!(crc[crc.length - 1] == sourceData[sourceData.length - 1]
                && crc[crc.length - 2] == sourceData[sourceData.length - 2])) {
            return false;
        }

        // Data bytes start at index 3 and stop before the sum byte, so the byte count minus 6 is
        // copied; the rest of the array stays zero and adds nothing to the sum. Example: a 9-byte
        // reply 02 01 04 d0 d1 d2 s c c sums d0..d2 and compares the result with s.
        byte[] tempData = new byte[data.length() - 5];
        System.arraycopy(sourceData, 3, tempData, 0, sourceData.length - 6);
        int sumVerify = getSumVerify(tempData);
        // Both sides are sign-extended bytes, so a sum of 0xF0 matches a stored 0xF0.
        if (sumVerify != sourceData[sourceData.length - 3]) {
            return false;
        }

        return true;
    }

    /**
     * 返回结果数据处理
     * cmdType  //当前请求指令
     */
    public void protocolAnalyse(String data) {

        // Null or empty input is logged and ignored, leaving the buffer as it was.
        if (data == null || data.length() <= 0) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse() data: " + data + " m_read_sbuff: " + m_read_sbuff);
            return;
        }

        // Replies may arrive split across calls, so input is appended and frames are cut out as
        // soon as they are complete.
        m_read_sbuff.append(data);

        // 找到起始标志
        int startIndex = m_read_sbuff.indexOf("02");
        // With no "02" anywhere yet, the text is kept for the next call rather than parsed.
        if (startIndex < 0) {
            return;
        }

        try {
            // 接收到的数据保存到缓冲区，缓冲区至少 12 个字符（6 字节）才开始解析
            while (m_read_sbuff.length() >= 12) {
                startIndex = m_read_sbuff.indexOf("02");

                // 没有包头，所有数据不需要要,清空
                if (startIndex < 0) {
                    // Nothing left in the buffer can start a frame, so all of it is discarded.
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    break;
                }

                //如果检测到的包头不在当前缓存的第一个字节位置，那么前面的字节需要删除
                if (startIndex > 0) {
                    // Text before the first "02" is dropped; the next pass finds the header at
                    // index 0.
                    m_read_sbuff.delete(0, startIndex);
                } else {
                    // 放回数据以字节为单位，一个字节对应两个 ASCLL 码
                    if (startIndex % 2 != 0) {
                        if (m_read_sbuff.length() > (startIndex + 2)) {
                            m_read_sbuff.delete(0, startIndex + 1);
                        } else {
                            // 清除
                            m_read_sbuff.delete(0, m_read_sbuff.length());
                        }
                    } else {
                        // 不够头部数据长度，继续等待数据接收
                        if (m_read_sbuff.length() < startIndex + 12) {
                            // 退出继续等待数据接收
                            break;
                        } else {
                            // 读取长度字段
                            int realDataLen = Integer.valueOf(
                                    m_read_sbuff.substring(4 + startIndex, 6 + startIndex), 16);
                            // The length field (characters 4-5) counts data bytes plus one, so a
                            // frame spans length*2+10 characters; example: 04 gives 18 characters,
                            // 02 id 04 d0 d1 d2 sum c c.
                            if (realDataLen > 8) { // 长度大于 0x08 属于异常，丢弃当前包头，继续下一次的等待
                                // Only the "02" is dropped, so a real header further on can still
                                // be found.
                                m_read_sbuff.delete(0, startIndex + 2);
                            } else {
                                // 包总长度(字符数) = 长度字段 * 2 + 10
                                if (m_read_sbuff.length() < startIndex + realDataLen * 2 + 4 + 6) {
                                    // 退出继续等待数据接收
                                    break;
                                }

                                // 处理之后的数据
                                int endIndex = startIndex + realDataLen * 2 + 4 + 6;
                                // If commondAnalyse writes a follow-up frame, writeData has
                                // already emptied the buffer, and StringBuffer.delete clamps its
                                // end to the length, so the removal below then has nothing left to
                                // remove.
                                String cmdData = m_read_sbuff.substring(startIndex, endIndex);

                                if (isValidDataPacket(cmdData)) {
                                    // 移除 缓冲数据中的每一次请求和应答的过程的数据
                                    commondAnalyse(this.m_iCmdType, cmdData);
                                    m_read_sbuff.delete(startIndex, endIndex);
                                } else {
                                    // A failed check drops only the "02" and rescans, so a valid
                                    // frame that began inside the rejected text can still be
                                    // found.
                                    m_read_sbuff.delete(0, startIndex + 2);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any error, including one thrown inside commondAnalyse, empties the buffer so the
            // next reply starts clean.
            if (m_read_sbuff != null) {
                m_read_sbuff.delete(0, m_read_sbuff.length());
            }
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse Exception  e: " + e);
        }
    }

    /**
     * 分析指令
     */
    private void commondAnalyse(int cmdType, String cmdData) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() cmdData: " + cmdData + " cmdType: " + cmdType);
        // Without a handler no result can be posted, so the frame is logged and dropped and the
        // busy flag is left as it was.
        if (m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
            return;
        }

        // The tag is cleared before branching; branches that send a follow-up frame set a new tag
        // through a sendCmd method, and every other reply leaves CMD_INVALID until the next
        // request.
        this.m_iCmdType = CMD_INVALID;
        // Characters 2-3 hold the reply id: 01 status, 02 ship or ship test, 03 door, 50 clear
        // faults, 52 key press.
        String id = cmdData.substring(2, 4);
        if (id.equals("01"))//查询机状态
        {
            // Status replies carry the state in byte 4 (characters 8-9) and the error code in byte
            // 5 (characters 10-11); a state byte outside 00..03 leaves m_iQueryStatus unchanged.
            String errString = cmdData.substring(8, 10);
            if ("00".equals(errString)) {
                m_iQueryStatus = STATUS_FREE;
            } else if ("01".equals(errString)) {
                m_iQueryStatus = STATUS_BUSY;
            } else if ("02".equals(errString)) {
                m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;
            } else if ("03".equals(errString)) {
                m_iQueryStatus = STATUS_BUSY;
            }

            String errCode = cmdData.substring(10, 12);
            int iErrCode = Integer.parseInt(errCode, 16);
            // The error code is stored on the shared message before any branch posts a MsgToSend
            // built from it.
            m_currentSendMsg.setErrCode(iErrCode);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() m_iQueryStatus: " + m_iQueryStatus + " iErrCode: " + iErrCode + " getSlotNo:: " + m_currentSendMsg.getSlotNo());
            // Error 0x2C leads to the door-open frame; codes 1..0x77 and 0xFF are posted as
            // STATUS_ERR; 0 and 0x78..0xFE post the current state.
            if (CMD_SELECT_SLOTNO == cmdType) {
                if (iErrCode == ERROR_CODE_44) {
                    // setBusy(false) has to come first, since sendCmdOpenTakeGoodsDoor writes
                    // nothing while the thread is busy.
                    m_WriteThread.setBusy(false);
                    sendCmdOpenTakeGoodsDoor();
                } else if ((iErrCode > ERROR_CODE_0 && iErrCode < 0x78) || iErrCode == 0xFF) {
                    sendMessage(cmdType, m_currentSendMsg.getSlotNo(), DriveCoCo.STATUS_ERR, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                } else {
                    sendMessage(cmdType, m_currentSendMsg.getSlotNo(), m_iQueryStatus, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_SHIP_QUERY_BF == cmdType) {
                // A free board with error 0 or 0x78..0xFE gets the ship frame and 0x2C gets the
                // door-open frame; any other error, or a busy or waiting board, ends the ship with
                // SHIP_STATUS_FAIL.
                if (STATUS_FREE == m_iQueryStatus) {
                    if (iErrCode == ERROR_CODE_0) {
                        m_WriteThread.setBusy(false);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "CMD_SHIP_QUERY_BF getTradeNo: " + m_currentSendMsg.getTradeNo());
                        sendCmdShip();
                    } else if (iErrCode == ERROR_CODE_44) {
                        m_WriteThread.setBusy(false);
                        sendCmdOpenTakeGoodsDoor();
                    } else if (iErrCode >= 0x78 && iErrCode < 0xFF) {
                        m_WriteThread.setBusy(false);
                        sendCmdShip();
                    } else {
                        m_currentSendMsg.setErrCode(iErrCode);
                        sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    m_currentSendMsg.setErrCode(iErrCode);
                    sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                } else {
                    sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_QUERY_SHIP_STATUS == cmdType) {
                // On a free board polling stops. If success was already posted nothing more is
                // sent; otherwise error 0 or 0x78..0xFE posts success and anything else failure.
                // Waiting for pickup counts as success, posted once; a still-busy board only
                // releases the line for the next tick.
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryShipStatus();
                    if (SHIP_STATUS_SUCCESS == m_bShipStatus) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() 1  SHIP_STATUS_SUCCESS getHeatTime: " + m_currentSendMsg.getHeatTime());
                        m_WriteThread.setBusy(false);
                    } else {
                        if (iErrCode == ERROR_CODE_0 || (iErrCode >= 0x78 && iErrCode < 0xFF)) {
                            m_bShipStatus = SHIP_STATUS_SUCCESS;
                            m_currentSendMsg.setErrCode(iErrCode);
                            sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "mcommondAnalyse() 2 SHIP_STATUS_SUCCESS getTradeNo: " + m_currentSendMsg.getTradeNo());
                        } else {
                            m_bShipStatus = SHIP_STATUS_FAIL;
                            m_currentSendMsg.setErrCode(iErrCode);
                            sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        }
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    if (SHIP_STATUS_SUCCESS != m_bShipStatus) {
                        m_bShipStatus = SHIP_STATUS_SUCCESS;
                        m_currentSendMsg.setErrCode(iErrCode);
                        sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_SHIP_TEST_QYERT_BF == cmdType) {
                // Same decisions as the ship pre-check, reported as ship-test results and followed
                // by the ship-test frame.
                if (STATUS_FREE == m_iQueryStatus) {
                    if (iErrCode == ERROR_CODE_0) {
                        m_WriteThread.setBusy(false);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "CMD_SHIP_TEST_QYERT_BF getTradeNo: " + m_currentSendMsg.getTradeNo());
                        sendCmdShipTest();
                    } else if (iErrCode == ERROR_CODE_44) {
                        m_WriteThread.setBusy(false);
                        sendCmdOpenTakeGoodsDoor();
                    } else if (iErrCode >= 0x78 && iErrCode < 0xFF) {
                        m_WriteThread.setBusy(false);
                        sendCmdShipTest();
                    } else {
                        m_currentSendMsg.setErrCode(iErrCode);
                        sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    m_currentSendMsg.setErrCode(iErrCode);
                    sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                } else {
                    m_currentSendMsg.setErrCode(iErrCode);
                    sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_QUERY_SHIP_TEST_STATUS == cmdType) {
                // Same as ship-status polling, using m_bShipTestStatus as the once-only guard.
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryShipTestStatus();
                    if (SHIP_STATUS_SUCCESS == m_bShipTestStatus) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "1 CMD_QUERY_SHIP_TEST_STATUS getSlotNo: " + m_currentSendMsg.getSlotNo());
                        m_WriteThread.setBusy(false);
                    } else {
                        if (iErrCode == ERROR_CODE_0 || (iErrCode >= 0x78 && iErrCode < 0xFF)) {
                            m_bShipTestStatus = SHIP_STATUS_SUCCESS;
                            m_currentSendMsg.setErrCode(iErrCode);
                            sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "2 CMD_QUERY_SHIP_TEST_STATUS getTradeNo: " + m_currentSendMsg.getTradeNo());
                        } else {
                            m_bShipTestStatus = SHIP_STATUS_FAIL;
                            m_currentSendMsg.setErrCode(iErrCode);
                            sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                            m_WriteThread.setBusy(false);
                        }
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    if (SHIP_STATUS_SUCCESS != m_bShipTestStatus) {
                        m_bShipTestStatus = SHIP_STATUS_SUCCESS;
                        m_currentSendMsg.setErrCode(iErrCode);
                        sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_QUERY_TAKEGOODS_STATUS == cmdType) {
                // Releases the line first; the state is posted as CMD_QUERY_STATUS on every tick,
                // and pickup polling is cancelled once the board is free.
                m_WriteThread.setBusy(false);
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryTakeGoodsStatus();
                }
                sendMessage(DriveCoCo.CMD_QUERY_STATUS, m_iQueryStatus, iErrCode, null);
            } else if (CMD_TAKEGOODS_DOOR_OPEN_BF == cmdType) {
                // Only a free board with error 0 gets the door frame; every other case posts
                // CMD_TAKEGOODS_DOOR_OPEN with FAIL and the error code in arg2.
                if (STATUS_FREE == m_iQueryStatus) {
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        sendCmdOpenTakeGoodsDoor();
                    } else {
                        sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_OPEN, DriveCoCo.FAIL, iErrCode, null);
                        m_WriteThread.setBusy(false);
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_OPEN, DriveCoCo.FAIL, iErrCode, null);
                    m_WriteThread.setBusy(false);
                } else {
                    sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_OPEN, DriveCoCo.FAIL, iErrCode, null);
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_TAKEGOODS_DOOR_CLOSE_BF == cmdType) {
                // Only a free board with error 0 gets the close frame; every other case posts
                // CMD_TAKEGOODS_DOOR_CLOSE with FAIL and the error code.
                if (STATUS_FREE == m_iQueryStatus) {
                    if (iErrCode == 0) {
                        m_WriteThread.setBusy(false);
                        sendCmdCloseTakeGoodsDoor();
                    } else {
                        sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_CLOSE, DriveCoCo.FAIL, iErrCode, null);
                        m_WriteThread.setBusy(false);
                    }
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_CLOSE, DriveCoCo.FAIL, iErrCode, null);
                    m_WriteThread.setBusy(false);
                } else {
                    sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_CLOSE, DriveCoCo.FAIL, iErrCode, null);
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_TAKEGOODS_DOOR_OPEN_QUERY == cmdType) {
                // Door-open polling: a free or waiting board stops it and posts
                // CMD_TAKEGOODS_DOOR_OPEN with FAIL, and a waiting board then starts pickup
                // polling. A busy board leaves the tick running.
                m_WriteThread.setBusy(false);
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatusTakeGoodsDoorOpen();
                    sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_OPEN, DriveCoCo.FAIL, iErrCode, null);
                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    removeQueryStatusTakeGoodsDoorOpen();
                    sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_OPEN, DriveCoCo.FAIL, iErrCode, null);
                    m_WriteThread.setBusy(false);
                    reqQueryTakeGoodsStatusDelay();
                } else {
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_TAKEGOODS_DOOR_CLOSE_QUERY == cmdType) {
                // Same as door-open polling, without starting pickup polling.
                m_WriteThread.setBusy(false);
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatusTakeGoodsDoorClose();
                    sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_CLOSE, DriveCoCo.FAIL, iErrCode, null);
                    m_WriteThread.setBusy(false);
                } else if (STATUS_WAIT_TAKE_GOODS == m_iQueryStatus) {
                    removeQueryStatusTakeGoodsDoorClose();
                    sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_CLOSE, DriveCoCo.FAIL, iErrCode, null);
                    m_WriteThread.setBusy(false);
                } else {
                    m_WriteThread.setBusy(false);
                }
            } else if (CMD_CLEAN_FAULTS_BF == cmdType) {
                // A free board gets the clear frame (id 0x50); otherwise the state and error code
                // are posted.
                m_WriteThread.setBusy(false);
                if (STATUS_FREE == m_iQueryStatus) {
                    sendCmdCleanFaults();
                } else {
                    sendMessage(DriveCoCo.CMD_CLEAN_FAULTS, m_iQueryStatus, iErrCode, null);
                }
            } else if (CMD_QUERY_STATUS == cmdType) {
                // A free board ends general status polling; the state is posted either way.
                m_WriteThread.setBusy(false);
                if (STATUS_FREE == m_iQueryStatus) {
                    removeQueryStatus();
                }
                sendMessage(DriveCoCo.CMD_QUERY_STATUS, m_iQueryStatus, iErrCode, null);
            } else {
                // Replies with no matching tag, such as those arriving after the tag was cleared,
                // only release the line, except that error 0x2C still sends the door-open frame.
                m_WriteThread.setBusy(false);
                if (iErrCode == ERROR_CODE_44) {
                    sendCmdOpenTakeGoodsDoor();
                }
            }
        } else if (id.equals("02")) {
            String err = cmdData.substring(8, 10);
            String iErrCode = cmdData.substring(10, 12);
            int nErrCode = Integer.valueOf(iErrCode, 16);
            boolean bSuccess = false;
            // A ship or ship-test frame counts as accepted for error 0 or 0x79..0xFE (strictly
            // above 0x78).
            if (nErrCode == 0 || (nErrCode > 0x78 && nErrCode < 0xFF)) {
                bSuccess = true;
            } else {
                bSuccess = false;
            }
            m_currentSendMsg.setErrCode(nErrCode);
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() bSuccess : " + bSuccess + " cmdType: " + cmdType);
            if (CMD_SHIP == cmdType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipStatus = SHIP_STATUS_SHIPING;
                    // Set before reqQueryShipStatusDelay, which returns without polling when the
                    // last state is STATUS_FREE, as it was after the pre-check.
                    m_iQueryStatus = STATUS_BUSY;
                    reqQueryShipStatusDelay();
                } else {
                    m_currentSendMsg.setErrCode(nErrCode);
                    sendMessage(DriveCoCo.CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_SHIP_TEST == cmdType) {
                if (bSuccess) {
                    m_WriteThread.setBusy(false);
                    m_bShipTestStatus = SHIP_STATUS_SHIPING;
                    // Forced busy for the same reason as in the ship branch, so the free state
                    // left by the pre-check does not stop polling before it starts.
                    m_iQueryStatus = STATUS_BUSY;
                    // Queries the ship-test status and posts CMD_QUERY_SHIP_TEST_STATUS_LOOP to
                    // keep polling until the machine is free.
                    reqQueryShipTestStatusDelay();
                } else {
                    m_currentSendMsg.setErrCode(nErrCode);
                    sendMessage(DriveCoCo.CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), DriveCoCo.SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }

            } else {
                m_WriteThread.setBusy(false);
            }
        } else if (id.equals("03")) {  // 打开/关闭取货门返回
            // Door replies are posted as SUCCESS whatever the error code, with the code in arg2
            // and an Integer -1 as obj.
            String err = cmdData.substring(8, 10);
            String errCode = cmdData.substring(10, 12);
            int iErrCode = Integer.parseInt(errCode, 16);
            m_currentSendMsg.setErrCode(iErrCode);

            if (CMD_TAKEGOODS_DOOR_OPEN == cmdType) {
                m_WriteThread.setBusy(false);
                sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_OPEN, DriveCoCo.SUCCESS, iErrCode, -1);
                // Forced busy so the door-polling tick is not skipped because of the free state
                // left by the pre-check.
                m_iQueryStatus = STATUS_BUSY;
                reqQueryStatusTakeGoodsDoorOpenDelay();
            } else if (CMD_TAKEGOODS_DOOR_CLOSE == cmdType) {
                m_WriteThread.setBusy(false);
                sendMessage(DriveCoCo.CMD_TAKEGOODS_DOOR_CLOSE, DriveCoCo.SUCCESS, iErrCode, -1);
                m_iQueryStatus = STATUS_BUSY;
                reqQueryStatusTakeGoodsDoorCloseDelay();
            } else {
                m_WriteThread.setBusy(false);
            }

        } else if (id.equals("50")) {
            // Clear-fault reply: the error code goes out in arg1, with -1 in arg2 and as obj.
            String err = cmdData.substring(8, 10);
            String errCode = cmdData.substring(10, 12);
            int iErrCode = Integer.parseInt(errCode, 16);
            sendMessage(DriveCoCo.CMD_CLEAN_FAULTS, iErrCode, -1, -1);
        } else if (id.equals("52")) {
            // Key-press notices carry no data, only -1 fields.
            sendMessage(DriveCoCo.CMD_RCV_KEY_PRESS, -1, -1, -1);
            m_WriteThread.setBusy(false);
        } else {
            // Unknown reply ids only release the line.
            m_WriteThread.setBusy(false);
        }

    }
}
