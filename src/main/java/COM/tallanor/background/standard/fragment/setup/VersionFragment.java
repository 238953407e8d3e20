/*
 * Shows the app's current and newest version, device serial numbers, firmware and Android versions
 * and free storage, and lets the user start an app update or a driver-board update. On creation
 * the fragment registers a vend listener, wires up its views in init(), and starts an
 * UpdateManager check whose checkCallBack fills in the newest version and its update notes. The
 * update button opens UpdateSelectDialog, whose three channel callbacks in UpdateType pass a URL
 * to updateCall; that switches the manager to downloadcallback, which asks for confirmation, shows
 * a progress dialog, downloads and then calls update(). Board updates go out through
 * TcnDrivesAidlControl.reqUpdate or an EventBus message, and their results come back as vend
 * events that VendListener turns into toasts and a progress dialog.
 */
package com.tallanor.background.standard.fragment.setup;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.dialog.UpdateSelectDialog;
import com.tallanor.background.standard.dialog.UpdateTypeBase;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.bcomm.update_ali.UpdateAliActivity;
import com.tallanor.cpt_board.update.DialogHelper;
import com.tallanor.cpt_board.update.UpdateInfo;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统版本
 */
public class VersionFragment extends BaseLazyFragment implements View.OnClickListener {

	private static final String TAG = "VersionFragment";

	/**
	 * Set to true just before the first checkUpdate. While it is true, downloadcallback's
	 * checkUpdateCompleted only refreshes the labels; once false, that callback asks the user to
	 * download instead. checkCallBack clears it.
	 */
	private boolean m_bInit = false;
	/**
	 * Filled from getCurVerInfo in initData and set to null in onDestroy.
	 */
	private String m_curVerCode = "";
	/**
	 * Installed version name; both callbacks compare it with the server's version name to decide
	 * whether to show the update notes.
	 */
	private String m_curVerName = "";
	private TextView m_curVer;
	private TextView m_newVer;
	/**
	 * Created only when the user confirms a download; progress and completion callbacks ignore it
	 * while it is null or hidden.
	 */
	private ProgressDialog updateProgressDialog;
	/**
	 * Created once in init and shared by the selection dialog, UpdateType and both callbacks;
	 * updateCall replaces its callback and onDestroy cancels its download.
	 */
	private UpdateManager updateMan;
	private TextView update_sn_system;// 序列号
	private TextView update_sn_camera;// 序列号
	private TextView version_contens_text1;// 其他升级
    private TextView version_contens_text2;// 系統版本
    private TextView version_contens_text3;// 其他版本
	private TextView updatepro_drive_text;// 展示驱动信息

    private TextView update_version_systemp;//固件版号
    private TextView update_version_android;//安卓版本
    private TextView update_memory;//內存大小
    private TextView update_content;//更新日志内容

	private Button updatepro;// 升级按钮
	private LinearLayout updatepro_drive_layout;//驱动设备
	private Button updatepro_drive_1;// 升级按钮
	/**
	 * Applied to the labels and buttons when the default language is not Chinese.
	 */
	private int textSize = 20;

	private Button other_board_update_btn;
	private TextView other_board_update_text;
	private LinearLayout other_board_update_layout;

	/**
	 * Board update progress dialog, created lazily by event 751 and reused after that.
	 */
	private OutDialog m_OutDialog = null;

	@Override
	protected void onCreateViewLazy(Bundle saveInstanceState) {
		// Registers the vend listener before init so board events are handled while this screen
		// exists; onDestroy removes it. init must run before initData, which reads updateMan,
		// m_curVer and m_newVer set up there.
		super.onCreateViewLazy(saveInstanceState);
		setContentView(R.layout.fragment_version);
		TcnLog.getInstance().LoggerDebug("background",TAG,"VendListener","onResume ");
		TcnBoardIF.getInstance().registerListener(m_vendListener);// 注册主控事件

		init();
		initData();
	}

	/**
	 * Looks up every view, sets visibility by board type and locale, wires click handlers, starts
	 * the update check and fills the device information labels.
	 */
	private void init(){
		//阿里刷脸升级
		Button btn = (Button) findViewById(R.id.update_aliface);
		// The button is only made visible here when Ali face pay is on; otherwise it keeps the
		// visibility set in the layout.
		if (TcnShareUseData.getInstance().isAliFacePay()){
			btn.setVisibility(View.VISIBLE);
		}

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(getContext(),UpdateAliActivity.class);
				startActivity(it);
			}
		});

		// Text is reduced to 16 for the ru, cs and es locales reported by the board interface.
		if ("ru".equals(TcnBoardIF.getInstance().getLocale()) ||  "cs".equals(TcnBoardIF.getInstance().getLocale()) || "es".equals(TcnBoardIF.getInstance().getLocale())){
			if (btn != null) {
				btn.setTextSize(16);
			}
		}

		// 如果是非标准版本，就显示本机的客制化信息
		String msg = TcnShareUseData.getInstance().getCustomVerionMsg();
		// msg holds the custom version message; it is shown above the serial and model in
		// update_sn and reused below for other labels.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "当前非标版本  CustomVerionMsg： " + msg);
		TextView update_sn = (TextView) findViewById(R.id.update_sn);
		if (null != update_sn) {
			String snInfo = "SN:  " + Build.SERIAL + "\nMODEL: " + Build.MODEL;
			TcnBoardIF.getInstance().LoggerDebug(TAG, snInfo);

			update_sn.setVisibility(View.VISIBLE);
			update_sn.setText(msg + "\n" + snInfo);
		}

		// If either version label is missing from the layout, the error is logged and init returns
		// early, skipping the rest of the wiring below.
		if (null == m_curVer) {
			m_curVer = (TextView) findViewById(R.id.update_curVers);
			if (null == m_curVer) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_curVer is null");
				return;
			}
		}
		if (null == m_newVer) {
			m_newVer = (TextView) findViewById(R.id.update_newVers);
			if (null == m_newVer) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_newVer is null");
				return;
			}
		}
		update_5inch = (Button) findViewById(R.id.update_5inch);
		// Posts a fixed MessageFromUI0203Crc request on the default EventBus; the receiver is
		// outside this class.
		update_5inch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 170, -1, -1, -1, -1, false, null, null, null,null,null,null));
			}
		});

		// Hidden when the YS board type is 256 or the board type is DEVICE_CONTROL_TYPE[38];
		// otherwise shown only when the MDB board type is 256. For example, YS 0 with MDB 256
		// shows it, and YS 256 hides it whatever the MDB type.
		if (TcnShareUseData.getInstance().getYsBoardType() == 256 ||
				TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
			update_5inch.setVisibility(View.GONE);
		} else {
			if (TcnShareUseData.getInstance().getMdbBoardType() == 256) {
				update_5inch.setVisibility(View.VISIBLE);
			} else {
				update_5inch.setVisibility(View.GONE);
			}
		}

		version_contens_text1 = (TextView) findViewById(R.id.version_contens_text1);
		if(version_contens_text1 != null) {
			// A long press on this label also opens UpdateAliActivity, even when the Ali face
			// button is hidden. Returning false leaves the long click unconsumed.
			version_contens_text1.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Intent it = new Intent(getContext(),UpdateAliActivity.class);
					startActivity(it);
					return false;
				}
			});
		}
        version_contens_text2 = (TextView) findViewById(R.id.version_contens_text2);

		version_contens_text3 = (TextView) findViewById(R.id.version_contens_text3);
		updatepro_drive_text = (TextView) findViewById(R.id.updatepro_drive_text);
		update_sn_system = (TextView) findViewById(R.id.update_sn_system);
		update_sn_camera = (TextView) findViewById(R.id.update_sn_camera);
		update_version_systemp = (TextView) findViewById(R.id.update_version_systemp);//固件版号
		update_version_android = (TextView) findViewById(R.id.update_version_android);//安卓版本
		update_memory = (TextView) findViewById(R.id.update_memory);//內存大小
		update_content = (TextView) findViewById(R.id.update_content);//更新日志内容

        updatepro = (Button) findViewById(R.id.updatepro);
        updatepro_drive_1 = (Button) findViewById(R.id.updatepro_drive_1);
		updatepro_drive_layout = (LinearLayout)findViewById(R.id.updatepro_drive_layout);

		// Shows a localized label followed by the driver board's version name from
		// ComToAppControl.
		if (updatepro_drive_text != null){
			Resources res = getContext().getResources();
			updatepro_drive_text.setText(res.getString(R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard1());
		}

		other_board_update_layout = (LinearLayout) findViewById(R.id.other_board_update_layout);
		other_board_update_text = (TextView) findViewById(R.id.other_board_update_text);
		other_board_update_btn = (Button) findViewById(R.id.other_board_update_btn);

		// All three views share this fragment's onClick, which tells them apart by view id.
		other_board_update_layout.setOnClickListener(this);
		other_board_update_text.setOnClickListener(this);
		other_board_update_btn.setOnClickListener(this);

		// The other-board section and the driver layout are hidden when the YS board type is 768
		// or the board type is DEVICE_CONTROL_TYPE[5]; initData may show the driver layout again
		// afterwards.
		if (TcnShareUseData.getInstance().getYsBoardType() == 768 ||
				TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
            version_contens_text3.setVisibility(View.GONE);
			other_board_update_layout.setVisibility(View.GONE);
			other_board_update_btn.setVisibility(View.GONE);
			updatepro_drive_layout.setVisibility(View.GONE);
        } else {
            version_contens_text3.setVisibility(View.VISIBLE);
			other_board_update_layout.setVisibility(View.VISIBLE);
			other_board_update_btn.setVisibility(View.VISIBLE);
			updatepro_drive_layout.setVisibility(View.VISIBLE);
        }
		// For any default language other than zh, every label and button here is set to textSize
		// (20).
		if (!Locale.getDefault().getLanguage().equals("zh")) {
			version_contens_text1.setTextSize(textSize);
            version_contens_text2.setTextSize(textSize);
			version_contens_text3.setTextSize(textSize);
            update_content.setTextSize(textSize);

            updatepro.setTextSize(textSize);
			m_curVer.setTextSize(textSize);
			m_newVer.setTextSize(textSize);
			updatepro_drive_1.setTextSize(textSize);
			other_board_update_text.setTextSize(textSize);
			other_board_update_btn.setTextSize(textSize);

			update_sn_system.setTextSize(textSize);
			update_sn_camera.setTextSize(textSize);
			update_version_systemp.setTextSize(textSize);
			update_version_android.setTextSize(textSize);
			update_memory.setTextSize(textSize);
			updatepro_drive_text.setTextSize(textSize);
		}
		updatepro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update_pro();
			}
		});

		// Uses the EventBus message only when both conditions hold (YS type 256 and board type
		// [38]); every other board gets a reqUpdate call through the AIDL control.
		updatepro_drive_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TcnShareUseData.getInstance().getYsBoardType() == 256 &&
						TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
					EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 170, -1, -1, -1, -1, false, null, null, null,null,null,null));
				} else {
					TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0, -1, null);
				}
			}
		});


		// 设置版本信息
		if (null == updateMan) {

			// The null check keeps one manager across repeated init calls; it takes the APK name
			// and URL from shared settings and reports check results to checkCallBack.
			updateMan = new UpdateManager(getContext(), TcnShareUseData.getInstance().getApkName(),
					// strUrl
					TcnShareUseData.getInstance().getApkUrl(),
					checkCallBack);
		}
		// Set before checkUpdate so the flag is already true when a check result arrives.
		m_bInit = true;
		updateMan.checkUpdate();

		// 获取系统SN
		if (null != update_sn_system) {
			// This label shows only the serial, unlike update_sn, which also shows the model.
			msg = "SN:  " + Build.SERIAL;

			update_sn_system.setVisibility(View.VISIBLE);
			update_sn_system.setText(msg);
		}

		// 获取摄像头SN
		if (null != update_sn_camera) {
			Resources res = getContext().getResources();
			msg = res.getString(R.string.camera_sn) + TcnShareUseData.getInstance().getCameraSN();

			update_sn_camera.setVisibility(View.VISIBLE);

			update_sn_camera.setText(msg);
		}

        // 固件版本
        if (null != update_version_systemp) {
            Resources res = getContext().getResources();
            msg = res.getString(R.string.firmware_version) + Build.MODEL;
            update_version_systemp.setVisibility(View.VISIBLE);
            update_version_systemp.setText(msg);
        }
        // 安卓版本
        if (null != update_version_android) {
            Resources res = getContext().getResources();
            msg = res.getString(R.string.android_version)+ Build.VERSION.RELEASE;

            update_version_android.setVisibility(View.VISIBLE);
            update_version_android.setText(msg);
        }
        // 剩余內存
        if (null != update_memory) {
            Resources res = getContext().getResources();
            // Free space on the data partition in whole megabytes from GetAvailableSize; for
            // example, 1536 is shown as the label followed by "1536m".
            msg = res.getString(R.string.remaining_memory_size)+ String.valueOf(GetAvailableSize())+"m";

            update_memory.setVisibility(View.VISIBLE);
            update_memory.setText(msg);
        }

	}

	/**
	 * Decides whether the driver update layout is shown from the board types, then fills the
	 * current and newest version labels and asks the board for its driver version. Requires init
	 * to have set updateMan, m_curVer and m_newVer.
	 */
	private void initData(){
		if (updatepro_drive_layout!= null) {
			// The layout is shown when the main board type equals one of the listed
			// DEVICE_CONTROL_TYPE entries; otherwise it keeps the visibility init gave it.
			if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[21]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[30]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[33]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[37]) ||
					TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38] )
					) {
				updatepro_drive_layout.setVisibility(View.VISIBLE);
				String type1 =TcnShareUseData.getInstance().getBoardTypeSecond();
				if (type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]) ||
						type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])){

				} else if (type1.equals(TcnConstant.DEVICE_CONTROL_TYPE[38] )) {

				}

				String type2 = TcnShareUseData.getInstance().getBoardTypeThird();
				if (type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
						type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])){

				} else if (type2.equals(TcnConstant.DEVICE_CONTROL_TYPE[30] )){

				}

				String type4 = TcnShareUseData.getInstance().getBoardTypeFourth();
				if (type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
						type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])){

				} else if (type4.equals(TcnConstant.DEVICE_CONTROL_TYPE[30] )){

				}
			}
		}

		// YS board types 2564 and 2573 also show the driver layout, whatever the main board type.
		if(TcnShareUseData.getInstance().getYsBoardType()==2564||TcnShareUseData.getInstance().getYsBoardType()==2573){
			if (updatepro_drive_layout!= null) {
				updatepro_drive_layout.setVisibility(View.VISIBLE);
			}
		}

		// Index 0 of the returned array is the version code and index 1 is the version name.
		String[] strVersion = updateMan.getCurVerInfo();
		m_curVerCode = strVersion[0];
		m_curVerName = strVersion[1];
		// A stored driver version is appended on a second line; with name "2.0" and driver "D5"
		// the label reads "2.0 " and then "D5".
		if(TextUtils.isEmpty(TcnShareUseData.getInstance().getDriverVersion())){
			m_curVer.setText(m_curVerName);
		}else{
			m_curVer.setText(m_curVerName+" \n"+TcnShareUseData.getInstance().getDriverVersion());
		}
		// Starts with the newest version name known to the board interface; checkCallBack
		// overwrites it when the server check completes.
		m_newVer.setText(TcnBoardIF.getInstance().getNewVerionName());
		// Asks the board for its driver version; the reply arrives outside this method.
		TcnBoardIF.getInstance().reqQueryDriverVersion(-1);
	}

	public static final String ALPHA = "Alpha";
	public static final String BETA = "Beta";
	private UpdateSelectDialog dialog;

	/**
	 * Opens the channel selection dialog with three "name:content" strings in order: release, B
	 * and A. The dialog is kept in a field so checkCallBack can refresh its content and onDestroy
	 * can dismiss it; the user's choice returns through updateType.
	 */
	public void update_pro() {
		dialog = new UpdateSelectDialog(getContext(), updateType, updateMan.getUpdataInfo().getVersionName() + ":"
				+ updateMan.getUpdataInfo().getContent(),
				updateMan.getUpdataInfo().getVersionNameB() + ":" + updateMan.getUpdataInfo().getContentB(),
				updateMan.getUpdataInfo().getVersionNameA() + ":" + updateMan.getUpdataInfo().getContentA());
		dialog.show();
	}


	// 1是正式版本，2是BetaVersion版本
	// 3是AlphaVersion版本
	public UpdateType updateType = new UpdateType();

	/**
	 * Each method handles one channel from the selection dialog. If that channel's version name
	 * differs from the installed one, it passes the channel's URL and name to updateCall; if they
	 * match, or no version is known, it shows the latest-version toast. For example, installed
	 * "2.0" and release "2.1" start a download of the release URL.
	 */
	public class UpdateType implements UpdateTypeBase {
		@Override
		public void Update1() {
			if (updateMan.getUpdataInfo().getVersionName() != null) {
				if (!updateMan.getUpdataInfo().getVersionName().equals(updateMan.getCurVersionName())) {
					updateCall(updateMan.getUpdataInfo().getUrl(), updateMan.getUpdataInfo().getVersionName());
				} else {
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_latest_version));
				}
			}else {
				TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_latest_version));
			}
		}

		@Override
		public void Update2() {
			if (updateMan.getUpdataInfo().getVersionCodeB() != null) {
				if (!updateMan.getUpdataInfo().getVersionNameB().equals(updateMan.getCurVersionName())) {
					updateCall(updateMan.getUpdataInfo().getUrlB(), updateMan.getUpdataInfo().getVersionNameB());
				} else {
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_latest_version));
				}
			} else {
				TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_latest_version));
			}
		}

		@Override
		public void Update3() {
			if (updateMan.getUpdataInfo().getVersionNameA() != null) {
				if (!updateMan.getUpdataInfo().getVersionNameA().equals(updateMan.getCurVersionName())) {
					updateCall(updateMan.getUpdataInfo().getUrlA(), updateMan.getUpdataInfo().getVersionNameA());
				} else {
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_latest_version));
				}
			}else {
				TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_latest_version));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The layout and the text open a board picker; the button sends an update for the board
		// named in the text.
		if (v.getId() == R.id.other_board_update_layout ||
				v.getId() == R.id.other_board_update_text) {
			// YS types 2571 and 2575 offer one board; type 2049 offers three; any other type opens
			// no picker.
			if (TcnShareUseData.getInstance().getYsBoardType() == 2571 ||
                    TcnShareUseData.getInstance().getYsBoardType() == 2575) {
				String[] boardNames = new String[]{getString(R.string.motor_driver)};
				new SelectDialog(getContext(), boardNames, other_board_update_text.getText().toString(),
						getString(R.string.select_board_driver),
						new SelectDialog.OnItemClickListener() {
							@Override
							public void onItemClickListener(int position, List<SaleEntity> list) {
								// The chosen title is written into the text view, and the update
								// button later reads it back to decide what to request.
								if (other_board_update_text != null) {
									other_board_update_text.setText(list.get(position).getTitle());
								}
							}
						})
						.show();
			} else {
				if (TcnShareUseData.getInstance().getYsBoardType() == 2049) {
					String[] boardName = new String[]{getString(R.string.main_cabinet_elevator_light_inspection_board),
							getString(R.string.cabinet_elevator_light_inspection_board),
							getString(R.string.fjs_light_inspection_board)};
					new SelectDialog(getContext(), boardName, other_board_update_text.getText().toString(),
							getString(R.string.select_board_driver),
							new SelectDialog.OnItemClickListener() {
								@Override
								public void onItemClickListener(int position, List<SaleEntity> list) {
									if (other_board_update_text != null) {
										other_board_update_text.setText(list.get(position).getTitle());
									}
								}
							})
							.show();
				}
			}
		} else if (v.getId() == R.id.other_board_update_btn) {
			// Nothing has been picked yet, so the user is asked to choose a board.
			if (TextUtils.isEmpty(other_board_update_text.getText().toString())) {
				TcnUtilityUI.getToast(getContext(), getString(R.string.please_select_board_driver));
			} else {
				if (TcnShareUseData.getInstance().getYsBoardType() == 2571 ||
						TcnShareUseData.getInstance().getYsBoardType() == 2575) {
					// The choice is matched against the same localized strings used to build the
					// picker, so renaming one of those strings changes both sides together. For
					// type 2049 the three boards are sent as 1, 2 and 3 in the fourth argument.
					if (other_board_update_text.getText().toString().equals(getString(R.string.motor_driver))) {
						TcnDrivesAidlControl.getInstance().reqUpdate(0,0, 1, 1, null);
					}
				} else {
					if (TcnShareUseData.getInstance().getYsBoardType() == 2049) {
						if (other_board_update_text.getText().toString().equals(getString(R.string.main_cabinet_elevator_light_inspection_board))) {
							TcnDrivesAidlControl.getInstance().reqUpdate(0,0, 0, 1, null);
						} else if (other_board_update_text.getText().toString().equals(getString(R.string.cabinet_elevator_light_inspection_board))) {
							TcnDrivesAidlControl.getInstance().reqUpdate(0,0, 0, 2, null);
						} else if (other_board_update_text.getText().toString().equals(getString(R.string.fjs_light_inspection_board))) {
							TcnDrivesAidlControl.getInstance().reqUpdate(0,0, 0, 3, null);
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the manager's APK name and URL for the chosen channel, then, if the network is up,
	 * routes later events to downloadcallback and starts its confirmation step. An empty URL or a
	 * released manager returns without doing anything.
	 */
	public void updateCall(String versionUrl, String versionName) {
		if (TextUtils.isEmpty(versionUrl)) {
			return;
		}

		if (updateMan == null) {
			return;
		}

		String strApkName = "update.apk";
		// The file name is the last path segment: "dl/app.apk" splits into two parts and gives
		// "app.apk", while "app.apk" has no slash, gives one part and keeps "update.apk".
		String cvTemp[] = versionUrl.split("/");
		if (cvTemp.length > 1) {
			strApkName = cvTemp[cvTemp.length - 1];
		}
		updateMan.setM_strApkName(strApkName);
		updateMan.setM_strApkUrl(versionUrl);
		if (!TcnBoardIF.getInstance().isNetConnected()) {
			// 检测网络
			TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_check_network));
			return;
		} else {
			// From here on, download progress and completion go to downloadcallback instead of
			// checkCallBack.
			updateMan.setCallback(downloadcallback);
		}
		// 弹出提示框
		downloadcallback.checkUpdateCompleted(true, versionName);

	}

	/**
	 * Replaces only the last occurrence; for example, replaceLast("a.b.c", ".", "-") gives
	 * "a.b-c". If the search string is not found, the text is returned unchanged.
	 */
	public static String replaceLast(String text, String stringToBeFound, String newString) {
		int lastIndex = text.lastIndexOf(stringToBeFound);

		if (lastIndex > -1) {
			return (text.substring(0, lastIndex) + newString
					+ text.substring(lastIndex + stringToBeFound.length(), text.length()));
		}
		return text;
	}

	private static final int CMD_UPDATE_DRIVE_WRSD = 1;// CMD_UPDATE_WRSD_SJ
	private static final int CMD_UPDATE_DRIVE_HANB = 2;
	private static final int CMD_UPDATE_DRIVE_SJZJQH = 3;
	private static final int CMD_UPDATE_DRIVE_SHHEFANJ = 4;
	private static final int CMD_UPDATE_DRIVE_DJS = 5;// CMD_UPDATE_DJS_SJ
	private static final int CMD_UPDATE_DRIVE_SHAOB = 6;// CMD_UPDATE_SHAOB
	private static final int CMD_UPDATE_DRIVE_SX = 7;// 上下循环货道
	private static final int CMD_UPDATE_DRIVE_HEFAN = 8;
	private static final int CMD_UPDATE_DRIVE_LIFT = 9;
	private static final int CMD_UPDATE_DRIVE_FDZP = 11;// 风动装盘机
	private static final int CMD_UPDATE_DRIVE_MLZ = 12;// 面条机
	private static final int CMD_UPDATE_DRIVE_WRDGS = 13;// 往日大格子
	private static final int CMD_UPDATE_DRIVE_FDZK = 14;// 普通发带柜子
	private static final int CMD_UPDATE_DRIVE_MBL = 15;// 玻璃门冰柜
	private static final int CMD_UPDATE_DRIVE_BAOZ = 16;
	private static final int CMD_UPDATE_DRIVE_ICE = 17;
	private static final int CMD_UPDATE_DRIVE_STAND = 20;
	private static final int CMD_UPDATE_DRIVE_STANDJS = 21;

	private static final int GROUP_SERIPORT_1 = 1;
	private static final int GROUP_SERIPORT_2 = 2;
	private static final int GROUP_SERIPORT_3 = 3;
	private static final int GROUP_SERIPORT_4 = 4;

	/**
	 * Handles the result of the initial check started in init; only checkUpdateCompleted does any
	 * work.
	 */
	private UpdateManager.UpdateCallback checkCallBack = new UpdateManager.UpdateCallback() {

		@Override
		public void downloadProgressChanged(int progress) {
			// nothing to do
		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			// not check
		}

		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence errorMsg) {
			UpdateInfo updateInfo = updateMan.getUpdataInfo();
			if (updateInfo == null) {
				return;
			}
			// Replaces the board-reported version with the server's result and clears m_bInit, so
			// later results on downloadcallback lead to the download prompt.
			m_newVer.setText(updateInfo.getVersionName());
			m_bInit = false;
			// For example, installed "2.0" and server "2.1" make the notes visible; equal names
			// leave them as they are.
			if (!m_curVerName.equals(updateInfo.getVersionName())) {
				//提示更新信息
				update_content.setVisibility(View.VISIBLE);
				update_content.setText(updateInfo.getContent());
			}
			// If the selection dialog is already open, it gets the freshly fetched notes for all
			// three channels.
			if (dialog != null) {
				dialog.setContent(updateMan.getUpdataInfo().getContent(), updateMan.getUpdataInfo().getContentB(),
						updateMan.getUpdataInfo().getContentA());
			}
		}

		@Override
		public void downloadCanceled() {
			// nothing to do
		}

	};

	/**
	 * Handles a user-started update: the confirm prompt, the progress dialog, and install or retry
	 * when the download ends.
	 */
	private UpdateManager.UpdateCallback downloadcallback = new UpdateManager.UpdateCallback() {
		@Override
		public void downloadCanceled() {
			// nothing to do
		}

		@Override
		public void downloadProgressChanged(int progress) {
			// The dialog's maximum is 100, so progress values from 0 to 100 fill the bar.
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.setProgress(progress);
			}
		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk downloadCompleted sucess: " + sucess +  " errorMsg: " + errorMsg);
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}

			// On success the manager's update() is called; on failure a confirm dialog lets the
			// user call downloadPackage again, while the second button has no listener.
			if (sucess) {
				// 下载完成
				updateMan.update();
			} else {
				// 下载连接失败 弹框提示
				DialogHelper.Confirm(getContext(), R.string.background_dialog_error_title,
						R.string.background_dialog_downfailed_msg, R.string.background_dialog_update_btnupdate,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk downloadCompleted to downloadPackage which: " + arg1);
								updateMan.downloadPackage();
							}
						}, R.string.background_dialog_downfailed_btnnext, null);
			}
		}

		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence errorMsg) {
			TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted hasUpdate: " + hasUpdate);
			UpdateInfo updateInfo = updateMan.getUpdataInfo();
			if (updateInfo == null) {
				return;
			}
			// First-check path: only labels and notes change, with no prompt.
			if (m_bInit) {
				m_newVer.setText(updateInfo.getVersionName());
				m_bInit = false;
				if (!m_curVerName.equals(updateInfo.getVersionName())) {
					// 提示更新信息
					update_content.setText(updateInfo.getContent());
				}
			} else {
				// No prompt appears when hasUpdate is false but errorMsg is set; the
				// cannot-connect toast is shown only when hasUpdate is false and errorMsg is null.
				if (hasUpdate || errorMsg != null) {
					//弹出对话框更新版本
					if(hasUpdate){
						DialogHelper.Confirm(getContext(), getText(R.string.background_dialog_update_title), getText(R.string.background_dialog_update_msg).toString() + errorMsg + getText(R.string.background_dialog_update_msg2).toString(),
								getText(R.string.background_dialog_update_btnupdate), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialoginterface, int i) {
										TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted which: " + i);
										// The progress dialog is shown before downloadPackage so
										// the first progress callbacks find it showing.
										updateProgressDialog = new ProgressDialog(getContext());
										updateProgressDialog.setMessage(getText(R.string.background_dialog_downloading_msg).toString());
										updateProgressDialog.setIndeterminate(false);
										updateProgressDialog.setCanceledOnTouchOutside(false);// 触摸外部不关闭对话框
										updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
										updateProgressDialog.setMax(100);
										updateProgressDialog.setProgress(0);
										updateProgressDialog.show();
										updateMan.downloadPackage();// 开始下载
									}
								}, getText(R.string.background_dialog_update_btnnext), null);
					}
				} else {
					// 网络状态不通
					TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_cannot_connect_server));
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		// Removes the vend listener, dismisses and releases the dialogs, and cancels any download
		// before dropping the manager and the version labels and values.
		super.onDestroy();
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
		if(null != mTimePickerDialog){
			mTimePickerDialog.clean();
			mTimePickerDialog = null;
		}

		if (updateProgressDialog != null) {
			updateProgressDialog.dismiss();
			updateProgressDialog = null;
		}

		if (updateProgressDialog != null) {
			updateProgressDialog = null;
		}

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		if (updateMan != null) {
			updateMan.cancelDownload();
			updateMan = null;
		}

		if (m_OutDialog != null) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
		m_curVer = null;
		m_newVer = null;
		m_curVerCode = null;
		m_curVerName = null;
		updateMan = null;
	}

	private TimePickerDialog mTimePickerDialog;
	/**
	 * 剩余内存（MB）
	 * @return
	 */
	public long GetAvailableSize() {
		long size = 0;
		// Measures the partition returned by Environment.getDataDirectory.
		File path = Environment.getDataDirectory();

		StatFs stat = new StatFs(path.getPath());

		// API 18 and later report available bytes directly; older versions multiply the available
		// block count by the block size as longs. For example, 262144 blocks of 4096 bytes is
		// 1073741824 bytes, which is 1024 MB; division truncates to whole megabytes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			size = stat.getAvailableBytes() / (1024 * 1024);
		} else {
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			size = availableBlocks * blockSize / (1024 * 1024);
		}
		return size;
	}

	private Button update_5inch;

	/**
	 * Registered in onCreateViewLazy and unregistered in onDestroy.
	 */
	protected VendListener m_vendListener = new VendListener();

	/**
	 * Turns board update events into toasts and the update progress dialog; other event ids are
	 * ignored.
	 */
	protected class VendListener implements TcnBoardIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo vendEventInfo) {
			switch (vendEventInfo.m_iEventID) {
			case 750:
				// A non-empty m_lParam4 is handled first and shows the no-upgrade-file toast;
				// otherwise m_lParam1 of 0 means ready and any other value means the request
				// failed.
				if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)){
					TcnUtilityUI.getsToastSign(getContext(), getString(R.string.there_is_no_upgrade_file));
				} else if (vendEventInfo.m_lParam1 == 0) {
					TcnUtilityUI.getsToastSign(getContext(), getString(R.string.ready_update));
				} else {
					TcnUtilityUI.getsToastSign(getContext(), getString(R.string.update_request_failed));
				}
				break;

			case 751:
				// Only m_lParam1 of 0 updates the dialog. m_lParam2 becomes the percentage text,
				// for example 45 is shown as "45%"; the dialog is created on the first event and
				// reused for later ones.
				if (vendEventInfo.m_lParam1 == 0) {
					if (null == m_OutDialog){
						m_OutDialog = new OutDialog(getContext(), String.valueOf(vendEventInfo.m_lParam2+"%"), getString(R.string.updateing));
					}else{
						m_OutDialog.setText(getString(R.string.updateing));
					}
					m_OutDialog.setNumber(String.valueOf(vendEventInfo.m_lParam2+"%"));
					if (!m_OutDialog.isShowing()){
						m_OutDialog.show();
					}
				}
				break;

			case 752:
				// The dialog is dismissed but kept, so the next 751 event reuses it; the toast
				// tells success or failure from m_lParam1.
				if (vendEventInfo.m_lParam1 == 0) {
					if (null != m_OutDialog){
						m_OutDialog.setText(getString(R.string.update_completed));
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getsToastSign(getContext(), getString(R.string.update_completed));
				} else {
					if (null != m_OutDialog){
						m_OutDialog.setText(getString(R.string.update_failed));
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getsToastSign(getContext(), getString(R.string.update_failed));
				}
				break;

			case 753:
				// 下载请求失败时提示原因
				if (vendEventInfo.m_lParam1 != 0 && !TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
					TcnUtilityUI.getsToastSign(getContext(), vendEventInfo.m_lParam4);
				}
				break;

			case 190:
				TcnBoardIF.getInstance().LoggerDebug(TAG, "TcnVendEventID.PROMPT_INFO : "+vendEventInfo);
				// Shows m_lParam4 as a toast as it stands, after logging the whole event.
				TcnUtilityUI.getsToastSign(getContext(), vendEventInfo.m_lParam4);
				break;
			}

		}
	}

}
