package com.ys.db.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;

import java.util.List;

/**
 * A slot with its commodities and its common extension row, both matched on slot_id.
 */
public class SlotWithCommodityListAndSlotExt {
    @Embedded
    public Slot slot;

    @Relation(
            parentColumn = "slot_id",
            entityColumn = "slot_id"
    )
    public List<Commodity> commodityList;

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

    public List<Commodity> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<Commodity> commodityList) {
        this.commodityList = commodityList;
    }

    public SlotCommonExt getSlotCommonExt() {
        return slotCommonExt;
    }

    public void setSlotCommonExt(SlotCommonExt slotCommonExt) {
        this.slotCommonExt = slotCommonExt;
    }

    @Override
    public String toString() {
        return "SlotWithCommodityListAndSlotExt{" +
                "slot=" + slot +
                ", commodityList=" + commodityList +
                ", slotCommonExt=" + slotCommonExt +
                '}';
    }
}
