/*
 * Routes KeyEvents from a scan gun or keyboard into a ScanGunKeyEventHelper and forwards each
 * finished result to an Android Handler as a Message. A process-wide instance comes from
 * instance(). Results reach no one until setSendHandler has supplied a handler; before that they
 * are silently dropped. The helper calls back into the inner listener, which turns the helper's
 * key-type numbers into TcnCMDDef message codes and places the text in msg.obj.
 */
package com.tallanor.cpt_controller.usb.scangun;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.def.TcnCMDDef;

public class ScanGunController {
	
	private static final String TAG = "ScanGunController";
	
    private static ScanGunController s_m;
    
    private ScanGunKeyEventHelper mScanGunKeyEventHelper;
    private ScanSuccessListener mScanSuccessListener = null;
    private volatile Handler m_SendHandler = null;
    
    /**
     * The helper creates its own Handler here, so the first instance() call must run on a thread
     * that has a Looper.
     */
    public ScanGunController()
    {
    	mScanSuccessListener = new ScanSuccessListener();
    	this.mScanGunKeyEventHelper = new ScanGunKeyEventHelper(mScanSuccessListener);
    }
    
    public static synchronized ScanGunController instance()
    {
        if (s_m==null)
        {
            s_m = new ScanGunController();
        }
        return s_m;
    }
    
    /**
     * The handler can be replaced at any time. Slot lengths below 2 are raised to 2, so 0 or 1
     * becomes 2. The helper ends typed input as soon as its key-up buffer reaches this length.
     */
    public void setSendHandler(Handler handler, int iSlotOkDecode, boolean bUseScanCardId)
    {
    	m_SendHandler = handler;
    	
    	if( null != mScanGunKeyEventHelper )
    	{
    		if( iSlotOkDecode < 2 )
    		{
    			iSlotOkDecode = 2;
    		}
    		
    		mScanGunKeyEventHelper.setSlotLengthCount(iSlotOkDecode);
    		mScanGunKeyEventHelper.setUseCardIdScan(bUseScanCardId);
    		
        	TcnVendIF.getInstance().LoggerInfo(TAG, " init scan ---" + bUseScanCardId);
    	}
    }

    public void setOneKeyData(boolean bOneKeyData)
    {
        if( null != mScanGunKeyEventHelper )
        {
            mScanGunKeyEventHelper.setOneKeyData(bOneKeyData);
        }
    }
    
    // 接收消息
 	private void sendReceiveData(int what, int arg1, int arg2, Object obj)
 	{
 		if( null == m_SendHandler )
 		{
 			return;
 		}
 		
 		// Every caller passes -1 for arg1 and arg2, so the payload is carried only in what and
 		// obj.
 		Message msg = m_SendHandler.obtainMessage();
 		msg.what = what;
 		msg.arg1 = arg1;
 		msg.arg2 = arg2;
 		msg.obj  = obj;
 		m_SendHandler.sendMessage(msg);
 		
 	}
 	
 	
    public boolean analysisKeyEvent(KeyEvent event)
    {
    	if( null != mScanGunKeyEventHelper )
    	{
    		return mScanGunKeyEventHelper.analysisKeyEvent(event);
    	}
    	
    	return false;
    }
    
    private class ScanSuccessListener implements ScanGunKeyEventHelper.OnScanSuccessListener
	{
		@Override
		public void onScanSuccess(int eKeyType, String barcode)
		{
			//如果是刷卡就全部当成回车
			if( mScanGunKeyEventHelper.isUseCardIdScan() )
			{
				// In card mode, every key type, including Enter, cancel and back, becomes plain
				// scan data.
				sendReceiveData(TcnCMDDef.SCAN_GUN_KEY_GET_DATA,-1, -1, barcode);
			}
			else
			{
				// The numbers are the helper's KEY_TYPE constants: 7 input end, 5 cancel, 6 enter,
				// 4 press up, 8 back. Anything else, such as 1 for the delayed key-down result, is
				// sent as SCAN_GUN_KEY_GET_DATA.
				if( 7 == eKeyType )
				{
					sendReceiveData(TcnCMDDef.KEY_TYPE_INPUT_END,-1, -1, barcode);
				}
				else if(5 == eKeyType)
				{
					sendReceiveData(TcnCMDDef.KEY_TYPE_CANCEL,-1, -1, barcode);
				}
				else if(6 == eKeyType)
				{
					sendReceiveData(TcnCMDDef.KEY_TYPE_ENTER,-1, -1, barcode);
				}
				else if(4 == eKeyType)
				{
					sendReceiveData(TcnCMDDef.KEY_TYPE_PRESS_UP,-1, -1, barcode);
				}
				else if(8 == eKeyType)
				{
					sendReceiveData(TcnCMDDef.KEY_TYPE_BACK,-1, -1, barcode);
				}
				else
				{
					sendReceiveData(TcnCMDDef.SCAN_GUN_KEY_GET_DATA,-1, -1, barcode);
				}
			}


		}
	}
}
