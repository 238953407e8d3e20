/*
 * Singleton that links UI requests and the temperature-control board. init registers it on the
 * default EventBus and starts a HandlerThread; once that thread's looper is ready, the thread
 * builds a DeviceHandler and a TempController on the configured serial port. UI events are
 * dispatched by message type to the device's request methods. The device posts results back as
 * Handler messages keyed by ConstantDevice codes, which DeviceHandler turns into numbered UI
 * messages or, for temperature readings, into messages for the vend handler given to init.
 * m_Device is null until the looper is ready and after deInit, so every use checks it first.
 */
package com.tallanor.cpt_board.board.device.control;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_board.board.device.base.DeviceBase;
import com.tallanor.cpt_board.board.device.constant.ConstantDevice;
import com.tallanor.cpt_board.board.device.constant.ConstantDeviceResult;
import com.tallanor.cpt_board.board.device.temp.TempController;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageDeviceFromUI;
import com.tallanor.tools.drives.DriveMessage;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TcnDeviceControl {
	private static final String     TAG                  = "TcnDeviceControl";
	
	public static final int CMD_MODIFY_DISPLAY_HEART     = 8;
	
	/**
	 * Handler bound to ThreadDevice's looper; the TempController gets it, so device replies are
	 * handled on that thread.
	 */
	private volatile Handler       m_ReceiveHandler               		= null;		
	private volatile Handler       m_driveVendHandler     				= null;		
	private static ThreadDevice    m_ThreadDevice             			= null;		
	private static TcnDeviceControl mInstance                			= null;		
	/**
	 * Written on ThreadDevice in onLooperPrepared and read from EventBus worker threads; volatile
	 * is not used here.
	 */
	private DeviceBase             m_Device                 			= null;                   


	/**
	 * 得到实例。
	 */
	public synchronized static TcnDeviceControl getInstance() {
		if (mInstance == null) {
			mInstance = new TcnDeviceControl();
		}
		return mInstance;
	}

	/**
	 * 启动消息。
	 */
	public void init(Handler driveVendHandler) {
		// The vend handler must be stored before the thread starts, since temperature results are
		// routed to it.
		m_driveVendHandler = driveVendHandler;
		
		EventBus.getDefault().register(this);

		// A second init quits the earlier thread, so only one device thread has a live looper.
		if (m_ThreadDevice != null) {
			m_ThreadDevice.quit();
			m_ThreadDevice = null;
		}

		m_ThreadDevice = new ThreadDevice("ThreadDevice");
		m_ThreadDevice.start();
	}



	public void deInit() {
		// Unregistering first stops new UI events before the thread and the device are torn down.
		EventBus.getDefault().unregister(this);		
		if (m_ThreadDevice != null) {
			m_ThreadDevice.quit();
			m_ThreadDevice = null;
		}
		if (m_Device != null) {
			m_Device.deInit();
			m_Device = null;
		}
	
	}


	/**
	 * Does nothing if init has not supplied a vend handler, so early temperature results are lost.
	 */
	private void sendMessageToVendHandler(int nCmd, int nArg1, int nArg2, Object obj) {
		if (m_driveVendHandler == null) {
			return;
		}
		Message msg_typ = m_driveVendHandler.obtainMessage();
		msg_typ.what = nCmd;
		msg_typ.arg1 = nArg1;
		msg_typ.arg2 = nArg2;
		msg_typ.obj = obj;
		m_driveVendHandler.sendMessage(msg_typ);
	}



	// 在独立的线程中执行
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void eventAsync(MessageDeviceFromUI msg) {
		
		TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "onEventAsync",
				" getDriveType: " + msg.getDriveType() + " getMsgType: " + msg.getMsgType() + " getIntData1: " + msg.getIntData1() + " getIntData2: " + msg.getIntData2() + " getStringData1: " + msg.getStringData1()
						+ " getJsonObject: " + msg.getJsonObject());

		// Types not listed here are logged above and then ignored.
		switch (msg.getMsgType()) {
			// 查询参数
			case 2511:
				if(m_Device != null) {
					m_Device.reqQueryParameters(msg.getIntData1(),msg.getIntData2());
				}
			break;
			// 设置参数
			case 2512:
				// A non-numeric string is dropped with no reply to the UI; for example "25"
				// becomes reqSetParameters(intData1, 25).
				if(TcnUtility.isNumeric(msg.getStringData1())){
					if(m_Device != null) {
						m_Device.reqSetParameters(msg.getIntData1(), Integer.parseInt(msg.getStringData1()));
					}
				}
			break;

			// ----------------------------------------------------------------------------------------

			case 97:
				if(m_Device != null) {
					m_Device.reqActionDo(msg.getIntData1(), msg.getIntData2(), msg.getIntData3());
				}
			break;
			// 以十六进制字符串数据执行动作
			case 96:
				// An empty or null hex string is skipped, so the device is never asked to act on
				// no bytes.
				if(TextUtils.isEmpty(msg.getStringData1()) == false) {
					if(m_Device != null) {
						m_Device.reqActionDo(msg.getIntData1(), TcnUtility.hexStringToBytes(msg.getStringData1()));
					}
				}
			break;
			case 100:
				if(m_Device != null) {
					m_Device.reqActionDo(msg.getIntData1(), msg.getIntData2());
				}
			break;

			// ----------------------------------------------------------------------------------------
			// 查询主板信息
			case 101:
				if(m_Device != null) {
					m_Device.reqQueryMachineInfo();
				}
			break;
			
		}

	}
	
	

	private void OnAnalyseProtocolData(int nLength, int nArg2, byte[]  rev) {
		 // Only the first nLength bytes of the buffer are encoded, since the buffer can be longer
		 // than the frame received.
		 String hex = TcnUtility.bytesToHexString(rev, nLength) ;

		if(m_Device != null) {
			m_Device.protocolAnalyse(hex);
		}
		
	}
	
	/**
	 * Created with the no-argument constructor inside onLooperPrepared, so it binds to
	 * ThreadDevice's looper and all device replies run there one at a time.
	 */
	private class DeviceHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case ConstantDevice.CMD_INITED:{
					if(m_Device != null) {
						m_Device.sendMsgToUI(1370, msg.arg1, msg.arg2,-1,null,(String) msg.obj, null, null,null);
					}
				}
				break;
				
				case ConstantDevice.CMD_QUERY_PARAMETERS:{
					if(m_Device != null) {
						m_Device.sendMsgToUI(389, msg.arg1, msg.arg2,-1,null,null, null, null,null);
					}
				}
				break;
				
				case ConstantDevice.CMD_SET_PARAMETERS:{
					if(m_Device != null) {
						m_Device.sendMsgToUI(394, msg.arg1, msg.arg2,-1,(String) msg.obj,null, null, null,null);
					}
				}
				break;
				
				
				case ConstantDevice.CMD_ACTION_DO:{
                    // arg1 carries the phase and arg2 the action state; DO_START (0) is reported
                    // as 410 and DO_END (1) as 411, and any other phase, such as DO_NONE, sends
                    // nothing.
                    int nActionState = msg.arg2;
				    
				    if (msg.arg1 ==  ConstantDeviceResult.DO_START){
				              if (m_Device != null){
				                  m_Device.sendMsgToUI(410, nActionState, -1, -1, null, null, null, null, null);
				              }
                    }
				            else if(ConstantDeviceResult.DO_END == msg.arg1){
				           if(m_Device != null){
                               m_Device.sendMsgToUI(411, nActionState, -1, -1, null, null, null, null, null);
                           }
				    }
				}
				break;

				// The device is asked to schedule its next delayed status query, which keeps the
				// polling loop going.
				case ConstantDevice.CMD_QUERY_ACTION_STATUS_LOOP:{
					if(m_Device != null) {
						m_Device.reqQueryActionStatusDelay();
					}
				}
				break;

				case ConstantDevice.CMD_READ_CURRENT_TEMP:{
					// Temperature goes to the vend handler as message 147, with arg1 and the text
					// in obj, not to the UI.
					sendMessageToVendHandler(147,msg.arg1,0,(String) msg.obj);
				}
				break;

				case ConstantDevice.CMD_READ_CURRENT_TEMP_LOOP:
				{
					if(m_Device != null) {
						// The pre-increment passes the next round number; for example arg1 2 gives
						// reqReadTempLoop(3).
						m_Device.reqReadTempLoop(++msg.arg1);
					}
				}
				break;
				case ConstantDevice.CMD_BUSY:
				{
					 if(m_Device != null) {
						 m_Device.handleBusyMessage((DriveMessage)msg.obj);
					 }
				}
				break;
				
				case ConstantDevice.CMD_BUSY_OVERTIME:
				{
					DriveMessage cmd = (DriveMessage)msg.obj;
					TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "CMD_BUSY_OVERTIME",
							" getCmdType: " + cmd.getCmdType());
				}
				break;
				
				case ConstantDevice.CMD_UPDATA_DATA: {
					// For example arg1 1 and arg2 40 give sendMsgToUI(751, 0, 40, ...); any other
					// arg1 gives -1 with the same arg2.
					if (1 == msg.arg1) {
						if(m_Device != null) {
							m_Device.sendMsgToUI(751, 0, msg.arg2,-1,null,null, null, null,null);
						}
					} else {
						if(m_Device != null) {
							m_Device.sendMsgToUI(751, -1, msg.arg2, -1,null, null, null, null,null);
						}
					}
				}
				break;
				case ConstantDevice.CMD_UPDATA_END: {
					if (1 == msg.arg1) {
						if(m_Device != null) {
							m_Device.sendMsgToUI(752, 0, msg.arg2,-1,null,null, null, null,null);
						}
					} else {
						if(m_Device != null) {
							m_Device.sendMsgToUI(752, -1, msg.arg2, -1,null, null, null, null,null);
						}
					}
				}
				break;
				case ConstantDevice.CMD_REQ_UPDATA: {
					if (1 == msg.arg1) {
						if(m_Device != null) {
							m_Device.sendMsgToUI(750, 0, msg.arg2, -1,null, null, null, null,null);
						}
					} else {
						if(m_Device != null) {
							m_Device.sendMsgToUI(750, -1, msg.arg2, -1,null, null, null, null,null );
						}
					}
				}
				break;
				case ConstantDevice.CMD_REQ_NO_FILE: {
					if(m_Device != null) {
						m_Device.sendMsgToUI(190, msg.arg1, msg.arg2,-1, "没有升级文件！",null, null, null,null);
					}
				}
				break;
				case ConstantDevice.CMD_CHECK_SERIPORT: {
					if(m_Device != null) {
						// If the port check fails, the updating flag is cleared before the -1
						// reply, so the device leaves upgrade mode.
						if(m_Device.isSeriPortOK()) {
							m_Device.sendMsgToUI(753, 0, msg.arg2,-1, (String)msg.obj,null, null, null,null);
						} else {
							m_Device.setUpdating(false);
							m_Device.sendMsgToUI(753, -1, msg.arg2,-1, (String)msg.obj, null, null, null,null);
						}
					}
				}
				break;

				/** 串口数据回传。 **/
				case ConstantDevice.SERIAL_PORT_RECEIVE_DATA:{
					OnAnalyseProtocolData(msg.arg1,msg.arg2,(byte[]) msg.obj);
				}
				break;
				
			 default:
				 break;
			}
		}
	}
	
	public class ThreadDevice extends HandlerThread {

		public ThreadDevice(String name) {
			super(name);
		}

		public ThreadDevice(String name, int priority) {
			super(name, priority);
		}

		@Override
		protected void onLooperPrepared() {
			// Runs on the new thread before its loop starts; the handler must exist before
			// TempController gets it, at 9600 baud on the configured port.
			m_ReceiveHandler = new DeviceHandler();
			m_Device = new TempController(m_ReceiveHandler,TcnShareUseData.getInstance().getSerPortTempControl(),9600);
			
			super.onLooperPrepared();
		}

		@Override
		public void run() {
			// The remaining overrides only delegate to HandlerThread.
			super.run();
		}

		@Override
		public Looper getLooper() {
			return super.getLooper();
		}

		@Override
		public boolean quit() {
			return super.quit();
		}

		@Override
		public boolean quitSafely() {
			return super.quitSafely();
		}

		@Override
		public int getThreadId() {
			return super.getThreadId();
		}
	}
}
