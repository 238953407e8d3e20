/*
 * Holds banknote values as strings: decimal places, a scale factor, a total amount, production
 * text and counts for six note values. Setters store the given string unchanged and getters return
 * it, so nothing is parsed or checked and null can be stored.
 */
package com.tallanor.cpt_drives.DriveControl.communication.common;

public class CommonPaperMoneyInfo
{
    /* 公用数据 */
    private String mDecimalPoint = "0"; // 小数位数
    
    private String mScaleFactor = "1"; // 转换比例
    
    /**
     * Stored apart from the note counts; nothing here sums the counts, and setting a count leaves
     * the total as it was.
     */
    private String mAmount = "0"; // 总面额
    
    /**
     * Production text starts empty rather than null.
     */
    private String mProductionInfo = ""; // 生产信息
    
    /**
     * Each count starts as "0", so an object that is never filled in reports zero of every note
     * rather than null.
     */
    private String mOneYuanNum = "0"; // 一元币数量
    
    private String mFiveYuanNum = "0"; // 五元币数量
    
    private String mTenYuanNum = "0"; // 十元币数量
    
    private String mTwentyYuanNum = "0"; // 二十元币数量
    
    private String mFiftyYuanNum = "0"; // 五十元币数量
    
    private String mHundredYuanNum = "0"; // 一百元币数量
    
    public void setDecimalPoint(String decimalPoint)
    {
        this.mDecimalPoint = decimalPoint;
    }
    
    public String getDecimalPoint()
    {
        return this.mDecimalPoint;
    }
    
    public void setScaleFactor(String scaleFactor)
    {
        this.mScaleFactor = scaleFactor;
    }
    
    public String getScaleFactor()
    {
        return this.mScaleFactor;
    }
    
    public void setAmount(String amount)
    {
        this.mAmount = amount;
    }
    
    public String getAmount()
    {
        return this.mAmount;
    }
    
    public void setProductionInfo(String productionInfo)
    {
        this.mProductionInfo = productionInfo;
    }
    
    public String getProductionInfo()
    {
        return this.mProductionInfo;
    }
    
    public void setOneYuanNum(String oneYuanNum)
    {
        this.mOneYuanNum = oneYuanNum;
    }
    
    public String getOneYuanNum()
    {
        return this.mOneYuanNum;
    }
    
    public void setFiveYuanNum(String fiveYuanNum)
    {
        this.mFiveYuanNum = fiveYuanNum;
    }
    
    public String getFiveYuanNum()
    {
        return this.mFiveYuanNum;
    }
    
    public void setTenYuanNum(String tenYuanNum)
    {
        this.mTenYuanNum = tenYuanNum;
    }
    
    public String getTenYuanNum()
    {
        return this.mTenYuanNum;
    }
    
    public void setTwentyYuanNum(String twentyYuanNum)
    {
        this.mTwentyYuanNum = twentyYuanNum;
    }
    
    public String getTwentyYuanNum()
    {
        return this.mTwentyYuanNum;
    }
    
    public void setFiftyYuanNum(String fiftyYuanNum)
    {
        this.mFiftyYuanNum = fiftyYuanNum;
    }
    
    public String getFiftyYuanNum()
    {
        return this.mFiftyYuanNum;
    }
    
    /**
     * The six count setters are independent, so any of them can be updated without touching the
     * others.
     */
    public void setHundredYuanNum(String hundredYuanNum)
    {
        this.mHundredYuanNum = hundredYuanNum;
    }
    
    public String getHundredYuanNum()
    {
        return this.mHundredYuanNum;
    }
}
