/*
 * Runs a settings screen that sends commands to the vending board through TcnBoardIF and shows the
 * board's replies. initView finds each widget and wires it to shared listener objects, most of
 * which branch on view id. It also fills the left and right cool/heat radios and the target
 * temperatures from the board's stored configuration. Clicks check the entered text and call
 * TcnBoardIF request methods. Results come back later as VendEventInfo events to VendListener,
 * which is registered only between onResume and onPause and turns them into toasts, text or
 * shipping dialogs. Picker dialogs write a chosen label, or a sorted "~"-joined list, into an
 * editor field that a later confirm click reads.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.bcomm.standard.widget.AppHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/****************************************************
 * 后台设置蛇柜管理界面
 *
 ****************************************************/
public class MenuSettingsSnakeActivity extends ActivityBase {

	/**
	 * Log tag passed to every LoggerDebug and LoggerInfo call in this class.
	 */
	private static final String TAG = "MenuSettingsSnakeActivity";

	private Titlebar m_Titlebar = null;

	/**
	 * Drop-sensor switch. It starts from the saved isDropSensorCheck value, writes the new state
	 * back on each toggle, and onResume hides it when the board reports no drop sensor check.
	 */
	private ButtonSwitch menu_snake_light_check = null;
	
	/**
	 * Key-map editor. Event type 0 submits the key and slots, type 3 opens a single-choice key
	 * picker, and type 4 opens a multi-choice slot picker over SLOT_NO.
	 */
	private ButtonEditSelectD menu_snake_set_key_map;

	/**
	 * Editor that deletes one key mapping. Type 0 submits the number in its second field, and type
	 * 4 picks a key into that field.
	 */
	private ButtonEditSelectD menu_snake_cancel_key_map;

	/**
	 * Editor whose type 0 event deletes every key mapping at once; no input is read.
	 */
	private ButtonEditSelectD menu_snake_cancel_all_key_map;

	private Button menu_snake_led_on;

	private Button menu_snake_led_off;

	private Button menu_snake_query_status;

	private TextView menu_snake_text_status;

	/**
	 * Slot number for the ship test. It is parsed only after isDigital accepts it; otherwise a
	 * toast is shown.
	 */
	private EditText menu_snake_ship_slotno;

	private Button menu_snake_ship;

	private EditText menu_snake_query_slotno;

	private Button menu_snake_query_slotno_goods;

	private Button menu_snake_query_temp;

	private TextView menu_snake_text_temp;
	
	/**
	 * Labels "1" to "36" offered in the multi-choice slot picker of the key-map editor.
	 */
	private static final String[] SLOT_NO = {"1","2","3","4","5","6","7","8","9","10","11","12",
					"13","14","15","16","17","18","19","20","21","22","23","24","25","26","27"
					,"28","29","30","31","32","33","34","35","36"};

	/**
	 * Labels "1" to "20" followed by "22" to "24"; there is no "21". These are the choices of the
	 * left_cargo slot picker.
	 */
	private static final  String[] LEFT_CARGOS = {"1","2","3","4","5","6","7","8","9","10","11","12",
					"13","14","15","16","17","18","19","20","22","23","24"};

	/**
	 * Labels "15" to "20" followed by "22" to "28".
	 */
	private static final String[] RIGHR_CARGOS = {"15","16","17","18","19","20","22","23","24","25","26","27","28"};

	/**
	 * Editor whose confirmed value is stored as the left room's maximum slot number; its hint
	 * shows the current stored value.
	 */
	private ButtonEditSelectD left_cargo;

	/**
	 * Shipping dialogs for event 338. Each is created on first use, reused afterwards and released
	 * with deInit in onDestroy.
	 */
	private OutDialog  m_OutDialog                 = null;
	private LoadingDialog m_LoadingDialog          = null;

	private RadioButton menu_snake_left_cool; // 制冷

	private RadioButton menu_snake_left_heat; // 制热

	private RadioButton menu_snake_left_none; // 无

	/**
	 * Left target temperature. It is filled from the board's config, or set to "NONE" when the
	 * config returns -1, and must pass isDigital before the cool/heat set request is sent.
	 */
	private EditText menu_snake_left_target_temp;

	private RadioButton menu_snake_right_cool; // 制冷

	private RadioButton menu_snake_right_heat; // 制热

	private RadioButton menu_snake_right_none; // 无

	private EditText menu_snake_right_target_temp;
	
	/**
	 * Sends the left and right mode codes together with both target temperatures in a single
	 * request.
	 */
	private Button menu_snake_cool_heat_set;

	/**
	 * First of the nine cool/heat parameter fields. They start empty, and all nine must pass
	 * isDigital for the parameter request to be sent.
	 */
	private EditText menu_snake_left_temp_diff;

	private EditText menu_snake_right_temp_diff;

	private EditText menu_snake_start_delay_time;

	private EditText menu_snake_work_time;

	private EditText menu_snake_rest_time;

	private EditText menu_snake_left_heat_start_delay_time;

	private EditText menu_snake_right_heat_start_delay_time;

	private EditText menu_snake_left_refri_time;

	private EditText menu_snake_right_refri_time;

	private Button menu_snake_cool_heat_pram_set;

	private Button menu_snake_sold_last;

	private Button menu_snake_sold_last_not;

	/**
	 * Left and right sensitivity inputs, parsed with Integer.parseInt when setsensit_but is
	 * pressed.
	 */
	private EditText setsensit_et_left; // 设置灵敏度
	private EditText setsensit_et_right;
	private Button setsensit_but; // 设置灵敏度按钮
	private Button readsensor_but; // 读取灵敏度按钮
	private Button cleansensor_but; // 清除编镜状态按钮

	/**
	 * Holds the sensor controls. It is visible only when the saved debug type equals
	 * DEBUG_TYPE[0].
	 */
	private LinearLayout sensor_layout;

	private TextView readsensor_tv; // 显示灵敏度信息
	
	private Button readDropStatusBtn;

	private TextView read_drop_status_tv;

	/**
	 * Index last tapped in the single-choice dialog. It is shared by every such dialog and reset
	 * to 0 each time one opens.
	 */
	private int singleitem = 0;

	/**
	 * Each listener is created once per activity and attached to many widgets, so each one must
	 * tell its sources apart by view id or event type.
	 */
	private MenuSetTitleBarListener         m_TitleBarListener                   = new MenuSetTitleBarListener();
	private ButtonCheckedChangeListener     m_ButtonCheckedChangeListener        = new ButtonCheckedChangeListener();
	private ButtonEditClickListener         m_ButtonEditClickListener            = new ButtonEditClickListener();
	private SwitchButtonListener            m_SwitchButtonListener               = new SwitchButtonListener();
	private ButtonClickLister               m_ButtonClickLister                  = new ButtonClickLister();  //Button点击监听比较多，抽取出来
	/**
	 * Receives board events. It is registered in onResume and removed in onPause, so replies that
	 * arrive while the screen is paused are not shown here.
	 */
	private VendListener 					m_vendListener						 = new VendListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait when the saved orientation equals the first SCREEN_ORIENTATION entry; any other
		// value gives landscape.
		if(TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0]))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The layout must be set before initView, since initView finds every widget with
		// findViewById.
		this.setContentView(R.layout.background_menu_settings_layout_snake);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "MenuSettingsSnakeActivity onCreate()");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with unregisterListener in onPause; registering on every resume keeps exactly one
		// active registration while the screen is visible.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
		// 是否有掉货检测
		if (!TcnBoardIF.getInstance().isHasDropSensorCheck())
		{
			if (menu_snake_light_check != null)
			{
				menu_snake_light_check.setVisibility(View.GONE);
			}
		}

		//隐藏和现实弹窗
		AppHelper.showAppHelper(MenuSettingsSnakeActivity.this,"http://help.vendor.example/#/help/Mach?t="+TcnUtility.setMIdTypes()+"&m=设置工具");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	@Override
	protected void onDestroy() {
		// Detaches listeners and drops widget references. The radio buttons are dereferenced
		// without null checks, so they rely on initView having found them.
		if (m_Titlebar != null)
		{
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}
		if (menu_snake_light_check != null)
		{
			menu_snake_light_check.removeButtonListener();
			menu_snake_light_check = null;
		}
		if (menu_snake_query_status != null)
		{
			menu_snake_query_status.setOnClickListener(null);
			menu_snake_query_status = null;
		}
		menu_snake_text_status = null;
		menu_snake_ship_slotno = null;
		if (menu_snake_ship != null)
		{
			menu_snake_ship.setOnClickListener(null);
			menu_snake_ship = null;
		}
		menu_snake_query_slotno = null;
		if (menu_snake_query_slotno_goods != null)
		{
			menu_snake_query_slotno_goods.setOnClickListener(null);
			menu_snake_query_slotno_goods = null;
		}
		if (menu_snake_query_temp != null)
		{
			menu_snake_query_temp.setOnClickListener(null);
			menu_snake_query_temp = null;
		}
		menu_snake_text_temp = null;
		if (menu_snake_led_on != null)
		{
			menu_snake_led_on.setOnClickListener(null);
			menu_snake_led_on = null;
		}
		if (menu_snake_led_off != null)
		{
			menu_snake_led_off.setOnClickListener(null);
			menu_snake_led_off = null;
		}
		if (m_OutDialog != null)
		{
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
		if (m_LoadingDialog != null)
		{
			m_LoadingDialog.deInit();
			m_LoadingDialog = null;
		}
		menu_snake_left_target_temp = null;
		menu_snake_left_cool.setOnCheckedChangeListener(null);
		menu_snake_left_heat.setOnCheckedChangeListener(null);
		menu_snake_left_none.setOnCheckedChangeListener(null);
		menu_snake_right_target_temp = null;
		menu_snake_right_cool.setOnCheckedChangeListener(null);
		menu_snake_right_heat.setOnCheckedChangeListener(null);
		menu_snake_right_none.setOnCheckedChangeListener(null);
		menu_snake_left_temp_diff = null;
		menu_snake_right_temp_diff = null;
		menu_snake_start_delay_time = null;
		menu_snake_work_time = null;
		menu_snake_rest_time = null;
		menu_snake_left_heat_start_delay_time = null;
		menu_snake_right_heat_start_delay_time = null;
		menu_snake_left_refri_time = null;
		menu_snake_right_refri_time = null;
		if (menu_snake_cool_heat_pram_set != null)
		{
			menu_snake_cool_heat_pram_set.setOnClickListener(null);
			menu_snake_cool_heat_pram_set = null;
		}
		if (menu_snake_sold_last != null)
		{
			menu_snake_sold_last.setOnClickListener(null);
			menu_snake_sold_last = null;
		}
		if (menu_snake_sold_last_not != null)
		{
			menu_snake_sold_last_not.setOnClickListener(null);
			menu_snake_sold_last_not = null;
		}
		if(menu_snake_set_key_map != null){
			menu_snake_set_key_map.setButtonListener(null);
			menu_snake_set_key_map = null;
		}
		if(menu_snake_cancel_key_map != null){
			menu_snake_cancel_key_map.setButtonListener(null);
			menu_snake_cancel_key_map = null;
		}
		if(menu_snake_cancel_all_key_map != null){
			menu_snake_cancel_all_key_map.setButtonListener(null);
			menu_snake_cancel_all_key_map = null;
		}
		if(left_cargo != null){
			left_cargo.setButtonListener(null);
			left_cargo = null;
		}
		if (setsensit_but != null) {
			setsensit_but.setOnClickListener(null);
			setsensit_but = null;
		}
		if (readsensor_but != null) {
			readsensor_but.setOnClickListener(null);
			readsensor_but = null;
		}
		// Listener fields are cleared after every widget that used them has been detached.
		m_TitleBarListener                   = null;
		m_ButtonCheckedChangeListener        = null;
		m_ButtonEditClickListener            = null;
		m_ButtonClickLister                  = null;
		m_vendListener						 = null;
		// The superclass teardown runs last, after local cleanup.
		super.onDestroy();
	}

	/**
	 * 初始化界面
	 */

	private void initView() {

		// The title bar uses button type 2; its listener closes the screen when it reports type 1.
		m_Titlebar = findViewById(R.id.menu_setttings_titlebar);
		if(m_Titlebar != null){
			m_Titlebar.setButtonType(2);

			m_Titlebar.setButtonName(R.string.background_menu_settings);
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}

		menu_snake_light_check = findViewById(R.id.menu_snake_light_check);
		if(menu_snake_light_check != null){
			menu_snake_light_check.setButtonName(R.string.background_menu_drop_sensor_whole);
			menu_snake_light_check.setButtonListener(m_SwitchButtonListener);
			menu_snake_light_check.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
			// Shows the persisted drop-sensor setting so that the switch matches the stored value.
			menu_snake_light_check.setSwitchState(TcnShareUseData.getInstance().isDropSensorCheck());
			TcnBoardIF.getInstance().LoggerInfo(TAG, "状态：= " + TcnShareUseData.getInstance().isDropSensorCheck());
		}
		sensor_layout = findViewById(R.id.sensor_layout);

		// The sensor and drop-status buttons are used without null checks, so the layout must
		// contain them.
		setsensit_but = findViewById(R.id.setsensit_but);
		setsensit_but.setOnClickListener(m_ButtonClickLister);
		setsensit_but.setBackgroundResource(R.drawable.ui_base_btn_selector);
		setsensit_but.setTextColor(Color.parseColor("#ffffff"));

		readsensor_but = findViewById(R.id.readsensor_but);
		readsensor_but.setOnClickListener(m_ButtonClickLister);
		readsensor_but.setBackgroundResource(R.drawable.ui_base_btn_selector);
		readsensor_but.setTextColor(Color.parseColor("#ffffff"));

		cleansensor_but = findViewById(R.id.cleansensor_but);
		cleansensor_but.setOnClickListener(m_ButtonClickLister);
		cleansensor_but.setBackgroundResource(R.drawable.ui_base_btn_selector);
		cleansensor_but.setTextColor(Color.parseColor("#ffffff"));

		readDropStatusBtn = findViewById(R.id.read_drop_status_but);
		readDropStatusBtn.setOnClickListener(m_ButtonClickLister);
		readDropStatusBtn.setBackgroundResource(R.drawable.ui_base_btn_selector);
		readDropStatusBtn.setTextColor(Color.parseColor("#ffffff"));

		read_drop_status_tv = findViewById(R.id.read_drop_status_tv);
		setsensit_et_left = findViewById(R.id.setsensit_et_left);
		setsensit_et_right = findViewById(R.id.setsensit_et_right);
		readsensor_tv = findViewById(R.id.readsensor_tv);
		// The sensor tools are shown only in the first debug type; in every other case the whole
		// sensor_layout is hidden.
		if (TcnConstant.DEBUG_TYPE[0].equals(TcnShareUseData.getInstance().getDebugType())) {
			TcnBoardIF.getInstance().LoggerInfo(TAG, "显示");
			sensor_layout.setVisibility(View.VISIBLE);
		} else {
			TcnBoardIF.getInstance().LoggerInfo(TAG, "BU显示");
			sensor_layout.setVisibility(View.GONE);
		}

		// Every plain Button gets the same click listener, background selector and white text; the
		// listener branches on the view id.
		menu_snake_query_status = (Button) findViewById(R.id.menu_snake_query_status);
		menu_snake_query_status.setOnClickListener(m_ButtonClickLister);
		menu_snake_query_status.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_query_status.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_text_status = (TextView) findViewById(R.id.menu_snake_text_status);

		menu_snake_ship_slotno = (EditText) findViewById(R.id.menu_snake_ship_slotno);

		menu_snake_ship = (Button) findViewById(R.id.menu_snake_ship);
		menu_snake_ship.setOnClickListener(m_ButtonClickLister);
		menu_snake_ship.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_ship.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_query_slotno = (EditText) findViewById(R.id.menu_snake_query_slotno);

		menu_snake_query_slotno_goods = (Button) findViewById(R.id.menu_snake_query_slotno_goods);
		menu_snake_query_slotno_goods.setOnClickListener(m_ButtonClickLister);
		menu_snake_query_slotno_goods.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_query_slotno_goods.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_text_temp = (TextView) findViewById(R.id.menu_snake_text_temp);

		menu_snake_query_temp = (Button) findViewById(R.id.menu_snake_query_temp);

		menu_snake_query_temp.setOnClickListener(m_ButtonClickLister);
		menu_snake_query_temp.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_query_temp.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_led_on = (Button) findViewById(R.id.menu_snake_led_on);
		menu_snake_led_on.setOnClickListener(m_ButtonClickLister);
		menu_snake_led_on.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_led_on.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_led_off = (Button) findViewById(R.id.menu_snake_led_off);
		menu_snake_led_off.setOnClickListener(m_ButtonClickLister);
		menu_snake_led_off.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_led_off.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_left_target_temp = (EditText) findViewById(R.id.menu_snake_left_target_temp);
		menu_snake_left_cool = (RadioButton) findViewById(R.id.menu_snake_left_cool);
		menu_snake_left_cool.setOnCheckedChangeListener(m_ButtonCheckedChangeListener);
		menu_snake_left_heat = (RadioButton) findViewById(R.id.menu_snake_left_heat);
		menu_snake_left_heat.setOnCheckedChangeListener(m_ButtonCheckedChangeListener);
		menu_snake_left_none = (RadioButton) findViewById(R.id.menu_snake_left_none);
		menu_snake_left_none.setOnCheckedChangeListener(m_ButtonCheckedChangeListener);

		menu_snake_right_target_temp = (EditText) findViewById(R.id.menu_snake_right_target_temp);
		menu_snake_right_cool = (RadioButton) findViewById(R.id.menu_snake_right_cool);
		menu_snake_right_cool.setOnCheckedChangeListener(m_ButtonCheckedChangeListener);
		menu_snake_right_heat = (RadioButton) findViewById(R.id.menu_snake_right_heat);
		menu_snake_right_heat.setOnCheckedChangeListener(m_ButtonCheckedChangeListener);
		menu_snake_right_none = (RadioButton) findViewById(R.id.menu_snake_right_none);
		menu_snake_right_none.setOnCheckedChangeListener(m_ButtonCheckedChangeListener);
		
		menu_snake_cool_heat_set = (Button) findViewById(R.id.menu_snake_cool_heat_set);
		menu_snake_cool_heat_set.setOnClickListener(m_ButtonClickLister);
		menu_snake_cool_heat_set.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_cool_heat_set.setTextColor(Color.parseColor("#ffffff"));

		// 查询左右柜的制冷制热模式
		int iLeftMode = TcnBoardIF.getInstance().getConfigHeatCoolModeLeft();

		if (iLeftMode == 0x48) {
			if (menu_snake_left_heat != null) {
				menu_snake_left_heat.setChecked(true);
			}
		} else if (iLeftMode == 0x52) {
			if (menu_snake_left_cool != null) {
				menu_snake_left_cool.setChecked(true);
			}
		} else {
			if (menu_snake_left_none != null) {
				menu_snake_left_none.setChecked(true);
			}
		}

		// A stored value of -1 is shown as "NONE"; any other integer is shown as its decimal text.
		if (menu_snake_left_target_temp != null) {
			int iTempLeft = TcnBoardIF.getInstance().getConfigTempSetLeft();
			if (-1 == iTempLeft) {
				menu_snake_left_target_temp.setText("NONE");
			} else {
				menu_snake_left_target_temp.setText(String.valueOf(iTempLeft));
			}
		}

		// Same mapping as the left side: 0x48 is heat, 0x52 is cool, and anything else is none.
		int iRightMode = TcnBoardIF.getInstance().getConfigHeatCoolModeRight();
		if (iRightMode == 0x48) {
			if (menu_snake_right_heat != null) {
				menu_snake_right_heat.setChecked(true);
			}
		} else if (iRightMode == 0x52) {
			if (menu_snake_right_cool != null) {
				menu_snake_right_cool.setChecked(true);
			}
		} else {
			if (menu_snake_right_none != null) {
				menu_snake_right_none.setChecked(true);
			}
		}

		if (menu_snake_right_target_temp != null) {
			int iTempLeft = TcnBoardIF.getInstance().getConfigTempSetRight();
			if (-1 == iTempLeft) {
				menu_snake_right_target_temp.setText("NONE");
			} else {
				menu_snake_right_target_temp.setText(String.valueOf(iTempLeft));
			}
		}

		// None of the nine parameter fields is read back from the board, so each one opens blank.
		menu_snake_left_temp_diff = (EditText) findViewById(R.id.menu_snake_left_temp_diff);

		menu_snake_right_temp_diff = (EditText) findViewById(R.id.menu_snake_right_temp_diff);

		menu_snake_start_delay_time = (EditText) findViewById(R.id.menu_snake_start_delay_time);

		menu_snake_work_time = (EditText) findViewById(R.id.menu_snake_work_time);

		menu_snake_rest_time = (EditText) findViewById(R.id.menu_snake_rest_time);

		menu_snake_left_heat_start_delay_time = (EditText) findViewById(R.id.menu_snake_left_heat_start_delay_time);

		menu_snake_right_heat_start_delay_time = (EditText) findViewById(R.id.menu_snake_right_heat_start_delay_time);

		menu_snake_left_refri_time = (EditText) findViewById(R.id.menu_snake_left_refri_time);

		menu_snake_right_refri_time = (EditText) findViewById(R.id.menu_snake_right_refri_time);

		menu_snake_cool_heat_pram_set = (Button) findViewById(R.id.menu_snake_cool_heat_pram_set);
		menu_snake_cool_heat_pram_set.setOnClickListener(m_ButtonClickLister);
		menu_snake_cool_heat_pram_set.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_cool_heat_pram_set.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_sold_last = (Button) findViewById(R.id.menu_snake_sold_last);
		menu_snake_sold_last.setOnClickListener(m_ButtonClickLister);
		menu_snake_sold_last.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_sold_last.setTextColor(Color.parseColor("#ffffff"));

		menu_snake_sold_last_not = (Button) findViewById(R.id.menu_snake_sold_last_not);
		menu_snake_sold_last_not.setOnClickListener(m_ButtonClickLister);
		menu_snake_sold_last_not.setBackgroundResource(R.drawable.ui_base_btn_selector);
		menu_snake_sold_last_not.setTextColor(Color.parseColor("#ffffff"));

		// Type 6 is passed to the widget; the text sizes come from getFitScreenSize so they scale
		// with the screen.
		menu_snake_set_key_map = (ButtonEditSelectD)findViewById(R.id.menu_snake_set_key_map);
		if(menu_snake_set_key_map != null){
			menu_snake_set_key_map.setButtonType(6);
			menu_snake_set_key_map.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_snake_set_key_map.setButtonName(getString(R.string.background_snake_set_key_map));
			menu_snake_set_key_map.setButtonQueryText(getString(R.string.background_drive_set));
			menu_snake_set_key_map.setButtonQueryTextColor("#ffffff");
			menu_snake_set_key_map.setButtonDisplayTextColor("#4e5d72");
			menu_snake_set_key_map.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_snake_set_key_map.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_snake_set_key_map.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_snake_set_key_map.setButtonListener(m_ButtonEditClickListener);
		}

		menu_snake_cancel_key_map = (ButtonEditSelectD)findViewById(R.id.menu_snake_cancel_key_map);
		if(menu_snake_cancel_key_map != null){
			menu_snake_cancel_key_map.setButtonType(5);
			menu_snake_cancel_key_map.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_snake_cancel_key_map.setButtonName(getString(R.string.background_snake_cancel_key_map));
			menu_snake_cancel_key_map.setButtonQueryText(getString(R.string.background_drive_set));
			menu_snake_cancel_key_map.setButtonQueryTextColor("#ffffff");
			menu_snake_cancel_key_map.setButtonDisplayTextColor("#4e5d72");
			menu_snake_cancel_key_map.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_snake_cancel_key_map.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_snake_cancel_key_map.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_snake_cancel_key_map.setButtonListener(m_ButtonEditClickListener);
		}

		menu_snake_cancel_all_key_map = (ButtonEditSelectD)findViewById(R.id.menu_snake_cancel_all_key_map);
		if(menu_snake_cancel_all_key_map != null){
			menu_snake_cancel_all_key_map.setButtonType(2);
			menu_snake_cancel_all_key_map.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_snake_cancel_all_key_map.setButtonName(getString(R.string.background_snake_cancel_all_key_map));
			menu_snake_cancel_all_key_map.setButtonQueryText(getString(R.string.background_backgroound_cancel));
			menu_snake_cancel_all_key_map.setButtonQueryTextColor("#ffffff");
			menu_snake_cancel_all_key_map.setButtonDisplayTextColor("#4e5d72");
			menu_snake_cancel_all_key_map.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_snake_cancel_all_key_map.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_snake_cancel_all_key_map.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_snake_cancel_all_key_map.setButtonListener(m_ButtonEditClickListener);
		}

		left_cargo = (ButtonEditSelectD)findViewById(R.id.left_cargo);
		if(left_cargo != null){
			left_cargo.setButtonType(5);
			left_cargo.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			left_cargo.setButtonName(getString(R.string.background_left_cargo));
			left_cargo.setButtonQueryText(getString(R.string.background_drive_set));
			left_cargo.setButtonQueryTextColor("#ffffff");
			left_cargo.setButtonDisplayTextColor("#4e5d72");
			left_cargo.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			left_cargo.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			left_cargo.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			// Hint text is the board's current left-room maximum slot number, converted with
			// string concatenation.
			left_cargo.setButtonEditHintT(TcnBoardIF.getInstance().getRoomLeftMaxSlotNo()  + "");
			left_cargo.setButtonListener(m_ButtonEditClickListener);
		}
		// Under data types 40, 41 and 42 the three key-map editors are hidden, while left_cargo
		// stays visible. These calls assume that the editors were found.
		String StrDataEx = TcnShareUseData.getInstance().getTcnDataType();
		if (StrDataEx.equals(TcnConstant.DATA_TYPE[40]) || StrDataEx.equals(TcnConstant.DATA_TYPE[41]) || StrDataEx.equals(TcnConstant.DATA_TYPE[42])) {
			//这些数据类型下隐藏按键映射相关设置
			menu_snake_set_key_map.setVisibility(View.GONE);
			menu_snake_cancel_key_map.setVisibility(View.GONE);
			menu_snake_cancel_all_key_map.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a single-choice dialog over items. iIndex is the position of iNumber in items, used
	 * for preselection; it stays -1, meaning nothing checked, when iNumber is null, empty or
	 * absent. Every caller here passes "", so nothing is preselected.
	 */
	private void showSelectDialog(int iWhichItem, String DialogTitle, final EditText MyEditText, String iNumber, final String[] items)
	{
		if (items == null) {
			return;
		}
		int iIndex = -1;
		if (iNumber != null && iNumber.length() > 0) {
			for (int iLop = 0; iLop < items.length; iLop++) {
				if (items[iLop].equals(iNumber)) {
					iIndex = iLop;
					break;
				}
			}
		}

		// Reset before showing, so confirming without any tap writes items[0] into the target
		// field.
		singleitem = 0;
		AlertDialog.Builder MyCheckDialog = new AlertDialog.Builder(MenuSettingsSnakeActivity.this);
		MyCheckDialog.setTitle(DialogTitle);

		MyCheckDialog.setSingleChoiceItems(items, iIndex, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Only records the tapped position; the field changes when the positive button is
				// pressed.
				singleitem = which;

			}
		});

		MyCheckDialog.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// Writes the chosen label into the editor field that the later confirm click
				// reads.
				MyEditText.setText(items[singleitem]);

			}
		});

		MyCheckDialog.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});

		MyCheckDialog.show();
	}

	/**
	 * 多选选择对话框
	 */
	private void showMultiDialog(int iWhichItem, String DialogTitle, final EditText MyEditText, String iNumber, final String[] items)
	{
		if (items == null) {
			return;
		}

		final boolean[] bCheckData = new boolean[items.length];

		final List<String> ChooseItem = new ArrayList<String>();

		AlertDialog.Builder MyMultiCheckDialog = new AlertDialog.Builder(MenuSettingsSnakeActivity.this);
		MyMultiCheckDialog.setTitle(DialogTitle);
		MyMultiCheckDialog.setMultiChoiceItems(items, bCheckData, new DialogInterface.OnMultiChoiceClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int i, boolean b) {
				
				TcnBoardIF.getInstance().LoggerInfo(TAG, "setMultiChoiceItems i: " + i + " b: " + b);
				
				// A check adds the label and an uncheck removes it. remove(Object) drops the first
				// equal string, and the indexOf guard skips labels that are not in the list.
				if (b)
				{
					ChooseItem.add(items[i]);
				}
				else
				{
					if (ChooseItem.indexOf(items[i]) >= 0)
					{
						ChooseItem.remove(items[i]);
					}
				}
				
			}
		});

		MyMultiCheckDialog.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// Sorts the labels as strings, not as numbers: picks "3", "12" and "5" become
				// "12", "3", "5".
				if (ChooseItem.size() > 1)
				{
					Collections.sort(ChooseItem);
				}

				// Joins the labels with "~", following each one with a separator, so the example
				// gives "12~3~5~" before trimming.
				StringBuffer mStringBuffer = new StringBuffer();

				for (String str : ChooseItem)
				{
					mStringBuffer.append(str);
					mStringBuffer.append("~");
				}
				
				// Removes the trailing "~", giving "12~3~5". With a single pick "5~" becomes "5".
				// With no picks the buffer is empty and the field is cleared.
				if (mStringBuffer.length() > 1)
				{
					mStringBuffer.delete(mStringBuffer.length() - 1, mStringBuffer.length());
				}
				
				TcnBoardIF.getInstance().LoggerInfo(TAG, "setMultiChoiceItems mStringBuffer: " + mStringBuffer.toString());

				MyEditText.setText(mStringBuffer.toString());

			}
		});

		MyMultiCheckDialog.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});

		MyMultiCheckDialog.show();
	}

	/**
	 * 标题栏菜单监听事件
	 */

	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener{

		@Override
		public void onClick(View v, int type) {
			// Only type 1 closes the screen; other title bar events are ignored.
			if (1 == type) {
				MenuSettingsSnakeActivity.this.finish();
			}
		}

	}

	/**
	 * 单选按钮点击事件
	 */
	private class ButtonCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Both branches are empty; the selected mode is read from the radios only when
			// menu_snake_cool_heat_set is pressed.
			int iId = buttonView.getId();
			if (R.id.menu_snake_left_cool == iId || R.id.menu_snake_left_heat == iId || R.id.menu_snake_left_none == iId)
			{

			}
			else if (R.id.menu_snake_right_cool == iId || R.id.menu_snake_right_heat == iId || R.id.menu_snake_right_none == iId)
			{

			}

		}

	}
	
	/**
	 * 开关按钮事件监听
	 */
	private class SwitchButtonListener implements ButtonSwitch.ButtonListener{

		@Override
		public void onSwitched(View v, boolean isSwitchOn) {
			int iId = v.getId();
			// Persists the new state at once; the switch itself holds no other state.
			if (R.id.menu_snake_light_check == iId)
			{
				TcnBoardIF.getInstance().LoggerInfo(TAG,"获取掉货检测开关");
				TcnShareUseData.getInstance().setDropSensorCheck(isSwitchOn);
			}

		}
	}

	/**
	 * Button 点击事件
	 */
	private class ButtonClickLister implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int iId = v.getId();
			// Branches on view id to a single TcnBoardIF request; most branches check input first
			// and show a toast when it fails.
			if (R.id.menu_snake_query_status == iId)
			{
				TcnBoardIF.getInstance().reqQueryStatusSnake();
			}
			else if (R.id.menu_snake_ship == iId)
			{
				// The same slot number is passed as both arguments of the ship test request.
				String strSlotNo = menu_snake_ship_slotno.getText().toString();
				if (TcnBoardIF.getInstance().isDigital(strSlotNo))
				{
					TcnBoardIF.getInstance().reqWriteDataShipTest(Integer.valueOf(strSlotNo), Integer.valueOf(strSlotNo));
				}
				else
				{
					TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, "数据不合法");
				}
			}
			else if (R.id.menu_snake_query_slotno_goods == iId)
			{
				String strSlotNo = menu_snake_query_slotno.getText().toString();
				if (TcnBoardIF.getInstance().isDigital(strSlotNo))
				{
					// Asks whether the slot holds goods; the answer arrives as event 523.
					TcnBoardIF.getInstance().reqQueryHaveGoods(Integer.valueOf(strSlotNo));
				}
				else
				{
					TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, "数据不合法");
				}
			}
			else if (R.id.menu_snake_query_temp == iId)
			{
                //读取总体温度
				TcnBoardIF.getInstance().reqReadSnakeTemp();
			}
			else if (R.id.menu_snake_led_on == iId)
			{
				TcnBoardIF.getInstance().reqLEDOn();
			}
			else if (R.id.menu_snake_led_off== iId)
			{

				TcnBoardIF.getInstance().reqLEDOff();
			}
			else if (R.id.menu_snake_cool_heat_set == iId)
			{
				// Mode codes: cool gives 0x52, heat gives 0x48 and none gives 0x4E. The value
				// stays -1 if no left radio is checked.
				int Left = -1;
				if (menu_snake_left_cool.isChecked())
				{
					Left = 0x52;
				}
				else if (menu_snake_left_heat.isChecked())
				{
					Left = 0x48;
				}
				else if (menu_snake_left_none.isChecked())
				{
					Left = 0x4E;
				}

				// Same coding for the right side, again -1 when no radio is checked.
				int Right = -1;
				if (menu_snake_right_cool.isChecked())
				{
					Right = 0x52;
				}
				else if (menu_snake_right_heat.isChecked())
				{
					Right = 0x48;
				}
				else if (menu_snake_right_none.isChecked())
				{
					Right = 0x4E;
				}

				String strLeftTarget = menu_snake_left_target_temp.getText().toString();
				String strRightTarget = menu_snake_right_target_temp.getText().toString();
				// Both targets must pass isDigital; a field still showing "NONE" must be replaced
				// with a number before this request is sent.
				if (TcnBoardIF.getInstance().isDigital(strLeftTarget) && TcnBoardIF.getInstance().isDigital(strRightTarget))
				{
					TcnBoardIF.getInstance().reqSetHeatCoolMode(Left, Integer.valueOf(strLeftTarget), Right, Integer.valueOf(strRightTarget));
				}
				else
				{
					TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, "请填写左柜和右柜目标温度！");
				}
			}
			else if (R.id.menu_snake_cool_heat_pram_set == iId)
			{
				String strLeftTempDiff = menu_snake_left_temp_diff.getText().toString();
				String strRightTempDiff = menu_snake_right_temp_diff.getText().toString();
				String strStartDelayTime = menu_snake_start_delay_time.getText().toString();
				String strWorkTime = menu_snake_work_time.getText().toString();
				String strRestTime = menu_snake_rest_time.getText().toString();
				String strLeftHeatStartDelayTime = menu_snake_left_heat_start_delay_time.getText().toString();
				String strRightHeatStartDelayTime = menu_snake_right_heat_start_delay_time.getText().toString();
				String strLeftRefriTime = menu_snake_left_refri_time.getText().toString();
				String strRightRefriTime = menu_snake_right_refri_time.getText().toString();
				// Every one of the nine fields must pass isDigital. If any fails, nothing is sent
				// and no toast is shown.
				if (TcnBoardIF.getInstance().isDigital(strLeftTempDiff) && TcnBoardIF.getInstance().isDigital(strRightTempDiff)
						&& TcnBoardIF.getInstance().isDigital(strStartDelayTime) && TcnBoardIF.getInstance().isDigital(strWorkTime)
						&& TcnBoardIF.getInstance().isDigital(strRestTime) && TcnBoardIF.getInstance().isDigital(strLeftHeatStartDelayTime)
						&& TcnBoardIF.getInstance().isDigital(strRightHeatStartDelayTime) && TcnBoardIF.getInstance().isDigital(strLeftRefriTime)
						&& TcnBoardIF.getInstance().isDigital(strRightRefriTime))
				{
					TcnBoardIF.getInstance().reqSetSetCoolHeatParams(Integer.valueOf(strLeftTempDiff), Integer.valueOf(strRightTempDiff), Integer.valueOf(strStartDelayTime),
							Integer.valueOf(strWorkTime), Integer.valueOf(strRestTime), Integer.valueOf(strLeftHeatStartDelayTime), Integer.valueOf(strRightHeatStartDelayTime),
							Integer.valueOf(strLeftRefriTime), Integer.valueOf(strRightRefriTime));
				}
			}
			else if (R.id.menu_snake_sold_last == iId)
			{
				TcnBoardIF.getInstance().reqSellLastOne();
			}
			else if (R.id.menu_snake_sold_last_not == iId)
			{
				TcnBoardIF.getInstance().reqNotSellLastOne();
			}else if (R.id.setsensit_but == iId){
				String setsensitstrLeft = setsensit_et_left.getText().toString();
				String setsensitstrRight = setsensit_et_right.getText().toString();
				TcnBoardIF.getInstance().LoggerDebug(TAG, "设置传感器灵敏度 setsensitstrLeft=" + setsensitstrLeft);
				// If either field is empty nothing happens. Text that parseInt rejects, such as
				// "-" or a value beyond int range, shows the invalid-data toast; the result
				// arrives as event 1387.
				if (!setsensitstrLeft.equals("") && !setsensitstrRight.equals("")) {
					try {
						TcnBoardIF.getInstance().reqSetSensit(Integer.parseInt(setsensitstrLeft), Integer.parseInt(setsensitstrRight));
					} catch (NumberFormatException e) {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, "数据不合法");
					}
				}
			}else if(R.id.readsensor_but == iId){
				TcnBoardIF.getInstance().LoggerDebug(TAG, "-读取传感器灵敏度-");
				// Cleared first so that a stale reading is not left on screen; event 1388 fills it
				// with the new values.
				if (readsensor_tv != null) {
					readsensor_tv.setText("");
				}
				TcnBoardIF.getInstance().reqReadDropSensor();
			}else if(R.id.cleansensor_but == iId){
				TcnBoardIF.getInstance().LoggerDebug(TAG, "-清除传感器灵敏度-");
				// Result arrives as event 1385 with a success or failure toast.
				TcnBoardIF.getInstance().reqCleanStatus();
			}else if (R.id.read_drop_status_but == iId){
				TcnBoardIF.getInstance().LoggerDebug(TAG,"-检测掉货-");
				// Cleared first; event 1386 writes the success or failure text.
				if(read_drop_status_tv != null){
					read_drop_status_tv.setText("");
				}
				TcnBoardIF.getInstance().reqReadDropStatus();
			}
		}

	}

	/**
	 * 设置后台键盘编号输入监听事件
	 */
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener{

		@Override
		public void onClick(View v, int type) {
			// Ignores a null view. The ids are tested with separate ifs, but they are distinct, so
			// at most one block runs.
			if(v == null){
				return;
			}
			final int iId = v.getId();
			if(R.id.menu_snake_set_key_map == iId){
				// Type 0 submits. The key must pass isDigital and the slot text must not be empty.
				// The slot text is passed raw, so a multi-pick such as "12~3~5" reaches
				// updateKeyMapSlotNo unchanged.
				if(type == 0){
					String strParamKey = menu_snake_set_key_map.getButtonEditText();//关键字
					if(!TcnBoardIF.getInstance().isDigital(strParamKey)){
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this,getString(R.string.background_snake_tips_key_err));
					}else{
						String strParamSecondSlotNo = menu_snake_set_key_map.getButtonEditTextSecond();//输入的货道号
						TcnBoardIF.getInstance().LoggerDebug(TAG,"strParamKey: "+strParamKey+" strParamSecondSlotNo: "+strParamSecondSlotNo);
						if(strParamSecondSlotNo == null || strParamSecondSlotNo.length() < 1){
							TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this,getString(R.string.background_snake_tips_input_slot_err));
						}else{
							TcnBoardIF.getInstance().updateKeyMapSlotNo(Integer.valueOf(strParamKey), strParamSecondSlotNo);
						}
					}

				}else if(3 == type){//按键选择 单选
					// Keys come from UIComBack; when the list is null or empty, a toast is shown
					// and no dialog opens.
					String[] strOnlyNumbers = UIComBack.getInstance().getMapKeyList();
					if(strOnlyNumbers == null || strOnlyNumbers.length <1){
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this,"没有找到按键！");
						return;
					}
					showSelectDialog(-1,getString(R.string.background_snake_please_choose),menu_snake_set_key_map.getButtonEdit(),"",strOnlyNumbers);
				}else if(4 == type){//请选择货道 多选
					// Multi-choice over SLOT_NO; the "~"-joined result goes into the second field
					// that type 0 later reads.
					showMultiDialog(-1,getString(R.string.background_snake_select_slotno),menu_snake_set_key_map.getButtonEditSecond(),"",SLOT_NO);
				}
			}
			if(R.id.left_cargo == iId){
				if(type == 0){
					// With digits, for example "20", the mapping for 20 is deleted and 20 is
					// stored as the left maximum. Otherwise the current stored maximum is deleted
					// and stored again.
					String strParamCargo = left_cargo.getButtonEditTextSecond();//输入的货道号
					if(TcnBoardIF.getInstance().isDigital(strParamCargo)){
						TcnBoardIF.getInstance().reqDeleteKeyMap(Integer.valueOf(strParamCargo));
						int iLeftMaxCargo = Integer.parseInt(strParamCargo);
						TcnBoardIF.getInstance().LoggerDebug(TAG,"LeftMaxCargo=:" + iLeftMaxCargo);
						TcnBoardIF.getInstance().setRoomLeftMaxSlotNo(iLeftMaxCargo);//设置左柜货道编号
					}else{
						int iLeftMaxCargo = TcnBoardIF.getInstance().getRoomLeftMaxSlotNo();//获取左柜货道编号
						TcnBoardIF.getInstance().reqDeleteKeyMap(Integer.valueOf(iLeftMaxCargo));
						TcnBoardIF.getInstance().LoggerDebug(TAG,"else--LeftMaxCargo=:"+iLeftMaxCargo);
						TcnBoardIF.getInstance().setRoomLeftMaxSlotNo(iLeftMaxCargo);
					}

				}else if(4 == type){//货道选择 单选
					// The dialog opens only when getCoilsKeyList returns entries; the dialog
					// itself lists LEFT_CARGOS.
					String[] strOnlyNumbers = UIComBack.getInstance().getCoilsKeyList();
					if(strOnlyNumbers == null || strOnlyNumbers.length < 1){
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this,"没有找到货道！");
						return;
					}
					showSelectDialog(-1,getString(R.string.background_snake_select_slotno),left_cargo.getButtonEditSecond(),"",LEFT_CARGOS);
				}
			}
			if(R.id.menu_snake_cancel_key_map == iId){
				if(type == 0){
					// The number comes from the second field; non-digit text shows the key-error
					// toast and sends nothing.
					String strSlotNo = menu_snake_cancel_key_map.getButtonEditTextSecond();
					if(TcnBoardIF.getInstance().isDigital(strSlotNo)){
						TcnBoardIF.getInstance().reqDeleteKeyMap(Integer.valueOf(strSlotNo));
					}else{
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this,getString(R.string.background_snake_tips_key_err));
					}
				}else if(4 == type){//按键选择 单选
					String[] strOnlyNumbers = UIComBack.getInstance().getMapKeyList();
					if(strOnlyNumbers == null || strOnlyNumbers.length <1){
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this,"没有找到按键！");
						return;
					}
					showSelectDialog(-1,getString(R.string.background_snake_please_choose),menu_snake_cancel_key_map.getButtonEditSecond(),"",strOnlyNumbers);
				}
			}
			if(R.id.menu_snake_cancel_all_key_map == iId) {
				// Type 0 deletes every key mapping with no confirmation step; other types are
				// ignored.
				if(type == 0){
					//取消所有设置的按键
					TcnBoardIF.getInstance().reqDeleteAllKeyMap();
				}
			}
		}
		
	}

	private class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// Branches on event id; ids not listed fall to default and are ignored.
			switch (cEventInfo.m_iEventID) {
				case 121: {
					// Event 121 acts only when m_lParam1 is positive. It puts the key into both
					// editors, then fills the slot field from m_lParam4 when m_lParam2 is 0, or
					// clears it and shows m_lParam4 as a toast otherwise.
					if (cEventInfo.m_lParam1 > 0) {
						menu_snake_set_key_map.setButtonText(String.valueOf(cEventInfo.m_lParam1));
						menu_snake_cancel_key_map.setButtonTextSecond(String.valueOf(cEventInfo.m_lParam1));
						if(cEventInfo.m_lParam2 == 0){
							menu_snake_set_key_map.setButtonTextSecond(cEventInfo.m_lParam4);//searchCoilValue
						}else{
							menu_snake_set_key_map.setButtonTextSecond("");//searchCoilValue
							TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this,cEventInfo.m_lParam4);
						}
					}
					break;
				}
				case 156: {
					// This branch calls show() on the returned toast, unlike the other getToast
					// calls here.
					TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_light_set_success), Toast.LENGTH_SHORT).show();
					break;
				}
				case 191: {
					// Temperature text from the reply to menu_snake_query_temp.
					menu_snake_text_temp.setText(cEventInfo.m_lParam4);
					break;
				}
				case 209: {
					TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, cEventInfo.m_lParam4);
					break;
				}
				// Shipping progress is chosen by m_lParam3: 1 shows the shipping dialog for slot
				// m_lParam1, 2 shows success, 3 shows failure, and other values do nothing. The
				// result dialogs are shown with setShowTime(3).
				case 338: {
					if (cEventInfo.m_lParam3 == 1) {
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(MenuSettingsSnakeActivity.this, String.valueOf(cEventInfo.m_lParam1), getString(R.string.background_notify_shipping));
						} else {
							m_OutDialog.setText(getString(R.string.background_notify_shipping));
						}
						m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam1));
						m_OutDialog.show();
					} else if (cEventInfo.m_lParam3 == 2) {
						if (m_OutDialog != null) {
							m_OutDialog.cancel();
						}
						// When reused, both texts are set again, since the same dialog may last
						// have shown the failure text.
						if (m_LoadingDialog == null) {
							m_LoadingDialog = new LoadingDialog(MenuSettingsSnakeActivity.this, getString(R.string.background_notify_shipment_success), getString(R.string.background_notify_receive_goods));
						} else {
							m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_success));
							m_LoadingDialog.setTitle(getString(R.string.background_notify_receive_goods));
						}
						m_LoadingDialog.setShowTime(3);
						m_LoadingDialog.show();

					} else if (cEventInfo.m_lParam3 == 3) {
						if (m_OutDialog != null) {
							m_OutDialog.cancel();
						}
						// A new dialog already gets the failure text, but the setters below run in
						// both cases so that a reused dialog is overwritten.
						if (m_LoadingDialog == null) {
							m_LoadingDialog = new LoadingDialog(MenuSettingsSnakeActivity.this, getString(R.string.background_notify_shipment_fail), getString(R.string.background_notify_contact_merchant));
						}
						m_LoadingDialog.setLoadText(getString(R.string.background_notify_shipment_fail));
						m_LoadingDialog.setTitle(getString(R.string.background_notify_contact_merchant));
						m_LoadingDialog.setShowTime(3);
						m_LoadingDialog.show();
					}
					break;
				}
				case 510: {
					// Shows the board's message text from m_lParam4 unchanged.
					TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, cEventInfo.m_lParam4);
					break;
				}
				// These ids share one outcome rule: m_lParam1 of 0 means success, and any other
				// value means failure. Event 523 is excluded and handled below.
				case 511:
				case 512:
				case 513:
				case 514:
				case 515:
				case 516:
				case 517:
				case 518:
				case 519:
				case 520:
				case 521:
				case 522:
				case 524:
				case 525: {
					if (cEventInfo.m_lParam1 == 0) {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_light_set_success));
					} else {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_light_set_fail));
					}
					break;
				}
				// Goods query reply: m_lParam2 of 1 means goods present, 3 means none, 2 means
				// slot error, and any other value shows nothing.
				case 523: {
					if (cEventInfo.m_lParam2 == 1) {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_snake_have_goods));
					} else if (cEventInfo.m_lParam2 == 3) {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_snake_have_no_goods));
					} else if (cEventInfo.m_lParam2 == 2) {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_snake_slotno_err));
					}
					break;
				}
				case 1385: {
					TcnBoardIF.getInstance().LoggerDebug(TAG,"清除状态m_lParam1=:1385");
					// Result of the clean-status request: 0 means success, and any other value
					// means failure.
					if (cEventInfo.m_lParam1 == 0) {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_tip_clear_success));
					} else {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_tip_clear_fail));
					}
					break;
				}
				case 1386: {
					TcnBoardIF.getInstance().LoggerDebug(TAG,"掉货状态m_lParam1=:1386");
					// Drop status: 0 shows one text and any other value shows the other. This
					// dereferences read_drop_status_tv directly.
					if (cEventInfo.m_lParam1 == 0) {
						read_drop_status_tv.setText(R.string.background_dhcg);
					} else {
						read_drop_status_tv.setText(R.string.background_dhsb);
					}
					break;
				}
				case 1387: {
					TcnBoardIF.getInstance().LoggerDebug(TAG, "设置灵敏度m_lParam1: " + cEventInfo.m_lParam1 + " m_lParam2: " + cEventInfo.m_lParam2 + " m_lParam3: " + cEventInfo.m_lParam3);
					// Result of reqSetSensit: 0 means success, and any other value means failure.
					if (cEventInfo.m_lParam1 == 0) {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_light_set_success));
					} else {
						TcnUtilityUI.getToast(MenuSettingsSnakeActivity.this, getString(R.string.background_light_set_fail));
					}
					break;
				}
				case 1388: {
					TcnBoardIF.getInstance().LoggerDebug(TAG, "获取灵敏度m_lParam1: " + cEventInfo.m_lParam1 + " m_lParam2: " + cEventInfo.m_lParam2);
					// Shows both sensitivity values joined by "|"; for example, 30 and 45 display
					// as "30|45".
					readsensor_tv.setText(cEventInfo.m_lParam1 + "|" + cEventInfo.m_lParam2);
					break;
				}
				default:
					break;
			}
		}
	}
}
