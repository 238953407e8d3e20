/*
 * Mutable record of one item's fields, filled through setters and read through getters, with
 * toString listing all ten values. Two accessors adjust values rather than storing or returning
 * them as given, so reads can differ from writes.
 */
package com.tallanor.tools.bean;

public class IcecDataBean
{
	/**
	 * Each int field starts at -1 and each String at null until its setter runs.
	 */
	private int ParType = -1 ;
	private String MilkPasteType = null;
	private int Position = -1;
	private String Rawmaterial = null ;
	private int Consumption = -1 ;
	private int Status = -1;
	private int EarlyWarning = -1;
	private int Sale = -1 ;
	private int CleanMidAbnormal = -1 ;
	private String OrderNo = null ;

	public void setParType(int parType) {
		this.ParType = parType;
	}
	public int getParType() {
		return ParType;
	}

	public void setMilkPasteType(String milkPasteType) {
		this.MilkPasteType = milkPasteType;
	}
	public String getMilkPasteType() {
		return MilkPasteType;
	}

	public void setPosition(int position) {
		Position = position;
	}
	/**
	 * Clamps any negative position to 0 and writes that back to the field, so an unset -1 reads as
	 * 0, and toString shows 0 after the first call.
	 */
	public int getPosition() {
		if(Position < 0)
		{
			Position = 0 ;
		}
		return Position;
	}

	public void setRawmaterial(String rawmaterial) {
		this.Rawmaterial = rawmaterial;
	}
	public String getRawmaterial() {
		return Rawmaterial;
	}

	public void setConsumption(int consumption) {
		Consumption = consumption;
	}

	public int getConsumption() {
		return Consumption;
	}

	/**
	 * Maps -1 to 1 and stores other values unchanged: setStatus(-1) leaves 1 and setStatus(0)
	 * leaves 0, so Status reads -1 only if this was never called.
	 */
	public void setStatus(int status) {
		Status = (status == -1) ? 1 : status;
	}

	public int getStatus() {
		return Status;
	}

	public void setEarlyWarning(int earlyWarning) {
		EarlyWarning = earlyWarning ;
	}
	public int getEarlyWarning() {
		return EarlyWarning;
	}

	public void setSale(int sale) {
		this.Sale = sale;
	}
	public int getSale() {
		return Sale;
	}

	public void setCleanMidAbnormal(int cleanMidAbnormal) {
		CleanMidAbnormal = cleanMidAbnormal;
	}

	public int getCleanMidAbnormal() {
		return CleanMidAbnormal;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	@Override
	public String toString() {
		return "IcecDataBean{" +
				"ParType=" + ParType +
				", MilkPasteType='" + MilkPasteType + '\'' +
				", Position=" + Position +
				", Rawmaterial='" + Rawmaterial + '\'' +
				", Consumption=" + Consumption +
				", Status=" + Status +
				", EarlyWarning=" + EarlyWarning +
				", Sale=" + Sale +
				", CleanMidAbnormal=" + CleanMidAbnormal +
				", OrderNo='" + OrderNo + '\'' +
				'}';
	}
}
