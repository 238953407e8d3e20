/*
 * Mutable holder for one slot number, a heat status string and a long time value; the constructor
 * sets all three, and each field has a plain getter and setter.
 */
package com.tallanor.tools.bean;

public class HeatClass {
	int slot;
	String heatStatus;
	long timeing;

	public HeatClass(int slot, String heatStatus, long timeing) {
		super();
		this.slot = slot;
		this.heatStatus = heatStatus;
		this.timeing = timeing;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public String getHeatStatus() {
		return heatStatus;
	}

	public void setHeatStatus(String heatStatus) {
		this.heatStatus = heatStatus;
	}

	public long getTimeing() {
		return timeing;
	}

	public void setTimeing(long timeing) {
		this.timeing = timeing;
	}

}
