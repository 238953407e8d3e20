/*
 * Stand-in for the Alipay mini-program container (nebula, not served): com.alipay.mobile.nebula.util.H5Log, writes to the Android log.
 */
package com.alipay.mobile.nebula.util;

import android.util.Log;

public class H5Log {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
