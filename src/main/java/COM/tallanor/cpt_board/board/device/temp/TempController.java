/*
 * Drives a temperature controller over a serial link. It polls real-time values on a timed loop
 * and decodes hex replies to parameter queries, settings and status commands. The decoded results
 * become handler messages, EventBus UI events, a component call and app state. The constructor
 * starts the polling loop five seconds after setup. Each real-time reading also resets a watchdog
 * handler; the first reading starts it, and it reports a fault when too many one-minute ticks pass
 * without a reading.
 */
package com.tallanor.cpt_board.board.device.temp;

import android.os.Handler;
import android.os.Message;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_board.board.device.base.DeviceBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.drive.MessageFromDevice;
import com.tallanor.tools.utils.TcnUtility;

import org.greenrobot.eventbus.EventBus;

public class TempController extends DeviceBase{
	private static final String TAG = "TempController";

	private static final String UPDATE_FILE_PREFIX = "ys_updata_tempc";

	private static final int CHECK_TEMP_IS_HAS = 1;  //标识询问是否有温控仪
	private static final int CHECK_TEMP_LOOP = 2;
	private static final int MAX_TIME_SECOND  = 10; //最大时间
	/**
	 * Static and shared by all instances; isHasTempControl01 is only ever set to true, so the
	 * minute loop is started at most once per process.
	 */
	private static CheckTempControlHandler checkTempControlHandler;
	private static boolean isHasTempControl01 = false;
	
	// -------- 变量 ----------
    // 冷柜目标温度
    private volatile int m_iRefriTargetTemp = -1;
    // 设备温度值
    private volatile int m_iTemp = -1;
    // 化霜时间
    private volatile int m_iDefrostingTime = -1;
    // 化霜周期
    private volatile int m_iDefrostingCycle = -1;
    // 化霜结束温度
    private volatile int m_iDefrostingStopTemp = -1;
    // 压缩机温度
    private volatile int m_iCompressorTemp = -1;
    // 蒸发器温度
    private volatile int m_iEvaporatorTemp = -1;
    // 压缩机电流
    private volatile int m_iCompressorCurrent = -1;
    // 压缩机工作状态 0 代表关闭   1 代表开启
    private volatile int m_iCompressorWorkingState = -1;
    // 风机工作状态 0 代表关闭   1 代表开启
    private volatile int m_iFanWorkingState = -1;
    // 蒸发器工作状态 0 代表关闭   1 代表开启
    private volatile int m_iEvaporatorWorkingState = -1;
    // 冷凝器（TempC）工作状态 0 代表关闭   1 代表开启
    private volatile int m_iTempCWorkingState = -1;
    // 四通阀工作状态 0 代表关闭   1 代表开启
    private volatile int m_iFourValveWorkingState = -1;
 
	public TempController(Handler VendHandler, String comPath,
			int baudRate) {
		init(VendHandler, comPath, baudRate, UPDATE_FILE_PREFIX);
		
		m_iSerialType = 115;
		// Created with the no-argument constructor, so it runs on the looper of the thread
		// executing this constructor.
		checkTempControlHandler = new CheckTempControlHandler();
		// First poll comes after 5 s with arg1 -1; a receiver that increments arg1, as
		// DeviceHandler does, starts the round count at 0.
		sendMessageDelay(m_ReceiveHandler, 26, -1, -1, 5000L, null);
	}

	/**
	 * 查询参数
	 */
	@Override
	public void reqQueryParameters(int iStartAddr, int iCount) {
		super.reqQueryParameters(iStartAddr, iCount);
	}
	
	/**
	 * 设置参数
	 */
	@Override
	public void reqSetParameters(int iAddr, int iParamNum,byte[] paramValues) {
		super.reqSetParameters(iAddr, iParamNum, paramValues);
	}
	
	/**
	 * 读取温控仪
	 */
	@Override
	public void reqReadTemp() {
		 super.reqReadTemp();
	}
	
	@Override
	public void reqReadTempLoop(int delayTime) {
		 // Stops the loop without rescheduling when there is no handler or writer. It also stops
		 // once the round count passes 30 while the serial port is not OK; for example, round 31
		 // on a failed port ends polling.
		 if (null == m_ReceiveHandler) {
			 return;
		 }
		 
		 if (null == m_WriteThread) {
			 return;
		 }
		 
		 if (delayTime > 30 && !m_bIsSeriPortOK) {
			 return;
		 }
		 
		 // Reschedules before checking whether the writer is busy, so a busy writer only skips
		 // this round's query, not the loop. The next round comes 10 s later with the same count
		 // in arg1.
		 sendMessageDelay(m_ReceiveHandler, 26, delayTime, -1, 10*1000L, null);
		 if (m_WriteThread.isBusyOrNotFinishOneMsg()) {
			 return;
		 }
		 
		 queryReadTemp();
	}
	
	 
	//================================ 下发 ======================================
	
	@Override
 	public void reqActionDo(int actionType, byte[] data) {
 		super.reqActionDo(actionType, data);
 	}
	
	@Override
	public void reqQueryInfo() {
		super.reqQueryInfo();
	}
	
	@Override
	public void OnHandleCmd83(int iCmd, Handler receHandler, String commAddr,
			String hardWare, String data) {
		// 83数据的查询
		int iAddr, iParamNum;
        String paramValues = "";
        int iTmpValue = -1;

        // Reply layout in hex text: 4 characters of start address, 2 of parameter count, then the
        // values at 4 characters per parameter.
        iAddr = Integer.parseInt(data.substring(0, 4), 16);
        iParamNum = Integer.parseInt(data.substring(4, 6), 16);
        paramValues = data.substring(6);
        
        //实时参数
        if(iParamNum == 14)
        {
        	 // 冷柜目标温度  化霜时间 化霜周期 化霜结束温度 设备温度 压缩机温度 蒸发器温度 压缩机电流 
        	 // 压缩机工作状态(0关,1开) 风机工作状态(0关,1开) 蒸发器工作状态(0关,1开)  冷凝器（TempC）状态  四通阀状态
        	  m_iRefriTargetTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(0, 4));
        	  // Times, cycle, current and states are parsed unsigned, while the temperatures go
        	  // through hex4StringToDecimal.
        	  m_iDefrostingTime = Integer.parseInt(paramValues.substring(4, 8), 16);
        	  m_iDefrostingCycle = Integer.parseInt(paramValues.substring(8, 12), 16);
        	  m_iDefrostingStopTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(12, 16));
        	  // Characters 16 to 19, the fifth value, are not read; the device temperature is the
        	  // sixth.
        	  m_iTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(20, 24));
        	  m_iCompressorTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(24, 28));
        	  m_iEvaporatorTemp = TcnUtility.hex4StringToDecimal(paramValues.substring(28, 32));
        	  m_iCompressorCurrent = Integer.parseInt(paramValues.substring(32, 36), 16);
        	  m_iCompressorWorkingState = Integer.parseInt(paramValues.substring(36, 40), 16);
        	  m_iFanWorkingState = Integer.parseInt(paramValues.substring(40, 44), 16);
        	  m_iEvaporatorWorkingState = Integer.parseInt(paramValues.substring(44, 48), 16);
        	  m_iTempCWorkingState = Integer.parseInt(paramValues.substring(48, 52), 16);
        	  m_iFourValveWorkingState = Integer.parseInt(paramValues.substring(52, 56), 16);
        	  
              //超过60秒 打印日志
              if (Math.abs(System.currentTimeMillis() - m_lTempReadLastTime) > 60000) {
            	  TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleCmd83", "83 iParamNum: " + iParamNum + " iAddr = " + iAddr + " paramValues = " + paramValues);
  			  }
              // The timestamp is refreshed on every reading, so the log above fires only when
              // consecutive readings are more than 60 s apart.
              m_lTempReadLastTime = System.currentTimeMillis();
              
              //发送温控配置
              String currentCompressorCurrent = String.valueOf((float)m_iCompressorCurrent/10);
              
              // Temperatures are divided by 10 with integer division, so 235 gives "23", while the
              // current keeps one decimal, so 123 gives "12.3". Target and defrost stop
              // temperatures are sent undivided.
              sendTempConfig(String.valueOf(m_iRefriTargetTemp), m_iDefrostingTime, m_iDefrostingCycle, String.valueOf(m_iDefrostingStopTemp), String.valueOf(m_iTemp/10), String.valueOf(m_iCompressorTemp/10), String.valueOf(m_iEvaporatorTemp/10), currentCompressorCurrent, m_iCompressorWorkingState, m_iFanWorkingState, m_iEvaporatorWorkingState, m_iTempCWorkingState,1);
              ComToAppControl.getInstance().setTempC(String.valueOf(m_iRefriTargetTemp), String.valueOf(m_iTemp/10), m_iDefrostingTime, m_iDefrostingCycle, String.valueOf(m_iDefrostingStopTemp), String.valueOf(m_iCompressorTemp/10), String.valueOf(m_iEvaporatorTemp/10), currentCompressorCurrent, m_iCompressorWorkingState, m_iFanWorkingState, m_iEvaporatorWorkingState, m_iTempCWorkingState);
  			  
  			  // Values below -800 are shown as "--" instead of a number; arg1 still carries the
  			  // raw value.
  			  if (this.m_iTemp < -800) {
  				 sendMessage(receHandler, 25, this.m_iTemp, -1, "--");
			  } else {
				  sendMessage(receHandler, 25, this.m_iTemp, -1, String.valueOf(this.m_iTemp / 10));
			  }
        }
        //配置信息
        else if(iParamNum == 1)
        {
        	// Single-value reply: the whole value string is decoded and sent with the address as
        	// arg1 and the raw hex as obj.
        	iTmpValue = TcnUtility.hex4StringToDecimal((paramValues));
			sendMessage(receHandler, 10, iAddr, iTmpValue, paramValues);
        }
	}

	@Override
	public void OnHandleCmd84(int iCmd, Handler receHandler, String commAddr,
			String hardWare, String data){
		
		final int iAddr  =  Integer.parseInt(data.substring(0, 4), 16); //地址
		final int iParamNum = Integer.parseInt(data.substring(4, 6), 16); //参数个数
		final String paramValues = data.substring(6); //参数值
		
		short iValue = 0;

		// With one parameter the whole value text is decoded, otherwise only the first 4
		// characters. The short result is widened into arg2 of message 11.
		if (iParamNum == 0x01) {
			/**
			 * 具体的单个设置参数
			 */
			iValue = TcnUtility.hex4StringToDecimal(paramValues);
		} else {
			iValue = TcnUtility.hex4StringToDecimal(paramValues.substring(0, 4));
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "commondAnalyse", "84 iAddr: " + iAddr + " iParamNum: " + iParamNum +" iValue: " + iValue + " paramValues: " +paramValues);
		sendMessage(receHandler, 11, iAddr, iValue, paramValues);
	}
	
	private void sendTempConfig(String targetTemperature,  int defrostingTime,  int defrostingCycle, String defrostingStopTemp,String temperature, String compressorTemperatue, String evaporatorTemperature, String currentOfCompressor, int workingStatusOfCompressor, int workingStatusOfFan, int workingStatusOfEvaporator, int workingStatusOfTempC, int deviceType)
	{
		// Only the first reading starts the one-minute watchdog, 2 s later. Each reading then
		// resets its count through the CHECK_TEMP_IS_HAS message sent at the end.
		if(!isHasTempControl01){
			 TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleCmd85", "温控仪已激活，开启检测");
			 checkTempControlHandler.sendEmptyMessageDelayed(CHECK_TEMP_LOOP, 2000);
			 isHasTempControl01 = true;
		}

		CC.obtainBuilder("ComponentServer").setActionName("SV_SEND_TEMP_CONTROL_CONFIG")
				.addParam("lP1", targetTemperature)
				.addParam("lP2", defrostingTime)
				.addParam("lP3", defrostingCycle)
				.addParam("lP4", defrostingStopTemp)
				.addParam("lP5", temperature)
				.addParam("lP6", compressorTemperatue)
				.addParam("lP7", evaporatorTemperature)
				.addParam("lP8", currentOfCompressor)
				.addParam("lP9", workingStatusOfCompressor)
				.addParam("lP10", workingStatusOfFan)
				.addParam("lP11", workingStatusOfEvaporator)
				.addParam("lP12", workingStatusOfTempC)
				.addParam("lP13", deviceType)
				.build()
				.callAsync();

		checkTempControlHandler.sendEmptyMessage(CHECK_TEMP_IS_HAS);
	}
	
	@Override
	public void OnHandleCmd85(int iCmd, Handler receHandler, String commAddr,
			String hardWare, String data) {
		int iErrCode = 0;
		int iCmdCheck = 0;
		int iStatus = 0;
		int iType = 0;
		
		// Status reply layout: 2 hex characters each for type, status and check result, then 4 for
		// the error code.
		iType = Integer.parseInt(data.substring(0, 2), 16); 		// 类型(2：机器升级)
		iStatus = Integer.parseInt(data.substring(2, 4), 16); 		// 状态
		iCmdCheck = Integer.parseInt(data.substring(4, 6), 16); 	// 设置到当前参数的（0正确）
		iErrCode = Integer.parseInt(data.substring(6, 10), 16); 	// 错误码
		
		TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleCmd85", "85 iErrCode: " + iErrCode +" iCmdCheck: " + iCmdCheck + " iStatus: " + iStatus + " iType: " + iType );
		// A zero check result reports success as message 15 with operation 1 and state 0, and type
		// 2 also continues with reqUpdataDrive. Otherwise the error code becomes the state.
		if (iCmdCheck == 0x00) {
			sendMessage(receHandler, 15, 1, 0, null);
			if (iType == 2) {
				//正确 查询升级相关信息
				reqUpdataDrive(0x00);
			}
		} else {
			// 发送错误码
			sendMessage(receHandler, 15, 1, iErrCode, null);
		}
	}
	 
	/**
	 * 查询温度配置
	 */
	private void queryReadTemp() {
		// Skips the query while the writer is busy, leaving the retry to the poll loop's next
		// round. The 14 requested values match the real-time branch of OnHandleCmd83.
		if (m_WriteThread.isBusy()) {
			 return;
		}
		sendQueryParamsCmd(25, 1, 14);
	}
	
	
	
	@Override
	public void sendMsgToUI(int eventID, int arg1, int arg2, long longData, String strData1, String strData2, String strData3, String strData4, String strData5)
	{
		MessageFromDevice msgUI = new MessageFromDevice(m_iMachieType, 0, eventID, arg1, arg2, -1, longData, false,
				strData1, strData2, strData3, strData4, strData5,null);
		EventBus.getDefault().post(msgUI);
	}
	
	/**
	 * count rises once per minute tick and is reset by each reading. With the limit 10, the fault
	 * is reported on the 11th tick without a reading, and counting then restarts from 0.
	 */
	private static class CheckTempControlHandler extends Handler {
		private int count = 0;
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 
			switch (msg.what) {
			case CHECK_TEMP_LOOP:
				if (null != checkTempControlHandler) {
					// Reschedules itself before counting, so the loop keeps running after a fault
					// report.
					checkTempControlHandler.sendEmptyMessageDelayed(CHECK_TEMP_LOOP, 1000*60);
				}
				
				count++;
				if (count > MAX_TIME_SECOND) {
					TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "OnHandleCmd85", "温控仪01已故障，已推送故障代码至后台");
					count = 0;

					byte num = 2;
					TcnBoardIF.getInstance().sendMessageFaults(0, 116, String.valueOf(num), "100001", "温控仪01已故障");
				}
				break;

			case CHECK_TEMP_IS_HAS:
				count = 0;
				break;
			
			default:
				break;
			}
		}
	}
 
	 
}
