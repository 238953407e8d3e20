/*
 * Builds a back-end setup page with three rows, for a control action, a parameter query and a
 * parameter set, and forwards each row's choice to the board over the default EventBus. A row's
 * expand event fills its second field from a string list through a single-choice dialog. Its
 * confirm event reads that field, keeps the text before any "~" and posts a MessageDeviceFromUI2
 * with that number. Replies arrive as MessageFromDevice2 events, which onEventMainThread sorts by
 * message type into the row tips, toasts and a shared wait dialog. The fragment registers with
 * EventBus when its content is built and unregisters when the lazy view is destroyed. Setting a
 * parameter adds a confirmation dialog before anything is posted.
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
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.TwoMenuID;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.drive.MessageDeviceFromUI2;
import com.tallanor.tools.bean.drive.MessageFromDevice2;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 温度控制
 */
public class TempControl2Fragment extends V2BaseLazyFragment {
    /**
     * Used as the log tag for every LoggerDebug call in this fragment.
     */
    private final static String TAG = "TempControlFragment";// 日志TAG

    private TextView works_title_text1;
    private ButtonEditNewSelectD temp_action_do;// 温度控制
    private ButtonEditNewSelectD temp_query_do;// 查询设置参数
    private ButtonEditNewSelectD temp_set_do;// 设置参数
    private TextView temp_action_do_tv;
    private TextView temp_query_tv;
    private TextView temp_set_tv;
    private TextView temp_action_tip;// 控制提示
    private TextView temp_query_tip;// 查询提示
    private TextView temp_set_tip;// 设置提示

    /**
     * Built once by initDialogShow. It is shown after a confirmed parameter set and closed by
     * reply types 411, 752 and 394 with -10. Reply 751 creates it here if it is still null.
     */
    private OutDialog m_OutDialog = null;//带数字的dialog

    /**
     * Applied by init to the row texts and inputs only when the default language is not Chinese.
     */
    private int textSize = 20;
    /**
     * One instance serves all three rows; its onClick tells them apart by the clicked view's id.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();// 按钮点击事件

    /**
     * Index picked in the single-choice dialog. It is reset to 0 each time a dialog opens, so
     * pressing confirm without tapping an item writes the first entry.
     */
    private int singleitem = 0;//dialog中选中的项

    /**
     * These three static arrays stay null until onContentCreated fills them from string resources.
     * Every instance shares them, and each content build replaces them.
     */
    public static String[] LIFT_QUERY_PARAM_STAND_TEMP ;// 查询参数列表
    public static String[] LIFT_SET_PARAM_STAND_TEMP ;// 设置参数列表
    public static String[] LIFT_FLOOR_DATA_STAND_TEMP ;// 控制指令列表

    /**
     * Only this msgType makes the confirm button in showSetConfirm post the set command.
     */
    private static final int CMD_SET_PARAMETERS = 5;

    /**
     * The back end's menu shows this page lazily: its layout is set when it is first shown, and
     * the page is built on it then.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set first so that getContentView returns the inflated view whose ids
        // init looks up.
        setContentView(R.layout.fragment_temp_control_2);
        onContentCreated(getContentView());
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.tempControl2);
    }

    @Override
    protected int setMenuID() {
        return TwoMenuID.TEMPERATURE_CONTROL2;
    }

    /**
     * Resolves a string resource through getResources; the three lists below are built with it.
     */
    public String getString2Id(int id) {
        return getResources().getString(id);
    }

    private void onContentCreated(View view) {

        // Registered here and unregistered in onDestroyViewLazy so the pair follows the view's
        // lifetime; greenrobot EventBus throws if the same subscriber registers twice, so both
        // sides must move together.
        EventBus.getDefault().register(this);
        // Binds the views, creates the wait dialog and wires the listener before the lists are
        // filled.
        init(view);
        // Fourteen entries feed the query row's dialog. The query confirm branch treats a
        // selection whose leading number is "255" on its own path.
        LIFT_QUERY_PARAM_STAND_TEMP = new String[] { // 查询参数列表
                getString2Id(com.tallanor.bcomm.R.string.temp_control_01),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_02),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_03),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_04),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_06),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_07),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_08),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_09),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_10),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_11),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_12),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_13),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_14),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_255)

        };
        // The set row offers only the first four entries of the query list.
        LIFT_SET_PARAM_STAND_TEMP = new String[] {// 设置参数列表
                getString2Id(com.tallanor.bcomm.R.string.temp_control_01),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_02),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_03),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_04),
        };
        // Two entries feed the control row's dialog.
        LIFT_FLOOR_DATA_STAND_TEMP = new String[] { // 控制指令列表
                getString2Id(com.tallanor.bcomm.R.string.temp_control_action_01),
                getString2Id(com.tallanor.bcomm.R.string.temp_control_action_02),
        };
    }

    /**
     * Looks up every view, prepares the wait dialog and configures the three select-and-input rows
     * with the shared listener.
     */
    private void init(View view) {
        /**
         * 初始化 控件
         */
        temp_action_do_tv = view.findViewById(R.id.temp_action_do_tv);
        temp_query_tv = view.findViewById(R.id.temp_query_tv);
        temp_set_tv = view.findViewById(R.id.temp_set_tv);

        temp_action_tip = view.findViewById(R.id.temp_action_tip);
        temp_query_tip = view.findViewById(R.id.temp_query_tip);
        temp_set_tip = view.findViewById(R.id.temp_set_tip);

        works_title_text1 = view.findViewById(R.id.works_title_text1);

        temp_action_do = view.findViewById(R.id.temp_action_do);// 温度控制
        temp_query_do = view.findViewById(R.id.temp_query_do);// 查询设置参数
        temp_set_do = view.findViewById(R.id.temp_set_do);// 设置参数

        // initDialogShow builds the dialog only if the field is still null, so calling it again
        // keeps the existing one.
        initDialogShow();// 初始化加载框

        if (temp_action_do != null) {
            temp_action_do.setButtonType(8);
            temp_action_do.setButtonQueryText(getString(R.string.background_lift_do_start));
            temp_action_do.setButtonQueryTextColor("#ffffff");
            // The control and query inputs accept digits only. The set row below also allows a
            // sign, so negative values can be typed there.
            temp_action_do.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);// 输入框允许输入内容类型
            temp_action_do.setButtonListener(m_ButtonEditClickListener);
        }

        if (temp_query_do != null) {
            temp_query_do.setButtonType(8);
            temp_query_do.setButtonName(getString(R.string.background_lift_query_params));
            temp_query_do.setButtonQueryText(getString(R.string.background_drive_query));
            temp_query_do.setButtonQueryTextColor("#ffffff");
            temp_query_do.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            temp_query_do.setButtonListener(m_ButtonEditClickListener);
        }

        if (temp_set_do != null) {
            temp_set_do.setButtonType(8);
            temp_set_do.setButtonName(getString(R.string.background_lift_set_params));
            temp_set_do.setButtonQueryText(getString(R.string.background_drive_set));
            temp_set_do.setButtonQueryTextColor("#ffffff");
            temp_set_do.setInputTypeInput(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            temp_set_do.setButtonListener(m_ButtonEditClickListener);
        }

        // Any default language other than "zh" forces every row label, tip and input to textSize
        // (20) and the title to 30. Chinese keeps the sizes from the layout.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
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

    /**
     * 选择参数设置时 点击确定菜单
     * @param msgType
     * @param title		主标题
     * @param content	内容
     * @param values	 内容参数值
     */
    private void showSelectDialog(int msgType, String title, final TextView content, String values, final String[] stringsu){
        // A null list means the arrays have not been built yet, so no dialog opens.
        if ( stringsu == null ) {
            return;
        }

        // Holds the index of the entry equal to values, or -1 so that no item is pre-checked.
        // Every caller here passes "", so the search is skipped and nothing starts checked.
        int new_seleted = -1;
        if (values != null && values.length() > 0) {
            for (int i = 0; i < stringsu.length; i++) {
                if (stringsu[i].equals(values)) {
                    new_seleted = i;
                    break;
                }
            }
        }
        singleitem = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);

        // Tapping an item only records its index. The row's field changes only when the positive
        // button is pressed.
        builder.setSingleChoiceItems(stringsu, new_seleted, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                singleitem = i;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the chosen entry into the row's second field, which the confirm branch
                // later reads with getButtonEditTextSecond.
                content.setText(stringsu[singleitem]);
            }
        });
        // Cancel leaves the row's field as it was.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Asks the user before a parameter is written. data1 is the parameter number already cut
     * before "~", and data2 is the value text from the input.
     */
    private void showSetConfirm(final int msgType, String title, final String data1,final String data2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For the set command, the parameter number is parsed into the fourth argument and
                // the value travels as a string in the tenth, with code 2512.
                if ( CMD_SET_PARAMETERS == msgType ) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 2512,Integer.parseInt(data1), -1, -1, -1, false, null, data2, null, null, null,null));// 参数设置命令
                }

                // The wait dialog is re-armed for 3 and shown after any confirmation. Reply 394 or
                // 411 closes it early.
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(3);
                    m_OutDialog.show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 初始化 dialog
     */
    private void initDialogShow() {
        // The body runs only while the dialog is null, so the dialog and its title are created at
        // most once per instance here.
        if (m_OutDialog == null) {
            String pro = "";
            String message = "请稍等";
            m_OutDialog = new OutDialog(getContext(), pro, message);
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));//请稍后...
        }
    }

    /**
     * Receives the confirm (type 0) and expand (type 4) events of the three rows and turns them
     * into board commands.
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
        /*
         * type=0 为确定按钮的点击事件
         *
         * type=4 为展开按钮事件
         */
        @Override
        public void onClick(View v, int type) {
            // 判断为空 直接返回
            if (v == null) {
                return;
            }
            // 判断 点击过快的操作，直接返回
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            // The id picks the row, and type picks between sending its command and opening its
            // selection dialog.
            int id = v.getId();
            if (id == R.id.temp_action_do) {// 温度控制
                if (type == 0) {
                    // 确定验证，确定执行之后的操作
                    temp_action_tip.setText("");
                    // This is the text placed in the second field by the selection dialog.
                    String strParamSecond = temp_action_do.getButtonEditTextSecond();
                    // Nothing is sent until an action has been chosen; an empty field only raises
                    // a hint toast.
                    if (strParamSecond == null || strParamSecond.length() < 1) {
                        TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_select_floor_no));
                        return;
                    }

                    String strInputValue = temp_action_do.getButtonEditInputText(); // 获取输入框内容

                    // Only the number before the first "~" is kept. For example, "2 ~ text"
                    // becomes "2", and text without "~" is used whole.
                    if (strParamSecond.contains("~")) {
                        strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "temp_action_do" + " strParamSecond: " + strParamSecond + " strInputValue: " + strInputValue);

                    // A numeric input rides along as the fifth argument, otherwise -1 is sent
                    // there. The command code is 100 either way.
                    if(TcnUtility.isNumeric(strInputValue)){
                        EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 100,Integer.parseInt(strParamSecond),Integer.parseInt(strInputValue), -1, -1, false, null, null, null, null, null,null));// 控制命令
                    }else{
                        EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 100,Integer.parseInt(strParamSecond), -1, -1, -1, false, null, null, null, null, null,null));// 控制命令
                    }
                } else if (type == 4) {
                    // Opens the two-entry control list; the choice lands in the row's second
                    // field.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), temp_action_do.getButtonEditSecond(), "", LIFT_FLOOR_DATA_STAND_TEMP);
                }
            } else if (id == R.id.temp_query_do) {// 查询设置参数
                if (type == 0) {
                    temp_query_tip.setText("");
                    String strParamSecond = temp_query_do.getButtonEditTextSecond();

                    // The query is refused when nothing is selected, and also when
                    // TcnUtility.isDigital accepts the field's text.
                    if (strParamSecond == null || strParamSecond.length() < 1 || TcnUtility.isDigital(strParamSecond)) {
                        // 请选择设置参数
                        TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_select_set_parameters));
                        return;
                    }

                    String strInputValue = temp_query_do.getButtonEditInputText(); // 获取输入框内容

                    if (strParamSecond.contains("~")) {
                        strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                    }

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "temp_query_do" + " strParamSecond: " + strParamSecond + " strInputValue: " + strInputValue);

                    // A leading number of "255" posts code 101 with every int argument -1, and the
                    // input box is ignored.
                    if (strParamSecond.equals("255")) {
                        EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 101,-1, -1, -1, -1, false, null, null, null, null, null,null));
                    } else {
                        // Empty input sends -1 as the second argument; non-empty input is parsed
                        // as an int, and text that does not parse is refused with a hint.
                        if (TextUtils.isEmpty(strInputValue)) {
                            EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 2511,Integer.parseInt(strParamSecond),-1, -1, -1, false, null, null, null, null, null,null));// 参数查询指令
                        } else {
                            int inputValue;
                            try {
                                inputValue = Integer.parseInt(strInputValue);
                            } catch (NumberFormatException e) {
                                TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.background_tip_coffee_input_no));
                                return;
                            }
                            EventBus.getDefault().post(new MessageDeviceFromUI2(-1, 0, 2511,Integer.parseInt(strParamSecond),inputValue, -1, -1, false, null, null, null, null, null,null));// 参数查询指令
                        }
                    }
                } else if (type == 4) {
                    // Opens the fourteen-entry query list for the query row.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), temp_query_do.getButtonEditSecond(), "",LIFT_QUERY_PARAM_STAND_TEMP);
                }
            } else if (id == R.id.temp_set_do) { // 设置参数
                if (type == 0) {
                    temp_set_tip.setText("");
                    String strParamSecond = temp_set_do.getButtonEditTextSecond();
                    // A set needs a selected parameter and a non-empty input that
                    // TcnBoardIF.isNumeric accepts. Both input failures show the same empty-value
                    // hint.
                    if (TextUtils.isEmpty(strParamSecond)) {
                        TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_select_set_parameters));
                        return;
                    }

                    String strInputValue = temp_set_do.getButtonEditInputText(); // 获取输入框内容
                    if (strInputValue == null || strInputValue.length() < 1) {
                        // 请输入设置的值，不能为空
                        TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_set_value_canont_empty));
                        return;
                    }

                    if (!TcnBoardIF.getInstance().isNumeric(strInputValue)) {
                        TcnUtilityUI.getToast(getActivity(), getString(R.string.background_lift_tips_set_value_canont_empty));
                        return;
                    }

                    // As in the other rows, only the number before "~" is passed on as data1.
                    if (strParamSecond.contains("~")) { // 截取值
                        strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                    }
                    // Nothing is posted yet; the command is sent only from the confirmation
                    // dialog's positive button.
                    showSetConfirm(CMD_SET_PARAMETERS, "", strParamSecond, strInputValue);
                } else if (type == 4) {
                    // Opens the four-entry set list for the set row.
                    showSelectDialog(-1, getString(R.string.background_lift_tips_select_set_parameters), temp_set_do.getButtonEditSecond(), "",LIFT_SET_PARAM_STAND_TEMP);
                }
            }
        }
    }

    /**
     * EventBus 传递下来的数据
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDevice2 message) {
        // Runs on the main thread (ThreadMode.MAIN), so views are updated directly; events arrive
        // only while registered, between onContentCreated and onDestroyViewLazy.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread()" + " getMsgType: " + message.getMsgType() + " getIntData1: " + message.getIntData1() + " getIntData2: " + message.getIntData2() + " getStringData1: " + message.getStringData1() + " getStringData2: " + message.getStringData2() + " getJsonObject: " + message.getJsonObject());

        // Message types not listed here fall to default and are ignored.
        switch (message.getMsgType()) {
            // A control reply only updates the control tip. Type 411 also closes the wait dialog.
            case 410: // 控制指令回复 //temp_action_tip
                if (null != temp_action_tip) {
                    temp_action_tip.setText(message.getStringData1());
                }
                break;
            case 411: // 控制指令回复，关闭加载框
                if (null != m_OutDialog) {
                    m_OutDialog.dismiss();
                }
                if (null != temp_action_tip) {
                    temp_action_tip.setText(message.getStringData1());
                }
                break;
            // The query tip shows intData1 as the machine type and stringData1 as the driver
            // version.
            case 1370:// 板型
                if (null != temp_query_tip) {
                    temp_query_tip.setText("机器类型:" + message.getIntData1() + " 驱动程序版本:" + message.getStringData1());
                }
                break;
            case 1372:// 参数查询回复 //temp_query_tip
                if (null != temp_query_tip) {
                    temp_query_tip.setText(message.getStringData1());
                }
                break;
            // Shows intData2 as a number in the query tip, replacing any text a 1372 reply left
            // there.
            case 389:// 查询结果显示数值
                if (null != temp_query_tip) {
                    temp_query_tip.setText(String.valueOf(message.getIntData2()));
                }
                break;
            case 394:// 参数设置回复 //temp_set_tip
                // An intData1 of -10 closes the wait dialog and shows the serial-port hint. Any
                // other value is taken as success, and intData2 is written into the set tip.
                if (-10 == message.getIntData1()) { // 串口错误
                    if (null != m_OutDialog) {
                        m_OutDialog.dismiss();
                    } // 请检查串口
                    TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                } else {
                    if (null != temp_set_tip) {
                        temp_set_tip.setText(String.valueOf(message.getIntData2()));
                    } // 设置 成功
                    TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.bcomm.R.string.background_light_set_success));
                }
                break;
            case 750:// 请求更新请求
                // intData1 0 means the update request was accepted; any other value shows the
                // failure toast.
                if (message.getIntData1() == 0) {
                    TcnUtilityUI.getsToastSign( getActivity(),"准备更新！");
                } else {
                    TcnUtilityUI.getsToastSign( getActivity(),"请求更新失败！");
                }
                break;
            case 751:// 主板正在更新
                // Only intData1 0 counts as progress. For example, intData2 45 shows "45%", and
                // the dialog is created from the activity if it does not exist yet.
                if (message.getIntData1() == 0) {
                    if (m_OutDialog == null) {
                        m_OutDialog = new OutDialog(getActivity(), String.valueOf(message.getIntData2() + "%"), "更新中");
                    } else {
                        m_OutDialog.setText("更新中");
                    }
                    m_OutDialog.setNumber(String.valueOf(message.getIntData2() + "%"));
                    // Later progress messages only change the number, because show is skipped
                    // while the dialog is already visible.
                    if (!m_OutDialog.isShowing()) {
                        m_OutDialog.show();
                    }
                }
                break;
            case 752:// 主板更新状态
                // Success and failure both close the wait dialog if present; only the toast text
                // differs.
                if (message.getIntData1() == 0) { // 更新成功
                    if (m_OutDialog != null) {
                        m_OutDialog.setText("更新成功");
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getsToastSign( getActivity(),"更新成功!");
                } else { // 更新失败
                    if (m_OutDialog != null) {
                        m_OutDialog.setText("更新失败");
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getsToastSign( getActivity(),"更新失败!");
                }
                break;
            case 753:// 主板指令
                // Only a non-zero intData1 with a non-empty message produces a toast.
                if (message.getIntData1() != 0) {
                    if (!TextUtils.isEmpty(message.getMsg())) {
                        TcnUtilityUI.getsToastSign( getActivity(), message.getMsg());
                    }
                }
                break;
            case 190:// 显示消息内容
                // Shows the message text as a toast with no check on its content.
                TcnUtilityUI.getsToastSign( getActivity(), message.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Undoes the register call in onContentCreated, so a later content build can register
        // again.
        EventBus.getDefault().unregister(this);
    }
}
