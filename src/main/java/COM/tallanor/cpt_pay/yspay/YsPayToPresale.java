package com.tallanor.cpt_pay.yspay;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The presale (advance payment) order of the pay service: the amount is frozen first, the slots
 * ship, and once every slot has its result the order is settled for what shipped (the frozen
 * amount when all did, else the sum of the shipped goods' prices).
 */
public class YsPayToPresale {

    private static final String TAG = "YsPayToPresale";
    private static YsPayToPresale m_Instance;

    private final List<PresaleSlot> m_slots = new ArrayList<>();
    private String m_amount = null;

    public static synchronized YsPayToPresale getInstance() {
        if (m_Instance == null) {
            m_Instance = new YsPayToPresale();
        }
        return m_Instance;
    }

    /** The slots of the new presale order and the amount frozen for it. */
    public synchronized void setYsPaySlotInfoList(CopyOnWriteArrayList<Coil_info> list, String amount) {
        m_slots.clear();
        if (list != null) {
            for (Coil_info info : list) {
                m_slots.add(new PresaleSlot(info.getCoil_id(), info.getFinalPrice()));
            }
        }
        m_amount = amount;
    }

    /** The ship result of one slot of the order; the last one settles the order. */
    public synchronized void setYsPaySlotShipStatus(int slotNo, boolean isShip, boolean isSuccess) {
        for (PresaleSlot slot : m_slots) {
            if (slot.slotNo == slotNo && !slot.shipped) {
                slot.shipped = isShip;
                slot.success = isSuccess;
                break;
            }
        }
        BigDecimal shippedAmount = BigDecimal.ZERO;
        boolean allShipped = true;
        for (PresaleSlot slot : m_slots) {
            if (!slot.shipped) {
                return;
            }
            if (slot.success) {
                shippedAmount = shippedAmount.add(new BigDecimal(slot.price));
            } else {
                allShipped = false;
            }
        }
        if (m_slots.isEmpty()) {
            return;
        }
        String amount = (allShipped && m_amount != null) ? m_amount : shippedAmount.toPlainString();
        TcnVendIF.getInstance().LoggerDebug(TAG, "settle the presale order: " + amount);
        m_slots.clear();
        YsPayUtils.getInstall().presaleSettlement(amount);
    }

    private static class PresaleSlot {
        final int slotNo;
        final String price;
        boolean shipped = false;
        boolean success = false;

        PresaleSlot(int slotNo, String price) {
            this.slotNo = slotNo;
            this.price = (price == null || price.isEmpty()) ? "0" : price;
        }
    }
}
