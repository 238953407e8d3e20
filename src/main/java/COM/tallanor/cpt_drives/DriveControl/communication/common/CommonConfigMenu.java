/*
 * Turns configuration values, passed in as decimal strings, into on/off answers. The shared
 * instance keeps no state: each method only compares its argument with a fixed string, and nothing
 * is stored. Every boolean check except isEnglishOpen is on only for exactly "1", while
 * isEnglishOpen is on only for "0".
 */
package com.tallanor.cpt_drives.DriveControl.communication.common;

public class CommonConfigMenu
{
    private static final String TAG = "CommonConfigMenu";
    
    /**
     * Created on the first getInstance call; since no fields are kept, any instance gives the same
     * answers.
     */
    private static CommonConfigMenu m_Instance = null;
    
    /**
     * synchronized, so two threads calling at the same moment still get one instance.
     */
    public static synchronized CommonConfigMenu getInstance()
    {
        if (m_Instance == null)
        {
            m_Instance = new CommonConfigMenu();
        }
        
        return m_Instance;
    }
    
    // 是否启用英文 true-启用 false-不启用
    public boolean isEnglishOpen(String strDecimalValue)
    {
        // This check is inverted compared with the others: "0" gives true, while "1", null or any
        // other text gives false.
        if ("0".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 整杯落杯检测，不做任何设置
    public void setDropSensorWholeOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
        }
    }
    
    // 是否启用整杯落杯检测 true-启用 false-不启用
    public boolean isDropSensorWholeOpen(String strDecimalValue)
    {
        // Calling equals on the literal makes a null argument give false instead of throwing.
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用纸币暂存 true-启用 false-不启用
    public boolean isBillEscrowOpen(String strDecimalValue)
    {
        // The match is exact, so "01", " 1" and "1.0" all give false.
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用兑币 true-启用 false-不启用
    public boolean isCoinChangeOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用直接找零 true-启用 false-不启用
    public boolean isChangeDirectOpen(String strDecimalValue)
    {
        // No trimming is done, so a value read with a trailing newline gives false.
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用玻璃除雾 true-启用 false-不启用
    public boolean isGlassDemisOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用未购物找零 true-启用 false-不启用
    public boolean isNoSaleGiveChangeOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用APP出货 true-启用 false-不启用
    public boolean isAppVendOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用记录满关闭 true-启用 false-不启用
    public boolean isRecordFullClosingOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用零钱不足时的纸币处理 true-启用 false-不启用
    public boolean isLowChangeBillOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用咖啡出货 true-启用 false-不启用
    public boolean isWithCoffeeVendOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否显示支付选项 true-显示 false-不显示
    public boolean isShowOptionForPaymentOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用无赠品停售 true-启用 false-不启用
    public boolean isNoDonateItemStopOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 出钞方式 true-"1" false-其他
    public boolean isPayOutBillMethodOpen(String strDecimalValue)
    {
        // Reports only whether the value is "1"; what any other value selects is not decided here.
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用遥控 true-启用 false-不启用
    public boolean isRemoteControlOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用支付宝 true-启用 false-不启用
    public boolean isAlipayOpen(String strDecimalValue)
    {
        // Each payment check reads its own value, so the Alipay and WeChat Pay flags can be on at
        // the same time.
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用微信支付 true-启用 false-不启用
    public boolean isWechatPayOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用报警 true-启用 false-不启用
    public boolean isAlarmOpen(String strDecimalValue)
    {
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
    
    // 是否启用开关机 true-启用 false-不启用
    public boolean isPowerOnOffOpen(String strDecimalValue)
    {
        // This check uses the same exact "1" match; false covers both "0" and unexpected input,
        // and the result cannot tell these apart.
        if ("1".equals(strDecimalValue))
        {
            return true;
        }
        
        return false;
    }
}
