/*
 * Drives a coffee machine board over a serial link. A caller's request is stored as the current
 * MsgToSend, often together with a "next command", and a status query goes out first.
 * commondAnalyse then decodes each hex reply. Depending on the saved command and the machine state
 * it reported, it writes the real frame, starts a 500 ms polling loop, or posts a result Message
 * to the receive handler. Frames are built here as byte arrays and written through StandDrive, and
 * the write thread's busy flag gates every write; requests that meet a busy thread are re-posted
 * as CMD_BUSY messages every 50 ms and replayed by handleBusyMessage. init must run before any
 * request, because the handler and write thread it installs are used by all later calls.
 */
package com.tallanor.cpt_drives.DriveControl.coffee;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.stand.StandDrive;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.CfRealTmDBean;
import com.tallanor.tools.bean.CoffeeBean;
import com.tallanor.tools.utils.TcnUtility;

import java.math.BigDecimal;

/**
 * 咖啡机驱动
 */
public class DriveCoffee {
    private static final String TAG = "DriveCoffee";
    /**
     * 初始化状态
     */
    private volatile boolean m_isInited = false;

    /**
     * 出货状态
     */
    private volatile int m_iShipStatus = -1;

    /**
     * 出货测试状态
     */
    private volatile int m_iShipTestStatus = -1;

    /**
     * 指令类型，用于返回时确认返回的指令
     */
    private volatile int m_iCmdType = -1;

    /**
     * 查询动作命令类型
     */
    private volatile int m_iQueryActionCmdType = -1;

    /**
     * 下一个命令类型
     */
    private volatile int m_iNextCmd = -1;

    /**
     * 需要先查询出杯杯位状态的下一个命令
     */
    private volatile int m_iNextCmdNeedQueryCupDropStatus = -1;

    /**
     * 查询的参数命令地址
     */
    private volatile int m_iParamsCmdAddr = -1;

    /**
     * 查询状态，用于循环查询和快速状态查询
     */
    private volatile int m_iQueryStatus = -1;

    /**
     * Receive buffer shared with the caller. init swaps in the caller's StringBuffer, and deInit
     * empties whichever buffer is held at that moment.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * The command now in flight. Request methods either overwrite this object in place through
     * getCurrentMessage or replace it with a replayed MsgToSend. commondAnalyse reads slot number,
     * board group, parameters, mode and bean from it when a reply arrives, so every reply is
     * interpreted against whatever was stored last.
     */
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    /**
     * Filled on the first getInstance call and then returned to every caller.
     */
    private static DriveCoffee m_Instance = null;

    /**
     * Destination of every notification, retry and polling message. It is null before init and
     * after deInit, and the posting helpers return quietly while it is null.
     */
    private Handler m_ReceiveHandler = null;

    /**
     * Its busy flag gates every frame written here: each send method returns without writing while
     * isBusy() is true, and the reply paths of commondAnalyse clear the flag.
     */
    private WriteThread m_WriteThread = null;

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized DriveCoffee getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveCoffee();
        }
        return m_Instance;
    }

    /**
     * 初始化其他必要参数
     */
    public void init(Handler receiveHandler,
                     WriteThread writeThread,
                     StringBuffer read_sbuff,
                     MsgToSend msgToSend) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "initialize m_isInited: " + m_isInited);
        // Only the first call after construction or after deInit takes effect. Later calls log and
        // return, so a different handler, write thread or buffer passed in a second time is
        // ignored until deInit resets the flag.
        if (m_isInited) { //已经初始化
            return;
        }
        m_isInited = true;
        m_ReceiveHandler = receiveHandler;
        m_WriteThread = writeThread;
        // The fields now refer to the caller's buffer and message objects, not to copies. Changes
        // the caller makes to them are seen by this driver, and changes made here are seen by the
        // caller.
        m_read_sbuff = read_sbuff;
        m_currentSendMsg = msgToSend;
    }

    /**
     * 卸载设置
     */
    public void deInit() {
        // Clearing the flag first lets a later init install new objects. The write thread is
        // stopped but its reference is kept, so isBusy keeps consulting it after deInit.
        m_isInited = false;
        m_read_sbuff.delete(0, m_read_sbuff.length());

        // 停止写线程
        if (m_WriteThread != null) {
            m_WriteThread.stopWriteThreads();
        }

        if (m_ReceiveHandler != null) {
            // Passing null drops every pending message on this handler: busy retries and the ship,
            // test, pickup and action loops. None of them can fire after deInit. Nulling the
            // handler then turns every later post into a no-op.
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }

    /**
     * 处理Busy消息
     *
     * @param msgToSend 消息
     */
    public void handleBusyMessage(MsgToSend msgToSend) {
        // Replays a CMD_BUSY message. The replay gives up when the retry count has passed its
        // maximum, or when more time than the allowed span has gone by since the command's
        // timestamp; both cases are reported as failure. Otherwise it raises the count and acts on
        // the write thread. If the thread is still busy, it reposts itself 50 ms later. If not, it
        // hands the message to the private request method for its type.
        if (m_ReceiveHandler == null) {
            return;
        }

        if(msgToSend == null){
            return;
        }

        //超过重试次数
        if (msgToSend.getCurrentCount() > msgToSend.getMaxCount()) {
            //发送通知消息
            Message message = m_ReceiveHandler.obtainMessage();
            // On the retry limit the CMD_BUSY notice is posted at once, not delayed, with arg1
            // holding the command type and arg2 set to FAIL (-1). Normal retries instead carry a
            // serial id in arg2.
            message.what = CMD_BUSY;
            message.arg1 = msgToSend.getCmdType();
            message.arg2 = DriveCoffee.FAIL;
            message.obj = msgToSend;
            m_ReceiveHandler.sendMessage(message);

            // The error code is written after posting, onto the same object the Message already
            // carries.
            msgToSend.setErrCode(-1);

            //发送出货失败消息
            if (CMD_SHIP == msgToSend.getCmdType()) {
                // A ship or ship test that never got through is also reported on its own status
                // channel as SHIP_STATUS_FAIL. The payload is a new MsgToSend built from
                // msgToSend, not the object already sent with the CMD_BUSY notice.
                sendMessage(CMD_QUERY_SHIP_STATUS,
                        msgToSend.getSlotNo(), DriveCoffee.SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
            } else if (CMD_SHIP_TEST == msgToSend.getCmdType()) {
                sendMessage(CMD_QUERY_SHIP_TEST_STATUS,
                        msgToSend.getSlotNo(), DriveCoffee.SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
            }
            return;
        }

        //超时处理
        long liTimeSpan = Math.abs(System.currentTimeMillis() - msgToSend.getCmdTime());
        if (msgToSend.getOverTimeSpan() < liTimeSpan) {
            //发送通知消息
            msgToSend.setErrCode(-1);
            // The timeout notice has arg1 set to the command type and arg2 set to -1, the same
            // values as the retry-limit notice. The only difference is that this one goes through
            // the shared sendMessage helper.
            sendMessage(CMD_BUSY, msgToSend.getCmdType(), -1, msgToSend);

            //发送出货失败消息
            if (CMD_SHIP == msgToSend.getCmdType()) {
                sendMessage(CMD_QUERY_SHIP_STATUS,
                        msgToSend.getSlotNo(), DriveCoffee.SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
            } else if (CMD_SHIP_TEST == msgToSend.getCmdType()) {
                sendMessage(CMD_QUERY_SHIP_TEST_STATUS,
                        msgToSend.getSlotNo(), DriveCoffee.SHIP_STATUS_FAIL, new MsgToSend(msgToSend));
            }
            return;
        }

        // 处理指令
        msgToSend.setCurrentCount(msgToSend.getCurrentCount() + 1);

        // 线程繁忙发送消息重新查询
        if (isBusy()) {
            // The same MsgToSend object is reposted, so its count and original timestamp carry
            // over. The time limit is therefore measured from the first attempt, not from this
            // repost.
            sendMessageDelay(CMD_BUSY, msgToSend.getCmdType(), msgToSend.getSerialType(), 50L, msgToSend);
            return;
        }

        // 查询状态
        if (CMD_QUERY_STATUS == msgToSend.getCmdType()) {
            // The private request methods re-check the busy flag themselves. If they find the
            // thread busy, they call sendBusyMessage, which builds a new MsgToSend stamped with
            // the current time instead of reposting this one.
            reqQueryStatus(msgToSend);
        }
        // 出货
        else if (CMD_SHIP == msgToSend.getCmdType()) {
            ship(msgToSend);
        }
        // 清除故障
        else if (CMD_CLEAN_FAULTS == msgToSend.getCmdType()) {
            reqClearFaults(msgToSend);
        }
        // 查询实时数据
        else if (CMD_QUERY_REAL_TIME_DATA == msgToSend.getCmdType()) {
            reqRealTimeData(msgToSend);
        }
        // 查询动作参数、设置动作参数不处理
        else if (CMD_QUERY_ACTION_PARAMETERS != msgToSend.getCmdType()
                && CMD_SET_ACTION_PARAMETERS != msgToSend.getCmdType()) {
            // SelectSlotNo
            if (CMD_SELECT_SLOTNO == msgToSend.getCmdType()) {
                // Slot selection is replayed through the same status-query-first path as the
                // public form.
                reqSelectSlotNo(msgToSend);
            }
            // CMD_SHIP_TEST
            else if (CMD_SHIP_TEST == msgToSend.getCmdType()) {
                shipTest(msgToSend);
            }
            // 动作指令
            else if (msgToSend.getCmdType() >= CMD_OPEN_CABINET_DOOR && msgToSend.getCmdType() <= CMD_EXTRACTIOR_ROAST) {
                // Action types are chosen by numeric range: from CMD_OPEN_CABINET_DOOR up to and
                // including CMD_EXTRACTIOR_ROAST. This depends on the action constants keeping
                // their current contiguous order. A type that no branch here matches is dropped
                // without a notice.
                reqSendAction(msgToSend);
            }
            // CMD_SET_PARAMETERS
            else if (CMD_SET_PARAMETERS == msgToSend.getCmdType()) {
                // Parameter writes and reads are replayed straight to their frames; no status
                // query comes first.
                reqSetParams(msgToSend);
            }
            // CMD_QUERY_PARAMETERS
            else if (CMD_QUERY_PARAMETERS == msgToSend.getCmdType()) {
                reqQueryParams(msgToSend);
            }
        }
    }

    /**
     * 获取下一个命令类型
     */
    public int getNextCmd() {
        // Returns the value recorded by the last request. commondAnalyse sets it to -1 as soon as
        // a reply arrives, so after a reply it reads -1 unless a follow-up step, such as a polling
        // loop, set it again.
        return m_iNextCmd;
    }

    /**
     * 查询状态
     */
    public synchronized void reqQueryStatus(
            int serialPortId,
            byte command) {
        // 管理指令消息等待
        if (m_WriteThread == null) {
            // Public form of the plain status query. Slot, address and pay method are carried over
            // from the previous current message. m_iNextCmd is not touched, so the reply is
            // handled by whatever next command is already recorded.
            return;
        }
        if (m_WriteThread.isBusy()) {
            // When busy, the query is queued for replay with a 2000 ms limit; the direct path
            // below records only 1000 ms.
            sendBusyMessage(serialPortId,
                    CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum(),
                    20, command, 2000L, m_currentSendMsg.getPayMethod());
            return;
        }

        // getCurrentMessage overwrites the shared object in place and returns it, so this
        // assignment stores the same reference again.
        m_currentSendMsg = getCurrentMessage(serialPortId,
                CMD_QUERY_STATUS, m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum(),
                20, command,
                1000L, m_currentSendMsg.getPayMethod());
        // 查询状态
        queryStatus();
    }

    /**
     * 请求查询状态
     */
    private synchronized void reqQueryStatus(MsgToSend msgToSend) {
        // 管理指令消息等待
        if (m_WriteThread == null) {
            // Without a write thread nothing can be sent or queued, so the replay ends here.
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(),
                    CMD_QUERY_STATUS, msgToSend.getSlotNo(),msgToSend.getAddrNum(),
                    20, msgToSend.getBoardGrp(),
                    2000L, msgToSend.getPayMethod());
            return;
        }

        // The replayed object itself becomes the current message, replacing the previous reference
        // rather than being written into it.
        m_currentSendMsg = msgToSend;
        // 查询状态
        queryStatus();
    }

    /**
     * 请求选择货道
     */
    public synchronized void reqSelectSlotNo(
            int serialPortId,
            int iSlotNo,
            int addrNum,
            byte command) {
        // 管理指令消息等待
        if (m_WriteThread == null) {
            // Public entry for choosing a slot. The machine state is checked before anything is
            // reported, so the result reaches the handler only after one or more replies.
            return;
        }
        if (m_WriteThread.isBusy()) {
            // The busy replay keeps the requested slot and address but takes the pay method from
            // the previous current message.
            sendBusyMessage(serialPortId,
                    CMD_SELECT_SLOTNO, iSlotNo, addrNum,
                    30, command, 3000L, m_currentSendMsg.getPayMethod());
            return;
        }

        // The 30 and 3000 ms values used here match the busy replay above, so a replayed selection
        // gets the same limits as a direct one.
        m_currentSendMsg = getCurrentMessage(serialPortId,
                CMD_SELECT_SLOTNO, iSlotNo, addrNum,
                30, command, 3000L,
                m_currentSendMsg.getPayMethod());

        // Recording CMD_SELECT_SLOTNO makes the status reply take the slot-selection branch. That
        // branch checks state and error code and, on a free machine without error, reads real-time
        // data before deciding.
        m_iNextCmd = CMD_SELECT_SLOTNO;
        // 查询状态
        queryStatus();
    }

    /**
     * 请求选择货道
     */
    private synchronized void reqSelectSlotNo(MsgToSend msgToSend) {
        // 管理指令消息等待
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // The pay method for the replay comes from the current message, not from msgToSend.
            sendBusyMessage(msgToSend.getSerialType(),
                    CMD_SELECT_SLOTNO, msgToSend.getSlotNo(), msgToSend.getAddrNum(),
                    30, msgToSend.getBoardGrp(),
                    3000L, m_currentSendMsg.getPayMethod());
            return;
        }

        // From here the replayed object is what commondAnalyse reads the slot and board group
        // from.
        m_currentSendMsg = msgToSend;
        m_iNextCmd = CMD_SELECT_SLOTNO;

        // 查询状态
        queryStatus();
    }

    /**
     * 入口
     * 无数据出货失败处理
     */
    public synchronized void sendNoDataShipFail(MsgToSend msgToSend) {
        // Entry used when a ship cannot even start. A null message is ignored without any notice.
        if(msgToSend==null){
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "sendNoDataShipFail",
                "getTradeNo: " + msgToSend.getTradeNo()
                        + " getSlotNo: " + msgToSend.getSlotNo());

        // Clearing the command type means a late '81' reply no longer matches CMD_SHIP, so it only
        // clears the busy flag.
        m_iCmdType = -1;
        m_iShipStatus = SHIP_STATUS_FAIL;
        msgToSend.setErrCode(-1);
        // arg1 takes the slot of the current message, while the payload and its -1 error code
        // belong to msgToSend.
        sendMessage(CMD_QUERY_SHIP_STATUS,
                m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, msgToSend);
    }

    /**
     * 入口
     * 商品出货
     */
    public synchronized void ship(
            int serialPortId,
            int iSlotNo,
            int addrNum,
            byte command,
            int iCoffeeMode,
            String sPayMethod,
            String sTradeNo,
            CoffeeBean coffeeBean) {
        // Public entry for a sale. The order of the steps below matters: bean check, busy check,
        // storing the request, SHIPING notice, then the status query.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "ship",
                "slotNo: " + iSlotNo + " shipMode: " + iCoffeeMode + " payMethod: " + sPayMethod + " tradeNo: " + sTradeNo+";coffBean="+coffeeBean);
        // Mode 0 is sent as mode 1. This value later becomes the first payload byte of the ship
        // frame.
        if (iCoffeeMode == 0) {
            iCoffeeMode = 1;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "ship1111",
                "slotNo: " + iSlotNo + " shipMode: " + iCoffeeMode + " payMethod: " + sPayMethod + " tradeNo: " + sTradeNo);

        // getShipCmd reads every brewing value from the bean, so a missing bean fails at once.
        // getCurrentMessage still overwrites the shared current message with this request before
        // the failure is posted.
        if(coffeeBean==null){
            sendMessage(CMD_QUERY_SHIP_STATUS, iSlotNo, SHIP_STATUS_FAIL,
                    getCurrentMessage(serialPortId,
                            CMD_SHIP, iSlotNo, addrNum,
                            200, command, 10000L, iCoffeeMode,
                            sPayMethod, sTradeNo, coffeeBean));
            return;
        }

        // 管理指令消息等待
        if (m_WriteThread.isBusy()) {

            // This busy check needs a write thread installed by init; there is no null test before
            // it. The replay keeps mode, pay method, trade number and bean, with the same 200 and
            // 10000 ms values as the direct path.
            sendBusyMessage(serialPortId,
                    CMD_SHIP, iSlotNo, addrNum,
                    200, command, 10000L, iCoffeeMode,
                    sPayMethod, sTradeNo, coffeeBean);
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialPortId,
                CMD_SHIP, iSlotNo, addrNum,
                200, command, 10000L, iCoffeeMode,
                sPayMethod, sTradeNo, coffeeBean);
        // The next command routes the status reply to the CMD_SHIP branch. The ship status is
        // reset because the later polling branch skips its report when the status already reads
        // SUCCESS from an earlier sale.
        m_iNextCmd = CMD_SHIP;
        m_iShipStatus = -1;

        // Receivers see SHIP_STATUS_SHIPING before any frame is written. The payload is a new
        // MsgToSend built from the current message.
        sendMessage(CMD_QUERY_SHIP_STATUS, iSlotNo, SHIP_STATUS_SHIPING,
                new MsgToSend(m_currentSendMsg));

        // The status query carries CMD_QUERY_TO_SHIP as its command type, but m_iNextCmd decides
        // how the reply is handled. The full path: free state with error 0 or 9, then a cup-drop
        // read, then a cup status of 1, then the ship frame, then an '81' acknowledgement, then
        // status polling every 500 ms until the machine is free.
        queryStatus(CMD_QUERY_TO_SHIP);
    }

    /**
     * 入口
     * 商品出货
     */
    private synchronized void ship(MsgToSend msgToSend) {
        // Replayed sale. It needs a write thread, and it has no bean check of its own; public ship
        // has already rejected a null bean before queueing.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(),
                    CMD_SHIP, msgToSend.getSlotNo(), msgToSend.getAddrNum(),
                    200, msgToSend.getBoardGrp(), 10000L, msgToSend.getValueInt(),
                    msgToSend.getPayMethod(), msgToSend.getTradeNo(), msgToSend.getCoffeeBean());
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "ship",
                "getSlotNo: " + msgToSend.getSlotNo());
        // The SHIPING notice is sent again for the replay, so receivers may see it twice for one
        // sale.
        m_currentSendMsg = msgToSend;
        m_iNextCmd = CMD_SHIP;
        m_iShipStatus = -1;

        sendMessage(CMD_QUERY_SHIP_STATUS, msgToSend.getSlotNo(), SHIP_STATUS_SHIPING,
                new MsgToSend(m_currentSendMsg));

        queryStatus(CMD_QUERY_TO_SHIP);
    }

    /**
     * 入口
     * 测试出货
     */
    public synchronized void shipTest(
            int serialPortId,
            int iSlotNo,
            int addrNum,
            byte command,
            int iCoffeeMode,
            CoffeeBean coffeeBean) {
        // Test dispense, driven through the same query, cup-check and polling chain as ship, but
        // it reports on CMD_QUERY_SHIP_TEST_STATUS. No bean check is made here.
        if (m_WriteThread == null) {
            return;
        }

        // As in ship, mode 0 is sent as mode 1.
        if (iCoffeeMode == 0) {
            iCoffeeMode = 1;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "shipTest",
                "slotNo: " + iSlotNo+";shipMode="+iCoffeeMode);
        // 管理指令消息等待
        if (m_WriteThread.isBusy()) {
            // Pay method and trade number are taken from the previous current message, because a
            // test has none of its own.
            sendBusyMessage(serialPortId,
                    CMD_SHIP_TEST, iSlotNo, addrNum, 200, command,
                    10000L, iCoffeeMode,
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), coffeeBean);
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialPortId,
                CMD_SHIP_TEST, iSlotNo, addrNum,
                200, command, 10000L, iCoffeeMode,
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), coffeeBean);
        // Reset for the same reason as in ship. The SHIPING notice then passes m_currentSendMsg
        // itself, not a new MsgToSend as ship does, so the receiver holds the shared object that
        // later requests overwrite.
        m_iShipTestStatus = -1;
        m_iNextCmd = CMD_SHIP_TEST;
        sendMessage(CMD_QUERY_SHIP_TEST_STATUS, iSlotNo, SHIP_STATUS_SHIPING,
                m_currentSendMsg);

        // CMD_QUERY_TO_SHIP_TEST is only the recorded command type; the reply is routed by
        // CMD_SHIP_TEST in m_iNextCmd.
        queryStatus(CMD_QUERY_TO_SHIP_TEST);
    }

    /**
     * 入口
     * 测试出货
     */
    private synchronized void shipTest(MsgToSend msgToSend) {
        // 管理指令消息等待
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // The replay keeps the stored mode and bean but takes pay method and trade number from
            // the current message.
            sendBusyMessage(msgToSend.getSerialType(),
                    CMD_SHIP_TEST, msgToSend.getSlotNo(), msgToSend.getAddrNum(),
                    200, msgToSend.getBoardGrp(),
                    10000L, msgToSend.getValueInt(),
                    m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), msgToSend.getCoffeeBean());
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "shipTest",
                "getSlotNo: " + msgToSend.getSlotNo());
        // The replayed object becomes the current message before the SHIPING notice, so the notice
        // carries the replay itself.
        m_currentSendMsg = msgToSend;
        m_iShipTestStatus = -1;
        m_iNextCmd = CMD_SHIP_TEST;
        sendMessage(CMD_QUERY_SHIP_TEST_STATUS, msgToSend.getSlotNo(), SHIP_STATUS_SHIPING,
                m_currentSendMsg);

        queryStatus(CMD_QUERY_TO_SHIP_TEST);
    }

    /**
     * 清除故障
     */
    public synchronized void reqClearFaults(
            int serialPortId,
            byte command) {
        // Clearing faults takes two steps. The status query runs first, and only a reply reporting
        // STATUS_FREE makes commondAnalyse write the clear frame. Any other state is reported as
        // CMD_CLEAN_FAULTS with state and error code.
        if (m_WriteThread == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqClearFaults", "reqClearFaults");
        // 管理指令消息等待
        if (m_WriteThread.isBusy()) {
            // Slot and address are carried over from the previous command, because this request
            // has none of its own.
            sendBusyMessage(serialPortId,
                    CMD_CLEAN_FAULTS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    30, command, 3000L, m_currentSendMsg.getPayMethod());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialPortId,
                CMD_CLEAN_FAULTS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                30, command, 3000L, m_currentSendMsg.getPayMethod());
        // The recorded next command is what sends the status reply to the clear-faults branch.
        m_iNextCmd = CMD_CLEAN_FAULTS;
        // 查询状态
        queryStatus();
    }

    /**
     * 清除故障
     */
    private synchronized void reqClearFaults(MsgToSend msgToSend) {
        // 管理指令消息等待
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // The replay uses the stored board group as the command byte.
            sendBusyMessage(msgToSend.getSerialType(),
                    CMD_CLEAN_FAULTS, msgToSend.getSlotNo(), msgToSend.getAddrNum(),
                    30, msgToSend.getBoardGrp(),
                    3000L, msgToSend.getPayMethod());
            return;
        }

        // From here on the replay is handled exactly like a direct request.
        m_currentSendMsg = msgToSend;
        m_iNextCmd = CMD_CLEAN_FAULTS;
        // 查询状态
        queryStatus();
    }

    /**
     * 请求查询实时数据
     */
    public synchronized void reqRealTimeData(
            int serialPortId,
            byte command) {
        // The real-time frame goes out directly, without a status query, and m_iNextCmd is left
        // unchanged. The '83' reply with address 1 and count 9 is decoded in commondAnalyse and
        // posted as CMD_QUERY_REAL_TIME_DATA.
        if (m_WriteThread == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqRealTimeData", "reqRealTimeData");
        // 管理指令消息等待
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(serialPortId,
                    CMD_QUERY_REAL_TIME_DATA, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    30, command, 3000L, m_currentSendMsg.getPayMethod());
            return;
        }

        // Only the command type and timing change; the board group that sendQueryRealTimeDataCmd
        // puts into the frame comes from this message.
        m_currentSendMsg = getCurrentMessage(serialPortId,
                CMD_QUERY_REAL_TIME_DATA, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                30, command, 3000L, m_currentSendMsg.getPayMethod());
        // 查询实时数据
        sendQueryRealTimeDataCmd();
    }

    /**
     * 请求查询实时数据
     */
    private synchronized void reqRealTimeData(MsgToSend msgToSend) {
        // 管理指令消息等待
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(),
                    CMD_QUERY_REAL_TIME_DATA, msgToSend.getSlotNo(), msgToSend.getAddrNum(),
                    30, msgToSend.getBoardGrp(), 3000L, msgToSend.getPayMethod());
            return;
        }

        // The board group for the frame is read from msgToSend once it is the current message.
        m_currentSendMsg = msgToSend;
        // 查询实时数据
        sendQueryRealTimeDataCmd();
    }

    /**
     * 请求发送动作
     */
    public synchronized void reqSendAction(
            int serialPortId,
            byte command,
            int cmdType,
            int pram1,
            int pram2,
            int dataInt) {
        // Public entry for every manual action. cmdType is one of the action constants, and the
        // three values are stored on the message for the frame built later.
        if (m_WriteThread == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSendAction", "cmdType: " + cmdType
                + " data1: " + pram1 + " data2: " + pram2 + " data3: " + dataInt);
        // 管理指令消息等待
        if (m_WriteThread.isBusy()) {
            // The busy replay stores pram1, pram2 and dataInt, so the private form can restore
            // them.
            sendBusyMessage(serialPortId,
                    cmdType, m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum(),
                    20, command, 2000L, m_currentSendMsg.getValueInt(),
                    pram1, pram2, dataInt, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getCoffeeBean());
            return;
        }

        // The shared message keeps its previous slot, address, value, pay method, trade number and
        // bean. Only the command type, timing and the three parameters below change.
        m_currentSendMsg = getCurrentMessage(serialPortId,
                cmdType, m_currentSendMsg.getSlotNo(),m_currentSendMsg.getAddrNum(),
                20, command, 2000L, m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getCoffeeBean());

        // Set after getCurrentMessage because that overload has no parameter arguments.
        // commondAnalyse reads them back when it sends the frame, for example for
        // CMD_CARTRIDGE_DISCHARGE or CMD_MOVE_TO_MAT_BOX.
        m_currentSendMsg.setPram1(pram1);
        m_currentSendMsg.setPram2(pram2);
        m_currentSendMsg.setDataInt(dataInt);

        // The action type itself becomes the next command. The status reply picks its branch,
        // which sends the action frame only on a free machine and, for most actions, only with
        // error code 0.
        m_iNextCmd = cmdType;
        // 查询状态
        queryStatus();
    }

    /**
     * 请求发送动作
     */
    private synchronized void reqSendAction(MsgToSend msgToSend) {
        // 管理指令消息等待
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            // Every stored field is forwarded so the replay can restore the action completely.
            sendBusyMessage(msgToSend.getSerialType(),
                    msgToSend.getCmdType(), msgToSend.getSlotNo(), msgToSend.getAddrNum(),
                    20, msgToSend.getBoardGrp(),
                    2000L, msgToSend.getValueInt(),
                    msgToSend.getPram1(), msgToSend.getPram2(), msgToSend.getDataInt(), msgToSend.getPayMethod(),
                    msgToSend.getTradeNo(), msgToSend.getCoffeeBean());
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSendAction",
                "getCmdType: " + msgToSend.getCmdType());
        // Assigning the replay lets the action branch read its parameters from it.
        m_currentSendMsg = msgToSend;
        m_iNextCmd = msgToSend.getCmdType();

        // 查询状态
        queryStatus();
    }

    /**
     * 查询参数数据
     *
     * @param serialPortId serialPortId
     * @param command      command
     * @param paramsAddr   参数地址
     * @param paramsNum    参数数量
     */
    public synchronized void reqQueryParams(
            int serialPortId,
            byte command,
            int paramsAddr,
            int paramsNum) {
        // Reading parameters skips the status query. Address and count are stored in pram1 and
        // pram2, and the read frame is written at once.
        if (m_WriteThread == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqQueryParams", "paramsAddr: "
                + paramsAddr + " num: " + paramsNum);

        // 管理指令消息等待
        if (m_WriteThread.isBusy()) {
            // The replay stores address as pram1, count as pram2 and -1 as data, the layout the
            // private form reads back.
            sendBusyMessage(serialPortId,
                    CMD_QUERY_PARAMETERS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    20, command, 2000L, m_currentSendMsg.getValueInt(),
                    paramsAddr, paramsNum, -1, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getCoffeeBean());
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialPortId,
                CMD_QUERY_PARAMETERS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                20, command, 2000L, m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getCoffeeBean());
        // Kept on the shared message; the frame itself is built from the arguments.
        m_currentSendMsg.setPram1(paramsAddr);
        m_currentSendMsg.setPram2(paramsNum);

        sendQueryParamsCmd(paramsAddr, paramsNum);
    }

    /**
     * 查询参数数据
     *
     * @param msgToSend 消息
     */
    private synchronized void reqQueryParams(MsgToSend msgToSend) {
        // Without a write thread the replayed read is dropped.
        if (m_WriteThread == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqQueryParams", "getPram1: "
                + msgToSend.getPram1() + " getPram2: " + msgToSend.getPram2());

        // 管理指令消息等待
        if (m_WriteThread.isBusy()) {
            // Slot, address, value, pay method, trade number and bean for the replay come from the
            // current message, not from msgToSend.
            sendBusyMessage(msgToSend.getSerialType(),
                    CMD_QUERY_PARAMETERS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    20, msgToSend.getBoardGrp(), 2000L,
                    m_currentSendMsg.getValueInt(), msgToSend.getPram1(),
                    msgToSend.getPram2(), -1, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getCoffeeBean());
            return;
        }

        // pram1 holds the address and pram2 the count, as stored by the public form.
        m_currentSendMsg = msgToSend;
        sendQueryParamsCmd(msgToSend.getPram1(), msgToSend.getPram2());
    }

    /**
     * 设置参数数据
     */
    public synchronized void reqSetParams(
            int serialPortId,
            byte command,
            int paramsAddr,
            int... datas) {
        // Writes one or more 16-bit values starting at paramsAddr. No status query comes first.
        if (m_WriteThread == null) {
            return;
        }
        // datas must hold at least one value, because this log line reads datas[0].
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSetParams",
                "paramsAddr: " + paramsAddr + " datas: " + datas[0]);

        // 管理指令消息等待
        if (m_WriteThread.isBusy()) {
            // The replay keeps paramsAddr as pram1 and the values as datas. pram2 comes from the
            // previous message.
            sendBusyMessage(serialPortId,
                    CMD_SET_PARAMETERS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    20, command, 2000L, m_currentSendMsg.getValueInt(), paramsAddr,
                    m_currentSendMsg.getPram2(), -1, m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getCoffeeBean(), datas);
            return;
        }

        m_currentSendMsg = getCurrentMessage(serialPortId,
                CMD_SET_PARAMETERS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                20, command, 2000L, m_currentSendMsg.getValueInt(),
                m_currentSendMsg.getPayMethod(), m_currentSendMsg.getTradeNo(), m_currentSendMsg.getCoffeeBean());
        m_currentSendMsg.setPram1(paramsAddr);
        // The values are stored for the replay path; the frame below is built straight from the
        // arguments.
        m_currentSendMsg.setDatas(datas);

        sendSetParamsCmd(paramsAddr, datas);
    }

    /**
     * 设置参数数据
     */
    private synchronized void reqSetParams(MsgToSend msgToSend) {
        if (m_WriteThread == null) {
            return;
        }
        // pram1 holds the address and datas the values.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "reqSetParams", "getPram1: "
                + msgToSend.getPram1() + " getPram2: " + msgToSend.getPram2());

        // 管理指令消息等待
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(msgToSend.getSerialType(),
                    CMD_SET_PARAMETERS, m_currentSendMsg.getSlotNo(), m_currentSendMsg.getAddrNum(),
                    20, msgToSend.getBoardGrp(),
                    2000L, m_currentSendMsg.getValueInt(), msgToSend.getPram1(),
                    msgToSend.getPram2(), -1, m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(), m_currentSendMsg.getCoffeeBean(), msgToSend.getDatas());
            return;
        }

        // The replayed address and values go straight into a new write frame.
        m_currentSendMsg = msgToSend;
        sendSetParamsCmd(msgToSend.getPram1(), msgToSend.getDatas());
    }

    /**
     * 发送繁忙消息
     */
    public void sendBusyMessage(
            int serialPortId,
            final int cmdType,
            int slotNo,
            int addrNum,
            int timeout,
            byte command,
            long timespan,
            String payMethod) {
        // Shortest replay form, used by status, slot, clear-faults and real-time requests. With no
        // handler, the request is dropped without trace.
        if (m_ReceiveHandler == null) {
            return;
        }

        // The new message is stamped now, so handleBusyMessage measures its time limit from this
        // moment.
        long timeStamp = System.currentTimeMillis();
        // 50毫秒后重新发送
        MsgToSend sendMsg = new MsgToSend(serialPortId,
                cmdType, slotNo,addrNum, 0, timeout, -1, false, command, timeStamp, timespan,
                payMethod);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = serialPortId;
        message.obj = sendMsg;
        // Posted as CMD_BUSY, the same type handleBusyMessage reposts. arg1 is the command type
        // and arg2 the serial port id.
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * 发送繁忙消息
     */
    public void sendBusyMessage(
            int serialPortId,
            final int cmdType,
            int slotNo,
            int addrNum,
            int timeout,
            byte command,
            long timespan,
            int shipMode,
            String payMethod,
            String tradeNo,
            CoffeeBean coffeeBean) {
        if (m_ReceiveHandler == null) {
            return;
        }

        long timeStamp = System.currentTimeMillis();
        // 50毫秒后重新发送
        MsgToSend sendMsg = new MsgToSend(serialPortId,
                cmdType, slotNo,addrNum, 0, timeout, -1, command, timeStamp, timespan,
                payMethod, tradeNo, coffeeBean);

        // Ship mode travels in the value field, which the ship replays read back through
        // getValueInt.
        sendMsg.setValueInt(shipMode);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = serialPortId;
        message.obj = sendMsg;
        // The same 50 ms delay as the other overloads.
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * 发送繁忙消息
     */
    public void sendBusyMessage(
            int serialPortId,
            int cmdType,
            int slotNo,
            int addrNum,
            int timeout,
            byte command,
            long timespan,
            int shipMode,
            int addr,
            int num,
            int data2,
            String payMethod,
            String tradeNo,
            CoffeeBean coffeeBean,
            int... datas) {
        if (m_ReceiveHandler == null) {
            return;
        }

        long timeStamp = System.currentTimeMillis();
        // 50毫秒后重新发送
        MsgToSend sendMsg = new MsgToSend(serialPortId,
                cmdType, slotNo,addrNum, 0, timeout, -1, command, timeStamp, timespan,
                payMethod, tradeNo, coffeeBean);

        // Full replay form for actions and parameter requests. Value, the two parameters, data and
        // the varargs values are restored from these fields by the private request methods.
        sendMsg.setValueInt(shipMode);
        sendMsg.setPram1(addr);
        sendMsg.setPram2(num);
        sendMsg.setDataInt(data2);
        // An empty varargs list stores an empty array.
        sendMsg.setDatas(datas);

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = serialPortId;
        message.obj = sendMsg;
        m_ReceiveHandler.sendMessageDelayed(message, 50L);
    }

    /**
     * 获取消息
     */
    private MsgToSend getCurrentMessage(
            int iFormatType,
            final int Command,
            int slotNo,
            int addrNum,
            int connt,
            byte Addr,
            long timeout,
            String payMethod) {
        // Twelve-argument form for requests with no trade number or bean.
        long timeStamp = System.currentTimeMillis();

        // The shared message is reused when it exists. Anything still holding the returned
        // reference, including a notification that carried the object itself, sees it change on
        // the next request.
        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iFormatType,
                    Command, slotNo,addrNum, 0, connt, -1, false,
                    Addr, timeStamp, timeout, payMethod);
        } else {
            m_currentSendMsg.setMsgToSend(iFormatType, Command, slotNo,addrNum, 0, connt, -1, false,
                    Addr, timeStamp, timeout, payMethod);
        }

        // Returns the shared field itself, so callers that assign the result to m_currentSendMsg
        // store the same reference.
        return m_currentSendMsg;
    }

    /**
     * 获取消息
     */
    public MsgToSend getCurrentMessage(
            int iFormatType,
            final int Command,
            int slotNo,
            int addrNum,
            int connt,
            byte Addr,
            long timeout,
            int coffeeMode,
            String payMethod,
            String tradeNo,
            CoffeeBean coffeeBean) {
        // Form used by sales, tests and actions. The mode or value is written after the base
        // fields, into the value field.
        long timeStamp = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(iFormatType,
                    Command, slotNo,addrNum, 0, connt, -1, Addr, timeStamp, timeout,
                    payMethod, tradeNo, coffeeBean);
        } else {
            m_currentSendMsg.setMsgToSend(iFormatType, Command, slotNo,addrNum, 0, connt, -1,
                    Addr, timeStamp, timeout, payMethod, tradeNo, coffeeBean);
        }

        // Stored after setMsgToSend, so the value written last is what getValueInt returns.
        m_currentSendMsg.setValueInt(coffeeMode);

        return m_currentSendMsg;
    }

    /**
     * 获取消息
     */
    public MsgToSend getCurrentMessage(
            int serialPortId,
            final int cmdType,
            int slotNo,
            int addrNum,
            int timeout,
            byte command,
            long timespan,
            int valueInt,
            int pram1,
            int pram2,
            int dataInt,
            String payMethod,
            String tradeNo,
            CoffeeBean coffeeBean) {

        // Full form that also sets the two parameters and the data value on the shared message.
        long timeStamp = System.currentTimeMillis();

        if (m_currentSendMsg == null) {
            m_currentSendMsg = new MsgToSend(serialPortId,
                    cmdType, slotNo,addrNum, 0, timeout, -1, command, timeStamp, timespan,
                    payMethod, tradeNo, coffeeBean);
        } else {
            m_currentSendMsg.setMsgToSend(serialPortId,
                    cmdType, slotNo,addrNum, 0, timeout, -1, command, timeStamp, timespan,
                    payMethod, tradeNo, coffeeBean);
        }

        // Written after the base fields so these four values win.
        m_currentSendMsg.setValueInt(valueInt);
        m_currentSendMsg.setPram1(pram1);
        m_currentSendMsg.setPram2(pram2);
        m_currentSendMsg.setDataInt(dataInt);
        return m_currentSendMsg;
    }

    /**
     * True while either the sale status or the test status equals SHIP_STATUS_SHIPING.
     */
    public boolean isShiping() {
        return (DriveCoffee.SHIP_STATUS_SHIPING == m_iShipStatus) || (DriveCoffee.SHIP_STATUS_SHIPING == m_iShipTestStatus);
    }

    /**
     * Reports not busy when no write thread is installed, so handleBusyMessage dispatches instead
     * of reposting.
     */
    public boolean isBusy() {
        if (m_WriteThread != null) {
            return m_WriteThread.isBusy();
        }
        return false;
    }

    /**
     * 发送消息
     *
     * @param iCmdType     命令类型
     * @param iPram1       参数1
     * @param iPram2       参数2
     * @param msgToSendObj 对象
     */
    private void sendMessage(int iCmdType, int iPram1, int iPram2,
                             Object msgToSendObj) {
        // Posts at once. arg1 and arg2 carry whatever the caller chose, for example slot and ship
        // status for CMD_QUERY_SHIP_STATUS, or state and error code for CMD_QUERY_STATUS.
        if (m_ReceiveHandler == null) {
            return;
        }

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = iCmdType;
        message.arg1 = iPram1;
        message.arg2 = iPram2;
        message.obj = msgToSendObj;
        m_ReceiveHandler.sendMessage(message);
    }

    /**
     * 延时发送消息
     *
     * @param iCmdType     命令类型
     * @param iPram1       参数1
     * @param iPram2       参数2
     * @param delayMillis  延时毫秒
     * @param msgToSendObj 对象
     */
    private void sendMessageDelay(int iCmdType, int iPram1, int iPram2,
                                  long delayMillis, Object msgToSendObj) {
        // Same fields as sendMessage but delivered after delayMillis; handleBusyMessage uses it
        // for its 50 ms reposts.
        if (m_ReceiveHandler == null) {
            return;
        }

        Message message = m_ReceiveHandler.obtainMessage();
        message.what = iCmdType;
        message.arg1 = iPram1;
        message.arg2 = iPram2;
        message.obj = msgToSendObj;
        m_ReceiveHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * 出货
     *
     * @param command      command
     * @param iCoffeeMode  出货模式
     * @param coffeeBean   冲煮参数
     */
    private synchronized void sendShipCmd(byte command, int iCoffeeMode, CoffeeBean coffeeBean) {
        // Reached only after a cup-drop reply of 1 for a sale. A busy thread means the frame is
        // dropped, not queued, which is why commondAnalyse clears busy before calling this.
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Set before writing so the '81' reply is matched to CMD_SHIP rather than to another
        // command.
        m_iCmdType = CMD_SHIP;
        StandDrive.getInstance().writeData(CMD_SHIP, getShipCmd(command, iCoffeeMode, coffeeBean));
    }

    /**
     * 测试出货
     *
     * @param command      command
     * @param iCoffeeMode  出货模式
     * @param coffeeBean   冲煮参数
     */
    private synchronized void sendShipTestCmd(byte command, int iCoffeeMode, CoffeeBean coffeeBean) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // The '81' reply for this type leads to the test polling loop rather than the sale loop.
        m_iCmdType = CMD_SHIP_TEST;
        StandDrive.getInstance().writeData(CMD_SHIP_TEST, getShipCmd(command, iCoffeeMode, coffeeBean));
    }

    /**
     * 查询状态
     */
    private synchronized void queryStatus() {
        // Status query whose reply is routed only by m_iNextCmd. Request methods and polling loops
        // set that field before calling this.
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "queryStatus()", "m_WriteThread=====");
        if (m_WriteThread == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "queryStatus()", "isBusy="
                + m_WriteThread.isBusy() + "m_WriteThread=" + m_WriteThread);
        if (m_WriteThread.isBusy()) {
            return;
        }
        // The '80' reply branch ignores m_iCmdType and uses the saved next command instead; this
        // value matters only for the write and for other reply kinds.
        m_iCmdType = CMD_QUERY_STATUS;

        // The SN is fetched from StandDrive for every frame and passed as the second byte to
        // getCMD.
        int sn = StandDrive.getInstance().getSN();
        StandDrive.getInstance().writeData(CMD_QUERY_STATUS, getQueryStatusCmd(sn));

    }

    /**
     * 查询状态
     */
    private synchronized void queryStatus(int iCmdType) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "queryStatus()", "cmdType: " + iCmdType);
        if (m_WriteThread == null) {
            return;
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "queryStatus()", "isBusy="
                + m_WriteThread.isBusy() + "cmdType: " + iCmdType);
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Same frame as queryStatus(), but the caller's type, such as CMD_QUERY_TO_SHIP, is
        // recorded and given to writeData.
        m_iCmdType = iCmdType;

        int sn = StandDrive.getInstance().getSN();
        StandDrive.getInstance().writeData(iCmdType, getQueryStatusCmd(sn));
    }

    /**
     * 清除故障
     */
    private synchronized void sendClearFaultsCmd() {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }
        // Called only from the clear-faults branch of the status reply. Its '82' answer is
        // reported with arg2 0 on success and -1 otherwise.
        m_iCmdType = CMD_CLEAN_FAULTS;
        int sn = StandDrive.getInstance().getSN();
        StandDrive.getInstance().writeData(CMD_CLEAN_FAULTS, getCleanFaultsCmd(sn));
    }

    /**
     * 查询实时数据
     */
    private synchronized void sendQueryRealTimeDataCmd() {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // This frame carries the board group of the current message in its second byte, whereas
        // status and parameter frames carry the SN.
        m_iCmdType = CMD_QUERY_REAL_TIME_DATA;
        StandDrive.getInstance().writeData(CMD_QUERY_REAL_TIME_DATA, getQueryRealTimeDataCmd(m_currentSendMsg.getBoardGrp()));
    }

    /**
     * 选择货道时查询实时数据
     */
    private synchronized void sendQueryRealTimeDataToSelectCmd() {
        if (m_WriteThread == null) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        // Same frame under a different type. The '83' real-time branch then decides on slot
        // selection after posting the data.
        m_iCmdType = CMD_QUERY_REAL_TIME_DATA_TO_SELECT;
        StandDrive.getInstance().writeData(CMD_QUERY_REAL_TIME_DATA_TO_SELECT, getQueryRealTimeDataCmd(m_currentSendMsg.getBoardGrp()));
    }

    /**
     * 发送动作
     *
     * @param command command
     * @param cmdType 指令类型
     * @param param1  参数1
     * @param param2  参数2
     * @param param3  参数3
     */
    private synchronized void sendActionCmd(byte command, int cmdType, int param1, int param2, int param3) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // Maps each action constant to its action byte. The mapping is linear, action byte =
        // cmdType - 2640: CMD_DROP_SINGLE 2662 gives 22 and CMD_EXTRACTIOR_ROAST 2676 gives 36. A
        // value that is not an action constant gives -1, which the byte cast sends as 0xFF.
        int iActionType;
        switch (cmdType) {
            case CMD_OPEN_CABINET_DOOR:
                iActionType = 1;
                break;
            case CMD_CLOSE_CABINET_DOOR:
                iActionType = 2;
                break;
            case CMD_SUPPLY_WATER:
                iActionType = 3;
                break;
            case CMD_HIGH_PRE_EFFLUENT:
                iActionType = 4;
                break;
            case CMD_LOW_PRE_EFFLUENT:
                iActionType = 5;
                break;
            case CMD_TEST_BEAN_GRINDING:
                iActionType = 6;
                break;
            case CMD_TEST_BOILER_HEATING:
                iActionType = 7;
                break;
            case CMD_GLAND:
                iActionType = 8;
                break;
            case CMD_OPEN_TAKEGOODS_DOOR:
                iActionType = 9;
                break;
            case CMD_CLOSE_TAKEGOODS_DOOR:
                iActionType = 10;
                break;
            case CMD_OPEN_MANIPULATOR:
                iActionType = 11;
                break;
            case CMD_CLOSE_MANIPULATOR:
                iActionType = 12;
                break;
            case CMD_REVERSAL_HOPPER:
                iActionType = 13;
                break;
            case CMD_POSITION_OF_EXTRACTOR_PUL:
                iActionType = 14;
                break;
            case CMD_POSITION_OF_EXTRACTOR_BRE:
                iActionType = 15;
                break;
            case CMD_DOOR_ASCENDING:
                iActionType = 16;
                break;
            case CMD_DOOR_DESCENT:
                iActionType = 17;
                break;
            case CMD_ROTARY_AGITATOR:
                iActionType = 18;
                break;
            case CMD_CARTRIDGE_DISCHARGE:
                iActionType = 19;
                break;
            case CMD_MOVE_TO_MAT_BOX:
                iActionType = 20;
                break;
            case CMD_MOVE_TO_DROPPER:
                iActionType = 21;
                break;
            case CMD_DROP_SINGLE:
                iActionType = 22;
                break;
            case CMD_MOVE_TO_OUTLET:
                iActionType = 23;
                break;
            case CMD_MOVE_TO_TAKE_CUP:
                iActionType = 24;
                break;
            case CMD_MOVE_TO_MIXER:
                iActionType = 25;
                break;
            case CMD_MOVE_TO_CLEAN:
                iActionType = 26;
                break;
            case CMD_MOVE_TO_ZAXIS_TOP:
                iActionType = 27;
                break;
            case CMD_BOARD_RESET:
                iActionType = 28;
                break;
            case CMD_OUT_COFFEE_SINGLE:
                iActionType = 29;
                break;
            case CMD_OPEN_TAKEGOODS_DOOR_CHECK_BLOCK:
                iActionType = 30;
                break;
            case CMD_OPEN_TAKEGOODS_DOOR_GRIPPER_CHECK_BLOCK:
                iActionType = 31;
                break;
            case CMD_MACHINE_RESET:
                iActionType = 32;
                break;
            case CMD_CARTRIDGEROTATION:
                iActionType = 33;
                break;
            case CMD_START_UV_ANTIVIRUS:
                iActionType = 34;
                break;
            case CMD_CLEAN_CUP_DROPPER:
                iActionType = 35;
                break;
            case CMD_EXTRACTIOR_ROAST:
                iActionType = 36;
                break;
            default:
                iActionType = -1;
                break;
        }

        // Recorded so the '85' acknowledgement can name the action in its notice and in the later
        // completion notice.
        m_iCmdType = cmdType;
        // Negative parameters are clamped to 0, so -1 placeholders become zero bytes, for example
        // the -1 data stored by parameter replays.
        StandDrive.getInstance().writeData(cmdType,
                getActionCmd(command, iActionType, param1 < 0 ? 0 : param1, param2 < 0 ? 0 : param2, param3 < 0 ? 0 : param3));
    }

    /**
     * 发送参数数据
     *
     * @param command   command
     * @param cmdType   命令类型
     * @param paramAddr 参数地址
     * @param datas     数据
     */
    private synchronized void sendReqParamsCmd(byte command, int cmdType, int paramAddr, CoffeeBean datas) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = cmdType;
        int sn = StandDrive.getInstance().getSN();
        StandDrive.getInstance().writeData(cmdType, getParamsDataCmd(sn, paramAddr, datas));
    }

    /**
     * 发送查询参数数据
     *
     * @param paramsAddr 参数地址
     * @param paramsNum  参数数量
     */
    private synchronized void sendQueryParamsCmd(int paramsAddr, int paramsNum) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // The '83' reply is decoded by its address and count, not by this command type.
        m_iCmdType = CMD_QUERY_PARAMETERS;
        int sn = StandDrive.getInstance().getSN();
        StandDrive.getInstance().writeData(CMD_QUERY_PARAMETERS, getQueryParamsCmd(sn, paramsAddr, paramsNum));
    }

    /**
     * 发送查询出杯杯位状态
     *
     * @param cmdType iCmdType
     */
    private synchronized void sendQueryCupDropStatusCmd(int cmdType) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // The caller's type tells the '83' reply whether a sale, a test or a deferred action is
        // waiting on this read. Those three cases are checked before the address is looked at.
        m_iCmdType = cmdType;
        int sn = StandDrive.getInstance().getSN();
        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() sendQueryCupDropStatusCmd");
        // Reads one parameter at address 103; the reply's first value word is compared with 1.
        StandDrive.getInstance().writeData(cmdType, getQueryParamsCmd(sn, 103, 1));
    }

    /**
     * 发送设置参数数据
     *
     * @param paramsAddr 参数地址
     * @param datas      数据
     */
    private synchronized void sendSetParamsCmd(int paramsAddr, int... datas) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_WriteThread.isBusy()) {
            return;
        }

        // The '84' acknowledgement is decoded by address and count whatever m_iCmdType holds.
        m_iCmdType = CMD_SET_PARAMETERS;
        int sn = StandDrive.getInstance().getSN();
        StandDrive.getInstance().writeData(CMD_SET_PARAMETERS, getSetParamsCmd(sn, paramsAddr, datas));
    }

    /**
     * 获取查询状态命令指令
     *
     * @param sn sn
     * @return 命令
     */
    private byte[] getQueryStatusCmd(int sn) {
        // First getCMD argument 0 with no payload; the second byte is the SN.
        return StandDrive.getInstance().getCMD(
                (byte) 0, (byte) sn, null);
    }

    /**
     * 获取出货命令指令
     *
     * @param command      command
     * @param iCoffeeMode  出货模式
     * @param coffeeBean   冲煮参数
     * @return 命令
     */
    private byte[] getShipCmd(int command, int iCoffeeMode, CoffeeBean coffeeBean) {
        // Fixed 19-byte payload. Two-byte values are written high byte first.
        byte[] datas = new byte[19];
        datas[0] = (byte) iCoffeeMode;
        // Weight and brewing water are single bytes, and the cast keeps only the low 8 bits, so
        // 300 would go out as 44.
        datas[1] = (byte) coffeeBean.getCfWeight();
        datas[2] = (byte) coffeeBean.getCfBrewingWater();
        int shengyuWater;
        // Only water beyond the brewing amount is sent, never a negative amount. Example: total
        // 300 and brewing 40 give 260, sent as 1 and 4; total 30 with brewing 40 gives 0.
        if (coffeeBean.getCfWater() > coffeeBean.getCfBrewingWater()) {
            shengyuWater = coffeeBean.getCfWater() - coffeeBean.getCfBrewingWater();
        } else {
            shengyuWater = 0;
        }
        datas[3] = (byte) (shengyuWater / 256);
        datas[4] = (byte) (shengyuWater % 256);
        // Six box weights of two bytes each, e.g. 1000 becomes 3 and 232.
        datas[5] = (byte) (coffeeBean.getBoxWeight1() / 256);
        datas[6] = (byte) (coffeeBean.getBoxWeight1() % 256);
        datas[7] = (byte) (coffeeBean.getBoxWeight2() / 256);
        datas[8] = (byte) (coffeeBean.getBoxWeight2() % 256);
        datas[9] = (byte) (coffeeBean.getBoxWeight3() / 256);
        datas[10] = (byte) (coffeeBean.getBoxWeight3() % 256);
        datas[11] = (byte) (coffeeBean.getBoxWeight4() / 256);
        datas[12] = (byte) (coffeeBean.getBoxWeight4() % 256);
        datas[13] = (byte) (coffeeBean.getBoxWeight5() / 256);
        datas[14] = (byte) (coffeeBean.getBoxWeight5() % 256);
        datas[15] = (byte) (coffeeBean.getBoxWeight6() / 256);
        datas[16] = (byte) (coffeeBean.getBoxWeight6() % 256);
        // Byte 17 carries the bean's param2, and byte 18 is always 0.
        datas[17] = (byte) coffeeBean.getParam2();
        datas[18] = (byte) 0;
        // First getCMD argument 1. The second is the command byte passed in (the board group), not
        // the SN.
        return StandDrive.getInstance().getCMD(
                (byte) 1, (byte) command, datas);
    }

    /**
     * 获取查询实时数据指令
     *
     * @return 命令
     */
    private byte[] getQueryRealTimeDataCmd(int command) {
        // Same layout as getQueryParamsCmd, address high, address low, count: address 1 and count
        // 9. These are the address and count the '83' handler treats as real-time data, and the
        // first getCMD argument 3 is the one parameter reads use too.
        byte[] datas = new byte[3];
        datas[0] = (byte) 0;
        datas[1] = (byte) 1;
        datas[2] = (byte) 9;
        return StandDrive.getInstance().getCMD(
                (byte) 3, (byte) command, datas);
    }

    /**
     * 获取动作命令
     *
     * @param command     command
     * @param iActionType 动作类型
     * @param param1      参数1
     * @param param2      参数2
     * @param param3      参数3
     * @return 命令
     */
    private byte[] getActionCmd(int command, int iActionType, int param1,
                                int param2, int param3) {
        // Byte 0 is always 0 and byte 1 holds the action number; what bytes 2 to 4 hold depends on
        // the action.
        byte[] datas = new byte[5];
        datas[0] = (byte) 0;
        datas[1] = (byte) iActionType;
        // Action 19 (CMD_CARTRIDGE_DISCHARGE): param1 is one byte and param2 two bytes, high
        // first, while param3 is not sent. Example: 2 and 500 give 2, 1, 244.
        if (iActionType == 19) {
            datas[2] = (byte) param1;
            datas[3] = (byte) (param2 / 256);
            datas[4] = (byte) (param2 % 256);
        } else if (iActionType == 34) {
            // Action 34 (CMD_START_UV_ANTIVIRUS): param1 is two bytes and param3 one byte, while
            // param2 is not sent. Example: 600 and 1 give 2, 88, 1.
            datas[2] = (byte) (param1 / 256);
            datas[3] = (byte) (param1 % 256);
            datas[4] = (byte) param3;
        } else {
            // All other actions send the three parameters as single bytes, keeping only the low 8
            // bits.
            datas[2] = (byte) param1;
            datas[3] = (byte) param2;
            datas[4] = (byte) param3;
        }

        return StandDrive.getInstance().getCMD(
                (byte) 5, (byte) command, datas);
    }

    /**
     * 获取设置参数命令指令
     *
     * @param sn         sn
     * @param paramsAddr 参数地址
     * @param datas      数据
     * @return 命令指令
     */
    private byte[] getSetParamsCmd(int sn, int paramsAddr, int... datas) {
        // The payload is 3 + 2·n bytes: address high, address low, count n, then each value high
        // byte first. Example: address 20 with values 300 and 5 gives 0, 20, 2, 1, 44, 0, 5.
        byte[] valueDatas = new byte[datas.length * 2 + 3];

        valueDatas[0] = (byte) (paramsAddr / 256);
        valueDatas[1] = (byte) (paramsAddr % 256);
        valueDatas[2] = (byte) (datas.length);

        // Value i occupies payload bytes 2i+3 and 2i+4.
        for (int i = 0; i < datas.length; i++) {
            valueDatas[i * 2 + 3] = (byte) (datas[i] / 256);
            valueDatas[i * 2 + 4] = (byte) (datas[i] % 256);
        }

        return StandDrive.getInstance().getCMD(
                (byte) 4, (byte) sn, valueDatas);
    }

    /**
     * 获取查询参数命令指令
     *
     * @param sn         sn
     * @param paramsAddr 参数地址
     * @param paramsNum  数量
     * @return 命令
     */
    private byte[] getQueryParamsCmd(int sn, int paramsAddr, int paramsNum) {
        // Address in two bytes and a one-byte count. Example: address 103 with count 1 gives 0,
        // 103, 1.
        byte[] valueDatas = new byte[3];

        valueDatas[0] = (byte) (paramsAddr / 256);
        valueDatas[1] = (byte) (paramsAddr % 256);
        valueDatas[2] = (byte) paramsNum;

        return StandDrive.getInstance().getCMD(
                (byte) 3, (byte) sn, valueDatas);
    }

    /**
     * 获取清除故障指令
     *
     * @param sn sn
     * @return 命令
     */
    private byte[] getCleanFaultsCmd(int sn) {
        // First getCMD argument 2 with no payload; the answer comes back as an '82' reply.
        return StandDrive.getInstance().getCMD(
                (byte) 2, (byte) sn, null);
    }

    /**
     * 循环查询出货状态
     **/
    public void reqQueryShipStatusDelay() {
        // One step of sale polling. Once a status reply has set the state to STATUS_FREE (0), the
        // loop stops here. The '81' acknowledgement sets the state to 1 before the first call, so
        // a 0 left over from the pre-sale query does not stop it at once.
        if (0 == m_iQueryStatus) {
            return;
        }

        // The query goes out before the loop message is posted. If the thread is busy, queryStatus
        // writes nothing and only the 500 ms message remains.
        reqQueryShipStatusWhenShip();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler
                    .removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
            // Any pending loop message is removed first, so at most one is queued at a time.
            m_ReceiveHandler.sendEmptyMessageDelayed(
                    CMD_QUERY_SHIP_STATUS_LOOP, 500L);
        }
    }

    public void removeQueryShipStatus() {
        // Called by the sale status branch once the machine reports free.
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler
                    .removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
        }
    }

    /**
     * 查询出货状态
     **/
    private synchronized void reqQueryShipStatusWhenShip() {
        // Routes the next '80' reply to the sale status branch. That branch reports success or
        // failure once the machine is free or waiting for pickup.
        m_iNextCmd = CMD_QUERY_SHIP_STATUS;
        // 查询状态
        queryStatus();
    }

    /**
     * 循环查询出货测试状态
     **/
    public void reqQueryShipTestStatusDelay() {
        // Test counterpart of reqQueryShipStatusDelay; it also stops when the state reads 0.
        if (0 == m_iQueryStatus) {
            return;
        }

        reqQueryShipStatusWhenShipTest();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler
                    .removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
            // Uses its own message type, so removing the sale loop does not cancel the test loop
            // or the other way round.
            m_ReceiveHandler.sendEmptyMessageDelayed(
                    CMD_QUERY_SHIP_TEST_STATUS_LOOP, 500L);
        }
    }

    public void removeQueryShipTestStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler
                    .removeMessages(CMD_QUERY_SHIP_TEST_STATUS_LOOP);
        }
    }

    /**
     * 查询出货测试状态
     **/
    private synchronized void reqQueryShipStatusWhenShipTest() {
        // Routes the next '80' reply to the test status branch.
        m_iNextCmd = CMD_QUERY_SHIP_TEST_STATUS;
        // 查询状态
        queryStatus();
    }

    /**
     * Busy状态循环查询
     *
     * @param nextCmdType 指令类型
     **/
    public synchronized void reqQueryStatusBusyDelay(int nextCmdType) {
        // Starts or continues action polling after an '85' acknowledgement; it stops when the
        // state reads STATUS_FREE.
        if (0 == m_iQueryStatus) {
            return;
        }

        // The next command is recorded before the query is sent, so the reply reaches the matching
        // branch.
        m_iNextCmd = nextCmdType;
        // 查询状态
        queryStatus();

        if (m_ReceiveHandler != null) {
            // 500毫秒后发送查询消息
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_QUERY_STATUS_LOOP;
            // arg1 carries nextCmdType along with the loop message.
            message.arg1 = nextCmdType;
            // Removing first keeps at most one action loop message queued.
            m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
            m_ReceiveHandler.sendMessageDelayed(message, 500L);
        }
    }

    public void removeQueryStatus() {
        // Called by the action status branch once the machine reports free.
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_STATUS_LOOP);
        }
    }

    /**
     * 循环查询取货状态
     **/
    public void reqQueryTakeGoodsStatusDelay() {
        // Runs only while the last state was STATUS_WAIT_TAKE_GOODS (7); any other state ends the
        // pickup loop.
        if (7 != m_iQueryStatus) {
            return;
        }

        // The query is written before the next 500 ms message is posted, as in the sale loop.
        queryTakeGoodsStatus();
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler
                    .removeMessages(CMD_QUERY_TAKEGOODS_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(
                    CMD_QUERY_TAKEGOODS_STATUS_LOOP, 500L);
        }
    }

    public void removeQueryTakeGoodsStatus() {
        if (m_ReceiveHandler != null) {
            m_ReceiveHandler
                    .removeMessages(CMD_QUERY_TAKEGOODS_STATUS_LOOP);
        }
    }

    /**
     * 查询取货状态
     **/
    private synchronized void queryTakeGoodsStatus() {
        // With no next command, the reply falls through to the last branch of the status handling,
        // which only clears busy. The block after the branches then reports the state and keeps or
        // ends this loop.
        m_iNextCmd = -1;

        // 查询状态
        queryStatus();
    }

    /**
     * 分析命令
     *
     * @param cmd          cmd
     * @param serialPortId serialPortId
     * @param snHex        sn
     * @param dataHex      dataHex
     */
    public void commondAnalyse(String cmd, String serialPortId, String snHex, String dataHex) {
        // Decodes one reply. cmd selects its kind: '80' status, '81' ship acknowledgement, '82'
        // clear faults, '83' parameter read, '84' parameter write, '85' action acknowledgement,
        // '14' busy report. dataHex is the payload at two hex digits per byte.
        int iCmdType = m_iCmdType;
        int nextCmdType = m_iNextCmd;

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse",
                " cmdType: " + iCmdType + " nextCmdType: " + nextCmdType + " cmd: " + cmd + " snHex: "
                        + snHex + " dataHex: " + dataHex);

        // Without a handler nothing can be reported, so the reply is dropped and the busy flag is
        // left as it is.
        if (m_ReceiveHandler == null) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse", "commondAnalyse() m_ReceiveHandler is null");
            return;
        }

        // Both fields are cleared before the branches run, not after. The branches write follow-up
        // frames that set them again, and clearing afterwards would erase those values. The locals
        // keep what this reply answers.
        m_iCmdType = -1;
        m_iNextCmd = -1;

        // 查询状态
        if (cmd.equals("80")) {
            // The state is the first byte. '00' to '0C' map to 0 to 12, and anything else counts
            // as STATUS_BUSY. The match is case-sensitive, so '0a' also becomes STATUS_BUSY.
            String iStatusHex = dataHex.substring(0, 2);

            if ("00".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_FREE;
            } else if ("01".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_BUSY;
            } else if ("02".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_HEATING;
            } else if ("03".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_WATER_FILL;
            } else if ("04".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_DROP_CUP;
            } else if ("05".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_BEAN_GRINDING;
            } else if ("06".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_EXTRACTION;
            } else if ("07".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;
            } else if ("08".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_CLEANING_AND_STIRRING;
            } else if ("09".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_CABINET_DOOR_OPENGING;
            } else if ("0A".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_CABINET_DOOR_CLOSING;
            } else if ("0B".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_DROP_COVER;
            } else if ("0C".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_CUP_HOLDER;
            } else {
                m_iQueryStatus = STATUS_BUSY;
            }

            // The error code is bytes 2 and 3 (digits 4 to 7), so dataHex must hold at least 8
            // digits; byte 1 is not read. Example: '0000000400' gives state 0 and error 4.
            int iErrCode = Integer.parseInt(dataHex.substring(4, 8), 16);

            // Stored on the shared message, so notices built from it afterwards carry this code.
            m_currentSendMsg.setErrCode(iErrCode);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "m_iQueryStatus: "
                    + m_iQueryStatus + " iErrCode: " + iErrCode
                    + " getSlotNo:: " + m_currentSendMsg.getSlotNo());
            // 选择货道返回
            if (CMD_SELECT_SLOTNO == nextCmdType) {
                // 整机空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    // 无故障
                    if (iErrCode == 0) {
                        // Busy is cleared before each follow-up frame because the send methods
                        // write nothing while it is set. Here real-time data is read before the
                        // selection result; its '83' reply either opens the door or reports
                        // success.
                        m_WriteThread.setBusy(false);
                        sendQueryRealTimeDataToSelectCmd();
                    }
                    // 错误码4
                    else if (ERROR_CODE_4 == iErrCode) {
                        // Error 4 on a free machine sends the cup-check door action instead of a
                        // selection result, and no CMD_SELECT_SLOTNO notice is posted on this
                        // path.
                        m_WriteThread.setBusy(false);
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_OPEN_TAKEGOODS_DOOR_CHECK_BLOCK, 0, 0, 0);
                    }
                    else if (ERROR_CODE_9 == iErrCode) {
                        // Error 9 is reported like any other error here, even though the sale
                        // branches accept it.
                        m_WriteThread.setBusy(false);
                        sendMessage(CMD_SELECT_SLOTNO,
                                m_currentSendMsg.getSlotNo(), iErrCode, m_iQueryStatus);
                    }
                    // 其他故障
                    else {
                        m_WriteThread.setBusy(false);
                        sendMessage(CMD_SELECT_SLOTNO,
                                m_currentSendMsg.getSlotNo(), iErrCode, m_iQueryStatus);
                    }
                } else {
                    // 无故障但不空闲
                    if (iErrCode == 0) {
                        // Not free but without error: arg2 -1, the SELECT_BUSY value.
                        sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), -1, m_iQueryStatus);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), iErrCode, m_iQueryStatus);
                    }
                    m_WriteThread.setBusy(false);
                }
            }
            // 出货返回
            else if (CMD_SHIP == nextCmdType) {
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    // 无故障
                    if (iErrCode == 0 || ERROR_CODE_9 == iErrCode) {
                        // Error 9 is accepted alongside 0. The ship frame is not sent yet; the
                        // cup-drop state is read first and its '83' reply decides. The log line
                        // requires the stored bean to be set.
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "CMD_SHIP getPram1: "+m_currentSendMsg.getCoffeeBean().toString());
                        m_WriteThread.setBusy(false);
                        sendQueryCupDropStatusCmd(CMD_QUERY_CUP_DROP_STATUS_TO_SHIP);
                    } else {
                        // Any other error fails the sale. For error 4 the cup-check door action
                        // follows, written after busy is cleared.
                        m_iShipStatus = SHIP_STATUS_FAIL;
                        sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(),
                                SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                        if (ERROR_CODE_4 == iErrCode) {
                            sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                    CMD_OPEN_TAKEGOODS_DOOR_CHECK_BLOCK, 0, 0, 0);
                        }
                    }
                }
                // 等待取货
                else if (m_iQueryStatus == STATUS_WAIT_TAKE_GOODS) {
                    // A machine still waiting for an earlier pickup cannot start a sale. Receivers
                    // get SHIP_STATUS_FAIL_WAIT_TAKE_GOODS, while the field records plain FAIL.
                    m_iShipStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(),
                            SHIP_STATUS_FAIL_WAIT_TAKE_GOODS, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
                // 失败
                else {
                    // Any other state, such as busy or heating, fails the sale without a retry.
                    m_iShipStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(),
                            SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            }
            // 出货时查询出货状态
            else if (CMD_QUERY_SHIP_STATUS == nextCmdType) {
                // 出货完成
                if (m_iQueryStatus == STATUS_FREE) {
                    // Free means the sale cycle has ended. The loop message is removed, and the
                    // result is reported unless success was already reported while the machine
                    // waited for pickup.
                    m_iNextCmd = -1;
                    // 移除出货状态循环查询消息
                    removeQueryShipStatus();
                    // 已上报出货成功
                    if (SHIP_STATUS_SUCCESS == m_iShipStatus) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse",
                                "1  SHIP_STATUS_SUCCESS getSlotNo: " + m_currentSendMsg.getSlotNo());
                        m_WriteThread.setBusy(false);
                    }
                    // 成功
                    else if (iErrCode == 0 || ERROR_CODE_9 == iErrCode) {
                        // Error 0 or 9 counts as success.
                        m_iShipStatus = SHIP_STATUS_SUCCESS;

                        sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(),
                                SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));

                        m_WriteThread.setBusy(false);
                    }
                    // 失败
                    else {
                        // Any other error after dispensing is reported as a failed sale.
                        m_iShipStatus = SHIP_STATUS_FAIL;
                        sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL,
                                new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    }
                }
                // 等待取货
                else if (m_iQueryStatus == STATUS_WAIT_TAKE_GOODS) {
                    // Waiting for pickup already counts as success. This check makes repeated
                    // polls in that state report it only once.
                    if (SHIP_STATUS_SUCCESS != m_iShipStatus) {
                        m_iShipStatus = SHIP_STATUS_SUCCESS;
                        sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(),
                                SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    // Any other state means dispensing is still running, so busy is cleared and
                    // the 500 ms loop keeps polling.
                    m_WriteThread.setBusy(false);
                }
            }
            // 出货测试返回
            else if (CMD_SHIP_TEST == nextCmdType) {
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    // 无故障
                    if (iErrCode == 0) {
                        // Only error 0 passes here, while the sale branch also accepts 9.
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse",
                                "CMD_SHIP_TEST getPram1: " + m_currentSendMsg.getPram1());
                        m_WriteThread.setBusy(false);
                        sendQueryCupDropStatusCmd(CMD_QUERY_CUP_DROP_STATUS_TO_SHIP_TESY);
                    } else {
                        // The same failure handling as a sale, on the test channel and with the
                        // cup-check door action for error 4.
                        m_iShipTestStatus = SHIP_STATUS_FAIL;
                        sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(),
                                SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                        if (ERROR_CODE_4 == iErrCode) {
                            sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                    CMD_OPEN_TAKEGOODS_DOOR_CHECK_BLOCK, 0, 0, 0);
                        }
                    }
                }
                // 等待取货
                else if (m_iQueryStatus == STATUS_WAIT_TAKE_GOODS) {
                    // A waiting pickup blocks a test just as it blocks a sale.
                    m_iShipTestStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_TEST_STATUS,
                            m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL_WAIT_TAKE_GOODS, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
                // 失败
                else {
                    m_iShipTestStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_QUERY_SHIP_TEST_STATUS,
                            m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            }
            // 出货测试查询返回
            else if (CMD_QUERY_SHIP_TEST_STATUS == nextCmdType) {
                // 出货完成
                if (m_iQueryStatus == STATUS_FREE) {
                    // Free ends the test cycle: the test loop message is removed and the result is
                    // reported once.
                    m_iNextCmd = -1;
                    // 移除出货测试状态循环查询消息
                    removeQueryShipTestStatus();
                    // 已上报出货成功
                    if (SHIP_STATUS_SUCCESS == m_iShipTestStatus) {
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse",
                                "1  CMD_QUERY_SHIP_TEST_STATUS getSlotNo: " + m_currentSendMsg.getSlotNo());
                        m_WriteThread.setBusy(false);
                    }
                    // 成功
                    else if (iErrCode == 0 || ERROR_CODE_9 == iErrCode) {
                        // As for sales, error 9 counts as success when the test finishes.
                        m_iShipTestStatus = SHIP_STATUS_SUCCESS;

                        sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(),
                                SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    }
                    // 失败
                    else {
                        m_iShipTestStatus = SHIP_STATUS_FAIL;
                        sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL,
                                new MsgToSend(m_currentSendMsg));
                        m_WriteThread.setBusy(false);
                    }
                }
                // 等待取货
                else if (m_iQueryStatus == STATUS_WAIT_TAKE_GOODS) {
                    // Reported once, however many polls see the pickup state.
                    if (SHIP_STATUS_SUCCESS != m_iShipTestStatus) {
                        m_iShipTestStatus = SHIP_STATUS_SUCCESS;
                        sendMessage(CMD_QUERY_SHIP_TEST_STATUS,
                                m_currentSendMsg.getSlotNo(), SHIP_STATUS_SUCCESS, new MsgToSend(m_currentSendMsg));
                    }
                    m_WriteThread.setBusy(false);
                } else {
                    // The test is still running; the loop message keeps polling.
                    m_WriteThread.setBusy(false);
                }
            }
            // 清除故障
            else if (CMD_CLEAN_FAULTS == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    // Busy was cleared above, so the clear frame can be written.
                    sendClearFaultsCmd();
                }
                // 失败
                else {
                    // arg1 carries the state and arg2 the error code, unlike the '82' reply
                    // notice, where arg2 is 0 or -1.
                    sendMessage(CMD_CLEAN_FAULTS, m_iQueryStatus,
                            iErrCode, m_currentSendMsg);
                }
            }
            // 动作完成
            else if (CMD_QUERY_ACTION_STATUS == nextCmdType) {
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    // 移除队列中的动作状态查询消息
                    removeQueryStatus();
                    // 动作完成
                    sendMessage(m_iQueryActionCmdType, 1, iErrCode,
                            new MsgToSend(m_currentSendMsg));
                    // When the action finishes, arg1 1 (DO_END) is posted under the action's own
                    // type and the remembered type is cleared. While not free, only busy is
                    // cleared here, and the loop message queued by reqQueryStatusBusyDelay is left
                    // in place.
                    m_iQueryActionCmdType = -1;
                }
                m_WriteThread.setBusy(false);
            }
            // 开柜门
            else if (CMD_OPEN_CABINET_DOOR == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    // Unlike the other actions, the cabinet door is opened on a free machine
                    // whatever the error code.
                    sendActionCmd(m_currentSendMsg.getBoardGrp(),
                            CMD_OPEN_CABINET_DOOR, 0, 0, 0);
                }
                // 失败
                else {
                    // arg1 2 matches DO_FAIL, while the '85' and completion notices use 0
                    // (DO_START) and 1 (DO_END).
                    sendMessage(CMD_OPEN_CABINET_DOOR, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 关柜门
            else if (CMD_CLOSE_CABINET_DOOR == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    // 无故障，发送动作
                    if (iErrCode == 0) {
                        // From here on each action branch follows one pattern: free with error 0
                        // writes the action frame, and anything else posts the action type with
                        // arg1 2 and the error code.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_CLOSE_CABINET_DOOR, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_CLOSE_CABINET_DOOR, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_CLOSE_CABINET_DOOR, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 供水
            else if (CMD_SUPPLY_WATER == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_SUPPLY_WATER, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        // A water-supply request on a faulted machine is refused and reported
                        // under its own type.
                        sendMessage(CMD_SUPPLY_WATER, 2, iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_SUPPLY_WATER, 2, iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 高压泵冲泵
            else if (CMD_HIGH_PRE_EFFLUENT == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // Actions without stored parameters are written with three zero bytes.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_HIGH_PRE_EFFLUENT, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_HIGH_PRE_EFFLUENT, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_HIGH_PRE_EFFLUENT, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 低压泵冲泵
            else if (CMD_LOW_PRE_EFFLUENT == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_LOW_PRE_EFFLUENT, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_LOW_PRE_EFFLUENT, 2, iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_LOW_PRE_EFFLUENT, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 测试粉碎
            else if (CMD_TEST_BEAN_GRINDING == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // The grinding test follows the same free-and-error-0 rule.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_TEST_BEAN_GRINDING, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_TEST_BEAN_GRINDING, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_TEST_BEAN_GRINDING, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 测试保温
            else if (CMD_TEST_BOILER_HEATING == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_TEST_BOILER_HEATING, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_TEST_BOILER_HEATING, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                } else {
                    sendMessage(CMD_TEST_BOILER_HEATING, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 压胶棍
            else if (CMD_GLAND == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // The gland action uses no parameters.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_GLAND, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_GLAND, 2, iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_GLAND, 2, iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 开取货门（自动）
            else if (CMD_OPEN_TAKEGOODS_DOOR == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // The automatic pickup door uses the plain action, not one of the
                        // cup-check variants.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_OPEN_TAKEGOODS_DOOR, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_OPEN_TAKEGOODS_DOOR, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_OPEN_TAKEGOODS_DOOR, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }

            }
            // 关取货门
            else if (CMD_CLOSE_TAKEGOODS_DOOR == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_CLOSE_TAKEGOODS_DOOR, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_CLOSE_TAKEGOODS_DOOR, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_CLOSE_TAKEGOODS_DOOR, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 夹爪开
            else if (CMD_OPEN_MANIPULATOR == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // Gripper open and close each have their own branch and action number.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_OPEN_MANIPULATOR, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_OPEN_MANIPULATOR, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_OPEN_MANIPULATOR, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }

            }
            // 夹爪关
            else if (CMD_CLOSE_MANIPULATOR == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_CLOSE_MANIPULATOR, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_CLOSE_MANIPULATOR, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_CLOSE_MANIPULATOR, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 翻转料斗
            else if (CMD_REVERSAL_HOPPER == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // The hopper action is written with zero parameters.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_REVERSAL_HOPPER, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_REVERSAL_HOPPER, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_REVERSAL_HOPPER, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 萃取机电机归0
            else if (CMD_POSITION_OF_EXTRACTOR_PUL == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // Zeroing actions are written only on a free, fault-free machine.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_POSITION_OF_EXTRACTOR_PUL, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_POSITION_OF_EXTRACTOR_PUL, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_POSITION_OF_EXTRACTOR_PUL, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 清渣器归0
            else if (CMD_POSITION_OF_EXTRACTOR_BRE == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_POSITION_OF_EXTRACTOR_BRE, 0,
                                0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_POSITION_OF_EXTRACTOR_BRE, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_POSITION_OF_EXTRACTOR_BRE, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 加料门打开位
            else if (CMD_DOOR_ASCENDING == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // Feed-door positions use no parameters.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_DOOR_ASCENDING,
                                0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_DOOR_ASCENDING, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_DOOR_ASCENDING, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 加料门关闭位
            else if (CMD_DOOR_DESCENT == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_DOOR_DESCENT, 0,
                                0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_DOOR_DESCENT, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_DOOR_DESCENT, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 转搅拌
            else if (CMD_ROTARY_AGITATOR == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // The agitator action is written with zero parameters.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_ROTARY_AGITATOR, 0, 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_ROTARY_AGITATOR, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_ROTARY_AGITATOR, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 料仓放料
            else if (CMD_CARTRIDGE_DISCHARGE == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // Cartridge discharge sends all three stored values; getActionCmd packs
                        // pram2 into two bytes for this action and does not send dataInt.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_CARTRIDGE_DISCHARGE, m_currentSendMsg.getPram1(),
                                m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt());
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_CARTRIDGE_DISCHARGE, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_CARTRIDGE_DISCHARGE, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 加粉口对准布粉盒
            else if (CMD_MOVE_TO_MAT_BOX == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // Only pram1 is passed; the other two bytes are 0.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_MOVE_TO_MAT_BOX,
                                m_currentSendMsg.getPram1(), 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_MOVE_TO_MAT_BOX, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_MOVE_TO_MAT_BOX, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 加粉口对准Y轴送杯臂
            else if (CMD_MOVE_TO_DROPPER == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // As for the mat box move, only pram1 is sent.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_MOVE_TO_DROPPER,
                                m_currentSendMsg.getPram1(), 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_MOVE_TO_DROPPER, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_MOVE_TO_DROPPER, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 落杯
            else if (CMD_DROP_SINGLE == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // The single cup drop sends pram1 as its only parameter byte.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                CMD_DROP_SINGLE,
                                m_currentSendMsg.getPram1(), 0, 0);
                    }
                    // 有故障
                    else {
                        sendMessage(CMD_DROP_SINGLE, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                }
                // 失败
                else {
                    sendMessage(CMD_DROP_SINGLE, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 送杯臂移到出杯口
            else if (CMD_MOVE_TO_OUTLET == nextCmdType
                    //送杯臂移到取杯位
                    || CMD_MOVE_TO_TAKE_CUP == nextCmdType
                    //送杯臂移到料仓下方
                    || CMD_MOVE_TO_MIXER == nextCmdType
                    //送杯臂移到清渣器下方
                    || CMD_MOVE_TO_CLEAN == nextCmdType
                    //Z轴移到顶部
                    || CMD_MOVE_TO_ZAXIS_TOP == nextCmdType
                    //IO板复位
                    || CMD_BOARD_RESET == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    // 无故障时先查询出杯杯位状态
                    if (iErrCode == 0) {
                        // The move is deferred. Its type is saved in
                        // m_iNextCmdNeedQueryCupDropStatus and the cup-drop state is read first;
                        // the '83' reply writes the action only when that state is 1.
                        m_iNextCmdNeedQueryCupDropStatus = nextCmdType;
                        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "commondAnalyse",
                                "commondAnalyse() CMD_QUERY_CUP_DROP_STATUS_TO_ACTION");
                        sendQueryCupDropStatusCmd(CMD_QUERY_CUP_DROP_STATUS_TO_ACTION);
                    } else {
                        // Failures of these moves and of the board reset are reported as
                        // CMD_ACTION_TO_REST with arg1 2, not under their own type.
                        sendMessage(CMD_ACTION_TO_REST,
                                2, iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                } else {
                    sendMessage(CMD_ACTION_TO_REST, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            }
            // 单杯出杯、开取货门、机器复位、转轮旋转、UV灭菌、叮杯、萃取机复位
            else if (CMD_OUT_COFFEE_SINGLE == nextCmdType
                    || CMD_OPEN_TAKEGOODS_DOOR_CHECK_BLOCK == nextCmdType
                    || CMD_OPEN_TAKEGOODS_DOOR_GRIPPER_CHECK_BLOCK == nextCmdType
                    || CMD_MACHINE_RESET == nextCmdType
                    || CMD_CARTRIDGEROTATION == nextCmdType
                    || CMD_START_UV_ANTIVIRUS == nextCmdType
                    || CMD_CLEAN_CUP_DROPPER == nextCmdType
                    || CMD_EXTRACTIOR_ROAST == nextCmdType) {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
                // 空闲
                if (m_iQueryStatus == STATUS_FREE) {
                    if (iErrCode == 0) {
                        // These actions go out directly with all three stored values. Example: UV
                        // with pram1 600 and dataInt 1 is packed as 2, 88, 1.
                        sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                nextCmdType,
                                m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2(), m_currentSendMsg.getDataInt());
                    } else {
                        // As with the moves, failures here are reported as CMD_ACTION_TO_REST.
                        sendMessage(CMD_ACTION_TO_REST, 2,
                                iErrCode, new MsgToSend(m_currentSendMsg));
                    }
                } else {
                    sendMessage(CMD_ACTION_TO_REST, 2,
                            iErrCode, new MsgToSend(m_currentSendMsg));
                }
            } else {
                // 放开繁忙状态
                m_WriteThread.setBusy(false);
            }

            // 非选择货道、出货、测试出货、动作状态查询时上报状态
            if (CMD_SELECT_SLOTNO != nextCmdType
                    && CMD_SHIP != nextCmdType
                    && CMD_SHIP_TEST != nextCmdType
                    && CMD_QUERY_ACTION_STATUS != nextCmdType) {
                // The state is reported for every next command except slot selection, sale, test
                // and action status, whose branches post their own results. Sale and test status
                // polls are reported here as well.
                sendMessage(CMD_QUERY_STATUS, m_iQueryStatus, iErrCode, new MsgToSend(m_currentSendMsg));
            }

            // 取货状态查询
            if (CMD_QUERY_SHIP_STATUS != nextCmdType
                    && CMD_QUERY_SHIP_TEST_STATUS != nextCmdType) {
                // Pickup polling runs outside the sale and test polls, which have their own loops.
                // State 7 starts or continues it, and STATUS_FREE cancels it.
                if (7 == m_iQueryStatus) {
                    reqQueryTakeGoodsStatusDelay();
                }
                // 空闲
                else if (m_iQueryStatus == STATUS_FREE) {
                    removeQueryTakeGoodsStatus();
                }
            }
        }
        // 出货指令应答
        else if (cmd.equals("81")) {
            // Bytes 0 and 1 must both be zero for the frame to count as accepted; bytes 2 and 3
            // hold the error code.
            String iOpenDoor = dataHex.substring(0, 2);
            String iDealStatus = dataHex.substring(2, 4);
            int iErrCode = Integer.parseInt(dataHex.substring(4, 8), 16);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "02"
                    + " getSlotNo: " + m_currentSendMsg.getSlotNo()
                    + " status: " + iOpenDoor
                    + ";checkStatus=" + iDealStatus
                    + " cmdType: " + iCmdType);

            // Example: '00000000' is accepted, while '01000000' is refused with error 0.
            boolean bCmdSuccess = (Integer.parseInt(iOpenDoor, 16) == 0 && Integer.parseInt(iDealStatus, 16) == 0);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "bCmdSuccess=" + bCmdSuccess
                    + ";m_iQueryStatus" + m_iQueryStatus);
            // Matched by the command type sendShipCmd or sendShipTestCmd recorded. A reply to
            // anything else only clears busy.
            if (CMD_SHIP == iCmdType) {
                // 成功收到出货动作
                if (bCmdSuccess) {
                    m_WriteThread.setBusy(false);
                    // Forced to 1 because reqQueryShipStatusDelay returns when the state is 0, and
                    // the pre-sale status reply left it at STATUS_FREE.
                    m_iQueryStatus = 1;
                    reqQueryShipStatusDelay();
                }
                // 失败
                else {
                    // 设置异常代码
                    m_currentSendMsg.setErrCode(iErrCode);
                    // A refused ship frame is reported with the board's error code on the shared
                    // message; no polling starts.
                    sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(),
                            SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }

            } else if (CMD_SHIP_TEST == iCmdType) {
                if (bCmdSuccess) {
                    m_WriteThread.setBusy(false);
                    m_iQueryStatus = 1;
                    // Same forcing of the state for the test loop.
                    reqQueryShipTestStatusDelay();
                } else {
                    // 设置异常代码
                    m_currentSendMsg.setErrCode(iErrCode);
                    // A refused test frame is reported on the test channel with the board's error
                    // code.
                    sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(),
                            SHIP_STATUS_FAIL, new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
            } else {
                m_WriteThread.setBusy(false);
            }
        }
        //清除故障
        else if (cmd.equals("82")) {
            String iSubCmdType = dataHex.substring(0, 2);
            // Bytes 1 and 2 (digits 2 to 5) equal to zero mean success, reported as arg2 0;
            // otherwise arg2 is -1.
            boolean bCmdSuccess = (Integer.parseInt(dataHex.substring(2, 6), 16) == 0 ? true : false);

            if (bCmdSuccess) {
                sendMessage(CMD_CLEAN_FAULTS, m_iQueryStatus, 0,
                        m_currentSendMsg);
            } else {
                sendMessage(CMD_CLEAN_FAULTS, m_iQueryStatus, -1,
                        m_currentSendMsg);
            }
            // Cleared after posting, whichever result was reported.
            m_WriteThread.setBusy(false);
        }
        //读取参数
        else if (cmd.equals("83")) {
            // Parameter reply layout: address in bytes 0 and 1, count in byte 2, then the values
            // from digit 6 onward, four digits each.
            int iParamAddr = Integer.parseInt(dataHex.substring(0, 4), 16);
            int iParamCount = Integer.parseInt(dataHex.substring(4, 6), 16);
            // Cup-drop checks are recognised by the recorded command type, not by the address, and
            // they return before the address handling. A first value of 1 lets the deferred sale,
            // test or action go ahead; anything else fails it with ERROR_CODE_F8.
            if(CMD_QUERY_CUP_DROP_STATUS_TO_SHIP == iCmdType){
                int iCupDropStatus = Integer.parseInt(dataHex.substring(6, 10), 16);
                // 在杯位上
                if (1 == iCupDropStatus) {
                    // 发送出货指令
                    m_WriteThread.setBusy(false);
                    Log.d("DriveCoffee","SHIP,CMD_QUERY_CUP_DROP_STATUS_TO_SHIP,COFFEEBEAN="+m_currentSendMsg.getCoffeeBean());
                    // Busy is cleared first because sendShipCmd writes nothing while busy. Mode
                    // and bean come from the message stored by ship.
                    sendShipCmd(m_currentSendMsg.getBoardGrp(),
                            m_currentSendMsg.getValueInt(), m_currentSendMsg.getCoffeeBean());
                } else {
                    m_iShipStatus = SHIP_STATUS_FAIL;
                    MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
                    // The error code goes on a new MsgToSend built from the current message, so
                    // the shared message keeps its own code.
                    msgToSend.setErrCode(ERROR_CODE_F8);
                    sendMessage(CMD_QUERY_SHIP_STATUS, m_currentSendMsg.getSlotNo(),
                            SHIP_STATUS_FAIL, msgToSend);
                    m_WriteThread.setBusy(false);
                }
                return;
            }
            else if(CMD_QUERY_CUP_DROP_STATUS_TO_SHIP_TESY == iCmdType){
                int iCupDropStatus = Integer.parseInt(dataHex.substring(6, 10), 16);
                // 在杯位上
                if (1 == iCupDropStatus) {
                    // Same order as for sales: clear busy, then write the test frame.
                    m_WriteThread.setBusy(false);
                    // 发送测试出货指令
                    sendShipTestCmd(m_currentSendMsg.getBoardGrp(),
                            m_currentSendMsg.getValueInt(), m_currentSendMsg.getCoffeeBean());
                } else {
                    m_iShipTestStatus = SHIP_STATUS_FAIL;
                    MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
                    // The test failure uses the same -8 code as a sale.
                    msgToSend.setErrCode(ERROR_CODE_F8);
                    sendMessage(CMD_QUERY_SHIP_TEST_STATUS, m_currentSendMsg.getSlotNo(),
                            SHIP_STATUS_FAIL, msgToSend);
                    m_WriteThread.setBusy(false);
                }
                return;
            }
            else if(CMD_QUERY_CUP_DROP_STATUS_TO_ACTION == iCmdType){
                int iCupDropStatus = Integer.parseInt(dataHex.substring(6, 10), 16);
                // 在杯位上
                if (1 == iCupDropStatus) {
                    // 发送指令
                    m_WriteThread.setBusy(false);
                    // The deferred move is written with pram1 only. The saved type is cleared
                    // after either outcome.
                    sendActionCmd(m_currentSendMsg.getBoardGrp(),
                            m_iNextCmdNeedQueryCupDropStatus, m_currentSendMsg.getPram1(),
                            0, 0);
                } else {
                    m_iShipTestStatus = SHIP_STATUS_FAIL;
                    // A failed check is reported as CMD_ACTION_TO_REST with arg1 2 and arg2
                    // ERROR_CODE_F8 (-8).
                    sendMessage(CMD_ACTION_TO_REST, 0x02, ERROR_CODE_F8,
                            new MsgToSend(m_currentSendMsg));
                    m_WriteThread.setBusy(false);
                }
                m_iNextCmdNeedQueryCupDropStatus = -1;
                return;
            }
            // Address 1 is the block requested by getQueryRealTimeDataCmd, but only a count of 9
            // is decoded as real-time data.
            if (1 == iParamAddr) {
                // 实时数据
                if (iParamCount == 9) {
                    // A four-digit status word is followed by one-byte fields of two digits each,
                    // from digit 10 to digit 41, so dataHex needs at least 42 digits.
                    String iStatus = dataHex.substring(6, 10);
                    String iAlertCount = dataHex.substring(10, 12);
                    String iTotalCupCount = dataHex.substring(12, 14);
                    String iDropperCount = dataHex.substring(14, 16);
                    String iLeftCount = dataHex.substring(16, 18);
                    String iRightCount = dataHex.substring(18, 20);
                    String iCartridgeStatus = dataHex.substring(20, 22);
                    String iHeatLiquidLevel = dataHex.substring(22, 24);
                    String iMachineShipCount = dataHex.substring(24, 26);
                    String iWaterLevel = dataHex.substring(26, 28);
                    String iFluidLevel = dataHex.substring(28, 30);
                    String iTankTemp = dataHex.substring(30, 32);
                    String iIntoWaterTemp = dataHex.substring(32, 34);
                    String iOutWaterTemp = dataHex.substring(34, 36);
                    String iBoxTempStatus = dataHex.substring(36, 38);
                    String iDriverVer = dataHex.substring(38, 40);
                    String iActionNo = dataHex.substring(40, 42);

                    // Both values come from the same word. The status text is that short divided
                    // by ten, e.g. 235 gives "23.5"; dividing by ten always terminates, so
                    // BigDecimal raises no error.
                    short iDealStatus = TcnUtility.hex4StringToDecimal(iStatus);
                    short iMachineStatus = TcnUtility.hex4StringToDecimal(iStatus);

                    BigDecimal bigStatus = new BigDecimal(String.valueOf(iDealStatus))
                            .divide(new BigDecimal(String.valueOf(10)));

                    // arg1 is the raw status word and arg2 is -1. The parsed fields go into a
                    // CfRealTmDBean in the order read.
                    sendMessage(CMD_QUERY_REAL_TIME_DATA, iMachineStatus, -1,
                            new CfRealTmDBean(bigStatus.toString(),
                                    Integer.parseInt(iAlertCount, 16),
                                    Integer.parseInt(iTotalCupCount, 16),
                                    Integer.parseInt(iDropperCount, 16),
                                    Integer.parseInt(iLeftCount, 16),
                                    Integer.parseInt(iRightCount, 16),
                                    Integer.parseInt(iCartridgeStatus, 16),
                                    Integer.parseInt(iHeatLiquidLevel, 16),
                                    Integer.parseInt(iMachineShipCount, 16),
                                    Integer.parseInt(iWaterLevel, 16),
                                    Integer.parseInt(iFluidLevel, 16),
                                    Integer.parseInt(iTankTemp, 16),
                                    Integer.parseInt(iIntoWaterTemp, 16),
                                    Integer.parseInt(iOutWaterTemp, 16),
                                    Integer.parseInt(iBoxTempStatus, 16),
                                    Integer.parseInt(iDriverVer, 16),
                                    Integer.parseInt(iActionNo, 16)));
                    m_WriteThread.setBusy(false);
                    // 选择货道时根据实时数据决定是否先开取货门
                    if (CMD_QUERY_REAL_TIME_DATA_TO_SELECT == iCmdType) {
                        // During slot selection, '01' in digits 34 and 35 opens the door with the
                        // gripper action. Otherwise '01' in digits 36 and 37 opens it with the
                        // cup-check action. If neither holds, CMD_SELECT_SLOTNO is posted with
                        // arg2 0, the SELECT_SUCCESS value.
                        if (iOutWaterTemp.equals("01")) {
                            sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                    CMD_OPEN_TAKEGOODS_DOOR_GRIPPER_CHECK_BLOCK, 0, 0, 0);
                        }
                        else if (iBoxTempStatus.equals("01")) {
                            sendActionCmd(m_currentSendMsg.getBoardGrp(),
                                    CMD_OPEN_TAKEGOODS_DOOR_CHECK_BLOCK, 0, 0, 0);
                        }
                        // 正常
                        else {
                            sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), 0, 0);
                        }
                    }

                } else {
                    // Address 1 with any other count: a single value is forwarded as param1; other
                    // counts only clear busy.
                    if (iParamCount == 1) {
                        String iFormatType = dataHex.substring(6, 10);
                        CoffeeBean bean = new CoffeeBean();
                        bean.setParam1((int) TcnUtility.hexStringToDecimal(iFormatType));
                        sendMessage(CMD_QUERY_PARAMETERS, iParamAddr, iParamCount, bean);
                    }
                    m_WriteThread.setBusy(false);
                }
            } else {
                // Other addresses: one, two, six, eight or twelve consecutive values are decoded
                // into param1 onward and posted as CMD_QUERY_PARAMETERS, with address and count in
                // arg1 and arg2.
                if (iParamCount == 1) {
                    String iFormatType = dataHex.substring(6, 10);
                    // 版本信息不处理
                    if (!iFormatType.equals("AA55")) {
                        CoffeeBean bean = new CoffeeBean();
                        bean.setParam1((int) TcnUtility.hexStringToDecimal(iFormatType));
                        // Addresses 50 to 55 also set param2 to 1 to 6, i.e. address - 49, e.g. 53
                        // gives 4; other addresses leave param2 unset.
                        switch (iParamAddr) {
                            case 50:
                                bean.setParam2(1);
                                break;
                            case 51:
                                bean.setParam2(2);
                                break;
                            case 52:
                                bean.setParam2(3);
                                break;
                            case 53:
                                bean.setParam2(4);
                                break;
                            case 54:
                                bean.setParam2(5);
                                break;
                            case 55:
                                bean.setParam2(6);
                                break;
                            default:
                                break;
                        }
                        sendMessage(CMD_QUERY_PARAMETERS, iParamAddr, iParamCount, bean);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", " cmdType: "
                                + iCmdType + " nextCmdType: " + nextCmdType + " cmd: " + cmd + "iParamAddr:" + iParamAddr
                                + " snHex: " + snHex
                                + " ;mCoffeeBean: " + bean.toString());
                    }
                } else if (iParamCount == 2) {
                    String iFormatType = dataHex.substring(6, 10);
                    String iFormatType2 = dataHex.substring(10, 14);
                    CoffeeBean bean = new CoffeeBean();

                    // Two values are split into param1 and param2.
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iFormatType));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iFormatType2));
                    sendMessage(CMD_QUERY_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (6 == iParamCount) {
                    // Each four-digit word goes to the next param slot in order, so value k is
                    // read from digits 4k+2 to 4k+5, e.g. value 3 from digits 14 to 17.
                    String iWaterSwitch = dataHex.substring(6, 10);
                    String iIntakeWater = dataHex.substring(10, 14);
                    String iExtraction = dataHex.substring(14, 18);
                    String iPreinfusion = dataHex.substring(18, 22);
                    String iExtract1stTime = dataHex.substring(22, 26);
                    String iExtract2ndTime = dataHex.substring(26, 30);

                    CoffeeBean bean = new CoffeeBean();

                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iWaterSwitch));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iIntakeWater));
                    bean.setParam3((int) TcnUtility.hexStringToDecimal(iExtraction));
                    bean.setParam4((int) TcnUtility.hexStringToDecimal(iPreinfusion));
                    bean.setParam5((int) TcnUtility.hexStringToDecimal(iExtract1stTime));
                    bean.setParam6((int) TcnUtility.hexStringToDecimal(iExtract2ndTime));

                    sendMessage(CMD_QUERY_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (8 == iParamCount) {
                    String iWaterSwitch = dataHex.substring(6, 10);
                    String iIntakeWater = dataHex.substring(10, 14);
                    String iExtraction = dataHex.substring(14, 18);
                    String iPreinfusion = dataHex.substring(18, 22);
                    String iExtract1stTime = dataHex.substring(22, 26);
                    String iExtract2ndTime = dataHex.substring(26, 30);
                    String iPreinfusionPauseTime = dataHex.substring(30, 34);
                    String istiming = dataHex.substring(34, 38);

                    // The eight-value block extends the six-value layout with param7 and param8.
                    CoffeeBean bean = new CoffeeBean();

                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iWaterSwitch));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iIntakeWater));
                    bean.setParam3((int) TcnUtility.hexStringToDecimal(iExtraction));
                    bean.setParam4((int) TcnUtility.hexStringToDecimal(iPreinfusion));
                    bean.setParam5((int) TcnUtility.hexStringToDecimal(iExtract1stTime));
                    bean.setParam6((int) TcnUtility.hexStringToDecimal(iExtract2ndTime));
                    bean.setParam7((int) TcnUtility.hexStringToDecimal(iPreinfusionPauseTime));
                    bean.setParam8((int) TcnUtility.hexStringToDecimal(istiming));
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", " cmdType: "
                            + iCmdType + " nextCmdType: " + nextCmdType + " cmd: " + cmd + "iParamAddr:" + iParamAddr
                            + " snHex: " + snHex
                            + " ;mCoffeeBean: " + bean.toString());
                    sendMessage(CMD_QUERY_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (12 == iParamCount) {
                    String iWaterSwitch = dataHex.substring(6, 10);
                    String iIntakeWater = dataHex.substring(10, 14);
                    String iExtraction = dataHex.substring(14, 18);
                    String iPreinfusion = dataHex.substring(18, 22);
                    String iExtract1stTime = dataHex.substring(22, 26);
                    String iExtract2ndTime = dataHex.substring(26, 30);
                    String iPreinfusionPauseTime = dataHex.substring(30, 34);
                    String istiming = dataHex.substring(34, 38);
                    String iReInfusion1stTime = dataHex.substring(38, 42);
                    String iInfuseWater1stTime = dataHex.substring(42, 46);
                    String iReInfusion2ndTime = dataHex.substring(46, 50);
                    String iInfuseWater2ndTime = dataHex.substring(50, 54);

                    // Twelve words fill digits 6 to 53 and param1 to param12.
                    CoffeeBean bean = new CoffeeBean();

                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iWaterSwitch));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iIntakeWater));
                    bean.setParam3((int) TcnUtility.hexStringToDecimal(iExtraction));
                    bean.setParam4((int) TcnUtility.hexStringToDecimal(iPreinfusion));
                    bean.setParam5((int) TcnUtility.hexStringToDecimal(iExtract1stTime));
                    bean.setParam6((int) TcnUtility.hexStringToDecimal(iExtract2ndTime));
                    bean.setParam7((int) TcnUtility.hexStringToDecimal(iPreinfusionPauseTime));
                    bean.setParam8((int) TcnUtility.hexStringToDecimal(istiming));
                    bean.setParam9((int) TcnUtility.hexStringToDecimal(iReInfusion1stTime));
                    bean.setParam10((int) TcnUtility.hexStringToDecimal(iInfuseWater1stTime));
                    bean.setParam11((int) TcnUtility.hexStringToDecimal(iReInfusion2ndTime));
                    bean.setParam12((int) TcnUtility.hexStringToDecimal(iInfuseWater2ndTime));
                    sendMessage(CMD_QUERY_PARAMETERS, iParamAddr, iParamCount, bean);
                }
                // Busy is cleared once for every count, including counts that have no branch and
                // post nothing.
                m_WriteThread.setBusy(false);
            }
        }
        //设置参数
        else if (cmd.equals("84")) {
            // Write acknowledgement with the same layout as the read reply: address, count, then
            // the values written.
            int iParamAddr = Integer.parseInt(dataHex.substring(0, 4), 16);
            int iParamCount = Integer.parseInt(dataHex.substring(4, 6), 16);

            // Addresses 20 to 31 come in pairs, each reported with a choice number 1 to 6 in
            // param1, computed as (address - 20) / 2 + 1. Example: 25 gives 3.
            if (20 == iParamAddr //
                    || 21 == iParamAddr //
                    || 22 == iParamAddr //
                    || 23 == iParamAddr //
                    || 24 == iParamAddr //
                    || 25 == iParamAddr //
                    || 26 == iParamAddr //
                    || 27 == iParamAddr //
                    || 28 == iParamAddr //
                    || 29 == iParamAddr //
                    || 30 == iParamAddr //
                    || 31 == iParamAddr//
            ) {
                if (iParamCount == 1) {
                    int iChoiceCount = -1;
                    if (20 == iParamAddr || 21 == iParamAddr) {
                        iChoiceCount = 1;
                    } else if (22 == iParamAddr || 23 == iParamAddr) {
                        iChoiceCount = 2;
                    } else if (24 == iParamAddr || 25 == iParamAddr) {
                        iChoiceCount = 3;
                    } else if (26 == iParamAddr || 27 == iParamAddr) {
                        iChoiceCount = 4;
                    } else if (28 == iParamAddr || 29 == iParamAddr) {
                        iChoiceCount = 5;
                    } else if (30 == iParamAddr || 31 == iParamAddr) {
                        iChoiceCount = 6;
                    }
                    String iFormatType = dataHex.substring(6, 10);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1(iChoiceCount);
                    // The single value goes to param2 because param1 holds the choice number.
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iFormatType));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (2 == iParamCount) {
                    // For two values only the even address of a pair gets a choice number; an odd
                    // one leaves -1. Both words are read as one eight-digit string, e.g. 0001 and
                    // 0002 give 00010002.
                    int iChoiceCount = -1;
                    if (20 == iParamAddr) {
                        iChoiceCount = 1;
                    } else if (22 == iParamAddr) {
                        iChoiceCount = 2;
                    } else if (24 == iParamAddr) {
                        iChoiceCount = 3;
                    } else if (26 == iParamAddr) {
                        iChoiceCount = 4;
                    } else if (28 == iParamAddr) {
                        iChoiceCount = 5;
                    } else if (30 == iParamAddr) {
                        iChoiceCount = 6;
                    }
                    String iFormatType = dataHex.substring(6, 14);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1(iChoiceCount);
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iFormatType));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (12 == iParamCount && 20 == iParamAddr) {
                    // The twelve-value block is decoded only when it starts at address 20; other
                    // addresses with twelve values post nothing.
                    String iWaterSwitch = dataHex.substring(6, 10);
                    String iIntakeWater = dataHex.substring(10, 14);
                    String iExtraction = dataHex.substring(14, 18);
                    String iPreinfusion = dataHex.substring(18, 22);
                    String iExtract1stTime = dataHex.substring(22, 26);
                    String iExtract2ndTime = dataHex.substring(26, 30);
                    String iPreinfusionPauseTime = dataHex.substring(30, 34);
                    String iMillTime = dataHex.substring(34, 38);
                    String iReInfusion1stTime = dataHex.substring(38, 42);
                    String iInfuseWater1stTime = dataHex.substring(42, 46);
                    String iReInfusion2ndTime = dataHex.substring(46, 50);
                    String iInfuseWater2ndTime = dataHex.substring(50, 54);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iWaterSwitch));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iIntakeWater));
                    bean.setParam3((int) TcnUtility.hexStringToDecimal(iExtraction));
                    bean.setParam4((int) TcnUtility.hexStringToDecimal(iPreinfusion));
                    bean.setParam5((int) TcnUtility.hexStringToDecimal(iExtract1stTime));
                    bean.setParam6((int) TcnUtility.hexStringToDecimal(iExtract2ndTime));
                    bean.setParam7((int) TcnUtility.hexStringToDecimal(iPreinfusionPauseTime));
                    bean.setParam8((int) TcnUtility.hexStringToDecimal(iMillTime));
                    bean.setParam9((int) TcnUtility.hexStringToDecimal(iReInfusion1stTime));
                    bean.setParam10((int) TcnUtility.hexStringToDecimal(iInfuseWater1stTime));
                    bean.setParam11((int) TcnUtility.hexStringToDecimal(iReInfusion2ndTime));
                    bean.setParam12((int) TcnUtility.hexStringToDecimal(iInfuseWater2ndTime));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                }
                // Busy is cleared for every count in this address range.
                m_WriteThread.setBusy(false);
            } else if (32 == iParamAddr //
                    || 33 == iParamAddr //
                    || 34 == iParamAddr //
                    || 35 == iParamAddr //
                    || 36 == iParamAddr //
                    || 37 == iParamAddr //
                    || 38 == iParamAddr //
                    || 39 == iParamAddr //
                    || 40 == iParamAddr //
                    || 41 == iParamAddr //
                    || 42 == iParamAddr //
                    || 43 == iParamAddr//
            ) {
                // Addresses 32 to 43 use the same pairing for box numbers 1 to 6: (address - 32) /
                // 2 + 1, e.g. 39 gives 4.
                if (iParamCount == 1) {
                    int iBoxNo = -1;
                    if (32 == iParamAddr || 33 == iParamAddr) {
                        iBoxNo = 1;
                    } else if (34 == iParamAddr || 35 == iParamAddr) {
                        iBoxNo = 2;
                    } else if (36 == iParamAddr || 37 == iParamAddr) {
                        iBoxNo = 3;
                    } else if (38 == iParamAddr || 39 == iParamAddr) {
                        iBoxNo = 4;
                    } else if (40 == iParamAddr || 41 == iParamAddr) {
                        iBoxNo = 5;
                    } else if (42 == iParamAddr || 43 == iParamAddr) {
                        iBoxNo = 6;
                    }
                    String iFormatType = dataHex.substring(6, 10);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1(iBoxNo);
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iFormatType));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (2 == iParamCount) {
                    // As for choices, only the even address of a pair maps to a box, and both
                    // words are read as one value.
                    int iBoxNo = -1;
                    if (32 == iParamAddr) {
                        iBoxNo = 1;
                    } else if (34 == iParamAddr) {
                        iBoxNo = 2;
                    } else if (36 == iParamAddr) {
                        iBoxNo = 3;
                    } else if (38 == iParamAddr) {
                        iBoxNo = 4;
                    } else if (40 == iParamAddr) {
                        iBoxNo = 5;
                    } else if (42 == iParamAddr) {
                        iBoxNo = 6;
                    }
                    String iFormatType = dataHex.substring(6, 14);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1(iBoxNo);
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iFormatType));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (12 == iParamCount && 32 == iParamAddr) {
                    // Only a twelve-value write starting at address 32 is decoded in this range.
                    String iWaterSwitch = dataHex.substring(6, 10);
                    String iIntakeWater = dataHex.substring(10, 14);
                    String iExtraction = dataHex.substring(14, 18);
                    String iPreinfusion = dataHex.substring(18, 22);
                    String iExtract1stTime = dataHex.substring(22, 26);
                    String iExtract2ndTime = dataHex.substring(26, 30);
                    String iPreinfusionPauseTime = dataHex.substring(30, 34);
                    String iMillTime = dataHex.substring(34, 38);
                    String iReInfusion1stTime = dataHex.substring(38, 42);
                    String iInfuseWater1stTime = dataHex.substring(42, 46);
                    String iReInfusion2ndTime = dataHex.substring(46, 50);
                    String iInfuseWater2ndTime = dataHex.substring(50, 54);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iWaterSwitch));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iIntakeWater));
                    bean.setParam3((int) TcnUtility.hexStringToDecimal(iExtraction));
                    bean.setParam4((int) TcnUtility.hexStringToDecimal(iPreinfusion));
                    bean.setParam5((int) TcnUtility.hexStringToDecimal(iExtract1stTime));
                    bean.setParam6((int) TcnUtility.hexStringToDecimal(iExtract2ndTime));
                    bean.setParam7((int) TcnUtility.hexStringToDecimal(iPreinfusionPauseTime));
                    bean.setParam8((int) TcnUtility.hexStringToDecimal(iMillTime));
                    bean.setParam9((int) TcnUtility.hexStringToDecimal(iReInfusion1stTime));
                    bean.setParam10((int) TcnUtility.hexStringToDecimal(iInfuseWater1stTime));
                    bean.setParam11((int) TcnUtility.hexStringToDecimal(iReInfusion2ndTime));
                    bean.setParam12((int) TcnUtility.hexStringToDecimal(iInfuseWater2ndTime));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                }
                m_WriteThread.setBusy(false);
            } else if (44 == iParamAddr //
                    || 45 == iParamAddr //
                    || 46 == iParamAddr //
                    || 47 == iParamAddr //
                    || 48 == iParamAddr //
                    || 49 == iParamAddr//
            ) {
                // Addresses 44 to 49 report one value or six consecutive values; other counts post
                // nothing.
                if (iParamCount == 1) {
                    String iFormatType = dataHex.substring(6, 10);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iFormatType));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (6 == iParamCount) {
                    String iUltrasonic = dataHex.substring(6, 10);
                    String iUltrasonicTime = dataHex.substring(10, 14);
                    String iUltrasonicTime2 = dataHex.substring(14, 18);
                    String iHeating = dataHex.substring(18, 22);
                    String iHeatingPressur = dataHex.substring(22, 26);
                    String iHeatingPressur2 = dataHex.substring(26, 30);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iUltrasonic));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iUltrasonicTime));
                    bean.setParam3((int) TcnUtility.hexStringToDecimal(iUltrasonicTime2));
                    bean.setParam4((int) TcnUtility.hexStringToDecimal(iHeating));
                    bean.setParam5((int) TcnUtility.hexStringToDecimal(iHeatingPressur));
                    bean.setParam6((int) TcnUtility.hexStringToDecimal(iHeatingPressur2));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                }
                m_WriteThread.setBusy(false);
            } else if (56 == iParamAddr || 57 == iParamAddr
                    || 58 == iParamAddr || 59 == iParamAddr) {
                // 56、58 支持1个或2个数据，57、59 只支持1个数据
                if (56 == iParamAddr || 58 == iParamAddr) {
                    if (iParamCount == 1) {
                        String iFormatType = dataHex.substring(6, 10);
                        CoffeeBean bean = new CoffeeBean();
                        bean.setParam1((int) TcnUtility.hexStringToDecimal(iFormatType));
                        sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                    } else if (iParamCount == 2) {
                        // For two values the eight digits go into param1 as one value, unlike the
                        // fallback branch, which splits them into param1 and param2.
                        String iFormatType = dataHex.substring(6, 14);
                        CoffeeBean bean = new CoffeeBean();
                        bean.setParam1((int) TcnUtility.hexStringToDecimal(iFormatType));
                        sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                    }
                } else if (iParamCount == 1) {
                    String iFormatType = dataHex.substring(6, 10);
                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iFormatType));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                }
                m_WriteThread.setBusy(false);
            } else {
                // Any other address: one, two, six, eight or twelve values are decoded in order,
                // and two values are split into param1 and param2 here.
                if (iParamCount == 1) {
                    String iFormatType = dataHex.substring(6, 10);
                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iFormatType));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (iParamCount == 2) {
                    String iFormatType = dataHex.substring(6, 10);
                    String iFormatType2 = dataHex.substring(10, 14);
                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iFormatType));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iFormatType2));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (6 == iParamCount) {
                    String iWaterSwitch = dataHex.substring(6, 10);
                    String iIntakeWater = dataHex.substring(10, 14);
                    String iExtraction = dataHex.substring(14, 18);
                    String iPreinfusion = dataHex.substring(18, 22);
                    String iExtract1stTime = dataHex.substring(22, 26);
                    String iExtract2ndTime = dataHex.substring(26, 30);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iWaterSwitch));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iIntakeWater));
                    bean.setParam3((int) TcnUtility.hexStringToDecimal(iExtraction));
                    bean.setParam4((int) TcnUtility.hexStringToDecimal(iPreinfusion));
                    bean.setParam5((int) TcnUtility.hexStringToDecimal(iExtract1stTime));
                    bean.setParam6((int) TcnUtility.hexStringToDecimal(iExtract2ndTime));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (8 == iParamCount) {
                    String iWaterSwitch = dataHex.substring(6, 10);
                    String iIntakeWater = dataHex.substring(10, 14);
                    String iExtraction = dataHex.substring(14, 18);
                    String iPreinfusion = dataHex.substring(18, 22);
                    String iExtract1stTime = dataHex.substring(22, 26);
                    String iExtract2ndTime = dataHex.substring(26, 30);
                    String iPreinfusionPauseTime = dataHex.substring(30, 34);
                    String istiming = dataHex.substring(34, 38);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iWaterSwitch));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iIntakeWater));
                    bean.setParam3((int) TcnUtility.hexStringToDecimal(iExtraction));
                    bean.setParam4((int) TcnUtility.hexStringToDecimal(iPreinfusion));
                    bean.setParam5((int) TcnUtility.hexStringToDecimal(iExtract1stTime));
                    bean.setParam6((int) TcnUtility.hexStringToDecimal(iExtract2ndTime));
                    bean.setParam7((int) TcnUtility.hexStringToDecimal(iPreinfusionPauseTime));
                    bean.setParam8((int) TcnUtility.hexStringToDecimal(istiming));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                } else if (12 == iParamCount) {
                    String iWaterSwitch = dataHex.substring(6, 10);
                    String iIntakeWater = dataHex.substring(10, 14);
                    String iExtraction = dataHex.substring(14, 18);
                    String iPreinfusion = dataHex.substring(18, 22);
                    String iExtract1stTime = dataHex.substring(22, 26);
                    String iExtract2ndTime = dataHex.substring(26, 30);
                    String iPreinfusionPauseTime = dataHex.substring(30, 34);
                    String istiming = dataHex.substring(34, 38);
                    String iReInfusion1stTime = dataHex.substring(38, 42);
                    String iInfuseWater1stTime = dataHex.substring(42, 46);
                    String iReInfusion2ndTime = dataHex.substring(46, 50);
                    String iInfuseWater2ndTime = dataHex.substring(50, 54);

                    CoffeeBean bean = new CoffeeBean();
                    bean.setParam1((int) TcnUtility.hexStringToDecimal(iWaterSwitch));
                    bean.setParam2((int) TcnUtility.hexStringToDecimal(iIntakeWater));
                    bean.setParam3((int) TcnUtility.hexStringToDecimal(iExtraction));
                    bean.setParam4((int) TcnUtility.hexStringToDecimal(iPreinfusion));
                    bean.setParam5((int) TcnUtility.hexStringToDecimal(iExtract1stTime));
                    bean.setParam6((int) TcnUtility.hexStringToDecimal(iExtract2ndTime));
                    bean.setParam7((int) TcnUtility.hexStringToDecimal(iPreinfusionPauseTime));
                    bean.setParam8((int) TcnUtility.hexStringToDecimal(istiming));
                    bean.setParam9((int) TcnUtility.hexStringToDecimal(iReInfusion1stTime));
                    bean.setParam10((int) TcnUtility.hexStringToDecimal(iInfuseWater1stTime));
                    bean.setParam11((int) TcnUtility.hexStringToDecimal(iReInfusion2ndTime));
                    bean.setParam12((int) TcnUtility.hexStringToDecimal(iInfuseWater2ndTime));
                    sendMessage(CMD_SET_PARAMETERS, iParamAddr, iParamCount, bean);
                }
                // Busy is cleared whatever count arrived.
                m_WriteThread.setBusy(false);
            }
        }
        // 动作指令应答
        else if (cmd.equals("85")) {
            // Bytes 0 and 1 are only logged. Byte 2 equal to zero means the board accepted the
            // action.
            String iActionType = dataHex.substring(0, 2);
            String iActionValue = dataHex.substring(2, 4);
            int iCmdCheck = Integer.parseInt(dataHex.substring(4, 6), 16);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "commondAnalyse", "subCmdType: " + iActionType
                    + " status: " + iActionValue
                    + " iCmdCheck: " + iCmdCheck);

            boolean bCmdSuccess = (iCmdCheck == 0 ? true : false);
            // 成功收到动作指令，循环查询动作状态
            if (bCmdSuccess) {
                // The start notice goes under the action type sendActionCmd recorded, with arg1 0
                // (DO_START) and no payload.
                sendMessage(iCmdType, 0, -1, null);
                m_WriteThread.setBusy(false);
                // Forced to 1 so reqQueryStatusBusyDelay does not stop on a STATUS_FREE left by
                // the pre-action query. m_iQueryActionCmdType remembers which action the
                // completion notice will name.
                m_iQueryStatus = 1;
                m_iQueryActionCmdType = iCmdType;
                reqQueryStatusBusyDelay(CMD_QUERY_ACTION_STATUS);
            }
            // 失败
            else {
                // A refused action is posted with arg1 2 (DO_FAIL), and no polling starts.
                sendMessage(iCmdType, 2, -1, null);
                m_WriteThread.setBusy(false);
            }
        }
        // 机器繁忙状态上报
        else if ("14".equals(cmd)) {
            // Unprompted busy report, decoded with the same state map as '80': case-sensitive
            // digits, unknown values counted as STATUS_BUSY.
            String iStatusHex = dataHex.substring(0, 2);
            if ("00".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_FREE;
            } else if ("01".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_BUSY;
            } else if ("02".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_HEATING;
            } else if ("03".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_WATER_FILL;
            } else if ("04".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_DROP_CUP;
            } else if ("05".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_BEAN_GRINDING;
            } else if ("06".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_EXTRACTION;
            } else if ("07".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_WAIT_TAKE_GOODS;
            } else if ("08".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_CLEANING_AND_STIRRING;
            } else if ("09".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_CABINET_DOOR_OPENGING;
            } else if ("0A".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_CABINET_DOOR_CLOSING;
            } else if ("0B".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_DROP_COVER;
            } else if ("0C".equals(iStatusHex)) {
                m_iQueryStatus = STATUS_CUP_HOLDER;
            } else {
                m_iQueryStatus = STATUS_BUSY;
            }

            // Same error position as in the status reply (digits 4 to 7).
            int iErrCode = Integer.parseInt(dataHex.substring(4, 8), 16);
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "commondAnalyse", "m_iQueryStatus: "
                    + m_iQueryStatus + " iErrCode: " + iErrCode
                    + " getSlotNo:: " + m_currentSendMsg.getSlotNo()
                    + " cmdType:: " + iCmdType);
            // The error code goes onto a new MsgToSend built from the current message. The posted
            // notice has arg1 set to the state and arg2 to the error code.
            MsgToSend msgToSend = new MsgToSend(m_currentSendMsg);
            msgToSend.setErrCode(iErrCode);
            sendMessage(CMD_MACHINE_IS_BUSY, m_iQueryStatus, iErrCode,
                    msgToSend);
            // 放开繁忙状态
            m_WriteThread.setBusy(false);
        } else {
            // 放开繁忙状态
            m_WriteThread.setBusy(false);
        }
    }

    /**
     * 获取参数数据命令指令
     *
     * @param sn         sn
     * @param paramsAddr 参数地址
     * @param datas      参数值
     * @return 命令指令
     */
    private byte[] getParamsDataCmd(int sn, int paramsAddr, CoffeeBean datas) {
        return null;
    }

    /**
     * 是否为参数设置地址
     *
     * @param paramsAddr 参数地址
     * @return 是否为设置地址
     */
    private boolean isParamsCmdAddrSet(int paramsAddr) {
        return paramsAddr == PARAM_CMD_ADDR_SET_BOX_WHT_COEFCIT
                || paramsAddr == PARAM_CMD_ADDR_SET_CARTRID
                || paramsAddr == PARAM_CMD_ADDR_SET_RUN_PARAM1
                || paramsAddr == PARAM_CMD_ADDR_SET_RUN_PARAM2
                || paramsAddr == PARAM_CMD_ADDR_SET_RUN_PARAM3
                || paramsAddr == PARAM_CMD_ADDR_SET_POSI_DROP_CUP1
                || paramsAddr == PARAM_CMD_ADDR_SET_POSI_DROP_CUP2;
    }

    /**
     * Group = 1
     */
    public static final int GROUP_SERIPORT_1 = 1;

    /**
     * Group = 2
     */
    public static final int GROUP_SERIPORT_2 = 2;

    /**
     * Group = 3
     */
    public static final int GROUP_SERIPORT_3 = 3;

    /**
     * Group = 4
     */
    public static final int GROUP_SERIPORT_4 = 4;

    /**
     * 无效指令
     */
    public final static int CMD_INVALID = -1;
    /**
     * 查询状态
     */
    public final static int CMD_QUERY_STATUS = 2605;
    /**
     * 出货
     */
    public final static int CMD_SHIP = 2606;
    /**
     * 出货前查询状态
     */
    public final static int CMD_QUERY_TO_SHIP = 2608;

    /**
     * 测试出货前查询状态
     */
    public final static int CMD_QUERY_TO_SHIP_TEST = 2609;

    /**
     * 清除故障
     */
    public final static int CMD_CLEAN_FAULTS = 2610;

    /**
     * 测试出货
     */
    public final static int CMD_SHIP_TEST = 2628;
    /**
     * 选择货道
     */
    public final static int CMD_SELECT_SLOTNO = 2630;

    /**
     * 查询出货状态
     */
    public final static int CMD_QUERY_SHIP_STATUS = 2631;

    /**
     * 查询出杯杯位状态出货
     */
    public final static int CMD_QUERY_CUP_DROP_STATUS_TO_SHIP = 2680;
    /**
     * 查询出杯杯位状态出货测试
     */
    public final static int CMD_QUERY_CUP_DROP_STATUS_TO_SHIP_TESY = 2681;
    /**
     * 查询出杯杯位状态动作
     */
    public final static int CMD_QUERY_CUP_DROP_STATUS_TO_ACTION = 2682;

    /**
     * 机器繁忙状态上报
     */
    public final static int CMD_MACHINE_IS_BUSY = 2685;

    /**
     * 指令繁忙重发
     */
    public final static int CMD_BUSY = 2695;

    /**
     * 查询测试出货状态
     */
    public final static int CMD_QUERY_SHIP_TEST_STATUS = 2632;

    /**
     * Loop查询出货状态
     */
    public final static int CMD_QUERY_SHIP_STATUS_LOOP = 2633;

    /**
     * Loop查询测试出货状态
     */
    public final static int CMD_QUERY_SHIP_TEST_STATUS_LOOP = 2634;

    /**
     * Loop查询取货状态
     */
    public final static int CMD_QUERY_TAKEGOODS_STATUS_LOOP = 2635;

    /**
     * Loop查询状态
     */
    public final static int CMD_QUERY_STATUS_LOOP = 2636;

    /**
     * 查询动作状态
     */
    public final static int CMD_QUERY_ACTION_STATUS = 2638;

    /**
     * 开柜门
     */
    public final static int CMD_OPEN_CABINET_DOOR = 2641;

    /**
     * 关柜门
     */
    public final static int CMD_CLOSE_CABINET_DOOR = 2642;

    /**
     * 供水
     */
    public final static int CMD_SUPPLY_WATER = 2643;

    /**
     * 高压泵冲泵
     */
    public final static int CMD_HIGH_PRE_EFFLUENT = 2644;

    /**
     * 低压泵冲泵
     */
    public final static int CMD_LOW_PRE_EFFLUENT = 2645;

    /**
     * 测试豆粉碎
     */
    public final static int CMD_TEST_BEAN_GRINDING = 2646;

    /**
     * 测试锅炉保温
     */
    public final static int CMD_TEST_BOILER_HEATING = 2647;

    /**
     * 压胶棍
     */
    public final static int CMD_GLAND = 2648;

    /**
     * 开取货门（自动）
     */
    public final static int CMD_OPEN_TAKEGOODS_DOOR = 2649;

    /**
     * 关取货门
     */
    public final static int CMD_CLOSE_TAKEGOODS_DOOR = 2650;

    /**
     * 夹爪开
     */
    public final static int CMD_OPEN_MANIPULATOR = 2651;

    /**
     * 夹爪关
     */
    public final static int CMD_CLOSE_MANIPULATOR = 2652;

    /**
     * 翻转料斗
     */
    public final static int CMD_REVERSAL_HOPPER = 2653;

    /**
     * 萃取机电机归0
     */
    public final static int CMD_POSITION_OF_EXTRACTOR_PUL = 2654;

    /**
     * 清渣器归0
     */
    public final static int CMD_POSITION_OF_EXTRACTOR_BRE = 2655;

    /**
     * 加料门打开位
     */
    public final static int CMD_DOOR_ASCENDING = 2656;

    /**
     * 加料门关闭位
     */
    public final static int CMD_DOOR_DESCENT = 2657;

    /**
     * 转搅拌
     */
    public final static int CMD_ROTARY_AGITATOR = 2658;

    /**
     * 料仓放料
     */
    public final static int CMD_CARTRIDGE_DISCHARGE = 2659;

    /**
     * 加粉口对准布粉盒
     */
    public final static int CMD_MOVE_TO_MAT_BOX = 2660;

    /**
     * 加粉口对准Y轴送杯臂
     */
    public final static int CMD_MOVE_TO_DROPPER = 2661;

    /**
     * 落杯
     */
    public final static int CMD_DROP_SINGLE = 2662;

    /**
     * 送杯臂移到出杯口
     */
    public final static int CMD_MOVE_TO_OUTLET = 2663;

    /**
     * 送杯臂移到取杯位
     */
    public final static int CMD_MOVE_TO_TAKE_CUP = 2664;

    /**
     * 送杯臂移到料仓下方
     */
    public final static int CMD_MOVE_TO_MIXER = 2665;

    /**
     * 送杯臂移到清渣器下方
     */
    public final static int CMD_MOVE_TO_CLEAN = 2666;

    /**
     * Z轴移到顶部
     */
    public final static int CMD_MOVE_TO_ZAXIS_TOP = 2667;

    /**
     * IO板复位
     */
    public final static int CMD_BOARD_RESET = 2668;

    /**
     * 单杯出杯
     */
    public final static int CMD_OUT_COFFEE_SINGLE = 2669;

    /**
     * 开取货门（有杯检测）
     */
    public final static int CMD_OPEN_TAKEGOODS_DOOR_CHECK_BLOCK = 2670;

    /**
     * 开取货门（夹爪）
     */
    public final static int CMD_OPEN_TAKEGOODS_DOOR_GRIPPER_CHECK_BLOCK = 2671;

    /**
     * 机器复位
     */
    public final static int CMD_MACHINE_RESET = 2672;

    /**
     * 转轮旋转
     */
    public final static int CMD_CARTRIDGEROTATION = 2673;


    /**
     * UV灭菌
     */
    public final static int CMD_START_UV_ANTIVIRUS = 2674;

    /**
     * 叮杯
     */
    public final static int CMD_CLEAN_CUP_DROPPER = 2675;

    /**
     * 萃取机复位
     */
    public final static int CMD_EXTRACTIOR_ROAST = 2676;


    /**
     * 动作失败上报
     */
    public final static int CMD_ACTION_TO_REST = 2677;

    /**
     * 查询动作参数
     */
    public final static int CMD_QUERY_ACTION_PARAMETERS = 2620;

    /**
     * 设置动作参数
     */
    public final static int CMD_SET_ACTION_PARAMETERS = 2621;

    /**
     * 设置参数
     */
    public final static int CMD_SET_PARAMETERS = 2622;

    /**
     * 查询参数
     */
    public final static int CMD_QUERY_PARAMETERS = 2623;

    /**
     * 查询实时数据
     */
    public final static int CMD_QUERY_REAL_TIME_DATA = 2624;

    /**
     * 选择货道时查询实时数据
     */
    public final static int CMD_QUERY_REAL_TIME_DATA_TO_SELECT = 2625;

    /* 结果码 */
    /**
     * Success 0
     */
    public final static int SUCCESS = 0;

    /**
     * Fail -1
     */
    public final static int FAIL = -1;

    /**
     * Do Fail
     */
    public final static int DO_FAIL = 2;

    /**
     * Do End
     */
    public final static int DO_END = 1;

    /**
     * Do Start
     */
    public final static int DO_START = 0;

    /**
     * Do None
     */
    public final static int DO_NONE = -1;

    /**
     * 读取料仓参数
     */
    public final static int PARAM_CMD_ADDR_RD_CARTRID = 11;

    /**
     * 读取校准参数
     */
    public final static int PARAM_CMD_ADDR_RD_CALIBRATION = 9;

    /**
     * 读取实时料盒重量
     */
    public final static int PARAM_CMD_ADDR_RD_REALTIME_BOX_WEIGHT = 12;

    /**
     * 读取料盒重量系数
     */
    public final static int PARAM_CMD_ADDR_RD_BOX_WHT_COEFCIT = 7;

    /**
     * 读取咖啡豆重量零点
     */
    public final static int PARAM_CMD_ADDR_RD_CFBEAN_WEHT_ZERO = 13;

    /**
     * 读取咖啡豆重量量程
     */
    public final static int PARAM_CMD_ADDR_RD_CFBEAN_RANGE = 14;

    /**
     * 读取左杯出杯位
     */
    public final static int PARAM_CMD_ADDR_RD_POSI_DROP_CUP1 = 21;

    /**
     * 读取右杯出杯位
     */
    public final static int PARAM_CMD_ADDR_RD_POSI_DROP_CUP2 = 23;

    /**
     * 读取运行参数1
     */
    public final static int PARAM_CMD_ADDR_RD_RUN_PARAM1 = 15;

    /**
     * 读取运行参数2
     */
    public final static int PARAM_CMD_ADDR_RD_RUN_PARAM2 = 17;

    /**
     * 读取运行参数3
     */
    public final static int PARAM_CMD_ADDR_RD_RUN_PARAM3 = 19;

    /**
     * 读取零点
     */
    public final static int PARAM_CMD_ADDR_RD_ZERO_POINT = 8;

    /**
     * 设置料仓参数
     */
    public final static int PARAM_CMD_ADDR_SET_CARTRID = 10;

    /**
     * 设置料盒重量系数
     */
    public final static int PARAM_CMD_ADDR_SET_BOX_WHT_COEFCIT = 6;

    /**
     * 设置左杯出杯位
     */
    public final static int PARAM_CMD_ADDR_SET_POSI_DROP_CUP1 = 22;

    /**
     * 设置右杯出杯位
     */
    public final static int PARAM_CMD_ADDR_SET_POSI_DROP_CUP2 = 24;

    /**
     * 设置运行参数1
     */
    public final static int PARAM_CMD_ADDR_SET_RUN_PARAM1 = 16;

    /**
     * 设置运行参数2
     */
    public final static int PARAM_CMD_ADDR_SET_RUN_PARAM2 = 18;

    /**
     * 设置运行参数3
     */
    public final static int PARAM_CMD_ADDR_SET_RUN_PARAM3 = 20;

    /**
     * 无效
     */
    public final static int STATUS_INVALID = -1;

    /**
     * 空闲
     */
    public final static int STATUS_FREE = 0;

    /**
     * 忙
     */
    public final static int STATUS_BUSY = 1;

    /**
     * 加热
     */
    public final static int STATUS_HEATING = 2;

    /**
     * 进水
     */
    public final static int STATUS_WATER_FILL = 3;

    /**
     * 落杯
     */
    public final static int STATUS_DROP_CUP = 4;

    /**
     * 磨豆
     */
    public final static int STATUS_BEAN_GRINDING = 5;

    /**
     * 萃取
     */
    public final static int STATUS_EXTRACTION = 6;

    /**
     * 等待取货
     */
    public final static int STATUS_WAIT_TAKE_GOODS = 7;

    /**
     * 清渣搅拌
     */
    public final static int STATUS_CLEANING_AND_STIRRING = 8;

    /**
     * 开柜门
     */
    public final static int STATUS_CABINET_DOOR_OPENGING = 9;

    /**
     * 关柜门
     */
    public final static int STATUS_CABINET_DOOR_CLOSING = 10;

    /**
     * 开关盖
     */
    public final static int STATUS_DROP_COVER = 11;

    /**
     * 夹杯
     */
    public final static int STATUS_CUP_HOLDER = 12;

    /**
     * 错误码
     */
    public final static int ERROR_CODE_0 = 0;
    public final static int ERROR_CODE_1 = 1;
    public final static int ERROR_CODE_2 = 2;
    public final static int ERROR_CODE_3 = 3;
    /**
     * On a free machine, slot selection, sale and test respond to this code by writing the
     * cup-check door-opening action.
     */
    public final static int ERROR_CODE_4 = 4;
    public final static int ERROR_CODE_5 = 5;
    public final static int ERROR_CODE_6 = 6;
    public final static int ERROR_CODE_7 = 7;
    public final static int ERROR_CODE_8 = 8;
    /**
     * The sale, sale status and test status branches treat this code like 0, while slot selection
     * and the test pre-check report it as an error.
     */
    public final static int ERROR_CODE_9 = 9;
    public final static int ERROR_CODE_10 = 10;
    public final static int ERROR_CODE_11 = 11;
    public final static int ERROR_CODE_13 = 13;
    public final static int ERROR_CODE_14 = 14;
    public final static int ERROR_CODE_15 = 15;
    public final static int ERROR_CODE_16 = 16;
    public final static int ERROR_CODE_17 = 17;
    public final static int ERROR_CODE_18 = 18;
    public final static int ERROR_CODE_19 = 19;
    public final static int ERROR_CODE_20 = 20;
    public final static int ERROR_CODE_21 = 21;
    public final static int ERROR_CODE_22 = 22;
    public final static int ERROR_CODE_100 = 100;
    public final static int ERROR_CODE_101 = 101;
    public final static int ERROR_CODE_102 = 102;
    public final static int ERROR_CODE_103 = 103;
    public final static int ERROR_CODE_104 = 104;
    public final static int ERROR_CODE_105 = 105;
    public final static int ERROR_CODE_106 = 106;
    public final static int ERROR_CODE_107 = 107;
    public final static int ERROR_CODE_108 = 108;
    public final static int ERROR_CODE_109 = 109;
    public final static int ERROR_CODE_110 = 110;
    public final static int ERROR_CODE_111 = 111;
    public final static int ERROR_CODE_112 = 112;
    public final static int ERROR_CODE_113 = 113;
    public final static int ERROR_CODE_114 = 114;
    public final static int ERROR_CODE_115 = 115;
    public final static int ERROR_CODE_116 = 116;
    public final static int ERROR_CODE_117 = 117;
    public final static int ERROR_CODE_118 = 118;
    public final static int ERROR_CODE_119 = 119;
    public final static int ERROR_CODE_120 = 120;
    public final static int ERROR_CODE_121 = 121;
    public final static int ERROR_CODE_122 = 122;
    public final static int ERROR_CODE_123 = 123;
    /**
     * Set on the notice when a cup-drop read returns anything other than 1.
     */
    public final static int ERROR_CODE_F8 = -8;



    /**
     * 无效
     */
    public final static int SHIP_STATUS_INVALID = -1;

    /**
     * 出货中
     */
    public final static int SHIP_STATUS_SHIPING = 1;

    /**
     * 出货完成
     */
    public final static int SHIP_STATUS_SUCCESS = 2;

    /**
     * 出货失败
     */
    public final static int SHIP_STATUS_FAIL = 3;

    /**
     * 出货失败等待取货
     */
    public final static int SHIP_STATUS_FAIL_WAIT_TAKE_GOODS = 4;

    /**
     * 出货成功无故障
     */
    public final static int SHIP_STATUS_SUCCESS_FREE = 5;


    /**
     * 选择货道成功
     */
    public final static int SELECT_SUCCESS = 0;

    /**
     * 选择货道繁忙
     */
    public final static int SELECT_BUSY = -1;

    /**
     * 选择货道等待取货
     */
    public final static int SELECT_WAIT_TAKE_GOODS = -2;

}
