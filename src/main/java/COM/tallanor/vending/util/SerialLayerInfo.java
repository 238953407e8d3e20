/*
 * Groups the slots of one layer, building a SerialSlotInfo with a stock flag from each Coil_info.
 * The add methods return this so calls can be chained.
 */
package com.tallanor.vending.util;

import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

public class SerialLayerInfo {

    public final int layer;
    public List<SerialSlotInfo> slot = new ArrayList<>();

    public SerialLayerInfo(int layer) {
        this.layer = layer;
    }

    @Override
    public String toString() {
        return "SerialLayerInfo{" +
                "layer=" + layer +
                ", slot=" + slot.toString() +
                '}';
    }

    public SerialLayerInfo add(Coil_info coil_info) {
        // Changes the caller's Coil_info, setting its column to -2 before the slot is recorded.
        // addNoSetStatus skips this step.
        coil_info.setColumn(-2);
        // isHave is false only when slotStatus is exactly 0xFF. Any other status counts as
        // stocked.
        SerialSlotInfo info = new SerialSlotInfo(layer, coil_info.getCoil_id(), coil_info.getSlotStatus() != 0xFF);
        slot.add(info);
        return this;
    }


    public SerialLayerInfo addNoSetStatus(Coil_info coil_info) {
        SerialSlotInfo info = new SerialSlotInfo(layer, coil_info.getCoil_id(), coil_info.getSlotStatus() != 0xFF);
        slot.add(info);
        return this;
    }

    public int size() {
        return slot.size();
    }

    public boolean isEmpty() {
        return slot.isEmpty();
    }
}
