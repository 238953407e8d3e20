package com.tallanor.vending.pay;

/**
 * Told by a wm pay dialog how the customer's balance question was answered (the refund dialog's
 * result).
 */
public interface BalanceListener {
    void setResult(boolean result);
}
