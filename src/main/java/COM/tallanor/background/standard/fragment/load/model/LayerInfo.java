package com.tallanor.background.standard.fragment.load.model;

import androidx.annotation.NonNull;

import com.tallanor.tools.bean.Coil_info;

import java.util.ArrayList;
import java.util.List;

/**
 * One shelf layer of the slot load screen and its slots, in the order they were added.
 */
public class LayerInfo {

    public final int layer;
    public List<SlotInfo> slot = new ArrayList<>();

    public LayerInfo(int layer) {
        this.layer = layer;
    }

    public LayerInfo add(@NonNull Coil_info coil_info) {
        slot.add(new SlotInfo(layer, coil_info));
        return this;
    }

    /** The position of the slot in this layer, -1 when it is not here. */
    public int indexOf(SlotInfo info) {
        return slot.indexOf(info);
    }

    /** Whether every slot of the layer is filled to its capacity. */
    public boolean isFillUp() {
        if (slot.isEmpty()) {
            return false;
        }
        for (SlotInfo s : slot) {
            if (s.stock < s.capacity) {
                return false;
            }
        }
        return true;
    }

    public int size() {
        return slot.size();
    }

    public boolean isEmpty() {
        return slot.isEmpty();
    }

    @Override
    public String toString() {
        return "LayerInfo{layer=" + layer + ", slot=" + slot + '}';
    }
}
