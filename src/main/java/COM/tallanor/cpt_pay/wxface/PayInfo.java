package com.tallanor.cpt_pay.wxface;

/**
 * The face pay server's answer to a payment: error code 0 is success, else its message.
 */
public class PayInfo {
	private int errcode;
	private String errmsg;

	public int getErrcode() { return errcode; }
	public String getErrmsg() { return errmsg; }
}
