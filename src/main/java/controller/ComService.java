package controller;

import android.util.Log;

import com.tallanor.cpt_controller.ComVendService;
import com.tallanor.logger.TcnLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 扩展ComVendService，设置全局未捕获异常处理。
 */
public class ComService extends ComVendService
{
	/**
	 * LOG标签 
	 */
	private static final String TAG = "ComService";
	
	private VendApplication 	  m_VendApplication = null;
	private UncaughtExceptionHandler m_UncaughHandler = null;
	
    @Override
    public void onCreate() {
    	super.onCreate();
    	// Renders the stack trace to text once, logs it to logcat and TcnLog, then stops this
    	// service.
    	m_UncaughHandler = new UncaughtExceptionHandler() {
			
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
	            final Writer writer = new StringWriter();
	            final PrintWriter printWriter = new PrintWriter(writer);
	            ex.printStackTrace(printWriter);
	            String msg = writer.toString();
	            Log.i(TAG, "tcn---ComService exception: " + msg);
	            
	            TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "onCreate", "setDefaultUncaughtExceptionHandler exception: " + msg);
	            ComService.this.stopSelf();
			}
		};
		// This is process-wide and shared with AppService: the last onCreate wins, and onDestroy
		// here resets the default to null for every thread.
		Thread.setDefaultUncaughtExceptionHandler(m_UncaughHandler);
		
    	m_VendApplication = (VendApplication)getApplication();
    	Log.i(TAG, "tcn---ComService onCreate");
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		m_UncaughHandler = null;
		Thread.setDefaultUncaughtExceptionHandler(null);
	}
}
