package controller;

import android.util.Log;

import com.tallanor.cpt_controller.AppVendService;
import com.tallanor.logger.TcnLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 扩展AppVendService，设置全局未捕获异常处理。
 */
public class AppService extends AppVendService
{
	/**
	 * LOG标签 
	 */
	private static final String TAG = "AppService";
	
	private VendApplication 	  m_VendApplication = null;
	private UncaughtExceptionHandler m_UncaughHandler = null;
	private UncaughtExceptionHandler m_PrevHandler = null;
	
    @Override
    public void onCreate() {
    	super.onCreate();
    	// Formats the stack trace into one string so the same text reaches both logcat and TcnLog,
    	// then stops this service and passes the exception on to the previous handler.
    	m_UncaughHandler = new UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				 final Writer writer = new StringWriter();
		            final PrintWriter printWriter = new PrintWriter(writer);
		            ex.printStackTrace(printWriter);
		            String msg = writer.toString();
		            Log.i(TAG, "tcn---AppService exception: " + msg);
	
		            TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "onCreate", "setDefaultUncaughtExceptionHandler exception: " + msg);
		            AppService.this.stopSelf();
		            final UncaughtExceptionHandler prev = m_PrevHandler;
		            if (prev != null) {
		            	prev.uncaughtException(thread, ex);
		            } else {
		            	android.os.Process.killProcess(android.os.Process.myPid());
		            }
			}
		};
		// The default handler is process-wide: whichever service runs onCreate last owns it, and
		// onDestroy restores the previous default only if this handler is still installed.
		m_PrevHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(m_UncaughHandler);
		
    	m_VendApplication = (VendApplication)getApplication();
    	Log.i(TAG, "tcn---AppService 1 onCreate");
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
