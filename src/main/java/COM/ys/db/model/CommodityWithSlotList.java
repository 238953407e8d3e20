package com.ys.db.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.ys.db.entity.Commodity;
import com.ys.db.entity.Slot;

import java.util.List;

/**
 * A commodity with every slot whose commodity_sku is the commodity's sku.
 */
public class CommodityWithSlotList {
    @Embedded
    public Commodity commodity;

    @Relation(
            parentColumn = "sku",
            entityColumn = "commodity_sku"
    )
    public List<Slot> slotList;

    @Override
    public String toString() {
        return "CommodityWithSlotList{" +
                "commodity=" + commodity +
                ", slotList=" + slotList +
                '}';
    }
}
