package com.ys.log;

import android.util.Log;

/**
 * Static entry of the library log: every call goes through one LogPrinter, so that the printer
 * finds the caller's frame at the depth it reads.
 */
public final class YsLog {

    private static LogPrinter sPrinter = new YsPrinter();

    private YsLog() {
    }

    public static void setAdapter(LogAdapter adapter) {
        sPrinter.setAdapter(adapter);
    }

    public static void v(String msg) {
        log(Log.VERBOSE, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, msg);
    }

    public static void w(String msg) {
        log(Log.WARN, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, msg);
    }

    public static void e(Throwable e) {
        log(Log.ERROR, Log.getStackTraceString(e));
    }

    private static void log(int level, String msg) {
        switch (level) {
            case Log.VERBOSE:
                sPrinter.v(msg);
                break;
            case Log.DEBUG:
                sPrinter.d(msg);
                break;
            case Log.WARN:
                sPrinter.w(msg);
                break;
            default:
                sPrinter.e(msg);
                break;
        }
    }
}
