package com.ys.db.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;

/**
 * A slot with the commodity whose slot_id is the slot's slot_id, or null when there is none.
 */
public class SlotWithCommodity {
    @Embedded
    public Slot slot;

    @Relation(
            parentColumn = "slot_id",
            entityColumn = "slot_id"
    )
    public Commodity commodity;

    public Slot getSlot() {
        return slot;
    }

    public void setSlot(Slot slot) {
        this.slot = slot;
    }

    public Commodity getCommodity() {
        return commodity;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    @Override
    public String toString() {
        return "SlotWithCommodity{" +
                "slot=" + slot +
                ", commodity=" + commodity +
                '}';
    }
}
