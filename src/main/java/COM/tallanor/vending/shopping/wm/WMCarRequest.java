/*
 * Vends a queue of slots one at a time and matches each vend result back to its queued entry.
 * firstShop indexes the entries by trade number plus slot number and starts the queue. startShip
 * takes the head, arms a 120-second fallback on handler message 100, and asks TcnVendIF to vend.
 * exeResult removes the matching entry and reposts message 100 with a short delay, so the next
 * slot follows soon after each result. One shared instance keeps this state for every caller.
 */
package com.tallanor.vending.shopping.wm;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.ShipSlotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMCarRequest {
    /**
     * Pending slots in vend order; startShip removes the head, and since firstShop assigns the
     * caller's list itself, that list shrinks too.
     */
    protected List<ShipSlotInfo> shipList = new ArrayList<>();
    /**
     * The key is the trade number string followed by the slot number; trade "T1" with slot 12
     * gives "T112".
     */
    protected Map<String, ShipSlotInfo> carMap = new HashMap<>();
    private static WMCarRequest m_Instance = null;

    public synchronized static WMCarRequest getInstance() {
        if (m_Instance == null) {
            m_Instance = new WMCarRequest();
        }
        return m_Instance;
    }

    public synchronized void startShip() {
        if (shipList != null && shipList.size() > 0) {
            ShipSlotInfo shipBean = shipList.get(0);
            int shipNo = shipBean.getShipSlotNo();
            shipList.remove(0);
            // Clearing pending 100 messages first leaves a single fallback timer, so if no result
            // ever arrives the 120 s timer still moves on to the next slot.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 120 * 1000);
            if (shipList.size() > 0) {
                handler.sendEmptyMessageDelayed(100, 120 * 1000);
            }

            ship(shipNo, shipBean.getPayMedthod(), shipBean.getAmount() + "", shipBean.getTradeNo(), 0);
        } else {
            // Once the queue is drained the map is dropped, so results that arrive later find no
            // entry and exeResult returns null.
            carMap.clear();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {// 出货下一个货道
                startShip();
            }

        }
    };

    public void firstShop(List<ShipSlotInfo> list) {
        if (list != null && list.size() > 0) {
            for (ShipSlotInfo _data : list) {
                carMap.put(_data.getTradeNo() + _data.getShipSlotNo(), _data);
            }
            shipList = list;
            startShip();
        }
    }

    public ShipSlotInfo exeResult(boolean success, int shipSlotNo, String orgTradeNo, String desc) {
        logx("exeResult : slot " + shipSlotNo);
        ShipSlotInfo shipBean = null;


        if (!TextUtils.isEmpty(orgTradeNo)) {
            shipBean = this.carMap.get(orgTradeNo + shipSlotNo);
            if (shipBean != null) {
                this.carMap.remove(orgTradeNo + shipSlotNo);
            }
        } else {
            if (!TextUtils.isEmpty(orgTradeNo)) {
                shipBean = this.carMap.get(orgTradeNo + shipSlotNo);
                if (shipBean != null) {
                    this.carMap.remove(orgTradeNo + shipSlotNo);
                }
            }
        }
        // 收到出货结果后 1.5s 继续出货下一个货道
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 1500);

        if (shipBean == null) {
            logx("exeResult   refundBean == null");

            return null;
        }
        return shipBean;
    }

    public void ship(final int customerid, final String cmdFormat, final String oder_price, final String orginTradeNo, int heatTimeSeconds) {
        logx("ship: " + customerid + "   " + oder_price + "   " + cmdFormat + "   " + orginTradeNo + "   heatTimeSeconds " + heatTimeSeconds);
        TcnVendIF.getInstance().ship(customerid, cmdFormat, oder_price, orginTradeNo, null, heatTimeSeconds, false);
    }

    protected void logx(String msg) {
        TcnVendIF.getInstance().LoggerDebug(this.getClass().getSimpleName(), msg);
    }

}
