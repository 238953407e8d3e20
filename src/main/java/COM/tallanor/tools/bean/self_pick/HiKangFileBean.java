/*
 * Plain mutable holder for seven device values, one int and six strings, each with a getter and
 * setter that pass values through with no checks; the strings start as null and the int as 0 until
 * set.
 */
package com.tallanor.tools.bean.self_pick;

public class HiKangFileBean {
    /**
     * Being a primitive, this reads as 0 on a fresh object and can never be null, unlike the six
     * String fields below.
     */
    private int dev_auth_mode;
    private String dev_deviceLicense;
    private String dev_deviceName;
    private String dev_firmwareversion;
    private String dev_mac;
    private String dev_nickname;
    /**
     * Any of these setters accepts null or an empty string unchanged, so callers reading the
     * getters must handle both.
     */
    private String dev_productKey;

    public int getDev_auth_mode() {
        return dev_auth_mode;
    }

    public void setDev_auth_mode(int dev_auth_mode) {
        this.dev_auth_mode = dev_auth_mode;
    }

    public String getDev_deviceLicense() {
        return dev_deviceLicense;
    }

    public void setDev_deviceLicense(String dev_deviceLicense) {
        this.dev_deviceLicense = dev_deviceLicense;
    }

    public String getDev_deviceName() {
        return dev_deviceName;
    }

    public void setDev_deviceName(String dev_deviceName) {
        this.dev_deviceName = dev_deviceName;
    }

    public String getDev_firmwareversion() {
        return dev_firmwareversion;
    }

    public void setDev_firmwareversion(String dev_firmwareversion) {
        this.dev_firmwareversion = dev_firmwareversion;
    }

    public String getDev_mac() {
        return dev_mac;
    }

    public void setDev_mac(String dev_mac) {
        this.dev_mac = dev_mac;
    }

    public String getDev_nickname() {
        return dev_nickname;
    }

    public void setDev_nickname(String dev_nickname) {
        this.dev_nickname = dev_nickname;
    }

    public String getDev_productKey() {
        return dev_productKey;
    }

    public void setDev_productKey(String dev_productKey) {
        this.dev_productKey = dev_productKey;
    }
}
