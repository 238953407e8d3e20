/*
 * Builds a debugging page that sends motion, parameter and status requests to the board driver
 * through TcnBoardIF and shows its replies. Every button click lands in onClick, which turns the
 * view id into a reqActionDo, reqQueryParameters or reqSetParameters call; answers arrive later
 * through VendListener, registered in onResume and removed in onPause, and through EventBus
 * subscribers. Fields such as StudetClickId, ClickId with isClearXY, isMove, and the
 * studyFlagId/studyNumber pair carry state from a click to its later reply. A slot study is a
 * chain: a layer button opens a count dialog, the confirmed count sends the study action, a
 * successful lift report posts a ten-second delayed check, and checkSlot compares the alive coils
 * in that layer's id range with the entered count. A separate network test pings once on a pool
 * thread, times the round trip and reads cellular signal strength.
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
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for nearly every button and as the callback target of
 * CmxSoltStudyDialog, so both plain clicks and the study dialog's confirm end up in methods of
 * this fragment.
 */
public class DebuggingWcjFragment extends StandBaseFragment implements View.OnClickListener, CmxSoltStudyDialog.OnClickStudySlot {
    /**
     * Width of one layer's coil id range minus one: checkSlot counts ids from startSlot to
     * startSlot + 19 inclusive, so layer 2 covers ids 21 to 40, twenty ids in all.
     */
    public static final int FloorSlotNumber = 19;
    /**
     * These values line up with the what codes that mHandler switches on; for example 2 is the
     * follow-up action after clearing XY and 8 is the delayed slot-count check, though the posting
     * code uses the bare numbers.
     */
    public static final int M_STATE_CHECK_STUDY = 8;
    public static final int M_STATE_CLEAR_X = 1;
    public static final int M_STATE_CLEAR_Y = 2;
    public static final int M_STATE_GET_DJ = 3;
    public static final int M_STATE_JS = 7;
    private static final int M_STATE_SUO = 5;
    public static final int M_STOP_GET_DJ = 4;
    private static final int M_STOP_SUO = 6;
    /**
     * The tag text differs from the class name, so log searches for this page must use this exact
     * string.
     */
    private final String TAG = "DebuggingMhjFragment";
    /**
     * Most of these buttons get this fragment as their click listener in init; the ones also
     * placed in btnList or btnLists are recoloured by show() when pressed.
     */
    private Button clear_xy_btn,get_goods_door_btn,yd_stop_btn,x_juli_set_btn,y_juli_set_btn,yd_cen_commit_btn,yd_hd_commit_btn,
            zuobiao_commit_btn,yd_lzk_btn,yd_you_btn,get_goods_dj_open_btn,get_goods_dj_close_btn,fangdaosuo_open_btn,fangdaosuo_close_btn,
            juanlian_kai_btn,juanlian_guan_btn, one_cengao_student_btn, two_cengao_student_btn, three_cengao_student_btn,
            four_cengao_student_btn, five_cengao_student_btn, six_cengao_student_btn, seven_cengao_student_btn, zhuzhou_zd_dj_btn,
            dj_yuandian_btn,wifi_btn,dj_yuandian2_btn,eight_cengao_student_btn,all_hd_chuhuo_test_btn,guangjian_kg_status_btn,
            search_error_btn,clear_error_btn,x_py_set_btn,x_py_chaxun_btn,y_py_set_btn,y_py_chaxun_btn,
            ruanyd_set_btn,ruanyd_chaxun_btn,all_student_btn,cengao_student_btn,yd_right_cen_commit_btn,
            right_one_cengao_student_btn,right_two_cengao_student_btn,right_three_cengao_student_btn,right_four_cengao_student_btn,
            right_five_cengao_student_btn,right_six_cengao_student_btn,right_seven_cengao_student_btn,right_eight_cengao_student_btn,
            left_student_sz_btn,left_student_cx_btn,left_student_move_btn,right_student_cx_btn,right_student_sz_btn,right_student_move_btn,
            left_cengao_cx_btn,left_cengao_sz_btn,right_cengao_cx_btn,right_cengao_sz_btn,
            cmx_open_door,huodao_dj_zd_btn;
    private ImageView top_image,left_image,right_image,bottom_image,shang_image,zuo_image,you_image,xia_image;
    private TextView left_student_value_text,right_student_value_text,
            left_cengao_value_text,right_cengao_value_text,debugg_jz_text1,debugg_jz_text2,
            debugg_jz_text3,left_one_cengao_text,right_one_cengao_text,left_cengao_text,right_cengao_text,
            left_slot_study_text,right_slot_study_text;
    private EditText left_student_edit,right_student_edit,left_cengao_edit,right_cengao_edit,x_juli_edit,y_juli_edit,yd_cen_edit,
            yd_hd_edit,juli_edit,x_py_edit,y_py_edit,y_ruanyd_edit,yd_right_cen_edit;
    /**
     * mContext is the context used for resources, drawables and toasts everywhere below; it comes
     * from the two-argument constructor or, failing that, from onAttach.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Holds the last non-empty alive-coil list read by loadGoodsAisleData; testGoodsAisle reads
     * its first and last entries to build the test range.
     */
    private List<Coil_info> coilInfoList;/**<<< 可用货道集合 */
    private Timer timer;
    private TextView tv_net_signal, search_error_text, clear_error_text,
            x_py_value_text, y_py_value_text, ruanyd_value_text, tv_net_type, tv_net_data;
    /**
     * Kept in a field so levelerTelephonyManager can stop the previous listener before starting a
     * new one and onDestroy can stop the last one.
     */
    private PhoneStatListener mListener;
    private TelephonyManager mTelephonyManager;
    /**
     * Drives the fifteen-second network test; onFinish shows the result, and failure paths cancel
     * it early so the button is re-enabled at once.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * mStartTime is taken when the test starts, mEndTime when the ping process exits with status
     * zero, and mRresultTime is their difference in milliseconds, shown by setViewStatus.
     */
    private long mStartTime, mEndTime, mRresultTime;
    /**
     * bin holds the signal-level label written by PhoneStatListener and read by setViewStatus;
     * netType is refreshed from NetWorkUtils each time the result is shown.
     */
    private String bin, netType;

    private RecyclerView guangjian_recycler;

    private StatusInfoAdapter adapter;

    /**
     * Shared by showBusyDialog and showStudyDialog; whichever runs first creates it, and later
     * calls only change its number, timeout and title before showing it again.
     */
    private OutCancelDialog busyDialog = null;

    /**
     * True while the page is visible: set in onResume and when the fragment is unhidden, cleared
     * when hidden and in onDestroy.
     */
    private boolean isFind = false;
    /**
     * Backing list handed to StatusInfoAdapter; Data clears and refills this same instance so the
     * adapter keeps its reference and only needs notifyDataSetChanged.
     */
    private List<StatusInfoBean> list = new ArrayList<>();

    private TextView debugg_text1,debugg_text2,debugg_text3,debugg_text4,debugg_text5,debugg_text6,debugg_text7,debugg_text8,
            debugg_text9,debugg_text10,debugg_text11,debugg_text12,debugg_text13,debugg_text14,debugg_text15,debugg_text16,
            debugg_text17,debugg_text18,debugg_text19,debugg_text20,debugg_text21,bchestnut_textview3,bchestnut_textview5,
            debugg_right_text9,debugg_right_text10;

    private ConstraintLayout debug_yd_layout,yd_quanxian_layout,student_layout,electric_machinery_layout,test_layout,left_cengao_layout,right_cengao_layout;
    /**
     * btnList groups the action and study buttons and btnLists the two layout toggles; show()
     * highlights one member of a group and greys the rest.
     */
    private List<Button> btnList = new ArrayList<>();
    private List<Button> btnLists = new ArrayList<>();
    /**
     * Set by the clear-XY click and consumed by the next successful lift report, which then posts
     * the follow-up action once; ClickId must also equal the clear-XY button id for that to
     * happen.
     */
    private boolean isClearXY = false;
    /**
     * StudetClickId remembers the last layer-study button pressed so that the status-query reply
     * can either block the study or open the slot dialog.
     */
    private int ClickId = 0,StudetClickId = 0;
    /**
     * Timestamp of the last long press on the first debug button; the second debug button compares
     * against it to require both presses within five seconds.
     */
    protected long starttime = 0;
    //磁导航X参数
    private EditText query_cmx_input_slot,set_cmx_input_slot,set_cmx_input_x_value;
    private Button query_cmx_x_commit,set_cmx_x_commit;
    private TextView query_cmx_x_value;
    private Button m_debugMode1,m_debugMode2;
    //镜片开关
    private Switch student_jg_switch;
    private FloorStudyDialog mFloorStudyDialog = null;// 学习货道进度框
    private SoltStudyDialog mSoltStudyDialog = null;
    /**
     * Counts showSlotDialog calls; only the call that sees zero shows the slot dialog.
     */
    private int student = 0;
    private boolean isShowStudy = false;
    boolean isStudyFool;
    private CmxSoltStudyDialog cmxSoltStudyDialog;
    /**
     * A single listener instance is kept so that registerListener in onResume and
     * unregisterListener in onPause refer to the same object.
     */
    private VendListener m_vendListener = new VendListener();


    /**
     * Stores the host activity and context up front, so mContext is usable even before onAttach
     * runs.
     */
    public DebuggingWcjFragment(Activity activity, Context context) {
        this.mContext = context;
        this.mActivity = activity;
    }

    public DebuggingWcjFragment(Context context) {
        if (getActivity() != null) {
            mActivity = getActivity();
        }
        this.mContext = context;
    }

    /**
     * Public no-argument constructor required by the framework to re-create the fragment; in that
     * case mContext is filled by onAttach.
     */
    public DebuggingWcjFragment() {
    }

    /**
     * Only fills mContext when no constructor supplied one, so an explicitly passed context is
     * kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * Inflates the layout, binds every view in init, then subscribes to EventBus; onResume
     * subscribes again only when not already registered, which avoids a double registration on
     * first show.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_debugging_wcj, container, false);
        init(view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Looks up all views, wires listeners, applies role-based visibility, builds the button
     * highlight groups and the status list, then adjusts text sizes for non-Chinese languages; the
     * lookups must come first because every later step uses the view fields.
     */
    private void init(View view) {

        String boardType = TcnShareUseData.getInstance().getBoardTypeSecond();
        // The lattice entry is shown and wired only when the second board type equals the seventh
        // entry of TcnConstant.DEVICE_CONTROL_TYPE; otherwise it keeps its layout visibility and
        // has no listener.
        if (TcnConstant.DEVICE_CONTROL_TYPE[6].equals(boardType)) {
            View compartment = view.findViewById(R.id.btn_open_lattice);
            view.findViewById(R.id.view_lattice).setVisibility(View.VISIBLE);
            if (null != compartment) {
                compartment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MenuSettingsLatticeActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
        yd_stop_btn = view.findViewById(R.id.yd_stop_btn);
        left_student_value_text = view.findViewById(R.id.left_student_value_text);
        right_student_value_text = view.findViewById(R.id.right_student_value_text);
        left_cengao_value_text = view.findViewById(R.id.left_cengao_value_text);
        right_cengao_value_text = view.findViewById(R.id.right_cengao_value_text);
        yd_right_cen_commit_btn = view.findViewById(R.id.yd_right_cen_commit_btn);
        debugg_right_text9 = view.findViewById(R.id.debugg_right_text9);
        debugg_right_text10 = view.findViewById(R.id.debugg_right_text10);
        yd_right_cen_edit = view.findViewById(R.id.yd_right_cen_edit);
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
        dj_yuandian2_btn = view.findViewById(R.id.dj_yuandian2_btn);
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
        electric_machinery_layout = view.findViewById(R.id.electric_machinery_layout);
        test_layout = view.findViewById(R.id.test_layout);
        m_debugMode1 = view.findViewById(R.id.btn_debug1);
        m_debugMode2 = view.findViewById(R.id.btn_debug2);
        // Returns true so the long press is consumed and no click follows; it only records the
        // time, doing nothing on its own.
        m_debugMode1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                starttime = System.currentTimeMillis();
                return true;
            }
        });
        // Example: a long press on the first button at t and on this one at t + 4 s gives 4000 <
        // 5000, so the clear-all confirmation opens; at t + 6 s nothing happens, and if the first
        // button was never long-pressed starttime is 0 and the difference is far above five
        // seconds.
        m_debugMode2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // 两次长按间隔在5秒内才触发清除所有故障
                if (5 * 1000 > System.currentTimeMillis() - starttime) {
                    testGoodsStudte(9, getString(R.string.confirm_clear_all_soltstudy_error));
                }
                return true;
            }
        });

        //开关提示当前是否开启镜片识别
        student_jg_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "06000000");
                }
            }
        });
        yd_stop_btn.setOnClickListener(this);
        //参数设置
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
        dj_yuandian2_btn.setOnClickListener(this);
        // Guarded because cmx_open_door may be absent from the layout; the other buttons are used
        // without a null check.
        if (cmx_open_door != null) cmx_open_door.setOnClickListener(this);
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

        // Replenish mode hides the motion and test sections first; the admin block that follows
        // runs afterwards, so for an admin debug_yd_layout ends up visible even in replenish mode.
        if (Address_Background_Main_Activity.isReplenish) {
            zhuzhou_zd_dj_btn.setVisibility(View.GONE);
            dj_yuandian_btn.setVisibility(View.GONE);
            dj_yuandian2_btn.setVisibility(View.GONE);
            debug_yd_layout.setVisibility(View.GONE);
            student_layout.setVisibility(View.GONE);
            electric_machinery_layout.setVisibility(View.GONE);
            test_layout.setVisibility(View.GONE);
        }
        // Within admin mode, isProduction decides whether the permission layout and the three
        // motor buttons are shown or hidden.
        if (Address_Background_Main_Activity.isAdmin) {
            debug_yd_layout.setVisibility(View.VISIBLE);
            if (Address_Background_Main_Activity.isProduction) {
                yd_quanxian_layout.setVisibility(View.VISIBLE);
                zhuzhou_zd_dj_btn.setVisibility(View.VISIBLE);
                dj_yuandian_btn.setVisibility(View.VISIBLE);
                dj_yuandian2_btn.setVisibility(View.VISIBLE);
            } else {
                yd_quanxian_layout.setVisibility(View.GONE);
                zhuzhou_zd_dj_btn.setVisibility(View.GONE);
                dj_yuandian_btn.setVisibility(View.GONE);
                dj_yuandian2_btn.setVisibility(View.GONE);
            }
        }

        // Both group lists capture the current button references, so they must be filled after the
        // findViewById calls above.
        addBtnLists();
        addBtnList();
        //磁导航X参数
        set_cmx_input_slot = view.findViewById(R.id.set_cmx_input_slot);
        set_cmx_input_x_value = view.findViewById(R.id.set_cmx_input_x_value);
        set_cmx_x_commit = view.findViewById(R.id.set_cmx_x_commit);
        query_cmx_x_value = view.findViewById(R.id.query_cmx_x_value);
        query_cmx_input_slot = view.findViewById(R.id.query_cmx_input_slot);
        query_cmx_x_commit = view.findViewById(R.id.query_cmx_x_commit);
        initSetCmxXYValue();
        initQueryCmxXYVlaue();
        // The adapter is bound to the shared list field; Data later refills that list and notifies
        // the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        guangjian_recycler.setLayoutManager(layoutManager);
        adapter = new StatusInfoAdapter(mContext, list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        initLanguage();
    }

    /**
     * 磁导航X坐标参数查询处理
     */
    private void initQueryCmxXYVlaue(){
        query_cmx_x_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TcnBoardIF.getInstance().LoggerDebug(TAG,"查询X参数");
                if(isRectQueryX()){
                    TcnUtilityUI.getToast(mContext,mContext.getString(R.string.please_enter_sign));
                }else{
                    int coilID = Integer.valueOf(getCmxQuerySlot());
                    TcnBoardIF.getInstance().reqQueryParameters(-1,coilID + 149);
                }
            }
        });
    }

    /**
     * Returns true when the query input is unusable: empty, or a slot outside 1 to 430.
     */
    private boolean isRectQueryX(){
        if(TextUtils.isEmpty(getCmxQuerySlot())){
            return true;
        }
        int slot = Integer.valueOf(getCmxQuerySlot()); //货口位置
        if(slot <= 0 || slot > 430) return true;
        return false;
    }

    /**
     * 磁导航X坐标参数设置处理
     */
    private void initSetCmxXYValue(){
        set_cmx_x_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TcnBoardIF.getInstance().LoggerDebug(TAG,"设置X参数");
                if(isRectSetX()){
                    TcnUtilityUI.getToast(mContext,mContext.getString(R.string.please_enter_sign));
                }else{
                    int coilID = Integer.valueOf(getCmxInputSlot());
                    TcnBoardIF.getInstance().reqSetParameters(-1,coilID + 149,getCmxInputXValue());
                }
            }
        });
    }

    /**
     * Returns true when either field is empty or the slot lies outside 1 to 430; the X value is
     * parsed but only its presence is checked here.
     */
    private boolean isRectSetX(){
        if(TextUtils.isEmpty(getCmxInputSlot()) || TextUtils.isEmpty(getCmxInputXValue())){
            return true;
        }
        int coilID = Integer.valueOf(getCmxInputSlot()); //货道货口
        int value = Integer.valueOf(getCmxInputXValue()); //对应的坐标参数
        if(coilID <= 0 || coilID > 430){
            return true;
        }
        return false;
    }

    /**
     * Each getter returns the raw edit-text contents, untrimmed, so leading or trailing spaces
     * reach the parsing above.
     */
    private String getCmxQuerySlot(){
        return query_cmx_input_slot.getText().toString();
    }
    private String getCmxInputSlot(){
        return set_cmx_input_slot.getText().toString();
    }

    private String getCmxInputXValue(){
        return set_cmx_input_x_value.getText().toString();
    }
    //字体
    private int textSize = 20;
    /**
     * Runs only for a language code other than "zh"; for Chinese the layout's own sizes stay in
     * effect.
     */
    private void initLanguage() {
        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        if (!language.equals("zh")) {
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
            if (eight_cengao_student_btn != null) {
                eight_cengao_student_btn.setTextSize(textSize);
            }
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
            dj_yuandian2_btn.setTextSize(textSize);
            if (cmx_open_door != null) cmx_open_door.setTextSize(textSize);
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
     * On being unhidden, re-applies the admin and production visibility because those flags may
     * have changed while the page was hidden; onResume does the same for a resumed page.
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
     * Toggle group for the two layer layouts; only one of the pair is highlighted at a time.
     */
    private void addBtnLists() {
        btnLists.add(all_student_btn);
        btnLists.add(cengao_student_btn);
    }

    /**
     * Every study, motion and test button that show() should recolour; a button missing here keeps
     * its colours when pressed.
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
        btnList.add(dj_yuandian2_btn);
        btnList.add(cmx_open_door);
        btnList.add(all_hd_chuhuo_test_btn);
        btnList.add(huodao_dj_zd_btn);
        btnList.add(guangjian_kg_status_btn);
    }

    /**
     * Dispatches on the clicked view id through one if-else chain; each branch either sends one
     * driver request or validates an edit field first and shows a toast when it is empty.
     */
    @Override
    public void onClick(View view) {
        // The two toggles switch which layer layout is shown: the first shows the left layout and
        // hides the right, the second does the reverse.
        if (view.getId() == R.id.all_student_btn) {
            show(all_student_btn, btnLists);
            if (left_cengao_layout != null) {
                left_cengao_layout.setVisibility(View.VISIBLE);
            }
            if (right_cengao_layout != null) {
                right_cengao_layout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.cengao_student_btn) {
            show(cengao_student_btn, btnLists);
            if (left_cengao_layout != null) {
                left_cengao_layout.setVisibility(View.GONE);
            }
            if (right_cengao_layout != null) {
                right_cengao_layout.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.all_hd_chuhuo_test_btn) {
            // Runs a shipment test across the current alive coils; replies arrive as event 338 in
            // VendListener.
            show(all_hd_chuhuo_test_btn, btnList);
            testGoodsAisle();
        } else if (view.getId() == R.id.one_cengao_student_btn) {
            // Left layer buttons pass study ids 1 to 8 and right ones 11 to 18; StudetClickId is
            // recorded first so a later status reply can react to which button started the study.
            show(one_cengao_student_btn, btnList);
            StudetClickId = R.id.one_cengao_student_btn;
            setSlotStudy(1);
        } else if (view.getId() == R.id.two_cengao_student_btn) {
            show(two_cengao_student_btn, btnList);
            StudetClickId = R.id.two_cengao_student_btn;
            setSlotStudy(2);
        } else if (view.getId() == R.id.three_cengao_student_btn) {
            show(three_cengao_student_btn, btnList);
            StudetClickId = R.id.three_cengao_student_btn;
            setSlotStudy(3);
        } else if (view.getId() == R.id.four_cengao_student_btn) {
            show(four_cengao_student_btn, btnList);
            StudetClickId = R.id.four_cengao_student_btn;
            setSlotStudy(4);
        } else if (view.getId() == R.id.five_cengao_student_btn) {
            show(five_cengao_student_btn, btnList);
            StudetClickId = R.id.five_cengao_student_btn;
            setSlotStudy(5);
        } else if (view.getId() == R.id.six_cengao_student_btn) {
            show(six_cengao_student_btn, btnList);
            StudetClickId = R.id.six_cengao_student_btn;
            setSlotStudy(6);
        } else if (view.getId() == R.id.seven_cengao_student_btn) {
            show(seven_cengao_student_btn, btnList);
            StudetClickId = R.id.seven_cengao_student_btn;
            setSlotStudy(7);
        } else if (view.getId() == R.id.eight_cengao_student_btn) {
            show(eight_cengao_student_btn, btnList);
            StudetClickId = R.id.eight_cengao_student_btn;
            setSlotStudy(8);
        } else if (view.getId() == R.id.clear_xy_btn) {
            // Marks this click so the next successful lift report sends the follow-up action one
            // second later.
            show(clear_xy_btn, btnList);
            ClickId = R.id.clear_xy_btn;
            isClearXY = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "05000000");
        } else if (view.getId() == R.id.get_goods_door_btn) {
            show(get_goods_door_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "ff000020");
        } else if (view.getId() == R.id.get_goods_dj_open_btn) {
            show(get_goods_dj_open_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "02000000");
        } else if (view.getId() == R.id.get_goods_dj_close_btn) {
            show(get_goods_dj_close_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 6, "02000000");
        } else if (view.getId() == R.id.fangdaosuo_open_btn) {
            show(fangdaosuo_open_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "03140000");
        } else if (view.getId() == R.id.fangdaosuo_close_btn) {
            show(fangdaosuo_close_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "04140000");
        } else if (view.getId() == R.id.juanlian_kai_btn) {
            show(juanlian_kai_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "05010000");
        } else if (view.getId() == R.id.juanlian_guan_btn) {
            show(juanlian_guan_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "05000000");
        } else if (view.getId() == R.id.zhuzhou_zd_dj_btn) {
            show(zhuzhou_zd_dj_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "06140000");
        } else if (view.getId() == R.id.dj_yuandian_btn) {
            show(dj_yuandian_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "03140000");
        } else if (view.getId() == R.id.dj_yuandian2_btn) {
            show(dj_yuandian2_btn, btnList);
            TcnBoardIF.getInstance().reqActionDo(-1, 4, "04140000");
        } else if (view.getId() == R.id.guangjian_kg_status_btn) {
            show(guangjian_kg_status_btn, btnList);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 129);
        } else if (view.getId() == R.id.wifi_test_btn) {
            onNetWorkTest();
        } else if (view.getId() == R.id.top_image) {
            // The four direction images of each pad swap to their highlighted icon for the pressed
            // one and the plain icon for the rest before the command is sent.
            top_image.setImageDrawable(mContext.getDrawable(R.mipmap.top_placement));
            left_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "08010020");
        } else if (view.getId() == R.id.left_image) {
            top_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(mContext.getDrawable(R.mipmap.to_left));
            right_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().LoggerDebug(TAG, "置左：09000020");
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "03030030");
        } else if (view.getId() == R.id.right_image) {
            top_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(mContext.getDrawable(R.mipmap.to_right));
            bottom_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "83030030");
        } else if (view.getId() == R.id.bottom_image) {
            top_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_top_placement));
            left_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_left));
            right_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_right));
            bottom_image.setImageDrawable(mContext.getDrawable(R.mipmap.to_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 3, "00000000");
        } else if (view.getId() == R.id.shang_image) {
            shang_image.setImageDrawable(mContext.getDrawable(R.mipmap.top_placement));
            zuo_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_left));
            you_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_right));
            xia_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_down));
            // The second pad sets isMove, so the next lift report with result 0 clears the flag
            // instead of opening the lift progress dialog.
            isMove = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "83000040");
        } else if (view.getId() == R.id.zuo_image) {
            shang_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_top_placement));
            zuo_image.setImageDrawable(mContext.getDrawable(R.mipmap.to_left));
            you_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_right));
            xia_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_down));
            isMove = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "03000030");
        } else if (view.getId() == R.id.you_image) {
            shang_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_top_placement));
            zuo_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_left));
            you_image.setImageDrawable(mContext.getDrawable(R.mipmap.to_right));
            xia_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_down));
            isMove = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "83000030");
        } else if (view.getId() == R.id.xia_image) {
            isMove = true;
            shang_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_top_placement));
            zuo_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_left));
            you_image.setImageDrawable(mContext.getDrawable(R.mipmap.un_to_right));
            xia_image.setImageDrawable(mContext.getDrawable(R.mipmap.to_down));
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "03000040");
        } else if (view.getId() == R.id.yd_cen_commit_btn) {
            // The layer is padded to two decimal digits and placed between fixed prefix and
            // suffix: 3 gives "08030020", 12 gives "08120020"; 100 or more yields three digits and
            // a longer command.
            if (TextUtils.isEmpty(yd_cen_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.input_censhu));
            } else {
                int layer = Integer.valueOf(yd_cen_edit.getText().toString());
                String str = "";
                if (layer < 10) {
                    str = "0" + layer;
                } else {
                    str = layer + "";
                }
                TcnBoardIF.getInstance().LoggerDebug(TAG, "左柜到第几层移动：" + str);
                TcnBoardIF.getInstance().reqActionDo(-1, 2, "08" + str + "0020");
            }
        } else if (view.getId() == R.id.yd_hd_commit_btn) {
            // The aisle number is sent as two hex digits: 10 gives "0a000000", 255 gives
            // "ff000000"; 256 becomes "100", which is neither one nor two characters, so the field
            // is emptied and the command is just "000000".
            if (TextUtils.isEmpty(yd_hd_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_input_aisle));
            } else {
                int aisle = Integer.valueOf(yd_hd_edit.getText().toString());
                String str = Integer.toHexString(aisle);
                if (str.length() == 1) {
                    str = "0" + str;
                } else if (str.length() != 2) {
                    str = "";
                }
                TcnBoardIF.getInstance().LoggerDebug(TAG, "移动货道到 ：" + str + "000000");
                TcnBoardIF.getInstance().reqActionDo(-1, 3, str + "000000");
            }
        } else if (view.getId() == R.id.x_juli_set_btn) {
            // Both distance buttons save both fields together through setCameraData; only the
            // field of the pressed button is checked for emptiness, so 120 with an empty Y is
            // stored as "120-".
            if (TextUtils.isEmpty(x_juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_input_x_distance));
            } else {
                setCameraData();
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (view.getId() == R.id.y_juli_set_btn) {
            if (TextUtils.isEmpty(y_juli_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_input_y_distance));
            } else {
                setCameraData();
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (view.getId() == R.id.zuobiao_commit_btn) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "移动到最底层 ：03000040");
            TcnBoardIF.getInstance().reqActionDo(-1, 2, "03000040");
        } else if (view.getId() == R.id.search_error_btn) {

            // The reply arrives as event 380, which fills search_error_text and may also act on a
            // pending study click.
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (view.getId() == R.id.clear_error_btn) {
            // The reply arrives as event 388 and is shown in clear_error_text.
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        } else if (view.getId() == R.id.x_py_set_btn) {
            // Parameter ids used by these set and query buttons: 20 and 21 for the py fields, 12
            // for ruanyd, 16 and 17 for the student positions, 13 and 14 for cengao; query replies
            // are routed by the same ids in event 389.
            if (TextUtils.isEmpty(x_py_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1,20,x_py_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (view.getId() == R.id.x_py_chaxun_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1,20);
        } else if (view.getId() == R.id.y_py_set_btn) {
            if (TextUtils.isEmpty(y_py_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1,21,y_py_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (view.getId() == R.id.y_py_chaxun_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1,21);
        } else if (view.getId() == R.id.ruanyd_set_btn) {
            if (TextUtils.isEmpty(y_ruanyd_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                // No toast here; for id 12 the success toast comes from event 394 in VendListener
                // instead.
                TcnBoardIF.getInstance().reqSetParameters(-1,12,y_ruanyd_edit.getText().toString());
            }
        } else if (view.getId() == R.id.ruanyd_chaxun_btn) {
            TcnBoardIF.getInstance().reqQueryParameters(-1,12);
        } else if (view.getId() == R.id.left_student_cx_btn) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "左学习位置查询：");
            TcnBoardIF.getInstance().reqQueryParameters(-1, 16);
        } else if (view.getId() == R.id.left_student_sz_btn) {
            if (TextUtils.isEmpty(left_student_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1,16,left_student_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (view.getId() == R.id.left_student_move_btn) {
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "09000020");
        } else if (view.getId() == R.id.right_student_cx_btn) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "右学习位置查询：");
            TcnBoardIF.getInstance().reqQueryParameters(-1, 17);
        } else if (view.getId() == R.id.right_student_sz_btn) {
            if (TextUtils.isEmpty(right_student_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1,17,right_student_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (view.getId() == R.id.right_student_move_btn) {
            TcnBoardIF.getInstance().reqActionDo(-1, 1, "0a000020");
        } else if (view.getId() == R.id.right_one_cengao_student_btn) {
            show(right_one_cengao_student_btn, btnList);
            StudetClickId = R.id.right_one_cengao_student_btn;
            setSlotStudy(11);
        } else if (view.getId() == R.id.right_two_cengao_student_btn) {
            show(right_two_cengao_student_btn, btnList);
            StudetClickId = R.id.right_two_cengao_student_btn;
            setSlotStudy(12);
        } else if (view.getId() == R.id.right_three_cengao_student_btn) {
            show(right_three_cengao_student_btn, btnList);
            StudetClickId = R.id.right_three_cengao_student_btn;
            setSlotStudy(13);
        } else if (view.getId() == R.id.right_four_cengao_student_btn) {
            show(right_four_cengao_student_btn, btnList);
            StudetClickId = R.id.right_four_cengao_student_btn;
            setSlotStudy(14);
        } else if (view.getId() == R.id.right_five_cengao_student_btn) {
            show(right_five_cengao_student_btn, btnList);
            StudetClickId = R.id.right_five_cengao_student_btn;
            setSlotStudy(15);
        } else if (view.getId() == R.id.right_six_cengao_student_btn) {
            show(right_six_cengao_student_btn, btnList);
            StudetClickId = R.id.right_six_cengao_student_btn;
            setSlotStudy(16);
        } else if (view.getId() == R.id.right_seven_cengao_student_btn) {
            show(right_seven_cengao_student_btn, btnList);
            StudetClickId = R.id.right_seven_cengao_student_btn;
            setSlotStudy(17);
        } else if (view.getId() == R.id.right_eight_cengao_student_btn) {
            show(right_eight_cengao_student_btn, btnList);
            StudetClickId = R.id.right_eight_cengao_student_btn;
            setSlotStudy(18);
        } else if (view.getId() == R.id.yd_right_cen_commit_btn) {
            // The right side adds 10 and sends the result in hex: input 3 becomes 13, hex "d",
            // padded to "080d0020"; input 6 becomes 16, hex "10", giving "08100020".
            if (TextUtils.isEmpty(yd_right_cen_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.input_censhu));
            } else {
                int layer = Integer.valueOf(yd_right_cen_edit.getText().toString()) + 10;
                String str = Integer.toHexString(layer);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "右柜移动到第" + yd_right_cen_edit.getText().toString() + "层 ：");
                if (str.length() > 1) {
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "08" + Integer.toHexString(layer) + "0020");
                } else {
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "080" + Integer.toHexString(layer) + "0020");
                }
            }
        } else if (view.getId() == R.id.left_cengao_cx_btn) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "左侧宽度查询：");
            TcnBoardIF.getInstance().reqQueryParameters(-1, 13);
        } else if (view.getId() == R.id.left_cengao_sz_btn) {
            if (TextUtils.isEmpty(left_cengao_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1,13,left_cengao_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        } else if (view.getId() == R.id.right_cengao_cx_btn) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "右侧宽度查询：");
            TcnBoardIF.getInstance().reqQueryParameters(-1, 14);
        } else if (view.getId() == R.id.right_cengao_sz_btn) {
            if (TextUtils.isEmpty(right_cengao_edit.getText().toString())) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter));
            } else {
                TcnBoardIF.getInstance().reqSetParameters(-1,14,right_cengao_edit.getText().toString());
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
            }
        }else if (view.getId() == R.id.yd_stop_btn) {
            isMove = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 129, null);
        }
    }

    /**
     * Compares by reference, so only the exact button passed in turns blue with white text; every
     * other button in the group gets the grey background and normal text colour.
     */
    private void show(Button btn1, List<Button> btn) {
        for (Button list : btn) {
            if (list == btn1) {
                list.setBackground(mContext.getDrawable(R.drawable.btn_blue_sx_background));
                list.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                list.setBackground(mContext.getDrawable(R.drawable.btn_hui_background));
                list.setTextColor(mContext.getResources().getColor(R.color.text_color_change));
            }
        }
    }

    /**
     * Registers the driver listener, reloads alive coils, re-applies role visibility, refills the
     * saved X/Y distances and subscribes to EventBus if needed; the listener must be registered
     * here because onPause removes it each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入 onResume");
        // 驱动接口注册
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // 加载货道数据
        loadGoodsAisleData(false);
        if (Address_Background_Main_Activity.isReplenish) {
            debug_yd_layout.setVisibility(View.GONE);
        }
        if (Address_Background_Main_Activity.isAdmin) {
            debug_yd_layout.setVisibility(View.VISIBLE);
            if (Address_Background_Main_Activity.isProduction) {
                yd_quanxian_layout.setVisibility(View.VISIBLE);
            } else {
                yd_quanxian_layout.setVisibility(View.GONE);
            }
        }
        getData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isFind = true;
    }

    /**
     * Both subscriptions are dropped while the page is paused, so driver replies that arrive then
     * are not shown; onResume adds them back.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 驱动接口解除注册
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        // 取消EventBus消息的订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载货道数据
     *
     * @param isRefresh isRefresh
     */
    private void loadGoodsAisleData(boolean isRefresh) {
        List<Coil_info> coilList = TcnBoardIF.getInstance().getAliveCoilAll();
        if ((null != coilList) && (!coilList.isEmpty())) {
            coilInfoList = coilList;
        }
    }

    // 从第一个到最后一个可用货道测试出货
    private void testGoodsAisle() {
        if ((null == coilInfoList) || (coilInfoList.isEmpty())) {
            return;
        }
        TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
    }

    /**
     * Created once on first use and reused; later calls only change its title and timeout.
     */
    private OutDialog mOutDialog = null;

    /**
     * A number above zero sets the dialog's show time in the same units the callers pass, such as
     * 35 for the lift action; zero or less keeps the previous setting.
     */
    protected void showDialog(int number, String prompt) {

        if (mOutDialog == null) {
            mOutDialog = new OutDialog(mContext, "", prompt);
        }

        mOutDialog.setNumber("");
        if (number > 0) {
            mOutDialog.setShowTime(number);
        }
        mOutDialog.setTitle(prompt);
        mOutDialog.show();

    }

    /**
     * Handles the broadcast form of the status-bit query: message type 18 with data 2 and 129
     * carries the bit field as text, decoded by Data just like event 389 with parameter 129.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive event) {
        if (event.getMsgType() == 18) {
            if (event.getIntData1() == 2) {
                if (event.getIntData2() == 129) {
                    Data(event.getStringData1());
                }
            }
        }
    }

    /**
     * Decodes a decimal bit field into eleven status rows: bits with values 1 to 64, then 2048 to
     * 16384; bits 128 to 1024 produce no row. A set bit shows the string R.string.no and a clear
     * bit R.string.off, so 5 marks the first and third rows.
     */
    private void Data(String data) {
        int backId = Integer.valueOf(data);
        // Cleared first so repeated queries replace the rows instead of appending to them.
        list.clear();
        int temp;
        {
            temp = 1;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status1), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status1), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 2;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status2), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status2), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 4;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status3), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status3), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 8;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status4), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status4), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 16;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status5), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status5), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 32;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status6), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status6), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 64;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.debugg_wcj_stauts_info1), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.debugg_wcj_stauts_info1), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 2048;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status12), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status12), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 4096;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status13), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status13), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 8192;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status14), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.mhj_status14), mContext.getString(R.string.off)));
            }
        }

        {
            temp = 16384;
            if ((backId & temp) != 0) {
                list.add(new StatusInfoBean(mContext.getString(R.string.debugg_wcj_stauts_info2), mContext.getString(R.string.no)));
            } else {
                list.add(new StatusInfoBean(mContext.getString(R.string.debugg_wcj_stauts_info2), mContext.getString(R.string.off)));
            }
        }
        adapter.notifyDataSetChanged();

    }


    /**
     * The number is shown as the dialog's number text, which VendListener fills with the slot id;
     * a priority above zero sets the show time, and the listener always passes 3.
     */
    protected void showBusyDialog(int number, int priority, String prompt) {

        if (busyDialog == null) {
            busyDialog = new OutCancelDialog(mContext, String.valueOf(number), prompt);
        }

        busyDialog.setNumber(String.valueOf(number));
        if (priority > 0) {
            busyDialog.setShowTime(priority);
        }
        busyDialog.setTitle(prompt);
        busyDialog.show();

    }

    /**
     * Does nothing when no busy dialog was ever created.
     */
    protected void cancelBusyDialog() {
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    /**
     * 网络测试
     */
    private void onNetWorkTest() {
        mCountDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long l) {
                // The label shows the remaining whole seconds, from 15 down; isAdded guards
                // against a detached fragment whose getString would fail.
                if (wifi_btn != null && isAdded()) {
                    wifi_btn.setText(getString(R.string.background_test_network) + l / 1000 + "s");
                }

            }

            @Override
            public void onFinish() {
                if (isAdded()) {
                    setViewStatus(1);
                }
            }
        };
        mCountDownTimer.start();

        // Disabled until setViewStatus re-enables it, so a second test cannot start while one is
        // running.
        wifi_btn.setEnabled(false);
        mStartTime = System.currentTimeMillis();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                try {
                    // One echo request; waitFor returns the process exit status, and only zero
                    // counts as success.
                    final Process ping = runtime.exec("ping -c 1 www.baidu.com");
                    int ret = -1;
                    try {
                        ret = ping.waitFor();
                        final int finalRet = ret;
                        // The result is posted to the main thread because it touches views and the
                        // countdown; a page already left gets nothing.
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
                                if (finalRet == 0) {
                                    // The end time is taken on the main thread after the hop, so
                                    // the measured time includes process start-up and the thread
                                    // switch, not only network latency.
                                    mEndTime = System.currentTimeMillis();
                                    levelerTelephonyManager();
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
                        // Restores the interrupt flag cleared by catching the exception before
                        // reporting the failure.
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        postNetWorkFail();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    postNetWorkFail();
                }
            }
        });


    }

    /**
     * Runs the failure result on the main thread; it is skipped when the fragment has no activity,
     * and the view update is skipped when it is no longer added.
     */
    private void postNetWorkFail() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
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

    /**
     * Status 1 shows the signal label, network type and measured milliseconds; any other value
     * shows the no-signal text and dashes. It also re-enables the test button and makes the three
     * result views visible.
     */
    private void setViewStatus(int status) {
        netType = NetWorkUtils.GetNetworkType(mContext);
        if (wifi_btn != null) {
            wifi_btn.setText("" + getString(R.string.background_test_network));
        }
        wifi_btn.setEnabled(true);
        tv_net_signal.setVisibility(View.VISIBLE);
        tv_net_type.setVisibility(View.VISIBLE);
        tv_net_data.setVisibility(View.VISIBLE);
        if (status == 1) {
            // A missing label, or the literal text "null" in any case, is replaced by the
            // no-signal string before display.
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
     * 开启监听网络信号
     */
    private void levelerTelephonyManager() {
        // Called only from the main-thread success path after isAdded was checked, so getActivity
        // is available here.
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // A new listener is created on every successful ping; the previous one is stopped first.
        if (mListener != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
        mListener = new PhoneStatListener();
        //监听信号强度变化
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * 信号强弱
     */
    private class PhoneStatListener extends PhoneStateListener {
        //此方法将在信号强度更改时调用
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            final String[] str = signalStrength.toString().split(" ");
            try {
                Integer.parseInt(str[9]);
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                // The signal text does not always carry a numeric tenth token.
            }
            int asu = signalStrength.getGsmSignalStrength();//获取信号强度
            // Converts the GSM ASU reading to dBm: ASU 20 gives -113 + 40 = -73, ASU 14 gives -85.
            final int dbm = -113 + 2 * asu;

            if (mTelephonyManager == null) {
                return;
            }
            // LTE and the listed 3G types share the same dBm cut-offs: -73 is above -75 and counts
            // as strong, while -85 is not above -85 but is above -95, so it falls into the third
            // band.
            if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {//4G网络

                if (dbm > -75) {
                    bin = "" + getString(R.string.background_signal_strange);
                } else if (dbm > -85) {
                    bin = "" + getString(R.string.background_signal_middle);
                } else if (dbm > -95) {
                    bin = "" + getString(R.string.background_signal_loss);
                } else if (dbm > -100) {
                    bin = "" + getString(R.string.background_signal_bad);
                } else {
                    bin = "" + getString(R.string.background_dialog_error_title);
                }
            } else if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA ||
                    mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA ||
                    mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA ||
                    mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {//3G网络

                if (dbm > -75) {
                    bin = "" + getString(R.string.background_signal_strange);
                } else if (dbm > -85) {
                    bin = "" + getString(R.string.background_signal_middle);
                } else if (dbm > -95) {
                    bin = "" + getString(R.string.background_signal_loss);
                } else if (dbm > -100) {
                    bin = "" + getString(R.string.background_signal_bad);
                } else {
                    bin = "" + getString(R.string.background_dialog_error_title);
                }
            } else {//2G网络
                // Other network types grade the raw ASU instead: 16 and above strong, 8 to 15
                // middle, 4 to 7 the third band, 0 to 3 bad; 99 and any negative value get the
                // error title.
                if ((asu >= 0 && asu < 99)) {
                    if (asu >= 16)
                        bin = "" + getString(R.string.background_signal_strange);
                    else if (asu >= 8)
                        bin = "" + getString(R.string.background_signal_middle);
                    else if (asu >= 4)
                        bin = "" + getString(R.string.background_signal_loss);
                    else
                        bin = "" + getString(R.string.background_signal_bad);
                } else {
                    bin = "" + getString(R.string.background_dialog_error_title);
                }
            }
        }
    }

    /***
     * 驱动主动上报消息监听类
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 1: // 获取货道信息
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    break;

                // Shipment test result: param3 of 2 shows the success dialog for slot m_lParam1, 3
                // shows a fault toast and the failure dialog, 1 leaves the dialog as it is, and
                // any other value cancels it.
                case 338: // 测试货道
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
                    if (cEventInfo.m_lParam3 == 2) {
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                    } else if (cEventInfo.m_lParam3 == 3) {
                        // For a non-Chinese language the driver text is shown only when it equals
                        // the fixed Chinese status word, mapped to a localized string; other
                        // driver texts show no toast. In Chinese the text is shown as received.
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
                            if (!language.equals("zh")) {
                                if (cEventInfo.m_lParam4.equals("正常")) {
                                    TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
                                }
                            } else {
                                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                            }
                        } else {
                            TcnUtilityUI.getToast(mContext, getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                    } else if (cEventInfo.m_lParam3 != 1) {
                        cancelBusyDialog();
                    }
                    break;

                // Lift report: m_lParam1 of 0 opens the 35-unit lift dialog unless isMove was set
                // by a manual move, in which case the flag is consumed; 1 is the finished report
                // that drives the clear-XY follow-up and the study check; -10 reports a
                // serial-port problem.
                case 382: // CMD_LIFTER_UP
                    if (0 == cEventInfo.m_lParam1) {
                        if (!isMove) {
                            showDialog(35, getString(R.string.background_lift_action));
                        } else {
                            isMove = false;
                        }
                    } else if (1 == cEventInfo.m_lParam1) {
                        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
                        if (!language.equals("zh")) {
                            if (cEventInfo.m_lParam4.equals("正常")) {
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal_cmx));
                            }
                        } else {
                            TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_LIFTER_UP,m_lparam4=" + cEventInfo.m_lParam4);

                        // Both flags are reset before posting, so one clear-XY click produces
                        // exactly one delayed follow-up action.
                        if (ClickId == R.id.clear_xy_btn && isClearXY) {
                            isClearXY = false;
                            ClickId = 0;
                            Message message = new Message();
                            message.what = 2;
                            mHandler.sendMessageDelayed(message, 1000);
                        }

                        //学习中则延时校验货道数量
                        if (DebuggingWcjFragment.this.studyFlagId != -1 && DebuggingWcjFragment.this.studyNumber != -1) {
                            showStudyDialog(15, getString(R.string.verifying_ing));
                            Message mes = new Message();
                            mes.what = 8;
                            mHandler.sendMessageDelayed(mes, 1000 * 10);
                        }
                        if (mOutDialog != null) {
                            mOutDialog.cancel();
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(mContext, getString(R.string.background_drive_check_seriport));
                        if (mOutDialog != null) {
                            mOutDialog.cancel();
                        }
                    } else if (mOutDialog != null) {
                        mOutDialog.cancel();
                    }
                    break;

                // Status reply: a non-zero m_lParam2 shows the fault text and, when a layer study
                // button was the last one pressed, blocks that study with a toast and clears
                // StudetClickId; a zero m_lParam2 lets showSlotDialog run for any study button
                // before the result text is shown.
                case 380: // 查询状态
                    if (cEventInfo.m_lParam2 != 0) {
                        search_error_text.setText(cEventInfo.m_lParam4);
                        if (StudetClickId == R.id.one_cengao_student_btn
                                || StudetClickId == R.id.two_cengao_student_btn
                                || StudetClickId == R.id.three_cengao_student_btn
                                || StudetClickId == R.id.four_cengao_student_btn
                                || StudetClickId == R.id.five_cengao_student_btn
                                || StudetClickId == R.id.six_cengao_student_btn
                                || StudetClickId == R.id.seven_cengao_student_btn
                                || StudetClickId == R.id.eight_cengao_student_btn
                                || StudetClickId == R.id.right_one_cengao_student_btn
                                || StudetClickId == R.id.right_two_cengao_student_btn
                                || StudetClickId == R.id.right_three_cengao_student_btn
                                || StudetClickId == R.id.right_four_cengao_student_btn
                                || StudetClickId == R.id.right_five_cengao_student_btn
                                || StudetClickId == R.id.right_six_cengao_student_btn
                                || StudetClickId == R.id.right_seven_cengao_student_btn
                                || StudetClickId == R.id.right_eight_cengao_student_btn) {
                            TcnUtilityUI.getToast(mContext, "请先清除故障，再进行学习");
                            StudetClickId = 0;
                        }
                    } else {
                        if (DebuggingWcjFragment.this.StudetClickId == R.id.one_cengao_student_btn) {
                            showSlotDialog();
                        } else if (DebuggingWcjFragment.this.StudetClickId == R.id.two_cengao_student_btn) {
                            showSlotDialog();
                        } else if (DebuggingWcjFragment.this.StudetClickId == R.id.three_cengao_student_btn) {
                            showSlotDialog();
                        } else if (DebuggingWcjFragment.this.StudetClickId == R.id.four_cengao_student_btn) {
                            showSlotDialog();
                        } else if (DebuggingWcjFragment.this.StudetClickId == R.id.five_cengao_student_btn) {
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
                        // Result codes: 1 shows the driver text in Chinese or the numeric code
                        // otherwise, 2 and 3 show fixed messages, and -10 toasts the serial-port
                        // hint.
                        if (1 == cEventInfo.m_lParam1) {
                            String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
                            if (!language.equals("zh")) {
                                search_error_text.setText(getString(R.string.error_codes) + cEventInfo.m_lParam2);
                            } else {
                                search_error_text.setText(cEventInfo.m_lParam4);
                            }

                        } else if (2 == cEventInfo.m_lParam1) {
                            search_error_text.setText(R.string.background_notify_sys_busy);
                        } else if (3 == cEventInfo.m_lParam1) {
                            search_error_text.setText(R.string.background_notify_receive_goods);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            TcnUtilityUI.getToast(mContext, getString(R.string.background_drive_check_seriport));
                        }
                    }
                    break;

                // Same result-code mapping as the status query, written into clear_error_text; in
                // this branch code 1 always shows the driver text.
                case 388: // 清除故障
                    if (1 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        clear_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(mContext, getString(R.string.background_drive_check_seriport));
                    }
                    break;

                // Set-parameter acknowledgement; only ids 12, 16 and 18 get a success toast here,
                // and -10 means the serial port needs checking.
                case 394: // CMD_SET_PARAMETERS
                    if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(mContext, getString(R.string.background_drive_check_seriport));
                    } else if (cEventInfo.m_lParam1 == 12 || cEventInfo.m_lParam1 == 16 || cEventInfo.m_lParam1 == 18) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_light_set_success));
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS,m_lparam1=" + cEventInfo.m_lParam1);
                    }
                    break;

                // Routes a query reply by parameter id in m_lParam1: 129 goes to the status-bit
                // decoder, 20 and 21 to the py values, 150 to 579 to the X value field, 16 and 17
                // to the student values, 13 and 14 to the cengao values; the value itself is in
                // m_lParam2.
                case 389: // CMD_QUERY_PARAMETERS
                    if (cEventInfo.m_lParam1 == 129) {
                        Data(String.valueOf(cEventInfo.m_lParam2));
                    }
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, cEventInfo =" + cEventInfo.toString());


                    if ((cEventInfo.m_lParam1 == 20) && (x_py_value_text != null)) {
                        x_py_value_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    if ((cEventInfo.m_lParam1 == 21) && (y_py_value_text != null)) {
                        y_py_value_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    if((cEventInfo.m_lParam1 >= 150 && cEventInfo.m_lParam1 <= 579)&& (query_cmx_x_value != null)){
                        query_cmx_x_value.setText(String.valueOf(cEventInfo.m_lParam2));
                    }

                    if ((cEventInfo.m_lParam1 == 16) && (left_student_value_text != null)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, left_student_value_text " + cEventInfo.toString());
                        left_student_value_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    if ((cEventInfo.m_lParam1 == 17) && (right_student_value_text != null)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, right_student_value_text " + cEventInfo.toString());
                        right_student_value_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }

                    if ((cEventInfo.m_lParam1 == 13) && (left_cengao_value_text != null)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, left_cengao_value_text " + cEventInfo.toString());
                        left_cengao_value_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }

                    if ((cEventInfo.m_lParam1 == 14) && (right_cengao_value_text != null)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_PARAMETERS, right_cengao_value_text " + cEventInfo.toString());
                        right_cengao_value_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The "isgaoji" message always shows the motion layout, and its show flag decides whether the
     * permission layout and the three motor buttons are visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        if (messageEvent.getMessage().equals("isgaoji")) {
            debug_yd_layout.setVisibility(View.VISIBLE);
            if (messageEvent.getShow()) {
                yd_quanxian_layout.setVisibility(View.VISIBLE);
                zhuzhou_zd_dj_btn.setVisibility(View.VISIBLE);
                dj_yuandian_btn.setVisibility(View.VISIBLE);
                dj_yuandian2_btn.setVisibility(View.VISIBLE);
            } else {
                yd_quanxian_layout.setVisibility(View.GONE);
                zhuzhou_zd_dj_btn.setVisibility(View.GONE);
                dj_yuandian_btn.setVisibility(View.GONE);
                dj_yuandian2_btn.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Set by the manual motion and stop buttons so that the next lift report with result 0 is
     * treated as expected and no progress dialog opens; that report resets it.
     */
    private boolean isMove = false;

    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * fragment. Message 7 sends its action and then queues message 3 one second later; message 8
     * runs the slot-count check only while a study is pending and otherwise just closes the busy
     * dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    TcnBoardIF.getInstance().reqActionDo(-1, 1, "05000000");
                    break;

                case 2:
                    TcnBoardIF.getInstance().reqActionDo(-1, 2, "05000000");
                    break;

                case 3:
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "02000000");
                    break;

                case 5:
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01010000");
                    break;

                case 6:
                    TcnBoardIF.getInstance().reqActionDo(-1, 4, "01000000");
                    break;

                case 7:
                    TcnBoardIF.getInstance().reqActionDo(-1, 6, "05000000");
                    Message mes = new Message();
                    mes.what = 3;
                    mHandler.sendMessageDelayed(mes, 1000);
                    break;

                case 8:
                    if (studyFlagId == -1 || studyNumber == -1) {
                        cancelBusyDialog();
                        break;
                    }
                    checkSlot();
                    break;
            }
        }
    };

    /**
     * The config file stores "X-Y" and is split at the first dash: "120-35" fills X with "120" and
     * Y with "35"; an empty file clears both fields.
     */
    private void getData() {
        String cmxYd = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_CMX_YD);
        if (!TextUtils.isEmpty(cmxYd)) {
            String xJuli = cmxYd.substring(0, cmxYd.indexOf("-"));
            String yJuli = cmxYd.substring(xJuli.length() + 1, cmxYd.length());
            if (x_juli_edit != null) x_juli_edit.setText(xJuli);
            if (y_juli_edit != null) y_juli_edit.setText(yJuli);
        } else {
            if (x_juli_edit != null) x_juli_edit.setText("");
            if (y_juli_edit != null) y_juli_edit.setText("");
        }
    }

    /**
     * Joins the two fields with a dash, the format getData splits again, so an empty Y is stored
     * as "120-" and reads back as an empty Y field.
     */
    private void setCameraData() {
        String type = x_juli_edit.getText().toString() + "-" + y_juli_edit.getText().toString();
        VendFileControl.getInstance().writeConfigRfg(type, VendFileControl.TCN_CONFIG_FILE_CMX_YD);
    }

    /**
     * Removes all pending handler messages so no delayed action or study check runs after
     * destruction, then stops the signal listener if one was started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        yd_quanxian_layout.setVisibility(View.GONE);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mTelephonyManager != null && mListener != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
        isFind = false;
    }

    //测试-层数
    private int studyFlagId = -1;
    //测试-输入的货道数量
    private int studyNumber = -1;

    /**
     * Compares the entered coil count with the alive coils in the layer's range: for layer 2 it
     * counts ids 21 to 40, and when the entered count matches, that range's work status is set to
     * 0, otherwise to the error code, and a tips dialog shows both numbers.
     */
    private void checkSlot() {
        int startSlot = getStartSlot(studyFlagId);
        int endSlot = startSlot + FloorSlotNumber;
        List<Coil_info> aliveCoil = TcnBoardIF.getInstance().getAliveCoilAll();
        if (aliveCoil != null && aliveCoil.size() > 0) {
            //查询当前层货道数量
            TcnBoardIF.getInstance().LoggerDebug(TAG, "aliveCoil is startSlot " + startSlot + " endSlot" + endSlot + " studyNumber " + studyNumber);
            int result = getDataBetweenIndex(aliveCoil, startSlot, endSlot);
            // With no activity it returns before showing the dialog, cancelling the busy dialog
            // and resetting the study fields, so those steps run only when the fragment is still
            // attached.
            if (getActivity() == null) return;
            StudyTipsDialog mTipsDialog = null;
            //数量相同，不存在异常
            if (studyNumber == result) {
                mTipsDialog = new StudyTipsDialog(getActivity(), studyNumber, result, true, aliveCoil, studyFlagId);
                //清除对应平台显示异常货道
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(startSlot, endSlot, 0);
            } else {//不同，存在异常
                mTipsDialog = new StudyTipsDialog(getActivity(), studyNumber, result, false, aliveCoil, studyFlagId);
                int errorCode = 0x2711;//10001
                //当前货道检测数量异常，平台显示异常货道
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(startSlot, endSlot, errorCode);
            }
            mTipsDialog.show();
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
     * Both bounds are inclusive and every matching entry is counted, so two entries with the same
     * id in range count twice; the range list is built only so it can be logged.
     */
    public int getDataBetweenIndex(List<Coil_info> coilInfoList, int startIndex, int endIndex) {
        List<Coil_info> result = new ArrayList<>();
        for (Coil_info element : coilInfoList) {
            if (element.getCoil_id() >= startIndex && element.getCoil_id() <= endIndex) {
                result.add(element);
            }
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "result id == " + result.toString());
        return result.size();
    }

    /**
     * Entry point for the layer buttons; it opens the count dialog with an empty message through
     * testGoodsStudte.
     */
    public void setSlotStudy(int studyFlagId) {
        TcnBoardIF.getInstance().LoggerDebug("DebuggingFragment", "setSlotStudy  学习货道: " + studyFlagId);
        testGoodsStudte(studyFlagId, "");
    }

    /**
     * id -> 层数
     *
     * @param id     id
     * @param msgStr msgStr
     */
    private void testGoodsStudte(final int id, String msgStr) {
        studyFlagId = -1;
        studyNumber = -1;
        if (id != 10 && id != 9) {
            // The study id is stored before the dialog opens because unManSlotClick reads it when
            // the count is confirmed.
            studyFlagId = id;
            cmxSoltStudyDialog = new CmxSoltStudyDialog(getActivity(), this, msgStr);
            cmxSoltStudyDialog.setCeng(id);
            cmxSoltStudyDialog.show();
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            View alertView = View.inflate(getContext(), R.layout.base_dialog, null);

            TextView content_text = alertView.findViewById(R.id.content_text);
            ImageView close_backs = alertView.findViewById(R.id.close_backs);
            Button cancel_btn = alertView.findViewById(R.id.cancel_btn);
            Button confirm_btn = alertView.findViewById(R.id.confirm_btn);

            content_text.setText(msgStr);

            dialog.setView(alertView);
            dialog.show();
            close_backs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (id) {
                        case 9://清除所有故障
                            TcnBoardIF.getInstance().reqActionDo(-1, 6, "05000000");
                            break;
                        case 10:
                            TcnBoardIF.getInstance().reqActionDo(-1, 6, "0d000000");
                            break;
                    }
                    isStudyFool = true;
                    dialog.dismiss();
                    showStudyDialog(120, getString(R.string.background_lift_action));
                }
            });
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * A count of -1 abandons the study and clears both fields. Otherwise the study id is sent as
     * two hex digits: 3 gives "03000000", 15 gives "0f000000", 16 gives "10000000"; the later lift
     * report then schedules checkSlot.
     */
    @Override
    public void unManSlotClick(int count, String str) {
        if (count == -1) {
            studyNumber = -1;
            studyFlagId = -1;
            return;
        }
        studyNumber = count;//学习货道数量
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
     * Shares busyDialog with showBusyDialog but clears its number text, since a study has no slot
     * number to show.
     */
    protected void showStudyDialog(int number, String prompt) {

        if (busyDialog == null) {
            busyDialog = new OutCancelDialog(getContext(), "", prompt);
        }

        busyDialog.setNumber("");
        if (number > 0) {
            busyDialog.setShowTime(number);
        }
        busyDialog.setTitle(prompt);
        busyDialog.show();

    }

    /**
     * student is incremented on every call and not reset here, so only the first call can show the
     * slot dialog and clear StudetClickId.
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
     * Left study ids 1 to 8 start at 1, 21, 41 up to 141, and right ids 11 to 18 start at 201, 221
     * up to 341, each twenty ids apart; id 13 gives 241, and any other id falls back to 1.
     */
    private int getStartSlot(int flagId) {
        int startSlot = 1;
        switch (flagId) {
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
        }
        return startSlot;
    }
}
