package com.tallanor.cpt_drives.DriveControl.meituan;

import android.os.Message;
import android.text.TextUtils;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.HistoryActionBean;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handles drive messages for the pick, unload-to-stash and unload actions. It tracks per-side
 * shipping state and reports each action's result to the server and to the history record.
 */
public class DriveMiTuanV2 {
    private HistoryActionBean historyActionBean;
    /**
     * Cleared once a side has no more slots to ship or its ship fails; slots above 100 count as
     * right.
     */
    private volatile boolean bIsShippingLeft = false;
    private volatile boolean bIsShippingRight = false;
    private volatile boolean bIsStatusReported = false;
    private volatile boolean m_bNeedReportRackStatus = false;
    private volatile boolean bHasMovedToFloorToShip = false;
    private volatile boolean bIsPickToFunnelDone = false;
    private volatile boolean bIsUnloadToStashlDone = false;
    private volatile boolean bIsUnloadDone = false;

    /**
     * Reset to 0 on every ship-step result.
     */
    private volatile int m_iNeedShipContinuCount = -1;
    /**
     * Reset to 0 on every status reply; a value above 10 at that moment triggers a fresh running
     * report.
     */
    private volatile int m_iCountNoDataReply = -1;
    /**
     * Each action id pairs with a running flag. The flag is true when the action may be accepted
     * and is set back to true after every result report.
     */
    private volatile long pick_to_funnel_action_id = -1;//取货到漏斗的actionid
    private volatile boolean pick_to_funnel_is_running = true;

    private volatile long unload_to_stash_action_id = -1;//卸货到收货区的actionid
    private volatile boolean unload_to_stash_is_running = true;


    private volatile long unload_action_id = -1;
    private volatile boolean unload_is_running = true;

    private volatile int shipCurrentCount = -1;
    private volatile int shipCurrentCountRight = -1;

    /**
     * The last status-query reply. m_iErrCode is also used for the rack report and in several
     * history records.
     */
    private volatile int m_iQueryStatus = -1;
    private volatile int m_iErrCode = -1;

    /**
     * Slots still to ship on each side; a non-empty list makes a step result continue with
     * shipNext.
     */
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListLeft = new CopyOnWriteArrayList<Integer>();
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListRight = new CopyOnWriteArrayList<Integer>();

    /**
     * Every history record written here uses this type.
     */
    private String TYPE_RESPONSE = "response";
    private boolean UNLOAD_STACH_COMPLETE = false;
    private volatile int COUNT_PERIOD = 0;
    private volatile int COUNT_MAX = 30;
    /**
     * -1 means no ship is paused by the optical check; otherwise this holds the slot step to
     * resume.
     */
    private int isPickFunneling2Unload = -1;
    /**
     * While true, an unload-to-stash result is not reported and an unload success is reported as
     * 202.
     */
    private volatile boolean IS_SYSTEM_START = false;
    private volatile boolean IS_REPAIR_STATE = false;

    private void handMessageDriveCommon(Message msg){
        // Message 20010 arrives every second from the heartbeat, so it is kept out of the debug
        // log.
        if (msg.what != 20010) {
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon",  "what: " + msg.what + " arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " currentThread: " + Thread.currentThread());
        }
        switch (msg.what) {
            case 6000:
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon",  "CMD_BUSY msg.arg1: " + msg.arg1 + " msg.arg2: " + msg.arg2);
                if (msg.arg2 == 1) {
                    DriveMiTuan0203Bcc.getInstance().handleBusyMessage((MsgToSend) msg.obj);
                }else {
                    if (2 == msg.arg2 || (3 == msg.arg2)) {
                        DriveMiTuanSpring.getInstance().handleBusyMessage((MsgToSend) msg.obj);
                    } else {
                        if (110 == msg.arg1) {
                            MsgToSend msgToSend = (MsgToSend) msg.obj;
                            msgToSend.setErrCode(9);
                            // Slot numbers above 100 are on the right side; each side has its own
                            // shipping flag.
                            if (msgToSend.getSlotNo() > 100) {//货道在右边
                                bIsShippingRight = false;
                            } else {//货道在左边
                                bIsShippingLeft = false;
                            }
                            // The busy command is turned into a failed ship step (status 3, error
                            // 9) so the step handler answers it.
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
                unloadToAVG();
                break;
            case 6702:
                unloadToStash();
                // Any further queued 6702 messages are dropped so unload to stash runs once per
                // handling.
                removeMessage(6702);
                break;
            case 20000:
                ship((Integer) msg.obj, true);
                break;
            case 20001:
                reqShip(msg.arg1, msg.arg2, (Integer) msg.obj);
                break;
            case 2:
                int result = msg.arg1;
                int errCode = msg.arg2;
                TcnLog.getInstance().LoggerInfo("commonDrive", "DriveMiTuan", "--------自检----", " --CMD_SELF_CHECK 111 result " + result + " errcode " + errCode);
                break;
            case 6001:
                int msgStatus = msg.arg1;
                // 0 means running and 1 means reset; only reset is reported to the server, as
                // status 4.
                if (msgStatus == 0) {//运行中
                    IS_REPAIR_STATE = false;
                } else if (msgStatus == 1) {//复位状态
                    IS_REPAIR_STATE = true;
                    sendMessageServer(20009, 4, -1, null);//通知服务端系统状态复位
                }
                break;
            case 10000:
                // While the serial port is not ready, the slot info is requested again and this
                // same message is reposted after 5000 ms. This repeats until the port is ready.
                if (!DriveMiTuanSpring.getInstance().isSeriPortOk()) {//串口未就绪时，重新请求货道信息并延时再查
                    BoardGroupControl.getInstance().getGroupInfo(msg.arg1);
                    DriveMiTuanSpring.getInstance().reqSlotNoInfo((Integer) msg.obj, msg.arg2, msg.arg1, (byte) 0);
                    DriveMiTuanSpring.getInstance().sendMessageDelay(false, 10000, msg.arg1, msg.arg2, 5000L, msg.obj);
                }
                break;
            case 2511:
                if (msg.arg1 == 18) {
                    TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "CMD_QUERY_PARAMETERS m_bNeedReportRackStatus: " + m_bNeedReportRackStatus + " arg2: " + msg.arg2 + " m_iErrCode: " + m_iErrCode);
                    // The rack report is one-shot: the flag is cleared before sending, so later
                    // replies are ignored until it is set again.
                    if (m_bNeedReportRackStatus) {
                        m_bNeedReportRackStatus = false;
                        // arg2 of 1 is reported as "full", anything else as "empty". A positive
                        // stored error code turns the report into 20018 carrying that code.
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
                    // Searching ends when there is no next group, the group id is negative or
                    // msg.arg1 is not positive.
                    if (null == groupInfo || groupInfo.getID() < 0 || msg.arg1 <= 0) {//搜寻完所有的货道
                        sendMessageToVendControl(144, msg.arg1, msg.arg2, true);
                    } else {
                        //进行下一个设置
                        sendMessageToVendControl(144, msg.arg1, msg.arg2, false);
                        int startSlotNo = BoardGroupControl.getInstance().getFirstSlotNo(groupInfo);
                        int addrSlotNo = BoardGroupControl.getInstance().getAddrSlotNo(groupInfo.getBoardType(), startSlotNo);
                        BoardGroupControl.getInstance().getGroup(groupInfo.getBoardGrpNo());
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "CMD_QUERY_SLOTNO_EXISTS : ", " startSlotNo: " + startSlotNo + " addrSlotNo: " + addrSlotNo + " BoardGrpNo: " + groupInfo.getBoardGrpNo());
                        if (5 == groupInfo.getBoardType()) {
                            DriveMiTuanSpring.getInstance().sendMessageDelay(false, 10000, 101, 3, 1000L, 2);
                        }
                    }
                }
                break;
            case 41:
            case 43:
                MsgToSend msgToSend = (MsgToSend) msg.obj;
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "CMD_SHIP_STEP getErrCode: " + msgToSend.getErrCode() + " m_iNeedShipContinuCount: " + m_iNeedShipContinuCount + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size() + " 掉货结果iShipStatus："+msg.arg2);
                // A step result carrying error 9 is a busy reply reposted from case 6000. If any
                // action is still in progress, that action is answered busy and marked free again,
                // and nothing else in the result is processed.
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
                // The continue count is reset on every step result before the checks below read
                // it.
                m_iNeedShipContinuCount = 0;
                int iShipSlotNoStep = msg.arg1;
                int iShipStatus = msg.arg2;
                int slotNo = msgToSend.getDataInt();
                TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "掉货结果在此 CMD_SHIP_STEP iShipSlotNoStep: " + iShipSlotNoStep + " iShipStatus: " + iShipStatus + " slotNo: " + slotNo + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size() + " shipCurrentCount: " + shipCurrentCount);
                String data = "";
                // Error 209 is reported against the step stored in pram1: 1 from case 112 (pick to
                // funnel), 2 from case 113 (unload to stash) and 3 for unload.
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
                    // After the step-specific report, a pick-to-funnel report with 209 is also
                    // tried. Only if it yields text does the handler return; otherwise the result
                    // still falls through to the shipped or failed handling below.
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
                        // The blocked slot step is remembered here. When the unload-to-stash
                        // result arrives (action type 2 in case 2576), shipNextMoveSlot resumes
                        // from it.
                        isPickFunneling2Unload = msg.arg1;
                        DriveMiTuan0203Bcc.getInstance().reqMoveToUnloadFloorToShip(0);
                    }

                    // When the lift was sent to the unload floor, data is still empty, so nothing
                    // is reported at this point.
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

                // Status 2 means the item dropped. Status 3 means it did not, yet remaining slots
                // on that side are still shipped before the final failure is reported.
                if (iShipStatus == 2) {//掉货成功
                    if (isSlotNoLeft(iShipSlotNoStep)) {//左货道
                        shipCurrentCount += 1;
                        // A non-empty list means more slots remain on this side. shipNext is
                        // called and the pick-to-funnel report waits until the list is empty.
                        if (m_ShipCountListLeft.size() > 0) {
                            shipNext(iShipSlotNoStep);
                            return;
                        } else {
                            data = getPickToFunnelDone(0,iShipSlotNoStep);
                            if (!TextUtils.isEmpty(data)) {
                                bIsPickToFunnelDone = false;
                                pick_to_funnel_is_running = true;//把动作标志置为true,可以接收动作
                                // The server message carries the last status-query error code,
                                // while the history record stores 0 for this success.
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
                sendNoDataCmd(msg.arg1, msg.arg2, (MsgToSend) msg.obj);
                break;
            case 2506:
                break;
            case 2508:
                // More than 10 missed replies before this one clears the reported flag and sends
                // status 2 again.
                if(m_iCountNoDataReply>10 ){//超过10次没有回复
                    bIsStatusReported = false;
                    sendMessageServer(20009, 2, -1, null);

                }
                m_iCountNoDataReply = 0;
                m_iQueryStatus = msg.arg1;
                m_iErrCode = msg.arg2;
                // The repair state reported by DriveMiTuan0203Bcc overrides the local flag and
                // also ends system start. 4 is sent to the server for reset and 2 for running.
                if (DriveMiTuan0203Bcc.getInstance().isRepairState()) {//当前设备处于复位状态
                    IS_SYSTEM_START = false;
                    IS_REPAIR_STATE = true;
                    sendMessageServer(20009, 4,-1, null);
                }else{//当前设备处于运行中
                    IS_REPAIR_STATE = false;
                    sendMessageServer(20009, 2, -1, null);
                }
                // Every error code other than 0 and 23 is forwarded as text, for example 17
                // becomes "TCN_17".
                if(m_iErrCode != 23 && m_iErrCode != 0){
                    sendMessageServer(20024, -1, -1, "TCN_"+m_iErrCode);
                }
                break;
            case 2579:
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
                int iActionTypeShip = msgToSendData.getPram1();
                int iActionValueShip = msgToSendData.getPram2();
                int iActionDataIntShip = msgToSendData.getDataInt();
                TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon", "iActionTypeShip: " + iActionTypeShip + " iActionValueShip: " + iActionValueShip + " arg1: " + msg.arg1 + " arg2: " + msg.arg2 + " shipCurrentCount: " + shipCurrentCount + " shipCurrentCountRight: " + shipCurrentCountRight + " iActionDataIntShip: " + iActionDataIntShip + " IS_SYSTEM_START " + IS_SYSTEM_START +" isPickFunneling2Unload "+isPickFunneling2Unload+" errCode "+msgToSendData.getErrCode());
                if (iActionTypeShip == 1) {//这里处理的是升降机的消息
                    // Lift target 8 is the unload floor; targets 1 to 7 are shelf floors, with
                    // msg.arg1 holding the slot to ship.
                    if (iActionDataIntShip == 8) {//移动到卸货层
                        LogX("升降机移动到卸货层", "升降结果代码:" + msg.arg2 + " 故障代码:" + msgToSendData.getErrCode());

                        if (msg.arg2 == 2) {//移动到卸货层完成
                            // With a full box the belt is not started, and unload to stash is
                            // reported as failed with code 201.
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
                        if (msg.arg2 == 2) {//移动完成，开始出货
                            // Reaching the floor starts the ship step for the slot's coil, using
                            // the current drop-sensor setting.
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
                            // Slot numbers above 100 belong to the right side, so only that side's
                            // shipping flag is cleared.
                            if (msg.arg1 > 100) {//货道在右边
                                bIsShippingRight = false;
                            } else {//货道在左边
                                bIsShippingLeft = false;
                            }
                        }
                    }
                } else if (iActionTypeShip == 2) {//卸货到收货区
                    // A ship paused by the optical check is resumed first, and the marker is reset
                    // to -1 so it is resumed only once.
                    if(isPickFunneling2Unload != -1){
                        shipNextMoveSlot(isPickFunneling2Unload);
                        isPickFunneling2Unload = -1;
                    }
                    unload_to_stash_is_running = true;//把动作标志置为true,可以接收动作
                    // During system start, the unload-to-stash result is not reported; the flag is
                    // cleared and 6703 starts the unload step instead.
                    if (IS_SYSTEM_START) {//系统启动中时，消息不上报，直接发送6703
                        IS_SYSTEM_START = false;
                        sendMessage(6703, -1, -1, null);
                        return;
                    }
                    if (msg.arg2 == 2) {//成功
                        // The reported code is 205 when the message flag is set, otherwise 0.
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
                        // The data text carries failCode (205 when the flag is set), while the
                        // server argument and history record carry the converted raw error code.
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
                    UNLOAD_STACH_COMPLETE = false;
                    unload_is_running = true;
                    if (msg.arg2 == 2) {//正常完成卸货
                        // Success is reported as 205 when the flag is set and as 202 during system
                        // start, overriding both.
                        int success = msgToSendData.getBValue()?205:0;
                        if (IS_SYSTEM_START) {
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
                        // The hardware error code is discarded, so a failed unload is always
                        // reported with 0 or 205 before conversion.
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
                TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon",  "CMD_ACTION_DO_STEP1 arg1: " + msg.arg1 + " arg2: " + msg.arg2);
                msgToSend = (MsgToSend) msg.obj;
                // pram1 records that this result belongs to step 1, which the 209 handling reads
                // later.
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
                TcnLog.getInstance().LoggerInfo("ComponentDrives", "DriveMiTuan", "handMessageDriveCommon",  "CMD_ACTION_DO_STEP2 arg1: " + msg.arg1 + " arg2: " + msg.arg2+" m_ShipCountListLeft.size："+ m_ShipCountListLeft.size() +" m_ShipCountListRight.size："+ m_ShipCountListRight.size());
                msgToSend = (MsgToSend) msg.obj;
                // pram1 records step 2 for the 209 handling; a successful pick goes straight on to
                // shipping this slot.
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
                // The heartbeat reschedules itself every 1000 ms, but the status query goes out
                // only once COUNT_PERIOD exceeds COUNT_MAX. With COUNT_MAX at 30, the first query
                // goes out on tick 32 and each later one 31 ticks (about 31 seconds) after the
                // previous.
                if (COUNT_PERIOD > COUNT_MAX) {
                    COUNT_PERIOD = 0;
                    DriveMiTuan0203Bcc.getInstance().reqQueryStatusHeart(1, (byte) 0);
                }
                COUNT_PERIOD++;
                // Reposting here keeps the heartbeat running for as long as messages are handled;
                // if this line is removed, the periodic status query stops after one tick.
                sendMessageDelay(20010, -1, -1, 1000L, null);
                break;
            default:
                break;
        }
    }
}
