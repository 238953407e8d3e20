/*
 * Builds the lift and temperature-control test screen for the drive board and turns operator
 * actions into TcnBoardIF requests. Each ButtonEditSelectD row reports clicks to
 * ButtonEditClickListener with an iType: 3 and 4 open pickers that fill the row's fields, and 0
 * reads those fields and sends a request, either at once or after the confirm dialog in
 * showSetConfirm. Replies arrive later as VendEventInfo events in VendListener, which is
 * registered only between onResume and onPause and writes each reply into its row or a toast. When
 * UIComBack.isMutiGrpDjs is true the lift rows carry a group field and send getGroupDjsId of it;
 * otherwise they send -1. The shared m_OutDialog is shown while a request is pending and dismissed
 * by replies.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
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
 * @Description : 出货升降 设置
 */
public class MenuSettingsDjsActivity extends ActivityBase {

    /**
     * Log tag passed to TcnBoardIF.LoggerDebug and LoggerError from this activity and its inner
     * listeners.
     */
    private static final String TAG = "MenuSettingsDjsActivity";
    
    /**
     * Command codes that this class hands to showSetConfirm, which branches on them once the
     * operator confirms. They belong to this screen only and are a separate number space from the
     * board event IDs in VendListener's switch.
     */
    private static final int CMD_SET_LIFT_RESTORE_FACTORY = 50;
    private static final int CMD_SET_LIFT_ID = 51;
    private static final int CMD_SET_LIFT_LIGHT_OUT_STEPS = 52;
    private static final int CMD_SET_PARAMETERS = 53;
    /**
     * The slot, test-mode and glass-heat codes from here down are handled by branches in
     * showSetConfirm; they go through the same confirm-then-request path as the lift codes above.
     */
    private static final int CMD_SET_SLOTNO_SPRING = 55;
    private static final int CMD_SET_SLOTNO_BELTS = 56;
	private static final int CMD_SET_SLOTNO_ALL_SPRING = 57;
	private static final int CMD_SET_SLOTNO_ALL_BELT = 58;
	private static final int CMD_SET_SLOTNO_SINGLE = 59;
	private static final int CMD_SET_SLOTNO_DOUBLE = 60;
	private static final int CMD_SET_SLOTNO_ALL_SINGLE = 61;
    private static final int CMD_SET_TEST_MODE = 62;
    /**
     * Given to showSelectDialog by both heat/cool action pickers, so that confirming a choice also
     * shows or hides the temperature and time input layout.
     */
    private static final int CMD_TEMP_CONTROL_SELECT = 63;
    private static final int CMD_SET_GLASS_HEAT_OPEN = 64;
    private static final int CMD_SET_GLASS_HEAT_CLOSE = 65;

    /**
     * Index picked in the currently open single-choice dialog. showSelectDialog resets it to 0
     * before building each dialog and the list callback overwrites it, so confirming without
     * tapping any item writes entry 0 of the list.
     */
    private int singleitem=0;
    /**
     * Every ButtonEditSelectD and Titlebar field below is filled by findViewById in initView,
     * stays null if the layout lacks its id, and is released and nulled in onDestroy.
     */
    private Titlebar m_Titlebar = null;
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
    private ButtonEditSelectD menu_spr_set_heat_cool = null;
    private ButtonEditSelectD menu_lift_restore_factory_value = null;
    private ButtonEditSelectD menu_lift_set_id = null;
    private ButtonEditSelectD menu_lift_light_steps = null;
    private ButtonEditSelectD menu_lift_query_param = null;
    private ButtonEditSelectD menu_lift_set_param_select = null;
    /**
     * Input area for the target temperature and the start and end times read by both heat/cool
     * actions; its visibility follows the heat/cool action currently chosen.
     */
    private LinearLayout menu_lift_set_heat_cool_layout = null;
    private EditText menu_lift_set_heat_cool_temp = null;
    private EditText menu_lift_set_heat_cool_start_time = null;
    private EditText menu_lift_set_heat_cool_end_time = null;

    /**
     * Shared wait dialog. setDialogShow and showSetConfirm set a show time and show it, and
     * VendListener dismisses it when a reply reports status 1 or -10.
     */
    private OutDialog m_OutDialog = null;
    private DialogInput m_DialogFillCash = null;

    /**
     * One instance of each listener serves every row; onDestroy drops the references only after
     * the views have let go of them.
     */
    private MenuSetTitleBarListener m_TitleBarListener  = new MenuSetTitleBarListener();
    private ButtonEditClickListener m_ButtonEditClickListener  = new ButtonEditClickListener();
    /**
     * Single handler for every board reply this screen reacts to, dispatching on m_iEventID.
     */
    private VendListener m_vendListener = new VendListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation comes from shared configuration: only a value equal to SCREEN_ORIENTATION[0]
        // gives portrait, and any other value, including an unexpected one, gives landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The layout must be set before initView runs, because every lookup there goes through
        // findViewById on this content view.
        setContentView(R.layout.background_menu_settings_layout_lift_djs);

        TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsDjsActivity onCreate()");
        
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause, so board events reach this
        // screen only while it is resumed; replies that arrive while paused are not shown later.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // 使用帮助
        AppHelper.showAppHelper(this, "http://help.example/#/help/Mach?t=" + TcnUtility.setMIdTypes() + "&m=设置工具");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering before destruction keeps VendListener from writing into row fields that
        // onDestroy later sets to null.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Each view releases its listener before its field is nulled; the null checks cover views
        // the layout never provided.
        if (null != m_Titlebar) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }
        
        // This row is the only one that also has its plain View click listener cleared before
        // being dropped.
        if (null != menu_lift_clear_drive_fault) {
            menu_lift_clear_drive_fault.removeButtonListener();
            menu_lift_clear_drive_fault.setOnClickListener(null);
            menu_lift_clear_drive_fault = null;
        }
        
        // Teardown order for the input dialog: clear its button listener, then deInit, then drop
        // the reference.
        if (null != m_DialogFillCash) {
            m_DialogFillCash.setButtonListener(null);
            m_DialogFillCash.deInit();
            m_DialogFillCash = null;
        }

        // The wait dialog is deinitialised here; any reply arriving after this point would find
        // m_OutDialog null, which the dismiss calls in VendListener check for.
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

        // The listener objects are dropped only after every view that used them has had its
        // listener removed above.
        m_OutDialog = null;
        m_TitleBarListener = null;
        m_ButtonEditClickListener = null;
        m_vendListener = null;
    }

    private void initView()
    {
        // The wait dialog is created once. The 10000 show time set here is replaced before each
        // later show, by 5 in setDialogShow or by the command-specific time in showSetConfirm.
        if (null == m_OutDialog) {
            m_OutDialog = new OutDialog(this, "", getString(R.string.background_drive_setting));
            m_OutDialog.setShowTime(10000);
        }

        // Title bar uses button type 2; MenuSetTitleBarListener closes the screen when the title
        // bar reports iType 1.
        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
        if(null != m_Titlebar)
        {
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        // The plain fault query and clear rows keep type 2 even in multi-group mode, and their
        // clicks call reqQueryFaults or reqClearFaults with no group at all.
        menu_lift_query_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_fault);
        if(null != menu_lift_query_fault)
        {
            menu_lift_query_fault.setButtonType(2);
            menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
            menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_clear_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_fault);
        if(null != menu_lift_clear_fault)
        {
            menu_lift_clear_fault.setButtonType(2);
            menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
            menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
            menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");
            menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
        }

        //驱动查询故障
        menu_lift_query_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_drive_fault);
        if(null != menu_lift_query_drive_fault)
        {
        	// Multi-group mode switches this row from type 2 to type 4, which is the variant whose
        	// click reads a group field. The click handler then requires that field and sends
        	// getGroupDjsId of it, while the type 2 row sends -1. The same 2/4 pairing repeats for
        	// the other single-action lift rows below.
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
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

        // 驱动清理故障
        menu_lift_clear_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_drive_fault);
        if(null != menu_lift_clear_drive_fault)
        {
        	// Clear-drive-fault mirrors the query row above; its reply arrives as event 388 with
        	// the same status codes as the query's event 380.
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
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
        
        //出货检测
        menu_lift_ship_check = (ButtonEditSelectD) findViewById(R.id.menu_lift_ship_check);
        // Ship check has a single action; its result comes back as event 397 and is written into
        // this row.
        if(null != menu_lift_ship_check)
        {
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
        		menu_lift_ship_check.setButtonType(4);
        	}else {
        		menu_lift_ship_check.setButtonType(2);
        	}
        	menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
        	menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
        	menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");
        	menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
        }
        // 光眼检测
        menu_lift_check_light = (ButtonEditSelectD) findViewById(R.id.menu_lift_check_light);
        // Rows given type 5 or 6 are the ones whose clicks read getButtonEditTextSecond and open a
        // second picker on iType 4; type 6 is the multi-group variant with the group field as
        // well. Here the second field holds a check direction from getCheckLightSelectData.
        if(null != menu_lift_check_light)
        {
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
        		menu_lift_check_light.setButtonType(6);
        	}else {
        		menu_lift_check_light.setButtonType(5);
        	}

        	menu_lift_check_light.setButtonQueryText(getString(R.string.background_check_light));
        	menu_lift_check_light.setButtonQueryTextColor("#ffffff");
        	menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");
        	// Layout ratio 4 to 1, with size 16 for both the query button and the second field;
        	// the ru branch below sets both again to 10, so for that locale the later calls win.
        	menu_lift_check_light.setLayouRatio(4, 1);
        	// 设置字体
        	menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
        	menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));

        	// Exact string comparison with the locale from TcnBoardIF; no other locale value
        	// changes the font sizes.
        	if(TcnBoardIF.getInstance().getLocale().equals("ru")){
            	// 语言版本 俄罗斯
        		menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
        		menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
            }

            menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
        }

        //回货道
        menu_lift_back_home = (ButtonEditSelectD) findViewById(R.id.menu_lift_back_home);
        // Back-home is a single-action row; its reply arrives as event 383 using the 0/1/-10
        // status protocol.
        if(null != menu_lift_back_home)
        {
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
        		menu_lift_back_home.setButtonType(4);
        	}else {
        		menu_lift_back_home.setButtonType(2);
        	}
        	menu_lift_back_home.setButtonQueryText(getString(R.string.background_lift_back_home));
        	menu_lift_back_home.setButtonQueryTextColor("#ffffff");
        	menu_lift_back_home.setButtonDisplayTextColor("#4e5d72");
        	menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
        }

        //升降上升
        menu_lift_up = (ButtonEditSelectD) findViewById(R.id.menu_lift_up);
        // Lift-up uses the 5/6 pair: the second field holds a floor entry from getFloorAllData,
        // and the click handler keeps the text before any '~' as the floor number.
        if(null != menu_lift_up)
        {
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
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

        //出货门打开 open
        menu_lift_cargo_door_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_open);
        // The door open and close rows share the same name string and differ in their query text;
        // their replies share event 381 and are told apart by m_lParam3.
        if(null != menu_lift_cargo_door_open)
        {
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
        		menu_lift_cargo_door_open.setButtonType(4);
        	}else {
        		menu_lift_cargo_door_open.setButtonType(2);
        	}
        	menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_cargo_door_control));
        	menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_open));
        	menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
        	menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
        	menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
        	menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
        }

        //出货门关闭 close
        menu_lift_cargo_door_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_close);
        if(null != menu_lift_cargo_door_close)
        {
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
        		menu_lift_cargo_door_close.setButtonType(4);
        	}else {
        		menu_lift_cargo_door_close.setButtonType(2);
        	}
        	menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_cargo_door_control));
        	menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_close));
        	menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
        	menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
        	menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");
        	menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
        }

        //出货推杆 open
        menu_lift_clapboard_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_open);
        // The push-rod open and close rows share event 384 for replies, again routed by m_lParam3
        // as 1 for the open row and 2 for the close row.
        if(null != menu_lift_clapboard_open)
        {
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
        		menu_lift_clapboard_open.setButtonType(4);
        	}else {
        		menu_lift_clapboard_open.setButtonType(2);
        	}
        	menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_push_rod_test));
        	menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_open));
        	// 设置字体
        	menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
        	menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
        	menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");
        	menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
        }
        //出货推杆 close
        menu_lift_clapboard_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_close);
        if(null != menu_lift_clapboard_close)
        {
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
        		menu_lift_clapboard_close.setButtonType(4);
        	}else {
        		menu_lift_clapboard_close.setButtonType(2);
        	}
        	menu_lift_clapboard_close.setButtonName("出货推杆测试");
        	menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_drive_set));
        	// 设置字体
        	menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
        	menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
        	menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");
        	menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
        }
        
        //升降温度控制
        menu_lift_temper_control = (ButtonEditSelectD) findViewById(R.id.menu_lift_temper_control);
        if(null != menu_lift_temper_control)
        {
        	//温度控制盒升降机，升降温度控制
        	if(TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6]) ) {
        		// Both branches choose type 6 in multi-group mode and 5 otherwise, so the lift
        		// mode only decides visibility: any mode other than LIFT_MODE[6] hides the row. A
        		// hidden row is still fully configured below, so its listener and texts are in
        		// place if it is shown later.
        		menu_lift_temper_control.setButtonType(UIComBack.getInstance().isMutiGrpDjs() ? 6 : 5);
        	} else {
        		if(UIComBack.getInstance().isMutiGrpDjs()) {
            		menu_lift_temper_control.setButtonType(6);
            	}else {
            		menu_lift_temper_control.setButtonType(5);
            	}
        		menu_lift_temper_control.setVisibility(View.GONE);
        	}
    		
        	// The temperature-control row shares the input layout and the
        	// HEAT_COOL_OFF_SWITCH_SELECT choices with the heat/cool row below; its replies come
        	// back as events 385, 386 and 387.
        	menu_lift_temper_control.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
        	menu_lift_temper_control.setButtonName(getString(R.string.background_lift_temper_control));
        	menu_lift_temper_control.setButtonQueryText(getString(R.string.background_drive_set));
        	menu_lift_temper_control.setButtonQueryTextColor("#ffffff");
        	menu_lift_temper_control.setButtonDisplayTextColor("#4e5d72");

        	// 设置字体
        	menu_lift_temper_control.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
        	menu_lift_temper_control.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));


        	menu_lift_temper_control.setButtonListener(m_ButtonEditClickListener);
        }

        // 制冷 制热设置
        menu_spr_set_heat_cool = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_heat_cool);
        if(null != menu_spr_set_heat_cool)
        {
	        // Fixed type 5 with no multi-group variant. Its action always addresses group -1,
	        // while the group picker it opens on iType 3 lists getGroupListSpringShow entries.
	        menu_spr_set_heat_cool.setButtonType(5);
	        menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
	        menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
	        menu_spr_set_heat_cool.setButtonQueryText(getString(R.string.background_drive_set));
	        menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");
	        menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");
	        menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);
        }
        // Input-layout visibility is set twice: first from the lift mode, then overridden below
        // from the stored temperature-control state. For example, lift mode LIFT_MODE[6] with
        // getTempControl() returning 0 ends up hidden. These lookups are used directly, so the
        // layout must contain these ids.
        menu_lift_set_heat_cool_layout = (LinearLayout) findViewById(R.id.menu_lift_set_heat_cool_layout);
        if (TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6])) {
        	menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
        } else {
        	menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
        }

        menu_lift_set_heat_cool_temp = (EditText) findViewById(R.id.menu_lift_set_heat_cool_temp);
        menu_lift_set_heat_cool_temp.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        // The inputs are prefilled with the stored temperature and times as decimal strings from
        // String.valueOf, so an unchanged form resends the stored values.
        menu_lift_set_heat_cool_temp.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));
        menu_lift_set_heat_cool_start_time = (EditText) findViewById(R.id.menu_lift_set_heat_cool_start_time);
        menu_lift_set_heat_cool_start_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        menu_lift_set_heat_cool_start_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));
        menu_lift_set_heat_cool_end_time = (EditText) findViewById(R.id.menu_lift_set_heat_cool_end_time);
        menu_lift_set_heat_cool_end_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        menu_lift_set_heat_cool_end_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));

        // Maps the stored state onto the action shown in the heat/cool row. 1 selects
        // HEAT_COOL_OFF_SWITCH_SELECT[0], the entry whose click sends reqOpenCool; 2 selects [1],
        // which sends reqHeat; and any other value selects [2], which sends reqCloseCoolHeat and
        // hides the inputs. menu_spr_set_heat_cool is used here outside its null check, so the
        // layout must provide it.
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

        //恢复出厂值
	    menu_lift_restore_factory_value = (ButtonEditSelectD) findViewById(R.id.menu_lift_restore_factory_value);
	    // Restore factory acts only on iType 0 and never sends directly: showSetConfirm issues
	    // reqFactoryReset after the operator confirms, then shows the wait dialog with time 5.
	    if(null != menu_lift_restore_factory_value)
	    {
	    	if(UIComBack.getInstance().isMutiGrpDjs()) {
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

	    //设置Id
	    menu_lift_set_id = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_id);
	    // Set-id uses the 5/6 pair; its second field takes a group number from
	    // getBoardGroupNumberArr, which becomes the new id, and the reply is event 392.
	    if(null != menu_lift_set_id)
	    {
	    	if(UIComBack.getInstance().isMutiGrpDjs()) {
	    		menu_lift_set_id.setButtonType(6);
	    	}else {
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

        //设置出货光眼步数
        menu_lift_light_steps = (ButtonEditSelectD) findViewById(R.id.menu_lift_light_steps);
        if(null != menu_lift_light_steps)
        {
        	// Type 3 carries a free input read with getButtonEditInputText instead of a second
        	// picker; type 7 is its multi-group variant.
        	if(UIComBack.getInstance().isMutiGrpDjs()) {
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
        	
        	// 输入框字体
        	menu_lift_light_steps.setButtonInputTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
        	// The keyboard is limited to InputType.TYPE_CLASS_NUMBER, but showSetConfirm still
        	// runs isDigital on the value before anything is sent.
        	menu_lift_light_steps.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
        	
        	menu_lift_light_steps.setButtonListener(m_ButtonEditClickListener);
        }

        //参数查询
        menu_lift_query_param = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_param);
	    // Parameter query uses the 5/6 pair: the second field holds a label from
	    // LIFT_QUERY_PARAM_DJS, and the value read back is shown in this row by events 389 and
	    // 399.
	    if(null != menu_lift_query_param)
	    {
	    	if(UIComBack.getInstance().isMutiGrpDjs()) {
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

        //设置参数
	    menu_lift_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_param_select);
	    if(null != menu_lift_set_param_select)
	    {
	    	if(UIComBack.getInstance().isMutiGrpDjs()) {
	    		// Types 8 and 9 combine a parameter picker in the second field with a free input
	    		// for the new value; on iType 0 the click handler reads the group (type 9 only),
	    		// the parameter and the value.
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

    }

    /**
     * Opens ProgressBarMoveActivity with the int extra "flag" set to 1. The public method taking
     * only a View has the form that Android's android:onClick layout attribute calls.
     */
    public void go_progress_move(View view) {
    	Intent it = new Intent(this, ProgressBarMoveActivity.class);
    	it.putExtra("flag", 1);
    	startActivity(it);
    }
    
    /**
     * Writes a parameter value from event 399 into the query row as decimal text; the null check
     * covers a layout without that row.
     */
    private void selectLiftParam(int paramid) {
        if (null != menu_lift_query_param) {
        	menu_lift_query_param.setButtonDisplayText(String.valueOf(paramid));
        }
    }
    
    /**
     * Shows the wait dialog with show time 5 and the wait title. VendListener calls this when a
     * reply reports status 0, and a later reply with status 1 or -10 dismisses it.
     */
    private void setDialogShow(){
		if(null != m_OutDialog){
			m_OutDialog.setShowTime(5);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}

    /**
     * Turns board replies into screen updates, keyed on m_iEventID. Events 381 to 387 share one
     * protocol in m_lParam1: 0 shows the wait dialog and writes the m_lParam4 text, 1 dismisses
     * the dialog and writes the text, and -10 dismisses it and toasts the serial-port check
     * string. Events 380 and 388 use 1, 2, 3 and -10 instead, and 392 to 397 treat only -10
     * specially. IDs not listed are ignored.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped without touching any view.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
            // Any positive m_lParam1 counts as a fault; zero or negative shows the no-fault text.
            case 340: { //查询故障
                if (cEventInfo.m_lParam1 > 0){
                	menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));
                } else {
                	menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));
                }
            }
                break;

            // Shows the success text for any reply with this ID, whatever its parameters.
            case 341: { //清除故障
            	menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
            }
                break;

            // These IDs only toast the board's m_lParam4 text; no row or dialog changes.
            case 361:
            case 362:
            case 364:
            case 365:
            case 372:
            case 378:
                TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, cEventInfo.m_lParam4);
                break;

            // Both 399 here and 389 below put m_lParam2 into the parameter query row, but 399 goes
            // through selectLiftParam, which tolerates a missing row.
            case 399:
                selectLiftParam(cEventInfo.m_lParam2);
                break;

            // Status codes: 1 shows the board's m_lParam4 text, 2 the busy string, 3 the
            // receive-goods string, and -10 dismisses the wait dialog and toasts the serial-port
            // check. Any other value leaves the row unchanged.
            case 380: { //驱动查询故障
                if (1 == cEventInfo.m_lParam1) {
                    menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                } else if (2 == cEventInfo.m_lParam1) {
                    menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                } else if (3 == cEventInfo.m_lParam1) {
                    menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                } else if (-10 == cEventInfo.m_lParam1) {
                    if(null != m_OutDialog){
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                }
            }
                break;

             case 381: { //出货门
                  // m_lParam3 picks the row: 1 the door-open row and 2 the door-close row, and
                  // other values are ignored. For example, m_lParam3 2 with m_lParam1 1 dismisses
                  // the wait dialog and writes m_lParam4 into the close row.
                  if(1L == cEventInfo.m_lParam3){
                      if (cEventInfo.m_lParam1 == 0) {
                       	setDialogShow();
                       	menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
                      } else if (cEventInfo.m_lParam1 == 1) {
                   	  if(null != m_OutDialog){
                   		  m_OutDialog.dismiss();
                   	  }
                   	  menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
                      } else if (-10 == cEventInfo.m_lParam1) {
                          if(null != m_OutDialog){
                       		  m_OutDialog.dismiss();
                       	    }
                          TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                      }
                  }
                 else if(2L == cEventInfo.m_lParam3){
                     if (cEventInfo.m_lParam1 == 0) {
                          	setDialogShow();
                          	menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
                     } else if (cEventInfo.m_lParam1 == 1) {
                      	  if(null != m_OutDialog) {
                      		  m_OutDialog.dismiss();
                      	  }
                      	menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
                     } else if (-10 == cEventInfo.m_lParam1) {
                         if(null != m_OutDialog){
                      		  m_OutDialog.dismiss();
                      	    }
                         TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                     }
                  }

    		}
                break;

            case 382: { //升降机走到指定楼层
                  // Same 0/1/-10 handling as the door events, written to the lift-up row.
                  if (cEventInfo.m_lParam1 == 0) {
                   	setDialogShow();
                   	menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
                  } else if (cEventInfo.m_lParam1 == 1) {
               	  if(null != m_OutDialog){
               		  m_OutDialog.dismiss();
               	  }
               	menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);

                  } else if (-10 == cEventInfo.m_lParam1) {
                      if(null != m_OutDialog){
                   		  m_OutDialog.dismiss();
                   	    }
                        TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                  }
            }
                break;

              case 383: {
            	//回出货Home位置
                if (cEventInfo.m_lParam1 == 0) {
                   	setDialogShow();
                   	menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
                } else if (cEventInfo.m_lParam1 == 1) {
               	  if(null != m_OutDialog){
               		  m_OutDialog.dismiss();
               	  }
               	 menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
               } else if (-10 == cEventInfo.m_lParam1){
                    if(null != m_OutDialog){
               		  m_OutDialog.dismiss();
               	    }
                    TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                }
            }
            break;

              case 384: { //出货推杆
                  // Push-rod replies split on m_lParam3 like event 381. The final -10 test is
                  // reached only when m_lParam3 is neither 1 nor 2, and it also dismisses the
                  // dialog and toasts.
                  if(1L == cEventInfo.m_lParam3){
                     if (cEventInfo.m_lParam1 == 0) {
                       	setDialogShow();
                       	menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
                     } else if (cEventInfo.m_lParam1 == 1) {
                   	  if(null != m_OutDialog){
                   		  m_OutDialog.dismiss();
                   	  }
                   	 menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
                     } else if (-10 == cEventInfo.m_lParam1) {
                         if(null != m_OutDialog){
                       		  m_OutDialog.dismiss();
                       	    }
                         TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                     }
                  } else if(2L == cEventInfo.m_lParam3) {
                      if (cEventInfo.m_lParam1 == 0) {
                        	setDialogShow();
                        	menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
                      } else if (cEventInfo.m_lParam1 == 1) {
                    	  if(null != m_OutDialog){
                    		  m_OutDialog.dismiss();
                    	  }
                    	menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
                      } else if (-10 == cEventInfo.m_lParam1) {
                          if(null != m_OutDialog){
                        		  m_OutDialog.dismiss();
                        	    }
                          TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                      }
                  } else if (-10 == cEventInfo.m_lParam1) {
                      if (null != m_OutDialog) {
                    	  m_OutDialog.dismiss();
                      }
                      TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                  }
              }
                break;

            case 385:
            case 386:
            case 387: { //控温设备
            		// Three event IDs share the temperature-control row and the 0/1/-10 handling,
            		// so a heat, cool or close reply all land in the same display text.
            		if (cEventInfo.m_lParam1 == 0) {
           			 	setDialogShow();
           			 	menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
           		     } else if (cEventInfo.m_lParam1 == 1) {
           		    	  if(null != m_OutDialog){
               				m_OutDialog.dismiss();
               				}
           		    	menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
           		     } else if (-10 == cEventInfo.m_lParam1) {
 	                        if(null != m_OutDialog){
 	                      		  m_OutDialog.dismiss();
 	                      	    }
 	                         TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                     }
            }
                break;

            case 388: { //驱动清理故障
                // Same status codes as event 380, written to the drive clear-fault row instead.
                if (1 == cEventInfo.m_lParam1) {
                    menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                } else if (2 == cEventInfo.m_lParam1) {
                    menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                } else if (3 == cEventInfo.m_lParam1) {
                    menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                } else if (-10 == cEventInfo.m_lParam1) {
                    if(null != m_OutDialog){
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                }
            }
                break;

            case 389:
                // The parameter value arrives in m_lParam2 and is shown as its decimal text; no
                // wait dialog is involved.
                menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
                break;

                case 392: //设置ID
                    // Any m_lParam1 of zero or more counts as success and shows the success
                    // string; -10 is the serial-port case, and other negative values change
                    // nothing.
                    if (cEventInfo.m_lParam1 >= 0) {
                        menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if(null != m_OutDialog){
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 393: //设置出货光眼步数
                    // For events 393 to 397, only -10 is special; every other status writes the
                    // board's m_lParam4 text into the matching row unchanged.
                    if (-10 == cEventInfo.m_lParam1) {
                        if(null != m_OutDialog){
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;

                case 394: //设置参数
                    if (-10 == cEventInfo.m_lParam1) {
                        if(null != m_OutDialog){
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;

                case 395: //恢复出厂值
                    if (-10 == cEventInfo.m_lParam1) {
                        if(null != m_OutDialog){
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_restore_factory_value.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;

                case 396: //光眼检测
                	if(-10 == cEventInfo.m_lParam1) {
	        	   		  if(null != m_OutDialog){
	        	       		  m_OutDialog.dismiss();
	        	   		  }
	        			  TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                	} else {
	        			menu_lift_check_light.setButtonDisplayText(cEventInfo.m_lParam4);
                	}
                	break;

                case 397: //出货检测
                	if(-10 == cEventInfo.m_lParam1) {
	        	   		  if(null != m_OutDialog){
	        	       		  m_OutDialog.dismiss();
	        	   		  }
	        			  TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_check_seriport));
                	} else {
	        			menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
                	}
                	break;

                // Unlisted event IDs are ignored, including replies meant for other screens.
                default:
                    break;
            }
        }

    }

    /**
     * Routes row clicks by view id. iType 0 runs the row's action, 3 opens the group picker and 4
     * opens the second-field picker; a row whose branch lacks a given iType ignores it. Lift rows
     * check isMutiGrpDjs on every click: in multi-group mode they require a non-empty group field
     * and pass getGroupDjsId of it, otherwise they pass -1. Requests that change settings go
     * through showSetConfirm instead of calling the board directly.
     */
    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener
    {
        @Override
        public void onClick(View v, int iType) {
            // A null view or a click that TcnUtilityUI.isFastClick reports is dropped before any
            // request is sent, so a double tap issues one request.
            if(v == null)
                return;

            if(TcnUtilityUI.isFastClick())
                return;

            int iID = v.getId();

            // The plain fault rows act only on iType 0 and send no group.
            if (R.id.menu_lift_query_fault == iID) {
                if(iType == 0) {
                	TcnBoardIF.getInstance().reqQueryFaults();
                }
            } else if (R.id.menu_lift_clear_fault  == iID) {
                if(iType == 0) {
                	TcnBoardIF.getInstance().reqClearFaults();
                }
            } else if (R.id.menu_lift_query_drive_fault == iID) {
                //驱动查询故障
            	if(iType == 0) {
            		// Clearing the display before sending means an old result cannot be taken for
            		// the reply to this request; VendListener fills it in again.
            		menu_lift_query_drive_fault.setButtonDisplayText("");
            		if(UIComBack.getInstance().isMutiGrpDjs()) {
            			// getButtonEditText holds the group chosen with the iType 3 picker; a null
            			// or empty value gets the select-cabinet toast and nothing is sent.
            			String editRet = menu_lift_query_drive_fault.getButtonEditText();
                        if(null != editRet && editRet.length() >= 1){
                        	TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupDjsId(editRet));
                        }else {
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
            		} else {
            			TcnBoardIF.getInstance().reqQueryStatus(-1);
            		}
            	} else if(3 == iType) { 
            		// Picker with cmdType -1, so confirming only copies the chosen entry into the
            		// group field. strData is empty, so no entry starts checked.
            		showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_query_drive_fault.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}
            } else if(R.id.menu_lift_clear_drive_fault == iID) {
                //驱动清理故障信息
            	if(iType == 0){
            		menu_lift_clear_drive_fault.setButtonDisplayText("");
            		if(UIComBack.getInstance().isMutiGrpDjs()) {
            			String editRet = menu_lift_clear_drive_fault.getButtonEditText();
                        if(null != editRet && editRet.length() >= 1){
                        	TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupDjsId(editRet));
                        }else {
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
            		}else {
                        TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
            		}	
            	} else if(3 == iType) { 
            		showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_clear_drive_fault.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}
            } else if(R.id.menu_lift_ship_check == iID) {
                //出货检测
            	if(iType == 0) {
            		menu_lift_ship_check.setButtonDisplayText("");
                    if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String editRet = menu_lift_ship_check.getButtonEditText();
                        if(null != editRet && editRet.length() >= 1){
                        	TcnBoardIF.getInstance().reqDetectShip(UIComBack.getInstance().getGroupDjsId(editRet));
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	TcnBoardIF.getInstance().reqDetectShip(-1);
                    }	
            	}else if(3 == iType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_ship_check.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}
                
            } else if(R.id.menu_lift_check_light == iID) {
                //光眼检测
            	if(iType == 0) {
                	menu_lift_check_light.setButtonDisplayText("");
                	// In multi-group mode both the group and the direction are needed. The group
                	// is checked first, so a missing group gets the cabinet toast even if the
                	// direction is also empty.
                	String secondStr = null;
                    if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_check_light.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	secondStr = menu_lift_check_light.getButtonEditTextSecond();
                        	if(null != secondStr && secondStr.length() >= 1) {
                        		TcnBoardIF.getInstance().reqDetectLight(UIComBack.getInstance().getGroupDjsId(groupStr), secondStr);
                        	}else {
                        		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_check_direction));
                        	}
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	// Single-group path needs only the direction, which is passed to
                    	// reqDetectLight as the text the picker wrote, with group -1.
                    	secondStr = menu_lift_check_light.getButtonEditTextSecond();
                    	if(null != secondStr && secondStr.length() >= 1) {
                    		TcnBoardIF.getInstance().reqDetectLight(-1, secondStr);
                    	}else {
                    		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_check_direction));
                    	}        	
                    }	
            	} else if(3 == iType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_check_light.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	} else if(4 == iType) {
            		// Direction choices come from the board through getCheckLightSelectData; if it
            		// returns null, showSelectDialog returns without showing anything.
            		String[] arr_select = TcnBoardIF.getInstance().getCheckLightSelectData();
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_cabinetno_floor),
                    		menu_lift_check_light.getButtonEditSecond(), "",
                    		arr_select);
            	}
            } else if(R.id.menu_lift_back_home == iID) {
                //回出货Home位置
            	if(iType == 0) {
                	menu_lift_back_home.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_back_home.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	TcnBoardIF.getInstance().reqBackHome(UIComBack.getInstance().getGroupDjsId(groupStr));
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	TcnBoardIF.getInstance().reqBackHome(-1);
                    }	
            	} else if(3 == iType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_back_home.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}
            } else if(R.id.menu_lift_up == iID) {
            	//升降上升
            	if(iType == 0) {
                	menu_lift_up.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_up.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	String stopStr = menu_lift_up.getButtonEditTextSecond();
                        	if(null != stopStr && stopStr.length() >= 1) {
                        		// Floor entries may hold a range: only the text before the first
                        		// '~' is kept and trimmed, so "12 ~ 15" sends floor 12.
                        		// Integer.parseInt throws NumberFormatException when that text is
                        		// not a decimal integer.
                        		if(stopStr.contains("~")) {
                        			int index = stopStr.indexOf("~");
                        			stopStr = stopStr.substring(0, index).trim();
                        		}
                                TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupDjsId(groupStr), Integer.parseInt(stopStr));
                        	}else {
                        		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_floor_no));
                        	}
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	// Single-group path parses the floor the same way and sends it with group
                    	// -1.
                    	String stopStr = menu_lift_up.getButtonEditTextSecond();
                    	if(null != stopStr && stopStr.length() >= 1) {
                    		if(stopStr.contains("~")) {
                    			int index = stopStr.indexOf("~");
                    			stopStr = stopStr.substring(0, index).trim();
                    		}
                    		TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(stopStr));
                    	}else {
                    		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_floor_no));
                    	}
                    }	
            	}else if(3 == iType) {				    
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_up.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	} else if(4 == iType) {
                    // Floor choices come from getFloorAllData; the chosen entry is stored as
                    // displayed, and any range is cut down only when the action runs.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), 
                    		menu_lift_up.getButtonEditSecond(), "", 
                    		TcnBoardIF.getInstance().getFloorAllData());
            	}
            } else if(R.id.menu_lift_cargo_door_open == iID) {
            	//出货门打开
            	if(iType == 0) {
                	menu_lift_cargo_door_open.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_cargo_door_open.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	// The open row passes true and the close row passes false to
                        	// reqTakeGoodsDoorControl; replies come back as event 381 and are
                        	// routed to a row by m_lParam3.
                        	TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupDjsId(groupStr),true);
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
                    }	
            	} else if(3 == iType) {				    
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_cargo_door_open.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}
            } else if(R.id.menu_lift_cargo_door_close == iID) {
                //出货门关闭
            	if(iType == 0) {
                	menu_lift_cargo_door_close.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_cargo_door_close.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupDjsId(groupStr),false);
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
                    }	
            	} else if(3 == iType) {				    
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_cargo_door_close.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}
            } else if(R.id.menu_lift_clapboard_open == iID) {
            	//出货推杆打开
            	if(iType == 0) {
                	menu_lift_clapboard_open.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_clapboard_open.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	// The open row passes true and the close row passes false to
                        	// reqClapboardSwitch; replies come back as event 384.
                        	TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupDjsId(groupStr), true);
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
                    }	
            	} else if(3 == iType) {				    
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_clapboard_open.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}
            } else if(R.id.menu_lift_clapboard_close == iID) {
                //出货推杆关闭
            	if(iType == 0) {
                	menu_lift_clapboard_close.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_clapboard_close.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupDjsId(groupStr),false);
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
                    }	
            	} else if(3 == iType) {				    
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_clapboard_close.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}
            } else if (R.id.menu_lift_set_heat_cool == iID) {
                if (iType == 0) {
                    menu_spr_set_heat_cool.setButtonDisplayText("");
                    // The second field holds one of the HEAT_COOL_OFF_SWITCH_SELECT entries; text
                    // that matches none of the three sends nothing and shows no toast.
                    String stopStr = menu_spr_set_heat_cool.getButtonEditTextSecond();
                    if (null != stopStr && stopStr.length() >= 1) {
                        String rateT;
                        int rateP;

                        // stopStr is reused: it starts as the chosen action, then holds the start
                        // time, and ends as the end time that is parsed for the request. The
                        // inputs are checked in that order and the first failure toasts and
                        // returns. For example, temperature "5", start "8" and end "20" send
                        // reqOpenCool(-1, 5, 8, 20).
                        if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(stopStr)) {
                            // 开启制冷
                            rateT = menu_lift_set_heat_cool_temp.getText().toString();
                            // The temperature passes isNumeric here but is later parsed with
                            // Integer.parseInt(rateT, 10), which accepts only a plain decimal
                            // integer and throws NumberFormatException for text such as "4.5".
                            if (TcnBoardIF.getInstance().isNumeric(rateT)) {
                                // 温度
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入温度值");
                                return;
                            }

                            stopStr = menu_lift_set_heat_cool_start_time.getText().toString();

                            if (TcnBoardIF.getInstance().isDigital(stopStr)) {
                                // 开始时间
                                rateP = Integer.parseInt(stopStr, 10);
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入制冷开始时间");
                                return;
                            }

                            stopStr = menu_lift_set_heat_cool_end_time.getText().toString();
                            if (TcnBoardIF.getInstance().isDigital(stopStr)) {
                                // 结束时间
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入制冷结束时间");
                                return;
                            }

                            // At this point stopStr holds the end time, so the logged values match
                            // the arguments of the reqOpenCool call that follows.
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "setConfigRfgHeat temp: " + rateT + " startTime: "
                                    + rateP + " endTime: " + stopStr);
                            TcnBoardIF.getInstance().reqOpenCool(-1, Integer.parseInt(rateT, 10), rateP, Integer.parseInt(stopStr, 10));

                        } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(stopStr)) {
                            // 开启加热
                            rateT = menu_lift_set_heat_cool_temp.getText().toString();
                            // Heating runs the same three checks as cooling, differing only in the
                            // toast texts and in calling reqHeat.
                            if (TcnBoardIF.getInstance().isNumeric(rateT)) {
                                // 温度
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入温度值");
                                return;
                            }

                            stopStr = menu_lift_set_heat_cool_start_time.getText().toString();

                            if (TcnBoardIF.getInstance().isDigital(stopStr)) {
                                // 开始时间
                                rateP = Integer.parseInt(stopStr, 10);
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入加热开始时间");
                                return;
                            }

                            stopStr = menu_lift_set_heat_cool_end_time.getText().toString();
                            if (TcnBoardIF.getInstance().isDigital(stopStr)) {
                                // 结束时间
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入加热结束时间");
                                return;
                            }

                            TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(rateT, 10), rateP, Integer.parseInt(stopStr, 10));

                        } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(stopStr)) {
                            // 关闭
                            TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
                        }
                    } else {
                        // An empty action field gets the select-action toast; nothing is sent.
                        TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_control_action));
                    }

                } else if (3 == iType) {

                    // This picker lists getGroupListSpringShow and fills the first field, which
                    // the iType 0 branch above never reads.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                        menu_spr_set_heat_cool.getButtonEdit(), "",
                        UIComBack.getInstance().getGroupListSpringShow());

                } else if (4 == iType) {

                    // CMD_TEMP_CONTROL_SELECT makes the picker's confirm also show or hide the
                    // input layout to match the chosen action.
                    showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action),
                        menu_spr_set_heat_cool.getButtonEditSecond(), "",
                        TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
                }
            } else if(R.id.menu_lift_temper_control == iID) {
            	//升降控制
            	if(iType == 0) {
                	menu_lift_temper_control.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_temper_control.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	String stopStr = menu_lift_temper_control.getButtonEditTextSecond();
                        	if(null != stopStr && stopStr.length() >= 1) {
                        		String rateT = "";
                        		// Same validation chain as the heat/cool row, except that
                        		// HEAT_COOL_OFF_SWITCH_SELECT[1], which sends reqHeat, is tested
                        		// before [0], which sends reqOpenCool.
                        		int rateP = 0;
                        		// In multi-group mode the group text is converted with
                        		// getGroupDjsId before the heat, cool or close request.
                        		if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(stopStr)) {
                        			rateT = menu_lift_set_heat_cool_temp.getText().toString();
                        			if(TcnBoardIF.getInstance().isNumeric(rateT)){
                        				//温度
        	                        }else {
        	                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入温度值");
        	                        	return;
        	                        }
                        			
                        			stopStr = menu_lift_set_heat_cool_start_time.getText().toString();
                        			
                        			if(TcnBoardIF.getInstance().isDigital(stopStr)) {
                        				//开始时间
                        				rateP = Integer.parseInt(stopStr, 10);
        	                        } else {
        	                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入加热开始时间");
        	                        	return;
        	                        }
                        			stopStr = menu_lift_set_heat_cool_end_time.getText().toString();
                        			if(TcnBoardIF.getInstance().isDigital(stopStr)) {
                        				//结束时间
        	                        }else {
        	                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入加热结束时间");
        	                        	return;
        	                        }
                        			//加热
                        			TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupDjsId(groupStr), Integer.parseInt(rateT, 10), rateP, Integer.parseInt(stopStr, 10));
                        		} else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(stopStr)) {
                        			rateT = menu_lift_set_heat_cool_temp.getText().toString();
                        			if(TcnBoardIF.getInstance().isNumeric(rateT)){
                        				//温度
        	                        }else {
        	                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入温度值");
        	                        	return;
        	                        }
                        			
                        			stopStr = menu_lift_set_heat_cool_start_time.getText().toString();
                        			
                        			if(TcnBoardIF.getInstance().isDigital(stopStr)) {
                        				//开始时间
                        				rateP = Integer.parseInt(stopStr, 10);
        	                        } else {
        	                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入制冷开始时间");
        	                        	return;
        	                        }
                        			stopStr = menu_lift_set_heat_cool_end_time.getText().toString();
                        			if(TcnBoardIF.getInstance().isDigital(stopStr)) {
                        				//结束时间
        	                        }else {
        	                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入制冷结束时间");
        	                        	return;
        	                        }
                        			//制冷
                        			TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupDjsId(groupStr), Integer.parseInt(rateT, 10), rateP, Integer.parseInt(stopStr, 10));
                        		} else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(stopStr)) {
                        			// The close action needs no inputs, so neither temperature nor
                        			// times are read or validated.
                        			TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupDjsId(groupStr));
                        		}
                        	}else {
                        		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_control_action));
                        	}
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	// Single-group path repeats the same checks and toasts, sending group -1
                    	// with each request.
                    	String stopStr = menu_lift_temper_control.getButtonEditTextSecond();
                    	if(null != stopStr && stopStr.length() >= 1) {
                    		
                    		String rateT = "";
                    		int rateP = 0;
                    		if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(stopStr)) {
                    			rateT = menu_lift_set_heat_cool_temp.getText().toString();
                    			if(TcnBoardIF.getInstance().isNumeric(rateT)){
                    				//温度
                                }else {
                                	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入温度值");
                                	return;
                                }
                    			
                    			stopStr = menu_lift_set_heat_cool_start_time.getText().toString();
                    			
                    			if(TcnBoardIF.getInstance().isDigital(stopStr)) {
                    				//开始时间
                    				rateP = Integer.parseInt(stopStr, 10);
                                } else {
                                	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入加热开始时间");
                                	return;
                                }
                    			stopStr = menu_lift_set_heat_cool_end_time.getText().toString();
                    			if(TcnBoardIF.getInstance().isDigital(stopStr)) {
                    				//结束时间
                                }else {
                                	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入加热结束时间");
                                	return;
                                }
                    			//加热
                    			TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(rateT, 10), rateP, Integer.parseInt(stopStr, 10));
                    		} else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(stopStr)) {
                    			rateT = menu_lift_set_heat_cool_temp.getText().toString();
                    			if(TcnBoardIF.getInstance().isNumeric(rateT)){
                    				//温度
                                }else {
                                	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入温度值");
                                	return;
                                }
                    			
                    			stopStr = menu_lift_set_heat_cool_start_time.getText().toString();
                    			
                    			if(TcnBoardIF.getInstance().isDigital(stopStr)) {
                    				//开始时间
                    				rateP = Integer.parseInt(stopStr, 10);
                                } else {
                                	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入制冷开始时间");
                                	return;
                                }
                    			stopStr = menu_lift_set_heat_cool_end_time.getText().toString();
                    			if(TcnBoardIF.getInstance().isDigital(stopStr)) {
                    				//结束时间
                                }else {
                                	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, "请填入制冷结束时间");
                                	return;
                                }
                    			//制冷
                    			TcnBoardIF.getInstance().reqOpenCool(-1, Integer.parseInt(rateT, 10), rateP, Integer.parseInt(stopStr, 10));
                    		} else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(stopStr)) {
                    			TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
                    		}
                    	}else {
                    		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_control_action));
                    	}        	
                    }	
            	}else if(3 == iType) {				    
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_temper_control.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	} else if(4 == iType) {
                    // The action list is the same HEAT_COOL_OFF_SWITCH_SELECT array as the
                    // heat/cool row, so both rows recognise the same three strings.
                    showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action),
                    		menu_lift_temper_control.getButtonEditSecond(), "",
                    		TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
            	}
            	
            } else if(R.id.menu_lift_restore_factory_value == iID) {
                //恢复出厂参数
            	if(iType == 0) {
            		// The group id from getGroupDjsId is turned into text with String.valueOf for
            		// showSetConfirm, which parses it back with Integer.valueOf after its
            		// isDigital test.
            		if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_restore_factory_value.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, String.valueOf(UIComBack.getInstance().getGroupDjsId(groupStr)), "", "");
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	// Single-group mode passes an empty group string, leaving the group choice
                    	// to showSetConfirm's isDigital test.
                    	showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, "", "", "");
                    }						   
            	}
            } else if(R.id.menu_lift_set_id == iID) {
            	//设置ID
            	if(iType == 0) {
                	menu_lift_set_id.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_set_id.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	String stopStr = menu_lift_set_id.getButtonEditTextSecond();
                        	if(null != stopStr && stopStr.length() >= 1) {
                        		// The chosen group number becomes the new id; showSetConfirm sends
                        		// it only if isDigital accepts it.
                        		showSetConfirm(CMD_SET_LIFT_ID, String.valueOf(UIComBack.getInstance().getGroupDjsId(groupStr)), stopStr, "");
                        	}else {
                        		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_group_no));
                        	}
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	String stopStr = menu_lift_set_id.getButtonEditTextSecond();
                    	if(null != stopStr && stopStr.length() >= 1) {
                    		showSetConfirm(CMD_SET_LIFT_ID, "" , stopStr, "");
                    	}else {
                    		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_group_no));
                    	}
                    }	
            	}else if(3 == iType) {				    
                    showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_set_id.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	} else if(4 == iType) {
                    // Id choices come from getBoardGroupNumberArr; a null array makes
                    // showSelectDialog return without a dialog.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_group_no), 
                    		menu_lift_set_id.getButtonEditSecond(), "", 
                    		TcnBoardIF.getInstance().getBoardGroupNumberArr());
            	}
            } else if(R.id.menu_lift_light_steps == iID) {
            	//设置出货光眼步数
            	if(iType == 0) {
                	menu_lift_light_steps.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_light_steps.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	// The step count comes from the free input; the empty check here is
                        	// the only test before the confirm dialog, where isDigital decides
                        	// whether anything is sent.
                        	String stopStr = menu_lift_light_steps.getButtonEditInputText();
                        	if(null != stopStr && stopStr.length() >= 1) {
                        		showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, String.valueOf(UIComBack.getInstance().getGroupDjsId(groupStr)), stopStr, "");
                        	}else {
                        		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                        	}
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	String stopStr = menu_lift_light_steps.getButtonEditInputText();
                    	if(null != stopStr && stopStr.length() >= 1) {
                    		showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "" , stopStr, "");
                    	}else {
                    		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                    	}
                    }	
            	}else if(3 == iType) {
            		showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),
                    		menu_lift_light_steps.getButtonEdit(), "",
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}
            } else if(R.id.menu_lift_query_param == iID) {
            	//设置参数查询
            	if(iType == 0) {
                	// The display is cleared before the query so that the value written later by
                	// event 389 or 399 is not confused with an earlier one.
                	menu_lift_query_param.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_query_param.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	String stopStr = menu_lift_query_param.getButtonEditTextSecond();
                        	if(null != stopStr && stopStr.length() >= 1) {
                        		// getQueryParameters converts the chosen label from
                        		// LIFT_QUERY_PARAM_DJS into the argument passed to
                        		// reqQueryParameters; the label itself is never sent.
                        		TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupDjsId(groupStr), 
                        				UIComBack.getInstance().getQueryParameters(stopStr));
                        	}else {
                        		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
                        	}
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	String stopStr = menu_lift_query_param.getButtonEditTextSecond();
                    	if(null != stopStr && stopStr.length() >= 1) {
                    		TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(stopStr));
                    	}else {
                    		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
                    	}
                    }	
            	} else if(3 == iType) {
            		showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), 
                    		menu_lift_query_param.getButtonEdit(), "", 
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}else if(4 == iType) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                    		menu_lift_query_param.getButtonEditSecond(), "",
                    		TcnConstantLift.LIFT_QUERY_PARAM_DJS);
            	}
            } else if(R.id.menu_lift_set_param_select == iID) {
            	//设置参数
            	if(iType == 0) {
                	menu_lift_set_param_select.setButtonDisplayText("");
                	if(UIComBack.getInstance().isMutiGrpDjs()) {
                    	String groupStr = menu_lift_set_param_select.getButtonEditText();
                        if(null != groupStr && groupStr.length() >= 1){
                        	String stopStr = menu_lift_set_param_select.getButtonEditTextSecond();
                        	if(null != stopStr && stopStr.length() >= 1) { 
                        		// Three fields are checked in order (group, parameter, value) and
                        		// each missing one has its own toast. The label and value travel
                        		// as text to showSetConfirm, which converts the label with
                        		// getQueryParameters and requires isNumeric for the value.
                        		String inputStr = menu_lift_set_param_select.getButtonEditInputText();
                        		if(null != inputStr && inputStr.length() >= 1) {
                        			showSetConfirm(CMD_SET_PARAMETERS, 
                                			String.valueOf(UIComBack.getInstance().getGroupDjsId(groupStr)), stopStr, inputStr);
                        		} else {
                        			TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                        		}
                        	}else {
                        		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                        	}
                        } else{
                        	TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    }else {
                    	String stopStr = menu_lift_set_param_select.getButtonEditTextSecond();
                    	if(null != stopStr && stopStr.length() >= 1) {
                    		String inputStr = menu_lift_set_param_select.getButtonEditInputText();
                    		if(null != inputStr && inputStr.length() >= 1) {
                    			showSetConfirm(CMD_SET_PARAMETERS, "" , stopStr, inputStr);
                    		} else {
                    			TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                    		}
                    	}else {
                    		TcnUtilityUI.getToast(MenuSettingsDjsActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                    	}
                    }	
            	}else if(3 == iType) {
            		showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),
                    		menu_lift_set_param_select.getButtonEdit(), "",
                    		UIComBack.getInstance().getGroupListDjsShow());
            	}else if(4 == iType) {
                    // The set-parameter picker reuses LIFT_QUERY_PARAM_DJS, the same list as the
                    // query row, so the same labels go through getQueryParameters in both paths.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), 
                    		menu_lift_set_param_select.getButtonEditSecond(), "", 
                    		TcnConstantLift.LIFT_QUERY_PARAM_DJS);
            	}
            }
        }
        
   
    }

    /**
     * Asks for confirmation, then on the positive button sends the request chosen by cmdType and
     * shows the wait dialog for a command-specific time: 1 for setting the id, 3600 for test mode
     * and 5 for every other code. grp_no is used only when isDigital accepts it; otherwise -1 is
     * sent. When a value such as the id or step count fails its check, no request is sent but the
     * wait dialog is still shown. Cancel does nothing.
     */
    private void showSetConfirm(final int cmdType, final String grp_no, final String data_1, final String data_2)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new android.content.DialogInterface.OnClickListener(){


            public void onClick(DialogInterface dialog, int which) {
                // showTime starts at 1, and CMD_SET_LIFT_ID is the only branch that leaves it
                // unchanged.
                int showTime = 1;
                if(CMD_SET_LIFT_RESTORE_FACTORY == cmdType){
                	
                	// Integer.valueOf runs only after isDigital passes, so a group string it
                	// rejects takes the -1 branch instead.
                	if( TcnBoardIF.getInstance().isDigital( grp_no ) ){
                		TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp_no));
                	}else {
                		TcnBoardIF.getInstance().reqFactoryReset(-1);
                	}
                	showTime = 5;
                }else if(CMD_SET_LIFT_ID == cmdType){
                	// Both values digits gives a group-specific id; only the id digits gives group
                	// -1; an id that is not digits sends nothing. For example, grp_no "2" and
                	// data_1 "3" send reqSetId(2, 3).
                	if(TcnBoardIF.getInstance().isDigital( grp_no ) && TcnBoardIF.getInstance().isDigital( data_1 )){
                		TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp_no), Integer.valueOf( data_1 ));
                	}else if(TcnBoardIF.getInstance().isDigital( data_1 )){
                		TcnBoardIF.getInstance().reqSetId(-1 , Integer.valueOf( data_1 ));
                	}           	
                }else if(CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType){
                	if(TcnBoardIF.getInstance().isDigital( grp_no ) && TcnBoardIF.getInstance().isDigital( data_1 )){
                		// Same three-way choice as set-id: the steps are sent with the group, with
                		// -1, or not at all when data_1 fails isDigital.
                		TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp_no), Integer.valueOf( data_1 ));
                	}else if(TcnBoardIF.getInstance().isDigital( data_1 )){
                		TcnBoardIF.getInstance().reqSetLightOutSteps(-1 , Integer.valueOf( data_1 ));
                	}
                	showTime = 5;
                }else if(CMD_SET_PARAMETERS == cmdType){
                	TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data_1 + " data2: " + data_2);
                	// The value must pass isNumeric and is passed on as text; data_1, the
                	// parameter label, is converted with getQueryParameters in both branches.
                	if(TcnBoardIF.getInstance().isDigital( grp_no ) && TcnBoardIF.getInstance().isNumeric( data_2 )){
                		TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data_2);
                		TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp_no), UIComBack.getInstance().getQueryParameters(data_1), data_2);
                	}else if(TcnBoardIF.getInstance().isNumeric( data_2 )){
                		TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data_2);
                		TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParameters(data_1), data_2);
                	}
                	showTime = 5;
                }else if(CMD_SET_SLOTNO_SPRING == cmdType){
                	// The single-slot commands take the slot number from data_1, and a non-digit
                	// slot number sends nothing.
                	if(TcnBoardIF.getInstance().isDigital( data_1 )){
                		TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data_1));
                	}
                	showTime = 5;
                }else if(CMD_SET_SLOTNO_BELTS == cmdType){
                	if(TcnBoardIF.getInstance().isDigital( data_1 )){
                		TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data_1));
                	}
                	showTime = 5;
                }else if(CMD_SET_SLOTNO_ALL_SPRING == cmdType){
                	// The all-slot commands take the group from grp_no and fall back to -1 when
                	// isDigital rejects it, so they always send a request.
                	if(TcnBoardIF.getInstance().isDigital( grp_no )){
                		TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp_no));
                	}else {
                		TcnBoardIF.getInstance().reqSpringAllSlot(-1);
                	}
                	showTime = 5;
                }else if(CMD_SET_SLOTNO_ALL_BELT == cmdType){
                	if(TcnBoardIF.getInstance().isDigital( grp_no )){
                		TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp_no));
                	} else {
                		TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
                	}
                	showTime = 5;
                }else if(CMD_SET_SLOTNO_SINGLE == cmdType){
                	if(TcnBoardIF.getInstance().isDigital( data_1 )){
                		TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data_1));
                	}
                	showTime = 5;
                }else if(CMD_SET_SLOTNO_DOUBLE == cmdType){
                	if(TcnBoardIF.getInstance().isDigital( data_1 )){
                		TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data_1));
                	}
                	showTime = 5;
                }else if(CMD_SET_SLOTNO_ALL_SINGLE == cmdType){
                	if(TcnBoardIF.getInstance().isDigital( grp_no )){
                		TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp_no));
                	}else {
                		TcnBoardIF.getInstance().reqSingleAllSlot(-1);
                	}
                	showTime = 5;
                }else if(CMD_SET_TEST_MODE == cmdType){
                    // Test mode is the only command given the long 3600 show time; it is assigned
                    // before the group branch, and both branches send reqTestMode.
                    showTime = 3600;
                    if(TcnBoardIF.getInstance().isDigital( grp_no )){
                        TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp_no));
                    }else {
                        TcnBoardIF.getInstance().reqTestMode(-1);
                    }
                }else {
                	// Any code without its own branch lands here. Only the two glass-heat codes
                	// send a request, and every code reaching this branch gets show time 5.
                	if(CMD_SET_GLASS_HEAT_OPEN == cmdType){
                		if(TcnBoardIF.getInstance().isDigital( grp_no )){
                			TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp_no), true);
                		}else {
                			TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
                		}
                	}else if(CMD_SET_GLASS_HEAT_CLOSE == cmdType){
                		if(TcnBoardIF.getInstance().isDigital( grp_no )){
                			TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp_no), false);
                		}else {
                			TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
                		}
                	}
                	showTime = 5;
                }
                // The wait dialog is shown after the request has been issued, using the time
                // chosen above.
                if(null != m_OutDialog){
               	   m_OutDialog.setShowTime(showTime);
               	   m_OutDialog.show();
                }
            }
        }
        );
        // Cancel closes the dialog without sending anything or showing the wait dialog.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new android.content.DialogInterface.OnClickListener(){


            public void onClick(DialogInterface dialog, int which) {
            }
        }
        );
        builder.show();
    }

    /**
     * Checks that iIndexSelect is a valid index of strArrM and logs the rejected index otherwise;
     * a valid index returns with no further effect, and cmdType is not read.
     */
    private void selectData(int cmdType, int iIndexSelect, String[] strArrM)
    {
        if((iIndexSelect < 0) || (strArrM == null) || iIndexSelect >= strArrM.length) {
            TcnBoardIF.getInstance().LoggerError(TAG, "selectData which: " + iIndexSelect + " str: " + strArrM);
            return;
        }
    }

    /**
     * Shows a single-choice list and, on confirm, writes the chosen entry into edtView. A null
     * list returns without any dialog. If strData equals an entry, that entry starts checked;
     * otherwise the index stays -1 and none is checked.
     */
    private void showSelectDialog(final int cmdType, String strTitleName, final EditText edtView, final String strData, final String[] strArrM)
    {
        if(strArrM == null)
        {
            return;
        }
        int iSelectX=-1;

        if(strData != null && strData.length() > 0)
        {
           // Linear scan for the first exact match, so duplicate entries in strArrM resolve to the
           // earliest index.
           for(int ix=0; ix<strArrM.length; ix++)
           {
               if(strArrM[ix].equals(strData))
               {
                   iSelectX = ix;
                   break;
               }
           }
        }

        // Reset before the dialog is built so a choice left from an earlier picker is not reused.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(strTitleName);
        builder.setSingleChoiceItems(strArrM, iSelectX, new android.content.DialogInterface.OnClickListener(){


            public void onClick(DialogInterface dialog, int which) {
                // Records the tapped index only; the field is written on confirm, so tapping then
                // cancelling changes nothing.
                singleitem = which;
            }
        }
        );
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new android.content.DialogInterface.OnClickListener(){


            public void onClick(DialogInterface dialog, int which) {
                // singleitem indexes the same strArrM this dialog showed, so it stays in range for
                // this list.
                edtView.setText(strArrM[singleitem]);

                // For the heat/cool pickers the input layout is shown for entries [0] and [1] and
                // hidden for any other entry, matching the rule initView applies to the stored
                // state.
                if(CMD_TEMP_CONTROL_SELECT == cmdType) {
                	
                    if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(strArrM[singleitem] ))
                    {
                    	menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
                    }
                    else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(strArrM[singleitem]))
                    {
                    	menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                    	menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
                    }
                }
            }
        }
        );
        // Cancel leaves edtView and the input layout unchanged.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new android.content.DialogInterface.OnClickListener(){


            public void onClick(DialogInterface dialog, int which) {
            }
        }
        );
        builder.show();
    }

    /**
     * Closes the activity when the title bar reports iType 1; other types are ignored.
     */
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener
    {
        @Override
        public void onClick(View arg0, int iType) {
            if(1 == iType)
            {
                finish();
            }
        }

    }

}
