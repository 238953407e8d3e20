/*
 * Connects a rack-control server with the rack's driver boards. Server commands that the Netty
 * client delivers are checked against busy, repair and layout state. Accepted commands become
 * lift, belt and drop requests on two driver singletons. Board results come back as Handler
 * messages on a drive thread, where handMessageDriveCommon advances each action and finally posts
 * a *_DONE report to the server thread, the UI handler and the history thread. The server thread
 * also runs the start handshake and a 4 s heartbeat, and the history thread keeps a JSON file of
 * records. init must run first: each handler stays null, and posts to it are dropped, until its
 * thread's looper is ready.
 */
package com.tallanor.cpt_drives.DriveControl.meituan;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.LayoutInfo;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.LayoutInfoDoneBody;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.RackStatusBody;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.Stash;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.FutureListener;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.HistoryActionBean;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyClient;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyListener;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.R;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromServer;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriveMiTuan {
    private static final String TAG = "DriveMiTuan";

    // 上次的状态
    private int lastMachineState;

    /**
     * Each of the first three Handler fields is set on its own thread (drive, server, history)
     * when that looper is prepared. Before that it is null, so the send helpers below drop
     * messages posted too early. m_ReceiveHandlerVendControl holds the uiHandler given to init and
     * receives the done, log and connection notices.
     */
    private volatile Handler m_ReceiveHandler = null;
    private volatile Handler m_ServerHandler = null;
    private volatile Handler m_HistoryFileHandler = null;
    private volatile Handler m_ReceiveHandlerVendControl = null;
    /**
     * ship() sets these true for the slot side it moves to: below 100 is left and above 100 is
     * right. The timeout, busy and done paths that end a drop on that side set them false again.
     */
    private volatile boolean bIsShippingLeft = false;
    private volatile boolean bIsShippingRight = false;
    /**
     * True means the last state posted with CMD_STATUS_REPORTED was already sent. The server
     * handler recomputes it from lastState on each post, and a REPORT_DEVICE_STATUS reply from the
     * server also sets it.
     */
    private volatile boolean bIsStatusReported = false;
    private volatile boolean bIsStatusReported2 = false;
    /**
     * A REPORT_RACK_STATUS request sets this, and the first 2511 reply with cmdType 18 that
     * follows clears it, so each request produces at most one rack status report.
     */
    private volatile boolean m_bNeedReportRackStatus = false; // 是否需要上报货架状态
    private volatile boolean bHasMovedToFloorToShip = false;

    private volatile boolean bIsPickToFunneling = false; // 是否取货中
    private volatile boolean bIsUnloadToStashling = false; // 是否卸货到暂存仓中
    private volatile boolean bIsUnloading = false; // 是否卸货中
    /**
     * The server's matching *_DONE acknowledgement sets each of these three flags, and each is
     * cleared just before its report is posted. The server handler sends a queued done report only
     * while its flag is false, so a report still queued when the ack arrives is skipped.
     */
    private volatile boolean bIsPickToFunnelDone = false; // 取货完成
    private volatile boolean bIsUnloadToStashlDone = false; // 卸货到暂存仓完成
    private volatile boolean bIsUnloadDone = false; // 卸货完成

    private volatile int m_iCount = -1;
    /**
     * Counts heart-query timeouts for cmd 2508 on serial type 1, and each 2508 reply zeroes it.
     * Past 10 it posts status 6, and the next reply then posts status 2. Starting from -1, the
     * first report comes on the 12th miss in a row; after a reply has reset it to 0, it comes on
     * the 11th.
     */
    private volatile int m_iCountNoDataReply = -1;

    private volatile long action_id = -1L;

    /**
     * For each kind of server action, the accepted request's action_id and request_id are kept
     * here and echoed in its done report. The *_is_running flags read true when no action of that
     * kind is in progress: accepting a request sets false, and the done, failure and repair paths
     * set true again.
     */
    private volatile long pick_to_funnel_action_id = -1l;
    private volatile String pick_to_funnel_request_id = "";
    private volatile boolean pick_to_funnel_is_running = true;

    private volatile long unload_to_stash_action_id = -1l;
    private volatile boolean unload_to_stash_is_running = true;
    private volatile String unload_to_stash_request_id = "";
    private volatile long unload_action_id = -1l;
    private volatile boolean unload_is_running = true;
    private volatile String unload_request_id = "";

    /**
     * Counts successful drops in the current pick. reqShip resets it to 0, and the done report
     * compares it with MtShipCount to choose full, partial or none.
     */
    private volatile int shipCurrentCount = -1;
    private volatile int shipCurrentCountRight = -1;
    /**
     * Filled from each 2508 heart reply. An m_iErrCode above 0 makes a rack status report say stop
     * instead of available, and shipSuccess passes m_iErrCode as arg2 of its server post.
     */
    private volatile int m_iQueryStatus = -1;
    private volatile int m_iErrCode = -1;
    private volatile long m_lShipCurrentTimeLeft = -1;
    private volatile long m_lShipCurrentTimeRight = -1;

    // 上一次出货的货道ID
    private volatile int m_iCurrentSlotNoLeft = -1;
    // 上一次出货的货道ID
    private volatile int m_iCurrentSlotNoRight = -1;

    /**
     * Only onEventAsync writes these. The Netty listener parses into locals of the same names, so
     * these fields do not see its messages.
     */
    private volatile JsonObject headJsonObject = null;
    private volatile JsonObject bodyJsonObject = null;

    /**
     * Queues of slot ids, one entry per unit; addShipSlots fills them and ship(..., true) drains
     * them. remove(Integer.valueOf(x)) removes one matching element, whereas remove(int) would
     * remove by index.
     */
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListLeft = new CopyOnWriteArrayList<>();
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListRight = new CopyOnWriteArrayList<>();
    /**
     * Holds the single current action. Each accepted server command overwrites its action id, so
     * getActionInfo and isContainActionId only match the most recent one; unloadToStash and
     * unloadToAVG read its level and cell.
     */
    private volatile ActionBean m_ActionBean = new ActionBean();

    /**
     * Resolved once in init. The serial comes from the stored pay tips text, else Build.SERIAL;
     * the device id comes from the IC card tips text, else the serial. Both go into every report
     * sent to the server.
     */
    private volatile String m_serialNo = null;
    private volatile String m_deviceId = null;
    private volatile String request_id = null;
    private volatile int status_code = 0;
    private Context m_context = null;

    private ConcurrentHashMap<Integer, Integer> allSoltMap = new ConcurrentHashMap<Integer, Integer>(); // 货道状态表

    private volatile int shipTotalCount = -1;
    private volatile int shipTotalCountRight = -1;
    private volatile CopyOnWriteArrayList<Integer> m_SameLayerShipCountList = new CopyOnWriteArrayList<>();

    /**
     * Tags for history records. The action-status lookup only returns records tagged as responses,
     * so request records are written to the file but never sent back.
     */
    private String TYPE_REQUEST = "request";
    private String TYPE_RESPONSE = "response";
    private String STATE_REPAIR = "state_repair"; // 维修状态

    /**
     * onHeartEventTriggered raises this, and a HEART_BEAT reply or the reconnect branch of the
     * heartbeat loop zeroes it; the loop reconnects once it reaches 3.
     */
    private volatile int UNREAD_HEART_COUNT = 0; // 心跳未读取计数

    private boolean UNLOAD_STACH_COMPLETE = false; // 卸货到暂存仓是否完成
    private volatile boolean IS_QUIET_PERIOD = false; // 是否静默周期

    /**
     * Ticks once per second in the CMD_STATUS_REQ_HEART loop, and the run that finds it above
     * COUNT_MAX queries the board and resets it. Server commands set it to 0, which pushes the
     * next query back. After a query it restarts at 1 and the next query comes 30 ticks later;
     * after an outside reset to 0 it comes 31 ticks later.
     */
    private volatile int COUNT_PERIOD = 0; // 一段时间内无操作
    private volatile int COUNT_MAX = 30;

    private int isPickFunneling2Unload = -1;

    private Handler m_vendControlHandler = null;

    /**
     * IS_SYSTEM_START is set when the drive thread starts, and it makes the next belt step result
     * start the unload to AVG instead of normal handling; any skipped start-up unload clears it.
     * IS_REPAIR_STATE follows board messages 6001 and 2508.
     */
    private volatile boolean IS_SYSTEM_START = false; // 系统是否启动
    private volatile boolean IS_REPAIR_STATE = false; // 是否维修状态

    /**
     * The last device status handled by CMD_STATUS_REPORTED, used to skip repeats.
     * lastMachineState does the same job for sendServerState, so the two paths deduplicate
     * separately.
     */
    private volatile int lastState = 0; // 空闲2 忙碌3 维修4 掉线6
    private volatile int lastState2 = -1;

    /**
     * Light-check read timeouts since the last reqShipQueryLight; below 10 the read is retried.
     */
    private volatile int time_over_count = 0;

    private volatile int sendCount = 0;

    /**
     * Set to 209 when a drop returns no data and the pick goes on. The next getPickToFunnelDone
     * reports it in place of its own code and clears it, so the pick's done report still shows 209
     * even if later drops succeed.
     */
    private int shippingErrCode = 0;
    /**
     * Codes sent to the server as action_status text. 201 to 205, 209 and 210 come from rack
     * results, 300 from a refused light check, and 301 to 303 from busy or unable replies.
     */
    private static final int UNLOAD_STORE_IS_FULL = 201; // 卸货暂存仓满
    private static final int UNLOAD_STORE_HAS_GOODS = 202; // 卸货暂存仓有货
    private static final int PICK_FUNNAL_FULL_START = 300; // 取货料斗满 开始
    private static final int PICK_FUNNAL_FULL_ING = 203; // 取货料斗满 执行中
    private static final int PICK_FUNAL_SOLT_OUT = 204; // 货道不在排面内
    private static final int UNLOAD_STORE_IS_FULL_AFTER = 205; // 出货完毕后 卸货暂存仓满
    private static final int ERROR_CODE_NO_DATA = 209; // 设备无数据
    private static final int ERROR_CODE_LIGHT_NO_DATA = 210; // 光检无数据

    private static final int BUSY_PICK_TO_FUNNEL = 301;// 忙碌PICK_TO_FUNNEL
    private static final int BUSY_UNLOAD_TO_STASH = 302;// 忙碌 UNLOAD_TO_STASH
    private static final int BUSY_UNLOAD = 303;// 忙碌 UNLOAD

    private static final int PICK_TIME = 3000;
    private static long PICK_TIME_START;

    // 需要人工处理的故障码
    private volatile int[] NEED_HUMAN_OPERATOR = {3, 209, 255, 11, 12, 13, 21, 22, 71, 72, 73, 74, 75, 77, 120};
    /**
     * Track drive-type 2505 events: isStateSwitch becomes true when the index equals the previous
     * one. Nothing else follows from them.
     */
    boolean isStateSwitch = false;
    int isStateValue = -1;

    /**
     * MtShipSlot and MtShipCount hold the slot and count of the current pick. MtTotalShipCount
     * counts every drop result (success, fail or no data), while shipCurrentCount counts only
     * successes. Example for a count of 2: a no-data drop gives 1 and 0, the next success gives 2
     * and 1, so the pick ends as partial with code 209.
     */
    public int MtShipCount = 0;
    public int MtShipSlot = 0;
    /**
     * 已经请求出货的总数
     */
    public int MtTotalShipCount = 0;

    /**
     * The pending pick target between reqShipQueryLight and its light result; -10 in all three
     * means none is pending. The flag* copies survive reqShip resetting the target and supply the
     * level and cell of the done report.
     */
    int serverLevel = -10;
    int serverCell = -10;
    int serverCount = -10;

    int flagServerLevel = 0;
    int flagServerCell = 0;
    int flagServerCount = 0;

    /**
     * Busy rejections since a command was last accepted, shared by all three kinds. When it passes
     * 10 (the 11th rejection), the busy reply sets the blocking flags back to idle, so a later
     * request can be accepted even if no done result arrived.
     */
    private int pick_count = 0;

    private static final int AUTO_RUN_TIME = 10 * 1000;// 10s
    /**
     * These what codes share handler switches with the driver boards' own numeric codes. A new
     * value must not equal an existing case label in the same switch, or the code will not
     * compile.
     */
    public static final int CMD_HEART = 0x4e34;
    public static final int CMD_STATUS_REPORTED = 20009;
    public static final int CMD_STATUS_REPORTED2 = 10009;
    public static final int CMD_STATUS_REQ_HEART = 20010;
    public static final int CMD_STARTED = 20008;
    public static final int CMD_MOVE_BELT_TO_SHIP = 20023;
    public static final int CMD_PICK_TO_FUNNEL = 0x4E2b;
    public static final int CMD_PICK_TO_FUNNEL_DONE = 0x4E2c;
    public static final int CMD_UNLOAD_TO_STASH = 0x4E2d;
    public static final int CMD_UNLOAD_TO_STASH_DONE = 0x4E2e;
    public static final int CMD_UNLOAD = 0x4E2f; // 卸货
    public static final int CMD_UNLOAD_DONE = 0x4E30; // 卸货完成
    public static final int CMD_TO_SHIP_SINGLE = 0x4E20;
    public static final int CMD_TO_SHIP_ALL = 0x4E21;
    public static final int CMD_REPORT_RACK_STATUS_STOP = 20018;
    public static final int CMD_REPORT_RACK_STATUS_AVAILABLE = 20019;
    public static final int CMD_REPORT_RACK_STATUS_REPAIR = 20021;

    private static final int CMD_QUIET_PERIOD_TIME = 5 * 1000;// 5s
    private static final int CMD_QUIET_EXCEPTION = 0x4E38;
    private static final int CMD_REPAIR_LOOP_TIME = 5 * 1000;// 5s

    private static final int CMD_QUERY_STATE_IS_REPAIR_LOOP = 6700; // 是否维修
    private static final int CMD_SYSTEM_START = 6702; // 系统启动中
    private static final int CMD_SYSTEM_START_UNLOAD_AVG = 6703; // 系统启动归还AVG库
    public static final int CMD_QUERY_ACTION_FROM_FILE = 0x4E39; // 查询action
    /**
     * Means different things per handler: on the history handler it saves a record, and on the
     * server handler it reports a device exception with the text in obj.
     */
    public static final int CMD_SAVE_ACTION_STATUS_TO_FILE = 0x4E38; // 保存action状态
    private static final int CMD_QUERY_IS_QUIETPERIOD_LOOP = 6701; // 是否启动静默期循环

    // 美团CMD 指令
    // 用于取货完成
    public static final int CMD_MEITUAN_TAKE_GOODS = 6620;
    // 用于卸货到暂存仓
    public static final int CMD_MEITUAN_UNLOAD_TO_TEMP_STORE = 6621;
    // 用于卸货到AVG
    public static final int CMD_MEITUAN_UNLOAD_TO_AVG = 6623;
    // 用于打印日志
    public static final int CMD_MEITUAN_CURRENT_LOG = 6624;
    // 用于服务器连接状态
    public static final int CMD_MEITUAN_CURRENT_SERVER_STATE = 6625;

    /**
     * Device status values sent to the server in REPORT_DEVICE_STATUS, both from
     * CMD_STATUS_REPORTED and from sendServerState.
     */
    public static final int STATUS_UNAVAILABLE = 6; // 不可用,拒绝服务
    public static final int STATUS_AVAILABLE = 2; // 空闲可用,且不处于出货循环
    public static final int STATUS_AVAILABLE_BUSY = 3; // 忙碌可用,且处于出货循环
    public static final int STATUS_REPAIR = 4; // 维修可用

    /**
     * 获取单例引用
     */
    private static DriveMiTuan m_Instance = null;

    /**
     * Lazy singleton. The nested threads, handlers and listeners all act on this one instance, and
     * the nested threads reach it through getInstance as well.
     */
    public synchronized static DriveMiTuan getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveMiTuan();
        }
        return m_Instance;
    }

    /**
     * Static, so that a later init can quit the threads a previous call started before creating
     * new ones.
     */
    private static ThreadDrive m_ThreadDrive = null;
    private static ThreadServer m_ThreadServer = null;
    private static ThreadHistoryFile m_ThreadHistory = null;
    private HistoryActionBean historyActionBean;
    private TcnFutureListener mTcnFutureListener = new TcnFutureListener();
    private TcnNettyListener mTcnNettyListener = new TcnNettyListener();

    /**
     * True after the server answers SYSTEM_STARTED. Heartbeats are only sent while it is true, and
     * a failed heartbeat check sets it false so the start handshake is repeated.
     */
    private volatile static boolean bIsStarted = false;

    public static boolean isbIsStarted() {
        return bIsStarted;
    }

    public static void setbIsStarted(boolean bIsStarted) {
        DriveMiTuan.bIsStarted = bIsStarted;
    }

    // 接收不同的消息
    public void init(Context context, Handler uiHandler, Handler vendControlHandler) {
        // The stored pay tips text becomes the serial unless it is empty or equals a localized
        // default string. The IC card tips text likewise becomes the device id, falling back to
        // the serial.
        m_context = context;
        m_vendControlHandler = vendControlHandler;
        String payTips = TcnShareUseData.getInstance().getPayTips();
        if(historyActionBean == null){
            historyActionBean = new HistoryActionBean();
        }
        if (!TextUtils.isEmpty(payTips) && !payTips.equals(m_context.getString(R.string.base_veuillez))) {
            m_serialNo = payTips;
        } else {
            m_serialNo = Build.SERIAL;
        }
        String icCardTips = TcnShareUseData.getInstance().getICCardTips();
        if (!TextUtils.isEmpty(icCardTips) && !icCardTips.equals(m_context.getString(R.string.base_pay_swipe_hand_card))) {
            m_deviceId = icCardTips;
        } else {
            m_deviceId = m_serialNo;
        }

        // Registers for MessageFromDrive on the main thread and MessageFromServer on an async
        // thread. Both handlers rely on the fields set above.
        EventBus.getDefault().register(this);

        // 作为发送通用消息
        m_ReceiveHandlerVendControl = uiHandler;
        TcnShareUseData.getInstance().setCustomerIPUsed(true);

        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "init", "m_serialNo: " + m_serialNo + " m_deviceId: " + m_deviceId);

        TcnShareUseData.getInstance().setYsBoardType(8192); // 美团

        // 防止不释放 可能会持有一些态的属性
        if (m_ThreadDrive != null) {
            // Quitting a previous thread stops its looper. The new thread replaces the handler
            // field once its looper is ready, and the new drive thread's start-up runs the system
            // start sequence again.
            m_ThreadDrive.quit();
            m_ThreadDrive = null;
        }
        m_ThreadDrive = new ThreadDrive("ThreadDrive");
        m_ThreadDrive.start();
        if (m_ThreadServer != null) {
            m_ThreadServer.quit();
            m_ThreadServer = null;
        }
        m_ThreadServer = new ThreadServer("ThreadServer");
        m_ThreadServer.start();
        if (m_ThreadHistory != null) {
            m_ThreadHistory.quit();
            m_ThreadHistory = null;
        }
        m_ThreadHistory = new ThreadHistoryFile("ThreadHistoryFile");
        m_ThreadHistory.start();
    }

    //   发送消息给主控制板事件
    private void sendMessageToVendControl(int what, int arg1, int arg2, Object obj) {
        // Posts to the vend control handler given to init; when that handler is null the message
        // is dropped.
        if (m_vendControlHandler == null)
            return;
        Message msg = m_vendControlHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_vendControlHandler.sendMessage(msg);
    }

    //   发送消息给主控制板事件
    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        // Posts to the drive thread, where every message goes through handMessageDriveCommon in
        // order. Posts made before that thread's looper is ready are dropped.
        if (m_ReceiveHandler == null)
            return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ReceiveHandler.sendMessage(msg);
    }

    /**
     * Delayed variant of sendMessage. removeMessage below cancels every pending message with a
     * code, including ones posted with a delay.
     */
    private void sendMessageDelay(int what, int arg1, int arg2, long time, Object obj) {
        if (m_ReceiveHandler == null)
            return;
        Message msg = m_ReceiveHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ReceiveHandler.sendMessageDelayed(msg, time);
    }

    private void removeMessage(int what) {
        if (m_ReceiveHandler == null)
            return;
        m_ReceiveHandler.removeMessages(what);
    }

    //   发送消息给服务器处理线程
    private void sendMessageServer(int what, int arg1, int arg2, Object obj) {
        // Posts to the server thread's handMessageServer. CMD_HEART and CMD_STARTED use the
        // delayed variant to build loops that reschedule themselves.
        if (m_ServerHandler == null)
            return;
        Message msg = m_ServerHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ServerHandler.sendMessage(msg);
    }

    /**
     * Clears every pending message with that code, which keeps each of those loops at one pending
     * message.
     */
    private void removeMessageServer(int what) {
        if (m_ServerHandler == null)
            return;
        m_ServerHandler.removeMessages(what);
    }

    private void sendMessageDelayServer(int what, int arg1, int arg2, long time, Object obj) {
        if (m_ServerHandler == null)
            return;
        Message msg = m_ServerHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_ServerHandler.sendMessageDelayed(msg, time);
    }

    /**
     * A null handler or null object is dropped. Objects other than a HistoryActionBean, such as
     * the boxed action id for a query, go through unchanged.
     */
    private void sendMessageToHistory(int what, Object object) {
        if (m_HistoryFileHandler == null)
            return;
        if (object == null) {
            return;
        }
        Message msg = m_HistoryFileHandler.obtainMessage();
        msg.what = what;
        msg.obj = object instanceof HistoryActionBean ? gson.fromJson(gson.toJson(object), HistoryActionBean.class) : object;
        m_HistoryFileHandler.sendMessage(msg);
    }

    /**
     * Slot numbers below 1 are ignored. The coil found for the slot is appended count times to the
     * left or right queue by its coil id. For example, slot 105 with count 2 adds [105, 105] to
     * the right queue; coil id 100 goes to neither queue.
     */
    private void addShipSlots(int slotNo, int count) {
        if (slotNo < 1) {
            return;
        }
        Coil_info info = VendDBControl.getInstance().getCoilInfo(slotNo);
        if (isSlotNoLeft(info.getCoil_id())) {
            for (int i = 0; i < count; i++) {
                if (info.getCoil_id() > 0) {
                    m_ShipCountListLeft.add(info.getCoil_id());
                }
            }
        } else if (isSlotNoRight(info.getCoil_id())) {
            for (int i = 0; i < count; i++) {
                if (info.getCoil_id() > 0) {
                    m_ShipCountListRight.add(info.getCoil_id());
                }
            }
        }
    }

    public class ThreadHistoryFile extends HandlerThread {
        public ThreadHistoryFile(String name) {
            super(name);
        }

        public ThreadHistoryFile(String name, int priority) {
            super(name, priority);
        }

        // 接收不同的消息
        @Override
        protected void onLooperPrepared() {
            // The handler is created on this thread's looper, so records are saved and queries
            // answered one at a time, in the order posted.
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

    public class ThreadServer extends HandlerThread {
        public ThreadServer(String name) {
            super(name);
        }

        public ThreadServer(String name, int priority) {
            super(name, priority);
        }

        // 接收不同的消息
        @Override
        protected void onLooperPrepared() {
            // A stored address containing "tcn" is cleared, so the built-in default address is
            // used instead. One stored port value is rewritten to another and saved back, so later
            // starts read the new port.
            if (TcnShareUseData.getInstance().getIPAddress().contains("tcn")) {
                TcnShareUseData.getInstance().setIPAddress("");
            }

            m_ServerHandler = new ServerHandler();
            String szIP = TcnShareUseData.getInstance().getIPAddress();
            if (TextUtils.isEmpty(szIP)) {
                szIP = "169.254.4.86";
            }
            int iSocketPort = TcnShareUseData.getInstance().getSocketPort();
            if (9801 == iSocketPort) {
                iSocketPort = 8419;
                TcnShareUseData.getInstance().setSocketPort(iSocketPort);
            }
            TcnLog.getInstance().LoggerInfo(TAG, TAG, "ThreadServer", " Server IP: " + szIP + " iSocketPort: " + iSocketPort);
            // The client is given mTcnNettyListener, whose onMessageResponse handles server
            // messages. The first CMD_STARTED, 5 s later, opens the start and heartbeat loop in
            // handMessageServer.
            NettyClient.getInstance().init(m_context, szIP, iSocketPort, mTcnNettyListener);

            DriveMiTuan.getInstance().sendCurrentLogMessage("开始连接服务器... ip:" + szIP + " port:" + iSocketPort);

            sendMessageDelayServer(CMD_STARTED, -1, -1, 5000, null);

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

    // 消息输入异步处理线程
    public class ThreadDrive extends HandlerThread {
        public ThreadDrive(String name) {
            super(name);
        }

        public ThreadDrive(String name, int priority) {
            super(name, priority);
        }

        // 接收不同的消息
        @Override
        protected void onLooperPrepared() {
            // The handler is created before the two drivers are initialized, because they are
            // given it to post their results to this thread.
            m_ReceiveHandler = new CommunicationHandler();

            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "ThreadDrive", "onLooperPrepared");
            DriveMiTuanSpring.getInstance().init(m_ReceiveHandler);
            DriveMiTuan0203Bcc.getInstance().init(m_context, m_ReceiveHandler);

            // Start-up sequence: 10 s later CMD_SYSTEM_START runs unloadToStash, whose first belt
            // result then starts unloadToAVG. After 5 s the once-per-second status loop begins.
            IS_QUIET_PERIOD = false;
            COUNT_PERIOD = 0;

            IS_SYSTEM_START = true; // 系统启动中
            sendMessageDelay(CMD_SYSTEM_START, -1, -1, 10000, null);

            sendMessageDelay(CMD_STATUS_REQ_HEART, -1, -1, 5000, null);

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

    // 接受不同消息
    private class CommunicationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every drive-thread message is passed on to handMessageDriveCommon.
            super.handleMessage(msg);
            handMessageDriveCommon(msg);
        }
    }

    private class ServerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every server-thread message is passed on to handMessageServer.
            super.handleMessage(msg);
            handMessageServer(msg);
        }
    }

    /**
     * historyActionBean is one shared instance reused for every record, so each message carries a
     * copy of the bean taken when it was posted.
     */
    private class HistoryFileHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Save flattens the bean into fixed keys. The query case below reads these same keys
            // back, so renaming one breaks the lookup.
            switch (msg.what) {
                case CMD_SAVE_ACTION_STATUS_TO_FILE:
                    HistoryActionBean ac = (HistoryActionBean) msg.obj;
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("version", ac.getVersion());
                    jsonObject.addProperty("type", ac.getType());
                    jsonObject.addProperty("request_id", ac.getRequest_id());
                    jsonObject.addProperty("interfaceName", ac.getInterfaceName());
                    jsonObject.addProperty("status_code", ac.getStatus_code());
                    jsonObject.addProperty("vendor", ac.getVendor());
                    jsonObject.addProperty("model", ac.getModel());
                    jsonObject.addProperty("serialNo", ac.getSerialNo());
                    jsonObject.addProperty("action_id", ac.getAction_id());
                    jsonObject.addProperty("rack_id", ac.getRack_id());
                    jsonObject.addProperty("level", ac.getLevel());
                    jsonObject.addProperty("cell", ac.getCell());
                    jsonObject.addProperty("count", ac.getCount());
                    jsonObject.addProperty("status", ac.getStatus());
                    jsonObject.addProperty("doType", ac.getDoType());
                    jsonObject.addProperty("action_status", ac.getAction_status());
                    jsonObject.addProperty("insertTime", ac.getInsertTime());
                    new Gson().toJson(ac);

                    // Each record is written on this thread, which reads and rewrites the
                    // whole file.
                    new SaveFileThread(jsonObject).run();
                    break;
                case CMD_QUERY_ACTION_FROM_FILE:
                    // obj is the boxed long posted by REPORT_ACTION_STATUS. An empty file, no
                    // matching record, or any parse error (including a record lacking one of the
                    // read keys) all get the same "none" reply: level and cell -1, count 0, and a
                    // random request id.
                    long actionId = (long) msg.obj;
                    String resultJson = MiTuanActionHistory.getInstance().readTextFile();
                    // 返回一个
                    if (TextUtils.isEmpty(resultJson)) {
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", String.valueOf(0), m_serialNo, m_deviceId, String.valueOf(getRequestId()), actionId, status_code), mTcnFutureListener);
                    } else {
                        // 从文件中查询
                        try {
                            JsonArray jsonArray = (JsonArray) new JsonParser().parse(resultJson);
                            boolean isContain = false;
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject j = jsonArray.get(i).getAsJsonObject();
                                long actionId1 = j.get("action_id").getAsLong();
                                String type1 = j.get("type").getAsString();
                                // Records are appended, so the first match is the earliest
                                // response stored for that action. The reply repeats its saved
                                // level, cell, count, status and ids.
                                if (actionId1 == actionId && type1.equals(TYPE_RESPONSE)) {
                                    isContain = true;
                                    // 发送返回消息
                                    NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(j.get("level").getAsInt(), j.get("cell").getAsInt(), j.get("count").getAsInt(),
                                            j.get("status").getAsString(), String.valueOf(j.get("action_status").getAsInt()), j.get("serialNo").getAsString(), j.get("rack_id").getAsString(), j.get("request_id").getAsString(), actionId, j.get("status_code").getAsInt()), mTcnFutureListener);
                                    break;
                                }
                            }

                            // 没有找到
                            if (!isContain) {
                                NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", String.valueOf(0), m_serialNo, m_deviceId, String.valueOf(getRequestId()), actionId, status_code), mTcnFutureListener);
                            }
                        } catch (Exception e) {
                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", String.valueOf(0), m_serialNo, m_deviceId, String.valueOf(getRequestId()), actionId, status_code), mTcnFutureListener);
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    private class SaveFileThread extends Thread {
        private JsonObject jsonObject = null;

        public SaveFileThread(JsonObject jsonObject) {
            super();
            this.jsonObject = jsonObject;
        }

        @Override
        public void run() {
            super.run();
            // A read-modify-write of the whole file. An empty file starts a new array. Otherwise
            // the file is pruned by deleteByTime when isNeedClear says so, or parsed as is; then
            // the record is appended and everything is written back.
            String resultJson = MiTuanActionHistory.getInstance().readTextFile();

            if (TextUtils.isEmpty(resultJson)) {
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(jsonObject);
                MiTuanActionHistory.getInstance().saveToSDCard(gson.toJson(jsonArray));
            } else {
                try {
                    JsonArray jsonArray = null;
                    // 无效的 将被删除
                    if (MiTuanActionHistory.getInstance().isNeedClear()) {
                        jsonArray = MiTuanActionHistory.getInstance().deleteByTime(resultJson);
                    } else {
                        jsonArray = (JsonArray) new JsonParser().parse(resultJson);
                    }

                    // 添加新的消息
                    jsonArray.add(jsonObject);
                    MiTuanActionHistory.getInstance().saveToSDCard(jsonArray.toString());
                } catch (Exception e) {
                    // If reading, pruning or parsing throws, the file is deleted and this record
                    // is not written either.
                    MiTuanActionHistory.getInstance().deleteFile();
                    e.printStackTrace();
                }

            }

        }
    }

    public void registerServer() {
        // Schedules another CMD_STARTED in 3 s. That message only sends SYSTEM_STARTED while the
        // handshake is not yet done, and it reschedules itself until then.
        sendMessageDelayServer(CMD_STARTED, -1, -1, 3000, null);
    }

    private void handMessageServer(Message msg) {
        switch (msg.what) {
            // Each rack status case sends one Stash entry for m_deviceId with a fresh random
            // request id; only the status word (stop, available or repair) differs.
            case CMD_REPORT_RACK_STATUS_STOP:
                String name = (String) msg.obj;

                List<Stash> cc = new ArrayList<>();
                Stash stash = new Stash();
                stash.setStashId(m_deviceId);
                stash.setStatus("stop");
                cc.add(stash);

                RackStatusBody rackStatusBody = new RackStatusBody();
                rackStatusBody.setStash(cc);

                NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportRackStatusCmd(rackStatusBody, m_serialNo, String.valueOf(getRequestId()), status_code), mTcnFutureListener);

                break;
            case CMD_REPORT_RACK_STATUS_AVAILABLE:
                String code1 = (String) msg.obj;

                List<Stash> cl = new ArrayList<>();
                Stash s = new Stash();
                s.setStashId(m_deviceId);
                s.setStatus("available");
                cl.add(s);

                RackStatusBody stopStatusBody = new RackStatusBody();
                stopStatusBody.setStash(cl);

                NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportRackStatusCmd(stopStatusBody, m_serialNo, String.valueOf(getRequestId()), status_code), mTcnFutureListener);
                break;
            case CMD_REPORT_RACK_STATUS_REPAIR:
                List<Stash> list = new ArrayList<>();
                Stash stash1 = new Stash();
                stash1.setStashId(m_deviceId);
                stash1.setStatus("repair");
                list.add(stash1);

                RackStatusBody body = new RackStatusBody();
                body.setStash(list);

                NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportRackStatusCmd(body, m_serialNo, String.valueOf(getRequestId()), status_code), mTcnFutureListener);
                break;
            // On this thread, this code sends a device exception report with the text in obj, such
            // as the error code text from a 2508 reply.
            case CMD_SAVE_ACTION_STATUS_TO_FILE:
                String text = (String) msg.obj;
                // 上报设备异常
                NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportDeviceExceptionCmd(m_serialNo, text, String.valueOf(getRequestId()), status_code), mTcnFutureListener);
                break;
            // Done reports are posted with their flag just cleared. If the server's *_DONE ack
            // arrives before the post is handled, the flag is true and the report is skipped.
            case CMD_PICK_TO_FUNNEL_DONE:
                if (!bIsPickToFunnelDone) {
                    NettyClient.getInstance().sendMessage(true, (String) msg.obj, mTcnFutureListener);
                }
                break;
            case CMD_UNLOAD_TO_STASH_DONE:
                if (!bIsUnloadToStashlDone) {
                    NettyClient.getInstance().sendMessage(true, (String) msg.obj, mTcnFutureListener);
                }
                break;
            case CMD_UNLOAD_DONE:
                if (!bIsUnloadDone) {
                    NettyClient.getInstance().sendMessage(true, (String) msg.obj, mTcnFutureListener);
                }
                break;
            case CMD_STATUS_REPORTED:
                // 这里由格子机主动上报状态
                if (msg.arg1 == lastState) {
                    bIsStatusReported = true;
                } else {
                    // 状态切换了
                    bIsStatusReported = false;
                }

                lastState = msg.arg1;

                if (!bIsStatusReported) {
                    if (NettyClient.getInstance().isConnected()) {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendMessage : ", "CMD_STATUS_REPORTED");

                        // 状态异常上报
                        if (lastState == STATUS_REPAIR) {
                            sendMessageServer(CMD_SAVE_ACTION_STATUS_TO_FILE, -1, -1, "开关位置错误");
                        }

                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportDeviceStatusCmd(msg.arg1, m_serialNo, m_deviceId, request_id, status_code), mTcnFutureListener);
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(action_id);
                        historyActionBean.setAction_status(msg.arg1);
                        historyActionBean.setStatus("系统状态:" + msg.arg1);
                        historyActionBean.setDoType(CMD_STATUS_REPORTED);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                    }
                }
                break;
            // Runs every 4 s and also pushes the connection state to the uiHandler. When connected
            // with fewer than 3 unanswered beats: before the handshake it hands control back to
            // CMD_STARTED and stops this loop; otherwise it sends a heartbeat. In any other case
            // it resets the count, reconnects and clears bIsStarted, so the next connected tick
            // restarts the handshake.
            case CMD_HEART:
                // 发送状态信息
                sendServerStateChangeMessage(NettyClient.getInstance().isConnected());

                int timeout = msg.arg1;
                // 连接成功 发送心跳并设置定时器
                if (NettyClient.getInstance().isConnected() && UNREAD_HEART_COUNT < 3) {
                    // 先广播 后上报心跳状态
                    if (!bIsStarted) {
                        removeMessageServer(CMD_STARTED);
                        sendMessageDelayServer(CMD_STARTED, -1, -1, 5000, null);
                        return;
                    } else {
                        NettyClient.getInstance().sendMessage(false, MeiTuanProto.getHeartBeatCmd(status_code, m_serialNo, request_id), mTcnFutureListener);
                        timeout = 0;
                    }
                } else {
                    // 尝试重新连接
                    UNREAD_HEART_COUNT = 0;
                    NettyClient.getInstance().reconnect();
                    bIsStarted = false;
                    removeMessageServer(CMD_STARTED);
                }
                // 设置定时器
                removeMessageServer(CMD_HEART);
                sendMessageDelayServer(CMD_HEART, timeout, -1, 4000, null);
                break;
            // While the handshake is not done, SYSTEM_STARTED is sent when connected, and this
            // message repeats every 4 s. Once the reply sets bIsStarted, the next run starts the
            // heartbeat loop instead.
            case CMD_STARTED:
                if (!bIsStarted && NettyClient.getInstance().isConnected()) {
                    NettyClient.getInstance().sendMessageStart(true, MeiTuanProto.getSystemStartedCmd(m_serialNo, m_deviceId, MeiTuanProto.getRequest_id(m_serialNo), status_code), mTcnFutureListener);
                }

                // 启动后开启心跳 否则继续发送启动
                if (bIsStarted) {
                    sendMessageDelayServer(CMD_HEART, -1, -1, 4000, null);
                } else {
                    sendMessageDelayServer(CMD_STARTED, -1, -1, 4000, null);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive info) {
        // Called on the main thread for board events; type 253 is the light-check answer to
        // reqShipQueryLight.
        if (info.getDriveType() == 253) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "onEventMainThread", "getDriveType = " + info.getDriveType() + " getDriveIndex = " + info.getDriveIndex());
        }

        switch (info.getDriveType()) {
            case 253:

                // Index 0 goes on with reqShip for the pending target and clears the target. Any
                // other index answers with PICK_TO_FUNNEL_DONE code 300 and count 0, frees the
                // pick flag, and keeps the pending target. With no target pending (all three -10),
                // both cases return.
                if (info.getDriveIndex() == 0) {
                    if (serverCell == -10 && serverLevel == -10 && serverCount == -10) {
                        return;
                    }
                    reqShip(serverLevel, serverCell, serverCount);
                    serverLevel = -10;
                    serverCell = -10;
                    serverCount = -10;
                } else {
                    if (serverCell == -10 && serverLevel == -10 && serverCount == -10) {
                        return;
                    }

                    NettyClient
                            .getInstance()
                            .sendMessage(true,
                                    MeiTuanProto.getPickToFunnelDoneCmd(serverLevel, serverCell, 0, "none", String.valueOf(PICK_FUNNAL_FULL_START), null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code),
                                    mTcnFutureListener);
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

                break;
            case 2505:
                // Only records whether the 2505 index repeated. The early return and the break
                // both end the method.
                if (isStateValue == info.getDriveIndex()) {
                    isStateSwitch = true;
                } else {
                    isStateSwitch = false;
                }
                isStateValue = info.getDriveIndex();
                if (isStateSwitch) {
                    return;
                }
                break;
        }
    }

    public void sendServerState(int state) {
        // Skips a state equal to the last one passed in, even if that one was never sent because
        // the link was down. SYSTEM_STARTED resets lastMachineState to 0, so status 2 goes out
        // after each handshake. The request id here is the current time in ms, not getRequestId.
        if (lastMachineState == state) {
            return;
        }
        lastMachineState = state;

        if (NettyClient.getInstance().isConnected()) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendServerState : ", "系统已切换状态 状态码为:" + state + " (2空闲 3忙碌 4维护 6掉线)");

            String request_id = String.valueOf(System.currentTimeMillis());
            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportDeviceStatusCmd(state, m_serialNo, m_deviceId, request_id, status_code), mTcnFutureListener);
        }
    }

    /**
     * @param level 出货层
     * @param cell  出货列
     * @param count 出货数量
     */
    public void reqShip(int level, int cell, int count) {
        // Marks the rack busy and the pick in progress, resets the counters, then asks the lift to
        // move to the slot's floor. LiftGoToRow, run for 2576 type 1 results, starts the drops. If
        // no coil matches the level and cell, only a log line is written.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "请求出货", "第" + level + "行，第" + cell + "列，取" + count + "个");
        Coil_info mInfo = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(level, cell);

        sendServerState(STATUS_AVAILABLE_BUSY);
        pick_to_funnel_is_running = false;
        if (mInfo != null) {
            int iSlot = mInfo.getCoil_id();

            MtShipSlot = mInfo.getCoil_id();
            MtShipCount = count;
            shipCurrentCount = 0;
            MtTotalShipCount = 0;

            DriveMiTuan0203Bcc.getInstance().reqMoveToFloorToShip(iSlot);
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "请求出货", "mInfo 为空,需检查排面信息");
        }
    }

    public void reqShipQueryLight(int level, int cell, int count) {
        // Stores the target in both the pending and flag fields, resets the light retry count,
        // marks the rack busy, and requests light status for the slot's serial group. The answer
        // arrives as drive type 253 in onEventMainThread. When no coil matches, no request is sent
        // and the target stays pending.
        serverLevel = level;
        serverCell = cell;
        serverCount = count;

        flagServerCell = cell;
        flagServerCount = count;
        flagServerLevel = level;
        time_over_count = 0;

        sendServerState(STATUS_AVAILABLE_BUSY);

        Coil_info mInfo = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(level, cell);
        if (mInfo != null) {
            int slot = mInfo.getCoil_id();
            GroupInfo gInfo = BoardGroupControl.getInstance().getGroupInfo(slot);
            DriveMiTuanSpring.getInstance().sendLightStatus(gInfo.getSerGrpNo(), 253, (byte) 0);
        }
    }

    /**
     * @param iShipSlotNoStep iShipSlotNoStep
     */
    private void ship(int iShipSlotNoStep, boolean isRemove) {
        // With isRemove, one queued entry for the slot is removed from its side. Slot 100 is on
        // neither side, so it marks no side and records no time, but the lift is still moved.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "ship", "slotNo: " + iShipSlotNoStep + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size() + " removeSlotNo: " + isRemove);
        // 清除某个元素
        if (isRemove) {
            if (isSlotNoLeft(iShipSlotNoStep)) {
                if (m_ShipCountListLeft.size() > 0 && m_ShipCountListLeft.contains(iShipSlotNoStep)) {
                    m_ShipCountListLeft.remove(Integer.valueOf(iShipSlotNoStep));
                }
            } else if (isSlotNoRight(iShipSlotNoStep)) {
                if (m_ShipCountListRight.size() > 0 && m_ShipCountListRight.contains(iShipSlotNoStep)) {
                    m_ShipCountListRight.remove(Integer.valueOf(iShipSlotNoStep));
                }
            }
        }

        if (iShipSlotNoStep < 100) {
            bIsShippingLeft = true;
            m_iCurrentSlotNoLeft = iShipSlotNoStep;
            m_lShipCurrentTimeLeft = System.currentTimeMillis();
        } else if (iShipSlotNoStep > 100) {
            bIsShippingRight = true;
            m_iCurrentSlotNoRight = iShipSlotNoStep;
            m_lShipCurrentTimeRight = System.currentTimeMillis();
        }
        bHasMovedToFloorToShip = false;

        DriveMiTuan0203Bcc.getInstance().reqMoveToFloorToShip(iShipSlotNoStep);
    }

    private void sendNoDataCmd(int what, int result, MsgToSend msgToSend) {
        // Handles a board timeout posted as 84: what is the command that timed out, and result is
        // that message's arg2. pram1 is saved, then overwritten with result before the dispatch.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendNoDataCmd", " cmdType: " + what +" arg2: " + result +" getSlotNo: " + msgToSend.getSlotNo() + " getSerialType: " + msgToSend.getSerialType());

        int pramType = msgToSend.getPram1();
        int dataInt = msgToSend.getDataInt();
        msgToSend.setPram1(result);
        switch (what) {
            // For the heart query (serial 1, cmd 2508), misses count toward the unavailable
            // report. For serial types 2 and 3 the side flag is cleared. Every case except the
            // heart query also frees the pick flag.
            case 2505:

                // 心跳丢包上报丢包
                if (msgToSend != null) {
                    if (msgToSend.getSerialType() == 1) {
                        if (msgToSend.getCmdType() == 2508) {
                            m_iCountNoDataReply++;
                            if (m_iCountNoDataReply > 10) {
                                bIsStatusReported = false;
                                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendNoDataCmd", " 系统掉线-------: ");
                                sendMessageServer(CMD_STATUS_REPORTED, STATUS_UNAVAILABLE, -1, null);
                            }
                        }
                    } else if (msgToSend.getSerialType() == 2) {
                        bIsShippingLeft = false;
                    } else if (msgToSend.getSerialType() == 3) {
                        bIsShippingRight = false;
                    }
                }

                if (!(msgToSend.getSerialType() == 1 && msgToSend.getCmdType() == 2508)) {
                    pick_to_funnel_is_running = true;
                }
                break;

            // For action types 1 to 3, the timeout is re-posted as action step 2576 with result 3
            // and code 209. The step handler reads its action type from pram1, which now holds
            // result.
            case 110:
                if (pramType == 1 || pramType == 2 || pramType == 3) {
                    // iShipStatus:无数据 209
                    msgToSend.setErrCode(ERROR_CODE_NO_DATA);
                    sendMessage(2576, msgToSend.getSlotNo(), 3, msgToSend);
                }
                break;
            // Re-posted as ship result 41 with result 3 and code 209. The ship result case routes
            // that to sendShipNoDataCmdToServer, so the pick either goes on or ends with 209.
            case 40:
            case 42:
                if (msgToSend.getSlotNo() > 100) {
                    bIsShippingRight = false;
                } else {
                    bIsShippingLeft = false;
                }
                // iShipStatus:无数据 209
                msgToSend.setErrCode(ERROR_CODE_NO_DATA);
                sendMessage(41, msgToSend.getSlotNo(), 3, msgToSend);
                break;
            case 41:
            case 43:
                if (msgToSend.getSlotNo() > 100) {
                    bIsShippingRight = false;
                } else {
                    bIsShippingLeft = false;
                }
                // iShipStatus:无数据 209
                msgToSend.setErrCode(ERROR_CODE_NO_DATA);
                sendMessage(41, msgToSend.getSlotNo(), 3, msgToSend);
                break;
            case 0:
                break;
            // Retries the light read for timeouts 1 to 9, using the message's serial type as the
            // target. On the 10th timeout, if connected, it posts ship result 41 with code 210.
            // That code is neither 209 nor 3, so with result 3 it is handled by shipFail.
            case 253:
                time_over_count++;

                if (time_over_count < 10) {
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "ship", "读取光检超时 正在重新读取 count = " + time_over_count);
                    if (msgToSend != null) {
                        DriveMiTuanSpring.getInstance().sendLightStatus(msgToSend.getSerialType(), 253, (byte) 0);
                    } else {
                        int type = time_over_count % 2 == 0 ? 2 : 3;
                        DriveMiTuanSpring.getInstance().sendLightStatus(type, 253, (byte) 0);
                    }
                    return;
                } else {
                    if (NettyClient.getInstance().isConnected()) {
                        if (msgToSend.getSlotNo() > 100) {
                            bIsShippingRight = false;
                        } else {
                            bIsShippingLeft = false;
                        }
                        // iShipStatus:光检无数据 210
                        msgToSend.setErrCode(ERROR_CODE_LIGHT_NO_DATA);
                        sendMessage(41, msgToSend.getSlotNo(), 3, msgToSend);
                        pick_to_funnel_is_running = true;
                    }
                }
                break;
            // Any other timed-out command ends like a drop with no data, but only while connected;
            // offline, nothing is posted.
            default:
                if (NettyClient.getInstance().isConnected()) {
                    if (msgToSend.getSlotNo() > 100) {
                        bIsShippingRight = false;
                    } else {
                        bIsShippingLeft = false;
                    }
                    // iShipStatus:无数据 209
                    msgToSend.setErrCode(ERROR_CODE_NO_DATA);
                    sendMessage(41, msgToSend.getSlotNo(), 3, msgToSend);
                    pick_to_funnel_is_running = true;
                }
                break;
        }
    }

    /**
     * Both callbacks are empty, so the outcome of a send triggers nothing here.
     */
    private class TcnFutureListener extends FutureListener {
        @Override
        public void error() {

        }

        @Override
        public void success() {

        }
    }

    /**
     * Same full/partial/none rule as getPickToFunnelDone, but compared with the count in
     * m_ActionBean. Slots below and above 100 use the same counters; slot 100 always gives "none".
     */
    private String getPickToFunnelDoneStatus(int iErrcode, int slotNo) {
        // Example with a count of 3: 3 successful drops give full, 1 or 2 give partial, and 0
        // gives none. 4 also gives none, since it is neither equal to nor below the count.
        String status = "none";

        if (isSlotNoLeft(slotNo)) {
            if (shipCurrentCount != m_ActionBean.getCount()) {
                if (shipCurrentCount < m_ActionBean.getCount() && shipCurrentCount > 0) {
                    status = "partial";
                }
            } else {
                status = "full";
            }
        } else if (isSlotNoRight(slotNo)) {
            if (shipCurrentCount != m_ActionBean.getCount()) {
                if (shipCurrentCount < m_ActionBean.getCount() && shipCurrentCount > 0) {
                    status = "partial";
                }
            } else {
                status = "full";
            }
        }

        return status;
    }

    /**
     * 100 is neither left nor right, so slot 100 falls through every side check.
     */
    private boolean isSlotNoLeft(int slotNo) {
        return slotNo < 100;
    }

    private boolean isSlotNoRight(int slotNo) {
        return slotNo > 100;
    }

    private String getPickToFunnelDone(int iErrcode, int iShipSlotNoStep) {
        // Frees the pick, clears the ack flag and reports the rack available before building the
        // report. Level and cell come from the flag* fields set by reqShipQueryLight. Example:
        // count 3 and shipCurrentCount 3 give full, and a pending shippingErrCode of 209 replaces
        // the code passed in and is then cleared. The report also goes to the UI handler, and
        // callers post it to the server thread.
        pick_to_funnel_is_running = true;
        bIsPickToFunnelDone = false;

        sendServerState(STATUS_AVAILABLE);

        String status = "none";

        if (shipCurrentCount == MtShipCount) {
            status = "full";
        } else if (shipCurrentCount < MtShipCount && shipCurrentCount > 0) {
            status = "partial";
        }

        int errcode = iErrcode;

        // 出货过程中记录的错误码优先上报
        if (shippingErrCode != 0) {
            errcode = shippingErrCode;
            shippingErrCode = 0;
        }

        String msg = MeiTuanProto.getPickToFunnelDoneCmd(flagServerLevel, flagServerCell, shipCurrentCount, status, String.valueOf(errcode), null, m_serialNo, m_deviceId, pick_to_funnel_request_id, pick_to_funnel_action_id, errcode);
        sendTakeGoodsDoneMessage(msg);
        return msg;
    }

    private String getUnloadToStashDone(String setStatus, int iActionStatus) {
        // Frees the unload-to-stash flag, clears its ack flag, reports the rack available, and
        // copies the result into m_ActionBean. It sends the report to the UI handler before
        // returning it for the server post.
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG,"getUnloadToStashDone","status: " + setStatus + " errCode: " + iActionStatus);
        bIsUnloadToStashlDone = false;
        unload_to_stash_is_running = true;

        sendServerState(STATUS_AVAILABLE);

        m_ActionBean.setDoType(CMD_UNLOAD_TO_STASH_DONE);
        m_ActionBean.setStatus(setStatus);
        m_ActionBean.setAction_status(iActionStatus);

        String msg = MeiTuanProto.getUploadToStashDoneCmd(setStatus, String.valueOf(iActionStatus), null, m_serialNo, m_deviceId, unload_to_stash_request_id, unload_to_stash_action_id, iActionStatus);
        sendUnloadToTempStoreCompleteMessage(msg);

        return msg;
    }

    private String getUnloadDone(String setStatus, int iActionStatus) {
        // Follows the same pattern for UNLOAD, except that unload_is_running and bIsUnloadDone are
        // left to the caller.
        m_ActionBean.setDoType(CMD_UNLOAD_DONE);
        m_ActionBean.setStatus(setStatus);
        m_ActionBean.setAction_status(iActionStatus);

        sendServerState(STATUS_AVAILABLE);

        String msg = MeiTuanProto.getUnloadDoneCmd(setStatus, String.valueOf(iActionStatus), m_serialNo, m_deviceId, unload_request_id, unload_action_id, iActionStatus);

        sendUnloadToAVGCompleteMessage(msg);

        return msg;
    }

    private int getRequestId() {
        // A random int from 0 to 999999. Values can repeat, so it does not identify a request.
        return (int) (1000000 * Math.random());
    }

    // 处理驱动板返回的消息
    private void handMessageDriveCommon(Message msg) {
        // The status tick is left out of the log because it runs every second.
        if (msg.what != CMD_STATUS_REQ_HEART) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handMessageDriveCommon", "what: " + msg.what + " arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " currentThread: " + Thread.currentThread());
        }

        switch (msg.what) {
            case 2: {
                int result = msg.arg1;
                int errcode = msg.arg2;
                TcnLog.getInstance().LoggerInfo("commonDrive", TAG, "--------自检----", " --CMD_SELF_CHECK 111 result " + result + " errcode " + errcode);

                break;
            }

            // 忙碌状态
            case 6000:
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handMessageDriveCommon", "CMD_BUSY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                // arg2 1 hands the busy reply to the 0203Bcc driver, and 2 or 3 to the Spring
                // driver. Otherwise a busy ship command (110, 41 or 40) ends as a failed drop with
                // code 9. With serial type 2 or 3, shipFail then reports 900.
                if (msg.arg2 == 1) {
                    DriveMiTuan0203Bcc.getInstance().handleBusyMessage((MsgToSend) msg.obj);
                } else if (msg.arg2 == 2 || msg.arg2 == 3) {
                    DriveMiTuanSpring.getInstance().handleBusyMessage((MsgToSend) msg.obj);
                } else {
                    // 忙碌需要返回命令（单独一个货道时候 或者自动货道时候）
                    if (110 == msg.arg1) {// 单独货道出货
                        MsgToSend msgToSend1 = (MsgToSend) msg.obj;
                        msgToSend1.setErrCode(9);

                        if (msgToSend1.getSlotNo() > 100) {
                            bIsShippingRight = false;
                        } else {
                            bIsShippingLeft = false;
                        }
                        sendMessage(41, msgToSend1.getSlotNo(), 3, msgToSend1);
                    } else if (110 == msg.arg1 || 41 == msg.arg1 || 40 == msg.arg1) {
                        MsgToSend msgToSend1 = (MsgToSend) msg.obj;
                        msgToSend1.setErrCode(9);

                        if (msgToSend1.getSlotNo() > 100) {
                            bIsShippingRight = false;
                        } else {
                            bIsShippingLeft = false;
                        }
                        sendMessage(41, msgToSend1.getSlotNo(), 3, msgToSend1);
                    }
                }

                break;
            // 维修状态切换
            case 6001:
                // Only 0 and 1 change the repair flag; other values leave it as it is.
                if (msg.arg1 == 0) {
                    IS_REPAIR_STATE = false;
                } else if (msg.arg1 == 1) {
                    IS_REPAIR_STATE = true;
                }
                break;
            // If unloadToStash starts a move, IS_SYSTEM_START stays true and the belt result
            // continues with CMD_SYSTEM_START_UNLOAD_AVG. If it bails out, it clears the flag and
            // start-up ends here.
            case CMD_SYSTEM_START:
                getInstance().sendCurrentLogMessage("开始自检...");
                unloadToStash();
                removeMessage(CMD_SYSTEM_START);
                break;
            case CMD_SYSTEM_START_UNLOAD_AVG:
                unloadToAVG();
                break;
            // For a single slot, obj carries the slot id. For all, obj carries the count, with
            // level in arg1 and cell in arg2.
            case CMD_TO_SHIP_SINGLE:
                ship((Integer) msg.obj, true);
                break;
            case CMD_TO_SHIP_ALL:
                reqShip(msg.arg1, msg.arg2, (Integer) msg.obj);
                break;
            // 查询货道是否存在
            case 10: {
                // Slot existence query. While a full slot query is running, the answer is 144 with
                // false. A message whose bValue is true gets 145 with true. If a further group
                // exists, the answer is 144 with false, and for board type 5 the Spring driver is
                // asked to post a delayed 10000. Otherwise the answer is 144 with true.
                if (DriveMiTuanSpring.getInstance().isQueryingAllSlotNo()) {
                    sendMessageToVendControl(144, msg.arg1, msg.arg2, false);
                    break;
                }
                if (msg.obj != null ? ((MsgToSend) msg.obj).getBValue() : false) {
                    sendMessageToVendControl(145, msg.arg1, msg.arg2, true);
                    break;
                }
                // The next group is looked up after the Spring driver's current serial group and
                // group number. A valid next group together with an arg1 above 0 means more slots
                // remain to query.
                GroupInfo groupInfoNext = BoardGroupControl.getInstance().getGroupInfoNext(DriveMiTuanSpring.getInstance().getCurrentSerptGrp(), DriveMiTuanSpring.getInstance().getCurrentGroupNumber());
                if (groupInfoNext != null && groupInfoNext.getID() >= 0 && msg.arg1 > 0) {
                    sendMessageToVendControl(144, msg.arg1, msg.arg2, false);
                    int firstSlotNo = BoardGroupControl.getInstance().getFirstSlotNo(groupInfoNext);
                    int addrSlotNo = BoardGroupControl.getInstance().getAddrSlotNo(groupInfoNext.getBoardType(), firstSlotNo);
                    BoardGroupControl.getInstance().getGroup(groupInfoNext.getBoardGrpNo());
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "CMD_QUERY_SLOTNO_EXISTS : ", " startSlotNo: " + firstSlotNo + " addrSlotNo: " + addrSlotNo + " BoardGrpNo: " + groupInfoNext.getBoardGrpNo());
                    if (5 == groupInfoNext.getBoardType()) {
                        DriveMiTuanSpring.getInstance().sendMessageDelay(false, 10000, 101, 3, 1000L, 2);
                    }
                    break;
                }
                sendMessageToVendControl(144, msg.arg1, msg.arg2, true);
                break;
            }
            // 出货
            case 41:
            case 43: {
                // Routes one drop result. Code 209 goes to the no-data path, and code 3 with step
                // checking enabled goes to the unload floor. Otherwise arg2 2 is success and 3 is
                // failure. Other arg2 values, and the code-3 path, leave MtTotalShipCount
                // unchanged.
                MsgToSend shipResult = (MsgToSend) msg.obj;

                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handMessageDriveCommon", "CMD_SHIP_STEP getErrCode: " + shipResult.getErrCode() + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size()+" 掉货结果iShipStatus："+msg.arg2);
                int iShipMotorResult = msg.arg2;

                int errorCode = shipResult.getErrCode();
                // 无数据
                if (shipResult.getErrCode() == ERROR_CODE_NO_DATA) {
                    MtTotalShipCount += 1;
                    sendShipNoDataCmdToServer(msg, shipResult);
                } else if (errorCode == 3 && DriveMiTuanSpring.getInstance().isShipStepUseCheck()) {
                    sendLightBlockedToServer();
                } else {
                    if (iShipMotorResult == 2) {
                        MtTotalShipCount += 1;
                        shipSuccess(msg, shipResult);
                    } else if (iShipMotorResult == 3) {
                        MtTotalShipCount += 1;
                        shipFail(msg, shipResult);
                    }
                }

                break;
            }
            // arg1 is the command that timed out, arg2 the result value, and obj the message that
            // was sent.
            case 84:
                sendNoDataCmd(msg.arg1, msg.arg2, (MsgToSend) msg.obj);
                break;
            // 心跳状态
            case 2508:
                // A reply after more than 10 misses reports status 2, and a repair state from the
                // board reports status 4. Any error code other than 0 and 23 is reported as
                // exception text on every reply while it lasts.
                if (m_iCountNoDataReply > 10) {
                    bIsStatusReported = false;
                    sendMessageServer(CMD_STATUS_REPORTED, STATUS_AVAILABLE, -1, null);
                }
                m_iCountNoDataReply = 0;
                m_iQueryStatus = msg.arg1;
                m_iErrCode = msg.arg2;
                if (DriveMiTuan0203Bcc.getInstance().isRepairState()) {
                    IS_SYSTEM_START = false;
                    IS_REPAIR_STATE = true;
                    sendMessageServer(CMD_STATUS_REPORTED, STATUS_REPAIR, -1, null);
                } else {
                    IS_REPAIR_STATE = false;
                }
                if (m_iErrCode != 23 && m_iErrCode != 0) {
                    sendMessageServer(CMD_SAVE_ACTION_STATUS_TO_FILE, -1, -1, "TCN_" + m_iErrCode);
                }
                break;
            case 2511:
                int cmdType = msg.arg1;
                // Acts only on the parameter reply with cmdType 18, and only once per
                // REPORT_RACK_STATUS request. arg2 1 labels the report full and anything else
                // empty. A stored error code above 0 turns available into stop, and the report is
                // sent after 3 s.
                if (cmdType == 18) {
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "handMessageDriveCommon", "CMD_QUERY_PARAMETERS m_bNeedReportRackStatus: " + m_bNeedReportRackStatus + " arg2: " + msg.arg2 + " m_iErrCode: " + m_iErrCode);
                    if (m_bNeedReportRackStatus) {
                        m_bNeedReportRackStatus = false;
                        if (msg.arg2 == 1) {
                            if (m_iErrCode > 0) {
                                sendMessageDelayServer(CMD_REPORT_RACK_STATUS_STOP, msg.arg1, m_iErrCode, 3000, "full");
                            } else {
                                sendMessageDelayServer(CMD_REPORT_RACK_STATUS_AVAILABLE, msg.arg1, 0, 3000, "full");
                            }
                        } else {
                            if (m_iErrCode > 0) {
                                sendMessageDelayServer(CMD_REPORT_RACK_STATUS_STOP, msg.arg1, m_iErrCode, 3000, "empty");
                            } else {
                                sendMessageDelayServer(CMD_REPORT_RACK_STATUS_AVAILABLE, msg.arg1, 0, 3000, "empty");
                            }
                        }
                    }
                }

                break;
            case 2579:
                DriveMiTuan0203Bcc.getInstance().reqQueryActionStatusToStepDelay(true);
                break;
            // While the Spring driver's serial port is not OK, this re-requests slot info and has
            // that driver post this message again in 5 s.
            case 10000:
                if (!DriveMiTuanSpring.getInstance().isSeriPortOk()) {
                    DriveMiTuanSpring.getInstance().reqSlotNoInfo((Integer) msg.obj, msg.arg2, msg.arg1, (byte) 0);
                    DriveMiTuanSpring.getInstance().sendMessageDelay(false, 10000, msg.arg1, msg.arg2, 5000L, msg.obj);
                }
                break;
            // 定时查询心跳状态
            case CMD_STATUS_REQ_HEART:
                // Runs every second; see COUNT_PERIOD for the timing of the board heart query.
                if (COUNT_PERIOD > COUNT_MAX) {
                    COUNT_PERIOD = 0;
                    DriveMiTuan0203Bcc.getInstance().reqQueryStatusHeart(1, (byte) 0);
                }
                COUNT_PERIOD++;
                sendMessageDelay(CMD_STATUS_REQ_HEART, -1, -1, 1000, null);
                break;
            case 112: {
                // Setting pram1 to 1 marks this as step 1. Only arg2 1 goes on; every other value,
                // including 0, ends the case with nothing sent.
                TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "handMessageDriveCommon", "CMD_ACTION_DO_STEP1 arg1: " + msg.arg1 + " arg2: " + msg.arg2);
                MsgToSend msgSend = (MsgToSend) msg.obj;
                msgSend.setPram1(1);
                if (msg.arg2 == 0 || msg.arg2 != 1) {
                    break;
                }
                bIsShippingRight = false;
                bIsShippingLeft = false;
                // convertErrCode is called again for each use. When the code needs an operator,
                // each call posts status 6, but the server handler sends only the first, because
                // lastState then matches.
                String msg1 = getPickToFunnelDone(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg.arg1);
                if (!TextUtils.isEmpty(msg1)) {
                    bIsPickToFunnelDone = false;
                    sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg1);
                    historyActionBean.setType(TYPE_RESPONSE);
                    historyActionBean.setAction_id(pick_to_funnel_action_id);
                    historyActionBean.setAction_status(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
                    historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg.arg1));
                    historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                    historyActionBean.setInsertTime();
                    sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                }
                break;
            }
            case 113: {
                TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "handMessageDriveCommon", "CMD_ACTION_DO_STEP2 arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " m_ShipCountListLeft.size：" + m_ShipCountListLeft.size() + " m_ShipCountListRight.size：" + m_ShipCountListRight.size());
                // arg2 0 calls ship for the slot without removing a queued entry. arg2 1 ends the
                // pick as step 1 does. Other values do nothing.
                MsgToSend msgSend = (MsgToSend) msg.obj;
                msgSend.setPram1(2);
                if (msg.arg2 == 0) {
                    ship(msg.arg1, false);
                    break;
                }
                if (msg.arg2 == 1) {
                    bIsShippingRight = false;
                    bIsShippingLeft = false;
                    String msg1 = getPickToFunnelDone(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg.arg1);
                    if (!TextUtils.isEmpty(msg1)) {
                        bIsPickToFunnelDone = false;
                        pick_to_funnel_is_running = true;
                        sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg1);
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(pick_to_funnel_action_id);
                        historyActionBean.setAction_status(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
                        historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg.arg1));
                        historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                    }
                }
                break;
            }
            case 2572:
                DriveMiTuan0203Bcc.getInstance().reqQueryShipStatusDelay();
                break;
            case 2573:
                DriveMiTuan0203Bcc.getInstance().reqQueryShipTestStatusDelay();
                break;
            case 2574:
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "handMessageDrives------", "--arg1: " + msg.arg1 + " -----arg2:" + msg.arg2);
                break;
            case 2575:
                DriveMiTuan0203Bcc.getInstance().reqQueryActionStatusDelay();
                break;
            // 卸货到暂存仓
            case 2576: {
                MsgToSend msgSend = (MsgToSend) msg.obj;
                // pram1 selects the step: 1 is the lift moving to a row, 2 the belt, 3 the unload
                // belt. A timed-out action re-posted by sendNoDataCmd arrives here with pram1 set
                // to that timeout's result.
                int iActionTypeShip = msgSend.getPram1();
                int iActionValueShip = msgSend.getPram2();
                int iActionDataIntShip = msgSend.getDataInt();

                TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "handMessageDriveCommon", "iActionTypeShip: " + iActionTypeShip + " iActionValueShip: " + iActionValueShip + " arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " shipCurrentCount: " + shipCurrentCount + " shipCurrentCountRight: " + shipCurrentCountRight + " iActionDataIntShip: " + iActionDataIntShip + " IS_SYSTEM_START " + IS_SYSTEM_START + " isPickFunneling2Unload " + isPickFunneling2Unload + " errCode " + msgSend.getErrCode());
                // 升降板移动到row 行
                if (iActionTypeShip == 1) {
                    // 2 移动到某一行成功
                    // 3 移动到某一行行失败
                    LiftGoToRow(msg, msgSend);
                }
                // 传送带移动步骤
                else if (iActionTypeShip == 2) {
                    // The first belt result after start-up belongs to the start-up unload to
                    // stash, so it starts the unload to AVG instead of reporting anything.
                    if (IS_SYSTEM_START) {
                        // 防止发送的是重启后的
                        IS_SYSTEM_START = false;
                        // Posting, rather than calling, runs unloadToAVG as a separate
                        // drive-thread message after this one returns.
                        sendMessage(CMD_SYSTEM_START_UNLOAD_AVG, -1, -1, null);
                        return;
                    }

                    MoveBeltProgress(msg, msgSend);
                }
                // 卸货
                else if (iActionTypeShip == 3) {
                    UnloadBeltProgress(msg, msgSend);
                }

                break;
            }
            case 2577:
                DriveMiTuan0203Bcc.getInstance().reqQueryActionStatusToShipDelay(true);
                break;
            default:
                break;
        }
    }

    private void shipFail(Message msg, MsgToSend shipResult) {
        // Example: serial type 2 and board code 5 give a report carrying 500, while arg2 of the
        // server post and the history record keep 5. A pending shippingErrCode still takes
        // precedence in the report.
        int iShipSlotNoStep = msg.arg1;
        int errCode = shipResult.getErrCode();

        String setStatus = getPickToFunnelDoneStatus(errCode, iShipSlotNoStep);
        String msg1 = getPickToFunnelDone(convertErrCode(shipResult.getSerialType(), shipResult.getErrCode()), iShipSlotNoStep);
        bIsPickToFunnelDone = false;
        sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, errCode, msg1);

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handMessageDriveCommon", "CMD_SHIP_STEP shipFail getErrCode: " + shipResult.getErrCode() + " iShipSlotNoStep: " + iShipSlotNoStep + " 掉货完成 ");

        // 返回数据
        historyActionBean.setType(TYPE_RESPONSE);
        historyActionBean.setAction_id(pick_to_funnel_action_id);
        historyActionBean.setAction_status(errCode);
        historyActionBean.setStatus(setStatus);
        historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
        historyActionBean.setInsertTime();
        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
    }

    private void shipSuccess(Message msg, MsgToSend msgToSend) {
        // Example with a count of 2. The first success makes MtTotalShipCount 1, which is below 2,
        // so the next drop is requested at the same slot. The second makes 2 and ends the pick as
        // full with code 0, unless a 209 is pending.
        int iShipSlotNoStep = msg.arg1;
        shipCurrentCount++;

        // 未出完 继续出货
        if (MtTotalShipCount < MtShipCount) {
            // The next drop uses MtShipSlot for both slot arguments, with the stored drop-sensor
            // setting.
            DriveMiTuanSpring.getInstance().reqShipStep(MtShipSlot, MtShipSlot, TcnShareUseData.getInstance().isDropSensorCheck());
            return;
        } else {
            String msg2 = getPickToFunnelDone(0, iShipSlotNoStep);
            // 上报获取数据
            bIsPickToFunnelDone = false;

            sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, m_iErrCode, msg2);

            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handMessageDriveCommon", "CMD_SHIP_STEP SHIP_STATUS_SUCCESS getErrCode: " + msgToSend.getErrCode() + " iShipSlotNoStep: " + iShipSlotNoStep + " 掉货完成");
            // 返回数据
            historyActionBean.setType(TYPE_RESPONSE);
            historyActionBean.setAction_id(pick_to_funnel_action_id);
            historyActionBean.setAction_status(0);
            historyActionBean.setStatus(getPickToFunnelDoneStatus(0, iShipSlotNoStep));
            historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
            historyActionBean.setInsertTime();
            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
        }
    }

    private void sendLightBlockedToServer() {
        // Sends nothing to the server. It moves the lift to the unload floor with slot 0, and the
        // later lift and belt results end or continue the pick, because pick_to_funnel_is_running
        // is still false.
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "sendLightBlockedToServer", "光检被挡，开始进行卸货到暂存仓:  货道号: " + MtShipSlot + " 总共需要出的数量 size: " + MtShipCount + " 总共调用出货命令次数 size: " + MtTotalShipCount + " 掉货成功次数: " + shipCurrentCount);
        DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip(0);
    }

    private void sendShipNoDataCmdToServer(Message msg, MsgToSend msgToSend) {
        // The no-data code is kept in shippingErrCode, so the final done report shows 209 even
        // when this drop is not the last. The history record here stores action status 0.
        int iShipSlotNoStep = msg.arg1;
        shippingErrCode = ERROR_CODE_NO_DATA;

        // While attempts remain, the next drop is requested as in shipSuccess; only the last
        // attempt sends the report.
        if (MtTotalShipCount < MtShipCount) {
            // 掉货
            DriveMiTuanSpring.getInstance().reqShipStep(MtShipSlot, MtShipSlot, TcnShareUseData.getInstance().isDropSensorCheck());
            return;
        } else {
            String msg2 = getPickToFunnelDone(ERROR_CODE_NO_DATA, iShipSlotNoStep);
            // 上报获取数据
            bIsPickToFunnelDone = false;

            sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, ERROR_CODE_NO_DATA, msg2);

            TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "handMessageDriveCommon", "CMD_SHIP_STEP sendShipNoDataCmdToServer getErrCode: " + msgToSend.getErrCode() + " iShipSlotNoStep: " + iShipSlotNoStep + " 掉货完成");
            // 返回数据
            historyActionBean.setType(TYPE_RESPONSE);
            historyActionBean.setAction_id(pick_to_funnel_action_id);
            historyActionBean.setAction_status(0);
            historyActionBean.setStatus(getPickToFunnelDoneStatus(ERROR_CODE_NO_DATA, iShipSlotNoStep));
            historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
            historyActionBean.setInsertTime();
            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
        }
    }

    private void LiftGoToRow(Message msg, MsgToSend msgSend) {
        // dataInt is the row the lift went to: 8 is the unload floor and 1 to 7 are shelf rows;
        // other values are ignored. arg2 2 is success and 3 failure.
        int iTypeShipLeft = msgSend.getDataInt();

        // 8 为卸货层
        if (iTypeShipLeft == 8) {
            LogX("升降机移动到卸货层", "升降结果代码:" + msg.arg2 + " 故障代码:" + msgSend.getErrCode());
            if (msg.arg2 == 2) {
                // At the unload floor, a full unload store ends the action. During a pick, the
                // pick is reported with 201. Otherwise the unload to stash fails with 201
                // converted, e.g. 20100 on serial type 2. If the store is not full, the belt
                // starts.
                if (DriveMiTuan0203Bcc.getInstance().isUnloadFulls()) {
                    if (!pick_to_funnel_is_running) {
                        String msg1 = getPickToFunnelDone(UNLOAD_STORE_IS_FULL, MtShipSlot);
                        // 上报获取数据
                        bIsPickToFunnelDone = false;
                        sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, m_iErrCode, msg1);
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "LiftGoToRow", "出货过程中，升降机满了，暂存仓也满了: " + UNLOAD_STORE_IS_FULL + " iShipSlotNoStep: " + MtShipSlot + " 掉货完成");
                        // 返回数据
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(pick_to_funnel_action_id);
                        historyActionBean.setAction_status(0);
                        historyActionBean.setStatus(getPickToFunnelDoneStatus(0, MtShipSlot));
                        historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                    } else {
                        msgSend.setErrCode(UNLOAD_STORE_IS_FULL);
                        // UNLOAD_TO_STASH_STATUS
                        String setStatus = "failed";
                        String msg1 = getUnloadToStashDone(setStatus, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
                        if (!TextUtils.isEmpty(msg1)) {
                            bIsUnloadToStashlDone = false;
                            sendMessageServer(CMD_UNLOAD_TO_STASH_DONE, msg.arg1, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg1);
                            // 返回数据
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_to_stash_action_id);
                            historyActionBean.setAction_status(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
                            historyActionBean.setStatus(setStatus);
                            historyActionBean.setDoType(CMD_UNLOAD_TO_STASH_DONE);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                        }
                    }
                } else {
                    // 移动传送带到到起点
                    DriveMiTuan0203Bcc.getInstance().reqMoveBeltStartToShip(msgSend.getSlotNo());
                }
            } else if (msg.arg2 == 3) {
                // A failed move to the unload floor ends a pick with the converted board code; if
                // no pick is in progress, it fails the unload to stash with that code.
                if (!pick_to_funnel_is_running) {
                    int errcode = convertErrCode(msgSend.getSerialType(), msgSend.getErrCode());
                    String msg1 = getPickToFunnelDone(errcode, MtShipSlot);
                    bIsPickToFunnelDone = false;
                    sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, errcode, msg1);
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "LiftGoToRow", "出货过程中，升降机满了，去往卸货层失败了: " + UNLOAD_STORE_IS_FULL + " iShipSlotNoStep: " + MtShipSlot + " 掉货完成");
                    // 返回数据
                    historyActionBean.setType(TYPE_RESPONSE);
                    historyActionBean.setAction_id(pick_to_funnel_action_id);
                    historyActionBean.setAction_status(errcode);
                    historyActionBean.setStatus(getPickToFunnelDoneStatus(errcode, MtShipSlot));
                    historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                    historyActionBean.setInsertTime();
                    sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                } else {
                    // UNLOAD_TO_STASH_STATUS
                    String setStatus = "failed";
                    String msg1 = getUnloadToStashDone(setStatus, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
                    if (!TextUtils.isEmpty(msg1)) {
                        bIsUnloadToStashlDone = false;
                        sendMessageServer(CMD_UNLOAD_TO_STASH_DONE, msg.arg1, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg1);

                        unload_to_stash_is_running = true;
                        // 返回数据
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(unload_to_stash_action_id);
                        historyActionBean.setAction_status(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
                        historyActionBean.setStatus(setStatus);
                        historyActionBean.setDoType(CMD_UNLOAD_TO_STASH_DONE);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                    }
                }
            }

        } else if (iTypeShipLeft >= 1 && iTypeShipLeft <= 7) {
            // row 行数据 2 ，3
            int iShipSlotNoStep = msg.arg1;
            LogX("升降机移动到第" + iTypeShipLeft + "层", "升降结果代码:" + msg.arg2 + " 升降故障代码:" + msgSend.getErrCode() + " 需要出货的货道号:" + iShipSlotNoStep);
            // At a shelf row, the drop starts at the coil for arg1, and a failed move ends the
            // pick with the converted code. When no pick is in progress, the same report is still
            // sent, using arg1 as the slot.
            if (msg.arg2 == 2) {
                // 到达对应层后出货
                Coil_info info = VendDBControl.getInstance().getCoilInfo(iShipSlotNoStep);
                // Uses the coil's id as the first argument and arg1 as the second; the drop-sensor
                // check follows the stored setting.
                DriveMiTuanSpring.getInstance().reqShipStep(info.getCoil_id(), iShipSlotNoStep, TcnShareUseData.getInstance().isDropSensorCheck());
            } else if (msg.arg2 == 3) {
                int errcode = convertErrCode(msgSend.getSerialType(), msgSend.getErrCode());
                if (!pick_to_funnel_is_running) {
                    String msg1 = getPickToFunnelDone(errcode, MtShipSlot);
                    bIsPickToFunnelDone = false;
                    sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, errcode, msg1);
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "LiftGoToRow", "出货过程中，去往对应层失败了: " + errcode + " iShipSlotNoStep: " + MtShipSlot + " 掉货完成");
                    // 返回数据
                    historyActionBean.setType(TYPE_RESPONSE);
                    historyActionBean.setAction_id(pick_to_funnel_action_id);
                    historyActionBean.setAction_status(errcode);
                    historyActionBean.setStatus(getPickToFunnelDoneStatus(errcode, MtShipSlot));
                    historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                    historyActionBean.setInsertTime();
                    sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                } else {
                    String msg1 = getPickToFunnelDone(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg.arg1);
                    if (!TextUtils.isEmpty(msg1)) {
                        bIsPickToFunnelDone = false;
                        sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg1);
                        pick_to_funnel_is_running = true;
                        // 返回数据
                        historyActionBean.setType(TYPE_RESPONSE);
                        historyActionBean.setAction_id(pick_to_funnel_action_id);
                        historyActionBean.setAction_status(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
                        historyActionBean.setStatus(getPickToFunnelDoneStatus(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg.arg1));
                        historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                        historyActionBean.setInsertTime();
                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                    }
                }
            }
        }
    }

    private void MoveBeltProgress(Message msg, MsgToSend msgSend) {
        // A successful belt run checks bValue for a full store (205). During a pick, a full store
        // ends the pick with 205; otherwise the lift returns to MtShipSlot's floor and drops go
        // on. Outside a pick, the unload to stash succeeds with action status 205 or 0.
        if (msg.arg2 == 2) {
            // UNLOAD_TO_STASH_STATUS
            int iActionStatus = UNLOAD_STORE_IS_FULL_AFTER;
            if (!msgSend.getBValue()) {
                iActionStatus = 0;
            }
            // 取货过程中
            if (!pick_to_funnel_is_running) {
                if (msgSend.getBValue()) {
                    bIsPickToFunnelDone = false;
                    String msg1 = getPickToFunnelDone(UNLOAD_STORE_IS_FULL_AFTER, MtShipSlot);
                    sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, UNLOAD_STORE_IS_FULL_AFTER, msg1);
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "LiftGoToRow", "出货过程中，传送带运行后，暂存仓也满了: " + UNLOAD_STORE_IS_FULL_AFTER + " iShipSlotNoStep: " + MtShipSlot + " 掉货完成");
                    // 返回数据
                    historyActionBean.setType(TYPE_RESPONSE);
                    historyActionBean.setAction_id(pick_to_funnel_action_id);
                    historyActionBean.setAction_status(0);
                    historyActionBean.setStatus(getPickToFunnelDoneStatus(iActionStatus, MtShipSlot));
                    historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                    historyActionBean.setInsertTime();
                    sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                } else {
                    DriveMiTuan0203Bcc.getInstance().reqMoveToFloorToShip(MtShipSlot);
                }
            } else {
                String setStatus = "succeeded";
                String msg1 = getUnloadToStashDone(setStatus, iActionStatus);
                if (!TextUtils.isEmpty(msg1)) {
                    bIsUnloadToStashlDone = false;
                    sendMessageServer(CMD_UNLOAD_TO_STASH_DONE, msg.arg1, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg1);
                    TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "LiftGoToRow", "皮带转动成功: " + UNLOAD_STORE_IS_FULL_AFTER + " iShipSlotNoStep: " + MtShipSlot + " 掉货完成");

                    unload_to_stash_is_running = true;
                    // 返回数据
                    historyActionBean.setType(TYPE_RESPONSE);
                    historyActionBean.setAction_id(unload_to_stash_action_id);
                    historyActionBean.setAction_status(0);
                    historyActionBean.setStatus("success");
                    historyActionBean.setDoType(CMD_UNLOAD_TO_STASH_DONE);
                    historyActionBean.setInsertTime();
                    sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                }
            }
        } else if (msg.arg2 == 3) {
            // UNLOAD_TO_STASH_STATUS
            int iActionStatus = UNLOAD_STORE_IS_FULL_AFTER;
            if (!msgSend.getBValue()) {
                iActionStatus = msgSend.getErrCode();
            }
            if (!pick_to_funnel_is_running) {
                bIsPickToFunnelDone = false;
                String msg1 = getPickToFunnelDone(iActionStatus, MtShipSlot);
                sendMessageServer(CMD_PICK_TO_FUNNEL_DONE, msg.arg1, iActionStatus, msg1);
                TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "LiftGoToRow", "出货过程中，传送带运行后故障了: " + UNLOAD_STORE_IS_FULL_AFTER + " iShipSlotNoStep: " + MtShipSlot + " 掉货完成");

                // 返回数据
                historyActionBean.setType(TYPE_RESPONSE);
                historyActionBean.setAction_id(pick_to_funnel_action_id);
                historyActionBean.setAction_status(0);
                historyActionBean.setStatus(getPickToFunnelDoneStatus(iActionStatus, MtShipSlot));
                historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                historyActionBean.setInsertTime();
                sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
            } else {
                String setStatus = "failed";
                String msg1 = getUnloadToStashDone(setStatus, convertErrCode(msgSend.getSerialType(), iActionStatus));
                if (!TextUtils.isEmpty(msg1)) {
                    bIsUnloadToStashlDone = false;
                    sendMessageServer(CMD_UNLOAD_TO_STASH_DONE, msg.arg1, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg1);
                    if (null == historyActionBean) {
                        historyActionBean = new HistoryActionBean();
                    }

                    unload_to_stash_is_running = true;
                    // 返回数据
                    historyActionBean.setType(TYPE_RESPONSE);
                    historyActionBean.setAction_id(unload_to_stash_action_id);
                    historyActionBean.setAction_status(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
                    historyActionBean.setStatus(setStatus);
                    historyActionBean.setDoType(CMD_UNLOAD_TO_STASH_DONE);
                    historyActionBean.setInsertTime();
                    sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                }
            }
        }
    }

    /**
     * A successful run with no server UNLOAD in progress, which is the start-up unload, reports
     * 202 instead of 205 or 0.
     * unload_is_running is set idle at entry, because getUnloadDone does not do it.
     */
    private void UnloadBeltProgress(Message msg, MsgToSend msgSend) {
        // The flag is read before it is reset, so true on entry means no server UNLOAD was in
        // progress.
        boolean isSystemStartUnload = unload_is_running;
        UNLOAD_STACH_COMPLETE = false;
        unload_is_running = true;
        if (msg.arg2 == 2) {
            // Action status on success: 205 when bValue reads full, 0 when it does not, and 202
            // for the start-up unload whatever bValue says.
            msgSend.setErrCode(0);
            int iActionStatus = UNLOAD_STORE_IS_FULL_AFTER;
            if (!msgSend.getBValue()) {
                iActionStatus = 0;
            }

            // 系统启动时的卸货
            if (isSystemStartUnload) {
                iActionStatus = UNLOAD_STORE_HAS_GOODS;
            }

            String setStatus = "succeeded";
            String msg1 = getUnloadDone(setStatus, iActionStatus);
            if (!TextUtils.isEmpty(msg1)) {
                bIsUnloadDone = false;
                sendMessageServer(CMD_UNLOAD_DONE, msg.arg1, 0, msg1);

                // 返回数据
                historyActionBean.setType(TYPE_RESPONSE);
                historyActionBean.setAction_id(unload_action_id);
                historyActionBean.setAction_status(iActionStatus);
                historyActionBean.setStatus(setStatus);
                historyActionBean.setDoType(CMD_UNLOAD_DONE);
                historyActionBean.setInsertTime();
                sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
            }
        } else if (msg.arg2 == 3) {
            // On failure, a full store replaces the board code with 205 before conversion, so
            // serial type 2 reports 20500.
            if (msgSend.getBValue()) {
                msgSend.setErrCode(UNLOAD_STORE_IS_FULL_AFTER);
            }
            // UNLOAD_TO_STASH_STATUS
            String setStatus = "failed";
            String msg1 = getUnloadDone(setStatus, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
            if (!TextUtils.isEmpty(msg1)) {
                bIsUnloadDone = false;
                sendMessageServer(CMD_UNLOAD_DONE, msg.arg1, convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()), msg1);
                if (null == historyActionBean) {
                    historyActionBean = new HistoryActionBean();
                }
                // 返回数据
                historyActionBean.setType(TYPE_RESPONSE);
                historyActionBean.setAction_id(unload_action_id);
                historyActionBean.setAction_status(convertErrCode(msgSend.getSerialType(), msgSend.getErrCode()));
                historyActionBean.setStatus(setStatus);
                historyActionBean.setDoType(CMD_UNLOAD_DONE);
                historyActionBean.setInsertTime();
                sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
            }
        }
    }

    /**
     * 判断货道是否存在
     */
    public boolean isHasSoltNumber(int level, int cell) {
        // Level must be 1 to 6 and cell 1 to 15. A level has the cell when its list from
        // getLayoutInfo has at least that many entries. Cells 11 to 15 pass only if more than ten
        // coils share the level; e.g. slots 11 to 20 plus 111 to 115 give level 2 fifteen entries.
        boolean isHas = false;
        if (level > 6 || level < 1 || cell < 1 || cell > 15) {
            return isHas;
        }

        List<LayoutInfo> list = getLayoutInfo();
        if (list == null) {
            return isHas;
        }

        for (int i = 0; i < list.size(); i++) {
            LayoutInfo info = list.get(i);

            // Each level appears once in the list, so at most one entry can set the result.
            if (info.getLevel() == level && cell <= info.getCells().size()) {
                isHas = true;
            }
        }

        return isHas;
    }

    public static boolean useArraysBinarySearch(int[] array, int value) {
        // 二分查找要求数组有序
        int[] sorted = array.clone();
        Arrays.sort(sorted);
        return Arrays.binarySearch(sorted, value) >= 0;
    }

    public int convertErrCode(int serialType, int errCode) {
        // Zero returns at once, with no status post. A code listed in NEED_HUMAN_OPERATOR posts
        // status 6 to the server. Serial types 2 and 3 scale the code by 100, and others keep it:
        // serial 3 with code 12 posts status 6 and gives 1200, while serial 1 with 12 gives 12.
        if (errCode == 0) {
            return errCode;
        }
        // 需要人工处理的故障 上报不可用
        if (useArraysBinarySearch(NEED_HUMAN_OPERATOR, errCode)) {
            sendMessageServer(CMD_STATUS_REPORTED, STATUS_UNAVAILABLE, -1, null);
        }
        if (serialType != 3 && serialType != 2) {
            return errCode;
        }
        return errCode * 100;
    }

    private void LogX(String title, String msg) {
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, title, msg);
    }

    /**
     * Though declared here, this field is set when the instance is built, before any method runs;
     * sendMessageToHistory and SaveFileThread share it.
     */
    private Gson gson = new Gson();

    /**
     * 获取layout info
     */
    public List<LayoutInfo> getLayoutInfo() {
        // Returns null when no live coil exists. Otherwise it returns six levels in order, each
        // possibly empty.
        List<LayoutInfo> list = new ArrayList<>();
        // 查找数据库 coil_info
        List<Coil_info> coil_infoList = VendDBControl.getInstance().getAliveCoil();
        if (coil_infoList == null || coil_infoList.size() < 1) {
            return null;
        }

        ArrayList<Integer> cells1 = new ArrayList<>();
        ArrayList<Integer> cells2 = new ArrayList<>();
        ArrayList<Integer> cells3 = new ArrayList<>();
        ArrayList<Integer> cells4 = new ArrayList<>();
        ArrayList<Integer> cells5 = new ArrayList<>();
        ArrayList<Integer> cells6 = new ArrayList<>();

        // The level comes from coil_id % 100 in tens: 1 to 10 is level 1, 11 to 20 level 2, up to
        // 51 to 60 for level 6; 0 and 61 to 99 are dropped. Each entry is the coil's getBack
        // value, in database order, so coils 5 and 105 both land in level 1.
        for (Coil_info info : coil_infoList) {
            int cell = (info.getCoil_id() % 100);
            if (cell > 0) {
                if (cell <= 10) {
                    cells1.add(info.getBack());
                } else if (cell <= 20) {
                    cells2.add(info.getBack());
                } else if (cell <= 30) {
                    cells3.add(info.getBack());
                } else if (cell <= 40) {
                    cells4.add(info.getBack());
                } else if (cell <= 50) {
                    cells5.add(info.getBack());
                } else if (cell <= 60) {
                    cells6.add(info.getBack());
                }
            }
        }

        LayoutInfo layoutInfo1 = new LayoutInfo();
        layoutInfo1.setLevel(1);
        layoutInfo1.setCells(cells1);

        LayoutInfo layoutInfo2 = new LayoutInfo();
        layoutInfo2.setLevel(2);
        layoutInfo2.setCells(cells2);

        LayoutInfo layoutInfo3 = new LayoutInfo();
        layoutInfo3.setLevel(3);
        layoutInfo3.setCells(cells3);

        LayoutInfo layoutInfo4 = new LayoutInfo();
        layoutInfo4.setLevel(4);
        layoutInfo4.setCells(cells4);

        LayoutInfo layoutInfo5 = new LayoutInfo();
        layoutInfo5.setLevel(5);
        layoutInfo5.setCells(cells5);

        LayoutInfo layoutInfo6 = new LayoutInfo();
        layoutInfo6.setLevel(6);
        layoutInfo6.setCells(cells6);

        list.add(layoutInfo1);
        list.add(layoutInfo2);
        list.add(layoutInfo3);
        list.add(layoutInfo4);
        list.add(layoutInfo5);
        list.add(layoutInfo6);

        return list;
    }

    /**
     * Both methods compare with the one current action, so only the most recently accepted action
     * id matches.
     */
    private boolean isContainActionId(long actionId) {
        return (m_ActionBean.getAction_id() == actionId);
    }

    private ActionBean getActionInfo(long actionId) {
        return m_ActionBean.getAction_id() == actionId ? m_ActionBean : null;
    }

    private JsonObject getReportActionStatus(long actionId) {
        JsonObject cc = null;

        return cc;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MessageFromServer msg) {
        // On this async EventBus path, a PICK_TO_FUNNEL goes straight to reqShip, without the
        // busy, repair, layout and light checks that onMessageResponse makes for the same command.
        if ("PICK_TO_FUNNEL".equals(msg.getStringData1())) {
            headJsonObject = msg.getJsonObject().getAsJsonObject("head");
            bodyJsonObject = msg.getJsonObject().getAsJsonObject("body");
            reqShip(bodyJsonObject.get("level").getAsInt(), bodyJsonObject.get("cell").getAsInt(), bodyJsonObject.get("count").getAsInt());
        }
    }

    private void sendBusyUnload(String requestId, long actionId) {
        // Answers a repeated UNLOAD with failed and 303 and records it. Once pick_count passes 10,
        // only the unload flag is forced idle.
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "UNLOAD", " UNLOAD 命令未执行完毕 禁止执行");
        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUnloadDoneCmd("failed", String.valueOf(BUSY_UNLOAD), m_serialNo, m_deviceId, requestId, actionId, status_code), mTcnFutureListener);

        pick_count++;
        if (pick_count > 10) {
            pick_count = 0;
            unload_is_running = true;
        }

        historyActionBean.setRequest_id(requestId);
        historyActionBean.setInterfaceName("UNLOAD_DONE");
        historyActionBean.setType(TYPE_RESPONSE);
        historyActionBean.setAction_id(actionId);
        historyActionBean.setAction_status(BUSY_UNLOAD);
        historyActionBean.setCell(-1);
        historyActionBean.setLevel(-1);
        historyActionBean.setCount(-1);
        historyActionBean.setStatus("failed");
        historyActionBean.setDoType(CMD_UNLOAD);
        historyActionBean.setInsertTime();
        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
    }

    private void sendBusyUnloadToStash(String requestId, long actionId) {
        // Works like the pick reply below, with code 302: once pick_count passes 10, both the pick
        // and stash flags are forced idle.
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "UNLOAD_TO_STASH", "UNLOAD_TO_STASH 命令忙碌 禁止执行");
        pick_count++;
        if (pick_count > 10) {
            pick_count = 0;
            pick_to_funnel_is_running = true;
            unload_to_stash_is_running = true;
        }

        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUploadToStashDoneCmd("failed", String.valueOf(BUSY_UNLOAD_TO_STASH), null, m_serialNo, m_deviceId, requestId, actionId, status_code), mTcnFutureListener);

        historyActionBean.setRequest_id(requestId);
        historyActionBean.setInterfaceName("UNLOAD_TO_STASH_DONE");
        historyActionBean.setType(TYPE_RESPONSE);
        historyActionBean.setAction_id(actionId);
        historyActionBean.setAction_status(BUSY_UNLOAD_TO_STASH);
        historyActionBean.setCell(-1);
        historyActionBean.setLevel(-1);
        historyActionBean.setCount(-1);
        historyActionBean.setStatus("failed");
        historyActionBean.setDoType(CMD_UNLOAD_TO_STASH);
        historyActionBean.setInsertTime();
        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
    }

    private void sendBusyPick(String requestId, long actionId) {
        // Answers with PICK_TO_FUNNEL_DONE 301, level and cell -1 and count 0. Past 10, the pick
        // and stash flags are forced idle together, since either one blocks both commands.
        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "PICK_TO_FUNNEL", " PICK_TO_FUNNEL 命令忙碌 禁止执行");
        pick_count++;
        if (pick_count > 10) {
            pick_count = 0;
            pick_to_funnel_is_running = true;
            unload_to_stash_is_running = true;
        }

        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(-1, -1, 0, "none", String.valueOf(BUSY_PICK_TO_FUNNEL), null, m_serialNo, m_deviceId, requestId, actionId, status_code), mTcnFutureListener);

        historyActionBean.setRequest_id(requestId);
        historyActionBean.setInterfaceName("PICK_TO_FUNNEL_DONE");
        historyActionBean.setType(TYPE_RESPONSE);
        historyActionBean.setAction_id(actionId);
        historyActionBean.setAction_status(BUSY_PICK_TO_FUNNEL);
        historyActionBean.setCell(-1);
        historyActionBean.setLevel(-1);
        historyActionBean.setCount(0);
        historyActionBean.setStatus("none");
        historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
        historyActionBean.setInsertTime();
        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
    }

    public static String objectToJson(Object obj) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(obj);
    }

    private class TcnNettyListener implements NettyListener {

        @Override
        public void onMessageResponse(String messageHolder) {
            // A message needs a head with interfaceName and version, or the parse throws and the
            // catch below logs the error. body is optional, but each command case that reads it
            // throws without it, except REPORT_ACTION_STATUS, which checks.
            if (TextUtils.isEmpty(messageHolder)) {
                return;
            }
            try {
                JsonObject jsonObject = new JsonParser().parse(messageHolder).getAsJsonObject();
                JsonObject headJsonObject = jsonObject.get("head").getAsJsonObject();
                JsonObject bodyJsonObject = null;
                if (jsonObject.has("body")) {
                    bodyJsonObject = jsonObject.get("body").getAsJsonObject();
                }
                String interfaceName = headJsonObject.get("interfaceName").getAsString();
                if (!interfaceName.equals("HEART_BEAT")) {
                    sendCurrentLogMessage(" 收到服务器下发消息 -> " + messageHolder);
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "收到服务器下发消息:", "messageHolder: " + messageHolder);
                }

                // The fields common to every history record are set here, before the switch; the
                // remaining fields are set per case on the one shared bean.
                if (null == m_ActionBean) {
                    m_ActionBean = new ActionBean();
                }

                if(null == historyActionBean){
                    historyActionBean = new HistoryActionBean();
                }

                historyActionBean.setRack_id(m_deviceId);
                historyActionBean.setModel("acme_aps_01");
                historyActionBean.setSerialNo(m_serialNo);
                historyActionBean.setStatus_code(0);
                historyActionBean.setVersion(headJsonObject.get("version").getAsString());
                historyActionBean.setVendor("acme");
                historyActionBean.setInsertTime();

                if (!"HEART_BEAT".equals(interfaceName)) {
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "onMessageResponse : ", "jsonObject: " + jsonObject + " currentThread: " + Thread.currentThread());
                }

                switch (interfaceName) {
                    case "SYSTEM_STARTED":
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "onMessageResponse : SYSTEM_STARTED ", "jsonObject: " + jsonObject + " bIsStarted: " + bIsStarted);

                        // A reply that arrives before the local flag is set posts CMD_STARTED at
                        // once, and that run sees bIsStarted and starts heartbeats; a repeated
                        // reply cancels the pending one. Setting lastMachineState to 0 forces
                        // status 2 out.
                        if (!bIsStarted) {
                            sendMessageDelayServer(CMD_STARTED, -1, -1, 0, null);
                        } else {
                            removeMessageServer(CMD_STARTED);
                        }
                        bIsStarted = true;
                        lastMachineState = 0;
                        sendServerState(2);

                        IS_QUIET_PERIOD = false;
                        COUNT_PERIOD = 0;
                        break;
                    case "REPORT_DEVICE_STATUS":
                        bIsStatusReported = true;
                        break;
                    case "HEART_BEAT":
                        UNREAD_HEART_COUNT = 0;
                        break;
                    case "PICK_TO_FUNNEL":
                        // Refused while a pick or an unload to stash is in progress, with a 301
                        // reply and no head ack.
                        if (!pick_to_funnel_is_running || !unload_to_stash_is_running) {
                            String requestId = headJsonObject.get("request_id").getAsString();
                            // On a refusal the ids are read from this message, so the reply names
                            // the refused request, not the running one.
                            long actionId = bodyJsonObject.get("action_id").getAsLong();
                            // 提示重复
                            sendBusyPick(requestId, actionId);
                            return;
                        }

                        // On acceptance this marks the pick in progress, clears the pending error
                        // and the busy count, acks the head, and stores the ids, all before the
                        // checks that can still refuse the request.
                        pick_to_funnel_is_running = false;
                        COUNT_PERIOD = 0;
                        shippingErrCode = 0;
                        pick_count = 0;

                        IS_QUIET_PERIOD = false;
                        // 回复请求头
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);

                        long actionId = bodyJsonObject.get("action_id").getAsLong();
                        pick_to_funnel_request_id = headJsonObject.get("request_id").getAsString();
                        pick_to_funnel_action_id = actionId;
                        m_ActionBean.setAction_id(pick_to_funnel_action_id);
                        String rack_id = bodyJsonObject.get("rack_id").getAsString();
                        int level = bodyJsonObject.get("level").getAsInt();
                        int cell = bodyJsonObject.get("cell").getAsInt();
                        int count = bodyJsonObject.get("count").getAsInt();

                        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "PICK_TO_FUNNEL", "收到服务器下发：取货到取货仓命令 rack_id: " + rack_id + " level: " + level + " cell: " + cell + " count: " + count);
                        // 保存数据
                        historyActionBean.setRequest_id(pick_to_funnel_request_id);
                        historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                        historyActionBean.setType(TYPE_REQUEST);
                        historyActionBean.setAction_id(pick_to_funnel_action_id);
                        historyActionBean.setAction_status(0);
                        historyActionBean.setCell(cell);
                        historyActionBean.setLevel(level);
                        historyActionBean.setCount(count);
                        historyActionBean.setStatus("none");
                        historyActionBean.setDoType(CMD_PICK_TO_FUNNEL);
                        historyActionBean.setInsertTime();

                        // In repair, the request record is written with the repair status and the
                        // flag is freed. No PICK_TO_FUNNEL_DONE is sent; the only extra message is
                        // status 4, when IS_REPAIR_STATE is also set.
                        if (DriveMiTuan0203Bcc.getInstance().isRepairState()) {
                            sendRepairStateMessage("维护状态");
                            // 返回数据
                            historyActionBean.setStatus(STATE_REPAIR);
                            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                            pick_to_funnel_is_running = true;
                            return;
                        }

                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);

                        // When the board says it cannot ship, the pick is freed and answered with
                        // 301 and count 0.
                        if (DriveMiTuan0203Bcc.getInstance().isCannotShipNextRealy()) {
                            pick_to_funnel_is_running = true;
                            int errcode = 301;

                            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "PICK_TO_FUNNEL", "收到服务器下发：取货到取货仓命令 但是当前不能取货 iErrcode: " + errcode);
                            // request_id, which heartbeats and status reports also send, is
                            // overwritten here with this request's id.
                            request_id = headJsonObject.get("request_id").getAsString();
                            String msg = MeiTuanProto.getPickToFunnelDoneCmd(level, cell, 0, "none", String.valueOf(errcode), null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code);

                            // 发送失败
                            NettyClient.getInstance().sendMessage(true, msg, mTcnFutureListener);
                            // 返回数据
                            historyActionBean.setRequest_id(request_id);
                            historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(pick_to_funnel_action_id);
                            historyActionBean.setAction_status(errcode);
                            historyActionBean.setCell(cell);
                            historyActionBean.setLevel(level);
                            historyActionBean.setCount(0);
                            historyActionBean.setStatus("none");
                            historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                            return;
                        }

                        // 禁止重复的获得信息
                        bIsPickToFunneling = true;
                        m_ActionBean.setCount(count);
                        m_ActionBean.setCell(cell);
                        m_ActionBean.setLevel(level);
                        m_ActionBean.setRack_id(rack_id);
                        m_ActionBean.setAction_id(pick_to_funnel_action_id);
                        m_ActionBean.setDoType(CMD_PICK_TO_FUNNEL);

                        boolean isHas = isHasSoltNumber(level, cell);

                        // A level and cell outside the layout is answered with 204 and count 0.
                        if (!isHas) {
                            pick_to_funnel_is_running = true;
                            int errcode = 204;

                            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "PICK_TO_FUNNEL", "收到服务器下发：取货到取货仓命令 货道超限，货道编号不在排面内 " + "  iErrcode: " + errcode);
                            request_id = headJsonObject.get("request_id").getAsString();
                            // 发送失败
                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(level, cell, 0, "none", String.valueOf(errcode), null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code), mTcnFutureListener);

                            // 返回数据
                            historyActionBean.setRequest_id(request_id);
                            historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(pick_to_funnel_action_id);
                            historyActionBean.setAction_status(errcode);
                            historyActionBean.setCell(cell);
                            historyActionBean.setLevel(level);
                            historyActionBean.setCount(0);
                            historyActionBean.setStatus("none");
                            historyActionBean.setDoType(CMD_PICK_TO_FUNNEL_DONE);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                            return;
                        }

                        // All checks passed. The light query starts the drop, and its answer in
                        // onEventMainThread calls reqShip.
                        reqShipQueryLight(level, cell, count);
                        break;

                    // Server acks: each one sets the matching done flag, so a queued repeat of
                    // that report is skipped.
                    case "PICK_TO_FUNNEL_DONE":
                        bIsPickToFunneling = false;
                        bIsPickToFunnelDone = true;
                        break;
                    case "UNLOAD_TO_STASH":

                        // Refused while an unload to stash or a pick is in progress, and answered
                        // with 302.
                        if (!unload_to_stash_is_running || !pick_to_funnel_is_running) {
                            // actionId is the local declared in the PICK_TO_FUNNEL case; switch
                            // cases share one scope, so it is reused here.
                            actionId = bodyJsonObject.get("action_id").getAsLong();
                            String requestId = headJsonObject.get("request_id").getAsString();
                            // 提示重复
                            sendBusyUnloadToStash(requestId, actionId);
                            return;
                        }

                        unload_to_stash_is_running = false;
                        IS_QUIET_PERIOD = false;
                        COUNT_PERIOD = 0;
                        pick_count = 0;
                        // 回复请求头
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);

                        actionId = bodyJsonObject.get("action_id").getAsLong();

                        unload_to_stash_action_id = actionId;
                        unload_to_stash_request_id = headJsonObject.get("request_id").getAsString();
                        m_ActionBean.setAction_id(unload_to_stash_action_id);

                        // 保存数据
                        historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                        historyActionBean.setType(TYPE_REQUEST);
                        historyActionBean.setAction_id(unload_to_stash_action_id);
                        historyActionBean.setAction_status(0);
                        historyActionBean.setCell(-1);
                        historyActionBean.setLevel(-1);
                        historyActionBean.setCount(-1);
                        historyActionBean.setStatus("none");
                        historyActionBean.setDoType(CMD_UNLOAD_TO_STASH);
                        historyActionBean.setInsertTime();

                        // The repair and cannot-unload cases mirror PICK_TO_FUNNEL: the flag is
                        // freed, and only the cannot case sends a done reply, with 302.
                        if (DriveMiTuan0203Bcc.getInstance().isRepairState()) {
                            unload_to_stash_is_running = true;
                            sendRepairStateMessage("维护状态");

                            // 返回数据
                            historyActionBean.setStatus(STATE_REPAIR);
                            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                            return;
                        }

                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);

                        // 无法卸货到暂存仓
                        if (DriveMiTuan0203Bcc.getInstance().isCannotUnloadToStash()) {
                            unload_to_stash_is_running = true;
                            int errcode = 302;

                            request_id = headJsonObject.get("request_id").getAsString();
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "UNLOAD_TO_STASH", "UNLOAD_TO_STASH isCannotUnloadToStash 禁止执行");
                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUploadToStashDoneCmd("failed", String.valueOf(errcode), null, m_serialNo, m_deviceId, request_id, unload_to_stash_action_id, status_code), mTcnFutureListener);

                            // 发送错误提示
                            historyActionBean.setRequest_id(request_id);
                            historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_to_stash_action_id);
                            historyActionBean.setAction_status(errcode);
                            historyActionBean.setCell(-1);
                            historyActionBean.setLevel(-1);
                            historyActionBean.setCount(-1);
                            historyActionBean.setStatus("failed");
                            historyActionBean.setDoType(CMD_UNLOAD_TO_STASH);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                            return;
                        }

                        // 禁止执行其他相关命令
                        bIsPickToFunneling = true;
                        m_ActionBean.setDoType(CMD_UNLOAD_TO_STASH);
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "UNLOAD_TO_STASH", " 卸货到暂存仓");
                        sendServerState(STATUS_AVAILABLE_BUSY);

                        // Moves the lift to the unload floor with no slot. Because
                        // pick_to_funnel_is_running is true here, LiftGoToRow and MoveBeltProgress
                        // end this action as an unload to stash.
                        DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip();
                        break;

                    case "UNLOAD_TO_STASH_DONE":
                        bIsPickToFunneling = false;
                        bIsUnloadToStashlDone = true;
                        break;
                    case "UNLOAD":
                        // Only another UNLOAD blocks this one; a pick or unload to stash in
                        // progress does not. A refused request is answered with 303.
                        if (!unload_is_running) {
                            String requestId = headJsonObject.get("request_id").getAsString();
                            actionId = bodyJsonObject.get("action_id").getAsLong();
                            // 提示重复
                            sendBusyUnload(requestId, actionId);
                            return;
                        }

                        // Acceptance marks only unload_is_running; the other flags are neither
                        // checked nor changed.
                        unload_is_running = false;
                        IS_QUIET_PERIOD = false;
                        COUNT_PERIOD = 0;
                        pick_count = 0;
                        // 回复请求头
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);
                        actionId = bodyJsonObject.get("action_id").getAsLong();

                        unload_action_id = actionId;
                        unload_request_id = headJsonObject.get("request_id").getAsString();
                        m_ActionBean.setAction_id(unload_action_id);

                        // 保存数据
                        historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                        historyActionBean.setType(TYPE_REQUEST);
                        historyActionBean.setAction_id(unload_action_id);
                        historyActionBean.setAction_status(0);
                        historyActionBean.setCell(-1);
                        historyActionBean.setLevel(-1);
                        historyActionBean.setCount(-1);
                        historyActionBean.setStatus("none");
                        historyActionBean.setDoType(CMD_UNLOAD);
                        historyActionBean.setInsertTime();

                        if (DriveMiTuan0203Bcc.getInstance().isRepairState()) {
                            unload_is_running = true;
                            sendRepairStateMessage("维护状态");
                            // 返回数据
                            historyActionBean.setStatus(STATE_REPAIR);
                            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                            return;
                        }

                        sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);

                        // When unloading is not possible, the flag is freed and 303 is sent.
                        if (DriveMiTuan0203Bcc.getInstance().isCannotUnload()) {
                            unload_is_running = true;
                            int errcode = 303;
                            // 发送错误提示
                            request_id = headJsonObject.get("request_id").getAsString();
                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUnloadDoneCmd("failed", String.valueOf(errcode), m_serialNo, m_deviceId, request_id, unload_action_id, status_code), mTcnFutureListener);

                            historyActionBean.setRequest_id(request_id);
                            historyActionBean.setInterfaceName(headJsonObject.get("interfaceName").getAsString());
                            historyActionBean.setType(TYPE_RESPONSE);
                            historyActionBean.setAction_id(unload_action_id);
                            historyActionBean.setAction_status(errcode);
                            historyActionBean.setCell(-1);
                            historyActionBean.setLevel(-1);
                            historyActionBean.setCount(-1);
                            historyActionBean.setStatus("failed");
                            historyActionBean.setDoType(CMD_UNLOAD);
                            historyActionBean.setInsertTime();
                            sendMessageToHistory(CMD_SAVE_ACTION_STATUS_TO_FILE, historyActionBean);
                            return;
                        }

                        bIsUnloadToStashling = true;

                        m_ActionBean.setDoType(CMD_UNLOAD);

                        sendServerState(STATUS_AVAILABLE_BUSY);

                        // UnloadBeltProgress, on 2576 type 3 results, is what sends UNLOAD_DONE
                        // for this action.
                        DriveMiTuan0203Bcc.getInstance().reqUnloadBeltStartToShip();
                        break;
                    case "UNLOAD_DONE":
                        bIsUnloadToStashling = false;
                        bIsUnloadDone = true;
                        break;
                    case "REPORT_LAYOUT_INFO":
                        // Acks the head, then replies with the layout from getLayoutInfo, which is
                        // null when no coil is live, and action status "0".
                        COUNT_PERIOD = 0;
                        IS_QUIET_PERIOD = false;
                        // 回复请求头
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);
                        request_id = headJsonObject.get("request_id").getAsString();
                        List<LayoutInfo> list1 = getLayoutInfo();

                        LayoutInfoDoneBody body2 = new LayoutInfoDoneBody();
                        body2.setRackId(m_deviceId);
                        body2.setActionId(bodyJsonObject.get("action_id").getAsLong());
                        body2.setActionStatus("0");
                        body2.setLayout(list1);
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportLayoutInfoDoneCmd(body2, m_serialNo, request_id, status_code), mTcnFutureListener);
                        break;
                    case "REPORT_LAYOUT_STATUS_DONE":
                        break;
                    // Only a head typed request triggers the board query; the answer is reported
                    // from the 2511 case.
                    case "REPORT_RACK_STATUS":
                        IS_QUIET_PERIOD = false;
                        COUNT_PERIOD = 0;
                        // 刷新状态
                        if (headJsonObject.has("type") && "request".equals(headJsonObject.get("type").getAsString())) {
                            m_bNeedReportRackStatus = true;
                            DriveMiTuan0203Bcc.getInstance().reqUnloadStauts();
                        }
                        break;
                    case "REPORT_ACTION_STATUS":
                        // An action_id of -1 gets a none reply at once. Others are looked up in
                        // the history file on the history thread, which sends the reply.
                        if (bodyJsonObject == null) {
                            return;
                        }
                        actionId = bodyJsonObject.get("action_id").getAsLong();
                        if (actionId == -1) {
                            // 发送状态为none
                            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportActionStatusCmd(-1, -1, 0, "none", String.valueOf(0), m_serialNo, m_deviceId, String.valueOf(getRequestId()), action_id, status_code), mTcnFutureListener);
                            return;
                        }
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "onMessageResponse", " 收到服务器下发查询 action_id: " + actionId);
                        // The action id goes to the history thread boxed as a Long, matching the
                        // cast in its query case.
                        sendMessageToHistory(CMD_QUERY_ACTION_FROM_FILE, actionId);
                        break;
                }
            } catch (Exception e) {
                TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "onMessageResponse : ", "e : " + e);
            }
        }

        @Override
        public void onHeartEventTriggered() {
            // Counts heartbeat events that got no reply; the server loop reconnects when this
            // reaches 3.
            UNREAD_HEART_COUNT++;
            TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "onMessageResponse : onHeartEventTriggered ", "UNREAD_HEART_COUNT : " + "-----getHeartBeatCmd---" + UNREAD_HEART_COUNT);
        }

        @Override
        public void onServiceStatusConnectChanged(int statusCode, String msg) {
            // Asks the client to reconnect on every status change it reports.
            CC.obtainBuilder("ComponentApp").setContext(m_context).setActionName("MeiTuan_APP_ERROR").addParam("count", statusCode).addParam("errorMsg", msg).build().callAsync();
            NettyClient.getInstance().reconnect();
        }
    }

    /**
     * Forwards a built done report to the UI handler under its own what code; the next two methods
     * do the same for the unload reports.
     */
    public void sendTakeGoodsDoneMessage(String msg) {
        if (m_ReceiveHandlerVendControl == null)
            return;
        Message msg1 = m_ReceiveHandlerVendControl.obtainMessage();
        msg1.what = CMD_MEITUAN_TAKE_GOODS;
        msg1.obj = msg;

        m_ReceiveHandlerVendControl.sendMessage(msg1);
    }

    public void sendUnloadToTempStoreCompleteMessage(String msg) {
        if (m_ReceiveHandlerVendControl == null)
            return;
        Message msg1 = m_ReceiveHandlerVendControl.obtainMessage();
        msg1.what = CMD_MEITUAN_UNLOAD_TO_TEMP_STORE;
        msg1.obj = msg;

        m_ReceiveHandlerVendControl.sendMessage(msg1);
    }

    public void sendUnloadToAVGCompleteMessage(String msg) {
        if (m_ReceiveHandlerVendControl == null)
            return;
        Message msg1 = m_ReceiveHandlerVendControl.obtainMessage();
        msg1.what = CMD_MEITUAN_UNLOAD_TO_AVG;
        msg1.obj = msg;

        m_ReceiveHandlerVendControl.sendMessage(msg1);
    }

    public void sendCurrentLogMessage(String msg) {
        if (m_ReceiveHandlerVendControl == null)
            return;
        Message msg1 = m_ReceiveHandlerVendControl.obtainMessage();
        msg1.what = CMD_MEITUAN_CURRENT_LOG;
        msg1.obj = msg;

        m_ReceiveHandlerVendControl.sendMessage(msg1);
    }

    public void sendServerStateChangeMessage(boolean isRuning) {
        if (m_ReceiveHandlerVendControl == null)
            return;
        Message msg1 = m_ReceiveHandlerVendControl.obtainMessage();
        msg1.what = CMD_MEITUAN_CURRENT_SERVER_STATE;
        // arg1 is 0 when connected and 1 when not.
        msg1.arg1 = isRuning ? 0 : 1;

        m_ReceiveHandlerVendControl.sendMessage(msg1);
    }

    public void sendRepairStateMessage(String msg) {
        // Posts repair status 4 only when IS_REPAIR_STATE is set.
        if (IS_REPAIR_STATE) {
            sendMessageServer(CMD_STATUS_REPORTED, STATUS_REPAIR, -1, null);
        }
    }

    /**
     * 卸货到暂存仓
     */
    public void unloadToStash() {
        // Each of the three refusals clears IS_SYSTEM_START, so start-up does not go on to the
        // unload to AVG; only the first refusal tells the UI.
        if (IS_REPAIR_STATE) {
            IS_SYSTEM_START = false;
            sendUnloadToTempStoreCompleteMessage("当前为维护模式");
            return;
        }

        if (DriveMiTuan0203Bcc.getInstance().isRepairState()) {
            IS_SYSTEM_START = false;
            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "UNLOAD_TO_STASH", " 卸货到暂存仓 当前为维护模式: ");
            return;
        }

        if(DriveMiTuan0203Bcc.getInstance().isCannotUnloadToStash()){
            IS_SYSTEM_START = false;
            TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "UNLOAD_TO_STASH", " 卸货到暂存仓 忙碌: ");
            return;
        }

        sendUnloadToTempStoreCompleteMessage("卸货到暂存仓");
        COUNT_PERIOD = 0;
        // With no coil for the current action's level and cell, the lift moves to the unload floor
        // without a slot.
        Coil_info info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(), m_ActionBean.getCell());
        if (info == null) {
            DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip();
            return;
        }

        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "UNLOAD_TO_STASH", "unloadToStash 卸货到暂存仓 getLevel: " + m_ActionBean.getLevel() + " getCell: " + m_ActionBean.getCell() + " getCoil_id: " + info.getCoil_id());

        DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip(info.getCoil_id());
    }

    /**
     * 皮带运输到卸货区
     */
    public void unloadToAVG() {
        // Uses the same guards as unloadToStash but leaves IS_SYSTEM_START alone; the
        // cannot-unload case returns without a notice.
        if (IS_REPAIR_STATE) {
            sendUnloadToAVGCompleteMessage("当前为维护模式");
            return;
        }

        if (DriveMiTuan0203Bcc.getInstance().isRepairState()) {
            sendUnloadToAVGCompleteMessage("维护状态");
            return;
        }

        if(DriveMiTuan0203Bcc.getInstance().isCannotUnload()){
            return;
        }

        COUNT_PERIOD = 0;
        sendUnloadToAVGCompleteMessage("卸货到AVG");

        // Without a matching coil, the unload belt starts without a slot.
        Coil_info info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(), m_ActionBean.getCell());
        if (info == null) {
            DriveMiTuan0203Bcc.getInstance().reqUnloadBeltStartToShip();
            return;
        }

        DriveMiTuan0203Bcc.getInstance().reqUnloadBeltStartToShip(info.getCoil_id());
    }

}
