/*
 * Formats temperature display strings that may hold several "|"-separated readings, one per
 * position. getTempAdjusted adds per-position offsets read from the key-value store.
 * getTempAdjustedF converts readings to Fahrenheit when ENTempType is 1. Both split the input,
 * transform each part and rejoin with "|", so the number of parts is kept. Java's split drops
 * trailing empty parts, so "5|" comes back as "5".
 */
package com.tallanor.tools.utils;

import android.text.TextUtils;

import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.math.BigDecimal;

public class TempAdjustUtils {

    /**
     * 摄氏度调节后展示的温度
     *
     * @param type
     * @return
     */
    public static String getTempAdjusted(String type) {
        // Input containing "--" anywhere is returned unchanged, as is empty or null input.
        if (TextUtils.isEmpty(type) || type.contains("--")) {
            return type;
        }
        StringBuffer sBuffer = new StringBuffer();
        // The offsets use the same "|" layout as the readings, and "0" is the default. For
        // example, readings "5|8" with offsets "1|-2" give "6|6".
        String xdValue = KeyValueStorage.getString("TEMPERATURE_ADJUST_VALUE", "0");
        String[] adjustVlues;
        String[] temptvulues;
        if (xdValue.contains("|")) {
            adjustVlues = xdValue.split("\\|");
        } else {
            adjustVlues = new String[1];
            adjustVlues[0] = xdValue;
        }

        if (type.contains("|")) {
            temptvulues = type.split("\\|");
        } else {
            temptvulues = new String[1];
            temptvulues[0] = type;
        }

        for (int i = 0; i < temptvulues.length; i++) {
            // A reading that has no offset at its position, or where either value is not numeric,
            // is appended unchanged. BigDecimal addition keeps scale, so "5.0" plus "1" gives
            // "6.0".
            if (adjustVlues.length > i &
                    TcnUtility.isNumeric(temptvulues[i]) &&
                    TcnUtility.isNumeric(adjustVlues[i])) {
                BigDecimal dValue1 = new BigDecimal(temptvulues[i]);
                BigDecimal dValue2 = new BigDecimal(adjustVlues[i]);
                sBuffer.append(dValue1.add(dValue2));
            } else {
                sBuffer.append(temptvulues[i]);
            }
            if (i != temptvulues.length - 1) {
                sBuffer.append("|");
            }
        }
        return sBuffer.toString();
    }

    /**
     * 摄氏度调节后展示的特殊数据
     *
     * @param type
     * @return
     */
    public static String getTempAdjustedF(String type) {
        // Only the exact string "--" passes through unchanged, unlike getTempAdjusted, which
        // checks for any occurrence of "--".
        if (TextUtils.isEmpty(type) || type.equals("--")) {
            return type;
        }
        StringBuffer sBuffer = new StringBuffer();
        String[] temptvulues;

        if (type.contains("|")) {
            temptvulues = type.split("\\|");
        } else {
            temptvulues = new String[1];
            temptvulues[0] = type;
        }

        for (int i = 0; i < temptvulues.length; i++) {
            if (TcnUtility.isNumeric(temptvulues[i])) {
                BigDecimal dValue1 = new BigDecimal(temptvulues[i]);
                // Numeric readings are truncated with intValue before conversion, so "5.7" is
                // converted as 5. If ENTempType is neither 0 nor 1, nothing is appended for the
                // value, and only the separators remain.
                if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 1) {
                    sBuffer.append(TcnUtility.getTempCchangeF(dValue1.intValue()));
                } else if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 0) {
                    sBuffer.append(dValue1);
                }
            } else {
                //非数值字段：华氏模式下整数转换为华氏度，其余原样展示
                if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 1) {
                    // In Fahrenheit mode, parts that fail isNumeric but pass isDigital are parsed
                    // with Integer.valueOf and converted. Any other part is shown as is.
                    if (TcnUtility.isDigital(temptvulues[i]))
                        sBuffer.append(TcnUtility.getTempCchangeF(Integer.valueOf(temptvulues[i])));
                    else
                        sBuffer.append(temptvulues[i]);
                } else if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 0) {
                    sBuffer.append(temptvulues[i]);
                }
            }
            if (i != temptvulues.length - 1) {
                sBuffer.append("|");
            }
        }
        return sBuffer.toString();
    }

}
