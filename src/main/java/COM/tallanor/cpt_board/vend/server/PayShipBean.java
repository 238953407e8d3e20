/*
 * Carries the details of one paid order and its vend outcome as plain string and int properties,
 * each with a getter and setter. Every field is volatile, so a value set on one thread is seen by
 * others, but a group of setter calls is not applied as one step. clean() returns part of the
 * record to its starting state so the object can be reused.
 */
package com.tallanor.cpt_board.vend.server;

public class PayShipBean {

	/**
	 * Empty strings, rather than null, mark unset text fields, so getters return non-null until a
	 * caller stores null.
	 */
	private volatile String mTime = "";
	private volatile String mTradeOrderNumber = "";
	private volatile String mMsgOrderNumber = "";
	private volatile String mWater = "";
	private volatile String mPayMedthod = "";
	/**
	 * -1 marks that no slot has been set yet.
	 */
	private volatile int mSlotNo = -1;
	private volatile String mGoodsCode = "";
	private volatile String mPrice = "";
	private volatile String mFlag = "";
	/**
	 * -1 marks that no result has been recorded yet.
	 */
	private volatile int mShipResult = -1;
	private volatile String mServerMessage = "";
	private volatile String mCardId = "";

	/**
	 * Stays false until setTcnServerShip(true) is called.
	 */
	private volatile boolean m_bIsTcnServerShip = false;

	public PayShipBean() {
		super();
	}

	public void setTime(String time) {
		mTime = time;
	}

	public String getTime() {
		return mTime;
	}

	public void setTradeOrderNumber(String tradeOrderNumber) {
		mTradeOrderNumber = tradeOrderNumber;
	}

	public String getTradeOrderNumber() {
		return mTradeOrderNumber;
	}
	
	public void setMsgOrderNumber(String msgOrderNumber) {
		mMsgOrderNumber = msgOrderNumber;
	}

	public String getMsgOrderNumber() {
		return mMsgOrderNumber;
	}

	public void setWater(String water) {
		mWater = water;
	}

	public String getWater() {
		return mWater;
	}

	public void setPayMedthod(String payMedthod) {
		mPayMedthod = payMedthod;
	}

	public String getPayMedthod() {
		return mPayMedthod;
	}

	public void setSlotNo(int iSlotNo) {
		mSlotNo = iSlotNo;
	}

	public int getSlotNo() {
		return mSlotNo;
	}

	public void setGoodsCode(String goodsCode) {
		mGoodsCode = goodsCode;
	}

	public String getGoodsCode() {
		return mGoodsCode;
	}

	public void setPrice(String price) {
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}

	public void setFlag(String flag) {
		mFlag = flag;
	}

	public String getFlag() {
		return mFlag;
	}

	public void setShipResult(int shipResult) {
		this.mShipResult = shipResult;
	}

	public int getShipResult() {
		return mShipResult;
	}

	public void setServerMessage(String message) {
		mServerMessage = message;
	}

	public String getServerMessage() {
		return mServerMessage;
	}
	
	public void setTcnServerShip(boolean isTcnServerShip){
		m_bIsTcnServerShip = isTcnServerShip;
	}
	
	public boolean isTcnServerShip(){
		return m_bIsTcnServerShip;
	}

	public void setCardId(String cardId) {
		this.mCardId = cardId;
	}

	public String getCardId() {
		return mCardId;
	}

	/**
	 * Resets only the fields listed here. The message order number, flag, ship result, card id and
	 * the server-ship flag keep their values, so callers reusing the object must reset those
	 * themselves.
	 */
	public void clean() {
		mTime = "";
		mTradeOrderNumber = "";
		mWater = "";
		mPayMedthod = "";
		mSlotNo = -1;
		mGoodsCode = "";
		mPrice = "";
		mServerMessage = "";
	}

	
}
