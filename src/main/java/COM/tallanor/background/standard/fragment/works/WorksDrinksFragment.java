/*
 * Builds a maintenance screen that sends fault, driver-board, work-status, lift-action and
 * parameter requests to the board reached through the TcnBoardIF singleton, and shows the replies.
 * init wires the views: plain buttons go to this fragment's onClick and the ButtonEditNewSelectD
 * widgets go to m_ButtonEditClickListener. That listener reads the chosen labels, takes the number
 * before any "~" and issues a request, optionally after a confirmation dialog. Replies arrive
 * later as events in VendListener, which is registered only between onResume and onPause and
 * writes each result into the matching TextView. In multi-group mode a cabinet must be chosen
 * first, and UIComBack maps its label to a group id.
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
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

/**
 * The fragment itself is the click target for the two plain fault buttons. The selection widgets
 * report through the separate ButtonEditClickListener, which passes the tapped view and a keyType
 * code.
 */
public class WorksDrinksFragment extends StandBaseFragment implements View.OnClickListener
{
    private static final String TAG = "WorksFragment";

    /**
     * Passed as cmdType to showSetConfirm, which acts only when cmdType equals this value, so any
     * other cmdType just shows the wait dialog.
     */
    private static final int CMD_SET_PARAMETERS = 5;                 //设置参数

    private Button search_error_btn;
    private Button clear_error_btn;
    /**
     * Optional wait dialog shown by setDialogShow and after a confirmed parameter write, and
     * dismissed on failure events. Every use checks it for null first, and onDestroy releases it
     * with deInit.
     */
    private OutDialog m_OutDialog = null;
    /**
     * Holds the row index picked in the open single-choice dialog. showSelectDialog resets it to 0
     * each time, so pressing OK without tapping a row writes the first label. Only one picker's
     * choice is tracked at a time.
     */
    private int singleitem = 0;

    private TextView works_title_text1;
    private TextView works_title_text2;
    private TextView works_contens_text1;
    private TextView bchestnut_textview7;
    private TextView works_contens_text2;
    private TextView works_contens_text3;

    /**
     * Lift-action widget. In the click handler keyType 0 sends the request, 3 opens the cabinet
     * picker for its first field and 4 opens the floor picker for its second field. Its free input
     * can replace a "#" placeholder taken from the floor label.
     */
    private ButtonEditNewSelectD menu_ys_action;

    /**
     * Parameter-query widget. Its second field is mirrored with menu_ys_set_param_select's second
     * field by showSelectDialog, so both point at the same parameter.
     */
    private ButtonEditNewSelectD menu_ys_query_param;//查询参数
    private ButtonEditNewSelectD menu_ys_set_param_select;//设置参数
    private ButtonEditNewSelectD menu_ys_query_drive_info;//驱动板信息
    private ButtonEditNewSelectD menu_ys_query_drive_slot_info;//查询工作状态

    /**
     * Labels for the query-param and set-param pickers, filled in onCreateView. The click handler
     * reads the text before any "~" in the chosen label as the parameter number.
     */
    private String [] LIFT_QUERY_PARAM_MAIN_STAND = null;
    /**
     * Labels for the lift-action floor picker. The text after "~" may carry a "{a,b}" group that
     * the click handler unpacks into request values.
     */
    private String [] LIFT_FLOOR_DATA_MAIN_STAND = null;
    /**
     * Labels for the work-status picker. If this array is empty, the picker falls back to
     * TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND.
     */
    private String [] LIFT_QUERY_WORK_STATUS_STAND = null;

    /**
     * Size applied to most texts when the locale language is not Chinese. Titles use 30 instead.
     */
    private int textSize = 20;
    private TextView works_contens_text4;
    private TextView search_error_text;
    private TextView clear_error_text;
    private TextView menu_ys_query_back_info;
    private TextView menu_ys_query_drive_back_info;
    private TextView menu_ys_action_info;
    private TextView menu_ys_set_param_info;
    private TextView serach_status_back_info;

    /**
     * One instance is kept so that registerListener in onResume and unregisterListener in onPause
     * act on the same object.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_works, container, false);
        // Views and listeners are set up before the label arrays are built. This order is fine
        // because the arrays are only read when a picker is opened by a tap, which happens after
        // onCreateView returns.
        init(view);

        // The order of entries is only the display order. Requests never use the picked row index,
        // only the number parsed from the label text, so resources 58 to 66 can appear before 52
        // to 57 without changing which parameter is sent.
        LIFT_QUERY_PARAM_MAIN_STAND = new String[]{
                getContext().getResources().getString(R.string.background_CCH_cx_param_1),
                getContext().getResources().getString(R.string.background_CCH_cx_param_2),
                getContext().getResources().getString(R.string.background_CCH_cx_param_3),
                getContext().getResources().getString(R.string.background_CCH_cx_param_4),
                getContext().getResources().getString(R.string.background_CCH_cx_param_5),
                getContext().getResources().getString(R.string.background_CCH_cx_param_6),
                getContext().getResources().getString(R.string.background_CCH_cx_param_7),
                getContext().getResources().getString(R.string.background_CCH_cx_param_8),
                getContext().getResources().getString(R.string.background_CCH_cx_param_9),
                getContext().getResources().getString(R.string.background_CCH_cx_param_10),

                getContext().getResources().getString(R.string.background_CCH_cx_param_11),
                getContext().getResources().getString(R.string.background_CCH_cx_param_12),
                getContext().getResources().getString(R.string.background_CCH_cx_param_13),
                getContext().getResources().getString(R.string.background_CCH_cx_param_14),
                getContext().getResources().getString(R.string.background_CCH_cx_param_15),
                getContext().getResources().getString(R.string.background_CCH_cx_param_16),
                getContext().getResources().getString(R.string.background_CCH_cx_param_17),
                getContext().getResources().getString(R.string.background_CCH_cx_param_18),
                getContext().getResources().getString(R.string.background_CCH_cx_param_19),
                getContext().getResources().getString(R.string.background_CCH_cx_param_20),

                getContext().getResources().getString(R.string.background_CCH_cx_param_21),
                getContext().getResources().getString(R.string.background_CCH_cx_param_22),
                getContext().getResources().getString(R.string.background_CCH_cx_param_23),
                getContext().getResources().getString(R.string.background_CCH_cx_param_24),
                getContext().getResources().getString(R.string.background_CCH_cx_param_25),
                getContext().getResources().getString(R.string.background_CCH_cx_param_26),
                getContext().getResources().getString(R.string.background_CCH_cx_param_27),
                getContext().getResources().getString(R.string.background_CCH_cx_param_28),
                getContext().getResources().getString(R.string.background_CCH_cx_param_29),
                getContext().getResources().getString(R.string.background_CCH_cx_param_30),

                getContext().getResources().getString(R.string.background_CCH_cx_param_31),
                getContext().getResources().getString(R.string.background_CCH_cx_param_32),
                getContext().getResources().getString(R.string.background_CCH_cx_param_33),
                getContext().getResources().getString(R.string.background_CCH_cx_param_34),
                getContext().getResources().getString(R.string.background_CCH_cx_param_35),
                getContext().getResources().getString(R.string.background_CCH_cx_param_36),
                getContext().getResources().getString(R.string.background_CCH_cx_param_37),
                getContext().getResources().getString(R.string.background_CCH_cx_param_38),
                getContext().getResources().getString(R.string.background_CCH_cx_param_39),
                getContext().getResources().getString(R.string.background_CCH_cx_param_40),

                getContext().getResources().getString(R.string.background_CCH_cx_param_41),
                getContext().getResources().getString(R.string.background_CCH_cx_param_42),
                getContext().getResources().getString(R.string.background_CCH_cx_param_43),
                getContext().getResources().getString(R.string.background_CCH_cx_param_44),
                getContext().getResources().getString(R.string.background_CCH_cx_param_45),
                getContext().getResources().getString(R.string.background_CCH_cx_param_46),
                getContext().getResources().getString(R.string.background_CCH_cx_param_47),
                getContext().getResources().getString(R.string.background_CCH_cx_param_48),
                getContext().getResources().getString(R.string.background_CCH_cx_param_49),
                getContext().getResources().getString(R.string.background_CCH_cx_param_50),

                getContext().getResources().getString(R.string.background_CCH_cx_param_51),
                getContext().getResources().getString(R.string.background_CCH_cx_param_58),
                getContext().getResources().getString(R.string.background_CCH_cx_param_59),
                getContext().getResources().getString(R.string.background_CCH_cx_param_60),
                getContext().getResources().getString(R.string.background_CCH_cx_param_61),
                getContext().getResources().getString(R.string.background_CCH_cx_param_62),
                getContext().getResources().getString(R.string.background_CCH_cx_param_63),
                getContext().getResources().getString(R.string.background_CCH_cx_param_64),
                getContext().getResources().getString(R.string.background_CCH_cx_param_65),
                getContext().getResources().getString(R.string.background_CCH_cx_param_66),

                getContext().getResources().getString(R.string.background_CCH_cx_param_52),
                getContext().getResources().getString(R.string.background_CCH_cx_param_53),
                getContext().getResources().getString(R.string.background_CCH_cx_param_54),
                getContext().getResources().getString(R.string.background_CCH_cx_param_55),
                getContext().getResources().getString(R.string.background_CCH_cx_param_56),
                getContext().getResources().getString(R.string.background_CCH_cx_param_57)

        };
        // The picked floor label is copied into menu_ys_action's second field. From there the
        // click handler splits it at "~" and at the braces, so the text of each resource decides
        // which floor and values get sent.
        LIFT_FLOOR_DATA_MAIN_STAND = new String[]{
                getContext().getResources().getString(R.string.background_CCH_zx_param_1),
                getContext().getResources().getString(R.string.background_CCH_zx_param_2),
                getContext().getResources().getString(R.string.background_CCH_zx_param_3),
                getContext().getResources().getString(R.string.background_CCH_zx_param_4),
                getContext().getResources().getString(R.string.background_CCH_zx_param_5),
                getContext().getResources().getString(R.string.background_CCH_zx_param_6),
                getContext().getResources().getString(R.string.background_CCH_zx_param_7),
                getContext().getResources().getString(R.string.background_CCH_zx_param_8),
                getContext().getResources().getString(R.string.background_CCH_zx_param_9),
                getContext().getResources().getString(R.string.background_CCH_zx_param_10),

                getContext().getResources().getString(R.string.background_CCH_zx_param_11),
                getContext().getResources().getString(R.string.background_CCH_zx_param_18),
                getContext().getResources().getString(R.string.background_CCH_zx_param_19),
                getContext().getResources().getString(R.string.background_CCH_zx_param_20),
                getContext().getResources().getString(R.string.background_CCH_zx_param_21),
                getContext().getResources().getString(R.string.background_CCH_zx_param_22),
                getContext().getResources().getString(R.string.background_CCH_zx_param_23),
                getContext().getResources().getString(R.string.background_CCH_zx_param_24),
                getContext().getResources().getString(R.string.background_CCH_zx_param_25),
                getContext().getResources().getString(R.string.background_CCH_zx_param_26),

                getContext().getResources().getString(R.string.background_CCH_zx_param_27),
                getContext().getResources().getString(R.string.background_CCH_zx_param_28),
                getContext().getResources().getString(R.string.background_CCH_zx_param_29),
                getContext().getResources().getString(R.string.background_CCH_zx_param_30),
                getContext().getResources().getString(R.string.background_CCH_zx_param_31),
                getContext().getResources().getString(R.string.background_CCH_zx_param_32),
                getContext().getResources().getString(R.string.background_CCH_zx_param_34),
                getContext().getResources().getString(R.string.background_CCH_zx_param_40),
                };
        // Three work-status labels. The number before any "~" is passed to reqQueryWorkStatus.
        LIFT_QUERY_WORK_STATUS_STAND = new String[]{
                getContext().getResources().getString(R.string.background_CCH_bb_param_1),
                getContext().getResources().getString(R.string.background_CCH_bb_param_2),
                getContext().getResources().getString(R.string.background_CCH_bb_param_3),
        };

        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Board events update the views only while the fragment is visible. A reply that arrives
        // after onPause is not delivered to this listener.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Undoes the registration from onResume, so the board singleton no longer calls into a
        // paused fragment.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * @Description: 注销监听并释放对话框
     */
    @Override
    public void onDestroy()
    {
        // Detaches each widget's button listener and clears the fields so the widgets stop holding
        // the click handler. Each step is guarded because init may not have found every widget.
        super.onDestroy();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
        if(menu_ys_query_drive_slot_info!=null){
            menu_ys_query_drive_slot_info.removeButtonListener();
            menu_ys_query_drive_slot_info=null;
        }

        if(menu_ys_query_drive_info!=null){
            menu_ys_query_drive_info.removeButtonListener();
            menu_ys_query_drive_info=null;
        }

        if(menu_ys_action!=null){
            menu_ys_action.removeButtonListener();
            menu_ys_action=null;
        }
        if(menu_ys_query_param!=null){
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param=null;
        }

        if(menu_ys_set_param_select!=null){
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select=null;
        }

        if (m_OutDialog!=null)
        {
            // deInit is called before the reference is dropped so the dialog releases whatever it
            // holds.
            m_OutDialog.deInit();
            m_OutDialog=null;
        }

        // onPause has already unregistered this listener, so clearing the field only drops the
        // reference.
        m_vendListener = null;
    }

    /**
     * @Description 功能描述:找到控件设置监听
     */
    private void init(View view)
    {
        // The plain views found here are used later without null checks, so the layout must
        // contain every id listed.
        search_error_btn = view.findViewById(R.id.search_error_btn);
        clear_error_btn = view.findViewById(R.id.clear_error_btn);

        works_title_text1 = view.findViewById(R.id.works_title_text1);
        works_title_text2 = view.findViewById(R.id.works_title_text2);
        works_contens_text1 = view.findViewById(R.id.works_contens_text1);
        bchestnut_textview7 = view.findViewById(R.id.bchestnut_textview7);
        works_contens_text2 = view.findViewById(R.id.works_contens_text2);
        works_contens_text3 = view.findViewById(R.id.works_contens_text3);

        works_contens_text4 = view.findViewById(R.id.works_contens_text4);
        search_error_text = view.findViewById(R.id.search_error_text);
        clear_error_text = view.findViewById(R.id.clear_error_text);

        serach_status_back_info = view.findViewById(R.id.serach_status_back_info);
        menu_ys_query_drive_back_info = view.findViewById(R.id.menu_ys_query_drive_back_info);
        menu_ys_action_info = view.findViewById(R.id.menu_ys_action_info);
        menu_ys_query_back_info = view.findViewById(R.id.menu_ys_query_back_info);
        menu_ys_set_param_info = view.findViewById(R.id.menu_ys_set_param_info);

        // Both plain buttons share this fragment's onClick, which tells them apart by view id.
        search_error_btn.setOnClickListener(this);
        clear_error_btn.setOnClickListener(this);

        menu_ys_query_drive_slot_info = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_drive_slot_info);
        if(menu_ys_query_drive_slot_info!=null){
            // Multi-group mode picks a different button type. The click handler reads a cabinet
            // from getButtonEditText only in that mode.
            if(UIComBack.getInstance().isMutiGrpStand()){
                menu_ys_query_drive_slot_info.setButtonType(6);
            }else {
                menu_ys_query_drive_slot_info.setButtonType(5);
            }
            menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_query_drive_info = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_drive_info);
        if(menu_ys_query_drive_info!=null){
            if(UIComBack.getInstance().isMutiGrpStand()){
                menu_ys_query_drive_info.setButtonType(4);
            }else {
                menu_ys_query_drive_info.setButtonType(2);
            }
            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }

        menu_ys_action = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_action);
        if(menu_ys_action!=null){
            if(UIComBack.getInstance().isMutiGrpStand()){
                menu_ys_action.setButtonType(9);
            }else {
                menu_ys_action.setButtonType(8);
            }
            // The query text is the start label, and keyType 0 from this widget triggers the lift
            // action.
            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff");

            // For every board type except 2564 the input is limited to a number keypad. With 2564
            // free text can be typed, and that text may become the eight-character value sent
            // through reqActionDo.
            if(TcnShareUseData.getInstance().getYsBoardType() != 2564)
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }
        menu_ys_query_param = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_param);
        if(menu_ys_query_param!=null){
            if(UIComBack.getInstance().isMutiGrpStand()){
                menu_ys_query_param.setButtonType(9);
            }else{
                menu_ys_query_param.setButtonType(8);
            }
            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            // The optional third value for a parameter query is passed to Integer.parseInt, so
            // input is limited to digits.
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }
        menu_ys_set_param_select = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_set_param_select);
        if(menu_ys_set_param_select!=null){
            if(UIComBack.getInstance().isMutiGrpStand()){
                menu_ys_set_param_select.setButtonType(9);
            }else{
                menu_ys_set_param_select.setButtonType(8);
            }
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            // The set value may be negative. It is passed on as a string and must pass isNumeric
            // in showSetConfirm before it is sent.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Comparing only the language means every Chinese locale keeps the layout's sizes, while
        // every other language gets textSize (20) for contents and 30 for the two titles.
        if(!Locale.getDefault().getLanguage().equals("zh")){
            //英文
            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            works_title_text1.setTextSize(30);
            works_title_text2.setTextSize(30);
            works_contens_text1.setTextSize(textSize);
            bchestnut_textview7.setTextSize(textSize);
            works_contens_text2.setTextSize(textSize);
            works_contens_text3.setTextSize(textSize);

            works_contens_text4.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            clear_error_text.setTextSize(textSize);

            serach_status_back_info.setTextSize(textSize);
            menu_ys_query_drive_back_info.setTextSize(textSize);
            menu_ys_action_info.setTextSize(textSize);

            menu_ys_query_back_info.setTextSize(textSize);
            menu_ys_set_param_info.setTextSize(textSize);


            // The composite widgets were null-checked when set up, but here their sizes are set
            // with no check, on the same assumption as the plain views.
            menu_ys_query_drive_slot_info.setButtonEditTextSize(textSize);
            menu_ys_query_drive_slot_info.setButtonEditTextSizeSecond(textSize);
            menu_ys_query_drive_slot_info.setButtonInputTextSize(textSize);
            menu_ys_query_drive_slot_info.setButtonNameTextSize(textSize);
            menu_ys_query_drive_slot_info.setButtonQueryTextSize(textSize);
            menu_ys_query_drive_slot_info.setButtonNameTextSize(textSize);

            menu_ys_query_drive_info.setButtonEditTextSize(textSize);
            menu_ys_query_drive_info.setButtonEditTextSizeSecond(textSize);
            menu_ys_query_drive_info.setButtonInputTextSize(textSize);
            menu_ys_query_drive_info.setButtonNameTextSize(textSize);
            menu_ys_query_drive_info.setButtonQueryTextSize(textSize);
            menu_ys_query_drive_info.setButtonNameTextSize(textSize);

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
        }
    }

    /***
     * @param: view 控件
     */
    @Override
    public void onClick(View view)
    {
        // Both requests pass -1 as the group. The replies come back as events 380 (query) and 388
        // (clear), handled in VendListener.
        if (view.getId() == R.id.search_error_btn)
        {
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (view.getId() == R.id.clear_error_btn)
        {
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }

    /**
     * Shows the wait dialog for 3 time units with a "wait a moment" title. It is called when event
     * 382 reports status 0, and does nothing if no dialog exists.
     */
    private void setDialogShow(){
        if(m_OutDialog!=null){
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * Opens a single-choice list of data and, on OK, writes the chosen label into textView. If
     * data is null no dialog appears. Every caller passes an empty targetStr, so id stays -1, no
     * row is pre-checked, and OK without a tap writes data[0]. The param argument is not read in
     * the body.
     */
    private void showSelectDialog(final int param, String title, final TextView textView,String  targetStr,final String[] data){
        int id = -1;
        if(data == null) return;
        // Pre-selection uses the first label that equals targetStr exactly. When nothing matches,
        // id stays -1 and no row is checked.
        if(targetStr!=null&&targetStr.length()>0) {
            for (int i = 0; i < data.length; i++) {
                if(data[i].equals(targetStr)){
                    id = i;
                    break;
                }
            }
        }

        // The reset must happen before the dialog opens. Otherwise the index from an earlier
        // picker could point past the end of a shorter list.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setSingleChoiceItems(data, id, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The array captured here is the same one the dialog displays, so singleitem
                // always indexes within it.
                textView.setText(data[singleitem]);
                // Views are compared by identity. A pick in the query-param second field is copied
                // to the set-param field and the other way round, so querying and then setting act
                // on the same parameter number.
                if(textView==menu_ys_query_param.getButtonEditSecond()) {
                    menu_ys_set_param_select.getButtonEditSecond().setText(data[singleitem]);
                } else if(textView==menu_ys_set_param_select.getButtonEditSecond()){
                    menu_ys_query_param.getButtonEditSecond().setText(data[singleitem]);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The dialog is non-blocking. The selection is applied only in the OK callback, so the
        // caller must not read the field right after this returns.
        builder.show();
    }


    /**
     * Asks for confirmation before a parameter write. grp is a group id as text in multi-group
     * mode, or "" in single-group mode, data1 is the parameter number and data2 is the value.
     */
    private void showSetConfirm(final int cmdType,final String grp,final String data1,final String data2)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // cmdType is fixed when the dialog is built, so the positive callback acts on the
                // command chosen at the time of the click.
                if (CMD_SET_PARAMETERS == cmdType)
                {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 +" data2: "+data2);

                    // With a numeric grp the group id is sent. With grp "" (single-group mode) the
                    // second branch sends -1 as the group. For example, grp "", data1 "12", data2
                    // "-5" gives reqSetParameters(-1, 12, "-5"). If data2 fails isNumeric, nothing
                    // is sent.
                    if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: "+data2);
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(data1), data2);
                    } else if(TcnBoardIF.getInstance().isNumeric(data2)){
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: "+data2);
                        TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                    }
                }

                // The wait dialog is shown for 5 units after every confirmed OK, even when no
                // request was sent because data2 was not numeric.
                if(m_OutDialog!=null){
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.show();
    }

    /**
     * Receives board events and routes them by m_iEventID. In most cases m_lParam1 carries a
     * status: 1 gives a result, 2 and 3 give the busy and receive-goods notices, and -10 gives the
     * check-serial-port toast. m_lParam2 and m_lParam4 carry a numeric and a text result.
     */
    private class VendListener implements TcnBoardIF.VendEventListener
    {
        @Override
        public void VendEvent(VendEventInfo cEventInfo)
        {
            // A null event is logged and dropped so the switch never dereferences it.
            if (null == cEventInfo)
            {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID)
            {
                // For a fault-query result, non-Chinese locales show the error_codes label
                // followed by the numeric m_lParam2. Chinese locales show the text in m_lParam4
                // instead.
                case 380://查询故障
                {
                    if (1 == cEventInfo.m_lParam1)
                    {
                        if (!Locale.getDefault().getLanguage().equals("zh")){
                            search_error_text.setText(getString(R.string.error_codes)+cEventInfo.m_lParam2);
                        }else {
                            search_error_text.setText(cEventInfo.m_lParam4);

                        }
                    } else if (2 == cEventInfo.m_lParam1)
                    {
                        search_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1)
                    {
                        search_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1)
                    {
                        // On status -10 the wait dialog is closed before the toast so it does not
                        // stay on screen after the request has failed.
                        if(m_OutDialog != null)
                        {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;

                // Mirrors event 380 for the clear-fault request, but a result always shows
                // m_lParam4 whatever the locale, and -10 does not touch the wait dialog.
                case 388://清除故障
                {
                    if (1 == cEventInfo.m_lParam1)
                    {
                        clear_error_text.setText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1)
                    {
                        clear_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1)
                    {
                        clear_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1)
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;

                // Lift-action progress. Status 0 opens the wait dialog and shows interim text, 1
                // closes it and shows the final text, and -10 closes it and raises the toast. Any
                // other status is ignored.
                case 382://电梯货道检测事件
                {
                    if (cEventInfo.m_lParam1 == 0) {
                        setDialogShow();
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    }else if (1 == cEventInfo.m_lParam1) {
                         if(m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    }else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(),getString(R.string.background_drive_check_seriport));
                    }
                }
                break;

                // Parameter-query reply. Status 129 is skipped so the previous text stays. Every
                // other status shows the numeric m_lParam2.
                case 389:
                {
                    if(cEventInfo.m_lParam1!=129){
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                }
                break;

                // Parameter-set reply. Only -10 is treated as failure. Every other status shows
                // the text in m_lParam4.
                case 394://设置参数结果
                {
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(),getString(R.string.background_drive_check_seriport));
                    }else{
                        menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                    }
                }
                break;
                // Builds one line from the machine-type label, the number in m_lParam1, the
                // driver-version label and the text in m_lParam4.
                case 1370://驱动板信息
                {
                    menu_ys_query_drive_back_info.setText(getString(R.string.background_machine_type) + cEventInfo.m_lParam1
                            + getString(R.string.driver_version) + cEventInfo.m_lParam4);
                }
                break;
                // Work-status reply. It fills the field that the work-status query cleared before
                // sending.
                case 1372://查询状态
                {
                    serach_status_back_info.setText(cEventInfo.m_lParam4);
                }
                break;
                // Same display as event 389, with an added null check on the target view.
                case 399:
                {
                    if(cEventInfo.m_lParam1!=129 && menu_ys_query_back_info!=null){
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Field initializers run when the fragment is constructed, which is before onCreateView calls
     * init, so this is non-null when init hands it to the widgets even though it is declared below
     * them.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    /**
     * Handles every ButtonEditNewSelectD widget. keyType 0 validates the fields and sends a
     * request, 3 opens the cabinet picker, and 4 opens the list picker for the second field. Other
     * keyType values do nothing.
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
        @Override
        public void onClick(View v, int keyType)
        {
            if (null == v)
            {
                return;
            }

            // Taps that come too soon after the previous one are dropped, so a double tap cannot
            // send a request twice.
            if (TcnUtilityUI.isFastClick())
            {
                return;
            }

            int id = v.getId();
            // Work-status query: it needs a status label and, in multi-group mode, also a cabinet.
            if (R.id.menu_ys_query_drive_slot_info == id)//查询工作状态
            {
                if(keyType ==0){
                    // The old result is cleared first so a missing reply is not mistaken for the
                    // previous one.
                    serach_status_back_info.setText("");
                    if(UIComBack.getInstance().isMutiGrpStand()){
                        String strCargroup = menu_ys_query_drive_slot_info.getButtonEditText();
                        if(strCargroup==null||strCargroup.length()<1){
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        String strParamSecond0 = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                        if(strParamSecond0 == null ||  strParamSecond0.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }
                        String strParamSecond=strParamSecond0;
                        // Only the text before the first "~" is kept and trimmed. For example, "2
                        // ~ status" becomes "2". A label with no "~" is used whole.
                        if (strParamSecond0.contains("~")) {
                            strParamSecond = strParamSecond0.substring(0, strParamSecond0.indexOf("~")).trim();
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "1 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
                        // Non-numeric text sends nothing and shows no message.
                        if (TcnUtility.isDigital(strParamSecond))
                        {
                            // Here the cabinet label is mapped with getGroupStandId, while the
                            // other widgets use getGroupListStand.
                            TcnBoardIF.getInstance().reqQueryWorkStatus(UIComBack.getInstance().getGroupStandId(strCargroup), Integer.parseInt(strParamSecond));
                        }
                    }else {
                        String strParamSecond0 = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                        if(strParamSecond0 == null ||  strParamSecond0.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }
                        String strParamSecond=strParamSecond0;
                        if (strParamSecond0.contains("~")) {
                            strParamSecond = strParamSecond0.substring(0, strParamSecond0.indexOf("~")).trim();
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "2 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
                        if (TcnUtility.isDigital(strParamSecond))
                        {
                            // The single-group path sends group 0 here, whereas the other
                            // single-group requests in this class send -1.
                            TcnBoardIF.getInstance().reqQueryWorkStatus(0, Integer.parseInt(strParamSecond));
                        }
                    }
                } else if(3==keyType){
                    // The cabinet labels come from getGroupListStandShow and go into the widget's
                    // first field, where keyType 0 reads them back.
                    showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_ys_query_drive_slot_info.getButtonEdit(),"",UIComBack.getInstance().getGroupListStandShow());
                } else if(4==keyType){
                    // The fragment's own labels are preferred. The constant list is used only when
                    // the array was never built or is empty.
                    if(LIFT_QUERY_WORK_STATUS_STAND!=null&&LIFT_QUERY_WORK_STATUS_STAND.length>0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_drive_slot_info.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);
                    } else{
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_drive_slot_info.getButtonEditSecond(), "",TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND);
                    }
                }
            }
            else if (R.id.menu_ys_query_drive_info == id)
            {
                if(keyType ==0){
                    menu_ys_query_drive_back_info.setText("");
                    if(UIComBack.getInstance().isMutiGrpStand()){
                        String strParam = menu_ys_query_drive_info.getButtonEditText();
                        if(strParam==null||strParam.length()<1){
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        // The cabinet label is turned into a group id before the request. The
                        // reply arrives as event 1370.
                        TcnBoardIF.getInstance().reqQueryMachineInfo(UIComBack.getInstance().getGroupListStand(strParam));
                    }else {
                        TcnBoardIF.getInstance().reqQueryMachineInfo(-1);
                    }
                }else if(3==keyType){
                    showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_ys_query_drive_info.getButtonEdit(),"",UIComBack.getInstance().getGroupListStandShow());
                }
            }
            else if (R.id.menu_ys_action == id)//货道检测
            {

                // Lift action. It parses a floor label of the form "floor ~ text {a,b}", where the
                // value before "~" is the floor number, "a" becomes Data2 and "b" becomes Data3.
                // The request then depends on which values are numeric and on the board type.
                if(keyType ==0) {
                    menu_ys_action_info.setText("");
                    // -1 is the group sent when multi-group mode is off.
                    int grpId = -1;
                    if(UIComBack.getInstance().isMutiGrpStand()){//多出口
                        String strCargroup = menu_ys_action.getButtonEditText();
                        if(strCargroup==null||strCargroup.length()<1){
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        grpId = UIComBack.getInstance().getGroupListStand(strCargroup);
                    }
                    String strParamSecond0 = menu_ys_action.getButtonEditTextSecond();
                    if(strParamSecond0 == null || strParamSecond0.length() < 1)
                    {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
                        return;
                    }

                    String Data1 = null;
                    String Data2 = null;
                    String Data3 = null;

                    // Trace for "3 ~ top {5,7}": the floor becomes "3", the remainder " top {5,7}"
                    // gives the brace text "5,7", so Data1 is "5" and Data3 is "7". Data2 then
                    // takes "5" and Data1 takes "3". Without a "~" all three values stay null.
                    if(strParamSecond0.contains("~")){
                        String strParamSecond = strParamSecond0.substring(0,strParamSecond0.indexOf("~")).trim();//获取出货机柜系统层Id
                        strParamSecond0 = strParamSecond0.substring(strParamSecond0.indexOf("~") + 1);
                        int index = strParamSecond0.indexOf("{");
                        if(index >= 0){
                            // Only the first "{" and the first "}" are used. If the "}" does not
                            // come after the "{", nothing is read from the braces.
                            int  last = strParamSecond0.indexOf("}");

                            if(last > index)
                            {
                                String strBraceData = strParamSecond0.substring(index + 1, last);

                                if(strBraceData.contains(","))
                                {
                                    // Only the first two comma-separated values are kept, and any
                                    // further values are ignored. A brace with no comma fills
                                    // Data1 alone.
                                    String[] datas =  strBraceData.split(",");
                                    if(null != datas && datas.length > 0)
                                    {
                                        for(int i = 0; i < datas.length; i++)
                                        {
                                            if(0 == i)
                                            {
                                                Data1 =  datas[0].trim();
                                            } else if(1 == i )
                                            {
                                                Data3 = datas[1].trim();
                                            }
                                        }
                                    }
                                } else
                                {
                                    Data1 = strBraceData.trim();
                                }
                            }
                        }

                        // A "#" in the label is replaced by the typed input. Because of the
                        // else-if, only one is replaced: when Data1 is "#", a "#" in Data3 stays
                        // as it is.
                        if(Data1 != null && Data1.equals("#"))
                        {
                            Data1 = menu_ys_action.getButtonEditInputText();
                        } else if(Data3 != null && Data3.equals("#"))
                        {
                            Data3 = menu_ys_action.getButtonEditInputText();
                        }

                        // "~"前为层号, 大括号内第一个值作为data2
                        Data2 = Data1;
                        // This swap has to come after the "#" replacement, because the replacement
                        // checks Data1 while it still holds the first brace value.
                        Data1 = strParamSecond;
                    }

                    TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data1: " + Data1 + " data2: "+ Data2 + " data3: " +Data3 + " strParamSecond: "+strParamSecond0 + " grpId: " + grpId);
                    // At least one of the three values must be numeric, otherwise nothing is sent
                    // and no message is shown.
                    if (TcnBoardIF.getInstance().isDigital(Data1) || TcnBoardIF.getInstance().isDigital(Data2) || TcnBoardIF.getInstance().isDigital(Data3))
                    {
                        // This branch covers a numeric floor with a non-numeric or missing brace
                        // value. For board types 2564, 2571 and 2573 the value is sent through
                        // reqActionDo only if it is exactly eight characters long, otherwise
                        // nothing is sent. Other boards send the floor alone.
                        if(TcnBoardIF.getInstance().isDigital(Data1) && !TcnBoardIF.getInstance().isDigital(Data2)){
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2564
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2571
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                                TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data2: " + Data2);
                                if(Data2 != null && Data2.length() == 8){
                                    TcnBoardIF.getInstance().reqActionDo( grpId, Integer.parseInt(Data1),Data2);
                                }
                            } else {
                                TcnBoardIF.getInstance().reqLifterUp( grpId, Integer.parseInt(Data1));
                            }
                        }else {
                            // A missing second brace value defaults to "0" so that parseInt in the
                            // reqLifterUp calls below has a number.
                            if (TextUtils.isEmpty(Data3)) {
                                Data3 = "0";
                            }
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2564
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2571
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                                //10进制转换成16进制
                                TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action 1 data2.length(): " + Data2.length());
                                // An eight-character value is sent as it is. A shorter numeric
                                // value is first converted below.
                                if(Data2.length() == 8) {
                                    TcnBoardIF.getInstance().reqActionDo(grpId, Integer.parseInt(Data1), Data2);
                                } else if(TcnBoardIF.getInstance().isDigital(Data2))
                                {
                                    // Numbers under 256 go through deciToHexData. A one-character
                                    // result gets seven zeros appended and a two-character result
                                    // gets six, so both reach eight characters. Values of 256 or
                                    // more, or other result lengths, send nothing.
                                    if(Integer.parseInt(Data2) < 256 )
                                    {
                                        String hexData = TcnUtility.deciToHexData(Long.parseLong(Data2));
                                        TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData: " + hexData);
                                        if(hexData.length() == 1)
                                        {
                                            hexData = hexData + "0000000";
                                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData1111: " + hexData);
                                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action Data1111: " + Data1);
                                            TcnBoardIF.getInstance().reqActionDo(grpId , Integer.parseInt(Data1), hexData);
                                        } else if(hexData.length() == 2)
                                        {
                                            hexData = hexData + "000000";
                                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData22222: " + hexData);
                                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action Data1111: " + Data1);
                                            TcnBoardIF.getInstance().reqActionDo(grpId, Integer.parseInt(Data1), hexData);
                                        }
                                    }
                                }
                            } else {
                                // For machine type "0001" the last two arguments are swapped and a
                                // toast shows the three values. With "3 ~ x {5,7}" this sends
                                // (grp, 3, 7, 5), while other machines send (grp, 3, 5, 7).
                                if(TcnShareUseData.getInstance().getMachineType().equals("0001")){
                                    TcnBoardIF.getInstance().reqLifterUp( grpId, Integer.parseInt(Data1), Integer.parseInt(Data3), Integer.parseInt(Data2));
                                    TcnUtilityUI.getToast(getContext(), "data1=" + Data1+";data2="+Data2+";data3="+Data3);
                                } else {
                                    TcnBoardIF.getInstance().reqLifterUp( grpId, Integer.parseInt(Data1), Integer.parseInt(Data2), Integer.parseInt(Data3));
                                }
                            }
                        }
                    }
                }else if(3==keyType){ //点击选择机柜
                    // keyType 3 fills the first field with a cabinet label, which keyType 0 then
                    // maps to grpId.
                    showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_ys_action.getButtonEdit(),"",UIComBack.getInstance().getGroupListStandShow());
                }else if(4==keyType){//点击选择层号
                    // The floor picker writes into the second field, which keyType 0 later parses.
                    if(LIFT_FLOOR_DATA_MAIN_STAND!=null && LIFT_FLOOR_DATA_MAIN_STAND.length>0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
                    }else{
                        showSelectDialog(-1,getString(R.string.background_lift_tips_select_floor_no),menu_ys_action.getButtonEditSecond(),"",LIFT_FLOOR_DATA_MAIN_STAND);
                    }
                }
            }
            else if (R.id.menu_ys_query_param == id)//查询参数
            {
                // Parameter query. The number before "~" is parsed directly with Integer.parseInt.
                // The typed input is optional: with it the three-argument overload is used,
                // without it the two-argument one. The reply arrives as event 389 or 399.
                if(keyType ==0){
                    menu_ys_query_back_info.setText("");
                    if(UIComBack.getInstance().isMutiGrpStand()){
                        String strCargroup = menu_ys_query_param.getButtonEditText();
                        if(strCargroup==null||strCargroup.length()<1){
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        String strParamSecond0 = menu_ys_query_param.getButtonEditTextSecond();
                        if(strParamSecond0 == null || strParamSecond0.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }
                        String strParamSecond=strParamSecond0;
                        String strParamThirdd = menu_ys_query_param.getButtonEditInputText();
                        if (strParamSecond0.contains("~")) {
                            strParamSecond = strParamSecond0.substring(0, strParamSecond0.indexOf("~")).trim();
                        }

                        if(strParamThirdd==null||strParamThirdd.length()<1){
                            // An empty input means no extra value is sent. For example, label "12
                            // ~ x" with empty input gives reqQueryParameters(group, 12).
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strCargroup), Integer.parseInt(strParamSecond));
                        }else{
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strCargroup), Integer.parseInt(strParamSecond),Integer.parseInt(strParamThirdd));
                        }
                    }else{
                        String strParamSecond0 = menu_ys_query_param.getButtonEditTextSecond();
                        if(strParamSecond0 == null || strParamSecond0.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String strParamThirdd = menu_ys_query_param.getButtonEditInputText();
                        String strParamSecond=strParamSecond0;
                        if (strParamSecond0.contains("~")) {
                            strParamSecond = strParamSecond0.substring(0, strParamSecond0.indexOf("~")).trim();
                        }
                        if(strParamThirdd==null||strParamThirdd.length()<1){
                            // In single-group mode -1 is sent as the group.
                            TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond));
                        }else{
                            TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond),Integer.parseInt(strParamThirdd));
                        }
                    }
                }else if(3==keyType){
                    showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_ys_query_param.getButtonEdit(),"",UIComBack.getInstance().getGroupListStandShow());
                }else if(4==keyType){
                    // The picker writes into the second field, and showSelectDialog copies that
                    // choice to the set-param widget as well.
                    if(LIFT_QUERY_PARAM_MAIN_STAND!=null && LIFT_QUERY_PARAM_MAIN_STAND.length>0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }else{
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }
                }
            }
            else if (R.id.menu_ys_set_param_select == id)//设置参数
            {
                // Parameter set. It needs a parameter label and a non-empty value, and in
                // multi-group mode also a cabinet, each with its own toast when missing. The
                // request is sent only after showSetConfirm is accepted, and the reply arrives as
                // event 394.
                if(keyType ==0){
                    menu_ys_set_param_info.setText("");
                    if(UIComBack.getInstance().isMutiGrpStand()){
                        String strCargroup = menu_ys_set_param_select.getButtonEditText();
                        if(strCargroup==null||strCargroup.length()<1){
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        String strParamSecond0 = menu_ys_set_param_select.getButtonEditTextSecond();
                        if(strParamSecond0 == null || strParamSecond0.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String strParamThirdd = menu_ys_set_param_select.getButtonEditInputText();
                        if(strParamThirdd==null||strParamThirdd.length()<1){
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        String strParamSecond=strParamSecond0;
                        if (strParamSecond0.contains("~")) {
                            strParamSecond = strParamSecond0.substring(0, strParamSecond0.indexOf("~")).trim();
                        }
                        String strParamThirddd=strParamThirdd;
                        // The group id is passed as text. showSetConfirm checks it with isDigital
                        // before turning it back into an integer.
                        showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListStand(strCargroup)), strParamSecond, strParamThirddd);
                    }else {
                        String strParamSecond0 = menu_ys_set_param_select.getButtonEditTextSecond();
                        if(strParamSecond0 == null || strParamSecond0.length() < 1)
                        {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }
                        String strParamThirdd = menu_ys_set_param_select.getButtonEditInputText();
                        if(strParamThirdd==null||strParamThirdd.length()<1){
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        String strParamSecond=strParamSecond0;
                        if (strParamSecond0.contains("~")) {
                            strParamSecond = strParamSecond0.substring(0, strParamSecond0.indexOf("~")).trim();
                        }
                        String strParamThirddd=strParamThirdd;
                        // An empty group string makes showSetConfirm choose its -1 branch.
                        showSetConfirm(CMD_SET_PARAMETERS,"",strParamSecond,strParamThirddd);
                    }
                }else if(3==keyType){
                    showSelectDialog(-1,getString(R.string.background_drive_tips_select_cabinetno),menu_ys_set_param_select.getButtonEdit(),"",UIComBack.getInstance().getGroupListStandShow());
                }else if(4==keyType){
                    // The same parameter labels as the query widget are used, so a pick here also
                    // sets the query widget's field through showSelectDialog.
                    if(LIFT_QUERY_PARAM_MAIN_STAND!=null && LIFT_QUERY_PARAM_MAIN_STAND.length>0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }else{
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }
                }
            }
        }
    }

}
