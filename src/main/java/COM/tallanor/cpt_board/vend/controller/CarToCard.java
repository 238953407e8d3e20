/*
 * Tracks one cart at a time for card payment. setCarList stores the cart and its amount and builds
 * one ShipSlotInfo status entry per item, setCarSlotShipStatus marks items as they are dispensed,
 * and reqUploadCardPay reports through TcnBoardIF only once no entry is left unfinished. The
 * result is success if any item was dispensed successfully, and failure otherwise. The state lives
 * on the getInstance singleton and is replaced by the next setCarList.
 */
package com.tallanor.cpt_board.vend.controller;

import com.tallanor.tools.bean.Coil_info;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class CarToCard {

    private static final String TAG = "CarToCard";
    private static CarToCard m_Instance = null;
    private volatile CopyOnWriteArrayList<Coil_info> m_CashShopCarCoilList;// 购物车列表
    private volatile CopyOnWriteArrayList<ShipSlotInfo> m_ShipSlotInfoList;// 购物车出货状态列表

    /**
     * The constructor is public, so instances other than the getInstance singleton can exist, each
     * with its own empty lists.
     */
    public CarToCard() {
        this.m_CashShopCarCoilList = new CopyOnWriteArrayList<>();
        this.m_ShipSlotInfoList = new CopyOnWriteArrayList<>();
    }


    /**
     * Entries start as (false, false); isShip true means the item is done, whether or not it
     * succeeded.
     */
    class ShipSlotInfo {// 记录购物车商品出货状态
        private boolean isShip = false;// 是否结束出货状态
        private boolean isSuccess = false;// 是否出货成功状态
        private Coil_info coil_info = null;// 出货商品信息

        public ShipSlotInfo(boolean isShip, boolean isSuccess, Coil_info coil_info) {
            this.isShip = isShip;
            this.isSuccess = isSuccess;
            this.coil_info = coil_info;
        }

        public boolean isShip() {
            return isShip;
        }

        public void setShip(boolean ship) {
            isShip = ship;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }

        public Coil_info getCoil_info() {
            return coil_info;
        }

        public void setCoil_info(Coil_info coil_info) {
            this.coil_info = coil_info;
        }

        @Override
        public String toString() {
            return "ShipSlotInfo{" +
                    "isShip=" + isShip +
                    ", isSuccess=" + isSuccess +
                    ", coil_info=" + coil_info +
                    '}';
        }
    }

    public CopyOnWriteArrayList<ShipSlotInfo> getM_ShipSlotInfoList() {
        return m_ShipSlotInfoList;
    }

    public void setM_ShipSlotInfoList(CopyOnWriteArrayList<ShipSlotInfo> m_ShipSlotInfoList) {
        this.m_ShipSlotInfoList = m_ShipSlotInfoList;
    }

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized CarToCard getInstance() { // 为了避免多线程同时访问单例未创建完成的问题
        if (m_Instance == null) {
            m_Instance = new CarToCard();
        }
        return m_Instance;
    }

   /**
    * Cart amount, passed unchanged to reqUploadMDBCardPay; it stays "0" until setCarList is
    * called.
    */
   private    String mAmout = "0";

    /**
     * Keeps the caller's list reference rather than copying it, then rebuilds the status list in
     * cart order. A cart of coils [5, 5, 7] gives three unfinished entries.
     */
    public void setCarList(CopyOnWriteArrayList<Coil_info> carList,String amout) {
        m_CashShopCarCoilList = carList;
        mAmout = amout;
        m_ShipSlotInfoList.clear();
        for (Coil_info coil_info : m_CashShopCarCoilList) {
            m_ShipSlotInfoList.add(new ShipSlotInfo(false, false, coil_info));
        }
    }

    public void setCarSlotShipStatus(int cointId, boolean isShip, boolean isSuccess) {
        for (ShipSlotInfo shipSlotInfo : m_ShipSlotInfoList) {
            // Only the first unfinished entry with this coil id is updated, so duplicate coils are
            // marked one per call. With [5, 5], two calls for coil 5 mark both. A call with isShip
            // false leaves that entry unfinished.
            if (shipSlotInfo.getCoil_info().getCoil_id() == cointId && !shipSlotInfo.isShip){
                shipSlotInfo.setShip(isShip);
                shipSlotInfo.setSuccess(isSuccess);
                break;
            }

        }
        TcnBoardIF.getInstance().LoggerDebug(TAG,"setCarSlotShipStatus  m_ShipSlotInfoList : " + m_ShipSlotInfoList.toString());
    }

    /**
     * slots must be non-null and non-empty: its last character is dropped ("1,2," becomes "1,2"),
     * and substring(0, -1) on an empty string throws.
     */
    public void reqUploadCardPay(String slots) {
        TcnBoardIF.getInstance().LoggerDebug(TAG,"reqUploadCardPay  isShopNotFinish : " + isShopNotFinish() + "  isShopStatus : " + isShopStatus());
        // An empty status list counts as finished with no success, so it reports a failed payment.
        if (!isShopNotFinish()) {// 购物车出货完成
            if (isShopStatus()) {// 购物成功
                TcnBoardIF.getInstance().reqUploadMDBCardPay(true, 0xff, mAmout, slots.substring(0,slots.length() -1));
            } else {// 购物失败
                TcnBoardIF.getInstance().reqUploadMDBCardPay(false, 0xff, mAmout, slots.substring(0,slots.length() -1));
            }
        }
    }

    // 购物车是否完全出货 true 还有未出完的  false 完全出货
    private boolean isShopNotFinish() {
        // A null or empty list counts as nothing left to dispense.
        if (m_ShipSlotInfoList == null || m_ShipSlotInfoList.size() < 1) {
            return false;
        }
        for (ShipSlotInfo shipSlotInfo : m_ShipSlotInfoList)
            if (!shipSlotInfo.isShip()) {
                return true;
            }
        return false;
    }

    // 购物车是否有商品出货成功
    private boolean isShopStatus() {
        // A null or empty list counts as no successful item.
        if (m_ShipSlotInfoList == null || m_ShipSlotInfoList.size() < 1) {
            return false;
        }
        for (ShipSlotInfo shipSlotInfo : m_ShipSlotInfoList)
            if (shipSlotInfo.isSuccess()) {
                return true;
            }
        return false;
    }
}
