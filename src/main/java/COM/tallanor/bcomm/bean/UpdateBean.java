/*
 * Carries update-log data: an int layout type and six String values about the update and its
 * versions, with plain getters and setters and no checks. It implements Serializable, and with no
 * serialVersionUID declared the runtime derives one from the class shape, so adding, removing or
 * retyping fields makes previously written instances unreadable.
 */
package com.tallanor.bcomm.bean;

import java.io.Serializable;

/**
 * 更新日志数据
 */

public class UpdateBean implements Serializable {

    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * setters; typeLayout is 0 until set.
     */
    int typeLayout;
    String updateType;
    String updateDownload;
    String versionTitle;
    String whenVersionName;
    String lastVersionName;
    String versionDescribe;

    public int getTypeLayout() {
        return typeLayout;
    }

    public void setTypeLayout(int typeLayout) {
        this.typeLayout = typeLayout;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getUpdateDownload() {
        return updateDownload;
    }

    public void setUpdateDownload(String updateDownload) {
        this.updateDownload = updateDownload;
    }

    public String getVersionTitle() {
        return versionTitle;
    }

    public void setVersionTitle(String versionTitle) {
        this.versionTitle = versionTitle;
    }

    public String getWhenVersionName() {
        return whenVersionName;
    }

    public void setWhenVersionName(String whenVersionName) {
        this.whenVersionName = whenVersionName;
    }

    public String getLastVersionName() {
        return lastVersionName;
    }

    public void setLastVersionName(String lastVersionName) {
        this.lastVersionName = lastVersionName;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }
}
