/*
 * Stand-in for the Marshall cashless-reader SDK (com.bitmick), which no registry serves. Only the
 * members that NaYaCardControl and SerialTool call. This one: the SDK's log, on android.util.Log.
 */
package com.bitmick.utils;

public class Log {
    private static final String TAG = "bitmick";

    public static void d(String tag, String msg) {
        android.util.Log.d(TAG, tag + " " + msg);
    }
}
