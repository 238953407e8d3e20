/*
 * Holds a protocol type code, a byte payload and an Android Handler, all set by the constructor
 * and read through getters.
 */
package com.tallanor.cpt_server.socket;

import android.os.Handler;

public class MsgEntity {

	private byte[] bytes;
	private Handler mHandler;
	/**
	 * The -1 initializer is always replaced by the constructor.
	 */
	private int mProtocolType = -1;
	
	public MsgEntity(int type, byte[] Bytes, Handler handler){
		mProtocolType = type;
		this.bytes = Bytes; 
		this.mHandler = handler;
	}
	
	public byte[] getBytes() {
		return bytes;
	}
	
	public Handler getHandler(){
		return mHandler;
	}
	
	public int getProtocolType(){
		return mProtocolType;
		
	}
}
