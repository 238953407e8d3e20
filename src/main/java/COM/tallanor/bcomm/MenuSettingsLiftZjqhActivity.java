/*
 * Runs a maintenance screen that sends lifter, slot, temperature and glass-heat commands to the
 * board through TcnBoardIF and shows the replies. initView, called from onCreate, finds each
 * ButtonEditSelectD row, sizes its text for the locale, picks its button type from
 * UIComBack.isMutiGrpZjqh(), and routes every row's clicks to one ButtonEditClickListener. That
 * listener checks the row's selections, turns a cabinet label into an id with getGroupZjqhId, and
 * either sends a request at once or first asks through showSetConfirm. Replies arrive at
 * VendListener, registered in onResume and removed in onPause, which writes result text onto the
 * matching row and shows or dismisses the shared OutDialog.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
 * Keeps one field per row widget plus the shared dialogs and listeners. The fields are filled in
 * initView, read by the click and vend listeners, and released in onDestroy, so any new row needs
 * all three places updated.
 */
public class MenuSettingsLiftZjqhActivity extends ActivityBase {
	private static final String TAG = "MenuSettingsLiftZjqhActivity";
	
	/**
	 * Command keys that showSetConfirm compares against cmdType to pick which TcnBoardIF request
	 * to send. They are only compared inside this class and are never passed to the board, so
	 * their numbers only need to be distinct from each other.
	 */
	private static final int CMD_SET_LIFT_RESTORE_FACTORY = 50;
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
	 * Passed to showSelectDialog rather than showSetConfirm: when the chosen action equals this
	 * key, the dialog's OK handler also shows or hides the temperature input layout.
	 */
	private static final int CMD_TEMP_CONTROL_SELECT = 63;
	private static final int CMD_SET_GLASS_HEAT_OPEN = 64;
	private static final int CMD_SET_GLASS_HEAT_CLOSE = 65;
	

	// index chosen in the single choice dialog
	private int singleitem = 0;

	private Titlebar m_Titlebar = null;	

	/**
	 * Each row field is looked up by id in initView and stays null if the layout lacks that id;
	 * initView skips setup for a missing row, and onDestroy checks for null before releasing it.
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
	private ButtonEditSelectD menu_spr_set_heat_cool = null;				// 温度设置
	private ButtonEditSelectD menu_lift_restore_factory_value = null;
	private ButtonEditSelectD menu_lift_set_id = null;
	private ButtonEditSelectD menu_lift_light_steps = null;					// 取货灯
	private ButtonEditSelectD menu_lift_query_param = null;
	private ButtonEditSelectD menu_lift_set_param_select = null;
	private ButtonEditSelectD menu_lift_query_slot = null;
	private ButtonEditSelectD menu_lift_set_slot_spring = null;
	private ButtonEditSelectD menu_lift_set_slot_belts = null;	
	private ButtonEditSelectD menu_lift_set_slot_spring_all = null;
	private ButtonEditSelectD menu_lift_set_slot_belts_all = null;
	private ButtonEditSelectD menu_lift_set_single_slot = null;
	private ButtonEditSelectD menu_lift_set_double_slot = null;
	private ButtonEditSelectD menu_lift_set_single_slot_all = null;
	private ButtonEditSelectD menu_lift_set_glass_heat_open = null;
	private ButtonEditSelectD menu_lift_set_glass_heat_close = null;
	/**
	 * Plain Android button styled in initView with a fixed label; no listener is attached to it in
	 * this class.
	 */
	private Button menu_lift_go_progress_move = null;
	/**
	 * Holds the temperature and time inputs; it is shown or hidden by the temperature-control
	 * value read in initView and again whenever an action is picked with CMD_TEMP_CONTROL_SELECT.
	 */
	private LinearLayout menu_lift_set_heat_cool_layout = null;			// 温度设置
	private LinearLayout menu_lift_start_time_layout = null;	// 开启时间
	private LinearLayout menu_lift_end_time_layout = null;		// 结束制冷制热
	/**
	 * Temperature, start time and end time inputs, pre-filled from the board's stored values in
	 * initView and read when a cooling or heating command is sent from either temperature row.
	 */
	private EditText menu_lift_set_heat_cool_temp = null;
	private EditText menu_lift_set_heat_cool_start_time = null;
	private EditText menu_lift_set_heat_cool_end_time = null;

	/**
	 * One progress dialog shared by every command on the screen. setDialogShow and showSetConfirm
	 * show it, and the vend events that report completion or a closed serial port dismiss it.
	 */
	private OutDialog m_OutDialog = null;
	private DialogInput m_DialogFillCash = null; 
	/**
	 * Data type read from shared configuration; initView overwrites the initial array value with
	 * the stored one before any row is set up.
	 */
	private volatile String m_strDataType = TcnConstant.DATA_TYPE[1];
	
	/**
	 * Listener objects are created with the activity so initView can hand the same instances to
	 * every row; onDestroy drops the references.
	 */
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();	
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	private VendListener m_vendListener = new VendListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation must be requested and the layout set before initView runs, because
		// initView looks up every widget with findViewById on that layout.
		super.onCreate(savedInstanceState);
		
		// The stored orientation string is compared with SCREEN_ORIENTATION[0]: a match requests
		// portrait, any other value requests landscape.
		boolean m_bScreenOriatation = TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0]);
		
		if (m_bScreenOriatation) { 
            //竖屏  
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
        }else{  
            //横屏  
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
        } 	
		
		// The layout resource supplies every view id that initView and the click listener look up;
		// a renamed id there leaves the matching field null.
		setContentView(R.layout.background_menu_settings_layout_lift_zjqh);

		// Logs creation through the board logger so this screen's lifecycle shows up with the
		// board's own log output.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsLiftZjqhActivity onCreate()");

		/********* 初始化View ********/
		initView();		// 所有视图初始化和控件的监听
	}
	
	@Override
	protected void onResume() {
		// The vend listener is registered on every resume and removed on every pause, so board
		// replies only reach this screen while it is in the foreground; replies sent while paused
		// are not shown here.
		super.onResume();
		// vend 接口回调 
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		
		// Builds the help query from the machine type string from TcnUtility and a fixed label,
		// then shows the help entry for this screen on each resume.
		String typeid = "t=" + TcnUtility.setMIdTypes() + "&m=设置工具";  
		AppHelper.showAppHelper(MenuSettingsLiftZjqhActivity.this, "http://help.vendor.example/#/help/Mach?"+typeid);	
	}
	
	@Override
	protected void onPause() {
		// Pairs with the registration in onResume; without it the board singleton would keep
		// calling into a paused activity.
		super.onPause();

		// vend 接口取消回调
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}
	
	@Override
	protected void onDestroy() {
		// Detaches each widget's button listener before dropping the field, so a widget that is
		// still alive cannot call the click listener after the activity is gone.
		super.onDestroy();
		
		if (m_Titlebar != null) {
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}		
		
		// This row also has its plain View click listener cleared, in addition to the
		// ButtonEditSelectD listener the other rows release.
		if (menu_lift_clear_drive_fault != null) {
			menu_lift_clear_drive_fault.removeButtonListener();
			menu_lift_clear_drive_fault.setOnClickListener(null);
			menu_lift_clear_drive_fault = null;				
		}		
		// The input dialog is released only if it was ever created; its button listener is cleared
		// before deInit.
		if (m_DialogFillCash != null) {
			m_DialogFillCash.setButtonListener(null);
			m_DialogFillCash.deInit();
			m_DialogFillCash = null;				
		}
		
		// deInit runs before the reference is cleared so the dialog can release what it holds
		// while the activity still exists.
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
			menu_lift_query_slot  = null;				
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
			menu_lift_set_single_slot_all  = null;				
		}

		if (menu_lift_set_glass_heat_open != null) {
			menu_lift_set_glass_heat_open.removeButtonListener();
			menu_lift_set_glass_heat_open  = null;				
		}
		if (menu_lift_set_glass_heat_close != null) {
			menu_lift_set_glass_heat_close.removeButtonListener();
			menu_lift_set_glass_heat_close  = null;				
		}			

		// Dropping the listener objects last means any earlier step that still touched them did so
		// before they became null.
		m_OutDialog = null;		
		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;
		m_vendListener = null;		
	}
	
	// 根据页面进行视图初始化和 部分控件监听
	private void initView() {
		
		// Reloads the data type on each initView call so the field matches shared configuration
		// rather than its initial array value.
		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
		// The null check keeps a single OutDialog per activity even if initView runs again; its
		// show time set here is later replaced by setDialogShow (5) or by the timeOut chosen in
		// showSetConfirm.
		if (m_OutDialog == null) {
			m_OutDialog = new OutDialog(MenuSettingsLiftZjqhActivity.this, "", getString(R.string.background_drive_setting));
			m_OutDialog.setShowTime(10000);
		}
	
		/************** 顶部标题栏 ***************/
        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);       
		// Button type 2 with the settings name; the title bar listener finishes the activity when
		// it reports id 1.
		if (m_Titlebar != null) { 		
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings);
        	m_Titlebar.setTitleBarListener(m_TitleBarListener);		// 返回键		
		}
		
		// menu_lift_query_fault
		menu_lift_query_fault = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_fault);
		// This row always uses button type 2, whatever the cabinet mode, because its handler sends
		// reqQueryFaults with no cabinet argument.
		if (menu_lift_query_fault != null) {
			menu_lift_query_fault.setButtonType(2);
			menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
			menu_lift_query_fault.setButtonQueryTextColor("#ffffff");	
			menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");	
			// Russian text is shrunk to fit-size 14 so the longer labels stay inside the button;
			// other locales keep the widget's default size.
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_query_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// menu_lift_clear_fault
		menu_lift_clear_fault = (ButtonEditSelectD)findViewById(R.id.menu_lift_clear_fault);
		if (menu_lift_clear_fault != null) {
			menu_lift_clear_fault.setButtonType(2);
			menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
			menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");	
			menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_clear_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// menu_lift_query_drive_fault
		menu_lift_query_drive_fault = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_drive_fault);
		if (menu_lift_query_drive_fault != null) {
			// Rows that can target one cabinet use button type 4 in multi-cabinet mode and 2
			// otherwise; the click handler reads the cabinet text only when isMutiGrpZjqh() is
			// true, so the two checks must stay in step.
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_query_drive_fault.setButtonType(4);
			} else {
				menu_lift_query_drive_fault.setButtonType(2);
			}
			menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
			menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");	
			menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_drive_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// menu_lift_clear_drive_fault
		menu_lift_clear_drive_fault = (ButtonEditSelectD)findViewById(R.id.menu_lift_clear_drive_fault);
		// Set up the same way as the query row above, with its own name and button text; its
		// handler sends reqCleanDriveFaults instead of reqQueryStatus.
		if (menu_lift_clear_drive_fault != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_clear_drive_fault.setButtonType(4);
			} else {
				menu_lift_clear_drive_fault.setButtonType(2);
			}
			menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
			menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
			menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");	
			menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_clear_drive_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_ship_check
		menu_lift_ship_check = (ButtonEditSelectD)findViewById(R.id.menu_lift_ship_check);
		// Type 4 or 2 by cabinet mode like the drive rows; no name text is set here, only the
		// button text.
		if (menu_lift_ship_check != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_ship_check.setButtonType(4);
			} else {
				menu_lift_ship_check.setButtonType(2);
			}
			menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
			menu_lift_ship_check.setButtonQueryTextColor("#ffffff");	
			menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_ship_check.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_ship_check.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// menu_lift_check_light
		menu_lift_check_light = (ButtonEditSelectD)findViewById(R.id.menu_lift_check_light);
		// Types 6 and 5 add a second selector used for the check direction; setLayouRatio(4.0f,
		// 1.0f) gives the selector part four times the weight of the button part.
		if (menu_lift_check_light != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_check_light.setButtonType(6);
			} else {
				menu_lift_check_light.setButtonType(5);
			}
			menu_lift_check_light.setButtonQueryText(getString(R.string.background_check_light));
			menu_lift_check_light.setButtonQueryTextColor("#ffffff");	
			menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");
			menu_lift_check_light.setLayouRatio(4.0f, 1.0f);	// 横向布局权重	
			menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			// Both Russian and the "in" locale drop this row to size 10, below the 14 used
			// elsewhere, because the row holds two selectors.
			if (TcnBoardIF.getInstance().getLocale().equals("ru") || TcnBoardIF.getInstance().getLocale().equals("in")) {
				menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
				menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
			}
			menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_back_home
		menu_lift_back_home = (ButtonEditSelectD)findViewById(R.id.menu_lift_back_home);
		// Type 4 or 2 by cabinet mode; the handler sends reqBackHome with the chosen cabinet id or
		// -1.
		if (menu_lift_back_home != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_back_home.setButtonType(4);			
			} else {
				menu_lift_back_home.setButtonType(2);
			}
			menu_lift_back_home.setButtonQueryText(getString(R.string.background_lift_back_home));
			menu_lift_back_home.setButtonQueryTextColor("#ffffff");	
			menu_lift_back_home.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_back_home.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_up
		menu_lift_up = (ButtonEditSelectD)findViewById(R.id.menu_lift_up);
		// Types 6 and 5 provide a second selector holding the floor, which the click handler
		// parses into an int.
		if (menu_lift_up != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_up.setButtonType(6);
			} else {
				menu_lift_up.setButtonType(5);
			}
			menu_lift_up.setButtonQueryText(getString(R.string.background_lift_up));
			menu_lift_up.setButtonQueryTextColor("#ffffff");	
			menu_lift_up.setButtonDisplayTextColor("#4e5d72");	
			menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_up.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_cargo_door_open
		menu_lift_cargo_door_open = (ButtonEditSelectD)findViewById(R.id.menu_lift_cargo_door_open);
		// The open and close rows share one name string and differ only in button text; both feed
		// reqTakeGoodsDoorControl, with true for open and false for close.
		if (menu_lift_cargo_door_open != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_cargo_door_open.setButtonType(4);
			} else {
				menu_lift_cargo_door_open.setButtonType(2);
			}
			menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_cargo_door_control));
			menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_open));
			menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");	
			menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_cargo_door_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// menu_lift_cargo_door_close
		menu_lift_cargo_door_close = (ButtonEditSelectD)findViewById(R.id.menu_lift_cargo_door_close);
		if (menu_lift_cargo_door_close != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_cargo_door_close.setButtonType(4);
			} else {
				menu_lift_cargo_door_close.setButtonType(2);
			}
			menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_cargo_door_control));
			menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_close));
			menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");	
			menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_cargo_door_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_clapboard_open
		menu_lift_clapboard_open = (ButtonEditSelectD)findViewById(R.id.menu_lift_clapboard_open);
		// Clapboard rows mirror the cargo door rows and feed reqClapboardSwitch with true for open
		// and false for close.
		if (menu_lift_clapboard_open != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_clapboard_open.setButtonType(4);
			} else {
				menu_lift_clapboard_open.setButtonType(2);
			}
			menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_clapboard_control));
			menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_open));
			menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");	
			menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_clapboard_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// menu_lift_clapboard_close
		menu_lift_clapboard_close = (ButtonEditSelectD)findViewById(R.id.menu_lift_clapboard_close);
		if (menu_lift_clapboard_close != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_clapboard_close.setButtonType(4);
			} else {
				menu_lift_clapboard_close.setButtonType(2);
			}
			menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_clapboard_control));
			menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_close));
			menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");	
			menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_clapboard_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_temper_control
		menu_lift_temper_control = (ButtonEditSelectD)findViewById(R.id.menu_lift_temper_control);
		// Types 6 and 5 give a cabinet selector and an action selector; the action list is
		// HEAT_COOL_OFF_SWITCH_SELECT, and the chosen text decides between cooling, heating and
		// off.
		if (menu_lift_temper_control != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_temper_control.setButtonType(6);
			} else {
				menu_lift_temper_control.setButtonType(5);
			}
			menu_lift_temper_control.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_temper_control.setButtonName(getString(R.string.background_lift_temper_control));
			menu_lift_temper_control.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_temper_control.setButtonQueryTextColor("#ffffff");	
			menu_lift_temper_control.setButtonDisplayTextColor("#4e5d72");				
			menu_lift_temper_control.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_temper_control.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_temper_control.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_temper_control.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_temper_control.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_temper_control.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// 设置制冷制热 menu_lift_set_heat_cool
		menu_spr_set_heat_cool = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_heat_cool);
		// Second temperature row with the same button types and action list as
		// menu_lift_temper_control; initView also writes its starting action text from the board's
		// temperature-control value.
		if (menu_spr_set_heat_cool != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_spr_set_heat_cool.setButtonType(6);
			} else {
				menu_spr_set_heat_cool.setButtonType(5);
			}	
			menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
			menu_spr_set_heat_cool.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");	
			menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");	
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_set_heat_cool.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);	
		}	
		
		// 设置布局
		menu_lift_set_heat_cool_layout = (LinearLayout)findViewById(R.id.menu_lift_set_heat_cool_layout);
		// This VISIBLE is temporary: the getTempControl branch below sets the final visibility of
		// the same layout.
		menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE); 
		
		menu_lift_start_time_layout = (LinearLayout)findViewById(R.id.menu_lift_start_time_layout);
		menu_lift_end_time_layout = (LinearLayout)findViewById(R.id.menu_lift_end_time_layout);
		menu_lift_set_heat_cool_temp = (EditText)findViewById(R.id.menu_lift_set_heat_cool_temp);
		menu_lift_set_heat_cool_temp.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		// Inputs are filled from the board's stored temperature, start time and end time through
		// String.valueOf, so a stored -1 shows as "-1".
		menu_lift_set_heat_cool_temp.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));
		menu_lift_set_heat_cool_start_time = (EditText)findViewById(R.id.menu_lift_set_heat_cool_start_time);
		menu_lift_set_heat_cool_start_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		menu_lift_set_heat_cool_start_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));
		menu_lift_set_heat_cool_end_time = (EditText)findViewById(R.id.menu_lift_set_heat_cool_end_time);
		menu_lift_set_heat_cool_end_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		menu_lift_set_heat_cool_end_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));	
		// 根据硬件支持动态显示
		if(TcnBoardIF.getInstance().getTempControl() == 1) {// 1 支持制冷 同时提供设置温度
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);		
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]);			
		} else if (TcnBoardIF.getInstance().getTempControl() == 2) { // 2 支持制热 同时提供设置温度
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]);
		} else {
			menu_lift_set_heat_cool_layout.setVisibility(View.GONE);	
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]);		
		}
		// When every group is multi, the start and end time rows are hidden; the handlers still
		// read those inputs, and their pre-filled values are still sent with cooling or heating
		// commands.
		if (UIComBack.getInstance().isGroupListAllMuti()) {	// 不显示开始时间结束时间
			if (menu_lift_start_time_layout != null) {
				menu_lift_start_time_layout.setVisibility(View.GONE);
			}
			if (menu_lift_end_time_layout != null) {
				menu_lift_end_time_layout.setVisibility(View.GONE);
			}
		}

		// menu_lift_restore_factory_value
		menu_lift_restore_factory_value = (ButtonEditSelectD)findViewById(R.id.menu_lift_restore_factory_value);
		// Type 4 or 2 by cabinet mode; the click goes through showSetConfirm with
		// CMD_SET_LIFT_RESTORE_FACTORY, and the reply lands on this row through vend event 395.
		if (menu_lift_restore_factory_value != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_restore_factory_value.setButtonType(4);
			} else {
				menu_lift_restore_factory_value.setButtonType(2);
			}
			menu_lift_restore_factory_value.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_restore_factory_value.setButtonName(getString(R.string.background_lift_restore_factory_value));
			menu_lift_restore_factory_value.setButtonQueryText(getString(R.string.background_lift_restore_factory));
			menu_lift_restore_factory_value.setButtonQueryTextColor("#ffffff");	
			menu_lift_restore_factory_value.setButtonDisplayTextColor("#4e5d72");	
			menu_lift_restore_factory_value.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_restore_factory_value.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
				menu_lift_restore_factory_value.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}
			menu_lift_restore_factory_value.setButtonListener(m_ButtonEditClickListener);
		}			
		
		// menu_lift_set_id
		menu_lift_set_id = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_id);
		// Types 6 and 5 add a second selector filled from getBoardGroupNumberArr(), whose text
		// becomes the new id sent by reqSetId.
		if (menu_lift_set_id != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_set_id.setButtonType(6);
			} else {
				menu_lift_set_id.setButtonType(5);
			}
			menu_lift_set_id.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_id.setButtonName(getString(R.string.background_lift_set_id));
			menu_lift_set_id.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_id.setButtonQueryTextColor("#ffffff");	
			menu_lift_set_id.setButtonDisplayTextColor("#4e5d72");	
			menu_lift_set_id.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_id.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
				menu_lift_set_id.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}
			menu_lift_set_id.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_light_steps
		menu_lift_light_steps = (ButtonEditSelectD)findViewById(R.id.menu_lift_light_steps);
		// Types 7 and 3 add a number-only input for the step value; in multi-cabinet mode the
		// handler also needs a cabinet label.
		if (menu_lift_light_steps != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_light_steps.setButtonType(7);
			} else {			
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
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_light_steps.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_light_steps.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_light_steps.setButtonInputTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_light_steps.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_query_param
		menu_lift_query_param = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_param);
		// The second selector lists LIFT_QUERY_PARAM_ZJQH labels; the handler maps the chosen
		// label with getQueryParameters before sending the query.
		if (menu_lift_query_param != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_query_param.setButtonType(6);
			} else {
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
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_set_param_select
		menu_lift_set_param_select = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_param_select);
		// Types 9 and 8 combine the parameter selector with a value input; both must be non-empty
		// before showSetConfirm is shown.
		if (menu_lift_set_param_select != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_set_param_select.setButtonType(9);
			} else {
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
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_query_slot
		menu_lift_query_slot = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_slot);
		// Always type 3 with number input and no cabinet selector: the handler sends only the slot
		// number to reqQuerySlotStatus.
		if (menu_lift_query_slot != null) {
			menu_lift_query_slot.setButtonType(3);
			menu_lift_query_slot.setButtonName(getString(R.string.background_drive_query_slot));
			menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_slot.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_slot.setButtonQueryTextColor("#ffffff");	
			menu_lift_query_slot.setButtonDisplayTextColor("#4e5d72");					
			menu_lift_query_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_query_slot.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// menu_lift_set_slot_spring
		menu_lift_set_slot_spring = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_slot_spring);
		// Always type 3 with number input; the slot number goes through showSetConfirm with
		// CMD_SET_SLOTNO_SPRING and reaches reqSetSpringSlot only if isDigital accepts it.
		if (menu_lift_set_slot_spring != null) {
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
		
		// menu_lift_set_slot_belts
		menu_lift_set_slot_belts = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_slot_belts);
		// Belt-slot counterpart of the spring row above, sent with CMD_SET_SLOTNO_BELTS to
		// reqSetBeltsSlot.
		if (menu_lift_set_slot_belts != null) {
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
	
		// menu_lift_set_slot_spring_all
		menu_lift_set_slot_spring_all = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_slot_spring_all);
		// In multi-cabinet mode this row gets type 4 and its button and display text are set to
		// fit-size 16; in single mode type 2 keeps the widget's default sizes.
		if (menu_lift_set_slot_spring_all != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_set_slot_spring_all.setButtonType(4);
				menu_lift_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 查询字体尺寸
				menu_lift_set_slot_spring_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 显示字体尺寸
			} else {
				menu_lift_set_slot_spring_all.setButtonType(2);
			}			
			
			menu_lift_set_slot_spring_all.setButtonName(getString(R.string.background_spring_set_slot_spring_all));
			menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_spring_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_spring_all.setButtonQueryTextColor("#ffffff");	
			menu_lift_set_slot_spring_all.setButtonDisplayTextColor("#4e5d72");				
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_spring_all.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_lift_set_slot_belts_all
		menu_lift_set_slot_belts_all = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_slot_belts_all);
		// Belt version of the all-slot row, set up the same way and sent with
		// CMD_SET_SLOTNO_ALL_BELT.
		if (menu_lift_set_slot_belts_all != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_set_slot_belts_all.setButtonType(4);
				menu_lift_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 查询字体尺寸
				menu_lift_set_slot_belts_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 显示字体尺寸
			} else {
				menu_lift_set_slot_belts_all.setButtonType(2);
			}			
			menu_lift_set_slot_belts_all.setButtonName(getString(R.string.background_spring_set_slot_belts_all));
			menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_belts_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_belts_all.setButtonQueryTextColor("#ffffff");	
			menu_lift_set_slot_belts_all.setButtonDisplayTextColor("#4e5d72");				
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_belts_all.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// menu_lift_set_single_slot
		menu_lift_set_single_slot = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_single_slot);
		// The single-slot and double-slot rows take one number-only slot input and no cabinet, and
		// are sent with CMD_SET_SLOTNO_SINGLE or CMD_SET_SLOTNO_DOUBLE.
		if (menu_lift_set_single_slot != null) {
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

		// menu_lift_set_double_slot
		menu_lift_set_double_slot = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_double_slot);
		if (menu_lift_set_double_slot != null) {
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
			
		// menu_lift_set_single_slot_all
		menu_lift_set_single_slot_all = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_single_slot_all);
		// All-slot single command: type 4 with fit-size 16 text in multi-cabinet mode, type 2
		// otherwise, sent with CMD_SET_SLOTNO_ALL_SINGLE.
		if (menu_lift_set_single_slot_all != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_set_single_slot_all.setButtonType(4);
				menu_lift_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 查询字体尺寸
				menu_lift_set_single_slot_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 显示字体尺寸
			} else {
				menu_lift_set_single_slot_all.setButtonType(2);
			}			
			menu_lift_set_single_slot_all.setButtonName(getString(R.string.background_spring_set_single_slot_all));
			menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_single_slot_all.setButtonQueryTextColor("#ffffff");	
			menu_lift_set_single_slot_all.setButtonDisplayTextColor("#4e5d72");				
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_single_slot_all.setButtonListener(m_ButtonEditClickListener);
		}		
		
		// menu_lift_set_glass_heat_open
		menu_lift_set_glass_heat_open = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_glass_heat_open);
		// Glass-heat rows differ only in name text and command key; both reach
		// reqSetGlassHeatEnable through showSetConfirm, with true for open and false for close.
		if (menu_lift_set_glass_heat_open != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_set_glass_heat_open.setButtonType(4);
				menu_lift_set_glass_heat_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 查询字体尺寸
				menu_lift_set_glass_heat_open.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 显示字体尺寸
			} else {
				menu_lift_set_glass_heat_open.setButtonType(2);
			}			
			menu_lift_set_glass_heat_open.setButtonName(getString(R.string.background_spring_glass_heat_open));
			menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_open.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_glass_heat_open.setButtonQueryTextColor("#ffffff");	
			menu_lift_set_glass_heat_open.setButtonDisplayTextColor("#4e5d72");				
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_glass_heat_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			
			menu_lift_set_glass_heat_open.setButtonListener(m_ButtonEditClickListener);
		}	
		
		// menu_lift_set_glass_heat_close
		menu_lift_set_glass_heat_close = (ButtonEditSelectD)findViewById(R.id.menu_lift_set_glass_heat_close);
		if (menu_lift_set_glass_heat_close != null) {
			if (UIComBack.getInstance().isMutiGrpZjqh()) {
				menu_lift_set_glass_heat_close.setButtonType(4);
				menu_lift_set_glass_heat_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 查询字体尺寸
				menu_lift_set_glass_heat_close.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));	// 显示字体尺寸			
			} else {
				menu_lift_set_glass_heat_close.setButtonType(2);
			}			
			menu_lift_set_glass_heat_close.setButtonName(getString(R.string.background_spring_glass_heat_close));
			menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_close.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_glass_heat_close.setButtonQueryTextColor("#ffffff");	
			menu_lift_set_glass_heat_close.setButtonDisplayTextColor("#4e5d72");				
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_glass_heat_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_glass_heat_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		// The button is styled with the shared selector background and white text and given a
		// fixed label; this method attaches no click handler to it.
		menu_lift_go_progress_move = (Button)findViewById(R.id.menu_lift_go_progress_move);
		menu_lift_go_progress_move.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_lift_go_progress_move.setTextColor(Color.parseColor("#ffffff"));
		menu_lift_go_progress_move.setText("一次出31,32,33,34,35货道（测试）");
		
		// Both glass-heat rows are forced visible at the end, whatever visibility the layout file
		// gives them.
		menu_lift_set_glass_heat_open.setVisibility(View.VISIBLE); 
		menu_lift_set_glass_heat_close.setVisibility(View.VISIBLE); 
		
	}
	
	
	/**
	 * Single dispatcher for every row. The view id picks the row; the int id from the widget picks
	 * the part that was pressed: 0 runs the command, 3 opens the list for getButtonEdit(), and 4
	 * opens the list for getButtonEditSecond(). Any other id value, or a row with no branch, does
	 * nothing.
	 */
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
		@Override
		public void onClick(View v, int id) {
			// A null view has no id to dispatch on, so the click is dropped.
			if (v == null) {
				return;
			}
			// Repeated taps inside the fast-click window are ignored, so one press cannot queue
			// the same board command twice.
			if (TcnUtilityUI.isFastClick()) {
				return;
			}
			int buttonid = v.getId();
		
			// Fault query and clear use no cabinet selection and act only on id 0.
			if (R.id.menu_lift_query_fault == buttonid) {
				if (id == 0) {
					TcnBoardIF.getInstance().reqQueryFaults();
				}
			} else if (R.id.menu_lift_clear_fault == buttonid) {
				if (id == 0) {
					TcnBoardIF.getInstance().reqClearFaults();
				}
			} else if (R.id.menu_lift_query_drive_fault == buttonid) {
				// Common pattern for cabinet rows: first clear the old result so a stale reply is
				// not mistaken for the new one, then in multi-cabinet mode require a cabinet label
				// and convert it with getGroupZjqhId; single-cabinet mode sends -1 as the cabinet.
				if (id == 0) {	// 查询指定柜驱动板故障
					menu_lift_query_drive_fault.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_query_drive_fault.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}

						TcnBoardIF.getInstance().reqQueryStatus(mPosition);
					} else {
						TcnBoardIF.getInstance().reqQueryStatus(-1);
					}
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				}
			} else if (R.id.menu_lift_clear_drive_fault == buttonid) {
				if (id == 0) {	// 清理指定柜驱动板故障
					menu_lift_clear_drive_fault.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_clear_drive_fault.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}						
					
						TcnBoardIF.getInstance().reqCleanDriveFaults(mPosition);						
					} else {
						TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
					}					
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clear_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				}
			} else if (R.id.menu_lift_ship_check == buttonid) {
				if (id == 0) {
					menu_lift_ship_check.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_ship_check.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}						
					
						TcnBoardIF.getInstance().reqDetectShip(mPosition);						
					} else {
						TcnBoardIF.getInstance().reqDetectShip(-1);
					}					
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_ship_check.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				}
			} else if (R.id.menu_lift_check_light == buttonid) {
				// Direction text from the second selector is passed to reqDetectLight unchanged as
				// a String, after both the cabinet check (multi mode) and the direction check.
				if (id == 0) {	// 检测指定柜指定方向
					menu_lift_check_light.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_check_light.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}		
						
						String mSelectData = menu_lift_check_light.getButtonEditTextSecond();	// 获取方向数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_check_direction));
							return;
						} 
						
						TcnBoardIF.getInstance().reqDetectLight(mPosition, mSelectData);						
					} else {
						String mSelectData = menu_lift_check_light.getButtonEditTextSecond();	// 获取方向数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_check_direction));
							return;
						} 
						
						TcnBoardIF.getInstance().reqDetectLight(-1, mSelectData);
					}					
				} else if (3 == id) {	// 选择柜按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_check_light.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} else if (4 == id) {	// 层选择按钮
					// id 4 fills the direction field from getCheckLightSelectData() on the board
					// interface rather than from a constant list.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_cabinetno_floor), menu_lift_check_light.getButtonEditSecond(), "", TcnBoardIF.getInstance().getCheckLightSelectData());
				}
			} else if (R.id.menu_lift_back_home == buttonid) {
				if (id == 0) {	// 升降机回到原点
					menu_lift_back_home.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_back_home.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}						
					
						TcnBoardIF.getInstance().reqBackHome(mPosition);						
					} else {
						TcnBoardIF.getInstance().reqBackHome(-1);
					}					
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_back_home.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				}
			} else if (R.id.menu_lift_up == buttonid) {
				// Lift-up needs a floor in the second selector. Text containing "~" is cut to the
				// part before it and trimmed, so "3 ~ 5" becomes "3"; text without "~" is parsed
				// whole. The result goes to reqLifterUp as an int.
				if (id == 0) {	// 运送到 指定柜指定层
					menu_lift_up.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_up.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}		
						
						String mSelectData = menu_lift_up.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							return;
						} else {
							if (mSelectData.contains("~")) {
								mSelectData = mSelectData.substring(0, mSelectData.indexOf("~")).trim();
				    		}
						}
						
						TcnBoardIF.getInstance().reqLifterUp(mPosition, Integer.parseInt(mSelectData));
					} else {
						// Single-cabinet path: the same floor parsing as above, sent with cabinet
						// -1.
						String mSelectData = menu_lift_up.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							return;
						} else {
							if (mSelectData.contains("~")) {
								mSelectData = mSelectData.substring(0, mSelectData.indexOf("~")).trim();
				    		}
						}
						
						TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(mSelectData));
					}					
				} else if (3 == id) {	// 选择柜按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_up.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} else if (4 == id) {	// 层选择按钮
					// Floor choices come from getFloorAllData(), whose entries are what the "~"
					// trimming above parses.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
				}
			} else if (R.id.menu_lift_cargo_door_open == buttonid) {
				if (id == 0) {	// 打开 指定柜取货门
					menu_lift_cargo_door_open.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_cargo_door_open.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}						
					
						// true requests the cargo door to open; the close row below sends false
						// through the same request.
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(mPosition, true);						
					} else {
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
					}					
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				}
			} else if (R.id.menu_lift_cargo_door_close == buttonid) {
				if (id == 0) {	// 关闭 指定柜取货门
					menu_lift_cargo_door_close.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_cargo_door_close.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}						
					
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(mPosition, false);						
					} else {
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
					}					
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				}
			} else if (R.id.menu_lift_clapboard_open == buttonid) {
				if (id == 0) {	// 打开 指定柜挡板
					menu_lift_clapboard_open.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_clapboard_open.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}						
					
						// Clapboard open sends true to reqClapboardSwitch; the close row sends
						// false.
						TcnBoardIF.getInstance().reqClapboardSwitch(mPosition, true);						
					} else {
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
					}					
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				}
			} else if (R.id.menu_lift_clapboard_close == buttonid) {
				if (id == 0) {	// 关闭 指定柜挡板
					menu_lift_clapboard_close.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_clapboard_close.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}						
					
						TcnBoardIF.getInstance().reqClapboardSwitch(mPosition, false);						
					} else {
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
					}					
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				}
			} else if (R.id.menu_lift_set_heat_cool == buttonid) {
				if (id == 0) {	// 设置 指定柜制冷制热温度
					menu_spr_set_heat_cool.setButtonDisplayText("");
					String mSelect = null;
					if (UIComBack.getInstance().isMutiGrpZjqh()) {						
						mSelect = menu_spr_set_heat_cool.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
					}
					
					String mSelectData = menu_spr_set_heat_cool.getButtonEditTextSecond();	// 制冷 制热 关闭
					if (null == mSelectData || mSelectData.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_control_action));
						return;
					} 
					
					// Cooling branch: the temperature must pass isNumeric or a toast stops the
					// send. A start or end time that isDigital rejects is replaced by "-1", so
					// reqOpenCool then receives -1 for that time.
					if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(mSelectData)) {
						String curTemp = menu_lift_set_heat_cool_temp.getText().toString();
						if (!TcnBoardIF.getInstance().isNumeric(curTemp)) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, "请填入温度值");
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
			        	// Logs the exact temperature and time strings just before they are parsed
			        	// and sent, which is where to look when the board rejects a value.
			        	TcnBoardIF.getInstance().LoggerDebug(TAG,"setConfigRfgHeat temp: " + curTemp + " startTime: " + startTime + " endTime: " + endTime);
			        	TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupZjqhId(mSelect), Integer.parseInt(curTemp), Integer.parseInt(startTime), Integer.parseInt(endTime));
					} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(mSelectData)) {
						String curTemp = menu_lift_set_heat_cool_temp.getText().toString();
						if (!TcnBoardIF.getInstance().isNumeric(curTemp)) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, "请填入温度值");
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
						TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupZjqhId(mSelect), Integer.parseInt(curTemp), Integer.parseInt(startTime), Integer.parseInt(endTime));
					} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(mSelectData)) {
						TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupZjqhId(mSelect));				
					}					
				} else if (3 == id) {	// 柜选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_spr_set_heat_cool.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} else if (4 == id) {	// action选择按钮
					// Passing CMD_TEMP_CONTROL_SELECT makes the OK handler show the temperature
					// inputs for cooling or heating and hide them for off.
					showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action), menu_spr_set_heat_cool.getButtonEditSecond(), "", 
							TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
				}
			} else if (R.id.menu_lift_temper_control == buttonid) {
				// Same commands as the heat/cool row above, but split by cabinet mode: multi mode
				// resolves the label with getGroupZjqhId, while single mode passes -1 directly to
				// each request.
				if (id == 0) {	// 设置 指定柜制冷制热温度
					menu_lift_temper_control.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						String mSelect = menu_lift_temper_control.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						
						String mSelectData = menu_lift_temper_control.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_control_action));
							return;
						} 
						
						if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(mSelectData)) {
							String curTemp = menu_lift_set_heat_cool_temp.getText().toString();
							if (!TcnBoardIF.getInstance().isNumeric(curTemp)) {
								TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, "请填入温度值");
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
							TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupZjqhId(mSelect), Integer.parseInt(curTemp), Integer.parseInt(startTime), Integer.parseInt(endTime));
						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(mSelectData)) {
							String curTemp = menu_lift_set_heat_cool_temp.getText().toString();
							if (!TcnBoardIF.getInstance().isNumeric(curTemp)) {
								TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, "请填入温度值");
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
				        	TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupZjqhId(mSelect), Integer.parseInt(curTemp), Integer.parseInt(startTime), Integer.parseInt(endTime));
						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(mSelectData)) {
							TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupZjqhId(mSelect));
						}
					} else {
						String mSelectData = menu_lift_temper_control.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_control_action));
							return;
						} 
						
						if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(mSelectData)) {
							String curTemp = menu_lift_set_heat_cool_temp.getText().toString();
							if (!TcnBoardIF.getInstance().isNumeric(curTemp)) {
								TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, "请填入温度值");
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
							TcnBoardIF.getInstance().reqOpenCool(-1, Integer.parseInt(curTemp), Integer.parseInt(startTime), Integer.parseInt(endTime));
						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(mSelectData)) {
							String curTemp = menu_lift_set_heat_cool_temp.getText().toString();
							if (!TcnBoardIF.getInstance().isNumeric(curTemp)) {
								TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, "请填入温度值");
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
				        	TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(curTemp), Integer.parseInt(startTime), Integer.parseInt(endTime));
						} else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(mSelectData)) {
							TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
						}
					}					
				} else if (3 == id) {	// 柜选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_temper_control.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} else if (4 == id) {	// action选择按钮
					showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action), menu_lift_temper_control.getButtonEditSecond(), "", 
							TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
				}
			} else if (R.id.menu_lift_restore_factory_value == buttonid) {
				// Restore factory does not clear the row first; it asks for confirmation, passing
				// the cabinet id as text in grp or empty text in single mode.
				if (id == 0) {
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						String mSelect = menu_lift_restore_factory_value.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, "" + UIComBack.getInstance().getGroupZjqhId(mSelect), "", "");					
					} else {
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, "", "", "");		
					}		
				}
			} else if (R.id.menu_lift_set_id == buttonid) {
				// The new id comes from the second selector; both modes go through showSetConfirm,
				// which sends reqSetId only when isDigital accepts that text.
				if (id == 0) {
					menu_lift_set_id.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_set_id.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}		
						
						String mSelectData = menu_lift_set_id.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_group_no));
							return;
						} 
						
						showSetConfirm(CMD_SET_LIFT_ID, "" + mPosition, mSelectData, "");					
					} else {
						String mSelectData = menu_lift_set_id.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_group_no));
							return;
						} 
						
						showSetConfirm(CMD_SET_LIFT_ID, "", mSelectData, "");		
					}		
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_id.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} else if (4 == id) {	// 选择按钮
					// id 4 offers group numbers from getBoardGroupNumberArr() for the new id.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_group_no), menu_lift_set_id.getButtonEditSecond(), "", TcnBoardIF.getInstance().getBoardGroupNumberArr());
				}
			} else if (R.id.menu_lift_light_steps == buttonid) {
				// The step value is read from the free input (getButtonEditInputText), not from a
				// selector, and must be non-empty before confirmation.
				if (id == 0) {
					menu_lift_light_steps.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_light_steps.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}		
						
						String mSelectData = menu_lift_light_steps.getButtonEditInputText();	// 获取输入数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						} 
						
						showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "" + mPosition, mSelectData, "");					
					} else {
						String mSelectData = menu_lift_light_steps.getButtonEditInputText();	// 获取输入数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						} 
						
						showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "", mSelectData, "");		
					}			
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_light_steps.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				}
			} else if (R.id.menu_lift_query_param == buttonid) {
				// The chosen label is mapped with getQueryParameters before reqQueryParameters;
				// the reply is shown by vend event 389 or 399 on this same row.
				if (id == 0) {
					menu_lift_query_param.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_query_param.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}	
						
						String mSelectData = menu_lift_query_param.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						} 

						TcnBoardIF.getInstance().reqQueryParameters(mPosition, UIComBack.getInstance().getQueryParameters(mSelectData));				
					} else {
						String mSelectData = menu_lift_query_param.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						} 

						TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(mSelectData));		
					}		
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} else if (4 == id) {	// 选择按钮
					// The query and set rows offer the same LIFT_QUERY_PARAM_ZJQH list, so a label
					// chosen in either maps through getQueryParameters the same way.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_ZJQH);
				}
			} else if (R.id.menu_lift_set_param_select == buttonid) {
				// Setting a parameter needs the cabinet (multi mode), a parameter label and a
				// value. The label travels as data1 and the value as data2 into showSetConfirm,
				// which maps the label only at send time.
				if (id == 0) {
					menu_lift_set_param_select.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						int mPosition = -1;
						String mSelect = menu_lift_set_param_select.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} else {
							mPosition = UIComBack.getInstance().getGroupZjqhId(mSelect);
						}	
						
						String mSelectData = menu_lift_set_param_select.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							return;
						} 
						
						String mSelectDataVal = menu_lift_set_param_select.getButtonEditInputText();	// 获取输入数据
						if (null == mSelectDataVal || mSelectDataVal.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						} 
						
						
						showSetConfirm(CMD_SET_PARAMETERS, "" + mPosition, mSelectData, mSelectDataVal);			
					} else {
						String mSelectData = menu_lift_set_param_select.getButtonEditTextSecond();	// 获取显示数据
						if (null == mSelectData || mSelectData.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							return;
						} 
						
						String mSelectDataVal = menu_lift_set_param_select.getButtonEditInputText();	// 获取输入数据
						if (null == mSelectDataVal || mSelectDataVal.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						} 						
						
						showSetConfirm(CMD_SET_PARAMETERS, "", mSelectData, mSelectDataVal);		
					}		
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} else if (4 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_ZJQH);
				}
			} else if (R.id.menu_lift_set_slot_spring == buttonid) {
				// Spring-slot setup takes only a slot number from the input and no cabinet; it is
				// confirmed through CMD_SET_SLOTNO_SPRING.
				if (id == 0) {
					menu_lift_set_slot_spring.setButtonDisplayText("");
					String mSelectData = menu_lift_set_slot_spring.getButtonEditInputText();	// 获取输入数据
					if (null == mSelectData || mSelectData.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}						 
					
					showSetConfirm(CMD_SET_SLOTNO_SPRING, "", mSelectData, "");		
				} 
			} else if (R.id.menu_lift_set_slot_belts == buttonid) {
				// Belt-slot setup mirrors the spring row, confirmed through CMD_SET_SLOTNO_BELTS.
				if (id == 0) {
					menu_lift_set_slot_belts.setButtonDisplayText("");
					String mSelectData = menu_lift_set_slot_belts.getButtonEditInputText();	// 获取输入数据
					if (null == mSelectData || mSelectData.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}						 
					
					showSetConfirm(CMD_SET_SLOTNO_BELTS, "", mSelectData, "");		
				} 
			} else if (R.id.menu_lift_set_slot_spring_all == buttonid) {
				// All-slot spring setup needs only a cabinet in multi mode; grp carries the id as
				// text, and single mode passes empty text so the confirm handler falls back to -1
				// when isDigital does not accept it.
				if (id == 0) {
					menu_lift_set_slot_spring_all.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						String mSelect = menu_lift_set_slot_spring_all.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, "" + UIComBack.getInstance().getGroupZjqhId(mSelect), "", "");					
					} else {
						showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, "", "", "");		
					}		
				
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_spring_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} 
			} else if (R.id.menu_lift_set_slot_belts_all == buttonid) {
				// Belt version of the all-slot setup, confirmed through CMD_SET_SLOTNO_ALL_BELT.
				if (id == 0) {
					menu_lift_set_slot_belts_all.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						String mSelect = menu_lift_set_slot_belts_all.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, "" + UIComBack.getInstance().getGroupZjqhId(mSelect), "", "");					
					} else {
						showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, "", "", "");		
					}		
				
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_belts_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} 
			} else if (R.id.menu_lift_set_single_slot == buttonid) {
				// Single-column and double-column commands each take one slot number and are
				// confirmed through CMD_SET_SLOTNO_SINGLE or CMD_SET_SLOTNO_DOUBLE.
				if (id == 0) {	// 弹簧 单列 指令
					menu_lift_set_single_slot.setButtonDisplayText("");
					String mSelectData = menu_lift_set_single_slot.getButtonEditInputText();	// 获取输入数据
					if (null == mSelectData || mSelectData.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}						 
					
					showSetConfirm(CMD_SET_SLOTNO_SINGLE, "", mSelectData, "");		
				} 
			} else if (R.id.menu_lift_set_double_slot == buttonid) {
				if (id == 0) {	// 弹簧 双列 指令
					menu_lift_set_double_slot.setButtonDisplayText("");
					String mSelectData = menu_lift_set_double_slot.getButtonEditInputText();	// 获取输入数据
					if (null == mSelectData || mSelectData.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}						 
					
					showSetConfirm(CMD_SET_SLOTNO_DOUBLE, "", mSelectData, "");		
				} 
			} else if (R.id.menu_lift_set_single_slot_all == buttonid) {
				// All-slot single-column setup follows the same cabinet rules as the other
				// all-slot rows.
				if (id == 0) {	// 弹簧 单列 全部货道 
					menu_lift_set_single_slot_all.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						String mSelect = menu_lift_set_single_slot_all.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, "" + UIComBack.getInstance().getGroupZjqhId(mSelect), "", "");					
					} else {
						showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, "", "", "");		
					}		
				
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_single_slot_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} 
			} else if (R.id.menu_lift_query_slot == buttonid) {	// 查询货道状态 等待回调
				// Slot query is sent without confirmation and without clearing the row; the reply
				// is written to this row by vend event 342.
				if (id == 0) {
					String mSelectData = menu_lift_query_slot.getButtonEditInputText();	// 获取输入数据
					if (null == mSelectData || mSelectData.length() < 1) {
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}					
					
					// The number-only input keeps letters out; a number too long for an int
					// shows the input-slot toast.
					try {
						TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(mSelectData));
					} catch (NumberFormatException e) {
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}
				} 
			} else if (R.id.menu_lift_set_glass_heat_open == buttonid) {
				// Glass-heat open and close go through showSetConfirm, which sends
				// reqSetGlassHeatEnable with true or false and the cabinet id, or -1 when grp is
				// not accepted by isDigital.
				if (id == 0) { // 设置玻璃加热开启
					menu_lift_set_glass_heat_open.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						String mSelect = menu_lift_set_glass_heat_open.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, "" + UIComBack.getInstance().getGroupZjqhId(mSelect), "", "");
					} else {
						showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, "", "", "");		
					}
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListZjqhShow());
				} 
			} else if (R.id.menu_lift_set_glass_heat_close == buttonid) {
				if (id == 0) { // 设置玻璃加热关闭
					menu_lift_set_glass_heat_close.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpZjqh()) {
						String mSelect = menu_lift_set_glass_heat_close.getButtonEditText();	// 获取显示数据
						if (null == mSelect || mSelect.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, "" + UIComBack.getInstance().getGroupZjqhId(mSelect), "", "");
					} else {
						showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, "", "", "");
					}
				} else if (3 == id) {	// 选择按钮
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_close.getButtonEdit(), "", 
							UIComBack.getInstance().getGroupListZjqhShow());
				} 
			}
		}

	} 
	
	/**
	 * Receives board events and updates the screen. The event id picks the row, m_lParam1 usually
	 * carries the stage or result code, m_lParam3 picks open versus close where a row pair shares
	 * one event, and m_lParam4 holds the text to display.
	 */
	private class VendListener implements TcnBoardIF.VendEventListener{

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged as an error and ignored rather than dereferenced.
			if (cEventInfo == null) {
				TcnBoardIF.getInstance().LoggerError(TAG,"VendListener cEventInfo is null");
				return;
			}
			
			switch (cEventInfo.m_iEventID) {
			// Any m_lParam1 above zero shows the fault text; 0 or a negative value shows the
			// no-fault text. For example, m_lParam1 = 2 gives the fault text.
			case 340: {	// 查询升降机异常状态返回
				if (cEventInfo.m_lParam1 > 0) {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));	// 存在异常
				} else {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));		// 未存在异常
				}				
			}
				break;
			// The clear-fault reply shows the success text without checking any parameter.
			case 341: {	// 清除升降机异常
				menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
			}
				break;
			// Slot status text arrives ready to display in m_lParam4.
			case 342: {	// 查询指定货道
				menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
			}
				break;				
			// Slot configuration replies (350 to 356) each write m_lParam4 onto their row and
			// dismiss the dialog that showSetConfirm opened for that command.
			case 350:{	// 弹簧版本货道
				menu_lift_set_slot_spring.setButtonDisplayText(cEventInfo.m_lParam4);
				
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}						
			}
				break;	
			case 351:{	// 传送带版本货道
				menu_lift_set_slot_belts.setButtonDisplayText(cEventInfo.m_lParam4);
				
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}						
			}
				break;	
			case 352:{	// 弹簧版本配置所有货道
				menu_lift_set_slot_spring_all.setButtonDisplayText(cEventInfo.m_lParam4);
				
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}						
			}
				break;		
			case 353:{	// 传送带版本配置所有货道
				menu_lift_set_slot_belts_all.setButtonDisplayText(cEventInfo.m_lParam4);
				
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}						
			}
				break;	
			case 354:{	// 弹簧版本单列
				menu_lift_set_single_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}						
			}
				break;		
			case 355:{	// 弹簧版本双列
				menu_lift_set_double_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}						
			}
				break;	
			case 356:{	// 弹簧版本全部单列
				menu_lift_set_single_slot_all.setButtonDisplayText(cEventInfo.m_lParam4);
				
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}						
			}
				break;					
				
			// These event ids show m_lParam4 as a toast instead of writing it to any row.
			case 361:
			case 362:
			case 364:
			case 365:
			case 372:
			case 378: {
				TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, cEventInfo.m_lParam4);
			}
				break;
			// Event 389 shows m_lParam2 as decimal text on the parameter row; event 399 does the
			// same through selectLiftParam, which adds a null check.
			case 389: {	// 升降机参数
				menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
			}
				break;				
			case 399: {
				selectLiftParam(cEventInfo.m_lParam2);
			}
				break;
				
			// Drive status: m_lParam1 1 shows m_lParam4, 2 shows the busy text, 3 shows the
			// receiving-goods text, and -10 dismisses the dialog and shows the serial-port toast.
			// Any other value leaves the row unchanged.
			case 380: {	// 查询指定柜驱动板状态
				if (1 == cEventInfo.m_lParam1)	{	// 查询状态
					menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (2 == cEventInfo.m_lParam1) {	// 系统忙
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				} else if (3 == cEventInfo.m_lParam1) {	// 正在收货
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				} else if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}			
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				}					
			}
				break;	
			// m_lParam3 1 updates the open row and 2 the close row; other m_lParam3 values are
			// ignored. Within a row, m_lParam1 0 shows the wait dialog plus text, 1 dismisses it
			// and shows the final text, and -10 dismisses it and shows the serial-port toast.
			case 381: {	// 升降机 取货门
				if (1L == cEventInfo.m_lParam3) {
					// 执行结果
					if (cEventInfo.m_lParam1 == 0) {						
						setDialogShow();
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {		// 执行完成
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}						
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);					
					} else if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
					}
				} else if (2L == cEventInfo.m_lParam3) {
					// 执行结果
					if (cEventInfo.m_lParam1 == 0) {						
						setDialogShow();	
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);					
					} else if (1 == cEventInfo.m_lParam1) {		// 执行完成
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}					
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);					
					} else if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
					}
				}										
			}
				break;	
			// Lift-up replies follow the same 0 / 1 / -10 stage handling on the lift-up row.
			case 382: {	// 升降机 上升
				// 执行结果
				if (cEventInfo.m_lParam1 == 0) {						
					setDialogShow();	
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);					
				} else if (1 == cEventInfo.m_lParam1) {		// 执行完成
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}					
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);					
				} else if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				}				
			}
				break;	
			// Back-home replies follow the same stage handling on the back-home row.
			case 383: {	// 升降机 回原点
				// 执行结果
				if (cEventInfo.m_lParam1 == 0) {						
					setDialogShow();	
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);					
				} else if (1 == cEventInfo.m_lParam1) {		// 执行完成
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}					
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);					
				} else if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				}				
			}
				break;	
			// Clapboard replies use the same m_lParam3 split as the cargo door; the last branch
			// handles -10 only when m_lParam3 is neither 1 nor 2, so a closed port is still
			// reported in that case.
			case 384: {	// 升降机 挡板控制
				if (1L == cEventInfo.m_lParam3) {
					// 执行结果
					if (cEventInfo.m_lParam1 == 0) {						
						setDialogShow();	
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);					
					} else if (1 == cEventInfo.m_lParam1) {		// 执行完成
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}					
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);					
					} else if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
					}					
				} else if (2L == cEventInfo.m_lParam3) {	// 关闭升降机挡板
					// 执行结果
					if (cEventInfo.m_lParam1 == 0) {						
						setDialogShow();	
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);					
					} else if (1 == cEventInfo.m_lParam1) {		// 执行完成
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}					
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);					
					} else if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
					}					
				} else if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				}
			}
				break;	
			// Clear-drive-fault replies use the same 1 / 2 / 3 / -10 codes as the drive status
			// reply, shown on the clear row.
			case 388: {	// 清除驱动板异常
				if (1 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (2 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				} else if (3 == cEventInfo.m_lParam1) {	// 正在收货
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				} else if (-10 == cEventInfo.m_lParam1)  {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				}				
			}
				break;	
			// Results for ids 385, 386 and 387 all land on menu_lift_temper_control, using the 0 /
			// 1 / -10 stage handling; none of them write to the menu_spr_set_heat_cool row.
			case 385:
			case 386:
			case 387: {	// 温控设置结果
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();	
					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}					
					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1)  {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				}					
			}
				break;	
			// Events 393 to 397 share one shape: -10 dismisses the dialog and shows the
			// serial-port toast, and any other m_lParam1 writes m_lParam4 onto the row for that
			// command.
			case 393:{
				if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				} else {
					menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
				}					
				
			}
				break;	
			case 394:{
				if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				} else {
					menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
				}					
			
			}
				break;					
			case 395:{
				if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				} else {
					menu_lift_restore_factory_value.setButtonDisplayText(cEventInfo.m_lParam4);
				}					
			
			}
				break;	
			case 396:{
				if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				} else {
					menu_lift_check_light.setButtonDisplayText(cEventInfo.m_lParam4);
				}					
			
			}
				break;
			// Any non-negative m_lParam1 shows the success text; -10 dismisses the dialog and
			// shows the serial-port toast; other negative values, such as -3, change nothing on
			// screen.
			case 392:{	// 升降机设置ID
				if (cEventInfo.m_lParam1 >= 0) {
					menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
				} else {
					if (-10 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
					}
				}
			}
				break;	
			case 397:{
				if (-10 == cEventInfo.m_lParam1)  {	// 串口未打开
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftZjqhActivity.this, getString(R.string.background_drive_check_seriport));		
				} else {
					menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
				}					
			
			}
				break;				
			default:
				break;
			}
		}
	}

	/**
	 * The null check lets event 399 arrive after onDestroy has cleared the field without throwing.
	 */
	private void selectLiftParam(int param) {
		if (menu_lift_query_param != null) {
			menu_lift_query_param.setButtonDisplayText(String.valueOf(param));
		}
	}

	/**
	 * 函数功能说明： 设置dialog显示时间<br>
	 * 返 回 值： void<br>
	 */
	private void setDialogShow() {
		// Used at stage 0 of a multi-stage command: it resets the show time to 5 and the title to
		// the wait text, replacing any earlier settings, then shows the dialog until the stage 1
		// reply dismisses it.
		if (m_OutDialog != null) {
			m_OutDialog.setShowTime(5); 
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}		
	}	
	
	

	/**
	 * Only id 1 from the title bar is handled, and it finishes the activity; other ids are
	 * ignored.
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {

		@Override
		public void onClick(View v, int id) {
			if (1 == id) {
				finish();	// 返回上一级
			} 
		}
	}
	
	/**
	 * Shows a single-choice list and, on OK, writes the picked entry into mEdit. mCommand is
	 * compared only with CMD_TEMP_CONTROL_SELECT, so any other value, such as -1, just writes the
	 * text.
	 */
	private void showSelectDialog(int mCommand, String title, final EditText mEdit, String oldStr, final String[] str) { 
		// A null list shows nothing, so a source that returns null makes the select button do
		// nothing.
		if (str == null) {
			return;
		}
		int position = -1;
		// When oldStr has text, the first entry equal to it starts checked; otherwise, or when
		// nothing matches, position stays -1 and no entry is checked.
		if (oldStr != null && oldStr.length() > 0) {
        	for (int i = 0; i < str.length; i++) {
	        	if (str[i].equals(oldStr)) { 
					position = i;
					break;
				}
	        }
        }
		
		// singleitem is reset on every open so an earlier dialog's choice does not carry over. If
		// OK is pressed without tapping an entry, index 0 is written; for a list of "A" and "B",
		// that writes "A".
		singleitem = 0;		
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle(title);
        builder.setSingleChoiceItems(str, position, 
        		new DialogInterface.OnClickListener() { 
            // Only records the tapped index; the edit is not changed until OK is pressed.
            public void onClick(DialogInterface dialog, int which) { 
                singleitem = which;
            } 
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), 
				new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) { 
						// str and mEdit are final so the OK handler can read them after this
						// method returns; the text written is the entry at singleitem.
						mEdit.setText(str[singleitem]);	
						switch (mCommand) {

						// Cooling (index 0) or heating (index 1) shows the temperature layout, and
						// any other entry hides it, matching the visibility rule in initView.
						case CMD_TEMP_CONTROL_SELECT: {
							if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(str[singleitem])) {	// 制冷
								menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);		
							} else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(str[singleitem])) { // 制热 
								menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);		
							} else { 	// 关闭
								menu_lift_set_heat_cool_layout.setVisibility(View.GONE);		
							}
						}
							break;						
						}
					}
		});
		
		 builder.setNegativeButton(getString(R.string.background_backgroound_cancel), 
		 new DialogInterface.OnClickListener() { 
		       // Cancel only closes the dialog and leaves the edit text as it was.
		       public void onClick(DialogInterface dialog, int which) { 
		       } 
		 });
		 builder.show();            	
	}
	
	/**
	 * Rejects a null array or an index outside 0 to length-1, logging both values and returning;
	 * for a 3-entry array, position 3 is rejected and position 2 passes.
	 */
	private void selectData(int mCommand, int position, String[] str) {
		if (position < 0 || str == null || position >= str.length) {
			TcnBoardIF.getInstance().LoggerError(TAG,"selectData which: " + position + " str: " + str);
			return;
		}
		
		TcnConstant.DATA_TYPE[4].equals(m_strDataType);
	}
	
	/**
	 * Asks for confirmation and, on OK, sends the request chosen by cmdType. grp is the cabinet id
	 * as text, data1 the main value, and data2 the parameter value, and each is converted only if
	 * the board's isDigital or isNumeric accepts it.
	 */
	private void showSetConfirm(int cmdType, final String grp, final String data1, final String data2) { 

		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), 
			new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) { 
					// timeOut starts at 1 and most branches raise it to 5; CMD_SET_LIFT_ID keeps
					// 1, and CMD_SET_TEST_MODE sets 3600. The value is handed to
					// OutDialog.setShowTime after the request is sent.
					int timeOut = 1;
					
					if (CMD_SET_LIFT_RESTORE_FACTORY == cmdType) {	// 升降机恢复出厂值
						// A grp text that isDigital accepts is sent as that cabinet; otherwise -1
						// is sent.
						if (TcnBoardIF.getInstance().isDigital(grp)) {
							TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp));
						} else {
							TcnBoardIF.getInstance().reqFactoryReset(-1);
						}
						timeOut = 5;
					} else if (CMD_SET_LIFT_ID == cmdType) {	// 升降机设置ID
						// The new id must pass isDigital; when it does not, no request is sent,
						// but the dialog is still shown below.
						if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
							TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp), Integer.valueOf(data1));
						} else if (TcnBoardIF.getInstance().isDigital(data1)) {
							TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(data1));
						}
					} else if (CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType) {	// 升降机取货灯设置
						// Light-step setting uses the same rules as set-id: the value must pass
						// isDigital, and the cabinet falls back to -1.
						if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
							TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp), Integer.valueOf(data1));
						} else if (TcnBoardIF.getInstance().isDigital(data1)) {
							TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(data1));
						}
						timeOut = 5;
					} else if (CMD_SET_PARAMETERS == cmdType) {	// 升降机参数设置
						TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
						// The value is checked with isNumeric rather than isDigital and sent as
						// text; the parameter label in data1 is mapped with getQueryParameters
						// only here, at send time.
						if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
							TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 1 data2: " + data2);
							TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), UIComBack.getInstance().getQueryParameters(data1), data2);
						} else if (TcnBoardIF.getInstance().isNumeric(data2)) {
							TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 2 data2: " + data2);
							TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParameters(data1), data2);	
						}
						timeOut = 5;
					} else if (CMD_SET_SLOTNO_SPRING == cmdType) {	// 弹簧版本 单货道
						// Slot commands send only data1; when it fails isDigital nothing is sent,
						// but timeOut is still set to 5 and the dialog still appears.
						if (TcnBoardIF.getInstance().isDigital(data1)) {
							TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data1));
						}
						timeOut = 5;
					} else if (CMD_SET_SLOTNO_BELTS == cmdType) {	// 传送带版本 单货道
						if (TcnBoardIF.getInstance().isDigital(data1)) {
							TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data1));
						}
						timeOut = 5;
					} else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {	// 弹簧版本配置所有货道
						// All-slot commands send only the cabinet, or -1 when grp fails isDigital.
						if (TcnBoardIF.getInstance().isDigital(grp)) {
							TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
						} else {
							TcnBoardIF.getInstance().reqSpringAllSlot(-1);
						}
						timeOut = 5;
					} else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {	// 传送带版本配置所有货道
						if (TcnBoardIF.getInstance().isDigital(grp)) {
							TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
						} else {
							TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
						}
						timeOut = 5;
					} else if (CMD_SET_SLOTNO_SINGLE == cmdType) {	//  弹簧版本 单列 指令
						if (TcnBoardIF.getInstance().isDigital(data1)) {
							TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
						}
						timeOut = 5;
					} else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {	//  弹簧版本 双列 指令
						if (TcnBoardIF.getInstance().isDigital(data1)) {
							TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
						}
						timeOut = 5;
					} else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {	//  弹簧版本 全部 单列 指令
						if (TcnBoardIF.getInstance().isDigital(grp)) {
							TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
						} else {
							TcnBoardIF.getInstance().reqSingleAllSlot(-1);
						}
						timeOut = 5;
					} else if (CMD_SET_TEST_MODE == cmdType) {	//  测试模式
						timeOut = 3600;
						if (TcnBoardIF.getInstance().isDigital(grp)) {
							TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
						} else {
							TcnBoardIF.getInstance().reqTestMode(-1);
						}
					} else {
						if (CMD_SET_GLASS_HEAT_OPEN == cmdType) { // 玻璃加热 开启
							if (TcnBoardIF.getInstance().isDigital(grp)) {
								TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), true);
							} else {
								TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
							}
						} else if (CMD_SET_GLASS_HEAT_CLOSE == cmdType) { // 玻璃加热 关闭
							if (TcnBoardIF.getInstance().isDigital(grp)) {
								TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), false);
							} else {
								TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
							}
						}
						timeOut = 5;
					}
					
					// The dialog is shown after the request is sent; the matching vend event or
					// its show time closes it.
					if (m_OutDialog != null) {
						m_OutDialog.setShowTime(timeOut);
						m_OutDialog.show();
					}
				} 
		});
		 // Cancel sends nothing and does not show the progress dialog.
		 builder.setNegativeButton(getString(R.string.background_backgroound_cancel), 
			 new DialogInterface.OnClickListener() { 
			       public void onClick(DialogInterface dialog, int which) { 
			            
			       } 
			 });
		 builder.show();            
	}	
	
	public void test_shipmuti(View v){
	}
}
