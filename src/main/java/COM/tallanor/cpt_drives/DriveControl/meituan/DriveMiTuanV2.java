package com.tallanor.cpt_drives.DriveControl.meituan;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import com.google.gson.JsonObject;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.FutureListener;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.HistoryActionBean;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyClient;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.R;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.tools.bean.GroupInfo;
import java.util.Iterator;
import com.google.gson.JsonArray;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.LayoutInfo;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.RackStatusBody;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.Stash;
import com.tallanor.tools.bean.drive.MessageFromServer;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.GsonBuilder;
import java.util.Arrays;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.LayoutInfoDoneBody;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyListener;
import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Busy flags for the two sides; each is set when that side starts a slot and cleared by shipNext
 * or by the 22-second staleness check in reqShip.
 * <p>
 * Handles drive messages for the pick, unload-to-stash and unload actions. It tracks per-side
 * shipping state and reports each action's result to the server and to the history record.
 * <p>
 *      美团协议
 * <p>
 * Handles server messages that arrive through NettyClient: heartbeats, start-up, layout and status
 * queries, and the three commands PICK_TO_FUNNEL, UNLOAD_TO_STASH and UNLOAD. Each request and
 * each refusal is also written to history through message 20024.
 */
public class DriveMiTuanV2 {

    /**
     * Only init's log line uses this tag; every other log call passes the literal class name text
     * instead.
     */
    private static final String TAG = "DriveMiTuan";

    /**
     * Static and volatile because the server thread and the network callback both read and write
     * it. It becomes true when the server answers SYSTEM_STARTED and goes back to false when the
     * heartbeat loop forces a reconnect. It decides whether message 20008 keeps resending the
     * start command or hands over to the 20020 heartbeat loop.
     */
    private static volatile boolean bIsStarted;
    /**
     * Holds the single instance that getInstance creates on the first call and returns from then
     * on.
     */
    private static DriveMiTuan m_Instance;
    /**
     * The three thread references are static so that a second call to init can quit the threads
     * started by the first call before it creates new ones.
     */
    private static ThreadDrive m_ThreadDrive;
    private static ThreadHistoryFile m_ThreadHistory;
    private static ThreadServer m_ThreadServer;

    /**
     * One mutable record is reused for every history entry, on every thread. It stays correct only
     * because sendMessageToHistory queues a JSON copy, so a later field change does not alter an
     * entry that is already queued.
     */
    private HistoryActionBean historyActionBean;

    /**
     * Bound to ThreadDrive's looper in onLooperPrepared. Until that runs, sendMessage,
     * sendMessageDelay and removeMessage do nothing, so messages sent earlier are lost.
     */
    private volatile Handler m_ReceiveHandler = null;
    /**
     * Bound to ThreadServer's looper. handMessageServer processes every message sent through it.
     */
    private volatile Handler m_ServerHandler = null;
    /**
     * Bound to ThreadHistoryFile's looper. File writes and action-status lookups happen there,
     * away from the drive and server threads.
     */
    private volatile Handler m_HistoryFileHandler = null;
    /**
     * Handler passed to init. It receives the UI notices 6620, 6621, 6623, 6624 and 6625 sent by
     * the send...Message helpers.
     */
    private volatile Handler m_ReceiveHandlerVendControl = null;
    /**
     * Besides shipNext and the staleness check, these flags are also cleared by every failure
     * path: sendNoDataCmd, busy replies (6000), step reports 112 and 113, and failed lift moves in
     * 2576.
     */
    private volatile boolean bIsShippingLeft = false;
    private volatile boolean bIsShippingRight = false;
	/** 状态已上报 **/
	private volatile boolean bIsStatusReported = false;
    private volatile boolean bIsStatusReported2 = false;
    private volatile boolean m_bNeedReportRackStatus = false;
    /**
     * Cleared whenever ship or shipNextMoveSlot asks the lift to move. Set true only when a 2576
     * lift report for floors 1 to 7 arrives with result 2. reqShip lets the idle side join the
     * running side only while this is true and the two slots share a row, because the lift is
     * already at that row.
     */
    private volatile boolean bHasMovedToFloorToShip = false;


    // 命令是否在执行状态
    private volatile boolean bIsPickToFunneling       = false;

    private volatile boolean bIsUnloadToStashling = false; //卸货到暂存仓是否在执行
    private volatile boolean bIsUnloading = false;
	/** 出货完成 **/
	private volatile boolean bIsPickToFunnelDone = false;
	/** 完成到缓存仓请求 **/
	private volatile boolean bIsUnloadToStashlDone = false;
	/** 卸货完成 **/
	private volatile boolean bIsUnloadDone = false;

    /**
     * Reset to 0 at the start of every ship-step result (41/43), before the blocked-sensor branch
     * tests that it is below 3.
     */
    private volatile int m_iNeedShipContinuCount = -1; //出货检测到没有货时的重复查询计数
    private volatile int m_iCount = -1;    //出货重试次数--本机内
    /**
     * Counts status queries (2508) on serial type 1 that got no reply. The 11th miss in a row
     * marks the status as unreported and posts state 6 to the server. The next 2508 reply posts
     * state 2 if the count had passed 10, then resets it to 0.
     */
    private volatile int m_iCountNoDataReply = -1;   //出货重试次数--没有根据ACK--DATA--REPLY

    /**
     * 出货查询和送货到funnel轮询返回出货结果相关
     */
    private volatile long action_id = -1;
    /**
     * Action id of the last accepted PICK_TO_FUNNEL. Every pick done report, failure report and
     * busy reply for the running pick carries it.
     */
    private volatile long pick_to_funnel_action_id = -1;
    /**
     * True means a new pick may start. The PICK_TO_FUNNEL handler sets it false when it accepts a
     * command, and each pick report path, refusal and parse failure sets it back to true. The
     * UNLOAD_TO_STASH handler also needs it to be true.
     */
    private volatile boolean pick_to_funnel_is_running = true; //产品送货到pick flunnel进行中
    /**
     * Action id of the last accepted UNLOAD_TO_STASH. The stash done and busy reports use it.
     */
    private volatile long unload_to_stash_action_id = -1;
    /**
     * True means a stash unload may start. It is set false on acceptance and back to true by every
     * 2576 type-2 result, by refusals and by parse failures. A new pick also needs this flag to be
     * true.
     */
    private volatile boolean unload_to_stash_is_running = true;//产品送货到暂存仓进行中
    /**
     * Action id of the last accepted UNLOAD, used by unload done and busy reports.
     */
    private volatile long unload_action_id = -1;
    /**
     * True means an UNLOAD may start. It is set false on acceptance and back to true by the 2576
     * type-3 result. That handler also reads it to detect the start-up unload, which no server
     * command started.
     */
    private volatile boolean unload_is_running        = true;//产品明配进行中
	/**货道当前出货个数**/
	private volatile int shipCurrentCount = -1;
    /**
     * Right-side items dispensed in the current pick. It is reset to 0 when a right slot is queued
     * and increased by one on each successful right step. It is compared with
     * m_ActionBean.getCountRight() to choose full or partial.
     */
    private volatile int shipCurrentCountRight = -1;

    private volatile int m_iQueryStatus = -1;
	/** 错误编码 **/
	private volatile int m_iErrCode = -1;

    /**
     * Time the left side last started a slot. reqShip clears bIsShippingLeft when this is more
     * than 22 seconds old.
     */
    private volatile long m_lShipCurrentTimeLeft = -1; //出货超时时间
    /**
     * Right-side start time, used by the same 22-second staleness test as the left side.
     */
    private volatile long m_lShipCurrentTimeRight = -1; //出货超时时间
    /**
     * Left slot being dispensed, or -1 when none. reqShip looks up its row to decide whether a
     * right slot may join at the same level.
     */
    private volatile int m_iCurrentSlotNoLeft = -1; //用于记录当前是否在出货中
    /**
     * Right slot being dispensed, or -1 when none. It is used for the same row comparison as the
     * left slot.
     */
    private volatile int m_iCurrentSlotNoRight = -1; //用于记录当前是否在出货中

    /**
     * Set only by onEventAsync. The network listener declares local variables with the same names,
     * so this field is not updated by server messages. reqShip's no-slot refusal and sendBusyPick
     * read this field.
     */
    private volatile JsonObject headJsonObject = null;
    private volatile JsonObject bodyJsonObject = null;

    /**
     * Left queue with one entry per item still to dispense. addShipSlots appends count copies of a
     * slot id, and each ship or shipSpring call removes one copy through remove(Integer). Example:
     * slot 5 with count 3 becomes [5, 5, 5], and after the first start it is [5, 5].
     */
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListLeft = new CopyOnWriteArrayList<Integer>(); //出货进行中列表
    /**
     * Right queue kept the same way. addShipSlots adds only ids above 100 to it.
     */
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListRight = new CopyOnWriteArrayList<Integer>(); //出货进行中列表

    /**
     * The single current action. Level, cell and count come from the latest accepted pick, while
     * the action id and doType are overwritten by each accepted pick, stash or unload command.
     * unloadToStash and UNLOAD look up the slot from its level and cell.
     */
    private volatile ActionBean m_ActionBean = new ActionBean();

	/** SN序列号 **/
	private volatile String m_serialNo = null;
	/** 机器ID **/
	private volatile String m_deviceId = null;
    /**
     * Request id of the last accepted or refused server command. Later reports reuse it, including
     * device status reports and pick done reports.
     */
    private volatile String request_id = null;
	/** 请求状态 **/
	private volatile int status_code = 0;

    /**
     * Context given to init. ThreadServer passes it to NettyClient, and the connection-change
     * callback passes it to CC.
     */
    private Context m_context = null;


    private ConcurrentHashMap<Integer, Integer> allSoltMap = new ConcurrentHashMap<Integer, Integer>();

    private volatile int shipTotalCount = -1;
    private volatile int shipTotalCountRight = -1;

    private volatile CopyOnWriteArrayList<Integer> m_SameLayerShipCountList = new CopyOnWriteArrayList<Integer>(); //当有多个同货道出货时，记录同货道总共要出货多少个；

    /**
     * History entries are typed request or response. The 20025 lookup answers only from entries
     * whose type equals TYPE_RESPONSE.
     */
    private String TYPE_REQUEST = "request";

    private String TYPE_RESPONSE = "response";
    /**
     * Status text written to history when a command is refused because the lift unit reports
     * repair state.
     */
    private String STATE_REPAIR = "state_repair";
    /**
     * Increased by onHeartEventTriggered, and reset by a HEART_BEAT reply or a forced reconnect.
     * The heartbeat is sent only while it is below 3.
     */
    private volatile int UNREAD_HEART_COUNT = 0;
    private boolean UNLOAD_STACH_COMPLETE = false;

    /***
     * 检测自动推送的命令
     */
    private volatile boolean IS_QUIET_PERIOD = false;

    /***
     * 是否到达检测的次数
     */
    private volatile int COUNT_PERIOD = 0;
    /**
     * The 20010 tick runs once a second and increments COUNT_PERIOD. When the count exceeds this
     * limit the tick resets it and sends a status query. Command handlers reset COUNT_PERIOD to 0,
     * which delays the query. Trace: the ticks see 0, 1 … 31; at 31 the query is sent and the
     * count becomes 1. The next query comes 30 ticks later.
     */
    private volatile int COUNT_MAX = 30;
    /**
     * Slot to resume after a blocked sensor during a pick forced an unload, or -1 when none. The
     * stash-unload result (2576 type 2) passes it to shipNextMoveSlot and then clears it.
     */
    private int isPickFunneling2Unload = -1;
    /**
     * Handler passed to init that receives the slot-query progress messages 144 and 145.
     */
    private Handler m_vendControlHandler = null;
    /**
     * Set true when ThreadDrive starts. The 6702 message 10 seconds later calls unloadToStash.
     * While the flag is set, the stash-unload result is not reported; the flag is cleared and 6703
     * (unloadToAVG) runs instead. Refusals in unloadToStash and a 2508 reply in repair state clear
     * it early.
     */
    private volatile boolean IS_SYSTEM_START = false;

    /***
     * 维护状态
     */
    private volatile boolean IS_REPAIR_STATE = false;
    /**
     * Last state passed to the 20009 handler. A 20009 message with the same value marks the report
     * as done and ends that resend loop.
     */
    private volatile int lastState = 0;
    private volatile int lastState2 = -1;
    /**
     * Error codes that make convertErrCode post device state 6. The array is not sorted, so
     * useArraysBinarySearch sorts a copy before searching it.
     */
    private volatile int[] NEED_HUMAN_OPERATOR = {3, 209, 255, 11, 12, 13, 21, 22, 71, 72, 73, 74, 75, 77, 120};

    private static long PICK_TIME_START;
    private static final int PICK_TIME = 3 * 1000;
    private static final int AUTO_RUN_TIME = 10 * 1000;

    private static final int UNLOAD_STORE_IS_FULL = 201;//卸货前已满，本次卸货无法操作
    private static final int UNLOAD_STORE_HAS_GOODS = 202;//暂存仓还有货物，本次明配无法操作

    private static final int ERROR_CODE_NO_DATA = 209;
    private static final int ERROR_CODE_LIGHT_NO_DATA = 210;

    private static final int PICK_FUNAL_SOLT_OUT = 204;//缓存仓当前已无货物，本次送货到深加工点无法操作
    private static final int PICK_FUNNAL_FULL_ING = 203;//送货到深加工点的过程中，pick func已是满载，本次送货终止
    private static final int UNLOAD_STORE_IS_FULL_AFTER = 205;//暂存仓无法操作，明配过程中停止明配


    /**
     * The codes 301, 302 and 303 go out as action_status in refusals of pick, stash unload and
     * unload. 300 is sent when the 253 light event reports a nonzero index.
     */
    private static final int BUSY_PICK_TO_FUNNEL = 301;
    private static final int BUSY_UNLOAD_TO_STASH = 302;
    private static final int BUSY_UNLOAD = 303;
    private static final int PICK_FUNNAL_FULL_START = 300;

    /**
     * These values are passed as the state argument of getReportDeviceStatusCmd. The 2505 event
     * chooses 2 for index 0 and 3 for any other index.
     */
    public static final int STATUS_AVAILABLE = 2;
    public static final int STATUS_AVAILABLE_BUSY = 3;
    public static final int STATUS_REPAIR = 4;
    public static final int STATUS_UNAVAILABLE = 6;

    /**
     * 通用指令相关
     */
    //设备初始启动
    public static final int CMD_STARTED = 20008;
    //状态上报
    public static final int CMD_STATUS_REPORTED = 20009;
    //状态上报
    public static final int CMD_STATUS_REPORTED2 = 10009;
    //状态请求 返回当前状态
    public static final int CMD_STATUS_REQ_HEART = 20010;
    /**
     * On the server handler, message 20020 runs the heartbeat loop, which reschedules itself every
     * 5 seconds.
     */
    public static final int CMD_HEART = 20020;
    /**
     * 业务相关
     */
    //出货单个货道
    public static final int CMD_TO_SHIP_SINGLE = 20000;
    //传送带出货
    public static final int CMD_TO_SHIP_ALL = 20001;

    /**
     * 出货相关
     */
    //送货到pick-Funnel
    public static final int CMD_PICK_TO_FUNNEL = 20011;
    //送货到pick-Funnel 完成
    public static final int CMD_PICK_TO_FUNNEL_DONE = 20012;
    //卸货到暂存仓
    public static final int CMD_UNLOAD_TO_STASH = 20013;
    //卸货到暂存仓 完成
    public static final int CMD_UNLOAD_TO_STASH_DONE = 20014;
    //卸货
    public static final int CMD_UNLOAD = 20015;
    // 卸货完成
    public static final int CMD_UNLOAD_DONE = 20016;
    //移动带出货（取货动作）
    public static final int CMD_MOVE_BELT_TO_SHIP = 20023;
    //保存当前进行中的动作到文件
    public static final int CMD_SAVE_ACTION_STATUS_TO_FILE = 20024;
    //读文件中的进行的动作
    public static final int CMD_QUERY_ACTION_FROM_FILE = 20025;
    /**
     * Same value as CMD_SAVE_ACTION_STATUS_TO_FILE. On the server handler, 20024 sends a device
     * exception report; on the history handler, it writes a history entry.
     */
    private static final int CMD_QUIET_EXCEPTION = 20024;

    /**
     * Message codes for m_ReceiveHandlerVendControl. They carry pick done (6620), stash done
     * (6621), unload done (6623), log text (6624) and connection state (6625).
     */
    public static final int CMD_MEITUAN_TAKE_GOODS = 6620;
    public static final int CMD_MEITUAN_UNLOAD_TO_TEMP_STORE = 6621;
    public static final int CMD_MEITUAN_UNLOAD_TO_AVG = 6623;
    public static final int CMD_MEITUAN_CURRENT_LOG = 6624;
    public static final int CMD_MEITUAN_CURRENT_SERVER_STATE = 6625;

    /**
     * 6702 and 6703 drive the start-up sequence: unloadToStash first, then unloadToAVG once the
     * stash unload has finished.
     */
    private static final int CMD_QUERY_STATE_IS_REPAIR_LOOP = 6700;
    private static final int CMD_QUERY_IS_QUIETPERIOD_LOOP = 6701;
    private static final int CMD_SYSTEM_START = 6702;
    private static final int CMD_SYSTEM_START_UNLOAD_AVG = 6703;
    private static final int CMD_QUIET_PERIOD_TIME = 5000;
    private static final int CMD_REPAIR_LOOP_TIME = 5000;
    /**
     * 状态响应
     */
    //系统上下架
    public static final int CMD_REPORT_RACK_STATUS_AVAILABLE = 20019;
    /**
     * Server-handler codes that send a single stash entry with status stop (20018), available
     * (20019) or repair (20021).
     */
    public static final int CMD_REPORT_RACK_STATUS_STOP = 20018;
    public static final int CMD_REPORT_RACK_STATUS_REPAIR = 20021;


    /**
     * Together these drop repeated 2505 events. An index equal to the previous one sets
     * isStateSwitch and returns, so each state is reported once per change. Example: indexes 1, 1,
     * 0 report busy, skip, then available.
     */
    boolean isStateSwitch = false;
    int isStateValue = -1;

    /**
     * Pick target stored by reqShipQueryLight while the light check runs. -10 means none is
     * pending. The 253 event handler reads the values and resets all three to -10.
     */
    int serverLevel = -10;
    int serverCell = -10;
    int serverCount = -10;

    /**
     * Number of timed-out light queries for the current pick, reset by reqShipQueryLight.
     * sendNoDataCmd retries while it is below 10 and reports a failure with 210 after that.
     */
    private volatile int time_over_count = 0;
    /**
     * The same listener instance goes with every NettyClient send.
     */
    private TcnFutureListener mTcnFutureListener = new TcnFutureListener();
    private TcnNettyListener mTcnNettyListener = new TcnNettyListener();

    /**
     * Both callbacks are empty, so the result of a send, success or error, is never acted on here.
     */
    private class TcnFutureListener extends FutureListener {

        @Override
        public void success() {

        }

        @Override
        public void error() {

        }

    }

    /**
     * Synchronized so that two threads calling it first at the same time still share one instance.
     */
    public static synchronized DriveMiTuan getInstance() {
        if (null == m_Instance) {
            m_Instance = new DriveMiTuan();
        }
        return m_Instance;
    }

    public static boolean isbIsStarted() {
        return bIsStarted;
    }

    /**
     * The flag is static, so setting it here affects every instance and the server loop at once.
     */
    public static void setbIsStarted(boolean bIsStarted) {
        DriveMiTuanV2.bIsStarted = bIsStarted;
    }

    /**
     * Must run before any other method, because it sets the context and handlers and starts the
     * three threads that create the handlers. Calling it again quits the threads of the previous
     * call and starts new ones, while keeping historyActionBean if one already exists.
     */
    public void init(Context context, Handler receiveHandlerVendControl, Handler vendControlHandler) {

        m_context = context;
        m_vendControlHandler = vendControlHandler;

        String paystipStr = TcnShareUseData.getInstance().getPayTips(); //二维码显示
        if (null == historyActionBean) {
            historyActionBean = new HistoryActionBean();
        }
        // The stored pay-tips text becomes the serial number unless it is empty or equals the
        // default localized string. Otherwise Build.SERIAL is used.
        if (!TextUtils.isEmpty(paystipStr) && !paystipStr.equals(m_context.getString(R.string.base_veuillez))) {
            this.m_serialNo = paystipStr;
        } else {
            this.m_serialNo = Build.SERIAL;
        }

        String ickaddStr = TcnShareUseData.getInstance().getICCardTips(); //ick显示
        // The device id follows the same rule with the IC-card tips text. It falls back to the
        // serial number chosen above.
        if (!TextUtils.isEmpty(ickaddStr) && !ickaddStr.equals(m_context.getString(R.string.base_pay_swipe_hand_card))) {
            this.m_deviceId = ickaddStr;
        } else {
            this.m_deviceId = m_serialNo;
        }

        // Registration makes onEventMainThread and onEventAsync receive drive and server events.
        EventBus.getDefault().register(this);

        m_ReceiveHandlerVendControl = receiveHandlerVendControl;

        TcnShareUseData.getInstance().setCustomerIPUsed(true);

        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "init", "m_serialNo: " + m_serialNo + " m_deviceId: " + m_deviceId);

        TcnShareUseData.getInstance().setYsBoardType(8192);

        // The old thread is quit before a replacement starts, so its looper stops delivering to
        // the handler that the new thread will overwrite.
        if (null != m_ThreadDrive) {
            m_ThreadDrive.quit();
            m_ThreadDrive = null;
        }
        // When its looper is ready, this thread creates m_ReceiveHandler, starts both drive units
        // with it and schedules the start-up messages.
        m_ThreadDrive = new ThreadDrive("ThreadDrive");
        m_ThreadDrive.start();

        if (null != m_ThreadServer) {
            m_ThreadServer.quit();
            m_ThreadServer = null;
        }
        // When its looper is ready, this thread creates m_ServerHandler, starts the NettyClient
        // connection and schedules the first start command.
        m_ThreadServer = new ThreadServer("ThreadServer");
        m_ThreadServer.start();

        if (null != m_ThreadHistory) {
            m_ThreadHistory.quit();
            m_ThreadHistory = null;
        }
        // When its looper is ready, this thread creates m_HistoryFileHandler. Until then, history
        // entries are dropped.
        m_ThreadHistory = new ThreadHistoryFile("ThreadHistoryFile");
        m_ThreadHistory.start();


    }

    //普通消息发送
    private void sendMessageToVendControl(int message, int arg1, int arg2, Object object) {

        // Messages are dropped silently when init received no handler.
        if (null == m_vendControlHandler) {
            return;
        }

        Message msg = m_vendControlHandler.obtainMessage();
        msg.what = message;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = object;

        m_vendControlHandler.sendMessage(msg);
    }


    //普通消息发送
    private void sendMessage(int message, int arg1, int arg2, Object object) {

        // Posts to the drive thread, where handMessageDriveCommon processes messages in order.
        // Messages are dropped if ThreadDrive's looper is not ready yet.
        if (null == m_ReceiveHandler) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = message;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = object;

        m_ReceiveHandler.sendMessage(msg);
    }

    //普通消息发送 - 延时
    private void sendMessageDelay(int message, int arg1, int arg2, long timeDelay, Object object) {

        // Delayed form of sendMessage. reqShip uses it for 2-second retries and ThreadDrive for
        // the start-up timers.
        if (null == m_ReceiveHandler) {
            return;
        }

        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = message;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = object;

        m_ReceiveHandler.sendMessageDelayed(msg, timeDelay);
    }


    /**
     * Removes every pending message with this code, not just one.
     */
    private void removeMessage(int message) {

        if (null == m_ReceiveHandler) {
            return;
        }
        m_ReceiveHandler.removeMessages(message);
    }

    ////////////////////////////////////////////
    /// server Handler MESSAGE
    //普通消息发送
    private void sendMessageServer(int message, int arg1, int arg2, Object object) {

        // Posts to ThreadServer, where handMessageServer processes each message.
        if (null == m_ServerHandler) {
            return;
        }

        Message msg = m_ServerHandler.obtainMessage();
        msg.what = message;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = object;

        m_ServerHandler.sendMessage(msg);
    }


    /**
     * Used before rescheduling 20008 or 20020 so that only one copy of each loop stays pending.
     */
    private void removeMessageServer(int message) {

        if (null == m_ServerHandler) {
            return;
        }
        m_ServerHandler.removeMessages(message);
    }

    //普通消息发送 - 延时
    private void sendMessageDelayServer(int message, int arg1, int arg2, long timeDelay, Object object) {

        // Delayed form used by the start, heartbeat, status-resend and rack-status replies.
        if (null == m_ServerHandler) {
            return;
        }

        Message msg = m_ServerHandler.obtainMessage();
        msg.what = message;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = object;
        m_ServerHandler.sendMessageDelayed(msg, timeDelay);
    }

    /*************************************************************************************
     * ThreadHistoryFile 历史文件IO处理线程
     *
     *************************************************************************************/
    public class ThreadHistoryFile extends HandlerThread {
        public ThreadHistoryFile(String name) {
            super(name);
        }

        public ThreadHistoryFile(String name, int priority) {
            super(name, priority);
        }

        /**
         * The Handler built here with no Looper argument binds to this thread's looper, so file
         * reads and writes run on this thread.
         */
        @Override
        protected void onLooperPrepared() {
            m_HistoryFileHandler = new HistoryFileHandler();
            super.onLooperPrepared();
        }

        @Override
        public void run() {
            super.run();
        }

        @Override
        public boolean quit() {
            return super.quit();
        }

        @Override
        public boolean quitSafely() {
            return super.quitSafely();
        }
    }

    /**
     * Null objects are ignored. Messages are also dropped while the history thread has no handler
     * yet.
     */
    private void sendMessageToHistory(int message, Object object) {

        if (null == m_HistoryFileHandler) {
            return;
        }

        if (object == null) {
            return;
        }

        Message msg = m_HistoryFileHandler.obtainMessage();
        msg.what = message;
        // A HistoryActionBean is copied by a JSON round trip, which freezes this entry's fields. A
        // Long action id (message 20025) is passed through as it is.
        msg.obj = object instanceof HistoryActionBean ? new Gson().fromJson(new Gson().toJson(object), HistoryActionBean.class) : object;

        m_HistoryFileHandler.sendMessage(msg);
    }

    //货道出货信息
    private void addShipSlots(int iSlotNo, int iCount) {
        // Slot ids below 1 are skipped. The coil is looked up by id and count copies go to the
        // queue of its side. An id of exactly 100 is neither left nor right, so it is not queued.
        // Example: slot 105 with count 2 adds [105, 105] to the right queue.
        if (iSlotNo < 1) {
            return;
        }

        int iCoilID = iSlotNo;

        Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(iCoilID);

        boolean bSlotNoLeft = isSlotNoLeft(coil_info.getCoil_id());
        if (bSlotNoLeft) {
            for (int i = 0; i < iCount; i++) {
                if (coil_info.getCoil_id() > 0) {
                    m_ShipCountListLeft.add(coil_info.getCoil_id());
                }
            }
        } else if (isSlotNoRight(coil_info.getCoil_id())) {
            for (int i = 0; i < iCount; i++) {
                if (coil_info.getCoil_id() > 0) {
                    m_ShipCountListRight.add(coil_info.getCoil_id());
                }
            }
        }
    }

    //上报设备状态
    public void sendServerState(int state) {
        // Sent only while connected. Nothing retries a report that was skipped because the link
        // was down.
        if (NettyClient.getInstance().isConnected()) {
            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportDeviceStatusCmd(state, m_serialNo, m_deviceId, request_id, status_code), mTcnFutureListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// 这个注解的函数名可以取，但是参数只能是单个参数,参数的类型和发送方的参数类型一致，可以是一个自定义的对象
    public void onEventMainThread(MessageFromDrive event) {

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "onEventMainThread", "getDriveType = " + event.getDriveType() + " getDriveIndex = " + event.getDriveIndex());

        switch (event.getDriveType()) {
            case 2505:

                if (isStateValue == event.getDriveIndex()) {
                    isStateSwitch = true;
                } else {
                    isStateSwitch = false;
                }
                isStateValue = event.getDriveIndex();
                if (isStateSwitch) return;

                // Index 0 reports state 2 and any other index reports state 3. Both also log a
                // history response tagged CMD_STATUS_REPORTED, but only while connected.
                if (event.getDriveIndex() == 0) {
                    if (NettyClient.getInstance().isConnected()) {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendMessage : ", "CMD_STATUS_REPORTED2");
                        NettyClient.getInstance().sendMessage(true,
                                MeiTuanProto.getReportDeviceStatusCmd(STATUS_AVAILABLE, m_serialNo, m_deviceId, request_id, status_code), mTcnFutureListener);

                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(action_id);
                        historyActionBean.setAction_status(2);
                        historyActionBean.setStatus("系统切换状态:" + 2);
                        historyActionBean.setDoType(CMD_STATUS_REPORTED);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                    }

                } else {
                    if (NettyClient.getInstance().isConnected()) {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendMessage : ", "CMD_STATUS_REPORTED2");
                        NettyClient.getInstance().sendMessage(true,
                                MeiTuanProto.getReportDeviceStatusCmd(STATUS_AVAILABLE_BUSY, m_serialNo, m_deviceId, request_id, status_code), mTcnFutureListener);

                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(action_id);
                        historyActionBean.setAction_status(3);
                        historyActionBean.setStatus("系统切换状态:" + 3);
                        historyActionBean.setDoType(CMD_STATUS_REPORTED);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                    }
                }
                break;

            case 253:
                // Index 0 from the light check starts reqShip with the stored target. If no target
                // is pending, the handler returns without resetting anything.
                if (event.getDriveIndex() == 0) {
                    // Any one stored value that is not -10 counts as a pending request.
                    if (serverCell != -10 || serverLevel != -10 || serverCount != -10) {
                        reqShip(serverLevel, serverCell, serverCount);
                    } else {
                        return;
                    }

                } else {
                    // A nonzero index refuses the pending pick. It sends a done report with count
                    // 0, status none and code 300, frees the pick flag and writes it to history.
                    if (serverCell == -10 && serverLevel == -10 && serverCount == -10) {
                        return;
                    }
                    NettyClient.getInstance().sendMessage(true,
                            MeiTuanProto.getPickToFunnelDoneCmd(serverLevel, serverCell, 0, "none", String.valueOf(PICK_FUNNAL_FULL_START), null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code), mTcnFutureListener);
                    pick_to_funnel_is_running = true;

                    historyActionBean.setRequest_id(request_id);
                    historyActionBean.setInterfaceName("PICK_TO_FUNNEL_DONE");
                    historyActionBean.setType(TYPE_RESPONSE);
                    historyActionBean.setAction_id(pick_to_funnel_action_id);
                    historyActionBean.setAction_status(PICK_FUNNAL_FULL_START);
                    historyActionBean.setCell(serverCell);
                    historyActionBean.setLevel(serverLevel);
                    historyActionBean.setCount(0);
                    historyActionBean.setStatus("none");
                    historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                    historyActionBean.setInsertTime();
                    sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                }

                // Resetting here makes each light event consume exactly one pending request. A
                // second event finds -10 everywhere and returns early.
                serverCell = serverLevel = serverCount = -10;
                break;
        }
    }




    /**
     * Starts a pick of count items from level and cell according to which sides are busy. It first
     * reports state 3 and clears the quiet-period counter. If a side is busy, the request is
     * retried 2 seconds later as message 20001, which the drive thread turns back into reqShip. A
     * request keeps waiting until a side is free or its busy flag is older than 22 seconds.
     */
    public void reqShip(int level, int cell, int count) {
        sendServerState(3);
        COUNT_PERIOD = 0; //出货计时清0
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "reqShip", "bIsShippingLeft: PICK_TO_FUNNEL" + bIsShippingLeft + " bIsShippingRight: " + bIsShippingRight
                + " level: " + level + " cell: " + cell + " count: " + count + " bHasMovedToFloorToShip: " + bHasMovedToFloorToShip + "m_iCurrentSlotNoLeft = " + m_iCurrentSlotNoLeft);


        // Left busy, right free: the target can join only as a right-side slot on the left slot's
        // row, after the lift has reached that row. In that case it is queued and dispensed by
        // spring alone, and any other row gets a 301 refusal. An unknown slot or a left slot is
        // retried.
        if (bIsShippingLeft && !bIsShippingRight) {// 左侧在出货，右侧空闲
            Coil_info mwInfoCrt = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(level, cell);

            // An unknown slot is retried later, as in the right-busy branch.
            if (mwInfoCrt != null && isSlotNoRight(mwInfoCrt.getCoil_id())) {

                //与当前左侧货道同层的货道
                Coil_info mInfoCrtLeft = VendDBControl.getInstance().getCoilInfo(m_iCurrentSlotNoLeft);
                // Example: left slot 5 on row 2 is running and the lift has arrived. A target
                // resolving to slot 107 on row 2 is queued as count copies and started; slot 107
                // on row 3 is refused with 301.
                if (bHasMovedToFloorToShip && (mwInfoCrt.getRow() == mInfoCrtLeft.getRow())) {
                    addShipSlots(mwInfoCrt.getCoil_id(), count);
                    // The right counters restart from 0 for the new slot. getPickToFunnelDone
                    // later compares the right count with countRight.
                    shipCurrentCountRight = 0;
                    shipTotalCountRight = count;
                    m_ActionBean.setCountRight(count);
                    m_ActionBean.setCount(count);

                    shipSpring(mwInfoCrt.getCoil_id());
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "reqShip", "1111 = null" + mwInfoCrt.getRow() + "  mInfoCrtLeft.getRow() =" + mInfoCrtLeft.getRow());
                    // The refusal uses serverLevel and serverCell, not the parameters. They still
                    // hold the target during the 253 event, but they are -10 once that event has
                    // finished, for example on a 2-second retry.
                    NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(serverLevel, serverCell, 0, "none", String.valueOf(301), null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code), mTcnFutureListener);
                    pick_to_funnel_is_running = true;


                    historyActionBean.setRequest_id(request_id);
                    historyActionBean.setInterfaceName("PICK_TO_FUNNEL_DONE");
                    historyActionBean.setType(TYPE_RESPONSE);

                    historyActionBean.setAction_id(pick_to_funnel_action_id);
                    historyActionBean.setAction_status(301);
                    historyActionBean.setCell(serverCell);
                    historyActionBean.setLevel(serverLevel);
                    historyActionBean.setCount(0);
                    historyActionBean.setStatus("none");
                    historyActionBean.setDoType(20012);
                    historyActionBean.setInsertTime();
                    sendMessageToHistory(20024, historyActionBean);
                }

            } else {

                // Staleness rule: if the left side started its slot more than 22 seconds ago, its
                // busy flag is cleared so that the retry can start. Example: started at t = 0 s
                // and request at t = 23 s, the retry at t = 25 s sees the left side free.
                if (Math.abs(System.currentTimeMillis() - m_lShipCurrentTimeLeft) > 22 * 1000) {
                    bIsShippingLeft = false;
                }
                // The retry keeps level and cell in arg1 and arg2 and the count boxed in obj. Case
                // 20001 unpacks them in the same order.
                sendMessageDelay(20001, level, cell, 2 * 1000, count);
            }
        } else if (!bIsShippingLeft && bIsShippingRight) { // 右侧在出货，左侧空闲
            // Right busy, left free, mirroring the first branch. An unknown target or a right-side
            // id (100 or above) is retried after the right-side staleness test.
            Coil_info mwInfoCrt = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(level, cell);

            if (mwInfoCrt == null || mwInfoCrt.getCoil_id() >= 100) {

                if (Math.abs(System.currentTimeMillis() - m_lShipCurrentTimeRight) > 22 * 1000) {
                    bIsShippingRight = false;
                }
                sendMessageDelay(20001, level, cell, 2 * 1000, count);
            } else {
               //与当前右侧货道同层的货道
                Coil_info mInfoCrtLeft = VendDBControl.getInstance().getCoilInfo(m_iCurrentSlotNoRight);

                if (bHasMovedToFloorToShip && (mwInfoCrt.getRow() == mInfoCrtLeft.getRow())) {
                    addShipSlots(mwInfoCrt.getCoil_id(), count);
                    // The target is on the left, so the left counters restart here.
                    shipCurrentCount = 0;
                    shipTotalCount = count;

                    m_ActionBean.setCount(count);

                    shipSpring(mwInfoCrt.getCoil_id());
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "reqShip", "1111 = null" + mwInfoCrt.getRow() + "  mInfoCrtLeft.getRow() =" + mInfoCrtLeft.getRow());
                    NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(serverLevel, serverCell, 0, "none", String.valueOf(301), null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code), mTcnFutureListener);
                    pick_to_funnel_is_running = true;


                    historyActionBean.setRequest_id(request_id);
                    historyActionBean.setInterfaceName("PICK_TO_FUNNEL_DONE");
                    historyActionBean.setType(TYPE_RESPONSE);

                    historyActionBean.setAction_id(pick_to_funnel_action_id);
                    historyActionBean.setAction_status(301);
                    historyActionBean.setCell(serverCell);
                    historyActionBean.setLevel(serverLevel);
                    historyActionBean.setCount(0);
                    historyActionBean.setStatus("none");
                    historyActionBean.setDoType(20012);
                    historyActionBean.setInsertTime();
                    sendMessageToHistory(20024, historyActionBean);
                }
            }
        } else if (bIsShippingLeft && bIsShippingRight) {
            // Both sides busy: each side's flag is tested for staleness separately, and the
            // request is retried in 2 seconds.
            if (Math.abs(System.currentTimeMillis() - m_lShipCurrentTimeLeft) > 22 * 1000) {
                bIsShippingLeft = false;
            }

            if (Math.abs(System.currentTimeMillis() - m_lShipCurrentTimeRight) > 22 * 1000) {
                bIsShippingRight = false;
            }
            sendMessageDelay(20001, level, cell, 2 * 1000, count);
        } else { // 左右均不在出货，开始出货
            // Both sides free. The slot is queued, the counters and busy flag of its side are set,
            // and ship() is scheduled on the drive thread. A coil id of 0 or below is refused with
            // 204.
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "reqShip", "ship  ===== ");

            Coil_info mwInfo = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(level, cell);

            // Queued before the id is checked. addShipSlots skips ids below 1, so a refused
            // request leaves the queues unchanged.
            addShipSlots(mwInfo.getCoil_id(), count);

            if (mwInfo.getCoil_id() > 0) {
                if (isSlotNoLeft(mwInfo.getCoil_id())) {
                    // Marking the side busy now, before ship runs 10 ms later, makes a request
                    // arriving in between take a busy branch.
                    shipCurrentCount = 0;
                    shipTotalCount = count;
                    bIsShippingLeft = true;
                    m_ActionBean.setCount(count);
                } else if (isSlotNoRight(mwInfo.getCoil_id())) {
                    shipCurrentCountRight = 0;
                    shipTotalCountRight = count;
                    bIsShippingRight = true;
                    m_ActionBean.setCountRight(count);
                    m_ActionBean.setCount(count);
                }
                // 延时发送该货道的出货消息
                sendMessageDelay(20000, level, cell, 10, mwInfo.getCoil_id());
            } else {
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "reqShip", "ship  ---- ");
                // No slot exists at this level and cell. The request is refused with 204 and count
                // 0, and the pick flag is freed.
                NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(level, cell, 0, "none", String.valueOf(204), null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code), mTcnFutureListener);
                pick_to_funnel_is_running = true;

                historyActionBean.setRequest_id(request_id);
                // The interface name comes from the header field set only by onEventAsync, not
                // from the network listener's local header.
                historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                historyActionBean.setType(TYPE_RESPONSE);

                historyActionBean.setAction_id(pick_to_funnel_action_id);
                historyActionBean.setAction_status(204);
                historyActionBean.setCell(cell);
                historyActionBean.setLevel(level);
                historyActionBean.setCount(0);
                historyActionBean.setStatus("none");
                historyActionBean.setDoType(20012);
                historyActionBean.setInsertTime();
                sendMessageToHistory(20024, historyActionBean);
            }
        }
    }

    /**
     * 点灯运行
     *
     * @param row   层
     * @param cabin 列
     * @param count 数量
     */
    public void reqShipQueryLight(int row, int cabin, int count) {

        // Stores the target and clears the timeout counter, then asks for the light status of the
        // slot's group. The answer comes back as the 253 event handled in onEventMainThread. A
        // timeout comes back as message 84 with main command 253.
        serverLevel = row;
        serverCell = cabin;

        serverCount = count;
        time_over_count = 0;

        Coil_info info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(row, cabin);
        // When no coil matches level and cell, no query is sent but the target stays stored. A
        // later 253 event would still act on it.
        if (info != null) {
            GroupInfo groupInfo = BoardGroupControl.getInstance().getGroupInfo(info.getCoil_id());
            DriveMiTuanSpring.getInstance().sendLightStatus(groupInfo.getSerGrpNo(), 253, (byte) 0x00);
        }
    }

    /**
     * 先移到出货层再出货
     *
     * @param slotNo         出货ID
     * @param removeSlotList true：需要从列表中删除数据
     */
    private void ship(int slotNo, boolean removeSlotList) {
        // Starts a slot by moving the lift to its floor. The lift reports arrival as 2576 type 1
        // (floors 1 to 7, result 2), and that handler starts the spring step. When removeSlotList
        // is true, one queued copy of the slot is removed first.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "ship", "slotNo: " + slotNo + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size() + " removeSlotNo: " + removeSlotList);
        if (removeSlotList) {
            if (isSlotNoLeft(slotNo)) {
                if (m_ShipCountListLeft.size() > 0 && m_ShipCountListLeft.contains(slotNo)) {
                    m_ShipCountListLeft.remove((Integer) slotNo);
                }
            } else if (isSlotNoRight(slotNo)) {
                if (m_ShipCountListRight.size() > 0 && m_ShipCountListRight.contains(slotNo)) {
                    m_ShipCountListRight.remove((Integer) slotNo);
                }
            }
        }
        // An id below 100 marks the left side busy and an id above 100 marks the right side. An id
        // of exactly 100 marks neither side but still moves the lift.
        if (slotNo < 100) {
            bIsShippingLeft = true;
            m_iCurrentSlotNoLeft = slotNo;
            m_lShipCurrentTimeLeft = System.currentTimeMillis();
        } else if (slotNo > 100) {
            bIsShippingRight = true;
            m_iCurrentSlotNoRight = slotNo;
            m_lShipCurrentTimeRight = System.currentTimeMillis();
        }
        // Cleared before the move, so that reqShip does not let the other side join until the lift
        // reports arrival at the new floor.
        bHasMovedToFloorToShip = false;
        DriveMiTuan0203Bcc.getInstance().reqMoveToFloorToShip(slotNo);
    }

    /**
     * Dispenses a slot without moving the lift. It is used when the lift already stands at the
     * slot's row: same-row continuation in shipNext or a joining slot in reqShip. One queued copy
     * is removed.
     */
    private void shipSpring(int slotNo) {
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "shipSpring", "直接出货 slotNo: " + slotNo + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size());
        if (isSlotNoLeft(slotNo)) {
            bIsShippingLeft = true;
            m_iCurrentSlotNoLeft = slotNo;
            m_lShipCurrentTimeLeft = System.currentTimeMillis();
            if (m_ShipCountListLeft.contains(slotNo)) {
                m_ShipCountListLeft.remove((Integer) slotNo);
            }
        } else if (isSlotNoRight(slotNo)) {
            bIsShippingRight = true;
            m_iCurrentSlotNoRight = slotNo;
            m_lShipCurrentTimeRight = System.currentTimeMillis();
            if (m_ShipCountListRight.contains(slotNo)) {
                m_ShipCountListRight.remove((Integer) slotNo);
            }
        }
        // The drop-sensor setting from shared settings is passed so the spring unit knows whether
        // to check the drop.
        DriveMiTuanSpring.getInstance().reqShipStep(slotNo, slotNo, TcnShareUseData.getInstance().isDropSensorCheck());
    }

    /**
     * Function: 货道是否可同时出货(前提是同一层)
     */
    private boolean isSlotNoCanShipSameTime(int slotNoA, int slotNoB) {
        // True only when both coils exist, share a row and lie on opposite sides. Example: 5 and
        // 105 on row 2 gives true; 5 and 7 gives false.
        Coil_info mInfoA = VendDBControl.getInstance().getCoilInfo(slotNoA);
        Coil_info mInfoB = VendDBControl.getInstance().getCoilInfo(slotNoB);
        if (mInfoA == null || mInfoB == null || mInfoA.getRow() != mInfoB.getRow()) // 不同层无法同时出货
        {
            return false;
        } else if ((isSlotNoLeft(slotNoA) && isSlotNoRight(slotNoB)) || (isSlotNoLeft(slotNoB) && isSlotNoRight(slotNoA))) {// 相同层的左右两侧是可以同时出货的
            return true;
        } else {
            return false;
        }
    }

    /**
     * Function: 是否同层同柜货道
     */
    private boolean isSlotNoSameLayerAndCabinet(int slotNoA, int slotNoB) {
        // True when both coils exist, share a row and lie on the same side. Example: 5 and 7 on
        // row 2 gives true; 5 and 105 gives false. An id of 100 never matches.
        Coil_info mInfoA = VendDBControl.getInstance().getCoilInfo(slotNoA);
        Coil_info mInfoB = VendDBControl.getInstance().getCoilInfo(slotNoB);
        if (mInfoA == null || mInfoB == null || mInfoA.getRow() != mInfoB.getRow()) // 不同层
        {
            return false;
        } else if ((slotNoA < 100 && slotNoB < 100) || (slotNoA > 100 && slotNoB > 100)) {// 相同层的同侧货道
            return true;
        } else {
            return false;
        }
    }

    /**
     * Function: 是否同层货道
     */
    private boolean isSlotNoSameLayer(int slotNoA, int slotNoB) {
        // False when either coil is missing. Otherwise it compares rows only and ignores the side.
        Coil_info mInfoA = VendDBControl.getInstance().getCoilInfo(slotNoA);
        Coil_info mInfoB = VendDBControl.getInstance().getCoilInfo(slotNoB);
        if (mInfoA == null || mInfoB == null) {
            return false;
        }
        if (mInfoA.getRow() == mInfoB.getRow()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * addShipSlots puts only ids below 100 in the left list, so this is true exactly when the list
     * is not empty.
     */
    private boolean isHasLeftSlotNo() {
        if (m_ShipCountListLeft.size() > 0) {
            Iterator<Integer> integerIterator = m_ShipCountListLeft.iterator();
            while (integerIterator.hasNext()) {
                Integer integer = integerIterator.next();
                if (integer < 100) { // 表示可以出左侧货道
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Same test for the right list, which holds only ids above 100.
     */
    private boolean isHasRightSlotNo() {
        if (m_ShipCountListRight.size() > 0) {
            Iterator<Integer> integerIterator = m_ShipCountListRight.iterator();
            while (integerIterator.hasNext()) {
                Integer integer = integerIterator.next();
                if (integer > 100) { // 表示可以出右侧货道
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Chooses the next item after a slot finished. Callers invoke it only when the finished slot's
     * side still has queued items. A side whose queue is empty is marked idle. A queued slot on
     * the same row and side runs by spring alone. Otherwise the head of that side's queue moves
     * the lift, but only while the other side is idle; if not, the slot stays queued for reqShip
     * or a later shipNext.
     */
    private void shipNext(int slotNoShipRes) {
        // 只有这个列表还有要出货的商品才执行出货
        if (m_ShipCountListLeft.size() > 0 || m_ShipCountListRight.size() > 0) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "shipNext", "出下一个商品 slotNoShiped: " + slotNoShipRes + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size() + " bIsShippingLeft: " + bIsShippingLeft + " bIsShippingRight: " + bIsShippingRight + " m_iCurrentSlotNoLeft: " + m_iCurrentSlotNoLeft + " m_iCurrentSlotNoRight: " + m_iCurrentSlotNoRight);
            // 看看队列中还有没有左侧、右侧可以出的货道
            if (!isHasLeftSlotNo()) {
                bIsShippingLeft = false;
                m_iCurrentSlotNoLeft = -1;
            }
            if (!isHasRightSlotNo()) {
                bIsShippingRight = false;
                m_iCurrentSlotNoRight = -1;
            }

            int iNextSlotNo = -1;
            // Example: slot 5 (row 2) just finished and the left queue is [5, 12] with 12 on row
            // 3. Slot 5 matches the row and runs by shipSpring. With the queue [12], slot 12 needs
            // ship(12, true).
            if (isSlotNoLeft(slotNoShipRes)) { // 如果现在出货的是左侧 需要查看下还有没有下一个可以出的
                // 左侧的出货的下一个商品和当前已经出的的商品在同一层
                Iterator<Integer> integerIterator = m_ShipCountListLeft.iterator();
                while (integerIterator.hasNext()) {
                    Integer integer = integerIterator.next();
                    if (isSlotNoSameLayerAndCabinet(slotNoShipRes, integer)) {
                        iNextSlotNo = integer;
                        break;
                    }
                }
            } else if (isSlotNoRight(slotNoShipRes)) {
                Iterator<Integer> integerIterator = m_ShipCountListRight.iterator();
                while (integerIterator.hasNext()) {
                    Integer integer = integerIterator.next();
                    if (isSlotNoSameLayerAndCabinet(slotNoShipRes, integer)) {
                        iNextSlotNo = integer;
                        break;
                    }
                }
            }
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "shipNext", "1 iNextSlotNo: " + iNextSlotNo);
            if (iNextSlotNo > 0) {
                shipSpring(iNextSlotNo);
            } else { // 没有同层同柜的货道，取出首个进行出货
                if (isSlotNoLeft(slotNoShipRes)) { // 左
                    // Safe only because callers check that this side's queue is not empty before
                    // calling shipNext.
                    iNextSlotNo = m_ShipCountListLeft.get(0);
                } else if (isSlotNoRight(slotNoShipRes)) { // 右
                    iNextSlotNo = m_ShipCountListRight.get(0);
                }
                // 另一侧未在出货时才移层出货，否则排队
                if (isSlotNoLeft(slotNoShipRes) && !bIsShippingRight) {
                    ship(iNextSlotNo, true);
                } else if (isSlotNoRight(slotNoShipRes) && !bIsShippingLeft) {
                    ship(iNextSlotNo, true);
                } else {
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "shipNext", "2 else iNextSlotNo: " + iNextSlotNo);
                }
            }
        }
    }

    /**
     * Same side-marking and lift move as ship, but it leaves the queues alone. It resumes the slot
     * saved in isPickFunneling2Unload after a forced unload.
     */
    private void shipNextMoveSlot(int slotNo) {
        if (slotNo < 100) {
            bIsShippingLeft = true;
            m_iCurrentSlotNoLeft = slotNo;
            m_lShipCurrentTimeLeft = System.currentTimeMillis();
        } else if (slotNo > 100) {
            bIsShippingRight = true;
            m_iCurrentSlotNoRight = slotNo;
            m_lShipCurrentTimeRight = System.currentTimeMillis();
        }
        bHasMovedToFloorToShip = false;
        DriveMiTuan0203Bcc.getInstance().reqMoveToFloorToShip(slotNo);
    }

	/**
	 * 美团货道划分(以机器的出货货道划分不同分区)
	 */
	public JsonArray getLayout() {
		// Groups every alive coil by coil_id mod 100 into six bands of ten and adds the coil's
		// back value to the band's list. Example: coils 3 and 103 both land in list 1, 115 in list
		// 2. Results of 0 (100, 200) are skipped, and 61 to 99 are dropped.
		List<Coil_info> coilInfo = VendDBControl.getInstance().getAliveCoil();
		if (coilInfo == null || coilInfo.size() < 1) {
			return null;
		}

		List<Integer> layoutInfo1 = new ArrayList<Integer>();
		List<Integer> layoutInfo2 = new ArrayList<Integer>();
		List<Integer> layoutInfo3 = new ArrayList<Integer>();
		List<Integer> layoutInfo4 = new ArrayList<Integer>();
		List<Integer> layoutInfo5 = new ArrayList<Integer>();
		List<Integer> layoutInfo6 = new ArrayList<Integer>();

		for (Coil_info info : coilInfo) {
			// The mod puts left and right coils with the same remainder into the same level, so
			// one level lists both sides.
			int iGId = info.getCoil_id() % 100;
			if (iGId <= 0) {
				continue;
			}

			if (iGId <= 10) {
				layoutInfo1.add(info.getBack());
			} else if (iGId <= 20) {
				layoutInfo2.add(info.getBack());
			} else if (iGId <= 30) {
				layoutInfo3.add(info.getBack());
			} else if (iGId <= 40) {
				layoutInfo4.add(info.getBack());
			} else if (iGId <= 50) {
				layoutInfo5.add(info.getBack());
			} else if (iGId <= 60) {
				layoutInfo6.add(info.getBack());
			}
		}

		return MeiTuanProto.getLayout(layoutInfo1, layoutInfo2, layoutInfo3,layoutInfo4,layoutInfo5,layoutInfo6);
	}

	/**
	 * 美团货道拆分
	 */
	public List<LayoutInfo> getLayoutInfo() {
		// Same banding as getLayout, but each band becomes a LayoutInfo for levels 1 to 6. It
		// returns null when no coil is alive. isHasSoltNumber treats the size of each list as that
		// level's cell count.
		List<LayoutInfo> infoList=new ArrayList<LayoutInfo>();

		List<Coil_info> coilInfo = VendDBControl.getInstance().getAliveCoil();
		if (coilInfo == null || coilInfo.size() < 1) {
			return null;
		}

		List<Integer> layoutV1 = new ArrayList<Integer>();
		List<Integer> layoutV2 = new ArrayList<Integer>();
		List<Integer> layoutV3 = new ArrayList<Integer>();
		List<Integer> layoutV4 = new ArrayList<Integer>();
		List<Integer> layoutV5 = new ArrayList<Integer>();
		List<Integer> layoutV6 = new ArrayList<Integer>();

		for (Coil_info info : coilInfo) {
			int iGId = info.getCoil_id() % 100;
			if (iGId <= 0) {
				continue;
			}

			if (iGId <= 10) {
				layoutV1.add(info.getBack());
			} else if (iGId <= 20) {
				layoutV2.add(info.getBack());
			} else if (iGId <= 30) {
				layoutV3.add(info.getBack());
			} else if (iGId <= 40) {
				layoutV4.add(info.getBack());
			} else if (iGId <= 50) {
				layoutV5.add(info.getBack());
			} else if (iGId <= 60) {
				layoutV6.add(info.getBack());
			}
		}

		LayoutInfo layoutInfo1=new LayoutInfo();
		layoutInfo1.setLevel(1);
		layoutInfo1.setCells(layoutV1);

		LayoutInfo layoutInfo2=new LayoutInfo();
		layoutInfo2.setLevel(2);
		layoutInfo2.setCells(layoutV2);

		LayoutInfo layoutInfo3=new LayoutInfo();
		layoutInfo3.setLevel(3);
		layoutInfo3.setCells(layoutV3);

		LayoutInfo layoutInfo4=new LayoutInfo();
		layoutInfo4.setLevel(4);
		layoutInfo4.setCells(layoutV4);

		LayoutInfo layoutInfo5=new LayoutInfo();
		layoutInfo5.setLevel(5);
		layoutInfo5.setCells(layoutV5);

		LayoutInfo layoutInfo6=new LayoutInfo();
		layoutInfo6.setLevel(6);
		layoutInfo6.setCells(layoutV6);

		infoList.add(layoutInfo1);
		infoList.add(layoutInfo2);
		infoList.add(layoutInfo3);
		infoList.add(layoutInfo4);
		infoList.add(layoutInfo5);
		infoList.add(layoutInfo6);

		return infoList;
	}

	private boolean isContainActionId(long id) {
		// Only one action is tracked, so this matches only the id of the last accepted command.
		if (m_ActionBean.getAction_id() == id) {
			return true;
		}
		return false;
	}

	private ActionBean getActionInfo(long id) {
		if (m_ActionBean.getAction_id() == id) {
			return m_ActionBean;
		}
		return null;
	}

	/** 获取服务端消息 **/
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(MessageFromServer msg) {
		// Runs on an EventBus background thread. A PICK_TO_FUNNEL event stores head and body in
		// the fields and calls reqShip directly on this thread, with no light check. The other two
		// names are accepted and ignored.
		if ("PICK_TO_FUNNEL".equals(msg.getStringData1())) {
			headJsonObject = msg.getJsonObject().getAsJsonObject("head");
			bodyJsonObject = msg.getJsonObject().getAsJsonObject("body");
			int iFloor = bodyJsonObject.get("level").getAsInt();
			int iShelfCode = bodyJsonObject.get("cell").getAsInt();
			int iCount = bodyJsonObject.get("count").getAsInt();

			reqShip(iFloor, iShelfCode, iCount);
		} else if ("UNLOAD_TO_STASH".equals(msg.getStringData1())) {
		} else if ("UNLOAD".equals(msg.getStringData1())) {
		}
	}

	/**
	 * Chooses the status text from the side of the slot. Equal to the requested count gives full;
	 * above 0 and below it gives partial; anything else gives none. Example with count 3: 3 gives
	 * full, 1 gives partial, 0 gives none. Slot 100 gives none.
	 */
	private String getPickToFunnelDoneStatus(int type,int floor) {
		String status="none";
		if (isSlotNoLeft(floor)){
			if (shipCurrentCount==m_ActionBean.getCount()) {
				status="full";
			}else {
				if (shipCurrentCount<m_ActionBean.getCount()&&shipCurrentCount>0) {
					status="partial";
				}
			}
		}else{
			if (isSlotNoRight(floor)){
				if (shipCurrentCountRight==m_ActionBean.getCountRight()) {
					status="full";
				}else {
					if (shipCurrentCountRight<m_ActionBean.getCountRight()&&shipCurrentCountRight>0) {
						status="partial";
					}
				}
			}
		}

		return status;
	}

	/** 出货完成,生成并发送出货完成指令 **/
	private String getPickToFunnelDone(int type,int floor) {
		// Builds the pick done report with the same status rule as getPickToFunnelDoneStatus. It
		// stores status and code in m_ActionBean, clears the acknowledge flag and sends the text
		// to the UI handler. Callers must then post the returned text as 20012 for it to reach the
		// server.
		String status="none";
		if (isSlotNoLeft(floor)){
			if (shipCurrentCount==m_ActionBean.getCount()) {
				status="full";
			}else {
				if (shipCurrentCount<m_ActionBean.getCount()&&shipCurrentCount>0) {
					status="partial";
				}
			}
		}else{
			if (isSlotNoRight(floor)){
				if (shipCurrentCountRight==m_ActionBean.getCountRight()) {
					status="full";
				}else {
					if (shipCurrentCountRight<m_ActionBean.getCountRight()&&shipCurrentCountRight>0) {
						status="partial";
					}
				}
			}
		}
		m_ActionBean.setStatus(status);
		m_ActionBean.setAction_status(type);
		TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "pickToFunnelDone","shipCurrentCount: " + shipCurrentCount+" getCount: "+m_ActionBean.getCount());
		// Cleared before each new report, so the 20012 handler sends it even if the server
		// acknowledged an earlier pick.
		bIsPickToFunnelDone = false;
		m_ActionBean.setDoType(20012);
		int count=0;
		// The reported count is the dispensed count of the slot's side. For slot 100 it stays 0.
		if (isSlotNoLeft(floor)){
			count=shipCurrentCount;
		}else{
			if (isSlotNoRight(floor)){
				count=shipCurrentCountRight;
			}
		}
		// The code is passed both as the code string and as the last argument, where other calls
		// pass status_code.
		String msgTo = MeiTuanProto.getPickToFunnelDoneCmd(m_ActionBean.getLevel(), m_ActionBean.getCell(), count,
				status, String.valueOf(type), null, m_serialNo,
				m_deviceId, request_id, pick_to_funnel_action_id, type);
		sendTakeGoodsDoneMessage(msgTo);
		return msgTo;
	}

	/**
	 * 完成到缓存仓
	 */
	private String getUnloadToStashDone(String status, int type) {
		// Clears the stash acknowledge flag, stores status and code, builds the stash done text
		// and sends it to the UI. The caller posts it as 20014.
		TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "getUnloadToStashDone", "status: " + status + " errCode: " + type);
		bIsUnloadToStashlDone = false;

		m_ActionBean.setDoType(20014);
		m_ActionBean.setStatus(status);
		m_ActionBean.setAction_status(type);
		String msgTo = MeiTuanProto.getUploadToStashDoneCmd(status, String.valueOf(type), null,
				m_serialNo, m_deviceId, request_id, unload_to_stash_action_id, type);
		sendUnloadToTempStoreCompleteMessage(msgTo);
		return msgTo;
	}

	private String getUnloadDone(String status, int type) {
		// Unlike the other two builders, this one leaves bIsUnloadDone alone; each caller clears
		// it before posting 20016.
		m_ActionBean.setDoType(20016);
		m_ActionBean.setStatus(status);
		m_ActionBean.setAction_status(type);
		String msgTo = MeiTuanProto.getUnloadDoneCmd(status, String.valueOf(type), m_serialNo,
				m_deviceId, request_id, unload_action_id, type);
		this.sendUnloadToAVGCompleteMessage(msgTo);
		return msgTo;
	}

	/**
	 * 生成随机请求ID
	 */
	private int getRequestId() {
		// A random value from 0 to 999999, so two reports may get the same id.
		return (int) (Math.random() * 1e6);
	}

	/** 未收到数据 **/
	private void sendNoDataCmd(int iMainCmd, int iSubCmd, final MsgToSend send) {
		// Handles a drive command that got no reply. It frees the side involved and, for
		// dispensing commands, posts a failed step (41, result 3, code 209) so the step handler
		// sends the done report. pram1 is overwritten with the sub-command first, and the step
		// handler uses it to choose the pick, stash or unload report.
		TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "sendNoDataCmd",
				" cmdType: " + iMainCmd + " arg2: " + iSubCmd + " getSlotNo: " + send.getSlotNo() + " getSerialType: " + send.getSerialType());
		send.setPram1(iSubCmd);
		// Status query (2505): serial type 1 with command 2508 counts missed replies, type 2 frees
		// the left side and type 3 frees the right side. The pick flag is freed in every case.
		if (2505 == iMainCmd) {
			if (send != null){
				if (send.getSerialType()== 1){
					if (send.getCmdType() == 2508) {
						m_iCountNoDataReply++;
						// Example: the 11th missed reply in a row marks the status as unreported
						// and posts state 6. Later misses repeat the post until a reply arrives.
						if (m_iCountNoDataReply > 10) {
							bIsStatusReported = false;
							TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "sendNoDataCmd", " 系统掉线-------: ");
							sendMessageServer(20009, 6, -1, null);
						}
					}
				}else if(send.getSerialType()== 2){
					bIsShippingLeft=false;
				}else if(send.getSerialType()== 3){
					bIsShippingRight=false;
				}
			}
			pick_to_funnel_is_running = true;
		} else if (110 == iMainCmd) {
			if (send.getSlotNo()>100){
				bIsShippingRight=false;
			}else {
				bIsShippingLeft=false;
			}
		} else if (40 == iMainCmd) {
			if (send.getSlotNo()>100){
				bIsShippingRight=false;
			}else {
				bIsShippingLeft=false;
			}
			pick_to_funnel_is_running = true;
			send.setErrCode(209);
			sendMessage(41, send.getSlotNo(), 3, send);
		} else if (41 == iMainCmd) {
			if (send.getSlotNo()>100){
				bIsShippingRight=false;
			}else {
				bIsShippingLeft=false;
			}
			pick_to_funnel_is_running = true;
			send.setErrCode(209);
			sendMessage(41, send.getSlotNo(), 3, send);
		} else if (253 == iMainCmd) {
			// Light query timeout: while fewer than 10 have timed out, the query is resent. It
			// goes to the message's serial type, or alternates with 3 on odd counts and 2 on even
			// ones when no message came. On the 10th timeout, if connected, the side is freed and
			// the failure is posted with 210.
			time_over_count++;
			if (time_over_count < 10) {
				TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "ship", "读取光检超时 正在重新读取 count = " + time_over_count);
				if (send != null) {
					DriveMiTuanSpring.getInstance().sendLightStatus(send.getSerialType(), 253, (byte) 0);
				} else {
					int iSerialType=2;
					if (time_over_count % 2 != 0){
						iSerialType=3;
					}
					DriveMiTuanSpring.getInstance().sendLightStatus(iSerialType, 253, (byte) 0);
				}
			} else {
				if (NettyClient.getInstance().isConnected()) {
					if (send.getSlotNo()>100){
						bIsShippingRight=false;
					}else {
						bIsShippingLeft=false;
					}
					send.setErrCode(210);
					sendMessage(41, send.getSlotNo(), 3, send);
					pick_to_funnel_is_running = true;
				}
			}
		} else if (0 != iMainCmd) {
			// Any other command code except 0 is treated as a failed step with 209, but only while
			// connected; when disconnected, the side stays busy.
			if (NettyClient.getInstance().isConnected()) {
				if (send.getSlotNo()>100){
					bIsShippingRight=false;
				}else {
					bIsShippingLeft=false;
				}
				send.setErrCode(209);
				sendMessage(41, send.getSlotNo(), 3, send);
				pick_to_funnel_is_running = true;
			}
		}
	}

	/**
	 * Runs on ThreadServer and turns internal codes into server sends. 20008 and 20020 reschedule
	 * themselves, 20009 resends until its state repeats, and the done codes send prepared text.
	 */
	private void handMessageServer(Message msg) {
		switch (msg.what) {
			// 系统启动
			case 20008: {
				// The start command is sent only while not started and connected. Each pass
				// schedules the next: 20008 again while not started, or the first heartbeat once
				// started.
				if (!bIsStarted) {
					if (NettyClient.getInstance().isConnected()) {
						NettyClient.getInstance().sendMessageStart(true, MeiTuanProto.getSystemStartedCmd(m_serialNo, m_deviceId,MeiTuanProto.getRequest_id(m_serialNo),status_code), mTcnFutureListener);
					}
				}

				if (bIsStarted) {
					sendMessageDelayServer(20020, -1, -1, 4000, null);
				} else {
					sendMessageDelayServer(20008, -1, -1, 4000, null);
				}
			}
			break;
			// 心跳
			case 20020: {
				// The UI gets the connection state on every beat. When connected and fewer than 3
				// heartbeats are unanswered, the heartbeat goes out and the failure count resets,
				// unless not yet started, in which case the start loop restarts instead.
				sendServerStateChangeMessage(NettyClient.getInstance().isConnected());
				int isSendServer = msg.arg1;
				if (NettyClient.getInstance().isConnected() && UNREAD_HEART_COUNT < 3) {
					if (!bIsStarted) {
						removeMessageServer(20008);
						sendMessageDelayServer(20008, -1, -1, 5000, null);
						return;
					}
					NettyClient.getInstance().sendMessage(false, MeiTuanProto.getHeartBeatCmd(status_code, m_serialNo,request_id), mTcnFutureListener);
					isSendServer = 0;
				} else {
					// arg1 carries the count of consecutive failures. Trace: 0 becomes 1, 1
					// becomes 2, and at 2 the client reconnects, started is cleared and the count
					// becomes 3. Each later failure reconnects again until a beat succeeds.
					if (isSendServer > 1) {//失败次数大于1,断开并重连socket
						UNREAD_HEART_COUNT = 0;
						NettyClient.getInstance().reconnect();

						bIsStarted=false;
						removeMessageServer(20008);
					}
					isSendServer++;
				}
				// Pending beats are removed before rescheduling, so an extra 20020 cannot start a
				// second loop.
				removeMessageServer(20020);
				sendMessageDelayServer(20020, isSendServer, -1, 5000, null);
			}
			break;
			// 货架状态: 可用
			case 20019: {
				String request_id = (String) msg.obj;
				List<Stash> stashes = new ArrayList<Stash>();
				Stash stash = new Stash();
				// One stash entry identified by the device id. Each report gets a new random
				// request id.
				stash.setStashId(m_deviceId);
				stash.setStatus("available");
				stashes.add(stash);
				RackStatusBody body = new RackStatusBody();
				body.setStash(stashes);
				NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportRackStatusCmd(body, m_serialNo,String.valueOf(getRequestId()),status_code),
						mTcnFutureListener);
			}
			break;
			// 货架状态: 停用
			case 20018: {
				String request_id = (String) msg.obj;
				List<Stash> stashes = new ArrayList<Stash>();
				Stash stash = new Stash();
				stash.setStashId(m_deviceId);
				stash.setStatus("stop");
				stashes.add(stash);
				RackStatusBody body = new RackStatusBody();
				body.setStash(stashes);
				NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportRackStatusCmd(body, m_serialNo,String.valueOf(getRequestId()),status_code),
						mTcnFutureListener);
			}
			break;
			// 货架状态: 维修
			case 20021: {
				List<Stash> stashes = new ArrayList<Stash>();
				Stash stash = new Stash();
				stash.setStashId(m_deviceId);
				stash.setStatus("repair");
				stashes.add(stash);
				RackStatusBody body = new RackStatusBody();
				body.setStash(stashes);
				NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportRackStatusCmd(body, m_serialNo,String.valueOf(getRequestId()),status_code),
						mTcnFutureListener);
			}
			break;
			// 设备状态上报
			case 20009: {
				// Resend loop: a new state is sent and rescheduled 3 seconds later. The
				// rescheduled message sees the same state and stops. Example: lastState 0 and arg1
				// 2 sends once; the follow-up finds 2 equal to 2 and ends. A different state
				// arriving meanwhile restarts the cycle.
				if (msg.arg1 == lastState) {
					bIsStatusReported = true;
				} else {
					bIsStatusReported = false;
				}
				lastState = msg.arg1;
				if (!bIsStatusReported) {
					if (NettyClient.getInstance().isConnected()) {
						TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "sendMessage : ", "CMD_STATUS_REPORTED");
						// State 4 also sends a device exception report with fixed text through
						// 20024.
						if (lastState == 4){
							sendMessageServer(20024, -1, -1, "开关位置错误");
						}
						NettyClient.getInstance().sendMessage(true,
								MeiTuanProto.getReportDeviceStatusCmd(msg.arg1, m_serialNo, m_deviceId, request_id, status_code),
								mTcnFutureListener);
						historyActionBean.setType(TYPE_RESPONSE);
						historyActionBean.setAction_id(action_id);
						historyActionBean.setAction_status(msg.arg1);
						historyActionBean.setStatus("系统状态:"+msg.arg1);
						historyActionBean.setDoType(20009);
						historyActionBean.setInsertTime();
						sendMessageToHistory(20024,historyActionBean);
					}
					// Rescheduled even when disconnected. When the link is down, the follow-up
					// just ends the loop without sending.
					sendMessageDelayServer(20009, msg.arg1, -1, 3000, null);
				}
			}
			break;
			// 出货完成
			case 20012: {
				// The prepared text is sent unless the server has already acknowledged with
				// PICK_TO_FUNNEL_DONE.
				if (!bIsPickToFunnelDone) {
					NettyClient.getInstance().sendMessage(true, (String) msg.obj, mTcnFutureListener);
				}
			}
			break;
			// 完成到缓存仓
			case 20014: {
				if (!bIsUnloadToStashlDone) {
					NettyClient.getInstance().sendMessage(true, (String) msg.obj, mTcnFutureListener);
				}
			}
			break;
			// 卸货完成
			case 20016: {
				if (!bIsUnloadDone) {
					NettyClient.getInstance().sendMessage(true, (String) msg.obj, mTcnFutureListener);
				}
			}
			break;
			// 设备异常上报
			case 20024: {
				// Sends the exception text from obj and logs it to history with the last drive
				// error code as action status.
				NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportDeviceExceptionCmd(m_serialNo, (String) msg.obj,String.valueOf(getRequestId()),status_code), mTcnFutureListener);

				historyActionBean.setType(TYPE_RESPONSE);
				historyActionBean.setAction_id(action_id);
				historyActionBean.setAction_status(m_iErrCode);
				historyActionBean.setStatus((String) msg.obj);
				historyActionBean.setDoType(20024);
				historyActionBean.setInsertTime();
				sendMessageToHistory(20024,historyActionBean);
			}
			break;
			default:
				break;
		}
	}

	public void registerServer() {
		// Restarts the start-command loop 3 seconds later.
		sendMessageDelayServer(20008, -1, -1,3000, null);
	}

    /**
     * Runs on ThreadDrive. It handles replies from both drive units, their timeouts (84) and
     * internal messages: retries (20001), slot starts (20000), the start-up sequence (6702, 6703)
     * and the one-second tick (20010).
     */
    private void handMessageDriveCommon(Message msg){
        // The once-a-second tick is left out of the log.
        if (msg.what != 20010) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon",  "what: " + msg.what + " arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " currentThread: " + Thread.currentThread());
        }
        switch (msg.what) {
            case 6000:
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon",  "CMD_BUSY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                // Busy reply (6000): arg2 1 goes to the lift unit and 2 or 3 to the spring unit.
                // Otherwise a ship command 110, 41 or 40 becomes a failed step with code 9 after
                // its side is freed.
                if (msg.arg2 == 1) {
                    DriveMiTuan0203Bcc.getInstance().handleBusyMessage((MsgToSend) msg.obj);
                }else {
                    if (2 == msg.arg2 || (3 == msg.arg2)) {
                        DriveMiTuanSpring.getInstance().handleBusyMessage((MsgToSend) msg.obj);
                    } else {
                        if (110 == msg.arg1) {
                            MsgToSend msgToSend = (MsgToSend) msg.obj;
                            msgToSend.setErrCode(9);
                            if (msgToSend.getSlotNo() > 100) {//货道在右边
                                bIsShippingRight = false;
                            } else {//货道在左边
                                bIsShippingLeft = false;
                            }
                            sendMessage(41, msgToSend.getSlotNo(), 3, msgToSend);
                        } else if ((110 == msg.arg1) || (41 == msg.arg1) || (40 == msg.arg1)) {
                            MsgToSend msgToSend = (MsgToSend) msg.obj;
                            msgToSend.setErrCode(9);
                            if (msgToSend.getSlotNo() > 100) {//货道在右边
                                bIsShippingRight = false;
                            } else {//货道在左边
                                bIsShippingLeft = false;
                            }
                            sendMessage(41, msgToSend.getSlotNo(), 3, msgToSend);
                        }
                    }
                }
                break;
            case 6703:
                // Start-up step two: unload to the receiving point, posted once the start-up stash
                // unload finishes.
                unloadToAVG();
                break;
            case 6702:
                // Start-up step one, posted 10 seconds after the drive thread starts. Leftover
                // copies are removed so it runs once.
                unloadToStash();
                removeMessage(6702);
                break;
            case 20000:
                // Posted by reqShip after 10 ms. The queue copy is removed here, as the slot is
                // started by lift move.
                ship((Integer) msg.obj, true);
                break;
            case 20001:
                // Retry from reqShip: the count rides in obj, level and cell in arg1 and arg2.
                reqShip(msg.arg1, msg.arg2, (Integer) msg.obj);
                break;
            case 2:
                int result = msg.arg1;
                int errCode = msg.arg2;
                TcnLog.getInstance().LoggerInfo("commonDrive", "DriveMiTuan", "--------自检----", " --CMD_SELF_CHECK 111 result " + result + " errcode " + errCode);
                break;
            case 6001:
                // 0 clears repair mode. 1 sets it and reports state 4.
                int msgStatus = msg.arg1;
                if (msgStatus == 0) {//运行中
                    IS_REPAIR_STATE = false;
                } else if (msgStatus == 1) {//复位状态
                    IS_REPAIR_STATE = true;
                    sendMessageServer(20009, 4, -1, null);//通知服务端系统状态复位
                }
                break;
            case 10000:
                // While the spring unit's serial port is not ready, the slot info query is resent
                // and this check is scheduled again in 5 seconds.
                if (!DriveMiTuanSpring.getInstance().isSeriPortOk()) {//串口未就绪时，重新请求货道信息并延时再查
                    BoardGroupControl.getInstance().getGroupInfo(msg.arg1);
                    DriveMiTuanSpring.getInstance().reqSlotNoInfo((Integer) msg.obj, msg.arg2, msg.arg1, (byte) 0);
                    DriveMiTuanSpring.getInstance().sendMessageDelay(false, 10000, msg.arg1, msg.arg2, 5000L, msg.obj);
                }
                break;
            case 2511:
                // Answers a pending REPORT_RACK_STATUS once, 3 seconds later. A stored drive error
                // above 0 reports stop; otherwise available. arg2 1 is tagged full and any other
                // value empty.
                if (msg.arg1 == 18) {
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "CMD_QUERY_PARAMETERS m_bNeedReportRackStatus: " + m_bNeedReportRackStatus + " arg2: " + msg.arg2 + " m_iErrCode: " + m_iErrCode);
                    if (m_bNeedReportRackStatus) {
                        m_bNeedReportRackStatus = false;
                        if (msg.arg2 == 1) {
                            if (m_iErrCode > 0)
                                sendMessageDelayServer(20018, msg.arg1, m_iErrCode, 3000L, "full");
                            else
                                sendMessageDelayServer(20019, msg.arg1, 0, 3000L, "full");
                        } else {//空
                            if (m_iErrCode > 0)
                                sendMessageDelayServer(20018, msg.arg1, m_iErrCode, 3000L, "empty");
                            else
                                sendMessageDelayServer(20019, msg.arg1, 0, 3000L, "empty");
                        }
                    }
                }
                break;
            case 10:
                // While a full slot scan runs, each result is passed on as 144 with false and
                // nothing more is done here.
                if (DriveMiTuanSpring.getInstance().isQueryingAllSlotNo()) {//有检查货道信息的标识
                    sendMessageToVendControl(144, msg.arg1, msg.arg2, false);
                    return;
                }
                boolean bCheckSlotStatus = false;
                if (null != msg.obj) {//此为标志位，true时需要检查货道状态
                    bCheckSlotStatus = ((MsgToSend) msg.obj).getBValue();
                }
                if (bCheckSlotStatus) {
                    sendMessageToVendControl(145, msg.arg1, msg.arg2, true);
                } else {
                    GroupInfo groupInfo = BoardGroupControl.getInstance().getGroupInfoNext(DriveMiTuanSpring.getInstance().getCurrentSerptGrp(),DriveMiTuanSpring.getInstance().getCurrentGroupNumber());
                    // No next group, or an arg1 of 0 or below, ends the scan with 144 true.
                    // Otherwise 144 false reports progress and the next group is prepared.
                    if (null == groupInfo || groupInfo.getID() < 0 || msg.arg1 <= 0) {//搜寻完所有的货道
                        sendMessageToVendControl(144, msg.arg1, msg.arg2, true);
                    } else {
                        //进行下一个设置
                        sendMessageToVendControl(144, msg.arg1, msg.arg2, false);
                        int startSlotNo = BoardGroupControl.getInstance().getFirstSlotNo(groupInfo);
                        int addrSlotNo = BoardGroupControl.getInstance().getAddrSlotNo(groupInfo.getBoardType(), startSlotNo);
                        BoardGroupControl.getInstance().getGroup(groupInfo.getBoardGrpNo());
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "CMD_QUERY_SLOTNO_EXISTS : ", " startSlotNo: " + startSlotNo + " addrSlotNo: " + addrSlotNo + " BoardGrpNo: " + groupInfo.getBoardGrpNo());
                        // Boards of type 5 schedule the next slot query (10000) 1 second later.
                        if (5 == groupInfo.getBoardType()) {
                            DriveMiTuanSpring.getInstance().sendMessageDelay(false, 10000, 101, 3, 1000L, 2);
                        }
                    }
                }
                break;
            case 41:
            case 43:
                // Result of one spring dispensing step. arg1 is the slot, arg2 the outcome (2
                // dropped, 3 failed) and the message's errCode a drive code. 209 comes from a
                // missing reply, 3 from a blocked sensor and 9 from busy.
                MsgToSend msgToSend = (MsgToSend) msg.obj;
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "CMD_SHIP_STEP getErrCode: " + msgToSend.getErrCode() + " m_iNeedShipContinuCount: " + m_iNeedShipContinuCount + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size() + " 掉货结果iShipStatus："+msg.arg2);
                // If any action is running and the step answered busy (9), every running action
                // gets its busy refusal, its flag is freed and processing stops.
                if(!pick_to_funnel_is_running || !unload_to_stash_is_running || !unload_is_running){//有动作在执行中
                    if (msgToSend.getErrCode() == 9){//忙的时候直接回复忙
                        if(!pick_to_funnel_is_running){
                            pick_to_funnel_is_running = true;
                            sendBusyPick();
                        }
                        if(!unload_to_stash_is_running){
                            unload_to_stash_is_running = true;
                            sendBusyUnloadToStash();
                        }
                        if(!unload_is_running){
                            unload_is_running = true;
                            sendBusyUnload();
                        }
                        return;
                    }
                }
                m_iNeedShipContinuCount = 0;
                int iShipSlotNoStep = msg.arg1;
                int iShipStatus = msg.arg2;
                int slotNo = msgToSend.getDataInt();
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "掉货结果在此 CMD_SHIP_STEP iShipSlotNoStep: " + iShipSlotNoStep + " iShipStatus: " + iShipStatus + " slotNo: " + slotNo + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size() + " shipCurrentCount: " + shipCurrentCount);
                String data = "";
                // The 209 case uses pram1, set in sendNoDataCmd, to choose the report: 1 pick, 2
                // stash unload, 3 unload. Each one sends, frees its flag and logs to history.
                if (msgToSend.getErrCode() == 209) {
                    int oldStep = msgToSend.getPram1();
                    if (oldStep == 1) { //取货到漏斗
                        data = getPickToFunnelDone(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), iShipSlotNoStep);
                        if (!TextUtils.isEmpty(data)){
                            bIsPickToFunnelDone = false;
                            sendMessageServer(20012, msg.arg1, convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), data);
                            pick_to_funnel_is_running = true;//把动作标志置为true,可以接收动作
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(pick_to_funnel_action_id);
                            historyActionBean.setAction_status(m_iErrCode);
                            historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),iShipSlotNoStep));
                            historyActionBean.setDoType(20012);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(20024,historyActionBean);
                        }
                    }else if (oldStep == 2) { //卸货到收货区
                        data = getUnloadToStashDone("failed",convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()));
                        if (!TextUtils.isEmpty(data)) {
                            bIsUnloadToStashlDone = false;
                            sendMessageServer(20014, msg.arg1, convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), data);
                            unload_to_stash_is_running = true;//把动作标志置为true,可以接收动作
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_to_stash_action_id);
                            historyActionBean.setAction_status(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()));
                            historyActionBean.setStatus("failed");
                            historyActionBean.setDoType(20014);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(20024,historyActionBean);
                        }
                    }else if (oldStep == 3) {
                        data = getUnloadDone("failed",convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()));
                        if (!TextUtils.isEmpty(data)) {
                            bIsUnloadDone = false;
                            sendMessageServer(20016, msg.arg1, convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), data);
                            unload_is_running = true;//把动作标志置为true,可以接收动作
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_action_id);
                            historyActionBean.setAction_status(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()));
                            historyActionBean.setStatus("failed");
                            historyActionBean.setDoType(20016);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(20024,historyActionBean);
                        }
                    }
                    // Steps 1 to 3 end here. For any other step, a pick-to-funnel report with 209 is
                    // tried. Only if it yields text does the handler return; otherwise the result
                    // still falls through to the shipped or failed handling below.
                    if (oldStep >= 1 && oldStep <= 3) {
                        // Steps 1 to 3 have already been reported above, so processing stops here.
                        return;
                    }
                    data = getPickToFunnelDone(209,iShipSlotNoStep);
                    if (!TextUtils.isEmpty(data)){
                        bIsPickToFunnelDone = false;
                        pick_to_funnel_is_running = true;
                        sendMessageServer(20012, msg.arg1, convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), data);
                        return;
                    }
                }else if(msgToSend.getErrCode() == 3 && m_iNeedShipContinuCount<3 && DriveMiTuanSpring.getInstance().isShipStepUseCheck()){
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "光检被挡 上报  CMD_SHIP_STEP iShipSlotNoStep: " + iShipSlotNoStep + " iShipStatus: " + iShipStatus + " slotNo: " + slotNo + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size() + " shipCurrentCount: " + shipCurrentCount);
                    if(shipCurrentCount <= 0 && shipCurrentCountRight <= 0){
                        msgToSend.setErrCode(203);
                        data = getPickToFunnelDone(203,iShipSlotNoStep);
                    }else{
                        isPickFunneling2Unload = msg.arg1;
                        DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip(0);
                    }

                    if (!TextUtils.isEmpty(data)){
                        bIsPickToFunnelDone = false;
                        pick_to_funnel_is_running = true;
                        sendMessageServer(20012, msg.arg1, convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), data);
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(pick_to_funnel_action_id);
                        historyActionBean.setAction_status(m_iErrCode);
                        historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),iShipSlotNoStep));
                        historyActionBean.setDoType(20012);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(20024,historyActionBean);
                    }
                    return;
                }

                // Dropped item: the side's count goes up by one. If the side still has queued
                // items, shipNext continues; otherwise the pick is reported with code 0 and the
                // side is freed. Example: slot 5 with count 2 gives queue [5, 5]; ship removes
                // one; the first drop gives count 1 and calls shipNext, which takes the last copy;
                // the second drop gives count 2, full.
                if (iShipStatus == 2) {//掉货成功
                    if (isSlotNoLeft(iShipSlotNoStep)) {//左货道
                        shipCurrentCount += 1;
                        if (m_ShipCountListLeft.size() > 0) {
                            shipNext(iShipSlotNoStep);
                            return;
                        } else {
                            data = getPickToFunnelDone(0,iShipSlotNoStep);
                            if (!TextUtils.isEmpty(data)) {
                                bIsPickToFunnelDone = false;
                                pick_to_funnel_is_running = true;//把动作标志置为true,可以接收动作
                                sendMessageServer(20012, msg.arg1, m_iErrCode, data);
                                historyActionBean.setType(TYPE_RESPONSE);
                                historyActionBean.setAction_id(pick_to_funnel_action_id);
                                historyActionBean.setAction_status(0);
                                historyActionBean.setStatus(getPickToFunnelDoneStatus(0,iShipSlotNoStep));
                                historyActionBean.setDoType(20012);
                                historyActionBean.setInsertTime();
                                sendMessageToHistory(20024,historyActionBean);
                            }
                            bIsShippingLeft = false;
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "CMD_SHIP_STEP SHIP_STATUS_SUCCESS getErrCode: " + msgToSend.getErrCode() + " iShipSlotNoStep: " + iShipSlotNoStep + " 左柜掉货完成");
                        }
                    } else if (isSlotNoRight(iShipSlotNoStep)) {//右货道
                        shipCurrentCountRight += 1;
                        if (m_ShipCountListRight.size() > 0) {
                            shipNext(iShipSlotNoStep);
                            return;
                        } else {
                            data = getPickToFunnelDone(0,iShipSlotNoStep);
                            if (!TextUtils.isEmpty(data)) {
                                bIsPickToFunnelDone = false;
                                pick_to_funnel_is_running = true;//把动作标志置为true,可以接收动作
                                sendMessageServer(20012, msg.arg1, m_iErrCode, data);
                                historyActionBean.setType(TYPE_RESPONSE);
                                historyActionBean.setAction_id(pick_to_funnel_action_id);
                                historyActionBean.setAction_status(0);
                                historyActionBean.setStatus(getPickToFunnelDoneStatus(0,iShipSlotNoStep));
                                historyActionBean.setDoType(20012);
                                historyActionBean.setInsertTime();
                                sendMessageToHistory(20024,historyActionBean);
                            }
                            bIsShippingRight = false;
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "CMD_SHIP_STEP SHIP_STATUS_SUCCESS getErrCode: " + msgToSend.getErrCode() + " iShipSlotNoStep: " + iShipSlotNoStep + " 右边柜掉货完成");
                        }
                    } else {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "CMD_SHIP_STEP SHIP_STATUS_SUCCESS getErrCode: " + msgToSend.getErrCode() + " iShipSlotNoStep: " + iShipSlotNoStep + "  所有逻辑都没有走");
                    }
                } else if (iShipStatus == 3) {//掉货失败
                    if (isSlotNoLeft(iShipSlotNoStep)) {//左货道
                        if (m_ShipCountListLeft.size() > 0) {
                            shipNext(iShipSlotNoStep);
                            return;
                        } else {
                            bIsShippingLeft = false;
                            data = getPickToFunnelDone(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),iShipSlotNoStep);
                            if (!TextUtils.isEmpty(data)) {
                                bIsPickToFunnelDone = false;
                                pick_to_funnel_is_running = true;//把动作标志置为true,可以接收动作
                                sendMessageServer(20012, msg.arg1, convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), data);
                                historyActionBean.setType(TYPE_RESPONSE);
                                historyActionBean.setAction_id(pick_to_funnel_action_id);
                                historyActionBean.setAction_status(m_iErrCode);
                                historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),iShipSlotNoStep));
                                historyActionBean.setDoType(20012);
                                historyActionBean.setInsertTime();
                                sendMessageToHistory(20024,historyActionBean);
                            }
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "CMD_SHIP_STEP SHIP_STATUS_FAIL getErrCode: " + msgToSend.getErrCode() + " iShipSlotNoStep: " + iShipSlotNoStep + " 左柜掉货失败");
                        }
                    } else if (isSlotNoRight(iShipSlotNoStep)) {//右货道
                        if (m_ShipCountListRight.size() > 0) {
                            shipNext(iShipSlotNoStep);
                            return;
                        } else {
                            bIsShippingRight = false;
                            data = getPickToFunnelDone(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),iShipSlotNoStep);
                            if (!TextUtils.isEmpty(data)) {
                                bIsPickToFunnelDone = false;
                                pick_to_funnel_is_running = true;//把动作标志置为true,可以接收动作
                                sendMessageServer(20012, msg.arg1, convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), data);
                                historyActionBean.setType(TYPE_RESPONSE);
                                historyActionBean.setAction_id(pick_to_funnel_action_id);
                                historyActionBean.setAction_status(m_iErrCode);
                                historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),iShipSlotNoStep));
                                historyActionBean.setDoType(20012);
                                historyActionBean.setInsertTime();
                                sendMessageToHistory(20024,historyActionBean);
                            }
                            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "CMD_SHIP_STEP SHIP_STATUS_FAIL getErrCode: " + msgToSend.getErrCode() + " iShipSlotNoStep: " + iShipSlotNoStep + " 右柜掉货失败");
                        }
                    }
                }
                break;
            case 84:
                // A command that got no reply; sendNoDataCmd turns it into the matching failure.
                sendNoDataCmd(msg.arg1, msg.arg2, (MsgToSend) msg.obj);
                break;
            case 2506:
                break;
            case 2508:
                // A reply after more than 10 misses reports state 2 again. Then the counter resets
                // and the status code and error code are stored.
                if(m_iCountNoDataReply>10 ){//超过10次没有回复
                    bIsStatusReported = false;
                    sendMessageServer(20009, 2, -1, null);

                }
                m_iCountNoDataReply = 0;
                m_iQueryStatus = msg.arg1;
                m_iErrCode = msg.arg2;
                // Every status reply reports state 4 or 2 depending on the lift unit's repair
                // state. 20009 sends only when the value changes.
                if (DriveMiTuan0203Bcc.getInstance().isRepairState()) {//当前设备处于复位状态
                    IS_SYSTEM_START = false;
                    IS_REPAIR_STATE = true;
                    sendMessageServer(20009, 4,-1, null);
                }else{//当前设备处于运行中
                    IS_REPAIR_STATE = false;
                    sendMessageServer(20009, 2, -1, null);
                }
                // Drive error codes other than 0 and 23 are sent as exception text made of a fixed
                // prefix and the code.
                if(m_iErrCode != 23 && m_iErrCode != 0){
                    sendMessageServer(20024, -1, -1, "TCN_"+m_iErrCode);
                }
                break;
            case 2579:
                // These codes only ask the lift unit to run its delayed status queries again.
                DriveMiTuan0203Bcc.getInstance().reqQueryActionStatusToStepDelay(true);
                break;
            case 2577:
                DriveMiTuan0203Bcc.getInstance().reqQueryActionStatusToShipDelay(true);
                break;
            case 2573:
                DriveMiTuan0203Bcc.getInstance().reqQueryShipTestStatusDelay();
                break;
            case 2572:
                DriveMiTuan0203Bcc.getInstance().reqQueryShipStatusDelay();
                break;
            case 2574:
                TcnLog.getInstance().LoggerError("ComponentDrives", "DriveMiTuan", "handMessageDrives------","--arg1: "+msg.arg1+" -----arg2:"+msg.arg2);
                break;
            case 2575:
                DriveMiTuan0203Bcc.getInstance().reqQueryActionStatusDelay();
                break;
            case 2576:
                MsgToSend msgToSendData = (MsgToSend) msg.obj;
                // pram1 is the action type (1 lift move, 2 unload to stash, 3 unload), dataInt the
                // floor for lift moves and arg2 the result (2 done, 3 failed).
                int iActionTypeShip = msgToSendData.getPram1();
                int iActionValueShip = msgToSendData.getPram2();
                int iActionDataIntShip = msgToSendData.getDataInt();
                TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "iActionTypeShip: " + iActionTypeShip + " iActionValueShip: " + iActionValueShip + " arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " shipCurrentCount: " + shipCurrentCount + " shipCurrentCountRight: " + shipCurrentCountRight + " iActionDataIntShip: " + iActionDataIntShip + " IS_SYSTEM_START " + IS_SYSTEM_START +" isPickFunneling2Unload "+isPickFunneling2Unload+" errCode "+msgToSendData.getErrCode());
                if (iActionTypeShip == 1) {//这里处理的是升降机的消息
                    if (iActionDataIntShip == 8) {//移动到卸货层
                        LogX("升降机移动到卸货层", "升降结果代码:" + msg.arg2 + " 故障代码:" + msgToSendData.getErrCode());

                        // Arrival at the unload floor: a full bin fails the stash unload with 201;
                        // otherwise the belt starts for the slot.
                        if (msg.arg2 == 2) {//移动到卸货层完成
                            if(DriveMiTuan0203Bcc.getInstance().isUnloadFulls()){//如果当前料盒满了
                                msgToSendData.setErrCode(201);
                                data = getUnloadToStashDone("failed",convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()));
                                if (!TextUtils.isEmpty(data)) {
                                    bIsUnloadToStashlDone = false;
                                    sendMessageServer(20014, msg.arg1, convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()), data);
                                    unload_to_stash_is_running = true;//把动作标志置为true,可以接收动作
                                    historyActionBean.setType(TYPE_RESPONSE);
                                    historyActionBean.setAction_id(unload_to_stash_action_id);
                                    historyActionBean.setAction_status(convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()));
                                    historyActionBean.setStatus("failed");
                                    historyActionBean.setDoType(20014);
                                    historyActionBean.setInsertTime();
                                    sendMessageToHistory(20024,historyActionBean);
                                }
                            }else{//料盒没满
                                DriveMiTuan0203Bcc.getInstance().reqMoveBeltStartToShip(msgToSendData.getSlotNo());
                            }
                        } else if (msg.arg2 == 3) {//移动到卸货层失败
                            data = getUnloadToStashDone("failed",convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()));
                            if (!TextUtils.isEmpty(data)) {
                                bIsUnloadToStashlDone = false;
                                sendMessageServer(20014, msg.arg1, convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()), data);
                                unload_to_stash_is_running = true;//把动作标志置为true,可以接收动作
                                historyActionBean.setType(TYPE_RESPONSE);
                                historyActionBean.setAction_id(unload_to_stash_action_id);
                                historyActionBean.setAction_status(convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()));
                                historyActionBean.setStatus("failed");
                                historyActionBean.setDoType(20014);
                                historyActionBean.setInsertTime();
                                sendMessageToHistory(20024,historyActionBean);
                            }
                        }
                    }else if (iActionDataIntShip >= 1  && iActionDataIntShip<=7) {//移动到指定层
                        LogX("升降机移动到第" + iActionDataIntShip + "层","升降结果代码:" + msg.arg2 + " 升降故障代码:" + msgToSendData.getErrCode() + " 需要出货的货道号:"+msg.arg1);
                        // Arrival at a floor from 1 to 7 marks the lift as in place, which lets
                        // reqShip add the other side's slot. It then starts the spring step for
                        // slot arg1.
                        if (msg.arg2 == 2) {//移动完成，开始出货
                            bHasMovedToFloorToShip = true;
                            Coil_info coil_info = VendDBControl.getInstance().getCoilInfo(msg.arg1);
                            DriveMiTuanSpring.getInstance().reqShipStep(coil_info.getCoil_id(),msg.arg1,TcnShareUseData.getInstance().isDropSensorCheck());//出货步骤
                        } else if (msg.arg2 == 3) {//移动失败
                            data = getPickToFunnelDone(convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()),msg.arg1);
                            if(!TextUtils.isEmpty(data)){
                                bIsPickToFunnelDone = false;
                                sendMessageServer(20012, msg.arg1, convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()), data);
                                pick_to_funnel_is_running = true;//把动作标志置为true,可以接收动作
                                historyActionBean.setType(TYPE_RESPONSE);
                                historyActionBean.setAction_id(pick_to_funnel_action_id);
                                historyActionBean.setAction_status(convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()));
                                historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()),msg.arg1));
                                historyActionBean.setDoType(20012);
                                historyActionBean.setInsertTime();
                                sendMessageToHistory(20024,historyActionBean);
                            }
                            if (msg.arg1 > 100) {//货道在右边
                                bIsShippingRight = false;
                            } else {//货道在左边
                                bIsShippingLeft = false;
                            }
                        }
                    }
                } else if (iActionTypeShip == 2) {//卸货到收货区
                    // The stash unload has finished, so a pick paused by a blocked sensor resumes
                    // first, with the lift moved back to the saved slot.
                    if(isPickFunneling2Unload != -1){
                        shipNextMoveSlot(isPickFunneling2Unload);
                        isPickFunneling2Unload = -1;
                    }
                    unload_to_stash_is_running = true;//把动作标志置为true,可以接收动作
                    // The start-up stash unload is not reported. The flag is cleared and the
                    // unload to the receiving point (6703) follows.
                    if (IS_SYSTEM_START) {//系统启动中时，消息不上报，直接发送6703
                        IS_SYSTEM_START = false;
                        sendMessage(6703, -1, -1, null);
                        return;
                    }
                    if (msg.arg2 == 2) {//成功
                        // Success reports code 0, or 205 when the drive sets bValue.
                        data = getUnloadToStashDone("succeeded",!msgToSendData.getBValue()?0:205);
                        if (!TextUtils.isEmpty(data)) {
                            bIsUnloadToStashlDone = false;
                            sendMessageServer(20014, msg.arg1, convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()), data);
                            unload_to_stash_is_running = true;//把动作标志置为true,可以接收动作
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_to_stash_action_id);
                            historyActionBean.setAction_status(0);
                            historyActionBean.setStatus("succeeded");
                            historyActionBean.setDoType(20014);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(20024,historyActionBean);
                        }
                    } else if (msg.arg2 == 3) {//失败
                        // A failure uses the drive code, or 205 when bValue is set. The arg2
                        // posted to 20014 still uses the unchanged drive code.
                        int failCode = !msgToSendData.getBValue()?msgToSendData.getErrCode():205;
                        data = getUnloadToStashDone("failed",convertErrCode(msgToSendData.getSerialType(), failCode));
                        if (!TextUtils.isEmpty(data)) {
                            bIsUnloadToStashlDone = false;
                            sendMessageServer(20014, msg.arg1, convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()), data);
                            if(null == historyActionBean){
                                historyActionBean = new HistoryActionBean();
                            }
                            unload_to_stash_is_running = true;//把动作标志置为true,可以接收动作
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_to_stash_action_id);
                            historyActionBean.setAction_status(convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()));
                            historyActionBean.setStatus("failed");
                            historyActionBean.setDoType(20014);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(20024,historyActionBean);
                        }
                    }
                } else if (iActionTypeShip == 3) {
                    // Read before the flag is set to true. A true value means no server UNLOAD was
                    // running, which is the start-up unload from 6703, and the success code is
                    // then replaced by 202.
                    boolean isSystemStartUnload = unload_is_running;
                    UNLOAD_STACH_COMPLETE = false;
                    unload_is_running = true;
                    if (msg.arg2 == 2) {//正常完成卸货
                        // Success is reported as 205 when the flag is set and as 202 for the
                        // start-up unload (no server unload in progress), overriding both.
                        int success = msgToSendData.getBValue()?205:0;
                        if (isSystemStartUnload) {
                            success = 202;
                        }
                        data = getUnloadDone("succeeded", success);
                        if (!TextUtils.isEmpty(data)) {
                            bIsUnloadDone = false;
                            sendMessageServer(20016, msg.arg1, 0, data);
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_action_id);
                            historyActionBean.setAction_status(success);
                            historyActionBean.setStatus("succeeded");
                            historyActionBean.setDoType(20016);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(20024,historyActionBean);
                        }
                        unload_is_running = true;//把动作标志置为true,可以接收动作
                    } else if (msg.arg2 == 3) {//卸货失败
                        // The failure code is reset to 0, or 205 when bValue is set.
                        // convertErrCode returns 0 unchanged, so a plain failure reports code 0.
                        msgToSendData.setErrCode(0);
                        if(msgToSendData.getBValue()){
                            msgToSendData.setErrCode(205);
                        }
                        unload_is_running = true;//把动作标志置为true,可以接收动作
                        data = getUnloadDone("failed",convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()));
                        if (!TextUtils.isEmpty(data)) {
                            bIsUnloadDone = false;
                            sendMessageServer(20016, msg.arg1, convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()), data);
                            if(null == historyActionBean){
                                historyActionBean = new HistoryActionBean();
                            }
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_action_id);
                            historyActionBean.setAction_status(convertErrCode(msgToSendData.getSerialType(), msgToSendData.getErrCode()));
                            historyActionBean.setStatus("failed");
                            historyActionBean.setDoType(20016);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(20024,historyActionBean);
                        }
                    }
                }
                break;
            case 112:
                // First step of a pick on the lift unit. pram1 becomes 1 so a later no-reply maps
                // to the pick report. arg2 1 frees both sides and reports the pick failed.
                TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon",  "CMD_ACTION_DO_STEP1 arg1: " + msg.arg1 + " arg2: " + msg.arg2);
                msgToSend = (MsgToSend) msg.obj;
                msgToSend.setPram1(1);
                if (msg.arg2 == 1) { //上报取货失败
                    bIsShippingRight = false;
                    bIsShippingLeft = false;
                    data = getPickToFunnelDone(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),msg.arg1);//上报失败
                    if(!TextUtils.isEmpty(data)){
                        bIsPickToFunnelDone = false;
                        pick_to_funnel_is_running = true;//把动作标志置为true,可以接收动作
                        sendMessageServer(20012, msg.arg1, convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), data);
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(pick_to_funnel_action_id);
                        historyActionBean.setAction_status(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()));
                        historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),msg.arg1));
                        historyActionBean.setDoType(20012);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(20024,historyActionBean);
                    }
                }
                break;
            case 113:
                // Second step: pram1 becomes 2. arg2 0 starts slot arg1 by lift move, without
                // removing a queue copy. arg2 1 frees both sides and reports the pick failed.
                TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon",  "CMD_ACTION_DO_STEP2 arg1: " + msg.arg1 + " arg2: " + msg.arg2+" m_ShipCountListLeft.size："+ m_ShipCountListLeft.size() +" m_ShipCountListRight.size："+ m_ShipCountListRight.size());
                msgToSend = (MsgToSend) msg.obj;
                msgToSend.setPram1(2);
                if (msg.arg2 == 0) {//取货成功了
                    ship(msg.arg1,false);
                } else if (msg.arg2 == 1) {//取货失败了
                    bIsShippingRight = false;
                    bIsShippingLeft = false;
                    data = getPickToFunnelDone(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),msg.arg1);//上报失败
                    if(!TextUtils.isEmpty(data)){
                        bIsPickToFunnelDone = false;
                        pick_to_funnel_is_running = true;//把动作标志置为true,可以接收动作
                        sendMessageServer(20012, msg.arg1, convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()), data);
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(pick_to_funnel_action_id);
                        historyActionBean.setAction_status(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()));
                        historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgToSend.getSerialType(), msgToSend.getErrCode()),msg.arg1));
                        historyActionBean.setDoType(20012);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(20024,historyActionBean);
                    }
                }
                break;
            case 114:
                int resultCode = msg.arg2;
                break;
            case 20010://定时心跳查询
                // Once-a-second tick. After more than COUNT_MAX quiet ticks it sends a status
                // heartbeat query. The reply arrives as 2508.
                if (COUNT_PERIOD > COUNT_MAX) {
                    COUNT_PERIOD = 0;
                    DriveMiTuan0203Bcc.getInstance().reqQueryStatusHeart(1, (byte) 0);
                }
                COUNT_PERIOD++;
                sendMessageDelay(20010, -1, -1, 1000L, null);
                break;
            default:
                break;
        }
    }

    /***
     * 后台通信服务单元
     * 接收平台指令
     */
    private class ServerHandler extends Handler {
        /**
         * Built in ThreadServer.onLooperPrepared with no Looper argument, so it runs on that
         * thread.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handMessageServer(msg);
        }
    }

    /***
     * 智能柜通信处理单元
     * 与智能柜通信, 并处理来自智能柜的消息
     */
    private class CommunicationHandler extends Handler {
        /**
         * Built in ThreadDrive.onLooperPrepared and handed to both drive units, so their replies
         * and this class's own messages share one queue.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 处理来自智能柜的消息
            handMessageDriveCommon(msg);
        }
    }

    /*** ************************* 忙碌状态 ********************************   ***/
    /***
     * 通知取指令忙碌中
     */
    private void sendBusyUnload() {
        // 直接返回API告知当前是忙碌状态
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD", " UNLOAD 命令未执行完毕 禁止执行");
        // Refuses the running unload with 303, using the stored unload action id and a fixed
        // request id. The history entry uses doType 20015.
        long lPickActionId = unload_action_id;
        // 卸货/取货命令未完成，拒绝下发
        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUnloadDoneCmd("failed", String.valueOf(303), m_serialNo, m_deviceId, "UNLOAD_DONE_001" , lPickActionId, status_code), mTcnFutureListener);

        historyActionBean.setRequest_id("UNLOAD_DONE_001");
        historyActionBean.setInterfaceName("UNLOAD_DONE");
        historyActionBean.setType(this.TYPE_RESPONSE);
        historyActionBean.setAction_id(lPickActionId);
        historyActionBean.setAction_status(303);
        historyActionBean.setCell(-1);
        historyActionBean.setLevel(-1);
        historyActionBean.setCount(-1);
        historyActionBean.setStatus("failed");
        historyActionBean.setDoType(20015);
        historyActionBean.setInsertTime();
        sendMessageToHistory(20024, historyActionBean);
    }

    /***
     * 通知接货忙碌中
     */
    private void sendBusyUnloadToStash() {
        // 直接返回API告知当前是忙碌状态
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", "UNLOAD_TO_STASH 命令忙碌 禁止执行");
        // Refuses the running stash unload with 302, using the stored action id and a fixed
        // request id. The history entry uses doType 20013.
        long lPickActionId = unload_to_stash_action_id;
        // 卸货到仓命令未完成，拒绝下发
        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUploadToStashDoneCmd("failed", String.valueOf(302), null, m_serialNo, m_deviceId, "UNLOAD_TO_STASH_DONE_001", lPickActionId, status_code), mTcnFutureListener);

        historyActionBean.setRequest_id("UNLOAD_TO_STASH_DONE_001");
        historyActionBean.setInterfaceName("UNLOAD_TO_STASH_DONE");
        historyActionBean.setType(this.TYPE_RESPONSE);
        historyActionBean.setAction_id(lPickActionId);
        historyActionBean.setAction_status(302);
        historyActionBean.setCell(-1);
        historyActionBean.setLevel(-1);
        historyActionBean.setCount(-1);
        historyActionBean.setStatus("failed");
        historyActionBean.setDoType(20013);
        historyActionBean.setInsertTime();
        sendMessageToHistory(20024, historyActionBean);
    }

    /***
     * 忙碌状态下，通知取货
     */
    private void sendBusyPick() {
        // 直接返回API告知当前是忙碌状态
        long lPickActionId = pick_to_funnel_action_id;
        headJsonObject.get("request_id").getAsString();
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "PICK_TO_FUNNEL", " PICK_TO_FUNNEL 命令忙碌 禁止执行");
        // Refuses the running pick with 301, count 0, level and cell -1, a fixed request id and
        // the stored pick action id.
        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(-1, -1,  0, "none", String.valueOf(301), null, m_serialNo, m_deviceId, "busy_id_001_request", lPickActionId, status_code), mTcnFutureListener);

        historyActionBean.setRequest_id("busy_id_001_request");
        historyActionBean.setInterfaceName("PICK_TO_FUNNEL_DONE");
        historyActionBean.setType(this.TYPE_RESPONSE);
        historyActionBean.setAction_id(lPickActionId);
        historyActionBean.setAction_status(301);
        historyActionBean.setCell(-1);
        historyActionBean.setLevel(-1);
        historyActionBean.setCount(0);
        historyActionBean.setStatus("none");
        historyActionBean.setDoType(20012);
        historyActionBean.setInsertTime();
        sendMessageToHistory(20024, historyActionBean);
    }

    /***
     * 对象序列化成 json 字符
     *
     * @param pObject
     * @return String
     */
    public static String objectToJson(Object pObject) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(pObject);
    }

    /***
     * 转换为精确的错误码
     *
     * @param switch_state 切换的状态
     * @param errcode 单个错误码
     * @return int
     */
    public int convertErrCode(int switch_state, int errcode) {
        // Code 0 comes back unchanged. Any code in NEED_HUMAN_OPERATOR also reports state 6.
        // Serial types 2 and 3 multiply the code by 100; other types return it unchanged. Example:
        // type 2 with code 3 returns 300 and posts state 6; type 1 with code 3 returns 3.
        if(errcode == 0) {
            return errcode;
        }

        if(useArraysBinarySearch(NEED_HUMAN_OPERATOR, errcode)) {
            this.sendMessageServer(20009, 6, -1, null);
        }

        switch (switch_state) {
            case 3:
            case 2:
                break;
            default:
                return errcode;
        }

        // 单个故障错误码进行转换 [乘以 100]
        return errcode * 100;
    }

    /*** ************************* 报告发送 ******************************** ***/
    /***
     * 卸货到暂存仓
     */
    public void unloadToStash() {
        // Local repair mode sends a UI notice and stops. Repair in the lift unit, or a unit that
        // cannot unload now, only logs and stops. Each refusal clears the start-up flag.
        if(IS_REPAIR_STATE) {
            IS_SYSTEM_START = false;
            sendUnloadToTempStoreCompleteMessage("当前为维护模式");
            return;
        }

        if(DriveMiTuan0203Bcc.getInstance().isRepairState()) {
            IS_SYSTEM_START = false;
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", " 卸货到暂存仓 当前为维护模式: ");
            return;
        }

        // 检测是否允许卸货到暂存仓
        if(DriveMiTuan0203Bcc.getInstance().isCannotUnloadToStash()) {
            IS_SYSTEM_START = false;
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", " 卸货到暂存仓 忙碌: ");
            return;
        }

        sendUnloadToTempStoreCompleteMessage("卸货到暂存仓");

        // 清空定时周期执行检测的过程
        COUNT_PERIOD = 0;
        // The slot comes from the last pick's level and cell. When no coil matches, the lift is
        // asked to go to the unload floor without a slot id.
        Coil_info lCoil_info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(), m_ActionBean.getCell());
        if (lCoil_info == null) {
            DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip();
            return;
        }

        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", "unloadToStash 卸货到暂存仓 getLevel: " + m_ActionBean.getLevel()+ " getCell: " + m_ActionBean.getCell() + " getCoil_id: " + lCoil_info.getCoil_id());

        // 携带货道 ID
        DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip(lCoil_info.getCoil_id());
    }

    /***
     * 卸货到AVG
     */
    public void unloadToAVG() {
        // Same refusals as unloadToStash, except that it leaves the start-up flag alone and a busy
        // unit stops without any notice.
        if(IS_REPAIR_STATE) {
            sendUnloadToAVGCompleteMessage("当前为维护模式");
            return;
        }

        if(DriveMiTuan0203Bcc.getInstance().isRepairState()) {
            sendUnloadToAVGCompleteMessage("维护状态");
            return;
        }

        if(DriveMiTuan0203Bcc.getInstance().isCannotUnload()) {
            return;
        }

        // 清空定时周期执行检测的过程
        COUNT_PERIOD = 0;
        sendUnloadToAVGCompleteMessage("卸货到AVG");
        // Uses the last pick's level and cell; when no coil matches, the belt starts without a
        // slot id.
        Coil_info lCoil_info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(), m_ActionBean.getCell());
        if (lCoil_info == null) {
            DriveMiTuan0203Bcc.getInstance().reqUnloadBeltStartToShip();
            return;
        }
        DriveMiTuan0203Bcc.getInstance().reqUnloadBeltStartToShip(lCoil_info.getCoil_id());
    }

    /***
     * 发送服务器状态改变
     *
     * @param isConnected
     */
    public void sendServerStateChangeMessage(boolean isConnected) {
        if (m_ReceiveHandlerVendControl == null) {
            return;
        }

        Message lMessage = m_ReceiveHandlerVendControl.obtainMessage();
        lMessage.what = 6625;
        // 0 means connected and 1 disconnected.
        lMessage.arg1 = isConnected ? 0 : 1;
        m_ReceiveHandlerVendControl.sendMessage(lMessage);
    }

    /***
     * 发送取货完成信号
     *
     * @param info 信息描述
     */
    public void sendTakeGoodsDoneMessage(String info) {
        if (m_ReceiveHandlerVendControl == null) {
            return;
        }
        Message lMsg = m_ReceiveHandlerVendControl.obtainMessage();
        lMsg.what = 6620;
        lMsg.obj = info;
        m_ReceiveHandlerVendControl.sendMessage(lMsg);
    }

    /***
     * 发送卸货到暂存仓完成
     *
     * @param info 信息描述
     */
    public void sendUnloadToTempStoreCompleteMessage(String info) {
        if (m_ReceiveHandlerVendControl == null) {
            return;
        }
        Message lMsg = m_ReceiveHandlerVendControl.obtainMessage();
        lMsg.what = 6621;
        lMsg.obj = info;
        m_ReceiveHandlerVendControl.sendMessage(lMsg);
    }

    /***
     * 发送卸货到AVG完成
     *
     * @param info 信息描述
     */
    public void sendUnloadToAVGCompleteMessage(String info) {
        if (m_ReceiveHandlerVendControl == null) {
            return;
        }
        Message lMsg = m_ReceiveHandlerVendControl.obtainMessage();
        lMsg.what = 6623;
        lMsg.obj = info;
        m_ReceiveHandlerVendControl.sendMessage(lMsg);
    }

    /***
     * 发送当前日志
     *
     * @param info 信息描述
     */
    public void sendCurrentLogMessage(String info) {
        if (m_ReceiveHandlerVendControl == null) {
            return;
        }
        Message lMsg = m_ReceiveHandlerVendControl.obtainMessage();
        lMsg.what = 6624;
        lMsg.obj = info;
        m_ReceiveHandlerVendControl.sendMessage(lMsg);
    }

    /***
     * 上报维护状态到平台
     *
     * @param info 信息描述
     */
    public void sendRepairStateMessage(String info) {
        // 检测是否需要上报维护模式状态
        if(IS_REPAIR_STATE) {
            sendMessageServer(20009, 4, -1, null);
        }
    }

    /***
     * 判断层号和格子号对应的货道是否存在
     */
    public boolean isHasSoltNumber(int levelIndex, int cellIndex) {
        // Accepts only levels 1 to 6 and cells 1 to 15, and then only if the cell number is at
        // most the count of alive coils in that level's band. Example: 12 alive coils across both
        // sides in band 11 to 20 make level 2 accept cells 1 to 12.
        boolean isHasSoltNumber = false;
        if((levelIndex <= 6 && levelIndex >= 1) && (cellIndex >= 1 && cellIndex <= 15)) {
            List<LayoutInfo> layoutInfoList = this.getLayoutInfo();
            if (layoutInfoList == null) {
                return false;
            }
            for(LayoutInfo layoutInfo : layoutInfoList) {
                if(layoutInfo.getLevel() == levelIndex) {
                    if(cellIndex <= layoutInfo.getCells().size()) {
                        isHasSoltNumber = true;
                    }
                }
            }
        }
        return isHasSoltNumber;
    }

    /**
     * 判断数组中是否存在 某个数字
     *
     * @param arrays 数字库
     * @param value  数值
     * @return boolean
     */
    public static boolean useArraysBinarySearch(int[] arrays, int value) {
        // 二分查找要求数组有序, 在有序副本上查找
        int[] sortedArrays = arrays.clone();
        // Sorting a clone leaves the caller's array order untouched.
        Arrays.sort(sortedArrays);
        int a = Arrays.binarySearch(sortedArrays, value);
        if (a >= 0) {
            return true;
        }
        return false;
    }

    private JsonObject getReportActionStatus(long action_id) {
        return null;
    }

    private void LogX(String method, String info) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", method, info);
    }

    private boolean isSameCabinet(int iFirstTrayNo, int iSecondTrayNo) {
        // 判断两个层号是否在同一个柜子上(都处在左柜或者都处在右柜)
        return iFirstTrayNo < 100 && iSecondTrayNo < 100 || iFirstTrayNo > 100 && iSecondTrayNo > 100;
    }

    // 判断是否处于左柜
    private boolean isSlotNoLeft(int iFirstTrayNo) {
        return iFirstTrayNo < 100;
    }

    // 判断是否处于右柜
    private boolean isSlotNoRight(int iFirstTrayNo) {
        return iFirstTrayNo > 100;
    }

    /*************************************************************************************
     * ThreadSer 服务器发送命令接收处理线程
     * 
     *************************************************************************************/
    public class ThreadServer extends HandlerThread {
        public ThreadServer(String name) {
            super(name);
        }

        public ThreadServer(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onLooperPrepared() {
            // 填写服务器IP地址和端口
            if (TcnShareUseData.getInstance().getIPAddress().contains("tcn")) {
                TcnShareUseData.getInstance().setIPAddress("");
            }

            m_ServerHandler = new ServerHandler();

            String iPAddress = TcnShareUseData.getInstance().getIPAddress();
            if (TextUtils.isEmpty(iPAddress))
                iPAddress = "169.254.4.86"; // 默认地址

            int iSocketPort = TcnShareUseData.getInstance().getSocketPort();
            // A stored port of 9801 is replaced with 8419 and saved back.
            if (9801 == iSocketPort) {
                iSocketPort = 8419;
                TcnShareUseData.getInstance().setSocketPort(iSocketPort);
            }

            TcnLog.getInstance().LoggerInfo("DriveMiTuan", "DriveMiTuan", "ThreadServer", " Server IP: " + iPAddress  + " iSocketPort: " + iSocketPort);
            NettyClient.getInstance().init(m_context, iPAddress, iSocketPort, mTcnNettyListener);
            // The first start command goes out 5 seconds after the connection begins.
            sendMessageDelayServer(20008, -1, -1,5 * 1000, null);

            super.onLooperPrepared();
        }

        @Override
        public void run() {
            super.run();
        }

        @Override
        public boolean quit() {
            return super.quit();
        }

        @Override
        public boolean quitSafely() {
            return super.quitSafely();
        }
    }

    /*************************************************************************************
     * ThreadDrive 驱动线程
     *
     * 功能描述: 主要用来与CPT之间通信的 "通道句柄" 赋值
     *
     *************************************************************************************/
    public class ThreadDrive extends HandlerThread {
        public ThreadDrive(String name) {
            super(name);
        }

        public ThreadDrive(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onLooperPrepared() {
            // The handler is created before both units start, so they receive a handler that is
            // not null.
            m_ReceiveHandler = new CommunicationHandler();
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "ThreadDrive", "onLooperPrepared");

            // SPRING驱动通信子单元启动
            DriveMiTuanSpring.getInstance().init(m_ReceiveHandler);
            // 0203 BCC驱动通信子单元启动
            DriveMiTuan0203Bcc.getInstance().init(m_context, m_ReceiveHandler);

            IS_QUIET_PERIOD = false;
            COUNT_PERIOD = 0;
            IS_SYSTEM_START = true; // 系统启动成功
            // The start-up stash unload is scheduled 10 seconds later, with IS_SYSTEM_START set so
            // that its result chains into unloadToAVG.
            sendMessageDelay(6702, -1 ,-1, 10 *1000, null);

            // The once-a-second status tick starts 5 seconds after the thread.
            sendMessageDelay(20010, -1 ,-1, 5 *1000, null);
            super.onLooperPrepared();
        }

        @Override
        public void run() {
            super.run();
        }

        @Override
        public boolean quit() {// 释放资源并清空消息队列中所有的消息
            return super.quit();
        }

        @Override
        public boolean quitSafely() {// 释放资源不清空消息队列
            return super.quitSafely();
        }
    }

    /**
     * 客户端工具回调
     */
    private class TcnNettyListener implements NettyListener {
        @Override
        public void onMessageResponse(String messageHolder) {

            ///< 空包判断
            if (TextUtils.isEmpty(messageHolder)) {
                return;
            }


            // Any parse failure, such as text that is not JSON, no head, or no interfaceName, is
            // logged, and a running flag this message set is freed again. No reply of any kind
            // goes back to the server.
            boolean bPickIdle = pick_to_funnel_is_running;
            boolean bStashIdle = unload_to_stash_is_running;
            boolean bUnloadIdle = unload_is_running;
            try {
                // ==== 解析数据 通用逻辑初始化
                JsonParser jsonParser          = new JsonParser();
                JsonObject jsonObject          = jsonParser.parse(messageHolder).getAsJsonObject();
                JsonObject headJsonObject      = jsonObject.get("head").getAsJsonObject();

                JsonObject bodyJsonObject      = null;
                if (jsonObject.has("body")) {
                    bodyJsonObject = jsonObject.get("body").getAsJsonObject();
                }
                String interfaceName           = headJsonObject.get("interfaceName").getAsString();

                if (!interfaceName.equals("HEART_BEAT")) {
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "收到服务器下发消息:", "messageHolder: " + messageHolder);
                }

                if(m_ActionBean == null) {
                    m_ActionBean = new ActionBean();
                }

                if(historyActionBean == null) {
                    historyActionBean = new HistoryActionBean();
                }
                historyActionBean.setRack_id(m_deviceId);
                // Each message resets rack id, fixed model and vendor strings, serial number and
                // the header version on the shared record.
                historyActionBean.setModel("snbc_aps_01");
                historyActionBean.setSerialNo(m_serialNo);
                historyActionBean.setStatus_code(0);
                historyActionBean.setVersion(headJsonObject.get("version").getAsString());
                historyActionBean.setVendor("snbc");
                historyActionBean.setInsertTime();


                // ==== 解析数据
                if(!"HEART_BEAT".equals(interfaceName)) {
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "onMessageResponse : ", "jsonObject: " + jsonObject + " currentThread: " + Thread.currentThread());
                }
                if("SYSTEM_STARTED".equals(interfaceName)) {     ///< 系统启动事件
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "onMessageResponse : SYSTEM_STARTED " , "jsonObject: " + jsonObject + " bIsStarted: " + bIsStarted);

                    // Before the start was confirmed, 20008 is posted at once so that the start
                    // loop moves on to heartbeats; afterwards, pending start commands are removed.
                    if(!bIsStarted) {
                        sendMessageDelayServer(20008, -1, -1, 0, null);
                    }else{
                        removeMessageServer(20008);
                    }

                    bIsStarted = true;
                    IS_QUIET_PERIOD = false;
                    COUNT_PERIOD = 0;
                }
                else if ("REPORT_DEVICE_STATUS".equals(interfaceName)) {  ///< 上报机器状态
                    bIsStatusReported = true;
                }
                else if ("HEART_BEAT".equals(interfaceName)) {            ///< 收到心跳包
                    UNREAD_HEART_COUNT = 0;
                }
                else if ("PICK_TO_FUNNEL".equals(interfaceName)) {        ///< 取货至取货口
                    long time1 = System.currentTimeMillis();
                    // A pick needs both the pick flag and the stash flag to be free. The unload
                    // flag is not checked.
                    boolean b = unload_to_stash_is_running && pick_to_funnel_is_running;
                    if(b) {

                        pick_to_funnel_is_running = false;
                        PICK_TIME_START = time1;
                        COUNT_PERIOD = 0;
                        IS_QUIET_PERIOD = false;

                        // 向美团后台返回作响应
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);

                        long pick_ation_id = bodyJsonObject.get("action_id").getAsLong();
                        request_id = headJsonObject.get("request_id").getAsString();
                        pick_to_funnel_action_id = pick_ation_id;

                        m_ActionBean.setAction_id(pick_to_funnel_action_id);

                        String rack_id  = bodyJsonObject.get("rack_id").getAsString();
                        int level       = bodyJsonObject.get("level").getAsInt();
                        int cell        = bodyJsonObject.get("cell").getAsInt();
                        int count       = bodyJsonObject.get("count").getAsInt();

                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "PICK_TO_FUNNEL", "收到服务器下发：取货到取货仓命令 rack_id: " + rack_id + " level: " + level + " cell: " + cell + " count: " + count + " bIsShippingLeft: " + bIsShippingLeft + " bIsShippingRight: " + bIsShippingRight);

                        historyActionBean.setRequest_id(request_id);
                        historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                        historyActionBean.setType(TYPE_REQUEST);
                        historyActionBean.setAction_id(pick_to_funnel_action_id);
                        historyActionBean.setAction_status(0);
                        historyActionBean.setCell(cell);
                        historyActionBean.setLevel(level);
                        historyActionBean.setCount(count);
                        historyActionBean.setStatus("none");
                        historyActionBean.setDoType(20011);
                        historyActionBean.setInsertTime();

                        // 维护状态下拒绝执行
                        if(DriveMiTuan0203Bcc.getInstance().isRepairState()) {
                            sendRepairStateMessage("维护状态");

                            historyActionBean.setStatus(STATE_REPAIR);
                            sendMessageToHistory(20024, historyActionBean);
                            pick_to_funnel_is_running = true;
                            return ;
                        }

                        sendMessageToHistory(20024, historyActionBean);

                        // The lift unit cannot take another pick right now, so the request is
                        // refused with 301 and count 0.
                        if(DriveMiTuan0203Bcc.getInstance().isCannotShipNextRealy()) {
                            pick_to_funnel_is_running = true;
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "PICK_TO_FUNNEL", "收到服务器下发：取货到取货仓命令 但是当前不能取货 iErrcode: " + 301);

                            request_id        = headJsonObject.get("request_id").getAsString();
                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(level, cell , 0,"none", String.valueOf(301),null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code), mTcnFutureListener);

                            historyActionBean.setRequest_id(request_id);
                            historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(pick_to_funnel_action_id);
                            historyActionBean.setAction_status(301);
                            historyActionBean.setCell(cell);
                            historyActionBean.setLevel(level);
                            historyActionBean.setCount(0);
                            historyActionBean.setStatus("none");
                            historyActionBean.setDoType(20012);
                            historyActionBean.setInsertTime();

                            sendMessageToHistory(20024, historyActionBean);

                            return ;
                        }

                        // 开始取货
                        {
                            bIsPickToFunneling = true;

                            // 构造m_ActionBean
                            m_ActionBean.setCount(count);
                            m_ActionBean.setCell(cell);
                            m_ActionBean.setLevel(level);
                            m_ActionBean.setRack_id(rack_id);
                            m_ActionBean.setAction_id(pick_to_funnel_action_id);
                            m_ActionBean.setDoType(20011);

                            // 本地不存在货道判断
                            if(!isHasSoltNumber(level, cell)) {
                                pick_to_funnel_is_running = true;

                                int iErrcode = 204;
                                TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "PICK_TO_FUNNEL", "收到服务器下发：取货到取货仓命令 货道超限，货道编号不在排面内   iErrcode: " + iErrcode);

                                request_id        = headJsonObject.get("request_id").getAsString();
                                NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(level,cell, 0,"none", String.valueOf(iErrcode),null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code), mTcnFutureListener);

                                historyActionBean.setRequest_id(request_id);
                                historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                                historyActionBean.setType(TYPE_RESPONSE);
                                historyActionBean.setAction_id(pick_to_funnel_action_id);
                                historyActionBean.setAction_status(iErrcode);
                                historyActionBean.setCell(cell);
                                historyActionBean.setLevel(level);
                                historyActionBean.setCount(0);
                                historyActionBean.setStatus("none");
                                historyActionBean.setDoType(20012);
                                historyActionBean.setInsertTime();

                                sendMessageToHistory(20024, historyActionBean);

                                return ;
                            }

                            // Only the light check is started here. Dispensing begins when the 253
                            // event reports a clear result.
                            reqShipQueryLight(level, cell, count);

                        }
                    }else {
                        // 向美团后台返回作响应
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);

                        long current_action_id = bodyJsonObject.get("action_id").getAsLong();
                        String current_request_id = headJsonObject.get("request_id").getAsString();
                        // 校验请求字段
                        bodyJsonObject.get("rack_id").getAsString();
                        int pick_level    = bodyJsonObject.get("level").getAsInt();
                        int pick_cell     = bodyJsonObject.get("cell").getAsInt();
                        bodyJsonObject.get("count").getAsInt();

                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "PICK_TO_FUNNEL", " PICK_TO_FUNNEL 命令未执行完毕 禁止执行 pick state =" + pick_to_funnel_is_running + " unload " + unload_to_stash_is_running);

                        int iErrcode = 301;
                        // The busy refusal uses the new request's own ids, so the running pick's
                        // stored ids stay untouched.
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(pick_level, pick_cell , 0,"none",String.valueOf(iErrcode),null, m_serialNo, m_deviceId, current_request_id, current_action_id, status_code), mTcnFutureListener);

                        historyActionBean.setRequest_id(current_request_id);
                        historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(current_action_id);
                        historyActionBean.setAction_status(iErrcode);
                        historyActionBean.setCell(pick_cell);
                        historyActionBean.setLevel(pick_level);
                        historyActionBean.setCount(0);
                        historyActionBean.setStatus("none");
                        historyActionBean.setDoType(20012);
                        historyActionBean.setInsertTime();

                        sendMessageToHistory(20024, historyActionBean);
                    }
                }
                else if ("PICK_TO_FUNNEL_DONE".equals(interfaceName)) {   ///< 取货到取货口完成
                    // Sets the acknowledge flag, so a 20012 still pending is not sent again.
                    bIsPickToFunneling  = false;
                    bIsPickToFunnelDone = true;
                }
                else if ("UNLOAD_TO_STASH".equals(interfaceName)) {       ///< 卸货到暂存仓
                    long time1 = System.currentTimeMillis();

                    // A stash unload is refused with 302 while a stash unload or a pick is
                    // running.
                    if(!unload_to_stash_is_running || !pick_to_funnel_is_running) {
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", "UNLOAD_TO_STASH 命令未执行完毕 禁止执行 unload = " + unload_to_stash_is_running + " pick run = " + pick_to_funnel_is_running);

                        String current_request_id = headJsonObject.get("request_id").getAsString();
                        long current_action_id = bodyJsonObject.get("action_id").getAsLong();
                        int iErrcode = 302;
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUploadToStashDoneCmd("failed", String.valueOf(iErrcode),null, m_serialNo, m_deviceId, current_request_id, current_action_id, status_code), mTcnFutureListener);

                        historyActionBean.setRequest_id(current_request_id);
                        historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(current_action_id);
                        historyActionBean.setAction_status(iErrcode);
                        historyActionBean.setCell(-1);
                        historyActionBean.setLevel(-1);
                        historyActionBean.setCount(-1);
                        historyActionBean.setStatus("failed");
                        historyActionBean.setDoType(20013);
                        historyActionBean.setInsertTime();

                        sendMessageToHistory(20024, historyActionBean);

                        return ;
                    }else{
                        unload_to_stash_is_running = false;
                        PICK_TIME_START = time1;
                        COUNT_PERIOD = 0;
                        IS_QUIET_PERIOD = false;
						
						// 向美团后台返回作响应
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);

                        long interface_id = bodyJsonObject.get("action_id").getAsLong();
                        unload_to_stash_action_id = interface_id;

                        m_ActionBean.setAction_id(unload_to_stash_action_id);

                        historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                        historyActionBean.setType(TYPE_REQUEST);
                        historyActionBean.setAction_id(unload_to_stash_action_id);
                        historyActionBean.setAction_status(0);
                        historyActionBean.setCell(-1);
                        historyActionBean.setLevel(-1);
                        historyActionBean.setCount(-1);
                        historyActionBean.setStatus("none");
                        historyActionBean.setDoType(20013);
                        historyActionBean.setInsertTime();

                        // 维护状态下拒绝执行
                        if(DriveMiTuan0203Bcc.getInstance().isRepairState()) {
                            unload_to_stash_is_running = true;
                            sendRepairStateMessage("维护状态");

                            historyActionBean.setStatus(STATE_REPAIR);
                            sendMessageToHistory(20024, historyActionBean);

                            return ;
                        }

                        sendMessageToHistory(20024, historyActionBean);

                        if(DriveMiTuan0203Bcc.getInstance().isCannotUnloadToStash()) {
                            unload_to_stash_is_running = true;
                            int iErrcode = 302;
                            request_id = headJsonObject.get("request_id").getAsString();

                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", "UNLOAD_TO_STASH isCannotUnloadToStash 禁止执行");

                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUploadToStashDoneCmd("failed", String.valueOf(iErrcode),null, m_serialNo, m_deviceId, request_id, unload_to_stash_action_id, status_code), mTcnFutureListener);

                            historyActionBean.setRequest_id(request_id);
                            historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_to_stash_action_id);
                            historyActionBean.setAction_status(iErrcode);
                            historyActionBean.setCell(-1);
                            historyActionBean.setLevel(-1);
                            historyActionBean.setCount(-1);
                            historyActionBean.setStatus("failed");
                            historyActionBean.setDoType(20013);
                            historyActionBean.setInsertTime();

                            sendMessageToHistory(20024, historyActionBean);

                            return ;
                        }

                        bIsPickToFunneling = true;
                        m_ActionBean.setDoType(20013);

                        // The slot comes from the last pick's level and cell; the lift then goes
                        // to the unload floor with that slot.
                        Coil_info coil_info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(),m_ActionBean.getCell());
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", " 卸货到暂存仓 getLevel: " + m_ActionBean.getLevel() + " getCell: " + m_ActionBean.getCell() + " getCoil_id: " + coil_info.getCoil_id());

                        DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip(coil_info.getCoil_id());
                    }

                } else if ("UNLOAD_TO_STASH_DONE".equals(interfaceName)) { ///< 卸货到暂存仓完成
                    bIsPickToFunneling  = false;
                    bIsUnloadToStashlDone = true;
                }else if ("UNLOAD".equals(interfaceName)) {               ///< 卸货到接货口
                    long time1 = System.currentTimeMillis();

                    // An unload is refused with 303 only while another unload is running; pick and
                    // stash unload do not block it.
                    if(!unload_is_running) {
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD", " UNLOAD 命令未执行完毕 禁止执行" );

                        String current_request_id = headJsonObject.get("request_id").getAsString();
                        // This local shadows the field, so the refusal reports the new request's
                        // id without changing the running unload's id.
                        long unload_action_id  = bodyJsonObject.get("action_id").getAsLong();
                        int iErrcode = 303;
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUnloadDoneCmd("failed", String.valueOf(iErrcode), m_serialNo, m_deviceId, current_request_id, unload_action_id, status_code), mTcnFutureListener);

                        historyActionBean.setRequest_id(current_request_id);
                        historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(unload_action_id);
                        historyActionBean.setAction_status(iErrcode);
                        historyActionBean.setCell(-1);
                        historyActionBean.setLevel(-1);
                        historyActionBean.setCount(-1);
                        historyActionBean.setStatus("failed");
                        historyActionBean.setDoType(20015);
                        historyActionBean.setInsertTime();

                        sendMessageToHistory(20024, historyActionBean);

                        return ;
                    }else{
                        unload_is_running = false;
                        PICK_TIME_START = time1;
                        COUNT_PERIOD = 0;
                        IS_QUIET_PERIOD = false;
						
						// 向美团后台返回作响应
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);

                        long interface_id = bodyJsonObject.get("action_id").getAsLong();
                        unload_action_id = interface_id;

                        m_ActionBean.setAction_id(unload_action_id);

                        historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                        historyActionBean.setType(TYPE_REQUEST);
                        historyActionBean.setAction_id(unload_action_id);
                        historyActionBean.setAction_status(0);
                        historyActionBean.setCell(-1);
                        historyActionBean.setLevel(-1);
                        historyActionBean.setCount(-1);
                        historyActionBean.setStatus("none");
                        historyActionBean.setDoType(20015);
                        historyActionBean.setInsertTime();

                        // 维护状态下拒绝执行
                        if(DriveMiTuan0203Bcc.getInstance().isRepairState()) {
                            unload_is_running = true;

                            sendRepairStateMessage("维护状态");

                            historyActionBean.setStatus(STATE_REPAIR);
                            sendMessageToHistory(20024, historyActionBean);

                            return ;
                        }

                        sendMessageToHistory(20024, historyActionBean);


                        if(DriveMiTuan0203Bcc.getInstance().isCannotUnload()) {
                            unload_is_running = true;
                            int iErrcode = 303;
                            request_id = headJsonObject.get("request_id").getAsString();

                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUnloadDoneCmd("failed", String.valueOf(iErrcode), m_serialNo, m_deviceId, request_id, unload_action_id, status_code), mTcnFutureListener);

                            historyActionBean.setRequest_id(request_id);
                            historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_action_id);
                            historyActionBean.setAction_status(iErrcode);
                            historyActionBean.setCell(-1);
                            historyActionBean.setLevel(-1);
                            historyActionBean.setCount(-1);
                            historyActionBean.setStatus("failed");
                            historyActionBean.setDoType(20015);
                            historyActionBean.setInsertTime();

                            sendMessageToHistory(20024, historyActionBean);

                            return ;
                        }

                        bIsUnloadToStashling = true;
                        m_ActionBean.setDoType(20015);

                        Coil_info coil_info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(),m_ActionBean.getCell());

                        // The belt starts for the slot at the last pick's level and cell; the
                        // result arrives as 2576 type 3.
                        DriveMiTuan0203Bcc.getInstance().reqUnloadBeltStartToShip(coil_info.getCoil_id());
                    }

                } else if ("UNLOAD_DONE".equals(interfaceName)) {         ///< 卸货完成
                    bIsUnloadToStashling  = false;
                    bIsUnloadDone = true;
                }
                else if ("REPORT_LAYOUT_INFO".equals(interfaceName)) {    ///< 上报机器排面信息
                    COUNT_PERIOD = 0;
                    IS_QUIET_PERIOD = false;

                    // action_id: 动作id
                    // request_id: 请求id
                    // 向美团后台返回作响应
                    NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);

                    // Replies with the level lists from getLayoutInfo and action status 0. The
                    // body's action_id is read for the reply.
                    request_id  = headJsonObject.get("request_id").getAsString();
                    List<LayoutInfo> layoutInfoList         = getLayoutInfo();
                    LayoutInfoDoneBody layoutInfoDoneBody   = new LayoutInfoDoneBody();

                    layoutInfoDoneBody.setRackId(m_deviceId);
                    layoutInfoDoneBody.setActionId(bodyJsonObject.get("action_id").getAsLong());
                    layoutInfoDoneBody.setActionStatus("0");
                    layoutInfoDoneBody.setLayout(layoutInfoList);

                    NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportLayoutInfoDoneCmd(layoutInfoDoneBody,m_serialNo , request_id, status_code), mTcnFutureListener);
                }
                else if ("REPORT_LAYOUT_STATUS_DONE".equals(interfaceName)) { ///< 上报机器排面状态完成
                }
                else if ("REPORT_RACK_STATUS".equals(interfaceName)) {         ///< 上报取卷台层状态
                    IS_QUIET_PERIOD = false;
                    COUNT_PERIOD = 0;
                    // Only a header type of request sets the pending flag and asks for unload
                    // status. The 2511 reply then sends the rack status.
                    if(headJsonObject.has("type")){
                        if("request".equals(headJsonObject.get("type").getAsString())) {
                            m_bNeedReportRackStatus = true;
                            DriveMiTuan0203Bcc.getInstance().reqUnloadStauts();
                        }
                    }
                } else if ("REPORT_ACTION_STATUS".equals(interfaceName)) { ///< 收到服务器查询命令
                    if(bodyJsonObject == null) {
                        return ;
                    }

                    long action_id     = bodyJsonObject.get("action_id").getAsLong();

                    // An action id of -1 gets an immediate placeholder report. Any other id is
                    // looked up in the history file on the history thread.
                    if(action_id == -1){
                        // 上报当前动作状态
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", String.valueOf(0), m_serialNo, m_deviceId, String.valueOf(getRequestId()), DriveMiTuanV2.this.action_id, status_code), mTcnFutureListener);
                        return;
                    }

                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "onMessageResponse" , " 收到服务器下发查询 action_id: " + action_id);

                    sendMessageToHistory(20025, action_id);
                }
            } catch (Exception e) {
                TcnLog.getInstance().LoggerError("ComponentDrives", "DriveMiTuan", "onMessageResponse : ","e : " + e);
                // Only flags that were free before this message and are busy now are freed again,
                // so an action accepted earlier stays marked as running.
                if (bPickIdle && !pick_to_funnel_is_running) {
                    pick_to_funnel_is_running = true;
                }
                if (bStashIdle && !unload_to_stash_is_running) {
                    unload_to_stash_is_running = true;
                }
                if (bUnloadIdle && !unload_is_running) {
                    unload_is_running = true;
                }
            }
        }

        @Override
        public void onServiceStatusConnectChanged(int statusCode, String description) {
            // Any connection change notifies the app component with the code and text, then
            // reconnects.
            CC.obtainBuilder("ComponentApp").setContext(m_context)
                    .setActionName("MeiTuan_APP_ERROR")
                    .addParam("count", statusCode).addParam("errorMsg", description)
                    .build().callAsync();

            NettyClient.getInstance().reconnect();
        }

        @Override
        public void onHeartEventTriggered() {
            // Counts unanswered heartbeats. At 3 or more, the 20020 loop stops sending beats and
            // starts counting failures.
            UNREAD_HEART_COUNT++;
            TcnLog.getInstance().LoggerError("ComponentDrives", "DriveMiTuan", "onMessageResponse : onHeartEventTriggered ", "UNREAD_HEART_COUNT : -----getHeartBeatCmd---" + String.valueOf(UNREAD_HEART_COUNT));
        }
    }

    private class HistoryFileHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
            // Writes one entry. The full bean goes to the UI as log text, and a JSON object with
            // the listed fields is appended to the array kept in the history file. The whole file
            // is rewritten on each entry, and old entries are pruned by time first when the file
            // needs clearing. A parse failure drops this entry.
            case 20024: {// 写入历史记录
                HistoryActionBean historyActionBean = (HistoryActionBean) message.obj;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("version", historyActionBean.getVersion());// 协议版本号
                jsonObject.addProperty("type", historyActionBean.getType());
                jsonObject.addProperty("request_id", historyActionBean.getRequest_id());// 请求id
                jsonObject.addProperty("interfaceName", historyActionBean.getInterfaceName());// 接口名称
                jsonObject.addProperty("status_code", historyActionBean.getStatus_code());
                jsonObject.addProperty("vendor", historyActionBean.getVendor());// 供应商
                jsonObject.addProperty("model", historyActionBean.getModel());// 型号
                jsonObject.addProperty("serialNo", historyActionBean.getSerialNo());// 设备编号

                jsonObject.addProperty("action_id", historyActionBean.getAction_id());// 当前action的编号
                jsonObject.addProperty("rack_id", historyActionBean.getRack_id());// 货柜编号
                jsonObject.addProperty("level", historyActionBean.getLevel());// 层数
                jsonObject.addProperty("cell", historyActionBean.getCell());
                jsonObject.addProperty("count", historyActionBean.getCount());
                jsonObject.addProperty("status", historyActionBean.getStatus());// action执行状态

                jsonObject.addProperty("action_status", historyActionBean.getAction_status());
                jsonObject.addProperty("insertTime", historyActionBean.getInsertTime());// 插入时间
                Gson gson = new Gson();
                String result = gson.toJson(historyActionBean);
                sendCurrentLogMessage(result);


                String messageBody = MiTuanActionHistory.getInstance().readTextFile();
                // An empty or missing file starts a new array containing only this entry.
                if (TextUtils.isEmpty(messageBody)) {// 如果为空直接插入一条

                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(jsonObject);

                    String results = gson.toJson(jsonArray);
                    MiTuanActionHistory.getInstance().saveToSDCard(results);
                } else {
                    try {
                        JsonArray jsonArray;

                        if (MiTuanActionHistory.getInstance().isNeedClear()) {
                            jsonArray = MiTuanActionHistory.getInstance().deleteByTime(messageBody);
                        } else {
                            JsonParser parser = new JsonParser();
                            jsonArray = (JsonArray) parser.parse(messageBody);
                        }

                        jsonArray.add(jsonObject);
                        MiTuanActionHistory.getInstance().saveToSDCard(jsonArray.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 20025: {// 上报action状态
                // Answers an action-status query from the history file. When the file is empty or
                // holds no response entry for the id, a placeholder report goes out with level -1,
                // cell -1, count 0 and status none.
                long actionId = (Long) message.obj;

                String messageBody = MiTuanActionHistory.getInstance().readTextFile();
                if (TextUtils.isEmpty(messageBody)) {
                    NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", "0",
                            m_serialNo, m_deviceId, String.valueOf(getRequestId()), actionId, status_code), mTcnFutureListener);
                } else {

                    // If the file is not a JSON array or a matching entry lacks one of these
                    // fields, the exception is caught and the placeholder status is sent.
                    try {
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = (JsonArray) parser.parse(messageBody);

                        boolean isFinish = false;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement jsonElement = jsonArray.get(i);
                            JsonObject actionObj = jsonElement.getAsJsonObject();
                            // Entries are checked in file order and the first response-type entry
                            // with a matching id is reported. Request-type entries for the same id
                            // are skipped.
                            if (actionObj.get("action_id").getAsLong() == actionId) {

                                if (actionObj.get("type").getAsString().equals(TYPE_RESPONSE)) {
                                    NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(actionObj.get("level").getAsInt(), actionObj.get("cell").getAsInt(), actionObj.get("count").getAsInt(), actionObj.get("status").getAsString(), String.valueOf(actionObj.get("action_status").getAsInt()),
                                            actionObj.get("serialNo").getAsString(), actionObj.get("rack_id").getAsString(), actionObj.get("request_id").getAsString(), actionId, actionObj.get("status_code").getAsInt()), mTcnFutureListener);
                                    isFinish = true;
                                    break;
                                }
                            }
                        }

                        if (!isFinish) {
                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", "0",
                                    m_serialNo, m_deviceId, String.valueOf(getRequestId()), actionId, status_code), mTcnFutureListener);
                        }

                    } catch (Exception e) {
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", "0",
                                m_serialNo, m_deviceId, String.valueOf(getRequestId()), actionId, status_code), mTcnFutureListener);
                        e.printStackTrace();
                    }
                }
            }
            break;
            }
        }
    }
}
