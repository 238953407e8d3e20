/*
 * Runs a debug screen that jogs a board-driven mechanism and saves coordinate parameters through
 * TcnBoardIF. onCreateViewLazy builds and wires the views, then queries five stored parameters on
 * a background thread. Replies arrive as board events in VendListener, which is registered only
 * between onResumeLazy and onPauseLazy and writes values back into the edits and labels. Clicks
 * send action, parameter-set or fault-clear requests. The flags isDdType, moveDoing, moveType,
 * clickSudu, isStop and clickId carry state from a click to the later event it expects, such as
 * re-sending a jog at a new speed or chaining a follow-up action when one completes.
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

/**
 * Screen with two motion modes: a continuous mode, where a direction button starts movement at a
 * chosen speed until stop, and a point-to-point mode, where each direction click sends one fixed
 * request and the speed row is hidden.
 */
public class DebugPizaaKaoxLocationFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private final static String TAG = "DebugPizaaKaoxLocationFragment";
    /**
     * The four speed buttons in order; showSu highlights the one passed in and resets the rest.
     */
    private List<Button> btnSuList = new ArrayList<>();
    /**
     * The two mode buttons; showType highlights the active mode the same way.
     */
    private List<Button> btnTypeList = new ArrayList<>();
    /**
     * View id of the selected speed button, not a speed number. It is -1 until initView sets it to
     * the first button, and jog handlers map it to 1 to 4.
     */
    private int clickSudu = -1;
    private Button lx_type_btn;
    private Button dd_type_btn;
    private ImageView cm_help;
    private ImageView lx_type_help;
    private ImageView dd_type_help;
    private Button hang_shang_btn, hang_xia_btn, hang_zuo_btn, hang_you_btn, hang_stop_btn;
    private Button cm_save_btn, cm_stop_btn;
    private Button sudu_cm_set_btn1, sudu_cm_set_btn2, sudu_cm_set_btn3, sudu_cm_set_btn4;
    private EditText x_loaction_edit, y_loaction_edit;
    private EditText y_loaction1_edit, y_loaction2_edit;
    private Button cm_save2_btn, cm_save3_btn, cm_save4_btn;
    /**
     * True after a continuous-mode jog until stop is clicked; speed clicks re-send the current
     * direction only while this is true.
     */
    private boolean moveDoing = false;
    /**
     * View id of the last continuous-mode direction button, or -1 after stop; speed clicks use it
     * to pick the command to re-send.
     */
    private int moveType = -1;
    /**
     * False for continuous mode and true for point-to-point; each direction click checks it to
     * choose the command number and parameter.
     */
    private boolean isDdType = false;
    /**
     * Last reported coordinates as text from query events. x starts null and y empty; the combined
     * label is written only once both are non-empty.
     */
    private String x;
    private String y = "";
    private TextView cm_loaction_old;
    private ConstraintLayout one_layout;
    private TextView debug_title_text1, debug_title_text2, debug_title_text3;
    private TextView debug_title_text4, debug_title_text5, debug_title_text6, debug_title_text7;
    private TextView debug_title_text8, debug_title_text9, debug_title_text10, debug_title_text11, debug_title_text12;
    private TextView debug_title_text13, debug_title_text14, debug_title_text15, debug_title_text16;
    private TextView debug_title_text21;
    private TextView debug_title_text24, debug_title_text25, debug_title_text26, debug_title_text27, debug_title_text28;
    private TextView debug_result_text1, debug_result_text2, debug_result_text3, debug_result_text4;
    private ConstraintLayout four_layout;
    private Button jxb_test, jxb_yd, clear_jxb;
    private TextView jxb_result;

    /**
     * Set to the move button's id so that the completion event of that action sends action 7
     * instead of hiding the loading view; cleared when that happens.
     */
    private int clickId = 0;
    /**
     * Last known value of parameter 16, taken from a save or a query reply; the value shown in
     * y_loaction1_edit is this minus the reported parameter 137.
     */
    private int kxHigh = 0;
    /**
     * Set by stop; the next completion event queries parameters 137 and 138 once and clears it.
     */
    private boolean isStop;
    /**
     * When true, the next completion event queries parameters 137 and 138 once and clears it;
     * every save click resets it to false.
     */
    private boolean isMoveYD;

    private int mClickId = 0;
    /**
     * Parameter numbers that getParamAll queries one by one at start; replies for 16, 98, 17 and
     * 99 fill the result labels in event 389.
     */
    private Integer[] addr = new Integer[]{16, 98, 17, 14, 99};

    /**
     * 初始化
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Views must exist before getParamAll runs, because the query replies are written into
        // them.
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_debug_pizza_kaox_set);
        initView();
        getParamAll();
    }

    // 获取所有参数
    private void getParamAll() {
        // One query per second on a separate thread, so the five requests take about five seconds
        // without blocking the UI thread. An interrupt is only printed and the loop goes on with
        // the next parameter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < addr.length; i++) {
                    TcnBoardIF.getInstance().reqQueryParameters(-1, addr[i]);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Finds every view, attaches this fragment as click listener, fills the two selector lists and
     * sets the defaults: first speed and continuous mode.
     */
    private void initView() {
        debug_result_text1 = (TextView) findViewById(R.id.debug_result_text1);
        debug_result_text2 = (TextView) findViewById(R.id.debug_result_text2);
        debug_result_text3 = (TextView) findViewById(R.id.debug_result_text3);
        debug_result_text4 = (TextView) findViewById(R.id.debug_result_text4);

        debug_title_text1 = (TextView) findViewById(R.id.debug_title_text1);
        y_loaction2_edit = (EditText) findViewById(R.id.y_loaction2_edit);
        y_loaction1_edit = (EditText) findViewById(R.id.y_loaction1_edit);
        debug_title_text2 = (TextView) findViewById(R.id.debug_title_text2);
        debug_title_text3 = (TextView) findViewById(R.id.debug_title_text3);
        debug_title_text4 = (TextView) findViewById(R.id.debug_title_text4);
        debug_title_text5 = (TextView) findViewById(R.id.debug_title_text5);
        debug_title_text6 = (TextView) findViewById(R.id.debug_title_text6);
        debug_title_text7 = (TextView) findViewById(R.id.debug_title_text7);
        debug_title_text8 = (TextView) findViewById(R.id.debug_title_text8);
        debug_title_text9 = (TextView) findViewById(R.id.debug_title_text9);
        debug_title_text10 = (TextView) findViewById(R.id.debug_title_text10);
        debug_title_text11 = (TextView) findViewById(R.id.debug_title_text11);
        debug_title_text12 = (TextView) findViewById(R.id.debug_title_text12);
        debug_title_text13 = (TextView) findViewById(R.id.debug_title_text13);
        debug_title_text13 = (TextView) findViewById(R.id.debug_title_text13);
        debug_title_text14 = (TextView) findViewById(R.id.debug_title_text14);
        debug_title_text15 = (TextView) findViewById(R.id.debug_title_text15);
        debug_title_text16 = (TextView) findViewById(R.id.debug_title_text16);
        debug_title_text21 = (TextView) findViewById(R.id.debug_title_text21);
        debug_title_text24 = (TextView) findViewById(R.id.debug_title_text24);
        debug_title_text25 = (TextView) findViewById(R.id.debug_title_text25);
        debug_title_text26 = (TextView) findViewById(R.id.debug_title_text26);
        debug_title_text27 = (TextView) findViewById(R.id.debug_title_text27);
        debug_title_text28 = (TextView) findViewById(R.id.debug_title_text28);
        cm_save2_btn = (Button) findViewById(R.id.cm_save2_btn);
        cm_save3_btn = (Button) findViewById(R.id.cm_save3_btn);
        cm_save4_btn = (Button) findViewById(R.id.cm_save4_btn);

        cm_save2_btn.setOnClickListener(this);
        cm_save3_btn.setOnClickListener(this);
        cm_save4_btn.setOnClickListener(this);
        cm_help = (ImageView) findViewById(R.id.cm_help);
        lx_type_help = (ImageView) findViewById(R.id.lx_type_help);
        dd_type_help = (ImageView) findViewById(R.id.dd_type_help);
        cm_help.setOnClickListener(this);
        lx_type_help.setOnClickListener(this);
        dd_type_help.setOnClickListener(this);
        one_layout = (ConstraintLayout) findViewById(R.id.one_layout);

        lx_type_btn = (Button) findViewById(R.id.lx_type_btn);
        dd_type_btn = (Button) findViewById(R.id.dd_type_btn);
        hang_shang_btn = (Button) findViewById(R.id.hang_shang_btn);
        hang_xia_btn = (Button) findViewById(R.id.hang_xia_btn);
        hang_zuo_btn = (Button) findViewById(R.id.hang_zuo_btn);
        hang_you_btn = (Button) findViewById(R.id.hang_you_btn);
        hang_stop_btn = (Button) findViewById(R.id.hang_stop_btn);
        cm_save_btn = (Button) findViewById(R.id.cm_save_btn);
        cm_stop_btn = (Button) findViewById(R.id.cm_stop_btn);

        sudu_cm_set_btn1 = (Button) findViewById(R.id.sudu_cm_set_btn1);
        sudu_cm_set_btn2 = (Button) findViewById(R.id.sudu_cm_set_btn2);
        sudu_cm_set_btn3 = (Button) findViewById(R.id.sudu_cm_set_btn3);
        sudu_cm_set_btn4 = (Button) findViewById(R.id.sudu_cm_set_btn4);
        x_loaction_edit = (EditText) findViewById(R.id.x_loaction_edit);
        // Edits and the coordinate label start empty, so they only ever show values typed by the
        // user or reported by the board.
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
        cm_save_btn.setOnClickListener(this);
        cm_stop_btn.setOnClickListener(this);
        sudu_cm_set_btn1.setOnClickListener(this);
        sudu_cm_set_btn2.setOnClickListener(this);
        sudu_cm_set_btn3.setOnClickListener(this);
        sudu_cm_set_btn4.setOnClickListener(this);

        //速度选择器
        btnSuList.add(sudu_cm_set_btn1);
        btnSuList.add(sudu_cm_set_btn2);
        btnSuList.add(sudu_cm_set_btn3);
        btnSuList.add(sudu_cm_set_btn4);
        //动作类型选择器
        btnTypeList.add(lx_type_btn);
        btnTypeList.add(dd_type_btn);

        // Highlighting the first speed and storing its id means a jog clicked before any speed
        // click runs at speed 1.
        showSu(sudu_cm_set_btn1, btnSuList);
        showType(lx_type_btn, btnTypeList);
        clickSudu = sudu_cm_set_btn1.getId();

        isStop = false;
        isMoveYD = false;

        four_layout = (ConstraintLayout) findViewById(R.id.four_layout);
        jxb_test = (Button) findViewById(R.id.jxb_test);
        jxb_yd = (Button) findViewById(R.id.jxb_yd);
        clear_jxb = (Button) findViewById(R.id.clear_jxb);
        jxb_test.setOnClickListener(this);
        jxb_yd.setOnClickListener(this);
        clear_jxb.setOnClickListener(this);
        jxb_result = (TextView) findViewById(R.id.jxb_result);

        // For any language other than "zh", the base class size helpers are applied to these lists
        // of views, and two titles get a fixed size of 24.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text6,
                    debug_title_text7, debug_title_text8, debug_title_text9, debug_title_text10, debug_title_text11,
                    debug_title_text12, debug_title_text21, debug_title_text13, debug_title_text14, debug_title_text15,
                    debug_title_text16, debug_title_text25, debug_title_text26, debug_title_text27, debug_title_text28,
                    cm_loaction_old, jxb_result, debug_result_text1, debug_result_text2, debug_result_text3,
                    debug_result_text4);

            setEditListSize(x_loaction_edit, y_loaction_edit, y_loaction1_edit, y_loaction2_edit);

            setButtonListSize(lx_type_btn, dd_type_btn, hang_shang_btn, hang_xia_btn, hang_zuo_btn, hang_you_btn,
                    hang_stop_btn, cm_save_btn, cm_stop_btn, sudu_cm_set_btn1, sudu_cm_set_btn2, sudu_cm_set_btn3,
                    sudu_cm_set_btn4, jxb_test, jxb_yd, clear_jxb, cm_save2_btn, cm_save3_btn, cm_save4_btn);

            debug_title_text5.setTextSize(24);
            debug_title_text24.setTextSize(24);
        }
        // Keeps the mode flag in line with the continuous-mode button highlighted above.
        isDdType = false;
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_pizza_into_oven);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The listener is added on resume and removed on pause, so board events reach this screen
        // only while it is resumed; the two calls must stay paired on the same instance.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Dispatches by view id. Some branches compare against R.id values and others against a
     * field's getId(); both refer to the same views, since the fields were found by those ids.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lx_type_btn) {
            // Switching to continuous mode shows the speed row again.
            isDdType = false;
            showType(lx_type_btn, btnTypeList);
            showSudu(true);
            // Simulated click on speed 1 resets the speed; if moveDoing is still true from an
            // earlier jog, that click also re-sends the current direction at speed 1.
            sudu_cm_set_btn1.performClick();
        } else if (view.getId() == R.id.dd_type_btn) {//点对点
            isDdType = true;
            showType(dd_type_btn, btnTypeList);
            // Point-to-point mode hides the speed row and blanks the stop button text; moveDoing
            // and moveType are left as they are.
            showSudu(false);
        } else if (view.getId() == hang_shang_btn.getId()) {//上移
            // Continuous mode sends command 27 with a speed-encoded parameter and marks a jog in
            // progress; point-to-point sends command 42 with a fixed parameter and changes no
            // state.
            if (!isDdType) {
                moveType = hang_shang_btn.getId();

                // Falls back to speed 1 if clickSudu matches none of the four buttons.
                int vendType = 1;
                if (clickSudu == sudu_cm_set_btn1.getId()) {
                    vendType = 1;
                } else if (clickSudu == sudu_cm_set_btn2.getId()) {
                    vendType = 2;
                } else if (clickSudu == sudu_cm_set_btn3.getId()) {
                    vendType = 3;
                } else if (clickSudu == sudu_cm_set_btn4.getId()) {
                    vendType = 4;
                }
                // The speed digit sits at index 3 of the 8-character parameter; for example, speed
                // button 3 gives vendType 3 and "00030000".
                String vendParams = "000" + vendType + "0000";
                TcnBoardIF.getInstance().reqActionDo(-1, 27, vendParams);
                // Marks the jog as running so a later speed click re-sends command 27 with the new
                // speed.
                moveDoing = true;
            } else {
                // Up and down share command 42 in point-to-point mode and differ only in the fixed
                // parameter string.
                TcnBoardIF.getInstance().reqActionDo(-1, 42, "00050000");
            }
        } else if (view.getId() == hang_xia_btn.getId()) {//下移
            // Same steps as the up button, with command 28 in continuous mode and the other fixed
            // parameter for command 42.
            if (!isDdType) {
                moveType = hang_xia_btn.getId();
                int vendType = 1;
                if (clickSudu == sudu_cm_set_btn1.getId()) {
                    vendType = 1;
                } else if (clickSudu == sudu_cm_set_btn2.getId()) {
                    vendType = 2;
                } else if (clickSudu == sudu_cm_set_btn3.getId()) {
                    vendType = 3;
                } else if (clickSudu == sudu_cm_set_btn4.getId()) {
                    vendType = 4;
                }

                String vendParams = "000" + vendType + "0000";
                TcnBoardIF.getInstance().reqActionDo(-1, 28, vendParams);
                moveDoing = true;
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 42, "FFFA0000");
            }
        } else if (view.getId() == hang_zuo_btn.getId()) {//左移
            // Same steps as the up button, with command 32 in continuous mode; point-to-point uses
            // command 41.
            if (!isDdType) {
                moveType = hang_zuo_btn.getId();
                int vendType = 1;
                if (clickSudu == sudu_cm_set_btn1.getId()) {
                    vendType = 1;
                } else if (clickSudu == sudu_cm_set_btn2.getId()) {
                    vendType = 2;
                } else if (clickSudu == sudu_cm_set_btn3.getId()) {
                    vendType = 3;
                } else if (clickSudu == sudu_cm_set_btn4.getId()) {
                    vendType = 4;
                }

                String vendParams = "000" + vendType + "0000";
                TcnBoardIF.getInstance().reqActionDo(-1, 32, vendParams);
                moveDoing = true;
            } else {
                // Left and right share command 41 in point-to-point mode and differ only in the
                // fixed parameter string.
                TcnBoardIF.getInstance().reqActionDo(-1, 41, "00050000");
            }
        } else if (view.getId() == hang_you_btn.getId()) {//右移
            // Same steps as the left button, with command 33 in continuous mode and the other
            // fixed parameter for command 41.
            if (!isDdType) {
                moveType = hang_you_btn.getId();
                int vendType = 1;
                if (clickSudu == sudu_cm_set_btn1.getId()) {
                    vendType = 1;
                } else if (clickSudu == sudu_cm_set_btn2.getId()) {
                    vendType = 2;
                } else if (clickSudu == sudu_cm_set_btn3.getId()) {
                    vendType = 3;
                } else if (clickSudu == sudu_cm_set_btn4.getId()) {
                    vendType = 4;
                }

                String vendParams = "000" + vendType + "0000";
                TcnBoardIF.getInstance().reqActionDo(-1, 33, vendParams);
                moveDoing = true;
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 41, "FFFA0000");
            }
        } else if (view.getId() == hang_stop_btn.getId()) {//停止
            // Stop works in both modes: it clears the jog state and sets isStop so the completion
            // event reads back the position.
            moveDoing = false;
            moveType = -1;
            isStop = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 29, "00000000");
        } else if (view.getId() == sudu_cm_set_btn1.getId()) {
            if (!isDdType) {
                clickSudu = sudu_cm_set_btn1.getId();
                showSu(sudu_cm_set_btn1, btnSuList);

                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00010000");
                    } else if (moveType == hang_xia_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00010000");
                    } else if (moveType == hang_zuo_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 32, "00010000");
                    } else if (moveType == hang_you_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 33, "00010000");
                    }
                }
            }
        } else if (view.getId() == sudu_cm_set_btn2.getId()) {
            if (!isDdType) {
                clickSudu = sudu_cm_set_btn2.getId();
                showSu(sudu_cm_set_btn2, btnSuList);

                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00020000");
                    } else if (moveType == hang_xia_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00020000");
                    } else if (moveType == hang_zuo_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 32, "00020000");
                    } else if (moveType == hang_you_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 33, "00020000");
                    }
                }
            }
        } else if (view.getId() == sudu_cm_set_btn3.getId()) {
            if (!isDdType) {
                clickSudu = sudu_cm_set_btn3.getId();
                showSu(sudu_cm_set_btn3, btnSuList);

                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00030000");
                    } else if (moveType == hang_xia_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00030000");
                    } else if (moveType == hang_zuo_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 32, "00030000");
                    } else if (moveType == hang_you_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 33, "00030000");
                    }
                }
            }
        } else if (view.getId() == sudu_cm_set_btn4.getId()) {
            if (!isDdType) {
                clickSudu = sudu_cm_set_btn4.getId();
                showSu(sudu_cm_set_btn4, btnSuList);

                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00040000");
                    } else if (moveType == hang_xia_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00040000");
                    } else if (moveType == hang_zuo_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 32, "00040000");
                    } else if (moveType == hang_you_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 33, "00040000");
                    }
                }
            }
        } else if (view.getId() == R.id.cm_save_btn) { // y坐标设置
            // Empty text only shows a toast. Any other text is sent to parameter 16 as typed; if
            // it is not an integer, the request still goes out and only the label and kxHigh
            // updates are skipped.
            if (TextUtils.isEmpty(y_loaction_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 16, y_loaction_edit.getText().toString());
                // Each save returns the screen to continuous mode and clears the pending read-back
                // flags.
                isDdType = false;
                showType(lx_type_btn, btnTypeList);
                showSudu(true);
                isMoveYD = false;
                isStop = false;
                try {
                if (debug_result_text1 != null) {
                    // The label shows the typed value right away, before the board replies; event
                    // 394 later reports whether the set succeeded.
                    debug_result_text1.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(y_loaction_edit.getText().toString())));
                }
                // Keeps kxHigh in step with the saved value so later 137 replies compute
                // y_loaction1_edit from it. It is skipped together with the label when parsing
                // fails on the line above.
                kxHigh = Integer.valueOf(y_loaction_edit.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.cm_help) {// 提示
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(R.string.debugg_swhf_loaction_action41).show();
        } else if (view.getId() == R.id.lx_type_help) {// 动作类型提示
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(R.string.debugg_swhf_loaction_action41).show();
        } else if (view.getId() == R.id.dd_type_help) {// 点对点提示
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(R.string.debugg_swhf_loaction_action42).show();
        } else if (view.getId() == R.id.cm_save2_btn) {
            if (TextUtils.isEmpty(x_loaction_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
            } else {
                // Same flow as the parameter 16 save, sending x_loaction_edit to parameter 98;
                // kxHigh is not touched.
                TcnBoardIF.getInstance().reqSetParameters(-1, 98, x_loaction_edit.getText().toString());
                isDdType = false;
                showType(lx_type_btn, btnTypeList);
                showSudu(true);
                isMoveYD = false;
                isStop = false;
                try {
                if (debug_result_text2 != null) {
                    debug_result_text2.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(x_loaction_edit.getText().toString())));
                }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.cm_save3_btn) {
            if (TextUtils.isEmpty(y_loaction1_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
            } else {
                // Same flow, sending y_loaction1_edit to parameter 17; the label uses the second
                // coordinate string.
                TcnBoardIF.getInstance().reqSetParameters(-1, 17, y_loaction1_edit.getText().toString());
                isDdType = false;
                showType(lx_type_btn, btnTypeList);
                showSudu(true);
                isMoveYD = false;
                isStop = false;
                try {
                if (debug_result_text3 != null) {
                    debug_result_text3.setText(getString(R.string.bstand_last_set_coordinate2, Integer.valueOf(y_loaction1_edit.getText().toString())));
                }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.cm_save4_btn) {
            if (TextUtils.isEmpty(y_loaction2_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
            } else {
                // Same flow, sending y_loaction2_edit to parameter 99.
                TcnBoardIF.getInstance().reqSetParameters(-1, 99, y_loaction2_edit.getText().toString());
                isDdType = false;
                showType(lx_type_btn, btnTypeList);
                showSudu(true);
                isMoveYD = false;
                isStop = false;
                try {
                if (debug_result_text4 != null) {
                    debug_result_text4.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(y_loaction2_edit.getText().toString())));
                }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.jxb_test) {
            // clickId is not set here, so the completion event for action 36 simply hides the
            // loading view.
            showLoading(getString(R.string.background_lift_action));
            TcnBoardIF.getInstance().reqActionDo(-1, 36, "00000000");
        } else if (view.getId() == R.id.jxb_yd) {// 移动
            showLoading(getString(R.string.background_lift_action));
            // The id is recorded before the request is sent, so it is already in place when the
            // completion event for action 14 arrives and triggers action 7.
            clickId = R.id.jxb_yd;
            TcnBoardIF.getInstance().reqActionDo(-1, 14, "00000000");
        } else if (view.getId() == R.id.clear_jxb) {// 清除故障
            // The outcome is reported in event 388.
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }

    // 显示或隐藏速度选择
    private void showSudu(boolean isShow) {
        // GONE removes the title and the speed buttons from the layout rather than just hiding
        // them. The stop button is labelled only in continuous mode.
        if (isShow) {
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

    // 速度选择器
    private void showSu(Button selectedSuBtn, List<Button> btns) {
        // Matches by object identity. The selected button gets the highlight drawable and white
        // text, and every other button is reset to the plain style.
        for (Button btn : btns) {
            if (btn == selectedSuBtn) {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                btn.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    // 动作类型选择器
    private void showType(Button selectedTypeBtn, List<Button> btns) {
        // Same as showSu but with the yellow highlight drawable, so the mode and speed rows look
        // different.
        for (Button btn : btns) {
            if (btn == selectedTypeBtn) {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_yellow_change));
                btn.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * A single instance is kept so that unregisterListener removes the same object that
     * registerListener added.
     */
    private VendListener m_vendListener = new VendListener();

    /// 售卖事件处理类
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Null events are logged and dropped before the switch is reached.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // Every non-null event is logged in full before it is handled.
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            switch (cEventInfo.m_iEventID) {
                case 382: {
                    // Value 0 in the first field re-shows the loading view with the extra argument
                    // 90, but only for actions 36 and 14, which are the two started from this
                    // screen's buttons.
                    if (0 == cEventInfo.m_lParam1) {
                        int paramNo = Integer.valueOf(cEventInfo.m_lParam2);
                        if (paramNo == 36 || paramNo == 14) {
                            showLoading(getString(R.string.background_lift_action), 90);
                        }
                    } else if (1 == cEventInfo.m_lParam1) {
                        // Chains the move action: when 14 completes, action 7 is sent and the
                        // loading view stays up. clickId is cleared first, so the completion of 7
                        // takes the else branch and hides it.
                        if (clickId == R.id.jxb_yd) {
                            clickId = 0;
                            TcnBoardIF.getInstance().reqActionDo(-1, 7, "00000000");
                        } else {
                            hideLoading();
                        }
                        // In point-to-point mode every completion reads back 137 and 138. In
                        // continuous mode this happens only after stop or when isMoveYD is set,
                        // and each flag is consumed once. If two conditions hold at the same time,
                        // the queries are sent more than once.
                        if (isDdType) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 137);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 138);
                        }
                        if (isStop) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 137);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 138);
                            isStop = false;
                        }
                        if (isMoveYD) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 137);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 138);
                            isMoveYD = false;
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                }
                case 394: { // 设置参数结果
                    // -10 shows the serial port message, and any other result closes the
                    // loading and shows the success message.
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    }
                    break;
                }
                case 389: { // 查询参数结果
                    // m_lParam1 is the queried parameter number and m_lParam2 its value. The
                    // checks are separate ifs, but at most one number matches each event.
                    if (cEventInfo.m_lParam1 == 16) {
                        if (debug_result_text1 != null) {
                            debug_result_text1.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(cEventInfo.m_lParam2)));
                        }
                        // Refreshes kxHigh from the board so the later 137 calculation uses the
                        // stored value.
                        kxHigh = cEventInfo.m_lParam2;
                    }
                    if (cEventInfo.m_lParam1 == 98) {
                        if (debug_result_text2 != null) {
                            debug_result_text2.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(cEventInfo.m_lParam2)));
                        }
                    }
                    if (cEventInfo.m_lParam1 == 17) {
                        if (debug_result_text3 != null) {
                            debug_result_text3.setText(getString(R.string.bstand_last_set_coordinate2, Integer.valueOf(cEventInfo.m_lParam2)));
                        }
                    }
                    if (cEventInfo.m_lParam1 == 138) {// 138: x, 137: y
                        if (x_loaction_edit != null) {
                            x_loaction_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        x = cEventInfo.m_lParam2 + "";
                    }
                    if (cEventInfo.m_lParam1 == 137) {
                        if (y_loaction_edit != null) {
                            y_loaction_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        if (y_loaction1_edit != null) {
                            // For example, with kxHigh 500 and a reported value of 120, the edit
                            // shows 380. If parameter 16 has not arrived yet, kxHigh is 0 and it
                            // shows -120.
                            y_loaction1_edit.setText((kxHigh - cEventInfo.m_lParam2) + "");
                        }
                        y = cEventInfo.m_lParam2 + "";
                    }
                    if (cEventInfo.m_lParam1 == 99) {
                        if (debug_result_text4 != null) {
                            debug_result_text4.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(cEventInfo.m_lParam2)));
                        }
                    }

                    // TextUtils.isEmpty also covers the initial null x. Both strings come from
                    // ints, so Integer.valueOf parses them.
                    if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
                        if (cm_loaction_old != null) {
                            cm_loaction_old.setText(getString(R.string.bstand_last_set_coordinate, Integer.valueOf(x), Integer.valueOf(y)));
                        }
                    }
                    break;
                }
                case 380: {
                    // A non-zero second field shows the text from m_lParam4. Otherwise the first
                    // field selects the message: 1 for normal, 2 for busy, 3 for the receive-goods
                    // notice, -10 for the serial port toast with the loading view hidden, and any
                    // other value for normal.
                    if (cEventInfo.m_lParam2 != 0) {
                        jxb_result.setText(cEventInfo.m_lParam4);
                    } else {
                        if (1 == cEventInfo.m_lParam1) {
                            if (cEventInfo.m_lParam2 != 0) {
                                jxb_result.setText(cEventInfo.m_lParam2);
                                hideLoading();
                            } else {
                                jxb_result.setText(getString(R.string.background_drive_errcode_normal));
                            }
                        } else if (2 == cEventInfo.m_lParam1) {
                            jxb_result.setText(com.tallanor.bcomm.R.string.background_notify_sys_busy);
                        } else if (3 == cEventInfo.m_lParam1) {
                            jxb_result.setText(com.tallanor.bcomm.R.string.background_notify_receive_goods);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        } else {
                            jxb_result.setText(getString(R.string.background_drive_errcode_normal));
                        }
                    }
                    break;
                }
                case 1370: {    // 读取板子版本
                    // Shows the version text from m_lParam4 after the localized prefix.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.version) + cEventInfo.m_lParam4);
                    break;
                }
                case 1372: {
                    // Shows the text from m_lParam4 only when it is non-empty, keeping the
                    // previous result otherwise.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        jxb_result.setText(cEventInfo.m_lParam4);
                    }
                    break;
                }
                case 388: { // 清除故障结果
                    // The first field selects the message: 1 success, 2 busy, 3 receive-goods
                    // notice, -10 serial port toast; any other value leaves the result text
                    // unchanged.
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
                }
                default:
                    break;
            }
        }
    }
}
