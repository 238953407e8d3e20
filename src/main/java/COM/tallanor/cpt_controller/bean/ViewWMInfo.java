package com.tallanor.cpt_controller.bean;

import java.util.List;

/**
 * One row of the multi-language view sheet: the view key and one text per language, each stored
 * as "language_text".
 */
public class ViewWMInfo {
	private String view;
	private List<DataBean> data;

	public String getView() { return view; }
	public void setView(String view) { this.view = view; }
	public List<DataBean> getData() { return data; }
	public void setData(List<DataBean> data) { this.data = data; }

	public static class DataBean {
		private String language;

		public String getLanguage() { return language; }
		public void setLanguage(String language) { this.language = language; }
	}
}
