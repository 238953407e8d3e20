/*
 * Logs debug lines under one tag: before the update config exists every message is logged with a
 * prefix, afterwards only when debug is set.
 */
package com.ys.self_checker;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "DownloadApkLib";

    public static void debug(String msg) {
        if (SelfChecker.getInstance().getUpdateConfig()==null){
            Log.d(TAG, "请先初始化更新配置:" + msg);
        }else {
            if (SelfChecker.getInstance().getUpdateConfig().isDebug()) {
                Log.d(TAG, msg);
            }
        }
    }
}
