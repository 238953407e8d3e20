/*
 * Runs a hardware test screen for a vending board. Buttons send fixed action commands through the
 * TcnBoardIF singleton, either once or as repeating two-step loops, and board replies update
 * coloured result badges, cycle counters and status labels. Single-action buttons store the
 * pressed id in testClickId so the later result event 380 can colour the matching badge. Loop
 * buttons post a code to mHandlers, which alternates between two commands on a 10 or 15 second
 * timer until all_stop_btn or onDestroy clears its queue. The vend listener is attached only
 * between onResume and onPause, and status bits from board events or EventBus messages are decoded
 * by Data into four labels.
 */
package com.tallanor.background.standard.fragment.develop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.util.CommonUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Widget fields are only set after init runs from onCreateViewLazy, which is why many handler and
 * event paths null-check the views they touch before writing to them.
 */
public class DevelopmentCmxFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Paired open and close codes whose values equal the message codes mHandlers switches on, for
     * example 1 and 2 for the jlm loop or 15 and 16 for the door loop; the handler itself compares
     * against the literal numbers.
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

    /**
     * Last non-empty list of stocked slots returned by getAliveCoilAll; it stays null until a load
     * returns data, and a later null or empty load leaves the previous list in place.
     */
    private List<Coil_info> coilInfoList;
    private final String TAG = "DevelopmentCmxFragment";
    /**
     * Built on the first showBusyDialog call and then reused, so every later call only changes its
     * number, show time and title.
     */
    private OutDialog busyDialog = null;
    private Button xy_zhou_sm_btn, x_zhou_sm_btn, y_zhou_sm_btn, jlm_sm_btn, suo_sm_btn, jiguang_sm_btn, all_hd_chuhuo_test_btn, huodao_dj_zd_btn, tuichu_sm_btn, open_door_sm_btn;
    private TextView xy_zhou_sm_cishu, x_zhou_sm_cishu, y_zhou_sm_cishu, jlm_sm_cishu, suo_sm_cishu, jiguang_sm_cishu, tuichu_sm_cishu, open_door_sm_cishu;
    private Button all_stop_btn;
    /**
     * Per-loop cycle counters. All but open_door_cishu start at 0, and the handler lifts any value
     * at or below 0 to 1 before showing and post-incrementing it, so the first finished cycle
     * always reads 1.
     */
    private int open_door_cishu = 1, xy_zhou_cishu, x_zhou_cishu, y_zhou_cishu, jlm_cishu, suo_cishu, jiguang_cishu, tuichu_cishu;
    private TextView development_text1, development_text2, development_text3, test_status_error_text, jinhuo_status_text, dibu_status_text, shang_wd_status_text, zhong_wd_status_text, xia_wd_status_text, chilun_wd_status_text, dcs_status_text, dcs_wdkg_status_text, jg_status_text, he_status_text, development_text4, development_text5, development_text6, development_text7, development_text8, development_text9, development_text10, development_text11, development_text12, development_text13, development_text14, development_text15, hint_title_text1, hint_title_text2, hint_title_text3;
    private Button open_bottom_light_btn, open_jinhuo_light_btn, open_juanlian_btn, close_juanlian_btn, open_chilun_btn, close_chilun_btn, open_jiguang_btn, electromagnetic_lock_btn;
    private TextView open_bottom_light_result, open_jinhuo_light_result, open_juanlian_result, close_juanlian_result, open_chilun_result, close_chilun_result, open_jiguang_result, electromagnetic_lock_result;
    /**
     * Buttons whose colours show() toggles, filled once by addBtnList with eighteen entries;
     * helpImage and gk_test_btn are not in it and are never highlighted.
     */
    private List<Button> btnList = new ArrayList<>();

    private ImageView helpImage;
    private Button gk_test_btn;
    /**
     * Set true by the first half of the matching handler loop and false by its second half.
     */
    private boolean isXYsm = false, isXsm = false, isYsm = false, isJLM = false, isSuo = false, isJG = false;

    /**
     * Set back to 0 by all_stop_btn together with testClickId.
     */
    private int ClickId = 0;
    /**
     * Text size applied to most widgets and to the help dialog texts when the default language is
     * not zh.
     */
    private int textSize = 20;
    /**
     * Id of the single-action button whose result is still awaited. Event 380 matches against it
     * and resets it to 0 once a badge is coloured, so a 380 event arriving with no pending press
     * changes no badge.
     */
    private int testClickId = 0;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before init, because init looks up every widget in
        // getContentView().
        setContentView(R.layout.fragment_development_cmx);
        init(getContentView());
        // Guarded because EventBus throws when the same subscriber registers twice, and onResume
        // registers again on every resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    /**
     * Title shown for this page comes from a string resource.
     */
    protected String setMenuTitle() {
        return getString(R.string.bstand_main_tab_development);
    }

    /**
     * Binds every widget, sends most clicks to onClick, gives all_stop_btn its own listener, then
     * fills btnList and applies locale text sizes. addBtnList must run after the lookups,
     * otherwise btnList would hold nulls and show() would fail on them.
     */
    private void init(View view) {
        helpImage = view.findViewById(R.id.help_iamge);
        development_text1 = view.findViewById(R.id.development_text1);
        development_text2 = view.findViewById(R.id.development_text2);
        development_text3 = view.findViewById(R.id.development_text3);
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
        open_bottom_light_btn = view.findViewById(R.id.open_bottom_light_btn);
        open_jinhuo_light_btn = view.findViewById(R.id.open_jinhuo_light_btn);
        open_juanlian_btn = view.findViewById(R.id.open_juanlian_btn);
        close_juanlian_btn = view.findViewById(R.id.close_juanlian_btn);
        open_chilun_btn = view.findViewById(R.id.open_chilun_btn);
        close_chilun_btn = view.findViewById(R.id.close_chilun_btn);
        open_jiguang_btn = view.findViewById(R.id.open_jiguang_btn);
        electromagnetic_lock_btn = view.findViewById(R.id.electromagnetic_lock_btn);
        development_text4 = view.findViewById(R.id.development_text4);
        development_text5 = view.findViewById(R.id.development_text5);
        development_text6 = view.findViewById(R.id.development_text6);
        development_text7 = view.findViewById(R.id.development_text7);
        development_text8 = view.findViewById(R.id.development_text8);
        development_text9 = view.findViewById(R.id.development_text9);
        development_text10 = view.findViewById(R.id.development_text10);
        development_text11 = view.findViewById(R.id.development_text11);
        development_text12 = view.findViewById(R.id.development_text12);
        development_text13 = view.findViewById(R.id.development_text13);
        development_text14 = view.findViewById(R.id.development_text14);
        development_text15 = view.findViewById(R.id.development_text15);
        hint_title_text1 = view.findViewById(R.id.hint_title_text1);
        hint_title_text2 = view.findViewById(R.id.hint_title_text2);
        hint_title_text3 = view.findViewById(R.id.hint_title_text3);
        open_bottom_light_result = view.findViewById(R.id.open_bottom_light_result);
        open_jinhuo_light_result = view.findViewById(R.id.open_jinhuo_light_result);
        open_juanlian_result = view.findViewById(R.id.open_juanlian_result);
        close_juanlian_result = view.findViewById(R.id.close_juanlian_result);
        open_chilun_result = view.findViewById(R.id.open_chilun_result);
        close_chilun_result = view.findViewById(R.id.close_chilun_result);
        open_jiguang_result = view.findViewById(R.id.open_jiguang_result);
        electromagnetic_lock_result = view.findViewById(R.id.electromagnetic_lock_result);
        test_status_error_text = view.findViewById(R.id.test_status_error_text);
        jinhuo_status_text = view.findViewById(R.id.jinhuo_status_text);
        dibu_status_text = view.findViewById(R.id.dibu_status_text);
        shang_wd_status_text = view.findViewById(R.id.shang_wd_status_text);
        zhong_wd_status_text = view.findViewById(R.id.zhong_wd_status_text);
        xia_wd_status_text = view.findViewById(R.id.xia_wd_status_text);
        chilun_wd_status_text = view.findViewById(R.id.chilun_wd_status_text);
        dcs_status_text = view.findViewById(R.id.dcs_status_text);
        dcs_wdkg_status_text = view.findViewById(R.id.dcs_wdkg_status_text);
        jg_status_text = view.findViewById(R.id.jg_status_text);
        he_status_text = view.findViewById(R.id.he_status_text);
        gk_test_btn = view.findViewById(R.id.gk_test_btn);
        gk_test_btn.setOnClickListener(this);
        open_bottom_light_btn.setOnClickListener(this);
        open_jinhuo_light_btn.setOnClickListener(this);
        open_juanlian_btn.setOnClickListener(this);
        close_juanlian_btn.setOnClickListener(this);
        open_chilun_btn.setOnClickListener(this);
        close_chilun_btn.setOnClickListener(this);
        open_jiguang_btn.setOnClickListener(this);
        electromagnetic_lock_btn.setOnClickListener(this);
        helpImage.setOnClickListener(this);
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
        // Stops whichever loop is running: it clears every pending handler message, sets each
        // counter to 1 so a restarted loop counts from 1 again, blanks the counter texts, and
        // clears both click ids so a late result no longer colours a badge.
        all_stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing with a null token drops every queued message of this handler, covering
                // both halves of the running loop.
                mHandlers.removeCallbacksAndMessages(null);
                xy_zhou_cishu = 1;
                x_zhou_cishu = 1;
                y_zhou_cishu = 1;
                jlm_cishu = 1;
                suo_cishu = 1;
                jiguang_cishu = 1;
                tuichu_cishu = 1;
                open_door_cishu = 1;
                ClickId = 0;
                testClickId = 0;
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
        addBtnList();
        initLanguage();
        // On this board type the jiguang single-action button and its result badge are hidden, so
        // that test cannot be started from this screen.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
            open_jiguang_btn.setVisibility(View.GONE);
            open_jiguang_result.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the default language is not zh. The three heading texts get size 30 and the
     * other listed widgets get textSize; under zh the layout sizes stay as they are.
     */
    private void initLanguage() {
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            development_text1.setTextSize(30);
            development_text2.setTextSize(30);
            development_text3.setTextSize(30);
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
            open_bottom_light_btn.setTextSize(textSize);
            open_jinhuo_light_btn.setTextSize(textSize);
            open_juanlian_btn.setTextSize(textSize);
            close_juanlian_btn.setTextSize(textSize);
            open_chilun_btn.setTextSize(textSize);
            close_chilun_btn.setTextSize(textSize);
            open_jiguang_btn.setTextSize(textSize);
            electromagnetic_lock_btn.setTextSize(textSize);
            development_text4.setTextSize(textSize);
            development_text5.setTextSize(textSize);
            development_text6.setTextSize(textSize);
            development_text7.setTextSize(textSize);
            development_text8.setTextSize(textSize);
            development_text9.setTextSize(textSize);
            development_text10.setTextSize(textSize);
            development_text11.setTextSize(textSize);
            development_text12.setTextSize(textSize);
            development_text13.setTextSize(textSize);
            development_text14.setTextSize(textSize);
            development_text15.setTextSize(textSize);
            hint_title_text1.setTextSize(textSize);
            hint_title_text2.setTextSize(textSize);
            hint_title_text3.setTextSize(textSize);
            test_status_error_text.setTextSize(textSize);
            jinhuo_status_text.setTextSize(textSize);
            dibu_status_text.setTextSize(textSize);
            shang_wd_status_text.setTextSize(textSize);
            zhong_wd_status_text.setTextSize(textSize);
            xia_wd_status_text.setTextSize(textSize);
            chilun_wd_status_text.setTextSize(textSize);
            dcs_status_text.setTextSize(textSize);
            dcs_wdkg_status_text.setTextSize(textSize);
            jg_status_text.setTextSize(textSize);
            he_status_text.setTextSize(textSize);
        }
    }

    /**
     * show() compares each entry with the pressed button by identity, so the order here has no
     * effect on highlighting.
     */
    private void addBtnList() {
        btnList.add(open_bottom_light_btn);
        btnList.add(open_jinhuo_light_btn);
        btnList.add(open_juanlian_btn);
        btnList.add(close_juanlian_btn);
        btnList.add(open_chilun_btn);
        btnList.add(close_chilun_btn);
        btnList.add(open_jiguang_btn);
        btnList.add(electromagnetic_lock_btn);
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
        // The vend listener is attached here and removed in onPause, so board events only reach
        // this screen while it is resumed; the slot list is also reloaded on each resume.
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsAisleManageActivity onResume");

        // 注册货道事件监听
        TcnBoardIF.getInstance().registerListener(vendListener);
        // Registers again after onPause unregistered it. The guard skips the call when
        // onCreateViewLazy already registered during the same visible period.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 加载货道数据
        loadGoodsAisleData(false);

    }

    @Override
    public void onPause() {
        // Detaches both event channels. Handler loops are left running, so a loop keeps sending
        // commands while the screen is paused until all_stop_btn or onDestroy clears it.
        super.onPause();
        // 注销货道事件监听
        TcnBoardIF.getInstance().unregisterListener(vendListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Clears queued loop messages before teardown so no handler case runs against a destroyed
        // fragment and its views.
        mHandlers.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called with false from onResume and with true from event 1; both calls take the same path,
     * replacing coilInfoList only when the board returns a non-empty list.
     */
    private void loadGoodsAisleData(boolean isWrite) {
        //获取所有有库存的货道
        List<Coil_info> coilInfoList = TcnBoardIF.getInstance().getAliveCoilAll();
        if (coilInfoList == null || coilInfoList.isEmpty()) {
            return;
        }
        if (!coilInfoList.isEmpty()) {
            this.coilInfoList = coilInfoList;
        }
    }

    /**
     * 货道检测
     */
    private void testGoodsAisle() {
        // With no list loaded yet, the button still highlights in onClick but no ship test is
        // requested.
        if (coilInfoList == null || coilInfoList.isEmpty()) {
            return;
        }
        // The range runs from the first to the last stocked slot in list order. For example, slots
        // 11, 12 and 25 give reqWriteDataShipTest(11, 25).
        TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
    }

    /**
     * The status value is shown as a string and content becomes the title. showTime only applies
     * when positive, so 0 or a negative value keeps whatever time the dialog already had.
     */
    protected void showBusyDialog(int status, int showTime, String content) {
        if (busyDialog == null) {
            busyDialog = new OutDialog(getContext(), String.valueOf(status), content);
        }
        busyDialog.setNumber(String.valueOf(status));
        if (showTime > 0) {
            busyDialog.setShowTime(showTime);
        }
        busyDialog.setTitle(content);

        busyDialog.show();
    }

    /**
     * Does nothing when showBusyDialog was never called; it is reached from event 338 for result
     * codes other than 1, 2 and 3.
     */
    protected void cancelBusyDialog() {
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    /**
     * Handles three kinds of clicks. Loop buttons clear the handler queue and post the loop's
     * first code. Single-action buttons record testClickId and send one command. The help image
     * and gk_test_btn open a dialog or an external activity. Every command branch calls show() so
     * the pressed button is the only one highlighted.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.all_hd_chuhuo_test_btn) {//全部货道出货测试
            // Sends one ship test request for all stocked slots without touching testClickId, so
            // its result colours no badge.
            testGoodsAisle();
            show(all_hd_chuhuo_test_btn);
        } else if (view.getId() == R.id.xy_zhou_sm_btn) {//XY轴循环测试

            // Clearing first ends any other running loop, so only one loop's messages are ever
            // queued. Counters are not reset, so restarting a loop continues its earlier count.
            mHandlers.removeCallbacksAndMessages(null);
            show(xy_zhou_sm_btn);

            Message message = new Message();
            message.what = 5;
            // The first half starts after 1 s. Timeline: case 5 at 1 s, case 6 at 11 s showing
            // count 1, case 5 again at 21 s, and count 2 at 31 s.
            mHandlers.sendMessageDelayed(message, 1000);
        } else if (view.getId() == R.id.x_zhou_sm_btn) {//X轴循环测试

            mHandlers.removeCallbacksAndMessages(null);
            show(x_zhou_sm_btn);

            Message message = new Message();
            message.what = 7;
            // Same timing as the XY loop, but this loop alternates the two command strings of
            // group 0x01 in cases 7 and 8.
            mHandlers.sendMessageDelayed(message, 1000);
        } else if (view.getId() == R.id.y_zhou_sm_btn) {//Y轴循环测试

            mHandlers.removeCallbacksAndMessages(null);
            show(y_zhou_sm_btn);

            Message message = new Message();
            message.what = 9;
            mHandlers.sendMessageDelayed(message, 1000);
        } else if (view.getId() == R.id.jlm_sm_btn) {//卷帘门循环测试

            mHandlers.removeCallbacksAndMessages(null);
            show(jlm_sm_btn);

            Message message = new Message();
            message.what = 1;
            mHandlers.sendMessageDelayed(message, 1000);
        } else if (view.getId() == R.id.suo_sm_btn) {//锁循环测试

            mHandlers.removeCallbacksAndMessages(null);
            show(suo_sm_btn);

            Message message = new Message();
            message.what = 3;
            mHandlers.sendMessageDelayed(message, 1000);
        } else if (view.getId() == R.id.jiguang_sm_btn) {//激光循环测试

            mHandlers.removeCallbacksAndMessages(null);
            show(jiguang_sm_btn);

            Message message = new Message();
            message.what = 13;
            mHandlers.sendMessageDelayed(message, 1000);
        } else if (view.getId() == R.id.huodao_dj_zd_btn) {
            show(huodao_dj_zd_btn);
            // Sends a single command without setting testClickId, so the 380 result that follows
            // changes no badge.
            TcnBoardIF.getInstance().reqActionDo(-1, 0x06, "06000000");
        } else if (view.getId() == R.id.tuichu_sm_btn) {//推出电机循环测试

            mHandlers.removeCallbacksAndMessages(null);
            show(tuichu_sm_btn);

            Message message = new Message();
            message.what = 11;
            // Unlike the delayed loops above, this loop starts at once with sendMessage.
            mHandlers.sendMessage(message);
        } else if (view.getId() == R.id.open_door_sm_btn) {//开门循环测试

            mHandlers.removeCallbacksAndMessages(null);
            show(open_door_sm_btn);

            Message message = new Message();
            message.what = 15;
            // Also starts at once. Its halves are 15 s apart, so one full door cycle takes 30 s.
            mHandlers.sendMessage(message);
        } else if (view.getId() == R.id.open_bottom_light_btn) {//打开底部灯条

            show(open_bottom_light_btn);
            // Recorded before sending so the 380 result can find which badge to colour. Pressing
            // another single-action button before that result arrives moves the target to the
            // newer button.
            testClickId = R.id.open_bottom_light_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 0x06, "0A000000");
        } else if (view.getId() == R.id.open_jinhuo_light_btn) {//打开进货口灯条

            show(open_jinhuo_light_btn);
            testClickId = R.id.open_jinhuo_light_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 0x06, "0B000000");
        } else if (view.getId() == R.id.open_juanlian_btn) {//打开卷帘

            show(open_juanlian_btn);
            testClickId = R.id.open_juanlian_btn;
            // Uses the same group and data string as the first half of the jlm loop in mHandlers
            // case 1.
            TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "03010000");
        } else if (view.getId() == R.id.close_juanlian_btn) {//关闭卷帘

            show(close_juanlian_btn);
            testClickId = R.id.close_juanlian_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "03000000");
        } else if (view.getId() == R.id.open_chilun_btn) {//打开尺轮

            show(open_chilun_btn);
            testClickId = R.id.open_chilun_btn;
            // Same command as the first half of the 11/12 loop, and the close button below matches
            // its second half.
            TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "04020000");
        } else if (view.getId() == R.id.close_chilun_btn) {//关闭尺轮

            show(close_chilun_btn);
            testClickId = R.id.close_chilun_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "04000000");
        } else if (view.getId() == R.id.open_jiguang_btn) {//打开激光

            show(open_jiguang_btn);
            testClickId = R.id.open_jiguang_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 0x30, "18FE0000");
        } else if (view.getId() == R.id.electromagnetic_lock_btn) {//电磁锁

            show(electromagnetic_lock_btn);
            testClickId = R.id.electromagnetic_lock_btn;
            TcnBoardIF.getInstance().reqActionDo(-1, 0x30, "1DFE0000");
        } else if (view.getId() == R.id.help_iamge) {//帮助说明

            // Builds a plain dialog and swaps in the inflated hint layout, enlarging its four
            // texts and button under the same non-zh rule as initLanguage.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View myView = LayoutInflater.from(getContext()).inflate(R.layout.basket_test_hint_dialog, null);
            Button basket_button = myView.findViewById(R.id.basket_button);
            TextView basket_text1 = myView.findViewById(R.id.basket_text1);
            TextView basket_text2 = myView.findViewById(R.id.basket_text2);
            TextView basket_text3 = myView.findViewById(R.id.basket_text3);
            TextView basket_text4 = myView.findViewById(R.id.basket_text4);
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                basket_button.setTextSize(textSize);
                basket_text1.setTextSize(textSize);
                basket_text2.setTextSize(textSize);
                basket_text3.setTextSize(textSize);
                basket_text4.setTextSize(textSize);
            }
            Dialog dialog = builder.create();
            dialog.show();
            // Set after show(), once the dialog window exists, so the inflated hint layout
            // replaces the builder's default content.
            dialog.getWindow().setContentView(myView);
            // The close button dismisses the local dialog captured by this inner listener.
            basket_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else if (view.getId() == R.id.gk_test_btn) {
            // Launches the activity named by the two strings. Any exception, such as the target
            // not being installed, ends in a toast instead of crashing the screen.
            try {
                CommonUtils.startInfaceActivity(getActivity(), "com.ys.interfaces", "com.ys.interfaces.act.MainActivity");
            } catch (Exception e) {
                ToastUtils.show(getActivity(), "请检查是否安装了接口测试应用！");
            }

        }
    }

    /**
     * Highlights the given button blue with white text and greys every other entry of btnList; a
     * button not in the list leaves all entries grey.
     */
    private void show(Button button) {
        for (Button button1 : btnList) {
            if (button1 == button) {
                button1.setBackground(getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button1.setBackground(getContext().getResources().getDrawable(R.drawable.btn_hui_background));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_change));
            }
        }
    }

    /**
     * Dispatches board events by numeric id. Only ids 1, 285, 338, 380, 382, 389 and 399 have any
     * effect; other ids fall through the switch.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged as an error and dropped before its fields are read.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // 获取事件ID
            int iEventID = cEventInfo.m_iEventID;
            switch (iEventID) {
                case 1:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    // Reloads the slot list so a later all-slot ship test uses the current range.
                    loadGoodsAisleData(true);
                    break;
                case 285:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "---整机补满---");
                    // Shows a success toast only; no state in this screen changes.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_modify_success));
                    break;

                case 338: {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
                    // For this ship test result, codes 1 and 2 change nothing, 3 shows a fault
                    // toast, and any other value closes the busy dialog.
                    if (cEventInfo.m_lParam3 == 1) {

                    } else if (cEventInfo.m_lParam3 == 3) {
                        // Uses the text in m_lParam4 when present. Otherwise it builds a message
                        // from the fault and code strings with m_lParam1 and m_lParam2 appended.
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }
                    } else if (cEventInfo.m_lParam3 == 2) {

                    } else {
                        cancelBusyDialog();
                    }
                    break;
                }
                // Both branches run the same lookup on testClickId and differ only in the drawable
                // used. When testClickId is 0, neither branch changes a badge.
                case 380:
                    // 单项动作测试结果：非0为失败（红），0为成功（绿）
                    if (cEventInfo.m_lParam2 != 0) {

                        // The error code is shown even when no press is pending. Example:
                        // m_lParam2 of 5 after pressing open_chilun_btn shows 5 and turns
                        // open_chilun_result red.
                        test_status_error_text.setText(cEventInfo.m_lParam2 + "");
                        if (testClickId == R.id.open_bottom_light_btn) {
                            if (open_bottom_light_result != null) {
                                open_bottom_light_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_red_result));
                            }
                            // Cleared after use so a second result for the same press no longer
                            // matches any badge.
                            testClickId = 0;
                        } else if (testClickId == R.id.open_jinhuo_light_btn) {
                            if (open_jinhuo_light_result != null) {
                                open_jinhuo_light_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_red_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.open_juanlian_btn) {
                            if (open_juanlian_result != null) {
                                open_juanlian_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_red_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.close_juanlian_btn) {
                            if (close_juanlian_result != null) {
                                close_juanlian_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_red_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.open_chilun_btn) {
                            if (open_chilun_result != null) {
                                open_chilun_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_red_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.close_chilun_btn) {
                            if (close_chilun_result != null) {
                                close_chilun_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_red_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.open_jiguang_btn) {
                            if (open_jiguang_result != null) {
                                open_jiguang_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_red_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.electromagnetic_lock_btn) {
                            if (electromagnetic_lock_result != null) {
                                electromagnetic_lock_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_red_result));
                            }
                            testClickId = 0;
                        }
                    } else {
                        // The success path leaves test_status_error_text unchanged, so an earlier
                        // error code stays visible next to a green badge.
                        if (testClickId == R.id.open_bottom_light_btn) {
                            if (open_bottom_light_result != null) {
                                open_bottom_light_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_green_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.open_jinhuo_light_btn) {
                            if (open_jinhuo_light_result != null) {
                                open_jinhuo_light_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_green_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.open_juanlian_btn) {
                            if (open_juanlian_result != null) {
                                open_juanlian_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_green_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.close_juanlian_btn) {
                            if (close_juanlian_result != null) {
                                close_juanlian_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_green_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.open_chilun_btn) {
                            if (open_chilun_result != null) {
                                open_chilun_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_green_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.close_chilun_btn) {
                            if (close_chilun_result != null) {
                                close_chilun_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_green_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.open_jiguang_btn) {
                            if (open_jiguang_result != null) {
                                open_jiguang_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_green_result));
                            }
                            testClickId = 0;
                        } else if (testClickId == R.id.electromagnetic_lock_btn) {
                            if (electromagnetic_lock_result != null) {
                                electromagnetic_lock_result.setBackground(getContext().getResources().getDrawable(R.drawable.status_green_result));
                            }
                            testClickId = 0;
                        }
                    }
                    break;
                case 382:
                    // -10 串口故障
                    if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 389:
                    // A 129 answer starts a follow-up query for parameter 135 and decodes
                    // m_lParam2 as status bits through Data. The 135 answer is then written as a
                    // plain number into he_status_text.
                    if (cEventInfo.m_lParam1 == 129) {
                        TcnBoardIF.getInstance().reqQueryParameters(-1, 135);
                        Data(String.valueOf(cEventInfo.m_lParam2));
                    } else if (cEventInfo.m_lParam1 == 135) {
                        if (he_status_text != null) {
                            he_status_text.setText(String.valueOf(cEventInfo.m_lParam2));
                        }
                    }
                    break;
                // Handled the same way as event 389, so either id can carry the 129 and 135
                // answers.
                case 399:
                    if (cEventInfo.m_lParam1 == 129) {
                        TcnBoardIF.getInstance().reqQueryParameters(-1, 135);
                        Data(String.valueOf(cEventInfo.m_lParam2));
                    } else if (cEventInfo.m_lParam1 == 135) {
                        if (he_status_text != null) {
                            he_status_text.setText(String.valueOf(cEventInfo.m_lParam2));
                        }
                    }
                    break;
            }
        }

    };

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the fragment and runs handleMessage there. Odd codes send a loop's first command and
     * schedule the even partner. Even codes send the second command, bump that loop's counter and
     * schedule the odd code again, so a loop repeats until its messages are removed.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Message message;
            switch (msg.what) {
                case 1://卷帘门循环测试
                    isJLM = true;

                    TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "03010000");

                    message = new Message();
                    message.what = 2;
                    // The closing half follows 10 s later, and it re-posts code 1 after another 10
                    // s, giving a 20 s cycle.
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 2:
                    isJLM = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "03000000");
                    if (jlm_sm_cishu != null) {
                        // The counter is 0 at first or 1 after all_stop_btn, and either way the
                        // first finished cycle reads 1. The text is the count followed by the
                        // secondary string, then the stored value moves up by one.
                        if (jlm_cishu <= 0) {
                            jlm_cishu = 1;
                        }
                        jlm_sm_cishu.setText(jlm_cishu++ + getString(R.string.secondary));
                    }
                    message = new Message();
                    message.what = 1;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 3://锁循环测试
                    isSuo = true;
                    // The lock loop uses group 0x04 with two data strings that differ only in
                    // their second byte pair.
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "01010000");
                    message = new Message();
                    message.what = 4;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 4:
                    isSuo = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "01000000");
                    if (suo_sm_cishu != null) {
                        if (suo_cishu <= 0) {
                            suo_cishu = 1;
                        }
                        suo_sm_cishu.setText(suo_cishu++ + getString(R.string.secondary));
                    }
                    message = new Message();
                    message.what = 3;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 5://XY轴循环测试
                    isXYsm = true;
                    // Both XY halves use command group 0x03 and differ only in their data strings.
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x03, "01000030");
                    message = new Message();
                    message.what = 6;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 6:
                    isXYsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x03, "00000030");
                    if (xy_zhou_sm_cishu != null) {
                        if (xy_zhou_cishu <= 0) {
                            xy_zhou_cishu = 1;
                        }
                        xy_zhou_sm_cishu.setText(xy_zhou_cishu++ + getString(R.string.secondary));
                    }
                    message = new Message();
                    message.what = 5;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 7://X轴循环测试
                    isXsm = true;

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "置左" + "  M_OPEN_X：" + "08010030");
                    // The data string sent here matches the one logged on the line above; the
                    // second half logs and sends a different string.
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x01, "08010030");

                    message = new Message();
                    message.what = 8;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 8:
                    isXsm = false;

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "置右" + "：" + "02000020");
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x01, "02000020");

                    if (x_zhou_sm_cishu != null) {
                        if (x_zhou_cishu <= 0) {
                            x_zhou_cishu = 1;
                        }
                        x_zhou_sm_cishu.setText(x_zhou_cishu++ + getString(R.string.secondary));
                    }
                    message = new Message();
                    message.what = 7;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 9://Y轴循环测试
                    isYsm = true;
                    // The second half of this loop sends the same "00000030" string as the second
                    // half of the XY loop.
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x03, "07000030");

                    message = new Message();
                    message.what = 10;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 10:
                    isYsm = false;
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x03, "00000030");
                    if (y_zhou_sm_cishu != null) {
                        if (y_zhou_cishu <= 0) {
                            y_zhou_cishu = 1;
                        }
                        y_zhou_sm_cishu.setText(y_zhou_cishu++ + getString(R.string.secondary));
                    }
                    message = new Message();
                    message.what = 9;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 11:
                    // This loop has no flag field and counts in tuichu_cishu, and it is started
                    // directly by the tuichu button.
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "04020000");
                    message = new Message();
                    message.what = 12;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 12:
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x04, "04000000");
                    if (tuichu_sm_cishu != null) {
                        if (tuichu_cishu <= 0) {
                            tuichu_cishu = 1;
                        }
                        tuichu_sm_cishu.setText(tuichu_cishu++ + getString(R.string.secondary));
                    }
                    message = new Message();
                    message.what = 11;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 13:
                    // The jiguang loop mixes groups: the first half sends group 0x06 and the
                    // second half sends group 0x03.
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x06, "02000000");
                    message = new Message();
                    message.what = 14;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 14:
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x03, "00000020");
                    if (jiguang_sm_cishu != null) {
                        if (jiguang_cishu <= 0) {
                            jiguang_cishu = 1;
                        }
                        jiguang_sm_cishu.setText(jiguang_cishu++ + getString(R.string.secondary));
                    }
                    message = new Message();
                    message.what = 13;
                    mHandlers.sendMessageDelayed(message, 10000);
                    break;
                case 15:
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x06, "04000000");
                    message = new Message();
                    message.what = 16;
                    // 15 s between halves here instead of the 10 s used by the other loops.
                    mHandlers.sendMessageDelayed(message, 15000);
                    break;
                case 16:
                    TcnBoardIF.getInstance().reqActionDo(-1, 0x06, "05000000");
                    if (open_door_sm_cishu != null) {
                        if (open_door_cishu <= 0) {
                            open_door_cishu = 1;
                        }
                        open_door_sm_cishu.setText(open_door_cishu++ + getString(R.string.secondary));
                    }
                    message = new Message();
                    message.what = 15;
                    mHandlers.sendMessageDelayed(message, 15000);
                    break;

            }
        }
    };

    /**
     * 当前状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive messageFromDrive) {
        // Delivered on the main thread because of ThreadMode.MAIN, so labels can be set directly.
        // Only msgType 18 with intData1 2 and intData2 129 is handled, and its string payload goes
        // through the same decoding as board events 389 and 399.
        if (messageFromDrive.getMsgType() == 18) {
            if (messageFromDrive.getIntData1() == 2) {
                if (messageFromDrive.getIntData2() == 129) {
                    Data(messageFromDrive.getStringData1());
                }
            }
        }
    }

    private void Data(String value) {
        // Expects a decimal string. A null or non-numeric value makes Integer.valueOf throw
        // NumberFormatException, and nothing in this method catches it.
        int data = Integer.valueOf(value);
        // Each of four bits drives one label: a set bit shows R.string.no and a clear bit shows
        // R.string.off. Example: "6144" is 0x1800, which sets 0x0800 and 0x1000, so the jinhuo and
        // dibu labels show no and the chilun and jg labels show off.
        if ((data & 0x0020) != 0) {
            if (chilun_wd_status_text != null) {
                chilun_wd_status_text.setText(getContext().getResources().getString(R.string.no));
            }
        } else {
            if (chilun_wd_status_text != null) {
                chilun_wd_status_text.setText(getContext().getResources().getString(R.string.off));
            }
        }
        if ((data & 0x0800) != 0) {
            if (jinhuo_status_text != null) {
                jinhuo_status_text.setText(getContext().getResources().getString(R.string.no));
            }
        } else {
            if (jinhuo_status_text != null) {
                jinhuo_status_text.setText(getContext().getResources().getString(R.string.off));
            }
        }
        if ((data & 0x1000) != 0) {
            if (dibu_status_text != null) {
                dibu_status_text.setText(getContext().getResources().getString(R.string.no));
            }
        } else {
            if (dibu_status_text != null) {
                dibu_status_text.setText(getContext().getResources().getString(R.string.off));
            }
        }
        if ((data & 0x2000) != 0) {
            if (jg_status_text != null) {
                jg_status_text.setText(getContext().getResources().getString(R.string.no));
            }
        } else {
            if (jg_status_text != null) {
                jg_status_text.setText(getContext().getResources().getString(R.string.off));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the call; a visibility change neither starts nor stops any loop or listener
        // here.
        Log.e("aaaaa UserVisibleHint: ", "DevelopmentFragment");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only forwards to the base class; hiding the fragment leaves listeners and running loops
        // unchanged.
        super.onHiddenChanged(hidden);
    }
}
