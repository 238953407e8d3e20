/*
 * Describes one payment device: its type, status, grade, decimal places, scaling factor, change
 * amount and free-text information, plus a list of currency channels. The text fields start empty
 * but the channel list starts null, so getCurrencyInfo returns null until setCurrencyInfo has been
 * called.
 */
package JalnoNo.Data;

import java.util.ArrayList;

/**
 * Description：支付系统信息
 */
public class ZFXTdata {
    private volatile String m_strDeviceType= "";// 0/ccTalk/upay
    private volatile String m_strStatus= "";
    private volatile String m_strGrade= "";
    /**
     * The decimal places and scaling factor are kept as text and never applied here, so turning
     * raw device amounts into money is left to callers.
     */
    private volatile String m_strDecimalPlace= "";
    private volatile String m_strScalingFactor= "";
    private volatile String m_strChangeAmount= "";
    private volatile String m_strDeviceInfomation= "";
    /**
     * Volatile covers only the list reference. The setter stores the caller's ArrayList itself, so
     * later changes to that list or to its DeviceChannel entries show through the getter, with no
     * locking.
     */
    private volatile ArrayList<DeviceChannel> m_strCurrencyInfo= null;

    public void setDeviceType(String m_strDeviceType) {
        this.m_strDeviceType = m_strDeviceType;
    }

    public String getDeviceType() {
        return m_strDeviceType;
    }

    public void setStatus(String m_strStatus) {
        this.m_strStatus = m_strStatus;
    }

    public String getStatus() {
        return m_strStatus;
    }

    public void setGrade(String m_strGrade) {
        this.m_strGrade = m_strGrade;
    }

    public String getGrade() {
        return m_strGrade;
    }

    public void setDecimalPlace(String m_strDecimalPlace) {
        this.m_strDecimalPlace = m_strDecimalPlace;
    }

    public String getDecimalPlace() {
        return m_strDecimalPlace;
    }

    public void setScalingFactor(String m_strScalingFactor) {
        this.m_strScalingFactor = m_strScalingFactor;
    }

    public String getScalingFactor() {
        return m_strScalingFactor;
    }

    public void setChangeAmount(String m_strChangeAmount) {
        this.m_strChangeAmount = m_strChangeAmount;
    }

    public String getChangeAmount() {
        return m_strChangeAmount;
    }

    public void setDeviceInfomation(String m_strDeviceInfomation) {
        this.m_strDeviceInfomation = m_strDeviceInfomation;
    }

    public String getDeviceInfomation() {
        return m_strDeviceInfomation;
    }

    public void setCurrencyInfo(ArrayList<DeviceChannel> m_strCurrencyInfo) {
        this.m_strCurrencyInfo = m_strCurrencyInfo;
    }

    public ArrayList<DeviceChannel> getCurrencyInfo() {
        return m_strCurrencyInfo;
    }

}
