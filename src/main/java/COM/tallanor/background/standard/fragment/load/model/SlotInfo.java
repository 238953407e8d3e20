package com.tallanor.background.standard.fragment.load.model;

import com.tallanor.tools.bean.Coil_info;

/**
 * A slot as edited on the slot load screen: stock, capacity and status start from the board's
 * Coil_info (info) and are compared with it when saving.
 */
public class SlotInfo {

    public final int layer;
    public final int no;
    public final Coil_info info;
    public int stock;
    public int capacity;
    /** The fault (work) status; 0 once the fault is cleared. */
    public int status;
    public boolean select = false;

    public SlotInfo(int layer, Coil_info info) {
        this.layer = layer;
        this.info = info;
        this.no = info.getCoil_id();
        this.stock = info.getExtant_quantity();
        this.capacity = info.getCapacity();
        this.status = info.getWork_status();
    }

    @Override
    public String toString() {
        return "SlotInfo{layer=" + layer + ", no=" + no + ", stock=" + stock + ", capacity=" + capacity
                + ", status=" + status + ", select=" + select + '}';
    }
}
