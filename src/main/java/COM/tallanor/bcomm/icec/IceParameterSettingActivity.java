/*
 * Lets an operator read and write parameters on a lift or drive board through the TcnBoardIF
 * singleton, using two ButtonEditSelectD rows built in onCreate. Taps on either row reach
 * ButtonEditClickListener. It either opens showSelectDialog to fill a group or parameter field, or
 * checks the fields and then sends reqQueryParameters directly or hands a write to showSetConfirm
 * for confirmation. The board answers later through VendListener, which writes results back into
 * the same rows and closes the wait dialog on one failure code. That listener is registered only
 * between onResume and onPause, so replies arriving while the screen is paused never reach it.
 */
package com.tallanor.bcomm.icec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

public class IceParameterSettingActivity extends BaceActivity{
    final String TAG = "ParameterSettingActivity";
    /**
     * Both rows are looked up from the layout in onCreate; the click listener and VendListener
     * then write to them directly, without null checks.
     */
    private ButtonEditSelectD menu_lift_query_param = null;
    private ButtonEditSelectD menu_lift_set_param_select = null;
    /**
     * Wait dialog shown after a confirmed write. It is created once in onCreate, gets a new show
     * time before every show in showSetConfirm, is dismissed early by event 394 with code -10, and
     * is released in onDestroy.
     */
    private OutDialog m_OutDialog = null;

    /**
     * Command codes passed to showSetConfirm as cmdType; they are only compared in its if/else
     * chain to pick which TcnBoardIF request to send, and are never sent to the board themselves.
     */
    private final static int CMD_SET_LIFT_RESTORE_FACTORY = 50;
    private final static int CMD_SET_LIFT_ID = 51;
    private final static int CMD_SET_LIFT_LIGHT_OUT_STEPS = 52;
    private final static int CMD_SET_PARAMETERS = 53;
    private final static int CMD_SET_SLOTNO_SPRING = 55;
    private final static int CMD_SET_SLOTNO_BELTS = 56;
    private final static int CMD_SET_SLOTNO_ALL_SPRING = 57;
    private final static int CMD_SET_SLOTNO_ALL_BELT = 58;
    private final static int CMD_SET_SLOTNO_SINGLE = 59;
    private final static int CMD_SET_SLOTNO_DOUBLE = 60;
    private final static int CMD_SET_SLOTNO_ALL_SINGLE = 61;
    private final static int CMD_SET_TEST_MODE = 62;
    private final static int CMD_SET_GLASS_HEAT_OPEN = 64;
    private final static int CMD_SET_GLASS_HEAT_CLOSE = 65;

    /**
     * Created at field initialisation so both listeners exist before onCreate attaches the click
     * listener and onResume registers the vend listener; one click listener serves both rows and
     * tells them apart by view id.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    private VendListener m_vendListener = new VendListener();

    /**
     * Builds the screen: the back control finishes the activity, and both rows get the same
     * styling. Button types 6/5 for the query row and 9/8 for the set row are chosen from
     * isMutiGrpElevator, which the click handler also checks on every tap to decide whether a
     * group number is required.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_activity_parameter_setting);
        findViewById(R.id.aisle_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        menu_lift_query_param = (ButtonEditSelectD) findViewById(R.id.menu_lift_query_param);
        if (menu_lift_query_param != null) {
            if (UIComBack.getInstance().isMutiGrpElevator()) {
                menu_lift_query_param.setButtonType(6);
            } else {
                menu_lift_query_param.setButtonType(5);
            }
            // Text sizes go through getFitScreenSize so the base sizes 20 for names and 16 for
            // fields and buttons are scaled to the screen.
            menu_lift_query_param.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_lift_query_param.setButtonQueryText(getString(R.string.background_drive_query));// 查询
            menu_lift_query_param.setButtonQueryTextColor("#ffffff");
            menu_lift_query_param.setButtonDisplayTextColor("#4e5d72");
            menu_lift_query_param.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
        }
        
        menu_lift_set_param_select = (ButtonEditSelectD) findViewById(R.id.menu_lift_set_param_select);
        if (menu_lift_set_param_select != null) {
            if (UIComBack.getInstance().isMutiGrpElevator()) {
                menu_lift_set_param_select.setButtonType(9);
            } else {
                menu_lift_set_param_select.setButtonType(8);
            }
            menu_lift_set_param_select.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(20));
            menu_lift_set_param_select.setButtonName(getString(R.string.background_lift_set_params));// 参数
            menu_lift_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));// 设置
            menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
            menu_lift_set_param_select.setButtonDisplayTextColor("#4e5d72");
            menu_lift_set_param_select.setButtonQueryTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select.setButtonEditTextSize(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select.setButtonEditTextSizeSecond(TcnBoardIF.getInstance().getFitScreenSize(16));
            menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }
        // The null guard keeps a single dialog per activity; the 10 * 1000 show time set here is
        // overwritten in showSetConfirm before every show.
        if (m_OutDialog == null) {
            m_OutDialog = new OutDialog(this, "", getString(R.string.background_drive_setting));
            m_OutDialog.setShowTime(10 * 1000);
        }

    }


    /**
     * Registering here and unregistering in onPause keeps board events from updating the rows
     * while the activity is not in the foreground.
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
     * By the time onDestroy runs, onPause has already unregistered m_vendListener, so clearing the
     * field does not leave a listener registered with the board.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }
        m_vendListener = null;
    }


    /**
     * Routes taps from both rows. The view id picks the row, and buttonIndex picks the action: 0
     * sends the query or starts a write, 3 opens the group picker, 4 opens the parameter picker.
     * Any other index is ignored.
     */
    private class ButtonEditClickListener implements ButtonEditSelectD.ButtonListener {

        @Override
        public void onClick(View view, int buttonIndex) {
            int viewID = view.getId();
            if (R.id.menu_lift_query_param == viewID) {
                if (buttonIndex == 0) {// 查询
                    // Cleared before sending so an old answer is not taken for the reply to this
                    // query; event 389 in VendListener refills it.
                    menu_lift_query_param.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpElevator()) {// 多组
                        String strNo = menu_lift_query_param.getButtonEditText();
                        if (strNo != null && strNo.length() >= 1) {
                            String strSettingParam = menu_lift_query_param.getButtonEditTextSecond();
                            if (strSettingParam != null && strSettingParam.length() >= 1) {
                                // The group text is turned into an id by getGroupElevatorId and
                                // the parameter name into a code by getQueryParameters;
                                // showSetConfirm maps names the same way for writes, so both rows
                                // use the same parameter list.
                                TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupElevatorId(strNo),
                                        UIComBack.getInstance().getQueryParameters(strSettingParam));
                            } else {
                                TcnUtilityUI.getToast(IceParameterSettingActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
                            }
                        } else {
                            TcnUtilityUI.getToast(IceParameterSettingActivity.this, getString(R.string.background_drive_tips_select_cabinetno));// 选择驱动编号
                        }
                    } else {// 单组
                        String strSettingParam = menu_lift_query_param.getButtonEditTextSecond();
                        if (strSettingParam != null && strSettingParam.length() >= 1) {
                            // With a single group no group field is read, and -1 is sent as the
                            // group.
                            TcnBoardIF.getInstance().reqQueryParameters(-1, UIComBack.getInstance().getQueryParameters(strSettingParam));
                        } else {
                            TcnUtilityUI.getToast(IceParameterSettingActivity.this, getString(R.string.background_lift_tips_select_query_parameters));
                        }
                    }
                } else if (3 == buttonIndex) {// 设置驱动编号
                    // The chosen group name is written into the row's first edit field; tipstr is
                    // passed with no text, so showSelectDialog preselects nothing.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListElevatorShow());
                } else if (4 == buttonIndex) {// 选择设置参数
                    // The board type is tested before the lift mode, so a board matching
                    // DEVICE_CONTROL_TYPE[21] always gets the background_LIFT_QUERY_PARAM_ICE
                    // resource list, whatever the lift mode. Otherwise LIFT_MODE[1] to [5] each
                    // choose their own list; for example LIFT_MODE[3] gives
                    // LIFT_QUERY_PARAM_DOORC. Any other mode falls back to LIFT_QUERY_PARAM.
                    String strLiftmode = TcnShareUseData.getInstance().getLiftMode();
                    if (TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType())) {
                        String[] menusLiftParamIce = getResources().getStringArray(R.array.background_LIFT_QUERY_PARAM_ICE);
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
                                menu_lift_query_param.getButtonEditSecond(), "", menusLiftParamIce);
                    } else if (TcnConstant.LIFT_MODE[1].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN);
                    } else if (TcnConstant.LIFT_MODE[2].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_WRSD);
                    } else if (TcnConstant.LIFT_MODE[3].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DOORC);
                    } else if (TcnConstant.LIFT_MODE[4].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB);
                    } else if (TcnConstant.LIFT_MODE[5].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DJS);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_lift_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM);
                    }
                }
            } else if (R.id.menu_lift_set_param_select == viewID) {
                if (buttonIndex == 0) {// 设置
                    // Cleared before the write so the row shows only what event 394 reports back
                    // for this request.
                    menu_lift_set_param_select.setButtonDisplayText("");
                    if (UIComBack.getInstance().isMutiGrpElevator()) {// 多组
                        // Multi-group writes need three non-empty fields in order (group,
                        // parameter, value), and a toast names the first one missing; no dialog
                        // opens until all three are filled.
                        String strNo = menu_lift_set_param_select.getButtonEditText();
                        if (strNo != null && strNo.length() >= 1) {
                            String strSettingParam = menu_lift_set_param_select.getButtonEditTextSecond();
                            if (strSettingParam != null && strSettingParam.length() >= 1) {
                                String strSettingValue = menu_lift_set_param_select.getButtonEditInputText();
                                if (strSettingValue != null && strSettingValue.length() >= 1) {
                                    // The group id is turned back into text with "" + so
                                    // showSetConfirm can check it with isDigital. The parameter
                                    // name is passed unconverted and mapped to a code only after
                                    // the user confirms.
                                    showSetConfirm(CMD_SET_PARAMETERS, "" + UIComBack.getInstance().getGroupElevatorId(strNo), strSettingParam, strSettingValue);
                                } else {
                                    TcnUtilityUI.getToast(IceParameterSettingActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                                }
                            } else {
                                TcnUtilityUI.getToast(IceParameterSettingActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                            }
                        } else {
                            TcnUtilityUI.getToast(IceParameterSettingActivity.this, getString(R.string.background_drive_tips_select_cabinetno));// 选择驱动编号
                        }
                    } else {// 单组
                        String strSettingParam = menu_lift_set_param_select.getButtonEditTextSecond();
                        if (strSettingParam != null && strSettingParam.length() >= 1) {
                            String strSettingValue = menu_lift_set_param_select.getButtonEditInputText();
                            if (strSettingValue != null && strSettingValue.length() >= 1) {
                                // Single-group writes pass no group text; showSetConfirm sends -1
                                // whenever grp fails isDigital.
                                showSetConfirm(CMD_SET_PARAMETERS, "", strSettingParam, strSettingValue);
                            } else {
                                TcnUtilityUI.getToast(IceParameterSettingActivity.this, getString(R.string.background_lift_tips_set_value_canont_empty));
                            }
                        } else {
                            TcnUtilityUI.getToast(IceParameterSettingActivity.this, getString(R.string.background_lift_tips_select_set_parameters));
                        }
                    }
                } else if (3 == buttonIndex) {// 设置驱动编号
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_lift_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListElevatorShow());
                } else if (4 == buttonIndex) {// 选择设置参数
                    // Picks the parameter list with the same precedence as the query row, but the
                    // choice is written into the set row's second field.
                    String strLiftmode = TcnShareUseData.getInstance().getLiftMode();
                    if (TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType())) {
                        String[] menusLiftParamIce = getResources().getStringArray(R.array.background_LIFT_QUERY_PARAM_ICE);
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
                                menu_lift_set_param_select.getButtonEditSecond(), "", menusLiftParamIce);
                    } else if (TcnConstant.LIFT_MODE[1].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
                                menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN);
                    } else if (TcnConstant.LIFT_MODE[2].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_WRSD);
                    } else if (TcnConstant.LIFT_MODE[3].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
                                menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DOORC);
                    } else if (TcnConstant.LIFT_MODE[4].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
                                menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB);
                    } else if (TcnConstant.LIFT_MODE[5].equals(strLiftmode)) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
                                menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_DJS);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters),
                                menu_lift_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM);
                    }
                }
            }
        }
    }

    /**
     * Index last tapped in the open picker. It is shared by every dialog from showSelectDialog and
     * reset on each call, so pressing confirm without tapping an entry selects items[0].
     */
    private int singleitem = 0;
    /**
     * Shows a single-choice list titled contentStr and, on confirm, writes the chosen entry into
     * sel. tipstr, when it matches an entry, marks that entry as preselected. Callers here use it
     * to fill the group and parameter fields that the click handler later reads back.
     */
    private void showSelectDialog(final int iswapmode, String contentStr, final EditText sel, String tipstr, final String[] items) {
        // A null list means there is nothing to pick, so no dialog is shown.
        if (items == null) {
            return;
        }

        // Finds the first entry equal to tipstr to preselect it. For example tipstr "A" with items
        // {"B","A"} gives site 1. -1 is kept when there is no match or tipstr is empty, and no
        // entry is then marked.
        int site = -1;
        if (tipstr != null && tipstr.length() > 0) {
            for (int i = 0; i < items.length; i++) {
                String value = items[i];
                if (value.equals(tipstr)) {
                    site = i;
                    break;
                }
            }
        }

        // Must be reset before the dialog opens; otherwise an index from an earlier, longer list
        // could be used on confirm.
        singleitem = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(contentStr);
        builder.setSingleChoiceItems(items, site, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only this confirm path fills the picker fields; cancelling leaves the previous
                // text in place.
                sel.setText(items[singleitem]);
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();
    }

    /**
     * Asks for confirmation, then sends the board request chosen by cmdType. grp, data1 and data2
     * arrive as text and are checked with isDigital or isNumeric before Integer.valueOf. Where grp
     * fails the check, -1 is sent instead of a group. After dispatch the wait dialog is shown for
     * a time that depends on the command.
     */
    private void showSetConfirm(final int cmdType, final String grp,
                                final String data1, final String data2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Show time starts at 1 and is kept only by CMD_SET_LIFT_ID. Test mode uses 3600,
                // and every other branch, including an unmatched cmdType, sets 5. For example
                // CMD_SET_PARAMETERS gives 5.
                int showTime = 1;
                if (CMD_SET_LIFT_RESTORE_FACTORY == cmdType) {
                    showTime = 5;
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqFactoryReset(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqFactoryReset(-1);
                    }
                } else if (CMD_SET_LIFT_ID == cmdType) {
                    // The id in data1 must be digital for any request: with both values digital
                    // the group is used, with only data1 digital -1 is sent, and otherwise nothing
                    // is sent.
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetId(Integer.valueOf(grp), Integer.valueOf(data1));
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(data1)) {
                            TcnBoardIF.getInstance().reqSetId(-1, Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_LIFT_LIGHT_OUT_STEPS == cmdType) {
                    showTime = 5;
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetLightOutSteps(Integer.valueOf(grp), Integer.valueOf(data1));
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(data1)) {
                            TcnBoardIF.getInstance().reqSetLightOutSteps(-1, Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_PARAMETERS == cmdType) {
                    showTime = 5;

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);

                    // The value is checked with isNumeric, not isDigital, and is passed on as
                    // text. The parameter name in data1 is mapped to its code here. Example: grp
                    // "2" and data2 "15" send reqSetParameters(2, code, "15"); a grp that is not
                    // digital sends -1 with the same code and value.
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp),
                                UIComBack.getInstance().getQueryParameters(data1), data2);

                    } else {
                        // When data2 is not numeric no request is sent, and the wait dialog below
                        // is still shown.
                        if (TcnBoardIF.getInstance().isNumeric(data2)) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                            TcnBoardIF.getInstance().reqSetParameters(-1,
                                    UIComBack.getInstance().getQueryParameters(data1), data2);
                        }
                    }
                } else if (CMD_SET_SLOTNO_SPRING == cmdType) {
                    showTime = 5;
                    // Per-slot commands take the slot number from data1 and send no group; a data1
                    // that is not digital sends nothing.
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data1));
                    }
                } else if (CMD_SET_SLOTNO_BELTS == cmdType) {
                    showTime = 5;
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data1));
                    }
                } else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
                    showTime = 5;
                    // Whole-cabinet commands use only the group and fall back to -1, so they
                    // always send a request.
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqSpringAllSlot(-1);
                    }
                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {
                    showTime = 5;
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
                    }
                } else if (CMD_SET_SLOTNO_SINGLE == cmdType) {
                    showTime = 5;
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
                    }
                } else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
                    showTime = 5;
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
                    }
                } else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {
                    showTime = 5;
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqSingleAllSlot(-1);
                    }
                } else if (CMD_SET_TEST_MODE == cmdType) {
                    // Test mode keeps the wait dialog up far longer than any other command, with
                    // 3600 against 5.
                    showTime = 3600;
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqTestMode(-1);
                    }
                } else {
                    // Open and close share reqSetGlassHeatEnable and differ only in the flag;
                    // showTime is set after these checks, so any unmatched cmdType also ends up
                    // with 5 and shows the dialog without sending anything.
                    if (CMD_SET_GLASS_HEAT_OPEN == cmdType) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), true);
                        } else {
                            TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, true);
                        }
                    } else if (CMD_SET_GLASS_HEAT_CLOSE == cmdType) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqSetGlassHeatEnable(Integer.valueOf(grp), false);
                        } else {
                            TcnBoardIF.getInstance().reqSetGlassHeatEnable(-1, false);
                        }
                    }
                    showTime = 5;
                }
             
				// Checked because onDestroy clears the field, and a confirm tap could arrive after
				// that.
				if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(showTime);
                    m_OutDialog.show();
                }

            }
        });
        // Cancel closes the dialog without sending any request or showing the wait dialog.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();
    }

    /**
     * Receives board events while registered and reflects the two replies this screen cares about
     * in the rows.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped, since every branch below reads its fields.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {

                // The query reply's value in m_lParam2 is turned into text and shown in the query
                // row that the query button cleared.
                case 389:// 查询参数的返回
                    menu_lift_query_param.setButtonDisplayText(String.valueOf(cEventInfo.m_lParam2));
                    break;
                case 394:
                    // Code -10 in m_lParam1 closes the wait dialog at once and shows the
                    // serial-port check toast. Any other value shows m_lParam4 in the set row and
                    // leaves the wait dialog alone.
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(IceParameterSettingActivity.this, getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_lift_set_param_select.setButtonDisplayText(cEventInfo.m_lParam4);
                    }
                    break;
                // All other event ids are ignored by this screen.
                default:
                    break;
            }
        }
    }
}
