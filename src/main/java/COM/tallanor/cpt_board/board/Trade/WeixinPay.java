/*
 * Holds one WeChat Pay request's merchant settings and order details as plain mutable fields,
 * filled through one of five constructors or through setters. Each constructor sets a different
 * subset of fields and leaves the rest unset.
 */
package com.tallanor.cpt_board.board.Trade;

public class WeixinPay {
	private String appid;
	private String body;
	private String mch_id;
	private String key;
	private String total_fee;
	private String MachineID;
	/**
	 * Starts at -1 rather than 0, so an object built without a slot number reports -1 from
	 * getSlotNo.
	 */
	private int SlotNo = -1;
	private String product_id;

	public WeixinPay() {
		super();
	}

	/**
	 * Sets only the credentials: body, product_id, total_fee and MachineID stay null and SlotNo
	 * stays -1.
	 */
	public WeixinPay(String appid, String mch_id, String key) {
		super();
		this.appid = appid;
		this.mch_id = mch_id;
		this.key = key;
	}

	/**
	 * Same as the credentials-only constructor, plus the machine ID; the machine ID comes first
	 * here, ahead of appid.
	 */
	public WeixinPay(String machineID, String appid, String mch_id, String key) {
		super();
		MachineID = machineID;
		this.appid = appid;
		this.mch_id = mch_id;
		this.key = key;
	}

	/**
	 * Carries an order without key, body or product_id, so those stay null until their setters
	 * run.
	 */
	public WeixinPay(String appid, String mch_id, String total_fee, String machineID, int slotNo) {
		super();
		this.appid = appid;
		this.mch_id = mch_id;
		this.total_fee = total_fee;
		MachineID = machineID;
		SlotNo = slotNo;
	}

	/**
	 * The only constructor that sets all eight fields.
	 */
	public WeixinPay(String appid, String body, String mch_id, String key, String product_id, String total_fee,
			String machineID, int slotNo) {
		super();
		this.appid = appid;
		this.body = body;
		this.mch_id = mch_id;
		this.key = key;
		this.product_id = product_id;
		this.total_fee = total_fee;
		MachineID = machineID;
		SlotNo = slotNo;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	/**
	 * Accessor names drop the underscore used by the field, unlike getMch_id and getTotal_fee.
	 */
	public String getProductId() {
		return product_id;
	}

	public void setProductId(String product_id) {
		this.product_id = product_id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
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
		// Prints appid, body, mch_id, key, total_fee, MachineID and SlotNo in that order;
		// product_id is not part of the output.
		return "WeixinPay [appid=" + appid + ", body=" + body + ", mch_id=" + mch_id + ", key=" + key + ", total_fee="
				+ total_fee + ", MachineID=" + MachineID + ", SlotNo=" + SlotNo + "]";
	}

}
