package com.tallanor.cpt_board.otherpay.fincy;

/**
 * The decrypted Fincy refund reply (Gson): status 2 when refunded.
 */
public class FincyRefundInfo {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
