/*
 * Debug page that reads and writes eight numbered motor parameters on a vending board and sends
 * direct hardware commands for one group. When the view is created, a loading dialog is shown,
 * every address in addr is copied into addrList, and getParamAll queries each address on a
 * background thread one second apart. Replies reach onMessageEvent on the main thread. Each reply
 * fills the matching edit field and removes its address from addrList, and the dialog closes once
 * addrList is empty. A save button queues the addresses of its non-empty fields, and getParam
 * writes their current text to the board, again one second apart.
 */
package com.tallanor.background.standard.fragmentv2.debug.lift10c;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电机电流标定
 */

public class DebugCurrentLiftSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Log tag for every LoggerError call in onMessageEvent; query and set events add a suffix to
     * it.
     */
    private static final String TAG = "DebugCurrentLiftSetFragment";

    private TextView bstand_textview4;
    private Button open_qhk_btn, close_qhk_btn, up_dd_btn, move_yd_btn, open_gl_btn, close_gl_btn;
    private Button open_qhk_led_btn, close_qhk_led_btn;
    private Button wb_set_btn, csd_set_btn, tl_set_btn;
    private TextView lift_up_action_cen;  // 层数选择
    //中间位置
    private Button action_cen_btn;
    private LinearLayout lift_up_action_cen_layout;

    private RelativeLayout wb_set_layout, csd_set_layout, tl_set_layout;

    private Button btn_wb_save;//危报设定值
    private TextView wb_title_text1, wb_title_text2, wb_title_text3, wb_title_text4, wb_title_text5;
    private EditText wb_dm_max_edit, wb_dm_min_edit, wb_cm_max_edit, wb_cm_min_edit;

    private Button btn_csd_save;//传送带设定值
    private TextView csd_title_text1, csd_title_text2, csd_title_text3, csd_title_text4;
    private EditText csd_y_max_edit, csd_y_min_edit, csd_run_max_edit;

    private Button btn_tl_save;//梯子设定值
    private TextView tl_title_text1, tl_title_text2, tl_title_text3, tl_title_text4;
    private EditText tl_max_edit, tl_min_edit, tl_max_dy_edit;

    private ConstraintLayout lift_action_layout;
    /**
     * Holds the three tab buttons in the order wb, csd, tl. show() walks this list to highlight
     * one tab and reset the other two.
     */
    private List<Button> btnList = new ArrayList<>();
    /**
     * Addresses still waiting for a query reply. onCreateViewLazy fills it from addr, and
     * onMessageEvent shrinks it; when it is empty the loading dialog is hidden.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
    /**
     * Addresses chosen by the last save click. getParam walks a copy of this list.
     */
    private CopyOnWriteArrayList<Integer> data = new CopyOnWriteArrayList<>();
    /**
     * Group sent as the first argument of every TcnBoardIF request. It stays -1 only when the
     * no-arg constructor is used and no arguments carry "grounp".
     */
    private int mGrounp = -1;

    /**
     * The eight parameter addresses queried on start. Each one maps to a single edit field in
     * onMessageEvent and getParam: 13 wb_dm_max, 12 wb_dm_min, 14 wb_cm_min, 19 csd_y_max, 18
     * csd_y_min, 20 csd_run_max, 16 tl_max, 15 tl_min.
     */
    private Integer[] addr = {13, 12, 14, 19, 18, 20, 16, 15};

    /**
     * Leaves mGrounp at -1 unless onCreate finds a "grounp" argument.
     */
    public DebugCurrentLiftSetFragment() {
    }

    /**
     * The group number is passed to every board request. The -1 default is replaced here, and it
     * is kept in the arguments for a page that the system recreates.
     */
    public DebugCurrentLiftSetFragment(int mGrounp) {
        this.mGrounp = mGrounp;
        Bundle args = new Bundle();
        args.putInt("grounp", mGrounp);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current mGrounp is the fallback, so arguments without the key keep the value the
        // constructor set.
        if (getArguments() != null) {
            mGrounp = getArguments().getInt("grounp", mGrounp);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_current_10c_set);
        initView();
        // The three size helpers run only when the default language is not "zh"; for Chinese the
        // layout's own sizes are used.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            setTextListSize(csd_title_text1, csd_title_text2, csd_title_text3, csd_title_text4,
                    wb_title_text1, wb_title_text2, wb_title_text3, wb_title_text4, wb_title_text5,
                    tl_title_text1, tl_title_text2, tl_title_text3, tl_title_text4,
                    bstand_textview4, lift_up_action_cen);
            setButtonListSize(btn_wb_save, btn_csd_save, btn_tl_save, wb_set_btn, csd_set_btn, tl_set_btn,
                    up_dd_btn, move_yd_btn, open_gl_btn, close_gl_btn, open_qhk_btn, close_qhk_btn,
                    open_qhk_led_btn, close_qhk_led_btn, action_cen_btn);
            setEditListSize(wb_dm_max_edit, wb_dm_min_edit, wb_cm_max_edit, wb_cm_min_edit,
                    csd_y_max_edit, csd_y_min_edit, csd_run_max_edit,
                    tl_max_edit, tl_min_edit, tl_max_dy_edit);
        }
        // The dialog stays up until replies for all eight addresses have emptied addrList, or
        // until a 382 event with param1 of 1 or -10 hides it.
        showLoading(getString(R.string.bstand_over_debug_hint70), 90);
        // Cleared and refilled each time the view is built, so a recreated view waits again for
        // all eight replies.
        addrList.clear();
        for (int i = 0; i < addr.length; i++) {
            addrList.add(addr[i]);
        }
        getParamAll();
    }

    /**
     * Runs on its own thread so the one-second pauses don't block the UI. Eight addresses take
     * about eight seconds to send. An interrupt is only printed, and the loop moves on to the next
     * address.
     */
    private void getParamAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < addr.length; i++) {
                    TcnBoardIF.getInstance().reqQueryParameters(mGrounp, addr[i]);
                    try {
                        // Spaces the queries so the board receives one request per second.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Must run before any handler reads the fields. It binds every view, wires click listeners and
     * hides the fields this board doesn't use.
     */
    private void initView() {
        bstand_textview4 = (TextView) findViewById(R.id.bstand_textview4);
        lift_up_action_cen = (TextView) findViewById(R.id.lift_up_action_cen);
        action_cen_btn = (Button) findViewById(R.id.action_cen_btn);
        lift_action_layout = (ConstraintLayout) findViewById(R.id.lift_action_layout);
        lift_up_action_cen_layout = (LinearLayout) findViewById(R.id.lift_up_action_cen_layout);
        // Both the floor row and its text view open the same floor picker in onClick.
        lift_up_action_cen_layout.setOnClickListener(this);
        //梯子电机安全距离
        tl_title_text3 = (TextView) findViewById(R.id.tl_title_text3);
        tl_title_text4 = (TextView) findViewById(R.id.tl_title_text4);
        tl_max_dy_edit = (EditText) findViewById(R.id.tl_max_dy_edit);

        //出货门电机
        open_qhk_btn = (Button) findViewById(R.id.open_qhk_btn);
        open_qhk_btn.setOnClickListener(this);
        close_qhk_btn = (Button) findViewById(R.id.close_qhk_btn);
        close_qhk_btn.setOnClickListener(this);
        //出货门灯光操作
        open_qhk_led_btn = (Button) findViewById(R.id.open_qhk_led_btn);
        open_qhk_led_btn.setOnClickListener(this);
        close_qhk_led_btn = (Button) findViewById(R.id.close_qhk_led_btn);
        close_qhk_led_btn.setOnClickListener(this);

        //出货电机
        csd_title_text4 = (TextView) findViewById(R.id.csd_title_text4);
        open_gl_btn = (Button) findViewById(R.id.open_gl_btn);
        open_gl_btn.setOnClickListener(this);
        close_gl_btn = (Button) findViewById(R.id.close_gl_btn);
        close_gl_btn.setOnClickListener(this);

        //复位电机
        up_dd_btn = (Button) findViewById(R.id.up_dd_btn);
        up_dd_btn.setOnClickListener(this);
        move_yd_btn = (Button) findViewById(R.id.move_yd_btn);
        move_yd_btn.setOnClickListener(this);


        //电机电流标定列表
        wb_set_btn = (Button) findViewById(R.id.wb_set_btn);
        wb_set_btn.setOnClickListener(this);
        csd_set_btn = (Button) findViewById(R.id.csd_set_btn);
        csd_set_btn.setOnClickListener(this);
        tl_set_btn = (Button) findViewById(R.id.tl_set_btn);
        tl_set_btn.setOnClickListener(this);

        // Only these three buttons take part in tab highlighting.
        btnList.add(wb_set_btn);
        btnList.add(csd_set_btn);
        btnList.add(tl_set_btn);

        lift_up_action_cen.setOnClickListener(this);
        action_cen_btn.setOnClickListener(this);

        //危报电机
        wb_set_layout = (RelativeLayout) findViewById(R.id.wb_set_layout);
        csd_set_layout = (RelativeLayout) findViewById(R.id.csd_set_layout);
        tl_set_layout = (RelativeLayout) findViewById(R.id.tl_set_layout);
        wb_title_text1 = (TextView) findViewById(R.id.wb_title_text1);
        wb_title_text2 = (TextView) findViewById(R.id.wb_title_text2);
        wb_title_text3 = (TextView) findViewById(R.id.wb_title_text3);
        wb_title_text4 = (TextView) findViewById(R.id.wb_title_text4);
        wb_title_text5 = (TextView) findViewById(R.id.wb_title_text5);
        wb_dm_max_edit = (EditText) findViewById(R.id.wb_dm_max_edit);
        wb_dm_min_edit = (EditText) findViewById(R.id.wb_dm_min_edit);
        wb_cm_max_edit = (EditText) findViewById(R.id.wb_cm_max_edit);
        wb_cm_min_edit = (EditText) findViewById(R.id.wb_cm_min_edit);
        btn_wb_save = (Button) findViewById(R.id.btn_wb_save);
        btn_wb_save.setOnClickListener(this);

        //传送带电机
        csd_title_text1 = (TextView) findViewById(R.id.csd_title_text1);
        csd_title_text2 = (TextView) findViewById(R.id.csd_title_text2);
        csd_title_text3 = (TextView) findViewById(R.id.csd_title_text3);
        csd_y_max_edit = (EditText) findViewById(R.id.csd_y_max_edit);
        csd_y_min_edit = (EditText) findViewById(R.id.csd_y_min_edit);
        csd_run_max_edit = (EditText) findViewById(R.id.csd_run_max_edit);
        btn_csd_save = (Button) findViewById(R.id.btn_csd_save);
        btn_csd_save.setOnClickListener(this);

        //梯子电机
        tl_title_text1 = (TextView) findViewById(R.id.tl_title_text1);
        tl_title_text2 = (TextView) findViewById(R.id.tl_title_text2);
        tl_max_edit = (EditText) findViewById(R.id.tl_max_edit);
        tl_min_edit = (EditText) findViewById(R.id.tl_min_edit);
        btn_tl_save = (Button) findViewById(R.id.btn_tl_save);
        btn_tl_save.setOnClickListener(this);

        // The hidden wb_cm_min_edit and csd_run_max_edit still receive query replies for 14 and
        // 20. Once filled, they are non-empty and are written back by their tab's save.
        // wb_cm_max_edit and tl_max_dy_edit have no address in this class.
        wb_title_text3.setVisibility(View.GONE);
        wb_cm_max_edit.setVisibility(View.GONE);
        tl_title_text3.setVisibility(View.GONE);
        tl_max_dy_edit.setVisibility(View.GONE);
        open_qhk_led_btn.setVisibility(View.GONE);
        close_qhk_led_btn.setVisibility(View.GONE);
        wb_title_text4.setVisibility(View.GONE);
        wb_cm_min_edit.setVisibility(View.GONE); //屏蔽测量距离
        csd_title_text3.setVisibility(View.GONE);
        csd_run_max_edit.setVisibility(View.GONE); //屏蔽前传带最大运行时间
    }

    /**
     * Compares by reference. The clicked tab gets the "change" background and white text, and
     * every other tab gets the "un" background and text_color_bt.
     */
    private void show(Button button) {
        for (Button button2 : btnList) {
            if (button2 == button) {
                button2.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button2.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button2.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button2.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Board events are handled only between resume and pause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_qhk_btn) {
            TcnBoardIF.getInstance().reqTakeGoodsDoorControl(mGrounp, true);
        } else if (v.getId() == R.id.close_qhk_btn) {
            TcnBoardIF.getInstance().reqTakeGoodsDoorControl(mGrounp, false);
        } else if (v.getId() == R.id.open_qhk_led_btn) {
            // The action codes 15 and 16 are passed through as given. These LED buttons are hidden
            // in initView, so this branch and the next run only if the buttons are made visible
            // again.
            TcnBoardIF.getInstance().reqActionDo(mGrounp, 15, null);
        } else if (v.getId() == R.id.close_qhk_led_btn) {
            TcnBoardIF.getInstance().reqActionDo(mGrounp, 16, null);
        } else if (v.getId() == R.id.open_gl_btn) {
            TcnBoardIF.getInstance().reqClapboardSwitch(mGrounp, true);
        } else if (v.getId() == R.id.close_gl_btn) {
            TcnBoardIF.getInstance().reqClapboardSwitch(mGrounp, false);
        } else if (v.getId() == R.id.up_dd_btn) {
            // Always raises the lifter to floor 1; action_cen_btn raises it to the floor picked in
            // lift_up_action_cen.
            TcnBoardIF.getInstance().reqLifterUp(mGrounp, 1);
        } else if (v.getId() == R.id.move_yd_btn) {
            TcnBoardIF.getInstance().reqBackHome(mGrounp);
        } else if (v.getId() == R.id.wb_set_btn) {
            // Each tab button shows its own layout and hides the other two. The null checks allow
            // for a layout that lacks one of the panels.
            show(wb_set_btn);
            if (wb_set_layout != null) {
                wb_set_layout.setVisibility(View.VISIBLE);
            }
            if (csd_set_layout != null) {
                csd_set_layout.setVisibility(View.GONE);
            }
            if (tl_set_layout != null) {
                tl_set_layout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.csd_set_btn) {
            show(csd_set_btn);
            if (wb_set_layout != null) {
                wb_set_layout.setVisibility(View.GONE);
            }
            if (csd_set_layout != null) {
                csd_set_layout.setVisibility(View.VISIBLE);
            }
            if (tl_set_layout != null) {
                tl_set_layout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tl_set_btn) {
            show(tl_set_btn);
            if (wb_set_layout != null) {
                wb_set_layout.setVisibility(View.GONE);
            }
            if (csd_set_layout != null) {
                csd_set_layout.setVisibility(View.GONE);
            }
            if (tl_set_layout != null) {
                tl_set_layout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.btn_wb_save) {
            // Rebuilds data from scratch. An address is added only when its field has text, in the
            // fixed order 13, 12, 14. Example: max filled and min empty gives [13], which sends
            // one write. A copy is passed so that a later save clearing data does not change the
            // list a running thread is walking.
            data.clear();
            if (wb_dm_max_edit != null && !TextUtils.isEmpty(wb_dm_max_edit.getText().toString())) {
                data.add(13);
            }
            if (wb_dm_min_edit != null && !TextUtils.isEmpty(wb_dm_min_edit.getText().toString())) {
                data.add(12);
            }
            if (wb_cm_min_edit != null && !TextUtils.isEmpty(wb_cm_min_edit.getText().toString())) {
                data.add(14);
            }
            getParam(new ArrayList<>(data));
            // The dialog is shown after the write thread starts; the 394 handler only shows a
            // toast and does not hide it.
            showLoading(getString(R.string.background_drive_setting), 5);
        } else if (v.getId() == R.id.btn_csd_save) {
            // Same pattern as the wb save, with addresses 19, 18 and 20.
            data.clear();
            if (csd_y_max_edit != null && !TextUtils.isEmpty(csd_y_max_edit.getText().toString())) {
                data.add(19);
            }
            if (csd_y_min_edit != null && !TextUtils.isEmpty(csd_y_min_edit.getText().toString())) {
                data.add(18);
            }
            if (csd_run_max_edit != null && !TextUtils.isEmpty(csd_run_max_edit.getText().toString())) {
                data.add(20);
            }

            getParam(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting), 5);
        } else if (v.getId() == R.id.btn_tl_save) {
            // The tl tab queues only 16 and 15; tl_max_dy_edit has no address.
            data.clear();
            if (tl_max_edit != null && !TextUtils.isEmpty(tl_max_edit.getText().toString())) {
                data.add(16);
            }
            if (tl_min_edit != null && !TextUtils.isEmpty(tl_min_edit.getText().toString())) {
                data.add(15);
            }
            getParam(new ArrayList<>(data));
            showLoading(getString(R.string.background_drive_setting), 4);
        } else if (v.getId() == R.id.lift_up_action_cen || v.getId() == R.id.lift_up_action_cen_layout) {
            //上升层数选择项
            BasePickerDialog pickerDialog = new BasePickerDialog(getContext(), false);
            // Offers floors "1" to "8" and preselects the current text, so reopening the picker
            // starts at the last choice.
            String[] minute = {"1", "2", "3", "4", "5", "6", "7", "8"};
            pickerDialog.setData(getContext().getResources().getString(R.string.background_lift_tips_select_floor_no), "", "", minute);
            pickerDialog.setSelected(lift_up_action_cen.getText().toString());
            pickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String result) {
                    // The picked string becomes the floor that action_cen_btn sends.
                    lift_up_action_cen.setText(result);//层数选择
                }
            });
            pickerDialog.show();
        }
        // An empty floor text shows a toast and sends nothing. Otherwise the text is parsed to an
        // int; once chosen in the picker, it is one of "1" to "8".
        if (v.getId() == R.id.action_cen_btn) {
            if (TextUtils.isEmpty(lift_up_action_cen.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.background_lift_tips_select_floor_no));
            } else {
                TcnBoardIF.getInstance().reqLifterUp(mGrounp, Integer.valueOf(lift_up_action_cen.getText().toString()));
            }
        }
    }

    /**
     * Walks the snapshot in order and sends reqSetParameters with the edit field's text as it
     * reads when that write is sent, not at click time. An address with no branch sends nothing
     * but still waits a second. Example: [19, 18] sends csd_y_max, then csd_y_min about one second
     * later.
     */
    private void getParam(List<Integer> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) == 13) {
                        //危报
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp, data.get(i), wb_dm_max_edit.getText().toString());
                    } else if (data.get(i) == 12) {
                        //危报
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp, data.get(i), wb_dm_min_edit.getText().toString());
                    } else if (data.get(i) == 14) {
                        //危报
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp, data.get(i), wb_cm_min_edit.getText().toString());
                    } else if (data.get(i) == 19) {
                        //传送带
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp, data.get(i), csd_y_max_edit.getText().toString());
                    } else if (data.get(i) == 18) {
                        //传送带
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp, data.get(i), csd_y_min_edit.getText().toString());
                    } else if (data.get(i) == 20) {
                        //传送带
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp, data.get(i), csd_run_max_edit.getText().toString());
                    } else if (data.get(i) == 16) {
                        //梯子
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp, data.get(i), tl_max_edit.getText().toString());
                    } else if (data.get(i) == 15) {
                        //梯子
                        TcnBoardIF.getInstance().reqSetParameters(mGrounp, data.get(i), tl_min_edit.getText().toString());
                    }
                    // Pause between writes, matching the query pacing in getParamAll.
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
     * Runs on the main thread, so edit fields and dialogs can be touched directly. 399 and 389
     * carry a queried value (param1 address, param2 value), 394 reports a completed write, and 382
     * reports lift action state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        // A null event is logged and ignored.
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
        switch (cEventInfo.m_iEventID) {
            case 399:
                TcnBoardIF.getInstance().LoggerError(TAG + "   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
                // falls through: 399 and 389 fill in the queried values the same way
            case 389:
                // The reply's address picks both the field to fill and the entry to drop from
                // addrList. Example: param1 19 with param2 500 puts "500" in csd_y_max_edit and
                // removes 19. Other addresses change nothing.
                switch (cEventInfo.m_lParam1) {
                    case 13:
                        //危报最大值
                        removeAddrList(13);
                        if (wb_dm_max_edit != null) {
                            wb_dm_max_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 12:
                        //危报最小值
                        removeAddrList(12);
                        if (wb_dm_min_edit != null) {
                            wb_dm_min_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 14:
                        //危报最小值
                        removeAddrList(14);
                        if (wb_cm_min_edit != null) {
                            wb_cm_min_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 19:
                        //传送带最大值
                        removeAddrList(19);
                        if (csd_y_max_edit != null) {
                            csd_y_max_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 18:
                        //传送带最小值
                        removeAddrList(18);
                        if (csd_y_min_edit != null) {
                            csd_y_min_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 20:
                        //传送带最大运行时间
                        removeAddrList(20);
                        if (csd_run_max_edit != null) {
                            csd_run_max_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 16:
                        //梯子最大值
                        removeAddrList(16);
                        if (tl_max_edit != null) {
                            tl_max_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 15:
                        //梯子最小值
                        removeAddrList(15);
                        if (tl_min_edit != null) {
                            tl_min_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;

                    default:
                        break;
                }
                // The check runs after every 399/389 event, so the reply that removes the last
                // pending address closes the dialog.
                if (addrList.size() <= 0) {
                    hideLoading();
                }
                break;
            case 394:
                // Logs the event together with the address list of the most recent save.
                TcnBoardIF.getInstance().LoggerError(TAG + "   CMD_SET_PARAMETERS  ", cEventInfo.toString() + "        data  : " + data.toString());
                TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                break;
            case 382:
                // 0 shows the lift-action loading, 1 hides it, and -10 hides it and reports a
                // serial communication failure. Any other value leaves the dialog as it is.
                if (cEventInfo.m_lParam1 == 0) {
                    //显示加载
                    showLoading(getString(R.string.background_lift_action), 90);
                } else if (1 == cEventInfo.m_lParam1) {
                    hideLoading();
                } else if (-10 == cEventInfo.m_lParam1) {
                    //串口通讯失败
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
                break;
        }
    }

    /**
     * Removes by index every entry equal to addr. onCreateViewLazy adds each address once, so one
     * reply drops its single entry, and a repeat reply finds nothing to remove.
     */
    private void removeAddrList(int addr) {
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i).intValue() == addr) {
                addrList.remove(i);
            }
        }
    }

    @Override
    protected String setMenuTitle() {
        // Title comes from a string resource rather than hard-coded text.
        return getStringRes(R.string.bstand_over_debug_hint57);//电机电流标定
    }

    @Override
    protected int setMenuID() {
        // Returns 0 for the base class's menu id.
        return 0;
    }
}
