/*
 * Holds one slot's id, item count and price as a mutable record. The id starts at -1 and the price
 * at null, but the constructor sets all three fields.
 */
package com.tallanor.cpt_board.vend.server;

public class SlotInfo {

	private int Coil_id = -1;
	private int m_iCount = 0;
	/**
	 * The price is kept as text, so no number format is checked here.
	 */
	private String Par_price = null;

	public SlotInfo(int coil_id, int iCount, String price) {
		this.Coil_id = coil_id;
		this.m_iCount = iCount;
		this.Par_price = price;
	}

	public int getCoil_id() {
		return Coil_id;
	}

	public void setCoil_id(int coil_id) {
		this.Coil_id = coil_id;
	}

	public int getCount() {
		return m_iCount;
	}

	public void setCount(int iCount) {
		this.m_iCount = iCount;
	}

	public String getPar_price() {
		return Par_price;
	}

	public void setPar_price(String price) {
		this.Par_price = price;
	}
	
}
