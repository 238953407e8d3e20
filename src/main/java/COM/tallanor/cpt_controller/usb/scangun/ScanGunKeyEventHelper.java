/*
 * Turns a stream of Android KeyEvents into text results. Key-down events build a scan string,
 * which is delivered on Enter or after 500 ms with no further key. When card mode is off, key-up
 * events also build a second, typed-input string. Each key-up character is reported at once. The
 * whole string is delivered on Enter, after m_iSlotLengthCount characters, at once in one-key
 * mode, or after 1500 ms of quiet. Both timers are Runnables on a Handler bound to the
 * constructing thread's Looper, and every result goes to the OnScanSuccessListener tagged with a
 * KEY_TYPE code.
 */
package com.tallanor.cpt_controller.usb.scangun;

import android.os.Handler;
import android.view.InputDevice;
import android.view.KeyEvent;

public class ScanGunKeyEventHelper
{
	public static final int KEY_TYPE_SCAN_DOWN = 1;
	public static final int KEY_TYPE_SCAN_UP = 2;
	public static final int KEY_TYPE_PRESS_UP = 4;
	public static final int KEY_TYPE_CANCEL = 5;
	public static final int KEY_TYPE_ENTER = 6;
	public static final int KEY_TYPE_INPUT_END = 7;
	public static final int KEY_TYPE_BACK = 8;

	private static final String TAG = "ScanGunKeyEventHelper";

	/**
	 * Quiet time after the last key-down before the scan string is delivered; the 1500 ms value
	 * below plays the same role for key-up input.
	 */
	private static final long MESSAGE_DELAY = 500;
	private static final long MESSAGE_PRESS_DELAY = 1500;

	private volatile int m_iSlotLengthCount = 2;
	private volatile boolean m_bUseCardIdScan = false;
    private volatile boolean m_bOneKeyData = false;



	public void setSlotLengthCount(int iSlotLength)
	{
		m_iSlotLengthCount = iSlotLength;
	}

    public void setOneKeyData(boolean bOneKeyData)
    {
        m_bOneKeyData = bOneKeyData;
    }

	public void setUseCardIdScan(boolean bUseCardIdScan)
	{
		m_bUseCardIdScan = bUseCardIdScan;
	}

	public boolean isUseCardIdScan()
	{
		return m_bUseCardIdScan;
	}

	/**
	 * Filled on key down in both modes and emptied each time it is delivered.
	 */
	private StringBuffer mStringBufferResult;
	
	/**
	 * Filled on key up only when card mode is off, and emptied on INPUT_END or CANCEL.
	 */
	private StringBuffer mStringKeyPressUpBufferResult;

	private boolean mCaps;

	private String mDeviceName;

	private final Handler mHandler;

	private final Runnable mScanningFishedRunnable;
	private final Runnable mFishedKeyPressUpRunnable;

	private OnScanSuccessListener mOnScanSuccessListener;

	public ScanGunKeyEventHelper(OnScanSuccessListener onScanSuccessListener) 
	{
		this.mOnScanSuccessListener = onScanSuccessListener;
		this.mStringBufferResult = new StringBuffer();
		this.mStringKeyPressUpBufferResult = new StringBuffer();
		this.mHandler = new Handler();
		this.mScanningFishedRunnable = new Runnable()
		{
			@Override
			public void run() 
			{
				performScanSuccess(KEY_TYPE_SCAN_DOWN);
			}
		};

		this.mFishedKeyPressUpRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				performScanSuccess(KEY_TYPE_INPUT_END);
			}
		};
	}

	/**
	 * In card mode every type delivers and then clears the key-down buffer. Otherwise INPUT_END
	 * takes the key-up buffer, CANCEL clears both buffers and delivers null, and any other type
	 * takes the key-down buffer.
	 */
	private void performScanSuccess(int iKeyType)
	{
		if( m_bUseCardIdScan )
		{
			String barcode = mStringBufferResult.toString();
			mStringBufferResult.setLength(0);
			if( mOnScanSuccessListener != null )
			{
				mOnScanSuccessListener.onScanSuccess(iKeyType, barcode);
			}
		}
		else
		{
			String barcode = null;
			if( KEY_TYPE_INPUT_END == iKeyType )
			{
				barcode = mStringKeyPressUpBufferResult.toString();
				mStringKeyPressUpBufferResult.setLength(0);
			}
			else if(KEY_TYPE_CANCEL == iKeyType )
			{
				mStringKeyPressUpBufferResult.setLength(0);
				mStringBufferResult.setLength(0);
			}
			else
			{
				barcode = mStringBufferResult.toString();
				mStringBufferResult.setLength(0);
			}


			if( mOnScanSuccessListener != null )
			{
				mOnScanSuccessListener.onScanSuccess(iKeyType, barcode);
			}
		}

	}

	private void performScanSuccess(int iKeyType, String code)
	{
		if( mOnScanSuccessListener != null )
		{
			mOnScanSuccessListener.onScanSuccess(iKeyType, code);
		}
	}

	public boolean analysisKeyEvent(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		
		// 判断大小写
		checkLetterStatus(event);

		// after checked the caps key
		if (event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			// Enter has no mapping in getInputCode, so it ends the scan without adding a
			// character.
			char code = getInputCode(event);
			if (code != 0) 
			{
				this.mStringBufferResult.append(code);
			}

			if (keyCode == KeyEvent.KEYCODE_ENTER) 
			{
				this.mHandler.removeCallbacks(this.mScanningFishedRunnable);
				this.mHandler.post(this.mScanningFishedRunnable);
			} else 
			{
				// Each key restarts the 500 ms timer, so a fast burst such as a scanner's is
				// delivered once, 500 ms after its last key.
				this.mHandler.removeCallbacks(this.mScanningFishedRunnable);
				this.mHandler.postDelayed(this.mScanningFishedRunnable, MESSAGE_DELAY);
			}
		}
		else if (event.getAction() == KeyEvent.ACTION_UP)
		{
			// 有卡号作为扫码/刷卡,不处理KeyUp事件
			if( m_bUseCardIdScan )
			{
			}
			else
			{
				//非刷卡模式，按硬件键盘来处理
				char code = getInputCode(event);
				if (code != 0)
				{
					this.mStringKeyPressUpBufferResult.append(code);
				}

				if (keyCode == KeyEvent.KEYCODE_ENTER)
				{
					// Enter first delivers ENTER with the key-down buffer, then ends key-up input
					// without waiting.
					performScanSuccess(KEY_TYPE_ENTER);
					//回车后立即结束输入
					this.mHandler.removeCallbacks(this.mFishedKeyPressUpRunnable);
					this.mHandler.post(this.mFishedKeyPressUpRunnable);
				}
				else if(keyCode == KeyEvent.KEYCODE_DEL)
				{
					// Delete cancels the input: both buffers are cleared and the listener receives
					// null.
					performScanSuccess(KEY_TYPE_CANCEL);
				}
				else if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					if(null != mOnScanSuccessListener)
					{
						mOnScanSuccessListener.onScanSuccess(KEY_TYPE_BACK,null);
					}
				}
				else
				{
					// Each key is also reported on its own. A key with no mapping still reports a
					// one-character string holding char 0.
					performScanSuccess(KEY_TYPE_PRESS_UP,String.valueOf(code));
					
					// 一键模式,立即结束
					if( m_bOneKeyData )
					{
						this.mHandler.removeCallbacks(this.mFishedKeyPressUpRunnable);
						this.mHandler.post(this.mFishedKeyPressUpRunnable);
					}
					else if( this.mStringKeyPressUpBufferResult.length() >= m_iSlotLengthCount )
					{
						// 如果满足一定的长度,认为结束
						this.mHandler.removeCallbacks(this.mFishedKeyPressUpRunnable);
						// Example: with a slot length of 2, key-ups for 1 and then 2 end input on
						// the second key and deliver "12" as INPUT_END. With only 1 typed,
						// delivery waits 1500 ms.
						this.mHandler.post(this.mFishedKeyPressUpRunnable);
					} 
					else 
					{
						// 如果未满足条件,则继续读取
						this.mHandler.removeCallbacks(this.mFishedKeyPressUpRunnable);
						this.mHandler.postDelayed(this.mFishedKeyPressUpRunnable, MESSAGE_PRESS_DELAY);
					}
				}
			}
		}
		// Every event is reported as consumed, including key-ups that are ignored in card mode.
		return true;
	}
	
	// 判断大小写
	private void checkLetterStatus(KeyEvent event) 
	{
		int keyCode = event.getKeyCode();
		// Key codes 59 and 60 set mCaps while held down and clear it on their key-up; every other
		// key leaves it unchanged.
		if (keyCode == 60 || keyCode == 59) 
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN) 
			{
				this.mCaps = true;
			} else 
			{
				this.mCaps = false;
			}
		}
	}

	private char getInputCode(KeyEvent event) 
	{
		int keyCode = event.getKeyCode();
		// Worked values: key code 29 gives 97 + 0 = 'a', or 'A' when mCaps is set, and 54 gives
		// 'z'. Codes 7 to 16 give '0' to '9' (7 + 48 - 7 = 48). Both values are computed for every
		// key but returned only inside their range.
		char base = (char) ((this.mCaps ? 65 : 97) + keyCode - 29);
		char base_t = (char) (keyCode + 48 - 7); // 数字
		char base_other = 0;

		if (keyCode >= 29 && keyCode <= 54) 
		{
			return base;
		} else if (keyCode >= 7 && keyCode <= 16)
		{
			return base_t;
		} else
		{
			switch (keyCode) 
			{
				case 73: // '\\'
					return (this.mCaps ? '|' : '\\');
				case 74: // ';'
					return (this.mCaps ? ':' : ';');
				case 76: // '/'
					return '/';

				case 69: // '-'
					return (this.mCaps ? '_' : '-');
				case 56: // '.'
					return '.';
		
				default:
					break;
			}
		}
		// Unmapped keys return char 0, which the callers treat as no character.
		return base_other;
	}

	/**
	 * Cancels both pending timers and drops the listener, so later events still fill the buffers
	 * but deliver no result.
	 */
	public void onDestroy() 
	{
		this.mHandler.removeCallbacks(this.mScanningFishedRunnable);
		this.mHandler.removeCallbacks(this.mFishedKeyPressUpRunnable);
		
		this.mOnScanSuccessListener = null;
	}

	public interface OnScanSuccessListener 
	{
		void onScanSuccess(int eKeyType,String barcode);
	}
	
	
	private boolean isInputDeviceExist(String _deviceName) 
	{
		int[] deviceIds = InputDevice.getDeviceIds();
		for (int deviceId : deviceIds) 
		{
			InputDevice dev = InputDevice.getDevice(deviceId);
			if (dev.getName().equals(_deviceName)) 
			{
				return true;
			}
		}
		return false;
	}

	
	@Deprecated
	public boolean isScanGunEvent(KeyEvent event)
	{
		return event.getDevice().getName().equals(this.mDeviceName);
	}
	
	public boolean hasScanGun()
	{
		boolean handle = false;
		
		return handle;
	}
	
}
