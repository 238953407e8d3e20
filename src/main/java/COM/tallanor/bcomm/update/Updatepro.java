/*
 * Screen for updating a vending machine's software: the main app, the driver boards, and a
 * separate payment package. In onCreate, updateMan is created with checkCallBack and a version
 * check starts, and the payment package's update XML is requested through tcnPaydownFileManager.
 * User choices then flow through UpdateType or showMultiBtnDialog into downloadcallback or
 * loadTcnPay. Board firmware updates go from the update_pro_drive1..4 click handlers through
 * showUpdataDrive to TcnBoardIF, and progress comes back as events to VendListener, which is
 * registered only between onResume and onPause. initData runs on every resume and reads updateMan,
 * so it relies on onCreate having created it.
 */
package com.tallanor.bcomm.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.dialog.UpdateSelectDialog;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.bcomm.update_ali.UpdateAliActivity;
import com.tallanor.cpt_board.update.DialogHelper;
import com.tallanor.cpt_board.update.UpdateInfo;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.bean.update.DownFileManager;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Updatepro extends ActivityBase
{
	private static final String TAG = "updatepro";
	// 升级地址
	String fileTcnpayAppUrl = "http://update.vendor.example:4103/Android/PayApp/update.xml";
	private TextView tvSn;                // SN 显示
	/**
	 * True from just before the first checkUpdate until the first check result arrives.
	 * downloadcallback uses it to treat a result as initial label filling rather than a
	 * user-started update.
	 */
	private boolean m_bInit = false;    // 进入该界面初始化
	private TextView m_curVer;    // 当前版本号
	private TextView m_newVer;    // 新的版本号
	private TextView update_content; //更新内容
	/**
	 * Both are filled in initData from updateMan.getCurVerInfo(). checkCallBack compares
	 * m_curVerName with the server's version to decide whether to show release notes.
	 */
	private String m_curVerCode = "";    // 当前版本号
	private String m_curVerName = "";    // 当前版本名
	/**
	 * Created lazily on the first 751 event with status 0 and reused for later ones. Dismissed on
	 * 752 and released with deInit in onDestroy.
	 */
	private OutDialog m_OutDialog = null; // 升级框
	private LinearLayout updatepro_drive_layout;
	/**
	 * Kept after update_pro shows it, so checkCallBack can refresh its three channel texts if a
	 * check finishes while it is open.
	 */
	private UpdateSelectDialog dialog;
	/**
	 * Created once in onCreate with checkCallBack. updateCall later swaps its callback to
	 * downloadcallback. onDestroy cancels any download and clears it.
	 */
	private UpdateManager updateMan;
	/**
	 * Determinate 0-100 bar shown after the user confirms a main-app download.
	 * downloadProgressChanged feeds it and downloadCompleted dismisses it.
	 */
	private ProgressDialog updateProgressDialog;

	/**
	 * initData can only switch these to VISIBLE, based on the board type stored for each group.
	 * Nothing in this class hides them again.
	 */
	private Button update_pro_drive2 = null;
	private Button update_pro_drive3 = null;
	private Button update_pro_drive4 = null;
	private Button update_back = null;

	private LinearLayout snake_vesion_layout;
	private TextView vesion_drive;
	private Button search_vesion_drive;
	private TextView version_drive_1;

	/**
	 * Date picker for the log upload. It is replaced on each update_microlog call and cleaned in
	 * onDestroy.
	 */
	private  TimePickerDialog mTimePickerDialog; // 时间对话框

	public static final String ALPHA="Alpha";
	public static final String BETA="Beta";
	/**
	 * Handed to UpdateSelectDialog, which calls one of its three methods when the user picks a
	 * release channel.
	 */
	public UpdateType updateType = new UpdateType();

	protected VendListener m_vendListener = new VendListener();

	/**
	 * Each method maps one channel of the server's UpdateInfo to updateCall. Update1 uses
	 * VersionName/Url, Update2 uses VersionNameB/UrlB and Update3 uses VersionNameA/UrlA. The
	 * three share the same guards.
	 */
	public class UpdateType {

		public void Update1(){
			// A missing manager, missing info or empty channel version gives the same "latest
			// version" toast as a matching version. The user therefore cannot tell "no data" apart
			// from "up to date".
			if(updateMan!=null&&updateMan.getUpdataInfo()!=null&&!TextUtils.isEmpty(updateMan.getUpdataInfo().getVersionName())){

				// Plain string equality against the installed version name: for example, server
				// "3.1" with installed "3.1" stops here, while "3.2" proceeds to download.
				if(updateMan.getUpdataInfo().getVersionName().equals(updateMan.getCurVersionName())){
					TcnUtilityUI.getToast(Updatepro.this, getString(R.string.background_tip_latest_version));
					return;
				}
				updateCall(updateMan.getUpdataInfo().getUrl(),updateMan.getUpdataInfo().getVersionName());
			}else{
				TcnUtilityUI.getToast(Updatepro.this, getString(R.string.background_tip_latest_version));
			}
		}

		public void Update2(){
			// Same guards as Update1, applied to the B channel fields.
			if(updateMan!=null&&updateMan.getUpdataInfo()!=null&&!TextUtils.isEmpty(updateMan.getUpdataInfo().getVersionNameB())){

				if(updateMan.getUpdataInfo().getVersionNameB().equals(updateMan.getCurVersionName())){
					TcnUtilityUI.getToast(Updatepro.this, getString(R.string.background_tip_latest_version));
					return;
				}
				updateCall(updateMan.getUpdataInfo().getUrlB(),updateMan.getUpdataInfo().getVersionNameB());
			}else{
				TcnUtilityUI.getToast(Updatepro.this, getString(R.string.background_tip_latest_version));
			}
		}

		public void Update3(){
			// Same guards as Update1, applied to the A channel fields.
			if(updateMan!=null&&updateMan.getUpdataInfo()!=null&&!TextUtils.isEmpty(updateMan.getUpdataInfo().getVersionNameA())){

				if(updateMan.getUpdataInfo().getVersionNameA().equals(updateMan.getCurVersionName())){
					TcnUtilityUI.getToast(Updatepro.this, getString(R.string.background_tip_latest_version));
					return;
				}
				updateCall(updateMan.getUpdataInfo().getUrlA(),updateMan.getUpdataInfo().getVersionNameA());
			}else{
				TcnUtilityUI.getToast(Updatepro.this, getString(R.string.background_tip_latest_version));
			}
		}
	}


	//------------------------------------------- Timer ---------------------------------------------------
	private Timer timer;
	/**
	 * Progress dialog for the payment-package APK download. The bar is advanced by the timer in
	 * loadTcnPay, not by real byte counts.
	 */
	private ProgressDialog tcnPayProgressDialog;
	/**
	 * Tick counter written by the timer thread. The bar shows half of it.
	 */
	int tcnPayProgress=0;
	/**
	 * Fetches the payment package's update XML and later its APK. Created in onCreate and released
	 * with deInit in onDestroy.
	 */
	private DownFileManager tcnPaydownFileManager;  // 下载升级管理
	//------------------------------------------- Timer ---------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String strUseCustomerIP= TcnShareUseData.getInstance().getUseCustomerIP();
		// With this IP setting the work is handed to UpdateActivity. The return skips every view
		// lookup below, so none of this screen's fields get set.
		if(strUseCustomerIP.equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[4])) {
			Intent in=new Intent(this,UpdateActivity.class);
			startActivity(in);
			finish();
			return;
		}

		// The stored orientation setting picks portrait for the first entry and landscape
		// otherwise.
		if(TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])){
			//竖批
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			//横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		setContentView(R.layout.background_update);

		// 升级界面
		Button update_aliface = (Button) findViewById(R.id.update_aliface);
		// The button stays visible only when Ali face pay is on and WeChat face pay is off; every
		// other combination hides it.
		if(!TcnShareUseData.getInstance().isAliFacePay()||TcnShareUseData.getInstance().isWXfacePay()){
			update_aliface.setVisibility(View.INVISIBLE);
		}


		update_aliface.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Updatepro.this, UpdateAliActivity.class);
				startActivity(intent);
				finish();
			}
		});


		// Russian, Czech and Spanish labels get a smaller font, 16, so the longer text fits on the
		// button.
		if("ru".equals(TcnBoardIF.getInstance().getLocale()) || "cs".equals(TcnBoardIF.getInstance().getLocale()) || "es".equals(TcnBoardIF.getInstance().getLocale())){
			if(update_aliface!=null){
				update_aliface.setTextSize(16);
			}
		}

		// SN显示
		tvSn = (TextView)findViewById(R.id.update_sn);
		// Optional custom build message. When it is non-empty it is shown above the serial line.
		String msg= TcnShareUseData.getInstance().getCustomVerionMsg();
		TcnBoardIF.getInstance().LoggerDebug(TAG,"当前非标版本  CustomVerionMsg： "+msg);
		if(tvSn!=null){
			// A long press looks up the installed version of the payment package and offers its
			// update. The version defaults to "0" when the package is not found.
			tvSn.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					try{
						String currName="0";
						// The flag also lists packages that were uninstalled but kept their data,
						// so a leftover entry can still supply a version name.
						List<PackageInfo> listPm = getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
						for(int x=0;x<listPm.size();x++){
							PackageInfo packageInfo = listPm.get(x);
							if("com.tallanor.pay".equals(packageInfo.packageName)){
								currName=packageInfo.versionName;
								break;
							}
						}

						// getXmlUpdateInfo can be null if the XML request from onCreate has not
						// finished; showMultiBtnDialog then re-requests it. Any exception is
						// logged and shown as a toast instead of crashing.
						showMultiBtnDialog(tcnPaydownFileManager.getXmlUpdateInfo(),currName);
					}catch (Exception e){
						TcnBoardIF.getInstance().LoggerDebug(TAG,"Exception  tcnpay  ： "+e.toString());
						ToastUtils.showToast(Updatepro.this,e.getMessage());
					}
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});



			String baseSn="";
			// Build.getSerial needs the phone-state permission on newer Android, while the older
			// Build.SERIAL field is read otherwise.
			if(TcnShareUseData.getInstance().isNewAiliAndroid()) {
				baseSn = Build.getSerial();
			}else{
				baseSn = Build.SERIAL;
			}
			// Concatenates the serial label, the serial, the model label and Build.MODEL into one
			// string, which is also logged.
			String sn = getString(R.string.background_SN) + baseSn + getString(R.string.background_MODEL) + Build.MODEL;
			TcnBoardIF.getInstance().LoggerDebug(TAG, sn);
			if (tvSn != null) {
				tvSn.setVisibility(View.VISIBLE); // SN显示
				// With an empty custom message only the serial line is shown; otherwise it becomes
				// "message\nserial line".
				if(TextUtils.isEmpty(msg)){
					tvSn.setText(sn); // SN显示
				}else{
					tvSn.setText(msg + "\n" + sn); // SN显示
				}
			}
		}

		View tvTitle = findViewById(R.id.update_title);
		if (tvTitle != null)
		{
			// A long press on the title is a second entry to UpdateAliActivity, and it closes this
			// screen the same way.
			tvTitle.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					Intent intent = new Intent(Updatepro.this, UpdateAliActivity.class);
					startActivity(intent);
					finish();
					return false;
				}
			});
		}

		// If either version view is missing, onCreate stops here. updateMan, the XML request and
		// the driver widgets below are then never set up.
		if (null == m_curVer)
		{
			m_curVer = (TextView) findViewById(R.id.update_curVer);  // 当前版本号
			if (null == m_curVer)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_curVer is null");
				return;
			}
		}

		if (null == m_newVer)
		{
			m_newVer = (TextView) findViewById(R.id.update_newVer); // 新版本号
			if (null == m_newVer)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_newVer is null");
				return;
			}
		}

		// 更新说明
		update_content = (TextView) findViewById(R.id.update_content);

		//升级驱动相关
		updatepro_drive_layout = (LinearLayout)findViewById(R.id.updatepro_drive_layout);
		update_pro_drive2 = (Button)findViewById(R.id.updatepro_drive_2);
		update_pro_drive3 = (Button)findViewById(R.id.updatepro_drive_3);
		update_pro_drive4 = (Button)findViewById(R.id.updatepro_drive_4);
		update_back = (Button)findViewById(R.id.update_back);

		// Only the Russian locale resizes the back button: 14 for screen types 7-10 except 5 and
		// 6, which get 20. Other screen types keep the layout size.
		if("ru".equals(TcnBoardIF.getInstance().getLocale())){
			if(null!=update_back){
				if(TcnBoardIF.getInstance().getScreenType() == 7 || TcnBoardIF.getInstance().getScreenType() == 8){
					update_back.setTextSize(14);
				}else if(TcnBoardIF.getInstance().getScreenType() == 5 || TcnBoardIF.getInstance().getScreenType() == 6){
					update_back.setTextSize(20);
				}else if(TcnBoardIF.getInstance().getScreenType() == 10 || TcnBoardIF.getInstance().getScreenType() == 9){
					update_back.setTextSize(14);
				}
			}
		}

		// Created once, using the stored APK name and URL. Check results go to checkCallBack until
		// updateCall replaces it.
		if (null == updateMan)
		{
			// 启动apk升级管理类
			updateMan = new UpdateManager(this, TcnShareUseData.getInstance().getApkName(), TcnShareUseData.getInstance().getApkUrl(), checkCallBack);
		}

		// Must be set before checkUpdate so that the first result is treated as initial display.
		m_bInit = true;
		// The result arrives later in checkCallBack.
		updateMan.checkUpdate();


		//升级tcnpay
		if (null == tcnPaydownFileManager) {
			tcnPaydownFileManager = new DownFileManager();
		}
		tcnPaydownFileManager.downLoadXMl(fileTcnpayAppUrl);

		//检索驱动版本号
		snake_vesion_layout = (LinearLayout) findViewById(R.id.snake_vesion_layout);
		vesion_drive = (TextView) findViewById(R.id.vesion_drive);
		search_vesion_drive = (Button) findViewById(R.id.search_vesion_drive);

		// The drive version row is shown only for board type entry 9. The same type is checked
		// again when event 526 arrives.
		if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[9])) {//凯氏
			snake_vesion_layout.setVisibility(View.VISIBLE);
		} else {
			snake_vesion_layout.setVisibility(View.GONE);
		}

		// The reply arrives as event 526 in VendListener, which writes it into vesion_drive.
		search_vesion_drive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TcnBoardIF.getInstance().reqSnakeDriveVesion(CMD_UPDATE_DRIVE_WRSD); //查询驱动版本号
			}
		});

		//查询驱动版本号
		version_drive_1 = (TextView) findViewById(R.id.version_drive_1);
	}

	/**
	 * 升级回调通知
	 */
	private UpdateManager.UpdateCallback checkCallBack = new UpdateManager.UpdateCallback()
	{
		// Ignores both arguments and reads the manager's UpdateInfo directly. It fills the
		// new-version label, clears m_bInit, shows release notes when the version differs from
		// m_curVerName, and pushes all three channel texts into an open select dialog.
		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo)
		{
			UpdateInfo mUpdateInfo=null;
			mUpdateInfo = updateMan.getUpdataInfo();
			if(mUpdateInfo ==null){
				return;
			}

			m_newVer.setText(mUpdateInfo.getVersionName());
			m_bInit = false;

			// 判断版本号相同
			if (!m_curVerName.equals(mUpdateInfo.getVersionName()))
			{
				// With m_curVerName "2.0" and server "2.1" the notes are shown. With "2.1" on both
				// sides the content view keeps whatever it had.
				update_content.setText(mUpdateInfo.getContent());
			}

			if(dialog!=null){
				dialog.setContent(updateMan.getUpdataInfo().getContent(),updateMan.getUpdataInfo().getContentB(),updateMan.getUpdataInfo().getContentA());
			}
		}

		/** 更新下载中进度值,更新完成值->100 */
		@Override
		public void downloadProgressChanged(int progress)
		{
		}

		/** 下载取消 */
		@Override
		public void downloadCanceled()
		{
		}

		/** 下载结果 */
		@Override
		public void downloadCompleted(Boolean sucess, final CharSequence errorMsg)
		{
		}
	};

	/**
	 * Translates board events by ID into toasts, the OutDialog progress popup and driver-version
	 * labels. Unknown IDs are ignored.
	 */
	protected class VendListener implements TcnBoardIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo cEventInfo)
		{
			switch (cEventInfo.m_iEventID)
			{
				// Parameter 1 equal to 0 means the board accepted the update request; any other
				// value shows the failure toast.
				case 750:// 请求更新
					if (cEventInfo.m_lParam1 == 0) // 升级文件请求中
					{
						TcnUtilityUI.getsToastSign(Updatepro.this, "准备更新！");
					}
					else
					{
						TcnUtilityUI.getsToastSign(Updatepro.this, "请求更新失败！");
					}
					break;
				// Parameter 2 carries the percentage. String.valueOf(m_lParam2 + "%") concatenates
				// first, so 45 becomes "45%".
				case 751:  //请求正式开始更新
					if (cEventInfo.m_lParam1 == 0)
					{
						if (null == m_OutDialog)
						{
							m_OutDialog = new OutDialog(Updatepro.this, String.valueOf(cEventInfo.m_lParam2 + "%"), "更新中");
						}
						else
						{
							m_OutDialog.setText("更新中");
						}
						m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2 + "%"));
						if (!m_OutDialog.isShowing())
						{
							m_OutDialog.show();
						}
					}
					break;
				// Both outcomes dismiss the popup if it exists and then toast the result. The
				// popup object is kept and reused for the next update.
				case 752:  //更新完成
					if (cEventInfo.m_lParam1 == 0)
					{
						if (null != m_OutDialog)
						{
							m_OutDialog.setText("更新成功");
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getsToastSign(Updatepro.this, "更新成功!");
					}
					else
					{
						if (null != m_OutDialog)
						{
							m_OutDialog.setText("更新失败");
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getsToastSign(Updatepro.this, "更新失败!");
					}
					break;
				// Shows the board's text only for a non-zero status that carries a message. Status
				// 0 or an empty text is silent.
				case 753:
					if (cEventInfo.m_lParam1 != 0 && !TextUtils.isEmpty(cEventInfo.m_lParam4))
					{
						TcnUtilityUI.getsToastSign(Updatepro.this, cEventInfo.m_lParam4);
					}
					break;
				case 190://提示信息
					TcnUtilityUI.getsToastSign(Updatepro.this, cEventInfo.m_lParam4);
					break;
				// Written only when the primary board type is entry 9, matching the row that
				// onCreate makes visible.
				case 526: //凯氏驱动版本号
					if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[9]) && vesion_drive != null) {
						vesion_drive.setText(cEventInfo.m_lParam4);
					}
					break;
				// Answer to reqQueryDriverVersion from initData. The text is shown as sent.
				case 406: //驱动版本号上报
					if (version_drive_1 != null) {
						version_drive_1.setText(cEventInfo.m_lParam4);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Points updateMan at a channel's APK and then runs the download prompt. An empty path or a
	 * missing manager does nothing.
	 */
	public void updateCall(String downloadPath,String versionName){
		if(TextUtils.isEmpty(downloadPath)){
			return;
		}
		if(updateMan==null){
			return;
		}
		String apkName="";
		// The last path segment becomes the APK name: ".../v/app.apk" gives "app.apk", while a
		// path with no "/" falls back to "update.apk".
		String[] names=downloadPath.split("/");
		if(names.length>1){
			apkName=names[names.length-1];
		}else{
			apkName="update.apk";
		}
		// Name and URL are stored before the network check, so they stay changed even when the
		// method stops offline.
		updateMan.setM_strApkName(apkName);
		updateMan.setM_strApkUrl(downloadPath);
		if (!TcnBoardIF.getInstance().isNetConnected())
		{
			TcnUtilityUI.getToast(Updatepro.this, getString(R.string.background_tip_check_network));
			return;
		}

		// From here on, check and download results go to downloadcallback instead of
		// checkCallBack.
		updateMan.setCallback(downloadcallback);
		// Calls the callback directly with hasUpdate true and the version as text, which opens the
		// confirm dialog. If the first check has not returned yet, m_bInit is still true and the
		// call only refreshes the labels.
		downloadcallback.checkUpdateCompleted(true,versionName);
	}

	/**
	 * Handles the user-started path: confirm, download with progress, then install or offer a
	 * retry.
	 */
	private UpdateManager.UpdateCallback downloadcallback = new UpdateManager.UpdateCallback()
	{
		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo)
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted hasUpdate: " + hasUpdate);
			UpdateInfo mUpdateInfo = updateMan.getUpdataInfo();
			if (mUpdateInfo == null)
			{
				return;
			}
			// While the initial check is pending, this callback only fills the labels, like
			// checkCallBack, and does not prompt.
			if (m_bInit)// 初始化
			{
				m_newVer.setText(mUpdateInfo.getVersionName());

				m_bInit = false;
				// 判断版本号相同
				if (!m_curVerName.equals(mUpdateInfo.getVersionName()))
				{
					update_content.setText(mUpdateInfo.getContent());
				}

				return;
			}

			// No update and no text means the server could not be reached. An update opens the
			// confirm dialog. No update with some text does nothing.
			if (!hasUpdate && updateInfo == null)
			{
				TcnUtilityUI.getToast(Updatepro.this, getString(R.string.background_tip_cannot_connect_server));
			}
			else if (hasUpdate)
			{
				// The message is the update text placed between two string resources. The positive
				// button reuses the title text, and the second button has no listener.
				DialogHelper.Confirm(Updatepro.this, getText(R.string.background_dialog_update_title), getText(R.string.background_dialog_update_msg).toString() + updateInfo + getText(R.string.background_dialog_update_msg2).toString(),//
						getText(R.string.background_dialog_update_title), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialogInterface, int which)
					{
						TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted which: " + which);
						// 开始下载
						updateProgressDialog = new ProgressDialog(Updatepro.this);
						updateProgressDialog.setMessage(getText(R.string.background_dialog_downloading_msg).toString());
						updateProgressDialog.setIndeterminate(false);
						updateProgressDialog.setCanceledOnTouchOutside(false);
						updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						updateProgressDialog.setMax(100);
						updateProgressDialog.setProgress(0);
						updateProgressDialog.show();

						updateMan.downloadPackage();
					}
				}, getText(R.string.background_dialog_update_btnnext), null);
			}

		}

		/** 更新下载中进度值 */
		@Override
		public void downloadProgressChanged(int progress)
		{
			// Progress is ignored once the dialog is gone, for example after onDestroy has
			// dismissed it.
			if (updateProgressDialog != null && updateProgressDialog.isShowing())
			{
				updateProgressDialog.setProgress(progress);
			}
		}

		/** 下载取消 */
		@Override
		public void downloadCanceled()
		{

		}

		/** 下载结果 */
		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg)
		{
			TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk downloadCompleted sucess: " + sucess + " errorMsg: " + errorMsg);
			// The dialog is closed before either branch, so the retry dialog never stacks on top
			// of it.
			if (updateProgressDialog != null && updateProgressDialog.isShowing())
			{
				updateProgressDialog.dismiss();
			}
			// On success updateMan.update() takes over installation. On failure a dialog offers to
			// call downloadPackage again with the same stored URL.
			if (sucess)
			{
				// 升级
				updateMan.update();
			}
			else
			{
				DialogHelper.Confirm(Updatepro.this, R.string.background_dialog_error_title, R.string.background_dialog_downfailed_msg, R.string.background_dialog_downfailed_btnnext,//
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialogInterface, int which)
							{
								TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk downloadCompleted to downloadPackage which: " + which);
								updateMan.downloadPackage();
							}
						}, R.string.background_dialog_downfailed_btnnext, null);
			}
		}
	};

	/**
	 * 替换最后一次出现的子串
	 */
	public static String replaceLast(String string, String toReplace, String replacement)
	{
		// Finds the last match only: replaceLast("a.b.c", ".", "-") gives "a.b-c". With no match
		// the input is returned unchanged.
		int pos = string.lastIndexOf(toReplace);
		if (pos > -1)
		{
			return string.substring(0, pos)//
					+ replacement//
					+ string.substring(pos + toReplace.length(), string.length());
		}
		else
		{
			return string;
		}
	}

	// 微机日志
	public void update_microlog(View v)
	{
		// A log upload needs the network, so the date picker is not shown when offline.
		if (!TcnBoardIF.getInstance().isNetConnected())
		{
			TcnUtilityUI.getToast(this, getString(R.string.background_tip_check_network));
			return;
		}

		//选择时间
		mTimePickerDialog = new TimePickerDialog(Updatepro.this);
		// On confirm, the picked date is formatted as year-MM-dd and passed to uploadLogger.
		// Cancel does nothing.
		mTimePickerDialog.showDateAndTimePickerDialog( new TimePickerDialog.TimePickerDialogInterface() {
			@Override
			public void positiveListener() {
				if(null==mTimePickerDialog){
					return;
				}

				// Month and day are zero-padded to two digits: month 3 gives "03" and day 15 stays
				// "15", so the date reads year-03-15.
				int m=mTimePickerDialog.getMonth();
				int d=mTimePickerDialog.getDay();
				String month="0";
				if(m<10){
					month="0"+m;
				}else{
					month=m+"";
				}

				String data="0";
				if(d<10){
					data="0"+d;
				}else{
					data=d+"";
				}

				String date = mTimePickerDialog.getYear()+"-"+month+"-"+data;
				TcnBoardIF.getInstance().uploadLogger(date);  // 上传日志
			}

			@Override
			public void negativeListener() {

			}
		});
	}

	/**
	 * Maps the primary board type to an update command for serial group 1, board 0 and slave -1,
	 * then asks for confirmation. Types not listed do nothing. The ICE and SNAKE commands are
	 * reachable only from this group.
	 */
	public void update_pro_drive1(View v){

		String strBoardType = TcnShareUseData.getInstance().getBoardType();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "update_pro_drive1 strBoardType: " + strBoardType);
		if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]))//托盘控制板
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_LIFT, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]))//默认驱动
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_WRSD, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])||strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]))//明邦
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_HANB, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]))//升降直角取货
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SJZJQH, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]))//三横一竖
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SHHEFANJ, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]))//电机升
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_DJS, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]))//荷蒙
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_HEFAN, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]))//三横一竖螺纹驱动
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SHAOB, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]))//扭蛋
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SX, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]))//富鼎(皮带直角出货)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_FDZP, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]))//蘑菇站
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_MLZ, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]))//微润
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_WRDGS, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]))//富鼎(翻板出货)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_FDZK, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]))//蓝白L
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_MBL, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[33]))//龙门
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_BAOZ, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34]))//立式货柜
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_STAND, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[21]))//冰激凌机器
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_ICE, 1, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38]))//立式货柜驱动模式(控制板发动)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_STANDJS, 1, 0, -1);
		}
		else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[40]))//翻斗出货机器  富鼎披萨
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_PIZZ, 1, 0, -1);
		}else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[9]))//凯氏
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SNAKE, 1, 0, -1);
		}
	}

	/**
	 * Same mapping for the second group's board type, sent with group 2. Unlike group 1, any type
	 * not listed still triggers a STAND update.
	 */
	public void update_pro_drive2(View v){
		String strBoardType = TcnShareUseData.getInstance().getBoardTypeSecond();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "update_pro_drive2 strBoardType: " + strBoardType);
		if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]))//托盘控制板
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_LIFT, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]))//默认驱动
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_WRSD, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])||strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]))//明邦
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_HANB, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]))//升降直角取货
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SJZJQH, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]))//三横一竖
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SHHEFANJ, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]))//电机升
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_DJS, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]))//荷蒙
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_HEFAN, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]))//三横一竖螺纹驱动
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SHAOB, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]))//扭蛋
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SX, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]))//富鼎(皮带直角出货)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_FDZP, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]))//蘑菇站
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_MLZ, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]))//微润
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_WRDGS, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]))//富鼎(翻板出货)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_FDZK, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]))//蓝白L
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_MBL, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[33]))//龙门
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_BAOZ, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34]))//立式货柜
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_STAND, 2, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38]))//立式货柜驱动模式(控制板发动)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_STANDJS, 2, 0, -1);
		}
		else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[40]))//翻斗出货机器  富鼎披萨
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_PIZZ, 2, 0, -1);
		}
		else
		{
			int bdType = TcnShareUseData.getInstance().getYsBoardType();
			TcnBoardIF.getInstance().LoggerError(TAG, "update_pro_drive2 bdType: " + bdType);
			// For YS board types 2564 and 2573, the second button updates slave board 1 on group 1
			// instead of group 2.
			if(bdType == 2564 || bdType == 2573)
			{
				showUpdataDrive(CMD_UPDATE_DRIVE_STAND, 1, 0, 1);
			}
			else
			{
				showUpdataDrive(CMD_UPDATE_DRIVE_STAND, 2, 0, -1);

			}
		}
	}

	/**
	 * Same mapping for the third group's board type, sent with group 3, without the BAOZ and
	 * STANDJS branches.
	 */
	public void update_pro_drive3(View v){

		String strBoardType = TcnShareUseData.getInstance().getBoardTypeThird();
		if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]))//托盘控制板
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_LIFT, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]))//默认驱动
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_WRSD, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])||strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]))//明邦
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_HANB, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]))//升降直角取货
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SJZJQH, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]))//三横一竖
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SHHEFANJ, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]))//电机升
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_DJS, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]))//荷蒙
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_HEFAN, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]))//三横一竖螺纹驱动
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SHAOB, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]))//扭蛋
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SX, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]))//富鼎(皮带直角出货)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_FDZP, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]))//蘑菇站
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_MLZ, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]))//微润
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_WRDGS, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]))//富鼎(翻板出货)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_FDZK, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]))//蓝白L
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_MBL, 3, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34]))//立式货柜
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_STAND, 3, 0, -1);
		}
		else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[40]))//翻斗出货机器  富鼎披萨
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_PIZZ, 3, 0, -1);
		}
		else
		{
			// For 2564 and 2573 this targets slave 2 on group 1. Other unmatched types are sent as
			// STAND with group 2 and slave -1.
			if(TcnShareUseData.getInstance().getYsBoardType() == 2564 || TcnShareUseData.getInstance().getYsBoardType() == 2573)
			{
				showUpdataDrive(CMD_UPDATE_DRIVE_STAND, 1, 0, 2);
			}
			else
			{
				showUpdataDrive(CMD_UPDATE_DRIVE_STAND, 2, 0, -1);
			}
		}
	}

	/**
	 * The fourth group has no fallback: an unlisted board type leaves the click without effect.
	 */
	public void update_pro_drive4(View v){
		String strBoardType = TcnShareUseData.getInstance().getBoardTypeFourth();
		if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]))//托盘控制板
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_LIFT, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]))//默认驱动
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_WRSD, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])||strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]))//明邦
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_HANB, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]))//升降直角取货
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SJZJQH, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]))//三横一竖
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SHHEFANJ, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]))//电机升
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_DJS, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]))//荷蒙
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_HEFAN, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]))//三横一竖螺纹驱动
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SHAOB, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]))//扭蛋
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_SX, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]))//富鼎(皮带直角出货)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_FDZP, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]))//蘑菇站
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_MLZ, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]))//微润
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_WRDGS, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]))//富鼎(翻板出货)
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_FDZK, 4, 0, -1);
		}
		else if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]))//蓝白L
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_MBL, 4, 0, -1);
		}
		else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[40]))//翻斗出货机器  富鼎披萨
		{
			showUpdataDrive(CMD_UPDATE_DRIVE_PIZZ, 4, 0, -1);
		}
	}

	public void update_back(View v){
		finish();
	}

	/**
	 * Runs on every resume. It decides which driver-update buttons to show, refreshes the version
	 * labels and asks the board for driver versions. All visibility changes here only set VISIBLE.
	 */
	private void initData() {
		if(updatepro_drive_layout!=null){
			String strBoardType = TcnShareUseData.getInstance().getBoardType();
			// The driver row appears for any listed primary board type or for the listed YS board
			// type numbers. The group buttons are checked only inside this branch.
			if(strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])    || //托盘控制板
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])   || //明邦
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])   || //明邦螺纹
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])   || //升降直角取货
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])   || //电机升
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])   || //荷蒙
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])   || //三横一竖
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])   || //默认驱动
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])   || //三横一竖螺纹驱动
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])   || //扭蛋驱动
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[21])   || //螺旋钻冰淇淋机器
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])   || //富鼎皮带直角出货机
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])   || //磨菇站
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])   || //微润弹簧驱动出货机
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])   || //富鼎(反板出货机)
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])   || //蓝白结构L出货机
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[33])   || //龙门
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])   || //立式货柜
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[37])   || //托盘结构(S臂)
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])   || //立式货柜(驱动模式)
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[40])   || //翻斗出货机器  富鼎披萨
					strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[9])    || //凯氏
					TcnShareUseData.getInstance().getYsBoardType() == 3073 ||
					TcnShareUseData.getInstance().getYsBoardType() == 3075 ||
					TcnShareUseData.getInstance().getYsBoardType() == 3076 ||
					TcnShareUseData.getInstance().getYsBoardType() == 2576 ||
					TcnShareUseData.getInstance().getYsBoardType() == 3075 ||
					TcnShareUseData.getInstance().getYsBoardType() == 2577
				 )
			{
				updatepro_drive_layout.setVisibility(View.VISIBLE);

				//第二组驱动
				String strBoardTypeSecond = TcnShareUseData.getInstance().getBoardTypeSecond();
				// Group 2 shows its button for the listed types or YS board type 3073, which
				// matches the 3073 handling in showUpdataDrive.
				if(strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])    || //托盘控制板
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])   || //明邦
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])   || //明邦螺纹
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])   || //升降直角取货
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])   || //电机升
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])   || //荷蒙
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])   || //三横一竖
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])   || //默认驱动
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])   || //三横一竖螺纹驱动
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])   || //扭蛋驱动
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])   || //富鼎皮带直角出货机
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])   || //磨菇站
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])   || //微润弹簧驱动出货机
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])   || //富鼎(反板出货机)
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])   || //蓝白L出货机
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])   || //立式货柜
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])   || //立式货柜(驱动模式)
						strBoardTypeSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[40])   || //翻斗出货机器  富鼎披萨
						TcnShareUseData.getInstance().getYsBoardType() == 3073
						)
				{
					if(update_pro_drive2!=null){
						update_pro_drive2.setVisibility(View.VISIBLE);
					}
				}

				//第三组驱动
				String strBoardTypeThird = TcnShareUseData.getInstance().getBoardTypeThird();
				// Group 3 uses a shorter list: no entries 34 or 38, and no YS board type check.
				if(strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])    || //托盘控制板
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])   || //明邦
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])   || //明邦螺纹
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])   || //升降直角取货
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])   || //电机升
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])   || //荷蒙
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])   || //三横一竖
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])   || //默认驱动
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])   || //三横一竖螺纹驱动
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])   || //扭蛋驱动
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])   || //富鼎皮带直角出货机
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])   || //磨菇站
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])   || //微润弹簧驱动出货机
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])   || //富鼎(反板出货机)
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])   || //蓝白L出货机
						strBoardTypeThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[40])      //翻斗出货机器  富鼎披萨
						)
				{
					if(update_pro_drive3!=null){
						update_pro_drive3.setVisibility(View.VISIBLE);
					}
				}

				//第四组驱动
				String strBoardTypeFourth = TcnShareUseData.getInstance().getBoardTypeFourth();
				// Group 4 has no entry 40, although update_pro_drive4 handles it.
				if(strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])    || //托盘控制板
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])   || //明邦
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])   || //明邦螺纹
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])   || //升降直角取货
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])   || //电机升
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])   || //荷蒙
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])   || //三横一竖
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])   || //默认驱动
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])   || //三横一竖螺纹驱动
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])   || //扭蛋驱动
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])   || //富鼎皮带直角出货机
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])   || //磨菇站
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])   || //微润弹簧驱动出货机
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])   || //富鼎(反板出货机)
						strBoardTypeFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])      //蓝白L出货机
						)
				{
					if(update_pro_drive4!=null){
						update_pro_drive4.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// For these two YS board types the row and the group 2 and 3 buttons are shown whatever
		// the stored group types are, because update_pro_drive2/3 route them to slaves 1 and 2.
		if (TcnShareUseData.getInstance().getYsBoardType() == 2564 || TcnShareUseData.getInstance().getYsBoardType() == 2573){
			if (updatepro_drive_layout != null){
				updatepro_drive_layout.setVisibility(View.VISIBLE);
			}

			if (update_pro_drive2 != null){
				update_pro_drive2.setVisibility(View.VISIBLE);
			}
			if (update_pro_drive3 != null){
				update_pro_drive3.setVisibility(View.VISIBLE);
			}
		}

		// getCurVerInfo is read as {code, name}. This line needs updateMan from onCreate.
		String str[] = updateMan.getCurVerInfo();
		m_curVerCode = str[0];
		m_curVerName = str[1];
		// When the board has reported a driver version, it is shown on a second line under the app
		// version.
		if(TextUtils.isEmpty(TcnShareUseData.getInstance().getDriverVersion())){
			m_curVer.setText(m_curVerName);  // 当前版本号
		}else{
			m_curVer.setText(m_curVerName+" \n"+ TcnShareUseData.getInstance().getDriverVersion());  // 当前版本号
		}
		// Shows the board's stored new-version name until checkCallBack replaces it with the
		// server's value.
		m_newVer.setText(TcnBoardIF.getInstance().getNewVerionName()); // 新版本号
		// Answers come back as event 406.
		TcnBoardIF.getInstance().reqQueryDriverVersion(-1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume() onResume");
		// Events are handled only while the screen is in front. onPause unregisters the same
		// listener instance.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		initData();
		AppHelper.showAppHelper(this,"http://help.vendor.example/#/help/Mach?t="+ TcnUtility.setMIdTypes()+"&m=菜单管理");
		// Asked again on each resume, so the version row is refreshed after returning from another
		// screen.
		TcnBoardIF.getInstance().reqSnakeDriveVesion(CMD_UPDATE_DRIVE_WRSD); //查询驱动版本号
	}

	@Override
	protected void onPause() {
		super.onPause();
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	protected void onDestroy() {
		// Releases everything that can outlive the screen: the XML downloader, the progress timer,
		// dialogs, any running main-app download and the OutDialog.
		super.onDestroy();
		if(tvSn!=null){
			tvSn=null;
		}

		if(tcnPaydownFileManager!=null){
			tcnPaydownFileManager.deInit();
			tcnPaydownFileManager=null;
		}

		if(timer!=null){
			// Stops the simulated progress ticks, which otherwise keep running on the timer
			// thread.
			timer.cancel();
			timer=null;
		}

		if(tcnPayProgressDialog!=null){
			tcnPayProgressDialog.cancel();
			tcnPayProgressDialog=null;
		}

		if(mTimePickerDialog!=null){
			mTimePickerDialog.clean();
			mTimePickerDialog=null;
		}

		if (updateProgressDialog != null)
		{
			updateProgressDialog.dismiss();
			updateProgressDialog = null;
		}

		if (null != updateMan)
		{
			// Stops any main-app download before the reference is dropped, so its callbacks no
			// longer drive this screen's dialogs.
			updateMan.cancelDownload();
			updateMan = null;
		}

		if (null != m_OutDialog)
		{
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		m_curVer = null;
		m_newVer = null;
		m_curVerCode = null;
		m_curVerName = null;
		updateMan = null;
	}

	/**
	 * Opens the channel picker once a check has produced UpdateInfo. Each line is
	 * "version:content", for example "2.1:fixes". The dialog is stored so checkCallBack can
	 * refresh it.
	 */
	public void update_pro(View v){
		if (updateMan == null || updateMan.getUpdataInfo() == null)
		{
			TcnUtilityUI.getToast(Updatepro.this, getString(R.string.background_tip_cannot_connect_server));
			return;
		}
		dialog=new UpdateSelectDialog(Updatepro.this,updateType,
				updateMan.getUpdataInfo().getVersionName()+":"+updateMan.getUpdataInfo().getContent(),
				updateMan.getUpdataInfo().getVersionNameB()+":"+updateMan.getUpdataInfo().getContentB(),
				updateMan.getUpdataInfo().getVersionNameA()+":"+updateMan.getUpdataInfo().getContentA());
		dialog.show();
	}


	/**
	 * Local selectors that showUpdataDrive maps to TcnBoardIF request methods. WRSD is also passed
	 * to reqSnakeDriveVesion.
	 */
	private static final int CMD_UPDATE_DRIVE_WRSD     = 1;  //默认
	private static final int CMD_UPDATE_DRIVE_HANB     = 2;  //明邦
	private static final int CMD_UPDATE_DRIVE_SJZJQH   = 3;  //升降直角取货
	private static final int CMD_UPDATE_DRIVE_SHHEFANJ = 4;  //三横一竖(升云货柜)
	private static final int CMD_UPDATE_DRIVE_DJS      = 5;  //电机升
	private static final int CMD_UPDATE_DRIVE_SHAOB    = 6;  //三横一竖螺纹(东贝)
	private static final int CMD_UPDATE_DRIVE_SX       = 7;  //扭蛋
	private static final int CMD_UPDATE_DRIVE_HEFAN    = 8;  //和凡
	private static final int CMD_UPDATE_DRIVE_LIFT     = 9;  //提升货到口(托盘控制板)
	private static final int CMD_UPDATE_DRIVE_FDZP     = 11; //富鼎皮带直角出货机
	private static final int CMD_UPDATE_DRIVE_MLZ      = 12; //磨菇站
	private static final int CMD_UPDATE_DRIVE_WRDGS    = 13; //微润弹簧
	private static final int CMD_UPDATE_DRIVE_FDZK     = 14; //富鼎翻板
	private static final int CMD_UPDATE_DRIVE_MBL      = 15; //蓝白
	private static final int CMD_UPDATE_DRIVE_BAOZ     = 16; //豹子龙门
	private static final int CMD_UPDATE_DRIVE_ICE      = 17; //螺旋钻豹子出货机器
	private static final int CMD_UPDATE_DRIVE_STAND    = 20; //立式弹簧扭蛋驱动指令
	private static final int CMD_UPDATE_DRIVE_STANDJS  = 21; //立式弹簧扭蛋驱动机器发动
	private static final int CMD_UPDATE_DRIVE_PIZZ     = 22; //翻斗披萨驱动指令
	private static final int CMD_UPDATE_DRIVE_SNAKE    = 23; //凯氏


	private static final int GROUP_SERIPORT_1 = 1;  //1组板
	private static final int GROUP_SERIPORT_2 = 2;  //2组板
	private static final int GROUP_SERIPORT_3 = 3;  //3组板
	private static final int GROUP_SERIPORT_4 = 4;  //4组板

	// 驱动升级确认框
	private void showUpdataDrive(final int cmdType, final int sertType, final int boardId, final int slaveBoardId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(Updatepro.this);
		builder.setTitle(getString(R.string.background_dialog_update_title));
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (CMD_UPDATE_DRIVE_LIFT == cmdType)
				{
					TcnBoardIF.getInstance().reqUpdateStartLifter(sertType); //托盘升级
				}
				else if (CMD_UPDATE_DRIVE_WRSD == cmdType)
				{
					TcnBoardIF.getInstance().reqUpdateStart(sertType);//默认升级
				}
				else if (CMD_UPDATE_DRIVE_HANB == cmdType)
				{
					TcnBoardIF.getInstance().reqUpdateStartHanb(sertType);//明邦升级
				}
				else if (CMD_UPDATE_DRIVE_SJZJQH == cmdType)
				{
					TcnBoardIF.getInstance().reqUpdateStartSjZjQh(sertType); //升降直角取货升级
				}
				else if (CMD_UPDATE_DRIVE_SHHEFANJ == cmdType)
				{
					TcnBoardIF.getInstance().reqUpdateStartShhfanj(sertType); //三横一竖升级
				}
				else if (CMD_UPDATE_DRIVE_DJS == cmdType)
				{
					TcnBoardIF.getInstance().reqUpdateStartDjs(sertType);
				}
				else if (CMD_UPDATE_DRIVE_SHAOB == cmdType)
				{
					TcnBoardIF.getInstance().reqUpdateStartSHaob(sertType); //三横一竖螺纹升级
				}
				else if (CMD_UPDATE_DRIVE_SX == cmdType)
				{
					TcnBoardIF.getInstance().reqUpdateStartSx(sertType); //扭蛋升级
				}
				else if (CMD_UPDATE_DRIVE_HEFAN == cmdType)
				{
					TcnBoardIF.getInstance().reqUpdateStartHefan(sertType); //荷蒙升级
				}else if(CMD_UPDATE_DRIVE_FDZP == cmdType){
					TcnBoardIF.getInstance().reqUpdateStartFdzp(sertType);
				}else if(CMD_UPDATE_DRIVE_MLZ == cmdType){
					TcnBoardIF.getInstance().reqUpdateStartMlz(sertType);
				}else if(CMD_UPDATE_DRIVE_WRDGS == cmdType){
					TcnBoardIF.getInstance().reqUpdateStartWrdgs(sertType);
				}else if(CMD_UPDATE_DRIVE_FDZK == cmdType){
					TcnBoardIF.getInstance().reqUpdateStartFdzk(sertType);
				}else if(CMD_UPDATE_DRIVE_MBL == cmdType){
					TcnBoardIF.getInstance().reqUpdateStartMBL();
				}else if(CMD_UPDATE_DRIVE_BAOZ == cmdType){
					TcnBoardIF.getInstance().reqUpdateStartBaoz(sertType);
				}else if (CMD_UPDATE_DRIVE_STAND == cmdType){ //立式货道驱动升级(新布局拆分 多串口)
					TcnBoardIF.getInstance().LoggerError(TAG, "reqUpdateStartStand sertType: " + sertType + " boardId: " + boardId + " slaveBoardId: " + slaveBoardId);
					if(TcnShareUseData.getInstance().getYsBoardType() == 3073){

						if(sertType == 1){
							TcnDrivesAidlControl.getInstance().reqUpdate(boardId, 0, 0, -1, null);
						}else{
							TcnDrivesAidlControl.getInstance().reqUpdate(boardId, 0, 0, 1, null);
						}
						return;
					}else if(TcnShareUseData.getInstance().getYsBoardType() == 3075 ||
							 TcnShareUseData.getInstance().getYsBoardType() == 3076  ||
							 TcnShareUseData.getInstance().getYsBoardType() == 2576  ||
							 TcnShareUseData.getInstance().getYsBoardType() == 3075	 ||
							 TcnShareUseData.getInstance().getYsBoardType() == 2577)
					{
						TcnDrivesAidlControl.getInstance().reqUpdate(boardId, 0, 0, -1, null);
					}
					TcnBoardIF.getInstance().reqUpdateStartStand(sertType, boardId, slaveBoardId);

				}else if (CMD_UPDATE_DRIVE_ICE == cmdType){ //螺旋钻升级
					TcnBoardIF.getInstance().reqUpdateStartICE(sertType);

				}else if (CMD_UPDATE_DRIVE_STANDJS == cmdType){
					// STANDJS uses the single-argument reqUpdateStartStand overload, with no board
					// or slave id.
					TcnBoardIF.getInstance().reqUpdateStartStand(sertType);

				}else if (CMD_UPDATE_DRIVE_PIZZ == cmdType){ //富鼎披萨
					TcnBoardIF.getInstance().reqUpdateStartFdPizz(sertType);

				}else if (CMD_UPDATE_DRIVE_SNAKE == cmdType){ //凯氏
					TcnBoardIF.getInstance().reqUpdateStartSnake(sertType);

				}
			}
		});
		// Cancel has no action of its own. The builder closes the dialog on any button.
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		builder.show();
	}

	/**
	 * tcnpay  pay apk 更新
	 * @param mUpdateInfo
	 * @param currver
	 */
	private void showMultiBtnDialog(com.tallanor.tools.bean.update.UpdateInfo mUpdateInfo,String currver) {
		// No parsed XML yet: the user is told and the XML is requested again, so a second long
		// press may succeed.
		if(null==mUpdateInfo){
			ToastUtils.show(this,getString(R.string.background_dialog_downfailed_btndown));
			if(null!=tcnPaydownFileManager){
				tcnPaydownFileManager.downLoadXMl(fileTcnpayAppUrl);
			}
			return;
		}

		String apkpath=mUpdateInfo.getUrl();
		String nowver=mUpdateInfo.getVersionName();
		updateMan.setM_strApkUrl(mUpdateInfo.getUrl());
		// A version matching the stored ignore value returns silently, with no dialog or toast.
		if(nowver.equals(TcnShareUseData.getInstance().getUpdateIgnore())){
			return;
		}

		AlertDialog.Builder normalDialog =new AlertDialog.Builder(this);
		// The body shows the installed version, the server version and the release notes, each on
		// its own line.
		normalDialog.setTitle("TcnPay  "+getString(R.string.background_dialog_update_title)).setMessage(
				getString(R.string.background_main_bord_updata_now_v_text)+
						currver+
						"\n"+
						getString(R.string.background_main_bord_updata_new_v_text)+nowver+"\n"+
						mUpdateInfo.getContent());
		// The positive button carries the cancel label and only dismisses. The neutral button
		// starts the download.
		normalDialog.setPositiveButton(getString(R.string.ui_base_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		normalDialog.setNeutralButton(getString(R.string.background_dialog_update_title), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted which: " + which);
				loadTcnPay(apkpath);
			}
		});
		normalDialog.show();
	}

	/**
	 * Downloads the payment APK while a timer fakes progress, then hands the result to updateMan.
	 * Calling it again cancels the previous timer and restarts the count at zero.
	 */
	public void loadTcnPay(String path){
		tcnPayProgressDialog = new ProgressDialog(this);
		tcnPayProgressDialog.setMessage(getText(R.string.background_dialog_downloading_msg).toString());
		tcnPayProgressDialog.setIndeterminate(false);
		tcnPayProgressDialog.setCanceledOnTouchOutside(false);
		tcnPayProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		tcnPayProgressDialog.setMax(100);
		tcnPayProgressDialog.setProgress(0);
		tcnPayProgressDialog.show();

		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		timer = new Timer();
		tcnPayProgress=0;
		// Ticks every 500 ms after a 500 ms delay. The bar shows half the counter, so after 190
		// ticks (about 95 s) it reaches 95 and stays there until success sets 100.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(tcnPayProgress<190){
					tcnPayProgress++;
					tcnPayProgressDialog.setProgress(tcnPayProgress/2);
				}else{
					tcnPayProgress++;
					if(tcnPayProgress<170){
						tcnPayProgress++;
					}
				}
			}
		},500,500);

		// The listener is attached before downApkFile starts, so the result cannot arrive before a
		// handler is in place.
		if(tcnPaydownFileManager!=null){
			tcnPaydownFileManager.setOnApkHttpResult(new OnHttpResult<com.tallanor.tools.bean.update.UpdateInfo>() {
				@Override
				public void onSuccess(int result, String msg, com.tallanor.tools.bean.update.UpdateInfo t) {
					// On success the bar jumps to 100, the dialog closes, and the message string
					// from the downloader is passed to updateMan.update.
					tcnPayProgressDialog.setProgress(100);
					tcnPayProgressDialog.dismiss();
					if(updateMan!=null){
						updateMan.update(msg);
					}
				}

				@Override
				public void onFail(int result, final String msg) {
					// The failure path goes through tvSn.post, so the dismissal and toast run on
					// the view's UI thread.
					tvSn.post(new Runnable() {
						@Override
						public void run() {
							tcnPayProgressDialog.dismiss();
							ToastUtils.show(Updatepro.this,msg);
						}
					});

				}
			});
			tcnPaydownFileManager.downApkFile(path);
		}
	}
}
