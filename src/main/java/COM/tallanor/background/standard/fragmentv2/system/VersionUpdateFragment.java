/*
 * Shows the current and newest app version and lets an operator start app updates and driver-board
 * updates from one settings page. onCreateViewLazy registers a vend-event listener, binds views in
 * init, then sets row visibility from stored board-type settings in initData; init also creates an
 * UpdateManager and starts a check whose result checkCallBack writes into the new-version text.
 * Clicks reach onClick, which opens a confirmation or selection dialog and then calls
 * TcnDrivesAidlControl.reqUpdate, a TcnBoardIF request, or posts a MessageFromUI0203Crc on the
 * EventBus. App downloads run through UpdateType, updateCall and downloadcallback. Board progress
 * and results return as VendEventInfo events that VendListener turns into toasts and an OutDialog;
 * onDestroy unregisters the listener and releases the dialogs and the manager.
 */
package com.tallanor.background.standard.fragmentv2.system;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonObject;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.Dialog2;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.dialog.SelectSaleDialog;
import com.tallanor.background.standard.dialog.UpdateSelectDialog;
import com.tallanor.background.standard.dialog.UpdateTypeBase;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.LastUpdateInfoDialog;
import com.tallanor.background.standard.fragmentv2.system.versionUpdateDetail.VersionUpdateDetailActivity;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.background.standard.widget.BasePickerDialog;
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
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that most buttons, rows and captions share the single onClick
 * dispatcher below, which branches on the clicked view's id.
 */
public class VersionUpdateFragment extends V2BaseLazyFragment implements View.OnClickListener {

	private static final String TAG = "VersionUpdateFragment";
	/**
	 * Set to true in init just before checkUpdate() and cleared by checkCallBack.
	 * downloadcallback.checkUpdateCompleted reads it: while it is still true, that method only
	 * refreshes the version texts and skips the download prompt.
	 */
	private boolean m_bInit = false;
	/**
	 * Created once in init with checkCallBack. updateCall later switches its callback to
	 * downloadcallback. onDestroy cancels any download and sets it to null.
	 */
	private UpdateManager updateMan;
	/**
	 * Second element of updateMan.getCurVerInfo(). Both callbacks compare it with the remote
	 * version name to decide whether to copy the release notes into update_content.
	 */
	private String m_curVerName = "";

	/**
	 * Built only after the operator confirms the download prompt in downloadcallback.
	 * downloadProgressChanged updates it, and downloadCompleted dismisses it.
	 */
	private ProgressDialog updateProgressDialog;

	private TextView m_curVer;
	private TextView m_newVer;
	/**
	 * Created lazily on the first UPDATE_PROGRESS_STAND event and kept for later events. onDestroy
	 * calls deInit on it.
	 */
	private OutDialog m_OutDialog = null;

	private TextView update_content;

	private Button updatepro, update_aliface = null,update_5inch;
	private Button updatepro_drive_1,updatepro_drive_2,updatepro_drive_3,updatepro_drive_4;
	private Button btUpdateManually;
	private LinearLayout updatepro_drive_layout,updatepro_drive_layout_2,updatepro_drive_layout_3,updatepro_drive_layout_4;
	private TextView updatepro_drive_text,updatepro_drive_text_2,updatepro_drive_text_3,updatepro_drive_text_4;
	private TextView version_contens_text1, version_contens_text2, version_contens_text3, version_contens_text4;
	private TextView version_contens2_text3, version_contens3_text3, version_contens4_text3;
	private TextView version_update_info;
	private LinearLayout other_board_update_layout,temp_board_update_layout;
	private TextView other_board_update_text,temp_board_update_text;
	private Button other_board_update_btn,temp_board_update_btn;
	private LinearLayout other_board2_update_layout,other_board3_update_layout,other_board4_update_layout;
	private TextView other_board2_update_text,other_board3_update_text,other_board4_update_text;
	private Button other_board2_update_btn,other_board3_update_btn,other_board4_update_btn;
	private ConstraintLayout borad2_cb_layout;
	private ConstraintLayout borad3_cb_layout;
	private ConstraintLayout borad4_cb_layout;
	private TimePickerDialog mTimePickerDialog;
	/**
	 * Registered in onCreateViewLazy and unregistered in onDestroy, so board events reach this
	 * page only while its view exists.
	 */
	protected VendListener m_vendListener = new VendListener();

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.bstand_fragment_version_update_new);
		TcnLog.getInstance().LoggerDebug("background", TAG, "VendListener", "onResume ");
		// The listener is registered before initData calls reqQueryDriverVersion, so a version
		// reply handled by the UPDATE_DRIVE_VERSION2 case finds it already in place.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		// init must run before initData, because initData reads updateMan, m_curVer, m_newVer and
		// the drive layouts that init assigns.
		init();

		initData();


		// For any background language other than "zh", every listed button and text view is passed
		// to the base-class sizing helpers.
		if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
			setButtonListSize(updatepro_drive_2,updatepro_drive_4,updatepro_drive_3,updatepro_drive_1,other_board_update_btn,
					update_5inch,btUpdateManually,updatepro,updatepro_drive_1,temp_board_update_btn,
					other_board2_update_btn,other_board3_update_btn,other_board4_update_btn);
			setTextListSize(m_curVer, m_newVer, update_content, updatepro_drive_text, other_board_update_text,
					version_contens_text1, version_contens_text2, version_contens_text3, updatepro_drive_text_2,
					updatepro_drive_text_3, updatepro_drive_text_4, version_contens_text4, temp_board_update_text,
					version_contens2_text3, version_contens3_text3, version_contens4_text3, other_board2_update_text,
					other_board3_update_text, other_board4_update_text);
		}

		// Runs after init because it calls setText on fields that init binds. Most of these calls
		// have no null guard, so each referenced view must exist in the layout.
		setViewStringSkin();
	}

	/**
	 * Sets the captions of the buttons, row labels and hint texts through getStringSkin. When a
	 * view is assigned more than once, the last assignment decides what is shown.
	 */
	private void setViewStringSkin() {
		updatepro.setText(getStringSkin(R.string.background_update_to_newest));
		btUpdateManually.setText(getStringSkin(R.string.background_update_version_manual));
		updatepro_drive_1.setText(getStringSkin(R.string.background_update_board1));
		other_board_update_btn.setText(getStringSkin(R.string.upgrade));
		other_board2_update_btn.setText(getStringSkin(R.string.upgrade));
		other_board3_update_btn.setText(getStringSkin(R.string.upgrade));
		other_board4_update_btn.setText(getStringSkin(R.string.upgrade));
		updatepro.setText(getStringSkin(R.string.background_update_to_newest));
		btUpdateManually.setText(getStringSkin(R.string.background_update_version_manual));
		updatepro_drive_2.setText(getStringSkin(R.string.background_update_board2));
		updatepro_drive_3.setText(getStringSkin(R.string.background_update_board3));
		updatepro_drive_4.setText(getStringSkin(R.string.background_update_board4));
		update_aliface.setText(getStringSkin(R.string.background_ali_brushface));
		update_5inch.setText(getStringSkin(R.string.version_update_5inch));
		temp_board_update_btn.setText(getStringSkin(R.string.upgrade));
		if (updatepro_drive_2 != null) {
			updatepro_drive_2.setText(getStringSkin(R.string.background_update_board2));
		}
		if (updatepro_drive_3 != null) {
			updatepro_drive_3.setText(getStringSkin(R.string.background_update_board3));
		}
		if (updatepro_drive_4 != null) {
			updatepro_drive_4.setText(getStringSkin(R.string.background_update_board4));
			updatepro_drive_4.setGravity(4);
		}
		update_aliface.setText(getStringSkin(R.string.background_ali_brushface));
		if (update_5inch != null) {
			update_5inch.setText(getStringSkin(R.string.version_update_5inch));
		}
		temp_board_update_btn.setText(getStringSkin(R.string.upgrade));
		// This caption opens LastUpdateInfoDialog from onClick. init shows it only when the YS
		// board type is 5001.
		version_update_info.setText(getStringSkin(R.string.background_abnorma_update_info_query));
		version_contens_text1.setText(getStringSkin(R.string.background_main_bord_updata_now_v_text));
		version_contens_text2.setText(getStringSkin(R.string.background_main_bord_updata_new_v_text));
		version_contens_text3.setText(getStringSkin(R.string.upgrade_board_driver));
		other_board_update_text.setText(getStringSkin(R.string.background_choose));
		version_contens2_text3.setText(getStringSkin(R.string.upgrade_board_driver));
		other_board2_update_text.setText(getStringSkin(R.string.background_choose));
		version_contens3_text3.setText(getStringSkin(R.string.upgrade_board_driver));
		other_board3_update_text.setText(getStringSkin(R.string.background_choose));
		version_contens4_text3.setText(getStringSkin(R.string.upgrade_board_driver));
		other_board4_update_text.setText(getStringSkin(R.string.background_choose));
		update_content.setText(getStringSkin(R.string.alipay_version));
		version_contens_text4.setText(getStringSkin(R.string.temp_upgrade_board_driver));
		temp_board_update_text.setText(getStringSkin(R.string.background_choose));
	}


	/**
	 * Binds every view, attaches click handlers and decides visibility from stored settings, then
	 * creates the UpdateManager and starts a version check. If update_curVers or update_newVers is
	 * missing from the layout, the method logs an error and returns early, and everything after
	 * that point is skipped.
	 */
	private void init() {
		update_aliface = (Button) findViewById(R.id.update_aliface);
		// The face-pay button is made visible only when isAliFacePay() is set; otherwise it keeps
		// the visibility it has in the layout.
		if (TcnShareUseData.getInstance().isAliFacePay()) {
			update_aliface.setVisibility(View.VISIBLE);
		}
		update_aliface.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), UpdateAliActivity.class));
			}
		});


		// For the ru, cs and es locales the button text is resized: 10 when the stored screen size
		// equals TcnCommon.SCREEN_INCH[1], and 16 for any other size.
		if ("ru".equals(TcnBoardIF.getInstance().getLocale()) ||
				"cs".equals(TcnBoardIF.getInstance().getLocale()) || "es".equals(TcnBoardIF.getInstance().getLocale())) {
			if (update_aliface != null) {
				if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
					update_aliface.setTextSize(10);
				} else {
					update_aliface.setTextSize(16);
				}
			}
		}

		String temp = "";
		// The custom version message is logged here and placed above the serial and model lines in
		// update_sn.
		temp = TcnShareUseData.getInstance().getCustomVerionMsg();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "当前非标版本  CustomVerionMsg： " + temp);

		TextView sign_text = (TextView) findViewById(R.id.update_sn);
		if (sign_text != null) {
			// Builds "SN:  <serial>\nMODEL: <model>" from android.os.Build. The text is logged and
			// set on the view, but the view is hidden (GONE) right away.
			String sn = "SN:  " + Build.SERIAL
					+ "\n" + "MODEL: "
					+ Build.MODEL;
			TcnBoardIF.getInstance().LoggerDebug(TAG, "" + sn);
			sign_text.setVisibility(View.GONE);
			sign_text.setText(temp+"\n"+sn);
		}

		// Each version view is looked up only when its field is still null. A missing view ends
		// init here, before UpdateManager exists and before m_bInit is set.
		if (m_curVer == null) {
			m_curVer = (TextView) findViewById(R.id.update_curVers);

			if (m_curVer == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_curVer is null");
				return;
			}
		}
		if (m_newVer == null) {
			m_newVer = (TextView) findViewById(R.id.update_newVers);

			if (m_newVer == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_newVer is null");
				return;
			}
		}

		update_5inch = (Button) findViewById(R.id.update_5inch);
		if (update_5inch != null) {
			update_5inch.setGravity(Gravity.CENTER);
		}
		update_5inch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts a fixed MessageFromUI0203Crc on the default EventBus. onClick posts the
				// same message for board 1 with YS type 257, and for YS type 256 combined with
				// DEVICE_CONTROL_TYPE[38].
				EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 170, -1, -1, -1, -1L, false, null, null, null, null, null, null));
			}
		});

		// The 5-inch button is shown when either the YS board type or the MDB board type equals
		// 256, and hidden otherwise.
		if (TcnShareUseData.getInstance().getYsBoardType() == 256 ||
				TcnShareUseData.getInstance().getMdbBoardType() == 256) {
			update_5inch.setVisibility(View.VISIBLE);
		} else {
			update_5inch.setVisibility(View.GONE);
		}

		version_contens_text1 = (TextView)findViewById(R.id.version_contens_text1);
		if (version_contens_text1 != null) {
			// A long press on the current-version caption opens UpdateAliActivity, the same screen
			// as the face-pay button, even when that button is hidden. Returning false leaves the
			// event unconsumed.
			version_contens_text1.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					startActivity(new Intent(getContext(), UpdateAliActivity.class));
					return false;
				}
			});
		}

		// These per-board layouts are hidden or shown by initData, which makes one visible when
		// its board slot matches and that slot's YS type is 5001.
		borad2_cb_layout = (ConstraintLayout)findViewById(R.id.borad2_cb_layout);
		borad3_cb_layout = (ConstraintLayout)findViewById(R.id.borad3_cb_layout);
		borad4_cb_layout = (ConstraintLayout)findViewById(R.id.borad4_cb_layout);
		version_update_info = (TextView)findViewById(R.id.version_update_info);
		version_update_info.setOnClickListener(this);
		if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
			version_update_info.setVisibility(View.VISIBLE);
		} else {
			version_update_info.setVisibility(View.GONE);
		}
		version_contens2_text3 = (TextView) findViewById(R.id.version_contens2_text3);
		version_contens3_text3 = (TextView) findViewById(R.id.version_contens3_text3);
		version_contens4_text3 = (TextView)findViewById(R.id.version_contens4_text3);
		// For boards 2–4, a tap on the row or its caption opens a SelectSaleDialog. The chosen
		// title is stored only as the caption text, which the matching update button then checks
		// for emptiness.
		other_board2_update_layout = (LinearLayout)findViewById(R.id.other_board2_update_layout);
		other_board2_update_layout.setOnClickListener(this);
		other_board3_update_layout = (LinearLayout)findViewById(R.id.other_board3_update_layout);
		other_board3_update_layout.setOnClickListener(this);
		other_board4_update_layout = (LinearLayout)findViewById(R.id.other_board4_update_layout);
		other_board4_update_layout.setOnClickListener(this);
		other_board2_update_text = (TextView) findViewById(R.id.other_board2_update_text);
		other_board2_update_text.setOnClickListener(this);
		other_board3_update_text = (TextView) findViewById(R.id.other_board3_update_text);
		other_board3_update_text.setOnClickListener(this);
		other_board4_update_text = (TextView) findViewById(R.id.other_board4_update_text);
		other_board4_update_text.setOnClickListener(this);
		other_board2_update_btn = (Button) findViewById(R.id.other_board2_update_btn);
		other_board3_update_btn = (Button) findViewById(R.id.other_board3_update_btn);
		other_board4_update_btn = (Button) findViewById(R.id.other_board4_update_btn);
		other_board4_update_btn = (Button) findViewById(R.id.other_board4_update_btn);
		other_board2_update_btn.setOnClickListener(this);
		other_board3_update_btn.setOnClickListener(this);
		other_board4_update_btn.setOnClickListener(this);


		version_contens_text4 = (TextView) findViewById(R.id.version_contens_text4);
		temp_board_update_text = (TextView) findViewById(R.id.temp_board_update_text);
		temp_board_update_layout = (LinearLayout) findViewById(R.id.temp_board_update_layout);
		temp_board_update_btn = (Button) findViewById(R.id.temp_board_update_btn);
		// The temperature-board row, caption and button all go through onClick: the row and
		// caption open a picker, and the button sends the update.
		temp_board_update_layout.setOnClickListener(this);
		temp_board_update_text.setOnClickListener(this);
		temp_board_update_btn.setOnClickListener(this);


		version_contens_text2  = (TextView) findViewById(R.id.version_contens_text2);
		version_contens_text3 = (TextView) findViewById(R.id.version_contens_text3);
		updatepro_drive_text = (TextView) findViewById(R.id.updatepro_drive_text);
		updatepro_drive_text_2 = (TextView) findViewById(R.id.updatepro_drive_text_2);
		updatepro_drive_text_3 = (TextView) findViewById(R.id.updatepro_drive_text_3);
		updatepro_drive_text_4 = (TextView) findViewById(R.id.updatepro_drive_text_4);
		update_content = (TextView) findViewById(R.id.update_content);
		updatepro = (Button) findViewById(R.id.updatepro);
		updatepro_drive_1 = (Button)findViewById(R.id.updatepro_drive_1);
		updatepro_drive_2 = (Button)findViewById(R.id.updatepro_drive_2);
		updatepro_drive_3 = (Button)findViewById(R.id.updatepro_drive_3);
		updatepro_drive_4 = (Button)findViewById(R.id.updatepro_drive_4);
		updatepro_drive_layout = (LinearLayout)findViewById(R.id.updatepro_drive_layout);
		updatepro_drive_layout_2 = (LinearLayout)findViewById(R.id.updatepro_drive_layout_2);
		updatepro_drive_layout_3 = (LinearLayout)findViewById(R.id.updatepro_drive_layout_3);
		updatepro_drive_layout_4 = (LinearLayout)findViewById(R.id.updatepro_drive_layout_4);
		btUpdateManually = (Button)findViewById(R.id.btUpdateManually);

		// The temperature-board controls appear only when BusinessJudgeUtil.isTemp() is true.
		if (!BusinessJudgeUtil.isTemp())
		{
			version_contens_text4.setVisibility(View.GONE);
			temp_board_update_layout.setVisibility(View.GONE);
			temp_board_update_btn.setVisibility(View.GONE);
		}
		else
		{
			version_contens_text4.setVisibility(View.VISIBLE);
			temp_board_update_layout.setVisibility(View.VISIBLE);
			temp_board_update_btn.setVisibility(View.VISIBLE);
		}

		// Each drive caption starts as the current-version prefix plus that board's stored driver
		// version. A later UPDATE_DRIVE_VERSION2 event overwrites all four captions.
		if (updatepro_drive_text != null) {
			updatepro_drive_text.setText(getStringSkin(R.string.background_main_bord_updata_now_v_text)+ ComToAppControl.getInstance().getVersionNameDrivesBoard1());
		}
		if (updatepro_drive_text_2 != null) {
			updatepro_drive_text_2.setText(getStringSkin(R.string.background_main_bord_updata_now_v_text)+ ComToAppControl.getInstance().getVersionNameDrivesBoard2());
		}
		if (updatepro_drive_text_3 != null) {
			updatepro_drive_text_3.setText(getStringSkin(R.string.background_main_bord_updata_now_v_text)+ ComToAppControl.getInstance().getVersionNameDrivesBoard3());
		}
		if (updatepro_drive_text_4 != null) {
			updatepro_drive_text_4.setText(getStringSkin(R.string.background_main_bord_updata_now_v_text)+ ComToAppControl.getInstance().getVersionNameDrivesBoard4());
		}
		other_board_update_layout = (LinearLayout) findViewById(R.id.other_board_update_layout);
		other_board_update_text = (TextView) findViewById(R.id.other_board_update_text);
		other_board_update_btn = (Button) findViewById(R.id.other_board_update_btn);
		other_board_update_layout.setOnClickListener(this);
		other_board_update_text.setOnClickListener(this);
		other_board_update_btn.setOnClickListener(this);
		btUpdateManually.setOnClickListener(this);

		// Hides the "other board" controls and the main drive row for YS types 768, 2560, 2060 and
		// 2061, and for board types DEVICE_CONTROL_TYPE[5] and [7]. initData runs afterwards and
		// can show the drive row again. For example, with board type [7] the row is hidden here
		// and then made visible there.
		if (TcnShareUseData.getInstance().getYsBoardType() == 768 ||
				TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) ||
				TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
				TcnShareUseData.getInstance().getYsBoardType() == 2560 ||
				TcnShareUseData.getInstance().getYsBoardType() == 2060 ||
				TcnShareUseData.getInstance().getYsBoardType() == 2061){
			version_contens_text3.setVisibility(View.GONE);
			other_board_update_layout.setVisibility(View.GONE);
			other_board_update_btn.setVisibility(View.GONE);
			updatepro_drive_layout.setVisibility(View.GONE);
		}else{
			version_contens_text3.setVisibility(View.VISIBLE);
			other_board_update_layout.setVisibility(View.VISIBLE);
			other_board_update_btn.setVisibility(View.VISIBLE);
			updatepro_drive_layout.setVisibility(View.VISIBLE);
		}

		// The app-update button asks for confirmation first, in a dialog that cannot be cancelled.
		// Only a true result opens the version choice in update_pro. The hint text, red colour and
		// size are applied after show(), the same order used by every Dialog2 in onClick.
		updatepro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog2 dia = new Dialog2(getContext());
				dia.setCancelable(false);
				dia.setCallback(new Dialog2.Callback() {
					@Override
					public void onCallback(Boolean state) {
						if (state) {
							update_pro();
						}
					}
				});
				dia.show();
				dia.setText(getStringSkin(R.string.drivers_version_update_hint));
				dia.setTextColor(Color.parseColor("#ff0000"));
				dia.setTextSize(20);
			}
		});

		// The four drive buttons use the fragment's onClick, which works out the board from the
		// view id.
		if(updatepro_drive_1!=null){
			updatepro_drive_1.setGravity(Gravity.CENTER);
			updatepro_drive_1.setOnClickListener(this);
		}

		if(updatepro_drive_2!=null) {
			updatepro_drive_2.setOnClickListener(this);
		}

		if(updatepro_drive_3!=null) {
			updatepro_drive_3.setOnClickListener(this);
		}

		if(updatepro_drive_4!=null) {
			updatepro_drive_4.setOnClickListener(this);
		}

		// The manager is built only once, from the stored APK name and URL, with checkCallBack as
		// its first callback. m_bInit is set before checkUpdate(), so the first result is treated
		// as the initial fill.
		if (updateMan == null) {
			updateMan = new UpdateManager(getContext(),
					TcnShareUseData.getInstance().getApkName(),
					TcnShareUseData.getInstance().getApkUrl(),
					checkCallBack);
		}

		m_bInit = true;
		updateMan.checkUpdate();

	}

	/**
	 * Each drive row becomes visible when the board type stored for its slot is one of the listed
	 * DEVICE_CONTROL_TYPE entries. The lists differ by slot: only slot 1 accepts [21], [33] and
	 * [37], and slots 3 and 4 do not accept [38]. This method only sets rows to VISIBLE and never
	 * hides them, so a row that does not match keeps the state set by init or by the layout.
	 */
	private void initData() {
		if(updatepro_drive_layout!=null) {
			String strType = TcnShareUseData.getInstance().getBoardType();
			if (strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[21]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[33]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[37]) ||
					strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
				updatepro_drive_layout.setVisibility(View.VISIBLE);
			}
		}

		if(updatepro_drive_layout_2!=null) {
			String strType2 = TcnShareUseData.getInstance().getBoardTypeSecond();
			if (strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[34]) ||
					strType2.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
				updatepro_drive_layout_2.setVisibility(View.VISIBLE);
				// The extra per-board layout is shown only when the slot's type matches and that
				// slot's own YS type is 5001.
				if (TcnShareUseData.getInstance().getYsBoardType2() == 5001) {
					if (borad2_cb_layout != null){
						borad2_cb_layout.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		if(updatepro_drive_layout_3!=null) {
			String strType3 = TcnShareUseData.getInstance().getBoardTypeThird();
			if (strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[34]) ||
					strType3.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
				updatepro_drive_layout_3.setVisibility(View.VISIBLE);
				if (TcnShareUseData.getInstance().getYsBoardType3() == 5001) {
					if (borad3_cb_layout != null){
						borad3_cb_layout.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		if(updatepro_drive_layout_4!=null) {
			String strType4 = TcnShareUseData.getInstance().getBoardTypeFourth();
			if (strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[34]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
					strType4.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
				updatepro_drive_layout_4.setVisibility(View.VISIBLE);
				if (TcnShareUseData.getInstance().getYsBoardType4() == 5001) {
					if (borad4_cb_layout != null){
						borad4_cb_layout.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// For YS types 2564, 2573 and 2560 the main drive row is forced visible, whatever the
		// board-type string is. This undoes init hiding the row for 2560.
		if(TcnShareUseData.getInstance().getYsBoardType() == 2564 ||
				TcnShareUseData.getInstance().getYsBoardType() == 2573 ||
				TcnShareUseData.getInstance().getYsBoardType() == 2560)
		{
			if (updatepro_drive_layout != null) {
				updatepro_drive_layout.setVisibility(View.VISIBLE);
			}
		}

		// The current-version text is the version name, with the stored driver version on a second
		// line when that is not empty. For example, "1.2" and "D3" give "1.2 \nD3".
		m_curVerName = updateMan.getCurVerInfo()[1];
		if(TextUtils.isEmpty(TcnShareUseData.getInstance().getDriverVersion())) {
			m_curVer.setText(m_curVerName);
		} else {
			m_curVer.setText(m_curVerName+" \n"+TcnShareUseData.getInstance().getDriverVersion());
		}
		// The new-version text first shows TcnBoardIF's value. checkCallBack replaces it once the
		// check returns update info.
		m_newVer.setText(TcnBoardIF.getInstance().getNewVerionName());
		// Asks the board side for driver versions. The VendListener case for UPDATE_DRIVE_VERSION2
		// is what rewrites the four drive captions.
		TcnBoardIF.getInstance().reqQueryDriverVersion(-1);
	}

	/**
	 * Kept in a field so that checkCallBack can refresh the dialog's release notes if a check
	 * finishes while the dialog is open.
	 */
	private UpdateSelectDialog dialog;
	/**
	 * Passed to UpdateSelectDialog, which calls Update1, Update2 or Update3 depending on which of
	 * the three offered versions is chosen.
	 */
	public UpdateType updateType = new UpdateType();

	/**
	 * Offers three entries, each formatted "name:content": the main version, the B version and the
	 * A version, in that order. It relies on updateMan and its update info being present.
	 */
	public void update_pro() {
		dialog = new UpdateSelectDialog(getContext() , updateType,
				updateMan.getUpdataInfo().getVersionName()+":"+updateMan.getUpdataInfo().getContent(),
				updateMan.getUpdataInfo().getVersionNameB()+":"+updateMan.getUpdataInfo().getContentB(),
				updateMan.getUpdataInfo().getVersionNameA()+":"+updateMan.getUpdataInfo().getContentA());
		dialog.show();
	}

	/**
	 * Working state for getTempGrounp. BordTemp is reset on each call. PortGroupMapTemp keeps its
	 * previous value when no WS slot matches.
	 */
	int BordTemp= 0;
	String PortGroupMapTemp = "";

	/**
	 * This first check for the drive buttons stands apart from the else-if chain that follows.
	 * Drive-button ids match none of the later branches, so only one action runs per click.
	 */
	@Override
	public void onClick(View v) {
		final int viewId = v.getId();


		if(R.id.updatepro_drive_1 == viewId || R.id.updatepro_drive_2 == viewId ||
				R.id.updatepro_drive_3 == viewId || R.id.updatepro_drive_4 == viewId)
		{
			Dialog2 dia = new Dialog2(getContext());
			dia.setCancelable(false);
			dia.setCallback(new Dialog2.Callback() {
				@Override
				public void onCallback(Boolean state) {
					if (state) {
						// Board 1 is routed in this order: listed YS types go to AIDL reqUpdate
						// with index 0; type 257 posts the EventBus message; type 256 with
						// DEVICE_CONTROL_TYPE[38] posts it too; type 2560 calls
						// reqUpdateStartBaoz; anything else uses the lifter request for board type
						// [7] and the stand request for board 1 otherwise. For example, YS type
						// 256 with board type [5] reaches reqUpdateStartStand(1, 0, -1).
						if(R.id.updatepro_drive_1 == viewId) {
							String strType = TcnShareUseData.getInstance().getBoardType();
							TcnLog.getInstance().LoggerError(TAG, TAG, "onclick", "strType = " + strType);
							if (TcnShareUseData.getInstance().getYsBoardType() == 2581 ||
									TcnShareUseData.getInstance().getYsBoardType() == 3075 ||
									TcnShareUseData.getInstance().getYsBoardType() == 2581 ||
									TcnShareUseData.getInstance().getYsBoardType() == 2066 ||
									TcnShareUseData.getInstance().getYsBoardType() == 2056 ||
									TcnShareUseData.getInstance().getYsBoardType() == 5001 ||
									TcnShareUseData.getInstance().getYsBoardType() == 2060)
							{
								TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0,-1,null);
							}
							else if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
								EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 170, -1, -1, -1, -1L, false, null, null, null, null, null, null));
							}
							else if (TcnShareUseData.getInstance().getYsBoardType() == 256 &&
									TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
								EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 170, -1, -1, -1, -1L, false, null, null, null, null, null, null));
							}
							else if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
								TcnBoardIF.getInstance().reqUpdateStartBaoz(-1);
							}
							else {
								if (strType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
									TcnBoardIF.getInstance().reqUpdateStartLifter(1);
								} else {
									TcnBoardIF.getInstance().reqUpdateStartStand(1, 0,-1);
								}
							}
						}
						else if(R.id.updatepro_drive_2 == viewId) {
							// Boards 2–4 use a zero-based AIDL index, one less than the board
							// number, when their own YS type is 5001, and also 2060 for boards 2
							// and 3. Otherwise they send reqUpdateStartStand with the one-based
							// board number.
							if (TcnShareUseData.getInstance().getYsBoardType2() == 5001 ||
									TcnShareUseData.getInstance().getYsBoardType2() == 2060)
							{
								TcnDrivesAidlControl.getInstance().reqUpdate(1, 0, 0,-1,null);
							}
							else {
								TcnBoardIF.getInstance().reqUpdateStartStand(2, 0, -1);
							}

						}
						else if(R.id.updatepro_drive_3 == viewId) {
							if (TcnShareUseData.getInstance().getYsBoardType3() == 5001 ||
									TcnShareUseData.getInstance().getYsBoardType3() == 2060)
							{
								TcnDrivesAidlControl.getInstance().reqUpdate(2, 0, 0,-1,null);
							}
							else {
								TcnBoardIF.getInstance().reqUpdateStartStand(3, 0, -1);
							}

						}
						else if(R.id.updatepro_drive_4 == viewId) {
							if (TcnShareUseData.getInstance().getYsBoardType4() == 5001)
							{
								TcnDrivesAidlControl.getInstance().reqUpdate(3, 0, 0,-1,null);
							}
							else {
								TcnBoardIF.getInstance().reqUpdateStartStand(4, 0, -1);
							}
						}
						else
						{
							TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0,-1,null);
						}

					}
				}
			});

			dia.show();

			dia.setText(getStringSkin(R.string.drivers_version_update_hint));
			dia.setTextColor(
					Color.parseColor("#ff0000"));
			dia.setTextSize(20);
		}

		// The choices offered depend on the main YS type. The chosen title goes into
		// other_board_update_text, which the update button later compares against the same
		// getStringSkin strings. For a YS type with no branch here, the tap does nothing.
		if (R.id.other_board_update_layout == viewId ||
				R.id.other_board_update_text == viewId) {
			if (TcnShareUseData.getInstance().getYsBoardType() == 2571 ||
					TcnShareUseData.getInstance().getYsBoardType() == 2575 ||
					TcnShareUseData.getInstance().getYsBoardType() == 2582) {
				String[] strArray;
				strArray = new String[]  {
						getStringSkin(R.string.motor_driver),
				};
				new SelectDialog(getContext(), strArray,other_board_update_text.getText().toString(),
						getStringSkin(R.string.select_board_driver),
						new SelectDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int index, List<SaleEntity> strArray) {
								if (other_board_update_text != null) {
									other_board_update_text.setText(strArray.get(index).getTitle());
								}
							}
						}).show();
			}
			else if (TcnShareUseData.getInstance().getYsBoardType() == 2049) {
				// For type 2049 the three inspection-board choices map, in list order, to the
				// fourth reqUpdate argument 1, 2 and 3, with the third argument set to 0.
				String[] strArray;
				strArray = new String[]{
						getStringSkin(R.string.main_cabinet_elevator_light_inspection_board),
						getStringSkin(R.string.cabinet_elevator_light_inspection_board),
						getStringSkin(R.string.fjs_light_inspection_board),
				};
				new SelectDialog(getContext(), strArray, other_board_update_text.getText().toString(),
						getStringSkin(R.string.select_board_driver),
						new SelectDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int index, List<SaleEntity> strArray) {
								if (other_board_update_text != null) {
									other_board_update_text.setText(strArray.get(index).getTitle());
								}
							}
						}).show();
			} else if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
				String[] strArray;
				strArray  = new String[] {
						getStringSkin(R.string.motor_driver),
				};
				new SelectDialog(getContext(), strArray,other_board_update_text.getText().toString(),
						getStringSkin(R.string.select_board_driver),
						new SelectDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int index, List<SaleEntity> strArray) {
								if (other_board_update_text != null) {
									other_board_update_text.setText(strArray.get(index).getTitle());
								}
							}
						}).show();

			} else if (TcnShareUseData.getInstance().getYsBoardType() == 2581) {
				// The second and third choices are the motor-driver caption followed by "2" and
				// "3". The update button maps them to the fourth reqUpdate argument 2 and 3, and
				// the plain caption to 1.
				String[] strArray;
				strArray = new String[]{
						getStringSkin(R.string.motor_driver),
						getStringSkin(R.string.motor_driver)+"2",
						getStringSkin(R.string.motor_driver)+"3",
				};
				new SelectDialog(getContext(), strArray,other_board_update_text.getText().toString(),
						getStringSkin(R.string.select_board_driver),
						new SelectDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int index, List<SaleEntity> strArray) {
								if (other_board_update_text != null) {
									other_board_update_text.setText(strArray.get(index).getTitle());
								}
							}
						}).show();
			} else if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
				String[] strArray;
				strArray  = new String[] {
						getStringSkin(R.string.bstand_pm_sale_hot_model_update),
				};
				new SelectDialog(getContext(), strArray,other_board_update_text.getText().toString(),
						getStringSkin(R.string.select_board_driver),
						new SelectDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int index, List<SaleEntity> strArray) {

								if (other_board_update_text != null) {
									other_board_update_text.setText(strArray.get(index).getTitle());
								}
							}
						}).show();
			} else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
				String[] strArray;
				strArray  = new String[] {
						getStringSkin(R.string.bstand_newstand_sale_temp_update),
				};
				new SelectDialog(getContext(), strArray,other_board_update_text.getText().toString(),
						getStringSkin(R.string.select_board_driver),
						new SelectDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int index, List<SaleEntity> strArray) {
								if (other_board_update_text != null) {
									other_board_update_text.setText(strArray.get(index).getTitle());
								}
							}
						}).show();
			}
		}
		else if (R.id.other_board2_update_layout == viewId ||
				R.id.other_board2_update_text == viewId) {
			// For boards 2, 3 and 4 the SelectSaleDialog is given 1, 2 and 3 respectively. It
			// opens only when that board's YS type is 5001.
			if (TcnShareUseData.getInstance().getYsBoardType2() == 5001) {
				String[] strArray;
				strArray  = new String[] {
						getStringSkin(R.string.bstand_newstand_sale_temp_update),
				};
				new SelectSaleDialog(getContext(), strArray,other_board2_update_text.getText().toString(),
						getStringSkin(R.string.select_board_driver), 1,
						new SelectSaleDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int index, List<SaleEntity> strArray) {
								if (other_board2_update_text != null) {
									other_board2_update_text.setText(strArray.get(index).getTitle());
								}
							}
						}).show();
			}
		}
		else if (R.id.other_board3_update_layout == viewId ||
				R.id.other_board3_update_text == viewId) {
			if (TcnShareUseData.getInstance().getYsBoardType3() == 5001) {
				String[] strArray;
				strArray  = new String[] {
						getStringSkin(R.string.bstand_newstand_sale_temp_update),
				};
				new SelectSaleDialog(getContext(), strArray,other_board3_update_text.getText().toString(),
						getStringSkin(R.string.select_board_driver), 2,
						new SelectSaleDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int index, List<SaleEntity> strArray) {
								if (other_board3_update_text != null) {
									other_board3_update_text.setText(strArray.get(index).getTitle());
								}
							}
						}).show();
			}
		}
		else if (R.id.other_board4_update_layout == viewId ||
				R.id.other_board4_update_text == viewId) {
			if (TcnShareUseData.getInstance().getYsBoardType4() == 5001) {
				String[] strArray;
				strArray  = new String[] {
						getStringSkin(R.string.bstand_newstand_sale_temp_update),
				};
				new SelectSaleDialog(getContext(), strArray,other_board4_update_text.getText().toString(),
						getStringSkin(R.string.select_board_driver), 3,
						new SelectSaleDialog.OnItemClickListener() {

							@Override
							public void onItemClickListener(int index, List<SaleEntity> strArray) {
								if (other_board4_update_text != null) {
									other_board4_update_text.setText(strArray.get(index).getTitle());
								}
							}
						}).show();
			}
		}
		else if (R.id.other_board2_update_btn == viewId) {
			// After confirmation, an empty selection only shows a toast. Otherwise board 2 with YS
			// type 5001 sends reqUpdate(1, 0, 1, 130, null); any other type does nothing.
			Dialog2 dia = new Dialog2(getContext());
			dia.setCancelable(false);
			dia.setCallback(new Dialog2.Callback() {
				@Override
				public void onCallback(Boolean state) {
					if (state) {
						if (TextUtils.isEmpty(other_board2_update_text.getText().toString())) {
							TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_select_board_driver));
						} else {
							if (TcnShareUseData.getInstance().getYsBoardType2() == 5001)
							{
								TcnDrivesAidlControl.getInstance().reqUpdate(1, 0, 1,130,null);
							}
						}
					}
				}
			});

			dia.show();

			dia.setText(getStringSkin(R.string.drivers_version_update_hint));
			dia.setTextColor(Color.parseColor("#ff0000"));
			dia.setTextSize(20);
		}
		else if (R.id.other_board3_update_btn == viewId) {
			Dialog2 dia = new Dialog2(getContext());
			dia.setCancelable(false);
			dia.setCallback(new Dialog2.Callback() {
				@Override
				public void onCallback(Boolean state) {
					if (state) {
						if (TextUtils.isEmpty(other_board3_update_text.getText().toString())) {
							TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_select_board_driver));
						} else {
							if (TcnShareUseData.getInstance().getYsBoardType3() == 5001)
							{
								TcnDrivesAidlControl.getInstance().reqUpdate(2, 0, 1,130,null);
							}
						}
					}
				}
			});

			dia.show();

			dia.setText(getStringSkin(R.string.drivers_version_update_hint));
			dia.setTextColor(Color.parseColor("#ff0000"));
			dia.setTextSize(20);
		}
		else if (R.id.other_board4_update_btn == viewId) {
			Dialog2 dia = new Dialog2(getContext());
			dia.setCancelable(false);
			dia.setCallback(new Dialog2.Callback() {
				@Override
				public void onCallback(Boolean state) {
					if (state) {
						if (TextUtils.isEmpty(other_board4_update_text.getText().toString())) {
							TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_select_board_driver));
						} else {
							if (TcnShareUseData.getInstance().getYsBoardType4() == 5001)
							{
								TcnDrivesAidlControl.getInstance().reqUpdate(3, 0, 1,130,null);
							}
						}
					}
				}
			});

			dia.show();

			dia.setText(getStringSkin(R.string.drivers_version_update_hint));
			dia.setTextColor(Color.parseColor("#ff0000"));
			dia.setTextSize(20);
		}
		else if (R.id.other_board_update_btn == viewId) {
			Dialog2 dia = new Dialog2(getContext());
			dia.setCancelable(false);
			dia.setCallback(new Dialog2.Callback() {
				@Override
				public void onCallback(Boolean state) {
					if (state) {
						if (TextUtils.isEmpty(other_board_update_text.getText().toString())) {
							TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_select_board_driver));
						} else {
							if (TcnShareUseData.getInstance().getYsBoardType() == 2571 ||
									TcnShareUseData.getInstance().getYsBoardType() == 2575 ||
									TcnShareUseData.getInstance().getYsBoardType() == 2582) {
								if (other_board_update_text.getText().toString().equals(getStringSkin(R.string.motor_driver))) {
									TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 1,1,null);
								}
							}
							else if (TcnShareUseData.getInstance().getYsBoardType() == 2049) {
								if (other_board_update_text.getText().toString().equals(getStringSkin(R.string.main_cabinet_elevator_light_inspection_board))) {
									TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0,1,null);
								} else if(other_board_update_text.getText().toString().equals(getStringSkin(R.string.cabinet_elevator_light_inspection_board))){
									TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0,2,null);
								} else if(other_board_update_text.getText().toString().equals(getStringSkin(R.string.fjs_light_inspection_board))){
									TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 0,3,null);
								}
							} else if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
								if (other_board_update_text.getText().toString().equals(getStringSkin(R.string.motor_driver))) {
									TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 1,1,null);
								}
							} else if (TcnShareUseData.getInstance().getYsBoardType() == 2581) {
								if (other_board_update_text.getText().toString().equals(getStringSkin(R.string.motor_driver))) {
									TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 1,1,null);
								} else if (other_board_update_text.getText().toString().equals(getStringSkin(R.string.motor_driver)+"2")) {
									TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 1,2,null);
								} else if (other_board_update_text.getText().toString().equals(getStringSkin(R.string.motor_driver)+"3")) {
									TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 1,3,null);
								}
							} else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {

								// For type 5001 the request is sent as soon as any text is
								// selected; the caption's value is not compared.
								TcnDrivesAidlControl.getInstance().reqUpdate(0, 0, 1,130,null);
							} else if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
								// This message differs from the board-1 EventBus message only in
								// its fifth argument, 1 instead of -1.
								EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 170, -1, 1, -1, -1L, false, null, null, null, null, null, null));
							}
						}
					}
				}
			});

			dia.show();

			dia.setText(getStringSkin(R.string.drivers_version_update_hint));
			dia.setTextColor(Color.parseColor("#ff0000"));
			dia.setTextSize(20);
		}
		else if (R.id.btUpdateManually == viewId) {

			// A confirmation is needed before VersionUpdateDetailActivity opens.
			Dialog2 dia = new Dialog2(getContext());
			dia.setCancelable(false);
			dia.setCallback(new Dialog2.Callback() {
				@Override
				public void onCallback(Boolean state) {
					if (state) {
						VersionUpdateDetailActivity.start(getContext());
					}
				}
			});

			dia.show();

			dia.setText(getStringSkin(R.string.drivers_version_update_hint));
			dia.setTextColor(Color.parseColor("#ff0000"));
			dia.setTextSize(20);
		}
		else if (R.id.temp_board_update_layout == viewId ||
				R.id.temp_board_update_text == viewId) {
			// The picker lists the labels from getTempGrounp and preselects the current caption. A
			// selection is written back to the caption.
			BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
			basePickerDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.please_select_board_driver),"","",getTempGrounp());
			basePickerDialog.setSelected(temp_board_update_text.getText().toString());
			basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
				@Override
				public void onSelectListener(String text) {
					temp_board_update_text.setText(text);
				}
			});
			basePickerDialog.show();
		}
		else if (R.id.temp_board_update_btn == viewId) {
			// The button finds the chosen label's position in a freshly built label list and uses
			// it as the reqUpdate index, with the JSON {"otherDriver485":true}. For example, the
			// label made from the caption plus "2" gives index 2. No request is sent when AIDL
			// reports isCanUse() false or when the label is not in the list.
			if (TextUtils.isEmpty(temp_board_update_text.getText().toString())) {
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_select_board_driver));
			} else {
				String[] arrayGrounp = getTempGrounp();
				for (int i = 0; i < arrayGrounp.length; i++) {
					if (arrayGrounp[i].equals(temp_board_update_text.getText().toString())) {
						if (TcnDrivesAidlControl.getInstance().isCanUse()) {//升级的时候必须进行aidl是否初始化判断
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("otherDriver485", true);
							TcnDrivesAidlControl.getInstance().reqUpdate(i, 0, 0,-1,jsonObject.toString());
						}
					}
				}
			}
		}
		else if (R.id.version_update_info == viewId) {
			new LastUpdateInfoDialog(getContext()).show();
		}

	}

	/**
	 * Uses the port-group map of the first WS slot, checked in order from first to fourth, whose
	 * type equals DEVICE_CONTROL_WS_TYPE[4]. It then builds one label per '|'-separated group.
	 */
	private String[] getTempGrounp() {
		if (TcnShareUseData.getInstance().getWsBoardType().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
			PortGroupMapTemp = TcnShareUseData.getInstance().getSerPortGroupMapWsFirst();
		} else if (TcnShareUseData.getInstance().getWsBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
			PortGroupMapTemp = TcnShareUseData.getInstance().getSerPortGroupMapWsSecond();
		} else if (TcnShareUseData.getInstance().getWsBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
			PortGroupMapTemp = TcnShareUseData.getInstance().getSerPortGroupMapWsThird();
		} else if (TcnShareUseData.getInstance().getWsBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
			PortGroupMapTemp = TcnShareUseData.getInstance().getSerPortGroupMapWsFourth();
		}
		// count the '|' separators afresh on every call
		BordTemp = 0;
		for (int i = 0; i < PortGroupMapTemp.length(); i++) {
			if (PortGroupMapTemp.charAt(i) == '|') {
				BordTemp++;
			}
		}

		// The number of groups is the number of separators plus one. For example, "a|b|c" gives 3
		// labels: the plain caption, then the caption plus "1" and the caption plus "2". An empty
		// map still gives 1 label.
		int groupCount = BordTemp + 1;

		String[] portGroup = new String[groupCount];
		for (int i = 0; i < groupCount; i++) {
			if (i == 0) {
				portGroup[i] = getStringRes(R.string.tempControl);
			} else {
				portGroup[i] = getStringRes(R.string.tempControl)+i;
			}
		}
		return portGroup;
	}

	/**
	 * Only checkUpdateCompleted has any effect. This callback is active from init until updateCall
	 * switches the manager to downloadcallback.
	 */
	private UpdateManager.UpdateCallback checkCallBack = new UpdateManager.UpdateCallback() {

		@Override
		public void downloadProgressChanged(int progress) {
		}

		@Override
		public void downloadCanceled() {
		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {

		}

		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence obj) {
			// No update info means nothing to show, so both version texts keep their current
			// values.
			UpdateInfo info = updateMan.getUpdataInfo();
			if (info == null) {
				return;
			}

			// The new-version text is set whether or not hasUpdate is true. Clearing m_bInit marks
			// the initial fill as done.
			m_newVer.setText(info.getVersionName());
			do {
				m_bInit = false;

				// When the remote version name differs from the current one, the release notes are
				// copied into update_content and the view is set to GONE.
				if (!m_curVerName.equals(info.getVersionName())) {
					update_content.setVisibility(View.GONE);
					update_content.setText(info.getContent());
				}
				// An UpdateSelectDialog that is already open gets the main, B and A notes from
				// this result.
				if (dialog != null){
					dialog.setContent(updateMan.getUpdataInfo().getContent(),
							updateMan.getUpdataInfo().getContentB(),
							updateMan.getUpdataInfo().getContentA());
				}
			} while (false);
		}
	};

	/**
	 * Takes over the manager's callbacks from updateCall onward. It prompts before downloading,
	 * shows progress, and installs on success.
	 */
	private UpdateManager.UpdateCallback downloadcallback = new UpdateManager.UpdateCallback() {
		@Override
		public void downloadProgressChanged(int progress) {
			// Progress is applied only while the dialog is showing; events that arrive after it
			// closes are dropped.
			if (updateProgressDialog != null
					&& updateProgressDialog.isShowing()) {
				updateProgressDialog.setProgress(progress);
			}
		}

		@Override
		public void downloadCanceled() {
		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			TcnBoardIF.getInstance().LoggerDebug(TAG,"downloadapk downloadCompleted sucess: "+sucess+" errorMsg: "+errorMsg);
			if (updateProgressDialog != null
					&& updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}
			// A successful download goes on to updateMan.update(). A failed one shows a confirm
			// dialog whose button calls downloadPackage() again with the same name and URL.
			if (sucess) {
				updateMan.update();
			} else {
				DialogHelper.Confirm(
						getContext(),
						R.string.background_dialog_error_title,
						R.string.background_dialog_downfailed_msg,
						R.string.background_dialog_downfailed_btnnext,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												 int which) {
								TcnBoardIF.getInstance().LoggerDebug(TAG,"downloadapk downloadCompleted to downloadPackage which: "+which);
								updateMan.downloadPackage();
							}
						},
						R.string.background_dialog_downfailed_btnnext,
						null);
			}
		}

		// updateCall calls this directly with hasUpdate true and the chosen version name as info.
		// The branches are tried in order: during the initial fill only the texts change; no
		// update with no info shows a server toast; otherwise the download prompt is shown.
		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence info) {
			TcnBoardIF.getInstance().LoggerDebug(TAG,"downloadapk checkUpdateCompleted hasUpdate: "+hasUpdate);
			UpdateInfo info_2 = updateMan.getUpdataInfo();
			if (info_2 == null) {
				return;
			}
			do {
				if (m_bInit) {
					m_newVer.setText(info_2.getVersionName());
					m_bInit = false;

					if (!m_curVerName.equals(info_2.getVersionName())) {
						update_content.setText(info_2.getContent());
					}

					break;
				}

				if (!hasUpdate && info == null) {
					TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_cannot_connect_server));
					break;
				}

				if (hasUpdate) {

					// The prompt text is update_msg, then the version name passed in, then
					// update_msg2. For example, "2.0.1" appears between the two resource strings.
					DialogHelper.Confirm(getContext(), getText(R.string.background_dialog_update_title), getText(R.string.background_dialog_update_msg).toString()
									+ info + getText(R.string.background_dialog_update_msg2).toString(),
							getText(R.string.background_dialog_update_title),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													 int which) {
									TcnBoardIF.getInstance().LoggerDebug(TAG,"downloadapk checkUpdateCompleted which: "+which);
									// The progress dialog is created and shown before
									// downloadPackage(), so the first downloadProgressChanged call
									// finds it showing. Its range is 0–100.
									updateProgressDialog = new ProgressDialog(getContext());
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

			} while (false);
		}
	};

	/**
	 * 更新另一个apk
	 *
	 * @param apkpath
	 *            下载地址
	 * @param verName
	 *            版本名称
	 */
	public void updateCall(String apkpath, String verName)
	{
		// Does nothing for an empty URL or after onDestroy has cleared the manager.
		if (TextUtils.isEmpty(apkpath)) {
			return;
		}

		if (updateMan == null) {
			return;
		}

		String[] tempStrings = apkpath.split("/");

		String newApkName = "update.apk";

		if (tempStrings.length > 1){
			newApkName = tempStrings[tempStrings.length - 1];
		}

		// The name and URL are stored before the network check, so they remain on the manager even
		// when the method returns early on no connection.
		updateMan.setM_strApkName(newApkName);



		updateMan.setM_strApkUrl(apkpath);
		if (!TcnBoardIF.getInstance().isNetConnected()) {
			TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_check_network));
			return;
		}
		// The callback is switched before checkUpdateCompleted is called, so the download events
		// that follow reach downloadcallback and not checkCallBack.
		updateMan.setCallback(downloadcallback);

		// No new server query is made here; the prompt is driven directly with the chosen version
		// name.
		downloadcallback.checkUpdateCompleted(true, verName);
	}


	/**
	 * Uses lastIndexOf, so the argument is matched as plain text, not as a regular expression. For
	 * example, replaceLast("a.b.c", ".", "-") returns "a.b-c". Text without a match is returned
	 * unchanged.
	 */
	public static String replaceLast(String text, String regex, String replacement) {
		int i = text.lastIndexOf(regex);
		if (i > -1) {
			return text.substring(0, i) + replacement
					+ text.substring(i + regex.length());
		}
		return text;
	}

	@Override
	protected String setMenuTitle()
	{
		// Provides the menu title to the base fragment; its resource name carries the same 702
		// that setMenuID returns.
		return getStringRes(R.string.bg_two_menu_name_stand_702);
	}

	@Override
	protected int setMenuID()
	{
		return 702;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is removed first, so board events do not reach views that the lines below
		// release.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);

		if (mTimePickerDialog != null) {
			mTimePickerDialog.clean();
			mTimePickerDialog = null;
		}
		// The progress dialog is dismissed before the field is cleared, so it does not stay on
		// screen after the fragment is gone.
		if (updateProgressDialog != null) {
			if (updateProgressDialog != null) {
				updateProgressDialog.dismiss();
			}
			updateProgressDialog = null;
		}

		if (updateMan != null) {
			// Any download still running is cancelled before the manager reference is dropped.
			updateMan.cancelDownload();
			updateMan = null;
		}

		if (m_OutDialog != null) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		m_curVer = null;
		m_newVer = null;
		m_curVerName = null;
		updateMan = null;
	}

	/**
	 * Event ids compared with VendEventInfo.m_iEventID in VendListener. Ids not listed here fall
	 * to the default case and are ignored.
	 */
	private static final int PROMPT_INFO=190;	//提示信息
	private static final int UPDATE_START_STAND=750;            //升级指令是否成功 lParam1：0-成功
	private static final int UPDATE_PROGRESS_STAND=751;         //升级进度百分比 lParam1:0-正在升级 lParam2:进度百分比
	private static final int UPDATE_FINISH_STAND=752;           //升级结果 lParam1：0-成功，其他-失败
	private static final int UPDATE_NAME=753;           //升级信息
	private static final int UPDATE_DRIVE_VERSION2=1370;    //驱动版本号

	/**
	 * Handles board events on this page. Each case reads m_lParam1 as a status, m_lParam2 as a
	 * number, or m_lParam4 as a message.
	 */
	protected class VendListener implements TcnBoardIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			switch (cEventInfo.m_iEventID) {
				case PROMPT_INFO://提示信息
					TcnBoardIF.getInstance().LoggerDebug(TAG, "TcnVendEventID.PROMPT_INFO : " + cEventInfo.toString());
					// Shows the board's own message text, taken from m_lParam4, as a toast.
					TcnUtilityUI.getsToastSign(getContext(), cEventInfo.m_lParam4);
					break;
				case UPDATE_NAME://升级过程或结果信息
					// A toast appears only for a non-zero status with a non-empty message. For
					// example, status 0 stays silent whatever the text.
					if(cEventInfo.m_lParam1 != 0 && TextUtils.isEmpty(cEventInfo.m_lParam4)!=true){
						TcnUtilityUI.getsToastSign(getContext(), cEventInfo.m_lParam4);
					}
					break;
				case UPDATE_DRIVE_VERSION2://驱动版本号
					// The same reported version is written to all four drive captions, whichever
					// board sent it.
					String updateName = cEventInfo.m_lParam4;
					if(updatepro_drive_text!=null) {
						String infoTxt = getStringSkin(R.string.background_main_bord_updata_now_v_text)+updateName;
						updatepro_drive_text.setText(infoTxt);
					}
					if(updatepro_drive_text_2!=null) {
						String infoTxt = getStringSkin(R.string.background_main_bord_updata_now_v_text)+updateName;
						updatepro_drive_text_2.setText(infoTxt);
					}
					if(updatepro_drive_text_3!=null) {
						String infoTxt = getStringSkin(R.string.background_main_bord_updata_now_v_text)+updateName;
						updatepro_drive_text_3.setText(infoTxt);
					}
					if(updatepro_drive_text_4!=null) {
						String infoTxt = getStringSkin(R.string.background_main_bord_updata_now_v_text)+updateName;
						updatepro_drive_text_4.setText(infoTxt);
					}
					break;
				case UPDATE_START_STAND://发起升级指令结果
					// A non-empty message takes precedence over the status. For example, status 0
					// with any message shows the no-upgrade-file toast and ends the case.
					if(TextUtils.isEmpty(cEventInfo.m_lParam4)!=true) {
						TcnUtilityUI.getsToastSign(getContext(), getStringSkin(R.string.there_is_no_upgrade_file));
						break;
					}
					if(cEventInfo.m_lParam1==0) {
						TcnUtilityUI.getsToastSign(getContext(), getStringSkin(R.string.ready_update));
					}
					else
					{
						TcnUtilityUI.getsToastSign(getContext(), getStringSkin(R.string.update_request_failed));
					}
					break;
				case UPDATE_FINISH_STAND://升级结果
					// On both success and failure the OutDialog text is set and the dialog
					// dismissed, then a toast repeats the result. The dialog object is kept and
					// reused for the next progress event.
					if(cEventInfo.m_lParam1==0)
					{
						if(m_OutDialog!=null) {
							m_OutDialog.setText(getStringSkin(R.string.update_completed));
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getsToastSign(getContext(), getStringSkin(R.string.update_completed));
					}
					else
					{
						if(m_OutDialog!=null) {
							m_OutDialog.setText(getStringSkin(R.string.update_failed));
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getsToastSign(getContext(), getStringSkin(R.string.update_failed));
					}
					break;
				case UPDATE_PROGRESS_STAND://升级进度
					// Progress is shown only when status is 0. The percentage is built from
					// m_lParam2; for example, 45 gives "45%". The dialog is created on the first
					// event and shown again if it was hidden.
					if (cEventInfo.m_lParam1 == 0) {
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(getContext(), String.valueOf(cEventInfo.m_lParam2+"%") , getStringSkin(R.string.updateing));
						} else {
							m_OutDialog.setText(getStringSkin(R.string.updateing));
						}

						m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2+"%"));
						if (!m_OutDialog.isShowing()) {
							m_OutDialog.show();
						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handles the three choices offered by UpdateSelectDialog: main, B and A. Each one either
	 * reports that the version is already current or passes its URL and version name to
	 * updateCall.
	 */
	public class UpdateType implements UpdateTypeBase {
		@Override
		public void Update1() {
			// The main entry is installed only when its version name is non-null and differs from
			// updateMan.getCurVersionName(); otherwise the already-latest toast is shown.
			if(updateMan.getUpdataInfo().getVersionName()!=null) {
				if (updateMan.getUpdataInfo().getVersionName().equals(updateMan.getCurVersionName())) {
					TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_latest_version));
					return;
				}
				updateCall(updateMan.getUpdataInfo().getUrl(), updateMan.getUpdataInfo().getVersionName());
			}else{
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_latest_version));
			}
		}
		@Override
		public void Update2() {
			// Proceeds when getVersionCodeB() is non-null, then compares getVersionNameB() with
			// the current version name and, if they differ, installs from getUrlB().
			if(updateMan.getUpdataInfo().getVersionCodeB()!=null) {
				if (updateMan.getUpdataInfo().getVersionNameB().equals(updateMan.getCurVersionName())) {
					TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_latest_version));
					return;
				}
				updateCall(updateMan.getUpdataInfo().getUrlB(), updateMan.getUpdataInfo().getVersionNameB());
			}else{
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_latest_version));
			}
		}

		@Override
		public void Update3() {
			// Proceeds only when getVersionNameA() is non-null, then compares and installs by the
			// A name and URL.
			if(updateMan.getUpdataInfo().getVersionNameA()!=null) {
				if (updateMan.getUpdataInfo().getVersionNameA().equals(updateMan.getCurVersionName())) {
					TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_latest_version));
					return;
				}

				updateCall(updateMan.getUpdataInfo().getUrlA(), updateMan.getUpdataInfo().getVersionNameA());
			}else{
				TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_latest_version));
			}
		}
	}

}
