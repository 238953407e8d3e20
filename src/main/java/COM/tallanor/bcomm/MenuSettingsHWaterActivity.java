/*
 * Android settings screen through which an operator queries parameters, sets parameters and runs
 * action commands on a board via TcnBoardIF. Group numbers, parameter entries and floor entries
 * are picked from lists. All three ButtonEditSelectD widgets share one click listener: iID 3 and 4
 * open a single-choice dialog that fills the widget's first or second edit box, and iID 0 reads
 * those boxes and sends the request. A parameter change goes through a confirmation dialog before
 * reqSetParameters is called. Board replies reach VendListener, which is registered only between
 * onResume and onPause, and it writes results into the query and set widgets.
 */
package com.tallanor.bcomm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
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
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.TcnUtilityUI;

public class MenuSettingsHWaterActivity extends ActivityBase {

    private static final String TAG = "MenuSettingsHWaterActivity";
    /**
     * Passed as cmdType to showSetConfirm so its confirm handler knows to send a set-parameters
     * request; the value is only compared inside this class.
     */
    private static final int CMD_SET_PARAMETERS = 0x35;

    private ButtonEditSelectD menu_hwater_query = null;
    private ButtonEditSelectD menu_hwater_ship = null;
    private ButtonEditSelectD menu_hwater_clean_fault = null;

    private Titlebar m_Titlebar = null;
    private OutDialog m_OutDialog = null;

    /**
     * Index picked in the select dialog that is currently open. It is reset to 0 each time
     * showSelectDialog runs, so confirming without tapping an item takes the first item.
     */
    private int singleitem = 0;

    /**
     * iID 0 is the widget's action button, 3 opens the group picker for the first edit box and 4
     * opens the second picker; any other iID does nothing.
     */
    private ButtonEditSelectD.ButtonListener m_ButtonEditClickListener = new ButtonEditSelectD.ButtonListener() {

        @Override
        public void onClick(final View view, int iID) {
            if (null == view) {
                return;
            }

            // Drops rapid repeated taps so one press does not send two requests to the board.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            int viewId = view.getId();
            if (viewId == R.id.menu_hwater_query) {
                if (iID == 0) {
                    // Clears the old result first, so the display only shows what event 389 writes
                    // for this request.
                    menu_hwater_query.setButtonDisplayText("");// 设置清空

                    // In multi-group mode the group must be chosen in the first box; the shown
                    // text is mapped back to a group number by getGroupListHWater.
                    if (UIComBack.getInstance().isMutiGrpHWater()) {// 多组数据
                        String strCabNo = menu_hwater_query.getButtonEditText();
                        if (strCabNo == null || strCabNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String strQueryParameters = menu_hwater_query.getButtonEditTextSecond();

                        // A picked entry such as "3~label" is cut to "3", so only the leading
                        // number is parsed.
                        if (strQueryParameters.contains("~")) {
                            strQueryParameters = strQueryParameters
                                    .substring(0, strQueryParameters.indexOf("~")).trim();
                        }

                        if (strQueryParameters != null && strQueryParameters.length() >= 1) {
                            // Integer.parseInt throws NumberFormatException if the text before "~"
                            // is not a plain integer; nothing in this handler catches it.
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListHWater(strCabNo), Integer.parseInt(strQueryParameters));
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
                        }

                    } else {// 单组
                        menu_hwater_query.getButtonEditText();
                        String strQueryParameters = menu_hwater_query.getButtonEditTextSecond();
                        if (strQueryParameters != null && strQueryParameters.length() >= 1) {

                            if (strQueryParameters.contains("~")) {
                                strQueryParameters = strQueryParameters
                                        .substring(0, strQueryParameters.indexOf("~")).trim();
                            }

                            // Single-group mode always addresses group 1, and the first edit box
                            // plays no part in the request.
                            TcnBoardIF.getInstance().reqQueryParameters(1, Integer.parseInt(strQueryParameters));
                        } else {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
                        }
                    }
                } else if (3 == iID) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_hwater_query.getButtonEdit(), "",UIComBack.getInstance().getGroupListHWaterShow());
                } else if (4 == iID) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),menu_hwater_query.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_HWATER_MODE);
                }

            } else if (viewId == R.id.menu_hwater_ship) {
                if (iID == 0) {
                    // Clears the display so the text written by event 394 belongs to this request.
                    menu_hwater_ship.setButtonDisplayText("");// 设置清空

                    UIComBack.getInstance().isMutiGrpElevator();

                    if (UIComBack.getInstance().isMutiGrpHWater()) {// 多组数据
                        String strCabNo = menu_hwater_ship.getButtonEditText();
                        if (strCabNo == null || strCabNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        // The second box holds an entry from the same list the query uses. The
                        // value itself comes from the typed input field, and all three fields must
                        // be non-empty before the confirm dialog opens.
                        String strSetParameters = menu_hwater_ship.getButtonEditTextSecond();
                        if (strSetParameters == null || strSetParameters.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String strSetValue = menu_hwater_ship.getButtonEditInputText();
                        if (strSetValue == null || strSetValue.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        // The group number is passed as a string; showSetConfirm checks it with
                        // isDigital before turning it back into an int.
                        showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListHWater(strCabNo)), strSetParameters, strSetValue);

                    } else {// 单组
                        String strCabNo = menu_hwater_ship.getButtonEditText();
                        String strSetParameters = menu_hwater_ship.getButtonEditTextSecond();
                        if (strSetParameters == null || strSetParameters.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String strSetValue = menu_hwater_ship.getButtonEditInputText();
                        if (strSetValue == null || strSetValue.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        // The group text is still looked up here. If the lookup yields something
                        // isDigital rejects, showSetConfirm falls back to group 1 as long as the
                        // value is numeric.
                        showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListHWater(strCabNo)), strSetParameters, strSetValue);
                    }
                } else if (3 == iID) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_hwater_ship.getButtonEdit(), "", UIComBack.getInstance().getGroupListHWaterShow());
                } else if (4 == iID) {
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),menu_hwater_ship.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_HWATER_MODE);
                }

            } else if (viewId == R.id.menu_hwater_clean_fault) {
                if (iID == 0) {
                    // In this command the second box holds a floor entry, not a parameter. Only
                    // the multi-group path clears the display.
                    if (UIComBack.getInstance().isMutiGrpHWater()) {

                        menu_hwater_clean_fault.setButtonDisplayText("");// 设置清空

                        String strCabNo = menu_hwater_clean_fault.getButtonEditText();
                        if (strCabNo == null || strCabNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String strFloorNo = menu_hwater_clean_fault.getButtonEditTextSecond();
                        if (strFloorNo == null || strFloorNo.length() < 1) {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_lift_tips_select_floor_no));
                            return;
                        }

                        if (strFloorNo.contains("~")) {
                            strFloorNo = strFloorNo
                                    .substring(0, strFloorNo.indexOf("~")).trim();
                        }

                        // Empty or non-numeric input leaves iTime at 0 because the exception is
                        // swallowed, so the command is still sent with a time of 0.
                        String strInputTime = menu_hwater_clean_fault.getButtonEditInputText();
                        int iTime = 0;
                        try {
                            iTime = Integer.valueOf(strInputTime);
                        } catch (Exception e) {

                        }

                        // Only floor entry "11" scales the input by 1000, e.g. 3 becomes 3000;
                        // every other floor passes the number unchanged. The third argument is
                        // always 0.
                        if (strFloorNo.equals("11")) {
                            // 转成毫秒数
                            TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupListHWater(strCabNo), Integer.parseInt(strFloorNo), 0, iTime * 1000);
                        } else {

                            TcnBoardIF.getInstance().reqLifterUp(UIComBack.getInstance().getGroupListHWater(strCabNo), Integer.parseInt(strFloorNo), 0, iTime);
                        }

                    } else {// 单组

                        // Single group: the first box is ignored, the second holds the floor, and
                        // the group is fixed at 1.
                        String strGroupGrp = menu_hwater_clean_fault.getButtonEditTextSecond();
                        String strKeyBoard = menu_hwater_clean_fault.getButtonEditInputText();
                        if (strGroupGrp != null && strGroupGrp.length() >= 1) {
                            if (strGroupGrp.contains("~")) {
                                strGroupGrp = strGroupGrp
                                        .substring(0, strGroupGrp.indexOf("~")).trim();
                            }

                            int iTime = 0;
                            try {
                                iTime = Integer.valueOf(strKeyBoard);
                            } catch (Exception e) {

                            }

                            // Same "11" rule as the multi-group branch, e.g. input 5 is sent as
                            // 5000 for floor 11 and as 5 for any other floor.
                            if (strGroupGrp.equals("11")) {
                                // 转成毫秒数
                                TcnBoardIF.getInstance().reqLifterUp(1, Integer.valueOf(strGroupGrp), 0, iTime * 1000);
                            } else {
                                TcnBoardIF.getInstance().reqLifterUp(1, Integer.valueOf(strGroupGrp), 0, iTime);
                            }

                        } else {
                            TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_lift_tips_select_floor_no));
                        }
                    }
                } else if (3 == iID) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_hwater_clean_fault.getButtonEdit(), "",UIComBack.getInstance().getGroupListHWaterShow());
                } else if (4 == iID) {
                    // The floor list comes from the board interface at click time, unlike the
                    // parameter list, which is a fixed constant.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),menu_hwater_clean_fault.getButtonEditSecond(), "", TcnBoardIF.getInstance().getFloorAllDataHWater());
                }
            }
        }
    };

    /**
     * Kept as a field so the title bar holds one instance for the life of the screen.
     */
    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();

    /**
     * The same instance must be passed to registerListener and unregisterListener, so it is
     * created once here.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first entry of SCREEN_ORIENTATION selects portrait; any other stored value gives
        // landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation()
                .equals(TcnCommon.SCREEN_ORIENTATION[0])) {// 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {// 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.background_activity_hwater);

        m_Titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
        if (null != m_Titlebar) {
            m_Titlebar.setButtonType(2);
            m_Titlebar.setButtonName(R.string.background_menu_settings);
            // Title bar button id 1 is handled by MenuSetTitleBarListener, which closes this
            // screen.
            m_Titlebar.setTitleBarListener(m_TitleBarListener);
        }

        menu_hwater_query = (ButtonEditSelectD) findViewById(R.id.menu_hwater_query);

        if (null != menu_hwater_query) {

            // The widget layout type depends on isMutiGrpStand, while the click handling branches
            // on isMutiGrpHWater; the two flags are read independently.
            if (UIComBack.getInstance().isMutiGrpStand()) {// 多组
                menu_hwater_query.setButtonType(9);
            } else {
                menu_hwater_query.setButtonType(8);
            }

            // 查询参数
            menu_hwater_query.setButtonName("查询参数");
            menu_hwater_query.setButtonQueryText(getString(R.string.background_drive_query));
            menu_hwater_query.setButtonQueryTextColor("#ffffff");
            menu_hwater_query.setButtonDisplayTextColor("#4e5d72");
            menu_hwater_query.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

            // 设置输入模式键盘
            if (TcnShareUseData.getInstance().getYsBoardType() != 0x0A04 && TcnShareUseData.getInstance().getYsBoardType() != 0x0A0D) {
                menu_hwater_query.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }

            // The listener is attached after the widget is fully set up, so no click is handled on
            // a half-configured widget.
            menu_hwater_query.setButtonListener(m_ButtonEditClickListener);

        }

        menu_hwater_ship = (ButtonEditSelectD) findViewById(R.id.menu_hwater_ship);

        if (null != menu_hwater_ship) {

            if (UIComBack.getInstance().isMutiGrpStand()) {// 多组
                menu_hwater_ship.setButtonType(9);
            } else {
                menu_hwater_ship.setButtonType(8);
            }

            // 属性设置
            menu_hwater_ship.setButtonName("设置参数");
            menu_hwater_ship.setButtonQueryText(getString(R.string.background_drive_set));
            menu_hwater_ship.setButtonQueryTextColor("#ffffff");
            menu_hwater_ship.setButtonDisplayTextColor("#4e5d72");
            menu_hwater_ship.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

            // 设置输入模式键盘
            if (TcnShareUseData.getInstance().getYsBoardType() != 0x0A04 && TcnShareUseData.getInstance().getYsBoardType() != 0x0A0D) {
                menu_hwater_ship.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }

            menu_hwater_ship.setButtonListener(m_ButtonEditClickListener);
        }

        menu_hwater_clean_fault = (ButtonEditSelectD) findViewById(R.id.menu_hwater_clean_fault);
        if (null != menu_hwater_clean_fault) {

            if (UIComBack.getInstance().isMutiGrpStand()) {// 多组
                menu_hwater_clean_fault.setButtonType(9);
            } else {
                menu_hwater_clean_fault.setButtonType(8);
            }

            menu_hwater_clean_fault.setButtonName("执行动作命令（0x05）");
            menu_hwater_clean_fault.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_hwater_clean_fault.setButtonQueryTextColor("#ffffff");
            menu_hwater_clean_fault.setButtonDisplayTextColor("#4e5d72");
            menu_hwater_clean_fault.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));

            // 设置输入模式键盘
            if (TcnShareUseData.getInstance().getYsBoardType() != 0x0A04 && TcnShareUseData.getInstance().getYsBoardType() != 0x0A0D) {
                menu_hwater_clean_fault.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }

            menu_hwater_clean_fault.setButtonListener(m_ButtonEditClickListener);
        }

        // 解析数据的遮罩显示
        if (m_OutDialog == null) {
            m_OutDialog = new OutDialog(this, "", getString(R.string.background_drive_setting));
            m_OutDialog.setShowTime(10 * 1000);
        }

    }

    /**
     * Reuses the shared overlay with a shorter show time and a wait title; it does nothing once
     * onDestroy has cleared the field.
     */
    private void setDialogShow() {
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(5);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Board events reach this screen only while it is in the foreground; replies that arrive
        // after onPause are not shown.
        TcnBoardIF.getInstance().registerListener(m_vendListener);

        // Shows the help overlay for this screen; the query string carries the machine type from
        // TcnUtility.setMIdTypes().
        AppHelper.showAppHelper(this,"http://h5help.example/#/help/Mach?t="+ TcnUtility.setMIdTypes()+"&m=设置工具");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is set to null after deInit so later null checks in the dialog and event
        // handlers skip the released overlay.
        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }
    }

    /**
     * Asks for confirmation and sends nothing unless the positive button is pressed. grp is the
     * group number as text, data1 the picked parameter entry and data2 the typed value.
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框的标题
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        //设置对话框的按钮
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strReqValue = data1;
                // Only CMD_SET_PARAMETERS sends anything; any other cmdType just shows the
                // overlay.
                if (CMD_SET_PARAMETERS == cmdType) {
                    if (null != strReqValue) {
                        if (strReqValue.contains("~")) {
                            strReqValue = strReqValue.substring(0, strReqValue.indexOf("~")).trim();
                        }

                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + strReqValue + " data2: " + data2);

                        // Example: grp "2", entry "5~x" and value "30" give reqSetParameters(2, 5,
                        // "30"). A non-digit grp with a numeric value uses group 1, and a
                        // non-numeric value sends nothing.
                        if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                            TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(strReqValue), data2);
                        } else if (TcnBoardIF.getInstance().isNumeric(data2)) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                            TcnBoardIF.getInstance().reqSetParameters(1, Integer.parseInt(strReqValue), data2);
                        }

                        // For parameter 1 the value is also stored in shared data with
                        // setSugarWaterOutTime. This runs whether or not a request was sent above.
                        if (strReqValue.equals("1")) {
                            TcnShareUseData.getInstance().setSugarWaterOutTime(data2);
                        }

                    }
                }

                // The overlay is shown after every confirm, including when no request went out.
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }

            }
        });
        //设置对话框的按钮
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            // Cancel does nothing beyond the dialog closing itself.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        //对话框显示
        builder.show();
    }

    /**
     * Writes the chosen entry of items into editText. A null items array opens no dialog, and code
     * is not read.
     */
    private void showSelectDialog(final int code, final String strTitle,
                                  final EditText editText, final String strPreSet, final String[] items) {

        if (items == null) {
            return;
        }

        // A preset entry is preselected only when it matches exactly. Every caller here passes "",
        // so defaultIndex stays -1 and no item starts checked.
        int defaultIndex = -1;
        if (strPreSet != null && strPreSet.length() > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(strPreSet)) {
                    defaultIndex = i;
                    break;
                }
            }
        }


        // Reset here because the field is shared by every select dialog; without it a stale index
        // from an earlier, longer list could be used.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框的标题
        builder.setTitle(strTitle);
        builder.setSingleChoiceItems(items, defaultIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });

        //设置对话框的按钮
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Uses the last tapped index, or 0 if the user confirmed without tapping.
                editText.setText(items[singleitem]);
            }
        });
        //设置对话框的按钮
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        //对话框显示
        builder.show();
    }

    /**
     * Receives board events while registered and writes results into the widgets; events with
     * other ids are ignored.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        public VendListener() {

        }

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                // Event 394 answers a set request. m_lParam1 of -10 closes the overlay and shows
                // the check-serial-port toast; any other value shows m_lParam4 in the set widget.
                case 394: {
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(MenuSettingsHWaterActivity.this, getString(R.string.background_drive_check_seriport));
                    } else {// 参数解析
                        menu_hwater_ship.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;
                }

                // Event 389 answers a query, and m_lParam2 is shown as text in the query widget.
                case 389: {
                    // 参数查询
                    menu_hwater_query.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
                    break;
                }

            }
        }
    }

    /**
     * Closes the screen when the title bar reports button id 1; any other id is ignored.
     */
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {

        @Override
        public void onClick(View view, int iD) {
            switch (iD) {
                case 1: {
                    finish();
                    break;
                }

                default:
                    break;
            }

        }
    }
}
