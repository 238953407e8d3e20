/*
 * Builds a hardware settings screen whose buttons send commands and queries to the board through
 * the TcnBoardIF singleton: fault queries and clears, lifter moves, platform and clapboard
 * control, temperature control, parameters and slot types. onCreate inflates the layout and
 * initView binds every ButtonEditSelectD row, with a different button type when UIComBack reports
 * multi-group mode. One click listener sends some requests at once, fills selector fields through
 * showSelectDialog, or routes write commands through showSetConfirm, which sends only after
 * confirmation and then shows m_OutDialog. Replies come back through VendListener, registered in
 * onResume and removed in onPause, which writes result text into the matching row and shows or
 * dismisses the wait dialog.
 */
package com.tallanor.bcomm.fddouble;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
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
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Activity that owns every row widget, the shared wait dialog and three listener objects. The rows
 * are fields because the click listener and the board listener both reach them by name. Request
 * methods and their replies are matched only through the row each handler writes to, not through
 * any request id.
 */
public class MenuSettingsLiftFdDoubleActivity extends ActivityBase {
	private static final String TAG = "MenuSettingsLiftFdDoubleActivity";// 输出Log专用标签

	/**
	 * Index picked in the most recent single-choice dialog; one field is shared by every dialog
	 * that showSelectDialog opens. It is reset to 0 each time a dialog opens, so pressing confirm
	 * without tapping an item writes item 0 into the target field.
	 */
	private int singleitem = 0;// 选择哪一项

	private Titlebar m_Titlebar = null; // 标题

	/**
	 * Row widgets found in initView. Each one has m_ButtonEditClickListener registered, is written
	 * by VendListener when a reply arrives, and is detached and nulled in onDestroy. Code that
	 * uses them after onDestroy would meet null.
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
	private ButtonEditSelectD menu_lift_cargo_door_close= null;
	private ButtonEditSelectD menu_lift_clapboard_open = null;
	private ButtonEditSelectD menu_lift_clapboard_close = null;
	private ButtonEditSelectD menu_spr_set_heat_cool = null;
	private ButtonEditSelectD menu_lift_light_steps = null;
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
     * Container for the temperature input. It is visible only while the heat/cool selector shows
     * the first or second entry of HEAT_COOL_OFF_SWITCH_SELECT. Both initView and the confirm
     * button in showSelectDialog set its visibility.
     */
    private LinearLayout menu_lift_set_heat_cool_layout = null;
    /**
     * Holds the target temperature. The heat/cool click handler reads it and requires a numeric
     * value from -20 to 60 inclusive before any cool or heat request is sent.
     */
    private EditText menu_lift_set_heat_cool_temp = null;

	/**
	 * Single wait dialog reused by every command. initView creates it with a long show time,
	 * setDialogShow and showSetConfirm overwrite the show time and sometimes the title before each
	 * show, and VendListener dismisses it on completion or on the -10 status.
	 */
	private OutDialog  m_OutDialog = null;
	private DialogInput m_DialogFillCash = null;
	/**
	 * Listener objects are built at field initialisation so they already exist when initView hands
	 * them to the widgets. onDestroy sets them to null after the widgets have let go of them.
	 */
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	private VendListener m_vendListener = new VendListener();

	/**
	 * Command codes passed as cmdType to showSetConfirm, whose confirm handler branches on them.
	 * CMD_TEMP_CONTROL_SELECT is instead used as showSelectDialog's dialogType. The codes must
	 * stay distinct from each other and from -1, which every plain selection dialog passes as its
	 * dialogType.
	 */
	private final static int CMD_SET_LIFT_RESTORE_FACTORY = 50;//恢复出厂设置
	private final static int CMD_SET_LIFT_ID              = 51;//设置ID
    private final static int CMD_SET_LIFT_LIGHT_OUT_STEPS = 52;//出货后行驶步数
    private final static int CMD_SET_PARAMETERS           = 53;//参数设置
    private final static int CMD_SET_SLOTNO_SPRING        = 55;//弹簧货道设置
    private final static int CMD_SET_SLOTNO_BELTS         = 56;//皮带货道设置
    private final static int CMD_SET_SLOTNO_ALL_SPRING 	  = 57;//所有弹簧货道设置
    private final static int CMD_SET_SLOTNO_ALL_BELT      = 58;//所有皮带货道设置
    private final static int CMD_SET_SLOTNO_SINGLE        = 59;//单通道货道设置
    private final static int CMD_SET_SLOTNO_DOUBLE 	      = 60;//双通道货道设置
    private final static int CMD_SET_SLOTNO_ALL_SINGLE    = 61;//所有单通道货道设置
	private final static int CMD_SET_TEST_MODE            = 62;//进入测试
    private final static int CMD_TEMP_CONTROL_SELECT      = 63;//设置制冷或制热
    private final static int CMD_SET_GLASS_HEAT_OPEN      = 64;//玻璃加热 打开
    private final static int CMD_SET_GLASS_HEAT_CLOSE     = 65;//玻璃加热 关闭

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The base class must run first, before the window is configured and the content view is
		// set.
		super.onCreate(savedInstanceState);
		
		// Orientation follows the stored configuration. A value equal to entry 0 of
		// SCREEN_ORIENTATION gives portrait, and any other value, including an unexpected one,
		// gives landscape.
		if(TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// initView casts views from this layout by id, so the layout must contain those ids with
		// the matching view classes.
		setContentView(R.layout.background_menu_settings_layout_lift_hefandouble);

		TcnBoardIF.getInstance().LoggerDebug(TAG, TAG + " onCreate()");

		// Runs after setContentView because findViewById only finds views once the layout has been
		// inflated.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Board events are received only while the activity is in the foreground. A reply that
		// arrives while the activity is paused is not applied to the rows, even if its request
		// came from this screen.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pairs with the registration in onResume. Without it the board singleton would keep
		// calling into an activity that is paused or finished.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Teardown works row by row. For each row it removes the listener the row holds and then
		// drops the field, so the widgets no longer point at this activity's listener objects.
		if(m_Titlebar !=null) {
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}
		// Only this row also has its plain View click listener cleared, in addition to the
		// ButtonEditSelectD listener.
		if(menu_lift_clear_drive_fault!=null) {
			menu_lift_clear_drive_fault.removeButtonListener();
			menu_lift_clear_drive_fault.setOnClickListener(null);
			menu_lift_clear_drive_fault = null;
		}

		if (m_DialogFillCash != null) {
			m_DialogFillCash.setButtonListener(null);
			m_DialogFillCash.deInit();
			m_DialogFillCash = null;
		}
		// deInit releases the dialog's own resources before the reference is dropped. VendListener
		// no longer reaches it at this point because onPause has already unregistered the
		// listener.
		if (m_OutDialog != null) {
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		if(menu_lift_query_drive_fault!=null) {
			menu_lift_query_drive_fault.removeButtonListener();
			menu_lift_query_drive_fault = null;
		}

		if(menu_lift_clear_fault !=null) {
			menu_lift_clear_fault.removeButtonListener();
			menu_lift_clear_fault = null;
		}
		if(menu_lift_query_fault !=null) {
			menu_lift_query_fault.removeButtonListener();
			menu_lift_query_fault = null;
		}
		if(menu_lift_ship_check !=null) {
			menu_lift_ship_check.removeButtonListener();
			menu_lift_ship_check = null;
		}
		if(menu_lift_check_light !=null) {
			menu_lift_check_light.removeButtonListener();
			menu_lift_check_light = null;
		}
		if(menu_lift_back_home !=null) {
			menu_lift_back_home.removeButtonListener();
			menu_lift_back_home = null;
		}
		if(menu_lift_up !=null) {
			menu_lift_up.removeButtonListener();
			menu_lift_up = null;
		}
		if(menu_lift_cargo_door_open !=null) {
			menu_lift_cargo_door_open.removeButtonListener();
			menu_lift_cargo_door_open = null;
		}
		if(menu_lift_cargo_door_close !=null) {
			menu_lift_cargo_door_close.removeButtonListener();
			menu_lift_cargo_door_close = null;
		}
		if(menu_lift_clapboard_open !=null) {
			menu_lift_clapboard_open.removeButtonListener();
			menu_lift_clapboard_open = null;
		}
		if(menu_lift_clapboard_close !=null) {
			menu_lift_clapboard_close.removeButtonListener();
			menu_lift_clapboard_close = null;
		}
        if(menu_spr_set_heat_cool !=null) {
            menu_spr_set_heat_cool.removeButtonListener();
            menu_spr_set_heat_cool = null;
        }
		if(menu_lift_light_steps !=null) {
			menu_lift_light_steps.removeButtonListener();
			menu_lift_light_steps = null;
		}
		if(menu_lift_query_param !=null) {
			menu_lift_query_param.removeButtonListener();
			menu_lift_query_param = null;
		}
		if(menu_lift_set_param_select !=null) {
			menu_lift_set_param_select.removeButtonListener();
			menu_lift_set_param_select = null;
		}
		if(menu_lift_query_slot !=null) {
			menu_lift_query_slot.removeButtonListener();
			menu_lift_query_slot = null;
		}

		if(menu_lift_set_slot_spring !=null) {
			menu_lift_set_slot_spring.removeButtonListener();
			menu_lift_set_slot_spring = null;
		}

		if(menu_lift_set_slot_belts !=null) {
			menu_lift_set_slot_belts.removeButtonListener();
			menu_lift_set_slot_belts = null;
		}
		if(menu_lift_set_slot_spring_all !=null) {
			menu_lift_set_slot_spring_all.removeButtonListener();
			menu_lift_set_slot_spring_all = null;
		}
		if(menu_lift_set_slot_belts_all !=null) {
			menu_lift_set_slot_belts_all.removeButtonListener();
			menu_lift_set_slot_belts_all = null;
		}
		if(menu_lift_set_single_slot !=null) {
			menu_lift_set_single_slot.removeButtonListener();
			menu_lift_set_single_slot = null;
		}
		if(menu_lift_set_double_slot !=null) {
			menu_lift_set_double_slot.removeButtonListener();
			menu_lift_set_double_slot = null;
		}
		if(menu_lift_set_single_slot_all !=null) {
			menu_lift_set_single_slot_all.removeButtonListener();
			menu_lift_set_single_slot_all = null;
		}


		if(menu_lift_set_glass_heat_open !=null) {
			menu_lift_set_glass_heat_open.removeButtonListener();
			menu_lift_set_glass_heat_open = null;
		}
		if(menu_lift_set_glass_heat_close !=null) {
			menu_lift_set_glass_heat_close.removeButtonListener();
			menu_lift_set_glass_heat_close = null;
		}

		m_OutDialog = null;
		// Dropped last, after every widget has released them. The listeners are inner classes that
		// hold this activity, so this clears those references from the fields.
		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;
		m_vendListener = null;
	}

	// 初始化控制器
	private void initView() {
		
		// Created only once per activity instance. The empty first argument and the drive-setting
		// string are the dialog's initial texts. setDialogShow later replaces the title and each
		// show sets a new show time, so the 10 * 1000 value matters only until the first command.
		if (null == m_OutDialog) {
			m_OutDialog = new OutDialog(this, "", getString(R.string.background_drive_setting));
			m_OutDialog.setShowTime(10 * 1000);
		}

		// 标题栏
		m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
		// Button type 2 on the title bar. MenuSetTitleBarListener reacts to buttonId 1 by
		// finishing the activity.
		if (null != m_Titlebar) {
			// 设置标题显示
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings);
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}

		// The fault query and fault clear rows use type 2 in both modes and never read a cabinet
		// field. Their clicks send the request with no group argument.
		menu_lift_query_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_fault);
		if (menu_lift_query_fault != null) {
			menu_lift_query_fault.setButtonType(2);
			menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
			menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clear_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_fault);
		if (menu_lift_clear_fault != null) {
			menu_lift_clear_fault.setButtonType(2);
			menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
			menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
		}

		// In multi-group mode the row gets type 4 and the click handler needs a cabinet chosen
		// through buttonId 3. In single-group mode it gets type 2 and the request is sent with -1
		// in place of a group id. The same 4/2 pattern repeats for the rows below.
		menu_lift_query_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_drive_fault);
		if (menu_lift_query_drive_fault!= null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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

		menu_lift_clear_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_lift_clear_drive_fault);
		if (menu_lift_clear_drive_fault != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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

		menu_lift_ship_check = (ButtonEditSelectD) findViewById(R.id.menu_lift_ship_check);
		if (menu_lift_ship_check != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
				menu_lift_ship_check.setButtonType(4);
			}else{
				menu_lift_ship_check.setButtonType(2);
			}
			menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
			menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
			menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");
			menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
		}

		// Types 6 and 5 are used for rows that also read a second selector field through
		// getButtonEditTextSecond, which is filled through buttonId 4. Type 6 is the multi-group
		// variant that adds the cabinet selector.
		menu_lift_check_light = (ButtonEditSelectD) findViewById(R.id.menu_lift_check_light);
		if (menu_lift_check_light != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
				menu_lift_check_light.setButtonType(6);
			}else{
				menu_lift_check_light.setButtonType(5);
			}
			menu_lift_check_light.setButtonQueryText(getString(R.string.background_check_light));
			menu_lift_check_light.setButtonQueryTextColor("#ffffff");
			menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");
			// Sets the layout ratio of this row; the click handler reads the row through its two
			// selector fields.
			menu_lift_check_light.setLayouRatio(4,1);
			menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			// For locale "ru" the two 16-unit sizes set just above are replaced with 10-unit ones.
			// The same locale check shrinks text on several rows below.
			if(TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
				menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
			}
			menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_back_home = (ButtonEditSelectD) findViewById(R.id.menu_lift_back_home);
		if (menu_lift_back_home != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
				menu_lift_back_home.setButtonType(4);
			}else{
				menu_lift_back_home.setButtonType(2);
			}
			menu_lift_back_home.setButtonQueryText(getString(R.string.background_lift_back_home));
			menu_lift_back_home.setButtonQueryTextColor("#ffffff");
			menu_lift_back_home.setButtonDisplayTextColor("#4e5d72");
			menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_up = (ButtonEditSelectD) findViewById(R.id.menu_lift_up);
		if (menu_lift_up != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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

		// The open and close rows share the platform-control name. The handler sends
		// reqTakeGoodsDoorControl with true for this row and false for the close row, and
		// VendListener tells their replies apart by m_lParam3, 1 or 2.
		menu_lift_cargo_door_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_open);
		if (menu_lift_cargo_door_open != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
				menu_lift_cargo_door_open.setButtonType(4);
			}else{
				menu_lift_cargo_door_open.setButtonType(2);
			}
			menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_platform_control));
			menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_up_hefan));
			menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
			menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_cargo_door_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_cargo_door_close);
		if (menu_lift_cargo_door_close != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
				menu_lift_cargo_door_close.setButtonType(4);
			}else{
				menu_lift_cargo_door_close.setButtonType(2);
			}
			menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_platform_control));
			menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_down_hefan));
			menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");
			menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
		}

		// The clapboard rows follow the same pairing: reqClapboardSwitch gets true from this row
		// and false from the close row, and event 384 uses m_lParam3 of 1 or 2 to pick the row to
		// update.
		menu_lift_clapboard_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_open);
		if (menu_lift_clapboard_open != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
				menu_lift_clapboard_open.setButtonType(4);
			}else{
				menu_lift_clapboard_open.setButtonType(2);
			}
			menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_micoven_control));
			menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_stop_micoven));
			menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clapboard_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_clapboard_close);
		if (menu_lift_clapboard_close != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
				menu_lift_clapboard_close.setButtonType(4);
			}else{
				menu_lift_clapboard_close.setButtonType(2);
			}
			menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_micoven_control));
			menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_heat_30s));
			menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
		}
        // The field name differs from the view id. The click listener matches this row by
        // R.id.menu_lift_set_heat_cool, so it is the id that must stay in step with the layout.
        menu_spr_set_heat_cool = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_heat_cool);
        if (menu_spr_set_heat_cool != null) {
            if (UIComBack.getInstance().isMutiGrpFdDouble()) {
                menu_spr_set_heat_cool.setButtonType(6);
            } else {
                menu_spr_set_heat_cool.setButtonType(5);
            }
            menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
            menu_spr_set_heat_cool.setButtonQueryText(getString(R.string.background_drive_set));
            menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");
            menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");
            menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);
        }
        // Unlike the rows, these two views and menu_spr_set_heat_cool are used below without null
        // checks. The layout must therefore provide all three, or initView fails.
        menu_lift_set_heat_cool_layout = (LinearLayout) findViewById(R.id.menu_lift_set_heat_cool_layout);
        menu_lift_set_heat_cool_temp = (EditText) findViewById(R.id.menu_lift_set_heat_cool_temp);
        menu_lift_set_heat_cool_temp.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
        // The temperature field starts with the temperature value that the board interface
        // currently reports.
        menu_lift_set_heat_cool_temp.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));
        // Maps the board's temperature control mode to the selector text. Mode 1 shows entry 0
        // (cooling in the click handler), mode 2 shows entry 1 (heating), and any other value
        // shows entry 2 (switch off) and hides the temperature input. For example, mode 2 gives a
        // visible input and entry 1 in the second field.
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
		// Types 7 and 3 are used for rows with a free text input read through
		// getButtonEditInputText. Type 7 adds the cabinet selector in multi-group mode.
		menu_lift_light_steps = (ButtonEditSelectD) findViewById(R.id.menu_lift_light_steps);
		if (menu_lift_light_steps != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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
			// A number-class input without the signed flag lets the keyboard enter digits only.
			// This input becomes strTemp1 in showSetConfirm, which still checks it with isDigital
			// before sending.
			menu_lift_light_steps.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_lift_light_steps.setButtonListener(m_ButtonEditClickListener);
		}
		// The parameter list this row offers through buttonId 4 depends on the stored lift mode,
		// not on the multi-group flag. The flag only decides whether a cabinet is also required.
		menu_lift_query_param = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_param);
		if (menu_lift_query_param != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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

		// Types 9 and 8 combine a parameter selector with a free value input. The click handler
		// needs both before opening the confirm dialog, and the multi-group type 9 also needs a
		// cabinet.
		menu_lift_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_param_select);
		if (menu_lift_set_param_select != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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

		// The slot query uses type 3 in both modes. It sends only a slot number, with no group,
		// and the reply arrives as event 342.
		menu_lift_query_slot = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_slot);
		if (menu_lift_query_slot != null) {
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

		// The per-slot setters use type 3 in both modes and pass only the slot number.
		// showSetConfirm sends it only if isDigital accepts the text.
		menu_lift_set_slot_spring = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_spring);
		if (menu_lift_set_slot_spring != null) {
			menu_lift_set_slot_spring.setButtonType(3);
			menu_lift_set_slot_spring.setButtonName(getString(R.string.background_spring_set_slot_spring));
			menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_spring.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_spring.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_spring.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_spring.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			if(TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_spring.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_slot_belts = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_belts);
		if (menu_lift_set_slot_belts != null) {
			menu_lift_set_slot_belts.setButtonType(3);
			menu_lift_set_slot_belts.setButtonName(getString(R.string.background_spring_set_slot_belts));
			menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_belts.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_set_slot_belts.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_belts.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_belts.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			if(TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_belts.setButtonListener(m_ButtonEditClickListener);
		}

		// The whole-cabinet slot setters need no slot number. In multi-group mode they get type 4
		// plus smaller query and display text, and the click passes the chosen group id as text,
		// or an empty string in single-group mode.
		menu_lift_set_slot_spring_all = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_spring_all);
		if (menu_lift_set_slot_spring_all != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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
			if(TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_spring_all.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_slot_belts_all = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_slot_belts_all);
		if (menu_lift_set_slot_belts_all != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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
			if(TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_belts_all.setButtonListener(m_ButtonEditClickListener);
		}

		// The single and double channel slot rows mirror the spring and belt slot rows. Their
		// confirmed commands become reqSingleSlot and reqDoubleSlot, and events 354 and 355 carry
		// the replies.
		menu_lift_set_single_slot = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_single_slot);
		if (menu_lift_set_single_slot != null) {
			menu_lift_set_single_slot.setButtonType(3);
			menu_lift_set_single_slot.setButtonName(getString(R.string.background_spring_set_single_slot));
			menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot.setButtonQueryText(getString(R.string.background_spring_set_single));
			menu_lift_set_single_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_set_single_slot.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_single_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			if(TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_single_slot.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_set_double_slot = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_double_slot);
		if (menu_lift_set_double_slot != null) {
			menu_lift_set_double_slot.setButtonType(3);
			menu_lift_set_double_slot.setButtonName(getString(R.string.background_spring_set_double_slot));
			menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_double_slot.setButtonQueryText(getString(R.string.background_spring_set_double));
			menu_lift_set_double_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_set_double_slot.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_double_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			if(TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_double_slot.setButtonListener(m_ButtonEditClickListener);
		}

		// The all-single-channel row follows the whole-cabinet pattern: a group in multi-group
		// mode, otherwise -1 when the command is sent. Event 356 returns its text.
		menu_lift_set_single_slot_all = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_single_slot_all);
		if (menu_lift_set_single_slot_all != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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
			if(TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_single_slot_all.setButtonListener(m_ButtonEditClickListener);
		}

		// The glass heat open and close rows both go through showSetConfirm and end in
		// reqSetGlassHeatEnable with true or false. In the code shown, no board event writes a
		// result into these rows.
		menu_lift_set_glass_heat_open = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_glass_heat_open);
		if (menu_lift_set_glass_heat_open != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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

		menu_lift_set_glass_heat_close = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_glass_heat_close);
		if (menu_lift_set_glass_heat_close != null) {
			if(UIComBack.getInstance().isMutiGrpFdDouble()) {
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

	}

	// 标题栏监听器
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		@Override
		public void onClick(View v, int buttonId) {
				// Only buttonId 1 is handled. Any other title bar button does nothing on this
				// screen.
				if (1 == buttonId) {
					// 单击了返回按钮
					MenuSettingsLiftFdDoubleActivity.this.finish(); // 结束当前活动
				}
		}
	}

	private class  ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {

		@Override
		public void onClick(View cView, int buttonId) {
			// Guards against a callback without a source view, because the row is identified by
			// its view id below.
			if(cView == null) {
				return;
			}

			// 快速点击检测保护
			if(TcnUtilityUI.isFastClick()) {
				// 两次点击忽略
				return;
			}
			// The row is chosen by view id, and buttonId names the part of the row that was
			// pressed: 0 runs the action, 3 opens the cabinet selector, 4 opens the second
			// selector. Other buttonId values fall through without effect, and so do unknown view
			// ids.
			int nBtnViewID = cView.getId();
			if (R.id.menu_lift_query_fault == nBtnViewID) {
				if(buttonId == 0) {
					// 查询故障
					TcnBoardIF.getInstance().reqQueryFaults();
				}
			} else if (R.id.menu_lift_clear_fault == nBtnViewID) {
				if(buttonId == 0) {
					// 清除故障
					TcnBoardIF.getInstance().reqClearFaults();
				}
			} else if (R.id.menu_lift_query_drive_fault == nBtnViewID) {
				// The display text is cleared before the request so that only the reply from
				// VendListener appears. In multi-group mode the cabinet text from the selector is
				// turned into a group id by getGroupHefanDoubleId. An empty selector only shows a
				// toast and sends nothing.
				if(buttonId == 0) {
					// 查询驱动板故障
					menu_lift_query_drive_fault.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_query_drive_fault.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
							TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupHefanDoubleId(strEditText));
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						TcnBoardIF.getInstance().reqQueryStatus(-1);
					}
				}else if(buttonId == 3) {
					// The selector dialog gets dialogType -1 and an empty current value, so no
					// entry is preselected. The list comes from getGroupHefanDoubleShow, and the
					// chosen text is written into the row's first edit field, where the action
					// branch reads it.
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_clear_drive_fault == nBtnViewID) {
				if(buttonId == 0) {
					// 清除驱动板故障
					menu_lift_clear_drive_fault.setButtonDisplayText("");
					// Same flow as the drive fault query. The result comes back as event 388,
					// which writes into this row.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_clear_drive_fault.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
							TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupHefanDoubleId(strEditText));
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clear_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_ship_check == nBtnViewID) {
				if(buttonId == 0) {
					// 出货检测
					menu_lift_ship_check.setButtonDisplayText("");
					// The ship check follows the same cabinet flow. Event 397 later writes its
					// result text into this row, or shows the serial port toast on -10.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_ship_check.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
							TcnBoardIF.getInstance().reqDetectShip(UIComBack.getInstance().getGroupHefanDoubleId(strEditText));
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						TcnBoardIF.getInstance().reqDetectShip(-1);
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_ship_check.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_check_light == nBtnViewID) {
				if(buttonId == 0) {
					// 检测灯位
					menu_lift_check_light.setButtonDisplayText("");
					// The light check needs two selections in multi-group mode: a cabinet, then
					// the check direction from the second field. The direction text is passed to
					// reqDetectLight as it is, without conversion.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_check_light.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
								String strEditTextCheckSecond = menu_lift_check_light.getButtonEditTextSecond();
								if (strEditTextCheckSecond != null && strEditTextCheckSecond.length() >= 1) {
									TcnBoardIF.getInstance().reqDetectLight(UIComBack.getInstance().getGroupHefanDoubleId(strEditText), strEditTextCheckSecond);
								}else{
									TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_select_check_direction));
								}
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						// In single-group mode only the direction is needed, and -1 is passed in
						// place of the group.
						String strEditTextCheckSecond = menu_lift_check_light.getButtonEditTextSecond();
						if(strEditTextCheckSecond != null && strEditTextCheckSecond.length() >= 1) {
							TcnBoardIF.getInstance().reqDetectLight(-1, strEditTextCheckSecond);
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_select_check_direction));
						}
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_check_light.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}else if(buttonId == 4) {
					// The second selector lists getCheckLightSelectData, and the choice is written
					// into the row's second edit field.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_cabinetno_floor), menu_lift_check_light.getButtonEditSecond(), "", TcnBoardIF.getInstance().getCheckLightSelectData());
				}
			} else if (R.id.menu_lift_back_home == nBtnViewID) {
				if(buttonId == 0) {
					// 回原点
					menu_lift_back_home.setButtonDisplayText("");
					// The back-home command needs only a cabinet in multi-group mode. Event 383
					// drives the wait dialog while it runs and writes its text into this row.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_back_home.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
							TcnBoardIF.getInstance().reqBackHome(UIComBack.getInstance().getGroupHefanDoubleId(strEditText));
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						TcnBoardIF.getInstance().reqBackHome(-1);
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_back_home.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_up == nBtnViewID) {
				if(buttonId == 0) {
					// 升降机升到指定层
					menu_lift_up.setButtonDisplayText("");
					// Moving the lifter needs a floor from the second selector, and in multi-group
					// mode a cabinet as well.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_up.getButtonEditText();
						if (strEditText != null && strEditText.length() >= 1) {
								String strEditTextSelectSecond = menu_lift_up.getButtonEditTextSecond();
								if (strEditTextSelectSecond != null && strEditTextSelectSecond.length() >= 1) {
									// A floor entry may contain "~"; only the trimmed text before
									// the first "~" is kept. For example "2 ~ 4" becomes "2" and
									// parseInt sends floor 2, while plain "3" is used as is. The
									// kept text must parse as an int.
									if(strEditTextSelectSecond.contains("~")){
										strEditTextSelectSecond = strEditTextSelectSecond.substring(0, strEditTextSelectSecond.indexOf("~")).trim();
									}
									TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupHefanDoubleId(strEditText), Integer.parseInt(strEditTextSelectSecond));
								} else {
									TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_select_floor_no));
								}
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						String strEditTextSelectSecond = menu_lift_up.getButtonEditTextSecond();
						if(strEditTextSelectSecond != null && strEditTextSelectSecond.length() >= 1) {
							if(strEditTextSelectSecond.contains("~")){
								strEditTextSelectSecond = strEditTextSelectSecond.substring(0, strEditTextSelectSecond.indexOf("~")).trim();
							}
							TcnBoardIF.getInstance().reqLifterUp(-1,  Integer.parseInt(strEditTextSelectSecond));
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_select_floor_no));
						}
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_up.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}else if(buttonId == 4) {
					// The floor list comes from getFloorAllData, so the entry format handled above
					// is whatever that list returns.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
				}
			} else if (R.id.menu_lift_cargo_door_open == nBtnViewID) {
				if(buttonId == 0) {
					// 托台向外出货
					menu_lift_cargo_door_open.setButtonDisplayText("");
					// Sends true for this row. In single-group mode the group argument is -1.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText =menu_lift_cargo_door_open.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
							TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupHefanDoubleId(strEditText), true);
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_open.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_cargo_door_close == nBtnViewID) {
				if(buttonId == 0) {
					// 托台向内收货
					menu_lift_cargo_door_close.setButtonDisplayText("");
					// Same as the open row but sends false. Event 381 with m_lParam3 equal to 2
					// updates this row.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_cargo_door_close.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
							TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupHefanDoubleId(strEditText), false);
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_close.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_clapboard_open == nBtnViewID) {
				if(buttonId == 0) {
					// 微波炉开
					menu_lift_clapboard_open.setButtonDisplayText("");
					// Sends true to reqClapboardSwitch; the close row sends false.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_clapboard_open.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
							TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupHefanDoubleId(strEditText), true);
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_open.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_clapboard_close == nBtnViewID) {
				if(buttonId == 0) {
					// 微波炉关
					menu_lift_clapboard_close.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_clapboard_close.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
							TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupHefanDoubleId(strEditText), false);
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_close.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
            } else if (R.id.menu_lift_set_heat_cool == nBtnViewID) {
                // Logs every press of this row, whatever buttonId it carries, before any
                // branching.
                TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_lift_set_heat_cool buttonId: " + buttonId);
                if (buttonId == 0) {
                    // 温度控制
                    menu_spr_set_heat_cool.setButtonDisplayText("");
                    String strEditText = null;
                    String strCoolHeat = null;
                    // In multi-group mode with no cabinet, the cabinet toast is shown and
                    // strCoolHeat stays null, so the check below also shows the mode toast and
                    // returns. In single-group mode strEditText stays null and is still passed to
                    // getGroupHefanDoubleId further down.
                    if (UIComBack.getInstance().isMutiGrpFdDouble()) {
                        strEditText = menu_spr_set_heat_cool.getButtonEditText();
                        if (strEditText != null && strEditText.length() >= 1) {
                            strCoolHeat = menu_spr_set_heat_cool.getButtonEditTextSecond();
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    } else {
                        strCoolHeat = menu_spr_set_heat_cool.getButtonEditTextSecond();
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_lift_set_heat_cool strCoolHeat: " + strCoolHeat);
                    if (strCoolHeat == null || strCoolHeat.length() < 1) {
                        // 选择制冷制热的模式
                        TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_select_control_action));
                        return;
                    }
                    // Entry 0 cools. The temperature must pass isNumeric and then lie from -20 to
                    // 60 inclusive: "-25" is rejected as too small, "61" as too big, and "25"
                    // sends reqOpenCool with 25. The two trailing -1 arguments are passed
                    // unchanged.
                    if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(strCoolHeat)) {
                        // 制冷
                        String temp = menu_lift_set_heat_cool_temp.getText().toString();
                        if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                            TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, "请填入温度值");
                            return;
                        } else if (Integer.parseInt(temp) < -20) {
                            TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, "温度值太小");
                            return;
                        } else if (Integer.parseInt(temp) > 60) {
                            TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, "温度值太大");
                            return;
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "setConfigRfgHeat temp: " + temp);
                        // The temperature text is parsed again here, after the range checks have
                        // already parsed it.
                        TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupHefanDoubleId(strEditText), Integer.parseInt(temp), -1, -1);
                    } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(strCoolHeat)) {
                        // 制热
                        String temp = menu_lift_set_heat_cool_temp.getText().toString();
                        if (!TcnBoardIF.getInstance().isNumeric(temp)) {
                            TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, "请填入温度值");
                            return;
                        } else if (Integer.parseInt(temp) < -20) {
                            TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, "温度值太小");
                            return;
                        } else if (Integer.parseInt(temp) > 60) {
                            TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, "温度值太大");
                            return;
                        }
                        TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupHefanDoubleId(strEditText), Integer.parseInt(temp), -1, -1);
                    } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(strCoolHeat)) {
                        TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupHefanDoubleId(strEditText));
                    }
                } else if (buttonId == 3) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_spr_set_heat_cool.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
                } else if (buttonId == 4) {
                    // Passing CMD_TEMP_CONTROL_SELECT makes showSelectDialog also show or hide the
                    // temperature input to match the chosen mode.
                    showSelectDialog(CMD_TEMP_CONTROL_SELECT, getString(R.string.background_lift_tips_select_control_action), menu_spr_set_heat_cool.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT);
                }
			} else if (R.id.menu_lift_light_steps == nBtnViewID) {
				if(buttonId == 0) {
					// 出货后停留步数
					menu_lift_light_steps.setButtonDisplayText("");
					// The group id is turned into text with + "" so that showSetConfirm can treat
					// grp uniformly. In single-group mode grp is "", which makes isDigital fail
					// there and selects the -1 path.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_light_steps.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
								String strEditTextInput = menu_lift_light_steps.getButtonEditInputText();
								if (strEditTextInput != null && strEditTextInput.length() >= 1) {
									// Goes through the confirm dialog, unlike the immediate
									// requests above. The step count is passed as strTemp1 and
									// must be digits for anything to be sent.
									showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, UIComBack.getInstance().getGroupHefanDoubleId(strEditText) + "", strEditTextInput, "");
								} else {
									TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
								}
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						String strEditTextInput = menu_lift_light_steps.getButtonEditInputText();
						if(strEditTextInput != null && strEditTextInput.length() >= 1) {
							showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "", strEditTextInput, "");
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
						}
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_light_steps.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_query_param == nBtnViewID) {
				if(buttonId == 0) {
					// 查询参数
					menu_lift_query_param.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_query_param.getButtonEditText();
						if (strEditText != null && strEditText.length() >= 1) {
								String strEditTextSelect = menu_lift_query_param.getButtonEditTextSecond();
								if (strEditTextSelect != null && strEditTextSelect.length() >= 1) {
									// The chosen parameter label is turned into the value the
									// board expects by UIComBack.getQueryParameters. The reply
									// (event 389, or event 399) writes a number into this row.
									TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupHefanDoubleId(strEditText), UIComBack.getInstance().getQueryParameters(strEditTextSelect));
								} else {
									TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
								}
						} else {
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						String strEditTextSelect = menu_lift_query_param.getButtonEditTextSecond();
						if (strEditTextSelect != null && strEditTextSelect.length() >= 1) {
							TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(strEditTextSelect));
						} else {
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
						}
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}else if(buttonId == 4) {
					// The parameter list depends on the stored lift mode. Entries 1 to 5 of
					// LIFT_MODE each select their own list, and any other value, including entry
					// 0, uses the default LIFT_QUERY_PARAM.
					String strLiftMode = TcnShareUseData.getInstance().getLiftMode();
					if(TcnConstant.LIFT_MODE[1].equals(strLiftMode)) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN);
					}else if(TcnConstant.LIFT_MODE[2].equals(strLiftMode)){
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_WRSD);
					}else if(TcnConstant.LIFT_MODE[3].equals(strLiftMode)){
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DOORC);
					}else if(TcnConstant.LIFT_MODE[4].equals(strLiftMode)){
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB);
					}else if(TcnConstant.LIFT_MODE[5].equals(strLiftMode)){
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DJS);
					}else{
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM);
					}
				}
			} else if (R.id.menu_lift_set_param_select == nBtnViewID) {
				if(buttonId == 0) {
					// 设置参数
					menu_lift_set_param_select.setButtonDisplayText("");
					// Setting a parameter needs a cabinet in multi-group mode, a selected
					// parameter and a non-empty value. All of them go to showSetConfirm as text,
					// and the value is checked there with isNumeric.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_set_param_select.getButtonEditText();
						if (strEditText != null && strEditText.length() >= 1) {
								String strEditTextSelect = menu_lift_set_param_select.getButtonEditTextSecond();
								if(strEditTextSelect != null && strEditTextSelect.length() >= 1) {
									String strEditTextEditInput = menu_lift_set_param_select.getButtonEditInputText();
									if(strEditTextEditInput != null && strEditTextEditInput.length() >= 1) {
										showSetConfirm(CMD_SET_PARAMETERS, UIComBack.getInstance().getGroupHefanDoubleId(strEditText) + "", strEditTextSelect, strEditTextEditInput);
									}else{
										TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
									}
								}else{
									TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
								}
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						String strEditTextSelect = menu_lift_set_param_select.getButtonEditTextSecond();
						if(strEditTextSelect != null && strEditTextSelect.length() >= 1) {
							String strEditTextEditInput = menu_lift_set_param_select.getButtonEditInputText();
							if (strEditTextEditInput != null && strEditTextEditInput.length() >= 1) {
								showSetConfirm(CMD_SET_PARAMETERS, "", strEditTextSelect, strEditTextEditInput);
							} else {
								TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							}
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
						}
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}else if(buttonId == 4) {
					// Uses the same mode-to-list mapping as the query row, so the labels here can
					// be converted by the same getQueryParameters call. For mode entry 2 the
					// dialog title is the query prompt instead of the set prompt.
					String strLiftMode = TcnShareUseData.getInstance().getLiftMode();
					if(TcnConstant.LIFT_MODE[1].equals(strLiftMode)) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN);
					}else if(TcnConstant.LIFT_MODE[2].equals(strLiftMode)) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_WRSD);
					}else if(TcnConstant.LIFT_MODE[3].equals(strLiftMode)) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DOORC);
					}else if(TcnConstant.LIFT_MODE[4].equals(strLiftMode)) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB);
					}else if(TcnConstant.LIFT_MODE[5].equals(strLiftMode)) {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DJS);
					}else {
						showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM);
					}
				}
			} else if (R.id.menu_lift_set_slot_spring == nBtnViewID) {
				if(buttonId == 0) {
					// 设置货道为弹簧货道
					menu_lift_set_slot_spring.setButtonDisplayText("");
					// The slot number comes from the digits-only input and goes to showSetConfirm
					// as strTemp1, with an empty group because these rows never ask for a cabinet.
					String strEditTextEditInput = menu_lift_set_slot_spring.getButtonEditInputText();
					if (strEditTextEditInput != null && strEditTextEditInput.length() >= 1) {
							showSetConfirm(CMD_SET_SLOTNO_SPRING, "", strEditTextEditInput, "");
					} else {
						TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}
				}
			} else if (R.id.menu_lift_set_slot_belts == nBtnViewID) {
				if(buttonId == 0) {
					// 设置货道为皮带货道
					menu_lift_set_slot_belts.setButtonDisplayText("");
					String strEditTextEditInput = menu_lift_set_slot_belts.getButtonEditInputText();
					if (strEditTextEditInput != null && strEditTextEditInput.length() >= 1) {
							showSetConfirm(CMD_SET_SLOTNO_BELTS, "", strEditTextEditInput, "");
					} else {
						TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}
				}
			} else if (R.id.menu_lift_set_slot_spring_all == nBtnViewID) {
				if(buttonId == 0) {
					// 设置所有货道是弹簧货道
					menu_lift_set_slot_spring_all.setButtonDisplayText("");
					// The group is the only argument. showSetConfirm sends reqSpringAllSlot with
					// it, or with -1 when grp is "".
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_set_slot_spring_all.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
								showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, UIComBack.getInstance().getGroupHefanDoubleId(strEditText) + "", "", "");
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, "", "", "");
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_spring_all.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_set_slot_belts_all == nBtnViewID) {
				if(buttonId == 0) {
					// 设置所有货道是皮带货道
					menu_lift_set_slot_belts_all.setButtonDisplayText("");
					// Mirrors the all-spring row for belts. Event 353 returns its text and
					// dismisses the wait dialog.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_set_slot_belts_all.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
								showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, UIComBack.getInstance().getGroupHefanDoubleId(strEditText)+"", "", "");
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, "", "", "");
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_belts_all.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_set_single_slot == nBtnViewID) {
				if(buttonId == 0) {
					// 设置货道是单通道货道
					menu_lift_set_single_slot.setButtonDisplayText("");
					// Slot number only. If isDigital rejects it in showSetConfirm, no request is
					// sent, but the wait dialog is still shown.
					String strEditTextEditInput = menu_lift_set_single_slot.getButtonEditInputText();
					if (strEditTextEditInput != null && strEditTextEditInput.length() >= 1) {
							showSetConfirm(CMD_SET_SLOTNO_SINGLE, "", strEditTextEditInput, "");
					} else {
						TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}
				}
			} else if (R.id.menu_lift_set_double_slot == nBtnViewID) {
				if(buttonId == 0) {
					// 设置货道是双通道货道
					menu_lift_set_double_slot.setButtonDisplayText("");
					String strEditTextEditInput = menu_lift_set_double_slot.getButtonEditInputText();
					if (strEditTextEditInput != null && strEditTextEditInput.length() >= 1) {
							showSetConfirm(CMD_SET_SLOTNO_DOUBLE, "", strEditTextEditInput, "");
					} else {
						TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}
				}
			} else if (R.id.menu_lift_set_single_slot_all == nBtnViewID) {
				if(buttonId == 0) {
					// 设置所有货道是单通道货道
					menu_lift_set_single_slot_all.setButtonDisplayText("");
					// Sets all slots to single channel for the chosen group, or for -1 in
					// single-group mode.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_set_single_slot_all.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
								showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, UIComBack.getInstance().getGroupHefanDoubleId(strEditText) + "", "", "");
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, "", "", "");
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_single_slot_all.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_query_slot == nBtnViewID) {
				// The only setter-style row that sends at once, with no confirm step and no
				// clearing of its display text.
				if(buttonId == 0) {
					// 查询货道状态
					String strEditTextEditInput = menu_lift_query_slot.getButtonEditInputText();
					if (strEditTextEditInput != null && strEditTextEditInput.length() >= 1) {
							// A number beyond int range, which the digits-only field lets in,
							// shows the input-slot toast.
							try {
								TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(strEditTextEditInput));
							} catch (NumberFormatException e) {
								TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_input_slotno));
							}
					} else {
						TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_input_slotno));
					}
				}
			} else if (R.id.menu_lift_set_glass_heat_open == nBtnViewID) {
				if(buttonId == 0) {
					// 玻璃加热打开
					menu_lift_set_glass_heat_open.setButtonDisplayText("");
					// Glass heat goes through showSetConfirm like the slot setters. The confirm
					// branch for this code sits in the final else of the command chain.
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_set_glass_heat_open.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
								showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, UIComBack.getInstance().getGroupHefanDoubleId(strEditText) + "", "", "");
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, "", "", "");
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_open.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			} else if (R.id.menu_lift_set_glass_heat_close == nBtnViewID) {
				if(buttonId == 0) {
					// 玻璃加热关闭
					menu_lift_set_glass_heat_close.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpFdDouble()) {
						String strEditText = menu_lift_set_glass_heat_close.getButtonEditText();
						if(strEditText!= null && strEditText.length() >= 1) {
								showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, UIComBack.getInstance().getGroupHefanDoubleId(strEditText) + "", "", "");
						}else{
							TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
						showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, "", "", "");
					}
				}else if(buttonId == 3) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_close.getButtonEdit(), "", UIComBack.getInstance().getGroupHefanDoubleShow());
				}
			}
		}
	}

	// 底层主板监听器
	private class VendListener implements TcnBoardIF.VendEventListener {

		/**
		 * Called by TcnBoardIF for every board event while registered. m_iEventID selects the
		 * case, m_lParam1 usually carries a status, m_lParam3 a sub-action and m_lParam4 display
		 * text. IDs not listed reach default and are ignored.
		 */
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged as an error and ignored.
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}
			switch (cEventInfo.m_iEventID) {
			// For these IDs only the text in m_lParam4 is shown as a toast; no row or dialog
			// changes.
			case 361:
			case 362:
			case 364:
			case 365:
			case 372:
				TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, cEventInfo.m_lParam4);
				break;
			// Shows m_lParam2 in the parameter query row through selectLiftParam, which checks
			// that the row still exists.
			case 399:
				selectLiftParam(cEventInfo.m_lParam2);
				break;
			// For events 393, 394, 396 and 397, status -10 closes the wait dialog and shows the
			// serial port toast. Any other status writes m_lParam4 into the matching row without
			// touching the dialog.
			case 393:
				// 出货后停留步数设置结果
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			case 394:
				// 参数设置结果
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			case 396:
				// 灯位检测结果
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_check_light.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			case 397:
				// 出货检测结果
				if (-10 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				} else {
					menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
			// Any positive m_lParam1 counts as having a fault. Zero or a negative value shows the
			// no-fault text.
			case 340:
				// 查询故障回调
				if (cEventInfo.m_lParam1 > 0) {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));
				} else {
					menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));
				}
				break;
			// Always shows the success text; no status field is checked.
			case 341:
				// 清除故障回调
				menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
				break;
			case 342:
				// 查询货道状态回调
				menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				break;
			// Events 350 to 356 answer the slot setters sent from showSetConfirm. Each writes
			// m_lParam4 into its row and closes the wait dialog that showSetConfirm opened.
			case 350:
				menu_lift_set_slot_spring.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			case 351:
				menu_lift_set_slot_belts.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			case 352:
				menu_lift_set_slot_spring_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			case 353:
				menu_lift_set_slot_belts_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			case 354:
				menu_lift_set_single_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			case 355:
				menu_lift_set_double_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			case 356:
				menu_lift_set_single_slot_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			// Status 1 shows the text from the board, 2 and 3 show fixed strings, and -10 closes
			// the dialog and toasts. Other status values leave the row unchanged, and statuses 1
			// to 3 leave the dialog as it is.
			case 380:
				// 查询驱动板故障回调
				if (1 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (2 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				} else if (3 == cEventInfo.m_lParam1) {
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			// m_lParam3 picks the open row (1) or the close row (2). Inside it, status 0 means the
			// action is running and shows the wait dialog, 1 means it finished and closes it, and
			// -10 means a serial port error. Other values of m_lParam3 are ignored.
			case 381:
				// 托台控制回调，m_lParam3 区分出货(1)与收货(2)
				if (1 == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
					}
				} else if (2 == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
					}
				}
				break;
			// The same running, finished and error pattern as event 381, applied to the lifter-up
			// row.
			case 382:
				// 升降机上升回调
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			// The same pattern, applied to the back-home row.
			case 383:
				// 回原点回调
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (1 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			// m_lParam3 selects the clapboard open row (1) or close row (2) as in event 381. This
			// event also checks -10 when m_lParam3 is neither 1 nor 2, so a serial port error
			// without a sub-action still closes the dialog.
			case 384:
				// 微波炉控制回调，m_lParam3 区分开(1)与关(2)
				if (1 == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
					}
				} else if (2 == cEventInfo.m_lParam3) {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
					}
				} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			// These IDs change only the wait dialog: 0 shows it, 1 closes it, and -10 closes it
			// and toasts. No row text is written.
			case 385:
			case 386:
			case 387:
				// 执行中显示等待框，完成后关闭
				if (cEventInfo.m_lParam1 == 0) {
					setDialogShow();
				} else if (1 == cEventInfo.m_lParam1) {
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
				} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			// Handles statuses like event 380, but for the clear-drive-fault row.
			case 388:
				// 清除驱动板故障回调
				if (1 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				} else if (2 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				} else if (3 == cEventInfo.m_lParam1) {
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				} else if (-10 == cEventInfo.m_lParam1) { // 串口异常
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(MenuSettingsLiftFdDoubleActivity.this, getString(R.string.background_drive_check_seriport));
				}
				break;
			// Shows the numeric m_lParam2 rather than text. Unlike selectLiftParam, it does not
			// check the row for null first.
			case 389:
				// 查询参数回调
				menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Writes a parameter value as text into the query row. It does nothing if the row has already
	 * been released.
	 */
	private void selectLiftParam(int lParam2) {
		if (menu_lift_query_param != null) {
			menu_lift_query_param.setButtonDisplayText(String.valueOf(lParam2));
		}
	}

	/**
	 * Shows the shared wait dialog with a short show time and the wait title. The title persists
	 * into later shows, because showSetConfirm changes only the show time.
	 */
	private void setDialogShow() {
		if (m_OutDialog != null) {
			m_OutDialog.setShowTime(5);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}

	/**
	 * Asks for confirmation and, on confirm, turns text arguments into one board request chosen by
	 * cmdType. grp is a group id as text, or "" for single-group mode. strTemp1 and strTemp2 carry
	 * the command's own values. Cancel sends nothing and does not show the wait dialog.
	 */
	private void showSetConfirm(final  int cmdType, final String grp, final String strTemp1, final String strTemp2) {

		AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsLiftFdDoubleActivity.this);
		builder.setTitle(getString(R.string.background_drive_modify_ask));// 设置对话框标题
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The show time given to the wait dialog after sending: 1 by default (kept by
				// CMD_SET_LIFT_ID), 3600 for test mode, and 5 for every other branch. For example,
				// spring slot "12" sends reqSetSpringSlot(12) and shows the dialog with 5.
				int showTime = 1;
				if(CMD_SET_LIFT_RESTORE_FACTORY == cmdType) {
					// isDigital decides whether grp is used. An empty grp fails the check, so -1
					// is sent as the group.
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqFactoryReset(-1);
					}
                    showTime = 5;
				} else if(CMD_SET_LIFT_ID == cmdType) {
					// Both texts valid sends the group and the new id. Only the id valid sends -1
					// as the group. If the id is invalid nothing is sent, yet the dialog below is
					// still shown.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(strTemp1)) {
						TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp), Integer.valueOf(strTemp1));
					} else if (TcnBoardIF.getInstance().isDigital(strTemp1)) {
						TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(strTemp1));
					}
				}else if(CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType) {
					// Same rule as setting the id: the step count must be digits, and the group
					// falls back to -1.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(strTemp1)) {
						TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp), Integer.valueOf(strTemp1));
					} else if (TcnBoardIF.getInstance().isDigital(strTemp1)) {
						TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(strTemp1));
					}
                    showTime = 5;
				}else if(CMD_SET_PARAMETERS == cmdType) {
					TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS data1: " + strTemp1 + " data2: " + strTemp2);
					// The value is checked with isNumeric rather than isDigital and is passed on
					// as a string. The parameter label in strTemp1 is turned into the board's key
					// by getQueryParameters.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(strTemp2)) {
						TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 1 data2: " + strTemp2);
						TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), UIComBack.getInstance().getQueryParameters(strTemp1), strTemp2);
					} else if(TcnBoardIF.getInstance().isNumeric(strTemp2)){
						TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 2 data2: " + strTemp2);
						TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParameters(strTemp1), strTemp2);
					}
                    showTime = 5;
				}else if(CMD_SET_SLOTNO_SPRING == cmdType) {
					// A slot number that fails isDigital sends nothing, but the wait dialog still
					// opens with show time 5.
					if (TcnBoardIF.getInstance().isDigital(strTemp1)) {
						TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(strTemp1));
					}
                    showTime = 5;
				}else if(CMD_SET_SLOTNO_BELTS == cmdType) {
					if (TcnBoardIF.getInstance().isDigital(strTemp1)) {
						TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(strTemp1));
					}
                    showTime = 5;
				}else if(CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqSpringAllSlot(-1);
					}
                    showTime = 5;
				}else if(CMD_SET_SLOTNO_ALL_BELT == cmdType) {
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
					}
                    showTime = 5;
				}else if(CMD_SET_SLOTNO_SINGLE == cmdType) {
					if (TcnBoardIF.getInstance().isDigital(strTemp1)) {
						TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(strTemp1));
					}
                    showTime = 5;
				}else if(CMD_SET_SLOTNO_DOUBLE == cmdType) {
					if (TcnBoardIF.getInstance().isDigital(strTemp1)) {
						TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(strTemp1));
					}
                    showTime = 5;
				}else if(CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqSingleAllSlot(-1);
					}
                    showTime = 5;
				}else if(CMD_SET_TEST_MODE == cmdType) {
                    // The show time is set before the request, unlike the other branches. Test
                    // mode always requests with the group or -1.
                    showTime = 3600;
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
					} else {
						TcnBoardIF.getInstance().reqTestMode(-1);
					}
                }else {
					// The final else handles both glass heat codes. Any cmdType matched nowhere
					// above also ends here, sending nothing but showing the dialog with 5.
					if(CMD_SET_GLASS_HEAT_OPEN == cmdType) {
						if (TcnBoardIF.getInstance().isDigital(grp)) {
							TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), true);
						} else {
							TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
						}
					}else if(CMD_SET_GLASS_HEAT_CLOSE == cmdType) {
						if (TcnBoardIF.getInstance().isDigital(grp)) {
							TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), false);
						} else {
							TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
						}
					}
                    showTime = 5;
				}
                // Shown after the request has been sent. The board events then dismiss the dialog,
                // or its own show time ends it.
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(showTime);
                    m_OutDialog.show();
                }
			}
		});
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { }
		});

		// Cancel is given an empty listener, which only closes the dialog.
		builder.show();
	}

	/**
	 * Opens a single-choice list and writes the confirmed entry into cEditText. A null Container
	 * opens nothing. strInfo preselects the entry equal to it, but every caller passes "", so
	 * nothing is preselected. dialogType CMD_TEMP_CONTROL_SELECT adds the temperature layout
	 * toggle.
	 */
	private void showSelectDialog(final int dialogType, final String title, final EditText cEditText, String strInfo, final String[] Container) {

		if (Container == null) {
			return;
		}

		// -1 tells setSingleChoiceItems to show no entry checked. It stays -1 when strInfo is
		// empty or matches nothing in Container.
		int nQntSel = -1;
		if (strInfo != null && strInfo.length() > 0) {
			for (int i = 0; i < Container.length; i++) {
				if (Container[i].equals(strInfo)) {
					nQntSel = i;
					break;
				}

			}
		}

		// Reset before the dialog opens so that a previous dialog's choice cannot carry over.
		// Confirming with nothing tapped uses entry 0.
		singleitem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsLiftFdDoubleActivity.this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(Container, nQntSel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only records the tapped index; the field changes only when confirm is pressed.
				singleitem = which;
			}
		});
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel leaves the field unchanged. Confirm writes the recorded entry, which the
				// action branches later read back as text.
				cEditText.setText(Container[singleitem]);
				// Keeps the temperature input in step with the chosen mode, as initView does:
				// entries 0 and 1 show it, and any other entry hides it.
				if (CMD_TEMP_CONTROL_SELECT == dialogType) {
                    if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(Container[singleitem])) {
                        menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
                    } else if (TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(Container[singleitem])) {
                        menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
                    } else {
                        menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
                    }
				}
			}
		});
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { }
		});
		builder.show();
	}
}
