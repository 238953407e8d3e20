/*
 * Drives a board debugging screen: clicks send action commands, parameter reads and parameter
 * writes through TcnBoardIF, and replies return as VendListener events or EventBus messages that
 * fill text views, a status list and dialogs. Floor study runs in steps: a floor button opens a
 * slot-count dialog, its answer sends a study command, the next lift reply schedules a delayed
 * check on mHandler, and checkSlot compares the entered count with the board's alive slots. The
 * shared state studyFlagId and studyNumber is -1 while idle. A network test pings a host and
 * samples cellular signal strength while a countdown runs.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.dialog.cmx.CmxSoltStudyDialog;
import com.tallanor.background.standard.dialog.cmx.FloorStudyDialog;
import com.tallanor.background.standard.dialog.cmx.OutCancelDialog;
import com.tallanor.background.standard.dialog.cmx.SoltStudyDialog;
import com.tallanor.background.standard.dialog.cmx.StudyTipsDialog;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.bcomm.MenuSettingsLatticeActivity;
import com.tallanor.bcomm.Util.NetWorkUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//半记
public class DebuggingMhjFragment extends StandBaseFragment implements View.OnClickListener, CmxSoltStudyDialog.OnClickStudySlot {

    private final String TAG = "DebuggingMhjFragment";

    /**
     * Which constructor ran decides what is set here first; onAttach then fills whichever of the
     * two is still null, so after attach both hold a value whichever constructor was used.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * The two buttons form a timed long-press gesture: the first records a timestamp, and the
     * second opens the clear-all confirm dialog only if pressed within 5 seconds of it (see the
     * listeners in init).
     */
    private Button m_debugMode1, m_debugMode2;

    /**
     * Left and right study move buttons send fixed group-1 payloads in onClick; the left one
     * reuses the payload of the left arrow image but leaves the arrow icons unchanged.
     */
    private Button left_student_move_btn;        //移动到左学习最上层
    private Button right_student_move_btn;        //移动到右学习最上层
    private Button y_py_set_btn, ruanyd_set_btn, yd_cen_commit_btn, yd_right_cen_commit_btn, search_error_btn, clear_error_btn, all_student_btn,
            cengao_student_btn, one_cengao_student_btn, two_cengao_student_btn, three_cengao_student_btn, four_cengao_student_btn, five_cengao_student_btn, six_cengao_student_btn,
            seven_cengao_student_btn, eight_cengao_student_btn, right_one_cengao_student_btn, yd_lzk_btn, yd_you_btn, right_two_cengao_student_btn, right_three_cengao_student_btn,
            right_four_cengao_student_btn, right_five_cengao_student_btn, right_six_cengao_student_btn, right_seven_cengao_student_btn, right_eight_cengao_student_btn, x_py_chaxun_btn, y_py_chaxun_btn, ruanyd_chaxun_btn;
    private Button left_student_sz_btn, left_student_cx_btn, right_student_sz_btn, right_student_cx_btn;
    private Button clear_xy_btn, get_goods_door_btn, x_juli_set_btn, y_juli_set_btn, yd_hd_commit_btn, x_py_set_btn, fangdaosuo_open_btn, fangdaosuo_close_btn, get_goods_dj_open_btn, get_goods_dj_close_btn, juanlian_kai_btn, juanlian_guan_btn;
    private Button zuobiao_commit_btn;
    private Button dj_yuandian_btn, zhuzhou_zd_dj_btn, all_hd_chuhuo_test_btn, huodao_dj_zd_btn, wifi_btn, guangjian_kg_status_btn, cmx_open_door;
    private Button left_cengao_cx_btn, left_cengao_sz_btn, right_cengao_cx_btn, right_cengao_sz_btn;

    /**
     * Highlight groups for show(): btnLists holds the two tab buttons and btnList the action
     * buttons, so clicking a tab never changes the highlight of an action button and the reverse.
     */
    private List<Button> btnList = new ArrayList<>();
    private List<Button> btnLists = new ArrayList<>();

    private TextView x_py_value_text, y_py_value_text, ruanyd_value_text, search_error_text, clear_error_text, tv_net_signal, tv_net_type, tv_net_data, debugg_text1,
            debugg_text2, debugg_text3, debugg_text4, debugg_text5, debugg_text6, debugg_text7, debugg_text8, debugg_text9, debugg_text10, debugg_text11,
            debugg_text12, debugg_text13, debugg_text14, debugg_text15, debugg_text16, debugg_text17, debugg_text18, debugg_text19, debugg_text20,
            debugg_text21, bchestnut_textview3, bchestnut_textview5, debugg_jz_text1, debugg_jz_text2, debugg_jz_text3,
            left_student_value_text, right_student_value_text, left_one_cengao_text, left_slot_study_text, left_cengao_text,
            right_one_cengao_text, right_slot_study_text, right_cengao_text, left_cengao_value_text, right_cengao_value_text;
    private TextView debugg_right_text9, debugg_right_text10;

    /**
     * juli_edit holds the jog distance typed by the user; x_juli_edit and y_juli_edit hold the
     * ratios it is divided by, and that ratio pair is saved by setCameraData and restored by
     * getData on every resume.
     */
    private EditText juli_edit, x_juli_edit, y_juli_edit, yd_cen_edit, yd_hd_edit, x_py_edit, y_py_edit, y_ruanyd_edit, left_student_edit, right_student_edit, left_cengao_edit, right_cengao_edit;
    private EditText yd_right_cen_edit;

    /**
     * Two sets of four arrows: top, left, right and bottom send fixed commands, while shang, zuo,
     * you and xia jog by the typed distance. Within each set a click shows the selected icon on
     * one image and the unselected icon on the other three.
     */
    private ImageView top_image, left_image, right_image, bottom_image, shang_image, zuo_image, you_image, xia_image;
    private Switch student_jg_switch;
    private RecyclerView guangjian_recycler;
    private StatusInfoAdapter adapter;
    /**
     * Status rows for the RecyclerView; Data clears and refills this list and then notifies the
     * adapter built from it in init, so the field is never reassigned.
     */
    private List<StatusInfoBean> list = new ArrayList<>();
    /**
     * One OutCancelDialog shared by showBusyDialog and showStudyDialog; it is created on first use
     * and later calls only change its number, time and title.
     */
    private OutCancelDialog busyDialog = null;
    /**
     * Section containers whose visibility depends on the replenish, admin and production flags;
     * init, onResume, onHiddenChanged and onMessageEvent all write some of them.
     */
    private ConstraintLayout debug_yd_layout, yd_quanxian_layout, student_layout, electric_machinery_layout, test_layout, left_cengao_layout, right_cengao_layout;

    /**
     * Last non-empty alive-slot list read in onResume; it stays null until such a list is found,
     * and until then the all-slot test button sends nothing.
     */
    private List<Coil_info> coilInfoList;
    private String netType;
    /**
     * Latency shown by the network test, in ms: mEndTime minus mStartTime, measured from the
     * button press to the moment the successful ping result reaches the UI thread.
     */
    private long mRresultTime;//网络延时
    /**
     * Signal label written by PhoneStatListener and read by setViewStatus when the countdown ends;
     * an empty value or the text null is shown as the no-signal string.
     */
    private String bin;//网络信号强度

    /**
     * True while the fragment is on screen: set in onResume and on show, cleared on hide and in
     * onDestroy.
     */
    private boolean isFind = false;

    /**
     * Both stamps come from System.currentTimeMillis; the end stamp is taken only when the ping
     * exits with status 0.
     */
    private long mStartTime;
    private long mEndTime;

    /**
     * Telephony manager and listener are kept so the listener can be stopped before a new one is
     * registered and again in onDestroy.
     */
    private TelephonyManager mTelephonyManager;
    private PhoneStatListener mListener;
    /**
     * Countdown of the network test; kept so a failed ping or onDestroy can cancel it before
     * onFinish runs.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * checkSlot adds this to a floor's first slot and counts ids inclusively, so each floor covers
     * 20 ids: floor 1 spans 1..20 and floor 2 spans 21..40, matching the 20-id steps of
     * getStartSlot.
     */
    public static final int FloorSlotNumber = 19;//多加一层，保证全覆盖

    /**
     * Message codes for mHandler. M_STATE_CLEAR_Y is posted by event 382 to finish the clear
     * started by clear_xy_btn, and M_STATE_CHECK_STUDY runs the floor study check ten seconds
     * after a lift reply.
     */
    public static final int M_STATE_CLEAR_X = 1;
    public static final int M_STATE_CLEAR_Y = 2;
    public static final int M_STATE_GET_DJ = 3;
    public static final int M_STOP_GET_DJ = 4;
    private static final int M_STATE_SUO = 5;
    private static final int M_STOP_SUO = 6;
    public static final int M_STATE_JS = 7;
    public static final int M_STATE_CHECK_STUDY = 8;

    /**
     * clear_xy_btn sets isClearXY and ClickId together; event 382 requires both, clears both and
     * posts the second-axis command, so one click yields at most one follow-up.
     */
    private boolean isClearXY = false;
    private int ClickId = 0;
    /**
     * Id of the last floor-study button clicked; event 380 reads it to choose between a warning
     * toast and showSlotDialog, and resets it to 0 afterwards.
     */
    private int StudetClickId = 0;
    /**
     * Timestamp of the last long press on m_debugMode1. It starts at 0, so a long press on
     * m_debugMode2 without a prior press on the first button is far outside the 5 s window.
     */
    protected long starttime = 0;
    //半记 学习
    private FloorStudyDialog mFloorStudyDialog = null;
    private SoltStudyDialog mSoltStudyDialog = null;

    /**
     * Inputs for reading and writing a per-slot X parameter; the slot number typed here is turned
     * into a parameter id by adding 149.
     */
    private EditText query_cmx_input_slot, set_cmx_input_slot, set_cmx_input_x_value;
    private TextView query_cmx_x_value;
    private Button query_cmx_x_commit, set_cmx_x_commit;

    /**
     * Counts showSlotDialog calls; only the call made while it is still 0 enters the branch that
     * shows the dialog and clears StudetClickId.
     */
    private int student = 0;

    private boolean isShowStudy = false;

    /**
     * Size in sp that initLanguage applies to most labels when the background language is not zh;
     * a few header texts get 30 instead.
     */
    private int textSize = 20;

    /**
     * A single listener instance, so unregisterListener in onPause removes exactly the object that
     * onResume registered.
     */
    private VendListener m_vendListener = new VendListener();


    /**
     * getActivity() is null for a fragment that is not yet attached, so mActivity is normally left
     * null here and filled later by onAttach.
     */
    public DebuggingMhjFragment(Context context) {
        if (getActivity() != null) {
            this.mActivity = getActivity();
        }
        this.mContext = context;
    }

    /**
     * Both references are supplied up front; onAttach leaves them as they are because it only
     * fills null fields.
     */
    public DebuggingMhjFragment(Activity activitys, Context context) {
        this.mContext = context;
        this.mActivity = activitys;
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor; with this one
     * both references come from onAttach.
     */
    public DebuggingMhjFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A constructor-supplied context is kept; the attach context is used only when none was
        // given.
        if (mContext == null) {
            mContext = context;
        }
        if (mActivity == null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The layout must be inflated before init, which looks up every view by id and wires
        // listeners on them.
        view = inflater.inflate(R.layout.fragment_debugging_mhj, container, false);
        init(view);
        // onResume checks isRegistered before registering again, so this early registration does
        // not produce a second subscription.
        EventBus.getDefault().register(this);
        return view;
    }

    private void init(View view) {
        // Only the board type stored at index 6 of DEVICE_CONTROL_TYPE shows the lattice section;
        // its button, when present, starts MenuSettingsLatticeActivity from the host activity.
        String boardTypeSecond = TcnShareUseData.getInstance().getBoardTypeSecond();
        if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(boardTypeSecond)) {
            // 格子柜只是加了个格子柜设置界面的入口
            View viewById = view.findViewById(R.id.btn_open_lattice);
            View viewLattice = view.findViewById(R.id.view_lattice);
            viewLattice.setVisibility(View.VISIBLE);
            if (null != viewById) {
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MenuSettingsLatticeActivity.class);
                        startActivity(intent);
                    }
                });
            }

        }
        //左右抽屉
        left_student_value_text = view.findViewById(R.id.left_student_value_text);
        right_student_value_text = view.findViewById(R.id.right_student_value_text);
        left_cengao_value_text = view.findViewById(R.id.left_cengao_value_text);
        right_cengao_value_text = view.findViewById(R.id.right_cengao_value_text);
        //右抽屉电机移动
        yd_right_cen_commit_btn = view.findViewById(R.id.yd_right_cen_commit_btn);
        debugg_right_text9 = view.findViewById(R.id.debugg_right_text9);
        debugg_right_text10 = view.findViewById(R.id.debugg_right_text10);
        yd_right_cen_edit = view.findViewById(R.id.yd_right_cen_edit);
        //简单版
        debugg_jz_text1 = view.findViewById(R.id.debugg_jz_text1);
        debugg_jz_text2 = view.findViewById(R.id.debugg_jz_text2);
        debugg_jz_text3 = view.findViewById(R.id.debugg_jz_text3);
        left_one_cengao_text = view.findViewById(R.id.left_one_cengao_text);
        left_slot_study_text = view.findViewById(R.id.left_slot_study_text);
        left_cengao_text = view.findViewById(R.id.left_cengao_text);
        right_one_cengao_text = view.findViewById(R.id.right_one_cengao_text);
        right_slot_study_text = view.findViewById(R.id.right_slot_study_text);
        right_cengao_text = view.findViewById(R.id.right_cengao_text);
        left_cengao_edit = view.findViewById(R.id.left_cengao_edit);
        right_cengao_edit = view.findViewById(R.id.right_cengao_edit);
        left_cengao_cx_btn = view.findViewById(R.id.left_cengao_cx_btn);
        left_cengao_sz_btn = view.findViewById(R.id.left_cengao_sz_btn);
        right_cengao_cx_btn = view.findViewById(R.id.right_cengao_cx_btn);
        right_cengao_sz_btn = view.findViewById(R.id.right_cengao_sz_btn);
        left_student_edit = view.findViewById(R.id.left_student_edit);
        right_student_edit = view.findViewById(R.id.right_student_edit);
        left_student_cx_btn = view.findViewById(R.id.left_student_cx_btn);
        left_student_sz_btn = view.findViewById(R.id.left_student_sz_btn);
        left_student_move_btn = view.findViewById(R.id.left_student_move_btn);
        right_student_cx_btn = view.findViewById(R.id.right_student_cx_btn);
        right_student_sz_btn = view.findViewById(R.id.right_student_sz_btn);
        right_student_move_btn = view.findViewById(R.id.right_student_move_btn);
        student_jg_switch = view.findViewById(R.id.student_jg_switch);
        left_cengao_layout = view.findViewById(R.id.left_cengao_layout);
        right_cengao_layout = view.findViewById(R.id.right_cengao_layout);
        right_one_cengao_student_btn = view.findViewById(R.id.right_one_cengao_student_btn);
        right_two_cengao_student_btn = view.findViewById(R.id.right_two_cengao_student_btn);
        right_three_cengao_student_btn = view.findViewById(R.id.right_three_cengao_student_btn);
        right_four_cengao_student_btn = view.findViewById(R.id.right_four_cengao_student_btn);
        right_five_cengao_student_btn = view.findViewById(R.id.right_five_cengao_student_btn);
        right_six_cengao_student_btn = view.findViewById(R.id.right_six_cengao_student_btn);
        right_seven_cengao_student_btn = view.findViewById(R.id.right_seven_cengao_student_btn);
        right_eight_cengao_student_btn = view.findViewById(R.id.right_eight_cengao_student_btn);
        x_py_edit = view.findViewById(R.id.x_py_edit);
        y_py_edit = view.findViewById(R.id.y_py_edit);
        y_ruanyd_edit = view.findViewById(R.id.y_ruanyd_edit);
        x_py_value_text = view.findViewById(R.id.x_py_value_text);
        y_py_value_text = view.findViewById(R.id.y_py_value_text);
        ruanyd_value_text = view.findViewById(R.id.ruanyd_value_text);
        x_py_set_btn = view.findViewById(R.id.x_py_set_btn);
        x_py_chaxun_btn = view.findViewById(R.id.x_py_chaxun_btn);
        y_py_set_btn = view.findViewById(R.id.y_py_set_btn);
        y_py_chaxun_btn = view.findViewById(R.id.y_py_chaxun_btn);
        ruanyd_set_btn = view.findViewById(R.id.ruanyd_set_btn);
        ruanyd_chaxun_btn = view.findViewById(R.id.ruanyd_chaxun_btn);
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
        all_student_btn = view.findViewById(R.id.all_student_btn);
        cengao_student_btn = view.findViewById(R.id.cengao_student_btn);
        one_cengao_student_btn = view.findViewById(R.id.one_cengao_student_btn);
        two_cengao_student_btn = view.findViewById(R.id.two_cengao_student_btn);
        three_cengao_student_btn = view.findViewById(R.id.three_cengao_student_btn);
        four_cengao_student_btn = view.findViewById(R.id.four_cengao_student_btn);
        five_cengao_student_btn = view.findViewById(R.id.five_cengao_student_btn);
        six_cengao_student_btn = view.findViewById(R.id.six_cengao_student_btn);
        seven_cengao_student_btn = view.findViewById(R.id.seven_cengao_student_btn);
        eight_cengao_student_btn = view.findViewById(R.id.eight_cengao_student_btn);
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
        fangdaosuo_open_btn = view.findViewById(R.id.fangdaosuo_open_btn);
        fangdaosuo_close_btn = view.findViewById(R.id.fangdaosuo_close_btn);
        juanlian_kai_btn = view.findViewById(R.id.juanlian_kai_btn);
        juanlian_guan_btn = view.findViewById(R.id.juanlian_guan_btn);
        zhuzhou_zd_dj_btn = view.findViewById(R.id.zhuzhou_zd_dj_btn);
        dj_yuandian_btn = view.findViewById(R.id.dj_yuandian_btn);
        cmx_open_door = view.findViewById(R.id.cmx_open_door);
        wifi_btn = view.findViewById(R.id.wifi_test_btn);
        all_hd_chuhuo_test_btn = view.findViewById(R.id.all_hd_chuhuo_test_btn);
        huodao_dj_zd_btn = view.findViewById(R.id.huodao_dj_zd_btn);
        guangjian_kg_status_btn = view.findViewById(R.id.guangjian_kg_status_btn);
        debug_yd_layout = view.findViewById(R.id.debug_yd_layout);
        yd_quanxian_layout = view.findViewById(R.id.yd_quanxian_layout);

        guangjian_recycler = view.findViewById(R.id.guangjian_recycler);
        student_layout = view.findViewById(R.id.student_layout);

        tv_net_signal = view.findViewById(R.id.tv_net_signal);
        tv_net_type = view.findViewById(R.id.tv_net_type);
        tv_net_data = view.findViewById(R.id.tv_net_data);
        debugg_text1 = view.findViewById(R.id.debugg_text1);
        debugg_text2 = view.findViewById(R.id.debugg_text2);
        debugg_text3 = view.findViewById(R.id.debugg_text3);
        debugg_text4 = view.findViewById(R.id.debugg_text4);
        debugg_text5 = view.findViewById(R.id.debugg_text5);
        debugg_text6 = view.findViewById(R.id.debugg_text6);
        debugg_text7 = view.findViewById(R.id.debugg_text7);
        debugg_text8 = view.findViewById(R.id.debugg_text8);
        debugg_text9 = view.findViewById(R.id.debugg_text9);
        debugg_text10 = view.findViewById(R.id.debugg_text10);
        debugg_text11 = view.findViewById(R.id.debugg_text11);
        debugg_text12 = view.findViewById(R.id.debugg_text12);
        debugg_text13 = view.findViewById(R.id.debugg_text13);
        debugg_text14 = view.findViewById(R.id.debugg_text14);
        debugg_text15 = view.findViewById(R.id.debugg_text15);
        debugg_text16 = view.findViewById(R.id.debugg_text16);
        debugg_text17 = view.findViewById(R.id.debugg_text17);
        debugg_text18 = view.findViewById(R.id.debugg_text18);
        debugg_text19 = view.findViewById(R.id.debugg_text19);
        debugg_text20 = view.findViewById(R.id.debugg_text20);
        debugg_text21 = view.findViewById(R.id.debugg_text21);
        bchestnut_textview3 = view.findViewById(R.id.bchestnut_textview3);
        bchestnut_textview5 = view.findViewById(R.id.bchestnut_textview5);
        //电器
        electric_machinery_layout = view.findViewById(R.id.electric_machinery_layout);
        test_layout = view.findViewById(R.id.test_layout);

        m_debugMode1 = view.findViewById(R.id.btn_debug1);
        m_debugMode2 = view.findViewById(R.id.btn_debug2);

        // Returning true consumes the long press so no ordinary click follows; the only effect is
        // the recorded time.
        m_debugMode1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                starttime = System.currentTimeMillis();

                return true;
            }
        });

        m_debugMode2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Second half of the gesture. Example: a long press on debug1 at time t and on
                // debug2 at t + 3 s gives 3000 < 5000, so the clear-all confirm dialog opens; at t
                // + 6 s nothing happens.
                if (5 * 1000l > (System.currentTimeMillis() - starttime)) {
                    testGoodsStudte(9, getString(R.string.confirm_clear_all_soltstudy_error));
                }
                return true;
            }
        });


        student_jg_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching on sends the command; switching off sends nothing to the board.
                if (isChecked) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "06000000");
                }
            }
        });

        // Most controls share this fragment's onClick, which picks the action by comparing the
        // clicked view's id.
        x_py_set_btn.setOnClickListener(this);
        x_py_chaxun_btn.setOnClickListener(this);
        y_py_set_btn.setOnClickListener(this);
        y_py_chaxun_btn.setOnClickListener(this);
        ruanyd_set_btn.setOnClickListener(this);
        ruanyd_chaxun_btn.setOnClickListener(this);
        yd_right_cen_commit_btn.setOnClickListener(this);
        search_error_btn.setOnClickListener(this);
        clear_error_btn.setOnClickListener(this);
        all_student_btn.setOnClickListener(this);
        cengao_student_btn.setOnClickListener(this);
        one_cengao_student_btn.setOnClickListener(this);
        two_cengao_student_btn.setOnClickListener(this);
        three_cengao_student_btn.setOnClickListener(this);
        four_cengao_student_btn.setOnClickListener(this);
        five_cengao_student_btn.setOnClickListener(this);
        six_cengao_student_btn.setOnClickListener(this);
        seven_cengao_student_btn.setOnClickListener(this);
        eight_cengao_student_btn.setOnClickListener(this);
        right_one_cengao_student_btn.setOnClickListener(this);
        right_two_cengao_student_btn.setOnClickListener(this);
        right_three_cengao_student_btn.setOnClickListener(this);
        right_four_cengao_student_btn.setOnClickListener(this);
        right_five_cengao_student_btn.setOnClickListener(this);
        right_six_cengao_student_btn.setOnClickListener(this);
        right_seven_cengao_student_btn.setOnClickListener(this);
        right_eight_cengao_student_btn.setOnClickListener(this);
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
        fangdaosuo_open_btn.setOnClickListener(this);
        fangdaosuo_close_btn.setOnClickListener(this);
        juanlian_kai_btn.setOnClickListener(this);
        juanlian_guan_btn.setOnClickListener(this);
        zhuzhou_zd_dj_btn.setOnClickListener(this);
        dj_yuandian_btn.setOnClickListener(this);
        // cmx_open_door is the only control null-checked before wiring here, while addBtnList adds
        // it to the highlight group unconditionally.
        if (cmx_open_door != null)
            cmx_open_door.setOnClickListener(this);
        all_hd_chuhuo_test_btn.setOnClickListener(this);
        huodao_dj_zd_btn.setOnClickListener(this);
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
        left_student_cx_btn.setOnClickListener(this);
        left_student_sz_btn.setOnClickListener(this);
        left_student_move_btn.setOnClickListener(this);
        right_student_cx_btn.setOnClickListener(this);
        right_student_sz_btn.setOnClickListener(this);
        right_student_move_btn.setOnClickListener(this);
        left_cengao_cx_btn.setOnClickListener(this);
        left_cengao_sz_btn.setOnClickListener(this);
        right_cengao_cx_btn.setOnClickListener(this);
        right_cengao_sz_btn.setOnClickListener(this);

        // Role flags apply in order: this block hides motor, study, electrical and test sections,
        // then the admin block re-shows debug_yd_layout and sets the production-only controls, so
        // an admin flag overrides the hiding for those views but not for the others.
        if (Address_Background_Main_Activity.isReplenish) {
            //补货员是否可见
            zhuzhou_zd_dj_btn.setVisibility(View.GONE);
            dj_yuandian_btn.setVisibility(View.GONE);
            //电机的加减
            debug_yd_layout.setVisibility(View.GONE);
            student_layout.setVisibility(View.GONE);
            //电器
            electric_machinery_layout.setVisibility(View.GONE);
            test_layout.setVisibility(View.GONE);

        }
        if (Address_Background_Main_Activity.isAdmin) {
            debug_yd_layout.setVisibility(View.VISIBLE);//电子层数设置
            // Production decides three views together: the left drawer motor section and the two
            // motor buttons are either all shown or all hidden.
            if (Address_Background_Main_Activity.isProduction) {
                yd_quanxian_layout.setVisibility(View.VISIBLE);//左抽屉电机
                zhuzhou_zd_dj_btn.setVisibility(View.VISIBLE); //垂直电机
                dj_yuandian_btn.setVisibility(View.VISIBLE);//电机原点
            } else {
                yd_quanxian_layout.setVisibility(View.GONE);
                zhuzhou_zd_dj_btn.setVisibility(View.GONE);//垂直电机
                dj_yuandian_btn.setVisibility(View.GONE);//电机原点
            }
        }
        // The lists are filled after every findViewById above, so show() compares against the real
        // button objects.
        addBtnLists();
        addBtnList();

        set_cmx_input_slot = view.findViewById(R.id.set_cmx_input_slot);
        set_cmx_input_x_value = view.findViewById(R.id.set_cmx_input_x_value);
        set_cmx_x_commit = view.findViewById(R.id.set_cmx_x_commit);

        query_cmx_x_value = view.findViewById(R.id.query_cmx_x_value);
        query_cmx_input_slot = view.findViewById(R.id.query_cmx_input_slot);
        query_cmx_x_commit = view.findViewById(R.id.query_cmx_x_commit);
        // Both listeners are attached only after their views were looked up just above.
        initSetCmxXYValue();
        initQueryCmxXYVlaue();
        // The list is vertical with a divider between rows; rows come from Data when a parameter
        // 129 reply arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        guangjian_recycler.setLayoutManager(linearLayoutManager);
        adapter = new StatusInfoAdapter(mContext, list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        // Runs last because it resizes views bound earlier in init.
        initLanguage();
    }

    /**
     * Query path for a per-slot X value: the reply comes back as event 389, which writes m_lParam2
     * into query_cmx_x_value when the parameter id lies in 150..579.
     */
    private void initQueryCmxXYVlaue() {
        query_cmx_x_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "查询X参数");
                // A true result means the input is unusable, and only a toast is shown.
                if (isRectQueryX()) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter_sign));
                } else {
                    // isRectQueryX has already parsed this text as 1..430, so the parameter ids
                    // sent run from 150 for slot 1 to 579 for slot 430.
                    int slot = Integer.valueOf(getCmxQuerySlot());
                    // 货道X参数编号 = 货道号 + 149
                    TcnBoardIF.getInstance().reqQueryParameters(-1, slot + 149);
                }
            }
        });
    }

    /**
     * Returns true for invalid input: empty text, or a slot outside 1..430. Example: 0 gives true,
     * 12 gives false, 431 gives true. Non-empty text is expected to be decimal digits for
     * Integer.valueOf.
     */
    private boolean isRectQueryX() {
        if (!TextUtils.isEmpty(getCmxQuerySlot())) {
            int slot = Integer.valueOf(getCmxQuerySlot());
            if (slot > 0 && slot <= 430) {
                return false;
            }
        }
        return true;
    }

    /**
     * Write path for a per-slot X value: the X text is sent as typed under parameter id slot +
     * 149, so slot 7 writes parameter 156.
     */
    private void initSetCmxXYValue() {
        set_cmx_x_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "设置X参数");
                if (isRectSetX()) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter_sign));
                } else {
                    int slot = Integer.valueOf(getCmxInputSlot());
                    // The X value is passed as the raw string, not the parsed number; isRectSetX
                    // only checked that it parses.
                    TcnBoardIF.getInstance().reqSetParameters(-1, slot + 149, getCmxInputXValue());
                }
            }
        });
    }

    /**
     * Returns true when either field is empty or the slot is outside 1..430. The X text must also
     * parse as an integer, but its range is not limited.
     */
    private boolean isRectSetX() {
        if (!TextUtils.isEmpty(getCmxInputSlot()) && !TextUtils.isEmpty(getCmxInputXValue())) {
            int slot = Integer.valueOf(getCmxInputSlot());
            int x_value = Integer.valueOf(getCmxInputXValue());
            if (slot > 0 && slot <= 430) {
                return false;
            }
        }
        return true;
    }

    /**
     * Raw field text, possibly empty; callers check emptiness before any parsing.
     */
    private String getCmxQuerySlot() {
        return query_cmx_input_slot.getText().toString();
    }

    private String getCmxInputSlot() {
        return set_cmx_input_slot.getText().toString();
    }

    private String getCmxInputXValue() {
        return set_cmx_input_x_value.getText().toString();
    }


    /**
     * For every background language except zh, enlarges labels to textSize and a few headers to 30
     * sp; with zh the layout sizes stay. The stored language is compared with equals, so it must
     * not be null.
     */
    private void initLanguage() {
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            all_student_btn.setTextSize(textSize);
            cengao_student_btn.setTextSize(textSize);
            one_cengao_student_btn.setTextSize(textSize);
            two_cengao_student_btn.setTextSize(textSize);
            three_cengao_student_btn.setTextSize(textSize);
            four_cengao_student_btn.setTextSize(textSize);
            right_one_cengao_student_btn.setTextSize(textSize);
            right_two_cengao_student_btn.setTextSize(textSize);
            right_three_cengao_student_btn.setTextSize(textSize);
            right_four_cengao_student_btn.setTextSize(textSize);
            right_five_cengao_student_btn.setTextSize(textSize);
            right_six_cengao_student_btn.setTextSize(textSize);
            right_seven_cengao_student_btn.setTextSize(textSize);
            right_eight_cengao_student_btn.setTextSize(textSize);
            five_cengao_student_btn.setTextSize(textSize);
            six_cengao_student_btn.setTextSize(textSize);
            seven_cengao_student_btn.setTextSize(textSize);
            if (null != eight_cengao_student_btn)
                eight_cengao_student_btn.setTextSize(textSize);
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
            fangdaosuo_open_btn.setTextSize(textSize);
            fangdaosuo_close_btn.setTextSize(textSize);
            juanlian_kai_btn.setTextSize(textSize);
            juanlian_guan_btn.setTextSize(textSize);
            zhuzhou_zd_dj_btn.setTextSize(textSize);
            dj_yuandian_btn.setTextSize(textSize);
            if (null != cmx_open_door)
                cmx_open_door.setTextSize(textSize);
            all_hd_chuhuo_test_btn.setTextSize(textSize);
            huodao_dj_zd_btn.setTextSize(textSize);
            guangjian_kg_status_btn.setTextSize(textSize);
            wifi_btn.setTextSize(textSize);
            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            tv_net_signal.setTextSize(textSize);
            tv_net_type.setTextSize(textSize);
            tv_net_data.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            clear_error_text.setTextSize(textSize);
            x_py_value_text.setTextSize(textSize);
            y_py_value_text.setTextSize(textSize);
            ruanyd_value_text.setTextSize(textSize);
            x_py_set_btn.setTextSize(textSize);
            x_py_chaxun_btn.setTextSize(textSize);
            y_py_set_btn.setTextSize(textSize);
            y_py_chaxun_btn.setTextSize(textSize);
            ruanyd_set_btn.setTextSize(textSize);
            ruanyd_chaxun_btn.setTextSize(textSize);
            // Header texts get a fixed 30 sp rather than textSize, so changing textSize leaves
            // these four and debugg_text18..20 unchanged.
            debugg_text1.setTextSize(30);
            debugg_text2.setTextSize(30);
            debugg_text21.setTextSize(30);
            debugg_text3.setTextSize(30);
            debugg_text4.setTextSize(textSize);
            debugg_text5.setTextSize(textSize);
            debugg_text6.setTextSize(textSize);
            debugg_text7.setTextSize(textSize);
            debugg_text8.setTextSize(textSize);
            debugg_text9.setTextSize(textSize);
            debugg_text10.setTextSize(textSize);
            debugg_text11.setTextSize(textSize);
            debugg_text12.setTextSize(textSize);
            debugg_text13.setTextSize(textSize);
            debugg_text14.setTextSize(textSize);
            debugg_text15.setTextSize(textSize);
            debugg_text16.setTextSize(textSize);
            debugg_text17.setTextSize(textSize);
            debugg_text18.setTextSize(30);
            debugg_text19.setTextSize(30);
            debugg_text20.setTextSize(30);
            bchestnut_textview3.setTextSize(textSize);
            bchestnut_textview5.setTextSize(textSize);
            debugg_jz_text1.setTextSize(textSize);
            debugg_jz_text2.setTextSize(textSize);
            debugg_jz_text3.setTextSize(textSize);
            left_one_cengao_text.setTextSize(textSize);
            left_slot_study_text.setTextSize(textSize);
            left_cengao_text.setTextSize(textSize);
            right_one_cengao_text.setTextSize(textSize);
            right_slot_study_text.setTextSize(textSize);
            right_cengao_text.setTextSize(textSize);
            left_student_cx_btn.setTextSize(textSize);
            left_student_sz_btn.setTextSize(textSize);
            left_student_move_btn.setTextSize(textSize);
            right_student_cx_btn.setTextSize(textSize);
            right_student_sz_btn.setTextSize(textSize);
            right_student_move_btn.setTextSize(textSize);
            debugg_right_text9.setTextSize(textSize);
            debugg_right_text10.setTextSize(textSize);

        }
    }

    /**
     * Called when the fragment is shown or hidden without being recreated. On show it repeats the
     * admin and production rules used in init and onResume, so a role change made while hidden is
     * applied.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isFind = true;
            if (Address_Background_Main_Activity.isAdmin) {
                debug_yd_layout.setVisibility(View.VISIBLE);//电子层数设置
                if (Address_Background_Main_Activity.isProduction) {
                    yd_quanxian_layout.setVisibility(View.VISIBLE);//左抽屉电机
                } else {
                    yd_quanxian_layout.setVisibility(View.GONE);
                }
            }
        } else {
            isFind = false;
        }

    }

    /**
     * Tab group for show(): the two buttons that switch between the left and right height panels.
     */
    private void addBtnLists() {
        btnLists.add(all_student_btn);
        btnLists.add(cengao_student_btn);
    }

    /**
     * Action group for show(); order does not matter because show() only compares references.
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
        btnList.add(get_goods_door_btn);
        btnList.add(yd_lzk_btn);
        btnList.add(yd_you_btn);
        btnList.add(get_goods_dj_open_btn);
        btnList.add(get_goods_dj_close_btn);
        btnList.add(fangdaosuo_open_btn);
        btnList.add(fangdaosuo_close_btn);
        btnList.add(juanlian_kai_btn);
        btnList.add(juanlian_guan_btn);
        btnList.add(zhuzhou_zd_dj_btn);
        btnList.add(dj_yuandian_btn);
        btnList.add(cmx_open_door);
        btnList.add(all_hd_chuhuo_test_btn);
        btnList.add(huodao_dj_zd_btn);
        btnList.add(guangjian_kg_status_btn);
    }

    /**
     * Dispatches on the clicked view's id. Action buttons highlight themselves in their group,
     * then send reqActionDo(-1, group, payload); query and set buttons use reqQueryParameters and
     * reqSetParameters with a numeric parameter id. Board replies come back through VendListener,
     * not as return values.
     */
    @Override
    public void onClick(View v) {
        // The two tabs are exclusive: all_student_btn shows only the left height panel and
        // cengao_student_btn only the right one. Each panel is null-checked before use.
        if (v.getId() == R.id.all_student_btn) {
            show(all_student_btn, btnLists);
            if (null != left_cengao_layout) {
                left_cengao_layout.setVisibility(View.VISIBLE);
            }
            if (null != right_cengao_layout) {
                right_cengao_layout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.cengao_student_btn) {
            show(cengao_student_btn, btnLists);
            if (null != left_cengao_layout) {
                left_cengao_layout.setVisibility(View.GONE);
            }
            if (null != right_cengao_layout) {
                right_cengao_layout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.all_hd_chuhuo_test_btn) {
            // Highlights the button, then starts a range ship test only if onResume has loaded an
            // alive-slot list.
            show(all_hd_chuhuo_test_btn, btnList);
            testGoodsAisle();
        } else if (v.getId() == R.id.one_cengao_student_btn) {
            // Left floors use study ids 1..8 and right floors 11..18 further down; the id passed
            // here becomes studyFlagId and selects the slot range through getStartSlot.
            show(one_cengao_student_btn, btnList);
            StudetClickId = R.id.one_cengao_student_btn;
            setSlotStudy(1);
        } else if (v.getId() == R.id.two_cengao_student_btn) {
            show(two_cengao_student_btn, btnList);
            StudetClickId = R.id.two_cengao_student_btn;
            setSlotStudy(2);
        } else if (v.getId() == R.id.three_cengao_student_btn) {
            show(three_cengao_student_btn, btnList);
            StudetClickId = R.id.three_cengao_student_btn;
            setSlotStudy(3);
        } else if (v.getId() == R.id.four_cengao_student_btn) {
            show(four_cengao_student_btn, btnList);
            StudetClickId = R.id.four_cengao_student_btn;
            setSlotStudy(4);
        } else if (v.getId() == R.id.five_cengao_student_btn) {
            show(five_cengao_student_btn, btnList);
            StudetClickId = R.id.five_cengao_student_btn;
            setSlotStudy(5);
        } else if (v.getId() == R.id.six_cengao_student_btn) {
            show(six_cengao_student_btn, btnList);
            StudetClickId = R.id.six_cengao_student_btn;
            setSlotStudy(6);
        } else if (v.getId() == R.id.seven_cengao_student_btn) {
            show(seven_cengao_student_btn, btnList);
            StudetClickId = R.id.seven_cengao_student_btn;
            setSlotStudy(7);
        } else if (v.getId() == R.id.eight_cengao_student_btn) {
            show(eight_cengao_student_btn, btnList);
            StudetClickId = R.id.eight_cengao_student_btn;
            setSlotStudy(8);
        } else if (v.getId() == R.id.clear_xy_btn) {
            // First half of a two-step clear: this sends group 1, and the next lift reply (event
            // 382 with result 1) posts M_STATE_CLEAR_Y one second later, which sends the same
            // payload to group 2.
            show(clear_xy_btn, btnList);
            ClickId = R.id.clear_xy_btn;
            isClearXY = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "05000000");
        } else if (v.getId() == R.id.get_goods_door_btn) {
            show(get_goods_door_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "ff000020");
        } else if (v.getId() == R.id.get_goods_dj_open_btn) {
            show(get_goods_dj_open_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "01000000");
        } else if (v.getId() == R.id.get_goods_dj_close_btn) {
            show(get_goods_dj_close_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "02000000");
        } else if (v.getId() == R.id.fangdaosuo_open_btn) {
            show(fangdaosuo_open_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "03140000");
        } else if (v.getId() == R.id.fangdaosuo_close_btn) {
            show(fangdaosuo_close_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "04140000");
        } else if (v.getId() == R.id.juanlian_kai_btn) {
            show(juanlian_kai_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "01010000");
        } else if (v.getId() == R.id.juanlian_guan_btn) {
            show(juanlian_guan_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "01000000");
        } else if (v.getId() == R.id.zhuzhou_zd_dj_btn) {
            show(zhuzhou_zd_dj_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "06140000 ");
        } else if (v.getId() == R.id.dj_yuandian_btn) {
            show(dj_yuandian_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "05140000");
        } else if (v.getId() == R.id.guangjian_kg_status_btn) {
            show(guangjian_kg_status_btn, btnList);
            // Parameter 129 comes back as a bit mask; the reply, through event 389 or a
            // MessageFromDrive, rebuilds the status list in Data.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 129);
        } else if (v.getId() == R.id.wifi_test_btn) {
            // Not highlighted like the other buttons; its own label shows the countdown instead.
            onNetWorkTest();
        } else if (v.getId() == R.id.top_image) {
            // Each arrow click sets its own selected icon and the unselected icon on the other
            // three before sending its fixed command.
            top_image.setImageDrawable(mContext.getDrawable(R.mipmap.top_placement));
            left_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "08010020");
        } else if (v.getId() == R.id.left_image) {
            top_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(mContext.getDrawable(R.mipmap.to_left));
            right_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().LoggerDebug(TAG, "置左：09000020");
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "09000020");
        } else if (v.getId() == R.id.right_image) {
            top_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(mContext.getDrawable(R.mipmap.to_right));
            bottom_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "83000030");
        } else if (v.getId() == R.id.bottom_image) {
            top_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(mContext.getDrawable(R.mipmap.to_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "00000000");
        } else if (v.getId() == R.id.shang_image) {
            shang_image.setImageDrawable(mContext.getDrawable(R.mipmap.shang));
            zuo_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_zuo));
            you_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_you));
            xia_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_xia));
            // Jog upward by a distance. The step count is the distance divided by the Y ratio,
            // rounded up: distance 25 with ratio 2 gives ceil(12.5) = 13. Both fields must hold
            // numbers; an empty ratio shows a toast and sends nothing.
            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter_up));
            } else {
                float juli = Float.valueOf(juli_edit.getText().toString());
                float bil, bily;
                String wei = "";
                if (!TextUtils.isEmpty(y_juli_edit.getText().toString())) {
                    bily = Float.valueOf(y_juli_edit.getText().toString());
                    bil = (float) Math.ceil(juli / bily);
                    wei = "" + (int) bil;
                } else {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_setting_Y_proportion));
                    return;
                }
                // The converted count is left-padded to four characters between a direction prefix
                // and a trailing 00; a one-character result such as d becomes 03000d00. Results
                // longer than four characters send nothing and show no toast.
                String hex = TcnUtility.deciToHexData(Long.parseLong(wei));
                if (hex.length() == 1) {
                    hex = "03000" + hex + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
                } else if (hex.length() == 2) {
                    hex = "0300" + hex + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
                } else if (hex.length() == 3) {
                    hex = "030" + hex + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
                } else if (hex.length() == 4) {
                    hex = "03" + hex + "00";
                    TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
                }
            }
        } else if (v.getId() == R.id.zuo_image) {
            // Left jog: same arithmetic as the up arrow but with the X ratio and prefix 01; an
            // empty distance or ratio shows a toast and returns before any command.
            shang_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_shang));
            zuo_image.setImageDrawable(mContext.getDrawable(R.mipmap.zuo));
            you_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_you));
            xia_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_xia));
            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter_left));
                return;
            }
            float juli = Float.valueOf(juli_edit.getText().toString());
            float bil, bily;
            String wei = "";
            if (!TextUtils.isEmpty(x_juli_edit.getText().toString())) {
                bily = Float.valueOf(x_juli_edit.getText().toString());
                bil = (float) Math.ceil(juli / bily);
                wei = "" + (int) bil;
            } else {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_setting_X_proportion));
                return;
            }

            // Example: a two-character result such as 1a becomes 01001a00; the four length
            // branches only differ in how many zeros pad the count.
            String hex = TcnUtility.deciToHexData(Long.parseLong(wei));
            if (hex.length() == 1) {
                hex = "01000" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            } else if (hex.length() == 2) {
                hex = "0100" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            } else if (hex.length() == 3) {
                hex = "010" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            } else if (hex.length() == 4) {
                hex = "01" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            }
        } else if (v.getId() == R.id.you_image) {
            // Right jog: X ratio and prefix 00, so a two-character count such as c8 is sent as
            // 0000c800.
            shang_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_shang));
            zuo_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_zuo));
            you_image.setImageDrawable(mContext.getDrawable(R.mipmap.you));
            xia_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_xia));
            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter_right));
                return;
            }
            float juli = Float.valueOf(juli_edit.getText().toString());
            float bil, bily;
            String wei = "";
            if (!TextUtils.isEmpty(x_juli_edit.getText().toString())) {
                bily = Float.valueOf(x_juli_edit.getText().toString());
                bil = (float) Math.ceil(juli / bily);
                wei = "" + (int) bil;
            } else {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_setting_X_proportion));
                return;
            }
            String hex = TcnUtility.deciToHexData(Long.parseLong(wei));
            if (hex.length() == 1) {
                hex = "00000" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            } else if (hex.length() == 2) {
                hex = "0000" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            } else if (hex.length() == 3) {
                hex = "000" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            } else if (hex.length() == 4) {
                hex = "00" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            }
        } else if (v.getId() == R.id.xia_image) {
            // Down jog: Y ratio and prefix 02, so a three-character count such as 12c is sent as
            // 02012c00.
            shang_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_shang));
            zuo_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_zuo));
            you_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_you));
            xia_image.setImageDrawable(mContext.getDrawable(R.mipmap.xia));
            if (TextUtils.isEmpty(juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter_dowm));
                return;
            }
            float juli = Float.valueOf(juli_edit.getText().toString());
            float bil, bily;
            String wei = "";
            if (!TextUtils.isEmpty(y_juli_edit.getText().toString())) {
                bily = Float.valueOf(y_juli_edit.getText().toString());
                bil = (float) Math.ceil(juli / bily);
                wei = "" + (int) bil;
            } else {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_setting_Y_proportion));
                return;
            }
            String hex = TcnUtility.deciToHexData(Long.parseLong(wei));
            if (hex.length() == 1) {
                hex = "02000" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            } else if (hex.length() == 2) {
                hex = "0200" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            } else if (hex.length() == 3) {
                hex = "020" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            } else if (hex.length() == 4) {
                hex = "02" + hex + "00";
                TcnBoardIF.getInstance().reqActionDo(-1, 5, hex);
            }
        } else if (v.getId() == R.id.yd_cen_commit_btn) {
            // The floor is written in decimal and zero-padded to two digits rather than
            // hex-encoded: floor 5 sends 08050020 and floor 12 sends 08120020. The right cabinet
            // branch encodes 10 + floor in hex instead.
            if (TextUtils.isEmpty(yd_cen_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.input_censhu));
            } else {
                int cenNum = Integer.valueOf(yd_cen_edit.getText().toString());
                String hex;
                if (cenNum < 10) {
                    hex = "0" + cenNum;
                } else {
                    hex = cenNum + "";
                }
                TcnBoardIF.getInstance().LoggerDebug(TAG, "左柜到第几层移动：" + hex);
                TcnBoardIF.getInstance().reqActionDo(-1, 2, "08" + hex + "0020");
            }

        } else if (v.getId() == R.id.yd_hd_commit_btn) {
            // The aisle number is hex-encoded into exactly two characters: 5 sends 05000000 and
            // 200 sends c8000000. Values of 256 and above (three hex digits) or negative values
            // (eight digits) get the same toast as empty input.
            if (TextUtils.isEmpty(yd_hd_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_input_aisle));
            } else {
                String hdNum = Integer.toHexString(Integer.valueOf(yd_hd_edit.getText().toString()));
                String hex = "";
                if (hdNum.length() == 1) {
                    hex = "0" + hdNum;
                } else if (hdNum.length() == 2) {
                    hex = hdNum;
                } else {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_input_aisle));
                    return;
                }
                TcnBoardIF.getInstance().LoggerDebug(TAG, "移动货道到 ：" + hex + "000000");
                TcnBoardIF.getInstance().reqActionDo(-1, 3, hex + "000000");
            }

        } else if (v.getId() == R.id.x_juli_set_btn) {
            // Both ratio buttons save the pair x-y together through setCameraData. Only the
            // clicked field must be non-empty; the other is saved as it stands, and getData later
            // reads an empty part back as empty text.
            if (TextUtils.isEmpty(x_juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_input_x_distance));
            } else {
                setCameraData();
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }

        } else if (v.getId() == R.id.y_juli_set_btn) {
            if (TextUtils.isEmpty(y_juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_input_y_distance));
            } else {
                setCameraData();
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }

        } else if (v.getId() == R.id.zuobiao_commit_btn) {
            // A fixed group-2 payload; unlike the jog arrows it needs no distance or ratio.
            TcnBoardIF.getInstance().LoggerDebug(TAG, "移动到最底层 ：" + "03000040");
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "03000040");
        } else if (v.getId() == R.id.search_error_btn) {
            // Replies arrive as event 380 for the query and 388 for the clear and are written to
            // search_error_text and clear_error_text.
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (v.getId() == R.id.clear_error_btn) {
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        } else if (v.getId() == R.id.x_py_set_btn) {
            // Parameter ids on this screen: 20 and 21 for the x_py and y_py fields, 12 for ruanyd,
            // 16 and 17 for left and right study positions, 13 and 14 for left and right heights.
            // Event 389 routes each read reply by the same id. Only emptiness is checked; the text
            // is sent unparsed.
            if (TextUtils.isEmpty(x_py_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 20, x_py_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (v.getId() == R.id.x_py_chaxun_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1, 20);
        } else if (v.getId() == R.id.y_py_set_btn) {
            if (TextUtils.isEmpty(y_py_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 21, y_py_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (v.getId() == R.id.y_py_chaxun_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1, 21);
        } else if (v.getId() == R.id.ruanyd_set_btn) {
            if (TextUtils.isEmpty(y_ruanyd_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                // No toast here: event 394 shows the success toast for id 12 once the board
                // answers.
                TcnBoardIF.getInstance().reqSetParameters(-1, 12, y_ruanyd_edit.getText().toString());
            }
        } else if (v.getId() == R.id.ruanyd_chaxun_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1, 12);
        } else if (v.getId() == R.id.left_student_cx_btn) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "左学习位置查询：");
            TcnBoardIF.getInstance().reqQueryParameters(-1, 16);
        } else if (v.getId() == R.id.left_student_sz_btn) {
            if (TextUtils.isEmpty(left_student_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 16, left_student_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (v.getId() == R.id.left_student_move_btn) {
            // Same group-1 payload as the left arrow image, without touching the arrow icons.
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "09000020");
        } else if (v.getId() == R.id.right_student_cx_btn) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "右学习位置查询：");
            TcnBoardIF.getInstance().reqQueryParameters(-1, 17);
        } else if (v.getId() == R.id.right_student_sz_btn) {
            if (TextUtils.isEmpty(right_student_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 17, right_student_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (v.getId() == R.id.right_student_move_btn) {
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "0a000020");
        } else if (v.getId() == R.id.right_one_cengao_student_btn) {
            show(right_one_cengao_student_btn, btnList);
            StudetClickId = R.id.right_one_cengao_student_btn;
            // Right floors are numbered from 11, which getStartSlot maps to slot ids starting at
            // 201.
            setSlotStudy(11);     //1
        } else if (v.getId() == R.id.right_two_cengao_student_btn) {
            show(right_two_cengao_student_btn, btnList);
            StudetClickId = R.id.right_two_cengao_student_btn;
            setSlotStudy(12); //2

        } else if (v.getId() == R.id.right_three_cengao_student_btn) {
            show(right_three_cengao_student_btn, btnList);
            StudetClickId = R.id.right_three_cengao_student_btn;
            setSlotStudy(13);
        } else if (v.getId() == R.id.right_four_cengao_student_btn) {
            show(right_four_cengao_student_btn, btnList);
            StudetClickId = R.id.right_four_cengao_student_btn;
            setSlotStudy(14);
        } else if (v.getId() == R.id.right_five_cengao_student_btn) {
            show(right_five_cengao_student_btn, btnList);
            StudetClickId = R.id.right_five_cengao_student_btn;
            setSlotStudy(15);
        } else if (v.getId() == R.id.right_six_cengao_student_btn) {
            show(right_six_cengao_student_btn, btnList);
            StudetClickId = R.id.right_six_cengao_student_btn;
            setSlotStudy(16);
        } else if (v.getId() == R.id.right_seven_cengao_student_btn) {
            show(right_seven_cengao_student_btn, btnList);
            StudetClickId = R.id.right_seven_cengao_student_btn;
            setSlotStudy(17);
        } else if (v.getId() == R.id.right_eight_cengao_student_btn) {
            show(right_eight_cengao_student_btn, btnList);
            StudetClickId = R.id.right_eight_cengao_student_btn;
            setSlotStudy(18);
        } else if (v.getId() == R.id.yd_right_cen_commit_btn) {
            //右抽屉电机移动
            if (TextUtils.isEmpty(yd_right_cen_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.input_censhu));
            } else {
                int cenNum = Integer.valueOf(yd_right_cen_edit.getText().toString());
                // Right cabinet floors are addressed as 10 + floor in hex, padded to two
                // characters: floor 3 gives 13, hex d, payload 080d0020; floor 6 gives 16, hex 10,
                // payload 08100020.
                int rightNum = 10 + cenNum;
                String hex = Integer.toHexString(rightNum);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "右柜移动到第" + yd_right_cen_edit.getText().toString() + "层 ：");
                if (hex.length() > 1) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "08" + Integer.toHexString(rightNum) + "0020");
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "080" + Integer.toHexString(rightNum) + "0020");
                }
            }
        } else if (v.getId() == R.id.left_cengao_cx_btn) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "左侧宽度查询：");
            // Width read replies come back as event 389 with ids 13 and 14 and are written to the
            // two height value views.
            TcnBoardIF.getInstance().reqQueryParameters(-1, 13);
        } else if (v.getId() == R.id.left_cengao_sz_btn) {
            if (TextUtils.isEmpty(left_cengao_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 13, left_cengao_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (v.getId() == R.id.right_cengao_cx_btn) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "右侧宽度查询：");
            TcnBoardIF.getInstance().reqQueryParameters(-1, 14);
        } else if (v.getId() == R.id.right_cengao_sz_btn) {
            if (TextUtils.isEmpty(right_cengao_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 14, right_cengao_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }

        }
    }

    //测试全部货道出货
    private void testGoodsAisle() {
        // Does nothing until onResume has loaded a non-empty alive-slot list. Otherwise the coil
        // ids of the first and last entries, in list order, become the bounds of the ship test.
        if (coilInfoList == null || coilInfoList.isEmpty()) {
            return;
        }

        TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
    }

    /**
     * Compares by reference: the clicked button gets the blue background with white text, and
     * every other member of the passed list gets the grey background; buttons outside that list
     * keep their look.
     */
    private void show(Button btn, List<Button> list) {
        for (Button button : list) {
            if (button == btn) {
                button.setBackground(mContext.getDrawable(R.drawable.btn_blue_sx_background));
                button.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                button.setBackground(mContext.getDrawable(R.drawable.btn_hui_background));
                button.setTextColor(mContext.getResources().getColor(R.color.text_color_change));
            }
        }
    }

    @Override
    public void onResume() {
        // Besides the registrations, this refreshes the alive-slot list, reapplies role visibility
        // and reloads the saved ratio pair into the X and Y fields on every resume.
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入 onResume");
        //监听 回调
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadGoodsAisleData(false);
        // Only debug_yd_layout is hidden for replenish here; the other sections keep the
        // visibility init gave them.
        if (Address_Background_Main_Activity.isReplenish) {
            //电机的加减
            debug_yd_layout.setVisibility(View.GONE);
        }
        if (Address_Background_Main_Activity.isAdmin) {
            debug_yd_layout.setVisibility(View.VISIBLE);//电子层数设置
            if (Address_Background_Main_Activity.isProduction) {
                yd_quanxian_layout.setVisibility(View.VISIBLE);//左抽屉电机
            } else {
                yd_quanxian_layout.setVisibility(View.GONE);
            }
        }
        // Overwrites anything typed in the ratio fields with the saved pair each time the fragment
        // resumes.
        getData();
        isFind = true;
    }

    /**
     * Both registrations are removed on pause; both are registered again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        //监听 回调
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        // Unregistering here is balanced by the isRegistered check in onResume, so pause and
        // resume can repeat any number of times.
        EventBus.getDefault().unregister(this);
    }

    private void loadGoodsAisleData(boolean isNetwork) {
        // An empty or null read keeps the previous list, so a transient empty result does not
        // disable the ship test.
        List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoilAll();
        if (list != null && !list.isEmpty()) {
            coilInfoList = list;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive hAEventInfo) {
        // EventBus path for the same parameter-129 reply that event 389 handles: message type 18
        // with int data 2 and 129 sends its string data to Data on the main thread, as the
        // annotation requests.
        if (hAEventInfo.getMsgType() == 18 && hAEventInfo.getIntData1() == 2 && hAEventInfo.getIntData2() == 129) {
            Data(hAEventInfo.getStringData1());
        }
    }

    private void Data(String data) {
        // The text is parsed as a decimal integer and used as a bit mask.
        int iBinit = Integer.valueOf(data);
        // Rebuilds the list with one row per bit from 0x01 to 0x2000, 14 rows in bit order; a set
        // bit shows R.string.no, a clear bit R.string.off. Example: 5 sets 0x01 and 0x04, so rows
        // 1 and 3 show the no text and the other twelve the off text. Higher bits are ignored.
        list.clear();
        if ((iBinit & 0x01) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status1), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status1), mContext.getString(R.string.off)));
        }
        if ((iBinit & 0x02) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status2), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status2), mContext.getString(R.string.off)));
        }
        if ((iBinit & 0x04) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status3), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status3), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x08) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status4), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status4), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x10) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status5), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status5), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x20) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status6), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status6), mContext.getString(R.string.off)));
        }
        if ((iBinit & 0x40) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status7), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status7), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x80) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status8), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status8), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x100) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status9), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status9), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x200) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status10), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status10), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x400) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status11), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status11), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x800) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status12), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status12), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x1000) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status13), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status13), mContext.getString(R.string.off)));

        }
        if ((iBinit & 0x2000) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status14), mContext.getString(R.string.no)));

        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status14), mContext.getString(R.string.off)));

        }
        // A full refresh after the rebuild; once parsing succeeds the list holds exactly 14 rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开出货框
     *
     * @param number 货道编号
     * @param time   时间间隔
     * @param msg    提示信息
     */
    protected void showBusyDialog(int number, int time, String msg) {
        // The number given at creation matters only on the first call; setNumber and setTitle
        // update the shared instance on every call.
        if (busyDialog == null) {
            busyDialog = new OutCancelDialog(mContext, String.valueOf(number), msg);
        }
        busyDialog.setNumber(String.valueOf(number));
        // A time of 0 or less keeps whatever show time an earlier call set on the shared dialog.
        if (time > 0) {
            busyDialog.setShowTime(time);
        }

        busyDialog.setTitle(msg);
        busyDialog.show();
    }

    /**
     * 关闭出货框
     */
    protected void cancelBusyDialog() {
        // Does nothing before the first dialog exists; study and busy dialogs are closed alike
        // because they share the instance.
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    /**
     * Runs a single ping on a pool thread while a 15 s countdown relabels the button every second.
     * A successful ping records the latency and starts signal listening, but results appear only
     * when the countdown finishes; a failed ping or an IOException cancels the countdown and shows
     * the failure view at once.
     */
    private void onNetWorkTest() {
        mCountDownTimer = new CountDownTimer(15 * 1000, 1000l) {

            @Override
            public void onTick(long millisUntilFinished) {
                // isAdded guards ticks that arrive after the fragment is detached, where getString
                // would throw.
                if (null != wifi_btn && isAdded())
                    wifi_btn.setText(getString(R.string.background_test_network) + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                if (isAdded()) {
                    setViewStatus(1);
                }
            }
        };
        mCountDownTimer.start();
        // The button stays disabled until setViewStatus runs, which blocks a second test while one
        // is running.
        wifi_btn.setEnabled(false);
        // Taken after the countdown starts and before the pool task runs, so the measured latency
        // includes process start-up as well as the network round trip.
        mStartTime = System.currentTimeMillis();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Process p;
                try {
                    // ping -c 1 sends one packet; waitFor blocks the pool thread until it exits,
                    // and exit status 0 means a reply was received.
                    p = Runtime.getRuntime().exec("ping -c 1 www.baidu.com");
                    try {
                        int status = p.waitFor();
                        // Read on the pool thread; if the fragment has been detached the result is
                        // dropped and only the countdown's onFinish updates the view.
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
                                // On success the countdown keeps running and onFinish shows the
                                // results, after the signal listener has had the remaining seconds
                                // to fill bin.
                                if (status == 0) {
                                    mEndTime = System.currentTimeMillis();
                                    levelerTelephonyManager();
                                    // Set after the listener registration but in the same
                                    // main-thread step, so onFinish always sees it once the ping
                                    // succeeded.
                                    mRresultTime = mEndTime - mStartTime;
                                } else {
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    setViewStatus(-1);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // When interrupted no result is posted, so the button is re-enabled only
                        // by the countdown's onFinish, which then shows the success layout with
                        // whatever values are stored.
                        e.printStackTrace();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                if (isAdded()) {
                                    setViewStatus(-1);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Re-enables the button, reveals the three result lines and refreshes the network type. An
     * argument of 1 shows signal label, type and latency; any other value shows the no-signal text
     * and dashes.
     */
    private void setViewStatus(int i) {
        netType = NetWorkUtils.GetNetworkType(mContext);
        if (null != wifi_btn)
            wifi_btn.setText("" + getString(R.string.background_test_network));
        wifi_btn.setEnabled(true);
        tv_net_signal.setVisibility(View.VISIBLE);
        tv_net_type.setVisibility(View.VISIBLE);
        tv_net_data.setVisibility(View.VISIBLE);
        if (i == 1) {
            // bin is null when no signal callback has arrived, or may hold the text null; both
            // become the no-signal string, for example after a 42 ms ping on a device without a
            // cellular radio.
            if (TextUtils.isEmpty(bin) || "null".equals(bin.toLowerCase())) {
                bin = getString(R.string.background_signal_null);
            }
            if (null != tv_net_signal)
                tv_net_signal.setText(getString(R.string.background_test_signal) + bin + "");
            if (null != tv_net_type)
                tv_net_type.setText(getString(R.string.background_test_type) + netType);
            if (null != tv_net_data)
                tv_net_data.setText(getString(R.string.background_test_data) + mRresultTime + "ms");
        } else {
            if (null != tv_net_signal)
                tv_net_signal.setText(getString(R.string.background_test_signal) + getString(R.string.background_signal_null));
            if (null != tv_net_type)
                tv_net_type.setText(getString(R.string.background_test_type) + "-");
            if (null != tv_net_data)
                tv_net_data.setText(getString(R.string.background_test_data) + "-");
        }

    }

    /**
     * Registers for signal-strength callbacks, which fill bin. Each successful test creates and
     * registers a new listener in place of the previous one.
     */
    private void levelerTelephonyManager() {
        // getActivity() is used directly here; the only caller runs on the UI thread right after
        // an isAdded() check.
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (mListener != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
        mListener = new PhoneStatListener();
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Turns the GSM ASU reading into a label in bin. For LTE and the four listed 3G types it
     * converts ASU to dBm as asu × 2 − 113 and buckets at −75, −85, −95 and −100: ASU 20 gives
     * −73, the strongest label; ASU 10 gives −93, background_signal_loss. Other types bucket ASU
     * directly at 16, 8 and 4, with values below 0 or at least 99 mapped to the error title
     * string.
     */
    private class PhoneStatListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            String signalInfo = signalStrength.toString();
            String[] params = signalInfo.split(" ");
            int dbm;
            try {
                dbm = Integer.parseInt(params[9]);
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                dbm = 0;
            }

            int asu = signalStrength.getGsmSignalStrength();
            int _dbm = asu * 2 - 113;
            // Without a manager the callback leaves bin unchanged.
            if (mTelephonyManager == null)
                return;
            if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                //4G网络
                if (_dbm > -75)
                    bin ="" +  getString(R.string.background_signal_strange);
                else if (_dbm > -85)
                    bin = "" + getString(R.string.background_signal_middle);
                else if (_dbm > -95)
                    bin ="" +  getString(R.string.background_signal_loss);
                else if (_dbm > -100)
                    bin ="" +  getString(R.string.background_signal_bad);
                else
                    bin = ""+getString(R.string.background_dialog_error_title);
            } else if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA ||
                    mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {

                // 3G网络
                if (_dbm > -75)
                    bin = ""+getString(R.string.background_signal_strange);
                else if (_dbm > -85)
                    bin = ""+getString(R.string.background_signal_middle);
                else if (_dbm > -95)
                    bin = ""+getString(R.string.background_signal_loss);
                else if (_dbm > -100)
                    bin = ""+getString(R.string.background_signal_bad);
                else
                    bin = ""+getString(R.string.background_dialog_error_title);
            } else {

                //GSM信号强度和dBm对应关系，RSSI——Received Signal Strength Indication（接收信号强度指示) ASU——Arbitrary strength unit (任意强度单元)
                //信号强度=-113dBm + ASU * 2
                //ASU的范围0-31和99，99——(信号强度未知或未被检测)

                if (asu < 0 || asu >= 99)
                    bin = ""+getString(R.string.background_dialog_error_title);
                else if (asu >= 16)
                    bin = ""+getString(R.string.background_signal_strange);
                else if (asu >= 8)
                    bin = ""+getString(R.string.background_signal_middle);
                else if (asu >= 4)
                    bin = ""+getString(R.string.background_signal_loss);
                else
                    bin = ""+getString(R.string.background_signal_bad);
            }

        }
    }

    /**
     * Only the message isgaoji is handled: it shows debug_yd_layout and switches the three
     * production-only views together by getShow(), the same group init switches on isProduction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("isgaoji")) {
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
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops signal updates and the countdown so neither calls into the destroyed fragment;
        // pending handler messages such as a queued study check are dropped and mHandler is set to
        // null.
        if (mTelephonyManager != null && mListener != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
            mListener = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        yd_quanxian_layout.setVisibility(View.GONE);
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        isFind = false;
    }

    private void getData() {
        // The saved pair uses the format x-y written by setCameraData; an empty or missing file
        // clears both fields.
        String cameraValue = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_CMX_YD);
        if (!TextUtils.isEmpty(cameraValue)) {
            // Splits at the first dash: 2.5-3 fills X with 2.5 and Y with 3, and 3- fills X with 3
            // and Y with empty text. A non-empty stored value must contain a dash for this
            // substring call.
            String str1 = cameraValue.substring(0, cameraValue.indexOf("-"));
            String str2 = cameraValue.substring(str1.length() + 1, cameraValue.length());
            if (null != x_juli_edit)
                x_juli_edit.setText(str1);
            if (null != y_juli_edit)
                y_juli_edit.setText(str2);
        } else {
            if (null != x_juli_edit)
                x_juli_edit.setText("");
            if (null != y_juli_edit)
                y_juli_edit.setText("");
        }
    }

    private void setCameraData() {
        // X and Y joined by a dash, the format getData splits; an X value containing a dash would
        // be split at the wrong place when read back.
        String orderBackgroundLight = x_juli_edit.getText().toString() + "-" + y_juli_edit.getText().toString();
        VendFileControl.getInstance().writeConfigRfg(orderBackgroundLight, VendFileControl.TCN_CONFIG_FILE_CMX_YD);
    }


    /**
     * Delays board commands: the second half of the clear, the M_STATE_JS pair and the floor study
     * check. The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case M_STATE_CLEAR_X://清除X轴
                    TcnBoardIF.getInstance().reqActionDo(-1, 1, "05000000");
                    break;
                case M_STATE_CLEAR_Y://清除Y轴
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "05000000");
                    break;

                case M_STATE_GET_DJ://打开获取电机
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "02000000");
                    break;

                case M_STATE_SUO://打开左抽屉锁
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01010000");
                    break;
                case M_STOP_SUO://关闭左抽屉锁
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01000000");
                    break;

                // Sends its group-6 command and queues M_STATE_GET_DJ one second later, a fixed
                // two-step sequence.
                case M_STATE_JS://校准
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "05000000");
                    Message msg1 = new Message();
                    msg1.what = M_STATE_GET_DJ;
                    mHandler.sendMessageDelayed(msg1, 1000);
                    break;

                // Posted ten seconds after a lift reply during floor study. If either id was reset
                // to -1 in the meantime, by a cancel or a new request, only the verifying dialog
                // is closed.
                case M_STATE_CHECK_STUDY:   //半记 检查是否故障并弹窗
                    if (studyFlagId == -1 || studyNumber == -1) {
                        cancelBusyDialog();
                        return;
                    }
                    checkSlot();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Counts alive slots with ids from the floor's first slot to first + 19 and compares with the
     * count the user entered. Except when the fragment has no activity, the verifying dialog is
     * then closed and both study ids reset to -1.
     */
    private void checkSlot() {
        int startSlot = getStartSlot(studyFlagId);
        int endSlot = startSlot + FloorSlotNumber;
        List<Coil_info> aliveCoil = TcnBoardIF.getInstance().getAliveCoilAll();
        // An empty or null list only logs, shows no tips dialog and leaves the slot work status
        // untouched.
        if (aliveCoil != null && aliveCoil.size() > 0) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "aliveCoil is startSlot " + startSlot + " endSlot" + endSlot + " studyNumber " + studyNumber);
            int index = getDataBetweenIndex(aliveCoil, startSlot, endSlot);
            if (getActivity() == null)
                return;
            StudyTipsDialog dialog;
            // Example: floor 2 with 10 entered and alive ids 21..30 gives 10, a match, so slots
            // 21..40 get work status 0 and a success tips dialog; 9 alive gives a mismatch, status
            // 10001 for the whole range and a failure dialog.
            if (studyNumber == index) {
                dialog = new StudyTipsDialog(getActivity(), studyNumber, index, true, aliveCoil, studyFlagId);
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(startSlot, endSlot, 0);
            } else {
                dialog = new StudyTipsDialog(getActivity(), studyNumber, index, false, aliveCoil, studyFlagId);
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(startSlot, endSlot, 10001);
            }
            dialog.show();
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

    /**
     * Returns how many entries have a coil id in left..right inclusive; each duplicate id counts
     * again and list order does not matter. Example: ids 20, 21, 40, 41 with 21..40 give 2.
     */
    public int getDataBetweenIndex(List<Coil_info> dataList, int left, int right) {

        //统计区间内的货道数量
        List<Coil_info> resultlist = new ArrayList<>();
        for (Coil_info coil_info : dataList) {
            if (coil_info.getCoil_id() >= left && coil_info.getCoil_id() <= right) {
                resultlist.add(coil_info);
            }
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "result id == " + resultlist.toString());
        return resultlist.size();
    }


    /**
     * Entry for the floor buttons; with an empty message any counter other than 9 or 10 goes
     * straight to the slot-count dialog.
     */
    public void setSlotStudy(int counter) {
        TcnBoardIF.getInstance().LoggerDebug("DebuggingFragment", "setSlotStudy  学习货道: " + counter);
        testGoodsStudte(counter, "");
    }

    /*
     * 半记学习出货
     * */
    private int studyFlagId = -1;
    boolean isStudyFool;
    /**
     * Slot count entered by the user, with studyFlagId holding the floor; both are -1 while idle,
     * and event 382 starts the check only when both are set.
     */
    private int studyNumber = -1;
    private CmxSoltStudyDialog cmxSoltStudyDialog;

    /**
     * Resets both study ids first, so a new request discards any pending one. Codes 9 and 10 open
     * a confirm dialog; any other code becomes studyFlagId and opens CmxSoltStudyDialog, which
     * answers through unManSlotClick.
     */
    private void testGoodsStudte(int i, String msg) {
        studyFlagId = -1;
        studyNumber = -1;
        if (i == 10 || i == 9) {
            // The dialog captures i and closes itself from the close icon, the cancel button or
            // the confirm button.
            AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            View view = View.inflate(getContext(), R.layout.base_dialog, null);
            TextView content_text = view.findViewById(R.id.content_text);
            ImageView close = view.findViewById(R.id.close_backs);
            Button cancel = view.findViewById(R.id.cancel_btn);
            Button confirm = view.findViewById(R.id.confirm_btn);
            content_text.setText(msg);
            dialog.setView(view);
            dialog.show();
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Confirming sends a group-6 command chosen by i and shows a 120 s lift dialog; study
            // ids stay -1, so the following lift reply schedules no slot check.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (i == 9) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 6, "05000000");
                    } else if (i == 10) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 6, "0d000000");
                    }
                    isStudyFool = true;
                    dialog.dismiss();
                    showStudyDialog(120, getString(R.string.background_lift_action));

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        } else {
            studyFlagId = i;
            //弹出输入层数的弹窗
            cmxSoltStudyDialog = new CmxSoltStudyDialog(getActivity(), this, msg);
            // The floor id tells the dialog which floor it asks about; the reply arrives through
            // unManSlotClick on this fragment.
            cmxSoltStudyDialog.setCeng(i);
            cmxSoltStudyDialog.show();
        }


    }

    /**
     * Dialog callback: -1 cancels and clears both ids; any other value is the expected slot count,
     * and the study command and a 120 s lift dialog follow.
     */
    @Override
    public void unManSlotClick(int bands, String s) {
        if (bands == -1) {
            studyNumber = -1;
            studyFlagId = -1;
            return;
        }
        studyNumber = bands;
        // The floor id is hex-encoded and padded to two characters: floor 3 sends 03000000, floor
        // 11 becomes b and sends 0b000000, floor 16 becomes 10 and sends 10000000.
        if (Integer.toHexString(studyFlagId).length() > 1) {
            TcnBoardIF.getInstance().reqActionDo(-1, 7, Integer.toHexString(studyFlagId) + "000000");
        } else {
            TcnBoardIF.getInstance().reqActionDo(-1, 7, "0" + Integer.toHexString(studyFlagId) + "000000");
        }
        cmxSoltStudyDialog.dismiss();
        showStudyDialog(120, getString(R.string.background_lift_action));
        TcnBoardIF.getInstance().LoggerDebug(TAG, "开始学习货道 层数 " + studyFlagId + " 输入货道数量" + studyNumber);
    }

    /**
     * 学习模式弹窗
     *
     * @param time 时间间隔
     * @param msg  提示信息
     */
    protected void showStudyDialog(int time, String msg) {
        // Same shared dialog as showBusyDialog but with an empty number; a later call, such as the
        // 15 s verifying dialog after the 120 s lift dialog, replaces the title and time on the
        // open instance.
        if (busyDialog == null) {
            busyDialog = new OutCancelDialog(getContext(), "", msg);
        }
        busyDialog.setNumber("");
        if (time > 0) {
            busyDialog.setShowTime(time);
        }

        busyDialog.setTitle(msg);
        busyDialog.show();
    }

    /**
     * Handles board events by id: 338 slot test results, 382 lift replies that continue the clear
     * and the floor study, 380 and 388 fault query and clear, 394 parameter writes, 389 parameter
     * reads. Other ids, apart from a log line for id 1, are ignored.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            if (vendEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (vendEventInfo.m_iEventID) {
                // m_lParam3 gives the phase: 1 changes nothing, 2 shows a 3 s success dialog for
                // the slot in m_lParam1, 3 shows a fault toast and a 3 s failure dialog, and any
                // other value closes the dialog.
                case 338:   //半记 检测故障
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener " + "CMD_TEST_SLOT m_lParam3: " + vendEventInfo.m_lParam3);

                    if (vendEventInfo.m_lParam3 == 1) {
                        //开始
                    } else if (vendEventInfo.m_lParam3 == 2) {
                        //成功
                        showBusyDialog(vendEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                    } else if (vendEventInfo.m_lParam3 == 3) {
                        //失败，显示故障信息
                        if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
                            // With a language other than zh only the text 正常 produces a toast,
                            // using the background_drive_errcode_normal_cmx string; other fault
                            // texts produce none. With zh the board's text is shown as given.
                            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                                if(vendEventInfo.m_lParam4.equals("正常")){
                                    TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
                                }
                            } else {
                                TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
                            }
                        } else {
                            // Without a fault text, the toast combines the slot number from
                            // m_lParam1 and the fault code from m_lParam2.
                            TcnUtilityUI.getToast(mContext, getString(R.string.background_notify_slot_fault) + vendEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + vendEventInfo.m_lParam2);
                        }
                        showBusyDialog(vendEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                    } else {
                        cancelBusyDialog();
                    }
                    break;

                case 1:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + vendEventInfo.m_lParam1);
                    break;
                case 382:
                    // Only a result of 1 continues pending work: the clear follow-up when
                    // clear_xy_btn armed it, and the floor study check. A result of -10 reports a
                    // serial port problem; other results are ignored.
                    if (vendEventInfo.m_lParam1 == 1) {
                        //当前流程可以检测故障
                        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                            if(vendEventInfo.m_lParam4.equals("正常")){
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), vendEventInfo.m_lParam4);
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_LIFTER_UP,m_lparam4=" + vendEventInfo.m_lParam4);
                        // Both flags are cleared before posting, so a later lift reply does not
                        // repeat the second-axis clear.
                        if (ClickId == R.id.clear_xy_btn && isClearXY) {
                            isClearXY = false;
                            ClickId = 0;
                            Message msg1 = new Message();
                            msg1.what = M_STATE_CLEAR_Y;
                            mHandler.sendMessageDelayed(msg1, 1000);
                        }
                        //半记 电机模式
                        if (studyFlagId != -1 && studyNumber != -1) {
                            // The verifying dialog stays up for 15 s while the check fires after
                            // 10 s, so checkSlot normally closes it before its own timer ends.
                            showStudyDialog(15, getString(R.string.verifying_ing));
                            Message message = new Message();
                            message.what = M_STATE_CHECK_STUDY;
                            mHandler.sendMessageDelayed(message, 10000);
                        }
                    } else if (-10 == vendEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(mContext, getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 380:
                    //查询故障
                    if (vendEventInfo.m_lParam2 != 0) {
                        // A non-zero m_lParam2 is a fault code: its text is shown, and a pending
                        // floor-study click is dropped with a toast so study cannot start over an
                        // open fault.
                        search_error_text.setText(vendEventInfo.m_lParam4);
                        if (StudetClickId == R.id.one_cengao_student_btn || StudetClickId == R.id.two_cengao_student_btn || StudetClickId == R.id.three_cengao_student_btn ||
                                StudetClickId == R.id.four_cengao_student_btn || StudetClickId == R.id.five_cengao_student_btn || StudetClickId == R.id.six_cengao_student_btn
                                || StudetClickId == R.id.seven_cengao_student_btn || StudetClickId == R.id.eight_cengao_student_btn || StudetClickId == R.id.right_one_cengao_student_btn
                                || StudetClickId == R.id.right_two_cengao_student_btn || StudetClickId == R.id.right_three_cengao_student_btn || StudetClickId == R.id.right_four_cengao_student_btn
                                || StudetClickId == R.id.right_five_cengao_student_btn || StudetClickId == R.id.right_six_cengao_student_btn || StudetClickId == R.id.right_seven_cengao_student_btn
                                || StudetClickId == R.id.right_eight_cengao_student_btn) {
                            TcnUtilityUI.getToast(mContext, "请先清除故障，再进行学习");
                            StudetClickId = 0;
                        }
                    } else {
                        // With no fault code, any of the sixteen floor-study buttons leads to the
                        // same showSlotDialog call; the chain only checks that StudetClickId is
                        // one of them.
                        if (StudetClickId == R.id.one_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.two_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.three_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.four_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.five_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.six_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.seven_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.eight_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.right_one_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.right_two_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.right_three_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.right_four_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.right_five_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.right_six_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.right_seven_cengao_student_btn) {
                            showSlotDialog();
                        } else if (StudetClickId == R.id.right_eight_cengao_student_btn) {
                            showSlotDialog();
                        }
                        // m_lParam1 then picks the status text: 1 the board text, or the numeric
                        // code for a language other than zh; 2 busy; 3 receive goods; -10 a serial
                        // port toast.
                        if (1 == vendEventInfo.m_lParam1) {
                            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                                search_error_text.setText(getString(R.string.error_codes) + vendEventInfo.m_lParam2);
                            } else {
                                search_error_text.setText(vendEventInfo.m_lParam4);
                            }
                        } else if (2 == vendEventInfo.m_lParam1) {
                            search_error_text.setText(R.string.background_notify_sys_busy);
                        } else if (3 == vendEventInfo.m_lParam1) {
                            search_error_text.setText(R.string.background_notify_receive_goods);
                        } else if (-10 == vendEventInfo.m_lParam1) {
                            TcnUtilityUI.getToast(mContext, getString(R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                case 388:
                    //清除故障
                    if (1 == vendEventInfo.m_lParam1) {
                        // Same result codes as the fault query, written to clear_error_text; with
                        // 1 the board's text is shown for every language.
                        clear_error_text.setText(vendEventInfo.m_lParam4);
                    } else if (2 == vendEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == vendEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == vendEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(mContext, getString(R.string.background_drive_check_seriport));
                    }
                    break;
                case 394:
                    //设置参数
                    if (-10 == vendEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(mContext, getString(R.string.background_drive_check_seriport));
                    } else if (vendEventInfo.m_lParam1 == 12 || vendEventInfo.m_lParam1 == 16 || vendEventInfo.m_lParam1 == 18) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS," + "m_lparam1=" + vendEventInfo.m_lParam1);
                    }
                    break;
                case 389:
                    //查询参数
                    if (vendEventInfo.m_lParam1 == 129) {
                        // Status bits come as a number here and as text on the EventBus path; both
                        // end in the same Data call.
                        Data(String.valueOf(vendEventInfo.m_lParam2));
                    }

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, cEventInfo =" + vendEventInfo.toString());
                    // Routes a read reply by the parameter id in m_lParam1 and writes the value
                    // from m_lParam2: 20 and 21 to the x_py and y_py values, 150..579 to the
                    // per-slot X value, 16 and 17 to study positions, 13 and 14 to heights.
                    if (vendEventInfo.m_lParam1 == 20 && null != x_py_value_text) {
                        x_py_value_text.setText(String.valueOf(vendEventInfo.m_lParam2));
                    }
                    if (vendEventInfo.m_lParam1 == 21 && null != y_py_value_text) {
                        y_py_value_text.setText(String.valueOf(vendEventInfo.m_lParam2));
                    }
                    //半记
                    if (vendEventInfo.m_lParam1 >= 150 && vendEventInfo.m_lParam1 <= 430 + 149) {
                        // The bounds mirror the cmx query: slot 1 maps to 150 and slot 430 to 579.
                        if (null != query_cmx_x_value)
                            query_cmx_x_value.setText(String.valueOf(vendEventInfo.m_lParam2));
                    }
                    if (vendEventInfo.m_lParam1 == 16 && null != left_student_value_text) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, left_student_value_text " + vendEventInfo.toString());
                        left_student_value_text.setText(String.valueOf(vendEventInfo.m_lParam2));
                    }
                    if (vendEventInfo.m_lParam1 == 17 && null != right_student_value_text) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, right_student_value_text " + vendEventInfo.toString());
                        right_student_value_text.setText(String.valueOf(vendEventInfo.m_lParam2));
                    }
                    if (vendEventInfo.m_lParam1 == 13 && null != left_cengao_value_text) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, left_cengao_value_text " + vendEventInfo.toString());
                        left_cengao_value_text.setText(String.valueOf(vendEventInfo.m_lParam2));
                    }
                    if (vendEventInfo.m_lParam1 == 14 && null != right_cengao_value_text) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, right_cengao_value_text " + vendEventInfo.toString());
                        right_cengao_value_text.setText(String.valueOf(vendEventInfo.m_lParam2));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first call, while student is 0, shows mSoltStudyDialog when it exists and clears
     * StudetClickId; the counter then grows on every call, so later calls change nothing else.
     */
    void showSlotDialog() {
        if (student == 0) {
            if (mSoltStudyDialog != null) {
                mSoltStudyDialog.show();
            }
            StudetClickId = 0;
        }

        student++;
    }


    /**
     * Maps a floor id to its first slot id in steps of 20: floors 1..8 give 1 + 20 × (floor − 1),
     * so floor 3 gives 41; floors 11..18 give 201 + 20 × (floor − 11), so floor 13 gives 241.
     */
    private int getStartSlot(int floor) {
        int startSlot = 1;
        switch (floor) {
            case 1:
                startSlot = 1;
                break;
            case 2:
                startSlot = 21;
                break;
            case 3:
                startSlot = 41;
                break;
            case 4:
                startSlot = 61;
                break;
            case 5:
                startSlot = 81;
                break;
            case 6:
                startSlot = 101;
                break;
            case 7:
                startSlot = 121;
                break;
            case 8:
                startSlot = 141;
                break;

            case 11:
                startSlot = 201;
                break;
            case 12:
                startSlot = 221;
                break;
            case 13:
                startSlot = 241;
                break;
            case 14:
                startSlot = 261;
                break;
            case 15:
                startSlot = 281;
                break;
            case 16:
                startSlot = 301;
                break;
            case 17:
                startSlot = 321;
                break;
            case 18:
                startSlot = 341;
                break;
            // Any other id, including 9, 10 or -1, keeps the starting value 1.
            default:
                break;
        }
        return startSlot;
    }
}
