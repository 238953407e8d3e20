/*
 * Builds a service screen that sends lift, door, clapboard, temperature, parameter and slot
 * requests to the board through the TcnBoardIF singleton. Every row is a composite button, and one
 * shared click listener handles them all: it checks the row's picker and input text, then either
 * sends a request at once or, for writes such as factory reset, ID, pulse count and parameters,
 * first asks for confirmation. Replies arrive later as vend events. The vend listener routes each
 * one by event id to the row that shows the result and to the shared wait dialog. When
 * isMutiGrpHefanZp is false, -1 is sent as the cabinet id.
 */
package com.tallanor.bcomm.fdzp;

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
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Activity holding one field per settings row. The vend listener is registered only between
 * onResume and onPause, so board replies that arrive while the screen is in the background never
 * reach these rows.
 */
public class MenuSettingsHefanZpActivity extends ActivityBase{
	private static final String TAG = "MenuSettingsHefanZpActivity";
	/**
	 * Local command codes. showSetConfirm uses them to pick the request it sends on confirm, and
	 * CMD_TEMP_CONTROL_SELECT tags the picker whose choice also toggles the temperature layout.
	 * They only need to differ from each other and from the -1 that untagged pickers pass.
	 */
	private static final int CMD_SET_LIFT_RESTORE_FACTORY 			= 50;			//恢复出厂设置
	private static final int CMD_SET_LIFT_ID 						= 51;			//设置电机ID命令
	private static final int CMD_SET_LIFT_LIGHT_OUT_STEPS 			= 52;			//设置脉冲数
	private static final int CMD_SET_PARAMETERS 					= 53;			//设置参数
	private static final int CMD_SET__PARAMETERS_3     				= 67;			//设置温控参数
	private static final int CMD_TEMP_CONTROL_SELECT 	 	= 63;			//温度控制模式选择
	/**
	 * Index of the option last tapped in the open single-choice picker. It is shared by every
	 * picker, reset to 0 each time one opens, and read when Ensure is pressed.
	 */
	private int singleitem = 0;
	
	/**
	 * Title bar whose back button closes the screen. It is wired in initView and released in
	 * onDestroy.
	 */
	private Titlebar 				m_Titlebar 								= null;
	
	/**
	 * Composite rows. Each row exposes a first edit (read with getButtonEditText, used as the
	 * cabinet label), a second edit (getButtonEditTextSecond, used for floor, action, group or
	 * parameter), a free input (getButtonEditInputText) and a display line that shows the board's
	 * reply.
	 */
	private ButtonEditSelectD 		menu_lift_clear_fault 					= null;
	private ButtonEditSelectD 		menu_lift_query_fault 					= null;
	private ButtonEditSelectD 		menu_lift_clear_drive_fault 			= null;
	private ButtonEditSelectD 		menu_lift_query_drive_fault 			= null;
	private ButtonEditSelectD 		menu_lift_ship_check 					= null;
	private ButtonEditSelectD 		menu_lift_up 							= null;
	private ButtonEditSelectD 		menu_lift_cargo_door_open 				= null;
	private ButtonEditSelectD 		menu_lift_cargo_door_close 				= null;
	private ButtonEditSelectD 		menu_lift_clapboard_open 				= null;
	private ButtonEditSelectD 		menu_lift_clapboard_close 				= null;

	/**
	 * Two rows share the same three temperature fields below. The temper-control row stays visible
	 * only in one lift mode, while the heat/cool row is always set up and adds a -20..60 range
	 * check before it sends.
	 */
	private ButtonEditSelectD 		menu_lift_temper_control 				= null;
	private ButtonEditSelectD 		menu_spr_set_heat_cool 					= null;

	private ButtonEditSelectD 		menu_lift_restore_factory_value 		= null;
	private ButtonEditSelectD 		menu_lift_set_id 						= null;
	private ButtonEditSelectD 		menu_lift_light_steps 					= null;
	private ButtonEditSelectD 		menu_lift_query_param 					= null;
	private ButtonEditSelectD 		menu_lift_set_param_select 				= null;
	private ButtonEditSelectD 		menu_lift_query_param_3 				= null;
	private ButtonEditSelectD 		menu_lift_set_param_select_3 			= null;
	/**
	 * Slot-status row. It takes a typed slot number and needs no cabinet choice.
	 */
	private ButtonEditSelectD 		menu_lift_query_slot 					= null;
	/**
	 * Toggle that persists its state under the preference key "ZPTestSlot". Nothing else on this
	 * screen reads that key.
	 */
	private ButtonSwitch 	 		menu_test_slot_switch 					= null;
	
	/**
	 * Container for the temperature, start time and end time fields. It is shown while the
	 * heat/cool choice is the first or second option and hidden for the third.
	 */
	private LinearLayout 			menu_lift_set_heat_cool_layout 			= null;
	/**
	 * Wrappers around the start and end time fields. They are hidden as a pair when
	 * isGroupListAllMuti is true.
	 */
	private LinearLayout 			menu_lift_start_time_layout 			= null;
	private LinearLayout 			menu_lift_end_time_layout 				= null;
	
	/**
	 * Temperature, start time and end time inputs. They are prefilled from the board's current
	 * values and read by both temperature rows when a cool or heat action is sent.
	 */
	private EditText 				menu_lift_set_heat_cool_temp 			= null;
	private EditText 				menu_lift_set_heat_cool_start_time 		= null;
	private EditText 				menu_lift_set_heat_cool_end_time 		= null;
	
	/**
	 * Single wait dialog shared by all rows. setDialogShow and showSetConfirm reset its show time
	 * each time it appears, and reply events with status 1 or -10 dismiss it.
	 */
	private OutDialog 				m_OutDialog 							= null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_menu_settings_layout_lift_hefan_zp);
		
		TcnBoardIF.getInstance().LoggerDebug(TAG,"MenuSettingsHefanZpActivity onCreate()");

		initView();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != m_Titlebar) {
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}

		// This is the only row whose plain View click listener is also cleared; every other row
		// only has removeButtonListener called on it.
		if(null != menu_lift_clear_drive_fault) {
			menu_lift_clear_drive_fault.removeButtonListener();
			menu_lift_clear_drive_fault.setOnClickListener(null);
			menu_lift_clear_drive_fault = null;
		}
		
		// deInit is called before the reference is dropped; the later assignment of null to
		// m_OutDialog repeats that drop.
		if(null != m_OutDialog) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
		
		if(null != menu_lift_query_drive_fault) {
			menu_lift_query_drive_fault.removeButtonListener();
			menu_lift_query_drive_fault = null;
		}
		
		if(null != menu_lift_clear_fault) {
			menu_lift_clear_fault.removeButtonListener();
			menu_lift_clear_fault = null;
		}
		
		if(null != menu_lift_query_fault) {
			menu_lift_query_fault.removeButtonListener();
			menu_lift_query_fault = null;
		}
		
		
		if(null != menu_lift_ship_check) {
			menu_lift_ship_check.removeButtonListener();
			menu_lift_ship_check = null;
		}
		
		if(null != menu_lift_up) {
			menu_lift_up.removeButtonListener();
			menu_lift_up = null;
		}
		
		if(null != menu_lift_cargo_door_open) {
			menu_lift_cargo_door_open.removeButtonListener();
			menu_lift_cargo_door_open = null;
		}
		
		if(null != menu_lift_cargo_door_close) {
			menu_lift_cargo_door_close.removeButtonListener();
			menu_lift_cargo_door_close = null;
		}
		
		if(null != menu_lift_clapboard_open) {
			menu_lift_clapboard_open.removeButtonListener();
			menu_lift_clapboard_open = null;
		}
		
		if(null != menu_lift_clapboard_close) {
			menu_lift_clapboard_close.removeButtonListener();
			menu_lift_clapboard_close = null;
		}
		
		if(null != menu_spr_set_heat_cool) {
			menu_spr_set_heat_cool.removeButtonListener();
			menu_spr_set_heat_cool = null;
		}
		
		if(null != menu_lift_temper_control) {
			menu_lift_temper_control.removeButtonListener();
			menu_lift_temper_control = null;
		}
		
		if(null != menu_lift_restore_factory_value) {
			menu_lift_restore_factory_value.removeButtonListener();
			menu_lift_restore_factory_value = null;
		}
		
		if(null != menu_lift_set_id) {
			menu_lift_set_id.removeButtonListener();
			menu_lift_set_id = null;
		}
		
		if(null != menu_lift_light_steps) {
			menu_lift_light_steps.removeButtonListener();
			menu_lift_light_steps = null;
		}
		
		if(null != menu_lift_query_param) {
			menu_lift_query_param.removeButtonListener();
			menu_lift_query_param = null;
		}
		
		
		if(null != menu_lift_set_param_select) {
			menu_lift_set_param_select.removeButtonListener();
			menu_lift_set_param_select = null;
		}
		
		if (null != menu_lift_query_slot) {
			menu_lift_query_slot.removeButtonListener();
			menu_lift_query_slot = null;
		}
		m_OutDialog	= null;
		// The inner listener instances hold an implicit reference to the activity, so they are
		// nulled last, after every widget has let go of them.
		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;
		m_vendListener = null;
	}

	
	/**
	 * Looks up each row in the inflated layout, picks its button type from the cabinet mode, and
	 * attaches the shared click listener. Most rows are null-checked, so a layout that lacks them
	 * is skipped. The heat/cool layout and the three temperature edits are used without a check,
	 * so the layout must contain them.
	 */
	private void initView() {
		// The dialog is built only once per activity. The show time set here is a starting value,
		// since setDialogShow and showSetConfirm overwrite it before each display.
		if(m_OutDialog == null) {
			m_OutDialog = new OutDialog(MenuSettingsHefanZpActivity.this, "", getString(R.string.background_drive_setting));
			m_OutDialog.setShowTime(10 * 1000);
		}

		m_Titlebar = (Titlebar)findViewById(R.id.menu_setttings_titlebar);
		if(m_Titlebar != null){
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings);
			// The back click reaches MenuSetTitleBarListener, which finishes the activity.
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}

		menu_lift_query_fault = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_fault);
		if(null != menu_lift_query_fault) {
			menu_lift_query_fault.setButtonType(2);
			menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
			menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_clear_fault = (ButtonEditSelectD)findViewById(R.id.menu_lift_clear_fault);
		if(null != menu_lift_clear_fault) {
			menu_lift_clear_fault.setButtonType(2);
			menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
			menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_test_slot_switch = (ButtonSwitch)findViewById(R.id.menu_test_slot_switch);
		if (null != menu_test_slot_switch) {
			menu_test_slot_switch.setButtonName(R.string.background_switch_test_slot_time);
			// The switch writes its new state straight to shared preferences on every toggle. No
			// request goes to the board from here.
			menu_test_slot_switch.setButtonListener(new ButtonSwitch.ButtonListener() {
				@Override
				public void onSwitched(View v, boolean state) {
					TcnShareUseData.getInstance().setOtherDataBoolen("ZPTestSlot", state);
				}
			});
			menu_test_slot_switch.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
			// Restores the saved state, defaulting to false when the key has never been written.
			menu_test_slot_switch.setSwitchState(TcnShareUseData.getInstance().getOtherDataBoolen("ZPTestSlot", false));
		}
		
		menu_lift_query_drive_fault = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_drive_fault);
		if(null != menu_lift_query_drive_fault) {
			// Rows that must name a cabinet get the alternate button type when isMutiGrpHefanZp is
			// true. This matches the click handler, which only then reads and checks a cabinet
			// label from the row's first edit.
			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_query_drive_fault.setButtonType(4);
			}else {
				menu_lift_query_drive_fault.setButtonType(2);
			}
			menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
			menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_clear_drive_fault = (ButtonEditSelectD)findViewById(R.id.menu_lift_clear_drive_fault);
		if(null != menu_lift_clear_drive_fault) {
			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_clear_drive_fault.setButtonType(4);
			}else {
				menu_lift_clear_drive_fault.setButtonType(2);
			}

			menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
			menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
			menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_ship_check = (ButtonEditSelectD)findViewById(R.id.menu_lift_ship_check);
		if(null != menu_lift_ship_check) {
			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_ship_check.setButtonType(4);
			}else {
				menu_lift_ship_check.setButtonType(2);
			}

			menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
			menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
			menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");
			menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
		}
		
		// The lift-up row always needs a floor from its second edit, so its two types (6 and 5)
		// differ from the single-picker rows (4 and 2).
		menu_lift_up = (ButtonEditSelectD)findViewById(R.id.menu_lift_up);
		if(null != menu_lift_up) {
			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_up.setButtonType(6);
			}else {
				menu_lift_up.setButtonType(5);
			}

			menu_lift_up.setButtonQueryText(getString(R.string.background_lift_up));
			menu_lift_up.setButtonQueryTextColor("#ffffff");
			menu_lift_up.setButtonDisplayTextColor("#4e5d72");
			menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_up.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_cargo_door_open = (ButtonEditSelectD)findViewById(R.id.menu_lift_cargo_door_open);
		if(null != menu_lift_cargo_door_open) {
			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_cargo_door_open.setButtonType(4);
			}else {
				menu_lift_cargo_door_open.setButtonType(2);
			}

			menu_lift_cargo_door_open.setButtonName(getString(R.string.background_base_open_qhm));
			menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_coffee_open));
			menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
			menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_cargo_door_close = (ButtonEditSelectD)findViewById(R.id.menu_lift_cargo_door_close);
		if(null != menu_lift_cargo_door_close) {
			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_cargo_door_close.setButtonType(4);
			}else {
				menu_lift_cargo_door_close.setButtonType(2);
			}

			menu_lift_cargo_door_close.setButtonName(getString(R.string.background_base_open_qhm));
			menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_coffee_close));
			menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");
			menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_clapboard_open = (ButtonEditSelectD)findViewById(R.id.menu_lift_clapboard_open);
		if(null != menu_lift_clapboard_open) {
			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_clapboard_open.setButtonType(4);
			}else {
				menu_lift_clapboard_open.setButtonType(2);
			}

			menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_micoven_control));
			menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_stop_micoven));
			menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_clapboard_close = (ButtonEditSelectD)findViewById(R.id.menu_lift_clapboard_close);
		if(null != menu_lift_clapboard_close) {
			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_clapboard_close.setButtonType(4);
			}else {
				menu_lift_clapboard_close.setButtonType(2);
			}

			menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_micoven_control));
			menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_heat_30s));
			menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_temper_control = (ButtonEditSelectD)findViewById(R.id.menu_lift_temper_control);
		if(null != menu_lift_temper_control) {

			// Both branches pick the same type from the cabinet mode. What the lift-mode check
			// really decides is visibility: the row stays shown only when getLiftMode equals
			// LIFT_MODE[6], and is hidden otherwise.
			if(TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6])){
				menu_lift_temper_control.setButtonType(UIComBack.getInstance().isMutiGrpHefanZp() ? 6 : 5);
			}else{
				if(UIComBack.getInstance().isMutiGrpHefanZp()) {
					menu_lift_temper_control.setButtonType(6);
				}else {
					menu_lift_temper_control.setButtonType(5);
				}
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

		// The heat/cool row is set up in every lift mode. Its second edit holds one of the three
		// HEAT_COOL_OFF_SWITCH_SELECT options, which the click handler compares against.
		menu_spr_set_heat_cool = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_heat_cool);
		if(null != menu_spr_set_heat_cool) {

			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_spr_set_heat_cool.setButtonType(6);
			}else {
				menu_spr_set_heat_cool.setButtonType(5);
			}
			menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
			menu_spr_set_heat_cool.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");
			menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");
			menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);
		}
		
		// Visibility set here from the lift mode is provisional. The getTempControl block below
		// runs later and overrides it, so the current control state decides what is finally shown.
		menu_lift_set_heat_cool_layout = (LinearLayout)findViewById(R.id.menu_lift_set_heat_cool_layout);
		if(TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6])){
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
		}else{
			menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
		}

		menu_lift_start_time_layout	 = (LinearLayout)findViewById(R.id.menu_lift_start_time_layout);
		menu_lift_end_time_layout    = (LinearLayout)findViewById(R.id.menu_lift_end_time_layout);
		
		menu_lift_set_heat_cool_temp 		= (EditText)findViewById(R.id.menu_lift_set_heat_cool_temp);
		menu_lift_set_heat_cool_temp.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		// The fields are prefilled with the board's stored temperature and times as text, so
		// pressing Send without edits repeats the current setting.
		menu_lift_set_heat_cool_temp.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));
		menu_lift_set_heat_cool_start_time 	= (EditText)findViewById(R.id.menu_lift_set_heat_cool_start_time);
		menu_lift_set_heat_cool_start_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		menu_lift_set_heat_cool_start_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));
		menu_lift_set_heat_cool_end_time 	= (EditText)findViewById(R.id.menu_lift_set_heat_cool_end_time);
		menu_lift_set_heat_cool_end_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		menu_lift_set_heat_cool_end_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));
		
		// Maps the board's control state onto the picker: 1 selects option [0] and shows the
		// fields, 2 selects option [1] and shows them, and any other value selects option [2] and
		// hides them. This is the same mapping the picker and the click handler use.
		if(TcnBoardIF.getInstance().getTempControl() == 1){
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]);
		}else if(TcnBoardIF.getInstance().getTempControl() == 2){
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]);
		}else{
			menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]);
		}


		// The start and end time wrappers are hidden as a pair, but their edits still exist. The
		// click handler still reads their text and falls back to -1 when it is not digits.
		if(UIComBack.getInstance().isGroupListAllMuti()){
			if(null != menu_lift_start_time_layout){
				menu_lift_start_time_layout.setVisibility(View.GONE);
			}
			if(null !=  menu_lift_end_time_layout){
				menu_lift_end_time_layout.setVisibility(View.GONE);
			}
		}
		
		
		// Only the cabinet choice is read from this row. The reset itself goes through
		// showSetConfirm, so the board is never touched without a second tap.
		menu_lift_restore_factory_value = (ButtonEditSelectD)findViewById(R.id.menu_lift_restore_factory_value);
		if(null != menu_lift_restore_factory_value) {
			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_restore_factory_value.setButtonType(4);
			}else {
				menu_lift_restore_factory_value.setButtonType(2);
			}

			menu_lift_restore_factory_value.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_restore_factory_value.setButtonName(getString(R.string.background_lift_restore_factory_value));
			menu_lift_restore_factory_value.setButtonQueryText(getString(R.string.background_lift_restore_factory));
			menu_lift_restore_factory_value.setButtonQueryTextColor("#ffffff");
			menu_lift_restore_factory_value.setButtonDisplayTextColor("#4e5d72");
			menu_lift_restore_factory_value.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_restore_factory_value.setButtonListener(m_ButtonEditClickListener);
		}
		
		// The second edit is filled from getBoardGroupNumberArr through the picker, and its text
		// becomes data1 for CMD_SET_LIFT_ID.
		menu_lift_set_id = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_id);
		if(null != menu_lift_set_id) {

			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_set_id.setButtonType(6);
			}else {
				menu_lift_set_id.setButtonType(5);
			}
			menu_lift_set_id.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			// 设置电机ID
			menu_lift_set_id.setButtonName(getString(R.string.background_lift_set_id));
			menu_lift_set_id.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_id.setButtonQueryTextColor("#ffffff");
			menu_lift_set_id.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_id.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_id.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_light_steps = (ButtonEditSelectD)findViewById(R.id.menu_lift_light_steps);
		if(null != menu_lift_light_steps) {

			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				// This row uses the free numeric input for the pulse count, hence types 7 and 3
				// rather than the picker-only pairs. With TYPE_CLASS_NUMBER the soft keyboard
				// offers digits only.
				menu_lift_light_steps.setButtonType(7);
			}else {
				menu_lift_light_steps.setButtonType(3);
			}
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
		
		// The parameter chosen in the second edit is turned into a number by getQueryParameters
		// when Query is pressed. The answer is shown through event 389 or 399.
		menu_lift_query_param = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_param);
		if(null != menu_lift_query_param) {

			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_query_param.setButtonType(6);
			}else {
				menu_lift_query_param.setButtonType(5);
			}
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

		// Same query flow as the row above, but its options come from LIFT_SET_TEMP_PARAM_FDZP.
		// Event 389 writes here only for a small set of parameter numbers.
		menu_lift_query_param_3 = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_param_3);
		if(null != menu_lift_query_param_3) {

			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_query_param_3.setButtonType(6);
			}else {
				menu_lift_query_param_3.setButtonType(5);
			}
			menu_lift_query_param_3.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_param_3.setButtonName(getString(R.string.background_lift_query_params_3));
			menu_lift_query_param_3.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_param_3.setButtonQueryTextColor("#ffffff");
			menu_lift_query_param_3.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_param_3.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param_3.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param_3.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param_3.setButtonListener(m_ButtonEditClickListener);
		}
		
		// This row combines a cabinet picker, a parameter picker and a free value input. Types 9
		// and 8 carry all three parts.
		menu_lift_set_param_select = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_param_select);
		if(null != menu_lift_set_param_select) {

			if(UIComBack.getInstance().isMutiGrpHefanZp()) {
				menu_lift_set_param_select.setButtonType(9);
			}else {
				menu_lift_set_param_select.setButtonType(8);
			}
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
		
		// Type 8 is fixed for this row whatever the cabinet mode. Its click handler never reads a
		// cabinet, so grp stays empty and the request goes out with -1.
		menu_lift_set_param_select_3 = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_param_select_3);
		if(null != menu_lift_set_param_select_3) {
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
		
		// Type 3 with numeric input: the slot number is typed, not picked. The reply arrives as
		// event 342.
		menu_lift_query_slot = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_slot);
		if (null != menu_lift_query_slot) {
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
	}
	
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
	/**
	 * Reacts to title bar clicks. Only button type 1 is handled; other types fall through and do
	 * nothing.
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {

		@Override
		public void onClick(View v, int buttonType) {
			switch (buttonType) {
				case 1:{// 返回
					// Ends the screen; onPause and onDestroy then unregister the listener and
					// release the widgets.
					finish();
				}
				break;
			}
		}
	}
	
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	/**
	 * One listener for all rows, dispatched by view id. By the cases used, buttonId 0 is the row's
	 * action button, 3 opens the cabinet picker into the first edit, and 4 opens the row's second
	 * picker.
	 */
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {

		@Override
		public void onClick(View v, int buttonId) {
			// A click without a view cannot be routed, and isFastClick drops rapid repeat taps, so
			// a double tap never sends the same board request twice.
			if(v == null) {
				return;
			}
			if (TcnUtilityUI.isFastClick()) {
				return;
			}
			int id = v.getId();
			if(R.id.menu_lift_query_fault == id) {
				switch (buttonId) {
				// The result comes back as event 340, where any positive fault count shows the
				// "have fault" text.
				case 0:{
					// 查询故障
					TcnBoardIF.getInstance().reqQueryFaults();
				}
					break;
				}
			}else if(R.id.menu_lift_clear_fault == id) {
				switch (buttonId) {
				case 0:{
					// 清除故障
					TcnBoardIF.getInstance().reqClearFaults();
				}
					break;
				}
			}else if(R.id.menu_lift_query_drive_fault == id) {
				switch (buttonId) {
				case 0:{
					// 查询驱动板故障
					menu_lift_query_drive_fault.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_query_drive_fault.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						// getGroupHefanZpId turns the visible label into the cabinet id the board
						// expects. Single-cabinet mode skips this lookup and sends -1 instead.
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						TcnBoardIF.getInstance().reqQueryStatus(cabinetnoids);
					}else {
						TcnBoardIF.getInstance().reqQueryStatus(-1);
					}
				}
					break;
				case 3:{
					// Opens the cabinet list and writes the picked label into the row's first
					// edit. The current value passed is an empty string, so the picker opens with
					// nothing preselected.
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				}
			}else if(R.id.menu_lift_clear_drive_fault == id) {
				switch (buttonId) {
				case 0:{
					// 清除驱动板故障
					menu_lift_clear_drive_fault.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_clear_drive_fault.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						// Sends the clear request for the chosen cabinet. The reply, event 388,
						// goes to this row's display line.
						TcnBoardIF.getInstance().reqCleanDriveFaults(cabinetnoids);
					}else {
						TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
					}
				}
					break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clear_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				}
			}else if(R.id.menu_lift_ship_check == id) {
				switch (buttonId) {
				case 0:{
					// 货道验货
					menu_lift_ship_check.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_ship_check.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						// The reply, event 397, shows m_lParam4 on this row, or dismisses the wait
						// dialog and shows the serial-port toast when m_lParam1 is -10.
						TcnBoardIF.getInstance().reqDetectShip(cabinetnoids);
					}else {
						TcnBoardIF.getInstance().reqDetectShip(-1);
					}
				}
					break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_ship_check.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				}
			}else if(R.id.menu_lift_up == id) {
				switch (buttonId) {
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_up.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				case 4:{
					// The floor picker lists getFloorAllData, and entries may hold a range written
					// with "~".
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
				}
					break;
				case 0:{
					// 提升机上升
					menu_lift_up.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_up.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						String floorText = menu_lift_up.getButtonEditTextSecond();
						if(null == floorText || floorText.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							return;
						}
						// Only the part before "~" is sent as the floor. For example "3 ~ 5" is
						// cut to "3 ", trimmed to "3", and parseInt gives floor 3. Text without
						// "~" is parsed whole.
						if(floorText.contains("~")) {
							int index = floorText.indexOf("~");
							floorText = floorText.substring(0, index);
							floorText = floorText.trim();
						}
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);

						TcnBoardIF.getInstance().reqLifterUp(cabinetnoids, Integer.parseInt(floorText));
					}else {
						String floorText = menu_lift_up.getButtonEditTextSecond();
						if(null == floorText || floorText.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							return;
						}
						if(floorText.contains("~")) {
							int index = floorText.indexOf("~");
							floorText = floorText.substring(0, index);
							floorText = floorText.trim();
						}
						TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(floorText));
					}
				}
					break;
				}
			}else if(R.id.menu_lift_cargo_door_open == id) {
				switch (buttonId) {
				case 0:{
					// 出货门开
					menu_lift_cargo_door_open.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_cargo_door_open.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						// The boolean sets the door direction: true for this open row, false for
						// the close row below. Event 381 sends the reply back to the matching row
						// by m_lParam3.
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(cabinetnoids, true);
					}else {
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
					}
				}
					break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				}
			}else if(R.id.menu_lift_cargo_door_close == id) {
				switch (buttonId) {
				case 0:{
					// 出货门关
					menu_lift_cargo_door_close.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_cargo_door_close.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(cabinetnoids, false);
					}else {
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
					}
				}
					break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				}
			}else if(R.id.menu_lift_clapboard_open == id) {
				switch (buttonId) {
				case 0:{
					// 隔板停止
					menu_lift_clapboard_open.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_clapboard_open.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						// The open row sends true and the close row below sends false. Event 384
						// routes the reply by m_lParam3 in the same way.
						TcnBoardIF.getInstance().reqClapboardSwitch(cabinetnoids, true);
					}else {
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
					}
				}
					break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				}
			}else if(R.id.menu_lift_clapboard_close == id) {
				switch (buttonId) {
				case 0:{
					// 隔板加热
					menu_lift_clapboard_close.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_clapboard_close.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						TcnBoardIF.getInstance().reqClapboardSwitch(cabinetnoids, false);
					}else {
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
					}
				}
					break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				}
			}else if(R.id.menu_lift_set_heat_cool == id){
				// The "-1" defaults mean "not given". Temperature and times are read only for the
				// cool and heat actions; the off action sends just the cabinet id.
				String cabinetno = null;
				String action    = null;
				String actionText = null;
				String temp = "-1";
				String startTime = "-1";
				String endTime = "-1";
				switch (buttonId) {
					case 0:{
						menu_spr_set_heat_cool.setButtonDisplayText("");
						if(UIComBack.getInstance().isMutiGrpHefanZp()) {
							cabinetno = menu_spr_set_heat_cool.getButtonEditText();
							if(null == cabinetno ||  cabinetno.length() < 1) {
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
								return;
							}
							action = menu_spr_set_heat_cool.getButtonEditTextSecond();
						}else {
							action = menu_spr_set_heat_cool.getButtonEditTextSecond();
						}
						// The action is read from the second edit, which the
						// CMD_TEMP_CONTROL_SELECT picker fills. Text matching none of the three
						// options sends nothing and shows no toast.
						actionText = menu_spr_set_heat_cool.getButtonEditTextSecond();
						if(null == actionText || actionText.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_control_action));
							return;
						}
						// Option [0] sends reqOpenCool, option [1] sends reqHeat and option [2]
						// sends reqCloseCoolHeat, each with the cabinet id from getGroupHefanZpId.
						if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(actionText)){
							temp = menu_lift_set_heat_cool_temp.getText().toString();
							if(!TcnBoardIF.getInstance().isNumeric(temp)){
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, "请填入温度值");
								return;
							}
							// Inclusive range -20..60, checked after isNumeric passes. For example
							// -20 and 60 are sent, while -21 and 61 stop with a toast.
							if(Integer.parseInt(temp) < -20){
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, "温度值太小");
								return;
							}
							if(Integer.parseInt(temp) > 60){
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, "温度值太大");
								return;
							}
							// A start or end time that is not all digits, including an empty
							// field, is replaced by "-1", so parseInt below always gets a number.
							startTime = menu_lift_set_heat_cool_start_time.getText().toString();
							if(!TcnBoardIF.getInstance().isDigital(startTime)){
								startTime = "-1";
							}
							endTime = menu_lift_set_heat_cool_end_time.getText().toString();
							if(!TcnBoardIF.getInstance().isDigital(endTime)){
								endTime = "-1";
							}
							TcnBoardIF.getInstance().LoggerDebug(TAG,"setConfigRfgHeat temp: "+temp+" startTime: "+startTime+" endTime: "+endTime);
							TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupHefanZpId(cabinetno), Integer.parseInt(temp), Integer.parseInt(startTime),
									Integer.parseInt(endTime));
						}else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(actionText)){
							temp = menu_lift_set_heat_cool_temp.getText().toString();
							if(!TcnBoardIF.getInstance().isNumeric(temp)){
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, "请填入温度值");
								return;
							}
							if(Integer.parseInt(temp) < -20){
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, "温度值太小");
								return;
							}
							if(Integer.parseInt(temp) > 60){
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, "温度值太大");
								return;
							}
							startTime = menu_lift_set_heat_cool_start_time.getText().toString();
							if(!TcnBoardIF.getInstance().isDigital(startTime)){
								startTime = "-1";
							}
							endTime = menu_lift_set_heat_cool_end_time.getText().toString();
							if(!TcnBoardIF.getInstance().isDigital(endTime)){
								endTime = "-1";
							}
							TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupHefanZpId(cabinetno), Integer.parseInt(temp), Integer.parseInt(startTime),
									Integer.parseInt(endTime));
						}else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(actionText)){
							TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupHefanZpId(cabinetno));
						}
					}
					break;
					case 3:{
						showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_spr_set_heat_cool.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
					}
					break;
					case 4:{
						// The tag makes the picker's Ensure handler also show or hide the
						// temperature layout, so the fields appear as soon as cool or heat is
						// chosen.
						showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action), menu_spr_set_heat_cool.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);

					}
					break;
				}
			}else if(R.id.menu_lift_temper_control == id){
				// Same flow as the heat/cool row but with no -20..60 check: any value that passes
				// isNumeric is sent. When the screen reads a single cabinet, cabinetno stays null
				// here.
				String cabinetno = null;
				String actionText = null;
				String temp = "-1";
				String startTime = "-1";
				String endTime = "-1";
				switch (buttonId) {
					case 0:{
						menu_lift_temper_control.setButtonDisplayText("");
						if(UIComBack.getInstance().isMutiGrpHefanZp()) {
							cabinetno = menu_lift_temper_control.getButtonEditText();
							if(null == cabinetno ||  cabinetno.length() < 1) {
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
								return;
							}
						}
						actionText = menu_lift_temper_control.getButtonEditTextSecond();
						if(null == actionText || actionText.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_control_action));
							return;
						}
						// 单柜时 cabinetno 为空，使用 -1
						if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(actionText)){
							temp = menu_lift_set_heat_cool_temp.getText().toString();
							if(!TcnBoardIF.getInstance().isNumeric(temp)){
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, "请填入温度值");
								return;
							}
							startTime = menu_lift_set_heat_cool_start_time.getText().toString();
							if(!TcnBoardIF.getInstance().isDigital(startTime)){
								startTime = "-1";
							}
							endTime = menu_lift_set_heat_cool_end_time.getText().toString();
							if(!TcnBoardIF.getInstance().isDigital(endTime)){
								endTime = "-1";
							}
							// Like the heat/cool row above, this row maps the cabinet label with
							// getGroupHefanZpId. In single-cabinet mode
							// cabinetno stays null and -1 is sent.
							TcnBoardIF.getInstance().reqOpenCool((null == cabinetno) ? -1 : UIComBack.getInstance().getGroupHefanZpId(cabinetno), Integer.parseInt(temp), Integer.parseInt(startTime),
									Integer.parseInt(endTime));
						}else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(actionText)){
							temp = menu_lift_set_heat_cool_temp.getText().toString();
							if(!TcnBoardIF.getInstance().isNumeric(temp)){
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, "请填入温度值");
								return;
							}
							startTime = menu_lift_set_heat_cool_start_time.getText().toString();
							if(!TcnBoardIF.getInstance().isDigital(startTime)){
								startTime = "-1";
							}
							endTime = menu_lift_set_heat_cool_end_time.getText().toString();
							if(!TcnBoardIF.getInstance().isDigital(endTime)){
								endTime = "-1";
							}
							TcnBoardIF.getInstance().reqHeat((null == cabinetno) ? -1 : UIComBack.getInstance().getGroupHefanZpId(cabinetno), Integer.parseInt(temp), Integer.parseInt(startTime),
									Integer.parseInt(endTime));
						}else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(actionText)){
							TcnBoardIF.getInstance().reqCloseCoolHeat((null == cabinetno) ? -1 : UIComBack.getInstance().getGroupHefanZpId(cabinetno));
						}
					}
					break;
					case 3:{
						showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_temper_control.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
					}
					break;
					case 4:{
						showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action), menu_lift_temper_control.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
					}
					break;
				}
			}else if(R.id.menu_lift_restore_factory_value == id) {
				switch (buttonId) {
				case 0:{
					// 恢复出厂设置
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_restore_factory_value.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						// The id is turned into a string for grp and checked again with isDigital
						// before reqFactoryReset. A grp that fails the check is sent as -1.
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, String.valueOf(cabinetnoids), "", "");
					}else {
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, "", "", "");
					}
				}
					break;
				}
			}else if(R.id.menu_lift_set_param_select_3 == id) {
				switch (buttonId) {
				case 0:{
					// 设置参数
					menu_lift_set_param_select_3.setButtonDisplayText("");
					// param holds the full option text. Only its leading number is sent, because
					// the CMD_SET__PARAMETERS_3 branch splits it at the first space.
					String param = menu_lift_set_param_select_3.getButtonEditTextSecond();
					if(null == param ||  param.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
						return;
					}
					String value = menu_lift_set_param_select_3.getButtonEditInputText();
					if(null == value ||  value.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
						return;
					}
					
					// grp is passed empty because this row never asks for a cabinet, so the
					// request is always sent with -1.
					showSetConfirm(CMD_SET__PARAMETERS_3, "", param, value);
				}
				break;
				case 4:{
					// Fills the second edit from LIFT_SET_TEMP_PARAM_FDZP, the same list the
					// param_3 query row uses.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select_3.getButtonEditSecond(), "", TcnConstantLift.LIFT_SET_TEMP_PARAM_FDZP);
				}
				break;

			}
			}else if(R.id.menu_lift_set_id == id) {
				switch (buttonId) {
				case 0:{
					// 设置电机ID
					menu_lift_set_id.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_set_id.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						String groupText = menu_lift_set_id.getButtonEditTextSecond();
						if(null == groupText || groupText.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_group_no));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);

						// groupText goes into data1 and is parsed only after the confirm. If it
						// fails isDigital there, no ID request is sent, though the wait dialog
						// still opens.
						showSetConfirm(CMD_SET_LIFT_ID, String.valueOf(cabinetnoids), groupText, "");
					}else {
						String groupText = menu_lift_set_id.getButtonEditTextSecond();
						if(null == groupText || groupText.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_group_no));
							return;
						}
						
						showSetConfirm(CMD_SET_LIFT_ID, "", groupText, "");
					}
				}
					break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_id.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				case 4:{
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_group_no), menu_lift_set_id.getButtonEditSecond(), "", TcnBoardIF.getInstance().getBoardGroupNumberArr());
				}
					break;
				}
			}else if(R.id.menu_lift_light_steps == id) {
				switch (buttonId) {
				case 0:{
					// 设置脉冲数
					menu_lift_light_steps.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_light_steps.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						// The pulse count comes from the numeric input as raw text. It is checked
						// only for being non-empty here, and for being digits inside the confirm.
						String pulse = menu_lift_light_steps.getButtonEditInputText();
						if(null == pulse || pulse.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, String.valueOf(cabinetnoids), pulse, "");
					}else {
						String pulse = menu_lift_light_steps.getButtonEditInputText();
						if(null == pulse || pulse.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}
						
						showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "", pulse, "");
					}
				}
					break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_light_steps.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				}
			}else if(R.id.menu_lift_query_param == id) {
				switch (buttonId) {
				case 0:{
					// 查询参数
					menu_lift_query_param.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_query_param.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						String param = menu_lift_query_param.getButtonEditTextSecond();
						if(null == param || param.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						// getQueryParameters turns the option text into the numeric parameter id.
						// The value comes back as event 389 or 399.
						TcnBoardIF.getInstance().reqQueryParameters(cabinetnoids, UIComBack.getInstance().getQueryParameters(param));
					}else {
						String param = menu_lift_query_param.getButtonEditTextSecond();
						if(null == param || param.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(param));
					}
				}
					break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
					break;
				case 4:{
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_ZP);
				}
					break;
				}
			}else if(R.id.menu_lift_query_param_3 == id) {
				switch (buttonId) {
				case 0:{
					// 查询参数
					menu_lift_query_param_3.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_query_param_3.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						String param = menu_lift_query_param_3.getButtonEditTextSecond();
						if(null == param || param.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						
						// Same request path as the plain parameter row; only the picker list
						// differs, so event 389 decides which row shows the answer.
						TcnBoardIF.getInstance().reqQueryParameters(cabinetnoids, UIComBack.getInstance().getQueryParameters(param));
					}else {
						String param = menu_lift_query_param_3.getButtonEditTextSecond();
						if(null == param || param.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						
						TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(param));
					}
				}
				break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_param_3.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());

				}
				break;
				case 4:{
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param_3.getButtonEditSecond(), "", TcnConstantLift.LIFT_SET_TEMP_PARAM_FDZP);

				}
				break;
				}
			}else if(R.id.menu_lift_set_param_select == id) {
				switch (buttonId) {
				case 0:{
					// 设置参数
					menu_lift_set_param_select.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefanZp()) {
						String cabinetno = menu_lift_set_param_select.getButtonEditText();
						if(null == cabinetno ||  cabinetno.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						String param = menu_lift_set_param_select.getButtonEditTextSecond();
						if(null == param ||  param.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							return;
						}
						String value = menu_lift_set_param_select.getButtonEditInputText();
						if(null == value ||  value.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}
						
						int cabinetnoids = UIComBack.getInstance().getGroupHefanZpId(cabinetno);
						// The cabinet id, parameter text and value go to the confirm dialog as
						// strings. Parsing and mapping happen only once the user confirms.
						showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(cabinetnoids), param, value);
					}else {
						String param = menu_lift_set_param_select.getButtonEditTextSecond();
						if(null == param ||  param.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							return;
						}
						String value = menu_lift_set_param_select.getButtonEditInputText();
						if(null == value ||  value.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}

						showSetConfirm(CMD_SET_PARAMETERS, "", param, value);
					}
				}
				break;
				case 3:{
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanZpShow());
				}
				break;
				case 4:{
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_ZP);
				}
				break;

				}
			} else if(R.id.menu_lift_query_slot == id){
	        	switch(buttonId) {
	        	case 0:{
					// The input is numeric only, but the text can still be too large for an int;
					// Integer.valueOf then throws and the catch shows the same "enter slot" toast
					// as an empty field.
					String slotText = menu_lift_query_slot.getButtonEditInputText();
					if(null == slotText ||  slotText.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}
					try {
						TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(slotText));
					} catch (NumberFormatException e) {
						TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}
        		}

	        	}
	        }
		}
	}
	
	
	
	//显示设置选择
	private void showSelectDialog(final int type, String tip, final EditText edit, String currentValue, final String[] str) {
		// Generic single-choice picker that writes the chosen option into edit. A null option list
		// opens nothing.
		if(str == null) {
			return;
		}
		
		// currentItem stays -1, meaning no option is preselected, unless currentValue matches an
		// entry exactly. Every caller here passes an empty string, so no option starts checked.
		int currentItem = -1;

		if(null != currentValue && currentValue.length() > 0) {
			for(int i = 0; i < str.length; i ++) {
				if(str[i].equals(currentValue)) {
					currentItem = i;
					break;
				}
			}
		}

		// Reset before each dialog because singleitem is shared by all pickers. Pressing Ensure
		// without tapping therefore writes str[0], not a choice left over from an earlier picker.
		singleitem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsHefanZpActivity.this);
		builder.setTitle(tip);
		builder.setSingleChoiceItems(str, currentItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				singleitem = which;
			}
		});
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Writes the option text itself, not its index. The click handlers compare and
				// parse this text later, for example against HEAT_COOL_OFF_SWITCH_SELECT or by
				// splitting at "~".
				edit.setText(str[singleitem]);
				// Only the temperature-action picker changes visibility: options [0] and [1] show
				// the temperature fields, and anything else hides them.
				if(CMD_TEMP_CONTROL_SELECT== type){
					if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(str[singleitem])){
						menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
					}else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(str[singleitem])){
						menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
					}else{
						menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
					}
				}
			}
		});
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.show();
	}

	/**
	 * Shows a raw number on the parameter query row. Event 399 calls it with m_lParam2.
	 */
	private void selectLiftParam(int pulse){
		if(null != menu_lift_query_param){
			menu_lift_query_param.setButtonDisplayText(String.valueOf(pulse));
		}
	}

	/**
	 * Range check for a picker index: logs an error when which is negative, at or past the array
	 * end, or when the array is null. It changes no state.
	 */
	private void selectData(int type, int which, String[] str) {
		if(which < 0 || str == null  || which  >= str.length) {
    		TcnBoardIF.getInstance().LoggerError(TAG, "selectData which: "+which+" str: "+str);
    	}
	}
	
	/**
	 * Shows the wait dialog for reply events with status 0. The show time and title are set on
	 * every call because other paths change them.
	 */
	private void setDialogShow() {
		if(null != m_OutDialog) {
			m_OutDialog.setShowTime(5);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}
	
	/**
	 * Confirmation step for writes. Nothing is sent until Ensure is pressed. grp is a cabinet id
	 * as text, or empty in single-cabinet mode; data1 and data2 carry the command's text
	 * arguments.
	 */
	private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsHefanZpActivity.this);
		builder.setTitle(getString(R.string.background_drive_modify_ask));
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Show time for the wait dialog opened at the end. It is 5 for every command
				// except set-ID, which uses 1.
				int showTime = 5;
				if(CMD_SET_LIFT_RESTORE_FACTORY == cmdType) {//恢复出厂设置
					showTime = 5;
					// A grp that passes isDigital is sent as the cabinet; any other value,
					// including the empty one from single-cabinet mode, falls back to -1.
					if(TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp));
					}else {
						TcnBoardIF.getInstance().reqFactoryReset(-1);
					}
				}else if(CMD_SET_LIFT_ID == cmdType) {//设置电机ID命令
					showTime = 1;
					// Sends with the cabinet when both values are digits, with -1 when only the ID
					// is digits, and sends nothing when the ID itself fails the check.
					if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp), Integer.valueOf(data1));
					}else if(TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(data1));
					}
				}else if(CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType) {//设置脉冲数
					if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp), Integer.valueOf(data1));
					}else if(TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(data1));
					}
				}else if(CMD_SET__PARAMETERS_3 == cmdType){
					// 参数编号取选项文字中第一个空格前的部分
					String setParamiter = data1.split(" ")[0];
					if(!TextUtils.isEmpty(setParamiter)){
						if(TcnUtility.isDigital(setParamiter)){
							if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
								TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET__PARAMETERS_3 1 data2: "+data2);
								TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp),
										Integer.parseInt(setParamiter), data2);
								// This toast appears as soon as the request is handed to the
								// board, before any reply event; the reply, if any, arrives later.
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.change_succeeded));
							}else if(TcnBoardIF.getInstance().isNumeric(data2)) {
								TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET__PARAMETERS_3 2 data2: "+data2);
								TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(setParamiter), data2);
								TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.change_succeeded));
							}
						}
					}
					TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET__PARAMETERS_2 data1: "+data1+" data2: "+data2);
				}else if(CMD_SET_PARAMETERS == cmdType) {//设置参数
					TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS data1: "+data1+" data2: "+data2);
					// data1 is turned into a parameter id by getQueryParameters, and data2 is
					// passed as the original string after isNumeric. A value that fails that check
					// sends nothing.
					if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
						TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 1 data2: "+data2);
						TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), UIComBack.getInstance().getQueryParameters(data1), data2);
					}else if(TcnBoardIF.getInstance().isNumeric(data2)) {
						TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 2 data2: "+data2);
						TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParameters(data1),data2);
					}
				}
				
				// The wait dialog opens after every confirmed command, whichever branch ran and
				// even when nothing was sent. Reply events with status 1 or -10 close it.
				if(null != m_OutDialog) {
					m_OutDialog.setShowTime(showTime);
					m_OutDialog.show();
				}
				
			}
		});
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		builder.show();
	}
	
	private VendListener 	m_vendListener = new VendListener();
	/**
	 * Receives board events while registered and updates the row tied to each event id. Most
	 * events use m_lParam1 as a status, where 0 means in progress, 1 means done, and -10 triggers
	 * the serial-port toast.
	 */
	private class VendListener implements TcnBoardIF.VendEventListener{

		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged and ignored, so a bad dispatch cannot throw inside the
			// listener.
			if(null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}
			
			switch (cEventInfo.m_iEventID) {
			case 340:{// 查询故障
				int fault = cEventInfo.m_lParam1;
				// Any positive m_lParam1 counts as a fault; zero and negative values show "no
				// fault".
				if(fault > 0) {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));
				}else {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));
				}
			}
			break;
			case 341:{// 清除故障
				menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
			}
			break;
			case 397:{// 货道验货
				// In this handler -10 is kept as the timeout marker. Any other status shows the
				// check text from m_lParam4.
				int timeOut = -10;
				if(timeOut == cEventInfo.m_lParam1) {
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}else {
					menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				
			}
			break;
			case 380:{//驱动板状态查询
				// Status 1 shows the board's text, 2 and 3 show fixed resource strings, and -10
				// closes the wait dialog with the serial-port toast. Other statuses leave the row
				// unchanged.
				if(1 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				}else if(2 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				}else if(3 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				}else if(-10 == cEventInfo.m_lParam1){
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}
			}
			break;
			case 388:{//清除驱动板故障
				if(1 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				}else if(2 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				}else if(3 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				}else if(-10 == cEventInfo.m_lParam1){
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}
			}
			break;
			case 382:{//提升机上升
				// Status 0 opens the wait dialog with the progress text, and 1 closes it and shows
				// the final text. This show-then-close pattern repeats in the door, clapboard and
				// temperature events.
				if(0 == cEventInfo.m_lParam1) {
					setDialogShow();
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				}else if(1 == cEventInfo.m_lParam1) {
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				}else if(-10 == cEventInfo.m_lParam1){
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}
			}
			break;
			case 342: {
				// 查询货道状态
				menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
			}
			break;
			case 381:{//取货门控制
				// m_lParam3 picks the row: 1 updates the open row and 2 the close row. Each row
				// then follows the same 0, 1 and -10 status handling.
				if(1 == cEventInfo.m_lParam3) {//开
					if(0 == cEventInfo.m_lParam1) {
						setDialogShow();
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(1 == cEventInfo.m_lParam1) {
						if(null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(-10 == cEventInfo.m_lParam1){
						if(null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
					}
				}else if(2 == cEventInfo.m_lParam3) {//关
					if(0 == cEventInfo.m_lParam1) {
						setDialogShow();
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(1 == cEventInfo.m_lParam1) {
						if(null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(-10 == cEventInfo.m_lParam1) {
						if(null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
					}
				}
			}
			break;
			case 384:{// 挡板
				// Same routing as the door event: m_lParam3 set to 1 updates the open clapboard
				// row and 2 the close row.
				if(1 == cEventInfo.m_lParam3) {// 开
					if(0 == cEventInfo.m_lParam1) {
						setDialogShow();
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(1 == cEventInfo.m_lParam1) {
						if(null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(-10 == cEventInfo.m_lParam1){
						if(null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
					}
				}else if(2 == cEventInfo.m_lParam3) {// 关
					if(0 == cEventInfo.m_lParam1) {
						setDialogShow();
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(1 == cEventInfo.m_lParam1) {
						if(null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(-10 == cEventInfo.m_lParam1){
						if(null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
					}
				}else if(-10 == cEventInfo.m_lParam1){
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}
			}
			break;
			case 385:
			case 386:
			// All three temperature events update only the temper-control row. The heat/cool row's
			// display line is cleared on Send but is never written by these events.
			case 387:{// 温度控制
				if(0 == cEventInfo.m_lParam1) {
					setDialogShow();
					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				}else if(1 == cEventInfo.m_lParam1) {
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				}else if(-10 == cEventInfo.m_lParam1){
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}
			}
			break;
			case 395:{//恢复出厂设置
				if(-10 == cEventInfo.m_lParam1){
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}else {
					// Any status except -10 shows the board's text on the reset row.
					menu_lift_restore_factory_value.setButtonDisplayText(cEventInfo.m_lParam4);
				}
			}
			break;
			case 392:{// 设置机器ID
				// Any non-negative status shows the fixed success text. Negative values other than
				// -10 leave the row unchanged.
				if(cEventInfo.m_lParam1 >= 0) {
					menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
				}else if(-10 == cEventInfo.m_lParam1){
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}
			}
			break;
			case 393:{// 设置脉冲数
				if(-10 == cEventInfo.m_lParam1){
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}else {
					menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
				}
			}
			break;
			case 389:{// 查询参数
				// For parameter numbers 93 to 97 the value is also copied to the param_3 row. The
				// plain parameter row is written for every number, so both rows show the same
				// value in that range.
				if(cEventInfo.m_lParam1 == 93 || cEventInfo.m_lParam1 == 94 || cEventInfo.m_lParam1 == 95
				|| cEventInfo.m_lParam1 == 96|| cEventInfo.m_lParam1 == 97){
					menu_lift_query_param_3.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
				}
				menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
			}
			break;
			case 394:{// 设置参数
				if(-10 == cEventInfo.m_lParam1){
					if(null != m_OutDialog) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsHefanZpActivity.this, getString(R.string.background_drive_check_seriport));
				}else {
					menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
				}
			}
			break;
			case 399:{
				// Shows m_lParam2 on the plain parameter query row through selectLiftParam.
				selectLiftParam(cEventInfo.m_lParam2);
			}
			break;
			default:
				break;
			}
		}
	}
}
