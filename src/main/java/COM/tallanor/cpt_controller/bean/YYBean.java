package com.tallanor.cpt_controller.bean;

/**
 * One entry of the language list: the skin name and whether it is the selected one.
 */
public class YYBean {
	private String type;
	private boolean select;

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public boolean isSelect() { return select; }
	public void setSelect(boolean select) { this.select = select; }
}
