/*
 * Builds a maintenance screen for a vending board that has a lift and a cooling/heating unit, and
 * turns the operator's choices into requests on the TcnBoardIF singleton. The operator fills three
 * ButtonEditNewSelectD widgets: action, query and set-parameter. Each widget gets a cabinet and an
 * entry from list dialogs and can take a typed value. A press on its query button reaches
 * ButtonEditClickListener. That listener takes the number before "~" in the chosen entry as a
 * command code and calls the matching board request; parameter changes first go through a
 * confirmation dialog. Replies come back later as vend events, and VendListener writes them into
 * the info TextView of the matching widget or shows a toast. A separate path sends cooling,
 * heating or normal-temperature requests from the label picked through SelectDialog.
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
 * Handles clicks from the temperature controls through View.OnClickListener, while the three
 * ButtonEditNewSelectD widgets report through ButtonEditClickListener instead.
 */
public class WorksLiftFragment extends StandBaseFragment implements  View.OnClickListener {
    /**
     * Tag used only in the destroy log line and in the error logged for a null vend event.
     */
    private final static String TAG = "WorksFragment";
    private LinearLayout wd_model_layout;
    private EditText set_temp_edit;
    private Button wd_model_btn;
    private TextView works_contens_text6,works_contens_text5,wd_model_board;
    private TextView works_title_text1, works_contens_text3, works_contens_text4;
    private TextView menu_ys_action_info,menu_ys_query_back_info,menu_ys_set_param_info;
    private ButtonEditNewSelectD menu_ys_action;
    private ButtonEditNewSelectD menu_ys_query_param;
    private ButtonEditNewSelectD menu_ys_set_param_select;
    /**
     * Action id passed to showSetConfirm; its positive button sends a board request only when it
     * receives this value.
     */
    private static final int CMD_SET_PARAMETERS = 5;

    /**
     * Wait dialog; each use checks it for null first. It is shown with a time of 3 or 5 and
     * dismissed by the result events in VendListener.
     */
    private OutDialog m_OutDialog = null;// 提示窗口
    /**
     * Shared by the choice callback and the positive-button callback of showSelectDialog, and
     * reset to 0 each time a dialog opens. Confirming without tapping an entry therefore writes
     * the first entry.
     */
    private int singleitem = 0;//提示窗口的下标
    /**
     * Nine entries for the set-parameter widget's second field. showSetConfirm handles codes 1 to
     * 9, and it reads each code from the entry text, not from the entry's position here.
     */
    private String[] LIFT_QUERY_PARAM_MAIN_STAND = null;//响应参数主选项
    /**
     * Entries for the action widget's second field; the action switch in ButtonEditClickListener
     * handles codes 1 to 7.
     */
    private String[] LIFT_FLOOR_DATA_MAIN_STAND = null;//层号
    /**
     * Two entries for the query widget's second field; with a single cabinet group, code "1"
     * queries faults and code "2" queries a slot.
     */
    private String[] LIFT_QUERY_WORK_STATUS_STAND = null;//响应参数查询状态

    /**
     * Text size applied to labels and widget parts when the device language is not Chinese.
     */
    private int textSize = 20;

    /**
     * Created once per fragment, so the same instance is attached to all three widgets and removed
     * from them in onDestroy.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    /**
     * The same instance must be passed to both registerListener and unregisterListener for the
     * pair to match.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    public View onCreateView(LayoutInflater inflaters, ViewGroup container, Bundle savedInstanceStates)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View mainView = inflaters.inflate(R.layout.fragment_spring_works, container, false);

        // Views are bound before the lists are built, which is safe because the lists are read
        // only from button callbacks. Those callbacks cannot fire until this method has returned.
        init(mainView);



        // The codes the handlers parse come from these resource texts, so reordering the entries
        // changes only the order shown in the picker.
        LIFT_QUERY_PARAM_MAIN_STAND = new String[]{getContext().getString(R.string.works_spring_setting1),
                getContext().getString(R.string.works_spring_setting2),
                getContext().getString(R.string.works_spring_setting3),
                getContext().getString(R.string.works_spring_setting4),
                getContext().getString(R.string.works_spring_setting5),
                getContext().getString(R.string.works_spring_setting6),
                getContext().getString(R.string.works_spring_setting7),
                getContext().getString(R.string.works_Lift_setting1),
                getContext().getString(R.string.works_Lift_setting2)
        };

        // Floor and action entries; the handler splits each chosen entry at "~" to get the action
        // code.
        LIFT_FLOOR_DATA_MAIN_STAND = new String[]{
                getContext().getString(R.string.works_spring_main_stand1),
                getContext().getString(R.string.works_Lift_main_stand1),
                getContext().getString(R.string.works_spring_main_stand3),
                getContext().getString(R.string.works_Lift_main_stand2),
                getContext().getString(R.string.works_Lift_main_stand3),
                getContext().getString(R.string.works_Lift_main_stand4),
                getContext().getString(R.string.works_Lift_main_stand5)
        };

        // Query entries; these are the only list the query widget's second-field picker shows.
        LIFT_QUERY_WORK_STATUS_STAND = new String[]{
                getContext().getString(R.string.works_spring_query1),
                getContext().getString(R.string.works_spring_query2)
        };

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Registering here and unregistering in onPause limits event delivery to the time the
        // fragment is in the foreground, so replies never update a paused screen.
        TcnBoardIF.getInstance().registerListener(m_vendListener); //注册售货事件监听

    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume; without it the board singleton would keep
        // calling into a paused fragment and its views.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener); //注销售货事件监听

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs through the board interface's logger with this fragment's tag.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");



        // Detaching the widget listeners drops the widgets' references to the inner listener,
        // which holds this fragment, before the references are cleared.
        if(null != menu_ys_action) {
            menu_ys_action.removeButtonListener();
            menu_ys_action = null;
        }

        if(null != menu_ys_query_param) {
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param = null;
        }

        if(null != menu_ys_set_param_select) {
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select = null;
        }

        // deInit runs before the reference is cleared, so the dialog can release whatever it
        // holds.
        if(null != m_OutDialog) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        // The listener was already unregistered in onPause, which runs before onDestroy, so
        // clearing it here does not affect the board's listener list.
        m_vendListener = null;

    }

    //layout中使用到控件的初始化
    private void init(View mainView) {
        // Each findViewById result is cast to the widget type the layout is expected to hold
        // there; the cooling fields bound next are used only by onClick.
        works_contens_text3 = (TextView) mainView.findViewById(R.id.works_contens_text3);
        wd_model_layout = (LinearLayout) mainView.findViewById(R.id.wd_model_layout);//冷柜
        wd_model_board = (TextView) mainView.findViewById(R.id.wd_model_board);//冷柜
        set_temp_edit = (EditText) mainView.findViewById(R.id.set_temp_edit);//冷柜
        wd_model_btn = (Button) mainView.findViewById(R.id.wd_model_btn);//冷柜
        works_contens_text6 = (TextView) mainView.findViewById(R.id.works_contens_text6);
        works_contens_text5 = (TextView) mainView.findViewById(R.id.works_contens_text5);
        works_title_text1 = (TextView) mainView.findViewById(R.id.works_title_text1);
        works_contens_text4 = (TextView) mainView.findViewById(R.id.works_contens_text4);
        menu_ys_action_info = (TextView) mainView.findViewById(R.id.menu_ys_action_info); //执行
        menu_ys_query_back_info = (TextView) mainView.findViewById(R.id.menu_ys_query_back_info); //查询响应
        menu_ys_set_param_info = (TextView) mainView.findViewById(R.id.menu_ys_set_param_info);//修改参数
        menu_ys_action = (ButtonEditNewSelectD) mainView.findViewById(R.id.menu_ys_action); //执行
        // Button type 9 is used with a multi-group stand and 8 otherwise; the click handler reads
        // a cabinet from the first edit field only in the multi-group case.
        if (null != menu_ys_action) {
            if(UIComBack.getInstance().isMutiGrpStand()) // 是否有机型
                menu_ys_action.setButtonType(9);
            else
                menu_ys_action.setButtonType(8);

            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff"); //白字

            // For board type 0x0A04 the action input keeps its default input type; for any other
            // board type it is limited to digits.
            if (TcnShareUseData.getInstance().getYsBoardType() != 0x0A04) {
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }

            // The shared listener tells the three widgets apart by view id, so each widget needs
            // its own id in the layout.
            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_query_param = (ButtonEditNewSelectD) mainView.findViewById(R.id.menu_ys_query_param); //查询
        if (null != menu_ys_query_param) {
            if(UIComBack.getInstance().isMutiGrpStand()) // 是否有机型
                menu_ys_query_param.setButtonType(9);
            else
                menu_ys_query_param.setButtonType(8);

            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));//查询
            menu_ys_query_param.setButtonQueryTextColor("#ffffff"); //白字
            // The typed value is parsed as an integer later, so the keyboard is limited to digits.
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);//输入类型 小键盘
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_set_param_select = (ButtonEditNewSelectD) mainView.findViewById(R.id.menu_ys_set_param_select);
        if (null != menu_ys_set_param_select) {
            if(UIComBack.getInstance().isMutiGrpStand()) // 是否有机型
                menu_ys_set_param_select.setButtonType(9);
            else
                menu_ys_set_param_select.setButtonType(8);

            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff"); //白字
            // The signed flag allows a leading minus on top of the number class, so negative
            // parameter values can be typed.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);//小键盘，可输入负数
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }
        // All three views share one listener; onClick routes by view id, and the layout and label
        // both open the same mode picker.
        wd_model_btn.setOnClickListener(this);
        wd_model_layout.setOnClickListener(this);
        wd_model_board.setOnClickListener(this);
        // Only the language code is compared, so every Chinese locale keeps the layout's sizes and
        // all other languages get the sizes set below.
        String Language = Locale.getDefault().getLanguage(); //获取手机语言
        if (!Language.equals("zh")) {
            // The title gets a fixed size of 30 instead of textSize.
            works_title_text1.setTextSize(30);
            works_contens_text3.setTextSize(textSize);
            works_contens_text4.setTextSize(textSize);
            menu_ys_action_info.setTextSize(textSize);
            menu_ys_query_back_info.setTextSize(textSize);
            menu_ys_set_param_info.setTextSize(textSize);

            menu_ys_query_param.setButtonEditTextSize(textSize);//输入框
            menu_ys_query_param.setButtonEditTextSizeSecond(textSize);//输入框
            menu_ys_query_param.setButtonInputTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);
            menu_ys_query_param.setButtonQueryTextSize(textSize);
            menu_ys_query_param.setButtonNameTextSize(textSize);

            menu_ys_set_param_select.setButtonEditTextSize(textSize);//输入框
            menu_ys_set_param_select.setButtonEditTextSizeSecond(textSize);//输入框
            menu_ys_set_param_select.setButtonInputTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);
            menu_ys_set_param_select.setButtonQueryTextSize(textSize);
            menu_ys_set_param_select.setButtonNameTextSize(textSize);

            menu_ys_action.setButtonEditTextSize(textSize);//输入框
            menu_ys_action.setButtonEditTextSizeSecond(textSize);//输入框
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

    @Override
    public void onClick(View v) {
        //设置按钮的点击监听器
        if (v.getId() == R.id.wd_model_btn) {
            //底部按钮点击事件
            if (wd_model_board.getText().toString().equals(getString(R.string.refrigeration))) {
                // Cooling needs a temperature; an empty field shows a toast and sends nothing.
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_temperature));
                } else {
                    // The temperature text is parsed as a decimal integer, for example "5" gives
                    // 5. The last two arguments are passed as -1.
                    TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupSpringId(null), Integer.valueOf(set_temp_edit.getText().toString()), -1, -1);//Refrigeration
                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.heating))) {
                // Heating uses the same empty check as cooling.
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_temperature));
                } else {
                    // Same argument pattern as the cooling request, sent through reqHeat.
                    TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupSpringId(null), Integer.valueOf(set_temp_edit.getText().toString()), -1, -1);//heating
                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.chang_temp))) {
                // Returning to normal temperature takes no value, so the temperature field is not
                // checked.
                TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupSpringId(null));//chang
            }
        } else if (v.getId() == R.id.wd_model_board || v.getId() == R.id.wd_model_layout)
        {
            final String[] items = {getString(R.string.refrigeration), getString(R.string.heating), getString(R.string.chang_temp)};
            // SelectDialog receives the current label so it can mark the current mode.
            SelectDialog selectDialog = new SelectDialog(getContext(),items,wd_model_board.getText().toString(),getString(R.string.cooling_heating), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> entityList) {
                    // The view may already be gone when the callback arrives, hence the null
                    // check.
                    if(null != wd_model_board)
                    {
                        // Writes the chosen title into the label, which is the text the
                        // wd_model_btn branch compares.
                        wd_model_board.setText(entityList.get(position).getTitle());
                    }
                }
            });
            selectDialog.show();
        }

    }

    private void setDialogShow()
    {
        // Shows the wait dialog for 3 with the please-wait title, and only if one has been set.
        if(null != m_OutDialog)
        {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment)); //提示：请稍候
            m_OutDialog.show();
        }

    }



    // 提示框
    private void showSelectDialog(final int nActionID, final String szTip, final TextView callback, String szCurInfo, final String[] szValue)
    {
        // With no list to show the method returns without opening a dialog.
        if(null == szValue)
        {
            return;
        }
        // 查询当前是什么
        int nCurrIndex = -1;
        // Preselects the entry equal to szCurInfo; every call here passes "", so nCurrIndex stays
        // -1 and no entry starts checked.
        if((null != szCurInfo) && (szCurInfo.length() > 0))
        {
            for(int i = 0; i < szValue.length; i++)
            {
                if(szValue[i].equals(szCurInfo))
                {
                    nCurrIndex = i;
                    break;
                }
            }
        }

        // Reset per dialog so a pick made in an earlier dialog cannot carry over into this one.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());// 对话框
        builder.setTitle(szTip);
        // Each tap only records the index; nothing is written until the positive button is
        // pressed.
        builder.setSingleChoiceItems(szValue, nCurrIndex, new DialogInterface.OnClickListener() { // list

            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;// 选择
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Writes the chosen entry's full text into the target field, for example the whole
                // "code ~ description" entry, so the handler can split it later.
                callback.setText(szValue[singleitem]);// 需要设置的值
            }
        });
        // Cancel closes the dialog and leaves the field's text unchanged.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Confirms a parameter change and then maps the code in data1 to one board request, passing
     * data2 as that request's value where it takes one.
     */
    private void showSetConfirm(final int nActionID, final String szContent, final String data1, final String data2)
    {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());// 对话框
        builder2.setTitle(getString(R.string.background_drive_modify_ask));
        builder2.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                // 确定修改
                if(CMD_SET_PARAMETERS == nActionID)
                {
                    // data1 is the code text before "~"; for example "2" with data2 "12" calls
                    // reqSetBeltsSlot(12).
                    switch (Integer.valueOf(data1))
                    {
                        case 1:
                        {
                            // Applies the typed slot number to the spring slot request.
                            TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data2)); // 设置弹簧货道
                        }
                        break;
                        case 2:
                        {
                            TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data2));  // 设置皮带货道
                        }
                        break;
                        case 3:
                        {
                            // Codes 3, 4 and 7 act on all slots; the handler passes "0" for them
                            // when nothing is typed, and -1 is sent here instead.
                            TcnBoardIF.getInstance().reqSpringAllSlot(-1); // 设置全部弹簧货道
                        }
                        break;
                        case 4:
                        {
                            TcnBoardIF.getInstance().reqBeltsAllSlot(-1);// 设置全部皮带货道
                        }
                        break;
                        case 5:
                        {
                            // Single-slot setting takes its slot number from data2.
                            TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data2));// 设置单货道
                        }
                        break;
                        case 6:
                        {
                            TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data2));// 设置双货道
                        }
                        break;
                        case 7:
                        {
                            TcnBoardIF.getInstance().reqSingleAllSlot(-1);// 设置全部单货道
            
                        }
                        break;
                        case 8:
                        {
                            // Code 8 passes data2 to the board as text, without parsing it.
                            TcnBoardIF.getInstance().reqDetectLight(-1, data2);
                        }
                        break;
                        case 9:
                        {
                            // Code 9 parses data2 with parseInt; for example "3" sends 3 with
                            // group -1.
                            TcnBoardIF.getInstance().reqLifterUp(-1, Integer.parseInt(data2));
                        }
                        break;
                        // An unknown code makes no board request, but the wait dialog below is
                        // still shown.
                        default:
                            break;
                    }
                }


                // Shown after every confirmation for 5; the result events handled in VendListener
                // dismiss it when a reply arrives.
                if(null != m_OutDialog)
                {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }
            }
        });

        // Cancel sends nothing and leaves the entered value in the widget.
        builder2.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder2.show();
    }



    //内部类 VendListener售卖机事件监听
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and otherwise ignored, so the switch below can read its
            // fields without checks.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            int nEventID =	cEventInfo.m_iEventID;
            switch (nEventID)
            {
                // Event 121 shows its text only when m_lParam1 is positive and m_lParam2 is
                // non-zero.
                case 121:
                {
                    if((cEventInfo.m_lParam1 > 0)
                            && (cEventInfo.m_lParam2 != 0))
                    {
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);// 获取相关信息
                    }
                }
                break;
                // Replies to action-widget requests; the text goes to the action info line and
                // ends the wait dialog.
                case 344:
                case 345:
                case 364:
                case 365:
                case 367:
                case 368:
                case 369:
                case 373:
                case 374:
                {
                    // The views are checked because an event can arrive after they are gone.
                    if(menu_ys_action_info != null)
                    {
                        menu_ys_action_info.setText(cEventInfo.m_lParam4); // 获取相关信息
                    }
                    if(null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }
                }
                break;
                // Query reply; the text goes to the query info line, and the wait dialog is left
                // as it is.
                case 342:
                {
                    if(menu_ys_query_back_info != null)
                    {
                        menu_ys_query_back_info.setText(cEventInfo.m_lParam4); // 查询返回的信息
                    }
                }
                break;
                // Replies to set-parameter requests; the text goes to the set-parameter info line
                // and ends the wait dialog.
                case 350:
                case 351:
                case 352:
                case 353:
                case 354:
                case 355:
                case 356:
                case 370:
                case 372:
                {
                    if(menu_ys_set_param_info != null)
                    {
                        menu_ys_set_param_info.setText(cEventInfo.m_lParam4); // 获取相关信息
                    }
                    if(null != m_OutDialog)
                    {
                        m_OutDialog.dismiss();
                    }

                }
                break;
                // Event 341 shows a fixed fault-cleaned message instead of the event's own text.
                case 341:
                {
                    if(menu_ys_query_back_info != null)
                    {
                        menu_ys_query_back_info.setText(getString(R.string.background_drive_tips_clean_fault_success)); // 查询返回的信息
                    }
                }
                break;
                // These events show their text as a toast, not in an info line.
                case 209:
                case 361:
                case 362:
                case 363:
                {
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);// 获取相关信息
                }
                break;
                // Event 1604 uses m_lParam1 0 for success; any other value shows the failure
                // message.
                case 1604:
                {
                    if(cEventInfo.m_lParam1 == 0)
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));// 获取相关信息
                    }
                    else
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_fail));
                    }
                }
                break;
                // These events always show the success message, whatever their parameters.
                case 156:
                case 1653:
                case 1654:
                {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));// 获取相关信息
                }
                break;
                // Event 380 selects by m_lParam1: 1 shows the reply text, 2 busy, 3 receive goods,
                // and -10 closes the wait dialog and asks for a serial-port check. Other values do
                // nothing.
                case 380:
                {
                    if(1 == cEventInfo.m_lParam1)
                    {
                        menu_ys_query_back_info.setText(cEventInfo.m_lParam4); // 查询返回的信息
                    }
                    else if(2 == cEventInfo.m_lParam1)// 系统忙
                    {
                        menu_ys_query_back_info.setText(R.string.background_notify_sys_busy); // 查询返回的信息
                    }
                    else if(3 == cEventInfo.m_lParam1)
                    {
                        menu_ys_query_back_info.setText(R.string.background_notify_receive_goods); // 查询返回的信息
                    }
                    else if(-10 == cEventInfo.m_lParam1) // 检查串口
                    {
                        if(null != m_OutDialog)
                        {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport)); // 查询返回的信息
                    }
                }
                break;
                default:
                    break;
            }
        }
    }



    //layout中设置按钮点击事件监听函数
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener
    {
        /**
         * arg 0 runs the widget's command, 3 opens the cabinet picker for the first field and 4
         * opens the list picker for the second field; other values do nothing.
         */
        @Override
        public void onClick(View v, int arg) {

            // With no view there is no id to route on.
            if(null == v)
            {
                return;
            }
            int nMainId = v.getId();
            // Fast repeat clicks are dropped before any branch, pickers included.
            if(TcnUtilityUI.isFastClick()) { //判断是否为重复点击
                return;
            }

            if(R.id.menu_ys_action == nMainId) {
                if(0 == arg) {
                    // Clears the previous reply so the next event's text is not mixed with older
                    // output.
                    menu_ys_action_info.setText("");
                    // The group stays -1 for a single-group stand; the requests below receive it
                    // as given.
                    int iGroup = -1; //所选机柜的组号, 单组为-1
                    if(UIComBack.getInstance().isMutiGrpStand()) // 是否多机型要检查
                    {
                        String szGroup = menu_ys_action.getButtonEditText();//这是机柜
                        if((null == szGroup) || (szGroup.length() < 1))
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        // Maps the cabinet name shown in the first field to its group number.
                        iGroup = UIComBack.getInstance().getGroupListStand(szGroup);
                    }

                    // The second field holds the chosen floor or action entry, written there by
                    // showSelectDialog.
                    String szWorkType = menu_ys_action.getButtonEditTextSecond();//获取 楼层
                    if((null == szWorkType)
                            || (szWorkType.length() < 1))
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));//请输入楼层编号
                        return;
                    }
                    // Entries without "~" send no request at all.
                    if(szWorkType.contains("~"))
                    {
                        int nend = szWorkType.indexOf("~");
                        // The trimmed text before the first "~" is the action code; for example "3
                        // ~ door" gives "3".
                        String szFirstType = szWorkType.substring(0,  nend).trim();
                        String szSecondType = szWorkType.substring(nend + 1);
                        int nNext = 0;
                        nend = szSecondType.indexOf("{");
                        if(nend >= 0)
                        {
                            nNext = szSecondType.indexOf("}");
                            if(nNext > nend) {
                                szSecondType = szSecondType.substring(nend + 1, nNext);
                                if (szSecondType.contains(",")) {
                                    String[] Datas = szSecondType.split(",");
                                    if ((null != Datas) && (Datas.length > 0)) {
                                        for (int i = 0; i < Datas.length; i++) {
                                            if (0 == i) {
                                                Datas[0].trim();
                                            } else if (1 == i) {
                                                Datas[1].trim();
                                            }
                                        }
                                    }
                                } else {
                                    szSecondType.trim();
                                }
                            }
                        }
                        // Read once and used only by codes 3 and 5, which need an on/off value.
                        String szSubValue = menu_ys_action.getButtonEditInputText();//返回输入框文本
                        // The code text must be numeric for this conversion.
                        switch (Integer.valueOf(szFirstType))
                        {
                            case 1: // 自检
                            {
                                TcnBoardIF.getInstance().reqSelfCheck(iGroup);
                            }
                            break;
                            case 2: // 检测商品
                            {
                                TcnBoardIF.getInstance().reqDetectShip(iGroup);
                            }
                            break;
                            case 3: // 取货门
                            {
                                if(TextUtils.isEmpty(szSubValue))
                                {
                                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                                    return;
                                }

                                // 0 passes false, and any other number passes true; for example
                                // "2" sends true.
                                if(Integer.valueOf(szSubValue) == 0)
                                {
                                    TcnBoardIF.getInstance().reqTakeGoodsDoorControl(iGroup, false);
                                }
                                else
                                {
                                    TcnBoardIF.getInstance().reqTakeGoodsDoorControl(iGroup, true);
                                }

                            }
                            break;
                            case 4: // 返回原点
                            {
                                TcnBoardIF.getInstance().reqBackHome(iGroup);
                            }
                            break;
                            case 5: //隔板开关
                            {
                                if(TextUtils.isEmpty(szSubValue))
                                {
                                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                                    return;
                                }

                                // Same rule as the door control: 0 gives false, and any other
                                // number gives true.
                                if(Integer.valueOf(szSubValue) == 0)
                                {
                                    TcnBoardIF.getInstance().reqClapboardSwitch(iGroup, false);
                                }
                                else
                                {
                                    TcnBoardIF.getInstance().reqClapboardSwitch(iGroup, true);
                                }
                            }
                            break;
                            case 6:// 清除驱动板故障
                            {
                                // Sends a fixed argument of 1 instead of iGroup.
                                TcnBoardIF.getInstance().reqCleanDriveFaults(1);
                            }
                            break;
                            case 7:// 清除故障
                            {
                                TcnBoardIF.getInstance().reqClearFaults();
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
                else if(3 == arg)
                {
                    // Lists the cabinets into the first field; "" leaves no entry preselected.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),menu_ys_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
                else if((4 == arg))
                {
                    if((null != LIFT_FLOOR_DATA_MAIN_STAND)
                            && (LIFT_FLOOR_DATA_MAIN_STAND.length > 0))
                    {
                        // Lists the floor entries into the second field of the action widget.
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
                    }
                    else
                    {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
                    }
                }
            }
            else if(R.id.menu_ys_query_param == nMainId)
            {
                if(0 == arg) {

                    // Clears the earlier query reply before a new request.
                    menu_ys_query_back_info.setText("");
                    // Multi-group query: a cabinet and a query entry are required, and the typed
                    // value is optional.
                    if(UIComBack.getInstance().isMutiGrpStand()) // 是否多机型要检查
                    {
                        String szGroup = menu_ys_query_param.getButtonEditText();//这是机柜
                        if((null == szGroup) || (szGroup.length() < 1))
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        String szWorkType = menu_ys_query_param.getButtonEditTextSecond();//取得 设置参数
                        if((null == szWorkType)
                                || (szWorkType.length() < 1))
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }
                        String szSubValue = menu_ys_query_param.getButtonEditInputText();
                        if(szWorkType.contains("~"))
                        {
                            int nend = szWorkType.indexOf("~");
                            String szFirstType = szWorkType.substring(0,  nend).trim();
                            // Keeps only the code; for example "2 ~ slot" becomes "2".
                            szWorkType = szFirstType;
                        }
                        // An empty value selects the two-argument request; otherwise the value is
                        // parsed and sent as a third argument.
                        if((null == szSubValue)
                                || (szSubValue.length() < 1))
                        {
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(szGroup), Integer.parseInt(szWorkType));
                        }
                        else
                        {
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(szGroup), Integer.parseInt(szWorkType), Integer.parseInt(szSubValue));
                        }
                    }
                    else
                    {
                        // Single-group query: only codes "1" and "2" send anything, and any other
                        // code sends nothing.
                        String szWorkType = menu_ys_query_param.getButtonEditTextSecond();//取得 设置参数
                        if((null == szWorkType)
                                || (szWorkType.length() < 1))
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }
                        String szSubValue = menu_ys_query_param.getButtonEditInputText();
                        if(szWorkType.contains("~"))
                        {
                            int nend = szWorkType.indexOf("~");
                            String szFirstType = szWorkType.substring(0,  nend).trim();
                            szWorkType = szFirstType;
                        }
                        if(szWorkType.equals("1"))// 查询故障
                        {
                            TcnBoardIF.getInstance().reqQueryFaults();
                        }
                        else if(szWorkType.equals("2"))// 查询货道信息
                        {
                            // A slot query needs a slot number; an empty value shows a toast and
                            // sends nothing.
                            if((null == szSubValue)
                                    || (szSubValue.length() < 1))
                            {
                                TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                                return;
                            }
                            TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(szSubValue));
                        }
                    }
                }
                else if(3 == arg)
                {
                    // Cabinet picker for the query widget's first field.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
                else if(4 == arg)
                {
                    if((null != LIFT_QUERY_PARAM_MAIN_STAND)
                            && (LIFT_QUERY_PARAM_MAIN_STAND.length > 0))
                    {
                        // Shows the two-entry query list in the query widget's second field.
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);
                    }
                    else
                    {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);
                    }
                }
            }
            else if(R.id.menu_ys_set_param_select == nMainId)
            {
                if(0 == arg)
                {
                    // Clears the earlier set-parameter reply before a new request.
                    menu_ys_set_param_info.setText("");
                    String szWorkType = menu_ys_set_param_select.getButtonEditTextSecond();
                    if((null == szWorkType)
                            || (szWorkType.length() < 1))
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                        return;
                    }

                    // The typed value, which may be negative because of the signed input type set
                    // in init.
                    String szSubValue = menu_ys_set_param_select.getButtonEditInputText();

                    if(szWorkType.contains("~"))
                    {
                        int nend = szWorkType.indexOf("~");
                        String szFirstType = szWorkType.substring(0,  nend).trim();
                        szWorkType = szFirstType;
                    }

                    // Only codes 3, 4 and 7 may run without a value; they go to confirmation with
                    // "0", and any other code shows the empty-value toast.
                    if((null == szSubValue) || (szSubValue.length() < 1))// 参数3、4、7无需输入值
                    {
                        if(szWorkType.equals("3")||szWorkType.equals("4")||szWorkType.equals("7"))
                        {
                            showSetConfirm(CMD_SET_PARAMETERS,"",szWorkType,"0");
                        }
                        else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                        }
                    }
                    else
                    {
                        // The value is passed as text; showSetConfirm parses it or passes it on
                        // depending on the code.
                        showSetConfirm(CMD_SET_PARAMETERS, "", szWorkType, szSubValue);

                    }
                }
                else if(3 == arg)
                {
                    // Cabinet picker for the set-parameter widget's first field.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
                else if(4 == arg)
                {
                    if((null != LIFT_QUERY_PARAM_MAIN_STAND)
                            && (LIFT_QUERY_PARAM_MAIN_STAND.length > 0))
                    {
                        // Shows the nine parameter entries in the set-parameter widget's second
                        // field.
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }
                    else
                    {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }
                }
            }
        }
    }
}
