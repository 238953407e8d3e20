package com.ys.lib_log;

import android.content.Context;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;

/**
 * The app's logcat-and-file log: hands on to utilcode's LogUtils, whose config carries the
 * switches, directory, prefix, filters and days that callers chain after init. A day's lines go
 * to the file prefix-yyyy-MM-dd.txt of the directory, the name that the log upload looks for
 * (LogUtils itself would name it prefix_yyyy_MM_dd_process.txt).
 */
public final class ALog {

    private ALog() {
    }

    public static LogUtils.Config init(Context context) {
        return LogUtils.getConfig().setFileWriter((file, content) -> {
            File logUtilsFile = new File(file);
            String prefix = LogUtils.getConfig().getFilePrefix();
            String date = logUtilsFile.getName().substring(prefix.length() + 1, prefix.length() + 11).replace('_', '-');
            FileIOUtils.writeFileFromString(new File(logUtilsFile.getParentFile(), prefix + "-" + date + ".txt"), content, true);
        });
    }

    public static void dTag(String tag, Object... contents) {
        LogUtils.dTag(tag, contents);
    }

    public static void iTag(String tag, Object... contents) {
        LogUtils.iTag(tag, contents);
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
