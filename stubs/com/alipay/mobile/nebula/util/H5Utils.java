/*
 * Stand-in for the Alipay mini-program container (nebula, not served): com.alipay.mobile.nebula.util.H5Utils, reads a string from a JSON body ("" when absent).
 */
package com.alipay.mobile.nebula.util;

import com.alibaba.fastjson.JSONObject;

public class H5Utils {
    public static String getString(JSONObject body, String key) {
        if (body == null) {
            return "";
        }
        String value = body.getString(key);
        return value == null ? "" : value;
    }
}
