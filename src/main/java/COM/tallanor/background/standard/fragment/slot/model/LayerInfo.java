/*
 * Collects the slots of one layer: each add wraps a Coil_info in a SlotInfo tagged with this
 * layer, using the coil id as the slot number, appends it in call order and returns this so calls
 * can be chained.
 */
package com.tallanor.background.standard.fragment.slot.model;

import androidx.annotation.NonNull;

import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

public class LayerInfo {

    public final int layer;
    public List<SlotInfo> slot = new ArrayList<>();

    public LayerInfo(int layer){
        this.layer = layer;
    }

    @Override
    public String toString() {
        return "LayerInfo{" +
                "layer=" + layer +
                ", slot=" + slot.toString() +
                '}';
    }

    public LayerInfo add(@NonNull Coil_info coil_info){

        // Unlike addNoSetStatus, this changes the caller's Coil_info by setting its column to -2
        // before wrapping it.
        coil_info.setColumn(-2);
        SlotInfo slotInfo = new SlotInfo(this.layer,coil_info.getCoil_id(),coil_info);
        slot.add(slotInfo);
        return this;
    }

    public LayerInfo addNoSetStatus(@NonNull Coil_info coil_info){

        SlotInfo slotInfo = new SlotInfo(this.layer,coil_info.getCoil_id(),coil_info);
        slot.add(slotInfo);
        return this;
    }

    public int size(){
        return slot.size();
    }

    public boolean isEmpty(){
        return slot.isEmpty();
    }
}
