/*
 * Describes one skin package: its id, apk name, display name, local and remote versions, size,
 * local directory, package name, image URL and two flags. Every String getter turns a stored null
 * into an empty string, so callers can compare or display values without null checks. The setters
 * store whatever they get, null included, and both booleans start false.
 */
package com.tallanor.tools.bean;

public class SkinBean {
    private String id ; // 皮肤ID
    private String apkName ;
    private String Name ;
    private boolean isHas ;// 本地是否已有这个皮肤
    /**
     * Both versions are kept as text, and this class never compares them.
     */
    private String remoteApkVersion ;// 远程apk包版本
    private String localApkVersion ;// 本地apk版本
    private String size ;// apk包大小
    private String skinDir ;// apk本地存放目录
    private boolean isInstall2Version ;
    private String packageName ;
    private String imageUrl ;

    public String getImageUrl() {
        // Null becomes "" here, so an unset URL and an explicitly empty one look the same to
        // callers.
        return imageUrl == null? "":imageUrl ;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getId() { return this.id == null ? "" : this.id; }

    public String getPackageName() { return this.packageName == null ? "" : this.packageName; }

    public void setPackageName(String value) {
        this.packageName = value;
    }

    public boolean getIsInstall2Version() {
        return isInstall2Version;
    }
    public void setIsInstall2Version(boolean isInstall2Version) {
        this.isInstall2Version = isInstall2Version;
    }
    public String getSkinDir() {
        return skinDir == null ? "" : skinDir;
    }

    public void setSkinDir(String skinDir) {
        this.skinDir = skinDir;
    }
    public String getSize() {
        return size == null ? "" : size;
    }

    public void setSize(String size) {
        this.size = size;
    }
    public String getRemoteApkVersion() {
        return remoteApkVersion == null ? "" : remoteApkVersion;
    }

    public void setRemoteApkVersion(String remoteApkVersion) {
        this.remoteApkVersion = remoteApkVersion;
    }
    public String getLocalApkVersion() {
        return localApkVersion == null ? "" : localApkVersion;
    }

    public void setLocalApkVersion(String localApkVersion) {
        this.localApkVersion = localApkVersion;
    }
    /**
     * This flag's accessors are named isHas and setHas rather than getIsHas, unlike
     * getIsInstall2Version above.
     */
    public boolean isHas() {
        return isHas;
    }
    public void setHas(boolean isHas) {
        this.isHas = isHas;
    }
    public void setApkName(String value){
        this.apkName = value ;
    }
    public void setName(String value){
        this.Name = value;
    }
    public String getApkName()
    {
        return this.apkName == null ? "" : this.apkName ;
    }
    public String getName()
    {
        return this.Name == null ? "" : this.Name ;
    }

    /**
     * Reads the fields directly instead of through the getters, so an unset field prints as 'null'
     * here, for example id='null', while getId returns "".
     */
    @Override
    public String toString() {
        return "SkinBean{" +
                "id='" + id + '\'' +
                ", apkName='" + apkName + '\'' +
                ", Name='" + Name + '\'' +
                ", isHas=" + isHas +
                ", remoteApkVersion='" + remoteApkVersion + '\'' +
                ", localApkVersion='" + localApkVersion + '\'' +
                ", size='" + size + '\'' +
                ", skinDir='" + skinDir + '\'' +
                ", isInstall2Version=" + isInstall2Version +
                ", packageName='" + packageName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
