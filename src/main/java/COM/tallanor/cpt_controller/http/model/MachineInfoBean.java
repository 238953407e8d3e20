package com.tallanor.cpt_controller.http.model;

/**
 * The platform's answer to the machine information upload: 200 in code is success.
 */
public class MachineInfoBean {
	private int code;
	private String msg;

	public int getCode() { return code; }
	public String getMsg() { return msg; }
}
