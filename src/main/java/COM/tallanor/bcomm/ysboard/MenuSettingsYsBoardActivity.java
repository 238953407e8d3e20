/*
 * Runs a maintenance screen for a driver board. Its rows query and clear faults, read version
 * info, run action tests, and query or set parameters; on board type 2560 an extra panel adds
 * lift, heating, switch and slot-range controls. Clicks go to ButtonEditClickListener,
 * SwitchButtonListener or m_ButtonCustomBaozi. These either call TcnBoardIF request methods or,
 * when isMenuUseEventBus is true, post a MessageFromUI0203Bcc. Replies come back through
 * VendListener or as EventBus MessageFromDrive on the main thread and are written into the
 * matching row's display text. Both receivers are attached only between onResume and onPause, and
 * m_OutDialog is the shared wait dialog.
 */
package com.tallanor.bcomm.ysboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI0203Bcc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are looked up once in initView and kept in fields, and the inner listener classes and
 * dialogs read those fields, so every handler assumes initView has already run. The only state
 * shared across callbacks is singleitem, clickTag and m_OutDialog.
 */
public class MenuSettingsYsBoardActivity extends ActivityBase
{

	/**
	 * 调试用的TAG
	 */
	private static final String TAG = "MenuSettingsYsBoardActivity";

    /** 设置参数 */
    private static final int CMD_SET_PARAMETERS = 5;


	/**
	 * 单选索引
	 */
	private int singleitem = 0;

	/**
	 * 对话框
	 */
	private OutDialog m_OutDialog = null;

	/**
	 * 顶部状态栏
	 */
	private Titlebar m_Titlebar = null;



    /** 查询故障 */
	private ButtonEditSelectD menu_ys_query_drive_fault = null;
    /** 清除故障 */
	private ButtonEditSelectD menu_ys_clear_drive_fault = null;

	/** 掉货光眼选择 */
    private ButtonSwitch menu_ys_light_check = null;
    /** 卡货后是否可继续购买加热的商品 */
    private ButtonSwitch menu_ys_goods_fault_check = null;
    /** 动作测试 */
	private ButtonEditSelectD menu_ys_action = null;

    /** 查询驱动板信息 */
	private ButtonEditSelectD menu_ys_query_drive_info = null;

    /** 查询单片机参数 */
	private ButtonEditSelectD menu_ys_query_param = null;
    /** 设置单片机参数 */
	private ButtonEditSelectD menu_ys_set_param_select = null;



	/**
	 * 菜单设置监听
	 */
	private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
	/**
	 * One instance serves every ButtonSwitch on the screen, including the board-type-2560
	 * switches. onSwitched tells them apart by view id alone, so a new switch needs both a
	 * setButtonListener call and a matching branch there.
	 */
	private SwitchButtonListener m_SwitchButtonListener = new SwitchButtonListener();
	/**
	 * Shared by every ButtonEditSelectD row. Its onClick receives the row view plus a sub-button
	 * id: 0 runs the row's command, 3 fills the row's first edit field through showSelectDialog,
	 * and 4 fills the second one.
	 */
	private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView resolves every widget with
		// findViewById and a lookup made before the content view exists would find nothing.
		setContentView(R.layout.background_menu_settings_layout_ys_board);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate()");
		initView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");
		// Attaches the TcnBoardIF reply path. Because onPause detaches it again, replies that
		// arrive while the screen is paused are never shown here.
		TcnBoardIF.getInstance().registerListener(m_vendListener);
        // register(this) needs a @Subscribe method on this class. onEventMainThread is that
        // method, and ThreadMode.MAIN lets it touch views directly.
        EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");
		// Undoes exactly what onResume registered, so registration stays balanced over repeated
		// pause and resume cycles; EventBus throws if the same subscriber is registered twice.
		TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onDestroy()
	{
		// Releases each row's button listener and drops the references. Every field is
		// null-checked because initView leaves a field null when the layout has no view with that
		// id.
		super.onDestroy();
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
		if (m_Titlebar != null)
		{
			m_Titlebar.removeButtonListener();
			m_Titlebar = null;
		}
		if(menu_ys_query_drive_fault != null){
			menu_ys_query_drive_fault.removeButtonListener();
			menu_ys_query_drive_fault = null;
		}

		if(menu_ys_clear_drive_fault != null){
			menu_ys_clear_drive_fault.removeButtonListener();
			menu_ys_clear_drive_fault = null;
		}

		if(menu_ys_light_check != null){
			menu_ys_light_check.removeButtonListener();
			menu_ys_light_check = null;
		}

		if(menu_ys_query_drive_info != null){
			menu_ys_query_drive_info.removeButtonListener();
			menu_ys_query_drive_info = null;
		}

		if(menu_ys_action != null){
			menu_ys_action.removeButtonListener();
			menu_ys_action = null;
		}

		if(menu_ys_query_param != null){
			menu_ys_query_param.removeButtonListener();
			menu_ys_query_param = null;
		}

		if(menu_ys_set_param_select != null){
			menu_ys_set_param_select.removeButtonListener();
			menu_ys_set_param_select = null;
		}

		// m_OutDialog only exists once setDialogShow has created it, so it can still be null here.
		// deInit runs before the reference is dropped.
		if (m_OutDialog != null)
		{
			m_OutDialog.deInit();
			m_OutDialog = null;
		}

		m_TitleBarListener = null;
		m_ButtonEditClickListener = null;

		// Cleared last. onPause, which always runs before onDestroy, has already unregistered this
		// listener from TcnBoardIF.
		m_vendListener = null;
	}

    /**
     * 初始化
     */
    private void initView() {
        /** 导航栏 */
        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
        // The title bar's listener closes the screen when it reports event type 1.
        if (m_Titlebar != null) {
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        /** 掉货光眼开关 */
        menu_ys_light_check = (ButtonSwitch) findViewById(R.id.menu_ys_light_check);
        // The switch starts from the stored drop-sensor flag, and SwitchButtonListener writes the
        // flag back on each toggle.
        if (menu_ys_light_check != null) {
            menu_ys_light_check.setButtonName(R.string.background_menu_drop_sensor_whole);
            menu_ys_light_check.setButtonListener(m_SwitchButtonListener);
            menu_ys_light_check.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
            menu_ys_light_check.setSwitchState(TcnShareUseData.getInstance().isDropSensorCheck());

            // setVisibility is only called for board type 768, so for any other type the row keeps
            // whatever visibility the layout gives it.
            if(TcnBoardIF.getInstance().getYsBoardType() == 768){
                menu_ys_light_check.setVisibility(View.VISIBLE);
            }
        }

        /** 卡货后是否可继续购买加热的商品 */
        menu_ys_goods_fault_check = (ButtonSwitch) findViewById(R.id.menu_ys_goods_fault_check);
        // tcnDataType must be non-null here, because equals is called on it below. The switch
        // state is read under the key "isGoodsFault" with false as the default, and
        // SwitchButtonListener writes the same key.
        if (menu_ys_goods_fault_check != null) {
            String tcnDataType=TcnShareUseData.getInstance().getTcnDataType();
            menu_ys_goods_fault_check.setButtonName("卡货后是否可继续购买加热的商品");
            menu_ys_goods_fault_check.setButtonListener(m_SwitchButtonListener);
            menu_ys_goods_fault_check.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
            menu_ys_goods_fault_check.setSwitchState(TcnShareUseData.getInstance().getOtherDataBoolen("isGoodsFault",false));

            // Shown when the board type reported by TcnBoardIF is 2560 or the data type equals
            // entry 27 of TcnConstant.DATA_TYPE. Otherwise the row is set to GONE, so it takes no
            // space.
            if(TcnBoardIF.getInstance().getYsBoardType() == 2560
                    || tcnDataType.equals(TcnConstant.DATA_TYPE[27])){
                menu_ys_goods_fault_check.setVisibility(View.VISIBLE);
            }else{
                menu_ys_goods_fault_check.setVisibility(View.GONE);
            }
        }

        /** 查询故障 */
        menu_ys_query_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_drive_fault);
        // Multi-group boards use button type 4, and the click handler then reads the first edit
        // field as the cabinet and maps it with getGroupListYsBoard. Single-group boards use type
        // 2 and send with group -1 or through EventBus.
        if (menu_ys_query_drive_fault != null) {
            if(UIComBack.getInstance().isMutiGrpYsBoard()){
				menu_ys_query_drive_fault.setButtonType(4);
			}else{
				menu_ys_query_drive_fault.setButtonType(2);
			}
            menu_ys_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
            menu_ys_query_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_ys_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        /** 清除故障 */
        menu_ys_clear_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_ys_clear_drive_fault);
        // Set up the same way as the fault query row, with clean texts instead. Its replies are
        // matched by code 2519 in onEventMainThread and by event 388 in VendListener.
        if (menu_ys_clear_drive_fault != null) {
            if(UIComBack.getInstance().isMutiGrpYsBoard()){
				menu_ys_clear_drive_fault.setButtonType(4);
			}else{
				menu_ys_clear_drive_fault.setButtonType(2);
			}
            menu_ys_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
            menu_ys_clear_drive_fault.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
            menu_ys_clear_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_ys_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_ys_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        /** 查询驱动板信息 */
        menu_ys_query_drive_info = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_drive_info);
        // Same pattern again, but the version this row asks for is not written into the row: the
        // 101 and 1370 handlers show it as a toast.
        if (menu_ys_query_drive_info != null) {
            if(UIComBack.getInstance().isMutiGrpYsBoard()){
				menu_ys_query_drive_info.setButtonType(4);
			}else{
				menu_ys_query_drive_info.setButtonType(2);
			}
            menu_ys_query_drive_info.setButtonName(getString(R.string.background_drive_program_version));
            menu_ys_query_drive_info.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_info.setButtonDisplayTextColor("#4e5d72");
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }

        /** 动作测试 */
        menu_ys_action = (ButtonEditSelectD) findViewById(R.id.menu_ys_action);
        if (menu_ys_action != null) {

            // Types 9 and 8 are used here. The click handler reads the second edit field as the
            // command from getFloorAllData and the input box as an optional value; in multi-group
            // mode the first field also holds the cabinet.
            if(UIComBack.getInstance().isMutiGrpYsBoard()){
                menu_ys_action.setButtonType(9);
            }else{
                menu_ys_action.setButtonType(8);
            }

            menu_ys_action.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_action.setButtonName(getStringID(R.string.background_lift_do_start05));
            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff");
            menu_ys_action.setButtonDisplayTextColor("#4e5d72");
            menu_ys_action.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			//设置第一个输入框为数字
			menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        /** 查询单片机参数 */
        menu_ys_query_param = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_param);
        // Parameter query row. The second field is picked from
        // TcnConstantLift.LIFT_QUERY_PARAM_YSBOARD, only the text before its first "~" is parsed
        // as the parameter number, and a non-empty input box becomes one more integer argument.
        if (menu_ys_query_param != null) {
			if(UIComBack.getInstance().isMutiGrpYsBoard()){
				menu_ys_query_param.setButtonType(9);
			}else{
				menu_ys_query_param.setButtonType(8);
			}

			menu_ys_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
			menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
			menu_ys_query_param.setButtonQueryTextColor("#ffffff");
			menu_ys_query_param.setButtonDisplayTextColor("#4e5d72");
			menu_ys_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			//设置第一个输入框为数字
			menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        /** 设置单片机参数 */
        menu_ys_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_ys_set_param_select);
        // Uses the same parameter list as the query row. Instead of sending at once, a click goes
        // through showSetConfirm, which only sends when the value passes isNumeric.
        if (menu_ys_set_param_select != null) {
			if(UIComBack.getInstance().isMutiGrpYsBoard()){
				menu_ys_set_param_select.setButtonType(9);
			}else{
				menu_ys_set_param_select.setButtonType(8);
			}
			menu_ys_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
			menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
			menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
			menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
			menu_ys_set_param_select.setButtonDisplayTextColor("#4e5d72");
			menu_ys_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
			menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
			menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Here the board type is read from TcnShareUseData rather than TcnBoardIF. Only for 2560
        // is layoutBaozi shown and its widgets set up; on any other board every baozi field and
        // list stays null, and the null checks in VendListener event 389 and in showSelectDialog
        // depend on that.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
            findViewById(R.id.layoutBaozi).setVisibility(View.VISIBLE);
            initBaozi();
        }
    }

	//点击弹出单选列表
	private void showSelectDialog(int iEvent , final String strTitle, final EditText ev , String strText,final String[] m){

		// A null item list, such as a baozi list on a board where initBaozi never ran, means no
		// dialog is shown.
		if(m == null){
			return;
		}
		//未匹配到时不选中任何一项
		int irSelect = -1;
		// Preselects the first item that exactly equals strText. With null or empty strText, or no
		// match, irSelect stays -1 and the list opens with nothing checked.
		if(strText != null && strText.length() > 0){
			for(int m1 = 0; m1 < m.length; m1++)
			{
				if(m[m1].equals(strText) )
				{
					irSelect = m1;
					break;
				}
			}
		}
		// singleitem is shared by all of these dialogs, so it is reset before each one. If the
		// user confirms without tapping an item, singleitem is still 0 and m[0] is written, for
		// example the first cabinet of a three-entry list.
		singleitem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(strTitle);
		builder.setSingleChoiceItems(m, irSelect, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				singleitem = which;
			}
		});
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The whole item text goes into the field, including any "~" parts such as
				// "11~3~label"; the click handlers later split it at "~" to get the numbers.
				// Cancel leaves the field as it was.
				ev.setText(m[singleitem]);
			}
		});
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();

	}

	//弹出修改提示
	private void showSetConfirm(final int cmdType, final String grp,final String data1,final String data2){
		// Nothing is sent until the user confirms. cmdType is only acted on when it equals
		// CMD_SET_PARAMETERS, which every caller in this class passes.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.background_drive_modify_ask));
		builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(CMD_SET_PARAMETERS == cmdType){
                    TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS data1: "+ data1 + " data2: " + data2);
                    // The two branches differ only in the group. When grp is a digit string (the
                    // multi-group caller passes the mapped group number as text), it becomes the
                    // first argument of reqSetParameters; otherwise the second branch uses -1. If
                    // data2 fails isNumeric, neither branch sends, but the wait dialog below is
                    // still shown if it exists.
                    if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 1 data2: "+ data2);

                        if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                            // The EventBus message carries code 2512, with data1 parsed as the
                            // parameter number and data2 as the value. The group is not part of
                            // it, so grp only affects the direct call. onEventMainThread shows a
                            // reply of type 2512 in the set row.
                            EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 2512
                                    , Integer.parseInt(data1), Integer.parseInt(data2), -1, -1L, false, null, null, null, null, null, null));
                        } else {
                            // On this path the value stays a string for reqSetParameters while the
                            // parameter number is parsed. For example, grp "2", data1 "12" and
                            // data2 "30" give reqSetParameters(2, 12, "30").
                            TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(data1), data2);
                        }
                    }
					else if(TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG,"CMD_SET_PARAMETERS 2 data2: "+ data2);

                        if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                            EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 2512
                                    , Integer.parseInt(data1), Integer.parseInt(data2), -1, -1L, false, null, null, null, null, null, null));

                        } else {
                            TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                        }
					}
				}

				// Shows the shared wait dialog only if setDialogShow created it earlier; on a
				// screen where that has not happened, nothing appears after confirming.
				if(m_OutDialog != null){
					m_OutDialog.setShowTime(5);
					m_OutDialog.show();
				}
			}
		});
		builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel sends nothing and resets clickTag, which the baozi query clicks set to 1
				// or 2.
				clickTag = 0;
			}
		});
		builder.show();

	}

	/**
	 * Resolves a string resource through getResources(), which gives the same text as
	 * getString(int).
	 */
	private String getStringID(final int irID)
	{

		return getResources().getString(irID);
	}
	/**
	 * 接收驱动板消息
	 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive drive){
		// Handles driver replies posted on EventBus. Types 100, 101, 2505, 2511, 2512 and 2519 are
		// the same codes this screen posts; messages of any other type are only logged.
		TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread getMsgType: " + drive.getMsgType() + " getIntData1: " + drive.getIntData1() + " getIntData2: " + drive.getIntData2()
				+ " getMsg: " + drive.getMsg());

		// getErrCodeMessageSpring is called with intData2 for every message, before the switch and
		// whatever the type.
		TcnBoardIF.getInstance().getErrCodeMessageSpring(false, drive.getIntData2());
		switch (drive.getMsgType()) {
			// intData2 0 shows the wait dialog and the interim text, and 1 closes the dialog and
			// shows the final text. Any other value leaves the row and the dialog as they were.
			case 100: {
                if (drive.getIntData2() == 0) {
                    setDialogShow();
                    menu_ys_action.setButtonDisplayText(drive.getMsg());
                } else if (1 == drive.getIntData2()) {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    menu_ys_action.setButtonDisplayText(drive.getMsg());
                }
            }
            break;
			// The version goes to a toast rather than to the drive info row, with its text taken
			// from stringData1.
			case 101: {
                TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "版本：" + drive.getStringData1());
            }
            break;
            // The status is in intData1. 1 shows getMsg and closes the dialog, 2 and 3 show fixed
            // resource texts, and 999 closes the dialog and asks the user to check the serial
            // port. Any other status changes nothing.
            case 2505: {
				if(1 == drive.getIntData1()){
					menu_ys_query_drive_fault.setButtonDisplayText(drive.getMsg());
					if(m_OutDialog != null){
						m_OutDialog.dismiss();
					}
				}
				else if(2 == drive.getIntData1()){
					menu_ys_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
				}
				else if(3 == drive.getIntData1()){
					menu_ys_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
				}
				else if(999 == drive.getIntData1())
				{
					if(m_OutDialog != null){
						m_OutDialog.dismiss();
					}
					TcnUtilityUI.getToast(this, getString(R.string.background_drive_check_seriport));
				}
            }
				break;
            // Same status scheme as 2505, except that the serial-port case is -10 and status 1
            // leaves the dialog open.
            case 2519: {
                if (1 == drive.getIntData1()) {
                    menu_ys_clear_drive_fault.setButtonDisplayText(drive.getMsg());
                } else if (2 == drive.getIntData1()) {
                    menu_ys_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
                } else if (3 == drive.getIntData1()) {
                    menu_ys_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
                } else if (-10 == drive.getIntData1()) {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(this, getString(R.string.background_drive_check_seriport));
                }
            }
            break;
            // Query and set replies both show intData2 as a plain number; for example, 45 is shown
            // as "45".
            case 2511: {
				menu_ys_query_param.setButtonDisplayText(String.valueOf(drive.getIntData2()));
            }
			break;
			case 2512: {
                menu_ys_set_param_select.setButtonDisplayText(String.valueOf(drive.getIntData2()));
            }
			break;
		}
	}

	/**
	 * 切换按钮状态监听
	 */
	private class SwitchButtonListener implements ButtonSwitch.ButtonListener{
		@Override
		public void onSwitched(View v, boolean isSwitchOn) {
			// Switches are told apart by view id only; isSwitchOn is the new state after the
			// toggle.
			int id = v.getId();

			if(R.id.menu_ys_light_check == id){

				// The two persisted flags take effect only through TcnShareUseData and send
				// nothing to the board.
				TcnShareUseData.getInstance().setDropSensorCheck(isSwitchOn);
			}
            else if(R.id.menu_ys_goods_fault_check == id){
                TcnShareUseData.getInstance().setOtherData("isGoodsFault",isSwitchOn);
            } else if (R.id.menu_ys_Baozi_light_open == id) {
                // The baozi switches send a reqLifterUp command on each toggle and store nothing.
                // The lighting switch sends code 221 and varies only the last argument: 0xAA for
                // on and 0x55 for off.
                if (isSwitchOn) {
                    TcnBoardIF.getInstance().reqLifterUp(-1, 0, 221, 0xAA);
                } else {
                    TcnBoardIF.getInstance().reqLifterUp(-1, 0, 221, 0x55);
                }

            } else if (R.id.menu_ys_Baozi_action_04 == id) {
                // Actions 04 and 07 share the on and off codes 3 and 4 and differ in the third
                // argument, 2 versus 4. Action 05 keeps code 12 and switches the third argument
                // between 1 and 2, and action 06 keeps code 5 and switches it between 0 and 1.
                if (isSwitchOn) {
                    TcnBoardIF.getInstance().reqLifterUp(-1, 3, 2, 0);
                } else {
                    TcnBoardIF.getInstance().reqLifterUp(-1, 4, 2, 0);
                }


            } else if (R.id.menu_ys_Baozi_action_05 == id) {
                if (isSwitchOn) {
                    TcnBoardIF.getInstance().reqLifterUp(-1, 12, 1, 0);
                } else {
                    TcnBoardIF.getInstance().reqLifterUp(-1, 12, 2, 0);
                }


            } else if (R.id.menu_ys_Baozi_action_06 == id) {
                if (isSwitchOn) {
					TcnBoardIF.getInstance().reqLifterUp(-1, 5, 0, 0);
                } else {
					TcnBoardIF.getInstance().reqLifterUp(-1, 5, 1, 0);
                }

            } else if (R.id.menu_ys_Baozi_action_07 == id) {
                if (isSwitchOn) {
                    TcnBoardIF.getInstance().reqLifterUp(-1, 3, 4, 0);
                } else {
					TcnBoardIF.getInstance().reqLifterUp(-1, 4, 4, 0);
                }

            }
        }
	}

	/**
	 * Receives TcnBoardIF events. Each handled event id reads a status from m_lParam1, a number
	 * from m_lParam2 or text from m_lParam4, and writes the result into one fixed row.
	 */
	private class VendListener implements TcnBoardIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {

			// A null event is logged and dropped, so the switch below never reads from it.
			if (cEventInfo == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
				return;
			}
			switch (cEventInfo.m_iEventID) {
				// Fault query status: 1 shows m_lParam4, 2 and 3 show fixed resource texts, and
				// -10 closes the wait dialog and asks the user to check the serial port. Unlike
				// the EventBus path, status 1 here does not close the dialog.
				case 380: {
					if(1 == cEventInfo.m_lParam1){
						menu_ys_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(2 == cEventInfo.m_lParam1){
						menu_ys_query_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
					}
					else if(3 == cEventInfo.m_lParam1){
						menu_ys_query_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
					}
					else if(-10 == cEventInfo.m_lParam1)
					{
						if(m_OutDialog != null)
						{
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_check_seriport));
					}
					break;
				}
				// Fault clearing status, with the same scheme as event 380, written into the clear
				// row.
				case 388: {
					if(1 == cEventInfo.m_lParam1){
						menu_ys_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					else if(2 == cEventInfo.m_lParam1){
						menu_ys_clear_drive_fault.setButtonDisplayText(R.string.background_notify_sys_busy);
					}
					else if(3 == cEventInfo.m_lParam1){
						menu_ys_clear_drive_fault.setButtonDisplayText(R.string.background_notify_receive_goods);
					}
					else if(-10 == cEventInfo.m_lParam1 ) {
						if(m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_check_seriport));
					}

					break;
				}
				// Logged at error level, then m_lParam2 is shown in the parameter query row; the
				// null check covers a layout without that row.
				case 399: {
					TcnBoardIF.getInstance().LoggerError(TAG, "VendListener " + cEventInfo.m_lParam1 + " 2 " + cEventInfo.m_lParam2);
					if (menu_ys_query_param != null) {
						menu_ys_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
					}
					break;
				}
				// Shows the version text from m_lParam4 as a toast, just as EventBus type 101
				// does.
				case 1370: {

					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "版本：" + cEventInfo.m_lParam4);
					break;
				}
				// Action progress: 0 shows the wait dialog with the interim text, 1 closes it and
				// shows the final text, and -10 closes it and shows the serial-port toast without
				// changing the row.
				case 382: {
					if (cEventInfo.m_lParam1 == 0) {
						setDialogShow();
						menu_ys_action.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (1 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						menu_ys_action.setButtonDisplayText(cEventInfo.m_lParam4);
					} else if (-10 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_check_seriport));
					}
					break;
				}
				// The query row prefers m_lParam4 and falls back to m_lParam2 when that text is
				// null or empty. When m_lParam1 is 4, the heat-time label is updated too, and for
				// 8 to 15 the baozi lift query row is updated; both views are null unless
				// initBaozi ran, hence the checks. For example, m_lParam1 9, m_lParam2 120 and an
				// empty m_lParam4 put "120" in both rows.
				case 389: {

					if (TextUtils.isEmpty(cEventInfo.m_lParam4)) {
						menu_ys_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
					} else {
						menu_ys_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam4));
					}

					if (cEventInfo.m_lParam1 == 4 && title_query_baozi_heat_time_tips != null) {
						title_query_baozi_heat_time_tips.setText(String.valueOf(cEventInfo.m_lParam2));
					}

					if (isLiftSelect(cEventInfo.m_lParam1) && menu_ys_query_baozi_lift_query != null) {
						menu_ys_query_baozi_lift_query.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
					}

					break;
				}
				// Parameter set result: -10 closes the dialog and shows the serial-port toast, and
				// any other status shows m_lParam4 in the set row.
				case 394: {

					if (-10 == cEventInfo.m_lParam1) {
						if (m_OutDialog != null) {
							m_OutDialog.dismiss();
						}
						TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_check_seriport));
					} else {
						menu_ys_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
					}
					break;
				}
			}
		}
	}
	/**
	 * True when Integer.parseInt accepts the text, meaning an optional sign followed by decimal
	 * digits within int range. "-5" and "+12" pass, while "", null, "3.5" and "2147483648" fail,
	 * because parseInt throws NumberFormatException for each of them.
	 */
	private boolean isSignedInt(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	/**
	 * True only for 8 through 15 inclusive; 7 and 16 return false. VendListener uses it to decide
	 * which query replies are copied into the baozi lift query row.
	 */
	private boolean isLiftSelect(int parameter) {
		boolean flag = false;
		switch (parameter) {
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				flag = true;
				break;
		}
		return flag;
	}
	/**
	 * 按钮点击监听
	 */
	private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener{
		@Override
		public void onClick(View v, int id) {
			// A null view carries no id to dispatch on, so the click is ignored.
			if (v == null) {
				return;
			}
			// isFastClick drops rapid repeated clicks, so a double tap sends one command instead
			// of two.
			if (TcnUtilityUI.isFastClick()) {
				return;
			}
			// Rows are told apart by view id, while the id parameter names the sub-button inside
			// the row.
			final int button_id = v.getId();
			//动作调试
			if(R.id.menu_ys_query_baozi_lift_action == button_id){

				// Parses the chosen command "a~b~rest" into data1 and data2, and optionally data3.
				// Trace for "11~3~label": data1 is "11" and the rest is "3~label"; data2 is "3"
				// and the rest is "label". It has no "#" prefix and no "~", so the input box is
				// set to "3" and data3 stays null; data3 then becomes "0", and reqLifterUp(-1, 11,
				// 3, 0) is sent.
				if(id == 0){
                    menu_ys_query_baozi_lift_action.setButtonDisplayText("");
                    String strParamSecond = menu_ys_query_baozi_lift_action.getButtonEditTextSecond();
					String data1 = null;
					String data2 = null;
					String data3 = null;
                    if(strParamSecond != null && strParamSecond.length() >= 1){
                        if(strParamSecond.contains("~")){
                            int iIndex = strParamSecond.indexOf("~");
                            data1= strParamSecond.substring(0, iIndex).trim();
                            strParamSecond = strParamSecond.substring(iIndex + 1);

                            if (strParamSecond.contains("~")) {
                                iIndex = strParamSecond.indexOf("~");
                                data2 = strParamSecond.substring(0, iIndex).trim();
                                strParamSecond = strParamSecond.substring(iIndex + 1);

                                // A rest that starts with "#" means the third value is typed by
                                // the user, so data3 is taken from the input box.
                                if (strParamSecond.startsWith("#")) {
                                    data3 = menu_ys_query_baozi_lift_action.getButtonEditInputText();
                                } else if (strParamSecond.contains("~")) {
                                    // A third "~" makes the text before it data3 and copies it
                                    // into the input box. On board type 8192 the copy is skipped
                                    // when the rest contains "Test Step", so the user's own input
                                    // is kept.
                                    int iTempIndex = strParamSecond.indexOf("~");
                                    data3 = strParamSecond.substring(0, iTempIndex).trim();

									if (TcnShareUseData.getInstance().getYsBoardType() == 8192) {
										if (!strParamSecond.contains("Test Step")) {
											menu_ys_query_baozi_lift_action.setButtonEditInputText(data3);
										}
									} else {
										menu_ys_query_baozi_lift_action.setButtonEditInputText(data3);
									}
								} else {
                                    // With only two numbers, the second one is echoed into the
                                    // input box.
                                    menu_ys_query_baozi_lift_action.setButtonEditInputText(data2);
                                }
                            }
                        }
                        TcnBoardIF.getInstance().LoggerInfo(TAG,"menu_ys_action data1: "+ data1 + " data2: " + data2 + " data3: " + data3 + " strParamSecond: " + strParamSecond);

					// Sends only if at least one part is a digit string; otherwise the click ends
					// after the log. When data1 is numeric and data2 is not, the two-argument
					// reqLifterUp carries data1 alone.
					if (TcnBoardIF.getInstance().isDigital(data1) || TcnBoardIF.getInstance().isDigital(data2) || TcnBoardIF.getInstance().isDigital(data3)) {
                        if(TcnBoardIF.getInstance().isDigital(data1) && !TcnBoardIF.getInstance().isDigital(data2)) {
                            TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(data1));
							} else {
								// A missing third value defaults to "0", so a command with two
								// numbers ends in 0 as its last argument.
								if (TextUtils.isEmpty(data3)) {
									data3 = "0";
								}
                            TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(data1), Integer.parseInt(data2),
										Integer.parseInt(data3));
                        }
					}
                    } else {
                        // Reached when no command has been picked in the second field.
                        TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_select_floor_no));
                    }

				} else if(3 == id){
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_baozi_lift_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                } else if (4 == id) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_query_baozi_lift_action.getButtonEditSecond(), "", baoziLiftActionParams);
                }
			} else if (R.id.menu_ys_query_baozi_lift_set == button_id) {
                // Motor parameter set needs a parameter from baoziLiftParams and a value in the
                // input box, each checked with its own toast. Only the text before the first "~"
                // is kept as the parameter number, and showSetConfirm gets no group.
                if (id == 0) {
                    menu_ys_query_baozi_lift_set.setButtonDisplayText("");
                    String strParamSecond = menu_ys_query_baozi_lift_set.getButtonEditTextSecond();
                    if (strParamSecond != null && strParamSecond.length() >= 1) {
                        String strSetValue = menu_ys_query_baozi_lift_set.getButtonEditInputText();
                        if (strSetValue != null && strSetValue.length() >= 1) {
                            if (strParamSecond.contains("~")) {
                                int iIndex = strParamSecond.indexOf("~");
                                strParamSecond = strParamSecond.substring(0, iIndex).trim();
                            }

                            showSetConfirm(CMD_SET_PARAMETERS, "", strParamSecond, strSetValue);
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                        }
                    } else {
                        TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                    }
                } else if (3 == id) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_baozi_lift_set.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                } else if (4 == id) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_baozi_lift_set.getButtonEditSecond(), "", baoziLiftParams);
                }
            } else if (R.id.menu_ys_query_baozi_lift_query == button_id) {
                // Motor parameter query sets clickTag to 1 and keeps the text before the first "~"
                // as the parameter number; a non-empty input box adds a second integer.
                // VendListener event 389 copies replies for parameters 8 to 15 back into this row.
                if (id == 0) {
                    clickTag = 1;

                    menu_ys_query_baozi_lift_query.setButtonDisplayText("");
                    String strParamSecond = menu_ys_query_baozi_lift_query.getButtonEditTextSecond();
                    if (strParamSecond != null && strParamSecond.length() >= 1) {
                        String strOhterParam = menu_ys_query_baozi_lift_query.getButtonEditInputText();
                        if (strParamSecond.contains("~")) {
                            int iIndex = strParamSecond.indexOf("~");
                            strParamSecond = strParamSecond.substring(0, iIndex).trim();
                        }

                        if (strOhterParam == null || strOhterParam.length() < 1) {
                            // The chosen entry must begin with an integer before any "~", since
                            // parseInt throws on anything else.
                            TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond));
                        } else {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond), Integer.parseInt(strOhterParam));
                        }
                    } else {
                        TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                    }
                } else if (3 == id) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_baozi_lift_query.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                } else if (4 == id) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_baozi_lift_query.getButtonEditSecond(), "", baoziLiftParams);
                }
            } else if (R.id.menu_ys_query_baozi_temp_info == button_id) {
                // The first field holds one baoziHeating entry, and its "1~", "2~" or "0~" prefix
                // selects cooling, heating or off. The checks run in that order and use contains
                // rather than startsWith.
                if (3 == id) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_baozi_temp_info.getButtonEdit(), "", baoziHeating);
                } else if (id == 0) {
                    String data1 = menu_ys_query_baozi_temp_info.getButtonEditText();
                    String inputValue = menu_ys_query_baozi_temp_info.getButtonEditInputText();
                    // Cooling needs a signed integer target in the input box, for example "-5". An
                    // empty or non-integer value shows a toast and nothing is sent.
                    if (data1.contains("1~")) {
                        if (TextUtils.isEmpty(inputValue) || !isSignedInt(inputValue)) {
                            TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_cmx_input_temp_value));
                            return;
                        }
                        // The dialog asks whether heating should also be switched on together with
                        // cooling. Both answers send 204 with 1, then 205 with 1, then 206 with
                        // the target, each 2000 ms after the one before. Confirming adds a fourth
                        // step, 212 with 1, another 2000 ms later, about 6 s after the click.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsYsBoardActivity.this);
                        builder.setTitle(getStringID(R.string.background_drive_set));
                        builder.setMessage("打开制冷的同时，是否需要"+getStringID(R.string.background_spring_glass_heat_open)+"？");
                        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //打开制冷
                                TcnBoardIF.getInstance().reqLifterUp(-1, 0, 204, 1);
                                // The steps are chained through the row's postDelayed, so they run
                                // on the UI thread without blocking it, and each later step is
                                // scheduled only once the step before it has run. inputValue is
                                // captured at click time, so editing the box during the delays
                                // does not change the target.
                                menu_ys_query_baozi_temp_info.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //制冷加热设置
                                        TcnBoardIF.getInstance().reqLifterUp(-1, 0, 205, 1);
                                        menu_ys_query_baozi_temp_info.postDelayed(new Runnable() {@Override public void run() {
                                                //设置温度
                                                TcnBoardIF.getInstance().reqLifterUp(-1, 0, 206, Integer.valueOf(inputValue));
                                                //打开加热
                                                menu_ys_query_baozi_temp_info.postDelayed(new Runnable() {@Override public void run() {TcnBoardIF.getInstance().reqLifterUp(-1, 0, 212, 1);}},2000);
                                            }},2000);
                                    }}, 2000);
                            }
                        });
                        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //打开制冷
                                TcnBoardIF.getInstance().reqLifterUp(-1, 0, 204, 1);
                                menu_ys_query_baozi_temp_info.postDelayed(new Runnable() {@Override public void run() {
                                    //制冷加热设置
                                    TcnBoardIF.getInstance().reqLifterUp(-1, 0, 205, 1);
                                    menu_ys_query_baozi_temp_info.postDelayed(new Runnable() {@Override public void run() {
                                        //设置温度
                                        TcnBoardIF.getInstance().reqLifterUp(-1, 0, 206, Integer.valueOf(inputValue));
                                    }}, 2000);
                                    }}, 2000);
                            }
                        });
                        builder.show();
                    } else if (data1.contains("2~")) {
                        // Heating uses the same signed-integer check and the same 2 s chain, but
                        // sends 205 with 0 instead of 1, and no fourth step follows. For example,
                        // a target of "60" sends 204/1 at once, 205/0 at 2 s and 206/60 at 4 s.
                        if (TextUtils.isEmpty(inputValue) || !isSignedInt(inputValue)) {
                            TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_cmx_input_temp_value));
                            return;
                        }

                        //打开制热
                        TcnBoardIF.getInstance().reqLifterUp(-1, 0, 204, 1);
                        menu_ys_query_baozi_temp_info.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //制冷加热设置
                                TcnBoardIF.getInstance().reqLifterUp(-1, 0, 205, 0);
                                //设置温度
                                menu_ys_query_baozi_temp_info.postDelayed(new Runnable() {@Override public void run() {TcnBoardIF.getInstance().reqLifterUp(-1, 0, 206, Integer.valueOf(inputValue));}}, 2000);
                            }
                        }, 2000);

                    } else if (data1.contains("0~")) {
                        // Off needs no target: a single command, 204 with 0, is sent immediately.
                        TcnBoardIF.getInstance().reqLifterUp(-1, 0, 204, 0);
                    }
                }
            } else if (R.id.menu_ys_query_drive_fault == button_id) {
                // The display is cleared first, so an old answer is not taken for the new one. In
                // multi-group mode the cabinet text from the first field is mapped to a group
                // number by getGroupListYsBoard; otherwise the request goes to group -1, either as
                // EventBus code 2505 or through reqQueryStatus.
                if (id == 0) {
                    menu_ys_query_drive_fault.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpYsBoard()){
						String strGrp = menu_ys_query_drive_fault.getButtonEditText();
						if (strGrp != null && strGrp.length() >= 1) {
							TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupListYsBoard(strGrp));
						} else {
							TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else{
                        if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                            EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 2505
                                    , -1, -1, -1, -1L, false, null, null, null, null, null, null));
                        } else {
                            TcnBoardIF.getInstance().reqQueryStatus(-1);
                        }
					}
				} else if (3 == id) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                }
			} else if (R.id.menu_ys_clear_drive_fault == button_id) {
                // Same flow as the fault query, using code 2519 and reqCleanDriveFaults.
                if (id == 0) {
                    menu_ys_clear_drive_fault.setButtonDisplayText("");

					if(UIComBack.getInstance().isMutiGrpYsBoard()){
						String strGrp = menu_ys_clear_drive_fault.getButtonEditText();
						if (strGrp != null && strGrp.length() >= 1) {
							TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupListYsBoard(strGrp));
						} else {
							TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
                        if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                            EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 2519
                                    , -1, -1, -1, -1L, false, null, null, null, null, null, null));
                        } else {
                            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
                        }
					}
				}else if (3 == id) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_clear_drive_fault.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                }
            } else if (R.id.menu_ys_query_drive_info == button_id) {
                // Same flow again, using code 101 and reqQueryMachineInfo; the answer shows up as
                // a toast, not in this row.
                if (id == 0) {
                    menu_ys_query_drive_info.setButtonDisplayText("");

					if(UIComBack.getInstance().isMutiGrpYsBoard()){
						String strGrp = menu_ys_query_drive_info.getButtonEditText();
						if (strGrp != null && strGrp.length() >= 1) {
							TcnBoardIF.getInstance().reqQueryMachineInfo(UIComBack.getInstance().getGroupListYsBoard(strGrp));
						} else {
							TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
                        if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                            EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 101
                                    , -1, -1, -1, -1L, false, null, null, null, null, null, null));
                        } else {
                            TcnBoardIF.getInstance().reqQueryMachineInfo(-1);
                        }
					}
				}else if (3 == id) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                }
            } else if (R.id.menu_ys_action == button_id) {
                if (id == 0) {
                    menu_ys_action.setButtonDisplayText("");
					// Multi-group action needs both a cabinet and a command. The command text
					// before the first "~" becomes the second argument, and a non-empty input box
					// adds a third with 0 as the fourth. For example, mapped group 2, "5~x" and
					// input "7" send reqLifterUp(2, 5, 7, 0).
					if (UIComBack.getInstance().isMutiGrpYsBoard()) {
						String strGrp = menu_ys_action.getButtonEditText();
						if (strGrp != null && strGrp.length() >= 1) {
							String strParamSecond = menu_ys_action.getButtonEditTextSecond();
							if (strParamSecond != null && strParamSecond.length() >= 1) {
								String strOhterParam = menu_ys_action.getButtonEditInputText();
								if (strParamSecond.contains("~")) {
									int iIndex = strParamSecond.indexOf("~");
									strParamSecond = strParamSecond.substring(0, iIndex).trim();
								}

								if (strOhterParam == null || strOhterParam.length() < 1) {
									TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupListYsBoard(strGrp), Integer.parseInt(strParamSecond));
								} else {
									TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupListYsBoard(strGrp), Integer.parseInt(strParamSecond), Integer.parseInt(strOhterParam), 0);
								}
							} else {
								TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_select_floor_no));
							}
						} else {
							TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					} else {
                        // Single-group action uses the same "a~b~rest" parsing as the baozi lift
                        // action row, including the "#" rule and the rule for board 8192 with
                        // "Test Step".
                        String strParamSecond = menu_ys_action.getButtonEditTextSecond();

                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String data1 = null;
                            String data2 = null;
                            String data3 = null;
                            if (strParamSecond.contains("~")) {
                                int iIndex = strParamSecond.indexOf("~");
                                data1 = strParamSecond.substring(0, iIndex).trim();
                                strParamSecond = strParamSecond.substring(iIndex + 1);

                                if (strParamSecond.contains("~")) {
                                    iIndex = strParamSecond.indexOf("~");
                                    data2 = strParamSecond.substring(0, iIndex).trim();
                                    strParamSecond = strParamSecond.substring(iIndex + 1);

                                    if (strParamSecond.startsWith("#")) {
                                        data3 = menu_ys_action.getButtonEditInputText();
                                    } else if (strParamSecond.contains("~")) {
                                        int iTempIndex = strParamSecond.indexOf("~");
                                        data3 = strParamSecond.substring(0, iTempIndex).trim();

										if (TcnShareUseData.getInstance().getYsBoardType() == 8192) {
											if (!strParamSecond.contains("Test Step")) {
												menu_ys_action.setButtonEditInputText(data3);
											}
										} else {
											menu_ys_action.setButtonEditInputText(data3);
										}
                                    } else {
                                        menu_ys_action.setButtonEditInputText(data2);
                                    }
                                }
                            }
                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data1: " + data1 + " data2: " + data2 + " data3: " + data3 +
                                    " strParamSecond: " + strParamSecond);

							if (TcnBoardIF.getInstance().isDigital(data1) || TcnBoardIF.getInstance().isDigital(data2) || TcnBoardIF.getInstance().isDigital(data3)) {
                                if (TcnBoardIF.getInstance().isDigital(data1) && !TcnBoardIF.getInstance().isDigital(data2)) {
                                    TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(data1));
									} else {
										if (TextUtils.isEmpty(data3)) {
											data3 = "0";
										}
                                    // On the EventBus path, board type 8192 with "Test Step" in
                                    // the rest posts code 110. Its fourth number comes from the
                                    // input box, or is 1 when that input is not a digit string.
                                    // Every other case posts code 100 with -1 there, and the
                                    // direct path calls the four-argument reqLifterUp.
                                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                                        if (TcnShareUseData.getInstance().getYsBoardType() == 8192) {
                                            if (strParamSecond.contains("Test Step")) {
                                                String data4 = menu_ys_action.getButtonEditInputText();
												if (TcnBoardIF.getInstance().isDigital(data4)) {
                                                    EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 110
                                                            , Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3), Integer.parseInt(data4), false, null, null, null, null, null, null));
                                                } else {
													EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 110
                                                            , Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3), 1L, false, null, null, null, null, null, null));
                                                }
                                            } else {
                                                EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 100
                                                        , Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3), -1L, false, null, null, null, null, null, null));
                                            }
                                        } else {
                                            EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 100
                                                    , Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3), -1L, false, null, null, null, null, null, null));
                                        }
                                    } else {
                                        TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(data1), Integer.parseInt(data2),
                                                Integer.parseInt(data3));
									}
                                }
                            }
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_select_floor_no));
                        }
                    }
                } else if (3 == id) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                } else if (4 == id) {

                    // The command list comes from TcnBoardIF.getFloorAllData. Its entries go
                    // through the "a~b~rest" parsing above when the action runs.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "",
                            TcnBoardIF.getInstance().getFloorAllData());
                }
            } else if (R.id.menu_ys_query_param == button_id) {
                // Parameter query checks the cabinet (in multi-group mode only) and the parameter,
                // keeps the number before the first "~", and sends with or without the extra input
                // value. In single-group EventBus mode the message has code 2511, with the extra
                // value or -1.
                if (id == 0) {
                    menu_ys_query_param.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpYsBoard()){
						String strGrp = menu_ys_query_param.getButtonEditText();
						if (strGrp != null && strGrp.length() >= 1) {
							String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
							if (strParamSecond != null && strParamSecond.length() >= 1) {
								String strOhterParam = menu_ys_query_param.getButtonEditInputText();
								if (strParamSecond.contains("~")) {
									int iIndex = strParamSecond.indexOf("~");
									strParamSecond = strParamSecond.substring(0, iIndex).trim();
								}

								if (strOhterParam == null || strOhterParam.length() < 1) {
									TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListYsBoard(strGrp), Integer.parseInt(strParamSecond));
								} else {
									TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListYsBoard(strGrp), Integer.parseInt(strParamSecond), Integer.parseInt(strOhterParam));
								}
							} else {
								TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							}
						} else {
							TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
                        String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String strOhterParam = menu_ys_query_param.getButtonEditInputText();
                            if (strParamSecond.contains("~")) {
                                int iIndex = strParamSecond.indexOf("~");
                                strParamSecond = strParamSecond.substring(0, iIndex).trim();
                            }
                            if (strOhterParam == null || strOhterParam.length() < 1) {
                                if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                                    EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 2511
                                            , Integer.parseInt(strParamSecond), -1, -1, -1L, false, null, null, null, null, null, null));
                                } else {
                                    TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond));
                                }
                            } else {
                                if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                                    EventBus.getDefault().post(new MessageFromUI0203Bcc(50, 0, 2511
                                            , Integer.parseInt(strParamSecond), Integer.parseInt(strOhterParam), -1, -1L, false, null, null, null, null, null, null));
                                } else {
                                    TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond), Integer.parseInt(strOhterParam));
                                }
                            }
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                        }
                    }
                } else if (3 == id) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListYsBoardShow());
                } else if (4 == id) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "",
                            TcnConstantLift.LIFT_QUERY_PARAM_YSBOARD);
                }
            } else if (R.id.menu_ys_set_param_select == button_id) {
                // Parameter set checks, in order, the cabinet (multi-group only), the parameter
                // and the value, and shows a toast for the first one missing. It never sends
                // directly but passes everything to showSetConfirm.
                if (id == 0) {
                    menu_ys_set_param_select.setButtonDisplayText("");
					if(UIComBack.getInstance().isMutiGrpYsBoard()){
						String strGrp = menu_ys_set_param_select.getButtonEditText();
						if (strGrp != null && strGrp.length() >= 1) {
							String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
							if (strParamSecond != null && strParamSecond.length() >= 1) {
								String strSetValue = menu_ys_set_param_select.getButtonEditInputText();
								if (strSetValue != null && strSetValue.length() >= 1) {
									if (strParamSecond.contains("~")) {
										int iIndex = strParamSecond.indexOf("~");
										strParamSecond = strParamSecond.substring(0, iIndex).trim();
									}

									// The group number is turned back into text because
									// showSetConfirm takes grp as a string and tests it with
									// isDigital.
									showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListYsBoard(strGrp)), strParamSecond, strSetValue);
								} else {
									TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
								}
							} else {
								TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
							}
						} else {
							TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
						}
					}else {
                        String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String strSetValue = menu_ys_set_param_select.getButtonEditInputText();
                            if (strSetValue != null && strSetValue.length() >= 1) {
                                if (strParamSecond.contains("~")) {
                                    int iIndex = strParamSecond.indexOf("~");
                                    strParamSecond = strParamSecond.substring(0, iIndex).trim();
                                }

                                showSetConfirm(CMD_SET_PARAMETERS, "", strParamSecond, strSetValue);
                            } else {
                                TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                            }
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                        }
                    }
                } else if (3 == id) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(),
                            "", UIComBack.getInstance().getGroupListYsBoardShow());
                } else if (4 == id) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "",
                            TcnConstantLift.LIFT_QUERY_PARAM_YSBOARD);
                }
            }
        }
	}

	/**
	 * 菜单设置监听，点击返回上一界面
	 */
	private class MenuSetTitleBarListener implements Titlebar.TitleBarListener{
		@Override
		public void onClick(View btnView, int eventType) {
			// Only event type 1 closes the screen; other title bar events are ignored.
			if (1 == eventType) {
				finish();
			}
		}
	}

	/**
	 * 显示对话框，3秒后消失
	 */
	private void setDialogShow(){
		// Created on first use with the drive-setting text. Every call, the first one included,
		// then sets show time 3 and the wait title before showing the dialog.
		if(m_OutDialog == null)
		{
			m_OutDialog = new OutDialog(this, "" ,getString(R.string.background_drive_setting));
			m_OutDialog.setShowTime(100);
		}
		if(m_OutDialog != null){
			m_OutDialog.setShowTime(3);
			m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
			m_OutDialog.show();
		}
	}

	/**
	 * Created together with the activity so that onResume can register it; onDestroy clears it.
	 */
	private VendListener m_vendListener = new VendListener();
	/**
	 * Set to 1 by the motor parameter query and to 2 by the heat-time query, and reset to 0 when a
	 * set confirmation is cancelled.
	 */
	private int clickTag=0;

	/**
	 * These lists are filled only by initBaozi. On other boards they stay null, and
	 * showSelectDialog opens nothing for them.
	 */
	private String[] baoziHeating = null;
	private String[] baoziLiftParams = null;
	private String[] baoziLiftActionParams = null;

	/**
	 * Baozi panel widgets, assigned only in initBaozi and therefore null unless the board type is
	 * 2560.
	 */
	Button menu_ys_baozi_lift_01;
	Button menu_ys_baozi_lift_02;
	Button menu_ys_baozi_lift_03;
	Button menu_ys_baozi_weibolu_01;
	Button menu_ys_baozi_weibolu_02;
	Button menu_ys_baozi_weibolu_03;
	Button menu_ys_baozi_weibolu_04;

	EditText input_set_heat_time;

	TextView title_query_baozi_heat_time_tips;
	Button btn_query_baozi_heat_time;

	EditText btn_set_spring_start_slot;
	EditText btn_set_spring_end_slot;
	Button btn_set_spring_slot;

	EditText btn_set_track_start_slot;
	EditText btn_set_track_end_slot;
	Button btn_set_track_slot;

	EditText btn_input_split_slot;
	Button btn_set_split_slot;

	EditText btn_input_merge_slot;
	Button btn_set_merge_slot;

	ButtonEditSelectD menu_ys_query_baozi_temp_info;
	ButtonEditSelectD menu_ys_query_baozi_lift_query;
	ButtonEditSelectD menu_ys_query_baozi_lift_set;
	ButtonEditSelectD menu_ys_query_baozi_lift_action;

	ButtonSwitch menu_ys_Baozi_light_open;
	ButtonSwitch menu_ys_Baozi_action_04;
	ButtonSwitch menu_ys_Baozi_action_05;
	ButtonSwitch menu_ys_Baozi_action_06;
	ButtonSwitch menu_ys_Baozi_action_07;

	/**
	 * Handles the plain buttons of the baozi panel. The three lift buttons send reqLifterUp(-1,
	 * 11, n, 0) with n 0, 1 or 2 at once. The four microwave buttons first show a safety notice
	 * (goods must be inside, doors closed, no flammable or foil-wrapped items) and send code 6
	 * with 0 to 3 only when the user confirms.
	 */
	private View.OnClickListener m_ButtonCustomBaozi = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int id = v.getId();

			if (R.id.menu_ys_baozi_lift_01 == id) {
				TcnBoardIF.getInstance().reqLifterUp(-1, 11, 0, 0);
			} else if (R.id.menu_ys_baozi_lift_02 == id) {
				TcnBoardIF.getInstance().reqLifterUp(-1, 11, 1, 0);
			} else if (R.id.menu_ys_baozi_lift_03 == id) {
				TcnBoardIF.getInstance().reqLifterUp(-1, 11, 2, 0);
			} else if (R.id.menu_ys_baozi_weibolu_01 == id) {
				// The four microwave branches differ only in the third argument, and cancel sends
				// nothing.
				AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsYsBoardActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("1、打开磁控管加热前微波炉内必须放置可加热商品，否则会损坏磁控管\n" +
						"2、请确认微波炉底门，侧门关闭到位，否则无法加热\n3、禁止加热易爆、易燃、铝箔包装等产品，比如鸡蛋等");
				builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TcnBoardIF.getInstance().reqLifterUp(-1, 6, 0, 0);
					}
				});
				builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			} else if (R.id.menu_ys_baozi_weibolu_02 == id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsYsBoardActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("1、打开磁控管加热前微波炉内必须放置可加热商品，否则会损坏磁控管\n" +
						"2、请确认微波炉底门，侧门关闭到位，否则无法加热\n3、禁止加热易爆、易燃、铝箔包装等产品，比如鸡蛋等");
				builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TcnBoardIF.getInstance().reqLifterUp(-1, 6, 1, 0);
					}
				});
				builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			} else if (R.id.menu_ys_baozi_weibolu_03 == id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsYsBoardActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("1、打开磁控管加热前微波炉内必须放置可加热商品，否则会损坏磁控管\n" +
						"2、请确认微波炉底门，侧门关闭到位，否则无法加热\n3、禁止加热易爆、易燃、铝箔包装等产品，比如鸡蛋等");
				builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TcnBoardIF.getInstance().reqLifterUp(-1, 6, 2, 0);
					}
				});
				builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			} else if (R.id.menu_ys_baozi_weibolu_04 == id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MenuSettingsYsBoardActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("1、打开磁控管加热前微波炉内必须放置可加热商品，否则会损坏磁控管\n" +
						"2、请确认微波炉底门，侧门关闭到位，否则无法加热\n3、禁止加热易爆、易燃、铝箔包装等产品，比如鸡蛋等");
				builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TcnBoardIF.getInstance().reqLifterUp(-1, 6, 3, 0);
					}
				});
				builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			}

		}
	};
	/**
	 * Sets up every baozi widget, and runs only after layoutBaozi has been made visible. None of
	 * these lookups is null-checked, so the layout must contain all these ids whenever the board
	 * type is 2560.
	 */
	private void initBaozi() {
		input_set_heat_time = (EditText) findViewById(R.id.input_set_heat_time);
		findViewById(R.id.btn_set_heat_time).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The heat time must be numeric and within 0 to 255 inclusive, and values out of
				// range return without a message. For example, 300 sends nothing, while 120 sends
				// reqSetParameters(-1, 4, "120").
				String full_heat_time = input_set_heat_time.getText().toString();
				if (TcnUtility.isNumeric(full_heat_time)) {
					int i = Integer.valueOf(full_heat_time);
					if (i > 255 || i < 0) {
						return;
					}
					TcnBoardIF.getInstance().reqSetParameters(-1, 4, full_heat_time);
				}
			}
		});
		title_query_baozi_heat_time_tips = (TextView) findViewById(R.id.title_query_baozi_heat_time_tips);
		btn_query_baozi_heat_time = (Button) findViewById(R.id.btn_query_baozi_heat_time);
		btn_query_baozi_heat_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Queries parameter 4. VendListener event 389 writes the answer into
				// title_query_baozi_heat_time_tips when m_lParam1 is 4.
				clickTag = 2;
				TcnBoardIF.getInstance().reqQueryParameters(-1, 4);
			}
		});

		//弹簧停机检测位
		btn_set_spring_start_slot = (EditText) findViewById(R.id.btn_set_spring_start_slot);
		btn_set_spring_end_slot = (EditText) findViewById(R.id.btn_set_spring_end_slot);
		btn_set_spring_slot = (Button) findViewById(R.id.btn_set_spring_slot);
		// Each slot section attaches its own click handler; the four handlers differ only in the
		// fields they read and the SetSlotInfo type they start.
		initSpringSet();

		//轨道停机检测位
		btn_set_track_start_slot = (EditText) findViewById(R.id.btn_set_track_start_slot);
		btn_set_track_end_slot = (EditText) findViewById(R.id.btn_set_track_end_slot);
		btn_set_track_slot = (Button) findViewById(R.id.btn_set_track_slot);
		initTrackSlot();

		//拆分货道
		btn_input_split_slot = (EditText) findViewById(R.id.btn_input_split_slot);
		btn_set_split_slot = (Button) findViewById(R.id.btn_set_split_slot);
		initSpiltSlot();

		//合并货道
		btn_input_merge_slot = (EditText) findViewById(R.id.btn_input_merge_slot);
		btn_set_merge_slot = (Button) findViewById(R.id.btn_set_merge_slot);
		initMergeSlot();

		//加热温度
		menu_ys_query_baozi_temp_info = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_baozi_temp_info);
		menu_ys_query_baozi_temp_info.setButtonName("温度设置");
		menu_ys_query_baozi_temp_info.setButtonType(7);
		menu_ys_query_baozi_temp_info.setButtonQueryText(getString(R.string.background_lift_do_start));
		menu_ys_query_baozi_temp_info.setButtonQueryTextColor("#ffffff");
		menu_ys_query_baozi_temp_info.setButtonDisplayTextColor("#4e5d72");
		menu_ys_query_baozi_temp_info.setButtonIputHint("目标温度");
		menu_ys_query_baozi_temp_info.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
		//设置第一个输入框为带符号的数字
		menu_ys_query_baozi_temp_info.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		menu_ys_query_baozi_temp_info.setButtonListener(m_ButtonEditClickListener);
		// The temperature click handler selects the mode from these prefixes, so the labels can
		// change but the "1~", "2~" and "0~" starts must stay.
		baoziHeating = new String[]{"1~" + getStringID(R.string.background_menu_cool),
				"2~" + getStringID(R.string.background_menu_heat),
				"0~" + getStringID(R.string.background_menu_close)};
		//照明开关
		menu_ys_Baozi_light_open=(ButtonSwitch)findViewById(R.id.menu_ys_Baozi_light_open);
		menu_ys_Baozi_light_open.setButtonName(getStringID(R.string.baozi_lift_name_03));
		menu_ys_Baozi_light_open.setButtonListener(m_SwitchButtonListener);
		menu_ys_Baozi_light_open.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
		// The switch always starts off, since the board's actual state is never queried; the other
		// baozi switches below start the same way.
		menu_ys_Baozi_light_open.setSwitchState(false);

		menu_ys_Baozi_action_04 = (ButtonSwitch) findViewById(R.id.menu_ys_Baozi_action_04);
		menu_ys_Baozi_action_04 = (ButtonSwitch) findViewById(R.id.menu_ys_Baozi_action_04);
		menu_ys_Baozi_action_04.setButtonName(getStringID(R.string.baozi_lift_name_05));
		menu_ys_Baozi_action_04.setButtonListener(m_SwitchButtonListener);
		menu_ys_Baozi_action_04.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
		menu_ys_Baozi_action_04.setSwitchState(false);

		menu_ys_Baozi_action_05 = (ButtonSwitch) findViewById(R.id.menu_ys_Baozi_action_05);
		menu_ys_Baozi_action_05.setButtonName(getStringID(R.string.baozi_lift_name_06));
		menu_ys_Baozi_action_05.setButtonListener(m_SwitchButtonListener);
		menu_ys_Baozi_action_05.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
		menu_ys_Baozi_action_05.setSwitchState(false);

		menu_ys_Baozi_action_07 = (ButtonSwitch) findViewById(R.id.menu_ys_Baozi_action_07);
		menu_ys_Baozi_action_07.setButtonName(getStringID(R.string.baozi_lift_name_08));
		menu_ys_Baozi_action_07.setButtonListener(m_SwitchButtonListener);
		menu_ys_Baozi_action_07.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
		menu_ys_Baozi_action_07.setSwitchState(false);

		menu_ys_Baozi_action_06 = (ButtonSwitch) findViewById(R.id.menu_ys_Baozi_action_06);
		menu_ys_Baozi_action_06.setButtonName(getStringID(R.string.baozi_lift_name_07));
		menu_ys_Baozi_action_06.setButtonListener(m_SwitchButtonListener);
		menu_ys_Baozi_action_06.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(22));
		menu_ys_Baozi_action_06.setSwitchState(false);

		//电机参数查询
		menu_ys_query_baozi_lift_query = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_baozi_lift_query);
		menu_ys_query_baozi_lift_query.setButtonName(getStringID(R.string.baozi_lift_name_01));
		menu_ys_query_baozi_lift_query.setButtonType(8);
		menu_ys_query_baozi_lift_query.setButtonQueryText(getString(R.string.background_drive_query));
		menu_ys_query_baozi_lift_query.setButtonQueryTextColor("#ffffff");
		menu_ys_query_baozi_lift_query.setButtonDisplayTextColor("#4e5d72");
		menu_ys_query_baozi_lift_query.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
		menu_ys_query_baozi_lift_query.setButtonListener(m_ButtonEditClickListener);
		// Eight entries shared by the motor parameter query and set rows; the handlers parse
		// whatever comes before the first "~" of the chosen entry as the parameter number.
		baoziLiftParams = new String[]{getString(R.string.background_ysboard_param_buns_8),
				getString(R.string.background_ysboard_param_buns_9),
				getString(R.string.background_ysboard_param_buns_10),
				getString(R.string.background_ysboard_param_buns_11),
				getString(R.string.background_ysboard_param_buns_12),
				getString(R.string.background_ysboard_param_buns_13),
				getString(R.string.background_ysboard_param_buns_14),
				getString(R.string.background_ysboard_param_buns_15)};

		//电机参数设置
		menu_ys_query_baozi_lift_set = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_baozi_lift_set);
		menu_ys_query_baozi_lift_set.setButtonName(getStringID(R.string.baozi_lift_name_02));
		menu_ys_query_baozi_lift_set.setButtonType(8);
		menu_ys_query_baozi_lift_set.setButtonQueryText(getString(R.string.background_drive_set));
		menu_ys_query_baozi_lift_set.setButtonQueryTextColor("#ffffff");
		menu_ys_query_baozi_lift_set.setButtonDisplayTextColor("#4e5d72");
		menu_ys_query_baozi_lift_set.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
		menu_ys_query_baozi_lift_set.setButtonListener(m_ButtonEditClickListener);

		//电机指令调试
		menu_ys_query_baozi_lift_action = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_baozi_lift_action);
		menu_ys_query_baozi_lift_action.setButtonName(getStringID(R.string.baozi_lift_name_04));
		// Type 5 is used here. The click handler reads this row's second field for the command and
		// its input box when the command's rest begins with "#".
		menu_ys_query_baozi_lift_action.setButtonType(5);
		menu_ys_query_baozi_lift_action.setButtonQueryText(getString(R.string.background_drive_start));
		menu_ys_query_baozi_lift_action.setButtonQueryTextColor("#ffffff");
		menu_ys_query_baozi_lift_action.setButtonDisplayTextColor("#4e5d72");
		menu_ys_query_baozi_lift_action.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
		//设置第一个输入框为数字
		menu_ys_query_baozi_lift_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
		menu_ys_query_baozi_lift_action.setButtonListener(m_ButtonEditClickListener);
		// Each entry has the form "11~n~label". The parser sends reqLifterUp(-1, 11, n, 0), with n
		// running from 3 to 10 over the eight entries.
		baoziLiftActionParams = new String[]{"11~3~移动上下电机到相应位置(3：第1层)",
				"11~4~移动上下电机到相应位置(4：第2层)",
				"11~5~移动上下电机到相应位置(5：第3层)",
				"11~6~移动上下电机到相应位置(6：第4层)",
				"11~7~移动上下电机到相应位置(7：第5层)",
				"11~8~移动上下电机到相应位置(8：第6层)",
				"11~9~移动上下电机到相应位置(9：第7层)",
				"11~10~移动上下电机到相应位置(10：第8层)"};

		//电机 回原位 移动高度 移动出货口
		menu_ys_baozi_lift_01 = (Button) findViewById(R.id.menu_ys_baozi_lift_01);
		// The three lift buttons and the four microwave buttons all share m_ButtonCustomBaozi,
		// which branches on view id.
		menu_ys_baozi_lift_01.setText("升降回原点");
		menu_ys_baozi_lift_01.setOnClickListener(m_ButtonCustomBaozi);

		menu_ys_baozi_lift_02 = (Button) findViewById(R.id.menu_ys_baozi_lift_02);
		menu_ys_baozi_lift_02.setText("移动到避侧门高度");
		menu_ys_baozi_lift_02.setOnClickListener(m_ButtonCustomBaozi);

		menu_ys_baozi_lift_03 = (Button) findViewById(R.id.menu_ys_baozi_lift_03);
		menu_ys_baozi_lift_03.setText("移动到出货口");
		menu_ys_baozi_lift_03.setOnClickListener(m_ButtonCustomBaozi);

		menu_ys_baozi_weibolu_01 = (Button) findViewById(R.id.menu_ys_baozi_weibolu_01);
		menu_ys_baozi_weibolu_01.setOnClickListener(m_ButtonCustomBaozi);
		menu_ys_baozi_weibolu_02 = (Button) findViewById(R.id.menu_ys_baozi_weibolu_02);
		menu_ys_baozi_weibolu_02.setOnClickListener(m_ButtonCustomBaozi);
		menu_ys_baozi_weibolu_03 = (Button) findViewById(R.id.menu_ys_baozi_weibolu_03);
		menu_ys_baozi_weibolu_03.setOnClickListener(m_ButtonCustomBaozi);
		menu_ys_baozi_weibolu_04 = (Button) findViewById(R.id.menu_ys_baozi_weibolu_04);
		menu_ys_baozi_weibolu_04.setOnClickListener(m_ButtonCustomBaozi);
	}

	/**
	 * The range needs two numeric fields, with the start not above the end and neither of them 0.
	 * For example, 3 and 5 start a SetSlotInfo of type 1 that sends code 116 for slots 3, 4 and 5.
	 */
	private void initSpringSet() {
		btn_set_spring_slot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = btn_set_spring_start_slot.getText().toString();
				String end = btn_set_spring_end_slot.getText().toString();
				if (!TcnUtility.isNumeric(start) || !TcnUtility.isNumeric(end)) {
					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "输入不合法！");
					return;
				}
				int startSlot = Integer.valueOf(start);
				int endSlot = Integer.valueOf(end);
				// A reversed range or a 0 at either end shows a toast and starts no thread.
				if (startSlot > endSlot || startSlot == 0 || endSlot == 0) {
					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "起始货道不能大于结束货道,并且不能包含0货道！");
					return;
				}

				SetSlotInfo mSetSlotInfo = new SetSlotInfo(startSlot, endSlot,1);
				mSetSlotInfo.start();
			}
		});
	}

	/**
	 * Sends one command per slot from startSlot to endSlot inclusive on a background thread,
	 * pausing 2000 ms after each, so the UI thread never sleeps. type selects the command: 1 gives
	 * 116, 2 gives 104, 3 gives 201 and 4 gives 202. For slots 1 to 3 the run takes about 6 s and
	 * shows one start toast and three success toasts.
	 */
	private class SetSlotInfo extends Thread
	{
		private final int startSlot;
		private final int endSlot;
		private final int type;
		private SetSlotInfo(int start, int end,int type)
		{
			this.startSlot = start;
			this.endSlot = end;
			this.type = type;
		}
		@Override
		public void run() {
			super.run();

			// Toasts must be shown on the main looper, so they are posted through a Handler
			// instead of being shown from this thread.
			new Handler(getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "开始执行,请稍等！");
				}
			});

			// The loop is inclusive at both ends, so start equal to end sends exactly one command.
			for (int next = startSlot; next <= endSlot; next ++) {
				if(type == 1) {
					TcnBoardIF.getInstance().reqLifterUp(-1, 0, 116, next);
				}
				if(type == 2) {
					TcnBoardIF.getInstance().reqLifterUp(-1, 0, 104, next);
				}
				if(type == 3) {
					TcnBoardIF.getInstance().reqLifterUp(-1, 0, 201, next);
				}
				if(type == 4) {
					TcnBoardIF.getInstance().reqLifterUp(-1, 0, 202, next);
				}
				// An interrupt only prints the stack trace, and the loop goes on with the next
				// slot.
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// This toast follows the pause after each send and does not wait for any
						// reply from the board.
						TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "指令执行成功！");
					}
				});
			}
		}
	}


	/**
	 * Same checks as the spring range, but type 2 sends code 104 for each slot.
	 */
	private void initTrackSlot() {
		btn_set_track_slot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = btn_set_track_start_slot.getText().toString();
				String end = btn_set_track_end_slot.getText().toString();
				if (!TcnUtility.isNumeric(start) || !TcnUtility.isNumeric(end)) {
					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "输入不合法！");
					return;
				}
				int startSlot = Integer.valueOf(start);
				int endSlot = Integer.valueOf(end);
				if (startSlot > endSlot || startSlot == 0 || endSlot == 0) {
					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "起始货道不能大于结束货道,并且不能包含0货道！");
					return;
				}
				SetSlotInfo mSetSlotInfo = new SetSlotInfo(startSlot, endSlot,2);
				mSetSlotInfo.start();
			}
		});
	}

	/**
	 * Start and end are both read from the one split field, so the range is always a single slot;
	 * for example, "7" sends reqLifterUp(-1, 0, 201, 7) once. Input that is 0 or not numeric shows
	 * a toast.
	 */
	private void initSpiltSlot() {
		btn_set_split_slot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = btn_input_split_slot.getText().toString();
				String end = btn_input_split_slot.getText().toString();
				if (!TcnUtility.isNumeric(start) || !TcnUtility.isNumeric(end)) {
					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "输入不合法！");
					return;
				}
				int startSlot = Integer.valueOf(start);
				int endSlot = Integer.valueOf(end);
				if (startSlot > endSlot || startSlot == 0 || endSlot == 0) {
					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "输入不合法！");
					return;
				}
				SetSlotInfo mSetSlotInfo = new SetSlotInfo(startSlot, endSlot,3);
				mSetSlotInfo.start();
			}
		});
	}

	/**
	 * Same single-field pattern as splitting, with type 4 sending code 202 for that one slot.
	 */
	private void initMergeSlot() {
		btn_set_merge_slot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = btn_input_merge_slot.getText().toString();
				String end = btn_input_merge_slot.getText().toString();
				if (!TcnUtility.isNumeric(start) || !TcnUtility.isNumeric(end)) {
					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "输入不合法！");
					return;
				}
				int startSlot = Integer.valueOf(start);
				int endSlot = Integer.valueOf(end);
				if (startSlot > endSlot || startSlot == 0 || endSlot == 0) {
					TcnUtilityUI.getToast(MenuSettingsYsBoardActivity.this, "输入不合法！");
					return;
				}
				SetSlotInfo mSetSlotInfo = new SetSlotInfo(startSlot, endSlot,4);
				mSetSlotInfo.start();
			}
		});
	}

}
