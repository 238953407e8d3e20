/*
 * Declares four callbacks for the stages of a refund.
 */
package com.tallanor.cpt_board.print;

/**
 * 退币状态回调
 */
public interface RefundStatusCallback {
    void onRefundStarted();
    void onRefundCompleted();
    void onRefundError();
    void onRefundTimeout();
}
