/*
 * Application class that prepares the vending app's process. It installs multidex first, starts
 * crash reporting, creates a shared GlobalViewModel only in the main process, and then runs the
 * base VendApplication.onCreate. After that it adjusts stored settings in the TcnShareUseData
 * singleton (update target, socket mode, login state, screen protection) and loads the skin and
 * language plugin. The overrides iniServerData, initAppData and initFaceData each call or replace
 * base-class behaviour and reset server, payment and face-pay flags in that same settings store.
 * initAppData also hands YsPay start-up to a background thread pool.
 */
package com.tallanor.vending.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.core.Config;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.ConfigControl;
import com.tallanor.cpt_controller.v4.V4Util;
import com.tallanor.cpt_pay.yspay.YsPayUtils;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.ChangeSkinLang;
import com.tallanor.tools.lang.CustomSDCardLoader;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.bean.CategoryBean;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.viewmodel.GlobalViewModel;
import com.tencent.bugly.crashreport.CrashReport;
import com.ys.self_checker.SelfChecker;

import controller.VendApplication;

import java.util.HashMap;
import java.util.Map;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

import third.VendIF;

public class VendStandApplication extends VendApplication {

	public static final String TAG = "VendStandApplication";

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run here, before onCreate, so classes in secondary dex files can be loaded by
		// everything that start-up touches.
		MultiDex.install(this);
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that initialises this class; for the
	 * Application class that is normally the main thread.
	 */
	static Handler handler = new Handler();


	/**
	 * Posts through the static handler, so callers on any thread get the toast shown on the
	 * handler's looper thread.
	 */
	public static void toast(String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				TcnUtilityUI.getsToastSign(getContext(), msg);
			}
		});
	}

	@Override
	public void onCreate() {

		// Inherited flag, cleared before super.onCreate so the base start-up reads false.
		isNaiYJSwitchVersion = false;

		//初始化异常收集
		initBugly();

		// In other processes globalViewModel is never assigned, so getGlobalViewModel returns null
		// there.
		if (isAppMainProcess()) {

			// 【初始化viewModel】
			globalViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this).create(GlobalViewModel.class);
		}

		// Called after crash reporting has started, so failures during base start-up are reported
		// too.
		super.onCreate();

		// apkUrl stays null unless the flag below is set; when it is set, the same value builds
		// both the apk file name and the update address at 102–104.
		String apkUrl = null;
		String targetName = null;
		if (TcnShareUseData.getInstance().isNewAiliAndroid()) {
			apkUrl = "MaLiAo";
		}

		// The self-checker starts only when all three hold: API 21 or newer, the stored
		// orientation equals the first SCREEN_ORIENTATION entry, and isZh returns true.
		if ((Build.VERSION.SDK_INT >= 21) && TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0]) && TcnVendIF.getInstance().isZh(this)) {
			SelfChecker.getInstance()
					.init(this, TcnShareUseData.getInstance().getIPAddress(), TcnVendIF.getInstance().getDisplayingMachineId())
					.setDownloadV4(V4Util.isV4());
		}

		// Written as -1 on every start, so any board type left from a previous run is discarded
		// here.
		TcnShareUseData.getInstance().setYsBoardType(-1);

		targetName = "TCN";
		TcnShareUseData.getInstance().setProgramCompanyLogo(targetName);
		if (!TextUtils.isEmpty(apkUrl)) {
			TcnShareUseData.getInstance().setApkName(apkUrl + ".apk");
			TcnShareUseData.getInstance().setApkUrl("http://apk-updates.example:4103/Android/" + apkUrl + "/update.xml");
		}

		if (TextUtils.isEmpty(targetName)) {
			targetName = "TCN";
		}
		TcnVendIF.getInstance().LoggerDebug(TAG, "APP更新地址" + TcnShareUseData.getInstance().getApkUrl() + " " + "MODULE_NAME " + targetName);

		// The socket flag is rewritten on each start from the stored IP choice: true only when
		// that choice equals entry 7 of USE_TCN_OR_CUSTOMER_IP.
		if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[7])) {// IPconfig
			TcnShareUseData.getInstance().setV3Socket(true);
		} else {
			TcnShareUseData.getInstance().setV3Socket(false);
		}

		// In either socket mode the stored login flag is cleared, so each run starts logged out.
		if ((TcnShareUseData.getInstance().isV3Socket()) || TcnShareUseData.getInstance().isYSNNSocket()) { // V3登录状态值重置
			TcnShareUseData.getInstance().setLogin(false);
		}

		// Screen protection is switched on only when face pay is enabled and the skin screen
		// equals entry 2; otherwise the stored value is left unchanged.
		if (TcnShareUseData.getInstance().isAliFacePay()) {
			if (TcnShareUseData.getInstance().getAliSkinScreen().equals(TcnConstant.IS_ALI_SCREEN_TYPE[2])) {
				TcnShareUseData.getInstance().setShowScreenProtect(true);
			}
		}

		// 多语言
		initLanguagePlugin();

		// Cleared on every start, whatever the previous run stored.
		TcnShareUseData.getInstance().setOtherData("CARDCARPAY", false);

		ConfigControl.getInstance().readWMInfo();
	}

	/**
	 * Writes the default category list as JSON only when no value is stored, so an existing list
	 * is never overwritten.
	 */
	private static void initCoffeeCheapCategory() {
		String goodsByCodeType = TcnShareUseData.getInstance().getGoodsByCodeType();
		if (TextUtils.isEmpty(goodsByCodeType)) {
			TcnShareUseData.getInstance().setGoodsByCodeType(new Gson().toJson(CategoryBean.createDefault()));
		}
	}

	/**
	 * 初始化Bugly
	 */
	private void initBugly() {
		// The debug flag comes from the app's debuggable state, so debug builds report with
		// verbose crash logging.
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", AppUtils.isAppDebug());
	}

	/**
	 * Set only in the main process by onCreate; null elsewhere.
	 */
	GlobalViewModel globalViewModel;

	public GlobalViewModel getGlobalViewModel() {
		return globalViewModel;
	}

	/**
	 * Runs the base setup first, then overrides the V3 and MQTT flags. With MQTT V3 it selects
	 * server type entry 1, marks V3 as not logged in and not connected, and points updates at the
	 * V3 address. Otherwise it clears all three flags.
	 */
	@Override
	public void iniServerData() {
		super.iniServerData();

		if (TcnShareUseData.getInstance().isMqttV3()) {
			TcnVendIF.getInstance().LoggerInfo("initAppData()", "初始化V3！ " + "当前环境 " + TcnShareUseData.getInstance().getCurrentEnvironment());
			TcnShareUseData.getInstance().setOtherData("V3_SERVER_TYPE", TcnConstant.V3_SERVER_TYPE_LIST[1]);
			TcnShareUseData.getInstance().setLoginV3(false);
			TcnShareUseData.getInstance().setNewMqttV3(true);
			TcnShareUseData.getInstance().setConnectMqtt(false);
			TcnShareUseData.getInstance().setOtherDataBoolen("INIT_SDK_DATA_BOOLEAN", false);
			TcnShareUseData.getInstance().setOtherDataBoolen("MQQT_NEW_V3_EDIT_SLOT", false);

			// V3升级
			TcnShareUseData.getInstance().setApkUrl("http://apk-updates.example:4103/Android/NewV3SD/update.xml");
		} else {
			// V3
			TcnShareUseData.getInstance().setLoginV3(false);
			TcnShareUseData.getInstance().setNewMqttV3(false);
			// MQQT
			TcnShareUseData.getInstance().setConnectMqtt(false);

		}

	}

	@Override
	protected void initAppData() { // 初始化程序信息

		// Turns off LiveEventBus logging before any bus traffic starts.
		new Config().enableLogger(false);

		// In skin-app mode the watchdog is turned off and both bridge singletons are initialised
		// with this context.
		if (TcnShareUseData.getInstance().getSkinApp()) {
			TcnShareUseData.getInstance().setWatchDog(false);

			ControlToVending.getInstance().initialize(this); // 初始化配置
			VendingToControl.getInstance().initialize(this); // 初始化配置

			if (TcnShareUseData.getInstance().isAliFacePay()) {
				// Face-pay setup is posted to the main looper with a 60000 ms (60 s) delay, so it
				// starts a minute after initAppData.
				new Handler(getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						TcnVendIF.getInstance().LoggerInfo("initAppData()", "刷脸初始化准备开始！");
						AliFacePayControl.getInstall().httpGetBase(context, 3);
					}
				}, 60000);
			}
		}

		// These three values are reset on every call, whatever was stored before.
		TcnShareUseData.getInstance().setNewAiliAndroid(false);

		TcnShareUseData.getInstance().setIsTestServer(false);

		TcnShareUseData.getInstance().setOtherDataInt("useFaceOpen", 0);

		// The card reader is initialised only when the NAYAKECARPAY flag is stored as true; the
		// default is false.
		if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
		NaYaCardControl.getInstance().init(this);
		}
		 VendIF.getInstance().initialize(this);
		 // YsPay setup runs on a pool thread so initAppData returns without waiting for it.
		 ThreadPoolManager.getInstance().execute(this::initYsPay);
	}

	/**
	 * Builds an "init" message carrying the package name and version code/name, and marks the
	 * caller as a user client. It passes this to YsPayUtils, then registers a JVM shutdown hook
	 * that calls exit.
	 */
	private void initYsPay() {
		TcnVendIF.getInstance().LoggerInfo("initAppData()", "初始化YSPay！");
		int versionCode = TcnUtility.getVersionCode(getContext());
		String versionName = TcnUtility.getVersionName(getContext());
		String packageName = getPackageName();
		Map<String, Object> initmap = new HashMap<>();
		initmap.put("sMsgType", "init");
		initmap.put("sPkgName", packageName);
		initmap.put("iVersionCode", versionCode);
		initmap.put("sVersionName", versionName);
		initmap.put("bIsUserClient", true);
		YsPayUtils.getInstall().initData(getContext(), initmap);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				YsPayUtils.getInstall().exit();
			}
		});
	}

	@Override
	public void initFaceData() {
		super.initFaceData();

		TcnShareUseData.getInstance().setNewAiliAndroid(false);

	}

	/**
	 * One-time defaults guarded by the WarburgUse1 preference, which reads true when absent. The
	 * editor writes only that flag, as false, while the device settings themselves go to
	 * TcnShareUseData. Once the commit succeeds, later calls skip the block.
	 */
	private void initTest(Context context) {
		SharedPreferences settings = context.getSharedPreferences("info_config", 0);
		if (settings.getBoolean("WarburgUse1", true)) {
			SharedPreferences.Editor mEdit = settings.edit();
			// 主板通讯协议

			TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[1]);

			TcnShareUseData.getInstance().setBoardSerPortFirst("/dev/ttymxc1");

			TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[17]);
			TcnShareUseData.getInstance().setBoardBaudRate("38400");

			TcnShareUseData.getInstance().setBoardSerPortSecond("/dev/ttymxc2");
			TcnShareUseData.getInstance().setAdvertText("Sample Vending Co.");
			TcnShareUseData.getInstance().setPayTips("Scan QR (ActiveWallet)/ Scan Reader (Card) Payment");
			TcnShareUseData.getInstance().setWeclcome("Welcome To Use Sample Vending Machine , please select goods!");
			TcnShareUseData.getInstance().setKeyBoardText("Keyboard");
			TcnShareUseData.getInstance().setKeyBoardInputTips("Enter item number");
			TcnShareUseData.getInstance().setICCardTips("Tap and Hold your card for debit approve");
			TcnShareUseData.getInstance().setUnitPrice(TcnCommon.PRICE_UNIT[6]);
			TcnShareUseData.getInstance().setQuickEntrPassword("YOUR_QUICK_ENTRY_PASSWORD");
			mEdit.putBoolean("WarburgUse1", false);
			mEdit.commit();
		}


	}

	/**
	 * Registers skin-aware inflaters for AppCompat, Material, ConstraintLayout and CardView views.
	 * It disables skinning of the status bar and window background and adds the SD-card loader
	 * strategy before loadSkin. Language settings are read afterwards.
	 */
	private void initLanguagePlugin() {
		SkinCompatManager.withoutActivity(this)// 基础控件换肤初始化
				.addInflater(new SkinAppCompatViewInflater())// 基础控件换肤初始化
				.addInflater(new SkinMaterialViewInflater())// material design
				.addInflater(new SkinConstraintViewInflater())// ConstraintLayout
				.addInflater(new SkinCardViewInflater())// CardView v7
				.setSkinStatusBarColorEnable(false)// 关闭状态栏换肤，默认打开
				.setSkinWindowBackgroundEnable(false)// 关闭windowBackground换肤，默认打开
				.addStrategy(new CustomSDCardLoader())// 加载自定义路径皮肤包
				.loadSkin();
		// 读取配置
		ChangeSkinLang.getInstance().init(this);
	}

	private void initDebug() {
	}
}
