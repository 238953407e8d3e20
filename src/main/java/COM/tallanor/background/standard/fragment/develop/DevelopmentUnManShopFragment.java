/*
 * Runs a hardware test screen in which each test button starts an endless open/close cycle of
 * board action commands sent through TcnBoardIF. A Handler paces each cycle by posting the next
 * phase to itself with a delay, and it updates that test's counter text after each close step.
 * Clicking a cycle button first clears every pending message, so only one cycle runs at a time;
 * the stop button clears them without starting a new one. While the fragment is resumed, vend
 * events refresh the cached slot list that the whole-machine shipment test reads, and they report
 * shipment progress through a reusable busy dialog and toasts.
 */
package com.tallanor.background.standard.fragment.develop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.util.CommonUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for every test button except the stop button, which gets its own
 * anonymous listener in init.
 */
public class DevelopmentUnManShopFragment extends StandBaseFragment implements View.OnClickListener {

    /**
     * These values match, one for one, the msg.what codes that mHandlers switches on: odd values
     * start a phase and the following even value ends it.
     */
    public static final int M_CLOSE_DOOR = 16;
    public static final int M_CLOSE_JG = 14;
    public static final int M_CLOSE_JLM = 2;
    public static final int M_CLOSE_SUO = 4;
    public static final int M_CLOSE_TC = 12;
    public static final int M_CLOSE_X = 8;
    public static final int M_CLOSE_XY = 6;
    public static final int M_CLOSE_Y = 10;
    public static final int M_OPEN_DOOR = 15;
    public static final int M_OPEN_JG = 13;
    public static final int M_OPEN_JLM = 1;
    public static final int M_OPEN_SUO = 3;
    public static final int M_OPEN_TC = 11;
    public static final int M_OPEN_X = 7;
    public static final int M_OPEN_XY = 5;
    public static final int M_OPEN_Y = 9;

    private final String TAG = "DevelopmentFragment";
    private Button xy_zhou_sm_btn;
    private Button x_zhou_sm_btn;
    private Button y_zhou_sm_btn;
    private Button jlm_sm_btn;
    private Button suo_sm_btn;
    private Button jiguang_sm_btn;
    private Button all_hd_chuhuo_test_btn;
    private Button huodao_dj_zd_btn;
    private Button tuichu_sm_btn;
    private Button open_door_sm_btn;
    private Button all_stop_btn;
    private TextView xy_zhou_sm_cishu;
    private TextView x_zhou_sm_cishu;
    private TextView y_zhou_sm_cishu;
    private TextView jlm_sm_cishu;
    private TextView suo_sm_cishu;
    private TextView jiguang_sm_cishu;
    private TextView tuichu_sm_cishu;
    private TextView open_door_sm_cishu;
    /**
     * Created on the first showBusyDialog call and reused afterwards, so each later shipment event
     * only updates its number, title and show time.
     */
    private OutDialog busyDialog = null;
    /**
     * Keeps the last non-empty slot list reported by the board; it stays null until such a list
     * arrives, and testGoodsAisle then does nothing.
     */
    private List<Coil_info> coilInfoList;
    private TextView development_cmx_title_text1;
    private TextView development_cmx_title_text2;
    private TextView development_cmx_title_text3;
    /**
     * The cycle counters start at 0 and are raised to 1 on the first close step, so the first
     * finished cycle shows 1; open_door_cishu starts at 1, which gives the same result.
     */
    private int xy_zhou_cishu;
    private int x_zhou_cishu;
    private int y_zhou_cishu;
    private int jlm_cishu;
    private int suo_cishu;
    private int jiguang_cishu;
    private int tuichu_cishu;
    private int open_door_cishu = 1;

    /**
     * Filled once by addBtnList after the views are found; show() walks this list to highlight one
     * button and grey out the rest.
     */
    private List<Button> btnList = new ArrayList<>();
    /**
     * Each flag is set true when its cycle sends the open command and false when it sends the
     * close command.
     */
    private boolean isXYsm = false;
    private boolean isXsm = false;
    private boolean isYsm = false;
    private boolean isJLM = false;
    private boolean isSuo = false;
    private boolean isJG = false;
    private int ClickId = 0;
    /**
     * Applied only when the device language is not Chinese; under Chinese the layout's own sizes
     * are kept.
     */
    private int textSize = 20;
    private Button gk_test_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_development_unmanshop, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        xy_zhou_sm_btn = view.findViewById(R.id.xy_zhou_sm_btn);
        x_zhou_sm_btn = view.findViewById(R.id.x_zhou_sm_btn);
        y_zhou_sm_btn = view.findViewById(R.id.y_zhou_sm_btn);
        jlm_sm_btn = view.findViewById(R.id.jlm_sm_btn);
        suo_sm_btn = view.findViewById(R.id.suo_sm_btn);
        jiguang_sm_btn = view.findViewById(R.id.jiguang_sm_btn);
        all_hd_chuhuo_test_btn = view.findViewById(R.id.all_hd_chuhuo_test_btn);
        huodao_dj_zd_btn = view.findViewById(R.id.huodao_dj_zd_btn);
        tuichu_sm_btn = view.findViewById(R.id.tuichu_sm_btn);
        xy_zhou_sm_cishu = view.findViewById(R.id.xy_zhou_sm_cishu);
        x_zhou_sm_cishu = view.findViewById(R.id.x_zhou_sm_cishu);
        y_zhou_sm_cishu = view.findViewById(R.id.y_zhou_sm_cishu);
        jlm_sm_cishu = view.findViewById(R.id.jlm_sm_cishu);
        suo_sm_cishu = view.findViewById(R.id.suo_sm_cishu);
        jiguang_sm_cishu = view.findViewById(R.id.jiguang_sm_cishu);
        tuichu_sm_cishu = view.findViewById(R.id.tuichu_sm_cishu);
        all_stop_btn = view.findViewById(R.id.all_stop_btn);
        open_door_sm_btn = view.findViewById(R.id.open_door_sm_btn);
        open_door_sm_cishu = view.findViewById(R.id.open_door_sm_cishu);
        development_cmx_title_text1 = view.findViewById(R.id.development_cmx_title_text1);
        development_cmx_title_text2 = view.findViewById(R.id.development_cmx_title_text2);
        development_cmx_title_text3 = view.findViewById(R.id.development_cmx_title_text3);
        gk_test_btn = view.findViewById(R.id.gk_test_btn);
        gk_test_btn.setOnClickListener(this);
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Any non-"zh" language, such as "en", takes the larger sizes below; the three title views
        // get a fixed size of 30.
        if (!language.equals("zh")) {
            xy_zhou_sm_btn.setTextSize(textSize);
            x_zhou_sm_btn.setTextSize(textSize);
            y_zhou_sm_btn.setTextSize(textSize);
            jlm_sm_btn.setTextSize(textSize);
            suo_sm_btn.setTextSize(textSize);
            jiguang_sm_btn.setTextSize(textSize);
            all_hd_chuhuo_test_btn.setTextSize(textSize);
            huodao_dj_zd_btn.setTextSize(textSize);
            tuichu_sm_btn.setTextSize(textSize);

            xy_zhou_sm_cishu.setTextSize(textSize);
            x_zhou_sm_cishu.setTextSize(textSize);
            y_zhou_sm_cishu.setTextSize(textSize);
            jlm_sm_cishu.setTextSize(textSize);
            suo_sm_cishu.setTextSize(textSize);
            jiguang_sm_cishu.setTextSize(textSize);

            tuichu_sm_cishu.setTextSize(textSize);
            all_stop_btn.setTextSize(textSize);
            open_door_sm_btn.setTextSize(textSize);
            open_door_sm_cishu.setTextSize(textSize);

            development_cmx_title_text1.setTextSize(30);
            development_cmx_title_text2.setTextSize(30);
            development_cmx_title_text3.setTextSize(30);
        }

        xy_zhou_sm_btn.setOnClickListener(this);
        x_zhou_sm_btn.setOnClickListener(this);
        y_zhou_sm_btn.setOnClickListener(this);
        jlm_sm_btn.setOnClickListener(this);
        suo_sm_btn.setOnClickListener(this);
        jiguang_sm_btn.setOnClickListener(this);
        tuichu_sm_btn.setOnClickListener(this);
        all_hd_chuhuo_test_btn.setOnClickListener(this);
        huodao_dj_zd_btn.setOnClickListener(this);
        open_door_sm_btn.setOnClickListener(this);
        // Stop works by removing every queued handler message, which ends whichever open/close
        // cycle is running because each phase only continues by posting the next one.
        all_stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandlers.removeCallbacksAndMessages(null);
                // Counters go back to 1 rather than 0, so the next cycle's first close step shows
                // 1; the counter labels are cleared to empty text.
                xy_zhou_cishu = 1;
                x_zhou_cishu = 1;
                y_zhou_cishu = 1;
                jlm_cishu = 1;
                suo_cishu = 1;
                jiguang_cishu = 1;

                tuichu_cishu = 1;
                open_door_cishu = 1;
                ClickId = 0;
                if (xy_zhou_sm_cishu != null) {
                    xy_zhou_sm_cishu.setText("");
                }
                if (x_zhou_sm_cishu != null) {
                    x_zhou_sm_cishu.setText("");
                }
                if (y_zhou_sm_cishu != null) {
                    y_zhou_sm_cishu.setText("");
                }
                if (jlm_sm_cishu != null) {
                    jlm_sm_cishu.setText("");
                }
                if (suo_sm_cishu != null) {
                    suo_sm_cishu.setText("");
                }
                if (jiguang_sm_cishu != null) {
                    jiguang_sm_cishu.setText("");
                }
                if (tuichu_sm_cishu != null) {
                    tuichu_sm_cishu.setText("");
                }
                if (open_door_sm_cishu != null) {
                    open_door_sm_cishu.setText("");
                }
            }
        });
        // Must come after the findViewById calls so that the list holds the real button instances
        // that show() compares by reference.
        addBtnList();
    }

    private void addBtnList() {
        btnList.add(xy_zhou_sm_btn);
        btnList.add(x_zhou_sm_btn);
        btnList.add(y_zhou_sm_btn);
        btnList.add(jlm_sm_btn);
        btnList.add(suo_sm_btn);
        btnList.add(jiguang_sm_btn);
        btnList.add(all_hd_chuhuo_test_btn);
        btnList.add(huodao_dj_zd_btn);
        btnList.add(tuichu_sm_btn);
        btnList.add(open_door_sm_btn);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means vend events reach this fragment only
        // while it is in the foreground.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleManageActivity onResume");
        // 注册监听
        TcnBoardIF.getInstance().registerListener(vendListener);
        // Refreshes the slot cache each time the screen returns, so the shipment test uses the
        // board's current slot list.
        loadGoodsAisleData(false);

    }

    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    public void onDestroy() {
        // Clears pending cycle messages before destruction so no delayed phase sends board
        // commands or touches views after the fragment is gone.
        mHandlers.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadGoodsAisleData(boolean bShowMessage) {
        // An empty or null reply leaves the previous cache untouched instead of wiping it.
        List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoilAll();
        if (null != list && !list.isEmpty()) {
            coilInfoList = list;
        }

    }

    /**
     * 出货测试
     */
    private void testGoodsAisle() {
        // Without a cached slot list there is no range to test, so the click only highlights the
        // button.
        if (null == coilInfoList || coilInfoList.isEmpty()) {
            return;
        }

        // The test range runs from the first to the last entry's coil id, so it depends on the
        // order of the list returned by getAliveCoilAll; with a single slot both ends are the same
        // id.
        TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
    }


    /**
     * Used by the shipment-test event: number is the slot shown in the dialog, and showTime is
     * applied only when positive, so 0 keeps the dialog's previous show time.
     */
    protected void showBusyDialog(int number, int showTime, String title) {
        if (busyDialog == null) {
            busyDialog = new OutDialog(getContext(), String.valueOf(number), title);
        }
        busyDialog.setNumber(String.valueOf(number));
        if (showTime > 0) {
            busyDialog.setShowTime(showTime);
        }
        busyDialog.setTitle(title);
        busyDialog.show();
    }

    /**
     * Safe to call before any dialog exists; it does nothing in that case.
     */
    protected void cancelBusyDialog() {
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }



    /**
     * Receives board events while the fragment is resumed; each case acts on the numeric event id,
     * and events with any other id are only logged.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerDebug(TAG, new Gson().toJson(cEventInfo));
            // The whole event is serialized with Gson and logged before dispatch, so every event,
            // handled or not, appears in the debug log.
            switch (cEventInfo.m_iEventID) {
                case 1: {// 获取货道信息
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    // Event 1 means fresh slot data is available, so the cache is reloaded from
                    // the board.
                    loadGoodsAisleData(true);

                }
                break;
                case 285: {// 整机补满
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "---整机补满---");
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_modify_success));
                }
                break;
                // The phase of a slot test comes from m_lParam3, and m_lParam1 carries the slot
                // number shown in the dialog.
                case 338: {// 货道测试
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
                    // Phase 1 keeps the dialog up for 25, while failure and success replace it
                    // with a 3 show time; any unlisted phase closes it.
                    if (cEventInfo.m_lParam3 == 1) {// 出货中...
                        showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
                    } else if (cEventInfo.m_lParam3 == 3) {// 出货失败
                        // A failure message supplied by the board in m_lParam4 takes priority;
                        // otherwise the toast is built from the slot number in m_lParam1 and the
                        // code in m_lParam2.
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }
                        // 出货失败
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));

                    } else if (cEventInfo.m_lParam3 == 2) {
                        // 出货成功
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                    } else {
                        cancelBusyDialog();
                    }
                }
                break;
                case 382: {// 通用动作指令结果
                    // These nested checks reduce to one case: a toast appears only when m_lParam1
                    // is -10; results 0, 1 and every other value show nothing.
                    if(cEventInfo.m_lParam1!=0){
                        if(1!=cEventInfo.m_lParam1){
                            if(-10==cEventInfo.m_lParam1){
                                TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The shipment test does not clear pending handler messages, so a running motor cycle
        // keeps going while it ships.
        if (v.getId() == R.id.all_hd_chuhuo_test_btn) {
            testGoodsAisle();
            show(all_hd_chuhuo_test_btn);
        } else if (v.getId() == R.id.xy_zhou_sm_btn) {
            // Cancels any running cycle first, so two cycles never interleave their open and close
            // commands.
            mHandlers.removeCallbacksAndMessages(null);
            show(xy_zhou_sm_btn);
            Message msg = new Message();
            msg.what = 5;
            // The axis, JLM, lock and laser cycles start after a 1000 ms delay; the exit and door
            // cycles below are posted for immediate handling.
            mHandlers.sendMessageDelayed(msg, 1000);
        } else if (v.getId() == R.id.x_zhou_sm_btn) {
            mHandlers.removeCallbacksAndMessages(null);
            show(x_zhou_sm_btn);
            Message msg = new Message();
            msg.what = 7;
            mHandlers.sendMessageDelayed(msg, 1000);
        } else if (v.getId() == R.id.y_zhou_sm_btn) {
            mHandlers.removeCallbacksAndMessages(null);
            show(y_zhou_sm_btn);
            Message msg = new Message();
            msg.what = 9;
            mHandlers.sendMessageDelayed(msg, 1000);
        } else if (v.getId() == R.id.jlm_sm_btn) {
            mHandlers.removeCallbacksAndMessages(null);
            show(jlm_sm_btn);
            Message msg = new Message();
            msg.what = 1;
            mHandlers.sendMessageDelayed(msg, 1000);
        } else if (v.getId() == R.id.suo_sm_btn) {
            mHandlers.removeCallbacksAndMessages(null);
            show(suo_sm_btn);
            Message msg = new Message();
            msg.what = 3;
            mHandlers.sendMessageDelayed(msg, 1000);
        } else if (v.getId() == R.id.jiguang_sm_btn) {
            mHandlers.removeCallbacksAndMessages(null);
            show(jiguang_sm_btn);
            Message msg = new Message();
            msg.what = 13;
            mHandlers.sendMessageDelayed(msg, 1000);
        } else if (v.getId() == R.id.huodao_dj_zd_btn) {
            show(huodao_dj_zd_btn);
            // Sends a single action command with no follow-up message, so this button starts no
            // cycle and leaves any running one alone.
            TcnBoardIF.getInstance().reqActionDo(-1,6,"06000000");
        } else if (v.getId() == R.id.tuichu_sm_btn) {
            mHandlers.removeCallbacksAndMessages(null);
            show(tuichu_sm_btn);
            Message msg = new Message();
            msg.what = 11;
            // sendMessage puts phase 11 on the queue at once, so the first exit-motor command goes
            // out without the 1 s delay used by the other cycles.
            mHandlers.sendMessage(msg);
        } else if (v.getId() == R.id.open_door_sm_btn) {
            mHandlers.removeCallbacksAndMessages(null);
            show(open_door_sm_btn);
            Message msg = new Message();
            msg.what = 15;
            mHandlers.sendMessage(msg);
        }else if(v.getId() == R.id.gk_test_btn){
            try {
                CommonUtils.startInfaceActivity(getActivity(),"com.ys.interfaces","com.ys.interfaces.act.MainActivity");
            }catch (Exception e){
                ToastUtils.show(getActivity(),"请检查是否安装了接口测试应用！");
            }
        }
    }

    // 每个测试项在开启与关闭指令之间循环，并在关闭后累计次数
    private Handler mHandlers = new Handler() {
        // Each case sends one board command and then posts the opposite phase, so a cycle keeps
        // alternating until stop, a new test click or onDestroy removes the queued message. For
        // example, 5 sends its command and posts 6 after 10 s, and 6 sends its command, updates
        // the count and posts 5 after another 10 s.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// JLM 测试开始，10 秒后关闭
                    isJLM = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "03010000");
                    Message msg1 = new Message();
                    msg1.what = 2;
                    // With the 10 s open phase plus the 10 s wait after closing, one counted JLM
                    // cycle takes about 20 s.
                    mHandlers.sendMessageDelayed(msg1, 10000);
                    break;
                case 2:// JLM 测试关闭并计数
                    isJLM = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "03000000");

                    if (jlm_sm_cishu != null) {
                        // Guards against the zero start value, so the first close shows 1 and
                        // later closes show 2, 3 and onward, because the post-increment displays
                        // the value before raising it.
                        if (jlm_cishu <= 0) {
                            jlm_cishu = 1;
                        }
                        // The count is written only if the label exists, and the counter also
                        // advances only in that case.
                        jlm_sm_cishu.setText("" + (jlm_cishu++) + getString(R.string.secondary));
                    }
                    Message msg2 = new Message();
                    msg2.what = 1;
                    // Posting the open phase again is what makes the test repeat; removing this
                    // line would turn it into a single cycle.
                    mHandlers.sendMessageDelayed(msg2, 10000);
                    break;
                case 3:// 开锁电机信号
                    isSuo = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01010000");//开锁电机信号
                    Message msg3 = new Message();
                    msg3.what = 4;
                    mHandlers.sendMessageDelayed(msg3, 10000);
                    break;
                case 4:// 关闭锁电机信号
                    isSuo = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01000000");//关闭锁电机信号

                    if (suo_sm_cishu != null) {
                        if (suo_cishu <= 0) {
                            suo_cishu = 1;
                        }
                        suo_sm_cishu.setText("" + (suo_cishu++) + getString(R.string.secondary));
                    }
                    Message msg4 = new Message();
                    msg4.what = 3;
                    mHandlers.sendMessageDelayed(msg4, 10000);
                    break;
                // The XY cycle uses action type 3 with its own command strings for the start and
                // return steps; its counter advances on each return step.
                case 5:// XY轴电机测试开始
                    isXYsm = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 3, "01000030");
                    Message msg5 = new Message();
                    msg5.what = 6;
                    mHandlers.sendMessageDelayed(msg5, 10000);
                    break;
                case 6:// XY轴电机测试回位并计数
                    isXYsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 3, "00000030");
                    if (xy_zhou_sm_cishu != null) {
                        if (xy_zhou_cishu <= 0) {
                            xy_zhou_cishu = 1;
                        }
                        xy_zhou_sm_cishu.setText("" + (xy_zhou_cishu++) + getString(R.string.secondary));
                    }
                    Message msg6 = new Message();
                    msg6.what = 5;
                    mHandlers.sendMessageDelayed(msg6, 10000);
                    break;
                // The X cycle also uses action type 3; phase 7 starts the move and phase 8 returns
                // it and counts.
                case 7:// X轴电机测试开始
                    isXsm = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 3, "01000030");
                    Message msg7 = new Message();
                    msg7.what = 8;
                    mHandlers.sendMessageDelayed(msg7, 10000);
                    break;
                case 8:// X轴电机测试回位并计数
                    isXsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 3, "07000030");
                    if (x_zhou_sm_cishu != null) {
                        if (x_zhou_cishu <= 0) {
                            x_zhou_cishu = 1;
                        }
                        x_zhou_sm_cishu.setText("" + (x_zhou_cishu++) + getString(R.string.secondary));
                    }
                    Message msg8 = new Message();
                    msg8.what = 7;
                    mHandlers.sendMessageDelayed(msg8, 10000);
                    break;
                case 9:// Y轴电机测试开始
                    isYsm = true;
                    TcnBoardIF.getInstance().reqActionDo(-1, 3, "07000030");
                    Message msg9 = new Message();
                    msg9.what = 10;
                    mHandlers.sendMessageDelayed(msg9, 10000);
                    break;
                case 10:// Y轴电机测试回位并计数
                    isYsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 3, "00000030");
                    if (y_zhou_sm_cishu != null) {
                        if (y_zhou_cishu <= 0) {
                            y_zhou_cishu = 1;
                        }
                        y_zhou_sm_cishu.setText("" + (y_zhou_cishu++) + getString(R.string.secondary));
                    }
                    Message msg10 = new Message();
                    msg10.what = 9;
                    mHandlers.sendMessageDelayed(msg10, 10000);
                    break;
                // This cycle has no state flag; it toggles the exit motor with action type 4 and
                // counts on each close.
                case 11:// 开退出电机信号
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "04020000");//开退出电机信号
                    Message msg11 = new Message();
                    msg11.what = 12;
                    mHandlers.sendMessageDelayed(msg11, 10000);
                    break;
                case 12:// 关闭退出电机信号
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "04000000");//关闭退出电机信号

                    if (tuichu_sm_cishu != null) {
                        if (tuichu_cishu <= 0) {
                            tuichu_cishu = 1;
                        }
                        tuichu_sm_cishu.setText("" + (tuichu_cishu++) + getString(R.string.secondary));
                    }
                    Message msg12 = new Message();
                    msg12.what = 11;
                    mHandlers.sendMessageDelayed(msg12, 10000);
                    break;
                // The laser start uses action type 6 while its stop in case 14 uses action type 3,
                // so the two steps are sent as different request types.
                case 13:// 激光测试开始，10 秒后关闭
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "02000000");
                    Message msg13 = new Message();
                    msg13.what = 14;
                    mHandlers.sendMessageDelayed(msg13, 10000);
                    break;
                case 14:// 激光测试关闭并计数
                    TcnBoardIF.getInstance().reqActionDo(-1, 3, "00000020");

                    if (jiguang_sm_cishu != null) {
                        if (jiguang_cishu <= 0) {
                            jiguang_cishu = 1;
                        }
                        jiguang_sm_cishu.setText("" + (jiguang_cishu++) + getString(R.string.secondary));
                    }
                    Message msg14 = new Message();
                    msg14.what = 13;
                    mHandlers.sendMessageDelayed(msg14, 10000);
                    break;
                // The door cycle uses 15000 ms in both directions, so one counted open/close cycle
                // takes about 30 s.
                case 15:// 开门信号
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "04000000");
                    Message msg15 = new Message();
                    msg15.what = 16;
                    mHandlers.sendMessageDelayed(msg15, 15000);
                    break;
                case 16:// 关门信号
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "05000000");

                    if (open_door_sm_cishu != null) {
                        if (open_door_cishu <= 0) {
                            open_door_cishu = 1;
                        }
                        open_door_sm_cishu.setText("" + (open_door_cishu++) + getString(R.string.secondary));
                    }
                    Message msg16 = new Message();
                    msg16.what = 15;
                    mHandlers.sendMessageDelayed(msg16, 15000);
                    break;
            }
        }
    };

    /**
     * Highlights the button that was pressed and resets the others; a button that is not in
     * btnList greys them all.
     */
    private void show(Button btn) {
        for (Button item : btnList) {
            // Matches by reference, so it relies on the same instances that addBtnList stored.
            if (item == btn) {
                item.setBackground(getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background));
                item.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                item.setBackground(getContext().getResources().getDrawable(R.drawable.btn_hui_background));
                item.setTextColor(getContext().getResources().getColor(R.color.text_color_change));
            }
        }

    }
}
