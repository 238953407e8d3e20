/*
 * Holds the data of one card transaction in mutable fields with plain getters and setters and no
 * checks or conversions; a slot number of -1 and null strings mean the field is unset.
 */
package com.tallanor.cpt_board.board.card;

public class CardInfo {
	private int m_iSlotNo = -1; // 卡柜的槽号
	private String m_strCardId = null;
	private String m_strCardIdValue = null; // 设备的能转换成10 进制的卡号
	private String m_strAmount = null; // 本次交易金额
	private String m_strTradeNo = null; // 本次交易流水号
	private String m_strBlance = null; // 卡的余额
	private String m_strPreConsumBlance = null; // 卡预先消费的余额
	// 卡的门店信息，门店编号 5字节(0 -4)，支付渠道编号 2 字节(5-6)，类型代码 4 字节(7, 8, 9, 10)，数量上限
	// 4字节(11, 12, 13, 14)，当前数量 4字节(15, 16, 17, 18)，充值类型 1字节 (19，"1"表示人民币 "2" 表示非人民币)
	private String m_strStore = null;
	// 卡的密码
	private byte[] m_strKey = null;
	// 判断是否被选中
	private boolean m_bIsSelected = false;
	// 是否正在消费
	private boolean m_bIsConsuming = false;
	/**
	 * Starts false and is reset by clear, the same as m_bIsConsuming.
	 */
	private boolean m_bHasWriteConsum = false;

	public String getCardId() {
		return m_strCardId;
	}

	public void setCardId(String m_strCardId) {
		this.m_strCardId = m_strCardId;
	}

	public String getValue() {
		return m_strCardIdValue;
	}

	public void setValue(String value) {
		this.m_strCardIdValue = value;
	}

	public String getAmount() {
		return m_strAmount;
	}

	public void setAmount(String Amount) {
		this.m_strAmount = Amount;
	}

	public String getTradeNo() {
		return m_strTradeNo;
	}

	public void setTradeNo(String m_strTradeNo) {
		this.m_strTradeNo = m_strTradeNo;
	}

	public String getBlance() {
		return m_strBlance;
	}

	public void setBlance(String blance) {
		this.m_strBlance = blance;
	}

	public String getStore() {
		return m_strStore;
	}

	public void setStore(String store) {
		this.m_strStore = store;
	}

	public String getPreConsumBlance() {
		return m_strPreConsumBlance;
	}

	public void setPreConsumBlance(String consumBlance) {
		this.m_strPreConsumBlance = consumBlance;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it also appear here.
	 */
	public byte[] getKey() {
		return m_strKey;
	}

	/**
	 * Keeps a reference to the caller's array instead of copying it.
	 */
	public void setKey(byte[] key) {
		this.m_strKey = key;
	}

	public int getSlotNo() {
		return m_iSlotNo;
	}

	/**
	 * -1 is the unset value, used both at creation and by clear.
	 */
	public void setSlotNo(int slotNo) {
		this.m_iSlotNo = slotNo;
	}

	public boolean isSelected() {
		return m_bIsSelected;
	}

	public void setSelected(boolean isSelected) {
		this.m_bIsSelected = isSelected;
	}

	public boolean isConsuming() {
		return m_bIsConsuming;
	}

	public void setConsuming(boolean isConsuming) {
		this.m_bIsConsuming = isConsuming;
	}

	public boolean isHasWriteConsum() {
		return m_bHasWriteConsum;
	}

	public void setHasWriteConsum(boolean bHasWriteConsum) {
		this.m_bHasWriteConsum = bHasWriteConsum;
	}

	/**
	 * Resets every field except m_strStore and m_bIsSelected, which keep their values across a
	 * clear.
	 */
	public void clear() {
		m_iSlotNo = -1;
		m_strCardId = null;
		m_strCardIdValue = null; // 设备的能转换成10 进制的卡号
		m_strAmount = null; // 本次交易金额
		m_strTradeNo = null; // 本次交易流水号
		m_strBlance = null; // 卡的余额
		m_strPreConsumBlance = null; // 卡预先消费的余额
		m_strKey = null;
		m_bIsConsuming = false;
		m_bHasWriteConsum = false;
	}
}
