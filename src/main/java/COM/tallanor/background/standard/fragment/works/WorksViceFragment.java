/*
 * Builds a settings screen that drives a controller board through the TcnBoardIF singleton. Five
 * ButtonEditNewSelectD rows let an operator pick a group and a list entry, then query work status,
 * query machine info, run an action, query a parameter or set a parameter; two plain buttons send
 * timing values. Pick lists are loaded from string resources in onCreateView, with TcnConstantLift
 * arrays as the fallback when a list is empty. Requests go out from ButtonEditClickListener, and
 * replies come back as VendEventInfo events to VendListener, which writes them into the matching
 * result TextView. VendListener is registered in onResume and removed in onPause. List entries
 * carry a leading number before "~" and optional brace-wrapped, comma-separated data, which the
 * click handler parses into request arguments.
 */
package com.tallanor.background.standard.fragment.works;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.CFSSXTimerConctrol;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

/**
 * Its own onClick maps two error-button ids to a status query and a fault clear. The five selector
 * rows report to ButtonEditClickListener instead, and board replies arrive through VendListener.
 */
public class WorksViceFragment extends StandBaseFragment implements View.OnClickListener
{
    /**
     * Tag passed to the TcnBoardIF logger calls in this class; the Log.e call in the action path
     * uses its own tag instead.
     */
    private static final String TAG = "WorksFragment";

    /**
     * Result lines filled by VendListener. serach_status_back_info shows event 1372, the drive
     * line shows 1370, the action line shows 382, the query line shows 389 and 399, and the set
     * line shows 394. Each click handler clears its line before sending a new request, so a stale
     * reply is not left showing.
     */
    private TextView															serach_status_back_info;
    private TextView															menu_ys_query_drive_back_info;
    private TextView															menu_ys_action_info;
    private TextView															menu_ys_query_back_info;
    private TextView															menu_ys_set_param_info;

    /**
     * Value fields for the two timing requests. Their text is parsed with Integer.valueOf when the
     * matching set button is pressed, and an empty field only shows a toast.
     */
    private EditText       														hs_time_edit;
    private EditText       														ys_time_edit;
    private Button       														hs_time_set_btn;
    private Button       														ys_time_set_btn;

    /**
     * Static title and content labels; the code touches them only to enlarge their text in
     * non-Chinese locales.
     */
    private TextView 													        works_title_text1;
    private TextView 													        works_contens_text1;
    private TextView 													        works_contens_text2;
    private TextView 													        works_contens_text3;
    private TextView 													        works_contens_text4;
    private TextView 													        works_contens_text5;
    private TextView 													        works_contens_text6;
    private TextView 													        works_contens_text7;

    /**
     * Selector rows. Each reports clicks with a buttonType: 0 runs the row's request, 3 opens the
     * group picker for the first field, and 4 opens the entry list for the second field.
     */
    private ButtonEditNewSelectD                                                menu_ys_query_drive_slot_info;
    private ButtonEditNewSelectD                                                menu_ys_query_drive_info;
    private ButtonEditNewSelectD                                                menu_ys_action;
    private ButtonEditNewSelectD                                                menu_ys_query_param;
    private ButtonEditNewSelectD                                                menu_ys_set_param_select;

    /**
     * Wait dialog that action, parameter and error events show or dismiss. Every use checks it for
     * null first, and onDestroy calls deInit on it.
     */
    private OutDialog 															m_OutDialog 								= null;

    /**
     * One listener instance shared by all five rows; it tells them apart by view id.
     */
    private ButtonEditClickListener                                             m_ButtonEditClickListener                   = new ButtonEditClickListener();
    /**
     * Board event receiver. It is registered and unregistered by the same reference, so it must
     * stay this instance between onResume and onPause.
     */
    private VendListener 														m_vendListener 								= new VendListener();
    /**
     * Index last tapped in the open single-choice dialog, shared between the item and confirm
     * callbacks of showSelectDialog. It is reset to 0 each time a dialog opens, so confirming
     * without tapping writes entry 0. Every caller passes an empty value, so no entry is ever
     * preselected.
     */
    private int                                                                 singleitem 									= 0;

    /**
     * Separates an entry's leading number from its data; for example, "3~{1,2}" has 3 before it.
     * Only the first occurrence is used anywhere in this class.
     */
    public static final String CHAR_BOL                 = "~";
    /**
     * Delimiters for the data part: values sit between the first "{" and the first "}" and are
     * split on ",".
     */
    public static final String CHAR_DOUHAO              = ",";
    public static final String CHAR_KUOHAO_LEFT         = "{";
    public static final String CHAR_KUOHAO_RIGHT        = "}";

    /**
     * Prefix that marks data1 in the generic action path as text to send as-is after the prefix is
     * stripped. A brace content of just "0x" counts as no data at all.
     */
    public static final String CHAR_HEX_0X 				= "0x";

    /**
     * Command code given to showSetConfirm; only this value makes the confirm button call
     * reqSetParameters.
     */
    private static final int 													CMD_SET_PARAMETERS 							= 5;

    /**
     * Pick lists built from resources in onCreateView. They are null until then, which is why each
     * list click checks for null or empty and falls back to the TcnConstantLift array of the same
     * name.
     */
    private String[] 															LIFT_QUERY_PARAM_STAND					    = null;

    private String[] 															LIFT_FLOOR_DATA_STAND					    = null;

    private String[] 															LIFT_QUERY_WORK_STATUS_STAND                = null;

    /**
     * Text size applied in init to labels, fields and rows when the default language is not "zh".
     */
    private int textSize = 20;

    /**
     * Inflates the layout and binds and configures the views in init before the pick lists exist.
     * This order is safe because the lists are read only later, on clicks. getContext must be
     * non-null here, which holds while the fragment is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_works, container, false);
        init(rootView);

        // Forty-six parameter names in resource order 1 to 46. Both the query-parameter and
        // set-parameter rows pick from this list, and the click handlers send the number before
        // "~" in the chosen text.
        LIFT_QUERY_PARAM_STAND = new String[] { getContext().getResources().getString(R.string.background_SX_fg_cx_param_1), getContext().getResources().getString(R.string.background_SX_fg_cx_param_2), getContext().getResources().getString(R.string.background_SX_fg_cx_param_3),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_4), getContext().getResources().getString(R.string.background_SX_fg_cx_param_5), getContext().getResources().getString(R.string.background_SX_fg_cx_param_6),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_7), getContext().getResources().getString(R.string.background_SX_fg_cx_param_8), getContext().getResources().getString(R.string.background_SX_fg_cx_param_9),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_10), getContext().getResources().getString(R.string.background_SX_fg_cx_param_11), getContext().getResources().getString(R.string.background_SX_fg_cx_param_12),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_13), getContext().getResources().getString(R.string.background_SX_fg_cx_param_14), getContext().getResources().getString(R.string.background_SX_fg_cx_param_15),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_16), getContext().getResources().getString(R.string.background_SX_fg_cx_param_17), getContext().getResources().getString(R.string.background_SX_fg_cx_param_18),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_19), getContext().getResources().getString(R.string.background_SX_fg_cx_param_20), getContext().getResources().getString(R.string.background_SX_fg_cx_param_21),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_22), getContext().getResources().getString(R.string.background_SX_fg_cx_param_23), getContext().getResources().getString(R.string.background_SX_fg_cx_param_24),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_25), getContext().getResources().getString(R.string.background_SX_fg_cx_param_26), getContext().getResources().getString(R.string.background_SX_fg_cx_param_27),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_28), getContext().getResources().getString(R.string.background_SX_fg_cx_param_29), getContext().getResources().getString(R.string.background_SX_fg_cx_param_30),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_31), getContext().getResources().getString(R.string.background_SX_fg_cx_param_32), getContext().getResources().getString(R.string.background_SX_fg_cx_param_33),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_34), getContext().getResources().getString(R.string.background_SX_fg_cx_param_35), getContext().getResources().getString(R.string.background_SX_fg_cx_param_36),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_37), getContext().getResources().getString(R.string.background_SX_fg_cx_param_38), getContext().getResources().getString(R.string.background_SX_fg_cx_param_39),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_40), getContext().getResources().getString(R.string.background_SX_fg_cx_param_41), getContext().getResources().getString(R.string.background_SX_fg_cx_param_42),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_43), getContext().getResources().getString(R.string.background_SX_fg_cx_param_44), getContext().getResources().getString(R.string.background_SX_fg_cx_param_45),
                getContext().getResources().getString(R.string.background_SX_fg_cx_param_46)};

        // Floor and action entries. Resource 57 is placed before 55 and 56, so it appears in that
        // slot in the list. The chosen entry's text, not its position, is what the action click
        // handler parses, so the order only affects display.
        LIFT_FLOOR_DATA_STAND = new String[] { getContext().getResources().getString(R.string.background_SX_fg_zx_param_1), getContext().getResources().getString(R.string.background_SX_fg_zx_param_2), getContext().getResources().getString(R.string.background_SX_fg_zx_param_3),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_4), getContext().getResources().getString(R.string.background_SX_fg_zx_param_5), getContext().getResources().getString(R.string.background_SX_fg_zx_param_6),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_7), getContext().getResources().getString(R.string.background_SX_fg_zx_param_8), getContext().getResources().getString(R.string.background_SX_fg_zx_param_9),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_10), getContext().getResources().getString(R.string.background_SX_fg_zx_param_11), getContext().getResources().getString(R.string.background_SX_fg_zx_param_12),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_13), getContext().getResources().getString(R.string.background_SX_fg_zx_param_14), getContext().getResources().getString(R.string.background_SX_fg_zx_param_15),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_16), getContext().getResources().getString(R.string.background_SX_fg_zx_param_17), getContext().getResources().getString(R.string.background_SX_fg_zx_param_18),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_19), getContext().getResources().getString(R.string.background_SX_fg_zx_param_20), getContext().getResources().getString(R.string.background_SX_fg_zx_param_21),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_22), getContext().getResources().getString(R.string.background_SX_fg_zx_param_23), getContext().getResources().getString(R.string.background_SX_fg_zx_param_24),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_25), getContext().getResources().getString(R.string.background_SX_fg_zx_param_26), getContext().getResources().getString(R.string.background_SX_fg_zx_param_27),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_28), getContext().getResources().getString(R.string.background_SX_fg_zx_param_29), getContext().getResources().getString(R.string.background_SX_fg_zx_param_30),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_31), getContext().getResources().getString(R.string.background_SX_fg_zx_param_32), getContext().getResources().getString(R.string.background_SX_fg_zx_param_33),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_34), getContext().getResources().getString(R.string.background_SX_fg_zx_param_35), getContext().getResources().getString(R.string.background_SX_fg_zx_param_36),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_37), getContext().getResources().getString(R.string.background_SX_fg_zx_param_38), getContext().getResources().getString(R.string.background_SX_fg_zx_param_39),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_40), getContext().getResources().getString(R.string.background_SX_fg_zx_param_41), getContext().getResources().getString(R.string.background_SX_fg_zx_param_42),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_43), getContext().getResources().getString(R.string.background_SX_fg_zx_param_44), getContext().getResources().getString(R.string.background_SX_fg_zx_param_45),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_46), getContext().getResources().getString(R.string.background_SX_fg_zx_param_47), getContext().getResources().getString(R.string.background_SX_fg_zx_param_48),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_49), getContext().getResources().getString(R.string.background_SX_fg_zx_param_50), getContext().getResources().getString(R.string.background_SX_fg_zx_param_51),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_52), getContext().getResources().getString(R.string.background_SX_fg_zx_param_53), getContext().getResources().getString(R.string.background_SX_fg_zx_param_54),
                getContext().getResources().getString(R.string.background_SX_fg_zx_param_57), getContext().getResources().getString(R.string.background_SX_fg_zx_param_55), getContext().getResources().getString(R.string.background_SX_fg_zx_param_56)};

        // Five work-status entries offered by the work-status row's list picker.
        LIFT_QUERY_WORK_STATUS_STAND = new String[] { getContext().getResources().getString(R.string.background_SX_bb_param_1), getContext().getResources().getString(R.string.background_SX_bb_param_2),
                getContext().getResources().getString(R.string.background_SX_bb_param_3), getContext().getResources().getString(R.string.background_SX_bb_param_4), getContext().getResources().getString(R.string.background_SX_bb_param_5)};

        return rootView;
    }

    /**
     * Registers for board events only while the screen is in front. This pairs with onPause, so
     * replies are written into views only when they are visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleManageActivity onResume");
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same listener instance, so events that arrive after the pause do not
        // reach this fragment's views.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Detaches each row's button listener and drops the row references, releases the wait dialog
     * with deInit, and clears the event listener. By this point onPause has already unregistered
     * it from TcnBoardIF.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

        // Each row is released only if it was found in the layout, matching the null checks init
        // used when configuring it.
        if (menu_ys_query_drive_slot_info != null) {
            menu_ys_query_drive_slot_info.removeButtonListener();
            menu_ys_query_drive_slot_info  = null;
        }

        if (menu_ys_query_drive_info != null) {
            menu_ys_query_drive_info.removeButtonListener();
            menu_ys_query_drive_info  = null;
        }

        if (menu_ys_action != null) {
            menu_ys_action.removeButtonListener();
            menu_ys_action  = null;
        }

        if (menu_ys_query_param != null) {
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param = null;
        }

        if (menu_ys_set_param_select != null) {
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select   = null;
        }

        // deInit is called before the field is cleared, so the dialog's own resources are released
        // while a reference to it still exists.
        if (m_OutDialog != null) {
            m_OutDialog.deInit();
            m_OutDialog  = null;
        }
        m_vendListener = null;
    }

    /**
     * Binds every view by id, configures the five selector rows, attaches the two timing handlers
     * and, in non-Chinese locales, enlarges the text. The rows are null-checked while being
     * configured, but the timing buttons and the locale block use their views directly, so the
     * layout must contain all of them.
     */
    private void init(View rootView) {

        serach_status_back_info   											= (TextView)rootView.findViewById(R.id.serach_status_back_info);
        menu_ys_query_drive_back_info   									= (TextView)rootView.findViewById(R.id.menu_ys_query_drive_back_info);
        menu_ys_action_info   												= (TextView)rootView.findViewById(R.id.menu_ys_action_info);
        menu_ys_query_back_info   										    = (TextView)rootView.findViewById(R.id.menu_ys_query_back_info);
        menu_ys_set_param_info   												= (TextView)rootView.findViewById(R.id.menu_ys_set_param_info);

        hs_time_edit                  										= (EditText)rootView.findViewById(R.id.hs_time_edit);
        ys_time_edit                  										= (EditText)rootView.findViewById(R.id.ys_time_edit);

        hs_time_set_btn          											= (Button)rootView.findViewById(R.id.hs_time_set_btn);
        ys_time_set_btn          											= (Button)rootView.findViewById(R.id.ys_time_set_btn);

        works_title_text1                       							= (TextView)rootView.findViewById(R.id.works_title_text1);

        works_contens_text1                       							= (TextView)rootView.findViewById(R.id.works_contens_text1);
        works_contens_text2                       							= (TextView)rootView.findViewById(R.id.works_contens_text2);
        works_contens_text3                       							= (TextView)rootView.findViewById(R.id.works_contens_text3);
        works_contens_text4                       							= (TextView)rootView.findViewById(R.id.works_contens_text4);
        works_contens_text5                      							= (TextView)rootView.findViewById(R.id.works_contens_text5);
        works_contens_text6                       							= (TextView)rootView.findViewById(R.id.works_contens_text6);
        works_contens_text7                       							= (TextView)rootView.findViewById(R.id.works_contens_text7);

        menu_ys_query_drive_slot_info  										= (ButtonEditNewSelectD)rootView.findViewById(R.id.menu_ys_query_drive_slot_info);

        // isMutiGrpStand picks the row's button type: 6 when true, 5 otherwise. The click handler
        // reads a first, group field from this row only when isMutiGrpStand is true.
        if(menu_ys_query_drive_slot_info != null) {
            if(UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_slot_info.setButtonType(6);
            } else {
                menu_ys_query_drive_slot_info.setButtonType(5);
            }

            menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
        }

        // Drive-info row: type 4 when isMutiGrpStand is true and type 2 otherwise. Its click
        // handler uses only the group field and no list entry.
        menu_ys_query_drive_info  										    = (ButtonEditNewSelectD)rootView.findViewById(R.id.menu_ys_query_drive_info);

        if(menu_ys_query_drive_info != null) {
            if(UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_info.setButtonType(4);
            } else {
                menu_ys_query_drive_info.setButtonType(2);
            }

            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }

        // Action row. The row types 9 and 8 are shared with the two parameter rows.
        menu_ys_action  											        = (ButtonEditNewSelectD)rootView.findViewById(R.id.menu_ys_action);

        if(menu_ys_action != null) {
            if(UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_action.setButtonType(9);
            } else {
                menu_ys_action.setButtonType(8);
            }

            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff");

            // The input field is restricted to digits for every board type except 2564. The action
            // path copies that input into data wherever an entry holds "#".
            int serialportType = TcnShareUseData.getInstance().getYsBoardType();

            if(serialportType != 2564) {
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }
            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        // Query-parameter row. Its optional input is parsed with Integer.parseInt, which is why
        // the row is limited to number input.
        menu_ys_query_param  											    = (ButtonEditNewSelectD)rootView.findViewById(R.id.menu_ys_query_param);

        if(menu_ys_query_param != null) {

            if(UIComBack.getInstance().isMutiGrpStand()) {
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

        menu_ys_set_param_select  											= (ButtonEditNewSelectD)rootView.findViewById(R.id.menu_ys_set_param_select);

        // Set-parameter row. Its input is passed on as text to reqSetParameters, so the sign flag
        // lets negative values be typed.
        if(menu_ys_set_param_select != null) {
            if(UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_set_param_select.setButtonType(9);
            } else {
                menu_ys_set_param_select.setButtonType(8);
            }
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Sends the hs time value. An empty field only shows a toast; otherwise reqActionDo gets
        // group -1, 51, 1, 209 and the typed number, with -1 as the last argument.
        hs_time_set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(TextUtils.isEmpty(hs_time_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 209, Integer.valueOf(hs_time_edit.getText().toString()), -1);
                }
            }
        });

        // Same request shape as the hs button, but with 210 in place of 209 and the ys field's
        // value.
        ys_time_set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if(TextUtils.isEmpty(ys_time_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 51, 1, 210, Integer.valueOf(ys_time_edit.getText().toString()), -1);
                }
            }
        });

        // Text sizes change only when the default language is not "zh": the title goes to 30 and
        // everything else to textSize. In a Chinese locale the layout's own sizes stay.
        if(!Locale.getDefault().getLanguage().equals("zh")) {
            serach_status_back_info.setTextSize(textSize);
            menu_ys_query_drive_back_info.setTextSize(textSize);
            menu_ys_action_info.setTextSize(textSize);
            menu_ys_query_back_info.setTextSize(textSize);
            menu_ys_set_param_info.setTextSize(textSize);

            hs_time_edit.setTextSize(textSize);
            ys_time_edit.setTextSize(textSize);
            hs_time_set_btn.setTextSize(textSize);
            ys_time_set_btn.setTextSize(textSize);

            works_title_text1.setTextSize(30);
            works_contens_text1.setTextSize(textSize);
            works_contens_text2.setTextSize(textSize);
            works_contens_text3.setTextSize(textSize);
            works_contens_text4.setTextSize(textSize);
            works_contens_text5.setTextSize(textSize);
            works_contens_text6.setTextSize(textSize);
            works_contens_text7.setTextSize(textSize);

            // Each row gets the same size on its edit, second edit, input, name and query parts,
            // so all parts of a row match.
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

    // Action type is the number in front of "~"
    private int getAnalysisDataType(String cParamData) {
        // Returns -1 for empty text, for text with no "~", or when the trimmed prefix fails
        // isDigital. For example, "12 ~{3,4}" gives 12, "12" gives -1 because it has no separator,
        // and "ab~{1}" gives -1.
        int iDataType = -1;

        if(TextUtils.isEmpty(cParamData)) {
            return iDataType;
        }

        // Only the first "~" counts; anything after it, including more separators, is left to
        // getAnalysisDataKuoHao.
        if(cParamData.contains(CHAR_BOL)) {
            int iPosResult = cParamData.indexOf(CHAR_BOL);
            String cAnalysisData = cParamData.substring(0, iPosResult).trim();
            if(TcnUtility.isDigital(cAnalysisData)) {
                iDataType = Integer.valueOf(cAnalysisData);
            }
        }

        return iDataType;
    }

    // Returns the index-th comma separated value inside the braces
    private String getAnalysisDataKuoHao(int index, String cParamData) {
        // Returns null for a negative index, empty text, missing or misordered braces, or an index
        // past the last value. Each returned value is trimmed.
        String cResultData = null;

        if(index < 0) {
            return cResultData;
        }

        if(TextUtils.isEmpty(cParamData)) {
            return cResultData;
        }

        int iPosLeft = cParamData.indexOf(CHAR_KUOHAO_LEFT);
        int iPosRight = cParamData.indexOf(CHAR_KUOHAO_RIGHT);

        // A "{" at position 0 is not accepted, so the braces must follow some prefix such as "5~".
        // The first "}" ends the data even if more braces follow.
        if(iPosLeft > 0 && iPosRight > iPosLeft) {
            String cAnalysisData = cParamData.substring(iPosLeft + 1, iPosRight);

            if(cAnalysisData.contains(CHAR_DOUHAO)) {
                // String.split drops trailing empty strings and keeps inner ones. So "{1,2,}"
                // yields two values and index 2 returns null, while "{1,,3}" returns "" for index
                // 1.
                String[] cArray = cAnalysisData.split(CHAR_DOUHAO);

                if(cArray != null && cArray.length > 0) {
                    for(int i = 0; i < cArray.length; i++) {
                        if(index == i) {
                            cResultData = cArray[i].trim();
                            break;
                        }
                    }
                }
            } else  {
				// Without a comma, the whole brace content is value 0 and every other index
				// returns null. For example, "5~{ 7 }" gives "7" for index 0, but "5~{0x}" gives
				// null.
				if(index == 0 && !cAnalysisData.trim().equalsIgnoreCase(CHAR_HEX_0X)) {
					cResultData = cAnalysisData.trim();
				}

            }
        }

        return cResultData;
    }

    /**
     * Handles the two error buttons: search_error_btn sends reqQueryStatus(-1) and clear_error_btn
     * sends reqCleanDriveFaults(-1). Any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_error_btn) {
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        }else if(view.getId() == R.id.clear_error_btn) {
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }

    /**
     * Shows the wait dialog for 3 with the "wait a moment" title; it does nothing when no dialog
     * is present. VendListener calls it when event 382 reports m_lParam1 == 0.
     */
    private void setDialogShow() {
        if(m_OutDialog != null) {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * Shows siBox as a single-choice list titled szTitle and, on confirm, writes the chosen text
     * into textView; cancel changes nothing. A null list returns before any dialog is built.
     * Callers then read the text back from the row, so the displayed entry is the request data.
     */
    private void showSelectDialog(int relayPos, String szTitle, final TextView textView, String szValue, final String[] siBox) {

        if(siBox==null) {
            return;
        }

        int relayPos1 = -1;

        // Preselects the entry whose text equals szValue exactly. A null or empty value keeps -1,
        // meaning no item is checked.
        if (null != szValue && szValue.length() > 0) {
            for (int i = 0; i < siBox.length; i++) {

                if (siBox[i].equals(szValue)) {
                    relayPos1 = i;
                    break;
                }
            }
        }

        // Reset before the dialog opens, so a choice from an earlier dialog cannot carry over into
        // this one.
        singleitem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(szTitle);
        builder.setSingleChoiceItems(siBox, relayPos1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The two parameter rows both pick from the query-parameter list, so the
                        // mirrored text is always a valid entry for the other row. The checks
                        // compare view references, so picks on other rows or first fields update
                        // only their own field.
                        textView.setText(siBox[singleitem]);

                        // Query and set parameter selections are kept in sync
                        if(textView == menu_ys_query_param.getButtonEditSecond()) {
                            menu_ys_set_param_select.getButtonEditSecond().setText(siBox[singleitem]);
                        } else if(textView == menu_ys_set_param_select.getButtonEditSecond()) {
                            menu_ys_query_param.getButtonEditSecond().setText(siBox[singleitem]);
                        }
                    }
                });

        builder.setNegativeButton(getString(R.string.background_backgroound_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /**
     * Asks the operator to confirm a change and, on confirm, sends it. data1 is the parameter
     * number taken from before "~" and data2 is the raw value text. grp is the group as decimal
     * text when a group applies. After the request, the wait dialog is shown for 5.
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);

                    // When grp passes isDigital, it becomes the group; a grp that fails isDigital
                    // leads to group -1 in the next branch. For example, grp "2", data1 "17" and
                    // data2 "30" give reqSetParameters(2, 17, "30"). The value always goes on as
                    // text.
                    if(TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);

                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(data1), data2);
                    } else if(TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);

                        TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                    }
                }

                if(m_OutDialog != null) {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }
            }
        });

        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Routes board replies by m_iEventID to the result lines. Event 382 drives the wait dialog,
     * and m_lParam1 == -10 on events 388, 394, 382 and 380 shows the serial-port check toast.
     */
    private class VendListener implements TcnBoardIF.VendEventListener 
    {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // A null event is logged and dropped before any field is read.
            if(cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // Logs all four parameters of every event, including ids the switch ignores.
            TcnBoardIF.getInstance().LoggerError(TAG,"查询参数：  m_lParam1:  " + cEventInfo.m_lParam1+"  m_lParam2:  "+cEventInfo.m_lParam2+"   m_lParam3:  "+cEventInfo.m_lParam3+"  m_lParam4:  "+cEventInfo.m_lParam4);

            switch(cEventInfo.m_iEventID) {
                // Machine-info reply: the line shows the machine-type label and m_lParam1, then
                // the driver-version label and m_lParam4.
                case 1370:
                {
                    menu_ys_query_drive_back_info.setText(getString(R.string.background_machine_type) + cEventInfo.m_lParam1 + getString(R.string.driver_version) + cEventInfo.m_lParam4);
                }
                break;

                case 1372:
                {
                    // Status reply: m_lParam4 is shown as-is on the status line.
                    serach_status_back_info.setText(cEventInfo.m_lParam4);
                }
                break;

                // Only m_lParam1 == -10 has a visible effect, a serial-port check toast; the
                // dialog is not touched for this event.
                case 388:
                {
                    if (1 == cEventInfo.m_lParam1)
                    {

                    }
                    else if (2 == cEventInfo.m_lParam1)
                    {

                    }
                    else if (3 == cEventInfo.m_lParam1)
                    {

                    }
                    else if(-10 == cEventInfo.m_lParam1){
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;

                // Both 389 and 399 write m_lParam2, as text, into the query-parameter line; the
                // null check lets this run after onDestroy has begun clearing state.
                case 389:
                {
                    if(menu_ys_query_back_info != null) {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                }
                break;

                case 399:
                {
                    if(menu_ys_query_back_info != null) {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                }
                break;

                // Set-parameter reply: -10 dismisses the wait dialog and shows the serial-port
                // toast; any other m_lParam1 shows m_lParam4 on the set line.
                case 394:
                {
                    if(-10 == cEventInfo.m_lParam1) {
                        if(m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                    }
                }
                break;

                // m_lParam1 0 shows the wait dialog unless m_lParam2 is 51 and
                // CFSSXTimerConctrol.isDingshi is true. 51 is also the second argument the two
                // timing buttons pass to reqActionDo. A value of 1 dismisses the dialog, and both
                // 0 and 1 show m_lParam4 on the action line.
                case 382:
                {
                    if(cEventInfo.m_lParam1 == 0) {
                        if(cEventInfo.m_lParam2 != 51) {
                            setDialogShow();
                        } else {
                            if(!CFSSXTimerConctrol.isDingshi) {
                                setDialogShow();
                            }
                        }

                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    } else if(1 == cEventInfo.m_lParam1) {
                        if(m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
						
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    } else if(-10 == cEventInfo.m_lParam1){
                        if(m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;

                // Only -10 has a visible effect: it dismisses the wait dialog and shows the
                // serial-port toast.
                case 380:
                {
                    if (1 == cEventInfo.m_lParam1)
                    {

                    }
                    else if (2 == cEventInfo.m_lParam1)
                    {

                    }
                    else if (3 == cEventInfo.m_lParam1)
                    {

                    }
                    else if(-10 == cEventInfo.m_lParam1) {
                        if(m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;

                // Any other event id changes nothing beyond the log line above.
                default:
                {}
                break;
            }
        }
    }

    /**
     * Dispatches row clicks by view id, then by buttonType: 0 sends that row's request, 3 fills
     * the first field from the group list, and 4 fills the second field from the row's entry list.
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener
    {
        @Override
        public void onClick(View view, int buttonType) {

            // A null view has no id to dispatch on, so it is dropped first.
            if(view == null) {
                return;
            }

            // Clicks that isFastClick reports return early, so a double tap does not send two
            // requests to the board.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            // Work-status row. When isMutiGrpStand is true, a group and an entry are required and
            // the group goes through getGroupStandId; otherwise group 0 is used.
            if(R.id.menu_ys_query_drive_slot_info == view.getId()) {
                if (0 == buttonType) {
                    serach_status_back_info.setText("");

                    if(UIComBack.getInstance().isMutiGrpStand()) {
                        String cEditTextFirst = menu_ys_query_drive_slot_info.getButtonEditText();
                        if(cEditTextFirst == null || cEditTextFirst.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String cEditTextSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                        if(cEditTextSecond == null || cEditTextSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }

                        // Only the number before "~" is sent; for example, "2~..." sends 2.
                        if(cEditTextSecond.contains(CHAR_BOL)) {
                            int iPosResult = cEditTextSecond.indexOf(CHAR_BOL);
                            cEditTextSecond = cEditTextSecond.substring(0, iPosResult).trim();
                        }

                        TcnBoardIF.getInstance().LoggerDebug(TAG, "1 menu_ys_query_drive_slot_info strParamSecond: " + cEditTextSecond);

                        // If the prefix fails isDigital, nothing is sent and no message is shown.
                        if(TcnUtility.isDigital(cEditTextSecond)) {
                            TcnBoardIF.getInstance().reqQueryWorkStatus(UIComBack.getInstance().getGroupStandId(cEditTextFirst), Integer.parseInt(cEditTextSecond));
                        }
                    } else {
                        String cEditTextSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                        if(cEditTextSecond == null || cEditTextSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }

                        if(cEditTextSecond.contains(CHAR_BOL)) {
                            int iPosResult = cEditTextSecond.indexOf(CHAR_BOL);
                            cEditTextSecond = cEditTextSecond.substring(0, iPosResult).trim();
                        }

                        TcnBoardIF.getInstance().LoggerDebug(TAG, "2 menu_ys_query_drive_slot_info strParamSecond: " + cEditTextSecond);

                        if(TcnUtility.isDigital(cEditTextSecond)) {
                            // This branch passes group 0, while the other rows pass -1 when
                            // isMutiGrpStand is false.
                            TcnBoardIF.getInstance().reqQueryWorkStatus(0, Integer.parseInt(cEditTextSecond));
                        }
                    }
                }
                else if(3 == buttonType)
                {
                    // The group picker writes into the first edit field, which the isMutiGrpStand
                    // branches above read back.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_slot_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
                else if(4 == buttonType)
                {
                    // The resource list is used when loaded; otherwise the TcnConstantLift copy is
                    // used.
                    if(LIFT_QUERY_WORK_STATUS_STAND != null && LIFT_QUERY_WORK_STATUS_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_drive_slot_info.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);
                    } else  {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_drive_slot_info.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND);
                    }
                }
            } else if(R.id.menu_ys_query_drive_info == view.getId()) {
                // Drive-info row: needs only a group when isMutiGrpStand is true, and that group
                // goes through getGroupListStand; otherwise it queries with -1.
                if (0 == buttonType) {
                    menu_ys_query_drive_back_info.setText("");

                    if(UIComBack.getInstance().isMutiGrpStand()) {
                        String cEditTextFirst = menu_ys_query_drive_info.getButtonEditText();
                        if(cEditTextFirst == null || cEditTextFirst.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        TcnBoardIF.getInstance().reqQueryMachineInfo(UIComBack.getInstance().getGroupListStand(cEditTextFirst));
                    } else {
                        TcnBoardIF.getInstance().reqQueryMachineInfo(-1);
                    }
                }
                else if(3 == buttonType)
                {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
            } else if(R.id.menu_ys_action == view.getId()) {
                // Action row. It needs a group when isMutiGrpStand is true and an entry in every
                // case. The board type then picks between brace parsing into data1 to data3 and
                // the generic type-plus-four-values path.
                if (0 == buttonType) {
                    menu_ys_action_info.setText("");

                    // -1 stays the group unless isMutiGrpStand is true and a group resolves.
                    int iGroup = -1;
                    if(UIComBack.getInstance().isMutiGrpStand()) {
                        String cEditTextFirst = menu_ys_action.getButtonEditText();
                        if(cEditTextFirst == null || cEditTextFirst.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        iGroup = UIComBack.getInstance().getGroupListStand(cEditTextFirst);
                    }

                    String cEditTextSecond = menu_ys_action.getButtonEditTextSecond();
                    if(cEditTextSecond == null || cEditTextSecond.length() < 1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
                        return;
                    }

                    // Board types in this list use the data1~{data2,data3} form; all others use
                    // getAnalysisDataType and getAnalysisDataKuoHao.
                    int serialportType = TcnShareUseData.getInstance().getYsBoardType();
                    if( serialportType == 2564   	||
                            serialportType == 2569	||
                            serialportType == 768	||
                            serialportType == 769	||
                            serialportType == 2304	||
                            serialportType == 2305	||
                            serialportType == 2306  ||
                            serialportType == 2320  ||
                            serialportType == 2600  ||
                            serialportType == 2573)      {

                        String cData1 = null;
                        String cData2 = null;
                        String cData3 = null;

                        // Entry format: data1~{data2,data3}
                        if(cEditTextSecond.contains(CHAR_BOL)) {
                            // Unlike the helper, this path accepts a "{" right after the "~". For
                            // example, "3~{2,5}" gives data1 "3", data2 "2" and data3 "5", and
                            // "3~{2}" leaves data3 null. Values past the second one are ignored.
                            int iPosResult = cEditTextSecond.indexOf(CHAR_BOL);
                            cData1 = cEditTextSecond.substring(0, iPosResult).trim();
                            cEditTextSecond = cEditTextSecond.substring(iPosResult + 1);
                            int iPosLeft = cEditTextSecond.indexOf(CHAR_KUOHAO_LEFT);
                            if(iPosLeft >= 0) {
                                int iPosRight = cEditTextSecond.indexOf(CHAR_KUOHAO_RIGHT);
                                if(iPosRight > iPosLeft) {
                                    String cAnalysisData = cEditTextSecond.substring(iPosLeft + 1, iPosRight);

                                    if(cAnalysisData.contains(CHAR_DOUHAO)) {
                                        String[] cArray = cAnalysisData.split(CHAR_DOUHAO);

                                        if(cArray != null && cArray.length > 0) {
                                            for(int i = 0; i < cArray.length; i++) {
                                                if(i == 0) {
                                                    cData2 = cArray[0].trim();
                                                } else if(1 == i) {
                                                    cData3 = cArray[1].trim();
                                                }
                                            }
                                        }
                                    } else  {
                                        cData2 = cAnalysisData.trim();
                                    }
                                }
                            }

                            // "#" takes the value typed into the input field
                            if(cData2 != null && cData2.equals("#")) {
                                cData2 = menu_ys_action.getButtonEditInputText();
                            } else if(cData3 != null && cData3.equals("#")) {
                                cData3 = menu_ys_action.getButtonEditInputText();
                            }
                        }

                        TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data1: " + cData1 + " data2: " + cData2 + " data3: " + cData3 + " strParamSecond: " + cEditTextSecond + " grpId: " + iGroup);

                        // The request goes out only if at least one of the three values passes
                        // isDigital.
                        if(TcnBoardIF.getInstance().isDigital(cData1) || TcnBoardIF.getInstance().isDigital(cData2) || TcnBoardIF.getInstance().isDigital(cData3)) {
                            // With data1 numeric and data2 not, board types 2564 and 2573 send
                            // reqActionDo(iGroup, data1, data2) only when data2 is exactly 8
                            // characters long. Other boards send reqLifterUp with just the group
                            // and data1.
                            if(TcnBoardIF.getInstance().isDigital(cData1) && !TcnBoardIF.getInstance().isDigital(cData2)) {
                                if( TcnShareUseData.getInstance().getYsBoardType() == 2564 ||
                                        TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                                    TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data2: " + cData2);

                                    if(cData2 != null && cData2.length() == 8) {
                                        TcnBoardIF.getInstance().reqActionDo(iGroup, Integer.parseInt(cData1), cData2);
                                    }
                                } else {
                                    TcnBoardIF.getInstance().reqLifterUp(iGroup, Integer.parseInt(cData1));
                                }
                            } else {
                                // data3 defaults to "0" when absent, so "2~{3}" becomes data1 2,
                                // data2 3, data3 0.
                                String cDataTemp = "0";

                                if(!TextUtils.isEmpty(cData3)) {
                                    cDataTemp = cData3;
                                }

                                // For 2564 and 2573, an 8-character data2 is sent as-is with group
                                // -1. A numeric data2 below 0x100 is converted by deciToHexData,
                                // and a one- or two-character result gets zeros appended on the
                                // right, so "1F" becomes "1F000000". Results of any other length
                                // send nothing.
                                if( TcnShareUseData.getInstance().getYsBoardType() == 2564   ||
                                        TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                                    TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action 1 data2.length(): " + cData2.length());

                                    if(cData2.length() == 8) {
                                        TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(cData1), cData2);
                                    } else if(TcnBoardIF.getInstance().isDigital(cData2) && Integer.parseInt(cData2) < 0x100) {
                                        // Pad the hex value to 8 characters
                                        String cActionData = TcnUtility.deciToHexData(Long.parseLong(cData2));
                                        TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData: " + cActionData);

                                        if(cActionData.length() == 1) {
                                            cActionData += "0000000";
                                            TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(cData1), cActionData);
                                        } else if(cActionData.length() == 2) {
                                            cActionData += "000000";
                                            TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(cData1), cActionData);
                                        }
                                    }
                                } else if( TcnShareUseData.getInstance().getYsBoardType() == 2304 ||
                                        TcnShareUseData.getInstance().getYsBoardType() == 2306 ||
                                        TcnShareUseData.getInstance().getYsBoardType() == 2320) {
                                    // These boards take data3 before data2
                                    TcnBoardIF.getInstance().reqLifterUp(iGroup, Integer.parseInt(cData1), Integer.parseInt(cDataTemp), Integer.parseInt(cData2));
                                    // The toast echoes the three values as sent, with data3
                                    // already defaulted to "0", so the operator can check the
                                    // order.
                                    TcnUtilityUI.getToast(getContext(), "data1=" + cData1 + ";data2=" + cData2 + ";data3=" + cDataTemp);
                                } else {
                                    // The remaining boards get data2 before data3; for example,
                                    // "2~{3,7}" sends reqLifterUp(iGroup, 2, 3, 7).
                                    TcnBoardIF.getInstance().reqLifterUp(iGroup, Integer.parseInt(cData1), Integer.parseInt(cData2), Integer.parseInt(cDataTemp));
                                }
                            }
                        }
                    } else {
                        // Generic path: the entry is "N~{a,b,c,d}", where N is the action type and
                        // up to four brace values follow. For example, "6~{1,#,3}" with input "9"
                        // sends reqActionDo(iGroup, 6, 1, 9, 3, -1).
                        String cData1 = null;
                        String cData2 = null;
                        String cData3 = null;
                        String cData4 = null;

                        int iActionType = getAnalysisDataType(cEditTextSecond);
                        cData1 = getAnalysisDataKuoHao(0, cEditTextSecond);
                        cData2 = getAnalysisDataKuoHao(1, cEditTextSecond);
                        cData3 = getAnalysisDataKuoHao(2, cEditTextSecond);
                        cData4 = getAnalysisDataKuoHao(3, cEditTextSecond);

                        TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + iActionType + " data1: " + cData1 + " data2: " + cData2 + " data3: " + cData3 + " data4: " + cData4 + " grpId: " + iGroup + " strParamSecond: " + cEditTextSecond);
                        // A missing or non-numeric type prefix stops here with a data-error toast.
                        if(iActionType < 0) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_coffee_data_error));
                        } else {
                            // No brace data, or a lone "0x", sends the type alone with null data.
                            if(TextUtils.isEmpty(cData1))  {
                                TcnBoardIF.getInstance().reqActionDo(iGroup, iActionType, null);
                            } else {
                                if(cData1.equals("#")) {
                                    cData1 = menu_ys_action.getButtonEditInputText();
                                    TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + iActionType + " data1: " + cData1);
                                }

                                // A "0x" prefix sends the rest of data1 as text and ignores data2
                                // to data4; for example, "7~{0x1A2B}" sends "1A2B".
                                if(cData1.startsWith(CHAR_HEX_0X)) {
                                    cData1 = cData1.substring(2);
                                    TcnBoardIF.getInstance().reqActionDo(iGroup, iActionType, cData1);
                                } else if(TextUtils.isEmpty(cData2)) {
                                    if(TcnUtility.isNumeric(cData1)) {
                                        TcnBoardIF.getInstance().reqActionDo(iGroup, iActionType, Integer.parseInt(cData1), -1, -1, -1);
                                    }
                                } else {
                                    if(cData2.equals("#")) {
                                        cData2 = menu_ys_action.getButtonEditInputText();
                                        TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + iActionType + " data2: " + cData2);
                                    }

                                    // The count of present values decides how many slots are
                                    // filled; each missing trailing value is sent as -1.
                                    if(TextUtils.isEmpty(cData3)) {
                                        if(TcnUtility.isNumeric(cData1) && TcnUtility.isNumeric(cData2)) {
                                            TcnBoardIF.getInstance().reqActionDo(iGroup, iActionType, Integer.parseInt(cData1), Integer.parseInt(cData2), -1, -1);
                                        }
                                    } else {
                                        if(cData3.equals("#")) {
                                            cData3 = menu_ys_action.getButtonEditInputText();
                                            TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + iActionType + " data3: " + cData3);
                                        }

                                        if(TextUtils.isEmpty(cData4)) {
                                            if(TcnUtility.isNumeric(cData3)) {

                                                // Logs the three parsed values under a separate tag,
                                                // outside the TcnBoardIF logger.
                                                Log.e("aaaaaaaaaa : ", "dataType = " + iActionType + "  data1 = " + Integer.parseInt(cData1) + "  data2 = " + Integer.parseInt(cData2) + "  data3 = " + Integer.parseInt(cData3));

                                                TcnBoardIF.getInstance().reqActionDo(iGroup, iActionType, Integer.parseInt(cData1), Integer.parseInt(cData2), Integer.parseInt(cData3), -1);
                                            }
                                        } else {
                                            // All four values are sent only when data4 passes
                                            // isNumeric; data1 to data3 are parsed without a
                                            // further check here.
                                            if(TcnUtility.isNumeric(cData4)) {
                                                TcnBoardIF.getInstance().reqActionDo(iGroup, iActionType, Integer.parseInt(cData1), Integer.parseInt(cData2), Integer.parseInt(cData3), Integer.parseInt(cData4));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if(3 == buttonType) {
                    // Group picker for the action row; its result is read back through
                    // getGroupListStand.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                } else if(4 == buttonType) {
                    // The floor list falls back to the TcnConstantLift copy when the resource list
                    // is not loaded.
                    if(LIFT_FLOOR_DATA_STAND != null && LIFT_FLOOR_DATA_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_STAND);
                    } else  {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", TcnConstantLift.LIFT_FLOOR_DATA_STAND);
                    }
                }
            } else if(R.id.menu_ys_query_param == view.getId()) {
                // Query-parameter row: the parameter number comes from before "~". When the input
                // field has text, it is added as a third argument to reqQueryParameters. The group
                // comes from getGroupListStand when isMutiGrpStand is true and is -1 otherwise.
                if (0 == buttonType) {
                    menu_ys_query_back_info.setText("");

                    if(UIComBack.getInstance().isMutiGrpStand()) {
                        String cEditTextFirst = menu_ys_query_param.getButtonEditText();
                        if(cEditTextFirst == null || cEditTextFirst.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String cEditTextSecond = menu_ys_query_param.getButtonEditTextSecond();
                        if(cEditTextSecond == null || cEditTextSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }

                        // The input is optional: empty text picks the two-argument query below.
                        String cEditText = menu_ys_query_param.getButtonEditInputText();

                        if(cEditTextSecond.contains(CHAR_BOL)) {
                            int iPosResult = cEditTextSecond.indexOf(CHAR_BOL);
                            cEditTextSecond = cEditTextSecond.substring(0, iPosResult).trim();
                        }

                        if(cEditText != null && cEditText.length() >= 1) {
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(cEditTextFirst), Integer.parseInt(cEditTextSecond), Integer.parseInt(cEditText));
                        } else {
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(cEditTextFirst), Integer.parseInt(cEditTextSecond));
                        }
                    } else {
                        String cEditTextSecond = menu_ys_query_param.getButtonEditTextSecond();
                        if(cEditTextSecond == null || cEditTextSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }

                        String cEditText = menu_ys_query_param.getButtonEditInputText();

                        if(cEditTextSecond.contains(CHAR_BOL)) {
                            int iPosResult = cEditTextSecond.indexOf(CHAR_BOL);
                            cEditTextSecond = cEditTextSecond.substring(0, iPosResult).trim();
                        }

                        if(cEditText != null && cEditText.length() >= 1) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(cEditTextSecond), Integer.parseInt(cEditText));
                        } else {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(cEditTextSecond));
                        }
                    }
                }
                else if(3 == buttonType)
                {
                    // Group picker for the query-parameter row.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
                else if(4 == buttonType)
                {
                    // A pick here also fills the set-parameter row's second field through the
                    // mirroring in showSelectDialog.
                    if(LIFT_QUERY_PARAM_STAND != null && LIFT_QUERY_PARAM_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND);
                    } else  {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                    }
                }
            } else if(R.id.menu_ys_set_param_select == view.getId()) {
                // Set-parameter row: it needs a parameter and a value, plus a group when
                // isMutiGrpStand is true. Nothing is sent from here; showSetConfirm asks first and
                // sends on confirm.
                if (0 == buttonType) {
                    menu_ys_set_param_info.setText("");
                    if(UIComBack.getInstance().isMutiGrpStand()) {
                        String cEditTextFirst = menu_ys_set_param_select.getButtonEditText();
                        if(cEditTextFirst == null || cEditTextFirst.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String cEditTextSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                        if(cEditTextSecond == null || cEditTextSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String cEditTextThird = menu_ys_set_param_select.getButtonEditInputText();
                        if(cEditTextThird == null || cEditTextThird.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        // Defaults to the whole entry text, which is used only when the entry has
                        // no "~".
                        String cParamData = cEditTextSecond;

                        if(cEditTextSecond.contains(CHAR_BOL)) {
                            int iPosResult = cEditTextSecond.indexOf(CHAR_BOL);
                            cParamData = cEditTextSecond.substring(0, iPosResult).trim();
                        }

                        // The resolved group is turned into decimal text so that showSetConfirm
                        // can test it with isDigital; for example, group 1 becomes "1".
                        showSetConfirm(CMD_SET_PARAMETERS, "" + UIComBack.getInstance().getGroupListStand(cEditTextFirst), cParamData, cEditTextThird);
                    } else {
                        String cEditTextSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                        if(cEditTextSecond == null || cEditTextSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }

                        String cEditTextThird = menu_ys_set_param_select.getButtonEditInputText();
                        if(cEditTextThird == null || cEditTextThird.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        String cParamData = cEditTextSecond;

                        if(cEditTextSecond.contains(CHAR_BOL)) {
                            int iPosResult = cEditTextSecond.indexOf(CHAR_BOL);
                            cParamData = cEditTextSecond.substring(0, iPosResult).trim();
                        }

                        // An empty grp string is passed here; in showSetConfirm, a grp that fails
                        // isDigital sends group -1.
                        showSetConfirm(CMD_SET_PARAMETERS, "", cParamData, cEditTextThird);
                    }
                }
                else if(3 == buttonType)
                {
                    // Group picker for the set-parameter row.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
                else if(4 == buttonType)
                {
                    // This row uses the same list as the query row, which keeps the mirrored
                    // entries in showSelectDialog valid for both rows.
                    if(LIFT_QUERY_PARAM_STAND != null && LIFT_QUERY_PARAM_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND);
                    } else  {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);
                    }
                }
            }
        }
    }
}
