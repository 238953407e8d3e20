/*
 * Stand-in for the face-pay (smile to pay) SDK, not served: com.alipay.zoloz.smile2pay.logger.Log, writes to the Android log.
 */
package com.alipay.zoloz.smile2pay.logger;

public class Log {
    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable cause) {
        android.util.Log.e(tag, msg, cause);
    }
}
