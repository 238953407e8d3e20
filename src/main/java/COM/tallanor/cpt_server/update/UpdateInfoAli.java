/*
 * Holds two installed version names, one for a service package and one for the main app, filled by
 * TcnUpdateApp.initCurVersion and logged through toString.
 */
package com.tallanor.cpt_server.update;

/**
 * 渠道升级的相关信息保存
 */
public class UpdateInfoAli {

    //升级服务版本
    private String serverVersionName;
    //平台版本
    private String appVersionName;

    public String getServerVersionName() {
        // An unset value yields an empty string, whereas getAppVersionName returns null when
        // unset.
        return (null == serverVersionName)?(""):(serverVersionName);
    }

    public void setServerVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    @Override
    public String toString() {
        return "UpdateInfoAli{" +
                "serverVersionName='" + serverVersionName + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                '}';
    }
}
