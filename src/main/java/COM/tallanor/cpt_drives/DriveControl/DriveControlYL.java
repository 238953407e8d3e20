/*
 * Drives a goods-dispensing board over a serial link: it builds nine-byte command frames, hands
 * them to a WriteThread, parses the board's hex-text replies and reports results as Android
 * Handler messages. Callers take the singleton, call init with a Handler, then issue req*
 * requests. When the writer is busy, a shipping or select request becomes a CMD_BUSY message
 * carrying a MsgToSend, which handleBusyMessage later retries, times out or gives up on.
 * m_iCmdType records which command awaits a reply and m_currentSendMsg holds its slot and order
 * details. protocolAnalyse and commondAnalyse read both when a valid packet arrives, and after an
 * accepted ship command the status is polled until a final result.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

/**
 * 出货板逻辑
 */
public class DriveControlYL {

    /**
     * tag
     */
    private static final String TAG = "DriveControlYL";

    /**
     * 板子类型
     */
    public static final int BOARD_TYPE_YL = 900;

    ///////////////////////////////////////////////////////////////////////////
    // 串口组序号
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 组1串口
     */
    public static final int GROUP_SERIPORT_1 = 1;
    /**
     * 组2串口
     */
    public static final int GROUP_SERIPORT_2 = 2;
    /**
     * 组3串口
     */
    public static final int GROUP_SERIPORT_3 = 3;
    /**
     * 组4串口
     */
    public static final int GROUP_SERIPORT_4 = 4;

    /**
     * 无效状态
     */
    public static final int STATUS_INVALID = -1;
    /**
     * 机器空闲
     */
    public static final int STATUS_FREE    = 1;
    /**
     * 机器忙
     */
    public static final int STATUS_BUSY    = 2;

    /**
     * 执行状态
     */
    public static final int STATUS_DO_NONE    = -1;
    /**
     * 选货
     */
    public static final int STATUS_DO_SELECT  = 1;
    /**
     * 出货
     */
    public static final int STATUS_DO_SHIPING = 2;
    
    /**
     * 无效
     */
    public static final int SELECT_FAIL    = -1;
    /**
     * 成功
     */
    public static final int SELECT_SUCCESS =  0;

    /**
     * 出货无效
     */
    public static final int SHIP_STATUS_INVALID = -1;
    /**
     * 出货成功
     */
    public static final int SHIP_STATUS_SUCCESS = 2;
    /**
     * 出货中状态
     */
    public static final int SHIP_STATUS_SHIPING = 1;
    /**
     * 出货失败
     */
    public static final int SHIP_STATUS_FAIL    = 3;

    ///////////////////////////////////////////////////////////////////////////
    // 出货板回复的异常状态
    ///////////////////////////////////////////////////////////////////////////
    public static final int ERR_CODE_0 = 0;
    public static final int ERR_CODE_1 = 1;
    public static final int ERR_CODE_2 = 2;
    public static final int ERR_CODE_3 = 3;
    public static final int ERR_CODE_4 = 4;
    public static final int ERR_CODE_16= 16;

    ///////////////////////////////////////////////////////////////////////////
    // 命令类型
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 无效命令
     */
    public static final int CMD_INVALID = -1;
    /**
     * 心跳指令
     */
    public static final int CMD_HEART   = 1633; // 0x0661
    /**
     * 选货指令 选中货道
     */
    public static final int CMD_SELECT_SLOTNO   = 1669; // 0x0685
    /**
     * 出货指令
     */
    public static final int CMD_SHIP            = 1611; // 0x064B
    /**
     * 出货指令 测试货道状态 查询指令
     */
    public static final int CMD_SHIP_TEST            = 1622;
    /**
     * 关机指令
     */
    public static final int CMD_SHUTDOWN        = 1644; // 0x066C
    /**
     * 查询机器状态
     */
    public static final int CMD_QUERY_STATUS    = 1600; // 0x0640
    /**
     * 繁忙
     */
    public static final int CMD_BUSY            = 1671; // 0x0687
    /**
     * 查询电机状态 (后台去查询出货中的状态)
     */
    public static final int CMD_QUERY_SHIP_STATUS    = 1655;
    /**
     * 查询机器执行动作
     */
    public static final int CMD_QUERY_SHIP_STATUS_LOOP    = 1666; // 0x0682
    /**
     * 查询电机状态 (给测试使用)
     */
    public static final int CMD_QUERY_SHIP_STATUS_TEST    = 1667;
    /**
     * 测试查询机器状态
     */
    public static final int CMD_QUERY_SHIP_STATUS_LOOP_TEST    = 1668; // 0x0684

    /**
     * 测试自定义发送数据
     */
    public static final int CMD_SEND_DATA    = 1670;

    /**
     * 测试自定义发送数据
     */
    public static final int CMD_SEND_DATA_TEST    = 1672;

    ///////////////////////////////////////////////////////////////////////////


    /**
     * 单例对象
     */
    private static DriveControlYL m_Instance = null;
    /**
     * 写线程
     */
    private WriteThread m_WriteThread = null;

    /**
     * 内部协议指令
     */
    private volatile int m_iCmdType = CMD_INVALID;


    /**
     * 机器状态
     */
    private volatile int m_iQueryStatus = STATUS_INVALID;


    /**
     * 出货状态
     */
    private volatile int m_bShipStatus     = SHIP_STATUS_INVALID;
    /**
     * Test-slot counterpart of m_bShipStatus: a "53" reply with byte 0x30 to CMD_SHIP_TEST sets it
     * to SHIP_STATUS_SHIPING, the final query reply sets SUCCESS or FAIL, and
     * reqQueryShipStatusDelayTest polls only while it is SHIPING.
     */
    private volatile int m_bShipTestStatus     = SHIP_STATUS_INVALID;

    /**
     * 读取到缓存
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();

    /**
     * 消息
     */
    private volatile MsgToSend m_currentSendMsg =  new MsgToSend();

    /**
     * 后台传递进来的Handler
     */
    private Handler m_ReceiveHandler = null;

    // 命令的开始标记
    private static final String CMD_START_FLAG = "AA";
    // 命令的结束标记
    private static final String CMD_END_FLAG   = "AC";

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling at once cannot
     * each build one. Until init runs, m_WriteThread is null and every req* method returns without
     * sending.
     */
    public static synchronized DriveControlYL getInstance()
    {
        if (DriveControlYL.m_Instance == null) {
            DriveControlYL.m_Instance = new DriveControlYL();
        }
        return DriveControlYL.m_Instance;
    }

    public void init(Handler runHandler){
        // This one handler receives status reports, CMD_BUSY retry messages and polling ticks, so
        // all of them stop once deInit clears it.
        m_ReceiveHandler = runHandler;

        // Each init call creates and starts a new write thread and gives it the same handler.
        m_WriteThread = new WriteThread();
        m_WriteThread.setSendHandler(runHandler);
        m_WriteThread.startWriteThreads();
    }

    public void deInit() {
        // Drops partial reply text so a later reply is not joined to stale characters.
        if (null != m_read_sbuff) {
            m_read_sbuff.delete(0, m_read_sbuff.length());
        }

        if (m_ReceiveHandler != null) {
            // Passing null removes every pending message and callback on the handler, including
            // queued busy retries and the 500 ms status polls; m_WriteThread is not touched here.
            m_ReceiveHandler.removeCallbacksAndMessages(null);
            m_ReceiveHandler = null;
        }
    }


    private void sendMessage(int what,int arg1,int arg2,Object obj) {
        // With no handler, before init or after deInit, the report is dropped without notice.
        if (null == m_ReceiveHandler){
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ReceiveHandler.sendMessage(msg);
    }


    /**
     * Same as sendMessage but delivered after delay milliseconds; used for the 3000 ms and 5000 ms
     * shipping follow-ups.
     */
    private void sendMessageDelay(int what,int arg1,int arg2,long delay,Object obj) {
        if (null == m_ReceiveHandler){
            return;
        }
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ReceiveHandler.sendMessageDelayed(msg,delay);
    }


    ///////////////////////////////////////////////////
    // 写入指令
    ///////////////////////////////////////////////////
    public void writeData(int cmdType, byte[] bytessMsg) {
        // Clearing the receive buffer before each write means a packet is only matched to the
        // command just sent; any partial reply left from an earlier command is discarded.
        if (null != m_read_sbuff) {
            m_read_sbuff.delete(0, m_read_sbuff.length());
        }

        TcnLog.getInstance().LoggerDebug(
                "ComponentBoard",
                TAG,
                "writeData",
                "cmdType : " + cmdType + " bytessMsg: " + TcnUtility.bytesToHexString(bytessMsg)
        );

        // Queues the frame on the write thread; commondAnalyse calls setBusy(false) on that thread
        // when a valid reply is parsed, which is what lets the next request past the isBusy
        // checks.
        m_WriteThread.sendMsg(1, cmdType, 500L, bytessMsg, false);
    }



    /**
     * 处理繁忙时待重发的指令（超过次数或超时则上报失败）
     *
     * @param msg
     */
    public void handleBusyMessage(MsgToSend msg) {
        // Handles a CMD_BUSY message: gives up when the retry count is exceeded or the time window
        // has passed, otherwise retries the command or re-posts itself 50 ms later.
        if ((null == m_ReceiveHandler) || null == msg) {
            return;
        }

        TcnLog.getInstance().LoggerDebug(
                "ComponentBoard",
                TAG,
                "handleBusyMessage",
                "cmdType: " + msg.getCmdType() + " slotNo: " + msg.getSlotNo()
        );

        // 最大次数
        if (msg.getCurrentCount() >  msg.getMaxCount()){
            // Give-up case, checked before the timeout. Example: a request queued by reqShip
            // starts at count 0 with max 20; each pass below adds one, so the 21st pass sees 21 >
            // 20 and fails here. The CMD_BUSY report carries the command type in arg1 and
            // SELECT_FAIL in arg2.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_BUSY;
            message.arg1 = msg.getCmdType();
            message.arg2 = DriveControlYL.SELECT_FAIL;
            message.obj = msg;
            m_ReceiveHandler.sendMessage(message);
            // Error code -1 marks a busy-queue failure; getErrMessage returns null for any code
            // below 1.
            msg.setErrCode(-1);

            // Ship and ship-test requests also get a result message shaped like a board failure
            // (slot in arg1, SHIP_STATUS_FAIL in arg2), so the shipping flow ends the same way
            // either way; select requests get only the CMD_BUSY report.
            if (CMD_SHIP == msg.getCmdType()) {
                message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_SHIP;
                message.arg1 = msg.getSlotNo();
                message.arg2 = SHIP_STATUS_FAIL;
                message.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message);
            } else if (CMD_SHIP_TEST == msg.getCmdType()) {
                message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_SHIP_TEST;
                message.arg1 = msg.getSlotNo();
                message.arg2 = SHIP_STATUS_FAIL;
                message.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message);
            }
            return;
        }

        // Age of the request since its cmdTime; Math.abs keeps a backward clock change from giving
        // a negative age that would never exceed the window.
        long span = System.currentTimeMillis()-msg.getCmdTime();
        span = Math.abs(span);

        // 是否超时
        if (msg.getOverTimeSpan() < span){
            // Timeout case, with the same reports as the count case. Example: overTimeSpan 2000
            // from sendBusyMessage, cmdTime 10000 and now 12001 give span 2001 > 2000, so the
            // request fails.
            Message message = m_ReceiveHandler.obtainMessage();
            message.what = CMD_BUSY;
            message.arg1 = msg.getCmdType();
            message.arg2 = DriveControlYL.SELECT_FAIL;
            message.obj = msg;
            m_ReceiveHandler.sendMessage(message);
            msg.setErrCode(-1);

            if (CMD_SHIP == msg.getCmdType()) {
                message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_SHIP;
                message.arg1 = msg.getSlotNo();
                message.arg2 = SHIP_STATUS_FAIL;
                message.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message);
            } else if (CMD_SHIP_TEST == msg.getCmdType()) {
                message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_SHIP_TEST;
                message.arg1 = msg.getSlotNo();
                message.arg2 = SHIP_STATUS_FAIL;
                message.obj = new MsgToSend(msg);
                m_ReceiveHandler.sendMessage(message);
            }

            return;
        }else {
            // Each attempt is counted before retrying so repeated busy passes move toward the
            // max-count limit.
            msg.setCurrentCount(msg.getCurrentCount() + 1);

            if (isBusy()) {
                // Still busy: the same object is posted again after 50 ms, keeping its cmdTime so
                // its age keeps growing toward the timeout.
                Message message = m_ReceiveHandler.obtainMessage();
                message.what = CMD_BUSY;
                message.arg1 = msg.getCmdType();
                message.arg2 = msg.getSerialType();
                message.obj = msg;
                m_ReceiveHandler.sendMessageDelayed(message, 50);
            } else {
                // Writer is free: the command runs again. If it has turned busy by then, ship,
                // shipTest and selectSlotNo each queue a fresh MsgToSend through sendBusyMessage,
                // which restarts cmdTime; other command types are not retried.
                if (CMD_SELECT_SLOTNO == msg.getCmdType()) {
                     selectSlotNo(msg);
                }else if (CMD_SHIP == msg.getCmdType()) {
                    ship(msg);
                }else if (CMD_SHIP_TEST == msg.getCmdType()) {
                    shipTest(msg);
                }
            }
        }
    }


    /**
     * 串口线程是否正繁忙
     *
     * @return true: 繁忙，false: 空闲
     */
    public boolean isBusy() {
        // Reports the write thread's busy flag; before init there is no thread and the driver
        // counts as free.
        if (null != m_WriteThread) {
            return m_WriteThread.isBusy();
        } else {
            return false;
        }
    }

    /**
     * 添加到繁忙队列 (繁忙则不进行发送)
     *
     * @param cmdType       主命令号
     * @param slotNo        货道号
     * @param currentCount  当前执行次数
     * @param maxCount      最大执行次数
     * @param execFlag      执行标记
     * @param overTimeSpan  执行超时间隔 (单位:毫秒)
     * @param payMethod     支付方式
     * @param tradeNo       商户订单号
     * @param temp          附加标记
     */
    public void sendBusyMessage(int cmdType, int slotNo, int currentCount, int maxCount
            , boolean execFlag, long overTimeSpan, String payMethod, String tradeNo, boolean temp) {
        // Without a handler the request is lost, since the retry travels only as a handler
        // message.
        if (null == m_ReceiveHandler) {
            return;
        }

        long cmdTime = System.currentTimeMillis();
        // Each call builds a new MsgToSend stamped with the current time, so the overTimeSpan
        // window counts from this call, not from the first attempt.
        MsgToSend msg = new MsgToSend(1, cmdType, slotNo, slotNo, currentCount, maxCount
                ,DriveControlYL.SELECT_FAIL, execFlag, (byte) 0x00, cmdTime, overTimeSpan, payMethod
                , tradeNo);
        // Carries the caller's flag through the retry so selectSlotNo can pass it on again.
        msg.setBValue(temp);
        Message message = m_ReceiveHandler.obtainMessage();
        message.what = CMD_BUSY;
        message.arg1 = cmdType;
        message.arg2 = slotNo;
        message.obj = msg;
        // The first retry check happens 50 ms later; arg1 is the command type and arg2 the slot
        // number.
        m_ReceiveHandler.sendMessageDelayed(message, 50);
    }

    /**
     * 获取当前指令对象
     *
     * @param cmdType           主命令号
     * @param slotNo            货道号
     * @param maxCount          最大执行次数
     * @param execFlag          执行标记
     * @param overTimeSpan      执行超时间隔 (单位:毫秒)
     * @param payMethod         支付方式
     * @param tradeNo           商户订单号
     * @return MsgToSend        m_currentSendMsg
     */
    public MsgToSend getCurrentMessage(int cmdType, int slotNo, int maxCount
            , boolean execFlag, long overTimeSpan, String payMethod, String tradeNo) {
        // Refills the shared m_currentSendMsg in place rather than creating a new object, with the
        // attempt count reset to 0 and the timestamp set to now; an object is created only when
        // the field is null.
        long cmdTime = System.currentTimeMillis();

        if (null == m_currentSendMsg) {
            m_currentSendMsg = new MsgToSend(1, cmdType
                    , slotNo, slotNo, 0, maxCount, DriveControlYL.SELECT_FAIL
                    , execFlag, (byte) 0x00, cmdTime, overTimeSpan, payMethod
                    , tradeNo);
        } else {
            m_currentSendMsg.setMsgToSend(1, cmdType
                    , slotNo, slotNo, 0, maxCount, DriveControlYL.SELECT_FAIL
                    , execFlag, (byte) 0x00, cmdTime, overTimeSpan, payMethod
                    , tradeNo);
        }
        // Callers receive the shared instance, so the next getCurrentMessage call rewrites the
        // same object that earlier handler messages may carry.
        return m_currentSendMsg;

    }

    ///////////////////////////////////////////////////
    // 出货指令
    ///////////////////////////////////////////////////
    private void ship(MsgToSend msg) {

        // Retry path for a queued ship request, called from handleBusyMessage.
        if (null == m_WriteThread) {
            return;
        }

        if (null == msg) {
            return;
        }

        String payMethod = msg.getPayMethod();
        String tradeNo = msg.getTradeNo();

        // Still busy: re-queued with the message's current and max counts but a new 2000 ms
        // window.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(CMD_SHIP, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount()
                    , false, 2000,payMethod, tradeNo,false);
            return;
        } else {
            // The retried message becomes the command whose reply commondAnalyse will interpret.
            m_currentSendMsg = msg;
        }

        // Set before writeData so the reply parsed by protocolAnalyse is attributed to this ship
        // command.
        m_iCmdType = CMD_SHIP;

        // Reports SHIP_STATUS_SHIPING at once, then a second CMD_SHIP message with
        // STATUS_DO_SHIPING 3000 ms later, both before the board has answered; the real outcome
        // comes from commondAnalyse.
        sendMessage(CMD_SHIP,m_currentSendMsg.getSlotNo(),SHIP_STATUS_SHIPING, m_currentSendMsg);
        // 延时发送出货状态
        sendMessageDelay(CMD_SHIP,m_currentSendMsg.getSlotNo(),STATUS_DO_SHIPING, 3000, m_currentSendMsg);
        // 发送指令
        writeData(m_iCmdType, getCmdShip(m_currentSendMsg.getSlotNo()));
    }
    ///////////////////////////////////////////////////
    // 出货指令
    ///////////////////////////////////////////////////
    public void reqShip(int slotNo, String payMethod, String tradeNo) {
        // Starts a shipping request for slotNo; without init nothing happens.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            // Busy: queued with count 0, max 20 and a 2000 ms window; these limits only apply
            // inside handleBusyMessage.
            sendBusyMessage(CMD_SHIP, slotNo, 0, 20, false, 2000, payMethod, tradeNo, false);
            return;
        } else {
            // Free: the shared message is refilled with max 50 and a 5000 ms span and sent at
            // once.
            m_currentSendMsg = getCurrentMessage(CMD_SHIP, slotNo, 50, false, 5000, payMethod, tradeNo);
        }

        m_iCmdType = CMD_SHIP;

        // Same sequence as ship: report SHIPING now and again after 3000 ms, then send the 0x53
        // frame for slotNo.
        sendMessage(CMD_SHIP,slotNo,SHIP_STATUS_SHIPING, m_currentSendMsg);
        // 延时发送出货状态
        sendMessageDelay(CMD_SHIP,slotNo,STATUS_DO_SHIPING, 3000, m_currentSendMsg);

        // 发送指令
        writeData(m_iCmdType, getCmdShip(slotNo));
    }

    ///////////////////////////////////////////////////
    // 出货指令 测试货道状态
    ///////////////////////////////////////////////////
    public void reqShipTest(int slotNo) {
        // Slot test: sends the same 0x53 frame as a real shipment but under CMD_SHIP_TEST with no
        // pay method or trade number, so replies update m_bShipTestStatus and are reported under
        // CMD_SHIP_TEST.
        if (null == m_WriteThread) {
            return;
        }

        String payMethod = null;
        String tradeNo = null;

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(CMD_SHIP_TEST, slotNo, 0, 20, false, 2000, payMethod, tradeNo, false);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(CMD_SHIP_TEST, slotNo, 50, false, 5000, payMethod, tradeNo);
        }

        m_iCmdType = CMD_SHIP_TEST;

        // The delayed follow-up here waits 5000 ms instead of the 3000 ms used for a real
        // shipment.
        sendMessage(CMD_SHIP_TEST,slotNo,SHIP_STATUS_SHIPING, m_currentSendMsg);
        // 延时发送测试货道出货状态
        sendMessageDelay(CMD_SHIP_TEST,slotNo,STATUS_DO_SHIPING, 5000, m_currentSendMsg);

        // 发送指令
        writeData(m_iCmdType, getCmdShip(slotNo));
    }

    ///////////////////////////////////////////////////
    // 出货指令 测试货道状态
    ///////////////////////////////////////////////////
    private void shipTest(MsgToSend msg) {

        // Retry path for a queued ship test; mirrors ship with the test command type and the 5000
        // ms follow-up.
        if (null == m_WriteThread) {
            return;
        }

        if (null == msg) {
            return;
        }

        String payMethod = msg.getPayMethod();
        String tradeNo = msg.getTradeNo();

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(CMD_SHIP_TEST, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount()
                    , false, 2000,payMethod, tradeNo,false);
            return;
        } else {
            m_currentSendMsg = msg;
        }

        m_iCmdType = CMD_SHIP_TEST;

        sendMessage(CMD_SHIP_TEST,m_currentSendMsg.getSlotNo(),SHIP_STATUS_SHIPING, m_currentSendMsg);
        // 延时发送测试货道出货状态
        sendMessageDelay(CMD_SHIP_TEST,m_currentSendMsg.getSlotNo(),STATUS_DO_SHIPING, 5000, m_currentSendMsg);
        // 发送指令
        writeData(m_iCmdType, getCmdShip(m_currentSendMsg.getSlotNo()));
    }


    ///////////////////////////////////////////////////
    // 选中货道 (及查询机器是空闲)
    ///////////////////////////////////////////////////
    public void reqSelectSlotNo(int slotNo, boolean temp) {
        // Selects a slot by sending the 0x52 query frame under CMD_SELECT_SLOTNO; the board's
        // answer arrives later through commondAnalyse as SELECT_SUCCESS or SELECT_FAIL.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            // temp is stored on the queued MsgToSend so the retry keeps it.
            sendBusyMessage(CMD_SELECT_SLOTNO, slotNo, 0, 20, false, 2000, null, null, temp);
            return;
        } else {
            m_currentSendMsg = getCurrentMessage(CMD_SELECT_SLOTNO, slotNo, 50, false, 5000, null, null);
            // getCurrentMessage takes no flag, so it is set on the shared message afterwards.
            m_currentSendMsg.setBValue(temp);
        }

        m_iCmdType = CMD_SELECT_SLOTNO;
        // A SELECT_SUCCESS report is posted before the board replies, wrapped in a new MsgToSend
        // built from the shared one; the reply may still follow with SELECT_FAIL for the same
        // slot.
        sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(),SELECT_SUCCESS, new MsgToSend(m_currentSendMsg));
        writeData(m_iCmdType, getCmdQuery(slotNo));
    }

    /**
     * 选货 及查询是否空闲
     *
     * @param msg 指令对象
     */
    private void selectSlotNo(MsgToSend msg) {
        // Retry path for a queued select request, keeping the flag from getBValue if it must be
        // queued again.
        if (null == m_WriteThread) {
            return;
        }

        if (null == msg) {
            return;
        }

        String payMethod = msg.getPayMethod();
        String tradeNo = msg.getTradeNo();

        if (m_WriteThread.isBusy()) {
            sendBusyMessage(CMD_SELECT_SLOTNO, msg.getSlotNo(), msg.getCurrentCount(), msg.getMaxCount()
                    , false, 2000,payMethod, tradeNo ,msg.getBValue());
            return;
        } else {
            m_currentSendMsg = msg;
        }

        m_iCmdType = CMD_SELECT_SLOTNO;
        sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(),SELECT_SUCCESS, new MsgToSend(m_currentSendMsg));
        writeData(m_iCmdType, getCmdQuery(msg.getSlotNo()));
    }

    ///////////////////////////////////////////////////
    // 查询机器状态
    ///////////////////////////////////////////////////
    public void reqQueryStatus(int slotNo) {
        // Status query, heartbeat and shutdown requests are dropped outright when the writer is
        // busy; no busy retry is queued for them.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_QUERY_STATUS;
        // A "52" reply with CMD_QUERY_STATUS pending matches no branch in commondAnalyse, so it
        // only clears the busy flag.
        writeData(m_iCmdType, getCmdQuery(slotNo));
    }

    ///////////////////////////////////////////////////
    // 心跳指令
    ///////////////////////////////////////////////////
    public void reqHeart(int slotNo) {
        // Sends the 0x48 frame; commondAnalyse has an empty branch for "48" replies.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_HEART;
        writeData(m_iCmdType, getCmdHeart(slotNo));
    }

    ///////////////////////////////////////////////////
    // 关机指令
    ///////////////////////////////////////////////////
    public void reqShutdown(int slotNo, int delayTime) {
        // Sends the 0x43 frame with delayTime packed into its three data bytes.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_SHUTDOWN;
        writeData(m_iCmdType, getCmdOff(slotNo, delayTime));
    }

    ///////////////////////////////////////////////////
    // 查询出货相关的状态
    ///////////////////////////////////////////////////
    private void reqQueryShipStatusWhenShip(int slotNo) {
        // No null or busy check: it runs from commondAnalyse right after that method has cleared
        // the busy flag, where m_WriteThread already exists.
        m_iCmdType = CMD_QUERY_SHIP_STATUS;
        writeData(m_iCmdType, getCmdQuery(slotNo));
    }

    public void reqQueryShipStatusDelay(int slotNo) {
        // Polling runs only while the ship status is SHIPING; once a final reply sets SUCCESS or
        // FAIL, further calls do nothing.
        if (SHIP_STATUS_SHIPING != m_bShipStatus)
            return;
        reqQueryShipStatusWhenShip(slotNo);
        if (null != m_ReceiveHandler) {
            // Removing before posting keeps at most one CMD_QUERY_SHIP_STATUS_LOOP message
            // pending; it is an empty message posted 500 ms later for the handler to act on.
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP, 500);
        }
    }

    /**
     * Called when a final ship status arrives, so no pending poll message fires after the result.
     */
    public void removeQueryShipStatus() {
        if (m_ReceiveHandler != null)
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP);
    }


    ///////////////////////////////////////////////////
    // 查询出货相关的状态 (测试货道)
    ///////////////////////////////////////////////////
    private void reqQueryShipStatusWhenShipTest(int slotNo) {
        // Test counterpart of reqQueryShipStatusWhenShip; the reply is interpreted under
        // CMD_QUERY_SHIP_STATUS_TEST.
        m_iCmdType = CMD_QUERY_SHIP_STATUS_TEST;
        writeData(m_iCmdType, getCmdQuery(slotNo));
    }

    public void reqQueryShipStatusDelayTest(int slotNo) {
        // Same gating and single-pending 500 ms scheme as reqQueryShipStatusDelay, using
        // m_bShipTestStatus and CMD_QUERY_SHIP_STATUS_LOOP_TEST.
        if (SHIP_STATUS_SHIPING != m_bShipTestStatus)
            return;
        reqQueryShipStatusWhenShipTest(slotNo);
        if (null != m_ReceiveHandler) {
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP_TEST);
            m_ReceiveHandler.sendEmptyMessageDelayed(CMD_QUERY_SHIP_STATUS_LOOP_TEST, 500);
        }
    }

    public void removeQueryShipStatusTest() {
        if (m_ReceiveHandler != null)
            m_ReceiveHandler.removeMessages(CMD_QUERY_SHIP_STATUS_LOOP_TEST);
    }


    ///////////////////////////////////////////////////
    // 主面板测试发送指令
    ///////////////////////////////////////////////////
    public void reqSendData(String cmd) {
        // Sends caller-supplied bytes, given as a hex string, as they are; no frame, checksum or
        // slot digits are added. Replies arrive with CMD_SEND_DATA_TEST pending, which no branch
        // of commondAnalyse checks.
        if (null == m_WriteThread) {
            return;
        }

        if (m_WriteThread.isBusy()) {
            return;
        }

        m_iCmdType = CMD_SEND_DATA_TEST;
        writeData(m_iCmdType, TcnUtility.hexStringToBytes(cmd));
    }

    ///////////////////////////////////////////////////
    // 计算异或值
    ///////////////////////////////////////////////////
    private byte getCheckXorData(byte... msgData) {
        // XORs all given bytes together; a null or empty argument gives 0. Example for a ship
        // frame on slot 12: 0x53 ^ 0x31 ^ 0x32 ^ 0x00 ^ 0x00 ^ 0x00 = 0x50.
        byte temp = 0;
        if (null == msgData) {
            return 0;
        }

        if (msgData.length < 1) {
            return 0;
        }

        temp = msgData[0];
        for (int i = 1; i < msgData.length; i++) {
            temp = (byte) (temp ^ msgData[i]);
        }

        return temp;
    }

    ///////////////////////////////////////////////////
    // 获取出货指令 53
    ///////////////////////////////////////////////////
    private byte[] getCmdShip(int slotNo) {
        // Builds the ship frame: start byte 0xAA, command byte 0x53, two slot digits, three zero
        // data bytes, the XOR checksum and end byte 0xAC. Slot 12 gives AA 53 31 32 00 00 00 50
        // AC.
        byte[] CmdData = new byte[9];
        CmdData[0] = (byte)0xAA;

        CmdData[1] = (byte)0x53;
        // Slot digits are sent as ASCII characters by adding 0x30 to the tens and units digits, so
        // only slot numbers 0 to 99 produce two digit characters.
        CmdData[2] = Integer.valueOf(slotNo / 10 + 0x30).byteValue() ;
        CmdData[3] = Integer.valueOf(slotNo % 10 + 0x30).byteValue() ;
        CmdData[4] = (byte)0x00;
        CmdData[5] = (byte)0x00;
        CmdData[6] = (byte)0x00;
        // The checksum covers bytes 1 to 6, leaving out the start and end bytes.
        CmdData[7] = getCheckXorData(CmdData[1], CmdData[2], CmdData[3],CmdData[4],CmdData[5],CmdData[6]);
        CmdData[8] = (byte)0xAC;
        return CmdData;
    }

    ///////////////////////////////////////////////////
    // 获取状态查询指令 52
    ///////////////////////////////////////////////////
    private byte[] getCmdQuery(int slotNo) {
        // Same layout as getCmdShip with command byte 0x52; it serves selection, status queries
        // and ship-status polling, whose replies are told apart only by m_iCmdType.
        byte[] CmdData = new byte[9];
        CmdData[0] = (byte)0xAA;

        CmdData[1] = (byte)0x52;
        CmdData[2] = Integer.valueOf(slotNo / 10 + 0x30).byteValue() ;
        CmdData[3] = Integer.valueOf(slotNo % 10 + 0x30).byteValue() ;
        CmdData[4] = (byte)0x00;
        CmdData[5] = (byte)0x00;
        CmdData[6] = (byte)0x00;
        CmdData[7] = getCheckXorData(CmdData[1], CmdData[2], CmdData[3],CmdData[4],CmdData[5],CmdData[6]);
        CmdData[8] = (byte)0xAC;
        return CmdData;
    }

    ///////////////////////////////////////////////////
    // 获取心跳指令 48
    ///////////////////////////////////////////////////
    private byte[] getCmdHeart(int slotNo) {
        // Same layout with command byte 0x48.
        byte[] CmdData = new byte[9];
        CmdData[0] = (byte)0xAA;

        CmdData[1] = (byte)0x48;
        CmdData[2] = Integer.valueOf(slotNo / 10 + 0x30).byteValue() ;
        CmdData[3] = Integer.valueOf(slotNo % 10 + 0x30).byteValue() ;
        CmdData[4] = (byte)0x00;
        CmdData[5] = (byte)0x00;
        CmdData[6] = (byte)0x00;
        CmdData[7] = getCheckXorData(CmdData[1], CmdData[2], CmdData[3],CmdData[4],CmdData[5],CmdData[6]);
        CmdData[8] = (byte)0xAC;
        return CmdData;
    }

    ///////////////////////////////////////////////////
    // 获取关闭指令 43
    ///////////////////////////////////////////////////
    private byte[] getCmdOff(int slotNo, int delayTime) {
        byte[] CmdData = new byte[9];
        CmdData[0] = (byte)0xAA;

        CmdData[1] = (byte)0x43;
        CmdData[2] = Integer.valueOf(slotNo / 10 + 0x30).byteValue() ;
        CmdData[3] = Integer.valueOf(slotNo % 10 + 0x30).byteValue() ;
        // delayTime fills bytes 4 to 6 with the divisors shown. Example: 600 gives 600 / 65535 =
        // 0, then 600 / 256 = 2 and 600 % 256 = 88 (0x58), so bytes 4 to 6 are 00 02 58.
        CmdData[4] = Integer.valueOf(delayTime / 65535).byteValue();
        CmdData[5] = Integer.valueOf((delayTime % 65535) / 256).byteValue();
        CmdData[6] = Integer.valueOf((delayTime % 65535) % 256).byteValue();
        CmdData[7] = getCheckXorData(CmdData[1], CmdData[2], CmdData[3],CmdData[4],CmdData[5],CmdData[6]);
        CmdData[8] = (byte)0xAC;
        return CmdData;
    }

    ///////////////////////////////////////////////////
    // 判断数据包是否合法
    ///////////////////////////////////////////////////
    private boolean isValidDataPacket(String packet) {
        // 校验和分析
        String msg = packet.substring(CMD_START_FLAG.length(), packet.length() - CMD_END_FLAG.length());

        // packet is the 10-character hex text from protocolAnalyse; the two flag characters at
        // each end are cut off before the rest becomes bytes, so a standard packet yields three
        // bytes.
        byte[] byteArray = TcnUtility.hexStringToBytes(msg);
        // A null or empty byte array from the conversion leaves nothing to check, so the packet is
        // rejected.
        if (null == byteArray) {
            return false;
        }

        if (byteArray.length < 1) {
            return false;
        }

        // 接收到的数据包不是以CMD_END_FLAG结尾的数据，不合法
        if (!packet.endsWith(CMD_END_FLAG)) {
            // Packets must end in the end flag; the start flag is already ensured by
            // protocolAnalyse, which trims the buffer to begin at "AA".
            return false;
        }

        // 计算异或校验值
        int xor = byteArray[0];
        // The XOR runs from index 0 up to but not including length-2 and is then compared with the
        // last byte.
        for (int i = 1; i < byteArray.length-2; i++) {
            xor = xor ^ byteArray[i];
        }

        //与获取到的校验和做比较
        if (xor == byteArray[byteArray.length-1]) {
            return true;
        }

        return false;
    }

    /**
     * 协议分析
     *
     * @param data 串口返回数据
     */
    public void protocolAnalyse(String data) {
        // Null or empty input is logged and ignored; the buffer keeps any partial packet.
        if ((data == null) || (data.length() <= 0)) {
            TcnLog.getInstance().LoggerError(
                    "ComponentBoard",
                    TAG,
                    "protocolAnalyse()",
                    "data: " +  data + " m_read_sbuff: " + m_read_sbuff);
            return;
        }

        // Replies may arrive split across reads, so text is accumulated and packets are cut from
        // the front of the buffer.
        m_read_sbuff.append(data);

        TcnLog.getInstance().LoggerDebug(
                "ComponentBoard",
                TAG,
                "protocolAnalyse()",
                "data: " +  data + " m_read_sbuff: " + m_read_sbuff);

        // Any exception while cutting or parsing, such as a hex parse failure in commondAnalyse,
        // is logged only; the caller is not told.
        try {
            // A full packet is 10 hex characters: "AA", op code, status byte, checksum, "AC".
            while (m_read_sbuff.length() >= 10) {
                int startCmdIndex = m_read_sbuff.indexOf(CMD_START_FLAG);

                // 检测不到开始指令，清空缓存
                if(startCmdIndex < 0){
                    // With no start flag nothing in the buffer can begin a packet, so it is
                    // emptied.
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                    return;
                }

                // 抛弃前面的字节，直到开始标记为首字符
                if (startCmdIndex > 0) {
                    // Text before the start flag is discarded so the packet always begins at index
                    // 0.
                    m_read_sbuff.delete(0, startCmdIndex);
                }

                // 看返回长度是否为一串完整的数据
                if (m_read_sbuff.length() < 10) {
                    // Fewer than 10 characters left after trimming: wait for more data.
                    return;
                }

                // 取出正确的数据包
                String packet = m_read_sbuff.substring(0, 10);

                // 判断包数据是否合法
                if (isValidDataPacket(packet)) {
                    // 删除已处理的数据
                    m_read_sbuff.delete(0, 10);
                    // commondAnalyse gets the command type pending when the packet arrived. An
                    // invalid packet instead loses only its leading "AA", and the loop searches
                    // again from the next characters.
                    commondAnalyse(m_iCmdType, packet);
                }else{
                    // 准备处理下一个字节
                    m_read_sbuff.delete(0, CMD_START_FLAG.length());
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError(
                    "ComponentBoard",
                    TAG,
                    "protocolAnalyse()",
                    "Exception e: " +  e);
        }
    }

    /**
     * 命令分析
     *
     * @param cmdType 当前指令类型
     * @param cmdData 串口返回的数据包
     */
    private void commondAnalyse(int cmdType, String cmdData) {

        TcnLog.getInstance().LoggerDebug(
                "ComponentBoard",
                TAG,
                "commondAnalyse",
                "cmdData: " + cmdData
        );

        // The pending command is cleared and the writer marked free before dispatching, so the
        // branches below can send the next poll; reqQueryShipStatusWhenShip sets m_iCmdType again
        // and must come after this reset.
        m_iCmdType = CMD_INVALID;
        m_WriteThread.setBusy(false);
        // Characters 2 and 3 are the op code and 4 and 5 the status byte, parsed as hex; for
        // example "AA5232..AC" gives op "52" and byteCmd 0x32 = 50.
        String op = cmdData.substring(2,4);

        int byteCmd = Integer.parseInt(cmdData.substring(4,6), 16);

        // 下出货指令
        if (op.equals("53")) {
            // Reply to the ship frame: 0x30 means the board accepted it, so the status becomes
            // SHIPING and polling starts; any other value reports failure at once without polling.
            if (CMD_SHIP == cmdType) {
                if (0x30 == byteCmd) {
                    m_bShipStatus = SHIP_STATUS_SHIPING;
                    reqQueryShipStatusDelay(m_currentSendMsg.getSlotNo());
                } else {
                    sendMessage(CMD_SHIP, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, m_currentSendMsg);
                }

            } else if (CMD_SHIP_TEST == cmdType) {
                // Same handling for a slot test, using the test status and test poll loop.
                if (0x30 == byteCmd) {
                    m_bShipTestStatus = SHIP_STATUS_SHIPING;
                    reqQueryShipStatusDelayTest(m_currentSendMsg.getSlotNo());
                } else {
                    sendMessage(CMD_SHIP_TEST, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL,  m_currentSendMsg);
                }

            }


        // 查询指令
        } else if (op.equals("52")) {
            // Reply to a select query: bit 1 set means motor timeout, bit 0 clear means motor not
            // in place, otherwise the slot is ready. Example: 0x33 fails on bit 1, 0x30 fails on
            // bit 0, 0x31 succeeds.
            if (CMD_SELECT_SLOTNO == cmdType) {

                // 电机运行超时
                if (1 == ((byteCmd >> 1) & 0x01)) {

                    // The raw status byte is kept as the error code so getErrMessage can map it to
                    // a message.
                    m_currentSendMsg.setErrCode(byteCmd);
                    sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_FAIL, new MsgToSend(m_currentSendMsg));

                    // 电机未到位
                } else if ((byteCmd & 1) == 0) {
                    m_currentSendMsg.setErrCode(byteCmd);
                    sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_FAIL, new MsgToSend(m_currentSendMsg));
                } else {
                    sendMessage(CMD_SELECT_SLOTNO, m_currentSendMsg.getSlotNo(), SELECT_SUCCESS, new MsgToSend(m_currentSendMsg));
                }
            } else if (CMD_QUERY_SHIP_STATUS == cmdType) {
                // Status 0x30 or lower means shipping is still in progress: nothing is reported
                // and the pending CMD_QUERY_SHIP_STATUS_LOOP message is left in place.
                if (byteCmd <= 0x30)
                    return;

                // Any higher value is final, so the pending poll is removed before reporting.
                removeQueryShipStatus();
                // 出货失败
                if (1 == ((byteCmd >> 1) & 0x01)) {
                    // Bit 1 set, as in 0x32 or 0x33, records failure with the raw byte as error
                    // code; other final values such as 0x31 count as success. Leaving SHIPING
                    // makes later reqQueryShipStatusDelay calls return at once.
                    m_bShipStatus = SHIP_STATUS_FAIL;

                    m_currentSendMsg.setErrCode(byteCmd);
                    sendMessage(CMD_SHIP, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL, m_currentSendMsg);
                } else { // 出货成功
                    m_bShipStatus = SHIP_STATUS_SUCCESS;
                    sendMessage(CMD_SHIP, m_currentSendMsg.getSlotNo(), SHIP_STATUS_SUCCESS, m_currentSendMsg);
                }

                // 测试货道
            } else if (CMD_QUERY_SHIP_STATUS_TEST == cmdType) {
                // Test-slot version of the branch above, updating m_bShipTestStatus; no error code
                // is stored for a failed test.
                if (byteCmd <= 0x30)
                    return;

                removeQueryShipStatusTest();
                // 出货失败
                if (1 == ((byteCmd >> 1) & 0x01)) {
                    m_bShipTestStatus = SHIP_STATUS_FAIL;
                    sendMessage(CMD_SHIP_TEST, m_currentSendMsg.getSlotNo(), SHIP_STATUS_FAIL,  m_currentSendMsg);
                } else { // 出货成功
                    m_bShipTestStatus = SHIP_STATUS_SUCCESS;
                    sendMessage(CMD_SHIP_TEST, m_currentSendMsg.getSlotNo(), SHIP_STATUS_SUCCESS,  m_currentSendMsg);
                }
            }

            // 心跳
        } else if (op.equals("48")) {

        }
    }

    /**
     * 异常信息
     *
     * @param errCode 错误码
     * @return 错误信息
     */
    public String getErrMessage(int errCode) {
        // Maps a status byte to a message with the same bit tests as commondAnalyse; codes below
        // 1, including the -1 from a busy-queue failure, give null.
        String msg = null;
        if(errCode < 1) {
            return msg;
        }

        // Example: 0x32 gives the motor-timeout text, 0x30 the not-in-place text, and 0x31 returns
        // null.
        if (1 == ((errCode >> 1) & 0x01)) {
            msg = "电机运行超时";
        } else if ((errCode & 1) == 0) {
            msg = "电机未到位";
        }
        return msg;
    }
}
