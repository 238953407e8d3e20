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
	private UncaughtExceptionHandler m_PrevHandler = null;
	
    @Override
    public void onCreate() {
    	super.onCreate();
    	// Renders the stack trace to text once, logs it to logcat and TcnLog, then stops this
    	// service and passes the crash on to the previous default handler.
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
	            final UncaughtExceptionHandler prev = m_PrevHandler;
	            if (prev != null) {
	            	prev.uncaughtException(thread, ex);
	            } else {
	            	android.os.Process.killProcess(android.os.Process.myPid());
	            }
			}
		};
		// This is process-wide and shared with AppService: the last onCreate wins, and onDestroy
		// here restores the previous default only if this handler is still installed.
		m_PrevHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(m_UncaughHandler);
		
    	m_VendApplication = (VendApplication)getApplication();
    	Log.i(TAG, "tcn---ComService onCreate");
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (Thread.getDefaultUncaughtExceptionHandler() == m_UncaughHandler) {
			Thread.setDefaultUncaughtExceptionHandler(m_PrevHandler);
		}
		m_UncaughHandler = null;
	}
}
