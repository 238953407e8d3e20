package com.tallanor.cpt_pay.alik12.bean;

/**
 * The merchant settings of the school face pay (stored as JSON): merchant and service provider
 * ids and names, the group id and the pay partner id.
 */
public class AliK12 {
	private String mchId;
	private String mchName;
	private String spMchId;
	private String spMchName;
	private String groupId;
	private String payPid;

	public String getMchId() { return mchId; }
	public String getMchName() { return mchName; }
	public String getSpMchId() { return spMchId; }
	public String getSpMchName() { return spMchName; }
	public String getGroupId() { return groupId; }
	public String getPayPid() { return payPid; }
}
