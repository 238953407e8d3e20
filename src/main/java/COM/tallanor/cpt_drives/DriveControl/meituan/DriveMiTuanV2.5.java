package com.tallanor.cpt_drives.DriveControl.meituan;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.LayoutInfo;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.HistoryActionBean;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyClient;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.Arrays;
import java.util.List;

/**
 *      美团协议
 **/
public class DriveMiTuanV2 {

    private volatile Handler m_ReceiveHandler = null;       // 驱动接收处理句柄
    private volatile Handler m_ServerHandler = null;        // 后台接收处理句柄
    private volatile Handler m_HistoryFileHandler = null;   // 历史文件写入句柄
    private volatile Handler m_ReceiveHandlerVendControl = null; // 主流程处理句柄

    private volatile long pick_to_funnel_action_id = -1;
    private volatile long unload_to_stash_action_id = -1;
    private volatile long unload_action_id = -1;

    private volatile JsonObject headJsonObject = null; // 保存最新的命令请求

    private volatile ActionBean m_ActionBean = new ActionBean(); // 保存最新的指令

    private volatile String m_serialNo = null;
    private volatile String m_deviceId = null;

    private volatile int status_code = 0;

    private Context m_context = null;
    private HistoryActionBean historyActionBean;
    private String TYPE_RESPONSE = "response";

    /***
     * 检测自动推送的命令
     */
    private volatile boolean IS_QUIET_PERIOD = false;

    /***
     * 是否到达检测的次数
     */
    private volatile int COUNT_PERIOD = 0;

    /***
     * 启动状态
     */
    private volatile boolean IS_SYSTEM_START = false;

    /***
     * 维护状态
     */
    private volatile boolean IS_REPAIR_STATE = false;

    /***
     * 需要人工操作和干预的故障码
     */
    private volatile int[] NEED_HUMAN_OPERATOR = new int[]{3, 209, 255, 11, 12, 13, 21, 22, 71, 72, 73, 74, 75, 77, 120};

    private TcnFutureListener mTcnFutureListener = new TcnFutureListener();
    private TcnNettyListener mTcnNettyListener = new TcnNettyListener();

    /***
     * 后台通信服务单元
     * 接收平台指令
     */
    private class ServerHandler extends Handler {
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
        // The volatile id is read once, so the reply and the history record carry the same value
        // even if the field changes meanwhile.
        long lPickActionId = unload_action_id;
        // 卸货/取货命令未完成，拒绝下发
        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getUnloadDoneCmd("failed", String.valueOf(303), m_serialNo, m_deviceId, "UNLOAD_DONE_001" , lPickActionId, status_code), mTcnFutureListener);

        // Every field is set before the record is posted. Cell, level and count are -1 because a
        // rejected command names no slot.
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
        // Each busy reply has its own status: 301 for pick, 302 for unload to stash and 303 for
        // unload.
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
        // Zero passes through unchanged and skips the lookup below, so it never triggers the 20009
        // report.
        if(errcode == 0) {
            return errcode;
        }

        // This check runs before switch_state is looked at, so a listed code posts 20009 with arg1
        // 6 whatever the state is.
        if(useArraysBinarySearch(NEED_HUMAN_OPERATOR, errcode)) {
            this.sendMessageServer(20009, 6, -1, null);
        }

        // Only states 2 and 3 scale the code. For example, state 2 with errcode 12 gives 1200,
        // while state 1 with errcode 12 gives 12.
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
        if(IS_REPAIR_STATE) {
            sendUnloadToTempStoreCompleteMessage("当前为维护模式");
            return;
        }

        // When the driver reports repair state, this path only logs and posts no 6621 message.
        // unloadToAVG posts one in the same case.
        if(DriveMiTuan0203Bcc.getInstance().isRepairState()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", " 卸货到暂存仓 当前为维护模式: ");
            return;
        }

        // 检测是否允许卸货到暂存仓
        if(DriveMiTuan0203Bcc.getInstance().isCannotUnloadToStash()) {
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", " 卸货到暂存仓 忙碌: ");
            return;
        }

        // The completion message is posted before the slot lookup and before the move is
        // requested.
        sendUnloadToTempStoreCompleteMessage("卸货到暂存仓");

        // 清空定时周期执行检测的过程
        COUNT_PERIOD = 0;
        // The slot comes from the level and cell of the latest ActionBean, so that bean must
        // already hold the current command.
        Coil_info lCoil_info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(), m_ActionBean.getCell());

        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", "unloadToStash 卸货到暂存仓 getLevel: " + m_ActionBean.getLevel()+ " getCell: " + m_ActionBean.getCell() + " getCoil_id: " + lCoil_info.getCoil_id());

        // 携带货道 ID
        DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip(lCoil_info.getCoil_id());
    }

    /***
     * 卸货到AVG
     */
    public void unloadToAVG() {
        if(IS_REPAIR_STATE) {
            sendUnloadToAVGCompleteMessage("当前为维护模式");
            return;
        }

        if(DriveMiTuan0203Bcc.getInstance().isRepairState()) {
            sendUnloadToAVGCompleteMessage("维护状态");
            return;
        }

        // When unloading is not allowed, this returns with no message and no log.
        if(DriveMiTuan0203Bcc.getInstance().isCannotUnload()) {
            return;
        }

        // 清空定时周期执行检测的过程
        COUNT_PERIOD = 0;
        sendUnloadToAVGCompleteMessage("卸货到AVG");
        Coil_info lCoil_info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(), m_ActionBean.getCell());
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
        // The flag is inverted: 0 means connected and 1 means disconnected.
        lMessage.arg1 = isConnected ? 0 : 1;
        m_ReceiveHandlerVendControl.sendMessage(lMessage);
    }

    /***
     * 发送取货完成信号
     *
     * @param info 信息描述
     */
    public void sendTakeGoodsDoneMessage(String info) {
        // Like the other senders, this drops the message silently while the main flow handler is
        // not set.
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
            // Nothing is sent unless the local repair flag is set. The info text is not used.
            sendMessageServer(20009, 4, -1, null);
        }
    }

    /***
     * 判断层号和格子号对应的货道是否存在
     */
    public boolean isHasSoltNumber(int levelIndex, int cellIndex) {
        boolean isHasSoltNumber = false;
        // Level must be 1..6 and cell 1..15 before the layout is read. A cell then counts only if
        // it is no higher than the cell count of a layout entry with that level. For example, a
        // level with 10 cells rejects cell 11. An empty layout list gives false.
        if((levelIndex <= 6 && levelIndex >= 1) && (cellIndex >= 1 && cellIndex <= 15)) {
            List<LayoutInfo> layoutInfoList = this.getLayoutInfo();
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
        // Binary search needs a sorted array. Sorting a clone keeps the caller's array, such as
        // the unsorted NEED_HUMAN_OPERATOR, in its own order, but every call pays for a copy and a
        // sort.
        Arrays.sort(sortedArrays);
        int a = Arrays.binarySearch(sortedArrays, value);
        // A missing value makes binarySearch return a negative insertion point, so any index of 0
        // or more means the value is present.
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

    /**
     * Exactly 100 belongs to neither side, so isSameCabinet(100, 100) is false, and
     * isSlotNoLeft(100) and isSlotNoRight(100) are both false.
     */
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

        @Override
        protected void onLooperPrepared() {
            // Creating the handler here binds it to this thread's looper. The field stays null
            // until the thread has started.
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

            // The handler is created on this looper thread before the client starts, so the
            // delayed 20008 message has a target.
            m_ServerHandler = new ServerHandler();

            String iPAddress = TcnShareUseData.getInstance().getIPAddress();
            if (TextUtils.isEmpty(iPAddress))
                iPAddress = "169.254.4.86"; // 默认地址

            int iSocketPort = TcnShareUseData.getInstance().getSocketPort();
            // Port 9801 is replaced with 8419 and saved, so later starts read 8419 directly.
            if (9801 == iSocketPort) {
                iSocketPort = 8419;
                TcnShareUseData.getInstance().setSocketPort(iSocketPort);
            }

            TcnLog.getInstance().LoggerInfo("DriveMiTuan", "DriveMiTuan", "ThreadServer", " Server IP: " + iPAddress  + " iSocketPort: " + iSocketPort);
            NettyClient.getInstance().init(m_context, iPAddress, iSocketPort, mTcnNettyListener);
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
            // The handler must exist before both sub-units are initialised, because each is given
            // it.
            m_ReceiveHandler = new CommunicationHandler();
            TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "ThreadDrive", "onLooperPrepared");

            // SPRING驱动通信子单元启动
            DriveMiTuanSpring.getInstance().init(m_ReceiveHandler);
            // 0203 BCC驱动通信子单元启动
            DriveMiTuan0203Bcc.getInstance().init(m_context, m_ReceiveHandler);

            IS_QUIET_PERIOD = false;
            COUNT_PERIOD = 0;
            IS_SYSTEM_START = true; // 系统启动成功
            // 20010 fires after 5 s, before 6702 at 10 s, and both run on this thread.
            sendMessageDelay(6702, -1 ,-1, 10 *1000, null);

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

}
