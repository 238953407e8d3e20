/*
 * A spring drive built on DriveSpringBase and used as a lazily created singleton. init runs the
 * base setup, registers the object with the default EventBus, and queues a delayed query command.
 * OnInitInHandlerThread attaches the drive's handler to two serial ports and then opens each one.
 */
package com.tallanor.cpt_drives.DriveControl.meituan;

import android.os.Handler;

import android_serialport_api.SerialPortController;

import com.tallanor.cpt_drives.DriveControl.base.DriveSpringBase;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;

public class DriveMiTuanSpring extends DriveSpringBase
{
	private static final String TAG = "DriveMiTuanSpring";
	
	private  static DriveMiTuanSpring m_Instance = null;
	public static final int CMD_QUERY_SLOTNO_EXISTS_ALL = 10000;
	
	/**
	 * synchronized, so concurrent first calls still create only one instance.
	 */
	public synchronized static DriveMiTuanSpring getInstance() 
	{
		if (m_Instance == null)
		{
			m_Instance = new DriveMiTuanSpring();
		}
		return m_Instance;
	}
	
	@Override
	public void init(Handler handler) 
	{
		super.init(handler);
		
		// Calling init a second time on the singleton would make EventBus throw, because the same
		// subscriber cannot be registered twice.
		EventBus.getDefault().register(this); 
		
		//查询所有货道有无货
		sendMessageDelay(false, CMD_QUERY_SLOTNO_EXISTS_ALL, 1, 2, 1000L, 1);
	}
	
	@Override
	public void OnInitInHandlerThread() 
	{
		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnInitInHandlerThread", "getBoardSerPortSecond: "+ TcnShareUseData.getInstance().getBoardSerPortSecond());

		// The handler is attached before each port is opened, for both the second and the third
		// port.
		SerialPortController.getInstance().setHandlerNew(m_DriveHandler);
		SerialPortController.getInstance().openSerialPortNew(51, "SERVERDEVICE", "MAINBAUDRATE");
		
		SerialPortController.getInstance().setHandlerThird(m_DriveHandler);
		SerialPortController.getInstance().openSerialPortThird(51, "DEVICETHIRD", "MAINBAUDRATE");
	}
	
	/**
	 * Adds no behaviour and delegates straight to the base implementation.
	 */
	@Override
	public void reqShipStep(int serial, int springNo, boolean bFlag) 
	{
		super.reqShipStep(serial, springNo, bFlag);
	}
	
}
