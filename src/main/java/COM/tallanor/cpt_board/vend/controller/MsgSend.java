package com.tallanor.cpt_board.vend.controller;

import com.tallanor.tools.bean.Coil_info;

/**
 * The values of one request that VendControl posts to its own handlers: the numbers in data1 to
 * data6, the texts in data7 to data9 and, for a ship request, the slot's coil.
 */
public class MsgSend {

	private int data1 = -1;
	private int data2 = -1;
	private int data3 = -1;
	private int data4 = -1;
	private int data5 = -1;
	private int data6 = -1;
	private String data7 = null;
	private String data8 = null;
	private String data9 = null;
	private Coil_info coilInfo = null;

	public MsgSend() {
	}

	/**
	 * A ship request: the slot in data1, then pay method, price and trade number in data7 to data9.
	 */
	public MsgSend(int slotNo, String payMethod, String price, String tradeNo, Coil_info info) {
		data1 = slotNo;
		data7 = payMethod;
		data8 = price;
		data9 = tradeNo;
		coilInfo = info;
	}

	public int getData1() {
		return data1;
	}

	public void setData1(int data1) {
		this.data1 = data1;
	}

	public int getData2() {
		return data2;
	}

	public void setData2(int data2) {
		this.data2 = data2;
	}

	public int getData3() {
		return data3;
	}

	public void setData3(int data3) {
		this.data3 = data3;
	}

	public int getData4() {
		return data4;
	}

	public void setData4(int data4) {
		this.data4 = data4;
	}

	public int getData5() {
		return data5;
	}

	public void setData5(int data5) {
		this.data5 = data5;
	}

	public int getData6() {
		return data6;
	}

	public void setData6(int data6) {
		this.data6 = data6;
	}

	public String getData7() {
		return data7;
	}

	public void setData7(String data7) {
		this.data7 = data7;
	}

	public String getData8() {
		return data8;
	}

	public void setData8(String data8) {
		this.data8 = data8;
	}

	public String getData9() {
		return data9;
	}

	public void setData9(String data9) {
		this.data9 = data9;
	}

	public Coil_info getCoilInfo() {
		return coilInfo;
	}

	public void setCoilInfo(Coil_info coilInfo) {
		this.coilInfo = coilInfo;
	}
}
