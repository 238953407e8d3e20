/*
 * Runs a service screen for a vending controller with three input rows (actions, queries and
 * parameter settings) plus a cooling/heating mode picker, and turns each entry into a request on
 * the TcnBoardIF singleton. ButtonEditClickListener routes each row's button by press type. Types
 * 3 and 4 open a single-choice list that fills one of the row's fields, and type 0 reads the
 * fields, parses the number before "~", checks the input and sends the matching request. Parameter
 * settings pass through a confirm dialog before anything is sent. Replies arrive later through
 * VendListener, which is registered only between onResume and onPause and writes results into the
 * info text views or shows toasts.
 */
package com.tallanor.background.standard.fragment.works;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the temperature-mode views. The three rows use the separate
 * ButtonEditClickListener instance instead.
 */
public class WorksLatticeFragment extends StandBaseFragment implements View.OnClickListener{

    /**
     * Used only as the log tag for the logger calls in onDestroy and VendListener.
     */
    private static final String TAG = "WorksFragment";
    /**
     * Command code handed to showSetConfirm. The confirm handler dispatches parameter writes only
     * when cmdType equals this value.
     */
    private static final int CMD_SET_PARAMETERS = 5; //设置参数
    /**
     * Every use is guarded by a null check. When present, it is shown for five seconds after a
     * confirmed setting and dismissed by operation or parameter replies in VendListener.
     */
    private OutDialog m_OutDialog = null;
    /**
     * Each row reads three fields: getButtonEditText for the group, getButtonEditTextSecond for
     * the chosen list entry and getButtonEditInputText for an optional typed value.
     */
    private ButtonEditNewSelectD menu_ys_action;//选择
    private ButtonEditNewSelectD menu_ys_query_param;//查询
    private ButtonEditNewSelectD menu_ys_set_param_select;//设置

    /**
     * The three info views are cleared when their row sends a request and are filled later by
     * VendListener replies.
     */
    private TextView menu_ys_action_info;
    private TextView menu_ys_query_back_info;

    /**
     * Index of the item last tapped in the list opened by showSelectDialog. One field serves every
     * list, and it is reset to 0 each time a list opens.
     */
    private int singleitem=0;
    /**
     * Choices for the settings row. The handler keeps only the text before "~" and later parses it
     * as the parameter number 1 to 9 in showSetConfirm.
     */
    private String[] LIFT_QUERY_PARAM_MAIN_STAND = null; //查询参数初始化  主柜
    /**
     * Choices for the action row. The number before "~" in the chosen entry becomes the command
     * code switched on in cases 1 to 7.
     */
    private String[] LIFT_FLOOR_DATA_MAIN_STAND = null;//电梯楼层数据 主柜
    /**
     * Choices shown for the query row. In single-group mode the number before "~" picks
     * reqQueryFaults (1), reqQuerySlotStatus (2) or reqQueryAddress (3).
     */
    private String[] LIFT_QUERY_WORK_STATUS_STAND = null;//查询工作状态 主柜
    private TextView menu_ys_set_param_info;
    /**
     * Applied to most text views and row widgets when the device language is not Chinese.
     */
    private int textSize = 20;

    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    /**
     * Created once with the fragment and set to null in onDestroy. onResume and onPause register
     * and unregister this same instance.
     */
    private VendListener m_vendListener = new VendListener();
    private TextView works_title_text1,works_contens_text3,works_contens_text4,works_contens_text5,works_contens_text6;
    private LinearLayout wd_model_layout;
    private TextView wd_model_board;
    /**
     * Target temperature, read as a whole number with Integer.valueOf when cooling or heating is
     * confirmed.
     */
    private EditText set_temp_edit;
    private Button wd_model_btn;
    /**
     * Wires the views through init, then fills the option arrays from string resources. The arrays
     * exist before the view is returned, so every list is ready before a button can be pressed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lattice_works, container, false);
        init(rootView);
        /* 编辑框的选择项 主柜 */
        LIFT_QUERY_PARAM_MAIN_STAND = new String[] {
                getContext().getString(R.string.works_spring_setting1),
                getContext().getString(R.string.works_spring_setting2),
                getContext().getString(R.string.works_spring_setting3),
                getContext().getString(R.string.works_spring_setting4),
                getContext().getString(R.string.works_spring_setting5),
                getContext().getString(R.string.works_spring_setting6),
                getContext().getString(R.string.works_spring_setting7),
                getContext().getString(R.string.works_Lift_setting1),
                getContext().getString(R.string.works_Lift_setting2)};

        // Order here does not steer the action handler, which parses the command code from each
        // entry's text rather than from its index.
        LIFT_FLOOR_DATA_MAIN_STAND = new String[] {
                getContext().getString(R.string.works_spring_main_stand1),
                getContext().getString(R.string.works_Lift_main_stand1),
                getContext().getString(R.string.works_spring_main_stand3),
                getContext().getString(R.string.works_Lift_main_stand2),
                getContext().getString(R.string.works_Lift_main_stand3),
                getContext().getString(R.string.works_Lift_main_stand4),
                getContext().getString(R.string.works_Lift_main_stand5)};
        LIFT_QUERY_WORK_STATUS_STAND = new String[] {
                getContext().getString(R.string.works_spring_query1),
                getContext().getString(R.string.works_Lattice_main_stand1),
                getContext().getString(R.string.works_Lattice_main_stand2)};
        return rootView;
    }

    /**
     * Pairing this with the unregister in onPause means board events update this screen only while
     * it is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Detaches the listeners from the three rows and releases the dialog. Setting m_vendListener
     * to null comes after onPause has already unregistered it, because onPause always runs before
     * onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        TcnBoardIF.getInstance().LoggerDebug(TAG,"onDestroy()");

        if (menu_ys_action!=null) {
            menu_ys_action.removeButtonListener();
            menu_ys_action = null;
        }

        if (menu_ys_query_param!=null) {
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param = null;
        }

        if (menu_ys_set_param_select!=null) {
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select = null;
        }

        if (m_OutDialog!=null) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        m_vendListener = null;
    }
    /**
     * Looks up every view and sets up the three ButtonEditNewSelectD rows the same way: button
     * type from isMutiGrpStand, caption text in white, numeric input and the shared listener. It
     * then enlarges text for non-Chinese locales.
     */
    private void init(View rootView){
        works_contens_text3 = (TextView)rootView.findViewById(R.id.works_contens_text3);
        wd_model_layout = (LinearLayout)rootView.findViewById(R.id.wd_model_layout);
        wd_model_board = (TextView)rootView.findViewById(R.id.wd_model_board);
        set_temp_edit = (EditText)rootView.findViewById(R.id.set_temp_edit);
        wd_model_btn = (Button)rootView.findViewById(R.id.wd_model_btn);
        works_contens_text6 = (TextView)rootView.findViewById(R.id.works_contens_text6);
        works_contens_text5 = (TextView)rootView.findViewById(R.id.works_contens_text5);
        works_title_text1 = (TextView)rootView.findViewById(R.id.works_title_text1);
        works_contens_text4 = (TextView)rootView.findViewById(R.id.works_contens_text4);
        menu_ys_action_info = (TextView) rootView.findViewById(R.id.menu_ys_action_info);
        menu_ys_query_back_info = (TextView) rootView.findViewById(R.id.menu_ys_query_back_info);
        menu_ys_set_param_info = (TextView) rootView.findViewById(R.id.menu_ys_set_param_info);
        /*
         * 选择
         */
        menu_ys_action = (ButtonEditNewSelectD) rootView.findViewById(R.id.menu_ys_action);

        if (menu_ys_action!=null) {
            // Multi-group cabinets get button type 9 and single-group ones type 8. What the type
            // changes is handled inside ButtonEditNewSelectD.
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_action.setButtonType(9);
            } else {
                menu_ys_action.setButtonType(8);
            }

            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff");
            //板类型判断
            if (TcnShareUseData.getInstance().getYsBoardType()!=2564) {
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }
            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        /*
         * 查询
         */
        menu_ys_query_param = (ButtonEditNewSelectD) rootView.findViewById(R.id.menu_ys_query_param);

        if (menu_ys_query_param!=null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_param.setButtonType(9);
            } else {
                menu_ys_query_param.setButtonType(8);
            }

            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        /*
         * 设置
         */
        menu_ys_set_param_select = (ButtonEditNewSelectD) rootView.findViewById(R.id.menu_ys_set_param_select);

        if (menu_ys_set_param_select!=null) {

            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_set_param_select.setButtonType(9);
            } else {
                menu_ys_set_param_select.setButtonType(8);
            }

            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            // The signed flag lets the settings row accept negative numbers, which reach
            // Integer.valueOf unchanged in the confirm handler.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Both the mode label and its surrounding layout open the mode picker, while the button
        // sends the chosen mode.
        wd_model_btn.setOnClickListener(this);
        wd_model_layout.setOnClickListener(this);
        wd_model_board.setOnClickListener(this);
        // Only the language code is compared, so every Chinese variant keeps the layout's default
        // sizes. Other languages get 30 for the title and textSize elsewhere.
        if (!Locale.getDefault().getLanguage().equals("zh")){
            works_title_text1.setTextSize(30);
            works_contens_text3.setTextSize(textSize);
            works_contens_text4.setTextSize(textSize);
            menu_ys_action_info.setTextSize(textSize);
            menu_ys_query_back_info.setTextSize(textSize);
            menu_ys_set_param_info.setTextSize(textSize);
            menu_ys_query_param.setButtonEditTextSize(textSize);
            menu_ys_query_param.setButtonEditTextSizeSecond(textSize);
            menu_ys_query_param.setButtonInputTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);
            menu_ys_query_param.setButtonQueryTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);

            menu_ys_set_param_select.setButtonEditTextSize(textSize);
            menu_ys_set_param_select.setButtonEditTextSizeSecond(textSize);
            menu_ys_set_param_select.setButtonInputTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);
            menu_ys_set_param_select.setButtonQueryTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);

            menu_ys_action.setButtonEditTextSize(textSize);
            menu_ys_action.setButtonEditTextSizeSecond(textSize);
            menu_ys_action.setButtonInputTextSize(textSize);
            menu_ys_action.setButtonNameTextSize(textSize);
            menu_ys_action.setButtonQueryTextSize(textSize);
            menu_ys_action.setButtonNameTextSize(textSize);

            works_contens_text6.setTextSize(textSize);
            works_contens_text5.setTextSize(textSize);
            wd_model_board.setTextSize(textSize);
            set_temp_edit.setTextSize(textSize);
        }
    }

    /**
     * Branches on the text shown in wd_model_board by comparing it with localized strings. The
     * picker below must therefore write exactly one of those three strings for the confirm button
     * to act. A label matching none of them sends nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wd_model_btn){//确定
            if (wd_model_board.getText().toString().equals(getString(R.string.refrigeration))){
                //制冷
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())){
                    TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_temperature));
                }else {
                    // The group comes from getGroupSpringId(null) and the last two arguments are
                    // fixed at -1. For example, entering "5" sends reqOpenCool(group, 5, -1, -1).
                    TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupSpringId(null), Integer.valueOf(set_temp_edit.getText().toString()),-1,-1);
                }
            }else if (wd_model_board.getText().toString().equals(getString(R.string.heating))){
                //加热
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())){
                    TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_temperature));
                }else {
                    TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupSpringId(null),Integer.valueOf(set_temp_edit.getText().toString()),-1,-1);
                }
            }else if (wd_model_board.getText().toString().equals(getString(R.string.chang_temp))){
                //常温
                TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupSpringId(null));
            }
        }else if (v.getId() == R.id.wd_model_board || v.getId() == R.id.wd_model_layout){
            // The options are rebuilt from resources on each click, and the current label is
            // passed to SelectDialog as its current value.
            String[] sale = new String[]{getString(R.string.refrigeration),getString(R.string.heating),getString(R.string.chang_temp)};
            SelectDialog saleTypeDialong = new SelectDialog(getContext(), sale, wd_model_board.getText().toString(),getString(R.string.cooling_heating), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> datas) {
                    if (wd_model_board!=null) {
                        // Writes the chosen entry's title back to the label, where the confirm
                        // branch compares it against the three strings.
                        wd_model_board.setText(datas.get(position).getTitle());
                    }
                }
            });
            saleTypeDialong.show();
        }
    }

    /**
     * One handler serves all three rows. The view id picks the row and iType picks the step: 0
     * validates and sends, 3 fills the first field from the group list, and 4 fills the second
     * field from that row's option array.
     */
    private class ButtonEditClickListener implements com.tallanor.ui.button.ButtonEditNewSelectD.ButtonListener {

        @Override
        public void onClick(View cView, int iType) {
            if (cView==null) {
                return;
            }

            // Clicks inside TcnUtilityUI's fast-click window are dropped before any field is read.
            if (TcnUtilityUI.isFastClick()) {//短时间内无效点击
                return;
            }

            int viewId = cView.getId();
            String strGrp = null;

            if (R.id.menu_ys_action == viewId) {
                if (iType == 0) {

                    // Clears the previous reply so the text shown afterwards belongs to this
                    // request.
                    menu_ys_action_info.setText("");
                    int iGroup = -1; //所选机柜的组号, 单组为-1
                    // In multi-group mode a group must be chosen first. Its display text is turned
                    // into a group number by getGroupListStand.
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        strGrp = menu_ys_action.getButtonEditText();

                        if (strGrp==null||strGrp.length()<1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        iGroup = UIComBack.getInstance().getGroupListStand(strGrp);
                    }

                    String strCmd = menu_ys_action.getButtonEditTextSecond();
                    String strCmdNext = null;
                    String strX = null;
                    String strY = null;
                    String strZ = null;
                    int iCmd = -1;

                    if (strCmd==null||strCmd.length()<1) {
                        TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_floor_no));
                        return;
                    } else {
                        // The entry is split at the first "~". The part before it is the command
                        // code, and the part after may hold a brace pair. For example, "3 ~
                        // door{1,2}" gives iCmd 3, strX "1" and strY "2", while "{4}" with no
                        // comma sets only strZ to "4". An entry without "~" leaves iCmd at -1 and
                        // sends nothing.
                        if (strCmd.contains("~")) {
                            int index1 = strCmd.indexOf("~");
                            iCmd = Integer.valueOf(strCmd.substring(0,index1).trim()).intValue();
                            strCmdNext = strCmd.substring(index1+1);
                            int index2 = strCmdNext.indexOf("{");

                            if (index2>=0) {
                                int index3 = strCmdNext.indexOf("}");
                                // The braces are read only when "}" comes after "{". Only the
                                // first two comma-separated values are kept.
                                if (index3>index2) {
                                    String strYZ =strCmdNext.substring(index2+1,index3);
                                    if(strYZ.contains(",")){
                                        String[] strs = strYZ.split(",");

                                        if (strs!=null&&strs.length>0) {
                                            for (int index = 0; index < strs.length; index++) {

                                                if (index==0) {
                                                    strX = strs[0].trim();
                                                } else if(1==index){
                                                    strY = strs[1].trim();
                                                }

                                            }
                                        }
                                    }else{
                                        strZ = strYZ.trim();
                                    }
                                }
                            }

                            // The typed value matters only for cases 3 and 5; every other case
                            // ignores it.
                            String strData = menu_ys_action.getButtonEditInputText();
                            switch (iCmd) {
                                case 1://自检指令
                                    TcnBoardIF.getInstance().reqSelfCheck(iGroup);
                                    break;
                                case 2://检测出货指令
                                    TcnBoardIF.getInstance().reqDetectShip(iGroup);
                                    break;
                                case 3://外门控制指令
                                    // Empty or non-numeric input shows the same toast and sends
                                    // nothing. A value of 0 sends false and any other number sends
                                    // true, so "2" acts like "1".
                                    if (TextUtils.isEmpty(strData)){
                                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                                        return;
                                    }
                                    int iDoorValue;
                                    try {
                                        iDoorValue = Integer.valueOf(strData).intValue();
                                    } catch (NumberFormatException e) {
                                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                                        return;
                                    }
                                    if (iDoorValue == 0){
                                        TcnBoardIF.getInstance().reqTakeGoodsDoorControl(iGroup,false);
                                    }else{
                                        TcnBoardIF.getInstance().reqTakeGoodsDoorControl(iGroup,true);
                                    }
                                    break;
                                case 4://返回零点指令
                                    TcnBoardIF.getInstance().reqBackHome(iGroup);
                                    break;
                                case 5://隔板
                                    // Same rule as the door case: 0 sends false, any other integer
                                    // sends true, and empty or non-numeric text only shows the
                                    // toast.
                                    if (TextUtils.isEmpty(strData)){
                                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                                        return;
                                    }
                                    int iClapboardValue;
                                    try {
                                        iClapboardValue = Integer.valueOf(strData).intValue();
                                    } catch (NumberFormatException e) {
                                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                                        return;
                                    }
                                    if (iClapboardValue == 0){
                                        //关
                                        TcnBoardIF.getInstance().reqClapboardSwitch(iGroup,false);
                                    }else {
                                        //开
                                        TcnBoardIF.getInstance().reqClapboardSwitch(iGroup,true);
                                    }
                                    break;
                                case 6://清除驱动板故障
                                    // Unlike the other cases, this one passes 1 rather than the chosen group.
                                    TcnBoardIF.getInstance().reqCleanDriveFaults(1);
                                    break;
                                case 7://清除故障指令
                                    // Takes no group, so it goes out the same way in single-group
                                    // and multi-group mode.
                                    TcnBoardIF.getInstance().reqClearFaults();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else if (3 == iType) {
                    // Fills the first field with a group from getGroupListStandShow. strDef is "",
                    // so no item starts checked.
                    showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_action.getButtonEdit(),"",UIComBack.getInstance().getGroupListStandShow());

                } else if (4 == iType) {
                    // Fills the action row's second field with an entry from the action list.
                    if (LIFT_FLOOR_DATA_MAIN_STAND != null && LIFT_FLOOR_DATA_MAIN_STAND.length > 0) {
                        showSelectDialog(-1,getString(R.string.background_lift_tips_select_floor_no),
                                menu_ys_action.getButtonEditSecond(),"", LIFT_FLOOR_DATA_MAIN_STAND);
                    } else {
                        showSelectDialog(-1,getString(R.string.background_lift_tips_select_floor_no),
                                menu_ys_action.getButtonEditSecond(),"",LIFT_FLOOR_DATA_MAIN_STAND);
                    }
                }
            }
            else if (R.id.menu_ys_query_param == viewId) {
                if (iType == 0) {

                    menu_ys_query_back_info.setText("");
                    // The whole query path sits in one try block. Any non-numeric type or value
                    // text reaching Integer.parseInt or Integer.valueOf therefore ends in the
                    // toast instead of escaping the handler.
                    try {
                    // In multi-group mode both a group and a type are required, and the optional
                    // value picks the overload. For example, type "2 ~ ..." with value "15" sends
                    // reqQueryParameters(group, 2, 15), and an empty value sends
                    // reqQueryParameters(group, 2).
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        strGrp = menu_ys_query_param.getButtonEditText();

                        if (strGrp==null||strGrp.length()<1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String strType = menu_ys_query_param.getButtonEditTextSecond();

                        if (strType==null||strType.length()<1) {
                            TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        } else {
                            String strData = menu_ys_query_param.getButtonEditInputText();

                            if (strType.contains("~")) {
                                strType = strType.substring(0,strType.indexOf("~")).trim();
                            }

                            if (null!=strData&&strData.length()>=1) {
                                TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strGrp)
                                        ,Integer.parseInt(strType),Integer.parseInt(strData));
                            } else {
                                TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strGrp)
                                        ,Integer.parseInt(strType));
                            }
                        }
                    } else {
                        // In single-group mode the type text is matched as a string. Types 2 and 3
                        // need a slot number in the value field; type 1 ignores it, and any other
                        // number sends nothing.
                        String strType = menu_ys_query_param.getButtonEditTextSecond();

                        if (strType==null||strType.length()<1) {
                            TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        } else {
                            String strData = menu_ys_query_param.getButtonEditInputText();

                            if (strType.contains("~")) {
                                strType = strType.substring(0,strType.indexOf("~")).trim();
                            }

                            if (strType.equals("1")) {
                                TcnBoardIF.getInstance().reqQueryFaults();
                            } else if (strType.equals("2")) {
                                if (strData==null||strData.length()<1) {
                                    TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_cargo_number));
                                    return;
                                }
                                TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(strData));
                            } else if (strType.equals("3")) {
                                if (strData==null||strData.length()<1) {
                                    TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_cargo_number));
                                    return;
                                }
                                TcnBoardIF.getInstance().reqQueryAddress(Integer.valueOf(strData));
                            }
                        }
                    }
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                        return;
                    }
                } else if (3 == iType) {
                    showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_query_param.getButtonEdit(),"",UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == iType) {
                    // The query row's second field is filled from the work-status list.
                    if (LIFT_QUERY_PARAM_MAIN_STAND != null && LIFT_QUERY_PARAM_MAIN_STAND.length > 0) {
                        showSelectDialog(-1,getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_param.getButtonEditSecond(),"",LIFT_QUERY_WORK_STATUS_STAND);
                    } else {
                        showSelectDialog(-1,getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_param.getButtonEditSecond(),"",LIFT_QUERY_WORK_STATUS_STAND);
                    }
                }
            }else if (R.id.menu_ys_set_param_select == viewId) {
                // The settings row reads no group. Only the parameter number and the value are
                // taken, and sending waits for showSetConfirm.
                if (iType == 0) {

                    menu_ys_set_param_info.setText("");

                    String strType = menu_ys_set_param_select.getButtonEditTextSecond();//设置参数索引
                    if (strType==null||strType.length()<1) {
                        TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_select_set_parameters));
                        return;
                    } else {
                        String strData = menu_ys_set_param_select.getButtonEditInputText();
                        // Keeps the parameter number only; for example "8 ~ ..." becomes "8".
                        if (strType.contains("~")) {
                            strType = strType.substring(0,strType.indexOf("~")).trim();
                        }

                        /*
                         * 处理数据
                         */
                        if (null!=strData&&strData.length()>=1) {
                            showSetConfirm(CMD_SET_PARAMETERS, "", strType, strData);
                        } else {

                            // Parameters 3, 4 and 7 map to whole-cabinet requests that ignore the
                            // value, so "0" is filled in for them. Every other parameter needs a
                            // value.
                            if(strType.equals("3")||strType.equals("4")||strType.equals("7")){
                                showSetConfirm(CMD_SET_PARAMETERS, "", strType, "0");
                            }else {//提示
                                TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_set_value_canont_empty));
                                return;

                            }

                        }
                    }
                } else if (3 == iType) {
                    // Fills the settings row's first field with a group choice.
                    showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_set_param_select.getButtonEdit(),"",UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == iType) {
                    // Fills the settings row's second field from the parameter list.
                    if (LIFT_QUERY_PARAM_MAIN_STAND != null && LIFT_QUERY_PARAM_MAIN_STAND.length > 0) {
                        showSelectDialog(-1,getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_set_param_select.getButtonEditSecond(),"", LIFT_QUERY_PARAM_MAIN_STAND);
                    } else {
                        showSelectDialog(-1,getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_set_param_select.getButtonEditSecond(),"", LIFT_QUERY_PARAM_MAIN_STAND);
                    }
                }
            }
        }
    }

    private void setDialogShow()
    {
        if (m_OutDialog!=null) {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * Opens a single-choice list and writes the chosen text into iEditText when confirmed; nothing
     * happens when strSels is null. The starting check mark is the entry equal to strDef, or none
     * when strDef is empty or not found. Cancel leaves the field unchanged.
     */
    private void showSelectDialog(int iType, String strTitle, final TextView iEditText,String strDef,String[] strSels ){
        if (strSels==null) {
            return;
        }
        int iSelIndex = -1;

        if (strDef!=null&&strDef.length()>0) {
            for (int i = 0; i < strSels.length; i++) {
                if (strSels[i].equals(strDef)) {
                    iSelIndex = i;
                    break;
                }
            }
        }

        // Because of this reset, confirming without tapping an item writes the first entry,
        // strSels[0].
        singleitem = 0;
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getContext());
        builder.setTitle(strTitle);
        builder.setSingleChoiceItems(strSels, iSelIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // singleitem is read when the confirm button is pressed, so it holds the last tap
                // made in this dialog.
                iEditText.setText(strSels[singleitem]);
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();
    }

    /**
     * 设置确认机制
     */
    private void showSetConfirm(final int cmdType,final String strTag1,final String data1,final String data2 ){

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(CMD_SET_PARAMETERS == cmdType){
                    try {
                    switch (Integer.valueOf(data1)) {
                        case 1:
                            TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data2));
                            break;
                        case 2:
                            TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data2));
                            break;
                        case 3:
                            // Cases 3, 4 and 7 send -1 and ignore data2, which is why the set
                            // handler fills in "0" for them.
                            TcnBoardIF.getInstance().reqSpringAllSlot(-1);
                            break;
                        case 4:
                            TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
                            break;
                        case 5:
                            TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data2));
                            break;
                        case 6:
                            TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data2));
                            break;
                        case 7:
                            TcnBoardIF.getInstance().reqSingleAllSlot(-1);
                            break;
                        case 8:
                            // data2 is handed over as text without parsing, so this case never
                            // throws NumberFormatException here.
                            TcnBoardIF.getInstance().reqDetectLight(-1,data2);
                            break;
                        case 9:
                            TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(data2));
                            break;

                    }
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                        return;
                    }

                }
                // Reached after a request is dispatched. The wait dialog shows for five seconds
                // unless an operation or parameter reply in VendListener dismisses it sooner.
                if (m_OutDialog!=null) {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();

    }

    /**
     * Runs for each board event while registered and dispatches on m_iEventID. Results are shown
     * as toasts or in the three info views, and m_lParam4 supplies the displayed text for most
     * events.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(final VendEventInfo cEventInfo) {

            // A null event is logged and ignored.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID)//事件定义
            {
                case 121:
                    // Event 121 shows its text only when m_lParam1 is above 0 and m_lParam2 is
                    // nonzero.
                    if (cEventInfo.m_lParam1>0) {
                        if (cEventInfo.m_lParam2 != 0) {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        }
                    }
                    break;

                case 156:
                case 1653:
                case 1654:
                    TcnUtilityUI.getToast(getContext(),getString(R.string.background_light_set_success));
                    break;

                case 209:
                case 361:
                case 362:
                case 363:
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    break;

                case 341://故障反馈
                    // Event 341 writes a fixed string whatever the event carries.
                    if (menu_ys_query_back_info!=null) {
                        menu_ys_query_back_info.setText(getString(R.string.background_drive_tips_clean_fault_success));
                    }
                    break;

                case 342://消息反馈
                    if (menu_ys_query_back_info!=null) {
                        menu_ys_query_back_info.setText(cEventInfo.m_lParam4);
                    }
                    break;

                case 380://驱动板通信异常通知
                    // For event 380, m_lParam1 picks the output: 1 shows the event text, and 2 and
                    // 3 show fixed strings. -10 closes the wait dialog and toasts
                    // background_drive_check_seriport, and any other value changes nothing.
                    if (1 == cEventInfo.m_lParam1) {
                        menu_ys_query_back_info.setText(cEventInfo.m_lParam4);
                    } else if(2 == cEventInfo.m_lParam1){
                        menu_ys_query_back_info.setText(R.string.background_notify_sys_busy);
                    } else if(3 == cEventInfo.m_lParam1){
                        //出货成功准备领货
                        menu_ys_query_back_info.setText(R.string.background_notify_receive_goods);
                    } else if(-10 == cEventInfo.m_lParam1){
                        if (m_OutDialog!=null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));

                    }
                    break;

                // 操作反馈
                case 344:
                case 345:
                case 364:
                case 365:
                case 367:
                case 368:
                case 369:
                case 373:
                case 374:
                    // Operation replies fill the action row's info view, which that row cleared
                    // when it sent its request, and they close the wait dialog.
                    if (menu_ys_action_info!=null) {
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    }

                    if (m_OutDialog!=null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                // 参数反馈
                case 350:
                case 351:
                case 352:
                case 353:
                case 354:
                case 355:
                case 356:
                case 370:
                case 372:
                    // Parameter replies go to the settings row's info view and also close the wait
                    // dialog.
                    if (menu_ys_set_param_info!=null) {
                        menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                    }

                    if (m_OutDialog!=null) {
                        m_OutDialog.dismiss();
                    }
                    break;

                case 1604:
                    // Event 1604 shows the success toast when m_lParam1 is 0 and the failure toast
                    // for any other value.
                    if (cEventInfo.m_lParam1 == 0){
                        TcnUtilityUI.getToast(getContext(),getString(R.string.background_light_set_success));
                    } else
                        TcnUtilityUI.getToast(getContext(),getString(R.string.background_light_set_fail));
                    break;

                default:
                    break;
            }

        }
    }
}
