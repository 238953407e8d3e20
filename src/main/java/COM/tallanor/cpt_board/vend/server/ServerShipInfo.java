/*
 * Describes one vend request for a slot: when it should run, an optional timeout, the payment
 * method, the trade number and whether it is in progress. The three constructors fill different
 * subsets of fields. Anything a constructor does not set keeps its starting value (-1 for numbers,
 * null for strings, false for the flag) until a setter changes it.
 */
package com.tallanor.cpt_board.vend.server;

public class ServerShipInfo {

	private int m_iSlotNo = -1;
	private int m_iIndex = -1;
	private long m_lNeedShipTime = -1;
	private long m_lTomeOut = -1;
	/**
	 * Stays false until setIsConsuming is called, since no constructor sets it.
	 */
	private boolean m_bIsConsuming = false;
	private String m_payMedthod = null;
	private String m_TradeNo = null;

	/**
	 * Leaves the timeout at -1 and the payment method and trade number null.
	 */
	public ServerShipInfo(int iSlotNo, int iIndex, long ltime) {
		super();
		this.m_iSlotNo = iSlotNo;
		this.m_iIndex = iIndex;
		this.m_lNeedShipTime = ltime;
	}
	
	/**
	 * Same as the three-argument form, plus the payment method and trade number; the timeout stays
	 * -1.
	 */
	public ServerShipInfo(int iSlotNo, int iIndex, long ltime,String payMedthod,String orderNum) {
		super();
		this.m_iSlotNo = iSlotNo;
		this.m_iIndex = iIndex;
		this.m_lNeedShipTime = ltime;
		this.m_payMedthod = payMedthod;
		this.m_TradeNo = orderNum;
	}

	/**
	 * Leaves the index at -1 and the trade number null.
	 */
	public ServerShipInfo(int iSlotNo,long ltime,int iTomeout,String payMedthod) {
		super();
		this.m_iSlotNo = iSlotNo;
		this.m_lNeedShipTime = ltime;
		// The int timeout is widened to long, so every int value is kept exactly.
		this.m_lTomeOut = iTomeout;
		this.m_payMedthod = payMedthod;
	}

	public int getShipSlotNo() {
		return m_iSlotNo;
	}

	public void setShipSlotNo(int iSlotNo) {
		this.m_iSlotNo = iSlotNo;
	}

	public int getIndex() {
		return m_iIndex;
	}

	public void setIndex(int iIndex) {
		this.m_iIndex = iIndex;
	}

	public long getNeedShipTime() {
		return m_lNeedShipTime;
	}

	public void setNeedShipTime(long iNeedShipTime) {
		this.m_lNeedShipTime = iNeedShipTime;
	}
	
	public long getTomeOut() {
		return m_lTomeOut;
	}

	public void setTomeOut(long tomeOut) {
		this.m_lTomeOut = tomeOut;
	}
	
	public String getPayMedthod() {
		return m_payMedthod;
	}

	public void setPayMedthod(String payMedthod) {
		this.m_payMedthod = payMedthod;
	}

	public String getTradeNo() {
		return m_TradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.m_TradeNo = tradeNo;
	}

	public boolean isConsuming() {
		return m_bIsConsuming;
	}

	public void setIsConsuming(boolean bIsConsuming) {
		this.m_bIsConsuming = bIsConsuming;
	}
	
   
}
