/*
 * Builds a debugging screen that sends slot, lift, temperature and light-test commands to a driver
 * board and shows the board's replies. onCreateViewLazy loads the layout, then initView finds
 * every widget, wires the click listeners and calls initData. initData picks one of two control
 * panels from the board type, and the size pass that follows always ends with languageV2. Plain
 * buttons go through onClick, and the three composite selectors go through
 * ButtonEditClickListener; setting commands first pass a confirmation in showSetConfirm, which
 * then raises a shared wait dialog. Replies arrive on the main thread through EventBus only
 * between onResume and onPause, and onMessageEvent writes them into result views or toasts and
 * dismisses that dialog. Every request targets the group held in mGrounp.
 */
package com.tallanor.background.standard.fragmentv2.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.dialog.eximport.DriveExImportControl;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_board.vend.usbconfig.ProductDriverInfo;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.Driver_Value;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that the plain buttons can register this fragment itself. The
 * three ButtonEditNewSelectD selectors report through the inner ButtonEditClickListener instead,
 * because their callback also carries a button type.
 */
public class Debug_ZLS_LDJ_Fragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "Debug_ZLS_LDJ_Fragment";
    
    /**
     * Context for toasts and AlertDialog builders. The two-argument constructor sets it; otherwise
     * it stays null until onResume fills it from getActivity(). Any dialog built through it before
     * then would get a null context.
     */
    private Context mContext;

    protected UsbProgressDialog m_upProgress;
    private static String[] titles = {"addr", "title", "value"};

    private Button btn_open_side_door, btn_close_side_door, btn_back_home, btn_belt_to_left, btn_belt_to_right;
    private TextView canshu_chaxun_jieguo_text;
    private TextView tv_action_do;
    private TextView canshu_set_jieguo_text;
    private Button get_goods_dj_open_btn;
    private Button get_goods_dj_close_btn;
    private Button back_pick_up_led;
    private Button geban_open_btn;
    private Button geban_close_btn;
    private TextView out_goods_jieguo_text;
    private TextView search_error_text;
    private TextView wd_model_board;//温度控制板
    private TextView guangdian_test_jieguo_text;
    private ButtonEditNewSelectD menu_lift_query_param = null;
    private ButtonEditNewSelectD menu_lift_set_param_select = null;
    private ButtonEditNewSelectD menu_lift_action_do = null;
    private boolean isExeclOut = false;//导出参数表
    private boolean isExeclInt = false;//导入参数表
    private int clickId = 0;//导出模式
    private int zlsMaxLoop = 6;//导出轮询次数
    private LinearLayout wd_model_layout;//温度控制layoutd的点击事件id

    private Button liftLedOpen;
    private Button liftLedClose;
    private TextView ledSettingTv;

    /**
     * Board type read in initData and -1 before that. The value 2059 selects the ZLS panel and the
     * doActionZls path; every other value selects the CCH panel and doActionCch.
     */
    private int MACHINE_TYPE = -1;//机器类型WYD或者CCH等

    private ConstraintLayout cl_zls_ldj;
    private ConstraintLayout cl_cch_ldj;

    /**
     * Delimiters for the parameter and action strings. Text before "~" is the numeric code and
     * text after it is the label. Braces hold comma-separated arguments, and a "0x" prefix marks
     * an argument to be parsed as base 16.
     */
    public static final String CHAR_BOL = "~";
    public static final String CHAR_DOUHAO = ",";
    public static final String CHAR_KUOHAO_LEFT = "{";
    public static final String CHAR_KUOHAO_RIGHT = "}";
    public static final String CHAR_HEX_0X = "0x";


    /**
     * One instance is shared by the query, set and action selectors; the handler tells them apart
     * by view id.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener(); // 弹簧机跟升降机通用的点击事件

    private TextView stand_bchestnut_textview24;
    private TextView stand_bchestnut_textview25;

    private Button search_error_btn;//检测货道错误
    private Button clear_error_btn;//清除货道错误码
    private Button search_zijian_btn;//检测货道自检
    private Button solt_status_btn;//货道状态查询
    private Button set_stand_solt_btn;//货道按列
    private Button set_pidai_solt_btn;//货道按皮带
    private Button chai_fen_solt_btn;//货道拆分
    private Button hebing_solt_btn;//货道合并
    private Button set_all_solt_stand_btn;//设置所有货道为按列
    private Button set_all_solt_pidai_btn;//设置所有货道为按皮带
    private Button set_all_solt_dan_btn;//设置所有货道为单头货道
    private Button wd_model_btn;//智能温控

    private TextView bchestnut_textview6;//设置所有货道模式
    private TextView bchestnut_textview15;//检测货道故障
    private TextView bchestnut_textview1;//彈簧机清除错误
    private TextView bchestnut_textview5;//货道测试出货

    private TextView bstand_textview13;//智能控温
    private TextView bstand_textview6;//智能控温

    private TextView bstand_textview;//彈簧机设置皮带盘
    private EditText set_stand_solt_edit;
    private EditText set_stand_solt_edit_end;

    private TextView bstand_textview2;//彈簧机设置皮带盘
    private EditText set_pidai_solt_edit;
    private EditText set_pidai_solt_edit_end;

    private TextView bstand_textview9;//拆分货道
    private EditText chai_fen_solt_edit;

    private TextView bstand_textview7;//合并货道
    private EditText hebing_solt_edit;

    private TextView bstand_textview4;//设置所有货道为皮带盘
    private TextView bstand_textview5;//设置所有货道为单头货道

    private TextView bstand_textview3;//智能温控
    private EditText set_temp_edit;

    private TextView bstand_textview8;//货道类型
    private TextView solt_status_edit;

    private Button zhengji_diaohuo_switch;//整机吊货模式

    private TextView out_goods_text;//整机出货
    private TextView guangdian_test_board;//光电测试货道
    private Button guangdian_test_btn;//光电按钮
    private LinearLayout guangdian_test_layout;//光电测试layout
    private LinearLayout wd_time_layout;//智能控温时间段
    private EditText wd_timel_board;//智能控温第一个时间点
    private EditText wd_time2_board;//智能控温第二个时间点

    private TextView bstand_textview10;//整机吊挂
    private TextView bstand_textview11;//设置皮带轮模式
    private Button solt_status_clear_error_btn;//清除货道错误码按钮
    private TextView bstand_textview17;//弹簧手指设置
    private TextView bstand_textview17_cch;//弹簧手指设置(CCH机型)
    private TextView bstand_textview12;//设置传输方向
    private TextView bstand_textview14;//货道模式切换

    private Button execl_improt_btn; //参数导入
    private Button execl_out_btn; // 参数导出

    private DriveExImportControl driveExImportControl;

    private OutDialog m_OutDialog = null;
    private int textSize = 20;//字体大小
    /**
     * Group id passed to almost every board request in this screen. It is -1 when the constructor
     * finds no extra boards configured, or when the no-argument constructor is used.
     */
    private int mGrounp = -1;

    /**
     * Static, so initData on any instance reassigns these for every instance. They hold the STAND
     * query table and the STAND floor/action table, whatever the machine type.
     */
    public static String[] LIFT_QUERY_PARAM;
    public static String[] LIFT_ACTION_PARAM;

    /**
     * Action codes sent through reqActionDo with four-zero hex data, used by the CCH panel
     * buttons.
     */
    public static final int CMD_DO_BACK_HOME_CCH = 0;          //所有层返回原点
    public static final int CMD_DO_OPEN_SIDE_DOOR_CCH = 14;          //开侧门
    public static final int CMD_DO_CLOSE_SIDE_DOOR_CCH = 15;          //关侧门
    public static final int CMD_DO_BELT_TO_LEFT_CCH = 11;          //传送带往左移动
    public static final int CMD_DO_BELT_TO_RIGHT_CCH = 12;          //传送带往右移动
    /**
     * Used only as a cmdType selector inside showSetConfirm; the value itself is never sent to the
     * board here.
     */
    public static final int CMD_SET_PARAMETERS = 53;              //参数设置
    /**
     * These also serve as cmdType selectors in showSetConfirm. ALL_SPRING, ALL_BELT and ALL_SINGLE
     * are sent as action codes as they stand. SPRING, BELTS, SINGLE and DOUBLE are turned into
     * action 51 with the sub-codes 116, 104, 201 and 202.
     */
    public static final int CMD_SET_SLOTNO_SPRING = 3;              //设置货道类型弹簧
    public static final int CMD_SET_SLOTNO_BELTS = 2;              //设置货道类型皮带盘
    public static final int CMD_SET_SLOTNO_DOUBLE = 9;              //设置单个货道为双头
    public static final int CMD_SET_SLOTNO_SINGLE = 8;              //设置单个货道为单头
    public static final int CMD_SET_SLOTNO_ALL_SPRING = 5;              //设置所有货道类型为弹簧
    public static final int CMD_SET_SLOTNO_ALL_BELT = 4;              //设置所有货道类型为皮带
    public static final int CMD_SET_SLOTNO_ALL_SINGLE = 10; //设置全部货道为单头

    /**
     * Action codes for the ZLS panel buttons. Each is sent with a hex payload built from four
     * small integers by HexFormatUtils.encodeHexString.
     */
    public static final int CMD_DO_PICK_UP_LED_ZLS = 26;//取货口指示灯
    public static final int CMD_DO_CLAPBOARD_ZLS = 27;//隔板
    public static final int CMD_DO_PICK_UP_ZLS = 28;//取货电机
    private ScrollView mScrollView;

    /**
     * addrList is rebuilt in initData with every numeric parameter address except the skipped
     * ones. Both lists are CopyOnWriteArrayList, so they can be iterated while another thread
     * changes them.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Integer> addrInList = new CopyOnWriteArrayList<>();

    /**
     * Address/title rows filled by allQueryParams from a background thread and turned into string
     * rows by getRecordData.
     */
    List<Driver_Value> driverQuery = new ArrayList<>();

    /**
     * Leaves mContext null and mGrounp at -1; onResume later supplies the context.
     */
    public Debug_ZLS_LDJ_Fragment() {

    }

    /**
     * The group argument is honoured only if at least one of the second, third or fourth board
     * types is something other than "NONE". For example, with grounp = 2 and all three set to
     * "NONE", mGrounp becomes -1. If only the fourth board is configured, mGrounp becomes 2.
     */
    public Debug_ZLS_LDJ_Fragment(Context context, int grounp) {
        mContext = context;
        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals("NONE")
                && TcnShareUseData.getInstance().getBoardTypeThird().equals("NONE")
                && TcnShareUseData.getInstance().getBoardTypeFourth().equals("NONE")) {
            this.mGrounp = -1;
        } else {
            this.mGrounp = grounp;
        }
    }

    /**
     * Returns 0 and null for the base class's menu id and title hooks.
     */
    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        return null;
    }

    /**
     * The layout must be set before initView, because every findViewById there reads the content
     * view. language() sets size 20 only for non-"zh" languages. languageV2 always runs afterwards
     * and overwrites those sizes with 24 and 30, so its sizes are the ones shown.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_zls_ldj_debugging);
        // 获取root view
        View view = getContentView();
        initView(view);
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            language();
        }
        languageV2();

        initVisibility();
    }

    private ConstraintLayout cl_switch;

    /**
     * Hides the cl_switch container when this layout has one; the null check covers layouts
     * without it.
     */
    private void initVisibility() {
        cl_switch = (ConstraintLayout) findViewById(R.id.cl_switch);
        if (cl_switch != null) {
            cl_switch.setVisibility(View.GONE);
        }
    }
    /**
     * 初始化控件
     *
     * @param view
     */

    private void initView(View view) {
        // The two import/export buttons are used without a null check, so the layout must contain
        // them.
        execl_improt_btn = (Button) findViewById(R.id.execl_improt_btn);
        execl_out_btn = (Button) findViewById(R.id.execl_out_btn);
        execl_improt_btn.setOnClickListener(this);
        execl_out_btn.setOnClickListener(this);

        // The scroll view takes focus before its children and grabs focus on every touch. This
        // pulls focus off any EditText when the user touches an empty area. Returning false lets
        // the scroll view still handle the touch itself.
        mScrollView = (ScrollView) view.findViewById(R.id.sl_view);
        if (mScrollView != null) {
            mScrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
            mScrollView.setFocusable(true);
            mScrollView.setFocusableInTouchMode(true);
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.requestFocusFromTouch();
                    return false;
                }
            });
        }

        stand_bchestnut_textview24 = (TextView) view.findViewById(R.id.stand_bchestnut_textview24);
        stand_bchestnut_textview25 = (TextView) view.findViewById(R.id.stand_bchestnut_textview25);

        wd_time_layout = (LinearLayout) view.findViewById(R.id.wd_time_layout);
        wd_timel_board = (EditText) view.findViewById(R.id.wd_timel_board);
        wd_time2_board = (EditText) view.findViewById(R.id.wd_time2_board);

        canshu_chaxun_jieguo_text = (TextView) view.findViewById(R.id.canshu_chaxun_jieguo_text);
        tv_action_do = (TextView) view.findViewById(R.id.tv_action_do);

        canshu_set_jieguo_text = (TextView) view.findViewById(R.id.canshu_set_jieguo_text);
        set_temp_edit = (EditText) view.findViewById(R.id.set_temp_edit);


        btn_open_side_door = (Button) view.findViewById(R.id.btn_open_side_door);
        btn_close_side_door = (Button) view.findViewById(R.id.btn_close_side_door);
        btn_back_home = (Button) view.findViewById(R.id.btn_back_home);
        btn_belt_to_left = (Button) view.findViewById(R.id.btn_belt_to_left);
        btn_belt_to_right = (Button) view.findViewById(R.id.btn_belt_to_right);
        geban_close_btn = (Button) view.findViewById(R.id.geban_close_btn);
        geban_open_btn = (Button) view.findViewById(R.id.geban_open_btn);
        back_pick_up_led = (Button) view.findViewById(R.id.back_pick_up_led);
        get_goods_dj_close_btn = (Button) view.findViewById(R.id.get_goods_dj_close_btn);
        get_goods_dj_open_btn = (Button) view.findViewById(R.id.get_goods_dj_open_btn);

        solt_status_clear_error_btn = (Button) view.findViewById(R.id.solt_status_clear_error_btn);
        out_goods_jieguo_text = (TextView) view.findViewById(R.id.out_goods_jieguo_text);

        search_error_btn = (Button) view.findViewById(R.id.search_error_btn);
        clear_error_btn = (Button) view.findViewById(R.id.clear_error_btn);
        search_zijian_btn = (Button) view.findViewById(R.id.search_zijian_btn);
        solt_status_btn = (Button) view.findViewById(R.id.solt_status_btn);
        set_stand_solt_btn = (Button) view.findViewById(R.id.set_stand_solt_btn);
        set_pidai_solt_btn = (Button) view.findViewById(R.id.set_pidai_solt_btn);
        chai_fen_solt_btn = (Button) view.findViewById(R.id.chai_fen_solt_btn);
        hebing_solt_btn = (Button) view.findViewById(R.id.hebing_solt_btn);
        set_all_solt_stand_btn = (Button) view.findViewById(R.id.set_all_solt_stand_btn);
        set_all_solt_pidai_btn = (Button) view.findViewById(R.id.set_all_solt_pidai_btn);
        set_all_solt_dan_btn = (Button) view.findViewById(R.id.set_all_solt_dan_btn);
        wd_model_btn = (Button) view.findViewById(R.id.wd_model_btn);
        search_error_text = (TextView) view.findViewById(R.id.search_error_text);
        wd_model_board = (TextView) view.findViewById(R.id.wd_model_board);

        bchestnut_textview6 = (TextView) view.findViewById(R.id.bchestnut_textview6);
        bchestnut_textview15 = (TextView) view.findViewById(R.id.bchestnut_textview15);
        bchestnut_textview1 = (TextView) view.findViewById(R.id.bchestnut_textview1);
        bstand_textview = (TextView) view.findViewById(R.id.bstand_textview);
        bchestnut_textview5 = (TextView) view.findViewById(R.id.bchestnut_textview5);
        bstand_textview2 = (TextView) view.findViewById(R.id.bstand_textview2);
        bstand_textview3 = (TextView) view.findViewById(R.id.bstand_textview3);
        bstand_textview4 = (TextView) view.findViewById(R.id.bstand_textview4);
        bstand_textview5 = (TextView) view.findViewById(R.id.bstand_textview5);
        bstand_textview10 = (TextView) view.findViewById(R.id.bstand_textview10);
        bstand_textview11 = (TextView) view.findViewById(R.id.bstand_textview11);
        bstand_textview12 = (TextView) view.findViewById(R.id.bstand_textview12);
        bstand_textview13 = (TextView) view.findViewById(R.id.bstand_textview13);
        bstand_textview6 = (TextView) view.findViewById(R.id.bstand_textview6);
        out_goods_text = (TextView) view.findViewById(R.id.out_goods_text);
        bstand_textview14 = (TextView) view.findViewById(R.id.bstand_textview14);
        bstand_textview8 = (TextView) view.findViewById(R.id.bstand_textview8);
        bstand_textview7 = (TextView) view.findViewById(R.id.bstand_textview7);
        bstand_textview9 = (TextView) view.findViewById(R.id.bstand_textview9);
        bstand_textview17 = (TextView) view.findViewById(R.id.bstand_textview17);
        bstand_textview17_cch = (TextView) view.findViewById(R.id.bstand_textview17_cch);

        solt_status_edit = (TextView) view.findViewById(R.id.solt_status_edit);

        set_stand_solt_edit = (EditText) view.findViewById(R.id.set_stand_solt_edit);
        set_stand_solt_edit_end = (EditText) view.findViewById(R.id.set_stand_solt_edit_end);
        set_pidai_solt_edit = (EditText) view.findViewById(R.id.set_pidai_solt_edit);
        set_pidai_solt_edit_end = (EditText) view.findViewById(R.id.set_pidai_solt_edit_end);
        chai_fen_solt_edit = (EditText) view.findViewById(R.id.chai_fen_solt_edit);
        hebing_solt_edit = (EditText) view.findViewById(R.id.hebing_solt_edit);

        zhengji_diaohuo_switch = (Button) view.findViewById(R.id.zhengji_diaohuo_switch);

        guangdian_test_btn = (Button) view.findViewById(R.id.guangdian_test_btn);
        guangdian_test_layout = (LinearLayout) view.findViewById(R.id.guangdian_test_layout);
        guangdian_test_board = (TextView) view.findViewById(R.id.guangdian_test_board);
        guangdian_test_jieguo_text = (TextView) view.findViewById(R.id.guangdian_test_jieguo_text);
        wd_model_layout = (LinearLayout) view.findViewById(R.id.wd_model_layout);

        // 获取升降机参数查询下拉按钮
        menu_lift_query_param = (ButtonEditNewSelectD) view.findViewById(R.id.menu_lift_query_param);
        // The LED buttons have their own listeners. They send reqSetLedOpen for the current group
        // with false to switch off and true to switch on. These buttons are used without a null
        // check, unlike most widgets below.
        ledSettingTv = (TextView) findViewById(R.id.ledSettingTv);
        liftLedClose = (Button) findViewById(R.id.liftLedClose);
        liftLedClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TcnBoardIF.getInstance().reqSetLedOpen(mGrounp, false);//有效关闭
            }
        });

        liftLedOpen = (Button) findViewById(R.id.liftLedOpen);
        liftLedOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TcnBoardIF.getInstance().reqSetLedOpen(mGrounp, true);//有效打开
            }
        });


        // Button type 8 is applied to all three selectors. The query and action selectors accept
        // unsigned numbers only. The set selector adds TYPE_NUMBER_FLAG_SIGNED so that negative
        // parameter values can be typed.
        if (menu_lift_query_param != null) {
            menu_lift_query_param.setButtonType(8);
            menu_lift_query_param.setButtonName(getString(com.tallanor.cpt_ui_res.R.string.background_lift_query_params));
            menu_lift_query_param.setButtonQueryText(getString(com.tallanor.cpt_ui_res.R.string.background_drive_query));
            menu_lift_query_param.setButtonQueryTextColor("#ffffff");
            menu_lift_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
        }

        // 获取升降机参数设置下拉按钮
        menu_lift_set_param_select = (ButtonEditNewSelectD) view.findViewById(R.id.menu_lift_set_param_select);
        if (menu_lift_set_param_select != null) {
            menu_lift_set_param_select.setButtonType(8);
            menu_lift_set_param_select.setButtonName(getString(com.tallanor.cpt_ui_res.R.string.background_lift_set_params));
            menu_lift_set_param_select.setButtonQueryText(getString(com.tallanor.cpt_ui_res.R.string.background_skin_setting));
            menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
            menu_lift_set_param_select.setInputTypeInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }

        // 获取升降机动作执行下拉按钮
        menu_lift_action_do = (ButtonEditNewSelectD) findViewById(R.id.menu_lift_action_do);
        if (menu_lift_action_do != null) {
            menu_lift_action_do.setButtonType(8);
            menu_lift_action_do.setButtonQueryText(getString(com.tallanor.cpt_ui_res.R.string.background_lift_execution));
            menu_lift_action_do.setButtonQueryTextColor("#ffffff");
            menu_lift_action_do.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_lift_action_do.setButtonListener(m_ButtonEditClickListener);
        }

        // These widgets are wired only when present in the layout. The ones wired after this block
        // have no null guard and must exist.
        if (guangdian_test_btn != null) {
            guangdian_test_btn.setOnClickListener(this);
        }
        if (guangdian_test_layout != null) {
            guangdian_test_layout.setOnClickListener(this);
        }
        if (guangdian_test_board != null) {
            guangdian_test_board.setOnClickListener(this);
        }

        if (solt_status_clear_error_btn != null) {
            solt_status_clear_error_btn.setOnClickListener(this);
        }
        if (search_error_btn != null) {
            search_error_btn.setOnClickListener(this);
        }
        if (clear_error_btn != null) {
            clear_error_btn.setOnClickListener(this);
        }
        if (search_zijian_btn != null) {
            search_zijian_btn.setOnClickListener(this);
        }
        if (solt_status_btn != null) {
            solt_status_btn.setOnClickListener(this);
        }
        if (set_stand_solt_btn != null) {
            set_stand_solt_btn.setOnClickListener(this);
        }
        if (set_pidai_solt_btn != null) {
            set_pidai_solt_btn.setOnClickListener(this);
        }
        if (chai_fen_solt_btn != null) {
            chai_fen_solt_btn.setOnClickListener(this);
        }
        if (hebing_solt_btn != null) {
            hebing_solt_btn.setOnClickListener(this);
        }
        if (set_all_solt_stand_btn != null) {
            set_all_solt_stand_btn.setOnClickListener(this);
        }
        if (set_all_solt_pidai_btn != null) {
            set_all_solt_pidai_btn.setOnClickListener(this);
        }
        if (set_all_solt_dan_btn != null) {
            set_all_solt_dan_btn.setOnClickListener(this);
        }
        if (wd_model_layout != null) {
            wd_model_layout.setOnClickListener(this);
        }
        if (wd_model_board != null) {
            wd_model_board.setOnClickListener(this);
        }
        if (wd_model_btn != null) {
            wd_model_btn.setOnClickListener(this);
        }

        get_goods_dj_open_btn.setOnClickListener(this);
        get_goods_dj_close_btn.setOnClickListener(this);
        back_pick_up_led.setOnClickListener(this);
        geban_open_btn.setOnClickListener(this);
        geban_close_btn.setOnClickListener(this);
        btn_open_side_door.setOnClickListener(this);//开侧门
        btn_close_side_door.setOnClickListener(this);//关侧门
        btn_back_home.setOnClickListener(this);//所有层返回原点
        btn_belt_to_left.setOnClickListener(this);//传送带往左移动
        btn_belt_to_right.setOnClickListener(this);//传送带往右移动


        // The whole-machine hanging check uses its own listener, so it never passes through
        // onClick's id chain.
        zhengji_diaohuo_switch.setOnClickListener(new View.OnClickListener() { //检测整机吊货
            @Override
            public void onClick(View view) {
                TcnBoardIF.getInstance().reqDetectShip(mGrounp);
            }
        });

        // The board's control mode fills the label: 1 shows the cooling text, 2 the heating text,
        // and any other value the normal text. The time-window row is shown only for 1 and 2. The
        // text written here is the state that onClick compares later to decide which temperature
        // request to send.
        if (TcnBoardIF.getInstance().getTempControl() == 1) { //智能控温
            wd_time_layout.setVisibility(View.VISIBLE);
            wd_model_board.setText(getString(com.tallanor.cpt_ui_res.R.string.refrigeration));

        } else if (TcnBoardIF.getInstance().getTempControl() == 2) {
            wd_time_layout.setVisibility(View.VISIBLE);
            wd_model_board.setText(getString(com.tallanor.cpt_ui_res.R.string.heating));

        } else {
            wd_time_layout.setVisibility(View.GONE);
            wd_model_board.setText(getString(com.tallanor.cpt_ui_res.R.string.background_nomal));
        }
        // Pre-fills the target temperature and the start/end values from what the board currently
        // reports.
        set_temp_edit.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));
        wd_timel_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));
        wd_time2_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));

        // These panels must be found before initData, which toggles their visibility.
        cl_cch_ldj = (ConstraintLayout) findViewById(R.id.cl_cch_ldj);
        cl_zls_ldj = (ConstraintLayout) findViewById(R.id.cl_zls_ldj);

        initData();
    }

    /**
     * 初始化变量
     */
    private void initData() {

        // Must be read before the panels are toggled below and before any selector click routes on
        // it.
        MACHINE_TYPE = TcnShareUseData.getInstance().getYsBoardType();

        LIFT_QUERY_PARAM = TcnConstantLift.LIFT_QUERY_PARAM_STAND;

        LIFT_ACTION_PARAM = TcnConstantLift.LIFT_FLOOR_DATA_STAND;

        // Rebuilds addrList from the table. For an entry such as "12 ~ Speed", the "~" sits at
        // index 3, substring(0, 3).trim() gives "12", and 12 is added. Entries without "~" are
        // ignored. Codes 43, 255, 46 and 47 are skipped. A non-numeric prefix before "~" would
        // throw NumberFormatException here.
        addrList.clear();
        for (String strParamDetail : LIFT_QUERY_PARAM) {
            if (strParamDetail.contains(CHAR_BOL)) {
                int key = strParamDetail.indexOf(CHAR_BOL);
                int keyNumber = Integer.parseInt(strParamDetail.substring(0, key).trim());
                if (keyNumber == 43 || keyNumber == 255 || keyNumber == 46 || keyNumber == 47) {
                    continue;
                }
                addrList.add(Integer.parseInt(strParamDetail.substring(0, key).trim()));
            }
        }
        // 2059 shows the ZLS panel and hides the CCH one; any other board type does the reverse.
        if (MACHINE_TYPE == 2059) {
            cl_zls_ldj.setVisibility(View.VISIBLE);
            cl_cch_ldj.setVisibility(View.GONE);
        } else {
            cl_zls_ldj.setVisibility(View.GONE);
            cl_cch_ldj.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the field textSize, which is 20 at this point, to every widget. It runs only for
     * non-Chinese languages and before languageV2.
     */
    private void language() {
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
        get_goods_dj_open_btn.setTextSize(textSize);
        get_goods_dj_close_btn.setTextSize(textSize);
        back_pick_up_led.setTextSize(textSize);
        geban_open_btn.setTextSize(textSize);
        geban_close_btn.setTextSize(textSize);
        btn_open_side_door.setTextSize(textSize);
        btn_close_side_door.setTextSize(textSize);
        btn_back_home.setTextSize(textSize);
        btn_belt_to_left.setTextSize(textSize);
        btn_belt_to_right.setTextSize(textSize);


        search_error_text.setTextSize(textSize);
        wd_model_board.setTextSize(textSize);
        guangdian_test_board.setTextSize(textSize);
        guangdian_test_jieguo_text.setTextSize(textSize);
        solt_status_edit.setTextSize(textSize);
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
        tv_action_do.setTextSize(textSize);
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
        bstand_textview9.setTextSize(textSize);
        bstand_textview17.setTextSize(textSize);
        bstand_textview17_cch.setTextSize(textSize);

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
        menu_lift_action_do.setButtonEditTextSize(textSize);
        menu_lift_action_do.setButtonEditTextSizeSecond(textSize);
        menu_lift_action_do.setButtonInputTextSize(textSize);
        menu_lift_action_do.setButtonNameTextSize(textSize);
        menu_lift_action_do.setButtonQueryTextSize(textSize);
        menu_lift_action_do.setButtonNameTextSize(textSize);

    }

    private void languageV2() {
        // Overwrites the shared textSize field with 24, so any later size pass also uses 24.
        // TextView.setTextSize(float) takes scaled pixels.
        textSize = 24;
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
        get_goods_dj_open_btn.setTextSize(textSize);
        get_goods_dj_close_btn.setTextSize(textSize);
        back_pick_up_led.setTextSize(textSize);
        geban_open_btn.setTextSize(textSize);
        geban_close_btn.setTextSize(textSize);
        btn_open_side_door.setTextSize(textSize);
        btn_close_side_door.setTextSize(textSize);
        btn_back_home.setTextSize(textSize);
        btn_belt_to_left.setTextSize(textSize);
        btn_belt_to_right.setTextSize(textSize);

        search_error_text.setTextSize(textSize);
        wd_model_board.setTextSize(textSize);
        guangdian_test_board.setTextSize(textSize);
        guangdian_test_jieguo_text.setTextSize(textSize);
        solt_status_edit.setTextSize(textSize);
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
        tv_action_do.setTextSize(textSize);
        canshu_set_jieguo_text.setTextSize(textSize);

        // These headings are set to 30 rather than textSize, so they stay larger than the rest.
        bchestnut_textview6.setTextSize(30.0F);
        bchestnut_textview15.setTextSize(textSize);
        bchestnut_textview1.setTextSize(textSize);
        bstand_textview.setTextSize(textSize);
        bchestnut_textview5.setTextSize(30.0F);
        bstand_textview2.setTextSize(textSize);
        bstand_textview3.setTextSize(textSize);
        bstand_textview4.setTextSize(textSize);
        bstand_textview5.setTextSize(textSize);
        bstand_textview10.setTextSize(textSize);
        bstand_textview11.setTextSize(textSize);
        bstand_textview12.setTextSize(textSize);
        bstand_textview13.setTextSize(30.0F);
        bstand_textview6.setTextSize(textSize);
        out_goods_text.setTextSize(textSize);
        bstand_textview14.setTextSize(30.0F);
        bstand_textview8.setTextSize(textSize);
        bstand_textview7.setTextSize(textSize);
        bstand_textview9.setTextSize(textSize);
        bstand_textview17.setTextSize(30.0F);
        bstand_textview17_cch.setTextSize(30.0F);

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
        menu_lift_action_do.setButtonEditTextSize(textSize);
        menu_lift_action_do.setButtonEditTextSizeSecond(textSize);
        menu_lift_action_do.setButtonInputTextSize(textSize);
        menu_lift_action_do.setButtonNameTextSize(textSize);
        menu_lift_action_do.setButtonQueryTextSize(textSize);
        menu_lift_action_do.setButtonNameTextSize(textSize);

    }

    @Override
    public void onClick(View view) {
        // The cast works for buttons and text views, which are logged by their text. A
        // LinearLayout such as wd_model_layout throws ClassCastException, and the catch logs the
        // view id instead.
        try {
            Log.e(TAG, "onClick: 1111111" + ((TextView) view).getText());

        } catch (Exception e) {
            Log.e(TAG, "onClick: 1111111" + view.getId());

        }
        // These four requests only ask the board; their answers come back as VendEventInfo events
        // handled in onMessageEvent.
        if (view.getId() == R.id.search_error_btn) {//检测货道故障
            TcnBoardIF.getInstance().reqQueryStatus(mGrounp); //检测货道故障
        } else if (view.getId() == R.id.clear_error_btn) {//清除所有货道故障码
            TcnBoardIF.getInstance().reqCleanDriveFaults(mGrounp);
        } else if (view.getId() == R.id.search_zijian_btn) {//弹簧机自检
            TcnBoardIF.getInstance().reqSelfCheck(mGrounp);
        } else if (view.getId() == R.id.solt_status_btn) {//查询本机货道故障码
            TcnBoardIF.getInstance().reqQueryFaults();
        } else if (view.getId() == R.id.solt_status_clear_error_btn) {//取消本机货道故障码
            TcnBoardIF.getInstance().reqClearFaults();
        } else if (view.getId() == R.id.set_stand_solt_btn) {//按列弹簧
            if (set_stand_solt_edit == null || set_stand_solt_edit_end == null) {
                return;
            }
            if (TextUtils.isEmpty(set_stand_solt_edit.getText())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.please_enter_solt));
                return;
            }

            String data1 = String.valueOf(set_stand_solt_edit.getText());
            String data2 = String.valueOf(set_stand_solt_edit_end.getText());
            showSetConfirm(CMD_SET_SLOTNO_SPRING, String.valueOf(mGrounp), data1, data2);
        } else if (view.getId() == R.id.set_pidai_solt_btn) {//按皮带
            if (set_pidai_solt_edit == null || set_pidai_solt_edit_end == null) {
                return;
            }
            if (TextUtils.isEmpty(set_pidai_solt_edit.getText())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.please_enter_solt));
                return;
            }

            String data1 = String.valueOf(set_pidai_solt_edit.getText());
            String data2 = String.valueOf(set_pidai_solt_edit_end.getText());
            showSetConfirm(CMD_SET_SLOTNO_BELTS, String.valueOf(mGrounp), data1, data2);
        } else if (view.getId() == R.id.chai_fen_solt_btn) {//拆分货道
            // Split and merge each take one slot number and pass an empty second value. The slot
            // text must later parse as an integer inside the confirm handler.
            if (TextUtils.isEmpty(chai_fen_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.please_enter_solt));
                return;
            }
            if (chai_fen_solt_edit == null) {
                return;
            }
            String data2 = "";
            showSetConfirm(CMD_SET_SLOTNO_SINGLE, String.valueOf(mGrounp), chai_fen_solt_edit.getText().toString(), data2);
        } else if (view.getId() == R.id.hebing_solt_btn) {//合并货道
            if (TextUtils.isEmpty(hebing_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.please_enter_solt));
                return;
            }
            if (hebing_solt_edit == null) {

                return;
            }
            String data2 = "";
            showSetConfirm(CMD_SET_SLOTNO_DOUBLE, String.valueOf(mGrounp), hebing_solt_edit.getText().toString(), data2);
        } else if (view.getId() == R.id.set_all_solt_stand_btn) {//所有货道为按列
            showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.set_all_solt_pidai_btn) {//所有货道为按皮带
            showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.set_all_solt_dan_btn) { //所有货道为单头
            showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(mGrounp), "", "");
        } else if (view.getId() == R.id.wd_model_layout || view.getId() == R.id.wd_model_board) {//温控选择模式
            String[] data = {getString(com.tallanor.cpt_ui_res.R.string.refrigeration), getString(com.tallanor.cpt_ui_res.R.string.heating), getString(com.tallanor.cpt_ui_res.R.string.background_nomal)};
            SelectDialog dialog = new SelectDialog(getContext(), data, wd_model_board.getText().toString(), getString(com.tallanor.cpt_ui_res.R.string.cooling_heating), new SelectDialog.OnItemClickListener() {

                @Override
                public void onItemClickListener(int position, List<SaleEntity> entities) {
                    if (position == 0) {
                        if (wd_time_layout != null) {
                            wd_time_layout.setVisibility(View.VISIBLE);
                        }
                    } else if (position == 1) {
                        if (wd_time_layout != null) {
                            wd_time_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (wd_time_layout != null) {
                            wd_time_layout.setVisibility(View.GONE);
                        }
                    }
                    if (wd_model_board != null) {
                        wd_model_board.setText(entities.get(position).getTitle());
                    }
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.wd_model_btn) {
            // The branch is chosen by the label text, not by a stored mode. Temperature must be an
            // integer from -20 to 60 inclusive: "-25" gets the too-small toast, "60" passes and
            // "61" gets the too-large toast. isIntText also rejects empty or non-numeric text.
            if (wd_model_board.getText().toString().equals(getString(com.tallanor.cpt_ui_res.R.string.refrigeration))) {
                if (!isIntText(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.please_enter_temperature));
                    return;
                } else {
                    if (Integer.parseInt(set_temp_edit.getText().toString()) < -20) {
                        TcnUtilityUI.getToast(mContext, "温度值太小");
                        return;
                    }
                    if (Integer.parseInt(set_temp_edit.getText().toString()) > 60) {
                        TcnUtilityUI.getToast(mContext, "温度值太大");
                        return;
                    }
                }

                // Start and end default to -1 when their fields are empty. When filled, they must
                // hold integers for Integer.valueOf.
                int start = -1;
                int end = -1;

                if (!TextUtils.isEmpty(wd_timel_board.getText().toString())) {
                    start = Integer.valueOf(wd_timel_board.getText().toString());
                }

                if (!TextUtils.isEmpty(wd_time2_board.getText().toString())) {
                    end = Integer.valueOf(wd_time2_board.getText().toString());
                }
                // On the EventBus route only the temperature is sent, with sub-code 21 for
                // cooling, 22 for heating and 35 for off, and the group comes from UIComBack
                // rather than mGrounp. The direct route sends mGrounp, the temperature and the
                // start/end values.
                if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                    // 使用消息总线发送数据
                    EventBus.getDefault().post(new MessageFromUI(5, UIComBack.getInstance().getGroupSpringId(null),
                            21, Integer.parseInt(set_temp_edit.getText().toString()), -1, -1, -1L, false, null, null, null, null, null, null));
                } else {
                    TcnBoardIF.getInstance().reqOpenCool(mGrounp, Integer.valueOf(set_temp_edit.getText().toString()), start, end);
                }

            } else if (wd_model_board.getText().toString().equals(getString(com.tallanor.cpt_ui_res.R.string.heating))) {
                if (!isIntText(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.please_enter_temperature));
                    return;
                } else {
                    if (Integer.parseInt(set_temp_edit.getText().toString()) < -20) {
                        TcnUtilityUI.getToast(mContext, "温度值太小");
                        return;
                    }
                    if (Integer.parseInt(set_temp_edit.getText().toString()) > 60) {
                        TcnUtilityUI.getToast(mContext, "温度值太大");
                        return;
                    }
                }
                int start = -1;
                int end = -1;

                if (!TextUtils.isEmpty(wd_timel_board.getText().toString())) {
                    start = Integer.valueOf(wd_timel_board.getText().toString());
                }

                if (!TextUtils.isEmpty(wd_time2_board.getText().toString())) {
                    end = Integer.valueOf(wd_time2_board.getText().toString());
                }
                if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                    // 使用消息总线发送数据
                    EventBus.getDefault().post(new MessageFromUI(5, UIComBack.getInstance().getGroupSpringId(null),
                            22, Integer.parseInt(set_temp_edit.getText().toString()), -1, -1, -1L, false, null, null, null, null, null, null));
                } else {
                    TcnBoardIF.getInstance().reqHeat(mGrounp, Integer.valueOf(set_temp_edit.getText().toString()), start, end);
                }

            } else if (wd_model_board.getText().toString().equals(getString(com.tallanor.cpt_ui_res.R.string.background_nomal))) {
                if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                    // 使用消息总线发送数据
                    EventBus.getDefault().post(new MessageFromUI(5, UIComBack.getInstance().getGroupSpringId(null),
                            35, -1, -1, -1, -1L, false, null, null, null, null, null, null));
                } else {
                    TcnBoardIF.getInstance().reqCloseCoolHeat(mGrounp);
                }

            }
        } else if (view.getId() == R.id.guangdian_test_layout || view.getId() == R.id.guangdian_test_board) {//光电测试货道按钮
            SelectDialog dialog = new SelectDialog(getContext(), TcnBoardIF.getInstance().getCheckLightSelectData(), guangdian_test_board.getText().toString(), getString(com.tallanor.cpt_ui_res.R.string.select_cenhao_guangjian), new SelectDialog.OnItemClickListener() {

                @Override
                public void onItemClickListener(int position, List<SaleEntity> entities) {
                    if (guangdian_test_board != null) {
                        guangdian_test_board.setText(entities.get(position).getTitle());
                    }
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.guangdian_test_btn) {//光电测试货道中的确定按钮
            // The label text is sent to the board as it stands, so an empty label gets a toast
            // instead of a request.
            String strCmd = guangdian_test_board.getText().toString();
            if (strCmd == null || strCmd.length() < 1) {
                TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_check_direction));
                return;
            }
            TcnBoardIF.getInstance().reqDetectLight(mGrounp, strCmd);
        } else if (view.getId() == R.id.get_goods_dj_open_btn) {//取货电机打开
            String data = HexFormatUtils.encodeHexString(1, 0, 0,0);
            TcnBoardIF.getInstance().LoggerError(TAG, "取货口开 : " + data);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_PICK_UP_ZLS, data);
        } else if (view.getId() == R.id.get_goods_dj_close_btn) {//取货电机关闭
            String data = HexFormatUtils.encodeHexString(0, 0, 0,0);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_PICK_UP_ZLS, data);
        } else if (view.getId() == R.id.back_pick_up_led) { //回取货口灯闭
            String data = HexFormatUtils.encodeHexString(2, 0, 0,0);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_PICK_UP_LED_ZLS, data);
        } else if (view.getId() == R.id.geban_open_btn) {//隔板器打开
            String data = HexFormatUtils.encodeHexString(1, 0, 0,0);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_CLAPBOARD_ZLS, data);

        } else if (view.getId() == R.id.geban_close_btn) {//隔板器关闭
            String data = HexFormatUtils.encodeHexString(0, 0, 0,0);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_CLAPBOARD_ZLS, data);
        } else if (view.getId() == R.id.btn_open_side_door) {//开侧门
            String data = HexFormatUtils.encodeHexString(0, 0, 0,0);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_OPEN_SIDE_DOOR_CCH, data);
        } else if (view.getId() == R.id.btn_close_side_door) {//关侧门
            String data = HexFormatUtils.encodeHexString(0, 0, 0,0);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_CLOSE_SIDE_DOOR_CCH, data);
        } else if (view.getId() == R.id.btn_back_home) {//回原点
            String data = HexFormatUtils.encodeHexString(0, 0, 0,0);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_BACK_HOME_CCH, data);
        } else if (view.getId() == R.id.btn_belt_to_left) {//传送带往左移动
            String data = HexFormatUtils.encodeHexString(0, 0, 0,0);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_BELT_TO_LEFT_CCH, data);
        } else if (view.getId() == R.id.btn_belt_to_right) {//传送带往右移动
            String data = HexFormatUtils.encodeHexString(0, 0, 0,0);
            TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_DO_BELT_TO_RIGHT_CCH, data);
        } else if (view.getId() == R.id.execl_improt_btn) {//导入参数表
            driveExImportControl.startImport();
        } else if (view.getId() == R.id.execl_out_btn) {//导出参数表
            driveExImportControl.startExport(LIFT_QUERY_PARAM, 256);
        }
    }

    /**
     * Static and replaced on each getRecordData call, so it holds only the rows of the latest
     * call.
     */
    private static ArrayList<ArrayList<String>> recordList;

    /**
     * Each Driver_Value becomes one row of address text, title and value, in the same order as the
     * titles array. An empty input list yields an empty result.
     */
    private static ArrayList<ArrayList<String>> getRecordData(List<Driver_Value> products) {
        recordList = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Driver_Value product = products.get(i);
            ArrayList<String> temp = new ArrayList<String>();
            temp.add(product.getAddr() + "");
            temp.add(product.getTitle());
            temp.add(product.getValue());
            recordList.add(temp);
        }
        return recordList;
    }

    /**
     * Clears driverQuery first so that rows from an earlier run are not mixed in. It then calls
     * showLoading with the export text and 90.
     */
    private void allQueryParams() {
        driverQuery.clear();
        showLoading(getString(com.tallanor.cpt_ui_res.R.string.bstand_driver_params_execl_out),90);
        //开启一个线程进行查询填充
        Thread q_param_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the same skip list and "~" parsing as initData. Each kept entry stores its
                // address and the label after "~", then sends one query. The one-second sleep
                // paces the requests, so a table of N kept entries takes about N seconds.
                // Interruption only prints a stack trace and the loop continues.
                for (String strParamDetail : LIFT_QUERY_PARAM) {
                    if (strParamDetail.contains(CHAR_BOL)) {
                        int select_key = strParamDetail.indexOf(CHAR_BOL);
                        int key_number = Integer.parseInt(strParamDetail.substring(0, select_key).trim());
                        if (key_number == 43 || key_number == 255 || key_number == 46 || key_number == 47) {
                            continue;
                        }
                        Driver_Value driver_value = new Driver_Value();
                        driver_value.setAddr(Integer.parseInt(strParamDetail.substring(0, select_key).trim()));
                        driver_value.setTitle(strParamDetail.substring((select_key + 1), strParamDetail.length()).trim());
                        driverQuery.add(driver_value);

                        String strParamFirst = strParamDetail.substring(0, select_key).trim();
                        TcnBoardIF.getInstance().reqQueryParameters(mGrounp, Integer.parseInt(strParamFirst));
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        q_param_thread.start();
    }


    /**
     * addrList.get(i) is an Integer compared with the int addr, so it unboxes and compares by
     * value, not by reference.
     */
    private void removeAddrList(int addr) {
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i) == addr) {
                addrList.remove(i);
            }
        }
    }

    /**
     * Same value comparison as removeAddrList, applied to addrInList.
     */
    private void removeAddrInList(int addr) {
        for (int i = 0; i < addrInList.size(); i++) {
            if (addrInList.get(i) == addr) {
                addrInList.remove(i);
            }
        }
    }

    /**
     * 确认设置
     *
     * @param cmdType
     * @param grp
     * @param data1
     * @param data2
     */
    private void showSetConfirm(int cmdType, final String grp, final String data1, final String data2) {
        // Builds the confirmation on mContext, so the context must be set. Merging into a double
        // slot gets its own question title; every other command uses the generic modify title.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
            builder.setTitle(getString(com.tallanor.cpt_ui_res.R.string.background_spring_double_ask));
        } else {
            builder.setTitle(getString(com.tallanor.cpt_ui_res.R.string.background_drive_modify_ask));
        }

        builder.setPositiveButton(getString(com.tallanor.cpt_ui_res.R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // setCount becomes the wait dialog's show time. It stays 3 unless a numeric
                // parameter write is sent, which lowers it to 1.
                int setCount = 3;
                if (CMD_SET_SLOTNO_SPRING == cmdType) {
                    setSlotType(data1, data2, CMD_SET_SLOTNO_SPRING);
                } else if (CMD_SET_SLOTNO_BELTS == cmdType) {
                    setSlotType(data1, data2, CMD_SET_SLOTNO_BELTS);
                } else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_SET_SLOTNO_ALL_SPRING, HexFormatUtils.encodeHexString(0, 0, 0,0));//设置所有货道为弹簧
                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_SET_SLOTNO_ALL_BELT, HexFormatUtils.encodeHexString(0, 0, 0,0));//设置所有货道为皮带
                } else if (CMD_SET_SLOTNO_SINGLE == cmdType) {
                    // Split and merge send action 51 with 0 and sub-code 201 or 202 plus the slot
                    // number. data1 here comes from an edit field and must parse as an integer.
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 51, 0, 201, Integer.valueOf(data1), -1);//设置货道为单头
                } else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, 51, 0, 202, Integer.valueOf(data1), -1);//设置货道为双头
                } else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {
                    TcnBoardIF.getInstance().reqActionDo(mGrounp, CMD_SET_SLOTNO_ALL_SINGLE, HexFormatUtils.encodeHexString(0, 0, 0,0));//设置所有货道为单头
                } else if (CMD_SET_PARAMETERS == cmdType) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2);
                    if (TcnBoardIF.getInstance().isNumeric(data2)) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS 2 data2: " + data2);
                        setCount = 1;
                        TcnBoardIF.getInstance().reqSetParameters(Integer.valueOf(grp), Integer.parseInt(data1), data2);
                    }
                }
                // The wait dialog is created once and reused. The 10000 set at creation is always
                // replaced by setCount on the next line, and onDestroy clears the reference.
                isExeclInt = false;
                if (m_OutDialog == null) {
                    m_OutDialog = new OutDialog(mContext, "", getString(com.tallanor.cpt_ui_res.R.string.background_drive_setting));
                    m_OutDialog.setShowTime(10000);
                }
                if (m_OutDialog != null) {
                    m_OutDialog.setShowTime(setCount);
                    m_OutDialog.show();
                }
            }
        });

        builder.setNegativeButton(getString(com.tallanor.cpt_ui_res.R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    public void onResume() {
        // mContext falls back to the activity when the no-argument constructor was used.
        // Registration is guarded because EventBus rejects registering the same subscriber twice.
        super.onResume();
        if (mContext == null) {
            mContext = getActivity();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The import/export control is created once, bound to the current group, and told to
        // resume on every onResume.
        if (driveExImportControl == null) {
            driveExImportControl = new DriveExImportControl(getContext());
            driveExImportControl.setCabinet(mGrounp);
        }
        driveExImportControl.onResume();
    }


    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so board events reach this fragment only while
        // it is resumed.
        super.onPause();
        EventBus.getDefault().unregister(this);

        if (driveExImportControl != null) {
            driveExImportControl.onPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFromDrive message) {
        // Every drive message is logged. Only type 18 with a first int of 1 goes further, and that
        // path tests bits 0 and 1 of the third int with isNBitOne.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onEventMainThread() getMsgType: " + message.getMsgType() + " getIntData1: " + message.getIntData1() + " getIntData2: " +
                message.getIntData2() + " getStringData1: " + message.getStringData1() + " getStringData2: " + message.getStringData2() + " getJsonObject: " + message.getJsonObject());

        if (message.getMsgType() == 18) {
            if (message.getIntData1() == 1) {
                int upDateFailureLoopUnit = 0;
                int upDateFailureLoopOne = 1;

                TcnUtility.isNBitOne(message.getIntData3(), upDateFailureLoopUnit);

                TcnUtility.isNBitOne(message.getIntData3(), upDateFailureLoopOne);

            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the selector callbacks and drops the references so that the selectors no longer
        // call into this fragment. The import/export control is destroyed with it.
        super.onDestroy();
        m_OutDialog = null;
        if (this.menu_lift_query_param != null) {
            this.menu_lift_query_param.removeButtonListener();
            menu_lift_query_param = null;
        }

        if (this.menu_lift_set_param_select != null) {
            this.menu_lift_set_param_select.removeButtonListener();
            menu_lift_set_param_select = null;
        }

        if (this.menu_lift_action_do != null) {
            this.menu_lift_action_do.removeButtonListener();
            menu_lift_action_do = null;
        }
        if (driveExImportControl != null) {
            driveExImportControl.onDestroy();
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly. A null event is logged and ignored.
     * The try around the switch logs any exception thrown while handling an event instead of
     * letting it propagate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }

        try {
            switch (cEventInfo.m_iEventID) {
                // Event 121 toasts its text only when param1 is positive and param2 is non-zero.
                case 121:
                    if (cEventInfo.m_lParam1 > 0 && cEventInfo.m_lParam2 != 0) {
                        TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    }
                    break;
                case 156:
                    TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_light_set_success));
                    break;
                // These event ids only toast the text carried in m_lParam4.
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
                    TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    break;
                // These ids toast their text and also dismiss the wait dialog, ending any pending
                // setting display.
                case 345:
                case 350:
                case 352:
                case 353:
                case 354:
                case 355:
                case 356:
                    TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    break;
                // Event 1604 toasts success when param1 is 0 and failure for any other value.
                case 1604: //电源板上灯设置
                    if (cEventInfo.m_lParam1 == 0) {
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_light_set_success));
                    } else {
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_light_set_fail));
                    }
                    break;
                case 344:
                    if (search_error_text != null) {
                        search_error_text.setText(cEventInfo.m_lParam4);
                    }
                    break;
                // In events 396 and 397, a param1 of -10 dismisses the wait dialog and toasts the
                // check-port resource text. Any other value writes the event text into that test's
                // result view.
                case 396: //光电测试结果
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                    } else {
                        if (guangdian_test_jieguo_text != null) {
                            guangdian_test_jieguo_text.setText(cEventInfo.m_lParam4);
                        }
                    }
                    break;
                case 397: //货道出货测试
                    if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                    } else {
                        if (out_goods_jieguo_text != null) {
                            out_goods_jieguo_text.setText(cEventInfo.m_lParam4);
                        }
                    }
                    break;
                // A positive param1 shows the fault text. Zero or a negative value shows the
                // no-fault resource string.
                case 340: //货道故障查询
                    if (cEventInfo.m_lParam1 > 0) {
                        if (solt_status_edit != null) {
                            solt_status_edit.setText(cEventInfo.m_lParam4);
                        }
                    } else {
                        if (solt_status_edit != null) {
                            solt_status_edit.setText(getString(com.tallanor.cpt_ui_res.R.string.background_drive_tips_no_fault));
                        }
                    }
                    break;
                case 341: //清除货道故障
                    if (solt_status_edit != null) {
                        solt_status_edit.setText(getString(com.tallanor.cpt_ui_res.R.string.background_drive_tips_clean_fault_success));
                    }
                    break;
                case 342:
                    if (solt_status_edit != null) {
                        solt_status_edit.setText(cEventInfo.m_lParam4);
                    }
                    break;
                // param1 chooses the output: 1 shows the event text, 2 and 3 show resource strings
                // through setText(int), and -10 dismisses the dialog and toasts. Other values
                // change nothing. Unlike the cases above, search_error_text is not null-checked
                // here.
                case 380:
                case 388: //货道故障
                    if (1 == cEventInfo.m_lParam1) {
                        search_error_text.setText(cEventInfo.m_lParam4);
                    } else if (2 == cEventInfo.m_lParam1) {
                        search_error_text.setText(com.tallanor.cpt_ui_res.R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        search_error_text.setText(com.tallanor.cpt_ui_res.R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                    }
                    break;
                // param3 values 1 and 2 get identical handling, and other param3 values are
                // ignored. param1 0 re-shows the wait dialog through setDialogShow, 1 dismisses it
                // and toasts the text, and -10 dismisses it and toasts the check-port string.
                case 381:
                    if (1L == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                        }
                    } else if (2L == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                // Same three outcomes as 381 without the param3 split. In the 1 case the toast is
                // shown before the dismiss.
                case 382:
                    if (cEventInfo.m_lParam1 == 0) {
                        setDialogShow();
                    } else if (1 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                    }
                    break;
                case 383:
                case 385:
                case 386:
                case 387:
                    if (cEventInfo.m_lParam1 == 0) {
                        setDialogShow();
                    } else if (1 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                    }
                    break;
                // Like 381, plus a fallback: when param3 is neither 1 nor 2, a param1 of -10 still
                // dismisses the dialog and toasts the check-port string.
                case 384:
                    if (1L == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                        }
                    } else if (2L == cEventInfo.m_lParam3) {
                        if (cEventInfo.m_lParam1 == 0) {
                            setDialogShow();
                        } else if (1 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(mContext, cEventInfo.m_lParam4);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            if (m_OutDialog != null) {
                                m_OutDialog.dismiss();
                            }
                            TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        if (m_OutDialog != null) {
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_drive_check_seriport));
                    }
                    break;
                // Shows the numeric param2 as the query result. The text field was cleared when
                // the query was sent.
                case 389: //参数查询结果
                    if (canshu_chaxun_jieguo_text != null) {
                        canshu_chaxun_jieguo_text.setText(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener Exception is e" + e.getMessage());

        }

    }

    /**
     * 驱动板参数写入
     *
     * @param localProductList
     */
    private void execl_Improt_setParam(List<ProductDriverInfo> localProductList) {
        // Writes every row to the board on a background thread, one second apart, so N rows take
        // about N seconds. The rows are read from the list as passed.
        Thread q_param_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (ProductDriverInfo productDriverInfo : localProductList) {
                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, Integer.valueOf(productDriverInfo.getAddr()), productDriverInfo.getValue());
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        q_param_thread.start();
    }

    /**
     * 显示等待窗口
     */
    private void setDialogShow() {
        // Does nothing until showSetConfirm has created the dialog once. Each call resets its show
        // time to 5 and its title to the wait text before showing it.
        if (m_OutDialog != null) {
            m_OutDialog.setShowTime(5);
            m_OutDialog.setTitle(getString(com.tallanor.cpt_ui_res.R.string.background_tip_wait_amoment));
            m_OutDialog.show();
        }
    }

    /**
     * Type 0 sends the request. Type 3 opens the group list and type 4 opens the parameter or
     * action list. isFastClick drops rapid repeat taps before any routing.
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener {
        @Override
        public void onClick(View view, int nButtonType) {

            if (view == null) {
                return;
            }

            if (TcnUtilityUI.isFastClick()) {// 防止抖动等 快速连续点击
                return;
            }

            int nViewID = view.getId();
            // The action selector routes by MACHINE_TYPE, which initData set from the board type.
            if (R.id.menu_lift_action_do == nViewID) {
                if (MACHINE_TYPE == 2059) {
                    // 升降机动作执行----zls机型
                    doActionZls(nButtonType);
                } else {
                    // 升降机动作执行
                    doActionCch(nButtonType);
                }
            } else if (R.id.menu_lift_query_param == nViewID) {
                // 升降机参数查询
                if (nButtonType == 0) {
                    // Clears the previous result and then sends only the code before "~". For "12
                    // ~ Speed", "12" is sent as 12. The remaining text must parse as an integer,
                    // and nothing catches a failure here.
                    canshu_chaxun_jieguo_text.setText("");
                    String strParamSecond = menu_lift_query_param.getButtonEditTextSecond();
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_lift_query_param strParamSecond: " + strParamSecond);
                    if (strParamSecond == null || strParamSecond.length() < 1) {
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters));
                        return;
                    }
                    if (strParamSecond.contains(CHAR_BOL)) {
                        int key = strParamSecond.indexOf(CHAR_BOL);
                        strParamSecond = strParamSecond.substring(0, key).trim();
                    }
                    TcnBoardIF.getInstance().reqQueryParameters(mGrounp, Integer.parseInt(strParamSecond));
                } else if (3 == nButtonType) {
                    // The picked group is also written into the set selector's group field, so
                    // both selectors always show the same group.
                    showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_drive_tips_select_cabinetno), menu_lift_query_param.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListElevatorShow(), menu_lift_set_param_select.getButtonEdit());
                } else if (4 == nButtonType) {
                    // The stored lift mode picks the table: LIFT_MODE entries 1 to 5 each map to
                    // their own table, and any other mode falls back to LIFT_QUERY_PARAM. The
                    // chosen entry is mirrored into the set selector's second field.
                    String strMode = TcnShareUseData.getInstance().getLiftMode();
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_lift_query_param strMode: " + strMode);
                    if (TcnConstant.LIFT_MODE[1].equals(strMode)) {
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_HEFAN, menu_lift_set_param_select.getButtonEditSecond());
                    } else if (TcnConstant.LIFT_MODE[2].equals(strMode)) {
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_WRSD, menu_lift_set_param_select.getButtonEditSecond());
                    } else if (TcnConstant.LIFT_MODE[3].equals(strMode)) {
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_DOORC, menu_lift_set_param_select.getButtonEditSecond());
                    } else if (TcnConstant.LIFT_MODE[4].equals(strMode)) {//双吊挂
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB, menu_lift_set_param_select.getButtonEditSecond());
                    } else if (TcnConstant.LIFT_MODE[5].equals(strMode)) {//多层
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_DJS, menu_lift_set_param_select.getButtonEditSecond());
                    } else {
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters), menu_lift_query_param.getButtonEditSecond(), "",
                                LIFT_QUERY_PARAM, menu_lift_set_param_select.getButtonEditSecond());
                    }
                }
            } else if (R.id.menu_lift_set_param_select == nViewID) {
                // 升降机参数设置
                if (nButtonType == 0) {
                    // A parameter and a value are both required. Only the code before "~" and the
                    // raw typed value reach showSetConfirm; the numeric check happens there after
                    // confirmation.
                    canshu_set_jieguo_text.setText("");
                    String strParamSecond = menu_lift_set_param_select.getButtonEditTextSecond();
                    if (strParamSecond == null || strParamSecond.length() < 1) {
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_set_parameters));
                        return;
                    }
                    String strInputVale = menu_lift_set_param_select.getButtonEditInputText();
                    if (strInputVale == null || strInputVale.length() < 1) {
                        TcnUtilityUI.getToast(mContext, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_set_value_canont_empty));
                        return;
                    }

                    String strParamFirst = strParamSecond;
                    if (strParamSecond.contains(CHAR_BOL)) {
                        int key = strParamSecond.indexOf(CHAR_BOL);
                        strParamFirst = strParamSecond.substring(0, key).trim();
                    }

                    showSetConfirm(CMD_SET_PARAMETERS, "" + mGrounp, strParamFirst, strInputVale);
                } else if (3 == nButtonType) {
                    // Same group mirroring as the query side, with the target and mirror fields
                    // swapped.
                    showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_drive_tips_select_cabinetno), menu_lift_set_param_select.getButtonEdit(), "",
                            UIComBack.getInstance().getGroupListElevatorShow(), menu_lift_query_param.getButtonEdit());
                } else if (4 == nButtonType) {
                    // Same mode-to-table mapping as the query selector, with the picked entry
                    // mirrored back into the query selector.
                    String strMode = TcnShareUseData.getInstance().getLiftMode();
                    if (TcnConstant.LIFT_MODE[1].equals(strMode)) {
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_HEFAN, menu_lift_query_param.getButtonEditSecond());
                    } else if (TcnConstant.LIFT_MODE[2].equals(strMode)) {
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_query_parameters), menu_lift_set_param_select.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_WRSD, menu_lift_query_param.getButtonEditSecond());
                    } else if (TcnConstant.LIFT_MODE[3].equals(strMode)) {
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_DOORC, menu_lift_query_param.getButtonEditSecond());
                    } else if (TcnConstant.LIFT_MODE[4].equals(strMode)) {//双吊挂
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB, menu_lift_query_param.getButtonEditSecond());
                    } else if (TcnConstant.LIFT_MODE[5].equals(strMode)) {//多层
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "",
                                TcnConstantLift.LIFT_QUERY_PARAM_DJS, menu_lift_query_param.getButtonEditSecond());
                    } else {
                        showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_set_parameters), menu_lift_set_param_select.getButtonEditSecond(), "",
                                LIFT_QUERY_PARAM, menu_lift_query_param.getButtonEditSecond());
                    }
                }
            }
        }
    }

    /**
     * 组织CCH机型的升降机指令
     *
     * @param nButtonType
     */
    private void doActionCch(int nButtonType) {
        // Parses an entry of the form "code ~ label {a,b,c,d}": the code comes from before "~" and
        // up to four arguments from inside the braces. A "#" argument is replaced by the typed
        // input, and missing arguments go out as -1. Example: "3 ~ Move {#,1}" with input 5 gives
        // data1 "#", then "5", data2 "1" and data3 null, so reqActionDo(group, 3, 5, 1, -1, -1,
        // null) is sent.
        if (nButtonType == 0) {
            String strParamSecond = menu_lift_action_do.getButtonEditTextSecond();
            if (strParamSecond == null || strParamSecond.length() < 1) {
                ToastUtils.showShort(getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_floor_no));
                return;
            }
            int cmdType = getAnalysisDataType(strParamSecond);
            String data1 = getAnalysisDataKuoHao(0, strParamSecond);
            String data2 = getAnalysisDataKuoHao(1, strParamSecond);
            String data3 = getAnalysisDataKuoHao(2, strParamSecond);
            String data4 = getAnalysisDataKuoHao(3, strParamSecond);

            Log.e(TAG, "buttonClickReqActionDo: " + cmdType + " data1: " + data1 + " data2: " + data2 + " data3: " + data3 + " data4: " + data4 + " grpId: " + mGrounp + " strParamSecond: " + strParamSecond);
            // -1 from getAnalysisDataType means no numeric code before "~", so nothing is sent.
            if (cmdType < 0) {
                ToastUtils.showShort("数据错误！");
                return;
            }

            // No usable first argument, including braces that hold only "0x", sends the code with
            // all four arguments as -1.
            if (TextUtils.isEmpty(data1)) {
                TcnDrivesAidlControl.getInstance().reqActionDo(mGrounp, cmdType, -1, -1, -1, -1, null);
            } else {
                if (data1.equals("#")) {
                    data1 = menu_lift_action_do.getButtonEditInputText();
                }
                // A hex first argument ignores the rest: "{0x1F}" sends 31.
                if (data1.toLowerCase().startsWith(CHAR_HEX_0X)) {
                    String strSub = data1.substring(2, data1.length());
                    TcnDrivesAidlControl.getInstance().reqActionDo(mGrounp, cmdType, Integer.parseInt(strSub, 16), -1, -1, -1, null);
                } else {
                    // From here on, each request is sent only if every argument used parses as an
                    // integer; otherwise the tap does nothing, with no toast.
                    if (TextUtils.isEmpty(data2)) {
                        if (TcnUtility.isDigital(data1)) {
                            TcnDrivesAidlControl.getInstance().reqActionDo(mGrounp, cmdType, Integer.valueOf(data1), -1, -1, -1, null);
                        }
                    } else {
                        if (data2.equals("#")) {
                            data2 = menu_lift_action_do.getButtonEditInputText();
                        }
                        if (TextUtils.isEmpty(data3)) {
                            if (isIntText(data1) && isIntText(data2))
                                TcnDrivesAidlControl.getInstance().reqActionDo(mGrounp, cmdType, Integer.valueOf(data1), Integer.parseInt(data2), -1, -1, null);
                        } else {
                            if (data3.equals("#")) {
                                data3 = menu_lift_action_do.getButtonEditInputText();
                            }
                            if (TextUtils.isEmpty(data4)) {
                                if (isIntText(data1) && isIntText(data3) && isIntText(data2))
                                    TcnDrivesAidlControl.getInstance().reqActionDo(mGrounp, cmdType, Integer.valueOf(data1), Integer.valueOf(data2), Integer.parseInt(data3), -1, null);
                            } else {
                                if (data4.equals("#")) {
                                    data4 = menu_lift_action_do.getButtonEditInputText();
                                }

                                if (isIntText(data1) && isIntText(data2) && isIntText(data3) && isIntText(data4))
                                    TcnDrivesAidlControl.getInstance().reqActionDo(mGrounp, cmdType, Integer.valueOf(data1), Integer.parseInt(data2), Integer.parseInt(data3), Integer.parseInt(data4), null);
                            }
                        }
                    }
                }
            }
        } else if (3 == nButtonType) {
            // Types 3 and 4 open the same action table, writing the pick into the first or the
            // second field.
            showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_control_action), menu_lift_action_do.getButtonEdit(), "", LIFT_ACTION_PARAM);
        } else if (4 == nButtonType) {
            showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_control_action), menu_lift_action_do.getButtonEditSecond(), "", LIFT_ACTION_PARAM);
        }
    }

    /**
     * 组织zls机型的升降机指令
     *
     * @param nButtonType
     */
    private void doActionZls(int nButtonType) {
        if (nButtonType == 0) {
            // Clears the previous result, then sends the code before "~" with the typed input as
            // its only argument. Empty or non-numeric input goes out as -1: "7 ~ x" with no input
            // sends reqActionDo(group, 7, -1, -1, -1, -1). The code part must parse as an integer.
            // This path handles only types 0 and 4.
            tv_action_do.setText("");
            String strParamSecond = menu_lift_action_do.getButtonEditTextSecond();
            if (strParamSecond == null || strParamSecond.length() < 1) {
                TcnUtilityUI.getToast(getActivity(), getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_floor_no));
                return;
            }
            String strInputVale = menu_lift_action_do.getButtonEditInputText();

            if (strParamSecond.contains(CHAR_BOL)) {
                int key = strParamSecond.indexOf(CHAR_BOL);
                strParamSecond = strParamSecond.substring(0, key).trim();
            }


            TcnBoardIF.getInstance().LoggerDebug(TAG, "menu_lift_action_do strParamSecond: " + strParamSecond + " strInputValue: " + strInputVale);

            // 输入值无法解析时按-1发送
            int strInputValeInt = -1;
            try {
                strInputValeInt = Integer.parseInt(strInputVale);
            } catch (Exception e) {

            }

            TcnBoardIF.getInstance().reqActionDo(mGrounp, Integer.parseInt(strParamSecond), strInputValeInt, -1, -1, -1);//执行升降机电机动作
        }
        if (4 == nButtonType) {
            showSelectDialog(-1, getString(com.tallanor.cpt_ui_res.R.string.background_lift_tips_select_floor_no), menu_lift_action_do.getButtonEditSecond(), "", LIFT_ACTION_PARAM);
        }
    }

    /**
     * 弹出选择框
     *
     * @param strTitle
     * @param edtText
     * @param strCurrent
     * @param strData
     */
    private void showSelectDialog(int id, String strTitle, final EditText edtText, String strCurrent, String[] strData) {
        // Convenience form with no mirror field.
        showSelectDialog(id, strTitle, edtText, strCurrent, strData, null);
    }

    /**
     * 弹出选择框
     *
     * @param id
     * @param strTitle
     * @param edtText
     * @param strCurrent
     * @param strData
     * @param editTextOther 禁止点击保持数据一样
     */
    private void showSelectDialog(int id, String strTitle, final EditText edtText, String strCurrent, final String[] strData, final EditText editTextOther) {
        // A null table shows no dialog.
        if (strData == null) {
            return;
        }

        // Preselects the entry equal to strCurrent. Every call in this screen passes an empty
        // string, so nothing is preselected.
        int selected = -1;
        if (strCurrent != null && strCurrent.length() > 0) {
            for (int i = 0; i < strData.length; i++) {
                if (strData[i].equals(strCurrent)) {
                    selected = i;
                    break;
                }
            }
        }
        // Reset to 0 before each dialog, so confirming without tapping a choice writes the first
        // entry, strData[0].
        singleitem = 0;
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(strTitle);
        dialog.setSingleChoiceItems(strData, selected, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {

                singleitem = i;
            }
        });
        dialog.setPositiveButton(getString(com.tallanor.cpt_ui_res.R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Writes the choice into the target field and, when given, the mirror field, which
                // keeps the paired selectors equal.
                edtText.setText(strData[singleitem]);
                if (editTextOther != null) {
                    editTextOther.setText(strData[singleitem]);
                }
            }
        });

        dialog.setNegativeButton(getString(com.tallanor.cpt_ui_res.R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialog.show();
    }

    /**
     * Shared between the list-click callback and the confirm callback of the dialog currently
     * open.
     */
    private int singleitem = 0;

    /**
     * Integer.parseInt throws NumberFormatException for null, empty, spaced or non-numeric text,
     * so all of these return false. Signed text such as "-3" or "+5" returns true.
     */
    private static boolean isIntText(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Set by setSlotType to the span between the lowest and highest slot, then decremented on the
     * worker thread for each slot that has no coil info.
     */
    private AtomicInteger mSetSlotTypeCount = new AtomicInteger(1);

    /**
     * 设置货道类型
     *
     * @param data1
     * @param data2
     * @param cmdType
     */
    private void setSlotType(String data1, String data2, final int cmdType) {
        // A digital data1 sets both ends, and a digital data2 replaces the end. So "10" with an
        // empty end gives 10..10, and "15" with "10" gives 10..15. Both ends must lie in 1..254,
        // and a non-digital data1 leaves -1, which fails the check and shows a toast.
        int nSrc = -1;
        int nDst = -1;

        if (TcnBoardIF.getInstance().isDigital(data1)) {
            nSrc = Integer.parseInt(data1);
            nDst = nSrc;
        }

        if (TcnBoardIF.getInstance().isDigital(data2)) {
            nDst = Integer.parseInt(data2);
        }

        if (nSrc <= 0 || nDst <= 0 || nSrc >= 255 || nDst >= 255) {
            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.please_enter_sign));
            return;
        }
        // The order of the two inputs does not matter. For 15 and 10 the loop covers the six slots
        // 10 to 15, while the counter starts at 5, the difference.
        final int maxSlotNo = Math.max(nSrc, nDst);
        final int minSlotNo = Math.min(nSrc, nDst);
        mSetSlotTypeCount.set(maxSlotNo - minSlotNo);
        // Runs on the shared thread pool, so the UI stays responsive during the loop. Slots
        // without coil info are skipped. Each remaining slot gets action 51 with 0, sub-code 116
        // or 104, and the slot number. The 300 ms sleep spaces the requests, so the six slots
        // above take about two seconds.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int slotNo = minSlotNo; slotNo <= maxSlotNo; slotNo++) {
                    if (TcnBoardIF.getInstance().getCoilInfo(slotNo) == null) {
                        mSetSlotTypeCount.decrementAndGet();
                        continue;
                    }
                    if (cmdType == CMD_SET_SLOTNO_SPRING) {
                        TcnBoardIF.getInstance().reqActionDo(mGrounp, 51, 0, 116, slotNo, -1);//设置货道为按列
                    }
                    if (cmdType == CMD_SET_SLOTNO_BELTS) {
                        TcnBoardIF.getInstance().reqActionDo(mGrounp, 51, 0, 104, slotNo, -1);//设置货道为按皮带
                    }
                    SystemClock.sleep(300);
                }
            }
        });

    }

    /**
     * 获取括号中的某个字段
     * @param number_type 括号中的顺序
     * @param strInput    字符串
     * @return
     */
    protected String getAnalysisDataKuoHao(int number_type, String strInput) {
        // Only the first "{" and the first "}" count. "{" must not be the first character (key1 >
        // 0), and "}" must come after it, or the result is null. A negative index or empty input
        // also gives null.
        if (number_type < 0)
            return null;

        if (TextUtils.isEmpty(strInput))
            return null;
        String data = null;
        int key1 = strInput.indexOf(CHAR_KUOHAO_LEFT);
        int key2 = strInput.indexOf(CHAR_KUOHAO_RIGHT);
        if (key1 > 0 && key2 > key1) {
            String strDatas = strInput.substring(key1 + 1, key2);
            // With commas, returns the trimmed piece at number_type, or null when there are fewer
            // pieces. For "5 ~ x {1, 2}", index 1 gives "2". String.split drops trailing empty
            // pieces, so "{1,}" has only one piece.
            if (strDatas.contains(CHAR_DOUHAO)) {
                String[] dataList = strDatas.split(CHAR_DOUHAO);
                if (dataList != null && dataList.length > 0) {
                    for (int i = 0; i < dataList.length; i++) {
                        if (number_type == i) {
                            data = dataList[i].trim();
                            break;
                        }
                    }
                }
            } else {
                // Without a comma, only index 0 returns anything: the trimmed content, unless it
                // is a bare "0x" in any case, which gives null.
                if (number_type == 0) {
                    if (!strDatas.trim().equalsIgnoreCase(CHAR_HEX_0X))
                        data = strDatas.trim();
                }
            }
        }

        return data;
    }

    /**
     * 获取"~"前面的指令类型
     * @param strInput 字符串
     * @return 指令类型, 无法解析时为-1
     */
    public static int getAnalysisDataType(String strInput) {
        // Returns the integer before the first "~" when isDigital accepts it. "11 ~ left" gives
        // 11, while "left" or "x ~ left" gives -1.
        if (TextUtils.isEmpty(strInput))
            return -1;
        int type = -1;
        if (strInput.contains(CHAR_BOL)) {
            String strType = strInput.substring(0, strInput.indexOf(CHAR_BOL)).trim();
            if (TcnUtility.isDigital(strType)) {
                type = Integer.valueOf(strType);
            }
        }
        return type;
    }
}
