package com.tallanor.bcomm.standard.model;

/**
 * A failed slot of a slot test run: the slot and the fault the board reported.
 */
public class SlotTestReportEntity {

    private int slotNo;
    private String slotFault;

    public int getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public String getSlotFault() {
        return slotFault;
    }

    public void setSlotFault(String slotFault) {
        this.slotFault = slotFault;
    }
}
