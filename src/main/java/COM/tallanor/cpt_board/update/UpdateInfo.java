/*
 * Holds update details as plain fields: one unsuffixed set and an A set and a B set, each with a
 * version code, URL, version name, content text and hint flag. Each field has a getter and setter
 * and a matching KEY_ string constant, and toString prints them all. Version codes are kept as
 * strings, so no numeric parsing or comparison happens here.
 */
package com.tallanor.cpt_board.update;

public class UpdateInfo {

    /**
     * Keys for the five unsuffixed fields, each the field name upper-cased after the UPDATEINFO_
     * prefix, e.g. isHint gives UPDATEINFO_ISHINT.
     */
    public static final String KEY_VERSIONCODE = "UPDATEINFO_VERSIONCODE";
    public static final String KEY_URL = "UPDATEINFO_URL";
    public static final String KEY_VERSIONNAME = "UPDATEINFO_VERSIONNAME";
    public static final String KEY_CONTENT = "UPDATEINFO_CONTENT";
    public static final String KEY_ISHINT = "UPDATEINFO_ISHINT";

    /**
     * These ten keep the field's own casing after the prefix, e.g. UPDATEINFO_versionCodeA, so one
     * naming rule does not produce both groups and callers should use the constants as written.
     */
    public static final String KEY_versionCodeA = "UPDATEINFO_versionCodeA";
    public static final String KEY_versionCodeB = "UPDATEINFO_versionCodeB";
    public static final String KEY_contentA = "UPDATEINFO_contentA";
    public static final String KEY_isHintA = "UPDATEINFO_isHintA";
    public static final String KEY_versionNameA = "UPDATEINFO_versionNameA";
    public static final String KEY_urlA = "UPDATEINFO_urlA";
    public static final String KEY_contentB = "UPDATEINFO_contentB";
    public static final String KEY_isHintB = "UPDATEINFO_isHintB";
    public static final String KEY_versionNameB = "UPDATEINFO_versionNameB";
    public static final String KEY_urlB = "UPDATEINFO_urlB";

    /**
     * Fields start as null or false until their setters run; nothing here checks that a value is
     * present.
     */
    private String versionCode;
    private String url;
    private String versionName;
    private String content;
    private boolean isHint;

    /**
     * The A and B sets mirror the unsuffixed fields with no link between them, so setting one set
     * leaves the others unchanged.
     */
    private String versionCodeA;
    private String versionCodeB;
    private String urlA;
    private String urlB;
    private String versionNameA;
    private String versionNameB;
    private String contentA;
    private String contentB;
    private boolean isHintA;
    private boolean isHintB;

    @Override
    public String toString() {
        // Prints all fifteen fields in declaration order; strings are quoted, so null shows as
        // versionCode='null' and an empty value as versionCode=''; booleans appear unquoted.
        return "UpdateInfo{" +
                "versionCode='" + versionCode + '\'' +
                ", url='" + url + '\'' +
                ", versionName='" + versionName + '\'' +
                ", content='" + content + '\'' +
                ", isHint=" + isHint +
                ", versionCodeA='" + versionCodeA + '\'' +
                ", versionCodeB='" + versionCodeB + '\'' +
                ", urlA='" + urlA + '\'' +
                ", urlB='" + urlB + '\'' +
                ", versionNameA='" + versionNameA + '\'' +
                ", versionNameB='" + versionNameB + '\'' +
                ", contentA='" + contentA + '\'' +
                ", contentB='" + contentB + '\'' +
                ", isHintA=" + isHintA +
                ", isHintB=" + isHintB +
                '}';
    }

    public String getVersionCodeA() {
        return versionCodeA;
    }

    /**
     * Setters store the given value as is, null included, with no validation.
     */
    public void setVersionCodeA(String versionCodeA) {
        this.versionCodeA = versionCodeA;
    }

    public String getVersionCodeB() {
        return versionCodeB;
    }

    public void setVersionCodeB(String versionCodeB) {
        this.versionCodeB = versionCodeB;
    }

    public String getUrlA() {
        return urlA;
    }

    public void setUrlA(String urlA) {
        this.urlA = urlA;
    }

    public String getUrlB() {
        return urlB;
    }

    public void setUrlB(String urlB) {
        this.urlB = urlB;
    }

    public String getVersionNameA() {
        return versionNameA;
    }

    public void setVersionNameA(String versionNameA) {
        this.versionNameA = versionNameA;
    }

    public String getVersionNameB() {
        return versionNameB;
    }

    public void setVersionNameB(String versionNameB) {
        this.versionNameB = versionNameB;
    }

    public String getContentA() {
        return contentA;
    }

    public void setContentA(String contentA) {
        this.contentA = contentA;
    }

    public String getContentB() {
        return contentB;
    }

    public void setContentB(String contentB) {
        this.contentB = contentB;
    }

    /**
     * The boolean accessors drop the field's is prefix in JavaBean style, so this property reads
     * as hintA rather than isHintA.
     */
    public boolean isHintA() {
        return isHintA;
    }

    public void setHintA(boolean hintA) {
        isHintA = hintA;
    }

    public boolean isHintB() {
        return isHintB;
    }

    public void setHintB(boolean hintB) {
        isHintB = hintB;
    }

    public boolean isHint() {
        return isHint;
    }

    public void setHint(boolean hint) {
        isHint = hint;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
