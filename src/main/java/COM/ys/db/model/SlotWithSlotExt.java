/*
 * Smaller Room result type that holds a slot and the SlotCommonExt row with the same slot_id, or
 * null when there is none. VendingRepository.getSlotInfoOpened reads only the slot field and then
 * builds full SlotInfo objects from it.
 */
package com.ys.db.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;

public class SlotWithSlotExt {
    @Embedded
    public Slot slot;

    @Relation(
            parentColumn = "slot_id",
            entityColumn = "slot_id"
    )
    public SlotCommonExt slotCommonExt;

    public Slot getSlot() {
        return slot;
    }

    public void setSlot(Slot slot) {
        this.slot = slot;
    }

    public SlotCommonExt getSlotExt() {
        return slotCommonExt;
    }

    public void setSlotExt(SlotCommonExt slotCommonExt) {
        this.slotCommonExt = slotCommonExt;
    }

    @Override
    public String toString() {
        return "SlotWithSlotExt{" +
                "slot=" + slot +
                ", slotCommonExt=" + slotCommonExt +
                '}';
    }
}
