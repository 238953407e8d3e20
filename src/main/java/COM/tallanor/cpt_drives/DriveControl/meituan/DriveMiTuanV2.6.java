package com.tallanor.cpt_drives.DriveControl.meituan;

import android.text.TextUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.LayoutInfo;
import com.tallanor.cpt_drives.DriveControl.meituan.modules.LayoutInfoDoneBody;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.HistoryActionBean;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyClient;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyListener;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import java.util.List;

/**
 * Handles server messages that arrive through NettyClient: heartbeats, start-up, layout and status
 * queries, and the three commands PICK_TO_FUNNEL, UNLOAD_TO_STASH and UNLOAD. Each request and
 * each refusal is also written to history through message 20024.
 */
public class DriveMiTuanV2 {

    private TcnFutureListener mTcnFutureListener = new TcnFutureListener();

    // 机器状态信息
    private volatile boolean bIsShippingLeft    = false;
    private volatile boolean bIsShippingRight   = false;
    private volatile boolean bIsStatusReported  = false;                      // 是否已上报状态
    private volatile boolean m_bNeedReportRackStatus = false;                           // 是否需要上报取卷台层状态


    // 命令是否在执行状态
    private volatile boolean bIsPickToFunneling       = false;                // 取货到取货口是否正在取货中
    private volatile boolean bIsUnloadToStashling     = false;                // 卸货到暂存仓正在卸货
    private volatile boolean bIsPickToFunnelDone      = false;                // 取货到取货口 标志取货完成
    private volatile boolean bIsUnloadToStashlDone    = false;                // 卸货道暂存仓 标志卸货完成
    private volatile boolean bIsUnloadDone            = false;                // 卸货道流程完成

    private volatile long action_id                   = -1;                   // 当前动作id
    private volatile long pick_to_funnel_action_id    = -1;                   // pick action id
    /**
     * Despite the name, true means no pick is in progress and a new PICK_TO_FUNNEL may be
     * accepted. The handler sets it false on acceptance and back to true on every early refusal.
     */
    private volatile boolean pick_to_funnel_is_running = true;                // pick 命令是否执行完毕

    private volatile long unload_to_stash_action_id   = -1;                   // unload_to_stash action id
    /**
     * This follows the same convention as pick_to_funnel_is_running, so true means idle. A pick is
     * only accepted while this flag is also true.
     */
    private volatile boolean unload_to_stash_is_running = true;               // unload_to_stash 命令是否执行完毕

    private volatile long unload_action_id            = -1;                   // unload action id
    /**
     * This follows the same convention, so true means idle. UNLOAD checks only this flag, not the
     * pick or stash flags.
     */
    private volatile boolean unload_is_running        = true;                 // unload 命令是否执行完毕

    private volatile ActionBean m_ActionBean          = new ActionBean();     // 当前动作信息
    private HistoryActionBean historyActionBean;

    private volatile String m_serialNo                 = null;
    private volatile String m_deviceId                 = null;

    private volatile String request_id                 = null;
    private volatile int status_code                   = 0;

    /**
     * This is static and shared. Every accepted PICK_TO_FUNNEL, UNLOAD_TO_STASH or UNLOAD stores
     * its start time here.
     */
    private static long PICK_TIME_START                = 0;                   // 记录命令执行开始时间
    /**
     * This is static, so it is shared by every instance in the process.
     */
    private static volatile boolean bIsStarted         = false;               // 是否启动

    private String TYPE_REQUEST                        = "request";
    private String TYPE_RESPONSE                       = "response";

    private String STATE_REPAIR                        = "state_repair";



    private volatile int UNREAD_HEART_COUNT            = 0;                   // 未响应心跳包次数
    private volatile boolean IS_QUIET_PERIOD           = false;               // 是否在静默期
    private volatile int COUNT_PERIOD                  = 0;                   // 计算静默期定时器整除次数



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
            // only logged. No reply of any kind goes back to the server.
            try {
                // ==== 解析数据 通用逻辑初始化
                JsonParser jsonParser          = new JsonParser();
                JsonObject jsonObject          = jsonParser.parse(messageHolder).getAsJsonObject();
                JsonObject headJsonObject      = jsonObject.get("head").getAsJsonObject();

                // This stays null when the message has no body. Only REPORT_ACTION_STATUS checks
                // for that; the other handlers read body fields directly, so a missing body ends
                // in the catch below.
                JsonObject bodyJsonObject      = null;
                if (jsonObject.has("body")) {
                    bodyJsonObject = jsonObject.get("body").getAsJsonObject();
                }
                String interfaceName           = headJsonObject.get("interfaceName").getAsString();

                // Heartbeats are logged neither here nor at the second log below.
                if (!interfaceName.equals("HEART_BEAT")) {
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "收到服务器下发消息:", "messageHolder: " + messageHolder);
                }

                // The bean is recreated if it was cleared, so the command branches below can
                // always fill it.
                if(m_ActionBean == null) {
                    m_ActionBean = new ActionBean();
                }

                // One bean is reused for every message. The fields common to all records are reset
                // here before any branch fills in the rest.
                if(historyActionBean == null) {
                    historyActionBean = new HistoryActionBean();
                }
                historyActionBean.setRack_id(m_deviceId);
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

                    // The first SYSTEM_STARTED schedules message 20008, and later ones remove a
                    // pending 20008 instead. bIsStarted is static, so this is decided once per
                    // process rather than once per instance.
                    if(!bIsStarted) {
                        sendMessageDelayServer(20008, -1, -1, 0, null);
                    }else{
                        removeMessageServer(20008);
                    }

                    bIsStarted = true;
                    // Every command handled here ends the quiet period and restarts its count from
                    // zero.
                    IS_QUIET_PERIOD = false;
                    COUNT_PERIOD = 0;
                }
                else if ("REPORT_DEVICE_STATUS".equals(interfaceName)) {  ///< 上报机器状态
                    // This only records that the server acknowledged a status report.
                    bIsStatusReported = true;
                }
                else if ("HEART_BEAT".equals(interfaceName)) {            ///< 收到心跳包
                    // Any heartbeat from the server clears the count of unanswered heartbeats.
                    UNREAD_HEART_COUNT = 0;
                }
                else if ("PICK_TO_FUNNEL".equals(interfaceName)) {        ///< 取货至取货口
                    long time1 = System.currentTimeMillis();
                    // A pick is accepted only when both the pick and the stash unload are idle. If
                    // either is busy, the else branch answers 301 and leaves the running action's
                    // ids untouched.
                    boolean b = unload_to_stash_is_running && pick_to_funnel_is_running;
                    if(b) {

                        // The pick is marked busy before anything else, so a second PICK_TO_FUNNEL
                        // arriving meanwhile is refused. Each early return below sets the flag
                        // back to true.
                        pick_to_funnel_is_running = false;
                        PICK_TIME_START = time1;
                        COUNT_PERIOD = 0;
                        IS_QUIET_PERIOD = false;

                        // 向美团后台返回作响应
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);

                        long pick_ation_id = bodyJsonObject.get("action_id").getAsLong();
                        request_id = headJsonObject.get("request_id").getAsString();
                        pick_to_funnel_action_id = pick_ation_id;

                        // The action id is stored before the checks, so it is set even when the
                        // pick is then refused.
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

                        // On the normal path the request record is stored here, so each accepted
                        // command yields exactly one request record.
                        sendMessageToHistory(20024, historyActionBean);

                        // When the machine cannot ship, the pick is answered with 301 and count 0.
                        // The response record uses doType 20012, while the request record uses
                        // 20011.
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
                            // This flag is set before the slot check, and PICK_TO_FUNNEL_DONE
                            // clears it.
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

                            // The pick stays busy after this call. This handler sends no done
                            // reply for an accepted pick.
                            reqShipQueryLight(level, cell, count);

                        }
                    }else {
                        // 向美团后台返回作响应
                        NettyClient.getInstance().sendMessage(true, MeiTuanProto.getHeadRplyCmd(headJsonObject), mTcnFutureListener);

                        // Only values from this message are used here, so the fields still
                        // describe the pick that is running.
                        long current_action_id = bodyJsonObject.get("action_id").getAsLong();
                        String current_request_id = headJsonObject.get("request_id").getAsString();
                        // 校验请求字段
                        bodyJsonObject.get("rack_id").getAsString();
                        int pick_level    = bodyJsonObject.get("level").getAsInt();
                        int pick_cell     = bodyJsonObject.get("cell").getAsInt();
                        bodyJsonObject.get("count").getAsInt();

                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "PICK_TO_FUNNEL", " PICK_TO_FUNNEL 命令未执行完毕 禁止执行 pick state =" + pick_to_funnel_is_running + " unload " + unload_to_stash_is_running);

                        int iErrcode = 301;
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
                    bIsPickToFunneling  = false;
                    bIsPickToFunnelDone = true;
                }
                else if ("UNLOAD_TO_STASH".equals(interfaceName)) {       ///< 卸货到暂存仓
                    long time1 = System.currentTimeMillis();

                    // The stash unload is refused with 302 while either it or a pick is still
                    // busy. Unlike a busy PICK_TO_FUNNEL, no head reply is sent before the
                    // failure.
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
                        // Stash and unload commands carry no slot, so cell, level and count are
                        // recorded as -1.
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

                        // The stash unload is refused here with 302. Its request and response
                        // records both use doType 20013.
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

                        // UNLOAD_TO_STASH_DONE clears this flag.
                        bIsPickToFunneling = true;
                        m_ActionBean.setDoType(20013);

                        // The stash unload body carries no level or cell. The slot therefore comes
                        // from m_ActionBean, as last filled by an accepted PICK_TO_FUNNEL.
                        Coil_info coil_info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(),m_ActionBean.getCell());
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD_TO_STASH", " 卸货到暂存仓 getLevel: " + m_ActionBean.getLevel() + " getCell: " + m_ActionBean.getCell() + " getCoil_id: " + coil_info.getCoil_id());

                        DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip(coil_info.getCoil_id());
                    }

                } else if ("UNLOAD_TO_STASH_DONE".equals(interfaceName)) { ///< 卸货到暂存仓完成
                    bIsPickToFunneling  = false;
                    bIsUnloadToStashlDone = true;
                }else if ("UNLOAD".equals(interfaceName)) {               ///< 卸货到接货口
                    long time1 = System.currentTimeMillis();

                    if(!unload_is_running) {
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "UNLOAD", " UNLOAD 命令未执行完毕 禁止执行" );

                        String current_request_id = headJsonObject.get("request_id").getAsString();
                        // This local shadows the unload_action_id field, so the field keeps the id
                        // of the unload that is already running.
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


                        // The unload is refused here with 303. Its request and response records
                        // both use doType 20015.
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

                        // UNLOAD_DONE clears this flag.
                        bIsUnloadToStashling = true;
                        m_ActionBean.setDoType(20015);

                        // The slot again comes from m_ActionBean, as set by the last accepted
                        // pick.
                        Coil_info coil_info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(m_ActionBean.getLevel(),m_ActionBean.getCell());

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

                    // request_id is overwritten by each accepted command and by each layout
                    // request, and it keeps that value until the next one.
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
                    // Only a message whose head type is "request" triggers a query.
                    // m_bNeedReportRackStatus is set before the query is issued.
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

                    // This local shadows the action_id field, which is why the reply below reaches
                    // the field through DriveMiTuanV2.this.
                    long action_id     = bodyJsonObject.get("action_id").getAsLong();

                    // An action_id of -1 asks for the current action and is answered at once. Any
                    // other id is passed to history as message 20025.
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
            }
        }
    }
}
