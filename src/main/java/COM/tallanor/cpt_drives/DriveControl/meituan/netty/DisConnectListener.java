/*
 * Callback that clears the client's connection flag on channel loss.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.netty;

public interface DisConnectListener {
    void disConnect();
}
