/*
 * Drives a maintenance screen that sends manual test and calibration commands to a vending control
 * board through the TcnBoardIF singleton and shows the board's replies. Button clicks land in
 * onClick, which builds command strings and calls TcnBoardIF at once; replies come back later
 * through vendListener, whose event id selects which view to update. Shared fields link the two
 * sides: ClickId and isClearXY tie the clear_xy click to its delayed follow-up command, and isFind
 * gates a one-second Timer that keeps re-querying the status word shown in the RecyclerView. A
 * separate network check runs ping on a pool thread, grades signal strength via TelephonyManager
 * and reports when a 15-second countdown ends. The vend listener is attached in onResume and
 * removed in onPause, while onDestroy stops both handlers, the Timer, the countdown and the
 * telephony listener.
 */
package com.tallanor.background.standard.fragment.debugging.drinks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.bcomm.Util.NetWorkUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself, so every clickable view registered in init shares the
 * one onClick dispatcher, which branches on view id.
 */
public class DebuggingDrinksFragment extends Fragment implements View.OnClickListener {
    private final String TAG = DebuggingDrinksFragment.class.getSimpleName();

    /**
     * View references are filled once in init. Later code mostly uses them without null checks, so
     * init must have run for the current view before any handler touches them.
     */
    private TextView solt_cengao_title_text, solt_cengao_text1, solt_cengao_text2, read_censhu_result_text, debug_title_text1,
            debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5, debug_title_text6, debug_title_text7,
            debug_conter_text1, debug_conter_text2, debug_conter_text3, debug_conter_text4, debug_conter_text5,
            debug_conter_text6, debug_conter_text7, debug_conter_text8, zhong_image, clear_error_text, search_error_text,
            abnorma_record_1, tv_net_signal, tv_net_type, tv_net_data;
    private EditText test_solt_edit, read_censhu_edit, setting_cengao_edit, setting_censhu_edit, juli_edit, x_juli_edit,
            y_juli_edit, yd_cen_edit, yd_hd_edit;
    private Button test_solt_btn, read_censhu_btn, setting_censhu_btn, all_student_btn, cengao_student_btn,
            one_cengao_student_btn, two_cengao_student_btn, three_cengao_student_btn, four_cengao_student_btn,
            five_cengao_student_btn, six_cengao_student_btn, seven_cengao_student_btn, clear_xy_btn, get_goods_door_btn,
            wifi_btn, x_juli_set_btn, y_juli_set_btn, yd_cen_commit_btn, yd_hd_commit_btn, zuobiao_commit_btn, yd_lzk_btn, yd_you_btn,
            get_goods_dj_open_btn, get_goods_dj_close_btn, guangjian_kg_status_btn, search_error_btn, clear_error_btn,
            yaobi_open_btn, yaobi_close_btn, all_hd_chuhuo_test_btn;
    private ImageView top_image, left_image, right_image, bottom_image, shang_image, zuo_image, you_image, xia_image;
    private ConstraintLayout yd_quanxian_layout, debug_yd_layout, student_layout, electric_machinery_layout, test_layout;
    private RecyclerView guangjian_recycler;

    /**
     * Built over the same list instance that Data clears and refills. notifyDataSetChanged only
     * shows new rows because the adapter and Data share that one instance, so list must never be
     * reassigned.
     */
    private StatusInfoAdapter adapter;

    /**
     * Created lazily by showBusyDialog on first use and then reused for every later slot-test
     * stage; its number, title and show time are rewritten on each call.
     */
    private OutDialog busyDialog = null;

    /**
     * Gates the status poll: the TimerTask from queryDateError posts its query only while this is
     * true. onResume and onHiddenChanged(false) set it; onHiddenChanged(true) and onDestroy clear
     * it.
     */
    private boolean isFind = false;

    /**
     * Used in two roles: as a Message.what code for mHandler, and as the m_lParam2 value that
     * event 382 compares against before clearing ClickId.
     */
    public final static int M_STATE_JS = 7;

    /**
     * Holds exactly sixteen status rows after each Data call, one per bit from 0x01 through
     * 0x8000, in that bit order.
     */
    private List<StatusInfoBean> list = new ArrayList<>();
    /**
     * Buttons that show() recolours as a group. all_student_btn, cengao_student_btn, wifi_btn,
     * test_solt_btn and the coordinate buttons are not in it, so clicking them leaves the
     * highlight where it was.
     */
    private List<Button> btnList = new ArrayList<>();

    /**
     * Set together with ClickId by the clear_xy click. Both must still hold when event 382 reports
     * success, or the follow-up M_STATE_CLEAR_Y step is not scheduled.
     */
    private boolean isClearXY = false;
    /**
     * Id of the button whose board action awaits a 382 reply, or 0 when none. It is set by
     * clear_xy_btn and by confirming whole-cabinet or per-height study, then read and cleared in
     * vendListener.
     */
    private int ClickId = 0;
    /**
     * Font size applied to content views only when the device language is not Chinese; titles get
     * a fixed 30 instead.
     */
    private int textSize = 20;

    /**
     * Kept so onSignalStrengthsChanged can read the network type and onDestroy can detach
     * mListener; it stays null until the first ping that exits with status 0.
     */
    private TelephonyManager mTelephonyManager;
    private PhoneStatListener mListener;
    private CountDownTimer mCountDownTimer;
    /**
     * mStartTime is taken before the ping process is spawned and mEndTime after it exits and the
     * result reaches the UI thread, so mRresultTime covers process start-up, the ping itself and
     * that hop.
     */
    private long mStartTime, mEndTime, mRresultTime;
    /**
     * Captured once when the fragment object is built, so event 380 uses this stored value while
     * event 382 reads the current default locale each time.
     */
    private String locale = Locale.getDefault().getLanguage();
    /**
     * bin holds the last label written by PhoneStatListener and is never cleared, so a later test
     * can show a label set during an earlier one; netType is refreshed in each setViewStatus call.
     */
    private String bin, netType;

    /**
     * Only the most recent Timer started by queryDateError is kept here, and onDestroy cancels
     * that one.
     */
    private Timer timer;

    /**
     * Inflates the layout, wires the views and registers on EventBus. The matching unregister is
     * in onPause and there is no re-registration in onResume, so after the first pause no
     * MessageEvent arrives until a new view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_debugging, container, false);
        // Runs before EventBus registration so that views exist before onMessageEvent can touch
        // them.
        init(inflate);

        // 注册
        EventBus.getDefault().register(this);

        return inflate;
    }

    /**
     * Looks up every view, scales text for non-Chinese locales, registers this as click listener,
     * applies role-based visibility from the static flags on Address_Background_Main_Activity,
     * fills btnList and attaches the status adapter. It must run before any other method reads a
     * view field.
     */
    private void init(View view) {
        solt_cengao_title_text = view.findViewById(R.id.solt_cengao_title_text);
        solt_cengao_text1 = view.findViewById(R.id.solt_cengao_text1);
        solt_cengao_text2 = view.findViewById(R.id.solt_cengao_text2);
        read_censhu_result_text = view.findViewById(R.id.read_censhu_result_text);
        read_censhu_edit = view.findViewById(R.id.read_censhu_edit);
        setting_censhu_edit = view.findViewById(R.id.setting_censhu_edit);
        setting_cengao_edit = view.findViewById(R.id.setting_cengao_edit);
        read_censhu_btn = view.findViewById(R.id.read_censhu_btn);
        setting_censhu_btn = view.findViewById(R.id.setting_censhu_btn);
        debug_title_text1 = view.findViewById(R.id.debug_title_text1);
        debug_title_text2 = view.findViewById(R.id.debug_title_text2);
        debug_title_text3 = view.findViewById(R.id.debug_title_text3);
        debug_title_text4 = view.findViewById(R.id.debug_title_text4);
        debug_title_text5 = view.findViewById(R.id.debug_title_text5);
        debug_title_text6 = view.findViewById(R.id.debug_title_text6);
        debug_title_text7 = view.findViewById(R.id.debug_title_text7);
        debug_conter_text1 = view.findViewById(R.id.debug_conter_text1);
        debug_conter_text2 = view.findViewById(R.id.debug_conter_text2);
        debug_conter_text3 = view.findViewById(R.id.debug_conter_text3);
        debug_conter_text4 = view.findViewById(R.id.debug_conter_text4);
        debug_conter_text5 = view.findViewById(R.id.debug_conter_text5);
        debug_conter_text6 = view.findViewById(R.id.debug_conter_text6);
        debug_conter_text7 = view.findViewById(R.id.debug_conter_text7);
        debug_conter_text8 = view.findViewById(R.id.debug_conter_text8);
        zhong_image = view.findViewById(R.id.zhong_image);
        test_solt_edit = view.findViewById(R.id.test_solt_edit);
        test_solt_btn = view.findViewById(R.id.test_solt_btn);
        top_image = view.findViewById(R.id.top_image);
        left_image = view.findViewById(R.id.left_image);
        right_image = view.findViewById(R.id.right_image);
        bottom_image = view.findViewById(R.id.bottom_image);
        shang_image = view.findViewById(R.id.shang_image);
        zuo_image = view.findViewById(R.id.zuo_image);
        you_image = view.findViewById(R.id.you_image);
        xia_image = view.findViewById(R.id.xia_image);
        x_juli_edit = view.findViewById(R.id.x_juli_edit);
        y_juli_edit = view.findViewById(R.id.y_juli_edit);
        yd_cen_edit = view.findViewById(R.id.yd_cen_edit);
        yd_hd_edit = view.findViewById(R.id.yd_hd_edit);
        juli_edit = view.findViewById(R.id.juli_edit);
        search_error_btn = view.findViewById(R.id.search_error_btn);
        clear_error_btn = view.findViewById(R.id.clear_error_btn);
        search_error_text = view.findViewById(R.id.search_error_text);
        clear_error_text = view.findViewById(R.id.clear_error_text);

        yaobi_open_btn = view.findViewById(R.id.yaobi_open_btn);

        yaobi_close_btn = view.findViewById(R.id.yaobi_close_btn);

        all_student_btn = view.findViewById(R.id.all_student_btn);
        cengao_student_btn = view.findViewById(R.id.cengao_student_btn);
        one_cengao_student_btn = view.findViewById(R.id.one_cengao_student_btn);
        two_cengao_student_btn = view.findViewById(R.id.two_cengao_student_btn);
        three_cengao_student_btn = view.findViewById(R.id.three_cengao_student_btn);
        four_cengao_student_btn = view.findViewById(R.id.four_cengao_student_btn);
        five_cengao_student_btn = view.findViewById(R.id.five_cengao_student_btn);
        six_cengao_student_btn = view.findViewById(R.id.six_cengao_student_btn);
        seven_cengao_student_btn = view.findViewById(R.id.seven_cengao_student_btn);
        clear_xy_btn = view.findViewById(R.id.clear_xy_btn);

        get_goods_door_btn = view.findViewById(R.id.get_goods_door_btn);

        x_juli_set_btn = view.findViewById(R.id.x_juli_set_btn);
        y_juli_set_btn = view.findViewById(R.id.y_juli_set_btn);
        yd_cen_commit_btn = view.findViewById(R.id.yd_cen_commit_btn);
        yd_hd_commit_btn = view.findViewById(R.id.yd_hd_commit_btn);
        zuobiao_commit_btn = view.findViewById(R.id.zuobiao_commit_btn);
        yd_lzk_btn = view.findViewById(R.id.yd_lzk_btn);
        yd_you_btn = view.findViewById(R.id.yd_you_btn);
        get_goods_dj_open_btn = view.findViewById(R.id.get_goods_dj_open_btn);
        get_goods_dj_close_btn = view.findViewById(R.id.get_goods_dj_close_btn);

        wifi_btn = view.findViewById(R.id.wifi_test_btn);

        all_hd_chuhuo_test_btn = view.findViewById(R.id.all_hd_chuhuo_test_btn);

        guangjian_kg_status_btn = view.findViewById(R.id.guangjian_kg_status_btn);

        debug_yd_layout = view.findViewById(R.id.debug_yd_layout);
        yd_quanxian_layout = view.findViewById(R.id.yd_quanxian_layout);

        guangjian_recycler = view.findViewById(R.id.guangjian_recycler);

        student_layout = view.findViewById(R.id.student_layout);

        tv_net_signal = (TextView) view.findViewById(R.id.tv_net_signal);
        tv_net_type = (TextView) view.findViewById(R.id.tv_net_type);
        tv_net_data = (TextView) view.findViewById(R.id.tv_net_data);

        electric_machinery_layout = view.findViewById(R.id.electric_machinery_layout);
        test_layout = view.findViewById(R.id.test_layout);

        // Compares only the ISO language code, so any Chinese locale, whatever its region, keeps
        // the layout's own text sizes.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            debug_title_text1.setTextSize(30);
            debug_title_text2.setTextSize(30);
            debug_title_text3.setTextSize(30);
            debug_title_text4.setTextSize(30);
            debug_title_text5.setTextSize(30);
            debug_title_text6.setTextSize(30);
            debug_title_text7.setTextSize(30);

            debug_conter_text1.setTextSize(textSize);
            debug_conter_text2.setTextSize(textSize);
            debug_conter_text3.setTextSize(textSize);
            debug_conter_text4.setTextSize(textSize);
            debug_conter_text5.setTextSize(textSize);
            debug_conter_text6.setTextSize(textSize);
            debug_conter_text7.setTextSize(textSize);
            debug_conter_text8.setTextSize(textSize);

            solt_cengao_title_text.setTextSize(30);
            solt_cengao_text1.setTextSize(textSize);
            solt_cengao_text2.setTextSize(textSize);

            read_censhu_result_text.setTextSize(textSize);

            read_censhu_edit.setTextSize(textSize);
            setting_censhu_edit.setTextSize(textSize);
            setting_cengao_edit.setTextSize(textSize);
            read_censhu_btn = view.findViewById(R.id.read_censhu_btn);
            setting_censhu_btn = view.findViewById(R.id.setting_censhu_btn);

            all_student_btn.setTextSize(textSize);
            cengao_student_btn.setTextSize(textSize);
            one_cengao_student_btn.setTextSize(textSize);
            two_cengao_student_btn.setTextSize(textSize);
            three_cengao_student_btn.setTextSize(textSize);
            four_cengao_student_btn.setTextSize(textSize);
            five_cengao_student_btn.setTextSize(textSize);
            six_cengao_student_btn.setTextSize(textSize);
            seven_cengao_student_btn.setTextSize(textSize);
            clear_xy_btn.setTextSize(textSize);

            get_goods_door_btn.setTextSize(textSize);

            x_juli_set_btn.setTextSize(textSize);
            y_juli_set_btn.setTextSize(textSize);
            yd_cen_commit_btn.setTextSize(textSize);
            yd_hd_commit_btn.setTextSize(textSize);
            zuobiao_commit_btn.setTextSize(textSize);
            yd_lzk_btn.setTextSize(textSize);
            yd_you_btn.setTextSize(textSize);
            get_goods_dj_open_btn.setTextSize(textSize);
            get_goods_dj_close_btn.setTextSize(textSize);

            all_hd_chuhuo_test_btn.setTextSize(textSize);

            guangjian_kg_status_btn.setTextSize(textSize);

            wifi_btn.setTextSize(textSize);

            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);

            yaobi_open_btn.setTextSize(textSize);
            yaobi_close_btn.setTextSize(textSize);

            test_solt_btn.setTextSize(textSize);
            x_juli_edit.setTextSize(textSize);
            y_juli_edit.setTextSize(textSize);
            yd_cen_edit.setTextSize(textSize);
            yd_hd_edit.setTextSize(textSize);
            juli_edit.setTextSize(textSize);
            test_solt_edit.setTextSize(textSize);

            tv_net_signal.setTextSize(textSize);
            tv_net_type.setTextSize(textSize);
            tv_net_data.setTextSize(textSize);

            search_error_text.setTextSize(textSize);
            clear_error_text.setTextSize(textSize);

            zhong_image.setTextSize(textSize);
        }

        // Any view given a branch in onClick must also be registered here; the dispatcher only
        // receives clicks from views whose listener is set.
        test_solt_btn.setOnClickListener(this);
        search_error_btn.setOnClickListener(this);
        clear_error_btn.setOnClickListener(this);

        yaobi_open_btn.setOnClickListener(this);
        yaobi_close_btn.setOnClickListener(this);

        all_student_btn.setOnClickListener(this);
        cengao_student_btn.setOnClickListener(this);
        one_cengao_student_btn.setOnClickListener(this);
        two_cengao_student_btn.setOnClickListener(this);
        three_cengao_student_btn.setOnClickListener(this);
        four_cengao_student_btn.setOnClickListener(this);
        five_cengao_student_btn.setOnClickListener(this);
        six_cengao_student_btn.setOnClickListener(this);
        seven_cengao_student_btn.setOnClickListener(this);
        clear_xy_btn.setOnClickListener(this);

        get_goods_door_btn.setOnClickListener(this);

        x_juli_set_btn.setOnClickListener(this);
        y_juli_set_btn.setOnClickListener(this);
        yd_cen_commit_btn.setOnClickListener(this);
        yd_hd_commit_btn.setOnClickListener(this);
        zuobiao_commit_btn.setOnClickListener(this);
        yd_lzk_btn.setOnClickListener(this);
        yd_you_btn.setOnClickListener(this);
        get_goods_dj_open_btn.setOnClickListener(this);
        get_goods_dj_close_btn.setOnClickListener(this);

        all_hd_chuhuo_test_btn.setOnClickListener(this);

        guangjian_kg_status_btn.setOnClickListener(this);

        wifi_btn.setOnClickListener(this);

        top_image.setOnClickListener(this);
        left_image.setOnClickListener(this);
        right_image.setOnClickListener(this);
        bottom_image.setOnClickListener(this);
        shang_image.setOnClickListener(this);
        zuo_image.setOnClickListener(this);
        you_image.setOnClickListener(this);
        xia_image.setOnClickListener(this);

        read_censhu_btn.setOnClickListener(this);
        setting_censhu_btn.setOnClickListener(this);

        // Restocker accounts lose the four debug sections. The admin block below runs afterwards,
        // so if both flags are true debug_yd_layout is shown again while the other three sections
        // stay hidden.
        if (Address_Background_Main_Activity.isReplenish) { // 补货员账号
            debug_yd_layout.setVisibility(View.GONE);
            student_layout.setVisibility(View.GONE);
            electric_machinery_layout.setVisibility(View.GONE);
            test_layout.setVisibility(View.GONE);
        }

        // Admins always see debug_yd_layout, and the permission section inside it follows
        // isProduction. When isAdmin is false, visibility is left as the layout or the block above
        // set it; the same check is repeated in onHiddenChanged and onResume.
        if (Address_Background_Main_Activity.isAdmin) {
            debug_yd_layout.setVisibility(View.VISIBLE);//维护员
            if (Address_Background_Main_Activity.isProduction) {
                yd_quanxian_layout.setVisibility(View.VISIBLE);//调试权限
            } else {
                yd_quanxian_layout.setVisibility(View.GONE);//调试权限
            }
        }

        // Must follow the findViewById calls, because btnList stores the button references as they
        // are at this point.
        addBtnList();

        // The RecyclerView gets a vertical list with dividers; its rows change only when Data
        // rebuilds list and notifies the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        guangjian_recycler.setLayoutManager(linearLayoutManager);
        adapter = new StatusInfoAdapter(getContext(), list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    }

    /**
     * Show and hide transitions between fragments do not call onResume or onPause, so role
     * visibility and the poll gate are updated here too. Hiding stops further status queries but
     * leaves the Timer itself running.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isFind turns true here even if no Timer exists yet; it only has an effect once
        // queryDateError has started one.
        if (!hidden) {// 显示状态
            isFind = true;
            if (Address_Background_Main_Activity.isAdmin) {
                debug_yd_layout.setVisibility(View.VISIBLE);//维护员
                if (Address_Background_Main_Activity.isProduction) {
                    yd_quanxian_layout.setVisibility(View.VISIBLE);//调试权限
                } else {
                    yd_quanxian_layout.setVisibility(View.GONE);//调试权限
                }
            }
        } else {
            isFind = false;
        }
    }

    /**
     * Seventeen buttons in fixed order. show() walks all of them on every call, so the order does
     * not change its result.
     */
    private void addBtnList() {
        btnList.add(one_cengao_student_btn);
        btnList.add(two_cengao_student_btn);
        btnList.add(three_cengao_student_btn);
        btnList.add(four_cengao_student_btn);
        btnList.add(five_cengao_student_btn);
        btnList.add(six_cengao_student_btn);
        btnList.add(seven_cengao_student_btn);
        btnList.add(clear_xy_btn);
        btnList.add(get_goods_door_btn);
        btnList.add(yd_lzk_btn);
        btnList.add(yd_you_btn);
        btnList.add(get_goods_dj_open_btn);
        btnList.add(get_goods_dj_close_btn);
        btnList.add(yaobi_open_btn);
        btnList.add(yaobi_close_btn);

        btnList.add(all_hd_chuhuo_test_btn);
        btnList.add(guangjian_kg_status_btn);
    }

    /**
     * Dispatches on view id through one if-else chain. Most branches call TcnBoardIF immediately
     * and return; any reply arrives later through vendListener rather than as a return value.
     * Branches that read an EditText check only for empty text, so a non-empty field must
     * otherwise hold a number in the expected format.
     */
    @Override
    public void onClick(View v) {
        // Whole-cabinet and per-height study only open a confirmation dialog here; the board
        // command and ClickId are set in testGoodsStudte once the user confirms.
        if (v.getId() == R.id.all_student_btn) {
            testGoodsStudte(0, getString(R.string.whether_study_whole_machine));
        } else if (v.getId() == R.id.cengao_student_btn) {
            testGoodsStudte(8, getString(R.string.whether_study_height_machine));
        } else if (v.getId() == R.id.all_hd_chuhuo_test_btn) {
            show(all_hd_chuhuo_test_btn);
        } else if (v.getId() == R.id.one_cengao_student_btn) { // 1层学习
            show(one_cengao_student_btn);
            testGoodsStudte(1, getString(R.string.whether_study_one_height_machine));
        } else if (v.getId() == R.id.two_cengao_student_btn) { // 2层学习
            show(two_cengao_student_btn);
            testGoodsStudte(2, getString(R.string.whether_study_two_height_machine));
        } else if (v.getId() == R.id.three_cengao_student_btn) { // 3层学习
            show(three_cengao_student_btn);
            testGoodsStudte(3, getString(R.string.whether_study_three_height_machine));
        } else if (v.getId() == R.id.four_cengao_student_btn) { // 4层学习
            show(four_cengao_student_btn);
            testGoodsStudte(4, getString(R.string.whether_study_four_height_machine));
        } else if (v.getId() == R.id.five_cengao_student_btn) { // 5层学习
            show(five_cengao_student_btn);
            testGoodsStudte(5, getString(R.string.whether_study_five_height_machine));
        } else if (v.getId() == R.id.six_cengao_student_btn) { // 6层学习
            show(six_cengao_student_btn);
            testGoodsStudte(6, getString(R.string.whether_study_six_height_machine));
        } else if (v.getId() == R.id.seven_cengao_student_btn) { // 7层学习
            show(seven_cengao_student_btn);
            testGoodsStudte(7, getString(R.string.whether_study_seven_height_machine));
        } else if (v.getId() == R.id.clear_xy_btn) { // 电机归零
            show(clear_xy_btn);
            // First half of a two-step sequence. ClickId and isClearXY mark it as pending; on a
            // successful 382 reply vendListener schedules M_STATE_CLEAR_Y one second later, which
            // sends the same command string with 2 instead of 1 as the second argument.
            ClickId = R.id.clear_xy_btn;
            isClearXY = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "05000000");
        } else if (v.getId() == R.id.get_goods_door_btn) { // 出货门开
            show(get_goods_door_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "ff000020");
        } else if (v.getId() == R.id.yd_lzk_btn) {
            show(yd_lzk_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "03000000");
        } else if (v.getId() == R.id.yd_you_btn) {
            show(yd_you_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "00000000");
        } else if (v.getId() == R.id.get_goods_dj_open_btn) { // 取货电机开
            show(get_goods_dj_open_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "01000000");
        } else if (v.getId() == R.id.get_goods_dj_close_btn) { // 取货电机关
            show(get_goods_dj_close_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "02000000");
        } else if (v.getId() == R.id.guangjian_kg_status_btn) { // 光检开关状态
            show(guangjian_kg_status_btn);
            // Queries parameter 129 once at once, then queryDateError repeats the same query every
            // second while isFind is true. Replies with m_lParam1 equal to 129 on event 389 or 399
            // rebuild the status list.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 129);
            queryDateError();
        } else if (v.getId() == R.id.wifi_test_btn) {
            // wifi_btn stays disabled until setViewStatus re-enables it, so a second test cannot
            // start while one is pending.
            onNetWorkTest();
        } else if (v.getId() == R.id.top_image) {//top
            top_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.top_placement));
            left_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "08010030");
        } else if (v.getId() == R.id.left_image) {//left
            top_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.to_left));
            right_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "08000030");
        } else if (v.getId() == R.id.right_image) {//right
            top_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.to_right));
            bottom_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "0a000030");
        } else if (v.getId() == R.id.bottom_image) {//bottom
            top_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.to_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "02000030");
        } else if (v.getId() == R.id.shang_image) {//上
            shang_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.shang));
            zuo_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_zuo));
            you_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_you));
            xia_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_xia));
            // With no distance the drawables are still swapped, but only a toast appears and
            // nothing is sent.
            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_enter_up));
            } else {
                float v1 = Float.valueOf(juli_edit.getText().toString());
                if (TextUtils.isEmpty(y_juli_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.setting_y_bushu_bili));
                    return;
                }
                // Float division followed by ceil, so any fractional remainder adds one whole
                // step; a ratio whose text does not parse as a float makes Float.valueOf throw.
                int result = (int) Math.ceil(v1 / Float.valueOf(y_juli_edit.getText().toString()));
                // The int is turned into a long through its decimal text before conversion; a
                // distance of 0 gives a count of 0.
                String data = TcnUtility.deciToHexData(Long.parseLong("" + result));
                // Each branch pads to eight characters: a one-character value X gives 03000X00,
                // two characters XY give 0300XY00, three XYZ give 030XYZ00 and four WXYZ give
                // 03WXYZ00. A value longer than four characters matches no branch, so no command
                // is sent.
                if (data.length() == 1) {
                    String command = "0300" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 2) {
                    String command = "030" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 3) {
                    String command = "03" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 4) {
                    String command = "03" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                }
            }
        } else if (v.getId() == R.id.zuo_image) {//左
            shang_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_shang));
            zuo_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.zuo));
            you_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_you));
            xia_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_xia));
            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_enter_left));
            } else {
                float v1 = Float.valueOf(juli_edit.getText().toString());
                if (TextUtils.isEmpty(x_juli_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.setting_x_bushu_bili));
                    return;
                }
                int result = (int) Math.ceil(v1 / Float.valueOf(x_juli_edit.getText().toString()));
                String data = TcnUtility.deciToHexData(Long.parseLong("" + result));
                if (data.length() == 1) {
                    String command = "0000" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 2) {
                    String command = "000" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 3) {
                    String command = "00" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 4) {
                    String command = "0" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                }
            }
        } else if (v.getId() == R.id.you_image) {//右
            shang_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_shang));
            zuo_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_zuo));
            you_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.you));
            xia_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_xia));
            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_enter_right));
            } else {
                float v1 = Float.valueOf(juli_edit.getText().toString());
                if (TextUtils.isEmpty(x_juli_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.setting_x_bushu_bili));
                    return;
                }
                int result = (int) Math.ceil(v1 / Float.valueOf(x_juli_edit.getText().toString()));
                String data = TcnUtility.deciToHexData(Long.parseLong("" + result));
                if (data.length() == 1) {
                    String command = "0100" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 2) {
                    String command = "010" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 3) {
                    String command = "01" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 4) {
                    String command = "01" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                }
            }
        } else if (v.getId() == R.id.xia_image) {//下
            shang_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_shang));
            zuo_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_zuo));
            you_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_you));
            xia_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.xia));
            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_enter_dowm));
            } else {
                float v1 = Float.valueOf(juli_edit.getText().toString());
                if (TextUtils.isEmpty(y_juli_edit.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.setting_y_bushu_bili));
                    return;
                }
                int result = (int) Math.ceil(v1 / Float.valueOf(y_juli_edit.getText().toString()));
                String data = TcnUtility.deciToHexData(Long.parseLong("" + result));
                if (data.length() == 1) {
                    String command = "0200" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 2) {
                    String command = "020" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 3) {
                    String command = "02" + "0" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                } else if (data.length() == 4) {
                    String command = "02" + data + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, command);
                }
            }
        } else if (v.getId() == R.id.yd_cen_commit_btn) {
            if (TextUtils.isEmpty(yd_cen_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_layers));
            } else {
                int value = Integer.valueOf(yd_cen_edit.getText().toString());
                String ceng = "";
                // The layer number is written in decimal, not hex, and padded to two digits: 5
                // becomes 05, giving 08050020, while 12 stays 12, giving 08120020. A value of 100
                // or more yields three digits and a longer command.
                if (value < 10) {
                    ceng = "0" + value;
                } else {
                    ceng = value + "";
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 2, "08" + ceng + "0020");
            }
        } else if (v.getId() == R.id.yd_hd_commit_btn) {
            if (TextUtils.isEmpty(yd_hd_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_aisle));
            } else {
                int value = Integer.valueOf(yd_hd_edit.getText().toString());
                // The aisle number is sent as lowercase hex padded to two digits: 10 gives a,
                // padded to 0a, so the command is 0a000030, and 255 gives ff. Integer.toHexString
                // yields one or two characters only for 0 to 255; any other value leaves hd empty
                // and the command is just 000030.
                String hdstr = Integer.toHexString(value);
                String hd = "";
                if (hdstr.length() == 1) {
                    hd = "0" + hdstr;
                } else if (hdstr.length() == 2) {
                    hd = hdstr;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 3, hd + "000030");
            }
        } else if (v.getId() == R.id.x_juli_set_btn) {
            if (TextUtils.isEmpty(x_juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_x_distance));
            } else {
                setCameraData();
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
            }
        } else if (v.getId() == R.id.y_juli_set_btn) {
            if (TextUtils.isEmpty(y_juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_y_distance));
            } else {
                setCameraData();
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
            }
        } else if (v.getId() == R.id.zuobiao_commit_btn) { // L坐标
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "09000020");
        } else if (v.getId() == R.id.search_error_btn) { // 监控驱动板异常错误
            TcnBoardIF.getInstance().reqQueryStatus(-1); // 监控驱动板异常错误
        } else if (v.getId() == R.id.clear_error_btn) { // 清除异常错误
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1); // 清除异常错误
        } else if (v.getId() == R.id.yaobi_open_btn) { // 摇币机开，出币
            show(yaobi_open_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "03010000");
        } else if (v.getId() == R.id.yaobi_close_btn) { // 摇币机关，关币
            show(yaobi_close_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "04000000");
        } else if (v.getId() == R.id.test_solt_btn) { // 货道测试
            if (TextUtils.isEmpty(test_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.enter_cargo_tested));
            } else {
                // The entered number is passed as both arguments of reqWriteDataShipTest; progress
                // then arrives as event 338, which drives the busy dialog.
                int i = Integer.valueOf(test_solt_edit.getText().toString());
                TcnBoardIF.getInstance().reqWriteDataShipTest(i, i); // 货道测试
            }
        } else if (v.getId() == R.id.read_censhu_btn) { // 读取层数
            if (TextUtils.isEmpty(read_censhu_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.enter_number_layers));
            } else {
                // The entered number is sent as the parameter index and the value comes back in
                // event 389 or 399. Entering 129 makes the reply rebuild the status list instead
                // of filling read_censhu_result_text, because the handler branches on m_lParam1 ==
                // 129.
                TcnBoardIF.getInstance().reqQueryParameters(-1, Integer.parseInt(read_censhu_edit.getText().toString())); // 读层存
            }
        } else if (v.getId() == R.id.setting_censhu_btn) { // 设置层数
            if (TextUtils.isEmpty(setting_censhu_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.enter_number_layers));
            } else if (TextUtils.isEmpty(setting_cengao_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.enter_number_floor_height));
            } else {
                // The layer count is parsed to int while the height is passed on as raw text; the
                // board's answer is event 394.
                TcnBoardIF.getInstance().reqSetParameters(-1,
                        Integer.parseInt(setting_censhu_edit.getText().toString()),
                        setting_cengao_edit.getText().toString()); // 写层存
            }
        }
    }

    /**
     * Gives the matching button the blue background and white text and resets every other btnList
     * entry to grey. It compares by identity, so temp must be one of the stored references; a
     * button outside the list leaves every entry grey.
     */
    private void show(Button temp) {
        for (Button button : btnList) {
            if (button == temp) {
                button.setBackground(getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getResources().getDrawable(R.drawable.btn_hui_background));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_change));
            }
        }
    }

    /**
     * Attaches vendListener on each resume, mirroring its removal in onPause, so board replies
     * reach this page only while it is resumed. It also reapplies role visibility, reloads the
     * stored X and Y ratios and reopens the poll gate.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 注册售货机控制板回调
        TcnBoardIF.getInstance().registerListener(vendListener);

        // Unlike init, only debug_yd_layout is hidden here; the other three sections that init
        // hides for restockers keep whatever state they already had.
        if (Address_Background_Main_Activity.isReplenish) { // 补货员账号
            debug_yd_layout.setVisibility(View.GONE);
        }

        if (Address_Background_Main_Activity.isAdmin) {
            debug_yd_layout.setVisibility(View.VISIBLE);//维护员
            if (Address_Background_Main_Activity.isProduction) {
                yd_quanxian_layout.setVisibility(View.VISIBLE);//调试权限
            } else {
                yd_quanxian_layout.setVisibility(View.GONE);//调试权限
            }
        }

        // Reloading overwrites any unsaved edits in the two ratio fields with the stored values
        // every time the page resumes.
        getData();
        // Reopening the gate resumes posting from a Timer started earlier; if no status query was
        // ever clicked, no Timer exists and nothing is polled.
        isFind = true;
    }

    /**
     * isFind is not cleared here, so a running Timer keeps sending the status query while the
     * fragment is paused, but with vendListener detached its replies are not received by this
     * page.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 取消注册售货控制板回调
        TcnBoardIF.getInstance().unregisterListener(vendListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns a decimal status word into sixteen rows, one per bit from 0x01 up to 0x8000: a set bit
     * gives the row R.string.no and a clear bit R.string.off. For 5 (binary 101) the first and
     * third rows show no and the rest off. Bits above 0x8000 are ignored, and msg must be integer
     * text, as String.valueOf of the event parameter supplies.
     */
    private void Data(String msg) {
        int value = Integer.valueOf(msg);
        // Clearing first keeps the list at exactly sixteen entries across repeated polls instead
        // of growing by sixteen every second.
        list.clear();

        if ((value & 0x01) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.door_status), getContext().getResources().getString(R.string.no)));//门
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.door_status), getContext().getResources().getString(R.string.off)));//门
        }
        if ((value & 0x02) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.tube_bottom_switch_status), getContext().getResources().getString(R.string.no)));//管底开关
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.tube_bottom_switch_status), getContext().getResources().getString(R.string.off)));//管底开关
        }
        if ((value & 0x04) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lr_motors_origin_status), getContext().getResources().getString(R.string.no)));//左右电机原点
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lr_motors_origin_status), getContext().getResources().getString(R.string.off)));//左右电机原点
        }
        if ((value & 0x08) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lr_motors_end_status), getContext().getResources().getString(R.string.no)));//左右电机末端
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lr_motors_end_status), getContext().getResources().getString(R.string.off)));//左右电机末端
        }
        if ((value & 0x10) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.pickup_photoelectric_status), getContext().getResources().getString(R.string.no)));//取货口光电
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.pickup_photoelectric_status), getContext().getResources().getString(R.string.off)));//取货口光电
        }
        if ((value & 0x20) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.coil_gear_in_situ), getContext().getResources().getString(R.string.no)));//卷简齿轮到位
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.coil_gear_in_situ), getContext().getResources().getString(R.string.off)));//卷简齿轮到位
        }
        if ((value & 0x40) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved1), getContext().getResources().getString(R.string.no)));//预留1
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved1), getContext().getResources().getString(R.string.off)));//预留1
        }
        if ((value & 0x80) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved2), getContext().getResources().getString(R.string.no)));//预留2
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved2), getContext().getResources().getString(R.string.off)));//预留2
        }
        if ((value & 0x100) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved3), getContext().getResources().getString(R.string.no)));//预留3
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved3), getContext().getResources().getString(R.string.off)));//预留3
        }
        if ((value & 0x200) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.d_u_situ_status), getContext().getResources().getString(R.string.no)));//上下Y轴原点
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.d_u_situ_status), getContext().getResources().getString(R.string.off)));//上下Y轴原点
        }
        if ((value & 0x400) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.d_u_end_status), getContext().getResources().getString(R.string.no)));//上下Y轴末端
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.d_u_end_status), getContext().getResources().getString(R.string.off)));//上下Y轴末端
        }
        if ((value & 0x800) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved4), getContext().getResources().getString(R.string.no)));//预留4
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved4), getContext().getResources().getString(R.string.off)));//预留4
        }
        if ((value & 0x1000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved5), getContext().getResources().getString(R.string.no)));//预留5
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved5), getContext().getResources().getString(R.string.off)));//预留5
        }
        if ((value & 0x2000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved6), getContext().getResources().getString(R.string.no)));//预留6
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.reserved6), getContext().getResources().getString(R.string.off)));//预留6
        }
        if ((value & 0x4000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.led_status), getContext().getResources().getString(R.string.no)));//超市化LED
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.led_status), getContext().getResources().getString(R.string.off)));//超市化LED
        }
        if ((value & 0x8000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.glass_heating_status), getContext().getResources().getString(R.string.no)));//玻璃加热
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.glass_heating_status), getContext().getResources().getString(R.string.off)));//玻璃加热
        }

        // Rows were changed inside the adapter's own list, so a full-data notify is needed to
        // redraw them.
        adapter.notifyDataSetChanged();
    }

    /**
     * type is shown as the dialog's number, which event 338 fills with the slot, and text becomes
     * its title. A delayExitTime of zero or less skips setShowTime, so the dialog keeps the show
     * time it already had.
     */
    protected void showBusyDialog(int type, int delayExitTime, String text) {
        if (null == busyDialog) {
            busyDialog = new OutDialog(getContext(), String.valueOf(type), text);
        }

        busyDialog.setNumber(String.valueOf(type));
        if (delayExitTime > 0) {
            busyDialog.setShowTime(delayExitTime);
        }
        busyDialog.setTitle(text);
        busyDialog.show();
    }

    /**
     * Does nothing when no slot-test dialog has been created yet.
     */
    protected void cancelBusyDialog() {
        if (null != busyDialog) {
            busyDialog.cancel();
        }
    }


    /**
     * Starts a 15-second countdown that relabels wifi_btn each second and shows the result with
     * state 1 when it finishes. In parallel one ping runs on a ThreadPoolManager thread: exit
     * status 0 starts the signal listener so bin can be filled before the countdown ends, while
     * any failure cuts the countdown short and shows dashes.
     */
    private void onNetWorkTest() {
        // With a 1000 ms interval, onTick sees roughly 15000, 14000 and so on milliseconds left,
        // which integer division shows as 14s, 13s and further down.
        mCountDownTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (wifi_btn != null) {
                    wifi_btn.setText(getString(R.string.background_test_network) + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // State 1 reports the stored bin, netType and mRresultTime. It runs whether or not
                // the ping has returned yet, unless a failure path has already cancelled the
                // countdown.
                setViewStatus(1);
            }
        };
        mCountDownTimer.start();
        // Disabled before the ping starts, so repeated taps cannot start overlapping countdowns.
        wifi_btn.setEnabled(false);

        mStartTime = System.currentTimeMillis();
        // A single echo request, so waitFor returns after one reply or after ping's own failure
        // exit.
        final String str = "ping -c 1 www.baidu.com";
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Process p;
                try {
                    p = Runtime.getRuntime().exec(str);
                    try {
                        // Exit status 0 means the single ping got a reply. Only then is the signal
                        // listener started and a time recorded. Any other status stops the countdown
                        // and shows dashes at once. waitFor blocks this pool thread; the result
                        // touches views and the countdown, so it is posted to the main thread, and a
                        // page already left gets nothing.
                        final int status = p.waitFor();
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                if (status == 0) {
                                    mEndTime = System.currentTimeMillis();
                                    levelerTelephonyManager();
                                    mRresultTime = mEndTime - mStartTime;
                                } else {
                                    if (null != mCountDownTimer) {
                                        mCountDownTimer.cancel();
                                    }
                                    setViewStatus(-1);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // If waitFor is interrupted, the countdown is left running. It still
                        // finishes with state 1 and shows whatever bin and mRresultTime hold at
                        // that point.
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    // A ping that cannot start stops the countdown and shows dashes at once.
                    e.printStackTrace();
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if (null != mCountDownTimer) {
                                mCountDownTimer.cancel();
                            }
                            setViewStatus(-1);
                        }
                    });
                }
            }
        });
    }

    /**
     * Restores wifi_btn and shows the three result lines. State 1 shows the signal label, network
     * type and round-trip time in ms; any other state shows the null-signal label and dashes. It
     * is reached on the main thread, from the countdown's onFinish or from a posted failure
     * runnable.
     */
    private void setViewStatus(int state) {
        netType = NetWorkUtils.GetNetworkType(getContext());

        if (null != wifi_btn) {
            wifi_btn.setText("" + getString(R.string.background_test_network));
        }
        wifi_btn.setEnabled(true);
        tv_net_signal.setVisibility(View.VISIBLE);
        tv_net_type.setVisibility(View.VISIBLE);
        tv_net_data.setVisibility(View.VISIBLE);
        if (state == 1) {
            // An unset bin or the text null is replaced by the null-signal label before display;
            // lowercasing first means NULL also matches.
            if (TextUtils.isEmpty(bin) || "null".equals(bin.toLowerCase())) {
                bin = getString(R.string.background_signal_null);
            }
            if (null != tv_net_signal) {
                tv_net_signal.setText(getString(R.string.background_test_signal) + bin);
            }
            if (null != tv_net_type) {
                tv_net_type.setText(getString(R.string.background_test_type) + netType);
            }
            if (null != tv_net_data) {
                tv_net_data.setText(getString(R.string.background_test_data) + mRresultTime + "ms");
            }
        } else {
            if (null != tv_net_signal) {
                tv_net_signal.setText(getString(R.string.background_test_signal) + getString(R.string.background_signal_null));
            }
            if (null != tv_net_type) {
                tv_net_type.setText(getString(R.string.background_test_type) + "-");
            }
            if (null != tv_net_data) {
                tv_net_data.setText(getString(R.string.background_test_data) + "-");
            }
        }
    }

    /**
     * Needs getActivity() to be non-null; its caller runs it only after an isAdded check on the UI
     * thread.
     */
    private void levelerTelephonyManager() {
        // One listener is created at the first successful test and attached for signal strength
        // changes until onDestroy. Its callbacks update bin.
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // A single listener object is reused across tests rather than a new one being created on
        // each run.
        if (null == mListener) {
            mListener = new PhoneStatListener();
        }

        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);//监听信号强度变化
    }

    /**
     * 检测网络信号强度
     */
    private class PhoneStatListener extends PhoneStateListener {
        /**
         * Maps the current signal to one of five labels and stores it in bin for setViewStatus to
         * show later. LTE and the four listed 3G types grade a dBm value derived from the GSM ASU;
         * GPRS, EDGE and every other type grade the ASU directly.
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            String[] singnalInfo = signalStrength.toString().split(" ");
            try {
                Integer.parseInt(singnalInfo[9]);
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                // The signal text does not always carry a numeric tenth token.
            }

            //获取网络信号强度
            int asu1 = signalStrength.getGsmSignalStrength();
            // The usual GSM conversion dBm = 2 × ASU − 113: ASU 20 gives −73 and ASU 12 gives −89.
            int asu2 = (asu1 * 2) - 113;

            if (mTelephonyManager == null) {
                return;
            }

            // LTE 与 3G 按 dBm 分级，其余按 GSM 的 ASU 分级
            if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                // Strict bands in dBm: above −75 is the strange label, above −85 middle, above −95
                // loss, above −100 bad, anything lower error. −73 falls in the first band, −89 in
                // the third, and exactly −75 in the second.
                if (asu2 > -75) {
                    bin = "" + getString(R.string.background_signal_strange);
                    return;
                } else if (asu2 > -85) {
                    bin = "" + getString(R.string.background_signal_middle);
                    return;
                } else if (asu2 > -95) {
                    bin = "" + getString(R.string.background_signal_loss);
                    return;
                } else if (asu2 > -100) {
                    bin = "" + getString(R.string.background_signal_bad);
                    return;
                } else {
                    bin = "" + getString(R.string.background_signal_error);
                    return;
                }
            } else if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA ||
                    mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
                // Same five dBm bands as the LTE branch, applied to HSDPA, HSPA, HSUPA and UMTS.
                if (asu2 > -75) {
                    bin = "" + getString(R.string.background_signal_strange);
                    return;
                } else if (asu2 > -85) {
                    bin = "" + getString(R.string.background_signal_middle);
                    return;
                } else if (asu2 > -95) {
                    bin = "" + getString(R.string.background_signal_loss);
                    return;
                } else if (asu2 > -100) {
                    bin = "" + getString(R.string.background_signal_bad);
                    return;
                } else {
                    bin = "" + getString(R.string.background_signal_error);
                    return;
                }
            } else if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE) {
                // The ASU counts only from 0 to 98; 99 or a negative value gives the error label.
                // In range, 16 or more is strange, 8 to 15 middle, 4 to 7 loss and 0 to 3 bad, so
                // ASU 10 is middle.
                if (asu1 >= 0 && asu1 < 99) {
                    if (asu1 >= 16) {
                        bin = "" + getString(R.string.background_signal_strange);
                        return;
                    } else if (asu1 >= 8) {
                        bin = "" + getString(R.string.background_signal_middle);
                        return;
                    } else if (asu1 >= 4) {
                        bin = "" + getString(R.string.background_signal_loss);
                        return;
                    } else {
                        bin = "" + getString(R.string.background_signal_bad);
                        return;
                    }
                } else {
                    bin = "" + getString(R.string.background_signal_error);
                    return;
                }
            } else {
                if (asu1 >= 0 && asu1 < 99) {
                    if (asu1 >= 16) {
                        bin = "" + getString(R.string.background_signal_strange);
                        return;
                    } else if (asu1 >= 8) {
                        bin = "" + getString(R.string.background_signal_middle);
                        return;
                    } else if (asu1 >= 4) {
                        bin = "" + getString(R.string.background_signal_loss);
                        return;
                    } else {
                        bin = "" + getString(R.string.background_signal_bad);
                        return;
                    }
                } else {
                    bin = "" + getString(R.string.background_signal_error);
                    return;
                }
            }
        }
    }

    /**
     * Runs on the main thread per ThreadMode.MAIN and handles only the isgaoji message, which
     * requires getMessage() to be non-null. It always shows debug_yd_layout and sets the
     * permission section from getShow(), overriding what the static role flags chose.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("isgaoji")) {
            debug_yd_layout.setVisibility(View.VISIBLE);//维护员
            if (event.getShow()) {
                yd_quanxian_layout.setVisibility(View.VISIBLE);//调试权限
            } else {
                yd_quanxian_layout.setVisibility(View.GONE);//调试权限
            }
        }
    }

    /**
     * Stops every source of delayed work: both handlers are emptied and nulled, the Timer and
     * countdown are cancelled and the telephony listener is detached. vendListener was already
     * removed in onPause, so no 382 event can reach the nulled mHandler after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the permission section; init, onResume or an isgaoji event decide it again if the
        // view is used later.
        yd_quanxian_layout.setVisibility(View.GONE);

        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (null != mHandlers) {
            mHandlers.removeCallbacksAndMessages(null);
            mHandlers = null;
        }

        // Closes the poll gate; the Timer itself is cancelled just below.
        isFind = false;

        if (null != timer) {
            timer.cancel();
        }

        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }

        // mTelephonyManager is set only after a ping that exited with status 0, so this step is
        // skipped when no test succeeded; LISTEN_NONE detaches mListener.
        if (null != mTelephonyManager) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Reads the saved step ratios in the form X-Y written by setCameraData and splits at the first
     * hyphen: 12.5-8 gives 12.5 and 8, and 3- gives 3 and empty text. Non-empty text without a
     * hyphen makes indexOf return -1 and substring throw. Empty or missing data clears both
     * fields.
     */
    private void getData() {
        String s = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_CMX_YD");
        if (!TextUtils.isEmpty(s)) {
            String x = s.substring(0, s.indexOf("-"));
            // y takes everything after the first hyphen, so only the X value must be free of
            // hyphens for the round trip to split as written.
            String y = s.substring(x.length() + 1, s.length());
            if (null != x_juli_edit) {
                x_juli_edit.setText(x);
            }
            if (null != y_juli_edit) {
                y_juli_edit.setText(y);
            }
        } else {
            if (null != x_juli_edit) {
                x_juli_edit.setText("");
            }
            if (null != y_juli_edit) {
                y_juli_edit.setText("");
            }
        }
    }

    /**
     * Joins the two fields with a hyphen, empty text included: an empty X with Y 4 stores -4,
     * which getData reads back as an empty X and a Y of 4.
     */
    private void setCameraData() {
        String s = x_juli_edit.getText().toString() + "-" + y_juli_edit.getText().toString();
        VendFileControl.getInstance().writeConfigRfg(s, "TCN_CONFIG_FILE_CMX_YD");
    }

    /**
     * Schedules a task on a Timer thread with no initial delay and a one-second period. The task
     * does not call the board itself; it sends message 0 to mHandlers, whose handleMessage issues
     * the query on its looper. Sends are skipped while isFind is false, but the Timer keeps
     * running until onDestroy cancels it.
     */
    private void queryDateError() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                if (isFind)
                    mHandlers.sendMessage(message);
            }
        }, 0, 1 * 1000);
    }

    /**
     * Shows a confirm dialog built from base_dialog with text as its message. Only the confirm
     * button sends anything: ids 0 and 8 send commands with second argument 6 and record ClickId
     * so the next successful 382 clears it; ids 1 to 7 send second argument 7 with the layer
     * number as the first two digits. The close icon and cancel button just dismiss.
     */
    private void testGoodsStudte(int id, String text) {
        AlertDialog create = new AlertDialog.Builder(getContext()).create();
        View view = View.inflate(getContext(), R.layout.base_dialog, null);
        TextView content_text = view.findViewById(R.id.content_text);
        ImageView close_backs = view.findViewById(R.id.close_backs);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);

        content_text.setText(text);

        content_text.setText(text);

        create.setView(view);
        create.show();

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create.dismiss();
            }
        });

        // Every path out of the dialog dismisses it, but only this listener reaches TcnBoardIF.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id and create are captured from the enclosing call, so each dialog sends only
                // the command for the button that opened it; an id outside 0 to 8 just dismisses.
                switch (id) {
                    case 0:// 全柜学习
                        TcnBoardIF.getInstance().reqActionDo(-1, 6, "05000000");
                        ClickId = R.id.all_student_btn;
                        break;
                    case 1:// 1层学习
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "01000000");
                        break;
                    case 2:// 2层学习
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "02000000");
                        break;
                    case 3:// 3层学习
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "03000000");
                        break;
                    case 4:// 4层学习
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "04000000");
                        break;
                    case 5:// 5层学习
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "05000000");
                        break;
                    case 6:// 6层学习
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "06000000");
                        break;
                    case 7:// 7层学习
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "07000000");
                        break;
                    case 8:// 按层学习
                        TcnBoardIF.getInstance().reqActionDo(-1, 6, "06000000");
                        ClickId = R.id.cengao_student_btn;
                        break;
                    default:
                        break;
                }
                create.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create.dismiss();
            }
        });
    }

    /**
     * Board callbacks keyed on m_iEventID, each case giving m_lParam1 to m_lParam4 its own
     * meaning. A null event is logged and dropped and unlisted ids fall through to default. The
     * listener is active only between onResume and onPause.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                // Slot-test progress from test_solt_btn, staged by m_lParam3: 1 opens the busy
                // dialog for slot m_lParam1 with show time 25; 3 toasts a message and shows the
                // failure dialog with show time 3; 2 shows the success dialog with show time 3;
                // any other value closes the dialog.
                case 338: { // 货道测试
                    if (cEventInfo.m_lParam3 == 1) {
                        showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));

                    } else if (cEventInfo.m_lParam3 == 3) {
                        // Board-supplied text takes priority; only when it is empty is a message
                        // built from slot m_lParam1 and code m_lParam2.
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1
                                    + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }
                        // 出货测试结束
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                    } else if (cEventInfo.m_lParam3 == 2) {
                        // 出货测试结束
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                    } else {
                        cancelBusyDialog();
                    }
                }
                break;
                // Reply to search_error_btn. A non-zero m_lParam2 is an error code and wins over
                // m_lParam1; in Chinese the board text is shown, elsewhere the code number. With
                // code 0, m_lParam1 of 1, 2 or 3 picks a status string and -10 toasts the
                // serial-port check message; any other value leaves the text unchanged.
                case 380: // 监控驱动板的异常错误
                {
                    if (cEventInfo.m_lParam2 != 0) {
                        if (locale.equals("zh")) {
                            search_error_text.setText(cEventInfo.m_lParam4);// 异常错误内容
                        } else {
                            search_error_text.setText(getString(R.string.error_codes) + cEventInfo.m_lParam2);
                        }
                    } else if (1 == cEventInfo.m_lParam1) {
                        search_error_text.setText(getString(R.string.free_time));
                    } else if (2 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
                case 388: // 清除异常错误
                {
                    // Reply to clear_error_btn, using the same m_lParam1 codes as event 380 with 1
                    // shown as success.
                    if (1 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(getString(R.string.success));
                    } else if (2 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
                // Completion of a motion command. Only m_lParam1 == 1 continues; -10 toasts the
                // serial-port message and other values are ignored. Outside Chinese a toast
                // appears only when the board text equals 正常; any other text gives none.
                case 382: // 电机归零
                {
                    if (1 == cEventInfo.m_lParam1) {
                        if (Locale.getDefault().getLanguage().equals("zh")) {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        } else {
                            if (cEventInfo.m_lParam4.equals("正常")) {
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
                            }
                        }
                        // The order of these two checks matters: when m_lParam2 equals M_STATE_JS
                        // the first one zeroes ClickId, so the second cannot schedule the
                        // follow-up step for that same event even if clear_xy was pending.
                        if (cEventInfo.m_lParam2 == M_STATE_JS || ClickId == R.id.all_student_btn || ClickId == R.id.cengao_student_btn) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "开始货道查询 ");
                            ClickId = 0;
                        }
                        if (ClickId == R.id.clear_xy_btn && isClearXY) {
                            isClearXY = false;
                            ClickId = 0;
                            Message message = new Message();
                            message.what = M_STATE_CLEAR_Y;
                            // Delayed one second through mHandler, so the second command goes out
                            // only after the board has confirmed the first.
                            mHandler.sendMessageDelayed(message, 1000);
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
                case 389: //  读层存
                {
                    // Parameter read reply, also produced by the status poll. m_lParam1 is the
                    // index that was asked for: 129 goes to Data, and any other index writes
                    // m_lParam2 to read_censhu_result_text.
                    if (cEventInfo.m_lParam1 == 129) { // 读取光检开关状态
                        Data(String.valueOf(cEventInfo.m_lParam2));
                    } else { // 货道参数
                        if (read_censhu_result_text != null)
                            read_censhu_result_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                }
                break;
                case 394: { // 写层存
                    // -10 is tested first because it would also pass the <= 8 check; values above
                    // 8 produce no message at all.
                    if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    } else if (cEventInfo.m_lParam1 <= 8) {
                        TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS,m_lparam1=" + cEventInfo.m_lParam1);
                    }
                }
                break;
                // Handled exactly like 389, so a status or parameter reply under either id updates
                // the same views.
                case 399: {
                    if (cEventInfo.m_lParam1 == 129) {
                        Data(String.valueOf(cEventInfo.m_lParam2));
                    } else {
                        if (read_censhu_result_text != null)
                            read_censhu_result_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Message.what codes for mHandler. Every code except M_STOP_GET_DJ has a case in
     * handleMessage; codes without a case fall into the default branch and are ignored.
     */
    public static final int M_STATE_CLEAR_X = 1;
    public static final int M_STATE_CLEAR_Y = 2;
    public static final int M_STATE_GET_DJ = 3;
    public static final int M_STOP_GET_DJ = 4;
    private static final int M_STATE_SUO = 5;
    private static final int M_STOP_SUO = 6;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the fragment. Each case sends one fixed board command; M_STATE_JS also schedules
     * M_STATE_GET_DJ one second later, chaining two commands. onDestroy removes pending messages
     * and nulls the field.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case M_STATE_CLEAR_X:
                    // X轴电机归零
                    TcnBoardIF.getInstance().reqActionDo(-1, 1, "05000000");
                    break;
                case M_STATE_CLEAR_Y:
                    // Y轴电机归零
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "05000000");
                    break;
                case M_STATE_GET_DJ:
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "02000000");
                    break;
                case M_STATE_SUO:
                    // 点击锁定电机
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01010000");
                    break;
                case M_STOP_SUO:
                    // 点击解锁电机
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01000000");
                    break;
                case M_STATE_JS:
                    // 全柜学习
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "05000000");
                    Message message = new Message();
                    message.what = M_STATE_GET_DJ;
                    // Posts through the field, and onDestroy clears its queue before nulling it,
                    // so no chained step stays queued once the fragment is destroyed.
                    mHandler.sendMessageDelayed(message, 1 * 1000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the Timer's message 0 and performs the status query on its own looper; any other
     * code does nothing.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int mWhat = msg.what;
            switch (mWhat) {
                case 0:
                    // The same query the status button sends directly; replies arrive as event 389
                    // or 399 with m_lParam1 equal to 129.
                    TcnBoardIF.getInstance().reqQueryParameters(-1, 129);
                    break;
            }
        }
    };
}
