package com.tallanor.tools.utils;

/**
 * A slot to merge and how many slots it spans.
 */
public class SyjMergeSlotBean {
    private int slot;
    private int slotNum;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getSlotNum() {
        return slotNum;
    }

    public void setSlotNum(int slotNum) {
        this.slotNum = slotNum;
    }
}
