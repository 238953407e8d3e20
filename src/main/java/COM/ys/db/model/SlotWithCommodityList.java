package com.ys.db.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;

import java.util.List;

/**
 * A slot with every commodity whose slot_id is the slot's slot_id (empty, never null).
 */
public class SlotWithCommodityList {
    @Embedded
    public Slot slot;

    @Relation(
            parentColumn = "slot_id",
            entityColumn = "slot_id"
    )
    public List<Commodity> commodityList;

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

    @Override
    public String toString() {
        return "SlotWithCommodityList{" +
                "slot=" + slot +
                ", commodityList=" + commodityList +
                '}';
    }
}
