package com.tallanor.cpt_controller.bean;

/**
 * The name and detail text of one slot's goods in the selected language.
 */
public class WM_slot_info {
	private int coil_id;
	private String name;
	private String content;

	public WM_slot_info(int coil_id, String name, String content) {
		this.coil_id = coil_id;
		this.name = name;
		this.content = content;
	}

	public int getCoil_id() { return coil_id; }
	public String getName() { return name; }
	public String getContent() { return content; }
}
