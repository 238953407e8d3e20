/*
 * Drives a settings screen for a temperature controller. It shows a stored unit choice and a
 * locally stored high/low device temperature range, and it has three input rows that send run,
 * query and set commands to the device as MessageDeviceFromUI events on EventBus. Replies arrive
 * as MessageFromDevice events, handled on the main thread, which write results into the tip text
 * views and drive one shared OutDialog used both for waiting and for update progress. The unit
 * choice in enTempType is loaded first in init, so initGoodsTemp, showSetConfirm and the reply
 * handler all convert values the same way. EventBus registration is made in onViewCreated and
 * removed in onDestroyView, so replies are handled only while the view exists.
 */
package com.tallanor.background.standard.fragment.setup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tallanor.background.R;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.drive.MessageDeviceFromUI;
import com.tallanor.tools.bean.drive.MessageFromDevice;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 温控
 */
public class TempControlOldFragment extends Fragment {

    /**
     * Log tag passed to TcnBoardIF.LoggerDebug for both outgoing commands and incoming replies.
     */
    private static final String TAG = "TempControlOldFragment";
    /**
     * Shared wait and progress dialog. initDialogShow creates it, and the 751 progress handler
     * also creates it if it is still null, so every other use checks for null first.
     */
    private OutDialog m_OutDialog = null;
    /**
     * Applied to labels and input rows only when the background language is not zh; the title gets
     * a fixed 30 instead.
     */
    private int textSize = 20;
    /**
     * Labels of the two unit choices, filled in initTempC2F. The index equals the stored
     * ENTempType value, so that value must be 0 or 1.
     */
    public final String[] TEMP_TYPE = new String[2];
    /**
     * Current unit choice, 0 or 1, mirrored from the ENTempType setting. When it is 1, values pass
     * through the TcnUtility conversion helpers on their way in and out.
     */
    private int enTempType = 0;
    /**
     * One listener instance is shared by all three input rows; it tells them apart by view id.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

    // 设置参数
    private static final int CMD_SET_PARAMETERS = 5;
    private ButtonEditNewSelectD temp_action_do;
    private TextView temp_action_tip;// 执行动作过程提示信息显示
    private TextView temp_action_do_tv;
    private ButtonEditNewSelectD temp_query_do;
    private TextView temp_query_tip;// 查询提示信息显示
    private TextView temp_query_tv;
    private ButtonEditNewSelectD temp_set_do;
    private TextView temp_set_tip;// 设置提示信息显示
    private TextView temp_set_tv;
    private TextView works_title_text1;
    /**
     * Static label lists for the three drop-downs, rebuilt on each onViewCreated and shared by
     * every instance. They are read only when a drop-down opens, so filling them after init is
     * enough.
     */
    public static String LIFT_QUERY_PARAM_STAND_TEMP[];// 查询参数
    public static String LIFT_FLOOR_DATA_STAND_TEMP[];// 执行参数
    public static String LIFT_SET_PARAM_STAND_TEMP[];// 设置参数
    private Button btn_fmx_temp_commit;
    private EditText tempDeviceLowTempInput;//设备低温
    private EditText tempDeviceHighTempInput;//设备高温
    private Switch temp_ship_control;
    private LinearLayout settingTempLayout;
    private TextView temp_board;
    private LinearLayout temp_layout;

    /**
     * Thin wrapper over Resources.getString, used to build the drop-down lists.
     */
    public String getString2Id(int id) {
        return getResources().getString(id);
    }

    /**
     * Description:初始化弹出框
     */
    private void initDialogShow() {
        // Built once and then reused; later calls leave the existing dialog alone. showSetConfirm
        // resets the show time to 3 before each display.
        if (m_OutDialog == null) {
            String strDialogTip = "请稍等";
            m_OutDialog = new OutDialog(getContext(), "", strDialogTip);
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
        }
    }

    /**
     * Empty public constructor, which the Fragment framework needs to re-create this fragment.
     */
    public TempControlOldFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_temp_control, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers before any row can send a command, so no reply is missed; the matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        init(view);
        // Query list. After a pick, the listener cuts the label at the first '~'. When the leading
        // part is "255", the query sends command 101 instead of 2511.
        LIFT_QUERY_PARAM_STAND_TEMP = new String[]{getString2Id(R.string.temp_control_01), getString2Id(R.string.temp_control_02), getString2Id(R.string.temp_control_03), getString2Id(R.string.temp_control_04), getString2Id(R.string.temp_control_06), getString2Id(R.string.temp_control_07),
                getString2Id(R.string.temp_control_08), getString2Id(R.string.temp_control_09), getString2Id(R.string.temp_control_10), getString2Id(R.string.temp_control_11), getString2Id(R.string.temp_control_12), getString2Id(R.string.temp_control_13), getString2Id(R.string.temp_control_14),
                getString2Id(R.string.temp_control_255),};
        // Set list. Its labels are cut the same way, and the leading numbers 1 and 4 trigger unit
        // conversion in showSetConfirm.
        LIFT_SET_PARAM_STAND_TEMP = new String[]{getString2Id(R.string.temp_control_01), getString2Id(R.string.temp_control_02), getString2Id(R.string.temp_control_03), getString2Id(R.string.temp_control_04),};
        // Action list, used only by the execute row's drop-down.
        LIFT_FLOOR_DATA_STAND_TEMP = new String[]{getString2Id(R.string.temp_control_action_01), getString2Id(R.string.temp_control_action_02),};
    }

    private void init(View view) {
        // Must run before initGoodsTemp, because it loads enTempType, which decides whether the
        // stored range is converted for display.
        initTempC2F(view);
        temp_ship_control = (Switch) view.findViewById(R.id.temp_ship_control);
        tempDeviceLowTempInput = (EditText) view.findViewById(R.id.tempDeviceLowTempInput);
        tempDeviceHighTempInput = (EditText) view.findViewById(R.id.tempDeviceHighTempInput);
        btn_fmx_temp_commit = (Button) view.findViewById(R.id.btn_fmx_temp_commit);
        settingTempLayout = (LinearLayout) view.findViewById(R.id.settingTempLayout);
        // Loads the stored switch state and range and wires the commit button. It relies on the
        // switch, inputs, button and layout found just above.
        initGoodsTemp();
        temp_action_do_tv = (TextView) view.findViewById(R.id.temp_action_do_tv);
        temp_query_tv = (TextView) view.findViewById(R.id.temp_action_do_tv);
        temp_set_tv = (TextView) view.findViewById(R.id.temp_action_do_tv);

        temp_action_tip = (TextView) view.findViewById(R.id.temp_action_tip);
        temp_query_tip = (TextView) view.findViewById(R.id.temp_query_tip);
        temp_set_tip = (TextView) view.findViewById(R.id.temp_set_tip);

        works_title_text1 = (TextView) view.findViewById(R.id.works_title_text1);

        temp_action_do = (ButtonEditNewSelectD) view.findViewById(R.id.temp_action_do);
        temp_query_do = (ButtonEditNewSelectD) view.findViewById(R.id.temp_query_do);
        temp_set_do = (ButtonEditNewSelectD) view.findViewById(R.id.temp_set_do);
        // Creates the wait dialog before any row can be clicked, so showSetConfirm has one to
        // show.
        initDialogShow();

        // Each row gets button type 8 and the shared listener. The listener receives what 0 for
        // execute and 4 for the drop-down.
        if (temp_action_do != null) {
            temp_action_do.setButtonType(8);
            temp_action_do.setButtonQueryText(getString(R.string.background_lift_execution));
            temp_action_do.setButtonQueryTextColor("#ffffff");
            // The action row accepts unsigned whole numbers only.
            temp_action_do.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            temp_action_do.setButtonListener(m_ButtonEditClickListener);// 设置回调监听
        }

        if (temp_query_do != null) {
            temp_query_do.setButtonType(8);
            temp_query_do.setButtonName(getString(R.string.background_lift_query_params));
            temp_query_do.setButtonQueryText(getString(R.string.background_drive_query));
            temp_query_do.setButtonQueryTextColor("#ffffff");
            temp_query_do.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            temp_query_do.setButtonListener(m_ButtonEditClickListener);// 设置回调监听
        }

        if (temp_set_do != null) {
            temp_set_do.setButtonType(8);
            temp_set_do.setButtonName(getString(R.string.background_lift_set_params));
            temp_set_do.setButtonQueryText(getString(R.string.background_skin_setting));
            temp_set_do.setButtonQueryTextColor("#ffffff");
            // Signed numeric input, so negative set values such as -18 can be typed; the other two
            // rows accept unsigned numbers only.
            temp_set_do.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            temp_set_do.setButtonListener(m_ButtonEditClickListener);// 设置回调监听
        }
        // Enlarges text for every language except zh. These calls have no null guards, unlike the
        // setup above, so they expect every listed view to be present in the layout.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            temp_action_do_tv.setTextSize(textSize);
            temp_query_tv.setTextSize(textSize);
            temp_set_tv.setTextSize(textSize);
            temp_action_tip.setTextSize(textSize);
            temp_query_tip.setTextSize(textSize);
            temp_set_tip.setTextSize(textSize);
            works_title_text1.setTextSize(30);
            temp_action_do.setButtonEditTextSize(textSize);
            temp_action_do.setButtonNameTextSize(textSize);
            temp_action_do.setButtonInputTextSize(textSize);
            temp_action_do.setButtonQueryTextSize(textSize);
            temp_action_do.setButtonEditTextSizeSecond(textSize);


            temp_query_do.setButtonEditTextSize(textSize);
            temp_query_do.setButtonNameTextSize(textSize);
            temp_query_do.setButtonInputTextSize(textSize);
            temp_query_do.setButtonQueryTextSize(textSize);
            temp_query_do.setButtonEditTextSizeSecond(textSize);

            temp_set_do.setButtonEditTextSize(textSize);
            temp_set_do.setButtonNameTextSize(textSize);
            temp_set_do.setButtonInputTextSize(textSize);
            temp_set_do.setButtonQueryTextSize(textSize);
            temp_set_do.setButtonEditTextSizeSecond(textSize);
        }

    }

    private void initTempC2F(View view) {
        // Stored unit choice; it defaults to 0 when nothing has been saved.
        enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
        temp_layout = (LinearLayout) view.findViewById(R.id.temp_layout);
        temp_board = (TextView) view.findViewById(R.id.temp_board);
        TEMP_TYPE[0] = getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint149);
        TEMP_TYPE[1] = getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint150);
        // The stored value indexes TEMP_TYPE directly, so it has to be 0 or 1 here.
        temp_board.setText(TEMP_TYPE[TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0)]);
        // Both the row layout and its label open the same picker.
        temp_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTempLayout();
            }
        });
        temp_board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTempLayout();
            }
        });
    }

    private void clickTempLayout() {
        // A picker dialog listing the two unit labels from TEMP_TYPE.
        BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
        dialog.setData(getContext().getResources().getString(R.string.bstand_over_debug_hint148), "", "", TEMP_TYPE);
        // Pre-selects the label currently shown, so the picker opens at the active unit.
        dialog.setSelected(temp_board.getText().toString());
        dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
            @Override
            public void onSelectListener(String str) {
                temp_board.setText(str);
                // The unit is chosen by comparing the picked text with the type-0 label; any other
                // text counts as type 1. Only enTempType and the stored setting change. The range
                // fields already on screen keep their numbers until initGoodsTemp runs again.
                if (str.equals(getResources().getString(R.string.bstand_over_debug_hint149))) {
                    TcnShareUseData.getInstance().setOtherData("ENTempType", 0);
                    enTempType = 0;
                } else {
                    TcnShareUseData.getInstance().setOtherData("ENTempType", 1);
                    enTempType = 1;
                }
            }
        });
        dialog.show();
    }

    // 初始化设备温度设置
    private void initGoodsTemp() {
        // Switch state. It is false when never saved, which hides the range inputs.
        boolean fmxTempSwitch = TcnShareUseData.getInstance().getOtherDataBoolen("FMXTempSettingTempSwitch", false);
        temp_ship_control.setChecked(fmxTempSwitch);
        if (fmxTempSwitch) {
            settingTempLayout.setVisibility(View.VISIBLE);
        } else {
            settingTempLayout.setVisibility(View.GONE);
        }
        // The range is stored in the unit used when enTempType is 0, and it is converted for
        // display when enTempType is 1. Values never saved read as 0, and are converted too when
        // type 1 is active.
        int fMXTempSettingHighTemp = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingHighTemp", 0);
        int fMXTempSettingLowTemp = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingLowTemp", 0);
        if (enTempType == 1) {
            fMXTempSettingHighTemp = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(fMXTempSettingHighTemp)).intValue();
            fMXTempSettingLowTemp = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(fMXTempSettingLowTemp)).intValue();
        }
        tempDeviceLowTempInput.setText(String.valueOf(fMXTempSettingLowTemp));
        tempDeviceHighTempInput.setText(String.valueOf(fMXTempSettingHighTemp));
        // The switch is saved as soon as it changes and shows or hides the range inputs. The range
        // itself is saved only by the commit button.
        temp_ship_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                TcnShareUseData.getInstance().setOtherData("FMXTempSettingTempSwitch", b);
                if (b) {
                    settingTempLayout.setVisibility(View.VISIBLE);
                } else {
                    settingTempLayout.setVisibility(View.GONE);
                }
            }
        });
        btn_fmx_temp_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRectFMXTempValueCheck returns true for invalid input, so true stops the commit
                // with a toast.
                if (isRectFMXTempValueCheck()) {
                    TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.background_tip_coffee_input_no));
                    return;
                }
                // t1 is the high value and t2 the low value, both in the displayed unit.
                int t1 = Integer.valueOf(getTempDeviceHighTempInput());
                int t2 = Integer.valueOf(getTempDeviceLowTempInput());
                // Equal values pass. For example, high 10 and low 20 is rejected and nothing is
                // saved, while high 10 and low 10 is saved.
                if (t2 > t1) {
                    TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.background_fmx_temp_devices_tips));
                    return;
                }
                // Converts back before saving, so the stored range stays in the type-0 unit that
                // initGoodsTemp expects.
                if (enTempType == 1) {
                    t1 = TcnUtility.tempFNumber_TO_tempCNumber(String.valueOf(t1)).intValue();
                    t2 = TcnUtility.tempFNumber_TO_tempCNumber(String.valueOf(t2)).intValue();
                }
                // Both bounds are written together only after validation, so a rejected commit
                // leaves the earlier pair untouched.
                TcnShareUseData.getInstance().setOtherData("FMXTempSettingHighTemp", t1);
                TcnShareUseData.getInstance().setOtherData("FMXTempSettingLowTemp", t2);

                TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.background_light_set_success));
            }
        });
    }

    /**
     * Returns true when either field is empty or fails TcnUtility.isNumeric. Both checks only set
     * the flag, so an empty field still goes through isNumeric.
     */
    private boolean isRectFMXTempValueCheck() {
        boolean valueRect = false;
        if (TextUtils.isEmpty(getTempDeviceHighTempInput()) || TextUtils.isEmpty(getTempDeviceLowTempInput())) {
            valueRect = true;
        }
        if (!(TcnUtility.isNumeric(getTempDeviceHighTempInput()) && TcnUtility.isNumeric(getTempDeviceLowTempInput()))) {
            valueRect = true;
        }
        return valueRect;
    }

    private String getTempDeviceLowTempInput() {
        return tempDeviceLowTempInput.getText().toString();
    }

    private String getTempDeviceHighTempInput() {
        return tempDeviceHighTempInput.getText().toString();
    }

    // 单选对话框选择
    private int singleitem = 0;

    /**
     * Description:单选对话框选择
     *
     * @param handlerWhat 与对话框关联的ID
     * @param strTitle    标题
     * @param textView    返回选择数据至指定的按钮显示对象
     * @param strSelect   默认选择
     * @param items       单选items
     */
    private void showSelectDialog(final int handlerWhat, String strTitle, final TextView textView, String strSelect, final String items[]) {
        // A null list makes the call do nothing.
        if (items == null) {
            return;
        }

        // Stays -1 when strSelect is empty or matches no entry, so no item is pre-checked. Every
        // caller in this class passes an empty string.
        int nSelectPos = -1;// 有默认选中的值
        if (strSelect != null && strSelect.length() > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(strSelect)) {
                    nSelectPos = i;
                    break;
                }
            }
        }
        // Reset before each dialog so a pick from an earlier one does not carry over. If OK is
        // pressed without tapping an item, items[0] is written. For example, with a two-item list,
        // pressing OK at once writes the first label.
        singleitem = 0;
        AlertDialog.Builder singleDialog = new AlertDialog.Builder(getContext());
        singleDialog.setTitle(strTitle);
        singleDialog.setSingleChoiceItems(items, nSelectPos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        singleDialog.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Writes the picked label into the row's second text view, which the listener
                // reads back through getButtonEditTextSecond.
                textView.setText(items[singleitem]);
            }
        });
        singleDialog.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        singleDialog.show();
    }

    /**
     * 是否确定修改
     */
    private void showSetConfirm(final int cmdType, String message, final String data1, final String inputValue) {
        // Confirmation step before a set command; nothing is sent unless the positive button is
        // pressed.
        AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
        ad.setTitle(getString(R.string.background_drive_modify_ask));
        ad.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String value = inputValue;
                // Only parameters 1 and 4 are converted. The typed value is kept under TargetTempF
                // or ThawTempF, and the converted value is what gets sent. For any other
                // parameter, or when enTempType is 0, the typed text is sent unchanged.
                if (enTempType == 1) {
                    if ("1".equals(data1)) {//目标温度
                        // Keeping the typed number lets the 394 and 389 handlers show it instead
                        // of a value converted back and forth.
                        TcnShareUseData.getInstance().setOtherDataInt("TargetTempF", Integer.valueOf(inputValue));
                        value = String.valueOf(TcnUtility.tempFNumber_TO_tempCNumber(inputValue).intValue());
                    } else if ("4".equals(data1)) {//解冻温度
                        TcnShareUseData.getInstance().setOtherDataInt("ThawTempF", Integer.valueOf(inputValue));
                        value = String.valueOf(TcnUtility.tempFNumber_TO_tempCNumber(inputValue).intValue());
                    }
                }
                // Command 2512 carries the parameter number as an int and the value as a string.
                if (CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS " + "data1: " + data1 + " data2: " + value);
                    EventBus.getDefault()
                            .post(new MessageDeviceFromUI(-1, 0, 2512, Integer.parseInt(data1),
                                    -1, -1, -1L, false, null, value, null, null, null, null));

                }

                // The wait dialog opens after posting. The 411 handler and the -10 branch of the
                // 394 handler dismiss it.
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(3);
                    m_OutDialog.show();
                }
            }
        });
        ad.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        ad.show();
    }

    /**
     * Description:设备消息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDevice messageFromDevice) {
        // Logs every reply with its type and data fields before dispatch.
        TcnBoardIF.getInstance().LoggerDebug(TAG,
                "onEventMainThread() " + "getMsgType: " + messageFromDevice.getMsgType() + " getIntData1: " + messageFromDevice.getIntData1() + " getIntData2: " + messageFromDevice.getIntData2() + " getStringData1: " + messageFromDevice.getStringData1()
                        + " getStringData2: " + messageFromDevice.getStringData2() + " getJsonObject: " + messageFromDevice.getJsonObject());
        // Dispatches on message type; any type not listed falls to default and is ignored.
        switch (messageFromDevice.getMsgType()) {
            case 190:
                // Shows the device's message text as a toast.
                TcnUtilityUI.getsToastSign(getActivity(), messageFromDevice.getMsg());
                break;
            case 1370:
                // Formats the first int and the first string of the reply into the query tip.
                if (temp_query_tip != null) {
                    temp_query_tip.setText("机器类型:" + messageFromDevice.getIntData1() + " 驱动程序版本:" + messageFromDevice.getStringData1());
                }
                break;
            // Free-text query result taken from the first string field.
            case 1372: {
                // 参数查询结果反馈

                if (temp_query_tip != null) {
                    temp_query_tip.setText(messageFromDevice.getStringData1());
                }
            }
            break;
            case 394: {
                // A first data value of -10 closes the wait dialog and shows a toast. Any other
                // value is handled as success, with the parameter number in the first data value
                // and its value in the second.
                if (-10 == messageFromDevice.getIntData1()) {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(getActivity(), getString(R.string.background_drive_check_seriport));
                } else {
                    // The raw value is shown first; with enTempType 1 it is replaced for
                    // parameters 1, 4, 6, 7 and 8. The wait dialog is not dismissed on this path.
                    if (temp_set_tip != null) {
                        temp_set_tip.setText(String.valueOf(messageFromDevice.getIntData2()));
                    }
                    if (enTempType == 1) {
                        if (messageFromDevice.getIntData1() == 1) {
                            int TargetTempF = TcnShareUseData.getInstance().getOtherDataInt("TargetTempF", 0);
                            int intData2 = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(messageFromDevice.getIntData2())).intValue();
                            // Snaps to the typed value when within 5. For example, TargetTempF 40
                            // and a reply that converts to 39 gives abs(40 - 39) = 1, so 40 is
                            // shown; a reply that converts to 50 gives 10, so 50 is shown.
                            if (Math.abs(TargetTempF - intData2) < 5) {
                                temp_set_tip.setText(String.valueOf(TargetTempF));
                            } else {
                                temp_set_tip.setText(String.valueOf(intData2));
                            }
                        } else if (messageFromDevice.getIntData1() == 4) {
                            int ThawTempF = TcnShareUseData.getInstance().getOtherDataInt("ThawTempF", 0);
                            int intData2 = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(messageFromDevice.getIntData2())).intValue();
                            // Same snapping as parameter 1, against the value saved under
                            // ThawTempF.
                            if (Math.abs(ThawTempF - intData2) < 5) {
                                temp_set_tip.setText(String.valueOf(ThawTempF));
                            } else {
                                temp_set_tip.setText(String.valueOf(intData2));
                            }
                        } else if (messageFromDevice.getIntData1() == 6 || messageFromDevice.getIntData1() == 7 || messageFromDevice.getIntData1() == 8) {
                            // Parameters 6, 7 and 8 go through tempC10_TO_tempF10 on the raw
                            // value, with no snapping.
                            temp_set_tip.setText(String.valueOf(TcnUtility.tempC10_TO_tempF10(messageFromDevice.getIntData2())));
                        }
                    }
                    TcnUtilityUI.getToast(getActivity(), getString(R.string.background_light_set_success));
                }
            }
            break;
            case 389:
                // 参数查询结果反馈

                if (temp_query_tip != null) {
                    // Query result. The unit handling below matches the 394 success path but
                    // writes into the query tip.
                    temp_query_tip.setText(String.valueOf(messageFromDevice.getIntData2()));
                }
                if (enTempType == 1) {
                    if (messageFromDevice.getIntData1() == 1) {
                        int TargetTempF = TcnShareUseData.getInstance().getOtherDataInt("TargetTempF", 0);
                        int intData2 = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(messageFromDevice.getIntData2())).intValue();
                        // Same 5-step margin as in the 394 handler, against TargetTempF.
                        if (Math.abs(TargetTempF - intData2) < 5) {
                            temp_query_tip.setText(String.valueOf(TargetTempF));
                        } else {
                            temp_query_tip.setText(String.valueOf(intData2));
                        }
                    } else if (messageFromDevice.getIntData1() == 4) {
                        int ThawTempF = TcnShareUseData.getInstance().getOtherDataInt("ThawTempF", 0);
                        int intData2 = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(messageFromDevice.getIntData2())).intValue();
                        if (Math.abs(ThawTempF - intData2) < 5) {
                            temp_query_tip.setText(String.valueOf(ThawTempF));
                        } else {
                            temp_query_tip.setText(String.valueOf(intData2));
                        }
                    } else if (messageFromDevice.getIntData1() == 6 || messageFromDevice.getIntData1() == 7 || messageFromDevice.getIntData1() == 8) {
                        // As in the 394 handler, parameters 6 to 8 use tempC10_TO_tempF10
                        // directly.
                        temp_query_tip.setText(String.valueOf(TcnUtility.tempC10_TO_tempF10(messageFromDevice.getIntData2())));
                    }
                }
                break;
            case 411:
                // 执行结果反馈
                if (m_OutDialog != null) {
                    // Result of an action command; it ends the wait shown by showSetConfirm before
                    // showing the reply text.
                    m_OutDialog.dismiss();
                }
                if (temp_action_tip != null) {
                    temp_action_tip.setText(messageFromDevice.getStringData1());
                }
                break;
            case 410:
                // 执行结果反馈
                if (temp_action_tip == null) {

                } else {
                    // Same text display as 411, but the wait dialog is left open.
                    temp_action_tip.setText(messageFromDevice.getStringData1());
                }
                break;
            case 750:
                // Reply to an update request: 0 means accepted, and any other value gets the
                // failure toast.
                if (messageFromDevice.getIntData1() == 0) {
                    TcnUtilityUI.getsToastSign(getActivity(), "准备更新！");
                } else {
                    TcnUtilityUI.getsToastSign(getActivity(), "请求更新失败！");
                }
                break;
            case 751:// 升级进度
                // Progress is shown only when the first value is 0, with the second value as the
                // percent. The dialog is created here if it is still null. show is skipped when it
                // is already visible, so repeated progress events only update the text.
                if (messageFromDevice.getIntData1() == 0) {
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(getActivity(), messageFromDevice.getIntData2() + "%", "更新中");
                    } else {
                        m_OutDialog.setText("更新中");
                    }
                    m_OutDialog.setNumber(messageFromDevice.getIntData2() + "%");

                    if (!m_OutDialog.isShowing()) {
                        m_OutDialog.show();
                    }
                }
                break;
            case 752:// 升级结果
                // Update result: 0 is success and anything else is failure. Both paths close the
                // dialog and show a toast.
                if (messageFromDevice.getIntData1() == 0) {
                    if (m_OutDialog != null) {
                        m_OutDialog.setText("更新成功");
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getsToastSign(getActivity(), "更新成功!");
                } else {
                    if (m_OutDialog != null) {
                        m_OutDialog.setText("更新失败");
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getsToastSign(getActivity(), "更新失败!");
                }
                break;
            case 753:// 提示信息
                // A toast appears only for a nonzero code with a non-empty message.
                if (messageFromDevice.getIntData1() != 0) {
                    if (!TextUtils.isEmpty(messageFromDevice.getMsg())) {
                        TcnUtilityUI.getsToastSign(getActivity(), messageFromDevice.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onViewCreated, so the bus stops delivering to this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }

    // -----------Button_Edit回调函数-------------
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
        @Override
        public void onClick(View v, int what) {
            // A null view carries no id to dispatch on.
            if (v == null) {
                return;
            }
            // Debounce: clicks that TcnUtilityUI.isFastClick reports as too quick are dropped.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }
            int id = v.getId();
            // Rows are told apart by the clicked view's id. Within a row, what 0 means execute and
            // 4 means open the drop-down.
            if (R.id.temp_action_do == id) {
                if (what == 0) {// 0表示执行
                    // 执行操作
                    temp_action_tip.setText("");
                    // The label picked from the drop-down; empty means nothing has been picked
                    // yet.
                    String strParamSecond = temp_action_do.getButtonEditTextSecond();
                    if (strParamSecond == null || strParamSecond.length() < 1) {
                        TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_select_floor_no));
                    } else {
                        String strInputValue = temp_action_do.getButtonEditInputText();

                        // Labels are cut at the first '~' and trimmed, leaving the leading number.
                        // For example, "2 ~ x" becomes "2", which is then parsed as the action
                        // number.
                        if (strParamSecond.contains("~")) {
                            int position = strParamSecond.indexOf("~");
                            String temp = strParamSecond.substring(0, position);
                            strParamSecond = temp.trim();
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "temp_action_do strParamSecond: " + strParamSecond + " strInputValue: " + strInputValue);
                        // Command 100 carries the action number and the typed value when it is
                        // numeric, or -1 as the second value otherwise.
                        if (TcnUtility.isNumeric(strInputValue)) {
                            EventBus.getDefault()
                                    .post(new MessageDeviceFromUI(-1, 0,
                                            100, Integer.parseInt(strParamSecond), Integer.parseInt(strInputValue), -1, -1L, false, null, null, null, null, null, null));
                        } else {
                            EventBus.getDefault()
                                    .post(new MessageDeviceFromUI(-1, 0,
                                            100, Integer.parseInt(strParamSecond), -1, -1, -1L, false, null, null, null, null, null, null));
                        }

                    }
                }

                if (4 == what) {// 4表示下拉列表
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), temp_action_do.getButtonEditSecond(), "", LIFT_FLOOR_DATA_STAND_TEMP);
                }
            } else if (R.id.temp_query_do == id) {
                // 查询参数
                if (what == 0) {// 0表示执行
                    // 查询参数操作
                    temp_query_tip.setText("");
                    String strParamSecond = temp_query_do.getButtonEditTextSecond();
                    // Rejects an empty choice, and also any choice for which TcnUtility.isDigital
                    // returns true.
                    if (strParamSecond == null || strParamSecond.length() < 1 || TcnUtility.isDigital(strParamSecond)) {
                        TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_select_set_parameters));
                    } else {
                        String strInputValue = temp_query_do.getButtonEditInputText();

                        if (strParamSecond.contains("~")) {
                            int position = strParamSecond.indexOf("~");
                            String temp = strParamSecond.substring(0, position);
                            strParamSecond = temp.trim();

                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "temp_query_do strParamSecond: " + strParamSecond + " strInputValue: " + strInputValue);
                        // A leading "255" sends command 101 with no parameters. Any other number
                        // sends 2511 with the parameter, plus the typed value when present or -1
                        // when the field is empty.
                        if (strParamSecond.equals("255")) {
                            EventBus.getDefault()
                                    .post(new MessageDeviceFromUI(-1, 0,
                                            101, -1, -1, -1, -1L, false, null, null, null, null, null, null));
                        } else {
                            if (TextUtils.isEmpty(strInputValue)) {
                                EventBus.getDefault()
                                        .post(new MessageDeviceFromUI(-1, 0,
                                                2511, Integer.parseInt(strParamSecond), -1, -1, -1L, false, null, null, null, null, null, null));
                            } else {
                                EventBus.getDefault()
                                        .post(new MessageDeviceFromUI(-1, 0,
                                                2511, Integer.parseInt(strParamSecond), Integer.parseInt(strInputValue), -1, -1L, false, null, null, null, null, null, null));
                            }

                        }

                    }
                }
                if (4 == what) {// 4表示下拉列表
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), temp_query_do.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND_TEMP);
                }
            } else if (R.id.temp_set_do == id) {
                // temp_set_do
                if (what == 0) {// 0表示执行
                    // 执行操作
                    temp_set_tip.setText("");
                    String strParamSecond = temp_set_do.getButtonEditTextSecond();
                    // A parameter must be picked before a value is checked.
                    if (TextUtils.isEmpty(strParamSecond)) {
                        TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_select_set_parameters));
                    } else {
                        String strInputValue = temp_set_do.getButtonEditInputText();

                        // The value must be non-empty and pass TcnBoardIF.isNumeric; both failures
                        // show the same toast.
                        if (strInputValue == null || strInputValue.length() < 1) {
                            TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_set_value_canont_empty));
                        } else {

                            if (TcnBoardIF.getInstance().isNumeric(strInputValue)) {
                                if (strParamSecond.contains("~")) {
                                    int position = strParamSecond.indexOf("~");
                                    String temp = strParamSecond.substring(0, position);
                                    strParamSecond = temp.trim();
                                }
                                // Sending is deferred to the confirm dialog, which also applies
                                // the unit conversion for parameters 1 and 4.
                                showSetConfirm(CMD_SET_PARAMETERS, "", strParamSecond, strInputValue);
                            } else {
                                TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            }

                        }

                    }
                }
                if (4 == what) {// 4表示下拉列表
                    // Opens the set list; the row's second text view receives the pick.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), temp_set_do.getButtonEditSecond(), "", LIFT_SET_PARAM_STAND_TEMP);
                }
            }
        }
    }

}
