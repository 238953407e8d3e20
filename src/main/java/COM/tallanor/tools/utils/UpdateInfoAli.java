/*
 * Holds the two version names that TcnUpdateApp.initCurVersion reads from installed packages.
 */
package com.tallanor.tools.utils;

public class UpdateInfoAli {
    private String serverVersionName;
    private String appVersionName;

    public String getServerVersionName() {
        // A package that was not found reads as "" here, whereas getAppVersionName returns null in
        // the same case.
        return serverVersionName==null? "" : serverVersionName;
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
