/*
 * Reacts to broadcasts in two parts. On boot, unless the buy menu is forbidden, it opens the app's
 * own launch activity, then starts the board communication service and the UI vend service, using
 * foreground starts with a "type" extra on Android O and later. On every received broadcast, for
 * one configured board type only, it works out how many whole hours have passed since the stored
 * shutdown time, records that as a power outage when it reaches the configured limit, and then
 * locks the machine and asks for ice-making parameters.
 */
package controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tallanor.cpt_controller.AppVendService;
import com.tallanor.cpt_controller.ComVendService;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;


public class BootBroadcastReceiver extends BroadcastReceiver 
{

	/**
	 * 启动完成
	 */
	protected static final String action_boot 	  = "android.intent.action.BOOT_COMPLETED";
	/**
	 * Sent as the "type" extra with both services on Android O and later.
	 */
	private static final int    START_COMMAND   = 1;
	
	/**
	 * Application context saved in onReceive and passed to startApp; it is not tied to the calling
	 * component.
	 */
	private Context  m_context = null;
	
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Returns early so that neither a null context nor a null intent reaches the calls below.
		if(null==context || null==intent)
		{
			return ;
		}
		
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "BootBroadcastReceiver", "onReceive", "getAction: " + intent.getAction());
		m_context = context.getApplicationContext();
		if(action_boot.equals(intent.getAction()))
		{
			if(TcnShareUseData.getInstance().isForbidUseBuyMenu() == false)
			{
				startApp(m_context);
			}
			
			// 开机启动板子通讯服务
			Intent service_communication = new Intent(m_context, ComVendService.class);
	    	// From Android O, a background receiver has to use startForegroundService; earlier
	    	// versions use a plain startService.
	    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	    		service_communication.putExtra("type", START_COMMAND);
				m_context.startForegroundService(service_communication);
			} else {
				m_context.startService(service_communication);
			}
	    	
	    	Intent service_ui = new Intent(m_context, AppVendService.class);
	    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	    		service_ui.putExtra("type", START_COMMAND);
				m_context.startForegroundService(service_ui);
			} else {
				m_context.startService(service_ui);
			}
		}
		
		// This check sits outside the boot branch, so it runs for any broadcast action delivered
		// here, not only BOOT_COMPLETED.
		if (TcnShareUseData.getInstance().getBoardType().equals(
				TcnConstant.DEVICE_CONTROL_TYPE[21])) {
			String shutDownTime = TcnShareUseData.getInstance().getCurrentTime();
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					"BootBroadcastReceiver", "onReceive",
					"shutDownTime: " + shutDownTime);

			SimpleDateFormat  timesdf;
			// Same pattern as in CalculationTime, so the current time is written in exactly the
			// form that method parses.
			timesdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
			long DifferenceTime = CalculationTime(shutDownTime,
					timesdf.format(new Date(System.currentTimeMillis())));
			long  upperLimt = Long.valueOf(TcnShareUseData.getInstance()
					.getUpperLimtOfPowerFailure());
			TcnLog.getInstance().LoggerDebug("ComponentBoard",
					"BootBroadcastReceiver", "onReceive",
					"DifferenceTime: " + DifferenceTime + ";upperLimt="
							+ upperLimt);
			// Stores the gap only when it reaches the limit. For example, with a limit of 6, a gap
			// of 8 hours saves 8 and a gap of 3 hours leaves the old value in place.
			if(DifferenceTime >= upperLimt){
				TcnShareUseData.getInstance().setPowerOutage(
						new Long(DifferenceTime).intValue());
			}

			// Compares the stored outage with the limit, and skips the lock when the limit is "0".
			if (TcnShareUseData.getInstance().getPowerOutage() >= Integer
					.parseInt(TcnShareUseData.getInstance()
							.getUpperLimtOfPowerFailure())
					&& !TcnShareUseData.getInstance()
							.getUpperLimtOfPowerFailure().equals("0")) {
				TcnShareUseData.getInstance().setLockState(3);
				TcnVendIF.getInstance().reqQueryParamIceMake();
			}

		}
		
	}
	
	
	// 计算时间差
	private long CalculationTime(String firstTime, String afterTime) {
		// 定义一个日期格式
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		// 定义两个时间
		Date date1 = null;
		Date date2 = null;
		// 定义时间差
		long diff = 0;
		long days = 0;

		try {
			// On a ParseException for either string, diff stays 0 and the method returns 0 hours.
			date1 = dataFormat.parse(firstTime);
			date2 = dataFormat.parse(afterTime);
			// 毫秒单位的时间
			diff = date2.getTime() - date1.getTime();
			// 换算为 小时
			days = diff / (1000 * 60 * 60);

		} catch (ParseException e) {

			e.printStackTrace();
		}

		// The value is in whole hours, truncated. For example, 9,000,000 ms / 3,600,000 gives 2.
		return days;
	}
	
	private void startApp(Context context){
		Intent intent = null;
		// getLaunchIntentForPackage was added in API level 3.
		if (Build.VERSION.SDK_INT >= 3) {
			PackageManager packageManager = context.getPackageManager();
			intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
		} else {
			intent = null;
		}
		context.startActivity(intent);
	}
}
