/*
 * Builds a maintenance screen that sends commands to the board controller through the TcnBoardIF
 * singleton and shows the replies. initView styles each ButtonEditSelectD row, picks its button
 * type from whether UIComBack reports multiple Hefan groups, and attaches one shared click
 * listener. That listener checks the row's fields, then either calls a TcnBoardIF request directly
 * or, for commands that change the board, goes through showSetConfirm, which sends the request
 * only after the user confirms and then shows m_OutDialog for a time chosen per command. Replies
 * arrive at VendListener, registered in onResume and removed in onPause, which switches on the
 * event id to write a result into the matching row, show a toast, or show or dismiss m_OutDialog.
 * showSelectDialog fills a row's edit field from a list, and its item and confirm callbacks share
 * the singleitem field.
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
 * Activity for lift-type machine settings. It owns the widget references, the three listener
 * objects and the shared wait dialog, and holds no board state of its own: every value it shows is
 * read from TcnBoardIF, TcnShareUseData or UIComBack, or arrives in a VendEventInfo.
 */
public class MenuSettingsHefanActivity extends ActivityBase
{
	/**
	 * Tag passed to TcnBoardIF.LoggerDebug and LoggerError so this screen's lines can be picked
	 * out in the shared log.
	 */
	private static final String TAG = "MenuSettingsHefanActivity";
	/**
	 * Codes from here to CMD_SET_SLOTNO_DOUBLE and the glass-heat pair are the cmdType values that
	 * showSetConfirm matches to pick a board request and a wait time. They are compared only with
	 * ==, so any value is fine as long as each stays distinct within this class.
	 */
	private static final int CMD_SET_LIFT_RESTORE_FACTORY = 50; // 恢复出厂设置
	private static final int CMD_SET_LIFT_ID = 51; // 设置驱动板编号
	private static final int CMD_SET_LIFT_LIGHT_OUT_STEPS = 52; // 驱动板光栅步数
	private static final int CMD_SET_PARAMETERS = 53; // 设置参数
	private static final int CMD_SET_SLOTNO_SPRING = 55; // 弹簧机单个出货
	private static final int CMD_SET_SLOTNO_BELTS = 56; // 皮带机单个出货
	private static final int CMD_SET_SLOTNO_ALL_SPRING = 57; // 弹簧机全部出货
	private static final int CMD_SET_SLOTNO_ALL_BELT = 58; // 皮带机全部出货
	private static final int CMD_SET_SLOTNO_SINGLE = 59; //单个出货
	private static final int CMD_SET_SLOTNO_DOUBLE = 60; //多选出货
	private static final int CMD_SET_SLOTNO_ALL_SINGLE = 61; //全部出货
	/**
	 * Only showSetConfirm checks this code; it is the one branch that sets the wait dialog time to
	 * 60*60, against 5 or 1 for the other branches.
	 */
	private static final int CMD_SET_TEST_MODE = 62; //测试模式
	/**
	 * Not a board command. It is passed as the selectType of showSelectDialog so that confirming a
	 * heat/cool/off choice also shows or hides the temperature input layout.
	 */
	private static final int CMD_TEMP_CONTROL_SELECT = 63; //温控操作选择
	private static final int CMD_SET_GLASS_HEAT_OPEN = 64; //开启玻璃加热
	private static final int CMD_SET_GLASS_HEAT_CLOSE = 65; //关闭玻璃加热
	
	/**
	 * Index of the item last tapped in the open single-choice dialog. showSelectDialog resets it
	 * to 0 before building each dialog, the item callback writes it, and the positive button reads
	 * it, so confirming without tapping picks index 0. Only one selection dialog should be open at
	 * a time, because a second dialog would overwrite the value the first one reads.
	 */
	private int singleitem = 0;

	/**
	 * Title bar found in initView. Its listener's button id 1 finishes the activity; onDestroy
	 * detaches the listener and drops the reference.
	 */
	private Titlebar m_Titlebar = null;

	/**
	 * Rows built from ButtonEditSelectD. Each row pairs an action button with up to two pickers
	 * and a display line; the click listener uses the view id to tell rows apart and the flag to
	 * tell actions apart.
	 */
	private ButtonEditSelectD	menu_lift_clear_fault = null;			//清除故障
	private ButtonEditSelectD	menu_lift_query_fault = null;			//故障查询
	private ButtonEditSelectD	menu_lift_clear_drive_fault = null;	//清除驱动板故障
	private ButtonEditSelectD	menu_lift_query_drive_fault = null;	//查询驱动板故障
	private ButtonEditSelectD	menu_lift_ship_check = null;			//货物检测
	private ButtonEditSelectD	menu_lift_check_light = null;			//光照检测
	private ButtonEditSelectD	menu_lift_back_home = null;			//系统复位	
	private ButtonEditSelectD	menu_lift_up = null;					//前往取货
	private ButtonEditSelectD	menu_lift_cargo_door_open = null;		//升降平台：取货门打开
	private ButtonEditSelectD	menu_lift_cargo_door_close = null;		//升降平台：取货门关闭
	/**
	 * The field name says clapboard, but the click handler sends reqClapboardSwitch with true for
	 * this row and false for menu_lift_clapboard_close, and event 384 reports back using m_lParam3
	 * 1 or 2 to pick between the two rows.
	 */
	private ButtonEditSelectD	menu_lift_clapboard_open = null;		//微波炉：微波炉打开
	private ButtonEditSelectD	menu_lift_clapboard_close = null;		//微波炉：微波炉加热30s
	private ButtonEditSelectD	menu_lift_temper_control = null;		//串口控制板温控选择
	
	/**
	 * Bound in initView to the view id menu_lift_set_heat_cool. Its handler always sends board id
	 * -1 and requires the temperature and both time fields to be filled.
	 */
	private ButtonEditSelectD	menu_spr_set_heat_cool = null;			//弹簧机制冷加热
	
	private ButtonEditSelectD	menu_lift_restore_factory_value = null;//恢复出厂设置
	private ButtonEditSelectD	menu_lift_set_id = null;				//设置驱动板编号
	private ButtonEditSelectD	menu_lift_light_steps = null;			//光栅步数
	private ButtonEditSelectD	menu_lift_query_param = null;			//查询参数
	/**
	 * Set-parameter row: its second picker holds the parameter name, which
	 * UIComBack.getQueryParameters maps to the request key, and its input field holds the value to
	 * write.
	 */
	private ButtonEditSelectD	menu_lift_set_param_select = null;		//设置参数
	
	/**
	 * Slot rows from here down take a slot number typed into a numeric input field. initView hides
	 * the eight slot rows when the lift mode equals LIFT_MODE[2].
	 */
	private ButtonEditSelectD	menu_lift_query_slot = null;			//查询货道状态
	private ButtonEditSelectD	menu_lift_set_slot_spring = null;		//弹簧机单个出货
	private ButtonEditSelectD	menu_lift_set_slot_belts = null;		//皮带机单个出货
	private ButtonEditSelectD	menu_lift_set_slot_spring_all = null;	//弹簧机全部出货
	private ButtonEditSelectD	menu_lift_set_slot_belts_all = null;	//皮带机全部出货
	private ButtonEditSelectD	menu_lift_set_single_slot = null;		//单个出货
	private ButtonEditSelectD	menu_lift_set_double_slot = null;		//多选出货
	private ButtonEditSelectD	menu_lift_set_single_slot_all = null;	//全部出货
	
	/**
	 * Glass-heat rows. initView makes them visible when the lift mode equals LIFT_MODE[6]; for
	 * other modes their visibility is left as the layout defines it.
	 */
	private ButtonEditSelectD	menu_lift_set_glass_heat_open = null;	//开启玻璃加热
	private ButtonEditSelectD	menu_lift_set_glass_heat_close = null;	//关闭玻璃加热
	
	/**
	 * Plain Button whose text and style are set in code. initView shows it only for lift mode
	 * LIFT_MODE[2], in place of the hidden slot rows.
	 */
	private Button menu_lift_go_progress_move = null;
		
	/**
	 * Container for the temperature and time inputs. Both initView and the CMD_TEMP_CONTROL_SELECT
	 * branch of showSelectDialog show it for the first two HEAT_COOL_OFF_SWITCH_SELECT entries and
	 * hide it for any other value.
	 */
	private LinearLayout menu_lift_set_heat_cool_layout = null;		//设置制冷加热温度布局
	/**
	 * Start and end time rows. initView hides both when UIComBack.isGroupListAllMuti() is true;
	 * the temperature field stays visible.
	 */
	private LinearLayout menu_lift_start_time_layout = null;		//开始时间布局
	private LinearLayout menu_lift_end_time_layout = null;		//结束时间布局
	
	/**
	 * Free-text inputs read at click time by the heat/cool and temperature-control handlers.
	 * initView fills them from the values TcnBoardIF currently holds, so the screen opens showing
	 * the last settings.
	 */
	private EditText menu_lift_set_heat_cool_temp = null;			//设置制冷加热温度
	private EditText menu_lift_set_heat_cool_start_time = null;	//设置制冷加热开始时间
	private EditText menu_lift_set_heat_cool_end_time = null;		//设置制冷加热结束时间
	
	/**
	 * Shared wait dialog. showSetConfirm shows it after sending a command, setDialogShow shows it
	 * when a board reports an operation in progress, and VendListener dismisses it on a final or
	 * serial-port error reply.
	 */
	private OutDialog m_OutDialog = null;
	/**
	 * Nothing in this class assigns this field; onDestroy releases it only if it is non-null.
	 */
	private DialogInput m_DialogFillCash = null;

	/**
	 * Listener objects are created once with the activity and reused by every widget. onDestroy
	 * sets them to null after detaching them from the views.
	 */
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener(); // 标题栏中的返回按钮事件
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	/**
	 * Registered with the TcnBoardIF singleton only while the activity is resumed, so board events
	 * that arrive while it is paused or stopped do not reach this screen's widgets.
	 */
	private VendListener m_vendListener = new VendListener();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate must run before setContentView and the findViewById calls in initView.
		super.onCreate(savedInstanceState);

		// Orientation comes from the stored setting: only an exact match with
		// SCREEN_ORIENTATION[0] gives portrait, and every other value, including one not in the
		// array, gives landscape.
		if(TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0]))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Every id that initView looks up must exist in this layout. Several of them are used
		// without a null check, such as the heat/cool inputs and menu_lift_go_progress_move.
		setContentView(R.layout.background_menu_settings_layout_lift_hefan);

		// 控制台打印
		TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsHefanActivity onCreate()");

		// initView runs once per creation; the listeners it attaches stay in place until
		// onDestroy.
		initView();
	}

	@Override
	protected void onResume()
	{
		// Registration happens on every resume and is undone in onPause, keeping exactly one
		// registration while the screen is in the foreground.
		super.onResume();

		// 注册触发事件
		TcnBoardIF.getInstance().registerListener(m_vendListener);

		// The help address is built by joining a fixed prefix, the machine id type string from
		// TcnUtility.setMIdTypes(), and a fixed menu label, then handed to AppHelper to show on
		// each resume.
		String url = "http://help.vendor.example/#/help/Mach?t="+TcnUtility.setMIdTypes()+"&m=设置工具";
		AppHelper.showAppHelper(this,url);
	}

	@Override
	protected void onPause()
	{
		// Unregistering the same m_vendListener object that onResume registered keeps the
		// singleton from holding a reference to this activity once it leaves the foreground.
		super.onPause();
		// 撤销注册触发事件
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	protected void onDestroy()
	{
		// Teardown detaches listeners from every widget and dialog and then drops the references,
		// so views and dialogs stop calling back into this activity after it is destroyed.
		super.onDestroy();

		if (m_Titlebar != null)
		{
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}
		
		// This row also has its plain View click listener cleared, in addition to the
		// ButtonEditSelectD listener that every row has removed.
		if(menu_lift_clear_drive_fault != null)
		{
			menu_lift_clear_drive_fault.removeButtonListener();
			menu_lift_clear_drive_fault.setOnClickListener(null);
			menu_lift_clear_drive_fault = null;
		}

		// deInit is called on each dialog before its reference is cleared so the dialog can
		// release what it holds.
		if (m_DialogFillCash != null)
		{
			m_DialogFillCash.setButtonListener(null);
			m_DialogFillCash.deInit();
			m_DialogFillCash = null;
		}

		if (m_OutDialog != null)
		{
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		if (menu_lift_query_drive_fault != null)
		{
			menu_lift_query_drive_fault.removeButtonListener();
			menu_lift_query_drive_fault = null;
		}

		if (menu_lift_clear_fault != null)
		{
			menu_lift_clear_fault.removeButtonListener();
			menu_lift_clear_fault = null;
		}

		if (menu_lift_query_fault != null)
		{
			menu_lift_query_fault.removeButtonListener();
			menu_lift_query_fault = null;
		}
		if (menu_lift_ship_check != null)
		{
			menu_lift_ship_check.removeButtonListener();
			menu_lift_ship_check = null;
		}
		if (menu_lift_check_light != null)
		{
			menu_lift_check_light.removeButtonListener();
			menu_lift_check_light = null;
		}
		if (menu_lift_back_home != null)
		{
			menu_lift_back_home.removeButtonListener();
			menu_lift_back_home = null;
		}
		if (menu_lift_up != null)
		{
			menu_lift_up.removeButtonListener();
			menu_lift_up = null;
		}

		if (menu_lift_cargo_door_open != null)
		{
			menu_lift_cargo_door_open.removeButtonListener();
			menu_lift_cargo_door_open = null;
		}

		if (menu_lift_cargo_door_close != null)
		{
			menu_lift_cargo_door_close.removeButtonListener();
			menu_lift_cargo_door_close = null;
		}

		if (menu_lift_clapboard_open != null)
		{
			menu_lift_clapboard_open.removeButtonListener();
			menu_lift_clapboard_open = null;
		}
		
		if (menu_lift_clapboard_close != null)
		{
			menu_lift_clapboard_close.removeButtonListener();
			menu_lift_clapboard_close = null;
		}
		
		if (menu_spr_set_heat_cool != null)
		{
			menu_spr_set_heat_cool.removeButtonListener();
			menu_spr_set_heat_cool = null;
		}
		
		if (menu_lift_temper_control != null)
		{
			menu_lift_temper_control.removeButtonListener();
			menu_lift_temper_control = null;
		}
		
		if (menu_lift_restore_factory_value != null)
		{
			menu_lift_restore_factory_value.removeButtonListener();
			menu_lift_restore_factory_value = null;
		}
		
		if (menu_lift_set_id != null)
		{
			menu_lift_set_id.removeButtonListener();
			menu_lift_set_id = null;
		}
		
		if (menu_lift_light_steps != null)
		{
			menu_lift_light_steps.removeButtonListener();
			menu_lift_light_steps = null;
		}
		
		if (menu_lift_query_param != null)
		{
			menu_lift_query_param.removeButtonListener();
			menu_lift_query_param = null;
		}
		
		if (menu_lift_set_param_select != null)
		{
			menu_lift_set_param_select.removeButtonListener();
			menu_lift_set_param_select = null;
		}
		
		if (menu_lift_query_slot != null)
		{
			menu_lift_query_slot.removeButtonListener();
			menu_lift_query_slot = null;
		}
		
		if (menu_lift_set_slot_spring != null)
		{
			menu_lift_set_slot_spring.removeButtonListener();
			menu_lift_set_slot_spring = null;
		}
		
		if (menu_lift_set_slot_belts != null)
		{
			menu_lift_set_slot_belts.removeButtonListener();
			menu_lift_set_slot_belts = null;
		}
		
		if (menu_lift_set_slot_spring_all != null)
		{
			menu_lift_set_slot_spring_all.removeButtonListener();
			menu_lift_set_slot_spring_all = null;
		}
		
		if (menu_lift_set_slot_belts_all != null)
		{
			menu_lift_set_slot_belts_all.removeButtonListener();
			menu_lift_set_slot_belts_all = null;
		}
		
		if (menu_lift_set_single_slot != null)
		{
			menu_lift_set_single_slot.removeButtonListener();
			menu_lift_set_single_slot = null;
		}
		
		if (menu_lift_set_double_slot != null)
		{
			menu_lift_set_double_slot.removeButtonListener();
			menu_lift_set_double_slot = null;
		}
		
		if (menu_lift_set_single_slot_all != null)
		{
			menu_lift_set_single_slot_all.removeButtonListener();
			menu_lift_set_single_slot_all = null;
		}
		
		if (menu_lift_set_glass_heat_open != null)
		{
			menu_lift_set_glass_heat_open.removeButtonListener();
			menu_lift_set_glass_heat_open = null;
		}
		
		if (menu_lift_set_glass_heat_close != null)
		{
			menu_lift_set_glass_heat_close.removeButtonListener();
			menu_lift_set_glass_heat_close = null;
		}

		// This line runs after the deInit block above has already set the field to null when it
		// was non-null.
		m_OutDialog = null;

		// Clearing the listener objects comes last, after every widget that held one has been
		// detached.
		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;
		m_vendListener = null;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////

	private void initView()
	{
		// The wait dialog is created only when the field is null, so a second initView call reuses
		// the existing dialog. Its first show time is 10000; setDialogShow and showSetConfirm
		// change it later.
		if (m_OutDialog == null)
		{
			m_OutDialog = new OutDialog(MenuSettingsHefanActivity.this, "", getString(R.string.background_drive_setting));
			m_OutDialog.setShowTime(10000);
		}

		// 初始化标题栏
		m_Titlebar = (Titlebar) MenuSettingsHefanActivity.this.findViewById(R.id.menu_setttings_titlebar);
		// Type 2 and button name id set on the title bar; the listener below only reacts to button
		// id 1.
		if (m_Titlebar != null)
		{
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings);
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}

		// Query-fault row: its click sends reqQueryFaults with no board id, so it has no picker,
		// and it does not switch type for multiple groups.
		menu_lift_query_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_fault);
		if (menu_lift_query_fault != null)
		{
			menu_lift_query_fault.setButtonType(2);
			menu_lift_query_fault.setButtonQueryText(this.getString(R.string.background_backgroound_query_fault));
			menu_lift_query_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_query_fault.setButtonDisplayTextColor("#4e5d72");
			// For the "ru" locale, initView shrinks the text of many rows by passing smaller base
			// sizes to getFitScreenSize, 14 in place of 16 or 20 and 10 in place of 16 for the
			// light-check row.
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_query_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_query_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clear_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clear_fault);
		if (menu_lift_clear_fault != null)
		{
			menu_lift_clear_fault.setButtonType(2);
			menu_lift_clear_fault.setButtonQueryText(R.string.background_backgroound_clear_fault);
			menu_lift_clear_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_clear_fault.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_clear_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_clear_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_query_drive_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_drive_fault);
		if (menu_lift_query_drive_fault != null)
		{
			// When UIComBack reports multiple Hefan groups, the row gets a different button type
			// number (4 here, 2 otherwise). The click handler then reads the board choice from
			// this row's first edit field and shows a toast if it is empty.
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_query_drive_fault.setButtonType(4);
			}
			else
			{
				menu_lift_query_drive_fault.setButtonType(2);
			}
			menu_lift_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
			menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_drive_fault.setButtonQueryText(this.getString(R.string.background_drive_query));
			menu_lift_query_drive_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_drive_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_clear_drive_fault = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clear_drive_fault);
		if (menu_lift_clear_drive_fault != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_clear_drive_fault.setButtonType(4);
			}
			else
			{
				menu_lift_clear_drive_fault.setButtonType(2);
			}
			menu_lift_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
			menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
			menu_lift_clear_drive_fault.setButtonQueryTextColor("#ffffff");
			menu_lift_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_clear_drive_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
		}

		menu_lift_ship_check = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_ship_check);
		if (menu_lift_ship_check != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_ship_check.setButtonType(4);
			}
			else
			{
				menu_lift_ship_check.setButtonType(2);
			}
			
			menu_lift_ship_check.setButtonQueryText(this.getString(R.string.background_lift_ship_check));
			menu_lift_ship_check.setButtonQueryTextColor("#ffffff");
			menu_lift_ship_check.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_ship_check.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_ship_check.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_ship_check.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_check_light = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_check_light);
		// This row and others with two pickers use types 5 and 6 in place of 2 and 4. The handler
		// reads a second edit field through getButtonEditTextSecond for these rows.
		if (menu_lift_check_light != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_check_light.setButtonType(6);
			}
			else
			{
				menu_lift_check_light.setButtonType(5);
			}
			menu_lift_check_light.setButtonQueryText(this.getString(R.string.background_check_light));
			menu_lift_check_light.setButtonQueryTextColor("#ffffff");
			menu_lift_check_light.setButtonDisplayTextColor("#4e5d72");
			// Layout ratio 4:1 is set only on the light-check row.
			menu_lift_check_light.setLayouRatio(4.0F, 1.0F);
			menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_check_light.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(10));
				menu_lift_check_light.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(10));
			}
			menu_lift_check_light.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_back_home = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_back_home);
		if (menu_lift_back_home != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_back_home.setButtonType(4);
			}
			else
			{
				menu_lift_back_home.setButtonType(2);
			}
			menu_lift_back_home.setButtonQueryText(this.getString(R.string.background_lift_back_home));
			menu_lift_back_home.setButtonQueryTextColor("#ffffff");
			menu_lift_back_home.setButtonDisplayTextColor("#4e5d72");
			menu_lift_back_home.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_up = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_up);
		if (menu_lift_up != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_up.setButtonType(6);
			}
			else
			{
				menu_lift_up.setButtonType(5);
			}
			menu_lift_up.setButtonQueryText(this.getString(R.string.background_lift_up));
			menu_lift_up.setButtonQueryTextColor("#ffffff");
			menu_lift_up.setButtonDisplayTextColor("#4e5d72");
			menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_up.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_up.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_up.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_cargo_door_open = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_cargo_door_open);
		if (menu_lift_cargo_door_open != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_cargo_door_open.setButtonType(4);
			}
			else
			{
				menu_lift_cargo_door_open.setButtonType(2);
			}
			menu_lift_cargo_door_open.setButtonName(getString(R.string.background_lift_platform_control));
			menu_lift_cargo_door_open.setButtonQueryText(this.getString(R.string.background_lift_up_hefan));
			menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_cargo_door_open.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_open.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_cargo_door_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_cargo_door_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_cargo_door_open.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_cargo_door_close = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_cargo_door_close);
		if (menu_lift_cargo_door_close != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_cargo_door_close.setButtonType(4);
			}
			else
			{
				menu_lift_cargo_door_close.setButtonType(2);
			}
			menu_lift_cargo_door_close.setButtonName(getString(R.string.background_lift_platform_control));
			menu_lift_cargo_door_close.setButtonQueryText(this.getString(R.string.background_lift_down_hefan));
			menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_cargo_door_close.setButtonQueryTextColor("#ffffff");
			menu_lift_cargo_door_close.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_cargo_door_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_cargo_door_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_cargo_door_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_clapboard_open = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clapboard_open);
		if (menu_lift_clapboard_open != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_clapboard_open.setButtonType(4);
			}
			else
			{
				menu_lift_clapboard_open.setButtonType(2);
			}
			menu_lift_clapboard_open.setButtonName(getString(R.string.background_lift_micoven_control));
			menu_lift_clapboard_open.setButtonQueryText(this.getString(R.string.background_lift_stop_micoven));
			menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_open.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_open.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_clapboard_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_clapboard_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_clapboard_open.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_clapboard_close = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_clapboard_close);
		if (menu_lift_clapboard_close != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_clapboard_close.setButtonType(4);
			}
			else
			{
				menu_lift_clapboard_close.setButtonType(2);
			}
			menu_lift_clapboard_close.setButtonName(getString(R.string.background_lift_micoven_control));
			menu_lift_clapboard_close.setButtonQueryText(this.getString(R.string.background_lift_heat_30s));
			menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_clapboard_close.setButtonQueryTextColor("#ffffff");
			menu_lift_clapboard_close.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_clapboard_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_clapboard_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_clapboard_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_temper_control = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_temper_control);
		if (menu_lift_temper_control != null)
		{
			// The same type is chosen in both branches, using the same multi-group test. The lift
			// mode only decides visibility: for any mode other than LIFT_MODE[6] the row is set to
			// GONE.
			if(TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6]))
			{
				menu_lift_temper_control.setButtonType(UIComBack.getInstance().isMutiGrpHefan() ? 6 : 5);
			}
			else
			{
				if(UIComBack.getInstance().isMutiGrpHefan())
				{
					menu_lift_temper_control.setButtonType(6);
				}
				else
				{
					menu_lift_temper_control.setButtonType(5);
				}
				menu_lift_temper_control.setVisibility(View.GONE);
			}
			
			menu_lift_temper_control.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_temper_control.setButtonName(getString(R.string.background_lift_temper_control));
			menu_lift_temper_control.setButtonQueryText(this.getString(R.string.background_drive_set));
			menu_lift_temper_control.setButtonQueryTextColor("#ffffff");
			menu_lift_temper_control.setButtonDisplayTextColor("#4e5d72");
			menu_lift_temper_control.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_temper_control.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_temper_control.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_temper_control.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_temper_control.setButtonListener(m_ButtonEditClickListener);
		}
		
		// Looked up by the view id menu_lift_set_heat_cool, which is also the id the click handler
		// matches for this field. Its type is always 5, whatever the group count.
		menu_spr_set_heat_cool = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_heat_cool);
		if (menu_spr_set_heat_cool != null)
		{
			menu_spr_set_heat_cool.setButtonType(5);
			menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_heat_cool.setButtonName(R.string.background_spring_set_heat_cool);
			menu_spr_set_heat_cool.setButtonQueryText(this.getString(R.string.background_drive_set));
			menu_spr_set_heat_cool.setButtonQueryTextColor("#ffffff");
			menu_spr_set_heat_cool.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_spr_set_heat_cool.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_set_heat_cool.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_set_heat_cool.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_heat_cool_layout = (LinearLayout)findViewById(R.id.menu_lift_set_heat_cool_layout);  //设置制冷加热
		// This call fixes the layout's first visibility from the lift mode, but the temp-control
		// block below always sets the visibility again, so the lift mode does not affect the final
		// visibility.
		if(TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6]))
		{
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			menu_lift_set_heat_cool_layout.setVisibility(View.GONE); 
		}
		
		menu_lift_start_time_layout = (LinearLayout)findViewById(R.id.menu_lift_start_time_layout);         //开始时间布局
		menu_lift_end_time_layout = (LinearLayout)findViewById(R.id.menu_lift_end_time_layout);             //结束时间布局
		
		// Each input shows the value TcnBoardIF holds as text; for example a stored temperature of
		// 5 shows as "5".
		menu_lift_set_heat_cool_temp = (EditText)findViewById(R.id.menu_lift_set_heat_cool_temp);
		menu_lift_set_heat_cool_temp.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		menu_lift_set_heat_cool_temp.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));
		
		menu_lift_set_heat_cool_start_time = (EditText)findViewById(R.id.menu_lift_set_heat_cool_start_time);
		menu_lift_set_heat_cool_start_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		menu_lift_set_heat_cool_start_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));
		
		menu_lift_set_heat_cool_end_time = (EditText)findViewById(R.id.menu_lift_set_heat_cool_end_time);
		menu_lift_set_heat_cool_end_time.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
		menu_lift_set_heat_cool_end_time.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));
		
		// The board's temp-control mode selects both the layout's visibility and the label written
		// into the heat/cool row's second field: 1 and 2 map to the first two
		// HEAT_COOL_OFF_SWITCH_SELECT entries with the layout shown, and any other value maps to
		// the third entry with the layout hidden. This uses menu_spr_set_heat_cool without a null
		// check, so that row must exist in the layout.
		if(TcnBoardIF.getInstance().getTempControl() == 1)
		{
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0]);
		}
		else if(TcnBoardIF.getInstance().getTempControl() == 2)
		{
			menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1]);
		}
		else
		{
			menu_lift_set_heat_cool_layout.setVisibility(View.GONE);
			menu_spr_set_heat_cool.getButtonEditSecond().setText(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2]);
		}
		
		// When every group is in multiple mode, only the time rows are hidden. The
		// temperature-control handler then falls back to "-1" for a time field that fails
		// isDigital.
		if(UIComBack.getInstance().isGroupListAllMuti())
		{
			if(menu_lift_start_time_layout != null)
			{
				menu_lift_start_time_layout.setVisibility(View.GONE);
			}
			
			if(menu_lift_end_time_layout != null)
			{
				menu_lift_end_time_layout.setVisibility(View.GONE);
			}
		}
		
		// Restore-factory row: a click does not call the board directly. It builds the board id
		// string and waits for confirmation in showSetConfirm.
		menu_lift_restore_factory_value = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_restore_factory_value);
		if (menu_lift_restore_factory_value != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_restore_factory_value.setButtonType(4);
			}
			else
			{
				menu_lift_restore_factory_value.setButtonType(2);
			}
			menu_lift_restore_factory_value.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_restore_factory_value.setButtonName(this.getString(R.string.background_lift_restore_factory_value));
			menu_lift_restore_factory_value.setButtonQueryText(this.getString(R.string.background_lift_restore_factory));
			menu_lift_restore_factory_value.setButtonQueryTextColor("#ffffff");
			menu_lift_restore_factory_value.setButtonDisplayTextColor("#4e5d72");
			menu_lift_restore_factory_value.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_restore_factory_value.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_restore_factory_value.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_restore_factory_value.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_id = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_id);
		if (menu_lift_set_id != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_set_id.setButtonType(6);
			}
			else
			{
				menu_lift_set_id.setButtonType(5);
			}
			menu_lift_set_id.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_id.setButtonName(getString(R.string.background_lift_set_id));
			menu_lift_set_id.setButtonQueryText(this.getString(R.string.background_drive_set));
			menu_lift_set_id.setButtonQueryTextColor("#ffffff");
			menu_lift_set_id.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_id.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_id.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_id.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_id.setButtonListener(m_ButtonEditClickListener);
		}
		
		// Light-steps row: types 3 and 7 give it a typed numeric input, read with
		// getButtonEditInputText, in place of a second picker.
		menu_lift_light_steps = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_light_steps);
		if (menu_lift_light_steps != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_light_steps.setButtonType(7);
			}
			else
			{
				menu_lift_light_steps.setButtonType(3);
			}
			menu_lift_light_steps.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_light_steps.setButtonName(this.getString(R.string.background_lift_set_light_steps));
			menu_lift_light_steps.setButtonQueryText(this.getString(R.string.background_drive_set));
			menu_lift_light_steps.setButtonQueryTextColor("#ffffff");
			menu_lift_light_steps.setButtonDisplayTextColor("#4e5d72");
			menu_lift_light_steps.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_light_steps.setButtonInputTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			
			// Only the numeric keyboard limits this input. showSetConfirm still checks the value
			// with isDigital before converting it.
			menu_lift_light_steps.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); //设置数字
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_light_steps.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_light_steps.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_light_steps.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_light_steps.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_query_param = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_param);
		if (menu_lift_query_param != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_query_param.setButtonType(6);
			}
			else
			{
				menu_lift_query_param.setButtonType(5);
			}
			menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_param.setButtonName(this.getString(R.string.background_lift_query_params));
			menu_lift_query_param.setButtonQueryText(this.getString(R.string.background_drive_query));
			menu_lift_query_param.setButtonQueryTextColor("#ffffff");
			menu_lift_query_param.setButtonDisplayTextColor("#4e5d72");
			menu_lift_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			
			menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
		}
		
		// Set-parameter row: types 8 and 9 combine a second picker for the parameter name with the
		// typed value field, which the handler reads as temp2 and temp3.
		menu_lift_set_param_select = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_param_select);
		if (menu_lift_set_param_select != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_set_param_select.setButtonType(9);
			}
			else
			{
				menu_lift_set_param_select.setButtonType(8);
			}
			menu_lift_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_param_select.setButtonName(this.getString(R.string.background_lift_set_params));
			menu_lift_set_param_select.setButtonQueryText(this.getString(R.string.background_drive_set));
			menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
			menu_lift_set_param_select.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			
			menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
		}
		
		// Query-slot row: type 3 with a numeric input, and no multi-group variant. The slot number
		// alone goes to reqQuerySlotStatus.
		menu_lift_query_slot = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_query_slot);
		if (menu_lift_query_slot != null)
		{
			menu_lift_query_slot.setButtonType(3);
			menu_lift_query_slot.setButtonName(getString(R.string.background_drive_query_slot));
			menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_query_slot.setButtonQueryText(this.getString(R.string.background_drive_query));
			
			menu_lift_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_query_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_query_slot.setButtonDisplayTextColor("#4e5d72");
			
			menu_lift_query_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); //设置数字
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_query_slot.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_slot_spring = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_slot_spring);
		if (menu_lift_set_slot_spring != null)
		{
			menu_lift_set_slot_spring.setButtonType(3);
			menu_lift_set_slot_spring.setButtonName(this.getString(R.string.background_spring_set_slot_spring));
			menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_spring.setButtonQueryText(this.getString(R.string.background_drive_set));

			menu_lift_set_slot_spring.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_spring.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			
			menu_lift_set_slot_spring.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); //设置数字
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_spring.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_slot_belts = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_slot_belts);
		if (menu_lift_set_slot_belts != null)
		{
			menu_lift_set_slot_belts.setButtonType(3);
			menu_lift_set_slot_belts.setButtonName(this.getString(R.string.background_spring_set_slot_belts));
			menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_slot_belts.setButtonQueryText(this.getString(R.string.background_drive_set));

			menu_lift_set_slot_belts.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_belts.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			
			menu_lift_set_slot_belts.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); //设置数字
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_belts.setButtonListener(m_ButtonEditClickListener);
		}
		
		// "All slots" rows in multi-group mode get type 4 and a 16-size display text; in single
		// mode they keep type 2 and the default display size.
		menu_lift_set_slot_spring_all = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_slot_spring_all);
		if (menu_lift_set_slot_spring_all != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_set_slot_spring_all.setButtonType(4);
				menu_lift_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_slot_spring_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}
			else
			{
				menu_lift_set_slot_spring_all.setButtonType(2);
			}
			menu_lift_set_slot_spring_all.setButtonName(this.getString(R.string.background_spring_set_slot_spring_all));
			menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_spring_all.setButtonQueryText(this.getString(R.string.background_drive_set));
			
			menu_lift_set_slot_spring_all.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_spring_all.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_spring_all.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_slot_belts_all = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_slot_belts_all);
		if (menu_lift_set_slot_belts_all != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_set_slot_belts_all.setButtonType(4);
				menu_lift_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_slot_belts_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}
			else
			{
				menu_lift_set_slot_belts_all.setButtonType(2);
			}
			menu_lift_set_slot_belts_all.setButtonName(this.getString(R.string.background_spring_set_slot_belts_all));
			menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_lift_set_slot_belts_all.setButtonQueryText(this.getString(R.string.background_drive_set));
			
			menu_lift_set_slot_belts_all.setButtonQueryTextColor("#ffffff");
			menu_lift_set_slot_belts_all.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_slot_belts_all.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_single_slot = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_single_slot);
		if (menu_lift_set_single_slot != null)
		{
			menu_lift_set_single_slot.setButtonType(3);
			menu_lift_set_single_slot.setButtonName(this.getString(R.string.background_spring_set_single_slot));
			menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot.setButtonQueryText(this.getString(R.string.background_spring_set_single));

			menu_lift_set_single_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_set_single_slot.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			
			menu_lift_set_single_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); //设置数字
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_single_slot.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_double_slot = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_double_slot);
		if (menu_lift_set_double_slot != null)
		{
			menu_lift_set_double_slot.setButtonType(3);
			menu_lift_set_double_slot.setButtonName(this.getString(R.string.background_spring_set_double_slot));
			menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_double_slot.setButtonQueryText(this.getString(R.string.background_spring_set_double));

			menu_lift_set_double_slot.setButtonQueryTextColor("#ffffff");
			menu_lift_set_double_slot.setButtonDisplayTextColor("#4e5d72");
			menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			
			menu_lift_set_double_slot.setInputTypeInput(InputType.TYPE_CLASS_NUMBER); //设置数字
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_double_slot.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_single_slot_all = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_single_slot_all);
		if (menu_lift_set_single_slot_all != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_set_single_slot_all.setButtonType(4);
				menu_lift_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_single_slot_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}
			else
			{
				menu_lift_set_single_slot_all.setButtonType(2);
			}
			menu_lift_set_single_slot_all.setButtonName(this.getString(R.string.background_spring_set_single_slot_all));
			menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_single_slot_all.setButtonQueryText(this.getString(R.string.background_drive_set));
			
			menu_lift_set_single_slot_all.setButtonQueryTextColor("#ffffff");
			menu_lift_set_single_slot_all.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_single_slot_all.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_glass_heat_open = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_glass_heat_open);
		if (menu_lift_set_glass_heat_open != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_set_glass_heat_open.setButtonType(4);
				menu_lift_set_glass_heat_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_glass_heat_open.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}
			else
			{
				menu_lift_set_glass_heat_open.setButtonType(2);
			}
			menu_lift_set_glass_heat_open.setButtonName(this.getString(R.string.background_spring_glass_heat_open));
			menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_open.setButtonQueryText(this.getString(R.string.background_drive_set));
			
			menu_lift_set_glass_heat_open.setButtonQueryTextColor("#ffffff");
			menu_lift_set_glass_heat_open.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_glass_heat_open.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_glass_heat_open.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_glass_heat_open.setButtonListener(m_ButtonEditClickListener);
		}
		
		menu_lift_set_glass_heat_close = (ButtonEditSelectD) this.findViewById(R.id.menu_lift_set_glass_heat_close);
		if (menu_lift_set_glass_heat_close != null)
		{
			if(UIComBack.getInstance().isMutiGrpHefan())
			{
				menu_lift_set_glass_heat_close.setButtonType(4);
				menu_lift_set_glass_heat_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_lift_set_glass_heat_close.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}
			else
			{
				menu_lift_set_glass_heat_close.setButtonType(2);
			}
			menu_lift_set_glass_heat_close.setButtonName(this.getString(R.string.background_spring_glass_heat_close));
			menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_lift_set_glass_heat_close.setButtonQueryText(this.getString(R.string.background_drive_set));
			
			menu_lift_set_glass_heat_close.setButtonQueryTextColor("#ffffff");
			menu_lift_set_glass_heat_close.setButtonDisplayTextColor("#4e5d72");
			if(TcnBoardIF.getInstance().getLocale().equals("ru"))
			{
				menu_lift_set_glass_heat_close.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_lift_set_glass_heat_close.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_lift_set_glass_heat_close.setButtonListener(m_ButtonEditClickListener);
		}
		
		
		// Looked up and used without a null check, so the layout must contain
		// menu_lift_go_progress_move.
		menu_lift_go_progress_move = (Button)findViewById(R.id.menu_lift_go_progress_move);
		menu_lift_go_progress_move.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_lift_go_progress_move.setTextColor(Color.parseColor("#ffffff"));
		// Button text set as a literal string here, not from resources, so it does not follow the
		// locale.
		menu_lift_go_progress_move.setText("修改货道位置(非专业人士请勿修改)");
		
		// Mode LIFT_MODE[2] hides all eight slot rows and shows the slot-position button. These
		// calls have no null checks, so every one of those rows must be present in the layout.
		if(TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[2]))
		{
			menu_lift_query_slot.setVisibility(View.GONE);
			menu_lift_set_slot_spring.setVisibility(View.GONE);
			menu_lift_set_slot_belts.setVisibility(View.GONE);
			menu_lift_set_slot_spring_all.setVisibility(View.GONE);
			menu_lift_set_slot_belts_all.setVisibility(View.GONE);
			menu_lift_set_single_slot.setVisibility(View.GONE);
			menu_lift_set_double_slot.setVisibility(View.GONE);
			menu_lift_set_single_slot_all.setVisibility(View.GONE);
			
			menu_lift_go_progress_move.setVisibility(View.VISIBLE);
		}
		else if(TcnShareUseData.getInstance().getLiftMode().equals(TcnConstant.LIFT_MODE[6]))
		{
			// In mode LIFT_MODE[6] the glass-heat rows are forced visible, again without null
			// checks on either row.
			menu_lift_set_glass_heat_open.setVisibility(View.VISIBLE);
			menu_lift_set_glass_heat_close.setVisibility(View.VISIBLE);
		}
	}
	
	public void go_progress_move(View v)
	{
		// Opens ProgressBarMoveActivity with the int extra "flag" set to 1. The View parameter is
		// not read; it only fits the one-argument signature that a layout onClick attribute
		// requires.
		Intent intent = new Intent(MenuSettingsHefanActivity.this, ProgressBarMoveActivity.class);
		intent.putExtra("flag", 1);
		startActivity(intent);		
	}
	
	private void selectLiftParam(int ret)
	{
		// Writes the raw integer as text into the query-parameter row, as event 399 delivers it;
		// for example 120 shows as "120". If the row is missing the value is dropped.
		if (menu_lift_query_param != null)
			menu_lift_query_param.setButtonDisplayText(String.valueOf(ret));
	}

	// 设置DIALOG显示
	private void setDialogShow()
	{
		// Used when a board reports an operation still in progress: the dialog gets show time 5
		// and a please-wait title, then is shown. The title set here stays on the shared dialog,
		// since showSetConfirm only changes the time before showing it.
		if (m_OutDialog != null)
		{
			m_OutDialog.setShowTime(5);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment)); // 请稍后
			m_OutDialog.show();
		}
	}
	
	private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2)
	{
		// Asks for confirmation first; no request is sent until the positive button is pressed,
		// and the negative button does nothing. grp carries the board id as a decimal string, or a
		// value that fails isDigital to mean "no specific board"; data1 and data2 carry the
		// command's arguments as typed or picked.
		AlertDialog.Builder customBuilder = new AlertDialog.Builder(MenuSettingsHefanActivity.this);
		customBuilder.setTitle(getString(R.string.background_drive_modify_ask)); //准备修改为
		customBuilder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Wait time for the dialog after sending. It stays 1 for the board-ID branch and
				// for any cmdType no branch matches; most other branches raise it to 5. In each
				// case the dialog is shown once the branches are done.
				int time = 1;
				// Factory reset: grp "3" sends reqFactoryReset(3). Any grp failing isDigital sends
				// -1, which is the same id the single-group handlers pass directly.
				if(CMD_SET_LIFT_RESTORE_FACTORY == cmdType)
				{
					if(TcnBoardIF.getInstance().isDigital(grp))
					{
						TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp));
					}
					else
					{
						TcnBoardIF.getInstance().reqFactoryReset(-1); 
					}
					
					time = 5;
				}
				else if(CMD_SET_LIFT_ID == cmdType)
				{
					// Board-ID change needs data1, the new number, to pass isDigital. If grp is
					// not digital but data1 is, -1 is used as the board id; if data1 fails,
					// nothing is sent but the dialog still shows.
					if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1))
					{
						TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp), Integer.valueOf(data1));
					}
					else
					{
						if(TcnBoardIF.getInstance().isDigital(data1))
						{
							TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(data1));
						}
					}
				}
				else if(CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType)
				{
					// Light-out steps follow the same grp/data1 rule as the ID command: grp "2"
					// with data1 "150" sends reqSetLightOutSteps(2, 150), and a non-digital data1
					// sends nothing.
					if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1))
					{
						TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp), Integer.valueOf(data1));
					}
					else
					{
						if(TcnBoardIF.getInstance().isDigital(data1))
						{
							TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(data1));
						}
					}
					
					time = 5;
				}
				else if(CMD_SET_PARAMETERS == cmdType)
				{
					TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: "+data1 +" data2: "+data2);
					// For parameters, data1 is the name picked from the parameter list, turned
					// into the request key by getQueryParameters, and data2 is the value, checked
					// with isNumeric rather than isDigital and passed on as a string.
					if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2))
					{
						TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: "+data2);
						TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp).intValue(), 
								UIComBack.getInstance().getQueryParameters(data1), data2);
					}
					else
					{
						if(TcnBoardIF.getInstance().isNumeric(data2))
						{
							TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: "+data2);
							TcnBoardIF.getInstance().reqSetParameters(-1, 
									UIComBack.getInstance().getQueryParameters(data1), data2);
						}
					}
					time = 5;
				}
				else if(CMD_SET_SLOTNO_SPRING == cmdType)
				{
					// Single-slot spring, belt, single and multi commands take no board id: only
					// data1, the typed slot number, is used, and a value failing isDigital sends
					// nothing.
					if(TcnBoardIF.getInstance().isDigital(data1))
					{
						TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data1));
					}
					
					time = 5;
				}
				else if(CMD_SET_SLOTNO_BELTS == cmdType)
				{
					if(TcnBoardIF.getInstance().isDigital(data1))
					{
						TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data1));
					}
					
					time = 5;
				}
				else if(CMD_SET_SLOTNO_ALL_SPRING == cmdType)
				{
					// "All slots" commands need only grp: a digital grp is sent as the board id,
					// otherwise -1.
					if(TcnBoardIF.getInstance().isDigital(grp))
					{
						TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
					}
					else
					{
						TcnBoardIF.getInstance().reqSpringAllSlot(-1);
					}
					
					time = 5;
				}
				else if(CMD_SET_SLOTNO_ALL_BELT == cmdType)
				{
					if(TcnBoardIF.getInstance().isDigital(grp))
					{
						TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
					}
					else
					{
						TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
					}
					
					time = 5;
				}
				else if(CMD_SET_SLOTNO_SINGLE == cmdType)
				{
					if(TcnBoardIF.getInstance().isDigital(data1))
					{
						TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
					}
					
					time = 5;
				}
				else if(CMD_SET_SLOTNO_DOUBLE == cmdType)
				{
					if(TcnBoardIF.getInstance().isDigital(data1))
					{
						TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
					}
					
					time = 5;
				}
				else if(CMD_SET_SLOTNO_ALL_SINGLE == cmdType)
				{
					if(TcnBoardIF.getInstance().isDigital(grp))
					{
						TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
					}
					else
					{
						TcnBoardIF.getInstance().reqSingleAllSlot(-1);
					}
					
					time = 5;
				}
				else if(CMD_SET_TEST_MODE == cmdType)  //测试模式
				{
					// Test mode sets its wait time before sending, and with 60*60 it keeps the
					// wait dialog up far longer than any other command.
					time = 60*60;
					if(TcnBoardIF.getInstance().isDigital(grp))
					{
						TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
					}
					else
					{
						TcnBoardIF.getInstance().reqTestMode(-1);
					}
				}
				else if(CMD_SET_GLASS_HEAT_OPEN == cmdType)
				{
					// Glass heat on and off share one request that takes an enable flag, true for
					// the open command and false for the close command, with the usual
					// digital-or-minus-one board id.
					if(TcnBoardIF.getInstance().isDigital(grp))
					{
						TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), true);
					}
					else
					{
						TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
					}
					
					time = 5;
				}
				else if(CMD_SET_GLASS_HEAT_CLOSE == cmdType)
				{
					if(TcnBoardIF.getInstance().isDigital(grp))
					{
						TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), false);
					}
					else
					{
						TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
					}
					
					time = 5;
				}
				
				// The wait dialog is shown after every confirmed command, even when a branch sent
				// nothing because its input failed validation. VendListener dismisses it early
				// when a matching reply arrives.
				if (m_OutDialog != null)
				{
					m_OutDialog.setShowTime(time);
					m_OutDialog.show();
				}
			}
		});
		customBuilder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}

		});
		customBuilder.show();//show dialog
	}
	
	private void selectData(int selectType, int which, String[] str)
	{
		if (which >= 0 && str != null && which < str.length)
		{
			return;
		}
		TcnBoardIF.getInstance().LoggerError(TAG, "selectData which: " + which + " str: " + str);
	}

	/**
	 * Opens a single-choice list of str and, on confirm, writes the chosen string into textView,
	 * which is the row's picker field, so a later action click reads it back through the row's
	 * getButtonEditText or getButtonEditTextSecond. selectType only matters when it equals
	 * CMD_TEMP_CONTROL_SELECT; the callers here pass -1 for every other list.
	 */
	private void showSelectDialog(final int selectType, String title, final EditText textView, String checkItem, final String[] str)
	{
		// A null list opens no dialog, leaving the field unchanged. This happens if a UIComBack or
		// TcnBoardIF list getter returns null.
		if (str == null)
			return;
		
		// position stays -1, meaning no preselected item, unless checkItem is non-empty and equals
		// an entry. Every call in this file passes "", so no item starts checked.
		int position = -1;
		//选择的位置
		if(checkItem != null)
		{
			if(checkItem.length() > 0)
			{
				for(int j = 0; j < str.length; j++)
				{
					if(str[j].equals(checkItem))
					{
						position = j;
						break;
					}
				}
			}
		}
		
		// Reset for each new dialog so a value from an earlier dialog cannot index into this list,
		// which may be shorter.
		singleitem = 0;			//选择的项目
		
		AlertDialog.Builder customBuilder = new AlertDialog.Builder(MenuSettingsHefanActivity.this);
		customBuilder.setTitle(title);
		// The item callback only records the index; the text field changes only when the positive
		// button is pressed.
		customBuilder.setSingleChoiceItems(str, position, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				singleitem = which;
			}
		});
		
		//确定按钮的响应事件
		customBuilder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Uses str[singleitem]. For example, with a list of three cabinet labels, tapping
				// the third and pressing OK writes str[2]; pressing OK without a tap writes
				// str[0].
				textView.setText(str[singleitem]);
				//控制界面显示
				if(CMD_TEMP_CONTROL_SELECT == selectType)
				{
					// Shows the temperature/time layout for the first two
					// HEAT_COOL_OFF_SWITCH_SELECT entries and hides it for any other choice,
					// matching the rule that initView applies to the board's stored mode.
					if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(str[singleitem]))									
					{	
						menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
					}
					else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(str[singleitem]))									
					{	
						menu_lift_set_heat_cool_layout.setVisibility(View.VISIBLE);
					}
					else																						
					{	
						menu_lift_set_heat_cool_layout.setVisibility(View.GONE); 
					} 
				}
			}
		});
		customBuilder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				
			}
		});
		customBuilder.show();//show dialog
	}

	// ////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * 触发事件是用来显示操作结果或故障信息等Toast提示
	 */
	private class VendListener implements TcnBoardIF.VendEventListener
	{
		/**
		 * Receives board events from TcnBoardIF while the activity is resumed. It switches on
		 * m_iEventID and reads m_lParam1 as a status code, m_lParam2 as a number, m_lParam3 as a
		 * sub-target that picks one of two paired rows, and m_lParam4 as display text.
		 */
		@Override
		public void VendEvent(VendEventInfo cEventInfo)
		{
			// A null event is logged as an error and ignored, so no row is touched.
			if (cEventInfo == null)
			{
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}

			switch (cEventInfo.m_iEventID)
			{
			// The fault-query result counts as "has fault" for any positive m_lParam1, and as "no
			// fault" for zero or a negative value.
			case 340:  //故障查询结果
				if (cEventInfo.m_lParam1 > 0)
				{
					menu_lift_query_fault.setButtonDisplayText(MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_have_fault));
				}
				else
				{
					menu_lift_query_fault.setButtonDisplayText(MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_no_fault));
				}
				break;

			// Clear-fault always shows the success text; the event's parameters are not read.
			case 341:  //清除故障结果
				menu_lift_clear_fault.setButtonDisplayText(MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_clean_fault_success));
				break;
				
			// Slot rows show the board's text from m_lParam4 unchanged; the slot-delivery cases
			// 350 to 356 also close the wait dialog that showSetConfirm opened.
			case 342:   //查询货道状态
				menu_lift_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				break;
				
			case 350: 	//弹簧机单个出货结果
				menu_lift_set_slot_spring.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null)
				{
					m_OutDialog.dismiss();
				}
				break;
				
			case 351: 	//皮带机单个出货结果
				menu_lift_set_slot_belts.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null)
				{
					m_OutDialog.dismiss();
				}
				break;
				
			case 352: 	//弹簧机所有货道出货
				menu_lift_set_slot_spring_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null)
				{
					m_OutDialog.dismiss();
				}
				break;
				
			case 353: 	//皮带机所有货道出货
				menu_lift_set_slot_belts_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null)
				{
					m_OutDialog.dismiss();
				}
				break;
				
			case 354: 	//单个出货
				menu_lift_set_single_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null)
				{
					m_OutDialog.dismiss();
				}
				break;
				
			case 355: 	//多个出货
				menu_lift_set_double_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null)
				{
					m_OutDialog.dismiss();
				}
				break;
				
			case 356: 	//所有货道出货
				menu_lift_set_single_slot_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (m_OutDialog != null)
				{
					m_OutDialog.dismiss();
				}
				break;
				
			// These event ids all just toast the board's text from m_lParam4 and do not change any
			// row.
			case 361: // 提示信息
			case 362:
			case 364:
			case 365:
			case 372:
			case 378:
				TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, cEventInfo.m_lParam4);
				break;
				
			// Drive-fault query status: 1 shows the board's text, 2 and 3 show fixed string
			// resources, and -10 closes the wait dialog and toasts a check-serial-port message.
			// Any other status leaves the row as it was.
			case 380:  //查询驱动板故障
				if(1 == cEventInfo.m_lParam1)
				{
					menu_lift_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				else if(2 == cEventInfo.m_lParam1)
				{
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				}
				else if(3 == cEventInfo.m_lParam1)
				{
					menu_lift_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				}
				else if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if(m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				break;
				
			// m_lParam3 picks which of the paired door rows to update: 1 is the open row, 2 the
			// close row. Within each, m_lParam1 0 opens the wait dialog while the movement runs, 1
			// closes it as the final result, and -10 closes it with a serial-port toast.
			case 381:   //升降平台上升【取货门打开】
				if(1 == cEventInfo.m_lParam3)				
				{
					// Status 0 calls setDialogShow, so the wait dialog opens on the board's report
					// even when no confirm dialog was used, since the door, lift and clapboard
					// clicks send their requests directly.
					if(0 == cEventInfo.m_lParam1)
					{
						setDialogShow();
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(1 == cEventInfo.m_lParam1)
					{
						if (m_OutDialog != null)
						{
							m_OutDialog.dismiss();
						}	
						menu_lift_cargo_door_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(-10 == cEventInfo.m_lParam1)   //串口未开启
					{
						if (m_OutDialog != null)
						{
							m_OutDialog.dismiss();
						}
						
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
					}
				}
				else if(2 == cEventInfo.m_lParam3)   //升降平台下降【取货门关闭】
				{
					if(0 == cEventInfo.m_lParam1)
					{
						setDialogShow();
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(1 == cEventInfo.m_lParam1)
					{
						if (m_OutDialog != null)
						{
							m_OutDialog.dismiss();
						}	
						menu_lift_cargo_door_close.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(-10 == cEventInfo.m_lParam1)   //串口未开启
					{
						if (m_OutDialog != null)
						{
							m_OutDialog.dismiss();
						}
						
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
					}
				}
				break;
				
			// Lift-up uses the same 0 in progress / 1 done / -10 serial-port status rule as the
			// door rows, with a single target row.
			case 382:  //前往取货
				if(0 == cEventInfo.m_lParam1)
				{
					setDialogShow();
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				else if(1 == cEventInfo.m_lParam1)
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}	
					menu_lift_up.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				else if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				break;
				
			case 383:   //回到原点
				if(0 == cEventInfo.m_lParam1)
				{
					setDialogShow();
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				else if(1 == cEventInfo.m_lParam1)
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}	
					menu_lift_back_home.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				else if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				break;
				
			// Same paired-row rule as event 381, with m_lParam3 picking the clapboard open or
			// close row.
			case 384: //微波炉
				if(1 == cEventInfo.m_lParam3)  //微波炉打开
				{
					if(0 == cEventInfo.m_lParam1)
					{
						setDialogShow();
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(1 == cEventInfo.m_lParam1)
					{
						if (m_OutDialog != null)
						{
							m_OutDialog.dismiss();
						}	
						menu_lift_clapboard_open.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(-10 == cEventInfo.m_lParam1)   //串口未开启
					{
						if (m_OutDialog != null)
						{
							m_OutDialog.dismiss();
						}
						
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
					}
				}
				else if(2 == cEventInfo.m_lParam3) //微波炉30s
				{
					if(0 == cEventInfo.m_lParam1)
					{
						setDialogShow();
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(1 == cEventInfo.m_lParam1)
					{
						if (m_OutDialog != null)
						{
							m_OutDialog.dismiss();
						}	
						menu_lift_clapboard_close.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(-10 == cEventInfo.m_lParam1)   //串口未开启
					{
						if (m_OutDialog != null)
						{
							m_OutDialog.dismiss();
						}
						
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
					}
				}
				else if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					// Reached only when m_lParam3 is neither 1 nor 2: a -10 status still closes
					// the dialog and shows the serial-port toast, so that error is handled even
					// when no row is targeted.
					if (m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				break;
				
			// The three temperature-control event ids share one handler and all update the
			// temperature-control row using the 0/1/-10 status rule. The spring heat/cool row is
			// not updated by these events.
			case 385: //温控选择
			case 386:
			case 387:
				if(0 == cEventInfo.m_lParam1)
				{
					setDialogShow();
					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				else if(1 == cEventInfo.m_lParam1)
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}	
					menu_lift_temper_control.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				else if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				break;
				
			// Clear-drive-fault uses the same status mapping as event 380: 1 shows the board's
			// text, 2 and 3 show fixed resources, and -10 shows the serial-port toast.
			case 388: //清除驱动板故障
				if(1 == cEventInfo.m_lParam1)
				{
					menu_lift_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				else if(2 == cEventInfo.m_lParam1)
				{
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				}
				else if(3 == cEventInfo.m_lParam1)
				{
					menu_lift_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				}
				else if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if(m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				break;
				
			// Event 389 shows m_lParam2 directly, while event 399 passes the same field through
			// selectLiftParam; both write into the query-parameter row.
			case 389:   //查询参数	
				menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
				break;

			// Any m_lParam1 of zero or above counts as success and shows a fixed success string,
			// not board text. Negative values other than -10 change nothing.
			case 392: 	//设置ID返回结果
				if (cEventInfo.m_lParam1 >= 0)  //成功
				{
					menu_lift_set_id.setButtonDisplayText(R.string.background_drive_success);
				}
				else if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if(m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				break;

			// From here to 397, -10 means serial-port trouble; every other status value shows the
			// board's text in the row.
			case 393:   //设置光栅步数返回结果
				if (-10 == cEventInfo.m_lParam1)
				{
					if(m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				else
				{
					menu_lift_light_steps.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
				
			case 394:  //设置参数
				if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if(m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				else
				{
					menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
				
			case 395:   //恢复出厂设置
				if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if(m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				else
				{
					menu_lift_restore_factory_value.setButtonDisplayText(cEventInfo.m_lParam4);
					
				}
				break;
				
			case 396: //光照检测
				if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if(m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				else
				{
					menu_lift_check_light.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
				
			case 397: // 货物检测
				if(-10 == cEventInfo.m_lParam1)   //串口未开启
				{
					if(m_OutDialog != null)
					{
						m_OutDialog.dismiss();
					}
					
					TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_check_seriport));
				}
				else
				{
					menu_lift_ship_check.setButtonDisplayText(cEventInfo.m_lParam4);
				}
				break;
				
			case 399: //查询参数
				selectLiftParam(cEventInfo.m_lParam2);
				break;
				
			default:
				break;
			}
		}
	}

	/**
	 * Handles every ButtonEditSelectD row. It matches the view id to find the row, then uses flag:
	 * 0 runs the row's action, 3 opens the board picker for the first edit field, and 4 opens the
	 * row-specific list for the second field. Rows with no flag 3 or 4 branch ignore those flags.
	 */
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener
	{
		@Override
		public void onClick(View view, int flag)
		{
			// A null view has no id to match, so the click is dropped.
			if(view == null)
			{
				return;
			}
			
			// Clicks that TcnUtilityUI reports as too fast after the previous one are dropped
			// before any request, so a double tap cannot queue the same board command twice.
			if(TcnUtilityUI.isFastClick())
			{
				return;
			}
			
			// The id read here is compared with R.id values below, so each row's handler depends
			// on the layout id passed to findViewById in initView.
			int viewid = view.getId();
			
			if(R.id.menu_lift_query_fault == viewid)	//故障查询
			{
				if (flag == 0)
				{
					TcnBoardIF.getInstance().reqQueryFaults();
				}
			}
			else if(R.id.menu_lift_clear_fault == viewid)	//清除故障
			{
				if (flag == 0)
				{
					TcnBoardIF.getInstance().reqClearFaults();
				}
			}
			else if(R.id.menu_lift_query_drive_fault == viewid)	//查询驱动板故障
			{
				if (flag == 0)
				{
					// The row's old result is cleared before the request so a stale reply text is
					// not taken for the new one.
					menu_lift_query_drive_fault.setButtonDisplayText("");
					// In multi-group mode the board must first be picked with flag 3.
					// getGroupHefanId turns that label into the id sent with the request; an empty
					// choice shows a toast and sends nothing. In single mode -1 is sent and the
					// picker field is not read.
					if(UIComBack.getInstance().isMutiGrpHefan())		//一拖多
					{
						String temp = menu_lift_query_drive_fault.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupHefanId(temp));
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						TcnBoardIF.getInstance().reqQueryStatus(-1); 
					}
				}
				else if(3 == flag)
				{
					// Board picker for this row. The choices come from
					// UIComBack.getGroupListHefanShow, and the chosen label is written into the
					// row's first edit field, where the flag 0 branch reads it.
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_clear_drive_fault == viewid)	//清除驱动板故障
			{
				if (flag == 0)
				{
					menu_lift_clear_drive_fault.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())		//一拖多
					{
						String temp = menu_lift_clear_drive_fault.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupHefanId(temp));
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clear_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_ship_check == viewid)	//货物检测
			{
				if (flag == 0)
				{
					menu_lift_ship_check.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())		//一拖多
					{
						String temp = menu_lift_ship_check.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							TcnBoardIF.getInstance().reqDetectShip(UIComBack.getInstance().getGroupHefanId(temp));
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						TcnBoardIF.getInstance().reqDetectShip(-1);
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_ship_check.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_check_light == viewid)	//光照检测
			{
				// Light check needs a board in multi-group mode, and in both modes it needs a
				// choice in the second field, which is picked with flag 4 from
				// TcnBoardIF.getCheckLightSelectData and sent as a string.
				if (flag == 0)  //查询
				{
					menu_lift_check_light.setButtonDisplayText("");
					String count = null;
					String s_direction = null;
					if(UIComBack.getInstance().isMutiGrpHefan())		//一拖多
					{
						count = menu_lift_check_light.getButtonEditText();
						if(count == null || count.length() < 1)
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
							// Returns straight away so that a missing board does not also trigger
							// the missing-direction toast below.
							return;
						}
					}
					
					s_direction = menu_lift_check_light.getButtonEditTextSecond();
					if(s_direction != null && s_direction.length() >= 1)
					{
						if(UIComBack.getInstance().isMutiGrpHefan())		//一拖多
						{
							// count is non-empty here, since the multi-group check above returned
							// otherwise, so getGroupHefanId gets the picked label.
							TcnBoardIF.getInstance().reqDetectLight(UIComBack.getInstance().getGroupHefanId(count), s_direction);
						}
						else
						{
							TcnBoardIF.getInstance().reqDetectLight(-1, s_direction);
						}
					}
					else
					{
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_check_direction));
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_check_light.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
				else if(4 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_cabinetno_floor), menu_lift_check_light.getButtonEditSecond(), "", TcnBoardIF.getInstance().getCheckLightSelectData());
				}
			}
			else if(R.id.menu_lift_back_home == viewid)	//回到原点
			{
				if (flag == 0)
				{
					menu_lift_back_home.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())		//一拖多
					{
						String temp = menu_lift_back_home.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							TcnBoardIF.getInstance().reqBackHome(UIComBack.getInstance().getGroupHefanId(temp));
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						TcnBoardIF.getInstance().reqBackHome(-1);
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_back_home.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_up == viewid)	//前往取货
			{
				if (flag == 0)
				{
					menu_lift_up.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())		//一拖多
					{
						String temp = menu_lift_up.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							// The floor comes from the second field as filled by the flag 4
							// picker, which uses TcnBoardIF.getFloorAllData.
							String level = menu_lift_up.getButtonEditTextSecond();
							if(level != null && level.length() >= 1)
							{
								// A floor entry written as a range keeps only the part before "~",
								// trimmed; for example "2 ~ 4" becomes "2", which parseInt turns
								// into floor 2.
								if(level.contains("~"))
								{
									level = level.substring(0, level.indexOf("~")).trim();
								}
								
								TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupHefanId(temp), Integer.parseInt(level));
							}
							else
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_floor_no));
							}
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						String level = menu_lift_up.getButtonEditTextSecond();
						if(level != null && level.length() >= 1)
						{
							if(level.contains("~"))
							{
								level = level.substring(0, level.indexOf("~")).trim();
							}
							
							TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(level));
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_floor_no));
						}
					}
				}
				else if(3 == flag)   //控制板号
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_up.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
				else if(4 == flag)
				{
					// Floor picker: writes the chosen floor label into the second field that the
					// flag 0 branch parses.
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_floor_no), menu_lift_up.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllData());
				}
			}
			else if(R.id.menu_lift_cargo_door_open == viewid)	//升降平台：取货门打开
			{
				if (flag == 0)
				{
					menu_lift_cargo_door_open.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_cargo_door_open.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							// Door open and close differ only in the boolean passed to
							// reqTakeGoodsDoorControl, true for the open row and false for the
							// close row, and both send their request without a confirm dialog.
							TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupHefanId(temp), true);
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, true);
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_cargo_door_close == viewid)	//升降平台：取货门关闭
			{
				if (flag == 0)
				{
					menu_lift_cargo_door_close.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_cargo_door_close.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							TcnBoardIF.getInstance().reqTakeGoodsDoorControl(UIComBack.getInstance().getGroupHefanId(temp), false);
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						TcnBoardIF.getInstance().reqTakeGoodsDoorControl(-1, false);
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_cargo_door_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_clapboard_open == viewid)	//微波炉：微波炉打开
			{
				if (flag == 0)
				{
					menu_lift_clapboard_open.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_clapboard_open.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							// Clapboard rows send reqClapboardSwitch with true for the open row
							// and false for the close row; replies come back as event 384, split
							// by m_lParam3.
							TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupHefanId(temp), true);
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, true);
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_clapboard_close == viewid)	//微波炉：微波炉加热30s
			{
				if (flag == 0)
				{
					menu_lift_clapboard_close.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_clapboard_close.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							TcnBoardIF.getInstance().reqClapboardSwitch(UIComBack.getInstance().getGroupHefanId(temp), false);
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						TcnBoardIF.getInstance().reqClapboardSwitch(-1, false);
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_clapboard_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_set_heat_cool == viewid)	//弹簧机	制冷加热
			{
				if (flag == 0)
				{
					// This row always targets board -1 and never reads its first edit field,
					// although a flag 3 board picker is still offered for it.
					menu_spr_set_heat_cool.setButtonDisplayText("");
					
					String temp2 = menu_spr_set_heat_cool.getButtonEditTextSecond();  //操作
					if(temp2 != null && temp2.length() >= 1)
					{
						// Cooling, the first HEAT_COOL_OFF_SWITCH_SELECT entry, and heating, the
						// second, both need a temperature passing isNumeric and start and end
						// times passing isDigital; any failure shows a literal Chinese toast and
						// returns without sending. The third entry sends reqCloseCoolHeat with no
						// field checks.
						if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(temp2))
						{
							String temp = menu_lift_set_heat_cool_temp.getText().toString();  //设置制冷加热温度
							if(!TcnBoardIF.getInstance().isNumeric(temp))
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入温度值");
								return;
							}
							
							String startTime = menu_lift_set_heat_cool_start_time.getText().toString();  //设置制冷加热开始时间
							if(!TcnBoardIF.getInstance().isDigital(startTime))
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入制冷开始时间");
								return;
							}
							
							String endTime = menu_lift_set_heat_cool_end_time.getText().toString();  //设置制冷加热结束时间
							if(!TcnBoardIF.getInstance().isDigital(endTime))
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入制冷结束时间");
								return;
							}
										
							TcnBoardIF.getInstance().LoggerDebug(TAG, "setConfigRfgHeat temp: "+temp+" startTime: "+startTime+" endTime: "+endTime);
							
							// Arguments are the board id, temperature, start time and end time as
							// ints; for example fields "4", "8" and "20" send reqOpenCool(-1, 4,
							// 8, 20).
							TcnBoardIF.getInstance().reqOpenCool(-1, Integer.parseInt(temp), Integer.parseInt(startTime), Integer.parseInt(endTime));
						}
						else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(temp2))
						{
							String temp = menu_lift_set_heat_cool_temp.getText().toString();  //设置制冷加热温度
							if(!TcnBoardIF.getInstance().isNumeric(temp))
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入温度值");
								return;
							}
							
							String startTime = menu_lift_set_heat_cool_start_time.getText().toString();  //设置制冷加热开始时间
							if(!TcnBoardIF.getInstance().isDigital(startTime))
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入加热开始时间");
								return;
							}
							
							String endTime = menu_lift_set_heat_cool_end_time.getText().toString();  //设置制冷加热结束时间
							if(!TcnBoardIF.getInstance().isDigital(endTime))
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入加热结束时间");
								return;
							}
										
							TcnBoardIF.getInstance().reqHeat(-1, Integer.parseInt(temp), Integer.parseInt(startTime), Integer.parseInt(endTime));

						}
						else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(temp2))
						{
							// If the second field holds text that matches none of the three
							// entries, nothing is sent and no toast is shown.
							TcnBoardIF.getInstance().reqCloseCoolHeat(-1);
						}
					}
					else
					{
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_control_action));
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_spr_set_heat_cool.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow()); //控制板号
				}
				else if(4 == flag)
				{
					showSelectDialog(CMD_TEMP_CONTROL_SELECT, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_control_action), menu_spr_set_heat_cool.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT); //操作
				}
			}
			else if(R.id.menu_lift_temper_control == viewid)	//温控选择
			{
				if (flag == 0)
				{
					menu_lift_temper_control.setButtonDisplayText("");
					// Unlike the heat/cool row, this row does not stop on bad times: a start or
					// end time failing isDigital is replaced with "-1" before parseInt. An empty
					// start time with temperature "5" on board 2 therefore sends reqOpenCool(2, 5,
					// -1, -1). The temperature must still pass isNumeric.
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_temper_control.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							String temp2 = menu_lift_temper_control.getButtonEditTextSecond();  //操作
							if(temp2 != null && temp2.length() >= 1)
							{
								if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(temp2))					//制冷
								{
									String temp3 = menu_lift_set_heat_cool_temp.getText().toString();  //设置制冷加热温度
									if(!TcnBoardIF.getInstance().isNumeric(temp3))
									{
										TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入温度值");
										return;
									}
									
									String startTime = menu_lift_set_heat_cool_start_time.getText().toString();  //设置制冷加热开始时间
									if(!TcnBoardIF.getInstance().isDigital(startTime))
									{
										startTime = "-1";
									}
									
									String endTime = menu_lift_set_heat_cool_end_time.getText().toString();  //设置制冷加热结束时间
									if(!TcnBoardIF.getInstance().isDigital(endTime))
									{
										endTime = "-1";
									}
									
									TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupHefanId(temp), Integer.parseInt(temp3), Integer.parseInt(startTime), Integer.parseInt(endTime));
								}
								else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(temp2))				//加热
								{
									String temp3 = menu_lift_set_heat_cool_temp.getText().toString();  //设置制冷加热温度
									if(!TcnBoardIF.getInstance().isNumeric(temp3))
									{
										TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入温度值");
										return;
									}
									
									String startTime = menu_lift_set_heat_cool_start_time.getText().toString();  //设置制冷加热开始时间
									if(!TcnBoardIF.getInstance().isDigital(startTime))
									{
										startTime = "-1";
									}
									
									String endTime = menu_lift_set_heat_cool_end_time.getText().toString();  //设置制冷加热结束时间
									if(!TcnBoardIF.getInstance().isDigital(endTime))
									{
										endTime = "-1";
									}
									
									TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupHefanId(temp), Integer.parseInt(temp3), Integer.parseInt(startTime), Integer.parseInt(endTime));
								}
								else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(temp2))		//关闭
								{
									TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupHefanId(temp));
								}
							}
							else
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_control_action));
							}
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						// Single-group branch: same actions and the same "-1" time fallback, but
						// the board id comes from getGroupHefanId(null), not from a picked label
						// or a literal -1.
						String temp2 = menu_lift_temper_control.getButtonEditTextSecond();  //操作
						if(temp2 != null && temp2.length() >= 1)
						{
							if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[0].equals(temp2))					//制冷
							{
								String temp3 = menu_lift_set_heat_cool_temp.getText().toString();  //设置制冷加热温度
								if(!TcnBoardIF.getInstance().isNumeric(temp3))
								{
									TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入温度值");
									return;
								}
								
								String startTime = menu_lift_set_heat_cool_start_time.getText().toString();  //设置制冷加热开始时间
								if(!TcnBoardIF.getInstance().isDigital(startTime))
								{
									startTime = "-1";
								}
								
								String endTime = menu_lift_set_heat_cool_end_time.getText().toString();  //设置制冷加热结束时间
								if(!TcnBoardIF.getInstance().isDigital(endTime))
								{
									endTime = "-1";
								}
								
								TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupHefanId(null), Integer.parseInt(temp3), Integer.parseInt(startTime), Integer.parseInt(endTime));
							}
							else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[1].equals(temp2))				//加热
							{
								String temp3 = menu_lift_set_heat_cool_temp.getText().toString();  //设置制冷加热温度
								if(!TcnBoardIF.getInstance().isNumeric(temp3))
								{
									TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, "请填入温度值");
									return;
								}
								
								String startTime = menu_lift_set_heat_cool_start_time.getText().toString();  //设置制冷加热开始时间
								if(!TcnBoardIF.getInstance().isDigital(startTime))
								{
									startTime = "-1";
								}
								
								String endTime = menu_lift_set_heat_cool_end_time.getText().toString();  //设置制冷加热结束时间
								if(!TcnBoardIF.getInstance().isDigital(endTime))
								{
									endTime = "-1";
								}
								
								TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupHefanId(null), Integer.parseInt(temp3), Integer.parseInt(startTime), Integer.parseInt(endTime));
							}
							else if(TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT[2].equals(temp2))		//关闭
							{
								TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupHefanId(null));
							}
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_control_action));
						}
					}
				}
				else if(3 == flag)  //板号
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_temper_control.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
				else if(4 == flag)
				{
					// Action picker: passing CMD_TEMP_CONTROL_SELECT makes the dialog also show or
					// hide the temperature layout when the user confirms.
					showSelectDialog(CMD_TEMP_CONTROL_SELECT, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_control_action), menu_lift_temper_control.getButtonEditSecond(), "", TcnCommonBack.HEAT_COOL_OFF_SWITCH_SELECT); //操作
				}
			}
			else if(R.id.menu_lift_restore_factory_value == viewid)	//恢复出厂设置
			{
				// Restore-factory has no flag 3 branch here, so in multi-group mode the board
				// label must reach the first field by other means, or a toast is shown. The board
				// id is converted to a string because showSetConfirm takes grp as text and parses
				// it back.
				if (flag == 0)
				{
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_restore_factory_value.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, String.valueOf(UIComBack.getInstance().getGroupHefanId(temp)), "", "");
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						showSetConfirm(CMD_SET_LIFT_RESTORE_FACTORY, "", "", "");
					}
				}
			}
			else if(R.id.menu_lift_set_id == viewid)	//设置驱动板编号
			{
				if (flag == 0)
				{
					// Set-ID needs a board in multi-group mode, then a group number from the
					// second field; both checks come before the confirm dialog, which also checks
					// that the value is digital.
					menu_lift_set_id.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_set_id.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							String temp2 = menu_lift_set_id.getButtonEditTextSecond();
							if(temp2 != null && temp2.length() >= 1)
							{
								
								showSetConfirm(CMD_SET_LIFT_ID, String.valueOf(UIComBack.getInstance().getGroupHefanId(temp)), temp2, "");
							}
							else
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_group_no));
							}
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						String temp2 = menu_lift_set_id.getButtonEditTextSecond();
						if(temp2 != null && temp2.length() >= 1)
						{
							showSetConfirm(CMD_SET_LIFT_ID, "", temp2, "");
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_group_no));
						}
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_id.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
				else if(4 == flag)
				{
					// Group-number choices come from TcnBoardIF.getBoardGroupNumberArr and are
					// written into the second field that the flag 0 branch reads as data1.
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_group_no), menu_lift_set_id.getButtonEditSecond(), "", TcnBoardIF.getInstance().getBoardGroupNumberArr());
				}
			}
			else if(R.id.menu_lift_light_steps == viewid)	//设置驱动板光栅步数
			{
				if (flag == 0)
				{
					menu_lift_light_steps.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_light_steps.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							// The steps value is typed, not picked, and is passed unparsed as
							// data1; showSetConfirm sends it only if it passes isDigital.
							String temp2 = menu_lift_light_steps.getButtonEditInputText(); 
							if(temp2 != null && temp2.length() >= 1)
							{
								showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, String.valueOf(UIComBack.getInstance().getGroupHefanId(temp)), temp2, "");
							}
							else
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_set_value_canont_empty));
							}
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						String temp2 = menu_lift_light_steps.getButtonEditInputText(); 
						if(temp2 != null && temp2.length() >= 1)
						{
							showSetConfirm(CMD_SET_LIFT_LIGHT_OUT_STEPS, "", temp2, "");
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_set_value_canont_empty));
						}
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_light_steps.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_query_param == viewid)	//查询参数
			{
				if (flag == 0)
				{
					menu_lift_query_param.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_query_param.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							String temp2 = menu_lift_query_param.getButtonEditTextSecond();  
							if(temp2 != null && temp2.length() >= 1)
							{
								// Parameter queries go out without confirmation, and the picked
								// name goes through getQueryParameters before sending. Replies
								// arrive as event 389 or 399.
								TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupHefanId(temp), UIComBack.getInstance().getQueryParameters(temp2));
							}
							else
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_query_parameters));
							}
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						String temp2 = menu_lift_query_param.getButtonEditTextSecond();  
						if(temp2 != null && temp2.length() >= 1)
						{
							TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(temp2));
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_query_parameters));
						}
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
				else if(4 == flag)
				{
					// 按升降机类型选择参数列表
					String type = TcnShareUseData.getInstance().getLiftMode();
					// The parameter list depends on the stored lift mode: indexes 1 to 5 each have
					// their own list, and any other mode, including one matching none of them,
					// uses LIFT_QUERY_PARAM.
					if (TcnConstant.LIFT_MODE[1].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN);
					}
					else if (TcnConstant.LIFT_MODE[2].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_WRSD);
					}
					else if (TcnConstant.LIFT_MODE[3].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DOORC);
					}
					else if (TcnConstant.LIFT_MODE[4].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB);
					}
					else if (TcnConstant.LIFT_MODE[5].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DJS);
					}
					else
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM);
					}
				}
			}
			else if(R.id.menu_lift_set_param_select == viewid)	//设置参数
			{
				if (flag == 0)
				{
					menu_lift_set_param_select.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_set_param_select.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							String temp2 = menu_lift_set_param_select.getButtonEditTextSecond();  //功能
							if(temp2 != null && temp2.length() >= 1)
							{
								// All three fields must be filled before confirming: the board in
								// multi-group mode, the parameter name, and the typed value. Which
								// value is missing decides the toast.
								String temp3 = menu_lift_set_param_select.getButtonEditInputText(); 
								if(temp3 != null && temp3.length() >= 1)
								{
									showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupHefanId(temp)), temp2, temp3);
								}
								else
								{
									TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_set_value_canont_empty));
								}
							}
							else
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_set_parameters));
							}
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						String temp2 = menu_lift_set_param_select.getButtonEditTextSecond();  //功能
						if(temp2 != null && temp2.length() >= 1)
						{
							String temp3 = menu_lift_set_param_select.getButtonEditInputText(); 
							if(temp3 != null && temp3.length() >= 1)
							{
								showSetConfirm(CMD_SET_PARAMETERS, "", temp2, temp3);
							}
							else
							{
								TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_set_value_canont_empty));
							}
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_set_parameters));
						}
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
				else if(4 == flag)
				{
					// 按升降机类型选择参数列表
					String type = TcnShareUseData.getInstance().getLiftMode();
					// Same mode-to-list mapping as the query row, so the names offered for setting
					// match those offered for querying in each mode.
					if (TcnConstant.LIFT_MODE[1].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN);
					}
					else if (TcnConstant.LIFT_MODE[2].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_query_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_WRSD);
					}
					else if (TcnConstant.LIFT_MODE[3].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DOORC);
					}
					else if (TcnConstant.LIFT_MODE[4].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB);
					}
					else if (TcnConstant.LIFT_MODE[5].equals(type))
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DJS);
					}
					else
					{
						showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM);
					}
				}
			}
			else if(R.id.menu_lift_set_slot_spring == viewid)	//弹簧机单个出货
			{
				if (flag == 0)
				{
					menu_lift_set_slot_spring.setButtonDisplayText(""); 	//清空显示
					
					// Single-slot commands read only the typed slot number; they have no board
					// field, and showSetConfirm passes "" as grp.
					String slotno= menu_lift_set_slot_spring.getButtonEditInputText();
					if(slotno != null && slotno.length() >= 1)
					{
						showSetConfirm(CMD_SET_SLOTNO_SPRING, "", slotno, "");
					}
					else
					{
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}
			else if(R.id.menu_lift_set_slot_belts == viewid)	//皮带机单个出货
			{
				if (flag == 0)
				{
					menu_lift_set_slot_belts.setButtonDisplayText(""); 	//清空显示
					
					String slotno= menu_lift_set_slot_belts.getButtonEditInputText();
					if(slotno != null && slotno.length() >= 1)
					{
						showSetConfirm(CMD_SET_SLOTNO_BELTS, "", slotno, "");
					}
					else
					{
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}
			else if(R.id.menu_lift_set_slot_spring_all == viewid)	//弹簧机全部出货
			{
				if (flag == 0)
				{
					// "All slots" commands need only a board choice in multi-group mode; in single
					// mode they go straight to confirmation with an empty grp, which
					// showSetConfirm turns into -1.
					menu_lift_set_slot_spring_all.setButtonDisplayText(""); 	//清空显示
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_set_slot_spring_all.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(UIComBack.getInstance().getGroupHefanId(temp)), "", "");
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, "", "", "");
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_spring_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_set_slot_belts_all == viewid)	//皮带机全部出货
			{
				if (flag == 0)
				{
					menu_lift_set_slot_belts_all.setButtonDisplayText(""); 	//清空显示
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_set_slot_belts_all.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(UIComBack.getInstance().getGroupHefanId(temp)), "", "");
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, "", "", "");
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_slot_belts_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_set_single_slot == viewid)	//单个出货
			{
				if (flag == 0)
				{
					menu_lift_set_single_slot.setButtonDisplayText(""); 	//清空显示
					
					String slotno= menu_lift_set_single_slot.getButtonEditInputText();
					if(slotno != null && slotno.length() >= 1)
					{
						showSetConfirm(CMD_SET_SLOTNO_SINGLE, "", slotno, "");
					}
					else
					{
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}
			else if(R.id.menu_lift_set_double_slot == viewid)	//多选出货
			{
				if (flag == 0)
				{
					menu_lift_set_double_slot.setButtonDisplayText(""); 	//清空显示
					
					String slotno= menu_lift_set_double_slot.getButtonEditInputText();
					if(slotno != null && slotno.length() >= 1)
					{
						showSetConfirm(CMD_SET_SLOTNO_DOUBLE, "", slotno, "");
					}
					else
					{
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}
			else if(R.id.menu_lift_set_single_slot_all == viewid)	//全部出货
			{
				if (flag == 0)
				{
					menu_lift_set_single_slot_all.setButtonDisplayText(""); 	//清空显示
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_set_single_slot_all.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(UIComBack.getInstance().getGroupHefanId(temp)), "", "");
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, "", "", "");
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_single_slot_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_query_slot == viewid)	//查询货道状态
			{
				if (flag == 0)
				{					
					// The slot status reply arrives as event 342 and is written into this row. The
					// row's display text is not cleared before the query.
					String slotno= menu_lift_query_slot.getButtonEditInputText();
					if(slotno != null && slotno.length() >= 1)
					{
						// This is a read-only query, sent directly without the confirm dialog. A
						// number too long for an int shows the input-slot toast.
						try {
							TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(slotno));
						} catch (NumberFormatException e) {
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_input_slotno));
						}
					}
					else
					{
						TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}
			else if(R.id.menu_lift_set_glass_heat_open == viewid)   //开启玻璃加热
			{
				if (flag == 0)
				{
					// Glass-heat rows follow the "all slots" pattern: confirm with a board id in
					// multi-group mode or with an empty grp in single mode; the on/off flag is
					// chosen by cmdType.
					menu_lift_set_glass_heat_open.setButtonDisplayText(""); 	//清空显示
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_set_glass_heat_open.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, String.valueOf(UIComBack.getInstance().getGroupHefanId(temp)), "", "");
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						showSetConfirm(CMD_SET_GLASS_HEAT_OPEN, "", "", "");
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_open.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
			else if(R.id.menu_lift_set_glass_heat_close == viewid)   //关闭玻璃加热
			{
				if (flag == 0)
				{
					menu_lift_set_glass_heat_close.setButtonDisplayText(""); 	//清空显示
					if(UIComBack.getInstance().isMutiGrpHefan())
					{
						String temp = menu_lift_set_glass_heat_close.getButtonEditText();
						if(temp != null && temp.length() >= 1)
						{
							showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, String.valueOf(UIComBack.getInstance().getGroupHefanId(temp)), "", "");
						}
						else
						{
							TcnUtilityUI.getToast(MenuSettingsHefanActivity.this, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno));
						}
					}
					else
					{
						showSetConfirm(CMD_SET_GLASS_HEAT_CLOSE, "", "", "");
					}
				}
				else if(3 == flag)
				{
					showSelectDialog(-1, MenuSettingsHefanActivity.this.getString(R.string.background_drive_tips_select_cabinetno), menu_lift_set_glass_heat_close.getButtonEdit(), "", UIComBack.getInstance().getGroupListHefanShow());
				}
			}
		}
	}
	
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * TitleBar监听类
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener
	{
		/**
		 * Only title-bar button id 1 is handled; it finishes the activity, which leads to onPause
		 * and onDestroy cleaning up listeners and dialogs.
		 */
		@Override
		public void onClick(View view, int buttonId)
		{
			if (1 == buttonId)	//返回按钮
			{
				MenuSettingsHefanActivity.this.finish();
			}
			
		}
	}
}
