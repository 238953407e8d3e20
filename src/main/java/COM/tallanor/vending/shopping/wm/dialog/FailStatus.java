package com.tallanor.vending.shopping.wm.dialog;

/**
 * A slot that failed to ship in a cart order, with the error code of the failure.
 */
public class FailStatus {
    private int slot;
    private int error;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
