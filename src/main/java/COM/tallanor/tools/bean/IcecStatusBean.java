/*
 * Mutable record of eight status values that can only be created with all of them supplied, after
 * which each can be read or replaced through a plain getter and setter.
 */
package com.tallanor.tools.bean;

public class IcecStatusBean {
	/**
	 * These -1 and null initializers are always overwritten by the only constructor, so they never
	 * appear in a built object.
	 */
	private int Status = -1;
	private int Code = -1;
	private int TotalCode = -1;
	private int CleanMidAbnormal = -1;
	private int ShortAgeState = -1;
	private String LastCleanedTime = null;
	private int PowerFailureTime = -1;
	private String LockCause = null;

	/**
	 * No no-argument constructor exists, so callers pass all eight values in this order; each is
	 * stored as given, nulls included.
	 */
	public IcecStatusBean(int status, int code, int totalCode, int cleanMidAbnormal, int shortAgeState, String lastCleanedTime, int powerFailureTime, String lockCause) {
		Status = status;
		Code = code;
		TotalCode = totalCode;
		CleanMidAbnormal = cleanMidAbnormal;
		ShortAgeState = shortAgeState;
		LastCleanedTime = lastCleanedTime;
		PowerFailureTime = powerFailureTime;
		LockCause = lockCause;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getStatus() {
		return Status;
	}

	public void setCode(int code) {
		Code = code;
	}

	public int getCode() {
		return Code;
	}

	public void setTotalCode(int totalCode) {
		TotalCode = totalCode;
	}

	public int getTotalCode() {
		return TotalCode;
	}

	public void setCleanMidAbnormal(int cleanMidAbnormal) {
		CleanMidAbnormal = cleanMidAbnormal;
	}

	public int getCleanMidAbnormal() {
		return CleanMidAbnormal;
	}

	public void setShortAgeState(int shortAgeState) {
		ShortAgeState = shortAgeState;
	}

	public int getShortAgeState() {
		return ShortAgeState;
	}

	public void setLastCleanedTime(String lastCleanedTime) {
		LastCleanedTime = lastCleanedTime;
	}

	public String getLastCleanedTime() {
		return LastCleanedTime;
	}

	/**
	 * Stores the int as given; LastCleanedTime, by contrast, is kept as an unparsed String.
	 */
	public void setPowerFailureTime(int powerFailureTime) {
		PowerFailureTime = powerFailureTime;
	}

	public int getPowerFailureTime() {
		return PowerFailureTime;
	}

	public void setLockCause(String lockCause) {
		LockCause = lockCause;
	}

	public String getLockCause() {
		return LockCause;
	}
}
