/*
 * Builds barcode strings from the key events a scan gun types, and reports each finished code to
 * an OnScanSuccessListener with a key type. Key-down characters collect in one buffer, which is
 * flushed on Enter or after 500 ms with no new key. Unless card-id mode is on, key-up characters
 * also collect in a second buffer. That buffer is flushed on Enter, on reaching the slot length,
 * or after 1500 ms of quiet, and Backspace cancels it. Both kinds of flush run as Runnables on the
 * Handler created in the constructor. In general mode one scan can therefore report twice, once as
 * KEY_TYPE_SCAN_DOWN and once as KEY_TYPE_PRESS_UP.
 */
package com.tallanor.cpt_board.scangun;

import android.os.Handler;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;

public class ScanGunKeyEventHelper {
	private static final String TAG = "ScanGunKeyEventHelper";

	public static final int KEY_TYPE_SCAN_DOWN = 0x01;
	public static final int KEY_TYPE_SCAN_UP   = 0x02;
	public static final int KEY_TYPE_PRESS_UP = 0x04;
	public static final int KEY_TYPE_CANCEL = 0x05;

	/**
	 * When the key-up buffer reaches this length, it is reported at once instead of waiting out
	 * the 1500 ms delay.
	 */
	private volatile int   m_iSlotLengthCount = 2; // 达到此长度即认为扫码内容完整
	
	/**
	 * Quiet time after the last key-down before the key-down buffer is reported. Each new key
	 * restarts it.
	 */
	private static final long MESSAGE_DELAY = 500;
	/**
	 * Quiet time after the last key-up before the key-up buffer is reported.
	 */
	private static final long MESSAGE_PRESS_DELAY = 1500;
	
	private String mDeviceName;
	private boolean mCaps;
	private StringBuffer mStringBufferResult;
	private StringBuffer mStringKeyPressUpBufferResult ;
	
	/**
	 * When true, key-up events are ignored, and only the key-down buffer produces results.
	 */
	private volatile boolean m_bUseCardIdScan = false; // 是否只启用 卡号 扫码
	
	
	/**
	 * 这里创建Handler是延时，根据实际需求是否需要
	 * 也不可完全依赖此延时，不同的设备结束时间是不一样。
	 * 可根据实际需求修改此值
	 */
	private final Handler mHandler;
	private final Runnable mScanningFishedRunnable;
	private final Runnable mFishedKeyPressUpRunnable;
	private OnScanSuccessListener mOnScanSuccessListener;
	
	/**
	 * new Handler() binds to the Looper of the constructing thread, so both flush Runnables and
	 * the listener callbacks they trigger run on that thread.
	 */
	public ScanGunKeyEventHelper(OnScanSuccessListener listener){
		mOnScanSuccessListener = listener;
		mStringBufferResult = new StringBuffer();
		mStringKeyPressUpBufferResult = new StringBuffer();
		mHandler = new Handler();
		mScanningFishedRunnable = new Runnable() {
			@Override
			public void run() {
				performScanSuccess(KEY_TYPE_SCAN_DOWN);
			}
		};
		mFishedKeyPressUpRunnable = new Runnable() {
			@Override
			public void run() {
				performScanSuccess(KEY_TYPE_PRESS_UP);
			}
		};
	}
	
	public void setSlotLengthCount(int iSlotLengthCount) {
		m_iSlotLengthCount = iSlotLengthCount;
	}
	
	public void setUseCardIdScan(boolean bIsUseCardIdScan) {
		m_bUseCardIdScan = bIsUseCardIdScan;
	}
	
	public boolean isUseCardIdScan() {
		return m_bUseCardIdScan;
	}
	
	/**
	 * 判断是否是扫描枪的按键事件
	 **/
	@Deprecated
	public boolean isScanGunEvent(KeyEvent event){
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "ScanGunKeyEventHelper", "isScanGunEvent", "isScanGunEvent getName : "+event.getDevice().getName()+" mDeviceName: "+mDeviceName);
		return event.getDevice().getName().equals(mDeviceName);
	}
	
	/**
	 * 判断设备是否连接了扫描枪，目前始终返回false
	 * @return
	 */
	public boolean hasScanGun() {
		return false;
	}

	/**
	 * Takes the buffer that matches the key type and empties it, so the next scan starts fresh.
	 * The result goes to the listener even when it is empty.
	 */
	private void performScanSuccess(int keyType){
		if (m_bUseCardIdScan) {
			String result = mStringBufferResult.toString();
			// 清理缓存
			mStringBufferResult.setLength(0);
			TcnBoardIF.getInstance().LoggerDebug(TAG, "performScanSuccess CardId barcode: " + result+" keyType: "+keyType);
			if(mOnScanSuccessListener != null){
				mOnScanSuccessListener.onScanSuccess(keyType, result);
			}
			return;
		}
		
		String result = null;
		// For KEY_TYPE_CANCEL both buffers are emptied and result stays null, so the listener
		// receives a null barcode.
		if (KEY_TYPE_PRESS_UP == keyType) {
			result = mStringKeyPressUpBufferResult.toString();
			// 清理缓存
			mStringKeyPressUpBufferResult.setLength(0);
		} else if (KEY_TYPE_CANCEL == keyType) {
			// 清理缓存
			mStringKeyPressUpBufferResult.setLength(0);
			mStringBufferResult.setLength(0);
		} else {
			result = mStringBufferResult.toString();
			// 清理缓存
			mStringBufferResult.setLength(0);
		}
		
		TcnBoardIF.getInstance().LoggerDebug(TAG, "performScanSuccess barcode: " + result+" keyType: "+keyType);
		
		if(mOnScanSuccessListener != null){
			mOnScanSuccessListener.onScanSuccess(keyType, result);
		}
	}

	/**
	 * 由主页解析传入
	 * @param event
	 */
	public void analysisKeyEvent(KeyEvent event){
		// This must be called with both the down and up event of each key, because each buffer is
		// fed by one action.
		int keyCode = event.getKeyCode();
		// Shift state is updated before the character is mapped, so a key typed while Shift is
		// held comes out upper case.
		checkLetterStatus(event);
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			char aChar = getInputCode(event);
			if (aChar != 0x00) {
				mStringBufferResult.append(aChar);
			}
			
			// Enter adds no character and reports the key-down buffer right away, cancelling any
			// pending delayed report.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				mHandler.removeCallbacks(mScanningFishedRunnable);
				mHandler.post(mScanningFishedRunnable);
			} else {
				// Any other key-down restarts the 500 ms timer. A burst of keys therefore gives
				// one report, 500 ms after the last key.
				mHandler.removeCallbacks(mScanningFishedRunnable);
				mHandler.postDelayed(mScanningFishedRunnable, MESSAGE_DELAY);
			}
		} else if(event.getAction() == KeyEvent.ACTION_UP && !m_bUseCardIdScan){
			// 监测到 按下抬起 扫码数据
			char aChar = getInputCode(event);
			if (aChar != 0x00) {
				mStringKeyPressUpBufferResult.append(aChar);
			}
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "ScanGunKeyEventHelper", "analysisKeyEvent", "nalysisKeyEvent keyCode: "+keyCode+" mStringKeyPressUpBufferResult: "+mStringKeyPressUpBufferResult);
			
			// Enter on key-up reports the key-up buffer at once.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				mHandler.removeCallbacks(mFishedKeyPressUpRunnable);
				mHandler.post(mFishedKeyPressUpRunnable);
			} else if (keyCode == KeyEvent.KEYCODE_DEL) { // 取消
				// 按下退格取消扫码
				performScanSuccess(KEY_TYPE_CANCEL);
			} else {
				// With slot length 3, the up events for '1', '2' and '3' make the buffer length 3,
				// so "123" is posted at once. After only "12", the report waits 1500 ms.
				if (mStringKeyPressUpBufferResult.length() >= m_iSlotLengthCount) { // 限制扫码数据长度
					mHandler.removeCallbacks(mFishedKeyPressUpRunnable);
					mHandler.post(mFishedKeyPressUpRunnable);
				} else {
					mHandler.removeCallbacks(mFishedKeyPressUpRunnable);
					mHandler.postDelayed(mFishedKeyPressUpRunnable, MESSAGE_PRESS_DELAY);
				}
			}
		}
	}
	
	/**
	 * Shift down sets capitals, and any other Shift action, such as its release, clears them.
	 * Other keys leave the state unchanged.
	 */
	private void checkLetterStatus(KeyEvent event){
		int code = event.getKeyCode();
		if(code == KeyEvent.KEYCODE_SHIFT_LEFT || code == KeyEvent.KEYCODE_SHIFT_RIGHT){
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				mCaps = true;
			}else {
				mCaps = false;
			}
		}
	}
	
	/**
	 * Letters and digits are found by offset from KEYCODE_A or KEYCODE_0. For example, KEYCODE_C
	 * is two past KEYCODE_A, giving 'c', or 'C' while Shift is held. Keys without a mapping return
	 * 0x00, and callers skip that value.
	 */
	private char getInputCode(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
			// a--z
			char base = (mCaps ? 'A' : 'a');
			return (char) (base + (keyCode - KeyEvent.KEYCODE_A));
		} else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			// 0--9
			return (char) ('0' + (keyCode - KeyEvent.KEYCODE_0));
		} else {
			// 特殊按键
			char aChar;
			switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:// 回车键
					aChar = 0x00;// 回车不计入扫码内容
					break;
				case KeyEvent.KEYCODE_MINUS:// -
					aChar = (mCaps ? '_' : '-');
					break;
				case KeyEvent.KEYCODE_SLASH:// /
					aChar = '/';
					break;
				case KeyEvent.KEYCODE_BACKSLASH:// 反斜杠
					aChar = (mCaps ? '|' : '\\');
					break;
				case KeyEvent.KEYCODE_PERIOD:
					aChar = '.';
					break;
				default:
					aChar = 0x00;
					break;
			}
			return aChar;
		}
	}
	
	/**
	 * Removes both pending reports and drops the listener, so no callback arrives after this call.
	 */
	public void onDestroy(){
		mHandler.removeCallbacks(mScanningFishedRunnable);
		mHandler.removeCallbacks(mFishedKeyPressUpRunnable);
		mOnScanSuccessListener = null;
	}

	public interface OnScanSuccessListener{
		void onScanSuccess(int keyType, String barcode);
	}

	/**
	 * Returns true only if some connected input device reports exactly the given name.
	 */
	private boolean isInputDeviceExist(String deviceName) {
		int[] deviceIds = InputDevice.getDeviceIds();
		for (int deviceId : deviceIds) {
			InputDevice dev = InputDevice.getDevice(deviceId);
			if (dev.getName().equals(deviceName)) {
				return true;
			}
		}
		return false;
	}
}
