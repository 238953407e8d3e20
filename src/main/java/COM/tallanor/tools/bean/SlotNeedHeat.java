package com.tallanor.tools.bean;

/**
 * Pairs a slot number with a string flag telling whether that slot needs heating. The constructor
 * sets both, and the setters can replace either one later.
 */
public class SlotNeedHeat {
    private int slotNo; //货道号
    /**
     * Kept as free text, so the caller decides which values mean yes or no.
     */
    private String data; //是否需要热机

    public SlotNeedHeat(int slotNo, String data)
    {
        this.slotNo = slotNo;
        this.data = data;
    }

    public int getSlotNo() {
        return slotNo;
    }

    public String getData() {
        return data;
    }

    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SlotNeedHeat{" +
                "slotNo=" + slotNo +
                ", data='" + data + '\'' +
                '}';
    }
}
