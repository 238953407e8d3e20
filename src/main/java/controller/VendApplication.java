package controller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.tallanor.app_common.ComponentAppCommon;
import com.tallanor.background.ComponentNewStandardGet;
import com.tallanor.bcomm.ComponentBackground;
import com.tallanor.cpt_advert.ComponentAdvert;
import com.tallanor.cpt_board.ComponentBoard;
import com.tallanor.cpt_controller.AppVendService;
import com.tallanor.cpt_controller.ComVendService;
import com.tallanor.cpt_controller.ComponentController;
import com.tallanor.cpt_drives.ComponentDrives;
import com.tallanor.cpt_pay.ComponentPay;
import com.tallanor.cpt_server.ComponentServer;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.InitYsConfig;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.tools.ysConfig.YSPreference;
import com.tallanor.vending.ComponentApp;

import net.grandcentrix.tray.AppPreferences;

/**
 * The Application base of the app (both VendStandApplication classes extend it). Its start: the
 * log, the older version's settings (once), the component bus with the project's components,
 * the server and face pay settings (iniServerData, initFaceData), then, in the main process, the
 * board control (ComponentBoard "init"), the server part (ComponentServer "SV_INIT"), the advert
 * player, the provider's client and the UI threads (ComponentController "init"), the app's own
 * components, the app's data (initAppData) and the two services that carry the board's events to
 * the screens.
 */
public class VendApplication extends Application {

	private static final String TAG = "VendApplication";

	private static Context sContext = null;

	protected Context context = null;

	/**
	 * The components, the board control and the threads that the start runs live as long as the
	 * process; an Application's onCreate runs once per process, and a host that makes a second
	 * Application object in the same process only hands the new context to the settings.
	 */
	private static boolean sProcessStarted = false;

	/** Set by a subclass whose machine is a switch version of the NaiYJ type. */
	protected boolean isNaiYJSwitchVersion = false;

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		sContext = context;
		// every setting that the start reads or writes goes through this store
		TcnShareUseData.getInstance().init(context);

		TcnLog.getInstance().initLog(this);
		// the settings that an older version left in its own store are carried over once
		if (!TcnShareUseData.getInstance().getOtherDataBoolen("CopyedOld", false) && !new AppPreferences(this).getAll().isEmpty()) {
			InitYsConfig.getInstance().copyOldToNewShareUseData();
			TcnShareUseData.getInstance().setCopyedOld(true);
		}

		CC.init(this);
		CC.registerComponent(new ComponentApp());
		CC.registerComponent(new ComponentAppCommon());
		CC.registerComponent(new ComponentController());
		CC.registerComponent(new ComponentPay());
		CC.registerComponent(new ComponentBoard());
		CC.registerComponent(new ComponentDrives());
		CC.registerComponent(new ComponentServer());
		CC.registerComponent(new ComponentAdvert());
		CC.registerComponent(new ComponentBackground());
		CC.registerComponent(new ComponentNewStandardGet());

		iniServerData();
		initFaceData();

		if (!isAppMainProcess() || sProcessStarted) {
			return;
		}
		sProcessStarted = true;

		callInit("ComponentBoard", "init");
		callInit("ComponentServer", "SV_INIT");
		callInit("ComponentAdvert", "advert_init");
		callInit("ComponentController", "init");
		callInit("ComponentApp", "init");
		callInit("ComponentAppCommon", "init");

		initAppData();

		startVendService(ComVendService.class);
		startVendService(AppVendService.class);
	}

	private void callInit(String componentName, String actionName) {
		TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "onCreate", componentName + " " + actionName);
		CC.obtainBuilder(componentName).setContext(this).setActionName(actionName).build().call();
	}

	private void startVendService(Class<?> serviceClass) {
		Intent intent = new Intent(this, serviceClass);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent.putExtra("type", 1);
			startForegroundService(intent);
		} else {
			startService(intent);
		}
	}

	/**
	 * True in the app's own process (named as the package), false in a sub-process such as the
	 * board's.
	 */
	public boolean isAppMainProcess() {
		try {
			String processName = YSPreference.getAppNameByPID(this, android.os.Process.myPid());
			return TextUtils.isEmpty(processName) || getPackageName().equalsIgnoreCase(processName);
		} catch (RuntimeException e) {
			return true;
		}
	}

	/** The app's data, in the main process after the components have started. */
	protected void initAppData() {
	}

	/** The server settings, before anything is started. */
	public void iniServerData() {
	}

	/** The face pay settings, before anything is started. */
	public void initFaceData() {
	}
}
