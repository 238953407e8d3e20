/*
 * Turns USB attach and detach broadcasts into fault messages sent to the board interface.
 * getInstance gives one shared instance, and init must be called with a context before any events
 * arrive, because it registers the receiver on that context for both USB actions at priority 500.
 * Attach is reported as code 10003 and detach as 10004, each with fault type "2" and zero for the
 * first two arguments.
 */
package com.tallanor.cpt_board.board.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;

public class UsbDeviceReceive 
{
    /*
     * 用于Debug调试
     */
    private static final String TAG = "UsbDeviceReceive";

    /*
     * static 对象
     */
    private static UsbDeviceReceive mInstance = null;
    
    
    /*
     * 对象 
     */
    private Context m_context = null;
    
    /**
     * Creates the instance lazily; synchronized so concurrent first calls all get the same object.
     */
    public static synchronized UsbDeviceReceive getInstance()
    {
        if (mInstance == null) 
        {
            mInstance = new UsbDeviceReceive();
        }
        return mInstance;
    }
    
    public  void init(Context ms_context)
    {
        logX("init");
        // The stored context is the one the receiver is registered on.
        m_context = ms_context;
        IntentFilter filter = new IntentFilter();

        //USB 插入
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
       //USB 拔出
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        filter.setPriority(500);
        m_context.registerReceiver(mUsbReceiver, filter);
    }
    
    private BroadcastReceiver mUsbReceiver =new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            String action = intent.getAction();
            
            // Any action other than the two registered ones falls through both branches and is
            // ignored.
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) 
            {
                // The fault code goes out as a decimal string.
                TcnBoardIF.getInstance().sendMessageFaults(0, 0, "2", String.valueOf(10003),"\u68c0\u6d4b\u5230USB\u8bbe\u5907\u94fe\u63a5");
            }
            else if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action))
            {
                TcnBoardIF.getInstance().sendMessageFaults(0, 0, "2", String.valueOf(10004),"\u68c0\u6d4b\u5230USB\u8bbe\u5907\u65ad\u5f00\u94fe\u63a5");
            }
        }
    };
    private  void logX(String data)
    {
        TcnLog.getInstance().LoggerDebug(TAG, TAG, "logX()", "logX() data: " + data);
    }
}
