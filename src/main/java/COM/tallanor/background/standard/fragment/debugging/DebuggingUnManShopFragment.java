/*
 * Android fragment for a machine debug page: each control sends a command, parameter query or
 * parameter write through the TcnBoardIF singleton. Replies come back as VendEventInfo events to
 * vendListener, which is registered only between onResume and onPause, and update text views, edit
 * fields or the shared busy dialog. Multi-step actions are chained: a reply schedules a delayed
 * message on mHandler (second clearing step, layer-study check), and a Timer feeds mHandlers to
 * poll a status bitmask every second. Layer study also keeps state across calls in studyFlagId,
 * studyNumber and isStudyFool. A separate network test pings a host on a pool thread and reads the
 * cellular signal level.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.tallanor.background.standard.dialog.cmx.UnManSoltStudyDialog;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.bcomm.Util.NetWorkUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.ui.dialog.OutCancelDialog;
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

public class DebuggingUnManShopFragment extends StandBaseFragment implements View.OnClickListener, UnManSoltStudyDialog.OnClickStudySlot {

    /**
     * Number added to a layer's first slot id to get its last one. The range is inclusive at both
     * ends, so each layer spans 20 slot ids; for example, 41 gives 41..60.
     */
    public static final int FloorSlotNumber = 19;
    /**
     * Message codes handled by mHandler. Only M_STATE_CHECK_STUDY and the literal 2 (equal to
     * M_STATE_CLEAR_Y) are posted by this class's event code, and M_STATE_JS posts M_STATE_GET_DJ
     * itself.
     */
    public static final int M_STATE_CHECK_STUDY = 8;
    public static final int M_STATE_CLEAR_X = 1;
    public static final int M_STATE_CLEAR_Y = 2;
    public static final int M_STATE_GET_DJ = 3;
    public static final int M_STATE_JS = 7;
    private static final int M_STATE_SUO = 5;
    public static final int M_STOP_GET_DJ = 4;
    private static final int M_STOP_SUO = 6;

    private final String TAG = "DebuggingUnManShopFragment";
    /**
     * The first four images (top, left, right, bottom) send fixed move commands. The second four
     * (shang, zuo, you, xia) send a distance taken from juli_edit. In each group, a tap swaps all
     * four drawables so that only the tapped arrow shows its active image.
     */
    private ImageView top_image, left_image, right_image, bottom_image, shang_image, zuo_image, you_image, xia_image;
    private TextView debug_cmx_contens_text1, debug_cmx_contens_text2, debug_cmx_contens_text3, debug_cmx_contens_text4, debug_cmx_contens_text5,
            debug_cmx_contens_text6, debug_cmx_contens_text7, debug_cmx_contens_text8, debug_cmx_contens_text9, debug_cmx_contens_text10
            , debug_cmx_contens_text11, debug_cmx_contens_text12, debug_cmx_contens_text13, search_error_title,
            debug_cmx_text1, debug_cmx_text2, debug_cmx_text3, debug_cmx_text4, debug_cmx_text5, debug_cmx_text6;
    private EditText juli_edit;
    private EditText huoerjizhun_edit;
    private Button huoerjizhun_commit_btn;
    private TextView zhong_image;
    private Button search_error_btn, clear_error_btn, all_student_btn,
            cengao_student_left_btn, cengao_student_right_btn, one_cengao_student_btn, two_cengao_student_btn,
            three_cengao_student_btn, four_cengao_student_btn, five_cengao_student_btn, six_cengao_student_btn,
            seven_cengao_student_btn, eight_cengao_student_btn, right_one_cengao_student_btn, right_two_cengao_student_btn,
            right_three_cengao_student_btn, right_four_cengao_student_btn, right_five_cengao_student_btn, right_six_cengao_student_btn,
            right_seven_cengao_student_btn, right_eight_cengao_student_btn, yd_zuogui_commit_btn, yd_yougui_commit_btn, yd_soltno_commit_btn,
            now_weizhi_commit_btn, huoer_commit_btn, huoerjizhun_cx_btn, zuo_x_student_cx_btn, zuo_x_student_commit_btn,
            you_x_student_cx_btn, you_x_student_commit_btn, you_x_shipout_cx_btn, you_x_shipout_commit_btn, you_y_shipout_cx_btn,
            you_y_shipout_commit_btn, clear_xy_btn, get_goods_dj_open_btn, get_goods_dj_close_btn, fangdaosuo_open_btn, fangdaosuo_close_btn,
            juanlian_kai_btn, juanlian_guan_btn, zhuzhou_zd_dj_btn, dj_yuandian_btn, wifi_btn, all_hd_chuhuo_test_btn, huodao_dj_zd_btn,
            guangjian_kg_status_btn,right_jizhundian_btn , left_jizhundian_btn;
    private ConstraintLayout debug_yd_layout, yd_quanxian_layout, electric_machinery_layout, student_layout, test_layout;
    private TextView search_error_text, clear_error_text;
    private TextView now_weizhi_text, now_huoer_text, left_cengao_student_btn, right_cengao_student_btn;
    private EditText zuo_x_student_edit, you_x_student_edit, you_x_shipout_edit, you_y_shipout_edit;
    private EditText yd_zuogui_edit, yd_yougui_edit, yd_soltno_edit;
    private RecyclerView guangjian_recycler;
    private StatusInfoAdapter adapter;
    private String x;
    /**
     * Gate for the status polling TimerTask: true while the page is visible (onResume,
     * onHiddenChanged(false)), false when hidden or destroyed. While false, the timer keeps
     * running but posts nothing.
     */
    private boolean isFind = false;
    private String y = "";
    /**
     * Backing list of the status RecyclerView adapter. Data() clears it and refills it with
     * exactly 16 rows, then notifies the adapter; the same list instance is never replaced, so the
     * adapter keeps seeing it.
     */
    private List<StatusInfoBean> list = new ArrayList<>();
    /**
     * Last non-empty coil list from the board. An empty or null reply leaves the previous list in
     * place, so the shipment test can still run on older data.
     */
    private List<Coil_info> coilInfoList;
    /**
     * Buttons whose look show() switches. Buttons not added here (query, commit, search) never
     * change colour.
     */
    private List<Button> btnList = new ArrayList<>();
    /**
     * One dialog instance shared by the slot test, the lift action, layer study and fault
     * clearing. Whichever call comes last sets its title, number and timeout, and any reply that
     * calls cancelBusyDialog closes it, whatever opened it.
     */
    private OutCancelDialog busyDialog = null;
    private int textSize = 20;
    /**
     * isClearXY and ClickId together mark that the last command came from clear_xy_btn. The
     * command-end event then starts the second clearing step once and resets both, so the second
     * step's own end event does not repeat it.
     */
    private boolean isClearXY = false;
    private int ClickId = 0;
    /**
     * Polling timer for parameter 129. It is replaced on each press of the status button and
     * cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * Context used by show(), checkSlot() and checkCeng(). When the no-argument constructor is
     * used, onAttach fills it; the Context constructor's value is kept even after attach.
     */
    private Context mContext;

    /**
     * Takes the context up front so mContext is set before attach.
     */
    public DebuggingUnManShopFragment(Context context) {
        this.mContext = context;
    }

    /**
     * Leaves mContext null until onAttach supplies the attaching context.
     */
    public DebuggingUnManShopFragment() {
    }

    /**
     * Only fills mContext when no constructor supplied one, so a Context passed to the constructor
     * wins over the attaching one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context;
        }
    }


    /**
     * Stays null until the first successful ping runs levelerTelephonyManager. PhoneStatListener
     * returns before setting bin while it is null.
     */
    private TelephonyManager mTelephonyManager;

    /**
     * Inflates the layout, binds every view and listener, then registers for EventBus MessageEvent
     * posts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_cmxdebugging,
                container, false);

        init(fragmentView);

        // Registered here and again in onResume only when not already registered; EventBus throws
        // if the same subscriber registers twice, which is why onResume checks first.
        EventBus.getDefault().register(this);
        return fragmentView;
    }

    /**
     * Binds views, wires this fragment as the click listener, enlarges text outside Chinese
     * locales, applies the admin visibility flags and sets up the status list. It must run before
     * any click or event handler, because they use these fields without null checks in most
     * branches.
     */
    private void init(View view) {
        top_image = (ImageView) view.findViewById(R.id.top_image);
        left_image = (ImageView) view.findViewById(R.id.left_image);
        right_image = (ImageView) view.findViewById(R.id.right_image);
        bottom_image = (ImageView) view.findViewById(R.id.bottom_image);
        shang_image = (ImageView) view.findViewById(R.id.shang_image);
        zuo_image = (ImageView) view.findViewById(R.id.zuo_image);
        you_image = (ImageView) view.findViewById(R.id.you_image);
        xia_image = (ImageView) view.findViewById(R.id.xia_image);
        debug_cmx_contens_text1 = (TextView) view.findViewById(R.id.debug_cmx_contens_text1);
        debug_cmx_contens_text2 = (TextView) view.findViewById(R.id.debug_cmx_contens_text2);
        debug_cmx_contens_text3 = (TextView) view.findViewById(R.id.debug_cmx_contens_text3);
        debug_cmx_contens_text4 = (TextView) view.findViewById(R.id.debug_cmx_contens_text4);
        debug_cmx_contens_text5 = (TextView) view.findViewById(R.id.debug_cmx_contens_text5);
        debug_cmx_contens_text6 = (TextView) view.findViewById(R.id.debug_cmx_contens_text6);
        debug_cmx_contens_text7 = (TextView) view.findViewById(R.id.debug_cmx_contens_text7);
        debug_cmx_contens_text8 = (TextView) view.findViewById(R.id.debug_cmx_contens_text8);
        debug_cmx_contens_text9 = (TextView) view.findViewById(R.id.debug_cmx_contens_text9);
        debug_cmx_contens_text10 = (TextView) view.findViewById(R.id.debug_cmx_contens_text10);
        debug_cmx_contens_text11 = (TextView) view.findViewById(R.id.debug_cmx_contens_text11);
        debug_cmx_contens_text12 = (TextView) view.findViewById(R.id.debug_cmx_contens_text12);
        debug_cmx_contens_text13 = (TextView) view.findViewById(R.id.debug_cmx_contens_text13);

        search_error_title = view.findViewById(R.id.search_error_title);

        debug_cmx_text1 = view.findViewById(R.id.debug_cmx_text1);
        debug_cmx_text2 = view.findViewById(R.id.debug_cmx_text2);
        debug_cmx_text3 = view.findViewById(R.id.debug_cmx_text3);
        debug_cmx_text4 = view.findViewById(R.id.debug_cmx_text4);
        debug_cmx_text5 = view.findViewById(R.id.debug_cmx_text5);
        debug_cmx_text6 = view.findViewById(R.id.debug_cmx_text6);

        zhong_image = (TextView) view.findViewById(R.id.zhong_image);
        huoerjizhun_edit = (EditText) view.findViewById(R.id.huoerjizhun_edit);
        huoerjizhun_cx_btn = (Button) view.findViewById(R.id.huoerjizhun_cx_btn);
        huoerjizhun_commit_btn = (Button) view.findViewById(R.id.huoerjizhun_commit_btn);
        huoerjizhun_commit_btn.setOnClickListener(this);

        left_jizhundian_btn = view.findViewById(R.id.left_jizhundian_btn);
        right_jizhundian_btn = view.findViewById(R.id.right_jizhundian_btn);
        left_jizhundian_btn.setOnClickListener(this);
        right_jizhundian_btn.setOnClickListener(this);

        top_image.setOnClickListener(this);
        left_image.setOnClickListener(this);
        right_image.setOnClickListener(this);
        bottom_image.setOnClickListener(this);

        shang_image.setOnClickListener(this);
        zuo_image.setOnClickListener(this);
        you_image.setOnClickListener(this);
        xia_image.setOnClickListener(this);

        juli_edit = (EditText) view.findViewById(R.id.juli_edit);
        search_error_btn = (Button) view.findViewById(R.id.search_error_btn);
        search_error_btn.setOnClickListener(this);
        clear_error_btn = (Button) view.findViewById(R.id.clear_error_btn);
        clear_error_btn.setOnClickListener(this);


        search_error_text = (TextView) view.findViewById(R.id.search_error_text);
        clear_error_text = (TextView) view.findViewById(R.id.clear_error_text);
        all_student_btn = (Button) view.findViewById(R.id.all_student_btn);
        all_student_btn.setOnClickListener(this);
        cengao_student_left_btn = (Button) view.findViewById(R.id.cengao_student_left_btn);
        cengao_student_left_btn.setOnClickListener(this);
        cengao_student_right_btn = (Button) view.findViewById(R.id.cengao_student_right_btn);
        cengao_student_right_btn.setOnClickListener(this);


        // Kept as a TextView without a click listener. Its right-hand counterpart below is
        // registered, but onClick has no branch for it, so its clicks do nothing.
        left_cengao_student_btn = (TextView) view.findViewById(R.id.left_cengao_student_btn);


        one_cengao_student_btn = (Button) view.findViewById(R.id.one_cengao_student_btn);
        one_cengao_student_btn.setOnClickListener(this);
        two_cengao_student_btn = (Button) view.findViewById(R.id.two_cengao_student_btn);
        two_cengao_student_btn.setOnClickListener(this);
        three_cengao_student_btn = (Button) view.findViewById(R.id.three_cengao_student_btn);
        three_cengao_student_btn.setOnClickListener(this);
        four_cengao_student_btn = (Button) view.findViewById(R.id.four_cengao_student_btn);
        four_cengao_student_btn.setOnClickListener(this);
        five_cengao_student_btn = (Button) view.findViewById(R.id.five_cengao_student_btn);
        five_cengao_student_btn.setOnClickListener(this);
        six_cengao_student_btn = (Button) view.findViewById(R.id.six_cengao_student_btn);
        six_cengao_student_btn.setOnClickListener(this);
        seven_cengao_student_btn = (Button) view.findViewById(R.id.seven_cengao_student_btn);
        seven_cengao_student_btn.setOnClickListener(this);
        eight_cengao_student_btn = (Button) view.findViewById(R.id.eight_cengao_student_btn);
        eight_cengao_student_btn.setOnClickListener(this);

        right_cengao_student_btn = (TextView) view.findViewById(R.id.right_cengao_student_btn);
        right_cengao_student_btn.setOnClickListener(this);


        right_one_cengao_student_btn = (Button) view.findViewById(R.id.right_one_cengao_student_btn);
        right_one_cengao_student_btn.setOnClickListener(this);
        right_two_cengao_student_btn = (Button) view.findViewById(R.id.right_two_cengao_student_btn);
        right_two_cengao_student_btn.setOnClickListener(this);
        right_three_cengao_student_btn = (Button) view.findViewById(R.id.right_three_cengao_student_btn);
        right_three_cengao_student_btn.setOnClickListener(this);
        right_four_cengao_student_btn = (Button) view.findViewById(R.id.right_four_cengao_student_btn);
        right_four_cengao_student_btn.setOnClickListener(this);
        right_five_cengao_student_btn = (Button) view.findViewById(R.id.right_five_cengao_student_btn);
        right_five_cengao_student_btn.setOnClickListener(this);
        right_six_cengao_student_btn = (Button) view.findViewById(R.id.right_six_cengao_student_btn);
        right_six_cengao_student_btn.setOnClickListener(this);
        right_seven_cengao_student_btn = (Button) view.findViewById(R.id.right_seven_cengao_student_btn);
        right_seven_cengao_student_btn.setOnClickListener(this);
        right_eight_cengao_student_btn = (Button) view.findViewById(R.id.right_eight_cengao_student_btn);
        right_eight_cengao_student_btn.setOnClickListener(this);
        yd_zuogui_edit = (EditText) view.findViewById(R.id.yd_zuogui_edit);
        yd_zuogui_commit_btn = (Button) view.findViewById(R.id.yd_zuogui_commit_btn);
        yd_zuogui_commit_btn.setOnClickListener(this);
        yd_yougui_edit = (EditText) view.findViewById(R.id.yd_yougui_edit);
        yd_yougui_commit_btn = (Button) view.findViewById(R.id.yd_yougui_commit_btn);
        yd_yougui_commit_btn.setOnClickListener(this);
        yd_soltno_edit = (EditText) view.findViewById(R.id.yd_soltno_edit);
        yd_soltno_commit_btn = (Button) view.findViewById(R.id.yd_soltno_commit_btn);
        yd_soltno_commit_btn.setOnClickListener(this);
        now_weizhi_text = (TextView) view.findViewById(R.id.now_weizhi_text);
        now_weizhi_commit_btn = (Button) view.findViewById(R.id.now_weizhi_commit_btn);
        now_weizhi_commit_btn.setOnClickListener(this);
        now_huoer_text = (TextView) view.findViewById(R.id.now_huoer_text);
        huoer_commit_btn = (Button) view.findViewById(R.id.huoer_commit_btn);
        huoer_commit_btn.setOnClickListener(this);
        huoerjizhun_cx_btn.setOnClickListener(this);

        zuo_x_student_edit = (EditText) view.findViewById(R.id.zuo_x_student_edit);
        zuo_x_student_cx_btn = (Button) view.findViewById(R.id.zuo_x_student_cx_btn);
        zuo_x_student_cx_btn.setOnClickListener(this);
        zuo_x_student_commit_btn = (Button) view.findViewById(R.id.zuo_x_student_commit_btn);
        zuo_x_student_commit_btn.setOnClickListener(this);
        you_x_student_edit = (EditText) view.findViewById(R.id.you_x_student_edit);
        you_x_student_cx_btn = (Button) view.findViewById(R.id.you_x_student_cx_btn);
        you_x_student_cx_btn.setOnClickListener(this);
        you_x_student_commit_btn = (Button) view.findViewById(R.id.you_x_student_commit_btn);
        you_x_student_commit_btn.setOnClickListener(this);
        you_x_shipout_edit = (EditText) view.findViewById(R.id.you_x_shipout_edit);
        you_x_shipout_cx_btn = (Button) view.findViewById(R.id.you_x_shipout_cx_btn);
        you_x_shipout_cx_btn.setOnClickListener(this);
        you_x_shipout_commit_btn = (Button) view.findViewById(R.id.you_x_shipout_commit_btn);
        you_x_shipout_commit_btn.setOnClickListener(this);
        you_y_shipout_edit = (EditText) view.findViewById(R.id.you_y_shipout_edit);
        you_y_shipout_cx_btn = (Button) view.findViewById(R.id.you_y_shipout_cx_btn);
        you_y_shipout_cx_btn.setOnClickListener(this);
        you_y_shipout_commit_btn = (Button) view.findViewById(R.id.you_y_shipout_commit_btn);
        you_y_shipout_commit_btn.setOnClickListener(this);
        clear_xy_btn = (Button) view.findViewById(R.id.clear_xy_btn);
        clear_xy_btn.setOnClickListener(this);

        get_goods_dj_open_btn = (Button) view.findViewById(R.id.get_goods_dj_open_btn);

        get_goods_dj_close_btn = (Button) view.findViewById(R.id.get_goods_dj_close_btn);

        fangdaosuo_open_btn = (Button) view.findViewById(R.id.fangdaosuo_open_btn);

        fangdaosuo_close_btn = (Button) view.findViewById(R.id.fangdaosuo_close_btn);

        juanlian_kai_btn = (Button) view.findViewById(R.id.juanlian_kai_btn);

        juanlian_guan_btn = (Button) view.findViewById(R.id.juanlian_guan_btn);

        zhuzhou_zd_dj_btn = (Button) view.findViewById(R.id.zhuzhou_zd_dj_btn);

        dj_yuandian_btn = (Button) view.findViewById(R.id.dj_yuandian_btn);

        wifi_btn = (Button) view.findViewById(R.id.wifi_test_btn);

        all_hd_chuhuo_test_btn = view.findViewById(R.id.all_hd_chuhuo_test_btn);

        huodao_dj_zd_btn = view.findViewById(R.id.huodao_dj_zd_btn);

        guangjian_kg_status_btn = view.findViewById(R.id.guangjian_kg_status_btn);

        get_goods_dj_open_btn.setOnClickListener(this);
        get_goods_dj_close_btn.setOnClickListener(this);

        fangdaosuo_open_btn.setOnClickListener(this);
        fangdaosuo_close_btn.setOnClickListener(this);

        juanlian_kai_btn.setOnClickListener(this);
        juanlian_guan_btn.setOnClickListener(this);

        zhuzhou_zd_dj_btn.setOnClickListener(this);
        dj_yuandian_btn.setOnClickListener(this);

        wifi_btn.setOnClickListener(this);
        all_hd_chuhuo_test_btn.setOnClickListener(this);
        huodao_dj_zd_btn.setOnClickListener(this);
        guangjian_kg_status_btn.setOnClickListener(this);


        debug_yd_layout = (ConstraintLayout) view.findViewById(R.id.debug_yd_layout);
        yd_quanxian_layout = (ConstraintLayout) view.findViewById(R.id.yd_quanxian_layout);

        guangjian_recycler = view.findViewById(R.id.guangjian_recycler);

        student_layout = view.findViewById(R.id.student_layout);



        tv_net_signal =  view.findViewById(R.id.tv_net_signal);
        tv_net_type =  view.findViewById(R.id.tv_net_type);
        tv_net_data =  view.findViewById(R.id.tv_net_data);

        electric_machinery_layout = view.findViewById(R.id.electric_machinery_layout);
        test_layout = view.findViewById(R.id.test_layout);

        // Every locale whose language code is not "zh" gets 20 sp body text and 30 sp headings.
        // Chinese keeps the sizes from the layout file.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            debug_cmx_contens_text1.setTextSize(textSize);
            debug_cmx_contens_text2.setTextSize(textSize);
            debug_cmx_contens_text3.setTextSize(textSize);
            debug_cmx_contens_text4.setTextSize(textSize);
            debug_cmx_contens_text5.setTextSize(textSize);
            debug_cmx_contens_text6.setTextSize(textSize);
            debug_cmx_contens_text7.setTextSize(textSize);
            debug_cmx_contens_text8.setTextSize(textSize);
            debug_cmx_contens_text9.setTextSize(textSize);
            debug_cmx_contens_text10.setTextSize(textSize);
            debug_cmx_contens_text11.setTextSize(textSize);
            debug_cmx_contens_text12.setTextSize(textSize);
            debug_cmx_contens_text13.setTextSize(textSize);

            search_error_title.setTextSize(30);


            debug_cmx_text1.setTextSize(30);
            debug_cmx_text2.setTextSize(30);
            debug_cmx_text3.setTextSize(30);
            debug_cmx_text4.setTextSize(30);
            debug_cmx_text5.setTextSize(30);
            debug_cmx_text6.setTextSize(30);

            zhong_image.setTextSize(textSize);
            huoerjizhun_edit.setTextSize(textSize);
            huoerjizhun_cx_btn.setTextSize(textSize);
            huoerjizhun_commit_btn.setTextSize(textSize);
            left_jizhundian_btn.setTextSize(textSize);
            right_jizhundian_btn.setTextSize(textSize);
            juli_edit.setTextSize(textSize);
            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            clear_error_text.setTextSize(textSize);
            all_student_btn.setTextSize(textSize);
            cengao_student_left_btn.setTextSize(textSize);
            cengao_student_right_btn.setTextSize(textSize);
            left_cengao_student_btn.setTextSize(textSize);
            one_cengao_student_btn.setTextSize(textSize);
            two_cengao_student_btn.setTextSize(textSize);
            three_cengao_student_btn.setTextSize(textSize);
            four_cengao_student_btn.setTextSize(textSize);
            five_cengao_student_btn.setTextSize(textSize);
            six_cengao_student_btn.setTextSize(textSize);
            seven_cengao_student_btn.setTextSize(textSize);
            eight_cengao_student_btn.setTextSize(textSize);
            right_cengao_student_btn.setTextSize(textSize);
            right_one_cengao_student_btn.setTextSize(textSize);
            right_two_cengao_student_btn.setTextSize(textSize);
            right_three_cengao_student_btn.setTextSize(textSize);
            right_four_cengao_student_btn.setTextSize(textSize);
            right_five_cengao_student_btn.setTextSize(textSize);
            right_six_cengao_student_btn.setTextSize(textSize);
            right_seven_cengao_student_btn.setTextSize(textSize);
            right_eight_cengao_student_btn.setTextSize(textSize);
            yd_zuogui_edit.setTextSize(textSize);
            yd_zuogui_commit_btn.setTextSize(textSize);
            yd_yougui_edit.setTextSize(textSize);
            yd_yougui_commit_btn.setTextSize(textSize);
            yd_soltno_edit.setTextSize(textSize);
            yd_soltno_commit_btn.setTextSize(textSize);
            now_weizhi_text.setTextSize(textSize);
            now_weizhi_commit_btn.setTextSize(textSize);
            now_huoer_text.setTextSize(textSize);
            huoer_commit_btn.setTextSize(textSize);
            zuo_x_student_edit.setTextSize(textSize);
            zuo_x_student_cx_btn.setTextSize(textSize);
            zuo_x_student_commit_btn.setTextSize(textSize);
            you_x_student_edit.setTextSize(textSize);
            you_x_student_cx_btn.setTextSize(textSize);
            you_x_student_commit_btn.setTextSize(textSize);
            you_x_shipout_edit.setTextSize(textSize);
            you_x_shipout_cx_btn.setTextSize(textSize);
            you_x_shipout_commit_btn.setTextSize(textSize);
            you_y_shipout_edit.setTextSize(textSize);
            you_y_shipout_cx_btn.setTextSize(textSize);
            you_y_shipout_commit_btn.setTextSize(textSize);
            clear_xy_btn.setTextSize(textSize);
            get_goods_dj_open_btn.setTextSize(textSize);
            get_goods_dj_close_btn.setTextSize(textSize);
            fangdaosuo_open_btn.setTextSize(textSize);
            fangdaosuo_close_btn.setTextSize(textSize);
            juanlian_kai_btn.setTextSize(textSize);
            juanlian_guan_btn.setTextSize(textSize);
            zhuzhou_zd_dj_btn.setTextSize(textSize);
            dj_yuandian_btn.setTextSize(textSize);

            wifi_btn.setTextSize(textSize);
            all_hd_chuhuo_test_btn.setTextSize(textSize);
            huodao_dj_zd_btn.setTextSize(textSize);
            guangjian_kg_status_btn.setTextSize(textSize);
            tv_net_signal.setTextSize(textSize);
            tv_net_type.setTextSize(textSize);
            tv_net_data.setTextSize(textSize);
        }

        {
            // Runs only for admin sessions; for others the two layouts keep their layout-file
            // visibility. In production mode, the extra axis panel and the two motor buttons are
            // shown, otherwise hidden. onHiddenChanged and onResume repeat this for
            // yd_quanxian_layout only.
            if (Address_Background_Main_Activity.isAdmin) {
                debug_yd_layout.setVisibility(View.VISIBLE);
                if (Address_Background_Main_Activity.isProduction) {
                    yd_quanxian_layout.setVisibility(View.VISIBLE);
                    zhuzhou_zd_dj_btn.setVisibility(View.VISIBLE);
                    dj_yuandian_btn.setVisibility(View.VISIBLE);
                } else {
                    yd_quanxian_layout.setVisibility(View.GONE);
                    zhuzhou_zd_dj_btn.setVisibility(View.GONE);
                    dj_yuandian_btn.setVisibility(View.GONE);
                }
            }
        }


        // Must follow the view binding above, since it stores the Button references found there.
        addBtnList();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        guangjian_recycler.setLayoutManager(layoutManager);

        // The adapter gets the same list object that Data() later clears and refills, so
        // notifyDataSetChanged alone is enough to redraw it.
        adapter = new StatusInfoAdapter(getContext(), list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));


    }


    /**
     * Turns the status polling on and off as the page is shown or hidden, and reapplies the admin
     * visibility rules each time it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isFind = true;
            if (Address_Background_Main_Activity.isAdmin) {
                debug_yd_layout.setVisibility(View.VISIBLE);
                if (Address_Background_Main_Activity.isProduction) {
                    yd_quanxian_layout.setVisibility(View.VISIBLE);
                } else {
                    yd_quanxian_layout.setVisibility(View.GONE);
                }
            }
        } else {
            isFind = false;
        }
    }


    /**
     * Fills btnList for show(): 16 layer buttons, then the motor and test buttons. It is called
     * once from init; a second call would add every button again.
     */
    private void addBtnList() {
        btnList.add(one_cengao_student_btn);
        btnList.add(two_cengao_student_btn);
        btnList.add(three_cengao_student_btn);
        btnList.add(four_cengao_student_btn);
        btnList.add(five_cengao_student_btn);
        btnList.add(six_cengao_student_btn);
        btnList.add(seven_cengao_student_btn);
        btnList.add(eight_cengao_student_btn);
        btnList.add(right_one_cengao_student_btn);
        btnList.add(right_two_cengao_student_btn);
        btnList.add(right_three_cengao_student_btn);
        btnList.add(right_four_cengao_student_btn);
        btnList.add(right_five_cengao_student_btn);
        btnList.add(right_six_cengao_student_btn);
        btnList.add(right_seven_cengao_student_btn);
        btnList.add(right_eight_cengao_student_btn);
        btnList.add(clear_xy_btn);
        btnList.add(get_goods_dj_open_btn);
        btnList.add(get_goods_dj_close_btn);
        btnList.add(fangdaosuo_open_btn);
        btnList.add(fangdaosuo_close_btn);
        btnList.add(juanlian_kai_btn);
        btnList.add(juanlian_guan_btn);
        btnList.add(zhuzhou_zd_dj_btn);
        btnList.add(dj_yuandian_btn);
        btnList.add(all_hd_chuhuo_test_btn);
        btnList.add(huodao_dj_zd_btn);
        btnList.add(guangjian_kg_status_btn);
        btnList.add(right_jizhundian_btn);
        btnList.add(left_jizhundian_btn);
    }

    /**
     * Set by the cabinet-wide study confirm (ids 9 and 10) and cleared when the next command-end
     * event arrives. While it is set, the start event does not open the 20 s lift dialog over the
     * 60 s study dialog.
     */
    boolean isStudyFool = false;
    /**
     * Signal label written by PhoneStatListener and read by setViewStatus(1); null or "null" there
     * is shown as the no-signal text.
     */
    private String bin;

    /**
     * Dispatches on the clicked view id. Most branches send one board command or query and return
     * at once; results arrive later in vendListener. Text fields are read only when their commit
     * button is pressed, and empty fields produce a toast instead of a command.
     */
    @Override
    public void onClick(View v) {
        // Study id 0 opens the slot-count dialog like a layer; ids 9 and 10 (cabinet-wide) take
        // the confirm-only path in testGoodsStudte and are not checked afterwards.
        if (v.getId() == R.id.all_student_btn) {
            testGoodsStudte(0, getString(R.string.complete_machine_stu));
        } else if (v.getId() == R.id.cengao_student_left_btn) {
            testGoodsStudte(9, getString(R.string.left_cabinet_floor_height_learning));
        } else if (v.getId() == R.id.cengao_student_right_btn) {
            testGoodsStudte(10, getString(R.string.right_cabinet_floor_height_learning));
        } else if (v.getId() == R.id.one_cengao_student_btn) {
            show(one_cengao_student_btn);
            testGoodsStudte(1, getString(R.string.one_cengao_study));
        } else if (v.getId() == R.id.two_cengao_student_btn) {
            show(two_cengao_student_btn);
            testGoodsStudte(2, getString(R.string.two_cengao_study));
        } else if (v.getId() == R.id.three_cengao_student_btn) {
            show(three_cengao_student_btn);
            testGoodsStudte(3, getString(R.string.three_cengao_study));
        } else if (v.getId() == R.id.four_cengao_student_btn) {
            show(four_cengao_student_btn);
            testGoodsStudte(4, getString(R.string.four_cengao_study));
        } else if (v.getId() == R.id.five_cengao_student_btn) {
            show(five_cengao_student_btn);
            testGoodsStudte(5, getString(R.string.five_cengao_study));
        } else if (v.getId() == R.id.six_cengao_student_btn) {
            show(six_cengao_student_btn);
            testGoodsStudte(6, getString(R.string.six_cengao_study));
        } else if (v.getId() == R.id.seven_cengao_student_btn) {
            show(seven_cengao_student_btn);
            testGoodsStudte(7, getString(R.string.seven_cengao_study));
        } else if (v.getId() == R.id.eight_cengao_student_btn) {
            show(eight_cengao_student_btn);
            testGoodsStudte(8, getString(R.string.eight_levels_of_learning));
        } else if (v.getId() == R.id.right_one_cengao_student_btn) {
            show(right_one_cengao_student_btn);
            testGoodsStudte(11, getString(R.string.one_cengao_study));
        } else if (v.getId() == R.id.right_two_cengao_student_btn) {
            show(right_two_cengao_student_btn);
            testGoodsStudte(12, getString(R.string.two_cengao_study));
        } else if (v.getId() == R.id.right_three_cengao_student_btn) {
            show(right_three_cengao_student_btn);
            testGoodsStudte(13, getString(R.string.three_cengao_study));
        } else if (v.getId() == R.id.right_four_cengao_student_btn) {
            show(right_four_cengao_student_btn);
            testGoodsStudte(14, getString(R.string.four_cengao_study));
        } else if (v.getId() == R.id.right_five_cengao_student_btn) {
            show(right_five_cengao_student_btn);
            testGoodsStudte(15, getString(R.string.five_cengao_study));
        } else if (v.getId() == R.id.right_six_cengao_student_btn) {
            show(right_six_cengao_student_btn);
            testGoodsStudte(16, getString(R.string.six_cengao_study));
        } else if (v.getId() == R.id.right_seven_cengao_student_btn) {
            show(right_seven_cengao_student_btn);
            testGoodsStudte(17, getString(R.string.seven_cengao_study));
        } else if (v.getId() == R.id.right_eight_cengao_student_btn) {
            show(right_eight_cengao_student_btn);
            testGoodsStudte(18,getString(R.string.eight_levels_of_learning));
        } else if (v.getId() == R.id.left_jizhundian_btn) {
            show(left_jizhundian_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "09000030");
        } else if (v.getId() == R.id.right_jizhundian_btn) {
            show(right_jizhundian_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "0a000030");
        } else if (v.getId() == R.id.clear_xy_btn) {
            show(clear_xy_btn);
            // Sets both markers before sending, so the command-end event that follows triggers the
            // second clearing step one second later.
            ClickId = R.id.clear_xy_btn;
            isClearXY = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "05000000");
        } else if (v.getId() == R.id.get_goods_dj_open_btn) {
            show(get_goods_dj_open_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "04000000");
        } else if (v.getId() == R.id.get_goods_dj_close_btn) {
            show(get_goods_dj_close_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "05000000");
        } else if (v.getId() == R.id.fangdaosuo_open_btn) {
            show(fangdaosuo_open_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "01010000");
        } else if (v.getId() == R.id.fangdaosuo_close_btn) {
            show(fangdaosuo_close_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "01000000");
        } else if (v.getId() == R.id.juanlian_kai_btn) {
            show(juanlian_kai_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "03010000");
        } else if (v.getId() == R.id.juanlian_guan_btn) {
            show(juanlian_guan_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "03000000");
        } else if (v.getId() == R.id.zhuzhou_zd_dj_btn) {
            show(zhuzhou_zd_dj_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "04020000");
        } else if (v.getId() == R.id.dj_yuandian_btn) {
            show(dj_yuandian_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "04000000");
        } else if (v.getId() == R.id.huodao_dj_zd_btn) {
            show(huodao_dj_zd_btn);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "06000000");
        } else if (v.getId() == R.id.guangjian_kg_status_btn) {
            // Queries the status bitmask once now and then every second through queryDateError.
            // Each 129 reply (event 389 or 399) rebuilds the status list through Data().
            show(guangjian_kg_status_btn);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 129);
            //定时查询状态
            queryDateError();
        } else if (v.getId() == R.id.wifi_test_btn) {
          onNetWorkTest();
        } else if (v.getId() == R.id.all_hd_chuhuo_test_btn) {
            show(all_hd_chuhuo_test_btn);
            testGoodsAisle();
        } else if (v.getId() == R.id.top_image) {
            // Fixed-payload moves: only the tapped arrow gets its active drawable, and each arrow
            // sends its own command type and payload.
            top_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.top_placement));
            left_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "08010020");
        } else if (v.getId() == R.id.left_image) {
            top_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.to_left));
            right_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "09000020");
        } else if (v.getId() == R.id.right_image) {
            top_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.to_right));
            bottom_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "00000020");
        } else if (v.getId() == R.id.bottom_image) {
            top_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.to_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "09000020");
        } else if (v.getId() == R.id.shang_image) {
            shang_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.shang));
            zuo_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_zuo));
            you_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_you));
            xia_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_xia));

            // Distance moves read juli_edit as a decimal whole number. Text that Long.parseLong
            // rejects throws NumberFormatException from the click handler.
            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_enter_up));
            } else {
                long juli = Long.parseLong(juli_edit.getText().toString());
                String juliString = TcnUtility.deciToHexData(juli);
                // The converted distance is zero-padded to four characters between a two-character
                // direction prefix and "00", giving eight characters in every case. For example, a
                // result "ab" becomes "0300ab00". A result longer than four characters sends
                // nothing here.
                if (juliString.length() == 1) {
                    String juliString_last = "03000" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 2) {
                    String juliString_last = "0300" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 3) {
                    String juliString_last = "030" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 4) {
                    String juliString_last = "03" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                }
            }
        } else if (v.getId() == R.id.zuo_image) {
            shang_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_shang));
            zuo_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.zuo));
            you_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_you));
            xia_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_xia));

            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_enter_left));
            } else {
                long juli = Long.parseLong(juli_edit.getText().toString());
                String juliString = TcnUtility.deciToHexData(juli);
                if (juliString.length() == 1) {
                    String juliString_last = "01000" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 2) {
                    String juliString_last = "0100" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 3) {
                    String juliString_last = "010" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 4) {
                    String juliString_last = "01" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                }
            }
        } else if (v.getId() == R.id.you_image) {
            shang_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_shang));
            zuo_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_zuo));
            you_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.you));
            xia_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_xia));

            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_enter_right));
            } else {
                // The you_image branch alone toasts a data error when the converted distance is
                // longer than four characters; the other three send nothing silently.
                float juli = Float.valueOf(juli_edit.getText().toString());
                long juliN = Long.parseLong(juli_edit.getText().toString());
                String juliString = TcnUtility.deciToHexData(juliN);
                if (juliString.length() == 1) {
                    String juliString_last = "00000" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 2) {
                    String juliString_last = "0000" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 3) {
                    String juliString_last = "000" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 4) {
                    String juliString_last = "00" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else {
                    TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_coffee_data_error));
                }
            }
        } else if (v.getId() == R.id.xia_image) {
            shang_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_shang));
            zuo_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_zuo));
            you_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.un_you));
            xia_image.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.xia));

            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_enter_dowm));
            } else {
                float juli = Float.valueOf(juli_edit.getText().toString());
                long juliN = Long.parseLong(juli_edit.getText().toString());
                String juliString = TcnUtility.deciToHexData(juliN);
                if (juliString.length() == 1) {
                    String juliString_last = "02000" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 2) {
                    String juliString_last = "0200" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 3) {
                    String juliString_last = "020" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                } else if (juliString.length() == 4) {
                    String juliString_last = "02" + juliString + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, juliString_last);
                }
            }
        } else if (v.getId() == R.id.yd_zuogui_commit_btn) {
            if (TextUtils.isEmpty(yd_zuogui_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_layers));
            } else {
                // The typed layer is spliced in as raw text. One digit such as "3" gives
                // "08030020"; longer input makes the payload longer than eight characters.
                TcnBoardIF.getInstance().reqActionDo(-1, 2, "080" + yd_zuogui_edit.getText().toString() + "0020");
            }
        } else if (v.getId() == R.id.yd_yougui_commit_btn) {
            if (TextUtils.isEmpty(yd_yougui_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_layers));
            } else {
                // Right-cabinet layers are offset by 10 before conversion: input 3 becomes 13. A
                // one-character result c is sent as "080c0020", a two-character one cd as
                // "08cd0020"; longer results send nothing.
                int ik = Integer.valueOf(yd_yougui_edit.getText().toString()) + 10;
                String data = TcnUtility.deciToHexData(ik);
                if (data.length() == 1) {
                    String juliString_last = "080" + data + "0020";
                    Log.e("aaaa : ", juliString_last);
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, juliString_last);
                } else if (data.length() == 2) {
                    String juliString_last = "08" + data + "0020";
                    Log.e("aaaa222 : ", juliString_last);
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, juliString_last);
                }
            }
        } else if (v.getId() == R.id.yd_soltno_commit_btn) {
            if (TextUtils.isEmpty(yd_soltno_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_aisle));
            } else {
                // Slots up to 200 are sent as their own number in hex with "00" next; slots above
                // 200 have 200 subtracted and use "01". For example, 15 → "f" → "0f000030", 200 →
                // "c8000030", 250 → 50 → "32" → "32010030". From 456 upward the hex has three
                // digits and nothing is sent.
                int num = (Integer.valueOf(yd_soltno_edit.getText().toString()));
                if (num < 201) {
                    String data = Integer.toHexString(num);
                    if (data.length() == 1) {
                        String juliString_last = "0" + data;
                        TcnBoardIF.getInstance().reqActionDo(-1, 3, juliString_last + "000030");
                    } else if (data.length() == 2) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 3, data + "000030");
                    }
                } else {
                    num = num - 200;
                    String data = Integer.toHexString(num);
                    if (data.length() == 1) {
                        String juliString_last = "0" + data;
                        TcnBoardIF.getInstance().reqActionDo(-1, 3, juliString_last + "010030");
                    } else if (data.length() == 2) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 3, data + "010030");
                    }
                }
            }
        } else if (v.getId() == R.id.now_weizhi_commit_btn) {
            // Only starts a two-step query: the 131 reply in vendListener asks for 132, and the
            // pair is shown when the second value arrives.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
        } else if (v.getId() == R.id.huoer_commit_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1, 135);
        } else if (v.getId() == R.id.huoerjizhun_cx_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1, 95);
        } else if (v.getId() == R.id.search_error_btn) {
            // The reply comes back as event 380 and is written to search_error_text.
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (v.getId() == R.id.clear_error_btn) {
            // The 5 s dialog opens before the request, so that the 388 reply, which cancels it,
            // always finds it open.
            showStudyDialog(5, "执行中");
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        } else if (v.getId() == R.id.zuo_x_student_cx_btn) {
            // Each "cx" button queries one parameter, and the 389 reply writes the value back into
            // the matching edit field. Each "commit" button sends that field's raw text to the
            // same parameter id.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 96);
        } else if (v.getId() == R.id.zuo_x_student_commit_btn) {
            if (TextUtils.isEmpty(zuo_x_student_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.x_axis_learning_reference_value));
            } else {
                // No success toast follows for ids 96, 97 and 17; the 394 branch only confirms ids
                // 12, 16, 18 and 95.
                TcnBoardIF.getInstance().reqSetParameters(-1, 96, zuo_x_student_edit.getText().toString());
            }
        } else if (v.getId() == R.id.you_x_student_cx_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1, 97);
        } else if (v.getId() == R.id.you_x_student_commit_btn) {
            if (TextUtils.isEmpty(you_x_student_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.x_axis_learning_reference_value2));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 97, you_x_student_edit.getText().toString());
            }
        } else if (v.getId() == R.id.you_x_shipout_cx_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1, 16);
        } else if (v.getId() == R.id.you_x_shipout_commit_btn) {
            if (TextUtils.isEmpty(you_x_shipout_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.x_axis_shipping_offset));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 16, you_x_shipout_edit.getText().toString());
            }
        } else if (v.getId() == R.id.you_y_shipout_cx_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1, 17);
        } else if (v.getId() == R.id.you_y_shipout_commit_btn) {
            if (TextUtils.isEmpty(you_y_shipout_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.y_axis_shipping_offset));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 17, you_y_shipout_edit.getText().toString());
            }
        } else if (v.getId() == R.id.huoerjizhun_commit_btn) {
            if (TextUtils.isEmpty(huoerjizhun_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 95, huoerjizhun_edit.getText().toString());
            }
        }
    }

    /**
     * Highlights btn and resets every other button in btnList to the grey style. A button not in
     * the list leaves every listed button grey. It needs mContext, so it can only run after a
     * constructor or onAttach set it.
     */
    private void show(Button btn) {
        for (Button button : btnList) {
            if (button == btn) {
                button.setBackground(mContext.getDrawable(R.drawable.btn_blue_sx_background));
                button.setTextColor(mContext.getColor(R.color.white));
            } else {
                button.setBackground(mContext.getDrawable(R.drawable.btn_hui_background));
                button.setTextColor(mContext.getColor(R.color.text_color_change));
            }
        }
    }


    /**
     * Registers vendListener, refreshes the coil list, reapplies the admin flags and enables
     * polling. Board events are handled only while resumed, because onPause removes the listener
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入 onResume");
        TcnBoardIF.getInstance().registerListener(vendListener);
        // Keeps coilInfoList current for the shipment test; it keeps the old list if the board
        // returns none.
        loadGoodsAisleData(false);

        if (Address_Background_Main_Activity.isAdmin) {
            debug_yd_layout.setVisibility(View.VISIBLE);
            if (Address_Background_Main_Activity.isProduction) {
                yd_quanxian_layout.setVisibility(View.VISIBLE);
            } else {
                yd_quanxian_layout.setVisibility(View.GONE);
            }
        }
        getData();
        isFind = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus registration happens in onCreateView and again in onResume, so the subscriber is
     * unregistered only while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
        EventBus.getDefault().unregister(this);
    }


    /**
     * The isTTS argument does not change the result; both callers get the same refresh.
     */
    private void loadGoodsAisleData(boolean isTTS) {
        //获取货道信息
        List<Coil_info> aliveCoil = TcnBoardIF.getInstance().getAliveCoilAll();
        if (aliveCoil != null && !aliveCoil.isEmpty()) {
            coilInfoList = aliveCoil;
        }
    }

    // 出货测试
    private void testGoodsAisle() {
        // Returns without a command when no coil list has ever been loaded.
        if (coilInfoList == null || coilInfoList.isEmpty()) return;

        TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
    }

    /**
     * The single entry point for board replies. Every UI update caused by a command happens here,
     * on whatever thread TcnBoardIF delivers on, and each case reads a different meaning from
     * m_lParam1..4.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                // Parameter replies: m_lParam1 is the parameter id that was queried and m_lParam2
                // its value. Ids not listed here are ignored.
                case 389: {
                    if (cEventInfo.m_lParam1 == 129) {
                        Data(String.valueOf(cEventInfo.m_lParam2));
                    } else if (cEventInfo.m_lParam1 == 131) {
                        // The first half of the position pair is kept in a field and the second
                        // query is sent at once. With replies 120 for 131 and 45 for 132,
                        // now_weizhi_text shows "120, 45".
                        x = String.valueOf(cEventInfo.m_lParam2);
                        TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                    } else if (cEventInfo.m_lParam1 == 132) {
                        y = String.valueOf(cEventInfo.m_lParam2);
                        if (now_weizhi_text != null) {
                            now_weizhi_text.setText(x + ", " + y);
                        }
                    } else if (cEventInfo.m_lParam1 == 135) {
                        if (now_huoer_text != null) {
                            now_huoer_text.setText(String.valueOf(cEventInfo.m_lParam2));
                        }
                    } else if (cEventInfo.m_lParam1 == 95) {
                        if (huoerjizhun_edit != null) {
                            huoerjizhun_edit.setText(String.valueOf(cEventInfo.m_lParam2));
                        }
                    } else if (cEventInfo.m_lParam1 == 96) {
                        if (zuo_x_student_edit != null) {
                            zuo_x_student_edit.setText(String.valueOf(cEventInfo.m_lParam2));
                        }
                    } else if (cEventInfo.m_lParam1 == 97) {
                        if (you_x_student_edit != null) {
                            you_x_student_edit.setText(String.valueOf(cEventInfo.m_lParam2));
                        }
                    } else if (cEventInfo.m_lParam1 == 16) {
                        if (you_x_shipout_edit != null) {
                            you_x_shipout_edit.setText(String.valueOf(cEventInfo.m_lParam2));
                        }
                    } else if (cEventInfo.m_lParam1 == 17) {
                        if (you_y_shipout_edit != null) {
                            you_y_shipout_edit.setText(String.valueOf(cEventInfo.m_lParam2));
                        }
                    }
                    break;
                }
                // Closes the dialog the clear-error button opened, then shows the reply: m_lParam1
                // 1 shows the board's text from m_lParam4, 2 and 3 show fixed strings, and -10
                // gives a toast instead of changing the text.
                case 388: { // 清除故障返回
                    cancelBusyDialog();
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "清除故障 --- > " + cEventInfo.toString());
                    if (1 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                }

                // A second event id that also carries parameter 129; it feeds the same Data() path
                // as the 389 branch.
                case 399: {
                    if (cEventInfo.m_lParam1 == 129) {
                        Data(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                }

                // m_lParam1 0 marks the start of an action and 1 its end. -10 and any other value
                // only close the dialog, with a toast for -10.
                case 382: {  // 命令响应
                    if (cEventInfo.m_lParam1 == 0) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "执行动作开始 --- > " + cEventInfo.toString());

                        // The 20 s lift dialog is shown only for ordinary commands. Layer study
                        // (both study ids set) and cabinet study (isStudyFool) already opened a 60
                        // s dialog, which this would overwrite.
                        if ((studyFlagId == -1 || studyNumber == -1) && !isStudyFool) {
                            showStudyDialog(20, getString(R.string.background_lift_action));
                        }
                    } else if (1 == cEventInfo.m_lParam1) {
                        isStudyFool = false;
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "执行动作结束 --- > " + cEventInfo.toString());
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        cancelBusyDialog();
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_LIFTER_UP,m_lparam4=" + cEventInfo.m_lParam4 + " ,m_lparam2=" + cEventInfo.m_lParam2);
                        // Second step of clearing: one second after the first axis command
                        // finishes, mHandler sends the same payload with command type 2. Both
                        // markers are reset first, so this step's own end event does not chain
                        // again.
                        if (ClickId == R.id.clear_xy_btn) {
                            if (isClearXY) {
                                isClearXY = false;
                                ClickId = 0;
                                Message message = new Message();
                                message.what = 2;
                                mHandler.sendMessageDelayed(message, 1000);
                            }
                        }

                        //学习货道查询
                        if (studyFlagId != -1 && studyNumber != -1) {
                            showStudyDialog(15, getString(R.string.verifying_ing));
                            Message message = new Message();
                            message.what = M_STATE_CHECK_STUDY;
                            mHandler.sendMessageDelayed(message, 10000);
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                        cancelBusyDialog();
                    } else {
                        cancelBusyDialog();
                    }
                    break;
                }

                case 380: {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "查询状态 --- > " + cEventInfo.toString());
                    if (1 == cEventInfo.m_lParam1) {
                        search_error_text.setText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        search_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                }

                // Slot test progress for slot m_lParam1: m_lParam3 1 shows a 25 s testing dialog,
                // 3 a failure toast plus a 3 s dialog, 2 a 3 s success dialog, and any other value
                // closes the dialog.
                case 338: {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
                    if (cEventInfo.m_lParam3 == 1) {
                        showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
                    } else if (cEventInfo.m_lParam3 == 3) {
                        // Prefers the board's own message; otherwise builds one from slot number
                        // m_lParam1 and code m_lParam2.
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        } else {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }

                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));

                    } else if (cEventInfo.m_lParam3 == 2) {
                        // 显示出货成功通知
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                    } else {
                        cancelBusyDialog();
                    }
                    break;
                }
                // Board notice that refreshes the cached coil list used by the shipment test.
                case 1: {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    loadGoodsAisleData(true);
                    break;
                }
                // Write-parameter acknowledgement: -10 toasts a serial-port check, and ids 12, 16,
                // 18 and 95 get a success toast. Other ids pass silently.
                case 394: {
                    if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    } else if (cEventInfo.m_lParam1 == 12
                            || cEventInfo.m_lParam1 == 16
                            || cEventInfo.m_lParam1 == 18
                            || cEventInfo.m_lParam1 == 95) {
                        TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.setting_successful));
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS,m_lparam1=" + cEventInfo.m_lParam1);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Turns the decimal text of the 129 value into 16 rows, one for each bit from 0x0001 to 0x8000
     * in that order. A set bit shows the "no" string and a clear bit the "off" string. For
     * example, 5 (bits 0x01 and 0x04) marks the door row and the left-right origin row and leaves
     * the other 14 clear. Text that is not a valid int throws before the list is cleared.
     */
    private void Data(String data) {
        int aa = Integer.valueOf(data);
        // Clearing before adding keeps the list at exactly 16 rows however many replies arrive.
        list.clear();
        if ((aa & 0x01) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.door_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.door_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x02) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lock_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lock_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x04) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lr_motors_origin_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lr_motors_origin_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x08) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lr_motors_end_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.lr_motors_end_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x10) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.anti_pinch_hand_light_inspection_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.anti_pinch_hand_light_inspection_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x20) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.launched_in_situ_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.launched_in_situ_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x40) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.launched_in_situ_one_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.launched_in_situ_one_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x80) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.launched_in_situ_two_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.launched_in_situ_two_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x0100) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.uncoupling_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.uncoupling_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x0200) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.d_u_situ_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.d_u_situ_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x0400) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.d_u_end_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.d_u_end_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x0800) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.purchase_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.purchase_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x1000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.launched_bottom_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.launched_bottom_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x2000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.skjg_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.skjg_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x4000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.led_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.led_status), getContext().getResources().getString(R.string.off)));
        }

        if ((aa & 0x8000) != 0) {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.glass_heating_status), getContext().getResources().getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(getContext().getResources().getString(R.string.glass_heating_status), getContext().getResources().getString(R.string.off)));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Reuses busyDialog and creates it only on the first call, with that call's slot and text.
     * ncout of 0 or less keeps the earlier timeout. Each call makes the dialog cancelable by the
     * user.
     */
    protected void showBusyDialog(int slotno, int ncout, String show) {
        if (busyDialog == null) {
            busyDialog = new OutCancelDialog(getContext(), String.valueOf(slotno), show);
        }
        busyDialog.setCancelable(true);
        busyDialog.setNumber(String.valueOf(slotno));

        if (ncout > 0)
            busyDialog.setShowTime(ncout);
        busyDialog.setTitle(show);
        busyDialog.show();
    }

    /**
     * Like showBusyDialog but with an empty number, and it does not change cancelability.
     */
    protected void showStudyDialog(int ncout, String show) {
        if (busyDialog == null) {
            busyDialog = new OutCancelDialog(getContext(), "", show);
        }
        busyDialog.setNumber("");
        if (ncout > 0)
            busyDialog.setShowTime(ncout);
        busyDialog.setTitle(show);
        busyDialog.show();
    }

    /**
     * Does nothing before any dialog has been created.
     */
    protected void cancelBusyDialog() {
        if (busyDialog != null)
            busyDialog.cancel();
    }

    /**
     * Network test state: the 15 s countdown, ping start, end and elapsed milliseconds, and the
     * signal listener. setViewStatus reads these once the countdown ends.
     */
    private CountDownTimer mCountDownTimer;
    private long mRresultTime, mStartTime, mEndTime;
    private PhoneStatListener mListener;
    private TextView tv_net_signal, tv_net_type, tv_net_data;

    private String netType;

    /**
     * Disables wifi_btn and starts a 15 s countdown that shows the remaining seconds on the
     * button, then pings a fixed host once on a pool thread. On ping success, the elapsed time and
     * signal listener are set up, and the result is shown only when the countdown finishes. On
     * failure, the countdown is cut short and the failure view is shown at once.
     */
    private void onNetWorkTest() {
        /**
         * 第一个参数 倒计时的时长 ， 第二个参数，回掉函数的间隔。
         */
        mCountDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (wifi_btn != null) {
                    // millisUntilFinished / 1000 truncates, so the first tick shows about 14 or 15
                    // s and the last tick 1 s.
                    wifi_btn.setText(getString(R.string.background_test_network) + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                setViewStatus(1);
            }
        };
        //开始
        mCountDownTimer.start();
        wifi_btn.setEnabled(false);
        // Starts timing before the ping thread is queued, so mRresultTime includes queueing and
        // process start, not only the network round trip.
        mStartTime = System.currentTimeMillis();
        //根据网络状态修改 信号 网络数据
        final String ip = "www.baidu.com";
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Process process = null;
                try {
                    // waitFor blocks this pool thread until ping exits; the result touches views
                    // and the countdown, so it is posted to the main thread, and a page already
                    // left gets nothing.
                    process = Runtime.getRuntime().exec("ping -c 1 " + ip);
                    final int status = process.waitFor();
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
                            // Exit status 0 means ping got a reply. mEndTime is taken here on the
                            // main thread: a ping queued at 0 ms whose result is posted back at
                            // 230 ms shows "230ms" when the countdown ends.
                            if (status == 0) {
                                mEndTime = System.currentTimeMillis();
                                levelerTelephonyManager();
                                mRresultTime = mEndTime - mStartTime;
                            } else {
                                //清除计时器
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                //显示结果
                                setViewStatus(-1);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A ping that cannot start ends the countdown and shows the failure state at
                    // once.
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
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            setViewStatus(-1);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets the test button and reveals the three result views. Status 1 shows the signal label,
     * network type and ping time; any other value shows the no-signal text and dashes. The network
     * type is read at display time, not at ping time.
     */
    private void setViewStatus(int i) {
        netType = NetWorkUtils.GetNetworkType(getContext());
        if (wifi_btn != null) {
            wifi_btn.setText("" + getString(R.string.background_test_network));
        }

        wifi_btn.setEnabled(true);
        tv_net_signal.setVisibility(View.VISIBLE);
        tv_net_type.setVisibility(View.VISIBLE);
        tv_net_data.setVisibility(View.VISIBLE);

        if (i == 1) {
            // The no-signal text replaces bin when the listener never reported or stored the
            // literal "null"; the replacement is kept in bin for later runs.
            if (TextUtils.isEmpty(bin) || "null".equals(bin.toLowerCase())) {
                bin = getString(R.string.background_signal_null);
            }
            if (tv_net_signal != null) {

                tv_net_signal.setText(getString(R.string.background_test_signal) + bin);
            }
            if (tv_net_type != null) {
                tv_net_type.setText(getString(R.string.background_test_type) + netType);
            }
            if (tv_net_data != null) {
                tv_net_data.setText(getString(R.string.background_test_data) + mRresultTime + "ms");
            }
        } else {
            if (tv_net_signal != null) {
                tv_net_signal.setText(getString(R.string.background_test_signal) + getString(R.string.background_signal_null));
            }
            if (tv_net_type != null) {
                tv_net_type.setText(getString(R.string.background_test_type) + "-");
            }
            if (tv_net_data != null) {
                tv_net_data.setText(getString(R.string.background_test_data) + "-");
            }
        }
    }


    /**
     * Maps the GSM signal strength in ASU to one of five label strings in bin. LTE and the listed
     * 3G types use dBm thresholds; every other type uses raw ASU thresholds.
     */
    private class PhoneStatListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            String signalInfo = signalStrength.toString();
            String[] parts = signalInfo.split(" ");
            // The tenth space-separated token of toString() is read when it is an integer. Any
            // other layout is skipped, as the value is not used.
            try {
                int dbm = Integer.parseInt(parts[9]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            int aSignalStrength = signalStrength.getGsmSignalStrength();
            // dBm = 2 × ASU − 113. ASU 20 gives −73 (above −75, strongest label), and ASU 10 gives
            // −93 (the loss band). The GSM "unknown" value 99 gets the error label.
            int aSignalDBM = aSignalStrength * 2 - 113;//asu to dbm
            if (mTelephonyManager == null) return;
            // 13 is TelephonyManager.NETWORK_TYPE_LTE; 3, 8, 9 and 10 below are UMTS, HSDPA, HSUPA
            // and HSPA. For dBm: ASU 15 gives −83 (middle), ASU 7 gives −99 (bad), and ASU 6 gives
            // −101 (error).
            if (mTelephonyManager.getNetworkType() == 13) {  //LTE
                if (aSignalStrength == 99) {
                    bin = "" + getString(R.string.background_signal_error);
                } else if (aSignalDBM > -75) {
                    bin = "" + getString(R.string.background_signal_strange);
                } else if (aSignalDBM > -85) {
                    bin = "" + getString(R.string.background_signal_middle);
                } else if (aSignalDBM > -95) {
                    bin = "" + getString(R.string.background_signal_loss);
                } else if (aSignalDBM > -100) {
                    bin = "" + getString(R.string.background_signal_bad);
                } else {
                    bin = "" + getString(R.string.background_signal_error);
                }
            } else if (mTelephonyManager.getNetworkType() == 8
                    || mTelephonyManager.getNetworkType() == 10
                    || mTelephonyManager.getNetworkType() == 9
                    || mTelephonyManager.getNetworkType() == 3
            ) { //3G
                if (aSignalStrength == 99) {
                    bin = "" + getString(R.string.background_signal_error);
                } else if (aSignalDBM > -75) {
                    bin = "" + getString(R.string.background_signal_strange);
                } else if (aSignalDBM > -85) {
                    bin = "" + getString(R.string.background_signal_middle);
                } else if (aSignalDBM > -95) {
                    bin = "" + getString(R.string.background_signal_loss);
                } else if (aSignalDBM > -100) {
                    bin = "" + getString(R.string.background_signal_bad);
                } else {
                    bin = "" + getString(R.string.background_signal_error);
                }
            } else { //2G
                // Raw ASU bands: 16..98 strongest, 8..15 middle, 4..7 loss, 0..3 bad. 99 and
                // negative values get the error label; for example, ASU 12 gives middle.
                if (aSignalStrength >= 0 && aSignalStrength < 99) {
                    if (aSignalStrength >= 16) {
                        bin = "" + getString(R.string.background_signal_strange);
                    } else if (aSignalStrength >= 8) {
                        bin = "" + getString(R.string.background_signal_middle);
                    } else if (aSignalStrength >= 4) {
                        bin = "" + getString(R.string.background_signal_loss);
                    } else {
                        bin = "" + getString(R.string.background_signal_bad);
                    }
                } else {
                    bin = "" + getString(R.string.background_signal_error);
                }
            }
        }
    }

    /**
     * Called once for each successful ping. Each call creates and registers a new listener object
     * in place of the previous one.
     */
    private void levelerTelephonyManager() {
        if (mTelephonyManager != null && mListener != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
        // getActivity() must be non-null here. The only caller runs on the main thread after an
        // isAdded() check, which holds that.
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        mListener = new PhoneStatListener();
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Receives the permission toggle posted elsewhere and applies it on the main thread: the debug
     * layout is always shown, and the axis panel and two motor buttons follow event.getShow(). It
     * is delivered only while registered, that is, between onCreateView or onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        debug_yd_layout.setVisibility(View.VISIBLE);
        if (event.getShow()) {
            yd_quanxian_layout.setVisibility(View.VISIBLE);
            zhuzhou_zd_dj_btn.setVisibility(View.VISIBLE);
            dj_yuandian_btn.setVisibility(View.VISIBLE);
        } else {
            yd_quanxian_layout.setVisibility(View.GONE);
            zhuzhou_zd_dj_btn.setVisibility(View.GONE);
            dj_yuandian_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Pending messages are dropped and both handlers set to null, so a delayed slot check or
     * second clearing step cannot run after destroy. The polling timer and the network test's
     * countdown are cancelled as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), when the view is still referenced by the field; the
        // following steps stop every source of later callbacks.
        yd_quanxian_layout.setVisibility(View.GONE);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mHandlers != null) {
            mHandlers.removeCallbacksAndMessages(null);
            mHandlers = null;
        }
        isFind = false;

        if (timer != null) {
            timer.cancel();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Stops signal callbacks, so the listener no longer writes bin after destroy.
        if (mTelephonyManager != null && mListener != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void setCameraData() {

    }

    private void getData() {
        String data = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_CMX_YD");
        if (!TextUtils.isEmpty(data)) {
            String one = data.substring(0, data.indexOf("-"));
            String strLength = one.length() + 1 + "";
            String imgUrl = data.substring(Integer.parseInt(strLength), data.length());
        }
    }


    /**
     * 每秒查询一次状态
     */
    private void queryDateError() {
        // Polls parameter 129 every 1000 ms, starting at once. The TimerTask runs on the Timer's
        // own thread, so it only posts message 0. mHandlers then issues the query on the looper
        // thread the fragment was built on. Each press cancels the previous Timer and puts a new
        // one in the field, and onDestroy cancels whichever one the field holds.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                // Reads the field once into a local, so the null check and the send use the same
                // handler even if onDestroy sets the field to null on the main thread in between.
                Handler handler = mHandlers;
                if (isFind && handler != null) {
                    handler.sendMessage(message);
                }
            }
        };
        // A delay of 0 fires the first run right away. Runs that find isFind false are skipped,
        // but the schedule continues.
        timer.schedule(task, 0, 1000);

    }


    /**
     * Follow-up steps posted with a delay after board replies. The default constructor binds it to
     * the looper of the thread that built the fragment, so its commands are sent from there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case M_STATE_CLEAR_X:
                    TcnBoardIF.getInstance().reqActionDo(-1, 1, "05000000");
                    break;
                case M_STATE_CLEAR_Y:
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "05000000");
                    break;
                case M_STATE_GET_DJ:
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "02000000");
                    break;
                // Runs 10 s after a layer study ends. If the study was cancelled in the meantime
                // (ids reset to -1), only the dialog is closed.
                case M_STATE_CHECK_STUDY:
                    if (studyFlagId != -1 && studyNumber != -1 ) {
                        checkSlot();
                    } else {
                        cancelBusyDialog();
                    }
                    break;
                case M_STATE_SUO:
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01010000");
                    break;
                case M_STOP_SUO:
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01000000");
                    break;
                // Two-step sequence: it sends the type 6 command now and posts M_STATE_GET_DJ,
                // which sends the type 4 command one second later.
                case M_STATE_JS: {
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "05000000");
                    Message msg2 = new Message();
                    msg2.what = M_STATE_GET_DJ;
                    mHandler.sendMessageDelayed(msg2, 1000);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Runs the 129 query for the polling timer on the looper thread, since the TimerTask itself
     * only posts message 0.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    TcnBoardIF.getInstance().reqQueryParameters(-1, 129); // 查询
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * studyFlagId is the study id chosen by a button, and studyNumber is the slot count the user
     * entered. Both must be set (not -1) for a command end to trigger checkSlot, and each is reset
     * after the check or on cancel.
     */
    private int studyFlagId = -1;
    private int studyNumber = -1;

    UnManSoltStudyDialog unManSoltStudyDialog;

    /**
     * Starts a study: both ids are reset first, so a study left half-done earlier cannot trigger a
     * check. Ids 9 and 10 ask only for confirmation and send at once with isStudyFool set. Every
     * other id stores the id and opens the slot-count dialog, which answers through
     * unManSlotClick.
     */
    private void testGoodsStudte(int slotId, String slotMessage) {
        studyFlagId = -1;
        studyNumber = -1;
        if (slotId == 10 || slotId == 9) {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            View inflate = View.inflate(getContext(), R.layout.base_dialog, null);
            TextView content_text = (TextView) inflate.findViewById(R.id.content_text);
            ImageView close_backs = (ImageView) inflate.findViewById(R.id.close_backs);
            Button cancel_btn = (Button) inflate.findViewById(R.id.cancel_btn);
            Button confirm_btn = (Button) inflate.findViewById(R.id.confirm_btn);
            content_text.setText(slotMessage);
            alertDialog.setView(inflate);
            alertDialog.show();

            close_backs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm sends the cabinet command directly. studyFlagId stays -1 here,
                    // so no slot check follows this study.
                    if (slotId == 9) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 6, "09000000");
                    } else if (slotId == 10) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 6, "0d000000");
                    }
                    isStudyFool = true;
                    alertDialog.dismiss();
                    // The 60 s dialog stays open until the next command-end event cancels it.
                    showStudyDialog(60, getString(R.string.background_lift_action));
                }
            });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } else {
            studyFlagId = slotId;
            unManSoltStudyDialog = new UnManSoltStudyDialog(getActivity(),this, slotMessage,slotId);
            unManSoltStudyDialog.setCeng(slotId);
            unManSoltStudyDialog.show();
        }
    }

    /**
     * Callback from the slot-count dialog. -1 cancels the study and resets both ids; any other
     * count is stored and a confirm dialog appears. Confirming sends the command for studyFlagId,
     * closes both dialogs and opens the 60 s lift dialog, whose end event then schedules
     * checkSlot.
     */
    @Override
    public void unManSlotClick(int number, String showMessage) {
        if (number == -1) {
            studyNumber = -1;
            studyFlagId =-1;
            return;
        }
        studyNumber = number;
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        View inflate = View.inflate(getContext(), R.layout.base_dialog, null);
        TextView content_text = (TextView) inflate.findViewById(R.id.content_text);
        ImageView close_backs = (ImageView) inflate.findViewById(R.id.close_backs);
        Button cancel_btn = (Button) inflate.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) inflate.findViewById(R.id.confirm_btn);
        content_text.setText(showMessage);
        alertDialog.setView(inflate);
        alertDialog.show();


        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left layers 1–8 use type 7 with "0n000000". Right layers 11–18 use type 7 with
                // the id in two-digit hex first, for example 13 → "0d000000". Whole machine (0)
                // and the two cabinets (9, 10) use type 6.
                switch (studyFlagId) {
                    case 0:
                        TcnBoardIF.getInstance().reqActionDo(-1, 6, "08000000");
                        break;
                    case 1:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "01000000");
                        break;
                    case 2:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "02000000");
                        break;
                    case 3:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "03000000");
                        break;
                    case 4:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "04000000");
                        break;
                    case 5:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "05000000");
                        break;
                    case 6:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "06000000");
                        break;
                    case 7:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "07000000");
                        break;
                    case 8:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "08000000");
                        break;
                    case 9:
                        TcnBoardIF.getInstance().reqActionDo(-1, 6, "09000000");
                        break;
                    case 10:
                        TcnBoardIF.getInstance().reqActionDo(-1, 6, "0d000000");
                        break;
                    case 11:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "0b000000");
                        break;
                    case 12:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "0c000000");
                        break;
                    case 13:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "0d000000");
                        break;
                    case 14:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "0e000000");
                        break;
                    case 15:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "0f000000");
                        break;
                    case 16:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "10000000");
                        break;
                    case 17:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "11000000");
                        break;
                    case 18:
                        TcnBoardIF.getInstance().reqActionDo(-1, 7, "12000000");
                        break;
                    default:
                        break;
                }
                alertDialog.dismiss();
                // Uses the dialog opened by testGoodsStudte; that call always precedes this
                // callback for the same study.
                unManSoltStudyDialog.dismiss();

                showStudyDialog(60, getString(R.string.background_lift_action));
                TcnBoardIF.getInstance().LoggerDebug(TAG, "开始学习货道 " + "层数 " + studyFlagId + " 输入货道数量" + number);
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    private void checkCeng() {
        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.learning_success));
    }

    // 查询是否学习成功
    private void checkSlot() {
        int startSlotId = getStartSlot(studyFlagId);
        int endSlotId = startSlotId + FloorSlotNumber;

        List<Coil_info> aliveCoil = TcnBoardIF.getInstance().getAliveCoilAll();
        if (aliveCoil != null && aliveCoil.size() > 0) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "aliveCoil is startSlot " + startSlotId + " endSlot" + endSlotId + " studyNumber " + studyNumber);
            int size = getDataBetweenIndex(aliveCoil, startSlotId, endSlotId);
            if (studyNumber == size) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.learning_success));
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(startSlotId, endSlotId, 0);
            } else {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.floor_stuent_fail) + "," + mContext.getString(R.string.actually_learn_the_number_of_cargo_lanes) + size);
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(startSlotId, endSlotId, 10001);
            }
        } else {
            if (aliveCoil == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "aliveCoil is null ");
            } else {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "aliveCoil is size <400 " + aliveCoil.size());
            }
        }
        cancelBusyDialog();

        studyFlagId = -1;
        studyNumber = -1;
    }

    //第一个参数是货道集合，第二个是开始货道号，第三个是结束货道号
    public int getDataBetweenIndex(List<Coil_info> list, int begin, int end) {
        List<Coil_info> dataBetween = new ArrayList<>();

        for (Coil_info coil_info :
                list) {

            if (coil_info.getCoil_id() >= begin && coil_info.getCoil_id() <= end) {
                dataBetween.add(coil_info);
            }
        }
        return dataBetween.size();
    }

    /**
     * Left layers start at 1 + 20 × (n − 1), so layer 5 starts at 81; right layers 11..18 start at
     * 201 + 20 × (n − 11), so 13 starts at 241. Ids 0, 9, 10 and any unlisted value fall back to
     * 1.
     */
    private int getStartSlot(int number) {
        switch (number) {
            case 0:
                return 1;
            case 1:
                return 1;
            case 2:
                return 21;
            case 3:
                return 41;
            case 4:
                return 61;
            case 5:
                return 81;
            case 6:
                return 101;
            case 7:
                return 121;
            case 8:
                return 141;
            case 9:
                return 1;
            case 11:
                return 201;
            case 12:
                return 221;
            case 13:
                return 241;
            case 14:
                return 261;
            case 15:
                return 281;
            case 16:
                return 301;
            case 17:
                return 321;
            case 18:
                return 341;
            default:
                return 1;
        }
    }

}
