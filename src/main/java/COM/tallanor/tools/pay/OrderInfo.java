/*
 * Holds the state of one order as a mutable bean: goods and price values, payment details, order
 * numbers for several sides, and polling and shipment status. Callers set the fields they need and
 * read them back later through paired getters and setters. Every field is package-private, so
 * classes in this package can also read or write them directly and bypass the accessors. Nothing
 * is validated or derived here, and unset fields keep Java's defaults of null, 0 or false.
 */
package com.tallanor.tools.pay;

public class OrderInfo {

	String goodsCode;
	/**
	 * goodsPrice and shipmentPrice are Strings while feePrice is an int, so callers must parse and
	 * format prices themselves; no conversion between them happens in this class.
	 */
	String goodsPrice;
	int feePrice;
	/**
	 * The accessors for this field are isShipment and setShipment, so bean tools see the property
	 * as "shipment", not "isShipment"; isCard maps to "card" the same way.
	 */
	boolean isShipment;

	public String getOtherParms1() {
		return otherParms1;
	}

	public void setOtherParms1(String otherParms1) {
		this.otherParms1 = otherParms1;
	}

	public String getOtherParms2() {
		return otherParms2;
	}

	public void setOtherParms2(String otherParms2) {
		this.otherParms2 = otherParms2;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	String otherParms1;

	String otherParms2;

	String PayType;

	boolean isCard;

	String user;

	String pwd;
	String QRCode;

	int poolCount;// 轮询订单 总次数

	long sleepTime;// 轮询订单 的睡眠时间

	long startPollTime;// 开启订单轮询的时间
	
	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public boolean isCard() {
		return isCard;
	}

	public void setCard(boolean isCard) {
		this.isCard = isCard;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getQRCode() {
		return QRCode;
	}

	public void setQRCode(String qRCode) {
		QRCode = qRCode;
	}

	public int getPoolCount() {
		return poolCount;
	}

	public void setPoolCount(int poolCount) {
		this.poolCount = poolCount;
	}

	public long getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(long sleepTime) {
		this.sleepTime = sleepTime;
	}

	public long getStartPollTime() {
		return startPollTime;
	}

	public void setStartPollTime(long startPollTime) {
		this.startPollTime = startPollTime;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getShipmentPrice() {
		return shipmentPrice;
	}

	public void setShipmentPrice(String shipmentPrice) {
		this.shipmentPrice = shipmentPrice;
	}

	public String getPaythom() {
		return paythom;
	}

	public void setPaythom(String paythom) {
		this.paythom = paythom;
	}

	String shipmentPrice;

	String paythom;

	public String getAndroidOrder() {
		return androidOrder;
	}

	public String getRefundOrder() {
		return refundOrder;
	}

	public void setRefundOrder(String refundOrder) {
		this.refundOrder = refundOrder;
	}

	public void setAndroidOrder(String androidOrder) {
		this.androidOrder = androidOrder;
	}

	public String getWebOrder() {
		return webOrder;
	}

	public void setWebOrder(String webOrder) {
		this.webOrder = webOrder;
	}

	String androidOrder;
	String webOrder;
	String refundOrder;

	public boolean isPollStatus() {
		return pollStatus;
	}

	public void setPollStatus(boolean pollStatus) {
		this.pollStatus = pollStatus;
	}

	/**
	 * pollStatus starts as false until a caller sets it.
	 */
	boolean pollStatus; // 轮询状态

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * status is free text; no set of allowed values is checked here.
	 */
	String status;

	/**
	 * shipTime starts at 0 until set, so 0 cannot be told apart from an order that was never given
	 * a ship time.
	 */
	long shipTime;

	String transactionNumber;

	public long getShipTime() {
		return shipTime;
	}

	public void setShipTime(long shipTime) {
		this.shipTime = shipTime;
	}

	/**
	 * slot also starts at 0, which is an ordinary int value, so 0 alone does not show whether a
	 * slot was assigned.
	 */
	int slot;
	/**
	 * The Goodsname, PayType and QRCode fields begin with a capital letter, but their accessors
	 * still follow the usual getX and setX form.
	 */
	String Goodsname;

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public String getGoodsname() {
		return Goodsname;
	}

	public void setGoodsname(String goodsname) {
		Goodsname = goodsname;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public int getFeePrice() {
		return feePrice;
	}

	public void setFeePrice(int feePrice) {
		this.feePrice = feePrice;
	}

	public boolean isShipment() {
		return isShipment;
	}

	public void setShipment(boolean isShipment) {
		this.isShipment = isShipment;
	}

}
