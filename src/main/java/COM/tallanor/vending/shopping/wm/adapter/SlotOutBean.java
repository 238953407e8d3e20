/*
 * Holds a slot number paired with its price, kept as a string, in a small mutable value object.
 */
package com.tallanor.vending.shopping.wm.adapter;

public class SlotOutBean {
    private int slotNo;//slot No
    /**
     * The price is stored as text, exactly as the caller passes it.
     */
    private String pircer;//price

    public SlotOutBean(int slotNo, String pircer) {
        this.slotNo = slotNo;
        this.pircer = pircer;
    }

    public int getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public String getPircer() {
        return pircer;
    }

    public void setPircer(String pircer) {
        this.pircer = pircer;
    }
}
