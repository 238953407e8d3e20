/*
 * Builds a maintenance screen for a board driven through the TcnBoardIF singleton, with two plain
 * buttons and five ButtonEditNewSelectD composite controls. Each control carries a group field, a
 * parameter field and sometimes a value input, and its listener receives a click type: 0 validates
 * the fields and sends a request, 3 opens a group chooser, and 4 opens a parameter chooser. The
 * choosers write the picked label back into the control, and the send branch later parses it,
 * usually taking the text before "~" as the numeric code. Replies come back asynchronously as
 * events to VendListener, which writes text into the result views. That listener is registered in
 * onResume and removed in onPause, so only replies arriving while the fragment is resumed are
 * shown.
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
 * 设备维护 Fragment
 */
public class WorksMhjFragment extends StandBaseFragment implements View.OnClickListener{
    /**
     * Log tag passed to every TcnBoardIF logger call in this class, so the request and parse logs
     * of this screen can be filtered together.
     */
    private static final String TAG = "WorksMhjFragment";

    /**
     * Command code handed to showSetConfirm by the set-parameter branch. The confirm handler only
     * builds a request when cmdType equals this value; any other code just shows the wait dialog.
     */
    private static final int CMD_SET_PARAMETERS = 5;//设置参数

    /**
     * Plain buttons whose clicks go through this fragment's onClick. Each sends a request for
     * every group (-1), and the answer arrives later as an event.
     */
    private Button search_error_btn, clear_error_btn;
    private TextView works_title_text1, works_title_text2;
    /**
     * Static labels of the page. They are only looked up so init can change their text size when
     * the locale is not Chinese.
     */
    private TextView works_contens_text1, bchestnut_textview7, works_contens_text2, works_contens_text3, works_contens_text4;
    private TextView search_error_text, clear_error_text;
    /**
     * Result views that VendListener fills from event parameters. Each click handler clears its
     * own result view before sending, so text left from an earlier reply is not mistaken for the
     * new one.
     */
    private TextView serach_status_back_info,menu_ys_query_drive_back_info,menu_ys_action_info;
    private TextView menu_ys_query_back_info,menu_ys_set_param_info;
    /**
     * Composite controls. The code reads the group from getButtonEditText, the parameter label
     * from getButtonEditTextSecond and the free value from getButtonEditInputText. All five share
     * one ButtonEditClickListener, which tells them apart by view id.
     */
    private ButtonEditNewSelectD menu_ys_query_drive_slot_info, menu_ys_query_drive_info;
    private ButtonEditNewSelectD menu_ys_action, menu_ys_query_param, menu_ys_set_param_select;

    /**
     * Timed wait dialog. Every use is null-guarded, so each show and dismiss call below does
     * nothing while this is null. onDestroy calls deInit on it.
     */
    private OutDialog m_OutDialog = null;

    /**
     * Index last tapped in the single-choice dialog, shared between its item callback and its OK
     * callback. showSelectDialog resets it to 0 each time, so pressing OK without tapping any item
     * writes entry 0.
     */
    private int singleitem = 0;
    /**
     * Chooser lists built from string resources in onCreateView, because a Context is needed.
     * Their order is the order shown in the dialogs, and click handlers parse the chosen text, not
     * the index.
     */
    private String[] LIFT_QUERY_PARAM_MAIN_STAND = null;
    private String[] LIFT_FLOOR_DATA_MAIN_STAND = null;
    private String[] LIFT_QUERY_WORK_STATUS_STAND = null;

    /**
     * Text size applied to labels and control parts when the default language is not Chinese. The
     * two titles get 30 instead.
     */
    private int textSize = 20;

    /**
     * Created together with the fragment, so init can hand both listeners out before any click or
     * board event arrives.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();
    private VendListener m_vendListener = new VendListener();

    /**
     * Inflates the layout, binds the views through init, then loads the three chooser lists. The
     * lists are only read by later clicks, so building them after init is fine.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_works_mhj, container, false);
        init(view);

        // Ninety-eight parameter labels. clickType 4 on both the query-parameter control and the
        // set-parameter control offers this same list, which lets showSelectDialog mirror a choice
        // from one control into the other.
        LIFT_QUERY_PARAM_MAIN_STAND = new String[]{
                getContext().getString(R.string.background_MHJ_cx_param_1),
                getContext().getString(R.string.background_MHJ_cx_param_2),
                getContext().getString(R.string.background_MHJ_cx_param_3),
                getContext().getString(R.string.background_MHJ_cx_param_4),
                getContext().getString(R.string.background_MHJ_cx_param_5),
                getContext().getString(R.string.background_MHJ_cx_param_6),
                getContext().getString(R.string.background_MHJ_cx_param_7),
                getContext().getString(R.string.background_MHJ_cx_param_8),
                getContext().getString(R.string.background_MHJ_cx_param_9),
                getContext().getString(R.string.background_MHJ_cx_param_10),
                getContext().getString(R.string.background_MHJ_cx_param_11),
                getContext().getString(R.string.background_MHJ_cx_param_12),
                getContext().getString(R.string.background_MHJ_cx_param_13),
                getContext().getString(R.string.background_MHJ_cx_param_14),
                getContext().getString(R.string.background_MHJ_cx_param_15),
                getContext().getString(R.string.background_MHJ_cx_param_16),
                getContext().getString(R.string.background_MHJ_cx_param_17),
                getContext().getString(R.string.background_MHJ_cx_param_18),
                getContext().getString(R.string.background_MHJ_cx_param_19),
                getContext().getString(R.string.background_MHJ_cx_param_20),
                getContext().getString(R.string.background_MHJ_cx_param_21),
                getContext().getString(R.string.background_MHJ_cx_param_22),
                getContext().getString(R.string.background_MHJ_cx_param_23),
                getContext().getString(R.string.background_MHJ_cx_param_24),
                getContext().getString(R.string.background_MHJ_cx_param_25),
                getContext().getString(R.string.background_MHJ_cx_param_26),
                getContext().getString(R.string.background_MHJ_cx_param_27),
                getContext().getString(R.string.background_MHJ_cx_param_28),
                getContext().getString(R.string.background_MHJ_cx_param_29),
                getContext().getString(R.string.background_MHJ_cx_param_30),
                getContext().getString(R.string.background_MHJ_cx_param_31),
                getContext().getString(R.string.background_MHJ_cx_param_32),
                getContext().getString(R.string.background_MHJ_cx_param_33),
                getContext().getString(R.string.background_MHJ_cx_param_34),
                getContext().getString(R.string.background_MHJ_cx_param_35),
                getContext().getString(R.string.background_MHJ_cx_param_36),
                getContext().getString(R.string.background_MHJ_cx_param_37),
                getContext().getString(R.string.background_MHJ_cx_param_38),
                getContext().getString(R.string.background_MHJ_cx_param_39),
                getContext().getString(R.string.background_MHJ_cx_param_40),
                getContext().getString(R.string.background_MHJ_cx_param_41),
                getContext().getString(R.string.background_MHJ_cx_param_42),
                getContext().getString(R.string.background_MHJ_cx_param_43),
                getContext().getString(R.string.background_MHJ_cx_param_44),
                getContext().getString(R.string.background_MHJ_cx_param_45),
                getContext().getString(R.string.background_MHJ_cx_param_46),
                getContext().getString(R.string.background_MHJ_cx_param_47),
                getContext().getString(R.string.background_MHJ_cx_param_48),
                getContext().getString(R.string.background_MHJ_cx_param_49),
                getContext().getString(R.string.background_MHJ_cx_param_50),
                getContext().getString(R.string.background_MHJ_cx_param_51),
                getContext().getString(R.string.background_MHJ_cx_param_52),
                getContext().getString(R.string.background_MHJ_cx_param_53),
                getContext().getString(R.string.background_MHJ_cx_param_54),
                getContext().getString(R.string.background_MHJ_cx_param_55),
                getContext().getString(R.string.background_MHJ_cx_param_56),
                getContext().getString(R.string.background_MHJ_cx_param_57),
                getContext().getString(R.string.background_MHJ_cx_param_58),
                getContext().getString(R.string.background_MHJ_cx_param_59),
                getContext().getString(R.string.background_MHJ_cx_param_60),
                getContext().getString(R.string.background_MHJ_cx_param_61),
                getContext().getString(R.string.background_MHJ_cx_param_62),
                getContext().getString(R.string.background_MHJ_cx_param_63),
                getContext().getString(R.string.background_MHJ_cx_param_64),
                getContext().getString(R.string.background_MHJ_cx_param_65),
                getContext().getString(R.string.background_MHJ_cx_param_66),
                getContext().getString(R.string.background_MHJ_cx_param_67),
                getContext().getString(R.string.background_MHJ_cx_param_68),
                getContext().getString(R.string.background_MHJ_cx_param_69),
                getContext().getString(R.string.background_MHJ_cx_param_70),
                getContext().getString(R.string.background_MHJ_cx_param_71),
                getContext().getString(R.string.background_MHJ_cx_param_72),
                getContext().getString(R.string.background_MHJ_cx_param_73),
                getContext().getString(R.string.background_MHJ_cx_param_74),
                getContext().getString(R.string.background_MHJ_cx_param_75),
                getContext().getString(R.string.background_MHJ_cx_param_76),
                getContext().getString(R.string.background_MHJ_cx_param_77),
                getContext().getString(R.string.background_MHJ_cx_param_78),
                getContext().getString(R.string.background_MHJ_cx_param_79),
                getContext().getString(R.string.background_MHJ_cx_param_80),
                getContext().getString(R.string.background_MHJ_cx_param_81),
                getContext().getString(R.string.background_MHJ_cx_param_82),
                getContext().getString(R.string.background_MHJ_cx_param_83),
                getContext().getString(R.string.background_MHJ_cx_param_84),
                getContext().getString(R.string.background_MHJ_cx_param_85),
                getContext().getString(R.string.background_MHJ_cx_param_86),
                getContext().getString(R.string.background_MHJ_cx_param_87),
                getContext().getString(R.string.background_MHJ_cx_param_88),
                getContext().getString(R.string.background_MHJ_cx_param_89),
                getContext().getString(R.string.background_MHJ_cx_param_90),
                getContext().getString(R.string.background_MHJ_cx_param_91),
                getContext().getString(R.string.background_MHJ_cx_param_92),
                getContext().getString(R.string.background_MHJ_cx_param_93),
                getContext().getString(R.string.background_MHJ_cx_param_94),
                getContext().getString(R.string.background_MHJ_cx_param_95),
                getContext().getString(R.string.background_MHJ_cx_param_96),
                getContext().getString(R.string.background_MHJ_cx_param_97),
                getContext().getString(R.string.background_MHJ_cx_param_98),
        };

        // Action labels in dialog order. The resource numbered 80 is placed second, so picking
        // position 1 in the dialog yields that label. The action branch splits the chosen text at
        // "~" and reads the values in braces.
        LIFT_FLOOR_DATA_MAIN_STAND = new String[]{
                getContext().getString(R.string.background_MHJ_zx_param_1),
                getContext().getString(R.string.background_MHJ_zx_param_80),
                getContext().getString(R.string.background_MHJ_zx_param_2),
                getContext().getString(R.string.background_MHJ_zx_param_3),
                getContext().getString(R.string.background_MHJ_zx_param_4),
                getContext().getString(R.string.background_MHJ_zx_param_5),
                getContext().getString(R.string.background_MHJ_zx_param_6),
                getContext().getString(R.string.background_MHJ_zx_param_7),
                getContext().getString(R.string.background_MHJ_zx_param_8),
                getContext().getString(R.string.background_MHJ_zx_param_9),
                getContext().getString(R.string.background_MHJ_zx_param_10),
                getContext().getString(R.string.background_MHJ_zx_param_11),
                getContext().getString(R.string.background_MHJ_zx_param_12),
                getContext().getString(R.string.background_MHJ_zx_param_13),
                getContext().getString(R.string.background_MHJ_zx_param_14),
                getContext().getString(R.string.background_MHJ_zx_param_15),
                getContext().getString(R.string.background_MHJ_zx_param_16),
                getContext().getString(R.string.background_MHJ_zx_param_17),
                getContext().getString(R.string.background_MHJ_zx_param_18),
                getContext().getString(R.string.background_MHJ_zx_param_19),
                getContext().getString(R.string.background_MHJ_zx_param_20),
                getContext().getString(R.string.background_MHJ_zx_param_21),
                getContext().getString(R.string.background_MHJ_zx_param_22),
                getContext().getString(R.string.background_MHJ_zx_param_23),
                getContext().getString(R.string.background_MHJ_zx_param_24),
                getContext().getString(R.string.background_MHJ_zx_param_25),
                getContext().getString(R.string.background_MHJ_zx_param_26),
                getContext().getString(R.string.background_MHJ_zx_param_27),
                getContext().getString(R.string.background_MHJ_zx_param_28),
                getContext().getString(R.string.background_MHJ_zx_param_29),
                getContext().getString(R.string.background_MHJ_zx_param_30),
                getContext().getString(R.string.background_MHJ_zx_param_31),
                getContext().getString(R.string.background_MHJ_zx_param_32),
                getContext().getString(R.string.background_MHJ_zx_param_33),
                getContext().getString(R.string.background_MHJ_zx_param_34),
                getContext().getString(R.string.background_MHJ_zx_param_35),
                getContext().getString(R.string.background_MHJ_zx_param_36),
                getContext().getString(R.string.background_MHJ_zx_param_37),
                getContext().getString(R.string.background_MHJ_zx_param_38),
                getContext().getString(R.string.background_MHJ_zx_param_39),
                getContext().getString(R.string.background_MHJ_zx_param_40),
                getContext().getString(R.string.background_MHJ_zx_param_41),
                getContext().getString(R.string.background_MHJ_zx_param_42),
                getContext().getString(R.string.background_MHJ_zx_param_43),
                getContext().getString(R.string.background_MHJ_zx_param_44),
                getContext().getString(R.string.background_MHJ_zx_param_45),
                getContext().getString(R.string.background_MHJ_zx_param_46),
                getContext().getString(R.string.background_MHJ_zx_param_47),
                getContext().getString(R.string.background_MHJ_zx_param_48),
                getContext().getString(R.string.background_MHJ_zx_param_49),
                getContext().getString(R.string.background_MHJ_zx_param_50),
                getContext().getString(R.string.background_MHJ_zx_param_51),
                getContext().getString(R.string.background_MHJ_zx_param_52),
                getContext().getString(R.string.background_MHJ_zx_param_53),
                getContext().getString(R.string.background_MHJ_zx_param_54),
                getContext().getString(R.string.background_MHJ_zx_param_55),
                getContext().getString(R.string.background_MHJ_zx_param_56),
                getContext().getString(R.string.background_MHJ_zx_param_57),
                getContext().getString(R.string.background_MHJ_zx_param_58),
                getContext().getString(R.string.background_MHJ_zx_param_59),
                getContext().getString(R.string.background_MHJ_zx_param_60),
                getContext().getString(R.string.background_MHJ_zx_param_61),
                getContext().getString(R.string.background_MHJ_zx_param_62),
                getContext().getString(R.string.background_MHJ_zx_param_63),
                getContext().getString(R.string.background_MHJ_zx_param_64),
                getContext().getString(R.string.background_MHJ_zx_param_65),
                getContext().getString(R.string.background_MHJ_zx_param_66),
                getContext().getString(R.string.background_MHJ_zx_param_67),
                getContext().getString(R.string.background_MHJ_zx_param_68),
                getContext().getString(R.string.background_MHJ_zx_param_69),
                getContext().getString(R.string.background_MHJ_zx_param_70),
                getContext().getString(R.string.background_MHJ_zx_param_71),
                getContext().getString(R.string.background_MHJ_zx_param_72),
                getContext().getString(R.string.background_MHJ_zx_param_73),
                getContext().getString(R.string.background_MHJ_zx_param_74),
                getContext().getString(R.string.background_MHJ_zx_param_75),
                getContext().getString(R.string.background_MHJ_zx_param_76),
                getContext().getString(R.string.background_MHJ_zx_param_77),
                getContext().getString(R.string.background_MHJ_zx_param_78),
                getContext().getString(R.string.background_MHJ_zx_param_79),
        };

        // Work-status labels: one SX entry followed by three CCH entries. The click handler uses
        // TcnConstantLift's list only when this array is null or empty.
        LIFT_QUERY_WORK_STATUS_STAND = new String[]{
                getContext().getString(R.string.background_SX_bb_param_1),

                getContext().getString(R.string.background_CCH_bb_param_1),
                getContext().getString(R.string.background_CCH_bb_param_2),
                getContext().getString(R.string.background_CCH_bb_param_3),
        };

        return view;
    }

    @Override
    public void onResume() {
        // The base class runs its own resume work before this fragment subscribes to board events.
        super.onResume();

        // 注册监听事件
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 注销监听事件
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Releases the controls and the dialog when the fragment is destroyed. onPause has already
     * unregistered the vend listener by then in the normal lifecycle order, so clearing
     * m_vendListener here only drops the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logged through the board's own logger, so lifecycle entries land in the same log as the
        // requests.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");

        // removeButtonListener detaches the shared click listener, which is an inner class holding
        // this fragment. Nulling the field also makes the later null checks skip the control.
        if (menu_ys_query_drive_slot_info != null) {
            menu_ys_query_drive_slot_info.removeButtonListener();
            menu_ys_query_drive_slot_info = null;
        }

        if (menu_ys_query_drive_info != null) {
            menu_ys_query_drive_info.removeButtonListener();
            menu_ys_query_drive_info = null;
        }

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
            // deInit lets the dialog release what it holds before the reference is dropped.
            m_OutDialog.deInit();
            m_OutDialog = null;
        }
        // Dropped after the onPause unregister, so the board is not left holding a listener
        // instance that is now cleared.
        m_vendListener = null;
    }

    /**
     * 初始化控件
     */
    private void init(View view) {
        // The plain views are cast without null checks, while each composite control below is
        // null-checked before it is set up.
        search_error_btn = (Button) view.findViewById(R.id.search_error_btn);
        clear_error_btn = (Button) view.findViewById(R.id.clear_error_btn);

        works_title_text1 = (TextView) view.findViewById(R.id.works_title_text1);
        works_title_text2 = (TextView) view.findViewById(R.id.works_title_text2);

        works_contens_text1 = (TextView) view.findViewById(R.id.works_contens_text1);
        bchestnut_textview7 = (TextView) view.findViewById(R.id.bchestnut_textview7);
        works_contens_text2 = (TextView) view.findViewById(R.id.works_contens_text2);
        works_contens_text3 = (TextView) view.findViewById(R.id.works_contens_text3);
        works_contens_text4 = (TextView) view.findViewById(R.id.works_contens_text4);

        search_error_text = (TextView) view.findViewById(R.id.search_error_text);
        clear_error_text = (TextView) view.findViewById(R.id.clear_error_text);

        serach_status_back_info = (TextView) view.findViewById(R.id.serach_status_back_info);
        menu_ys_query_drive_back_info = (TextView) view.findViewById(R.id.menu_ys_query_drive_back_info);
        menu_ys_action_info = (TextView) view.findViewById(R.id.menu_ys_action_info);

        menu_ys_query_back_info = (TextView) view.findViewById(R.id.menu_ys_query_back_info);
        menu_ys_set_param_info = (TextView) view.findViewById(R.id.menu_ys_set_param_info);

        // Both plain buttons share onClick, which tells them apart by view id.
        search_error_btn.setOnClickListener(this);
        clear_error_btn.setOnClickListener(this);

        // The button type is picked from a pair of codes depending on isMutiGrpStand. The
        // multi-group code matches the click handler, which reads and requires a group name only
        // in that mode. The same choice is made for every control below.
        menu_ys_query_drive_slot_info = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_drive_slot_info);
        if (menu_ys_query_drive_slot_info != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_slot_info.setButtonType(6);
            } else {
                menu_ys_query_drive_slot_info.setButtonType(5);
            }

            // This control and the machine-info control pass a resource id to setButtonQueryText,
            // while the other three pass a resolved string.
            menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");

            menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
        }

        // Machine-info control. Its send branch needs only a group, and only in multi-group mode.
        menu_ys_query_drive_info = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_drive_info);
        if (menu_ys_query_drive_info != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_info.setButtonType(4);
            } else {
                menu_ys_query_drive_info.setButtonType(2);
            }

            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");

            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }

        // Action control. Its second field takes a label from the action list, and its input can
        // fill a "#" placeholder in that label.
        menu_ys_action = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_action);
        if (menu_ys_action != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_action.setButtonType(9);
            } else {
                menu_ys_action.setButtonType(8);
            }

            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff");

            // Numeric-only input applies unless the board type is 2564. On that type the input
            // stays free text, because the action branch can take an 8-character value from the
            // input in place of "#" and send it unchanged.
            if (TcnShareUseData.getInstance().getYsBoardType() != 2564) {
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }

            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        // Query-parameter control. It shares its parameter list with the set-parameter control.
        menu_ys_query_param = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_query_param);
        if (menu_ys_query_param != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_param.setButtonType(9);
            } else {
                menu_ys_query_param.setButtonType(8);
            }

            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");

            // Digits only, because the query branch passes a non-empty input through
            // Integer.parseInt.
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);

            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        // Set-parameter control. Its send path goes through a confirmation dialog before anything
        // is sent.
        menu_ys_set_param_select = (ButtonEditNewSelectD) view.findViewById(R.id.menu_ys_set_param_select);
        if (menu_ys_set_param_select != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_set_param_select.setButtonType(9);
            } else {
                menu_ys_set_param_select.setButtonType(8);
            }

            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");

            // A sign is allowed, so a negative value can reach reqSetParameters, which receives
            // the value as a string after an isNumeric check.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Applies only outside Chinese. In Chinese, the sizes from the layout are kept.
        if (!Locale.getDefault().getLanguage().equals("zh")){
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

            // Every visible part of each composite control gets the same size, so the name, the
            // edits, the input and the button stay consistent.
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

    /**
     * UI界面点击事件
     */
    @Override
    public void onClick(View view) {
        // Both requests use group -1, the same value the single-group branches use. Results come
        // back as the status and clear-error events handled in VendListener.
        if (view.getId() == R.id.search_error_btn) {   //查询状态
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (view.getId() == R.id.clear_error_btn) { //清除故障
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }

    }

    /**
     * 启动指定时间后消失的Dialog对话框
     */
    private void setDialogShow() {
        // Shows the wait dialog with a 3-unit display time and the wait title. VendListener calls
        // this when the action event reports param1 0, and does nothing if the dialog was never
        // created.
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * 显示选择对话框
     *
     * @param resId   ：传递标识
     * @param title   : 对话框标题
     * @param content ：设置对话框内容
     * @param values  ：当前选中的内容
     * @param values_ ：可选内容
     */
    private void showSelectDialog(final int resId, final String title, final TextView content, final String values, final String[] values_) {
        // A null list returns before any dialog is built, so callers get no chooser instead of an
        // empty one.
        if (values_ == null) {
            return;
        }
        // -1 tells setSingleChoiceItems to preselect nothing. Every caller here passes "" as
        // values, so the search loop is skipped and no entry starts checked.
        int SelectId = -1;
        if (values != null && values.length() > 0) {
            for (int i = 0; i < values_.length; i++) {
                // Matching uses exact string equality. When labels are duplicated, the first equal
                // entry wins.
                if (values_[i].equals(values)) {
                    SelectId = i;
                    break;
                }
            }
        }
        // Reset per dialog, so an index left over from an earlier dialog with a longer list cannot
        // overrun this one.
        singleitem = 0;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        builder1.setTitle(title);
        // Tapping an item only records its index. The target field changes only on the positive
        // button, so cancelling leaves the field as it was.
        builder1.setSingleChoiceItems(values_, SelectId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });

        builder1.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the chosen label. When the target is the parameter field of the query or
                // set control, the same label is copied into the other control. For example,
                // picking entry 5 in either control fills both second fields with
                // LIFT_QUERY_PARAM_MAIN_STAND[5], so a queried parameter is ready to be set.
                content.setText(values_[singleitem]);
                if (content==menu_ys_query_param.getButtonEditSecond()){
                    menu_ys_set_param_select.getButtonEditSecond().setText(values_[singleitem]);
                }else if (content==menu_ys_set_param_select.getButtonEditSecond()){
                    menu_ys_query_param.getButtonEditSecond().setText(values_[singleitem]);
                }
            }
        });
        // Cancel needs no body; the builder dismisses the dialog and the field stays unchanged.
        builder1.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder1.show();
    }

    /**
     * 指令发送前的二次确认弹出框
     *
     * @param cmdType comType
     * @param grp     grp
     * @param data1   data1
     * @param data2   data2
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {

        //确认框
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        // Asks for confirmation, and the request is sent only from the positive button. grp, data1
        // and data2 are captured as final strings from the moment of the click.
        builder1.setTitle(getString(R.string.background_drive_modify_ask));
        builder1.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // When isDigital accepts grp and data2 is numeric, the request goes to that group.
                // Otherwise, if data2 is numeric, it goes to group -1, and a non-numeric value
                // sends nothing. Example: grp "2", data1 "12", data2 "40" gives
                // reqSetParameters(2, 12, "40").
                if (CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        // data1 is not validated here. It is the text before "~" of the chosen
                        // label, and a non-numeric prefix makes Integer.parseInt throw
                        // NumberFormatException.
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(data1), data2);
                    } else {
                        if (TcnBoardIF.getInstance().isNumeric(data2)) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                            TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                        }
                    }
                }

                // The wait dialog is shown for 5 units after confirmation, whether or not a
                // request went out.
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }
            }
        });
        // Cancel sends nothing, and the fields keep the entered values for another try.
        builder1.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder1.show();
    }

    /**
     * 按键监听
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
        /**
         * Shared handler for the five composite controls. clickType 0 validates and sends, 3 fills
         * the group field from the group list, and 4 fills the parameter field from this
         * fragment's option list.
         */
        @Override
        public void onClick(View view, int clickType) {
            // A null source view is ignored, because the dispatch below needs its id.
            if (view == null) {
                return;
            }
            // isFastClick drops repeated taps, so one press cannot queue duplicate board requests.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            int m_nId = view.getId();
            // Work-status query: it needs a parameter label and, in multi-group mode, a group.
            // Results arrive as the work-status event.
            if (R.id.menu_ys_query_drive_slot_info == m_nId) {//查询驱动板状态表 查询功能
                if (clickType == 0) {
                    // Clearing first means any text seen later comes from the reply to this
                    // request.
                    serach_status_back_info.setText("");
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        // The group field holds a display name picked from getGroupListStandShow.
                        // This branch turns it into an id with getGroupStandId, while the other
                        // branches use getGroupListStand.
                        String strGroup = menu_ys_query_drive_slot_info.getButtonEditText();
                        if (strGroup == null || strGroup.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                        if (strParamSecond == null || strParamSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }

                        // Only the code before "~" is sent. For example, a label "3 ~ ..." becomes
                        // "3", and a label without "~" is used whole.
                        if (strParamSecond.contains("~")) {
                            strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "1 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
                        // Text that isDigital rejects sends nothing and shows no message, while
                        // the result view stays cleared.
                        if (TcnUtility.isDigital(strParamSecond)) {
                            TcnBoardIF.getInstance().reqQueryWorkStatus(UIComBack.getInstance().getGroupStandId(strGroup), Integer.parseInt(strParamSecond));
                        }
                    } else {
                        String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                        if (strParamSecond == null || strParamSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));
                            return;
                        }
                        if (strParamSecond.contains("~")) {
                            strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "2 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
                        if (TcnUtility.isDigital(strParamSecond)) {
                            // Single-group mode sends group 0 here, whereas the other single-group
                            // requests in this class send -1.
                            TcnBoardIF.getInstance().reqQueryWorkStatus(0, Integer.parseInt(strParamSecond));
                        }
                    }
                } else if (3 == clickType) {
                    // Fills the group field. The listed names are the ones later passed to the
                    // group lookup.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_query_drive_slot_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == clickType) {
                    // Work-status parameter chooser. It uses the resource list, or
                    // TcnConstantLift's list when that one is null or empty.
                    if (LIFT_QUERY_WORK_STATUS_STAND != null && LIFT_QUERY_WORK_STATUS_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_drive_slot_info.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_drive_slot_info.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND);
                    }
                }
            } else if (R.id.menu_ys_query_drive_info == m_nId) {//查询机器信息
                // Machine-info query: it needs only a group name, and only in multi-group mode.
                // The reply is the model/version event.
                if (clickType == 0) {
                    menu_ys_query_drive_back_info.setText("");
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String strGroup = menu_ys_query_drive_info.getButtonEditText();
                        if (strGroup == null || strGroup.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        // getGroupListStand maps the chosen display name to the group id sent to
                        // the board.
                        TcnBoardIF.getInstance().reqQueryMachineInfo(UIComBack.getInstance().getGroupListStand(strGroup));
                    } else {
                        TcnBoardIF.getInstance().reqQueryMachineInfo(-1);
                    }
                } else if (3 == clickType) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_query_drive_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                }
            } else if (R.id.menu_ys_action == m_nId) {//电机开始 查询层电机状态
                // Action command: the second field must hold an action label, which is parsed into
                // up to three values. data1 comes before "~", and data2 and data3 come from braces
                // after it.
                if (clickType == 0) {
                    menu_ys_action_info.setText("");
                    // -1 stays the group in single-group mode, and several paths below send -1
                    // even in multi-group mode.
                    int grpId = -1;
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String strGroup = menu_ys_action.getButtonEditText();
                        if (strGroup == null || strGroup.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }
                        grpId = UIComBack.getInstance().getGroupListStand(strGroup);
                    }

                    String strParamSecond = menu_ys_action.getButtonEditTextSecond();
                    if (strParamSecond == null || strParamSecond.length() < 1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
                        return;
                    }
                    // Parsing example: label "5 ~ up {1,#}" with input "30" gives data1 "5", data2
                    // "1" and data3 "30". Without "~", all three stay null and nothing is parsed.
                    String data1 = null, data2 = null, data3 = null;
                    if (strParamSecond.contains("~")) {
                        int nIndex = strParamSecond.indexOf("~");
                        data1 = strParamSecond.substring(0, nIndex).trim();
                        strParamSecond = strParamSecond.substring(nIndex + 1);
                        // 花括号内为 data2[,data3]
                        int nStartPos = strParamSecond.indexOf("{");
                        // Missing braces, or a "}" before the "{", leave data2 and data3 null, so
                        // only data1 can pass the digit checks.
                        if (nStartPos >= 0) {
                            int nEndPos = strParamSecond.indexOf("}");
                            if (nEndPos > nStartPos) {
                                String strtempC1 = strParamSecond.substring(nStartPos + 1, nEndPos);
                                if (!strtempC1.contains(",")) {
                                    data2 = strtempC1.trim();
                                } else {
                                    // Only the first two comma parts are used. Anything after the
                                    // second comma is ignored.
                                    String[] tmpSN = strtempC1.split(",");
                                    if (tmpSN != null && tmpSN.length > 0) {
                                        for (int snIndex = 0; snIndex < tmpSN.length; snIndex++) {
                                            if (snIndex == 0) {
                                                data2 = tmpSN[0].trim();
                                            } else if (1 == snIndex) {
                                                data3 = tmpSN[1].trim();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // "#" 表示取输入框的值
                        if (data2 != null && data2.equals("#")) {
                            data2 = menu_ys_action.getButtonEditInputText();
                        } else if (data3 != null && data3.equals("#")) {
                            data3 = menu_ys_action.getButtonEditInputText();
                        }
                    }
                    TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " strParamSecond: " + strParamSecond + " grpId: " + grpId);
                    // Nothing is sent unless at least one value is digits. When data1 is digits
                    // and data2 is not, the single-value path is taken; otherwise data1, data2 and
                    // data3 are all used.
                    if ((TcnBoardIF.getInstance().isDigital(data1) || TcnBoardIF.getInstance().isDigital(data2) || TcnBoardIF.getInstance().isDigital(data3))) {
                        if (TcnBoardIF.getInstance().isDigital(data1) && !TcnBoardIF.getInstance().isDigital(data2)) {
                            // Board types 2564, 2571 and 2573 take an action request with an
                            // 8-character data2. The others take reqLifterUp with only the value
                            // before "~".
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2564
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2571
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                                TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data2.length(): " + (data2 == null ? null : data2.length()));
                                // Any other length, or no data2 at all, sends nothing on these
                                // board types.
                                if (data2 != null && data2.length() == 8) {
                                    TcnBoardIF.getInstance().reqActionDo(grpId, Integer.parseInt(data1), data2);
                                }
                            } else {
                                TcnBoardIF.getInstance().reqLifterUp(grpId, Integer.parseInt(data1));
                            }
                        } else {
                            // An empty or missing third value becomes "0", so the four-argument
                            // reqLifterUp below always receives a number for it.
                            if (TextUtils.isEmpty(data3)) {//未填写时默认为0
                                data3 = "0";
                            }
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2564
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2571
                                    || TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                                TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action 1 data2.length(): " + data2.length());
                                // An 8-character data2 is sent as is. Otherwise a digit-only data2
                                // below 256 is converted with deciToHexData and padded to 8
                                // characters. A one-character result gets seven "0"s appended, a
                                // two-character result gets six, and any other length sends
                                // nothing. These requests use group -1 whatever grpId holds.
                                if (data2.length() == 8) {
                                    TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(data1), data2);
                                }else if (TcnBoardIF.getInstance().isDigital(data2)){
                                    // A numeric data2 of 256 or more sends nothing, because only
                                    // the branch below 256 builds a request.
                                    if (Integer.parseInt(data2) < 256) {
                                        String hexData = TcnUtility.deciToHexData(Long.parseLong(data2));
                                        TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData: " + hexData);
                                        if (hexData.length() == 1) {//补齐为8位
                                            hexData = hexData + "0000000";
                                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData1111: " + hexData);
                                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action Data1111: " + data1);
                                            TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(data1), hexData);
                                        }else if (hexData.length() == 2) {//补齐为8位
                                            hexData = hexData + "000000";
                                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData22222: " + hexData);
                                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action Data1111: " + data1);
                                            TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(data1), hexData);

                                        }
                                    }
                                }

                            } else {
                                // For machine type "0001", data3 goes before data2 in reqLifterUp,
                                // and a toast shows the three parsed values.
                                if (TcnShareUseData.getInstance().getMachineType().equals("0001")){
                                    TcnBoardIF.getInstance().reqLifterUp(grpId, Integer.parseInt(data1), Integer.parseInt(data3), Integer.parseInt(data2));
                                    TcnUtilityUI.getToast(getContext(), "data1="+data1+";data2="+data2+";data3="+data3);
                                } else {
                                    // Other machine types send the values in parse order: group,
                                    // data1, data2, data3.
                                    TcnBoardIF.getInstance().reqLifterUp(grpId, Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3));
                                }
                            }
                        }
                    }
                } else if (3 == clickType) {
                    // Group chooser for the action control. It writes into the first field, which
                    // the send branch reads only in multi-group mode.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == clickType) {
                    // Action chooser. Its labels carry the "~" and brace syntax parsed above.
                    if (LIFT_FLOOR_DATA_MAIN_STAND != null && LIFT_FLOOR_DATA_MAIN_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
                                menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no),
                                menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_MAIN_STAND);
                    }
                }
            } else if (R.id.menu_ys_query_param == m_nId) {//查询参数
                // Parameter query: the parameter code comes from the label prefix, and the input
                // value is optional. With an input, the three-argument request is sent; without
                // one, the two-argument form is sent.
                if (clickType == 0) {
                    menu_ys_query_back_info.setText("");
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String strGroup = menu_ys_query_param.getButtonEditText();
                        if (strGroup == null || strGroup.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
                        if (strParamSecond == null || strParamSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }
                        // The input is read before the label prefix is cut. Only the label is
                        // split at "~".
                        String strParamInput = menu_ys_query_param.getButtonEditInputText();

                        if (strParamSecond.contains("~")) {
                            strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                        }
                        if (strParamInput != null && strParamInput.length() >= 1) {
                            // Integer.parseInt is applied to both the prefix and the input. The
                            // input's number-only type keeps the input parsable, but the prefix
                            // depends on the chosen label.
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strGroup), Integer.parseInt(strParamSecond), Integer.parseInt(strParamInput));
                        } else {
                            TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(strGroup), Integer.parseInt(strParamSecond));
                        }
                    } else {
                        String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
                        if (strParamSecond == null || strParamSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }
                        String strParamInput = menu_ys_query_param.getButtonEditInputText();

                        if (strParamSecond.contains("~")) {
                            strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                        }
                        if (strParamInput != null && strParamInput.length() >= 1) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond), Integer.parseInt(strParamInput));
                        } else {
                            // Single-group mode queries group -1.
                            TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond));
                        }
                    }
                } else if (3 == clickType) {
                    // Group chooser for the query control.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == clickType) {
                    // Parameter chooser. A choice made here also fills the set control's parameter
                    // field, through showSelectDialog.
                    if (LIFT_QUERY_PARAM_MAIN_STAND != null && LIFT_QUERY_PARAM_MAIN_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }
                }
            } else if (R.id.menu_ys_set_param_select == m_nId) {//设置参数
                // Set parameter: it needs a parameter label and a non-empty value, plus a group in
                // multi-group mode, and then asks for confirmation instead of sending directly.
                if (clickType == 0) {
                    menu_ys_set_param_info.setText("");
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String strGroup = menu_ys_set_param_select.getButtonEditText();
                        if (strGroup == null || strGroup.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));
                            return;
                        }

                        String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                        if (strParamSecond == null || strParamSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }
                        String strParamInput = menu_ys_set_param_select.getButtonEditInputText();
                        // An empty value stops with a message, because the confirm step sends the
                        // value as text.
                        if (strParamInput == null || strParamInput.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        // Without "~", the whole label becomes data1, which showSetConfirm then
                        // passes to Integer.parseInt.
                        String data1 = strParamSecond;
                        if (strParamSecond.contains("~")) {
                            data1 = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                        }
                        // The group id is turned back into a string so showSetConfirm can check it
                        // with isDigital and convert it with Integer.valueOf.
                        showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListStand(strGroup)), data1, strParamInput);
                    } else {
                        String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                        if (strParamSecond == null || strParamSecond.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                            return;
                        }
                        String strParamInput = menu_ys_set_param_select.getButtonEditInputText();
                        if (strParamInput == null || strParamInput.length() < 1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));
                            return;
                        }

                        String data1 = strParamSecond;
                        if (strParamSecond.contains("~")) {
                            data1 = strParamSecond.substring(0, strParamSecond.indexOf("~")).trim();
                        }
                        // No group is given in single-group mode. showSetConfirm sends group -1
                        // whenever isDigital rejects grp and the value is numeric.
                        showSetConfirm(CMD_SET_PARAMETERS, "", data1, strParamInput);
                    }
                } else if (3 == clickType) {
                    // Group chooser for the set control.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno),
                            menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());
                } else if (4 == clickType) {
                    // The same parameter list as the query control, with the choice mirrored back
                    // into it.
                    if (LIFT_QUERY_PARAM_MAIN_STAND != null && LIFT_QUERY_PARAM_MAIN_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters),
                                menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_MAIN_STAND);
                    }
                }
            }
        }
    }

    /***
     * 驱动板事件监听
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        /**
         * Receives every board event while the fragment is resumed. It matches the event id and
         * writes the reply into the result view of the request that produced it.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged as an error and skipped, because every case below reads its
            // fields.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Event ids not listed here fall through the switch and change nothing.
            switch (cEventInfo.m_iEventID) {
                // Status reply. For param1 1, outside Chinese the error-codes label plus param2 is
                // shown, and in Chinese the text in param4. For 2 and 3, a busy or dispensing
                // notice is shown. For -10, the wait dialog closes and a toast asks to check the
                // serial port.
                case 380://查询状态
                    if (1 == cEventInfo.m_lParam1) {
                        if (!Locale.getDefault().getLanguage().equals("zh")){
                            search_error_text.setText(getString(R.string.error_codes) + cEventInfo.m_lParam2);
                        }else {
                            search_error_text.setText(cEventInfo.m_lParam4);
                        }
                    } else if (2 == cEventInfo.m_lParam1) { //系统忙
                        search_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) { //正在出货
                        search_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) { //串口异常
                        if (m_OutDialog != null)
                            m_OutDialog.dismiss();
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                // Work-status reply: param4 is shown as is, with no check of param1.
                case 1372://查询工作状态
                    serach_status_back_info.setText(cEventInfo.m_lParam4);
                    break;
                // Clear-error reply. It follows the status reply's codes, except that param1 1
                // shows param4 in every locale and -10 only toasts.
                case 388://清除故障
                    if (1 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(cEventInfo.m_lParam4);

                    } else if (2 == cEventInfo.m_lParam1) { //系统忙
                        clear_error_text.setText(R.string.background_notify_sys_busy);

                    } else if (3 == cEventInfo.m_lParam1) { //正在出货
                        clear_error_text.setText(R.string.background_notify_receive_goods);

                    } else if (-10 == cEventInfo.m_lParam1) { //串口异常
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                // Action reply. param1 0 opens the 3-unit wait dialog and shows the interim text.
                // 1 closes the dialog and shows the final text. -10 closes it and toasts the
                // serial-port message.
                case 382: { //查询升降电机
                    if (cEventInfo.m_lParam1 == 0) {
                        setDialogShow();
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null)
                            m_OutDialog.dismiss();
                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) { //串口异常
                        if (m_OutDialog != null)
                            m_OutDialog.dismiss();
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
                // Model/version reply: the machine-type label, param1, the driver-version label
                // and param4 joined into one line.
                case 1370: { //查询机型版本
                    String DirverVersion = getString(R.string.background_machine_type) +
                            cEventInfo.m_lParam1 +
                            getString(R.string.driver_version) +
                            cEventInfo.m_lParam4;

                    menu_ys_query_drive_back_info.setText(DirverVersion);
                }
                break;
                // Set-parameter reply. -10 closes the wait dialog and toasts. Any other param1
                // shows param4 in the set result view.
                case 394: { //设置参数
                    if (-10 == cEventInfo.m_lParam1) //串口异常
                    {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    } else menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                }
                break;
                // Query-parameter reply: param2 is shown unless param1 is 129. This case also
                // checks the result view for null.
                case 399: { //查询参数
                    if (cEventInfo.m_lParam1 != 129 && menu_ys_query_back_info != null) {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                }
                break;
                // This second id is handled the same way as 399 and writes into the same query
                // result view, but without the null check.
                case 389: { //查询参数
                    if (cEventInfo.m_lParam1 != 129) {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                }
                break;
            }
        }
    }
}
