/*
 * Parses decimal int strings and falls back to a default whenever Integer.parseInt throws, as it
 * does for null, empty, non-digit or out-of-range input.
 */
package com.tallanor.tools.utils;

import com.tallanor.logger.TcnLog;

public class MathUtil {
    public static int parseInt(String value,int defaultValue) {
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }
    
    /**
     * Unlike the two-argument form, this one logs the failing value and then returns 0, so a real
     * "0" and a failure give the same result.
     */
    public static int parseInt(String value) {
        int result = 0;
        
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            TcnLog.getInstance().LoggerInfo("", MathUtil.class.getSimpleName(), "\u6570\u503c\u8f6c\u5316\u5f02\u5e38", "value ="+value+" exception:"+e);
            result = 0;
        }
        
        return result;
    }
}
