/*
 * Mutable holder for six int settings and one String count, with nothing beyond plain get and set.
 * Every int field starts at -1 and the count starts as an empty string, so a field still at -1 has
 * not been assigned since construction unless a caller passed -1 in.
 */
package com.tallanor.tools.bean.mdb;

public class MdbInfo {
    private int iEnable = -1;
    private int iCHEnable = -1;
    private int iScalefactor = -1;
    private String iCount = "";
    // 精度
    private int iDecimalPoint = -1;
    private int iEnableType = -1;
    private int iSingleValue = -1;


    public MdbInfo() {
    }

    /**
     * Sets only the scale factor and count, so the other five ints stay at -1. Passing null for
     * iCount replaces the empty-string default with null.
     */
    public MdbInfo(int iScalefactor, String iCount) {
        this.iScalefactor = iScalefactor;
        this.iCount = iCount;
    }

    /**
     * 现金渠道使能
     * @return
     */
    public int getiCHEnable() {
        return iCHEnable;
    }

    /**
     * 现金渠道使能
     * @param iCHEnable
     */
    public void setiCHEnable(int iCHEnable) {
        this.iCHEnable = iCHEnable;
    }

    /**
     * Plain setter for iEnable, separate from the iCHEnable pair above; nothing checks the range,
     * so any int, including -1, is stored.
     */
    public void setEnable(int iEnable) {
        this.iEnable = iEnable;
    }

    public int getEnable() {
        return iEnable;
    }

    /**
     * 系数
     * @param iScalefactor
     */
    public void setScalefactor(int iScalefactor) {
        this.iScalefactor = iScalefactor;
    }

    /**
     * 系数
     * @return
     */
    public int getScalefactor() {
        return iScalefactor;
    }

    /**
     * 找零计数
     * @param iCount
     */
    public void setCount(String iCount) {
        this.iCount = iCount;
    }

    /**
     * 找零计数
     * @return
     */
    public String getCount() {
        return iCount;
    }
    /**
     * 精度
     * @param iDecimalPoint
     */
    public void setDecimalPoint(int iDecimalPoint) {
        this.iDecimalPoint = iDecimalPoint;
    }

    /**
     * 精度
     * @return
     */
    public int getDecimalPoint() {
        return iDecimalPoint;
    }

    /**
     * 启用找零值
     * @param iEnableType
     */
    public void setEnableType(int iEnableType) {
        this.iEnableType = iEnableType;
    }

    /**
     * 启用找零值
     * @return
     */
    public int getEnableType() {
        return iEnableType;
    }

    /**
     * 找零值
     * @param iSingleValue
     */
    public void setSingleValue(int iSingleValue) {
        this.iSingleValue = iSingleValue;
    }

    /**
     * Returns iSingleValue, which stays -1 until setSingleValue stores something else.
     */
    public int getSingleValue() {
        return iSingleValue;
    }
}
