/*
 * Static debug logger that uses the same fixed tag strings as HeatShipStrategy.logX.
 */
package com.tallanor.tools.bean.heat;

import com.tallanor.logger.TcnLog;

public class LocalBaseData {
    public static void logX(String data){
        TcnLog.getInstance().LoggerDebug("putMagnetronData", "putMagnetronData", "putMagnetronData", data);
    }

}
