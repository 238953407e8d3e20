package com.tallanor.tools.bean.mlz;

/**
 * A slot of an addressing machine's layer and whether it is in use (0 free).
 */
public class AddressingMachineSlot {
    private int slot;
    private int isUsing;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getIsUsing() {
        return isUsing;
    }

    public void setIsUsing(int isUsing) {
        this.isUsing = isUsing;
    }
}
