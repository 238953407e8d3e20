/*
 * Mutable record of nine values, built empty or all at once, then read and changed through plain
 * getters and setters that store and return values unchanged.
 */
package com.tallanor.tools.bean;

public class IcecShopData {
	/**
	 * Int fields default to -1 and Strings to null; only the no-argument constructor leaves these
	 * defaults in place.
	 */
	private int ParType = -1;
	private String MilkPasteType = null;
	private int Position = -1;
	private String Rawmaterial = null;
	private int Consumption = -1;
	private int Status = -1;
	private int EarlyWarning = -1;
	private int Sale = -1;
	private int TimeSp = -1;

	public IcecShopData() {
		super();
	}


	/**
	 * Takes all nine values in field order and assigns each directly with no checks, so a -1 or
	 * null passed in is kept.
	 */
	public IcecShopData(int parType, String milkPasteType, int position, String rawmaterial, int consumption, int status, int earlyWarning, int sale, int timeSp) {
		super();
		ParType = parType;
		MilkPasteType = milkPasteType;
		Position = position;
		Rawmaterial = rawmaterial;
		Consumption = consumption;
		Status = status;
		EarlyWarning = earlyWarning;
		Sale = sale;
		TimeSp = timeSp;
	}

	public int getParType() {
		return ParType;
	}


	public void setParType(int parType) {
		ParType = parType;
	}


	public String getMilkPasteType() {
		return MilkPasteType;
	}


	public void setMilkPasteType(String milkPasteType) {
		MilkPasteType = milkPasteType;
	}


	public int getPosition() {
		return Position;
	}


	public void setPosition(int position) {
		Position = position;
	}


	public String getRawmaterial() {
		return Rawmaterial;
	}


	public void setRawmaterial(String rawmaterial) {
		Rawmaterial = rawmaterial;
	}


	public int getConsumption() {
		return Consumption;
	}


	public void setConsumption(int consumption) {
		Consumption = consumption;
	}


	public int getStatus() {
		return Status;
	}


	/**
	 * Stores the value as given, so a -1 stays -1 here.
	 */
	public void setStatus(int status) {
		Status = status;
	}


	public int getEarlyWarning() {
		return EarlyWarning;
	}


	public void setEarlyWarning(int earlyWarning) {
		EarlyWarning = earlyWarning;
	}


	public int getSale() {
		return Sale;
	}


	public void setSale(int sale) {
		Sale = sale;
	}


	public int getTimeSp() {
		return TimeSp;
	}


	/**
	 * Like every setter here, overwrites the field without validation, so any int, negative ones
	 * included, is kept.
	 */
	public void setTimeSp(int timeSp) {
		TimeSp = timeSp;
	}

}
