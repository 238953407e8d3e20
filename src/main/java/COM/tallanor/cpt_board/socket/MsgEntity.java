/*
 * Bundles a protocol type code, a raw byte payload and an Android Handler into one holder, set
 * only by the constructor and read back through getters.
 */
package com.tallanor.cpt_board.socket;

import android.os.Handler;

public class MsgEntity {
    private Handler mHandler;
    private int mProtocolType = -1;//解析类型
    private byte[] bytes;


    public MsgEntity(int protocolType,byte[] bytes1, Handler handler) {
        // Stores the caller's array itself, not a copy, so later edits show through getBytes.
        bytes = bytes1;
        mHandler = handler;
        mProtocolType =protocolType;
    }

    public byte[] getBytes() {
        return bytes;
    }


    public Handler getHandler() {
        return mHandler;
    }

    public int getProtocolType() {
        return mProtocolType;
    }
}
