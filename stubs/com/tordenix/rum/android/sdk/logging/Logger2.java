/*
 * Stand-in for com.tordenix.rum.android.sdk.logging.Logger2 of the vendor's RUM SDK, not served:
 * formats the message (String.format) and writes it to the Android log.
 */
package com.tordenix.rum.android.sdk.logging;

import android.util.Log;

public class Logger2 {
    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}
