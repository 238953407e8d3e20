package com.tallanor.cpt_drives.DriveControl.meituan;

import com.google.gson.JsonObject;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.HistoryActionBean;
import com.tallanor.cpt_drives.DriveControl.meituan.netty.NettyClient;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Busy flags for the two sides; each is set when that side starts a slot and cleared by shipNext
 * or by the 22-second staleness check in reqShip.
 */
public class DriveMiTuanV2 {

    private volatile boolean bIsShippingLeft = false;
    private volatile boolean bIsShippingRight = false;
    /**
     * Only while this is true may a same-row slot on the other side be dispensed by spring without
     * a floor move; ship and shipNextMoveSlot clear it before every move.
     */
    private volatile boolean bHasMovedToFloorToShip = false; // 是否货道已到出货层
    private volatile long pick_to_funnel_action_id = -1;
    private volatile boolean pick_to_funnel_is_running = true;
    private volatile int shipCurrentCount = -1;
    private volatile int shipCurrentCountRight = -1;

    private volatile long m_lShipCurrentTimeLeft = -1; // 当前左侧出货时间
    private volatile long m_lShipCurrentTimeRight = -1; // 当前右侧出货时间
    /**
     * Slot currently running on each side, or -1 when that side has nothing left to ship.
     */
    private volatile int m_iCurrentSlotNoLeft = -1;
    private volatile int m_iCurrentSlotNoRight = -1;
    private volatile JsonObject headJsonObject = null;

    /**
     * Pending slots per side. Copy-on-write, so the iterators in shipNext see a snapshot and never
     * throw ConcurrentModificationException while another thread removes entries.
     */
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListLeft = new CopyOnWriteArrayList<>();
    private volatile CopyOnWriteArrayList<Integer> m_ShipCountListRight = new CopyOnWriteArrayList<>();

    private volatile ActionBean m_ActionBean = new ActionBean();


    private HistoryActionBean historyActionBean;

    private volatile String m_serialNo = null;
    private volatile String m_deviceId = null;
    private volatile String request_id = null;
    private volatile int status_code = 0;

    private volatile int shipTotalCount = -1;
    private volatile int shipTotalCountRight = -1;

    private String TYPE_RESPONSE = "response";
    private volatile int COUNT_PERIOD = 0;

    /**
     * Level, cell and count from the last reqShipQueryLight; -10 until that runs. The 301 replies
     * in reqShip report these rather than the requested level and cell.
     */
    int serverLevel = -10;
    int serverCell = -10;


    int serverCount = -10;


    private volatile int time_over_count = 0;

    private TcnFutureListener mTcnFutureListener = new TcnFutureListener();

    /**
     * Decides from the two busy flags whether to start, join or retry a request. Retries go out as
     * message 20001 after 2 seconds with the same level, cell and count.
     */
    public void reqShip(int level, int cell, int count) {
        sendServerState(3);
        COUNT_PERIOD = 0; //出货计时清0
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "reqShip", "bIsShippingLeft: PICK_TO_FUNNEL" + bIsShippingLeft + " bIsShippingRight: " + bIsShippingRight
                + " level: " + level + " cell: " + cell + " count: " + count + " bHasMovedToFloorToShip: " + bHasMovedToFloorToShip + "m_iCurrentSlotNoLeft = " + m_iCurrentSlotNoLeft);


        // Left busy, right idle: a right-side slot may run now only if the left side has reached
        // its floor and the row matches the current left slot.
        if (bIsShippingLeft && !bIsShippingRight) {// 左侧在出货，右侧空闲
            Coil_info mwInfoCrt = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(level, cell);

            // No null check here, unlike the right-busy branch.
            if (isSlotNoRight(mwInfoCrt.getCoil_id())) {

                //与当前左侧货道同层的货道
                Coil_info mInfoCrtLeft = VendDBControl.getInstance().getCoilInfo(m_iCurrentSlotNoLeft);
                if (bHasMovedToFloorToShip && (mwInfoCrt.getRow() == mInfoCrtLeft.getRow())) {
                    addShipSlots(mwInfoCrt.getCoil_id(), count);
                    shipCurrentCountRight = 0;
                    shipTotalCountRight = count;
                    m_ActionBean.setCountRight(count);
                    m_ActionBean.setCount(count);

                    shipSpring(mwInfoCrt.getCoil_id());
                } else {
                    // Row mismatch or floor not reached yet: the request is answered as done with
                    // status 301 and count 0, not retried.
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

            } else {

                // Treats a side busy for over 22 s as stale. Example: started at 1000 ms, now
                // 24000 ms, difference 23000 > 22000, so the flag clears and the 2-second retry
                // can start. Math.abs also counts a clock jump back of over 22 s as stale.
                if (Math.abs(System.currentTimeMillis() - m_lShipCurrentTimeLeft) > 22 * 1000) {
                    bIsShippingLeft = false;
                }
                sendMessageDelay(20001, level, cell, 2 * 1000, count);
            }
        } else if (!bIsShippingLeft && bIsShippingRight) { // 右侧在出货，左侧空闲
            Coil_info mwInfoCrt = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(level, cell);

            // Slots from 100 up, or unknown slots, cannot join the right side's run and are
            // retried later.
            if (mwInfoCrt == null || mwInfoCrt.getCoil_id() >= 100) {

                if (Math.abs(System.currentTimeMillis() - m_lShipCurrentTimeRight) > 22 * 1000) {
                    bIsShippingRight = false;
                }
                sendMessageDelay(20001, level, cell, 2 * 1000, count);
            } else {
               //与当前右侧货道同层的货道
                Coil_info mInfoCrtLeft = VendDBControl.getInstance().getCoilInfo(m_iCurrentSlotNoRight);

                // Same rule as the left case, mirrored: requires the same row as the current right
                // slot and a completed floor move.
                if (bHasMovedToFloorToShip && (mwInfoCrt.getRow() == mInfoCrtLeft.getRow())) {
                    addShipSlots(mwInfoCrt.getCoil_id(), count);
                    shipCurrentCount = 0;
                    shipTotalCount = count;

                    // Unlike the left-busy branch, only the shared count is set here, not the
                    // right-side count.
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
            // Both sides busy: only stale flags are cleared and the request is retried; nothing
            // starts here.
            if (Math.abs(System.currentTimeMillis() - m_lShipCurrentTimeLeft) > 22 * 1000) {
                bIsShippingLeft = false;
            }

            if (Math.abs(System.currentTimeMillis() - m_lShipCurrentTimeRight) > 22 * 1000) {
                bIsShippingRight = false;
            }
            sendMessageDelay(20001, level, cell, 2 * 1000, count);
        } else { // 左右均不在出货，开始出货
            TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "reqShip", "ship  ===== ");

            Coil_info mwInfo = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(level, cell);

            // Queued before the id check, so a non-positive id is also added to the pending list.
            addShipSlots(mwInfo.getCoil_id(), count);

            if (mwInfo.getCoil_id() > 0) {
                if (isSlotNoLeft(mwInfo.getCoil_id())) {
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
                // No slot at this level and cell: answered with status 204 and count 0, using the
                // requested level and cell. The interface name is read from headJsonObject, which
                // must be set by then.
                NettyClient.getInstance().sendMessage(true, MeiTuanProto.getPickToFunnelDoneCmd(level, cell, 0, "none", String.valueOf(204), null, m_serialNo, m_deviceId, request_id, pick_to_funnel_action_id, status_code), mTcnFutureListener);
                pick_to_funnel_is_running = true;

                historyActionBean.setRequest_id(request_id);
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

        // Stored for the 301 replies in reqShip; set even when no slot matches, in which case no
        // light is sent.
        serverLevel = row;
        serverCell = cabin;

        serverCount = count;
        time_over_count = 0;

        Coil_info info = VendDBControl.getInstance().queryCoilInfoFromRowAndCol(row, cabin);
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
        TcnLog.getInstance().LoggerDebug("ComponentDrives", "DriveMiTuan", "ship", "slotNo: " + slotNo + " m_ShipCountListLeft size: " + m_ShipCountListLeft.size() + " m_ShipCountListRight size: " + m_ShipCountListRight.size() + " removeSlotNo: " + removeSlotList);
        // The (Integer) cast makes remove take an object, not an index; only the first matching
        // entry is removed.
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
        // Side is chosen by number here (<100 left, >100 right), not by
        // isSlotNoLeft/isSlotNoRight.
        if (slotNo < 100) {
            bIsShippingLeft = true;
            m_iCurrentSlotNoLeft = slotNo;
            m_lShipCurrentTimeLeft = System.currentTimeMillis();
        } else if (slotNo > 100) {
            bIsShippingRight = true;
            m_iCurrentSlotNoRight = slotNo;
            m_lShipCurrentTimeRight = System.currentTimeMillis();
        }
        // Cleared before the move request so that reqShip does not let the other side join until
        // the move is reported done.
        bHasMovedToFloorToShip = false;
        DriveMiTuan0203Bcc.getInstance().reqMoveToFloorToShip(slotNo);
    }

    /**
     * Dispenses without a floor move; the caller must already know the platform is on this slot's
     * floor. Still marks the side busy and drops the slot from its pending list.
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
        DriveMiTuanSpring.getInstance().reqShipStep(slotNo, slotNo, TcnShareUseData.getInstance().isDropSensorCheck());
    }

    /**
     * Function: 货道是否可同时出货(前提是同一层)
     */
    private boolean isSlotNoCanShipSameTime(int slotNoA, int slotNoB) {
        Coil_info mInfoA = VendDBControl.getInstance().getCoilInfo(slotNoA);
        Coil_info mInfoB = VendDBControl.getInstance().getCoilInfo(slotNoB);
        // Unknown slots or different rows can never ship together; same row counts only when the
        // two slots are on opposite sides.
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
     * True only if the left list holds an entry below 100; entries of 100 or more do not count.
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
     * True only if the right list holds an entry above 100.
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
     * Runs after slotNoShipRes finishes. A side with nothing pending is marked idle first, so the
     * other-side check below sees the updated flags.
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
            if (isSlotNoLeft(slotNoShipRes)) { // 如果现在出货的是左侧 需要查看下还有没有下一个可以出的
                // 左侧的出货的下一个商品和当前已经出的的商品在同一层
                Iterator<Integer> integerIterator = m_ShipCountListLeft.iterator();
                while (integerIterator.hasNext()) {
                    Integer integer = integerIterator.next();
                    // Prefers a same-row, same-side slot, because it can go by spring with no
                    // floor move.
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
                // Otherwise takes the head of the same side's list. It moves floors only if the
                // other side is idle, since a move would carry away a platform the other side is
                // using. If the other side is busy, the slot stays queued.
                if (isSlotNoLeft(slotNoShipRes)) { // 左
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
     * Same as ship but leaves the pending lists untouched; the caller must remove the slot itself
     * if needed.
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

}
