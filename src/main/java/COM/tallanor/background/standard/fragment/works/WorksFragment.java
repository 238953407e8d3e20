/*
 * Drives a maintenance screen for a vending controller board with a lift: it queries slot and work
 * status, board type and driver version, reads and writes lift parameters, and sends lift actions.
 * Five ButtonEditNewSelectD rows report clicks to one ButtonEditClickListener with a kind code: 3
 * opens a cabinet picker, 4 opens an option picker, and 0 parses the picked text into integers or
 * a hex string and calls a TcnBoardIF request. Replies arrive later as VendEventInfo events in
 * m_vendListener, which writes them into the matching result TextViews. The listener is registered
 * in onResume and unregistered in onPause, so results reach the screen only while it is resumed.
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
 * function：作业管理
 */
public class WorksFragment extends StandBaseFragment implements View.OnClickListener {

    /**
     * Separators the option parsers look for in a picked entry. The digits before "~" are the
     * command or parameter code, "{" and "}" enclose the values, "," splits several values, and a
     * "0x" prefix marks a value that is passed on as a hex string rather than parsed as an
     * integer.
     */
    public static final String CHAR_HEX_0X = "0x";
    public static final String CHAR_BOL = "~";
    public static final String CHAR_KUOHAO_LEFT = "{";
    public static final String CHAR_KUOHAO_RIGHT = "}";
    public static final String CHAR_DOUHAO = ",";
    private static final String TAG = "WorksFragment";
    /**
     * Wait dialog shown while a board command is pending. Every use checks it for null first, and
     * onDestroy releases it with deInit before dropping the reference.
     */
    private OutDialog m_OutDialog = null;
    /**
     * Index of the last entry tapped in the single-choice dialog. showSelectDialog resets it to 0
     * before each dialog and the positive button reads it, so confirming without tapping any entry
     * writes the first entry of the list.
     */
    private int singleitem = 0;
    /**
     * The only cmdType that showSetConfirm acts on, and both of its callers pass it; with any
     * other value the confirm button sends nothing but still shows the wait dialog.
     */
    private static final int CMD_SET_PARAMETERS = 5;

    /**
     * Option lists for the parameter pickers, the action picker and the status picker, loaded from
     * string resources in onCreateView. If one is null or empty the pickers fall back to the
     * same-named arrays in TcnConstantLift. A picked entry is handled as text, so its leading code
     * and its braces decide what is sent, not its position in the list.
     */
    private String[] LIFT_QUERY_PARAM_STAND = null;
    private String[] LIFT_FLOOR_DATA_STAND = null;
    private String[] LIFT_QUERY_WORK_STATUS_STAND = null;

    //DCBA-D测试控件
    private TextView works_title_text1;
    /**
     * These seven fields, like works_title_text1, are only looked up in init and, outside Chinese
     * locales, resized; no code in this class writes their text.
     */
    private TextView works_contens_text1;
    private TextView works_contens_text2;
    private TextView works_contens_text3;
    private TextView works_contens_text4;
    private TextView works_contens_text5;
    private TextView works_contens_text6;
    private TextView works_contens_text7;
    //驱动板版本、板型信息
    private TextView menu_ys_query_drive_back_info;
    //查询驱动状态
    private TextView serach_status_back_info;
    //查询驱动参数
    private TextView menu_ys_query_back_info;
    //电梯参数置
    private TextView menu_ys_set_param_info;
    //电梯控制信息返回
    private TextView menu_ys_action_info;

    /**
     * Five composite rows, each with a cabinet edit, a second option edit, a free input edit and
     * an action button. Clicks reach m_ButtonEditClickListener with the view and a kind code, and
     * onDestroy removes their listeners and nulls these fields.
     */
    private ButtonEditNewSelectD menu_ys_query_drive_slot_info;
    private ButtonEditNewSelectD menu_ys_query_drive_info;
    private ButtonEditNewSelectD menu_ys_action;
    private ButtonEditNewSelectD menu_ys_query_param;
    private ButtonEditNewSelectD menu_ys_set_param_select;
    //电梯运行时间
    private EditText ys_time_edit;
    /**
     * Each edit and button pair sends its number to the board in one step when the button is
     * pressed, with no confirm dialog; the handlers are attached in init.
     */
    private Button ys_time_set_btn;
    private EditText hs_time_edit;
    private Button hs_time_set_btn;

    /**
     * Text size in sp applied to most widgets when the device language is not Chinese; the title
     * is set to 30 instead.
     */
    private int textSize = 20;
    /**
     * One instance serves all five rows and tells them apart only by view id, so each row's layout
     * id must match one of the branches in its onClick or its clicks are ignored.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, wires the widgets in init, then builds the
        // three option lists. The board type that picks between the standard lists and the 2573
        // lists is read only here, so a change of board type shows up only when the view is
        // recreated.
        View view = inflater.inflate(R.layout.fragment_works, container, false);
        // 控件初始化
        init(view);
        //设置显示内容
        LIFT_QUERY_PARAM_STAND = new String[]{
                getContext().getResources().getString(R.string.background_SX_cx_param_1),
                getContext().getResources().getString(R.string.background_SX_cx_param_2),
                getContext().getResources().getString(R.string.background_SX_cx_param_3),
                getContext().getResources().getString(R.string.background_SX_cx_param_4),
                getContext().getResources().getString(R.string.background_SX_cx_param_5),
                getContext().getResources().getString(R.string.background_SX_cx_param_6),
                getContext().getResources().getString(R.string.background_SX_cx_param_7),
                getContext().getResources().getString(R.string.background_SX_cx_param_8),
                getContext().getResources().getString(R.string.background_SX_cx_param_9),
                getContext().getResources().getString(R.string.background_SX_cx_param_10),
                getContext().getResources().getString(R.string.background_SX_cx_param_11),
                getContext().getResources().getString(R.string.background_SX_cx_param_12),
                getContext().getResources().getString(R.string.background_SX_cx_param_13),
                getContext().getResources().getString(R.string.background_SX_cx_param_14),
                getContext().getResources().getString(R.string.background_SX_cx_param_15),
                getContext().getResources().getString(R.string.background_SX_cx_param_16),
                getContext().getResources().getString(R.string.background_SX_cx_param_17),
                getContext().getResources().getString(R.string.background_SX_cx_param_18),
                getContext().getResources().getString(R.string.background_SX_cx_param_19),
                getContext().getResources().getString(R.string.background_SX_cx_param_20),
                getContext().getResources().getString(R.string.background_SX_cx_param_21),
                getContext().getResources().getString(R.string.background_SX_cx_param_22),
                getContext().getResources().getString(R.string.background_SX_cx_param_23),
                getContext().getResources().getString(R.string.background_SX_cx_param_24),
                getContext().getResources().getString(R.string.background_SX_cx_param_25),
                getContext().getResources().getString(R.string.background_SX_cx_param_26),
                getContext().getResources().getString(R.string.background_SX_cx_param_27),
                getContext().getResources().getString(R.string.background_SX_cx_param_28),
                getContext().getResources().getString(R.string.background_SX_cx_param_29),
                getContext().getResources().getString(R.string.background_SX_cx_param_30),
                getContext().getResources().getString(R.string.background_SX_cx_param_31),
                getContext().getResources().getString(R.string.background_SX_cx_param_32),
                getContext().getResources().getString(R.string.background_SX_cx_param_33),
                getContext().getResources().getString(R.string.background_SX_cx_param_34),
                getContext().getResources().getString(R.string.background_SX_cx_param_35),
                getContext().getResources().getString(R.string.background_SX_cx_param_36),
                getContext().getResources().getString(R.string.background_SX_cx_param_37),
                getContext().getResources().getString(R.string.background_SX_cx_param_38),
                getContext().getResources().getString(R.string.background_SX_cx_param_39),
                getContext().getResources().getString(R.string.background_SX_cx_param_40),
                getContext().getResources().getString(R.string.background_SX_cx_param_41),
                getContext().getResources().getString(R.string.background_SX_cx_param_42),
                getContext().getResources().getString(R.string.background_SX_cx_param_43),
                getContext().getResources().getString(R.string.background_SX_cx_param_44),
                getContext().getResources().getString(R.string.background_SX_cx_param_45),
                getContext().getResources().getString(R.string.background_SX_cx_param_46)
        };

        // Action list for the standard board. A picked entry fills the second edit of the lift
        // action row, and the action handler reads the number before "~" and the values inside
        // braces from that text. Entries are offered in the order written here.
        LIFT_FLOOR_DATA_STAND = new String[]{
                getContext().getResources().getString(R.string.background_SX_zx_param_1),
                getContext().getResources().getString(R.string.background_SX_zx_param_2),
                getContext().getResources().getString(R.string.background_SX_zx_param_3),
                getContext().getResources().getString(R.string.background_SX_zx_param_4),
                getContext().getResources().getString(R.string.background_SX_zx_param_5),
                getContext().getResources().getString(R.string.background_SX_zx_param_6),
                getContext().getResources().getString(R.string.background_SX_zx_param_7),
                getContext().getResources().getString(R.string.background_SX_zx_param_8),
                getContext().getResources().getString(R.string.background_SX_zx_param_9),
                getContext().getResources().getString(R.string.background_SX_zx_param_10),
                getContext().getResources().getString(R.string.background_SX_zx_param_11),
                getContext().getResources().getString(R.string.background_SX_zx_param_12),
                getContext().getResources().getString(R.string.background_SX_zx_param_13),
                getContext().getResources().getString(R.string.background_SX_zx_param_14),
                getContext().getResources().getString(R.string.background_SX_zx_param_15),
                getContext().getResources().getString(R.string.background_SX_zx_param_16),
                getContext().getResources().getString(R.string.background_SX_zx_param_17),
                getContext().getResources().getString(R.string.background_SX_zx_param_18),
                getContext().getResources().getString(R.string.background_SX_zx_param_19),
                getContext().getResources().getString(R.string.background_SX_zx_param_20),
                getContext().getResources().getString(R.string.background_SX_zx_param_21),
                getContext().getResources().getString(R.string.background_SX_zx_param_22),
                getContext().getResources().getString(R.string.background_SX_zx_param_23),
                getContext().getResources().getString(R.string.background_SX_zx_param_24),
                getContext().getResources().getString(R.string.background_SX_zx_param_25),
                getContext().getResources().getString(R.string.background_SX_zx_param_26),
                getContext().getResources().getString(R.string.background_SX_zx_param_27),
                getContext().getResources().getString(R.string.background_SX_zx_param_28),
                getContext().getResources().getString(R.string.background_SX_zx_param_29),
                getContext().getResources().getString(R.string.background_SX_zx_param_30),
                getContext().getResources().getString(R.string.background_SX_zx_param_31),
                getContext().getResources().getString(R.string.background_SX_zx_param_32),
                getContext().getResources().getString(R.string.background_SX_zx_param_33),
                getContext().getResources().getString(R.string.background_SX_zx_param_34),
                getContext().getResources().getString(R.string.background_SX_zx_param_35),
                getContext().getResources().getString(R.string.background_SX_zx_param_36),
                getContext().getResources().getString(R.string.background_SX_zx_param_37),
                getContext().getResources().getString(R.string.background_SX_zx_param_38),
                getContext().getResources().getString(R.string.background_SX_zx_param_39),
                getContext().getResources().getString(R.string.background_SX_zx_param_40),
                getContext().getResources().getString(R.string.background_SX_zx_param_41),
                getContext().getResources().getString(R.string.background_SX_zx_param_42),
                getContext().getResources().getString(R.string.background_SX_zx_param_43),
                getContext().getResources().getString(R.string.background_SX_zx_param_44),
                getContext().getResources().getString(R.string.background_SX_zx_param_45),
                getContext().getResources().getString(R.string.background_SX_zx_param_46),
                getContext().getResources().getString(R.string.background_SX_zx_param_47),
                getContext().getResources().getString(R.string.background_SX_zx_param_48),
                getContext().getResources().getString(R.string.background_SX_zx_param_49),
                getContext().getResources().getString(R.string.background_SX_zx_param_50),
                getContext().getResources().getString(R.string.background_SX_zx_param_51),
                getContext().getResources().getString(R.string.background_SX_zx_param_55),
                getContext().getResources().getString(R.string.background_SX_zx_param_52)
        };

        // Status list for the slot status row; only the number before "~" of the picked entry is
        // sent, as the query item of reqQueryWorkStatus.
        LIFT_QUERY_WORK_STATUS_STAND = new String[]{
                getContext().getResources().getString(R.string.background_SX_bb_param_1),
                getContext().getResources().getString(R.string.background_SX_bb_param_2),
                getContext().getResources().getString(R.string.background_SX_bb_param_3),
                getContext().getResources().getString(R.string.background_SX_bb_param_4),
                getContext().getResources().getString(R.string.background_SX_bb_param_5)
        };

        // Board type 2573 replaces all three lists with its own sets, while every other type keeps
        // the standard lists above. The same type value also changes the input type of the action
        // row in init and the parsing path taken in the action handler.
        if (2573 == TcnShareUseData.getInstance().getYsBoardType()) {
            // Replacement parameter list for board type 2573. Both the query row and the set row
            // pick from LIFT_QUERY_PARAM_STAND, so this one list serves reading and writing.
            LIFT_QUERY_PARAM_STAND = new String[]{
                    getContext().getResources().getString(R.string.background_luship_cx_param_1),
                    getContext().getResources().getString(R.string.background_luship_cx_param_2),
                    getContext().getResources().getString(R.string.background_luship_cx_param_3),
                    getContext().getResources().getString(R.string.background_luship_cx_param_4),
                    getContext().getResources().getString(R.string.background_luship_cx_param_5),
                    getContext().getResources().getString(R.string.background_luship_cx_param_6),
                    getContext().getResources().getString(R.string.background_luship_cx_param_7),
                    getContext().getResources().getString(R.string.background_luship_cx_param_8),
                    getContext().getResources().getString(R.string.background_luship_cx_param_9),
                    getContext().getResources().getString(R.string.background_luship_cx_param_10),
                    getContext().getResources().getString(R.string.background_luship_cx_param_11),
                    getContext().getResources().getString(R.string.background_luship_cx_param_12),
                    getContext().getResources().getString(R.string.background_luship_cx_param_13),
                    getContext().getResources().getString(R.string.background_luship_cx_param_14),
                    getContext().getResources().getString(R.string.background_luship_cx_param_15),
                    getContext().getResources().getString(R.string.background_luship_cx_param_16),
                    getContext().getResources().getString(R.string.background_luship_cx_param_17),
                    getContext().getResources().getString(R.string.background_luship_cx_param_18),
                    getContext().getResources().getString(R.string.background_luship_cx_param_19),
                    getContext().getResources().getString(R.string.background_luship_cx_param_20),
                    getContext().getResources().getString(R.string.background_luship_cx_param_21),
                    getContext().getResources().getString(R.string.background_luship_cx_param_22),
                    getContext().getResources().getString(R.string.background_luship_cx_param_23),
                    getContext().getResources().getString(R.string.background_luship_cx_param_24),
                    getContext().getResources().getString(R.string.background_luship_cx_param_25),
                    getContext().getResources().getString(R.string.background_luship_cx_param_26),
                    getContext().getResources().getString(R.string.background_luship_cx_param_27),
                    getContext().getResources().getString(R.string.background_luship_cx_param_28),
                    getContext().getResources().getString(R.string.background_luship_cx_param_29),
                    getContext().getResources().getString(R.string.background_luship_cx_param_30),
                    getContext().getResources().getString(R.string.background_luship_cx_param_31),
                    getContext().getResources().getString(R.string.background_luship_cx_param_32),
                    getContext().getResources().getString(R.string.background_luship_cx_param_33),
                    getContext().getResources().getString(R.string.background_luship_cx_param_34),
                    getContext().getResources().getString(R.string.background_luship_cx_param_35),
                    getContext().getResources().getString(R.string.background_luship_cx_param_36),
                    getContext().getResources().getString(R.string.background_luship_cx_param_37),
                    getContext().getResources().getString(R.string.background_luship_cx_param_38),
                    getContext().getResources().getString(R.string.background_luship_cx_param_39),
                    getContext().getResources().getString(R.string.background_luship_cx_param_40),
                    getContext().getResources().getString(R.string.background_luship_cx_param_41),
                    getContext().getResources().getString(R.string.background_luship_cx_param_42),
                    getContext().getResources().getString(R.string.background_luship_cx_param_43),
                    getContext().getResources().getString(R.string.background_luship_cx_param_44),
                    getContext().getResources().getString(R.string.background_luship_cx_param_45),
                    getContext().getResources().getString(R.string.background_luship_cx_param_46),
                    getContext().getResources().getString(R.string.background_luship_cx_param_47),
                    getContext().getResources().getString(R.string.background_luship_cx_param_48),
                    getContext().getResources().getString(R.string.background_luship_cx_param_49),
                    getContext().getResources().getString(R.string.background_luship_cx_param_50),
                    getContext().getResources().getString(R.string.background_luship_cx_param_51),
                    getContext().getResources().getString(R.string.background_luship_cx_param_52),
                    getContext().getResources().getString(R.string.background_luship_cx_param_53),
                    getContext().getResources().getString(R.string.background_luship_cx_param_54),
                    getContext().getResources().getString(R.string.background_luship_cx_param_55),
                    getContext().getResources().getString(R.string.background_luship_cx_param_56),
                    getContext().getResources().getString(R.string.background_luship_cx_param_57),
                    getContext().getResources().getString(R.string.background_luship_cx_param_58),
                    getContext().getResources().getString(R.string.background_luship_cx_param_59),
                    getContext().getResources().getString(R.string.background_luship_cx_param_60),
                    getContext().getResources().getString(R.string.background_luship_cx_param_61),
                    getContext().getResources().getString(R.string.background_luship_cx_param_62),
                    getContext().getResources().getString(R.string.background_luship_cx_param_63),
                    getContext().getResources().getString(R.string.background_luship_cx_param_64),
                    getContext().getResources().getString(R.string.background_luship_cx_param_65),
                    getContext().getResources().getString(R.string.background_luship_cx_param_66),
                    getContext().getResources().getString(R.string.background_luship_cx_param_67),
                    getContext().getResources().getString(R.string.background_luship_cx_param_68),
                    getContext().getResources().getString(R.string.background_luship_cx_param_69),
                    getContext().getResources().getString(R.string.background_luship_cx_param_70),
                    getContext().getResources().getString(R.string.background_luship_cx_param_71),
                    getContext().getResources().getString(R.string.background_luship_cx_param_72),
                    getContext().getResources().getString(R.string.background_luship_cx_param_73),
                    getContext().getResources().getString(R.string.background_luship_cx_param_74),
                    getContext().getResources().getString(R.string.background_luship_cx_param_75),
                    getContext().getResources().getString(R.string.background_luship_cx_param_76),
                    getContext().getResources().getString(R.string.background_luship_cx_param_77),
                    getContext().getResources().getString(R.string.background_luship_cx_param_78),
                    getContext().getResources().getString(R.string.background_luship_cx_param_79),
                    getContext().getResources().getString(R.string.background_luship_cx_param_81),
                    getContext().getResources().getString(R.string.background_luship_cx_param_82),
                    getContext().getResources().getString(R.string.background_luship_cx_param_83),
                    getContext().getResources().getString(R.string.background_luship_cx_param_84),
                    getContext().getResources().getString(R.string.background_luship_cx_param_85),
                    getContext().getResources().getString(R.string.background_luship_cx_param_86),
                    getContext().getResources().getString(R.string.background_luship_cx_param_87),
                    getContext().getResources().getString(R.string.background_luship_cx_param_88),
                    getContext().getResources().getString(R.string.background_luship_cx_param_89),
                    getContext().getResources().getString(R.string.background_luship_cx_param_90),
                    getContext().getResources().getString(R.string.background_luship_cx_param_91),
                    getContext().getResources().getString(R.string.background_luship_cx_param_92),
                    getContext().getResources().getString(R.string.background_luship_cx_param_93),
                    getContext().getResources().getString(R.string.background_luship_cx_param_94),
                    getContext().getResources().getString(R.string.background_luship_cx_param_95),
                    getContext().getResources().getString(R.string.background_luship_cx_param_96),
                    getContext().getResources().getString(R.string.background_luship_cx_param_97),
                    getContext().getResources().getString(R.string.background_luship_cx_param_128),
                    getContext().getResources().getString(R.string.background_luship_cx_param_129),
                    getContext().getResources().getString(R.string.background_luship_cx_param_130),
                    getContext().getResources().getString(R.string.background_luship_cx_param_131),
                    getContext().getResources().getString(R.string.background_luship_cx_param_132),
                    getContext().getResources().getString(R.string.background_luship_cx_param_133),
                    getContext().getResources().getString(R.string.background_luship_cx_param_134),
                    getContext().getResources().getString(R.string.background_luship_cx_param_135)
            };

            // Replacement action list for board type 2573. Because 2573 is among the types
            // excluded from the typed-command path, these entries are parsed by the floor, status
            // and times branch of the action handler.
            LIFT_FLOOR_DATA_STAND = new String[]{
                    getContext().getResources().getString(R.string.background_luship_zx_param_1),
                    getContext().getResources().getString(R.string.background_luship_zx_param_2),
                    getContext().getResources().getString(R.string.background_luship_zx_param_3),
                    getContext().getResources().getString(R.string.background_luship_zx_param_4),
                    getContext().getResources().getString(R.string.background_luship_zx_param_5),
                    getContext().getResources().getString(R.string.background_luship_zx_param_6),
                    getContext().getResources().getString(R.string.background_luship_zx_param_7),
                    getContext().getResources().getString(R.string.background_luship_zx_param_8),
                    getContext().getResources().getString(R.string.background_luship_zx_param_9),
                    getContext().getResources().getString(R.string.background_luship_zx_param_10),
                    getContext().getResources().getString(R.string.background_luship_zx_param_11),
                    getContext().getResources().getString(R.string.background_luship_zx_param_12),
                    getContext().getResources().getString(R.string.background_luship_zx_param_13),
                    getContext().getResources().getString(R.string.background_luship_zx_param_14),
                    getContext().getResources().getString(R.string.background_luship_zx_param_15),
                    getContext().getResources().getString(R.string.background_luship_zx_param_16),
                    getContext().getResources().getString(R.string.background_luship_zx_param_17),
                    getContext().getResources().getString(R.string.background_luship_zx_param_18),
                    getContext().getResources().getString(R.string.background_luship_zx_param_25),
                    getContext().getResources().getString(R.string.background_luship_zx_param_26),
                    getContext().getResources().getString(R.string.background_luship_zx_param_27),
                    getContext().getResources().getString(R.string.background_luship_zx_param_28),
                    getContext().getResources().getString(R.string.background_luship_zx_param_29),
                    getContext().getResources().getString(R.string.background_luship_zx_param_30),
                    getContext().getResources().getString(R.string.background_luship_zx_param_31),
                    getContext().getResources().getString(R.string.background_luship_zx_param_32),
                    getContext().getResources().getString(R.string.background_luship_zx_param_33),
                    getContext().getResources().getString(R.string.background_luship_zx_param_34),
                    getContext().getResources().getString(R.string.background_luship_zx_param_35),
                    getContext().getResources().getString(R.string.background_luship_zx_param_36),
                    getContext().getResources().getString(R.string.background_luship_zx_param_37),
                    getContext().getResources().getString(R.string.background_luship_zx_param_38),
                    getContext().getResources().getString(R.string.background_luship_zx_param_39),
                    getContext().getResources().getString(R.string.background_luship_zx_param_40),
                    getContext().getResources().getString(R.string.background_luship_zx_param_41),
                    getContext().getResources().getString(R.string.background_luship_zx_param_42),
                    getContext().getResources().getString(R.string.background_luship_zx_param_43),
                    getContext().getResources().getString(R.string.background_luship_zx_param_44),
                    getContext().getResources().getString(R.string.background_luship_zx_param_45),
                    getContext().getResources().getString(R.string.background_luship_zx_param_46),
                    getContext().getResources().getString(R.string.background_luship_zx_param_47),
                    getContext().getResources().getString(R.string.background_luship_zx_param_48),
                    getContext().getResources().getString(R.string.background_luship_zx_param_49),
                    getContext().getResources().getString(R.string.background_luship_zx_param_50),
                    getContext().getResources().getString(R.string.background_luship_zx_param_51),
                    getContext().getResources().getString(R.string.background_luship_zx_param_52)
            };

            // Replacement status list for board type 2573, offered by the slot status picker in
            // place of the five standard entries.
            LIFT_QUERY_WORK_STATUS_STAND = new String[]{
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_2),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_4),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_5),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_6),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_7),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_8),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_20),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_21),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_30),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_31),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_32),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_33),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_34),
                    getContext().getResources().getString(R.string.background_luship_xtcx_param_35)
            };
        }

        // Returns the inflated root; board events are not delivered yet, because the listener is
        // registered only in onResume.
        return view;
    }

    /**
     * 注册售货机事件监听
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleManageActivity onResume");
        // Registered after super.onResume so board events update this screen only while it is in
        // the foreground. onPause undoes this with the same listener object, so the two calls must
        // stay paired or events would keep reaching a hidden fragment.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }


    /**
     * 注销售货机事件监听
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the object registered in onResume; it is still the same object here because
        // only onDestroy replaces m_vendListener.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * 销毁监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onDestroy()");
        // Teardown runs after onPause has already unregistered the event listener. Each row drops
        // its click listener and its field is nulled, then the wait dialog is released, and last
        // the event listener reference is cleared.
        if (null != menu_ys_query_drive_slot_info) {
            menu_ys_query_drive_slot_info.removeButtonListener();
            menu_ys_query_drive_slot_info = null;
        }
        if (null != menu_ys_query_drive_info) {
            menu_ys_query_drive_info.removeButtonListener();
            menu_ys_query_drive_info = null;
        }
        if (null != menu_ys_action) {
            menu_ys_action.removeButtonListener();
            menu_ys_action = null;
        }
        if (null != menu_ys_query_param) {
            menu_ys_query_param.removeButtonListener();
            menu_ys_query_param = null;
        }
        if (null != menu_ys_set_param_select) {
            menu_ys_set_param_select.removeButtonListener();
            menu_ys_set_param_select = null;
        }
        if (null != m_OutDialog) {
            m_OutDialog.deInit();
            m_OutDialog = null;
        }
        m_vendListener = null;
    }

    /**
     * Looks up every view from the inflated layout, configures the five rows for single or
     * multi-group mode, attaches the two time buttons, and enlarges text outside Chinese locales.
     * Only the five rows are checked for null before use; the result TextViews, the time edits and
     * the time buttons are used as found.
     */
    private void init(View view) {
        serach_status_back_info = view.findViewById(R.id.serach_status_back_info);
        menu_ys_query_drive_back_info = view.findViewById(R.id.menu_ys_query_drive_back_info);
        menu_ys_action_info = view.findViewById(R.id.menu_ys_action_info);
        menu_ys_query_back_info = view.findViewById(R.id.menu_ys_query_back_info);
        menu_ys_set_param_info = view.findViewById(R.id.menu_ys_set_param_info);
        hs_time_edit = view.findViewById(R.id.hs_time_edit);
        ys_time_edit = view.findViewById(R.id.ys_time_edit);
        hs_time_set_btn = view.findViewById(R.id.hs_time_set_btn);
        ys_time_set_btn = view.findViewById(R.id.ys_time_set_btn);

        //DCBA-D测试数据
        works_title_text1 = view.findViewById(R.id.works_title_text1);
        works_contens_text1 = view.findViewById(R.id.works_contens_text1);
        works_contens_text2 = view.findViewById(R.id.works_contens_text2);
        works_contens_text3 = view.findViewById(R.id.works_contens_text3);
        works_contens_text4 = view.findViewById(R.id.works_contens_text4);
        works_contens_text5 = view.findViewById(R.id.works_contens_text5);
        works_contens_text6 = view.findViewById(R.id.works_contens_text6);
        works_contens_text7 = view.findViewById(R.id.works_contens_text7);

        //查询货道状态
        menu_ys_query_drive_slot_info = view.findViewById(R.id.menu_ys_query_drive_slot_info);
        // Slot status row. The button type value differs between multi-group and single mode, and
        // in multi-group mode the click handler also requires a cabinet to be picked in the first
        // edit before it sends anything.
        if (menu_ys_query_drive_slot_info != null) {

            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_slot_info.setButtonType(6);
            } else {
                menu_ys_query_drive_slot_info.setButtonType(5);
            }

            menu_ys_query_drive_slot_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_slot_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_slot_info.setButtonListener(m_ButtonEditClickListener);
        }
        //查询驱动版本和板型信息
        menu_ys_query_drive_info = view.findViewById(R.id.menu_ys_query_drive_info);
        if (menu_ys_query_drive_info != null) {

            // Version query row; it uses its own pair of button type values, 4 and 2, while the
            // three lift rows below share 9 and 8.
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_drive_info.setButtonType(4);
            } else {
                menu_ys_query_drive_info.setButtonType(2);
            }
            menu_ys_query_drive_info.setButtonQueryText(R.string.background_drive_query);
            menu_ys_query_drive_info.setButtonQueryTextColor("#ffffff");
            menu_ys_query_drive_info.setButtonListener(m_ButtonEditClickListener);
        }

        //电梯控制
        menu_ys_action = view.findViewById(R.id.menu_ys_action);
        // Lift action row; the button text is set from a resolved string here, while the two query
        // rows above pass the resource id directly.
        if (menu_ys_action != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_action.setButtonType(9);
            } else {
                menu_ys_action.setButtonType(8);
            }
            menu_ys_action.setButtonQueryText(getString(R.string.background_lift_do_start));
            menu_ys_action.setButtonQueryTextColor("#ffffff");
            // Numeric-only input is set except on board types 2564 and 2573. On those boards a "#"
            // in the picked entry is replaced by this input, and the handler may send it as an
            // 8-character status string, so the edit must accept characters other than digits.
            if ((TcnShareUseData.getInstance().getYsBoardType() != 2564) && (TcnShareUseData.getInstance().getYsBoardType() != 2573)) {
                menu_ys_action.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            }
            menu_ys_action.setButtonListener(m_ButtonEditClickListener);
        }

        //查询电梯参数设置
        menu_ys_query_param = view.findViewById(R.id.menu_ys_query_param);
        // Parameter query row; when its input edit is filled, that value is sent as a third
        // integer to reqQueryParameters.
        if (menu_ys_query_param != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_query_param.setButtonType(9);
            } else {
                menu_ys_query_param.setButtonType(8);
            }
            menu_ys_query_param.setButtonName(getString(R.string.background_lift_query_params));//查询参数
            menu_ys_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_ys_query_param.setButtonQueryTextColor("#ffffff");
            menu_ys_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_ys_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        //设置电梯参数
        menu_ys_set_param_select = view.findViewById(R.id.menu_ys_set_param_select);
        // Parameter set row; its input edit holds the value to write, and its picked parameter is
        // kept in step with the query row by showSelectDialog.
        if (menu_ys_set_param_select != null) {
            if (UIComBack.getInstance().isMutiGrpStand()) {
                menu_ys_set_param_select.setButtonType(9);
            } else {
                menu_ys_set_param_select.setButtonType(8);
            }
            menu_ys_set_param_select.setButtonName(getString(R.string.background_lift_set_params));//设置电梯参数
            menu_ys_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_ys_set_param_select.setButtonQueryTextColor("#ffffff");
            // Signed numbers are allowed here because the value is handed to reqSetParameters as
            // text after an isNumeric check, while the query row accepts only unsigned digits.
            menu_ys_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_ys_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // Sends the number in hs_time_edit directly as reqActionDo(-1, 51, 0, 209, value, -1); an
        // empty edit only shows the select-parameter toast and sends nothing.
        hs_time_set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(hs_time_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                } else {
                    // The text is parsed as given, so for example "15" is sent as the fifth
                    // argument 15.
                    int temp = Integer.valueOf(hs_time_edit.getText().toString()).intValue();
                    TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 209, temp, -1);
                }
            }
        });

        // Same command as the button above with 210 instead of 209 and the value taken from
        // ys_time_edit. Event 382 handling in VendEvent treats replies whose m_lParam2 is 51
        // separately.
        ys_time_set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(ys_time_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));
                } else {
                    int temp = Integer.valueOf(ys_time_edit.getText().toString()).intValue();
                    TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 210, temp, -1);
                }
            }
        });

        // Checked once when the view is created. Only the language code is compared, so every
        // Chinese variant keeps the sizes from the layout and every other language gets textSize
        // on most widgets and 30 on the title.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            serach_status_back_info.setTextSize(textSize);//查询状态返回信息
            menu_ys_query_drive_back_info.setTextSize(textSize);//版本信息
            menu_ys_action_info.setTextSize(textSize);//控制信息
            menu_ys_query_back_info.setTextSize(textSize);//查询信息
            menu_ys_set_param_info.setTextSize(textSize);//设置参数信息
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

            // Each row gets the same size on all of its parts: both edits, the free input, the
            // name and the button text.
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
     * 解析提取数据类型（"~"前的数字）
     */
    private int getAnalysisDataType(String str) {
        // Returns the integer before the first "~", after trimming, or -1 when the text is empty,
        // has no "~", or the part before it fails TcnUtility.isDigital. Example: "12 ~ open door"
        // gives 12, while "open door" gives -1. The action handler treats any negative result as a
        // data error and sends nothing.
        int iValues = -1;//-1:默认错误
        if (TextUtils.isEmpty(str)) {
            return iValues;
        }
        if (str.contains(CHAR_BOL)) {
            String strData = str.substring(0, str.indexOf(CHAR_BOL)).trim();
            if (TcnUtility.isDigital(strData)) {
                iValues = Integer.valueOf(strData);
            }
        }
        return iValues;
    }

    /**
     * 解析括号内第iGrop个逗号分隔的数据
     */
    private String getAnalysisDataKuoHao(int iGrop, String str1) {
        // Returns the trimmed value at position iGrop inside the first "{...}" pair, or null when
        // iGrop is negative, the text is empty, the braces are missing or out of order, or there
        // are fewer values than iGrop + 1. Example: iGrop 1 on "5~move{3, 7}" gives "7", and iGrop
        // 2 on the same text gives null.
        String strValues = null;
        if (iGrop < 0) {
            return strValues;
        }

        if (TextUtils.isEmpty(str1)) {
            return strValues;
        }

        int iStartData = str1.indexOf(CHAR_KUOHAO_LEFT);
        int iEndData = str1.indexOf(CHAR_KUOHAO_RIGHT);
        // indexOf returns -1 when a brace is absent, so the > 0 tests reject a missing brace; they
        // also reject a "{" at position 0, so the code part before "~" has to come first. A "}"
        // placed before the first "{" also yields null.
        if (iStartData > 0 && iEndData > 0 && iEndData > iStartData) {
            String strData = str1.substring(iStartData + 1, iEndData);
            if (strData.contains(CHAR_DOUHAO)) {
                //存在，号分割
                String str[] = strData.split(CHAR_DOUHAO);
                if (str == null || str.length <= 0) {
                    return strValues;
                }
                for (int i = 0; i < str.length; i++) {
                    if (iGrop == i) {
                        strValues = str[i].trim();
                        return strValues;
                    }
                }
            } else {
                // 不存在，号分割
                if (iGrop == 0) {
                    // A lone "0x" with no digits counts as no value, so the caller sees null for
                    // group 0 and sends the command without data. This check applies only to the
                    // single-value form without commas.
                    if (!strData.trim().equalsIgnoreCase(CHAR_HEX_0X)) {
                        strValues = strData.trim();
                    } else {
                        strValues = null;
                    }
                    return strValues;
                }
            }
        }

        return strValues;
    }

    @Override
    public void onClick(View v) {
        // Handles the query-status and clear-faults buttons by view id, both with -1 as the group
        // argument; any other id is ignored.
        int viewId = v.getId();
        if (viewId == R.id.search_error_btn) {
            // 查询状态
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (viewId == R.id.clear_error_btn) {
            // 清除错误
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }

    /**
     * Shows the wait dialog for 3 with the wait-a-moment title. It is called from event 382 when
     * m_lParam1 is 0, and does nothing while m_OutDialog is null.
     */
    private void setDialogShow() {
        if (null != m_OutDialog) {
            m_OutDialog.setShowTime(3);
            m_OutDialog.setTitle(getString(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * 事件提取通用提示窗口
     */
    private void showSelectDialog(final int code, String sTitle, final TextView et, final String defaultValue, final String items[]) {
        // Shows a single-choice list of items and, on OK, writes the chosen entry into et; a null
        // list shows nothing. defaultValue pre-checks the first entry equal to it, and with the
        // empty default every caller here passes, no entry is pre-checked.
        if (items == null) {
            return;
        }
        // -1 tells setSingleChoiceItems to check no entry, and a default that matches nothing also
        // leaves -1.
        int ivalues = -1;
        if ((defaultValue != null) && (defaultValue.length() > 0)) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(defaultValue)) {
                    ivalues = i;
                    break;
                }
            }
        }

        // Reset before each dialog so a choice from an earlier dialog cannot carry over into this
        // one.
        singleitem = 0;
        AlertDialog.Builder builders = new AlertDialog.Builder(getContext());
        builders.setTitle(sTitle);
        builders.setSingleChoiceItems(items, ivalues, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                singleitem = arg1;
            }
        });
        // Writes the chosen text rather than its index, so the click handlers later parse the code
        // and values from the text itself.
        builders.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                et.setText(items[singleitem]);//下拉
                // Picking a parameter in the query row copies it to the set row and the reverse,
                // so reading and then writing a parameter target the same code without picking
                // twice. The rows are told apart by comparing the second edit views by identity.
                if (et == menu_ys_query_param.getButtonEditSecond()) {
                    menu_ys_set_param_select.getButtonEditSecond().setText(items[singleitem]);
                } else if (et == menu_ys_set_param_select.getButtonEditSecond()) {
                    menu_ys_query_param.getButtonEditSecond().setText(items[singleitem]);
                }
            }
        });
        // Cancel leaves et and both rows unchanged.
        builders.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // 显示。
        builders.show();

    }

    /**
     * 事件提取通知窗口。
     */
    private void showSetConfirm(final int cmdType, final String data0, final String data1, final String data2) {
        // Asks for confirmation and, on OK, sends the parameter write: data0 is the group id as
        // text or empty, data1 the parameter code, data2 the value text. After the send step the
        // wait dialog is shown for 5, whether or not a request went out.
        AlertDialog.Builder ad1 = new AlertDialog.Builder(getContext());
        ad1.setTitle(getString(R.string.background_drive_modify_ask));
        ad1.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    // When data0 passes isDigital it is used as the group id; otherwise the write
                    // goes to group -1. In both paths the value must pass isNumeric or nothing is
                    // sent. Example: data0 "2", data1 "17", data2 "30" sends reqSetParameters(2,
                    // 17, "30").
                    if (TcnBoardIF.getInstance().isDigital(data0) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(data0), Integer.parseInt(data1), data2);
                    } else {
                        if (TcnBoardIF.getInstance().isNumeric(data2)) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                            TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(data1), data2);
                        }
                    }
                }
                if (null != m_OutDialog) {
                    m_OutDialog.setShowTime(5);
                    m_OutDialog.show();
                }
            }
        });
        ad1.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        ad1.show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 售货机事件监听类
    ///////////////////////////////////////////////////////////////////////////
    private TcnBoardIF.VendEventListener m_vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Receives board events; each handled id updates one result view, the wait dialog or a
            // toast, and any other id is ignored. A null event is logged as an error and dropped.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                // Lift action reply: m_lParam1 0 shows the wait dialog and the message, 1
                // dismisses the dialog and shows the message, -10 dismisses it and shows the
                // check-serial-port toast, and any other value changes nothing.
                case 382://电梯控制返回信息
                    if (0 == cEventInfo.m_lParam1) {
                        // Replies whose m_lParam2 is 51, the same value the two time buttons send
                        // as their command, raise the wait dialog only when
                        // CFSSXTimerConctrol.isDingshi is false; all other replies with m_lParam1
                        // 0 always raise it.
                        if (cEventInfo.m_lParam2 != 51) {
                            setDialogShow();
                        } else if (!CFSSXTimerConctrol.isDingshi) {
                            setDialogShow();
                        }

                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }

                        menu_ys_action_info.setText(cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 1370://驱动板版本、板型信息
                    // The result is the machine-type label, m_lParam1, the driver-version label
                    // and m_lParam4 joined with no separators between them.
                    menu_ys_query_drive_back_info.setText(getString(R.string.background_machine_type) + cEventInfo.m_lParam1 + getString(R.string.driver_version) + cEventInfo.m_lParam4);
                    break;
                case 1372://查询状态返回
                    // Shows m_lParam4 as received; the slot status handler cleared this view
                    // before it sent the query.
                    serach_status_back_info.setText(cEventInfo.m_lParam4);
                    break;
                case 399://查询返回
                    if (null != menu_ys_query_back_info) {
                        // Events 399 and 389 are handled the same way: m_lParam2 is shown as a
                        // decimal string in the query result view, if that view exists.
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                case 389://查询返回
                    if (null != menu_ys_query_back_info) {
                        menu_ys_query_back_info.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                case 394://设置参数
                    // Parameter write reply: -10 dismisses the wait dialog and asks to check the
                    // serial port, and any other value shows m_lParam4 in the set result view.
                    if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    } else {
                        menu_ys_set_param_info.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 380: //串口无法访问时提示检查串口
                    // The toast and dismissal happen exactly when m_lParam1 is -10, since the
                    // values 1, 2 and 3 can never equal -10.
                    if ((1 != cEventInfo.m_lParam1) && (2 != cEventInfo.m_lParam1) && (3 != cEventInfo.m_lParam1) && (-10 == cEventInfo.m_lParam1)) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 388: //串口无法访问时提示检查串口
                    // Same test as event 380, but the wait dialog is left as it is.
                    if ((1 != cEventInfo.m_lParam1) && (2 != cEventInfo.m_lParam1) && (3 != cEventInfo.m_lParam1) && (-10 == cEventInfo.m_lParam1)) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
            }

        }
    };

    /**
     * 售货机控制板(驱动板)事件提取类
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
        /**
         * Dispatches a row click by view id and kind: 0 runs the row's command, 3 picks a cabinet
         * into the first edit, 4 picks an option into the second edit, and other kinds do nothing.
         * A null view or a click inside the isFastClick window is dropped before the id is read.
         */
        @Override
        public void onClick(View view, int kind) {
            if (null == view) {
                return;
            }
            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            int id = view.getId();
            if (R.id.menu_ys_query_drive_slot_info == id) {
                //查询货道状态
                if (kind == 0) {
                    //点击查询
                    serach_status_back_info.setText("");
                    // Multi-group mode needs a cabinet name in the first edit, turned into a group
                    // id with getGroupStandId, while single mode always queries group 0. In both
                    // modes only the code before "~" of the picked entry is sent, and a code that
                    // fails isDigital sends nothing.
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        //多控
                        String gropName = menu_ys_query_drive_slot_info.getButtonEditText();
                        if (gropName != null && gropName.length() >= 1) {

                            String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                            if (strParamSecond != null && strParamSecond.length() >= 1) {
                                // Keeps just the code: "3~door" becomes "3". Text without "~" is
                                // used whole.
                                if (strParamSecond.contains(CHAR_BOL)) {
                                    strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL)).trim();
                                }
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "1 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
                                //查询货道状态
                                if (TcnUtility.isDigital(strParamSecond)) {
                                    // This row converts the cabinet name with getGroupStandId,
                                    // while the other rows use getGroupListStand.
                                    TcnBoardIF.getInstance().reqQueryWorkStatus(UIComBack.getInstance().getGroupStandId(gropName), Integer.parseInt(strParamSecond));
                                }

                            } else {
                                TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));//请选择查询参数
                            }

                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));//请选择柜号
                        }

                    } else {
                        //非多控
                        String strParamSecond = menu_ys_query_drive_slot_info.getButtonEditTextSecond();
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            if (strParamSecond.contains(CHAR_BOL)) {
                                strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL)).trim();
                            }

                            TcnBoardIF.getInstance().LoggerDebug(TAG, "2 menu_ys_query_drive_slot_info strParamSecond: " + strParamSecond);
                            //查询货道状态
                            if (TcnUtility.isDigital(strParamSecond)) {
                                // Single mode passes 0 as the group here, while the other rows
                                // pass -1.
                                TcnBoardIF.getInstance().reqQueryWorkStatus(0, Integer.parseInt(strParamSecond));
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));//请选择查询参数
                        }
                    }
                } else if (3 == kind) {
                    // kind 3: the cabinet names come from getGroupListStandShow and the chosen
                    // name is written into the first edit.
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_slot_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());//柜号
                } else if (4 == kind) {
                    //电梯参数查询项
                    if (LIFT_QUERY_WORK_STATUS_STAND != null && LIFT_QUERY_WORK_STATUS_STAND.length > 0) {
                        // kind 4: the local status list is preferred, and the TcnConstantLift list
                        // is used only if the local one is null or empty.
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_drive_slot_info.getButtonEditSecond(), "", LIFT_QUERY_WORK_STATUS_STAND);//请选择查询参数
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_drive_slot_info.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_WORK_STATUS_STAND);//请选择查询参数
                    }
                }

            } else if (R.id.menu_ys_query_drive_info == id) {
                //查询驱动版本和板型信息
                if (kind == 0) {
                    //点击查询
                    menu_ys_query_drive_back_info.setText("");
                    // Clears the previous result, then asks the board for machine info; single
                    // mode uses -1, and multi-group mode first needs a picked cabinet.
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String gropName = menu_ys_query_drive_info.getButtonEditText();
                        if (gropName != null && gropName.length() >= 1) {
                            //查询驱动板主机类型
                            TcnBoardIF.getInstance().reqQueryMachineInfo(UIComBack.getInstance().getGroupListStand(gropName));
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));//请选择柜号
                        }
                    } else {
                        //查询驱动板主机类型
                        TcnBoardIF.getInstance().reqQueryMachineInfo(-1);
                    }
                } else if (3 == kind) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_drive_info.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());//柜号
                }

            } else if (R.id.menu_ys_action == id) {
                //电梯控制
                if (kind == 0) {
                    //点击启动
                    menu_ys_action_info.setText("");

                    // Group for the action: -1 in single mode, otherwise the id for the picked
                    // cabinet; without a cabinet the handler shows a toast and returns before
                    // reading the action.
                    int ikeyboard = -1;//-1:默认
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String gropName = menu_ys_action.getButtonEditText();
                        if (gropName != null && gropName.length() >= 1) {
                            ikeyboard = UIComBack.getInstance().getGroupListStand(gropName);
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));//请选择柜号
                            return;
                        }
                    } else {
                        ikeyboard = -1;//用默认
                    }
                    // The picked action text decides the whole path; an empty pick falls through
                    // to the select-floor toast.
                    String strParamSecond = menu_ys_action.getButtonEditTextSecond();
                    if (strParamSecond != null && strParamSecond.length() >= 1) {
                        //按数据类型及括号内数据处理
                        if ((TcnShareUseData.getInstance().getYsBoardType() != 2564) &&
                                (TcnShareUseData.getInstance().getYsBoardType() != 2569) &&
                                (TcnShareUseData.getInstance().getYsBoardType() != 768) &&
                                (TcnShareUseData.getInstance().getYsBoardType() != 769) &&
                                (TcnShareUseData.getInstance().getYsBoardType() != 2304) &&
                                (TcnShareUseData.getInstance().getYsBoardType() != 2305) &&
                                (TcnShareUseData.getInstance().getYsBoardType() != 2306) &&
                                (TcnShareUseData.getInstance().getYsBoardType() != 2320) &&
                                (TcnShareUseData.getInstance().getYsBoardType() != 2600) &&
                                (TcnShareUseData.getInstance().getYsBoardType() != 2573)) {

                            // Typed-command path, taken for board types outside the ten listed
                            // above: the code before "~" is the command type and up to four brace
                            // values are its arguments. Example: "7~lift{2,30}" gives type 7,
                            // data1 "2", data2 "30", data3 and data4 null, and sends
                            // reqActionDo(group, 7, 2, 30, -1, -1).
                            int iDataType = getAnalysisDataType(strParamSecond);//解析提取数据类型
                            //解析提取括号内的数据
                            String data1 = getAnalysisDataKuoHao(0, strParamSecond);
                            String data2 = getAnalysisDataKuoHao(1, strParamSecond);
                            String data3 = getAnalysisDataKuoHao(2, strParamSecond);
                            String data4 = getAnalysisDataKuoHao(3, strParamSecond);
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + iDataType + " data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " data4: " + data4 + " grpId: " + ikeyboard + " strParamSecond: " + strParamSecond);
                            // A missing or non-digit code stops here with the data-error toast and
                            // nothing is sent.
                            if (iDataType < 0) {
                                TcnUtilityUI.getToast(getContext(), "数据错误！");
                            } else {
                                //设置厅门,设置电梯方向，开始服务
                                if (TextUtils.isEmpty(data1)) {
                                    // With no brace value the command goes out with null data.
                                    TcnBoardIF.getInstance().reqActionDo(ikeyboard, iDataType, null);
                                } else {
                                    // A "#" value stands for whatever the user typed in the input
                                    // edit; the same rule applies to data2 and data3 below, but
                                    // not to data4.
                                    if (data1.equals("#")) {
                                        data1 = menu_ys_action.getButtonEditInputText();
                                        TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + iDataType + " data1: " + data1);
                                    }

                                    // A "0x" prefix sends the rest as a hex string and ignores
                                    // data2 to data4, so "{0x1A02}" sends "1A02" with the command
                                    // type.
                                    if (data1.startsWith(CHAR_HEX_0X)) {
                                        String strHexData = data1.substring(2);
                                        TcnBoardIF.getInstance().reqActionDo(ikeyboard, iDataType, strHexData);

                                    } else {
                                        // The number of leading brace values sets how many
                                        // arguments are sent, and unused places are -1. Each step
                                        // sends only if its last value passes
                                        // TcnUtility.isNumeric; the earlier values are parsed
                                        // directly.
                                        if (TextUtils.isEmpty(data2)) {
                                            if (TcnUtility.isNumeric(data1)) {
                                                TcnBoardIF.getInstance().reqActionDo(ikeyboard, iDataType, Integer.parseInt(data1), -1, -1, -1);
                                            }
                                        } else {
                                            if (data2.equals("#")) {
                                                data2 = menu_ys_action.getButtonEditInputText();
                                                TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + iDataType + " data2: " + data2);
                                            }

                                            if (TextUtils.isEmpty(data3)) {
                                                if (TcnUtility.isNumeric(data2)) {
                                                    TcnBoardIF.getInstance().reqActionDo(ikeyboard, iDataType, Integer.parseInt(data1), Integer.parseInt(data2), -1, -1);
                                                }
                                            } else {
                                                if (data3.equals("#")) {
                                                    data3 = menu_ys_action.getButtonEditInputText();
                                                    TcnBoardIF.getInstance().LoggerDebug(TAG, "ButtonEditClickListener menu_ys_action dataType: " + iDataType + " data3: " + data3);
                                                }

                                                // With four values all four are sent; a fifth value
                                                // inside the braces is never read.
                                                if (TextUtils.isEmpty(data4)) {
                                                    if (TcnUtility.isNumeric(data3)) {
                                                        TcnBoardIF.getInstance().reqActionDo(ikeyboard, iDataType, Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3), -1);
                                                    }
                                                } else {
                                                    if (TcnUtility.isNumeric(data4)) {
                                                        TcnBoardIF.getInstance().reqActionDo(ikeyboard, iDataType, Integer.parseInt(data1), Integer.parseInt(data2), Integer.parseInt(data3), Integer.parseInt(data4));
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }

                            }
                        } else {

                            //strFloorNo:电梯楼层号，iStartUpDowntStopStatus：电梯启动\停止，iTimes：电梯点数（为空时按"0"处理）
                            String strFloorNo = null, iStartUpDowntStopStatus = null, iTimes = null;

                            //正常电梯取货
                            if (strParamSecond.contains(CHAR_BOL)) {
                                //存在
                                strFloorNo = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL)).trim();
                                // Floor path for the listed board types: the text before "~" is
                                // the floor, and after it the first brace pair holds the status
                                // and optional times. Example: "3~up{1,20}" gives floor "3",
                                // status "1" and times "20".
                                strParamSecond = strParamSecond.substring(strParamSecond.indexOf(CHAR_BOL) + 1);

                                //直接获取第一个{}的值
                                if (strParamSecond.contains(CHAR_KUOHAO_LEFT)) {
                                    int iStartData = strParamSecond.indexOf(CHAR_KUOHAO_LEFT);
                                    int iEndData = strParamSecond.indexOf(CHAR_KUOHAO_RIGHT);
                                    // Unlike getAnalysisDataKuoHao, a brace at position 0 of the
                                    // remaining text is accepted here, so "3~{1}" yields status
                                    // "1".
                                    if (iStartData >= 0 && iEndData > iStartData) {
                                        String strData = strParamSecond.substring(iStartData + 1, iEndData);

                                        if (strData.contains(CHAR_DOUHAO)) {
                                            //存在，号分割
                                            String str[] = strData.split(CHAR_DOUHAO);
                                            if (str != null && str.length > 0) {

                                                // Only the first two comma values are read, status
                                                // then times, so "{1,20,5}" leaves 5 unused.
                                                for (int i = 0; i < str.length; i++) {
                                                    if (0 == i) {
                                                        iStartUpDowntStopStatus = str[0].trim();
                                                    } else if (1 == i) {
                                                        iTimes = str[1].trim();
                                                    }
                                                }
                                            }
                                        } else {
                                            // 不存在，号分割
                                            iStartUpDowntStopStatus = strData.trim();
                                        }
                                    }
                                }
                                // A "#" status or times takes the input edit text. The status is
                                // checked first, so times is replaced only when the status is not
                                // "#".
                                if (iStartUpDowntStopStatus != null && iStartUpDowntStopStatus.equals("#")) {
                                    iStartUpDowntStopStatus = menu_ys_action.getButtonEditInputText();
                                } else if (iTimes != null && iTimes.equals("#")) {
                                    iTimes = menu_ys_action.getButtonEditInputText();
                                }
                            }

                            TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data1: " + strFloorNo + " data2: " + iStartUpDowntStopStatus + " data3: " + iTimes + " strParamSecond: " + strParamSecond + " grpId: " + ikeyboard);
                            // Nothing is sent unless at least one of floor, status and times
                            // passes isDigital.
                            if (TcnBoardIF.getInstance().isDigital(strFloorNo) || TcnBoardIF.getInstance().isDigital(iStartUpDowntStopStatus) || TcnBoardIF.getInstance().isDigital(iTimes)) {
                                //控制电梯到第几层
                                if (TcnBoardIF.getInstance().isDigital(strFloorNo) && !TcnBoardIF.getInstance().isDigital(iStartUpDowntStopStatus)) {
                                    // Floor only, status not digital: most boards get reqLifterUp
                                    // with just the floor. Boards 2564 and 2573 instead need an
                                    // 8-character status string, sent with the floor as the
                                    // command type, and send nothing otherwise.
                                    if (TcnShareUseData.getInstance().getYsBoardType() != 2564 && TcnShareUseData.getInstance().getYsBoardType() != 2573) {
                                        TcnBoardIF.getInstance().reqLifterUp(ikeyboard, Integer.parseInt(strFloorNo));
                                    } else {
                                        TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action data2.length(): " + iStartUpDowntStopStatus.length());
                                        if (iStartUpDowntStopStatus.length() == 8) {
                                            TcnBoardIF.getInstance().reqActionDo(ikeyboard, Integer.parseInt(strFloorNo), iStartUpDowntStopStatus);
                                        }
                                    }
                                } else {
                                    // A missing times counts as 0, so "3~up{1}" on a reqLifterUp
                                    // board sends floor 3, status 1 and times 0.
                                    if (TextUtils.isEmpty(iTimes)) {
                                        iTimes = "0";
                                    }

                                    if (TcnShareUseData.getInstance().getYsBoardType() != 2564 && TcnShareUseData.getInstance().getYsBoardType() != 2573) {
                                        // Boards 2304, 2306 and 2320 take times before status in
                                        // reqLifterUp, and also show the three raw values in a
                                        // toast.
                                        if ((TcnShareUseData.getInstance().getYsBoardType() != 2304) &&
                                                (TcnShareUseData.getInstance().getYsBoardType() != 2306) &&
                                                (TcnShareUseData.getInstance().getYsBoardType() != 2320)) {
                                            TcnBoardIF.getInstance().reqLifterUp(ikeyboard, Integer.parseInt(strFloorNo), Integer.parseInt(iStartUpDowntStopStatus), Integer.parseInt(iTimes));
                                        } else {
                                            TcnBoardIF.getInstance().reqLifterUp(ikeyboard, Integer.parseInt(strFloorNo), Integer.parseInt(iTimes), Integer.parseInt(iStartUpDowntStopStatus));
                                            TcnUtilityUI.getToast(getContext(), "data1=" + strFloorNo + ";data2=" + iStartUpDowntStopStatus + ";data3=" + iTimes);
                                        }
                                    } else {
                                        //电梯用
                                        TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action 1 data2.length(): " + iStartUpDowntStopStatus.length());
                                        // Boards 2564 and 2573 send an 8-character status as it
                                        // is, always to group -1 rather than the picked cabinet.
                                        if (iStartUpDowntStopStatus.length() == 8) {
                                            TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(strFloorNo), iStartUpDowntStopStatus);//电梯用
                                        } else {
                                            // A digit status below 256 is turned into hex text by
                                            // TcnUtility.deciToHexData and padded on the right
                                            // with zeros to 8 characters: a one-character result
                                            // gets seven zeros, a two-character result six. A
                                            // result of "1F" is sent as "1F000000", and results of
                                            // any other length send nothing.
                                            if (TcnBoardIF.getInstance().isDigital(iStartUpDowntStopStatus) && Integer.parseInt(iStartUpDowntStopStatus) < 256) {
                                                String strHexData = TcnUtility.deciToHexData(Long.parseLong(iStartUpDowntStopStatus));
                                                TcnBoardIF.getInstance().LoggerInfo(TAG, "menu_ys_action hexData: " + strHexData);
                                                if (strHexData.length() == 1) {
                                                    strHexData = strHexData + "0000000";
                                                    TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(strFloorNo), strHexData);//电梯用
                                                } else if (strHexData.length() == 2) {
                                                    strHexData = strHexData + "000000";
                                                    TcnBoardIF.getInstance().reqActionDo(-1, Integer.parseInt(strFloorNo), strHexData);//电梯用
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // Reached only when no action entry was picked in the second edit.
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));//请选择楼层号
                    }

                } else if (3 == kind) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_action.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());//柜号
                } else if (4 == kind) {
                    // kind 4 fills the action entry; the local list is used unless it is null or
                    // empty, in which case TcnConstantLift.LIFT_FLOOR_DATA_STAND is offered.
                    if (LIFT_FLOOR_DATA_STAND != null && LIFT_FLOOR_DATA_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", LIFT_FLOOR_DATA_STAND);//楼层号
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_floor_no), menu_ys_action.getButtonEditSecond(), "", TcnConstantLift.LIFT_FLOOR_DATA_STAND);//楼层号
                    }
                }
                //查询电梯
            } else if (R.id.menu_ys_query_param == id) {
                // Parameter query: the group comes from the picked cabinet in multi-group mode or
                // is -1 otherwise, the code before "~" is kept, and the input edit value is added
                // as a third argument when not empty. Example: entry "12~speed" with input "3"
                // sends reqQueryParameters(group, 12, 3), and with an empty input sends
                // reqQueryParameters(group, 12).
                if (kind == 0) {
                    //点击查询
                    menu_ys_query_back_info.setText("");
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String gropName = menu_ys_query_param.getButtonEditText();
                        if (gropName != null && gropName.length() >= 1) {
                            String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
                            if (strParamSecond != null && strParamSecond.length() >= 1) {
                                String strParamThird = menu_ys_query_param.getButtonEditInputText();
                                if (strParamSecond.contains(CHAR_BOL)) {
                                    strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL)).trim();
                                }
                                if (strParamThird != null && strParamThird.length() >= 1) {
                                    // The cabinet name is converted with getGroupListStand, the
                                    // same call the action and set rows use.
                                    TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(gropName), Integer.parseInt(strParamSecond), Integer.parseInt(strParamThird));
                                } else {
                                    //查询电梯
                                    TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupListStand(gropName), Integer.parseInt(strParamSecond));
                                }

                            } else {
                                TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));//请选择查询参数
                            }

                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));//请选择柜号
                        }

                    } else {
                        // Single mode follows the same flow with -1 as the group.
                        String strParamSecond = menu_ys_query_param.getButtonEditTextSecond();
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String strParamThird = menu_ys_query_param.getButtonEditInputText();
                            if (strParamSecond.contains(CHAR_BOL)) {
                                strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL)).trim();
                            }
                            if (strParamThird != null && strParamThird.length() >= 1) {
                                TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond), Integer.parseInt(strParamThird));//电梯用
                            } else {
                                //查询电梯
                                TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(strParamSecond));
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_query_parameters));//请选择查询参数
                        }
                    }
                } else if (3 == kind) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());//柜号
                } else if (4 == kind) {
                    //电梯参数查询项
                    if (LIFT_QUERY_PARAM_STAND != null && LIFT_QUERY_PARAM_STAND.length > 0) {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND);//请选择查询参数
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_query_param.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);//请选择查询参数
                    }
                }
                //设置电梯
            } else if (R.id.menu_ys_set_param_select == id) {
                // Parameter write: requires a picked parameter and a non-empty value, then goes
                // through showSetConfirm, which performs the actual send only after OK.
                // Multi-group mode passes the group id as text, and single mode passes an empty
                // group text.
                if (kind == 0) {
                    menu_ys_set_param_info.setText("");
                    if (UIComBack.getInstance().isMutiGrpStand()) {
                        String gropName = menu_ys_set_param_select.getButtonEditText();
                        if (gropName != null && gropName.length() >= 1) {
                            String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                            if (strParamSecond != null && strParamSecond.length() >= 1) {
                                String strParamThird = menu_ys_set_param_select.getButtonEditInputText();
                                if (strParamThird != null && strParamThird.length() >= 1) {

                                    // The code is cut at "~" only after the value check passes, so
                                    // an empty value stops before any parsing.
                                    if (strParamSecond.contains(CHAR_BOL)) {
                                        strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL)).trim();
                                    }

                                    //设置电梯
                                    showSetConfirm(CMD_SET_PARAMETERS, String.valueOf(UIComBack.getInstance().getGroupListStand(gropName)), strParamSecond, strParamThird);
                                } else {
                                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));//设置的值不可为空
                                }
                            } else {
                                TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));//请选择设置参数
                            }

                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_select_cabinetno));//请选择柜号
                        }

                    } else {
                        String strParamSecond = menu_ys_set_param_select.getButtonEditTextSecond();
                        if (strParamSecond != null && strParamSecond.length() >= 1) {
                            String strParamThird = menu_ys_set_param_select.getButtonEditInputText();
                            // Single mode checks the same two fields in the same order before
                            // asking for confirmation.
                            if (strParamThird != null && strParamThird.length() >= 1) {
                                if (strParamSecond.contains(CHAR_BOL)) {
                                    strParamSecond = strParamSecond.substring(0, strParamSecond.indexOf(CHAR_BOL)).trim();
                                }
                                //弹框询问
                                showSetConfirm(CMD_SET_PARAMETERS, "", strParamSecond, strParamThird);
                            } else {
                                TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_set_value_canont_empty));//设置的值不可为空
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_set_parameters));//请选择设置参数
                        }
                    }
                } else if (3 == kind) {
                    showSelectDialog(-1, getString(R.string.background_drive_tips_select_cabinetno), menu_ys_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListStandShow());//柜号
                } else if (4 == kind) {
                    //电梯参数查询项
                    if (LIFT_QUERY_PARAM_STAND != null && LIFT_QUERY_PARAM_STAND.length > 0) {
                        // The set row picks from LIFT_QUERY_PARAM_STAND, the same list as the
                        // query row, and showSelectDialog mirrors its choice into the query row.
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM_STAND);//请选择查询参数
                    } else {
                        showSelectDialog(-1, getString(R.string.background_lift_tips_select_query_parameters), menu_ys_set_param_select.getButtonEditSecond(), "", TcnConstantLift.LIFT_QUERY_PARAM_STAND);//请选择查询参数
                    }
                }
            }
        }
    }


}
