package com.tallanor.cpt_board.pos.unionpay_qrcode.sdk;

import com.tallanor.logger.TcnLog;

/**
 * The pay code's debug log, into the board's log.
 */
public class LogUtil {

    public static void debug(String message) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "LogUtil", "debug", message);
    }
}
