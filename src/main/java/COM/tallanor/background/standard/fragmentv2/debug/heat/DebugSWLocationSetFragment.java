/*
 * Runs a three-page debug screen that reads, jogs and stores positions on two axes, named hang and
 * lie, through TcnBoardIF. The first page reads and writes the hang and lie counts. The second and
 * third pages each move one axis at a chosen speed, stop it, return it to origin, test it, and
 * store a value for the selected index. Every click goes through onClick, which turns it into a
 * reqSetParameters, reqQueryParameters or reqActionDo call. Replies arrive later in VendListener,
 * which is registered only between onResumeLazy and onPauseLazy. The flags testClickId,
 * stopClickId and isMoveYd, plus the selectHang and selectLie IDs, tell the listener which
 * follow-up to send or which view a reply updates.
 */
package com.tallanor.background.standard.fragmentv2.debug.heat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * All screen state lives in fields because the click handlers and the board event listener run at
 * different times. The listener decides its follow-up requests by reading flags that earlier
 * clicks set.
 */
public class DebugSWLocationSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private TextView debug_title_hint1;
    private TextView debug_title_hint2;

    /**
     * These are the three page tabs. The onClick branches for them show one content layout and
     * hide the other two.
     */
    private Button one_set_btn;
    private Button two_set_btn;
    private Button three_set_btn;

    /**
     * Only one of these three layouts is made visible at a time, and only by a tab click. Before
     * the first tab click, each keeps the visibility its layout file gives it.
     */
    private RelativeLayout one_content_layout;
    private RelativeLayout two_content_layout;
    private RelativeLayout three_content_layout;

    /**
     * The hang-page and lie-page jxb buttons share onClick branches. One pair sends action 8 with
     * 00010000 and the other pair sends 00000000.
     */
    private Button jxb_sh_btn;
    private Button jxb_sc_btn;

    private Button lie_jxb_sh_btn;
    private Button lie_jxb_sc_btn;

    /**
     * Both xz buttons send the same action 7 request from either page.
     */
    private Button hang_xz_btn;
    private Button lie_xz_btn;

    private ImageView lx_type_help;  //列型帮助按钮
    private ImageView dd_type_help;  //点到型帮助按钮
    private ImageView lx_type2_help;  //列型帮助按钮
    private ImageView dd_type2_help; //点到型帮助按钮

    private Button lx_type_btn;
    private Button lx_type2_btn;
    private Button dd_type_btn;
    private Button dd_type2_btn;
    private TextView debug_title_text1;
    private TextView debug_title_text2;
    private TextView debug_title_text3;
    private TextView debug_title_text4;
    private TextView debug_title_text5;
    private TextView slot_hang_text;
    private TextView slot_lie_text;
    private Button slot_hang_btn;
    private Button slot_lie_btn;
    private Button slot_delfut_btn;
    
    private TextView debug_title_text6;
    private TextView debug_title_text7;
    private TextView debug_title_text8;
    private Button hang_shang_btn;
    private Button hang_yd_btn;
    private Button hang_stop_btn;
    private Button hang_xia_btn;
    private TextView hang_num_text;
    private TextView location_hang_text;
    private EditText slot_cen_edit;
    private Button hang_set_btn;
    private Button hang_test_btn;
    private Button slot_default_btn;

    private Button sudu_hang_set_btn1; //速度按钮 1
    private Button sudu_hang_set_btn2; //速度按钮 2
    private Button sudu_hang_set_btn3; //速度按钮 3
    private Button sudu_hang_set_btn4; //速度按钮 4

    private RadioGroup two_menusRadioGroup; //货道选项

    private TextView debug_title_text11;
    private TextView debug_title_text13;
    private TextView debug_title_text12;
    private TextView debug_title_text14;
    private TextView debug_title_text15;
    private Button lie_shang_btn;
    private Button lie_yd_btn;
    private Button lie_stop_btn;
    private Button lie_xia_btn;
    private TextView lie_num_text;
    private TextView location_lie_text;
    private EditText slot_lie_edit;
    private Button lie_set_btn;
    private Button lie_test_btn;

    private Button sudu_lie_set_btn1; //速度按钮 1
    private Button sudu_lie_set_btn2; //速度按钮 2
    private Button sudu_lie_set_btn3; //速度按钮 3
    private Button sudu_lie_set_btn4; //速度按钮 4
 
    private RadioGroup three_menusRadioGroup; //列选项

    /**
     * Number of hang radio buttons that initHangView builds. It stays 15 until a 389 reply for
     * parameter 11 replaces it. It matches the value the restore-default dialog writes.
     */
    private int mHang = 15;    //行数
    /**
     * Number of lie radio buttons. It stays 6 until a 389 reply for parameter 12 replaces it, and
     * it matches the restore-default value.
     */
    private int mLie = 6;
    /**
     * 1-based index of the checked hang radio button. It is -1 only before initHangView first runs
     * and sets it to 1. Parameter IDs come from it as 69 + hangNum, so hang 1 maps to parameter
     * 70.
     */
    private Integer hangNum = -1;

    /**
     * Holds the R.id of the last chosen speed button, from either the hang set or the lie set.
     * Move handlers map it to a digit from 1 to 4. An ID from the other axis's set matches none of
     * their checks, so the move goes out at speed 1.
     */
    private int clickId = 0; //保存点击的速度 ID
    /**
     * Set by a stop click so that the next 382 reply with result 1 re-queries parameters 131 and
     * 132. It goes back to 0 when a reply for 131 or 132 arrives.
     */
    private int stopClickId = 0; //保存停止按钮点击ID
    /**
     * Records which test button started the two-step test. The 382 handler sends the positioning
     * action for that axis and then resets this field to 0.
     */
    private int testClickId = 0;

    /**
     * 1-based index of the checked lie radio button, using the same scheme as hangNum with offset
     * 60. For example, lie 2 maps to parameter 62.
     */
    private Integer lieNum = -1; 

    /**
     * Tab buttons for show(); the button passed in is highlighted and the rest are reset.
     */
    private List<Button> btnList = new ArrayList<Button>();
    /**
     * Hang speed buttons in the order of speed digits 1 to 4, highlighted by showHang.
     */
    private List<Button> btnHangList = new ArrayList<Button>();
    /**
     * Lie speed buttons in the order of speed digits 1 to 4, highlighted by showLie.
     */
    private List<Button> btnLieList = new ArrayList<Button>();

    private boolean moveDoing = false;   //是否移动中   true 是   false 没移动
    private int moveType = -1;           //当前移动按钮 ID，-1 表示未移动
    private boolean isDdType = false;         //判断是否点到型

    /**
     * Holds both pages' lx and dd type buttons. Because showType walks the whole list, only one of
     * the four is highlighted at a time even though two pages share it.
     */
    private List<Button> btnTypeList = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_sw_location_set);
        initView();
        // Cleared on each view creation so that a return-to-origin flag left over from earlier
        // cannot cause extra queries on the first 382 reply.
        isMoveYd = false;
        TcnBoardIF.getInstance().reqQueryParameters(-1, 11); //查询行数
        TcnBoardIF.getInstance().reqQueryParameters(-1, 12); //查询列数
        // For any language other than "zh", these views go to the inherited list-size helpers. The
        // radio buttons built in initHangView and initLieView make the same language split
        // themselves, using size 16 versus 24.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5, slot_hang_text, slot_lie_text,
                    debug_title_text6, debug_title_text7, debug_title_text8, hang_num_text, location_hang_text, debug_title_text11, debug_title_text13,
                    debug_title_text12, debug_title_text14, debug_title_text15, lie_num_text, location_lie_text);
            setButtonListSize(one_set_btn, two_set_btn, three_set_btn, hang_shang_btn, hang_yd_btn, hang_stop_btn, hang_xia_btn, hang_set_btn, hang_test_btn,
                    slot_default_btn, sudu_hang_set_btn1, sudu_hang_set_btn2, sudu_hang_set_btn3, sudu_hang_set_btn4, lie_shang_btn, lie_yd_btn, lie_stop_btn,
                    lie_xia_btn, lie_set_btn, lie_test_btn, sudu_lie_set_btn1, sudu_lie_set_btn2, sudu_lie_set_btn3, sudu_lie_set_btn4,
                    slot_hang_btn, slot_lie_btn, slot_delfut_btn, lx_type_btn, dd_type_btn, lx_type2_btn, dd_type2_btn, hang_xz_btn, lie_xz_btn, jxb_sh_btn, jxb_sc_btn,
                    lie_jxb_sh_btn, lie_jxb_sc_btn);
            setEditListSize(slot_cen_edit, slot_lie_edit);
        }
        // When the replies arrive, the 389 handler puts the value of 132 into slot_cen_edit and
        // the value of 131 into slot_lie_edit.
        TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
        TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
    }

    /**
     * Binds every view and registers this fragment as the click listener. It fills the tab, speed
     * and type lists, builds both radio groups, and then applies the initial highlights. The lists
     * must be filled before show, showHang, showLie and showType run at the end, because those
     * helpers only touch buttons in their lists.
     */
    private void initView(){
        debug_title_hint1 = (TextView) findViewById(R.id.debug_title_hint1);
        debug_title_hint2 = (TextView) findViewById(R.id.debug_title_hint2);
        one_set_btn = (Button) findViewById(R.id.one_set_btn);
        two_set_btn = (Button) findViewById(R.id.two_set_btn);
        three_set_btn = (Button) findViewById(R.id.three_set_btn);

        one_content_layout = (RelativeLayout) findViewById(R.id.one_content_layout);
        two_content_layout = (RelativeLayout) findViewById(R.id.two_content_layout);
        three_content_layout = (RelativeLayout) findViewById(R.id.three_content_layout);

        //加学习
        jxb_sh_btn = (Button) findViewById(R.id.jxb_sh_btn);
        jxb_sc_btn = (Button) findViewById(R.id.jxb_sc_btn);
        // These buttons and the lie-page pair below send identical requests, so the same behaviour
        // is available from either motion page.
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
        //加学习

        lx_type_help = (ImageView) findViewById(R.id.lx_type_help);
        dd_type_help = (ImageView) findViewById(R.id.dd_type_help);
        lx_type2_help = (ImageView) findViewById(R.id.lx_type2_help);
        dd_type2_help = (ImageView) findViewById(R.id.dd_type2_help);

        // All four help icons open a HelpDialog. The lx icons show action41 text and the dd icons
        // show action42 text.
        lx_type_help.setOnClickListener(this);
        dd_type_help.setOnClickListener(this);
        lx_type2_help.setOnClickListener(this);
        dd_type2_help.setOnClickListener(this);

        lx_type_btn = (Button) findViewById(R.id.lx_type_btn);
        lx_type2_btn= (Button) findViewById(R.id.lx_type2_btn);
        dd_type_btn = (Button) findViewById(R.id.dd_type_btn);
        dd_type2_btn = (Button) findViewById(R.id.dd_type2_btn);

        // The order here does not matter to showType, which matches buttons by identity.
        btnTypeList.add(lx_type_btn);
        btnTypeList.add(lx_type2_btn);
        btnTypeList.add(dd_type_btn);
        btnTypeList.add(dd_type2_btn);
        
        // The type buttons switch isDdType. That flag decides whether the direction buttons start
        // a continuous move or send a single fixed-value action.
        lx_type_btn.setOnClickListener(this);
        lx_type2_btn.setOnClickListener(this);
        dd_type_btn.setOnClickListener(this);
        dd_type2_btn.setOnClickListener(this);

        // Only these three buttons are in btnList, so show() never touches other buttons.
        btnList.add(one_set_btn);
        btnList.add(two_set_btn);
        btnList.add(three_set_btn);
        one_set_btn.setOnClickListener(this);
        two_set_btn.setOnClickListener(this);
        three_set_btn.setOnClickListener(this);

        //第 一 页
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
        // slot_hang_btn and slot_lie_btn send the displayed counts as parameters 11 and 12.
        // slot_delfut_btn writes 15 and 6 after a confirmation.
        slot_hang_btn.setOnClickListener(this);
        slot_lie_btn.setOnClickListener(this);
        slot_delfut_btn.setOnClickListener(this);

        // Tapping a count text opens a picker instead of editing it. The chosen value reaches the
        // board only when slot_hang_btn or slot_lie_btn is clicked.
        slot_hang_text.setOnClickListener(this);
        slot_lie_text.setOnClickListener(this);

        //第 二 页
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

        slot_default_btn = (Button) findViewById(R.id.slot_default_btn); //设置默认

        sudu_hang_set_btn1 = (Button) findViewById(R.id.sudu_hang_set_btn1);
        sudu_hang_set_btn2 = (Button) findViewById(R.id.sudu_hang_set_btn2);
        sudu_hang_set_btn3 = (Button) findViewById(R.id.sudu_hang_set_btn3);
        sudu_hang_set_btn4 = (Button) findViewById(R.id.sudu_hang_set_btn4);

        two_menusRadioGroup = (RadioGroup) findViewById(R.id.two_menusRadioGroup);

        // Called after hang_num_text is bound, because selecting the first radio button during the
        // build can write that text.
        initHangView();

        btnHangList.add(sudu_hang_set_btn1);
        btnHangList.add(sudu_hang_set_btn2);
        btnHangList.add(sudu_hang_set_btn3);
        btnHangList.add(sudu_hang_set_btn4);
        // Direction and stop buttons use plain clicks. A move that is started here continues until
        // a stop click.
        hang_shang_btn.setOnClickListener(this);
        hang_yd_btn.setOnClickListener(this);
        hang_stop_btn.setOnClickListener(this);
        hang_xia_btn.setOnClickListener(this);

        // hang_set_btn writes slot_cen_edit to parameter 69 + hangNum, and hang_test_btn starts
        // the two-step hang test.
        hang_set_btn.setOnClickListener(this);
        hang_test_btn.setOnClickListener(this);
        slot_default_btn.setOnClickListener(this);

        sudu_hang_set_btn1.setOnClickListener(this);
        sudu_hang_set_btn2.setOnClickListener(this);
        sudu_hang_set_btn3.setOnClickListener(this);
        sudu_hang_set_btn4.setOnClickListener(this);

        //第 三 页
        debug_title_text11 = (TextView) findViewById(R.id.debug_title_text11);
        debug_title_text13 = (TextView) findViewById(R.id.debug_title_text13);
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

        // Called after lie_num_text is bound, for the same reason as initHangView above.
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
        // Starts with hang speed 1 both stored and highlighted below, so a hang move made before
        // any speed click sends digit 1.
        clickId = R.id.sudu_hang_set_btn1;
        // Only the tab highlight is set here. The content layouts are not changed until a tab is
        // clicked.
        show(one_set_btn);

        // These are the same labels that showSudu(true) sets; showSudu(false) blanks them for the
        // dd type.
        if (hang_stop_btn != null) {
            hang_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
        }

        if (lie_stop_btn != null) {
            lie_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
        }

        showHang(sudu_hang_set_btn1);
        showLie(sudu_lie_set_btn1);

        // Starts in the lx type, which agrees with isDdType starting as false.
        showType(lx_type_btn);
    }

    // 行 单选
    private void initHangView() {
        // Rebuilds the group from scratch, so it can run again whenever a new count arrives. Old
        // buttons and labels are removed, then mHang buttons are created. For example, mHang 15
        // gives labels 1 to 15 followed by the hint121 text.
        two_menusRadioGroup.removeAllViews();
        hangList.clear();
        for (int i = 1; i < mHang+1; i++) {
            hangList.add(i+getString(R.string.bstand_over_debug_hint121));
        }
        for(int i = 0; i<hangList.size(); i++){
            // Inflated without a parent, so the layout params are built here and passed to addView
            // instead.
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_three_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 15, 0, 15);
            // Non-"zh" languages get size 16 and "zh" gets 24. The same split is applied to the
            // lie group.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                rb.setTextSize(16);
            }else {
                rb.setTextSize(24);
            }
            rb.setText(hangList.get(i));
            rb.setGravity(Gravity.CENTER);
            // The ID doubles as the list index, so check(0) below targets the first button.
            // RadioGroup.check looks the ID up within this group.
            rb.setId(i);
            // The loop index is copied into a final local so that each listener keeps its own
            // index.
            final int finalI = i;
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Index 0 becomes hang 1 and selectHang 70. For example, the third button
                        // gives hangNum 3 and selectHang 72, the parameter whose 389 reply fills
                        // debug_title_hint1.
                        hangNum = finalI +1;
                        if (hang_num_text != null){
                            hang_num_text.setText(""+hangList.get(finalI));
                        }
                        selectHang = 69 + hangNum;
                        Log.e("点击","第"+selectHang);
                        TcnBoardIF.getInstance().reqQueryParameters(-1,selectHang); //查询所选行的参数
                    }
                }
            });
            two_menusRadioGroup.addView(rb, params);
        }
        // clearCheck drops any earlier selection before check(0) marks the first button. hangNum
        // is then set to 1 and parameter 70 is queried, so a rebuild always shows hang 1's value.
        // With mHang 0 there are no buttons and nothing is checked, but hangNum is still set to 1.
        two_menusRadioGroup.clearCheck();
        two_menusRadioGroup.check(0);
        hangNum = 1;
        TcnBoardIF.getInstance().reqQueryParameters(-1,69 + hangNum); //查询第 1 行的参数
    }

    // 列 单选
    private void initLieView() {
        // Same as initHangView for the lie group. It uses mLie, the hint122 label, and parameter
        // offset 60 instead of 69. With mLie 0 nothing is checked, yet lieNum still becomes 1.
        three_menusRadioGroup.removeAllViews();
        lieList.clear();
        for (int i = 1; i < mLie+1; i++) {
            lieList.add(i+getString(R.string.bstand_over_debug_hint122));
        }
        for(int i = 0; i<lieList.size(); i++){
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_three_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 15, 0, 15);
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                rb.setTextSize(16);
            }else {
                rb.setTextSize(24);
            }
            rb.setText(lieList.get(i));
            rb.setGravity(Gravity.CENTER);
            rb.setId(i);
            final int finalI = i;
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Index 0 becomes lie 1 and selectLie 61. For example, the fourth button
                        // gives lieNum 4 and selectLie 64, whose 389 reply fills
                        // debug_title_hint2.
                        lieNum = finalI +1;
                        if (lie_num_text != null){
                            lie_num_text.setText(""+lieList.get(finalI));
                        }
                        selectLie = 60 + lieNum;
                        Log.e("点击","第"+selectLie);
                        TcnBoardIF.getInstance().reqQueryParameters(-1,selectLie); //查询所选列的参数
                    }
                }
            });
            three_menusRadioGroup.addView(rb, params);
        }
        // The group resets to the first lie and queries parameter 61, so any lie count reply
        // discards the current lie choice.
        three_menusRadioGroup.clearCheck();
        three_menusRadioGroup.check(0);
        lieNum = 1;
        TcnBoardIF.getInstance().reqQueryParameters(-1,60 + lieNum); //查询第 1 列的参数
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.one_set_btn) {
            // Each tab switch resets to the lx type and shows the speed controls, so a dd type
            // chosen on one page never carries over to another.
            show(one_set_btn);
            showType(lx_type_btn);
            isDdType = false;
            showSudu(true);
            if (one_content_layout != null) {
                one_content_layout.setVisibility(View.VISIBLE);
            }
            if (two_content_layout != null) {
                two_content_layout.setVisibility(View.GONE);
            }
            if (three_content_layout != null) {
                three_content_layout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.two_set_btn) {
            show(two_set_btn);
            showType(lx_type_btn);
            isDdType = false;
            // clickId is reset to the first hang speed so that a lie speed chosen on page three
            // does not set the speed of hang moves.
            clickId = sudu_hang_set_btn1.getId();
            showHang(sudu_hang_set_btn1);
            showSudu(true);
            if (one_content_layout != null) {
                one_content_layout.setVisibility(View.GONE);
            }
            if (two_content_layout != null) {
                two_content_layout.setVisibility(View.VISIBLE);
            }
            if (three_content_layout != null) {
                three_content_layout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.three_set_btn) {
            show(three_set_btn);
            // Page three highlights lx_type2_btn, its own lx button. It also moves clickId to the
            // first lie speed.
            showType(lx_type2_btn);
            isDdType = false;
            showSudu(true);
            clickId = sudu_lie_set_btn1.getId();
            showLie(sudu_lie_set_btn1);
            if (one_content_layout != null) {
                one_content_layout.setVisibility(View.GONE);
            }
            if (two_content_layout != null) {
                two_content_layout.setVisibility(View.GONE);
            }
            if (three_content_layout != null) {
                three_content_layout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.slot_hang_btn) {
            // 设置行数
            if (TextUtils.isEmpty(slot_hang_text.getText().toString())){
                // An empty count shows the hint119 message and sends nothing.
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint119));
                return;
            }
            // Sends the current text, which is either the picker's choice or the last count
            // reported by the board. The success toast appears as soon as the request is issued,
            // not when a board reply arrives.
            TcnBoardIF.getInstance().reqSetParameters(-1, 11, slot_hang_text.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));

        } else if (v.getId() == R.id.slot_lie_btn) {
            // 设置列数
            if (TextUtils.isEmpty(slot_lie_text.getText().toString())){
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint119));
                return;
            }
            // Same as the hang count above, but sends the lie count as parameter 12.
            TcnBoardIF.getInstance().reqSetParameters(-1, 12, slot_lie_text.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));
        } else if (v.getId() == R.id.slot_delfut_btn) {
            // 恢复默认行列数
            ConfirmSelectionDialog confirmSelectionDialog = new ConfirmSelectionDialog(getContext());
            // Writes 15 and 6 only after confirmation; cancel does nothing. Only the texts change
            // here. mHang, mLie and the radio groups change only through 389 replies for
            // parameters 11 and 12.
            confirmSelectionDialog.setData(getString(R.string.bstand_over_debug_hint9));
            confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    TcnBoardIF.getInstance().reqSetParameters(-1, 11, "15");
                    TcnBoardIF.getInstance().reqSetParameters(-1, 12, "6");
                    if (slot_hang_text != null) {
                        slot_hang_text.setText("15");
                    }
                    if (slot_lie_text != null) {
                        slot_lie_text.setText("6");
                    }
                    TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));
                }

                @Override
                public void onCancleListener() {

                }
            });
            confirmSelectionDialog.show();
        } else if (v.getId() == R.id.slot_hang_text) {
            // 选择行数
            String[] hang = new String[30];
            // The picker offers the strings 1 to 30. Picking one only changes slot_hang_text;
            // nothing reaches the board until slot_hang_btn is clicked.
            hang[0] = "1";
            hang[1] = "2";
            hang[2] = "3";
            hang[3] = "4";
            hang[4] = "5";
            hang[5] = "6";
            hang[6] = "7";
            hang[7] = "8";
            hang[8] = "9";
            hang[9] = "10";
            hang[10] = "11";
            hang[11] = "12";
            hang[12] = "13";
            hang[13] = "14";
            hang[14] = "15";
            hang[15] = "16";
            hang[16] = "17";
            hang[17] = "18";
            hang[18] = "19";
            hang[19] = "20";
            hang[20] = "21";
            hang[21] = "22";
            hang[22] = "23";
            hang[23] = "24";
            hang[24] = "25";
            hang[25] = "26";
            hang[26] = "27";
            hang[27] = "28";
            hang[28] = "29";
            hang[29] = "30";
            BasePickerDialog sysSetSelectDialog = new BasePickerDialog(getContext(), false);
            sysSetSelectDialog.setData(getContext().getResources().getString(R.string.bstand_over_debug_hint116), "", "", hang);
            // Preselects the current text so the picker opens at the displayed count.
            sysSetSelectDialog.setSelected(slot_hang_text.getText().toString());
            sysSetSelectDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String s) {
                    slot_hang_text.setText(s);
                }
            });
            sysSetSelectDialog.show();
        } else if (v.getId() == R.id.slot_lie_text) {
            // 选择列数
            String[] lie = new String[10];
            // The lie picker offers 1 to 10 and, like the hang picker, only updates its text.
            lie[0] = "1";
            lie[1] = "2";
            lie[2] = "3";
            lie[3] = "4";
            lie[4] = "5";
            lie[5] = "6";
            lie[6] = "7";
            lie[7] = "8";
            lie[8] = "9";
            lie[9] = "10";
            BasePickerDialog sysSetSelectDialog = new BasePickerDialog(getContext(), false);
            sysSetSelectDialog.setData(getContext().getResources().getString(R.string.bstand_over_debug_hint117), "", "", lie);
            sysSetSelectDialog.setSelected(slot_lie_text.getText().toString());
            sysSetSelectDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String s) {
                    slot_lie_text.setText(s);
                }
            });
            sysSetSelectDialog.show();
        }else if(v.getId() == R.id.jxb_sh_btn || v.getId() == R.id.lie_jxb_sh_btn){
            // Both sh buttons send action 8 with 00010000.
            TcnBoardIF.getInstance().reqActionDo(-1, 8, "00010000");

        }else if(v.getId() == R.id.jxb_sc_btn || v.getId() == R.id.lie_jxb_sc_btn){
            // Both sc buttons send the same action 8 with 00000000.
            TcnBoardIF.getInstance().reqActionDo(-1, 8, "00000000");

        } else if (v.getId() == R.id.sudu_hang_set_btn1) {
            //行速度 1
            if (isDdType) return;
            // Ignored in the dd type, where these buttons are hidden. Otherwise the speed is
            // stored and highlighted. If a move is running, that direction's action is re-sent
            // with the new digit, including lie moves. For example, speed 2 during a hang_xia move
            // sends action 28 with 00020000.
            clickId = R.id.sudu_hang_set_btn1;  //保存速度
            showHang(sudu_hang_set_btn1);
            if (moveDoing) {
                if (moveType == hang_shang_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 27, "00010000");
                } else if (moveType == hang_xia_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 28, "00010000");
                } else if (moveType == lie_shang_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 29, "00010000");
                } else if (moveType == lie_xia_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 30, "00010000");
                }
            }

        } else if (v.getId() == R.id.sudu_hang_set_btn2) {
            //行速度 2
            if (isDdType) return;
            // Same as speed 1 with digit 2, for example action 27 with 00020000 during a
            // hang_shang move.
            clickId = R.id.sudu_hang_set_btn2;  //保存速度
            showHang(sudu_hang_set_btn2);
            if (moveDoing) {
                if (moveType == hang_shang_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 27, "00020000");
                } else if (moveType == hang_xia_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 28, "00020000");
                } else if (moveType == lie_shang_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 29, "00020000");
                } else if (moveType == lie_xia_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 30, "00020000");
                }
            }

        } else if (v.getId() == R.id.sudu_hang_set_btn3) {
            //行速度 3
            if (isDdType) return;
            // Same as speed 1 with digit 3.
            clickId = R.id.sudu_hang_set_btn3;  //保存速度
            showHang(sudu_hang_set_btn3);
            if (moveDoing) {
                if (moveType == hang_shang_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 27, "00030000");
                } else if (moveType == hang_xia_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 28, "00030000");
                } else if (moveType == lie_shang_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 29, "00030000");
                } else if (moveType == lie_xia_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 30, "00030000");
                }
            }

        } else if (v.getId() == R.id.sudu_hang_set_btn4) {
            //行速度 4
            if (isDdType) return;
            // Same as speed 1 with digit 4.
            clickId = R.id.sudu_hang_set_btn4;  //保存速度
            showHang(sudu_hang_set_btn4);

            if (moveDoing) {
                if (moveType == hang_shang_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 27, "00040000");
                } else if (moveType == hang_xia_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 28, "00040000");
                } else if (moveType == lie_shang_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 29, "00040000");
                } else if (moveType == lie_xia_btn.getId()) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 30, "00040000");
                }
            }

        } else if (v.getId() == R.id.hang_shang_btn) {
            // 上移行
            if (isDdType){
                // In the dd type a single action 5 with a fixed value is sent and moveDoing stays
                // false. Speed clicks therefore re-send nothing for this move.
                TcnBoardIF.getInstance().reqActionDo(-1, 5, "00050000");
                return;
            }
            // Marks a running move so that a later speed click re-sends action 27 at the new
            // speed. A stop click clears both fields.
            moveDoing = true;
            moveType  = R.id.hang_shang_btn;
            // Maps clickId to a digit from 1 to 4; any other ID, including a lie speed button,
            // keeps 1. The digit is the fourth character of the value, so speed 3 gives 00030000.
            int i = 1;
            if (clickId == R.id.sudu_hang_set_btn1) {
                i = 1;
            } else if (clickId == R.id.sudu_hang_set_btn2) {
                i = 2;
            } else if (clickId == R.id.sudu_hang_set_btn3) {
                i = 3;
            }else if (clickId == R.id.sudu_hang_set_btn4){
                i = 4;
            }
            TcnBoardIF.getInstance().reqActionDo(-1, 27, "000"+i+"0000");

        } else if (v.getId() == R.id.hang_xia_btn) {
            //下移行
            if (isDdType){
                // The dd type sends a single action 6 with the fixed value and does not track the
                // move.
                TcnBoardIF.getInstance().reqActionDo(-1, 6, "00050000");
                return;
            }
            // Same tracking and speed mapping as hang_shang, but with action 28.
            moveDoing = true;
            moveType  = R.id.hang_xia_btn;
            int i = 1;
            if (clickId == R.id.sudu_hang_set_btn1) {
                i = 1;
            } else if (clickId == R.id.sudu_hang_set_btn2) {
                i = 2;
            } else if (clickId == R.id.sudu_hang_set_btn3) {
                i = 3;
            }else if (clickId == R.id.sudu_hang_set_btn4){
                i = 4;
            }
            TcnBoardIF.getInstance().reqActionDo(-1, 28, "000"+i+"0000");
        } else if (v.getId() == R.id.back_yd_btn) {
            location_hang_text.setText("");
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "00000000");
        } else if (v.getId() == R.id.lie_yd_btn || v.getId() == R.id.hang_yd_btn) {
            // 回原点
            location_lie_text.setText("");
            // Both yd buttons send action 26 and set isMoveYd. The next 382 reply with result 1
            // then re-queries 131 and 132 and clears the flag.
            TcnBoardIF.getInstance().reqActionDo(-1, 26, "00000000");
            isMoveYd = true;
        } else if (v.getId() == R.id.lie_stop_btn) {
            //停止
            moveType = -1;
            // Ends move tracking so that speed clicks stop re-sending. stopClickId asks the 382
            // handler to re-query 131 and 132 once the stop completes. Both stop buttons send the
            // same action 31.
            moveDoing = false;
            stopClickId = R.id.lie_stop_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
        } else if (v.getId() == R.id.hang_stop_btn) {
            //停止
            moveType = -1;
            // Same as the lie stop. Only stopClickId differs, and the 382 handler treats both
            // values the same way.
            moveDoing = false;
            stopClickId = R.id.hang_stop_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
        } else if (v.getId() == R.id.hang_set_btn) {
            // 设置行
            if (TextUtils.isEmpty(slot_cen_edit.getText().toString())) {
                // An empty field shows the hint125 message and sends nothing. Apart from that, the
                // text is sent as typed.
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            // Writes to parameter hangNum + 69, so hang 4 writes parameter 73. This is the same ID
            // that selectHang uses to read it back.
            TcnBoardIF.getInstance().reqSetParameters(-1, hangNum+69, slot_cen_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));
        } else if (v.getId() == R.id.hang_test_btn) {
            //测试
            testClickId = R.id.hang_test_btn;
            // The test runs in two steps. Action 26 goes out first. When its 382 reply reports 1,
            // the handler sends action 4 with hangNum + 3 encoded in hex.
            TcnBoardIF.getInstance().reqActionDo(-1, 26, "00000000");
        } else if (v.getId() == R.id.lie_shang_btn) {
            //上移列
            if (isDdType){
                // The dd type sends a single action 2 with the fixed value.
                TcnBoardIF.getInstance().reqActionDo(-1, 2, "00050000");
                return;
            }
            // Starts a continuous lie move with action 29, using the same speed mapping but with
            // the lie speed IDs.
            moveDoing = true;
            moveType  = R.id.lie_shang_btn;
            int i = 1;
            if (clickId == R.id.sudu_lie_set_btn1) {
                i = 1;
            } else if (clickId == R.id.sudu_lie_set_btn2) {
                i = 2;
            } else if (clickId == R.id.sudu_lie_set_btn3) {
                i = 3;
            } else if(clickId == R.id.sudu_lie_set_btn4){
                i = 4;
            }
            TcnBoardIF.getInstance().reqActionDo(-1, 29, "000"+i+"0000");

        } else if (v.getId() == R.id.lie_xia_btn) {
            //下移列
            if (isDdType){
                // The dd type sends a single action 3 with the fixed value.
                TcnBoardIF.getInstance().reqActionDo(-1, 3, "00050000");
                return;
            }
            // Starts a continuous lie move with action 30. For example, lie speed 4 sends
            // 00040000.
            moveDoing = true;
            moveType  = R.id.lie_xia_btn;
            int i = 1;
            if (clickId == R.id.sudu_lie_set_btn1) {
                i = 1;
            } else if (clickId == R.id.sudu_lie_set_btn2) {
                i = 2;
            } else if (clickId == R.id.sudu_lie_set_btn3) {
                i = 3;
            } else if(clickId == R.id.sudu_lie_set_btn4){
                i = 4;
            }
            TcnBoardIF.getInstance().reqActionDo(-1, 30, "000"+i+"0000");

        } else if (v.getId() == R.id.sudu_lie_set_btn1) {
            //列速度 1
            clickId = R.id.sudu_lie_set_btn1;  //保存速度
            // Lie speed clicks only store and highlight the choice. A running move keeps its speed
            // until a direction is clicked again.
            showLie(sudu_lie_set_btn1);
        } else if (v.getId() == R.id.sudu_lie_set_btn2) {
            //列速度 2
            clickId = R.id.sudu_lie_set_btn2;  //保存速度
            showLie(sudu_lie_set_btn2);
        } else if (v.getId() == R.id.sudu_lie_set_btn3) {
            //列速度 3
            clickId = R.id.sudu_lie_set_btn3;  //保存速度
            showLie(sudu_lie_set_btn3);
        } else if (v.getId() == R.id.sudu_lie_set_btn4) {
            //列速度 4
            clickId = R.id.sudu_lie_set_btn4;  //保存速度
            showLie(sudu_lie_set_btn4);
        } else if (v.getId() == R.id.lie_set_btn) {
            // 设置列
            if (TextUtils.isEmpty(slot_lie_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            Log.e("设置列 ： ", "" +(60 + lieNum));
            // Writes to parameter 60 + lieNum, so lie 3 writes parameter 63. This matches
            // selectLie for reading it back.
            TcnBoardIF.getInstance().reqSetParameters(-1, 60 + lieNum, slot_lie_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getString(R.string.setting_successful));
        } else if (v.getId() == R.id.lie_test_btn) {
            //测试
            testClickId = R.id.lie_test_btn;
            // Like the hang test, but after the 382 reply the follow-up is action 1 with lieNum +
            // 3 in hex.
            TcnBoardIF.getInstance().reqActionDo(-1, 26, "00000000");
        }else if(v.getId() == R.id.lx_type_btn){
            // The lx types show the speed controls and enable continuous moves. The dd types below
            // hide them and make each direction click send a single fixed-value action.
            showType(lx_type_btn);
            isDdType = false;
            showSudu(true);
        }else if(v.getId() == R.id.dd_type_btn){
            showType(dd_type_btn);
            isDdType = true;
            showSudu(false);
        }else if(v.getId() == R.id.lx_type2_btn){
            showType(lx_type2_btn);
            isDdType = false;
            showSudu(true);
        }else if(v.getId() == R.id.dd_type2_btn){
            showType(dd_type2_btn);
            isDdType = true;
            showSudu(false);
        }else if(v.getId() == R.id.lx_type_help || v.getId() == R.id.lx_type2_help){
            // Both lx help icons share this text and both dd icons share the next.
            new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action41).show();
        }else if(v.getId() == R.id.dd_type_help || v.getId() == R.id.dd_type2_help){
            new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action42).show();
        }else if(v.getId() == R.id.hang_xz_btn || v.getId() == R.id.lie_xz_btn){
            TcnBoardIF.getInstance().reqActionDo(-1, 7, "00000000");
        }
    }

    /**
     * Shows or hides the speed titles and buttons of both pages together, whichever page is
     * visible, and sets or blanks both stop labels. It is called with false only when a dd type is
     * chosen.
     */
    private void showSudu(boolean isShow){

        if (isShow){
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

            // The stop buttons keep their click handlers when their label is blanked.
            if (hang_stop_btn != null) {
                hang_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
            }

            if (lie_stop_btn != null) {
                lie_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
            }

        }else {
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

            if (hang_stop_btn != null) {
                hang_stop_btn.setText("");
            }

            if (lie_stop_btn != null) {
                lie_stop_btn.setText("");
            }
        }
    }

    /**
     * Highlights the given button in yellow and resets the other three in btnTypeList. The match
     * is by identity, so a button outside the list leaves all four plain.
     */
    private void showType(Button type){
        for(Button button:btnTypeList){
            if (button == type){
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_yellow_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            }else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Set by the yd buttons and used once by the 382 handler, which clears it after re-querying
     * 131 and 132.
     */
    private boolean isMoveYd = false; //是否回原点  true 是  false 否


    private class ButtonThouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按键按下
                        moveDoing = true;
                        moveType  = R.id.hang_shang_btn;
                        int i = 1;
                        if (clickId == R.id.sudu_hang_set_btn1) {
                            i = 1;
                        } else if (clickId == R.id.sudu_hang_set_btn2) {
                            i = 2;
                        } else if (clickId == R.id.sudu_hang_set_btn3) {
                            i = 3;
                        }else if (clickId == R.id.sudu_hang_set_btn4){
                            i = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "000"+i+"0000");
                        break;
                    case MotionEvent.ACTION_UP:
                        // 按键抬起
                        moveType = -1;
                        moveDoing = false;
                        stopClickId = R.id.hang_stop_btn;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
                        sendDelayQueryMsg(0);
                        break;
                }

            }
            return false;
        }
    }

    private class ButtonThouch2 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按键按下
                        moveDoing = true;
                        moveType  = R.id.hang_xia_btn;
                        int i = 1;
                        if (clickId == R.id.sudu_hang_set_btn1) {
                            i = 1;
                        } else if (clickId == R.id.sudu_hang_set_btn2) {
                            i = 2;
                        } else if (clickId == R.id.sudu_hang_set_btn3) {
                            i = 3;
                        }else if (clickId == R.id.sudu_hang_set_btn4){
                            i = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "000"+i+"0000");
                        break;
                    case MotionEvent.ACTION_UP:
                        // 按键抬起
                        moveType = -1;
                        moveDoing = false;
                        stopClickId = R.id.hang_stop_btn;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
                        sendDelayQueryMsg(2);
                        break;
                }
            }
            return false;
        }
    }

    private class ButtonThouch3 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof  Button){
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // 按键按下
                        moveDoing = true;
                        moveType  = R.id.lie_shang_btn;
                        int i = 1;
                        if (clickId == R.id.sudu_lie_set_btn1) {
                            i = 1;
                        } else if (clickId == R.id.sudu_lie_set_btn2) {
                            i = 2;
                        } else if (clickId == R.id.sudu_lie_set_btn3) {
                            i = 3;
                        } else if(clickId == R.id.sudu_lie_set_btn4){
                            i = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 29, "000"+i+"0000");
                        break;
                    case MotionEvent.ACTION_UP:
                        // 按键抬起
                        moveType = -1;
                        moveDoing = false;
                        stopClickId = R.id.lie_stop_btn;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
                        sendDelayQueryMsg(2);
                        break;
                }

            }
            return false;
        }
    }

    private class ButtonThouch4 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof  Button){
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // 按键按下
                        moveDoing = true;
                        moveType  = R.id.lie_xia_btn;
                        int i = 1;
                        if (clickId == R.id.sudu_lie_set_btn1) {
                            i = 1;
                        } else if (clickId == R.id.sudu_lie_set_btn2) {
                            i = 2;
                        } else if (clickId == R.id.sudu_lie_set_btn3) {
                            i = 3;
                        } else if(clickId == R.id.sudu_lie_set_btn4){
                            i = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 30, "000"+i+"0000");
                        break;
                    case MotionEvent.ACTION_UP:
                        // 按键抬起
                        moveType = -1;
                        moveDoing = false;
                        stopClickId = R.id.lie_stop_btn;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
                        sendDelayQueryMsg(2);

                        break;
                }

            }
            return false;
        }
    }

    /**
     * Posts the 131 and 132 queries through debug_title_text1 after time × 500 milliseconds. For
     * example, 2 gives 1000 ms and 0 posts without delay.
     */
    private void sendDelayQueryMsg(int time) {
        debug_title_text1.postDelayed(new Runnable() {
            @Override
            public void run() {
                TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
            }
        }, time * 500);
    }

    /**
     * Highlights the chosen tab with the change drawable and white text and resets the others.
     * showHang and showLie use the same drawables for their own lists.
     */
    private void show(Button button) {
        for(Button button1:btnList){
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
     * Same highlight pattern as show(), applied to btnHangList.
     */
    private void showHang(Button button) {
        for(Button button1 :btnHangList){
            if (button1 == button){
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            }else{
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Same highlight pattern as show(), applied to btnLieList.
     */
    private void showLie(Button button) {
        for(Button button1 :btnLieList){
            if (button1 == button){
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            }else{
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Labels of the hang radio buttons, rebuilt by initHangView. The check listener reads them by
     * index for hang_num_text.
     */
    private List<String> hangList = new ArrayList<>();
    /**
     * Parameter ID of the checked hang (69 + hangNum), which the 389 handler compares with each
     * reply. It is 0 until a hang radio listener fires.
     */
    private int selectHang = 0;
    /**
     * Labels of the lie radio buttons, rebuilt by initLieView.
     */
    private List<String> lieList = new ArrayList<>();
    /**
     * Parameter ID of the checked lie (60 + lieNum). It is 0 until a lie radio listener fires.
     */
    private int selectLie = 0;


    /**
     * Receives board events while the fragment is resumed. It acts only on IDs 1370, 380, 394, 382
     * and 389; any other event is only logged.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped before any field is read.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError("DebugSWLocationSetFragment", "VendListener cEventInfo is null");
                return;
            }
            // Every non-null event is logged through LoggerError, whether or not it is handled
            // below.
            TcnBoardIF.getInstance().LoggerError("DebugSWLocationSetFragment", cEventInfo.toString());

            switch (cEventInfo.m_iEventID) {
                case 1370: {
                    // Shows the version text followed by m_lParam4.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.version) +cEventInfo.m_lParam4);
                    break;
                }
                case 380: {
                    // Only a reply with lParam2 0 and lParam1 -10 is handled. It hides loading and
                    // shows the background_drive_check_seriport message.
                    if (cEventInfo.m_lParam2 == 0) {
                        if (-10 == cEventInfo.m_lParam1) {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                }
                // The success message is shown only when the reply is not -10.
                case 394: {
                    // hideLoading runs in both branches, so loading always ends on a 394 reply.
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    }
                    break;
                }

                case 382: {
                    // Only nonzero results are handled. A result of 1 completes a pending test or
                    // refresh, and -10 shows the background_drive_check_seriport message; any
                    // other value is ignored.
                    if (cEventInfo.m_lParam1 != 0) {

                        //测试按钮控制
                        if (1 == cEventInfo.m_lParam1) {
                            hideLoading();
                            // testClickId is cleared before the follow-up is sent, so the 382
                            // reply to that follow-up does not start it again.
                            if (testClickId == R.id.lie_test_btn) {
                                testClickId = 0; //恢复

                                // Encodes lieNum + 3 in hex and pads it to eight characters. Lie 1
                                // gives 4 and 00040000, and lie 13 gives 10 and 00100000. The
                                // padding covers one or two hex digits, which means sums below
                                // 256.
                                String str = Integer.toHexString(lieNum + 3);
                                if (str.length() == 1){
                                    TcnBoardIF.getInstance().reqActionDo(-1, 1, "000"+str+"0000");
                                }else {
                                    TcnBoardIF.getInstance().reqActionDo(-1, 1, "00"+str+"0000");
                                }

                            }

                            if (testClickId == R.id.hang_test_btn) {
                                testClickId = 0; //恢复

                                // Same encoding for hang with action 4. For example, hang 12 gives
                                // 15, hex f, and 000f0000.
                                String str = Integer.toHexString(hangNum + 3);
                                if (str.length() == 1){
                                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "000"+str+"0000");
                                }else {
                                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "00"+str+"0000");
                                }

                            }
                            // The three checks are independent, so one reply can send the 131 and
                            // 132 queries up to three times. In the dd type every result of 1
                            // re-queries, because dd moves set no flag of their own.
                            if(isDdType){
                                TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                                TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                            }
                            //查询货道数据
                            if(stopClickId == R.id.hang_stop_btn || stopClickId == R.id.lie_stop_btn){
                                TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                                TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                            }
                            // isMoveYd is cleared here, so a single yd click leads to only one
                            // refresh from this check.
                            if(isMoveYd){
                                TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                                TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                                isMoveYd = false;
                            }
                        }else if (-10 == cEventInfo.m_lParam1) {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        }
                    }

                    break;
                }

                // For parameter replies, lParam1 is the parameter ID and lParam2 its value. The
                // checks are not exclusive: an ID that matches a fixed case and also selectHang or
                // selectLie updates both.
                case 389: {

                    // 行
                    if (cEventInfo.m_lParam1 == 11) {
                        // Updates the row count and its text, then rebuilds the row radio buttons
                        // from mHang.
                        mHang = Integer.valueOf(cEventInfo.m_lParam2);
                        if (slot_hang_text != null){
                            slot_hang_text.setText("" + mHang);
                        }
                        // initHangView resets the selection to hang 1 and queries parameter 70, so
                        // any count reply discards the current hang choice.
                        initHangView();

                    }
                    // 列
                    if (cEventInfo.m_lParam1 == 12) {
                        // Same as the hang count: mLie is updated and the lie group is rebuilt,
                        // resetting the selection to lie 1 and querying parameter 61.
                        mLie = Integer.valueOf(cEventInfo.m_lParam2);
                        if (slot_lie_text != null){
                            slot_lie_text.setText("" + cEventInfo.m_lParam2);
                        }
                        initLieView();
                    }

                    if (cEventInfo.m_lParam1 == 132) {
                        // A reply for either 131 or 132 clears stopClickId, which ends the pending
                        // stop refresh.
                        setText(slot_cen_edit, String.valueOf(cEventInfo.m_lParam2));
                        stopClickId = 0; //恢复状态
                    }

                    if (cEventInfo.m_lParam1 == 131) {
                        setText(slot_lie_edit, String.valueOf(cEventInfo.m_lParam2));
                        stopClickId = 0; //恢复状态
                    }

                    // Matches against the ID derived from the checked radio button, so replies for
                    // other indexes do not change this hint.
                    if (cEventInfo.m_lParam1 == selectHang) {
                        setText(debug_title_hint1,getString(R.string.debugg_swhf_loaction_action35)+String.valueOf(cEventInfo.m_lParam2));
                    }

                    // debug_title_hint2 shows the action15 label followed by the value for the
                    // checked lie.
                    if (cEventInfo.m_lParam1 == selectLie) {
                        setText(debug_title_hint2,getString(R.string.debugg_swhf_loaction_action15)+String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                }

            }
        }
    }

    /**
     * Skips null views, so reply handling does not depend on which views the layout contains.
     */
    private void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The listener is registered on resume and removed on pause, so events reach this
        // fragment's views only while it is resumed.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * A single instance is kept so that the same object is both registered and unregistered.
     */
    private VendListener m_vendListener = new VendListener();


    @Override
    protected String setMenuTitle() {
        // The menu title comes from the debugg_swhf_loaction_action43 string resource.
        return getStringRes(R.string.debugg_swhf_loaction_action43);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }
}
