/*
 * Holds coin values as strings: decimal places, a scale factor, a total amount, production text
 * and counts of two coin types. Every getter returns exactly what its setter stored, with no
 * parsing or checks, so null or non-numeric text is kept as given.
 */
package com.tallanor.cpt_drives.DriveControl.communication.common;

public class CommonCoinInfo
{
    /**
     * The numeric fields start as "0" and the scale factor as "1" until a setter runs.
     */
    private String mDecimalPoint = "0"; // 小数位数
    
    private String mScaleFactor = "1"; // 转换比例
    
    /**
     * The total is stored on its own; setting either coin count leaves it unchanged.
     */
    private String mAmount = "0"; // 总面额
    
    private String mProductionInfo = ""; // 生产信息
    
    private String mFiveJiaoNum = "0"; // 五角币数量
    
    private String mOneYuanNum = "0"; // 一元币数量
    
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
    
    public void setFiveJiaoNum(String fiveJiaoNum)
    {
        this.mFiveJiaoNum = fiveJiaoNum;
    }
    
    public String getFiveJiaoNum()
    {
        return this.mFiveJiaoNum;
    }
    
    public void setOneYuanNum(String oneYuanNum)
    {
        this.mOneYuanNum = oneYuanNum;
    }
    
    public String getOneYuanNum()
    {
        return this.mOneYuanNum;
    }
}
