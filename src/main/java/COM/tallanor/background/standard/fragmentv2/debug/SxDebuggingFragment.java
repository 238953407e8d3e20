/*
 * Runs a debugging screen for one vending cabinet's lift drive board. Each button or picker
 * becomes a request on the TcnBoardIF singleton for the group in mGrounp, or an EventBus
 * MessageFromUI when isMenuUseEventBus() is true. Slot-type, test-mode and parameter writes first
 * pass through the confirmation dialog in showSetConfirm, which dispatches by command code and
 * then shows a progress OutDialog. Board replies arrive as VendEventInfo events on the main thread
 * and fill result views, raise toasts or close that dialog. Events are received between onResume
 * and onPause, and onPause also stops the clapboard loop driven by mHandlers.
 */
package com.tallanor.background.standard.fragmentv2.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.dialog.eximport.DriveExImportControl;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_board.vend.usbconfig.ProductDriverInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.Driver_Value;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own View.OnClickListener, so most buttons, boards and layouts share one
 * onClick that dispatches on view id. The two parameter widgets report through
 * ButtonEditClickListener instead, and a few buttons get anonymous listeners in init that call the
 * board interface directly.
 */
public class SxDebuggingFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = SxDebuggingFragment.class.getSimpleName();

    /**
     * Parameter labels offered by both parameter pickers and filtered by the export button. The
     * field is static, so every instance shares it, and the two-argument constructor is the only
     * place that assigns it: the most recently constructed fragment decides its contents.
     */
    public static String[] LIFT_QUERY_PARAM;

    /**
     * Created lazily in onResume and kept afterwards. Each resume hands it the current cabinet and
     * a query interval, and the fragment forwards its pause and destroy calls to it. The import
     * and export buttons delegate to it.
     */
    private DriveExImportControl driveExImportControl;
    /**
     * Combined picker widgets for reading and writing one lift parameter, each with a cabinet
     * field and a parameter field; the set widget also has a value input. A choice made in one
     * widget's picker is copied into the other widget's matching field by showSelectDialog.
     */
    private ButtonEditNewSelectD menu_lift_query_param = null;
    private ButtonEditNewSelectD menu_lift_set_param_select = null;

    private ScrollView mScrollView;

    /**
     * Command codes passed as cmdType to showSetConfirm. setSlotType compares its mCMD against the
     * literals 32 and 33, which equal CMD_SET_SLOTNO_SPRING and CMD_SET_SLOTNO_BELTS, so
     * renumbering these two breaks that match.
     */
    private static final int CMD_SET_SLOTNO_SPRING = 32;
    private static final int CMD_SET_SLOTNO_BELTS = 33;
    private static final int CMD_SET_SLOTNO_ALL_SPRING = 34;
    private static final int CMD_SET_SLOTNO_ALL_BELT = 35;
    private static final int CMD_SET_SLOTNO_SINGLE = 36;
    private static final int CMD_SET_SLOTNO_DOUBLE = 37;
    private static final int CMD_SET_SLOTNO_ALL_SINGLE = 38;
    private static final int CMD_SET_TEST_MODE = 39;
    private static final int CMD_TEMP_CONTROL_SELECT = 40;
    private static final int CMD_SET_PARAMETERS = 53;

    private Button all_stop_btn;
    private Button back_yuandian_btn;
    private TextView bchestnut_textview1;
    private TextView bchestnut_textview15;
    private TextView bchestnut_textview5;
    private TextView bchestnut_textview6;
    private LinearLayout bstand_linearlayout8;
    private TextView bstand_textview;
    private TextView bstand_textview10;
    private TextView bstand_textview11;
    private TextView bstand_textview12;
    private TextView bstand_textview13;
    private TextView bstand_textview14;
    private TextView bstand_textview16;
    private TextView bstand_textview17;
    private TextView bstand_textview18;
    private TextView bstand_textview19;
    private TextView bstand_textview2;
    private TextView bstand_textview20;
    private TextView bstand_textview21;
    private TextView bstand_textview3;
    private TextView bstand_textview4;
    private TextView bstand_textview5;
    private TextView bstand_textview6;
    private TextView bstand_textview7;
    private TextView bstand_textview8;
    private TextView bstand_textview9;
    private TextView canshu_chaxun_jieguo_text;
    private TextView canshu_set_jieguo_text;
    private Button chai_fen_solt_btn;
    private EditText chai_fen_solt_edit;
    private Button clear_error_btn;
    private TextView door_action_cunt_board;
    private Button door_action_cunt_btn;
    private LinearLayout door_action_cunt_layout;
    private TextView door_action_time_board;
    private Button door_action_time_btn;
    private LinearLayout door_action_time_layout;
    private Button execl_improt_btn;
    private Button execl_out_btn;
    private Button gb_sm_btn;
    private TextView gb_sm_cishu;
    private Button geban_close_btn;
    private Button geban_open_btn;
    private Button get_goods_dj_close_btn;
    private Button get_goods_dj_open_btn;
    private TextView guangdian_test_board;
    private Button guangdian_test_btn;
    private TextView guangdian_test_jieguo_text;
    private LinearLayout guangdian_test_layout;
    private Button hebing_solt_btn;
    private EditText hebing_solt_edit;
    private TextView ledSettingTv;
    private Button liftLedClose;
    private Button liftLedOpen;
    private Button light_status_btn;
    private TextView light_status_jieguo_text;
    private TextView no_buy_action_board;
    private Button no_buy_action_btn;
    private LinearLayout no_buy_action_layout;
    private TextView out_goods_jieguo_text;
    private TextView out_goods_text;
    private Button search_error_btn;
    private TextView search_error_text;
    private Button search_zijian_btn;
    private Button set_all_solt_dan_btn;
    private Button set_all_solt_pidai_btn;
    private Button set_all_solt_stand_btn;
    /**
     * This field and slot_status_test_btn have package access and are looked up in setViewSkin
     * rather than init; the shown code only sets their text.
     */
    Button set_guangjian_bushu_btn;
    private Button set_pidai_solt_btn;
    private EditText set_pidai_solt_edit;
    private EditText set_pidai_solt_edit_end;
    private Button set_stand_solt_btn;
    private EditText set_stand_solt_edit;
    private EditText set_stand_solt_edit_end;
    private EditText set_temp_edit;
    private TextView shangsheng_cen_board;
    private Button shangsheng_cen_btn;
    private LinearLayout shangsheng_cen_layout;
    Button slot_status_test_btn;
    private TextView slot_status_test_jieguo_text;
    private Button solt_status_btn;
    private Button solt_status_clear_error_btn;
    private TextView solt_status_edit;
    private TextView stand_bchestnut_light;
    private TextView stand_bchestnut_textview24;
    private TextView stand_bchestnut_textview25;
    private TextView tv_view_skin_01;
    private TextView wd_model_board;
    private Button wd_model_btn;
    private LinearLayout wd_model_layout;
    private EditText wd_time2_board;
    private LinearLayout wd_time_layout;
    private EditText wd_timel_board;
    private Button zhengji_diaohuo_switch;

    /**
     * Background language code read at the end of init. "zh" selects the larger sizes in
     * languageV2; any other code selects language().
     */
    private String language;
    /**
     * Progress dialog shown after a confirmed write. It is created on the first confirmation,
     * re-shown or dismissed by reply events, and set to null in onDestroy.
     */
    private OutDialog m_OutDialog = null;
    /**
     * Font size used by language(): 20 by default and 18 for "de". languageV2 overwrites it with
     * 24.
     */
    private int textSize = 20;
    private Context mContext;
    /**
     * Cabinet group that every request targets. It is -1 until the two-argument constructor
     * chooses it, and onResume also hands it to driveExImportControl.
     */
    private int mGrounp = -1;
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> addrInList = new CopyOnWriteArrayList<>();

    private List<Driver_Value> driverQuery = new ArrayList<>();
    private boolean isExeclOut = false;
    private boolean isExeclInt = false;
    /**
     * Holds R.id.gb_sm_btn while the clapboard loop runs and 0 otherwise. onMessageEvent checks it
     * to suppress reply toasts that each loop step would otherwise raise.
     */
    private int clickId = 0;
    /**
     * Last clapboard state the loop sent, true meaning open.
     */
    private boolean isGBsm = false;
    /**
     * Cycle counter shown in gb_sm_cishu after each close. all_stop_btn resets it to 1.
     */
    private int gb_cishu = 1;

    /**
     * Message codes for the two halves of the clapboard loop in mHandlers.
     */
    public static final int M_OPEN_GB = 5;
    public static final int M_CLOSE_GB = 6;

    // 隔板循环开关：开、关交替，每次间隔5秒
    private Handler mHandlers = new Handler() {
        // Each message sends one clapboard command and schedules the opposite one, so the loop
        // keeps itself going until the handler queue is cleared. With the 1000 ms start delay from
        // gb_sm_btn, the first open goes out at 1 s and the first close at 6 s, and each full
        // open-close cycle then takes 10 s.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case M_OPEN_GB:
                    isGBsm = true;
                    TcnBoardIF.getInstance().reqClapboardSwitch(mGrounp, isGBsm);

                    Message msg0 = new Message();
                    msg0.what = M_CLOSE_GB;
                    mHandlers.sendMessageDelayed(msg0, 5000);

                    break;
                case M_CLOSE_GB:
                    isGBsm = false;
                    TcnBoardIF.getInstance().reqClapboardSwitch(mGrounp, isGBsm);

                    // The count is shown before it is incremented: the first close shows 1, the
                    // next 2, and so on. A value that has dropped to zero or below restarts at 1.
                    if (gb_sm_cishu != null) {
                        if (gb_cishu <= 0) {
                            gb_cishu = 1;
                        }

                        gb_sm_cishu.setText(gb_cishu++ + getStringSkin(R.string.secondary));
                    }
                    // Scheduling the next open here is what keeps the loop alive. Only
                    // removeCallbacksAndMessages(null), called by all_stop_btn, by onPause and
                    // before a restart, stops it.
                    Message msg1 = new Message();
                    msg1.what = M_OPEN_GB;
                    mHandlers.sendMessageDelayed(msg1, 5000);

                    break;
            }
        }
    };

    /**
     * One listener instance is shared by both parameter widgets; it tells them apart by view id.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();

    /**
     * Leaves mContext null, mGrounp at -1 and LIFT_QUERY_PARAM as it was. onCreate then fills
     * mContext from the host.
     */
    public SxDebuggingFragment() {
        super();
    }

    /**
     * Chooses the target group and installs the lift parameter list. Group 0 is forced when the
     * second, third and fourth board types are all "NONE". Otherwise the caller's group is kept: a
     * grounp of 2 on a machine with a second board stays 2.
     */
    public SxDebuggingFragment(Context context, int grounp) {
        super();
        mContext = context;
        // 只有一个柜子时使用0号柜
        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals("NONE") &&
                TcnShareUseData.getInstance().getBoardTypeThird().equals("NONE") &&
                TcnShareUseData.getInstance().getBoardTypeFourth().equals("NONE")) {
                mGrounp = 0;
        } else {
            mGrounp = grounp;
        }

        // Assigns the shared static array. Both parameter pickers and the export filter read this
        // list.
        LIFT_QUERY_PARAM = TcnConstantLift.LIFT_QUERY_PARAM_SX;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLoad_time(500);
        super.onCreate(savedInstanceState);
        // mContext is still null when the no-arg constructor was used. In that case it falls back
        // to getContext(), which the dialogs and toasts later depend on.
        if (null == mContext) {
            mContext = getContext();
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The order matters. init looks up most views and reads language; setViewSkin then writes
        // texts into those views; only after that can the size pass run, because it touches views
        // from both methods.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_sx_debugging);
        init(getContentView());
        setViewSkin();

        // Any language other than "zh" goes through language(), which uses 20 or 18. "zh" goes
        // through languageV2, which uses 24 with 30 for section headings.
        if (!language.equals("zh")) {
            language();
        } else {
            languageV2();
        }
    }

    /**
     * Looks up four views that init skips, then sets every label, button text and hint from
     * getStringSkin. It dereferences many fields that init assigns, so it must run after init.
     */
    private void setViewSkin() {
        tv_view_skin_01 = (TextView) findViewById(R.id.tv_view_skin_01);
        slot_status_test_jieguo_text = (TextView) findViewById(R.id.slot_status_test_jieguo_text);
        slot_status_test_btn = (Button) findViewById(R.id.slot_status_test_btn);
        set_guangjian_bushu_btn = (Button) findViewById(R.id.set_guangjian_bushu_btn);


        bchestnut_textview6.setText(getStringSkin(R.string.background_drive_query));
        bchestnut_textview15.setText(getStringSkin(R.string.driver_board_fault_query));
        bchestnut_textview1.setText(getStringSkin(R.string.cargo_status_query));
        bstand_textview.setText(getStringSkin(R.string.background_check_light));
        tv_view_skin_01.setText(getStringSkin(R.string.background_aisle_state));
        slot_status_test_jieguo_text.setText(getStringSkin(R.string.background_drive_errcode_normal));
        bchestnut_textview5.setText(getStringSkin(R.string.background_skin_setting));
        bstand_textview19.setText(getStringSkin(R.string.background_func_set_time_no_buy));
        bstand_textview20.setText(getStringSkin(R.string.background_func_set_time_close_door_count));
        bstand_textview21.setText(getStringSkin(R.string.background_func_set_time_close_door_time));
        bstand_textview2.setText(getStringSkin(R.string.background_spring_set_slot_spring));
        bstand_textview3.setText(getStringSkin(R.string.background_spring_set_slot_belts));
        bstand_textview4.setText(getStringSkin(R.string.background_spring_set_single_slot));
        bstand_textview5.setText(getStringSkin(R.string.background_spring_set_double_slot));
        bstand_textview10.setText(getStringSkin(R.string.background_spring_set_slot_spring_all));
        bstand_textview11.setText(getStringSkin(R.string.background_spring_set_slot_belts_all));
        bstand_textview12.setText(getStringSkin(R.string.background_spring_set_single_slot_all));
        bstand_textview13.setText(getStringSkin(R.string.switch_setting));
        bstand_textview6.setText(getStringSkin(R.string.coolingheating));
        stand_bchestnut_textview24.setText(getStringSkin(R.string.start_time));
        stand_bchestnut_textview25.setText(getStringSkin(R.string.end_time));
        out_goods_text.setText(getStringSkin(R.string.shipment_inspection));
        out_goods_jieguo_text.setText(getStringSkin(R.string.background_drive_errcode_normal));
        ledSettingTv.setText(getStringSkin(R.string.glass_heating));
        bstand_textview14.setText(getStringSkin(R.string.background_icec_parameter_set));
        bstand_textview8.setText(getStringSkin(R.string.background_icec_parameter_query));
        bstand_textview7.setText(getStringSkin(R.string.background_icec_parameter_set));
        bstand_textview16.setText(getStringSkin(R.string.background_lift_set_light_steps));
        bstand_textview9.setText(getStringSkin(R.string.rise_level));
        bstand_textview17.setText(getStringSkin(R.string.electric_machinery));
        bstand_textview18.setText(getStringSkin(R.string.dj_test));
        execl_improt_btn.setText(getStringSkin(R.string.bstand_driver_params_execl_out_hint2));
        execl_out_btn.setText(getStringSkin(R.string.bstand_driver_params_execl_out_hint1));
        search_error_btn.setText(getStringSkin(R.string.background_drive_query));
        clear_error_btn.setText(getStringSkin(R.string.background_drive_clean));
        search_zijian_btn.setText(getStringSkin(R.string.background_spring_self_check));
        solt_status_btn.setText(getStringSkin(R.string.background_drive_query));
        solt_status_clear_error_btn.setText(getStringSkin(R.string.background_drive_clean));
        guangdian_test_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        slot_status_test_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        light_status_btn.setText(getStringSkin(R.string.background_drive_query));
        no_buy_action_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        door_action_cunt_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        door_action_time_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        set_stand_solt_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        set_pidai_solt_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        chai_fen_solt_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        hebing_solt_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        set_all_solt_stand_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        set_all_solt_pidai_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        set_all_solt_dan_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        wd_model_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        zhengji_diaohuo_switch.setText(getStringSkin(R.string.background_backgroound_ensure));
        liftLedClose.setText(getStringSkin(R.string.ui_close));
        liftLedOpen.setText(getStringSkin(R.string.ui_open));
        set_guangjian_bushu_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        shangsheng_cen_btn.setText(getStringSkin(R.string.background_backgroound_ensure));
        get_goods_dj_open_btn.setText(getStringSkin(R.string.pickup_door_open));
        get_goods_dj_close_btn.setText(getStringSkin(R.string.pickup_door_close));
        back_yuandian_btn.setText(getStringSkin(R.string.background_lift_back_home));
        geban_open_btn.setText(getStringSkin(R.string.background_lift_clapboard_open));
        geban_close_btn.setText(getStringSkin(R.string.background_lift_clapboard_close));
        gb_sm_btn.setText(getStringSkin(R.string.gb_develop_fds));
        stand_bchestnut_light.setText(getStringSkin(R.string.light_status_query));
        all_stop_btn.setText(getStringSkin(R.string.bstand_over_debug_hint10));
        set_stand_solt_edit.setHint(getStringSkin(R.string.background_slot_info_modify_slot_start_no));
        set_stand_solt_edit_end.setHint(getStringSkin(R.string.background_slot_info_modify_slot_end_no));
        set_pidai_solt_edit.setHint(getStringSkin(R.string.background_slot_info_modify_slot_start_no));
        set_pidai_solt_edit_end.setHint(getStringSkin(R.string.background_slot_info_modify_slot_end_no));
        chai_fen_solt_edit.setHint(getStringSkin(R.string.please_enter_solt));
        hebing_solt_edit.setHint(getStringSkin(R.string.please_enter_solt));
        set_temp_edit.setHint(getStringSkin(R.string.please_enter_temperature));
        wd_timel_board.setHint(getStringSkin(R.string.please_enter));
        wd_time2_board.setHint(getStringSkin(R.string.please_enter));
    }

    /**
     * Binds views, attaches listeners and seeds each editable board from stored settings or from
     * the board interface, so the screen opens showing the current values.
     */
    private void init(View mView) {
        bstand_textview19 = (TextView) findViewById(R.id.bstand_textview19);
        bstand_textview20 = (TextView) findViewById(R.id.bstand_textview20);
        bstand_textview21 = (TextView) findViewById(R.id.bstand_textview21);
        no_buy_action_layout = (LinearLayout) findViewById(R.id.no_buy_action_layout);
        door_action_cunt_layout = (LinearLayout) findViewById(R.id.door_action_cunt_layout);
        door_action_time_layout = (LinearLayout) findViewById(R.id.door_action_time_layout);
        no_buy_action_board = (TextView) findViewById(R.id.no_buy_action_board);
        door_action_cunt_board = (TextView) findViewById(R.id.door_action_cunt_board);
        door_action_time_board = (TextView) findViewById(R.id.door_action_time_board);
        no_buy_action_btn = (Button) findViewById(R.id.no_buy_action_btn);
        door_action_cunt_btn = (Button) findViewById(R.id.door_action_cunt_btn);
        door_action_time_btn = (Button) findViewById(R.id.door_action_time_btn);

        // Layouts, boards and buttons all route to onClick. Tapping a layout or board opens its
        // picker, and only the button next to it saves the picked value.
        no_buy_action_layout.setOnClickListener(this);
        door_action_cunt_layout.setOnClickListener(this);
        door_action_time_layout.setOnClickListener(this);
        no_buy_action_board.setOnClickListener(this);
        door_action_cunt_board.setOnClickListener(this);
        door_action_time_board.setOnClickListener(this);
        no_buy_action_btn.setOnClickListener(this);
        door_action_cunt_btn.setOnClickListener(this);
        door_action_time_btn.setOnClickListener(this);

        // The boards start from stored values: the no-buy interval, and the door count and time
        // saved under LIFT_CB_KEY entries 0 and 1, with the matching LIFT_CB_VALUE entries as
        // defaults.
        no_buy_action_board.setText(String.valueOf(TcnShareUseData.getInstance().getTimeIntervalWhenNoBuy()));
        door_action_cunt_board.setText(String.valueOf(TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[0],TcnSavaData.LIFT_CB_VALUE[0])));
        door_action_time_board.setText(String.valueOf(TcnShareUseData.getInstance().getOtherData(TcnSavaData.LIFT_CB_KEY[1],TcnSavaData.LIFT_CB_VALUE[1])));

        gb_sm_btn= (Button) findViewById(R.id.gb_sm_btn);
        gb_sm_btn.setOnClickListener(this);
        all_stop_btn= (Button) findViewById(R.id.all_stop_btn);
        all_stop_btn.setOnClickListener(this);

        gb_sm_cishu= (TextView) findViewById(R.id.gb_sm_cishu);
        bstand_linearlayout8=(LinearLayout) findViewById(R.id.bstand_linearlayout8);
        execl_improt_btn= (Button) findViewById(R.id.execl_improt_btn);
        execl_out_btn= (Button) findViewById(R.id.execl_out_btn);
        execl_improt_btn.setOnClickListener(this);
        execl_out_btn.setOnClickListener(this);

        bstand_linearlayout8.setVisibility(View.GONE);

        // The scroll view takes focus ahead of its children and requests focus on every touch,
        // which pulls focus away from any edit box being typed in. Returning false from onTouch
        // leaves the touch unconsumed, so scrolling still works.
        mScrollView = mView.findViewById(R.id.sl_view);
        if (mScrollView != null) {
            mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            mScrollView.setFocusable(true);
            mScrollView.setFocusableInTouchMode(true);
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //滚动效果。
                    view.requestFocusFromTouch();
                    return false;
                }
            });
        }
        stand_bchestnut_textview24 = (TextView) mView.findViewById(R.id.stand_bchestnut_textview24);
        stand_bchestnut_textview25 = (TextView) mView.findViewById(R.id.stand_bchestnut_textview25);
        wd_time_layout = mView.findViewById(R.id.wd_time_layout);
        wd_timel_board = mView.findViewById(R.id.wd_timel_board);
        wd_time2_board = mView.findViewById(R.id.wd_time2_board);
        canshu_chaxun_jieguo_text = (TextView) mView.findViewById(R.id.canshu_chaxun_jieguo_text);
        canshu_set_jieguo_text = (TextView) mView.findViewById(R.id.canshu_set_jieguo_text);
        set_temp_edit = (EditText) mView.findViewById(R.id.set_temp_edit);
        geban_close_btn = (Button) mView.findViewById(R.id.geban_close_btn);
        geban_open_btn = (Button) mView.findViewById(R.id.geban_open_btn);
        back_yuandian_btn = (Button) mView.findViewById(R.id.back_yuandian_btn);
        get_goods_dj_close_btn = (Button) mView.findViewById(R.id.get_goods_dj_close_btn);
        get_goods_dj_open_btn = (Button) mView.findViewById(R.id.get_goods_dj_open_btn);


        solt_status_clear_error_btn = (Button) mView.findViewById(R.id.solt_status_clear_error_btn);
        out_goods_jieguo_text = (TextView) mView.findViewById(R.id.out_goods_jieguo_text);
        search_error_btn = (Button) mView.findViewById(R.id.search_error_btn);
        clear_error_btn = (Button) mView.findViewById(R.id.clear_error_btn);
        search_zijian_btn = (Button) mView.findViewById(R.id.search_zijian_btn);
        solt_status_btn = (Button) mView.findViewById(R.id.solt_status_btn);
        set_stand_solt_btn = (Button) mView.findViewById(R.id.set_stand_solt_btn);
        set_pidai_solt_btn = (Button) mView.findViewById(R.id.set_pidai_solt_btn);
        chai_fen_solt_btn = (Button) mView.findViewById(R.id.chai_fen_solt_btn);
        hebing_solt_btn = (Button) mView.findViewById(R.id.hebing_solt_btn);
        set_all_solt_stand_btn = (Button) mView.findViewById(R.id.set_all_solt_stand_btn);
        set_all_solt_pidai_btn = (Button) mView.findViewById(R.id.set_all_solt_pidai_btn);
        set_all_solt_dan_btn = (Button) mView.findViewById(R.id.set_all_solt_dan_btn);
        wd_model_btn = (Button) mView.findViewById(R.id.wd_model_btn);
        search_error_text = (TextView) mView.findViewById(R.id.search_error_text);
        light_status_btn = (Button) mView.findViewById(R.id.light_status_btn);
        stand_bchestnut_light = (TextView) mView.findViewById(R.id.stand_bchestnut_light);
        light_status_jieguo_text = (TextView) mView.findViewById(R.id.light_status_jieguo_text);
        wd_model_board = (TextView) mView.findViewById(R.id.wd_model_board);

        bchestnut_textview6 = (TextView) mView.findViewById(R.id.bchestnut_textview6);
        bchestnut_textview15 = (TextView) mView.findViewById(R.id.bchestnut_textview15);
        bchestnut_textview1 = (TextView) mView.findViewById(R.id.bchestnut_textview1);
        bstand_textview = (TextView) mView.findViewById(R.id.bstand_textview);
        bchestnut_textview5 = (TextView) mView.findViewById(R.id.bchestnut_textview5);
        bstand_textview2 = (TextView) mView.findViewById(R.id.bstand_textview2);
        bstand_textview3 = (TextView) mView.findViewById(R.id.bstand_textview3);
        bstand_textview4 = (TextView) mView.findViewById(R.id.bstand_textview4);
        bstand_textview5 = (TextView) mView.findViewById(R.id.bstand_textview5);
        bstand_textview10 = (TextView) mView.findViewById(R.id.bstand_textview10);
        bstand_textview11 = (TextView) mView.findViewById(R.id.bstand_textview11);
        bstand_textview12 = (TextView) mView.findViewById(R.id.bstand_textview12);
        bstand_textview13 = (TextView) mView.findViewById(R.id.bstand_textview13);
        bstand_textview6 = (TextView) mView.findViewById(R.id.bstand_textview6);
        out_goods_text = (TextView) mView.findViewById(R.id.out_goods_text);
        bstand_textview14 = (TextView) mView.findViewById(R.id.bstand_textview14);
        bstand_textview8 = (TextView) mView.findViewById(R.id.bstand_textview8);
        bstand_textview7 = (TextView) mView.findViewById(R.id.bstand_textview7);
        bstand_textview16 = (TextView) mView.findViewById(R.id.bstand_textview16);
        bstand_textview9 = (TextView) mView.findViewById(R.id.bstand_textview9);
        bstand_textview17 = (TextView) mView.findViewById(R.id.bstand_textview17);
        bstand_textview18 = (TextView) mView.findViewById(R.id.bstand_textview18);

        solt_status_edit = (TextView) mView.findViewById(R.id.solt_status_edit);
        set_stand_solt_edit = (EditText) mView.findViewById(R.id.set_stand_solt_edit);
        set_stand_solt_edit_end = (EditText) mView.findViewById(R.id.set_stand_solt_edit_end);
        set_pidai_solt_edit = (EditText) mView.findViewById(R.id.set_pidai_solt_edit);
        set_pidai_solt_edit_end = (EditText) mView.findViewById(R.id.set_pidai_solt_edit_end);
        chai_fen_solt_edit = (EditText) mView.findViewById(R.id.chai_fen_solt_edit);
        hebing_solt_edit = (EditText) mView.findViewById(R.id.hebing_solt_edit);
        zhengji_diaohuo_switch = (Button) mView.findViewById(R.id.zhengji_diaohuo_switch);


        guangdian_test_btn = (Button) mView.findViewById(R.id.guangdian_test_btn);
        guangdian_test_layout = (LinearLayout) mView.findViewById(R.id.guangdian_test_layout);
        guangdian_test_board = (TextView) mView.findViewById(R.id.guangdian_test_board);
        guangdian_test_jieguo_text = (TextView) mView.findViewById(R.id.guangdian_test_jieguo_text);
        wd_model_layout = (LinearLayout) mView.findViewById(R.id.wd_model_layout);

        shangsheng_cen_layout = (LinearLayout) mView.findViewById(R.id.shangsheng_cen_layout);
        shangsheng_cen_board = mView.findViewById(R.id.shangsheng_cen_board);
        shangsheng_cen_btn = mView.findViewById(R.id.shangsheng_cen_btn);

        menu_lift_query_param = (ButtonEditNewSelectD) mView.findViewById(R.id.menu_lift_query_param);
        ledSettingTv = (TextView) findViewById(R.id.ledSettingTv);
        liftLedClose = (Button) findViewById(R.id.liftLedClose);
        // The glass heating buttons have their own listeners. They send enable false or true for
        // mGrounp directly, with no confirmation.
        liftLedClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TcnBoardIF.getInstance().reqSetGlassHeatEnable(mGrounp, false);
            }
        });
        liftLedOpen = (Button) findViewById(R.id.liftLedOpen);
        liftLedOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TcnBoardIF.getInstance().reqSetGlassHeatEnable(mGrounp, true);
            }
        });


        // Read here because onCreateViewLazy picks the size pass from it right after init returns.
        language = TcnShareUseData.getInstance().getNewBackgroundLanguage();

        // The query widget accepts digits only. Its listener handles three actions: the query
        // itself, the cabinet choice and the parameter choice.
        if (menu_lift_query_param != null) {
            menu_lift_query_param.setButtonType(8);
            menu_lift_query_param.setButtonName(getStringSkin(R.string.background_lift_query_params));
            menu_lift_query_param.setButtonQueryText(getStringSkin(R.string.background_drive_query));
            menu_lift_query_param.setButtonQueryTextColor("#ffffff");
            menu_lift_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        menu_lift_set_param_select = (ButtonEditNewSelectD) mView.findViewById(R.id.menu_lift_set_param_select);
        if (menu_lift_set_param_select != null) {
            menu_lift_set_param_select.setButtonType(8);
            menu_lift_set_param_select.setButtonName(getStringSkin(R.string.background_lift_set_params));
            menu_lift_set_param_select.setButtonQueryText(getStringSkin(R.string.background_skin_setting));
            menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
            // The set widget also accepts a sign, so negative parameter values can be typed.
            menu_lift_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }


        // Each null check lets init continue when that view is absent from the layout. Listeners
        // on the checked views are attached only when the lookup succeeded.
        if (null != light_status_btn) {
            light_status_btn.setOnClickListener(this);
        }

        if (null != shangsheng_cen_layout) {
            shangsheng_cen_layout.setOnClickListener(this);
        }

        if (null != shangsheng_cen_board) {
            shangsheng_cen_board.setOnClickListener(this);
        }

        if (null != shangsheng_cen_btn) {
            shangsheng_cen_btn.setOnClickListener(this);
        }

        if (null != guangdian_test_btn) {
            guangdian_test_btn.setOnClickListener(this);
        }

        if (null != guangdian_test_layout) {
            guangdian_test_layout.setOnClickListener(this);
        }

        if (null != guangdian_test_board) {
            guangdian_test_board.setOnClickListener(this);
        }
        if (null != solt_status_clear_error_btn) {
            solt_status_clear_error_btn.setOnClickListener(this);
        }
        if (null != search_error_btn) {
            search_error_btn.setOnClickListener(this);
        }
        if (null != clear_error_btn) {
            clear_error_btn.setOnClickListener(this);
        }
        if (null != search_zijian_btn) {
            search_zijian_btn.setOnClickListener(this);
        }
        if (null != solt_status_btn) {
            solt_status_btn.setOnClickListener(this);
        }
        if (null != set_stand_solt_btn) {
            set_stand_solt_btn.setOnClickListener(this);
        }

        if (null != set_pidai_solt_btn) {
            set_pidai_solt_btn.setOnClickListener(this);
        }

        if (null != chai_fen_solt_btn) {
            chai_fen_solt_btn.setOnClickListener(this);
        }

        if (null != hebing_solt_btn) {
            hebing_solt_btn.setOnClickListener(this);
        }
        if (null != set_all_solt_stand_btn) {
            set_all_solt_stand_btn.setOnClickListener(this);
        }
        if (null != set_all_solt_pidai_btn) {
            set_all_solt_pidai_btn.setOnClickListener(this);
        }
        if (null != set_all_solt_dan_btn) {
            set_all_solt_dan_btn.setOnClickListener(this);
        }
        if (null != wd_model_layout) {
            wd_model_layout.setOnClickListener(this);
        }
        if (null != wd_model_board) {
            wd_model_board.setOnClickListener(this);
        }
        if (null != wd_model_btn) {
            wd_model_btn.setOnClickListener(this);
        }
        get_goods_dj_open_btn.setOnClickListener(this);
        get_goods_dj_close_btn.setOnClickListener(this);
        back_yuandian_btn.setOnClickListener(this);
        geban_open_btn.setOnClickListener(this);
        geban_close_btn.setOnClickListener(this);
        // Detect-ship goes straight to reqDetectShip for mGrounp, outside onClick and without
        // confirmation.
        zhengji_diaohuo_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TcnBoardIF.getInstance().reqDetectShip(mGrounp);
            }
        });
        // The initial temperature mode comes from getTempControl: 1 shows refrigeration, 2 shows
        // heating, and anything else shows normal with the time row hidden. wd_model_btn later
        // compares the board's text against these same strings to choose its command.
        if (TcnBoardIF.getInstance().getTempControl() == 1) {
            wd_time_layout.setVisibility(View.VISIBLE);
            wd_model_board.setText(getStringSkin(R.string.refrigeration));
        } else if (TcnBoardIF.getInstance().getTempControl() == 2) {
            wd_time_layout.setVisibility(View.VISIBLE);
            wd_model_board.setText(getStringSkin(R.string.heating));
        } else {
            wd_time_layout.setVisibility(View.GONE);
            wd_model_board.setText(getStringSkin(R.string.background_nomal));
        }
        // The temperature and the start and end times are filled from the board interface as plain
        // numbers.
        set_temp_edit.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));
        wd_timel_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));
        wd_time2_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));

        light_status_btn.setText(getStringSkin(R.string.background_drive_query));

    }

    /**
     * Applies one font size to every view: 20 by default, 18 for "de". Each parameter widget gets
     * the size on all of its text parts.
     */
    private void language() {
        if (language.equals("de")) {
            textSize = 18;
        }
        light_status_jieguo_text.setTextSize(textSize);
        light_status_btn.setTextSize(textSize);
        stand_bchestnut_light.setTextSize(textSize);
        liftLedClose.setTextSize(textSize);
        gb_sm_btn.setTextSize(textSize);
        gb_sm_cishu.setTextSize(textSize);
        all_stop_btn.setTextSize(textSize);
        liftLedOpen.setTextSize(textSize);
        ledSettingTv.setTextSize(textSize);
        stand_bchestnut_textview24.setTextSize(textSize);
        stand_bchestnut_textview25.setTextSize(textSize);
        search_error_btn.setTextSize(textSize);
        clear_error_btn.setTextSize(textSize);
        search_zijian_btn.setTextSize(textSize);
        solt_status_btn.setTextSize(textSize);
        set_stand_solt_btn.setTextSize(textSize);
        set_pidai_solt_btn.setTextSize(textSize);
        chai_fen_solt_btn.setTextSize(textSize);
        hebing_solt_btn.setTextSize(textSize);
        set_all_solt_stand_btn.setTextSize(textSize);
        set_all_solt_pidai_btn.setTextSize(textSize);
        set_all_solt_dan_btn.setTextSize(textSize);
        wd_model_btn.setTextSize(textSize);
        solt_status_clear_error_btn.setTextSize(textSize);
        guangdian_test_btn.setTextSize(textSize);
        shangsheng_cen_btn.setTextSize(textSize);
        get_goods_dj_open_btn.setTextSize(textSize);
        get_goods_dj_close_btn.setTextSize(textSize);
        back_yuandian_btn.setTextSize(textSize);
        geban_open_btn.setTextSize(textSize);
        geban_close_btn.setTextSize(textSize);
        if (null != search_error_text) {
            search_error_text.setTextSize(textSize);
        }
        wd_model_board.setTextSize(textSize);
        guangdian_test_board.setTextSize(textSize);
        guangdian_test_jieguo_text.setTextSize(textSize);
        solt_status_edit.setTextSize(textSize);
        shangsheng_cen_board.setTextSize(textSize);
        out_goods_jieguo_text.setTextSize(textSize);
        set_stand_solt_edit.setTextSize(textSize);
        set_stand_solt_edit_end.setTextSize(textSize);
        set_pidai_solt_edit.setTextSize(textSize);
        set_pidai_solt_edit_end.setTextSize(textSize);
        chai_fen_solt_edit.setTextSize(textSize);
        hebing_solt_edit.setTextSize(textSize);
        set_temp_edit.setTextSize(textSize);
        zhengji_diaohuo_switch.setTextSize(textSize);
        canshu_chaxun_jieguo_text.setTextSize(textSize);
        canshu_set_jieguo_text.setTextSize(textSize);
        bchestnut_textview6.setTextSize(textSize);
        bchestnut_textview15.setTextSize(textSize);
        bchestnut_textview1.setTextSize(textSize);
        bstand_textview.setTextSize(textSize);
        bchestnut_textview5.setTextSize(textSize);
        bstand_textview2.setTextSize(textSize);
        bstand_textview3.setTextSize(textSize);
        bstand_textview4.setTextSize(textSize);
        bstand_textview5.setTextSize(textSize);
        bstand_textview10.setTextSize(textSize);
        bstand_textview11.setTextSize(textSize);
        bstand_textview12.setTextSize(textSize);
        bstand_textview13.setTextSize(textSize);
        bstand_textview6.setTextSize(textSize);
        out_goods_text.setTextSize(textSize);
        bstand_textview14.setTextSize(textSize);
        bstand_textview8.setTextSize(textSize);
        bstand_textview7.setTextSize(textSize);
        bstand_textview16.setTextSize(textSize);
        bstand_textview9.setTextSize(textSize);
        bstand_textview17.setTextSize(textSize);
        bstand_textview18.setTextSize(textSize);
        bstand_textview19.setTextSize(textSize);
        bstand_textview20.setTextSize(textSize);
        bstand_textview21.setTextSize(textSize);
        no_buy_action_board.setTextSize(textSize);
        door_action_cunt_board.setTextSize(textSize);
        door_action_time_board.setTextSize(textSize);
        no_buy_action_btn.setTextSize(textSize);
        door_action_cunt_btn.setTextSize(textSize);
        door_action_time_btn.setTextSize(textSize);
        menu_lift_query_param.setButtonEditTextSize(textSize);
        menu_lift_query_param.setButtonEditTextSizeSecond(textSize);
        menu_lift_query_param.setButtonInputTextSize(textSize);
        menu_lift_query_param.setButtonNameTextSize(textSize);
        menu_lift_query_param.setButtonQueryTextSize(textSize);
        menu_lift_query_param.setButtonNameTextSize(textSize);
        menu_lift_set_param_select.setButtonEditTextSize(textSize);
        menu_lift_set_param_select.setButtonEditTextSizeSecond(textSize);
        menu_lift_set_param_select.setButtonInputTextSize(textSize);
        menu_lift_set_param_select.setButtonNameTextSize(textSize);
        menu_lift_set_param_select.setButtonQueryTextSize(textSize);
        menu_lift_set_param_select.setButtonNameTextSize(textSize);
    }

    /**
     * Uses 24 for content text. A fixed 30 goes to the section headings bchestnut_textview6,
     * bchestnut_textview5, bstand_textview13, bstand_textview14, bstand_textview17 and
     * bstand_textview18.
     */
    private void languageV2() {
        textSize = 24;
        light_status_jieguo_text.setTextSize(24);
        light_status_btn.setTextSize(textSize);
        stand_bchestnut_light.setTextSize(textSize);
        gb_sm_btn.setTextSize(textSize);
        gb_sm_cishu.setTextSize(textSize);
        all_stop_btn.setTextSize(textSize);
        liftLedClose.setTextSize(textSize);
        liftLedOpen.setTextSize(textSize);
        ledSettingTv.setTextSize(textSize);
        stand_bchestnut_textview24.setTextSize(textSize);
        stand_bchestnut_textview25.setTextSize(textSize);
        search_error_btn.setTextSize(textSize);
        clear_error_btn.setTextSize(textSize);
        search_zijian_btn.setTextSize(textSize);
        solt_status_btn.setTextSize(textSize);
        set_stand_solt_btn.setTextSize(textSize);
        set_pidai_solt_btn.setTextSize(textSize);
        chai_fen_solt_btn.setTextSize(textSize);
        hebing_solt_btn.setTextSize(textSize);
        set_all_solt_stand_btn.setTextSize(textSize);
        set_all_solt_pidai_btn.setTextSize(textSize);
        set_all_solt_dan_btn.setTextSize(textSize);
        wd_model_btn.setTextSize(textSize);
        solt_status_clear_error_btn.setTextSize(textSize);
        guangdian_test_btn.setTextSize(textSize);
        shangsheng_cen_btn.setTextSize(textSize);
        get_goods_dj_open_btn.setTextSize(textSize);
        get_goods_dj_close_btn.setTextSize(textSize);
        back_yuandian_btn.setTextSize(textSize);
        geban_open_btn.setTextSize(textSize);
        geban_close_btn.setTextSize(textSize);
        if (null != search_error_text) {
            search_error_text.setTextSize(textSize);
        }
        wd_model_board.setTextSize(textSize);
        guangdian_test_board.setTextSize(textSize);
        guangdian_test_jieguo_text.setTextSize(textSize);
        solt_status_edit.setTextSize(textSize);
        shangsheng_cen_board.setTextSize(textSize);
        out_goods_jieguo_text.setTextSize(textSize);
        set_stand_solt_edit.setTextSize(textSize);
        set_stand_solt_edit_end.setTextSize(textSize);
        set_pidai_solt_edit.setTextSize(textSize);
        set_pidai_solt_edit_end.setTextSize(textSize);
        chai_fen_solt_edit.setTextSize(textSize);
        hebing_solt_edit.setTextSize(textSize);
        set_temp_edit.setTextSize(textSize);
        zhengji_diaohuo_switch.setTextSize(textSize);
        canshu_chaxun_jieguo_text.setTextSize(textSize);
        canshu_set_jieguo_text.setTextSize(textSize);
        bchestnut_textview6.setTextSize(30);
        bchestnut_textview15.setTextSize(textSize);
        bchestnut_textview1.setTextSize(textSize);
        bstand_textview.setTextSize(textSize);
        bchestnut_textview5.setTextSize(30);
        bstand_textview2.setTextSize(textSize);
        bstand_textview3.setTextSize(textSize);
        bstand_textview4.setTextSize(textSize);
        bstand_textview5.setTextSize(textSize);
        bstand_textview10.setTextSize(textSize);
        bstand_textview11.setTextSize(textSize);
        bstand_textview12.setTextSize(textSize);
        bstand_textview13.setTextSize(30);
        bstand_textview6.setTextSize(textSize);
        out_goods_text.setTextSize(textSize);
        bstand_textview14.setTextSize(30);
        bstand_textview8.setTextSize(textSize);
        bstand_textview7.setTextSize(textSize);
        bstand_textview16.setTextSize(textSize);
        bstand_textview9.setTextSize(textSize);
        bstand_textview17.setTextSize(30);
        bstand_textview18.setTextSize(30);
        bstand_textview19.setTextSize(textSize);
        bstand_textview20.setTextSize(textSize);
        bstand_textview21.setTextSize(textSize);
        no_buy_action_board.setTextSize(textSize);
        door_action_cunt_board.setTextSize(textSize);
        door_action_time_board.setTextSize(textSize);
        no_buy_action_btn.setTextSize(textSize);
        door_action_cunt_btn.setTextSize(textSize);
        door_action_time_btn.setTextSize(textSize);
        menu_lift_query_param.setButtonEditTextSize(textSize);
        menu_lift_query_param.setButtonEditTextSizeSecond(textSize);
        menu_lift_query_param.setButtonInputTextSize(textSize);
        menu_lift_query_param.setButtonNameTextSize(textSize);
        menu_lift_query_param.setButtonQueryTextSize(textSize);
        menu_lift_query_param.setButtonNameTextSize(textSize);
        menu_lift_set_param_select.setButtonEditTextSize(textSize);
        menu_lift_set_param_select.setButtonEditTextSizeSecond(textSize);
        menu_lift_set_param_select.setButtonInputTextSize(textSize);
        menu_lift_set_param_select.setButtonNameTextSize(textSize);
        menu_lift_set_param_select.setButtonQueryTextSize(textSize);
        menu_lift_set_param_select.setButtonNameTextSize(textSize);
    }

    /**
     * Dispatches on view id. Queries, door, home, clapboard and lifter commands go straight to
     * TcnBoardIF for mGrounp. Slot-type changes and test mode pass through showSetConfirm first,
     * and picker rows only relabel their board.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.light_status_btn) {
            // 无操作
        }else if(v.getId() == R.id.search_error_btn){
            TcnBoardIF.getInstance().reqQueryStatus(mGrounp);
        }else if(v.getId() == R.id.clear_error_btn){
            TcnBoardIF.getInstance().reqCleanDriveFaults(mGrounp);
        }else if(v.getId() == R.id.search_zijian_btn){
            TcnBoardIF.getInstance().reqSelfCheck(mGrounp);
        }else if(v.getId() == R.id.solt_status_btn){
            // Unlike the calls around it, the fault query and the fault clear take no group
            // argument.
            TcnBoardIF.getInstance().reqQueryFaults();
        }else if(v.getId() == R.id.solt_status_clear_error_btn){
            TcnBoardIF.getInstance().reqClearFaults();
        }else if(v.getId() == R.id.set_stand_solt_btn){
            // Only the start field is required. An empty end is passed on as "", and setSlotType
            // then treats the range as the single start slot.
            if(null != set_stand_solt_edit && null != set_stand_solt_edit_end) {
                if(TextUtils.isEmpty(set_stand_solt_edit.getText())){
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_solt));
                    return;
                }

                String start = String.valueOf(set_stand_solt_edit.getText());
                String end = String.valueOf(set_stand_solt_edit_end.getText());
                showSetConfirm(CMD_SET_SLOTNO_SPRING, String.valueOf(mGrounp), start, end);
            }

        }else if(v.getId() == R.id.set_pidai_solt_btn){
            if(null != set_pidai_solt_edit && null != set_pidai_solt_edit_end){
                if(TextUtils.isEmpty(set_pidai_solt_edit.getText())){
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_solt));
                    return;
                }
                String start = String.valueOf(set_pidai_solt_edit.getText());
                String end = String.valueOf(set_pidai_solt_edit_end.getText());
                showSetConfirm(CMD_SET_SLOTNO_BELTS, String.valueOf(mGrounp), start, end);
            }

        }else if(v.getId() == R.id.chai_fen_solt_btn){
            // An empty slot number raises a toast. Otherwise the number is confirmed and sent as a
            // single-slot change with an empty second value.
            if(TextUtils.isEmpty(chai_fen_solt_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_solt));
            }else if(null != chai_fen_solt_edit){
                showSetConfirm(CMD_SET_SLOTNO_SINGLE, String.valueOf(mGrounp), chai_fen_solt_edit.getText().toString(), "");
            }

        }else if(v.getId() == R.id.hebing_solt_btn){
            if(TextUtils.isEmpty(hebing_solt_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_solt));
            }else if(null != hebing_solt_edit){
                showSetConfirm(CMD_SET_SLOTNO_DOUBLE, String.valueOf(mGrounp), hebing_solt_edit.getText().toString(), "");
            }

        }else if(v.getId() == R.id.set_all_solt_stand_btn){
            // All-slot changes need no input; they apply to the whole group carried in grp.
            showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(mGrounp), "", "");
        }else if(v.getId() == R.id.set_all_solt_pidai_btn){
            showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(mGrounp), "", "");
        }else if(v.getId() == R.id.set_all_solt_dan_btn){
            showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(mGrounp), "", "");
        }else if(v.getId() == R.id.testmodel_duandian_btn){
            showSetConfirm(CMD_SET_TEST_MODE, String.valueOf(mGrounp), "", "");
        }else if(v.getId() == R.id.wd_model_layout || v.getId() == R.id.wd_model_board){
            // The picker only relabels wd_model_board and shows the time row for refrigeration or
            // heating; nothing is sent until wd_model_btn is pressed. The list order of
            // refrigeration, heating and normal must match the positions 0, 1 and else tested
            // below.
            String[] strs = new String[]{getStringSkin(R.string.refrigeration),getStringSkin(R.string.heating),getStringSkin(R.string.background_nomal)};

            SelectDialog dialog = new SelectDialog(getContext(),strs,wd_model_board.getText().toString(),getStringSkin(R.string.cooling_heating),
                    new SelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, List<SaleEntity> list) {
                            if(position == 0){
                                if(wd_time_layout != null) {
                                    wd_time_layout.setVisibility(View.VISIBLE);
                                }
                            }else if(position == 1){
                                if(wd_time_layout != null) {
                                    wd_time_layout.setVisibility(View.VISIBLE);
                                }
                            }else{
                                if(wd_time_layout != null) {
                                    wd_time_layout.setVisibility(View.GONE);
                                }
                            }
                            if(wd_model_board != null) {
                                wd_model_board.setText(list.get(position).getTitle());
                            }
                        }
                    });
            dialog.show();
        }else if(v.getId() == R.id.wd_model_btn){
            // The mode is chosen by matching the board's text against the same localized strings
            // used to fill it. Text matching none of the three sends nothing.
            if(wd_model_board.getText().toString().equals(getStringSkin(R.string.refrigeration))){
                if(TextUtils.isEmpty(set_temp_edit.getText().toString())){
                    TcnUtilityUI.getToast(mContext,getStringSkin(R.string.please_enter_temperature));
                }else{
                    // This first parse only validates the input. A non-number shows the
                    // temperature toast and stops.
                    try {
                        Integer.parseInt(set_temp_edit.getText().toString());
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(mContext,getStringSkin(R.string.please_enter_temperature));
                        return;
                    }
                    // The accepted range is -20 to 60 inclusive: -21 and 61 are refused with a
                    // toast, while -20 and 60 pass.
                    if(Integer.parseInt(set_temp_edit.getText().toString())<-20){
                        TcnUtilityUI.getToast(mContext,"温度值太小");
                        return;
                    }
                    if(Integer.parseInt(set_temp_edit.getText().toString())>60){
                        TcnUtilityUI.getToast(mContext,"温度值太大");
                        return;
                    }
                    // Empty time fields become -1. With a temperature of 8 and both times empty,
                    // the direct call is reqOpenCool(mGrounp, 8, -1, -1).
                    int start = -1,end = -1;
                    if(TextUtils.isEmpty(wd_timel_board.getText().toString())){
                        start = -1;
                    }else{
                        start = Integer.valueOf(wd_timel_board.getText().toString());
                    }
                    if(TextUtils.isEmpty(wd_time2_board.getText().toString())){
                        end = -1;
                    }else{
                        end = Integer.valueOf(wd_time2_board.getText().toString());
                    }
                    // The EventBus form carries only the temperature and targets UIComBack's
                    // spring group id, so neither the times nor mGrounp travel on that path.
                    if(TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        EventBus.getDefault().post(new MessageFromUI(5,
                                UIComBack.getInstance().getGroupSpringId(null),
                                21,
                                Integer.parseInt(set_temp_edit.getText().toString()),
                                -1,
                                -1,
                                -1L,
                                false,
                                null, null, null, null, null, null));
                    } else {
                        TcnBoardIF.getInstance().reqOpenCool(mGrounp,Integer.valueOf(set_temp_edit.getText().toString()),start,end);
                    }
                }

            }else if(wd_model_board.getText().toString().equals(getStringSkin(R.string.heating))){
                // Heating repeats the cooling checks and range; only the message code and the
                // direct call, reqHeat, differ.
                if(TextUtils.isEmpty(set_temp_edit.getText().toString())){
                    TcnUtilityUI.getToast(mContext,getStringSkin(R.string.please_enter_temperature));
                }else{
                    try {
                        Integer.parseInt(set_temp_edit.getText().toString());
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(mContext,getStringSkin(R.string.please_enter_temperature));
                        return;
                    }
                    if(Integer.parseInt(set_temp_edit.getText().toString())<-20){
                        TcnUtilityUI.getToast(mContext,"温度值太小");
                        return;
                    }
                    if(Integer.parseInt(set_temp_edit.getText().toString())>60){
                        TcnUtilityUI.getToast(mContext,"温度值太大");
                        return;
                    }
                    int start = -1,end = -1;
                    if(TextUtils.isEmpty(wd_timel_board.getText().toString())){
                        start = -1;
                    }else{
                        start = Integer.valueOf(wd_timel_board.getText().toString());
                    }
                    if(TextUtils.isEmpty(wd_time2_board.getText().toString())){
                        end = -1;
                    }else{
                        end = Integer.valueOf(wd_time2_board.getText().toString());
                    }
                    if(TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        EventBus.getDefault().post(new MessageFromUI(5,
                                UIComBack.getInstance().getGroupSpringId(null),
                                22,
                                Integer.parseInt(set_temp_edit.getText().toString()),
                                -1,
                                -1,
                                -1L,
                                false,
                                null, null, null, null, null, null));
                    } else {
                        TcnBoardIF.getInstance().reqHeat(mGrounp,Integer.valueOf(set_temp_edit.getText().toString()),start,end);
                    }
                }

            }else if(wd_model_board.getText().toString().equals(getStringSkin(R.string.background_nomal))){
                // Normal mode turns temperature control off and needs no input.
                if(TcnBoardIF.getInstance().isMenuUseEventBus()) {
                    EventBus.getDefault().post(new MessageFromUI(5,
                            UIComBack.getInstance().getGroupSpringId(null),
                            35,
                                    -1,
                                    -1,
                                    -1,
                                    -1L,
                                    false,
                                    null, null, null, null, null, null));
                }else{
                    TcnBoardIF.getInstance().reqCloseCoolHeat(mGrounp);
                }
            }


        }else if(v.getId() == R.id.guangdian_test_layout || v.getId() == R.id.guangdian_test_board){
            // The light-check choices come from getCheckLightSelectData, and the chosen title is
            // later sent unchanged by guangdian_test_btn.
            SelectDialog dialog = new SelectDialog(getContext(),TcnBoardIF.getInstance().getCheckLightSelectData(),guangdian_test_board.getText().toString(),getStringSkin(R.string.select_cenhao_guangjian),
                    new SelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, List<SaleEntity> list) {
                            if(guangdian_test_board != null) {
                                guangdian_test_board.setText(list.get(position).getTitle());
                            }
                        }
                    });
            dialog.show();
        }else if(v.getId() == R.id.guangdian_test_btn){
            String strGuangjian = guangdian_test_board.getText().toString();

            // Any non-empty board text is sent. Empty text shows a toast asking for a direction.
            if(strGuangjian != null && strGuangjian.length() >= 1) {
                TcnBoardIF.getInstance().reqDetectLight(mGrounp, strGuangjian);
            }else{
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_lift_tips_select_check_direction));
            }
        }else if(v.getId() == R.id.shangsheng_cen_layout || v.getId() == R.id.shangsheng_cen_board){
            // Floors 1 to 10 are offered as text and parsed back to an int when the button is
            // pressed. Picking "3" sends reqLifterUp(mGrounp, 3).
            String[] strs = new String[]{"1","2","3","4","5","6","7","8","9","10"};

            SelectDialog dialog = new SelectDialog(getContext(),strs,shangsheng_cen_board.getText().toString(),getStringSkin(R.string.background_lift_tips_select_floor_no),
                    new SelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, List<SaleEntity> list) {
                            if(shangsheng_cen_board != null) {
                                shangsheng_cen_board.setText(list.get(position).getTitle());
                            }
                        }
                    });
            dialog.show();
        }else if(v.getId() == R.id.shangsheng_cen_btn){
            String strShengCen = shangsheng_cen_board.getText().toString();
            if(strShengCen != null && strShengCen.length() >= 1) {
                TcnBoardIF.getInstance().reqLifterUp(mGrounp, Integer.parseInt(strShengCen));
            }else{
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.select_cenhao));
            }
        }else if(v.getId() == R.id.get_goods_dj_open_btn){
            TcnBoardIF.getInstance().reqTakeGoodsDoorControl(mGrounp,true);
        }else if(v.getId() == R.id.get_goods_dj_close_btn){
            TcnBoardIF.getInstance().reqTakeGoodsDoorControl(mGrounp,false);
        }else if(v.getId() == R.id.back_yuandian_btn){
            TcnBoardIF.getInstance().reqBackHome(mGrounp);
        }else if(v.getId() == R.id.geban_open_btn){
            TcnBoardIF.getInstance().reqClapboardSwitch(mGrounp,true);
        }else if(v.getId() == R.id.geban_close_btn){
            TcnBoardIF.getInstance().reqClapboardSwitch(mGrounp,false);
        }else if(v.getId() == R.id.execl_improt_btn){
            // The import is handed entirely to driveExImportControl, which onResume creates.
            driveExImportControl.startImport();
        }else if(v.getId() == R.id.execl_out_btn){
            // 导出时跳过以43和255开头的参数
            ArrayList<String> arrs = new ArrayList<>();

            // Entries are trimmed only for the test, so a kept entry keeps any padding. startsWith
            // checks the prefix, so a label " 43 a" is dropped while "143 a" is kept.
            for(int i=0;i<LIFT_QUERY_PARAM.length;i++){
                if(!LIFT_QUERY_PARAM[i].trim().startsWith("43") &&
                        !LIFT_QUERY_PARAM[i].trim().startsWith("255")){
                    arrs.add(LIFT_QUERY_PARAM[i]);
                }
            }

            String[] arr = arrs.toArray(new String[arrs.size()]);
            driveExImportControl.startExport(arr,256);
        }else if(v.getId() == R.id.gb_sm_btn){
            // Starting the loop sets the stored debug flag and sets clickId, which mutes reply
            // toasts. Pending ticks are cleared first, so a second tap restarts the cycle instead
            // of running two interleaved loops.
            clickId = R.id.gb_sm_btn;
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel",true);

            mHandlers.removeCallbacksAndMessages(null);

            Message msg0 = new Message();
            msg0.what = M_OPEN_GB;
            mHandlers.sendMessageDelayed(msg0, 1000);
        }else if(v.getId() == R.id.all_stop_btn){
            // Stopping clears clickId, the flag and the handler queue, resets the counter to 1 and
            // blanks its text. onPause performs the same stop but leaves the counter alone.
            clickId = 0;
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel",false);

            mHandlers.removeCallbacksAndMessages(null);
            gb_cishu = 1;
            if(gb_sm_cishu != null) {
                gb_sm_cishu.setText("");
            }
        }else if(v.getId() == R.id.no_buy_action_layout || v.getId() == R.id.no_buy_action_board){
            // Values picked here only appear on the board until the matching button saves them.
            SelectDialog dialog = new SelectDialog(getContext(), TcnCommon.TIME_NO_BUY_MINUTES,no_buy_action_board.getText().toString(),getStringSkin(R.string.background_func_set_time_no_buy),
                    new SelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, List<SaleEntity> list) {
                            if(no_buy_action_board != null) {
                                no_buy_action_board.setText(list.get(position).getTitle());
                            }
                        }
                    });
            dialog.show();
        }else if(v.getId() == R.id.door_action_cunt_layout || v.getId() == R.id.door_action_cunt_board){
            SelectDialog dialog = new SelectDialog(getContext(), TcnCommon.LIFT_DOOR_COUNT,door_action_cunt_board.getText().toString(),getStringSkin(R.string.background_func_set_time_close_door_count),
                    new SelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, List<SaleEntity> list) {
                            if(door_action_cunt_board != null) {
                                door_action_cunt_board.setText(list.get(position).getTitle());
                            }
                        }
                    });
            dialog.show();
        }else if(v.getId() == R.id.door_action_time_layout || v.getId() == R.id.door_action_time_board){
            SelectDialog dialog = new SelectDialog(getContext(), TcnCommon.LIFT_DOOR_TIME,door_action_time_board.getText().toString(),getStringSkin(R.string.background_func_set_time_close_door_time),
                    new SelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, List<SaleEntity> list) {
                            if(door_action_time_board != null) {
                                door_action_time_board.setText(list.get(position).getTitle());
                            }
                        }
                    });
            dialog.show();
        }else if(v.getId() == R.id.no_buy_action_btn){
            // Saves the interval as an int parsed from the board text. Empty text shows the choose
            // toast instead.
            String strCiShu = no_buy_action_board.getText().toString();

            if(strCiShu != null && strCiShu.length() >= 1) {
                TcnShareUseData.getInstance().setTimeIntervalWhenNoBuy(Integer.valueOf(strCiShu));
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_light_set_success));
            }else{
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_choose));
            }

        }else if(v.getId() == R.id.door_action_cunt_btn){
            // The door count and time are saved as strings under the same keys init reads them
            // from, so the next opening shows the saved choice.
            String strCiShu = door_action_cunt_board.getText().toString();

            if(strCiShu != null && strCiShu.length() >= 1) {
                TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIFT_CB_KEY[0],strCiShu);
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_light_set_success));
            }else{
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_choose));
            }
        }else if(v.getId() == R.id.door_action_time_btn){
            String strCiShu = door_action_time_board.getText().toString();

            if(strCiShu != null && strCiShu.length() >= 1) {
                TcnShareUseData.getInstance().setOtherData(TcnSavaData.LIFT_CB_KEY[1],strCiShu);
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_light_set_success));
            }else{
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_choose));
            }
        }
    }

    /**
     * Handles both parameter widgets. nType 0 runs the query or the set, 3 opens the cabinet list
     * and 4 opens the parameter list. A null view, or a tap that TcnUtilityUI.isFastClick flags,
     * is dropped first.
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
        @Override
        public void onClick(View v, int nType) {
            if (null == v) {
                return;
            }

            if (TcnUtilityUI.isFastClick()) {
                return;
            }

            int id = v.getId();
            if (R.id.menu_lift_query_param == id) {
                // The result text is cleared before the request, so an old value is not read as
                // the new answer; reply event 389 later fills it from m_lParam2. The chosen label
                // is converted by UIComBack.getQueryParameters into the argument the request
                // takes.
                if (0 == nType) {//查询
                    canshu_chaxun_jieguo_text.setText("");

                    String strParamSecond = menu_lift_query_param.getButtonEditTextSecond();
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_lift_query_param strParamSecond: " + strParamSecond);
                    if (null != strParamSecond && strParamSecond.length() >= 1) {
                        TcnLog.getInstance().LoggerDebug(TAG, "SxDebuggingFragment", "ButtonEditClickListener", "查询 TcnBoardIF.getInstance().reqQueryParameters(mGrounp, Integer.parseInt(strParamSecond))");
                        TcnBoardIF.getInstance().reqQueryParameters(mGrounp, UIComBack.getInstance().getQueryParameters(strParamSecond));
                    } else {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_lift_tips_select_query_parameters));
                    }
                } else if (3 == nType) {//选择 柜号
                    // A cabinet chosen here is written into both widgets' cabinet fields. The
                    // requests themselves still use mGrounp.
                    showSelectDialog(-1, getStringSkin(R.string.background_drive_tips_select_cabinetno), menu_lift_query_param.getButtonEdit(), "", UIComBack.getInstance().getGroupListElevatorShow(), menu_lift_set_param_select.getButtonEdit());
                } else if (4 == nType) {//选择 参数
                    // The lift mode is read here only to be logged.
                    String strMode = TcnShareUseData.getInstance().getLiftMode();
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_lift_query_param strMode: " + strMode);

                    showSelectDialog(-1, getStringSkin(R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "", LIFT_QUERY_PARAM, menu_lift_set_param_select.getButtonEditSecond());
                }
            } else if (R.id.menu_lift_set_param_select == id) {
                // A set needs both a parameter and a value. It then goes through showSetConfirm
                // with CMD_SET_PARAMETERS, and reply event 394 writes the outcome into
                // canshu_set_jieguo_text.
                if (0 == nType) {//设置
                    canshu_set_jieguo_text.setText("");
                    String strParamSecond = menu_lift_set_param_select.getButtonEditTextSecond();
                    if (null != strParamSecond && strParamSecond.length() >= 1) {
                        String strSetValue = menu_lift_set_param_select.getButtonEditInputText();
                        if (null != strSetValue && strSetValue.length() >= 1) {
                            showSetConfirm(CMD_SET_PARAMETERS, "" + mGrounp, strParamSecond, strSetValue);
                        } else {
                            TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_lift_tips_set_value_canont_empty));
                        }

                    } else {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_lift_tips_select_set_parameters));
                    }
                } else if (3 == nType) {//选择 柜号
                    showSelectDialog(-1, getStringSkin(R.string.background_drive_tips_select_cabinetno), menu_lift_set_param_select.getButtonEdit(), "", UIComBack.getInstance().getGroupListElevatorShow(), menu_lift_query_param.getButtonEdit());
                } else if (4 == nType) {//选择 参数
                    showSelectDialog(-1, getStringSkin(R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "", LIFT_QUERY_PARAM, menu_lift_query_param.getButtonEditSecond());
                }
            }
        }
    }

    /**
     * Column headers matching the three entries per row that getRecordData builds.
     */
    private static String[] titles = {"addr", "title", "value"};

    /**
     * Replaced on every getRecordData call. It is static, so all instances share it.
     */
    private static ArrayList<ArrayList<String>> recordList;

    //设置货道类型
    private void setSlotType(String start, String end, int mCMD) {
        // 判断数据是否合理。
        int startInt = -1;
        int endInt = -1;
        // Nothing is sent unless start is digital: a non-digital start leaves startInt at -1, and
        // the range check then fails. A digital start also becomes the end, which a digital end
        // then overrides, so "7" with "" gives the range 7 to 7.
        if (TcnBoardIF.getInstance().isDigital(start)) {
            startInt = Integer.parseInt(start);
            endInt = startInt;
        }
        if (TcnBoardIF.getInstance().isDigital(end)) {
            endInt = Integer.parseInt(end);
        }
        //有一个不大于0或不小于255时认为错误
        if (!(startInt > 0 && endInt > 0
                && startInt < 255 && endInt < 255)) {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_sign));
            return;
        }
        // The range is normalized, so reversed input works: "12" with "3" loops over slots 3 to
        // 12, ten slots.
        final int max = Math.max(startInt, endInt);
        final int min = Math.min(startInt, endInt);
        // The counter starts at max minus min and goes down by one for each slot that has no coil
        // info.
        mSetSlotTypeCount.set(max - min);
        // The loop runs on a pool thread because of the 300 ms pause after each slot; ten slots
        // take about 3 s. Meanwhile the confirm handler returns at once and shows its progress
        // dialog.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 循环由最小的数开始到最大的数 对每个货道进行设置。
                for (int i = min; i <= max; i++) {
                    // Slots with no coil info are skipped and logged, without the pause.
                    if (TcnBoardIF.getInstance().getCoilInfo(i) == null) {
                        mSetSlotTypeCount.decrementAndGet();
                        Log.d(TAG, "setSlotType: 无货道信息:" + i);
                        continue;
                    }
                    Log.d(TAG, "setSlotType: 设置货道信息:" + i);
                    // Only 32 and 33 send anything; any other mCMD just sleeps through the range.
                    if (mCMD == 32) {
                        TcnBoardIF.getInstance().reqSetSpringSlot(i);
                    }
                    if (mCMD == 33) {
                        TcnBoardIF.getInstance().reqSetBeltsSlot(i);
                    }
                    SystemClock.sleep(300);
                }
            }
        });
    }

    /**
     * Atomic because it is set on the UI thread and decremented on the worker thread; setSlotType
     * is the only code that touches it.
     */
    private AtomicInteger mSetSlotTypeCount = new AtomicInteger(1);

    /**
     * Turns each Driver_Value into an addr, title and value row, in the order of titles; the addr
     * becomes text by string concatenation.
     */
    private static ArrayList<ArrayList<String>> getRecordData(List<Driver_Value> list) {
        recordList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            Driver_Value group = list.get(i);
            ArrayList<String> subList = new ArrayList<>();
            subList.add(group.getAddr() + "");
            subList.add(group.getTitle());
            subList.add(group.getValue());
            recordList.add(subList);
        }

        return recordList;
    }

    /**
     * Asks before a write and, on confirmation, dispatches on cmdType. grp is the group as text,
     * and data1 and data2 carry a slot range, a single slot number, or a parameter label and its
     * value. Except where the single or double slot path returns early, the OutDialog is shown
     * afterwards with a duration of 3, or 3600 for test mode.
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);

        // Merging slots gets its own question; every other command uses the generic modify prompt.
        if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
            dialog.setTitle(getStringSkin(R.string.background_spring_double_ask));
        } else {
            dialog.setTitle(getStringSkin(R.string.background_drive_modify_ask));
        }
        dialog.setPositiveButton(getStringSkin(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int time = 3;

                // Range changes go to setSlotType, which validates the range and loops on a worker
                // thread.
                if (CMD_SET_SLOTNO_SPRING == cmdType) {
                    setSlotType(data1, data2, CMD_SET_SLOTNO_SPRING);
                } else if (CMD_SET_SLOTNO_BELTS == cmdType) {
                    setSlotType(data1, data2, CMD_SET_SLOTNO_BELTS);
                } else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        // On the EventBus path, the all-slot commands use grp when it is digital
                        // and group 0 otherwise. On the direct path they fall back to mGrounp.
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            //设置所有货道为弹簧货道
                            EventBus.getDefault().post(new MessageFromUI(5,
                                    Integer.valueOf(grp),
                                    9,
                                    -1,
                                    -1,
                                    -1,
                                    -1L,
                                    false,
                                    null, null, null, null, null, null));
                        } else {
                            EventBus.getDefault().post(new MessageFromUI(5,
                                    0,
                                    9,
                                    -1,
                                    -1,
                                    -1,
                                    -1L,
                                    false,
                                    null, null, null, null, null, null));
                        }
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
                        } else {
                            //全部弹簧
                            TcnBoardIF.getInstance().reqSpringAllSlot(mGrounp);
                        }
                    }
                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            //设置所有货道为皮带货道
                            EventBus.getDefault().post(new MessageFromUI(5,
                                    Integer.valueOf(grp),
                                    10,
                                    -1,
                                    -1,
                                    -1,
                                    -1L,
                                    false,
                                    null, null, null, null, null, null));
                        } else {
                            EventBus.getDefault().post(new MessageFromUI(5,
                                    0,
                                    10,
                                    -1,
                                    -1,
                                    -1,
                                    -1L,
                                    false,
                                    null, null, null, null, null, null));
                        }
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            //全部皮带
                            TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
                        } else {
                            //全部皮带
                            TcnBoardIF.getInstance().reqBeltsAllSlot(mGrounp);
                        }
                    }
                } else if (CMD_SET_SLOTNO_SINGLE == cmdType) {
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        // Splitting looks up the group by slot number and returns quietly, with no
                        // progress dialog, when none matches. The slot is reduced modulo 100, so
                        // slot 215 is sent as 15.
                        GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(Integer.valueOf(data1));
                        if (groupInfo == null) {
                            return;
                        }
                        int facNo = Integer.valueOf(data1) % 100;
                        EventBus.getDefault().post(new MessageFromUI(5,
                                groupInfo.getID(),
                                11,
                                facNo,
                                -1,
                                -1,
                                -1L,
                                false,
                                null, null, null, null, null, null));
                    } else {
                        //判断是数字
                        if (TcnBoardIF.getInstance().isDigital(data1)) {
                            // The direct path sends the full slot number, not the modulo value.
                            TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        // Merging follows the same lookup and modulo rule as splitting, with its
                        // own message code.
                        GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(Integer.valueOf(data1));
                        if (groupInfo == null) {
                            return;
                        }

                        int facNo = Integer.valueOf(data1) % 100;

                        EventBus.getDefault().post(new MessageFromUI(5,
                                groupInfo.getID(),
                                12,
                                facNo,
                                -1,
                                -1,
                                -1L,
                                false,
                                null, null, null, null, null, null));
                    } else {
                        //判断是数字
                        if (TcnBoardIF.getInstance().isDigital(data1)) {
                            TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            //设置所有货道为单货道
                            EventBus.getDefault().post(new MessageFromUI(5,
                                    Integer.valueOf(grp),
                                    13,
                                    -1,
                                    -1,
                                    -1,
                                    -1L,
                                    false,
                                    null, null, null, null, null, null));
                        } else {
                            EventBus.getDefault().post(new MessageFromUI(5,
                                    0,
                                    13,
                                    -1,
                                    -1,
                                    -1,
                                    -1L,
                                    false,
                                    null, null, null, null, null, null));
                        }
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            //全部单货道
                            TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
                        } else {
                            //全部单货道
                            TcnBoardIF.getInstance().reqSingleAllSlot(mGrounp);
                        }
                    }
                } else if (CMD_SET_TEST_MODE == cmdType) {
                    // Test mode raises the display time to 3600. On the EventBus path it sends
                    // nothing but still shows the dialog.
                    time = 3600;
                    if (!TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
                        } else {
                            TcnBoardIF.getInstance().reqTestMode(mGrounp);
                        }
                    }
                } else if (CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    // A set goes out only when the value passes isNumeric. A digital group is used
                    // as given; otherwise -1 is sent as the group.
                    if (TcnBoardIF.getInstance().isDigital(grp) && TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 1 data2: " + data2);
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), UIComBack.getInstance().getQueryParameters(data1), data2);
                    } else {
                        if (TcnBoardIF.getInstance().isNumeric(data2)) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                            TcnBoardIF.getInstance().reqSetParameters(-1, UIComBack.getInstance().getQueryParameters(data1), data2);
                        }
                    }
                }
                //弹出提示
                isExeclInt = false;
                // The dialog is built once and reused. Its initial 10 * 1000 duration is replaced
                // straight away by time, so the duration used is always 3 or 3600.
                if (null == m_OutDialog) {
                    m_OutDialog = new OutDialog(mContext, "", getStringSkin(R.string.background_drive_setting));
                    m_OutDialog.setShowTime(10 * 1000);
                }
                if (null != m_OutDialog) {
                    m_OutDialog.setShowTime(time);
                    m_OutDialog.show();
                }
            }
        });
        // Cancel only closes the question; nothing is sent.
        dialog.setNegativeButton(getStringSkin(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Registers for events only when not already registered, so repeated resumes do not register
     * twice. It also gives the import-export helper the cabinet and an interval of 500 on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (driveExImportControl == null) {
            driveExImportControl = new DriveExImportControl(getContext());
        }
        driveExImportControl.setCabinet(mGrounp);
        driveExImportControl.setQuery_set_interval(500);
        driveExImportControl.onResume();

    }

    @Override
    public void onPause() {
        // Undoes what the clapboard loop and onResume set up: clears clickId and the debug flag,
        // drops queued ticks and unregisters, so no reply events reach the fragment while it is
        // paused.
        super.onPause();
        clickId = 0;
        TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel",false);
        if(mHandlers != null) {
            mHandlers.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        if (null != driveExImportControl) {
            driveExImportControl.onPause();
        }
    }

    /**
     * Receives MessageFromDrive on the main thread and logs all of its fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive cEventInfo) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread() getMsgType: " + cEventInfo.getMsgType() + " getIntData1: " + cEventInfo.getIntData1() + " getIntData2: " + cEventInfo.getIntData2() + " getStringData1: " + cEventInfo.getStringData1() + " getStringData2: " + cEventInfo.getStringData2() + " getJsonObject: " + cEventInfo.getJsonObject());
        if (cEventInfo.getMsgType() == 18) {
            int cmdID = cEventInfo.getIntData1();
            if (1 == cmdID) {
                TcnUtility.isNBitOne(cEventInfo.getIntData3(), 0);
                TcnUtility.isNBitOne(cEventInfo.getIntData3(), 1);
            }
        }
    }

    /**
     * Drops the progress dialog reference, and detaches and drops both parameter widgets. EventBus
     * has already been unregistered in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        m_OutDialog = null;
        if (null != menu_lift_query_param) {
            menu_lift_query_param.removeButtonListener();
            menu_lift_query_param = null;
        }
        if (null != menu_lift_set_param_select) {
            menu_lift_set_param_select.removeButtonListener();
            menu_lift_set_param_select = null;
        }

        if (null != driveExImportControl) {
            driveExImportControl.onDestroy();
        }
    }


    /**
     * Routes board replies by m_iEventID into result views, toasts and the progress dialog.
     * m_lParam4 carries display text and m_lParam1 a status; wherever a status of -10 is tested,
     * it closes the dialog and shows the serial-port check toast. Any exception is caught and
     * logged, so it does not escape into the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (null == cEventInfo) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }

        try {
            switch (cEventInfo.m_iEventID) {
                case 121:
                    // Event 121 raises a toast only when m_lParam1 is positive and m_lParam2 is
                    // non-zero, and never while the clapboard loop runs.
                    if (cEventInfo.m_lParam1 > 0 && cEventInfo.m_lParam2 != 0 && clickId != R.id.gb_sm_btn) {
                        TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    }
                    break;
                case 156:
                    TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                    break;
                case 209:
                case 361:
                case 362:
                case 363:
                case 364:
                case 365:
                case 367:
                case 368:
                case 369:
                case 370:
                case 372:
                case 373:
                case 374:
                    // These events share one rule: show the text unless the clapboard loop is
                    // running.
                    if (clickId != R.id.gb_sm_btn) {
                        TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    }
                    break;
                case 345:
                case 350:
                case 352:
                case 353:
                case 354:
                case 355:
                case 356:
                    // These events always raise a toast and close the progress dialog.
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    if (null != m_OutDialog) {
                        m_OutDialog.dismiss();
                    }
                    break;
                case 394:
                    // A status of -10 closes the dialog and shows the serial toast; any other
                    // status writes the text into the parameter-set result.
                    if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                    } else if (null != canshu_set_jieguo_text) {
                        canshu_set_jieguo_text.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 1604:
                    // A status of 0 counts as success; anything else counts as failure.
                    if (cEventInfo.m_lParam1 == 0) {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_success));
                    } else {
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_light_set_fail));
                    }
                    break;
                case 344:
                    if (null != search_error_text) {
                        search_error_text.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 396:
                    if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                    } else if (null != guangdian_test_jieguo_text) {
                        guangdian_test_jieguo_text.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 397:
                    if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                    } else if (null != out_goods_jieguo_text) {
                        out_goods_jieguo_text.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 340:
                    // A positive m_lParam1 shows the reply text; zero or below shows the no-fault
                    // string.
                    if (cEventInfo.m_lParam1 > 0) {
                        if (null != solt_status_edit) {
                            solt_status_edit.setText(cEventInfo.m_lParam4);
                        }
                    } else {
                        if (null != solt_status_edit) {
                            solt_status_edit.setText(getStringSkin(R.string.background_drive_tips_no_fault));
                        }
                    }
                    break;
                case 341:
                    if (null != solt_status_edit) {
                        solt_status_edit.setText(getStringSkin(R.string.background_drive_tips_clean_fault_success));
                    }
                    break;
                case 342:
                    if (null != solt_status_edit) {
                        solt_status_edit.setText(cEventInfo.m_lParam4);
                    }
                    break;
                case 380:
                    // Status 1 shows the reply text, 2 and 3 show fixed strings, and -10 shows the
                    // serial toast. Status 58 fills the light result, where an m_lParam2 of 1
                    // selects the have-goods string.
                    if (1 == cEventInfo.m_lParam1) {
                        if (search_error_text != null) {
                            search_error_text.setText(cEventInfo.m_lParam4);
                        }
                    } else if (2 == cEventInfo.m_lParam1) {
                        if (search_error_text != null) {
                            search_error_text.setText(getStringSkin(R.string.background_notify_sys_busy));
                        }
                    } else if (3 == cEventInfo.m_lParam1) {
                        if (search_error_text != null) {
                            search_error_text.setText(getStringSkin(R.string.background_notify_receive_goods));
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                    } else if (58 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam2 == 1) {
                            light_status_jieguo_text.setText(getStringSkin(R.string.background_slot_state_have_goods));
                        } else {
                            light_status_jieguo_text.setText(getStringSkin(R.string.background_normal));
                        }
                    }
                    break;
                case 381:
                    // Only an m_lParam3 of 1 or 2 is handled. Status 0 then re-shows the dialog as
                    // a wait notice, 1 closes it and shows the reply text, and -10 closes it and
                    // shows the serial toast.
                    if (cEventInfo.m_lParam3 == 1L || cEventInfo.m_lParam3 == 2L) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (null != m_OutDialog) {
                                m_OutDialog.dismiss();
                            }
                            if (clickId != R.id.gb_sm_btn) {
                                TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                            }
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (null != m_OutDialog) {
                                m_OutDialog.dismiss();
                            }

                            TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                case 382:
                    if (cEventInfo.m_lParam1 == 0) {
                        // Same status handling as event 381 but without the m_lParam3 filter; the
                        // toast comes before the dismiss here.
                        setDialogShow();
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (clickId != R.id.gb_sm_btn) {
                            TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                        }
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                    }
                    break;
                case 383:
                    if (cEventInfo.m_lParam1 == 0) {
                        setDialogShow();
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }
                        if (clickId != R.id.gb_sm_btn) {
                            TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                    }
                    break;
                case 384:
                    if (cEventInfo.m_lParam3 == 1L || cEventInfo.m_lParam3 == 2L) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (null != m_OutDialog) {
                                m_OutDialog.dismiss();
                            }
                            if (clickId != R.id.gb_sm_btn) {
                                TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                            }
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (null != m_OutDialog) {
                                m_OutDialog.dismiss();
                            }

                            TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                    }
                    break;
                case 385:
                case 386:
                case 387:
                    if (cEventInfo.m_lParam1 == 0) {
                        setDialogShow();
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }
                        if (clickId != R.id.gb_sm_btn) {
                            TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }

                        // This branch takes its string id from com.tallanor.bcomm.R rather than
                        // the app's own R.
                        TcnUtilityUI.getToast(mContext, getStringSkin(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                case 388:
                    // Mirrors the status mapping of event 380, without the light case.
                    if (1 == cEventInfo.m_lParam1) {
                        if (search_error_text != null) {
                            search_error_text.setText(cEventInfo.m_lParam4);
                        }
                    } else if (2 == cEventInfo.m_lParam1) {
                        if (search_error_text != null) {
                            search_error_text.setText(getStringSkin(R.string.background_notify_sys_busy));
                        }
                    } else if (3 == cEventInfo.m_lParam1) {
                        if (search_error_text != null) {
                            search_error_text.setText(getStringSkin(R.string.background_notify_receive_goods));
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }

                        TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_drive_check_seriport));
                    }
                    break;
                case 389:
                    // The parameter query result is the number in m_lParam2, shown as text.
                    if (canshu_chaxun_jieguo_text != null) {
                        canshu_chaxun_jieguo_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The error is only logged; the event is dropped.
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener Exception is e" + e.getMessage());
            return;
        }
    }

    /**
     * This screen gives the base class no title and a menu id of 0.
     */
    @Override
    protected String setMenuTitle() {
        return null;
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    /**
     * Writes each imported entry's value to its parameter address for mGrounp on a new thread, one
     * entry per second, so five entries take about 5 s. An interrupt is printed and the loop moves
     * on to the next entry.
     */
    private void execl_Improt_setParam(final List<ProductDriverInfo> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ProductDriverInfo info : list) {
                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, Integer.valueOf(info.getAddr()), info.getValue());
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
     * Re-shows the existing progress dialog with the wait title and a duration of 5. Before any
     * write has been confirmed there is no dialog, and nothing happens.
     */
    private void setDialogShow() {
        if (null != m_OutDialog) {
            m_OutDialog.setShowTime(5);
            m_OutDialog.setTitle(getStringSkin(R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * Form without a mirror field: only opt receives the choice.
     */
    private void showSelectDialog(int count, String title, EditText opt, String nowItem, String[] list) {
        showSelectDialog(count, title, opt, nowItem, list, null);
    }

    /**
     * Index picked in the open single-choice dialog; it is reset whenever a dialog opens.
     */
    private int singleitem = 0;

    /**
     * Shows a single-choice list and, on confirmation, writes the chosen entry into opt and, when
     * given, into optSec. A null list shows nothing. nowItem preselects a matching entry, but
     * every caller here passes "", so nothing is preselected.
     */
    private void showSelectDialog(int count, String title, EditText opt, String nowItem, final String[] list, final EditText optSec) {
        if (null == list) {
            return;
        }
        int selectItem = -1;

        if (null != nowItem && nowItem.length() > 0) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].equals(nowItem)) {
                    selectItem = i;
                    break;
                }
            }
        }
        // Because the index resets to 0, confirming without tapping an item writes list[0].
        singleitem = 0;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setSingleChoiceItems(list, selectItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleitem = which;
            }
        });
        builder.setPositiveButton(getStringSkin(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Picking the third label from a parameter picker writes list[2] into both the
                // query and the set parameter fields.
                opt.setText(list[singleitem]);
                if (optSec != null) {
                    optSec.setText(list[singleitem]);
                }
            }
        });
        builder.setNegativeButton(getStringSkin(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
