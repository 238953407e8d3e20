/*
 * Settings page in a lazily built back-end menu that does two jobs. It keeps an on/off switch and
 * a low/high temperature pair in TcnShareUseData: the values are loaded into the views when the
 * page is built, the switch is saved on every change, and the numbers are saved only after the
 * commit button's checks pass. It also drives three ButtonEditNewSelectD rows (action, query
 * parameter, set parameter). Each row lets the user pick an entry from a choice dialog and then
 * posts a MessageDeviceFromUI on EventBus. Replies come back as MessageFromDevice events on the
 * main thread and are written into the matching tip views or shown as toasts. The subscriber is
 * registered when the content view is built and unregistered when it is destroyed, and the static
 * choice arrays are filled at build time, so they stay null until the page is first shown.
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

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.TwoMenuID;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.drive.MessageDeviceFromUI;
import com.tallanor.tools.bean.drive.MessageFromDevice;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempControlFragment extends V2BaseLazyFragment {

    private static final String TAG = "TempControlFragment";
    private LinearLayout settingTempLayout;
    private Switch temp_ship_control;
    private EditText tempDeviceLowTempInput;
    private EditText tempDeviceHighTempInput;

    private Button btn_fmx_temp_commit;
    private TextView works_title_text1;

    /**
     * Wait dialog shared by the set-confirm flow and the update-progress events. It is created
     * once in initDialogShow, or by the type 751 handler if it is still null.
     */
    private OutDialog m_OutDialog = null;

    /**
     * Size applied to labels and row texts only when the default language is not zh; the title
     * gets a fixed 30 instead.
     */
    private int textSize = 20;
    private ButtonEditNewSelectD temp_action_do;
    private ButtonEditNewSelectD temp_query_do;
    private ButtonEditNewSelectD temp_set_do;

    private TextView temp_action_do_tv;
    private TextView temp_query_tv;
    private TextView temp_set_tv;
    private TextView temp_action_tip;
    private TextView temp_query_tip;
    private TextView temp_set_tip;

    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();  // 中间按钮的Listener

    /**
     * Written by the single-choice listener and read by the ensure button of the same dialog.
     * showSelectDialog resets it to 0 each time, so confirming without tapping an entry picks the
     * first one.
     */
    private int singleitem = 0; // 弹出对话框的单选选择项位置
    /**
     * The only command type for which showSetConfirm's ensure button posts anything.
     */
    private static final int CMD_SET_PARAMETERS = 5;    // 设置参数 命令类型

    /**
     * Static, so every instance shares it, and each build of the content view overwrites it. While
     * it is null, showSelectDialog returns without showing a dialog.
     */
    public static String[] LIFT_QUERY_PARAM_STAND_TEMP = null;    // 查询参数 选择数据

    public static String[] LIFT_SET_PARAM_STAND_TEMP = null;
    public static String[] LIFT_FLOOR_DATA_STAND_TEMP = null;

    /**
     * The back end's menu shows this page lazily: its layout is set when it is first shown, and
     * the page is built on it then.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_temp_control);
        onContentCreated(getContentView());
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.tempControl);
    }

    @Override
    protected int setMenuID() {
        return TwoMenuID.TEMPERATURE_CONTROL;
    }
    /**
     * Returns the same text as getString(resId); it is used only to fill the choice arrays.
     */
    public String getString2Id(int resId) {
        String str1=getResources().getString(resId);
        return str1;
    }
    private void onContentCreated(View view) {
        // Registration is paired with the unregister in onDestroyViewLazy. Registering the same
        // subscriber twice makes EventBus throw, so moving either call breaks the pairing when the
        // view is recreated.
        EventBus.getDefault().register(this);
        // The views are looked up before the arrays are filled; the arrays are read only later,
        // when a row's index 4 is clicked.
        init(view);

        // Fourteen query entries. The chosen entry's text is later cut at the first '~' and parsed
        // as the parameter number, so the leading part of each string must parse as an int. A
        // leading part of exactly 255 takes the separate command 101 branch.
        LIFT_QUERY_PARAM_STAND_TEMP=new String[]{
                getString2Id(R.string.temp_control_01),getString2Id(R.string.temp_control_02),getString2Id(R.string.temp_control_03),getString2Id(R.string.temp_control_04),
                getString2Id(R.string.temp_control_06),getString2Id(R.string.temp_control_07),getString2Id(R.string.temp_control_08),getString2Id(R.string.temp_control_09),
                getString2Id(R.string.temp_control_10),getString2Id(R.string.temp_control_11),getString2Id(R.string.temp_control_12),getString2Id(R.string.temp_control_13),
                getString2Id(R.string.temp_control_14),getString2Id(R.string.temp_control_255)
        };
        // Four entries for the set dialog; their text is cut and parsed the same way as the query
        // list.
        LIFT_SET_PARAM_STAND_TEMP=new String[]{
                getString2Id(R.string.temp_control_01),getString2Id(R.string.temp_control_02),getString2Id(R.string.temp_control_03),getString2Id(R.string.temp_control_04)
        };
        // Two entries for the action dialog; the text before any '~' is parsed as the action
        // number.
        LIFT_FLOOR_DATA_STAND_TEMP=new String[]{
                getString2Id(R.string.temp_control_action_01),getString2Id(R.string.temp_control_action_02)
        };

    }

    private void init(View view) {
        temp_ship_control = view.findViewById(R.id.temp_ship_control);
        tempDeviceLowTempInput = view.findViewById(R.id.tempDeviceLowTempInput);
        tempDeviceHighTempInput = view.findViewById(R.id.tempDeviceHighTempInput);
        btn_fmx_temp_commit = view.findViewById(R.id.btn_fmx_temp_commit);
        settingTempLayout = view.findViewById(R.id.settingTempLayout);
        // Called only after the switch, both inputs, the commit button and the layout are found,
        // because initGoodsTemp uses all of them at once.
        initGoodsTemp();

        temp_action_do_tv=view.findViewById(R.id.temp_action_do_tv);
        temp_query_tv=view.findViewById(R.id.temp_action_do_tv);
        temp_set_tv=view.findViewById(R.id.temp_action_do_tv);
        temp_action_tip=view.findViewById(R.id.temp_action_tip);
        temp_query_tip=view.findViewById(R.id.temp_query_tip);
        temp_set_tip=view.findViewById(R.id.temp_set_tip);
        works_title_text1 =view.findViewById(R.id.works_title_text1);

        temp_action_do = view.findViewById(R.id.temp_action_do);
        temp_query_do = view.findViewById(R.id.temp_query_do);
        temp_set_do = view.findViewById(R.id.temp_set_do);
        // Runs before the rows are set up. Because it creates the dialog only when the field is
        // null, building the view again keeps the existing dialog.
        initDialogShow();
        if (null != temp_action_do){
            temp_action_do.setButtonType(8);
            temp_action_do.setButtonQueryText(getString(R.string.background_lift_do_start));
            temp_action_do.setButtonQueryTextColor("#ffffff");
            // 2 is the value of InputType.TYPE_CLASS_NUMBER, so the action and query inputs take
            // digits without a sign, while the set row below also allows a sign.
            temp_action_do.setInputTypeInput(2);
            temp_action_do.setButtonListener(m_ButtonEditClickListener);
        }
        if (null != temp_query_do){
            temp_query_do.setButtonType(8);
            temp_query_do.setButtonName(getString(R.string.background_lift_query_params));
            temp_query_do.setButtonQueryText(getString(R.string.background_drive_query));
            temp_query_do.setButtonQueryTextColor("#ffffff");
            temp_query_do.setInputTypeInput(2);
            temp_query_do.setButtonListener(m_ButtonEditClickListener);
        }
        if (null != temp_set_do){
            temp_set_do.setButtonType(8);
            temp_set_do.setButtonName(getString(R.string.background_lift_set_params));
            temp_set_do.setButtonQueryText(getString(R.string.background_drive_set));
            temp_set_do.setButtonQueryTextColor("#ffffff");
            // The sign flag lets negative values be typed into the set row.
            temp_set_do.setInputTypeInput(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
            temp_set_do.setButtonListener(m_ButtonEditClickListener);
        }

        Locale locale=Locale.getDefault();
        String language=locale.getLanguage();
        // Any language other than zh gets the larger sizes; zh keeps the sizes from the layout.
        if(!language.equals("zh")){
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

    private void initGoodsTemp() {
        // Defaults to false when the key was never stored, so the temperature layout starts
        // hidden.
        boolean isOpen = TcnShareUseData.getInstance().getOtherDataBoolen("FMXTempSettingTempSwitch", false);
        temp_ship_control.setChecked(isOpen);
        if (isOpen) settingTempLayout.setVisibility(View.VISIBLE);
        else settingTempLayout.setVisibility(View.GONE);

        // Both limits default to 0, so a fresh install shows 0 and 0.
        int temperatureMax = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingHighTemp", 0);
        int temperatureMin = TcnShareUseData.getInstance().getOtherDataInt("FMXTempSettingLowTemp", 0);
        tempDeviceLowTempInput.setText(String.valueOf(temperatureMin));
        tempDeviceHighTempInput.setText(String.valueOf(temperatureMax));
        // The listener is attached after setChecked above, so restoring the stored state does not
        // fire it or write the value back.
        temp_ship_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch is saved as soon as it changes, independent of the commit button,
                // which saves only the two numbers.
                TcnShareUseData.getInstance().setOtherData("FMXTempSettingTempSwitch", isChecked);
                if (isChecked) settingTempLayout.setVisibility(View.VISIBLE);
                else settingTempLayout.setVisibility(View.GONE);
            }
        });

        btn_fmx_temp_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result means bad input, and nothing is saved in that case.
                if (isRectFMXTempValueCheck()) {
                    TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.background_tip_coffee_input_no));
                } else {
                    // Both fields have passed the numeric check here. For example, low 5 and high
                    // 3 is refused with a toast, low 2 and high 8 is saved, and equal values are
                    // accepted.
                    int high = Integer.valueOf(getTempDeviceHighTempInput());
                    int low = Integer.valueOf(getTempDeviceLowTempInput());
                    if (low > high) {
                        TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.background_fmx_temp_devices_tips));
                    } else {
                        TcnShareUseData.getInstance().setOtherData("FMXTempSettingHighTemp", high);
                        TcnShareUseData.getInstance().setOtherData("FMXTempSettingLowTemp", low);
                        TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.set_successfully));
                    }
                }
            }
        });
    }

    /**
     * Returns true when either field is empty or either fails TcnUtility.isNumeric. For example,
     * "" and "10" gives true, while "4" and "10" gives false.
     */
    private boolean isRectFMXTempValueCheck() {
        boolean isCheck = TextUtils.isEmpty(getTempDeviceHighTempInput()) || TextUtils.isEmpty(getTempDeviceLowTempInput());
        return !(TcnUtility.isNumeric(getTempDeviceHighTempInput()) && TcnUtility.isNumeric(getTempDeviceLowTempInput())) || isCheck;
    }

    private String getTempDeviceLowTempInput() {
        return tempDeviceLowTempInput.getText().toString();
    }

    private String getTempDeviceHighTempInput() {
        return tempDeviceHighTempInput.getText().toString();
    }


    /**
     * 选择参数对话框
     *
     * @param title     标题
     * @param textView  需要设置的
     * @param str_hint  输入框的提示
     * @param item_list 选择的参数列表
     */
    private void showSelectDialog(final int type, String title, final TextView textView, String str_hint, final String[] item_list) {
        // A null list means the page has not been built yet, so no dialog appears.
        if (item_list == null) return;
        // -1 leaves no radio button preselected. Every caller here passes an empty hint, so it
        // stays -1.
        int selecteditem = -1;
        if (str_hint != null && str_hint.length() > 0) {
            for (int i = 0; i < item_list.length; i++) {
                if (item_list[i].equals(str_hint)) {
                    selecteditem = i;
                    break;
                }
            }
        }
        // Reset before the dialog opens so a value from an earlier dialog is never reused.
        singleitem = 0;
        AlertDialog.Builder singlebuilder = new AlertDialog.Builder(getContext());
        singlebuilder.setTitle(title);
        singlebuilder.setSingleChoiceItems(item_list, selecteditem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        singlebuilder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The chosen text goes into the TextView passed in; for every caller this is the
                // row's getButtonEditSecond view, which the click handler reads back.
                textView.setText(item_list[singleitem]);
            }
        });
        // Cancel leaves the previously chosen text in place.
        singlebuilder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        singlebuilder.show();
    }

    /**
     * 弹出确认配置数据对话框
     *
     * @param cmdType   发送的命令类型
     * @param message   提示语句
     * @param strParam  发送的参数 索引
     * @param strValue  发送的参数 值
     */
    private void showSetConfirm(final int cmdType, String message, final String strParam, final String strValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.background_drive_modify_ask));

        // 确定
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // strParam must already be cut before any '~', because it is parsed with
                // Integer.parseInt. The value is sent unparsed as a string in the tenth argument,
                // with command 2512.
                if (CMD_SET_PARAMETERS == cmdType) {
                    //设置参数
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + strParam + " data2: " + strValue);
                    // 发送 设置参数
                    EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 2512, Integer.parseInt(strParam), -1, -1, -1, false, null, strValue, null, null, null, null));
                }
                // The wait dialog is shown once the command is posted. In this class, only the -10
                // branch of type 394 and types 411 and 752 dismiss it.
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(3);
                    m_OutDialog.show();
                }
            }
        });

        // 取消
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * 初始化 弹出对话框
     */
    private void initDialogShow() {

        // The guard keeps one dialog per fragment instance.
        if (m_OutDialog == null) {
            m_OutDialog = new OutDialog(getContext(), "", "请稍等");
            m_OutDialog.setShowTime(3);

            // The title set here replaces the literal title passed to the constructor.
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
        }
    }


    /**
     * Runs on the main thread so views can be touched directly. Events arrive only between
     * register and unregister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDevice msgFromBoard) {
        // Every event is logged with all its fields before dispatch, including types the switch
        // ignores.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread() getMsgType: " + msgFromBoard.getMsgType() + " getIntData1: " + msgFromBoard.getIntData1() + " getIntData2: " + msgFromBoard.getIntData2() + " getStringData1: " + msgFromBoard.getStringData1() + " getStringData2: " + msgFromBoard.getStringData2() + " getJsonObject: " + msgFromBoard.getJsonObject());

        switch (msgFromBoard.getMsgType()) {
            // Shows the event's getMsg text as a toast.
            case 190:
                // 错误信息
                TcnUtilityUI.getsToastSign(getActivity(), msgFromBoard.getMsg());
            break;
            // Reply to a set command. Any first value other than -10 counts as success and writes
            // intData2 into the set tip.
            case 394:{
                if(-10==msgFromBoard.getIntData1()){//第一组数据为-10，代表串口没串上
                    if (m_OutDialog != null)
                        m_OutDialog.dismiss();
                    TcnUtilityUI.getToast(getActivity(), getString(R.string.background_drive_check_seriport));
                }else {
                    // 设置参数 设备返回信息
                    if (null != temp_set_tip)
                        temp_set_tip.setText(String.valueOf(msgFromBoard.getIntData2()));

                    TcnUtilityUI.getToast(getActivity(), getString(R.string.background_light_set_success));
                }
            }
            break;
            // intData2 is shown as a plain number, replacing the tip that the query click cleared.
            case 389:    // 查询参数 结果
                // 查询参数 设备返回信息
                if (null != temp_query_tip)
                    temp_query_tip.setText(String.valueOf(msgFromBoard.getIntData2()));
                break;
            // Types 1370 and 1372 also write the query tip, so whichever reply arrives last is the
            // one shown.
            case 1370:    // 机器类型与驱动版本号
                if (null != temp_query_tip)
                    temp_query_tip.setText("机器类型:" + msgFromBoard.getIntData1() + " 驱动程序版本:" + msgFromBoard.getStringData1());
                break;
            case 1372:
                if (null != temp_query_tip)
                    temp_query_tip.setText(msgFromBoard.getStringData1());
                break;
            // Type 410 updates the action tip only; type 411 does the same and also closes the
            // wait dialog.
            case 410:
                if (null != temp_action_tip)
                    temp_action_tip.setText(msgFromBoard.getStringData1());
                break;
            case 411:
                if (m_OutDialog != null)
                    m_OutDialog.dismiss();
                if (null != temp_action_tip)
                    temp_action_tip.setText(msgFromBoard.getStringData1());
                break;
            // Only intData1 0 gives the first toast; any other value gives the second.
            case 750:
                if (msgFromBoard.getIntData1() == 0) {
                    TcnUtilityUI.getsToastSign(getActivity(), "准备更新！");
                } else {
                    TcnUtilityUI.getsToastSign(getActivity(), "请求更新失败！");
                }
            break;
            // Progress report, handled only when intData1 is 0; for example, intData2 42 shows
            // "42%". If no dialog exists yet, one is created from the activity, and it is shown
            // only if it is not already showing.
            case 751:
                if (msgFromBoard.getIntData1() == 0) {
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(getActivity(), String.valueOf(msgFromBoard.getIntData2() + "%"), "更新中");
                    } else {
                        m_OutDialog.setText("更新中");
                    }
                    m_OutDialog.setNumber(String.valueOf(msgFromBoard.getIntData2() + "%"));

                    if (!m_OutDialog.isShowing()) {
                        m_OutDialog.show();
                    }
                }
            break;
            // Final result. The dialog is dismissed for both outcomes, and intData1 0 chooses the
            // success toast.
            case 752:
                if (msgFromBoard.getIntData1() == 0) {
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
            // Toasts only when intData1 is nonzero and the message is not empty.
            case 753:
                if (msgFromBoard.getIntData1() != 0 && !TextUtils.isEmpty(msgFromBoard.getMsg())) {
                    TcnUtilityUI.getsToastSign(getActivity(), msgFromBoard.getMsg());
                }
            break;
            // All other message types are ignored after being logged.
            default:
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        // Runs when the view goes away. Re-registering on the next build in onContentCreated
        // depends on this unregister having happened.
        super.onDestroyViewLazy();
        // This pairs with the register in onContentCreated so no events reach views that no longer
        // exist.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 中间按钮的点击事件Listener
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
        /**
         * index 0 runs the row's command and index 4 opens its choice dialog; other indexes do
         * nothing.
         */
        @Override
        public void onClick(View v, int index) {
            // A null view is ignored, and a click that TcnUtilityUI.isFastClick flags as too quick
            // is dropped.
            if (null == v) return;
            if (TcnUtilityUI.isFastClick()) return;

            String strParamSecond = "";
            String strInputValue = "";

            // The view id selects which of the three rows was clicked.
            int id = v.getId();
            if (R.id.temp_action_do == id) {    // 动作操作

                    if (0 == index) {
                        // 执行
                        temp_action_tip.setText("");

                        // The chosen action comes from the row's second field; if nothing was
                        // picked, a toast asks for a choice and nothing is sent.
                        strParamSecond = temp_action_do.getButtonEditTextSecond();
                        if (null == strParamSecond || strParamSecond.length() < 1) {
                            TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_select_floor_no));
                            return;
                        }
                        strInputValue = temp_action_do.getButtonEditInputText();
                        // Only the part before the first '~' is kept and trimmed; for example, "3
                        // ~ x" becomes "3". That part must parse as an int, or the parseInt below
                        // throws.
                        if (strParamSecond.contains("~")) {//带有数字的~
                            strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                        }

                        TcnBoardIF.getInstance().LoggerDebug(TAG, "temp_action_do strParamSecond: " + strParamSecond + " strInputValue: " + strInputValue);

                        // 动作数据 只有1组数据
                        if (TcnUtility.isNumeric(strInputValue)) {
                            // Command 100. A numeric input goes in the fifth argument; otherwise
                            // -1 is sent in its place.
                            EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 100, Integer.parseInt(strParamSecond), Integer.parseInt(strInputValue), -1, -1, false, null, null, null, null, null, null));
                        } else { // 动作数据 只有1组数据
                            EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 100, Integer.parseInt(strParamSecond), -1, -1, -1, false, null, null, null, null, null, null));
                        }
                    }

                    // Opens the two-entry action list into this row's second field.
                    if (4 == index) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), temp_action_do.getButtonEditSecond(), "", LIFT_FLOOR_DATA_STAND_TEMP);
                    }

            } else if (R.id.temp_query_do == id) {    // 查询参数
                    if (0 == index) {
                        // 执行
                        temp_query_tip.setText("");
                        // The query is refused with a toast when nothing was chosen or when
                        // TcnUtility.isDigital returns true for the chosen text.
                        strParamSecond = temp_query_do.getButtonEditTextSecond();
                        if (null == strParamSecond || strParamSecond.length() < 1 || TcnUtility.isDigital(strParamSecond)) {
                            TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        strInputValue = temp_query_do.getButtonEditInputText();
                        if (strParamSecond.contains("~")) {//带有数字的~
                            strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                        }

                        TcnBoardIF.getInstance().LoggerDebug(TAG, "temp_query_do strParamSecond: " + strParamSecond + " strInputValue: " + strInputValue);
                        // Only an exact "255" after cutting sends command 101 with no parameter
                        // number; every other entry sends 2511.
                        if(strParamSecond.equals("255")){
                            EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 101, -1, -1, -1, -1, false, null, null, null, null, null, null));
                        }else {
                            // An empty input sends -1 as the second value. Otherwise the text is
                            // parsed as an int, and text that does not parse is refused with a hint.
                            if (TextUtils.isEmpty(strInputValue)) {
                                EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 2511, Integer.parseInt(strParamSecond), -1, -1, -1, false, null, null, null, null, null, null));
                            } else { // 查询参数 只有1组数据
                                int inputValue;
                                try {
                                    inputValue = Integer.parseInt(strInputValue);
                                } catch (NumberFormatException e) {
                                    TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.background_tip_coffee_input_no));
                                    return;
                                }
                                EventBus.getDefault().post(new MessageDeviceFromUI(-1, 0, 2511, Integer.parseInt(strParamSecond), inputValue, -1, -1, false, null, null, null, null, null, null));
                            }
                        }

                    }

                    // Opens the fourteen-entry query list.
                    if (4 == index) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), temp_query_do.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND_TEMP);
                    }
            } else if (R.id.temp_set_do == id) {    // 设置参数
                    if (0 == index) {
                        // 执行
                        temp_set_tip.setText("");
                        // A set needs a chosen parameter; otherwise a toast is shown and nothing
                        // is sent.
                        strParamSecond = temp_set_do.getButtonEditTextSecond();
                        if (TextUtils.isEmpty(strParamSecond)) {
                            TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        strInputValue = temp_set_do.getButtonEditInputText();
                        // The value must be non-empty and pass TcnBoardIF's isNumeric. It is not
                        // parsed here and travels as text to showSetConfirm.
                        if (TextUtils.isEmpty(strInputValue) || strInputValue.length() < 1 || !TcnBoardIF.getInstance().isNumeric(strInputValue)) {
                            TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        // 发送配置数据 命令
                        String str_msg = "";
                        // Cut at the first '~' like the other rows, because showSetConfirm parses
                        // this text as an int.
                        if (strParamSecond.contains("~")) strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();

                        // Nothing is sent until the user confirms. The message argument is passed
                        // empty.
                        showSetConfirm(CMD_SET_PARAMETERS, str_msg, strParamSecond, strInputValue);
                    }

                    if (4 == index) {
                        // Opens the four-entry set list, using the same dialog title string as the
                        // query row.
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), temp_set_do.getButtonEditSecond(), "", LIFT_SET_PARAM_STAND_TEMP);
                    }
            }
        }
    }
}
