/*
 * Bridges UI requests and a temperature-control device through one worker thread. init stores the
 * vend handler, registers for EventBus events and starts ThreadDevice. When that thread's looper
 * is ready, it creates DeviceHandler and the device object that is given that handler. UI commands
 * arrive in eventAsync and become device requests, while handler messages become UI events or
 * vend-handler messages. Both paths lock the same instance, and each device call is skipped while
 * m_Device is still null.
 */
package com.tallanor.cpt_board.board.device.control;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_board.board.device.base.DeviceBase;
import com.tallanor.cpt_board.board.device.temp.TempController2;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageDeviceFromUI2;
import com.tallanor.tools.drives.DriveMessage;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TcnDeviceControl2 
{
    private static final String TAG = "TcnDeviceControl2";

    public static final int CMD_MODIFY_DISPLAY_HEART   = 0x08; // 心跳
    
    private static TcnDeviceControl2 mInstance = null;

    /**
     * Bound to ThreadDevice's looper and passed to the device constructor in onLooperPrepared.
     */
    private volatile Handler m_ReceiveHandler = null;    
    private volatile Handler m_driveVendHandler  = null;  // Vend提供的interface提供的handler
    private volatile DeviceBase  m_Device = null;
    
    
    public static synchronized TcnDeviceControl2 getInstance()
    {
         if (null == mInstance)
         {
        	 mInstance = new TcnDeviceControl2();
         }
         return mInstance;
         
    }
    
    
    /**
     * The vend handler is stored before events can arrive, and any earlier worker thread is quit
     * before a new one starts. m_Device is only built later on the worker thread, so UI events
     * received right after init are dropped by the null checks.
     */
    public void init(Handler vendHandler) {
    	m_driveVendHandler = vendHandler;
    	
    	EventBus.getDefault().register(this);
    	 
    	if (null != m_ThreadDevice) {
			 m_ThreadDevice.quit();
			 m_ThreadDevice = null;
		}
		
    	//消息任务队列
		m_ThreadDevice = new ThreadDevice("ThreadDevice");
		m_ThreadDevice.start();
    }


    /**
     * Unregisters first so no further UI events reach the device during teardown; quitting the
     * looper discards queued messages before the device itself is released.
     */
    public void deInit()
    {
    	EventBus.getDefault().unregister(this);
    	if (null != m_ThreadDevice) {
    		m_ThreadDevice.quit();
    		m_ThreadDevice = null;
    	}
    	if (null != m_Device) {
    		m_Device.deInit();
    		m_Device = null;
    	}
    }
    
    /**
     * Does nothing when init has not supplied a vend handler; otherwise the three values and the
     * object travel unchanged in one Message.
     */
    private void sendMessageToVendHandler(int cmdType,int iParam1,int iParam2,Object objData) {
    	if (null == m_driveVendHandler) {
    		return;
    	}
    	
    	Message vendMessage = m_driveVendHandler.obtainMessage();
		vendMessage.what 	= cmdType;
		vendMessage.arg1 	= iParam1;
		vendMessage.arg2 	= iParam2;
		vendMessage.obj 	= objData;
		m_driveVendHandler.sendMessage(vendMessage);
    }
    
    /**
     * ASYNC delivery runs on an EventBus pool thread, not on ThreadDevice, so these m_Device calls
     * hold the same lock as DeviceHandler work.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void eventAsync(MessageDeviceFromUI2 msg){
    	TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "onEventAsync", " getDriveType: " + msg.getDriveType() + " getMsgType: " + msg.getMsgType() + " getIntData1: " + msg.getIntData1() + " getIntData2: " + msg.getIntData2() + " getStringData1: " + msg.getStringData1() + " getJsonObject: " + msg.getJsonObject());
    	
    	int msgType = msg.getMsgType();
    	
		switch (msgType) {
		case 100:
			if (null != m_Device) {
				m_Device.reqActionDo(msg.getIntData1(), msg.getIntData2());
			}
			break;
		
		case 97:
			if (null != m_Device) {
				m_Device.reqActionDo(msg.getIntData1(), msg.getIntData2(), msg.getIntData3());
			}
			break;
		 
		// Empty strings are skipped; otherwise the hex text is turned into bytes before the device
		// call.
		case 96:
			if (!TextUtils.isEmpty(msg.getStringData1())) {
				if (null != m_Device) {
					m_Device.reqActionDo(msg.getIntData1(),TcnUtility.hexStringToBytes(msg.getStringData1()));
				}
			}
			break;
			
		case 2511:			 //查询参数配置
			if (null != m_Device) {
				m_Device.reqQueryParameters(msg.getIntData1(), msg.getIntData2());
			}
			break;
			
		case 2512:			 //设置参数
			// The value is ignored unless TcnUtility.isNumeric accepts it; otherwise it is parsed
			// as a decimal int.
			if (TcnUtility.isNumeric(msg.getStringData1())) {
				if (null != m_Device) {
					m_Device.reqSetParameters(msg.getIntData1(), Integer.parseInt(msg.getStringData1()));
				}
			}
			break;
			
		case 101:
			if (null != m_Device) {
				m_Device.reqQueryMachineInfo();
			}
			break;
		 
		default:
			break;
		}
    }
	 

	
    /**
     * 解析协议的数据
     * @param iOffset
     * @param iLength
     * @param data
     */
	private void OnAnalyseProtocolData(int iOffset, int iLength, final byte[] data) {
		 // Converts the bytes from iOffset onward to hex text, the form protocolAnalyse takes.
		 String dataHex = TcnUtility.bytesToHexString(data, iOffset);
		 if (null != m_Device) {
			 m_Device.protocolAnalyse(dataHex);
		 }
	}
	
    private class DeviceHandler extends Handler
    {
        //接收到消息后处理
        @Override
        public void handleMessage(Message msg)
        {
          // Holds the same lock as eventAsync, so device work from UI events and from handler
          // messages runs one at a time.
          synchronized (TcnDeviceControl2.this) {
            super.handleMessage(msg);
            switch (msg.what) {
			case 20:
				if (null != m_Device) {
					m_Device.reqQueryActionStatusDelay();
				}
				break;
				 
			case 6://协议接收分包命令
				OnAnalyseProtocolData(msg.arg1, msg.arg2, (byte[])msg.obj);
				break;
			
			case 30:
				if (null != m_Device) {
					m_Device.handleBusyMessage((DriveMessage)msg.obj);
				}
				break;
				 	
			case 35:
				
				//查询的异常消息
				DriveMessage driveMessage = (DriveMessage) msg.obj;
				TcnLog.getInstance().LoggerInfo("ComponentDrives", TAG, "CMD_BUSY_OVERTIME", " getCmdType: " + driveMessage.getCmdType());
				
				break;
				
			case 11:
				if (null != m_Device) {
					m_Device.sendMsgToUI(394, msg.arg1, msg.arg2, -1L, (String)msg.obj, null, null, null, null);
				}
				break;
			
			
			case 26: 		//获取 温度消息 循环
				if (null != m_Device) {
					// Pre-increments arg1, so the value handed on is one more than the one
					// received; for example, -1 becomes 0. This gives the device a rising round
					// count.
					m_Device.reqReadTempLoop(++msg.arg1);
				}
				
				break;
				
			case 25:
				// Goes to the vend handler rather than the UI; the text in obj is passed through
				// unchanged.
				sendMessageToVendHandler(12811, msg.arg1, 0, (String)msg.obj);
				break;
				
			case 10:
				if (null != m_Device) {
					m_Device.sendMsgToUI(389, msg.arg1, msg.arg2, -1l, null, null, null, null, null);
				}
				break;
				
			case 2:
				if (null != m_Device) {
					m_Device.sendMsgToUI(1370, msg.arg1, msg.arg2, -1l, null, (String)msg.obj, null, null, null);
				}
				break;
				
			case 3683:   	// 没有升级文件数据
				if (null != m_Device) {
					m_Device.sendMsgToUI(190, msg.arg1, msg.arg2, -1L, "没有升级文件！", null, null, null, null);
				}
				break;
				
			case 3684:
				if (null != m_Device) {
					// Maps the device result to the UI convention: arg1 1 becomes 0 and anything
					// else becomes -1. The same mapping follows for 751 and 752.
					if (msg.arg1 == 1) {
						m_Device.sendMsgToUI(750, 0, msg.arg2, -1L, null, null, null, null, null);
					} else {
						m_Device.sendMsgToUI(750, -1, msg.arg2, -1L, null, null, null, null, null);
					}
				}
				
				break;
				
			case 3685:
				if (null != m_Device) {
					if (msg.arg1 == 1) {
						m_Device.sendMsgToUI(751, 0, msg.arg2, -1L, null, null, null, null, null);
					} else {
						m_Device.sendMsgToUI(751, -1, msg.arg2, -1L, null, null, null, null, null);
					}
				}
				 
				break;
				
			case 3686:
				if (null != m_Device) {
					if (msg.arg1 == 1) {
						m_Device.sendMsgToUI(752, 0, msg.arg2, -1L, null, null, null, null, null);
					} else {
						m_Device.sendMsgToUI(752, -1, msg.arg2, -1L, null, null, null, null, null);
					}
				}
			
				break;
				
			case 3687:
				if (null != m_Device) {
					// On a serial-port failure the updating flag is cleared before -1 is reported.
					if (m_Device.isSeriPortOK()) {
						m_Device.sendMsgToUI(753, 0, msg.arg2, -1L, (String)msg.obj, null, null, null, null);
					} else {
						// 串口未知错误
						m_Device.setUpdating(false);
						m_Device.sendMsgToUI(753, -1, msg.arg2, -1L, (String)msg.obj, null, null, null, null);
					}
				}
				break;
				
			case 15:
				
				int lLiftOperType = msg.arg1;
				int lLiftState = msg.arg2;

				// Operation type 0 reports as 410 and type 1 as 411, with the state in arg1; other
				// types send nothing.
				if (lLiftOperType == 0) {
					if (null != m_Device) {
						m_Device.sendMsgToUI(410, lLiftState, -1, -1L, null, null, null, null, null);
					}
				}else{

					if (1 == lLiftOperType) {
						if (null != m_Device) {
							m_Device.sendMsgToUI(411, lLiftState, -1, -1L, null, null, null, null, null);
						}
					}
				}

				break;
				
			default :
				break;
			}
          }
        }
    }
     
    
    /**
     * Static, so a later init on the singleton quits the previous thread before replacing it.
     */
    private static ThreadDevice m_ThreadDevice;
    public class ThreadDevice extends HandlerThread
	 {

		public ThreadDevice(String name) {
			super(name);
		}

		public ThreadDevice(String name, int priority) {
			super(name, priority);
		}

		@Override
		protected void onLooperPrepared() {
			// Runs on the new thread before its loop starts, so the no-argument Handler
			// constructor binds DeviceHandler to this thread's looper. The device is then built
			// with that handler, the port path from shared configuration and 9600.
			m_ReceiveHandler = new DeviceHandler();
			
			m_Device = new TempController2(m_ReceiveHandler, TcnShareUseData.getInstance().getSerPortTempControl2(), 9600);

			super.onLooperPrepared();
		}

		@Override
		public void run() {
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
