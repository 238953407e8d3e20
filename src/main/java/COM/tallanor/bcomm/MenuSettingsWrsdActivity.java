/*
 * Settings screen for lift-type vending hardware. Rows of ButtonEditSelectD widgets send requests
 * through the TcnBoardIF singleton, and the results come back later as VendEventInfo events that
 * VendListener writes into the matching row. Clicks go through ButtonEditClickListener. It checks
 * the row's input fields, finds the cabinet through UIComBack when multi-group mode is on
 * (otherwise it passes -1 or an empty address), and then either calls TcnBoardIF directly or, for
 * settings that change stored values, first goes through the showSetConfirm dialog. The shared
 * OutDialog is shown as a wait indicator and is dismissed by later events. The event listener is
 * registered only between onResume and onPause, so results that arrive while the screen is paused
 * never reach these widgets.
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

import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

public class MenuSettingsWrsdActivity extends ActivityBase{
	/**
	 * Log tag passed to TcnBoardIF.LoggerDebug and LoggerError, so every line this screen writes
	 * can be filtered by one name.
	 */
	private static final String  TAG = "MenuSettingsWrsdActivity";
	
	/**
	 * CMD_SET_LIFT_RESTORE_FACTORY: 恢复出厂设置<br>
	 * CMD_SET_LIFT_ID: 设置ID<br>
	 * CMD_SET_LIFT_LIGHT_OUT_STEPS: 设置照明超时<br>
	 * CMD_SET_PARAMETERS: 设置参数<br>
	 * CMD_SET_SLOTNO_SPRING: 定义弹簧货道号<br>
	 * CMD_SET_SLOTNO_BELTS: 定义皮带货道号<br>
	 * CMD_SET_SLOTNO_ALL_SPRING: 全设置弹簧柜货道号<br>
	 * CMD_SET_SLOTNO_ALL_BELT: 全设置皮带柜货道号<br>
	 * CMD_SET_SLOTNO_SINGLE: 定义单弹簧货道号<br>
	 * CMD_SET_SLOTNO_DOUBLE: 定义双弹簧货道号<br>
	 * CMD_SET_SLOTNO_ALL_SINGLE: 全设置弹簧柜宽货道定义货道号<br>
	 * Cmd_Temp_Control_Select: 温度控制选择<br>
	 * CMD_SET_TEST_MODE: 测试模式<br>
	 * CMD_SET_GLASSS_HEAT_OPEN / CMD_SET_GLASSS_HEAT_CLOSE: 开启/关闭玻璃加热<br>
	 */
	private static final int CMD_SET_LIFT_RESTORE_FACTORY = 50;
	/**
	 * These command codes are only compared against the cmdType argument inside showSetConfirm's
	 * confirm handler. They never go to the board. Each value only has to differ from the others,
	 * because the handler tests them one after another in a chain of separate ifs.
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
	private static final int Cmd_Temp_Control_Select = 63;
	private static final int CMD_SET_GLASSS_HEAT_OPEN = 64;
	/**
	 * The two glass-heat codes lead to the same board call, reqSetGlassHeatEnable, and differ only
	 * in the boolean they pass: true for 64 and false for 65.
	 */
	private static final int CMD_SET_GLASSS_HEAT_CLOSE = 65;
	
	/**
	 * Holds the index the user last tapped in showSelectDialog's single-choice list. The list's
	 * item click writes it and the OK button reads it. It is shared activity state, so only one
	 * selection dialog's choice is held at a time, and showSelectDialog resets it to 0 each time a
	 * dialog is built.
	 */
	private int    			singleitem = 0;
	
	/**
	 * Title bar found in initView. Its back button (id 1) finishes the activity through
	 * MenuSetTitleBarListener.
	 */
	private Titlebar  		m_Titlebar  			= null;
	
	// ui begin lift wrsd start  
	private ButtonEditSelectD   menu_lift_clear_fault = null;
	private ButtonEditSelectD   menu_lift_query_fault = null;	
	private ButtonEditSelectD   menu_lift_clear_drive_fault = null;
	private ButtonEditSelectD   menu_lift_query_drive_fault = null;
	private ButtonEditSelectD   menu_lift_ship_check = null;
	private ButtonEditSelectD   menu_lift_check_light = null;
	private ButtonEditSelectD   menu_lift_back_home = null;
	private ButtonEditSelectD   menu_lift_up = null;
	private ButtonEditSelectD   menu_lift_cargo_door_open = null;
	private ButtonEditSelectD   menu_lift_cargo_door_close = null;
	private ButtonEditSelectD   menu_lift_clapboard_open = null;
	private ButtonEditSelectD   menu_lift_clapboard_close = null;
	private ButtonEditSelectD   menu_lift_restore_factory_value = null;
	private ButtonEditSelectD   menu_lift_set_id = null;
	private ButtonEditSelectD   menu_lift_light_steps = null;
	private ButtonEditSelectD   menu_lift_query_param = null;
	private ButtonEditSelectD   menu_lift_set_param_select = null;
	
	private ButtonEditSelectD menu_lift_query_slot 			= null;
	private ButtonEditSelectD menu_lift_set_slot_spring 		= null;
	private ButtonEditSelectD menu_lift_set_slot_belts 		= null;
	private ButtonEditSelectD menu_lift_set_slot_spring_all 	= null;	
	private ButtonEditSelectD menu_lift_set_slot_belts_all 	= null;
	private ButtonEditSelectD menu_lift_set_single_slot 		= null;
	private ButtonEditSelectD menu_lift_set_double_slot 		= null;
	private ButtonEditSelectD menu_lift_set_single_slot_all 	= null;	
	
	private ButtonEditSelectD menu_lift_set_glass_heat_open 	= null;	
	private ButtonEditSelectD menu_lift_set_glass_heat_close 	= null;	
	
	/**
	 * Plain Button, not a ButtonEditSelectD. It is not wired to ButtonEditClickListener and not
	 * released in onDestroy. Its only Java-side setup is styling and visibility in initView, and
	 * go_progress_move has the View-argument shape used for a layout-bound click.
	 */
	private Button		      menu_lift_go_progress_move = null;
	
	// ui end lift wrsd
	private OutDialog 			m_OutDialog             = null;
	/**
	 * Only released in onDestroy (listener cleared, then deInit); this screen never creates it.
	 */
	private DialogInput         m_DialogFillCash        = null; 
	/**
	 * The three listener objects are created when the activity is constructed, so they already
	 * exist when initView attaches them and when onResume registers the vend listener. onDestroy
	 * sets them to null at the very end.
	 */
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	private VendListener		m_vendListener = new VendListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation check runs before setContentView, so the layout is inflated once for the
		// requested orientation. The stored setting is compared with the first entry of
		// TcnCommon.SCREEN_ORIENTATION: a match gives portrait, and any other value, including
		// other entries of that array, gives landscape.
		super.onCreate(savedInstanceState);
		if(TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])){
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The layout must be set before initView, because each findViewById there looks up a
        // widget in this content view. A lookup made before it would return null, and the null
        // checks would silently skip that widget's setup.
        setContentView(R.layout.background_menu_settings_layout_lift_wrsd);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsWrsdActivity onCreate()");
        initView();
    }
	
	@Override
	protected void onResume() {
		// Registering here and unregistering in onPause pairs the listener with the visible
		// lifetime. A result that arrives while another activity is in front is not applied to
		// these widgets and cannot dismiss the wait dialog.
		super.onResume();
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		// The help page address is built from the language code returned by TcnUtility.setMIdTypes
		// plus a fixed screen label, and AppHelper.showAppHelper is called on every resume, not
		// just on first creation.
		String language = TcnUtility.setMIdTypes();
		String url = "http://help.example/#/help/Mach?t="+language+"&m="+"设置工具";
		AppHelper.showAppHelper(this, url);
	}
	
	@Override 
	protected void onPause() { 
		// Must stay paired with registerListener in onResume. Dropping this call would leave a
		// listener that keeps updating widgets of a paused or finishing activity.
		super.onPause();  
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	protected void onDestroy() {
		// Releases the title bar, both dialogs and each ButtonEditSelectD by removing its button
		// listener and nulling the field. Every step is null-guarded, so it is harmless if
		// initView did not find a widget. After this, any late event handler that reaches a nulled
		// widget field would fail, which is one reason the vend listener is already unregistered
		// in onPause.
		super.onDestroy();
		// release view
		if(m_Titlebar != null){
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}
		if(menu_lift_clear_drive_fault != null){
			menu_lift_clear_drive_fault.removeButtonListener();
			// This widget is the only one that also has its plain View click listener cleared; the
			// others only get removeButtonListener.
			menu_lift_clear_drive_fault.setOnClickListener(null);
			menu_lift_clear_drive_fault = null;
		}
         
        // The listener is detached before deInit, so no callback can arrive on a half-released
        // dialog.
        if(m_DialogFillCash != null){
            m_DialogFillCash.setButtonListener(null);
            m_DialogFillCash.deInit();
            m_DialogFillCash = null;
        }
        
		if(m_OutDialog != null){
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
 		if(menu_lift_query_drive_fault != null){
			menu_lift_query_drive_fault.removeButtonListener();
			menu_lift_query_drive_fault = null;
		}
		if(menu_lift_clear_fault != null){
			menu_lift_clear_fault.removeButtonListener();
			menu_lift_clear_fault = null;
		}
		if(menu_lift_query_fault != null){
			menu_lift_query_fault.removeButtonListener();
			menu_lift_query_fault = null;
		}
		if(menu_lift_ship_check != null){
			menu_lift_ship_check.removeButtonListener();
			menu_lift_ship_check = null;
		}
		if(menu_lift_check_light != null){
			menu_lift_check_light.removeButtonListener();
			menu_lift_check_light = null;
		}
		if(menu_lift_back_home != null){
			menu_lift_back_home.removeButtonListener();
			menu_lift_back_home = null;
		}
		if(menu_lift_up != null){
			menu_lift_up.removeButtonListener();
			menu_lift_up = null;
		}
		if(menu_lift_cargo_door_open != null){
			menu_lift_cargo_door_open.removeButtonListener();
			menu_lift_cargo_door_open = null;
		}
		if(menu_lift_cargo_door_close != null){
			menu_lift_cargo_door_close.removeButtonListener();
			menu_lift_cargo_door_close = null;
		}
		if(menu_lift_clapboard_open != null){
			menu_lift_clapboard_open.removeButtonListener();
			menu_lift_clapboard_open = null;
		}
		if(menu_lift_clapboard_close != null){
			menu_lift_clapboard_close.removeButtonListener();
			menu_lift_clapboard_close = null;
		}
		if(menu_lift_restore_factory_value != null){
			menu_lift_restore_factory_value.removeButtonListener();
			menu_lift_restore_factory_value = null;
		}
		if(menu_lift_set_id != null){
			menu_lift_set_id.removeButtonListener();
			menu_lift_set_id = null;
		}
		if(menu_lift_light_steps != null){
			menu_lift_light_steps.removeButtonListener();
			menu_lift_light_steps = null;
		}
		if(menu_lift_query_param != null){
			menu_lift_query_param.removeButtonListener();
			menu_lift_query_param = null;
		}
		if(menu_lift_set_param_select != null){
			menu_lift_set_param_select.removeButtonListener();
			menu_lift_set_param_select = null;
		}
		if(menu_lift_query_slot != null){
			menu_lift_query_slot.removeButtonListener();
			menu_lift_query_slot = null;
		}
		if(menu_lift_set_slot_spring != null){
			menu_lift_set_slot_spring.removeButtonListener();
			menu_lift_set_slot_spring = null;
		}
		if(menu_lift_set_slot_belts != null){
			menu_lift_set_slot_belts.removeButtonListener();
			menu_lift_set_slot_belts = null;
		}
		if(menu_lift_set_slot_spring_all != null){
			menu_lift_set_slot_spring_all.removeButtonListener();
			menu_lift_set_slot_spring_all = null;
		}
		if(menu_lift_set_slot_belts_all != null){
			menu_lift_set_slot_belts_all.removeButtonListener();
			menu_lift_set_slot_belts_all = null;
		}
		if(menu_lift_set_single_slot != null){
			menu_lift_set_single_slot.removeButtonListener();
			menu_lift_set_single_slot = null;
		}
		if(menu_lift_set_double_slot != null){
			menu_lift_set_double_slot.removeButtonListener();
			menu_lift_set_double_slot = null;
		}
		if(menu_lift_set_single_slot_all != null){
			menu_lift_set_single_slot_all.removeButtonListener();
			menu_lift_set_single_slot_all = null;
		}
		if(menu_lift_set_glass_heat_open != null){
			menu_lift_set_glass_heat_open.removeButtonListener();
			menu_lift_set_glass_heat_open = null;
		}
		if(menu_lift_set_glass_heat_close != null){
			menu_lift_set_glass_heat_close.removeButtonListener();
			menu_lift_set_glass_heat_close = null;
		}
		// The listener fields are nulled last, after every widget has dropped its reference
		// through removeButtonListener.
		m_OutDialog = null;
		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;
		m_vendListener = null;
	}

	// view functions begin  -------------------------------------
	private void initView() {
        // The wait dialog is created once and reused by setDialogShow, showSetConfirm and the
        // event handlers. The null guard keeps a repeated initView from replacing an instance that
        // a pending event might still dismiss. Its initial show time of 10000 is later overwritten
        // by setDialogShow (5) and by showSetConfirm (1, 5 or 3600).
        if(m_OutDialog == null){
        	m_OutDialog = new OutDialog(this, "", getString(R.string.background_drive_setting));
        	m_OutDialog.setShowTime(10000);
        } 
 
        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
		if(m_Titlebar != null){
			// Button type 2 is one of several layout variants of these widgets. The click handler
			// only tells buttons apart by the iBtnId it receives: 0 for the main action, 3 and 4
			// for the selector fields.
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings);
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}
 		// Fault query and fault clear always use type 2, whatever the group mode, and their click
 		// branches send the request with no cabinet argument.
 		menu_lift_query_fault 		= (ButtonEditSelectD)findViewById(R.id.menu_lift_query_fault);
 		if(menu_lift_query_fault != null){
 			menu_lift_query_fault.setButtonType(2); 
 			menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
 			menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
 			menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
 		}
 		menu_lift_clear_fault 		= (ButtonEditSelectD)findViewById(R.id.menu_lift_clear_fault);
 		if(menu_lift_clear_fault != null){
 			menu_lift_clear_fault.setButtonType(2); 
 			menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
 			menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
 			menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
 		}
 		menu_lift_query_drive_fault       	 = (ButtonEditSelectD)findViewById(R.id.menu_lift_query_drive_fault);
 		if(menu_lift_query_drive_fault != null){
 			// In multi-group mode the widget gets type 4 instead of 2. Its click branch then
 			// requires a cabinet label in the first edit field (filled by iBtnId 3 through
 			// showSelectDialog) and fails with a toast when that field is empty. The mode flag is
 			// read again for each widget, so all rows agree only while UIComBack keeps returning
 			// the same value during initView.
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_query_drive_fault.setButtonType(4); 
 			}else{
 				menu_lift_query_drive_fault.setButtonType(2); 
 			} 
 			menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
 			menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
 			menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
 			menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
 			menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
 		}
 		menu_lift_clear_drive_fault       	 = (ButtonEditSelectD)findViewById(R.id.menu_lift_clear_drive_fault);
 		if(menu_lift_clear_drive_fault != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_clear_drive_fault.setButtonType(4); 
 			}else{
 				menu_lift_clear_drive_fault.setButtonType(2); 
 			} 
 			menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
 			menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
 			menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
 			menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
 			menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
 		}
 		menu_lift_ship_check       			= (ButtonEditSelectD)findViewById(R.id.menu_lift_ship_check);
 		if(menu_lift_ship_check != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_ship_check.setButtonType(4); 
 			}else{
 				menu_lift_ship_check.setButtonType(2); 
 			} 
 			menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
 			menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
 			menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
 		}
 		
 		menu_lift_check_light      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_check_light);
 		if(menu_lift_check_light != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				// Light checking uses types 6/5, which carry a second selector (iBtnId 4) for the
 				// direction read by getButtonEditTextSecond. The 4:1 layout ratio and the 16-point
 				// sizes apply to both modes.
 				menu_lift_check_light.setButtonType(6); 
 			}else{ 
 				menu_lift_check_light.setButtonType(5); 
 			}  
 			menu_lift_check_light.setButtonQueryText(getString(R.string.background_check_light));
 			menu_lift_check_light.setButtonQueryTextColor("#ffffff");
 			menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");     
 			menu_lift_check_light.setLayouRatio(4.0f, 1.0f); 
 			menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
 			menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
 			// For the Russian locale the query and second edit text sizes are shrunk from 16 to 10
 			// after the defaults have been set. The later call wins, so this check must stay after
 			// the two calls above it.
 			if(TcnBoardIF.getInstance().getLocale().equals("ru")){
 				menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
 				menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
 			}
 			menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
 		} 
 		menu_lift_back_home      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_back_home);
 		if(menu_lift_back_home != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_back_home.setButtonType(4); 
 			}else{
 				menu_lift_back_home.setButtonType(2); 
 			} 
 			menu_lift_back_home.setButtonQueryText(getString(R.string.background_lift_back_home));
 			menu_lift_back_home.setButtonQueryTextColor("#ffffff");
 			menu_lift_back_home.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
 		} 
 		menu_lift_up      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_up);
 		if(menu_lift_up != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				// Lifting uses types 6/5, so a floor can be chosen in the second field. The click
 				// handler accepts either a single number or a range such as "3~5", of which it
 				// takes the first number.
 				menu_lift_up.setButtonType(6); 
 			}else{
 				menu_lift_up.setButtonType(5); 
 			} 
 			menu_lift_up.setButtonQueryText(getString(R.string.background_lift_up));
 			menu_lift_up.setButtonQueryTextColor("#ffffff");
 			menu_lift_up.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
 			menu_lift_up.setButtonListener(m_ButtonEditClickListener);
 		} 
 		menu_lift_cargo_door_open      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_cargo_door_open);
 		if(menu_lift_cargo_door_open != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_cargo_door_open.setButtonType(4); 
 			}else{
 				menu_lift_cargo_door_open.setButtonType(2); 
 			} 
 			// The open and close rows of the cargo door share one name string and differ only in
 			// their query text. The event handler tells their results apart by m_lParam3 (1 for
 			// the open row, 2 for the close row).
 			menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_cargo_door_control));
 			menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_open));
 			menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
 			menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
 			menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");  
 			menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
 		}
 		menu_lift_cargo_door_close      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_cargo_door_close);
 		if(menu_lift_cargo_door_close != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_cargo_door_close.setButtonType(4); 
 			}else{
 				menu_lift_cargo_door_close.setButtonType(2); 
 			} 
 			menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_cargo_door_control));
 			menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_close));
 			menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
 			menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
 			menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
 		} 
 		menu_lift_clapboard_open      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_clapboard_open);
 		if(menu_lift_clapboard_open != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_clapboard_open.setButtonType(4); 
 			}else{
 				menu_lift_clapboard_open.setButtonType(2); 
 			} 
 			menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_clapboard_control));
 			menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_open));
 			menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
 			menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
 			menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
 		}
 		menu_lift_clapboard_close      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_clapboard_close);
 		if(menu_lift_clapboard_close != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_clapboard_close.setButtonType(4); 
 			}else{
 				menu_lift_clapboard_close.setButtonType(2); 
 			} 
 			menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_clapboard_control));
 			menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_close));
 			menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
 			menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
 			menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
 		} 
 		// Restore-factory never calls the board directly: its click goes through showSetConfirm,
 		// and the result arrives later as event 395.
 		menu_lift_restore_factory_value      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_restore_factory_value);
 		if(menu_lift_restore_factory_value != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_restore_factory_value.setButtonType(4); 
 			}else{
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
 		menu_lift_set_id      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_id);
 		if(menu_lift_set_id != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				// Set-ID uses types 6/5. The second selector supplies the group number from
 				// TcnBoardIF.getBoardGroupNumberArr, which showSetConfirm receives as cmdIn.
 				menu_lift_set_id.setButtonType(6); 
 			}else{
 				menu_lift_set_id.setButtonType(5); 
 			} 
 			menu_lift_set_id.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
 			menu_lift_set_id.setButtonName(getString(R.string.background_lift_set_id));
 			menu_lift_set_id.setButtonQueryText(getString(R.string.background_drive_set));
 			menu_lift_set_id.setButtonQueryTextColor("#ffffff");
 			menu_lift_set_id.setButtonDisplayTextColor("#4e5d72"); 
 			menu_lift_set_id.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
 			menu_lift_set_id.setButtonListener(m_ButtonEditClickListener);
 		}
 		
 		menu_lift_light_steps      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_light_steps);
 		if(menu_lift_light_steps != null){
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				// Light steps is the only lift row here with free numeric input (types 7/3, number
 				// keyboard). The typed value becomes cmdIn of CMD_SET_LIFT_LIGHT_OUT_STEPS, and
 				// showSetConfirm only sends it when isDigital accepts it.
 				menu_lift_light_steps.setButtonType(7); 
 			}else{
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
 		
 		menu_lift_query_param      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_query_param);
 		if(menu_lift_query_param != null){
 			// Query-parameter uses types 6/5. The second field holds a label from
 			// TcnConstantLift.LIFT_QUERY_PARAM_WRSD, which UIComBack.getQueryParameters turns into
 			// the value sent. The answer shows up here through event 389 or 399.
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_query_param.setButtonType(6); 
 			}else{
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
 		
 		menu_lift_set_param_select      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_param_select);
 		if(menu_lift_set_param_select != null){
 			// Set-parameter uses types 9/8. The parameter label is in the second field and the new
 			// value in the input field, and both must be non-empty before showSetConfirm is called
 			// with them as cmdIn and fucIn.
 			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
 				menu_lift_set_param_select.setButtonType(9); 
 			}else{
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
  
		// The slot rows always use type 3 with numeric input, whatever the group mode. Their
		// requests carry no cabinet address. All of these rows are hidden at the end of initView.
		menu_lift_query_slot      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_query_slot);
		if(menu_lift_query_slot != null){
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
		menu_lift_set_slot_spring      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_slot_spring);
		if(menu_lift_set_slot_spring != null){
			menu_lift_set_slot_spring.setButtonType(3); 
			menu_lift_set_slot_spring.setButtonName(getString(R.string.background_spring_set_slot_spring));
			menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_spring.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_spring.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_spring.setButtonDisplayTextColor("#4e5d72"); 
			menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16)); 
			menu_lift_set_slot_spring.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); 
			// The Russian locale drops the name and query text of this row to size 14. This runs
			// after the defaults so that it overrides them; the same pattern repeats for the other
			// slot rows.
			if(TcnBoardIF.getInstance().getLocale().equals("ru")){
				menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14)); 
				menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			} 
			menu_lift_set_slot_spring.setButtonListener(m_ButtonEditClickListener);
		}
		menu_lift_set_slot_belts      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_slot_belts);
		if(menu_lift_set_slot_belts != null){
			menu_lift_set_slot_belts.setButtonType(3); 
			menu_lift_set_slot_belts.setButtonName(getString(R.string.background_spring_set_slot_belts));
			menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_belts.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_belts.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_belts.setButtonDisplayTextColor("#4e5d72"); 
			menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_belts.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); 
			if(TcnBoardIF.getInstance().getLocale().equals("ru")){
				menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14)); 
				menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			} 
			menu_lift_set_slot_belts.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_slot_spring_all      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_slot_spring_all);
		if(menu_lift_set_slot_spring_all != null){
			// The "all" slot rows in multi-group mode also get 16-point query and display text,
			// which the single-group branch leaves at the widget defaults.
			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
				menu_lift_set_slot_spring_all.setButtonType(4); 
				menu_lift_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_slot_spring_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else{
				menu_lift_set_slot_spring_all.setButtonType(2); 
			} 
			menu_lift_set_slot_spring_all.setButtonName(getString(R.string.background_spring_set_slot_spring_all)); 
			menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_spring_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_spring_all.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_spring_all.setButtonDisplayTextColor("#4e5d72");  
			if(TcnBoardIF.getInstance().getLocale().equals("ru")){
				menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14)); 
			} 
			menu_lift_set_slot_spring_all.setButtonListener(m_ButtonEditClickListener);
		}
		menu_lift_set_slot_belts_all      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_slot_belts_all);
		if(menu_lift_set_slot_belts_all != null){
			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
				menu_lift_set_slot_belts_all.setButtonType(4); 
				menu_lift_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_slot_belts_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else{
				menu_lift_set_slot_belts_all.setButtonType(2); 
			} 
			menu_lift_set_slot_belts_all.setButtonName(getString(R.string.background_spring_set_slot_belts_all)); 
			menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_belts_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_belts_all.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_belts_all.setButtonDisplayTextColor("#4e5d72"); 
			if(TcnBoardIF.getInstance().getLocale().equals("ru")){
				menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14)); 
			} 
			menu_lift_set_slot_belts_all.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_single_slot      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_single_slot);
		if(menu_lift_set_single_slot != null){
			menu_lift_set_single_slot.setButtonType(3); 
			menu_lift_set_single_slot.setButtonName(getString(R.string.background_spring_set_single_slot)); 
			menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot.setButtonQueryText(getString(R.string.background_spring_set_single));
			menu_lift_set_single_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_set_single_slot.setButtonDisplayTextColor("#4e5d72");  
			menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_single_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); 
			if(TcnBoardIF.getInstance().getLocale().equals("ru")){
				menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14)); 
				menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			} 
			menu_lift_set_single_slot.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_double_slot      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_double_slot);
		if(menu_lift_set_double_slot != null){
			menu_lift_set_double_slot.setButtonType(3); 
			menu_lift_set_double_slot.setButtonName(getString(R.string.background_spring_set_double_slot)); 
			menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_double_slot.setButtonQueryText(getString(R.string.background_spring_set_double));
			menu_lift_set_double_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_set_double_slot.setButtonDisplayTextColor("#4e5d72"); 
			menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_double_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); 
			if(TcnBoardIF.getInstance().getLocale().equals("ru")){
				menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14)); 
				menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			} 
			menu_lift_set_double_slot.setButtonListener(m_ButtonEditClickListener);
		}
		menu_lift_set_single_slot_all      			= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_single_slot_all);
		if(menu_lift_set_single_slot_all != null){
			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
				menu_lift_set_single_slot_all.setButtonType(4); 
				menu_lift_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_single_slot_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else{
				menu_lift_set_single_slot_all.setButtonType(2); 
			} 
			menu_lift_set_single_slot_all.setButtonName(getString(R.string.background_spring_set_single_slot_all));
			menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_single_slot_all.setButtonQueryTextColor("#ffffff");
			menu_lift_set_single_slot_all.setButtonDisplayTextColor("#4e5d72");  
			if(TcnBoardIF.getInstance().getLocale().equals("ru")){
				menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14)); 
			} 
			menu_lift_set_single_slot_all.setButtonListener(m_ButtonEditClickListener);
		}
		
		// 玻璃加热
		menu_lift_set_glass_heat_open		   		= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_glass_heat_open);
		if(menu_lift_set_glass_heat_open != null){
			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
				menu_lift_set_glass_heat_open.setButtonType(4); 
				menu_lift_set_glass_heat_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_glass_heat_open.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else{
				menu_lift_set_glass_heat_open.setButtonType(2); 
			} 
			menu_lift_set_glass_heat_open.setButtonName(getString(R.string.background_spring_glass_heat_open)); 
			menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_open.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_glass_heat_open.setButtonQueryTextColor("#ffffff");
			menu_lift_set_glass_heat_open.setButtonDisplayTextColor("#4e5d72");   
			menu_lift_set_glass_heat_open.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_glass_heat_close		   		= (ButtonEditSelectD)findViewById(R.id.menu_lift_set_glass_heat_close);
		if(menu_lift_set_glass_heat_close != null){
			if(UIComBack.getInstance().isMutiGrpWrsd()){ 
				menu_lift_set_glass_heat_close.setButtonType(4); 
				menu_lift_set_glass_heat_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_glass_heat_close.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else{
				menu_lift_set_glass_heat_close.setButtonType(2); 
			} 
			menu_lift_set_glass_heat_close.setButtonName(getString(R.string.background_spring_glass_heat_close)); 
			menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_close.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_glass_heat_close.setButtonQueryTextColor("#ffffff");
			menu_lift_set_glass_heat_close.setButtonDisplayTextColor("#4e5d72");   
			menu_lift_set_glass_heat_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_go_progress_move      = (Button)findViewById(R.id.menu_lift_go_progress_move);
		// This button is used without a null check, unlike the ButtonEditSelectD lookups above, so
		// the layout has to contain this id for initView to finish.
		menu_lift_go_progress_move.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_lift_go_progress_move.setTextColor(Color.parseColor("#ffffff")); 
		menu_lift_go_progress_move.setText(getString(R.string.background_wrd_menu_setting_cargo_road));
		
	    // The slot-definition rows are hidden here although they are fully set up and wired. Their
	    // click branches and their event cases (342, 350–356) stay in place but cannot be
	    // triggered from this screen while the rows are GONE.
	    menu_lift_query_slot.setVisibility(View.GONE);  
		menu_lift_set_slot_spring.setVisibility(View.GONE);  
		menu_lift_set_slot_belts.setVisibility(View.GONE); 
		menu_lift_set_slot_spring_all.setVisibility(View.GONE); 
		menu_lift_set_slot_belts_all.setVisibility(View.GONE); 
		menu_lift_set_single_slot.setVisibility(View.GONE); 
		menu_lift_set_double_slot.setVisibility(View.GONE); 
		menu_lift_set_single_slot_all.setVisibility(View.GONE);  
		
	    // Forced visible so the cargo-road entry is the path offered in place of the hidden slot
	    // rows.
	    menu_lift_go_progress_move.setVisibility(View.VISIBLE);
	}
	
	/**<br>Description: 窗口界面跳转到 ProgressBarMoveActivity
	 * @param view
	 */
	public void go_progress_move(View view){ 
		// Opens ProgressBarMoveActivity on top of this one without finishing it, so returning from
		// there resumes this screen and onResume registers the vend listener again.
		Intent intent = new Intent(MenuSettingsWrsdActivity.this, ProgressBarMoveActivity.class);
		// The receiving activity reads the "flag" extra; this screen always sends 1.
		intent.putExtra("flag", 1);
		startActivity(intent);
	}
	
	/**<br>Description: 显示查询到的升降机参数
	 * @param Lift_Reslut_Param
	 */
	private void selectLiftParam(int Lift_Reslut_Param) {
		// Called for event 399 with m_lParam2, shown as a plain decimal string, for example 120
		// becomes "120". Event 389 writes to the same widget directly, so both events overwrite
		// each other's result.
		if(menu_lift_query_param != null){ 
			menu_lift_query_param.setButtonDisplayText(String.valueOf(Lift_Reslut_Param));
		}
	}
	
	/**<br>Description: 设置等待框
	 * 
	 */
	private void setDialogShow() { 
		// Puts the shared wait dialog into wait mode with a show time of 5 and the "wait a moment"
		// title. The movement and door handlers call it on an m_lParam1 of 0 and dismiss the
		// dialog on 1 or -10. The title set here stays on the shared dialog until something else
		// changes it.
		if(m_OutDialog != null){ 
	    	m_OutDialog.setShowTime(5);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
        }
	}
	
	/**<br>Description: 显示设置确认框
	 * @param cmdType
	 * @param addrIn
	 * @param cmdIn
	 * @param fucIn
	 */
	private void showSetConfirm(final int cmdType,final String addrIn,final String cmdIn, final String fucIn) {
		// Only the positive button sends anything, so cancelling leaves the hardware untouched.
		// Address, value and extra value travel as strings: in multi-group mode the clicked row
		// turns the cabinet id into a String, and it is parsed back here with Integer.valueOf only
		// after isDigital has accepted it.
		AlertDialog.Builder ConfirmBuilder = new AlertDialog.Builder(MenuSettingsWrsdActivity.this);
		ConfirmBuilder.setTitle(this.getString(R.string.background_drive_modify_ask));
		ConfirmBuilder.setPositiveButton(this.getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
            	// Wait time for the dialog shown after the request goes out. It stays 1 for the
            	// set-ID command and for any code that matches none of the branches, becomes 5 for
            	// most commands, and becomes 3600 for test mode.
            	int dialogShowTime = 1;
            	
            	if(CMD_SET_LIFT_RESTORE_FACTORY == cmdType){	// 恢复出厂设置
            		// A numeric address targets that cabinet. Anything isDigital rejects sends -1,
            		// the value the direct (non-confirmed) requests also use when no cabinet is
            		// chosen.
            		if(TcnBoardIF.getInstance().isDigital(addrIn)){
        				TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(addrIn));
        			}else{
        				TcnBoardIF.getInstance().reqFactoryReset(-1);
        			}
            		
            		dialogShowTime = 5;
            	}
            	
            	if(CMD_SET_LIFT_ID == cmdType){		// 设置ID 
        			// Three cases: address and ID both numeric gives reqSetId(addr, id); only the
        			// ID numeric gives reqSetId(-1, id); a non-numeric ID sends nothing, yet the
        			// wait dialog below still appears for 1. Example: addrIn "2", cmdIn "5" gives
        			// reqSetId(2, 5).
        			if(TcnBoardIF.getInstance().isDigital(addrIn) && 
        					TcnBoardIF.getInstance().isDigital(cmdIn)){ 
        				TcnBoardIF.getInstance().reqSetId(Integer.valueOf(addrIn), Integer.valueOf(cmdIn)); 
        			}else if(TcnBoardIF.getInstance().isDigital(cmdIn)){ 
        				TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(cmdIn)); 
        			} 
        		} 
            	

            	// Same address/value pattern as set-ID. If cmdIn is not numeric nothing is sent,
            	// but dialogShowTime is still raised to 5.
            	if(CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType){		// 设置照明超时 
        			if(TcnBoardIF.getInstance().isDigital(addrIn) && 
        					TcnBoardIF.getInstance().isDigital(cmdIn)){ 
        				TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(addrIn), Integer.valueOf(cmdIn)); 
        			}else if(TcnBoardIF.getInstance().isDigital(cmdIn)){
        				TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(cmdIn));
        			} 
        			dialogShowTime = 5;
        		}

            	if(CMD_SET_PARAMETERS == cmdType){		// 设置参数 
            		// The value is checked with isNumeric rather than isDigital and passed on as
            		// the original string, while cmdIn is a parameter label that
            		// getQueryParameters turns into the code sent. Example: address "3", a label
            		// L, value "40" gives reqSetParameters(3, getQueryParameters(L), "40"). A
            		// non-numeric value sends nothing.
            		TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: "+cmdIn+" data2: "+fucIn);
        			if(TcnBoardIF.getInstance().isDigital(addrIn) && 
        					TcnBoardIF.getInstance().isNumeric(fucIn)){
        				TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: "+fucIn);
        				TcnBoardIF.getInstance().reqSetParameters(
        						Integer.valueOf(addrIn), 
        						UIComBack.getInstance().getQueryParameters(cmdIn), 
        						fucIn); 
        			}else if(TcnBoardIF.getInstance().isNumeric(fucIn)){
        				TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: "+fucIn);
        				TcnBoardIF.getInstance().reqSetParameters(
        						-1, 
        						UIComBack.getInstance().getQueryParameters(cmdIn), 
        						fucIn); 
        			}            		
        			dialogShowTime = 5;
            	}
            	
            	// Slot definitions take only the slot number in cmdIn; the clicked row never
            	// supplies an address. The result comes back as event 350, which also dismisses
            	// the wait dialog shown below.
            	if(CMD_SET_SLOTNO_SPRING == cmdType){		// 定义弹簧货道 
        			if(TcnBoardIF.getInstance().isDigital(cmdIn)){ 
        				TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(cmdIn));
        			}
        			dialogShowTime = 5;
            	}
            	
            	if(CMD_SET_SLOTNO_BELTS == cmdType){		// 定义皮带货道 
        			if(TcnBoardIF.getInstance().isDigital(cmdIn)){ 
        				TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(cmdIn));
        			}
        			dialogShowTime = 5;
            	}
            	
            	// The "all" slot commands need no value, only the target cabinet: a numeric
            	// address or -1. Results come back as events 352, 353 and 356.
            	if(CMD_SET_SLOTNO_ALL_SPRING == cmdType){		// 全设置弹簧柜货道号 
            		if(TcnBoardIF.getInstance().isDigital(addrIn)){ 
        				TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(addrIn));
        			}else{
        				TcnBoardIF.getInstance().reqSpringAllSlot(-1);
        			}
            		dialogShowTime = 5;
            	}
            	if(CMD_SET_SLOTNO_ALL_BELT == cmdType){		// 全设置皮带柜货道号 
            		if(TcnBoardIF.getInstance().isDigital(addrIn)){ 
        				TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(addrIn));
        			}else{
        				TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
        			}
            		dialogShowTime = 5;
            	}
            	
            	
            	// Single and double slot definition follow the spring-slot pattern: the number is
            	// sent only if isDigital accepts it, and the wait time becomes 5 either way.
            	if(CMD_SET_SLOTNO_SINGLE == cmdType){		// 定义单弹簧货道号
        			if(TcnBoardIF.getInstance().isDigital(cmdIn)){ 
        				TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(cmdIn));
        			}
        			dialogShowTime = 5;
            	} 
            	
            	if(CMD_SET_SLOTNO_DOUBLE == cmdType){		// 定义双弹簧货道号
        			if(TcnBoardIF.getInstance().isDigital(cmdIn)){ 
        				TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(cmdIn));
        			}
        			dialogShowTime = 5;
            	} 
            	
            	if(CMD_SET_SLOTNO_ALL_SINGLE == cmdType){		// 全设置弹簧柜宽货道定义货道号
            		if(TcnBoardIF.getInstance().isDigital(addrIn)){ 
        				TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(addrIn));
        			}else{
        				TcnBoardIF.getInstance().reqSingleAllSlot(-1);
        			}
            		dialogShowTime = 5;
            	}
            	
            	// Test mode holds the wait dialog for 3600 instead of 5, so it stays up until
            	// something dismisses it or that time runs out.
            	if(CMD_SET_TEST_MODE == cmdType){		// 测试模式
            		dialogShowTime = 3600;
            		if(TcnBoardIF.getInstance().isDigital(addrIn)){ 
        				TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(addrIn));
        			}else{
        				TcnBoardIF.getInstance().reqTestMode(-1);
        			}
            	}
            	
            	
            	
            	// Open and close differ only in the boolean; the address handling is the same
            	// numeric-or--1 rule as the other cabinet-wide commands.
            	if(CMD_SET_GLASSS_HEAT_OPEN == cmdType){		// 开启玻璃加热
            		dialogShowTime = 5;
            		if(TcnBoardIF.getInstance().isDigital(addrIn)){ 
        				TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(addrIn), true);
        			}else{
        				TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
        			}
            	}
            	
            	if(CMD_SET_GLASSS_HEAT_CLOSE == cmdType){		// 关闭玻璃加热
            		dialogShowTime = 5;
            		if(TcnBoardIF.getInstance().isDigital(addrIn)){ 
        				TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(addrIn), false);
        			}else{
        				TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
        			}
            	}
            	
            	
                // The wait dialog is shown after every confirmed command, including the cases
                // above where validation sent nothing. The event handlers that answer these
                // commands are what dismiss it early.
                if(m_OutDialog != null){ 
        	    	m_OutDialog.setShowTime(dialogShowTime);
        			m_OutDialog.show();
                } 
            }
         });
		// The negative button has an empty handler: the builder closes the dialog and nothing is
		// sent.
		ConfirmBuilder.setNegativeButton(this.getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener(){  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  

            }  
         });  
		ConfirmBuilder.show();
	}

	/**<br>Description: 获取选择框的选择项
	 * @param type
	 * @param which
	 * @param str
	 */
	private void selectData(final int type, int which, final String[] str) {
		if (which < 0 || str == null || which >= str.length) {
			TcnBoardIF.getInstance().LoggerError(TAG, "selectData which: "+which+" str: "+str);
			return;
		}
	}

	/**<br>Description: 选择框的显示界面
	 * @param type
	 * @param title
	 * @param editText
	 * @param iCurSel
	 * @param CurListS
	 */
	private void showSelectDialog(final int type, final String title, final EditText editText, final String iCurSel, final String[] CurListS) {
		// A null list shows no dialog. In that case the target field keeps its previous text and
		// the click branch goes on using it.
		if(CurListS == null){
			return;
		}
		int curSelect = -1;
		// Finds the entry equal to the current text to preselect it. With no match, or an empty
		// iCurSel, curSelect stays -1 and nothing is preselected. The calls on this screen all
		// pass "" here.
		if(iCurSel != null && iCurSel.length() > 0){
			for(int i = 0; i < CurListS.length; i++){
				if(CurListS[i].equals(iCurSel)){
					curSelect = i;
					break;
				}
			}
		}
		
		// Reset to 0 before the dialog opens. Pressing OK without tapping an entry therefore
		// writes CurListS[0], not the preselected item and not the choice left over from an
		// earlier dialog.
		singleitem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);   
		builder.setSingleChoiceItems(CurListS, curSelect, new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {	
				singleitem = which;
			} 
		}); 
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog, int which) {  
				// Copies the chosen label into the EditText handed in. The label is stored as-is;
				// it is turned into an id or code later, for example through
				// UIComBack.getGroupWrsdId or getQueryParameters, when the action button is
				// pressed.
				editText.setText(CurListS[singleitem]);
			}  
		});  
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog, int which) {  
				
			}  
		});  
		builder.show();
	}
	

	// listerner begin --------------------------------
	/**
	 * Class: TitleBarListener<br>
	 * Description: 处理 TitleBarListener 监听事件
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		/**
		 * Only button id 1 does anything (it finishes the activity); any other title-bar id falls
		 * through the switch and is ignored.
		 */
		public void onClick(View v, int buttonId) {
			switch (buttonId) {
			case 1:	// back 
				finish();
				break;
			}
		}
	}	
	
	/**
	 * Description: 处理 设置工具 界面监听事件
	 */
	private class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			if (cEventInfo == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}
			switch (cEventInfo.m_iEventID) {
			// events only shown as a toast
			case 361: 
			case 362: 
			case 364: 
			case 365: 
			case 372: 
			case 378: { 
				TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, cEventInfo.m_lParam4);
			}
			break; 
			// query fault
			case 340:{
				// Any positive m_lParam1 shows the "have fault" text; zero or negative shows the
				// "no fault" text. For example 2 → have fault, 0 → no fault.
				if(cEventInfo.m_lParam1 > 0){
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));
				}else{
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));
				}
			}
			break;
			// clear fault
			case 341:{
            	// Event 341 always shows the success text, whatever its parameters contain.
            	menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success)); 
            }   
			break;
            // 查询货道
			case 342:{
            	menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
            }
            break;
            // 定义弹簧货道
			case 350:{
				// Each of events 350–356 shows m_lParam4 in the matching slot row and closes the
				// wait dialog that showSetConfirm opened for that command.
				menu_lift_set_slot_spring.setButtonDisplayText(cEventInfo.m_lParam4);
				if(m_OutDialog != null){ 
					m_OutDialog.dismiss(); 
                }  
            }
            break;
            // 定义皮带货道
			case 351:{
				menu_lift_set_slot_belts.setButtonDisplayText(cEventInfo.m_lParam4);
				if(m_OutDialog != null){ 
					m_OutDialog.dismiss(); 
                }  
            }
            break;
            // 全设置弹簧柜货道号
			case 352:{
				menu_lift_set_slot_spring_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if(m_OutDialog != null){ 
					m_OutDialog.dismiss(); 
                }  
            }
            break;
            // 全设置皮带柜货道号
			case 353:{
				menu_lift_set_slot_belts_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if(m_OutDialog != null){ 
					m_OutDialog.dismiss(); 
                }  
            }
            break;
            // 定义单弹簧货道号
			case 354:{
				menu_lift_set_single_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if(m_OutDialog != null){ 
					m_OutDialog.dismiss(); 
                }   
            }
            break;
            // 定义双弹簧货道号
			case 355:{
				menu_lift_set_double_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if(m_OutDialog != null){ 
					m_OutDialog.dismiss(); 
                }   
            }
            break;
            // 全设置弹簧柜宽货道定义货道号
			case 356:{
				menu_lift_set_single_slot_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if(m_OutDialog != null){ 
					m_OutDialog.dismiss(); 
                }   
            }
            break;
			// query drive fault
			case 380:{
				// m_lParam1 1 shows the board's text, 2 and 3 show fixed resource strings, and -10
				// closes the wait dialog and shows the background_drive_check_seriport toast. Any
				// other value leaves the row as the click left it, cleared to "".
				if(1L == cEventInfo.m_lParam1){
					menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				}else if(2L == cEventInfo.m_lParam1){ 
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
	     		}else if(3L == cEventInfo.m_lParam1){ 
	     			menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
	     		}else if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
	     		} 
			}
			break;
			// 取货门控制
			case 381:{
				// m_lParam3 picks the row (1 → open, 2 → close) and m_lParam1 the phase: 0 shows
				// the wait dialog with the text, 1 closes the dialog and shows the text, -10
				// closes it and toasts. For example lParam3 2 with lParam1 1 updates the close row
				// and dismisses the dialog. Any other lParam3 is ignored.
				if(1L == cEventInfo.m_lParam3){
					if(cEventInfo.m_lParam1 == 0 ){
						setDialogShow();
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(1 == cEventInfo.m_lParam1){
						if(m_OutDialog != null){ 
							m_OutDialog.dismiss(); 
							}
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4); 
					} else if(-10L == cEventInfo.m_lParam1){
						if(m_OutDialog != null){ 
							m_OutDialog.dismiss(); 
	                    }  
						TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
		     		} 
				}else if(2L == cEventInfo.m_lParam3){
					if(cEventInfo.m_lParam1 == 0 ){ 
						setDialogShow();
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4); 
					}else if(1 == cEventInfo.m_lParam1){ 
						if(m_OutDialog != null){ 
							m_OutDialog.dismiss(); 
							}
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4); 
					}else if(-10L == cEventInfo.m_lParam1){
						if(m_OutDialog != null){ 
							m_OutDialog.dismiss(); 
	                    }  
						TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
		     		} 
				}  
			}
			break; 
			// 升降机上升
			case 382:{
				// Same 0/1/-10 phase pattern as the door event, but for a single row, so there is
				// no m_lParam3 check.
				if(cEventInfo.m_lParam1 == 0 ){
					setDialogShow();
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				}else if(1 == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
						}
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4); 
				} else if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }  
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
	     		} 
			}
			break; 
			// 回原点
			case 383:{
				// Return-home uses the same phase pattern. The wait dialog opened on phase 0 stays
				// up until phase 1 or -10 arrives, or until its show time runs out.
				if(cEventInfo.m_lParam1 == 0 ){
					setDialogShow();
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
				}else if(1 == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
						}
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4); 
				} else if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }  
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
	     		} 
			}
			break; 
			// 隔板开/关
			case 384:{
				// Like the door event, except that a -10 status with an m_lParam3 other than 1 or
				// 2 still closes the dialog and toasts. With the door event that case would be
				// dropped.
				if(1L == cEventInfo.m_lParam3){
					if(cEventInfo.m_lParam1 == 0 ){
						setDialogShow();
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}else if(1 == cEventInfo.m_lParam1){
						if(m_OutDialog != null){ 
							m_OutDialog.dismiss(); 
							}
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4); 
					} else if(-10L == cEventInfo.m_lParam1){
						if(m_OutDialog != null){ 
							m_OutDialog.dismiss(); 
	                    }  
						TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
		     		} 
				}else if(2L == cEventInfo.m_lParam3){
					if(cEventInfo.m_lParam1 == 0 ){ 
						setDialogShow();
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4); 
					}else if(1 == cEventInfo.m_lParam1){ 
						if(m_OutDialog != null){ 
							m_OutDialog.dismiss(); 
						}
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4); 
					}else if(-10L == cEventInfo.m_lParam1){
						if(m_OutDialog != null){ 
							m_OutDialog.dismiss(); 
	                    }  
						TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
		     		} 
				}else if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }  
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
				}  
			}
			break; 
			// clear drive fault
			case 388:{
				// Clear drive fault uses the same 1/2/3/-10 status layout as event 380, applied to
				// the clear row.
				if(1L == cEventInfo.m_lParam1){
					menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4); 
				}else if(2L == cEventInfo.m_lParam1){ 
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
	     		}else if(3L == cEventInfo.m_lParam1){ 
	     			menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
	     		}else if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
	     		} 
			}
			break;	
			// 查询参数结果
			case 389:{
				// Shows m_lParam2 as a number. No wait dialog is involved, since query-parameter
				// never opens one.
				menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
			}
			break;
            // 设置ID
			case 392:{
            	// Any m_lParam1 of zero or more counts as success and shows the fixed success
            	// text. -10 closes the wait dialog and toasts, and other negatives leave the row
            	// unchanged.
            	if(cEventInfo.m_lParam1 >= 0){ 
            		menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
	     		}else if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }  
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
	     		} 
            }
            break;
            // 设置照明超时
			case 393:{
				// From here to 397 only -10 is treated as an error; every other status shows
				// m_lParam4 in the row. None of these success paths dismiss the wait dialog, which
				// then closes after its show time.
				if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }  
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
				}else{ 
					menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4); 
	     		} 
            }
            break;
            // 设置参数
			case 394:{
				// m_lParam1 is compared with the int -10 here instead of -10L; Java widens the
				// int, so the test matches the other cases.
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss(); 
					}
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
				}else{
					menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4); 
				} 
            }
            break;
            // restore factory
			case 395:{
            	if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }  
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
	     		}else{  
	     			menu_lift_restore_factory_value.setButtonDisplayText(cEventInfo.m_lParam4); 
	     		} 
            }
            break;
			// 灯光检测
			case 396:{
				if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }  
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
	     		}else{
					menu_lift_check_light.setButtonDisplayText(cEventInfo.m_lParam4);
				} 
			}
			break; 
			// 出货检测
			case 397:{ 
				if(-10L == cEventInfo.m_lParam1){
					if(m_OutDialog != null){ 
						m_OutDialog.dismiss(); 
                    }
					TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_check_seriport));
	     		}else{
					menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
				} 
			}
			break; 
            // 查询升降机参数
            case 399:{
            	// Forwards m_lParam2 to selectLiftParam, which writes to the same query-parameter
            	// row that event 389 fills.
            	selectLiftParam(cEventInfo.m_lParam2);
            }
            break;
			// Event numbers not listed above are ignored, so one listener can receive all board
			// events while only these change the screen.
			default:
				break;
			}
		}
	}
	
	/**
	 * Class: ButtonEditClickListener<br>
	 * Description: 处理 ButtonEditSelectD 按钮监听事件
	 */
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
		@Override
		public void onClick(View view, int iBtnId) {
			if(view == null){
				return;
			}

			// Taps that come too soon after the previous one are dropped before any dispatch. A
			// rejected tap still leaves the display and fields unchanged.
			if(TcnUtilityUI.isFastClick()){ 
				return;
			}
			
			int viewId = view.getId();			
			if(R.id.menu_lift_query_fault == viewId){ 	
				if(iBtnId == 0){
					TcnBoardIF.getInstance().reqQueryFaults(); 
				}
			}else if(R.id.menu_lift_clear_fault == viewId){ 	
				if(iBtnId == 0){
					TcnBoardIF.getInstance().reqClearFaults(); 
				}
			}else if(R.id.menu_lift_query_drive_fault == viewId){
				if(iBtnId == 0){
					menu_lift_query_drive_fault.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						// In multi-group mode a cabinet must be chosen first; its label is turned
						// into the board id by getGroupWrsdId. In single-group mode -1 is sent
						// with no cabinet selection.
						String orderId = menu_lift_query_drive_fault.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupWrsdId(orderId));
					}else{
						TcnBoardIF.getInstance().reqQueryStatus(-1);
					} 
				}else if(3 == iBtnId){
					// The type argument -1 and the empty current selection are passed the same way
					// from every row; the cabinet labels come from getGroupListWrsdShow and land
					// in the row's first edit field.
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				}
			}else if(R.id.menu_lift_clear_drive_fault == viewId){
				if(iBtnId == 0){
					// clean
					menu_lift_clear_drive_fault.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_clear_drive_fault.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupWrsdId(orderId));
					}else{
						TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clear_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_ship_check == viewId){
				if(iBtnId == 0){
					menu_lift_ship_check.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_ship_check.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						TcnBoardIF.getInstance().reqDetectShip(UIComBack.getInstance().getGroupWrsdId(orderId));
					}else{
						TcnBoardIF.getInstance().reqDetectShip(-1);
					} 
			 	}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_ship_check.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_check_light == viewId){
				if(iBtnId == 0){
					menu_lift_check_light.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_check_light.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						// The light check needs both a cabinet (in multi-group mode) and a
						// direction. The direction string from the second selector is passed to
						// reqDetectLight as-is, not converted.
						String direction = menu_lift_check_light.getButtonEditTextSecond();
						if(direction == null || direction.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_check_direction));
							return;
						} 
						TcnBoardIF.getInstance().reqDetectLight(UIComBack.getInstance().getGroupWrsdId(orderId), direction);
					}else{
						String direction = menu_lift_check_light.getButtonEditTextSecond();
						if(direction == null || direction.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_check_direction));
							return;
						} 
						TcnBoardIF.getInstance().reqDetectLight(-1, direction);
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_check_light.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				}else if(4 == iBtnId){
					// The second selector takes its choices from
					// TcnBoardIF.getCheckLightSelectData, while its title is the "select cabinet
					// floor" string.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_cabinetno_floor), menu_lift_check_light.getButtonEditSecond(), "", TcnBoardIF.getInstance().getCheckLightSelectData());
				} 
			}else if(R.id.menu_lift_back_home == viewId){
				if(iBtnId == 0){
					menu_lift_back_home.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_back_home.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						TcnBoardIF.getInstance().reqBackHome(UIComBack.getInstance().getGroupWrsdId(orderId));
					}else{
						TcnBoardIF.getInstance().reqBackHome(-1);
					} 
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_back_home.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_up == viewId){
				if(iBtnId == 0){
					menu_lift_up.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_up.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						// The floor comes from getFloorAllData entries. A range entry keeps only
						// the part before "~", trimmed, so "3 ~ 5" becomes "3", and parseInt gives
						// 3 for reqLifterUp.
						String floor = menu_lift_up.getButtonEditTextSecond();
						if(floor == null || floor.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							return;
						} 
						// take the first floor number of a "a~b" range
						if(floor.contains("~")){
							floor = floor.substring(0, floor.indexOf("~")).trim();
						}
						TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupWrsdId(orderId), Integer.parseInt(floor));
					}else{
						String floor = menu_lift_up.getButtonEditTextSecond();
						if(floor == null || floor.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							return;
						} 
						// The single-group branch repeats the range trimming, so a plain "4" and a
						// range "4~6" both lift to floor 4.
						if(floor.contains("~")){
							floor = floor.substring(0, floor.indexOf("~")).trim();
						}
						TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(floor));
					} 
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_up.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				}else if(4 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
				} 
			}else if(R.id.menu_lift_cargo_door_open == viewId){
				if(iBtnId == 0){
					menu_lift_cargo_door_open.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_cargo_door_open.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						// Open and close of the cargo door call the same method, and only the
						// boolean differs: true here, false in the close row.
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupWrsdId(orderId), true);
					}else{
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
					} 
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_cargo_door_close == viewId){
				if(iBtnId == 0){
					menu_lift_cargo_door_close.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_cargo_door_close.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupWrsdId(orderId), false);
					}else{
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
					} 
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_clapboard_open == viewId){
				if(iBtnId == 0){
					menu_lift_clapboard_open.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_clapboard_open.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						// Clapboard open and close mirror the cargo-door rows, with
						// reqClapboardSwitch and the open/close boolean.
						TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupWrsdId(orderId), true);
					}else{
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
					} 
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_clapboard_close == viewId){
				if(iBtnId == 0){
					menu_lift_clapboard_close.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_clapboard_close.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupWrsdId(orderId), false);
					}else{
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_restore_factory_value == viewId){
				// Restore factory does not clear its display first; the old text stays until event
				// 395 replaces it. The cabinet id goes to showSetConfirm as a string, and an empty
				// string is passed when there is no group mode.
				if(iBtnId == 0){
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_restore_factory_value.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, String.valueOf(UIComBack.getInstance().getGroupWrsdId(orderId)), "", ""); 
					}else{
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, "", "", ""); 
					}  
				}
			}else if(R.id.menu_lift_set_id == viewId){
				if(iBtnId == 0){
					menu_lift_set_id.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_set_id.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						// The group number from the second selector is passed as cmdIn without
						// conversion; showSetConfirm only sends it if isDigital accepts it, so a
						// non-numeric label ends without a request.
						String groupNo = menu_lift_set_id.getButtonEditTextSecond();
						if(groupNo == null || groupNo.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_group_no));
							return;
						} 
						showSetConfirm(CMD_SET_LIFT_ID, String.valueOf(UIComBack.getInstance().getGroupWrsdId(orderId)), groupNo, ""); 
					}else{
						String groupNo = menu_lift_set_id.getButtonEditTextSecond();
						if(groupNo == null || groupNo.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_group_no));
							return;
						} 
						showSetConfirm(CMD_SET_LIFT_ID, "", groupNo, ""); 
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_id.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				}else if(4 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_group_no), menu_lift_set_id.getButtonEditSecond(), "", TcnBoardIF.getInstance().getBoardGroupNumberArr());
				} 
			}else if(R.id.menu_lift_light_steps == viewId){
				if(iBtnId == 0){
					menu_lift_light_steps.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_light_steps.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						// Both modes require a non-empty typed value before the confirm dialog.
						// Whether it is numeric is only checked later inside showSetConfirm.
						String inputText = menu_lift_light_steps.getButtonEditInputText();
						if(inputText == null || inputText.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}  
						showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, String.valueOf(UIComBack.getInstance().getGroupWrsdId(orderId)), inputText, ""); 
					}else{
						String inputText = menu_lift_light_steps.getButtonEditInputText();
						if(inputText == null || inputText.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						} 
						showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "", inputText, ""); 
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_light_steps.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_query_param == viewId){
				if(iBtnId == 0){
					menu_lift_query_param.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_query_param.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						String direction = menu_lift_query_param.getButtonEditTextSecond();
						if(direction == null || direction.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						} 
						// The second field holds a label that getQueryParameters turns into the
						// code sent with the cabinet id (or -1). The answer comes back as event
						// 389 or 399.
						TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupWrsdId(orderId), UIComBack.getInstance().getQueryParameters(direction));
					}else{
						String direction = menu_lift_query_param.getButtonEditTextSecond();
						if(direction == null || direction.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						} 
						TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(direction));
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				}else if(4 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_WRSD);
				}
			}else if(R.id.menu_lift_set_param_select == viewId){
				// set Parameters 
				if(iBtnId == 0){
					menu_lift_set_param_select.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_set_param_select.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						// Three fields must be filled in order (cabinet in multi-group mode,
						// parameter label, value), and the first empty one stops the flow with its
						// own toast. The label and value are passed to showSetConfirm as cmdIn and
						// fucIn.
						String direction = menu_lift_set_param_select.getButtonEditTextSecond();
						if(direction == null || direction.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							return;
						} 
						String inputText = menu_lift_set_param_select.getButtonEditInputText();
						if(inputText == null || inputText.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						} 
						showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupWrsdId(orderId)), direction, inputText); 
					}else{
						String direction = menu_lift_set_param_select.getButtonEditTextSecond();
						if(direction == null || direction.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							return;
						} 
						String inputText = menu_lift_set_param_select.getButtonEditInputText();
						if(inputText == null || inputText.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						} 
						showSetConfirm(CMD_SET_PARAMETERS, "", direction, inputText); 
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				}else if(4 == iBtnId){
					// The set row's parameter selector reuses the query list and the
					// query-parameters title, so only labels known to getQueryParameters can be
					// chosen.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_WRSD);
				} 
			}else if(R.id.menu_lift_set_slot_spring == viewId){ 	
				if(iBtnId == 0){
					menu_lift_set_slot_spring.setButtonDisplayText("");
					// Slot-definition rows take a typed slot number and no cabinet; the number is
					// passed as cmdIn with an empty address.
					String slotSpringInput = menu_lift_set_slot_spring.getButtonEditInputText();
					if(slotSpringInput == null || slotSpringInput.length() < 1){
						TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}  
					showSetConfirm(CMD_SET_SLOTNO_SPRING, "", slotSpringInput, ""); 
				}
			}else if(R.id.menu_lift_set_slot_belts == viewId){ 	
				if(iBtnId == 0){
					menu_lift_set_slot_belts.setButtonDisplayText("");
					String slotSpringInput = menu_lift_set_slot_belts.getButtonEditInputText();
					if(slotSpringInput == null || slotSpringInput.length() < 1){
						TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}  
					showSetConfirm(CMD_SET_SLOTNO_BELTS, "", slotSpringInput, ""); 
				}
			}else if(R.id.menu_lift_set_slot_spring_all == viewId){ 	
				// The "all" slot rows send no value, only the target. In single-group mode the
				// address is empty and showSetConfirm falls back to -1 when isDigital rejects it.
				if(iBtnId == 0){
					menu_lift_set_slot_spring_all.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_set_slot_spring_all.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(UIComBack.getInstance().getGroupWrsdId(orderId)), "", ""); 
					}else{
						showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, "", "", ""); 
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_spring_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_set_slot_belts_all == viewId){ 	
				if(iBtnId == 0){
					menu_lift_set_slot_belts_all.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_set_slot_belts_all.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(UIComBack.getInstance().getGroupWrsdId(orderId)), "", ""); 
					}else{
						showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, "", "", ""); 
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_belts_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_set_single_slot == viewId){ 	
				if(iBtnId == 0){
					menu_lift_set_single_slot.setButtonDisplayText("");
					String slotSpringInput = menu_lift_set_single_slot.getButtonEditInputText();
					if(slotSpringInput == null || slotSpringInput.length() < 1){
						TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}  
					showSetConfirm(CMD_SET_SLOTNO_SINGLE, "", slotSpringInput, ""); 
				}
			}else if(R.id.menu_lift_set_double_slot == viewId){ 	
				if(iBtnId == 0){
					menu_lift_set_double_slot.setButtonDisplayText("");
					String slotSpringInput = menu_lift_set_double_slot.getButtonEditInputText();
					if(slotSpringInput == null || slotSpringInput.length() < 1){
						TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}  
					showSetConfirm(CMD_SET_SLOTNO_DOUBLE, "", slotSpringInput, ""); 
				}
			}else if(R.id.menu_lift_set_single_slot_all == viewId){ 	
				if(iBtnId == 0){
					menu_lift_set_single_slot_all.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_set_single_slot_all.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						} 
						showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(UIComBack.getInstance().getGroupWrsdId(orderId)), "", ""); 
					}else{
						showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, "", "", ""); 
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_single_slot_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_query_slot == viewId){ 	
				if(iBtnId == 0){ 
					String slotInputText = menu_lift_query_slot.getButtonEditInputText();
					if(slotInputText == null || slotInputText.length() < 1){
						TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_input_slotno));
						return;
					}else{
						// Slot query is the only direct request here that parses typed text
						// itself. A value too large for an int throws NumberFormatException and is
						// reported with the same "input slot number" toast as empty input.
						try {
							TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(slotInputText));
						} catch (NumberFormatException e) {
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_input_slotno));
						}
					}  
				}
			}else if(R.id.menu_lift_set_glass_heat_open == viewId){ 	// 开启玻璃加热
				if(iBtnId == 0){
					menu_lift_set_glass_heat_open.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_set_glass_heat_open.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}  
						// Glass heat goes through the confirm dialog like the other settings; the
						// command code alone tells showSetConfirm whether to enable or disable.
						showSetConfirm(CMD_SET_GLASSS_HEAT_OPEN, String.valueOf(UIComBack.getInstance().getGroupWrsdId(orderId)), "", ""); 
					}else{
						showSetConfirm(CMD_SET_GLASSS_HEAT_OPEN, "", "", ""); 
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}else if(R.id.menu_lift_set_glass_heat_close == viewId){ 	// 关闭玻璃加热
				if(iBtnId == 0){
					menu_lift_set_glass_heat_close.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsd()){
						String orderId = menu_lift_set_glass_heat_close.getButtonEditText();
						if(orderId == null || orderId.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsWrsdActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}  
						showSetConfirm(CMD_SET_GLASSS_HEAT_CLOSE, String.valueOf(UIComBack.getInstance().getGroupWrsdId(orderId)), "", ""); 
					}else{
						showSetConfirm(CMD_SET_GLASSS_HEAT_CLOSE, "", "", ""); 
					}  
				}else if(3 == iBtnId){
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdShow());
				} 
			}
		}
	}	
	
	// listerner end --------------------------------
}
