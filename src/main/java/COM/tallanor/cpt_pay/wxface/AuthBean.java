package com.tallanor.cpt_pay.wxface;

/**
 * The face pay authorisation: the auth info and the ids of the app, merchant, sub-merchant,
 * store and trade, or the error code and message of the request.
 */
public class AuthBean {
	private int errcode;
	private String errmsg;
	private String authinfo;
	private String appid;
	private String mch_id;
	private String sub_mch_id;
	private String store_id;
	private String out_trade_no;

	public int getErrcode() { return errcode; }
	public String getErrmsg() { return errmsg; }
	public String getAuthinfo() { return authinfo; }
	public void setAuthinfo(String authinfo) { this.authinfo = authinfo; }
	public String getAppid() { return appid; }
	public void setAppid(String appid) { this.appid = appid; }
	public String getMch_id() { return mch_id; }
	public void setMch_id(String mch_id) { this.mch_id = mch_id; }
	public String getSub_mch_id() { return sub_mch_id; }
	public void setSub_mch_id(String sub_mch_id) { this.sub_mch_id = sub_mch_id; }
	public String getStore_id() { return store_id; }
	public void setStore_id(String store_id) { this.store_id = store_id; }
	public String getOut_trade_no() { return out_trade_no; }
}
