/*
 * Runs a settings screen that sends commands to a vending drive board: query faults, clear faults,
 * read the driver version, run an action, query parameters and set parameters. Each
 * ButtonEditSelectD row sends its clicks to one shared ButtonEditClickListener, which reads the
 * row's edit fields and turns them into a TcnBoardIF request. Replies come back later as
 * VendEventInfo events through VendListener, and each event writes its result into the row that
 * asked for it. The listener and the EventBus subscription are registered in onResume and removed
 * in onPause, so results only reach this screen while it is in the foreground. findParam is set
 * when a parameter query is sent and is read when the JSON reply arrives, which ties the two steps
 * together.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.ParameterCargoDriveControlBean;
import com.tallanor.tools.bean.drive.MessageFromDrive;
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
 * Views are bound once in onCreate, pick lists are reloaded on every resume, and all row listeners
 * are detached in onDestroy.
 */
public class MenuSettingCargoDriveBoardActivity extends ActivityBase {
    private static final String TAG = "MenuSettingCargoDriveBoardActivity";
    /**
     * showSetConfirm only sends anything when its command type equals this value, and every caller
     * passes it.
     */
    private static final int CMD_SET_PARAMETERS = 5;
    /**
     * Holds the item index last tapped in the single-choice dialog. It is reset to 0 each time a
     * dialog opens, so pressing confirm without tapping anything writes items[0] into the target
     * field.
     */
    private int singleitem = 0;
    /**
     * Action pick-list entries read from a config file in onResume. If this is null or empty, the
     * action picker falls back to TcnConstantLift.LIFT_FLOOR_DATA_STAND.
     */
    private String[] LIFT_FLOOR_DATA_STAND = null;
    /**
     * Reloaded from the status config file on each resume, the same way as the action list.
     */
    private String[] LIFT_QUERY_WORK_STATUS_STAND = null;

    // interface object
    private OutDialog m_OutDialog = null;
    private Titlebar m_Titlebar = null;
    private ButtonEditSelectD menu_ys_query_drive_fault = null;
    private ButtonEditSelectD menu_ys_clear_drive_fault = null;
    private ButtonEditSelectD menu_ys_query_drive_info = null;
    private ButtonEditSelectD menu_ys_action = null;
    private ButtonEditSelectD menu_ys_query_param = null;
    private ButtonEditSelectD menu_ys_set_param_select = null;
    private TextView tv_view_state = null;
    /**
     * Stays -1 until a parameter query is sent without an input value. After that it holds the
     * parameter number, which chooses the three bean fields shown when the JSON reply (event 1650)
     * arrives. Any value outside 1..5 leaves the displayed text null.
     */
    private int findParam = -1;
    /**
     * The array reference is final, but its five labels are only filled in onCreate. The text
     * before "~" in the chosen label is parsed as the parameter number, so every label must start
     * with an integer.
     */
    final String[] LIFT_QUERY_PARAM_STAND = new String[5];
    /**
     * The single label offered by the set-parameter picker. Its prefix before "~" becomes data1 in
     * showSetConfirm.
     */
    private String[] LIFT_QUERY_PARAM_STAND_SET = new String[1];

    /**
     * Listener instances are created with the Activity and shared by all rows. onDestroy nulls
     * them after the views have let go of them.
     */
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();
    private SwitchButtonListener m_SwitchButtonListener = new SwitchButtonListener();
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    private VendListener m_vendListener = new VendListener();

    /**
     * The label arrays are filled here rather than in field initializers, because resources only
     * become available once the Activity context is attached. They are filled before initView, so
     * they are ready before any click can arrive.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.background_menu_settings_cargo_drive_board_layout);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate()");
        LIFT_QUERY_PARAM_STAND[0] = getString(R.string.cargo_drive_board_string1);
        LIFT_QUERY_PARAM_STAND[1] = getString(R.string.cargo_drive_board_string2);
        LIFT_QUERY_PARAM_STAND[2] = getString(R.string.cargo_drive_board_string3);
        LIFT_QUERY_PARAM_STAND[3] = getString(R.string.cargo_drive_board_string4);
        LIFT_QUERY_PARAM_STAND[4] = getString(R.string.cargo_drive_board_string5);
        LIFT_QUERY_PARAM_STAND_SET[0] = getString(R.string.cargo_drive_board_string6);
        initView();
    }

    /**
     * Pairs with onPause, so the board listener and the EventBus subscription are active exactly
     * while the screen is in the foreground. The two config files are read again on every resume,
     * so edits to them show up without restarting the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onResume()");
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // EventBus requires a @Subscribe method on this class, which onEventMainThread provides.
        // Registering twice without unregistering throws, and the matching unregister in onPause
        // keeps the two calls balanced.
        EventBus.getDefault().register(this);
        LIFT_FLOOR_DATA_STAND = TcnUtility.getStandParams("/YsFolder/config/drives_params_action.txt");
        LIFT_QUERY_WORK_STATUS_STAND = TcnUtility.getStandParams("/YsFolder/config/drives_params_status.txt");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onPause()");
        // 取消串口监听
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        // Must mirror the register in onResume. Without it, the next onResume would register the
        // same subscriber a second time.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each row is detached from the shared click listener before its reference is dropped, so
     * views cannot call back into a destroyed Activity. The wait dialog is de-initialised the same
     * way.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
        if (m_Titlebar != null) {
            m_Titlebar.removeButtonListener();
            m_Titlebar = null;
        }

        if (menu_ys_query_drive_fault != null) {
            menu_ys_query_drive_fault.removeButtonListener();
            menu_ys_query_drive_fault = null;
        }

        if (menu_ys_clear_drive_fault != null) {
            menu_ys_clear_drive_fault.removeButtonListener();
            menu_ys_clear_drive_fault = null;
        }

        if (menu_ys_query_drive_info != null) {
            menu_ys_query_drive_info.removeButtonListener();
            menu_ys_query_drive_info = null;
        }

        if (menu_ys_action != null) {
            menu_ys_action.removeButtonListener();
            menu_ys_action = null;
        }

        if (menu_ys_query_param != null) {
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param = null;
        }

        if (menu_ys_set_param_select != null) {
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select = null;
        }

        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        // m_vendListener is already unregistered from TcnBoardIF in onPause, so nulling it here
        // leaves no live registration pointing at null.
        m_TitleBarListener = null;
        m_ButtonEditClickListener = null;
        m_vendListener = null;
    }

    // init view
    private void initView() {
        // Title bar button id 1 is handled by MenuSetTitleBarListener, which closes the screen.
        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
        if (m_Titlebar != null) {
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        /** 查询驱动板故障 **/
        menu_ys_query_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_drive_fault);
        if (menu_ys_query_drive_fault != null) {
            // The button type depends on UIComBack's multi-group flag. The click handler checks
            // the same flag to decide whether a cabinet must first be picked into this row's edit
            // field.
            if (UIComBack.getInstance().isMutiGrpB()) {
                menu_ys_query_drive_fault.setButtonType(4);
            } else {
                menu_ys_query_drive_fault.setButtonType(2);
            }
            menu_ys_query_drive_fault.setButtonName(getString(R.string.background_drive_query_fault));
            menu_ys_query_drive_fault
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            menu_ys_query_drive_fault.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_ys_query_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        /** 清除驱动板故障 **/
        menu_ys_clear_drive_fault = (ButtonEditSelectD) findViewById(R.id.menu_ys_clear_drive_fault);
        if (menu_ys_clear_drive_fault != null) {
            if (UIComBack.getInstance().isMutiGrpB()) {
                menu_ys_clear_drive_fault.setButtonType(4);
            } else {
                menu_ys_clear_drive_fault.setButtonType(2);
            }

            menu_ys_clear_drive_fault.setButtonName(getString(R.string.background_drive_clean_fault));
            menu_ys_clear_drive_fault
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            menu_ys_clear_drive_fault.setButtonQueryText(R.string.background_drive_clean);
            menu_ys_clear_drive_fault.setButtonQueryTextColor("#ffffff");
            menu_ys_clear_drive_fault.setButtonDisplayTextColor("#4e5d72");
            menu_ys_clear_drive_fault.setButtonListener(m_ButtonEditClickListener);
        }

        /** 查询驱动板信息 **/
        menu_ys_query_drive_info = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_drive_info);
        if (menu_ys_query_drive_info != null) {
            if (UIComBack.getInstance().isMutiGrpB()) {
                menu_ys_query_drive_info.setButtonType(4);
            } else {
                menu_ys_query_drive_info.setButtonType(2);
            }
            menu_ys_query_drive_info
                    .setButtonName(getString(R.string.background_drive_query_info) + "（0xE7）");
            menu_ys_query_drive_info
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(18));
            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_info.setButtonDisplayTextColor("#4e5d72");
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }

        /** 执行动作 **/
        menu_ys_action = (ButtonEditSelectD) findViewById(R.id.menu_ys_action);
        // Action and parameter rows use types 8 and 9 instead of 2 and 4. These rows carry a
        // second edit field (filled by picker type 4) and an input field read by
        // getButtonEditInputText.
        if (menu_ys_action != null) {
            if (UIComBack.getInstance().isMutiGrpB()) {
                menu_ys_action.setButtonType(9);
            } else {
                menu_ys_action.setButtonType(8);
            }
            menu_ys_action.setButtonName(getString(R.string.background_lift_do_start05));
            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff");
            menu_ys_action.setButtonDisplayTextColor("#4e5d72");

            menu_ys_action
                    .setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

            // For board types 2564 and 2573 the input stays free text, because on those boards the
            // click handler can pass an 8-character string from it to reqActionDo. Every other
            // board type only accepts digits here.
            if (TcnShareUseData.getInstance().getYsBoardType() != 2564
                    && TcnShareUseData.getInstance().getYsBoardType() != 2573) {
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }

            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        /** 查询参数 **/
        menu_ys_query_param = (ButtonEditSelectD) findViewById(R.id.menu_ys_query_param);
        if (menu_ys_query_param != null) {
            if (UIComBack.getInstance().isMutiGrpB()) {
                menu_ys_query_param.setButtonType(9);
            } else {
                menu_ys_query_param.setButtonType(8);
            }
            menu_ys_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            menu_ys_query_param.setButtonDisplayTextColor("#4e5d72");
            menu_ys_query_param
                    .setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_query_param
                    .setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            // The query input is passed through Integer.parseInt when it is not empty, so it is
            // limited to digits.
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        /** 设置参数 **/
        menu_ys_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_ys_set_param_select);
        if (menu_ys_set_param_select != null) {
            if (UIComBack.getInstance().isMutiGrpB()) {
                menu_ys_set_param_select
                        .setButtonType(9);
            } else {
                menu_ys_set_param_select.setButtonType(8);
            }
            menu_ys_set_param_select
                    .setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            menu_ys_set_param_select.setButtonDisplayTextColor("#4e5d72");
            menu_ys_set_param_select
                    .setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_set_param_select
                    .setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_ys_set_param_select
                    .setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            // The signed flag allows a leading minus sign, so negative parameter values can be
            // typed.
            menu_ys_set_param_select.setInputTypeInput(
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Target for the door and lock status text written by onEventMainThread. A null view is
        // skipped there.
        tv_view_state = (TextView) findViewById(R.id.tv_view_state);
    }

    // 显示等待提示框
    private void setDialogShow() {
        // Shows the wait prompt for 3 seconds when the dialog object exists. The 382 action event
        // calls this while an action is still running.
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * Opens a single-choice list and, on confirm, writes the chosen string into editText, where
     * the click handler later reads it back. A null items array returns without showing anything.
     * noShow preselects the first item equal to it, but every caller here passes "", so no item
     * starts selected.
     */
    private void showSelectDialog(int cmdType, String title, final EditText editText, String noShow, final String[] items) {
        if (null == items) {
            return;
        }
        int position = -1;
        if (noShow != null && noShow.length() > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(noShow)) {
                    position = i;
                    break;
                }
            }
        }
        // Must be reset before the dialog is built. Otherwise a confirm without a tap would reuse
        // the index from an earlier dialog, which could even be outside this items array.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                singleitem = item;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int item) {
                        // Reads singleitem at confirm time, so the last tap made before confirming
                        // decides the value written.
                        editText.setText(items[singleitem]);
                    }
                });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int item) {

                    }
                });
        builder.show();
    }

    /**
     * Asks the user to confirm before anything is sent to the board. On confirm, a numeric grp
     * targets that group and any other grp uses -1. data1 "1" goes to setJitter with the parsed
     * data2, and any other data1 goes to reqSetParameters with data2 kept as a string. Example:
     * grp "2", data1 "1", data2 "30" calls setJitter(2, 30). grp "", data1 "7", data2 "15" calls
     * reqSetParameters(-1, 7, "15"). If data2 fails isNumeric, nothing is sent.
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1,
                                final String data2) {
        AlertDialog.Builder dl = new AlertDialog.Builder(MenuSettingCargoDriveBoardActivity.this);
        dl.setTitle(getString(R.string.background_drive_modify_ask));
        dl.setPositiveButton(getString(R.string.background_backgroound_ensure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (CMD_SET_PARAMETERS == cmdType) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG,
                                    "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                            // The single-group path passes grp as "", which fails isDigital and
                            // drops through to the -1 branch below.
                            if (TcnBoardIF.getInstance().isDigital(grp)
                                    && TcnBoardIF.getInstance().isNumeric(data2)) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG,
                                        "CMD_SET_PARAMETERS 1 data2: " + data2);
                                if (data1.equals("1")) {
                                    TcnBoardIF.getInstance().setJitter(Integer.valueOf(grp),
                                            Integer.parseInt(data2));
                                } else {
                                    TcnBoardIF.getInstance().reqSetParameters(
                                            Integer.valueOf(grp).intValue(), Integer.parseInt(data1), data2);
                                }
                            } else if (TcnBoardIF.getInstance().isNumeric(data2)) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG,
                                        "CMD_SET_PARAMETERS 2 data2: " + data2);
                                if (data1.equals("1")) {
                                    TcnBoardIF.getInstance().setJitter(-1, Integer.parseInt(data2));
                                } else {
                                    TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                                }
                            }
                        }
                        // Runs after the command branch whether or not a request was actually
                        // sent, so the 5-second wait prompt also appears when data2 was rejected.
                        if (m_OutDialog != null) {
                            m_OutDialog.setShowTime(5);
                            m_OutDialog.show();
                        }
                    }
                });
        dl.setNegativeButton(getString(R.string.background_backgroound_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        dl.show();
    }

    /**
     * Delivered on the main thread by EventBus, so it can write to tv_view_state directly. Only
     * messages with type 18 and IntData1 equal to 1 change the screen; everything else is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive messageFromDrive) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread() getMsgType: "
                + messageFromDrive.getMsgType() + " getIntData1: " + messageFromDrive.getIntData1()
                + " getIntData2: " + messageFromDrive.getIntData2() + " getStringData1: "
                + messageFromDrive.getStringData1() + " getStringData2: "
                + messageFromDrive.getStringData2() + " getJsonObject: "
                + messageFromDrive.getJsonObject());
        if (messageFromDrive.getMsgType() == 18
                && messageFromDrive.getIntData1() == 1) {
            boolean ti_lock_state = false;
            boolean ti_door_state = false;
            // Bit 0 of IntData3 gives the lock flag and bit 1 gives the door switch flag. Example:
            // IntData3 = 2 gives lock 0 and door 1, and IntData3 = 3 gives 1 for both.
            ti_lock_state = TcnUtility.isNBitOne(messageFromDrive.getIntData3(), 0);
            ti_door_state = TcnUtility.isNBitOne(messageFromDrive.getIntData3(), 1);
            // The status line joins IntData2 (the lock cylinder state), the two bit flags,
            // StringData1 as the reply and StringData2 as the temperature, separated by line
            // breaks.
            if (tv_view_state != null) {
                tv_view_state.setText("锁芯状态：" + messageFromDrive.getIntData2() + ";门锁状态："
                        + (ti_lock_state ? 1 : 0) + ";  门控开关状态：" + (ti_door_state ? 1 : 0) + "\n "
                        + "回复：" + messageFromDrive.getStringData1() + "\n 温度："
                        + messageFromDrive.getStringData2());
            }
        }
    }

    /**
     * Receives every board event while registered and routes it by m_iEventID to the row that made
     * the request. Event IDs not listed in the switch are ignored. Most cases use m_lParam1 as a
     * status code and m_lParam4 as the text to display.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged as an error and dropped before the switch can dereference it.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG,
                        "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 382:// 执行动作结果
                    // Status 0 means the action is still in progress, so the wait prompt is shown
                    // along with the interim text. Status 1 is the final result and closes the
                    // prompt. -10 closes the prompt and shows the serial-port check toast. Any
                    // other status changes nothing.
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
                        TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 389:
                    // Shows the numeric m_lParam2 as text. Unlike the 399 case below, this does
                    // not check the row for null.
                    menu_ys_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
                    break;
                case 394:
                    // -10 is the same serial-port failure code used by the other cases. Any other
                    // status shows m_lParam4 in the set-parameter row.
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_ys_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;
                case 399:
                    // Same display as 389, but only while the query row still exists.
                    if (menu_ys_query_param != null) {
                        menu_ys_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                case 1650:// 货道驱动控制参数（JSON）
                    // Parses m_lParam4 as a ParameterCargoDriveControlBean with Gson. The
                    // findParam value stored by the last query without an input value decides
                    // which three fields are joined. Gson returns null for empty input, and a null
                    // bean leaves the row unchanged.
                    String strMenu_ys_query_param = null;
                    if (cEventInfo.m_lParam4 != null) {
                        ParameterCargoDriveControlBean mPCDCB = new Gson().fromJson(cEventInfo.m_lParam4,
                                ParameterCargoDriveControlBean.class);

                        if (mPCDCB != null) {
                            // Example: findParam 2 shows "readTemperature1  ;  readTemperature2  ;
                            // temperatureBacklashSetting". findParam -1 hits no case, so null is
                            // passed to the display.
                            switch (findParam) {
                                case 1:
                                    strMenu_ys_query_param = mPCDCB.getTemperatureControl() + "  ;  "
                                            + mPCDCB.getCoolingOrHeating() + "  ;  " + mPCDCB.getTargetTemperatureSetting();
                                    break;
                                case 2:
                                    strMenu_ys_query_param = mPCDCB.getReadTemperature1() + "  ;  "
                                            + mPCDCB.getReadTemperature2() + "  ;  " + mPCDCB.getTemperatureBacklashSetting();
                                    break;
                                case 3:
                                    strMenu_ys_query_param = mPCDCB.getDefrostTimeSetting() + "  ;  "
                                            + mPCDCB.getWorkingTimeSetting() + "  ;  " + mPCDCB.getFanStopTimeSetting();
                                    break;
                                case 4:
                                    strMenu_ys_query_param = mPCDCB.getTheActualStateOfTheCompressor() + "  ;  "
                                            + mPCDCB.getFanActualStatus() + "  ;  " + mPCDCB.getHeatingWireActualState();
                                    break;
                                case 5:
                                    strMenu_ys_query_param = mPCDCB.getActualStateOfGlassHeating() + "  ;  "
                                            + mPCDCB.getTheActualStateOfTheLighting() + "  ;  " + mPCDCB.getDoorStatus();
                                    break;
                            }
                            menu_ys_query_param.setButtonDisplayText(strMenu_ys_query_param);
                        }
                    }
                    break;
                case 1370:// 驱动板版本
                    // Shows the machine type from m_lParam1 and the driver version text from
                    // m_lParam4 together in the info row.
                    menu_ys_query_drive_info.setButtonDisplayText("机器类型:" + cEventInfo.m_lParam1
                            + " 驱动程序版本:" + cEventInfo.m_lParam4);
                    break;
                case 380:// 驱动板故障
                    // Status 1 shows the board's fault text. Status 2 shows the busy string and
                    // status 3 shows the goods-receiving string, both from resources. -10 closes
                    // the wait prompt and asks the user to check the serial port.
                    if (1 == cEventInfo.m_lParam1) {
                        menu_ys_query_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        menu_ys_query_drive_fault
                                .setButtonDisplayText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        menu_ys_query_drive_fault
                                .setButtonDisplayText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 388:// 清除驱动板故障

                    // Uses the same status codes as the fault query above, but writes into the
                    // clear-fault row.
                    if (1 == cEventInfo.m_lParam1) {
                        menu_ys_clear_drive_fault.setButtonDisplayText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        menu_ys_clear_drive_fault
                                .setButtonDisplayText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        menu_ys_clear_drive_fault
                                .setButtonDisplayText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 1651:
                    // Shows the reply text for a set-parameter request in the set row.
                    menu_ys_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
                    break;
            }
        }
    }

    /**
     * Handles every ButtonEditSelectD row on this screen, keyed by the view id. For each row, type
     * 0 is the send button, type 3 opens the cabinet picker into the first edit field, and type 4
     * opens the option picker into the second edit field.
     */
    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {
        @Override
        public void onClick(View v, int type) {
            if (v == null) {
                return;
            }
            // Clicks that come too quickly after the previous one are dropped, so a double tap
            // does not send the same board command twice.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }
            int viewID = v.getId();
            if (R.id.menu_ys_query_drive_fault == viewID) {// 查询驱动板故障
                if (type == 0) {
                    // The old result is cleared before the request, so text still shown cannot be
                    // mistaken for the reply to this click.
                    menu_ys_query_drive_fault.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpB()) {
                        String strParam = menu_ys_query_drive_fault.getButtonEditText();
                        // In multi-group mode the cabinet label picked into the edit field is
                        // turned into a group id by getGroupListB. An empty field only shows a
                        // toast. Single-group mode always sends -1.
                        if (strParam != null && strParam.length() >= 1) {
                            TcnBoardIF.getInstance().reqQueryStatus(UIComBack.getInstance().getGroupListB(strParam));
                        } else {
                            // 请先选择货道柜号
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqQueryStatus(-1);
                    }
                } else if (3 == type) {
                    // 选择货道柜号
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_query_drive_fault.getButtonEdit(), "", UIComBack.getInstance()
                                    .getGroupListBShow());
                }
            } else if (R.id.menu_ys_clear_drive_fault == viewID) {// 清除驱动板故障
                if (type == 0) {
                    menu_ys_clear_drive_fault.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpB()) {
                        String strParam = menu_ys_clear_drive_fault.getButtonEditText();
                        if (strParam != null && strParam.length() >= 1) {
                            // Same cabinet rule as the fault query, but sends the clear-fault
                            // request.
                            TcnBoardIF.getInstance().reqCleanDriveFaults(UIComBack.getInstance().getGroupListB(strParam));
                        } else {
                            // 请先选择货道柜号
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
                    }
                } else if (3 == type) {
                    // 选择货道柜号
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_clear_drive_fault.getButtonEdit(), "", UIComBack.getInstance()
                                    .getGroupListBShow());
                }
            } else if (R.id.menu_ys_query_drive_info == viewID) {// 查询驱动板信息（0xE7）
                if (type == 0) {
                    menu_ys_query_drive_info.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpB()) {
                        String strParam = menu_ys_query_drive_info.getButtonEditText();
                        if (strParam != null && strParam.length() >= 1) {
                            // Same cabinet rule, but requests the driver version, which arrives as
                            // event 1370.
                            TcnBoardIF.getInstance().reqQueryDriverVersion(
                                    UIComBack.getInstance().getGroupListB(strParam));
                        } else {
                            // 请先选择货道柜号
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                        }
                    } else {
                        TcnBoardIF.getInstance().reqQueryDriverVersion(-1);
                    }
                } else if (3 == type) {
                    // 选择货道柜号
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_query_drive_info.getButtonEdit(), "", UIComBack.getInstance()
                                    .getGroupListBShow());
                }
            } else if (R.id.menu_ys_action == viewID) {// 执行动作
                // grpId stays -1 unless multi-group mode picks a cabinet. The second edit field
                // holds the chosen action entry, which the code below parses.
                if (type == 0) {
                    int grpId = -1;
                    String strParam = null;
                    menu_ys_action.setButtonDisplayText("");

                    // Multi-group mode returns early only when no cabinet is chosen. A missing
                    // action choice only shows a toast here, and the code after this block shows
                    // the same toast again.
                    if (UIComBack.getInstance().isMutiGrpB()) {
                        strParam = menu_ys_action.getButtonEditText();
                        if (strParam != null && strParam.length() >= 1) {

                        } else {
                            // 请先选择货道柜号
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        // 选择动作
                        String strSJ = menu_ys_action.getButtonEditTextSecond();
                        String data1 = null;
                        if (strSJ != null && strSJ.length() >= 1) {
                            String strPar = menu_ys_action.getButtonEditInputText();

                            if (strSJ.contains("~")) {// 包含第二个数据
                                int s = strSJ.indexOf("~");
                                data1 = strSJ.substring(0, s).trim();
                            }

                            if (strPar != null) {
                                strPar = strPar.trim();
                            }
                        } else {
                            // 请先选择楼层号
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_lift_tips_select_floor_no));
                        }
                        // Resolved from the cabinet label read into strParam above, before
                        // strParam is reused for the action entry.
                        grpId = UIComBack.getInstance().getGroupListB(strParam);
                    }

                    // Entry format: the action number before "~", then optional values inside
                    // "{...}". Example: "2 ~ lift {10,#}" gives data1 "2", data2 "10" and data3
                    // "#".
                    strParam = menu_ys_action.getButtonEditTextSecond();
                    String data1 = null;
                    String data2 = null;
                    if (strParam != null && strParam.length() >= 1) {
                        String data3 = null;

                        // Without "~" no values are parsed, so data1, data2 and data3 all stay
                        // null.
                        if (strParam.contains("~")) {// 包含第二个数据

                            int s = strParam.indexOf("~");
                            data1 = strParam.substring(0, s).trim();// 动作
                            strParam = strParam.substring(s + 1);
                            int pos = -1;
                            pos = strParam.indexOf("{");
                            String data2_data3_string = null;
                            // Values are only read when a "}" follows the "{". Otherwise data2 and
                            // data3 stay null.
                            if (pos >= 0) {
                                int pos2 = -1;
                                pos2 = strParam.indexOf("}");
                                if (pos2 > pos) {
                                    data2_data3_string = strParam.substring(pos + 1, pos2);
                                    if (!data2_data3_string.contains(",")) {
                                        data2 = data2_data3_string.trim();
                                    } else {
                                        // Only the first two comma-separated parts are used; any
                                        // further parts are ignored.
                                        String[] array = data2_data3_string.split(",");
                                        if (array != null && array.length > 0) {
                                            for (int i = 0; i < array.length; i++) {
                                                if (i == 0) {
                                                    data2 = array[0].trim();
                                                } else if (1 == i) {
                                                    data3 = array[1].trim();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // "#" 表示取输入框的值
                            if (data2 != null && data2.equals("#")) {
                                data2 = menu_ys_action.getButtonEditInputText();
                            } else if (data3 != null && data3.equals("#")) {
                                data3 = menu_ys_action.getButtonEditInputText();
                            }

                        } else {
                            data1 = null;
                        }

                        TcnBoardIF.getInstance().LoggerInfo(TAG,
                                "menu_ys_action data1: " + data1 + " data2: " + data2 + " data3: " + data3
                                        + " strParamSecond: " + strParam + " grpId: " + grpId);

                        // Nothing is sent unless at least one of the three values passes
                        // isDigital.
                        if (TcnBoardIF.getInstance().isDigital(data1)
                                || TcnBoardIF.getInstance().isDigital(data2)
                                || TcnBoardIF.getInstance().isDigital(data3)) {
                            // A numeric action with a non-numeric data2 sends only the action. On
                            // board types 2564 and 2573 it is sent with data2 as an 8-character
                            // payload; any other length sends nothing. On other boards it goes
                            // through the two-argument reqLifterUp.
                            if (TcnBoardIF.getInstance().isDigital(data1) && !TcnBoardIF
                                    .getInstance().isDigital(data2)) {
                                if (TcnShareUseData.getInstance().getYsBoardType() == 2564
                                        || TcnShareUseData.getInstance()
                                        .getYsBoardType() == 2573) {
                                    TcnBoardIF.getInstance().LoggerInfo(TAG,
                                            "menu_ys_action data2.length(): " + (data2 == null ? null : data2.length()));
                                    if (data2 != null && data2.length() == 8) {
                                        TcnBoardIF.getInstance().reqActionDo(grpId,
                                                Integer.parseInt(data1), data2);
                                    }
                                } else {

                                    TcnBoardIF.getInstance().reqLifterUp(grpId,
                                            Integer.parseInt(data1));
                                }
                            } else {
                                // An empty third value defaults to "0", so the integer parse below
                                // has a value.
                                if (TextUtils.isEmpty(data3)) {
                                    data3 = "0";
                                }

                                if (TcnShareUseData.getInstance().getYsBoardType() == 2564
                                        || TcnShareUseData.getInstance()
                                        .getYsBoardType() == 2573) {
                                    TcnBoardIF.getInstance().LoggerInfo(TAG,
                                            "menu_ys_action 1 data2.length(): " + data2.length());
                                    // An 8-character data2 is passed through as is. Otherwise a
                                    // decimal below 256 is converted to hex and padded on the
                                    // right with "0" to 8 characters. Example: if the helper
                                    // returns "1F" for 31, the payload is "1F000000". Hex results
                                    // of any other length send nothing.
                                    if (data2.length() == 8) {
                                        TcnBoardIF.getInstance().reqActionDo(grpId,
                                                Integer.parseInt(data1), data2);
                                    } else {
                                        if (TcnBoardIF.getInstance().isDigital(data2) && Integer.parseInt(data2) < 256) {
                                            String hexData = TcnUtility.deciToHexData(Long.parseLong(data2));
                                            TcnBoardIF.getInstance().LoggerInfo(TAG,
                                                    "menu_ys_action hexData: " + hexData);
                                            if (hexData.length() == 1) {
                                                hexData += "0000000";
                                                TcnBoardIF.getInstance().reqActionDo(grpId,
                                                        Integer.parseInt(data1), hexData);
                                            } else if (hexData.length() == 2) {
                                                hexData += "000000";
                                                TcnBoardIF.getInstance().reqActionDo(grpId,
                                                        Integer.parseInt(data1), hexData);
                                            }
                                        }
                                    }
                                } else {
                                    // Board types 2304, 2306 and 2320 receive data3 before data2,
                                    // the opposite order from the other boards below. A toast then
                                    // shows the three values that were used.
                                    if (TcnShareUseData.getInstance().getYsBoardType() == 2304
                                            || TcnShareUseData.getInstance()
                                            .getYsBoardType() == 2306
                                            || TcnShareUseData.getInstance()
                                            .getYsBoardType() == 2320) {
                                        TcnBoardIF.getInstance().reqLifterUp(grpId,
                                                Integer.parseInt(data1), Integer.parseInt(data3),
                                                Integer.parseInt(data2));
                                        TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                                "data1=" + data1 + ";data2=" + data2 + ";data3=" + data3);
                                    } else {
                                        // Example: entry "{10,#}" with input 4 and action "2"
                                        // calls reqLifterUp(grpId, 2, 10, 4).
                                        TcnBoardIF.getInstance().reqLifterUp(grpId,
                                                Integer.parseInt(data1), Integer.parseInt(data2),
                                                Integer.parseInt(data3));
                                    }
                                }
                            }
                        }
                    } else {
                        // 请先选择楼层号
                        TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                getString(R.string.background_lift_tips_select_floor_no));
                    }
                } else if (3 == type) {
                    // 选择货道柜号
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_action.getButtonEdit(), "", UIComBack.getInstance()
                                    .getGroupListBShow());
                } else if (4 == type) {
                    // 选择楼层号
                    if (LIFT_FLOOR_DATA_STAND != null && LIFT_FLOOR_DATA_STAND.length > 0) {
                        // Uses the list loaded from the config file when it has entries, and
                        // otherwise the built-in TcnConstantLift list.
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
                                menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_STAND);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
                                menu_ys_action.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_FLOOR_DATA_STAND);
                    }
                }
            } else if (R.id.menu_ys_query_param == viewID) {// 查询参数
                // The parameter number is the prefix before "~" in the second edit field. An empty
                // input sends reqFindParam and stores the number in findParam for the 1650 reply.
                // A non-empty input is parsed as a number and sent with reqQueryParameters.
                if (type == 0) {
                    String strParam = null;
                    menu_ys_query_param.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpB()) {
                        strParam = menu_ys_query_param.getButtonEditText();
                        if (strParam != null && strParam.length() >= 1) {

                        } else {
                            // 请先选择货道柜号
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        // 选择参数
                        String strSJ = menu_ys_query_param.getButtonEditTextSecond();
                        String strPar = null;
                        if (strSJ != null && strSJ.length() >= 1) {
                            strPar = menu_ys_query_param.getButtonEditInputText();

                            if (strSJ != null && strSJ.contains("~")) {// 包含第二个数据
                                int s = strSJ.indexOf("~");
                                strSJ = strSJ.substring(0, s).trim();
                            }

                            if (strPar == null || strPar.length() < 1) {// 没有第二个数据
                                TcnBoardIF.getInstance().reqFindParam(
                                        UIComBack.getInstance().getGroupListB(strParam),
                                        Integer.parseInt(strSJ));
                                // Stored so the asynchronous 1650 event can pick the matching
                                // three fields. Example: prefix "3" shows the defrost, working and
                                // fan-stop time settings.
                                findParam = Integer.parseInt(strSJ);
                            } else {
                                // 查询参数
                                TcnBoardIF.getInstance().reqQueryParameters(
                                        UIComBack.getInstance().getGroupListB(strParam),
                                        Integer.parseInt(strSJ), Integer.parseInt(strPar));
                            }

                        } else {
                            // 请先选择参数
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_lift_tips_select_set_parameters));
                        }

                    } else {
                        // Single-group mode follows the same rules with group -1 and no cabinet
                        // check.
                        String strSJ = menu_ys_query_param.getButtonEditTextSecond();
                        String strPar = null;
                        if (strSJ != null && strSJ.length() >= 1) {
                            strPar = menu_ys_query_param.getButtonEditInputText();

                            if (strSJ != null && strSJ.contains("~")) {// 包含第二个数据
                                int s = strSJ.indexOf("~");
                                strSJ = strSJ.substring(0, s).trim();
                            }

                            if (strPar == null || strPar.length() < 1) {// 没有第二个数据
                                TcnBoardIF.getInstance().reqFindParam(-1, Integer.parseInt(strSJ));
                                findParam = Integer.parseInt(strSJ);
                            } else {
                                // 查询参数
                                TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strSJ),
                                        Integer.parseInt(strPar));
                            }

                        } else {
                            // 请先选择参数
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_lift_tips_select_set_parameters));
                        }


                    }

                } else if (3 == type) {
                    // 选择货道柜号
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance()
                                    .getGroupListBShow());
                } else if (4 == type) {
                    // 选择查询参数
                    if (LIFT_QUERY_PARAM_STAND != null && LIFT_QUERY_PARAM_STAND.length > 0) {
                        // LIFT_QUERY_PARAM_STAND is created with five slots, so this first branch
                        // is the one taken.
                        showSelectDialog(-1,
                                getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND);
                    } else {
                        showSelectDialog(-1,
                                getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_param.getButtonEditSecond(), "",
                                LIFT_QUERY_PARAM_STAND);
                    }
                }
            } else if (R.id.menu_ys_set_param_select == viewID) {// 设置参数
                // Multi-group mode needs a cabinet, a parameter and a value; each one missing
                // shows its own toast and returns. Only the parameter is cut at "~", and the typed
                // value is passed as raw text, which showSetConfirm checks with isNumeric.
                if (type == 0) {
                    menu_ys_set_param_select.setButtonDisplayText("");

                    if (UIComBack.getInstance().isMutiGrpB()) {// 选择控制板号
                        String strParam = menu_ys_set_param_select.getButtonEditText();
                        if (strParam != null && strParam.length() >= 1) {

                        } else {
                            // 请先选择驱动板地址
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        // 选择参数
                        String strDATA1 = menu_ys_set_param_select.getButtonEditTextSecond();
                        String strDATA2 = null;

                        if (strDATA1 != null && strDATA1.length() >= 1) {

                        } else {
                            // 请先选择设置参数
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        strDATA2 = menu_ys_set_param_select.getButtonEditInputText(); // 输入值
                        if (strDATA2 != null && strDATA2.length() >= 1) {

                        } else {
                            // 设置值不能为空
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        if (strDATA1 != null && strDATA1.contains("~")) {// 包含第二个数据
                            int s = strDATA1.indexOf("~");
                            strDATA1 = strDATA1.substring(0, s).trim();
                        }

                        // The group id is passed as a string, so showSetConfirm can tell it apart
                        // from the single-group "" with isDigital.
                        showSetConfirm(CMD_SET_PARAMETERS,
                                String.valueOf(UIComBack.getInstance().getGroupListB(strParam)),
                                strDATA1, strDATA2);
                    } else {
                        // Single-group mode passes "" as the group, which sends the request to
                        // group -1 after confirmation.
                        String strParam = menu_ys_set_param_select.getButtonEditTextSecond();
                        if (strParam != null && strParam.length() >= 1) {

                        } else {
                            // 请先选择设置参数
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        // 输入值
                        String strPar = menu_ys_set_param_select.getButtonEditInputText();
                        if (strPar != null && strPar.length() >= 1) {

                            if (strParam != null && strParam.contains("~")) {// 包含第二个数据
                                int s = strParam.indexOf("~");
                                strParam = strParam.substring(0, s).trim();
                            }

                            showSetConfirm(CMD_SET_PARAMETERS, "", strParam, strPar);

                        } else {
                            // 设置值不能为空
                            TcnUtilityUI.getToast(MenuSettingCargoDriveBoardActivity.this,
                                    getString(R.string.background_lift_tips_set_value_canont_empty));
                        }
                    }
                } else if (3 == type) {
                    // 选择货道柜号
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance()
                                    .getGroupListBShow());
                } else if (4 == type) {
                    // 选择设置参数
                    if (LIFT_QUERY_PARAM_STAND_SET != null && LIFT_QUERY_PARAM_STAND_SET.length > 0) {
                        // LIFT_QUERY_PARAM_STAND_SET is created with one slot, so this first
                        // branch is the one taken.
                        showSelectDialog(-1,
                                getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_set_param_select.getButtonEditSecond(), "",
                                LIFT_QUERY_PARAM_STAND_SET);
                    } else {
                        showSelectDialog(-1,
                                getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_set_param_select.getButtonEditSecond(), "",
                                LIFT_QUERY_PARAM_STAND_SET);
                    }
                }
            }
        }
    }

    /**
     * Saves the switch state straight into shared settings as the drop-sensor check flag, but only
     * for the switch with id menu_ys_light_check.
     */
    private class SwitchButtonListener implements ButtonSwitch.ButtonListener {
        @Override
        public void onSwitched(View v, boolean isSwitchOn) {
            int viewID = v.getId();

            if (R.id.menu_ys_light_check == viewID) {// 开启或关闭掉货检测
                TcnShareUseData.getInstance().setDropSensorCheck(isSwitchOn);
            }
        }
    }

    // 对应控件的监听器
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
        /**
         * Title bar button id 1 closes the screen; finish then leads to onDestroy, which releases
         * the views and listeners.
         */
        @Override
        public void onClick(View view, int id) {
            switch (id) {
                case 1:
                    finish();
                    break;
            }
        }
    }
}
