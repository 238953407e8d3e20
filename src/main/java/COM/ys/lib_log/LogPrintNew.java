/*
 * Keeps one shared logger object, made on first use, whose methods build a prefix from their
 * arguments and pass the message to ALog.aTag under a tag.
 */
package com.ys.lib_log;

public class LogPrintNew {

    private static volatile LogPrintNew m_Instance = null;

    public static LogPrintNew getInstance() {
        // The first call builds the instance while holding the class lock, so threads calling at
        // the same time all get the same object.
        synchronized (LogPrintNew.class) {
            if (m_Instance == null) {
                synchronized (LogPrintNew.class) {
                    if (m_Instance == null) {
                        m_Instance = new LogPrintNew();
                    }
                }
            }
        }
        return m_Instance;
    }

    /**
     * 打印DEBUG日志大函数
     **/
    public void LoggerDebug(String aFacilityTag, String aFacilityName, String aFuncName, String format) {
        // Joins name, function and text with single spaces; for example ("Net","Http","get","ok")
        // sends "Http get ok" under tag "Net".
        ALog.aTag(aFacilityTag, aFacilityName + " " + aFuncName + " " + format);
    }

    /**
     * 打印DEBUG日志大函数
     **/
    public void LoggerDebugNoTitle(String aFuncName, String format) {
        // For example ("init","done") sends "init ----> done" under the fixed tag "AppUI".
        ALog.aTag("AppUI", aFuncName + " ----> " + format);
    }

    /**
     * 打印INFO日志大函数
     **/
    public void LoggerInfo(String aFacilityTag, String aFacilityName, String aFuncName, String format) {

        ALog.aTag(aFacilityTag, aFacilityName + " " + aFuncName + " " + format);
    }

    /**
     * 打印ERROR日志大函数
     **/
    public void LoggerError(String aFacilityTag, String aFacilityName, String aFuncName, String format) {
        ALog.aTag(aFacilityTag, aFacilityName + " " + aFuncName + " " + format);
    }
}
