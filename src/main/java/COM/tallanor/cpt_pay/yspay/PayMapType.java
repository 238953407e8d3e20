package com.tallanor.cpt_pay.yspay;

import java.util.List;

/**
 * One pay method that the pay service offers (its JSON config): method and its kind, the name and
 * logo shown, the position in the list, whether it is a prepaid (presale) method, its value and
 * the sub-methods (such as the wallets of one provider).
 */
public class PayMapType {
	private String payMethod;
	private String payMethodType;
	private String payName;
	private String logoUrl;
	private int position;
	private int prePay;
	private String value;
	private List<SubPaymentMethod> subPayList;

	public String getPayMethod() { return payMethod; }
	public String getPayMethodType() { return payMethodType; }
	public String getPayName() { return payName; }
	public String getLogoUrl() { return logoUrl; }
	public int getPosition() { return position; }
	public int getPrePay() { return prePay; }
	public String getValue() { return value; }
	public List<SubPaymentMethod> getSubPayList() { return subPayList; }

	public static class SubPaymentMethod {
		private String payMethod;
		private String payName;
		private String logoUrl;

		public String getPayMethod() { return payMethod; }
		public String getPayName() { return payName; }
		public String getLogoUrl() { return logoUrl; }
	}
}
