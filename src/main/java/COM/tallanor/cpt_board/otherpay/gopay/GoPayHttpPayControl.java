/*
 * Lazily creates a single GoPayHttpPayControl with double-checked locking and, on init, creates
 * its GoPayHttpPayRequest in the inherited httpPayBase field. It sends logging to TcnBoardIF and
 * gives the base class fixed handler values 0 and 5001.
 */
package com.tallanor.cpt_board.otherpay.gopay;

import com.tallanor.cpt_board.otherpay.HttpPayControlBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

public class GoPayHttpPayControl extends HttpPayControlBase {
    /**
     * Volatile, so the double-checked locking in getInstall never hands another thread a partly
     * built instance.
     */
    static volatile GoPayHttpPayControl httpPayControl;


    public static HttpPayControlBase getInstall() {
        if (httpPayControl == null) {
            synchronized (GoPayHttpPayControl.class) {
                if (httpPayControl == null) {
                    httpPayControl = new GoPayHttpPayControl();
                }
            }
        }
        return httpPayControl;
    }

    @Override
    protected void logx(String s) {
        TcnBoardIF.getInstance().LoggerDebug(GoPayHttpPayControl.class.getSimpleName(), s);
    }

    @Override
    public void init() {
        if (httpPayBase == null) {
            // Locks on this instance, so only one GoPayHttpPayRequest is created per control
            // object even if init races.
            synchronized (GoPayHttpPayControl.this) {
                if (httpPayBase == null) {
                    httpPayBase = new GoPayHttpPayRequest();
                }
            }
        }
    }

    @Override
    protected int getHanderMsg() {
        return 0;
    }

    @Override
    protected int getHanderWhat() {
        return 5001;
    }
}
