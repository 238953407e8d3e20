package com.tallanor.cpt_drives.DriveControl.data;

/**
 * One payment the board keeps until its slot has shipped or the money is refunded: the slot, how
 * it was paid, whether the payment went through, the trade number and amount, when the record was
 * made and the pay provider's own transaction reference.
 */
public class TradeInfo {

    private int slotNo = -1;
    private int payType = -1;
    private boolean paySuccess = false;
    private String tradeNo = null;
    private String amount = null;
    private String generatTime = null;
    private String txnTime = null;
    private volatile boolean refundRequested = false;

    public TradeInfo(int slotNo, boolean paySuccess, String tradeNo, String amount) {
        this.slotNo = slotNo;
        this.paySuccess = paySuccess;
        this.tradeNo = tradeNo;
        this.amount = amount;
    }

    public TradeInfo(int slotNo, int payType, boolean paySuccess, String tradeNo, String amount, String generatTime) {
        this(slotNo, paySuccess, tradeNo, amount);
        this.payType = payType;
        this.generatTime = generatTime;
    }

    public TradeInfo(int slotNo, int payType, boolean paySuccess, String tradeNo, String amount, String generatTime,
                     String txnTime) {
        this(slotNo, payType, paySuccess, tradeNo, amount, generatTime);
        this.txnTime = txnTime;
    }

    public int getSlotNo() { return slotNo; }
    public int getPayType() { return payType; }
    public boolean isPaySuccess() { return paySuccess; }
    public String getTradeNo() { return tradeNo; }
    public String getAmount() { return amount; }
    public String getGeneratTime() { return generatTime; }
    public String getTxnTime() { return txnTime; }
    public boolean isRefundRequested() { return refundRequested; }
    public void setRefundRequested(boolean refundRequested) { this.refundRequested = refundRequested; }
}
