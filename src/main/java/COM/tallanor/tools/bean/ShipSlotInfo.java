package com.tallanor.tools.bean;

/**
 * A slot waiting to ship or being shipped: its place in the ship list, when it is due and how
 * long it may take, how it was paid, the trade and whether it has shipped.
 */
public class ShipSlotInfo {
    private int shipSlotNo;
    private int index;
    private long needShipTime;
    private long timeOut;
    private String payMedthod;
    private String tradeNo;
    private String amount;
    private String timeSp;
    private boolean shiped;

    /** How long a slot may wait to ship when it was given no time of its own: five minutes. */
    public static final long DEFAULT_SHIP_TIME_OUT = 5 * 60 * 1000L;

    public ShipSlotInfo() {
    }

    public ShipSlotInfo(int shipSlotNo, long needShipTime, long timeOut) {
        this.shipSlotNo = shipSlotNo;
        this.needShipTime = needShipTime;
        this.timeOut = timeOut;
    }

    public ShipSlotInfo(int shipSlotNo, int index, String payMedthod) {
        this.shipSlotNo = shipSlotNo;
        this.index = index;
        this.payMedthod = payMedthod;
    }

    public ShipSlotInfo(int shipSlotNo, int index, long needShipTime) {
        this.shipSlotNo = shipSlotNo;
        this.index = index;
        this.needShipTime = needShipTime;
    }

    public ShipSlotInfo(int shipSlotNo, int index, long needShipTime, String payMedthod, String tradeNo) {
        this.shipSlotNo = shipSlotNo;
        this.index = index;
        this.needShipTime = needShipTime;
        this.payMedthod = payMedthod;
        this.tradeNo = tradeNo;
    }

    public ShipSlotInfo(int shipSlotNo, int index, long needShipTime, String payMedthod, String tradeNo, String amount) {
        this(shipSlotNo, index, needShipTime, payMedthod, tradeNo);
        this.amount = amount;
    }

    public int getShipSlotNo() {
        return shipSlotNo;
    }

    public void setShipSlotNo(int shipSlotNo) {
        this.shipSlotNo = shipSlotNo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getNeedShipTime() {
        return needShipTime;
    }

    public void setNeedShipTime(long needShipTime) {
        this.needShipTime = needShipTime;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public String getPayMedthod() {
        return payMedthod;
    }

    public void setPayMedthod(String payMedthod) {
        this.payMedthod = payMedthod;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTimeSp() {
        return timeSp;
    }

    public void setTimeSp(String timeSp) {
        this.timeSp = timeSp;
    }

    /** True when the slot has waited longer than its time-out (or the default) since it was due. */
    public boolean isShipOutTime() {
        long limit = timeOut > 0 ? timeOut : DEFAULT_SHIP_TIME_OUT;
        return Math.abs(System.currentTimeMillis() - needShipTime) > limit;
    }

    public boolean isShiped() {
        return shiped;
    }

    public void setShiped(boolean shiped) {
        this.shiped = shiped;
    }
}
