/*
 * Holds the facts about one vending trade: which slot it is for, whether the shipped signal was
 * received, the amount as a string, and the trade number. The three-argument constructor leaves
 * the shipped flag false, and every field can be changed after construction.
 */
package com.tallanor.cpt_board.board.mdb;

public class MdbTradeInfo
{
	private int mSlotNo = 0;
	private boolean mShipSuccess = false; // 出接信号接受 true: 收到接信号, false:没有收到
											// 接信号
	private String mAmount; // 交易金额
	private String mTradeNo; // 交易号

	/**
	 * The shipped flag keeps its default of false, so the trade counts as not yet acknowledged.
	 */
	public MdbTradeInfo(int slotNo, String amount, String tradeNo)
	{
		mAmount = amount;
		mSlotNo = slotNo;
		mTradeNo = tradeNo;
	}

	public MdbTradeInfo(int slotNo, boolean bShipSuccess, String amount,
			String tradeNo)
	{
		mSlotNo = slotNo;
		mShipSuccess = bShipSuccess;
		mAmount = amount;
		mTradeNo = tradeNo;
	}

	public void setSlotNo(int slotNo)
	{
		mSlotNo = slotNo;
	}

	public int getSlotNo()
	{
		return mSlotNo;
	}

	public void setShipSuccess(boolean bShipSuccess)
	{
		mShipSuccess = bShipSuccess;
	}

	public boolean isShipSuccess()
	{
		return mShipSuccess;
	}

	public void setAmount(String mAmount)
	{
		this.mAmount = mAmount;
	}

	public String getAmount()
	{
		return mAmount;
	}

	public void setTradeNo(String tradeNo)
	{
		this.mTradeNo = tradeNo;
	}

	public String getTradeNo()
	{
		return mTradeNo;
	}
}
