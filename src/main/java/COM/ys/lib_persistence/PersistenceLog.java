/*
 * Sends text through the shared logger under tag "lib_persistence", with function name "log".
 */
package com.ys.lib_persistence;

import com.ys.lib_log.LogPrintNew;

public class PersistenceLog extends LogPrintNew {
    public static void log(String className, String text) {
        getInstance().LoggerDebug("lib_persistence", className, "log", text);
    }
}
