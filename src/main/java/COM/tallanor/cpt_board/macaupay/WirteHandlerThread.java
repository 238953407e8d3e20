/*
 * A HandlerThread subclass whose constructor only passes the thread name on.
 */
package com.tallanor.cpt_board.macaupay;

import android.os.HandlerThread;

public class WirteHandlerThread extends HandlerThread {

    public WirteHandlerThread(String name) {
        super(name);
    }
}
