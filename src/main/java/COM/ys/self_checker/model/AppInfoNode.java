/*
 * Holds one app's row in the self-check list: identity, required and current version, type,
 * install flags and a progress field that doubles as a status code. DownloadProvider reads
 * appName, appType, progress, isInstalled and isLatest to pick the row's text, bar and style.
 * getChildNode returning null makes the node a leaf. compareTo orders nodes by isLatest, then by
 * isInstalled, so in an ascending sort apps that are not latest come first and, among those,
 * uninstalled apps come before installed ones.
 */
package com.ys.self_checker.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class AppInfoNode extends BaseNode implements Comparable<AppInfoNode> {

    //必装应用
    public static final int TYPE_MUST = 1;
    //依赖应用
    public static final int TYPE_DEPENDENT = 2;
    //扩展应用
    public static final int TYPE_EXTENSION = 3;
    //类型条件必装
    public static final int TYPE_CONDITIONAL_MUST = 4;

    public static final int CATEGORY_DRIVE = 1;

    private String appName;
    private String versionName;
    private String failReason;
    private String currentVersionName;
    private int appCategory;
    /**
     * Holds one of the TYPE_ values. DownloadProvider treats TYPE_MUST and TYPE_CONDITIONAL_MUST
     * alike, gives TYPE_EXTENSION its own texts and clickable states, and keeps its unknown-state
     * text for any other value.
     */
    private int appType;
    private String appId;
    private String minVersionName;
    private boolean isForceUpdate;
    private long id;
    private String apkUrl;
    private String updateMid;
    /**
     * Values 1 to 100 are a download percentage. 0, negatives and the codes 101 to 104 and 110 to
     * 112 are states that DownloadProvider turns into text; for example, 111 shows
     * install-complete with the finish bar drawable.
     */
    private int progress = 0;
    private boolean isInstalled;
    private boolean isLatest;
    private boolean isCancel = false;

    public void setMinVersionName(String minVersionName) {
        this.minVersionName = minVersionName;
    }

    public String getMinVersionName() {
        return minVersionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public boolean isLatest() {
        return isLatest;
    }

    public void setLatest(boolean latest) {
        isLatest = latest;
    }

    public String getCurrentVersionName() {
        return currentVersionName;
    }

    public void setCurrentVersionName(String currentVersionName) {
        this.currentVersionName = currentVersionName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUpdateMid() {
        return updateMid;
    }

    public void setUpdateMid(String updateMid) {
        this.updateMid = updateMid;
    }

    /**
     * Returning null gives the node adapter no child rows to show under this node.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * Worked case: if this node is latest and o is not, the result is 1, so this node sorts after
     * o. When isLatest is equal, an installed node likewise sorts after an uninstalled one. Equal
     * flags give 0 whatever the other fields hold.
     */
    @Override
    public int compareTo(AppInfoNode o) {
        if (this.isLatest != o.isLatest()) {
            return this.isLatest ? 1 : -1;
        } else if (this.isInstalled != o.isInstalled()) {
            return this.isInstalled ? 1 : -1;
        } else {
            return 0;
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(int appCategory) {
        this.appCategory = appCategory;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}
