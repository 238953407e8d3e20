/*
 * Screen for a spring-type vending board that sets a cooling, heating or normal-temperature mode,
 * runs control actions, queries board state and sets channel parameters, each through a TcnBoardIF
 * request. All three ButtonEditNewSelectD widgets share one ButtonEditClickListener. It reads the
 * chosen group, the chosen option text and a typed value, then sends the matching request; option
 * lists are picked through showSelectDialog, and set requests pass through the showSetConfirm
 * confirmation first. Board replies arrive in VendListener, which is registered only between
 * onResume and onPause and writes each reply into the info view of the matching widget or shows a
 * toast. The option arrays are filled in onCreateView after init, so they are null until the view
 * has been created.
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
 * The fragment itself handles clicks on the three temperature-mode views, while the three
 * ButtonEditNewSelectD widgets report to the inner ButtonEditClickListener instead.
 */
public class WorksSpringFragment extends StandBaseFragment implements View.OnClickListener {

    /**
     * showSetConfirm acts on this command type and no other. The set-parameter button always
     * passes this value, so the option-code switch in the confirm dialog runs whenever the user
     * confirms.
     */
    private static final int CMD_SET_PARAMETERS = 5;
    private static final String TAG = "WorksFragment";

    private TextView works_contens_text3, wd_model_board,works_contens_text6,works_contens_text5,works_title_text1,works_contens_text4;
    private LinearLayout wd_model_layout;
    private Button wd_model_btn;
    private EditText set_temp_edit;

    private ButtonEditNewSelectD menu_ys_action; //控制参数
    private ButtonEditNewSelectD menu_ys_query_param; //查询参数
    private ButtonEditNewSelectD menu_ys_set_param_select; //设置参数

    private TextView menu_ys_action_info; //控制参数
    private TextView menu_ys_query_back_info; //查询返回信息
    private TextView menu_ys_set_param_info; //查设置信息

    /**
     * 动态界面弹出窗口
     */
    private OutDialog m_OutDialog = null;                //文字等待和返回

    /**
     * Index of the item last tapped in an open showSelectDialog list. One field serves every such
     * dialog, so each call resets it to 0 before the dialog is built.
     */
    private int singleitem = 0; //单选列表当前选中项

    /**
     * Eight set-parameter options. The count matches the option codes 1 to 8 handled in
     * showSetConfirm.
     */
    private String[] LIFT_QUERY_PARAM_MAIN_STAND = null; //设置参数选项
    /**
     * Six control options offered in the action widget's second field. The action handler switches
     * on codes 1 to 6.
     */
    private String[] LIFT_FLOOR_DATA_MAIN_STAND = null; //控制参数选项
    /**
     * Two query options. The single-group query path handles only the codes "1" and "2".
     */
    private String[] LIFT_QUERY_WORK_STATUS_STAND = null; //查询参数

    /**
     * Applied in init to labels and widgets when the device language is not Chinese. The title
     * gets 30 instead.
     */
    private int textSize = 20; //ui 字体大小


    /**
     * A single instance serves all three widgets and tells them apart by the id of the clicked
     * view.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    /**
     * Registered in onResume and removed in onPause, so board replies are handled only while the
     * fragment is resumed.
     */
    private VendListener m_vendListener = new VendListener();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs first because it finds every view the listeners and text sizes rely on. The
        // option arrays below read localized strings, so their text follows the device language at
        // the time the view is created.
        View view = inflater.inflate(R.layout.fragment_spring_works, container, false);
        init(view);

        LIFT_QUERY_PARAM_MAIN_STAND = new String[]{ //设置参数选项
                getContext().getResources().getString(R.string.works_spring_setting1),
                getContext().getResources().getString(R.string.works_spring_setting2),
                getContext().getResources().getString(R.string.works_spring_setting3),
                getContext().getResources().getString(R.string.works_spring_setting4),
                getContext().getResources().getString(R.string.works_spring_setting5),
                getContext().getResources().getString(R.string.works_spring_setting6),
                getContext().getResources().getString(R.string.works_spring_setting7),
                getContext().getResources().getString(R.string.works_spring_setting8),
        };
        LIFT_FLOOR_DATA_MAIN_STAND = new String[]{ //控制参数选项
                getContext().getResources().getString(R.string.works_spring_main_stand1),
                getContext().getResources().getString(R.string.works_spring_main_stand2),
                getContext().getResources().getString(R.string.works_spring_main_stand3),
                getContext().getResources().getString(R.string.works_spring_main_stand4),
                getContext().getResources().getString(R.string.works_spring_main_stand5),
                getContext().getResources().getString(R.string.works_spring_main_stand6),
        };
        LIFT_QUERY_WORK_STATUS_STAND = new String[]{ //工作状态
                getContext().getResources().getString(R.string.works_spring_query1),
                getContext().getResources().getString(R.string.works_spring_query2),
        };
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister call in onPause. Each resume registers the same listener
        // instance again.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

        // Each widget's listener is removed before its field is cleared. The null checks match
        // init, which also tolerates widgets missing from the layout.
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

        // onPause has already unregistered this listener by the time onDestroy runs, so clearing
        // the field here leaves nothing registered.
        m_vendListener = null;
    }

    /**
     * Finds the views and sets up the three widgets almost the same way: each gets a group-mode
     * button type, a label, an input type and the shared listener. It then wires the mode views to
     * onClick. The widgets are null-checked but the plain views are not, so the layout has to
     * contain them.
     */
    private void init(View view) {

        works_contens_text3 = (TextView) view.findViewById(R.id.works_contens_text3);
        wd_model_layout = (LinearLayout) view.findViewById(R.id.wd_model_layout);
        wd_model_board = (TextView) view.findViewById(R.id.wd_model_board);
        set_temp_edit = (EditText) view.findViewById(R.id.set_temp_edit);
        wd_model_btn = (Button) view.findViewById(R.id.wd_model_btn);
        works_contens_text6 = (TextView) view.findViewById(R.id.works_contens_text6);
        works_contens_text5 = (TextView) view.findViewById(R.id.works_contens_text5);
        works_title_text1 = (TextView) view.findViewById(R.id.works_title_text1);
        works_contens_text4 = (TextView) view.findViewById(R.id.works_contens_text4);

        //返回信息显示
        menu_ys_action_info = (TextView) view.findViewById(R.id.menu_ys_action_info);
        menu_ys_query_back_info = (TextView) view.findViewById(R.id.menu_ys_query_back_info);
        menu_ys_set_param_info = (TextView) view.findViewById(R.id.menu_ys_set_param_info);

        //控制参数
        menu_ys_action = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_action);
        if (menu_ys_action != null) {
            // Type 9 is used on multi-group machines and type 8 on single-group ones. The same
            // choice is repeated for all three widgets.
            if (UIComBack.getInstance().isMutiGrpStand()) {
                //多组版本
                menu_ys_action.setButtonType(9);
            } else {
                //单组版本
                menu_ys_action.setButtonType(8);
            }
            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff");
            // Board type 2564 keeps the widget's own input type. Every other board type limits the
            // action value to digits, which the Integer.valueOf calls in the action handler parse.
            if (TcnShareUseData.getInstance().getYsBoardType() != 2564) {
                //非2564主板,输入框为数字输入
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }
            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        //查询参数
        menu_ys_query_param = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_param);
        if (menu_ys_query_param != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                //多组版本
                menu_ys_query_param.setButtonType(9);
            } else {
                //单组版本
                menu_ys_query_param.setButtonType(8);
            }
            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            // The query level is limited to digits because the query handler reads it with
            // Integer.parseInt.
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }
        //设置参数
        menu_ys_set_param_select = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_set_param_select);
        if (menu_ys_set_param_select != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                //多组版本
                menu_ys_set_param_select.setButtonType(9);
            } else {
                //单组版本
                menu_ys_set_param_select.setButtonType(8);
            }
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            // Set values may be negative, so the signed flag is combined with the number class.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // All three mode views route to onClick. The label and its layout open the mode picker,
        // and the button sends the request.
        wd_model_btn.setOnClickListener(this);
        wd_model_layout.setOnClickListener(this);
        wd_model_board.setOnClickListener(this);

        // Only the language code is compared, so every Chinese locale keeps the layout's own
        // sizes. Any other language gets textSize (20) on the views below and size 30 on the
        // title.
        String current = Locale.getDefault().getLanguage();
        if(!current.equals("zh")){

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
     * Chooses the request by comparing the mode label's text with the three localized mode names;
     * text that matches none of them sends nothing. The spring group id comes from
     * getGroupSpringId(null), not from a selected cabinet.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wd_model_btn) {
            if (wd_model_board.getText().toString().equals(getString(R.string.refrigeration))) {

                // Cooling and heating both need a temperature. An empty field shows a toast and
                // sends nothing.
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_temperature));
                }else {
                    // The text is parsed with Integer.valueOf. For example, "8" sends 8, followed
                    // by two fixed -1 arguments.
                    TcnBoardIF.getInstance().reqOpenCoolSpring(UIComBack.getInstance().getGroupSpringId(null), Integer.valueOf(set_temp_edit.getText().toString()),-1,-1);
                }

            } else if (wd_model_board.getText().toString().equals(getString(R.string.heating))) {

                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(),getString(R.string.please_enter_temperature));
                }else {
                    TcnBoardIF.getInstance().reqHeatSpring(UIComBack.getInstance().getGroupSpringId(null), Integer.valueOf(set_temp_edit.getText().toString()),-1,-1);
                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.chang_temp))) {
                // Normal temperature needs no value, so the temperature field is not read.
                TcnBoardIF.getInstance().reqCloseCoolHeatSpring(UIComBack.getInstance().getGroupSpringId(null));
            }

        } else if (v.getId() == R.id.wd_model_board || v.getId() == R.id.wd_model_layout) {

            // The picker lists the same three localized names that the button branch compares
            // against, so a picked title is always recognized there.
            String str[] = new String[]{
                    getString(R.string.refrigeration),//制冷
                    getString(R.string.heating),//加热
                    getString(R.string.chang_temp),//常温
            };

            // The current label text is passed to the dialog together with the item list. The
            // callback writes the title of the picked entry back into the label.
            new SelectDialog(getContext(), str, wd_model_board.getText().toString(), getString(R.string.cooling_heating), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(final int position, final List<SaleEntity> list) {
                    if (wd_model_board != null)
                        wd_model_board.setText(list.get(position).getTitle());
                }
            }).show();
            }

        }

    //显示提示窗
    private void setDialogShow() {
        // Shows the wait dialog with a show time of 3 and the wait-a-moment title, but only if a
        // dialog object exists.
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * 弹出选择列表窗,如:组号选择窗
     * @param requestType 请求类型
     * @param inTitle 标题
     * @param iET 显示所选文字的控件
     * @param inText 当前已选文字
     * @param strItem 选项列表
     */
    private void showSelectDialog(int requestType, String inTitle, TextView iET, String inText, String[] strItem)
    {
        // A null list shows no dialog at all.
        if(strItem == null)
        {
            return;
        }
        // -1 tells setSingleChoiceItems to preselect nothing. Every caller passes an empty inText,
        // so the search is skipped and the list opens with no item checked.
        int position = -1;
        if(inText != null && inText.length() > 0 )
        {
            //查找当前选择的位置
            for(int i=0; i<strItem.length; i++)
            {
                if(strItem[i].equals(inText))
                {
                    position = i;
                    break;
                }
            }
        }
        // The reset is needed because singleitem is shared by all list dialogs. As a result,
        // confirming without tapping any item writes items[0] into the target view.
        singleitem = 0;

        // These final copies let the anonymous listeners below reach the arguments.
        final TextView iViX = iET;

        final String[]  items = strItem;

        //应用单选,传入strItem，选项位置, 加点击响应,加正,负响应
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(inTitle);
        builder.setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only records the tap. The target view changes when the confirm button is
                // pressed.
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For example, tapping the third item sets singleitem to 2, and confirming then
                // writes items[2].
                iViX.setText(items[singleitem]);//设置选择文字
            }
        });

        // Cancel leaves the target view unchanged.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 操作提示
     */
    private void showSetConfirm(final int cmdType, String title, final String data1, final String data2) {

        // No request is built until the user presses confirm, so cancelling leaves the board
        // untouched.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(R.string.background_drive_modify_ask));
        dialog.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //请求修改设置
                if(CMD_SET_PARAMETERS == cmdType)
                {
                    // data1 is the option code and data2 the typed value, each parsed here after
                    // confirmation. For example, data1 "1" with data2 "12" calls
                    // reqSetSpringSlot(12). Codes 3, 4, 7 and 8 ignore data2 and pass -1, and
                    // codes outside 1 to 8 send nothing.
                    switch(Integer.valueOf(data1))
                    {
                        case 1: //设置弹簧货道参数
                            TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data2));
                            break;
                        case 2: //设置传送带货道参数
                            TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data2));
                            break;
                        case 3: //设置全部弹簧货道
                            TcnBoardIF.getInstance().reqSpringAllSlot(-1);
                            break;
                        case 4: //设置全部传送带货道
                            TcnBoardIF.getInstance().reqBeltsAllSlot(-1);
                            break;
                        case 5: //设置单电机货道
                            TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data2));
                            break;
                        case 6: //设置双电机货道
                            TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data2));
                            break;
                        case 7: //设置全部单电机货道
                            TcnBoardIF.getInstance().reqSingleAllSlot(-1);
                            break;
                        case 8: //测试模式
                            TcnBoardIF.getInstance().reqTestMode(-1);
                            break;
                        default:
                            break;
                    }
                }

                // The wait dialog, if one exists, is shown with a time of 5. Set-parameter replies
                // in VendListener dismiss it.
                if (m_OutDialog != null)
                {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        dialog.show();
    }

    /**
     * 按钮监听器
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener
    {

        /**
         * Dispatches first on the widget id, then on iType. iType values other than 0, 3 and 4 do
         * nothing.
         */
        @Override
        public void onClick(View v, int iType) {

            if(v == null)
            {
                return;
            }
            //防止快速点击
            if (TcnUtilityUI.isFastClick())
            {
                return;
            }
            int id = v.getId();

            if(R.id.menu_ys_action == id) //动态作业
            {
                if(iType == 0) //按钮操作,如:点击启动时
                {
                    // Clearing the previous reply first means any text that appears later belongs
                    // to this request.
                    menu_ys_action_info.setText("");
                    String strCabinet =""; //组号
                    // -1 stays in place on single-group machines and is passed as is to the
                    // group-taking requests below.
                    int iGroup = -1; //所选机柜的组号, 单组为-1
                    String strGet = ""; //第二个下拉框的内容,格式为"编号~说明"

                    //获取组号
                    if(UIComBack.getInstance().isMutiGrpStand())
                    {
                        strCabinet = menu_ys_action.getButtonEditText();
                        if(strCabinet == null || strCabinet.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        // UIComBack maps the cabinet text shown in the group field back to a group
                        // number.
                        iGroup = UIComBack.getInstance().getGroupListStand(strCabinet);
                    }

                    //获取第二个下拉输入框的文字
                    strGet = menu_ys_action.getButtonEditTextSecond();
                    // Without a selected control option, only a toast is shown.
                    if(strGet == null || strGet.length() < 1)
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
                        return;
                    }

                    String strStatus = ""; //控制项编号
                    // The code sits before the '~'. For example, "3~xyz" gives strStatus "3" and
                    // selects case 3. Text without a '~' skips this whole block, so no request is
                    // sent.
                    if(strGet.contains("~")) //多参数
                    {
                        //获取"~"前的内容为控制参数
                        int index = strGet.indexOf("~");
                        strStatus = strGet.substring(0, index).trim();
                        //获取大括号里的内容
                        String strDown = strGet.substring(index+1);
                        // The part after '~' is searched for a brace pair, and the close brace
                        // must come after the open one. For example, "~a{1,2}" gives strCur "1,2",
                        // which is then split at the comma.
                        index = strDown.indexOf("{");
                        if(index >= 0)
                        {
                            int index2 = strDown.indexOf("}");
                            if(index2 > index)
                            {
                                String strCur = strDown.substring(index+1, index2);
                                if(strCur.contains(","))
                                {
                                    String[] strArray = strCur.split(",");
                                    if(strArray != null && strArray.length > 0)
                                    {
                                        for(index=0; index<strArray.length; index++)
                                        {
                                            if(index == 0)
                                            {
                                                strArray[0].trim();
                                            }
                                            else if(1 == index)
                                            {
                                                strArray[1].trim();
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    strCur.trim();
                                }
                            }
                        }

                        // The typed value is read once here. Cases 3 to 6 require it; cases 1 and
                        // 2 do not use it.
                        String InputTypeInput = menu_ys_action.getButtonEditInputText();
                        // The try covers both the option code and the typed value. A non-numeric
                        // code or value shows the empty-value toast instead of throwing.
                        try {
                        switch(Integer.valueOf(strStatus))
                        {
                            case 1: //自检
                                // Self-check and the door, glass-heat, light and buzzer calls all
                                // take iGroup.
                                TcnBoardIF.getInstance().reqSelfCheck(iGroup);
                                break;
                            case 2://复位
                                // Reset targets the spring group id: the chosen cabinet's, or the
                                // only group's. The other actions pass the chosen cabinet's group,
                                // or -1 on a single-group machine.
                                TcnBoardIF.getInstance().reqReset(UIComBack.getInstance().getGroupSpringId(strCabinet));
                                break;
                            case 3: //开门或关门
                                if (TextUtils.isEmpty(InputTypeInput)){
                                    TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_set_value_canont_empty));
                                    return;
                                }
                                // Zero maps to the close or off call and any other integer to open
                                // or on. For example, "0" closes the door and "1" or "5" opens it;
                                // cases 4 to 6 follow the same rule.
                                if (Integer.valueOf(InputTypeInput) == 0){
                                    TcnBoardIF.getInstance().reqCloseDoor(iGroup);
                                }else {
                                    TcnBoardIF.getInstance().reqOpenDoor(iGroup);
                                }
                                break;
                            case 4: //设置玻璃加热
                                if (TextUtils.isEmpty(InputTypeInput)){
                                    TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_set_value_canont_empty));
                                    return;
                                }
                                if (Integer.valueOf(InputTypeInput) == 0){
                                    TcnBoardIF.getInstance().reqSetGlassHeatEnable(iGroup,false);
                                }else {
                                    TcnBoardIF.getInstance().reqSetGlassHeatEnable(iGroup,true);
                                }
                                break;
                            case 5: //设置灯光
                                if (TextUtils.isEmpty(InputTypeInput)){
                                    TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_set_value_canont_empty));
                                    return;
                                }
                                if (Integer.valueOf(InputTypeInput) == 0){
                                    TcnBoardIF.getInstance().reqSetLedOpen(iGroup,false);
                                }else {
                                    TcnBoardIF.getInstance().reqSetLedOpen(iGroup,true);
                                }
                                break;
                            case 6: //关闭或开启蜂鸣器
                                if (TextUtils.isEmpty(InputTypeInput)){
                                    TcnUtilityUI.getToast(getContext(),getString(R.string.background_lift_tips_set_value_canont_empty));
                                    return;
                                }
                                if (Integer.valueOf(InputTypeInput) == 0){
                                    TcnBoardIF.getInstance().reqSetBuzzerOpen(iGroup,false);
                                }else {
                                    TcnBoardIF.getInstance().reqSetBuzzerOpen(iGroup,true);
                                }
                                break;
                            default:
                                break;
                        }
                        } catch (NumberFormatException e) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                        }
                    }

                }
                else if(3 == iType) //单击组号,显示组号对话框
                {
                    // The group list comes from UIComBack. The chosen entry goes into the widget's
                    // first field, where the button handler reads it back.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
                else if(4 == iType) //单击第二个输入框
                {
                    // The picked control text goes into the second field, which the button handler
                    // splits at '~'.
                    if(LIFT_FLOOR_DATA_MAIN_STAND != null && LIFT_FLOOR_DATA_MAIN_STAND.length > 0 )
                    {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
                                menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
                    }
                    else
                    {
                        //空的列表
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
                                menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
                    }

                }
            }
            else if(R.id.menu_ys_query_param == id) //查询配置和状态
            {
                if(iType == 0) //按钮操作,如:点击查询时
                {
                    menu_ys_query_back_info.setText("");
                    String strCabinet =""; //组号
                    String strGet = ""; //查询项
                    String strLevel = ""; //输入值

                    //获取组号
                    if(UIComBack.getInstance().isMutiGrpStand())
                    {
                        // On multi-group machines a cabinet must be chosen before the query option
                        // is checked. Single-group machines go straight to the option.
                        strCabinet = menu_ys_query_param.getButtonEditText();
                        if(strCabinet == null || strCabinet.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        //获取查询项
                        strGet = menu_ys_query_param.getButtonEditTextSecond();
                        if(strGet == null || strGet.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        strLevel = menu_ys_query_param.getButtonEditInputText();
                        // Only the trimmed code before '~' is kept. For example, "2~xyz" becomes
                        // "2", which is then parsed with Integer.parseInt.
                        if(strGet.contains("~")) //多参数
                        {
                            int index = strGet.indexOf("~");
                            strGet = strGet.substring(0, index).trim();
                        }

                        // An empty level calls the two-argument form. Otherwise the level is
                        // parsed and sent as a third argument.
                        if(strLevel == null || strLevel.length() < 1)
                        {
                            //请求查询
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strCabinet), Integer.parseInt(strGet));
                        }
                        else
                        {
                            //请求查询
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strCabinet), Integer.parseInt(strGet), Integer.parseInt(strLevel));
                        }
                    }
                    else
                    {
                        strGet = menu_ys_query_param.getButtonEditTextSecond();
                        if(strGet == null || strGet.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        strLevel = menu_ys_query_param.getButtonEditInputText();
                        if(strGet.contains("~")) //多参数
                        {
                            int index = strGet.indexOf("~");
                            strGet = strGet.substring(0, index).trim();
                        }

                        // Single-group machines handle only codes "1" and "2"; any other code
                        // sends nothing. Code 1 needs no typed value.
                        if(strGet.equals("1")) //查询故障
                        {
                            TcnBoardIF.getInstance().reqQueryFaults();
                        }
                        else if(strGet.equals("2")) //查询状态,查看具体货道
                        {
                            // Code 2 needs a slot number in the value field, which is parsed with
                            // Integer.valueOf.
                            if(strLevel == null || strLevel.length() < 1)
                            {
                                TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                                return;
                            }
                            TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(strLevel));
                        }
                    }

                }
                else if(3 == iType) //单击组号,显示组号对话框
                {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
                else if(4 == iType) //单击查询参数
                {
                    if(LIFT_QUERY_PARAM_MAIN_STAND != null && LIFT_QUERY_PARAM_MAIN_STAND.length > 0 )
                    {
                        // Shows the two query options, whose codes the single-group query path
                        // compares against.
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);
                    }
                    else
                    {
                        //空的列表
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);
                    }
                }
            }
            else if(R.id.menu_ys_set_param_select == id) //设置参数
            {
                if(iType == 0) //按钮操作,如:点击设置时
                {
                    menu_ys_set_param_info.setText("");
                    String strGet = ""; //参数项
                    String strValue = ""; //参数值

                    // No group is read on this path, and none of the set requests in
                    // showSetConfirm takes a group argument.
                    strGet = menu_ys_set_param_select.getButtonEditTextSecond();
                    if(strGet == null || strGet.length() < 1)
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                        return;
                    }

                    // The typed value is kept as text. showSetConfirm parses it only after the
                    // user confirms.
                    strValue = menu_ys_set_param_select.getButtonEditInputText();
                    // Code extraction matches the query path: the text before '~', trimmed.
                    if(strGet.contains("~")) //多参数
                    {
                        int index = strGet.indexOf("~");
                        strGet = strGet.substring(0, index).trim();
                    }

                    // Codes 3, 4, 7 and 8 map to requests that pass -1 in showSetConfirm, so an
                    // empty value still reaches the confirm dialog, with "0" as data2. Any other
                    // code with an empty value only shows a toast. A typed value goes to the
                    // dialog unchanged.
                    if(strValue == null || strValue.length() < 1)
                    {
                        //这几项不需要参数值
                        if (strGet.equals("3") || strGet.equals("4") || strGet.equals("7") || strGet.equals("8")) {
                            //显示确认提示框
                            showSetConfirm(CMD_SET_PARAMETERS,
                                    "",
                                    strGet, "0");
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                        }
                        return;
                    }
                    else
                    {
                        //显示确认提示框
                        showSetConfirm(CMD_SET_PARAMETERS,
                                "",
                                strGet, strValue);
                    }

                }
                else if(3 == iType) //单击组号,显示组号对话框
                {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
                else if(4 == iType) //单击设置参数
                {
                    if(LIFT_QUERY_PARAM_MAIN_STAND != null && LIFT_QUERY_PARAM_MAIN_STAND.length > 0 )
                    {
                        // Shows the eight set options. The code before '~' in the picked text
                        // selects the case in showSetConfirm.
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }
                    else
                    {
                        //空的列表
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }

                }
            }

        }

    }

    /**
     * 主板返回事件处理
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        /**
         * Runs once for each board event while the listener is registered. The event id picks
         * which view or toast shows the reply, and ids not listed here change nothing. In most
         * cases m_lParam4 carries the reply text.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // A null event is logged and dropped.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {

                case 121:
                    // Event 121 toasts its text only when m_lParam1 is positive and m_lParam2 is
                    // non-zero. For example, m_lParam1 = 1 with m_lParam2 = 0 shows nothing.
                    if (cEventInfo.m_lParam1 > 0 && 0 != cEventInfo.m_lParam2) {
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    }
                    break;
                case 380:
                    // Event 380 fills the query reply view. A value of 1 shows the board's text, 2
                    // and 3 show fixed messages, and -10 dismisses the wait dialog and toasts the
                    // serial-port check message. Any other value changes nothing.
                    if (1 == cEventInfo.m_lParam1) {
                        menu_ys_query_back_info.setText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        menu_ys_query_back_info.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        menu_ys_query_back_info.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        //主板端口错误
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                //设置参数返回
                case 350:
                case 351:
                case 352:
                case 353:
                case 354:
                case 355:
                case 356:
                case 370:
                case 372:
                    // Set-parameter replies go to the set widget's info view and dismiss the wait
                    // dialog, if one exists.
                    if(menu_ys_set_param_info != null)
                    {
                        menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                    }
                    if (m_OutDialog != null)
                    {
                        m_OutDialog.dismiss();
                    }
                    break;
                //动态作业返回
                case 344:
                case 345:
                case 364:
                case 365:
                case 367:
                case 368:
                case 369:
                case 373:
                case 374:
                    // Action replies go to the action widget's info view, which the action button
                    // cleared when the request was sent.
                    if(menu_ys_action_info != null)
                    {
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    }
                    if (m_OutDialog != null)
                    {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 209:
                case 361:
                case 362:
                case 363:
                    // These ids only toast the board's text and leave every view unchanged.
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    break;

                case 156:
                case 1653:
                case 1654:
                    // These three ids always toast success.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    break;
                case 1604:
                    // 1604 reports success only when m_lParam1 is 0; any other value toasts
                    // failure.
                    if (cEventInfo.m_lParam1 == 0)
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    }
                    else
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_fail));
                    }
                    break;

                case 342:
                    // 342 shows the board's text in the query reply view.
                    if(menu_ys_query_back_info != null)
                    {
                        menu_ys_query_back_info.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 341:
                    // 341 shows the fixed fault-cleared message, not the board's text.
                    if(menu_ys_query_back_info != null)
                    {
                        menu_ys_query_back_info.setText(getString(R.string.background_drive_tips_clean_fault_success));
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
