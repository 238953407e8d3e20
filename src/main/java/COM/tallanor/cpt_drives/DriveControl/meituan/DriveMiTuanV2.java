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

public class DriveMiTuanV2 {

    private static final String TAG = "DriveMiTuan";

    /**
     * Static and volatile, so one flag is shared by all instances and is visible across threads.
     */
    private static volatile boolean bIsStarted;
    private static DriveMiTuan m_Instance;
    private static ThreadDrive m_ThreadDrive;
    private static ThreadHistoryFile m_ThreadHistory;
    private static ThreadServer m_ThreadServer;

    private HistoryActionBean historyActionBean;

    private volatile Handler m_ReceiveHandler = null;
    private volatile Handler m_ServerHandler = null;
    private volatile Handler m_HistoryFileHandler = null;
    private volatile Handler m_ReceiveHandlerVendControl = null;

    private volatile boolean bIsShippingLeft = false;
    private volatile boolean bIsShippingRight = false;
    private volatile boolean bIsStatusReported = false;
    private volatile boolean bIsStatusReported2 = false;
    private volatile boolean m_bNeedReportRackStatus = false;
    private volatile boolean bHasMovedToFloorToShip = false;
    private volatile boolean bIsPickToFunneling = false;

    private volatile boolean bIsUnloadToStashling = false; //卸货到暂存仓是否在执行
    private volatile boolean bIsUnloading = false;
    private volatile boolean bIsPickToFunnelDone = false;
    private volatile boolean bIsUnloadToStashlDone = false;
    private volatile boolean bIsUnloadDone = false;

    /**
     * -1 means no shipment count or retry has been set yet.
     */
    private volatile int m_iNeedShipContinuCount = -1; //出货检测到没有货时的重复查询计数
    private volatile int m_iCount = -1;    //出货重试次数--本机内
    private volatile int m_iCountNoDataReply = -1;   //出货重试次数--没有根据ACK--DATA--REPLY

    /**
     * 出货查询和送货到funnel轮询返回出货结果相关
     */
    private volatile long action_id = -1;
    private volatile long pick_to_funnel_action_id = -1;
    private volatile boolean pick_to_funnel_is_running = true; //产品送货到pick flunnel进行中
    private volatile long unload_to_stash_action_id = -1;
    private volatile boolean unload_to_stash_is_running = true;//产品送货到暂存仓进行中
    private volatile long unload_action_id = -1;
    private volatile boolean unload_is_running = true;//产品明配进行中

    private volatile int shipCurrentCount = -1;
    private volatile int shipCurrentCountRight = -1;
    private volatile int m_iQueryStatus = -1;
    private volatile int m_iErrCode = -1;

    private volatile long m_lShipCurrentTimeLeft = -1; //出货超时时间
    private volatile long m_lShipCurrentTimeRight = -1; //出货超时时间

    private volatile int m_iCurrentSlotNoLeft = -1; //用于记录当前是否在出货中
    private volatile int m_iCurrentSlotNoRight = -1; //用于记录当前是否在出货中

    private volatile JsonObject headJsonObject = null;
    private volatile JsonObject bodyJsonObject = null;

    /**
     * Copy-on-write lists, so iteration on one thread is not disturbed by additions from another
     * thread.
     */
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListLeft = new CopyOnWriteArrayList<Integer>(); //出货进行中列表
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListRight = new CopyOnWriteArrayList<Integer>(); //出货进行中列表

    private volatile ActionBean m_ActionBean = new ActionBean();
    private volatile String m_serialNo = null;
    private volatile String m_deviceId = null;
    private volatile String request_id = null;
    private volatile int status_code = 0;

    private Context m_context = null;


    /**
     * Concurrent map because it is read and written from several handler threads.
     */
    private ConcurrentHashMap<Integer, Integer> allSoltMap = new ConcurrentHashMap<Integer, Integer>();

    private volatile int shipTotalCount = -1;
    private volatile int shipTotalCountRight = -1;

    private volatile CopyOnWriteArrayList<Integer> m_SameLayerShipCountList = new CopyOnWriteArrayList<Integer>(); //当有多个同货道出货时，记录同货道总共要出货多少个；

    private String TYPE_REQUEST = "request";
    private String TYPE_RESPONSE = "response";
    private String STATE_REPAIR = "state_repair";
    private volatile int UNREAD_HEART_COUNT = 0;
    private boolean UNLOAD_STACH_COMPLETE = false;
    private volatile boolean IS_QUIET_PERIOD = false;
    private volatile int COUNT_PERIOD = 0;
    private volatile int COUNT_MAX = 30;
    private int isPickFunneling2Unload = -1;
    private Handler m_vendControlHandler = null;
    private volatile boolean IS_SYSTEM_START = false;
    private volatile boolean IS_REPAIR_STATE = false;
    private volatile int lastState = 0;
    private volatile int lastState2 = -1;
    private volatile int[] NEED_HUMAN_OPERATOR = {3, 209, 255, 11, 12, 13, 21, 22, 71, 72, 73, 74, 75, 77, 120};

    /**
     * PICK_TIME is 3 s and AUTO_RUN_TIME is 10 s, both in milliseconds.
     */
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


    private static final int BUSY_PICK_TO_FUNNEL = 301;
    private static final int BUSY_UNLOAD_TO_STASH = 302;
    private static final int BUSY_UNLOAD = 303;
    private static final int PICK_FUNNAL_FULL_START = 300;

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
    private static final int CMD_QUIET_EXCEPTION = 20024;

    public static final int CMD_MEITUAN_TAKE_GOODS = 6620;
    public static final int CMD_MEITUAN_UNLOAD_TO_TEMP_STORE = 6621;
    public static final int CMD_MEITUAN_UNLOAD_TO_AVG = 6623;
    public static final int CMD_MEITUAN_CURRENT_LOG = 6624;
    public static final int CMD_MEITUAN_CURRENT_SERVER_STATE = 6625;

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
    public static final int CMD_REPORT_RACK_STATUS_STOP = 20018;
    public static final int CMD_REPORT_RACK_STATUS_REPAIR = 20021;


    /**
     * Remembers the last drive index from event 2505, so that unchanged states are not reported
     * twice.
     */
    boolean isStateSwitch = false;
    int isStateValue = -1;
    /**
     * -10 in all three values means no server request is pending. Event 253 consumes these values
     * and then resets them to -10.
     */
    int serverLevel = -10;
    int serverCell = -10;
    int serverCount = -10;

    private volatile int time_over_count = 0;
    private TcnFutureListener mTcnFutureListener = new TcnFutureListener();
    private TcnNettyListener mTcnNettyListener = new TcnNettyListener();

    /**
     * The send outcome is not acted on; both callbacks are empty.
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
     * Synchronized so that concurrent first calls create only one instance.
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

    public static void setbIsStarted(boolean bIsStarted) {
        DriveMiTuanV2.bIsStarted = bIsStarted;
    }

    public void init(Context context, Handler receiveHandlerVendControl, Handler vendControlHandler) {

        m_context = context;
        m_vendControlHandler = vendControlHandler;

        String paystipStr = TcnShareUseData.getInstance().getPayTips(); //二维码显示
        if (null == historyActionBean) {
            historyActionBean = new HistoryActionBean();
        }
        // A value that is empty or equal to the default prompt text counts as unset. In that case
        // the device serial is used instead.
        if (!TextUtils.isEmpty(paystipStr) && !paystipStr.equals(m_context.getString(R.string.base_veuillez))) {
            this.m_serialNo = paystipStr;
        } else {
            this.m_serialNo = Build.SERIAL;
        }

        String ickaddStr = TcnShareUseData.getInstance().getICCardTips(); //ick显示
        // The device id falls back to m_serialNo, so it is never null once init has run.
        if (!TextUtils.isEmpty(ickaddStr) && !ickaddStr.equals(m_context.getString(R.string.base_pay_swipe_hand_card))) {
            this.m_deviceId = ickaddStr;
        } else {
            this.m_deviceId = m_serialNo;
        }

        // EventBus rejects registering the same subscriber twice, so init must run only once per
        // instance.
        EventBus.getDefault().register(this);

        m_ReceiveHandlerVendControl = receiveHandlerVendControl;

        TcnShareUseData.getInstance().setCustomerIPUsed(true);

        TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "init", "m_serialNo: " + m_serialNo + " m_deviceId: " + m_deviceId);

        TcnShareUseData.getInstance().setYsBoardType(8192);

        // The threads are static and shared by every instance. A previous thread is quit before
        // its replacement starts, so calling init again does not leave an old looper running.
        if (null != m_ThreadDrive) {
            m_ThreadDrive.quit();
            m_ThreadDrive = null;
        }
        m_ThreadDrive = new ThreadDrive("ThreadDrive");
        m_ThreadDrive.start();

        if (null != m_ThreadServer) {
            m_ThreadServer.quit();
            m_ThreadServer = null;
        }
        m_ThreadServer = new ThreadServer("ThreadServer");
        m_ThreadServer.start();

        if (null != m_ThreadHistory) {
            m_ThreadHistory.quit();
            m_ThreadHistory = null;
        }
        m_ThreadHistory = new ThreadHistoryFile("ThreadHistoryFile");
        m_ThreadHistory.start();


    }

    //普通消息发送
    private void sendMessageToVendControl(int message, int arg1, int arg2, Object object) {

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
     * Removes every pending message with this code, including delayed ones.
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


    private void removeMessageServer(int message) {

        if (null == m_ServerHandler) {
            return;
        }
        m_ServerHandler.removeMessages(message);
    }

    //普通消息发送 - 延时
    private void sendMessageDelayServer(int message, int arg1, int arg2, long timeDelay, Object object) {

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

    public class ThreadHistoryFile extends HandlerThread {


        public ThreadHistoryFile(String name) {
            super(name);
        }

        public ThreadHistoryFile(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onLooperPrepared() {
            // The handler's no-argument constructor binds to the looper of the calling thread, so
            // it must be created here on the new thread. Until then m_HistoryFileHandler stays
            // null, and history messages are dropped.
            m_HistoryFileHandler = new HistoryFileHandler(); // handler对应的实例必须要在onLooperPrepared之后再创建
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
     * Drops the message when the history thread has no handler yet or when there is nothing to
     * save.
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
        msg.obj = object;

        m_HistoryFileHandler.sendMessage(msg);
    }

    //货道出货信息
    private void addShipSlots(int iSlotNo, int iCount) {
        if (iSlotNo < 1) {
            return;
        }

        int iCoilID = iSlotNo;

        // The slot number is used directly as the coil id for the database lookup.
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
        if (NettyClient.getInstance().isConnected()) {
            NettyClient.getInstance().sendMessage(true, MeiTuanProto.getReportDeviceStatusCmd(state, m_serialNo, m_deviceId, request_id, status_code), mTcnFutureListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// 这个注解的函数名可以取，但是参数只能是单个参数,参数的类型和发送方的参数类型一致，可以是一个自定义的对象
    public void onEventMainThread(MessageFromDrive event) {

        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "onEventMainThread", "getDriveType = " + event.getDriveType() + " getDriveIndex = " + event.getDriveIndex());

        switch (event.getDriveType()) {
            case 2505:

                // The drive index is remembered on every event, so only a change from the previous
                // index reaches the server. A repeated index returns here with no report. The
                // first event always passes, because isStateValue starts at -1. The index is
                // stored even when the connection is down, so a change that arrives while
                // disconnected is not sent again after reconnecting.
                if (isStateValue == event.getDriveIndex()) {
                    isStateSwitch = true;
                } else {
                    isStateSwitch = false;
                }
                isStateValue = event.getDriveIndex();
                if (isStateSwitch) return;

                // Index 0 is reported as STATUS_AVAILABLE (2) and any other index as
                // STATUS_AVAILABLE_BUSY (3). The history record is written only when the report
                // was actually sent.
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
                if (event.getDriveIndex() == 0) {
                    // Index 0 hands the pending request to reqShip if any of the three values is
                    // set. With nothing pending, the event is ignored.
                    if (serverCell != -10 || serverLevel != -10 || serverCount != -10) {
                        reqShip(serverLevel, serverCell, serverCount);
                    } else {
                        return;
                    }

                } else {
                    // For any other index, a pending request is answered as PICK_TO_FUNNEL_DONE
                    // with a count of 0 and status PICK_FUNNAL_FULL_START (300). Unlike the state
                    // reports, this send does not check isConnected first.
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

                // This runs after either branch, so a pending server request (level, cell, count)
                // is used at most once. Both early returns leave the pending values as they were.
                serverCell = serverLevel = serverCount = -10;
                break;
        }
    }



}
