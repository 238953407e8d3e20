/*
 * Carries one action's identifiers, rack position, planned and actual counts and status fields as
 * a mutable bean. Numeric fields start at -1 and strings at null until they are set.
 */
package com.tallanor.cpt_drives.DriveControl.meituan;

public class ActionBean {

	/**
	 * -1 and null mean not yet set, for this field and the fields below.
	 */
	private long action_id = -1;
	private String rack_id = null;
	private String request_id = null;

	private int level = -1;// 层位置
	private int cell = -1;// 列位置
	private int count = -1;// 计划出货量

	private int countRight = -1;// 实际出货量

	private int action_status = -1;
	private String status = null;

	private int doType = -1;

	public ActionBean() {

	}

	/**
	 * Fills every field except request_id, countRight and doType, which keep their null or -1
	 * defaults; countRight and doType are set only through their own setters.
	 */
	public ActionBean(long action_id, String rack_id, int level, int cell,
			int count, int action_status, String status) {
		super();
		this.action_id = action_id;
		this.rack_id = rack_id;
		this.level = level;
		this.cell = cell;
		this.count = count;
		this.action_status = action_status;
		this.status = status;
	}

	public void setAction_id(long action_id) {
		this.action_id = action_id;
	}

	public long getAction_id() {
		return action_id;
	}

	public void setRack_id(String rack_id) {
		this.rack_id = rack_id;
	}

	public String getRack_id() {
		return rack_id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setCell(int cell) {
		this.cell = cell;
	}

	public int getCell() {
		return cell;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setCountRight(int countRight) {
		this.countRight = countRight;
	}

	public int getCountRight() {
		return countRight;
	}

	public void setAction_status(int action_status) {
		this.action_status = action_status;
	}

	public int getAction_status() {
		return action_status;
	}

	public void setDoType(int doType) {
		this.doType = doType;
	}

	public int getDoType() {
		return doType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
