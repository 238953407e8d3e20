/*
 * Holds the settings the self check reads: the APK folder, driver and V4 download flags, whether
 * the password dialog is offered, the update base and JSON URLs, the IP to ping, the machine id,
 * whether the serial port is checked, the update policy and a debug flag. Several setters return
 * the object so calls can be chained, while others return void. The APK directory is created on
 * demand when read.
 */
package com.ys.self_checker;

import android.os.Environment;

import java.io.File;

class SelfCheckConfig {
    /**
     * Values for updatePolicy; the normal policy is the default.
     */
    static final int UPDATE_POLICY_NORMAL = 1;      //主流更新策略
    static final int UPDATE_POLICY_WORKER = 2;      //运维更新策略
    private String apkDirPath;
    private boolean isDownloadDriver = false;
    private boolean isDownloadV4 = false;
    /**
     * On by default; when off, the activity closes as soon as its tasks end instead of waiting.
     */
    private boolean isShowPwdDialog = true;
    private String baserUrl = "http://update.example:4103/Android/Vending/";
    private String jsonUrl = "http://update.example:4103/Android/Vending/selfcheck/update.json";
    private String ipAddress;
    private String machineId;
    private boolean isCheckSerialPort;
    private int updatePolicy = UPDATE_POLICY_NORMAL;
    private boolean isDebug = true;


    public SelfCheckConfig(String ipAddress, String machineId) {
        // APKs default to a folder under external storage; the IP and machine id come only from
        // the caller.
        this.apkDirPath = Environment.getExternalStorageDirectory() + "/tcn/apk/";
        this.ipAddress = ipAddress;
        this.machineId = machineId;
    }

    void setDownloadDriver(boolean isDownloadDriver) {
        this.isDownloadDriver = isDownloadDriver;
    }

    public boolean isDownloadDriver() {
        return isDownloadDriver;
    }

    public boolean isDownloadV4() {
        return isDownloadV4;
    }

    public void setDownloadV4(boolean downloadV4) {
        isDownloadV4 = downloadV4;
    }

    void setCheckSerialPort(boolean isCheckSerialPort) {
        this.isCheckSerialPort = isCheckSerialPort;
    }

    public boolean isCheckSerialPort() {
        return isCheckSerialPort;
    }


    public String getIpAddress() {
        return ipAddress;
    }

    public SelfCheckConfig setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
        return this;
    }

    public boolean isShowPwdDialog() {
        return isShowPwdDialog;
    }

    public SelfCheckConfig setShowPwdDialog(boolean isShowPwdDialog) {
        this.isShowPwdDialog = isShowPwdDialog;
        return this;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setUpdatePolicy(int updatePolicy) {
        this.updatePolicy = updatePolicy;
    }

    public int getUpdatePolicy() {
        return updatePolicy;
    }

    public void setBaserUrl(String baserUrl) {
        this.baserUrl = baserUrl;
    }

    public String getBaserUrl() {
        return baserUrl;
    }

    public SelfCheckConfig setApkDirPath(String apkDirPath) {
        this.apkDirPath = apkDirPath;
        return this;
    }

    /**
     * Creates the directory, including missing parents, the first time it is read. If creation
     * fails it logs and returns null, so callers must handle null.
     */
    public String getApkDirPath() {
        File file = new File(apkDirPath);
        if (!file.exists()) {
            boolean isCreate = file.mkdirs();
            if (!isCreate) {
                LogUtil.debug("create apk dir fail");
                return null;
            }
        }
        return apkDirPath;
    }

    public SelfCheckConfig setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public boolean isDebug() {
        return isDebug;
    }
}
