/*
 * Builds a settings screen of ButtonEditSelectD rows, turns their clicks into requests on the
 * TcnBoardIF singleton, and shows the replies that come back as VendEventInfo events. initView
 * looks up every row, styles it and hands it one shared ButtonEditClickListener, which dispatches
 * on the view id. A click either sends a request at once, opens a single-choice picker that fills
 * one of the row's edit fields, or opens showSetConfirm, which sends the request only after the
 * user confirms. Replies reach VendListener only between onResume and onPause. VendListener writes
 * result text into the matching row and shows or dismisses the one shared OutDialog. onDestroy
 * detaches the row listeners and drops every reference.
 */
package com.tallanor.bcomm.fdzk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Runs in Android lifecycle order: onCreate builds the views, onResume and onPause bracket event
 * delivery, and onDestroy tears the rows down.
 */
public class MenuSettingsFDZKActivity extends ActivityBase {

	/**
	 * Log tag passed to every LoggerDebug and LoggerError call made from this class and its inner
	 * listeners.
	 */
	private static final String TAG = "MenuSettingsFDZKActivity";
	private Titlebar m_Titlebar;		// 标题栏

	private ButtonEditSelectD menu_lift_clear_fault;// 清除故障
	private ButtonEditSelectD menu_lift_query_fault;// 查询故障
	/**
	 * This pair differs from the two rows above it. The clicks call reqQueryStatus(-1) and
	 * reqCleanDriveFaults(-1), and the replies arrive as events 380 and 388. The rows above call
	 * reqQueryFaults and reqClearFaults, and their replies arrive as events 340 and 341.
	 */
	private ButtonEditSelectD menu_lift_clear_drive_fault;// 清除故障
	private ButtonEditSelectD menu_lift_query_drive_fault;// 查询故障
	private ButtonEditSelectD menu_lift_ship_check;// 出货检测
	private ButtonEditSelectD menu_lift_check_light;// 光眼检测
	private ButtonEditSelectD menu_lift_back_home;// 回零点
	private ButtonEditSelectD menu_lift_up;// 上下运动
	private ButtonEditSelectD menu_lift_cargo_door_open;// 货道门开
	private ButtonEditSelectD menu_lift_cargo_door_close;// 货道门关
	private ButtonEditSelectD menu_lift_clapboard_open;// 层板门开
	private ButtonEditSelectD menu_lift_clapboard_close;// 层板门关
	private ButtonEditSelectD menu_lift_temper_control;// 升降温控
	private ButtonEditSelectD menu_spr_set_heat_cool;// 加热制冷

	private ButtonEditSelectD menu_lift_restore_factory_value;// 恢复出厂值
	private ButtonEditSelectD menu_lift_set_id;// 设置ID
	private ButtonEditSelectD menu_lift_light_steps;// 设置光眼检出步数
	private ButtonEditSelectD menu_lift_query_param;// 查询参数
	private ButtonEditSelectD menu_lift_set_param_select;// 设置参数
	/**
	 * Rows _2 and _3 take the parameter number from the first space-separated token of the chosen
	 * list entry. The first set row converts its whole entry through UIComBack.getQueryParameters
	 * instead.
	 */
	private ButtonEditSelectD menu_lift_query_param_2;// 查询1参数
	private ButtonEditSelectD menu_lift_set_param_select_2;// 设置1参数
	private ButtonEditSelectD menu_lift_set_param_select_3;// 设置3参数

	private ButtonEditSelectD menu_lift_query_slot;// 货道/有无货状态查询
	private ButtonEditSelectD menu_lift_set_slot_spring;// 预出弹簧
	private ButtonEditSelectD menu_lift_set_slot_belts;// 预出皮带
	private ButtonEditSelectD menu_lift_set_slot_spring_all;// 预出所有货道（弹簧）
	private ButtonEditSelectD menu_lift_set_slot_belts_all;// 预出所有货道（皮带）
	private ButtonEditSelectD menu_lift_set_single_slot;// 单出
	private ButtonEditSelectD menu_lift_set_double_slot;// 并排出货
	private ButtonEditSelectD menu_lift_set_single_slot_all;// 单出所有货道
	private ButtonEditSelectD menu_lift_set_glass_heat_open;// 玻璃加热开
	private ButtonEditSelectD menu_lift_set_glass_heat_close;// 玻璃加热关

	private ButtonEditSelectD menu_lift_query_drive_version;// 查询驱动版本号

	/**
	 * initView first sets this layout's visibility from the lift mode, then the temp-control check
	 * overrides it. The temp-control picker can toggle it again later.
	 */
	private LinearLayout menu_lift_set_heat_cool_layout;
	private LinearLayout menu_lift_start_time_layout;
	private LinearLayout menu_lift_end_time_layout;
	/**
	 * These three fields are prefilled from TcnBoardIF's temp-control getters. Both heat/cool
	 * click paths read and parse them again, even while the time rows are hidden.
	 */
	private EditText menu_lift_set_heat_cool_temp;
	private EditText menu_lift_set_heat_cool_start_time;
	private EditText menu_lift_set_heat_cool_end_time;

	/**
	 * These codes stay inside this class. Click handlers pass them to showSetConfirm to choose a
	 * branch, and CMD_TEMP_CONTROL_SELECT goes to showSelectDialog. They must differ from each
	 * other and from -1, which handlers pass to showSelectDialog when no action beyond filling the
	 * field is wanted.
	 */
	private final static int CMD_SET_LIFT_RESTORE_FACTORY = 50;
	private final static int CMD_SET_LIFT_ID = 51;
	private final static int CMD_SET_LIFT_LIGHT_OUT_STEPS = 52;
	private final static int CMD_SET_PARAMETERS = 53;
	private final static int CMD_SET_SLOTNO_SPRING = 55;
	private final static int CMD_SET_SLOTNO_BELTS = 56;
	private final static int CMD_SET_SLOTNO_ALL_SPRING = 57;
	private final static int CMD_SET_SLOTNO_ALL_BELT = 58;
	private final static int CMD_SET_SLOTNO_SINGLE = 59;
	private final static int CMD_SET_SLOTNO_DOUBLE = 60;
	private final static int CMD_SET_SLOTNO_ALL_SINGLE = 61;
	private final static int CMD_SET_TEST_MODE = 62;
	private final static int CMD_TEMP_CONTROL_SELECT = 63;
	private final static int CMD_SET_GLASS_HEAT_OPEN = 64;
	private final static int CMD_SET_GLASS_HEAT_CLOSE = 65;
	private final static int CMD_SET__PARAMETERS_2 = 66;
	private final static int CMD_SET__PARAMETERS_3 = 67;

	/**
	 * Holds the index picked in the most recent single-choice dialog. showSelectDialog resets it
	 * to 0 on each open and the item listener overwrites it. If OK is pressed without tapping an
	 * item, the entry at index 0 is written.
	 */
	private int singleitem = 0;

	/**
	 * This single wait dialog serves the whole screen. It is shown by setDialogShow and after each
	 * confirmed command, and VendListener dismisses it on most replies. Any such reply therefore
	 * closes whatever wait is currently showing.
	 */
	private OutDialog m_OutDialog = null;
	private DialogInput m_DialogFillCash = null;

	/**
	 * These listener instances are created with the activity and nulled in onDestroy. The one
	 * ButtonEditClickListener serves every row and tells them apart by view id.
	 */
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();//标题栏监听
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	private VendListener m_vendListener = new VendListener();// 对应主板信息的监听回调类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_menu_settings_layout_lift_fdzk);

		TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsFDZKActivity onCreate()");

		// initView must run after setContentView, because every lookup in it calls findViewById on
		// this layout.
		initView();
	}

	/**
	 * Registering here and unregistering in onPause means VendListener receives board events only
	 * while the screen is in the foreground. Replies that arrive while paused do not update any
	 * row.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 注册主板对应事件
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}

	/**
	 * onPause runs before onDestroy, so the vend listener is already gone when onDestroy clears
	 * the row fields. If the unregister moved later, late events could reach rows that are already
	 * null.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 退出注册回调
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each block below detaches the shared listener from one row before nulling the field, so
		// no row keeps a reference to the outgoing listener objects.
		if (null != m_Titlebar) {
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}

		if (null != menu_lift_clear_drive_fault) {
			menu_lift_clear_drive_fault.removeButtonListener();
			menu_lift_clear_drive_fault.setOnClickListener(null);
			menu_lift_clear_drive_fault = null;
		}

		if (null != m_DialogFillCash) {
			m_DialogFillCash.setButtonListener(null);
			m_DialogFillCash.deInit();
			m_DialogFillCash = null;
		}

		// The wait dialog is deinitialised here. Its field is nulled again at the end of the
		// method, which has no further effect.
		if (null != m_OutDialog) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}


		if (null != menu_lift_query_drive_fault) {
			menu_lift_query_drive_fault.removeButtonListener();
			menu_lift_query_drive_fault = null;
		}

		if (null != menu_lift_clear_fault) {
			menu_lift_clear_fault.removeButtonListener();
			menu_lift_clear_fault = null;
		}

		if (null != menu_lift_query_fault) {
			menu_lift_query_fault.removeButtonListener();
			menu_lift_query_fault = null;
		}

		if (null != menu_lift_ship_check) {
			menu_lift_ship_check.removeButtonListener();
			menu_lift_ship_check = null;
		}

		if (null != menu_lift_check_light) {
			menu_lift_check_light.removeButtonListener();
			menu_lift_check_light = null;
		}

		if (null != menu_lift_back_home) {
			menu_lift_back_home.removeButtonListener();
			menu_lift_back_home = null;
		}

		if (null != menu_lift_up) {
			menu_lift_up.removeButtonListener();
			menu_lift_up = null;
		}

		if (null != menu_lift_cargo_door_open) {
			menu_lift_cargo_door_open.removeButtonListener();
			menu_lift_cargo_door_open = null;
		}

		if (null != menu_lift_cargo_door_close) {
			menu_lift_cargo_door_close.removeButtonListener();
			menu_lift_cargo_door_close = null;
		}

		if (null != menu_lift_clapboard_open) {
			menu_lift_clapboard_open.removeButtonListener();
			menu_lift_clapboard_open = null;
		}

		if (null != menu_lift_clapboard_close) {
			menu_lift_clapboard_close.removeButtonListener();
			menu_lift_clapboard_close = null;
		}

		if (null != menu_spr_set_heat_cool) {
			menu_spr_set_heat_cool.removeButtonListener();
			menu_spr_set_heat_cool = null;
		}

		if (null != menu_lift_temper_control) {
			menu_lift_temper_control.removeButtonListener();
			menu_lift_temper_control = null;
		}

		if (null != menu_lift_restore_factory_value) {
			menu_lift_restore_factory_value.removeButtonListener();
			menu_lift_restore_factory_value = null;
		}

		if (null != menu_lift_set_id) {
			menu_lift_set_id.removeButtonListener();
			menu_lift_set_id = null;
		}

		if (null != menu_lift_light_steps) {
			menu_lift_light_steps.removeButtonListener();
			menu_lift_light_steps = null;
		}

		if (null != menu_lift_query_param) {
			menu_lift_query_param.removeButtonListener();
			menu_lift_query_param = null;
		}

		if (null != menu_lift_set_param_select) {
			menu_lift_set_param_select.removeButtonListener();
			menu_lift_set_param_select = null;
		}

		if (null != menu_lift_query_slot) {
			menu_lift_query_slot.removeButtonListener();
			menu_lift_query_slot = null;
		}

		if (null != menu_lift_set_slot_spring) {
			menu_lift_set_slot_spring.removeButtonListener();
			menu_lift_set_slot_spring = null;
		}

		if (null != menu_lift_set_slot_belts) {
			menu_lift_set_slot_belts.removeButtonListener();
			menu_lift_set_slot_belts = null;
		}

		if (null != menu_lift_set_slot_spring_all) {
			menu_lift_set_slot_spring_all.removeButtonListener();
			menu_lift_set_slot_spring_all = null;
		}

		if (null != menu_lift_set_slot_belts_all) {
			menu_lift_set_slot_belts_all.removeButtonListener();
			menu_lift_set_slot_belts_all = null;
		}

		if (null != menu_lift_set_single_slot) {
			menu_lift_set_single_slot.removeButtonListener();
			menu_lift_set_single_slot = null;
		}

		if (null != menu_lift_set_double_slot) {
			menu_lift_set_double_slot.removeButtonListener();
			menu_lift_set_double_slot = null;
		}

		if (null != menu_lift_set_single_slot_all) {
			menu_lift_set_single_slot_all.removeButtonListener();
			menu_lift_set_single_slot_all = null;
		}

		if (null != menu_lift_set_glass_heat_open) {
			menu_lift_set_glass_heat_open.removeButtonListener();
			menu_lift_set_glass_heat_open = null;
		}

		if (null != menu_lift_set_glass_heat_close) {
			menu_lift_set_glass_heat_close.removeButtonListener();
			menu_lift_set_glass_heat_close = null;
		}

		if (null != menu_lift_query_drive_version) {
			menu_lift_query_drive_version.removeButtonListener();
			menu_lift_query_drive_version = null;
		}

		// The listener objects are dropped last, after every row has already released them.
		m_OutDialog = null;
		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;
		m_vendListener = null;
	}

	/**
	 * Every row follows the same pattern: look it up, skip configuration if the id is absent, set
	 * a button type, set texts, colours and sizes, then attach the shared click listener. The
	 * click handler shows what each type is used for. Type 3 rows read getButtonEditInputText.
	 * Type 5 rows read getButtonEditTextSecond and open a picker on buttonType 4. Type 8 rows read
	 * both. Type 2 rows act on buttonType 0.
	 */
	private void initView() {

		// The null check keeps the first dialog if initView were ever called again.
		if (m_OutDialog == null) {
			m_OutDialog = new OutDialog(this, "", getString(R.string.background_drive_setting));
			// This show time never takes effect as set, because setDialogShow and the confirm
			// handler both call setShowTime again right before each show.
			m_OutDialog.setShowTime(10 * 1000);
		}

		m_Titlebar = (Titlebar)findViewById(R.id.menu_setttings_titlebar);
		if (null != m_Titlebar) {
			// MenuSetTitleBarListener finishes the activity only when the titlebar reports
			// buttonType 1.
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings);
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}

		menu_lift_query_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_fault);

		if (null != menu_lift_query_fault) {
			menu_lift_query_fault.setButtonType(2);
			menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
			menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clear_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_fault);

		if (null != menu_lift_clear_fault) {
			menu_lift_clear_fault.setButtonType(2);
			menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
			menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_query_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_drive_fault);

		if (null != menu_lift_query_drive_fault) {
			menu_lift_query_drive_fault.setButtonType(2);
			menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
			// Text sizes go through getFitScreenSize rather than being passed raw. The nominal
			// values used on this screen are 10, 14, 16, 18 and 20.
			menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clear_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_drive_fault);

		if (null != menu_lift_clear_drive_fault) {
			menu_lift_clear_drive_fault.setButtonType(2);
			menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
			menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
			menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_ship_check = (ButtonEditSelectD) findViewById(R.id.menu_lift_ship_check);

		if (null != menu_lift_ship_check) {
			menu_lift_ship_check.setButtonType(2);
			menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
			menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
			menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");
			menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_check_light = (ButtonEditSelectD) findViewById(R.id.menu_lift_check_light);

		if (null != menu_lift_check_light) {
			menu_lift_check_light.setButtonType(5);
			menu_lift_check_light.setButtonQueryText(getString(R.string.background_check_light));
			menu_lift_check_light.setButtonQueryTextColor("#ffffff");
			menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");
			// The 4:1 ratio is applied only to this row. It uses the type 5 layout, whose second
			// edit field holds the direction picked from getCheckLightSelectData.
			menu_lift_check_light.setLayouRatio(4, 1);

			menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));

			// The Russian-locale overrides come after the default size-16 calls, so they replace
			// those sizes. getLocale must return exactly "ru" for the smaller sizes to apply.
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
				menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
			}


			menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_back_home = (ButtonEditSelectD) findViewById(R.id.menu_lift_back_home);

		if (null != menu_lift_back_home) {
			menu_lift_back_home.setButtonType(2);
			menu_lift_back_home.setButtonQueryText(getString(R.string.background_lift_back_home));
			menu_lift_back_home.setButtonQueryTextColor("#ffffff");
			menu_lift_back_home.setButtonDisplayTextColor("#4e5d72");
			menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_up = (ButtonEditSelectD) findViewById(R.id.menu_lift_up);

		if (null != menu_lift_up) {
			// This is a type 5 row. The floor picked into its second edit field is parsed into an
			// integer when the action is clicked.
			menu_lift_up.setButtonType(5);
			menu_lift_up.setButtonQueryText(getString(R.string.background_lift_up));
			menu_lift_up.setButtonQueryTextColor("#ffffff");
			menu_lift_up.setButtonDisplayTextColor("#4e5d72");

			menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

			menu_lift_up.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_cargo_door_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_open);

		if (null != menu_lift_cargo_door_open) {
			menu_lift_cargo_door_open.setButtonType(2);
			menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_open_door_2));
			menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
			menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_cargo_door_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_close);

		if (null != menu_lift_cargo_door_close) {
			menu_lift_cargo_door_close.setButtonType(2);
			menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_close_door_2));
			menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

			menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");
			menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clapboard_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_open);

		if (null != menu_lift_clapboard_open) {
			menu_lift_clapboard_open.setButtonType(2);
			menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_open_door_1));
			menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clapboard_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_close);

		if (null != menu_lift_clapboard_close) {
			menu_lift_clapboard_close.setButtonType(2);
			menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_close_door_1));
			menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_temper_control = (ButtonEditSelectD) findViewById(R.id.menu_lift_temper_control);

		if (null != menu_lift_temper_control) {
			// Both branches set type 5. The lift mode matching TcnConstant.LIFT_MODE[6] only
			// decides whether the row stays visible or is set to GONE, and the rest of the setup
			// runs either way.
			if (TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6])) {
				menu_lift_temper_control.setButtonType(5);
			} else {
				menu_lift_temper_control.setButtonType(5);
				menu_lift_temper_control.setVisibility(View.GONE);
			}
			menu_lift_temper_control.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_temper_control.setButtonName(getString(R.string.background_lift_temper_control));
			menu_lift_temper_control.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_temper_control.setButtonQueryTextColor("#ffffff");
			menu_lift_temper_control.setButtonDisplayTextColor("#4e5d72");
			menu_lift_temper_control.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_temper_control.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_temper_control.setButtonListener(m_ButtonEditClickListener);
		}

		// The field is named menu_spr_set_heat_cool, but the view id is
		// R.id.menu_lift_set_heat_cool, and the click handler matches on that id.
		menu_spr_set_heat_cool = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_heat_cool);

		if (null != menu_spr_set_heat_cool) {
			menu_spr_set_heat_cool.setButtonType(5);
			menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
			menu_spr_set_heat_cool.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");
			menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");
			menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);
		}

		// This lookup and the three EditText lookups below are used without null checks, so the
		// layout must define all four ids.
		menu_lift_set_heat_cool_layout = findViewById(R.id.menu_lift_set_heat_cool_layout);
		if (TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6])) {
			menu_lift_set_heat_cool_layout.setVisibility(LinearLayout.VISIBLE);
		} else {
			menu_lift_set_heat_cool_layout.setVisibility(LinearLayout.GONE);
		}

		menu_lift_start_time_layout = findViewById(R.id.menu_lift_start_time_layout);
		menu_lift_end_time_layout = findViewById(R.id.menu_lift_end_time_layout);

		menu_lift_set_heat_cool_temp = findViewById(R.id.menu_lift_set_heat_cool_temp);
		menu_lift_set_heat_cool_temp.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		// String.valueOf turns the board's current numeric setting into the field text. For
		// example, a stored temperature of 8 appears as "8" until the user edits it.
		menu_lift_set_heat_cool_temp.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));

		menu_lift_set_heat_cool_start_time = findViewById(R.id.menu_lift_set_heat_cool_start_time);
		menu_lift_set_heat_cool_start_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		menu_lift_set_heat_cool_start_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));

		menu_lift_set_heat_cool_end_time = findViewById(R.id.menu_lift_set_heat_cool_end_time);
		menu_lift_set_heat_cool_end_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		menu_lift_set_heat_cool_end_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));

		// A temp-control value of 1 selects entry 0 of HEAT_COOL_OFF_SWITCH_SELECT, 2 selects
		// entry 1, and any other value selects entry 2 and hides the layout. For example, a value
		// of 2 shows the layout and puts entry 1 in the second edit field. The
		// CMD_TEMP_CONTROL_SELECT branch of showSelectDialog keeps the same mapping, and the click
		// handler sends reqOpenCool for entry 0, reqHeat for entry 1 and reqCloseCoolHeat for
		// entry 2.
		if (TcnBoardIF.getInstance().getTempControl() == 1) {
			menu_lift_set_heat_cool_layout.setVisibility(LinearLayout.VISIBLE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]);
		} else if (TcnBoardIF.getInstance().getTempControl() == 2) {
			menu_lift_set_heat_cool_layout.setVisibility(LinearLayout.VISIBLE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]);
		} else {
			menu_lift_set_heat_cool_layout.setVisibility(LinearLayout.GONE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]);
		}

		// When UIComBack reports isGroupListAllMuti, only the start and end time rows are hidden.
		// The temperature row stays, and the click handlers still read the hidden time fields.
		if (UIComBack.getInstance().isGroupListAllMuti()) {
			if (null != menu_lift_start_time_layout) {
				menu_lift_start_time_layout.setVisibility(LinearLayout.GONE);
			}
			if (null != menu_lift_end_time_layout) {
				menu_lift_end_time_layout.setVisibility(LinearLayout.GONE);
			}
		}

		menu_lift_restore_factory_value = (ButtonEditSelectD) findViewById(R.id.menu_lift_restore_factory_value);

		if (null != menu_lift_restore_factory_value) {
			menu_lift_restore_factory_value.setButtonType(2);
			menu_lift_restore_factory_value.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_restore_factory_value.setButtonName(getString(R.string.background_lift_restore_factory_value));
			menu_lift_restore_factory_value.setButtonQueryText(getString(R.string.background_lift_restore_factory));
			menu_lift_restore_factory_value.setButtonQueryTextColor("#ffffff");
			menu_lift_restore_factory_value.setButtonDisplayTextColor("#4e5d72");
			menu_lift_restore_factory_value.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_restore_factory_value.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_id = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_id);

		if (null != menu_lift_set_id) {
			// Pressing the type 5 set-ID row opens a picker filled from getBoardGroupNumberArr.
			// The picked text later reaches reqSetId as the id argument.
			menu_lift_set_id.setButtonType(5);
			menu_lift_set_id.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_id.setButtonName(getString(R.string.background_lift_set_id));
			menu_lift_set_id.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_id.setButtonQueryTextColor("#ffffff");
			menu_lift_set_id.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_id.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_id.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_light_steps = (ButtonEditSelectD) findViewById(R.id.menu_lift_light_steps);

		if (null != menu_lift_light_steps) {
			// This is a type 3 row with a numeric input. The typed step count passes only an
			// emptiness check here, and isDigital is checked inside showSetConfirm before it is
			// sent.
			menu_lift_light_steps.setButtonType(3);
			menu_lift_light_steps.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_light_steps.setButtonName(getString(R.string.background_lift_set_light_steps));
			menu_lift_light_steps.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_light_steps.setButtonQueryTextColor("#ffffff");
			menu_lift_light_steps.setButtonDisplayTextColor("#4e5d72");
			menu_lift_light_steps.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_light_steps.setButtonInputTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_light_steps.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_lift_light_steps.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_query_param = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_param);

		if (null != menu_lift_query_param) {
			menu_lift_query_param.setButtonType(5);
			menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_param.setButtonName(getString(R.string.background_lift_query_params));
			menu_lift_query_param.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_param.setButtonQueryTextColor("#ffffff");
			menu_lift_query_param.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_query_param_2 = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_param_2);

		if (null != menu_lift_query_param_2) {
			menu_lift_query_param_2.setButtonType(5);
			menu_lift_query_param_2.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_param_2.setButtonName(getString(R.string.background_drive_query_x));
			menu_lift_query_param_2.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_param_2.setButtonQueryTextColor("#ffffff");
			menu_lift_query_param_2.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_param_2.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param_2.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param_2.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param_2.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_param_select);

		if (null != menu_lift_set_param_select) {
			// Type 8 rows hold two values: the parameter chosen into the second edit field and the
			// value typed into the input. Both must be non-empty before the confirm dialog opens.
			menu_lift_set_param_select.setButtonType(8);
			menu_lift_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
			menu_lift_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
			menu_lift_set_param_select.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_param_select_2 = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_param_select_2);

		if (null != menu_lift_set_param_select_2) {
			menu_lift_set_param_select_2.setButtonType(8);
			menu_lift_set_param_select_2.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_param_select_2.setButtonName(getString(R.string.background_drive_set_x));
			menu_lift_set_param_select_2.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_param_select_2.setButtonQueryTextColor("#ffffff");
			menu_lift_set_param_select_2.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_param_select_2.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select_2.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select_2.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select_2.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_param_select_3 = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_param_select_3);

		if (null != menu_lift_set_param_select_3) {
			// This row's picker lists TcnConstantLift.LIFT_SET_TEMP_PARAM_FDZK, unlike the other
			// two set rows.
			menu_lift_set_param_select_3.setButtonType(8);
			menu_lift_set_param_select_3.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_param_select_3.setButtonName(getString(R.string.background_drive_set_temp_control));
			menu_lift_set_param_select_3.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_param_select_3.setButtonQueryTextColor("#ffffff");
			menu_lift_set_param_select_3.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_param_select_3.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select_3.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select_3.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select_3.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_query_slot = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_slot);

		if (null != menu_lift_query_slot) {
			// The slot query reads a number from the input and sends it straight away, with no
			// confirm dialog. Its reply comes back through event 342.
			menu_lift_query_slot.setButtonType(3);
			menu_lift_query_slot.setButtonName(getString(R.string.background_drive_query_slot));
			menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_slot.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_query_slot.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_lift_query_slot.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_slot_spring = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_spring);

		if (null != menu_lift_set_slot_spring) {
			menu_lift_set_slot_spring.setButtonType(3);
			menu_lift_set_slot_spring.setButtonName(getString(R.string.background_spring_set_slot_spring));
			menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_spring.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_spring.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_spring.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_spring.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_slot_spring.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_slot_belts = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_belts);

		if (null != menu_lift_set_slot_belts) {
			menu_lift_set_slot_belts.setButtonType(3);
			menu_lift_set_slot_belts.setButtonName(getString(R.string.background_spring_set_slot_belts));
			menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_belts.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_belts.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_belts.setButtonDisplayTextColor("#4e5d72");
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
			// The "all" rows carry no input. Their confirm branch uses only the group argument.
			menu_lift_set_slot_spring_all.setButtonType(2);
			menu_lift_set_slot_spring_all.setButtonName(getString(R.string.background_spring_set_slot_spring_all));
			menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_spring_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_spring_all.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_spring_all.setButtonDisplayTextColor("#4e5d72");

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_slot_spring_all.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_slot_belts_all = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_belts_all);

		if (null != menu_lift_set_slot_belts_all) {
			menu_lift_set_slot_belts_all.setButtonType(2);
			menu_lift_set_slot_belts_all.setButtonName(getString(R.string.background_spring_set_slot_belts_all));
			menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_belts_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_belts_all.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_belts_all.setButtonDisplayTextColor("#4e5d72");

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_slot_belts_all.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_single_slot = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_single_slot);

		if (null != menu_lift_set_single_slot) {
			menu_lift_set_single_slot.setButtonType(3);
			menu_lift_set_single_slot.setButtonName(getString(R.string.background_spring_set_single_slot));
			menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot.setButtonQueryText(getString(R.string.background_spring_set_single));
			menu_lift_set_single_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_set_single_slot.setButtonDisplayTextColor("#4e5d72");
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
			menu_lift_set_double_slot.setButtonType(3);
			menu_lift_set_double_slot.setButtonName(getString(R.string.background_spring_set_double_slot));
			menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));

			menu_lift_set_double_slot.setButtonQueryText(getString(R.string.background_spring_set_double));
			menu_lift_set_double_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_set_double_slot.setButtonDisplayTextColor("#4e5d72");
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
			menu_lift_set_single_slot_all.setButtonType(2);
			menu_lift_set_single_slot_all.setButtonName(getString(R.string.background_spring_set_single_slot_all));
			menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_single_slot_all.setButtonQueryTextColor("#ffffff");
			menu_lift_set_single_slot_all.setButtonDisplayTextColor("#4e5d72");

			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}

			menu_lift_set_single_slot_all.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_glass_heat_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_glass_heat_open);

		if (null != menu_lift_set_glass_heat_open) {
			menu_lift_set_glass_heat_open.setButtonType(2);
			menu_lift_set_glass_heat_open.setButtonName(getString(R.string.background_spring_glass_heat_open));
			menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_open.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_glass_heat_open.setButtonQueryTextColor("#ffffff");
			menu_lift_set_glass_heat_open.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_glass_heat_open.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_glass_heat_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_glass_heat_close);

		if (null != menu_lift_set_glass_heat_close) {
			menu_lift_set_glass_heat_close.setButtonType(2);
			menu_lift_set_glass_heat_close.setButtonName(getString(R.string.background_spring_glass_heat_close));
			menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_close.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_glass_heat_close.setButtonQueryTextColor("#ffffff");
			menu_lift_set_glass_heat_close.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_glass_heat_close.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_query_drive_version = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_drive_version);
		if (null != menu_lift_query_drive_version) {
			menu_lift_query_drive_version.setButtonType(2);
			menu_lift_query_drive_version.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_drive_version.setButtonName(getString(R.string.background_spring_query_machine_version));
			menu_lift_query_drive_version.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_drive_version.setButtonQueryTextColor("#ffffff");
			menu_lift_query_drive_version.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_drive_version.setButtonListener(m_ButtonEditClickListener);
		}
	}

	/**
	 * Event 399 calls this and writes m_lParam2 into the query-parameter row, the same row event
	 * 389 fills. This path checks the field for null first.
	 */
	private void selectLiftParam(int value) {
		if (null != menu_lift_query_param) {
			menu_lift_query_param.setButtonDisplayText(String.valueOf(value));
		}
	}

	/**
	 * 功能：显示等待提示框
	 */
	private void setDialogShow() {
		// Sets a show time of 5 and the wait title, then shows the dialog. VendListener calls it
		// when a door, lift, home or temperature event reports m_lParam1 == 0, and a later reply
		// with 1 or -10 dismisses it.
		if (null != m_OutDialog) {
			m_OutDialog.setShowTime(5);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}

	/**
	 * Asks the user to confirm a change. Only the positive button sends anything, dispatching on
	 * cmdType. grp is an optional group number: when isDigital accepts it, it is parsed, otherwise
	 * -1 takes its place. data1 and data2 carry each command's own input. After any branch the
	 * wait dialog is shown, even when the branch sent nothing.
	 */
	private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.background_drive_modify_ask));
		alert.setPositiveButton(getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The default of 5 applies to every command except set-ID, which uses 1,
						// and test mode, which uses 3600. The value is handed to
						// m_OutDialog.setShowTime once the branch has run.
						int showSeconds = 5;// 显示进度条的时间
						if (CMD_SET_LIFT_RESTORE_FACTORY == cmdType) {
							if (TcnBoardIF.getInstance().isDigital(grp)) {
								TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp));
							} else {
								TcnBoardIF.getInstance().reqFactoryReset(-1);
							}
						} else if (CMD_SET_LIFT_ID == cmdType) {
							showSeconds = 1;
							// When grp and data1 both pass isDigital, both are parsed. When only
							// data1 does, -1 replaces the group. When data1 fails, no request is
							// sent, but the wait dialog still shows for 1.
							if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
								TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp), Integer.valueOf(data1));
							} else if (TcnBoardIF.getInstance().isDigital(data1)) {
								TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(data1));
							}
						} else if (CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType) {
							if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
								TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp), Integer.valueOf(data1));
							} else if (TcnBoardIF.getInstance().isDigital(data1)) {
								TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(data1));
							}
						} else if (CMD_SET_PARAMETERS == cmdType) {
							// data1 is the chosen parameter label, and getQueryParameters turns it
							// into the number sent. The query-parameter click uses the same
							// conversion, so both rows draw from LIFT_QUERY_PARAM_FDZK. data2 must
							// pass isNumeric, not isDigital, and is sent as text.
							TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);

							if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
								TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);

								TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), UIComBack.getInstance().getQueryParameters(data1),
										data2);
							} else if (TcnBoardIF.getInstance().isNumeric(data2)) {
								TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);

								TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParameters(data1), data2);
							}
						}  else if (CMD_SET__PARAMETERS_2 == cmdType) {
							// split(" ") keeps a leading empty token, so an entry that starts with
							// a space yields "" in array[0] and the isEmpty guard stops the send.
							// For an entry such as "12 speed", array[0] is "12" and
							// reqSetParameters receives parameter 12.
							String []array =  data1.split(" ");
							String sliceStatusDataStr = array[0];

							if (!TextUtils.isEmpty(sliceStatusDataStr) && TcnUtility.isDigital(sliceStatusDataStr)) {
								if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
									TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET__PARAMETERS_2 1 data2: " + data2);
									TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(sliceStatusDataStr), data2);
								} else if (TcnBoardIF.getInstance().isNumeric(data2)) {
									TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET__PARAMETERS_2 2 data2: " + data2);
									TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(sliceStatusDataStr), data2);
								}
							}

							TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET__PARAMETERS_2 data1: " + data1 + " data2: " + data2);
						}  else if (CMD_SET__PARAMETERS_3 == cmdType) {

							String []array =  data1.split(" ");
							String sliceStatusDataStr = array[0];

							if (!TextUtils.isEmpty(sliceStatusDataStr) && TcnUtility.isDigital(sliceStatusDataStr)) {
								if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
									TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET__PARAMETERS_3 1 data2: " + data2);
									TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(sliceStatusDataStr), data2);
								} else if (TcnBoardIF.getInstance().isNumeric(data2)) {
									TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET__PARAMETERS_3 2 data2: " + data2);
									TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(sliceStatusDataStr), data2);
								}
							}
							// This toast repeats the guard conditions above. It appears as soon as
							// the request is sent, not when a board reply arrives.
							if (!TextUtils.isEmpty(sliceStatusDataStr) && TcnUtility.isDigital(sliceStatusDataStr) && TcnBoardIF.getInstance().isNumeric(data2)) {
								TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.change_succeeded));
							}
							TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET__PARAMETERS_2 data1: " + data1 + " data2: " + data2);
						} else if (CMD_SET_SLOTNO_SPRING == cmdType) {
							// The single-slot commands use only data1, the typed slot number, and
							// ignore grp. Non-digit input sends nothing but still shows the wait
							// dialog.
							if (TcnBoardIF.getInstance().isDigital(data1)) {
								TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data1));
							}
						} else if (CMD_SET_SLOTNO_BELTS == cmdType) {
							if (TcnBoardIF.getInstance().isDigital(data1)) {
								TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data1));
							}
						} else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
							// The all-slot, test-mode and glass-heat branches read grp only,
							// falling back to -1 when isDigital rejects it.
							if (TcnBoardIF.getInstance().isDigital(grp)) {
								TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
							} else {
								TcnBoardIF.getInstance().reqSpringAllSlot(-1);
							}
						} else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {
							if (TcnBoardIF.getInstance().isDigital(grp)) {
								TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
							} else {
								TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
							}
						} else if (CMD_SET_SLOTNO_SINGLE == cmdType) {
							if (TcnBoardIF.getInstance().isDigital(data1)) {
								TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
							}
						} else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
							if (TcnBoardIF.getInstance().isDigital(data1)) {
								TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
							}
						} else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {
							if (TcnBoardIF.getInstance().isDigital(grp)) {
								TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
							} else {
								TcnBoardIF.getInstance().reqSingleAllSlot(-1);
							}
						} else if (CMD_SET_TEST_MODE == cmdType) {
							// Test mode keeps the wait dialog up far longer than any other
							// command, 3600 against the default of 5.
							showSeconds = 3600;

							if (TcnBoardIF.getInstance().isDigital(grp)) {
								TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
							} else {
								TcnBoardIF.getInstance().reqTestMode(-1);
							}
						} else if (CMD_SET_GLASS_HEAT_OPEN == cmdType) {
							if (TcnBoardIF.getInstance().isDigital(grp)) {
								TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), true);
							} else {
								TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
							}
						} else if (CMD_SET_GLASS_HEAT_CLOSE == cmdType) {
							if (TcnBoardIF.getInstance().isDigital(grp)) {
								TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), false);
							} else {
								TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
							}
						}

						// The dialog shown here is closed early by the matching reply in
						// VendListener. Otherwise it stays for showSeconds.
						if (null != m_OutDialog) {
							m_OutDialog.setShowTime(showSeconds);
							m_OutDialog.show();
						}
					}
				});
		alert.setNegativeButton(getString(R.string.background_backgroound_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		alert.show();
	}

	private void selectData(int type, int which, String[] str) {
		if (which < 0 || null == str || which >= str.length) {
			TcnBoardIF.getInstance().LoggerError(TAG, "selectData" + " which: " + which + " str: " + str);
			return;
		}

	}

	/**
	 * 功能：弹出单选对话框，确认后把选中项写入输入框
	 */
	private void showSelectDialog(final int type, final String title, final EditText editText,
								  final String editTextStr, final String[] str) {
		// A null list returns without opening a dialog or changing the target field.
		if (null == str) {
			return;
		}

		// -1 tells setSingleChoiceItems to leave every item unchecked. Each caller in this class
		// passes an empty editTextStr, so the search is skipped and no item starts checked.
		int selectIndex = -1;
		if (editTextStr != null && editTextStr.length() > 0) {
			for (int M = 0; M < str.length; M++) {
				String tmpSelectStr = str[M];
				// On duplicate entries the first match wins because of the break.
				if (tmpSelectStr.equals(editTextStr)) {
					selectIndex = M;
					break; // 跳出循环
				}
			}
		}

		// The reset happens before the builder is created, so a value left from an earlier dialog
		// never carries into this one.
		singleitem = 0;
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setSingleChoiceItems(str, selectIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				singleitem = item;
			}
		});
		alert.setPositiveButton(getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Writes the chosen text into the caller's EditText. For
						// CMD_TEMP_CONTROL_SELECT it also toggles the heat/cool layout: entries 0
						// and 1 show it and anything else hides it, matching initView.
						editText.setText(str[singleitem]);
						if (CMD_TEMP_CONTROL_SELECT == type) {
							if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(str[singleitem])) {
								menu_lift_set_heat_cool_layout.setVisibility(LinearLayout.VISIBLE);
							} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(str[singleitem])) {
								menu_lift_set_heat_cool_layout.setVisibility(LinearLayout.VISIBLE);
							} else {
								menu_lift_set_heat_cool_layout.setVisibility(LinearLayout.GONE);
							}
						}
					}
				});
		alert.setNegativeButton(getString(R.string.background_backgroound_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		alert.show();
	}

	/**
	 * Receives board events while registered and routes each by m_iEventID. In the branches below,
	 * m_lParam1 carries a status, m_lParam2 a number, m_lParam3 which of a paired control (1 or
	 * 2), and m_lParam4 text to display.
	 */
	private class VendListener implements TcnBoardIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged and dropped before the switch reads its id.
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			switch (cEventInfo.m_iEventID) {
			// For these ids the text in m_lParam4 is toasted as received, and no row or dialog
			// changes.
			case 361:
			case 362:
			case 364:
			case 365:
			case 372:
			case 378:
				// 直接提示驱动返回的信息
				TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, cEventInfo.m_lParam4);
				break;

			// Any m_lParam1 above 0 shows the have-fault text, and 0 or a negative value shows the
			// no-fault text.
			case 340: {
				// 故障状态
				if (cEventInfo.m_lParam1 > 0) {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));
				} else {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));
				}
				break;
			}

			// The success text is written whatever the event's parameters hold.
			case 341: {
				// 清除故障
				menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
				break;
			}

			case 342: {
				// 货道状态
				menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				break;
			}

			// Events 350 to 356 each put m_lParam4 into one slot row and dismiss the wait dialog
			// opened by showSetConfirm. In order they serve spring, belts, spring-all, belts-all,
			// single, double and single-all.
			case 350: {
				menu_lift_set_slot_spring.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			}

			case 351: {
				menu_lift_set_slot_belts.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			}

			case 352: {
				menu_lift_set_slot_spring_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			}

			case 353: {
				menu_lift_set_slot_belts_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			}

			case 354: {
				menu_lift_set_single_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			}

			case 355: {
				menu_lift_set_double_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			}

			case 356: {
				menu_lift_set_single_slot_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			}

			// Status 1 shows m_lParam4, and 2 and 3 show fixed resource strings. -10 dismisses the
			// wait dialog and toasts background_drive_check_seriport. Any other status leaves the
			// row blank, as the click cleared it.
			case 380: {
				if (1 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (2 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				} else if (3 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			case 381: {
				// m_lParam3 picks the row: 1 is the open row and 2 the close row. In either row,
				// status 0 opens the wait dialog, 1 dismisses it, and both update the text. -10
				// dismisses it and toasts instead.
				if (1L == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}

						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
					}
				} else if (2L == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
					}
				}
				break;
			}

			// Events 382 and 383 use the same 0 / 1 / -10 handling for the lift-up and back-home
			// rows.
			case 382: {
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			case 383: {
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1) {

					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			case 384: {
				if (1L == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}

						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
					}
				} else if (2L == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}

						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}

						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
					}
				} else if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			// All three ids update only the temperature-control row, using the same 0 / 1 / -10
			// handling.
			case 385:
			case 386:
			case 387: {
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();
					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			// Event 388 mirrors event 380's status handling for the clear-drive-fault row.
			case 388: {
				if (1 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (2 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				} else if (3 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			case 389: {
				// The number in m_lParam2, not the text in m_lParam4, is shown here.
				menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
				break;
			}

			case 392: {
				// Any non-negative status counts as success. -10 shows the serial-port toast, and
				// other negative values change nothing.
				if (cEventInfo.m_lParam1 >= 0) {
					menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
				} else if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			}

			// Events 393 to 397 share one rule: -10 dismisses the wait dialog and toasts, and any
			// other status shows m_lParam4. In order they serve light steps, the first
			// set-parameter row, factory restore, check light and ship check.
			case 393: {
				if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			}

			case 394: {
				if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					// Only the first set-parameter row is written here. Rows _2 and _3 receive no
					// reply text from this listener.
					menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
				}

				break;
			}

			case 395: {
				if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_restore_factory_value.setButtonDisplayText(cEventInfo.m_lParam4);
				}

				break;
			}

			case 396: {
				if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_check_light.setButtonDisplayText(cEventInfo.m_lParam4);
				}

				break;
			}

			case 397: {
				if (-10 == cEventInfo.m_lParam1) {
					if (null != m_OutDialog) {
						m_OutDialog.dismiss();
					}

					TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
				}

				break;
			}

			case 399: {
				selectLiftParam(cEventInfo.m_lParam2);
				break;
			}

			case 406: {
				if (null != menu_lift_query_drive_version) {
					menu_lift_query_drive_version.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			}

			default:
				break;
			}
		}
	}

	/*****************************************************************************************************
	 * titlebar 监听
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		@Override
		public void onClick(View view, int buttonType) {
			// Other titlebar button types are ignored.
			if (1 == buttonType) {
				MenuSettingsFDZKActivity.this.finish();
			}
		}
	}

	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
		@Override
		public void onClick(View view, int buttonType) {
			// A null view is dropped before its id is read.
			if (null == view) {
				return;
			}
			// When TcnUtilityUI.isFastClick() reports true, the click is dropped before any
			// request or dialog.
			if (TcnUtilityUI.isFastClick()) {
				return;
			}
			// These stay empty for the whole method and are passed as the grp argument, and as
			// data1 for factory restore, to every showSetConfirm call below.
			String grpNumber = "";
			String grpNumberStr = "";

			// Dispatches on the row's view id. buttonType 0 sends or confirms the row's action,
			// and 3 or 4 opens a picker that fills one of the row's edit fields.
			int id = view.getId();
			if (R.id.menu_lift_query_fault == id) {
				if (buttonType == 0) {
					TcnBoardIF.getInstance().reqQueryFaults();
				}
			} else if (R.id.menu_lift_clear_fault == id) {
				if (buttonType == 0) {
					TcnBoardIF.getInstance().reqClearFaults();
				}
			} else if (R.id.menu_lift_query_drive_fault == id) {
				if (buttonType == 0) {
					// The display is cleared before the request, so any text seen afterwards comes
					// from the event 380 reply.
					menu_lift_query_drive_fault.setButtonDisplayText("");
					TcnBoardIF.getInstance().reqQueryStatus(-1);
				}
			} else if (R.id.menu_lift_clear_drive_fault == id) {
				if (buttonType == 0) {
					menu_lift_clear_drive_fault.setButtonDisplayText("");
					TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
				}
			} else if (R.id.menu_lift_ship_check == id) {
				if (buttonType == 0) {
					menu_lift_ship_check.setButtonDisplayText("");
					TcnBoardIF.getInstance().reqDetectShip(-1);
				} else if (3 == buttonType) {
					// The picker writes a group-list entry into this row's first edit field. The
					// buttonType 0 path sends reqDetectShip(-1) and does not read that field.
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
							menu_lift_ship_check.getButtonEdit(), "", UIComBack.getInstance().getGroupListHanBaoShow());
				}
			} else if (R.id.menu_lift_check_light == id) {
				if (buttonType == 0) {
					menu_lift_check_light.setButtonDisplayText("");
					// The direction picked into the second edit field is required and is sent to
					// reqDetectLight as text.
					String GroupText = menu_lift_check_light.getButtonEditTextSecond();
					if (null == GroupText || GroupText.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_lift_tips_select_check_direction));
						return;
					}
					TcnBoardIF.getInstance().reqDetectLight(-1, GroupText);
				} else if (4 == buttonType) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_cabinetno_floor),
							menu_lift_check_light.getButtonEditSecond(), "", TcnBoardIF.getInstance().getCheckLightSelectData());
				}
			} else if (R.id.menu_lift_back_home == id) {
				if (buttonType == 0) {
					menu_lift_back_home.setButtonDisplayText("");
					TcnBoardIF.getInstance().reqBackHome(-1);

				}
			} else if (R.id.menu_lift_up == id) {
				if (buttonType == 0) {
					menu_lift_up.setButtonDisplayText("");
					String floorStr = menu_lift_up.getButtonEditTextSecond();
					if (null == floorStr || floorStr.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_lift_tips_select_floor_no));
						return;
					}

					// Range entries are cut to the text before the first "~" and trimmed before
					// parsing. For example, "3 ~ 4" becomes "3", sending reqLifterUp(-1, 3). Other
					// entries are parsed whole.
					if (floorStr.contains("~")) {
						floorStr = floorStr.substring(0, floorStr.indexOf("~")).trim();
						TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(floorStr));
					} else {
						TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(floorStr));
					}

				} else if (4 == buttonType) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
							menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
				}
			} else if (R.id.menu_lift_cargo_door_open == id) {
				if (buttonType == 0) {
					menu_lift_cargo_door_open.setButtonDisplayText("");
					TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
				}
			} else if (R.id.menu_lift_cargo_door_close == id) {
				if (buttonType == 0) {
					menu_lift_cargo_door_close.setButtonDisplayText("");
					TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
				}
			} else if (R.id.menu_lift_clapboard_open == id) {
				if (buttonType == 0) {
					menu_lift_clapboard_open.setButtonDisplayText("");
					TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
				}
			} else if (R.id.menu_lift_clapboard_close == id) {
				if (buttonType == 0) {
					menu_lift_clapboard_close.setButtonDisplayText("");
					TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
				}
			} else if (R.id.menu_lift_set_heat_cool == id) {
				if (buttonType == 0) {
					menu_spr_set_heat_cool.setButtonDisplayText("");
					// The action comes from the text in the second edit field. Text that matches
					// none of the three entries sends nothing.
					String SelectStr = menu_spr_set_heat_cool.getButtonEditTextSecond();
					if (null == SelectStr || SelectStr.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_lift_tips_select_control_action));
						return;
					} else {
						if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(SelectStr)) {
							String temp = menu_lift_set_heat_cool_temp.getText().toString();
							if (TcnBoardIF.getInstance().isNumeric(temp)) {
								// The temperature must parse between -20 and 60 inclusive: -20 and
								// 60 pass, while -21 or 61 are rejected with a toast.
								if(Integer.parseInt(temp) < -20) {
									TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, "温度值太小");
									return;
								} else if (Integer.parseInt(temp) > 60) {
									TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, "温度值太大");
									return;
								}
							} else {
								TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, "请填入温度值");
								return;
							}

							String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
							// A start or end time that isDigital rejects is replaced with "-1"
							// before parsing, so blank times still send a request.
							if (!TcnBoardIF.getInstance().isDigital(startTime)) {
								startTime = "-1";
							}

							String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(endTime)) {
								endTime = "-1";
							}

							TcnBoardIF.getInstance().LoggerDebug(TAG, "setConfigRfgHeat temp: " + temp + " startTime: " + startTime + " endTime: " + endTime);

							TcnBoardIF.getInstance().reqOpenCool(-1, Integer.parseInt(temp), Integer.parseInt(startTime), Integer.parseInt(endTime));

						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(SelectStr)) {
							String temp = menu_lift_set_heat_cool_temp.getText().toString();
							if (TcnBoardIF.getInstance().isNumeric(temp)) {
								if(Integer.parseInt(temp) < -20) {
									TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, "温度值太小");
									return;
								} else if (Integer.parseInt(temp) > 60) {
									TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, "温度值太大");
									return;
								}
							} else {
								TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, "请填入温度值");
								return;
							}

							String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(startTime)) {
								startTime = "-1";
							}

							String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(endTime)) {
								endTime = "-1";
							}

							// The heating entry uses the same checks and time defaults as the
							// cooling entry above and differs only in calling reqHeat.
							TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(temp), Integer.parseInt(startTime), Integer.parseInt(endTime));
						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(SelectStr)) {
							TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
						}
					}
				} else if (4 == buttonType) {
					showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action),
							menu_spr_set_heat_cool.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
				}
			} else if (R.id.menu_lift_temper_control == id) {
				if (buttonType == 0) {
					menu_lift_temper_control.setButtonDisplayText("");
					// The temperature-control row has no -20 to 60 range check. For entry 1 the
					// start time is required and a toast stops the click, while for entry 0 both
					// times fall back to -1.
					String SelectStr = menu_lift_temper_control.getButtonEditTextSecond();
					if (null == SelectStr || SelectStr.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_lift_tips_select_control_action));
						return;
					} else {
						if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(SelectStr)) {
							String temp = menu_lift_set_heat_cool_temp.getText().toString();
							if (!TcnBoardIF.getInstance().isNumeric(temp)) {
								TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, "请填入温度值");
								return;
							}

							String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(startTime)) {
								startTime = "-1";
							}

							String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(endTime)) {
								endTime = "-1";
							}

							TcnBoardIF.getInstance().reqOpenCool(-1, Integer.parseInt(temp), Integer.parseInt(startTime), Integer.parseInt(endTime));
						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(SelectStr)) {
							String temp = menu_lift_set_heat_cool_temp.getText().toString();
							if (!TcnBoardIF.getInstance().isNumeric(temp)) {
								TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, "请填入温度值");
								return;
							}

							String startTime = menu_lift_set_heat_cool_start_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(startTime)) {
								TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, "请填入加热开始时间");
								return;
							}

							String endTime = menu_lift_set_heat_cool_end_time.getText().toString();
							if (!TcnBoardIF.getInstance().isDigital(endTime)) {
								endTime = "-1";
							}

							TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(temp), Integer.parseInt(startTime), Integer.parseInt(endTime));
						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(SelectStr)) {
							TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
						}
					}
				} else if (4 == buttonType) {
					showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action),
							menu_lift_temper_control.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
				}
			} else if (R.id.menu_lift_restore_factory_value == id) {
				if (buttonType == 0) {
					// The factory reset asks for confirmation before it sends anything, and no
					// input from the row is read.
					showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, grpNumber, grpNumberStr, "");
				}
			} else if (R.id.menu_lift_set_id == id) {
				if (buttonType == 0) {
					menu_lift_set_id.setButtonDisplayText("");
					// The group number picked through buttonType 4 is required here. It becomes
					// data1, and the board id is parsed from it in showSetConfirm.
					String set_id_value = menu_lift_set_id.getButtonEditTextSecond();
					if (null == set_id_value || set_id_value.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_lift_tips_select_group_no));
					} else {
						showSetConfirm(CMD_SET_LIFT_ID, grpNumber, set_id_value, "");
					}
				} else if (4 == buttonType) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_group_no),
							menu_lift_set_id.getButtonEditSecond(), "", TcnBoardIF.getInstance().getBoardGroupNumberArr());
				}
			} else if (R.id.menu_lift_light_steps == id) {
				if (buttonType == 0) {
					menu_lift_light_steps.setButtonDisplayText("");
					String light_steps_commendStr = menu_lift_light_steps.getButtonEditInputText();
					if (null == light_steps_commendStr || light_steps_commendStr.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this,
								getString(R.string.background_lift_tips_set_value_canont_empty));
					} else {
						showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, grpNumber, light_steps_commendStr, "");
					}
				}
			} else if (R.id.menu_lift_query_param == id) {
				if (buttonType == 0) {
					menu_lift_query_param.setButtonDisplayText("");
					// The chosen label is converted by getQueryParameters and sent at once, with
					// no confirm dialog. The reply lands through event 389 or 399.
					String commen_param_commendStr = menu_lift_query_param.getButtonEditTextSecond();
					if (null == commen_param_commendStr || commen_param_commendStr.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this,
								getString(R.string.background_lift_tips_select_query_parameters));
					} else {
						TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(commen_param_commendStr));
					}
				} else if (4 == buttonType) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
							menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_FDZK);
				}
			} else if (R.id.menu_lift_query_param_2 == id) {
				if (buttonType == 0) {
					menu_lift_query_param_2.setButtonDisplayText("");
					String commen_param_commendStr = menu_lift_query_param_2.getButtonEditTextSecond();
					if (null == commen_param_commendStr || commen_param_commendStr.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this,
								getString(R.string.background_lift_tips_select_query_parameters));
					} else {
						// The parameter number is the first space-separated token of the entry. If
						// that token is empty or not digits, nothing is sent and no toast appears.
						String []array =  commen_param_commendStr.split(" ");
						String sliceStatusDataStr = array[0];

						if (!TextUtils.isEmpty(sliceStatusDataStr) && TcnUtility.isDigital(sliceStatusDataStr)) {
							TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(sliceStatusDataStr));
						}
					}
				} else if (4 == buttonType) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
							menu_lift_query_param_2.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_FDZK_2);
				}
			} else if (R.id.menu_lift_set_param_select == id) {
				if (buttonType == 0) {
					menu_lift_set_param_select.setButtonDisplayText("");
					String set_param_select_commendStr = menu_lift_set_param_select.getButtonEditTextSecond();
					if (null == set_param_select_commendStr || set_param_select_commendStr.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this,
								getString(R.string.background_lift_tips_select_set_parameters));
					} else {
						// The value passes only an emptiness check here. showSetConfirm applies
						// isNumeric before sending.
						String set_param_select_value = menu_lift_set_param_select.getButtonEditInputText();
						if (null == set_param_select_value || set_param_select_value.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this,
									getString(R.string.background_lift_tips_set_value_canont_empty));
						} else {
							showSetConfirm(CMD_SET_PARAMETERS, grpNumber, set_param_select_commendStr, set_param_select_value);
						}
					}
				} else if (4 == buttonType) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
							menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_FDZK);
				}
			} else if (R.id.menu_lift_set_param_select_2 == id) {
				if (buttonType == 0) {
					menu_lift_set_param_select_2.setButtonDisplayText("");
					String set_param_select_commendStr = menu_lift_set_param_select_2.getButtonEditTextSecond();
					if (null == set_param_select_commendStr || set_param_select_commendStr.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this,
								getString(R.string.background_lift_tips_select_set_parameters));
					} else {
						String set_param_select_value = menu_lift_set_param_select_2.getButtonEditInputText();
						if (null == set_param_select_value || set_param_select_value.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this,
									getString(R.string.background_lift_tips_set_value_canont_empty));
						} else {
							showSetConfirm(CMD_SET__PARAMETERS_2, grpNumber, set_param_select_commendStr, set_param_select_value);
						}
					}
				} else if (4 == buttonType) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
							menu_lift_set_param_select_2.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_FDZK_2);
				}
			} else if (R.id.menu_lift_set_param_select_3 == id) {
				if (buttonType == 0) {
					menu_lift_set_param_select_3.setButtonDisplayText("");
					String set_param_select_commendStr = menu_lift_set_param_select_3.getButtonEditTextSecond();
					if (null == set_param_select_commendStr || set_param_select_commendStr.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this,
								getString(R.string.background_lift_tips_select_set_parameters));
					} else {
						String set_param_select_value = menu_lift_set_param_select_3.getButtonEditInputText();
						if (null == set_param_select_value || set_param_select_value.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this,
									getString(R.string.background_lift_tips_set_value_canont_empty));
						} else {
							showSetConfirm(CMD_SET__PARAMETERS_3, grpNumber, set_param_select_commendStr, set_param_select_value);
						}
					}
				} else if (4 == buttonType) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
							menu_lift_set_param_select_3.getButtonEditSecond(), "", TcnConstantLift.LIFT_SET_TEMP_PARAM_FDZK);
				}
			} else if (R.id.menu_lift_set_slot_spring == id) {
				if (buttonType == 0) {
					menu_lift_set_slot_spring.setButtonDisplayText("");
					// The slot number passes only an emptiness check here. showSetConfirm checks
					// isDigital before sending.
					String slot_spr_value = menu_lift_set_slot_spring.getButtonEditInputText();
					if (null == slot_spr_value || slot_spr_value.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_tips_input_slotno));
					} else {
						showSetConfirm(CMD_SET_SLOTNO_SPRING, grpNumber, slot_spr_value, "");
					}
				}
			} else if (R.id.menu_lift_set_slot_belts == id) {
				if (buttonType == 0) {
					menu_lift_set_slot_belts.setButtonDisplayText("");
					String slot_belts_value = menu_lift_set_slot_belts.getButtonEditInputText();
					if (null == slot_belts_value || slot_belts_value.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_tips_input_slotno));
					} else {
						showSetConfirm(CMD_SET_SLOTNO_BELTS, grpNumber, slot_belts_value, "");
					}
				}
			} else if (R.id.menu_lift_set_slot_spring_all == id) {
				if (buttonType == 0) {
					menu_lift_set_slot_spring_all.setButtonDisplayText("");
					// These rows go straight to confirmation with empty data, because their
					// branches read only the group.
					showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, grpNumber, "", "");
				}
			} else if (R.id.menu_lift_set_slot_belts_all == id) {
				if (buttonType == 0) {
					menu_lift_set_slot_belts_all.setButtonDisplayText("");
					showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, grpNumber, "", "");
				}
			} else if (R.id.menu_lift_set_single_slot == id) {
				if (buttonType == 0) {
					menu_lift_set_single_slot.setButtonDisplayText("");
					String slot_single_value = menu_lift_set_single_slot.getButtonEditInputText();
					if (null == slot_single_value || slot_single_value.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_tips_input_slotno));
					} else {
						showSetConfirm(CMD_SET_SLOTNO_SINGLE, grpNumber, slot_single_value, "");
					}
				}
			} else if (R.id.menu_lift_set_double_slot == id) {
				if (buttonType == 0) {
					menu_lift_set_double_slot.setButtonDisplayText("");
					String slot_single_value = menu_lift_set_double_slot.getButtonEditInputText();
					if (null == slot_single_value || slot_single_value.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_tips_input_slotno));
					} else {
						showSetConfirm(CMD_SET_SLOTNO_DOUBLE, grpNumber, slot_single_value, "");
					}
				}
			} else if (R.id.menu_lift_set_single_slot_all == id) {
				if (buttonType == 0) {
					menu_lift_set_single_slot_all.setButtonDisplayText("");
					showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, grpNumber, "", "");
				}
			} else if (R.id.menu_lift_query_slot == id) {
				if (buttonType == 0) {
					// Input that Integer.valueOf cannot parse, such as "12a", gets the same toast
					// as empty input. The display is not cleared, so the previous reply stays
					// visible until event 342 replaces it.
					String Slot = menu_lift_query_slot.getButtonEditInputText();
					if (null != Slot && Slot.length() >= 1) {
						try {
							TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(Slot));
						} catch (NumberFormatException e) {
							TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_tips_input_slotno));
						}
					} else {
						TcnUtilityUI.getToast(MenuSettingsFDZKActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}
				}
			} else if (R.id.menu_lift_set_glass_heat_open == id) {
				if (buttonType == 0) {
					menu_lift_set_glass_heat_open.setButtonDisplayText("");
					// Glass heat on and off share one confirm path, differing only in the boolean
					// passed to reqSetGlassHeatEnable.
					showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, grpNumber, "", "");
				}
			} else if (R.id.menu_lift_set_glass_heat_close == id) {
				if (buttonType == 0) {
					menu_lift_set_glass_heat_close.setButtonDisplayText("");
					showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, grpNumber, "", "");
				}
			} else if (R.id.menu_lift_query_drive_version == id) {
				if (buttonType == 0) {
					menu_lift_query_drive_version.setButtonDisplayText("");
					// The version query passes a fixed argument of 31 rather than the -1 other
					// requests use. The reply arrives as event 406.
					TcnBoardIF.getInstance().reqQueryDriverVersion(31);
				}
			}
		}
	}
}
