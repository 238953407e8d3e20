/*
 * Debug screen that jogs a mechanism through TcnBoardIF, stores two coordinate parameters, runs a
 * few test actions and shows the board's replies. Clicks are routed by view ID in onClick, which
 * turns the chosen mode, direction and speed into reqActionDo, reqSetParameters or
 * reqQueryParameters calls. The replies arrive later as VendEventInfo events in VendListener,
 * which updates labels, edit fields and the loading indicator. The mode flag, the current move,
 * the stop and chained-action markers and the last read coordinates are fields shared by both
 * sides. The listener is registered in onResumeLazy and removed in onPauseLazy, so events are
 * handled only between those two calls.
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
 * Widget references are filled once in initView; the remaining fields are jog state that onClick
 * writes and VendListener reads.
 */
public class DebugPizaaJxb2LocationQhkFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Log tag passed to TcnBoardIF.LoggerError for every event VendListener receives.
     */
    private static final String TAG = "DebugPizaaJxb2LocationQhkFragment";

    private TextView debug_result_text1;
    private TextView debug_result_text2;
    private TextView debug_title_text5, debug_title_text24;
    private TextView debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text6, debug_title_text7, debug_title_text8,
            debug_title_text9, debug_title_text10, debug_title_text11, debug_title_text12, debug_title_text25,
            debug_title_text26, debug_title_text27, debug_title_text28, debug_title_text29;
    private Button cm_open_test, cm_close_test, cm_save2_btn;

    private ImageView cm_help;
    private ImageView lx_type_help, dd_type_help;
    private ConstraintLayout one_layout;
    private Button lx_type_btn, dd_type_btn, hang_shang_btn, hang_xia_btn, hang_zuo_btn, hang_you_btn, hang_stop_btn, cm_save_btn, cm_stop_btn;
    private TextView cm_loaction_old;
    private EditText x_loaction_edit, y_loaction_edit;

    private Button sudu_cm_set_btn1, sudu_cm_set_btn2, sudu_cm_set_btn3, sudu_cm_set_btn4;
    private List<Button> btnSuList = new ArrayList<>();
    private List<Button> btnTypeList = new ArrayList<>();
    /**
     * View ID of the selected speed button, not a speed value; the move handlers map it to 1..4
     * and fall back to 1 for anything else, including the initial -1.
     */
    private int clickSudu = -1;
    /**
     * True after a continuous (lx mode) move is sent and false after hang_stop_btn; while true,
     * picking a speed resends the running move's action with the new speed.
     */
    private boolean moveDoing = false;
    /**
     * View ID of the jog button whose continuous move is running, or -1 after a stop; compared
     * against each button's getId() when the speed changes.
     */
    private int moveType = -1;
    /**
     * False selects lx mode (continuous moves with a speed); true selects dd mode (fixed payloads
     * to actions 41 and 42, speed row hidden). In dd mode every successful event 382 also
     * re-queries parameters 137 and 138.
     */
    private boolean isDdType = false;

    // 坐标参数地址
    private Integer[] addr = {18, 19};
    /**
     * x starts as null and y as an empty string; TextUtils.isEmpty treats both as empty, so the
     * combined coordinate label stays blank until event 389 has delivered both parameter 138 (x)
     * and parameter 137 (y).
     */
    private String x, y = "";
    /**
     * Set to jxb_yd's ID just before action 14 is sent; the next successful event 382 sees it,
     * sends action 7 instead of hiding the loading indicator, and resets it to 0.
     */
    private int mClickId = 0;
    /**
     * Set by the stop button; the next successful event 382 re-queries parameters 137 and 138 once
     * and clears it. The save buttons also clear it.
     */
    private boolean isStop;
    /**
     * When true, the next successful event 382 re-queries parameters 137 and 138 once and clears
     * it.
     */
    private boolean isMoveYD;

    private ConstraintLayout four_layout;
    private Button jxb_test, jxb_yd, clear_jxb;
    private TextView jxb_result;


    @Override
    protected String setMenuTitle() {
        return this.getStringRes(R.string.bstand_arm2_push_out);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, because initView looks up every widget of this
        // layout by ID.
        setContentView(R.layout.fragment_debug_pizza_jxb2_qhk_set);
        this.initView();
    }

    @Override
    protected int setMenuID() {
        // Returns a fixed menu ID of 0 for the base fragment.
        return 0;
    }

    private void initView() {
        // 获取视图部件
        debug_result_text1 = (TextView) findViewById(R.id.debug_result_text1);
        debug_result_text2 = (TextView) findViewById(R.id.debug_result_text2);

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
        debug_title_text11 = (TextView) findViewById(R.id.debug_title_text11);
        debug_title_text12 = (TextView) findViewById(R.id.debug_title_text12);
        debug_title_text24 = (TextView) findViewById(R.id.debug_title_text24);
        debug_title_text25 = (TextView) findViewById(R.id.debug_title_text25);
        debug_title_text26 = (TextView) findViewById(R.id.debug_title_text26);
        debug_title_text27 = (TextView) findViewById(R.id.debug_title_text27);
        debug_title_text28 = (TextView) findViewById(R.id.debug_title_text28);
        debug_title_text29 = (TextView) findViewById(R.id.debug_title_text29);

        cm_save2_btn = (Button) findViewById(R.id.cm_save2_btn);
        cm_open_test = (Button) findViewById(R.id.cm_open_test);
        cm_close_test = (Button) findViewById(R.id.cm_close_test);
        cm_save2_btn.setOnClickListener(this);
        cm_open_test.setOnClickListener(this);
        cm_close_test.setOnClickListener(this);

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
        //视图控件默认值设置
        sudu_cm_set_btn1 = (Button) findViewById(R.id.sudu_cm_set_btn1);
        sudu_cm_set_btn2 = (Button) findViewById(R.id.sudu_cm_set_btn2);
        sudu_cm_set_btn3 = (Button) findViewById(R.id.sudu_cm_set_btn3);
        sudu_cm_set_btn4 = (Button) findViewById(R.id.sudu_cm_set_btn4);
        x_loaction_edit = (EditText) findViewById(R.id.x_loaction_edit);
        // Both edits and the combined label start blank; event 389 fills them from parameters 138
        // and 137.
        x_loaction_edit.setText("");
        y_loaction_edit = (EditText) findViewById(R.id.y_loaction_edit);
        y_loaction_edit.setText("");
        cm_loaction_old = (TextView) findViewById(R.id.cm_loaction_old);
        cm_loaction_old.setText("");
        //事件添加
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

        //速度设置按钮处理
        btnSuList.add(sudu_cm_set_btn1);
        btnSuList.add(sudu_cm_set_btn2);
        btnSuList.add(sudu_cm_set_btn3);
        btnSuList.add(sudu_cm_set_btn4);

        //类型按钮组
        btnTypeList.add(lx_type_btn);
        btnTypeList.add(dd_type_btn);

        //显示按钮选中状态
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

        // 字体大小处理
        String value_language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        // For any language other than "zh" the base sizing helpers resize these views, and two
        // titles get 24 through setTextSize(float), which uses scaled-pixel units.
        if (!value_language.equals("zh")) {
            setTextListSize(debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4,
                    debug_title_text6, debug_title_text7, debug_title_text8,
                    debug_title_text9, debug_title_text10, debug_title_text11,
                    debug_title_text12, debug_title_text25,
                    debug_title_text26, debug_title_text27, debug_title_text28,
                    debug_title_text29, debug_result_text1, debug_result_text2, cm_loaction_old,jxb_result);
            setEditListSize(x_loaction_edit, y_loaction_edit);
            setButtonListSize(lx_type_btn, dd_type_btn, hang_shang_btn, hang_xia_btn, hang_zuo_btn, hang_you_btn, hang_stop_btn,
                    cm_save_btn, cm_stop_btn, cm_save2_btn, cm_open_test, cm_close_test, sudu_cm_set_btn1, sudu_cm_set_btn2,
                    sudu_cm_set_btn3, sudu_cm_set_btn4,jxb_test,jxb_yd,clear_jxb);

            debug_title_text5.setTextSize(24);
            debug_title_text24.setTextSize(24);
        }

        // Resets to lx mode and reads the stored coordinates. The replies come back as event 389
        // through m_vendListener, which onResumeLazy registers.
        isDdType = false;
        getParamAll();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // 添加监听
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    //查询所有地址值
    private void getParamAll() {
        // Runs on its own thread because it sleeps 1000 ms after each query. With addr = {18, 19}
        // it sends 18, waits, sends 19 and waits, ending after about two seconds. An interrupt
        // only cuts short that step's wait, and the loop goes on.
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

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // 移除监听
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    // 按键事件
    @Override
    public void onClick(View v) {

        // One if/else chain keyed on the clicked view's ID; each branch changes local mode or
        // speed state, sends a TcnBoardIF request, or opens a help dialog. No branch waits for a
        // reply: results are handled in VendListener.
        if (v.getId() == R.id.lx_type_btn) {
            isDdType = false;
            showType(lx_type_btn, btnTypeList);
            showSudu(true);
            // isDdType is already false here, so this click runs the speed-1 branch: the speed
            // resets to 1, and if a continuous move is running it is resent at speed 1.
            sudu_cm_set_btn1.performClick();

        } else if (v.getId() == R.id.dd_type_btn) {
            // Entering dd mode hides the speed row and blanks the stop button's text; clickSudu,
            // moveType and moveDoing keep their values.
            isDdType = true;
            showType(dd_type_btn, btnTypeList);
            showSudu(false);

        } else if (v.getId() == R.id.hang_shang_btn) {
            // In lx mode this records the move for later speed changes and sends action 27 with
            // payload "000" + speed + "0000"; speed button 3 gives "00030000". In dd mode it sends
            // action 42 with a fixed payload and leaves moveType and moveDoing unchanged.
            if (!isDdType) {
                moveType = R.id.hang_shang_btn;
                int type = 1;
                if (clickSudu == R.id.sudu_cm_set_btn1) {
                    type = 1;
                } else if (clickSudu == R.id.sudu_cm_set_btn2) {
                    type = 2;
                } else if (clickSudu == R.id.sudu_cm_set_btn3) {
                    type = 3;
                } else if (clickSudu == R.id.sudu_cm_set_btn4) {
                    type = 4;
                } else {
                    type = 1;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 27, "000" + type + "0000");
                moveDoing = true;
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 42, "00050000");
            }

        } else if (v.getId() == R.id.hang_xia_btn) {
            // Same pattern as hang_shang_btn with action 28; in dd mode it also sends action 42,
            // but with the other fixed payload.
            if (!isDdType) {
                moveType = R.id.hang_xia_btn;
                int type = 1;
                if (clickSudu == R.id.sudu_cm_set_btn1) {
                    type = 1;
                } else if (clickSudu == R.id.sudu_cm_set_btn2) {
                    type = 2;
                } else if (clickSudu == R.id.sudu_cm_set_btn3) {
                    type = 3;
                } else if (clickSudu == R.id.sudu_cm_set_btn4) {
                    type = 4;
                } else {
                    type = 1;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 28, "000" + type + "0000");
                moveDoing = true;
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 42, "FFFA0000");
            }

        } else if (v.getId() == R.id.hang_zuo_btn) {
            // Same pattern with action 32; in dd mode it sends action 41 with the payload
            // hang_shang_btn gives action 42.
            if (!isDdType) {
                moveType = R.id.hang_zuo_btn;
                int type = 1;
                if (clickSudu == R.id.sudu_cm_set_btn1) {
                    type = 1;
                } else if (clickSudu == R.id.sudu_cm_set_btn2) {
                    type = 2;
                } else if (clickSudu == R.id.sudu_cm_set_btn3) {
                    type = 3;
                } else if (clickSudu == R.id.sudu_cm_set_btn4) {
                    type = 4;
                } else {
                    type = 1;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 32, "000" + type + "0000");
                moveDoing = true;
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 41, "00050000");
            }

        } else if (v.getId() == R.id.hang_you_btn) {
            // Same pattern with action 33; in dd mode it sends action 41 with the payload
            // hang_xia_btn gives action 42.
            if (!isDdType) {
                moveType = R.id.hang_you_btn;
                int type = 1;
                if (clickSudu == R.id.sudu_cm_set_btn1) {
                    type = 1;
                } else if (clickSudu == R.id.sudu_cm_set_btn2) {
                    type = 2;
                } else if (clickSudu == R.id.sudu_cm_set_btn3) {
                    type = 3;
                } else if (clickSudu == R.id.sudu_cm_set_btn4) {
                    type = 4;
                } else {
                    type = 1;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 33, "000" + type + "0000");
                moveDoing = true;
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 41, "FFFA0000");
            }

        } else if (v.getId() == R.id.hang_stop_btn) {
            // Sends action 29 with a zero payload in either mode and clears the running-move
            // state, so later speed clicks send nothing. isStop makes the next successful event
            // 382 read back parameters 137 and 138.
            moveDoing = false;
            moveType = -1;
            isStop = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 29, "00000000");
        } else if (v.getId() == R.id.sudu_cm_set_btn1) {
            // Speed clicks are ignored in dd mode. Otherwise the speed is stored and highlighted,
            // and a running move is resent with the speed as the fourth digit: speed 1 while
            // hang_zuo_btn is moving sends action 32 with "00010000". The other three speed
            // branches differ only in that digit.
            if (!isDdType) {
                clickSudu = R.id.sudu_cm_set_btn1;
                showSu(sudu_cm_set_btn1, btnSuList);
                //判断是移动的，修改速度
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
        } else if (v.getId() == R.id.sudu_cm_set_btn2) {
            if (!isDdType) {
                clickSudu = R.id.sudu_cm_set_btn2;
                showSu(sudu_cm_set_btn2, btnSuList);
                //判断是移动的，修改速度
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
        } else if (v.getId() == R.id.sudu_cm_set_btn3) {
            if (!isDdType) {
                clickSudu = R.id.sudu_cm_set_btn3;
                showSu(sudu_cm_set_btn3, btnSuList);
                //判断是移动的，修改速度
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
        } else if (v.getId() == R.id.sudu_cm_set_btn4) {
            if (!isDdType) {
                clickSudu = R.id.sudu_cm_set_btn4;
                showSu(sudu_cm_set_btn4, btnSuList);
                //判断是移动的，修改速度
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
        } else if (v.getId() == R.id.cm_save_btn) {
            // Button cm_save_btn writes the y edit to parameter 18, while cm_save2_btn writes the
            // x edit to 19. Only emptiness is checked; a text that is not a whole number is sent
            // as it is but leaves the result label unchanged.
            if (TextUtils.isEmpty(y_loaction_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
            } else {
                // After the write the screen returns to lx mode with the speed row shown; the
                // selected speed and any running-move state are left as they were.
                TcnBoardIF.getInstance().reqSetParameters(-1, 18, y_loaction_edit.getText().toString());
                isDdType = false;
                showType(lx_type_btn, btnTypeList);
                showSudu(true);
                isMoveYD = false;
                isStop = false;
                if (debug_result_text1 != null) {
                    try {
                        // The label is set from the typed text right away, before any reply; a
                        // later event 389 for parameter 18 rewrites it with the value the board
                        // reports.
                        debug_result_text1.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(y_loaction_edit.getText().toString())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            //说明
        } else if (v.getId() == R.id.cm_help) {
            // cm_help and lx_type_help show the same help text; dd_type_help shows a different
            // one.
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(R.string.debugg_swhf_loaction_action41).show();
        } else if (v.getId() == R.id.lx_type_help) {
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(R.string.debugg_swhf_loaction_action41).show();

        } else if (v.getId() == R.id.dd_type_help) {
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(R.string.debugg_swhf_loaction_action42).show();
        } else if (v.getId() == R.id.cm_save2_btn) {
            // Writes the x edit to parameter 19, as cm_save_btn writes the y edit to 18.
            if (TextUtils.isEmpty(x_loaction_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty));
            } else {
                // Mirrors the cm_save_btn branch, with the x edit, parameter 19 and the second
                // result label, which event 389 for parameter 19 later rewrites.
                TcnBoardIF.getInstance().reqSetParameters(-1, 19, x_loaction_edit.getText().toString());
                isDdType = false;
                showType(lx_type_btn, btnTypeList);
                showSudu(true);
                isMoveYD = false;
                isStop = false;
                if (debug_result_text2 != null) {
                    try {
                        debug_result_text2.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(x_loaction_edit.getText().toString())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (v.getId() == R.id.cm_open_test) {
            // Both test buttons send action 9 and differ only in the payload. The loading
            // indicator stays up until event 382 reports success or -10, or until event 394
            // arrives.
            showLoading(getString(R.string.background_lift_action));
            TcnBoardIF.getInstance().reqActionDo(-1, 9, "00000000");

        } else if (v.getId() == R.id.cm_close_test) {
            showLoading(getString(R.string.background_lift_action));
            TcnBoardIF.getInstance().reqActionDo(-1, 9, "00010000");

        } else if (v.getId() == R.id.jxb_test) {
            showLoading(getString(R.string.background_lift_action));
            // The event 382 handler matches action 39 and calls showLoading again, with an extra
            // argument of 90, when the board reports it as started.
            TcnBoardIF.getInstance().reqActionDo(-1, 39, "00000000");

        } else if (v.getId() == R.id.jxb_yd) {
            showLoading(getString(R.string.background_lift_action));
            // mClickId is set before the request, so the success reply to action 14 chains action
            // 7 instead of closing the loading indicator.
            mClickId = R.id.jxb_yd;
            TcnBoardIF.getInstance().reqActionDo(-1, 14, "00000000");

        } else if (v.getId() == R.id.clear_jxb) {
            // The outcome arrives as event 388 and is written to jxb_result.
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }


    /**
     * GONE also removes the speed title and buttons from the layout, not just from view. The stop
     * button text is set from a resource in lx mode and blanked in dd mode; only that button is
     * null-checked.
     */
    private void showSudu(boolean isShow) {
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

    /**
     * Matches by reference (==), so only the exact Button instance is highlighted; if btn is not
     * in btnList, every button gets the unselected style.
     */
    private void showSu(Button btn, List<Button> btnList) {

        for (Button button : btnList) {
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
     * Same as showSu, except that the selected button gets the yellow drawable.
     */
    private void showType(Button btn, List<Button> btnList) {

        for (Button button : btnList) {
            if (button == btn) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_yellow_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }


    // 售货事件监听
    private DebugPizaaJxb2LocationQhkFragment.VendListener m_vendListener = new DebugPizaaJxb2LocationQhkFragment.VendListener();

    // 售货事件监听实现
    private class VendListener implements TcnBoardIF.VendEventListener {
        /**
         * Null events are logged and dropped; every other event is logged in full and then
         * dispatched on m_iEventID. The handlers change views and the loading indicator directly.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG,
                    cEventInfo.toString());
            // 事件ID为驱动板定义的数值
            switch (cEventInfo.m_iEventID) {
                case 380:
                    // A nonzero m_lParam2 shows the text in m_lParam4. Otherwise m_lParam1 picks
                    // the text: 2 means busy, 3 means receive goods, -10 hides loading and toasts
                    // the serial-port hint, and 1 or any other value shows the normal text.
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
                case 394:
                    // Loading is hidden in both branches; the success toast follows only when no serial-port error is reported.
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    }
                    break;
                // Event 382 reports action progress: m_lParam1 0 means started, 1 means succeeded
                // and -10 means a serial-port error. The values 39 and 14 checked in m_lParam2 are
                // the action codes jxb_test and jxb_yd send.
                case 382:
                    if (cEventInfo.m_lParam1 == 0) {
                        if (cEventInfo.m_lParam2 == 39||cEventInfo.m_lParam2==14) {
                            showLoading(getString(R.string.background_lift_action), 90);
                        }
                    } else if (1 == cEventInfo.m_lParam1) {
                        // If jxb_yd is pending, action 7 is sent and loading stays up for it; any
                        // other success closes loading.
                        if (mClickId == R.id.jxb_yd) {
                            mClickId = 0;
                            TcnBoardIF.getInstance().reqActionDo(-1, 7, "00000000");
                        } else {
                            hideLoading();
                        }

                        // The three checks are independent: isStop and isMoveYD clear themselves,
                        // but isDdType does not, so in dd mode every success re-queries, and dd
                        // mode plus a stop sends each query twice.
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
                case 389:
                    // m_lParam1 carries the parameter address and m_lParam2 its value. Addresses
                    // 18 and 19 update the two result labels, matching what the save buttons
                    // write; 138 and 137 fill the x and y edits.
                    if (cEventInfo.m_lParam1 == 18) {
                        if (debug_result_text1 != null) {
                            debug_result_text1.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(cEventInfo.m_lParam2)));
                        }
                    }
                    if (cEventInfo.m_lParam1 == 19) {
                        if (debug_result_text2 != null) {
                            debug_result_text2.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(cEventInfo.m_lParam2)));
                        }
                    }

                    if (cEventInfo.m_lParam1 == 138) {
                        if (x_loaction_edit != null) {
                            x_loaction_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        x = cEventInfo.m_lParam2 + "";
                    }
                    if (cEventInfo.m_lParam1 == 137) {
                        if (y_loaction_edit != null) {
                            y_loaction_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                        y = cEventInfo.m_lParam2 + "";
                    }
                    // x and y are decimal strings built from ints, so Integer.valueOf parses them
                    // back. Once both are known, any event 389 refreshes the label, including
                    // replies for 18 or 19.
                    if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y) && cm_loaction_old != null) {
                        cm_loaction_old.setText(getString(R.string.bstand_last_set_coordinate, Integer.valueOf(x), Integer.valueOf(y)));
                    }
                    break;
                case 388:
                    // Reply to reqCleanDriveFaults: 1, 2 and 3 set jxb_result, -10 only toasts,
                    // and other values change nothing.
                    if (1 == cEventInfo.m_lParam1) {
                        jxb_result.setText(getString(R.string.background_drive_tips_clean_fault_success));
                    }  else if (2 == cEventInfo.m_lParam1) {
                        jxb_result.setText(getString(R.string.background_notify_sys_busy));
                    } else if (3 == cEventInfo.m_lParam1) {
                        jxb_result.setText(getString(R.string.background_notify_receive_goods));
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;

                case 1370:
                    // The version text in m_lParam4 is appended directly after the resource
                    // string, with no separator.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.version)+cEventInfo.m_lParam4);
                    break;
                case 1372:
                    // An empty or null m_lParam4 leaves the previous jxb_result text in place.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        jxb_result.setText(cEventInfo.m_lParam4);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
