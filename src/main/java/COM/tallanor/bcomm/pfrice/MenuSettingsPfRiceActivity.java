/*
 * Builds a maintenance screen of ButtonEditSelectD rows for a board reached through the TcnBoardIF
 * singleton: querying a slot, querying and clearing faults, self-check, reset, setting slot motor
 * types singly or for all slots, and test mode. initView configures every row and attaches one
 * shared ButtonEditClickListener, which reads the row's input and either sends a request right
 * away or routes it through showSetConfirm; showSelectDialog fills a row's edit box with a cabinet
 * label in multi-group mode. Replies come back as VendEventInfo events to VendListener, which
 * writes each result into the row that asked for it. The listener is registered only between
 * onResume and onPause, so replies are shown only while the screen is resumed. m_OutDialog is a
 * shared progress dialog, created lazily when the first confirmed setting or reset is sent and
 * dismissed by the reply events for those commands.
 */
package com.tallanor.bcomm.pfrice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 背后台综合管理主界面
 * 
 */
public class MenuSettingsPfRiceActivity extends ActivityBase {
	private static final String TAG = "MenuSettingsPfRiceActivity";
	/**
	 * Index picked in the cabinet dialog of showSelectDialog; it is a field because the item
	 * listener writes it and the OK listener reads it. Each new dialog resets it to 0, so with no
	 * pre-selection and no tap, OK writes data[0].
	 */
	private int singleitem = 0;
	
	/**
	 * Local command codes for showSetConfirm: they pick which TcnBoardIF request its OK button
	 * sends, and CMD_SET_SLOTNO_DOUBLE also picks a different title; within this class they are
	 * only compared, so their values need only be distinct.
	 */
	private static final int CMD_SET_SLOTNO_SPRING = 32;
	private static final int CMD_SET_SLOTNO_BELTS = 33;
	private static final int CMD_SET_SLOTNO_ALL_SPRING = 34;
	private static final int CMD_SET_SLOTNO_ALL_BELT = 35;
	private static final int CMD_SET_SLOTNO_SINGLE = 36;
	private static final int CMD_SET_SLOTNO_DOUBLE = 37;
	private static final int CMD_SET_SLOTNO_ALL_SINGLE = 38;
	private static final int CMD_SET_TEST_MODE = 39;
	private Titlebar m_Titlebar = null; // 显示titlebar
	private ButtonEditSelectD menu_spr_query_slot = null; // 查询货道
	private ButtonEditSelectD menu_spr_clear_fault = null; // 清除故障
	private ButtonEditSelectD menu_spr_query_fault = null; // 查询故障
	private ButtonEditSelectD menu_spr_reset = null; // 复位
	private ButtonEditSelectD menu_spr_self_check = null; // 自检
	private ButtonEditSelectD menu_spr_set_slot_spring = null; // 设置弹簧货道
	private ButtonEditSelectD menu_spr_set_slot_belts = null; // 设置货道电机
	private ButtonEditSelectD menu_spr_set_slot_spring_all = null; // 弹簧设置一圈
	private ButtonEditSelectD menu_spr_set_slot_belts_all = null; // 电机设置一圈
	private ButtonEditSelectD menu_spr_set_single_slot = null; // 设置单货道
	private ButtonEditSelectD menu_spr_set_double_slot = null; // 设置双货道
	private ButtonEditSelectD menu_spr_set_single_slot_all = null; // 全部设置单货道
	private ButtonEditSelectD menu_spr_test_mode = null; // 进入或退出测试模式
	
	/**
	 * Built on the first confirmed set command or reset, then reused; reply events 345 and 350 to
	 * 356 dismiss it, while self-check and the query replies leave it alone.
	 */
	private OutDialog m_OutDialog = null;
	// TitleBar 监听器
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
	// IButtonSwitch的监听器
	private SwitchButtonListener m_SwitchButtonListener = new SwitchButtonListener();
	/**
	 * One instance serves every ButtonEditSelectD row; it dispatches on the clicked view's id, so
	 * a new row needs both a branch there and a setButtonListener call in initView.
	 */
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
	// 驱动通信事件监听器
	private VendListener m_vendListener = new VendListener();

	/**
	 * The layout must be set before initView, because every findViewById there searches it and a
	 * missing view leaves that field null and the row unconfigured.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置当前布局
		setContentView(R.layout.background_menu_settings_layout_pfrice);
		TcnBoardIF.getInstance().LoggerDebug(TAG, TAG + " onCreate()");
		// 初始化界面
		initView();
	}

	/**
	 * Replies to requests are delivered only while this listener is registered, so results that
	 * arrive while another screen is in front are not written into the rows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 注册驱动通信事件监听器
		TcnBoardIF.getInstance().registerListener(m_vendListener);
	}

	/**
	 * Unregistering here pairs with onResume, so the board singleton holds no reference to this
	 * activity while it is paused or after it goes away.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 反注册驱动通信事件监听器
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
	}

	/**
	 * Detaches each row's button listener before dropping the reference, so a row can no longer
	 * call back into this activity; the vend listener was already unregistered in onPause, which
	 * Android runs before onDestroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (null != m_Titlebar) {
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}
		if (null != menu_spr_query_slot) {
			menu_spr_query_slot.removeButtonListener();
			menu_spr_query_slot = null;
		}
		if (null != menu_spr_clear_fault) {
			menu_spr_clear_fault.removeButtonListener();
			menu_spr_clear_fault = null;
		}
		if (null != menu_spr_query_fault) {
			menu_spr_query_fault.removeButtonListener();
			menu_spr_query_fault = null;
		}
		if (null != menu_spr_reset) {
			menu_spr_reset.removeButtonListener();
			menu_spr_reset = null;
		}
		if (null != menu_spr_self_check) {
			menu_spr_self_check.removeButtonListener();
			menu_spr_self_check = null;
		}
		
		if (null != menu_spr_set_slot_spring) {
			menu_spr_set_slot_spring.removeButtonListener();
			menu_spr_set_slot_spring = null;
		}
		if (null != menu_spr_set_slot_belts) {
			menu_spr_set_slot_belts.removeButtonListener();
			menu_spr_set_slot_belts = null;
		}
		if (null != menu_spr_set_slot_spring_all) {
			menu_spr_set_slot_spring_all.removeButtonListener();
			menu_spr_set_slot_spring_all = null;
		}
		if (null != menu_spr_set_slot_belts_all) {
			menu_spr_set_slot_belts_all.removeButtonListener();
			menu_spr_set_slot_belts_all = null;
		}
		if (null != menu_spr_set_single_slot) {
			menu_spr_set_single_slot.removeButtonListener();
			menu_spr_set_single_slot = null;
		}
		if (null != menu_spr_set_double_slot) {
			menu_spr_set_double_slot.removeButtonListener();
			menu_spr_set_double_slot = null;
		}
		if (null != menu_spr_set_single_slot_all) {
			menu_spr_set_single_slot_all.removeButtonListener();
			menu_spr_set_single_slot_all = null;
		}
		if (null != menu_spr_test_mode) {
			menu_spr_test_mode.removeButtonListener();
			menu_spr_test_mode = null;
		}
		// The dialog is only dereferenced here, not dismissed, and the listener fields are nulled
		// last, after nothing uses them.
		m_OutDialog = null;
		m_TitleBarListener = null;
		m_vendListener = null;
		m_SwitchButtonListener = null;
		m_ButtonEditClickListener = null;
	}

	/**
	 * <b>功能描述:</b>初始化界面。 <br>
	 * 
	 */
	private void initView() {
		// 设置Titlebar
		m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
		// Each row is configured only when the layout contains its view, so a layout without a row
		// leaves that field null and onDestroy skips it.
		if (null != m_Titlebar) {
			// Titlebar button 1 is the one MenuSetTitleBarListener treats as back.
			m_Titlebar.setButtonType(2);
			m_Titlebar.setButtonName(R.string.background_menu_settings);
			m_Titlebar.setTitleBarListener(m_TitleBarListener);
		}

		// drive_query_slot
		menu_spr_query_slot = (ButtonEditSelectD) findViewById(R.id.menu_spr_query_slot);
		// Rows given type 3 with setInputTypeInput(2) are the ones whose handler reads a typed
		// slot number through getButtonEditInputText.
		if (null != menu_spr_query_slot) {
			menu_spr_query_slot.setButtonType(3);
			menu_spr_query_slot.setButtonName(getString(R.string.background_drive_query_slot));
			menu_spr_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_query_slot.setButtonQueryText(getString(R.string.background_drive_query));
			menu_spr_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_spr_query_slot.setButtonQueryTextColor("#ffffff");
			menu_spr_query_slot.setButtonDisplayTextColor("#4e5d72");
			menu_spr_query_slot.setInputTypeInput(2);
			// For the "ru" locale the row's text is shrunk to a fit size of 14, after the default
			// sizes have been set, so the later call wins.
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_query_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_query_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			// Every row shares m_ButtonEditClickListener; clicks are told apart by view id there.
			menu_spr_query_slot.setButtonListener(m_ButtonEditClickListener);
		}
		
		// menu_spr_query_fault
		menu_spr_query_fault = (ButtonEditSelectD) findViewById(R.id.menu_spr_query_fault);
		if (null != menu_spr_query_fault) {
			menu_spr_query_fault.setButtonType(2);
			menu_spr_query_fault.setButtonName(getString(R.string.background_drive_query_fault));
			menu_spr_query_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_query_fault.setButtonQueryText(getString(R.string.background_drive_query));
			menu_spr_query_fault.setButtonQueryTextColor("#ffffff");
			menu_spr_query_fault.setButtonDisplayTextColor("#4e5d72");
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_query_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_query_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_query_fault.setButtonListener(m_ButtonEditClickListener);
		}
		// menu_spr_clear_fault
		menu_spr_clear_fault = (ButtonEditSelectD) findViewById(R.id.menu_spr_clear_fault);
		if (null != menu_spr_clear_fault) {
			menu_spr_clear_fault.setButtonType(2);
			menu_spr_clear_fault.setButtonName(R.string.background_drive_clean_fault);
			menu_spr_clear_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_clear_fault.setButtonQueryText(getString(R.string.background_drive_clean));
			menu_spr_clear_fault.setButtonQueryTextColor("#ffffff");
			menu_spr_clear_fault.setButtonDisplayTextColor("#4e5d72");
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_clear_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_clear_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_clear_fault.setButtonListener(m_ButtonEditClickListener);
		}
		// 自检
		menu_spr_self_check = (ButtonEditSelectD) findViewById(R.id.menu_spr_self_check);
		if (null != menu_spr_self_check) {
			// In multi-group mode the row is made type 4 with 16-size text, and its handler then
			// reads a cabinet label with getButtonEditText and opens the picker on button id 3;
			// otherwise it is type 2 and the click acts on all groups with -1.
			if (UIComBack.getInstance().isMutiGrpSpring()) {
				menu_spr_self_check.setButtonType(4);
				menu_spr_self_check.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_spr_self_check.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else {
				menu_spr_self_check.setButtonType(2);
			}
			menu_spr_self_check.setButtonQueryText(getString(R.string.background_spring_self_check));
			menu_spr_self_check.setButtonQueryTextColor("#ffffff");
			menu_spr_self_check.setButtonDisplayTextColor("#4e5d72");
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_self_check.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_self_check.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_self_check.setButtonListener(m_ButtonEditClickListener);
		}
		// 复位
		menu_spr_reset = (ButtonEditSelectD) findViewById(R.id.menu_spr_reset);
		if (null != menu_spr_reset) {
			if (UIComBack.getInstance().isMutiGrpSpring()) {
				menu_spr_reset.setButtonType(4);
				menu_spr_reset.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_spr_reset.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else {
				menu_spr_reset.setButtonType(2);
			}
			menu_spr_reset.setButtonQueryText(getString(R.string.background_spring_reset));
			menu_spr_reset.setButtonQueryTextColor("#ffffff");
			menu_spr_reset.setButtonDisplayTextColor("#4e5d72");
			// This row sets no name, so for "ru" only the query text is shrunk.
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_reset.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_reset.setButtonListener(m_ButtonEditClickListener);
		}
		// drive_set_slot_spring
		menu_spr_set_slot_spring = (ButtonEditSelectD) findViewById(R.id.menu_spr_set_slot_spring);
		if (null != menu_spr_set_slot_spring) {
			menu_spr_set_slot_spring.setButtonType(3);
			menu_spr_set_slot_spring.setButtonName(getString(R.string.background_spring_set_slot_spring));
			menu_spr_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_slot_spring.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_set_slot_spring.setButtonQueryTextColor("#ffffff");
			menu_spr_set_slot_spring.setButtonDisplayTextColor("#4e5d72");
			menu_spr_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_slot_spring.setInputTypeInput(2);
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_set_slot_spring.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_set_slot_spring.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_set_slot_spring.setButtonListener(m_ButtonEditClickListener);
		}
		// drive_set_slot_belts
		menu_spr_set_slot_belts = (ButtonEditSelectD) findViewById(R.id.menu_spr_set_slot_belts);
		if (null != menu_spr_set_slot_belts) {
			menu_spr_set_slot_belts.setButtonType(3);
			menu_spr_set_slot_belts.setButtonName(getString(R.string.background_spring_set_slot_belts));
			menu_spr_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_slot_belts.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_set_slot_belts.setButtonQueryTextColor("#ffffff");
			menu_spr_set_slot_belts.setButtonDisplayTextColor("#4e5d72");
			menu_spr_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_spr_set_slot_belts.setInputTypeInput(2);
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_set_slot_belts.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_set_slot_belts.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_set_slot_belts.setButtonListener(m_ButtonEditClickListener);
		}
		// drive_set_slot_spring_all
		menu_spr_set_slot_spring_all = (ButtonEditSelectD) findViewById(R.id.menu_spr_set_slot_spring_all);
		if (null != menu_spr_set_slot_spring_all) {
			// Same multi-group choice as self-check and reset, decided once here, while the click
			// handler checks isMutiGrpSpring again on every click.
			if (UIComBack.getInstance().isMutiGrpSpring()) {
				menu_spr_set_slot_spring_all.setButtonType(4);
				menu_spr_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_spr_set_slot_spring_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else{
				menu_spr_set_slot_spring_all.setButtonType(2);
			}			
			menu_spr_set_slot_spring_all
					.setButtonName(getString(R.string.background_spring_set_slot_spring_all));
			menu_spr_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_slot_spring_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_set_slot_spring_all.setButtonQueryTextColor("#ffffff");
			menu_spr_set_slot_spring_all.setButtonDisplayTextColor("#4e5d72");
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_set_slot_spring_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_set_slot_spring_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_set_slot_spring_all.setButtonListener(m_ButtonEditClickListener);
		}
		// drive_set_slot_belts_all
		menu_spr_set_slot_belts_all = (ButtonEditSelectD) findViewById(R.id.menu_spr_set_slot_belts_all);
		if (null != menu_spr_set_slot_belts_all) {
			if (UIComBack.getInstance().isMutiGrpSpring()) {
				menu_spr_set_slot_belts_all.setButtonType(4);
				menu_spr_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_spr_set_slot_belts_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else {
				menu_spr_set_slot_belts_all.setButtonType(2);
			}			
			menu_spr_set_slot_belts_all.setButtonName(getString(R.string.background_spring_set_slot_belts_all));
			menu_spr_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_slot_belts_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_set_slot_belts_all.setButtonQueryTextColor("#ffffff");
			menu_spr_set_slot_belts_all.setButtonDisplayTextColor("#4e5d72");
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_set_slot_belts_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_set_slot_belts_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_set_slot_belts_all.setButtonListener(m_ButtonEditClickListener);
		}
		// menu_spr_set_single_slot
		menu_spr_set_single_slot = (ButtonEditSelectD) findViewById(R.id.menu_spr_set_single_slot);
		if (null != menu_spr_set_single_slot) {
			menu_spr_set_single_slot.setButtonType(3);
			menu_spr_set_single_slot.setButtonName(getString(R.string.background_spring_set_single_slot));
			menu_spr_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_single_slot.setButtonQueryText(getString(R.string.background_spring_set_single));
			menu_spr_set_single_slot.setButtonQueryTextColor("#ffffff");
			menu_spr_set_single_slot.setButtonDisplayTextColor("#4e5d72");
			menu_spr_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_spr_set_single_slot.setInputTypeInput(2);
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_set_single_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_set_single_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_set_single_slot.setButtonListener(m_ButtonEditClickListener);
		}
		// menu_spr_set_double_slot
		menu_spr_set_double_slot = (ButtonEditSelectD) findViewById(R.id.menu_spr_set_double_slot);
		if (null != menu_spr_set_double_slot) {
			menu_spr_set_double_slot.setButtonType(3);
			menu_spr_set_double_slot.setButtonName(getString(R.string.background_spring_set_double_slot));
			menu_spr_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_double_slot.setButtonQueryText(getString(R.string.background_spring_set_double));
			menu_spr_set_double_slot.setButtonQueryTextColor("#ffffff");
			menu_spr_set_double_slot.setButtonDisplayTextColor("#4e5d72");
			menu_spr_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_spr_set_double_slot.setInputTypeInput(2);
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_set_double_slot.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_set_double_slot.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_set_double_slot.setButtonListener(m_ButtonEditClickListener);
		}
		// drive_set_slot_single_all
		menu_spr_set_single_slot_all = (ButtonEditSelectD) findViewById(R.id.menu_spr_set_single_slot_all);
		if (null != menu_spr_set_single_slot_all) {
			if (UIComBack.getInstance().isMutiGrpSpring()) {
				menu_spr_set_single_slot_all.setButtonType(4);
				menu_spr_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_spr_set_single_slot_all.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else {
				menu_spr_set_single_slot_all.setButtonType(2);
			}			
			menu_spr_set_single_slot_all.setButtonName(getString(R.string.background_spring_set_single_slot_all));
			menu_spr_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_set_single_slot_all.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_set_single_slot_all.setButtonQueryTextColor("#ffffff");
			menu_spr_set_single_slot_all.setButtonDisplayTextColor("#4e5d72");
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_set_single_slot_all.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_set_single_slot_all.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_set_single_slot_all.setButtonListener(m_ButtonEditClickListener);
		}
		//menu_spr_test_mode
		menu_spr_test_mode = (ButtonEditSelectD) findViewById(R.id.menu_spr_test_mode);
		if (null != menu_spr_test_mode) {
			if (UIComBack.getInstance().isMutiGrpSpring()) {
				menu_spr_test_mode.setButtonType(4);
				menu_spr_test_mode.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
				menu_spr_test_mode.setButtonDisplayTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			}else {
				menu_spr_test_mode.setButtonType(2);
			}			
			menu_spr_test_mode.setButtonName(getString(R.string.background_spring_test_mode));
			menu_spr_test_mode.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_spr_test_mode.setButtonQueryText(getString(R.string.background_drive_set));
			menu_spr_test_mode.setButtonQueryTextColor("#ffffff");
			menu_spr_test_mode.setButtonDisplayTextColor("#4e5d72");
			if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
				menu_spr_test_mode.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
				menu_spr_test_mode.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(14));
			}
			menu_spr_test_mode.setButtonListener(m_ButtonEditClickListener);
		}	
	}
		

	/**
	 * 显示选择对话框，确认后把所选项写入输入框。
	 * 
	 * @param type 未使用
	 * @param title 对话框标题
	 * @param view 接收所选项的输入框
	 * @param str 预先选中的项
	 * @param data 可选项
	 */
	private void showSelectDialog(int type,String title, final EditText view, String str, final String[] data) {
		// A null list returns at once and no dialog appears.
		if(data == null){
			return;
		}
		// 单项选择的textview显示时，记录选择来显示，多项则显示数量
		int checkitem = -1; 
		// Pre-selects the entry equal to str, or none when str is null, empty or absent; with data
		// {"A","B","C"} and str "B", checkitem is 1. Every caller here passes "", so no entry
		// starts checked.
		if (null != str && str.length() > 0) {
			for (int li = 0; li < data.length; ++li) {
				if (data[li].equals(str)) {
					checkitem = li;
					break;
				}
			}
		}
		// Reset for each dialog because the field outlives earlier dialogs and would otherwise
		// carry an old index into this one.
		singleitem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		// Tapping an item only records its index; nothing is written to the edit box until OK.
		builder.setSingleChoiceItems(data, checkitem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				singleitem = which;
			}
		});

		builder.setPositiveButton(this.getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Writes the chosen label into the row's edit box, which the row's id 0
						// click later reads with getButtonEditText and maps to a group id.
						view.setText(data[singleitem]);
					}
				});

		builder.setNegativeButton(this.getString(R.string.background_backgroound_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.show();
	}
	private void showSetConfirm(final int type, final String str1 ,final String str2,final String str3) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Double-slot setting asks its own question; every other command uses the common modify
		// prompt.
		if (CMD_SET_SLOTNO_DOUBLE == type) {
			builder.setTitle(this.getString(R.string.background_spring_double_ask));
		}else {
			builder.setTitle(this.getString(R.string.background_drive_modify_ask));
		}		
		builder.setPositiveButton(this.getString(R.string.background_backgroound_ensure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Default show time for the progress dialog; only test mode replaces it,
						// with 3600.
						int timeout = 5;
						// Single-slot commands read the slot number from str2 and send nothing
						// when isDigital rejects it; for example "12" sends reqSetSpringSlot(12),
						// while "ab" sends no request.
						if (CMD_SET_SLOTNO_SPRING == type) {
							if (TcnBoardIF.getInstance().isDigital(str2)) {
								TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(str2));
							}
						}else if (CMD_SET_SLOTNO_BELTS == type) {
							if (TcnBoardIF.getInstance().isDigital(str2)) {
								TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(str2));
							}
						}
						else if (CMD_SET_SLOTNO_ALL_SPRING == type) {
							// All-slot commands read the group id from str1; a non-digital str1,
							// which is "" in single-group mode, sends -1, the same value the click
							// handler passes for self-check and reset outside multi-group mode. A
							// picked group id of 3 arrives as "3" and sends reqSpringAllSlot(3).
							if (TcnBoardIF.getInstance().isDigital(str1)) {
								TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(str1));
							}else{
								TcnBoardIF.getInstance().reqSpringAllSlot(-1);
							}
						}else if (CMD_SET_SLOTNO_ALL_BELT == type) {
							if (TcnBoardIF.getInstance().isDigital(str1)) {
								TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(str1));
							}else{
								TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
							}
						}else if (CMD_SET_SLOTNO_SINGLE == type) {
							if (TcnBoardIF.getInstance().isDigital(str2)) {
								TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(str2));
							}
						}
						else if (CMD_SET_SLOTNO_DOUBLE == type) {
							if (TcnBoardIF.getInstance().isDigital(str2)) {
								TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(str2));
							}
						}
						else if (CMD_SET_SLOTNO_ALL_SINGLE == type) {
							if (TcnBoardIF.getInstance().isDigital(str1)) {
								TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(str1));
							}else{
								TcnBoardIF.getInstance().reqSingleAllSlot(-1);
							}
						}
						else if (CMD_SET_TEST_MODE == type) {
							// Test mode keeps the progress dialog up for 3600 instead of 5 and
							// then follows the same str1 rule as the all-slot commands.
							timeout = 3600;
							if (TcnBoardIF.getInstance().isDigital(str1)) {
								TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(str1));
							}else{
								TcnBoardIF.getInstance().reqTestMode(-1);
							}
						}
						// The 10000 set at creation never takes effect here, since the next block
						// always replaces it with timeout before show.
						if (null == m_OutDialog) {
							m_OutDialog = new OutDialog(MenuSettingsPfRiceActivity.this, "", getString(R.string.background_drive_setting));
							m_OutDialog.setShowTime(10000);
						}
						// Both set commands and reset show the same dialog instance, so a new
						// command's show time replaces the previous one.
						if (null != m_OutDialog) {
							m_OutDialog.setShowTime(timeout);
							m_OutDialog.show();
						}
					}
				});

		builder.setNegativeButton(this.getString(R.string.background_backgroound_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.show();
	}

	/**
	 * <b>功能描述:</b>TitleBar 按钮监听器. <br>
	 * 
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
		/**
		 * Only button id 1 finishes the activity; any other titlebar id is ignored.
		 */
		@Override
		public void onClick(View view, int buttonId) {
			// 1: 返回按钮
			if (1 == buttonId) {
				MenuSettingsPfRiceActivity.this.finish();
			}
		}
	}

	/**
	 * <b>功能描述:</b>ButtonSwitch的监听器. <br>
	 * 
	 */
	private class SwitchButtonListener implements ButtonSwitch.ButtonListener {
		@Override
		public void onSwitched(View view, boolean ison) {
			// Only the menu_spr_light_check switch is handled: its new state is stored as the
			// drop-sensor check flag in TcnShareUseData, and other ids are ignored.
			int viewID = view.getId();

			if (R.id.menu_spr_light_check == viewID) {
				// 是否进行光检
				TcnShareUseData.getInstance().setDropSensorCheck(ison);
			}
		}
	}

	/**
	 * <b>功能描述:</b>ButtonEditSelectD的监听器. <br>
	 * 0: 查询/设置按钮, 3: 选择按钮
	 */
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
		@Override
		public void onClick(View view, int id) {
			// A null view is ignored, since the branch below needs its id.
			if (null == view) {
				return;
			}
			// Clicks that TcnUtilityUI.isFastClick reports as too fast are dropped, so a repeated
			// tap does not send a second request.
			if (TcnUtilityUI.isFastClick()) {
				return;
			}
			int viewID = view.getId();
			if (R.id.menu_spr_query_slot == viewID) {
				if (id == 0) {
					// Integer.valueOf throws NumberFormatException for text such as "12a" or a
					// number past the int range such as "99999999999", which turns into the same
					// toast as empty input; the answer comes back as event 342.
					String str = menu_spr_query_slot.getButtonEditInputText();
					if (null != str && str.length() >= 1) {
						try {
							TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(str));
						} catch (NumberFormatException e) {
							TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_input_slotno));
						}
					}else{
						TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}else if (R.id.menu_spr_query_fault == viewID) {
				// The fault query's answer arrives as event 340, where m_lParam1 decides between
				// the have-fault and no-fault texts.
				if (id == 0) {		
					TcnBoardIF.getInstance().reqQueryFaults();
				}
			}else if (R.id.menu_spr_clear_fault == viewID) {
				// Success of clearing is shown only when event 341 arrives; nothing is written
				// here.
				if (id == 0) {		
					TcnBoardIF.getInstance().reqClearFaults();
				}
			}
			else if (R.id.menu_spr_self_check == viewID) {		
				if (id == 0) {
					// The old result is cleared first, so the display shows only the answer that
					// event 344 brings for this request.
					menu_spr_self_check.setButtonDisplayText("");
					// In multi-group mode the edit box holds a cabinet label chosen through id 3,
					// which getGroupSpringId turns into the group id; an empty box only shows a
					// toast and sends nothing.
					if (UIComBack.getInstance().isMutiGrpSpring()) {
						String str = menu_spr_self_check.getButtonEditText();
						if (null != str && str.length() >= 1) {
							TcnBoardIF.getInstance()
									.reqSelfCheck(UIComBack.getInstance().getGroupSpringId(str));
						} else {
							TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
						TcnBoardIF.getInstance()
						.reqSelfCheck(-1);
					}
				} else if(3 == id){
					// Opens the cabinet picker with the groups from getGroupListSpringShow; the
					// chosen label goes into this row's edit box and nothing is sent until id 0.
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_spr_self_check.getButtonEdit(), "", UIComBack.getInstance().getGroupListSpringShow());
				}
			}
			else if (R.id.menu_spr_reset == viewID) {		
				if (id == 0) {
					menu_spr_reset.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpSpring()) {
						String str = menu_spr_reset.getButtonEditText();
						if (null != str && str.length() >= 1) {
							TcnBoardIF.getInstance().reqReset(UIComBack.getInstance().getGroupSpringId(str));
							// Reset shows the progress dialog with a show time of 600; event 345
							// writes the result and dismisses it.
							if (null == m_OutDialog) {
								m_OutDialog = new OutDialog(MenuSettingsPfRiceActivity.this, "", getString(R.string.background_drive_setting));
								m_OutDialog.setShowTime(10000);
							}
							if (null != m_OutDialog) {
								m_OutDialog.setShowTime(600);
								m_OutDialog.show();
							}
						} else {
							TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
						// Without groups the reset goes to -1, and the dialog is shown the same
						// way as in the multi-group branch.
						TcnBoardIF.getInstance().reqReset(-1);
						if (null == m_OutDialog) {
							m_OutDialog = new OutDialog(MenuSettingsPfRiceActivity.this, "", getString(R.string.background_drive_setting));
							m_OutDialog.setShowTime(10000);
						}
						if (null != m_OutDialog) {
							m_OutDialog.setShowTime(600);
							m_OutDialog.show();
						}
					}
							
				} else if(3 == id){
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_spr_reset.getButtonEdit(), "", UIComBack.getInstance().getGroupListSpringShow());
				}
			}
			else if (R.id.menu_spr_set_slot_spring == viewID) {		
				// Single-slot setting never sends directly: the typed number goes to
				// showSetConfirm as str2, and the reply is event 350.
				if (id == 0) {
					menu_spr_set_slot_spring.setButtonDisplayText("");
					String str = menu_spr_set_slot_spring.getButtonEditInputText();
					if (null != str && str.length() >= 1) {
						showSetConfirm(CMD_SET_SLOTNO_SPRING,"",str,"");
					} else {
						TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}
			else if (R.id.menu_spr_set_slot_belts == viewID) {		
				if (id == 0) {
					menu_spr_set_slot_belts.setButtonDisplayText("");
					String str = menu_spr_set_slot_belts.getButtonEditInputText();
					if (null != str && str.length() >= 1) {
						showSetConfirm(CMD_SET_SLOTNO_BELTS,"",str,"");
					} else {
						TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}	
			else if (R.id.menu_spr_set_slot_spring_all == viewID) {		
				if (id == 0) {
					menu_spr_set_slot_spring_all.setButtonDisplayText("");
					// In multi-group mode a cabinet must be chosen first; otherwise only a toast
					// appears and showSetConfirm is not called.
					if (UIComBack.getInstance().isMutiGrpSpring()) {
						String str = menu_spr_set_slot_spring_all.getButtonEditText();
						if (null != str && str.length() >= 1) {
							// The group id is turned into text for str1 and parsed back by
							// showSetConfirm; group id 3 becomes "3" and then reqSpringAllSlot(3).
							String str3 = String.valueOf(UIComBack.getInstance().getGroupSpringId(str));
							showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING,str3,"","");
						} else {
							TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
						// An empty str1 makes showSetConfirm send -1 for all slots.
						showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING,"","","");
					}
				} else if(3 == id){
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_spr_set_slot_spring_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListSpringShow());
				}
			}
			else if (R.id.menu_spr_set_slot_belts_all == viewID) {		
				if (id == 0) {
					menu_spr_set_slot_belts_all.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpSpring()) {
						String str = menu_spr_set_slot_belts_all.getButtonEditText();
						if (null != str && str.length() >= 1) {
							String str3 = String.valueOf(UIComBack.getInstance().getGroupSpringId(str));
							showSetConfirm(CMD_SET_SLOTNO_ALL_BELT,str3,"","");
						} else {
							TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
						showSetConfirm(CMD_SET_SLOTNO_ALL_BELT,"","","");
					}
				} else if(3 == id){
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_spr_set_slot_belts_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListSpringShow());
				}
			}	
			else if (R.id.menu_spr_set_single_slot == viewID) {		
				// Same path as the spring row, but the confirmed request is reqSingleSlot and the
				// reply is event 354.
				if (id == 0) {
					menu_spr_set_single_slot.setButtonDisplayText("");
					String str = menu_spr_set_single_slot.getButtonEditInputText();
					if (null != str && str.length() >= 1) {
						showSetConfirm(CMD_SET_SLOTNO_SINGLE,"",str,"");
					} else {
						TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}
			else if (R.id.menu_spr_set_double_slot == viewID) {		
				// The typed slot number goes to showSetConfirm as str2 with CMD_SET_SLOTNO_DOUBLE,
				// which also picks the double-slot title; the reply is event 355.
				if (id == 0) {
					menu_spr_set_double_slot.setButtonDisplayText("");
					String str = menu_spr_set_double_slot.getButtonEditInputText();
					if (null != str && str.length() >= 1) {
						showSetConfirm(CMD_SET_SLOTNO_DOUBLE,"",str,"");
					} else {
						TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_input_slotno));
					}
				}
			}
			else if (R.id.menu_spr_set_single_slot_all == viewID) {		
				if (id == 0) {
					menu_spr_set_single_slot_all.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpSpring()) {
						String str = menu_spr_set_single_slot_all.getButtonEditText();
						if (null != str && str.length() >= 1) {
							String str3 = String.valueOf(UIComBack.getInstance().getGroupSpringId(str));
							showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE,str3,"","");
						} else {
							TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
						showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE,"","","");
					}
				} else if(3 == id){
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_spr_set_single_slot_all.getButtonEdit(), "", UIComBack.getInstance().getGroupListSpringShow());
				}
			}
			else if (R.id.menu_spr_test_mode == viewID) {		
				// Test mode follows the all-slot pattern, but on confirm the progress dialog stays
				// up for 3600, and no handled reply event dismisses it.
				if (id == 0) {
					menu_spr_test_mode.setButtonDisplayText("");
					if (UIComBack.getInstance().isMutiGrpSpring()) {
						String str = menu_spr_test_mode.getButtonEditText();
						if (null != str && str.length() >= 1) {
							String str3 = String.valueOf(UIComBack.getInstance().getGroupSpringId(str));
							showSetConfirm(CMD_SET_TEST_MODE,str3,"","");
						} else {
							TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
						showSetConfirm(CMD_SET_TEST_MODE,"","","");
					}
				} else if(3 == id){
					showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_spr_test_mode.getButtonEdit(), "", UIComBack.getInstance().getGroupListSpringShow());
				}
			}
			
		}
	}

	/**
	 * <b>功能描述:</b>驱动信息通信事件监听器. <br>
	 * 
	 */
	private class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// A null event is logged with the class tag and ignored.
			if (null == cEventInfo) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}
			// Each known event id writes its result, usually m_lParam4, into the row that sent the
			// request; unknown ids fall to default and are ignored.
			switch (cEventInfo.m_iEventID) {
			// Reply to the slot query sent from menu_spr_query_slot.
			case 342:
				menu_spr_query_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				break;
			case 340:
				// A positive count means faults are present: m_lParam1 of 2 shows the have-fault
				// text, while 0 or a negative value shows no-fault.
				if(cEventInfo.m_lParam1 > 0){
					menu_spr_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_have_fault));		
				}else{
					menu_spr_query_fault.setButtonDisplayText(getString(R.string.background_drive_tips_no_fault));					
				}
				break;
			case 341:
				menu_spr_clear_fault.setButtonDisplayText(getString(R.string.background_drive_tips_clean_fault_success));
				break;
			// Events 350 to 356 answer the set commands confirmed in showSetConfirm, so besides
			// writing the result each one dismisses the progress dialog that was shown on confirm.
			case 350:
				menu_spr_set_slot_spring.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			case 351:
				menu_spr_set_slot_belts.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;	
			case 352:
				menu_spr_set_slot_spring_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			case 353:
				menu_spr_set_slot_belts_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			case 354:
				menu_spr_set_single_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			case 355:
				menu_spr_set_double_slot.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;	
			case 356:
				menu_spr_set_single_slot_all.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			// The reset reply also dismisses the dialog that the reset click showed.
			case 345:
				menu_spr_reset.setButtonDisplayText(cEventInfo.m_lParam4);
				if (null != m_OutDialog) {
					m_OutDialog.dismiss();
				}
				break;
			// Self-check shows no progress dialog, so its reply only writes the result.
			case 344:
				menu_spr_self_check.setButtonDisplayText(cEventInfo.m_lParam4);
				break;
			// Events 900 to 903 carry only a message: m_lParam4 is shown as a toast and no row
			// changes.
			case 900:
				TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,cEventInfo.m_lParam4);
				break;
			case 901:
				TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,cEventInfo.m_lParam4);
				break;
			case 902:
				TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,cEventInfo.m_lParam4);
				break;
			case 903:
				TcnUtilityUI.getToast(MenuSettingsPfRiceActivity.this,cEventInfo.m_lParam4);
				break;
			default:
				break;
			}
		}
	}
}
