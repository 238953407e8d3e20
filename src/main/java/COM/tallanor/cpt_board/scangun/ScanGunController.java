/*
 * Forwards barcodes from a keyboard-emulating scan gun to a caller's Handler. Key events go
 * through analysisKeyEvent to a ScanGunKeyEventHelper, which assembles the characters and calls
 * back ScanSuccessListener. That listener turns the helper's key type into a message `what` code
 * and posts it through the Handler set by setSendHandler. Until setSendHandler is called, finished
 * scans are dropped.
 */
package com.tallanor.cpt_board.scangun;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/**
*
* 扫码接口 扫描枪
*
*/

public class ScanGunController {
	private static final String TAG = "ScanGunController";
	
	private volatile Handler m_SendHandler = null;
	
	private static ScanGunController	s_m = null;
	
	public static final int SCAN_GUN_KEY_GET_DATA   = 0x276;
	public static final int KEY_TYPE_SCAN_UP 		= 0x277;
	public static final int KEY_TYPE_PRESS_UP 		= 0x27A; // 按键抬起方式得到的扫码数据
	public static final int KEY_TYPE_CANCEL 		= 0x27B; // 取消扫码
	
	//监听主板接收到扫描的值，解析完整的数值
	private ScanSuccessListener mScanSuccessListener = null;
	private ScanGunKeyEventHelper mScanGunKeyEventHelper = null;

	/**
	 * Lazily creates one shared instance; synchronized, so threads calling it at the same time
	 * still get the same object.
	 */
	public static synchronized ScanGunController instance() {
		if (s_m == null) {
			s_m = new ScanGunController();
		}
		return s_m;
	}

	public ScanGunController() {
		mScanSuccessListener = new ScanSuccessListener();
		mScanGunKeyEventHelper = new ScanGunKeyEventHelper(mScanSuccessListener);
	}

	public void setSendHandler(Handler handler, int slotLengthCount, boolean bIsUseCardIdScan) {
		m_SendHandler = handler;
		
		if (mScanGunKeyEventHelper != null) {
			// Minimum length is 2: for example 0 or 1 becomes 2, and 5 stays 5.
			mScanGunKeyEventHelper.setSlotLengthCount(slotLengthCount < 2 ? 2 : slotLengthCount);
			mScanGunKeyEventHelper.setUseCardIdScan(bIsUseCardIdScan);
		}
	}
	
	private class ScanSuccessListener implements ScanGunKeyEventHelper.OnScanSuccessListener {

		@Override
		public void onScanSuccess(int keyType, String barcode) {
			// In card-id mode the helper's key type is ignored, and every result goes out as
			// SCAN_GUN_KEY_GET_DATA.
			if (mScanGunKeyEventHelper.isUseCardIdScan()) { // 仅启用 卡号 扫码
				sendReceiveData(SCAN_GUN_KEY_GET_DATA, -1, -1, barcode);
				return;
			}
			
			// 通用扫码枪
			if (ScanGunKeyEventHelper.KEY_TYPE_PRESS_UP == keyType) {
				sendReceiveData(KEY_TYPE_PRESS_UP, -1, -1, barcode);
			} else if (ScanGunKeyEventHelper.KEY_TYPE_CANCEL == keyType) {	
				sendReceiveData(KEY_TYPE_CANCEL, -1, -1, barcode);
			} else {
				sendReceiveData(SCAN_GUN_KEY_GET_DATA, -1, -1, barcode);
			}
		}
	}
	
	private void sendReceiveData(int what, int arg1, int arg2, Object obj) {
		// Reading the volatile field once means a concurrent setSendHandler cannot change the
		// handler between the null check and the send.
		Handler handler = this.m_SendHandler;
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();  
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	
	public void analysisKeyEvent(KeyEvent event){
		if (mScanGunKeyEventHelper != null) {
			mScanGunKeyEventHelper.analysisKeyEvent(event);
		}
	}
}
