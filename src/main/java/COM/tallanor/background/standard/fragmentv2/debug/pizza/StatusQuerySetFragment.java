/*
 * Drives a debug screen for a pizza machine. It shows live status rows (temperatures, defrost
 * time, two switch states and the machine fault text) and offers pickers that send a parameter
 * query, a parameter set or an action through a view model shared with the host activity. The base
 * fragment gets the command IDs to query and listen for, and calls onParametersChange with each
 * reported value, which is written into the matching row. Each picker stores its chosen list
 * position as its view tag: showQueryDialog writes that tag, and excuteQuery reads it, parses the
 * command number from the chosen entry's text and sends it with the typed value. The option lists
 * are built once in initStrings, which initView runs before any picker listener is attached. A
 * board event listener is registered on resume and removed on pause.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.Device129Parameter;
import com.tallanor.background.standard.widget.combinedView.CombinedStatusTwoButton;
import com.tallanor.background.standard.widget.combinedView.OnButtonClickListener;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.button.ButtonEditNewSelectD;

//状态查询设置
public class StatusQuerySetFragment extends PizzaBaseFragment {

    private String TAG = StatusQuerySetFragment.class.getSimpleName();

    /**
     * Picker rows. Each one's view tag holds the selected position in its option array, and it is
     * not an Integer until an item has been tapped in the choice dialog.
     */
    private ButtonEditNewSelectD queryDriverBoardInfoCommandEsd, executeActionCommandEsd;
    private ButtonEditNewSelectD queryParametersEsd, setParametersEsd;
    /**
     * Status rows with a text field and two buttons; only the machine status row gets button
     * handlers here, the others only display text.
     */
    private CombinedStatusTwoButton machineStatusCstb;  //机器状态
    private CombinedStatusTwoButton internalMachineTemperatureCstb;     //内部温度机器
    private CombinedStatusTwoButton upperOvenTemperatureCstb;       //上部烤箱温度
    private CombinedStatusTwoButton lowerOvenTemperatureCstb;       //下部烤箱温度
    private CombinedStatusTwoButton defrostTimeCstb;        //解冻时间
    private CombinedStatusTwoButton backgroundQhkFjsCstb;           //拾取门
    private CombinedStatusTwoButton openBoxPlatformOpticalInspectionCstb;   //开箱平台光学检测

    /**
     * Command IDs handed to the base class through getQueryCommands; 129 is the only one that is
     * not also in listenCommands.
     */
    protected int[] queryCommands = new int[]{
            129, //披萨机状态
            27,  //解冻时间
            128, //上部烤箱温度
            135, //下部烤箱温度
            136, //内部温度机器
    };
    /**
     * Command IDs whose reported values reach onParametersChange; the list matches the four IDs
     * its switch handles.
     */
    protected int[] listenCommands = new int[]{
            27,  //解冻时间
            128, //上部烤箱温度
            135, //下部烤箱温度
            136, //内部温度机器
    };

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_1101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_status_query_set;
    }

    @Override
    protected int setMenuID() {
        return 1401;
    }

    @Override
    protected int[] getQueryCommands() {
        return queryCommands;
    }

    @Override
    protected int[] getListenParameters() {
        return listenCommands;
    }

    /**
     * Formats one reported value into its status row: seconds for the defrost time and degrees
     * Celsius for the three temperatures. For example, commandID 128 with para3 210 shows "210℃"
     * on the upper oven row. Any other ID, including 129, is ignored here.
     */
    @Override
    void onParametersChange(int commandID, int para3, boolean isComplete) {
        switch (commandID) {
            case 27: //解冻时间
                // para3 is shown as a plain integer with a suffix, so 90 becomes "90s"; no scaling
                // or unit conversion is applied.
                setTextCheckNull(defrostTimeCstb.getStatusTv(), para3 + "s");
                break;
            case 128: //上部烤箱温度
                setTextCheckNull(upperOvenTemperatureCstb.getStatusTv(), para3 + "℃");
                break;
            case 135: //下部烤箱温度
                setTextCheckNull(lowerOvenTemperatureCstb.getStatusTv(), para3 + "℃");
                break;
            case 136: //内部温度机器
                setTextCheckNull(internalMachineTemperatureCstb.getStatusTv(), para3 + "℃");
                break;

        }
    }

    /**
     * Binds every row from the layout and configures the pickers. Each picker is set up only if
     * its view was found, so a layout without one of them leaves that field null and skips its
     * setup.
     */
    @Override
    protected void initView() {
        queryDriverBoardInfoCommandEsd = (ButtonEditNewSelectD) findViewById(R.id.query_driver_board_info_command_esd); //查询驱动版信息
        executeActionCommandEsd = (ButtonEditNewSelectD) findViewById(R.id.execute_action_command_esd); //执行命令执行操作
        queryParametersEsd = (ButtonEditNewSelectD) findViewById(R.id.query_parameters_esd); //查询参数
        setParametersEsd = (ButtonEditNewSelectD) findViewById(R.id.set_parameters_esd); //设置参数


        machineStatusCstb = (CombinedStatusTwoButton) findViewById(R.id.machine_status_cstb);
        internalMachineTemperatureCstb = (CombinedStatusTwoButton) findViewById(R.id.internal_machine_temperature_cstb);
        upperOvenTemperatureCstb = (CombinedStatusTwoButton) findViewById(R.id.upper_oven_temperature_cstb);
        lowerOvenTemperatureCstb = (CombinedStatusTwoButton) findViewById(R.id.lower_oven_temperature_cstb);
        defrostTimeCstb = (CombinedStatusTwoButton) findViewById(R.id.defrost_time_cstb);
        backgroundQhkFjsCstb = (CombinedStatusTwoButton) findViewById(R.id.background_qhk_fjs_cstb);
        openBoxPlatformOpticalInspectionCstb = (CombinedStatusTwoButton) findViewById(R.id.box_platform_inspection_cstb);

        // The option arrays must exist before any listener is attached, because a tap on a picker
        // opens a dialog over them and a query indexes into them.
        initStrings();
        if (queryDriverBoardInfoCommandEsd != null) {//查询驱动信息
            // The button type depends on whether the stand is multi-group; the same two-way choice
            // repeats for each picker below.
            if (UIComBack.getInstance().isMutiGrpStand()) {
                queryDriverBoardInfoCommandEsd.setButtonType(4);
            } else {
                queryDriverBoardInfoCommandEsd.setButtonType(2);
            }
            queryDriverBoardInfoCommandEsd.setButtonQueryText(R.string.background_drive_query);//查询
            queryDriverBoardInfoCommandEsd.setButtonQueryTextColor("#ffffff");
            queryDriverBoardInfoCommandEsd.setButtonListener(m_ButtonEditClickListener);
        }
        if (queryParametersEsd != null) {//查询参数
            if (UIComBack.getInstance().isMutiGrpStand()) {
                queryParametersEsd.setButtonType(9);
            } else {
                queryParametersEsd.setButtonType(8);
            }
            queryParametersEsd.setButtonName(getString(R.string.background_lift_query_params));//查询参数
            queryParametersEsd.setButtonQueryText(getString(R.string.background_drive_query));//查询
            queryParametersEsd.setButtonQueryTextColor("#ffffff");
            // Query and execute inputs accept unsigned digits only, while the set input also
            // allows a minus sign.
            queryParametersEsd.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            queryParametersEsd.setButtonListener(m_ButtonEditClickListener);
        }

        if (setParametersEsd != null) {//设置参数
            if (UIComBack.getInstance().isMutiGrpStand()) {
                setParametersEsd.setButtonType(9);
            } else {
                setParametersEsd.setButtonType(8);
            }
            setParametersEsd.setButtonName(getString(R.string.background_lift_set_params));//设置参数
            setParametersEsd.setButtonQueryText(getString(R.string.background_skin_setting));//设置
            setParametersEsd.setButtonQueryTextColor("#ffffff");
            // The signed flag lets a negative value be typed for a set command.
            setParametersEsd.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            setParametersEsd.setButtonListener(m_ButtonEditClickListener);
        }

        if (executeActionCommandEsd != null) {//执行命令
            if (UIComBack.getInstance().isMutiGrpStand()) {
                executeActionCommandEsd.setButtonType(9);
            } else {
                executeActionCommandEsd.setButtonType(8);
            }
            executeActionCommandEsd.setButtonQueryText(getString(R.string.background_lift_execution));//执行
            executeActionCommandEsd.setButtonQueryTextColor("#ffffff");
            executeActionCommandEsd.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            executeActionCommandEsd.setButtonListener(m_ButtonEditClickListener);
        }

    }

    /**
     * Fills the status rows that onParametersChange does not drive: the fault text from the view
     * model, and the two switch rows from device129Parameter. It relies on mPizzaDebugViewModel,
     * which onCreate obtains.
     */
    @Override
    protected void initData() {
        // The fault message is written only when an error code is present; otherwise the row keeps
        // the text it already has.
        if (mPizzaDebugViewModel.hasDeviceErrorCode()) {
            machineStatusCstb.setStatusText(mPizzaDebugViewModel.mDeviceErrorMsgStr);
        }
        // The first button asks the view model for a fresh status and the second asks it to clear
        // the fault; neither writes to the row here.
        machineStatusCstb.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onButton1Click(View v) {
                mPizzaDebugViewModel.reqQueryStatus();
            }

            @Override
            public void onButton2Click(View v) {
                mPizzaDebugViewModel.clearFault();
            }
        });

        // Each Device129Parameter update maps two flags to the localized on or off text:
        // isPickDoor drives the pickup door row and isOpenBoxLightCheck drives the opening
        // platform inspection row.
        addNewCallback(mPizzaDebugViewModel.device129Parameter, new SingleCallback<Device129Parameter>() {
            @Override
            public void callback(Device129Parameter device129Parameter) {
                // The text is chosen again on every callback, so both rows always show the most
                // recent update and never a merge of older ones.
                String pickDoor = device129Parameter.isPickDoor() ? getStringRes(com.tallanor.cpt_ui_res.R.string.background_on) : getStringRes(com.tallanor.cpt_ui_res.R.string.background_off);
                backgroundQhkFjsCstb.setStatusText(pickDoor);
                String openBoxLightCheck = device129Parameter.isOpenBoxLightCheck() ? getStringRes(com.tallanor.cpt_ui_res.R.string.background_on) : getStringRes(com.tallanor.cpt_ui_res.R.string.background_off);
                openBoxPlatformOpticalInspectionCstb.setStatusText(openBoxLightCheck);
            }
        });
    }

    /**
     * Runs when a picker's query button (ID 0) is pressed. It reads the picker's tag as a position
     * in that picker's option array, takes the command number from the text before the first "~",
     * and sends it with the raw input text to the view model. Each entry is expected to start with
     * the number and contain a "~".
     */
    private void excuteQuery(View view) {

        if (view instanceof ButtonEditNewSelectD) {//属于目标组件

            if (view == queryDriverBoardInfoCommandEsd) {//点击了查询驱动版信息
                // nothing is sent for the driver board info query
            } else if (view == queryParametersEsd) {
                // The tag is an Integer only after a list item has been tapped in showQueryDialog;
                // until then nothing is sent and "not Tag" is logged.
                Object tag = queryParametersEsd.getTag();
                if (tag instanceof Integer) {
                    Integer mCmd = (Integer) tag;
                    // The list position is not sent as the command number; the number comes from
                    // the entry text. For example, an entry "12 ~ name" gives indexOf 3, the
                    // substring "12 ", the trimmed "12" and the parsed value 12.
                    String s = PARAMS_QUERY_STAND_0[mCmd];
                    int mCommand = s.indexOf("~");
                    String number = s.substring(0, mCommand).trim();
                    // The second argument is the edit field's text exactly as typed, passed as a
                    // string.
                    mPizzaDebugViewModel.reqQueryParameters(Integer.parseInt(number), queryParametersEsd.getButtonEditInputText());
                } else {
                    Log.d(TAG, "not Tag");
                }
            } else if (view == setParametersEsd) {
                Object tag = setParametersEsd.getTag();
                if (tag instanceof Integer) {
                    Integer mCmd = (Integer) tag;
                    // Same parsing as the query branch, but over the set list and ending in
                    // reqSetParameters.
                    String s = PARAMS_SET_STAND_0[mCmd];
                    int mCommand = s.indexOf("~");
                    String number = s.substring(0, mCommand).trim();
                    mPizzaDebugViewModel.reqSetParameters(Integer.parseInt(number), setParametersEsd.getButtonEditInputText());
                } else {
                    Log.d(TAG, "not Tag");
                }
            } else if (view == executeActionCommandEsd) {
                Object tag = executeActionCommandEsd.getTag();
                if (tag instanceof Integer) {
                    Integer mCmd = (Integer) tag;
                    // Action entries use the same number-then-"~" layout and are sent through
                    // reqActionD1D2Do with the typed value.
                    String s = PARAMS_ACTION_STAND_0[mCmd];
                    int mCommand = s.indexOf("~");
                    String number = s.substring(0, mCommand).trim();
                    mPizzaDebugViewModel.reqActionD1D2Do(Integer.parseInt(number), executeActionCommandEsd.getButtonEditInputText());
                } else {
                    Log.d(TAG, "not Tag");
                }

            }
        } else {
            // Views that are not pickers only produce a log line.
            Log.d(TAG, "not ButtonEditNewSelectD");
        }

    }


    /**
     * Opens a single-choice list over the picker's option array, preselecting the current tag, or
     * position 0 when the tag is not an Integer. Tapping an item writes its position to the tag at
     * once. The confirm button copies that entry's text into the picker's second field, and
     * cancelling puts back the tag held when the dialog opened.
     */
    private void showQueryDialog(View view) {

        if (view instanceof ButtonEditNewSelectD) {//属于目标组件
            final ButtonEditNewSelectD button = (ButtonEditNewSelectD) view;
            final String[] str = getQueryParams(button);
            // The driver board picker, and any view not matched by getQueryParams, get null, so no
            // dialog opens for them.
            if (str == null || str.length == 0) {
                Log.d(TAG, "length == 0");
                return;
            }
            // Position 0 is only preselected visually; the tag itself is not written until an item
            // is tapped.
            int index = 0;
            Object tag = button.getTag();
            if (tag instanceof Integer) {
                index = (int) tag;
            }
            Log.d(TAG, "开始构造数据");
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("请选择数据");
            // Every tap overwrites the tag before confirm is pressed, which is why the cancel
            // paths below must put the old value back.
            builder.setSingleChoiceItems(str, index, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    button.setTag(which);
                }
            });

            // This keeps the tag that was set when the dialog opened. Cancelling by button, back
            // key or outside touch restores it, so the next query still uses what is shown in the
            // second field.
            final Object defaultTag = tag;
            builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If the dialog opened with a non-Integer tag and no item was tapped, confirm
                    // leaves the second field unchanged even though position 0 looked selected.
                    Object tag = button.getTag();
                    if (tag instanceof Integer) {
                        int mIndex = (int) tag;

                        // mIndex came from a tap in this same list, so it lies within str.
                        button.getButtonEditSecond().setText(str[mIndex]);
                    }
                }
            });

            builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // restore the selection made before the dialog was opened
                    button.setTag(defaultTag);
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // If defaultTag was null or not an Integer, that value goes back, so
                    // excuteQuery will again send nothing for this picker.
                    button.setTag(defaultTag);
                }
            });

            // show returns at once; the tag and text changes happen later, inside the listeners
            // above.
            builder.show();

        } else {
            Log.d(TAG, "not ButtonEditNewSelectD");
            return;
        }
    }

    /**
     * Maps a picker to its option array by view ID. excuteQuery reads the same arrays by field, so
     * both must agree on which array belongs to which picker.
     */
    private String[] getQueryParams(View view) {


        if (view.getId() == R.id.query_driver_board_info_command_esd) {// 查询驱动版信息
            return null;
        } else if (view.getId() == R.id.query_parameters_esd) {
            return PARAMS_QUERY_STAND_0;
        } else if (view.getId() == R.id.execute_action_command_esd) {
            return PARAMS_ACTION_STAND_0;
        } else if (view.getId() == R.id.set_parameters_esd) {
            return PARAMS_SET_STAND_0;
        } else {

            return null;
        }

    }


    /**
     * Shared by all four pickers; buttonId says which part of the row was pressed. IDs 3 and 4
     * open the choice dialog, 0 sends the command, and 1 and 2 are only logged.
     */
    private ButtonEditNewSelectD.ButtonListener m_ButtonEditClickListener = new ButtonEditNewSelectD.ButtonListener() {
        @Override
        public void onClick(View v, int buttonId) {
            switch (buttonId) {

                case 3:
                    Log.d(TAG, "BUTTON_ID_SELECT");
                    showQueryDialog(v);
                    break;
                case 1:
                    Log.d(TAG, "BUTTON_ID_EDIT");
                    break;
                case 0:
                    Log.d(TAG, "BUTTON_ID_QUERY");
                    // Only pickers whose tag is an Integer actually send anything from here.
                    excuteQuery(v);
                    break;
                case 4:
                    Log.d(TAG, "BUTTON_ID_SELECT_SECOND");
                    showQueryDialog(v);
                    break;
                case 2:
                    Log.d(TAG, "BUTTON_ID_EDIT_SECOND");
                    break;

            }

        }
    };

    /**
     * Handles board events while registered between onResumeLazy and onPauseLazy. Only event 389
     * is acted on, and its m_lParam2 is shown in a long toast.
     */
    private TcnBoardIF.VendEventListener m_vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo.m_iEventID == 389) {
                // The toast is shown only while the fragment is in the resumed state; events
                // arriving at other times are dropped.
                if (isResumed()) {
                    Toast.makeText(getContext(), "PARAMETERS::" + cEventInfo.m_lParam2, Toast.LENGTH_LONG).show();
                }
            }
        }

    };

    /**
     * Option lists for the pickers, filled once by initStrings. Each entry's leading number,
     * before "~", is the command that gets sent.
     */
    public String[] PARAMS_QUERY_STAND_0 = null;
    public String[] PARAMS_SET_STAND_0 = null;
    public String[] PARAMS_ACTION_STAND_0 = null;
    public String[] PARAMS_QUERY_WORK_STATUS_STAND = null;

    /**
     * The fragment itself, not its view, is handed to the base class as the lifecycle owner.
     */
    @Override
    protected LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Scoped to the host activity through ViewModelProvider, so this instance is shared with other
     * fragments of that activity and outlives this fragment.
     */
    private PizzaDebugViewModel mPizzaDebugViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate, before the fragment's view exists, so the later view setup can use
        // it.
        mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Registering here and unregistering in onPauseLazy pairs each registration with one
        // removal and keeps the listener active only while the page is lazily resumed.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Builds each array only while it is still null, so repeated calls, such as from initView
     * after the view is recreated, keep the arrays first built by this instance.
     */
    private void initStrings() {
        if (PARAMS_SET_STAND_0 == null) {
            // 110 entries. The command number is read from each entry's text, so gaps in the
            // resource sequence do not change what is sent.
            PARAMS_SET_STAND_0 = new String[]{
                    getString(R.string.drivers_query_pizza_01),
                    getString(R.string.drivers_query_pizza_02),
                    getString(R.string.drivers_query_pizza_03),

                    getString(R.string.drivers_query_pizza_04),
                    getString(R.string.drivers_query_pizza_05),
                    getString(R.string.drivers_query_pizza_06),
                    getString(R.string.drivers_query_pizza_07),
                    getString(R.string.drivers_query_pizza_08),
                    getString(R.string.drivers_query_pizza_09),
                    getString(R.string.drivers_query_pizza_10),
                    getString(R.string.drivers_query_pizza_11),
                    getString(R.string.drivers_query_pizza_12),
                    getString(R.string.drivers_query_pizza_13),
                    getString(R.string.drivers_query_pizza_14),
                    getString(R.string.drivers_query_pizza_15),
                    getString(R.string.drivers_query_pizza_16),
                    getString(R.string.drivers_query_pizza_17),
                    getString(R.string.drivers_query_pizza_18),
                    getString(R.string.drivers_query_pizza_19),
                    getString(R.string.drivers_query_pizza_20),
                    getString(R.string.drivers_query_pizza_21),
                    getString(R.string.drivers_query_pizza_22),
                    getString(R.string.drivers_query_pizza_23),
                    getString(R.string.drivers_query_pizza_24),
                    getString(R.string.drivers_query_pizza_25),
                    getString(R.string.drivers_query_pizza_26),
                    getString(R.string.drivers_query_pizza_27),
                    getString(R.string.drivers_query_pizza_28),
                    getString(R.string.drivers_query_pizza_29),
                    getString(R.string.drivers_query_pizza_30),
                    getString(R.string.drivers_query_pizza_31),
                    getString(R.string.drivers_query_pizza_32),
                    getString(R.string.drivers_query_pizza_33),
                    getString(R.string.drivers_query_pizza_34),
                    getString(R.string.drivers_query_pizza_35),
                    getString(R.string.drivers_query_pizza_36),
                    getString(R.string.drivers_query_pizza_37),
                    getString(R.string.drivers_query_pizza_38),
                    getString(R.string.drivers_query_pizza_39),
                    getString(R.string.drivers_query_pizza_40),
                    getString(R.string.drivers_query_pizza_41),
                    getString(R.string.drivers_query_pizza_42),
                    getString(R.string.drivers_query_pizza_43),
                    getString(R.string.drivers_query_pizza_44),
                    getString(R.string.drivers_query_pizza_45),
                    getString(R.string.drivers_query_pizza_46),
                    getString(R.string.drivers_query_pizza_47),
                    getString(R.string.drivers_query_pizza_48),
                    getString(R.string.drivers_query_pizza_49),
                    getString(R.string.drivers_query_pizza_50),
                    getString(R.string.drivers_query_pizza_51),
                    getString(R.string.drivers_query_pizza_52),

                    getString(R.string.drivers_query_pizza_53),
                    getString(R.string.drivers_query_pizza_54),
                    getString(R.string.drivers_query_pizza_55),
                    getString(R.string.drivers_query_pizza_56),
                    getString(R.string.drivers_query_pizza_57),
                    getString(R.string.drivers_query_pizza_58),
                    getString(R.string.drivers_query_pizza_59),
                    getString(R.string.drivers_query_pizza_60),
                    getString(R.string.drivers_query_pizza_61),
                    getString(R.string.drivers_query_pizza_62),
                    getString(R.string.drivers_query_pizza_63),
                    getString(R.string.drivers_query_pizza_64),
                    getString(R.string.drivers_query_pizza_65),
                    getString(R.string.drivers_query_pizza_66),
                    getString(R.string.drivers_query_pizza_67),
                    getString(R.string.drivers_query_pizza_68),
                    getString(R.string.drivers_query_pizza_69),
                    getString(R.string.drivers_query_pizza_70),
                    getString(R.string.drivers_query_pizza_71),
                    getString(R.string.drivers_query_pizza_72),
                    getString(R.string.drivers_query_pizza_73),
                    getString(R.string.drivers_query_pizza_74),
                    getString(R.string.drivers_query_pizza_75),
                    getString(R.string.drivers_query_pizza_76),
                    getString(R.string.drivers_query_pizza_77),
                    getString(R.string.drivers_query_pizza_78),
                    getString(R.string.drivers_query_pizza_79),
                    getString(R.string.drivers_query_pizza_80),
                    getString(R.string.drivers_query_pizza_81),
                    getString(R.string.drivers_query_pizza_82),
                    getString(R.string.drivers_query_pizza_83),
                    getString(R.string.drivers_query_pizza_84),
                    getString(R.string.drivers_query_pizza_85),
                    getString(R.string.drivers_query_pizza_86),
                    getString(R.string.drivers_query_pizza_87),
                    getString(R.string.drivers_query_pizza_88),
                    getString(R.string.drivers_query_pizza_89),
                    getString(R.string.drivers_query_pizza_90),
                    getString(R.string.drivers_query_pizza_91),
                    getString(R.string.drivers_query_pizza_92),
                    getString(R.string.drivers_query_pizza_93),
                    getString(R.string.drivers_query_pizza_94),
                    getString(R.string.drivers_query_pizza_95),
                    getString(R.string.drivers_query_pizza_97),
                    getString(R.string.drivers_query_pizza_98),
                    getString(R.string.drivers_query_pizza_99),
                    getString(R.string.drivers_query_pizza_128),
                    getString(R.string.drivers_query_pizza_129),
                    getString(R.string.drivers_query_pizza_131),
                    getString(R.string.drivers_query_pizza_132),
                    getString(R.string.drivers_query_pizza_133),
                    getString(R.string.drivers_query_pizza_134),
                    getString(R.string.drivers_query_pizza_135),
                    getString(R.string.drivers_query_pizza_136),
                    getString(R.string.drivers_query_pizza_137),
                    getString(R.string.drivers_query_pizza_138),
                    getString(R.string.drivers_query_pizza_139),
                    getString(R.string.drivers_query_pizza_4000),
            };
        }
        // The query list shares its first 109 resources with the set list and then has ten entries
        // where the set list has one, so position 109 names different resources in the two
        // pickers.
        if (PARAMS_QUERY_STAND_0 == null) {
            // 119 entries, offered by the query-parameters picker only.
            PARAMS_QUERY_STAND_0 = new String[]{
                    getString(R.string.drivers_query_pizza_01),
                    getString(R.string.drivers_query_pizza_02),
                    getString(R.string.drivers_query_pizza_03),

                    getString(R.string.drivers_query_pizza_04),
                    getString(R.string.drivers_query_pizza_05),
                    getString(R.string.drivers_query_pizza_06),
                    getString(R.string.drivers_query_pizza_07),
                    getString(R.string.drivers_query_pizza_08),
                    getString(R.string.drivers_query_pizza_09),
                    getString(R.string.drivers_query_pizza_10),
                    getString(R.string.drivers_query_pizza_11),
                    getString(R.string.drivers_query_pizza_12),
                    getString(R.string.drivers_query_pizza_13),
                    getString(R.string.drivers_query_pizza_14),
                    getString(R.string.drivers_query_pizza_15),
                    getString(R.string.drivers_query_pizza_16),
                    getString(R.string.drivers_query_pizza_17),
                    getString(R.string.drivers_query_pizza_18),
                    getString(R.string.drivers_query_pizza_19),
                    getString(R.string.drivers_query_pizza_20),
                    getString(R.string.drivers_query_pizza_21),
                    getString(R.string.drivers_query_pizza_22),
                    getString(R.string.drivers_query_pizza_23),
                    getString(R.string.drivers_query_pizza_24),
                    getString(R.string.drivers_query_pizza_25),
                    getString(R.string.drivers_query_pizza_26),
                    getString(R.string.drivers_query_pizza_27),
                    getString(R.string.drivers_query_pizza_28),
                    getString(R.string.drivers_query_pizza_29),
                    getString(R.string.drivers_query_pizza_30),
                    getString(R.string.drivers_query_pizza_31),
                    getString(R.string.drivers_query_pizza_32),
                    getString(R.string.drivers_query_pizza_33),
                    getString(R.string.drivers_query_pizza_34),
                    getString(R.string.drivers_query_pizza_35),
                    getString(R.string.drivers_query_pizza_36),
                    getString(R.string.drivers_query_pizza_37),
                    getString(R.string.drivers_query_pizza_38),
                    getString(R.string.drivers_query_pizza_39),
                    getString(R.string.drivers_query_pizza_40),
                    getString(R.string.drivers_query_pizza_41),
                    getString(R.string.drivers_query_pizza_42),
                    getString(R.string.drivers_query_pizza_43),
                    getString(R.string.drivers_query_pizza_44),
                    getString(R.string.drivers_query_pizza_45),
                    getString(R.string.drivers_query_pizza_46),
                    getString(R.string.drivers_query_pizza_47),
                    getString(R.string.drivers_query_pizza_48),
                    getString(R.string.drivers_query_pizza_49),
                    getString(R.string.drivers_query_pizza_50),
                    getString(R.string.drivers_query_pizza_51),
                    getString(R.string.drivers_query_pizza_52),

                    getString(R.string.drivers_query_pizza_53),
                    getString(R.string.drivers_query_pizza_54),
                    getString(R.string.drivers_query_pizza_55),
                    getString(R.string.drivers_query_pizza_56),
                    getString(R.string.drivers_query_pizza_57),
                    getString(R.string.drivers_query_pizza_58),
                    getString(R.string.drivers_query_pizza_59),
                    getString(R.string.drivers_query_pizza_60),
                    getString(R.string.drivers_query_pizza_61),
                    getString(R.string.drivers_query_pizza_62),
                    getString(R.string.drivers_query_pizza_63),
                    getString(R.string.drivers_query_pizza_64),
                    getString(R.string.drivers_query_pizza_65),
                    getString(R.string.drivers_query_pizza_66),
                    getString(R.string.drivers_query_pizza_67),
                    getString(R.string.drivers_query_pizza_68),
                    getString(R.string.drivers_query_pizza_69),
                    getString(R.string.drivers_query_pizza_70),
                    getString(R.string.drivers_query_pizza_71),
                    getString(R.string.drivers_query_pizza_72),
                    getString(R.string.drivers_query_pizza_73),
                    getString(R.string.drivers_query_pizza_74),
                    getString(R.string.drivers_query_pizza_75),
                    getString(R.string.drivers_query_pizza_76),
                    getString(R.string.drivers_query_pizza_77),
                    getString(R.string.drivers_query_pizza_78),
                    getString(R.string.drivers_query_pizza_79),
                    getString(R.string.drivers_query_pizza_80),
                    getString(R.string.drivers_query_pizza_81),
                    getString(R.string.drivers_query_pizza_82),
                    getString(R.string.drivers_query_pizza_83),
                    getString(R.string.drivers_query_pizza_84),
                    getString(R.string.drivers_query_pizza_85),
                    getString(R.string.drivers_query_pizza_86),
                    getString(R.string.drivers_query_pizza_87),
                    getString(R.string.drivers_query_pizza_88),
                    getString(R.string.drivers_query_pizza_89),
                    getString(R.string.drivers_query_pizza_90),
                    getString(R.string.drivers_query_pizza_91),
                    getString(R.string.drivers_query_pizza_92),
                    getString(R.string.drivers_query_pizza_93),
                    getString(R.string.drivers_query_pizza_94),
                    getString(R.string.drivers_query_pizza_95),
                    getString(R.string.drivers_query_pizza_97),
                    getString(R.string.drivers_query_pizza_98),
                    getString(R.string.drivers_query_pizza_99),
                    getString(R.string.drivers_query_pizza_128),
                    getString(R.string.drivers_query_pizza_129),
                    getString(R.string.drivers_query_pizza_131),
                    getString(R.string.drivers_query_pizza_132),
                    getString(R.string.drivers_query_pizza_133),
                    getString(R.string.drivers_query_pizza_134),
                    getString(R.string.drivers_query_pizza_135),
                    getString(R.string.drivers_query_pizza_136),
                    getString(R.string.drivers_query_pizza_137),
                    getString(R.string.drivers_query_pizza_138),
                    getString(R.string.drivers_query_pizza_139),
                    getString(R.string.drivers_query_pizza_4001),
                    getString(R.string.drivers_query_pizza_4002),
                    getString(R.string.drivers_query_pizza_4003),
                    getString(R.string.drivers_query_pizza_4004),
                    getString(R.string.drivers_query_pizza_4005),
                    getString(R.string.drivers_query_pizza_4006),
                    getString(R.string.drivers_query_pizza_4007),
                    getString(R.string.drivers_query_pizza_4008),
                    getString(R.string.drivers_query_pizza_4009),
                    getString(R.string.drivers_query_pizza_4010),
            };
        }

        // The action list is separate from the parameter lists and belongs to the execute picker
        // only.
        if (PARAMS_ACTION_STAND_0 == null) {
            // 32 entries, so valid tag positions for the execute picker run from 0 to 31.
            PARAMS_ACTION_STAND_0 = new String[]{

                    getString(R.string.drivers_action_pizza_1),
                    getString(R.string.drivers_action_pizza_2),
                    getString(R.string.drivers_action_pizza_3),
                    getString(R.string.drivers_action_pizza_5),
                    getString(R.string.drivers_action_pizza_6),
                    getString(R.string.drivers_action_pizza_7),
                    getString(R.string.drivers_action_pizza_8),
                    getString(R.string.drivers_action_pizza_9),
                    getString(R.string.drivers_action_pizza_10),
                    getString(R.string.drivers_action_pizza_11),
                    getString(R.string.drivers_action_pizza_12),
                    getString(R.string.drivers_action_pizza_13),
                    getString(R.string.drivers_action_pizza_14),
                    getString(R.string.drivers_action_pizza_15),
                    getString(R.string.drivers_action_pizza_16),
                    getString(R.string.drivers_action_pizza_17),
                    getString(R.string.drivers_action_pizza_18),
                    getString(R.string.drivers_action_pizza_19),
                    getString(R.string.drivers_action_pizza_20),
                    getString(R.string.drivers_action_pizza_21),
                    getString(R.string.drivers_action_pizza_22),
                    getString(R.string.drivers_action_pizza_23),
                    getString(R.string.drivers_action_pizza_24),
                    getString(R.string.drivers_action_pizza_25),
                    getString(R.string.drivers_action_pizza_26),
                    getString(R.string.drivers_action_pizza_27),
                    getString(R.string.drivers_action_pizza_28),
                    getString(R.string.drivers_action_pizza_29),
                    getString(R.string.drivers_action_pizza_30),
                    getString(R.string.drivers_action_pizza_31),
                    getString(R.string.drivers_action_pizza_32),
                    getString(R.string.drivers_action_pizza_33),
            };
        }


        // Filled under the same once-only guard as the picker lists, with six entries.
        if (PARAMS_QUERY_WORK_STATUS_STAND == null) {
            PARAMS_QUERY_WORK_STATUS_STAND = new String[]{
                    getString(R.string.drivers_action_version_02),
                    getString(R.string.drivers_action_version_03),
                    getString(R.string.drivers_action_version_04),
                    getString(R.string.drivers_action_version_30),
                    getString(R.string.drivers_action_version_31),
                    getString(R.string.drivers_action_version_32),
            };
        }


    }

}
