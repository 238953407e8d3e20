/*
 * Runs a timed cooling or heating schedule and a lamp schedule for the board. autoTemp reads a
 * JSON schedule file, checks the current time against up to two open slots and posts a delayed
 * M_STATE_WORK or M_STOP_WORK to CommunicationHandler. That handler sends the cool, heat or close
 * request through TcnBoardIF according to board type and model. Drive events of type 18 set
 * isRunSuccess or isStopSuccess, and once the board has reported, autoTemp uses these flags to
 * cancel pending messages instead of posting more. updteTime switches the lamps around the
 * configured shutdown and start times. init must run before autoTemp, since it creates the handler
 * and registers for events.
 */
package com.tallanor.cpt_board;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TiemCalculationUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StandTimerConctrol
{

	/**************************************************************************
	 *  成员变量区
	**************************************************************************/
	private static final String TAG = "StandTimerConctrol";

	private Context m_context = null;
	
	private static StandTimerConctrol m_Instance = null;

	private String autoCloseTime = "";
	private String autoOpenTime = "";

	private String autoCloseTime2 = "";
	private String autoOpenTime2 = "";

	private volatile Handler m_Handler = null;
	
	/**
	 * Set true by a type 18 event with intData1 1 or by setRun, and false by intData1 2; while it
	 * is true, autoTemp removes pending start messages instead of posting more.
	 */
	private boolean isRunSuccess=false;
	/**
	 * Counterpart of isRunSuccess for stopping; it starts false, so the first autoTemp call
	 * outside a slot posts a stop.
	 */
	private boolean isStopSuccess=false;

	public static final int M_STATE_WORK = 0x07;
	public static final int M_STOP_WORK = 8;

	/**
	 * Replaced by the parsed schedule on each autoTemp call with a non-empty file;
	 * handMessageCommon reads model, temperature and close flag from whichever object is current
	 * when the message runs.
	 */
	private StandYYControl cmxYDControl = new StandYYControl();
	
	public void setRun(boolean runStatus){
		isRunSuccess = runStatus;
	}

	public static synchronized StandTimerConctrol getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new StandTimerConctrol();
		}
		return m_Instance;
	}

	/**************************************************************************
	 *  函数功能、数据处理区
	**************************************************************************/

	public void init(Context context)
	{
		// With a null context nothing is registered and no handler is created, so autoTemp must
		// not be called afterwards.
		if (context != null)
		{
			EventBus.getDefault().register(this);

			m_context = context;

			// A Handler built without a Looper argument binds to the calling thread's Looper, so
			// init must run on a thread that has one.
			m_Handler = new CommunicationHandler();
		}
	}

	protected void deInit()
	{
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Parses an HH:mm time and returns it two minutes earlier, wrapping past midnight because only
	 * hours and minutes are formatted: 08:00 gives 07:58 and 00:01 gives 23:59. Input that cannot
	 * be parsed returns null.
	 */
	private static String getStartTime(String timeStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = null;
   		try {
			date = sdf.parse(timeStr);
			long newTimeLong = date.getTime() - (2 * 60 * 1000);
			String newTime = sdf.format(new Date(newTimeLong));
			return newTime;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Like getStartTime but two minutes later, so 23:59 gives 00:01.
	 */
	private static String getEndTime(String timeStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = null;
		try {
			date = sdf.parse(timeStr);
			long newTimeLong = date.getTime() + (2 * 60 * 1000);
			String newTime = sdf.format(new Date(newTimeLong));
			return newTime;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads both times on each call and does nothing when either is empty. Inside the four-minute
	 * window around the shutdown time the lamps are switched off; otherwise, inside the window
	 * around the start time, they are switched on. The shutdown check comes first, so it wins if
	 * the windows overlap.
	 */
	public void updteTime(){
		autoCloseTime = TcnShareUseData.getInstance().isAutoShutdownTime();
		autoOpenTime = TcnShareUseData.getInstance().isAutoStartTime();
		if (!TextUtils.isEmpty(autoCloseTime) && !TextUtils.isEmpty(autoOpenTime)) {
			if(TiemCalculationUtils.withinTime(getStartTime(autoCloseTime), getEndTime(autoCloseTime))){
					//关闭--》关灯
				TcnBoardIF.getInstance().reqSetLedOpen(-1,false);
			}else if(TiemCalculationUtils.withinTime(getStartTime(autoOpenTime), getEndTime(autoOpenTime))){
					//开启--》开灯
				TcnBoardIF.getInstance().reqSetLedOpen(-1,true);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MessageFromDrive messageFromDrive) {
		// Only events of type 18 are handled: intData1 1 marks the board running and 2 stopped,
		// and any other value leaves both flags unchanged.
		if(messageFromDrive.getMsgType() == 18){
			if(messageFromDrive.getIntData1() == 1){
				isStopSuccess=false;
				isRunSuccess = true;
			}else if(messageFromDrive.getIntData1() == 2){
				isStopSuccess=true;
				isRunSuccess = false;
			}
		}
	}

	/**
	 * Each call re-reads the schedule file; an empty file, a missing openTime array or an empty
	 * array does nothing.
	 */
	public void autoTemp() {
		//这里读取自动保温柜设置时间
		String jsonStr = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_STAND");
		if (!TextUtils.isEmpty(jsonStr)) {
			Gson gsonTest = new Gson();
			cmxYDControl = gsonTest.fromJson(jsonStr, StandYYControl.class);

			if (cmxYDControl.getOpenTime()==null) {
				return;
			}
			if (cmxYDControl.getOpenTime().length>1) {
				// Each entry is split by position, with characters 0 to 4 as the start and 6 to 10
				// as the end. An entry such as 08:00-20:00 gives 08:00 and 20:00, and an entry
				// shorter than 11 characters throws.
				String startTime1=cmxYDControl.getOpenTime()[0].substring(0,5);
				String endTime1=cmxYDControl.getOpenTime()[0].substring(6,11);

				String startTime2=cmxYDControl.getOpenTime()[1].substring(0,5);
				String endTime2=cmxYDControl.getOpenTime()[1].substring(6,11);

				//判断是否多时间段都是开启时段
				boolean useSlot1 = !(startTime1.equals("00:00") && endTime1.equals("00:00"));
				boolean useSlot2 = !(startTime2.equals("00:00") && endTime2.equals("00:00"));
				if (useSlot1 || useSlot2) {
					if(useSlot1 && TiemCalculationUtils.withinTime(startTime1, endTime1)){
						// Until the board reports running, each call posts another start 1 second
						// later; once it has reported, pending starts are removed.
						if(!isRunSuccess){
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 在第一个时间段 ： isRunSuccess = false");

							Message msg = m_Handler.obtainMessage();
							msg.what = M_STATE_WORK;
							msg.arg1 = 1;
							msg.arg2 = -1;
							msg.obj = msg;
							m_Handler.sendMessageDelayed(msg, 1000);
						}else{
							m_Handler.removeMessages(M_STATE_WORK);
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 在第一个时间段 ： isRunSuccess = true");
						}
					}else if(useSlot2 && TiemCalculationUtils.withinTime(startTime2, endTime2)){
						if(!isRunSuccess){
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 在第二个时间段 ： isRunSuccess = false");

							Message msg = m_Handler.obtainMessage();
							msg.what = M_STATE_WORK;
							msg.arg1 = 1;
							msg.arg2 = -1;
							msg.obj = msg;
							m_Handler.sendMessageDelayed(msg, 1000);
						}else{
							m_Handler.removeMessages(M_STATE_WORK);
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 在第二个时间段 ： isRunSuccess = true");
						}
					}else{
						// Outside every active slot a stop is posted the same way, until a stop
						// report sets isStopSuccess.
						if(!isStopSuccess){
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 不在时间段内 ： isStopSuccess = false");

							Message msg = m_Handler.obtainMessage();
							msg.what = M_STOP_WORK;
							msg.arg1 = 1;
							msg.arg2 = -1;
							msg.obj = msg;
							m_Handler.sendMessageDelayed(msg, 1000);
						}else{
							m_Handler.removeMessages(M_STOP_WORK);
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 不在时间段内 ： isStopSuccess = true");
						}
					}
				}else{
					// With both slots off, a start is posted on each call without checking
					// isRunSuccess.
					Message msg = m_Handler.obtainMessage();
					msg.what = M_STATE_WORK;
					msg.arg1 = 1;
					msg.arg2 = -1;
					msg.obj = msg;
					m_Handler.sendMessageDelayed(msg, 1000);
				}
			}else if (cmxYDControl.getOpenTime().length==1) {
				String startTime1=cmxYDControl.getOpenTime()[0].substring(0,5);
				String endTime1=cmxYDControl.getOpenTime()[0].substring(6,11);

				//判断是否多时间段都是开启时段
				if (!(startTime1.equals("00:00") && endTime1.equals("00:00"))) {
					if(TiemCalculationUtils.withinTime(startTime1, endTime1)){
						if(!isRunSuccess){
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 在第一个时间段 ： isRunSuccess = false");

							Message msg = m_Handler.obtainMessage();
							msg.what = M_STATE_WORK;
							msg.arg1 = 1;
							msg.arg2 = -1;
							msg.obj = msg;
							m_Handler.sendMessageDelayed(msg, 1000);
						}else{
							m_Handler.removeMessages(M_STATE_WORK);
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 在第一个时间段 ： isRunSuccess = true");
						}
					}else{
						if(!isStopSuccess){
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 不在时间段内 ： isStopSuccess = false");

							Message msg = m_Handler.obtainMessage();
							msg.what = M_STOP_WORK;
							msg.arg1 = 1;
							msg.arg2 = -1;
							msg.obj = msg;
							m_Handler.sendMessageDelayed(msg, 1000);
						}else{
							m_Handler.removeMessages(M_STOP_WORK);
							TcnBoardIF.getInstance().LoggerDebug(TAG,"autoTemp  cmxYDControl 不在时间段内 ： isStopSuccess = true");
						}
					}
				}else{
					Message msg = m_Handler.obtainMessage();
					msg.what = M_STATE_WORK;
					msg.arg1 = 1;
					msg.arg2 = -1;
					msg.obj = msg;
					m_Handler.sendMessageDelayed(msg, 1000);
				}
			}
		}
	}

	/**
	 * 消息处理
	 *
	 * @param msg
	 */
	private void handMessageCommon(Message msg)
	{
		switch (msg.what)
		{
			case M_STATE_WORK:	//执行开启保温柜，或者关闭保温柜
			{
				// Board type index 5 uses the Spring variants of the requests and index 7 the
				// plain ones; other board types, and models other than 1 and 2, send nothing.
				// getTemp must be numeric, or Integer.valueOf throws.
				if (cmxYDControl!=null) {
					if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
						if (cmxYDControl.getModel()==1) {
							TcnBoardIF.getInstance().reqOpenCoolSpring(0, Integer.valueOf(cmxYDControl.getTemp()),-1,-1);
						}else if (cmxYDControl.getModel()==2) {
							TcnBoardIF.getInstance().reqHeatSpring(0, Integer.valueOf(cmxYDControl.getTemp()),-1,-1);
						}
					}else if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
						
						if (cmxYDControl.getModel()==1) {
							TcnBoardIF.getInstance().reqOpenCool(0, Integer.valueOf(cmxYDControl.getTemp()), -1, -1);	
						}else if (cmxYDControl.getModel()==2) {
							TcnBoardIF.getInstance().reqHeat(0, Integer.valueOf(cmxYDControl.getTemp()), -1, -1);
						}
					}
				}
			}
			break;
			case M_STOP_WORK:	//执行开启保温柜，或者关闭保温柜
			{
				if (cmxYDControl!=null) {
					// A stop closes the unit only when both the model and the close flag are 1; in
					// other cases the message is consumed with no request.
					if (cmxYDControl.getModel()==1) {
						if (cmxYDControl.getCloseCool()==1) {
							TcnBoardIF.getInstance().reqCloseCoolHeatSpring(0);
						}
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Runs on the Looper it was bound to in init and forwards each message to handMessageCommon.
	 */
	private class CommunicationHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			handMessageCommon(msg);
		}
	}

}
