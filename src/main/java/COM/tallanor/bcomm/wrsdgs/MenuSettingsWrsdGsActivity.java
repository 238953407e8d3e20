/*
 * Presents a maintenance screen of lift and drive-board commands, each one a ButtonEditSelectD row
 * that pairs a trigger with one or two selection fields. initView builds every row, and picks each
 * row's button type from whether UIComBack reports multiple WRSDGS groups. ButtonEditClickListener
 * routes clicks by view id and click type. It checks that the needed fields are filled, then calls
 * TcnBoardIF directly, or goes through showSetConfirm for commands that change settings. Replies
 * come back later as VendEventInfo to VendListener, which is registered only between onResume and
 * onPause. VendListener writes each result into its row and opens or closes the shared OutDialog.
 */
package com.tallanor.bcomm.wrsdgs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.ProgressBarMoveActivity;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * Every board request and every reply goes through the TcnBoardIF singleton. The activity itself
 * holds only view references, the shared wait dialog and the index of the current list choice.
 */
public class MenuSettingsWrsdGsActivity extends ActivityBase {

	private static final String TAG = "MenuSettingsWrsdGsActivity";
	/**
	 * Holds the row the user picked in the single-choice list opened by showSelectDialog. It is
	 * reset to 0 each time that list opens, and the positive button reads it to copy the chosen
	 * entry into the target field.
	 */
	private int singleitem = 0;
	private Titlebar m_Titlebar = null;
	private ButtonEditSelectD menu_lift_clear_fault = null;
	private ButtonEditSelectD menu_lift_query_fault = null;
	private ButtonEditSelectD menu_lift_clear_drive_fault = null;
	private ButtonEditSelectD menu_lift_query_drive_fault = null;
	/**
	 * Row fields are filled in initView and set to null in onDestroy. Every row that handles
	 * clicks forwards them to the one shared m_ButtonEditClickListener, and VendListener writes
	 * replies into the rows' display text.
	 */
	private ButtonEditSelectD menu_lift_ship_check = null;//电机
	private ButtonEditSelectD menu_lift_check_light = null;//指示灯 电磁铁
	private ButtonEditSelectD menu_lift_back_home = null;//回零位
	private ButtonEditSelectD menu_lift_up = null;//运行到某层
	private ButtonEditSelectD menu_lift_cargo_door_open = null;//取货门开
	private ButtonEditSelectD menu_lift_cargo_door_close = null;//取货门关
	private ButtonEditSelectD menu_lift_clapboard_open = null;//挡板开
	private ButtonEditSelectD menu_lift_clapboard_close = null;//挡板关
	private ButtonEditSelectD menu_lift_temper_control = null;//加温模块
	private ButtonEditSelectD menu_lift_restore_factory_value = null;//恢复出厂设置
	private ButtonEditSelectD menu_lift_set_id = null;//设置机器的ID
	private ButtonEditSelectD menu_lift_light_steps = null;//设置灯的步数
	private ButtonEditSelectD menu_lift_query_param = null;//查询参数
	private ButtonEditSelectD menu_lift_set_param_select = null;//修改参数

	private Button menu_lift_go_progress_move = null;

	/**
	 * These are local command codes, passed to showSetConfirm so its positive button knows which
	 * TcnBoardIF setter to call. They are not sent to the board, so their values only need to
	 * differ from each other.
	 */
	private static final int CMD_SET_LIFT_RESTORE_FACTORY	= 50;//恢复出厂设置
	private static final int CMD_SET_LIFT_ID				= 51;//设置ID
	private static final int CMD_SET_LIFT_LIGHT_OUT_STEPS	= 52;//设置灯的步数
	private static final int CMD_SET_PARAMETERS				= 53;//设置参数
	
	/**
	 * There is a single wait dialog for the whole screen. initView creates it once. setDialogShow
	 * and the confirm button show it with their own show time, and VendListener dismisses it on
	 * completion or on result code -10.
	 */
	private OutDialog m_OutDialog				= null;
	/**
	 * Each of these listener instances is created with the activity and shared by the title bar,
	 * by the rows or by the board. onDestroy drops the references after it detaches the views.
	 */
	private MenuSetTitleBarListener m_TitleBarListener	= new MenuSetTitleBarListener();			//标题栏按钮监听
	private ButtonEditClickListener m_ButtonEditClickListener	= new ButtonEditClickListener();		//button 点击回调
	private VendListener m_vendListener		= new VendListener();				//状态机
	/**
	 * The layout must be inflated before initView runs, because every findViewById there would
	 * otherwise return null and each row setup would be skipped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.background_menu_settings_layout_lift_wrsdgs);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsWrsdGsActivity onCreate()");
		initView();
	}

	/**
	 * Registering here and unregistering in onPause means board events reach VendListener only
	 * while the screen is in the foreground. A reply that arrives while paused is not shown in any
	 * row.
	 */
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

	/**
	 * Each row has its button listener removed, and the field is then nulled, so the views and
	 * listeners can be released. The checks for null cover rows that were missing from the layout
	 * when initView ran.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (null != m_Titlebar)
		{
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}

		if (null != menu_lift_clear_drive_fault)
		{
			menu_lift_clear_drive_fault.removeButtonListener();
			menu_lift_clear_drive_fault.setOnClickListener(null);
			menu_lift_clear_drive_fault = null;
		}

		// deInit is called on the dialog before the reference is dropped, so the dialog's own
		// resources are released and not just abandoned.
		if(null != m_OutDialog)
		{
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		if (null != menu_lift_query_drive_fault)
		{
			menu_lift_query_drive_fault.removeButtonListener();
			menu_lift_query_drive_fault = null;
		}

		if (null != menu_lift_clear_fault)
		{
			menu_lift_clear_fault.removeButtonListener();
			menu_lift_clear_fault = null;
		}

		if (null != menu_lift_query_fault)
		{
			menu_lift_query_fault.removeButtonListener();
			menu_lift_query_fault = null;
		}

		if (null != menu_lift_ship_check)
		{
			menu_lift_ship_check.removeButtonListener();
			menu_lift_ship_check = null;
		}
		
		if (null != menu_lift_check_light)
		{
			menu_lift_check_light.removeButtonListener();
			menu_lift_check_light = null;
		}
		if (null != menu_lift_back_home)
		{
			menu_lift_back_home.removeButtonListener();
			menu_lift_back_home = null;
		}
		if (null != menu_lift_up)
		{
			menu_lift_up.removeButtonListener();
			menu_lift_up = null;
		}
		if (null != menu_lift_cargo_door_open)
		{
			menu_lift_cargo_door_open.removeButtonListener();
			menu_lift_cargo_door_open = null;
		}
		if (null != menu_lift_cargo_door_close)
		{
			menu_lift_cargo_door_close.removeButtonListener();
			menu_lift_cargo_door_close = null;
		}
		
		if (null != menu_lift_clapboard_open)
		{
			menu_lift_clapboard_open.removeButtonListener();
			menu_lift_clapboard_open = null;
		}
		if (null != menu_lift_clapboard_close)
		{
			menu_lift_clapboard_close.removeButtonListener();
			menu_lift_clapboard_close = null;
		}
		if (null != menu_lift_temper_control)
		{
			menu_lift_temper_control.removeButtonListener();
			menu_lift_temper_control = null;
		}
		if (null != menu_lift_restore_factory_value)
		{
			menu_lift_restore_factory_value.removeButtonListener();
			menu_lift_restore_factory_value = null;
		}
		if (null != menu_lift_set_id)
		{
			menu_lift_set_id.removeButtonListener();
			menu_lift_set_id = null;
		}
		if (null != menu_lift_light_steps)
		{
			menu_lift_light_steps.removeButtonListener();
			menu_lift_light_steps = null;
		}
		if (null != menu_lift_query_param)
		{
			menu_lift_query_param.removeButtonListener();
			menu_lift_query_param = null;
		}
		if (null != menu_lift_set_param_select)
		{
			menu_lift_set_param_select.removeButtonListener();
			menu_lift_set_param_select = null;
		}
		
		// The shared listeners are nulled only after every view has stopped pointing at them. The
		// vend listener was already unregistered in onPause.
		m_OutDialog = null;
		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;
		m_vendListener = null;
	}

	/**
	 * Rows are set up one after another in the same pattern: look up the view, choose a button
	 * type, set texts, colors and sizes, then attach the shared click listener. Each row is
	 * guarded by a null check, so a layout that lacks a row simply skips it.
	 */
	private void initView() {

		if (null == m_OutDialog)
		{
			// The dialog is built once, with a show time of 10000. Later callers always call
			// setShowTime again before showing it (5 in setDialogShow, 1 or 5 in the confirm
			// button), so this first value is replaced before each display.
			m_OutDialog   = new OutDialog(this,"",getString(R.string.background_drive_setting));
			m_OutDialog.setShowTime(10000);
		}

		m_Titlebar = (Titlebar) this.findViewById(R.id.menu_setttings_titlebar);
		if (m_Titlebar != null)
		{
			// Title bar type 2 with the settings name. Its listener finishes the activity when the
			// title bar reports event 1.
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings); 
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}

		//升降机
		menu_lift_query_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_fault);
		if (null != menu_lift_query_fault)
		{
			menu_lift_query_fault.setButtonType(2);
			menu_lift_query_fault.setButtonQueryText(getString(R.string.background_backgroound_query_fault));
			menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clear_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clear_fault);
		if (null != menu_lift_clear_fault)
		{
			menu_lift_clear_fault.setButtonType(2);
			menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
			menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_query_drive_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_drive_fault);
		if (null != menu_lift_query_drive_fault)
		{
			// The same multiple-group check recurs for every row. In multiple-group mode the row
			// gets a different type number (2→4, 5→6, 3→4, 8→9 below), and the click handler then
			// requires a cabinet chosen in the row's first edit field before it sends anything.
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_query_drive_fault.setButtonType(4);
			} else {
				menu_lift_query_drive_fault.setButtonType(2);
			}
			menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
			menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
			menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clear_drive_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clear_drive_fault);
		if (null != menu_lift_clear_drive_fault)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_clear_drive_fault.setButtonType(4);
			} else {
				menu_lift_clear_drive_fault.setButtonType(2);
			}
			menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
			menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
			menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_ship_check = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_ship_check);
		if (null != menu_lift_ship_check)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_ship_check.setButtonType(4);
			} else {
				menu_lift_ship_check.setButtonType(2);
			}
			menu_lift_ship_check.setButtonQueryText(getString(R.string.background_lift_ship_check));
			menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
			menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");
			menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_check_light = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_check_light);
		if (null != menu_lift_check_light)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_check_light.setButtonType(6);
			} else {
				menu_lift_check_light.setButtonType(5);
			}
			menu_lift_check_light.setButtonQueryText(getString(R.string.background_check_light));
			menu_lift_check_light.setButtonQueryTextColor("#ffffff");
			menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");
			// The layout ratio 4.0 to 1.0 is set only on this row, together with 16-size query
			// text and 16-size text in the second field.
			menu_lift_check_light.setLayouRatio(4.0f, 1.0f);//布局占用大小
			menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			// For a "ru" locale, both text sizes set just above are overwritten with 10. The
			// override has to come after the default sizes, or they would replace it.
			if (TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
				menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
			}
			menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
		}
		
		//回零
		menu_lift_back_home = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_back_home);
		if (null != menu_lift_back_home)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_back_home.setButtonType(4);
			} else {
				menu_lift_back_home.setButtonType(2);
			}
			menu_lift_back_home.setButtonQueryText(getString(R.string.background_lift_back_home));
			menu_lift_back_home.setButtonQueryTextColor("#ffffff");
			menu_lift_back_home.setButtonDisplayTextColor("#4e5d72");
			menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
		}
		
		//上升到某层
		menu_lift_up = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_up);
		if (null != menu_lift_up)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_up.setButtonType(6);
			} else {
				menu_lift_up.setButtonType(5);
			}
			menu_lift_up.setButtonQueryText(getString(R.string.background_lift_up));
			menu_lift_up.setButtonQueryTextColor("#ffffff");
			menu_lift_up.setButtonDisplayTextColor("#4e5d72");
			menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_up.setButtonListener(m_ButtonEditClickListener);
		}
		
		//取货门开
		menu_lift_cargo_door_open = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_cargo_door_open);
		if (null != menu_lift_cargo_door_open)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_cargo_door_open.setButtonType(4);
			} else {
				menu_lift_cargo_door_open.setButtonType(2);
			}
			menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_cargo_door_control));
			menu_lift_cargo_door_open.setButtonQueryText(getString(R.string.background_lift_open));
			menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
			menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
		}
		
		//取货门关
		menu_lift_cargo_door_close = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_cargo_door_close);
		if (null != menu_lift_cargo_door_close)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_cargo_door_close.setButtonType(4);
			} else {
				menu_lift_cargo_door_close.setButtonType(2);
			}
			menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_cargo_door_control));
			menu_lift_cargo_door_close.setButtonQueryText(getString(R.string.background_lift_close));
			menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");
			menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		//挡板开
		menu_lift_clapboard_open = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clapboard_open);
		if (null != menu_lift_clapboard_open)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_clapboard_open.setButtonType(4);
			} else {
				menu_lift_clapboard_open.setButtonType(2);
			}
			menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_clapboard_control));
			menu_lift_clapboard_open.setButtonQueryText(getString(R.string.background_lift_open));
			menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
		}
		
		//挡板关
		menu_lift_clapboard_close = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clapboard_close);
		if (null != menu_lift_clapboard_close)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_clapboard_close.setButtonType(4);
			} else {
				menu_lift_clapboard_close.setButtonType(2);
			}
			menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_clapboard_control));
			menu_lift_clapboard_close.setButtonQueryText(getString(R.string.background_lift_close));
			menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");
			menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		//加温模块
		menu_lift_temper_control = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_temper_control);
		if (null != menu_lift_temper_control)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_temper_control.setButtonType(6);
			} else {
				menu_lift_temper_control.setButtonType(5);
			}
			// The heating-module row is hidden with GONE. The setup below still runs on it,
			// including attaching the click listener.
			menu_lift_temper_control.setVisibility(View.GONE);
			menu_lift_temper_control.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_temper_control.setButtonName(getString(R.string.background_lift_temper_control));
			menu_lift_temper_control.setButtonQueryText(getString(R.string.background_drive_set));
			menu_lift_temper_control.setButtonQueryTextColor("#ffffff");
			menu_lift_temper_control.setButtonDisplayTextColor("#4e5d72");
			menu_lift_temper_control.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_temper_control.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_temper_control.setButtonListener(m_ButtonEditClickListener);
		}
		
		//恢复出厂值
		menu_lift_restore_factory_value = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_restore_factory_value);
		if (null != menu_lift_restore_factory_value)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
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
			menu_lift_restore_factory_value.setButtonListener(m_ButtonEditClickListener);
		}
		
		//设置ID
		menu_lift_set_id = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_id);
		if (null != menu_lift_set_id)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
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
			menu_lift_set_id.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_light_steps = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_light_steps);
		if (null != menu_lift_light_steps)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
				menu_lift_light_steps.setButtonType(4);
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
			// Limits the typed value to numbers. The click handler reads this field with
			// getButtonEditInputText and sends it through showSetConfirm as the light-steps value.
			menu_lift_light_steps.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);//输入类型数字
			menu_lift_light_steps.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_query_param = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_param);
		if (null != menu_lift_query_param)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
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
			menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_param_select = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_param_select);
		if (null != menu_lift_set_param_select)
		{
			if (UIComBack.getInstance().isMutiGrpWrsdGs())
			{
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
			menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
		}

		// This plain Button is looked up without a null check, unlike the rows above. It gets the
		// shared selector background, white text, a literal label and forced visibility.
		menu_lift_go_progress_move = (Button) this.findViewById(R.id.menu_lift_go_progress_move);
		menu_lift_go_progress_move.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_lift_go_progress_move.setTextColor(Color.parseColor("#ffffff"));
		menu_lift_go_progress_move.setText("修改货道位置(非专业人士请勿修改)");
		menu_lift_go_progress_move.setVisibility(View.VISIBLE);
	}

	/**
	 * Has the public (View) signature that an XML onClick handler needs. It opens
	 * ProgressBarMoveActivity with the int extra "flag" set to 1.
	 */
	public void go_progress_move(View view) {
		Intent intent = new Intent(this, ProgressBarMoveActivity.class);
		// 附带参数去到 ProgressBarMoveActivity
		intent.putExtra("flag",1);
		startActivity(intent);
	}

	/**
	 * Shows a numeric parameter value in the query-parameter row. VendListener calls it for event
	 * 399, so 399 and 389 update the same display.
	 */
	private void selectLiftParam(int param) {
		if (null != menu_lift_query_param)
		{
			menu_lift_query_param.setButtonDisplayText(String.valueOf(param));
		}
	}

	/**
	 * Used when a reply reports that an operation has started (m_lParam1 == 0). It shortens the
	 * show time to 5 and sets the wait-a-moment title before showing, so the dialog differs from
	 * the one shown by the confirm button.
	 */
	private void setDialogShow() {
		if(null != m_OutDialog)
		{
			m_OutDialog.setShowTime(5);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}

	/**
	 * Asks for confirmation before any command that changes board settings. grp carries a group id
	 * as a decimal string, or "" in single-group mode. data1 is the main value, and data2 is used
	 * only for parameter writes. Nothing is sent unless the user presses the positive button.
	 */
	private void showSetConfirm(final int cmdType, final String grp, final String data1,final String data2) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.background_drive_modify_ask));
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The confirm button starts from a show time of 5. Only the set-ID branch changes
				// it, to 1, and the parameter branch keeps 5.
				int showTime = 5;
				if (CMD_SET_LIFT_RESTORE_FACTORY == cmdType) {
					// Integer.valueOf runs only after isDigital accepts grp. When grp does not
					// pass, the request goes out with -1 as the group, which is the same marker
					// the single-group paths use.
					if (TcnBoardIF.getInstance().isDigital(grp)) {
						TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp).intValue());
					} else {
						TcnBoardIF.getInstance().reqFactoryReset(-1);
					}
					showTime = 5;
				} else if (CMD_SET_LIFT_ID == cmdType) {
					// Both grp and data1 must pass isDigital for a group-specific ID write. If
					// only data1 passes, -1 is sent as the group. If data1 fails, no request is
					// made.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp).intValue(), Integer.valueOf(data1).intValue());
					} else if (TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(data1).intValue());
					}
					showTime = 1;
				} else if (CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType) {
					// Follows the same pattern as the ID branch. For example, grp "2" and data1
					// "150" call reqSetLightOutSteps(2, 150), while grp "" with data1 "150" falls
					// to the second branch only if "" fails isDigital.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp).intValue(), Integer.valueOf(data1).intValue());
					} else if (TcnBoardIF.getInstance().isDigital(data1)) {
						TcnBoardIF.getInstance().reqSetLightOutSteps(-1,Integer.valueOf(data1).intValue());
					}
					showTime = 5;
				} else if (CMD_SET_PARAMETERS == cmdType) {
					TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
					// The value is checked with isNumeric and then passed on as its original
					// string, never parsed here. The group still has to pass isDigital. data1 is a
					// parameter label, turned into the board's parameter key by
					// UIComBack.getQueryParameters.
					if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
						TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 1 data2: " + data2);
						TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp).intValue(), UIComBack.getInstance().getQueryParameters(data1), data2);
					} else if (TcnBoardIF.getInstance().isNumeric(data2)) {
						TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 2 data2: " + data2);
						TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParameters(data1), data2);
					}
				}
				// The wait dialog is shown after every positive click, whichever command branch
				// ran and whether or not a request was sent.
				if (null != m_OutDialog) {
					m_OutDialog.setShowTime(showTime);
					m_OutDialog.show();
				}
			}
		});

		// The negative button has an empty handler. The builder's default behavior just closes the
		// dialog, with no request and no change to any row.
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.show();
	}

	//选择某项(Dialog列表)，越界时记录错误
	private void selectData(int type, int position, String[] str) {
		if ((position < 0) || (null == str) || (position >= str.length)) {
			TcnBoardIF.getInstance().LoggerError(TAG, "selectData which: " + position + " str: " + str);
			return;
		}
	}

	//选择某项(Dialog选择)
	private void showSelectDialog(int type, String title, final EditText buttonEdit, String text, final String[] str) {
		// With a null list there is nothing to show, so no dialog appears and the target field
		// keeps its text.
		if (null == str)//str为空直接返回
		{
			return;
		}
		// Looks for the current text among the entries so it can be preselected, and exact equals
		// is required. Every caller in this class passes "", so index stays -1 and the list opens
		// with nothing checked.
		int index = -1;
		if (null != text && text.length() > 0) {
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(text)) {
					index = i;
					break;
				}
			}
		}
		
		// Reset before building the dialog so an earlier choice does not carry over. Pressing the
		// positive button without tapping an entry therefore writes str[0].
		singleitem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		// Each tap on an entry only records its index. The target field changes only when the
		// positive button is pressed.
		builder.setSingleChoiceItems(str, index, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				singleitem = which;
			}
		});
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Copies the chosen label, not its index, into the field. For example, with str
				// {"1","2","3"} and a tap on the second entry, singleitem is 1 and the field reads
				// "2". Click handlers later read this text back with getButtonEditText or
				// getButtonEditTextSecond.
				buttonEdit.setText(str[singleitem]);
			}
		});

		builder.setNegativeButton(getString(R.string.background_backgroound_cancel),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Handles clicks for every row. It branches first on the view id and then on the click type
	 * reported by the row. As used below, type 0 sends the command, 3 opens a list into the first
	 * edit field, and 4 opens a list into the second.
	 */
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
		@Override
		public void onClick(View view, int Type) {

			// The row can report a null view, and the id lookup below needs one, so those clicks
			// are dropped.
			if (null == view) {
				return;
			}
			// Ignores a click that TcnUtilityUI judges to follow too closely on the previous one,
			// so one tap cannot send the same board command twice.
			if (TcnUtilityUI.isFastClick()) {
				return;
			}

			int viewId = view.getId();
			// Fault query and fault clear take no cabinet and show no selection dialog. Their
			// replies arrive as events 340 and 341.
			if (R.id.menu_lift_query_fault == viewId) {//查询错误
				if (0 == Type) {
					TcnBoardIF.getInstance().reqQueryFaults();
				}
			} else if (R.id.menu_lift_clear_fault == viewId) {//清除错误
				if (0 == Type) {
					TcnBoardIF.getInstance().reqClearFaults();
				}
			} else if (R.id.menu_lift_query_drive_fault == viewId) {
				if (0 == Type) {//查询驱动板错误(电梯)
					// Clears the row's last result before sending, so the display stays empty
					// until the matching reply writes new text.
					menu_lift_query_drive_fault.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_query_drive_fault.getButtonEditText();
						// In multiple-group mode a cabinet must already have been picked with type
						// 3. An empty field stops the command with a toast, and nothing is sent.
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}

						// Turns the cabinet label shown in the field back into a group id with
						// getGroupWrsdGsId. The single-group branch sends -1 instead.
						TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupWrsdGsId(str));
					} else {
						TcnBoardIF.getInstance().reqQueryStatus(-1);
					}
				} else if (3 == Type) {
					// Fills the first edit field with a cabinet label chosen from UIComBack's
					// display list. The same list feeds the cabinet choice on every row below.
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_drive_fault.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				}
			} else if (R.id.menu_lift_clear_drive_fault == viewId) {
				if (0 == Type) {//清除驱动板错误(电梯)
					menu_lift_clear_drive_fault.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_clear_drive_fault.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupWrsdGsId(str));
					} else {
						TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clear_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdGsShow());
				}
			} else if (R.id.menu_lift_ship_check == viewId) {
				if (0 == Type) {//商品检测//电机测试
					menu_lift_ship_check.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_ship_check.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						TcnBoardIF.getInstance().reqDetectShip(UIComBack.getInstance().getGroupWrsdGsId(str));
					} else {
						TcnBoardIF.getInstance().reqDetectShip(-1);
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_ship_check.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				}
			} else if (R.id.menu_lift_check_light == viewId) {
				if (0 == Type) {//指示灯 电磁铁
					menu_lift_check_light.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_check_light.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						// The second field holds a direction label chosen with type 4. It is
						// passed to reqDetectLight unchanged as a string, after the cabinet label
						// has been converted to an id.
						String str1 = menu_lift_check_light.getButtonEditTextSecond();
						if (null == str1 || str1.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_check_direction));
							return;
						}
						TcnBoardIF.getInstance().reqDetectLight(UIComBack.getInstance().getGroupWrsdGsId(str), str1);
					} else {
						String str = menu_lift_check_light.getButtonEditTextSecond();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_check_direction));
							return;
						}
						TcnBoardIF.getInstance().reqDetectLight(-1, str);
					}
				} else if (3 == Type) {//选择编号
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),menu_lift_check_light.getButtonEdit(), "", UIComBack.getInstance().getGroupListWrsdGsShow());
				} else if (4 == Type) {//选择方向
					// The direction choices come from TcnBoardIF.getCheckLightSelectData and are
					// written into the row's second edit field.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_cabinetno_floor), menu_lift_check_light.getButtonEditSecond(), "", TcnBoardIF.getInstance().getCheckLightSelectData());
				}
			} else if (R.id.menu_lift_back_home == viewId) {//回零
				if (0 == Type) {
					menu_lift_back_home.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_back_home.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						TcnBoardIF.getInstance().reqBackHome(UIComBack.getInstance().getGroupWrsdGsId(str));
					} else {
						TcnBoardIF.getInstance().reqBackHome(-1);
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_back_home.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				}
			} else if (R.id.menu_lift_up == viewId) {//向上点击
				// Needs a floor from the second field, plus a cabinet in multiple-group mode. The
				// floor label is cut down to a number before reqLifterUp.
				if (0 == Type) {//编号，第几层
					menu_lift_up.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_up.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						String str1 = menu_lift_up.getButtonEditTextSecond();
						if (null == str1 || str1.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							return;
						}
						// A floor label given as a range keeps only its start. For example, "3 ~
						// 5" is cut before "~" and trimmed to "3", so reqLifterUp gets floor 3. A
						// label without "~" is parsed whole.
						if (str1.contains("~")){
							str1 = str1.substring(0, str1.indexOf("~")).trim();//只要第一位
						}

						// Integer.parseInt throws NumberFormatException if what is left is not a
						// plain integer. Nothing here catches it.
						TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupWrsdGsId(str),Integer.parseInt(str1));
					} else {
						String str = menu_lift_up.getButtonEditTextSecond();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							return;
						}
						if (str.contains("~")) {
							str = str.substring(0, str.indexOf("~")).trim();//只要第一位
						}
						// This is the single-group form of the same call, with -1 as the group and
						// the floor cut in the same way.
						TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(str));
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_up.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				} else if (4 == Type) {
					// The floor choices come from TcnBoardIF.getFloorAllData. Their text decides
					// whether the "~" cut above applies.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_lift_up.getButtonEditSecond(),"", TcnBoardIF.getInstance().getFloorAllData());
				}
			}
			else if (R.id.menu_lift_cargo_door_open == viewId) {//取货门开
				if (0 == Type) {
					menu_lift_cargo_door_open.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_cargo_door_open.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						// The open and close rows share reqTakeGoodsDoorControl, and only the
						// boolean differs: true here, false in the close row. Event 381 reports
						// back, with m_lParam3 saying which row to update.
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupWrsdGsId(str),true);
					} else {
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1,true);
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_open.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				}
			} else if (R.id.menu_lift_cargo_door_close == viewId) {//取货门关
				if (0 == Type) {
					menu_lift_cargo_door_close.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_cargo_door_close.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupWrsdGsId(str),false);
					} else {
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1,false);
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_close.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				}
			} else if (R.id.menu_lift_clapboard_open == viewId) {//挡板开
				if (0 == Type) {
					menu_lift_clapboard_open.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_clapboard_open.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						// The open and close rows for the clapboard also share one request,
						// reqClapboardSwitch, with true for open and false for close. Their
						// replies come as event 384.
						TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupWrsdGsId(str),true);
					} else {
						TcnBoardIF.getInstance().reqClapboardSwitch(-1,true);
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_open.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				}
			} else if (R.id.menu_lift_clapboard_close == viewId) {//挡板关
				if (0 == Type) {
					menu_lift_clapboard_close.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_clapboard_close.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupWrsdGsId(str),false);
					} else {
						TcnBoardIF.getInstance().reqClapboardSwitch(-1,false);
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_close.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				}
			} else if (R.id.menu_lift_restore_factory_value == viewId) {//恢复出厂设置
				// Factory reset does not clear the row display and has no type-3 branch. The group
				// id is turned into a string only to pass through showSetConfirm, where it is
				// parsed back. For example, id 2 becomes "2" and then 2 again.
				if (0 == Type) {
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_restore_factory_value.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY,String.valueOf(UIComBack.getInstance().getGroupWrsdGsId(str)),"","");
					} else {
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY,"","","");
					}
				}
			} else if (R.id.menu_lift_set_id == viewId) {//设置ID
				if (0 == Type) {
					menu_lift_set_id.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_set_id.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						// The ID to write is the label picked into the second field from
						// TcnBoardIF.getBoardGroupNumberArr. showSetConfirm sends it only if it
						// passes isDigital.
						String str1 = menu_lift_set_id.getButtonEditTextSecond();
						if (null == str1 || str1.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_group_no));
							return;
						}
						showSetConfirm(CMD_SET_LIFT_ID,String.valueOf(UIComBack.getInstance().getGroupWrsdGsId(str)),str1,"");
					} else {
						String str1 = menu_lift_set_id.getButtonEditTextSecond();
						if (null == str1 || str1.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_group_no));
							return;
						}
						showSetConfirm(CMD_SET_LIFT_ID,"",str1,"");
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_id.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				} else if (4 == Type) {
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_group_no), menu_lift_set_id.getButtonEditSecond(),"", TcnBoardIF.getInstance().getBoardGroupNumberArr());
				}
			} else if (R.id.menu_lift_light_steps == viewId) {//设置灯的步数
				if (0 == Type) {
					menu_lift_light_steps.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_light_steps.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						// The step count is free text typed into the row's input field, not picked
						// from a list. Only emptiness is checked here, and showSetConfirm applies
						// isDigital before sending.
						String str1 = menu_lift_light_steps.getButtonEditInputText();
						if (null == str1 || str1.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}
						showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS,String.valueOf(UIComBack.getInstance().getGroupWrsdGsId(str)),str1,"");
					} else {
						String str = menu_lift_light_steps.getButtonEditInputText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}
						showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS,"",str,"");
					}
				} else if (3 == Type) {
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_light_steps.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				}
			} else if (R.id.menu_lift_query_param == viewId) {//查询参数
				if (0 == Type) {
					menu_lift_query_param.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_query_param.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						String str1 = menu_lift_query_param.getButtonEditTextSecond();
						if (null == str1 || str1.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						// A query needs no confirmation. The chosen parameter label is turned into
						// a board key by getQueryParameters, and the reply lands in this row as
						// event 389 or 399.
						TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupWrsdGsId(str), UIComBack.getInstance().getQueryParameters(str1));
					} else {
						String str = menu_lift_query_param.getButtonEditTextSecond();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
							return;
						}
						TcnBoardIF.getInstance().reqQueryParameters(-1,UIComBack.getInstance().getQueryParameters(str));
					}
				} else if (3 == Type) {//选择编号
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_param.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				} else if (4 == Type) {//选择参数
					// Parameter labels come from the TcnConstantLift.LIFT_QUERY_PARAM_WRSDGS
					// array, which the set-parameter row also uses.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(),"", TcnConstantLift.LIFT_QUERY_PARAM_WRSDGS);
				}
			} else if (R.id.menu_lift_set_param_select == viewId) {//设置参数选择
				if (0 == Type) {
					menu_lift_set_param_select.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpWrsdGs()) {
						String str = menu_lift_set_param_select.getButtonEditText();
						if (null == str || str.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
							return;
						}
						String str1 = menu_lift_set_param_select.getButtonEditTextSecond();
						if (null == str1 || str1.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							return;
						}
						String str2 = menu_lift_set_param_select.getButtonEditInputText();
						if (null == str2 || str2.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}
						// A write needs three fields: a cabinet (in multiple-group mode), a
						// parameter label and a typed value. All three travel as strings to
						// showSetConfirm, which maps the label and checks the value with
						// isNumeric.
						showSetConfirm(CMD_SET_PARAMETERS,String.valueOf(UIComBack.getInstance().getGroupWrsdGsId(str)),str1,str2);
					} else {
						String str1 = menu_lift_set_param_select.getButtonEditTextSecond();
						if (null == str1 || str1.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							return;
						}
						String str2 = menu_lift_set_param_select.getButtonEditInputText();
						if (null == str2 || str2.length() < 1) {
							TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
							return;
						}
						showSetConfirm(CMD_SET_PARAMETERS,"",str1,str2);
					}
				} else if (3 == Type) {//选择编号
					showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_param_select.getButtonEdit(),"", UIComBack.getInstance().getGroupListWrsdGsShow());
				} else if (4 == Type) {//选择参数
					// Uses the same parameter list as the query row, so getQueryParameters in
					// showSetConfirm can map any label chosen here.
					showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_lift_set_param_select.getButtonEditSecond(),"", TcnConstantLift.LIFT_QUERY_PARAM_WRSDGS);
				}
			}
		}
	}

	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		@Override
		public void onClick(View v, int iEvent) {
			// Only title bar event 1 is handled, and it closes this screen. Any other event from
			// the title bar is ignored.
			if (1 == iEvent)//返回
			{
				MenuSettingsWrsdGsActivity.this.finish();
			}
		}
	}

	/**
	 * Receives the board's replies while registered. Each case matches one event id from
	 * TcnBoardIF to the row of the command that caused it. Many of them read m_lParam1 as a
	 * status, with -10 always meaning close the wait dialog and toast the serial-port check
	 * string.
	 */
	private class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {

			// A null event is logged as an error and skipped, since every case reads its fields.
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			int cmd = cEventInfo.m_iEventID;
			switch (cmd)
			{
				case 340:
					// Any positive m_lParam1 shows the have-fault text. Zero or a negative value
					// shows the no-fault text.
					if (cEventInfo.m_lParam1 > 0)//有错误
					{
						menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));
					} else {
						menu_lift_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));
					}
					break;
				case 341:
					menu_lift_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
					break;
				// Writes m_lParam2 straight into the query row. Event 399 has the same effect
				// through selectLiftParam.
				case 389:
					menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
					break;
				case 399:
					selectLiftParam(cEventInfo.m_lParam2);
					break;
				// For a drive-fault query, status 1 shows the board's text from m_lParam4.
				// Statuses 2 and 3 show fixed busy and receive-goods strings, and -10 ends the
				// wait with a toast. Any other status leaves the row unchanged.
				case 380:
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
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					}
					break;
				// Uses the same status mapping as event 380, applied to the clear-drive-fault row.
				case 388:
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
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					}
					break;
				// This event has no row. Its text from m_lParam4 is only toasted.
				case 378:
					TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this, cEventInfo.m_lParam4);
					break;
				case 383://回零
					// Status 0 opens the wait dialog through setDialogShow and shows the progress
					// text. Status 1 closes the dialog and shows the final text. For example, a
					// start reply and then an end reply show the dialog and then remove it.
					if (0 == cEventInfo.m_lParam1) {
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
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					}
					break;
				case 382://上升到某层
					// Follows the same 0, 1 and -10 handling as event 383, applied to the
					// move-to-floor row.
					if (0 == cEventInfo.m_lParam1) {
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
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					}
					break;
				case 381://取货门
					// The door reply uses m_lParam3 to pick the row: 1 updates the open row and 2
					// updates the close row. Any other m_lParam3 changes no row and leaves the
					// dialog as it is.
					if(0 == cEventInfo.m_lParam1) {
						if(1 == cEventInfo.m_lParam3) {
							setDialogShow();
							menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
						} else if(2 == cEventInfo.m_lParam3) {
							setDialogShow();
							menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
						}
					} else if (1 == cEventInfo.m_lParam1) {
						if(1 == cEventInfo.m_lParam3) {
							if (null != m_OutDialog) {
								m_OutDialog.dismiss();
							}
							menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
						} else if(2 == cEventInfo.m_lParam3) {
							if (null != m_OutDialog) {
								m_OutDialog.dismiss();
							}
							menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
						}
					} else if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					}
					break;
				case 384://挡板
					// Follows the same two-level choice as event 381, first by status and then by
					// m_lParam3, applied to the two clapboard rows.
					if(0 == cEventInfo.m_lParam1) {
						if(1 == cEventInfo.m_lParam3) {
							setDialogShow();
							menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
						} else if(2 == cEventInfo.m_lParam3) {
							setDialogShow();
							menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
						}
					} else if (1 == cEventInfo.m_lParam1) {
						if(1 == cEventInfo.m_lParam3) {
							if (null != m_OutDialog) {
								m_OutDialog.dismiss();
							}
							menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
						} else if(2 == cEventInfo.m_lParam3) {
							if (null != m_OutDialog) {
								m_OutDialog.dismiss();
							}
							menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
						}
					} else if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					}
					break;
				case 392://设置ID
					// Any status of 0 or more counts as success and shows the fixed success
					// string, not the board's text. -10 is checked only when the status is
					// negative.
					if (cEventInfo.m_lParam1 >= 0) {
						menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					}
					break;
				case 393://设置灯的步数
					// From here to event 397 the pattern is the same. -10 closes the dialog and
					// toasts. Any other status writes m_lParam4 into the matching row and leaves
					// the dialog to its own show time.
					if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					} else {
						menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					break;
				case 394://设置参数
					if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					} else {
						menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					break;
				case 395://恢复出厂设置
					if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					} else {
						menu_lift_restore_factory_value.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					break;
				case 396://指示灯检测
					if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					} else {
						menu_lift_check_light.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					break;
				case 397://电机检测
					if (-10 == cEventInfo.m_lParam1) {
						if (null != m_OutDialog) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsWrsdGsActivity.this,getString(R.string.background_drive_check_seriport));
					} else {
						menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					break;
				// Event ids without a case are ignored, so replies meant for other screens do not
				// touch these rows.
				default:
					break;
			}
		}
	}
}
