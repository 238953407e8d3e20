/*
 * Drives a three-stage debug screen for positioning a mechanism that a controller board moves. The
 * first panel, one_layout, unlocks when cm_open_btn sets isOpenCm. Saving X/Y there sets
 * isLocation2 and unlocks three_layout, and saving its value there sets isLocation3 and unlocks
 * four_layout. Every button goes through onClick, which sends action, set-parameter or query
 * requests to the TcnBoardIF singleton and records what it asked for in shared fields such as
 * isDdType, moveDoing, isStop, isMoveYD, mClickId, mTestClick and chkY. Replies arrive later as
 * VendEventInfo events in VendListener, which reads those fields to chain follow-up requests,
 * re-query coordinates and fill the edit fields and labels.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class DebugPizaaDoorLocationFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Tag passed to every LoggerError call in VendListener, so all events this screen receives can
     * be filtered in the board log.
     */
    private static final String TAG = "DebugPizaaDoorLocationFragment";
    private TextView debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5,debug_title_text29,debug_title_text35;
    private TextView debug_title_text10, debug_title_text6, debug_title_text7, debug_title_text8, debug_title_text9;
    private TextView debug_title_text12, debug_title_text13, debug_title_text14, debug_title_text15, debug_title_text16;
    private TextView debug_title_text18, debug_title_text19, debug_title_text20, debug_title_text21, debug_title_text22;
    private TextView debug_title_text23, debug_title_text24, debug_title_text25, debug_title_text26, debug_title_text27, debug_title_text28;
    private TextView jxb_result;
    private TextView cm_loaction_old, khpt2_loaction_old;
    private Button cm_open_btn, cm_close_btn, jxb_sh_btn, jxb_sc_btn, lx_type_btn, dd_type_btn,cm_stop_btn,jxb_sh_dj,
            hang_shang_btn, hang_xia_btn, hang_zuo_btn, hang_you_btn, hang_stop_btn, yd_btn, cm_save_btn, cm_test_btn, jxb_sc_dj;
    private Button lx2_type_btn, dd2_type_btn, hang_shang2_btn, hang_xia2_btn, khpt2_save_btn, hang_stop2_btn, yd2_btn, khpt2_test_btn;
    private Button jxb_test, jxb_yd, clear_jxb;
    private EditText x_loaction_edit, y_loaction_edit;
    private EditText y_loaction1_edit;
    private ImageView cm_help, lx_type_help, dd_type_help, khpt1_help, lx2_type_help, dd2_type_help;
    private Button sudu_cm_set_btn1, sudu_cm_set_btn2, sudu_cm_set_btn3, sudu_cm_set_btn4;
    /**
     * Speed buttons of the first panel, in order 1 to 4; showSu walks this list so that exactly
     * one of them looks selected.
     */
    private List<Button> btnSuList = new ArrayList<>();
    /**
     * The two mode buttons of the first panel, continuous (lx) then step (dd), highlighted through
     * showType.
     */
    private List<Button> btnTypeList = new ArrayList<>();
    /**
     * Holds the view id of the selected first-panel speed button, not an index; initView sets it
     * to sudu_cm_set_btn1's id, and the direction branches map it to a speed digit 1 to 4.
     */
    private int clickSudu = -1;
    /**
     * Holds the view id of the first-panel direction button whose continuous move was started, or
     * -1 after a stop; speed buttons read it to resend the same direction at the new speed.
     */
    private int moveType = -1;//记录移动类型
    /**
     * True selects step mode, where direction buttons send fixed single-step payloads instead of
     * continuous moves; both panels read and write this one flag, so switching mode on one panel
     * also changes how the other behaves.
     */
    private boolean isDdType = false;
    /**
     * String copies of the values reported for parameters 8 (y) and 9 (x); the combined coordinate
     * label is written only once both are non-empty, and x starts as null, which TextUtils.isEmpty
     * also treats as empty.
     */
    private String y = "", x;
    /**
     * One listener instance kept for the fragment's lifetime, so the object unregistered in
     * onPauseLazy is the same one registered in onResumeLazy.
     */
    private VendListener m_vendListener = new VendListener();
    private Button sudu2_cm_set_btn1, sudu2_cm_set_btn2, sudu2_cm_set_btn3, sudu2_cm_set_btn4;
    private List<Button> btnSuList2 = new ArrayList<>();
    private List<Button> btnTypeList2 = new ArrayList<>();
    /**
     * Same role as clickSudu, for the second panel's speed buttons.
     */
    private int clickSudu2 = -1;
    /**
     * Set by either stop button; the next completion event (382 with lParam1 1) re-queries
     * parameters 131 and 132 and then clears it, so the query runs once per stop.
     */
    private boolean isStop;
    /**
     * Set by the yd buttons and consumed like isStop: one coordinate re-query after the next
     * completion event.
     */
    private boolean isMoveYD;

    /**
     * The three stage panels; their backgrounds switch between a gray mask and an active drawable
     * as the stage flags are set or cleared.
     */
    private ConstraintLayout one_layout, three_layout, four_layout;

    /**
     * A value of 999 arms a one-shot loading indicator: the next 382 event with lParam1 0 shows it
     * and resets this to 0, and a later completion or error hides it.
     */
    private int mClickId = 0;

    /**
     * View id of the test button last pressed, or 0; on completion VendListener uses it to send
     * the matching follow-up action once and then clears it.
     */
    private int mTestClick = 0;

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_side_door_position);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_debug_pizza_goods_set);
        initView();
        chkY = 0;
    }

    /**
     * Binds every view, attaches this fragment as click listener, sets the initial selections and
     * then clears the stage flags. Any id missing from the layout would make the following calls
     * throw.
     */
    private void initView() {
        debug_title_text1 = (TextView) findViewById(R.id.debug_title_text1);
        debug_title_text2 = (TextView) findViewById(R.id.debug_title_text2);
        debug_title_text3 = (TextView) findViewById(R.id.debug_title_text3);
        debug_title_text4 = (TextView) findViewById(R.id.debug_title_text4);
        debug_title_text5 = (TextView) findViewById(R.id.debug_title_text5);
        debug_title_text6 = (TextView) findViewById(R.id.debug_title_text6);
        debug_title_text7 = (TextView) findViewById(R.id.debug_title_text7);
        debug_title_text8 = (TextView) findViewById(R.id.debug_title_text8);
        debug_title_text9 = (TextView) findViewById(R.id.debug_title_text9);
        debug_title_text10 = (TextView) findViewById(R.id.debug_title_text10);
        cm_open_btn = (Button) findViewById(R.id.cm_open_btn);
        cm_close_btn = (Button) findViewById(R.id.cm_close_btn);
        jxb_sh_btn = (Button) findViewById(R.id.jxb_sh_btn);
        jxb_sc_btn = (Button) findViewById(R.id.jxb_sc_btn);

        debug_title_text12 = (TextView) findViewById(R.id.debug_title_text12);

        debug_title_text13 = (TextView) findViewById(R.id.debug_title_text13);
        debug_title_text14 = (TextView) findViewById(R.id.debug_title_text14);
        debug_title_text15 = (TextView) findViewById(R.id.debug_title_text15);
        debug_title_text16 = (TextView) findViewById(R.id.debug_title_text16);
        debug_title_text18 = (TextView) findViewById(R.id.debug_title_text18);
        debug_title_text19 = (TextView) findViewById(R.id.debug_title_text19);
        debug_title_text20 = (TextView) findViewById(R.id.debug_title_text20);
        debug_title_text21 = (TextView) findViewById(R.id.debug_title_text21);
        debug_title_text22 = (TextView) findViewById(R.id.debug_title_text22);
        debug_title_text23 = (TextView) findViewById(R.id.debug_title_text23);
        debug_title_text24 = (TextView) findViewById(R.id.debug_title_text24);
        debug_title_text25 = (TextView) findViewById(R.id.debug_title_text25);
        debug_title_text26 = (TextView) findViewById(R.id.debug_title_text26);
        debug_title_text27 = (TextView) findViewById(R.id.debug_title_text27);
        debug_title_text28 = (TextView) findViewById(R.id.debug_title_text28);
        debug_title_text29 = (TextView) findViewById(R.id.debug_title_text29);
        debug_title_text35 = (TextView) findViewById(R.id.debug_title_text35);

        jxb_sh_dj = (Button) findViewById(R.id.jxb_sh_dj);
        jxb_sc_dj = (Button) findViewById(R.id.jxb_sc_dj);
        jxb_sc_dj.setOnClickListener(this);
        jxb_sh_dj.setOnClickListener(this);
        cm_help = (ImageView) findViewById(R.id.cm_help);
        lx_type_help = (ImageView) findViewById(R.id.lx_type_help);
        dd_type_help = (ImageView) findViewById(R.id.dd_type_help);

        khpt1_help = (ImageView) findViewById(R.id.khpt1_help);
        lx2_type_help = (ImageView) findViewById(R.id.lx2_type_help);
        dd2_type_help = (ImageView) findViewById(R.id.dd2_type_help);

        cm_help.setOnClickListener(this);
        lx_type_help.setOnClickListener(this);
        dd_type_help.setOnClickListener(this);
        khpt1_help.setOnClickListener(this);
        lx2_type_help.setOnClickListener(this);
        dd2_type_help.setOnClickListener(this);
        cm_open_btn.setOnClickListener(this);
        cm_close_btn.setOnClickListener(this);
        jxb_sh_btn.setOnClickListener(this);
        jxb_sc_btn.setOnClickListener(this);


        one_layout = (ConstraintLayout) findViewById(R.id.one_layout);
        lx_type_btn = (Button) findViewById(R.id.lx_type_btn);
        dd_type_btn = (Button) findViewById(R.id.dd_type_btn);
        hang_shang_btn = (Button) findViewById(R.id.hang_shang_btn);
        hang_xia_btn = (Button) findViewById(R.id.hang_xia_btn);
        hang_zuo_btn = (Button) findViewById(R.id.hang_zuo_btn);
        hang_you_btn = (Button) findViewById(R.id.hang_you_btn);
        hang_stop_btn = (Button) findViewById(R.id.hang_stop_btn);

        yd_btn = (Button) findViewById(R.id.yd_btn);

        cm_save_btn = (Button) findViewById(R.id.cm_save_btn);
        cm_test_btn = (Button) findViewById(R.id.cm_test_btn);

        cm_stop_btn = (Button) findViewById(R.id.cm_stop_btn);

        x_loaction_edit = (EditText) findViewById(R.id.x_loaction_edit);
        // Edit fields and the old-coordinate label start empty; they are refilled only by replies
        // handled in VendListener.
        x_loaction_edit.setText("");
        y_loaction_edit = (EditText) findViewById(R.id.y_loaction_edit);
        y_loaction_edit.setText("");
        cm_loaction_old = (TextView) findViewById(R.id.cm_loaction_old);
        cm_loaction_old.setText("");

        lx_type_btn.setOnClickListener(this);
        dd_type_btn.setOnClickListener(this);
        hang_shang_btn.setOnClickListener(this);
        hang_xia_btn.setOnClickListener(this);
        hang_zuo_btn.setOnClickListener(this);
        hang_you_btn.setOnClickListener(this);
        hang_stop_btn.setOnClickListener(this);
        yd_btn.setOnClickListener(this);
        cm_save_btn.setOnClickListener(this);
        cm_test_btn.setOnClickListener(this);
        cm_stop_btn.setOnClickListener(this);

        sudu_cm_set_btn1 = (Button) findViewById(R.id.sudu_cm_set_btn1);
        sudu_cm_set_btn2 = (Button) findViewById(R.id.sudu_cm_set_btn2);
        sudu_cm_set_btn3 = (Button) findViewById(R.id.sudu_cm_set_btn3);
        sudu_cm_set_btn4 = (Button) findViewById(R.id.sudu_cm_set_btn4);
        sudu_cm_set_btn1.setOnClickListener(this);
        sudu_cm_set_btn2.setOnClickListener(this);
        sudu_cm_set_btn3.setOnClickListener(this);
        sudu_cm_set_btn4.setOnClickListener(this);
        btnSuList.add(sudu_cm_set_btn1);
        btnSuList.add(sudu_cm_set_btn2);
        btnSuList.add(sudu_cm_set_btn3);
        btnSuList.add(sudu_cm_set_btn4);
        btnTypeList.add(lx_type_btn);
        btnTypeList.add(dd_type_btn);
        // The first panel opens in continuous mode at speed 1. clickSudu is assigned directly,
        // because clicking the button here would only show the open-door toast while isOpenCm is
        // false.
        showSu(sudu_cm_set_btn1, btnSuList);
        showType(lx_type_btn, btnTypeList);
        clickSudu = sudu_cm_set_btn1.getId();
        isStop = false;
        isMoveYD = false;

        // The second panel is itself clickable (three_layout gets this listener), but onClick has
        // no branch for its id, so taps on its empty area do nothing.
        three_layout = (ConstraintLayout) findViewById(R.id.three_layout);
        lx2_type_btn = (Button) findViewById(R.id.lx2_type_btn);
        dd2_type_btn = (Button) findViewById(R.id.dd2_type_btn);
        hang_shang2_btn = (Button) findViewById(R.id.hang_shang2_btn);
        hang_stop2_btn = (Button) findViewById(R.id.hang_stop2_btn);
        hang_xia2_btn = (Button) findViewById(R.id.hang_xia2_btn);
        khpt2_save_btn = (Button) findViewById(R.id.khpt2_save_btn);
        yd2_btn = (Button) findViewById(R.id.yd2_btn);
        khpt2_test_btn = (Button) findViewById(R.id.khpt2_test_btn);
        three_layout.setOnClickListener(this);
        lx2_type_btn.setOnClickListener(this);
        dd2_type_btn.setOnClickListener(this);
        hang_shang2_btn.setOnClickListener(this);
        hang_stop2_btn.setOnClickListener(this);
        hang_xia2_btn.setOnClickListener(this);
        khpt2_save_btn.setOnClickListener(this);
        yd2_btn.setOnClickListener(this);
        khpt2_test_btn.setOnClickListener(this);

        sudu2_cm_set_btn1 = (Button) findViewById(R.id.sudu2_cm_set_btn1);
        sudu2_cm_set_btn2 = (Button) findViewById(R.id.sudu2_cm_set_btn2);
        sudu2_cm_set_btn3 = (Button) findViewById(R.id.sudu2_cm_set_btn3);
        sudu2_cm_set_btn4 = (Button) findViewById(R.id.sudu2_cm_set_btn4);
        sudu2_cm_set_btn1.setOnClickListener(this);
        sudu2_cm_set_btn2.setOnClickListener(this);
        sudu2_cm_set_btn3.setOnClickListener(this);
        sudu2_cm_set_btn4.setOnClickListener(this);

        y_loaction1_edit = (EditText) findViewById(R.id.y_loaction1_edit);
        y_loaction1_edit.setText("");
        khpt2_loaction_old = (TextView) findViewById(R.id.khpt2_loaction_old);
        khpt2_loaction_old.setText("");

        btnSuList2.add(sudu2_cm_set_btn1);
        btnSuList2.add(sudu2_cm_set_btn2);
        btnSuList2.add(sudu2_cm_set_btn3);
        btnSuList2.add(sudu2_cm_set_btn4);
        btnTypeList2.add(lx2_type_btn);
        btnTypeList2.add(dd2_type_btn);
        // The second panel starts at continuous mode and speed 1, mirroring the first.
        showSu(sudu2_cm_set_btn1, btnSuList2);
        showType(lx2_type_btn, btnTypeList2);
        clickSudu2 = sudu2_cm_set_btn1.getId();

        four_layout = (ConstraintLayout) findViewById(R.id.four_layout);
        jxb_test = (Button) findViewById(R.id.jxb_test);
        jxb_yd = (Button) findViewById(R.id.jxb_yd);
        clear_jxb = (Button) findViewById(R.id.clear_jxb);
        jxb_test.setOnClickListener(this);
        jxb_yd.setOnClickListener(this);
        clear_jxb.setOnClickListener(this);
        jxb_result = (TextView) findViewById(R.id.jxb_result);

        // For any background language other than "zh", the listed views are handed to the base
        // class's size helpers, and four section titles are set to 24 (scaled pixels, the TextView
        // default unit).
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(debug_title_text2, debug_title_text3, debug_title_text4,
                    debug_title_text6, debug_title_text7, debug_title_text8, debug_title_text9, debug_title_text10,
                    debug_title_text12, debug_title_text21, debug_title_text13, debug_title_text14, debug_title_text15,
                    debug_title_text16, debug_title_text19, debug_title_text20, debug_title_text22, debug_title_text23,
                    debug_title_text25, debug_title_text26, debug_title_text27, debug_title_text28, cm_loaction_old,
                    khpt2_loaction_old, jxb_result, debug_title_text29, debug_title_text35);
            setEditListSize(y_loaction1_edit, x_loaction_edit, y_loaction_edit);
            setButtonListSize(cm_open_btn, cm_close_btn, jxb_sh_btn, jxb_sc_btn, lx_type_btn, dd_type_btn,
                    hang_shang_btn, hang_xia_btn, hang_zuo_btn, hang_you_btn, hang_stop_btn, yd_btn, cm_save_btn,
                    cm_test_btn, cm_stop_btn, sudu_cm_set_btn1, sudu_cm_set_btn2, sudu_cm_set_btn3, sudu_cm_set_btn4,
                    lx2_type_btn, dd2_type_btn, hang_shang2_btn, hang_stop2_btn, hang_xia2_btn, khpt2_save_btn,
                    yd2_btn, khpt2_test_btn, sudu2_cm_set_btn1, sudu2_cm_set_btn2, sudu2_cm_set_btn3, sudu2_cm_set_btn4,
                    jxb_test, jxb_yd, clear_jxb, jxb_sc_dj, jxb_sh_dj);
            debug_title_text1.setTextSize(24);
            debug_title_text5.setTextSize(24);
            debug_title_text18.setTextSize(24);
            debug_title_text24.setTextSize(24);
        }

        // Clearing these leaves every gated button showing its prompt toast until the matching
        // earlier stage has been completed.
        isDdType = false;
        isOpenCm = false;
        isLocation1 = false;
        isLocation2 = false;
        isLocation3 = false;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Unregistering here keeps the board from calling into views of a fragment that is not in
        // the foreground.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * True between starting a continuous move and pressing stop on the same panel; while set,
     * pressing a speed button resends the move at the new speed.
     */
    private boolean moveDoing = false, moveDoing2 = false;
    /**
     * Second-panel counterpart of moveType: only up (hang_shang2) and down (hang_xia2) are
     * recorded here.
     */
    private int moveType2 = -1;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cm_open_btn) {
            // Arms the loading indicator for this request's first 382 reply.
            mClickId = 999;
            // Opening needs no stage flag. It marks the first panel active and queries parameters
            // 8 and 9, whose replies (389/399) fill cm_loaction_old with the last saved
            // coordinates.
            TcnBoardIF.getInstance().reqActionDo(-1, 13, "00000000");

            isOpenCm = true;
            one_layout.setBackground(getResources().getDrawable(R.drawable.bstand_bg_18));
            TcnBoardIF.getInstance().reqQueryParameters(-1, 8);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 9);
        } else if (v.getId() == R.id.cm_close_btn) {
            mClickId = 999;
            // Closing sends the same action code 13 as opening but a different payload.
            TcnBoardIF.getInstance().reqActionDo(-1, 13, "00010000");
            // Goes through onClick for lx_type_btn while isOpenCm is still set, so that branch's
            // isOpenCm check passes and the mode resets to continuous.
            lx_type_btn.performClick();
            // All stage flags are cleared after the performClick above, and every panel is masked
            // again, so the user must reopen and save to reach later stages.
            isOpenCm = false;
            isLocation1 = false;
            isLocation2 = false;
            isLocation3 = false;
            one_layout.setBackground(getResources().getDrawable(R.drawable.bstand_bg_gray_mask));
            three_layout.setBackground(getResources().getDrawable(R.drawable.bstand_bg_gray_mask));
            four_layout.setBackground(getResources().getDrawable(R.drawable.bstand_bg_gray_mask));
        } else if (v.getId() == R.id.jxb_sh_btn) {
            mClickId = 999;
            // These two buttons send action 19 with two payloads and, unlike most branches, have
            // no stage check.
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00000000");
        } else if (v.getId() == R.id.jxb_sc_btn) {
            mClickId = 999;
            TcnBoardIF.getInstance().reqActionDo(-1, 19, "00010000");
        } else if (v.getId() == R.id.lx_type_btn) {
            // Continuous mode: clears isDdType, then clicks speed 1, which reselects it and
            // resends any running move at speed 1, then shows the speed row again.
            if (!isOpenCm) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
                return;
            }
            isDdType = false;
            sudu_cm_set_btn1.performClick();
            showType(lx_type_btn, btnTypeList);
            showSudu(true);
        } else if (v.getId() == R.id.dd_type_btn) {
            if (!isOpenCm) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
                return;
            }
            // Step mode hides the speed row and blanks the stop button's text; in this mode
            // direction presses send one fixed step each and set neither moveType nor moveDoing.
            isDdType = true;
            showType(dd_type_btn, btnTypeList);
            showSudu(false);
        } else if (v.getId() == R.id.hang_shang_btn) {
            // In step mode up sends action 6 with a fixed payload. In continuous mode the selected
            // speed id maps to a digit, e.g. speed button 3 gives "00030000" to action 23; if
            // clickSudu matches no speed button the digit stays 1.
            if (isOpenCm) {
                if (isDdType) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "00050000");
                } else {
                    moveType = hang_shang_btn.getId();
                    int type = 1;
                    if (clickSudu == sudu_cm_set_btn1.getId()) {
                        type = 1;
                    } else if (clickSudu == sudu_cm_set_btn2.getId()) {
                        type = 2;
                    } else if (clickSudu == sudu_cm_set_btn3.getId()) {
                        type = 3;
                    } else if (clickSudu == sudu_cm_set_btn4.getId()) {
                        type = 4;
                    }
                    TcnBoardIF.getInstance().reqActionDo(-1, 23, "000" + type + "0000");
                    moveDoing = true;
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.hang_xia_btn) {
            // Down uses the same scheme as up: step mode sends action 6 with the other fixed
            // payload, and continuous mode sends action 24 with the speed digit.
            if (isOpenCm) {
                if (isDdType) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "FFFA0000");
                } else {
                    moveType = hang_xia_btn.getId();
                    int type = 1;
                    if (clickSudu == sudu_cm_set_btn1.getId()) {
                        type = 1;
                    } else if (clickSudu == sudu_cm_set_btn2.getId()) {
                        type = 2;
                    } else if (clickSudu == sudu_cm_set_btn3.getId()) {
                        type = 3;
                    } else if (clickSudu == sudu_cm_set_btn4.getId()) {
                        type = 4;
                    }
                    TcnBoardIF.getInstance().reqActionDo(-1, 24, "000" + type + "0000");
                    moveDoing = true;
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.hang_zuo_btn) {
            // Left and right step through action 5 with the same pair of payloads that up and down
            // send to action 6; the continuous actions are 25 (left) and 26 (right).
            if (isOpenCm) {
                if (isDdType) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, "FFFA0000");
                } else {
                    moveType = hang_zuo_btn.getId();
                    int type = 1;
                    if (clickSudu == sudu_cm_set_btn1.getId()) {
                        type = 1;
                    } else if (clickSudu == sudu_cm_set_btn2.getId()) {
                        type = 2;
                    } else if (clickSudu == sudu_cm_set_btn3.getId()) {
                        type = 3;
                    } else if (clickSudu == sudu_cm_set_btn4.getId()) {
                        type = 4;
                    }
                    TcnBoardIF.getInstance().reqActionDo(-1, 25, "000" + type + "0000");
                    moveDoing = true;
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.hang_you_btn) {
            if (isOpenCm) {
                if (isDdType) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, "00050000");
                } else {
                    moveType = hang_you_btn.getId();
                    int type = 1;
                    if (clickSudu == sudu_cm_set_btn1.getId()) {
                        type = 1;
                    } else if (clickSudu == sudu_cm_set_btn2.getId()) {
                        type = 2;
                    } else if (clickSudu == sudu_cm_set_btn3.getId()) {
                        type = 3;
                    } else if (clickSudu == sudu_cm_set_btn4.getId()) {
                        type = 4;
                    }
                    TcnBoardIF.getInstance().reqActionDo(-1, 26, "000" + type + "0000");
                    moveDoing = true;
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.yd_btn) {
            if (isOpenCm) {
                // isMoveYD makes the next completion event re-query parameters 131 and 132, so the
                // X/Y edit fields show where the move ended.
                TcnBoardIF.getInstance().reqActionDo(-1, 3, "03E80000");
                isMoveYD = true;
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.hang_stop_btn) {
            if (isOpenCm) {
                // Clearing moveDoing and moveType stops the speed buttons from resending a move;
                // isStop triggers one coordinate re-query when the board reports completion.
                moveDoing = false;
                moveType = -1;
                isStop = true;
                TcnBoardIF.getInstance().reqActionDo(-1, 29, "00000000");
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.sudu_cm_set_btn1) {
            if (isOpenCm) {
                // Speed buttons are ignored in step mode. If a continuous move is running, the
                // same direction's action is resent with the new digit, e.g. moving down and
                // pressing speed 2 sends action 24 with "00020000".
                if (!isDdType) {
                    clickSudu = sudu_cm_set_btn1.getId();
                    showSu(sudu_cm_set_btn1, btnSuList);

                    if (moveDoing) {
                        if (moveType == hang_shang_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 23, "00010000");
                        } else if (moveType == hang_xia_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 24, "00010000");
                        } else if (moveType == hang_zuo_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 25, "00010000");
                        } else if (moveType == hang_you_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 26, "00010000");
                        }
                    }
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.sudu_cm_set_btn2) {
            if (isOpenCm) {
                if (!isDdType) {
                    clickSudu = sudu_cm_set_btn2.getId();
                    showSu(sudu_cm_set_btn2, btnSuList);

                    if (moveDoing) {
                        if (moveType == hang_shang_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 23, "00020000");
                        } else if (moveType == hang_xia_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 24, "00020000");
                        } else if (moveType == hang_zuo_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 25, "00020000");
                        } else if (moveType == hang_you_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 26, "00020000");
                        }
                    }
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.sudu_cm_set_btn3) {
            if (isOpenCm) {
                if (!isDdType) {
                    clickSudu = sudu_cm_set_btn3.getId();
                    showSu(sudu_cm_set_btn3, btnSuList);

                    if (moveDoing) {
                        if (moveType == hang_shang_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 23, "00030000");
                        } else if (moveType == hang_xia_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 24, "00030000");
                        } else if (moveType == hang_zuo_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 25, "00030000");
                        } else if (moveType == hang_you_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 26, "00030000");
                        }
                    }
                }

            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }

        } else if (v.getId() == R.id.sudu_cm_set_btn4) {
            if (isOpenCm) {
                if (!isDdType) {
                    clickSudu = sudu_cm_set_btn4.getId();
                    showSu(sudu_cm_set_btn4, btnSuList);

                    if (moveDoing) {
                        if (moveType == hang_shang_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 23, "00040000");
                        } else if (moveType == hang_xia_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 24, "00040000");
                        } else if (moveType == hang_zuo_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 25, "00040000");
                        } else if (moveType == hang_you_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 26, "00040000");
                        }
                    }
                }

            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }

        } else if (v.getId() == R.id.cm_save_btn) {
            // Zeroed before validation, so if either field is empty or not a whole number chkY
            // stays 0, and the offset later written to y_loaction1_edit is computed from 0.
            chkY = 0;
            if (isOpenCm) {
                if (TextUtils.isEmpty(x_loaction_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
                } else if (TextUtils.isEmpty(y_loaction_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
                } else {
                    // Kept as the base for the offset: each reply for parameter 132 fills
                    // y_loaction1_edit with chkY minus the reported value. A text that is not a
                    // whole number sends nothing.
                    int chkX;
                    try {
                        chkX = Integer.valueOf(x_loaction_edit.getText().toString());
                        chkY = Integer.valueOf(y_loaction_edit.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The Y text goes to parameter 8 and the X text to parameter 9, the same
                    // mapping VendListener uses when it reads replies for 8 and 9 into y and x.
                    TcnBoardIF.getInstance().reqSetParameters(-1, 8, y_loaction_edit.getText().toString());
                    TcnBoardIF.getInstance().reqSetParameters(-1, 9, x_loaction_edit.getText().toString());
                    // Unlocks the second panel and returns the first to continuous mode. moveDoing
                    // is not cleared here, so a later speed press can still resend the last
                    // continuous move.
                    isLocation2 = true;
                    isDdType = false;
                    showType(lx_type_btn, btnTypeList);
                    showSudu(true);
                    isMoveYD = false;
                    isStop = false;
                    // Queries parameter 5; its 389/399 reply rewrites khpt2_loaction_old with the
                    // board's stored value, replacing the label set just below from chkY.
                    TcnBoardIF.getInstance().reqQueryParameters(-1, 5, null);
                    three_layout.setBackground(getResources().getDrawable(R.drawable.bstand_bg_18));
                    khpt2_loaction_old.setText(getString(R.string.bstand_last_set_coordinate2, chkY));
                    cm_loaction_old.setText(getString(R.string.bstand_last_set_coordinate, chkX, chkY));
                    // The second panel is reset to continuous mode at speed 1 each time the first
                    // panel is saved.
                    showSu(sudu2_cm_set_btn1, btnSuList2);
                    showType(lx2_type_btn, btnTypeList2);
                    clickSudu2 = sudu2_cm_set_btn1.getId();
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.cm_test_btn) {
            if (isOpenCm) {
                // Records which test was pressed so the completion event can send this test's
                // follow-up action (payload "03EA0000" to action 3) once.
                mTestClick = cm_test_btn.getId();
                mClickId = 999;
                TcnBoardIF.getInstance().reqActionDo(-1, 3, "03E80000");
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.cm_help) {
            if (isOpenCm) {
                // cm_help and lx_type_help show the same help text; dd_type_help shows a different
                // one.
                new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action41).show();
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.lx_type_help) {
            if (isOpenCm) {
                new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action41).show();
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.dd_type_help) {
            if (isOpenCm) {
                new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action42).show();
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_ensure_open_side_door_tips1));
            }
        } else if (v.getId() == R.id.lx2_type_btn) {
            // Same switching as the first panel's mode buttons, but gated by isLocation2 and
            // acting on the second panel's speed row. It writes the shared isDdType.
            if (isLocation2) {
                isDdType = false;
                sudu2_cm_set_btn1.performClick();
                showType(lx2_type_btn, btnTypeList2);
                showSudu2(true);
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.dd2_type_btn) {
            if (isLocation2) {
                isDdType = true;
                showType(dd2_type_btn, btnTypeList2);
                showSudu2(false);
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.hang_shang2_btn) {
            // The second panel reuses action codes 23/24 for continuous moves and action 6 for
            // steps, but keeps its own speed (clickSudu2) and direction (moveType2).
            if (isLocation2) {
                if (isDdType) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "00050000");
                } else {
                    moveType2 = hang_shang2_btn.getId();
                    int type = 1;
                    if (clickSudu2 == sudu2_cm_set_btn1.getId()) {
                        type = 1;
                    } else if (clickSudu2 == sudu2_cm_set_btn2.getId()) {
                        type = 2;
                    } else if (clickSudu2 == sudu2_cm_set_btn3.getId()) {
                        type = 3;
                    } else if (clickSudu2 == sudu2_cm_set_btn4.getId()) {
                        type = 4;
                    }
                    TcnBoardIF.getInstance().reqActionDo(-1, 23, "000" + type + "0000");
                    moveDoing2 = true;
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.hang_xia2_btn) {
            if (isLocation2) {
                if (isDdType) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "FFFA0000");
                } else {
                    moveType2 = hang_xia2_btn.getId();
                    int type = 1;
                    if (clickSudu2 == sudu2_cm_set_btn1.getId()) {
                        type = 1;
                    } else if (clickSudu2 == sudu2_cm_set_btn2.getId()) {
                        type = 2;
                    } else if (clickSudu2 == sudu2_cm_set_btn3.getId()) {
                        type = 3;
                    } else if (clickSudu2 == sudu2_cm_set_btn4.getId()) {
                        type = 4;
                    }
                    TcnBoardIF.getInstance().reqActionDo(-1, 24, "000" + type + "0000");
                    moveDoing2 = true;
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.yd2_btn) {
            if (isLocation2) {
                // Same action code 3 as yd_btn but with a different payload; isMoveYD is shared,
                // so a coordinate re-query follows either one.
                TcnBoardIF.getInstance().reqActionDo(-1, 3, "03EA0000");
                isMoveYD = true;
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.jxb_sc_dj) {
            // Same requests as jxb_sc_btn and jxb_sh_btn, but available only once the first panel
            // has been saved.
            if (isLocation2) {
                TcnBoardIF.getInstance().reqActionDo(-1, 19, "00010000");
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.jxb_sh_dj) {
            if (isLocation2) {
                TcnBoardIF.getInstance().reqActionDo(-1, 19, "00000000");
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.hang_stop2_btn) {
            if (isLocation2) {
                // Shares isStop with the first panel's stop button, so either one schedules the
                // same re-query of parameters 131 and 132.
                moveDoing2 = false;
                moveType2 = -1;
                isStop = true;
                TcnBoardIF.getInstance().reqActionDo(-1, 29, "00000000");
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.sudu2_cm_set_btn1) {
            // Only up and down exist on the second panel, so a running move is resent through
            // action 23 or 24 with the new digit, e.g. speed 4 while moving up sends "00040000" to
            // action 23.
            if (isLocation2) {
                if (!isDdType) {
                    clickSudu2 = sudu2_cm_set_btn1.getId();
                    showSu(sudu2_cm_set_btn1, btnSuList2);

                    if (moveDoing2) {
                        if (moveType2 == hang_shang2_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 23, "00010000");
                        } else if (moveType2 == hang_xia2_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 24, "00010000");
                        }
                    }
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.sudu2_cm_set_btn2) {
            if (isLocation2) {
                if (!isDdType) {
                    clickSudu2 = sudu2_cm_set_btn2.getId();
                    showSu(sudu2_cm_set_btn2, btnSuList2);

                    if (moveDoing2) {
                        if (moveType2 == hang_shang2_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 23, "00020000");
                        } else if (moveType2 == hang_xia2_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 24, "00020000");
                        }
                    }
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.sudu2_cm_set_btn3) {
            if (isLocation2) {
                if (!isDdType) {
                    clickSudu2 = sudu2_cm_set_btn3.getId();
                    showSu(sudu2_cm_set_btn3, btnSuList2);

                    if (moveDoing2) {
                        if (moveType2 == hang_shang2_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 23, "00030000");
                        } else if (moveType2 == hang_xia2_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 24, "00030000");
                        }
                    }
                }

            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }

        } else if (v.getId() == R.id.sudu2_cm_set_btn4) {
            if (isLocation2) {
                if (!isDdType) {
                    clickSudu2 = sudu2_cm_set_btn4.getId();
                    showSu(sudu2_cm_set_btn4, btnSuList2);

                    if (moveDoing2) {
                        if (moveType2 == hang_shang2_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 23, "00040000");
                        } else if (moveType2 == hang_xia2_btn.getId()) {
                            TcnBoardIF.getInstance().reqActionDo(-1, 24, "00040000");
                        }
                    }
                }

            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }

        } else if (v.getId() == R.id.khpt2_save_btn) {
            if (isLocation2) {
                // The text is sent unparsed as parameter 5; it is usually the offset filled in by
                // the 132 reply while isLocation2 is set.
                if (TextUtils.isEmpty(y_loaction1_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
                } else {
                    if (TextUtils.isEmpty(y_loaction1_edit.getText().toString())) {
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
                    } else {
                        TcnBoardIF.getInstance().reqSetParameters(-1, 5, y_loaction1_edit.getText().toString());
                        // Saving returns both panels to continuous mode and sets isLocation3,
                        // unlocking the third panel; like the first save, it leaves moveDoing and
                        // moveDoing2 untouched.
                        isDdType = false;
                        showType(lx_type_btn, btnTypeList);
                        showSudu(true);
                        showType(lx2_type_btn, btnTypeList2);
                        showSudu2(true);
                        isMoveYD = false;
                        isStop = false;
                        isLocation3 = true;
                        four_layout.setBackground(getResources().getDrawable(R.drawable.bstand_bg_18));
                    }
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.khpt2_test_btn) {
            if (isLocation2) {
                // Sends action 43 and arms the loading indicator; when the board reports
                // completion, VendListener sends action 3 with "03EB0000" once, because mTestClick
                // is cleared there.
                mTestClick = khpt2_test_btn.getId();
                mClickId = 999;
                TcnBoardIF.getInstance().reqActionDo(-1, 43, "00000000");
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.khpt1_help) {
            if (isLocation2) {
                new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action41).show();
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.lx2_type_help) {
            if (isLocation2) {
                new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action41).show();
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.dd2_type_help) {
            if (isLocation2) {
                new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action42).show();
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips2));
            }
        } else if (v.getId() == R.id.jxb_test) {
            // Third-panel buttons check only isLocation3, which just the second save sets and
            // cm_close_btn or a new view clears.
            if (isLocation3) {
                TcnBoardIF.getInstance().reqActionDo(-1, 35, "00010000");
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips3));
            }
        } else if (v.getId() == R.id.jxb_yd) {
            if (isLocation3) {
                TcnBoardIF.getInstance().reqActionDo(-1, 3, "03E80000");
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips3));
            }
        } else if (v.getId() == R.id.clear_jxb) {
            if (isLocation3) {
                // The result comes back as event 388, which writes a success, busy or goods
                // message into jxb_result.
                TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.bstand_please_set_current_position_tips3));
            }
        }
    }

    /**
     * Shows or hides the first panel's speed row. The null check on hang_stop_btn guards only the
     * label change; the other views are dereferenced unguarded, so this must run after initView.
     */
    private void showSudu(boolean show) {
        if (show) {
            debug_title_text10.setVisibility(View.VISIBLE);
            sudu_cm_set_btn1.setVisibility(View.VISIBLE);
            sudu_cm_set_btn2.setVisibility(View.VISIBLE);
            sudu_cm_set_btn3.setVisibility(View.VISIBLE);
            sudu_cm_set_btn4.setVisibility(View.VISIBLE);
            if (hang_stop_btn != null) {
                hang_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
            }
        } else {
            debug_title_text10.setVisibility(View.GONE);
            sudu_cm_set_btn1.setVisibility(View.GONE);
            sudu_cm_set_btn2.setVisibility(View.GONE);
            sudu_cm_set_btn3.setVisibility(View.GONE);
            sudu_cm_set_btn4.setVisibility(View.GONE);
            if (hang_stop_btn != null) {
                hang_stop_btn.setText("");
            }
        }
    }

    /**
     * Second-panel counterpart of showSudu, toggling debug_title_text23, its four speed buttons
     * and hang_stop2_btn's label.
     */
    private void showSudu2(boolean show) {
        if (show) {
            debug_title_text23.setVisibility(View.VISIBLE);
            sudu2_cm_set_btn1.setVisibility(View.VISIBLE);
            sudu2_cm_set_btn2.setVisibility(View.VISIBLE);
            sudu2_cm_set_btn3.setVisibility(View.VISIBLE);
            sudu2_cm_set_btn4.setVisibility(View.VISIBLE);
            if (hang_stop2_btn != null) {
                hang_stop2_btn.setText(getString(R.string.bstand_over_debug_hint10));
            }
        } else {
            debug_title_text23.setVisibility(View.GONE);
            sudu2_cm_set_btn1.setVisibility(View.GONE);
            sudu2_cm_set_btn2.setVisibility(View.GONE);
            sudu2_cm_set_btn3.setVisibility(View.GONE);
            sudu2_cm_set_btn4.setVisibility(View.GONE);
            if (hang_stop2_btn != null) {
                hang_stop2_btn.setText("");
            }
        }
    }

    /**
     * Highlights the one button in the list that is the same object as btn and resets the rest; a
     * btn not in the list leaves every button unhighlighted.
     */
    private void showSu(Button btn, List<Button> list) {
        for (Button button : list) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Same selection logic as showSu but with a yellow highlight, used for the mode buttons.
     */
    private void showType(Button btn, List<Button> list) {
        for (Button button : list) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_yellow_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    @Override
    protected int setMenuID() {
        return 0;
    }


    /**
     * Gate for the first panel: set by cm_open_btn and cleared by cm_close_btn.
     */
    private boolean isOpenCm = false;
    /**
     * isLocation2 is set by cm_save_btn and isLocation3 by khpt2_save_btn; cm_close_btn and
     * initView clear all three.
     */
    private boolean isLocation1 = false, isLocation2 = false,isLocation3 = false;
    /**
     * Y value parsed on the last successful first-panel save; the 132 reply handler subtracts the
     * reported value from it to fill the second panel's edit field.
     */
    private int chkY = 0;

    /**
     * Handles the board's replies. It writes directly to this fragment's views and reads the flags
     * set by onClick to decide which follow-up requests to send.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped rather than dereferenced.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Every event is logged in full before dispatch, which gives a trace of all board
            // replies this screen received.
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            switch (cEventInfo.m_iEventID) {
                // For event 380, a non-zero lParam2 shows the lParam4 text. With lParam2 0,
                // lParam1 picks the message: 2 busy, 3 goods received, -10 hides loading and
                // toasts a serial-port check, anything else the normal-status text.
                case 380:
                    switch (cEventInfo.m_lParam2) {
                        case 0:
                            if (1 == cEventInfo.m_lParam1) {
                                if (cEventInfo.m_lParam2 != 0) {
                                    jxb_result.setText(cEventInfo.m_lParam2);
                                    hideLoading();
                                } else {
                                    jxb_result.setText(getString(R.string.background_drive_errcode_normal));
                                }
                            } else if (2 == cEventInfo.m_lParam1) {
                                // Here setText gets a string resource id, which TextView resolves
                                // itself.
                                jxb_result.setText(com.tallanor.bcomm.R.string.background_notify_sys_busy);
                            } else if (3 == cEventInfo.m_lParam1) {
                                jxb_result.setText(com.tallanor.bcomm.R.string.background_notify_receive_goods);
                            } else if (-10 == cEventInfo.m_lParam1) {
                                hideLoading();
                                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                            } else {
                                jxb_result.setText(getString(R.string.background_drive_errcode_normal));
                            }
                            break;
                        default:
                            jxb_result.setText(cEventInfo.m_lParam4);
                            break;
                    }
                    break;
                case 1372:
                    // Only a non-empty text replaces jxb_result, so an empty reply leaves the
                    // previous result on screen.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        jxb_result.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 382:
                    // lParam1 0 shows the loading indicator only when the click armed mClickId.
                    // lParam1 1 sends any pending test follow-up, hides the loading indicator and
                    // runs the coordinate re-queries; -10 hides it and toasts a serial-port check.
                    if (cEventInfo.m_lParam1 == 0) {
                        if (mClickId == 999) {
                            showLoading(getString(R.string.background_lift_action));
                            mClickId = 0;
                        }
                        // 19 equals the action code sent by jxb_sh_btn, jxb_sc_btn, jxb_sh_dj and
                        // jxb_sc_dj.
                        if (cEventInfo.m_lParam2 == 19) {
                            // 重新查询参数8、9(Y/X坐标)
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 8);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 9);
                        }
                    } else if (1 == cEventInfo.m_lParam1) {
                        // Each pending test sends its own payload to action 3. mTestClick is
                        // cleared before sending, so a repeated completion event does not send the
                        // follow-up again.
                        if (mTestClick == khpt2_test_btn.getId()) {
                            mTestClick = 0;
                            TcnBoardIF.getInstance().reqActionDo(-1, 3, "03EB0000");
                        }
                        if (mTestClick == cm_test_btn.getId()) {
                            mTestClick = 0;
                            TcnBoardIF.getInstance().reqActionDo(-1, 3, "03EA0000");
                        }
                        hideLoading();
                        // In step mode every completion re-queries parameters 131 and 132, so the
                        // X/Y fields follow each step. isStop and isMoveYD request the same
                        // queries once and are then cleared.
                        if (isDdType) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                        }

                        if (isStop) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                            isStop = false;
                        }
                        if(isMoveYD){
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                            isMoveYD = false;
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                case 394:
                    // Any lParam1 other than -10 counts as success here: loading is hidden and a
                    // success toast is shown.
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        //第一个参数1-正常，-10-异常
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    }
                    break;
                case 389:
                // Both event ids take this same path, which dispatches on the parameter number
                // carried in lParam1 and its value in lParam2.
                case 399:
                    //第一个参数类型
                    //第一个参数0x84 = 132:Y轴高度
                    //第一个参数0x83 = 131:X轴高度
                    if (cEventInfo.m_lParam1 == 131) {
                        if (x_loaction_edit != null) {
                            x_loaction_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                    }
                    //第一个参数0x05 = 05:出货口
                    if (cEventInfo.m_lParam1 == 5) {
                        if (khpt2_loaction_old != null) {
                            khpt2_loaction_old.setText(getString(R.string.bstand_last_set_coordinate2, cEventInfo.m_lParam2));
                        }
                    }
                    if (cEventInfo.m_lParam1 == 132) {
                        if (y_loaction_edit != null) {
                            y_loaction_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        // Before the first save, 132 only updates y_loaction_edit. Afterwards it
                        // also fills y_loaction1_edit with chkY minus the reported value, e.g.
                        // chkY 500 and a reply of 320 give 180.
                        if (isLocation2) {
                            if (y_loaction1_edit != null) {
                                // This int y is a local that hides the String field y only inside
                                // this block; the field is written below for parameter 8.
                                int y = chkY - cEventInfo.m_lParam2;
                                TcnBoardIF.getInstance().LoggerError(TAG, "COMMAND_QUERY_PARAMETERS 代表出货口Y轴高度"
                                        + (cEventInfo.m_iEventID == 389 ? "222" : "11") + " :  " + y + "  chkY : " + chkY + "   " + cEventInfo.toString());
                                y_loaction1_edit.setText(String.valueOf(y));
                            }
                        }
                    }

                    // Replies for 8 and 9 can arrive in either order; each stores its value, and
                    // the label is refreshed once both strings are present, e.g. y "400" then x
                    // "250" shows coordinate (250, 400).
                    if (cEventInfo.m_lParam1 == 8) {
                        y = cEventInfo.m_lParam2 + "";
                    }
                    if (cEventInfo.m_lParam1 == 9) {
                        x = cEventInfo.m_lParam2 + "";
                    }
                    if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
                        if (cm_loaction_old != null) {
                            cm_loaction_old.setText(getString(R.string.bstand_last_set_coordinate, Integer.valueOf(x), Integer.valueOf(y)));
                        }
                    }
                    break;
                case 388:
                    // Results of reqCleanDriveFaults: 1 success, 2 busy, 3 goods received; -10
                    // toasts a serial-port check and leaves jxb_result unchanged.
                    if (1 == cEventInfo.m_lParam1) {
                        jxb_result.setText(getString(R.string.background_drive_tips_clean_fault_success));
                    } else if (2 == cEventInfo.m_lParam1) {
                        jxb_result.setText(getString(R.string.background_notify_sys_busy));
                    } else if (3 == cEventInfo.m_lParam1) {
                        jxb_result.setText(getString(R.string.background_notify_receive_goods));
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 1370:
                    // The lParam4 text is appended to the version label and shown as a toast.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.version) + cEventInfo.m_lParam4);
                    break;
            }
        }
    }
}
