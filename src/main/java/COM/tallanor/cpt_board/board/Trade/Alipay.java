/*
 * Holds one Alipay payment's account settings and order details as plain mutable fields, set
 * through one of three constructors or through setters, with no validation anywhere.
 */
package com.tallanor.cpt_board.board.Trade;

public class Alipay {
	private String Partner;// 合作伙伴身份(PID)、
	private String key;// 安全校验码(key)、
	private String seller_email;// 卖家支付宝账号，
	private String transInPartner;// 合作者订单号
	private String subject;// 商品名称
	/**
	 * The amount is kept as text exactly as given; nothing here parses it or checks its format.
	 */
	private String total_fee;// 商品金额
	private String MachineID;// 机器ID
	/**
	 * Defaults to 0 when the no-argument or three-argument constructor is used.
	 */
	private int SlotNo;// 货道编号

	public Alipay() {
		super();
	}

	public Alipay(String partner, String key, String seller_email, String transInPartner, String subject,
			String total_fee, String machineID, int slotNo) {
		super();
		Partner = partner;
		this.key = key;
		this.seller_email = seller_email;
		this.transInPartner = transInPartner;
		this.subject = subject;
		this.total_fee = total_fee;
		MachineID = machineID;
		SlotNo = slotNo;
	}

	/**
	 * Sets only the account credentials and machine ID: seller_email, transInPartner, subject and
	 * total_fee stay null and SlotNo stays 0 until the setters fill them.
	 */
	public Alipay(String partner, String key, String machineID) {
		super();

		Partner = partner;
		this.key = key;
		MachineID = machineID;
	}

	public String getPartner() {
		return Partner;
	}

	public void setPartner(String partner) {
		Partner = partner;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSeller_email() {
		return seller_email;
	}

	public void setSeller_email(String seller_email) {
		this.seller_email = seller_email;
	}

	public String getTransInPartner() {
		return transInPartner;
	}

	public void setTransInPartner(String transInPartner) {
		this.transInPartner = transInPartner;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getMachineID() {
		return MachineID;
	}

	public void setMachineID(String machineID) {
		MachineID = machineID;
	}

	public int getSlotNo() {
		return SlotNo;
	}

	public void setSlotNo(int slotNo) {
		SlotNo = slotNo;
	}

	@Override
	public String toString() {
		// Lists all eight fields in declaration order, with the key value among them; unset String
		// fields print as "null".
		return "Alipay [Partner=" + Partner + ", key=" + key + ", seller_email=" + seller_email + ", transInPartner="
				+ transInPartner + ", subject=" + subject + ", total_fee=" + total_fee + ", MachineID=" + MachineID
				+ ", SlotNo=" + SlotNo + "]";
	}

}
