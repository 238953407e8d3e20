/*
 * Lets a user drive a board's row (Y) and column (X) axes and store calibration positions as board
 * parameters, through requests sent via the TcnBoardIF singleton. onCreateViewLazy builds the
 * views, fills the row and column radio groups, and queries the row count, column count and
 * current X and Y. Clicks on all wired views come into onClick, which routes by view id to helpers
 * that switch tabs, start or stop moves, change speed, or write parameters. Replies come back
 * through VendListener only while the fragment is resumed; it rebuilds the radio groups, fills the
 * coordinate fields and moves focus. The listener decides what to do from the shared fields
 * hangNum, lieNum, isDdType, stopClickId, testClickId and isMoveYd, which the click handlers set.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.hight;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the click listener for every button, text and help icon wired in
 * initView, so each new clickable view needs a setOnClickListener(this) call there and a matching
 * id branch in onClick.
 */
public class SHHFHightSlotLocationFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "SHHFHightSlotLocationFragment";
    /**
     * Created on the first click of either test button and then reused by both, so the row test
     * and the column test share one dialog instance.
     */
    private CommonDialog commonDialog;
    private RelativeLayout one_content_layout, zuobiao_layout, zuobiao1_layout, zuobiao_lie_layout, zuobiao1_lie_layout;
    private LinearLayout two_content_layout;
    private LinearLayout three_content_layout;
    private RadioGroup two_menusRadioGroup;
    private RadioGroup three_menusRadioGroup;
    private LinearLayout set_btn_layout, set_btn2_layout, set_btn3_layout;
    private TextView debug_title_text1, dangqian_y_text, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5, slot_hang_text, slot_lie_text;
    private TextView debug_title_text6, debug_title_text7, debug_title_text8, hang_num_text, location_hang_text;
    private TextView debug_title_text9, debug_title_text10, debug_title_text11, debug_title_text12, debug_title_text13;
    private TextView debug_title_text14, debug_title_text15, lie_num_text, location_lie_text, debug_title_hint1, debug_title_hint2;
    private Button one_set_btn, two_set_btn, three_set_btn, slot_hang_btn, slot_lie_btn, slot_delfut_btn, hang_shang_btn, hang_yd_btn, hang_stop_btn, hang_xia_btn, hang_set_btn, hang_test_btn, slot_default_btn;
    private Button sudu_hang_set_btn1, sudu_hang_set_btn2, sudu_hang_set_btn3, sudu_hang_set_btn4, lie_shang_btn, lie_yd_btn, lie_stop_btn, lie_xia_btn, lie_set_btn, lie_test_btn;
    private Button sudu_lie_set_btn1, sudu_lie_set_btn2, sudu_lie_set_btn3, sudu_lie_set_btn4, one_set_y_btn, two_set_y_btn;
    private EditText slot_cen_edit, slot_lie_edit;
    private EditText slot_cen_ks_edit, slot_cen_ks2_edit, slot_lie_ks_edit, slot_lie_ks2_edit;
    private Button hang_set_ks_btn, hang_set_ks2_btn, lie_set_ks_btn, lie_set_ks2_btn;
    private Button hang_xz2_btn, lie_xz2_btn;
    private TextView hang_num_ks_text, hang_num_ks2_text, hang_set_ks_title1, hang_set_ks_title2, lie_num_ks_text, lie_num_ks2_text, lie_set_ks_title1, lie_set_ks_title2;
    private Button one_set_x_btn, two_set_x_btn;
    /**
     * Each list holds one group of buttons where at most one is highlighted at a time; show,
     * showType, showHang, showLie, showHangMode and showLieMode each walk one list and compare by
     * reference.
     */
    private List<Button> btnList = new ArrayList<>();
    private List<Button> btnHangModeList = new ArrayList<>();
    private List<Button> btnLieModeList = new ArrayList<>();
    private List<Button> btnHangList = new ArrayList<>();
    private List<Button> btnLieList = new ArrayList<>();
    private List<Button> btnTypeList = new ArrayList<>();
    private Button jxb_sh_btn, jxb_sc_btn, lie_jxb_sh_btn, lie_jxb_sc_btn;
    private Button hang_xz_btn, lie_xz_btn;
    private ImageView lx_type_help, dd_type_help, lx_type2_help, dd_type2_help;
    private Button lx_type_btn, lx_type2_btn, dd_type_btn, dd_type2_btn;
    //X 移动方向，Y 移动方向，相关变量
    private int moveType = -1;

    /**
     * Row count. It is 12 until a parameter-28 reply replaces it. It sets how many row radio
     * buttons initHangView builds, and it forms the last-row keys mHang + 1 (queried) and mHang +
     * 69 (written), for example 13 and 81 with 12 rows.
     */
    private int mHang = 12;
    /**
     * Selected row, counted from 1. It is -1 only until initHangView sets it to 1, and a row radio
     * button's check listener sets it to its index plus 1.
     */
    private Integer hangNum = -1;
    /**
     * Added to hangNum to make the row's parameter key. At 0, row 4 reads and writes key 4; the
     * same sum is matched in the parameter-reply handler, so both places must change together.
     */
    private int hangLoactionOffset = 0;
    /**
     * Added to hangNum to form the row argument of the test action; at 0, testing row 3 sends 3.
     */
    private int hangDoOffset = 0;
    private List<String> hangList = new ArrayList<>();
    private int yLocation = 0;

    /**
     * Column count. It is 2 until a parameter-29 reply replaces it. It feeds the column label
     * texts and the last-column keys mLie + 65 (queried) and mLie + 60 (written), which are 67 and
     * 62 with 2 columns.
     */
    private int mLie = 2;
    /**
     * Selected column, counted from 1. initLieView sets it to 1, and picking the second column
     * radio button sets it to 2.
     */
    private Integer lieNum = -1;
    /**
     * Added to lieNum to make the column parameter key, so column A uses key 66 and column B uses
     * key 67; the reply handler matches the same sum.
     */
    private int lieLoactionOffset = 65;
    private List<String> lieList = new ArrayList<>();
    private int xLocation = 0;
    /**
     * clickId holds the id of the speed button picked last and sets the speed level used by
     * clickMove. stopClickId holds the id of the stop button pressed last; it is cleared when an X
     * or Y coordinate reply arrives.
     */
    private int clickId = 0, stopClickId = 0;
    /**
     * True from a continuous-mode move until clickStop. Only while it is true does setSpeed
     * re-send the move with the new speed level.
     */
    private boolean moveDoing = false;
    private boolean isDdType = false;  //是否是点动类型
    /**
     * Cleared again once the next successful reply has triggered the X and Y re-query, so one
     * origin request causes one re-query.
     */
    private boolean isMoveYd = false;  //回原点引起的位置变化，需要重新查询
    /**
     * The listener reads it after a stop reply to decide which edit field gets focus, then resets
     * it to 0 so focus moves only once per mode selection.
     */
    private int testClickId = 0;  //当前选择的标定模式按钮
    /**
     * Group argument for most queries and actions here; the global settings writes, the jxb and xz
     * actions and sendDelayQueryMsg pass -1 instead.
     */
    private int grpId = 0;
    /**
     * One instance is kept so that onPauseLazy unregisters the same object that onResumeLazy
     * registered.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * The layout must be set before initView looks up the views. The radio groups are built, and
     * their first queries sent, inside initView before the count queries below go out, so each
     * count reply rebuilds groups that already exist.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_shhf_hight_slot_location);
        initView();
        isMoveYd = false;
        // The replies carry keys 28 and 29 and are handled in the parameter-reply case, which
        // replaces mHang or mLie and rebuilds that radio group.
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 28);  //行数
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 29);  //列数
        // For any language setting other than zh, the listed text views, buttons and edit fields
        // go to the base class list-size helpers; debug_title_text14 and debug_title_text15 are
        // passed twice.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5, slot_hang_text, slot_lie_text, debug_title_text6, debug_title_text7, debug_title_text8, hang_num_text, location_hang_text, debug_title_text11, debug_title_text13, debug_title_text12, debug_title_text14, debug_title_text15, lie_num_text, location_lie_text, debug_title_hint1, debug_title_hint2, hang_num_ks_text, hang_num_ks2_text, hang_set_ks_title1, hang_set_ks_title2, dangqian_y_text
                    , lie_num_ks_text, lie_num_ks2_text, lie_set_ks_title1, lie_set_ks_title2, debug_title_text10, debug_title_text9, debug_title_text14, debug_title_text15);
            setButtonListSize(one_set_btn, two_set_btn, three_set_btn, slot_hang_btn, slot_lie_btn, slot_delfut_btn, hang_shang_btn, hang_yd_btn, hang_stop_btn, hang_xia_btn, hang_set_btn, hang_test_btn, slot_default_btn, sudu_hang_set_btn1, sudu_hang_set_btn2, sudu_hang_set_btn3,
                    sudu_hang_set_btn4, lie_shang_btn, lie_yd_btn, lie_stop_btn, lie_xia_btn, lie_set_btn, lie_test_btn, sudu_lie_set_btn1, sudu_lie_set_btn2, sudu_lie_set_btn3, sudu_lie_set_btn4, one_set_y_btn, two_set_y_btn, hang_set_ks_btn, hang_set_ks2_btn, hang_xz2_btn, one_set_x_btn
                    , two_set_x_btn, lie_set_ks_btn, lie_set_ks2_btn, lie_xz2_btn, lx_type_btn, dd_type_btn, lx_type2_btn, dd_type2_btn, hang_xz_btn, lie_xz_btn, jxb_sh_btn, jxb_sc_btn, lie_jxb_sh_btn, lie_jxb_sc_btn);
            setEditListSize(slot_cen_edit, slot_lie_edit, slot_cen_ks_edit, slot_cen_ks2_edit, slot_lie_ks_edit, slot_lie_ks2_edit);

        }
        // Asks for the current X (208) and Y (201) coordinates so the coordinate texts and edit
        // fields start filled.
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 208);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 201);
    }

    /**
     * Looks up the views, wires them to this click listener, and fills the button lists that the
     * highlight helpers walk. It ends by building the radio groups and applying the default tab
     * through format2nVisibility, which needs the lists and buttons already set up.
     */
    private void initView() {
        debug_title_text10 = (TextView) findViewById(R.id.debug_title_text10);
        debug_title_text9 = (TextView) findViewById(R.id.debug_title_text9);
        debug_title_text14 = (TextView) findViewById(R.id.debug_title_text14);
        debug_title_text15 = (TextView) findViewById(R.id.debug_title_text15);

        hang_num_ks_text = (TextView) findViewById(R.id.hang_num_ks_text);
        hang_num_ks2_text = (TextView) findViewById(R.id.hang_num_ks2_text);
        hang_set_ks_title1 = (TextView) findViewById(R.id.hang_set_ks_title1);
        hang_set_ks_title2 = (TextView) findViewById(R.id.hang_set_ks_title2);
        dangqian_y_text = (TextView) findViewById(R.id.dangqian_y_text);
        // Left empty until a 201 reply writes the current Y coordinate into it.
        dangqian_y_text.setText("");

        slot_cen_ks_edit = (EditText) findViewById(R.id.slot_cen_ks_edit);
        slot_cen_ks2_edit = (EditText) findViewById(R.id.slot_cen_ks2_edit);
        hang_set_ks_btn = (Button) findViewById(R.id.hang_set_ks_btn);
        hang_set_ks2_btn = (Button) findViewById(R.id.hang_set_ks2_btn);
        hang_xz2_btn = (Button) findViewById(R.id.hang_xz2_btn);
        // Both last-position titles start blank and are filled by the first-row and last-row
        // replies or by the save buttons.
        hang_set_ks_title1.setText("");
        hang_set_ks_title2.setText("");
        hang_set_ks_btn.setOnClickListener(this);
        hang_set_ks2_btn.setOnClickListener(this);
        hang_xz2_btn.setOnClickListener(this);
        // The last-row label starts formatted with 20. The row-count reply rewrites it with the
        // actual mHang.
        if (hang_num_ks2_text != null) {
            String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_line_d_coordinate, 20);
            hang_num_ks2_text.setText(string);
        }


        lie_num_ks_text = (TextView) findViewById(R.id.lie_num_ks_text);
        lie_num_ks2_text = (TextView) findViewById(R.id.lie_num_ks2_text);
        lie_set_ks_title1 = (TextView) findViewById(R.id.lie_set_ks_title1);
        lie_set_ks_title2 = (TextView) findViewById(R.id.lie_set_ks_title2);
        lie_set_ks_title1.setText("");
        lie_set_ks_title2.setText("");
        slot_lie_ks_edit = (EditText) findViewById(R.id.slot_lie_ks_edit);
        slot_lie_ks2_edit = (EditText) findViewById(R.id.slot_lie_ks2_edit);
        lie_set_ks_btn = (Button) findViewById(R.id.lie_set_ks_btn);
        lie_set_ks2_btn = (Button) findViewById(R.id.lie_set_ks2_btn);
        lie_xz2_btn = (Button) findViewById(R.id.lie_xz2_btn);
        lie_set_ks_btn.setOnClickListener(this);
        lie_set_ks2_btn.setOnClickListener(this);
        lie_xz2_btn.setOnClickListener(this);
        if (lie_num_ks2_text != null) {
            // Formatted with mLie, which is still the default 2 here; a later column-count reply
            // does not rewrite this label.
            String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_column_d_coordinate, mLie);
            lie_num_ks2_text.setText(string);
        }

        one_set_y_btn = (Button) findViewById(R.id.one_set_y_btn);
        two_set_y_btn = (Button) findViewById(R.id.two_set_y_btn);
        zuobiao_layout = (RelativeLayout) findViewById(R.id.zuobiao_layout);
        zuobiao1_layout = (RelativeLayout) findViewById(R.id.zuobiao1_layout);
        set_btn2_layout = (LinearLayout) findViewById(R.id.set_btn2_layout);

        one_set_x_btn = (Button) findViewById(R.id.one_set_x_btn);
        two_set_x_btn = (Button) findViewById(R.id.two_set_x_btn);
        zuobiao_lie_layout = (RelativeLayout) findViewById(R.id.zuobiao_lie_layout);
        zuobiao1_lie_layout = (RelativeLayout) findViewById(R.id.zuobiao1_lie_layout);
        set_btn3_layout = (LinearLayout) findViewById(R.id.set_btn3_layout);

        debug_title_hint1 = (TextView) findViewById(R.id.debug_title_hint1);
        debug_title_hint2 = (TextView) findViewById(R.id.debug_title_hint2);

        one_set_btn = (Button) findViewById(R.id.one_set_btn);
        two_set_btn = (Button) findViewById(R.id.two_set_btn);
        three_set_btn = (Button) findViewById(R.id.three_set_btn);

        one_content_layout = (RelativeLayout) findViewById(R.id.one_content_layout);
        two_content_layout = (LinearLayout) findViewById(R.id.two_content_layout);
        three_content_layout = (LinearLayout) findViewById(R.id.three_content_layout);

        jxb_sh_btn = (Button) findViewById(R.id.jxb_sh_btn);
        jxb_sc_btn = (Button) findViewById(R.id.jxb_sc_btn);
        jxb_sh_btn.setOnClickListener(this);
        jxb_sc_btn.setOnClickListener(this);

        lie_jxb_sh_btn = (Button) findViewById(R.id.lie_jxb_sh_btn);
        lie_jxb_sc_btn = (Button) findViewById(R.id.lie_jxb_sc_btn);
        lie_jxb_sh_btn.setOnClickListener(this);
        lie_jxb_sc_btn.setOnClickListener(this);

        hang_xz_btn = (Button) findViewById(R.id.hang_xz_btn);
        lie_xz_btn = (Button) findViewById(R.id.lie_xz_btn);
        hang_xz_btn.setOnClickListener(this);
        lie_xz_btn.setOnClickListener(this);

        lx_type_help = (ImageView) findViewById(R.id.lx_type_help);
        dd_type_help = (ImageView) findViewById(R.id.dd_type_help);
        lx_type2_help = (ImageView) findViewById(R.id.lx_type2_help);
        dd_type2_help = (ImageView) findViewById(R.id.dd_type2_help);
        lx_type_help.setOnClickListener(this);
        dd_type_help.setOnClickListener(this);
        lx_type2_help.setOnClickListener(this);
        dd_type2_help.setOnClickListener(this);

        lx_type_btn = (Button) findViewById(R.id.lx_type_btn);
        lx_type2_btn = (Button) findViewById(R.id.lx_type2_btn);
        dd_type_btn = (Button) findViewById(R.id.dd_type_btn);
        dd_type2_btn = (Button) findViewById(R.id.dd_type2_btn);
        // The two continuous-type buttons come first and the two point-type buttons last; showType
        // highlights one of the four and resets the other three.
        btnTypeList.add(lx_type_btn);
        btnTypeList.add(lx_type2_btn);
        btnTypeList.add(dd_type_btn);
        btnTypeList.add(dd_type2_btn);
        lx_type_btn.setOnClickListener(this);
        lx_type2_btn.setOnClickListener(this);
        dd_type_btn.setOnClickListener(this);
        dd_type2_btn.setOnClickListener(this);

        btnList.add(one_set_btn);
        btnList.add(two_set_btn);
        btnList.add(three_set_btn);
        one_set_btn.setOnClickListener(this);
        two_set_btn.setOnClickListener(this);
        three_set_btn.setOnClickListener(this);

        btnHangModeList.add(one_set_y_btn);
        btnHangModeList.add(two_set_y_btn);
        one_set_y_btn.setOnClickListener(this);
        two_set_y_btn.setOnClickListener(this);

        btnLieModeList.add(one_set_x_btn);
        btnLieModeList.add(two_set_x_btn);
        one_set_x_btn.setOnClickListener(this);
        two_set_x_btn.setOnClickListener(this);

        debug_title_text1 = (TextView) findViewById(R.id.debug_title_text1);
        debug_title_text2 = (TextView) findViewById(R.id.debug_title_text2);
        debug_title_text3 = (TextView) findViewById(R.id.debug_title_text3);
        debug_title_text4 = (TextView) findViewById(R.id.debug_title_text4);
        debug_title_text5 = (TextView) findViewById(R.id.debug_title_text5);
        slot_hang_text = (TextView) findViewById(R.id.slot_hang_text);
        slot_lie_text = (TextView) findViewById(R.id.slot_lie_text);
        slot_hang_btn = (Button) findViewById(R.id.slot_hang_btn);
        slot_lie_btn = (Button) findViewById(R.id.slot_lie_btn);
        slot_delfut_btn = (Button) findViewById(R.id.slot_delfut_btn);

        slot_hang_btn.setOnClickListener(this);
        slot_lie_btn.setOnClickListener(this);
        slot_delfut_btn.setOnClickListener(this);
        slot_hang_text.setOnClickListener(this);
        slot_lie_text.setOnClickListener(this);

        debug_title_text6 = (TextView) findViewById(R.id.debug_title_text6);
        debug_title_text7 = (TextView) findViewById(R.id.debug_title_text7);
        debug_title_text8 = (TextView) findViewById(R.id.debug_title_text8);

        hang_shang_btn = (Button) findViewById(R.id.hang_shang_btn);
        hang_yd_btn = (Button) findViewById(R.id.hang_yd_btn);
        hang_stop_btn = (Button) findViewById(R.id.hang_stop_btn);
        hang_xia_btn = (Button) findViewById(R.id.hang_xia_btn);
        hang_num_text = (TextView) findViewById(R.id.hang_num_text);
        location_hang_text = (TextView) findViewById(R.id.location_hang_text);

        slot_cen_edit = (EditText) findViewById(R.id.slot_cen_edit);
        hang_set_btn = (Button) findViewById(R.id.hang_set_btn);
        hang_test_btn = (Button) findViewById(R.id.hang_test_btn);
        slot_default_btn = (Button) findViewById(R.id.slot_default_btn);

        sudu_hang_set_btn1 = (Button) findViewById(R.id.sudu_hang_set_btn1);
        sudu_hang_set_btn2 = (Button) findViewById(R.id.sudu_hang_set_btn2);
        sudu_hang_set_btn3 = (Button) findViewById(R.id.sudu_hang_set_btn3);
        sudu_hang_set_btn4 = (Button) findViewById(R.id.sudu_hang_set_btn4);
        two_menusRadioGroup = (RadioGroup) findViewById(R.id.two_menusRadioGroup);

        btnHangList.add(sudu_hang_set_btn1);
        btnHangList.add(sudu_hang_set_btn2);
        btnHangList.add(sudu_hang_set_btn3);
        btnHangList.add(sudu_hang_set_btn4);

        hang_shang_btn.setOnClickListener(this);
        hang_yd_btn.setOnClickListener(this);
        hang_stop_btn.setOnClickListener(this);
        hang_xia_btn.setOnClickListener(this);
        hang_set_btn.setOnClickListener(this);
        hang_test_btn.setOnClickListener(this);
        slot_default_btn.setOnClickListener(this);
        sudu_hang_set_btn1.setOnClickListener(this);
        sudu_hang_set_btn2.setOnClickListener(this);
        sudu_hang_set_btn3.setOnClickListener(this);
        sudu_hang_set_btn4.setOnClickListener(this);


        debug_title_text11 = (TextView) findViewById(R.id.debug_title_text11);
        debug_title_text13 = (TextView) findViewById(R.id.debug_title_text13);
        debug_title_text13.setText("");
        debug_title_text12 = (TextView) findViewById(R.id.debug_title_text12);
        debug_title_text14 = (TextView) findViewById(R.id.debug_title_text14);
        debug_title_text15 = (TextView) findViewById(R.id.debug_title_text15);

        lie_shang_btn = (Button) findViewById(R.id.lie_shang_btn);
        lie_yd_btn = (Button) findViewById(R.id.lie_yd_btn);
        lie_stop_btn = (Button) findViewById(R.id.lie_stop_btn);
        lie_xia_btn = (Button) findViewById(R.id.lie_xia_btn);
        lie_num_text = (TextView) findViewById(R.id.lie_num_text);
        location_lie_text = (TextView) findViewById(R.id.location_lie_text);

        slot_lie_edit = (EditText) findViewById(R.id.slot_lie_edit);
        lie_set_btn = (Button) findViewById(R.id.lie_set_btn);
        lie_test_btn = (Button) findViewById(R.id.lie_test_btn);

        sudu_lie_set_btn1 = (Button) findViewById(R.id.sudu_lie_set_btn1);
        sudu_lie_set_btn2 = (Button) findViewById(R.id.sudu_lie_set_btn2);
        sudu_lie_set_btn3 = (Button) findViewById(R.id.sudu_lie_set_btn3);
        sudu_lie_set_btn4 = (Button) findViewById(R.id.sudu_lie_set_btn4);
        three_menusRadioGroup = (RadioGroup) findViewById(R.id.three_menusRadioGroup);
        // Both groups are built here, after their RadioGroup views are found. Each build checks
        // its first button and sends the first row or column position query.
        initHangView();
        initLieView();

        btnLieList.add(sudu_lie_set_btn1);
        btnLieList.add(sudu_lie_set_btn2);
        btnLieList.add(sudu_lie_set_btn3);
        btnLieList.add(sudu_lie_set_btn4);
        lie_shang_btn.setOnClickListener(this);
        lie_yd_btn.setOnClickListener(this);
        lie_stop_btn.setOnClickListener(this);
        lie_xia_btn.setOnClickListener(this);
        lie_set_btn.setOnClickListener(this);
        lie_test_btn.setOnClickListener(this);
        sudu_lie_set_btn1.setOnClickListener(this);
        sudu_lie_set_btn2.setOnClickListener(this);
        sudu_lie_set_btn3.setOnClickListener(this);
        sudu_lie_set_btn4.setOnClickListener(this);


        // Speed level 1 is the default until a speed button is clicked.
        clickId = R.id.sudu_hang_set_btn1;
        if (hang_stop_btn != null)
            hang_stop_btn.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint10));
        if (lie_stop_btn != null)
            lie_stop_btn.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint10));
        // Must run after every list and button above is set, because it clicks buttons and
        // highlights through the lists.
        format2nVisibility();
    }

    /**
     * Hides the first-tab button and opens the row tab. click_two_set_btn already ends in
     * click_two_set_y_btn; after set_btn2_layout is hidden, that y-mode step runs again, and the
     * same happens for the column side. The performClick calls inside those steps go through
     * onClick into setSpeed, which sends nothing because moveDoing is still false. The last three
     * calls highlight speed 1 on both axes and the continuous type button.
     */
    private void format2nVisibility() {
        one_set_btn.setVisibility(View.GONE);
        click_two_set_btn();
        set_btn2_layout.setVisibility(View.GONE);
        click_two_set_y_btn();
        set_btn3_layout.setVisibility(View.GONE);
        click_two_set_x_btn();
        showHang(sudu_hang_set_btn1);
        showLie(sudu_lie_set_btn1);
        showType(lx_type_btn);
    }

    /**
     * Rebuilds the row radio group from mHang. It runs once from initView and again on each
     * row-count reply, so every rebuild resets the selection to row 1 and discards the previous
     * choice.
     */
    private void initHangView() {
        two_menusRadioGroup.removeAllViews();
        //初始化单选按钮
        hangList.clear();
        // Labels run from 1 to mHang inclusive with a localized suffix; an mHang of 0 or less
        // leaves the group empty.
        for (int i = 1; i < mHang + 1; i++) {
            hangList.add(i + getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint121));
        }
        for (int i = 0; i < hangList.size(); i++) {
            // Inflated with no parent, so the layout params are passed on addView below.
            final RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_three_v2, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 15, 0, 15);
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))
                radioButton.setTextSize(16);
            else radioButton.setTextSize(24);
            radioButton.setText(hangList.get(i));
            radioButton.setGravity(Gravity.CENTER);
            // Each button's id is its index, which lets check(0) below select the first row.
            radioButton.setId(i);

            final int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only the button being checked reacts. Picking the third button (index 2)
                    // sets hangNum to 3, shows its label and queries key 3 + hangLoactionOffset,
                    // which is 3.
                    if (isChecked) {
                        hangNum = finalI + 1;
                        if (hang_num_text != null)
                            hang_num_text.setText("" + hangList.get(finalI));
                        TcnBoardIF.getInstance().reqQueryParameters(grpId, hangNum + hangLoactionOffset);
                    }
                }
            });
            two_menusRadioGroup.addView(radioButton, layoutParams);
        }
        // Clears any state left from the previous build before the first row is checked, which
        // fires the listener for index 0.
        two_menusRadioGroup.clearCheck();

        two_menusRadioGroup.check(0);
        // Sets row 1 again and sends its query once more, this time without adding
        // hangLoactionOffset; at 0 the key is the same, 1.
        hangNum = 1;
        TcnBoardIF.getInstance().reqQueryParameters(grpId, hangNum);
    }

    /**
     * Rebuilds the column radio group. It always has exactly two entries, A and B, whatever mLie
     * holds, and it runs from initView and on each column-count reply.
     */
    private void initLieView() {
        three_menusRadioGroup.removeAllViews();
        //初始化单选按钮
        lieList.clear();
        lieList.add("A" + getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint122));
        lieList.add("B" + getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint122));
        for (int i = 0; i < lieList.size(); i++) {
            final RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_three_v2, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 15, 0, 15);
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))
                radioButton.setTextSize(16);
            else radioButton.setTextSize(24);
            radioButton.setText(lieList.get(i));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setId(i);

            final int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // Picking B (index 1) sets lieNum to 2 and queries key 2 + 65 = 67;
                        // picking A queries 66.
                        lieNum = finalI + 1;
                        if (lie_num_text != null)
                            lie_num_text.setText("" + lieList.get(finalI));
                        TcnBoardIF.getInstance().reqQueryParameters(grpId, lieNum + lieLoactionOffset);
                    }
                }
            });
            three_menusRadioGroup.addView(radioButton, layoutParams);
        }
        three_menusRadioGroup.clearCheck();

        three_menusRadioGroup.check(0);
        lieNum = 1;
        // After check(0) has already fired the listener for A, column 1 is set and key 66 is
        // queried again.
        TcnBoardIF.getInstance().reqQueryParameters(grpId, lieNum + lieLoactionOffset);
    }

    /**
     * Each click is logged by id, then by its text. The cast is wrapped because the help icons are
     * ImageViews, not TextViews; the resulting ClassCastException is only logged. After that, one
     * branch runs, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        TcnBoardIF.getInstance().LoggerError(TAG, "1货道标定点击" + v.getId());
        try {
            TextView button = (TextView) v;
            TcnBoardIF.getInstance().LoggerError(TAG, "2货道标定点击" + button.getText());
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "3货道标定点击" + e.toString());
        }
        // First-tab layout: continuous type with speed shown, first row and column modes, and the
        // row and column test controls hidden. The first-tab button is set to GONE in
        // format2nVisibility, so users cannot reach this branch unless the button is shown again.
        if (v.getId() == R.id.one_set_btn) {
            show(one_set_btn);
            showType(lx_type_btn);
            showHangMode(one_set_y_btn);
            showLieMode(one_set_x_btn);
            isDdType = false;
            showSudu(true);

            if (one_content_layout != null)
                one_content_layout.setVisibility(View.VISIBLE);
            if (two_content_layout != null)
                two_content_layout.setVisibility(View.GONE);
            if (three_content_layout != null)
                three_content_layout.setVisibility(View.GONE);
            if (zuobiao1_layout != null)
                zuobiao1_layout.setVisibility(View.VISIBLE);
            if (zuobiao_layout != null)
                zuobiao_layout.setVisibility(View.GONE);
            if (debug_title_text6 != null)
                debug_title_text6.setVisibility(View.GONE);
            if (hang_test_btn != null)
                hang_test_btn.setVisibility(View.GONE);
            if (zuobiao1_lie_layout != null)
                zuobiao1_lie_layout.setVisibility(View.VISIBLE);
            if (zuobiao_lie_layout != null)
                zuobiao_lie_layout.setVisibility(View.GONE);
            if (debug_title_text11 != null)
                debug_title_text11.setVisibility(View.GONE);
            if (lie_test_btn != null)
                lie_test_btn.setVisibility(View.GONE);
        } else if (v.getId() == R.id.two_set_btn) {
            click_two_set_btn();
        } else if (v.getId() == R.id.three_set_btn) {
            click_three_set_btn();
        } else if (v.getId() == R.id.slot_hang_btn) {
            // Writes the chosen row count from the text as global parameter 11 (group -1); an
            // empty text only shows a toast and sends nothing.
            String hang = slot_hang_text.getText().toString();
            if (TextUtils.isEmpty(hang)) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint119));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 11, slot_hang_text.getText().toString());
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
            }
        } else if (v.getId() == R.id.slot_lie_btn) {
            String lie = slot_lie_text.getText().toString();
            if (TextUtils.isEmpty(lie)) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint119));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 12, slot_lie_text.getText().toString());
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
            }
        } else if (v.getId() == R.id.slot_delfut_btn) {
            // After confirmation, parameters 11 and 12 are written as "20" and "9" and the two
            // texts are set to match; cancelling does nothing.
            ConfirmSelectionDialog dialog = new ConfirmSelectionDialog(getContext());
            dialog.setData(getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint9));
            dialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 11, "20");
                    TcnBoardIF.getInstance().reqSetParameters(-1, 12, "9");
                    if (slot_hang_text != null)
                        slot_hang_text.setText("20");
                    if (slot_lie_text != null)
                        slot_lie_text.setText("9");
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
                }

                @Override
                public void onCancleListener() {
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.slot_hang_text) {
            // The picker offers the values 1 to 30 and starts on the current text. Choosing a
            // value only updates the text; slot_hang_btn is what writes it.
            String[] hords = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
                    "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
            BasePickerDialog pickerDialog = new BasePickerDialog(getContext(), false);
            pickerDialog.setData(getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint116)
                    , "", "", hords);
            pickerDialog.setSelected(slot_hang_text.getText().toString());
            pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String token) {
                    slot_hang_text.setText(token);
                }
            });
            pickerDialog.show();
        } else if (v.getId() == R.id.slot_lie_text) {
            // The picker offers the values 1 to 10; as with rows, the choice is written only when
            // slot_lie_btn is pressed.
            String[] lies = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
            BasePickerDialog pickerDialog = new BasePickerDialog(getContext(), false);
            pickerDialog.setData(getContext().getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint117)
                    , "", "", lies);
            pickerDialog.setSelected(slot_lie_text.getText().toString());
            pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String token) {
                    slot_lie_text.setText(token);
                }
            });
            pickerDialog.show();
        } else if (v.getId() == R.id.jxb_sh_btn || v.getId() == R.id.lie_jxb_sh_btn) {
            // The row and column copies of each jxb button send the same action 19, with one fixed
            // argument string per button, to group -1.
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00000000");
        } else if (v.getId() == R.id.jxb_sc_btn || v.getId() == R.id.lie_jxb_sc_btn) {
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00010000");
        } else if (v.getId() == R.id.sudu_hang_set_btn1) {
            setSpeed(v.getId());
        } else if (v.getId() == R.id.sudu_hang_set_btn2) {
            setSpeed(v.getId());
        } else if (v.getId() == R.id.sudu_hang_set_btn3) {
            setSpeed(v.getId());
        } else if (v.getId() == R.id.sudu_hang_set_btn4) {
            setSpeed(v.getId());
        } else if (v.getId() == R.id.hang_shang_btn) {
            clickMove(R.id.hang_shang_btn);
        } else if (v.getId() == R.id.hang_xia_btn) {
            clickMove(R.id.hang_xia_btn);
        } else if (v.getId() == R.id.back_yd_btn) {
            location_hang_text.setText("");
            TcnBoardIF.getInstance().reqActionDo(grpId, 10, "00000000");
            isMoveYd = true;
        } else if (v.getId() == R.id.lie_yd_btn || v.getId() == R.id.hang_yd_btn) {
            location_lie_text.setText("");
            TcnBoardIF.getInstance().reqActionDo(grpId, 10, "00000000");
            isMoveYd = true;
        } else if (v.getId() == R.id.lie_stop_btn) {
            clickStop(v.getId());
        } else if (v.getId() == R.id.hang_stop_btn) {
            clickStop(v.getId());
        } else if (v.getId() == R.id.hang_set_btn) {
            String value = slot_cen_edit.getText().toString();
            if (TextUtils.isEmpty(value)) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint125));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(grpId, hangNum + hangLoactionOffset, slot_cen_edit.getText().toString());
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
                setText(debug_title_hint1, getString(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action35) + slot_cen_edit.getText().toString());
            }
        } else if (v.getId() == R.id.hang_test_btn) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }
            commonDialog.setCanceled(false);
            // The dialog cannot be cancelled; the test action goes out only from its ok callback.
            commonDialog.show(getString(R.string.bstand_during_the_test), new CommonDialog.OnOkClickListener() {
                @Override
                public void ok() {
                    // Sends action 1 with hangDoOffset + hangNum as its row argument, plus three
                    // zero arguments.
                    TcnBoardIF.getInstance().reqActionDo(grpId, 1, hangDoOffset + hangNum, 0, 0, 0);
                }
            });
        } else if (v.getId() == R.id.lie_shang_btn) {
            clickMove(R.id.lie_shang_btn);
        } else if (v.getId() == R.id.lie_xia_btn) {
            clickMove(R.id.lie_xia_btn);
        } else if (v.getId() == R.id.sudu_lie_set_btn1) {
            setSpeed(v.getId());
        } else if (v.getId() == R.id.sudu_lie_set_btn2) {
            setSpeed(v.getId());
        } else if (v.getId() == R.id.sudu_lie_set_btn3) {
            setSpeed(v.getId());
        } else if (v.getId() == R.id.sudu_lie_set_btn4) {
            setSpeed(v.getId());
        } else if (v.getId() == R.id.lie_set_btn) {
            // Saves the edit's value under lieNum + lieLoactionOffset, which is 66 for A and 67
            // for B, then echoes it into the column hint.
            String value = slot_lie_edit.getText().toString();
            if (TextUtils.isEmpty(value)) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint125));
            } else {
                Log.e("设置列 ： ", lieNum + "lieNum");
                TcnBoardIF.getInstance().reqSetParameters(grpId, lieNum + lieLoactionOffset, slot_lie_edit.getText().toString());
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
                if (debug_title_hint2 != null) {
                    setText(debug_title_hint2, getString(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action15) + slot_lie_edit.getText().toString());
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
                }
            }
        } else if (v.getId() == R.id.lie_test_btn) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getActivity());
            }
            commonDialog.setCanceled(false);
            commonDialog.show(getString(R.string.bstand_during_the_test), new CommonDialog.OnOkClickListener() {
                @Override
                public void ok() {
                    // Column A (lieNum 1) sends action 4 and any other column sends action 5; both
                    // use an empty argument string.
                    if (lieNum == 1)
                        TcnBoardIF.getInstance().reqActionDo(grpId, 4, "");
                    else
                        TcnBoardIF.getInstance().reqActionDo(grpId, 5, "");
                }
            });
        } else if (v.getId() == R.id.lx_type_btn) {
            // Continuous type on the row side: shows the speed controls, then clicks row speed 1
            // so clickId and its highlight reset to level 1.
            showType(lx_type_btn);
            isDdType = false;
            showSudu(true);
            sudu_hang_set_btn1.performClick();
        } else if (v.getId() == R.id.dd_type_btn) {
            showType(dd_type_btn);
            isDdType = true;
            showSudu(false);
        } else if (v.getId() == R.id.lx_type2_btn) {
            showType(lx_type2_btn);
            isDdType = false;
            showSudu(true);
            sudu_lie_set_btn1.performClick();
        } else if (v.getId() == R.id.dd_type2_btn) {
            showType(dd_type2_btn);
            isDdType = true;
            showSudu(false);
        } else if (v.getId() == R.id.lx_type_help || v.getId() == R.id.lx_type2_help) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action41).show();
        } else if (v.getId() == R.id.dd_type_help || v.getId() == R.id.dd_type2_help) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action42).show();
        } else if (v.getId() == R.id.hang_xz_btn || v.getId() == R.id.lie_xz_btn) {
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00000000");
        } else if (v.getId() == R.id.hang_xz2_btn || v.getId() == R.id.lie_xz2_btn) {
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00010000");
        } else if (v.getId() == R.id.one_set_y_btn) {
            click_one_set_y_btn();
        } else if (v.getId() == R.id.two_set_y_btn) {
            click_two_set_y_btn();
        } else if (v.getId() == R.id.hang_set_ks_btn) {
            String hang = slot_cen_ks_edit.getText().toString();
            if (TextUtils.isEmpty(hang)) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint125));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 70, slot_cen_ks_edit.getText().toString());
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
                if (hang_set_ks_title1 != null) {
                    String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_last_line_1_position, Integer.valueOf(slot_cen_ks_edit.getText().toString()));
                    hang_set_ks_title1.setText(string);
                }

            }
        } else if (v.getId() == R.id.hang_set_ks2_btn) {
            String hang = slot_cen_ks2_edit.getText().toString();
            if (TextUtils.isEmpty(hang)) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint125));
            } else {
                // The last-row point is written under key mHang + 69, for example 81 with 12 rows.
                // This key differs from the mHang + 1 that click_two_set_btn queries for the same
                // title.
                TcnBoardIF.getInstance().reqSetParameters(-1, mHang + 69, slot_cen_ks2_edit.getText().toString());
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
                // The title is formatted with the row count mHang, for example 12 when there
                // are 12 rows.
                if (hang_set_ks_title2 != null) {
                    String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_last_line_d_position, mHang, Integer.valueOf(slot_cen_ks2_edit.getText().toString()));
                    hang_set_ks_title2.setText(string);
                }

            }
        } else if (v.getId() == R.id.one_set_x_btn) {
            click_one_set_x_btn();
        } else if (v.getId() == R.id.two_set_x_btn) {
            click_two_set_x_btn();
        } else if (v.getId() == R.id.lie_set_ks_btn) {
            String hang = slot_lie_ks_edit.getText().toString();
            if (TextUtils.isEmpty(hang)) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint125));
            } else {
                // Writes the first-column point as parameter 61 with group -1; the title shows the
                // value parsed with Integer.valueOf.
                TcnBoardIF.getInstance().reqSetParameters(-1, 61, slot_lie_ks_edit.getText().toString());
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
                if (lie_set_ks_title1 != null) {
                    String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_last_column_1_position, Integer.valueOf(slot_lie_ks_edit.getText().toString()));
                    lie_set_ks_title1.setText(string);
                }
            }
        } else if (v.getId() == R.id.lie_set_ks2_btn) {
            String hang = slot_lie_ks2_edit.getText().toString();
            if (TextUtils.isEmpty(hang)) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint125));
            } else {
                // The last-column point is written under key mLie + 60, which is 62 with 2
                // columns, while click_three_set_btn queries mLie + 65 for it.
                TcnBoardIF.getInstance().reqSetParameters(-1, mLie + 60, slot_lie_ks2_edit.getText().toString());
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.setting_successful));
                if (lie_set_ks_title2 != null) {
                    String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_last_column_d_position, mLie, Integer.valueOf(slot_lie_ks2_edit.getText().toString()));
                    lie_set_ks_title2.setText(string);
                }
            }
        }
    }

    /**
     * Opens the column tab. It sets clickId to column speed 1 and hides both radio groups, then
     * click_two_set_x_btn at the end shows the column group again and clicks column speed 1.
     */
    private void click_three_set_btn() {
        show(three_set_btn);
        showType(lx_type2_btn);
        showHangMode(one_set_y_btn);
        isDdType = false;
        showSudu(true);
        clickId = sudu_lie_set_btn1.getId();
        if (one_content_layout != null)
            one_content_layout.setVisibility(View.GONE);
        if (two_content_layout != null)
            two_content_layout.setVisibility(View.GONE);
        if (three_content_layout != null)
            three_content_layout.setVisibility(View.VISIBLE);
        if (zuobiao1_layout != null)
            zuobiao1_layout.setVisibility(View.VISIBLE);
        if (zuobiao_layout != null)
            zuobiao_layout.setVisibility(View.GONE);
        if (debug_title_text6 != null)
            debug_title_text6.setVisibility(View.GONE);
        if (hang_test_btn != null)
            hang_test_btn.setVisibility(View.GONE);
        if (two_menusRadioGroup != null)
            two_menusRadioGroup.setVisibility(View.GONE);
        if (zuobiao1_lie_layout != null)
            zuobiao1_lie_layout.setVisibility(View.VISIBLE);
        if (zuobiao_lie_layout != null)
            zuobiao_lie_layout.setVisibility(View.GONE);
        if (debug_title_text11 != null)
            debug_title_text11.setVisibility(View.GONE);
        if (lie_test_btn != null)
            lie_test_btn.setVisibility(View.GONE);
        if (three_menusRadioGroup != null)
            three_menusRadioGroup.setVisibility(View.GONE);
        // Queries the first-column point, 66, and the point at mLie + 65, which is 67 when there
        // are 2 columns.
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 66);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, mLie + 65);
        click_two_set_x_btn();
    }

    /**
     * Opens the row tab. It queries the first-row point (key 1) and the last-row point (key mHang
     * + 1, which is 13 with 12 rows), then click_two_set_y_btn shows the row radio group that was
     * hidden a few lines above.
     */
    private void click_two_set_btn() {
        show(two_set_btn);
        showType(lx_type_btn);
        showHangMode(one_set_y_btn);
        showLieMode(one_set_x_btn);
        isDdType = false;
        clickId = sudu_hang_set_btn1.getId();
        showSudu(true);
        if (one_content_layout != null)
            one_content_layout.setVisibility(View.GONE);
        if (two_content_layout != null)
            two_content_layout.setVisibility(View.VISIBLE);
        if (three_content_layout != null)
            three_content_layout.setVisibility(View.GONE);
        if (zuobiao1_layout != null)
            zuobiao1_layout.setVisibility(View.VISIBLE);
        if (zuobiao_layout != null)
            zuobiao_layout.setVisibility(View.GONE);
        if (debug_title_text6 != null)
            debug_title_text6.setVisibility(View.GONE);
        if (hang_test_btn != null)
            hang_test_btn.setVisibility(View.GONE);
        if (two_menusRadioGroup != null)
            two_menusRadioGroup.setVisibility(View.GONE);
        if (zuobiao1_lie_layout != null)
            zuobiao1_lie_layout.setVisibility(View.VISIBLE);
        if (zuobiao_lie_layout != null)
            zuobiao_lie_layout.setVisibility(View.GONE);
        if (debug_title_text11 != null)
            debug_title_text11.setVisibility(View.GONE);
        if (lie_test_btn != null)
            lie_test_btn.setVisibility(View.GONE);
        if (three_menusRadioGroup != null)
            three_menusRadioGroup.setVisibility(View.GONE);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, 1);
        TcnBoardIF.getInstance().reqQueryParameters(grpId, mHang + 1);

        click_two_set_y_btn();
    }

    /**
     * First row mode: hides the row radio group and row test controls, and shows the first
     * coordinate layout. A stop reply in this mode moves focus to slot_cen_edit.
     */
    private void click_one_set_y_btn() {
        showHangMode(one_set_y_btn);
        testClickId = R.id.one_set_y_btn;
        if (two_menusRadioGroup != null)
            two_menusRadioGroup.setVisibility(View.GONE);
        if (zuobiao1_layout != null)
            zuobiao1_layout.setVisibility(View.VISIBLE);
        if (zuobiao_layout != null)
            zuobiao_layout.setVisibility(View.GONE);
        if (debug_title_text6 != null)
            debug_title_text6.setVisibility(View.GONE);
        if (hang_test_btn != null)
            hang_test_btn.setVisibility(View.GONE);
        if (sudu_hang_set_btn1 != null) sudu_hang_set_btn1.performClick();
    }

    /**
     * Second row mode: shows the row radio group, the per-row coordinate layout and the test
     * button. A stop reply in this mode moves focus to slot_cen_ks_edit.
     */
    private void click_two_set_y_btn() {
        testClickId = R.id.two_set_y_btn;
        showHangMode(two_set_y_btn);
        if (two_menusRadioGroup != null)
            two_menusRadioGroup.setVisibility(View.VISIBLE);

        if (zuobiao1_layout != null)
            zuobiao1_layout.setVisibility(View.GONE);
        if (zuobiao_layout != null)
            zuobiao_layout.setVisibility(View.VISIBLE);
        if (debug_title_text6 != null)
            debug_title_text6.setVisibility(View.VISIBLE);
        if (hang_test_btn != null)
            hang_test_btn.setVisibility(View.VISIBLE);
        if (sudu_hang_set_btn1 != null) sudu_hang_set_btn1.performClick();
    }

    /**
     * First column mode: hides the column group and test controls. A stop reply in this mode
     * focuses slot_lie_ks_edit.
     */
    private void click_one_set_x_btn() {
        testClickId = R.id.one_set_x_btn;
        showLieMode(one_set_x_btn);
        if (three_menusRadioGroup != null)
            three_menusRadioGroup.setVisibility(View.GONE);
        if (zuobiao1_lie_layout != null)
            zuobiao1_lie_layout.setVisibility(View.VISIBLE);
        if (debug_title_text11 != null)
            debug_title_text11.setVisibility(View.GONE);
        if (lie_test_btn != null)
            lie_test_btn.setVisibility(View.GONE);
        if (zuobiao_lie_layout != null)
            zuobiao_lie_layout.setVisibility(View.GONE);
        if (debug_title_text11 != null)
            debug_title_text11.setVisibility(View.GONE);
        if (lie_test_btn != null)
            lie_test_btn.setVisibility(View.GONE);
        if (sudu_lie_set_btn1 != null) sudu_lie_set_btn1.performClick();
    }

    /**
     * Second column mode: shows the column group, the per-column layout and the test button. A
     * stop reply in this mode focuses slot_lie_edit.
     */
    private void click_two_set_x_btn() {
        testClickId = R.id.two_set_x_btn;
        showLieMode(two_set_x_btn);
        if (three_menusRadioGroup != null)
            three_menusRadioGroup.setVisibility(View.VISIBLE);
        if (zuobiao1_lie_layout != null)
            zuobiao1_lie_layout.setVisibility(View.GONE);
        if (zuobiao_lie_layout != null)
            zuobiao_lie_layout.setVisibility(View.VISIBLE);
        if (debug_title_text11 != null)
            debug_title_text11.setVisibility(View.VISIBLE);
        if (lie_test_btn != null)
            lie_test_btn.setVisibility(View.VISIBLE);
        if (sudu_lie_set_btn1 != null) sudu_lie_set_btn1.performClick();
    }

    /**
     * Shows or hides both axes' speed titles and buttons together. Hiding them also blanks both
     * stop button texts, and showing them puts the stop text back.
     */
    private void showSudu(boolean isShow) {
        if (isShow) {
            debug_title_text8.setVisibility(View.VISIBLE);
            sudu_hang_set_btn1.setVisibility(View.VISIBLE);
            sudu_hang_set_btn2.setVisibility(View.VISIBLE);
            sudu_hang_set_btn3.setVisibility(View.VISIBLE);
            sudu_hang_set_btn4.setVisibility(View.VISIBLE);

            debug_title_text12.setVisibility(View.VISIBLE);
            sudu_lie_set_btn1.setVisibility(View.VISIBLE);
            sudu_lie_set_btn2.setVisibility(View.VISIBLE);
            sudu_lie_set_btn3.setVisibility(View.VISIBLE);
            sudu_lie_set_btn4.setVisibility(View.VISIBLE);
            if (hang_stop_btn != null)
                hang_stop_btn.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint10));
            if (lie_stop_btn != null)
                lie_stop_btn.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint10));
        } else {
            debug_title_text8.setVisibility(View.GONE);
            sudu_hang_set_btn1.setVisibility(View.GONE);
            sudu_hang_set_btn2.setVisibility(View.GONE);
            sudu_hang_set_btn3.setVisibility(View.GONE);
            sudu_hang_set_btn4.setVisibility(View.GONE);

            debug_title_text12.setVisibility(View.GONE);
            sudu_lie_set_btn1.setVisibility(View.GONE);
            sudu_lie_set_btn2.setVisibility(View.GONE);
            sudu_lie_set_btn3.setVisibility(View.GONE);
            sudu_lie_set_btn4.setVisibility(View.GONE);
            if (hang_stop_btn != null)
                hang_stop_btn.setText("");
            if (lie_stop_btn != null)
                lie_stop_btn.setText("");
        }

    }

    /**
     * Highlights the given type button and resets the other three; a button not in btnTypeList
     * leaves all four reset.
     */
    private void showType(Button button) {
        for (Button button1 : btnTypeList) {
            if (button1 == button) {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_yellow_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Ends any move state before sending action 35. stopClickId is read by the reply handler,
     * which on success re-queries X and Y and moves focus by testClickId.
     */
    private void clickStop(int id) {
        moveType = -1;
        moveDoing = false;
        stopClickId = id;
        TcnBoardIF.getInstance().reqActionDo(grpId, 35, "00000000");  //停止   0x23
    }

    /**
     * Maps the direction button to an action: row up 31, row down 32, column up 33, column down
     * 34; any other id keeps 31. The speed level 1 to 4 comes from clickId, so a column down press
     * after speed 3 was picked sends action 34 with level 3.
     */
    private void clickMove(int id) {
        moveType = id;
        byte actionType = 31;
        if (moveType == hang_shang_btn.getId())
            actionType = 31;
        else if (moveType == hang_xia_btn.getId())
            actionType = 32;
        else if (moveType == lie_shang_btn.getId())
            actionType = 33;
        else if (moveType == lie_xia_btn.getId())
            actionType = 34;
        int speed = 1;
        if (clickId == R.id.sudu_hang_set_btn1 || clickId == R.id.sudu_lie_set_btn1) {
            speed = 1;
        } else if (clickId == R.id.sudu_hang_set_btn2 || clickId == R.id.sudu_lie_set_btn2) {
            speed = 2;
        } else if (clickId == R.id.sudu_hang_set_btn3 || clickId == R.id.sudu_lie_set_btn3) {
            speed = 3;
        } else if (clickId == R.id.sudu_hang_set_btn4 || clickId == R.id.sudu_lie_set_btn4) {
            speed = 4;
        }
        String v;
        // Point mode sends fixed arguments and leaves moveDoing unchanged, so later speed changes
        // are not re-sent.
        if (isDdType) {
            v = HexFormatUtils.encodeHexString(0x00, 0x02, 0x02, 0);
        } else {
            moveDoing = true;
            v = HexFormatUtils.encodeHexString(0, speed, 0x00, 0);
        }
        logx("移动:actionType=" + actionType + "-speed= " + v);
        TcnBoardIF.getInstance().reqActionDo(grpId, actionType, v);
    }

    /**
     * Records the speed button and highlights it on its own axis. The level string runs from
     * "00010000" for level 1 to "00040000" for level 4, and unknown ids fall back to level 1.
     */
    private void setSpeed(int id) {
        clickId = id;
        String v;
        //速度档位 1-4
        if (clickId == R.id.sudu_hang_set_btn1) {
            showHang(sudu_hang_set_btn1);
            v = "00010000";
        } else if (clickId == R.id.sudu_hang_set_btn2) {
            showHang(sudu_hang_set_btn2);
            v = "00020000";
        } else if (clickId == R.id.sudu_hang_set_btn3) {
            showHang(sudu_hang_set_btn3);
            v = "00030000";
        } else if (clickId == R.id.sudu_hang_set_btn4) {
            showHang(sudu_hang_set_btn4);
            v = "00040000";
        } else if (clickId == R.id.sudu_lie_set_btn1) {
            showLie(sudu_lie_set_btn1);
            v = "00010000";
        } else if (clickId == R.id.sudu_lie_set_btn2) {
            showLie(sudu_lie_set_btn2);
            v = "00020000";
        } else if (clickId == R.id.sudu_lie_set_btn3) {
            showLie(sudu_lie_set_btn3);
            v = "00030000";
        } else if (clickId == R.id.sudu_lie_set_btn4) {
            showLie(sudu_lie_set_btn4);
            v = "00040000";
        } else {
            v = "00010000";
        }
        // The direction comes from the last move. After clickStop sets moveType to -1 it falls
        // back to 31, but nothing is sent then because moveDoing is false.
        byte actionType = 31;
        if (moveType == hang_shang_btn.getId())
            actionType = 31;
        else if (moveType == hang_xia_btn.getId())
            actionType = 32;
        else if (moveType == lie_shang_btn.getId())
            actionType = 33;
        else if (moveType == lie_xia_btn.getId())
            actionType = 34;
        // In point mode only the highlight and clickId change; during a continuous move the same
        // direction is re-sent with the new level.
        if (isDdType) return;
        if (moveDoing) {
            TcnBoardIF.getInstance().reqActionDo(grpId, actionType, v);
        }
    }

    /**
     * Posts the X (208) and Y (201) queries with group -1 after msgType × 500 ms, for example 1500
     * ms for 3, using debug_title_text1's handler, so they run on the UI thread.
     */
    private void sendDelayQueryMsg(int msgType) {
        debug_title_text1.postDelayed(new Runnable() {
            @Override
            public void run() {
                TcnBoardIF.getInstance().reqQueryParameters(-1, 208);
                TcnBoardIF.getInstance().reqQueryParameters(-1, 201);
            }
        }, msgType * 500);
    }

    /**
     * Tab highlight for the three tab buttons, using the tab drawables rather than those of the
     * other helpers.
     */
    private void show(Button button) {
        for (Button button1 : btnList) {
            if (button1 == button) {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_two_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_two_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Same highlight rule as show, applied to the four row speed buttons.
     */
    private void showHang(Button button) {
        for (Button button1 : btnHangList) {
            if (button1 == button) {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Same highlight rule, applied to the four column speed buttons.
     */
    private void showLie(Button button) {
        for (Button button1 : btnLieList) {
            if (button1 == button) {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Highlights one of the two row mode buttons.
     */
    private void showHangMode(Button button) {
        for (Button button1 : btnHangModeList) {
            if (button1 == button) {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Highlights one of the two column mode buttons.
     */
    private void showLieMode(Button button) {
        for (Button button1 : btnLieModeList) {
            if (button1 == button) {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }


    /**
     * Replies reach the fragment only between this registration and the unregister in onPauseLazy;
     * replies that arrive outside that window are not handled here.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }


    /**
     * Receives every board event while registered and acts on event ids 382, 389, 394, 1370 and
     * 380; other ids are only logged.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and ignored.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Events 380 and 389 are logged under a query label and all others under a non-query
            // label, each with the event serialized to JSON.
            if (cEventInfo.m_iEventID == 380 || cEventInfo.m_iEventID == 389) {
                TcnBoardIF.getInstance().LoggerError(TAG, "查询指令" + GsonUtils.toJson(cEventInfo));
            } else {
                TcnBoardIF.getInstance().LoggerError(TAG, "非查询指令" + GsonUtils.toJson(cEventInfo));
            }
            switch(cEventInfo.m_iEventID) {
                case 382:
                    // A zero first parameter does nothing and falls to break; any non-zero value
                    // returns after its branch.
                    if (cEventInfo.m_lParam1 != 0) {
                        if (1 == cEventInfo.m_lParam1) {
                            // A first parameter of 1 hides loading, then re-queries X and Y in
                            // point mode, after a stop, or after an origin request; more than one
                            // of these can be true, in which case the queries are sent again.
                            hideLoading();
                            if (isDdType) {
                                TcnBoardIF.getInstance().reqQueryParameters(grpId, 208);
                                TcnBoardIF.getInstance().reqQueryParameters(grpId, 201);
                            }
                            if (stopClickId == R.id.hang_stop_btn || stopClickId == R.id.lie_stop_btn) {
                                TcnBoardIF.getInstance().reqQueryParameters(grpId, 208);
                                TcnBoardIF.getInstance().reqQueryParameters(grpId, 201);
                                // Focus goes to the edit field that matches the mode chosen last,
                                // and testClickId is reset so focus moves only once. Because the
                                // mode is reset inside the first matching check, the later checks
                                // do not match.
                                if (testClickId == R.id.one_set_y_btn) {
                                    testClickId = 0;
                                    if (slot_cen_edit != null) slot_cen_edit.requestFocus();
                                }
                                if (testClickId == R.id.two_set_y_btn) {
                                    testClickId = 0;
                                    if (slot_cen_ks_edit != null) slot_cen_ks_edit.requestFocus();
                                }
                                if (testClickId == R.id.one_set_x_btn) {
                                    testClickId = 0;
                                    if (slot_lie_ks_edit != null) slot_lie_ks_edit.requestFocus();
                                }
                                if (testClickId == R.id.two_set_x_btn) {
                                    testClickId = 0;
                                    if (slot_lie_edit != null) slot_lie_edit.requestFocus();
                                }
                            }
                            if (isMoveYd) {
                                TcnBoardIF.getInstance().reqQueryParameters(grpId, 208);
                                TcnBoardIF.getInstance().reqQueryParameters(grpId, 201);
                                isMoveYd = false;
                            }
                        } else if (-10 == cEventInfo.m_lParam1) {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                        }
                        return;
                    }
                    break;
                case 389:
                    // The checks below are independent ifs, so one reply can update several views;
                    // with hangNum 1, a key-1 reply fills both the first-row title and the
                    // selected-row hint and edit.
                    if (cEventInfo.m_lParam1 == 28) {
                        // The new row count rebuilds the row radio group, which resets the
                        // selection to row 1 and sends its position query.
                        mHang = Integer.valueOf(cEventInfo.m_lParam2);
                        if (slot_hang_text != null)
                            slot_hang_text.setText("" + mHang);
                        if (hang_num_ks2_text != null) {
                            String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_line_d_coordinate, mHang);
                            hang_num_ks2_text.setText(string);
                        }
                        initHangView();
                    }
                    if (cEventInfo.m_lParam1 == 29) {
                        // The new column count rebuilds the two-entry column group, which resets
                        // the selection to A and queries key 66.
                        mLie = Integer.valueOf(cEventInfo.m_lParam2);
                        if (slot_lie_text != null)
                            slot_lie_text.setText("" + cEventInfo.m_lParam2);
                        initLieView();

                    }
                    if (cEventInfo.m_lParam1 == 1) {
                        //第一行有效点
                        if (hang_set_ks_title1 != null) {
                            String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_last_line_1_position, cEventInfo.m_lParam2);
                            hang_set_ks_title1.setText(string);
                        }
                    }
                    // This check follows mHang, matching the mHang + 1 that click_two_set_btn
                    // queries.
                    if (cEventInfo.m_lParam1 == mHang + 1) {
                        //最后一行有效点
                        if (hang_set_ks_title2 != null) {
                            String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_last_line_d_position, mHang, cEventInfo.m_lParam2);
                            hang_set_ks_title2.setText(string);
                        }

                    }

                    // Key 66 is also lieNum + 65 when column A is selected, so the column hint and
                    // edit below are filled from this same reply.
                    if (cEventInfo.m_lParam1 == 66) {
                        //第一列有效点
                        if (lie_set_ks_title1 != null) {
                            String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_last_column_1_position, cEventInfo.m_lParam2);
                            lie_set_ks_title1.setText(string);
                        }
                    }
                    // The last-column key is fixed at 67, which equals the mLie + 65 queried in
                    // click_three_set_btn only when mLie is 2.
                    if (cEventInfo.m_lParam1 == 67) {
                        //最后一列有效点
                        if (lie_set_ks_title2 != null) {
                            String string = getString(com.tallanor.cpt_ui_res.R.string.bstand_last_column_d_position, mLie, cEventInfo.m_lParam2);
                            lie_set_ks_title2.setText(string);
                        }

                    }
                    // The current Y coordinate is copied into all three row edit fields at once,
                    // so whichever row mode is visible can save the current position directly.
                    if (cEventInfo.m_lParam1 == 201) {
                        //当前Y坐标
                        if (dangqian_y_text != null) {
                            dangqian_y_text.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_current_location_coordinatesy, cEventInfo.m_lParam2));
                        }

                        if (slot_cen_ks_edit != null)
                            slot_cen_ks_edit.setText("" + cEventInfo.m_lParam2);
                        if (slot_cen_ks2_edit != null)
                            slot_cen_ks2_edit.setText("" + cEventInfo.m_lParam2);


                        if (slot_cen_edit != null)
                            slot_cen_edit.setText("" + cEventInfo.m_lParam2);
                        stopClickId = 0;
                    }
                    // The current X coordinate is copied into the column edit field that
                    // lie_set_btn saves.
                    if (cEventInfo.m_lParam1 == 208) {
                        //当前X坐标
                        if (debug_title_text13 != null)
                            debug_title_text13.setText(getString(com.tallanor.cpt_ui_res.R.string.bstand_current_location_coordinatesx, cEventInfo.m_lParam2));

                        if (slot_lie_edit != null)
                            slot_lie_edit.setText(String.valueOf(cEventInfo.m_lParam2));
                        stopClickId = 0;
                    }
                    // Matches the selected row's key, for example 4 when row 4 is picked, and
                    // shows the stored position in the hint and the edit field.
                    if (cEventInfo.m_lParam1 == (hangNum + hangLoactionOffset)) {
                        setText(debug_title_hint1, getString(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action35) + String.valueOf(cEventInfo.m_lParam2));
                        setText(slot_cen_edit, String.valueOf(cEventInfo.m_lParam2));
                    }

                    // Matches the selected column's key, 66 or 67, and shows the stored position.
                    if (cEventInfo.m_lParam1 == (lieNum + lieLoactionOffset)) {
                        setText(debug_title_hint2, getString(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action15) + String.valueOf(cEventInfo.m_lParam2));
                        setText(slot_lie_edit, String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                // Both branches hide loading; -10 shows the serial-port check toast instead of the
                // success toast.
                case 394:
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        // This toast appears for every 394 event except when m_lParam1 is -10.
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_light_set_success));
                    }
                    break;
                // Shows a toast with the version text followed by the event's fourth parameter.
                case 1370:
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.version) + cEventInfo.m_lParam4);
                    break;
                case 380:
                    // Acts only when the second parameter is 0 and the first is -10; the values 1,
                    // 2 and 3 and all others are ignored.
                    if (cEventInfo.m_lParam2 == 0) {
                        if (1 != cEventInfo.m_lParam1 && 2 != cEventInfo.m_lParam1 && 3 != cEventInfo.m_lParam1) {
                            if (-10 == cEventInfo.m_lParam1) {
                                hideLoading();
                                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                            }
                        }
                    }
            }

        }

    }

    /**
     * Null-safe setText; it is also used on EditTexts, which are TextViews.
     */
    private void setText(TextView textView, String s) {
        if (textView != null)
            textView.setText(s);
    }

    /**
     * Gives the base class the localized menu title.
     */
    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action43);
    }

    /**
     * Gives the base class this screen's fixed menu id.
     */
    @Override
    protected int setMenuID() {
        return 1512;
    }
}
