/*
 * Mutable holder for one payment's details, with every field a plain string and no checks on what
 * is stored.
 */
package com.tallanor.cpt_pay.wxface;

public class PayBean {
	/**
	 * Amount is a string like the other fields; no setter parses, trims or rejects values, so null
	 * and empty strings are kept as given.
	 */
	private String Amount;
	private String Provider;
	private String Method;
	private String Device;
	private String AccountName;
	private String AccountCode;
	private String AccountType;

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getProvider() {
		return Provider;
	}

	public void setProvider(String provider) {
		Provider = provider;
	}

	public String getMethod() {
		return Method;
	}

	public void setMethod(String method) {
		Method = method;
	}

	public String getDevice() {
		return Device;
	}

	public void setDevice(String device) {
		Device = device;
	}

	public String getAccountName() {
		return AccountName;
	}

	public void setAccountName(String accountName) {
		AccountName = accountName;
	}

	public String getAccountCode() {
		return AccountCode;
	}

	public void setAccountCode(String accountCode) {
		AccountCode = accountCode;
	}

	public String getAccountType() {
		return AccountType;
	}

	public void setAccountType(String accountType) {
		AccountType = accountType;
	}

	@Override
	public String toString() {
		// The label reads PayResult rather than the class name, and null fields print as the text
		// null inside the quotes, for example Amount='null'.
		return "PayResult{" +
				"Amount='" + Amount + '\'' +
				", Provider='" + Provider + '\'' +
				", Method='" + Method + '\'' +
				", Device='" + Device + '\'' +
				", AccountName='" + AccountName + '\'' +
				", AccountCode='" + AccountCode + '\'' +
				", AccountType='" + AccountType + '\'' +
				'}';
	}


}
