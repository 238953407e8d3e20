package com.tallanor.bcomm.standard.model;

/**
 * A slot of the slot test screen and its test state.
 */
public class SlotNumberEntity {

    private int slotNo;
    private int slotStatus;

    public int getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public int getSlotStatus() {
        return slotStatus;
    }

    public void setSlotStatus(int slotStatus) {
        this.slotStatus = slotStatus;
    }
}
