/*
 * Gathers one slot together with the rows that describe it: its common and liquid extensions, its
 * commodity, that commodity's shared extension and sub-commodity, and two discounts. When Room
 * loads this object, it embeds the Slot columns and fills each other field with a separate lookup
 * on the listed column pair, leaving null where nothing matches. VendingRepository does not use
 * that path; it fills the object field by field through the setters, so instances can come from
 * either route.
 */
package com.ys.db.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.ys.db.entity.Commodity;
import com.ys.db.entity.CommodityCommonExt;
import com.ys.db.entity.Discount;
import com.ys.db.entity.Slot;
import com.ys.db.entity.SlotCommonExt;
import com.ys.db.entity.SlotLiquidExt;
import com.ys.db.entity.SubCommodity;

public class SlotInfo {
    @Embedded
    public Slot slot;

    /**
     * This field and slotLiquidExt are both keyed on slot_id, so each holds at most one row for
     * this slot.
     */
    @Relation(
            parentColumn = "slot_id",
            entityColumn = "slot_id"
    )
    public SlotCommonExt slotCommonExt;

    /**
     * commodity and subCommodity use the same key pair, the slot's commodity_sku matched against
     * sku in the child table, so both refer to the slot's SKU.
     */
    @Relation(
            parentColumn = "commodity_sku",
            entityColumn = "sku"
    )
    public Commodity commodity;
    @Relation(
            parentColumn = "common_element",
            entityColumn = "common_element"
    )
    public CommodityCommonExt commodityCommonExt;
    /**
     * The two Discount fields come from different slot columns. This one follows
     * commodity_discount_type and slotDiscount follows slot_discount_type, so a slot can carry a
     * commodity-level and a slot-level discount at the same time.
     */
    @Relation(
            parentColumn = "commodity_discount_type",
            entityColumn = "discount_type"
    )
    public Discount commodityDiscount;
    @Relation(
            parentColumn = "commodity_sku",
            entityColumn = "sku"
    )
    public SubCommodity subCommodity;
    @Relation(
            parentColumn = "slot_discount_type",
            entityColumn = "discount_type"
    )
    public Discount slotDiscount;
    @Relation(
            parentColumn = "slot_id",
            entityColumn = "slot_id"
    )
    public SlotLiquidExt slotLiquidExt;

    public Slot getSlot() {
        return slot;
    }

    public void setSlot(Slot slot) {
        this.slot = slot;
    }

    /**
     * The accessor names differ from the field names: getSlotExt and setSlotExt read and write
     * slotCommonExt, and getCommonCommodityExt and setCommonCommodityExt read and write
     * commodityCommonExt.
     */
    public SlotCommonExt getSlotExt() {
        return slotCommonExt;
    }

    public void setSlotExt(SlotCommonExt slotCommonExt) {
        this.slotCommonExt = slotCommonExt;
    }

    public Commodity getCommodity() {
        return commodity;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    public void setCommonCommodityExt(CommodityCommonExt commonCommodityExt) {
        this.commodityCommonExt = commonCommodityExt;
    }

    public CommodityCommonExt getCommonCommodityExt() {
        return commodityCommonExt;
    }

    public Discount getCommodityDiscount() {
        return commodityDiscount;
    }

    public void setCommodityDiscount(Discount commodityDiscount) {
        this.commodityDiscount = commodityDiscount;
    }

    public SubCommodity getSubCommodity() {
        return subCommodity;
    }

    public void setSubCommodity(SubCommodity subCommodity) {
        this.subCommodity = subCommodity;
    }

    public Discount getSlotDiscount() {
        return slotDiscount;
    }

    public void setSlotDiscount(Discount slotDiscount) {
        this.slotDiscount = slotDiscount;
    }

    public SlotLiquidExt getSlotLiquidExt() {
        return slotLiquidExt;
    }

    public void setSlotLiquidExt(SlotLiquidExt slotLiquidExt) {
        this.slotLiquidExt = slotLiquidExt;
    }

    @Override
    public String toString() {
        return "SlotInfo{" +
                "slot=" + slot +
                ", slotCommonExt=" + slotCommonExt +
                ", commodity=" + commodity +
                ", commodityCommonExt=" + commodityCommonExt +
                ", commodityDiscount=" + commodityDiscount +
                ", subCommodity=" + subCommodity +
                ", slotDiscount=" + slotDiscount +
                ", slotLiquidExt=" + slotLiquidExt +
                '}';
    }
}
