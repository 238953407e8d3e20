/*
 * Connects UI requests to a power controller on a serial port and sends its replies back. init
 * keeps the vend handler, registers with EventBus and starts a HandlerThread. When that thread's
 * looper is ready, it builds a DeviceHandler and a PowerController on the "PowerSerPort" setting
 * at 9600 baud. eventAsync receives UI messages on EventBus background threads and passes each to
 * the controller by type, while DeviceHandler, which the controller is built with, maps internal
 * codes to UI message codes. m_Device stays null until the looper is ready, so requests that come
 * earlier are dropped by the null checks.
 */
package com.tallanor.cpt_board.board.device.control;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_board.board.device.base.DeviceBase;
import com.tallanor.cpt_board.board.device.power.PowerController;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageDeviceFromUI;
import com.tallanor.tools.drives.DriveMessage;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TcnPowerDeviceControl 
{
	/*
	 * static 对象
	 */
	private static TcnPowerDeviceControl mInstance =null;
	private static final String TAG ="TcnPowerDeviceControl";
	
	/*
     * handler 对象
     */
	private volatile Handler m_ReceiveHandler =null;
	/**
	 * Set by init; while it is null, sendMessageToVendHandler drops every message.
	 */
	private volatile Handler m_driveVendHandler =null;
			
	// 线程
	private static ThreadDevice m_ThreadDevice =null;
	
	/**
	 * Null before the device thread's looper is prepared and after deInit; every use checks for
	 * null first.
	 */
	private DeviceBase m_Device = null;

	
	/*
	 * 指令类型
	 */
	public final static int 	CMD_MODIFY_DISPLAY_HEART = 8;			// 修改显示信息
	
	public static synchronized TcnPowerDeviceControl getInstance() 
	{
		if (mInstance == null) 
		{
			mInstance = new TcnPowerDeviceControl();
		}
		
		return mInstance;
	}
	
	/*
	 * 初始化
	 */
	public void init(Handler ds_driveVendHandler)
	{
		m_driveVendHandler = ds_driveVendHandler;
		/*
		 * 注册事件
		 */
		EventBus.getDefault().register(this);
		
		if (m_ThreadDevice != null)
		{
			m_ThreadDevice.quit();
			m_ThreadDevice = null;
		}
		
		m_ThreadDevice = new ThreadDevice("ThreadDevice");
		m_ThreadDevice.start();
	}

	public void deInit()
	{
		// Unregistering first stops new UI requests from reaching the controller while the thread
		// and device are torn down.
		EventBus.getDefault().unregister(this);
		if (m_ThreadDevice != null)
		{
			m_ThreadDevice.quit();
			m_ThreadDevice = null;
		}
		if (m_Device != null)
		{
			m_Device.deInit();
			m_Device = null;
		}
	}
	
	/**
	 * 把消息发送到上报句柄
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	private void sendMessageToVendHandler(int what ,int arg1,int arg2,Object obj)
	{
		if (m_driveVendHandler == null)
		{
			return;
		}
		Message msg = m_driveVendHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		m_driveVendHandler.sendMessage(msg);
	}
	
	
 /*
     * 异步接收
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void eventAsync(MessageDeviceFromUI ds_msg)
	{
		TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG, "onEventAsync"," getDriveType: " + ds_msg.getDriveType() + " getMsgType: "+ds_msg.getMsgType()+" getIntData1: "+ds_msg.getIntData1()+" getIntData2: "+ds_msg.getIntData2()+" getStringData1: "+ds_msg.getStringData1()+" getJsonObject: "+ds_msg.getJsonObject());
		
		// Type 97 passes three ints to reqActionDo and type 100 passes two; 2513 and unknown types
		// do nothing.
		switch (ds_msg.getMsgType()) 
		{
			case 97:				// 控制出货
				if(m_Device!=null) m_Device.reqActionDo(ds_msg.getIntData1(),ds_msg.getIntData2(),ds_msg.getIntData3());
				break;
				
			case 100:				// 执行动作
				if(m_Device!=null) m_Device.reqActionDo(ds_msg.getIntData1(),ds_msg.getIntData2());
				break;
				
			case 2511: 					// 获取通用参数
				if (m_Device!=null) m_Device.reqQueryParameters(ds_msg.getIntData1(),ds_msg.getIntData2());
				break;
			case 2512: 					// 设置通用参数
				// If isNumeric rejects the text, the request is dropped with no reply; otherwise
				// "25", for example, becomes reqSetParameters(intData1, 25).
				if (TcnUtility.isNumeric(ds_msg.getStringData1()))
				{
					if (m_Device!=null) m_Device.reqSetParameters(ds_msg.getIntData1(), Integer.parseInt(ds_msg.getStringData1()));
				}
				break;
			case 2513:
				break;
				
			case 101:  				// 请求机器信息
				if (m_Device!=null) m_Device.reqQueryMachineInfo();
				break;
				
			case 96:					// 开始升级
				// An empty or null upgrade string is skipped; otherwise the hex text is converted
				// to bytes before it is passed on.
				if (!TextUtils.isEmpty(ds_msg.getStringData1()))
				{
					if (m_Device!=null) m_Device.reqActionDo(ds_msg.getIntData1(), TcnUtility.hexStringToBytes(ds_msg.getStringData1()));
				}
				break;
				
		default:
				break;
		}
	}   
	
	/**
	 * CMD to handle message from other threads  
	 * 用于处理 其他线程过来的消息的CMD
	 */
	public class ThreadDevice extends HandlerThread
	{
		public ThreadDevice(String name) 
		{
			super(name);
		}
		
		public ThreadDevice(String name, int priority) 
		{
			super(name, priority);
		}

		/**
		 * Runs on the new thread before its loop starts, so the no-argument DeviceHandler binds to
		 * this thread's looper; the port name defaults to empty when the setting is absent.
		 */
		@Override
		protected void onLooperPrepared()
		{	
	    	 /*
	    	  * 注册，这是处理数据的 Handler
	    	  */
	    	 m_ReceiveHandler = new DeviceHandler();
	    	 
	    	 m_Device = new PowerController(m_ReceiveHandler,TcnShareUseData.getInstance().getOtherData("PowerSerPort", ""),9600);
	    	 
	    	 super.onLooperPrepared();
		}
		
		@Override
		public void run()
		{
			super.run();
		}

		@Override
		public Looper getLooper()
		{
			return super.getLooper();
		}

		@Override
		public boolean quit() 
		{
			return super.quit();
		}

		@Override
		public boolean quitSafely() 
		{
			return super.quitSafely();
		}

		@Override
		public int getThreadId() 
		{
			return super.getThreadId();
		}
	}
	
	/**
	 * Runs on the device thread and mostly forwards msg.arg1 and msg.arg2 to sendMsgToUI under a
	 * new UI code (2→1370, 10→389, 11→394).
	 */
	private class DeviceHandler extends Handler 
	{

		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			
			switch (msg.what)
			{
			case 2:
				if(m_Device!=null) 
				{
					m_Device.sendMsgToUI(1370, msg.arg1, msg.arg2, -1, null, (String) msg.obj, null, null, null);
				}
				break;

			case 10:
				if(m_Device!=null) 
				{
					m_Device.sendMsgToUI(389, msg.arg1, msg.arg2, -1, null, null, null, null, null);
				}
				
				break;
		
			case 35:
				{
					// Only logs the timed-out command type; no message goes to the UI.
					DriveMessage dMessage = (DriveMessage) msg.obj;
					TcnLog.getInstance().LoggerInfo("ComponentDrives",TAG, "CMD_BUSY_OVERTIME", " getCmdType: "+dMessage.getCmdType());
				}
				break;
		
			case 6:		// 协议解析 
				OnAnalyseProtocolData(msg.arg1, msg.arg2, (byte[])msg.obj);
				break;
			
			case 11:
				if(m_Device!=null) 
				{
					m_Device.sendMsgToUI(394, msg.arg1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
				}
				break;

			case 30:
				if(m_Device!=null) 
				{
					m_Device.handleBusyMessage((DriveMessage) msg.obj);
				}
				break;
				
			case 41:
				if(m_Device!=null) 
				{
					// Asks for the next temperature reading: arg1 of 2, for example, requests
					// index 3.
					m_Device.reqReadTempLoop((msg.arg1 + 1));
				}
				break;
				
			case 20:
				if(m_Device!=null) 
				{
					m_Device.reqQueryActionStatusDelay();
				}
				break;	
				
			case 15:
				{
					int  lCmdType = msg.arg1;
					// Command type 0 reports 410 and type 1 reports 411, each carrying arg2; any
					// other type sends nothing.
					if(lCmdType == 0)
					{
						if(m_Device!=null) 
						{
							m_Device.sendMsgToUI(410, msg.arg2, -1, -1, null,  null, null, null, null);
						}
					}
					else if(1 == lCmdType)
					{
						if(m_Device!=null) 
						{
							m_Device.sendMsgToUI(411, msg.arg2, -1, -1, null,  null, null, null, null);
						}
					}
				}
			
			break;
			
			//主控升级文件
			case 3683:
				{
					if (null != m_Device)
					{
						// Sent under code 190 with a fixed text when there is no upgrade file.
						m_Device.sendMsgToUI(190, msg.arg1, msg.arg2, (long) -1, "没有升级文件！", null, null, null, null);
					}
				}
				break;
				
			case 3684:
				{
					if (null != m_Device)
					{
						// 3684, 3685 and 3686 follow the same rule: arg1 of 1 becomes result 0 and
						// any other value becomes -1, under 750, 751 and 752.
						if(1 == msg.arg1)
						{
							m_Device.sendMsgToUI(750, 0, msg.arg2, -1, null, null, null, null, null);
						}
						else
						{
							m_Device.sendMsgToUI(750, -1, msg.arg2, -1, null, null, null, null, null);
						}
					}
				}
			break;
			
			case 3685:
				{
					if (null != m_Device)
					{
						if(1 == msg.arg1)
						{
							m_Device.sendMsgToUI(751, 0, msg.arg2, -1, null, null, null, null, null);
						}
						else
						{
							m_Device.sendMsgToUI(751, -1, msg.arg2, -1, null, null, null, null, null);
						}
					}
				}
			break;
			
			case 3686:
				{
					if (null != m_Device)
					{
						if(1 == msg.arg1)
						{
							m_Device.sendMsgToUI(752, 0, msg.arg2, -1, null, null, null, null, null);
						}
						else
						{
							m_Device.sendMsgToUI(752, -1, msg.arg2, -1, null, null, null, null, null);
						}
					}
				}
			break;
			
			case 3687:
				{
					if(m_Device!=null)
					{
						// If the serial port is not usable, the updating flag is cleared before
						// 753 is sent with result -1.
						if (m_Device.isSeriPortOK())
						{
							m_Device.sendMsgToUI(753, 0, msg.arg2, -1, (String)msg.obj, null, null, null, null);
						}
						else
						{
							m_Device.setUpdating(false);
							m_Device.sendMsgToUI(753, -1, msg.arg2, -1, (String) msg.obj, null, null, null, null);
						}
					}
				}
				break;
			
			default:
				break;
			}
		}
		
	}
	
	/**
	 * 协议分析
	 * 
	 * @param dLength
	 * @param dAddr
	 * @param data
	 */
	private void OnAnalyseProtocolData(int dLength, int dAddr, byte[] data)
	{
		// msg.arg1 sets how many bytes of the buffer become hex text for protocolAnalyse.
		String dataString = TcnUtility.bytesToHexString(data, dLength);

		if (m_Device!=null) m_Device.protocolAnalyse(dataString);	
	}
}
