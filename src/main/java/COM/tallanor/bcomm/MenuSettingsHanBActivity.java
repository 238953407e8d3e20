/*
 * Drives a maintenance screen that turns presses on configurable row widgets into TcnBoardIF
 * requests and shows the board's replies in those same rows. initView configures every row and
 * points all of them at one ButtonEditClickListener. That listener reads the row's edit fields and
 * checks them, then either calls TcnBoardIF directly or, for rows that change stored settings or
 * slot layout, goes through the confirmation dialog in showSetConfirm. Replies arrive later as
 * VendEventInfo objects in VendListener, which matches each one by event id to a row, writes the
 * reply text there and shows or dismisses the shared wait dialog m_OutDialog. UIComBack's
 * multi-group flag decides both the row type chosen in initView and whether a press first demands
 * a selected cabinet, so the two checks have to stay in step. The board listener lives only
 * between onResume and onPause, and onDestroy detaches every row listener before dropping the
 * references.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * All state is per instance; the TcnBoardIF, UIComBack and TcnShareUseData objects it reads and
 * calls are reached through their getInstance() methods each time rather than stored.
 */
public class MenuSettingsHanBActivity extends ActivityBase {
	private static final String TAG = "MenuSettingsHanBActivity";

	/**
	 * Title bar found in initView; MenuSetTitleBarListener closes the screen when it reports
	 * typeId 1.
	 */
	private Titlebar m_Titlebar = null;

	/**
	 * Row widgets, one per layout id, filled in initView. Each can be null if the layout lacks
	 * that id, so initView and onDestroy test every one; VendListener writes into them without a
	 * test and relies on events stopping at onPause, before onDestroy nulls them.
	 */
	private ButtonEditSelectD menu_lift_clear_fault = null;
	private ButtonEditSelectD menu_lift_query_fault = null;
	private ButtonEditSelectD menu_lift_clear_drive_fault = null;
	private ButtonEditSelectD menu_lift_query_drive_fault = null;
	private ButtonEditSelectD menu_lift_ship_check = null;
	private ButtonEditSelectD menu_lift_check_light = null;
	private ButtonEditSelectD menu_lift_back_home = null;
	private ButtonEditSelectD menu_lift_up = null;
	private ButtonEditSelectD menu_lift_cargo_door_open = null;
	private ButtonEditSelectD menu_lift_cargo_door_close = null;
	private ButtonEditSelectD menu_lift_clapboard_open = null;
	private ButtonEditSelectD menu_lift_clapboard_close = null;
	private ButtonEditSelectD menu_lift_temper_control = null;

	/**
	 * Heat/cool row whose second field holds one entry of
	 * TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT: entry 0 leads to reqOpenCool, entry 1 to reqHeat
	 * and entry 2 to reqCloseCoolHeat, using the temperature and time inputs declared below.
	 */
	private ButtonEditSelectD menu_spr_set_heat_cool = null;

	/**
	 * Rows for factory reset, ID, light steps and set-parameter go through showSetConfirm before
	 * anything is sent, while the query-parameter row calls TcnBoardIF directly.
	 */
	private ButtonEditSelectD menu_lift_restore_factory_value = null;
	private ButtonEditSelectD menu_lift_set_id = null;
	private ButtonEditSelectD menu_lift_light_steps = null;
	private ButtonEditSelectD menu_lift_query_param = null;
	private ButtonEditSelectD menu_lift_set_param_select = null;

	// ---------------设置货道---------------------
	private ButtonEditSelectD menu_lift_query_slot = null;
	/**
	 * Slot rows. The spring, belts, single and double rows read a number typed into their input
	 * and never ask for a cabinet; the three _all rows send no number and only need a cabinet in
	 * multi-group mode. All of them go through showSetConfirm, unlike the query-slot row above.
	 */
	private ButtonEditSelectD menu_lift_set_slot_spring = null;
	private ButtonEditSelectD menu_lift_set_slot_belts = null;
	private ButtonEditSelectD menu_lift_set_slot_spring_all = null;
	private ButtonEditSelectD menu_lift_set_slot_belts_all = null;
	private ButtonEditSelectD menu_lift_set_single_slot = null;
	private ButtonEditSelectD menu_lift_set_double_slot = null;
	private ButtonEditSelectD menu_lift_set_single_slot_all = null;

	/**
	 * Glass-heat rows; initView hides them with View.GONE, but they are still wired to the click
	 * listener and lead to CMD_SET_GLASS_HEAT_OPEN or CMD_SET_GLASS_HEAT_CLOSE through
	 * showSetConfirm.
	 */
	private ButtonEditSelectD menu_lift_set_glass_heat_open = null;
	private ButtonEditSelectD menu_lift_set_glass_heat_close = null;

	// ------修改货道------
	private Button menu_lift_go_progress_move = null;
	// ------修改货道------

	private LinearLayout menu_lift_set_heat_cool_layout = null;
	/**
	 * Containers of the start and end time inputs; initView hides both when UIComBack reports
	 * every group as multi, leaving only the temperature input visible in the heat/cool layout.
	 */
	private LinearLayout menu_lift_start_time_layout = null;
	private LinearLayout menu_lift_end_time_layout = null;
	/**
	 * Temperature and time inputs shared by both heat/cool rows. initView fills them from the
	 * board's current values; the click handlers read them back, and a time that isDigital does
	 * not accept is sent as -1.
	 */
	private EditText menu_lift_set_heat_cool_temp = null;
	private EditText menu_lift_set_heat_cool_start_time = null;
	private EditText menu_lift_set_heat_cool_end_time = null;

	/**
	 * Single wait dialog shared by every request path. Its show time is changed on each use: 10000
	 * when built, 5 from setDialogShow, and 1, 5 or 3600 from showSetConfirm. Reply events dismiss
	 * it, so it only stays up for its full time when no matching reply arrives.
	 */
	private OutDialog m_OutDialog = null;
	private DialogInput m_DialogFillCash = null;
	/**
	 * Data type string, defaulting to TcnConstant.DATA_TYPE[1] and replaced in initView by the
	 * value stored in TcnShareUseData.
	 */
	private volatile String m_strDataType = TcnConstant.DATA_TYPE[1];

	// ----------------Test command-----------------------------
	private static final int CMD_SET_LIFT_RESTORE_FACTORY = 50;
	/**
	 * Local codes only: showSetConfirm compares its cmdType against them to pick one TcnBoardIF
	 * request, and showSelectDialog compares its type against CMD_TEMP_CONTROL_SELECT. None is
	 * passed to TcnBoardIF, so their values only have to stay distinct from each other and from
	 * the -1 that showSelectDialog callers use.
	 */
	private static final int CMD_SET_LIFT_ID = 51;
	private static final int CMD_SET_LIFT_LIGHT_OUT_STEPS = 52;
	private static final int CMD_SET_PARAMETERS = 53;
	private static final int CMD_SET_SLOTNO_SPRING = 55;
	private static final int CMD_SET_SLOTNO_BELTS = 56;
	private static final int CMD_SET_SLOTNO_ALL_SPRING = 57;
	private static final int CMD_SET_SLOTNO_ALL_BELT = 58;

	private static final int CMD_SET_SLOTNO_SINGLE = 59;
	private static final int CMD_SET_SLOTNO_DOUBLE = 60;
	private static final int CMD_SET_SLOTNO_ALL_SINGLE = 61;
	private static final int CMD_SET_TEST_MODE = 62;
	/**
	 * Passed as the type to showSelectDialog from both heat/cool rows so that confirming a choice
	 * also shows or hides menu_lift_set_heat_cool_layout; the other callers pass -1, which skips
	 * that step.
	 */
	private static final int CMD_TEMP_CONTROL_SELECT = 63;

	private static final int CMD_SET_GLASS_HEAT_OPEN = 64;
	private static final int CMD_SET_GLASS_HEAT_CLOSE = 65;

	// ----------------Test command-----------------------------
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
	/**
	 * One listener instance serves every row, because onClick tells rows apart by view id;
	 * onDestroy nulls it only after each row has dropped it.
	 */
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	/**
	 * Kept in one field so onPause unregisters exactly the object that onResume registered.
	 */
	private VendListener m_vendListener = new VendListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// After the base setup, the stored orientation is applied: TcnCommon.SCREEN_ORIENTATION[0]
		// requests portrait and any other stored value requests landscape.
		super.onCreate(savedInstanceState);
		// --------------setting landscape----------------------
		if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// initView must run after this call, because every findViewById in it resolves against
		// this layout; calling it earlier would leave every row null.
		setContentView(R.layout.background_menu_settings_layout_hanbao);

		TcnBoardIF.getInstance().LoggerDebug(TAG, TAG + " onCreate()");

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Board events reach VendListener only while the screen is resumed; a reply that arrives
		// while it is paused is never shown in any row.
		TcnBoardIF.getInstance().registerListener(m_vendListener);

		AppHelper.showAppHelper(this,
				"http://help.vendor.example/#/help/Mach?t=" + TcnUtility.setMIdTypes() + "&m=设置工具");
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Unregistering here, together with Android always pausing an activity before destroying
		// it, is what lets VendListener use the row fields without null tests: no event arrives
		// once onDestroy starts nulling them.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Teardown: each widget drops its listener and its field is cleared. Every block is
		// null-guarded because initView may have left a field null when the layout lacked its id.
		if (m_Titlebar != null) {
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}

		if (menu_lift_clear_drive_fault != null) {
			menu_lift_clear_drive_fault.removeButtonListener();
			// This row alone also has its plain View click listener cleared, on top of
			// removeButtonListener.
			menu_lift_clear_drive_fault.setOnClickListener(null);
			menu_lift_clear_drive_fault = null;
		}

		if (m_DialogFillCash != null) {
			m_DialogFillCash.setButtonListener(null);
			m_DialogFillCash.deInit();
			m_DialogFillCash = null;
		}
		// The wait dialog is released with deInit before its reference is dropped.
		if (m_OutDialog != null) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		if (menu_lift_query_drive_fault != null) {
			menu_lift_query_drive_fault.removeButtonListener();
			menu_lift_query_drive_fault = null;
		}

		if (menu_lift_clear_fault != null) {
			menu_lift_clear_fault.removeButtonListener();
			menu_lift_clear_fault = null;
		}

		if (menu_lift_query_fault != null) {
			menu_lift_query_fault.removeButtonListener();
			menu_lift_query_fault = null;
		}

		if (menu_lift_ship_check != null) {
			menu_lift_ship_check.removeButtonListener();
			menu_lift_ship_check = null;
		}

		if (menu_lift_check_light != null) {
			menu_lift_check_light.removeButtonListener();
			menu_lift_check_light = null;
		}

		if (menu_lift_back_home != null) {
			menu_lift_back_home.removeButtonListener();
			menu_lift_back_home = null;
		}

		if (menu_lift_up != null) {
			menu_lift_up.removeButtonListener();
			menu_lift_up = null;
		}

		if (menu_lift_cargo_door_open != null) {
			menu_lift_cargo_door_open.removeButtonListener();
			menu_lift_cargo_door_open = null;
		}

		if (menu_lift_cargo_door_close != null) {
			menu_lift_cargo_door_close.removeButtonListener();
			menu_lift_cargo_door_close = null;
		}

		if (menu_lift_clapboard_open != null) {
			menu_lift_clapboard_open.removeButtonListener();
			menu_lift_clapboard_open = null;
		}

		if (menu_lift_clapboard_close != null) {
			menu_lift_clapboard_close.removeButtonListener();
			menu_lift_clapboard_close = null;
		}

		if (menu_spr_set_heat_cool != null) {
			menu_spr_set_heat_cool.removeButtonListener();
			menu_spr_set_heat_cool = null;
		}

		if (menu_lift_temper_control != null) {
			menu_lift_temper_control.removeButtonListener();
			menu_lift_temper_control = null;
		}

		if (menu_lift_restore_factory_value != null) {
			menu_lift_restore_factory_value.removeButtonListener();
			menu_lift_restore_factory_value = null;
		}

		if (menu_lift_set_id != null) {
			menu_lift_set_id.removeButtonListener();
			menu_lift_set_id = null;
		}

		if (menu_lift_light_steps != null) {
			menu_lift_light_steps.removeButtonListener();
			menu_lift_light_steps = null;
		}

		if (menu_lift_query_param != null) {
			menu_lift_query_param.removeButtonListener();
			menu_lift_query_param = null;
		}
		if (menu_lift_set_param_select != null) {
			menu_lift_set_param_select.removeButtonListener();
			menu_lift_set_param_select = null;
		}

		if (menu_lift_query_slot != null) {
			menu_lift_query_slot.removeButtonListener();
			menu_lift_query_slot = null;
		}

		if (menu_lift_set_slot_spring != null) {
			menu_lift_set_slot_spring.removeButtonListener();
			menu_lift_set_slot_spring = null;
		}

		if (menu_lift_set_slot_belts != null) {
			menu_lift_set_slot_belts.removeButtonListener();
			menu_lift_set_slot_belts = null;
		}

		if (menu_lift_set_slot_spring_all != null) {
			menu_lift_set_slot_spring_all.removeButtonListener();
			menu_lift_set_slot_spring_all = null;
		}

		if (menu_lift_set_slot_belts_all != null) {
			menu_lift_set_slot_belts_all.removeButtonListener();
			menu_lift_set_slot_belts_all = null;
		}

		if (menu_lift_set_single_slot != null) {
			menu_lift_set_single_slot.removeButtonListener();
			menu_lift_set_single_slot = null;
		}
		if (menu_lift_set_double_slot != null) {
			menu_lift_set_double_slot.removeButtonListener();
			menu_lift_set_double_slot = null;
		}
		if (menu_lift_set_single_slot_all != null) {
			menu_lift_set_single_slot_all.removeButtonListener();
			menu_lift_set_single_slot_all = null;
		}

		if (menu_lift_set_glass_heat_open != null) {
			menu_lift_set_glass_heat_open.removeButtonListener();
			menu_lift_set_glass_heat_open = null;
		}

		if (menu_lift_set_glass_heat_close != null) {
			menu_lift_set_glass_heat_close.removeButtonListener();
			menu_lift_set_glass_heat_close = null;
		}

		m_OutDialog = null;

		// Listeners are dropped last, after every widget has detached from them; the board
		// listener was already unregistered in onPause, so VendEvent is no longer called by then.
		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;
		m_vendListener = null;
	}

	private void initView() {

		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();

		// The wait dialog is built only once; its empty title is replaced later by setDialogShow,
		// and its message comes from background_drive_setting.
		if (m_OutDialog == null) {

			m_OutDialog = new OutDialog(MenuSettingsHanBActivity.this, "", getString(R.string.background_drive_setting));
			m_OutDialog.setShowTime(10000);
		}

		// Title bar type 2; presses on its button reach MenuSetTitleBarListener.
		final int MTYPE = 2;
		m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
		if (null != m_Titlebar) {
			m_Titlebar.setButtonType(MTYPE);
			m_Titlebar.setButtonName(R.string.background_menu_settings);

			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}

		// Every row below follows one pattern: find by id, choose a button type, set texts,
		// colours and sizes, then attach the shared click listener. In the callback, typeId 0 runs
		// the row's action, 3 fills the first edit field from a cabinet list and 4 fills the
		// second edit field, as ButtonEditClickListener handles them.
		menu_lift_query_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_fault);
		if (null != menu_lift_query_fault) {
			menu_lift_query_fault.setButtonType(2);// Press the button to query fault
			menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
			menu_lift_query_fault.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clear_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_fault);
		if (null != menu_lift_clear_fault) {
			menu_lift_clear_fault.setButtonType(2);// Press the button to query fault
			menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
			menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
		}

		// ----------------------
		menu_lift_query_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_drive_fault);
		if (null != menu_lift_query_drive_fault) {
			// The button type follows the multi-group flag, here 4 instead of 2; the click handler
			// checks the same flag and then requires a cabinet in the first edit field. Other rows
			// use the pairs 5 and 6, 3 and 7, and 8 and 9 in the same way, the second of each pair
			// for multi-group mode.
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_query_drive_fault.setButtonType(4);// Press the button to query fault
			} else {
				menu_lift_query_drive_fault.setButtonType(2);// Press the button to query fault
			}
			menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
			menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clear_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_drive_fault);
		if (null != menu_lift_clear_drive_fault) {
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_clear_drive_fault.setButtonType(4);// Press the button to query fault
			} else {
				menu_lift_clear_drive_fault.setButtonType(2);// Press the button to query fault
			}
			menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
			menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
			menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_ship_check = (ButtonEditSelectD) findViewById(R.id.menu_lift_ship_check);
		if (null != menu_lift_ship_check) {

			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_ship_check.setButtonType(4);// Press the button to query fault in Muti cabinet
			} else {
				menu_lift_ship_check.setButtonType(2);// Press the button to query fault
			}
			menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
			menu_lift_ship_check.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_check_light = (ButtonEditSelectD) findViewById(R.id.menu_lift_check_light);
		if (null != menu_lift_check_light) {
			// Type 6 or 5; the press handler needs a second-field choice, picked with typeId 4
			// from getCheckLightSelectData, in both modes, and a cabinet as well in multi-group
			// mode.
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_check_light.setButtonType(6);// Press the button to query fault in Muti cabinet
			} else {
				menu_lift_check_light.setButtonType(5);// Press the button to query fault in Single cabinet
			}
			menu_lift_check_light.setButtonQueryText(getString(R.string.background_check_light));
			menu_lift_check_light.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");// Dark gray
			// The row's parts are laid out in a 4 to 1 ratio; query and second-field text default
			// to size 16.
			menu_lift_check_light.setLayouRatio(4.0F, 1.0F);
			menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			// queryTextSize
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				// For the ru locale both sizes are overridden to 10; this must stay after the
				// default 16 calls or the default would be the one left in place.
				menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
				menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
			}
			menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_back_home = (ButtonEditSelectD) findViewById(R.id.menu_lift_back_home);
		if (null != menu_lift_back_home) {

			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_back_home.setButtonType(4);// Press the button to query fault
			} else {
				menu_lift_back_home.setButtonType(2);// Press the button to query fault
			}

			menu_lift_back_home.setButtonQueryText(getString(R.string.background_lift_back_home));
			menu_lift_back_home.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_back_home.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_up = (ButtonEditSelectD) findViewById(R.id.menu_lift_up);
		if (null != menu_lift_up) {

			// Type 6 or 5, as for the light-check row: a press needs a floor in the second field,
			// picked with typeId 4 from getFloorAllData.
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_up.setButtonType(6);// Press the button to query fault
			} else {
				menu_lift_up.setButtonType(5);// Press the button to query fault
			}

			menu_lift_up.setButtonQueryText(getString(R.string.background_lift_up));
			menu_lift_up.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_up.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_up.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_cargo_door_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_open);
		if (null != menu_lift_cargo_door_open) {

			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_cargo_door_open.setButtonType(4);// Press the button to query fault
			} else {
				menu_lift_cargo_door_open.setButtonType(2);// Press the button to query fault
			}

			// The open and close rows share the same name text; only their query text and the
			// boolean they send to reqTakeGoodsDoorControl differ.
			menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_cargo_qhkdoor));
			menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_open));
			menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);

		}

		menu_lift_cargo_door_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_close);
		if (null != menu_lift_cargo_door_close) {

			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_cargo_door_close.setButtonType(4);// Press the button to query fault
			} else {
				menu_lift_cargo_door_close.setButtonType(2);// Press the button to query fault
			}

			menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_cargo_qhkdoor));
			menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_close));
			menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);

		}

		menu_lift_clapboard_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_open);
		if (null != menu_lift_clapboard_open) {

			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_clapboard_open.setButtonType(4);// Press the button to query fault
			} else {
				menu_lift_clapboard_open.setButtonType(2);// Press the button to query fault
			}

			// As with the cargo door, the clapboard open and close rows share a name and differ
			// only in the boolean sent to reqClapboardSwitch.
			menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_cargo_gelim));
			menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_open));
			menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clapboard_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_close);
		if (null != menu_lift_clapboard_close) {

			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_clapboard_close.setButtonType(4);// Press the button to query fault
			} else {
				menu_lift_clapboard_close.setButtonType(2);// Press the button to query fault
			}

			menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_cargo_gelim));
			menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_close));
			menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);

		}

		menu_lift_temper_control = (ButtonEditSelectD) findViewById(R.id.menu_lift_temper_control);
		if (null != menu_lift_temper_control) {
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_temper_control.setButtonType(6);// Press the button to query fault in Muti cabinet
			} else {
				menu_lift_temper_control.setButtonType(5);// Press the button to query fault in Single
			}
			// Hidden from view but still configured and wired; replies with event ids 385 to 387
			// still write into it.
			menu_lift_temper_control.setVisibility(View.GONE);
			menu_lift_temper_control.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_temper_control.setButtonName(getString(R.string.background_lift_temper_control));
			menu_lift_temper_control.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_temper_control.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_temper_control.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_temper_control.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_temper_control.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_temper_control.setButtonListener(m_ButtonEditClickListener);
		}

		menu_spr_set_heat_cool = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_heat_cool);
		if (null != menu_spr_set_heat_cool) {

			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_spr_set_heat_cool.setButtonType(6);// Press the button to query fault in Muti cabinet
			} else {
				menu_spr_set_heat_cool.setButtonType(5);// Press the button to query fault in Single cabinet
			}
			menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
			menu_spr_set_heat_cool.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");// WHITE
			menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);
		}

		// The heat/cool input layout starts hidden; the getTempControl check below decides its
		// real visibility, and showSelectDialog changes it again whenever a heat/cool action is
		// chosen.
		menu_lift_set_heat_cool_layout = (LinearLayout) findViewById(R.id.menu_lift_set_heat_cool_layout);
		menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
		menu_lift_start_time_layout = (LinearLayout) findViewById(R.id.menu_lift_start_time_layout);
		menu_lift_end_time_layout = (LinearLayout) findViewById(R.id.menu_lift_end_time_layout);

		menu_lift_set_heat_cool_temp = (EditText) findViewById(R.id.menu_lift_set_heat_cool_temp);
		menu_lift_set_heat_cool_start_time = (EditText) findViewById(R.id.menu_lift_set_heat_cool_start_time);
		menu_lift_set_heat_cool_end_time = (EditText) findViewById(R.id.menu_lift_set_heat_cool_end_time);
		// The inputs are prefilled with the board's current temperature and times, so a press that
		// changes only the action resends the same values.
		menu_lift_set_heat_cool_temp.setText(Integer.toString(TcnBoardIF.getInstance().getTempControlTemp()));
		menu_lift_set_heat_cool_start_time.setText(Integer.toString(TcnBoardIF.getInstance().getTempControlStartTime()));
		menu_lift_set_heat_cool_end_time.setText(Integer.toString(TcnBoardIF.getInstance().getTempControlEndTime()));

		// The board's mode is mirrored into the row: mode 1 selects entry 0 and mode 2 entry 1,
		// both showing the inputs; any other value selects entry 2 and hides them. For example
		// getTempControl() returning 2 puts HEAT_COOL_OFF_SWITCH_SELECT[1] in the second field
		// with the inputs visible.
		if (TcnBoardIF.getInstance().getTempControl() == 1) {
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]);

		} else if (TcnBoardIF.getInstance().getTempControl() == 2) {
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]);
		} else {
			menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]);
		}

		// When every group is multi the time containers are hidden, but their inputs keep the
		// values prefilled above, and the heat/cool handlers still read and send them.
		if (UIComBack.getInstance().isGroupListAllMuti()) {

			if (menu_lift_start_time_layout != null) {
				menu_lift_start_time_layout.setVisibility(View.GONE);
			}

			if (menu_lift_end_time_layout != null) {
				menu_lift_end_time_layout.setVisibility(View.GONE);
			}
		}

		// Type 4 or 2; a press goes through showSetConfirm before reqFactoryReset is sent, and
		// this row handles only typeId 0.
		menu_lift_restore_factory_value = (ButtonEditSelectD) findViewById(R.id.menu_lift_restore_factory_value);
		if (null != menu_lift_restore_factory_value) {

			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_restore_factory_value.setButtonType(4);// Press the button to query fault
			} else {
				menu_lift_restore_factory_value.setButtonType(2);// Press the button to query fault
			}

			menu_lift_restore_factory_value.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_restore_factory_value.setButtonName(getString(R.string.background_lift_restore_factory_value));
			menu_lift_restore_factory_value.setButtonQueryText(getString(R.string.background_lift_restore_factory));
			menu_lift_restore_factory_value.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_restore_factory_value.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_restore_factory_value.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_restore_factory_value.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_id = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_id);
		if (null != menu_lift_set_id) {

			// Type 6 or 5; the second field holds a group number picked from
			// getBoardGroupNumberArr, which showSetConfirm passes as the second argument of
			// reqSetId.
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_set_id.setButtonType(6);// Press the button to query fault in Muti cabinet
			} else {
				menu_lift_set_id.setButtonType(5);// Press the button to query fault in Single cabinet
			}
			menu_lift_set_id.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_id.setButtonName(getString(R.string.background_lift_set_id));
			menu_lift_set_id.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_id.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_id.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_set_id.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_id.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_light_steps = (ButtonEditSelectD) findViewById(R.id.menu_lift_light_steps);
		if (null != menu_lift_light_steps) {

			// Type 7 or 3; the value is typed rather than picked, so the input is limited to
			// TYPE_CLASS_NUMBER, and showSetConfirm still checks it with isDigital before sending.
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_light_steps.setButtonType(7);// Press the button to query fault in Muti cabinet
			} else {
				menu_lift_light_steps.setButtonType(3);// input
			}
			menu_lift_light_steps.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_light_steps.setButtonName(getString(R.string.background_lift_set_light_steps));
			menu_lift_light_steps.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_light_steps.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_light_steps.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_light_steps.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_light_steps.setButtonInputTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_light_steps.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_lift_light_steps.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_query_param = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_param);
		if (null != menu_lift_query_param) {

			// Type 6 or 5; the second field holds a parameter label from one of the
			// TcnConstantLift lists, turned into a query code by getQueryParametersHanBao. Replies
			// with event ids 389 and 399 write the value into this row.
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_query_param.setButtonType(6);// Press the button to query fault in Muti cabinet
			} else {
				menu_lift_query_param.setButtonType(5);// Press the button to query fault in Single cabinet
			}
			menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_param.setButtonName(getString(R.string.background_lift_query_params));
			menu_lift_query_param.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_param.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_query_param.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_param_select);
		if (null != menu_lift_set_param_select) {

			// Type 9 or 8; the row carries a parameter label in its second field and a typed value
			// in its input, and both are required before showSetConfirm is called.
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_set_param_select.setButtonType(9);// Press the button to query fault in Muti cabinet
			} else {
				menu_lift_set_param_select.setButtonType(8);// Press the button to query fault in Single cabinet
			}
			menu_lift_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
			menu_lift_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_param_select.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_query_slot = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_slot);
		if (null != menu_lift_query_slot) {
			// Always type 3, whatever the multi-group flag: the slot number is typed and no
			// cabinet is asked for. Event 342 writes the reply text here.
			menu_lift_query_slot.setButtonType(3);// Press the button to query fault
			menu_lift_query_slot.setButtonName(getString(R.string.background_drive_query_slot));
			menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_slot.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_slot.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_query_slot.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_query_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_lift_query_slot.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_slot_spring = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_spring);
		if (null != menu_lift_set_slot_spring) {
			// Type 3 in both modes; the typed start number goes to showSetConfirm as data1, and
			// event 350 writes the reply into this row.
			menu_lift_set_slot_spring.setButtonType(3);// Press the button to query fault
			menu_lift_set_slot_spring.setButtonName(getString(R.string.background_spring_set_slot_spring));
			menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_spring.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_spring.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_slot_spring.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_spring.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			// For the ru locale the name and query text drop from 20 and 16 to 14.
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_slot_spring.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_slot_belts = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_belts);
		if (null != menu_lift_set_slot_belts) {
			menu_lift_set_slot_belts.setButtonType(3);// Press the button to query fault
			menu_lift_set_slot_belts.setButtonName(getString(R.string.background_spring_set_slot_belts));
			menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_belts.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_belts.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_slot_belts.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_belts.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_slot_belts.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_slot_spring_all = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_spring_all);
		if (null != menu_lift_set_slot_spring_all) {
			// In multi-group mode the type becomes 4 and query and display text are set to 16;
			// single mode keeps type 2 with the widget's own sizes.
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_set_slot_spring_all.setButtonType(4);// Press the button to query fault
				menu_lift_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_slot_spring_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			} else {
				menu_lift_set_slot_spring_all.setButtonType(2);// Press the button to query fault
			}

			menu_lift_set_slot_spring_all.setButtonName(getString(R.string.background_spring_set_slot_spring_all));
			menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

			menu_lift_set_slot_spring_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_spring_all.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_slot_spring_all.setButtonDisplayTextColor("#4e5d72");// Dark gray

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_slot_spring_all.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_slot_belts_all = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_belts_all);
		if (null != menu_lift_set_slot_belts_all) {
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_set_slot_belts_all.setButtonType(4);// Press the button to query fault
				menu_lift_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_slot_belts_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			} else {
				menu_lift_set_slot_belts_all.setButtonType(2);// Press the button to query fault
			}

			menu_lift_set_slot_belts_all.setButtonName(getString(R.string.background_spring_set_slot_belts_all));
			menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_belts_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_belts_all.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_slot_belts_all.setButtonDisplayTextColor("#4e5d72");// Dark gray

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_slot_belts_all.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_single_slot = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_single_slot);
		if (null != menu_lift_set_single_slot) {
			menu_lift_set_single_slot.setButtonType(3);// Press the button to query fault
			menu_lift_set_single_slot.setButtonName(getString(R.string.background_spring_set_single_slot));
			menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot.setButtonQueryText(getString(R.string.background_spring_set_single));
			menu_lift_set_single_slot.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_single_slot.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

			menu_lift_set_single_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_single_slot.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_double_slot = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_double_slot);
		if (null != menu_lift_set_double_slot) {
			menu_lift_set_double_slot.setButtonType(3);// Press the button to query fault
			menu_lift_set_double_slot.setButtonName(getString(R.string.background_spring_set_double_slot));
			menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_double_slot.setButtonQueryText(getString(R.string.background_spring_set_double));
			menu_lift_set_double_slot.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_double_slot.setButtonDisplayTextColor("#4e5d72");// Dark gray
			menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

			menu_lift_set_double_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_double_slot.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_single_slot_all = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_single_slot_all);
		if (null != menu_lift_set_single_slot_all) {
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_set_single_slot_all.setButtonType(4);// Press the button to query fault
				menu_lift_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_single_slot_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			} else {
				menu_lift_set_single_slot_all.setButtonType(2);// Press the button to query fault
			}

			menu_lift_set_single_slot_all.setButtonName(getString(R.string.background_spring_set_single_slot_all));
			menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_single_slot_all.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_single_slot_all.setButtonDisplayTextColor("#4e5d72");// Dark gray

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_single_slot_all.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_glass_heat_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_glass_heat_open);
		if (null != menu_lift_set_glass_heat_open) {
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_set_glass_heat_open.setButtonType(4);// Press the button to query fault
				menu_lift_set_glass_heat_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_glass_heat_open.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			} else {
				menu_lift_set_glass_heat_open.setButtonType(2);// Press the button to query fault
			}

			// Both glass-heat rows are hidden here after their type is chosen; everything else is
			// configured as for a visible row.
			menu_lift_set_glass_heat_open.setVisibility(View.GONE);
			menu_lift_set_glass_heat_open.setButtonName(getString(R.string.background_spring_glass_heat_open));
			menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_open.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_glass_heat_open.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_glass_heat_open.setButtonDisplayTextColor("#4e5d72");// Dark gray

			menu_lift_set_glass_heat_open.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_glass_heat_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_glass_heat_close);
		if (null != menu_lift_set_glass_heat_close) {
			if (UIComBack.getInstance().isMutiGrpHanBao()) {
				menu_lift_set_glass_heat_close.setButtonType(4);// Press the button to query fault
				menu_lift_set_glass_heat_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_glass_heat_close.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			} else {
				menu_lift_set_glass_heat_close.setButtonType(2);// Press the button to query fault
			}

			menu_lift_set_glass_heat_close.setVisibility(View.GONE);
			menu_lift_set_glass_heat_close.setButtonName(getString(R.string.background_spring_glass_heat_close));
			menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_close.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_glass_heat_close.setButtonQueryTextColor("#ffffff");// WHITE
			menu_lift_set_glass_heat_close.setButtonDisplayTextColor("#4e5d72");// Dark gray

			menu_lift_set_glass_heat_close.setButtonListener(m_ButtonEditClickListener);
		}

		// ------修改货道------
		menu_lift_go_progress_move = (Button) findViewById(R.id.menu_lift_go_progress_move);
		// Plain Button, not a row widget, and given no listener here. The label below is a fixed
		// string rather than a string resource, so it stays the same in every locale.
		menu_lift_go_progress_move.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_lift_go_progress_move.setTextColor(Color.parseColor("#ffffff"));// WHITE
		menu_lift_go_progress_move.setText("修改货道位置");
		// ------修改货道------

	}

	// ---------------跳到修改货道---------------------
	public void go_progress_move(View v) {
		// Opens ProgressBarMoveActivity with the int extra "flag" set to 1; the public void method
		// taking a View is the form Android requires for a handler named by a layout's onClick
		// attribute.
		Intent intent = new Intent(MenuSettingsHanBActivity.this, ProgressBarMoveActivity.class);
		intent.putExtra("flag", 1);
		startActivity(intent);
	}
	// ---------------跳到修改货道---------------------

	private void selectLiftParam(int param) {
		// Shows the integer from event 399 as text in the query-parameter row; the null test
		// covers a layout without that row.
		if (null != menu_lift_query_param) {
			menu_lift_query_param.setButtonDisplayText(String.valueOf(param));
		}
	}

	private void setDialogShow() {
		// Switches the shared wait dialog to a show time of 5 and the wait-a-moment title, then
		// shows it. Reply events with m_lParam1 0 call it; the title it sets stays for later shows
		// from showSetConfirm, which change only the show time.
		if (m_OutDialog != null) {
			m_OutDialog.setShowTime(5);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}

	private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {

		// Asks for confirmation before a setting change; nothing is sent until the positive button
		// is pressed. grp is a group id as decimal text in multi-group mode and "" in single mode,
		// and whenever isDigital does not accept grp the request carries -1 as the group. data1
		// and data2 carry the typed or chosen values.
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsHanBActivity.this);
		builder.setTitle(getString(R.string.background_drive_modify_ask));

		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// showTime starts at 1 and most branches raise it: 5 for most settings and 3600
				// for test mode, while the lift-ID branch keeps 1.
				int cmd = cmdType;
				int showTime = 1;
				if (CMD_SET_LIFT_RESTORE_FACTORY == cmd) {// 50
					// Example: a multi-group press whose cabinet maps to group 2 arrives as grp
					// "2", so reqFactoryReset(2) is sent; when isDigital does not accept grp,
					// reqFactoryReset(-1) is sent instead.
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqFactoryReset(-1);
					}
					showTime = 5;
				} else if (CMD_SET_LIFT_ID == cmd) {// 51
					// Both values accepted: reqSetId(group, value). Only data1 accepted: the group
					// falls back to -1. data1 not accepted: nothing is sent, yet the wait dialog
					// below is still shown with the default time of 1.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp), Integer.valueOf(data1));
					} else if (TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(data1));
					}
				} else if (CMD_SET_LIFT_LIGHT_OUT_STEPS == cmd) {// 52
					// Same acceptance rule as the lift ID, but this branch sets a wait time of 5.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp), Integer.valueOf(data1));
					} else if (TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(data1));
					}
					showTime = 5;
				} else if (CMD_SET_PARAMETERS == cmd) {// 53
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);

					// Unlike the other branches, data2 is tested with isNumeric and passed on as
					// text; data1 is the chosen parameter label, mapped to the board's code by
					// getQueryParametersHanBao in both calls.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
						TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);

						TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp),
								UIComBack.getInstance().getQueryParametersHanBao(data1), data2);

					} else if (TcnBoardIF.getInstance().isNumeric(data2)) {
						TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);

						TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParametersHanBao(data1), data2);
					}
					showTime = 5;

				} else if (CMD_SET_SLOTNO_SPRING == cmd) {// 55
					// Slot-number commands carry no group: only data1, the typed start number, is
					// sent, and only when isDigital accepts it; the wait dialog is shown either
					// way.
					if (TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data1));
					}
					showTime = 5;
				} else if (CMD_SET_SLOTNO_BELTS == cmd) {// 56
					if (TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data1));
					}
					showTime = 5;
				} else if (CMD_SET_SLOTNO_ALL_SPRING == cmd) {// 57
					// Whole-cabinet commands carry only the group, -1 when isDigital does not
					// accept grp.
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqSpringAllSlot(-1);
					}
					showTime = 5;
				} else if (CMD_SET_SLOTNO_ALL_BELT == cmd) {// 58
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
					}
					showTime = 5;
				} else if (CMD_SET_SLOTNO_SINGLE == cmd) {// 59
					if (TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
					}
					showTime = 5;
				} else if (CMD_SET_SLOTNO_DOUBLE == cmd) {// 60
					if (TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
					}
					showTime = 5;
				} else if (CMD_SET_SLOTNO_ALL_SINGLE == cmd) {
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqSingleAllSlot(-1);
					}
					showTime = 5;
				} else if (CMD_SET_TEST_MODE == cmd) {
					// Test mode sets the longest wait, 3600, before the request is made.
					showTime = 3600;
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqTestMode(-1);
					}

				} else {
					// The final else covers glass heat on and off with the same group rule; any
					// other cmd value reaching it sends nothing but still shows the dialog for 5.
					if (CMD_SET_GLASS_HEAT_OPEN == cmd) {
						if (TcnBoardIF.getInstance().isDigital(grp)) {
							TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), true);
						} else {
							TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
						}

					} else if (CMD_SET_GLASS_HEAT_CLOSE == cmd) {

						if (TcnBoardIF.getInstance().isDigital(grp)) {
							TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), false);
						} else {
							TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
						}

					}
					showTime = 5;
				}

				// The wait dialog is shown after the request is issued, with the branch's time;
				// most reply events dismiss it before that time runs out.
				if (m_OutDialog != null) {
					m_OutDialog.setShowTime(showTime);
					m_OutDialog.show();
				}
			}
		});

		// Cancel only closes the dialog; no request is sent and no wait dialog is shown.
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();

	}

	private void selectData(int cmd, int which, String[] str) {

		// which must index str: a negative value, a null array or a value at or past str.length is
		// logged and the method returns.
		if (which < 0 || str == null || which >= str.length) {

			TcnBoardIF.getInstance().LoggerError(TAG, "selectData which: " + which + " str: " + str);
			return;

		}

		TcnConstant.DATA_TYPE[4].equals(m_strDataType);

	}

	/** Selection pop-up window */
	private void showSelectDialog(final int type, String strMsg, final EditText editText, final String strCurrent, final String[] strData) {

		// Shows a single-choice list and, on confirm, writes the chosen entry into editText, where
		// the row's getButtonEditText or getButtonEditTextSecond later reads it. A null list shows
		// nothing at all.
		if (strData == null) {
			return;
		}
		int selectItem = -1;

		// strCurrent preselects the matching entry. Every caller here passes "", whose length is
		// 0, so the loop is skipped and selectItem stays -1: no entry is marked when the list
		// opens.
		if (strCurrent != null && strCurrent.length() > 0 && strData != null) {
			for (int i = 0; i < strData.length; i++) {

				String selectValue = strData[i];
				if (selectValue.equals(strCurrent)) {
					selectItem = i;
					break;
				}

			}
		}

		// singleitem is reset before each dialog, so a confirm without tapping any entry takes
		// entry 0. Example: list {A, B}, confirm pressed straight away, and A is written into
		// editText.
		singleitem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsHanBActivity.this);
		builder.setTitle(strMsg);

		builder.setSingleChoiceItems(strData, selectItem, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// The tapped index is kept in the shared field because the positive button's
				// listener receives the button id as which, not a list index.
				singleitem = which;
			}
		});

		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The chosen text lands in the row's edit field and is only acted on at the next
				// typeId 0 press of that row.
				editText.setText(strData[singleitem]);

				// Only heat/cool selections toggle the input layout: entries 0 and 1 show it,
				// anything else hides it, matching what initView does from getTempControl.
				if (CMD_TEMP_CONTROL_SELECT == type) {
					if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(strData[singleitem])) {
						menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
					} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(strData[singleitem])) {
						menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
					} else {
						menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
					}
				}

			}
		});
		// Cancel leaves editText unchanged.
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();

	}

	// ----------------------------listener----------------------------------
	private int singleitem = 0;// Need to record for selecting pop-up window

	/**
	 * Receives board replies and routes them by m_iEventID. Each case either toasts m_lParam4 or
	 * writes a result into the row that issued the request; where m_lParam1 carries a status, -10
	 * dismisses the wait dialog and toasts the background_drive_check_seriport string.
	 */
	private class VendListener implements TcnBoardIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged and dropped.
			if (null == cEventInfo) {

				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			switch (cEventInfo.m_iEventID) {
			// These ids, like 378 below, have no target row: their text in m_lParam4 is only
			// toasted.
			case 361: {
				TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, cEventInfo.m_lParam4);
				break;
			}

			case 362: {
				TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, cEventInfo.m_lParam4);
				break;
			}
			case 364: {
				TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, cEventInfo.m_lParam4);
				break;
			}
			case 365: {
				TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, cEventInfo.m_lParam4);
				break;
			}
			case 372: {
				TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, cEventInfo.m_lParam4);
				break;
			}

			// --------------------------------------------------------------------------------------
			// --------------------------------------------------------------------------------------
			case 399: {
				// Same display as event 389, routed through selectLiftParam and its null test.
				selectLiftParam(cEventInfo.m_lParam2);
				break;
			}

			case 340: {
				// m_lParam1 above 0 shows the have-fault text; 0 or less shows the no-fault text.
				if (cEventInfo.m_lParam1 > 0) {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));
				} else {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));
				}
				break;
			}

			case 341: {
				// Every 341 event is shown as a successful clear; no field of the event is read.
				menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
				break;
			}

			case 342: {

				// Query-slot replies are shown as given; the wait dialog is not touched here.
				menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				break;
			}

			case 378: {
				TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, cEventInfo.m_lParam4);
				break;
			}

			// Slot-setup replies each write m_lParam4 into their own row and close the wait dialog
			// opened by showSetConfirm: 350 spring, 351 belts, 352 spring all, 353 belts all, 354
			// single, 355 double, 356 single all.
			case 352: {

				menu_lift_set_slot_spring_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			}

			case 350: {
				menu_lift_set_slot_spring.setButtonDisplayText(cEventInfo.m_lParam4);

				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			}

			case 351: {
				menu_lift_set_slot_belts.setButtonDisplayText(cEventInfo.m_lParam4);

				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}

				break;
			}

			case 353: {

				menu_lift_set_slot_belts_all.setButtonDisplayText(cEventInfo.m_lParam4);

				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}

				break;
			}

			case 354: {
				menu_lift_set_single_slot.setButtonDisplayText(cEventInfo.m_lParam4);

				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			}
			case 355: {

				menu_lift_set_double_slot.setButtonDisplayText(cEventInfo.m_lParam4);

				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			}
			case 356: {

				menu_lift_set_single_slot_all.setButtonDisplayText(cEventInfo.m_lParam4);

				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			}

			// --------------------------------------------------------------------------------------
			// --------------------------------------------------------------------------------------
			case 388: {
				// Clear-drive-fault reply: m_lParam1 1 shows the board text, 2 and 3 show fixed
				// string resources, -10 closes the wait dialog and toasts; any other value changes
				// nothing.
				if (1 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (2 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				} else if (3 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}
			// QUERY
			case 380: {
				// Query-drive-fault reply, decoded exactly as for 388 but written into the query
				// row.
				if (1 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (2 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				} else if (3 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			case 381: {
				// m_lParam3 picks the door row, 1 for open and 2 for close. Within it, m_lParam1 0
				// opens the wait dialog and shows progress text, 1 closes it and shows the final
				// text, and -10 closes it with the toast. Any other m_lParam3 changes nothing
				// here.
				if (1L == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
					}
				} else if (2L == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
					}
				}
				break;
			}
			// Lift-up reply, with the same three states as the door rows but no row selector.
			case 382: {
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}
			// Back-home reply, with the same three states.
			case 383: {
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			// Clapboard reply, laid out like 381 with m_lParam3 choosing open or close.
			case 384: {
				if (1L == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
					}
				} else if (2L == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
					}
				} else if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			// Three event ids share one handler that writes into the hidden temper-control row,
			// using the same three states.
			case 385:
			case 386:
			case 387: {
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();
					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			// The queried value arrives as the integer m_lParam2, not as text.
			case 389: {
				menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
				break;
			}

			// Set-ID reply: -10 closes the wait dialog with the toast, any m_lParam1 of 0 or more
			// shows the success string, and other negative values change nothing.
			case 392: {
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				} else if (cEventInfo.m_lParam1 >= 0) {
					menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
				}
				break;
			}

			// Events 393 to 397 share one shape: -10 closes the wait dialog with the toast, and
			// any other status shows m_lParam4 in the row: 393 light steps, 394 set parameter, 395
			// factory reset, 396 light check, 397 ship check.
			case 393: {
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
				}

				break;
			}

			case 394: {
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			}

			case 395: {
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_restore_factory_value.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			}

			case 396: {
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_check_light.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			}

			case 397: {
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			}
			default:
				break;
			}
		}

	}

	// Title click event response
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {

		@Override
		public void onClick(View view, int typeId) {
			// typeId 1 closes the screen; other title-bar ids are ignored.
			if (1 == typeId) {

				finish();
			}
		}
	}

	// The response event of the button in the cargo channel
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
		@Override
		public void onClick(View v, int typeId) {

			// A press is dropped when no view is given or when TcnUtilityUI.isFastClick returns
			// true.
			if (v == null) {
				return;
			}

			if (TcnUtilityUI.isFastClick()) {
				return;
			}

			// Rows are told apart by view id; each branch then acts on typeId, and a typeId with
			// no branch does nothing.
			int id = v.getId();

			if (R.id.menu_lift_query_fault == id) {
				if (0 == typeId) {
					// Query and clear fault take no cabinet and call TcnBoardIF straight away;
					// their replies come back as events 340 and 341.
					TcnBoardIF.getInstance().reqQueryFaults();
				}

			} else if (R.id.menu_lift_clear_fault == id) {
				if (0 == typeId) {
					TcnBoardIF.getInstance().reqClearFaults();
				}

			} else if (R.id.menu_lift_query_drive_fault == id) {
				if (0 == typeId) {
					// The display is cleared first, so any text shown afterwards comes from this
					// request's reply.
					menu_lift_query_drive_fault.setButtonDisplayText("");

					// In multi-group mode the first edit field must hold a cabinet label picked
					// with typeId 3, which getGroupHanBaoId turns into the group id; an empty
					// field gives a toast and no request. Single mode sends -1.
					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_query_drive_fault.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupHanBaoId(strId));
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						TcnBoardIF.getInstance().reqQueryStatus(-1);
					}

				} else if (3 == typeId) {

					// typeId 3 fills the first edit field from UIComBack's cabinet list; the value
					// is only used on the next typeId 0 press.
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_drive_fault.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}
			} else if (R.id.menu_lift_clear_drive_fault == id) {
				if (0 == typeId) {
					menu_lift_clear_drive_fault.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_clear_drive_fault.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupHanBaoId(strId));
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clear_drive_fault.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}

			} else if (R.id.menu_lift_ship_check == id) {// DETECT_SHIP
				if (0 == typeId) {
					menu_lift_ship_check.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_ship_check.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							TcnBoardIF.getInstance().reqDetectShip(UIComBack.getInstance().getGroupHanBaoId(strId));
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						TcnBoardIF.getInstance().reqDetectShip(-1);
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_ship_check.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}

			} else if (R.id.menu_lift_check_light == id) {// DETECT_LIGHT
				if (0 == typeId) {
					menu_lift_check_light.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_check_light.getButtonEditText();
						if (strId != null && strId.length() >= 1) {

							// Light check needs a cabinet in multi mode and, in both modes, a
							// second-field choice, which is passed on as text to reqDetectLight.
							String strworkType = menu_lift_check_light.getButtonEditTextSecond();
							if (strworkType != null && strworkType.length() >= 1) {

								TcnBoardIF.getInstance().reqDetectLight(UIComBack.getInstance().getGroupHanBaoId(strId), strworkType);
							} else {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_check_direction));
							}

						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						String strworkType = menu_lift_check_light.getButtonEditTextSecond();
						if (strworkType != null && strworkType.length() >= 1) {
							TcnBoardIF.getInstance().reqDetectLight(-1, strworkType);
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_check_direction));
						}
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_check_light.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				} else if (4 == typeId) {
					// typeId 4 fills the second field from the board's light-check choices.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_cabinetno_floor), menu_lift_check_light.getButtonEditSecond(), "",
							TcnBoardIF.getInstance().getCheckLightSelectData());
				}
			} else if (R.id.menu_lift_back_home == id) {// BACK_HOME
				if (0 == typeId) {

					menu_lift_back_home.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_back_home.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							TcnBoardIF.getInstance().reqBackHome(UIComBack.getInstance().getGroupHanBaoId(strId));
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						TcnBoardIF.getInstance().reqBackHome(-1);
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_back_home.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}

			} else if (R.id.menu_lift_up == id) {// LIFT_UP
				if (0 == typeId) {

					menu_lift_up.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_up.getButtonEditText();
						if (strId != null && strId.length() >= 1) {

							String floorNo = menu_lift_up.getButtonEditTextSecond();
							if (floorNo != null && floorNo.length() >= 1) {

								// A floor entry may be a range such as "3 ~ 5": only the part
								// before the tilde is kept and trimmed, so "3 ~ 5" sends floor 3.
								// Integer.parseInt then requires that part to be a whole number.
								if (floorNo.contains("~")) {
									int end = floorNo.indexOf("~");
									floorNo = floorNo.substring(0, end).trim();
								}

								TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupHanBaoId(strId), Integer.parseInt(floorNo));
							} else {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							}

						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {

						String floorNo = menu_lift_up.getButtonEditTextSecond();
						if (floorNo != null && floorNo.length() >= 1) {

							// Same range handling as the multi-group branch, sent with group -1.
							if (floorNo.contains("~")) {
								int end = floorNo.indexOf("~");
								floorNo = floorNo.substring(0, end).trim();
							}

							TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(floorNo));
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_floor_no));
						}
					}

				} else if (3 == typeId) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_up.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());
				} else if (4 == typeId) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_lift_up.getButtonEditSecond(), "",
							TcnBoardIF.getInstance().getFloorAllData());
				}

			} else if (R.id.menu_lift_cargo_door_open == id) {// TAKE_GOODS_DOOR_CONTROL
				if (0 == typeId) {

					menu_lift_cargo_door_open.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_cargo_door_open.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							// The open row sends true and the close row below sends false to the
							// same reqTakeGoodsDoorControl.
							TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupHanBaoId(strId), true);
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_open.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}
			} else if (R.id.menu_lift_cargo_door_close == id) {// TAKE_GOODS_DOOR_CONTROL
				if (0 == typeId) {

					menu_lift_cargo_door_close.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_cargo_door_close.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupHanBaoId(strId), false);
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_close.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}
			} else if (R.id.menu_lift_clapboard_open == id) {// HUOJIA_MAI_MEN_OPEN_CLOSE
				if (0 == typeId) {

					menu_lift_clapboard_open.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_clapboard_open.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							// The clapboard rows follow the door pattern: true here, false in the
							// close row.
							TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupHanBaoId(strId), true);
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_open.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}
			} else if (R.id.menu_lift_clapboard_close == id) {// HUOJIA_MAI_MEN_OPEN_CLOSE
				if (0 == typeId) {

					menu_lift_clapboard_close.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_clapboard_close.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupHanBaoId(strId), false);
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_close.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}
			} else if (R.id.menu_lift_set_heat_cool == id) {// LIFT_SET_HEAT_COOL_CONTROL
				if (0 == typeId) {

					menu_spr_set_heat_cool.setButtonDisplayText("");

					// strCargoWay holds the chosen action and strId the cabinet label; in single
					// mode strId stays null and that null is still passed to getGroupHanBaoId
					// below.
					String strCargoWay = null;
					String strId = null;
					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						strId = menu_spr_set_heat_cool.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							strCargoWay = menu_spr_set_heat_cool.getButtonEditTextSecond();
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
					} else {
						strCargoWay = menu_spr_set_heat_cool.getButtonEditTextSecond();
					}

					// The action used below is taken from this read in both modes; an empty action
					// gives a toast and no request.
					strCargoWay = menu_spr_set_heat_cool.getButtonEditTextSecond();
					if (strCargoWay == null || strCargoWay.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_control_action));
						return;
					}

					// CMD_TEMP_CONTROL_SELECT
					if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(strCargoWay)) {

						// setConfigRfgHeatTemp
						String temp = menu_lift_set_heat_cool_temp.getText().toString();
						// The temperature must pass isNumeric and lie between -20 and 60
						// inclusive, otherwise a toast and no request. Example: "65" gives the
						// too-large toast, while "-20" and "60" are accepted.
						if (!TcnBoardIF.getInstance().isNumeric(temp)) {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "请填入温度值");
							return;
						} else if (Integer.parseInt(temp) < -20) {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "温度值太小");
							return;
						} else if (Integer.parseInt(temp) > 60) {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "温度值太大");
							return;
						} else {

							// PARAM_CONFIG_RFG_HEAT_TIME
							String count = menu_lift_set_heat_cool_start_time.getText().toString();
							// Start and end times fall back to -1 when isDigital does not accept
							// them. Example: temperature "25", a start text that isDigital rejects
							// and end "8" send reqOpenCool(group, 25, -1, 8).
							if (!TcnBoardIF.getInstance().isDigital(count)) {
								count = "-1";
							}

							// PARAM_CONFIG_RFG_HEAT_TIME
							String timeout = menu_lift_set_heat_cool_end_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(timeout)) {
								timeout = "-1";
							}

							TcnBoardIF.getInstance().LoggerDebug(TAG, "setConfigRfgHeat temp: " + temp + " startTime: " + count + " endTime: " + timeout);

							// open
							TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupHanBaoId(strId), Integer.parseInt(temp),
									Integer.parseInt(count), Integer.parseInt(timeout));

						}

					} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(strCargoWay)) {
						// setConfigRfgHeatTemp
						String temp = menu_lift_set_heat_cool_temp.getText().toString();
						// Heating uses the same temperature checks and time fallbacks and sends
						// reqHeat instead of reqOpenCool.
						if (!TcnBoardIF.getInstance().isNumeric(temp)) {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "请填入温度值");
							return;
						} else if (Integer.parseInt(temp) < -20) {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "温度值太小");
							return;
						} else if (Integer.parseInt(temp) > 60) {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "温度值太大");
							return;
						} else {

							// PARAM_CONFIG_RFG_HEAT_TIME
							String count = menu_lift_set_heat_cool_start_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(count)) {
								count = "-1";
							}

							// PARAM_CONFIG_RFG_HEAT_TIME
							String timeout = menu_lift_set_heat_cool_end_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(timeout)) {
								timeout = "-1";
							}

							// heat
							TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupHanBaoId(strId), Integer.parseInt(temp), Integer.parseInt(count),
									Integer.parseInt(timeout));

						}

					} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(strCargoWay)) {
						// close
						TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupHanBaoId(strId));

					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_spr_set_heat_cool.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				} else if (4 == typeId) {
					showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action),
							menu_spr_set_heat_cool.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);

				}

			} else if (R.id.menu_lift_temper_control == id) {// LIFT_SET_HEAT_COOL_CONTROL
				if (0 == typeId) {

					// Same actions as the heat/cool row, but the checks are nested per mode: in
					// multi mode a cabinet and an action are both required before any temperature
					// is read.
					menu_lift_temper_control.setButtonDisplayText("");

					String strCargoWay = null;
					String strId = null;
					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						strId = menu_lift_temper_control.getButtonEditText();
						if (strId != null && strId.length() >= 1) {

							strCargoWay = menu_lift_temper_control.getButtonEditTextSecond();
							if (strCargoWay == null || strCargoWay.length() < 1) {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_control_action));
								return;
							}

							// CMD_TEMP_CONTROL_SELECT
							if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(strCargoWay)) {

								// setConfigRfgHeatTemp
								String temp = menu_lift_set_heat_cool_temp.getText().toString();
								if (!TcnBoardIF.getInstance().isNumeric(temp)) {
									TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "请填入温度值");
									return;
								} else if (Integer.parseInt(temp) < -20) {
									TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "温度值太小");
									return;
								} else if (Integer.parseInt(temp) > 60) {
									TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "温度值太大");
									return;
								} else {

									// PARAM_CONFIG_RFG_HEAT_TIME
									String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
									if (!TcnBoardIF.getInstance().isDigital(startTime)) {
										startTime = "-1";
									}

									// PARAM_CONFIG_RFG_HEAT_TIME
									String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
									if (!TcnBoardIF.getInstance().isDigital(endTime)) {
										endTime = "-1";
									}

									// open
									TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupHanBaoId(strId), Integer.parseInt(temp),
											Integer.parseInt(startTime), Integer.parseInt(endTime));

								}

							} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(strCargoWay)) {
								// setConfigRfgHeatTemp
								String temp = menu_lift_set_heat_cool_temp.getText().toString();
								if (!TcnBoardIF.getInstance().isNumeric(temp)) {
									TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "请填入温度值");
									return;
								} else if (Integer.parseInt(temp) < -20) {
									TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "温度值太小");
									return;
								} else if (Integer.parseInt(temp) > 60) {
									TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "温度值太大");
									return;
								} else {

									// PARAM_CONFIG_RFG_HEAT_TIME
									String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
									if (!TcnBoardIF.getInstance().isDigital(startTime)) {
										startTime = "-1";
									}

									// PARAM_CONFIG_RFG_HEAT_TIME
									String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
									if (!TcnBoardIF.getInstance().isDigital(endTime)) {
										endTime = "-1";
									}

									// heat
									TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupHanBaoId(strId), Integer.parseInt(temp),
											Integer.parseInt(startTime), Integer.parseInt(endTime));

								}

							} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(strCargoWay)) {
								// close
								TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupHanBaoId(strId));

							}

						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {

						// Single-cabinet branch: the action is required, and the temperature only
						// has to pass isNumeric; no -20 to 60 bound is applied here. The group
						// argument comes from getGroupHanBaoId with a null label.
						strCargoWay = menu_lift_temper_control.getButtonEditTextSecond();
						if (strCargoWay == null || strCargoWay.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_control_action));
							return;
						}

						// CMD_TEMP_CONTROL_SELECT
						if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(strCargoWay)) {

							// setConfigRfgHeatTemp
							String temp = menu_lift_set_heat_cool_temp.getText().toString();
							if (!TcnBoardIF.getInstance().isNumeric(temp)) {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "请填入温度值");
								return;
							} else {

								// PARAM_CONFIG_RFG_HEAT_TIME
								String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
								if (!TcnBoardIF.getInstance().isDigital(startTime)) {
									startTime = "-1";
								}

								// PARAM_CONFIG_RFG_HEAT_TIME
								String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
								if (!TcnBoardIF.getInstance().isDigital(endTime)) {
									endTime = "-1";
								}

								// open
								TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupHanBaoId(strId), Integer.parseInt(temp),
										Integer.parseInt(startTime), Integer.parseInt(endTime));

							}

						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(strCargoWay)) {
							// setConfigRfgHeatTemp
							String temp = menu_lift_set_heat_cool_temp.getText().toString();
							if (!TcnBoardIF.getInstance().isNumeric(temp)) {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, "请填入温度值");
								return;
							} else {

								// PARAM_CONFIG_RFG_HEAT_TIME
								String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
								if (!TcnBoardIF.getInstance().isDigital(startTime)) {
									startTime = "-1";
								}

								// PARAM_CONFIG_RFG_HEAT_TIME
								String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
								if (!TcnBoardIF.getInstance().isDigital(endTime)) {
									endTime = "-1";
								}

								// heat
								TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupHanBaoId(null), Integer.parseInt(temp),
										Integer.parseInt(startTime), Integer.parseInt(endTime));

							}

						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(strCargoWay)) {
							// close
							TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupHanBaoId(null));

						}
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_temper_control.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				} else if (4 == typeId) {
					showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action),
							menu_lift_temper_control.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);

				}

			}

			else if (R.id.menu_lift_restore_factory_value == id) {// RESTORE_FACTORY
				if (0 == typeId) {

					// Factory reset always goes through showSetConfirm; the group id is turned
					// back into text so showSetConfirm can read it with the same isDigital rule as
					// every other command.
					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_restore_factory_value.getButtonEditText();
						if (strId != null && strId.length() >= 1) {

							showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, String.valueOf(UIComBack.getInstance().getGroupHanBaoId(strId)), "", "");

						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, "", "", "");
					}

				}

			} else if (R.id.menu_lift_set_id == id) {// GO_ID
				if (0 == typeId) {

					menu_lift_set_id.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_set_id.getButtonEditText();
						if (strId != null && strId.length() >= 1) {

							// The second field must hold a group number, picked with typeId 4 from
							// getBoardGroupNumberArr; it is passed to showSetConfirm as data1.
							String groupNo = menu_lift_set_id.getButtonEditTextSecond();
							if (groupNo != null && groupNo.length() >= 1) {
								showSetConfirm(CMD_SET_LIFT_ID, String.valueOf(UIComBack.getInstance().getGroupHanBaoId(strId)), groupNo, "");
							} else {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_group_no));
							}

						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						String groupNo = menu_lift_set_id.getButtonEditTextSecond();
						if (groupNo != null && groupNo.length() >= 1) {
							showSetConfirm(CMD_SET_LIFT_ID, "", groupNo, "");
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_group_no));
						}
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_id.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				} else if (4 == typeId) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_group_no), menu_lift_set_id.getButtonEditSecond(), "",
							TcnBoardIF.getInstance().getBoardGroupNumberArr());
				}

			} else if (R.id.menu_lift_light_steps == id) {// SET_STEP
				if (0 == typeId) {

					menu_lift_light_steps.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_light_steps.getButtonEditText();
						if (strId != null && strId.length() >= 1) {

							// The step count is read from the row's typed input rather than an
							// edit field and passed as data1.
							String groupNo = menu_lift_light_steps.getButtonEditInputText();
							if (groupNo != null && groupNo.length() >= 1) {
								showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, String.valueOf(UIComBack.getInstance().getGroupHanBaoId(strId)), groupNo, "");
							} else {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							}

						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						String groupNo = menu_lift_light_steps.getButtonEditInputText();
						if (groupNo != null && groupNo.length() >= 1) {
							showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "", groupNo, "");
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
						}
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_light_steps.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}

			} else if (R.id.menu_lift_query_param == id) {// GET_PARAMTERS
				if (0 == typeId) {

					menu_lift_query_param.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_query_param.getButtonEditText();
						if (strId != null && strId.length() >= 1) {

							// The chosen label is mapped to a query code by
							// getQueryParametersHanBao; the reply arrives as event 389 or 399.
							String type = menu_lift_query_param.getButtonEditTextSecond();
							if (type != null && type.length() >= 1) {
								TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupHanBaoId(strId),
										UIComBack.getInstance().getQueryParametersHanBao(type));
							} else {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this,
										getString(R.string.background_lift_tips_select_query_parameters));
							}

						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {
						String type = menu_lift_query_param.getButtonEditTextSecond();
						if (type != null && type.length() >= 1) {
							TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParametersHanBao(type));
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
						}
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_param.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				} else if (4 == typeId) {

					// The parameter list depends on the stored board type: DEVICE_CONTROL_TYPE[11]
					// gives LIFT_QUERY_PARAM_HANBAO, any other type LIFT_QUERY_PARAM_HANBAO2. The
					// set-parameter row chooses the same way, so both offer the same labels to
					// getQueryParametersHanBao.
					String mTypeId = TcnShareUseData.getInstance().getBoardType();
					if (TcnConstant.DEVICE_CONTROL_TYPE[11].equals(mTypeId)) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "",
								TcnConstantLift.LIFT_QUERY_PARAM_HANBAO);

					} else {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "",
								TcnConstantLift.LIFT_QUERY_PARAM_HANBAO2);
					}
				}

			} else if (R.id.menu_lift_set_param_select == id) {// SET_PARAMTERS
				if (0 == typeId) {

					menu_lift_set_param_select.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_set_param_select.getButtonEditText();
						if (strId != null && strId.length() >= 1) {

							// Three inputs are checked in order, the parameter label and then the
							// typed value, each with its own toast when empty, before
							// showSetConfirm gets label and value as data1 and data2.
							String param = menu_lift_set_param_select.getButtonEditTextSecond();
							if (param != null && param.length() >= 1) {

								String paramValue = menu_lift_set_param_select.getButtonEditInputText();
								if (paramValue != null && paramValue.length() >= 1) {
									showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupHanBaoId(strId)), param, paramValue);
								} else {
									TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
								}

							} else {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							}

						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}

					} else {

						String param = menu_lift_set_param_select.getButtonEditTextSecond();
						if (param != null && param.length() >= 1) {

							String paramValue = menu_lift_set_param_select.getButtonEditInputText();
							if (paramValue != null && paramValue.length() >= 1) {
								showSetConfirm(CMD_SET_PARAMETERS, "", param, paramValue);
							} else {
								TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							}

						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
						}

					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_param_select.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				} else if (4 == typeId) {

					String mTypeId = TcnShareUseData.getInstance().getBoardType();
					if (TcnConstant.DEVICE_CONTROL_TYPE[11].equals(mTypeId)) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "",
								TcnConstantLift.LIFT_QUERY_PARAM_HANBAO);
					} else {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "",
								TcnConstantLift.LIFT_QUERY_PARAM_HANBAO2);
					}

				}
			}
			// ----------------------------------------------------------------------------------
			// ----------------------------------------------------------------------------------
			else if (R.id.menu_lift_set_slot_spring == id) {// SET_SLOTNO spring
				if (0 == typeId) {

					menu_lift_set_slot_spring.setButtonDisplayText("");
					// Single-slot setup needs only the typed start number; no cabinet is read,
					// even in multi-group mode.
					String startNo = menu_lift_set_slot_spring.getButtonEditInputText();
					if (startNo != null && startNo.length() >= 1) {
						showSetConfirm(CMD_SET_SLOTNO_SPRING, "", startNo, "");
					} else {
						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}

				}
			} else if (R.id.menu_lift_set_slot_belts == id) {// SET_SLOTNO belts

				if (0 == typeId) {

					menu_lift_set_slot_belts.setButtonDisplayText("");
					String startNo = menu_lift_set_slot_belts.getButtonEditInputText();
					if (startNo != null && startNo.length() >= 1) {
						showSetConfirm(CMD_SET_SLOTNO_BELTS, "", startNo, "");
					} else {
						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}

				}
			}

			// ----------------------------------------------------------------------------------
			else if (R.id.menu_lift_set_slot_spring_all == id) {// SPRING_ALL_SLOT
				if (0 == typeId) {

					menu_lift_set_slot_spring_all.setButtonDisplayText("");

					// Whole-cabinet slot setups need a cabinet only in multi mode; single mode
					// calls showSetConfirm with an empty group, which it sends as -1 whenever
					// isDigital does not accept it.
					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_set_slot_spring_all.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(UIComBack.getInstance().getGroupHanBaoId(strId)), "", "");
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					} else {
						showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, "", "", "");
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_spring_all.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}

			} else if (R.id.menu_lift_set_slot_belts_all == id) {// BELTS_ALL_SLOT
				if (0 == typeId) {

					menu_lift_set_slot_belts_all.setButtonDisplayText("");

					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_set_slot_belts_all.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(UIComBack.getInstance().getGroupHanBaoId(strId)), "", "");
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					} else {
						showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, "", "", "");
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_belts_all.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}

			}

			// ----------------------------------------------------------------------------------
			else if (R.id.menu_lift_set_single_slot == id) {// SET_SLOTNO_SINGLE
				if (0 == typeId) {

					menu_lift_set_single_slot.setButtonDisplayText("");
					String startNo = menu_lift_set_single_slot.getButtonEditInputText();
					if (startNo != null && startNo.length() >= 1) {
						showSetConfirm(CMD_SET_SLOTNO_SINGLE, "", startNo, "");
					} else {
						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}

				}

			} else if (R.id.menu_lift_set_double_slot == id) {// SET_SLOTNO_DOUBLE
				if (0 == typeId) {

					menu_lift_set_double_slot.setButtonDisplayText("");
					String startNo = menu_lift_set_double_slot.getButtonEditInputText();
					if (startNo != null && startNo.length() >= 1) {
						showSetConfirm(CMD_SET_SLOTNO_DOUBLE, "", startNo, "");
					} else {
						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}

				}
			} else if (R.id.menu_lift_set_single_slot_all == id) {// SET_SLOTNO_ALL_SINGLE
				if (0 == typeId) {

					menu_lift_set_single_slot_all.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_set_single_slot_all.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(UIComBack.getInstance().getGroupHanBaoId(strId)), "", "");
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					} else {
						showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, "", "", "");
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_single_slot_all.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}
			}

			else if (R.id.menu_lift_query_slot == id) {// QUERY_SLOT
				if (0 == typeId) {

					// The typed slot is parsed with Integer.valueOf; a NumberFormatException, for
					// example from a number past int range such as 9999999999, gives the same
					// toast as empty input.
					String slotNo = menu_lift_query_slot.getButtonEditInputText();
					if (slotNo != null && slotNo.length() >= 1) {
						try {
							TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(slotNo));
						} catch (NumberFormatException e) {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_input_slotno));
						}
					} else {
						TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}

				}
			}

			else if (R.id.menu_lift_set_glass_heat_open == id) {// GLASS_HEAT_ENABLE
				if (0 == typeId) {

					menu_lift_set_glass_heat_open.setButtonDisplayText("");
					// Glass heat on and off follow the whole-cabinet pattern: a cabinet only in
					// multi mode, then showSetConfirm with the matching CMD code.
					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_set_glass_heat_open.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, String.valueOf(UIComBack.getInstance().getGroupHanBaoId(strId)), "", "");
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					} else {
						showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, "", "", "");
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_open.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());

				}
			}

			else if (R.id.menu_lift_set_glass_heat_close == id) {

				if (0 == typeId) {

					menu_lift_set_glass_heat_close.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpHanBao()) {
						String strId = menu_lift_set_glass_heat_close.getButtonEditText();
						if (strId != null && strId.length() >= 1) {
							showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, String.valueOf(UIComBack.getInstance().getGroupHanBaoId(strId)), "", "");
						} else {
							TcnUtilityUI.getToast(MenuSettingsHanBActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					} else {
						showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, "", "", "");
					}

				} else if (3 == typeId) {

					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_close.getButtonEdit(), "",
							UIComBack.getInstance().getGroupListHanBaoShow());
				}
			}
		}

	}

}
