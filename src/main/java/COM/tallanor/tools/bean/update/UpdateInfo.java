package com.tallanor.tools.bean.update;

/**
 * An update that the server offers: version, where to get it and what it brings.
 */
public class UpdateInfo {
    private String versionCode;
    private String versionName;
    private String url;
    private String content;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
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
