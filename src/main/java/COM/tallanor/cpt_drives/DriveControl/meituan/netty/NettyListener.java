/*
 * Callbacks for received lines, read-idle heartbeat timeouts and connection failures, reported
 * with their failure count.
 */
package com.tallanor.cpt_drives.DriveControl.meituan.netty;

public interface NettyListener {
     byte STATUS_CONNECT_SUCCESS = 1;
     byte STATUS_CONNECT_CLOSED = 2;
     byte STATUS_CONNECT_ERROR = 0;

    /**
     * 消息事件处理
     */
     void onMessageResponse(String bytes);

    void onHeartEventTriggered();

     void onServiceStatusConnectChanged(int statusCode, String msg);
}
