/*
 * Holds a slot number and a status code as a mutable pair. The fields are package-private, so code
 * in the same package can also set them directly.
 */
package com.tallanor.background.standard.model;

public class SlotDataBean {
    int slotNo;
    int status;

    public SlotDataBean(int slotNo, int status) {
        this.slotNo = slotNo;
        this.status = status;
    }

    public int getSlotNo() {
        return slotNo;
    }

    public int getStatus() {
        return status;
    }

    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
