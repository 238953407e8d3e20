package com.tallanor.cpt_board.update.service;

/**
 * The service app's update details from its update.xml: version code and name, download address
 * and the text of the change.
 */
public class UpdateInfoService {

	private int versionCode;
	private String versionName;
	private String url;
	private String content;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
