package com.tallanor.cpt_pay.aliface;

/**
 * The face pay server's answer to the verification start: code "10000" and the verification's
 * id and client data, or the error code and message.
 */
public class ZimData {
	private String code;
	private String errmsg;
	private String zimId;
	private String zimInitClientData;

	public String getCode() { return code; }
	public String getErrmsg() { return errmsg; }
	public String getZimId() { return zimId; }
	public String getZimInitClientData() { return zimInitClientData; }
}
