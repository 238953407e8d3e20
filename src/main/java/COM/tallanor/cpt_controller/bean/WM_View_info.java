package com.tallanor.cpt_controller.bean;

/**
 * The text of one view in the selected language, as "language_text" (callers strip the
 * language part).
 */
public class WM_View_info {
	private String view;
	private String name;

	public WM_View_info(String view, String name) {
		this.view = view;
		this.name = name;
	}

	public String getView() { return view; }
	public String getName() { return name; }
}
