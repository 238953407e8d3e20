/*
 * Holds one slot's layer, its number within that layer and whether it has stock. Layer and number
 * are fixed at construction, and only the stock flag can change afterwards through setHave.
 */
package com.tallanor.vending.util;

public class SerialSlotInfo {
    // 所在层
    public final int layer;
    // 所在层的序号
    public final int no;
    // 是否有货 (true:有货;false:无货)
    public boolean isHave = false;


    public SerialSlotInfo(int layer, int no, boolean isHave) {
        this.layer = layer;
        this.no = no;
        this.isHave = isHave;
    }

    public int getLayer() {
        return layer;
    }

    public int getNo() {
        return no;
    }

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    @Override
    public String toString() {
        return "SlotInfo{" +
                "layer=" + layer +
                ", no=" + no +
                ", isHave=" + isHave +
                '}';
    }
}
