package com.tallanor.tools.utils.fileUtil;

import com.tallanor.tools.utils.TcnUtility;

/**
 * The log of the visual box's clean-ups: one line a message, with its time, in a file a day under
 * TcnBoxLog on the external storage.
 */
public class TcnBoxLogUtil {

    public static synchronized void Log(String msg) {
        String day = TcnUtility.getTime("yyyyMMdd");
        TcnUtility.writeDataToFile(true, "/TcnBoxLog", day + ".txt", TcnUtility.getTime("HH:mm:ss.SSS") + " " + msg);
    }
}
