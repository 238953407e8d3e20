/*
 * Names an Android HandlerThread, adding no behaviour beyond the base class.
 */
package com.tallanor.rtsp;

import android.os.HandlerThread;

public class WirteHandlerThread extends HandlerThread {

    public WirteHandlerThread(String name) {
        super(name);
    }
}
