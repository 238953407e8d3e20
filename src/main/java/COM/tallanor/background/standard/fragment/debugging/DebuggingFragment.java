/*
 * Runs a debugging screen for a vending board: buttons, switches and small forms send numeric
 * commands or queries through the TcnBoardIF singleton, and replies come back later through
 * vendListener, which turns them into toasts, busy dialogs, a result label or rows of the status
 * RecyclerView. The listener is registered in onResume and removed in onPause, so only events
 * delivered while the fragment is resumed reach this screen. Spring and belt range settings start
 * a worker thread that posts one message per slot every 3 seconds to workHandler; the handler
 * sends the board command and counts sent slots in slotNumber. A batch counts as finished when an
 * event 411 or 412 reply arrives after slotNumber has reached the size of lists.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主要功能：调试
 */
public class DebuggingFragment extends StandBaseFragment implements View.OnClickListener {

    /**
     * Log tag used when the board delivers a null event.
     */
    private final String TAG = "DebuggingFragment";
    /**
     * Every button declared in this group is added to btnList, so show() can mark the one pressed
     * last; buttons declared further down are never restyled.
     */
    private Button all_hd_chuhuo_test_btn,//测试出货
            censhu_set_btn,
            sj_yd_btn,
            yd_cemen_btn,
            open_cemen_btn,
            close_cemen_btn,
            close_chuansong_btn,
            dd_chuansong_btn,
            left_open_chuansong_btn,
            right_open_chuansong_btn,
            led_open_chuansong_btn,
            led_close_chuansong_btn,

    //电机
    read_dianji_btn,
            //状态
    huodaokou_gj_btn,
            qhk_fjs_btn,
            chuansong_gj_btn,
            quhuokou_gj_btn,
            gj_jieshou_btn

    ;

    /**
     * Shows the rows of list through StatusInfoAdapter; each status query reply replaces what it
     * shows.
     */
    private RecyclerView guangjian_recycler;

    /**
     * Each switch sends one action code when checked and another when cleared; their checked state
     * is not read back from the board anywhere here.
     */
    private Switch quhuomen_switch, chuansong_guangjian_switch, fjs_guangjian_switch;

    private Button spring_set_btn;//弹簧设置
    private EditText start_cargo_edit, end_cargo_edit;

    private Button belt_set_btn;//皮带设置
    private EditText start_belt_edit, end_belt_edit;

    private Button chaifen_solt_set_btn;//拆分货道按键
    private EditText cahifen_solt_edit;

    private Button hebing_solt_set_btn;//合并货道按键
    private EditText hebing_solt_edit;

    private EditText censhu_edit;//层数填写
    private EditText setting_censhu_edit;
    private EditText setting_cengao_edit;

    private TextView debug_titles_text1, debug_titles_text2, debug_titles_text3;
    private TextView debug_conters_text1, debug_conters_text2, debug_conters_text3, debug_conters_text4, debug_conters_text5, debug_conters_text6
            , debug_conters_text7, debug_conters_text8, debug_conters_text9, debug_conters_text10, debug_conters_text11;

    private EditText read_censhu_edit;
    private TextView read_censhu_result_text;
    private Button read_censhu_btn, setting_censhu_btn;

    /**
     * Last non-empty slot list returned by getAliveCoilAll; it stays null until a load finds
     * slots, and a later null or empty result keeps the previous list.
     */
    private List<Coil_info> coilInfoList;
    private OutDialog busyDialog = null;
    /**
     * This same instance is handed to StatusInfoAdapter, so the code clears and refills it in
     * place and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private List<StatusInfoBean> list = new ArrayList<>();
    private StatusInfoAdapter adapter;
    /**
     * Buttons that show() restyles; filled once by addBtnList during init.
     */
    private List<Button> btnList = new ArrayList<>();
    /**
     * Number of per-slot commands workHandler has sent for the current batch; reset to 0 when a
     * batch starts and compared with lists.size() when an event 411 or 412 reply arrives.
     */
    private int slotNumber = 0;
    /**
     * Progress dialog for spring and belt batches; a new one is created only when none is showing.
     */
    private OutDialog mOutDialog = null;
    private Thread mThread;
    /**
     * Decides whether the next MyRunnable built sends belt messages (what = 2) or spring messages
     * (what = 1).
     */
    private boolean isBelt = false;
    /**
     * Text size applied to most views when the device language is not Chinese; the three titles
     * get 30 instead. setTextSize(float) reads both values as sp.
     */
    private int textSize = 20;
    /**
     * Slot numbers of the current batch. A copy-on-write list is used because the worker thread
     * iterates it while a later click on the main thread may clear and refill it; the iterator
     * works on a snapshot, so an older thread keeps its own numbers.
     */
    List<Integer> lists = new CopyOnWriteArrayList<>();
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment; the worker thread only posts messages, and every board command of a batch is
     * issued from here.
     */
    Handler workHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A batch started again drops what the previous batch's thread still sends.
            if (msg.obj != mMyRunnable) return;
            // The two cases differ only in the fourth argument of the board command, 116 for
            // spring and 104 for belt; arg1 carries the slot number. Any other what value is
            // ignored.
            switch (msg.what) {
                case 1://弹簧
                    TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 116, msg.arg1, -1);
                    // Counted only after the command is issued, so slotNumber equals the slots
                    // sent so far; with a range of 2 to 6 it reaches 5 after the fifth message.
                    slotNumber++;
                    break;
                case 2://皮带
                    TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 104, msg.arg1, -1);
                    slotNumber++;
                    break;

            }
        }
    };

    /**
     * One batch of slot commands; each spring or belt click makes a new instance, and workHandler
     * compares instance identity against mMyRunnable to tell batches apart.
     */
    public class MyRunnable implements Runnable {

        /**
         * Copied at construction, so changing isBelt for a later batch cannot switch the command
         * type of a batch that is already running.
         */
        private final boolean belt = isBelt;

        @Override
        public void run() {
            // The sleep comes before each send, so with 5 slots the first message leaves after 3 s
            // and the last after about 15 s, which matches the dialog time set in onClick. An
            // InterruptedException is printed, that slot's message is skipped, and the loop
            // carries on with the next slot instead of stopping.
            for (Integer list : lists) {
                try {
                    Thread.sleep(3000);
                    Message msg = new Message();
                    // isBelt is read once when the runnable is created, not again for every item.
                    if (belt) {
                        msg.what = 2;
                    } else {
                        msg.what = 1;
                    }
                    msg.arg1 = list;
                    // Tags the message with its batch so the handler can drop it once a newer
                    // batch has replaced mMyRunnable.
                    msg.obj = this;
                    workHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Current batch; replaced on every spring or belt click and read by workHandler to filter
     * messages.
     */
    private MyRunnable mMyRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init fills every view field and the adapter before the view is returned; the listener
        // registered later in onResume writes to adapter and read_censhu_result_text, which are
        // set there.
        View view = inflater.inflate(R.layout.fragment_debugging, container, false);
        init(view);
        return view;
    }

    /**
     * Looks up the views, wires click and switch listeners, enlarges text for non-Chinese locales
     * and attaches the adapter. addBtnList runs only after the fixed-action buttons have been
     * found, because it stores the references those fields hold at that moment; calling it earlier
     * would store nulls.
     */
    private void init(View view) {
        all_hd_chuhuo_test_btn = (Button) view.findViewById(R.id.all_hd_chuhuo_test_btn);
        guangjian_recycler = (RecyclerView) view.findViewById(R.id.guangjian_recycler);

        all_hd_chuhuo_test_btn.setOnClickListener(this);

        censhu_edit = (EditText) view.findViewById(R.id.censhu_edit);
        censhu_set_btn = (Button) view.findViewById(R.id.censhu_set_btn);
        sj_yd_btn = (Button) view.findViewById(R.id.sj_yd_btn);

        yd_cemen_btn = (Button) view.findViewById(R.id.yd_cemen_btn);
        open_cemen_btn = (Button) view.findViewById(R.id.open_cemen_btn);
        close_cemen_btn = (Button) view.findViewById(R.id.close_cemen_btn);
        close_chuansong_btn = (Button) view.findViewById(R.id.close_chuansong_btn);
        dd_chuansong_btn = (Button) view.findViewById(R.id.dd_chuansong_btn);
        left_open_chuansong_btn = (Button) view.findViewById(R.id.left_open_chuansong_btn);
        right_open_chuansong_btn = (Button) view.findViewById(R.id.right_open_chuansong_btn);
        led_open_chuansong_btn = (Button) view.findViewById(R.id.led_open_chuansong_btn);
        led_close_chuansong_btn = (Button) view.findViewById(R.id.led_close_chuansong_btn);
        read_dianji_btn = (Button) view.findViewById(R.id.read_dianji_btn);

        huodaokou_gj_btn = (Button) view.findViewById(R.id.huodaokou_gj_btn);
        chuansong_gj_btn = (Button) view.findViewById(R.id.chuansong_gj_btn);
        quhuokou_gj_btn = (Button) view.findViewById(R.id.quhuokou_gj_btn);
        gj_jieshou_btn = (Button) view.findViewById(R.id.gj_jieshou_btn);
        qhk_fjs_btn = (Button) view.findViewById(R.id.qhk_fjs_btn);

        debug_titles_text1 = (TextView) view.findViewById(R.id.debug_titles_text1);
        debug_titles_text2 = (TextView) view.findViewById(R.id.debug_titles_text2);
        debug_titles_text3 = (TextView) view.findViewById(R.id.debug_titles_text3);

        debug_conters_text1 = (TextView) view.findViewById(R.id.debug_conters_text1);
        debug_conters_text2 = (TextView) view.findViewById(R.id.debug_conters_text2);
        debug_conters_text3 = (TextView) view.findViewById(R.id.debug_conters_text3);
        debug_conters_text4 = (TextView) view.findViewById(R.id.debug_conters_text4);
        debug_conters_text5 = (TextView) view.findViewById(R.id.debug_conters_text5);
        debug_conters_text6 = (TextView) view.findViewById(R.id.debug_conters_text6);
        debug_conters_text7 = (TextView) view.findViewById(R.id.debug_conters_text7);
        debug_conters_text8 = (TextView) view.findViewById(R.id.debug_conters_text8);
        debug_conters_text9 = (TextView) view.findViewById(R.id.debug_conters_text9);
        debug_conters_text10 = (TextView) view.findViewById(R.id.debug_conters_text10);
        debug_conters_text11 = (TextView) view.findViewById(R.id.debug_conters_text11);

        start_cargo_edit = (EditText) view.findViewById(R.id.start_cargo_edit);
        end_cargo_edit = (EditText) view.findViewById(R.id.end_cargo_edit);
        spring_set_btn = (Button) view.findViewById(R.id.spring_set_btn);

        start_belt_edit = (EditText) view.findViewById(R.id.start_belt_edit);
        end_belt_edit = (EditText) view.findViewById(R.id.end_belt_edit);
        belt_set_btn = (Button) view.findViewById(R.id.belt_set_btn);

        cahifen_solt_edit = (EditText) view.findViewById(R.id.cahifen_solt_edit);
        chaifen_solt_set_btn = (Button) view.findViewById(R.id.chaifen_solt_set_btn);

        hebing_solt_edit = (EditText) view.findViewById(R.id.hebing_solt_edit);
        hebing_solt_set_btn = (Button) view.findViewById(R.id.hebing_solt_set_btn);
        read_censhu_edit = (EditText) view.findViewById(R.id.read_censhu_edit);
        setting_censhu_edit = (EditText) view.findViewById(R.id.setting_censhu_edit);
        setting_cengao_edit = (EditText) view.findViewById(R.id.setting_cengao_edit);
        read_censhu_result_text = (TextView) view.findViewById(R.id.read_censhu_result_text);
        read_censhu_btn = (Button) view.findViewById(R.id.read_censhu_btn);
        setting_censhu_btn = (Button) view.findViewById(R.id.setting_censhu_btn);
        read_censhu_btn.setOnClickListener(this);
        setting_censhu_btn.setOnClickListener(this);

        quhuomen_switch = (Switch) view.findViewById(R.id.quhuomen_switch);
        chuansong_guangjian_switch = (Switch) view.findViewById(R.id.chuansong_guangjian_switch);
        fjs_guangjian_switch = (Switch) view.findViewById(R.id.fjs_guangjian_switch);

        addBtnList();

        // Only the language code is compared, so every Chinese locale, whatever its region, keeps
        // the layout sizes, and any other language gets size 20 with titles at 30.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            all_hd_chuhuo_test_btn.setTextSize(textSize);
            all_hd_chuhuo_test_btn.setTextSize(textSize);
            censhu_edit.setTextSize(textSize);
            censhu_set_btn.setTextSize(textSize);
            sj_yd_btn.setTextSize(textSize);
            yd_cemen_btn.setTextSize(textSize);
            open_cemen_btn.setTextSize(textSize);
            close_cemen_btn.setTextSize(textSize);
            close_chuansong_btn.setTextSize(textSize);
            dd_chuansong_btn.setTextSize(textSize);
            left_open_chuansong_btn.setTextSize(textSize);
            right_open_chuansong_btn.setTextSize(textSize);
            led_open_chuansong_btn.setTextSize(textSize);
            led_close_chuansong_btn.setTextSize(textSize);
            read_dianji_btn.setTextSize(textSize);

            huodaokou_gj_btn.setTextSize(textSize);
            chuansong_gj_btn.setTextSize(textSize);
            quhuokou_gj_btn.setTextSize(textSize);
            gj_jieshou_btn.setTextSize(textSize);
            qhk_fjs_btn.setTextSize(textSize);

            debug_titles_text1.setTextSize(30);
            debug_titles_text2.setTextSize(30);
            debug_titles_text3.setTextSize(30);

            debug_conters_text1.setTextSize(textSize);
            debug_conters_text2.setTextSize(textSize);
            debug_conters_text3.setTextSize(textSize);
            debug_conters_text4.setTextSize(textSize);
            debug_conters_text5.setTextSize(textSize);
            debug_conters_text6.setTextSize(textSize);
            debug_conters_text7.setTextSize(textSize);
            debug_conters_text8.setTextSize(textSize);
            debug_conters_text9.setTextSize(textSize);
            debug_conters_text10.setTextSize(textSize);
            debug_conters_text11.setTextSize(textSize);

            start_cargo_edit.setTextSize(textSize);
            end_cargo_edit.setTextSize(textSize);
            spring_set_btn.setTextSize(textSize);

            start_belt_edit.setTextSize(textSize);
            end_belt_edit.setTextSize(textSize);
            belt_set_btn.setTextSize(textSize);

            cahifen_solt_edit.setTextSize(textSize);
            chaifen_solt_set_btn.setTextSize(textSize);

            hebing_solt_edit.setTextSize(textSize);
            hebing_solt_set_btn.setTextSize(textSize);
            read_censhu_edit.setTextSize(textSize);
            setting_censhu_edit.setTextSize(textSize);
            setting_cengao_edit.setTextSize(textSize);
            read_censhu_result_text.setTextSize(textSize);
            read_censhu_btn.setTextSize(textSize);
            setting_censhu_btn.setTextSize(textSize);
        }

        censhu_set_btn.setOnClickListener(this);
        sj_yd_btn.setOnClickListener(this);
        yd_cemen_btn.setOnClickListener(this);
        open_cemen_btn.setOnClickListener(this);
        close_cemen_btn.setOnClickListener(this);
        close_chuansong_btn.setOnClickListener(this);
        dd_chuansong_btn.setOnClickListener(this);
        left_open_chuansong_btn.setOnClickListener(this);
        right_open_chuansong_btn.setOnClickListener(this);
        led_open_chuansong_btn.setOnClickListener(this);
        led_close_chuansong_btn.setOnClickListener(this);
        read_dianji_btn.setOnClickListener(this);

        huodaokou_gj_btn.setOnClickListener(this);
        chuansong_gj_btn.setOnClickListener(this);
        quhuokou_gj_btn.setOnClickListener(this);
        gj_jieshou_btn.setOnClickListener(this);
        qhk_fjs_btn.setOnClickListener(this);

        spring_set_btn.setOnClickListener(this);//弹簧设置
        belt_set_btn.setOnClickListener(this);
        chaifen_solt_set_btn.setOnClickListener(this);
        hebing_solt_set_btn.setOnClickListener(this);


        // Checked sends 26 and cleared sends 25. The listener also fires when the checked state is
        // changed from code, not only by a tap.
        quhuomen_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 26, null);
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 25, null);
                }
            }
        });

        chuansong_guangjian_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 44, null);
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 43, null);
                }
            }
        });

        fjs_guangjian_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 50, null);
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 49, null);
                }
            }
        });

        // Vertical list with dividers; the adapter is bound to the shared list, which stays empty
        // until the first status query reply arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        guangjian_recycler.setLayoutManager(layoutManager);
        adapter = new StatusInfoAdapter(getContext(), list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * show() loops over every entry, so the order here does not matter; a button left out of this
     * list keeps its style when another button is pressed.
     */
    private void addBtnList() {
        btnList.add(all_hd_chuhuo_test_btn);
        btnList.add(censhu_set_btn);
        btnList.add(sj_yd_btn);
        btnList.add(yd_cemen_btn);
        btnList.add(open_cemen_btn);
        btnList.add(close_cemen_btn);
        btnList.add(close_chuansong_btn);
        btnList.add(dd_chuansong_btn);
        btnList.add(left_open_chuansong_btn);
        btnList.add(right_open_chuansong_btn);
        btnList.add(led_open_chuansong_btn);
        btnList.add(led_close_chuansong_btn);
        btnList.add(read_dianji_btn);
        btnList.add(huodaokou_gj_btn);
        btnList.add(chuansong_gj_btn);
        btnList.add(quhuokou_gj_btn);
        btnList.add(gj_jieshou_btn);
        btnList.add(qhk_fjs_btn);
    }

    /**
     * Dispatches on view id. Fixed-action buttons call show() and then send one request; form
     * buttons check that their fields are filled and toast a prompt if not. Integer.valueOf and
     * parseInt throw NumberFormatException for text that is not a decimal integer, and nothing
     * here catches it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_hd_chuhuo_test_btn) {
            show(all_hd_chuhuo_test_btn);
            testGoodsAisle();
        } else if (v.getId() == R.id.censhu_set_btn) {
            // The entered number itself is sent as the action code, not as a parameter of a fixed
            // action.
            if (TextUtils.isEmpty(censhu_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_layers));
            } else {
                show(censhu_set_btn);
                TcnBoardIF.getInstance().reqActionDo(-1, Integer.valueOf(censhu_edit.getText().toString()), null);
            }
        } else if (v.getId() == R.id.sj_yd_btn) {
            show(sj_yd_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 0, null);
        } else if (v.getId() == R.id.yd_cemen_btn) {
            show(yd_cemen_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 9, null);
        } else if (v.getId() == R.id.open_cemen_btn) {
            show(open_cemen_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 21, null);
        } else if (v.getId() == R.id.close_cemen_btn) {
            show(close_cemen_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 20, null);
        } else if (v.getId() == R.id.close_chuansong_btn) {
            show(close_chuansong_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 27, null);
        } else if (v.getId() == R.id.dd_chuansong_btn) {
            show(dd_chuansong_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 33, null);
        } else if (v.getId() == R.id.left_open_chuansong_btn) {
            show(left_open_chuansong_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 28, null);
        } else if (v.getId() == R.id.right_open_chuansong_btn) {
            show(right_open_chuansong_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 29, null);
        } else if (v.getId() == R.id.led_open_chuansong_btn) {
            show(led_open_chuansong_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 36, null);
        } else if (v.getId() == R.id.led_close_chuansong_btn) {
            show(led_close_chuansong_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 35, null);
        } else if (v.getId() == R.id.read_dianji_btn) {
            show(read_dianji_btn);
            // Unlike the other fixed buttons this uses the six-argument form with 51 as its second
            // argument, the same form the spring, belt, split and merge commands use.
            TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 0x65, 0x55, -1);
        } else if (v.getId() == R.id.huodaokou_gj_btn) {
            show(huodaokou_gj_btn);
            // The five status buttons only send a query; the answer arrives later as event 389 or
            // 399 with m_lParam1 equal to the queried number (63, 64, 70, 67 or 69) and is shown
            // in the RecyclerView.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 63);
        } else if (v.getId() == R.id.chuansong_gj_btn) {
            show(chuansong_gj_btn);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 64);
        } else if (v.getId() == R.id.quhuokou_gj_btn) {
            show(quhuokou_gj_btn);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 70);
        } else if (v.getId() == R.id.gj_jieshou_btn) {
            show(gj_jieshou_btn);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 67);
        } else if (v.getId() == R.id.qhk_fjs_btn) {
            show(qhk_fjs_btn);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 69);
        } else if (v.getId() == R.id.spring_set_btn) {
            if (TextUtils.isEmpty(start_cargo_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.starting_slot));
            } else if (TextUtils.isEmpty(end_cargo_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.end_slot));
            } else {
                // Must be set before the MyRunnable below is constructed, because the runnable
                // copies it at creation.
                isBelt = false;
                // Resetting here makes the completion check in the listener count only this
                // batch's messages.
                slotNumber = 0;
                // If an earlier batch's dialog is still showing, it is kept with its old time and
                // no new dialog is made for this batch.
                if (null == mOutDialog || !mOutDialog.isShowing()) {
                    mOutDialog = new OutDialog(getContext(),
                            null, getContext().getResources().getString(R.string.setting_up));
                    // The dialog time is 3 s for a single slot, otherwise (end - start + 1) * 3. For
                    // example, start 2 and end 6 gives 15 s.
                    if (Integer.valueOf(end_cargo_edit.getText().toString()).equals(Integer.valueOf(start_cargo_edit.getText().toString())))
                        mOutDialog.setShowTime(3);
                    else
                        mOutDialog.setShowTime(
                                (Integer.valueOf(end_cargo_edit.getText().toString()) - Integer.valueOf(start_cargo_edit.getText().toString()) + 1) * 3);
                    mOutDialog.show();
                }
                // Fills the batch with every slot from start to end inclusive; start 2 and end 6
                // gives 2, 3, 4, 5, 6. When start is greater than end the list stays empty, the
                // thread sends nothing and slotNumber stays 0.
                lists.clear();
                for (int j = Integer.valueOf(start_cargo_edit.getText().toString()); j <= Integer.valueOf(end_cargo_edit.getText().toString()); j++) {
                    lists.add(j);
                }
                // The new runnable becomes mMyRunnable before its thread starts, so its messages
                // pass the handler check and any earlier batch's remaining messages are dropped.
                mMyRunnable = new MyRunnable();
                mThread = new Thread(mMyRunnable);
                mThread.start();
            }
        } else if (v.getId() == R.id.belt_set_btn) {
            if (TextUtils.isEmpty(start_belt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.starting_slot));
            } else if (TextUtils.isEmpty(end_belt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.end_slot));
            } else {
                // Same flow as the spring form, except isBelt is true, so each message has what =
                // 2 and the handler sends 104 instead of 116.
                isBelt = true;
                slotNumber = 0;
                if (null == mOutDialog || !mOutDialog.isShowing()) {
                    mOutDialog = new OutDialog(getContext(),
                            null, getContext().getResources().getString(R.string.setting_up));
                    if (Integer.valueOf(end_belt_edit.getText().toString()).equals(Integer.valueOf(start_belt_edit.getText().toString())))
                        mOutDialog.setShowTime(3);
                    else
                        mOutDialog.setShowTime(
                                (Integer.valueOf(end_belt_edit.getText().toString()) - Integer.valueOf(start_belt_edit.getText().toString()) + 1) * 3);
                    mOutDialog.show();
                }
                lists.clear();
                for (int j = Integer.valueOf(start_belt_edit.getText().toString()); j <= Integer.valueOf(end_belt_edit.getText().toString()); j++) {
                    lists.add(j);
                }
                mMyRunnable = new MyRunnable();
                mThread = new Thread(mMyRunnable);
                mThread.start();
            }
        } else if (v.getId() == R.id.chaifen_solt_set_btn) {
            // Split and merge each send a single six-argument command with 201 or 202 and the
            // entered slot, without a dialog or a button highlight. An event 411 or 412 reply
            // whose m_lParam2 is neither 116 nor 104 falls into the listener's default case and
            // shows a generic success toast.
            if (TextUtils.isEmpty(cahifen_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_aisle));
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 201, Integer.valueOf(cahifen_solt_edit.getText().toString()), -1);
            }

        } else if (v.getId() == R.id.hebing_solt_set_btn) {
            if (TextUtils.isEmpty(hebing_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_aisle));
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 51, 0, 202, Integer.valueOf(hebing_solt_edit.getText().toString()), -1);
            }

        } else if (v.getId() == R.id.read_censhu_btn) {
            if (TextUtils.isEmpty(read_censhu_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.enter_number_layers));
            } else {
                // Queries the parameter numbered by the entered value; the listener writes the
                // answer to read_censhu_result_text only for numbers below 9 that no other branch
                // claims.
                TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(read_censhu_edit.getText().toString()));
            }
        } else if (v.getId() == R.id.setting_censhu_btn) {
            if (TextUtils.isEmpty(setting_censhu_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.enter_number_layers));
            } else if (TextUtils.isEmpty(setting_cengao_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.enter_number_floor_height));
            } else {
                // The layer is parsed to an int, but the height is passed on as the raw text.
                TcnBoardIF.getInstance().reqSetParameters(-1, Integer.parseInt(setting_censhu_edit.getText().toString()), setting_cengao_edit.getText().toString());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
    }

    /***
     * 按钮变色
     *
     * @param btn 按钮
     */
    private void show(Button btn) {
        // The pressed button gets the blue background and white text, and every other entry in
        // btnList is reset to the grey style, so at most one button stays highlighted.
        for (Button button : btnList) {
            if (button == btn) {
                button.setBackground(getResources().getDrawable(R.drawable.btn_blue_sx_background));
                button.setTextColor(getResources().getColor(R.color.white));
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.btn_hui_background));
                button.setTextColor(getResources().getColor(R.color.text_color_change));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Board events are handled only between this registration and the removal in onPause; the
        // slot list is reloaded on each resume so testGoodsAisle works from current data.
        TcnBoardIF.getInstance().registerListener(vendListener);
        loadGoodsAisleData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    /**
     * Keeps the previous coilInfoList when the board returns null or an empty list, so an empty
     * reload does not wipe the slots used by testGoodsAisle.
     */
    private void loadGoodsAisleData(boolean bRefresh) {
        List<Coil_info> coilInfoList = TcnBoardIF.getInstance().getAliveCoilAll();
        if (coilInfoList != null && !coilInfoList.isEmpty()) {
            this.coilInfoList = coilInfoList;
        }

    }

    /**
     * Collects the slot ids in the order stored in coilInfoList and passes the first and last ids
     * as the range along with the full list. For example, slots 11, 12 and 15 give the range 11 to
     * 15 and the list [11, 12, 15]. Nothing is sent when no slot data has been loaded.
     */
    private void testGoodsAisle() {
        CopyOnWriteArrayList<Integer> coilIdList = new CopyOnWriteArrayList<>();
        if (coilInfoList != null && !coilInfoList.isEmpty()) {
            coilIdList.clear();
            for (Coil_info ci : coilInfoList) {
                coilIdList.add(ci.getCoil_id());
            }
            TcnDrivesAidlControl.getInstance().shipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id(), 0, coilIdList);

        }
    }

    //底座状态解释
    private void Data(String value) {
        // Expands a status bit mask into rows: six for the low bits 0x01 to 0x20 and six for 0x100
        // to 0x2000; bits 0x40 and 0x80 and anything above 0x2000 are ignored. The value arrives
        // as decimal text and is parsed back to an int. Example: "257" is 0x101, so the first row
        // of each group gets the off string and the other ten rows get the no string.
        int coil_id = Integer.valueOf(value);
        // The old rows are dropped first, so the table holds exactly twelve entries after this
        // call.
        list.clear();
        if ((coil_id & 0x01) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection1), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection1), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x02) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection2), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection2), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x04) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection3), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection3), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x08) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection4), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection4), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x10) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection5), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection5), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x20) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection6), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt_light_inspection6), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x100) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection1), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection1), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x200) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection2), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection2), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x400) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection3), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection3), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x800) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection4), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection4), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x1000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection5), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection5), getContext().getResources().getString(R.string.no)));
        }
        if ((coil_id & 0x2000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection6), getContext().getResources().getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection6), getContext().getResources().getString(R.string.no)));
        }

        // A single notify after all rows are added redraws the whole table at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * One dialog is created on first use and reused for every later call; only its number, its
     * title and, when nTimes is positive, its show time are updated, so nTimes of 0 or less keeps
     * the last time that was set.
     */
    protected void showBusyDialog(int nSlotNo, int nTimes, String strErrCode) {
        if (busyDialog == null) {
            busyDialog = new OutDialog(getContext(), String.valueOf(nSlotNo), strErrCode);
        }
        busyDialog.setNumber(String.valueOf(nSlotNo));
        if (nTimes > 0) {
            busyDialog.setShowTime(nTimes);
        }
        busyDialog.setTitle(strErrCode);
        busyDialog.show();
    }

    /**
     * Does nothing until showBusyDialog has created the dialog at least once.
     */
    protected void cancelBusyDialog() {
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Dispatches board replies by event id: 1 reloads the slot list, 394 and 382 show toasts, 338
     * drives the busy dialog, 389 and 399 fill the status table or the layer result, and 411 and
     * 412 end batches or show a generic success toast. Any other id is ignored.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged with TAG and otherwise ignored.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            if (1 == cEventInfo.m_iEventID) {//回传货道
                //货道刷新
                loadGoodsAisleData(true);
            } else if (394 == cEventInfo.m_iEventID) {
                // -10 shows the serial port check message from the com.tallanor.bcomm resources;
                // any other value is shown as success.
                if (-10 == cEventInfo.m_lParam1) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                } else {
                    TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
                }
            } else if (cEventInfo.m_iEventID == 382) {
                // Only m_lParam1 values -10 and 1 produce a toast; every other value is ignored.
                switch (cEventInfo.m_lParam1) {
                    case -10:
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                        break;
                    case 1:
                        // A reply whose m_lParam2 is 51 gives no toast here.
                        if (cEventInfo.m_lParam2 != 51) {
                            // m_lParam4 is compared with a Chinese literal. In a non-Chinese
                            // locale only that literal is turned into the localized normal-state
                            // toast and any other text is dropped, while a Chinese locale shows
                            // the text exactly as received.
                            if (!Locale.getDefault().getLanguage().equals("zh")) {
                                if (cEventInfo.m_lParam4.equals("正常")) {
                                    TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal));
                                }
                            } else {
                                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                            }
                        }
                        break;
                }

            } else if (338 == cEventInfo.m_iEventID) {//货道状态返回
                // m_lParam3 picks the dialog for slot m_lParam1: 1 shows a 25 s testing dialog, 3
                // toasts the detail and shows a 3 s failure dialog, 2 shows a 3 s success dialog,
                // and any other value closes the dialog.
                if (cEventInfo.m_lParam3 == 1) {
                    showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
                } else if (cEventInfo.m_lParam3 == 3) {
                    //货道发货信息
                    if (!android.text.TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        // Same locale rule as event 382: outside Chinese, only the literal
                        // normal-state text becomes a localized toast.
                        if (!Locale.getDefault().getLanguage().equals("zh")) {
                            if (cEventInfo.m_lParam4.equals("正常")) {
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal));
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        }

                    } else {

                        // With no detail text, the toast is built from the fault label, the slot
                        // number m_lParam1 and the code m_lParam2.
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                    }
                    showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                } else if (cEventInfo.m_lParam3 == 2) {
                    //货道发货信息
                    showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                } else {
                    //货道状态监控信息
                    cancelBusyDialog();
                }
            } else if (389 == cEventInfo.m_iEventID || 399 == cEventInfo.m_iEventID) {
                //货道参数
                if (63 == cEventInfo.m_lParam1) {
                    // Each single-value reply replaces the whole table with one row; m_lParam2
                    // equal to 1 selects the in-stock text and any other value the not-in-stock
                    // text.
                    list.clear();
                    if (cEventInfo.m_lParam2 == 1) {
                        list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection), getContext().getResources().getString(R.string.background_in_stock)));
                    } else {
                        list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_freight_inspection), getContext().getResources().getString(R.string.background_not_stock)));
                    }
                    adapter.notifyDataSetChanged();
                } else if (64 == cEventInfo.m_lParam1) {
                    list.clear();
                    if (cEventInfo.m_lParam2 == 1) {
                        list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt), getContext().getResources().getString(R.string.background_in_stock)));
                    } else {
                        list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_conveyor_belt), getContext().getResources().getString(R.string.background_not_stock)));
                    }
                    adapter.notifyDataSetChanged();
                } else if (70 == cEventInfo.m_lParam1) {
                    list.clear();
                    if (cEventInfo.m_lParam2 == 1) {
                        list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_pickup_port), getContext().getResources().getString(R.string.background_in_stock)));
                    } else {
                        list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_pickup_port), getContext().getResources().getString(R.string.background_not_stock)));
                    }
                    adapter.notifyDataSetChanged();
                } else if (389 == cEventInfo.m_iEventID && cEventInfo.m_lParam1 == 69) {
                    // 取货口防夹手状态只在 389 事件中处理
                    list.clear();
                    // 1 selects the block text; any other value selects the unblocked text.
                    if (cEventInfo.m_lParam2 == 1) {
                        list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_qhk_fjs), getString(R.string.block)));
                    } else {
                        list.add(new StatusInfoBean(getContext().getResources().getString(R.string.background_qhk_fjs), getString(R.string.ublocked)));
                    }
                    adapter.notifyDataSetChanged();

                } else if (cEventInfo.m_lParam1 == 67) {
                    // The mask reply to the gj_jieshou_btn query (67) is expanded into twelve rows
                    // by Data.
                    Data(String.valueOf(cEventInfo.m_lParam2));
                } else if (cEventInfo.m_lParam1 < 9) {//读层数
                    if (read_censhu_result_text != null) {
                        read_censhu_result_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                }

            } else if (411 == cEventInfo.m_iEventID) {
                // Only replies with m_lParam1 51 are handled. For spring (116) and belt (104), the
                // success toast appears only once slotNumber has reached the batch size, so
                // earlier replies give no toast. Example: in a batch of 5, the first such reply
                // after the fifth message has been sent shows the toast.
                if (cEventInfo.m_lParam1 == 51) {
                    switch (cEventInfo.m_lParam2) {
                        case 116:
                            if (slotNumber >= lists.size()) {
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
                                workHandler.removeCallbacks(mMyRunnable);
                            }
                            break;
                        case 104:
                            if (slotNumber >= lists.size()) {
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
                                workHandler.removeCallbacks(mMyRunnable);

                            }
                            break;
                        default:
                            TcnUtilityUI.getToast(getContext(), getString(R.string.success));
                            break;
                    }
                }
            } else if (412 == cEventInfo.m_iEventID) {
                // Handled exactly like event 411, so a reply with either id can end a batch.
                if (cEventInfo.m_lParam1 == 51) {
                    switch (cEventInfo.m_lParam2) {
                        case 116:
                            if (slotNumber >= lists.size()) {
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
                                workHandler.removeCallbacks(mMyRunnable);
                            }
                            break;
                        case 104:
                            if (slotNumber >= lists.size()) {
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
                                workHandler.removeCallbacks(mMyRunnable);
                            }
                            break;
                        default:
                            TcnUtilityUI.getToast(getContext(), getString(R.string.success));
                            break;
                    }
                }
            }
        }
    };

}
