package com.ys.lib_log;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

/**
 * The app's logcat-and-file log: hands on to utilcode's LogUtils, whose config carries the
 * switches, directory, prefix, filters and days that callers chain after init.
 */
public final class ALog {

    private ALog() {
    }

    public static LogUtils.Config init(Context context) {
        return LogUtils.getConfig();
    }

    public static void dTag(String tag, Object... contents) {
        LogUtils.dTag(tag, contents);
    }

    public static void wTag(String tag, Object... contents) {
        LogUtils.wTag(tag, contents);
    }

    public static void eTag(String tag, Object... contents) {
        LogUtils.eTag(tag, contents);
    }

    public static void aTag(String tag, Object... contents) {
        LogUtils.aTag(tag, contents);
    }
}
